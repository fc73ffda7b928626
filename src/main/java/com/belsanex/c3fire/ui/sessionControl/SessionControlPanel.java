/*
 * Builds and drives a Swing panel of session buttons (start, pause, save, stop, exit) whose size,
 * orientation, visibility and allowed enabling come from the user interface layout configuration.
 * The setters for env, roleIDName, userInterfaceLayoutName and userInterfaceLayoutConfigElement
 * must run before layoutMake, which reads them all. The state methods setSessionReady,
 * setSessionRunning and setSessionControlPused toggle the buttons, so they need layoutMake to have
 * created the buttons first. Button presses are forwarded to the SessionControlMgr, which must be
 * set before any button is clicked.
 */
package com.belsanex.c3fire.ui.sessionControl;

import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.manager.ui.ManagerBasePanel;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;

import org.w3c.dom.Element;

public class SessionControlPanel
	extends
	ManagerBasePanel
	implements
	ActionListener {

	private Logger errorLog;

	private Logger infoLog;
	
	private Environment env;
	
	/**
	 * Receives every button press routed through actionPerformed.
	 */
	private SessionControlMgr sessionControlMgr;
	private Element userInterfaceLayoutConfigElement;
	private String roleIDName;
	private String userInterfaceLayoutName;

	private void initLoggers() {
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}
	
	public void setEnv(Environment newEnvironment){
		env = newEnvironment;
	}
	
	public void setSessionControlMgr(SessionControlMgr newSessionControlMgr){
		sessionControlMgr = newSessionControlMgr;
	}
	
	public void setUserInterfaceLayoutConfigElement(Element uilConfigElement){
		userInterfaceLayoutConfigElement = uilConfigElement;
	}
	
	public void setRoleIDName(String newRoleIDName){
		roleIDName = newRoleIDName;
	}
	
	public void setUserInterfaceLayoutName(String userInterfaceLayoutName){
		this.userInterfaceLayoutName = userInterfaceLayoutName;
	}
	
	public ClientTimer timer;
	public void setTimer(ClientTimer newClientTimer){
		timer = newClientTimer;
	}

	public SessionControlPanel() {
		super();
		initLoggers();
	}

	public void doInit() {
		super.doInit();	
		
	}

	protected void finalize() {
		disposeObject();
	}

	public void dispose() {
		disposeObject();
	}
	
	/**
	 * Shared by finalize, dispose and close, so any of these tears down the built layout and drops
	 * the manager and logger references.
	 */
	private void disposeObject(){
		layoutDelete();
		configUIHT = null;
		sessionControlMgr = null;
		errorLog = null;
		infoLog = null;
	}
	
	public void close(){
		disposeObject();
		// The panel's own references are cleared before the base class closes.
		super.close();
	}

	private int insets = 10;

	/**
	 * If the key is missing, the lookup yields null and the Integer constructor throws, so the
	 * warning is logged and insets keeps its previous value (10 initially); a non-numeric string
	 * takes the same path.
	 */
	private void setInsets(Hashtable configUIHT) {
		try {
			insets = new Integer((String) configUIHT.get("com.belsanex.c3fire.manager.sessionControlPanel-Insets")).intValue();
		} catch (Exception e) {
			errorLog.warning("Unable to parse 'com.belsanex.c3fire.manager.sessionControlPanel-Insets'.");
		}
	}

	/**
	 * Keeps its default of 10 when the InsetsTop key is absent or unparsable.
	 */
	private int insetsTop = 10;

	private int columSpace;
	private FontMetrics fontMetrics;

	private void setInsetsTop(Hashtable configUIHT) {
		try {
			insetsTop = new Integer((String) configUIHT.get("com.belsanex.c3fire.manager.sessionControlPanel-InsetsTop")).intValue();
		} catch (Exception e) {
			errorLog.warning("Unable to parse 'com.belsanex.c3fire.manager.sessionControlPanel-InsetsTop'.");
		}
	}

	/**
	 * Unlike the two inset values, columSpace starts at 0, so a failed parse leaves it at zero.
	 */
	private void setColumSpace(Hashtable configUIHT) {
		try {
			columSpace = new Integer((String) configUIHT.get("com.belsanex.c3fire.manager.sessionControlPanel-ColumSpace")).intValue();
		} catch (Exception e) {
			errorLog.warning("Unable to parse 'com.belsanex.c3fire.manager.sessionControlPanel-ColumSpace'.");
		}
	}

	private int labelSizeX = 0;
	private int labelSizeY = 0;

	private int spaceSize = 0;

	public JButton startButton;
	/**
	 * Each CanBeEnabled flag is read from configuration in layoutMake and decides whether the
	 * state methods may turn the matching button on; a false flag keeps that button disabled in
	 * every state.
	 */
	public boolean startButtonCanBeEnabled = true;
	public JButton pauseButton;
	public boolean pauseButtonCanBeEnabled = true;
	public JButton stopButton;
	public boolean stopButtonCanBeEnabled = true;
	public JButton saveButton;
	public boolean saveButtonCanBeEnabled = true;
	public JButton exitButton;
	public boolean exitButtonCanBeEnabled = true;
	public JButton predictionButton;
	public boolean predictionButtonCanBeEnabled = true;

	public void layoutMake() {
		super.layoutMake();
		
		// All four size properties get the same dimension so that layout managers can neither
		// shrink nor stretch the panel.
		Dimension panelSize = env.sessionConfigTool.getUILayoutValueDimension(roleIDName, userInterfaceLayoutName, userInterfaceLayoutConfigElement, "SessionControl", "Size", true);
		
		this.setMaximumSize(panelSize);
		this.setMinimumSize(panelSize);
		this.setSize(panelSize);
		this.setPreferredSize(panelSize);
		
		setInsets(configUIHT);
		setInsetsTop(configUIHT);
		setColumSpace(configUIHT);

				
		// Sizes are derived from globalFont, e.g. a font height of 15 gives labelSizeY = 30/3 = 10
		// and spaceSize = 20/3 = 6 by integer division.
		fontMetrics = this.getFontMetrics(globalFont);
		labelSizeX = fontMetrics.stringWidth("W");
		labelSizeY = (fontMetrics.getHeight() * 2) / 3;
		spaceSize = (labelSizeY * 2) / 3;
		

		// The titled border shows the localized panel label padded with a space on each side, and
		// the inner empty border adds one pixel on the left, bottom and right but none on top.
		setBorder(BorderFactory
			.createCompoundBorder(
					BorderFactory.createTitledBorder(" " + (env.getUIEnv()).parseConfigLanguageString(
							"com.belsanex.c3fire.ui.sessionControl.SessionControlPanel", "PanelLabel") + " "),
					BorderFactory.createEmptyBorder(0, 1, 1, 1)));

		// Only the value "Vertical", matched case-insensitively, stacks the buttons top to bottom;
		// any other value lays them out left to right.
		if(env.sessionConfigTool.getUILayoutValueSt(roleIDName, userInterfaceLayoutName, userInterfaceLayoutConfigElement, "SessionControl", "ButtonOrientation", true).equalsIgnoreCase("Vertical")){
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		}else{
			setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		}
		
		
		// Each button is created disabled and only becomes usable when a state method enables it,
		// so no button can fire before the session state is first set.
		startButton = new JButton(env.getUIEnv().parseConfigLanguageString(
				"com.belsanex.c3fire.ui.sessionControl.SessionControlPanel", "StartButton"));
		startButton.setForeground(globalColorForeground);
		startButton.setBackground(globalColorBackground);
		startButton.setEnabled(false);
		startButton.setVisible(env.sessionConfigTool.getUILayoutValueBoolean(roleIDName, userInterfaceLayoutName, userInterfaceLayoutConfigElement, "SessionControl", "StartButtonVisible", true));
		startButton.addActionListener(this);
		add(startButton);
		
		// Stored for the state methods rather than applied now, because the button stays disabled
		// until setSessionReady or setSessionRunning runs.
		startButtonCanBeEnabled = env.sessionConfigTool.getUILayoutValueBoolean(roleIDName, userInterfaceLayoutName, userInterfaceLayoutConfigElement, "SessionControl", "StartButtonEnabled", true);

		pauseButton = new JButton(
			(env.getUIEnv()).parseConfigLanguageString("com.belsanex.c3fire.ui.sessionControl.SessionControlPanel", "PauseButton"));
		pauseButton.setForeground(globalColorForeground);
		pauseButton.setBackground(globalColorBackground);
		pauseButton.setEnabled(false);
		pauseButton.setVisible(env.sessionConfigTool.getUILayoutValueBoolean(roleIDName, userInterfaceLayoutName, userInterfaceLayoutConfigElement, "SessionControl", "PauseButtonVisible", true));
		pauseButton.addActionListener(this);
		add(pauseButton);
		
		pauseButtonCanBeEnabled = env.sessionConfigTool.getUILayoutValueBoolean(roleIDName, userInterfaceLayoutName, userInterfaceLayoutConfigElement, "SessionControl", "PauseButtonEnabled", true);

		// Save is added before stop, so on screen it appears between pause and stop.
		saveButton = new JButton(
			(env.getUIEnv())
				.parseConfigLanguageString("com.belsanex.c3fire.ui.sessionControl.SessionControlPanel", "SaveButton"));
		saveButton.setForeground(globalColorForeground);
		saveButton.setBackground(globalColorBackground);
		saveButton.setEnabled(false);
		saveButton.setVisible(env.sessionConfigTool.getUILayoutValueBoolean(roleIDName, userInterfaceLayoutName, userInterfaceLayoutConfigElement, "SessionControl", "SaveButtonVisible", true));
		saveButton.addActionListener(this);
		add(saveButton);
		
		saveButtonCanBeEnabled = env.sessionConfigTool.getUILayoutValueBoolean(roleIDName, userInterfaceLayoutName, userInterfaceLayoutConfigElement, "SessionControl", "SaveButtonEnabled", true);
		

		stopButton = new JButton(
			(env.getUIEnv())
				.parseConfigLanguageString("com.belsanex.c3fire.ui.sessionControl.SessionControlPanel", "StopButton"));
		stopButton.setForeground(globalColorForeground);
		stopButton.setBackground(globalColorBackground);
		stopButton.setEnabled(false);
		stopButton.setVisible(env.sessionConfigTool.getUILayoutValueBoolean(roleIDName, userInterfaceLayoutName, userInterfaceLayoutConfigElement, "SessionControl", "StopButtonVisible", true));
		stopButton.addActionListener(this);
		add(stopButton);
		
		stopButtonCanBeEnabled = env.sessionConfigTool.getUILayoutValueBoolean(roleIDName, userInterfaceLayoutName, userInterfaceLayoutConfigElement, "SessionControl", "StopButtonEnabled", true);


		exitButton = new JButton(
			(env.getUIEnv())
				.parseConfigLanguageString("com.belsanex.c3fire.ui.sessionControl.SessionControlPanel", "ExitButton"));
		exitButton.setForeground(globalColorForeground);
		exitButton.setBackground(globalColorBackground);
		exitButton.setEnabled(false);
		exitButton.setVisible(env.sessionConfigTool.getUILayoutValueBoolean(roleIDName, userInterfaceLayoutName, userInterfaceLayoutConfigElement, "SessionControl", "ExitButtonVisible", true));
		exitButton.addActionListener(this);
		add(exitButton);
		
		exitButtonCanBeEnabled = env.sessionConfigTool.getUILayoutValueBoolean(roleIDName, userInterfaceLayoutName, userInterfaceLayoutConfigElement, "SessionControl", "ExitButtonEnabled", true);

		updateLayout();
	}

	/**
	 * Hides the panel and removes its children before dropping the stored font metrics and button
	 * references; layoutMake can then rebuild the buttons from scratch.
	 */
	public void layoutDelete() {
		setVisible(false);
		removeAll();
		fontMetrics = null;
		pauseButton = null;
		predictionButton = null;
		startButton = null;
		stopButton = null;
		saveButton = null;
	}

	private int buttonHorizontalGap = 10;
	
	private int labelButtonVerticalGap = 20;

	/**
	 * Marks the panel invalid so the next validation pass recomputes the BoxLayout.
	 */
	public void updateLayout() {
		invalidate();
	}

	/**
	 * Ready state: start, save and exit follow their flags, while pause and stop are always off
	 * because there is nothing running to pause or stop.
	 */
	public void setSessionReady() {
		
		if (this.startButtonCanBeEnabled) {
			startButton.setEnabled(true);
		} else {
			startButton.setEnabled(false);
		}
		pauseButton.setEnabled(false);
		stopButton.setEnabled(false);
		if (this.saveButtonCanBeEnabled) {
			saveButton.setEnabled(true);
		} else {
			saveButton.setEnabled(false);
		}
		if (this.exitButtonCanBeEnabled) {
			exitButton.setEnabled(true);
		} else {
			exitButton.setEnabled(false);
		}
	}

	public void setSessionRunning(boolean sessionRunning) {
		// Stored so that leaving the paused state can restore the matching button set.
		this.sessionRunning = sessionRunning;
		
		if (sessionRunning) {
			// While running, start is always disabled. Pause, stop, exit and save follow their
			// CanBeEnabled flags.
			startButton.setEnabled(false);
			if (this.pauseButtonCanBeEnabled) {
				pauseButton.setEnabled(true);
			} else {
				pauseButton.setEnabled(false);
			}
			if (this.stopButtonCanBeEnabled) {
				stopButton.setEnabled(true);
			} else {
				stopButton.setEnabled(false);
			}
			if (this.exitButtonCanBeEnabled) {
				exitButton.setEnabled(true);
			} else {
				exitButton.setEnabled(false);
			}
			if (this.saveButtonCanBeEnabled) {
				saveButton.setEnabled(true);
			} else {
				saveButton.setEnabled(false);
			}
		} else {
			// Not running gives the same result as setSessionReady: start, exit and save follow
			// their flags and pause and stop are forced off.
			if (this.startButtonCanBeEnabled) {
				startButton.setEnabled(true);
			} else {
				startButton.setEnabled(false);
			}
			pauseButton.setEnabled(false);
			stopButton.setEnabled(false);
			if (this.exitButtonCanBeEnabled) {
				exitButton.setEnabled(true);
			} else {
				exitButton.setEnabled(false);
			}
			if (this.saveButtonCanBeEnabled) {
				saveButton.setEnabled(true);
			} else {
				saveButton.setEnabled(false);
			}
			
		}
	}

	/**
	 * Written only by setSessionRunning and read when a pause ends.
	 */
	private boolean sessionRunning = false;

	// While paused every button is disabled; on resume the last running state is restored.
	public void setSessionControlPused(boolean paused) {
		if (paused) {
			startButton.setEnabled(false);
			pauseButton.setEnabled(false);
			stopButton.setEnabled(false);
			exitButton.setEnabled(false);
			saveButton.setEnabled(false);
		} else {
			// Re-applies the last recorded running state, e.g. pausing during a run and then
			// resuming turns pause and stop back on (subject to their flags) while start stays
			// off.
			setSessionRunning(sessionRunning);
		}
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		// Invalidating on every repaint means a later validation recomputes the layout after each
		// paint.
		updateLayout();

	}

	/**
	 * Matches the event source by reference against the current button fields, so after layoutMake
	 * rebuilds the buttons only the new instances are recognised, and events from any other source
	 * are ignored.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == startButton) {
			sessionControlMgr.startButtonPressed();
		} else if (e.getSource() == pauseButton) {
			sessionControlMgr.pauseButtonPressed();
		} else if (e.getSource() == stopButton) {
			sessionControlMgr.stopButtonPressed();
		} else if (e.getSource() == saveButton) {
			sessionControlMgr.saveButtonPressed();
		} else if (e.getSource() == exitButton) {
			sessionControlMgr.exitButtonPressed();
		}
	}
}
