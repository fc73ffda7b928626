package com.belsanex.c3fire.server.performance.ui;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.server.performance.PerformanceMgr;
import com.belsanex.c3tool.ui.misc.SpringUtilities;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.logging.Logger;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;

/**
 * The panel containing the simulation steptime and message count status.
 */
public class PerformanceInfoPanel extends JPanel implements ItemListener {
	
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
		// Only the error logger is assigned; infoLog is left null.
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

	public void setEnv(Environment env) {
		this.env = env;
	}
	
	private PerformanceMgr performanceMgr;
	
	public void setPerformanceMgr(PerformanceMgr performanceMgr) {
		this.performanceMgr = performanceMgr;
	}
	
	// ================================================================
	// Constructor / Init / Update / close
	// ================================================================
	
	/**
	 * Default constructor.
	 */
	public PerformanceInfoPanel() {
		// Widgets are not created here; every setter below throws NullPointerException until
		// doInit has run.
		this.initLoggers();
	}

	/**
	 * Initi method.
	 */
	public void doInit() {
		
		// set the DecimalFormat object
		this.floatFormat = new DecimalFormat("00.000");

		// The decimal separator is forced to a dot so the output does not follow the default
		// locale; for example 3.5 formats as 03.500, with at least two integer digits and exactly
		// three decimals.
		DecimalFormatSymbols symbols = floatFormat.getDecimalFormatSymbols();

		symbols.setDecimalSeparator('.');
		symbols.setMonetaryDecimalSeparator('.');
		this.floatFormat.setDecimalFormatSymbols(symbols);

		// Must exist before layoutMake, which uses it to arrange the grid.
		this.springUtilities = new SpringUtilities();
		
		this.layoutMake();
		
	}

	public void doUpdate() {
		if (env == null) {
			// Only logs at FINER level; nothing on screen is refreshed.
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
	// Simulation step time
	// ================================================================
	/**
	 * Checkbox to disable simulation step time.
	 */
	private JCheckBox simulationStepTimeCheckBox;
	
	/**
	 * Simulation step time property label.
	 */
	private JLabel simulationStepTimePropertyLabel;
	
	/**
	 * Simulation step time value text area.
	 */
	private JTextField simulationStepTimeValueTextArea;
	
	/**
	 * Simulation step time Create.
	 */
	private void createSimulationStepTime() {
		
		this.simulationStepTimeCheckBox = new JCheckBox();
		// Starts selected, matching the manager's default true flag; the listener is added after
		// this so the initial state reaches no manager.
		this.simulationStepTimeCheckBox.setSelected(true);
		this.simulationStepTimeCheckBox.addItemListener(this);

		this.simulationStepTimePropertyLabel = new JLabel();
		// Requires env and its UI environment to be set, otherwise this throws
		// NullPointerException during doInit.
		this.simulationStepTimePropertyLabel.setText(this.env.getUIEnv().parseConfigLanguageString(
		"com.belsanex.c3fire.server.performance.ui.PerformanceInfoPanel",
				"SimulationStepTimePropertyLabel"));
		this.simulationStepTimeValueTextArea = new JTextField();
		this.simulationStepTimeValueTextArea.setEditable(false);
		this.simulationStepTimeValueTextArea.setHorizontalAlignment(SwingConstants.RIGHT);

		this.add(this.simulationStepTimeCheckBox);
		this.add(this.simulationStepTimePropertyLabel);
		this.add(this.simulationStepTimeValueTextArea);
		
		// Already selected, so this fires no item event; if it did, performanceMgr would have to
		// be set before doInit.
		this.setSimulationStepTimeActive(true);
		this.setSimulationStepTimeValue(0.0);
		
	}
	
	/**
	 * Sets the simulation step time to value.
	 * @param value
	 *            The value of the simulation step time.
	 */
	public void setSimulationStepTimeValue(double value) {
		// Shows step times below 100 with two integer digits, e.g. 12.3456 becomes 12.346; larger
		// values simply gain extra digits.
		this.simulationStepTimeValueTextArea.setText(this.floatFormat.format(value));
	}

	/**
	 * Activates the simulation step time value.
	 * 
	 * @param active
	 *            the state of the simulation step time to set.
	 */
	public void setSimulationStepTimeActive(boolean active) {
		this.simulationStepTimeCheckBox.setSelected(active);
	}
	
	// ================================================================
	// Messages send
	// ================================================================
	/**
	 * Checkbox to disable messages send status.
	 */
	private JCheckBox messagesSendCheckBox;
	
	/**
	 * Messages Send property label.
	 */
	private JLabel messagesSendPropertyLabel;
	
	/**
	 * Messages Send value text area.
	 */
	private JTextField messagesSendValueTextArea;
	
	/**
	 * Messages Send Create.
	 */
	private void createMessagesSend() {
		
		this.messagesSendCheckBox = new JCheckBox();
		// Selected before the listener is attached so creation sends nothing to the manager.
		this.messagesSendCheckBox.setSelected(true);
		this.messagesSendCheckBox.addItemListener(this);

		this.messagesSendPropertyLabel = new JLabel();
		this.messagesSendPropertyLabel.setText(this.env.getUIEnv().parseConfigLanguageString(
		"com.belsanex.c3fire.server.performance.ui.PerformanceInfoPanel",
				"MessagesSendPropertyLabel"));
		this.messagesSendValueTextArea = new JTextField();
		this.messagesSendValueTextArea.setEditable(false);
		this.messagesSendValueTextArea.setHorizontalAlignment(SwingConstants.RIGHT);

		this.add(this.messagesSendCheckBox);
		this.add(this.messagesSendPropertyLabel);
		this.add(this.messagesSendValueTextArea);
		
		// No state change here, so the listener stays silent during setup.
		this.setMessagesSendActive(true);
		this.setMessagesSendValue(0);
		
	}
	
	/**
	 * Sets the Messages Send to value.
	 * @param value
	  */
	public void setMessagesSendValue(int value) {
		this.messagesSendValueTextArea.setText(String.valueOf(value));
	}

	/**
	 * Activates the Messages Send value.
	 * 
	 * @param active
	 */
	public void setMessagesSendActive(boolean active) {
		this.messagesSendCheckBox.setSelected(active);
	}
	
	// ================================================================
	// Messages Receive
	// ================================================================
	/**
	 * Checkbox to disable messages Receive status.
	 */
	private JCheckBox messagesReceiveCheckBox;
	
	/**
	 * Messages Receive property label.
	 */
	private JLabel messagesReceivePropertyLabel;
	
	/**
	 * Messages Receive value text area.
	 */
	private JTextField messagesReceiveValueTextArea;
	
	/**
	 * Messages Receive Create.
	 */
	private void createMessagesReceive() {
		
		this.messagesReceiveCheckBox = new JCheckBox();
		// Selected before the listener is attached, same as the other two rows.
		this.messagesReceiveCheckBox.setSelected(true);
		this.messagesReceiveCheckBox.addItemListener(this);

		this.messagesReceivePropertyLabel = new JLabel();
		this.messagesReceivePropertyLabel.setText(this.env.getUIEnv().parseConfigLanguageString(
		"com.belsanex.c3fire.server.performance.ui.PerformanceInfoPanel",
				"MessagesReceivePropertyLabel"));
		this.messagesReceiveValueTextArea = new JTextField();
		this.messagesReceiveValueTextArea.setEditable(false);
		this.messagesReceiveValueTextArea.setHorizontalAlignment(SwingConstants.RIGHT);

		this.add(this.messagesReceiveCheckBox);
		this.add(this.messagesReceivePropertyLabel);
		this.add(this.messagesReceiveValueTextArea);
		
		this.setMessagesReceiveActive(true);
		this.setMessagesReceiveValue(0);
		
	}
	
	/**
	 * Sets the Messages Receive to value.
	 * @param value
	  */
	public void setMessagesReceiveValue(int value) {
		this.messagesReceiveValueTextArea.setText(String.valueOf(value));
	}

	/**
	 * Activates the messagesReceiveCheckBox value.
	 * 
	 * @param active
	 */
	public void setMessagesReceiveActive(boolean active) {
		this.messagesReceiveCheckBox.setSelected(active);
	}
	
	// ================================================================
	// Decimal format and utilities 
	// ================================================================
	/**
	 * Float format.
	 */
	private DecimalFormat floatFormat;
	
	private SpringUtilities springUtilities;
	
	// ================================================================
	// Layout
	// ================================================================

	private void layoutMake() {
		
		// Get layout
		SpringLayout performanceLayout = new SpringLayout();
		
		// The layout must be set before children are added, and all nine components must exist
		// before makeCompactGrid.
		this.setLayout(performanceLayout);
		
		// Each create call adds checkbox, label and field in that order, filling one 3-column row;
		// the call order sets the row order.
		this.createSimulationStepTime();
		this.createMessagesSend();
		this.createMessagesReceive();
		
		// Lay out the panel.
        this.springUtilities.makeCompactGrid(this, 3, 3, 5, 5, 5, 5);  //rows, cols, initX, initY, xPad, yPad
		
	}
	
	public void updateLayout() {

	}
	
	// ================================================================
	// Listeners
	// ================================================================
	
	/**
	 * Captures events.
	 * @param e the event.
	 */
	public void actionPerformed(ActionEvent e) {
		
	}
	
	public void itemStateChanged(ItemEvent e) {
		// Compares by identity against the three checkboxes; a change on any other source is
		// ignored. Needs setPerformanceMgr to have been called before the user can toggle a box.
		Object source = e.getItemSelectable();

		if (source == this.simulationStepTimeCheckBox) {
			this.performanceMgr.setSimulationStepTimeActive((e.getStateChange() == ItemEvent.SELECTED));
		}
		
		else if (source == this.messagesReceiveCheckBox) {
			this.performanceMgr.setsMessagesReceiveActive((e.getStateChange() == ItemEvent.SELECTED));
		}
		
		else if (source == this.messagesSendCheckBox) {
			this.performanceMgr.setsMessagesSendActive((e.getStateChange() == ItemEvent.SELECTED));
		}
	}	
}
