/*
 * Shows the current replay speed in a label and lets the user type a new integer speed in a
 * dialog, then pushes it to the ClientTimer owned by the PredictionMgr. setEnv must come before
 * layoutMake, which creates the label and button. setPredictionMgr must come before doInit and
 * before any dialog, since both call the manager's timer. Every paint rewrites the label from
 * timeSpeed, so the shown value follows the field after each change.
 */
package com.belsanex.c3fire.prediction.ui;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.prediction.PredictionMgr;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class TimeControlPanel extends JPanel implements ActionListener {
	
	protected transient Logger errorLog;
	protected transient Logger traceLog;
	protected transient Logger infoLog;
	
	private void initLoggers()
	{
		infoLog = Logger.getLogger("InfoLog");		
		traceLog = Logger.getLogger("TraceLog-com.belsanex.c3fire.replay.replayMapView.ui.TimeControlPanel");
		errorLog = Logger.getLogger("ErrorLog");
	}
	
	
	private Environment env;	   
	
	
	public void setEnv(Environment env)
	{
		this.env = env;
	}
	
	
	private PredictionMgr predictionMgr;
	
	public void setPredictionMgr(PredictionMgr predictionMgr)
	{
		traceLog.finest("set : " + predictionMgr);
		this.predictionMgr = predictionMgr;
	}
	
	
	public TimeControlPanel()
	{
		super();
		this.initLoggers();
		traceLog.finer("Begin");
				
	
		
		traceLog.finer("End");
	}
	
	/**
	 * Pushes the current timeSpeed to the timer, which is 5 unless a dialog already changed it, so
	 * the timer starts in step with the label.
	 */
	public void doInit()
	{
		predictionMgr.getClientTimer().setReplaySpeed(timeSpeed);
		
		traceLog.finer("Begin");
		
		traceLog.finer("End");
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
	 * Runs layoutDelete first, then drops the manager and all three loggers; the trace entry is
	 * written before traceLog is cleared.
	 */
	private void disposeObject()
	{
		traceLog.finer("Begin, End");
		
		layoutDelete();
		predictionMgr = null;
		errorLog = null;
		infoLog = null;
		traceLog = null;
	}
	
	
	private String panelLabelSt = "";
	
	/**
	 * Language strings are read before any component is built, because the label and button texts
	 * are made from them. The closing updateLayout then shows the default speed, so with prefix P
	 * the label reads "P = 5".
	 */
	public void layoutMake()
	{		
		setBackground(env.getUIEnv().globalColorBackground);
		setForeground(env.getUIEnv().globalColorForeground);
		setFont(env.getUIEnv().globalFont);
		
		panelLabelSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.replay.replayMapView.ui.TimeControlPanel", "PanelLabel");
		timeSpeedLabelStartSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.replay.replayMapView.ui.TimeControlPanel", "TimeSpeedLabelText"); 
		setTimeDialogLabelTextSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.replay.replayMapView.ui.TimeControlPanel", "SetTimeDialogLabelText");
		setTimeDialogTextSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.replay.replayMapView.ui.TimeControlPanel", "SetTimeDialogText");
		setTimeButtonTextSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.replay.replayMapView.ui.TimeControlPanel", "SetTimeButtonText");
		
		traceLog.finer("Begin");
		
		
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(" " + panelLabelSt + " "), BorderFactory.createEmptyBorder(0, 5, 0, 5)));
		setLayout(new javax.swing.BoxLayout(TimeControlPanel.this, javax.swing.BoxLayout.X_AXIS));	 

		timeSpeedLabel = new JLabel(timeSpeedLabelStartSt + " = ");		
		timeSpeedLabel.setForeground(env.getUIEnv().globalColorForeground);
		timeSpeedLabel.setBackground(env.getUIEnv().globalColorBackground);		
		timeSpeedLabel.setEnabled(true);
		timeSpeedLabel.setVisible(true);		
		add(timeSpeedLabel);
		
		add(Box.createHorizontalGlue());
		
		setTimeButton = new JButton(setTimeButtonTextSt);
		setTimeButton.setForeground(env.getUIEnv().globalColorForeground);
		setTimeButton.setBackground(env.getUIEnv().globalColorBackground);
		setTimeButton.setEnabled(true);
		setTimeButton.setVisible(true);
		setTimeButton.addActionListener(this);
		add(setTimeButton);				
		
		updateLayout();
		
		traceLog.finer("End");
	}
	
	/**
	 * Hides and empties the panel and clears panelLabelSt and setTimeButton; timeSpeedLabel keeps
	 * its reference, so a later updateLayout still finds it.
	 */
	public void layoutDelete()
	{
		setVisible(false);
		removeAll();
		panelLabelSt = null;		
		setTimeButton = null;
	}
	
	/**
	 * Rebuilds the text as prefix, " = ", speed; for example, speed 12 with prefix P gives "P =
	 * 12". It needs layoutMake to have created timeSpeedLabel.
	 */
	public void updateLayout()
	{		
		traceLog.finer("Begin");
		timeSpeedLabel.setText(timeSpeedLabelStartSt + " = " + timeSpeed);
		invalidate();
		traceLog.finer("End");

	}

	public void paintComponent(Graphics g)
	{	
		super.paintComponent(g);
		
		traceLog.finer("Begin");
		updateLayout();
		traceLog.finer("End");
	}
	
	private int timeSpeed = 5;
	private JButton setTimeButton;
	private String setTimeButtonTextSt = "";
	
	/**
	 * A cancelled dialog returns null and changes nothing. Input "12" sets timeSpeed to 12,
	 * refreshes the label and sets the timer, while "abc" or " 12" make parseInt throw and the
	 * speed stays as it was. Zero and negative numbers are accepted, as there is no range check.
	 * Because timeSpeed is assigned first, an exception from the timer call still leaves the new
	 * speed in the field and label.
	 */
	public void openSetTimeDialog()		
	{								
		traceLog.finer("Begin");
		String verticalTopArgument = JOptionPane.showInputDialog(getTopLevelAncestor(), setTimeDialogLabelTextSt, setTimeDialogTextSt, JOptionPane.QUESTION_MESSAGE);    
		
		if (verticalTopArgument != null)
		{
			try
			{
				timeSpeed = Integer.parseInt(verticalTopArgument);				
				updateLayout();
				predictionMgr.getClientTimer().setReplaySpeed(timeSpeed);
			}
			catch(Exception e)
			{
				// invalid input keeps the previous speed
			}
		}
		
		traceLog.finer("End");
	}
	
	
	// Update Time Label
	
	private String setTimeDialogTextSt = "";
	private String setTimeDialogLabelTextSt = "";
	
	public JLabel timeSpeedLabel;
	private String timeSpeedLabelStartSt = "";
	
	
	// action

	public void actionPerformed(ActionEvent e)
	{	
		
		
		traceLog.finer("Begin : " + e.getSource());
		
		
		
		// The button is disabled while the modal input dialog is open and re-enabled once
		// openSetTimeDialog returns, including after cancel or bad input, since that method
		// catches its own errors.
		if (e.getSource() == setTimeButton)
		{
			traceLog.finer("setTimeButton");
			setTimeButton.setEnabled(false);
			openSetTimeDialog();
			setTimeButton.setEnabled(true);
			
		}
				
		traceLog.finer("End");		
	}	
}
