/*
 * Keeps the server's performance figures (simulation step time, messages sent, messages received)
 * and shows them in Swing panels. Each figure has a stored value and an on/off flag, and each
 * setter for these copies the change into the info panel. setEnv must be called before doInit,
 * because both panels read their label text from the environment's UI settings while they are
 * built. The setters that forward to the info panel need doInit to have run first, or they throw a
 * NullPointerException. The info panel also calls back into this manager when one of its
 * checkboxes is toggled.
 */
package com.belsanex.c3fire.server.performance;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.server.performance.ui.PerformanceInfoPanel;
import com.belsanex.c3fire.server.performance.ui.PerformancePanel;

import java.util.logging.Logger;

public class PerformanceMgr {
	
	private transient Logger errorLog;
	private transient Logger infoLog;

	/**
	 * Loggers are looked up by name through java.util.logging, so any class asking for "InfoLog"
	 * or "ErrorLog" shares the same instance.
	 */
	private void initLoggers() {
		this.infoLog = Logger.getLogger("InfoLog");
		this.errorLog = Logger.getLogger("ErrorLog");
	}

	/**
	 * Environment associated to this object.
	 *  
	 */
	private Environment env;


	/**
	 * Put a reference to the shared environment in this object.
	 * 
	 * @param env
	 *            the shared environment.
	 */
	public void setEnv(Environment env) {
		this.env = env;
	}


	// ================================================================
	// Constructor / Init / Update / close
	// ================================================================
	
	
	public PerformanceMgr() {
		this.initLoggers();
		
	}

	/**
	 * Initializes the manager. 
	 * Creates the performance panel and the performance info panel, and adds the latter to the former.
	 */
	public void doInit() {
		// Both panels must exist before addPanel nests the info panel inside the titled outer
		// panel.
		this.createPerformancePanel();
		this.createPerformanceInfoPanel();
		this.performancePanel.addPanel(this.performanceInfoPanel);
	}
	
	
	// ================================================================
	// Performance panel
	// ================================================================
	
	/**
	 * Panel relative to perrformance.
	 */
	private PerformancePanel performancePanel;
	
	private void setPerformancePanel(PerformancePanel performancePanel) {
		this.performancePanel = performancePanel;
	}
	
	public PerformancePanel getPerformancePanel() {
		return this.performancePanel;
	}
	
	private void createPerformancePanel() {
		this.performancePanel = new PerformancePanel();
		this.performancePanel.setEnv(this.env);
		this.performancePanel.doInit();
	}
	
	
	// ================================================================
	// Performance info panel
	// ================================================================
	
	/**
	 * Panel showing the performance information.
	 */
	private PerformanceInfoPanel performanceInfoPanel;
	
	private void setPerformanceInfoPanel(PerformanceInfoPanel performanceInfoPanel) {
		this.performanceInfoPanel = performanceInfoPanel;
	}
	
	public PerformanceInfoPanel getPerformanceInfoPanel() {
		return this.performanceInfoPanel;
	}
	
	private void createPerformanceInfoPanel() {
		// The field is assigned before the panel's doInit runs, so the panel's setter calls during
		// its own build never meet a null reference here.
		this.performanceInfoPanel = new PerformanceInfoPanel();
		this.performanceInfoPanel.setEnv(this.env);
		// The back-reference lets checkbox toggles reach setSimulationStepTimeActive and the two
		// message activity setters below.
		this.performanceInfoPanel.setPerformanceMgr(this);
		this.performanceInfoPanel.doInit();
	}
	
	
	/**
	 * Activation state of the performance info panel.
	 */
	private boolean performanceInfoPanelActive = false;

	/**
	 * The flag is only stored; nothing in this class acts on it beyond the getter.
	 */
	public void setPerformanceInfoPanelActive(boolean active) {
		this.performanceInfoPanelActive = active;
	}
	
	public boolean isPerformanceInfoPanelLabelActive() {
		return this.performanceInfoPanelActive;
	}
	
	public void setValuePerformanceInfoPanelLabel(float value) {
		
	}
	
	
	/*
	 * Parameters
	 */
	
	private double simulationStepTimeValue = 0.0;
	private boolean simulationStepTimeActive = true;
	/**
	 * The panel formats the value with the pattern "00.000" and a '.' separator, so 1.5 is shown
	 * as "01.500".
	 */
	public void setSimulationStepTimeValue(double simulationStepTimeValue) {
		this.simulationStepTimeValue = simulationStepTimeValue;
		this.performanceInfoPanel.setSimulationStepTimeValue(simulationStepTimeValue);
	}
	public double getSimulationStepTimeValue() {
		return this.simulationStepTimeValue;
	}
	/**
	 * When a checkbox toggle triggers this call, setSelected gets the box's current state, so
	 * Swing fires no second item event and no loop forms.
	 */
	public void setSimulationStepTimeActive(boolean simulationStepTimeActive) {
		this.simulationStepTimeActive = simulationStepTimeActive;
		this.performanceInfoPanel.setSimulationStepTimeActive(simulationStepTimeActive);
	}
	public boolean getSimulationStepTimeActive() {
		return this.simulationStepTimeActive;
	}
	
	private int messagesSendValue = 0;
	private boolean messagesSendActive = true;
	/**
	 * The panel shows the count as plain decimal text, so 42 is shown as "42".
	 */
	public void setMessagesSendValue(int messagesSendValue) {
		this.messagesSendValue = messagesSendValue;
		this.performanceInfoPanel.setMessagesSendValue(messagesSendValue);
	}
	public int getMessagesSendValue() {
		return this.messagesSendValue;
	}
	public void setsMessagesSendActive(boolean messagesSendActive) {
		this.messagesSendActive = messagesSendActive;
		this.performanceInfoPanel.setMessagesSendActive(messagesSendActive);
	}
	public boolean getMessagesSendActive() {
		return this.messagesSendActive;
	}
	
	private int messagesReceiveValue = 0;
	private boolean messagesReceiveActive = true;
	public void setMessagesReceiveValue(int messagesReceiveValue) {
		this.messagesReceiveValue = messagesReceiveValue;
		this.performanceInfoPanel.setMessagesReceiveValue(messagesReceiveValue);
	}
	public int getMessagesReceiveValue() {
		return this.messagesReceiveValue;
	}
	/**
	 * Like the send flag, this is also reached from the receive checkbox listener, with true when
	 * the box is selected.
	 */
	public void setsMessagesReceiveActive(boolean messagesReceiveActive) {
		this.messagesReceiveActive = messagesReceiveActive;
		this.performanceInfoPanel.setMessagesReceiveActive(messagesReceiveActive);
	}
	public boolean getMessagesReceiveActive() {
		return this.messagesReceiveActive;
	}
	
}
