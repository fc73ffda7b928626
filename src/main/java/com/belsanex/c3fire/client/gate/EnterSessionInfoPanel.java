/*
 * Builds a Swing form for editing chosen session-info values and sending them to the server. The
 * caller injects the config tables, the session info table, client data, the gate manager and the
 * code base through setters, then calls makeLayout. makeLayout reads colours, font and texts from
 * the UI config and adds one label and text-field row per editable key listed in the config.
 * Clicking the update button copies each field's text back into the shared session info table,
 * pairing rows by position. It then sends a gate session-info message and moves the gate manager
 * to its loading panel and waiting state.
 */
package com.belsanex.c3fire.client.gate;

import com.belsanex.c3fire.client.ui.MainFrame;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3tool.clientData.ClientData;
import com.belsanex.c3tool.net.message.Message;
import com.belsanex.c3tool.tools.StringTools;
import com.belsanex.c3tool.tools.URLTools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * Panel to edit the session information fields and send them to the server.
 */
public class EnterSessionInfoPanel
		extends JPanel
		implements ActionListener{
	// **********************************************************************
	// EnterSessionInfoPanel: variables
	// **********************************************************************

	// C3ToolLibrary

	private Logger infoLog;
	/**
	 * Used by every parse method and by sendSessionInfo to report failures; it is set in the
	 * constructor and cleared by closeObject.
	 */
	private Logger errorLog;

	// ClientData
	private ClientData clientData;

	// Other
	private URL									codeBase;
	private GateMgr									gateMgr;
	private MainFrame								mainFrame;
	private Hashtable									configHT;
	private Hashtable									configUIHT;
	/**
	 * Gives each text field its starting text and receives the edited text in sendSessionInfo, so
	 * the caller's own table is changed in place and then sent whole.
	 */
	private Hashtable									sessionInfoHT;
	private ActionListener							actionListener;

	private Label									headLabel;

	/**
	 * Each colour stays null when its config entry is missing or cannot be decoded, and a null
	 * background makes a Swing component use its parent's.
	 */
	private Color									globalColorBackground;
	private Color									globalColorForeground;
	private Color									globalColorTextFieldBackground;
	private Color									globalColorTextFieldForeground;

	// **********************************************************************
	// EnterSessionInfoPanel: set methods
	// **********************************************************************

	public void setClientData(ClientData clientData){
		this.clientData = clientData;
	};

	/**
	 * Base for the water stamp image URL; makeLayout appends "pic/WaterStamp.gif" directly to its
	 * string form without adding a separator.
	 */
	public void setCodeBase(URL codeBase){
		this.codeBase = codeBase;
	};

	public void setGateMgr(GateMgr gateMgr){
		this.gateMgr = gateMgr;
	};

	public void setMainFrame(MainFrame mainFrame){
		this.mainFrame = mainFrame;
	};

	public void setConfigHT(Hashtable configHT){
		this.configHT = configHT;
	};

	public void setConfigUIHT(Hashtable configUIHT){
		this.configUIHT = configUIHT;
	};

	public void setSessionInfoHT(Hashtable sessionInfoHT){
		this.sessionInfoHT = sessionInfoHT;
	};

	/**
	 * Returns the same table the panel edits, so after an update it already holds the edited
	 * values.
	 */
	public Hashtable getSessionInfoHT(){
		return sessionInfoHT;
	};

	public void setActionListener(ActionListener actionListener){
		this.actionListener = actionListener;
	};

	// **********************************************************************
	// EnterSessionInfoPanel: public EnterSessionInfoPanel()
	// **********************************************************************

	public EnterSessionInfoPanel(){
		// C3ToolLibrary
		infoLog = Logger.getLogger("InfoLog");
		// Only the loggers are set here; all components are built later by makeLayout, after the
		// setters have supplied the config and session tables.
		errorLog = Logger.getLogger("ErrorLog");
	};

	// **********************************************************************
	// EnterSessionInfoPanel: public void doInit()
	// **********************************************************************

	public void doInit(){

	};

	// **********************************************************************
	// EnterSessionInfoPanel: protected void finalize()
	// **********************************************************************

	@Override
	protected void finalize(){
		closeObject();
	}

	// **********************************************************************
	// EnterSessionInfoPanel: public void close()
	// **********************************************************************

	public void close(){
		closeObject();
	}

	// **********************************************************************
	// EnterSessionInfoPanel: private void closeObject()
	// **********************************************************************

	private void closeObject(){
		// The panel is hidden and emptied before references are cleared; clientData, gateMgr,
		// sessionInfoHT and the two column panels are not cleared here.
		setVisible(false);
		removeAll();

		errorLog = null;
		infoLog = null;
		actionListener = null;
		codeBase = null;
		configHT = null;
		configUIHT = null;
		headLabel = null;

		mainFrame = null;
		updateButton = null;
		waterStampImage = null;
		keyVector = null;
		listScrollPanel = null;
		listScrollPanelViewPort = null;

		globalColorBackground = null;
		globalColorForeground = null;
		globalColorTextFieldBackground = null;
		globalColorTextFieldForeground = null;

		globalFont = null;

		globalTextButtonUpdate = null;
	};

	// **********************************************************************
	// EnterSessionInfoPanel: private void parseGlobalColorBackground(Hashtable configUIHT)
	// **********************************************************************

	private void parseGlobalColorBackground(Hashtable configUIHT){
		try{
			// Color.decode accepts forms such as "#FFFFFF" or "0xFFFFFF"; an unparsable value
			// throws NumberFormatException, while a missing key passes null and lands in the
			// general catch.
			globalColorBackground = Color.decode((String) configUIHT
					.get("GlobalColorBackground"));
		}catch (NumberFormatException e){
			errorLog.severe("Unable to decode valuepair 'GlobalColorBackground' in user interface config file.");
		}catch (Exception e){
			errorLog.severe("Unable to get variable 'GlobalColorBackground' in user interface config file.");
		}
	};

	// **********************************************************************
	// EnterSessionInfoPanel: private void parseGlobalColorForeground(Hashtable configUIHT)
	// **********************************************************************

	private void parseGlobalColorForeground(Hashtable configUIHT){
		try{
			// Same rule as the background colour: a bad value logs a decode error, a missing one a
			// lookup error, and the field keeps its earlier value.
			globalColorForeground = Color.decode((String) configUIHT
					.get("GlobalColorForeground"));
		}catch (NumberFormatException e){
			errorLog.severe("Unable to decode valuepair 'GlobalColorForeground' in user interface config file.");
		}catch (Exception e){
			errorLog.severe("Unable to get variable 'GlobalColorForeground' in user interface config file.");
		}
	};

	// **********************************************************************
	// EnterSessionInfoPanel: private void parseGlobalColorTextFieldBackground(Hashtable configUIHT)
	// **********************************************************************

	private void parseGlobalColorTextFieldBackground(Hashtable configUIHT){
		try{
			// Same parse-and-log rule as the other colours; the result colours only the text
			// fields built by layoutAddSessionInfoField.
			globalColorTextFieldBackground = Color.decode((String) configUIHT
					.get("GlobalColorTextFieldBackground"));
		}catch (NumberFormatException e){
			errorLog.severe("Unable to decode valuepair 'GlobalColorTextFieldBackground' in user interface config file.");
		}catch (Exception e){
			errorLog.severe("Unable to get variable 'GlobalColorTextFieldBackground' in user interface config file.");
		}
	};

	// **********************************************************************
	// EnterSessionInfoPanel: private void parseGlobalColorTextFieldForeground(Hashtable configUIHT)
	// **********************************************************************

	private void parseGlobalColorTextFieldForeground(Hashtable configUIHT){
		try{
			// Same rule again; used as the text colour inside each session info field.
			globalColorTextFieldForeground = Color.decode((String) configUIHT
					.get("GlobalColorTextFieldForeground"));
		}catch (NumberFormatException e){
			errorLog.severe("Unable to decode valuepair 'GlobalColorTextFieldForeground' in user interface config file.");
		}catch (Exception e){
			errorLog.severe("Unable to get variable 'GlobalColorTextFieldForeground' in user interface config file.");
		}
	};

	// **********************************************************************
	// EnterSessionInfoPanel: private void parseGlobalFont(Hashtable configUIHT)
	// **********************************************************************
	private Font globalFont = null;
	private JLabel headLabel1;

	private void parseGlobalFont(Hashtable configUIHT){
		try{
			// Style 0 is plain, so name "Arial" with size "12" gives a plain 12-point font. A
			// missing or non-numeric size makes the Integer constructor throw, and globalFont
			// stays null, so components keep their inherited font.
			globalFont = new Font((String) configUIHT.get("GlobalFontName"), 0,
					new Integer((String) configUIHT.get("GlobalFontSize"))
							.intValue());
		}catch (Exception e){
			errorLog.warning("Unable to parse 'GlobalFontName' or 'GlobalFontSize'.");
		}
		;
	};

	// **********************************************************************
	// EnterSessionInfoPanel: private String headLabel1Text = "";
	// **********************************************************************

	private String headLabel1Text = "";
	private JLabel headLabel2;

	// **********************************************************************
	// EnterSessionInfoPanel: private void parseHeadLabel1Text(Hashtable configUIHT)
	// **********************************************************************

	private void parseHeadLabel1Text(Hashtable configUIHT){
		try{
			headLabel1Text = (String) configUIHT
					.get("com.belsanex.c3fire.client.gate.EnterSessionInfoPanel-HeadLabel1Text");
		}catch (NumberFormatException e){
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.client.gate.EnterSessionInfoPanel-HeadLabel1Text' in language config file.");
		}catch (Exception e){
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.client.gate.EnterSessionInfoPanel-HeadLabel1Text' in language config file.");
		}
		;
		// A missing value, an empty one or the literal text "null" in any case all fall back to
		// the default heading, so the label never gets null text.
		if (headLabel1Text == null || headLabel1Text.length() == 0
				|| headLabel1Text.equalsIgnoreCase("null")){
			headLabel1Text = "Session Information";
		}
	};

	// **********************************************************************
	// EnterSessionInfoPanel: private String headLabel2Text = "";
	// **********************************************************************

	private String headLabel2Text = "";

	// **********************************************************************
	// EnterSessionInfoPanel: private void parseHeadLabel2Text(Hashtable configUIHT)
	// **********************************************************************

	private void parseHeadLabel2Text(Hashtable configUIHT){
		try{
			headLabel2Text = (String) configUIHT
					.get("com.belsanex.c3fire.client.gate.EnterSessionInfoPanel-HeadLabel2Text");
		}catch (NumberFormatException e){
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.client.gate.EnterSessionInfoPanel-HeadLabel2Text' in language config file.");
		}catch (Exception e){
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.client.gate.EnterSessionInfoPanel-HeadLabel2Text' in language config file.");
		}
		;
		// Same fallback rule as the first heading, except the default is an empty second heading.
		if (headLabel2Text == null || headLabel2Text.length() == 0
				|| headLabel2Text.equalsIgnoreCase("null")){
			headLabel2Text = "";
		}
	};

	// **********************************************************************
	// EnterSessionInfoPanel: protected String globalTextButtonUpdate;
	// **********************************************************************

	protected String globalTextButtonUpdate;

	// **********************************************************************
	// EnterSessionInfoPanel: private void parseGlobalTextButtonUpdate(Hashtable configUIHT)
	// **********************************************************************

	private void parseGlobalTextButtonUpdate(Hashtable configUIHT){
		try{
			globalTextButtonUpdate = (String) configUIHT
					.get("GlobalTextButtonUpdate");
		}catch (NumberFormatException e){
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonUpdate' in language config file.");
		}catch (Exception e){
			errorLog.severe("Unable to get variable 'GlobalTextButtonUpdate' in language config file.");
		}
		;
		// Same fallback rule; an unset button text becomes "Update".
		if (globalTextButtonUpdate == null || globalTextButtonUpdate.length() == 0
				|| globalTextButtonUpdate.equalsIgnoreCase("null")){
			globalTextButtonUpdate = "Update";
		}
	};

	/**
	 * The label column and the text-field column; layoutAddSessionInfoField adds to both in
	 * lockstep, so component i of one belongs with component i of the other, which sendSessionInfo
	 * relies on.
	 */
	private JPanel infoLabelPanel;
	private JPanel infoTextFieldPanel;
	public JScrollPane listScrollPanel;
	public JPanel listScrollPanelViewPort;
	private JButton updateButton;

	// **********************************************************************
	// EnterSessionInfoPanel: public void makeLayout()
	// **********************************************************************

	public void makeLayout(){
		// **********************************************************************
		// Parse UI config content
		// **********************************************************************

		// Parse values

		parseGlobalColorBackground(configUIHT);

		// Colours, font and button text must be parsed before any component is built, because each
		// component copies these fields when created. A null configUIHT does not stop the layout:
		// every lookup fails inside its try, is logged, and defaults apply.
		parseGlobalColorForeground(configUIHT);

		parseGlobalColorTextFieldBackground(configUIHT);

		parseGlobalColorTextFieldForeground(configUIHT);

		parseGlobalFont(configUIHT);

		parseGlobalTextButtonUpdate(configUIHT);

		URLTools urlTool = new URLTools();
		try{
			// A malformed URL is only logged and waterStampImage stays null; the layout continues
			// without it.
			waterStampImage = urlTool.getImage(codeBase + "pic/" + "WaterStamp.gif", this);
		}catch (MalformedURLException e){
			errorLog.warning("Unable to load water stamp image"
					+ ", java.net.MalformedURLException: url='" + codeBase + "pic/"
					+ "WaterStamp.gif" + "'");
		}

		// Config parameters

		parseHeadLabel1Text(configUIHT);
		// Both headings are built after their text is parsed, so they get either the config text
		// or the fallback.
		headLabel1 = new JLabel(this.headLabel1Text);
		headLabel1.setBackground(this.globalColorBackground);
		headLabel1.setForeground(this.globalColorForeground);
		headLabel1.setFont(this.globalFont);

		parseHeadLabel2Text(configUIHT);
		headLabel2 = new JLabel(this.headLabel2Text);
		headLabel2.setBackground(this.globalColorBackground);
		headLabel2.setForeground(this.globalColorForeground);
		headLabel2.setFont(this.globalFont);
		
		// Head label panel

		JPanel headLabelPanel = new JPanel();
		headLabelPanel.setLayout(new BoxLayout(headLabelPanel, BoxLayout.Y_AXIS));
		headLabelPanel.setBackground(this.globalColorBackground);

		headLabelPanel.add(headLabel1);

		// A 10-pixel vertical gap separates the two headings; the horizontal glue below centres
		// the pair, and a 20-pixel empty border surrounds them.
		headLabelPanel.add(Box.createRigidArea(new Dimension(0, +10))); 
		headLabelPanel.add(headLabel2);

		JPanel headLabelPanelX = new JPanel();
		headLabelPanelX.setLayout(new BoxLayout(headLabelPanelX, BoxLayout.X_AXIS));
		headLabelPanelX.setBackground(this.globalColorBackground);
		Border borderNone = BorderFactory.createEmptyBorder(20, 20, 20, 20);
		headLabelPanelX.setBorder(borderNone);

		headLabelPanelX.add(Box.createHorizontalGlue());
		headLabelPanelX.add(headLabelPanel);
		headLabelPanelX.add(Box.createHorizontalGlue());
		

		// The scroll pane's content is a horizontal box holding the label column and the field
		// column side by side.
		listScrollPanelViewPort = new JPanel();
		listScrollPanelViewPort.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		listScrollPanelViewPort.setLayout(new BoxLayout(listScrollPanelViewPort, BoxLayout.X_AXIS));
		listScrollPanelViewPort.setAlignmentX(Component.LEFT_ALIGNMENT);
		listScrollPanelViewPort.setBackground(this.globalColorBackground);

		listScrollPanel = new JScrollPane(listScrollPanelViewPort);
		listScrollPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		listScrollPanel.setBackground(this.globalColorBackground);

		infoLabelPanel = new JPanel();
		infoLabelPanel.setLayout(new BoxLayout(infoLabelPanel, BoxLayout.Y_AXIS));
		infoLabelPanel.setBackground(this.globalColorBackground);
		infoLabelPanel.setForeground(this.globalColorForeground);
		
		infoTextFieldPanel = new JPanel();
		infoTextFieldPanel.setLayout(new BoxLayout(infoTextFieldPanel, BoxLayout.Y_AXIS));
		infoTextFieldPanel.setBackground(this.globalColorBackground);

		JPanel infoPanel = new JPanel();
		infoPanel.setLayout(new BoxLayout(infoPanel, BoxLayout.X_AXIS));
		infoPanel.setBackground(this.globalColorBackground);

		// Row layout from the left: horizontalGap - 5 = 25 px spacer, label column, 10 px, field
		// column, another 25 px spacer; changing horizontalGap moves both outer margins.
		listScrollPanelViewPort.add(Box.createRigidArea(new Dimension(this.horizontalGap-5, 0))); // West //
		listScrollPanelViewPort.add(infoLabelPanel);
		listScrollPanelViewPort.add(Box.createRigidArea(new Dimension(10, 0)));
		listScrollPanelViewPort.add(infoTextFieldPanel);
		listScrollPanelViewPort.add(Box.createRigidArea(new Dimension(this.horizontalGap-5, 0))); // East //

		// One editable field per configured session info key, except the reserved ones
		String keysSt = (String) configHT.get("StartInfo_SessionInfoEdit");
		// configHT must be set here, since this lookup sits outside any try. A missing or empty
		// key list adds no rows and leaves keyVector as it was.
		if(keysSt!=null && keysSt.length()>0){
			StringTools stringTools = new StringTools();
			// The list is split on commas, giving one entry per configured key in order.
			keyVector = stringTools.textToVector(keysSt,",");	
			for(int i=0;i<keyVector.size();i++){
				String key = (String)keyVector.elementAt(i);
				// Reserved keys are skipped by case-insensitive match. With
				// "Name,SessionTime,Team" only Name and Team get fields. Skipped keys still travel
				// unchanged in sessionInfoHT when it is sent.
				if(!key.equalsIgnoreCase("C3FireVersion") &&
						!key.equalsIgnoreCase("LogVersion")&&
						!key.equalsIgnoreCase("LicenseID")&&
						!key.equalsIgnoreCase("SessionIDName")&&
						!key.equalsIgnoreCase("SessionTime")&&
						!key.equalsIgnoreCase("SessionConfigFileName")&&
						!key.equalsIgnoreCase("SessionScenarioFileName")&&
						!key.equalsIgnoreCase("SessionPicDirectory")){
					layoutAddSessionInfoField(key);
				}
			}
		}

		// Update button

		updateButton = new JButton(this.globalTextButtonUpdate);
		updateButton.setBackground(this.globalColorBackground);
		updateButton.setForeground(this.globalColorForeground);
		updateButton.setFont(this.globalFont);
		updateButton.setAlignmentX(Component.CENTER_ALIGNMENT);
		updateButton.addActionListener(this);
		updateButton.setEnabled(true);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		buttonPanel.setBackground(this.globalColorBackground);
		buttonPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
		Border border = BorderFactory.createEmptyBorder(20, 20, 20, 20);
		buttonPanel.setBorder(border);
		
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(updateButton);
		buttonPanel.add(Box.createHorizontalGlue());
		
		// Main panel
		this.setBackground(this.globalColorBackground);
		this.setFont(this.globalFont);
		border = BorderFactory.createEmptyBorder(50, 50, 50, 50);
		this.setBorder(border);
		
		this.setAlignmentX(Component.CENTER_ALIGNMENT);
		this.setLayout(new BorderLayout());
		
		this.add(headLabelPanelX, BorderLayout.NORTH);
		this.add(listScrollPanel, BorderLayout.CENTER);
		
		this.add(buttonPanel, BorderLayout.SOUTH);		
		// The 50 by 15 rigid areas on west and east add side margins on top of the border.
		this.add(Box.createRigidArea(new Dimension(50, 15)), BorderLayout.WEST);
		this.add(Box.createRigidArea(new Dimension(50, 15)), BorderLayout.EAST);
	};

	/**
	 * Holds the split key list from the last makeLayout, reserved keys included; closeObject sets
	 * it to null.
	 */
	private Vector keyVector = new Vector();
	
	/**
	 * Appends one row using a label and a text field preloaded from sessionInfoHT, so both column
	 * panels and sessionInfoHT must exist first. A key with no stored value gives an empty field.
	 */
	private void layoutAddSessionInfoField(String key){

		// The " :" suffix is two characters, which sendSessionInfo strips to recover the key;
		// changing its length breaks that recovery.
		JLabel sessionInfoLabel = new JLabel(key + " :");
		sessionInfoLabel.setBackground(this.globalColorBackground);
		sessionInfoLabel.setForeground(this.globalColorForeground);
		sessionInfoLabel.setFont(this.globalFont);
		int sessionInfoLabelHight = sessionInfoLabel.getPreferredSize().height;

		JTextField sessionInfoTextField = new JTextField((String) sessionInfoHT.get(key), 30);
		sessionInfoTextField.setBackground(this.globalColorTextFieldBackground);
		sessionInfoTextField.setForeground(this.globalColorTextFieldForeground);
		sessionInfoTextField.setFont(this.globalFont);
		int nameTextFieldWidth = 300;
		int nameTextFieldHight = sessionInfoTextField.getPreferredSize().height;
		
		// Setting preferred, minimum and maximum to the same size fixes the width at 300 px so the
		// vertical BoxLayout cannot stretch the field; the height stays at its natural value.
		sessionInfoTextField.setPreferredSize(new Dimension(nameTextFieldWidth, nameTextFieldHight));
		sessionInfoTextField.setMinimumSize(new Dimension(nameTextFieldWidth, nameTextFieldHight));
		sessionInfoTextField.setMaximumSize(new Dimension(nameTextFieldWidth, nameTextFieldHight));
		
		// Pad the label column so each label lines up with its text field
		int hightDiff = nameTextFieldHight - sessionInfoLabelHight;
		infoLabelPanel.add(sessionInfoLabel);
		infoLabelPanel.add(Box.createRigidArea(new Dimension(0, 5+hightDiff))); // South //
		
		infoTextFieldPanel.add(sessionInfoTextField);
		infoTextFieldPanel.add(Box.createRigidArea(new Dimension(0, 5))); // South //
	};

	private Image waterStampImage;
	/**
	 * Used by makeLayout for the outer spacers of each row.
	 */
	private int horizontalGap = 30;
	private int verticalGap = 10;
	private int verticalGapLarge = 30;

	// **********************************************************************
	// EnterSessionInfoPanel: public void paintComponent(Graphics g)
	// **********************************************************************

	@Override
	public void paintComponent(Graphics g){
		// Only the default painting runs here: the background in the panel's colour.
		super.paintComponent(g);
	};

	// **********************************************************************
	// EnterSessionInfoPanel: private void drawWaterStamp(Graphics g)
	// **********************************************************************

	private void drawWaterStamp(Graphics g){
		// Draws the image at all four corners, inset 25 px horizontally and 20 px vertically. In a
		// 400 px wide panel a 50 px wide image on the right starts at x = 400 - 50 - 25 = 325.
		// waterStampImage must be non-null, since its size is read.
		int hor = 25;
		int ver = 20;

		g.drawImage(waterStampImage, hor, ver, this);

		g.drawImage(waterStampImage, getWidth() - waterStampImage.getWidth(this) - hor, getHeight()
				- waterStampImage.getHeight(this) - ver, this);
		g.drawImage(waterStampImage, hor, getHeight() - waterStampImage.getHeight(this) - ver, this);
		g.drawImage(waterStampImage, getWidth() - waterStampImage.getWidth(this) - hor, ver, this);
	};

	// **********************************************************************
	// EnterSessionInfoPanel: public void actionPerformed(ActionEvent e)
	// **********************************************************************

	public void actionPerformed(ActionEvent e){
		// The button is disabled before sending and is not re-enabled here, so later clicks send
		// nothing more.
		if (e.getSource() == updateButton){
			updateButton.setEnabled(false);
			sendSessionInfo();
		}

	};

	// **********************************************************************
	// EnterSessionInfoPanel: private void sendSessionInfo()
	// **********************************************************************

	private void sendSessionInfo(){

		// Copy the edited values back into the session info; the rigid areas
		// between the fields fail the casts and are skipped
		for (int i=0;i<infoLabelPanel.getComponentCount();i++){
			// Index i walks both columns together. Even indices hold a label and its field; odd
			// ones hold rigid areas whose casts throw and are ignored. Any other failure in a row
			// is also skipped without a log entry.
			try{
				JLabel sessionInfoLabel = (JLabel)infoLabelPanel.getComponent(i);
				JTextField sessionInfoTextField = (JTextField)infoTextFieldPanel.getComponent(i);
				// Removes the two-character " :" suffix, so the label "Team :" (length 6) yields
				// the key "Team".
				String key = sessionInfoLabel.getText().substring(0,sessionInfoLabel.getText().length()-2);
				// Writes straight into the caller's table, overwriting the old value for that key.
				sessionInfoHT.put(key, sessionInfoTextField.getText());	
			}catch(Exception e){
				
			}
		}

		// Send session info
		try{
			// The whole table, reserved and non-edited keys included, goes under "SessionInfo" in
			// a message from this client's id to the server id, addressed to the gate module as a
			// GateSessionInfo message. Any failure, such as a missing connection, is only logged.
			Hashtable messageHT = new Hashtable(20);
			messageHT.put("SessionInfo",sessionInfoHT);
			clientData.getConnection().putMessageInSendQueueHT(new Message(clientData.getIDNr(), MessageInfo.serverIDNr, MessageInfo.ModuleGate, MessageInfo.GateSessionInfo, messageHT));
		}catch (Exception e){
			errorLog.warning("Error:" );
		}
		;

		// These calls run whether or not sending succeeded, moving the gate to its loading panel
		// and into the waiting-for-session-data state.
		gateMgr.openShowLoadingConfigPanel();
		gateMgr.setGateState(gateMgr.GATE_STATE_WAITING_ON_SESSION_DATA);

	};

};
