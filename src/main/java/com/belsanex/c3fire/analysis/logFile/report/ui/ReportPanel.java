/*
 * Builds a Swing panel for choosing a directory of log files and for starting and stopping a run
 * through the report manager. Callers hand in two configuration tables, the report manager and
 * other collaborators through setters, then call doInit. doInit decodes colours, a font and button
 * texts from the UI table, registers the panel with the manager and builds the layout. Every
 * button click arrives in actionPerformed: OK hands the directory path to the manager, and Stop
 * clears a loop flag on the manager's report object. The constructor only fetches loggers, so no
 * setter may be skipped before doInit.
 */
package com.belsanex.c3fire.analysis.logFile.report.ui;

import com.belsanex.c3fire.analysis.logFile.LogFileMgr;
import com.belsanex.c3fire.analysis.logFile.report.ReportMgr;
import com.belsanex.c3fire.analysis.ui.AnalysisFrame;
import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.xml.XMLTool;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.w3c.dom.Document;

/**
 * The panel is its own listener for all four buttons, so every click reaches actionPerformed and
 * is told apart there by its event source.
 */
public class ReportPanel
	extends JPanel
	implements ActionListener
{

	/**
	 * Both loggers are looked up in the constructor, before any parse method can run, so errorLog
	 * is always set when a parse failure is logged.
	 */
	protected transient Logger errorLog;
	protected transient Logger infoLog;

	/**
	 * Gets and caches the Loggers.
	 *
	 */
	public void initLoggers()
	{
		// Logger.getLogger returns the same instance for the same name, so these loggers are
		// shared with any other code that asks for those names.
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	} // method: initLoggers

	private FileTools fileTool = new FileTools();
	private XMLTool xmlTool = new XMLTool();
	
	/**
	 * General settings table; in this class only the log file directory entry is read from it.
	 */
	protected Hashtable configHT;
	/**
	 * UI table holding colours, font and label texts; every parse method except
	 * parseLogFileDirectoryPath reads from this table.
	 */
	protected Hashtable configUIHT;
	protected URL codeBase;
	protected LogFileMgr logFileMgr;
	protected AnalysisFrame analysisFrame;
	protected ProcessInterface processOutput;
	/**
	 * Must be set before doInit, which registers this panel with it; the OK and Stop branches of
	 * actionPerformed later call into it.
	 */
	private ReportMgr reportMgr;
	private Document configReportXMLDoc;
	
	/**
	 * The setters only store references and trigger no parsing or layout, so a table changed after
	 * doInit does not alter colours, texts or controls already built.
	 */
	public void setConfigHT(Hashtable ht){
		this.configHT = ht;
	}
	public void setConfigUIHT(Hashtable ht){
		this.configUIHT = ht;
	}
	public void setCodeBase(URL codeBase){
		this.codeBase = codeBase;
	}
	public void setLogFileMgr(LogFileMgr mgr){
		this.logFileMgr = mgr;
	}
	public void setAnalysisFrame(AnalysisFrame frame){
		this.analysisFrame = frame;
	}
	public void setProcessInterface(ProcessInterface pI){
		this.processOutput = pI;
	}
	public void setReportMgr(ReportMgr rM){
		this.reportMgr = rM;
	}
	public void setConfigReportXMLDoc(Document xmlDoc){
		this.configReportXMLDoc = xmlDoc;
	}
	public Document getConfigReportXMLDoc(){
		return this.configReportXMLDoc;
	}

	/**
	 * Stays null when the key is missing or malformed; layoutMake then passes that null on to
	 * setBackground.
	 */
	protected Color globalColorBackground;

	/**
	 * Decodes one colour entry and logs on failure; unlike the text parsers, the colour parsers
	 * have no fallback value, so a failed entry leaves the field as it was.
	 */
	private void parseGlobalColorBackground(Hashtable configUIHT)
	{
		try
		{
			// Color.decode accepts the forms Integer.decode does, so '#3366FF' or '0x3366FF' gives
			// red 51, green 102, blue 255, fully opaque.
			globalColorBackground = Color.decode((String) configUIHT.get("GlobalColorBackground"));
		}
		catch (NumberFormatException nF)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalColorBackground' in user interface config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'GlobalColorBackground' in user interface config file.");
		}
	} // method: parseGlobalColorBackground

	protected Color globalColorBackgroundHighlight;

	private void parseGlobalColorBackgroundHighlight(Hashtable configUIHT)
	{
		try
		{
			// For example, '#808080' gives a mid grey with 128 in each channel.
			globalColorBackgroundHighlight =
				Color.decode((String) configUIHT.get("GlobalColorBackgroundHighlight"));
		}
		catch (NumberFormatException nF)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalColorBackgroundHighlight' in user interface config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'GlobalColorBackgroundHighlight' in user interface config file.");
		}
	} // method: parseGlobalColorBackgroundHighlight

	protected Color globalColorBackgroundShadow;

	private void parseGlobalColorBackgroundShadow(Hashtable configUIHT)
	{
		try
		{
			// The value is one packed 24-bit number, so each pair of hex digits is one channel:
			// '#202020' gives 32, 32, 32.
			globalColorBackgroundShadow =
				Color.decode((String) configUIHT.get("GlobalColorBackgroundShadow"));
		}
		catch (NumberFormatException nF)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalColorBackgroundShadow' in user interface config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'GlobalColorBackgroundShadow' in user interface config file.");
		}
	} // method: parseGlobalColorBackgroundShadow

	protected Color globalColorForeground;

	private void parseGlobalColorForeground(Hashtable configUIHT)
	{
		try
		{
			// A plain decimal string works too, because Integer.decode reads it: '16777215' equals
			// 0xFFFFFF and gives white.
			globalColorForeground = Color.decode((String) configUIHT.get("GlobalColorForeground"));
		}
		catch (NumberFormatException nF)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalColorForeground' in user interface config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'GlobalColorForeground' in user interface config file.");
		}
	} // method: parseGlobalColorForeground

	protected Color globalColorWarningBackground;

	private void parseGlobalColorWarningBackground(Hashtable configUIHT)
	{
		try
		{
			globalColorWarningBackground = Color.decode((String) configUIHT.get("GlobalColorWarningBackground"));
		}
		catch (NumberFormatException nF)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalColorWarningBackground' in user interface config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'GlobalColorWarningBackground' in user interface config file.");
		}
	} // method: parseGlobalColorWarningBackground

	protected Color globalColorInfoBackground;

	private void parseGlobalColorInfoBackground(Hashtable configUIHT)
	{
		try
		{
			// '#FFF' is read as the number 0xFFF, 4095, which gives red 0, green 15, blue 255, not
			// white; short forms are not expanded.
			globalColorInfoBackground = Color.decode((String) configUIHT.get("GlobalColorInfoBackground"));
		}
		catch (NumberFormatException nF)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalColorInfoBackground' in user interface config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'GlobalColorInfoBackground' in user interface config file.");
		}
	} // method: parseGlobalColorInfoBackground

	protected Color globalColorInfoBackgroundHighlight;

	private void parseGlobalColorInfoBackgroundHighlight(Hashtable configUIHT)
	{
		try
		{
			globalColorInfoBackgroundHighlight =
				Color.decode((String) configUIHT.get("GlobalColorInfoBackgroundHighlight"));
		}
		catch (NumberFormatException nF)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalColorInfoBackgroundHighlight' in user interface config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'GlobalColorInfoBackgroundHighlight' in user interface config file.");
		}
	} // method: parseGlobalColorInfoBackgroundHighlight

	protected Color globalColorInfoBackgroundShadow;

	private void parseGlobalColorInfoBackgroundShadow(Hashtable configUIHT)
	{
		try
		{
			globalColorInfoBackgroundShadow =
				Color.decode((String) configUIHT.get("GlobalColorInfoBackgroundShadow"));
		}
		catch (NumberFormatException nF)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalColorInfoBackgroundShadow' in user interface config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'GlobalColorInfoBackgroundShadow' in user interface config file.");
		}
	} // method: parseGlobalColorInfoBackgroundShadow

	protected Color globalColorPanelLineLight;

	private void parseGlobalColorPanelLineLight(Hashtable configUIHT)
	{
		try
		{
			// A negative result is allowed by the decoding, since only the low 24 bits are used as
			// the channels.
			globalColorPanelLineLight = Color.decode((String) configUIHT.get("GlobalColorPanelLineLight"));
		}
		catch (NumberFormatException nF)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalColorPanelLineLight' in user interface config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'GlobalColorPanelLineLight' in user interface config file.");
		}
	} // method: parseGlobalColorPanelLineLight

	protected Color globalColorPanelLineShadow;

	private void parseGlobalColorPanelLineShadow(Hashtable configUIHT)
	{
		try
		{
			globalColorPanelLineShadow = Color.decode((String) configUIHT.get("GlobalColorPanelLineShadow"));
		}
		catch (NumberFormatException nF)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalColorPanelLineShadow' in user interface config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'GlobalColorPanelLineShadow' in user interface config file.");
		}
	} // method: parseGlobalColorPanelLineShadow

	protected Color globalColorPanelLineText;

	private void parseGlobalColorPanelLineText(Hashtable configUIHT)
	{
		try
		{
			globalColorPanelLineText = Color.decode((String) configUIHT.get("GlobalColorPanelLineText"));
		}
		catch (NumberFormatException nF)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalColorPanelLineText' in user interface config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'GlobalColorPanelLineText' in user interface config file.");
		}
	} // method: parseGlobalColorPanelLineText

	protected Color globalColorTextFieldBackground;

	private void parseGlobalColorTextFieldBackground(Hashtable configUIHT)
	{
		try
		{
			// Like every colour field, this one stays null until doInit has run this parser.
			globalColorTextFieldBackground = Color.decode((String) configUIHT.get("GlobalColorTextFieldBackground"));
		}
		catch (NumberFormatException nF)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalColorTextFieldBackground' in user interface config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'GlobalColorTextFieldBackground' in user interface config file.");
		}
	} // method: parseGlobalColorTextFieldBackground

	protected Color globalColorTextFieldWarningBackground;

	private void parseGlobalColorTextFieldWarningBackground(Hashtable configUIHT)
	{
		try
		{
			globalColorTextFieldWarningBackground =
				Color.decode((String) configUIHT.get("GlobalColorTextFieldWarningBackground"));
		}
		catch (NumberFormatException nF)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalColorTextFieldWarningBackground' in user interface config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'GlobalColorTextFieldWarningBackground' in user interface config file.");
		}
	} // method: parseGlobalColorTextFieldWarningBackground

	protected Color globalColorTextFieldForeground;

	private void parseGlobalColorTextFieldForeground(Hashtable configUIHT)
	{
		try
		{
			globalColorTextFieldForeground = Color.decode((String) configUIHT.get("GlobalColorTextFieldForeground"));
		}
		catch (NumberFormatException nF)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalColorTextFieldForeground' in user interface config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'GlobalColorTextFieldForeground' in user interface config file.");
		}
	} // method: parseGlobalColorTextFieldForeground

	/**
	 * Null until parseGlobalFont succeeds; on failure layoutMake passes null to each setFont call.
	 */
	protected Font globalFont = null;

	private void parseGlobalFont(Hashtable configUIHT)
	{
		try
		{
			// Style 0 is Font.PLAIN, so a name 'Dialog' with size '12' gives a plain 12-point
			// font.
			globalFont =
				new Font(
					(String) configUIHT.get("GlobalFontName"),
					0,
					(new Integer((String) configUIHT.get("GlobalFontSize"))).intValue());
		}
		catch (Exception e)
		{
			// A missing size or a non-integer such as '12.5' makes the Integer constructor throw;
			// this is logged only as a warning and globalFont keeps its earlier value.
			errorLog.warning("Unable to parse 'GlobalFontName' or 'GlobalFontSize'.");
		}
	} // method: parseGlobalFont

	protected String globalTextButtonBrowse;

	/**
	 * Reads one button text and falls back to the English word when the value is null, empty or
	 * the literal text 'null' in any letter case, such as 'NULL', so the field is never null or
	 * empty after this runs.
	 */
	private void parseGlobalTextButtonBrowse(Hashtable configUIHT)
	{
		try
		{
			globalTextButtonBrowse = (String) configUIHT.get("GlobalTextButtonBrowse");
		}
		catch (NumberFormatException nF)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonBrowse' in language config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'GlobalTextButtonBrowse' in language config file.");
		}

		// This check sits after the try, so a logged failure still ends with the default text.
		if (((globalTextButtonBrowse == null)
			|| (globalTextButtonBrowse.length() == 0)
			|| (globalTextButtonBrowse.equalsIgnoreCase("null"))))
		{
			globalTextButtonBrowse = "Browse";
		}
	} // method: parseGlobalTextButtonBrowse

	protected String globalTextButtonCancel;

	private void parseGlobalTextButtonCancel(Hashtable configUIHT)
	{
		try
		{
			// Same lookup and fallback as the Browse text, with 'Cancel' as the default.
			globalTextButtonCancel = (String) configUIHT.get("GlobalTextButtonCancel");
		}
		catch (NumberFormatException nF)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonCancel' in language config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'GlobalTextButtonCancel' in language config file.");
		}

		if (((globalTextButtonCancel == null)
			|| (globalTextButtonCancel.length() == 0)
			|| (globalTextButtonCancel.equalsIgnoreCase("null"))))
		{
			globalTextButtonCancel = "Cancel";
		}
	} // method: parseGlobalTextButtonCancel

	protected String globalTextButtonClear;

	private void parseGlobalTextButtonClear(Hashtable configUIHT)
	{
		try
		{
			globalTextButtonClear = (String) configUIHT.get("GlobalTextButtonClear");
		}
		catch (NumberFormatException nF)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonClear' in language config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'GlobalTextButtonClear' in language config file.");
		}

		if (((globalTextButtonClear == null)
			|| (globalTextButtonClear.length() == 0)
			|| (globalTextButtonClear.equalsIgnoreCase("null"))))
		{
			globalTextButtonClear = "Clear";
		}
	} // method: parseGlobalTextButtonClear

	protected String globalTextButtonCopy;

	private void parseGlobalTextButtonCopy(Hashtable configUIHT)
	{
		try
		{
			globalTextButtonCopy = (String) configUIHT.get("GlobalTextButtonCopy");
		}
		catch (NumberFormatException nF)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonCopy' in language config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'GlobalTextButtonCopy' in language config file.");
		}

		if (((globalTextButtonCopy == null)
			|| (globalTextButtonCopy.length() == 0)
			|| (globalTextButtonCopy.equalsIgnoreCase("null"))))
		{
			globalTextButtonCopy = "Copy";
		}
	} // method: parseGlobalTextButtonCopy

	protected String globalTextButtonCreate;

	private void parseGlobalTextButtonCreate(Hashtable configUIHT)
	{
		try
		{
			globalTextButtonCreate = (String) configUIHT.get("GlobalTextButtonCreate");
		}
		catch (NumberFormatException nF)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonCreate' in language config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'GlobalTextButtonCreate' in language config file.");
		}

		if (((globalTextButtonCreate == null)
			|| (globalTextButtonCreate.length() == 0)
			|| (globalTextButtonCreate.equalsIgnoreCase("null"))))
		{
			globalTextButtonCreate = "Create";
		}
	} // method: parseGlobalTextButtonCreate

	protected String globalTextButtonDelete;

	private void parseGlobalTextButtonDelete(Hashtable configUIHT)
	{
		try
		{
			globalTextButtonDelete = (String) configUIHT.get("GlobalTextButtonDelete");
		}
		catch (NumberFormatException nF)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonDelete' in language config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'GlobalTextButtonDelete' in language config file.");
		}

		if (((globalTextButtonDelete == null)
			|| (globalTextButtonDelete.length() == 0)
			|| (globalTextButtonDelete.equalsIgnoreCase("null"))))
		{
			globalTextButtonDelete = "Delete";
		}
	} // method: parseGlobalTextButtonDelete

	protected String globalTextButtonLoad;

	private void parseGlobalTextButtonLoad(Hashtable configUIHT)
	{
		try
		{
			globalTextButtonLoad = (String) configUIHT.get("GlobalTextButtonLoad");
		}
		catch (NumberFormatException nF)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonLoad' in language config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'GlobalTextButtonLoad' in language config file.");
		}

		if (((globalTextButtonLoad == null)
			|| (globalTextButtonLoad.length() == 0)
			|| (globalTextButtonLoad.equalsIgnoreCase("null"))))
		{
			globalTextButtonLoad = "Load";
		}
	} // method: parseGlobalTextButtonLoad

	protected String globalTextButtonNo;

	private void parseGlobalTextButtonNo(Hashtable configUIHT)
	{
		try
		{
			// An entry of 'null' in the table is treated like a missing one and replaced by 'No'.
			globalTextButtonNo = (String) configUIHT.get("GlobalTextButtonNo");
		}
		catch (NumberFormatException nF)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonNo' in language config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'GlobalTextButtonNo' in language config file.");
		}

		if (((globalTextButtonNo == null)
			|| (globalTextButtonNo.length() == 0)
			|| (globalTextButtonNo.equalsIgnoreCase("null"))))
		{
			globalTextButtonNo = "No";
		}
	} // method: parseGlobalTextButtonNo

	protected String globalTextButtonOk;

	private void parseGlobalTextButtonOk(Hashtable configUIHT)
	{
		try
		{
			globalTextButtonOk = (String) configUIHT.get("GlobalTextButtonOk");
		}
		catch (NumberFormatException nF)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonOk' in language config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'GlobalTextButtonOk' in language config file.");
		}

		if (((globalTextButtonOk == null)
			|| (globalTextButtonOk.length() == 0)
			|| (globalTextButtonOk.equalsIgnoreCase("null"))))
		{
			globalTextButtonOk = "Ok";
		}
	} // method: parseGlobalTextButtonOk

	protected String globalTextButtonSave;

	private void parseGlobalTextButtonSave(Hashtable configUIHT)
	{
		try
		{
			globalTextButtonSave = (String) configUIHT.get("GlobalTextButtonSave");
		}
		catch (NumberFormatException nF)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonSave' in language config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'GlobalTextButtonSave' in language config file.");
		}

		if (((globalTextButtonSave == null)
			|| (globalTextButtonSave.length() == 0)
			|| (globalTextButtonSave.equalsIgnoreCase("null"))))
		{
			globalTextButtonSave = "Save";
		}
	} // method: parseGlobalTextButtonSave

	protected String globalTextButtonSelect;

	private void parseGlobalTextButtonSelect(Hashtable configUIHT)
	{
		try
		{
			globalTextButtonSelect = (String) configUIHT.get("GlobalTextButtonSelect");
		}
		catch (NumberFormatException nF)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonSelect' in language config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'GlobalTextButtonSelect' in language config file.");
		}

		if (((globalTextButtonSelect == null)
			|| (globalTextButtonSelect.length() == 0)
			|| (globalTextButtonSelect.equalsIgnoreCase("null"))))
		{
			globalTextButtonSelect = "Select";
		}
	} // method: parseGlobalTextButtonSelect

	protected String globalTextButtonUpdate;

	private void parseGlobalTextButtonUpdate(Hashtable configUIHT)
	{
		try
		{
			globalTextButtonUpdate = (String) configUIHT.get("GlobalTextButtonUpdate");
		}
		catch (NumberFormatException nF)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonUpdate' in language config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'GlobalTextButtonUpdate' in language config file.");
		}

		if (((globalTextButtonUpdate == null)
			|| (globalTextButtonUpdate.length() == 0)
			|| (globalTextButtonUpdate.equalsIgnoreCase("null"))))
		{
			globalTextButtonUpdate = "Update";
		}
	} // method: parseGlobalTextButtonUpdate

	protected String globalTextButtonYes;

	private void parseGlobalTextButtonYes(Hashtable configUIHT)
	{
		try
		{
			globalTextButtonYes = (String) configUIHT.get("GlobalTextButtonYes");
		}
		catch (NumberFormatException nF)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonYes' in language config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'GlobalTextButtonYes' in language config file.");
		}

		if (((globalTextButtonYes == null)
			|| (globalTextButtonYes.length() == 0)
			|| (globalTextButtonYes.equalsIgnoreCase("null"))))
		{
			globalTextButtonYes = "Yes";
		}
	} // method: parseGlobalTextButtonYes



	/**
	 * Only the loggers are fetched here; no component exists until doInit, so any method that
	 * touches a label or button must wait for it.
	 */
	public ReportPanel()
	{

		initLoggers();

	} // constructor

	/**
	 * Expects configUIHT, configHT and reportMgr to be set first; the colour, font and text fields
	 * are filled here before layoutMake reads them, and a null reportMgr stops doInit before any
	 * layout is built.
	 */
	public void doInit(){
	
		// Hands the XML helper the error logger and this panel before any parsing starts.
		xmlTool.doInit(errorLog, null, this);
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
		
		// Registration comes before layoutMake, so the manager holds this panel even if the layout
		// step later logs an error.
		reportMgr.setReportPanel(this);
		layoutMake();
	}
	

	public void close()
	{
	} // method: close

	protected String uiTextHeadLabel1;

	/**
	 * Unlike the global texts, the panel's own texts are parsed inside layoutMake, just before the
	 * control that shows each of them is created.
	 */
	private void parseUITextHeadLabel1(Hashtable configUIHT)
	{
		try
		{
			uiTextHeadLabel1 =
				(String) configUIHT.get("com.belsanex.c3fire.analysis.logFile.report.ui.ReportPanel-HeadLabel1");
		}
		catch (NumberFormatException nF)
		{
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.report.ui.ReportPanel-HeadLabel1' in language config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.report.ui.ReportPanel-HeadLabel1' in language config file.");
		}

		if (((uiTextHeadLabel1 == null)
			|| (uiTextHeadLabel1.length() == 0)
			|| (uiTextHeadLabel1.equalsIgnoreCase("null"))))
		{
			uiTextHeadLabel1 = "Select directory containing desired log files";
		}
	} // method: parseUITextHeadLabel1

	private JLabel headLabel2;
	protected String uiTextHeadLabel2;

	private void parseUITextHeadLabel2(Hashtable configUIHT)
	{
		try
		{
			uiTextHeadLabel2 =
				(String) configUIHT.get("com.belsanex.c3fire.analysis.logFile.report.ui.ReportPanel-HeadLabel2");
		}
		catch (NumberFormatException nF)
		{
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.report.ui.ReportPanel-HeadLabel2' in language config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.report.ui.ReportPanel-HeadLabel2' in language config file.");
		}

		if (((uiTextHeadLabel2 == null)
			|| (uiTextHeadLabel2.length() == 0)
			|| (uiTextHeadLabel2.equalsIgnoreCase("null"))))
		{
			// An empty fallback gives a blank second heading when the key is absent.
			uiTextHeadLabel2 = "";
		}
	} // method: parseUITextHeadLabel2

	protected String uiTextLogFileDirectoryLabelStart;

	/**
	 * layoutMake passes the UI table here, so despite the parameter name the prefix is read from
	 * configUIHT.
	 */
	private void parseUITextLogFileDirectoryLabelStart(Hashtable configHT)
	{
		try
		{
			uiTextLogFileDirectoryLabelStart =
				(String) configHT.get("com.belsanex.c3fire.analysis.logFile.report.ui.ReportPanel-LogFileDirectoryLabelStart");
		}
		catch (NumberFormatException nF)
		{
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.report.ui.ReportPanel-LogFileDirectoryLabelStart' in language config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.report.ui.ReportPanel-LogFileDirectoryLabelStart' in language config file.");
		}
		if (((uiTextLogFileDirectoryLabelStart == null)
			|| (uiTextLogFileDirectoryLabelStart.length() == 0)
			|| (uiTextLogFileDirectoryLabelStart.equalsIgnoreCase("null"))))
		{
			uiTextLogFileDirectoryLabelStart = "Log File Directory";
		}
	} // method: parseUITextLogFileDirectoryLabelStart

	/**
	 * Starts empty so the directory label can be created before its real text is composed.
	 */
	private String logFileDirectoryLabelText = "";
	private JLabel logFileDirectoryLabel;
	private JButton browseLogFileDirectoryButton;
	/**
	 * Null until read from configHT or chosen in the file chooser; it is passed unchanged to the
	 * report manager, even when null.
	 */
	private String logFileDirectoryPath;

	private void setLogFileDirectoryPath(String aPath)
	{
		this.logFileDirectoryPath = aPath;
	} // method: setLogFileDirectoryPath

	private String getLogFileDirectoryPath()
	{
		return this.logFileDirectoryPath;
	} // method: getLogFileDirectoryPath

	/**
	 * Any failure, such as a null table or a non-String value, is swallowed and the path keeps its
	 * previous value; a missing key sets it to null.
	 */
	private void parseLogFileDirectoryPath(Hashtable ht)
	{
		try
		{
			logFileDirectoryPath = (String) ht.get("Analysis_LogFileCalculationDirectory");
		}
		catch (Exception e)
		{
		}
	} // method: parseLogFileDirectoryPath

	/**
	 * Needs logFileDirectoryLabel, so it works only after layoutMake has created it. Example:
	 * prefix 'Log File Directory' and path '/data/logs' give 'Log File Directory  =  /data/logs';
	 * a null path or the text 'null' leaves only the prefix and separator.
	 */
	public void updateLogFileDirectoryLabelText()
	{
		if (((logFileDirectoryPath != null) && (!logFileDirectoryPath.equalsIgnoreCase("null"))))
		{
			logFileDirectoryLabelText = uiTextLogFileDirectoryLabelStart + "  =  " + logFileDirectoryPath;
		}
		else
		{
			logFileDirectoryLabelText = uiTextLogFileDirectoryLabelStart + "  =  ";
		}

		logFileDirectoryLabel.setText(logFileDirectoryLabelText);
	} // method: updateLogFileDirectoryLabelText

	private JPanel buttonPanel;
	private JButton okButton;
	protected String uiTextOKButton;

	private void parseUITextOKButton(Hashtable configUIHT)
	{
		try
		{
			uiTextOKButton =
				(String) configUIHT.get("com.belsanex.c3fire.analysis.logFile.report.ui.ReportPanel-OKButton");
		}
		catch (NumberFormatException nF)
		{
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.report.ui.ReportPanel-OKButton' in language config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.report.ui.ReportPanel-OKButton' in language config file.");
		}

		if (((uiTextOKButton == null)
			|| (uiTextOKButton.length() == 0)
			|| (uiTextOKButton.equalsIgnoreCase("null"))))
		{
			uiTextOKButton = "Calculate Fire";
		}
	} // method: parseUITextOKButton

	private JButton stopButton;
	protected String uiTextStopButton;

	private void parseUITextStopButton(Hashtable configUIHT)
	{
		try
		{
			uiTextStopButton =
				(String) configUIHT.get("com.belsanex.c3fire.analysis.logFile.report.ui.ReportPanel-StopButton");
		}
		catch (NumberFormatException nF)
		{
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.report.ui.ReportPanel-StopButton' in language config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.report.ui.ReportPanel-StopButton' in language config file.");
		}

		if (((uiTextStopButton == null)
			|| (uiTextStopButton.length() == 0)
			|| (uiTextStopButton.equalsIgnoreCase("null"))))
		{
			uiTextStopButton = "Stop";
		}
	} // method: parseUITextStopButton

	/**
	 * Its caption is fixed in code rather than read from the UI table.
	 */
	private JButton reportOkButton;
	
	/**
	 * Builds a vertical stack: first heading, 10 px gap, second heading, 30 px gap, directory row,
	 * 30 px gap, button row, inside a 20 px empty border. The whole body is one try, so an
	 * exception at any step is logged and the panel keeps whatever was already set or added.
	 */
	public void layoutMake()
	{
		try
		{
			setBackground(globalColorBackground);
			setForeground(globalColorForeground);
			setFont(globalFont);

			parseUITextHeadLabel1(configUIHT);
			JLabel headLabel1 = new JLabel(uiTextHeadLabel1);
			headLabel1.setBackground(globalColorBackground);
			headLabel1.setForeground(globalColorForeground);
			headLabel1.setFont(globalFont);
			headLabel1.setAlignmentX(Component.CENTER_ALIGNMENT);

			parseUITextHeadLabel2(configUIHT);
			headLabel2 = new JLabel(uiTextHeadLabel2);
			headLabel2.setBackground(globalColorBackground);
			headLabel2.setForeground(globalColorForeground);
			headLabel2.setFont(globalFont);
			headLabel2.setAlignmentX(Component.CENTER_ALIGNMENT);

			parseUITextLogFileDirectoryLabelStart(configUIHT);
			// The path must be read here, before updateLogFileDirectoryLabelText composes the
			// label further down.
			parseLogFileDirectoryPath(configHT);

			// Created with the still-empty text; the real text is set once the prefix and the path
			// are both known.
			logFileDirectoryLabel = new JLabel(logFileDirectoryLabelText);
			logFileDirectoryLabel.setBackground(globalColorBackground);
			logFileDirectoryLabel.setForeground(globalColorForeground);
			logFileDirectoryLabel.setFont(globalFont);

			browseLogFileDirectoryButton = new JButton(globalTextButtonBrowse);
			browseLogFileDirectoryButton.setBackground(globalColorBackground);
			browseLogFileDirectoryButton.setForeground(globalColorForeground);
			browseLogFileDirectoryButton.setFont(globalFont);
			browseLogFileDirectoryButton.setSize(
				browseLogFileDirectoryButton.getPreferredSize().width,
				browseLogFileDirectoryButton.getPreferredSize().height);
			// get action events
			browseLogFileDirectoryButton.addActionListener(this);
			browseLogFileDirectoryButton.setEnabled(true);

			JPanel logFileDirectoryPanel = new JPanel();
			logFileDirectoryPanel.setLayout(new BoxLayout(logFileDirectoryPanel, BoxLayout.X_AXIS));
			logFileDirectoryPanel.setBackground(globalColorBackground);
			logFileDirectoryPanel.add(logFileDirectoryLabel);
			// A fixed 30 px gap separates the path label from the Browse button.
			logFileDirectoryPanel.add(Box.createRigidArea(new Dimension(30, 0)));
			logFileDirectoryPanel.add(browseLogFileDirectoryButton);
			// Called only after the label exists; any earlier call would hit a null label.
			updateLogFileDirectoryLabelText();

			parseUITextOKButton(configUIHT);
			okButton = new JButton(uiTextOKButton);
			okButton.setBackground(globalColorBackground);
			okButton.setForeground(globalColorForeground);
			okButton.setFont(globalFont);
			okButton.setSize(okButton.getPreferredSize().width, okButton.getPreferredSize().height);
			// get action events
			okButton.addActionListener(this);
			okButton.setEnabled(true);

			parseUITextStopButton(configUIHT);
			stopButton = new JButton(uiTextStopButton);
			stopButton.setBackground(globalColorBackground);
			stopButton.setForeground(globalColorForeground);
			stopButton.setFont(globalFont);
			stopButton.setSize(stopButton.getPreferredSize().width, stopButton.getPreferredSize().height);
			// get action events
			stopButton.addActionListener(this);
			stopButton.setEnabled(true);
			
			
			reportOkButton = new JButton("Report OK");
			reportOkButton.setBackground(globalColorBackground);
			reportOkButton.setForeground(globalColorForeground);
			reportOkButton.setFont(globalFont);
			reportOkButton.setSize(reportOkButton.getPreferredSize().width, reportOkButton.getPreferredSize().height);
			// get action events
			reportOkButton.addActionListener(this);
			reportOkButton.setEnabled(true);

			buttonPanel = new JPanel();
			buttonPanel.setBackground(globalColorBackground);
			buttonPanel.setForeground(globalColorForeground);
			buttonPanel.setFont(globalFont);
			// The three buttons sit in one row with fixed 20 px gaps between them.
			buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
			buttonPanel.add(okButton);
			buttonPanel.add(Box.createRigidArea(new Dimension(20, 0)));
			buttonPanel.add(stopButton);
			buttonPanel.add(Box.createRigidArea(new Dimension(20, 0)));
			buttonPanel.add(reportOkButton);

			// BoxLayout on the Y axis stacks the added parts top to bottom in the order of the add
			// calls below.
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
			add(headLabel1);
			add(Box.createRigidArea(new Dimension(0, 10)));
			add(headLabel2);
			add(Box.createRigidArea(new Dimension(0, 30)));
			add(logFileDirectoryPanel);
			add(Box.createRigidArea(new Dimension(0, 30)));
			add(buttonPanel);
			
			createReportViewPanel();
			
			
			repaint();

		}
		catch (Exception e)
		{
			errorLog.severe("Error: " + e.toString());
		}
	} // method: layoutMake

	/**
	 * validate lays out any invalid children now; invalidate then marks this panel invalid again,
	 * so the next validation pass lays it out once more.
	 */
	public void updateLayout()
	{
		validate();
		invalidate();
	} // method: updateLayout

	/**
	 * Runs updateLayout on every repaint, after the normal background painting.
	 */
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		updateLayout();
	} // method: paintComponent

	/**
	 * OK and Browse are always switched together, mirroring the OK click, which disables both
	 * while a run is requested.
	 */
	public void setOkEnabeled(boolean enabeled)
	{
		okButton.setEnabled(enabeled);
		browseLogFileDirectoryButton.setEnabled(enabeled);
	} // method: setOkEnabeled

	/**
	 * Stop is switched separately; the Stop click also disables it itself.
	 */
	public void setStopEnabeled(boolean enabeled)
	{
		stopButton.setEnabled(enabeled);
	} // method: setStopEnabeled

	public void actionPerformed(ActionEvent event)
	{

		// Branches are chosen by comparing the event source with each button field; a source that
		// matches none is ignored.
		if (event.getSource().equals(browseLogFileDirectoryButton))
		{
			JFileChooser fileChooser = new JFileChooser();
			// The chooser starts in the current directory only when a non-empty path is known;
			// otherwise it opens at its own default location.
			if (logFileDirectoryPath != null && logFileDirectoryPath.length() > 0)
			{
				fileChooser.setCurrentDirectory(new File(this.logFileDirectoryPath));
			}
			fileChooser.setDialogTitle("Set input directory");
			fileChooser.setApproveButtonText("Set Directory");
			fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
			fileChooser.setMultiSelectionEnabled(false);
			// Only directories can be chosen, because the result is later handed to the report
			// manager as a directory path.
			fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			fileChooser.setApproveButtonToolTipText("Set input directory");
			int result = fileChooser.showOpenDialog(this);
			// a cancelled dialog has no selected file
			if (result == JFileChooser.APPROVE_OPTION && fileChooser.getSelectedFile() != null)
			{
				// The chosen folder replaces the path for this panel only; nothing here writes it
				// back into configHT.
				logFileDirectoryPath = fileChooser.getSelectedFile().toString();
				updateLogFileDirectoryLabelText();
			}
		}
		else
			if (event.getSource().equals(okButton))
			{
				// OK and Browse are disabled first, so no second run can be requested and the path
				// cannot change while the manager works.
				okButton.setEnabled(false);
				browseLogFileDirectoryButton.setEnabled(false);
				stopButton.setEnabled(true);				
				// Passes the path as it stands, which may still be null if none was configured or
				// chosen.
				reportMgr.requestLogFileGeneration(logFileDirectoryPath);
			}
			else
				if (event.getSource().equals(stopButton))
				{
					// The walk stops before the next directory; the manager enables OK and Browse
					// again when it has ended.
					stopButton.setEnabled(false);
					// The flag is written directly on the manager's report object, so getReport
					// must not return null at this point.
					reportMgr.getReport().doLogFileCalculationLoop = false;
				}
			else
				if (event.getSource().equals(reportOkButton))
				{

				}
				
	} // method: actionPerformed
	
	
	private void createReportViewPanel()
	{
		
	}
	
	


} // class: ReportPanel
