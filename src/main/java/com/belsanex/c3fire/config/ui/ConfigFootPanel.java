package com.belsanex.c3fire.config.ui;

import com.belsanex.c3tool.ui.process.ProcessFrame;
import com.belsanex.c3tool.ui.process.ProcessInterface;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.MenuComponent;
import java.awt.Toolkit;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.border.Border;

public class ConfigFootPanel
	extends JPanel
	implements ProcessInterface {

	/**
	 * Attribute for logging system. 
	 */
	protected transient Logger errorLog;
	protected transient Logger infoLog;

	/**
	 * Hashtable with all config values.
	 */
	protected Hashtable configHT;

	/**
	 * Hashtable with the user interface config values.
	 */
	protected Hashtable configUIHT;

	/**
	 * These loggers are shared by name, so all instances log to the same "InfoLog" and "ErrorLog".
	 */
	public void initLoggers() {

		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");

	}

	/**
	 * Setter for hashtable which stored all config values.
	 * @param configHT
	 */
	public void setConfigHT(Hashtable configHT){
		this.configHT = configHT;
	}

	/**
	 * Setter for hashtable which stored the user interface config values.
	 * @param configUIHT
	 */
	public void setConfigUIHT(Hashtable configUIHT){
		this.configUIHT = configUIHT;
	}

	/**
	 * Flag for writing to System.out.
	 */
	public boolean isWritingToSystemOut = true;
	/**
	 * setter for writing to the standard output object <strong>System.out</strong>.
	 * @param isWritingToSystemOut
	 */
	public void setIsWritingToSystemOut(boolean isWritingToSystemOut){
		this.isWritingToSystemOut = isWritingToSystemOut;
	}
	public boolean getIsWritingToSystemOut(){
		return this.isWritingToSystemOut;
	}

	/**
	 * Flag for writing to the info log.
	 */
	public boolean isWritingToInfoLog = true;
	/**
	 * writing to the standard info log file
	 * @param isWritingToInfoLog
	 */
	public void setIsWritingToInfoLog(boolean isWritingToInfoLog){
		this.isWritingToInfoLog = isWritingToInfoLog;
	}
	public boolean getIsWritingToInfoLog(){
		return this.isWritingToInfoLog;
	}

	/**
	 * Flag for writing to the main foot panel.
	 */
	public boolean isWritingToMainFootPanel = true;
	/**
	 * writing to the main foot panel
	 * @param isWritingToMainFootPanel
	 */
	public void setIsWritingToMainFootPanel(boolean isWritingToMainFootPanel){
		this.isWritingToMainFootPanel = isWritingToMainFootPanel;
	}
	public boolean getIsWritingToMainFootPanel(){
		return this.isWritingToMainFootPanel;
	}

	/**
	 * This is the height of the footer in pixels.
	 */
	private int height = 25;

	protected Color globalColorBackground;
	protected Color globalColorForeground;

	/**
	 * Loggers are set up first because every parse method reports failures through errorLog.
	 */
	public ConfigFootPanel(){
		initLoggers();
	}

	/**
	 * Call only after setConfigUIHT; each parse step reads that table, and layoutMake needs the
	 * parsed colors. If a key fails to parse, only an error is logged, and its field keeps its
	 * previous value (null on first use).
	 */
	public void doInit(){
		// Init here the colors
		parseGlobalTextButtonSelect(this.configUIHT);
		parseGlobalColorBackground(this.configUIHT);
		parseGlobalColorForeground(this.configUIHT);
		parseGlobalColorTextFieldBackground(this.configUIHT);
		parseGlobalColorTextFieldForeground(this.configUIHT);
		parseGlobalFont(this.configUIHT);
		// the 3D colors
		parseGlobalColorBackgroundHighlight(this.configUIHT);
		parseGlobalColorBackgroundShadow(this.configUIHT);
		parseGlobalColorInfoBackgroundHighlight(this.configUIHT);
		parseGlobalColorTextFieldWarningBackground(this.configUIHT);

		// Build here the layout of the panel
		layoutMake();
	}

	/**
	 * This clears the table, the 3D and warning colors, and both loggers. initLoggers and
	 * setConfigUIHT must run again before doInit or any method that logs.
	 */
	public void close(){
		configUIHT = null;

		globalColorBackgroundHighlight = null;
		globalColorBackgroundShadow = null;
		globalColorInfoBackgroundHighlight = null;
		globalColorTextFieldWarningBackground = null;

		errorLog = null;
		infoLog = null;
	}

	// ///////////////////////////////////////////////
	// Backgroundcolor                              //
	// /////////////////////////////////////////////

	private void parseGlobalColorBackground(Hashtable configUIHT){
		try {
			// A missing key gives null, so Color.decode throws NullPointerException. The generic
			// catch handles that case as "unable to get". A malformed value, such as "#GG0000",
			// throws NumberFormatException instead.
			String hexer = (String)configUIHT.get("GlobalColorBackground");
			this.globalColorBackground = Color.decode(hexer);
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorBackground' in user interface config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorBackground' in user interface config file.");
		}
	}

	// ///////////////////////////////////////////////
	// ForegroundColor                              //
	// /////////////////////////////////////////////

	private void parseGlobalColorForeground(Hashtable configUIHT){
		try {
			String hexer = (String)configUIHT.get("GlobalColorForeground");
			this.globalColorForeground = Color.decode(hexer);
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorForeground' in user interface config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorForeground' in user interface config file.");
		}
	}

	// ///////////////////////////////////////////////
	// Global Font                                  //
	// /////////////////////////////////////////////

	protected Font globalFont = null;

	/**
	 * Loads the font family and size; the style is plain.
	 * Family is : Arial, Verdana, .....
	 * Size is : 10, 12, 14, ....
	 * @param configUIHT
	 */
	private void parseGlobalFont(Hashtable configUIHT){
		try{
			// The size must be a decimal integer string. For example, name "Arial" and size "12"
			// give a plain 12-point Arial. A non-numeric size or a missing size key leaves
			// globalFont unchanged.
			this.globalFont = new Font(
					(String)configUIHT.get("GlobalFontName"), 
					Font.PLAIN,
					new Integer((String)configUIHT.get("GlobalFontSize")).intValue()
			);
		}catch (Exception e){
			errorLog.warning("Unable to parse 'GlobalFontName' or 'GlobalFontSize'.");
		}
	}

	// ///////////////////////////////////////////////
	// ButtonSelectText                             //
	// /////////////////////////////////////////////

	/**
	 * Attribute contains text for the select button.
	 * Default is "Select".
	 */
	protected String globalTextButtonSelect;

	/**
	 * Parses the information out of the hashtable and sets the according varable.
	 * @param configUIHT
	 *            The Hashtable to parse.
	 */
	private void parseGlobalTextButtonSelect(Hashtable configUIHT) {

		try {
			// Only a cast is done here; the value is not parsed.
			this.globalTextButtonSelect = (String)configUIHT.get("GlobalTextButtonSelect");

		} catch (NumberFormatException e) {

			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonSelect' in language config file.");

		} catch (Exception e) {

			errorLog.severe("Unable to get variable 'GlobalTextButtonSelect' in language config file.");

		}
		// A missing key, an empty string, or the literal text "null" in any case all fall back to
		// "Select".
		if (this.globalTextButtonSelect==null || this.globalTextButtonSelect.length() == 0 || this.globalTextButtonSelect.equalsIgnoreCase("null") ){
			globalTextButtonSelect = "Select";
		}

	}

	// ///////////////////////////////////////////////
	// globalColorTextFieldBackground               //
	// /////////////////////////////////////////////

	/**
	 * Attribute contains global color value for the background of all textfields.
	 */
	protected Color globalColorTextFieldBackground;

	/**
	 * Parses the information out of the hashtable and sets the according varable.
	 * @param configUIHT
	 *            The Hashtable to parse.
	 */
	private void parseGlobalColorTextFieldBackground(Hashtable configUIHT) {
		try {
			String hexer = (String)configUIHT.get("GlobalColorTextFieldBackground");
			this.globalColorTextFieldBackground = Color.decode(hexer);
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorTextFieldBackground' in user interface config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorTextFieldBackground' in user interface config file.");
		}
	}

	// ///////////////////////////////////////////////
	// globalColorTextFieldForeground               //
	// /////////////////////////////////////////////

	/**
	 * Attribute contains global color value for the foreground of all textfields.
	 */
	protected Color globalColorTextFieldForeground;

	/**
	 * Parses the information out of the hashtable and sets the according varable.
	 * @param configUIHT
	 *            The Hashtable to parse.
	 */
	private void parseGlobalColorTextFieldForeground(Hashtable configUIHT) {
		try {
			String hexer = (String)configUIHT.get("GlobalColorTextFieldForeground");
			this.globalColorTextFieldForeground = Color.decode(hexer);
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorTextFieldForeground' in user interface config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorTextFieldForeground' in user interface config file.");
		}
	}

	// ///////////////////////////////////////////////
	// globalColorBackgroundShadow                  //
	// /////////////////////////////////////////////

	/**
	 * Attribute contains global shadow color value for 3D borders and lines.
	 */
	protected Color globalColorBackgroundShadow;

	/**
	 * Parses the information out of the hashtable and sets the according varable.
	 * @param configUIHT
	 *            The Hashtable to parse.
	 */
	private void parseGlobalColorBackgroundShadow(Hashtable configUIHT) {
		try {
			String hexer = (String)configUIHT.get("GlobalColorBackgroundShadow");
			this.globalColorBackgroundShadow = Color.decode(hexer);
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorBackgroundShadow' in user interface config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorBackgroundShadow' in user interface config file.");
		}
	}

	// ///////////////////////////////////////////////
	// globalColorInfoBackgroundHighlight           //
	// /////////////////////////////////////////////

	/**
	 * Attribute contains global info highlight color value for 3D lines.
	 */
	protected Color globalColorInfoBackgroundHighlight;

	/**
	 * Parses the information out of the hashtable and sets the according varable.
	 * @param configUIHT
	 *            The Hashtable to parse.
	 */
	private void parseGlobalColorInfoBackgroundHighlight(Hashtable configUIHT) {
		try {
			String hexer = (String)configUIHT.get("GlobalColorInfoBackgroundHighlight");
			this.globalColorInfoBackgroundHighlight = Color.decode(hexer);
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorInfoBackgroundHighlight' in user interface config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorInfoBackgroundHighlight' in user interface config file.");
		}
	}

	// ///////////////////////////////////////////////
	// globalColorBackgroundHighlight               //
	// /////////////////////////////////////////////

	/**
	 * Attribute contains global highlight color value for 3D borders.
	 */
	protected Color globalColorBackgroundHighlight;

	/**
	 * Parses the information out of the hashtable and sets the according varable.
	 * @param configUIHT
	 *            The Hashtable to parse.
	 */
	private void parseGlobalColorBackgroundHighlight(Hashtable configUIHT) {
		try {
			String hexer = (String)configUIHT.get("GlobalColorBackgroundHighlight");
			this.globalColorBackgroundHighlight = Color.decode(hexer);
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorBackgroundHighlight' in user interface config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorBackgroundHighlight' in user interface config file.");
		}
	}

	// ///////////////////////////////////////////////
	// globalColorTextFieldWarningBackground        //
	// /////////////////////////////////////////////

	/**
	 * Attribute contains global color value for the background of textfields showing an error.
	 */
	protected Color globalColorTextFieldWarningBackground;

	/**
	 * Parses the information out of the hashtable and sets the according varable.
	 * @param configUIHT
	 *            The Hashtable to parse.
	 */
	private void parseGlobalColorTextFieldWarningBackground(Hashtable configUIHT) {
		try {
			String hexer = (String)configUIHT.get("GlobalColorTextFieldWarningBackground");
			this.globalColorTextFieldWarningBackground = Color.decode(hexer);
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorTextFieldWarningBackground' in user interface config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorTextFieldWarningBackground' in user interface config file.");
		}
	}


	// ////////////////////////////////////////////////////
	// Attributes with Objects                           //
	// ////////////////////////////////////////////////////

	private ConfigInfoPanel configInfoPanel;

	/**
	 * This object stores the line above the toolbar.
	 */
	private ConfigLayoutLinePanel topLine;

	/**
	 * Attribute for the ToolBar in the main window footer
	 */
	private JToolBar footToolBar;

	/**
	 * Attribute for the info text
	 */
	private JTextField infoTextField;

	/**
	 * Attribute for the picture icon.
	 * Shows the connection state to the database.
	 */
	private JButton databaseIsConectedButton;
	/**
	 * This model is held for the connection button. The layout shows the state with a label
	 * instead.
	 */
	private JToggleButton.ToggleButtonModel buttonModel;
	private JLabel databaseIsConectedLabel;

	/**
	 * Attribute for the image icon.
	 * Shows the connection state to the database.
	 */
	private ImageIcon databaseIsConectedImageIcon;
	private Image databaseServerConnectedImage;
	private Image databaseConnectedImage;
	private Image databaseNotConnectedImage;

	private JTextArea processListScrollPanelViewport;
	private ProcessFrame processFrame;

	public void setConfigInfoPanel(ConfigInfoPanel configInfoPanel){
		this.configInfoPanel = configInfoPanel;
	}
	// ////////////////////////////////////////////////////
	// Layout                                            //
	// ////////////////////////////////////////////////////
	
	public void layoutMake(){
		try {
			// The insets give the line a 1-pixel bottom edge. It draws with the background, shadow
			// and info highlight colors.
			topLine = new ConfigLayoutLinePanel(
					ConfigLayoutLinePanel.horizontal,
					new Insets(0, 0, 1, 0),
					globalColorBackground,
					globalColorBackgroundShadow,
					globalColorInfoBackgroundHighlight
			);

			// First make the ToolBar
			createFootIconToolBar();
			// Now assemble the elements to this layout frame
			this.setLayout(new BorderLayout());
			this.add(topLine, BorderLayout.NORTH);
			this.add(footToolBar, BorderLayout.CENTER);
			// This must come after createFootIconToolBar, which creates the icon and label this
			// call updates. The icon starts in the not-connected state.
			setDatabaseIsConected(false, false);
			this.setVisible(true);
		}
		catch (Exception e) {
			errorLog.warning("Error : " + e);
		}
	}

	public void updateLayout(){

	}

	private void createFootIconToolBar(){

		loadFootImages();

		// The bevel uses the highlight and shadow colors, so those must be parsed before
		// layoutMake runs.
		Border labelBorder =  BorderFactory.createBevelBorder(
				javax.swing.border.BevelBorder.LOWERED, globalColorBackgroundHighlight, globalColorBackgroundShadow
		);

		infoTextField = new JTextField("");
		infoTextField.setEditable(true);
		infoTextField.setEnabled(true);
		infoTextField.setFocusable(true);
		infoTextField.setBackground(globalColorBackground);

		databaseIsConectedImageIcon = new ImageIcon(databaseNotConnectedImage);
		databaseIsConectedLabel = new JLabel(databaseIsConectedImageIcon);
		databaseIsConectedLabel.setBackground(globalColorBackground);
		databaseIsConectedLabel.setBorder(labelBorder);

		footToolBar = new JToolBar();
		// Floating is turned off so the footer stays attached to its panel.
		footToolBar.setFloatable(false);
		footToolBar.setBackground(globalColorBackground);
		footToolBar.add(infoTextField);
		footToolBar.add(databaseIsConectedLabel);

	}

	private void loadFootImages(){
		try{
			// Prepare loading images file
			Toolkit toolkit = Toolkit.getDefaultToolkit();

			// Load DatabaseConnectedImage
			databaseConnectedImage = toolkit.getImage("pic/dbc-w24.gif");

			// Load DatabaseServerImage
			databaseServerConnectedImage = toolkit.getImage("pic/dbsc-w24.gif");

			// Load DatabaseNotConnectedImage
			databaseNotConnectedImage = toolkit.getImage("pic/dbnc-w24.gif");

			// Load all images
			MediaTracker mediaTracker = new MediaTracker(new Button());
			// All three images share tracker ID 0, so waitForAll blocks until every one has
			// finished loading or failed.
			mediaTracker.addImage(databaseConnectedImage, 0);
			mediaTracker.addImage(databaseServerConnectedImage, 0);
			mediaTracker.addImage(databaseNotConnectedImage, 0);

			try {
				// An interruption is ignored. Images still loading are then shown as they arrive.
				mediaTracker.waitForAll();
			}
			catch (Exception e) {}
		} catch (Exception e){
			errorLog.warning("Unable to load Image ");
		}

	}

	public void setProcessListScrollPanelViewport(JTextArea processListScrollPanelViewport){
		this.processListScrollPanelViewport = processListScrollPanelViewport;
	}

	public void setProcessFrame(ProcessFrame processFrame){
		this.processFrame = processFrame;
	}

	/**
	 * Call only after layoutMake; the icon and label are null before it runs, and this method does
	 * not catch that.
	 */
	public void setDatabaseIsConected(boolean isConnectedToDatabaseServer, boolean isConnectedToDatabase){

		// The database flag takes precedence over the server flag: (true, true) shows the
		// connected image, (true, false) the server image, and (false, false) the not-connected
		// image.
		if (isConnectedToDatabase) {
			databaseIsConectedImageIcon.setImage(databaseConnectedImage);
		} else if (isConnectedToDatabaseServer){
			databaseIsConectedImageIcon.setImage(databaseServerConnectedImage);
		} else {
			databaseIsConectedImageIcon.setImage(databaseNotConnectedImage);
		}


		// Only the image inside the icon is changed, so the label is repainted to show the new
		// picture.
		databaseIsConectedLabel.repaint();
	}

	/**
	 * The text is padded with one leading space. Error messages switch the field to the warning
	 * background and normal messages restore the standard background. Any other type leaves the
	 * background as it was.
	 */
	public void setFootText(String text, Integer messageType){
		try{
			infoTextField.setText(" "+text);
			if (messageType == ProcessInterface.MESSAGE_TYPE_ERROR) {
				infoTextField.setBackground(globalColorTextFieldWarningBackground);
			} else if (messageType == ProcessInterface.MESSAGE_TYPE_NORMAL){
				infoTextField.setBackground(globalColorBackground);
			}
		}
		catch (Exception e){
			errorLog.warning("Error : "+e.toString());
		}
	}

	/**
	 * This only delegates to the superclass. It exists to satisfy ProcessInterface.
	 */
	@Override	public Font getFont(){ return super.getFont();	}
	/**
	 * The methods from here to initUpdate meet ProcessInterface but do nothing for this panel.
	 */
	@Override   public void remove(MenuComponent comp){}

	public void insertText(String text, Integer messageType){}

	public void  toFront(){}
	public void setExtendedState(int state){}
	@Override	public void  setVisible(boolean v){}
	public void initUpdate(){}

	/**
	 * This returns the text area given to setProcessListScrollPanelViewport, or null if it was
	 * never set.
	 */
	public JTextArea getInnerTextArea(){ return processListScrollPanelViewport; }
	/**
	 * This returns the panel given to setConfigInfoPanel, or null if it was never set.
	 */
	public JPanel getInnerProcessPanel(){ return configInfoPanel; }

}
