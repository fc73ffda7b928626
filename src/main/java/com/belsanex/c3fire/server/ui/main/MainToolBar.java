/*
 * Builds the server's icon tool bar and reports button clicks to a MainFrameMgr. doInit styles the
 * bar and creates three buttons, two of which it adds; each icon is loaded synchronously relative
 * to codeBase, and each tool tip comes from uiEnv. Every click arrives in actionPerformed, which
 * marks the clicked button selected, clears the others, and hands the action command to
 * mainFrameMgr. setUIEnv and setCodeBase must be called before doInit, and setMainFrameMgr before
 * the first click.
 */
package com.belsanex.c3fire.server.ui.main;

import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

//---------------------------------------------------------------------------
public class MainToolBar extends JToolBar implements ActionListener
{
  //---------------------------------------------------------------------------
  // Object
  private Logger infoLog = null;
  private Logger errorLog = null;

  //---------------------------------------------------------------------------
  private UIEnv uiEnv = null;
  /**
   * Base URL against which each relative icon path is resolved in loadImage.
   */
  private URL codeBase = null;
  /**
   * Receives every tool bar command; if it is null, the first click throws inside the event
   * handler.
   */
  private MainFrameMgr mainFrameMgr = null;

  //---------------------------------------------------------------------------
  public void initLoggers()
  {
    infoLog = Logger.getLogger("InfoLog");
    errorLog = Logger.getLogger("ErrorLog");
  }

  //---------------------------------------------------------------------------
  public void setUIEnv(UIEnv uiEnvP)
  {
    uiEnv = uiEnvP;
  }

  //---------------------------------------------------------------------------
  public UIEnv getUIEnv()
  {
    return(uiEnv);
  }

  //---------------------------------------------------------------------------
  public void setCodeBase(URL codeBaseP)
  {
    codeBase = codeBaseP;
  }

  //---------------------------------------------------------------------------
  public void setMainFrameMgr(MainFrameMgr mainFrameMgrP)
  {
    mainFrameMgr = mainFrameMgrP;
  }

  //---------------------------------------------------------------------------
  public MainFrameMgr getMainFrameMgr()
  {
    return(mainFrameMgr);
  }

  //---------------------------------------------------------------------------
  public MainToolBar()
  {
    super();
    initLoggers();
  }

  //---------------------------------------------------------------------------
  public void doInit()
  {
    // Setup tool bar
    setupToolBar();
  }

  //---------------------------------------------------------------------------
  private void setupToolBar()
  {
    // Update tool bar
    setName("C3Fire Tool Bar");
    // There is no try here, so a null uiEnv throws out of doInit to its caller.
    setBackground(uiEnv.globalColorBackground);
    // In rollover mode a button's border is drawn only while the pointer is over it.
    setRollover(true);
    setBorderPainted(false);
    addButtons(this);
  }

  /**
   * These strings are the buttons' action commands and are compared case-insensitively in
   * actionPerformed, so changing one changes what mainFrameMgr receives.
   */
  public String STATE = "State";
  public String CONFIG = "Config";
  public String PROCESS = "Process";
  public String LICENSE = "License";

  private JButton processButton = null;
  private JButton configButton = null;
  private JButton licenseButton = null;
  private JButton stateButton = null;
  
  //---------------------------------------------------------------------------
  private void addButtons(JToolBar toolBar) 
  {
    // Process control
    processButton = makeNavigationButton("ToolProcess24", PROCESS, uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.ui.main.MainToolBar", "ToolTipProcessInformation"), "Process");
    processButton.setBackground(uiEnv.globalColorBackground);
    toolBar.add(processButton);
    // The bar starts with process selected, the same state that a click on it produces.
    processButton.setSelected(true);
    // Configuration control (not added to the tool bar)
    configButton = makeNavigationButton("ToolConfig24", CONFIG, uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.ui.main.MainToolBar", "ToolTipConfig"), "Configuration");
    configButton.setBackground(uiEnv.globalColorBackground);
    configButton.setEnabled(true);
    // License information
    licenseButton = makeNavigationButton("ToolLicense24", LICENSE, uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.ui.main.MainToolBar", "ToolTipC3FireInformation"), "License");
    licenseButton.setBackground(uiEnv.globalColorBackground);
    toolBar.add(licenseButton);
  }
  
  //---------------------------------------------------------------------------
  private JButton makeNavigationButton(String imageName, String actionCommand, String toolTipText, String altText) 
  {
    JButton button = new JButton();
    button.setActionCommand(actionCommand);
    button.setToolTipText(toolTipText);
    // Registering the tool bar itself as listener routes every button's click to actionPerformed
    // below.
    button.addActionListener(this);

    // For "ToolProcess24" the relative path becomes "Pic/Tool/ToolProcess24.png".
    Image image = loadImage(codeBase, "Pic/Tool/"+imageName+".png", this);
    button.setIcon(new ImageIcon(image, altText));
    return(button);
  }

  //---------------------------------------------------------------------------
  private Image loadImage(URL codeBaseP, String urlSt, Component component) 
  {
    Image image = null;
    try
    {
      URL url = new URL(codeBaseP, urlSt);
      // getImage returns at once and loads in the background; the MediaTracker below blocks until
      // the image has loaded or failed, so the height check sees the final result.
      image = Toolkit.getDefaultToolkit().getImage(url);
      MediaTracker mediaTracker = new MediaTracker(component);
      mediaTracker.addImage(image, 0);
      try
      {
        // An interrupt while waiting is swallowed, and the possibly unfinished image is still
        // returned.
        mediaTracker.waitForAll();
      }
      catch (Exception e)
      {
        // Do nothing
      }
      // getHeight returns -1 while the size is unknown, so a height below 1 marks a failed load;
      // the warning is logged, but the image is still returned.
      if(image.getHeight(component) < 1)
      {
        // The logged text joins codeBase and the path directly, which can differ from the URL
        // actually resolved.
        errorLog.warning("Error : Unable to load image, url='"+codeBaseP+urlSt+"'");
      }
    }
    catch(MalformedURLException e) 
    {
      // With a malformed URL, including a null codeBase combined with this relative path, no image
      // is created and null is returned.
      errorLog.warning("Error : Unable to load image, url='"+codeBaseP+urlSt+"'");
    }
    return(image);
  }

  private String textBuffer = "";

  //---------------------------------------------------------------------------
  public void actionPerformed(ActionEvent eventP) 
  {
    String toolSelection = eventP.getActionCommand();
    
    // A command that matches none of the three leaves the selection unchanged but is still
    // forwarded below.
    if(toolSelection.equalsIgnoreCase(LICENSE) == true)
    {
      // Select
      licenseButton.setSelected(true);
      // Release others 
      processButton.setSelected(false);
      configButton.setSelected(false);
    }
    else if(toolSelection.equalsIgnoreCase(PROCESS) == true)
    {
      // Select
      processButton.setSelected(true);
      // Release others 
      licenseButton.setSelected(false);
      configButton.setSelected(false);
    }
    else if(toolSelection.equalsIgnoreCase(CONFIG) == true)
    {
      // Select
      configButton.setSelected(true);
      // Release others 
      processButton.setSelected(false);
      licenseButton.setSelected(false);
    }
    
    // doLayout lays the bar out again before the command is passed on to mainFrameMgr.
    doLayout();
    // Event process
    mainFrameMgr.processToolBarEvent(toolSelection);
  } 
}
