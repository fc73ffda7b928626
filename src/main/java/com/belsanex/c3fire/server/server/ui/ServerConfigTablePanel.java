/*
 * Builds a scrolling Swing form for editing the server's XML configuration and moves values
 * between that form and a DOM document. Callers hand in the environment, UI environment,
 * connection listener and document through setters, then call doInit. doInit prepares the number
 * formats and the port verifier, creates and lays out every field, and fills the fields from the
 * document with XPath queries. Saving runs the other way: field and combo values are written into
 * existing attributes of the document, which is then serialized, split onto more lines and written
 * to disk. Buttons open file choosers, reload default HTTP server values or probe ports, and each
 * probe closes and then recreates the shared connection listener.
 */
package com.belsanex.c3fire.server.server.ui;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3tool.net.server.ConnectionListner;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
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
 * The panel is the ActionListener of every button and combo box made in initComponents and
 * dispatches on the event source in actionPerformed; its focus callbacks do nothing.
 */
public class ServerConfigTablePanel extends JPanel implements ImageObserver, ActionListener, FocusListener {

	// attributes that get a line break before them in the saved xml
    private String[] xmlAttributes = 
        {	" Active",
    		" ApacheStartPathAndFileName",
    		" ColorConfigPathAndFileName",
    		" ConfigPathAndFileName",
    		" DocRoot",
        	" IPNr",
        	" Level",
        	" Path",
    		" Port",
        	" SequenceLogDirectory",
        	" SessionLogDirectory",
        	" SystemOut",
        	" Type",
    		" UIConfigPathAndFileName",
    		" WriteLoadInfo",
        };


    /* ** default variables and methods ** */

	private FileTools fileTool;
	/**
	 * Created in doInit before layoutMake, because every copyValuesFromElement...ToForm method
	 * evaluates absolute paths under /C3FireServerConfig with it.
	 */
	private XPath xpath;
	
    // creating logger
	protected transient Logger errorLog;
	/**
	 * Both loggers are fetched by name in the constructor so that errors can be logged even before
	 * doInit; disposeObject sets them to null, so methods that log must not run after dispose.
	 */
	protected transient Logger infoLog;
	
    /**
     * Logger.getLogger returns the one logger registered under each name, so calling this again,
     * as doInit does, only restores the same references, for example after disposeObject cleared
     * them.
     */
    public void initLoggers() {
    	infoLog = Logger.getLogger("InfoLog");
    	errorLog = Logger.getLogger("ErrorLog");
    }
    // environment object reference 
	private Environment env;
	/**
	 * Read by the color and font setters, which cast each looked-up value to String before
	 * decoding it.
	 */
	protected Hashtable configUIHT;
	/**
	 * testServerSocket closes this listener before each trial bind and recreates it afterwards, so
	 * it must be set before the port auto-select or connection test buttons are used.
	 */
	protected ConnectionListner connectionListner;

	// config DOM tree, shown in the form and updated from the form on save
	private Document configXMLDoc;
	/**
	 * Read by load for validateConfigXMLDoc, by the Load and Save As dialogs for their starting
	 * folder, and by setDefaultHttpServerValues for the default document.
	 */
	public void setEnv(Environment env) { this.env = env; }
	/**
	 * Holds the UI values, keyed by name, that the color and font setters decode.
	 */
	public void setConfigUIHT(Hashtable configUIHT) { this.configUIHT = configUIHT; }
	/**
	 * The listener is stopped and restarted by every port probe and connection test in this panel.
	 */
	public void setConnectionListner(ConnectionListner connectionListner) { this.connectionListner = connectionListner; }
	/**
	 * Must be set before doInit: layoutMake fills the form from this document, and Save As writes
	 * the form values back into it.
	 */
	public void setConfigXMLDoc(Document configXMLDoc) { this.configXMLDoc = configXMLDoc; }	
	
	private UIEnv uiEnv;
	/**
	 * Must be set before doInit, because every label, button caption and the width of the text
	 * field column are read from it.
	 */
	public void setUIEnv(UIEnv uiEnv) { this.uiEnv = uiEnv; }	
	public UIEnv getUIEnv() { return uiEnv; }	

	// listener to list table selection
	private ListSelectionListener listSelectionListener;
	/**
	 * The listener is kept, and registered on infoTable only when there is one: this panel builds
	 * a form, and nothing creates infoTable.
	 */
	public void setListSelectionListener(ListSelectionListener listSelectionListener) { 
		this.listSelectionListener = listSelectionListener;
		if (infoTable != null) {
			ListSelectionModel rowSM = infoTable.getSelectionModel();
			rowSM.addListSelectionListener(listSelectionListener);
		}
	}
	private ListSelectionListener getListSelectionListener() { return listSelectionListener; }

	// color values	
	private Color mainBackGroundColor; 
	/**
	 * Like mainBackGroundColor, this is filled only by its matching setter and stays null if the
	 * value cannot be decoded.
	 */
	private Color mainBackGroundHighlightColor; 	
	private Color mainBackGroundShadowColor; 
	private Color mainForeGroundColor;
	
	/* ** end of default variables and methods ** */



	/* 
	 * Constructor
	 * Empty Constructor, parameters will be set after the constructor with setter methods. 
	 * doInit method needs to be called, after all parameters have been set. 
	 */
	public ServerConfigTablePanel() {
	    // The loggers are fetched here as well as in doInit so that errorLog exists for any method
	    // that logs before initialisation.
	    infoLog = Logger.getLogger("InfoLog");
	    errorLog = Logger.getLogger("ErrorLog");
	}

	
	/*
	 * "Constructor" Substitude, used to init the Panel, after all parameter setter methods have been called.
	 * Will create ScrollPanel, border and init other graphical than can be in correct order.
	 */
	public void doInit() {
		initLoggers();
		
		// Used later by saveAsFileButtonPressed to add the xml suffix and by save to write the
		// text file.
		fileTool = new FileTools();

        XPathFactory  xpathFactory = XPathFactory.newInstance();
        xpath = xpathFactory.newXPath();

		// The order matters: portFormat must exist before any port check or connection test parses
		// text, and valueVerifier must exist before layoutMake, because initComponents installs it
		// on the fields as they are created.
		try {
    		setUpFormats();
        	valueVerifier = new ValueVerifier();	
        	layoutMake();    		
    	} catch (Exception e) {
    		// A failure anywhere in the build is only logged, so the panel can be left without its
    		// scroll pane or with unfilled fields.
    		errorLog.warning("Error: "+e.toString());
    	}
		
	}

	// set mainBackGroundColor
	private void setMainBackGroundColor(Hashtable configUIHT) {
		try {
			// Color.decode accepts decimal, octal or hex text such as "#FF0000" or "0xFF0000". A
			// missing key gives null, and decode then fails with a NullPointerException that the
			// second catch reports as a missing variable. In both failure cases the field keeps
			// its earlier value, which is null at first.
			mainBackGroundColor = Color.decode((String)(configUIHT.get("MainBackGroundColor" )));
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'MainBackGroundColor' in user interface config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'MainBackGroundColor' in user interface config file.");
		}
	}

	// set	mainBackGroundHighlightColor 
	private void setMainBackGroundHighlightColor(Hashtable configUIHT) {
		try {
			// Same decode as the main background color, with "MainBackGroundHighlightColor" as the
			// lookup key; on failure the field keeps its previous value.
			mainBackGroundHighlightColor = Color.decode((String)(configUIHT.get("MainBackGroundHighlightColor" )));
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'MainBackGroundHighlightColor' in user interface config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'MainBackGroundHighlightColor' in user interface config file.");
		}
	}

	// set mainBackGroundShadowColor 
	private void setMainBackGroundShadowColor(Hashtable configUIHT) {
		try {
			mainBackGroundShadowColor = Color.decode((String)(configUIHT.get("MainBackGroundShadowColor" )));
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'MainBackGroundShadowColor' in user interface config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'MainBackGroundShadowColor' in user interface config file.");
		}
	}

	// set mainForeGroundColor 
	private void setMainForeGroundColor(Hashtable configUIHT) {
		try {
			mainForeGroundColor = Color.decode((String)(configUIHT.get("MainForeGroundColor" )));
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'MainForeGroundColor' in user interface config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'MainForeGroundColor' in user interface config file.");
		}
	}

	

	// set fonts and font size
	private Font mainFont = null;
	private void setMainFont(Hashtable configUIHT) {
		try {
			// The font name and size come from two separate keys. The size text is parsed as a
			// decimal int, so "12" gives a 12 point plain font, while a missing or non-numeric
			// size leaves mainFont null and only logs a warning.
			mainFont = new Font((String)(configUIHT.get("MainFontName" )),
            		Font.PLAIN, (new Integer((String)(configUIHT.get("MainFontSize" )))).intValue());
		} catch (Exception e) {
			errorLog.warning("Unable to parse 'MainFontName' or 'MainFontSize'.");
		}
	}		
	
	// set	mainTextFieldWarningBackGroundColor 
	private Color mainTextFieldWarningBackGroundColor;	
	private void setMainTextFieldWarningBackGroundColor(Hashtable configUIHT) {
		try {
			// Same lookup and decode as the other color setters; on a bad or missing value the
			// field keeps its previous color.
			mainTextFieldWarningBackGroundColor = Color.decode((String)(configUIHT.get("MainTextFieldWarningBackGroundColor" )));
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'MainTextFieldWarningBackGroundColor' in user interface config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'MainTextFieldWarningBackGroundColor' in user interface config file.");
		}
	}

	// set	mainTextFieldBackGroundColor 
	private Color mainTextFieldBackGroundColor;	
	private void setMainTextFieldBackGroundColor(Hashtable configUIHT) {
		try {
			mainTextFieldBackGroundColor = Color.decode((String)(configUIHT.get("MainTextFieldBackGroundColor" )));
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'MainTextFieldBackGroundColor' in user interface config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'MainTextFieldBackGroundColor' in user interface config file.");
		}
	}
	
	// set	mainTextFieldForeGroundColor 
	private Color mainTextFieldForeGroundColor;	
	private void setMainTextFieldForeGroundColor(Hashtable configUIHT) {
		try {
			mainTextFieldForeGroundColor = Color.decode((String)(configUIHT.get("MainTextFieldForeGroundColor" )));
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'MainTextFieldForeGroundColor' in user interface config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'MainTextFieldForeGroundColor' in user interface config file.");
		}
	}
	
	/**
	 * The scroll pane wraps the viewport panel that holds the form; both are public and are
	 * created only by layoutMake.
	 */
	public JScrollPane listScrollPanel;
	public JPanel listScrollPanelViewPort;
	private JTextField connectionIPAddressTextField;
	private JButton connectionIPAddressAutoSelectButton;
	private JTextField connectionPortTextField;
	private JButton connectionPortAutoSelectButton;
	private JComboBox connectionTypeComboBox;
	private JButton connectionTestButton;
	
	/* 
	 * put the scrollBar panel, and its content together. 
	 */
	private void layoutMake() {
		// Catches everything thrown while building, including a NullPointerException from a uiEnv
		// that was never set, and logs it as severe.
		try {
			
			// set config panel border
	    	setBorder( BorderFactory.createCompoundBorder( 
	    			BorderFactory.createEmptyBorder(5,2,2,2), 
	    			BorderFactory.createCompoundBorder(
	    					BorderFactory.createTitledBorder(
	    							null, 
	    							" " + uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
			    					"PanelLabel") + " ",
	    							TitledBorder.LEFT, TitledBorder.TOP,
	    							new Font(getFont().getFontName(), Font.PLAIN, getFont().getSize())),
	    							BorderFactory.createEmptyBorder(2,2,2,2)
	    					) 
	    			)				
	    	);
			
			// The viewport stacks its children top to bottom: a 10 pixel spacer, the form, another
			// 10 pixel spacer, and vertical glue that takes any spare height so the form stays at
			// the top.
			listScrollPanelViewPort = new JPanel();
			listScrollPanelViewPort.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			listScrollPanelViewPort.setLayout(new BoxLayout(listScrollPanelViewPort, BoxLayout.Y_AXIS));
			// Left alignment lines the viewport up with the scroll pane, which is also set to left
			// alignment below.
			listScrollPanelViewPort.setAlignmentX(LEFT_ALIGNMENT);
			listScrollPanelViewPort.add(Box.createRigidArea(new Dimension(0,10))); // add aigment 10 pixels
			// buildPanel must run before the copy, because it creates the fields and combo boxes
			// that copyValuesFromDocToForm writes into.
			JComponent panel = buildPanel();
			
			// Each section copy catches and logs its own failure, so a document missing one
			// section still fills the others.
			copyValuesFromDocToForm(configXMLDoc);

			listScrollPanelViewPort.add(panel);
			listScrollPanelViewPort.add(Box.createRigidArea(new Dimension(0,10))); // add aigment 10 pixels
			listScrollPanelViewPort.add(Box.createVerticalGlue()); // push glue down, and extand pannel to bottom
						
			// add ScrollPanelViewPort to scrollpanel
			listScrollPanel = new JScrollPane(listScrollPanelViewPort);
			listScrollPanel.setAlignmentX(LEFT_ALIGNMENT);

			// Add the scrollPanel to this panel
			setLayout(new BorderLayout());
			add(listScrollPanel, BorderLayout.CENTER);	
		} catch (Exception e) {
			errorLog.severe("Error : "+e.toString());
		}
	} // end of layoutMake()



	/**
	 * Combo box index and array index are the same. The document-to-form copy matches file text to
	 * an index without regard to case, and the form-to-document copy writes back the array entry;
	 * for example "socket" in the file selects index 0 and is saved as "Socket".
	 */
	public static String[] connectionTypeValues = {"Socket"};

	private JComboBox httpServerTypeComboBox;
	private JButton httpServerApacheDefaultButton;
	private JTextField httpServerIPAddressTextField;
	private JTextField httpServerPortTextField;
	private JTextField httpServerPathTextField;
	private JTextField httpServerDocRootTextField;
	private JButton  httpServerDocRootBrowseButton;
	private JTextField httpServerApacheStartPathAndFileNameTextField;
	private JButton httpServerApacheStartPathAndFileNameBrowseButton; 

	/**
	 * Same index rule as connectionTypeValues: "external" in the file selects index 1 and is saved
	 * back as "External".
	 */
	public static String[] httpServerTypeValues = {"Apache","External"};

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
	 * Index 0 is "True" and index 1 is "False". The Active and SystemOut combos start at 0 and the
	 * WriteLoadInfo combo starts at 1, and a file value matching neither entry leaves that
	 * starting selection in place.
	 */
	public static String[] booleanValues = {"True","False"};
	/**
	 * A Level value in the file that matches none of these five names, compared without case,
	 * leaves the level combo at its current selection, which is "All" when the form is first
	 * filled.
	 */
	public static String[] logLevelValues = {"All","Fine","Finer","Finest","Off"};
	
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
	
	/*
	 * generates the label and text field user interface components, that are used.  
	 */
	private void initComponents() {
		// Every button and combo box gets this panel as its action listener, and every text field
		// except the IP address field gets valueVerifier, although ValueVerifier.checkField only
		// checks the two port fields and accepts the rest.
		connectionIPAddressTextField = new JTextField(20);
		connectionIPAddressAutoSelectButton = new JButton(uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
		"ConnectionIPAddressAutoSelectButton"));
		connectionIPAddressAutoSelectButton.addActionListener(this);		
		connectionPortTextField = new JTextField(6);
		// With the verifier installed, leaving the port field with invalid text beeps, rewrites
		// the text to a valid port, and keeps the focus in the field for that one attempt.
		connectionPortTextField.setInputVerifier(valueVerifier);
		connectionPortAutoSelectButton = new JButton(uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
				"ConnectionPortAutoSelectButton"));
		connectionPortAutoSelectButton.addActionListener(this);		
		// Selecting an item fires an action event, but actionPerformed has no branch for combo
		// boxes, so the choice only reaches the document when the form is saved.
		connectionTypeComboBox = new JComboBox(connectionTypeValues);
		// Index 0 is the only entry, so "Socket" stays selected whatever the document says.
		connectionTypeComboBox.setSelectedIndex(0);
		connectionTypeComboBox.addActionListener(this);
		connectionTestButton = new JButton(uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
		"ConnectionTestButton"));
		connectionTestButton.addActionListener(this);

		httpServerTypeComboBox = new JComboBox(httpServerTypeValues);
		// Starts on "Apache", index 0, until the document's HttpServer Type attribute is read.
		httpServerTypeComboBox.setSelectedIndex(0);
		httpServerTypeComboBox.addActionListener(this);
		httpServerApacheDefaultButton = new JButton(uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
		"HttpServerApacheDefaultButton"));
		httpServerApacheDefaultButton.addActionListener(this);
		httpServerIPAddressTextField = new JTextField();
		httpServerIPAddressTextField.setInputVerifier(valueVerifier);
		httpServerPortTextField = new JTextField();
		httpServerPortTextField.setInputVerifier(valueVerifier);
		httpServerPathTextField = new JTextField();
		httpServerPathTextField.setInputVerifier(valueVerifier);
		httpServerDocRootTextField = new JTextField();
		httpServerDocRootTextField.setInputVerifier(valueVerifier);
		httpServerDocRootBrowseButton = new JButton(uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
		"HttpServerDocRootBrowseButton"));
		httpServerDocRootBrowseButton.addActionListener(this);
		httpServerApacheStartPathAndFileNameTextField = new JTextField(100);
		httpServerApacheStartPathAndFileNameTextField.setInputVerifier(valueVerifier);
		httpServerApacheStartPathAndFileNameBrowseButton = new JButton(uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
		"HttpServerApacheStartPathAndFileNameBrowseButton"));
		httpServerApacheStartPathAndFileNameBrowseButton.addActionListener(this);			
		
		languageConfigPathAndFileNameTextField = new JTextField();
		languageConfigPathAndFileNameTextField.setInputVerifier(valueVerifier);
		languageConfigPathAndFileNameBrowseButton = new JButton(uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
				"LanguageConfigPathAndFileNameLabelBrowseButton"));
		languageConfigPathAndFileNameBrowseButton.addActionListener(this);
		languageConfigDefaultButton = new JButton(uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
		"LanguageConfigPathAndFileNameLabelDefaultButton"));
		languageConfigDefaultButton.addActionListener(this);			
		
		uiConfigPathAndFileNameTextField = new JTextField();
		uiConfigPathAndFileNameTextField.setInputVerifier(valueVerifier);
		uiConfigPathAndFileNameBrowseButton = new JButton(uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
		"UIUIConfigPathAndFileNameLabelBrowseButton"));
		uiConfigPathAndFileNameBrowseButton.addActionListener(this);
		uiConfigDefaultButton= new JButton(uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
		"UIDefaultButton"));
		uiConfigDefaultButton.addActionListener(this);				
		colorConfigPathAndFileNameTextField = new JTextField();
		colorConfigPathAndFileNameTextField.setInputVerifier(valueVerifier);
		colorConfigPathAndFileNameBrowseButton = new JButton(uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
		"UIColorConfigPathAndFileNameLabelBrowseButton"));
		colorConfigPathAndFileNameBrowseButton.addActionListener(this);		

		sessionLogSessionLogDirectoryTextField = new JTextField();
		sessionLogSessionLogDirectoryTextField.setInputVerifier(valueVerifier);
		sessionLogSessionLogDirectoryBrowseButton = new JButton(uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
		"SessionLogSessionLogDirectoryBrowseButton"));
		sessionLogSessionLogDirectoryBrowseButton.addActionListener(this);	
		sessionLogDefaultButton = new JButton(uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
		"SessionLogDefaultButton"));
		sessionLogDefaultButton.addActionListener(this);				
		sessionLogSequenceLogDirectoryTextField = new JTextField();
		sessionLogSequenceLogDirectoryTextField.setInputVerifier(valueVerifier);
		sessionLogSequenceLogDirectoryBrowseButton = new JButton(uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
		"SessionLogSequenceLogDirectoryBrowseButton"));
		sessionLogSequenceLogDirectoryBrowseButton.addActionListener(this);	
		
		infoLogActiveComboBox = new JComboBox(booleanValues);
		infoLogActiveComboBox.setSelectedIndex(0);
		infoLogActiveComboBox.addActionListener(this);
		infoLogDefaultButton = new JButton(uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
		"InfoLogDefaultButton"));
		infoLogDefaultButton.addActionListener(this);				
		infoLogLevelComboBox = new JComboBox(logLevelValues);
		infoLogLevelComboBox.setSelectedIndex(0);
		infoLogLevelComboBox.addActionListener(this);
		infoLogPathAndFileNameTextField = new JTextField();
		infoLogPathAndFileNameTextField.setInputVerifier(valueVerifier);
		infoLogPathAndFileNameBrowseButton = new JButton(uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
		"InfoLogPathAndFileNameBrowseButton"));
		infoLogPathAndFileNameBrowseButton.addActionListener(this);		
		infoLogWriteLoadInfoComboBox = new JComboBox(booleanValues);
		// This is index 1 of booleanValues, so WriteLoadInfo shows "False" until a document says
		// otherwise.
		infoLogWriteLoadInfoComboBox.setSelectedIndex(1);
		infoLogWriteLoadInfoComboBox.addActionListener(this);
		
		traceLogActiveComboBox = new JComboBox(booleanValues);
		traceLogActiveComboBox.setSelectedIndex(0);
		traceLogActiveComboBox.addActionListener(this);
		traceLogDefaultButton = new JButton(uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
		"TraceLogDefaultButton"));
		traceLogDefaultButton.addActionListener(this);				
		traceLogLevelComboBox = new JComboBox(logLevelValues);
		traceLogLevelComboBox.setSelectedIndex(0);
		traceLogLevelComboBox.addActionListener(this);
		traceLogPathAndFileNameTextField = new JTextField();
		traceLogPathAndFileNameTextField.setInputVerifier(valueVerifier);
		traceLogPathAndFileNameBrowseButton = new JButton(uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
		"TraceLogPathAndFileNameBrowseButton"));
		traceLogPathAndFileNameBrowseButton.addActionListener(this);
		traceLogSystemOutComboBox = new JComboBox(booleanValues);
		traceLogSystemOutComboBox.setSelectedIndex(0);
		traceLogSystemOutComboBox.addActionListener(this);
		traceLogConfigPathAndFileNameTextField = new JTextField();
		traceLogConfigPathAndFileNameTextField.setInputVerifier(valueVerifier);
		traceLogConfigPathAndFileNameBrowseButton = new JButton(uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
		"TraceLogConfigPathAndFileNameBrowseButton"));
		traceLogConfigPathAndFileNameBrowseButton.addActionListener(this);			
		
		errorLogActiveComboBox = new JComboBox(booleanValues);
		errorLogActiveComboBox.setSelectedIndex(0);
		errorLogActiveComboBox.addActionListener(this);
		errorLogDefaultButton = new JButton(uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
		"ErrorLogDefaultButton"));
		errorLogDefaultButton.addActionListener(this);				
		errorLogLevelComboBox = new JComboBox(logLevelValues);
		errorLogLevelComboBox.setSelectedIndex(0);
		errorLogLevelComboBox.addActionListener(this);
		errorLogPathAndFileNameTextField = new JTextField();
		errorLogPathAndFileNameTextField.setInputVerifier(valueVerifier);
		errorLogPathAndFileNameBrowseButton = new JButton(uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
		"ErrorLogPathAndFileNameBrowseButton"));
		errorLogPathAndFileNameBrowseButton.addActionListener(this);		

    }
	
	/**
	 * The sections are filled in document order, and each section method catches and logs its own
	 * exceptions, so one bad section does not stop the ones after it.
	 */
	private void copyValuesFromDocToForm(Document xmlDoc) {
		try {
			copyValuesFromElementConnectionToForm( xmlDoc );
			copyValuesFromElementHttpServerToForm( xmlDoc );
			copyValuesFromElementLanguageToForm( xmlDoc );
			copyValuesFromElementUIToForm( xmlDoc );
			copyValuesFromElementSessionLogToForm( xmlDoc );
			copyValuesFromElementInfoLogToForm( xmlDoc );
			copyValuesFromElementTraceLogToForm( xmlDoc );
			copyValuesFromElementErrorLogToForm( xmlDoc );
		} catch (Exception e) {
		}
	}

	private void copyValuesFromElementConnectionToForm( Document xmlDoc) {
		try {
			// With XPathConstants.STRING an absent attribute yields an empty string rather than an
			// error, so a missing IPNr or Port clears the field.
			connectionIPAddressTextField.setText((String) xpath.evaluate("/C3FireServerConfig/Connection/attribute::IPNr", xmlDoc, XPathConstants.STRING));
			connectionPortTextField.setText((String) xpath.evaluate("/C3FireServerConfig/Connection/attribute::Port", xmlDoc, XPathConstants.STRING));

			// The loop has no break, but the entries differ even when case is ignored, so at most
			// one index matches; no match leaves the combo's current selection.
			String connectionTypeSt = (String) xpath.evaluate("/C3FireServerConfig/Connection/attribute::Type", xmlDoc, XPathConstants.STRING);
            for (int i = 0; i < connectionTypeValues.length; i++) {
            	if (connectionTypeSt.equalsIgnoreCase(connectionTypeValues[i])) {
            		connectionTypeComboBox.setSelectedIndex(i);
            	}
            }			

		} catch (Exception e) {
			errorLog.severe("Unable to xml Element Connection To Form.");
		}
	}

	/**
	 * Also used by setDefaultHttpServerValues with the default document, so it changes only the
	 * HTTP server controls and leaves the rest of the form as it is.
	 */
	private void copyValuesFromElementHttpServerToForm( Document xmlDoc) {
		try {
			String httpServerTypeSt = (String) xpath.evaluate("/C3FireServerConfig/HttpServer/attribute::Type", xmlDoc, XPathConstants.STRING);
            for (int i = 0; i < httpServerTypeValues.length; i++) {
            	if (httpServerTypeSt.equalsIgnoreCase(httpServerTypeValues[i])) {
            		httpServerTypeComboBox.setSelectedIndex(i);
            	}
            }			
			// The five HTTP text fields are each overwritten, with an empty string when their
			// attribute is absent.
			httpServerIPAddressTextField.setText((String) xpath.evaluate("/C3FireServerConfig/HttpServer/attribute::IPNr", xmlDoc, XPathConstants.STRING));
			httpServerPortTextField.setText((String) xpath.evaluate("/C3FireServerConfig/HttpServer/attribute::Port", xmlDoc, XPathConstants.STRING));
			httpServerPathTextField.setText((String) xpath.evaluate("/C3FireServerConfig/HttpServer/attribute::Path", xmlDoc, XPathConstants.STRING));
			httpServerDocRootTextField.setText((String) xpath.evaluate("/C3FireServerConfig/HttpServer/attribute::DocRoot", xmlDoc, XPathConstants.STRING));
			httpServerApacheStartPathAndFileNameTextField.setText((String) xpath.evaluate("/C3FireServerConfig/HttpServer/attribute::ApacheStartPathAndFileName", xmlDoc, XPathConstants.STRING));

		} catch (Exception e) {
			errorLog.severe("Unable to xml Element HttpServer To Form.");
		}
	}

	private void copyValuesFromElementLanguageToForm( Document xmlDoc) {
		try {
			// The language section holds a single path attribute.
			languageConfigPathAndFileNameTextField.setText((String) xpath.evaluate("/C3FireServerConfig/Language/attribute::ConfigPathAndFileName", xmlDoc, XPathConstants.STRING));
		} catch (Exception e) {
			errorLog.severe("Unable to xml Element Language To Form.");
		}
	}

	private void copyValuesFromElementUIToForm( Document xmlDoc) {
		try {
			// Both UI paths are read from attributes of the same UI element.
			uiConfigPathAndFileNameTextField.setText((String) xpath.evaluate("/C3FireServerConfig/UI/attribute::UIConfigPathAndFileName", xmlDoc, XPathConstants.STRING));
			colorConfigPathAndFileNameTextField.setText((String) xpath.evaluate("/C3FireServerConfig/UI/attribute::ColorConfigPathAndFileName", xmlDoc, XPathConstants.STRING));
		} catch (Exception e) {
			errorLog.severe("Unable to xml Element UI To Form.");
		}
	}

	private void copyValuesFromElementSessionLogToForm( Document xmlDoc) {
		try {
			// Both session log folders are plain text attributes of the SessionLog element.
			sessionLogSessionLogDirectoryTextField.setText((String) xpath.evaluate("/C3FireServerConfig/SessionLog/attribute::SessionLogDirectory", xmlDoc, XPathConstants.STRING));
			sessionLogSequenceLogDirectoryTextField.setText((String) xpath.evaluate("/C3FireServerConfig/SessionLog/attribute::SequenceLogDirectory", xmlDoc, XPathConstants.STRING));
			
		} catch (Exception e) {
			errorLog.severe("Unable to xml Element SessionLog To Form.");
		}
	}

	private void copyValuesFromElementInfoLogToForm( Document xmlDoc) {
		try {
			// Same case-insensitive match against booleanValues as the Active values of the other
			// log sections; "TRUE" selects index 0.
			String infoLogActiveSt = (String) xpath.evaluate("/C3FireServerConfig/InfoLog/attribute::Active", xmlDoc, XPathConstants.STRING);
            for (int i = 0; i < booleanValues.length; i++) {
            	if (infoLogActiveSt.equalsIgnoreCase(booleanValues[i])) {
            		infoLogActiveComboBox.setSelectedIndex(i);
            	}
            }
            // Level is matched against logLevelValues, so "fine" selects "Fine" at index 1.
            String infoLogLevelSt = (String) xpath.evaluate("/C3FireServerConfig/InfoLog/attribute::Level", xmlDoc, XPathConstants.STRING);
            for (int i = 0; i < logLevelValues.length; i++) {
            	if (infoLogLevelSt.equalsIgnoreCase(logLevelValues[i])) {
            		infoLogLevelComboBox.setSelectedIndex(i);
            	}
            }			
			// PathAndFileName is plain text, so the path the file holds, or an empty string when
			// the attribute is absent, replaces the field.
			infoLogPathAndFileNameTextField.setText((String) xpath.evaluate("/C3FireServerConfig/InfoLog/attribute::PathAndFileName", xmlDoc, XPathConstants.STRING));
			String infoLogWriteLoadInfoSt = (String) xpath.evaluate("/C3FireServerConfig/InfoLog/attribute::WriteLoadInfo", xmlDoc, XPathConstants.STRING);
            for (int i = 0; i < booleanValues.length; i++) {
            	if (infoLogWriteLoadInfoSt.equalsIgnoreCase(booleanValues[i])) {
            		infoLogWriteLoadInfoComboBox.setSelectedIndex(i);
            	}
            }			

		} catch (Exception e) {
			errorLog.severe("Unable to xml Element InfoLog To Form.");
		}
	}
	
	private void copyValuesFromElementTraceLogToForm( Document xmlDoc) {
		try {
			String traceLogActiveSt = (String) xpath.evaluate("/C3FireServerConfig/TraceLog/attribute::Active", xmlDoc, XPathConstants.STRING);
            for (int i = 0; i < booleanValues.length; i++) {
            	if (traceLogActiveSt.equalsIgnoreCase(booleanValues[i])) {
            		traceLogActiveComboBox.setSelectedIndex(i);
            	}
            }
            
            String traceLogLevelSt = (String) xpath.evaluate("/C3FireServerConfig/TraceLog/attribute::Level", xmlDoc, XPathConstants.STRING);
            for (int i = 0; i < logLevelValues.length; i++) {
            	if (traceLogLevelSt.equalsIgnoreCase(logLevelValues[i])) {
            		traceLogLevelComboBox.setSelectedIndex(i);
            	}
            }
			
            traceLogPathAndFileNameTextField.setText((String) xpath.evaluate("/C3FireServerConfig/TraceLog/attribute::PathAndFileName", xmlDoc, XPathConstants.STRING));
			
            String traceLogSystemOutSt = (String) xpath.evaluate("/C3FireServerConfig/TraceLog/attribute::SystemOut", xmlDoc, XPathConstants.STRING);
            for (int i = 0; i < booleanValues.length; i++) {
            	if (traceLogSystemOutSt.equalsIgnoreCase(booleanValues[i])) {
            		traceLogSystemOutComboBox.setSelectedIndex(i);
            	}
            }

            // The trace log is the only log section with a second path, its own config file.
            traceLogConfigPathAndFileNameTextField.setText((String) xpath.evaluate("/C3FireServerConfig/TraceLog/attribute::ConfigPathAndFileName", xmlDoc, XPathConstants.STRING));
            
		} catch (Exception e) {
			errorLog.severe("Unable to xml Element TraceLog To Form.");
		}
	}

	private void copyValuesFromElementErrorLogToForm( Document xmlDoc) {
		try {
			String errorLogActiveSt = (String) xpath.evaluate("/C3FireServerConfig/ErrorLog/attribute::Active", xmlDoc, XPathConstants.STRING);
            for (int i = 0; i < booleanValues.length; i++) {
            	if (errorLogActiveSt.equalsIgnoreCase(booleanValues[i])) {
            		errorLogActiveComboBox.setSelectedIndex(i);
            	}
            }
            String errorLogLevelSt = (String) xpath.evaluate("/C3FireServerConfig/ErrorLog/attribute::Level", xmlDoc, XPathConstants.STRING);
            for (int i = 0; i < logLevelValues.length; i++) {
            	if (errorLogLevelSt.equalsIgnoreCase(logLevelValues[i])) {
            		errorLogLevelComboBox.setSelectedIndex(i);
            	}
            }			
			// ErrorLog has no SystemOut or WriteLoadInfo attribute, so only three controls are
			// filled.
			errorLogPathAndFileNameTextField.setText((String) xpath.evaluate("/C3FireServerConfig/ErrorLog/attribute::PathAndFileName", xmlDoc, XPathConstants.STRING));
		} catch (Exception e) {
			errorLog.severe("Unable to xml Element ErrorLog To Form.");
		}
	}
	
	
	
	/**
	 * Each value is written into an attribute node that must already exist, and
	 * getElementsByTagName takes the first element of that name anywhere under the root. A missing
	 * element or attribute raises a NullPointerException that stops the copy with one severe log
	 * entry, leaving earlier sections updated and later ones untouched.
	 */
	private void copyValuesFromFormToDoc(Document xmlDoc) {
		try {
			
			Element c3FireServerConfigNode = xmlDoc.getDocumentElement();  // Element of Root node
			
			Element connectionElement = (Element) c3FireServerConfigNode.getElementsByTagName("Connection").item(0);
			connectionElement.getAttributeNode("IPNr").setValue(connectionIPAddressTextField.getText());
			connectionElement.getAttributeNode("Port").setValue(connectionPortTextField.getText());
			// Every combo box is given a selection in initComponents, so the index is 0 or more
			// and maps to the canonical spelling in connectionTypeValues.
			connectionElement.getAttributeNode("Type").setValue(connectionTypeValues[connectionTypeComboBox.getSelectedIndex()]);
			
			// The HTTP type goes back through httpServerTypeValues, and the five text fields are
			// copied as typed; the port text has been normalized only if focus has already left
			// that field.
			Element httpServerElement = (Element) c3FireServerConfigNode.getElementsByTagName("HttpServer").item(0);
			httpServerElement.getAttributeNode("Type").setValue(httpServerTypeValues[httpServerTypeComboBox.getSelectedIndex()]);
			httpServerElement.getAttributeNode("IPNr").setValue(httpServerIPAddressTextField.getText());
			httpServerElement.getAttributeNode("Port").setValue(httpServerPortTextField.getText());
			httpServerElement.getAttributeNode("Path").setValue(httpServerPathTextField.getText());
			httpServerElement.getAttributeNode("DocRoot").setValue(httpServerDocRootTextField.getText());
			httpServerElement.getAttributeNode("ApacheStartPathAndFileName").setValue(httpServerApacheStartPathAndFileNameTextField.getText());
			
			Element languageElement = (Element) c3FireServerConfigNode.getElementsByTagName("Language").item(0);
			languageElement.getAttributeNode("ConfigPathAndFileName").setValue(languageConfigPathAndFileNameTextField.getText());
			
			Element uiElement = (Element) c3FireServerConfigNode.getElementsByTagName("UI").item(0);
			uiElement.getAttributeNode("UIConfigPathAndFileName").setValue(uiConfigPathAndFileNameTextField.getText());
			uiElement.getAttributeNode("ColorConfigPathAndFileName").setValue(colorConfigPathAndFileNameTextField.getText());
			
			Element sessionLogElement = (Element) c3FireServerConfigNode.getElementsByTagName("SessionLog").item(0);
			sessionLogElement.getAttributeNode("SessionLogDirectory").setValue(sessionLogSessionLogDirectoryTextField.getText());
			sessionLogElement.getAttributeNode("SequenceLogDirectory").setValue(sessionLogSequenceLogDirectoryTextField.getText());
			
			// Three combo indexes are mapped back through booleanValues and logLevelValues; for
			// example, a WriteLoadInfo combo at index 1 saves "False".
			Element infoLogElement = (Element) c3FireServerConfigNode.getElementsByTagName("InfoLog").item(0);
			infoLogElement.getAttributeNode("Active").setValue(booleanValues[infoLogActiveComboBox.getSelectedIndex()]);
			infoLogElement.getAttributeNode("Level").setValue(logLevelValues[infoLogLevelComboBox.getSelectedIndex()]);
			infoLogElement.getAttributeNode("PathAndFileName").setValue(infoLogPathAndFileNameTextField.getText());
			infoLogElement.getAttributeNode("WriteLoadInfo").setValue(booleanValues[infoLogWriteLoadInfoComboBox.getSelectedIndex()]);
			
			Element traceLogElement = (Element) c3FireServerConfigNode.getElementsByTagName("TraceLog").item(0);
			traceLogElement.getAttributeNode("Active").setValue(booleanValues[traceLogActiveComboBox.getSelectedIndex()]);
			traceLogElement.getAttributeNode("Level").setValue(logLevelValues[traceLogLevelComboBox.getSelectedIndex()]);
			traceLogElement.getAttributeNode("PathAndFileName").setValue(traceLogPathAndFileNameTextField.getText());
			traceLogElement.getAttributeNode("SystemOut").setValue(booleanValues[traceLogSystemOutComboBox.getSelectedIndex()]);
			traceLogElement.getAttributeNode("ConfigPathAndFileName").setValue(traceLogConfigPathAndFileNameTextField.getText());
			
			// This is the last section written, so a missing ErrorLog element only affects these
			// three attributes, since all earlier ones are already set.
			Element errorLogElement = (Element) c3FireServerConfigNode.getElementsByTagName("ErrorLog").item(0);
			errorLogElement.getAttributeNode("Active").setValue(booleanValues[errorLogActiveComboBox.getSelectedIndex()]);
			errorLogElement.getAttributeNode("Level").setValue(logLevelValues[errorLogLevelComboBox.getSelectedIndex()]);
			errorLogElement.getAttributeNode("PathAndFileName").setValue(errorLogPathAndFileNameTextField.getText());
			
		} catch (Exception e) {
			errorLog.severe("Unable to update c3fire server config xml object.");
		}

	}			
	
	/**
     * Returns an JPanel containing the form.
     */
	public JComponent buildPanel() {
		
		
		initComponents();

        // There are eight columns: a 5dlu margin, the labels, a 3dlu gap, the field column whose
        // width in dlu comes from the UI config key TextFieldWidth, a 7dlu gap, the browse
        // buttons, another 7dlu gap, and the default or auto-select buttons. In the row spec, each
        // section is a separator row, then one p row per field joined by 3dlu gaps, ending in a
        // 15dlu gap. Adding a field to a section needs another "p, 3dlu" pair there.
        FormLayout layout = new FormLayout("5dlu, "
				+"left:pref, 3dlu, "
				+uiEnv.parseConfigUIInteger("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel","TextFieldWidth")
				+"dlu, 7dlu, pref, 7dlu, pref",		
				"p, 3dlu, p, 3dlu, p, 3dlu, p, 15dlu, " // connectionListnerLabel, connectionIPAddressLabel, connectionPortNumberLabel, connectionTypeLabel		
				+"p, 3dlu, p, 3dlu, p, 3dlu, p, 3dlu, p, 3dlu, p, 3dlu, p, 15dlu, " // httpServerLabel, httpServerTypeLabel, httpServerIPAddressLabel, httpServerPortLabel, httpServerPathLabel, httpServerDocRootLabel, httpServerApacheStartPathAndFileNameLabel
				+"p, 3dlu, p, 15dlu, " // languageLabel, languageConfigPathAndFileNameLabel
				+"p, 3dlu, p, 3dlu, p, 15dlu, " // uiLabel, uiUIConfigPathAndFileNameLabel, uiColorFileNameLabel
				+"p, 3dlu, p, 3dlu, p, 15dlu, " // sessionLogLabel, sessionLogSessionLogDirectoryLabel, sessionLogSequenceLogDirectoryLabel,								
				+"p, 3dlu, p, 3dlu, p, 3dlu, p, 3dlu, p, 15dlu, " // infoLogLabel, infoLogActiveLabel, infoLogLevelLabel, infoLogPathAndFileNameLabel, infoLogSessionLogWriteLoadInfoLabel, " 
				+"p, 3dlu, p, 3dlu, p, 3dlu, p, 3dlu, p, 3dlu, p, 15dlu, " // traceLogLabel, traceLogActiveLabel, traceLogLevelLabel, traceLogPathAndFileNameLabel, traceLogSystemOutLabel, traceLogConfigPathAndFileNameLabel " 
				+"p, 3dlu, p, 3dlu, p, 3dlu, p, 15dlu, "); // errorLogLabel, errorLogActiveLabel, errorLogLevelLabel, errorLogPathAndFileNameLabel

		// setDefaultDialogBorder adds the library's standard dialog padding around the whole form.
		PanelBuilder builder = new PanelBuilder(layout);
		builder.setDefaultDialogBorder();

		CellConstraints cc = new CellConstraints();
		
		// row only ever points at p rows, and each step of 2 skips the gap row that follows.
		// Trace: connection separator 1, IP 3, port 5, type 7, then the 15dlu gap row 8, so the
		// HTTP server separator lands on 9 and the error log path ends on row 67.
		int row = 1;
		
		// Separators span all eight columns, from the margin to the last button column.
		builder.addSeparator( uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
				"ConnectionListnerLabel")
				,cc.xyw(1, row, 8));
		row +=2;
		
		builder.addLabel( uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
				"ConnectionIPAddressLabel")
				,cc.xy(2, row));
		// A width of 1 in xyw gives the same single cell that xy would.
		builder.add(connectionIPAddressTextField, cc.xyw(4, row, 1));
		builder.add(connectionIPAddressAutoSelectButton, cc.xyw(8, row, 1));
		row +=2;
		
		builder.addLabel( uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
		"ConnectionPortNumberLabel")
		,cc.xy(2, row));
		builder.add(connectionPortTextField, cc.xyw(4, row, 1));
		builder.add(connectionPortAutoSelectButton, cc.xyw(8, row, 1));
		row +=2;
		
		builder.addLabel( uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
		"ConnectionTypeLabel")
		,cc.xy(2, row));
		builder.add(connectionTypeComboBox, cc.xyw(4, row, 1));
		builder.add(connectionTestButton, cc.xyw(8, row, 1));															
		row +=2;
		
		builder.addSeparator( uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
				"HttpServerLabel")
				,cc.xyw(1, row, 8));
		row +=2;

		builder.addLabel( uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
		"HttpServerTypeLabel")
		,cc.xy(2, row));
		builder.add(httpServerTypeComboBox, cc.xyw(4, row, 1));
		// Default and auto-select buttons go in column 8, and browse buttons go in column 6.
		builder.add(httpServerApacheDefaultButton, cc.xyw(8, row, 1));									
		row +=2;
		
		builder.addLabel( uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
		"HttpServerIPAddressLabel")
		,cc.xy(2, row));
		builder.add(httpServerIPAddressTextField, cc.xyw(4, row, 1));
		row +=2;

		builder.addLabel( uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
		"HttpServerPortLabel")
		,cc.xy(2, row));
		builder.add(httpServerPortTextField, cc.xyw(4, row, 1));
		row +=2;

		builder.addLabel( uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
		"HttpServerPathLabel")
		,cc.xy(2, row));
		builder.add(httpServerPathTextField, cc.xyw(4, row, 1));
		row +=2;

		builder.addLabel( uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
		"HttpServerDocRootLabel")
		,cc.xy(2, row));
		builder.add(httpServerDocRootTextField, cc.xyw(4, row, 1));
		builder.add(httpServerDocRootBrowseButton, cc.xyw(6, row, 1));									
		row +=2;

		builder.addLabel( uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
		"HttpServerApacheStartPathAndFileNameLabel")
		,cc.xy(2, row));
		builder.add(httpServerApacheStartPathAndFileNameTextField, cc.xyw(4, row, 1));
		builder.add(httpServerApacheStartPathAndFileNameBrowseButton, cc.xyw(6, row, 1));																		
		row +=2;
		
		builder.addSeparator( uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
				"LanguageLabel")
				,cc.xyw(1, row, 8));
		row +=2;
			
		builder.addLabel( uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
		"LanguageConfigPathAndFileNameLabel")
		,cc.xy(2, row));
		builder.add(languageConfigPathAndFileNameTextField, cc.xyw(4, row, 1));
		builder.add(languageConfigPathAndFileNameBrowseButton, cc.xyw(6, row, 1));
		builder.add(languageConfigDefaultButton, cc.xyw(8, row, 1));		
		row +=2;
		
		builder.addSeparator( uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
				"UILabel")
				,cc.xyw(1, row, 8));
		row +=2;
	
		builder.addLabel( uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
				"UIUIConfigPathAndFileNameLabel")
				,cc.xy(2, row));
		builder.add(uiConfigPathAndFileNameTextField, cc.xyw(4, row, 1));		
		builder.add(uiConfigPathAndFileNameBrowseButton, cc.xyw(6, row, 1));
		builder.add(uiConfigDefaultButton, cc.xyw(8, row, 1));
		row +=2;
		
		builder.addLabel( uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
		"UIColorConfigPathAndFileNameLabel")
		,cc.xy(2, row));
		builder.add(colorConfigPathAndFileNameTextField, cc.xyw(4, row, 1));
		builder.add(colorConfigPathAndFileNameBrowseButton, cc.xyw(6, row, 1));	
		row +=2;
		
		builder.addSeparator( uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
				"SessionLogLabel")
				,cc.xyw(1, row, 8));
		row +=2;
		
		builder.addLabel( uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
				"SessionLogSessionLogDirectoryLabel")
				,cc.xy(2, row));
		builder.add(sessionLogSessionLogDirectoryTextField, cc.xyw(4, row, 1));
		builder.add(sessionLogSessionLogDirectoryBrowseButton, cc.xyw(6, row, 1));
		builder.add(sessionLogDefaultButton, cc.xyw(8, row, 1));
		row +=2;
		builder.addLabel( uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
				"SessionLogSequenceLogDirectoryLabel")
				,cc.xy(2, row));
		builder.add(sessionLogSequenceLogDirectoryTextField, cc.xyw(4, row, 1));
		builder.add(sessionLogSequenceLogDirectoryBrowseButton, cc.xyw(6, row, 1));
		
		// In the sections from here on, the step after a section's last field comes just before
		// the next separator, which gives the same row count as elsewhere.
		row +=2;
		builder.addSeparator( uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
				"InfoLogLabel")
				,cc.xyw(1, row, 8));
		row +=2;

		builder.addLabel( uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
		"InfoLogActiveLabel")
		,cc.xy(2, row));
		builder.add(infoLogActiveComboBox, cc.xyw(4, row, 1));
		builder.add(infoLogDefaultButton, cc.xyw(8, row, 1));									
		row +=2;
		
		builder.addLabel( uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
		"InfoLogLevelLabel")
		,cc.xy(2, row));
		builder.add(infoLogLevelComboBox, cc.xyw(4, row, 1));
		row +=2;

		builder.addLabel( uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
		"InfoLogPathAndFileNameLabel")
		,cc.xy(2, row));
		builder.add(infoLogPathAndFileNameTextField, cc.xyw(4, row, 1));
		builder.add(infoLogPathAndFileNameBrowseButton, cc.xyw(6, row, 1));																	
		row +=2;
		builder.addLabel( uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
		"InfoLogWriteLoadInfoLabel")
		,cc.xy(2, row));
		builder.add(infoLogWriteLoadInfoComboBox, cc.xyw(4, row, 1));

		
		row +=2;
		builder.addSeparator( uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
				"TraceLogLabel")
				,cc.xyw(1, row, 8));
		row +=2;

		builder.addLabel( uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
		"TraceLogActiveLabel")
		,cc.xy(2, row));
		builder.add(traceLogActiveComboBox, cc.xyw(4, row, 1));
		builder.add(traceLogDefaultButton, cc.xyw(8, row, 1));									
		row +=2;
		builder.addLabel( uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
		"TraceLogLevelLabel")
		,cc.xy(2, row));
		builder.add(traceLogLevelComboBox, cc.xyw(4, row, 1));
		row +=2;

		builder.addLabel( uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
		"TraceLogPathAndFileNameLabel")
		,cc.xy(2, row));
		builder.add(traceLogPathAndFileNameTextField, cc.xyw(4, row, 1));
		builder.add(traceLogPathAndFileNameBrowseButton, cc.xyw(6, row, 1));																	
		row +=2;
		builder.addLabel( uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
		"TraceLogSystemOutLabel")
		,cc.xy(2, row));
		builder.add(traceLogSystemOutComboBox, cc.xyw(4, row, 1));
		row +=2;
		
		builder.addLabel( uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
		"TraceLogConfigPathAndFileNameLabel")
		,cc.xy(2, row));
		builder.add(traceLogConfigPathAndFileNameTextField, cc.xyw(4, row, 1));
		builder.add(traceLogConfigPathAndFileNameBrowseButton, cc.xyw(6, row, 1));
		
		row +=2;
		builder.addSeparator( uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
				"ErrorLogLabel")
				,cc.xyw(1, row, 8));
		row +=2;

		builder.addLabel( uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
		"ErrorLogActiveLabel")
		,cc.xy(2, row));
		builder.add(errorLogActiveComboBox, cc.xyw(4, row, 1));
		builder.add(errorLogDefaultButton, cc.xyw(8, row, 1));									
		row +=2;
		builder.addLabel( uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
		"ErrorLogLevelLabel")
		,cc.xy(2, row));
		builder.add(errorLogLevelComboBox, cc.xyw(4, row, 1));
		row +=2;

		builder.addLabel( uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.ui.ServerConfigTablePanel",
		"ErrorLogPathAndFileNameLabel")
		,cc.xy(2, row));
		builder.add(errorLogPathAndFileNameTextField, cc.xyw(4, row, 1));
		builder.add(errorLogPathAndFileNameBrowseButton, cc.xyw(6, row, 1));																		
		
		// The built panel is returned unattached; layoutMake places it in the scrolling viewport.
		return builder.getPanel();	
		
	}

	/**
	 * Read through getInfoTable and set to null by layoutDelete; setListSelectionListener only
	 * registers the listener on it when it is not null.
	 */
	private JTable infoTable;
	private TableModel infoTableModel;
	
	/*
	 * Hide the panel and drop the table reference
	 */
	public void layoutDelete() {
		// Hides the panel without removing its children, so it can be shown again with the same
		// fields.
		this.setVisible(false);
		infoTable = null;
	}

	/*
	 * repack the panel
	 */
	private void layoutUpdate() {
		// Runs on every paint through paintComponent: validate lays out any invalid children, then
		// invalidate marks the panel as needing layout again for the next validation pass.
		this.validate();
		this.invalidate();
	}
	
    /*
     * Paints and layout the panel, the layout needs to be repacked to get the paint to work correctly
     */
    public void paintComponent(Graphics g) {
    	super.paintComponent(g);
    	layoutUpdate(); 
    }	
	
	/**
	 * Returns the table reference, which is null until something assigns it.
	 */
	public JTable getInfoTable() { return infoTable; } 
	public TableModel getInfoTableModel() { return infoTableModel; } 
	
	// property change hook, does nothing
    public void propertyChange(PropertyChangeEvent evt) {
    }
    
    /**
     * Run by the garbage collector before the object is reclaimed, and does the same cleanup as
     * dispose.
     */
    protected void finalize() {
        disposeObject();
    }
    
	/*
	 * Disposes class objects
	 */
	public void dispose() {
		disposeObject();
	}
    
	/*
	 * dispose all object references
	 */
	private void disposeObject() {
		// Hides the panel and clears infoTable through layoutDelete, then drops the UI hash table
		// and the logger references; the form fields, the document, env, uiEnv and the connection
		// listener stay referenced.
		layoutDelete();
		configUIHT = null;
		errorLog = null;
		infoLog = null;
		
	}
	

	/*
	 * Handle on action event 	
	 */
	public void actionPerformed(ActionEvent e) {
		// Dispatch compares the event source by identity with the components created in
		// initComponents; sources that match no branch, such as the combo boxes, are ignored.
		if (e.getSource()==connectionPortTextField) {
			int newPortNr = 0;
			try { newPortNr = (new Integer(connectionPortTextField.getText())).intValue(); }
			catch (Exception ex) { newPortNr = 0; }
		} else if (e.getSource()==connectionIPAddressAutoSelectButton) {
			connectionIPAddressTextField.setText(autoSelectIPNr());
		} else if (e.getSource()==connectionPortAutoSelectButton) {
			// Probing may also overwrite the IP field, when only the local host address can bind.
			connectionPortTextField.setText(autoSelectPort());
		} else if (e.getSource()==connectionTestButton) {
			connectionTest();
			
		} else if (e.getSource()==httpServerDocRootBrowseButton) {
			browseHttpServerDocRoot();			
		} else if (e.getSource()==httpServerApacheStartPathAndFileNameBrowseButton) {
			browseHttpServerApacheStartPathAndFile();			
		} else if (e.getSource()==httpServerApacheDefaultButton) {
			setDefaultHttpServerValues();			
			
		} else if (e.getSource()==languageConfigPathAndFileNameBrowseButton) {
			browseLanguageConfigPathAndFileName();
		} else if (e.getSource()==languageConfigDefaultButton) {
			setDefaultLanguageValues();
			
		} else if (e.getSource()==uiConfigPathAndFileNameBrowseButton) {
			browseUIConfigPathAndFileName();
		} else if (e.getSource()==colorConfigPathAndFileNameBrowseButton) {
			browseColorConfigPathAndFileName();
		} else if (e.getSource()==uiConfigDefaultButton) {
			setDefaultUIValues();

		} else if (e.getSource()==sessionLogSessionLogDirectoryBrowseButton) {
			browseSessionLogSessionLogDirectory();			
		} else if (e.getSource()==sessionLogSequenceLogDirectoryBrowseButton) {
			browseSessionLogSequenceLogDirectory();
		} else if (e.getSource()==sessionLogDefaultButton) {
			setDefaultSessionLogValues();			
						
		} else if (e.getSource()==infoLogPathAndFileNameBrowseButton) {
			browseInfoLogPathAndFileName();	
		} else if (e.getSource()==infoLogDefaultButton) {
			setDefaultInfoLogValues();
		
		} else if (e.getSource()==traceLogPathAndFileNameBrowseButton) {
			browseTraceLogPathAndFileName();	
		} else if (e.getSource()==traceLogConfigPathAndFileNameBrowseButton) {
			browseTraceLogConfigPathAndFileNameBrowseButton();
		} else if (e.getSource()==traceLogDefaultButton) {
			setDefaultTraceLogValues();
		
		} else if (e.getSource()==errorLogPathAndFileNameBrowseButton) {
			browseErrorLogPathAndFileName();	
		} else if (e.getSource()==errorLogDefaultButton) {
			setDefaultErrorLogValues();

		} 
	}

	public String autoSelectIPNr() {
		// The loopback address is the fallback both before and after the lookup, so the returned
		// text is never null.
		String newIPNr = "127.0.0.1";
		try { newIPNr = (InetAddress.getLocalHost()).getHostAddress(); }
		catch (Exception ex) { newIPNr = "127.0.0.1"; }
		return newIPNr;		
	}
	
	public String autoSelectPort() {
		int portNr = 8079;
		boolean portOk = false;
		// Starting from 8079 and incrementing before each test, the ports tried are 8080 through
		// 9000, 921 in all. The loop ends at the first port that binds; if none does, it ends
		// after 9000 and returns "9000".
		while (!portOk && portNr<9000) {
			portNr++;
			// The address in the field is tried first; only if that fails is the local host
			// address tried on the same port, and a success there replaces the field's address
			// with it.
			portOk = testServerSocket(connectionIPAddressTextField.getText(),portNr);
			if (!portOk) {
				portOk = testServerSocket(autoSelectIPNr(),portNr);
				if (portOk) {
					connectionIPAddressTextField.setText(autoSelectIPNr());
				}
			}
		}
		// Concatenating with an empty string turns the int into decimal text, so 8080 becomes
		// "8080".
		return ""+portNr;	
	}

	/**
	 * Binds once to the address and port in the form and reports the outcome in a modal dialog;
	 * each call closes and recreates the connection listener.
	 */
	public void connectionTest() {
		boolean connectionOk = false;		
		try {
			// portFormat.parse reads the longest leading number, so "8080x" tests port 8080; text
			// with no leading digits throws, and the empty catch turns that into the failure
			// dialog.
			connectionOk = testServerSocket(connectionIPAddressTextField.getText(),(portFormat.parse(connectionPortTextField.getText())).intValue());												  
		} catch (Exception e) { }
		
		// Both outcomes use a modal dialog with fixed English text rather than text from the
		// language config.
		if (!connectionOk) { 
			JOptionPane.showMessageDialog(this,
					"Unable to Create connection Listner.\nChange IP address and/or port number.",
    			    "Test Connection Listner Configuration",
    			    JOptionPane.ERROR_MESSAGE);				 
		} else {
			JOptionPane.showMessageDialog(this,
					"Connection listner configuration is working!",
    			    "Test Connection Listner Configuration",
    			    JOptionPane.INFORMATION_MESSAGE);			
		}

	}

	/**
	 * Closes the running connection listener so that a bind on its own address and port can
	 * succeed, tries to open a server socket, closes it again, and then restarts the listener
	 * whatever the outcome. Returns true only if the address was non-empty, resolved, and the bind
	 * worked.
	 */
	private boolean testServerSocket(String ipAddressSt, int port) {
		connectionListner.close();
		boolean ok = true;
		ServerSocket serverSocket = null;
		int queueSize = 100;
		try {
			// An empty address marks the test as failed, but the code carries on: getByName of an
			// empty string gives the loopback address, so a loopback bind is still attempted and
			// the listener is still restarted.
			if (ipAddressSt.length()==0) ok = false;
			InetAddress inetAdress = InetAddress.getByName(ipAddressSt);
			try {				
				// The 100 is only the queue length for pending connections; no connection is ever
				// accepted on this socket.
				serverSocket = new ServerSocket(port, queueSize, inetAdress);			
			} catch (IOException e) {
				// A port already in use, or an address that does not belong to this machine, fails
				// here with an IOException.
				ok = false;
			} catch (SecurityException e) {
				ok = false;
			}
		} catch (UnknownHostException e) {
			ok = false;
		}
		try {
			// After a failed bind serverSocket is still null; the exception from closing it is
			// swallowed so that the listener restart below always runs.
			serverSocket.close();
		} catch (Exception e) {}
		
		connectionListner.createConectionListner();
		return ok;
	}
	
	/**
	 * Reads from the default config document held by env, the one the server config editor's load
	 * default also uses.
	 */
	public void setDefaultHttpServerValues() {
		Document document = null;
		try {
			// The default document is read straight from env. Only the HTTP server fields are
			// replaced; everything else on the form keeps its current values.
			document = env.configDefaultXMLDoc;
			copyValuesFromElementHttpServerToForm( document );
		} catch (Exception e) {}
	}

	public void setDefaultLanguageValues() {
	}

	public void setDefaultUIValues() {
	}
	
	public void setDefaultSessionLogValues() {
	}
	
	public void setDefaultInfoLogValues() {
	}

	public void setDefaultTraceLogValues() {
	}

	public void setDefaultErrorLogValues() {
	}
	
	/**
	 * Opens the chooser at the directory in the field and lets the user pick only directories;
	 * approving writes the chosen path into the field, and cancelling leaves it unchanged.
	 */
	public void browseHttpServerDocRoot() {
		
		JFileChooser fc = new JFileChooser();
		fc.setCurrentDirectory(new File(httpServerDocRootTextField.getText()));
		fc.setDialogType(JFileChooser.CUSTOM_DIALOG);
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		
			int returnVal = fc.showDialog(this, "Select");

	        if (returnVal == JFileChooser.APPROVE_OPTION) {
	        	// This is the selected file
	            File file = fc.getSelectedFile();
	            // put the file name into the textfield
	            httpServerDocRootTextField.setText(file.getPath());
	        }			
	}

	/**
	 * Files only. When the field holds a file path, JFileChooser.setCurrentDirectory uses that
	 * file's parent, so the dialog opens in the folder that contains the current file.
	 */
	public void browseHttpServerApacheStartPathAndFile() {
		
		JFileChooser fc = new JFileChooser();
		fc.setCurrentDirectory(new File(httpServerApacheStartPathAndFileNameTextField.getText()));
		fc.setDialogType(JFileChooser.CUSTOM_DIALOG);
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		
			int returnVal = fc.showDialog(this, "Select");

	        if (returnVal == JFileChooser.APPROVE_OPTION) {
	        	// This is the selected file
	            File file = fc.getSelectedFile();
	            // put the file name into the textfield
	            httpServerApacheStartPathAndFileNameTextField.setText(file.getPath());
	        }			
	}
	/**
	 * Same file chooser pattern for the language config file; only an approved choice changes the
	 * text field, and nothing is loaded.
	 */
	public void browseLanguageConfigPathAndFileName() {
		
		JFileChooser fc = new JFileChooser();
		fc.setCurrentDirectory(new File(languageConfigPathAndFileNameTextField.getText()));
		fc.setDialogType(JFileChooser.CUSTOM_DIALOG);
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		
			int returnVal = fc.showDialog(this, "Select");

	        if (returnVal == JFileChooser.APPROVE_OPTION) {
	        	// This is the selected file
	            File file = fc.getSelectedFile();
	            // put the file name into the textfield
	            languageConfigPathAndFileNameTextField.setText(file.getPath());
	        }			
	}
	
	/**
	 * Same pattern for the UI config file; only the path text changes, and it reaches the document
	 * when the form is saved.
	 */
	public void browseUIConfigPathAndFileName() {
		
		JFileChooser fc = new JFileChooser();
		fc.setCurrentDirectory(new File(uiConfigPathAndFileNameTextField.getText()));
		fc.setDialogType(JFileChooser.CUSTOM_DIALOG);
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		
			int returnVal = fc.showDialog(this, "Select");

	        if (returnVal == JFileChooser.APPROVE_OPTION) {
	        	// This is the selected file
	            File file = fc.getSelectedFile();
	            // put the file name into the textfield
	            uiConfigPathAndFileNameTextField.setText(file.getPath());
	        }			
	}
	
	/**
	 * Same file chooser pattern for the color config file path.
	 */
	public void browseColorConfigPathAndFileName() {
		
		JFileChooser fc = new JFileChooser();
		fc.setCurrentDirectory(new File(colorConfigPathAndFileNameTextField.getText()));
		fc.setDialogType(JFileChooser.CUSTOM_DIALOG);
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		
			int returnVal = fc.showDialog(this, "Select");

	        if (returnVal == JFileChooser.APPROVE_OPTION) {
	        	// This is the selected file
	            File file = fc.getSelectedFile();
	            // put the file name into the textfield
	            colorConfigPathAndFileNameTextField.setText(file.getPath());
	        }			
	}

	/**
	 * Directory chooser for the session log folder, starting at the folder already in the field.
	 */
	public void browseSessionLogSessionLogDirectory() {
		
		JFileChooser fc = new JFileChooser();
		fc.setCurrentDirectory(new File(sessionLogSessionLogDirectoryTextField.getText()));
		fc.setDialogType(JFileChooser.CUSTOM_DIALOG);
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		
			int returnVal = fc.showDialog(this, "Select");

	        if (returnVal == JFileChooser.APPROVE_OPTION) {
	        	// This is the selected file
	            File file = fc.getSelectedFile();
	            // put the file name into the textfield
	            sessionLogSessionLogDirectoryTextField.setText(file.getPath());
	        }			
	}			
	
	/**
	 * Directory chooser for the sequence log folder, with the same pattern as the session log one.
	 */
	public void browseSessionLogSequenceLogDirectory() {
		
		JFileChooser fc = new JFileChooser();
		fc.setCurrentDirectory(new File(sessionLogSequenceLogDirectoryTextField.getText()));
		fc.setDialogType(JFileChooser.CUSTOM_DIALOG);
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		
			int returnVal = fc.showDialog(this, "Select");

	        if (returnVal == JFileChooser.APPROVE_OPTION) {
	        	// This is the selected file
	            File file = fc.getSelectedFile();
	            // put the file name into the textfield
	            sessionLogSequenceLogDirectoryTextField.setText(file.getPath());
	        }			
	}			
	
	/**
	 * File chooser for the info log path; as in the other browse methods, the result is stored
	 * only as text in the field.
	 */
	public void browseInfoLogPathAndFileName() {
		
		JFileChooser fc = new JFileChooser();
		fc.setCurrentDirectory(new File(infoLogPathAndFileNameTextField.getText()));
		fc.setDialogType(JFileChooser.CUSTOM_DIALOG);
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		
			int returnVal = fc.showDialog(this, "Select");

	        if (returnVal == JFileChooser.APPROVE_OPTION) {
	        	// This is the selected file
	            File file = fc.getSelectedFile();
	            // put the file name into the textfield
	            infoLogPathAndFileNameTextField.setText(file.getPath());
	        }			
	}

	/**
	 * File chooser for the trace log path, with the same pattern.
	 */
	public void browseTraceLogPathAndFileName() {
		
		JFileChooser fc = new JFileChooser();
		fc.setCurrentDirectory(new File(traceLogPathAndFileNameTextField.getText()));
		fc.setDialogType(JFileChooser.CUSTOM_DIALOG);
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		
			int returnVal = fc.showDialog(this, "Select");

	        if (returnVal == JFileChooser.APPROVE_OPTION) {
	        	// This is the selected file
	            File file = fc.getSelectedFile();
	            // put the file name into the textfield
	            traceLogPathAndFileNameTextField.setText(file.getPath());
	        }			
	}

	/**
	 * The action method for the trace log's config file path, not a button, despite its name; it
	 * uses the same file chooser pattern.
	 */
	public void browseTraceLogConfigPathAndFileNameBrowseButton() {
		
		JFileChooser fc = new JFileChooser();
		fc.setCurrentDirectory(new File(traceLogConfigPathAndFileNameTextField.getText()));
		fc.setDialogType(JFileChooser.CUSTOM_DIALOG);
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		
			int returnVal = fc.showDialog(this, "Select");

	        if (returnVal == JFileChooser.APPROVE_OPTION) {
	        	// This is the selected file
	            File file = fc.getSelectedFile();
	            // put the file name into the textfield
	            traceLogConfigPathAndFileNameTextField.setText(file.getPath());
	        }			
	}
	
	/**
	 * File chooser for the error log path, with the same pattern.
	 */
	public void browseErrorLogPathAndFileName() {
		
		JFileChooser fc = new JFileChooser();
		fc.setCurrentDirectory(new File(errorLogPathAndFileNameTextField.getText()));
		fc.setDialogType(JFileChooser.CUSTOM_DIALOG);
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		
			int returnVal = fc.showDialog(this, "Select");

	        if (returnVal == JFileChooser.APPROVE_OPTION) {
	        	// This is the selected file
	            File file = fc.getSelectedFile();
	            // put the file name into the textfield
	            errorLogPathAndFileNameTextField.setText(file.getPath());
	        }			
	}
	
	
	/**
	 * Opens in the folder of the current config file; an approved file is parsed and shown through
	 * load.
	 */
	public void loadNewFileButtonPressed() {
		String filePathAndName = "";
		
		JFileChooser fc = new JFileChooser();
		fc.setCurrentDirectory(new File(env.getConfigFilePathAndName()));
		fc.setDialogType(JFileChooser.CUSTOM_DIALOG);
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		
			// The caption comes from the LoadDialogButton key of the language section named for
			// the main config file info panel.
			int returnVal = fc.showDialog(this,uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.ui.main.mainConfig.MainConfigFileInfoPanel", 
					"LoadDialogButton")  );

	        if (returnVal == JFileChooser.APPROVE_OPTION) {
	        	// This is the selected file
	            File file = fc.getSelectedFile();
	            filePathAndName = file.getPath();
	            // load fills the form only and does not replace configXMLDoc, so a later save
	            // writes these values into the panel's own document.
	            load(filePathAndName);
	        }			
	}
	
	/**
	 * Save As writes into configXMLDoc, the document set before doInit, and never into a document
	 * read by load.
	 */
	public void saveAsFileButtonPressed() {
		String filePathAndName = "";

		JFileChooser fc = new JFileChooser();
		fc.setCurrentDirectory(new File(env.getConfigFilePathAndName()));
		fc.setDialogType(JFileChooser.CUSTOM_DIALOG);
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		
			int returnVal = fc.showDialog(this,uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.ui.main.mainConfig.MainConfigFileInfoPanel", 
					"SaveDialogButton")  );

	        if (returnVal == JFileChooser.APPROVE_OPTION) {
	        	// This is the selected file
	            File file = fc.getSelectedFile();
	            // The chosen path is passed through fixFileSuffix with "xml" before saving.
	            filePathAndName = fileTool.fixFileSuffix(file.getPath(), "xml");
	            save(filePathAndName, configXMLDoc);
	        }			
	}
	
	/**
	 * Parses the chosen file, passes it through env.validateConfigXMLDoc, and copies the result
	 * into the form. Any failure, including a parser that rejects one of the feature names, is
	 * dropped silently and the form keeps its values.
	 */
	public void load(String filePathAndName) {
		Document document = null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// do not resolve external entities or DTDs from the loaded file
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder parser = factory.newDocumentBuilder();
			document = parser.parse(new File(filePathAndName));
			// The returned document replaces the parsed one, so the form shows whatever
			// validateConfigXMLDoc gives back.
			document = env.validateConfigXMLDoc(document);
			copyValuesFromDocToForm( document );
		} catch (Exception e) {}
	}
	
	/**
	 * Writes the form values into the document first, then serializes it. A failed save is
	 * logged and reported to the user in an error dialog.
	 */
	public void save(String filePathAndName, Document document) {
		try
		{
			// copyValuesFromFormToDoc logs and swallows its own errors, so a partly updated
			// document can still be serialized and written.
			copyValuesFromFormToDoc(document);
	
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			// "indent" is the standard output key for indentation.
			transformer.setOutputProperty("indent", "yes");
		 
			// Output document to a string
			StreamResult result = new StreamResult(new StringWriter());
			DOMSource source = new DOMSource(document);
	
			// Serializing to a StringWriter keeps the whole XML in memory, so fixXMLString can
			// edit it before it reaches the file.
			transformer.transform( source, result );
	
			// fix the xml string for better look
			String xmlString = fixXMLString( result.getWriter().toString() );
			
			// The reformatted text goes to the chosen path; an exception from here is logged and
			// shown in the error dialog below.
			fileTool.saveTextFile(xmlString, filePathAndName, null);
		} catch (Exception e) {
			errorLog.severe("Unable to save c3fire server config file " + filePathAndName + " : " + e.toString());
			JOptionPane.showMessageDialog(this,
					"Unable to save config file.\n" + filePathAndName,
					"Save Config File",
					JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * replaceAll treats each entry as a regular expression, but the entries are a space followed
	 * by letters only, so they match literally. Each match gets a line feed, a carriage return and
	 * two spaces in front. Matching is by substring, so " Path" also breaks before
	 * PathAndFileName: in Level="All" PathAndFileName="x", both Level and PathAndFileName start
	 * new lines.
	 */
	public String fixXMLString( String xmlSt ) {
		
		for (int i=0; i<xmlAttributes.length;i++ ) {
			xmlSt = xmlSt.replaceAll(xmlAttributes[i], "\n\r  "+xmlAttributes[i]);
		}
		
		return xmlSt;
	}
	
    public void focusGained(FocusEvent e) {
    }

    public void focusLost(FocusEvent e) {
    }	
    
    /**********  VERIFIER INNER CLASS **************/
    private static int PORT_DEFAULT_CONNECTION = 8080;
    /**
     * PORT_MIN and PORT_MAX bound both port fields; the default ports are used only when the text
     * cannot be parsed at all.
     */
    private static int PORT_DEFAULT_HTTP = 80;
    private static int PORT_MIN = 1;
    private static int PORT_MAX = 99999;

    /**
     * parseIntegerOnly stops parsing at the fraction separator, so "8080.7" parses as 8080. The
     * instance depends on the locale and also accepts grouping, for example "8,080" in an English
     * locale.
     */
    private NumberFormat portFormat;
    private NumberFormat percentFormat;
    private DecimalFormat decimalFormat;
    private DecimalFormat paymentFormat;

    private void setUpFormats() {
        // port format
        portFormat = NumberFormat.getNumberInstance();
        portFormat.setParseIntegerOnly(true);
        portFormat.setMaximumFractionDigits(4);
        
        // percentage format
        percentFormat = NumberFormat.getNumberInstance();
        percentFormat.setMinimumFractionDigits(3);
        
        // decimal format
        decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance();
        decimalFormat.setParseIntegerOnly(true);

        // payment format
        paymentFormat = (DecimalFormat) NumberFormat.getNumberInstance();
        paymentFormat.setMaximumFractionDigits(2);
        paymentFormat.setNegativePrefix("(");
        paymentFormat.setNegativeSuffix(")");
    }
    
    /**
     * Created in doInit and shared by every text field that initComponents gives a verifier.
     */
    private ValueVerifier valueVerifier = null;
    
    /**
     * Checks entered values.
     */
    class ValueVerifier 
    		extends InputVerifier 
    		implements ActionListener {
        
        /**
         * Checks if the field is valid &mdash; calling checkField(input, false),
         * then calls makeItPretty. Beeps and keeps the focus if the value was invalid.
         */
        public boolean shouldYieldFocus(JComponent input) {
            // makeItPretty runs even when the value is valid, so a port field's text is always
            // rewritten as plain digits. If the value was invalid, the field now holds a clamped
            // or default port but keeps the focus for this attempt; the next attempt then passes.
            boolean inputOK = verify(input);
            makeItPretty(input);
            if (inputOK) {
                return true;
            } else {
                Toolkit.getDefaultToolkit().beep();
                return false;
            }
        }
    
        /**
         * Checks if the field is valid.
         */
        public boolean verify(JComponent input) {
            // verify has no side effects; it checks the text with changeIt set to false.
            return checkField(input, false);
        }
        protected void makeItPretty(JComponent input) {
            // The same check with changeIt set to true, which rewrites the port field text.
            checkField(input, true);
        }
    
        protected boolean checkField(JComponent input, boolean changeIt) {
            // Compares by identity against the two port fields; every other input passes
            // unchecked.
            if (input == connectionPortTextField) {
                return checkConnectionPortField(changeIt);
            } else if (input == httpServerPortTextField ) {
            	return checkHttpServerPortField(changeIt);
            } else {
                return true;
            }
        }
    
        /**
         * Checks if the ConnectionPortField is valid, fixing it if directed.
         * Fix by clamping the port to PORT_MIN or PORT_MAX.
         * @param change if true, change invalid field value to a valid value
         * @return true if field's value is valid (no change necessary).
         */
        protected boolean checkConnectionPortField(boolean change) {
            // Traces: "abc" fails to parse, so port keeps the default 8080, the result is invalid,
            // and fixing writes "8080". "0" or "-5" are below PORT_MIN and become "1". "123456" is
            // above PORT_MAX and becomes "99999". "8080" is valid and is written back unchanged.
            boolean wasValid = true;
            int port = PORT_DEFAULT_CONNECTION;
            
           	try {
           		port = (portFormat.parse(connectionPortTextField.getText())).intValue();
           	} catch (ParseException pe) {
           		wasValid = false;
           	}
            
            // After a parse failure the range check runs on the default port, which is in range,
            // so it does not change the outcome.
            if ((port < PORT_MIN)
                    || (port > PORT_MAX)) {
                wasValid = false;
                if (change) {
                   	// Clamping picks the nearer bound: anything under 1 becomes 1 and anything
                   	// over 99999 becomes 99999.
                   	if (port < PORT_MIN ) { port = PORT_MIN; }
                   	else { port = PORT_MAX; }
                }
            }
            // With change set, the text is written back even for a valid port, and selectAll
            // selects it so the next keystroke replaces it.
            if (change) {
                connectionPortTextField.setText(""+port);
                connectionPortTextField.selectAll();
            }
            return wasValid;
        }

        /**
         * Checks if the HttpServerPortField is valid, fixing it if directed.
         * Fix by clamping the port to PORT_MIN or PORT_MAX.
         * @param change if true, change invalid field value to a valid value
         * @return true if field's value is valid (no change necessary).
         */
        protected boolean checkHttpServerPortField(boolean change) {
            // Same rules as the connection port check, except that unparseable text falls back to
            // 80, so "http" becomes "80".
            boolean wasValid = true;
            int port = PORT_DEFAULT_HTTP;
            
           	try {
           		port = (portFormat.parse(httpServerPortTextField.getText())).intValue();
           	} catch (ParseException pe) {
           		wasValid = false;
           	}
            
            if ((port < PORT_MIN)
                    || (port > PORT_MAX)) {
                wasValid = false;
                if (change) {
                   	if (port < PORT_MIN ) { port = PORT_MIN; }
                   	else { port = PORT_MAX; }
                }
            }
            if (change) {
                httpServerPortTextField.setText(""+port);
                httpServerPortTextField.selectAll();
            }
            return wasValid;
        }
        
        /**
         * We have no component-specific processing, so process as if it were 
         * from the text field itself.
         */
        public void actionPerformed(ActionEvent e) {
            // The cast assumes the source is a text field; any other component would throw
            // ClassCastException. The check-and-fix result is ignored, so the field is normalized
            // without any change of focus.
            JTextField source = (JTextField) e.getSource();
            shouldYieldFocus(source); //ignore return value
            source.selectAll();
        }
        
    }    
    /**********  END VERIFIER INNER CLASS **************/
    
}
