/*
 * A Swing form for editing a server configuration XML document. It covers the connection
 * listener's address, port and type, the HTTP server, the language and UI config files, the
 * session log directories, and the info, trace and error logs. Callers set the environment, UIEnv,
 * config document and connection listener, then call doInit, which builds the fields, lays them
 * out with a JGoodies FormLayout and fills them from the document by XPath. Field edits reach the
 * document only at save time, when copyValuesFromFormToDoc writes every field into its attributes
 * before the document is serialized, reformatted and written. Buttons open file choosers, probe
 * server sockets through the shared listener, or reload HTTP defaults.
 */
package com.belsanex.c3tool.config.mainConfig.ui;

import com.belsanex.c3tool.env.Environment;
import com.belsanex.c3tool.net.server.ConnectionListner;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.image.ImageObserver;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The Class ServerConfigTablePanel for JTable
 */
public class ServerConfigTablePanel extends JPanel implements ImageObserver, ActionListener, FocusListener
{	
	/**
	 * Attribute names used by fixXMLString, which puts a line break before every occurrence in the
	 * serialized XML. Each entry keeps its leading space so it matches only where a name follows
	 * whitespace. The text is used as a regular expression, but these names hold only letters, so
	 * each matches literally. " Path" also matches the start of " PathAndFileName", so the
	 * InfoLog, TraceLog and ErrorLog PathAndFileName attributes get their own line through that
	 * entry.
	 */
	private String [] xmlAttributes = {" Active", " ApacheStartPathAndFileName", " ColorConfigPathAndFileName", " ConfigPathAndFileName", " DocRoot", " IPNr", " Level", " Path", " Port", " SequenceLogDirectory", " SessionLogDirectory", " SystemOut", " Type", " UIConfigPathAndFileName", " WriteLoadInfo"};

	/**
	 * Created in doInit. saveAsFileButtonPressed passes the chosen path through it with "xml", and
	 * save uses it to write the finished text file.
	 */
	private FileTools fileTool;
	/**
	 * Created in doInit. Every copyValuesFromElement...ToForm method evaluates its absolute paths
	 * with this one instance, so the form can only be filled after doInit has run.
	 */
	private XPath xpath;
	
	/**
	 * Both loggers are looked up by name in the constructor and again in initLoggers.
	 * disposeObject sets them to null, so the panel should not be used after dispose.
	 */
	protected transient Logger errorLog;
	protected transient Logger infoLog;
	
	/**
	 * Supplies configDefaultXMLDoc for setDefaultHttpServerValues, the config file path that opens
	 * the load and save choosers, and validateConfigXMLDoc for load. doInit itself does not read
	 * it.
	 */
	private Environment env;	
	protected Hashtable configUIHT;

	/**
	 * testServerSocket closes this listener and creates it again around every socket probe. It
	 * must therefore be set before any auto-select or test button is pressed.
	 */
	protected ConnectionListner connectionListner;
	/**
	 * layoutMake fills the form from this document, and saveAsFileButtonPressed writes the form
	 * back into it. load parses into a separate document and never replaces this one, so a loaded
	 * file reaches a saved file only through the form fields.
	 */
	private Document configXMLDoc;
	
	/** The UIEnv object */
	private UIEnv uiEnv;
		
	/** The table list selection listener. */
	private ListSelectionListener listSelectionListener;
	
	/** The list scroll panel that holds list. */
	public JScrollPane listScrollPanel;
	
	/** The list scroll panel view port panel that holds list. */
	public JPanel listScrollPanelViewPort;		
	
	/**
	 * The connection section's widgets: the IP text field, its auto-select button, the port text
	 * field checked by the verifier, the type combo and the test button. actionPerformed tells the
	 * buttons apart by instance identity.
	 */
	private JTextField connectionIPAddressTextField;
	private JButton connectionIPAddressAutoSelectButton;
	private JTextField connectionPortTextField;
	private JButton connectionPortAutoSelectButton;
	private JComboBox connectionTypeComboBox;
	private JButton connectionTestButton;
	
	/** Initialise the info and error loggers. */
	public void initLoggers()
  {	
  	// Logger.getLogger returns the same logger for a given name, so repeating the constructor's
  	// lookups here reassigns the same instances. It matters once disposeObject has set them to
  	// null.
  	infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
  }
	
	/**
	 * Set C3AnalyserServer environment object.
	 * @param env The C3AnalyserServer environment object.
	 */
	public void setEnv(Environment env)
  {	
		// Needed before load, saveAsFileButtonPressed, loadNewFileButtonPressed or
		// setDefaultHttpServerValues is used.
		this.env = env;
  }
	
	/**
	 * Set GUI config HashTable object.
	 * @param configUIHT The GUI config info HashTable object.
	 */
	public void setConfigUIHT(Hashtable configUIHT)
  {	
  	this.configUIHT = configUIHT;
  }	

	/**
	 * Set connection listner object.
	 * @param connectionListner 
	 */
	public void setConnectionListner(ConnectionListner connectionListner)
  {	
  	this.connectionListner = connectionListner;
  }
	
	/**
	 * Set C3AnalyserServer config xml document object.
	 * @param configXMLDoc The C3AnalyserServer config xml document object.
	 */
	public void setConfigXMLDoc(Document configXMLDoc)
  {	
		// Must be set before doInit, because layoutMake copies its values into the fields right
		// after building them.
		this.configXMLDoc = configXMLDoc;
  }	
	
	/**
	 * Set UIEnv object.
	 * @param uiEnv The UIEnv object.
	 */
	public void setUIEnv(UIEnv uiEnv)
  {	
  	// Must be set before doInit. initComponents, buildPanel and layoutMake read every label,
  	// button text and the input column width through it.
  	this.uiEnv = uiEnv;
  }
	
	/**
	 * Get UIEnv object.
	 * @return The UIEnv object.
	 */
	public UIEnv getUIEnv()
  {	
		return this.uiEnv;
  }

	/**
	 * The listener is kept, and registered on infoTable only when there is one: this panel builds
	 * a form, and nothing creates infoTable.
	 */
	public void setListSelectionListener(ListSelectionListener listSelectionListener)
  {	
  	this.listSelectionListener = listSelectionListener;
  	if (infoTable != null)
  	{
  		ListSelectionModel rowSM = infoTable.getSelectionModel();
  		rowSM.addListSelectionListener(listSelectionListener);
  	}
  }
	
	private ListSelectionListener getListSelectionListener()
  {	
		return this.listSelectionListener;
  }
	    
  /**
   * Creates a new ServerConfigTablePanel object pane.
   */
  public ServerConfigTablePanel()
  {	
  	// Only the loggers are set here. Fields, formats and layout are created in doInit, which needs
  	// uiEnv and the config document set first.
  	infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");		
  }
  
  /**
   * Do constructor actions.
   */
  public void doInit() 
  {	
  	// Order matters here. xpath must exist before layoutMake fills the form, and valueVerifier
  	// must exist before buildPanel hands it to the text fields. A field built while it is still
  	// null would get no verifier.
  	initLoggers();
  	
  	fileTool=new FileTools();
  	xpath = XPathFactory.newInstance().newXPath();
  	try 
  	{		
  		// setUpFormats must run before any port is checked, because the verifier and
  		// connectionTest parse with portFormat.
  		setUpFormats();
  		valueVerifier = new ValueVerifier();
    	layoutMake();
    } 
  	catch (Exception e) 
  	{
  		// Any exception during setup is logged as a warning and swallowed, so the panel may be
  		// left with only part of its layout.
  		errorLog.warning(new StringBuffer("Error: ").append(e.toString()).toString());
    }
  }
  
  /**
   * Layout the panel objects.
   */
  private void layoutMake() 
  {
    try 
    {
    	// An outer empty border gives the spacing. Inside it sits a titled border whose text comes
    	// from the language config, padded with a space on each side, drawn in the panel's own
    	// font name and size in plain style.
    	this.setBorder(BorderFactory.createCompoundBorder(
    			BorderFactory.createEmptyBorder(5, 2, 2, 2),
    			BorderFactory.createCompoundBorder(
    					BorderFactory.createTitledBorder(
    							null, 
    							new StringBuffer(" ").append(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","PanelLabel")).append(" ").toString(), 
    							TitledBorder.LEFT, 
    							TitledBorder.TOP, 
    							new Font(this.getFont().getFontName(), Font.PLAIN, this.getFont().getSize())),
    							BorderFactory.createEmptyBorder(2, 2, 2, 2))));
    		
    		// The view port stacks a 10-pixel spacer, the form, another spacer and vertical glue
    		// from top to bottom, so the form stays at the top when the scroll pane is taller than
    		// it.
    		this.listScrollPanelViewPort = new JPanel();    		    		
    		this.listScrollPanelViewPort.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    		this.listScrollPanelViewPort.setLayout(new BoxLayout(this.listScrollPanelViewPort, BoxLayout.Y_AXIS));
    		this.listScrollPanelViewPort.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        this.listScrollPanelViewPort.add(Box.createRigidArea(new Dimension(0, 10)));
        // buildPanel must come first because it creates the fields that copyValuesFromDocToForm
        // fills from configXMLDoc. Swapping these two steps would make every section reader fail
        // on null fields and log its error.
        JComponent panel = buildPanel();
        copyValuesFromDocToForm(this.configXMLDoc);
        this.listScrollPanelViewPort.add(panel);
        this.listScrollPanelViewPort.add(Box.createRigidArea(new Dimension(0, 10)));
        this.listScrollPanelViewPort.add(Box.createVerticalGlue());
        // The whole stack goes into a scroll pane, so the 68-row form can scroll when the panel is
        // shorter than it.
        this.listScrollPanel = new JScrollPane(this.listScrollPanelViewPort);
        this.listScrollPanel.setAlignmentX(JScrollPane.LEFT_ALIGNMENT);
        this.setLayout(new BorderLayout());
        this.add(this.listScrollPanel, BorderLayout.CENTER);
    } 
    catch (Exception e) 
    {
      // A layout failure is logged as severe and swallowed, leaving whatever was added so far.
      errorLog.severe(
    			new StringBuffer("Error : ").append(e.toString()).toString());
    }
  }
  
	/**
	 * Combo entries map by index to the string written to the Connection Type attribute. The order
	 * must stay in step with the reading loop and copyValuesFromFormToDoc.
	 */
	public static String[] connectionTypeValues = {"Socket"};

	private JComboBox httpServerTypeComboBox;
	private JButton httpServerApacheDefaultButton;
	private JTextField httpServerIPAddressTextField;
	private JTextField httpServerPortTextField;
	private JTextField httpServerPathTextField;
	private JTextField httpServerDocRootTextField;
	private JButton httpServerDocRootBrowseButton;
	private JTextField httpServerApacheStartPathAndFileNameTextField;
	private JButton httpServerApacheStartPathAndFileNameBrowseButton;
	/**
	 * Index 0, "Apache", is the initial selection. A Type attribute matching neither entry leaves
	 * it selected, and it is then written back as "Apache".
	 */
	public static String[] httpServerTypeValues = {"Apache", "External"};

	private JTextField languageConfigPathAndFileNameTextField;
	private JButton languageConfigPathAndFileNameBrowseButton;
	private JButton languageConfigDefaultButton;
	
	private JTextField uiConfigPathAndFileNameTextField;
	private JButton uiConfigPathAndFileNameBrowseButton;
	private JButton uiConfigDefaultButton;
	private JTextField colorConfigPathAndFileNameTextField;
	private JButton colorConfigPathAndFileNameBrowseButton;

	private JTextField sessionLogSessionLogDirectoryTextField;
	private JButton sessionLogSessionLogDirectoryBrowseButton;
	private JButton sessionLogDefaultButton;
	private JTextField sessionLogSequenceLogDirectoryTextField;
	private JButton sessionLogSequenceLogDirectoryBrowseButton;
	
	private JComboBox infoLogActiveComboBox;
	private JButton infoLogDefaultButton;
	private JComboBox infoLogLevelComboBox;
	private JTextField infoLogPathAndFileNameTextField;
	private JButton infoLogPathAndFileNameBrowseButton;
	private JComboBox infoLogWriteLoadInfoComboBox;
	/**
	 * Index 0 is "True" and index 1 is "False". The combos hold an index and
	 * copyValuesFromFormToDoc writes the string back, so selected index 1 becomes Active="False".
	 */
	public static String[] booleanValues = {"True", "False"};
	
	/**
	 * Level attributes are compared case-insensitively when read, so "finer" selects index 2 and
	 * is written back as "Finer".
	 */
	public static String[] logLevelValues = {"All", "Fine", "Finer", "Finest", "Off"};
	
	private JComboBox traceLogActiveComboBox;
	private JButton traceLogDefaultButton;
	private JComboBox traceLogLevelComboBox;
	private JTextField traceLogPathAndFileNameTextField;
	private JButton traceLogPathAndFileNameBrowseButton;
	private JComboBox traceLogSystemOutComboBox;
	private JTextField traceLogConfigPathAndFileNameTextField;
	private JButton traceLogConfigPathAndFileNameBrowseButton;
	
	private JComboBox errorLogActiveComboBox;
	private JButton errorLogDefaultButton;
	private JComboBox errorLogLevelComboBox;
	private JTextField errorLogPathAndFileNameTextField;
	private JButton errorLogPathAndFileNameBrowseButton;

  /** Table that shows file info. */
  private JTable infoTable;
  
  /** File info table model. */
  private TableModel infoTableModel;	
  
  /**
   * Creates every field and button and registers this panel as the action listener of each button
   * and combo box. All text fields except the connection IP field get valueVerifier, which checks
   * only the two port fields and passes the rest. Label and button texts come from the language
   * config.
   */
  private void initComponents()
  {			    
  	// Sized to 20 columns and, unlike the other text fields, given no input verifier, so any text
  	// is accepted.
  	this.connectionIPAddressTextField = new JTextField(20);
		this.connectionIPAddressAutoSelectButton = new JButton(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","ConnectionIPAddressAutoSelectButton"));
		this.connectionIPAddressAutoSelectButton.addActionListener(this);
    
  	// Six columns wide. The shared verifier limits it to PORT_MIN..PORT_MAX when focus leaves it.
  	this.connectionPortTextField = new JTextField(6);
  	this.connectionPortTextField.setInputVerifier(this.valueVerifier);
  	
		this.connectionPortAutoSelectButton = new JButton(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanell","ConnectionPortAutoSelectButton"));
		this.connectionPortAutoSelectButton.addActionListener(this);

    // The selection is set before the listener is added, so this initial choice fires no action
    // event to this panel.
    this.connectionTypeComboBox = new JComboBox(connectionTypeValues);
    this.connectionTypeComboBox.setSelectedIndex(0);
    this.connectionTypeComboBox.addActionListener(this);
    
		this.connectionTestButton = new JButton(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","ConnectionTestButton"));
		this.connectionTestButton.addActionListener(this);
    
    // Starts on "Apache" before any listener is attached, so the setup fires no event.
    this.httpServerTypeComboBox = new JComboBox(httpServerTypeValues);
    this.httpServerTypeComboBox.setSelectedIndex(0);
    this.httpServerTypeComboBox.addActionListener(this);
    
		this.httpServerApacheDefaultButton = new JButton(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanell","HttpServerApacheDefaultButton"));
		this.httpServerApacheDefaultButton.addActionListener(this);
  	this.httpServerIPAddressTextField = new JTextField();
  	this.httpServerIPAddressTextField.setInputVerifier(this.valueVerifier);
  	// Checked by the verifier as the HTTP port. The other HTTP text fields get the same verifier,
  	// which lets them pass unchanged.
  	this.httpServerPortTextField = new JTextField();
  	this.httpServerPortTextField.setInputVerifier(this.valueVerifier);
  	this.httpServerPathTextField = new JTextField();
  	this.httpServerPathTextField.setInputVerifier(this.valueVerifier);
  	this.httpServerDocRootTextField = new JTextField();
  	this.httpServerDocRootTextField.setInputVerifier(this.valueVerifier);
		this.httpServerDocRootBrowseButton = new JButton(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","HttpServerDocRootBrowseButton"));
		this.httpServerDocRootBrowseButton.addActionListener(this);
    // 100 columns is only the field's preferred-width hint. The FormLayout column spec still sets
    // the width of its cell.
    this.httpServerApacheStartPathAndFileNameTextField = new JTextField(100);    	
  	this.httpServerApacheStartPathAndFileNameTextField.setInputVerifier(this.valueVerifier);
		this.httpServerApacheStartPathAndFileNameBrowseButton = new JButton(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","HttpServerApacheStartPathAndFileNameBrowseButton"));
		this.httpServerApacheStartPathAndFileNameBrowseButton.addActionListener(this);
    
    this.languageConfigPathAndFileNameTextField = new JTextField();
  	this.languageConfigPathAndFileNameTextField.setInputVerifier(this.valueVerifier);
		this.languageConfigPathAndFileNameBrowseButton = new JButton(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","LanguageConfigPathAndFileNameLabelBrowseButton"));
		this.languageConfigPathAndFileNameBrowseButton.addActionListener(this);
		this.languageConfigDefaultButton = new JButton(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","LanguageConfigPathAndFileNameLabelDefaultButton"));
		this.languageConfigDefaultButton.addActionListener(this);
    
    this.uiConfigPathAndFileNameTextField = new JTextField();
  	this.uiConfigPathAndFileNameTextField.setInputVerifier(this.valueVerifier);
		this.uiConfigPathAndFileNameBrowseButton = new JButton(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","UIUIConfigPathAndFileNameLabelBrowseButton"));
		this.uiConfigPathAndFileNameBrowseButton.addActionListener(this);
		this.uiConfigDefaultButton = new JButton(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","UIDefaultButton"));
		this.uiConfigDefaultButton.addActionListener(this);
    this.colorConfigPathAndFileNameTextField = new JTextField();
  	this.colorConfigPathAndFileNameTextField.setInputVerifier(this.valueVerifier);
		this.colorConfigPathAndFileNameBrowseButton = new JButton(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","UIColorConfigPathAndFileNameLabelBrowseButton"));
		this.colorConfigPathAndFileNameBrowseButton.addActionListener(this);
		
    this.sessionLogSessionLogDirectoryTextField = new JTextField();
  	this.sessionLogSessionLogDirectoryTextField.setInputVerifier(this.valueVerifier);
		this.sessionLogSessionLogDirectoryBrowseButton = new JButton(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","SessionLogSessionLogDirectoryBrowseButton"));
		this.sessionLogSessionLogDirectoryBrowseButton.addActionListener(this);
		this.sessionLogDefaultButton = new JButton(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","SessionLogDefaultButton"));
		this.sessionLogDefaultButton.addActionListener(this);
    this.sessionLogSequenceLogDirectoryTextField = new JTextField();
  	this.sessionLogSequenceLogDirectoryTextField.setInputVerifier(this.valueVerifier);
		this.sessionLogSequenceLogDirectoryBrowseButton = new JButton(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","SessionLogSequenceLogDirectoryBrowseButton"));
		this.sessionLogSequenceLogDirectoryBrowseButton.addActionListener(this);
		
    // The info log combos start at Active "True" and Level "All". The values from the document
    // replace these in layoutMake when the attributes match.
    this.infoLogActiveComboBox = new JComboBox(booleanValues);
    this.infoLogActiveComboBox.setSelectedIndex(0);
    this.infoLogActiveComboBox.addActionListener(this);
		this.infoLogDefaultButton = new JButton(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","InfoLogDefaultButton"));
		this.infoLogDefaultButton.addActionListener(this);
    this.infoLogLevelComboBox = new JComboBox(logLevelValues);
    this.infoLogLevelComboBox.setSelectedIndex(0);
    this.infoLogLevelComboBox.addActionListener(this);
    this.infoLogPathAndFileNameTextField = new JTextField();
  	this.infoLogPathAndFileNameTextField.setInputVerifier(this.valueVerifier);
		this.infoLogPathAndFileNameBrowseButton = new JButton(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","InfoLogPathAndFileNameBrowseButton"));
		this.infoLogPathAndFileNameBrowseButton.addActionListener(this);		
    this.infoLogWriteLoadInfoComboBox = new JComboBox(booleanValues);
    // WriteLoadInfo starts at index 1, "False", unlike the other boolean combos, which start at
    // "True".
    this.infoLogWriteLoadInfoComboBox.setSelectedIndex(1);
    this.infoLogWriteLoadInfoComboBox.addActionListener(this);
    		
    this.traceLogActiveComboBox = new JComboBox(booleanValues);
    this.traceLogActiveComboBox.setSelectedIndex(0);
    this.traceLogActiveComboBox.addActionListener(this);
		this.traceLogDefaultButton = new JButton(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","TraceLogDefaultButton"));
		this.traceLogDefaultButton.addActionListener(this);
    this.traceLogLevelComboBox = new JComboBox(logLevelValues);
    this.traceLogLevelComboBox.setSelectedIndex(0);
    this.traceLogLevelComboBox.addActionListener(this);
    this.traceLogPathAndFileNameTextField = new JTextField();
  	this.traceLogPathAndFileNameTextField.setInputVerifier(this.valueVerifier);
		this.traceLogPathAndFileNameBrowseButton = new JButton(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","TraceLogPathAndFileNameBrowseButton"));
		this.traceLogPathAndFileNameBrowseButton.addActionListener(this);		
    // SystemOut starts at "True", like the trace log's Active combo.
    this.traceLogSystemOutComboBox = new JComboBox(booleanValues);
    this.traceLogSystemOutComboBox.setSelectedIndex(0);
    this.traceLogSystemOutComboBox.addActionListener(this);
    this.traceLogConfigPathAndFileNameTextField = new JTextField();
  	this.traceLogConfigPathAndFileNameTextField.setInputVerifier(this.valueVerifier);
		this.traceLogConfigPathAndFileNameBrowseButton = new JButton(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","TraceLogConfigPathAndFileNameBrowseButton"));
		this.traceLogConfigPathAndFileNameBrowseButton.addActionListener(this);
    		
    this.errorLogActiveComboBox = new JComboBox(booleanValues);
    this.errorLogActiveComboBox.setSelectedIndex(0);
    this.errorLogActiveComboBox.addActionListener(this);
		this.errorLogDefaultButton = new JButton(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","ErrorLogDefaultButton"));
		this.errorLogDefaultButton.addActionListener(this);
    this.errorLogLevelComboBox = new JComboBox(logLevelValues);
    this.errorLogLevelComboBox.setSelectedIndex(0);
    this.errorLogLevelComboBox.addActionListener(this);
    this.errorLogPathAndFileNameTextField = new JTextField();
  	this.errorLogPathAndFileNameTextField.setInputVerifier(this.valueVerifier);
		this.errorLogPathAndFileNameBrowseButton = new JButton(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","ErrorLogPathAndFileNameBrowseButton"));
		this.errorLogPathAndFileNameBrowseButton.addActionListener(this);
		
  }
  
  /**
   * Each section reader has its own try block and logs its own failure, so one broken section
   * still lets the later sections fill. The outer catch only swallows what escapes them.
   */
  private void copyValuesFromDocToForm(Document xmlDoc)
  {
  	try 
  	{
  		copyValuesFromElementConnectionToForm(xmlDoc);
  		copyValuesFromElementHttpServerToForm(xmlDoc);
  		copyValuesFromElementLanguageToForm(xmlDoc);
  		copyValuesFromElementUIToForm(xmlDoc);
  		copyValuesFromElementSessionLogToForm(xmlDoc);
  		copyValuesFromElementInfoLogToForm(xmlDoc);
  		copyValuesFromElementTraceLogToForm(xmlDoc);
  		copyValuesFromElementErrorLogToForm(xmlDoc);
  	}
  	catch(Exception e)
  	{
  	}
  }
  
  private void copyValuesFromElementConnectionToForm(Document xmlDoc)
  {
  	try 
  	{
      // XPath string conversion turns a missing attribute into the empty string. The field is then
      // cleared rather than kept at its previous text.
      this.connectionIPAddressTextField.setText((String)xpath.evaluate("/C3AnalyserServerConfig/Connection/attribute::IPNr", xmlDoc, XPathConstants.STRING));
      this.connectionPortTextField.setText((String)xpath.evaluate("/C3AnalyserServerConfig/Connection/attribute::Port", xmlDoc, XPathConstants.STRING));
      String connectionTypeSt = (String)xpath.evaluate("/C3AnalyserServerConfig/Connection/attribute::Type", xmlDoc, XPathConstants.STRING);
      // Matching is case-insensitive and the loop has no break, but the entries differ, so at most
      // one index matches. A value that matches nothing keeps the current selection.
      for(int i = 0; i < connectionTypeValues.length; i++)
      {
      	if(connectionTypeSt.equalsIgnoreCase(connectionTypeValues[i]))
      	{
          this.connectionTypeComboBox.setSelectedIndex(i);
      	}
      }
  	}
  	catch(Exception e)
  	{
  		this.errorLog.severe("Unable to xml Element Connection To Form.");
  	}
  }
  
  private void copyValuesFromElementHttpServerToForm(Document xmlDoc)
  {
  	try 
  	{
      // The type is read first and matched to the combo index. For example, "external" selects
      // index 1, "External".
      String httpServerTypeSt = (String)xpath.evaluate("/C3AnalyserServerConfig/HttpServer/attribute::Type", xmlDoc, XPathConstants.STRING);
      for(int i = 0; i < httpServerTypeValues.length; i++)
      {
      	if(httpServerTypeSt.equalsIgnoreCase(httpServerTypeValues[i]))
      	{
          this.httpServerTypeComboBox.setSelectedIndex(i);
      	}
      }
      // The HTTP text fields take their attributes verbatim. The port is not checked here, so an
      // out-of-range value stays in the field until focus leaves it and the verifier runs.
      this.httpServerIPAddressTextField.setText((String)xpath.evaluate("/C3AnalyserServerConfig/HttpServer/attribute::IPNr", xmlDoc, XPathConstants.STRING));
      this.httpServerPortTextField.setText((String)xpath.evaluate("/C3AnalyserServerConfig/HttpServer/attribute::Port", xmlDoc, XPathConstants.STRING));
      this.httpServerPathTextField.setText((String)xpath.evaluate("/C3AnalyserServerConfig/HttpServer/attribute::Path", xmlDoc, XPathConstants.STRING));
      this.httpServerDocRootTextField.setText((String)xpath.evaluate("/C3AnalyserServerConfig/HttpServer/attribute::DocRoot", xmlDoc, XPathConstants.STRING));
      this.httpServerApacheStartPathAndFileNameTextField.setText((String)xpath.evaluate("/C3AnalyserServerConfig/HttpServer/attribute::ApacheStartPathAndFileName", xmlDoc, XPathConstants.STRING));
  	}
  	catch(Exception e)
  	{
  		this.errorLog.severe("Unable to xml Element HttpServer To Form.");
  	}
  }
  
  private void copyValuesFromElementLanguageToForm(Document xmlDoc)
  {
  	try 
  	{
      // Only ConfigPathAndFileName is read from the Language element.
      this.languageConfigPathAndFileNameTextField.setText((String)xpath.evaluate("/C3AnalyserServerConfig/Language/attribute::ConfigPathAndFileName", xmlDoc, XPathConstants.STRING));
  	}
  	catch(Exception e)
  	{
  		this.errorLog.severe("Unable to xml Element Language To Form.");
  	}
  }
  
  private void copyValuesFromElementUIToForm(Document xmlDoc)
  {
  	try 
  	{
      // Both UI config paths come from attributes of the single UI element.
      this.uiConfigPathAndFileNameTextField.setText((String)xpath.evaluate("/C3AnalyserServerConfig/UI/attribute::UIConfigPathAndFileName", xmlDoc, XPathConstants.STRING));
      this.colorConfigPathAndFileNameTextField.setText((String)xpath.evaluate("/C3AnalyserServerConfig/UI/attribute::ColorConfigPathAndFileName", xmlDoc, XPathConstants.STRING));
  	}
  	catch(Exception e)
  	{
  		this.errorLog.severe("Unable to xml Element UI To Form.");
  	}
  }
  
  private void copyValuesFromElementSessionLogToForm(Document xmlDoc)
  {
  	try 
  	{
      // Both log directories are read as plain text, with no check that they exist.
      this.sessionLogSessionLogDirectoryTextField.setText((String)xpath.evaluate("/C3AnalyserServerConfig/SessionLog/attribute::SessionLogDirectory", xmlDoc, XPathConstants.STRING));
      this.sessionLogSequenceLogDirectoryTextField.setText((String)xpath.evaluate("/C3AnalyserServerConfig/SessionLog/attribute::SequenceLogDirectory", xmlDoc, XPathConstants.STRING));
  	}
  	catch(Exception e)
  	{
  		this.errorLog.severe("Unable to xml Element SessionLog To Form.");
  	}
  }
  
  private void copyValuesFromElementInfoLogToForm(Document xmlDoc)
  {
  	try 
  	{
      // Active, Level and WriteLoadInfo go through the same matching loops, and the path through a
      // plain text read. A missing or unknown value leaves that combo at its initial selection.
      String infoLogActiveSt = (String)xpath.evaluate("/C3AnalyserServerConfig/InfoLog/attribute::Active", xmlDoc, XPathConstants.STRING);
      for(int i = 0; i < booleanValues.length; i++)
      {
      	if(infoLogActiveSt.equalsIgnoreCase(booleanValues[i]))
      	{
          this.infoLogActiveComboBox.setSelectedIndex(i);
      	}
      }
      
      String infoLogLevelSt = (String)xpath.evaluate("/C3AnalyserServerConfig/InfoLog/attribute::Level", xmlDoc, XPathConstants.STRING);
      for(int i = 0; i < logLevelValues.length; i++)
      {
      	if(infoLogLevelSt.equalsIgnoreCase(logLevelValues[i]))
      	{
          this.infoLogLevelComboBox.setSelectedIndex(i);
      	}
      }

      this.infoLogPathAndFileNameTextField.setText((String)xpath.evaluate("/C3AnalyserServerConfig/InfoLog/attribute::PathAndFileName", xmlDoc, XPathConstants.STRING));

      String infoLogWriteLoadInfoSt = (String)xpath.evaluate("/C3AnalyserServerConfig/InfoLog/attribute::WriteLoadInfo", xmlDoc, XPathConstants.STRING);
      for(int i = 0; i < booleanValues.length; i++)
      {
      	if(infoLogWriteLoadInfoSt.equalsIgnoreCase(booleanValues[i]))
      	{
          this.infoLogWriteLoadInfoComboBox.setSelectedIndex(i);
      	}
      }
      
  	}
  	catch(Exception e)
  	{
  		this.errorLog.severe("Unable to xml Element InfoLog To Form.");
  	}  	
  }
  
  private void copyValuesFromElementTraceLogToForm(Document xmlDoc)
  {
  	try 
  	{
      // The TraceLog element adds SystemOut and ConfigPathAndFileName to the fields it shares with
      // the info log.
      String traceLogActiveSt = (String)xpath.evaluate("/C3AnalyserServerConfig/TraceLog/attribute::Active", xmlDoc, XPathConstants.STRING);
      for(int i = 0; i < booleanValues.length; i++)
      {
      	if(traceLogActiveSt.equalsIgnoreCase(booleanValues[i]))
      	{
          this.traceLogActiveComboBox.setSelectedIndex(i);
      	}
      }

      String traceLogLevelSt = (String)xpath.evaluate("/C3AnalyserServerConfig/TraceLog/attribute::Level", xmlDoc, XPathConstants.STRING);
      for(int i = 0; i < logLevelValues.length; i++)
      {
      	if(traceLogLevelSt.equalsIgnoreCase(logLevelValues[i]))
      	{
          this.traceLogLevelComboBox.setSelectedIndex(i);
      	}
      }
      
      this.traceLogPathAndFileNameTextField.setText((String)xpath.evaluate("/C3AnalyserServerConfig/TraceLog/attribute::PathAndFileName", xmlDoc, XPathConstants.STRING));
      
      String traceLogSystemOutSt = (String)xpath.evaluate("/C3AnalyserServerConfig/TraceLog/attribute::SystemOut", xmlDoc, XPathConstants.STRING);
      for(int i = 0; i < booleanValues.length; i++)
      {
      	if(traceLogSystemOutSt.equalsIgnoreCase(booleanValues[i]))
      	{
          this.traceLogSystemOutComboBox.setSelectedIndex(i);
      	}
      }
      
      this.traceLogConfigPathAndFileNameTextField.setText((String)xpath.evaluate("/C3AnalyserServerConfig/TraceLog/attribute::ConfigPathAndFileName", xmlDoc, XPathConstants.STRING));
    }
  	catch(Exception e)
  	{
  		this.errorLog.severe("Unable to xml Element TraceLog To Form.");
  	}
  }
  
  private void copyValuesFromElementErrorLogToForm(Document xmlDoc)
  {
  	try 
  	{
      // The ErrorLog element has no fourth combo. Only Active, Level and the path are read.
      String errorLogActiveSt = (String)xpath.evaluate("/C3AnalyserServerConfig/ErrorLog/attribute::Active", xmlDoc, XPathConstants.STRING);
      for(int i = 0; i < booleanValues.length; i++)
      {
      	if(errorLogActiveSt.equalsIgnoreCase(booleanValues[i]))
      	{
          this.errorLogActiveComboBox.setSelectedIndex(i);
      	}
      }

      String errorLogLevelSt = (String)xpath.evaluate("/C3AnalyserServerConfig/ErrorLog/attribute::Level", xmlDoc, XPathConstants.STRING);
      for(int i = 0; i < logLevelValues.length; i++)
      {
      	if(errorLogLevelSt.equalsIgnoreCase(logLevelValues[i]))
      	{
          this.errorLogLevelComboBox.setSelectedIndex(i);
      	}
      }
      
      this.errorLogPathAndFileNameTextField.setText((String)xpath.evaluate("/C3AnalyserServerConfig/ErrorLog/attribute::PathAndFileName", xmlDoc, XPathConstants.STRING));
  	}
  	catch(Exception e)
  	{
  		this.errorLog.severe("Unable to xml Element ErrorLog To Form.");
  	}
  }
  
  /**
   * Writes into attribute nodes that already exist in the document, so it creates no element or
   * attribute. getElementsByTagName takes the first element of each name anywhere under the root.
   * getAttributeNode returns null for an absent attribute, so a missing element or attribute
   * throws into the single catch and stops every write after it.
   */
  private void copyValuesFromFormToDoc(Document xmlDoc)
  {
  	try 
  	{
  		Element c3FireServerConfigNode = xmlDoc.getDocumentElement();

  		Element connectionElement = (Element)c3FireServerConfigNode.getElementsByTagName("Connection").item(0);
  		connectionElement.getAttributeNode("IPNr").setValue(this.connectionIPAddressTextField.getText());
  		connectionElement.getAttributeNode("Port").setValue(this.connectionPortTextField.getText());
  		// The combo index picks the stored string, so index 0 writes "Socket".
  		connectionElement.getAttributeNode("Type").setValue(connectionTypeValues[this.connectionTypeComboBox.getSelectedIndex()]);
  		
  		Element httpServerElement = (Element)c3FireServerConfigNode.getElementsByTagName("HttpServer").item(0);
  		// The HTTP type is written by index, for example index 1 becomes Type="External". The text
  		// fields are copied as typed.
  		httpServerElement.getAttributeNode("Type").setValue(httpServerTypeValues[this.httpServerTypeComboBox.getSelectedIndex()]);
  		httpServerElement.getAttributeNode("IPNr").setValue(this.httpServerIPAddressTextField.getText());
  		httpServerElement.getAttributeNode("Port").setValue(this.httpServerPortTextField.getText());
  		httpServerElement.getAttributeNode("Path").setValue(this.httpServerPathTextField.getText());
  		httpServerElement.getAttributeNode("DocRoot").setValue(this.httpServerDocRootTextField.getText());
  		httpServerElement.getAttributeNode("ApacheStartPathAndFileName").setValue(this.httpServerApacheStartPathAndFileNameTextField.getText());
      
  		Element languageElement = (Element)c3FireServerConfigNode.getElementsByTagName("Language").item(0);
  		languageElement.getAttributeNode("ConfigPathAndFileName").setValue(this.languageConfigPathAndFileNameTextField.getText());

  		Element uiElement = (Element)c3FireServerConfigNode.getElementsByTagName("UI").item(0);
  		uiElement.getAttributeNode("UIConfigPathAndFileName").setValue(this.uiConfigPathAndFileNameTextField.getText());
  		uiElement.getAttributeNode("ColorConfigPathAndFileName").setValue(this.colorConfigPathAndFileNameTextField.getText());
  		
  		Element sessionLogElement = (Element)c3FireServerConfigNode.getElementsByTagName("SessionLog").item(0);
  		sessionLogElement.getAttributeNode("SessionLogDirectory").setValue(this.sessionLogSessionLogDirectoryTextField.getText());
  		sessionLogElement.getAttributeNode("SequenceLogDirectory").setValue(this.sessionLogSequenceLogDirectoryTextField.getText());
  		
  		Element infoLogElement = (Element)c3FireServerConfigNode.getElementsByTagName("InfoLog").item(0);
  		// For example, Active at index 0 writes "True" and Level at index 3 writes "Finest".
  		infoLogElement.getAttributeNode("Active").setValue(booleanValues[this.infoLogActiveComboBox.getSelectedIndex()]);
  		infoLogElement.getAttributeNode("Level").setValue(logLevelValues[this.infoLogLevelComboBox.getSelectedIndex()]);
  		infoLogElement.getAttributeNode("PathAndFileName").setValue(this.infoLogPathAndFileNameTextField.getText());
  		infoLogElement.getAttributeNode("WriteLoadInfo").setValue(booleanValues[this.infoLogWriteLoadInfoComboBox.getSelectedIndex()]);
  		
  		Element traceLogElement = (Element)c3FireServerConfigNode.getElementsByTagName("TraceLog").item(0);
  		traceLogElement.getAttributeNode("Active").setValue(booleanValues[this.traceLogActiveComboBox.getSelectedIndex()]);
  		traceLogElement.getAttributeNode("Level").setValue(logLevelValues[this.traceLogLevelComboBox.getSelectedIndex()]);
  		traceLogElement.getAttributeNode("PathAndFileName").setValue(this.traceLogPathAndFileNameTextField.getText());
  		traceLogElement.getAttributeNode("SystemOut").setValue(booleanValues[this.traceLogSystemOutComboBox.getSelectedIndex()]);
  		traceLogElement.getAttributeNode("ConfigPathAndFileName").setValue(this.traceLogConfigPathAndFileNameTextField.getText());
  		
  		Element errorLogElement = (Element)c3FireServerConfigNode.getElementsByTagName("ErrorLog").item(0);
  		// Three attributes are written for ErrorLog, matching the three its reader fills.
  		errorLogElement.getAttributeNode("Active").setValue(booleanValues[this.errorLogActiveComboBox.getSelectedIndex()]);
  		errorLogElement.getAttributeNode("Level").setValue(logLevelValues[this.errorLogLevelComboBox.getSelectedIndex()]);
  		errorLogElement.getAttributeNode("PathAndFileName").setValue(this.errorLogPathAndFileNameTextField.getText());
  	}
  	catch(Exception e)
  	{
  		this.errorLog.severe("Unable to update c3fire server config xml object.");
  	}
  }
  
  /**
   * Builds the form panel holding the connection, http server, language, UI
   * and log settings.
   * 
   * @return the form panel.
   */
  public JComponent buildPanel() 
  {	
  	// The fields are created again on every call. Calling buildPanel a second time replaces the
  	// field references, and the earlier panel's widgets are then no longer read or written.
  	this.initComponents();
  	
  	// There are eight columns: 1 a 5dlu indent, 2 labels, 3 a 3dlu gap, 4 inputs with a width read
  	// from the UI config, 5 and 7 gaps of 7dlu, and 6 and 8 buttons. Each section is a separator
  	// row followed by one row per setting. Rows are separated by 3dlu and sections by 15dlu, 68
  	// rows in all.
  	FormLayout layout = new FormLayout("5dlu, left:pref, 3dlu, " + this.uiEnv.parseConfigUIInteger("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","TextFieldWidth") + "dlu, 7dlu, pref, 7dlu, pref", 		
  				"p, 3dlu, p, 3dlu, p, 3dlu, p, 15dlu, " +
  				"p, 3dlu, p, 3dlu, p, 3dlu, p, 3dlu, p, 3dlu, p, 3dlu, p, 15dlu, " +
  				"p, 3dlu, p, 15dlu, " +
  				"p, 3dlu, p, 3dlu, p, 15dlu, " +
  				"p, 3dlu, p, 3dlu, p, 15dlu, " +
  				"p, 3dlu, p, 3dlu, p, 3dlu, p, 3dlu, p, 15dlu, " +
  				"p, 3dlu, p, 3dlu, p, 3dlu, p, 3dlu, p, 3dlu, p, 15dlu, " +
  				"p, 3dlu, p, 3dlu, p, 3dlu, p, 15dlu, ");
  	
    // Row groups, counting the separator, are: 4 connection, 7 HTTP, 2 language, 3 UI, 3 session
    // log, 5 info log, 6 trace log and 4 error log. Adding a setting needs a "p, 3dlu" pair in its
    // group, or every later row lands on the wrong spec.
    PanelBuilder builder = new PanelBuilder(layout);
    builder.setDefaultDialogBorder();
    CellConstraints cc = new CellConstraints();
    // row advances by 2 after each line to skip the gap row in between. The connection separator
    // sits on row 1 and its settings on rows 3, 5 and 7. Row 8 is the 15dlu section gap, so the
    // HTTP separator lands on row 9.
    int row = 1;
    int col = 1;
    int width = 1;
    
    // A width of 8 makes the separator span every column, the indent column included.
    builder.addSeparator(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","ConnectionListnerLabel"), cc.xyw(col, row, 8));
    row = row + 2;
    
    col = 2;
    width = 1;
    builder.addLabel(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","ConnectionIPAddressLabel"), cc.xy(col, row));
    col = col+2;
    builder.add(this.connectionIPAddressTextField, cc.xyw(col, row, width));
    // Adding 4 to column 4 gives column 8, the last button column. Column 6 stays empty on this
    // row.
    col = col+4;
    builder.add(this.connectionIPAddressAutoSelectButton, cc.xyw(col, row, width));
    row = row + 2;

    col = 2;
    width = 1;
    builder.addLabel(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","ConnectionPortNumberLabel"), cc.xy(col, row));
    col = col+2;
    builder.add(this.connectionPortTextField, cc.xyw(col, row, width));
    col = col+4;
    builder.add(this.connectionPortAutoSelectButton, cc.xyw(col, row, width));
    row = row + 2;

    col = 2;
    width = 1;
    builder.addLabel(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","ConnectionTypeLabel"), cc.xy(col, row));
    col = col+2;
    builder.add(this.connectionTypeComboBox, cc.xyw(col, row, width));
    col = col+4;
    builder.add(this.connectionTestButton, cc.xyw(col, row, width));
    row = row + 2;

    col = 1;
    width = 8;
    // Section separators always start at column 1 with width 8. col and width are reset before
    // each one because the previous row moved col to 6 or 8.
    builder.addSeparator(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","HttpServerLabel"), cc.xyw(col, row, width));
    row = row + 2;
    
    col = 2;
    width = 1;
    builder.addLabel(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","HttpServerTypeLabel"), cc.xy(col, row));
    col = col+2;
    builder.add(this.httpServerTypeComboBox, cc.xyw(col, row, width));
    col = col+4;
    builder.add(this.httpServerApacheDefaultButton, cc.xyw(col, row, width));
    row = row + 2;
    
    col = 2;
    width = 1;
    builder.addLabel(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","HttpServerIPAddressLabel"), cc.xy(col, row));
    col = col+2;
    builder.add(this.httpServerIPAddressTextField, cc.xyw(col, row, width));
    row = row + 2;
    
    col = 2;
    width = 1;
    builder.addLabel(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","HttpServerPortLabel"), cc.xy(col, row));
    col = col+2;
    builder.add(this.httpServerPortTextField, cc.xyw(col, row, width));
    row = row + 2;
    
    col = 2;
    width = 1;
    builder.addLabel(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","HttpServerPathLabel"), cc.xy(col, row));
    col = col+2;
    builder.add(this.httpServerPathTextField, cc.xyw(col, row, width));
    row = row + 2;
    
    col = 2;
    width = 1;
    builder.addLabel(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","HttpServerDocRootLabel"), cc.xy(col, row));
    col = col+2;
    builder.add(this.httpServerDocRootTextField, cc.xyw(col, row, width));
    // Adding 2 to column 4 gives column 6. Browse buttons sit in the first button column, and a
    // default button, where there is one, in column 8.
    col = col+2;
    builder.add(this.httpServerDocRootBrowseButton, cc.xyw(col, row, width));
    row = row + 2;

    col = 2;
    width = 1;
    builder.addLabel(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","HttpServerApacheStartPathAndFileNameLabel"), cc.xy(col, row));
    col = col+2;
    builder.add(this.httpServerApacheStartPathAndFileNameTextField, cc.xyw(col, row, width));
    col = col+2;
    builder.add(this.httpServerApacheStartPathAndFileNameBrowseButton, cc.xyw(col, row, width));
    row = row + 2;

    col = 1;
    width = 8;
    builder.addSeparator(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","LanguageLabel"), cc.xyw(col, row, width));
    row = row + 2;

    col = 2;
    width = 1;
    builder.addLabel(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","LanguageConfigPathAndFileNameLabel"), cc.xy(col, row));
    col = col+2;
    builder.add(this.languageConfigPathAndFileNameTextField, cc.xyw(col, row, width));
    col = col+2;
    builder.add(this.languageConfigPathAndFileNameBrowseButton, cc.xyw(col, row, width));
    col = col+2;
    // The language row fills both button columns: browse in 6 and default in 8.
    builder.add(this.languageConfigDefaultButton, cc.xyw(col, row, width));
    row = row + 2;
    
    col = 1;
    width = 8;
    builder.addSeparator(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","UILabel"), cc.xyw(col, row, width));
    row = row + 2;
    
    col = 2;
    width = 1;
    builder.addLabel(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","UIUIConfigPathAndFileNameLabel"), cc.xy(col, row));
    col = col+2;
    builder.add(this.uiConfigPathAndFileNameTextField, cc.xyw(col, row, width));
    col = col+2;
    builder.add(this.uiConfigPathAndFileNameBrowseButton, cc.xyw(col, row, width));
    col = col+2;
    builder.add(this.uiConfigDefaultButton, cc.xyw(col, row, width));
    row = row + 2;

    col = 2;
    width = 1;
    builder.addLabel(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","UIColorConfigPathAndFileNameLabel"), cc.xy(col, row));
    col = col+2;
    builder.add(this.colorConfigPathAndFileNameTextField, cc.xyw(col, row, width));
    col = col+2;
    builder.add(this.colorConfigPathAndFileNameBrowseButton, cc.xyw(col, row, width));
    row = row + 2;

    col = 1;
    width = 8;
    builder.addSeparator(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","SessionLogLabel"), cc.xyw(col, row, width));
    row = row + 2;

    col = 2;
    width = 1;
    builder.addLabel(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","SessionLogSessionLogDirectoryLabel"), cc.xy(col, row));
    col = col+2;
    builder.add(this.sessionLogSessionLogDirectoryTextField, cc.xyw(col, row, width));
    col = col+2;
    builder.add(this.sessionLogSessionLogDirectoryBrowseButton, cc.xyw(col, row, width));
    col = col+2;
    builder.add(this.sessionLogDefaultButton, cc.xyw(col, row, width));
    row = row + 2;
    
    col = 2;
    width = 1;
    builder.addLabel(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","SessionLogSequenceLogDirectoryLabel"), cc.xy(col, row));
    col = col+2;
    builder.add(this.sessionLogSequenceLogDirectoryTextField, cc.xyw(col, row, width));
    col = col+2;
    builder.add(this.sessionLogSequenceLogDirectoryBrowseButton, cc.xyw(col, row, width));
    row = row + 2;

    col = 1;
    width = 8;
    builder.addSeparator(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","InfoLogLabel"), cc.xyw(col, row, width));
    row = row + 2;
    
    col = 2;
    width = 1;
    builder.addLabel(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","InfoLogActiveLabel"), cc.xy(col, row));
    col = col+2;
    builder.add(this.infoLogActiveComboBox, cc.xyw(col, row, width));
    col = col+4;
    // The info log's default button sits on the Active row in column 8, like the auto-select
    // buttons in the connection section.
    builder.add(this.infoLogDefaultButton, cc.xyw(col, row, width));
    row = row + 2;
    col = 2;
    width = 1;
    builder.addLabel(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","InfoLogLevelLabel"), cc.xy(col, row));
    col = col+2;
    builder.add(this.infoLogLevelComboBox, cc.xyw(col, row, width));
    row = row + 2;
    col = 2;
    width = 1;
    builder.addLabel(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","InfoLogPathAndFileNameLabel"), cc.xy(col, row));
    col = col+2;
    builder.add(this.infoLogPathAndFileNameTextField, cc.xyw(col, row, width));
    col = col+2;
    builder.add(this.infoLogPathAndFileNameBrowseButton, cc.xyw(col, row, width));
    row = row + 2;
    col = 2;
    width = 1;
    builder.addLabel(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","InfoLogWriteLoadInfoLabel"), cc.xy(col, row));
    col = col+2;
    builder.add(this.infoLogWriteLoadInfoComboBox, cc.xyw(col, row, width));
    row = row + 2;

    col = 1;
    width = 8;
    builder.addSeparator(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","TraceLogLabel"), cc.xyw(col, row, width));
    row = row + 2;
    
    col = 2;
    width = 1;
    builder.addLabel(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","TraceLogActiveLabel"), cc.xy(col, row));
    col = col+2;
    builder.add(this.traceLogActiveComboBox, cc.xyw(col, row, width));
    col = col+4;
    builder.add(this.traceLogDefaultButton, cc.xyw(col, row, width));
    row = row + 2;
    col = 2;
    width = 1;
    builder.addLabel(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","TraceLogLevelLabel"), cc.xy(col, row));
    col = col+2;
    builder.add(this.traceLogLevelComboBox, cc.xyw(col, row, width));
    row = row + 2;
    col = 2;
    width = 1;
    builder.addLabel(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","TraceLogPathAndFileNameLabel"), cc.xy(col, row));
    col = col+2;
    builder.add(this.traceLogPathAndFileNameTextField, cc.xyw(col, row, width));
    col = col+2;
    builder.add(this.traceLogPathAndFileNameBrowseButton, cc.xyw(col, row, width));
    row = row + 2;
    col = 2;
    width = 1;
    builder.addLabel(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","TraceLogSystemOutLabel"), cc.xy(col, row));
    col = col+2;
    builder.add(this.traceLogSystemOutComboBox, cc.xyw(col, row, width));
    row = row + 2;
    col = 2;
    width = 1;
    builder.addLabel(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","TraceLogConfigPathAndFileNameLabel"), cc.xy(col, row));
    col = col+2;
    builder.add(this.traceLogConfigPathAndFileNameTextField, cc.xyw(col, row, width));
    col = col+2;
    builder.add(this.traceLogConfigPathAndFileNameBrowseButton, cc.xyw(col, row, width));
    row = row + 2;

    col = 1;
    width = 8;
    builder.addSeparator(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","ErrorLogLabel"), cc.xyw(col, row, width));
    row = row + 2;
    
    col = 2;
    width = 1;
    builder.addLabel(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","ErrorLogActiveLabel"), cc.xy(col, row));
    col = col+2;
    builder.add(this.errorLogActiveComboBox, cc.xyw(col, row, width));
    col = col+4;
    builder.add(this.errorLogDefaultButton, cc.xyw(col, row, width));
    row = row + 2;
    col = 2;
    width = 1;
    builder.addLabel(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","ErrorLogLevelLabel"), cc.xy(col, row));
    col = col+2;
    builder.add(this.errorLogLevelComboBox, cc.xyw(col, row, width));
    row = row + 2;
    col = 2;
    width = 1;
    builder.addLabel(this.uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.ServerConfigTablePanel","ErrorLogPathAndFileNameLabel"), cc.xy(col, row));
    col = col+2;
    builder.add(this.errorLogPathAndFileNameTextField, cc.xyw(col, row, width));
    col = col+2;
    builder.add(this.errorLogPathAndFileNameBrowseButton, cc.xyw(col, row, width));
  	
    // The error log's path row is row 67, and row 68 is the trailing 15dlu gap.
    return builder.getPanel();
  }
  
  /**
   * Layout delete.
   */
  public void layoutDelete() 
  {
  	// Hides the panel and drops the table reference. The form widgets themselves stay referenced.
  	this.setVisible(false);
  	this.infoTable = null;
  }
  
  /**
   * Validate and invalidate the layout.
   */
  private void layoutUpdate() 
  {
    // validate lays out any invalid children now, and invalidate then marks this panel stale again
    // so the next validation pass redoes the layout.
    this.validate();
    this.invalidate();
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
   */
  public void paintComponent(Graphics g)
  {	
  	super.paintComponent(g);
    // Runs on every repaint, after the normal painting.
    this.layoutUpdate();
  }
  
  /**
   * Returns infoTable
   * 
   * @return infoTable
   */
  public JTable getInfoTable() 
  {
    return this.infoTable;
  }

  /**
   * Get infoTableModel.
   * 
   * @return infoTableModel.
   */
  public TableModel getInfoTableModel() 
  {
    return this.infoTableModel;
  }

  /**
   * Listen to a property change.
   * 
   * @param evt
   *            An object of the type PropertyChangeEvent
   */
  public void propertyChange(PropertyChangeEvent evt) 
  {	
  	//Nothing to do
  }
  
  /** Finalize this object */

  protected void finalize() 
  {
  	// The garbage collector calls this at most once, and it runs the same cleanup as dispose.
  	this.disposeObject();
  }

  /** Dispose this object */

  public void dispose() 
  {
  	this.disposeObject();
  }

  /** Dispose this object */

  private void disposeObject() 
  {
  	// Hides the panel and releases the table, the config hashtable and both loggers. The config
  	// document and widgets stay held.
  	this.layoutDelete();
  	this.configUIHT = null;
  	this.errorLog = null;
  	this.infoLog = null;
  }
		
	/**
	 * Dispatch is by the identity of the event source. Combo boxes also send their events here but
	 * match no branch, so changing a combo updates only the combo, and the document sees the
	 * change only at save.
	 */
	public void actionPerformed(ActionEvent e) 
	{
		if (e.getSource() == this.connectionPortTextField)
    {		
			int newPortNr = 0;
			try
			{
				newPortNr = new Integer(this.connectionPortTextField.getText()).intValue();
			}
			catch(Exception ex)
			{
				newPortNr = 0;
			}
    }
		else if (e.getSource() == this.connectionIPAddressAutoSelectButton)
    {
			// Replaces whatever was typed with the local host's address, or with loopback if that
			// lookup fails.
			this.connectionIPAddressTextField.setText(autoSelectIPNr());
    }
		else if (e.getSource() == this.connectionPortAutoSelectButton)
    {
			// autoSelectPort may also overwrite the IP field before this line sets the port.
			this.connectionPortTextField.setText(autoSelectPort());
    }
		else if (e.getSource() == this.connectionTestButton)
    {
			// Shows a dialog with the result and leaves both fields unchanged.
			connectionTest();
    }
		else if (e.getSource() == this.httpServerDocRootBrowseButton)
    {
    	browseHttpServerDocRoot();
    }
		else if (e.getSource() == this.httpServerApacheStartPathAndFileNameBrowseButton)
    {
    	browseHttpServerApacheStartPathAndFile();
    }
		else if (e.getSource() == this.httpServerApacheDefaultButton)
    {
    	// Only the HTTP button has a filled-in handler among the default buttons here.
    	setDefaultHttpServerValues();
    }
		else if (e.getSource() == this.languageConfigPathAndFileNameBrowseButton)
    {
    	browseLanguageConfigPathAndFileName();
    }
		else if (e.getSource() == this.languageConfigDefaultButton)
    {
    	setDefaultLanguageValues();
    }
		else if (e.getSource() == this.uiConfigPathAndFileNameBrowseButton)
    {
    	browseUIConfigPathAndFileName();
    }
		else if (e.getSource() == this.colorConfigPathAndFileNameBrowseButton)
    {
    	browseColorConfigPathAndFileName();
    }
		else if (e.getSource() == this.uiConfigDefaultButton)
    {
    	setDefaultUIValues();
    }
		else if (e.getSource() == this.sessionLogSessionLogDirectoryBrowseButton)
    {
    	browseSessionLogSessionLogDirectory();
    }
		else if (e.getSource() == this.sessionLogSequenceLogDirectoryBrowseButton)
    {
    	browseSessionLogSequenceLogDirectory();
    }
		else if (e.getSource() == this.sessionLogDefaultButton)
    {
    	setDefaultSessionLogValues();
    }
		else if (e.getSource() == this.infoLogPathAndFileNameBrowseButton)
    {
    	browseInfoLogPathAndFileName();
    }
		else if (e.getSource() == this.infoLogDefaultButton)
    {
    	setDefaultInfoLogValues();
    }
		else if (e.getSource() == this.traceLogPathAndFileNameBrowseButton)
    {
    	browseTraceLogPathAndFileName();
    }
		else if (e.getSource() == this.traceLogConfigPathAndFileNameBrowseButton)
    {
    	browseTraceLogConfigPathAndFileNameBrowseButton();
    }
		else if (e.getSource() == this.traceLogDefaultButton)
    {
    	setDefaultTraceLogValues();
    }
		else if (e.getSource() == this.errorLogPathAndFileNameBrowseButton)
    {
    	browseErrorLogPathAndFileName();
    }
		else if (e.getSource() == this.errorLogDefaultButton)
    {
    	setDefaultErrorLogValues();
    }
  }
  
  /**
   * Uses the address that the local host name resolves to. If that lookup throws, it falls back to
   * the loopback address 127.0.0.1.
   */
  public String autoSelectIPNr()
  {
  	String newIPNr = "127.0.0.1";
  	
		try
		{
			newIPNr = InetAddress.getLocalHost().getHostAddress();
		}
		catch(Exception ex)
		{
			newIPNr = "127.0.0.1";
		}

    return newIPNr;
  }

  /**
   * Scans upward from 8080: portNr is incremented before each try, so the first port tried is 8080
   * and the last is 9000. Each port is tried on the IP field's address, then on the auto-selected
   * address. Success on the second also rewrites the IP field. If every try fails, "9000" is
   * returned.
   */
  public String autoSelectPort()
  {
  	int portNr = 8079;
  	boolean portOk = false;
  	
  	// For example, if 8080 is taken and 8081 is free on the field's address, 8080 fails on both
  	// addresses and 8081 succeeds on the first. "8081" is then returned with the IP field
  	// unchanged. Each try closes and recreates the connection listener.
  	while ((!portOk) && (portNr < 9000))
  	{
  		portNr++;
  		portOk = testServerSocket(this.connectionIPAddressTextField.getText(), portNr); 
  		if (!portOk)
  		{
  			portOk = testServerSocket(autoSelectIPNr(), portNr); 
  			if (portOk)
  			{
  				this.connectionIPAddressTextField.setText(autoSelectIPNr());
  			}
  		}
  	}

    return "" + portNr;
  }

  /**
   * Parses the port with portFormat, so "80.7" reads as 80 and "abc" throws. Any exception leaves
   * connectionOk false and shows the error dialog.
   */
  public void connectionTest()
  {
  	boolean connectionOk = false;
		try
		{
			connectionOk = testServerSocket(this.connectionIPAddressTextField.getText(), this.portFormat.parse(this.connectionPortTextField.getText()).intValue());
		}
		catch(Exception e)
		{
		}
	
    if (!connectionOk)
    {
    	JOptionPane.showMessageDialog(this, "Unable to Create connection Listner.\nChange IP address and/or port number.", "Test Connection Listner Configuration", JOptionPane.ERROR_MESSAGE);
    }
    else
    {
    	JOptionPane.showMessageDialog(this, "Connection listner configuration is working!", "Test Connection Listner Configuration", JOptionPane.INFORMATION_MESSAGE);
    }
  }

  /**
   * The running listener is closed first so it does not hold the port being probed.
   * createConectionListner is called at the end on every path, including failure, so each probe
   * restarts the listener. The probe socket is bound with a backlog of 100 and closed at once.
   */
  private boolean testServerSocket(String ipAddressSt, int port)
  {
  	this.connectionListner.close();
  	
  	boolean ok = true;
    ServerSocket serverSocket = null;
    int queueSize = 100;

    try 
    {
    	// An empty address marks the probe as failed but still goes on to bind. The result stays
    	// false whatever the bind does.
    	if(ipAddressSt.length() == 0)
    	{
    		ok = false;
    	}
    	
    	// An address that cannot be resolved throws UnknownHostException and skips the bind,
    	// leaving serverSocket null.
    	InetAddress inetAdress = InetAddress.getByName(ipAddressSt);
    	try 
      {
    		serverSocket = new ServerSocket(port, queueSize, inetAdress);
      } 
      catch (IOException e) 
      {
      	ok = false;
      } 
      catch (SecurityException e) 
      {
      	ok = false;
      }
    } 
    catch (UnknownHostException e) 
    {
    	ok = false;
    }
  
    // If the bind failed, serverSocket is null and the exception from close is swallowed here.
    try
    {
    	serverSocket.close();
    }
    catch(Exception e)
    {
    }
    
    this.connectionListner.createConectionListner();
    
    return ok;
  }
  
  /**
   * Fills the HTTP server fields from the default config document held by env, the one the
   * config editor's load default also uses.
   */
  public void setDefaultHttpServerValues()
  {
		Document document = null;
		
		try
		{
  		document = env.configDefaultXMLDoc;
  		// Only the HTTP section is copied. A missing default attribute clears its field, and an
  		// unknown Type leaves the combo as it was. Any exception, including a null default
  		// document, is ignored.
  		copyValuesFromElementHttpServerToForm(document);
		}
		catch(Exception e)
		{
		}
  }
  
  public void setDefaultLanguageValues()
  {
    
  }
  
  public void setDefaultUIValues()
  {
  	
  }

  public void setDefaultSessionLogValues()
  {
  	
  }

  public void setDefaultInfoLogValues()
  {
  	
  }

  public void setDefaultTraceLogValues()
  {
  	
  }

  public void setDefaultErrorLogValues()
  {
  	
  }

  /**
   * The chooser opens at the directory typed in the field. A path that does not exist makes
   * JFileChooser walk up to an existing parent, or use its default directory. Only an approved
   * choice replaces the field.
   */
  public void browseHttpServerDocRoot() 
  {
    JFileChooser fc = new JFileChooser();
    
    fc.setCurrentDirectory(new File(this.httpServerDocRootTextField.getText()));
    fc.setDialogType(JFileChooser.CUSTOM_DIALOG);
    fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    
    int returnVal = fc.showDialog(this, "Select");
    if (returnVal == JFileChooser.APPROVE_OPTION) 
    {
      File file = fc.getSelectedFile();
      this.httpServerDocRootTextField.setText(file.getPath());
    }
  }
  
  /**
   * FILES_ONLY means a directory cannot be returned. JFileChooser opens a file path given as the
   * current directory in that file's parent folder.
   */
  public void browseHttpServerApacheStartPathAndFile() 
  {
    JFileChooser fc = new JFileChooser();
    
    fc.setCurrentDirectory(new File(this.httpServerApacheStartPathAndFileNameTextField.getText()));
    fc.setDialogType(JFileChooser.CUSTOM_DIALOG);
    fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
    
    int returnVal = fc.showDialog(this, "Select");
    if (returnVal == JFileChooser.APPROVE_OPTION) 
    {
      File file = fc.getSelectedFile();
      this.httpServerApacheStartPathAndFileNameTextField.setText(file.getPath());
    }
  }
  
  /**
   * Same pattern as the other browse methods: it opens near the current path and overwrites the
   * field only on approval.
   */
  public void browseLanguageConfigPathAndFileName()
  {
    JFileChooser fc = new JFileChooser();
    
    fc.setCurrentDirectory(new File(this.languageConfigPathAndFileNameTextField.getText()));
    fc.setDialogType(JFileChooser.CUSTOM_DIALOG);
    fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
    
    int returnVal = fc.showDialog(this, "Select");
    if (returnVal == JFileChooser.APPROVE_OPTION) 
    {
      File file = fc.getSelectedFile();
      this.languageConfigPathAndFileNameTextField.setText(file.getPath());
    }
  	
  }

  /**
   * Selects a single file for the UI config path and fills its field with the file's full path.
   */
  public void browseUIConfigPathAndFileName()
  {
    JFileChooser fc = new JFileChooser();
    
    fc.setCurrentDirectory(new File(this.uiConfigPathAndFileNameTextField.getText()));
    fc.setDialogType(JFileChooser.CUSTOM_DIALOG);
    fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
    
    int returnVal = fc.showDialog(this, "Select");
    if (returnVal == JFileChooser.APPROVE_OPTION) 
    {
      File file = fc.getSelectedFile();
      this.uiConfigPathAndFileNameTextField.setText(file.getPath());
    }
  	
  }

  /**
   * Same as the UI browse, but for the color config path.
   */
  public void browseColorConfigPathAndFileName()
  {
    JFileChooser fc = new JFileChooser();
    
    fc.setCurrentDirectory(new File(this.colorConfigPathAndFileNameTextField.getText()));
    fc.setDialogType(JFileChooser.CUSTOM_DIALOG);
    fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
    
    int returnVal = fc.showDialog(this, "Select");
    if (returnVal == JFileChooser.APPROVE_OPTION) 
    {
      File file = fc.getSelectedFile();
      this.colorConfigPathAndFileNameTextField.setText(file.getPath());
    }
  }
  
  /**
   * DIRECTORIES_ONLY, so the session log field always receives a folder path.
   */
  public void browseSessionLogSessionLogDirectory()
  {
    JFileChooser fc = new JFileChooser();
    
    fc.setCurrentDirectory(new File(this.sessionLogSessionLogDirectoryTextField.getText()));
    fc.setDialogType(JFileChooser.CUSTOM_DIALOG);
    fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    
    int returnVal = fc.showDialog(this, "Select");
    if (returnVal == JFileChooser.APPROVE_OPTION) 
    {
      File file = fc.getSelectedFile();
      this.sessionLogSessionLogDirectoryTextField.setText(file.getPath());
    }
  	
  }

  /**
   * Directory chooser for the sequence log directory, like the session log one.
   */
  public void browseSessionLogSequenceLogDirectory()
  {
    JFileChooser fc = new JFileChooser();
    
    fc.setCurrentDirectory(new File(this.sessionLogSequenceLogDirectoryTextField.getText()));
    fc.setDialogType(JFileChooser.CUSTOM_DIALOG);
    fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    
    int returnVal = fc.showDialog(this, "Select");
    if (returnVal == JFileChooser.APPROVE_OPTION) 
    {
      File file = fc.getSelectedFile();
      this.sessionLogSequenceLogDirectoryTextField.setText(file.getPath());
    }
  	
  }

  /**
   * Picks a file for the info log path. Cancel leaves the field unchanged.
   */
  public void browseInfoLogPathAndFileName()
  {
    JFileChooser fc = new JFileChooser();
    
    fc.setCurrentDirectory(new File(this.infoLogPathAndFileNameTextField.getText()));
    fc.setDialogType(JFileChooser.CUSTOM_DIALOG);
    fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
    
    int returnVal = fc.showDialog(this, "Select");
    if (returnVal == JFileChooser.APPROVE_OPTION) 
    {
      File file = fc.getSelectedFile();
      this.infoLogPathAndFileNameTextField.setText(file.getPath());
    }
  	
  }

  /**
   * Picks a file for the trace log path, opening near the current one.
   */
  public void browseTraceLogPathAndFileName()
  {
    JFileChooser fc = new JFileChooser();
    
    fc.setCurrentDirectory(new File(this.traceLogPathAndFileNameTextField.getText()));
    fc.setDialogType(JFileChooser.CUSTOM_DIALOG);
    fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
    
    int returnVal = fc.showDialog(this, "Select");
    if (returnVal == JFileChooser.APPROVE_OPTION) 
    {
      File file = fc.getSelectedFile();
      this.traceLogPathAndFileNameTextField.setText(file.getPath());
    }
  	
  }

  /**
   * Picks the trace log's config file. It is named after the button, unlike the other browse
   * methods.
   */
  public void browseTraceLogConfigPathAndFileNameBrowseButton()
  {
    JFileChooser fc = new JFileChooser();
    
    fc.setCurrentDirectory(new File(this.traceLogConfigPathAndFileNameTextField.getText()));
    fc.setDialogType(JFileChooser.CUSTOM_DIALOG);
    fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
    
    int returnVal = fc.showDialog(this, "Select");
    if (returnVal == JFileChooser.APPROVE_OPTION) 
    {
      File file = fc.getSelectedFile();
      this.traceLogConfigPathAndFileNameTextField.setText(file.getPath());
    }
  	
  }

  /**
   * Picks a file for the error log path and fills the field only on approval.
   */
  public void browseErrorLogPathAndFileName()
  {
    JFileChooser fc = new JFileChooser();
    
    fc.setCurrentDirectory(new File(this.errorLogPathAndFileNameTextField.getText()));
    fc.setDialogType(JFileChooser.CUSTOM_DIALOG);
    fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
    
    int returnVal = fc.showDialog(this, "Select");
    if (returnVal == JFileChooser.APPROVE_OPTION) 
    {
      File file = fc.getSelectedFile();
      this.errorLogPathAndFileNameTextField.setText(file.getPath());
    }
  	
  }

  /**
   * Starts at the location of the current config file and hands the chosen path to load, which
   * fills only the form fields. The button text is read under the key of another panel's class.
   */
  public void loadNewFileButtonPressed()
  {
    String filePathAndName = "";
    
  	JFileChooser fc = new JFileChooser();
    
    fc.setCurrentDirectory(new File(env.getConfigFilePathAndName()));
    fc.setDialogType(JFileChooser.CUSTOM_DIALOG);
    fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
    
  	int returnVal = fc.showDialog(this, uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.MainConfigFileInfoPanel","LoadDialogButton"));
  	if (returnVal == JFileChooser.APPROVE_OPTION) 
  	{
  		File file = fc.getSelectedFile();
  		filePathAndName = file.getPath();
  		load(filePathAndName);
  	}
  }

  /**
   * Writes the current form into the held configXMLDoc and saves it under the chosen path. Cancel
   * writes nothing.
   */
  public void saveAsFileButtonPressed()
  {
  	String filePathAndName = "";
  	
  	JFileChooser fc = new JFileChooser();
  	
  	fc.setCurrentDirectory(new File(env.getConfigFilePathAndName()));
  	fc.setDialogType(JFileChooser.CUSTOM_DIALOG);
  	fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
  	
  	int returnVal = fc.showDialog(this, uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.MainConfigFileInfoPanel","SaveDialogButton"));
  	if (returnVal == JFileChooser.APPROVE_OPTION) 
  	{
  		File file = fc.getSelectedFile();
  		
  		// The chosen path goes through fixFileSuffix with "xml" before saving.
  		filePathAndName = fileTool.fixFileSuffix(file.getPath(), "xml");
  		save(filePathAndName, this.configXMLDoc);
  	}
  }
	
  /**
   * Parses with external entities and external DTD loading switched off, passes the result through
   * the environment's validation, then copies it into the form. The held configXMLDoc is left
   * untouched. Any failure, including a missing or malformed file, is ignored silently.
   */
  public void load(String filePathAndName)
  {
		Document document = null;
		
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities or load external DTDs from the config file.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
  		DocumentBuilder parser = factory.newDocumentBuilder();
  		document = parser.parse(new File(filePathAndName));		      	
  		// The document returned by validateConfigXMLDoc, not the parsed one, is what gets copied
  		// to the form.
  		document = env.validateConfigXMLDoc(document);
  		copyValuesFromDocToForm(document);
		}
		catch(Exception e)
		{
		}
  }

  /**
   * Copies the form into the given document first, so the file holds the current field values. The
   * document is then serialized with indentation into a string, reformatted by fixXMLString and
   * handed to FileTools. Any failure is logged and shown in a dialog that names the path.
   */
  public void save(String filePathAndName, Document document)
  {
		try
		{

			copyValuesFromFormToDoc(document);
			
      //Create a transformer for output and adjust its property
			
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			final StreamResult result = new StreamResult(new StringWriter());
			DOMSource source = new DOMSource(document);
			transformer.transform(source, result);
									
			// The transformer's indentation puts elements on their own lines, and fixXMLString
			// then breaks attributes onto separate lines as well.
			String xmlString = fixXMLString(result.getWriter().toString());
									
			fileTool.saveTextFile(xmlString, filePathAndName, null);
		}
		catch(Exception e)
		{
			this.errorLog.severe(new StringBuffer("Unable to save config file: ").append(e.toString()).toString());
			JOptionPane.showMessageDialog(this, "Unable to save config file:\n" + filePathAndName, "Save Configuration", JOptionPane.ERROR_MESSAGE);
		}
  }
	
  /**
   * Fix xml string.
   *
   * @param xmlSt the xml string.
   * @return fixed xml string.
   */
  public String fixXMLString(String xmlSt)
  {
  	for(int i = 0; i < xmlAttributes.length; i++)
  	{
  		xmlSt = xmlSt.replaceAll(xmlAttributes[i], "\n\r" + "  " + xmlAttributes[i]);
  	}
  	
  	return xmlSt;
  }
  
  
	public void focusGained(FocusEvent e) 
	{
	}
	
	public void focusLost(FocusEvent e) 
	{
	}
	
	/**
	 * Values the verifier falls back to when a port field cannot be parsed. The field is then
	 * rewritten to 8080 or 80.
	 */
	private static int PORT_DEFAULT_CONNECTION = 8080;
	private static int PORT_DEFAULT_HTTP = 80;
	/**
	 * Bounds for both port fields. An out-of-range value is clamped to the nearer bound when the
	 * verifier rewrites the field.
	 */
	private static int PORT_MIN = 1;
	private static int PORT_MAX = 99999;

	/**
	 * Parses integers only, so "80.9" reads as 80. parse also accepts a leading number, so "80abc"
	 * reads as 80.
	 */
	private NumberFormat portFormat;
	private NumberFormat percentFormat;
	private DecimalFormat decimalFormat;
	private DecimalFormat paymentFormat;
	
	/**
	 * Created in doInit before layoutMake. One instance is shared by all the text fields that have
	 * a verifier.
	 */
	private ValueVerifier valueVerifier = null;

	/**
	 * All four formats use the default locale, so grouping and decimal separators follow it.
	 * paymentFormat wraps negatives in parentheses, for example -12.5 as "(12.5)".
	 */
	private void setUpFormats() 
  {
    this.portFormat = NumberFormat.getNumberInstance();
    this.portFormat.setParseIntegerOnly(true);  		
    this.portFormat.setMaximumFractionDigits(4);  		
    this.percentFormat = NumberFormat.getNumberInstance();
    this.percentFormat.setMinimumFractionDigits(3);  		
    this.decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance();
    this.decimalFormat.setParseIntegerOnly(true);  		
    this.paymentFormat = (DecimalFormat) NumberFormat.getNumberInstance();
    this.paymentFormat.setMaximumFractionDigits(2);
    this.paymentFormat.setNegativePrefix("(");
    this.paymentFormat.setNegativeSuffix(")");    
  }

  /**
   * Holds focus in a port field until its text is a whole number in PORT_MIN..PORT_MAX, and lets
   * every other field go. verify only checks, while makeItPretty runs the same check and also
   * rewrites the text.
   */
  class ValueVerifier extends InputVerifier implements ActionListener
  {
		public boolean shouldYieldFocus(JComponent input) 
		{
      // The check runs before makeItPretty rewrites the text. A clamped value therefore still
      // returns false once, so focus stays with a beep. The rewritten text then passes on the next
      // attempt, for example "0" becomes "1" and is accepted next time.
      boolean inputOK = verify(input);
      makeItPretty(input);
      if (inputOK) 
      {
				return true;
      } 
      else 
      {
				Toolkit.getDefaultToolkit().beep();
				return false;
      }
		}

    public boolean verify(JComponent input) 
    {
      return checkField(input, false);
    }

    protected void makeItPretty(JComponent input) 
    {
      checkField(input, true);
    }

    /**
     * change selects between checking only and checking plus rewriting. Fields other than the two
     * ports are always accepted.
     */
    protected boolean checkField(JComponent input, boolean change) 
    {
    	if (input == connectionPortTextField)//Connection Port Field
    	{
    		return checkConnectionPortField(change);
    	}
    	else if (input == httpServerPortTextField)//Http Server Port Field
    	{
    		return checkHttpServerPortField(change);
    	}
    	else 
    	{
    		return true;
    	}
    }
		
    /**
     * Three cases: "abc" fails to parse, keeps 8080, is invalid and is rewritten to "8080". "0" is
     * below 1 and becomes "1". "123456" is above 99999 and becomes "99999".
     */
    protected boolean checkConnectionPortField(boolean change) 
    {
    	boolean wasValid = true;
			int port = PORT_DEFAULT_CONNECTION;

			try 
			{
				port = portFormat.parse(connectionPortTextField.getText()).intValue();
			} 
			catch (ParseException pe) 
			{
				wasValid = false;
			}
		
			if (port < PORT_MIN || port > PORT_MAX) 
			{
				wasValid = false;
				if (change) 
				{
					if (port < PORT_MIN) 
					{
						port = PORT_MIN;
					} 
					else 
					{
						port = PORT_MAX;
					}
				}
			}
		
			// With change set, the text is rewritten even when valid, which normalizes input such
			// as "80.5" to "80".
			if (change) 
			{
			connectionPortTextField.setText("" + port);
			connectionPortTextField.selectAll();
			}
			return wasValid;
    }

    /**
     * Same rules as the connection port, but with 80 as the fallback, so unparseable text becomes
     * "80" when rewritten.
     */
    protected boolean checkHttpServerPortField(boolean change) 
    {
    	boolean wasValid = true;
			int port = PORT_DEFAULT_HTTP;

			try 
			{
				port = portFormat.parse(httpServerPortTextField.getText()).intValue();
			} 
			catch (ParseException pe) 
			{
				wasValid = false;
			}
		
			if (port < PORT_MIN || port > PORT_MAX) 
			{
				wasValid = false;
				if (change) 
				{
					if (port < PORT_MIN) 
					{
						port = PORT_MIN;
					} 
					else 
					{
						port = PORT_MAX;
					}
				}
			}
		
			if (change) 
			{
				httpServerPortTextField.setText("" + port);
				httpServerPortTextField.selectAll();
			}
			return wasValid;
    }

    
    /**
     * Treats the event source as a text field, checks and rewrites it, then selects all of its
     * text so the next keystroke replaces it.
     */
    public void actionPerformed(ActionEvent e) 
    {
      JTextField source = (JTextField) e.getSource();
      shouldYieldFocus(source);
      source.selectAll();
    }
  }

}
