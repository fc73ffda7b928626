/*
 * Builds one horizontal row that shows a single sequence's ID number, name, state text, start time
 * and session number, followed by start, skip and redo buttons. Callers first inject the UI config
 * table, the action listener and the SequenceData through the setters, then call layoutMake.
 * layoutMake reads the font, the colours and every display string from the config table, creates
 * the eight children and fills in their text through updateLayout. addLayout then places the
 * children, and updateLayout rereads the shared SequenceData again on every repaint. After
 * layoutDelete or close the child fields are null, so layoutMake must run again before addLayout
 * or updateLayout.
 */
package com.belsanex.c3fire.client.sequence.ui;

import com.belsanex.c3fire.global.sequence.SequenceConstants;
import com.belsanex.c3fire.global.sequence.SequenceData;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SequenceSessionInfoRowPanel extends JPanel
{
   private Logger infoLog;
   private Logger errorLog;
   
   /**
    * Holds string values under "MainFontName", "MainFontSize", "MainBackGroundColor",
    * "MainForeGroundColor" and the class-name-prefixed text keys read by the text setters.
    */
   private Hashtable configUIHT; 
   /**
    * layoutMake attaches this one listener to all three buttons, so it must be set before that
    * call.
    */
   private ActionListener actionListener;
   /**
    * Read on every updateLayout, so changes made to this object appear in the row on the next
    * repaint.
    */
   public SequenceData sequenceData;
   
   /**
    * The constructor calls this so that the parse methods can log; closeObject nulls both loggers
    * again.
    */
   public void initLoggers()                 {infoLog = Logger.getLogger("InfoLog"); errorLog = Logger.getLogger("ErrorLog");}
   public void setConfigUIHT(Hashtable configUIHT) {this.configUIHT = configUIHT;}
   public void setActionListener(ActionListener actionListener) {this.actionListener = actionListener;}
   public void setSequenceData(SequenceData sequenceData) {this.sequenceData = sequenceData;}
   
   public SequenceSessionInfoRowPanel()
   {  
      initLoggers();
   }

   
   public void doInit(){}
   
   //Finalize
   protected void finalize(){closeObject();}   
   public void close(){closeObject();}
   /**
    * Shared by close and finalize: it clears the layout, then drops the listener, config, data and
    * loggers, so every setter must be called again before layoutMake.
    */
   private void closeObject()
   {    
      layoutDelete();
      actionListener = null;
      configUIHT = null;
      sequenceData = null;
      errorLog = null;
      infoLog = null;
   }
      
   //######## Layout setup functions.
   private Font            mainFont = null;
   /**
    * Stays null when the key is missing or cannot be decoded; Swing's setBackground(null) then
    * makes the component inherit its parent's background.
    */
   private Color           mainBackGroundColor;  
   private Color           mainForeGroundColor;
   private JLabel          idNrLabel;
   private JLabel          idNameLabel;
   private JLabel          stateLabel;
   /**
    * These five texts stay null when their key is absent, because Hashtable.get returns null and
    * nothing else sets them.
    */
   private String          stateNotDoneText;
   private String          stateRunningText;
   private String          stateErrorText;
   private String          stateCompletedText;
   private String          stateSkippedText;
   private JLabel          startTimeLabel;
   private JLabel          logNumberLabel;
   public  JButton         startButton;

   /**
    * Example: "MainFontName"="Dialog" and "MainFontSize"="12" give a plain 12-point Dialog font; a
    * missing or non-numeric size throws inside the try, a warning is logged and mainFont keeps its
    * previous value.
    */
   private void setMainFont(Hashtable configUIHT)
   {
      try
      {
         mainFont = new Font((String) configUIHT.get("MainFontName"), Font.PLAIN, new Integer((String) configUIHT.get("MainFontSize")).intValue());
      }
      catch (Exception e)
      {
         errorLog.warning("Unable to parse 'MainFontName' or 'MainFontSize'.");
      } 
   }
   
   /**
    * Color.decode takes hex forms such as "#FFFFFF" or "0xFFFFFF" (white); bad digits land in the
    * NumberFormatException branch, while a missing key passes null and lands in the general
    * branch.
    */
   private void setMainBackGroundColor(Hashtable configUIHT)
   {
      try
      {
         mainBackGroundColor = Color.decode((String) configUIHT.get("MainBackGroundColor"));
      }
      catch (NumberFormatException e)
      {
         errorLog.severe("Unable to decode valuepair 'MainBackGroundColor' in user interface config file.");
      }
      catch (Exception e)
      {
         errorLog.severe("Unable to get variable 'MainBackGroundColor' in user interface config file.");
      }
   }
   
   /**
    * Same parsing and the same two failure branches as the background colour.
    */
   private void setMainForeGroundColor(Hashtable configUIHT)
   {
      try
      {
         mainForeGroundColor = Color.decode((String) configUIHT.get("MainForeGroundColor"));
      }
      catch (NumberFormatException e)
      {
         errorLog.severe("Unable to decode valuepair 'MainForeGroundColor' in user interface config file.");
      }
      catch (Exception e)
      {
         errorLog.severe("Unable to get variable 'MainForeGroundColor' in user interface config file.");
      }
   }
   
   //Getters
   public JLabel getIdNrLabel() {return idNrLabel;}
   public JLabel getIdNameLabel() {return idNameLabel;}   
   public JLabel getStateLabel() {return stateLabel;}
   /**
    * The key is the fully qualified class name plus "-StateNotDoneText"; a missing key stores
    * null, and a null table or a non-String value is swallowed without any log entry.
    */
   public void setStateNotDoneText(Hashtable ht)
   {
   	try{stateNotDoneText = (String)ht.get("com.belsanex.c3fire.client.sequence.ui.SequenceSessionInfoRowPanel-StateNotDoneText");}
   	catch(Exception e){}
   } 
   public void setStateRunningText(Hashtable ht)
   {
      try{stateRunningText = (String)ht.get("com.belsanex.c3fire.client.sequence.ui.SequenceSessionInfoRowPanel-StateRunningText");}
   	catch(Exception e){}
   }
   public void setStateErrorText(Hashtable ht) 
   {
      try{stateErrorText = (String)ht.get("com.belsanex.c3fire.client.sequence.ui.SequenceSessionInfoRowPanel-StateErrorText");}
   	catch(Exception e){}
   }
   public void setStateCompletedText(Hashtable ht)
   {
      try{stateCompletedText = (String)ht.get("com.belsanex.c3fire.client.sequence.ui.SequenceSessionInfoRowPanel-StateCompletedText");}
   	catch(Exception e){}
   }
   public void setStateSkippedText(Hashtable ht) 
   {
      try{stateSkippedText = (String)ht.get("com.belsanex.c3fire.client.sequence.ui.SequenceSessionInfoRowPanel-StateSkippedText");}
   	catch(Exception e){}
   }
   public JLabel getStartTimeLabel() {return startTimeLabel;}
   public JLabel getLogNumberLabel() {return logNumberLabel;}
   /**
    * Starts as "", but its setter overwrites it with null when the config key is absent.
    */
   public String  startButtonSt = "";  
   public void    setStartButtonSt(Hashtable ht)
   {
   	try{startButtonSt = (String)ht.get("com.belsanex.c3fire.client.sequence.ui.SequenceSessionInfoRowPanel-StartButtonText");}
   	catch(Exception e){}   
   }
   public JButton skipButton;
   public String  skipButtonSt     = "";
   public void    setSkipButtonSt(Hashtable ht)
   {
   	try{skipButtonSt = (String)ht.get("com.belsanex.c3fire.client.sequence.ui.SequenceSessionInfoRowPanel-SkipButtonText");}
   	catch(Exception e){}   
   }
   public JButton redoButton;
   public String  redoButtonSt     = "";
   public void    setRedoButtonSt(Hashtable ht)
   {
   	try{redoButtonSt = (String)ht.get("com.belsanex.c3fire.client.sequence.ui.SequenceSessionInfoRowPanel-RedoButtonText");}
   	catch(Exception e){}   
   }

   //#############Layout
   //Interface functions
   public void layoutMake()
   {   
   	//Get basic layout.
   	this.setMainFont(configUIHT);
      // mainFont is parsed just above, and both colours must be parsed before the panel and,
      // later, every child use them; configUIHT, sequenceData and actionListener must already be
      // set.
      this.setMainBackGroundColor(configUIHT);
      this.setMainForeGroundColor(configUIHT);
      this.setFont(mainFont);
      this.setBackground(mainBackGroundColor);    
      this.setForeground(mainForeGroundColor);
   	this.setRedoButtonSt(configUIHT);
   	this.setSkipButtonSt(configUIHT);
   	this.setStartButtonSt(configUIHT);
   	this.setStateNotDoneText(configUIHT);
   	this.setStateRunningText(configUIHT);
   	this.setStateErrorText(configUIHT);
   	this.setStateCompletedText(configUIHT);
   	this.setStateSkippedText(configUIHT);
   	// Children end up left to right in the order addLayout adds them; layoutMake itself adds none
   	// of them.
   	setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
   	//Create label or button   	
   	idNrLabel = new JLabel(new String( new Integer(sequenceData.getIDNr()).toString()));      
      idNrLabel.setFont(mainFont);   
  		idNrLabel.setBackground(mainBackGroundColor);  		
  		idNrLabel.setForeground(mainForeGroundColor);
      idNrLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
	   // In an X-axis BoxLayout, alignmentY decides vertical placement, so each child is centred
	   // in the row's height.
	   idNrLabel.setAlignmentY(JLabel.CENTER_ALIGNMENT);
  
   	idNameLabel = new JLabel(sequenceData.getIDName());      
      idNameLabel.setFont(mainFont);      
      idNameLabel.setBackground(mainBackGroundColor);      
      idNameLabel.setForeground(mainForeGroundColor);
      idNameLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
	   idNameLabel.setAlignmentY(JLabel.CENTER_ALIGNMENT);
	   
	   // updateLayout replaces this initial text with the state text at the end of layoutMake.
	   stateLabel = new JLabel(sequenceData.getIDName());             
      stateLabel.setFont(mainFont);     
  		stateLabel.setBackground(mainBackGroundColor);  		
  		stateLabel.setForeground(mainForeGroundColor);
      stateLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
	   stateLabel.setAlignmentY(JLabel.CENTER_ALIGNMENT);
	  
	   String startTimeSt = "";
	   // A null start time leaves the label blank instead of passing null to the label.
	   if (sequenceData.getStartTime() != null) startTimeSt = sequenceData.getStartTime();
	   	startTimeLabel = new JLabel(startTimeSt);      
      startTimeLabel.setFont(mainFont);      
      startTimeLabel.setBackground(mainBackGroundColor);      
      startTimeLabel.setForeground(mainForeGroundColor);
      startTimeLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
	   startTimeLabel.setAlignmentY(JLabel.CENTER_ALIGNMENT);
	  
	   String logNumberSt = "";
	   // A session ID of "0" means no session number is shown; for example "17" displays "17",
	   // while "0" displays an empty label.
	   if (!sequenceData.getSessionID().equalsIgnoreCase("0")) logNumberSt = sequenceData.getSessionID().toString();		      
	   logNumberLabel = new JLabel(logNumberSt);      
     	logNumberLabel.setFont(mainFont);     
  		logNumberLabel.setBackground(mainBackGroundColor);  		
  		logNumberLabel.setForeground(mainForeGroundColor);
      logNumberLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
	   logNumberLabel.setAlignmentY(JLabel.CENTER_ALIGNMENT);
   	
   	startButton = new JButton(startButtonSt);      
      startButton.setFont(mainFont);      
      startButton.setBackground(mainBackGroundColor);      
      startButton.setForeground(mainForeGroundColor);
      // All three buttons start disabled, and nothing in this class enables them.
      startButton.setEnabled(false);
      startButton.setVisible(true); 
      startButton.addActionListener(actionListener);       
      startButton.setAlignmentX(JButton.LEFT_ALIGNMENT);
		startButton.setAlignmentY(JButton.CENTER_ALIGNMENT);
   	
   	skipButton = new JButton(skipButtonSt);      
      skipButton.setFont(mainFont);      
      skipButton.setBackground(mainBackGroundColor);      
      skipButton.setForeground(mainForeGroundColor);      
      skipButton.setEnabled(false);
      skipButton.setVisible(true); 
      skipButton.addActionListener(actionListener);
      skipButton.setAlignmentX(JButton.LEFT_ALIGNMENT);
		skipButton.setAlignmentY(JButton.CENTER_ALIGNMENT);
   	
   	redoButton = new JButton(redoButtonSt);      
      redoButton.setFont(mainFont);      
      redoButton.setBackground(mainBackGroundColor);      
      redoButton.setForeground(mainForeGroundColor);
      redoButton.setEnabled(false);
      redoButton.setVisible(true); 
      redoButton.addActionListener(actionListener);   	
      redoButton.setAlignmentX(JButton.LEFT_ALIGNMENT);
		redoButton.setAlignmentY(JButton.CENTER_ALIGNMENT);	
   	
   	// Fills the state, start time and session number texts by the same rules that updateLayout
   	// applies on every repaint.
   	updateLayout();
   }
   
   /**
    * Leaves the panel hidden, and layoutMake never calls setVisible(true), so whoever rebuilds the
    * row must show it again.
    */
   public void layoutDelete()
   {
      setVisible(false);
      removeAll();
   	mainBackGroundColor = null;
   	mainFont = null;
   	mainForeGroundColor = null;
   	startTimeLabel = null;
   	idNameLabel = null;
   	redoButton = null;
   	redoButtonSt = null;
   	skipButton = null;
   	skipButtonSt = null;
   	startButton = null;
   	startButtonSt = null;
   	idNrLabel = null;
   	logNumberLabel = null;
   	stateCompletedText = null;
   	stateErrorText = null;
   	stateLabel = null;
   	stateNotDoneText = null;
   	stateRunningText = null;
   	stateSkippedText = null; 	
   }
   
   /**
    * Requires layoutMake first, because before it runs every child field is null.
    */
   public void addLayout()
   {
       add(idNrLabel);
       add(idNameLabel);
       add(stateLabel);
       add(startTimeLabel);
       add(logNumberLabel);
       add(startButton);
       add(skipButton);
       add(redoButton);      
   }
   
   /**
    * Picks the state text by comparing getState against each SequenceConstants value in turn. For
    * example, STATE_SKIPPED shows stateSkippedText, and a state matching none of them clears the
    * label to "".
    */
   public void updateLayout()
   {
      //Sequence states: 1 not done, 2 running, 3 completed, 4 error, 5 skipped
      if   (sequenceData.getState() == SequenceConstants.STATE_NOTDONE) stateLabel.setText(stateNotDoneText);
      else if (sequenceData.getState() == SequenceConstants.STATE_RUNNING) stateLabel.setText(stateRunningText);
      else if (sequenceData.getState() == SequenceConstants.STATE_ERROR) stateLabel.setText(stateErrorText);
      else if (sequenceData.getState() == SequenceConstants.STATE_COMPLETED) stateLabel.setText(stateCompletedText);
      else if (sequenceData.getState() == SequenceConstants.STATE_SKIPPED) stateLabel.setText(stateSkippedText);
      else stateLabel.setText("");
      
      String startTimeSt = "";
      if (sequenceData.getStartTime() != null) startTimeSt = sequenceData.getStartTime();
   	startTimeLabel.setText(startTimeSt);
	  
   	String logNumberSt = "";
   	// Uses the same "0" means no session rule as layoutMake, so the label empties if the session
   	// ID returns to "0".
   	if (!sequenceData.getSessionID().equalsIgnoreCase("0")) logNumberSt = sequenceData.getSessionID();
   	logNumberLabel.setText(logNumberSt);         	              
   }

   public void paintComponent(Graphics g)
   {
   	super.paintComponent(g);
   	// Every repaint rereads state, start time and session ID from sequenceData, as the
   	// controller's updateLayout does when the sequence manager changes them.
   	updateLayout();
   }
}
