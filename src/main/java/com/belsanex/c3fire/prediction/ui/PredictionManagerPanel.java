/*
 * Builds a Swing panel of prediction controls, with two check boxes and four buttons, and routes
 * button clicks to the injected PredictionMgr. Callers inject the Environment and PredictionMgr
 * through the setters and then call layoutMake, which reads size, orientation, colours and label
 * texts from env and creates the components. actionPerformed needs predictionMgr set before a
 * click arrives. The session-state setters toggle button enablement, so they need layoutMake to
 * have created the buttons first. dispose, close and finalize all tear the panel down through
 * disposeObject, which empties it and drops the manager and loggers.
 */
package com.belsanex.c3fire.prediction.ui;

import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.prediction.PredictionMgr;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.w3c.dom.Element;

public class PredictionManagerPanel extends JPanel implements ActionListener {
	
	private Logger errorLog;
	private Logger infoLog;
	
	/**
	 * Both loggers are fetched by shared name, so every class using "InfoLog" or "ErrorLog" writes
	 * to the same Logger instances; the constructor calls this before any other method can log.
	 */
	private void initLoggers()
	{
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}
	
	private Environment env;	   
	
	/**
	 * Must be called before layoutMake, which reads colours, sizes and texts from env on nearly
	 * every line.
	 */
	public void setEnv(Environment env)
	{
		this.env = env;
	}
	
	private PredictionMgr predictionMgr;
	
	/**
	 * Must be set before any button is clicked, since actionPerformed calls straight into this
	 * manager.
	 */
	public void setPredictionMgr(PredictionMgr predictionMgr)
	{
		
		this.predictionMgr = predictionMgr;
	}
	
	// Controll
	
	private Element userInterfaceLayoutConfigElement;
	private String roleIDName;
	private String userInterfaceLayoutName;
	
	public void setUserInterfaceLayoutConfigElement(Element userInterfaceLayoutConfigElement)
	{
		this.userInterfaceLayoutConfigElement = userInterfaceLayoutConfigElement;
	}
	
	public void setRoleIDName(String roleIDName)
	{
		this.roleIDName = roleIDName;
	}
	
	public void setUserInterfaceLayoutName(String userInterfaceLayoutName)
	{
		this.userInterfaceLayoutName = userInterfaceLayoutName;
	}
	
	// Time Controll
	
	public ClientTimer timer;
	
	public void setTimer(ClientTimer timer)
	{
		this.timer = timer;
	}
	
	
	public PredictionManagerPanel()
	{
		initLoggers();
	}
	
	
	public void doInit()
	{
		
	}
	
	@Override
	protected void finalize()
	{
		disposeObject();
	}
	
	public void dispose()
	{
		disposeObject();
	}
	
	/**
	 * Shared teardown for dispose, close and finalize: removes the child components via
	 * layoutDelete and clears the manager and logger references, so clicks after this need
	 * setPredictionMgr again.
	 */
	private void disposeObject()
	{
		layoutDelete();
		predictionMgr = null;
		errorLog = null;
		infoLog = null;
	}
	
	public void close()
	{
		disposeObject();
	}
	
	// layout

	
	private int insets = 10;
	/**
	 * Parses the configured string under the key into insets. A missing key hands null to the
	 * Integer constructor, which throws, and a non-String value fails the cast; either error is
	 * caught, logged as a warning and leaves insets at its previous value (10 by default).
	 */
	private void setInsets(Hashtable configUIHT)
	{
		try
		{
			insets = new Integer((String)configUIHT.get("com.belsanex.c3fire.manager.sessionControlPanel-Insets")).intValue();
			
		}
		catch(Exception e)
		{
			errorLog.warning("Unable to parse 'com.belsanex.c3fire.manager.sessionControlPanel-Insets'.");
		}
	}
	
	private int insetsTop = 10;
	private int columSpace;
	private FontMetrics fontMetrics;
	
		
	public JButton load;
	public JButton save;
	
	// Current State
	public JButton currentButton;
	public JButton currentWithHistoryButton;
		
	public JCheckBox keepFireBreakCheckBox;
	public JCheckBox updatePredicitionStateFromSimulationCheckBox;
		
	
	
	
	
	/**
	 * Same parse-or-keep rule as setInsets, applied to insetsTop, whose default is 10.
	 */
	private void setInsetsTop(Hashtable configUIHT)
	{
		try
		{
			insetsTop = new Integer((String)configUIHT.get("com.belsanex.c3fire.manager.sessionControlPanel-InsetsTop")).intValue();
		}
		catch(Exception e)
		{
			errorLog.warning("Unable to parse 'com.belsanex.c3fire.manager.sessionControlPanel-InsetsTop'.");
		}
	}
	
	/**
	 * Same rule again; columSpace has no initializer, so it stays 0 if parsing fails before any
	 * successful set.
	 */
	private void setColumSpace(Hashtable configUIHT)
	{
		try
		{
			columSpace = new Integer((String)configUIHT.get("com.belsanex.c3fire.manager.sessionControlPanel-ColumSpace")).intValue();
		}
		catch(Exception e)
		{
			errorLog.warning("Unable to parse 'com.belsanex.c3fire.manager.sessionControlPanel-ColumSpace'.");
		}
	}
	
	
	/**
	 * The panel size comes from the "Manager"/"Size" entry of the prediction control layout and is
	 * applied as minimum, maximum, preferred and current size, so a parent layout cannot stretch
	 * or shrink it.
	 */
	public void layoutMake()
	{	
		
		setForeground(env.getUIEnv().globalColorForeground);
		setBackground(env.getUIEnv().globalColorBackground);
		
		Dimension panelSize = env.sessionConfigTool.getUILayoutValueDimension("PredicitonControlLayout", "PredicitonControlLayout",env.sessionConfigTool.getPredicitonControlLayout(),  "Manager", "Size", true);
	
		setMaximumSize(panelSize);
		setMinimumSize(panelSize);
		setSize(panelSize);
		setPreferredSize(panelSize);
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(" " + env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.prediction.ui.PredictionManagerPanel", "PanelLabel") + " "), BorderFactory.createEmptyBorder(0, 1, 1, 1)));
		
		
		// A "ButtonOrientation" of "Vertical" in any letter case stacks the controls top to
		// bottom; any other value lays them out left to right.
		if (env.sessionConfigTool.getUILayoutValueSt("PredicitonControlLayout", "PredicitonControlLayout",env.sessionConfigTool.getPredicitonControlLayout(), "Manager", "ButtonOrientation", true).equalsIgnoreCase("Vertical"))
		{
			setLayout(new javax.swing.BoxLayout(PredictionManagerPanel.this, javax.swing.BoxLayout.Y_AXIS));	
		}else {
			setLayout(new javax.swing.BoxLayout(PredictionManagerPanel.this, javax.swing.BoxLayout.X_AXIS));	 
		
		}
		
		
		// Starts selected, while keepFireBreakCheckBox starts cleared; neither box gets a
		// listener, so this panel does not react to toggles and their state is exposed only
		// through the public fields.
		updatePredicitionStateFromSimulationCheckBox = new JCheckBox();
		updatePredicitionStateFromSimulationCheckBox.setForeground(env.getUIEnv().globalColorForeground);
		updatePredicitionStateFromSimulationCheckBox.setBackground(env.getUIEnv().globalColorBackground);
		updatePredicitionStateFromSimulationCheckBox.setEnabled(true);
		updatePredicitionStateFromSimulationCheckBox.setVisible(true);
		updatePredicitionStateFromSimulationCheckBox.setFocusable(false);
		updatePredicitionStateFromSimulationCheckBox.setSelected(true);
		updatePredicitionStateFromSimulationCheckBox.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.prediction.ui.PredictionManagerPanel", "UpdatePredicitionStateFromSimulationCheckBox"));
		add(updatePredicitionStateFromSimulationCheckBox);
		
		keepFireBreakCheckBox = new JCheckBox();
		keepFireBreakCheckBox.setForeground(env.getUIEnv().globalColorForeground);
		keepFireBreakCheckBox.setBackground(env.getUIEnv().globalColorBackground);
		keepFireBreakCheckBox.setEnabled(true);
		keepFireBreakCheckBox.setVisible(true);
		keepFireBreakCheckBox.setFocusable(false);
		keepFireBreakCheckBox.setSelected(false);
		keepFireBreakCheckBox.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.prediction.ui.PredictionManagerPanel", "KeepFireBreakCheckBox"));
		add(keepFireBreakCheckBox);
		
		
		// Current State		 
		currentButton = new JButton(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.prediction.ui.PredictionManagerPanel", "CurrentButton"));
		currentButton.setForeground(env.getUIEnv().globalColorForeground);
		currentButton.setBackground(env.getUIEnv().globalColorBackground);
		currentButton.setEnabled(true);
		currentButton.setVisible(true);
		currentButton.addActionListener(this);			
		add(currentButton);
		
		currentWithHistoryButton = new JButton(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.prediction.ui.PredictionManagerPanel", "CurrentWithHistoryButton"));
		currentWithHistoryButton.setForeground(env.getUIEnv().globalColorForeground);
		currentWithHistoryButton.setBackground(env.getUIEnv().globalColorBackground);
		currentWithHistoryButton.setEnabled(true);
		currentWithHistoryButton.setVisible(true);
		currentWithHistoryButton.addActionListener(this);			
		add(currentWithHistoryButton);
		
		// load and save start disabled and hidden; setSessionReady and the session setters enable
		// them, but nothing in this panel makes them visible, so they stay off screen.
		load = new JButton(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.prediction.ui.PredictionManagerPanel", "LoadButton"));
		load.setForeground(env.getUIEnv().globalColorForeground);
		load.setBackground(env.getUIEnv().globalColorBackground);
		load.setEnabled(false);
		load.setVisible(false);
		load.addActionListener(this);			
		add(load);				
		
		save = new JButton(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.prediction.ui.PredictionManagerPanel", "SaveButton"));
		save.setForeground(env.getUIEnv().globalColorForeground);
		save.setBackground(env.getUIEnv().globalColorBackground);
		save.setEnabled(false);
		save.setVisible(false);
		save.addActionListener(this);			
		add(save);
		
		setVisible(true);
	}
	/**
	 * Hides the panel and removes every child; the button fields keep their references, so the
	 * enable setters below still run without error afterwards.
	 */
	public void layoutDelete()
	{
		setVisible(false);
		removeAll();
		fontMetrics = null;
	}
	
	/**
	 * Only marks the panel's layout invalid; it does not itself trigger a revalidate or repaint.
	 */
	public void updateLayout()
	{		
		invalidate();
	}		
	
	/**
	 * Needs layoutMake first, since the button fields are null until then;
	 * currentWithHistoryButton is left as it is.
	 */
	public void setSessionReady()
	{
		currentButton.setEnabled(true);
		load.setEnabled(true);	
		save.setEnabled(true);	
	}	
	
	private boolean sessionRunning = false;
	/**
	 * The flag is stored; either value leaves currentButton, load and save enabled.
	 */
	public void setSessionRunning(boolean sessionRunning)
	{
		this.sessionRunning = sessionRunning;
		
		if (sessionRunning)
		{
			currentButton.setEnabled(true);
			load.setEnabled(true);	
			save.setEnabled(true);			
		}else {
			currentButton.setEnabled(true);
			load.setEnabled(true);	
			save.setEnabled(true);		
		}
	}

	/**
	 * Either value of paused leaves the same three buttons enabled.
	 */
	public void setSessionControlPused(boolean paused)
	{
		if (paused)
		{
			currentButton.setEnabled(true);
			load.setEnabled(true);	
			save.setEnabled(true);			
		}else {
			currentButton.setEnabled(true);
			load.setEnabled(true);	
			save.setEnabled(true);		
		}
	}
	
	/**
	 * Invalidates the layout on every paint, after super has done the normal background painting.
	 */
	public void paintComponent(Graphics g)
	{
		
		super.paintComponent(g);
		updateLayout();
	}	
	
	
	// action

	public void actionPerformed(ActionEvent e)
	{	
			
		// currentButton is tested in its own if, apart from the if/else chain below; the sources
		// are distinct objects, so at most one branch runs per event. load and save reach the same
		// manager call as currentButton.
		if (e.getSource() == currentButton)
		{
			predictionMgr.loadCurrentStateButtonPressed();
		}
		
		if (e.getSource() == currentWithHistoryButton)
		{
			predictionMgr.loadCurrentStateWithHistoryButtonPressed();
		}else if (e.getSource() == load)
		{
			predictionMgr.loadCurrentStateButtonPressed();
		}
		 else if (e.getSource() == save)
		{
			predictionMgr.loadCurrentStateButtonPressed();
		}
		
		
	}
	
}
