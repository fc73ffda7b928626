package com.belsanex.c3fire.client.gate;

import com.belsanex.c3fire.global.env.Environment;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/*
 * Modal ready confirmation dialog for a player.
 * 
 * It shows a title, two text labels and an OK button.  The OK button's
 * events go to the ActionListener given through setActionListener.
 * 
 * Closing the window only hides the dialog.
 */
public class PlayerReadyConfirmationDialog extends JDialog 
                                            implements 
                                                    ActionListener,
                                                    KeyListener,
                                                    WindowListener {
	
	/*
	 * Loggers for error and information messages.
	 */	
	private Logger infoLog;
	private Logger errorLog;
	public void initLoggers() {
		infoLog      = Logger.getLogger("InfoLog");
		errorLog     = Logger.getLogger("ErrorLog");
	}
	
	/*
	 * The Environment that supplies the user interface configuration
	 * (fonts, colors) and the language strings of this dialog.
	 */
	private Environment   env;
	public void setEnv(Environment env)   { this.env   = env; }


	/*
	 * User interface configuration table, from which the panel line
	 * colors are read.
	 */
	private Hashtable configUIHT;
	public  void setConfigUIHT(Hashtable configUIHT) { this.configUIHT = configUIHT; }


	/**
	 * The dialog is modal. setVisible(true) blocks the caller until the dialog is hidden, either
	 * by windowClosing or by the caller's own OK handling.
	 */
	public PlayerReadyConfirmationDialog (Frame owner) {
		super(owner, true);
		
		/*
		 * Look up the loggers used by this dialog.
		 */
		initLoggers();
	}

	/*
	 * Builds the layout of the dialog.  The environment, the configuration
	 * table and the ActionListener have to be set before this is called.
	 */
	public void doInit()    {
		
		// setEnv, setConfigUIHT and setActionListener must all come first. The panel line colors
		// read configUIHT directly, and the OK button binds the listener that is current here.
		layoutMake();
		
	}
	

	protected void finalize() { 
		closeAllCreatedObjects();
		closeAllGivenObjects();
	}
	
	/**
	 * This is separate from JDialog.dispose and does the same cleanup as finalize. Afterwards the
	 * loggers and the given objects are null, so they must be set again before doInit is called a
	 * second time.
	 */
	public void close() { 
		closeAllCreatedObjects();
		closeAllGivenObjects();
	}
	

	private void closeAllGivenObjects() { 
		actionListener                  = null; 
		configUIHT                      = null;
	}
	
	private void closeAllCreatedObjects() {
		layoutDelete();		
		errorLog                        = null;
		infoLog                         = null;
	}

	
	/*
	 * Main display Font object and related attributes that should be
	 * the same for all major components of the GUI.
	 */
	private Font   mainFont                = null;
        private Color  mainBackGroundColor;
	private Color  mainForeGroundColor;
	

	private Color  mainPanelLineLightColor;
	private Color  mainPanelLineShadowColor;
	private Color  mainPanelLineTextColor;

	
	private JLabel         labela;
	private JLabel         labelx;
	public  JButton        okButton;
	private ActionListener actionListener;
	private FontMetrics    fontMetrics;
	private JPanel         buttonPanel;
	

	/**
	 * The configUIHT parameter is ignored. The font comes from the "Global" section of the
	 * environment instead.
	 */
	private void setMainFont(Hashtable configUIHT) {
		try {
		    mainFont            = new Font(
                                        env.getUIEnv().parseConfigUIString("Global", "FontName"),
                                        Font.PLAIN, 
                                        env.getUIEnv().parseConfigUIInteger("Global", "FontSize")
				    );
		} catch (Exception exceptionObject) {
			// On a parse failure, mainFont stays as it was, which is null on the first build, and
			// only a warning is logged.
			errorLog.warning("Unable to parse 'MainFontName' or 'MainFontSize'.");
		}
	}
    
	
	/*
	 * Set the normal background color.
	 */
	private void setMainBackGroundColor(Hashtable configUIHT) {
		
	    // The parameter is not read here. The color comes from the environment's "Global" section,
	    // not from configUIHT.
	    mainBackGroundColor = env.getUIEnv().parseConfigColor("Global", "InfoBackground");
	    
	}
	

	/*
	 * Set the normal foreground color.
	 */
	private void setMainForeGroundColor(Hashtable configUIHT) {
		
		mainForeGroundColor = env.getUIEnv().parseConfigColor("Global", "Foreground"); 
		
	}
	
	
	/*
	 * Read the panel line light color from the configuration table.
	 */
	private void setMainPanelLineLightColor(Hashtable configUIHT) {
		
		try {
			
			// The table value must be a String that Color.decode accepts, for example "#FF0000" or
			// "0xFF0000" for red.
			mainPanelLineLightColor       = 
			    Color.decode(
			   	 (String)configUIHT.get("MainPanelLineLightColor")
			    );
			
		} catch (NumberFormatException exceptionObject) {
			// A string that is not a number ends up here. The field keeps its previous value,
			// which is null on the first build.
			errorLog.severe("Unable to decode valuepair 'MainPanelLineLightColor' in " +
			             "user interface config file.");
		} catch (Exception exceptionObject) {
			// Several other failures end up here: a missing key (decode of null), a value that is
			// not a String, or a null configUIHT.
			errorLog.severe("Unable to get variable 'MainPanelLineLightColor' in " +
			             "user interface config file.");
		}
		
	}
	

	/*
	 * Read the panel line shadow color from the configuration table.
	 */
	private void setMainPanelLineShadowColor(Hashtable configUIHT) {
		
		try {
			
			// This follows the same rules as the light color: the value must be a String accepted
			// by Color.decode, and the field is left unchanged on failure.
			mainPanelLineShadowColor      = 
			    Color.decode(
			   	 (String)configUIHT.get("MainPanelLineShadowColor")
			    );
			
		} catch (NumberFormatException exceptionObject) {
			errorLog.severe("Unable to decode valuepair 'MainPanelLineShadowColor' in " +
			             "user interface config file.");
		} catch (Exception exceptionObject) {
			errorLog.severe("Unable to get variable 'MainPanelLineShadowColor' in " +
			             "user interface config file.");
		}
		
	}


	/*
	 * Read the panel line text color from the configuration table.
	 */
	private void setMainPanelLineTextColor(Hashtable configUIHT) {
		
		try {
			
			// This follows the same rules as the light color: the value must be a String accepted
			// by Color.decode, and the field is left unchanged on failure.
			mainPanelLineTextColor        = 
			    Color.decode(
			   	 (String)configUIHT.get("MainPanelLineTextColor")
			    );
			
		} catch (NumberFormatException exceptionObject) {
			errorLog.severe("Unable to decode valuepair 'MainPanelLineTextColor' in " +
			             "user interface config file.");
		} catch (Exception exceptionObject) {
			errorLog.severe("Unable to get variable 'MainPanelLineTextColor' in " +
			             "user interface config file.");
		}
		
	}
	

	
	/*
	 * Set the ActionListener that receives the OK button's events.
	 */
	public void setActionListener(ActionListener actionListener) {
		this.actionListener = actionListener;
	}
	
	/*
	 * This method controls the placement and make-up of the different
	 * components that will be placed inside this dialog for interaction
	 * and visual representation.  It does this by operating on the
	 * contentPane of the JDialog.
	 */
	private void layoutMake() {
		
		// All colors and the font are resolved before any component is created, because each
		// component copies these values when it is built.
		setMainBackGroundColor(configUIHT);

		setMainForeGroundColor(configUIHT);
		
		// These three read configUIHT, which must be set. If it is not, each one only logs an
		// error and its color stays null.
		setMainPanelLineLightColor(configUIHT);
		setMainPanelLineShadowColor(configUIHT);
		setMainPanelLineTextColor(configUIHT);
		
		setMainFont(configUIHT);
		
		/*
		 * Set the colors and font of the content pane.
		 */
		getContentPane().setBackground(mainBackGroundColor);
		getContentPane().setForeground(mainForeGroundColor);
		getContentPane().setFont(mainFont);
		
		fontMetrics         = getFontMetrics(mainFont);

		setTitle(
				env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.client.gate.GateMgr",
						"PlayerReadyConfirmationDialog-Title"
				)
		);
		
		// The vertical box stacks the children in the order they are added: labela, then labelx,
		// then the button panel.
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
		
		labela                         = new JLabel(
							env.getUIEnv().parseConfigLanguageString(
								"com.belsanex.c3fire.client.gate.GateMgr", 
								"PlayerReadyConfirmationDialog-LabelaText"
							)
		);
		labela.setFont(mainFont);
		// The larger top inset (20) keeps the first label away from the title bar.
		labela.setBorder(BorderFactory.createEmptyBorder(20, 10, 10, 10));
		labela.setAlignmentX(Component.CENTER_ALIGNMENT);
		getContentPane().add(labela);
		
		labelx                         = new JLabel(
							env.getUIEnv().parseConfigLanguageString(
								"com.belsanex.c3fire.client.gate.GateMgr", 
								"PlayerReadyConfirmationDialog-LabelxText"
							)
		);
		labelx.setFont(mainFont);
		labelx.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		labelx.setAlignmentX(Component.CENTER_ALIGNMENT);
		getContentPane().add(labelx);
		
		buttonPanel                    = new JPanel();
		buttonPanel.setBackground(mainBackGroundColor);
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		// The top inset of 30 keeps the OK button visually apart from the two labels.
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(30, 10, 10, 10));
		buttonPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
		getContentPane().add(buttonPanel);
		
                okButton                       = new JButton(
							env.getUIEnv().parseConfigLanguageString(
								"com.belsanex.c3fire.client.gate.GateMgr", 
								"PlayerReadyConfirmationDialog-OkButtonText"
							)
		);
		okButton.setFont(mainFont);
		okButton.setBackground(mainBackGroundColor);
		// The listener current at this point is bound. Calling setActionListener later does not
		// change the button.
		okButton.addActionListener(actionListener);
		buttonPanel.add(okButton);

		/*
		 * Size the dialog to the preferred size of its components.
		 */
		pack();
		
		/*
		 * Center the dialog on the screen.
		 */
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		// This uses the preferred size, which matches the packed size. For example, on a 1280x1024
		// screen a 300x150 dialog goes to (490, 437), because integer division drops the half
		// pixel.
		Dimension screenSize = toolkit.getScreenSize();
		setLocation(
				(screenSize.width  - getPreferredSize().width)/2, 
				(screenSize.height - getPreferredSize().height)/2
 		);
	
	}
	
	/*
	 * Hide the dialog, remove its components and drop the references
	 * to the layout objects.
	 */
	public void layoutDelete() {
	
		// The dialog is hidden before its children are removed and the references are dropped.
		setVisible(false);		
		getContentPane().removeAll();
		
		fontMetrics         = null;
		
                mainBackGroundColor      = null;
		mainFont                 = null;
		mainForeGroundColor      = null;
		
		mainPanelLineLightColor  = null;
		mainPanelLineShadowColor = null;
		mainPanelLineTextColor   = null;

		okButton                 = null;
		buttonPanel              = null;
		
		labela                   = null;
		labelx                   = null;
	
	}
	

	/*
	 * ActionListener callback; does nothing.
	 */
	public void actionPerformed(ActionEvent actionEvent) {

	}

	
	/*
	 * KeyListener callback; does nothing.
	 */
	public void keyTyped(KeyEvent keyEvent) {
		
	}
	

	/*
	 * KeyListener callback; does nothing.
	 */
	public void keyReleased(KeyEvent keyEvent) {
		
	}

	
	/*
	 * KeyListener callback; does nothing.
	 */
	public void keyPressed(KeyEvent keyEvent) {
		
	}

    
	/*
	 * WindowListener callback; does nothing.
	 */
	public void windowOpened(WindowEvent windowEvent) {
		
	}
	
	
	/*
	 * WindowListener callback; does nothing.
	 */
	public void windowActivated(WindowEvent windowEvent) {
		
	}

	
	/*
	 * WindowListener callback; does nothing.
	 */
	public void windowDeactivated(WindowEvent windowEvent) {
		
	}

	
	/*
	 * WindowListener callback; does nothing.
	 */
	public void windowDeiconified(WindowEvent windowEvent) {
		
	}

	
	/*
	 * WindowListener callback; does nothing.
	 */
	public void windowIconified(WindowEvent windowEvent) {
		
	}

	
	/*
	 * WindowListener callback; does nothing.
	 */
	public void windowClosed(WindowEvent windowEvent) {
		
	}


	/*
	 * WindowListener callback; closing the window only hides the dialog.
	 */
	public void windowClosing(WindowEvent windowEvent) {
		// The dialog is hidden rather than disposed. This ends the modal wait and keeps the
		// instance reusable.
		setVisible(false);
	}
	
}
