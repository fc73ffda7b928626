package com.belsanex.c3fire.analysis.statistics.ui;

import com.belsanex.c3fire.analysis.statistics.StatMgr;
import com.belsanex.c3fire.analysis.ui.AnalysisFrame;
import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JPanel;

/**
 * Base panel of the statistics tool (cloned from analysis.map.ui.MapBasePanel with StatMgr in
 * place of MapMgr): reads the global colours, font and button texts from the UI table. StatMgr
 * shows one as the statistics tool's panel; the observer's chart view extends it.
 */
public class StatBasePanel extends JPanel
{
  protected transient Logger errorLog;
  protected transient Logger infoLog;

  public StatBasePanel()
  {
    infoLog = Logger.getLogger("InfoLog");
    errorLog = Logger.getLogger("ErrorLog");
  }

  /**
   * Both tables are handed in by the owner through the setters below. Only configUIHT is read
   * here, and only by doInit, so it must be set before doInit runs.
   */
  protected Hashtable configHT;
  protected Hashtable configUIHT;
  protected URL codeBase;
  
  protected StatMgr statMgr;
  protected AnalysisFrame analysisFrame;
  protected ProcessInterface processOutput;
  protected ConfigCheckInterface configCheckOutput;
  
  protected Color globalColorBackground;
  protected Color globalColorBackgroundHighlight;
  protected Color globalColorBackgroundShadow;
  protected Color globalColorForeground;
  protected Color globalColorWarningBackground;
  protected Color globalColorInfoBackground;
  protected Color globalColorInfoBackgroundHighlight;
  protected Color globalColorInfoBackgroundShadow;
  protected Color globalColorPanelLineLight;
  protected Color globalColorPanelLineShadow;
  protected Color globalColorPanelLineText;
  protected Color globalColorTextFieldBackground;
  protected Color globalColorTextFieldWarningBackground;
  protected Color globalColorTextFieldForeground;

  public void setConfigHT( Hashtable configHT )
  {
    this.configHT = configHT;
  }


  public void setConfigUIHT( Hashtable configUIHT )
  {
    this.configUIHT = configUIHT;
  }
  
  public void setCodeBase( URL codeBase )
  {
    this.codeBase = codeBase;
  }


  public void setStatMgr( StatMgr statMgr )
  {
    this.statMgr = statMgr;
  }


  public void setAnalysisFrame( AnalysisFrame analysisFrame )
  {
    this.analysisFrame = analysisFrame;
  }


  public void setProcessInterface( ProcessInterface processOutput )
  {
    this.processOutput = processOutput;
  }


  public void setConfigCheckInterface( ConfigCheckInterface configCheckOutput )
  {
    this.configCheckOutput = configCheckOutput;
  }


  /**
   * Each colour parser follows the same rule. A value that Color.decode cannot read is logged as a
   * decode error. A missing key gives null and a value that is not a String fails the cast; both
   * land in the general catch and are logged as "unable to get". In every failure case the field
   * keeps its previous value, which is null until a parse has succeeded.
   */
  private void parseGlobalColorBackground( Hashtable configUIHT )
  {
    try
    {
      // Color.decode takes decimal, octal or hex forms such as "#336699" or "0x336699". Either hex
      // form gives red 51, green 102, blue 153.
      globalColorBackground = Color.decode((String)configUIHT.get("GlobalColorBackground"));
    }
    catch( NumberFormatException nfe )
    {
      this.errorLog.severe("Unable to decode valuepair 'GlobalColorBackground' in user interface config file.");
    }
    catch( Exception e )
    {
      this.errorLog.severe("Unable to get variable 'GlobalColorBackground' in user interface config file.");
    }
  }


  private void parseGlobalColorBackgroundHighlight( Hashtable configUIHT )
  {
    try
    {
      globalColorBackgroundHighlight = Color.decode((String)configUIHT.get("GlobalColorBackgroundHighlight"));
    }
    catch( NumberFormatException nfe )
    {
      this.errorLog.severe("Unable to decode valuepair 'GlobalColorBackgroundHighlight' in user interface config file.");
    }
    catch( Exception e )
    {
      this.errorLog.severe("Unable to get variable 'GlobalColorBackgroundHighlight' in user interface config file.");
    }
  }


  private void parseGlobalColorBackgroundShadow( Hashtable configUIHT )
  {
    try
    {
      globalColorBackgroundShadow = Color.decode((String)configUIHT.get("GlobalColorBackgroundShadow"));
    }
    catch( NumberFormatException nfe )
    {
      this.errorLog.severe("Unable to decode valuepair 'GlobalColorBackgroundShadow' in user interface config file.");
    }
    catch( Exception e )
    {
      this.errorLog.severe("Unable to get variable 'GlobalColorBackgroundShadow' in user interface config file.");
    }
  }


  private void parseGlobalColorForeground( Hashtable configUIHT )
  {
    try
    {
      globalColorForeground = Color.decode((String)configUIHT.get("GlobalColorForeground"));
    }
    catch( NumberFormatException nfe )
    {
      this.errorLog.severe("Unable to decode valuepair 'GlobalColorForeground' in user interface config file.");
    }
    catch( Exception e )
    {
      this.errorLog.severe("Unable to get variable 'GlobalColorForeground' in user interface config file.");
    }
  }


  private void parseGlobalColorWarningBackground( Hashtable configUIHT )
  {
    try
    {
      globalColorWarningBackground = Color.decode((String)configUIHT.get("GlobalColorWarningBackground"));
    }
    catch( NumberFormatException nfe )
    {
      this.errorLog.severe("Unable to decode valuepair 'GlobalColorWarningBackground' in user interface config file.");
    }
    catch( Exception e )
    {
      this.errorLog.severe("Unable to get variable 'GlobalColorWarningBackground' in user interface config file.");
    }
  }


  private void parseGlobalColorInfoBackground( Hashtable configUIHT )
  {
    try
    {
      globalColorInfoBackground = Color.decode((String)configUIHT.get("GlobalColorInfoBackground"));
    }
    catch( NumberFormatException nfe )
    {
      this.errorLog.severe("Unable to decode valuepair 'GlobalColorInfoBackground' in user interface config file.");
    }
    catch( Exception e )
    {
      this.errorLog.severe("Unable to get variable 'GlobalColorInfoBackground' in user interface config file.");
    }
  }


  private void parseGlobalColorInfoBackgroundHighlight( Hashtable configUIHT )
  {
    try
    {
      globalColorInfoBackgroundHighlight = Color.decode((String)configUIHT.get("GlobalColorInfoBackgroundHighlight"));
    }
    catch( NumberFormatException nfe )
    {
      this.errorLog.severe("Unable to decode valuepair 'GlobalColorInfoBackgroundHighlight' in user interface config file.");
    }
    catch( Exception e )
    {
      this.errorLog.severe("Unable to get variable 'GlobalColorInfoBackgroundHighlight' in user interface config file.");
    }
  }


  private void parseGlobalColorInfoBackgroundShadow( Hashtable configUIHT )
  {
    try
    {
      globalColorInfoBackgroundShadow = Color.decode((String)configUIHT.get("GlobalColorInfoBackgroundShadow"));
    }
    catch( NumberFormatException nfe )
    {
      this.errorLog.severe("Unable to decode valuepair 'GlobalColorInfoBackgroundShadow' in user interface config file.");
    }
    catch( Exception e )
    {
      this.errorLog.severe("Unable to get variable 'GlobalColorInfoBackgroundShadow' in user interface config file.");
    }
  }


  private void parseGlobalColorPanelLineLight( Hashtable configUIHT )
  {
    try
    {
      globalColorPanelLineLight = Color.decode((String)configUIHT.get("GlobalColorPanelLineLight"));
    }
    catch( NumberFormatException nfe )
    {
      this.errorLog.severe("Unable to decode valuepair 'GlobalColorPanelLineLight' in user interface config file.");
    }
    catch( Exception e )
    {
      this.errorLog.severe("Unable to get variable 'GlobalColorPanelLineLight' in user interface config file.");
    }
  }


  private void parseGlobalColorPanelLineShadow( Hashtable configUIHT )
  {
    try
    {
      globalColorPanelLineShadow = Color.decode((String)configUIHT.get("GlobalColorPanelLineShadow"));
    }
    catch( NumberFormatException nfe )
    {
      this.errorLog.severe("Unable to decode valuepair 'GlobalColorPanelLineShadow' in user interface config file.");
    }
    catch( Exception e )
    {
      this.errorLog.severe("Unable to get variable 'GlobalColorPanelLineShadow' in user interface config file.");
    }
  }


  private void parseGlobalColorPanelLineText( Hashtable configUIHT )
  {
    try
    {
      globalColorPanelLineText = Color.decode((String)configUIHT.get("GlobalColorPanelLineText"));
    }
    catch( NumberFormatException nfe )
    {
      this.errorLog.severe("Unable to decode valuepair 'GlobalColorPanelLineText' in user interface config file.");
    }
    catch( Exception e )
    {
      this.errorLog.severe("Unable to get variable 'GlobalColorPanelLineText' in user interface config file.");
    }
  }


  private void parseGlobalColorTextFieldBackground( Hashtable configUIHT )
  {
    try
    {
      globalColorTextFieldBackground = Color.decode((String)configUIHT.get("GlobalColorTextFieldBackground"));
    }
    catch( NumberFormatException nfe )
    {
      this.errorLog.severe("Unable to decode valuepair 'GlobalColorTextFieldBackground' in user interface config file.");
    }
    catch( Exception e )
    {
      this.errorLog.severe("Unable to get variable 'GlobalColorTextFieldBackground' in user interface config file.");
    }
  }


  private void parseGlobalColorTextFieldWarningBackground( Hashtable configUIHT )
  {
    try
    {
      globalColorTextFieldWarningBackground = Color.decode((String)configUIHT.get("GlobalColorTextFieldWarningBackground"));
    }
    catch( NumberFormatException nfe )
    {
      this.errorLog.severe("Unable to decode valuepair 'GlobalColorTextFieldWarningBackground' in user interface config file.");
    }
    catch( Exception e )
    {
      this.errorLog.severe("Unable to get variable 'GlobalColorTextFieldWarningBackground' in user interface config file.");
    }
  }


  private void parseGlobalColorTextFieldForeground( Hashtable configUIHT )
  {
    try
    {
      globalColorTextFieldForeground = Color.decode((String)configUIHT.get("GlobalColorTextFieldForeground"));
    }
    catch( NumberFormatException nfe )
    {
      this.errorLog.severe("Unable to decode valuepair 'GlobalColorTextFieldForeground' in user interface config file.");
    }
    catch( Exception e )
    {
      this.errorLog.severe("Unable to get variable 'GlobalColorTextFieldForeground' in user interface config file.");
    }
  }


  /**
   * Stays null until parseGlobalFont succeeds. Swing treats a null font as "inherit from the
   * parent", which is what layoutMake then passes on.
   */
  protected Font globalFont = null;
  protected String globalTextButtonBrowse;
  protected String globalTextButtonCancel;
  protected String globalTextButtonClear;
  protected String globalTextButtonCopy;
  protected String globalTextButtonCreate;
  protected String globalTextButtonDelete;
  protected String globalTextButtonLoad;
  protected String globalTextButtonNo;
  protected String globalTextButtonOk;
  protected String globalTextButtonSave;
  protected String globalTextButtonSelect;
  protected String globalTextButtonUpdate;
  protected String globalTextButtonYes;


  /**
   * Both keys must be present and valid. If either the name or the size fails, the old font is
   * kept and only a warning is logged, unlike the colour parsers, which log a severe error.
   */
  private void parseGlobalFont( Hashtable configUIHT )
  {
    try
    {
      // The size string is parsed as a base-10 integer, so "12" gives a 12 point plain font. Text
      // such as "12pt", or a missing size, throws and is caught below.
      globalFont = new Font((String)configUIHT.get("GlobalFontName"),Font.PLAIN,new Integer((String)configUIHT.get("GlobalFontSize")).intValue() );
    }
    catch( Exception e )
    {
      this.errorLog.warning("Unable to parse 'GlobalFontName' or 'GlobalFontSize'.");
    }
  }


  /**
   * Each caption parser reads its text and then falls back to a built-in English word. The
   * fallback applies when the key is missing, the value is empty, or the value is the literal word
   * "null" in any letter case. After this method the caption is therefore never null or empty.
   */
  private void parseGlobalTextButtonBrowse( Hashtable configUIHT )
  {
    try
    {
      globalTextButtonBrowse = (String)configUIHT.get("GlobalTextButtonBrowse");
    }
    catch( NumberFormatException nfe )
    {
      errorLog.severe("Unable to decode valuepair 'GlobalTextButtonBrowse' in language config file.");
    }
    catch( Exception e )
    {
      errorLog.severe("Unable to get variable 'GlobalTextButtonBrowse' in language config file.");
    }
    
    // The "null" check covers config files that write the word null instead of leaving the value
    // out.
    if( globalTextButtonBrowse==null || globalTextButtonBrowse.length()==0 || globalTextButtonBrowse.equalsIgnoreCase("null") )
      globalTextButtonBrowse = "Browse";
  }


  private void parseGlobalTextButtonCancel( Hashtable configUIHT )
  {
    try
    {
      globalTextButtonCancel = (String)configUIHT.get("GlobalTextButtonCancel");
    }
    catch( NumberFormatException nfe )
    {
      errorLog.severe("Unable to decode valuepair 'GlobalTextButtonCancel' in language config file.");
    }
    catch( Exception e )
    {
      errorLog.severe("Unable to get variable 'GlobalTextButtonCancel' in language config file.");
    }
    
    if( globalTextButtonCancel==null || globalTextButtonCancel.length()==0 || globalTextButtonCancel.equalsIgnoreCase("null") )
      globalTextButtonCancel = "Cancel";
  }


  private void parseGlobalTextButtonClear( Hashtable configUIHT )
  {
    try
    {
      globalTextButtonClear = (String)configUIHT.get("GlobalTextButtonClear");
    }
    catch( NumberFormatException nfe )
    {
      errorLog.severe("Unable to decode valuepair 'GlobalTextButtonClear' in language config file.");
    }
    catch( Exception e )
    {
      errorLog.severe("Unable to get variable 'GlobalTextButtonClear' in language config file.");
    }
    
    if( globalTextButtonClear==null || globalTextButtonClear.length()==0 || globalTextButtonClear.equalsIgnoreCase("null") )
      globalTextButtonClear = "Clear";
  }


  private void parseGlobalTextButtonCopy( Hashtable configUIHT )
  {
    try
    {
      globalTextButtonCopy = (String)configUIHT.get("GlobalTextButtonCopy");
    }
    catch( NumberFormatException nfe )
    {
      errorLog.severe("Unable to decode valuepair 'GlobalTextButtonCopy' in language config file.");
    }
    catch( Exception e )
    {
      errorLog.severe("Unable to get variable 'GlobalTextButtonCopy' in language config file.");
    }
    
    if( globalTextButtonCopy==null || globalTextButtonCopy.length()==0 || globalTextButtonCopy.equalsIgnoreCase("null") )
      globalTextButtonCopy = "Copy";
  }


  private void parseGlobalTextButtonCreate( Hashtable configUIHT )
  {
    try
    {
      globalTextButtonCreate = (String)configUIHT.get("GlobalTextButtonCreate");
    }
    catch( NumberFormatException nfe )
    {
      errorLog.severe("Unable to decode valuepair 'GlobalTextButtonCreate' in language config file.");
    }
    catch( Exception e )
    {
      errorLog.severe("Unable to get variable 'GlobalTextButtonCreate' in language config file.");
    }
    
    if( globalTextButtonCreate==null || globalTextButtonCreate.length()==0 || globalTextButtonCreate.equalsIgnoreCase("null") )
      globalTextButtonCreate = "Create";
  }


  private void parseGlobalTextButtonDelete( Hashtable configUIHT )
  {
    try
    {
      globalTextButtonDelete = (String)configUIHT.get("GlobalTextButtonDelete");
    }
    catch( NumberFormatException nfe )
    {
      errorLog.severe("Unable to decode valuepair 'GlobalTextButtonDelete' in language config file.");
    }
    catch( Exception e )
    {
      errorLog.severe("Unable to get variable 'GlobalTextButtonDelete' in language config file.");
    }
    
    if( globalTextButtonDelete==null || globalTextButtonDelete.length()==0 || globalTextButtonDelete.equalsIgnoreCase("null") )
      globalTextButtonDelete = "Delete";
  }


  private void parseGlobalTextButtonLoad( Hashtable configUIHT )
  {
    try
    {
      globalTextButtonLoad = (String)configUIHT.get("GlobalTextButtonLoad");
    }
    catch( NumberFormatException nfe )
    {
      errorLog.severe("Unable to decode valuepair 'GlobalTextButtonLoad' in language config file.");
    }
    catch( Exception e )
    {
      errorLog.severe("Unable to get variable 'GlobalTextButtonLoad' in language config file.");
    }
    
    if( globalTextButtonLoad==null || globalTextButtonLoad.length()==0 || globalTextButtonLoad.equalsIgnoreCase("null") )
      globalTextButtonLoad = "Load";
  }


  private void parseGlobalTextButtonNo( Hashtable configUIHT )
  {
    try
    {
      globalTextButtonNo = (String)configUIHT.get("GlobalTextButtonNo");
    }
    catch( NumberFormatException nfe )
    {
      errorLog.severe("Unable to decode valuepair 'GlobalTextButtonNo' in language config file.");
    }
    catch( Exception e )
    {
      errorLog.severe("Unable to get variable 'GlobalTextButtonNo' in language config file.");
    }
    
    if( globalTextButtonNo==null || globalTextButtonNo.length()==0 || globalTextButtonNo.equalsIgnoreCase("null") )
      globalTextButtonNo = "No";
  }


  private void parseGlobalTextButtonOk( Hashtable configUIHT )
  {
    try
    {
      globalTextButtonOk = (String)configUIHT.get("GlobalTextButtonOk");
    }
    catch( NumberFormatException nfe )
    {
      errorLog.severe("Unable to decode valuepair 'GlobalTextButtonOk' in language config file.");
    }
    catch( Exception e )
    {
      errorLog.severe("Unable to get variable 'GlobalTextButtonOk' in language config file.");
    }
    
    if( globalTextButtonOk==null || globalTextButtonOk.length()==0 || globalTextButtonOk.equalsIgnoreCase("null") )
      globalTextButtonOk = "Ok";
  }


  private void parseGlobalTextButtonSave( Hashtable configUIHT )
  {
    try
    {
      globalTextButtonSave = (String)configUIHT.get("GlobalTextButtonSave");
    }
    catch( NumberFormatException nfe )
    {
      errorLog.severe("Unable to decode valuepair 'GlobalTextButtonSave' in language config file.");
    }
    catch( Exception e )
    {
      errorLog.severe("Unable to get variable 'GlobalTextButtonSave' in language config file.");
    }
    
    if( globalTextButtonSave==null || globalTextButtonSave.length()==0 || globalTextButtonSave.equalsIgnoreCase("null") )
      globalTextButtonSave = "Save";
  }


  private void parseGlobalTextButtonSelect( Hashtable configUIHT )
  {
    try
    {
      globalTextButtonSelect = (String)configUIHT.get("GlobalTextButtonSelect");
    }
    catch( NumberFormatException nfe )
    {
      errorLog.severe("Unable to decode valuepair 'GlobalTextButtonSelect' in language config file.");
    }
    catch( Exception e )
    {
      errorLog.severe("Unable to get variable 'GlobalTextButtonSelect' in language config file.");
    }
    
    if( globalTextButtonSelect==null || globalTextButtonSelect.length()==0 || globalTextButtonSelect.equalsIgnoreCase("null") )
      globalTextButtonSelect = "Select";
  }


  private void parseGlobalTextButtonUpdate( Hashtable configUIHT )
  {
    try
    {
      globalTextButtonUpdate = (String)configUIHT.get("GlobalTextButtonUpdate");
    }
    catch( NumberFormatException nfe )
    {
      errorLog.severe("Unable to decode valuepair 'GlobalTextButtonUpdate' in language config file.");
    }
    catch( Exception e )
    {
      errorLog.severe("Unable to get variable 'GlobalTextButtonUpdate' in language config file.");
    }
    
    if( globalTextButtonUpdate==null || globalTextButtonUpdate.length()==0 || globalTextButtonUpdate.equalsIgnoreCase("null") )
      globalTextButtonUpdate = "Update";
  }


  private void parseGlobalTextButtonYes( Hashtable configUIHT )
  {
    try
    {
      globalTextButtonYes = (String)configUIHT.get("GlobalTextButtonYes");
    }
    catch( NumberFormatException nfe )
    {
      errorLog.severe("Unable to decode valuepair 'GlobalTextButtonYes' in language config file.");
    }
    catch( Exception e )
    {
      errorLog.severe("Unable to get variable 'GlobalTextButtonYes' in language config file.");
    }
    
    if( globalTextButtonYes==null || globalTextButtonYes.length()==0 || globalTextButtonYes.equalsIgnoreCase("null") )
      globalTextButtonYes = "Yes";
  }




  /**
   * Fills every global colour, the font and every caption from configUIHT. Each parser catches its
   * own failures, so one bad entry is logged and the remaining entries are still read. The order
   * of the calls only affects the order of the log lines. Call this after setConfigUIHT and before
   * layoutMake, which reads the parsed values.
   */
  public void doInit()
  {
    parseGlobalColorBackground( configUIHT );
    parseGlobalColorBackgroundHighlight( configUIHT );
    parseGlobalColorBackgroundShadow( configUIHT );
    parseGlobalColorForeground( configUIHT );
    parseGlobalColorInfoBackground( configUIHT );
    parseGlobalColorInfoBackgroundHighlight( configUIHT );
    parseGlobalColorInfoBackgroundShadow( configUIHT );
    parseGlobalColorPanelLineLight( configUIHT );
    parseGlobalColorPanelLineShadow( configUIHT );
    parseGlobalColorPanelLineText( configUIHT );
    parseGlobalColorTextFieldBackground( configUIHT );
    parseGlobalColorTextFieldForeground( configUIHT );
    parseGlobalColorTextFieldWarningBackground( configUIHT );
    parseGlobalColorWarningBackground( configUIHT );
    parseGlobalFont( configUIHT );
    parseGlobalTextButtonBrowse( configUIHT );
    parseGlobalTextButtonCancel( configUIHT );
    parseGlobalTextButtonClear( configUIHT );
    parseGlobalTextButtonCopy( configUIHT );
    parseGlobalTextButtonCreate( configUIHT );
    parseGlobalTextButtonDelete( configUIHT );
    parseGlobalTextButtonLoad( configUIHT );
    parseGlobalTextButtonNo( configUIHT );
    parseGlobalTextButtonOk( configUIHT );
    parseGlobalTextButtonSave( configUIHT );
    parseGlobalTextButtonSelect( configUIHT );
    parseGlobalTextButtonUpdate( configUIHT );
    parseGlobalTextButtonYes( configUIHT );
  }


  /**
   * Drops the references this panel holds so they can be released. After close, the colours, font
   * and captions are null again. doInit would then need a new setConfigUIHT call before it can
   * run, because configUIHT is cleared here as well.
   */
  public void close()
  {
    configUIHT = null;
    codeBase = null;
    statMgr = null;
    analysisFrame = null;
    globalColorBackground = null;
    globalColorBackgroundHighlight = null;
    globalColorBackgroundShadow = null;
    globalColorForeground = null;
    globalColorInfoBackground = null;
    globalColorInfoBackgroundHighlight = null;
    globalColorInfoBackgroundShadow = null;
    globalColorPanelLineLight = null;
    globalColorPanelLineShadow = null;
    globalColorPanelLineText = null;
    globalColorTextFieldBackground = null;
    globalColorTextFieldForeground = null;
    globalColorTextFieldWarningBackground = null;
    globalColorWarningBackground = null;
    globalFont = null;
    globalTextButtonBrowse = null;
    globalTextButtonCancel = null;
    globalTextButtonClear = null;
    globalTextButtonCopy = null;
    globalTextButtonCreate = null;
    globalTextButtonDelete = null;
    globalTextButtonLoad = null;
    globalTextButtonOk = null;
    globalTextButtonNo = null;
    globalTextButtonSave = null;
    globalTextButtonSelect = null;
    globalTextButtonUpdate = null;
    globalTextButtonYes = null;
    // The loggers are cleared last, so any method still running after this point has no logger to
    // write to.
    errorLog = null;
    infoLog = null;
  }


  /**
   * Applies the parsed global colours and font to this panel. When a value failed to parse it is
   * still null here, and Swing then lets the panel inherit that property from its parent.
   */
  protected void layoutMake()
  {
    setBackground( globalColorBackground );
    setForeground( globalColorForeground );
    setFont( globalFont );
  }


  /**
   * Only defers to JPanel, which paints the background in the colour set by layoutMake.
   */
  @Override
  public void paintComponent( Graphics g )
  {
    super.paintComponent(g);
  }
  
  
}
