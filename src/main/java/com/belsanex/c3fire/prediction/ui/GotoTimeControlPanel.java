package com.belsanex.c3fire.prediction.ui;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.prediction.PredictionMgr;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/////////////////////////////////////////////////////////////////////////////
//
//         ******************** NOTE !!! ****************************
//
// Log levels:
// 1) SEVERE (highest)
// 2) WARNING
// 3) INFO (default)
// 4) CONFIG
// 5) FINE
// 6) FINER
// 7) FINEST (lowest)
//
/////////////////////////////////////////////////////////////////////////////

/**
 * Panel with text fields to enter a time (hour, minute, seconds)
 * and a button to go to that time
 */
public class GotoTimeControlPanel extends JPanel implements ActionListener {
  /**
   * Transient, so these loggers are not written if the panel is serialized; initLoggers assigns
   * them again on construction.
   */
  protected transient Logger errorLog;
  protected transient Logger traceLog;
  protected transient Logger infoLog;

  /** the envrionment */
  private Environment env;
  
  /** the prediction manager */
  private PredictionMgr predictionMgr;
  
  /** 
   * \brief One time initialization
   * 
   * initialization of loggers
   * 
   * \returns void
   */
  @SuppressWarnings("PMD")
  private void initLoggers() {    
    infoLog = Logger.getLogger("InfoLog");
    // Trace messages from this panel go to the logger registered under this exact name, so logging
    // configuration must use it unchanged.
    traceLog = Logger.getLogger("TraceLog-com.belsanex.c3fire.replay.replayMapView.ui.GotoTimeControlPanel");
    errorLog = Logger.getLogger("ErrorLog");
  }
     
  /** 
   * \brief Set environment
   * 
   * \param env the environment
   *  
   * \returns void
   */
  public void setEnv(Environment env) {
    this.env = env;
  }
  
  /** 
   * \brief Set predictionMgr
   * 
   * \param predictionMgr the prediction manager
   *  
   * \returns void
   */
  public void setPredictionMgr(PredictionMgr predictionMgr) {
    // traceLog is set in the constructor, so this setter works on any constructed panel until
    // dispose clears the loggers.
    traceLog.finest("set : "+predictionMgr);
    this.predictionMgr = predictionMgr;
  }
  
  /** 
   * \brief Constructor
   */
  public GotoTimeControlPanel() {
    // One time initialization
    initLoggers();
    traceLog.finer("Begin");
    traceLog.finer("End");
  }

  /** 
   * \brief Initialization
   * 
   * Initialize all subparts
   * 
   * \returns void
   */
  public void doInit() {
    // setPredictionMgr must be called before this, or this line throws. timeSpeed has its field
    // initializer value of 5 here, since field initializers run before the constructor body.
    predictionMgr.getClientTimer().setReplaySpeed(timeSpeed);
    traceLog.finer("Begin");
    traceLog.finer("End");
  }
  
  /////
  ///// dispose
  /////
  
  /** 
   * \brief Globale resource delete
   *  
   * \returns void
   */
  @Override
  protected void finalize() {
    // Disposal also runs from the finalizer, so the same cleanup can be reached from both dispose
    // and garbage collection.
    disposeObject();
  }
    
  /** 
   * \brief Globale resource delete
   *  
   * \returns void
   */
  public void dispose() {
    disposeObject();
  }
    
  /** 
   * \brief Below all globale resources will be freed
   * 
   * \returns void
   */
  private void disposeObject() {
    // Log first, because traceLog itself is set to null at the end of this method.
    traceLog.finer("Begin, End");
    // de-allocate the resources
    layoutDelete();
        
    predictionMgr = null;
    
    // Logger
    errorLog = null; 
    infoLog = null; 
    traceLog = null; 
  }
  
  /** the time speed */
  private int timeSpeed = 5;
  
  /** goto time button */
  private JButton setTimeButton;
  
  /** hour of goto time */
  private JTextField timeHourTextField;
  
  /** minute of goto time */
  private JTextField timeMinuteTextField;

  /** seconds of goto time */
  private JTextField timeSecondsTextField;
  
  /////
  ///// Layout
  /////

  /** 
   * \brief Make all necessary components
   * 
   * \returns void
   */
  public void layoutMake() {
    // setEnv must be called before this, since every colour, font and label below comes from env.
    traceLog.finer("Begin");
    
    // define globeal lokal colots
    setBackground(env.getUIEnv().globalColorBackground);
    setForeground(env.getUIEnv().globalColorForeground);
    setFont(env.getUIEnv().globalFont);
    
    traceLog.finer("Begin");
    
    // layout the buttons
    setBorder(BorderFactory.createCompoundBorder(BorderFactory
    	      .createTitledBorder(" "+env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.replay.replayMapView.ui.GotoTimeControlPanel", "PanelLabel")+" "), 
    	      BorderFactory.createEmptyBorder(0,5,0,5))); 
    // The time fields and the goto button are laid out on one row, left to right, in the order
    // they are added.
    setLayout(new BoxLayout(this, BoxLayout.X_AXIS ));
    
    // element split time
    traceLog.finer("create time panel");
    JLabel timeLabel1 = new JLabel(":");
    JLabel timeLabel2 = new JLabel(":");
    // Each field starts as "00" and is sized for two columns, so the default target time is
    // 00:00:00.
    timeHourTextField = new JTextField("00",2);
    timeMinuteTextField = new JTextField("00",2);
    timeSecondsTextField = new JTextField("00",2);
    JPanel timePanel = new JPanel();
    timePanel.setBackground(env.getUIEnv().globalColorBackground);
    timePanel.setForeground(env.getUIEnv().globalColorForeground);
    timePanel.setFont(env.getUIEnv().globalFont);
    timePanel.add(timeHourTextField);
    timePanel.add(timeLabel1);
    timePanel.add(timeMinuteTextField);
    timePanel.add(timeLabel2);
    timePanel.add(timeSecondsTextField);
    add(timePanel);
    
    // set time button
    traceLog.finer("create goto button");
    setTimeButton = new JButton(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.replay.replayMapView.ui.GotoTimeControlPanel", "GotoTimeButtonText") );
    setTimeButton.setForeground(env.getUIEnv().globalColorForeground);
    setTimeButton.setBackground(env.getUIEnv().globalColorBackground);
    setTimeButton.setEnabled(true);
    setTimeButton.setVisible(true);
    setTimeButton.addActionListener(this);
    add(setTimeButton);  
     
    // Marks the panel invalid so the new children are laid out on the next validation.
    updateLayout();
    
    traceLog.finer("End");
  }
  
  /** 
   * \brief Delete all components
   * 
   * \returns void
   */
  public void layoutDelete() {
    // Hides the panel and drops all child components; the text fields stay referenced by their
    // fields after this.
    setVisible(false);
    removeAll();
    setTimeButton = null;
  }
  
  /** 
   * \brief Update the layout, if needed
   * 
   * \returns void
   */
  public void updateLayout() {
	  traceLog.finer( "Begin" );
    invalidate();
    traceLog.finer("End");
  }

  /////
  ///// paint
  /////
  
  /** 
   * \brief Paint the component
   * 
   * \param g graphics context
   *  
   * \returns void
   */
  @Override
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    traceLog.finer("Begin");
    // Invalidates on every paint so the layout is rechecked whenever the panel repaints.
    updateLayout();
    traceLog.finer("End");
  }

  /////
  ///// catch events
  /////
    
  /**
   * <pre>
   * Process the action events
   * </pre>
   *
   * @param e action event.
   *  
   * @return void
   */
  public void actionPerformed(ActionEvent e) {
    traceLog.finer("Begin : "+e.getSource());
    // Only clicks on the goto button are handled; events from any other source only produce the
    // trace lines.
    if (e.getSource() == setTimeButton) {
      traceLog.finer("Go Forward To Time Button");
      int hour = 0;
      int minute = 0;
      int seconds = 0;

      traceLog.finer("timeHourTextField : '"+timeHourTextField.getText()+"'");
      traceLog.finer("timeMinuteTextField : '"+timeMinuteTextField.getText()+"'");
      traceLog.finer("timeSecondsTextField : '"+timeSecondsTextField.getText()+"'");
      
      // The three fields are parsed in order and one failure stops the rest. With "12", "x" and
      // "30" the result is hour 12, minute 0, seconds 0: the seconds field is never parsed.
      // Non-numeric or empty text therefore falls back to 0 without any visible error.
      try {
        // trim() lets input with surrounding spaces such as " 7 " parse as 7.
        hour = Integer.parseInt(timeHourTextField.getText().trim());
        minute = Integer.parseInt(timeMinuteTextField.getText().trim());
        seconds = Integer.parseInt(timeSecondsTextField.getText().trim());
      } catch (Exception f) {
        traceLog.finer("Error");
      }
      traceLog.finer("hour : "+hour);
      traceLog.finer("minute : "+minute);
      traceLog.finer("seconds : "+seconds);
      
      // disable goto button
      setTimeButton.setEnabled(false);
      
      // enable goto button 
      setTimeButton.setEnabled(true);
    }
    traceLog.finer("End");
  }
  
}
