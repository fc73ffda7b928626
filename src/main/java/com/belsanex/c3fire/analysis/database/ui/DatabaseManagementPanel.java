/*
 * Builds a Swing form for entering database connection details (database name, user, password) and
 * for asking for a new database, with every visible text read from a language table and replaced
 * by a built-in English default when absent. The constructor only fetches the loggers; doInit must
 * be called afterwards to run layoutMake, which reads the inherited text and database tables,
 * creates all components and registers this panel as listener on both buttons. Pressing either
 * button disables the controls through setEnabled and passes the entered values to the inherited
 * database manager; cancelling the new-database dialog enables them again. Each text is parsed
 * just before its component is created, by near-identical parse methods that share one fallback
 * rule.
 */
package com.belsanex.c3fire.analysis.database.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Fields such as errorLog, configUIHT, configDBHT, the global colours and font, analysisFrame and
 * databaseMgr are not declared in this class and so come from DatabaseBasePanel; layoutMake and
 * the button handlers use them directly, so they must be set before those run.
 */
public class DatabaseManagementPanel extends DatabaseBasePanel  implements ActionListener
{

	private JLabel headLabel1;
	
	/**
	 * Logger.getLogger returns the one shared logger registered under each name, so these messages
	 * reach the same handlers as any other code asking for "InfoLog" or "ErrorLog"; errorLog is
	 * used by every parse method and by layoutMake, so this runs first in the constructor.
	 */
	private void initLoggers() {
	  infoLog = Logger.getLogger("InfoLog");
	  errorLog = Logger.getLogger("ErrorLog");
	}
	
	/**
	 * No components exist after construction; the form is only built when doInit runs layoutMake.
	 */
	public DatabaseManagementPanel() {
  	initLoggers();
  }	
	
	/**
	 * super.doInit runs before layoutMake, so anything the base class prepares there is in place
	 * before layoutMake reads configUIHT and configDBHT; repaint then draws the newly added
	 * components.
	 */
	public void doInit() {
    super.doInit(); 
    layoutMake();
    repaint();
  }
	
  /**
   * Starts as an empty string, which the fallback check below treats like a missing value.
   */
  private String headLabel1Text = "";
	/**
	 * Looks up the heading under its fully qualified key and casts it to String. A missing key
	 * yields null; a value of another type throws ClassCastException and a null table throws
	 * NullPointerException, both caught by the general handler and logged, leaving the field at
	 * its previous value. The check after the try then turns null, an empty string or the word
	 * null in any letter case into the default, so a value "NULL" becomes "DataBase
	 * Configuration".
	 */
	private void parseHeadLabel1Text(Hashtable configUIHT) {
    try {
	    headLabel1Text = (String)configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-HeadLabel1Text");
    }
    catch (NumberFormatException e) {
      errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-HeadLabel1Text' in language config file.");
    }
    catch (Exception e) {
      errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-HeadLabel1Text' in language config file.");
    }
    if ((headLabel1Text == null)||(headLabel1Text.length() == 0)||( headLabel1Text.equalsIgnoreCase("null") )) {
    	headLabel1Text = "DataBase Configuration";
    }
  }
	
	
  private JLabel headLabel2;
  private String headLabel2Text="";
	/**
	 * Same lookup and fallback as parseHeadLabel1Text under the HeadLabel2Text key; its default
	 * equals the first heading's default, so both heading lines show the same text when neither
	 * key is present.
	 */
	private void parseHeadLabel2Text(Hashtable configUIHT) {
    try {
	    headLabel2Text = (String)configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-HeadLabel2Text");
    }
    catch (NumberFormatException e) {
      errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-HeadLabel2Text' in language config file.");
    }
    catch (Exception e) {
      errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-HeadLabel2Text' in language config file.");
    }
    if ((headLabel2Text == null)||(headLabel2Text.length() == 0)||( headLabel2Text.equalsIgnoreCase("null") )) {
    	headLabel2Text = "DataBase Configuration";
    }
  }    
  
  
  
  private JButton connectButton;
  private String connectButtonText="";
  
  /**
   * Label of the button that requests a connection; the fallback gives "Update" when the key is
   * missing or blank.
   */
  private void parseConnectButtonText(Hashtable configUIHT) {
    try {
    	connectButtonText = (String)configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-ConnectButtonText");
    }
    catch (NumberFormatException e) {
      errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-ConnectButtonText' in language config file.");
    }
    catch (Exception e) {
      errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-ConnectButtonText' in language config file.");
    }
    if ((connectButtonText == null)||(connectButtonText.length() == 0)||( connectButtonText.equalsIgnoreCase("null") )) {
    	connectButtonText = "Update";
    }
  }
  
  private JLabel databaseNameLabel;
  
  /**
   * Starts as null rather than an empty string, which makes no difference because the fallback
   * check handles null as well.
   */
  private String databaseNameLabelText;
  
  private void parseDatabaseNameLabelText(Hashtable configUIHT) {
    try {
    	databaseNameLabelText = (String)configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-DatabaseNameLabelText");
    }
    catch (NumberFormatException e) {
      errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-DatabaseNameLabelText' in language config file.");
    }
    catch (Exception e) {
      errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-DatabaseNameLabelText' in language config file.");
    }
    if ((databaseNameLabelText == null)||(databaseNameLabelText.length() == 0)||( databaseNameLabelText.equalsIgnoreCase("null") )) {
    	databaseNameLabelText = "Database Name";
    }
  }
  private JTextField databaseNameTextField;
  
  private JLabel userLabel;
    
  private String userLabelText;
  
  private void parseUserLabelText(Hashtable configUIHT) {
    try {
    	userLabelText = (String)configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-UserLabelText");
    }
    catch (NumberFormatException e) {
      errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-UserLabelText' in language config file.");
    }
    catch (Exception e) {
      errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-UserLabelText' in language config file.");
    }
    if ((userLabelText == null)||(userLabelText.length() == 0)||( userLabelText.equalsIgnoreCase("null") )) {
    	userLabelText = "User";
    }
  }
  
  private JTextField userTextField;
  
  private JLabel passwordLabel;
  
  private String passwordLabelText;
  
  private void parsePasswordLabelText(Hashtable configUIHT) {
    try {
    	passwordLabelText = (String)configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-PasswordLabelText");
    }
    catch (NumberFormatException e) {
      errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-PasswordLabelText' in language config file.");
    }
    catch (Exception e) {
      errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-PasswordLabelText' in language config file.");
    }
    if ((passwordLabelText == null)||(passwordLabelText.length() == 0)||( passwordLabelText.equalsIgnoreCase("null") )) {
    	passwordLabelText = "Password";
    }
  }
  
  private JTextField passwordTextField;
  
  private JButton createNewDatabaseButton;
  private String createNewDatabaseButtonText="";
  
  /**
   * The key here ends in CreateNewDatabaseButton with no Text suffix, unlike most of the other
   * keys, so the language file must use exactly this spelling.
   */
  private void parseCreateNewDatabaseButtonText(Hashtable configUIHT) {
    try {
    	createNewDatabaseButtonText = (String)configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-CreateNewDatabaseButton");
    }
    catch (NumberFormatException e) {
      errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-CreateNewDatabaseButton' in language config file.");
    }
    catch (Exception e) {
      errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-CreateNewDatabaseButton' in language config file.");
    }
    if ((createNewDatabaseButtonText == null)||(createNewDatabaseButtonText.length() == 0)||( createNewDatabaseButtonText.equalsIgnoreCase("null") )) {
    	createNewDatabaseButtonText = "Create new database";
    }
  }
  
  private String createNewDatabaseDialogTitleText="";
  
  /**
   * Supplies the title of the input dialog opened by openCreateNewDatabaseDialog.
   */
  private void parseCreateNewDatabaseDialogTitleText(Hashtable configUIHT) {
    try {
    	 createNewDatabaseDialogTitleText = (String)configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-CreateNewDatabaseDialogTitle");
    }
    catch (NumberFormatException e) {
      errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-CreateNewDatabaseDialogTitle' in language config file.");
    }
    catch (Exception e) {
      errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-CreateNewDatabaseDialogTitle' in language config file.");
    }
    if ((createNewDatabaseDialogTitleText == null)||(createNewDatabaseDialogTitleText.length() == 0)||( createNewDatabaseDialogTitleText.equalsIgnoreCase("null") )) {
    	createNewDatabaseDialogTitleText = "Create new database";
    }
  }
  
  
  private String createNewDatabaseDialogLabelText="";
  
  /**
   * Supplies the message of the new-database dialog; unlike the other parse methods it also turns
   * written escape sequences into real control characters, because a config value cannot easily
   * hold a line break.
   */
  private void parseCreateNewDatabaseDialogLabelText(Hashtable configUIHT) {
    try {
    	createNewDatabaseDialogLabelText = (String)configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-CreateNewDatabaseDialogLabel");
    }
    catch (NumberFormatException e) {
      errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-CreateNewDatabaseDialogLabel' in language config file.");
    }
    catch (Exception e) {
      errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-CreateNewDatabaseDialogLabel' in language config file.");
    }
    if ((createNewDatabaseDialogLabelText == null)||(createNewDatabaseDialogLabelText.length() == 0)||( createNewDatabaseDialogLabelText.equalsIgnoreCase("null") )) {
    	createNewDatabaseDialogLabelText = "Create new database\nEnter Database name";
    }
    
    // Replaces each two-character sequence backslash n with one newline; skipping i+2 drops both
    // characters. For a value Create\nName with a literal backslash, i is 6 and the result is
    // "Create", a newline, then "Name". The loop repeats until no sequence remains.
    while (createNewDatabaseDialogLabelText.indexOf("\\n") >= 0) {
      int i = createNewDatabaseDialogLabelText.indexOf("\\n");
      createNewDatabaseDialogLabelText = createNewDatabaseDialogLabelText.substring(0, i) + '\n' + createNewDatabaseDialogLabelText.substring(i+2, createNewDatabaseDialogLabelText.length());
    }
    // Backslash r and backslash t are handled the same way after newlines; the default text
    // already holds a real newline, so it passes through all three loops unchanged.
    while (createNewDatabaseDialogLabelText.indexOf("\\r") >= 0) {
      int i = createNewDatabaseDialogLabelText.indexOf("\\r");
      createNewDatabaseDialogLabelText = createNewDatabaseDialogLabelText.substring(0, i) + '\r' + createNewDatabaseDialogLabelText.substring(i+2, createNewDatabaseDialogLabelText.length());
    }
    while (createNewDatabaseDialogLabelText.indexOf("\\t") >= 0) {
      int i = createNewDatabaseDialogLabelText.indexOf("\\t");
      createNewDatabaseDialogLabelText = createNewDatabaseDialogLabelText.substring(0, i) + '\t' + createNewDatabaseDialogLabelText.substring(i+2, createNewDatabaseDialogLabelText.length());
    }
  }
  
  
  /**
   * Builds the whole form from top to bottom: heading block, a label column beside a text-field
   * column, then two single-button rows. Everything sits in one try block, so an exception at any
   * step is logged and every component after that step is left uncreated.
   */
  protected void layoutMake() {
    try {
      super.layoutMake();
      
      // The dialog texts are parsed here, at build time, so they are ready whenever the create
      // button is pressed later.
      parseCreateNewDatabaseDialogLabelText(configUIHT);
      
      parseCreateNewDatabaseDialogTitleText(configUIHT);
      
      parseHeadLabel1Text(configUIHT);
      
      headLabel1 = new JLabel(headLabel1Text);
      this.headLabel1.setBackground(this.globalColorBackground);
      this.headLabel1.setForeground(this.globalColorForeground);
      this.headLabel1.setFont(this.globalFont);
      
      // Glue on both sides of the label centres it horizontally within its row.
      JPanel headLabelPanel1X = new JPanel();
      headLabelPanel1X.setLayout(new BoxLayout(headLabelPanel1X, BoxLayout.X_AXIS));
      headLabelPanel1X.setBackground(this.globalColorBackground);
      headLabelPanel1X.add(Box.createHorizontalGlue());
      headLabelPanel1X.add(headLabel1);
      headLabelPanel1X.add(Box.createHorizontalGlue());
      
      parseHeadLabel2Text(configUIHT);
      
      headLabel2 = new JLabel(headLabel2Text);
      this.headLabel2.setBackground(this.globalColorBackground);
      this.headLabel2.setForeground(this.globalColorForeground);
      this.headLabel2.setFont(this.globalFont);
       
      
      JPanel headLabelPanel2X = new JPanel();
      headLabelPanel2X.setLayout(new BoxLayout(headLabelPanel2X, BoxLayout.X_AXIS));
      headLabelPanel2X.setBackground(this.globalColorBackground);      
      headLabelPanel2X.add(Box.createHorizontalGlue());
      headLabelPanel2X.add(headLabel2);      
      headLabelPanel2X.add(Box.createHorizontalGlue());
      
      
      // Stacks the two heading rows vertically with a fixed 10-pixel gap between them.
      JPanel headLabelPanel = new JPanel();
      headLabelPanel.setLayout(new BoxLayout(headLabelPanel, BoxLayout.Y_AXIS));
      headLabelPanel.setBackground(this.globalColorBackground);       
      headLabelPanel.add(headLabelPanel1X);      
      headLabelPanel.add(Box.createRigidArea(new Dimension(0, 10)));
      headLabelPanel.add(headLabelPanel2X);
      
     
      
      //Name of Database
      parseDatabaseNameLabelText(configUIHT);
      
      databaseNameLabel = new JLabel(databaseNameLabelText+" :");
      databaseNameLabel.setBackground(this.globalColorBackground);
      databaseNameLabel.setForeground(this.globalColorForeground);
      databaseNameLabel.setFont(this.globalFont);
      
      // Pre-filled from the database table's DataBaseName entry and sized for 30 columns; a
      // missing entry gives null, which leaves the field empty.
      databaseNameTextField = new JTextField(((String)configDBHT.get("DataBaseName")), 30);
      databaseNameTextField.setBackground(this.globalColorTextFieldBackground);
      databaseNameTextField.setForeground(this.globalColorTextFieldForeground);
      databaseNameTextField.setFont(this.globalFont);
      // The field's natural size is read once and set as preferred, minimum and maximum, so
      // BoxLayout keeps it at that size instead of stretching it to fill the row.
      int nameTextFieldWidth = databaseNameTextField.getPreferredSize().width;
      int nameTextFieldHight = databaseNameTextField.getPreferredSize().height;
      this.databaseNameTextField.setPreferredSize(new Dimension(nameTextFieldWidth,nameTextFieldHight));
      this.databaseNameTextField.setMinimumSize(new Dimension(nameTextFieldWidth,nameTextFieldHight));
      this.databaseNameTextField.setMaximumSize(new Dimension(nameTextFieldWidth,nameTextFieldHight));
      
      
      //User
      parseUserLabelText(configUIHT);
      userLabel = new JLabel(userLabelText+" :");
      userLabel.setBackground(this.globalColorBackground);
      userLabel.setForeground(this.globalColorForeground);
      userLabel.setFont(this.globalFont);
      
      userTextField = new JTextField((String)configDBHT.get("User"),30);
      userTextField.setBackground(this.globalColorTextFieldBackground);
      userTextField.setForeground(this.globalColorTextFieldForeground);
      userTextField.setFont(this.globalFont);
      int userTextFieldWidth = userTextField.getPreferredSize().width;
      int userTextFieldHight = userTextField.getPreferredSize().height;
      // Pinned to the name field's measured size, so all three text fields come out the same width
      // and height.
      this.userTextField.setPreferredSize(new Dimension(nameTextFieldWidth,nameTextFieldHight));
      this.userTextField.setMinimumSize(new Dimension(nameTextFieldWidth,nameTextFieldHight));
      this.userTextField.setMaximumSize(new Dimension(nameTextFieldWidth,nameTextFieldHight));
      
      
      //Password
      parsePasswordLabelText(configUIHT);
      passwordLabel = new JLabel(passwordLabelText+" :");
      passwordLabel.setBackground(this.globalColorBackground);
      passwordLabel.setForeground(this.globalColorForeground);
      passwordLabel.setFont(this.globalFont);
      
      // JPasswordField masks the typed characters; because the variable's type is JTextField,
      // actionPerformed reads it with getText like the other fields.
      passwordTextField = new JPasswordField((String)configDBHT.get("Password"), 30);
      passwordTextField.setBackground(this.globalColorTextFieldBackground);
      passwordTextField.setForeground(this.globalColorTextFieldForeground);
      passwordTextField.setFont(this.globalFont);
      int portTextFieldWidth = passwordTextField.getPreferredSize().width;
      int portTextFieldHight = passwordTextField.getPreferredSize().height;
      this.passwordTextField.setPreferredSize(new Dimension(nameTextFieldWidth,nameTextFieldHight));
      this.passwordTextField.setMinimumSize(new Dimension(nameTextFieldWidth,nameTextFieldHight));
      this.passwordTextField.setMaximumSize(new Dimension(nameTextFieldWidth,nameTextFieldHight));
      
      
      
      // Left column of field captions; the 15-pixel gaps here and the 10-pixel gaps in the field
      // column are what set the vertical spacing of each row.
      JPanel infoLabelPanel = new JPanel(); 
      infoLabelPanel.setLayout(new BoxLayout(infoLabelPanel, BoxLayout.Y_AXIS));
      infoLabelPanel.setBackground(this.globalColorBackground);
      infoLabelPanel.setForeground(this.globalColorForeground);
      
      infoLabelPanel.add(databaseNameLabel);
      infoLabelPanel.add(Box.createRigidArea(new Dimension(0, 15)));
      infoLabelPanel.add(userLabel);
      infoLabelPanel.add(Box.createRigidArea(new Dimension(0, 15)));
      infoLabelPanel.add(passwordLabel);
    
      
      JPanel infoTextFieldPanel = new JPanel();
      infoTextFieldPanel.setLayout(new BoxLayout(infoTextFieldPanel, BoxLayout.Y_AXIS));
      infoTextFieldPanel.setBackground(this.globalColorBackground);
      
      infoTextFieldPanel.add(databaseNameTextField);
      infoTextFieldPanel.add(Box.createRigidArea(new Dimension(0, 10)));
      infoTextFieldPanel.add(userTextField);
      infoTextFieldPanel.add(Box.createRigidArea(new Dimension(0, 10)));
      infoTextFieldPanel.add(passwordTextField);
      
      
      
      // Places the caption column beside the field column, with 25-pixel margins on the outside
      // and a 10-pixel gap between them.
      JPanel infoPanel = new JPanel();
      infoPanel.setLayout(new BoxLayout(infoPanel, BoxLayout.X_AXIS));
      infoPanel.setBackground(this.globalColorBackground);
      
      infoPanel.add(Box.createRigidArea(new Dimension(25, 0)));
      infoPanel.add(infoLabelPanel);
      infoPanel.add(Box.createRigidArea(new Dimension(10, 0)));
      infoPanel.add(infoTextFieldPanel);
      infoPanel.add(Box.createRigidArea(new Dimension(25, 0)));
      
      
      parseConnectButtonText(configUIHT);
      
      connectButton = new JButton(connectButtonText);

      connectButton.setBackground(this.globalColorBackground);
      connectButton.setForeground(this.globalColorForeground);
      connectButton.setFont(this.globalFont);

      connectButton.setSize(connectButton.getPreferredSize().width, connectButton.getPreferredSize().height);
      // Both buttons share this panel as listener; actionPerformed tells them apart by comparing
      // the event source.
      connectButton.addActionListener(this);
      connectButton.setEnabled(true);

      JPanel buttonPanel = new JPanel();
      buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
      buttonPanel.setBackground(this.globalColorBackground);
      buttonPanel.add(connectButton);
      
      
      parseCreateNewDatabaseButtonText(configUIHT);
      
      createNewDatabaseButton = new JButton(createNewDatabaseButtonText);
      

      createNewDatabaseButton.setBackground(this.globalColorBackground);
      createNewDatabaseButton.setForeground(this.globalColorForeground);
      createNewDatabaseButton.setFont(this.globalFont);

      createNewDatabaseButton.setSize(createNewDatabaseButton.getPreferredSize().width, createNewDatabaseButton.getPreferredSize().height);
      createNewDatabaseButton.addActionListener(this);
      createNewDatabaseButton.setEnabled(true);
      
      
      
      JPanel buttonPanel2 = new JPanel();
      buttonPanel2.setLayout(new BoxLayout(buttonPanel2, BoxLayout.X_AXIS));
      buttonPanel2.setBackground(this.globalColorBackground);
      buttonPanel2.add(createNewDatabaseButton);
          
      
      this.setBackground(globalColorBackground);
      this.setFont(globalFont);
      
      
      // The panel itself gets a 20-pixel empty border and a vertical BoxLayout, and the blocks are
      // added in display order with fixed gaps between them.
      setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
      setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
      
      add(headLabelPanel);
      add(Box.createRigidArea(new Dimension(0, 30)));
      add(infoPanel);
      add(Box.createHorizontalGlue());
      add(Box.createRigidArea(new Dimension(0, 15)));
      add(buttonPanel);
      add(Box.createRigidArea(new Dimension(0, 25)));
      add(buttonPanel2);
      
      
    }
    catch (Exception e) {
      // Only the exception text is logged; the panel stays whatever was added before the failure.
      errorLog.severe("Error : "+e.toString());
    }
  }
  
  
  // MAKE SURE COMPONENT IS PROPERLY LAID OUT
  private void layoutUpdate() {
    // validate lays out any invalid child components now, and invalidate then marks this panel as
    // needing layout again, so the next validate recomputes it.
    validate();
    invalidate();
  }
  
  /**
   * Runs layoutUpdate after every paint, so the layout is revalidated each time the panel is
   * redrawn.
   */
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    layoutUpdate();
  }
  
  /**
   * Toggles only the five input controls and does not call super.setEnabled, so the panel's own
   * enabled flag never changes. It needs layoutMake to have created all five components first.
   */
  public void setEnabled(boolean enabled) {
  	connectButton.setEnabled(enabled);
  	createNewDatabaseButton.setEnabled(enabled);
    databaseNameTextField.setEnabled(enabled);
    userTextField.setEnabled(enabled);
    passwordTextField.setEnabled(enabled);
  }
  
  
  /**
   * Asks for the name of a database to create and appends a reminder line to reconnect, because
   * the connection is not switched to the new database by this panel.
   */
  public void openCreateNewDatabaseDialog() {
	  
	  	Object[] options = {globalTextButtonCreate, globalTextButtonCancel};
	  
	  	// showInputDialog is modal and centred on analysisFrame; it returns the typed text,
	  	// possibly empty, when accepted, and null when cancelled or closed.
	  	String databaseName = (String)JOptionPane.showInputDialog(
	                analysisFrame,
	                createNewDatabaseDialogLabelText+"\nReconnect afterwards",
	                createNewDatabaseDialogTitleText,
	                JOptionPane.QUESTION_MESSAGE);
	  	
	  	// A non-null name is passed on, and the controls stay disabled on this path; only a cancel
	  	// enables them again here.
	  	if(databaseName != null)
	  		databaseMgr.requestCreateNewDatabase(databaseName);
	  	else
	  		this.setEnabled(true);
	    
  }
  
  /**
   * Both branches disable the controls before starting their request so the user cannot press a
   * button again while it is handled.
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource().equals(connectButton)) {
        setEnabled(false);
        // Passes the current text of all three fields as typed, including empty strings, with no
        // checks in this panel.
        databaseMgr.requestConnectToDatabase(databaseNameTextField.getText(),
        			userTextField.getText(),
        			passwordTextField.getText());
    }
    else
  	  if(e.getSource().equals(createNewDatabaseButton))
  	  {
  		  // Disabling comes first, and openCreateNewDatabaseDialog re-enables the controls itself
  		  // when the dialog is cancelled.
  		  setEnabled(false);
  		  openCreateNewDatabaseDialog();
  	  }
  }
}
