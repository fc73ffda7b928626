/*
 * Builds a Swing panel where the user types a new sequence name beside a read-only list of the
 * existing names, with colours, font, texts and list height read from a configuration hashtable.
 * The setters for codeBase, configUIHT, actionListener, existingSequences and the initial text
 * must all be called before doInit, because layoutMake reads them once while building the
 * components. After that, every key release in the text field and every repaint runs verifyName.
 * verifyName compares the trimmed text, ignoring case, with the existing names. A duplicate
 * switches the field and the unique label to the warning colour and disables the OK button. close
 * or finalization removes the components and drops the references.
 */
package com.belsanex.c3fire.client.sequence.ui;

import com.belsanex.c3tool.tools.URLTools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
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
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * The EnterSequenceNamePanel is the panel where the user enters the name
 * of a new sequence, which must differ from the already existing ones.
 */
public class EnterSequenceNamePanel extends JPanel
		implements KeyListener {

	/**
	 * Looked up by name in initLoggers; errorLog receives every configuration parse failure raised
	 * while the layout is built.
	 */
	private Logger infoLog, traceLog, errorLog;


	/** Set the codeBase for loading application images */
	private URL codeBase;

	public void setCodeBase(URL codeBase) {
		this.codeBase = codeBase;

	}


	/** User interface configuration Hash Table*/
	private Hashtable configUIHT;

	/**
	 * Must be set before doInit; each configuration reader calls get on it, and a null table makes
	 * those calls throw, which their catch blocks swallow or log, leaving the defaults in place.
	 */
	public void setConfigUIHT(Hashtable configUIHT){
		this.configUIHT=configUIHT;
	}

	/** Parent action listener to use at the name text field and "ok" button */
	private ActionListener actionListener;

	/**
	 * The same listener is attached to both the text field, which fires it on Enter, and the OK
	 * button; the panel itself handles neither action.
	 */
	public void setActionListener(ActionListener actionListener) {
		this.actionListener = actionListener;
	}


	/** Currently existing sequences in Vector format */
	private Vector existingSequences;

	/**
	 * Elements are cast to String both when the list is built and on every name check, so any
	 * non-String element throws ClassCastException; the vector must stay non-null while the panel
	 * can repaint.
	 */
	public void setExistingSequences(Vector existingSequences){
		this.existingSequences=existingSequences;
	}





	/**
	 * Logger.getLogger returns the same logger for the same name, so these instances are shared
	 * with any other code asking for these names.
	 */
	private void initLoggers() {
		infoLog = Logger.getLogger("InfoLog");
		traceLog = Logger.getLogger("TraceLog-com.belsanex.c3fire.client.sequence.SequenceJFrame");
		errorLog = Logger.getLogger("ErrorLog");

	}



	/**
	 * Create the panel
	 */
	public EnterSequenceNamePanel() {
		initLoggers();
	}

	/**
	 * Call once, after all setters; layoutMake only adds components, so a second call stacks a
	 * second copy of the layout under the first.
	 */
	public void doInit(){
		layoutMake();
	}


	@Override
	protected void finalize(){
		// Runs the same cleanup as close when the garbage collector finalizes the panel.
		closeObject();
	}

	public void close(){
		closeObject();

	}

	private void closeObject(){
		// Components are removed first, while the references they need are still set; only then
		// are the shared references cleared.
		layoutDelete();
		actionListener=null;
		codeBase=null;
		configUIHT=null;
		existingSequences=null;
		errorLog=null;
		infoLog=null;

	}





// # LAYOUT MAKE SECTION #

	/* Layout in memory */
	private Font mainFont = null;

	private Color mainBackGroundColor ;
	private Color mainForeGroundColor ;
	private Color mainTextFieldBackGroundColor ;
	private Color mainTextFieldWarningBackGroundColor ;
	private Color mainBackGroundHighlightColor ;
	private Color mainBackGroundShadowColor ;


	private void setMainFont(Hashtable configUIHT){
		// The size goes through new Integer(String), so a missing or non-numeric value throws and
		// is logged; mainFont then keeps its previous value, null at first.
		try {
			mainFont = new Font(
					(String) configUIHT.get("MainFontName"),
					Font.PLAIN, 
					new Integer((String) configUIHT.get("MainFontSize")).intValue());
		} catch (Exception e) {
			errorLog.warning("Unable to parse 'MainFontName' or 'MainFontSize'.");
		}

	}

	private void setMainBackGroundColor(Hashtable configUIHT){
		try {
			// Color.decode accepts forms such as "#336699" (RGB 51,102,153) or "0x336699"; a
			// malformed string hits the first catch, while a missing key passes null to decode and
			// lands in the general catch. In both cases the field keeps null.
			mainBackGroundColor =  Color.decode((String) configUIHT.get("MainBackGroundColor"));

		} catch(java.lang.NumberFormatException e){
			errorLog.severe("Unable to decode valuepair 'MainBackGroundColor' in user interface config file.");
		} catch(Exception e) {
			errorLog.severe("Unable to get variable 'MainBackGroundColor' in user interface config file.");
		}
	}


	private void setMainForeGroundColor(Hashtable configUIHT){
		try {
			mainForeGroundColor =  Color.decode((String) configUIHT.get("MainForeGroundColor"));
		} catch(java.lang.NumberFormatException e){
			errorLog.severe("Unable to decode valuepair 'MainForeGroundColor' in user interface config file.");
		} catch(Exception e){
			errorLog.severe("Unable to get variable 'MainForeGroundColor' in user interface config file.");
		}
	}


	private void setMainTextFieldBackGroundColor(Hashtable configUIHT){
		try {
			mainTextFieldBackGroundColor =  Color.decode((String) configUIHT.get("MainTextFieldBackGroundColor"));
		} catch(java.lang.NumberFormatException e){
			errorLog.severe("Unable to decode valuepair 'MainTextFieldBackGroundColor' in user interface config file.");
		} catch(Exception e) {
			errorLog.severe("Unable to get variable 'MainTextFieldBackGroundColor' in user interface config file.");
		}
	}


	private void setMainTextFieldWarningBackGroundColor(Hashtable configUIHT){
		try {
			mainTextFieldWarningBackGroundColor =  Color.decode((String) configUIHT.get("MainTextFieldWarningBackGroundColor"));
		} catch(java.lang.NumberFormatException e){
			errorLog.severe("Unable to decode valuepair 'MainTextFieldWarningBackGroundColor' in user interface config file.");
		} catch(Exception e) {
			errorLog.severe("Unable to get variable 'MainTextFieldWarningBackGroundColor' in user interface config file.");
		}
	}

	private void setMainBackGroundHighlightColor(Hashtable configUIHT){
		try {
			mainBackGroundHighlightColor =  Color.decode((String) configUIHT.get("MainBackGroundHighlightColor"));
		} catch(java.lang.NumberFormatException e){
			errorLog.severe("Unable to decode valuepair 'MainBackGroundHighlightColor' in user interface config file.");
		} catch(Exception e) {
			errorLog.severe("Unable to get variable 'MainBackGroundHighlightColor' in user interface config file.");
		}
	}

	private void setMainBackGroundShadowColor(Hashtable configUIHT){
		try {
			mainBackGroundShadowColor =  Color.decode((String) configUIHT.get("MainBackGroundShadowColor"));
		} catch(java.lang.NumberFormatException e){
			errorLog.severe("Unable to decode valuepair 'MainBackGroundShadowColor' in user interface config file.");
		} catch(Exception e) {
			errorLog.severe("Unable to get variable 'MainBackGroundShadowColor' in user interface config file.");
		}
	}

	/**
	 * Default used when the configuration value is missing or unparseable.
	 */
	private Dimension frameSize = new Dimension(1024,768);

	private void setFrameSize(Hashtable configUIHT){
		String dimensionX =""; String dimensionY = ""; 
		try{
			// Expects "width,height": "800,600" gives separatorPos 3, dimensionX "800" and
			// dimensionY "600". Without a comma, indexOf returns -1 and substring(0,-1) throws. "
			// 600" with a space fails new Integer. Either failure keeps the previous size and logs
			// both parts.
			String sizeSt = (String) configUIHT.get("com.belsanex.c3fire.client.sequence.ui.EnterSequenceNamePanel-FrameSize");
			int separatorPos = sizeSt.indexOf(",");
			dimensionX = sizeSt.substring(0,separatorPos);
			dimensionY = sizeSt.substring(separatorPos+1,sizeSt.length());
			frameSize= new Dimension ( new Integer(dimensionX).intValue(),
					new Integer(dimensionY).intValue());
		} catch  (Exception e){
			errorLog.warning
			("Unable to parse 'com.belsanex.c3fire.client.sequence.ui.EnterSequenceNamePanel-FrameSize', "+
			"dimensionX='"+dimensionX+"', dimensionY='"+dimensionY+"'");
		}

	}

	private String title = "";
	private JLabel headLabel;
		public void setTitle(Hashtable ht){
		// A missing key stores null here, since Hashtable.get returns null and the cast accepts
		// it; exceptions, such as a null table, are ignored silently and keep the previous text.
		// The three label-text setters below follow the same pattern.
		try {String sn =(String) ht.get("com.belsanex.c3fire.client.sequence.ui.EnterSequenceNamePanel-Title");
		title = sn;
		} catch (Exception e){}
	}
	
	public String headLabelSt = "";
	private JLabel namesLabel;
	public void setHeadLabelSt(Hashtable ht){
		try {String sn =(String) ht.get("com.belsanex.c3fire.client.sequence.ui.EnterSequenceNamePanel-HeadLabelText");
		headLabelSt = sn;
		} catch (Exception e){}
	}
	
	public String namesLabelSt = "";
	private JLabel uniqueLabel;
	public void setNamesLabelSt(Hashtable ht){
		try {String sn =(String) ht.get("com.belsanex.c3fire.client.sequence.ui.EnterSequenceNamePanel-NamesLabelText");
		namesLabelSt = sn;
		} catch (Exception e){}
	}

	public String uniqueLabelSt = "";
	public JButton okButton;
	public void setUniqueLabelSt(Hashtable ht){
		try {String sn =(String) ht.get("com.belsanex.c3fire.client.sequence.ui.EnterSequenceNamePanel-UniqueLabelText");
		uniqueLabelSt = sn;
		} catch (Exception e){}
	}

	public String okButtonSt = "";
	public JTextField nameTextField;
	public void setOkButtonSt(Hashtable ht){
		try {
			// Reads its text from a key under the SelectNewSequencePanel prefix, so this button's
			// caption follows that configuration entry.
			String sn =(String) ht.get("com.belsanex.c3fire.client.sequence.ui.SelectNewSequencePanel-OkButtonText");
			okButtonSt = sn;
		} catch (Exception e){}
	}
	
	// # ATTENTION text field ##
	
	private String nameTextFieldSt = "";
	/**
	 * Only read when the text field is created in layoutMake, so it must be set before doInit to
	 * take effect.
	 */
	public void setNameTextFieldSt(String nameTextFieldSt) {
		this.nameTextFieldSt = nameTextFieldSt;
	}


	private JPanel namesPanel;



	/**
	 * Default of 10, overridden from configuration; it sets both the list's visible row count and
	 * the list panel's height.
	 */
	private int numberOfNameRows = 10;

	
	private void setNumberOfNameRows (Hashtable configUIHT){
		try {
			// The Integer is unboxed into the int field; a missing or non-numeric value throws, is
			// logged, and keeps the current count.
			this.numberOfNameRows = 
				(new Integer((String)configUIHT.get("com.belsanex.c3fire.client.sequence.ui.EnterSequenceNamePanel-NumberOfNameRows")));
		} catch (Exception e){
			errorLog.warning("Unable to parse 'com.belsanex.c3fire.client.sequence.ui.EnterSequenceNamePanel-NumberOfNameRows'.");
		}
	}

	private void layoutMake(){

		// # CREATE PANELS #
		
		// Update the layout variables from the configuration file
		setMainFont (configUIHT);
		// All configuration values are read before any component is created, because each
		// component copies the fields at creation time.
		setMainBackGroundColor(configUIHT);
		setMainBackGroundShadowColor(configUIHT);
		setMainBackGroundHighlightColor(configUIHT);
		setMainForeGroundColor(configUIHT);
		setMainTextFieldBackGroundColor(configUIHT);
		setMainTextFieldWarningBackGroundColor(configUIHT);
		setTitle(configUIHT);
		setHeadLabelSt(configUIHT);
		setNamesLabelSt(configUIHT);
		setUniqueLabelSt(configUIHT);
		setOkButtonSt(configUIHT);
		setNumberOfNameRows(configUIHT);
		
		// Load the water stamp
		loadWaterStamp (codeBase);

		// Deploy the configuration settings to components
		this.setFont(mainFont);
		this.setBackground(mainBackGroundColor);
		this.setForeground(mainForeGroundColor);
		
		// The vertical BoxLayout stacks children top-down in add order: spacer, head label, unique
		// label, spacer, field row, spacer, names label, list panel, spacer.
		this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));

		this.add(Box.createRigidArea(new Dimension(80, 80)));


		// Each label is built inside its own try, so a failure is logged and the rest of the
		// layout is still built.
		try{
			headLabel = new JLabel(headLabelSt, SwingConstants.CENTER);
			headLabel.setFont(mainFont);
			headLabel.setBackground(mainBackGroundColor);
			headLabel.setForeground(mainForeGroundColor );
			headLabel.setBorder(BorderFactory.createEmptyBorder(10,50,5,50));
			headLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
			this.add(headLabel);
		} catch (Exception e) {
			errorLog.warning("Unable to create headLabel");
		}

		try{
			uniqueLabel = new JLabel(uniqueLabelSt, SwingConstants.CENTER);
			uniqueLabel.setFont(mainFont);
			uniqueLabel.setBackground(mainBackGroundColor);
			uniqueLabel.setForeground(mainForeGroundColor );
			uniqueLabel.setBorder(BorderFactory.createEmptyBorder(10,50,5,50));
			uniqueLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
			this.add(uniqueLabel);
		} catch (Exception e) {
			errorLog.warning("Unable to create uniqueLabel");
		}
		
		this.add(Box.createRigidArea(new Dimension(30, 30)));

		
		
// # ATTENTION text field panel ##
		
		final JPanel nameTextFieldPanel = new JPanel();
		nameTextFieldPanel.setFont(mainFont);
		nameTextFieldPanel.setBackground(mainBackGroundColor);
		nameTextFieldPanel.setForeground(mainForeGroundColor);

		nameTextFieldPanel.setLayout(new BoxLayout(nameTextFieldPanel,BoxLayout.X_AXIS));
		nameTextFieldPanel.setBorder(BorderFactory.createEmptyBorder(10,30,10,30));
		this.add(nameTextFieldPanel);
	
	// # The text input field
		
		nameTextField = new JTextField(nameTextFieldSt, 30);
		nameTextField.setFont(mainFont);
		nameTextField.setForeground(mainForeGroundColor );
		nameTextField.setEnabled(true);
		nameTextField.setVisible(true);
		nameTextField.addActionListener(actionListener);
		nameTextField.addKeyListener(this);
		nameTextField.setAlignmentX(Component.CENTER_ALIGNMENT);
		// Pinning the preferred, minimum and maximum size to the 30-column preferred size stops
		// the horizontal BoxLayout from stretching the field across the row; the width is reused
		// for the list panel.
		int nameTextFieldWidth = nameTextField.getPreferredSize().width;
		int nameTextFieldHight = nameTextField.getPreferredSize().height;
		nameTextField.setPreferredSize(new Dimension (
				nameTextFieldWidth, nameTextFieldHight));
		nameTextField.setMinimumSize(new Dimension (
				 nameTextFieldWidth, nameTextFieldHight));
		nameTextField.setMaximumSize(new Dimension (
				nameTextFieldWidth, nameTextFieldHight));
		
		nameTextFieldPanel.add(nameTextField);

		nameTextFieldPanel.add(Box.createRigidArea(new Dimension(10, 10)));
		
	// # the ok button 
		
		okButton = new JButton(okButtonSt);
		okButton.setFont(mainFont);
		okButton.setBackground(mainBackGroundColor);
		okButton.setForeground(mainForeGroundColor );
		okButton.setEnabled(true);
		okButton.setVisible(true);
		okButton.addActionListener(actionListener);
		okButton.setAlignmentX(Component.CENTER_ALIGNMENT);
		nameTextFieldPanel.add(okButton);
		
		this.add(Box.createRigidArea(new Dimension(30, 30)));




// # SELECT SEQUENCE LIST #

// # SEQUENCE LIST LABEL #
		
		try{
			namesLabel = new JLabel(namesLabelSt, SwingConstants.CENTER);
			namesLabel.setFont(mainFont);
			namesLabel.setBackground(mainBackGroundColor);
			namesLabel.setForeground(mainForeGroundColor );
			namesLabel.setBorder(BorderFactory.createEmptyBorder(10,10,5,10));
			namesLabel.setAlignmentX(Component.CENTER_ALIGNMENT);

			this.add(namesLabel);
		} catch (Exception e) {
			errorLog.warning("Unable to create headLabel 1");
		}

		
// # SELECT SEQUENCE LIST BOX #

		final JPanel nameListPanel = new JPanel();
		nameListPanel.setFont(mainFont);
		nameListPanel.setBackground(mainBackGroundColor);
		nameListPanel.setForeground(mainForeGroundColor);

		nameListPanel.setLayout(new BoxLayout(nameListPanel,BoxLayout.Y_AXIS));
		nameListPanel.setBorder(BorderFactory.createEmptyBorder(10,30,10,30));
		int nameListPanelWidth= nameTextFieldWidth;
		// With a field 20 px high and 10 rows, the list panel is fixed at 20*10+5 = 205 px high.
		int nameListPanelHight= nameTextFieldHight*numberOfNameRows+5;
		nameListPanel.setPreferredSize(new Dimension (
					nameListPanelWidth, nameListPanelHight));
		nameListPanel.setMinimumSize(new Dimension (
				nameListPanelWidth, nameListPanelHight));
		nameListPanel.setMaximumSize(new Dimension (
				nameListPanelWidth, nameListPanelHight));
		this.add(nameListPanel);

		// nameList 
		
		String [] names = new String[existingSequences.size()];
		for (int i =0; i<existingSequences.size(); i++){
			names[i]= (String)existingSequences.elementAt(i);
		}
		JList nameList = new	JList(names);

		nameList.setFont(mainFont);
		nameList.setBackground(mainBackGroundColor);
		nameList.setForeground(mainForeGroundColor);

		nameList.setEnabled(true);
		// Not focusable, and its selection colours equal its normal colours, so a click leaves no
		// visible selection; the list serves only as a display of taken names.
		nameList.setFocusable(false);
		
		// The following two settings should make the list look non-selectable	
		nameList.setSelectionBackground(nameList.getBackground());
		nameList.setSelectionForeground(nameList.getForeground());

		nameList.setVisibleRowCount(numberOfNameRows);
		int nameListWidth=nameList.getPreferredSize().width;
		int nameListHight=nameTextFieldHight*numberOfNameRows;

		JScrollPane nameListScrollPane = new JScrollPane(nameList);

		nameListPanel.add(nameListScrollPane);

		
		
		this.add(Box.createRigidArea(new Dimension(50, 50)));




		// Runs the name check once at the end, so an initial text that is already taken shows the
		// warning state before any key is pressed.
		layoutUpdate();
	}


	
	/** Update the layout 
	 * Verifies the entered name and revalidates the components.
	 */

	public void layoutUpdate(){
		// Needs layoutMake to have run: before doInit, or after layoutDelete, nameTextField is
		// null and this throws NullPointerException.
		verifyName();
		this.validate();
		this.invalidate();

	}


	

	/** Clear and delete layout
	 * Remove all component and set all placeholder variables as well
	 * as instantiated objects to null
	 */
	public void layoutDelete(){

		// Hides the panel and removes every child, then drops the references; after this, the name
		// check cannot run, since the field, label and button are null.
		this.setVisible(false);
		this.removeAll();

		mainBackGroundColor = null;
		mainBackGroundHighlightColor = null;
		mainBackGroundShadowColor = null;
		mainFont = null;
		mainForeGroundColor = null; 
		mainTextFieldBackGroundColor = null;
		mainTextFieldWarningBackGroundColor = null;
		headLabel = null; 
		headLabelSt = null;
		frameSize = null;
		
		namesLabel = null;
		namesLabelSt = null;
		namesPanel = null;

		nameTextField = null;
		nameTextFieldSt = null;

		okButton = null;			
		okButtonSt = null;

		uniqueLabel = null;
		uniqueLabelSt = null;
		
		title = null;

		waterStampImage = null;
	}

	

// ## USER INTERFACE METHODS ##

	  @Override
	  public void paintComponent(Graphics g)
	    {
	        // The background is filled first, then the name state is refreshed on every repaint,
	        // and the stamps are drawn last so they sit on top of the background.
	        super.paintComponent(g);         //paint background
	        this.layoutUpdate();
	        drawWaterStamp(g);
	    }
	  

// ## SUPPORT ACTIONS METHOD ##

	/* Verify Name
 * Check if the name in the text field is existing or not and set the 
 * required user interface activities
 */

	private void verifyName() {

		// In the duplicate case the OK button is disabled, but the text field's own Enter action
		// still reaches actionListener, since that listener is attached to the field directly.
		if (existName(nameTextField.getText())){
			nameTextField.setBackground(mainTextFieldWarningBackGroundColor);
			uniqueLabel.setBackground(mainTextFieldWarningBackGroundColor);
			okButton.setEnabled(false);
		}else {
			nameTextField.setBackground(mainTextFieldBackGroundColor);
			uniqueLabel.setBackground(mainBackGroundColor);
			okButton.setEnabled(true);
		}
	}


	/** Check if the name is already existing within existingSequences*/
	private boolean existName(String name){
		// Only the typed text is trimmed; stored names are compared as they are. "  Alpha "
		// matches "alpha", but typed "alpha" does not match a stored " alpha". An empty field
		// matches only an empty stored name.
		name =name.trim();
		for (int i = 0; i < existingSequences.size(); i++){
			if (name.equalsIgnoreCase((String)existingSequences.elementAt(i))){
				return true;
			}
		}
		return false;
	}

	
	// ## WATER STAMP ##
	
	/** Load the graphic to display on the page background */
	private Image waterStampImage;
	private void loadWaterStamp(URL codeBase){

		// Only MalformedURLException is caught; when it occurs, waterStampImage stays null and
		// drawWaterStamp skips all drawing.
		URLTools urlTool = new URLTools();

		try {
			// A null codeBase concatenates as the text "null", giving "nullpic/WaterStamp.gif".
			waterStampImage = urlTool.getImage(codeBase + "pic/WaterStamp.gif", this);
		}catch (MalformedURLException e){
			errorLog.warning("Unable to load water stamp image, java.net.MalformedURLException:"+
					" url='"+codeBase +"pic/WaterStamp.gif"+"'");
		}

	}

// ## DRAW WATER STAMP ##
/** Draw the water stamp in the four corners */
private void drawWaterStamp(Graphics g){

	// The image stays null when it could not be loaded
	if (waterStampImage == null) {
		return;
	}
	// Margins are 25 px from the left and right and 20 px from the top and bottom. With a 1024x768
	// panel and a 100x50 image, the lower-right stamp lands at (1024-100-25, 768-50-20) = (899,
	// 698). getWidth(this) and getHeight(this) return -1 while the size is still unknown, shifting
	// the right and bottom stamps by one pixel outward. Passing this as observer lets the panel
	// repaint as more image data arrives.
	int hor = 25;
	int ver = 20;
	g.drawImage(waterStampImage,  // upper left
			hor,ver,
			this);
	g.drawImage(waterStampImage, // lower right
			this.getWidth()-waterStampImage.getWidth(this) - hor,this.getHeight()-waterStampImage.getHeight(this) - ver,
			this);
	g.drawImage(waterStampImage, // lower left
			hor,this.getHeight()-waterStampImage.getHeight(this) - ver,
			this);
	g.drawImage(waterStampImage, // upper right
			this.getWidth()-waterStampImage.getWidth(this) - hor, ver,
			this);
}


	/**
	 * Only keyReleased acts; by release the text field has applied the keystroke, so getText
	 * already includes the new character.
	 */
	public void keyTyped(KeyEvent e) {
		// ignored	
	}

	public void keyPressed(KeyEvent e) {
		// ignored
	}

	/* Read key entries in the in-put field is necessary in order to change the
	 * in-put field color when the requested new sequence name already existing.
	 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
	 */
	public void keyReleased(KeyEvent e) {
		verifyName();
	}

}
