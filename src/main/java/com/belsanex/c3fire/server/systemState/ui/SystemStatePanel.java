package com.belsanex.c3fire.server.systemState.ui;

import com.belsanex.c3fire.global.env.Environment;

import java.awt.FlowLayout;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Titled, left-aligned flow container that the manager fills with the connection panel through addPanel;
 * setEnv must precede doInit because the title is read from the environment.
 */
public class SystemStatePanel extends JPanel {		
	
	// ================================================================
	// Logging
	// ================================================================

	/**
	 * The global event logger of the application. <BR>
	 * Used to issue errors, and warnings.
	 */
	private Logger errorLog;

	/**
	 * The global event logger of the application. <BR>
	 * Used to issue critical information.
	 */
	private Logger infoLog;

	/**
	 * Initializes the error logger.
	 */
	public void initLoggers() {
		this.errorLog = Logger.getLogger("ErrorLog");
	}

	// ================================================================
	// Application environment and simulation objects management
	// ================================================================
	
	/**
	 * Simulation Environment: service based enables common kernel services to be used by the
	 * simulation.
	 */
	private Environment env;

	/**
	 * Needed before doInit, as layoutMake builds the border title through env.getUIEnv().
	 */
	public void setEnv(Environment env) {
		this.env = env;
	}
	
	// ================================================================
	// Constructor / Init / Update / close
	// ================================================================
	
	/**
	 * Default constructor.
	 */
	public SystemStatePanel() {
		// Only the error logger is set here; infoLog stays null, so it must not be used without
		// initialising it first.
		this.initLoggers();
	}

	/**
	 * Init method.
	 */
	public void doInit() {
		
		// constructs the layout
		this.layoutMake();
	}

	/**
	 * Updates display.
	 */
	public void doUpdate() {
		// Only logs at FINER level and returns; nothing on screen is refreshed.
		if (env == null) {
			errorLog.finer("Error : env == null");
		}

		else if (env.getUIEnv() == null) {
			// Checked only once env is known to be set, so getUIEnv is never called on null.
			errorLog.finer("Error : env.getUIEnv() == null");
		}
	}

	/**
	 * closes the object.
	 */
	public void close() {
		// Only hides the panel. Panels added through addPanel stay attached and show again when it
		// is made visible.
		this.setVisible(false);
	}
	
	// ================================================================
	// Layout
	// ================================================================

	private void layoutMake() {
		//Create a titled border
		this.setBorder(
				BorderFactory.createCompoundBorder(
						BorderFactory.createEmptyBorder(5, 2, 2, 2),
						BorderFactory.createCompoundBorder(
	                    BorderFactory.createTitledBorder(null, 
	                    		" " + this.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.systemState.ui.SystemStatePanel",
	                    				"PanelLabel") + " ", TitledBorder.LEFT, TitledBorder.TOP), 
	                    BorderFactory.createEmptyBorder(2, 2, 2, 2)
						))
		);
		
		// sets the alignment
		this.setAlignmentY(0.0f);
		
		// Init the UI
		FlowLayout layout = new FlowLayout();
		// Left alignment with zero gaps keeps added panels packed against the border; the outer
		// empty border supplies the spacing instead.
		layout.setAlignment(FlowLayout.LEFT);
		layout.setHgap(0);
		layout.setVgap(0);
		// Installed only after alignment and gaps are set. Panels added before doInit are placed
		// by the JPanel's default layout, which is centred with gaps.
		this.setLayout(layout);
		
		// Make visible
		this.setVisible(true);
		
	}
	
	/**
	 * updates layout
	 */
	public void updateLayout() {

	}
	
	// ================================================================
	// Various
	// ================================================================
	
	public void addPanel(JPanel panel) {
		// Goes through JPanel.add, so the panel is placed by the flow layout set in layoutMake.
		this.add(panel);
	}
	
	/**
	 * Container.remove takes the panel out only if it is a direct child of this panel; otherwise
	 * nothing changes.
	 */
	public void removePanel(JPanel panel) {
		this.remove(panel);
	}
}
