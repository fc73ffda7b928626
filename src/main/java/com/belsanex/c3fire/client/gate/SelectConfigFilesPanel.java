package com.belsanex.c3fire.client.gate;

import com.belsanex.c3fire.client.ui.MainFrame;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3tool.tools.FileFilterSuffix;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.tools.URLTools;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The panel that selects the session config file, the scenario file and the map image file for a session.
 */
public class SelectConfigFilesPanel extends JPanel implements ActionListener {

  /** For logging info. */
  private Logger infoLog;
  /** For logging errors. */
  private Logger errorLog;
 
  public void setEnv(Environment env)
  {
    this.env = env;
  }
  /** Environment. */
  private Environment env;

  public void setCodeBase(URL codeBase)
  {
    this.codeBase = codeBase;
  }
  /** Code Base */
  private URL codeBase;

  public void setMainFrame(MainFrame mainFrame)
  {
    this.mainFrame = mainFrame;
  }
  /** The main frame. */
  private MainFrame mainFrame;

  
  public void setConfigHT(Hashtable configHT)
  {
    this.configHT = configHT;
  }
  /** The main configuration file, entries used for defaults. */
  private Hashtable configHT;

  
  public void setConfigUIHT(Hashtable configUIHT)
  {
    this.configUIHT = configUIHT;
  }
  /** The user interface configuration file. */
  private Hashtable configUIHT;
  
  
  public void setActionListener(ActionListener actionListener)
  {
    this.actionListener = actionListener;
  }
  /** Interface that manages interaction with user.*/
  private ActionListener actionListener;


  /** Full File name with path to a session config file. */
  public String configFilePathAndName = "";
  
  /** Full File name with path to a simulation scenario file. */
  public String scenarioFilePathAndName = "";
  
  /** Full File name with path to a simulation image for the map. */
  public String mapImageFilePathAndName = "";
  
  
  /** Head label, written in the center of panel. */
  private JLabel headLabel;
  /** Button that will be pressed to do selected action. */
  public JButton okButton;
  /** First row label, indicating configuration file name text. */
  private String configLabelText;
  /** First row label, indicating configuration file name. This text will first be set to its default value, but can then be changed to the selected configuration name using the method "browseConfigFile()". */
  private JLabel configLabel;
  /** Button to press to assist in the selection of the configuration file. */
  public JButton selectConfigFileButton; 
  /** Second row label, indicating scenario file name. */
  private String scenarioLabelText;
  /** Second row label showing the scenario file name. This text will first be set to its default value, but can then be changed to the selected scenario name using the method "browseScenarioFile()". */
  private JLabel scenarioLabel;
  /** Button to press to assist in the selection of the scenario. */
  public JButton selectScenarioFileButton;   
  /** Third row label, indicating image file name of the map. */
  private String mapImageLabelText;
  /** Third row label showing the map image file name. This text will first be set to its default value, but can then be changed to the selected image name using the method "browseMapImageFile()". */
  private JLabel mapImageLabel;
  /** Button to press to assist in the selection of the image. */
  public JButton selectMapImageFileButton; 
  
  /**
   * The panel that selects the relevant config files, scenario and map image.
   */
  public SelectConfigFilesPanel()
  {
    infoLog  = Logger.getLogger("InfoLog");
    errorLog = Logger.getLogger("ErrorLog");
  }

  /**
   * Does the initiation, before the layout is created.
   */
  public void doInit()
  {
    // nothing to do
  }

  
  @Override
  protected void finalize()
  {
    closeObject();
  }

  
  /**
   * Does a close.
   */
  public void close()
  {
    closeObject();
  }

  
  /**
   * Shared by close and finalize. Nulling the fields lets the panel's collaborators be reclaimed.
   * After this, a layout or paint will throw, so the panel must not be shown again.
   */
  private void closeObject()
  {
    setVisible(false);
    removeAll();

    errorLog = null;
    infoLog = null;
    configFilePathAndName = null;
    mapImageFilePathAndName = null;
    okButton = null;
    scenarioFilePathAndName = null;
    selectConfigFileButton = null;
    selectMapImageFileButton = null;
    selectScenarioFileButton = null;
    actionListener = null;
    codeBase = null;
    configHT = null;
    configLabel = null;
    configLabelText = null;
    configUIHT = null;
    headLabel = null;
    mainFrame = null;
    mapImageLabel = null;
    mapImageLabelText = null;
    scenarioLabel = null;
    scenarioLabelText = null;
    waterStampImage = null;
  }

  
  /**
   * Creates the layout, and is used if it is necessary to force the re-layout
   */  
  public void makeLayout()
  {    
    FileTools fileTool = new FileTools();
    // configHT and configUIHT must be set before makeLayout, or the first lookup throws. The
    // directory values have their separators turned into this platform's one.
    String defaultConfigFilesDirectory   = fileTool.setFileSeparators((String)configHT.get("DefaultFiles_SessionConfigDirectory"), File.separatorChar);
    String defaultScenarioFilesDirectory = fileTool.setFileSeparators((String)configHT.get("DefaultFiles_ScenarioDirectory"), File.separatorChar);
    String defaultMapImageFilesDirectory = fileTool.setFileSeparators((String)configHT.get("DefaultFiles_MapImageDirectory"), File.separatorChar);
    String defaultConfigFile             = (String)configHT.get("DefaultFiles_SessionConfigFile");
    String defaultScenarioFile           = (String)configHT.get("DefaultFiles_ScenarioFile");
    String defaultMapImageFile           = (String)configHT.get("DefaultFiles_MapImageFile");

    // Sets the default paths before the labels are built, so the first layout shows them. Every
    // call to makeLayout resets any file the user picked back to these defaults.
    configFilePathAndName   = fileTool.appendPathAndName(defaultConfigFilesDirectory, defaultConfigFile, File.separatorChar);
    scenarioFilePathAndName = fileTool.appendPathAndName(defaultScenarioFilesDirectory, defaultScenarioFile, File.separatorChar);
    mapImageFilePathAndName = fileTool.appendPathAndName(defaultMapImageFilesDirectory, defaultMapImageFile, File.separatorChar);

    setLayout(null);

    try
    {
      // Accepts anything Color.decode reads, for example "#RRGGBB" or "0x...". On failure the
      // panel keeps its current background, and the buttons copy whatever that is.
      setBackground(Color.decode(((String)configUIHT.get("MainBackGroundColor"))));
    }
    catch (NumberFormatException e)
    {
      errorLog.severe("Unable to decode valuepair 'MainBackGroundColor' in user interface config file.");
    }
    catch (Exception e)
    {
      errorLog.severe("Unable to get variable 'MainBackGroundColor' in user interface config file.");
    }
        
    
    // Each label is created in its own try block so one failed text lookup does not stop the rest.
    // updateLayout, however, needs all four labels, so a failure here only moves the error there.
    try
    {
      headLabel = new JLabel(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr", "SelectConfigFilesPanel-HeadLabel"), SwingConstants.CENTER);
      add(headLabel);
    }
    catch (Exception e)
    {
      errorLog.warning("Unable to create headLabel");
    }
    
    try
    {
      configLabelText = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr", "SelectConfigFilesPanel-ConfigLabel");
      configLabel = new JLabel(configLabelText, SwingConstants.CENTER);
      add(configLabel);
    }
    catch (Exception e)
    {
      errorLog.warning("Unable to create configLabel");
    }
    
    try
    {
      scenarioLabelText = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr", "SelectConfigFilesPanel-ScenarioLabel");
      scenarioLabel = new JLabel(scenarioLabelText, SwingConstants.CENTER);  
      add(scenarioLabel);
    }
    catch (Exception e)
    {
      errorLog.warning("Unable to create scenarioLabel");
    }
    
    try
    {
      mapImageLabelText = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr", "SelectConfigFilesPanel-MapImageLabel");
      mapImageLabel = new JLabel(mapImageLabelText, SwingConstants.CENTER);  
      add(mapImageLabel);
    }
    catch (Exception e)
    {
      errorLog.warning("Unable to create scenarioLabel");
    }
    
    
    // The button creation has no try blocks, so a failed text lookup here ends makeLayout before
    // the ok button is created.
    selectConfigFileButton = new JButton(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr", "SelectConfigFilesPanel-BrowseButton"));
    selectConfigFileButton.setForeground(Color.black);
    selectConfigFileButton.setBackground(getBackground());
    selectConfigFileButton.setEnabled(true);
    selectConfigFileButton.setVisible(true);
    selectConfigFileButton.addActionListener(this); // handled by this panel's actionPerformed
    add(selectConfigFileButton);
    
    selectScenarioFileButton = new JButton(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr", "SelectConfigFilesPanel-BrowseButton"));
    selectScenarioFileButton.setForeground(Color.black);
    selectScenarioFileButton.setBackground(getBackground());
    selectScenarioFileButton.setEnabled(true);
    selectScenarioFileButton.setVisible(true);
    selectScenarioFileButton.addActionListener(this); // handled by this panel's actionPerformed
    add(selectScenarioFileButton);
    
    selectMapImageFileButton = new JButton(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr", "SelectConfigFilesPanel-BrowseButton"));
    selectMapImageFileButton.setForeground(Color.black);
    selectMapImageFileButton.setBackground(getBackground());
    selectMapImageFileButton.setEnabled(true);
    selectMapImageFileButton.setVisible(true);
    selectMapImageFileButton.addActionListener(this); // handled by this panel's actionPerformed
    add(selectMapImageFileButton);
        

    okButton = new JButton(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr", "SelectConfigFilesPanel-OkButton"));
    okButton.setForeground(Color.black);
    okButton.setBackground(getBackground());
    okButton.setEnabled(true);
    okButton.setVisible(true); 
    // The ok button reports to the outer listener, unlike the browse buttons. setActionListener
    // must therefore be called before makeLayout.
    okButton.addActionListener(actionListener);
    add(okButton);

    URLTools urlTool = new URLTools();
    try
    {
      // The image path is built by appending text to the code base. The code base must end with a
      // separator for this to resolve.
      waterStampImage = urlTool.getImage(codeBase + "pic/WaterStamp.gif", this);
    }
    catch (MalformedURLException e)
    {
      errorLog.warning("Unable to load water stamp image, java.net.MalformedURLException: url='" + codeBase + "pic/WaterStamp.gif" + "'");
    }
    
    // Positions depend on getSize, so values from before the panel is sized are only provisional.
    // The next paint corrects them.
    updateLayout();
    
  }


  private int horizontalGap = 30;
  private int verticalGap   = 10;
  private int verticalGapLarge = 30;
  /** Water stamp image. */
  private Image            waterStampImage;

  /* Updates the label texts and the layout, the size of this frame.
   */
  public void updateLayout() 
  {    
    // Texts are rebuilt from the stored prefix plus the current path on every layout. This lets a
    // new file choice show up without any other update. A prefix stays the text "null" if its
    // language lookup failed.
    configLabel.setText(configLabelText + "  =  " + configFilePathAndName);
    scenarioLabel.setText(scenarioLabelText + "  =  " + scenarioFilePathAndName);
    mapImageLabel.setText(mapImageLabelText + "  =  " + mapImageFilePathAndName);

    // Left edge shared by the three label columns, chosen so the widest label-plus-gap-plus-button
    // row is centred. For example, a panel 800 wide with a widest row of 500 gives (800-500)/2 =
    // 150. It goes negative when that row is wider than the panel.
    int labelPosX = (this.getSize().width - Math.max(Math.max(configLabel.getPreferredSize().width + horizontalGap + selectConfigFileButton.getPreferredSize().width, scenarioLabel.getPreferredSize().width + horizontalGap + selectScenarioFileButton.getPreferredSize().width), mapImageLabel.getPreferredSize().width + horizontalGap + selectMapImageFileButton.getPreferredSize().width))/2;
    // All browse buttons line up in one column, just right of the widest label. Their x therefore
    // moves whenever any of the three paths changes length.
    int buttonPosX = labelPosX + Math.max(Math.max(configLabel.getPreferredSize().width, scenarioLabel.getPreferredSize().width), mapImageLabel.getPreferredSize().width) + horizontalGap;
    
    // Centres the whole block vertically. The height taken off is the head label, two button
    // heights for the config and scenario rows, the ok button, one small gap and two large gaps.
    // The map image row and the second small gap are not counted, so the block sits a little below
    // true centre.
    headLabel.setBounds((this.getSize().width - headLabel.getPreferredSize().width)/2, (this.getSize().height - headLabel.getPreferredSize().height - (selectConfigFileButton.getPreferredSize().height * 2) - okButton.getPreferredSize().height - verticalGap - (verticalGapLarge * 2))/2, headLabel.getPreferredSize().width, headLabel.getPreferredSize().height);

    configLabel.setBounds(labelPosX, headLabel.getLocation().y+ headLabel.getPreferredSize().height + verticalGapLarge, configLabel.getPreferredSize().width, configLabel.getPreferredSize().height);     
    selectConfigFileButton.setBounds(buttonPosX, configLabel.getLocation().y, selectConfigFileButton.getPreferredSize().width, selectConfigFileButton.getPreferredSize().height);

    scenarioLabel.setBounds(labelPosX, configLabel.getLocation().y + configLabel.getPreferredSize().height + verticalGap, scenarioLabel.getPreferredSize().width, scenarioLabel.getPreferredSize().height);    
    selectScenarioFileButton.setBounds(buttonPosX, scenarioLabel.getLocation().y, selectScenarioFileButton.getPreferredSize().width, selectScenarioFileButton.getPreferredSize().height);

    mapImageLabel.setBounds(labelPosX, scenarioLabel.getLocation().y + scenarioLabel.getPreferredSize().height + verticalGap, mapImageLabel.getPreferredSize().width, mapImageLabel.getPreferredSize().height);        
    selectMapImageFileButton.setBounds(buttonPosX, mapImageLabel.getLocation().y, selectMapImageFileButton.getPreferredSize().width, selectMapImageFileButton.getPreferredSize().height);
    
    
    // Uses the actual size of the map image label, not its preferred size. This is right only
    // because the label's bounds were set just above.
    okButton.setBounds((this.getSize().width - okButton.getPreferredSize().width)/2, mapImageLabel.getLocation().y + mapImageLabel.getSize().height + verticalGapLarge, okButton.getPreferredSize().width, okButton.getPreferredSize().height);
      
    this.invalidate();
    // Every layout pass ends by asking the main frame to sync the screen. A mainFrame that was
    // never set therefore makes every layout and paint fail.
    mainFrame.syncNativeScreen();
  }

  @Override
  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    
    // Layout runs on each paint, so the panel recentres after any resize without a layout manager.
    // updateLayout must not trigger a repaint synchronously, or painting would recurse.
    updateLayout(); // keeps the layout in step with each paint
    
    drawWaterStamp(g);
    
  }

  /** Draws water stamp image. */
  private void drawWaterStamp(Graphics g)
  {
    int hor = 25;
    int ver = 20;
    
    // waterStampImage stays null if its URL was malformed or makeLayout has not run. No stamp is
    // drawn then.
    if (waterStampImage == null)
    {
      return;
    }
    g.drawImage(waterStampImage, hor, ver, this);
    // The four corner copies are all inset by 25 and 20 pixels. The image sizes read here are -1
    // until it has loaded, which shifts the far copies by one pixel until a repaint after loading.
    g.drawImage(waterStampImage, getWidth()-waterStampImage.getWidth(this)-hor, getHeight()-waterStampImage.getHeight(this)-ver, this);
    g.drawImage(waterStampImage, hor, getHeight()-waterStampImage.getHeight(this)-ver, this);
    g.drawImage(waterStampImage, getWidth()-waterStampImage.getWidth(this)-hor, ver, this);        
  }
 
  /** Creates a file dialog for browsing for a config file, and stores the path and name of the selected file.
   */
  private void browseConfigFile()
  {
    try
    {
      FileDialog dialog = new FileDialog(mainFrame, env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr", "SelectConfigFilesPanel-BrowseConfigTitle"), FileDialog.LOAD);
      
      // uses the directory specified in the configuration file
      String defaultConfigFilesDirectory = new FileTools().setFileSeparators((String)configHT.get("DefaultFiles_SessionConfigDirectory"), File.separatorChar);
      // Starts in the configured directory every time, not in the folder of the last choice.
      dialog.setDirectory(defaultConfigFilesDirectory);
      
      // Only files with this suffix are offered. AWT file dialogs ignore name filters on some
      // platforms.
      FileFilterSuffix FileFilter = new FileFilterSuffix("con");
      dialog.setFilenameFilter(FileFilter);
  
      // the size of the dialog is only a fallback
      dialog.setSize(400,400);
      
      // presents dialog, and returns
      dialog.setVisible(true);
      // The dialog returns null on cancel. An empty name and the literal text "null" are also
      // treated as no choice, so the previous path is kept.
      if (dialog.getFile() != null && dialog.getFile().length() > 0 && !dialog.getFile().equalsIgnoreCase("null"))
      {
        // getDirectory normally ends with a separator, so plain joining gives a full path.
        configFilePathAndName = (dialog.getDirectory()+dialog.getFile());
      }
    }
    catch (Exception e)
    {
      errorLog.warning("Not possible to select file from disk");
    }
    
    
    // The buttons are enabled again even when the dialog failed, so a failed browse never leaves
    // them disabled.
    selectConfigFileButton.setEnabled(true);
    selectScenarioFileButton.setEnabled(true);
    selectMapImageFileButton.setEnabled(true);
    
    updateLayout();
  }
  
  
  private void browseScenarioFile()
  {
    try
    {
      FileDialog dialog = new FileDialog(mainFrame, env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr", "SelectConfigFilesPanel-BrowseScenarioTitle"), FileDialog.LOAD);
      
      // uses the directory specified in the configuration file
      String defaultScenarioFilesDirectory = new FileTools().setFileSeparators((String)configHT.get("DefaultFiles_ScenarioDirectory"), File.separatorChar);
      dialog.setDirectory(defaultScenarioFilesDirectory);
      
      FileFilterSuffix FileFilter = new FileFilterSuffix("sce");
      dialog.setFilenameFilter(FileFilter);
  
      // the size of the dialog is only a fallback
      dialog.setSize(400,400);
      
      // presents dialog, and returns
      dialog.setVisible(true);
      if (dialog.getFile() != null && dialog.getFile().length() > 0 && !dialog.getFile().equalsIgnoreCase("null"))
      {
        scenarioFilePathAndName = (dialog.getDirectory()+dialog.getFile());
      }
    }
    catch (Exception e)
    {
      errorLog.warning("Not possible to select file from disk");
    }
    
    selectConfigFileButton.setEnabled(true);
    selectScenarioFileButton.setEnabled(true);
    selectMapImageFileButton.setEnabled(true);
    
    updateLayout();    
  }
  
  private void browseMapImageFile()
  {
    try
    {
      FileDialog dialog = new FileDialog(mainFrame, env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr", "SelectConfigFilesPanel-BrowseMapImageTitle"), FileDialog.LOAD);
      
      // uses the directory specified in the configuration file
      String defaultMapImageFilesDirectory = new FileTools().setFileSeparators((String)configHT.get("DefaultFiles_MapImageDirectory"), File.separatorChar);
      dialog.setDirectory(defaultMapImageFilesDirectory);
      
      FileFilterSuffix FileFilter = new FileFilterSuffix("gif");
      dialog.setFilenameFilter(FileFilter);
  
      // the size of the dialog is only a fallback
      dialog.setSize(400,400);
      
      // presents dialog, and returns
      dialog.setVisible(true);
      if (dialog.getFile() != null && dialog.getFile().length() > 0 && !dialog.getFile().equalsIgnoreCase("null"))
      {
        mapImageFilePathAndName = (dialog.getDirectory()+dialog.getFile());
      }
    }
    catch (Exception e)
    {
      errorLog.warning("Not possible to select file from disk");
    }
    
    selectConfigFileButton.setEnabled(true);
    selectScenarioFileButton.setEnabled(true);
    selectMapImageFileButton.setEnabled(true);

    
    updateLayout();    
  }

  /**
   * Performs this action.
   *
   * @param  e  This <code>ActionEvent</code>.
   */
  public void actionPerformed(ActionEvent e)
  {
    // Browse buttons are matched by identity. The ok button has a different listener and never
    // arrives here.
    if (e.getSource() == selectConfigFileButton)
    {
      // Disables all browse buttons while the dialog is open; the browse
      //  method enables them again when done.
      selectConfigFileButton.setEnabled(false);
      selectScenarioFileButton.setEnabled(false);
      selectMapImageFileButton.setEnabled(false);
      
      browseConfigFile();
    }
    else if (e.getSource() == selectScenarioFileButton)
    {
      // Disables all browse buttons while the dialog is open; the browse
      //  method enables them again when done.
      selectConfigFileButton.setEnabled(false);
      selectScenarioFileButton.setEnabled(false);
      selectMapImageFileButton.setEnabled(false);
      
      browseScenarioFile();
    }
    else if (e.getSource() == selectMapImageFileButton)
    {
      // Disables all browse buttons while the dialog is open; the browse
      //  method enables them again when done.
      selectConfigFileButton.setEnabled(false);
      selectScenarioFileButton.setEnabled(false);
      selectMapImageFileButton.setEnabled(false);      
      
      browseMapImageFile();
    }
  }

}
