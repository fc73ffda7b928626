/*
 * A background thread that builds and runs the configuration tool window. Callers inject the
 * environment, settings tables, timer storage and other state through setters and then call
 * doInit, which creates the config frame and panel, creates the session version and map config
 * managers from the injected state, loads the icon, wires everything into the frame, adds the
 * frame's foot panel to the environment, and starts the thread. run then wakes every
 * threadSleepLenght milliseconds and has the session version manager process pending config
 * generation events until exit clears loop. exit either shows the client's main frame again or
 * ends the process, and dispose, close and finalize drop every reference.
 */
package com.belsanex.c3fire.config;

import com.belsanex.c3fire.client.ui.MainFrame;
import com.belsanex.c3fire.config.mapConfig.MapConfigMgr;
import com.belsanex.c3fire.config.mapConfig.ui.MapConfigPanel;
import com.belsanex.c3fire.config.sessionVersion.SessionVersionMgr;
import com.belsanex.c3fire.config.sessionVersion.ui.SessionVersionPanel;
import com.belsanex.c3fire.config.ui.ConfigFrame;
import com.belsanex.c3fire.config.ui.ConfigMenuPanel;
import com.belsanex.c3fire.config.ui.ConfigPanel;
import com.belsanex.c3fire.global.Configuration;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.env.SystemInfo;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.timer.TimerStorage;
import com.belsanex.c3tool.tools.FileTools;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

public class ConfigMgr extends Thread {

    // Used for log files
    private Logger errorLog;
    private Logger traceEventLog;
    private Logger infoLog;

    /**
     * Logger.getLogger returns the same logger for a given name, so every instance writes to the
     * shared InfoLog and ErrorLog.
     */
    public void initLoggers() {
      infoLog = Logger.getLogger("InfoLog");
      errorLog = Logger.getLogger("ErrorLog");
    }

  /* -------------------------------------------------------------------------------
  /* Generic attributes
  /* ------------------------------------------------------------------------------- */

  // Loop sleep time, if we don't sleep anytime the program takes much time away ...
  public int threadGroupPriority = 3;  // see API for: Thread
  /**
   * Milliseconds that run sleeps before each step.
   */
  public int threadSleepLenght = 200;

  private  Environment env;

  private MainFrame mainFrame;

  private URL codeBase;

  public void setEnv(Environment env) {this.env = env;}

  public void setMainFrame(MainFrame mainFrame) {this.mainFrame = mainFrame;}

  public void setCodeBase(URL codeBase) {this.codeBase = codeBase;}

  /* ------------------------------------------------------------------------------- */


  // Used to set variables

  public void setPicDirectory(String picDirectory) {this.picDirectory=picDirectory;}

  /**
   * The tables are kept by reference and passed on during doInit to the frame, the panel and both
   * managers, so they must be set before doInit.
   */
  public void setConfigHT(Hashtable configHT) {this.configHT = configHT;}
  public void setConfigUIHT(Hashtable configUIHT) {this.configUIHT = configUIHT;}
  public void setConfigDBHT(Hashtable configDBHT) {this.configDBHT = configDBHT;}

  public void setTimerStorage(TimerStorage timerStorage) {this.timerStorage = timerStorage;}

  private void setConfigFrame(ConfigFrame configFrame) {this.configFrame = configFrame;}

  public void setPanel(ConfigPanel configPanel) {this.configPanel = configPanel;}

  public void setLicenseInfoHT(Hashtable licenseInfoHT) {this.licenseInfoHT = licenseInfoHT;}

  public void setSystemInfo(SystemInfo systemInfo) {this.systemInfo = systemInfo;}

  public void setClientThreadGroup(ThreadGroup clientThreadGroup) {this.clientThreadGroup = clientThreadGroup;}

  /**
   * Passed during doInit to the config frame and both managers.
   */
  public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput)  {this.configCheckOutput = configCheckOutput;}

  private  String picDirectory = null;
  private Hashtable configHT;
  private Hashtable configUIHT;
  private Hashtable configDBHT;

  private TimerStorage timerStorage;

  private ConfigFrame configFrame;
  private ConfigPanel configPanel;
  private Hashtable licenseInfoHT;
  private SystemInfo systemInfo;

  public ThreadGroup clientThreadGroup;

  protected ConfigCheckInterface configCheckOutput;

  // Session specific, valid for the session only
  private ModuleData moduleData = null;

  /**
   * Session-specific data handed to both managers when doInit creates them, so it must be set
   * before doInit to reach them.
   */
  public void setModuleData(ModuleData moduleData) {this.moduleData = moduleData;}
  public ModuleData getModuleData() {return moduleData;}

    public ConfigMgr() {
      initLoggers();
    }

    protected void finalize() {
      disposeAllObjects();
    }

    public void dispose() {
      disposeAllObjects();
    }

    /**
     * The loggers are cleared after the try, so the catch can still report through errorLog.
     */
    private void disposeAllObjects() {
      try {
        clientThreadGroup = null;
        codeBase = null;
        configCheckOutput = null;
        configDBHT = null;
        configFrame = null;
        configHT = null;
        configMenuPanel = null;
        configPanel = null;
        configUIHT = null;
        env  = null;
        licenseInfoHT  = null;
        mainFrame  = null;
        mainFrameIconImage  = null;
        mapConfigMgr  = null;
        mapConfigPanel  = null;

        moduleData  = null;
        picDirectory  = null;
        sessionVersionMgr  = null;
        sessionVersionPanel = null;
        systemInfo  = null;
        timerStorage = null;

      } catch (Exception e) {
        errorLog.severe("Error: unable reset player " + e.toString());
      }
      errorLog = null;
      infoLog = null;
    }

    /**
     * Same effect as dispose.
     */
    public void close() {
      disposeAllObjects();
    }

    // Start the application

    public void doInit() {

      // The outer try catches anything from logging or from constructing Configuration; the inner
      // try covers building and wiring the window.
      try {

        infoLog.info("");
        new Configuration();

                try {

                  // Create main frame
                  configFrame = new ConfigFrame();
                  configFrame.setEnv(env);

                  // Create management
                  configPanel = new ConfigPanel();
                  // A failure inside either create method is logged there and does not stop
                  // doInit.
                  createSessionVersionMgr();
                  createMapConfigMgr();

                  // Set config icon
                  loadMainFrameIconImageFromFile("pic/C3Icon/C3IconConfig16.png", configFrame);

                  // Register components
                  env.getUIEnv().getLookAndFeelMgr().addComponent(configFrame);

                  // Set live data in configFrame

                  configFrame.setConfigUIHT(configUIHT);
                  configFrame.setCodeBase(codeBase);
                  configFrame.setConfigPanel(configPanel);
                  configFrame.setLookAndFeel(env.getUIEnv().getLookAndFeelMgr());

                  configFrame.setClientThreadGroup(clientThreadGroup);

                  configFrame.setLicenseInfoHT(licenseInfoHT);
                  configFrame.setSystemInfo(systemInfo);

                  configFrame.setTimerStorage(timerStorage);

                  // Both the frame and the panel get a reference back to this manager.
                  configFrame.setConfigMgr(this);

                  configFrame.setConfigCheckInterface(configCheckOutput);

                  configFrame.setIconImage(mainFrameIconImage);

                  // Config Panel
                  configPanel.setConfigUIHT(configUIHT);

                  // Set panel in configPanel
                  configPanel.setConfigMgr(this);

                  // Init components
                  configPanel.doInit();
                  // Both doInit calls come after every setter above, so each component initializes
                  // with all injected state in place.
                  configFrame.doInit();

                  // Add foot panel

                  env.getUIEnv().processPanel.addFootPanel(configFrame.getMainFootPanel()); // Standard foot panel

                  // Start main loop
                  loop = true;
                  // loop is set first so run enters its while loop. A Thread can be started only
                  // once, so a second doInit throws IllegalThreadStateException here, which the
                  // inner catch logs.
                  this.start();

                } catch (Exception e) {
                  errorLog.severe("Error: Unable to do com.belsanex.c3fire.client.Main.doInit med avseende p\ufffd mainFrame och mainPanel :" + getClass().getName() + ".init : Error:\n");
                }

      } catch (Exception e) {
        errorLog.severe("Error: " + e.toString());
      }

    } // End doInit()

    /**
     * Set true in doInit just before start and false by exit; run checks it at the top of each
     * cycle, so a step already under way still completes.
     */
    private boolean loop = false;

    /** Main loop, monitor all events and take actions "step by step"
     */
    public void run() {

        try {

          // Priority 3 is below Thread.NORM_PRIORITY, which is 5.
          setPriority(threadGroupPriority);
          while (loop) {
              try {
                // An interrupt only ends the sleep early; the step below still runs.
                sleep(threadSleepLenght);
              } catch (InterruptedException ex) {}

              // With the 200 ms default, steps run at most five times a second, less the time each
              // step takes.
              processRequestStep();   // Process step
          }

        } catch (Exception e) {
          // processRequestStep catches its own exceptions, so this mainly catches a failing
          // setPriority, which ends the thread before the loop starts.
          errorLog.severe("Error in main loop");
        }
     }

     /** Process request
     */
    private void processRequestStep() {

       // Any exception, including the NullPointerException when sessionVersionMgr was never
       // created, is ignored so the loop keeps running.
       try {

         // Process pending config generation events
         sessionVersionMgr.processConfigGenerationEvents();

       } catch (Exception e) {

       }

    }

    public void exit() {
      // Ends the main loop. Opened from the client (Tools > Config), the client's window comes
      // back and the client keeps running; on its own, the tool ends.
      loop = false;
      // mainFrame is set through setMainFrame(MainFrame); the Image overload below sets only the
      // icon.
      if (mainFrame != null) {
        mainFrame.setEnabled(true);
        mainFrame.setVisible(true);
      } else {
        // Ends the whole Java process, not just this thread.
        System.exit(0);
      }
     } // End exit

    // Load and set icons
    private Image mainFrameIconImage;
    /**
     * This overload takes an Image and sets the icon field, not the client frame; doInit later
     * replaces it with the icon loaded from file.
     */
    public void setMainFrame(Image mainFrameIconImage) {this.mainFrameIconImage = mainFrameIconImage;}

    /**
     * Toolkit.getImage loads lazily and resolves a relative path against the working directory;
     * MediaTracker.waitForAll blocks until the image is loaded or has failed. A missing file is
     * recorded by the tracker rather than thrown, and an interrupted wait is ignored, so the
     * warning covers only exceptions thrown while setting up.
     */
    private void loadMainFrameIconImageFromFile(String filePathAndName, Component component) {
      new FileTools();

      try {
        mainFrameIconImage = Toolkit.getDefaultToolkit().getImage(filePathAndName);
        MediaTracker mediaTracker = new MediaTracker(component);
        mediaTracker.addImage(mainFrameIconImage, 0);
        try {
          mediaTracker.waitForAll();
        } catch (Exception e) {

        }
      } catch (Exception e) {
        errorLog.warning("Unable to load icon image, filePathAndName='" + filePathAndName + "'");
      }

    }


    // Config menu panel
    private ConfigMenuPanel configMenuPanel;
    public void setConfigMenuPanel(ConfigMenuPanel configMenuPanel) {this.configMenuPanel = configMenuPanel;}
    public ConfigMenuPanel getConfigMenuPanel() {return configMenuPanel;}
    /**
     * Gives the menu panel the UI table and picture directory with no code base, then initializes
     * it after those setters.
     */
    private void createConfigMenuPanel() {
      configMenuPanel = new ConfigMenuPanel();
      configMenuPanel.setConfigUIHT(configUIHT);
      configMenuPanel.setCodeBase(null);
      configMenuPanel.setPicDirectory(picDirectory);
      configMenuPanel.doInit();
    }

    // Session version manager
    private SessionVersionMgr sessionVersionMgr;
    private void setSessionVersionMgr(SessionVersionMgr sessionVersionMgr) {this.sessionVersionMgr = sessionVersionMgr;}
    public SessionVersionMgr getSessionVersionMgr() {return sessionVersionMgr;}
    private SessionVersionPanel sessionVersionPanel;
    /**
     * Copies the current field values into a new manager and then runs its doInit; configFrame
     * must already exist at this point.
     */
    private void createSessionVersionMgr() {

      try {
        sessionVersionMgr = new SessionVersionMgr();

        sessionVersionMgr.setEnv(env);

        sessionVersionMgr.setCodeBase(codeBase);

        sessionVersionMgr.setPicDirectory(picDirectory);
        sessionVersionMgr.setModuleData(moduleData);

        sessionVersionMgr.setConfigHT(configHT);
        sessionVersionMgr.setConfigUIHT(configUIHT);

        sessionVersionMgr.setConfigFrame(configFrame);

        sessionVersionMgr.setModuleData(moduleData);

        sessionVersionMgr.setConfigCheckInterface(configCheckOutput);

        sessionVersionMgr.doInit();

        // Read only after doInit, so it stays null if anything above threw.
        sessionVersionPanel = sessionVersionMgr.getSessionVersionPanel();

      } catch (Exception e) {

        errorLog.severe("Error: " +  e.toString());

      }

    }
    public SessionVersionPanel getSessionVersionPanel() {return sessionVersionPanel;}

    // Map configuration manager
    private MapConfigMgr mapConfigMgr;
    private void setMapConfigMgr(MapConfigMgr mapConfigMgr) {this.mapConfigMgr = mapConfigMgr;}
    public MapConfigMgr getMapConfigMgr() {return mapConfigMgr;}
    private MapConfigPanel mapConfigPanel;
    /**
     * Same steps as createSessionVersionMgr, for the map configuration manager and its panel.
     */
    private void createMapConfigMgr() {

      try {
        mapConfigMgr = new MapConfigMgr();

        System.out.println("HG ConfigMgr codeBase: " + codeBase);

        mapConfigMgr.setEnv(env);

        mapConfigMgr.setCodeBase(codeBase);

        mapConfigMgr.setPicDirectory(picDirectory);
        mapConfigMgr.setModuleData(moduleData);

        mapConfigMgr.setConfigHT(configHT);
        mapConfigMgr.setConfigUIHT(configUIHT);

        mapConfigMgr.setConfigFrame(configFrame);

        mapConfigMgr.setModuleData(moduleData);

        mapConfigMgr.setConfigCheckInterface(configCheckOutput);

        mapConfigMgr.doInit();

        // Read only after doInit, so it stays null if anything above threw.
        mapConfigPanel = mapConfigMgr.getMapConfigPanel();

      } catch (Exception e) {

        errorLog.severe("Error: " +  e.toString());

      }

    }
    public MapConfigPanel getMapConfigPanel() {return mapConfigPanel;}

} // End class ConfigMgr
