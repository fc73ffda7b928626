/*
 * Holds shared references for a log-file analysis panel and turns string entries of the
 * user-interface config table into colors, a font and button captions, which it keeps in protected
 * fields. The setters only store the config tables, code base, log file manager, analysis frame
 * and process output. doInit then runs the parse methods, and each reads one key from configUIHT,
 * so setConfigUIHT must be called first. layoutMake copies the background, foreground and font
 * fields onto the panel, so it only has an effect after doInit. close drops the parsed values and
 * most of the references.
 */
package com.belsanex.c3fire.analysis.logFile.ui;

import com.belsanex.c3fire.analysis.logFile.LogFileMgr;
import com.belsanex.c3fire.analysis.ui.AnalysisFrame;
import com.belsanex.c3fire.analysis.ui.ProcessInterface;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JPanel;

public class LogFileBasePanel extends JPanel {

  protected Hashtable         configHT;
  /**
   * Source of every value that doInit parses: keys such as "GlobalColorBackground" or
   * "GlobalTextButtonOk" map to String values, and the button captions are read from this same
   * table.
   */
  protected Hashtable         configUIHT;
  protected URL               codeBase;
  protected LogFileMgr        logFileMgr;
  protected AnalysisFrame     analysisFrame;
  /**
   * Process output handle, stored under the name processOutput although its setter is
   * setProcessInterface.
   */
  protected ProcessInterface  processOutput;

  /**
   * Like the other setters, this only stores the reference; no value is parsed or checked until
   * doInit runs.
   */
  public void setConfigHT(Hashtable configHT) {
    this.configHT = configHT;
  }

  public void setConfigUIHT(Hashtable configUIHT) {
    this.configUIHT = configUIHT;
  }

  public void setCodeBase(URL codeBase) {
    this.codeBase = codeBase;
  }

  public void setLogFileMgr(LogFileMgr logFileMgr) {
    this.logFileMgr = logFileMgr;
  }

  public void setAnalysisFrame(AnalysisFrame analysisFrame) {
    this.analysisFrame = analysisFrame;
  }

  public void setProcessInterface(ProcessInterface processOutput) {
    this.processOutput = processOutput;
  }

  protected Color     globalColorBackground;
  protected Color     globalColorBackgroundHighlight;
  protected Color     globalColorBackgroundShadow;
  protected Color     globalColorForeground;
  protected Color     globalColorWarningBackground;
  protected Color     globalColorInfoBackground;
  protected Color     globalColorInfoBackgroundHighlight;
  protected Color     globalColorInfoBackgroundShadow;
  protected Color     globalColorPanelLineLight;
  protected Color     globalColorPanelLineShadow;
  protected Color     globalColorPanelLineText;
  protected Color     globalColorTextFieldBackground;
  protected Color     globalColorTextFieldWarningBackground;
  protected Color     globalColorTextFieldForeground;

  /**
   * Decodes the "GlobalColorBackground" entry with Color.decode, which accepts the forms
   * Integer.decode takes, so "#336699" or "0x336699" gives red 51, green 102 and blue 153. On any
   * failure the field keeps its previous value, which is null before the first successful call.
   */
  private void parseGlobalColorBackground(Hashtable configUIHT, Logger traceLog, Logger errorLog) {
    try {
      globalColorBackground = Color.decode ((String)configUIHT.get("GlobalColorBackground"));
    } catch (NumberFormatException nfe) {
      // A NumberFormatException means the entry exists but is not a number, such as "#GG0000".
      errorLog.severe("Unable to decode valuepair 'GlobalColorBackground' in user interface config file.");
    } catch (Exception e) {
      // A missing key gives null, which Color.decode rejects with a NullPointerException; that
      // case, a null configUIHT and a non-String value all land here.
      errorLog.severe("Unable to get variable 'GlobalColorBackground' in user interface config file.");
    }
  }

  /**
   * Uses the same scheme for "GlobalColorBackgroundHighlight": "#FFFFFF" decodes to white, while a
   * malformed or absent entry is only logged and leaves the field unchanged.
   */
  private void parseGlobalColorBackgroundHighlight(Hashtable configUIHT, Logger traceLog, Logger errorLog) {
    try {
      globalColorBackgroundHighlight = Color.decode ((String)configUIHT.get("GlobalColorBackgroundHighlight"));
    } catch (NumberFormatException nfe) {
      errorLog.severe("Unable to decode valuepair 'GlobalColorBackgroundHighlight' in user interface config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'GlobalColorBackgroundHighlight' in user interface config file.");
    }
  }

  /**
   * Reads "GlobalColorBackgroundShadow"; a decimal entry also works, so "8421504" is 0x808080, a
   * mid grey with all three channels at 128.
   */
  private void parseGlobalColorBackgroundShadow(Hashtable configUIHT, Logger traceLog, Logger errorLog) {
    try {
      globalColorBackgroundShadow = Color.decode ((String)configUIHT.get("GlobalColorBackgroundShadow"));
    } catch (NumberFormatException nfe) {
      errorLog.severe("Unable to decode valuepair 'GlobalColorBackgroundShadow' in user interface config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'GlobalColorBackgroundShadow' in user interface config file.");
    }
  }

  /**
   * Reads "GlobalColorForeground", which layoutMake later passes to setForeground; "#000000" gives
   * black.
   */
  private void parseGlobalColorForeground(Hashtable configUIHT, Logger traceLog, Logger errorLog) {
    try {
      globalColorForeground = Color.decode ((String)configUIHT.get("GlobalColorForeground"));
    } catch (NumberFormatException nfe) {
      errorLog.severe("Unable to decode valuepair 'GlobalColorForeground' in user interface config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'GlobalColorForeground' in user interface config file.");
    }
  }

  /**
   * Reads "GlobalColorWarningBackground"; only the low 24 bits become the color, so the decoded
   * color is always opaque, with alpha 255.
   */
  private void parseGlobalColorWarningBackground(Hashtable configUIHT, Logger traceLog, Logger errorLog) {
    try {
      globalColorWarningBackground = Color.decode ((String)configUIHT.get("GlobalColorWarningBackground"));
    } catch (NumberFormatException nfe) {
      errorLog.severe("Unable to decode valuepair 'GlobalColorWarningBackground' in user interface config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'GlobalColorWarningBackground' in user interface config file.");
    }
  }

  /**
   * Reads "GlobalColorInfoBackground"; an octal entry with a leading zero, such as "0177", is read
   * as 127, which gives red 0, green 0 and blue 127.
   */
  private void parseGlobalColorInfoBackground(Hashtable configUIHT, Logger traceLog, Logger errorLog) {
    try {
      globalColorInfoBackground = Color.decode ((String)configUIHT.get("GlobalColorInfoBackground"));
    } catch (NumberFormatException nfe) {
      errorLog.severe("Unable to decode valuepair 'GlobalColorInfoBackground' in user interface config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'GlobalColorInfoBackground' in user interface config file.");
    }
  }

  /**
   * Reads "GlobalColorInfoBackgroundHighlight"; failures here are logged at severe level, unlike
   * the font, which only logs a warning.
   */
  private void parseGlobalColorInfoBackgroundHighlight(Hashtable configUIHT, Logger traceLog, Logger errorLog) {
    try {
      globalColorInfoBackgroundHighlight = Color.decode ((String)configUIHT.get("GlobalColorInfoBackgroundHighlight"));
    } catch (NumberFormatException nfe) {
      errorLog.severe("Unable to decode valuepair 'GlobalColorInfoBackgroundHighlight' in user interface config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'GlobalColorInfoBackgroundHighlight' in user interface config file.");
    }
  }

  /**
   * Reads "GlobalColorInfoBackgroundShadow"; Integer.decode accepts a leading minus sign, so "-1"
   * is 0xFFFFFFFF, every channel masks to 255, and the result is white.
   */
  private void parseGlobalColorInfoBackgroundShadow(Hashtable configUIHT, Logger traceLog, Logger errorLog) {
    try {
      globalColorInfoBackgroundShadow = Color.decode ((String)configUIHT.get("GlobalColorInfoBackgroundShadow"));
    } catch (NumberFormatException nfe) {
      errorLog.severe("Unable to decode valuepair 'GlobalColorInfoBackgroundShadow' in user interface config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'GlobalColorInfoBackgroundShadow' in user interface config file.");
    }
  }

  /**
   * Reads "GlobalColorPanelLineLight"; the field stays null if the key is absent, so code that
   * draws with it must allow for null.
   */
  private void parseGlobalColorPanelLineLight(Hashtable configUIHT, Logger traceLog, Logger errorLog) {
    try {
      globalColorPanelLineLight = Color.decode ((String)configUIHT.get("GlobalColorPanelLineLight"));
    } catch (NumberFormatException nfe) {
      errorLog.severe("Unable to decode valuepair 'GlobalColorPanelLineLight' in user interface config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'GlobalColorPanelLineLight' in user interface config file.");
    }
  }

  /**
   * Reads "GlobalColorPanelLineShadow"; surrounding spaces are not trimmed, so " #000000" fails
   * with a NumberFormatException.
   */
  private void parseGlobalColorPanelLineShadow(Hashtable configUIHT, Logger traceLog, Logger errorLog) {
    try {
      globalColorPanelLineShadow = Color.decode ((String)configUIHT.get("GlobalColorPanelLineShadow"));
    } catch (NumberFormatException nfe) {
      errorLog.severe("Unable to decode valuepair 'GlobalColorPanelLineShadow' in user interface config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'GlobalColorPanelLineShadow' in user interface config file.");
    }
  }

  /**
   * Reads "GlobalColorPanelLineText"; "#FF0000" gives pure red, with green and blue at zero.
   */
  private void parseGlobalColorPanelLineText(Hashtable configUIHT, Logger traceLog, Logger errorLog) {
    try {
      globalColorPanelLineText = Color.decode ((String)configUIHT.get("GlobalColorPanelLineText"));
    } catch (NumberFormatException nfe) {
      errorLog.severe("Unable to decode valuepair 'GlobalColorPanelLineText' in user interface config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'GlobalColorPanelLineText' in user interface config file.");
    }
  }

  /**
   * Reads "GlobalColorTextFieldBackground"; bits above the lowest 24 are dropped, so "#1FFFFFF"
   * gives the same white as "#FFFFFF".
   */
  private void parseGlobalColorTextFieldBackground(Hashtable configUIHT, Logger traceLog, Logger errorLog) {
    try {
      globalColorTextFieldBackground = Color.decode ((String)configUIHT.get("GlobalColorTextFieldBackground"));
    } catch (NumberFormatException nfe) {
      errorLog.severe("Unable to decode valuepair 'GlobalColorTextFieldBackground' in user interface config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'GlobalColorTextFieldBackground' in user interface config file.");
    }
  }

  /**
   * Reads "GlobalColorTextFieldWarningBackground"; a value beyond the int range, such as
   * "#FFFFFFFFF", makes Integer.decode throw a NumberFormatException, which is logged as a decode
   * failure.
   */
  private void parseGlobalColorTextFieldWarningBackground(Hashtable configUIHT, Logger traceLog, Logger errorLog) {
    try {
      globalColorTextFieldWarningBackground = Color.decode ((String)configUIHT.get("GlobalColorTextFieldWarningBackground"));
    } catch (NumberFormatException nfe) {
      errorLog.severe("Unable to decode valuepair 'GlobalColorTextFieldWarningBackground' in user interface config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'GlobalColorTextFieldWarningBackground' in user interface config file.");
    }
  }

  /**
   * Reads "GlobalColorTextFieldForeground"; a lone "#" has no digits after the prefix and fails
   * with a NumberFormatException.
   */
  private void parseGlobalColorTextFieldForeground(Hashtable configUIHT, Logger traceLog, Logger errorLog) {
    try {
      globalColorTextFieldForeground = Color.decode ((String)configUIHT.get("GlobalColorTextFieldForeground"));
    } catch (NumberFormatException nfe) {
      errorLog.severe("Unable to decode valuepair 'GlobalColorTextFieldForeground' in user interface config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'GlobalColorTextFieldForeground' in user interface config file.");
    }
  }

  /**
   * Starts as null, so if no font can be parsed, layoutMake passes null to setFont and the panel
   * takes its parent's font.
   */
  protected Font      globalFont                        = null;

  protected String    globalTextButtonBrowse;
  protected String    globalTextButtonCancel;
  protected String    globalTextButtonClear;
  protected String    globalTextButtonCopy;
  protected String    globalTextButtonCreate;
  protected String    globalTextButtonDelete;
  protected String    globalTextButtonLoad;
  protected String    globalTextButtonNo;
  protected String    globalTextButtonOk;
  protected String    globalTextButtonSave;
  protected String    globalTextButtonSelect;
  protected String    globalTextButtonUpdate;
  protected String    globalTextButtonYes;

  /**
   * Builds a plain-style font from "GlobalFontName" and "GlobalFontSize"; the name "Dialog" with
   * size "12" gives a 12-point plain Dialog font. The size must be a decimal integer: "12.5", "
   * 12" or a missing key make the Integer constructor throw. That failure is only a warning and
   * leaves globalFont at its previous value, which is null on the first call.
   */
  private void parseGlobalFont(Hashtable configUIHT, Logger traceLog, Logger errorLog) {
    try {
      globalFont = new Font((String)configUIHT.get("GlobalFontName"), Font.PLAIN, (new Integer ((String)configUIHT.get("GlobalFontSize"))).intValue());
    } catch (Exception e) {
      errorLog.warning("Unable to parse 'GlobalFontName' or 'GlobalFontSize'.");
    }
  }

  /**
   * Looks up "GlobalTextButtonBrowse", then falls back to "Browse" when the result is null, empty
   * or the word "null" in any letter case, so "NULL" also becomes "Browse". The fallback runs
   * after the try, so the field is never null once this method returns.
   */
  private void parseGlobalTextButtonBrowse(Hashtable configUIHT, Logger traceLog, Logger errorLog) {
    try {
      globalTextButtonBrowse = (String)configUIHT.get("GlobalTextButtonBrowse");
    } catch (NumberFormatException nfe) {
      errorLog.severe("Unable to decode valuepair 'GlobalTextButtonBrowse' in language config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'GlobalTextButtonBrowse' in language config file.");
    }
    if (globalTextButtonBrowse == null || globalTextButtonBrowse.length() == 0 || globalTextButtonBrowse.equalsIgnoreCase("null")) {
      globalTextButtonBrowse = "Browse";
    }
  }

  /**
   * Uses the same lookup and fallback for "GlobalTextButtonCancel", default "Cancel"; a non-String
   * value throws a ClassCastException, which the generic catch logs, and the old value, or
   * "Cancel" if there was none, then stays.
   */
  private void parseGlobalTextButtonCancel(Hashtable configUIHT, Logger traceLog, Logger errorLog) {
    try {
      globalTextButtonCancel = (String)configUIHT.get("GlobalTextButtonCancel");
    } catch (NumberFormatException nfe) {
      errorLog.severe("Unable to decode valuepair 'GlobalTextButtonCancel' in language config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'GlobalTextButtonCancel' in language config file.");
    }
    if (globalTextButtonCancel == null || globalTextButtonCancel.length() == 0 || globalTextButtonCancel.equalsIgnoreCase("null")) {
      globalTextButtonCancel = "Cancel";
    }
  }

  /**
   * Reads "GlobalTextButtonClear", default "Clear"; a caption of blanks such as "  " has length 2,
   * so it is kept as it is.
   */
  private void parseGlobalTextButtonClear(Hashtable configUIHT, Logger traceLog, Logger errorLog) {
    try {
      globalTextButtonClear = (String)configUIHT.get("GlobalTextButtonClear");
    } catch (NumberFormatException nfe) {
      errorLog.severe("Unable to decode valuepair 'GlobalTextButtonClear' in language config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'GlobalTextButtonClear' in language config file.");
    }
    if (globalTextButtonClear == null || globalTextButtonClear.length() == 0 || globalTextButtonClear.equalsIgnoreCase("null")) {
      globalTextButtonClear = "Clear";
    }
  }

  /**
   * Reads "GlobalTextButtonCopy", default "Copy"; the text is taken verbatim, with no trimming.
   */
  private void parseGlobalTextButtonCopy(Hashtable configUIHT, Logger traceLog, Logger errorLog) {
    try {
      globalTextButtonCopy = (String)configUIHT.get("GlobalTextButtonCopy");
    } catch (NumberFormatException nfe) {
      errorLog.severe("Unable to decode valuepair 'GlobalTextButtonCopy' in language config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'GlobalTextButtonCopy' in language config file.");
    }
    if (globalTextButtonCopy == null || globalTextButtonCopy.length() == 0 || globalTextButtonCopy.equalsIgnoreCase("null")) {
      globalTextButtonCopy = "Copy";
    }
  }

  /**
   * Reads "GlobalTextButtonCreate", default "Create"; with configUIHT null the get throws, the
   * generic branch logs it, and on a first call the caption still ends up as "Create".
   */
  private void parseGlobalTextButtonCreate(Hashtable configUIHT, Logger traceLog, Logger errorLog) {
    try {
      globalTextButtonCreate = (String)configUIHT.get("GlobalTextButtonCreate");
    } catch (NumberFormatException nfe) {
      errorLog.severe("Unable to decode valuepair 'GlobalTextButtonCreate' in language config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'GlobalTextButtonCreate' in language config file.");
    }
    if (globalTextButtonCreate == null || globalTextButtonCreate.length() == 0 || globalTextButtonCreate.equalsIgnoreCase("null")) {
      globalTextButtonCreate = "Create";
    }
  }

  /**
   * Reads "GlobalTextButtonDelete", default "Delete"; only the whole word "null" counts as
   * missing, so "nulls" stays as written.
   */
  private void parseGlobalTextButtonDelete(Hashtable configUIHT, Logger traceLog, Logger errorLog) {
    try {
      globalTextButtonDelete = (String)configUIHT.get("GlobalTextButtonDelete");
    } catch (NumberFormatException nfe) {
      errorLog.severe("Unable to decode valuepair 'GlobalTextButtonDelete' in language config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'GlobalTextButtonDelete' in language config file.");
    }
    if (globalTextButtonDelete == null || globalTextButtonDelete.length() == 0 || globalTextButtonDelete.equalsIgnoreCase("null")) {
      globalTextButtonDelete = "Delete";
    }
  }

  /**
   * Reads "GlobalTextButtonLoad", default "Load"; each call overwrites the earlier caption, so a
   * key that later disappears yields null and then "Load".
   */
  private void parseGlobalTextButtonLoad(Hashtable configUIHT, Logger traceLog, Logger errorLog) {
    try {
      globalTextButtonLoad = (String)configUIHT.get("GlobalTextButtonLoad");
    } catch (NumberFormatException nfe) {
      errorLog.severe("Unable to decode valuepair 'GlobalTextButtonLoad' in language config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'GlobalTextButtonLoad' in language config file.");
    }
    if (globalTextButtonLoad == null || globalTextButtonLoad.length() == 0 || globalTextButtonLoad.equalsIgnoreCase("null")) {
      globalTextButtonLoad = "Load";
    }
  }

  /**
   * Reads "GlobalTextButtonNo", default "No"; a one-letter caption such as "N" is non-empty and is
   * kept.
   */
  private void parseGlobalTextButtonNo(Hashtable configUIHT, Logger traceLog, Logger errorLog) {
    try {
      globalTextButtonNo = (String)configUIHT.get("GlobalTextButtonNo");
    } catch (NumberFormatException nfe) {
      errorLog.severe("Unable to decode valuepair 'GlobalTextButtonNo' in language config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'GlobalTextButtonNo' in language config file.");
    }
    if (globalTextButtonNo == null || globalTextButtonNo.length() == 0 || globalTextButtonNo.equalsIgnoreCase("null")) {
      globalTextButtonNo = "No";
    }
  }

  /**
   * Reads "GlobalTextButtonOk", default "Ok" with a lower-case k, used exactly as written here.
   */
  private void parseGlobalTextButtonOk(Hashtable configUIHT, Logger traceLog, Logger errorLog) {
    try {
      globalTextButtonOk = (String)configUIHT.get("GlobalTextButtonOk");
    } catch (NumberFormatException nfe) {
      errorLog.severe("Unable to decode valuepair 'GlobalTextButtonOk' in language config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'GlobalTextButtonOk' in language config file.");
    }
    if (globalTextButtonOk == null || globalTextButtonOk.length() == 0 || globalTextButtonOk.equalsIgnoreCase("null")) {
      globalTextButtonOk = "Ok";
    }
  }

  /**
   * Reads "GlobalTextButtonSave", default "Save"; "Null" or "nULL" is treated as missing in the
   * same way as a null lookup.
   */
  private void parseGlobalTextButtonSave(Hashtable configUIHT, Logger traceLog, Logger errorLog) {
    try {
      globalTextButtonSave = (String)configUIHT.get("GlobalTextButtonSave");
    } catch (NumberFormatException nfe) {
      errorLog.severe("Unable to decode valuepair 'GlobalTextButtonSave' in language config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'GlobalTextButtonSave' in language config file.");
    }
    if (globalTextButtonSave == null || globalTextButtonSave.length() == 0 || globalTextButtonSave.equalsIgnoreCase("null")) {
      globalTextButtonSave = "Save";
    }
  }

  /**
   * Reads "GlobalTextButtonSelect", default "Select"; an empty string entry gives length 0 and
   * falls back.
   */
  private void parseGlobalTextButtonSelect(Hashtable configUIHT, Logger traceLog, Logger errorLog) {
    try {
      globalTextButtonSelect = (String)configUIHT.get("GlobalTextButtonSelect");
    } catch (NumberFormatException nfe) {
      errorLog.severe("Unable to decode valuepair 'GlobalTextButtonSelect' in language config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'GlobalTextButtonSelect' in language config file.");
    }
    if (globalTextButtonSelect == null || globalTextButtonSelect.length() == 0 || globalTextButtonSelect.equalsIgnoreCase("null")) {
      globalTextButtonSelect = "Select";
    }
  }

  /**
   * Reads "GlobalTextButtonUpdate", default "Update"; a present, non-empty value always wins over
   * the default.
   */
  private void parseGlobalTextButtonUpdate(Hashtable configUIHT, Logger traceLog, Logger errorLog) {
    try {
      globalTextButtonUpdate = (String)configUIHT.get("GlobalTextButtonUpdate");
    } catch (NumberFormatException nfe) {
      errorLog.severe("Unable to decode valuepair 'GlobalTextButtonUpdate' in language config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'GlobalTextButtonUpdate' in language config file.");
    }
    if (globalTextButtonUpdate == null || globalTextButtonUpdate.length() == 0 || globalTextButtonUpdate.equalsIgnoreCase("null")) {
      globalTextButtonUpdate = "Update";
    }
  }

  /**
   * Reads "GlobalTextButtonYes", default "Yes", under the same null, empty and "null" rules as the
   * other captions.
   */
  private void parseGlobalTextButtonYes(Hashtable configUIHT, Logger traceLog, Logger errorLog) {
    try {
      globalTextButtonYes = (String)configUIHT.get("GlobalTextButtonYes");
    } catch (NumberFormatException nfe) {
      errorLog.severe("Unable to decode valuepair 'GlobalTextButtonYes' in language config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'GlobalTextButtonYes' in language config file.");
    }
    if (globalTextButtonYes == null || globalTextButtonYes.length() == 0 || globalTextButtonYes.equalsIgnoreCase("null")) {
      globalTextButtonYes = "Yes";
    }
  }

  /**
   * Runs every parse method against the current configUIHT. Each one catches its own exceptions,
   * so a bad entry never stops the later ones, and doInit itself only logs. The order is free,
   * since no parse method reads a field set by another. With configUIHT null, all colors and the
   * font stay as they were and errors are logged, while every caption gets its English default.
   */
  public void doInit(Logger traceLog, Logger errorLog) {
    parseGlobalColorBackground(configUIHT, traceLog, errorLog);
    parseGlobalColorBackgroundHighlight(configUIHT, traceLog, errorLog);
    parseGlobalColorBackgroundShadow(configUIHT, traceLog, errorLog);
    parseGlobalColorForeground(configUIHT, traceLog, errorLog);
    parseGlobalColorInfoBackground(configUIHT, traceLog, errorLog);
    parseGlobalColorInfoBackgroundHighlight(configUIHT, traceLog, errorLog);
    parseGlobalColorInfoBackgroundShadow(configUIHT, traceLog, errorLog);
    parseGlobalColorPanelLineLight(configUIHT, traceLog, errorLog);
    parseGlobalColorPanelLineShadow(configUIHT, traceLog, errorLog);
    parseGlobalColorPanelLineText(configUIHT, traceLog, errorLog);
    parseGlobalColorTextFieldBackground(configUIHT, traceLog, errorLog);
    parseGlobalColorTextFieldForeground(configUIHT, traceLog, errorLog);
    parseGlobalColorTextFieldWarningBackground(configUIHT, traceLog, errorLog);
    parseGlobalColorWarningBackground(configUIHT, traceLog, errorLog);
    parseGlobalFont(configUIHT, traceLog, errorLog);
    parseGlobalTextButtonBrowse(configUIHT, traceLog, errorLog);
    parseGlobalTextButtonCancel(configUIHT, traceLog, errorLog);
    parseGlobalTextButtonClear(configUIHT, traceLog, errorLog);
    parseGlobalTextButtonCopy(configUIHT, traceLog, errorLog);
    parseGlobalTextButtonCreate(configUIHT, traceLog, errorLog);
    parseGlobalTextButtonDelete(configUIHT, traceLog, errorLog);
    parseGlobalTextButtonLoad(configUIHT, traceLog, errorLog);
    parseGlobalTextButtonNo(configUIHT, traceLog, errorLog);
    parseGlobalTextButtonOk(configUIHT, traceLog, errorLog);
    parseGlobalTextButtonSave(configUIHT, traceLog, errorLog);
    parseGlobalTextButtonSelect(configUIHT, traceLog, errorLog);
    parseGlobalTextButtonUpdate(configUIHT, traceLog, errorLog);
    parseGlobalTextButtonYes(configUIHT, traceLog, errorLog);

  }

  /**
   * Sets the parsed colors, font and captions, and the references to configUIHT, codeBase,
   * logFileMgr and analysisFrame, to null. A later layoutMake would then pass nulls to the panel,
   * and doInit would need a new setConfigUIHT before it could read real values again.
   */
  public void close() {
    configUIHT                            = null;
    codeBase                              = null;
    logFileMgr                            = null;
    analysisFrame                         = null;
    globalColorBackground                 = null;
    globalColorBackgroundHighlight        = null;
    globalColorBackgroundShadow           = null;
    globalColorForeground                 = null;
    globalColorInfoBackground             = null;
    globalColorInfoBackgroundHighlight    = null;
    globalColorInfoBackgroundShadow       = null;
    globalColorPanelLineLight             = null;
    globalColorPanelLineShadow            = null;
    globalColorPanelLineText              = null;
    globalColorTextFieldBackground        = null;
    globalColorTextFieldForeground        = null;
    globalColorTextFieldWarningBackground = null;
    globalColorWarningBackground          = null;
    globalFont                            = null;
    globalTextButtonBrowse                = null;
    globalTextButtonCancel                = null;
    globalTextButtonClear                 = null;
    globalTextButtonCopy                  = null;
    globalTextButtonCreate                = null;
    globalTextButtonDelete                = null;
    globalTextButtonLoad                  = null;
    globalTextButtonOk                    = null;
    globalTextButtonNo                    = null;
    globalTextButtonSave                  = null;
    globalTextButtonSelect                = null;
    globalTextButtonUpdate                = null;
    globalTextButtonYes                   = null;
  }

  /**
   * Applies three parsed values to the panel; a null color or font, left when parsing failed,
   * makes Swing take that property from the parent container.
   */
  protected void layoutMake() {
    setBackground(globalColorBackground);
    setForeground(globalColorForeground);
    setFont(globalFont);
  }

  /**
   * Delegates to JPanel, which fills the background with the color set in layoutMake when the
   * panel is opaque.
   */
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
  }
}
