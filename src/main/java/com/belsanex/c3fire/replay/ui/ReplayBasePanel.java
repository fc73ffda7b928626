/*
 * A base Swing panel for the replay screens. Callers hand it shared objects through setters, and
 * doInit then reads colours, a font and button labels from the UI config table into protected
 * fields that subclasses use when they build their widgets. layoutMake applies the background,
 * foreground and font to this panel, so it must run after doInit. The configuration table and
 * errorLog must be in place before doInit. Colour and font failures are logged and leave the field
 * as it was. Label failures fall back to English defaults. close drops the references and values
 * so the panel can be released.
 */
package com.belsanex.c3fire.replay.ui;

import com.belsanex.c3fire.replay.ReplayMgr;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JPanel;

/**
 * JPanel is Serializable, and no serialVersionUID is declared, so the compiler warning is silenced
 * here.
 */
@SuppressWarnings("serial")
public class ReplayBasePanel extends JPanel
{
  /**
   * Nothing in this class assigns errorLog. It must be set before doInit whenever a config value
   * may be missing or malformed, because every catch block below calls it. Being transient, it is
   * not serialized and is null after deserialization.
   */
  protected transient Logger         errorLog;
  protected transient Logger         infoLog;
  protected Hashtable configHT;
  /**
   * This table is the source of every colour, font and label value read in this class. Values are
   * cast to String, so a value of any other type fails the cast and is logged like a missing key.
   */
  protected Hashtable configUIHT;
  protected URL                      codeBase;
  protected ReplayMgr          replayMgr;
  protected ReplayFrame        replayFrame;
  /**
   * Each colour stays null until its parser decodes it. A later doInit that fails for a key leaves
   * the earlier colour in place rather than clearing it.
   */
  protected Color                    globalColorBackground;
  protected Color                    globalColorBackgroundHighlight;
  protected Color                    globalColorBackgroundShadow;
  protected Color                    globalColorForeground;
  protected Color                    globalColorWarningBackground;
  protected Color                    globalColorInfoBackground;
  protected Color                    globalColorInfoBackgroundHighlight;
  protected Color                    globalColorInfoBackgroundShadow;
  protected Color                    globalColorPanelLineLight;
  protected Color                    globalColorPanelLineShadow;
  protected Color                    globalColorPanelLineText;
  protected Color                    globalColorTextFieldBackground;
  protected Color                    globalColorTextFieldWarningBackground;
  protected Color                    globalColorTextFieldForeground;

  public ReplayBasePanel()
  {
    super();
  }

  public void setConfigHT(Hashtable lConfigHT)
  {
    configHT = lConfigHT;
  }   

  /**
   * doInit reads this field instead of taking a parameter, so this setter has to be called first.
   */
  public void setConfigUIHT(Hashtable lConfigUIHT)
  {
    configUIHT = lConfigUIHT;
  }   

  public void setCodeBase(URL lCodeBase)
  {
    codeBase = lCodeBase;  
  }

  /**
   * Stores the replay manager.
   */
  public void setReplayMgr(ReplayMgr  lReplayMgr)
  {
    replayMgr = lReplayMgr;  
  }

  public void setReplayFrame(ReplayFrame lReplayFrame)
  {
    replayFrame = lReplayFrame;  
  }

  /**
   * The fourteen colour parsers share one shape: look up one key, decode it, and on any failure
   * log it and leave the field untouched. The configUIHT parameter shadows the field of the same
   * name, but doInit passes that field in, so both refer to the same table.
   */
  private void parseGlobalColorBackground(Hashtable configUIHT)
  {
    try {
      // Color.decode goes through Integer.decode, so "#336699", "0x336699" and the decimal
      // "3368601" all yield RGB (51, 102, 153). The result is always fully opaque, because decode
      // takes no alpha.
      globalColorBackground = 
          Color.decode((String)configUIHT.get("GlobalColorBackground"));
    } catch (NumberFormatException   nfe) { 
      errorLog.severe("Unable to decode valuepair 'GlobalColorBackground' in user interface config file.");
    } catch (Exception  nfe) { 
      errorLog.severe("Unable to get variable 'GlobalColorBackground' in user interface config file.");
    }
  }

  /**
   * Uses the same lookup, decode and log pattern as the background colour, under its own key.
   */
  private void parseGlobalColorBackgroundHighlight(Hashtable configUIHT)
  {
    try {
      globalColorBackgroundHighlight = 
          Color.decode((String)configUIHT.get("GlobalColorBackgroundHighlight"));
    } catch (NumberFormatException   nfe) { 
      errorLog.severe("Unable to decode valuepair 'GlobalColorBackgroundHighlight' in user interface config file.");
    } catch (Exception  nfe) { 
      errorLog.severe("Unable to get variable 'GlobalColorBackgroundHighlight' in user interface config file.");
    }
  }

  private void parseGlobalColorBackgroundShadow(Hashtable configUIHT)
  {
    try {
      globalColorBackgroundShadow = 
          Color.decode((String)configUIHT.get("GlobalColorBackgroundShadow"));
    } catch (NumberFormatException   nfe) { 
      errorLog.severe("Unable to decode valuepair 'GlobalColorBackgroundShadow' in user interface config file.");
    } catch (Exception  nfe) { 
      errorLog.severe("Unable to get variable 'GlobalColorBackgroundShadow' in user interface config file.");
    }
  }

  private void parseGlobalColorForeground(Hashtable configUIHT)
  {
    try {
      globalColorForeground =  
          Color.decode((String)configUIHT.get("GlobalColorForeground"));
    } catch (NumberFormatException   nfe) { 
      errorLog.severe("Unable to decode valuepair 'GlobalColorForeground' in user interface config file.");
    } catch (Exception  nfe) { 
      errorLog.severe("Unable to get variable 'GlobalColorForeground' in user interface config file.");
    }
  }

  /**
   * This parser is declared mid-list but called last by doInit. The order is harmless because each
   * parser writes only its own field.
   */
  private void parseGlobalColorWarningBackground(Hashtable configUIHT)
  {
    try {
      globalColorWarningBackground = 
          Color.decode((String)configUIHT.get("GlobalColorWarningBackground"));
    } catch (NumberFormatException   nfe) { 
      errorLog.severe("Unable to decode valuepair 'GlobalColorWarningBackground' in user interface config file.");
    } catch (Exception  nfe) { 
      errorLog.severe("Unable to get variable 'GlobalColorWarningBackground' in user interface config file.");
    }
  }


  /**
   * The three info colours are parsed independently, so a bad highlight value does not stop the
   * shadow from being set.
   */
  private void parseGlobalColorInfoBackground(Hashtable configUIHT)
  {
    try {
      globalColorInfoBackground = 
          Color.decode((String)configUIHT.get("GlobalColorInfoBackground"));
    } catch (NumberFormatException   nfe) { 
      errorLog.severe("Unable to decode valuepair 'GlobalColorInfoBackground' in user interface config file.");
    } catch (Exception  nfe) { 
      errorLog.severe("Unable to get variable 'GlobalColorInfoBackground' in user interface config file.");
    }
  }

  private void parseGlobalColorInfoBackgroundHighlight(Hashtable configUIHT)
  {
    try {
      globalColorInfoBackgroundHighlight = 
          Color.decode((String)configUIHT.get("GlobalColorInfoBackgroundHighlight"));
    } catch (NumberFormatException   nfe) { 
      errorLog.severe("Unable to decode valuepair 'GlobalColorInfoBackgroundHighlight' in user interface config file.");
    } catch (Exception  nfe) { 
      errorLog.severe("Unable to get variable 'GlobalColorInfoBackgroundHighlight' in user interface config file.");
    }
  }

  private void parseGlobalColorInfoBackgroundShadow(Hashtable configUIHT)
  {
    try {
      globalColorInfoBackgroundShadow = 
          Color.decode((String)configUIHT.get("GlobalColorInfoBackgroundShadow"));
    } catch (NumberFormatException   nfe) { 
      errorLog.severe("Unable to decode valuepair 'GlobalColorInfoBackgroundShadow' in user interface config file.");
    } catch (Exception  nfe) { 
      errorLog.severe("Unable to get variable 'GlobalColorInfoBackgroundShadow' in user interface config file.");
    }
  }

  /**
   * Supplies one of the three panel line colours (light, shadow, text), which are separate fields
   * that subclasses read after doInit.
   */
  private void parseGlobalColorPanelLineLight(Hashtable configUIHT)
  {
    try {
      globalColorPanelLineLight = 
          Color.decode((String)configUIHT.get("GlobalColorPanelLineLight"));
    } catch (NumberFormatException   nfe) { 
      errorLog.severe("Unable to decode valuepair 'GlobalColorPanelLineLight' in user interface config file.");
    } catch (Exception  nfe) { 
      errorLog.severe("Unable to get variable 'GlobalColorPanelLineLight' in user interface config file.");
    }
  }

  private void parseGlobalColorPanelLineShadow(Hashtable configUIHT)
  {
    try {
      globalColorPanelLineShadow = 
          Color.decode((String)configUIHT.get("GlobalColorPanelLineShadow"));
    } catch (NumberFormatException   nfe) { 
      errorLog.severe("Unable to decode valuepair 'GlobalColorPanelLineShadow' in user interface config file.");
    } catch (Exception  nfe) { 
      errorLog.severe("Unable to get variable 'GlobalColorPanelLineShadow' in user interface config file.");
    }
  }


  private void parseGlobalColorPanelLineText(Hashtable configUIHT)
  {
    try {
      globalColorPanelLineText = 
          Color.decode((String)configUIHT.get("GlobalColorPanelLineText"));
    } catch (NumberFormatException   nfe) { 
      errorLog.severe("Unable to decode valuepair 'GlobalColorPanelLineText' in user interface config file.");
    } catch (Exception  nfe) { 
      errorLog.severe("Unable to get variable 'GlobalColorPanelLineText' in user interface config file.");
    }
  }


  /**
   * The three text-field colours follow the same rules. On failure, a field keeps its previous
   * value, which is null before the first successful doInit.
   */
  private void parseGlobalColorTextFieldBackground(Hashtable configUIHT)
  {
    try {
      globalColorTextFieldBackground = 
          Color.decode((String)configUIHT.get("GlobalColorTextFieldBackground"));
    } catch (NumberFormatException   nfe) { 
      errorLog.severe("Unable to decode valuepair 'GlobalColorTextFieldBackground' in user interface config file.");
    } catch (Exception  nfe) { 
      errorLog.severe("Unable to get variable 'GlobalColorTextFieldBackground' in user interface config file.");
    }
  }
  
  private void parseGlobalColorTextFieldWarningBackground(Hashtable configUIHT)
  {
    try {
      globalColorTextFieldWarningBackground = 
          Color.decode((String)configUIHT.get("GlobalColorTextFieldWarningBackground"));
    } catch (NumberFormatException   nfe) { 
      errorLog.severe("Unable to decode valuepair 'GlobalColorTextFieldWarningBackground' in user interface config file.");
    } catch (Exception  nfe) { 
      errorLog.severe("Unable to get variable 'GlobalColorTextFieldWarningBackground' in user interface config file.");
    }
  }

  private void parseGlobalColorTextFieldForeground(Hashtable configUIHT)
  {
    try {
      globalColorTextFieldForeground = 
          Color.decode((String)configUIHT.get("GlobalColorTextFieldForeground"));
    } catch (NumberFormatException   nfe) { 
      errorLog.severe("Unable to decode valuepair 'GlobalColorTextFieldForeground' in user interface config file.");
    } catch (Exception  nfe) { 
      errorLog.severe("Unable to get variable 'GlobalColorTextFieldForeground' in user interface config file.");
    }
  }

  /**
   * Starts as null. If parseGlobalFont fails, layoutMake passes null to setFont, and the panel
   * then takes its font from its parent container.
   */
  protected Font                     globalFont = 
      null;
  /**
   * Unlike the colours, each label field is guaranteed non-null and non-empty once doInit has run,
   * because its parser substitutes a default.
   */
  protected String                   globalTextButtonBrowse;
  protected String                   globalTextButtonCancel;
  protected String                   globalTextButtonClear;
  protected String                   globalTextButtonCopy;
  protected String                   globalTextButtonCreate;
  protected String                   globalTextButtonDelete;
  protected String                   globalTextButtonLoad;
  protected String                   globalTextButtonNo;
  protected String                   globalTextButtonOk;
  protected String                   globalTextButtonSave;
  protected String                   globalTextButtonSelect;
  protected String                   globalTextButtonUpdate;
  protected String                   globalTextButtonYes;

  /**
   * Builds a plain-style font from two keys, a family name and a size. Both keys are read in one
   * expression, so a failure in either one skips the assignment.
   */
  private void parseGlobalFont(Hashtable configUIHT)
  {
    try {
      // With name "Dialog" and size "12", this gives a 12-point plain Dialog font. A size of
      // "12.5", "12pt" or a missing size makes the Integer constructor throw
      // NumberFormatException.
      globalFont  = 
          new Font((String)configUIHT.get("GlobalFontName"), 
              Font.PLAIN,
              new Integer((String)configUIHT.get("GlobalFontSize")).
              intValue());
    } catch (Exception e) {
      // This failure is logged at warning level rather than severe, and the earlier globalFont is
      // kept.
      errorLog.warning("Unable to parse 'GlobalFontName' or 'GlobalFontSize'.");
    }
  }

  /**
   * The thirteen label parsers share one shape: fetch a string, then replace a null, empty or
   * literal "null" value with an English default. They read from the same UI table as the colours.
   */
  private void parseGlobalTextButtonBrowse(Hashtable configUIHT)
  {
    try {
      // Only a cast happens here, so a missing key yields null without any exception. The catch
      // branches are reached only when the table itself is null or the value is not a String.
      globalTextButtonBrowse = (String)configUIHT.get("GlobalTextButtonBrowse");
    } catch (NumberFormatException e) {
      errorLog.severe("Unable to decode valuepair 'GlobalTextButtonBrowse' in language config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'GlobalTextButtonBrowse' in language config file.");
    }

    // The check is case-insensitive, so "NULL" or "Null" become "Browse", as does "". A single
    // space has length 1 and is kept as the label.
    if ((globalTextButtonBrowse == null) ||
        (globalTextButtonBrowse.length() == 0) ||
        (globalTextButtonBrowse.equalsIgnoreCase("null"))) {

      // The English default guarantees buttons never get an empty caption, even when the language
      // data lacks this key.
      globalTextButtonBrowse = "Browse";
    }
  }

  private void parseGlobalTextButtonCancel(Hashtable configUIHT)
  {
    try {
      globalTextButtonCancel = (String)configUIHT.get("GlobalTextButtonCancel");
    } catch (NumberFormatException e) {
      errorLog.severe("Unable to decode valuepair 'GlobalTextButtonCancel' in language config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'GlobalTextButtonCancel' in language config file.");
    }

    if ((globalTextButtonCancel == null) ||
        (globalTextButtonCancel.length() == 0) ||
        (globalTextButtonCancel.equalsIgnoreCase("null"))) {

      globalTextButtonCancel = "Cancel";
    }
  }

  /**
   * This parser falls back to "Clear" under the same three conditions.
   */
  private void parseGlobalTextButtonClear(Hashtable configUIHT)
  {
    try {
      globalTextButtonClear = (String)configUIHT.get("GlobalTextButtonClear");
    } catch (NumberFormatException e) {
      errorLog.severe("Unable to decode valuepair 'GlobalTextButtonClear' in language config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'GlobalTextButtonClear' in language config file.");
    }

    if ((globalTextButtonClear == null) ||
        (globalTextButtonClear.length() == 0) ||
        (globalTextButtonClear.equalsIgnoreCase("null"))) {

      globalTextButtonClear = "Clear";
    }
  }

  private void parseGlobalTextButtonCopy(Hashtable configUIHT)
  {
    try {
      globalTextButtonCopy = (String)configUIHT.get("GlobalTextButtonCopy");
    } catch (NumberFormatException e) {
      errorLog.severe("Unable to decode valuepair 'GlobalTextButtonCopy' in language config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'GlobalTextButtonCopy' in language config file.");
    }

    if ((globalTextButtonCopy == null) ||
        (globalTextButtonCopy.length() == 0) ||
        (globalTextButtonCopy.equalsIgnoreCase("null"))) {

      globalTextButtonCopy = "Copy";
    }
  }

  private void parseGlobalTextButtonCreate(Hashtable configUIHT)
  {
    try {
      globalTextButtonCreate = (String)configUIHT.get("GlobalTextButtonCreate");
    } catch (NumberFormatException e) {
      errorLog.severe("Unable to decode valuepair 'GlobalTextButtonCreate' in language config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'GlobalTextButtonCreate' in language config file.");
    }

    if ((globalTextButtonCreate == null) ||
        (globalTextButtonCreate.length() == 0) ||
        (globalTextButtonCreate.equalsIgnoreCase("null"))) {

      globalTextButtonCreate = "Create";
    }
  }

  /**
   * Because get returns null for a missing key, a later doInit without this key resets the label
   * to "Delete" rather than keeping an earlier translation.
   */
  private void parseGlobalTextButtonDelete(Hashtable configUIHT)
  {
    try {
      globalTextButtonDelete = (String)configUIHT.get("GlobalTextButtonDelete");
    } catch (NumberFormatException e) {
      errorLog.severe("Unable to decode valuepair 'GlobalTextButtonDelete' in language config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'GlobalTextButtonDelete' in language config file.");
    }

    if ((globalTextButtonDelete == null) ||
        (globalTextButtonDelete.length() == 0) ||
        (globalTextButtonDelete.equalsIgnoreCase("null"))) {

      globalTextButtonDelete = "Delete";
    }
  }

  private void parseGlobalTextButtonLoad(Hashtable configUIHT)
  {
    try {
      globalTextButtonLoad = (String)configUIHT.get("GlobalTextButtonLoad");
    } catch (NumberFormatException e) {
      errorLog.severe("Unable to decode valuepair 'GlobalTextButtonLoad' in language config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'GlobalTextButtonLoad' in language config file.");
    }

    if ((globalTextButtonLoad == null) ||
        (globalTextButtonLoad.length() == 0) ||
        (globalTextButtonLoad.equalsIgnoreCase("null"))) {

      globalTextButtonLoad = "Load";
    }
  }

  /**
   * The "No" and "Yes" labels are parsed separately, so one can be translated while the other
   * falls back.
   */
  private void parseGlobalTextButtonNo(Hashtable configUIHT)
  {
    try {
      globalTextButtonNo = (String)configUIHT.get("GlobalTextButtonNo");
    } catch (NumberFormatException e) {
      errorLog.severe("Unable to decode valuepair 'GlobalTextButtonNo' in language config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'GlobalTextButtonNo' in language config file.");
    }

    if ((globalTextButtonNo == null) ||
        (globalTextButtonNo.length() == 0) ||
        (globalTextButtonNo.equalsIgnoreCase("null"))) {

      globalTextButtonNo = "No";
    }
  }

  /**
   * The default caption is spelled "Ok", exactly as written below.
   */
  private void parseGlobalTextButtonOk(Hashtable configUIHT)
  {
    try {
      globalTextButtonOk = (String)configUIHT.get("GlobalTextButtonOk");
    } catch (NumberFormatException e) {
      errorLog.severe("Unable to decode valuepair 'GlobalTextButtonOk' in language config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'GlobalTextButtonOk' in language config file.");
    }

    if ((globalTextButtonOk == null) ||
        (globalTextButtonOk.length() == 0) ||
        (globalTextButtonOk.equalsIgnoreCase("null"))) {

      globalTextButtonOk = "Ok";
    }
  }

  private void parseGlobalTextButtonSave(Hashtable configUIHT)
  {
    try {
      globalTextButtonSave = (String)configUIHT.get("GlobalTextButtonSave");
    } catch (NumberFormatException e) {
      errorLog.severe("Unable to decode valuepair 'GlobalTextButtonSave' in language config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'GlobalTextButtonSave' in language config file.");
    }

    if ((globalTextButtonSave == null) ||
        (globalTextButtonSave.length() == 0) ||
        (globalTextButtonSave.equalsIgnoreCase("null"))) {

      globalTextButtonSave = "Save";
    }
  }

  private void parseGlobalTextButtonSelect(Hashtable configUIHT)
  {
    try {
      globalTextButtonSelect = (String)configUIHT.get("GlobalTextButtonSelect");
    } catch (NumberFormatException e) {
      errorLog.severe("Unable to decode valuepair 'GlobalTextButtonSelect' in language config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'GlobalTextButtonSelect' in language config file.");
    }

    if ((globalTextButtonSelect == null) ||
        (globalTextButtonSelect.length() == 0) ||
        (globalTextButtonSelect.equalsIgnoreCase("null"))) {

      globalTextButtonSelect = "Select";
    }
  }

  /**
   * This parser falls back to "Update".
   */
  private void parseGlobalTextButtonUpdate(Hashtable configUIHT)
  {
    try {
      globalTextButtonUpdate = (String)configUIHT.get("GlobalTextButtonUpdate");
    } catch (NumberFormatException e) {
      errorLog.severe("Unable to decode valuepair 'GlobalTextButtonUpdate' in language config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'GlobalTextButtonUpdate' in language config file.");
    }

    if ((globalTextButtonUpdate == null) ||
        (globalTextButtonUpdate.length() == 0) ||
        (globalTextButtonUpdate.equalsIgnoreCase("null"))) {

      globalTextButtonUpdate = "Update";
    }
  }

  /**
   * This parser falls back to "Yes". It is the last label parser doInit calls.
   */
  private void parseGlobalTextButtonYes(Hashtable configUIHT)
  {
    try {
      globalTextButtonYes = (String)configUIHT.get("GlobalTextButtonYes");
    } catch (NumberFormatException e) {
      errorLog.severe("Unable to decode valuepair 'GlobalTextButtonYes' in language config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'GlobalTextButtonYes' in language config file.");
    }

    if ((globalTextButtonYes == null) ||
        (globalTextButtonYes.length() == 0) ||
        (globalTextButtonYes.equalsIgnoreCase("null"))) {

      globalTextButtonYes = "Yes";
    }
  }

  /**
   * Fills all colour, font and label fields from configUIHT. If configUIHT is null, every colour
   * logs a severe "Unable to get" message, the font logs a warning, and every label takes its
   * English default.
   */
  public void doInit()
  {
    // Each call is independent and catches its own exceptions, so one bad key never stops the
    // remaining fields from being read.
    parseGlobalColorBackground(configUIHT);
    parseGlobalColorBackgroundHighlight(configUIHT);
    parseGlobalColorBackgroundShadow(configUIHT);
    parseGlobalColorForeground(configUIHT);
    parseGlobalColorInfoBackground(configUIHT);
    parseGlobalColorInfoBackgroundHighlight(configUIHT);
    parseGlobalColorInfoBackgroundShadow(configUIHT);
    parseGlobalColorPanelLineLight(configUIHT);
    parseGlobalColorPanelLineShadow(configUIHT);
    parseGlobalColorPanelLineText(configUIHT);
    parseGlobalColorTextFieldBackground(configUIHT);
    parseGlobalColorTextFieldForeground(configUIHT);
    parseGlobalColorTextFieldWarningBackground(configUIHT);
    parseGlobalColorWarningBackground(configUIHT);

    // The font is parsed from the same table just before the labels. layoutMake depends on this
    // font and the two global colours being set here.
    parseGlobalFont(configUIHT);
    parseGlobalTextButtonBrowse(configUIHT);
    parseGlobalTextButtonCancel(configUIHT);
    parseGlobalTextButtonClear(configUIHT);
    parseGlobalTextButtonCopy(configUIHT);
    parseGlobalTextButtonCreate(configUIHT);
    parseGlobalTextButtonDelete(configUIHT);
    parseGlobalTextButtonLoad(configUIHT);
    parseGlobalTextButtonNo(configUIHT);
    parseGlobalTextButtonOk(configUIHT);
    parseGlobalTextButtonSave(configUIHT);
    parseGlobalTextButtonSelect(configUIHT);
    parseGlobalTextButtonUpdate(configUIHT);
    parseGlobalTextButtonYes(configUIHT);
  }


  /**
   * Drops references to the shared manager, frame, config table and all parsed values so the panel
   * does not keep them alive after it is discarded.
   */
  public void close()
  {
    // After this runs, doInit reads a null table. Calling it again without a fresh setConfigUIHT
    // resets every label to its default and logs failures for all colours and the font.
    configUIHT                         = null;
    codeBase                           = null;
    replayMgr                          = null;
    replayFrame                        = null;
    globalColorBackground              = null;
    globalColorBackgroundHighlight     = null;
    globalColorBackgroundShadow        = null;
    globalColorForeground              = null;
    globalColorInfoBackground          = null;
    globalColorInfoBackgroundHighlight = null;
    globalColorInfoBackgroundShadow    = null;
    globalColorPanelLineLight          = null;
    globalColorPanelLineShadow         = null;
    globalColorPanelLineText           = null;
    globalColorTextFieldBackground     = null;
    globalColorTextFieldForeground     = null;
    globalColorTextFieldWarningBackground = null;
    globalColorWarningBackground       = null;
    globalFont                         = null;
    globalTextButtonBrowse             = null;
    globalTextButtonCancel             = null;
    globalTextButtonClear              = null;
    globalTextButtonCopy               = null;
    globalTextButtonCreate             = null;
    globalTextButtonDelete             = null;
    globalTextButtonLoad               = null;
    globalTextButtonOk                 = null;
    globalTextButtonNo                 = null;
    globalTextButtonSave               = null;
    globalTextButtonSelect             = null;
    globalTextButtonUpdate             = null;
    globalTextButtonYes                = null;
    // The loggers are cleared last. Any later doInit needs errorLog reassigned first, since the
    // colour parsers call it on failure.
    errorLog                           = null;
    infoLog                            = null;
  }

  /**
   * Applies the parsed look to this panel. Any value that failed to parse is passed as null, and
   * Swing then inherits that property from the parent container.
   */
  protected void layoutMake()
  {
    setBackground(globalColorBackground);
    setForeground(globalColorForeground);
    // A null globalFont here, left when parseGlobalFont failed, makes the panel use its parent's
    // font.
    setFont(globalFont);
  }
  
  @Override
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
  }
 
}
