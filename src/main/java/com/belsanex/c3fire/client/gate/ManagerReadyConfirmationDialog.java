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
 * Modal ready confirmation dialog for the manager.
 * 
 * It shows a title, a text label and an OK button.  The OK button's
 * events go to the ActionListener given through setActionListener.
 * 
 * Closing the window only hides the dialog.
 */
public class ManagerReadyConfirmationDialog extends JDialog 
                                            implements 
                                                    ActionListener,
                                                    KeyListener,
                                                    WindowListener {
	
	/*
	 * Loggers for error, trace, and information messages.
	 */	
	private Logger infoLog;
	private Logger traceLog;
	private Logger errorLog;
	public void initLoggers() {
		infoLog      = Logger.getLogger("InfoLog");
		traceLog     = Logger.getLogger("TraceLog-com.belsanex.c3fire.client.gate");
		errorLog     = Logger.getLogger("ErrorLog");
	}
	
	/*
	 * The Environment that supplies the user interface configuration
	 * (fonts, colors) and the language strings of this dialog.
	 */
	private Environment   env;
	public void setEnv(Environment env)   { this.env   = env; }


	/*
	 * User interface configuration table.
	 */
	private Hashtable configUIHT;
	public  void setConfigUIHT(Hashtable configUIHT) { this.configUIHT = configUIHT; }


	/**
	 * The owner is the frame the dialog belongs to. Passing true makes the dialog modal, so
	 * setVisible(true) blocks the caller until the dialog is hidden again.
	 */
	public ManagerReadyConfirmationDialog (Frame owner) {
		super(owner, true);
		
		/*
		 * Look up the loggers used by this dialog.
		 */
		initLoggers();
	}

	/*
	 * Builds the layout of the dialog.  The environment and the
	 * ActionListener have to be set before this is called.
	 */
	public void doInit()    {
		
		// The listener is attached to the OK button here, so setEnv and setActionListener must be
		// called before doInit. A listener set afterwards never reaches the button.
		layoutMake();
		
	}
	

	protected void finalize() { 
		disposeAllCreatedObjects();
		disposeAllGivenObjects();
	}
	
	/**
	 * This runs the same cleanup as finalize and then releases the window. Afterwards the layout fields, the loggers, the
	 * listener and the table are all null, so doInit must not be called again before the loggers
	 * and the given objects are set again.
	 */
	public void dispose() { 
		disposeAllCreatedObjects();
		disposeAllGivenObjects();
		super.dispose();
	}
	

	private void disposeAllGivenObjects() { 
		actionListener  = null; 
		configUIHT      = null;
	}
	
	private void disposeAllCreatedObjects() {
		layoutDelete();		
		errorLog        = null;
		infoLog         = null;
	}

	
	/*
	 * Main display Font object and related attributes that should be
	 * the same for all major components of the GUI.
	 */
	private Font   mainFont                = null;
        private Color  mainBackGroundColor;
	private Color  mainForeGroundColor;

	
	private JLabel         labela;
	private JLabel         labelx;
	public  JButton        okButton;
	private ActionListener actionListener;
	private FontMetrics    fontMetrics;
	private JPanel         buttonPanel;
	

	/**
	 * The parameter is not read. The font name and size come from the "Global" section of the
	 * environment's UI configuration.
	 */
	private void setMainFont(Hashtable configUIHT) {
		try {
		    mainFont            = new Font(
                                        env.getUIEnv().parseConfigUIString("Global", "FontName"),
                                        Font.PLAIN, 
                                        env.getUIEnv().parseConfigUIInteger("Global", "FontSize")
				    );
		} catch (Exception exceptionObject) {
			// If either value fails to parse, mainFont keeps its previous value, which is null on
			// the first build. The components below then get that value.
			errorLog.warning("Unable to parse 'MainFontName' or 'MainFontSize'.");
		}
	}

    	
	/*
	 * Set the normal background color.
	 */
	private void setMainBackGroundColor() {
		
	    mainBackGroundColor = env.getUIEnv().parseConfigColor("Global", "InfoBackground");
	    
	}
	

	/*
	 * Set the normal foreground color.
	 */
	private void setMainForeGroundColor() {
		
		mainForeGroundColor = env.getUIEnv().parseConfigColor("Global", "Foreground"); 
		
	}
	

	
	/*
	 * Set the ActionListener that receives the OK button's events.
	 */
	public void setActionListener(ActionListener actionListener) {
		// Only the reference is stored. The button picks it up in layoutMake, so a later call has
		// no effect on an already built dialog.
		this.actionListener = actionListener;
	}
	
	/*
	 * This method controls the placement and make-up of the different
	 * components that will be placed inside this dialog for interaction
	 * and visual representation.  It does this by operating on the
	 * contentPane of the JDialog.
	 */
	private void layoutMake() {
		
		// The colors and the font are read first, because every component created below copies
		// them.
		setMainBackGroundColor();
		setMainForeGroundColor();
		setMainFont(configUIHT);
		
		/*
		 * Set the colors and font of the content pane.
		 */
		getContentPane().setBackground(mainBackGroundColor);
		getContentPane().setForeground(mainForeGroundColor);
		getContentPane().setFont(mainFont);
		
		// Kept alongside the font. It is recomputed on every build and cleared in layoutDelete.
		fontMetrics         = getFontMetrics(mainFont);

		setTitle(
				env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.client.gate.GateMgr", 
						"ManagerReadyConfirmationDialog-Title"
				)
		);

		
		// With a vertical box, components are stacked in the order they are added: title label,
		// then the button panel.
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
		
		labela                         = new JLabel(
							env.getUIEnv().parseConfigLanguageString(
								"com.belsanex.c3fire.client.gate.GateMgr", 
								"ManagerReadyConfirmationDialog-LabelaText"
							)
		);
		labela.setFont(mainFont);
		// The top inset of 20 puts extra space between the title bar and the first label. The
		// other sides use 10.
		labela.setBorder(BorderFactory.createEmptyBorder(20, 10, 10, 10));
		labela.setAlignmentX(Component.CENTER_ALIGNMENT);
		getContentPane().add(labela);
		
		labelx                         = new JLabel(
							env.getUIEnv().parseConfigLanguageString(
								"com.belsanex.c3fire.client.gate.GateMgr", 
								"ManagerReadyConfirmationDialog-LabelxText"
							)
		);
		labelx.setFont(mainFont);
		labelx.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		labelx.setAlignmentX(Component.CENTER_ALIGNMENT);
		
		buttonPanel                    = new JPanel();
		buttonPanel.setBackground(mainBackGroundColor);
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		// The top inset of 30 separates the OK button from the text above it.
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(30, 10, 10, 10));
		buttonPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
		getContentPane().add(buttonPanel);
		
                okButton                       = new JButton(
							env.getUIEnv().parseConfigLanguageString(
								"com.belsanex.c3fire.client.gate.GateMgr", 
								"ManagerReadyConfirmationDialog-OkButtonText"
							)
		);
		okButton.setFont(mainFont);
		okButton.setBackground(mainBackGroundColor);
		// Whatever listener was set at this moment is bound to the button.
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
		// Centers the dialog on the screen. For example, a 1920x1080 screen and a 400x200 packed
		// dialog give the location (760, 440). If the dialog is larger than the screen, the result
		// goes negative.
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
	
		// The dialog is hidden first, so it is never shown while its children are being dropped.
		setVisible(false);		
		getContentPane().removeAll();
		
		fontMetrics         = null;
		
                mainBackGroundColor      = null;
		mainFont                 = null;
		mainForeGroundColor      = null;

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
		// The dialog is only hidden and not disposed, so a modal setVisible(true) returns and the
		// same instance can be shown again.
		setVisible(false);
	}
	
}
