package com.belsanex.c3fire.prediction.ui;

import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.manager.ui.ManagerBasePanel;
import com.belsanex.c3fire.prediction.PredictionMgr;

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
 * Session control buttons panel 
 */
public class PredictionControlPanel extends ManagerBasePanel implements ActionListener {

  /** Logger */
  private Logger errorLog ;
  /**
   * These loggers are set in the constructor and set to null by disposeObject, so warnings from
   * the setInsets methods need layoutMake to run before dispose.
   */
  private Logger infoLog ;

  /** the envrionment */
  private Environment env;
    
  /** the session control manager */
  private PredictionMgr predictionMgr;

  /** the currente user role layout config element **/
  private Element userInterfaceLayoutConfigElement;

  /** the current role **/
  private String roleIDName;
  
  /** the current user interface layout **/
  private String userInterfaceLayoutName;

  /** The play timer **/
  public ClientTimer timer;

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
   * \brief Set SessionControlMgr
   * 
   * \param predictionMgr the SessionControlMgr
   *  
   * \returns void
   */
  public void setSessionControlMgr(PredictionMgr predictionMgr) {
    this.predictionMgr = predictionMgr;
  }
  
  /**
   * The config element, role name and layout name are all passed to sessionConfigTool in
   * layoutMake, so these setters must be called before it.
   */
  public void setUserInterfaceLayoutConfigElement(Element userInterfaceLayoutConfigElement) {
      this.userInterfaceLayoutConfigElement = userInterfaceLayoutConfigElement;
    }
    
  public void setRoleIDName(String roleIDName) {
      this.roleIDName = roleIDName;
    }
    
  public void setUserInterfaceLayoutName(String userInterfaceLayoutName) {
        this.userInterfaceLayoutName = userInterfaceLayoutName;
      }

  /**
   * The timer is only stored here, where other classes can read it through the public field.
   */
  public void setTimer(ClientTimer timer) {
       this.timer = timer;
     }

  /** 
   * \brief Constructor
   */
  public PredictionControlPanel() {
    // Only the loggers are created here; components are built later by layoutMake.
    initLoggers();
  }

  /** 
   * \brief Initialization
   * 
   * Initialize all subparts
   * 
   * \returns void
   */
  @Override
  public void doInit() {
    // No extra setup beyond the base panel.
    super.doInit();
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
    // de-allocate the resources
    layoutDelete();
        
    // configUIHT belongs to the base panel; clearing it means layoutMake cannot be run again on
    // this instance after disposal.
    configUIHT = null;
    
    predictionMgr = null;
    
    // Logger
    errorLog = null; 
    infoLog = null; 
  }
    
  /** 
   * \brief Close
   * 
   * When close, must also call close of parent
   * 
   * \returns void
   */
  @Override
  public void close() {
    // This panel's resources are released first, and then the base class close runs, as the base
    // panel requires.
    disposeObject();
    super.close();
  }

  /** 
   * \brief Set insets
   * 
   * read the variable "com.belsanex.c3fire.manager.sessionControlPanel-Insets" from the config and
   * set the parameted inset
   * 
   * \param configUIHT the configuration parameter Hashtable
   * 
   * \returns void
   */
  private int insets = 10;
  /**
   * If the key is missing or not an integer, the exception is caught, a warning is logged, and
   * insets keeps its previous value: 10 on first use.
   */
  private void setInsets(Hashtable configUIHT) {
    try {
      insets = new Integer((String) configUIHT.get("com.belsanex.c3fire.manager.sessionControlPanel-Insets")).intValue();
    } catch (Exception e) {
      errorLog.warning("Unable to parse 'com.belsanex.c3fire.manager.sessionControlPanel-Insets'.");
    }
  }
    
  /** 
   * \brief Set insets Top of the jlabels
   *
   * read the variable "com.belsanex.c3fire.manager.sessionControlPanel-InsetsTop" from the config and
   * set the parameted inset
   *
   * \param configUIHT the configuration parameter Hashtable
   *
   * \returns void
   */
  private int insetsTop = 10;
  /**
   * Same fallback rule as setInsets: an unparsable or missing value leaves insetsTop at 10.
   */
  private void setInsetsTop(Hashtable configUIHT) {
    try {
      insetsTop = new Integer((String) configUIHT.get("com.belsanex.c3fire.manager.sessionControlPanel-InsetsTop")).intValue();
    } catch (Exception e) {
      errorLog.warning("Unable to parse 'com.belsanex.c3fire.manager.sessionControlPanel-InsetsTop'.");
    }
  }
    
  /** 
   * \brief Set Colum Spase
   *
   * read the variable "com.belsanex.c3fire.manager.sessionControlPanel-ColumSpace" from the config and
   * set the parameted colum Space
   *
   * \param configUIHT the configuration parameter Hashtable
   *
   * \returns void
   */
  private int columSpace;
  /**
   * Same fallback rule, but columSpace has no initializer, so a missing key leaves it at 0.
   */
  private void setColumSpace(Hashtable configUIHT) {
    try {
      columSpace = new Integer((String) configUIHT.get("com.belsanex.c3fire.manager.sessionControlPanel-ColumSpace")).intValue();
    } catch (Exception e) {
      errorLog.warning("Unable to parse 'com.belsanex.c3fire.manager.sessionControlPanel-ColumSpace'.");
    }
  }
  
  // size of the jlabels in width and high
  @SuppressWarnings("FieldCanBeLocal")
  private int labelSizeX = 0;
  @SuppressWarnings("FieldCanBeLocal")
  private int labelSizeY = 0;
  
  // space size, derived from the label height
  @SuppressWarnings("FieldCanBeLocal")
  private int spaceSize = 0;
  
  /** fontMetrics of this JPanel */
  private FontMetrics fontMetrics;

  public JButton startButton;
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

  /////
  ///// Layout
  /////

  /** 
   * \brief Make all necessary components
   * 
   * \returns void
   */
  @Override
  public void layoutMake() {
    // Make layout and components
    super.layoutMake();
    
    // The last argument, true, is passed through to sessionConfigTool together with the
    // "SessionControl" section and the "Size" key.
    Dimension panelSize =
        env.sessionConfigTool.getUILayoutValueDimension(
          roleIDName,
          userInterfaceLayoutName,
          userInterfaceLayoutConfigElement,
          "SessionControl",
          "Size", true
        );
    
    // Maximum, minimum and preferred sizes are all set to the same value, so a BoxLayout parent
    // keeps this panel at exactly the configured size.
    setMaximumSize(panelSize);
    setMinimumSize(panelSize);
    setSize(panelSize);
    setPreferredSize(panelSize);
    
    // configUIHT is filled by super.layoutMake, so these reads must follow that call.
    setInsets(configUIHT);
    
    setInsetsTop(configUIHT);
    
    setColumSpace(configUIHT);
    
    // get the font metric 
    fontMetrics = getFontMetrics(globalFont);

    // get the size of the labes
    labelSizeX = fontMetrics.stringWidth("W"); // this has to enough as maximum size
    // Label height is two thirds of the font height, and spaceSize is two thirds of that, both in
    // integer arithmetic. For a font height of 18, labelSizeY is 12 and spaceSize is 8.
    labelSizeY = fontMetrics.getHeight()*2/3;
    
    spaceSize = (labelSizeY * 2) / 3;

    setBorder(BorderFactory.createCompoundBorder(BorderFactory
        .createTitledBorder(" "+env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.sessionControl.SessionControlPanel", "PanelLabel")+" "),
            BorderFactory.createEmptyBorder(0,1,1,1)));

    // Only the value "Vertical", in any letter case, stacks the buttons in a column; any other
    // value puts them in a row.
    if (env.sessionConfigTool
      .getUILayoutValueSt(
        roleIDName,
        userInterfaceLayoutName,
        userInterfaceLayoutConfigElement,
        "SessionControl",
        "ButtonOrientation", true
      )
      .equalsIgnoreCase("Vertical")
    ) {
      setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

    } else {
      setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
    }
    
    startButton = new JButton(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.sessionControl.SessionControlPanel", "StartButton"));
    startButton.setForeground(globalColorForeground);
    startButton.setBackground(globalColorBackground);
    // Every button is created disabled. Buttons become enabled only through setSessionReady or
    // setSessionRunning, and only when the matching CanBeEnabled flag is true.
    startButton.setEnabled(false);
    // Visibility and enable permission are separate config keys, so a button can be hidden but
    // allowed, or shown but never enabled.
    startButton.setVisible(
        env.sessionConfigTool.getUILayoutValueBoolean(
            roleIDName,
            userInterfaceLayoutName,
            userInterfaceLayoutConfigElement,
            "SessionControl",
            "StartButtonVisible", true
        )
    );
    startButton.addActionListener(this);
    add(startButton);    
    // This flag is read from config once, here; the session state methods check it later instead
    // of asking the config again.
    startButtonCanBeEnabled = 
        env.sessionConfigTool.getUILayoutValueBoolean(
            roleIDName,
            userInterfaceLayoutName,
            userInterfaceLayoutConfigElement,
            "SessionControl",
            "StartButtonEnabled", true
        );
    
    pauseButton = new JButton(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.sessionControl.SessionControlPanel", "PauseButton"));
    pauseButton.setForeground(globalColorForeground);
    pauseButton.setBackground(globalColorBackground);
    pauseButton.setEnabled(false);
    pauseButton.setVisible(
        env.sessionConfigTool.getUILayoutValueBoolean(
            roleIDName,
            userInterfaceLayoutName,
            userInterfaceLayoutConfigElement,
            "SessionControl",
            "PauseButtonVisible", true
        )
    );
    pauseButton.addActionListener(this);
    add(pauseButton);
    pauseButtonCanBeEnabled = 
      env.sessionConfigTool.getUILayoutValueBoolean(
          roleIDName,
          userInterfaceLayoutName,
          userInterfaceLayoutConfigElement,
          "SessionControl",
          "PauseButtonEnabled", true
      );

    saveButton = new JButton(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.sessionControl.SessionControlPanel", "SaveButton"));
    saveButton.setForeground(globalColorForeground);
    saveButton.setBackground(globalColorBackground);
    saveButton.setEnabled(false);
    saveButton.setVisible(
        env.sessionConfigTool.getUILayoutValueBoolean(
            roleIDName,
            userInterfaceLayoutName,
            userInterfaceLayoutConfigElement,
            "SessionControl",
            "SaveButtonVisible", true
        )
    );
    saveButton.addActionListener(this);
    add(saveButton);
    saveButtonCanBeEnabled = 
      env.sessionConfigTool.getUILayoutValueBoolean(
          roleIDName,
          userInterfaceLayoutName,
          userInterfaceLayoutConfigElement,
          "SessionControl",
          "SaveButtonEnabled", true
      );

    stopButton = new JButton(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.sessionControl.SessionControlPanel", "StopButton"));
    stopButton.setForeground(globalColorForeground);
    stopButton.setBackground(globalColorBackground);
    stopButton.setEnabled(false);
    stopButton.setVisible(
        env.sessionConfigTool.getUILayoutValueBoolean(
            roleIDName,
            userInterfaceLayoutName,
            userInterfaceLayoutConfigElement,
            "SessionControl",
            "StopButtonVisible", true
        )
    );
    stopButton.addActionListener(this);
    add(stopButton);
    stopButtonCanBeEnabled = 
      env.sessionConfigTool.getUILayoutValueBoolean(
          roleIDName,
          userInterfaceLayoutName,
          userInterfaceLayoutConfigElement,
          "SessionControl",
          "StopButtonEnabled", true
      );

    exitButton = new JButton(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.sessionControl.SessionControlPanel", "ExitButton"));
    exitButton.setForeground(globalColorForeground);
    exitButton.setBackground(globalColorBackground);
    exitButton.setEnabled(false);
    exitButton.setVisible(
        env.sessionConfigTool.getUILayoutValueBoolean(
            roleIDName,
            userInterfaceLayoutName,
            userInterfaceLayoutConfigElement,
            "SessionControl",
            "ExitButtonVisible", true
        )
    );
    exitButton.addActionListener(this);
    add(exitButton);
    exitButtonCanBeEnabled = 
      env.sessionConfigTool.getUILayoutValueBoolean(
          roleIDName,
          userInterfaceLayoutName,
          userInterfaceLayoutConfigElement,
          "SessionControl",
          "ExitButtonEnabled", true
      );

    updateLayout();
  }
  
  /** 
   * \brief Delete all components
   * 
   * \returns void
   */
  public void layoutDelete() {
    // Hides the panel and drops the child components and cached metrics. layoutMake must run again
    // before the session state methods are used.
    setVisible(false);
    removeAll();
    fontMetrics = null;
    pauseButton = null;
    predictionButton = null;
    startButton = null;
    stopButton = null;
    saveButton = null;
  }
  
  /** horizontal gap between the buttons */
  private int buttonHorizontalGap = 10;
 
  /** vertical gap between the labels and buttons */
  private int labelButtonVerticalGap = 20;
  
  /** 
   * \brief Update the layout, if needed
   * 
   * \returns void
   */
  public void updateLayout() {
    invalidate();
  }
  
  /** 
   * \brief Set the replay is ready
   * 
   * set the correct enable state of the replay contol buttons
   * if the replay is ready 
   * 
   * returns void
   */
  public void setSessionReady() {
    // Ready state: start, prediction, save and exit follow their config flags, while pause and
    // stop are always off.
    if (startButtonCanBeEnabled) {
      startButton.setEnabled(true);
    } else {
      startButton.setEnabled(false);
    }
    pauseButton.setEnabled(false);
    if (predictionButton != null) {
      predictionButton.setEnabled(predictionButtonCanBeEnabled);
    }
    stopButton.setEnabled(false);
    if (saveButtonCanBeEnabled) {
      saveButton.setEnabled(true);
    } else {
      saveButton.setEnabled(false);
    }
    if (exitButtonCanBeEnabled) {
      exitButton.setEnabled(true);
    } else {
      exitButton.setEnabled(false);
    }
  }
  
  /** 
   * \brief Set the replay is running
   * 
   * set the correct enable state of the replay contol buttons
   * if the replay is running
   * 
   * returns void
   */
  public void setSessionRunning(boolean sessionRunning) {
	// The running flag is stored so that setSessionControlPused(false) can restore this same
	// button state later.
	this.sessionRunning = sessionRunning;
    // While running, start and prediction are always disabled. Pause, stop and exit follow their
    // config flags, and save is disabled whatever its flag says.
    if (sessionRunning) {
      startButton.setEnabled(false);
      if (predictionButton != null) {
        predictionButton.setEnabled(false);
      }
      if (pauseButtonCanBeEnabled) {
        pauseButton.setEnabled(true);
      } else {
        pauseButton.setEnabled(false);
      }
      if (stopButtonCanBeEnabled) {
        stopButton.setEnabled(true);
      } else {
        stopButton.setEnabled(false);
      }
      if (exitButtonCanBeEnabled) {
        exitButton.setEnabled(true);
      } else {
        exitButton.setEnabled(false);
      }
      if (saveButtonCanBeEnabled) {
        saveButton.setEnabled(false);
      } else {
        saveButton.setEnabled(false);
      }
    } else {
      // While not running, the buttons match the ready state: pause and stop off, and the rest
      // follow their flags.
      if (startButtonCanBeEnabled) {
        startButton.setEnabled(true);
      } else {
        startButton.setEnabled(false);
      }
      if (predictionButton != null) {
        predictionButton.setEnabled(predictionButtonCanBeEnabled);
      }

      pauseButton.setEnabled(false);
      stopButton.setEnabled(false);
      if (exitButtonCanBeEnabled) {
        exitButton.setEnabled(true);
      } else {
        exitButton.setEnabled(false);
      }
      if (saveButtonCanBeEnabled) {
        saveButton.setEnabled(true);
      } else {
        saveButton.setEnabled(false);
      }
    }
  }

  /**
   * is session running
   */
  private boolean sessionRunning = false;
  
  /**
   * Pausing disables every button. Unpausing reapplies the state for the last value passed to
   * setSessionRunning, or the not-running state if it was never called.
   */
  public void setSessionControlPused(boolean paused) {
	  if(paused) {
		  startButton.setEnabled(false);
	      pauseButton.setEnabled(false);
	      if (predictionButton != null) {
	        predictionButton.setEnabled(false);
	      }
	      stopButton.setEnabled(false);
	      exitButton.setEnabled(false);
	      saveButton.setEnabled(false);
	  } else {
		  setSessionRunning(sessionRunning);
	  }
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
    // Invalidates on every paint so the layout is rechecked whenever the panel repaints.
    super.paintComponent(g);
    updateLayout();
  }

  /**
   * <pre>
   * Process the action events
   * </pre>
   *
   * @param actionEvent action event.
   *
   * @return void
   */
  public void actionPerformed(ActionEvent actionEvent) {
  }
}
