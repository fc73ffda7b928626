/*
 * Base Swing panel that turns a table of string settings into shared colors, a font and button
 * captions, which subclasses read through protected fields. A caller hands over the table with
 * setConfigUIHT and then calls doInit, which runs one private parser per field. Each parser looks
 * up one key, converts it, and on failure logs through errorLog and leaves its field as it was.
 * layoutMake then applies the background, foreground and font to the panel itself. close drops the
 * references again, so the table and loggers must be supplied once more before another doInit.
 */
package com.belsanex.c3fire.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JPanel;

public class BasePanel extends JPanel  {
	/**
	 * Both loggers are transient because a JPanel is serializable and Logger is not. Neither is
	 * assigned in this class, so errorLog must be set before doInit, since every parser's catch
	 * block calls it.
	 */
	protected transient Logger errorLog; 
	protected transient Logger infoLog; 
	/**
	 * Raw Hashtable settings; configUIHT maps key names such as GlobalColorBackground to String
	 * values, and it is the only table doInit reads.
	 */
	protected Hashtable configHT;
	protected Hashtable configUIHT;
	
	/**
	 * Stored by setCodeBase and cleared by close; nothing else in this class reads it.
	 */
	protected URL codeBase;
	/**
	 * Each color field starts null and is filled by its own parser in doInit. A key that is
	 * missing or fails to decode leaves it null, and layoutMake passes background and foreground
	 * to the Swing setters as they are.
	 */
	protected Color globalColorBackground;
	protected Color globalColorBackgroundHighlight;
	protected Color globalColorBackgroundShadow;
	protected Color globalColorForeground;
	protected Color globalColorWarningBackground;
	
	/**
	 * Info colors, parsed in doInit like the others; this class never reads them back.
	 */
	protected Color globalColorInfoBackground;
	protected Color globalColorInfoBackgroundHighlight;
	protected Color globalColorInfoBackgroundShadow;
	
	/**
	 * List colors, parsed in doInit; close does not touch these four fields.
	 */
	protected Color globalColorListBackground;  
	protected Color globalColorListForeground;  
	protected Color globalColorListSelectedBackground;  
	protected Color globalColorListSelectedForeground;  
	  
	/**
	 * Panel line colors, parsed in doInit and cleared by close.
	 */
	protected Color globalColorPanelLineLight;  
	protected Color globalColorPanelLineShadow;  
	protected Color globalColorPanelLineText;  
	
	/**
	 * Text field colors, parsed in doInit and cleared by close.
	 */
	protected Color globalColorTextFieldBackground;
	protected Color globalColorTextFieldWarningBackground;
	protected Color globalColorTextFieldForeground;
	
	/**
	 * Stores the reference as given; doInit reads configUIHT, not this table.
	 */
	public void setConfigHT(Hashtable newParam) {
		this.configHT = newParam;
	}
	
	/**
	 * Must be called before doInit. With a null table, every lookup throws NullPointerException,
	 * which each parser catches and logs as a variable it could not get.
	 */
	public void setConfigUIHT(Hashtable configUIHT) {
		this.configUIHT = configUIHT;
	}
	
	public void setCodeBase(URL newCodeBase) {
		this.codeBase= newCodeBase;
	}

	/**
	 * Color.decode accepts decimal, octal or hex text, so "#336699" yields red 51, green 102, blue
	 * 153, while "blue" throws NumberFormatException and is logged as a decode failure. A missing
	 * key gives null, and decoding null throws NullPointerException, which the second catch logs.
	 * A non-String value fails the cast the same way. In every failing case the field keeps its
	 * earlier value.
	 */
	private void parseGlobalColorBackground(Hashtable configUIHT) {
		try {
			globalColorBackground = Color.decode((String)(configUIHT.get("GlobalColorBackground")));
		}
		catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorBackground' in user interface config file.");
		}	
		catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorBackground' in user interface config file.");
		}
	}
	
	/**
	 * Same lookup, decode and logging rules as parseGlobalColorBackground, applied to the
	 * highlight key.
	 */
	private void parseGlobalColorBackgroundHighlight(Hashtable configUIHT) {
		try {
			globalColorBackgroundHighlight = Color.decode((String)(configUIHT.get("GlobalColorBackgroundHighlight")));
		}
		catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorBackgroundHighlight' in user interface config file.");
		}	
		catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorBackgroundHighlight' in user interface config file.");
		}
	}
	
	private void parseGlobalColorBackgroundShadow(Hashtable configUIHT) {
		try {
			globalColorBackgroundShadow = Color.decode((String)(configUIHT.get("GlobalColorBackgroundShadow")));
		}
		catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorBackgroundShadow' in user interface config file.");
		}	
		catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorBackgroundShadow' in user interface config file.");
		}
	}
	
	/**
	 * Same pattern; for example "0xFFFFFF" decodes to white, which layoutMake uses as the panel's
	 * foreground.
	 */
	private void parseGlobalColorForeground(Hashtable configUIHT) {
		try {
			globalColorForeground = Color.decode((String)(configUIHT.get("GlobalColorForeground")));
		}
		catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorForeground' in user interface config file.");
		}
		catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorForeground' in user interface config file.");
		}
	}	
	
	/**
	 * Same pattern. doInit calls this one last among the colors, which has no effect because each
	 * parser writes only its own field.
	 */
	private void parseGlobalColorWarningBackground(Hashtable configUIHT) {
		try {
			globalColorWarningBackground = Color.decode((String)(configUIHT.get("GlobalColorWarningBackground")));
		}
		catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorWarningBackground' in user interface config file.");
		}
		catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorWarningBackground' in user interface config file.");
		}
	}	
	
	private void parseGlobalColorInfoBackground(Hashtable configUIHT) {
		try {
			globalColorInfoBackground = Color.decode((String)(configUIHT.get("GlobalColorInfoBackground")));
		}
		catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorInfoBackground' in user interface config file.");
		}
		catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorInfoBackground' in user interface config file.");
		}
	}	

	private void parseGlobalColorInfoBackgroundHighlight(Hashtable configUIHT) {
		try {
			globalColorInfoBackgroundHighlight = Color.decode((String)(configUIHT.get("GlobalColorInfoBackgroundHighlight")));
		}
		catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorInfoBackgroundHighlight' in user interface config file.");
		}
		catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorInfoBackgroundHighlight' in user interface config file.");
		}
	}	
	
	private void parseGlobalColorInfoBackgroundShadow(Hashtable configUIHT) {
		try {
			globalColorInfoBackgroundShadow = Color.decode((String)(configUIHT.get("GlobalColorInfoBackgroundShadow")));
		}
		catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorInfoBackgroundShadow' in user interface config file.");
		}
		catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorInfoBackgroundShadow' in user interface config file.");
		}
	}	

	/**
	 * Same decode rules. A failure leaves the list background null, or at whatever an earlier
	 * doInit set.
	 */
	private void parseGlobalColorListBackground(Hashtable configUIHT) {
		try {
			globalColorListBackground = Color.decode((String)(configUIHT.get("GlobalColorListBackground")));
		}
		catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorListBackground' in user interface config file.");
		}
		catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorListBackground' in user interface config file.");
		}
	}
	
	private void parseGlobalColorListForeground(Hashtable configUIHT) {
		try {
			globalColorListForeground = Color.decode((String)(configUIHT.get("GlobalColorListForeground")));
		}
		catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorListForeground' in user interface config file.");
		}
		catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorListForeground' in user interface config file.");
		}
	}
	
	private void parseGlobalColorListSelectedBackground(Hashtable configUIHT) {
		try {
			globalColorListSelectedBackground = Color.decode((String)(configUIHT.get("GlobalColorListSelectedBackground")));
		}
		catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorListSelectedBackground' in user interface config file.");
		}
		catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorListSelectedBackground' in user interface config file.");
		}
	}
	
	private void parseGlobalColorListSelectedForeground(Hashtable configUIHT) {
		try {
			globalColorListSelectedForeground = Color.decode((String)(configUIHT.get("GlobalColorListSelectedForeground")));
		}
		catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorListSelectedForeground' in user interface config file.");
		}
		catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorListSelectedForeground' in user interface config file.");
		}
	}	
	
	/**
	 * Same decode rules, applied to the light panel line key.
	 */
	private void parseGlobalColorPanelLineLight(Hashtable configUIHT) {
		try {
			globalColorPanelLineLight = Color.decode((String)(configUIHT.get("GlobalColorPanelLineLight")));
		}
		catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorPanelLineLight' in user interface config file.");
		}
		catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorPanelLineLight' in user interface config file.");
		}
	}
	
	private void parseGlobalColorPanelLineShadow(Hashtable configUIHT) {
		try {
			globalColorPanelLineShadow = Color.decode((String)(configUIHT.get("GlobalColorPanelLineShadow")));
		}
		catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorPanelLineShadow' in user interface config file.");
		}
		catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorPanelLineShadow' in user interface config file.");
		}
	}
		
	private void parseGlobalColorPanelLineText(Hashtable configUIHT) {
		try {
			globalColorPanelLineText = Color.decode((String)(configUIHT.get("GlobalColorPanelLineText")));
		}
		catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorPanelLineText' in user interface config file.");
		}
		catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorPanelLineText' in user interface config file.");
		}
	}

	/**
	 * Same decode rules, applied to the text field background key.
	 */
	private void parseGlobalColorTextFieldBackground(Hashtable configUIHT) {
		try {
			globalColorTextFieldBackground = Color.decode((String)(configUIHT.get("GlobalColorTextFieldBackground")));
		}
		catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorTextFieldBackground' in user interface config file.");
		}
		catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorTextFieldBackground' in user interface config file.");
		}
	}
	/**
	 * Same decode rules. This parser sits after the background parser here, but doInit calls it
	 * after the foreground parser.
	 */
	private void parseGlobalColorTextFieldWarningBackground(Hashtable configUIHT) {
		try {
			globalColorTextFieldWarningBackground = Color.decode((String)(configUIHT.get("GlobalColorTextFieldWarningBackground")));
		}
		catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorTextFieldWarningBackground' in user interface config file.");
		}
		catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorTextFieldWarningBackground' in user interface config file.");
		}
	}
	/**
	 * Last color parser, with the same decode and logging rules as the rest.
	 */
	private void parseGlobalColorTextFieldForeground(Hashtable configUIHT) {
		try {
			globalColorTextFieldForeground = Color.decode((String)(configUIHT.get("GlobalColorTextFieldForeground")));
		}
		catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorTextFieldForeground' in user interface config file.");
		}
		catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorTextFieldForeground' in user interface config file.");
		}
	}
	
	/**
	 * Starts null and stays null if parseGlobalFont fails, so layoutMake then sets a null font and
	 * the panel takes its parent's font.
	 */
	protected Font globalFont = null;
	/**
	 * Button captions; after its parser runs, each field holds a non-empty value, falling back to
	 * an English word when needed.
	 */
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
	 * Builds a plain font from two keys read together: name "Dialog" with size "12" gives a
	 * 12-point plain Dialog font. new Integer throws NumberFormatException for a missing size or
	 * for text such as "12pt". Any failure is logged only as a warning, not as severe like the
	 * colors, and globalFont keeps its previous value.
	 */
	private void parseGlobalFont(Hashtable configUIHT) {
		try {
	        globalFont = new Font((String)(configUIHT.get("GlobalFontName")), Font.PLAIN, new Integer((String)(configUIHT.get("GlobalFontSize"))).intValue());
		}
		catch (Exception e) {
			errorLog.warning("Unable to parse 'GlobalFontName' or 'GlobalFontSize'.");
		}
	}	
	
	/**
	 * The caption is the raw String from the table, with no decoding. The cast fails with
	 * ClassCastException for a non-String value, which the second catch logs.
	 */
	private void parseGlobalTextButtonBrowse(Hashtable configUIHT) {
		try {
	        globalTextButtonBrowse = (String)(configUIHT.get("GlobalTextButtonBrowse"));
		}
		catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonBrowse' in language config file.");
		}
		catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalTextButtonBrowse' in language config file.");
		}
		// Runs after the try whatever happened there. A missing key, an empty value, or the text
		// null in any case (such as "NULL") all become the English default, so after this method
		// the field is never null or empty.
		if (globalTextButtonBrowse == null || globalTextButtonBrowse.length() == 0 || globalTextButtonBrowse.equalsIgnoreCase("null"))
			globalTextButtonBrowse = "Browse";
	}			

	private void parseGlobalTextButtonCancel(Hashtable configUIHT) {
		try {
	        globalTextButtonCancel = (String)(configUIHT.get("GlobalTextButtonCancel"));
		}
		catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonCancel' in language config file.");
		}
		catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalTextButtonCancel' in language config file.");
		}
		// Same fallback check as for Browse. A caption of only spaces has non-zero length and is
		// kept as it is.
		if (globalTextButtonCancel == null || globalTextButtonCancel.length() == 0 || globalTextButtonCancel.equalsIgnoreCase("null"))
			globalTextButtonCancel = "Cancel";
	}			

	private void parseGlobalTextButtonClear(Hashtable configUIHT) {
		try {
	        globalTextButtonClear = (String)(configUIHT.get("GlobalTextButtonClear"));
		}
		catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonClear' in language config file.");
		}
		catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalTextButtonClear' in language config file.");
		}
		if (globalTextButtonClear == null || globalTextButtonClear.length() == 0 || globalTextButtonClear.equalsIgnoreCase("null"))
			globalTextButtonClear = "Clear";
	}			

	private void parseGlobalTextButtonCopy(Hashtable configUIHT) {
		try {
	        globalTextButtonCopy = (String)(configUIHT.get("GlobalTextButtonCopy"));
		}
		catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonCopy' in language config file.");
		}
		catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalTextButtonCopy' in language config file.");
		}
		// Same lookup and fallback. "null" typed in the table gives "Copy", not the literal word.
		if (globalTextButtonCopy == null || globalTextButtonCopy.length() == 0 || globalTextButtonCopy.equalsIgnoreCase("null"))
			globalTextButtonCopy = "Copy";
	}			

	private void parseGlobalTextButtonCreate(Hashtable configUIHT) {
		try {
	        globalTextButtonCreate = (String)(configUIHT.get("GlobalTextButtonCreate"));
		}
		catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonCreate' in language config file.");
		}
		catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalTextButtonCreate' in language config file.");
		}
		if (globalTextButtonCreate == null || globalTextButtonCreate.length() == 0 || globalTextButtonCreate.equalsIgnoreCase("null"))
			globalTextButtonCreate = "Create";
	}			

	private void parseGlobalTextButtonDelete(Hashtable configUIHT) {
		try {
	        globalTextButtonDelete = (String)(configUIHT.get("GlobalTextButtonDelete"));
		}
		catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonDelete' in language config file.");
		}
		catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalTextButtonDelete' in language config file.");
		}
		if (globalTextButtonDelete == null || globalTextButtonDelete.length() == 0 || globalTextButtonDelete.equalsIgnoreCase("null"))
			globalTextButtonDelete = "Delete";
	}			

	private void parseGlobalTextButtonLoad(Hashtable configUIHT) {
		try {
	        globalTextButtonLoad = (String)(configUIHT.get("GlobalTextButtonLoad"));
		}
		catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonLoad' in language config file.");
		}
		catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalTextButtonLoad' in language config file.");
		}
		if (globalTextButtonLoad == null || globalTextButtonLoad.length() == 0 || globalTextButtonLoad.equalsIgnoreCase("null"))
			globalTextButtonLoad = "Load";
	}			

	private void parseGlobalTextButtonNo(Hashtable configUIHT) {
		try {
	        globalTextButtonNo = (String)(configUIHT.get("GlobalTextButtonNo"));
		}
		catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonNo' in language config file.");
		}
		catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalTextButtonNo' in language config file.");
		}
		// Same lookup and fallback, giving "No" when the key is absent.
		if (globalTextButtonNo == null || globalTextButtonNo.length() == 0 || globalTextButtonNo.equalsIgnoreCase("null"))
			globalTextButtonNo = "No";
	}			

	private void parseGlobalTextButtonOk(Hashtable configUIHT) {
		try {
	        globalTextButtonOk = (String)(configUIHT.get("GlobalTextButtonOk"));
		}
		catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonOk' in language config file.");
		}
		catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalTextButtonOk' in language config file.");
		}
		// Same lookup and fallback. The default is spelled "Ok", which becomes the caption
		// whenever the table lacks the key.
		if (globalTextButtonOk == null || globalTextButtonOk.length() == 0 || globalTextButtonOk.equalsIgnoreCase("null"))
			globalTextButtonOk = "Ok";
	}			

	private void parseGlobalTextButtonSave(Hashtable configUIHT) {
		try {
	        globalTextButtonSave = (String)(configUIHT.get("GlobalTextButtonSave"));
		}
		catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonSave' in language config file.");
		}
		catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalTextButtonSave' in language config file.");
		}
		if (globalTextButtonSave == null || globalTextButtonSave.length() == 0 || globalTextButtonSave.equalsIgnoreCase("null"))
			globalTextButtonSave = "Save";
	}			

	private void parseGlobalTextButtonSelect(Hashtable configUIHT) {
		try {
	        globalTextButtonSelect = (String)(configUIHT.get("GlobalTextButtonSelect"));
		}
		catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonSelect' in language config file.");
		}
		catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalTextButtonSelect' in language config file.");
		}
		if (globalTextButtonSelect == null || globalTextButtonSelect.length() == 0 || globalTextButtonSelect.equalsIgnoreCase("null"))
			globalTextButtonSelect = "Select";
	}			

	private void parseGlobalTextButtonUpdate(Hashtable configUIHT) {
		try {
	        globalTextButtonUpdate = (String)(configUIHT.get("GlobalTextButtonUpdate"));
		}
		catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonUpdate' in language config file.");
		}
		catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalTextButtonUpdate' in language config file.");
		}
		if (globalTextButtonUpdate == null || globalTextButtonUpdate.length() == 0 || globalTextButtonUpdate.equalsIgnoreCase("null"))
			globalTextButtonUpdate = "Update";
	}			

	private void parseGlobalTextButtonYes(Hashtable configUIHT) {
		try {
	        globalTextButtonYes = (String)(configUIHT.get("GlobalTextButtonYes"));
		}
		catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonYes' in language config file.");
		}
		catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalTextButtonYes' in language config file.");
		}
		// Last caption check; once doInit reaches here, every caption field has been given a
		// usable value.
		if (globalTextButtonYes == null || globalTextButtonYes.length() == 0 || globalTextButtonYes.equalsIgnoreCase("null"))
			globalTextButtonYes = "Yes";
	}			
	
	
	/**
	 * Reads every setting from configUIHT in three groups: the colors, then the font, then the
	 * button captions. Each call writes only its own field, so no call depends on another. What
	 * matters is that setConfigUIHT and errorLog come before this method and layoutMake comes
	 * after it. Calling it again re-reads the table: values that parse replace the old ones, and
	 * values that fail keep what the previous run stored.
	 */
	public void doInit() {
		
 		// parse values denoting colors from user interface config file
		parseGlobalColorBackground(configUIHT);
		parseGlobalColorBackgroundHighlight(configUIHT);
		parseGlobalColorBackgroundShadow(configUIHT);
		parseGlobalColorForeground(configUIHT);
		parseGlobalColorInfoBackground(configUIHT);
		parseGlobalColorInfoBackgroundHighlight(configUIHT);
		parseGlobalColorInfoBackgroundShadow(configUIHT);
		parseGlobalColorListBackground(configUIHT);
		parseGlobalColorListForeground(configUIHT);
		parseGlobalColorListSelectedBackground(configUIHT);
		parseGlobalColorListSelectedForeground(configUIHT);
		parseGlobalColorPanelLineLight(configUIHT);
		parseGlobalColorPanelLineShadow(configUIHT);
		parseGlobalColorPanelLineText(configUIHT);
		parseGlobalColorTextFieldBackground(configUIHT);
		parseGlobalColorTextFieldForeground(configUIHT);
		parseGlobalColorTextFieldWarningBackground(configUIHT);
		parseGlobalColorWarningBackground(configUIHT);
		
 		// The font parser reads neither colors nor captions, so moving this call changes only the
 		// order of log lines.
 		parseGlobalFont(configUIHT);	

 		// The captions are read from the same configUIHT table that doInit passes to the color
 		// parsers.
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
	 * Drops the references to the table, the code base, the font, the captions, both loggers and
	 * the color fields named below. After this, doInit and layoutMake would work from null values,
	 * so the table and loggers must be supplied again before the panel is reused.
	 */
	public void close() {
		configUIHT=null;
		codeBase=null;
		globalColorBackground=null;
		globalColorBackgroundHighlight=null;
		globalColorBackgroundShadow=null;
		globalColorForeground=null;
		globalColorInfoBackground=null;
		globalColorInfoBackgroundHighlight=null;
		globalColorInfoBackgroundShadow=null;
		globalColorPanelLineLight=null;
		globalColorPanelLineShadow=null;
		globalColorPanelLineText=null;
		globalColorTextFieldBackground=null;
		globalColorTextFieldForeground=null;
		globalColorTextFieldWarningBackground=null;
		globalColorWarningBackground=null;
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
		// The loggers are nulled here, so a parser that fails after close has no logger to call in
		// its catch block. Set errorLog again before another doInit.
		errorLog=null; 
		infoLog=null; 
	}
	  
	/**
	 * Applies three of the parsed values to the panel itself. Call this after doInit: before then
	 * all three are null, and Swing treats a null background, foreground or font as inherited from
	 * the parent container.
	 */
	protected void layoutMake() {
		setBackground(globalColorBackground);
		setForeground(globalColorForeground);
		setFont(globalFont);
	}
	  
	/**
	 * Paint background. Screen clearing can occur here.
	 */
	@Override
	public void paintComponent(Graphics g) {
		// For an opaque panel, the Swing UI delegate fills the area with the background color that
		// layoutMake set. Without this call, earlier pixels would remain under whatever subclasses
		// paint.
		super.paintComponent(g);
	}	
	
}
