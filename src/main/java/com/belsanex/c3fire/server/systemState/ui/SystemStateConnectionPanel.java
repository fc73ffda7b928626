package com.belsanex.c3fire.server.systemState.ui;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.server.systemState.SystemStateMgr;
import com.belsanex.c3tool.ui.misc.SpringUtilities;

import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;

/**
 * The panel showing how many clients are connected to the server: all clients, managers,
 * players (operational roles), observers and external (XML) clients. One row each, a label and
 * a read-only value.
 */
public class SystemStateConnectionPanel extends JPanel {
	
	// ================================================================
	// Logging
	// ================================================================

	/**
	 * The global event logger of the application. <BR>
	 * Used to issue errors, and warnings.
	 */
	private Logger errorLog;

	/**
	 * Initializes the error logger.
	 */
	public void initLoggers() {
		// Only the error logger is set; this panel never uses an info logger.
		this.errorLog = Logger.getLogger("ErrorLog");
	}

	// ================================================================
	// Application environment and simulation objects management
	// ================================================================
	
	private Environment env;

	public void setEnv(Environment env) {
		this.env = env;
	}
	
	private SystemStateMgr systemStateMgr;
	
	public void setSystemStateMgr(SystemStateMgr systemStateMgr) {
		this.systemStateMgr = systemStateMgr;
	}
	
	// ================================================================
	// Constructor / Init / Update / close
	// ================================================================
	
	/**
	 * Default constructor. The value fields exist only after doInit.
	 */
	public SystemStateConnectionPanel() {
		// Only the loggers exist after construction. The value fields and springUtilities stay
		// null until doInit.
		this.initLoggers();
	}

	public void doInit() {
		// Must come before layoutMake, which uses springUtilities for the grid.
		this.springUtilities = new SpringUtilities();
		// env must be set before this call: createRow reads every label through env.getUIEnv().
		this.layoutMake();
	}

	public void doUpdate() {
		// Only logs at FINER level. No value on screen is refreshed here; the setters do that.
		if (env == null) {
			errorLog.finer("Error : env == null");
		}

		else if (env.getUIEnv() == null) {
			errorLog.finer("Error : env.getUIEnv() == null");
		}
	}

	public void close() {
		this.setVisible(false);
	}
	
	// ================================================================
	// Rows
	// ================================================================

	private JTextField nrOfConnectedClientsValueTextArea;
	private JTextField nrOfConnectedManagersValueTextArea;
	private JTextField nrOfConnectedPlayersValueTextArea;
	private JTextField nrOfConnectedObserversValueTextArea;
	private JTextField nrOfConnectedExternalClientsValueTextArea;

	/**
	 * Adds one row: the label text from the language settings (key labelKey) and a read-only
	 * value field starting at 0.
	 */
	private JTextField createRow(String labelKey) {
		// The label text is looked up under this class's name and labelKey in the language
		// settings.
		JLabel propertyLabel = new JLabel();
		propertyLabel.setText(this.env.getUIEnv().parseConfigLanguageString(
				"com.belsanex.c3fire.server.systemState.ui.SystemStateConnectionPanel", labelKey));
		JTextField valueTextArea = new JTextField();
		valueTextArea.setEditable(false);
		valueTextArea.setHorizontalAlignment(SwingConstants.RIGHT);
		// Every row shows 0 until its setter is first called.
		valueTextArea.setText("0");
		this.add(propertyLabel);
		this.add(valueTextArea);
		return valueTextArea;
	}

	/**
	 * Works only after doInit. Before it the field is null and the call throws a
	 * NullPointerException.
	 */
	public void setNrOfConnectedClientsValue(int value) {
		this.nrOfConnectedClientsValueTextArea.setText(String.valueOf(value));
	}

	public void setNrOfConnectedManagersValue(int value) {
		this.nrOfConnectedManagersValueTextArea.setText(String.valueOf(value));
	}

	public void setNrOfConnectedPlayersValue(int value) {
		this.nrOfConnectedPlayersValueTextArea.setText(String.valueOf(value));
	}

	public void setNrOfConnectedObserversValue(int value) {
		this.nrOfConnectedObserversValueTextArea.setText(String.valueOf(value));
	}

	public void setNrOfConnectedExternalClientsValue(int value) {
		this.nrOfConnectedExternalClientsValueTextArea.setText(String.valueOf(value));
	}
	
	// ================================================================
	// Layout
	// ================================================================

	private SpringUtilities springUtilities;

	private void layoutMake() {
		this.setLayout(new SpringLayout());
		
		// The order of these calls fixes the row order from top to bottom.
		this.nrOfConnectedClientsValueTextArea = this.createRow("NrOfConnectedClientsPropertyLabel");
		this.nrOfConnectedManagersValueTextArea = this.createRow("NrOfConnectedManagersPropertyLabel");
		this.nrOfConnectedPlayersValueTextArea = this.createRow("NrOfConnectedPlayersPropertyLabel");
		this.nrOfConnectedObserversValueTextArea = this.createRow("NrOfConnectedObserversPropertyLabel");
		// makeCompactGrid below is given 5 rows and 2 columns. A row added or removed here must
		// change that count, since each row adds a label and a value field.
		this.nrOfConnectedExternalClientsValueTextArea = this.createRow("NrOfConnectedExternalClientsPropertyLabel");
		
		// Lay out the panel.
        this.springUtilities.makeCompactGrid(this, 5, 2, 5, 5, 5, 5);  //rows, cols, initX, initY, xPad, yPad
	}
	
	public void updateLayout() {

	}
}
