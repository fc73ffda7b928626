/*
 * Base Swing panel for the map analysis screens. It holds shared configuration and runtime
 * references, and turns entries of a language table into colours, a font and button captions. A
 * caller first injects the tables and collaborators through the setters, then calls doInit, which
 * runs one parser per key. Each parser catches its own failure, logs it through errorLog and moves
 * on, so one bad entry never stops the rest. Subclasses read the protected results, and layoutMake
 * applies background, foreground and font to the panel itself; close afterwards releases most of
 * the references.
 */
package com.belsanex.c3fire.adapt.analysis.mapAnalysis.ui;

import com.belsanex.c3fire.adapt.analysis.mapAnalysis.MapAnalysisMgr;
import com.belsanex.c3fire.adapt.analysis.ui.AnalysisFrame;
import com.belsanex.c3fire.adapt.analysis.ui.ProcessInterface;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.MenuComponent;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JPanel;

import org.w3c.dom.Document;

/*
 * Base Panel for Map Analysis User interface
 */

public class MapAnalysisBasePanel extends JPanel
{
	/**
	 * Receives every parse failure in doInit. It is not assigned here, so a subclass must set it
	 * before doInit runs, because each catch block calls it directly. Being transient, Java
	 * serialization of the panel skips it.
	 */
	protected transient Logger errorLog;

	/**
	 * Not read anywhere in this class; like errorLog it is transient and is cleared by close.
	 */
	protected transient Logger infoLog;


	/**
	 * Stored for subclasses only; doInit does not read it and close does not clear it.
	 */
	protected Hashtable configHT;
	/**
	 * The key/value table that doInit reads. Values must be Strings, since every parser casts the
	 * looked-up value to String. Keys such as GlobalColorBackground or GlobalTextButtonOk are
	 * looked up exactly, so a key spelled with different case yields null.
	 */
	protected Hashtable configLanguageHT;
	/**
	 * Stored for subclasses only; close leaves it in place.
	 */
	protected Document configUIXMLDoc;
	protected URL codeBase;
	/**
	 * The collaborators from here down are only stored by their setters. close releases
	 * mapAnalysisMgr and analysisFrame, while processOutput and configCheckOutput stay referenced.
	 */
	protected MapAnalysisMgr mapAnalysisMgr;
	protected AnalysisFrame analysisFrame;
	protected ProcessInterface processOutput;
	protected ConfigCheckInterface configCheckOutput;

//********************************************************************************
//	Set config data.
//********************************************************************************
	public void setConfigHT(
			Hashtable configHT_)
	{
		configHT = configHT_;
	}

	public void setConfigLanguageHT(
			Hashtable configLanguageHT_)
	{
		// Must be called before doInit. With a null table every lookup throws: each colour parser
		// logs its 'get variable' message, the font parser logs a warning, and the captions fall
		// back to their English defaults.
		configLanguageHT = configLanguageHT_;
	}

	public void setConfigUIXMLDoc(
			Document configUIXMLDoc_)
	{
		configUIXMLDoc = configUIXMLDoc_;
	}


//********************************************************************************
//	Set runtime data.
//********************************************************************************
	public void setCodeBase(
			URL codeBase_)
	{
		// Only stored and later cleared by close; nothing in this class resolves resources against
		// it.
		codeBase = codeBase_;
	}

	public void setMapAnalysisMgr(
			MapAnalysisMgr mapAnalysisMgr_)
	{
		mapAnalysisMgr = mapAnalysisMgr_;

		return;
	}

	public void setAnalysisFrame(
			AnalysisFrame analysisFrame_)
	{
		analysisFrame = analysisFrame_;
		return;
	}

	public void setProcessInterface(
			ProcessInterface processInterface_)
	{
		processOutput = processInterface_;
		return;
	}

	public void setConfigCheckInterface(
			ConfigCheckInterface configCheckInterface_)
	{
		configCheckOutput = configCheckInterface_;
		return;
	}

//********************************************************************************
//	Global Colors.
//********************************************************************************

	protected Color globalColorBackground;
	/**
	 * The colour fields start null and are filled only by doInit. A key that fails to decode
	 * leaves its field null on the first run, or at its earlier value on a later run; unlike the
	 * captions, no default colour is substituted.
	 */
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

	/**
	 * Pattern shared by all fourteen colour parsers: look up the key, cast the value to String and
	 * pass it to Color.decode. Color.decode accepts decimal, octal with a leading 0, or hex with a
	 * leading # or 0x; for example "#FF8000" gives red 255, green 128, blue 0, and "0x00FF00"
	 * gives pure green.
	 */
	private void parseGlobalColorBackground(
			Hashtable configLanguageHT_)
	{
		try
		{
			globalColorBackground = Color.decode((String)configLanguageHT_.get("GlobalColorBackground"));
		}
		catch (NumberFormatException ex)
		{
			// Reached when the value is present but not a number, for example "red" or "#GG0000";
			// the field keeps its prior value.
			errorLog.severe("Unable to decode valuepair 'GlobalColorBackground' in user interface config file.");
		}
		catch (Exception ex)
		{
			// Catches every other failure. A missing key yields null, which Color.decode rejects
			// with a NullPointerException, and a non-String value fails the cast with a
			// ClassCastException.
			errorLog.severe("Unable to get variable 'GlobalColorBackground' in user interface config file.");
		}
	}

	private void parseGlobalColorBackgroundHighlight(
			Hashtable configLanguageHT_)
	{
		try
		{
			globalColorBackgroundHighlight = Color.decode((String)configLanguageHT_.get("GlobalColorBackgroundHighlight"));
		}
		catch (NumberFormatException ex)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalColorBackgroundHighlight' in user interface config file.");
		}
		catch (Exception ex)
		{
			errorLog.severe("Unable to get variable 'GlobalColorBackgroundHighlight' in user interface config file.");
		}
	}

	private void parseGlobalColorBackgroundShadow(
			Hashtable configLanguageHT_)
	{
		try
		{
			globalColorBackgroundShadow = Color.decode((String)configLanguageHT_.get("GlobalColorBackgroundShadow"));
		}
		catch (NumberFormatException ex)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalColorBackgroundShadow' in user interface config file.");
		}
		catch (Exception ex)
		{
			errorLog.severe("Unable to get variable 'GlobalColorBackgroundShadow' in user interface config file.");
		}
	}

	private void parseGlobalColorForeground(
			Hashtable configLanguageHT_)
	{
		try
		{
			globalColorForeground = Color.decode((String)configLanguageHT_.get("GlobalColorForeground"));
		}
		catch (NumberFormatException ex)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalColorForeground' in user interface config file.");
		}
		catch (Exception ex)
		{
			errorLog.severe("Unable to get variable 'GlobalColorForeground' in user interface config file.");
		}
	}

	/**
	 * Same lookup, decode and logging as parseGlobalColorBackground, applied to the key
	 * GlobalColorWarningBackground.
	 */
	private void parseGlobalColorWarningBackground(
			Hashtable configLanguageHT_)
	{
		try
		{
			globalColorWarningBackground = Color.decode((String)configLanguageHT_.get("GlobalColorWarningBackground"));
		}
		catch (NumberFormatException ex)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalColorWarningBackground' in user interface config file.");
		}
		catch (Exception ex)
		{
			errorLog.severe("Unable to get variable 'GlobalColorWarningBackground' in user interface config file.");
		}
	}

	private void parseGlobalColorInfoBackground(
			Hashtable configLanguageHT_)
	{
		try
		{
			globalColorInfoBackground = Color.decode((String)configLanguageHT_.get("GlobalColorInfoBackground"));
		}
		catch (NumberFormatException ex)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalColorInfoBackground' in user interface config file.");
		}
		catch (Exception ex)
		{
			errorLog.severe("Unable to get variable 'GlobalColorInfoBackground' in user interface config file.");
		}
	}

	private void parseGlobalColorInfoBackgroundHighlight(
			Hashtable configLanguageHT_)
	{
		try
		{
			globalColorInfoBackgroundHighlight = Color.decode((String)configLanguageHT_.get("GlobalColorInfoBackgroundHighlight"));
		}
		catch (NumberFormatException ex)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalColorInfoBackgroundHighlight' in user interface config file.");
		}
		catch (Exception ex)
		{
			errorLog.severe("Unable to get variable 'GlobalColorInfoBackgroundHighlight' in user interface config file.");
		}
	}

	private void parseGlobalColorInfoBackgroundShadow(
			Hashtable configLanguageHT_)
	{
		try
		{
			globalColorInfoBackgroundShadow = Color.decode((String)configLanguageHT_.get("GlobalColorInfoBackgroundShadow"));
		}
		catch (NumberFormatException ex)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalColorInfoBackgroundShadow' in user interface config file.");
		}
		catch (Exception ex)
		{
			errorLog.severe("Unable to get variable 'GlobalColorInfoBackgroundShadow' in user interface config file.");
		}
	}

	/**
	 * Same steps as the other colour parsers. Each parser writes only its own field, so a failure
	 * here leaves the neighbouring panel line colours untouched.
	 */
	private void parseGlobalColorPanelLineLight(
			Hashtable configLanguageHT_)
	{
		try
		{
			globalColorPanelLineLight = Color.decode((String)configLanguageHT_.get("GlobalColorPanelLineLight"));
		}
		catch (NumberFormatException ex)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalColorPanelLineLight' in user interface config file.");
		}
		catch (Exception ex)
		{
			errorLog.severe("Unable to get variable 'GlobalColorPanelLineLight' in user interface config file.");
		}
	}

	private void parseGlobalColorPanelLineShadow(
			Hashtable configLanguageHT_)
	{
		try
		{
			globalColorPanelLineShadow = Color.decode((String)configLanguageHT_.get("GlobalColorPanelLineShadow"));
		}
		catch (NumberFormatException ex)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalColorPanelLineShadow' in user interface config file.");
		}
		catch (Exception ex)
		{
			errorLog.severe("Unable to get variable 'GlobalColorPanelLineShadow' in user interface config file.");
		}
	}

	private void parseGlobalColorPanelLineText(
			Hashtable configLanguageHT_)
	{
		try
		{
			globalColorPanelLineText = Color.decode((String)configLanguageHT_.get("GlobalColorPanelLineText"));
		}
		catch (NumberFormatException ex)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalColorPanelLineText' in user interface config file.");
		}
		catch (Exception ex)
		{
			errorLog.severe("Unable to get variable 'GlobalColorPanelLineText' in user interface config file.");
		}
	}

	/**
	 * Same steps again for GlobalColorTextFieldBackground; doInit calls the three text field
	 * parsers in a different order from their declaration, which has no effect because none reads
	 * another's field.
	 */
	private void parseGlobalColorTextFieldBackground(
			Hashtable configLanguageHT_)
	{
		try
		{
			globalColorTextFieldBackground = Color.decode((String)configLanguageHT_.get("GlobalColorTextFieldBackground"));
		}
		catch (NumberFormatException ex)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalColorTextFieldBackground' in user interface config file.");
		}
		catch (Exception ex)
		{
			errorLog.severe("Unable to get variable 'GlobalColorTextFieldBackground' in user interface config file.");
		}
	}

	private void parseGlobalColorTextFieldWarningBackground(
			Hashtable configLanguageHT_)
	{
		try
		{
			globalColorTextFieldWarningBackground = Color.decode((String)configLanguageHT_.get("GlobalColorTextFieldWarningBackground"));
		}
		catch (NumberFormatException ex)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalColorTextFieldWarningBackground' in user interface config file.");
		}
		catch (Exception ex)
		{
			errorLog.severe("Unable to get variable 'GlobalColorTextFieldWarningBackground' in user interface config file.");
		}
	}

	private void parseGlobalColorTextFieldForeground(
			Hashtable configLanguageHT_)
	{
		try
		{
			globalColorTextFieldForeground = Color.decode((String)configLanguageHT_.get("GlobalColorTextFieldForeground"));
		}
		catch (NumberFormatException ex)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalColorTextFieldForeground' in user interface config file.");
		}
		catch (Exception ex)
		{
			errorLog.severe("Unable to get variable 'GlobalColorTextFieldForeground' in user interface config file.");
		}
	}

//********************************************************************************
//	Globals.
//********************************************************************************
	protected Font globalFont = null;

//********************************************************************************
//	Global Textheader.
//********************************************************************************
	protected String globalTextButtonBrowse;
	/**
	 * After doInit, every caption field holds a non-null, non-empty String, because each parser
	 * substitutes an English word when the table gives nothing usable.
	 */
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
	 * Builds a plain-style font from two entries: the name from GlobalFontName and the point size
	 * from GlobalFontSize, parsed as a decimal integer. For example "Dialog" with "12" yields a
	 * 12-point plain Dialog font. A missing or non-numeric size such as "12pt" throws; this is
	 * logged as a warning rather than as severe, and globalFont keeps its earlier value, which is
	 * null on the first run.
	 */
	private void parseGlobalFont(
			Hashtable configLanguageHT_)
	{
		try
		{
			globalFont = new Font(
					(String)configLanguageHT_.get("GlobalFontName"),
					Font.PLAIN,
					new Integer(
							(String)configLanguageHT_.get(
									"GlobalFontSize")).intValue());
		}
		catch(Exception ex)
		{
			errorLog.warning("Unable to parse 'GlobalFontName' or 'GlobalFontSize'.");
		}
	
	}

	/**
	 * Pattern shared by all thirteen caption parsers: take the entry as it stands, with no
	 * trimming, then replace it with a fixed English word if it is null, empty, or the text "null"
	 * in any letter case.
	 */
	private void parseGlobalTextButtonBrowse(
			Hashtable configLanguageHT_)
	{
		try
		{
			globalTextButtonBrowse = (String)configLanguageHT_.get("GlobalTextButtonBrowse");
		}
		catch (NumberFormatException ex)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonBrowse' in language config file.");
		}
		catch (Exception ex)
		{
			// A non-String value fails the cast and is logged here. The field keeps whatever it
			// held before, and the fallback test below is then applied to that value.
			errorLog.severe("Unable to get variable 'GlobalTextButtonBrowse' in language config file.");
		}

		// Worked cases: a missing key gives null and becomes "Browse"; "" becomes "Browse"; "NULL"
		// becomes "Browse"; a single space is kept, because only length zero counts as empty.
		if (globalTextButtonBrowse == null
				|| globalTextButtonBrowse.length() == 0
				|| globalTextButtonBrowse.equalsIgnoreCase("null"))
		{
			globalTextButtonBrowse = "Browse";
		}
	}

	private void parseGlobalTextButtonCancel(
			Hashtable configLanguageHT_)
	{
		try
		{
			globalTextButtonCancel = (String)configLanguageHT_.get("GlobalTextButtonCancel");
		}
		catch (NumberFormatException ex)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonCancel' in language config file.");
		}
		catch (Exception ex)
		{
			errorLog.severe("Unable to get variable 'GlobalTextButtonCancel' in language config file.");
		}

		if (globalTextButtonCancel == null
				|| globalTextButtonCancel.length() == 0
				|| globalTextButtonCancel.equalsIgnoreCase("null"))
		{
			globalTextButtonCancel = "Cancel";
		}
	}

	private void parseGlobalTextButtonClear(
			Hashtable configLanguageHT_)
	{
		try
		{
			globalTextButtonClear = (String)configLanguageHT_.get("GlobalTextButtonClear");
		}
		catch (NumberFormatException ex)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonClear' in language config file.");
		}
		catch (Exception ex)
		{
			errorLog.severe("Unable to get variable 'GlobalTextButtonClear' in language config file.");
		}

		if (globalTextButtonClear == null
				|| globalTextButtonClear.length() == 0
				|| globalTextButtonClear.equalsIgnoreCase("null"))
		{
			globalTextButtonClear = "Clear";
		}
	}

	/**
	 * Same steps as parseGlobalTextButtonBrowse, with "Copy" as the fallback.
	 */
	private void parseGlobalTextButtonCopy(
			Hashtable configLanguageHT_)
	{
		try
		{
			globalTextButtonCopy = (String)configLanguageHT_.get("GlobalTextButtonCopy");
		}
		catch (NumberFormatException ex)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonCopy' in language config file.");
		}
		catch (Exception ex)
		{
			errorLog.severe("Unable to get variable 'GlobalTextButtonCopy' in language config file.");
		}

		if (globalTextButtonCopy == null
				|| globalTextButtonCopy.length() == 0
				|| globalTextButtonCopy.equalsIgnoreCase("null"))
		{
			globalTextButtonCopy = "Copy";
		}
	}
	
	private void parseGlobalTextButtonCreate(
			Hashtable configLanguageHT_)
	{
		try
		{
			globalTextButtonCreate = (String)configLanguageHT_.get("GlobalTextButtonCreate");
		}
		catch (NumberFormatException ex)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonCreate' in language config file.");
		}
		catch (Exception ex)
		{
			errorLog.severe("Unable to get variable 'GlobalTextButtonCreate' in language config file.");
		}

		if (globalTextButtonCreate == null
				|| globalTextButtonCreate.length() == 0
				|| globalTextButtonCreate.equalsIgnoreCase("null"))
		{
			globalTextButtonCreate = "Create";
		}
	}

	private void parseGlobalTextButtonDelete(
			Hashtable configLanguageHT_)
	{
		try
		{
			globalTextButtonDelete = (String)configLanguageHT_.get("GlobalTextButtonDelete");
		}
		catch (NumberFormatException ex)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonDelete' in language config file.");
		}
		catch (Exception ex)
		{
			errorLog.severe("Unable to get variable 'GlobalTextButtonDelete' in language config file.");
		}

		if (globalTextButtonDelete == null
				|| globalTextButtonDelete.length() == 0
				|| globalTextButtonDelete.equalsIgnoreCase("null"))
		{
			globalTextButtonDelete = "Delete";
		}
	}

	private void parseGlobalTextButtonLoad(
			Hashtable configLanguageHT_)
	{
		try
		{
			globalTextButtonLoad = (String)configLanguageHT_.get("GlobalTextButtonLoad");
		}
		catch (NumberFormatException ex)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonLoad' in language config file.");
		}
		catch (Exception ex)
		{
			errorLog.severe("Unable to get variable 'GlobalTextButtonLoad' in language config file.");
		}

		if (globalTextButtonLoad == null
				|| globalTextButtonLoad.length() == 0
				|| globalTextButtonLoad.equalsIgnoreCase("null"))
		{
			globalTextButtonLoad = "Load";
		}
	}

	/**
	 * Same steps, with "No" as the fallback; it is independent of parseGlobalTextButtonYes, so a
	 * language table may supply one caption of the pair and still get the English default for the
	 * other.
	 */
	private void parseGlobalTextButtonNo(
			Hashtable configLanguageHT_)
	{
		try
		{
			globalTextButtonNo = (String)configLanguageHT_.get("GlobalTextButtonNo");
		}
		catch (NumberFormatException ex)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonNo' in language config file.");
		}
		catch (Exception ex)
		{
			errorLog.severe("Unable to get variable 'GlobalTextButtonNo' in language config file.");
		}

		if (globalTextButtonNo == null
				|| globalTextButtonNo.length() == 0
				|| globalTextButtonNo.equalsIgnoreCase("null"))
		{
			globalTextButtonNo = "No";
		}
	}

	/**
	 * Same steps, with "Ok" as the fallback.
	 */
	private void parseGlobalTextButtonOk(
			Hashtable configLanguageHT_)
	{
		try
		{
			globalTextButtonOk = (String)configLanguageHT_.get("GlobalTextButtonOk");
		}
		catch (NumberFormatException ex)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonOk' in language config file.");
		}
		catch (Exception ex)
		{
			errorLog.severe("Unable to get variable 'GlobalTextButtonOk' in language config file.");
		}

		if (globalTextButtonOk == null
				|| globalTextButtonOk.length() == 0
				|| globalTextButtonOk.equalsIgnoreCase("null"))
		{
			globalTextButtonOk = "Ok";
		}
	}

	private void parseGlobalTextButtonSave(
			Hashtable configLanguageHT_)
	{
		try
		{
			globalTextButtonSave = (String)configLanguageHT_.get("GlobalTextButtonSave");
		}
		catch (NumberFormatException ex)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonSave' in language config file.");
		}
		catch (Exception ex)
		{
			errorLog.severe("Unable to get variable 'GlobalTextButtonSave' in language config file.");
		}

		if (globalTextButtonSave == null
				|| globalTextButtonSave.length() == 0
				|| globalTextButtonSave.equalsIgnoreCase("null"))
		{
			globalTextButtonSave = "Save";
		}
	}

	private void parseGlobalTextButtonSelect(
			Hashtable configLanguageHT_)
	{
		try
		{
			globalTextButtonSelect = (String)configLanguageHT_.get("GlobalTextButtonSelect");
		}
		catch (NumberFormatException ex)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonSelect' in language config file.");
		}
		catch (Exception ex)
		{
			errorLog.severe("Unable to get variable 'GlobalTextButtonSelect' in language config file.");
		}

		if (globalTextButtonSelect == null
				|| globalTextButtonSelect.length() == 0
				|| globalTextButtonSelect.equalsIgnoreCase("null"))
		{
			globalTextButtonSelect = "Select";
		}
	}

	private void parseGlobalTextButtonUpdate(
			Hashtable configLanguageHT_)
	{
		try
		{
			globalTextButtonUpdate = (String)configLanguageHT_.get("GlobalTextButtonUpdate");
		}
		catch (NumberFormatException ex)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonUpdate' in language config file.");
		}
		catch (Exception ex)
		{
			errorLog.severe("Unable to get variable 'GlobalTextButtonUpdate' in language config file.");
		}

		if (globalTextButtonUpdate == null
				|| globalTextButtonUpdate.length() == 0
				|| globalTextButtonUpdate.equalsIgnoreCase("null"))
		{
			globalTextButtonUpdate = "Update";
		}
	}

	private void parseGlobalTextButtonYes(
			Hashtable configLanguageHT_)
	{
		try
		{
			globalTextButtonYes = (String)configLanguageHT_.get("GlobalTextButtonYes");
		}
		catch (NumberFormatException ex)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonYes' in language config file.");
		}
		catch (Exception ex)
		{
			errorLog.severe("Unable to get variable 'GlobalTextButtonYes' in language config file.");
		}


		// Because of the case-insensitive comparison, a language table cannot use the word "null",
		// in any casing, as a caption; it is always replaced by "Yes".
		if (globalTextButtonYes == null
				|| globalTextButtonYes.length() == 0
				|| globalTextButtonYes.equalsIgnoreCase("null"))
		{
			globalTextButtonYes = "Yes";
		}
	}

//********************************************************************************
//	Init.
//********************************************************************************
	public void doInit()
	{
		// Each parser reads configLanguageHT on its own and catches its own errors, so this order
		// only decides the order of the log messages. Afterwards every caption is set, while
		// colours and the font may still be null. Call setConfigLanguageHT first and make sure
		// errorLog is assigned.
		parseGlobalColorBackground(configLanguageHT);
		parseGlobalColorBackgroundHighlight(configLanguageHT);
		parseGlobalColorBackgroundShadow(configLanguageHT);
		parseGlobalColorForeground(configLanguageHT);
		parseGlobalColorInfoBackground(configLanguageHT);
		parseGlobalColorInfoBackgroundHighlight(configLanguageHT);
		parseGlobalColorInfoBackgroundShadow(configLanguageHT);
		parseGlobalColorPanelLineLight(configLanguageHT);
		parseGlobalColorPanelLineShadow(configLanguageHT);
		parseGlobalColorPanelLineText(configLanguageHT);
		parseGlobalColorTextFieldBackground(configLanguageHT);
		parseGlobalColorTextFieldForeground(configLanguageHT);
		parseGlobalColorTextFieldWarningBackground(configLanguageHT);
		parseGlobalColorWarningBackground(configLanguageHT);

		// The font is parsed between the colours and the captions, but no caption parser depends
		// on it.
		parseGlobalFont(configLanguageHT);
		parseGlobalTextButtonBrowse(configLanguageHT);
		parseGlobalTextButtonCancel(configLanguageHT);
		parseGlobalTextButtonClear(configLanguageHT);
		parseGlobalTextButtonCopy(configLanguageHT);
		parseGlobalTextButtonCreate(configLanguageHT);
		parseGlobalTextButtonDelete(configLanguageHT);
		parseGlobalTextButtonLoad(configLanguageHT);
		parseGlobalTextButtonNo(configLanguageHT);
		parseGlobalTextButtonOk(configLanguageHT);
		parseGlobalTextButtonSave(configLanguageHT);
		parseGlobalTextButtonSelect(configLanguageHT);
		parseGlobalTextButtonUpdate(configLanguageHT);
		parseGlobalTextButtonYes(configLanguageHT);
	}

//********************************************************************************
//	Close.
//********************************************************************************
	public void close()
	{
		// Drops the language table, the runtime references, all derived colours, the font, the
		// captions and both loggers; configHT, configUIXMLDoc, processOutput and configCheckOutput
		// are not cleared. To run doInit again, first call setConfigLanguageHT and assign errorLog
		// anew, since each parser logs through errorLog when a lookup fails.
		configLanguageHT = null;
		codeBase = null;
		mapAnalysisMgr = null;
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
		errorLog = null;
		infoLog = null;
	}


//********************************************************************************
//	Layout.
//********************************************************************************
	protected void layoutMake()
	{
		// Call after doInit, otherwise these fields are still null. A null background, foreground
		// or font makes the panel take that property from its parent container instead.
		setBackground(globalColorBackground);
		setForeground(globalColorForeground);
		setFont(globalFont);
	}


//********************************************************************************
//	Repaint
//********************************************************************************
	@Override
	public void paintComponent(Graphics g)
	{
		// Delegates to JPanel, which fills the background when the panel is opaque. Subclasses
		// that draw their own content should keep this call first so that the previous frame is
		// cleared.
		super.paintComponent(g);
	}


	/**
	 * Returns the font set by layoutMake or, when none was set, the one inherited from the parent,
	 * without any change.
	 */
	@Override
	public Font getFont()
	{
		return super.getFont();
	}

	// Menu components are never attached to this panel, so removal is a no-op.
	@Override
	public void remove(MenuComponent m)
	{}
}
