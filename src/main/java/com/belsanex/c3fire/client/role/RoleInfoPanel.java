/*
 * Shows one role as a row: a label with the role's long name and id, a status text field and two
 * buttons, with colours, font, texts and pixel positions read from a string-keyed UI configuration
 * table. The caller sets the role data, config table and action listener, then calls layoutMake,
 * which reads every setting and builds the components. After that, each paint runs layoutUpdate to
 * refresh text, enabled state, background and bounds from the current role data. getPreferredSize
 * sums the same offsets that layoutUpdate uses, so the two must stay in step. layoutDelete tears
 * down the components and cached values, and dispose also drops the config table, role data and
 * loggers.
 */
package com.belsanex.c3fire.client.role;

import com.belsanex.c3fire.global.role.RoleData;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class RoleInfoPanel extends JPanel {
	
	private transient Logger errorLog;
	private transient Logger infoLog;

	/**
	 * Read on every layoutUpdate, so replacing it through setRoleData changes the name and status
	 * shown on the next paint; it must be non-null before layoutMake, which reads its names
	 * directly.
	 */
	public RoleData roleData;
	
	/**
	 * Maps config keys to String values; each numeric or colour setter below logs a missing or
	 * malformed entry and keeps the field's previous value.
	 */
	private Hashtable configUIHT;

	/**
	 * Attached to both buttons in layoutMake, so it must be set before that call; layoutDelete
	 * clears it.
	 */
	private ActionListener actionListener;
	
	public void setRoleData(RoleData roleData) {
		this.roleData = roleData;
	}

	public void setConfigUIHT(Hashtable configUIHT) {
		this.configUIHT = configUIHT;
	}

	public void setActionListener(ActionListener actionListener) {
		this.actionListener = actionListener;
	}

	
	public RoleInfoPanel() {
		super();
		
		this.infoLog = Logger.getLogger("InfoLog");
		this.errorLog = Logger.getLogger("ErrorLog");
	}

	public void doInit() {
	}
	
	
	protected void finalize()
	{
		disposeObject();
	}
	 
	public void dispose()
	{
		disposeObject();
	}

	/**
	 * Runs layoutDelete first, while the components still exist, then drops the config table, role
	 * data and loggers.
	 */
	private void disposeObject()
	{
		layoutDelete();
		configUIHT = null;

		roleData = null;
		
		this.errorLog = null;
		this.infoLog = null;
	}



	/***** LAYOUT STUFF ********************************************************************************************/

	private Font mainFont = null;
	private Color mainBackGroundColor;
	/**
	 * The size is parsed with new Integer, so a missing or non-numeric MainFontSize throws and
	 * leaves mainFont unchanged, which is null on the first build.
	 */
	private void setMainFont(Hashtable configUIHT) {
		try {
			mainFont = new Font((String)configUIHT.get("MainFontName"), Font.PLAIN,
								(new Integer((String)configUIHT.get("MainFontSize"))).intValue());
		}
		catch(Exception e) {
			errorLog.warning("Unable to parse 'MainFontName' or 'MainFontSize'.");
		}
	}
	private void setMainBackGroundColor(Hashtable configUIHT) {
		try {
			// Color.decode reads decimal, hex (0x or #) or octal text; a malformed value lands in
			// the NumberFormatException branch, while a missing key passes null, and that
			// exception falls to the general branch.
			mainBackGroundColor = Color.decode((String)configUIHT.get("MainBackGroundColor"));
		}
		catch(NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'MainBackGroundColor' in user interface config file.");
		}
		catch(Exception e) {
			errorLog.severe("Unable to get variable 'MainBackGroundColor' in user interface config file.");
		}
	}
	/**
	 * Starts true so the first layoutUpdate applies a background; layoutUpdate clears it and only
	 * setIsNotAllOk sets it again, so the colours are reapplied once per state change rather than
	 * on every paint.
	 */
	private boolean setBackgroundColor = true;
	private boolean isNotAllOk = false;
	/**
	 * Takes effect on the next layoutUpdate, which then picks notAllOkBackgroundColor when this is
	 * true and the main background otherwise.
	 */
	public void setIsNotAllOk(boolean isNotAllOk) {
		this.isNotAllOk = isNotAllOk;
		this.setBackgroundColor = true;
	}
	private Color notAllOkBackgroundColor;
	public void setNotAllOkBackgroundColor(Color notAllOkBackgroundColor) {
		this.notAllOkBackgroundColor = notAllOkBackgroundColor;
	}
	private Color mainForeGroundColor;
	private void setMainForeGroundColor(Hashtable configUIHT) {
		try {
			mainForeGroundColor = Color.decode((String)configUIHT.get("MainForeGroundColor"));
		}
		catch(NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'MainForeGroundColor' in user interface config file.");
		}
		catch(Exception e) {
			errorLog.severe("Unable to get variable 'MainForeGroundColor' in user interface config file.");
		}
	}
	private Color mainPanelLineLightColor;
	private void setMainPanelLineLightColor(Hashtable configUIHT) {
		try {
			mainPanelLineLightColor = Color.decode((String)configUIHT.get("MainPanelLineLightColor"));
		}
		catch(NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'MainPanelLineLightColor' in user interface config file.");
		}
		catch(Exception e) {
			errorLog.severe("Unable to get variable 'MainPanelLineLightColor' in user interface config file.");
		}
	} 
	private Color mainPanelLineShadowColor;
	private void setMainPanelLineShadowColor(Hashtable configUIHT) {
		try {
			mainPanelLineShadowColor = Color.decode((String)configUIHT.get("MainPanelLineShadowColor"));
		}
		catch(NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'MainPanelLineShadowColor' in user interface config file.");
		}
		catch(Exception e) {
			errorLog.severe("Unable to get variable 'MainPanelLineShadowColor' in user interface config file.");
		}
	} 

	
	public JLabel nameLabel = null;
	/**
	 * Fixed pixel width of the name label, set by the caller; layoutUpdate and getPreferredSize
	 * both offset the text field by it, and the default of zero gives the label no width.
	 */
	private int nameLabelSize = 0;
	

	public void setNameLabelSize(int nameLabelSize) {
		this.nameLabelSize = nameLabelSize;
	}

	public JTextField isOperationalTextField = null;
	private String freeText = "";	
	private void setFreeText(Hashtable configUIHT) {
		try {
			// Hashtable.get returns null for an absent key without throwing, so a missing entry
			// sets freeText to null and logs nothing; only a non-String value reaches the catch.
			freeText = (String)configUIHT.get("com.belsanex.c3fire.client.role.RoleInfoPanel-IsOperationalTextFieldFreeText");
		}
		catch(Exception e) {
			errorLog.warning("Unable to parse 'com.belsanex.c3fire.client.role.RoleInfoPanel-IsOperationalTextFieldFreeText'.");
		}
	}
	private String takenText = "";	
	private void setTakenText(Hashtable configUIHT) {
		try {
			takenText = (String)configUIHT.get("com.belsanex.c3fire.client.role.RoleInfoPanel-IsOperationalTextFieldTakenText");
		}
		catch(Exception e) {
			errorLog.warning("Unable to parse 'com.belsanex.c3fire.client.role.RoleInfoPanel-IsOperationalTextFieldTakenText'.");
		}
	}
	/**
	 * Pixel width of the status text field; the default of 10 stays if the config entry cannot be
	 * parsed.
	 */
	private int isOperationalTextFieldSize = 10;
	private void setIsOperationalTextFieldSize(Hashtable configUIHT) {
		try {
			isOperationalTextFieldSize = 
				new Integer((String)configUIHT.get("com.belsanex.c3fire.client.role.RoleInfoPanel-IsOperationalTextFieldSize"));
		}
		catch(Exception e) {
			errorLog.warning("Unable to parse 'com.belsanex.c3fire.client.role.RoleInfoPanel-IsOperationalTextFieldSize'.");
		}
	}
	
	public JButton enterButton = null;
	public JButton viewRoleInfoButton =  null;
	
	private FontMetrics fontMetrics;

	private int sizeY = 0;
	private void setSizeY(Hashtable configUIHT) {
		try {
			sizeY = new Integer((String)configUIHT.get("com.belsanex.c3fire.client.role.RoleInfoPanel-SizeY"));
		}
		catch(Exception e) {
			errorLog.warning("Unable to parse 'com.belsanex.c3fire.client.role.RoleInfoPanel-SizeY'.");
		}
	}

	private int labelPosX;
	private void setLabelPosX(Hashtable configUIHT) {
		try {
			labelPosX = new Integer((String)configUIHT.get("com.belsanex.c3fire.client.role.RoleInfoPanel-LabelPosX"));
		}
		catch(Exception e) {
			errorLog.warning("Unable to parse 'com.belsanex.c3fire.client.role.RoleInfoPanel-LabelPosX'.");
		}
	}
	private int labelPosY;
	private void setLabelPosY(Hashtable configUIHT) {
		try {
			labelPosY = new Integer((String)configUIHT.get("com.belsanex.c3fire.client.role.RoleInfoPanel-LabelPosY"));
		}
		catch(Exception e) {
			errorLog.warning("Unable to parse 'com.belsanex.c3fire.client.role.RoleInfoPanel-LabelPosY'.");
		}
	}
	private int textFieldPosY;
	private void setTextFieldPosY(Hashtable configUIHT) {
		try {
			textFieldPosY = new Integer((String)configUIHT.get("com.belsanex.c3fire.client.role.RoleInfoPanel-TextFieldPosY"));
		}
		catch(Exception e) {
			errorLog.warning("Unable to parse 'com.belsanex.c3fire.client.role.RoleInfoPanel-TextFieldPosY'.");
		}
	}
	private int buttonPosY;
	private void setButtonPosY(Hashtable configUIHT) {
		try {
			buttonPosY = new Integer((String)configUIHT.get("com.belsanex.c3fire.client.role.RoleInfoPanel-ButtonPosY"));
		}
		catch(Exception e) {
			errorLog.warning("Unable to parse 'com.belsanex.c3fire.client.role.RoleInfoPanel-ButtonPosY'.");
		}
	}
	/**
	 * Horizontal gap in pixels placed after the label, after the text field and after each visible
	 * button.
	 */
	private int columSpace;
	private void setColumSpace(Hashtable configUIHT) {
		try {
			columSpace = new Integer((String)configUIHT.get("com.belsanex.c3fire.client.role.RoleInfoPanel-ColumSpace"));
		}
		catch(Exception e) {
			errorLog.warning("Unable to parse 'com.belsanex.c3fire.client.role.RoleInfoPanel-ColumSpace'.");
		}
	}

	
	/**
	 * Must run after setConfigUIHT, setRoleData and setActionListener. It reads all settings, then
	 * builds and adds the four components; calling it again without layoutDelete adds a second set
	 * of components.
	 */
	public void layoutMake() {

		// Get all layout parameters.
		
		this.setMainBackGroundColor(configUIHT);
		this.setMainForeGroundColor(configUIHT);
		this.setMainPanelLineLightColor(configUIHT);
		this.setMainPanelLineShadowColor(configUIHT);
		this.setMainFont(configUIHT);
		this.setFreeText(configUIHT);
		this.setTakenText(configUIHT);
		this.setIsOperationalTextFieldSize(configUIHT);
		this.setSizeY(configUIHT);
		this.setLabelPosX(configUIHT);
		this.setLabelPosY(configUIHT);
		this.setTextFieldPosY(configUIHT);
		this.setButtonPosY(configUIHT);
		this.setColumSpace(configUIHT);
		
		// Set frame.
		
		setBackground(mainBackGroundColor);
		setForeground(mainForeGroundColor);
		setFont(mainFont);

		// Get frame font stuff.
		
		this.fontMetrics = getFontMetrics(mainFont);

		// Add all other lowlevel Panels and other frames now.
		
		this.nameLabel = new JLabel(roleData.longName + "   (" + roleData.idName  + ")", JLabel.CENTER);
		// The label starts centred with the same text that layoutUpdate rewrites on every paint.
		nameLabel.setBackground(mainBackGroundColor);
		nameLabel.setForeground(mainForeGroundColor);
		nameLabel.setFont(mainFont);
		this.add(nameLabel);

		this.isOperationalTextField = new JTextField();
		isOperationalTextField.setBackground(mainBackGroundColor);
		isOperationalTextField.setForeground(mainForeGroundColor);
		// The text field and both buttons start disabled and hidden, and no code in this class
		// makes them visible; layoutUpdate only toggles enterButton's enabled state and keeps
		// viewRoleInfoButton hidden.
		isOperationalTextField.setEnabled(false);
		isOperationalTextField.setVisible(false);
		isOperationalTextField.setFont(mainFont);
		this.add(isOperationalTextField);

		// Each button is built in its own try, so a failure on one text is logged and leaves only
		// that button null.
		try {
			this.enterButton = new JButton((String)configUIHT.get("com.belsanex.c3fire.client.role.RoleInfoPanel-EnterButtonText"));
			enterButton.setBackground(mainBackGroundColor);
			enterButton.setForeground(mainForeGroundColor);
			enterButton.setFont(mainFont);
			enterButton.setEnabled(false);
			enterButton.setVisible(false);
			enterButton.addActionListener(actionListener);
			this.add(enterButton);
		}
		catch(Exception e) {
			errorLog.warning("Unable to parse 'com.belsanex.c3fire.client.role.RoleInfoPanel-EnterButtonText'.");
		}
		try {
			this.viewRoleInfoButton = new JButton((String)configUIHT.get("com.belsanex.c3fire.client.role.RoleInfoPanel-ViewInfoButtonText"));
			viewRoleInfoButton.setBackground(mainBackGroundColor);
			viewRoleInfoButton.setForeground(mainForeGroundColor);
			viewRoleInfoButton.setFont(mainFont);
			viewRoleInfoButton.setEnabled(false);
			viewRoleInfoButton.setVisible(false);
			viewRoleInfoButton.addActionListener(actionListener);
			this.add(viewRoleInfoButton);
		}
		catch(Exception e) {
			errorLog.warning("Unable to parse 'com.belsanex.c3fire.client.role.RoleInfoPanel-ViewInfoButtonText'.");
		}
		

	}
	 
	
	public void layoutUpdate() {
		
		// Set the right main background color.
		
		if (this.setBackgroundColor == true) {
			this.setBackgroundColor = false;
			// When isNotAllOk is true, the panel and all four components take
			// notAllOkBackgroundColor; otherwise they take the configured main background.
			if (isNotAllOk == true) {
				setBackground(notAllOkBackgroundColor);
				nameLabel.setBackground(notAllOkBackgroundColor);
				isOperationalTextField.setBackground(notAllOkBackgroundColor);
				enterButton.setBackground(notAllOkBackgroundColor);
				viewRoleInfoButton.setBackground(notAllOkBackgroundColor);
			}
			else {
				setBackground(mainBackGroundColor);
				nameLabel.setBackground(mainBackGroundColor);
				isOperationalTextField.setBackground(mainBackGroundColor);
				enterButton.setBackground(mainBackGroundColor);
				viewRoleInfoButton.setBackground(mainBackGroundColor);
			}
		}
		
		// Update the role info
		
		nameLabel.setText(roleData.longName + "   (" + roleData.idName  + ")");
		
		// Update the action buttons
		
		if (roleData.getIsOperational() == true) 
			enterButton.setEnabled(false);
		else
			enterButton.setEnabled(true);
		
		// An operational role shows takenText with its enter button disabled; a free role shows
		// freeText and its enter button is enabled.
		if (roleData.getIsOperational() == true) 
			isOperationalTextField.setText(takenText);
		else
			isOperationalTextField.setText(freeText);
		
		
		
		// Set the right GUI components sizes.

		nameLabel.setBounds(labelPosX, labelPosY, nameLabelSize, nameLabel.getPreferredSize().height);
		// Each x position is taken from the previous component's location, so the label must be
		// placed first. For example, labelPosX 5, nameLabelSize 100 and columSpace 10 put the text
		// field at x 115; with the default field width of 10, both buttons sit at x 135.
		isOperationalTextField.setBounds(
				(nameLabel.getLocation().x + nameLabelSize + columSpace), 
				textFieldPosY, 
				isOperationalTextFieldSize, 
				isOperationalTextField.getPreferredSize().height);
		enterButton.setBounds(
				(isOperationalTextField.getLocation().x + isOperationalTextFieldSize + columSpace), 
				buttonPosY, 
				enterButton.getPreferredSize().width, 
				enterButton.getPreferredSize().height);
		// viewRoleInfoButton shares enterButton's position and is hidden here on every update, so
		// only enterButton can occupy that slot.
		viewRoleInfoButton.setVisible(false);
		viewRoleInfoButton.setBounds(
				(isOperationalTextField.getLocation().x + isOperationalTextFieldSize + columSpace), 
				buttonPosY, 
				viewRoleInfoButton.getPreferredSize().width, 
				viewRoleInfoButton.getPreferredSize().height);
	
	}
	
	/**
	 * Hides the panel, removes its children and drops the components, cached colours, font, texts
	 * and listener. After this, layoutUpdate and getPreferredSize need setActionListener and
	 * layoutMake again before use.
	 */
	public void layoutDelete() {
		this.setVisible(false);
		this.removeAll();
		
		fontMetrics = null;
		mainBackGroundColor = null;
		mainFont = null;
		mainForeGroundColor = null;
		mainPanelLineLightColor = null;
		mainPanelLineShadowColor = null;
		notAllOkBackgroundColor = null;
		preferredSize = null;
		
		enterButton = null;
		isOperationalTextField = null;
		nameLabel = null;
		viewRoleInfoButton = null;
		
		actionListener = null;
		
		freeText = null;
		takenText = null;
	}
	
	private Dimension preferredSize = null;
	/**
	 * The width sums the same offsets as layoutUpdate, plus each visible button and its gap. With
	 * labelPosX 5, nameLabelSize 100, columSpace 10 and a field width of 10 the base is 135, and a
	 * visible 80-pixel enterButton makes it 225. The height is enterButton's preferred height plus
	 * buttonPosY above and below, so both buttons must exist.
	 */
	public Dimension getPreferredSize() {
		
		
		int sizeX = labelPosX + nameLabelSize + columSpace + isOperationalTextFieldSize + columSpace;
		if (enterButton.isVisible() == true) 
			sizeX += enterButton.getPreferredSize().width + columSpace;
		
		if (viewRoleInfoButton.isVisible() == true)
			sizeX += viewRoleInfoButton.getPreferredSize().width + columSpace;
		
		preferredSize = new Dimension(
				sizeX, 
				enterButton.getPreferredSize().height + buttonPosY * 2);
		
		return preferredSize;
	    
	}

	/**
	 * Runs layoutUpdate after the standard painting, so every repaint re-reads roleData; the
	 * bounds and texts it sets apply from then on.
	 */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		this.layoutUpdate();
	}
	
	/**
	 * getGraphics returns null while the component is not displayable. This retries up to 100
	 * times without waiting, then paints synchronously on the context it got and disposes that
	 * context.
	 */
	public void doRepaint() {
	    Graphics graphics = null;
	    int nrOfTryes = 0;
	    
	    // Check if we can get a graphics
	    while ((graphics == null) && (nrOfTryes <100)) {
	    	graphics = this.getGraphics();
	    	nrOfTryes += 1;
	    }
	    if(graphics != null) {	
	        paint (graphics);
	    	graphics.dispose();
	    }
	}
	
}
