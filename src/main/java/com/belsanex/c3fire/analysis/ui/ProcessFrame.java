/*
 * Swing window that shows a scrolling list of process messages with Clear and Close buttons,
 * styled from a configuration table. The constructor only creates the loggers. Callers then supply
 * the code base, the config table and the text area, and call doInit. doInit reads colours and
 * font into fields, then layoutMake builds and shows the window using those fields. Messages
 * arrive through setFootText, which appends them, trims old text and recolours the area by message
 * type. Close hides the window rather than disposing it, and showing it again re-enables it.
 */
package com.belsanex.c3fire.analysis.ui;

import com.belsanex.c3tool.tools.URLTools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Acts as its own listener for button clicks, resize and show events and window closing, so all
 * event handling lives in the methods below.
 */
public class ProcessFrame extends JFrame implements ProcessInterface, ComponentListener, ActionListener, WindowListener{
	
	private Logger errorLog;
	private Logger infoLog;
	
	private URL codeBase;
	/**
	 * Must be set before doInit; a null table makes every parse method log an error and keep its
	 * current value.
	 */
	private Hashtable configUIHT;				// Hashtable conatining the configuration UI data

	/**
	 * Filled by doInit from the unqualified 'GlobalColor...' keys through Color.decode, which
	 * accepts forms such as '#RRGGBB' or '0xRRGGBB'; a missing or bad value leaves the field null.
	 */
	protected Color globalColorBackground, globalColorForeground, globalColorTextFieldBackground, globalColorTextFieldForeground;
	/**
	 * Background given to the text area after an error message in setFootText.
	 */
	protected Color mainTextFieldWarningBackGroundColor; 

	
	/**
	 * Called from the constructor so errorLog exists before any parse method writes to it.
	 */
	public void initLoggers(){
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}
	
	/**
	 * Base for the icon path in layoutMake; the path is appended to this URL's text with no
	 * separator added, so the text must end with '/' to point inside its directory.
	 */
	public void setCodeBase(URL codeBase){
		this.codeBase = codeBase;
		}
	
	public void setConfigUIHT(Hashtable configUIHT){
		this.configUIHT = configUIHT;
		}
	
	// GlobalColorBackground **************************************************
	private void parseGlobalColorBackground(Hashtable configUIHT) {
		// A missing key hands null to Color.decode, which throws NullPointerException and lands in
		// the general catch; malformed text such as '#GGG' gives NumberFormatException. Either way
		// the colour keeps its old value and doInit carries on.
		try{
			globalColorBackground = Color.decode((String)configUIHT.get("GlobalColorBackground"));
			}
		catch (java.lang.NumberFormatException e){
			errorLog.severe("Unable to decode valuepair 'GlobalColorBackground' in user interface config file.");
			}
		catch (java.lang.Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorBackground' in user interface config file.");
			}
		}
	
	// GlobalColorForeground **************************************************
	private void parseGlobalColorForeground(Hashtable configUIHT) {
		// Same pattern as the background colour: a logged failure leaves the field unchanged.
		try{
			globalColorForeground = Color.decode((String)configUIHT.get("GlobalColorForeground"));
			}
		catch (java.lang.NumberFormatException e){
			errorLog.severe("Unable to decode valuepair 'GlobalColorForeground' in user interface config file.");
			}
		catch (java.lang.Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorForeground' in user interface config file.");
			}
		}
	
	// GlobalColorTextFieldBackground *****************************************
	private void parseGlobalColorTextFieldBackground(Hashtable configUIHT) {
		// Read before layoutMake, but the same failure handling applies; this colour is restored
		// on normal messages and on Clear.
		try{
			globalColorTextFieldBackground = Color.decode((String)configUIHT.get("GlobalColorTextFieldBackground"));
			}
		catch (java.lang.NumberFormatException e){
			errorLog.severe("Unable to decode valuepair 'GlobalColorTextFieldBackground' in user interface config file.");
			}
		catch (java.lang.Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorTextFieldBackground' in user interface config file.");
			}
		}
	
	// GlobalColorTextFieldForeground *****************************************
	private void parseGlobalColorTextFieldForeground(Hashtable configUIHT) {
		try{
			globalColorTextFieldForeground = Color.decode((String)configUIHT.get("GlobalColorTextFieldForeground"));
			}
		catch (java.lang.NumberFormatException e){
			errorLog.severe("Unable to decode valuepair 'GlobalColorTextFieldForeground' in user interface config file.");
			}
		catch (java.lang.Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorTextFieldForeground' in user interface config file.");
			}
		}
	

	// SetMainTextFieldWarningBackGroundColor *********************************
	public void setMainTextFieldWarningBackGroundColor(Hashtable configUIHT){
				// Public, so the warning colour can be reloaded from another table without
				// rerunning doInit; a failure keeps the previous colour.
				try{
					mainTextFieldWarningBackGroundColor = Color.decode((String)configUIHT.get("MainTextFieldWarningBackGroundColor"));
					}
				catch (java.lang.NumberFormatException e){
					errorLog.severe("Unable to decode valuepair 'MainTextFieldWarningBackGroundColor' in user interface config file.");
					}
				catch (java.lang.Exception e) {
					errorLog.severe("Unable to get variable 'MainTextFieldWarningBackGroundColor' in user interface config file.");
					}
			
			}
	// ************************************************************************
	protected Font globalFont = null;
	private void parseGlobalFont(Hashtable configUIHT){
		// Both keys must be present: a null or non-numeric size makes new Integer throw
		// NumberFormatException, so globalFont stays null and the buttons later get setFont(null).
		// Example: name 'Dialog' and size '12' give a plain 12-point font.
		try{
			globalFont = new Font( (String)configUIHT.get("GlobalFontName"),
									Font.PLAIN,
									(new Integer((String)configUIHT.get("GlobalFontSize"))).intValue()
									);
			}
		catch(Exception e){
			errorLog.warning("Unable to parse 'GlobalFontName' or 'GlobalFontSize'.");
			}
		}
	
	
	// *** Constructor *****************************************************************************

	public ProcessFrame(){
		// No UI is built here, so the setters can run before doInit.
		initLoggers();
		}
	// *** doInit **********************************************************************************
	public void doInit() {
		// Colours and font must be parsed before layoutMake, which reads these fields as it styles
		// each component; the config table, code base and text area must already be set.
		parseGlobalColorBackground(configUIHT);
		parseGlobalColorForeground(configUIHT);

		parseGlobalFont(configUIHT);

		parseGlobalColorTextFieldBackground(configUIHT);
		parseGlobalColorTextFieldForeground(configUIHT);

		setMainTextFieldWarningBackGroundColor(configUIHT);
		
		layoutMake();
	}
	// *********************************************************************************************
	// *			Methods to close 																*
	// *********************************************************************************************

	// *** close ***********************************************************************************
	public void close(){
		// Hides without disposing, so the same frame, text and listeners can be shown again later.
		setVisible(false);	
	}
	
	// *********************************************************************************************
	// *			Methods for layout of the ProcessFrame 											*
	// *********************************************************************************************
	
	// *** Frame variables *************************************************************************

		private Dimension processFrameSize		= new Dimension(500, 320);
		/**
		 * Public field that stays null until layoutMake runs.
		 */
		public JScrollPane processListScrollPanel;
		private JLabel processListLabel;
		private String processListLabelText;
		/**
		 * Supplied through setProcessListScrollPanelViewport before doInit; layoutMake
		 * dereferences it, so a null here aborts the layout in its outer catch.
		 */
		private JTextArea processListScrollPanelViewport;
		private JButton processWindowCloseButton;
	
	
	// *** Variable getters and setters ************************************************************
	public Dimension getFrameSize(){
		// Returns the field itself, so a caller that changes this Dimension changes the stored
		// size.
		return processFrameSize;
	}
	// ---------------------------------------------------------------------------------------------

	public void parseFrameSize(Hashtable configUIHT) {
		String						dimensionX					=		"";
		String						dimensionY					=		"";
		int							separatorPos				=		0;

			try{
				// Expects 'width,height' with digits only. Example: for '600,400' the comma is at
				// index 3, X is '600', Y is '400', and the size becomes 600x400. '600, 400' fails
				// because ' 400' is not a valid Integer. With no comma, indexOf gives -1 and
				// substring throws. On any failure the 500x320 default is kept and the parts read
				// so far are logged.
				String sizeSt = (String)configUIHT.get(("com.belsanex.c3fire.analysis.ui.ProcessFrame"+"-FrameSize"));
				separatorPos			=	sizeSt.indexOf(",");
				dimensionX				=	sizeSt.substring(0, separatorPos);
				dimensionY				=	sizeSt.substring(separatorPos + 1 , sizeSt.length());
				processFrameSize = new Dimension(
										(new Integer(dimensionX)).intValue(),
										(new Integer(dimensionY)).intValue()
										);
				}
			catch(Exception e){
				errorLog.warning("Unable to parse 'com.belsanex.c3fire.analysis.ui.ProcessFrame-FrameSize', dimensionX='"+dimensionX+"', dimensionY='"+dimensionY+"'");
				}
		}
	// ---------------------------------------------------------------------------------------------
	// ProcesslistLabelText ************************************************
	private void parseProcessListLabelText(Hashtable configUIHT) {
		try{
			// Frame-specific keys are this class's full name plus a suffix; a value that is not a
			// String throws ClassCastException, which the general catch handles.
			processListLabelText	=	(String)configUIHT.get("com.belsanex.c3fire.analysis.ui.ProcessFrame"+"-ProcessListLabelText");
			}
		catch (java.lang.NumberFormatException e){
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.ui.ProcessFrame"+"-ProcessListLabelText' in language config file.");
			}
		catch (java.lang.Exception e) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.ui.ProcessFrame"+"-ProcessListLabelText' in language config file.");
			}
		// Fallback when the key is absent or empty, or holds the literal text 'null' in any letter
		// case.
		if(processListLabelText==null || processListLabelText.length()==0 || processListLabelText.equalsIgnoreCase("null")){
			processListLabelText = "Process information";
		}
		}
	// ---------------------------------------------------------------------------------------------
	public void setProcessListScrollPanelViewport(JTextArea processListScrollPanelViewport){
		// Stores the reference as given; this area becomes the scroll pane's view and receives
		// every setFootText entry.
		this.processListScrollPanelViewport = processListScrollPanelViewport;
	}
	// ---------------------------------------------------------------------------------------------
	// Process window close button text ***************************************

		private String processWindowCloseButtonText = "";

	private void parseProcessWindowCloseButtonText(Hashtable configUIHT) {
				try{
					// The field starts as "", so a failed lookup still reaches the fallback check
					// below and ends up as 'Close'.
					processWindowCloseButtonText	= (String)configUIHT.get("com.belsanex.c3fire.analysis.ui.ProcessFrame"+"-ProcessWindowCloseButtonText");
				}
				catch (java.lang.NumberFormatException e){
					errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.ui.ProcessFrame"+"-ProcessWindowCloseButtonText' in language config file.");
					}
				catch (java.lang.Exception e) {
					errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.ui.ProcessFrame"+"-ProcessWindowCloseButtonText' in language config file.");
					}
				if(processWindowCloseButtonText==null || processWindowCloseButtonText.length()==0 || processWindowCloseButtonText.equalsIgnoreCase("null")){
					processWindowCloseButtonText = "Close";
				}
			}
	// ---------------------------------------------------------------------------------------------
		// Process window clear button text  ***************************************

		private String processWindowClearButtonText = "";

	private void parseProcessWindowClearButton(Hashtable configUIHT) {
				try{
					// Same lookup and fallback as the Close text, defaulting to 'Clear'.
					processWindowClearButtonText	= (String)configUIHT.get("com.belsanex.c3fire.analysis.ui.ProcessFrame"+"-ProcessWindowClearButtonText");
				}
				catch (java.lang.NumberFormatException e){
					errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.ui.ProcessFrame"+"-ProcessWindowClearButtonText' in language config file.");
					}
				catch (java.lang.Exception e) {
					errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.ui.ProcessFrame"+"-ProcessWindowClearButtonText' in language config file.");
					}
				if(processWindowClearButtonText==null || processWindowClearButtonText.length()==0 || processWindowClearButtonText.equalsIgnoreCase("null")){
					processWindowClearButtonText = "Clear";
				}
			}
	// ---------------------------------------------------------------------------------------------

	// *** Layout 	********************************************************************************

	private JButton processWindowClearButton;
	
	/**
	 * Builds the whole component tree and shows the frame. Any exception inside, such as a null
	 * text area, is logged as a warning and leaves the frame unshown, because setVisible comes
	 * last.
	 */
	private void layoutMake(){
		
		try{
			// The size is parsed here rather than in doInit; a bad value only falls back to
			// 500x320.
			parseFrameSize(configUIHT);
			setSize(processFrameSize);
			// The title is fixed text and is not read from the config table.
			setTitle("Process Information");

			// ProcessListTitle
			parseProcessListLabelText(configUIHT);

            // Label row: the horizontal glue added after the label pushes it to the left edge.
            processListLabel = new JLabel((processListLabelText+" :"));
            processListLabel.setBackground(globalColorBackground);
            processListLabel.setForeground(globalColorForeground);
			JPanel processListLabelPanel = new JPanel();
			processListLabelPanel.setLayout(new BoxLayout(processListLabelPanel, BoxLayout.X_AXIS));
            processListLabelPanel.setBackground(globalColorBackground);
            processListLabelPanel.setForeground(globalColorForeground);
            processListLabelPanel.add(processListLabel);
            processListLabelPanel.add(Box.createHorizontalGlue());

            processListScrollPanelViewport.setBackground(processListScrollPanelViewport.getBackground());
            processListScrollPanelViewport.setForeground(processListScrollPanelViewport.getForeground());
            // The caller's text area becomes the scroll pane's view, so appended lines scroll
            // inside the frame.
            processListScrollPanel = new JScrollPane(processListScrollPanelViewport);
            processListScrollPanel.setBackground(globalColorBackground);


			parseProcessWindowClearButton(configUIHT);

			processWindowClearButton		= new JButton(processWindowClearButtonText);
            processWindowClearButton.setBackground(globalColorBackground);
            processWindowClearButton.setForeground(globalColorForeground);
            processWindowClearButton.setFont(globalFont);
            processWindowClearButton.setSize(	processWindowClearButton.getPreferredSize().width,
            							processWindowClearButton.getPreferredSize().height);
            // Both buttons report to actionPerformed, which tells them apart by event source.
            processWindowClearButton.addActionListener(this);
            processWindowClearButton.setEnabled(true);



			parseProcessWindowCloseButtonText(configUIHT);

			processWindowCloseButton		= new JButton(processWindowCloseButtonText);
            processWindowCloseButton.setBackground(globalColorBackground);
            processWindowCloseButton.setForeground(globalColorForeground);
            processWindowCloseButton.setFont(globalFont);
            processWindowCloseButton.setSize(	processWindowCloseButton.getPreferredSize().width,
            							processWindowCloseButton.getPreferredSize().height);
            processWindowCloseButton.addActionListener(this);
            processWindowCloseButton.setEnabled(true);

			JPanel processWindowCloseButtonPanel = new JPanel();
			processWindowCloseButtonPanel.setLayout(new BoxLayout(processWindowCloseButtonPanel, BoxLayout.X_AXIS));
            processWindowCloseButtonPanel.setBackground(globalColorBackground);
            processWindowCloseButtonPanel.setForeground(globalColorForeground);
            // Glue first pushes both buttons to the right edge, Clear then Close with a 10 pixel
            // gap between them.
            processWindowCloseButtonPanel.add(Box.createHorizontalGlue());
            processWindowCloseButtonPanel.add(processWindowClearButton);
            processWindowCloseButtonPanel.add(Box.createRigidArea(new Dimension(10,0)));
            processWindowCloseButtonPanel.add(processWindowCloseButton);


			JPanel processPanel = new JPanel();
			processPanel.setLayout(new BoxLayout(processPanel, BoxLayout.Y_AXIS));
            processPanel.setBackground(globalColorBackground);
            // Vertical stack of label row, scroll area and button row, with 10 pixel gaps above,
            // between and below; the outer horizontal panel adds 10 pixel side margins.
            processPanel.add(Box.createRigidArea(new Dimension(0,10)));
            processPanel.add(processListLabelPanel);
            processPanel.add(Box.createRigidArea(new Dimension(0,10)));
            processPanel.add(processListScrollPanel);
            processPanel.add(Box.createRigidArea(new Dimension(0,10)));
            processPanel.add(processWindowCloseButtonPanel);
            processPanel.add(Box.createRigidArea(new Dimension(0,10)));

            JPanel processFramePanel = new JPanel();
            processFramePanel.setLayout(new BoxLayout(processFramePanel, BoxLayout.X_AXIS));
            processFramePanel.setBackground(globalColorBackground);
            processFramePanel.add(Box.createRigidArea(new Dimension(10,0)));
            processFramePanel.add(processPanel);
            processFramePanel.add(Box.createRigidArea(new Dimension(10,0)));



			// Registered before setVisible below, so first showing the frame already fires
			// componentShown.
			addComponentListener(this);
			addWindowListener(this);

			setBackground(globalColorBackground);
			setForeground(globalColorForeground);

			URLTools urlTool = new URLTools();
			String dir = "";

				try{
				dir = "pic/C3Icon/C3IconProcess16.png";
				// A MalformedURLException only skips the icon; any other exception reaches the
				// outer catch and stops the frame from being shown.
				setIconImage(urlTool.getImage((codeBase + dir), this));
				}
			catch(MalformedURLException e){errorLog.warning("Unable to load icon, java.net.MalformedURLException: url='"+ codeBase + dir +"'");}

			getContentPane().setLayout(new BorderLayout());
			getContentPane().add(processFramePanel, BorderLayout.CENTER);
			setVisible(true);
			repaint();
		}
		catch(Exception e){
			errorLog.warning("Error : " + e.toString());
			}

	}

	// *** methods for layout	************************************************************************
    public void updateLayout(){
        validate();                         // validate the layout
        invalidate();                       // invalidate so that it gets repainted
        syncNativeScreen();                 // and sync the Native Screen; some buffers of native screen might not otherwese get flushed
    }

    /**
     * Flushes pending drawing on the native graphics system through the AWT toolkit.
     */
    public void syncNativeScreen(){
            getToolkit().sync();

    }

    // var used to count entries appended to the textArea
	private int x = 0;
	/**
	 * Snapshot of the area's text, used only while trimming in setFootText.
	 */
	private String wholeText;
	// *** implemented methods	********************************************************************************
	public void setFootText(String text, Integer messageType){    // text to be attached to the processListScrollPanelViewport Area
        // Each entry is preceded by a newline, a carriage return and a space, so even the first
        // entry starts on a new line.
        processListScrollPanelViewport.append(("\n\r "+ text));
		x++;

        // keep no more than .... processList entries:
        processListScrollPanelViewport.setCaretPosition(processListScrollPanelViewport.getText().length());
		// After more than 20000 appends since the last trim, the first half of the text by
		// character count is dropped. Example: 10,000 characters keeps characters 5,000 onward,
		// and the cut can fall inside an entry. x then restarts at 0.
		if(x > 20000){
			wholeText = processListScrollPanelViewport.getText();
                processListScrollPanelViewport.setText((wholeText.substring(wholeText.length()/2)));
			x=0;
			}
		// An error switches the whole area to the warning colour and a normal message restores the
		// text-field colour; other types leave the colour as it is.
		if(messageType == MESSAGE_TYPE_ERROR){
			processListScrollPanelViewport.setBackground(mainTextFieldWarningBackGroundColor);}
		else if(messageType == MESSAGE_TYPE_NORMAL){
			processListScrollPanelViewport.setBackground(globalColorTextFieldBackground);
		}

	}

	// *** ActionListener **************************************************************************
    public void actionPerformed(ActionEvent e){
        if(e.getSource().equals(processWindowCloseButton)){
            // The frame is disabled on Close and enabled again in componentShown.
            setEnabled(false);
            close();
            }
        // Clearing resets the text and background but not x, so entries counted before the clear
        // still count toward the next trim.
        if(e.getSource().equals(processWindowClearButton)){
                processListScrollPanelViewport.setText("");
			processListScrollPanelViewport.setBackground(globalColorTextFieldBackground);
            }
    }
	// *** ComponentListener **************************************************************************

	public void componentResized(ComponentEvent e) {
		// Hiding and reshowing forces a full redraw after a resize; the reshow also fires
		// componentShown, which enables the frame.
		repaint();
		setVisible(false);
		setVisible(true);
	}

	public void componentMoved(ComponentEvent e) {
	}

	public void componentShown(ComponentEvent e) {
		// Also runs when layoutMake first shows the frame and after each resize redraw.
		setEnabled(true);
	}

	public void componentHidden(ComponentEvent e) {
	}

	// *** WindowListener**************************************************************************
	public void windowOpened(WindowEvent e) {}
	public void windowClosing(WindowEvent e) {
		// The window's own close control hides the frame like the Close button, but without
		// disabling it first.
		close();
	}
	public void windowClosed(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowActivated(WindowEvent e) {}
	public void windowDeactivated(WindowEvent e) {}
	// *** -------------- *************************************************************************



}
