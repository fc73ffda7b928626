package com.belsanex.c3fire.config.ui;

import com.belsanex.c3fire.config.ConfigMgr;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.env.SystemInfo;
import com.belsanex.c3tool.timer.TimerStorage;
import com.belsanex.c3tool.ui.helpFrames.AboutFrame;
import com.belsanex.c3tool.ui.helpFrames.JVMInfoFrame;
import com.belsanex.c3tool.ui.helpFrames.LicenseInfoFrame;
import com.belsanex.c3tool.ui.lookAndFeel.LookAndFeelMgr;
import com.belsanex.c3tool.ui.mainPanels.MainFootPanel;
import com.belsanex.c3tool.ui.mainPanels.MainInfoPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Main window of the configuration tool. The setters (configUIHT, env, configPanel,
 * lookAndFeelMgr, configMgr) must all be called before doInit(), because layoutMake() reads every
 * one of them.
 */
public class ConfigFrame
  extends JFrame
  implements ComponentListener,
             FocusListener,
             MouseListener,
             MouseMotionListener,
             ActionListener,
             WindowListener
{
  private Logger errorLog;
  private Logger traceEventLog;
  private Logger tracePaintLog;
  private Logger infoLog;

  /**
   * Only infoLog and errorLog are set here, so traceEventLog and tracePaintLog stay null.
   */
  public void initLoggers()
  {
    infoLog = Logger.getLogger("InfoLog");
    errorLog = Logger.getLogger("ErrorLog");
  }


  private Environment env;

  private URL codeBase;

  private Hashtable configUIHT;

  private ConfigMgr configMgr;
  private LookAndFeelMgr lookAndFeelMgr;

  public void setEnv(Environment env) {this.env = env;}

  public void setCodeBase(URL codeBase) {this.codeBase = codeBase;}

  public void setConfigUIHT(Hashtable configUIHT) {this.configUIHT = configUIHT;}

  public void setConfigMgr(ConfigMgr configMgr) {this.configMgr = configMgr;}
  public void setLookAndFeel(LookAndFeelMgr lookAndFeelMgr)
  {
    this.lookAndFeelMgr = lookAndFeelMgr;
  }

  public LookAndFeelMgr getLookAndFeelMgr()
  {
    return lookAndFeelMgr;
  }


  private ConfigMenuBar configMenuBar = null;
  private void setConfigMenuBar(ConfigMenuBar configMenuBar)
  {
    this.configMenuBar = configMenuBar;
  }

  public ConfigMenuBar getConfigMenuBar()
  {
    return configMenuBar;
  }
  /**
   * Creates the menu bar and registers this frame as listener of its items.
   * All exceptions are catched and the description is written to
   * the error log.
   */
  private void createConfigMenuBar()
  {
    try
    {
      /* Create menu bar of the screen */
      configMenuBar = new ConfigMenuBar();
      configMenuBar.setConfigUIHT(configUIHT);
      // Reads lookAndFeelMgr directly, so a missing LookAndFeelMgr throws here; the catch then
      // logs it and no menu bar is set.
      configMenuBar.setSelectLookAndFeelMenu(lookAndFeelMgr.selectLookAndFeelMenu);
      configMenuBar.doInit();
      configMenuBar.setVisible(true);

      /* Listen to the different menu events */
      configMenuBar.menuFileExit.addActionListener(this);

      configMenuBar.menuEditSelectAll.addActionListener(this);

      configMenuBar.menuToolsDatabase.addActionListener(this);
      configMenuBar.menuToolsStatistics.addActionListener(this);
      configMenuBar.menuToolsMap.addActionListener(this);
      configMenuBar.menuToolsLog.addActionListener(this);

      configMenuBar.menuWindowUpdate.addActionListener(this);
      configMenuBar.menuWindowProcess.addActionListener(this);
      configMenuBar.menuWindowConfigCheck.addActionListener(this);

      configMenuBar.menuHelpAbout.addActionListener(this);
      configMenuBar.menuHelpJVM.addActionListener(this);
      configMenuBar.menuHelpLicense.addActionListener(this);

      /* Set the menu bar at the main frame */
      setJMenuBar(configMenuBar);
    }
    catch (Exception e)
    {
      // Any failure leaves configMenuBar partly built or null, and actionPerformed later
      // dereferences it without a check.
      errorLog.severe("Error : " + e.toString());
    }
  }


  private Hashtable licenseInfoHT;
  public void setLicenseInfoHT(Hashtable licenseInfoHT) {this.licenseInfoHT = licenseInfoHT;}

  private SystemInfo  systemInfo;
  public void setSystemInfo(SystemInfo systemInfo) {this.systemInfo = systemInfo;}

  private TimerStorage timerStorage;
  public void setTimerStorage(TimerStorage timerStorage) {this.timerStorage = timerStorage;}

  public ThreadGroup clientThreadGroup;
  public void setClientThreadGroup(ThreadGroup clientThreadGroup) {this.clientThreadGroup = clientThreadGroup;}

  protected ConfigCheckInterface configCheckOutput;
  public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput) {this.configCheckOutput = configCheckOutput;}

  public ConfigFrame()
  {
    initLoggers();
  }

  public void doInit()
  {
    layoutMake();
  }


  private ConfigPanel configPanel;
  public void setConfigPanel(ConfigPanel configPanel) {this.configPanel = configPanel;}


  private MainFootPanel mainFootPanel;
  private void setMainFootPanel(MainFootPanel mainFootPanel)
  {
    this.mainFootPanel = mainFootPanel;
  }

  public MainFootPanel getMainFootPanel()
  {
    return mainFootPanel;
  }

  private void createConfigFootPanel()
  {
    try
    {
      // Needs env set before this call; if the panel cannot be built, mainFootPanel may stay null
      // and the later add to SOUTH then fails.
      mainFootPanel = new MainFootPanel();
      mainFootPanel.setUIEnv(env.getUIEnv());
      mainFootPanel.doInit();
    }
    catch (Exception e)
    {
      errorLog.warning("Error : " + e.toString());
    }
  }



  private MainInfoPanel mainInfoPanel;
  public void setMainInfoPanel(MainInfoPanel mainInfoPanel) {this.mainInfoPanel = mainInfoPanel;}

  private Dimension configFrameSize = new Dimension(670, 430);

  /**
   * Gets the frameSize attribute of the ConfigFrame object
   *
   * @return   The frameSize value
   */
  public Dimension getFrameSize()
  {
    return configFrameSize;
  }


  /**
   * Expects "width,height", e.g. "800,600" gives Dimension(800, 600). A missing key, a missing
   * comma or a non-integer part keeps the previous size (670x430 by default) and only logs a
   * warning.
   */
  public void parseFrameSize(Hashtable configUIHT)
  {
    String dimensionX = "";
    String dimensionY = "";
    try
    {
      String sizeSt = (String)configUIHT.get("com.belsanex.c3fire.config.ui.ConfigFrame-FrameSize");

      // If there is no comma, indexOf returns -1 and substring throws, which ends in the warning
      // path with both parts still empty.
      int separatorPos = sizeSt.indexOf(",");
      dimensionX = sizeSt.substring(0, separatorPos);
      dimensionY = sizeSt.substring(separatorPos + 1,sizeSt.length());

      configFrameSize = new Dimension((new Integer(dimensionX)).intValue(), (new Integer(dimensionY)).intValue());
    }
    catch (Exception e)
    {
      errorLog.warning("Unable to parse 'com.belsanex.c3fire.config.ui.ConfigFrame-FrameSize', dimensionX='" + dimensionX +
                       "', dimensionY='" + dimensionY + "'");
    }
  }

  private void layoutMake()
  {
    try
    {
      /* Parse frame size and adjust it */
      parseFrameSize(configUIHT);
      // The size is applied again after the title is set; both calls use the same configFrameSize.
      setSize(configFrameSize);

      /* Add all listeners to the frame */
      addComponentListener(this);
      addFocusListener(this);
      addMouseListener(this);
      addMouseMotionListener(this);
      addWindowListener(this);


	    try
      {
        // Color.decode accepts forms such as "#RRGGBB" or "0xRRGGBB". A null value from a missing
        // key falls into the generic catch, and a malformed value into the NumberFormatException
        // branch.
        setBackground(Color.decode((String)configUIHT.get("GlobalColorBackground")));
      }
      catch (NumberFormatException e)
      {
        errorLog.severe("Unable to decode valuepair 'MainBackGroundColor' in user interface config file.");
      }
      catch (Exception e)
      {
        errorLog.severe("Unable to get variable 'MainBackGroundColor' in user interface config file.");
      }


      JMenu menuFile = null;
      String st = "";
      try
      {
        st = (String)configUIHT.get("com.belsanex.c3fire.config.ui.ConfigFrame-Title");
      }
      catch (Exception e)
      {
        errorLog.warning("Unable to create menu File");
      }
      // A missing title key returns null from the table, so the fallback title is used.
      if (st == null)
        st = "C3Fire Config";

      /* Initialize elements */
      setTitle(st);
      setSize(configFrameSize);
      /* Create Menu bar */
      createConfigMenuBar();
      /* Create content pane of the frame */
      getContentPane().setLayout(new BorderLayout());

      /* Add main configuration panel to the frame */
      getContentPane().add(configPanel, BorderLayout.CENTER);

      /* now content pane is ready for a footPanel */
      createConfigFootPanel();
      getContentPane().add(mainFootPanel, BorderLayout.SOUTH);

      /* Show window and repaint */
      setVisible(true);
      repaint();
    }
    catch (Exception e)
    {
      errorLog.warning("Error : " + e.toString());
    }
  }

  /**
   * Child frames are closed first so that their close() and dispose() run before this frame's
   * components are removed and the application exits.
   */
  public void close()
  {
    /* Close eventually open frames */
    if (jvmInfoFrame != null) closeJVMInfoFrame();
    if (aboutFrame != null) closeAboutFrame();
    if (licenseInfoFrame != null) closeLicenseInfoFrame();

    /* removeAll componentes */
    removeAll();

    /* Hide main frame */
    setVisible(false);

    /* Exit application */
    configMgr.exit();
  }

  /**
   * Update layout of all components.
   */
  public void updateLayout()
  {
    /* Refresh layout */
    validate();
    // Calling invalidate() after validate() marks the tree stale again, so the next layout pass
    // recomputes it.
    invalidate();

    /* Update data of the native screen */
    syncNativeScreen();
  }


  /**
   * Forces the lower level native screen to update its content.
   * This is done to avoid old artifacts while redrawing of the
   * screen content, especially of any scrollbar component.
   */
  public void syncNativeScreen()
  {
    /* Use synch() method to sync native screen */
    getToolkit().sync();
  }

  /**
   * PropertyChange event. Removes the reference to the about frame
   * when it is being deleted.
   */
  private PropertyChangeListener aboutFramePropertyChangeListener = new PropertyChangeListener() {
    // Cleared only when the child reports FRAME_DELETING, so a frame that closes itself does not
    // leave a stale reference. A non-Integer value is caught and logged.
    public void propertyChange(PropertyChangeEvent pe)
    {
      try
      {
        if (((Integer)pe.getNewValue()).equals(AboutFrame.FRAME_DELETING))
        {
          aboutFrame = null;
        }
      }
      catch (Exception e)
      {
        errorLog.warning("Error while processing propertyChange: aboutFramePropertyChangeListener");
      }
    }
  };

  /**
   * Opens the about frame. An already open about frame is closed first.
   */
  private AboutFrame aboutFrame;
  /**
   * Only one about frame exists at a time; reopening it disposes the old one and builds a fresh
   * instance.
   */
  private void openAboutFrame()
  {
    /* Close the frame, if it is open */
    if (aboutFrame != null)
    {
      closeAboutFrame();
    }

    /* Get new instance of the AboutFrame */
    aboutFrame = new AboutFrame();
aboutFrame.setEnv(env);
    aboutFrame.setUIEnv(env.getUIEnv());
    aboutFrame.setLicenseInfoHT(licenseInfoHT);
    /* Add property change listener */
    aboutFrame.addPropertyChangeListener("FRAME_STATE",aboutFramePropertyChangeListener);
    aboutFrame.doInit();
    aboutFrame.setVisible(true);
    aboutFrame.toFront();
  }

   /**
   * Closes the about frame.
   */
  private void closeAboutFrame()
  {
    /* Close the frame */
    aboutFrame.close();

    /* Hide and dispose frame */
    aboutFrame.setVisible(false);
    aboutFrame.dispose();

    /* Reset reference to frame */
    aboutFrame = null;
  }


  /**
   * PropertyChange event. Removes the reference to the license info frame
   * when it is being deleted.
   */
  private PropertyChangeListener licenseInfoFramePropertyChangeListener = new PropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent pe)
    {
      try
      {
        if (((Integer)pe.getNewValue()).equals(LicenseInfoFrame.FRAME_DELETING))
        {
          licenseInfoFrame = null;
        }
      }
      catch (Exception e)
      {
        errorLog.warning("Error while processing propertyChange: licenseInfoFramePropertyChangeListener");
      }
    }
  };

  private LicenseInfoFrame licenseInfoFrame;
  /**
   * The listener is added before doInit(), so state changes fired during initialisation already
   * reach it.
   */
  private void openLicenseInfoFrame()
  {
    /* Close the frame, eventually it is open */
    if (licenseInfoFrame != null)
    {
      closeLicenseInfoFrame();
    }

    /* Set all references and environment of the screen */
    licenseInfoFrame = new LicenseInfoFrame();
    licenseInfoFrame.setLicenseInfoHT(licenseInfoHT);
    licenseInfoFrame.addPropertyChangeListener("FRAME_STATE", licenseInfoFramePropertyChangeListener);
    licenseInfoFrame.setEnv(env);
    licenseInfoFrame.setUIEnv(env.getUIEnv());

    licenseInfoFrame.doInit();
    licenseInfoFrame.setVisible(true);
    licenseInfoFrame.toFront();

    /* Refresh layout of general dialog */
    licenseInfoFrame.validate();

    /* Update data of the native screen */
    licenseInfoFrame.syncNativeScreen();
  }

  /**
   * Closes the license info frame.
   */
  private void closeLicenseInfoFrame()
  {
    /* Close the frame */
    licenseInfoFrame.close();

    /* Hide and dispose the frame */
    licenseInfoFrame.setVisible(false);
    licenseInfoFrame.dispose();

    /* Remove reference to the frame */
    licenseInfoFrame = null;
  }


  /**
   * PropertyChange event. Removes the reference to the JVM info frame
   * when it is being deleted.
   */
  private PropertyChangeListener jvmInfoFramePropertyChangeListener = new PropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent pe)
    {
      try
      {
        if (((Integer)pe.getNewValue()).equals(JVMInfoFrame.FRAME_DELETING))
        {
          jvmInfoFrame = null;
        }
      }
      catch (Exception e)
      {
        errorLog.warning("Error while processing propertyChange: jvmInfoFramePropertyChangeListener");
      }
    }
  };

  private JVMInfoFrame jvmInfoFrame;
  private void openJVMInfoFrame()
  {
    /* Close the frame if it is open */
    if (jvmInfoFrame != null)
    {
      closeJVMInfoFrame();
    }

    /* Set all references and environment of the screen */
    jvmInfoFrame = new JVMInfoFrame();
    jvmInfoFrame.setUIEnv(env.getUIEnv());
    jvmInfoFrame.setClientThreadGroup(clientThreadGroup);
    jvmInfoFrame.setSystemInfo(systemInfo);
    jvmInfoFrame.setTimerStorage(timerStorage);

    // Unlike the license frame, the listener here is added after all setters but still before
    // doInit().
    jvmInfoFrame.addPropertyChangeListener("FRAME_STATE", jvmInfoFramePropertyChangeListener);
    jvmInfoFrame.doInit();
    jvmInfoFrame.setVisible(true);
    jvmInfoFrame.toFront();

    /* Refresh layout of general dialog */
    jvmInfoFrame.validate();

    /* Update data of the native screen */
    jvmInfoFrame.syncNativeScreen();
  }

  /**
   * Closes the JVM info frame.
   */
  private void closeJVMInfoFrame()
  {
    /* Close the frame */
    jvmInfoFrame.close();

    /* Hide and dispose the frame */
    jvmInfoFrame.setVisible(false);
    jvmInfoFrame.dispose();

    /* Remove reference to the frame */
    jvmInfoFrame = null;
  }


  /**
   * Handles the selections of the menu bar.
   *
   * @param event  The menu action event
   */
  public void actionPerformed(ActionEvent event)
  {
    // Menu items are matched by their visible text, so two items with the same label would both
    // resolve to the first matching branch.
    String menuSelection = event.getActionCommand();

    if (menuSelection.equals(configMenuBar.menuFileExit.getText()))
    {
      close();
    }
    else if (menuSelection.equals(configMenuBar.menuEditSelectAll.getText()))
    {
      /* Use runnable to avoid exception while painting */
      SwingUtilities.invokeLater(doSelectAll);
    } // End select all
    else if (menuSelection.equals(configMenuBar.menuToolsLog.getText())     ||
             menuSelection.equals(configMenuBar.menuToolsMap.getText())    ||
             menuSelection.equals(configMenuBar.menuToolsDatabase.getText()) ||
             menuSelection.equals(configMenuBar.menuToolsStatistics.getText()))
    {
      /* Tools menu entries have no action here */
    } // End tools
    else if (menuSelection.equals(configMenuBar.menuWindowUpdate.getText()))
    {
      updateLayout();
    } // End update
    else if (menuSelection.equals(configMenuBar.menuWindowProcess.getText()))
    {
      if (env.getUIEnv().getProcessFrame() != null)
      {
        env.getUIEnv().getProcessFrame().setVisible(true);
      }
    } // End Process List
    else if (menuSelection.equals(configMenuBar.menuWindowConfigCheck.getText()))
    {
      /* Show cofig check screen itself */
      configCheckOutput.setFootText("", ConfigCheckInterface.MESSAGE_TYPE_NO_CHANGE);
    } // End Config Check
    else if (menuSelection.equals(configMenuBar.menuHelpAbout.getText()))
    {
      openAboutFrame();
    } // end about
    else if (menuSelection.equals(configMenuBar.menuHelpLicense.getText()))
    {
      openLicenseInfoFrame();
    } // end help license
    else if (menuSelection.equals(configMenuBar.menuHelpJVM.getText()))
    {
      openJVMInfoFrame();
    } // end help Java
  }

  /**
   * The cast fails when the focus owner is not a text component, and a null focus owner throws
   * too; both cases are swallowed, so select-all then does nothing.
   */
  Runnable doSelectAll = new Runnable() {
    public void run()
    {
      try
      {
        /* find focused component at the screen */
        JTextComponent textComponent = (JTextComponent)java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();

        /* Select all text */
        textComponent.selectAll();
      }
      catch (Exception e)
      {
        /* exceptions are mostly generated if non text component like a button is focused */
      }
    }
  };

  /**
   * Revalidating and repainting the frame forces a full redraw after every resize.
   */
  public void componentResized(ComponentEvent e)
  {
    validate();
    repaint();
  }

  public void componentMoved(ComponentEvent e) { }

  public void componentShown(ComponentEvent e) { }

  public void componentHidden(ComponentEvent e) { }

  public void focusGained(FocusEvent e) { }

  public void focusLost(FocusEvent e) { }

  public void mouseClicked(MouseEvent e) { }

  public void mousePressed(MouseEvent e) { }

  public void mouseReleased(MouseEvent e) { }

  public void mouseEntered(MouseEvent e) { }

  public void mouseExited(MouseEvent e) { }

  public void mouseDragged(MouseEvent e) { }

  public void mouseMoved(MouseEvent e) { }

  public void windowOpened(WindowEvent e) { }

  /**
   * Window close runs the same path as File > Exit, which ends the application through configMgr.
   */
  public void windowClosing(WindowEvent e)
  {
    close();
  }

  public void windowClosed(WindowEvent e) { }

  public void windowIconified(WindowEvent e) { }

  public void windowDeiconified(WindowEvent e) { }

  public void windowActivated(WindowEvent e) { }

  public void windowDeactivated(WindowEvent e) { }

  @Override
  public Font getFont()
  {
    return super.getFont();
  }

}
