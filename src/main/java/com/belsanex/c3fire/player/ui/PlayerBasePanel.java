/*
 * Base Swing panel that holds references handed in from outside and turns the user-interface
 * configuration table into ready-to-use colours, a font and button labels kept in protected fields
 * for subclasses. Callers inject the table and other references through the setters, then call
 * doInit, which reads each key on its own so that one bad entry does not stop the rest. layoutMake
 * then applies the background, foreground and font to the panel itself. The expected order is
 * setConfigUIHT, doInit, layoutMake, and close last; close drops every reference it holds.
 */
package com.belsanex.c3fire.player.ui;

import com.belsanex.c3fire.player.PlayerMgr;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JPanel;

/**
 * Every field is protected and no getters exist, so subclasses read the parsed values directly
 * after doInit has run.
 */
public class PlayerBasePanel extends JPanel {
	
	/**
	 * Neither logger is assigned by any method here, but every parse catch block calls errorLog,
	 * so errorLog must hold a Logger before doInit meets a missing or malformed entry; transient
	 * keeps both loggers out of the panel's serialized form.
	 */
	protected transient Logger errorLog;
	protected transient Logger infoLog;

	// set functions /////////////////////////////////////////////////////////

	public void setConfigHT( Hashtable configHT ) {
		// Only the reference is stored; doInit reads configUIHT, not this table, and close does
		// not clear it.
		this.configHT = configHT;
	}
	protected Hashtable configHT;

	public void setConfigUIHT( Hashtable configUIHT ) {
		// This table is the single source for every value doInit parses, so it must be set before
		// doInit; because the reference itself is kept, later edits to the same table take effect
		// on the next doInit call.
		this.configUIHT = configUIHT;
	}
	protected Hashtable configUIHT;
	
	public void setCodeBase( URL codeBase ) {
		// Stored for subclasses only; nothing in this class reads it, and close sets it back to
		// null.
		this.codeBase = codeBase;
	}
	protected URL codeBase;

	/**
	 * This setter stores the PlayerMgr into playerMgr.
	 */
	public void setPlayerMgr( PlayerMgr playerMgr ) {
		this.playerMgr = playerMgr;
	}
	protected PlayerMgr playerMgr;

	public void setPlayerFrame( PlayerFrame playerFrame ) {
		// Kept for subclasses; close releases it together with the manager.
		this.playerFrame = playerFrame;
	}
	protected PlayerFrame playerFrame;

	// set function parse Global Colors //////////////////////////////////////

	protected Color globalColorBackground;
	/**
	 * All colour fields stay null until doInit decodes them; layoutMake applies only the
	 * background and foreground, and the rest are left for subclasses to use.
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
	 * Reads the key, decodes it, and stores the result; on any failure it logs and leaves the
	 * field as it was, which is null on a first call or the previously decoded colour on a
	 * repeated doInit.
	 */
	private void parseGlobalColorBackground( Hashtable configUIHT ) {
		try {
			// Color.decode accepts decimal, octal or hex text, so "#336699", "0x336699" and
			// "13395609" all give red 51, green 102, blue 153.
			this.globalColorBackground = Color.decode( ( String ) configUIHT.get( "GlobalColorBackground" ) );
		} catch( java.lang.NumberFormatException nfe ) {
			// Reached for text that is present but not a number, such as "#33669Z".
			errorLog.severe( "Unable to decode valuepair 'GlobalColorBackground' in user interface config file." );
		} catch( Exception e ) {
			// Catches everything else: a missing key yields null, which Color.decode cannot
			// handle; a non-String value fails the cast with ClassCastException; and a null table
			// fails on get.
			errorLog.severe( "Unable to get variable 'GlobalColorBackground' in user interface config file." );
		}
	}
	
	private void parseGlobalColorBackgroundHighlight( Hashtable configUIHT ) {
		try {
			// Same pattern as the background parser; only the key and the target field differ, so
			// a change to the error handling must be repeated in every colour parser.
			this.globalColorBackgroundHighlight = Color.decode( ( String ) configUIHT.get( "GlobalColorBackgroundHighlight" ) );
		} catch( java.lang.NumberFormatException nfe ) {
			errorLog.severe( "Unable to decode valuepair 'GlobalColorBackgroundHighlight' in user interface config file." );
		} catch( Exception e ) {
			errorLog.severe( "Unable to get variable 'GlobalColorBackgroundHighlight' in user interface config file." );
		}
	}
	
	private void parseGlobalColorBackgroundShadow( Hashtable configUIHT ) {
		try {
			this.globalColorBackgroundShadow = Color.decode( ( String ) configUIHT.get( "GlobalColorBackgroundShadow" ) );
		} catch( java.lang.NumberFormatException nfe ) {
			errorLog.severe( "Unable to decode valuepair 'GlobalColorBackgroundShadow' in user interface config file." );
		} catch( Exception e ) {
			errorLog.severe( "Unable to get variable 'GlobalColorBackgroundShadow' in user interface config file." );
		}
	}
	
	private void parseGlobalColorForeground( Hashtable configUIHT ) {
		try {
			// The foreground is the second of the two colours that layoutMake pushes onto the
			// panel; leaving it null makes the panel inherit its parent's foreground.
			this.globalColorForeground = Color.decode( ( String ) configUIHT.get( "GlobalColorForeground" ) );
		} catch( java.lang.NumberFormatException nfe ) {
			errorLog.severe( "Unable to decode valuepair 'GlobalColorForeground' in user interface config file." );
		} catch( Exception e ) {
			errorLog.severe( "Unable to get variable 'GlobalColorForeground' in user interface config file." );
		}
	}
	
	private void parseGlobalColorWarningBackground( Hashtable configUIHT ) {
		try {
			// doInit calls this parser last among the colours, but the parsers share no state, so
			// their order has no effect on the results.
			this.globalColorWarningBackground = Color.decode( ( String ) configUIHT.get( "GlobalColorWarningBackground" ) );
		} catch( java.lang.NumberFormatException nfe ) {
			errorLog.severe( "Unable to decode valuepair 'GlobalColorWarningBackground' in user interface config file." );
		} catch( Exception e ) {
			errorLog.severe( "Unable to get variable 'GlobalColorWarningBackground' in user interface config file." );
		}
	}
	
	private void parseGlobalColorInfoBackground( Hashtable configUIHT ) {
		try {
			this.globalColorInfoBackground = Color.decode( ( String ) configUIHT.get( "GlobalColorInfoBackground" ) );
		} catch( java.lang.NumberFormatException nfe ) {
			errorLog.severe( "Unable to decode valuepair 'GlobalColorInfoBackground' in user interface config file." );
		} catch( Exception e ) {
			errorLog.severe( "Unable to get variable 'GlobalColorInfoBackground' in user interface config file." );
		}
	}
	
	private void parseGlobalColorInfoBackgroundHighlight( Hashtable configUIHT ) {
		try {
			this.globalColorInfoBackgroundHighlight = Color.decode( ( String ) configUIHT.get( "GlobalColorInfoBackgroundHighlight" ) );
		} catch( java.lang.NumberFormatException nfe ) {
			errorLog.severe( "Unable to decode valuepair 'GlobalColorInfoBackgroundHighlight' in user interface config file." );
		} catch( Exception e ) {
			errorLog.severe( "Unable to get variable 'GlobalColorInfoBackgroundHighlight' in user interface config file." );
		}
	}
	
	private void parseGlobalColorInfoBackgroundShadow( Hashtable configUIHT ) {
		try {
			this.globalColorInfoBackgroundShadow = Color.decode( ( String ) configUIHT.get( "GlobalColorInfoBackgroundShadow" ) );
		} catch( java.lang.NumberFormatException nfe ) {
			errorLog.severe( "Unable to decode valuepair 'GlobalColorInfoBackgroundShadow' in user interface config file." );
		} catch( Exception e ) {
			errorLog.severe( "Unable to get variable 'GlobalColorInfoBackgroundShadow' in user interface config file." );
		}
	}
	
	private void parseGlobalColorPanelLineLight( Hashtable configUIHT ) {
		try {
			// The three panel-line colours are parsed independently, so a config may supply any
			// subset of them and the missing ones stay null.
			this.globalColorPanelLineLight = Color.decode( ( String ) configUIHT.get( "GlobalColorPanelLineLight" ) );
		} catch( java.lang.NumberFormatException nfe ) {
			errorLog.severe( "Unable to decode valuepair 'GlobalColorPanelLineLight' in user interface config file." );
		} catch( Exception e ) {
			errorLog.severe( "Unable to get variable 'GlobalColorPanelLineLight' in user interface config file." );
		}
	}
	
	private void parseGlobalColorPanelLineShadow( Hashtable configUIHT ) {
		try {
			this.globalColorPanelLineShadow = Color.decode( ( String ) configUIHT.get( "GlobalColorPanelLineShadow" ) );
		} catch( java.lang.NumberFormatException nfe ) {
			errorLog.severe( "Unable to decode valuepair 'GlobalColorPanelLineShadow' in user interface config file." );
		} catch( Exception e ) {
			errorLog.severe( "Unable to get variable 'GlobalColorPanelLineShadow' in user interface config file." );
		}
	}
	
	private void parseGlobalColorPanelLineText( Hashtable configUIHT ) {
		try {
			this.globalColorPanelLineText = Color.decode( ( String ) configUIHT.get( "GlobalColorPanelLineText" ) );
		} catch( java.lang.NumberFormatException nfe ) {
			errorLog.severe( "Unable to decode valuepair 'GlobalColorPanelLineText' in user interface config file." );
		} catch( Exception e ) {
			errorLog.severe( "Unable to get variable 'GlobalColorPanelLineText' in user interface config file." );
		}
	}
	
	private void parseGlobalColorTextFieldBackground( Hashtable configUIHT ) {
		try {
			this.globalColorTextFieldBackground = Color.decode( ( String ) configUIHT.get( "GlobalColorTextFieldBackground" ) );
		} catch( java.lang.NumberFormatException nfe ) {
			errorLog.severe( "Unable to decode valuepair 'GlobalColorTextFieldBackground' in user interface config file." );
		} catch( Exception e ) {
			errorLog.severe( "Unable to get variable 'GlobalColorTextFieldBackground' in user interface config file." );
		}
	}
	
	private void parseGlobalColorTextFieldWarningBackground( Hashtable configUIHT ) {
		try {
			// The message's "valuepair" wording matches the other colour parsers, so searching the
			// log for the key name finds which entry failed.
			this.globalColorTextFieldWarningBackground = Color.decode( ( String ) configUIHT.get( "GlobalColorTextFieldWarningBackground" ) );
		} catch( java.lang.NumberFormatException nfe ) {
			errorLog.severe( "Unable to decode valuepair 'GlobalColorTextFieldWarningBackground' in user interface config file." );
		} catch( Exception e ) {
			errorLog.severe( "Unable to get variable 'GlobalColorTextFieldWarningBackground' in user interface config file." );
		}
	}
	
	private void parseGlobalColorTextFieldForeground( Hashtable configUIHT ) {
		try {
			this.globalColorTextFieldForeground = Color.decode( ( String ) configUIHT.get( "GlobalColorTextFieldForeground" ) );
		} catch( java.lang.NumberFormatException nfe ) {
			errorLog.severe( "Unable to decode valuepair 'GlobalColorTextFieldForeground' in user interface config file." );
		} catch( Exception e ) {
			errorLog.severe( "Unable to get variable 'GlobalColorTextFieldForeground' in user interface config file." );
		}
	}
	
	// set functions parse Global Font ///////////////////////////////////////

	protected Font globalFont = null;
	/**
	 * Builds a plain font from two keys at once; if either step throws, one warning is logged and
	 * globalFont keeps its previous value, so a half-valid pair never yields a font.
	 */
	private void parseGlobalFont( Hashtable configUIHT ) {
		try {
			// A missing GlobalFontName passes null to the Font constructor, which falls back to
			// the logical name "Default" instead of throwing, so only a bad or missing size
			// triggers the warning.
			this.globalFont = new Font( ( String ) configUIHT.get( "GlobalFontName" ),
				Font.PLAIN,
				new Integer( ( String ) configUIHT.get( "GlobalFontSize" )).intValue()
			);
		} catch(Exception e) {
			// Logged at warning rather than severe, unlike the colour and label parsers, so
			// filters set to severe will not show font problems.
			errorLog.warning( "Unable to parse 'GlobalFontName' or 'GlobalFontSize'." );
		}
	}
	
	// set function parse Global Button Texts ////////////////////////////////
	
	protected String globalTextButtonBrowse;
	/**
	 * After doInit every label field holds a non-empty string, because each parser falls back to a
	 * built-in English word.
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
	 * Copies the label text without conversion, then replaces null, empty or literal "null" text
	 * with a default, so buttons never receive a blank caption.
	 */
	private void parseGlobalTextButtonBrowse( Hashtable configUIHT ) {
		try {
			// Hashtable cannot store null values, so get returns null only when the key is absent.
			this.globalTextButtonBrowse = ( String ) configUIHT.get( "GlobalTextButtonBrowse" );
		} catch( java.lang.NumberFormatException nfe ) {
			errorLog.severe( "Unable to decode valuepair 'GlobalTextButtonBrowse' in language config file." );
		} catch( Exception e ) {
			// A non-String value fails the cast and a null table fails on get; either way the
			// field keeps its old value and the fallback below still runs.
			errorLog.severe( "Unable to get variable 'GlobalTextButtonBrowse' in language config file." );
		}
		// Checks run in this order so length is never called on null; "NULL" or "null" becomes
		// "Browse", while a single space has length one and is kept as given.
		if( globalTextButtonBrowse == null )
			globalTextButtonBrowse = "Browse";
		else if( globalTextButtonBrowse.length() == 0 )
			globalTextButtonBrowse = "Browse";
		else if( globalTextButtonBrowse.equalsIgnoreCase( "null" ))
			globalTextButtonBrowse = "Browse";
	}
	
	private void parseGlobalTextButtonCancel( Hashtable configUIHT ) {
		try {
			this.globalTextButtonCancel = ( String ) configUIHT.get( "GlobalTextButtonCancel" );
		} catch( java.lang.NumberFormatException nfe ) {
			errorLog.severe( "Unable to decode valuepair 'GlobalTextButtonCancel' in language config file." );
		} catch( Exception e ) {
			errorLog.severe( "Unable to get variable 'GlobalTextButtonCancel' in language config file." );
		}
		// Same three-way fallback, here to "Cancel"; after close has nulled the field, a failed
		// read still ends in the default.
		if( globalTextButtonCancel == null )
			globalTextButtonCancel = "Cancel";
		else if( globalTextButtonCancel.length() == 0 )
			globalTextButtonCancel = "Cancel";
		else if( globalTextButtonCancel.equalsIgnoreCase( "null" ))
			globalTextButtonCancel = "Cancel";
	}
	
	private void parseGlobalTextButtonClear( Hashtable configUIHT ) {
		try {
			this.globalTextButtonClear = ( String ) configUIHT.get( "GlobalTextButtonClear" );
		} catch( java.lang.NumberFormatException nfe ) {
			errorLog.severe( "Unable to decode valuepair 'GlobalTextButtonClear' in language config file." );
		} catch( Exception e ) {
			errorLog.severe( "Unable to get variable 'GlobalTextButtonClear' in language config file." );
		}
		if( globalTextButtonClear == null )
			globalTextButtonClear = "Clear";
		else if( globalTextButtonClear.length() == 0 )
			globalTextButtonClear = "Clear";
		else if( globalTextButtonClear.equalsIgnoreCase( "null" ))
			globalTextButtonClear = "Clear";
	}
	
	private void parseGlobalTextButtonCopy( Hashtable configUIHT ) {
		try {
			this.globalTextButtonCopy = ( String ) configUIHT.get( "GlobalTextButtonCopy" );
		} catch( java.lang.NumberFormatException nfe ) {
			errorLog.severe( "Unable to decode valuepair 'GlobalTextButtonCopy' in language config file." );
		} catch( Exception e ) {
			errorLog.severe( "Unable to get variable 'GlobalTextButtonCopy' in language config file." );
		}
		// Falls back to "Copy"; the comparison ignores case, so "Null" is treated as missing too.
		if( globalTextButtonCopy == null )
			globalTextButtonCopy = "Copy";
		else if( globalTextButtonCopy.length() == 0 )
			globalTextButtonCopy = "Copy";
		else if( globalTextButtonCopy.equalsIgnoreCase( "null" ))
			globalTextButtonCopy = "Copy";
	}
	
	private void parseGlobalTextButtonCreate( Hashtable configUIHT ) {
		try {
			this.globalTextButtonCreate = ( String ) configUIHT.get( "GlobalTextButtonCreate" );
		} catch( java.lang.NumberFormatException nfe ) {
			errorLog.severe( "Unable to decode valuepair 'GlobalTextButtonCreate' in language config file." );
		} catch( Exception e ) {
			errorLog.severe( "Unable to get variable 'GlobalTextButtonCreate' in language config file." );
		}
		if( globalTextButtonCreate == null )
			globalTextButtonCreate = "Create";
		else if( globalTextButtonCreate.length() == 0 )
			globalTextButtonCreate = "Create";
		else if( globalTextButtonCreate.equalsIgnoreCase( "null" ))
			globalTextButtonCreate = "Create";
	}
	
	private void parseGlobalTextButtonDelete( Hashtable configUIHT ) {
		try {
			this.globalTextButtonDelete = ( String ) configUIHT.get( "GlobalTextButtonDelete" );
		} catch( java.lang.NumberFormatException nfe ) {
			errorLog.severe( "Unable to decode valuepair 'GlobalTextButtonDelete' in language config file." );
		} catch( Exception e ) {
			errorLog.severe( "Unable to get variable 'GlobalTextButtonDelete' in language config file." );
		}
		// Falls back to "Delete" for a missing, empty or "null" entry.
		if( globalTextButtonDelete == null )
			globalTextButtonDelete = "Delete";
		else if( globalTextButtonDelete.length() == 0 )
			globalTextButtonDelete = "Delete";
		else if( globalTextButtonDelete.equalsIgnoreCase( "null" ))
			globalTextButtonDelete = "Delete";
	}
	
	private void parseGlobalTextButtonLoad( Hashtable configUIHT ) {
		try {
			this.globalTextButtonLoad = ( String ) configUIHT.get( "GlobalTextButtonLoad" );
		} catch( java.lang.NumberFormatException nfe ) {
			errorLog.severe( "Unable to decode valuepair 'GlobalTextButtonLoad' in language config file." );
		} catch( Exception e ) {
			errorLog.severe( "Unable to get variable 'GlobalTextButtonLoad' in language config file." );
		}
		if( globalTextButtonLoad == null )
			globalTextButtonLoad = "Load";
		else if( globalTextButtonLoad.length() == 0 )
			globalTextButtonLoad = "Load";
		else if( globalTextButtonLoad.equalsIgnoreCase( "null" ))
			globalTextButtonLoad = "Load";
	}
	
	private void parseGlobalTextButtonNo( Hashtable configUIHT ) {
		try {
			this.globalTextButtonNo = ( String ) configUIHT.get( "GlobalTextButtonNo" );
		} catch( java.lang.NumberFormatException nfe ) {
			errorLog.severe( "Unable to decode valuepair 'GlobalTextButtonNo' in language config file." );
		} catch( Exception e ) {
			errorLog.severe( "Unable to get variable 'GlobalTextButtonNo' in language config file." );
		}
		// Falls back to "No"; subclasses pairing yes/no buttons receive both labels even from an
		// empty table.
		if( globalTextButtonNo == null )
			globalTextButtonNo = "No";
		else if( globalTextButtonNo.length() == 0 )
			globalTextButtonNo = "No";
		else if( globalTextButtonNo.equalsIgnoreCase( "null" ))
			globalTextButtonNo = "No";
	}
	
	private void parseGlobalTextButtonOk( Hashtable configUIHT ) {
		try {
			this.globalTextButtonOk = ( String ) configUIHT.get( "GlobalTextButtonOk" );
		} catch( java.lang.NumberFormatException nfe ) {
			errorLog.severe( "Unable to decode valuepair 'GlobalTextButtonOk' in language config file." );
		} catch( Exception e ) {
			errorLog.severe( "Unable to get variable 'GlobalTextButtonOk' in language config file." );
		}
		// The fallback is spelled "Ok", so a translation table must supply its own casing if
		// another form is wanted.
		if( globalTextButtonOk == null )
			globalTextButtonOk = "Ok";
		else if( globalTextButtonOk.length() == 0 )
			globalTextButtonOk = "Ok";
		else if( globalTextButtonOk.equalsIgnoreCase( "null" ))
			globalTextButtonOk = "Ok";
	}
	
	private void parseGlobalTextButtonSave( Hashtable configUIHT ) {
		try {
			this.globalTextButtonSave = ( String ) configUIHT.get( "GlobalTextButtonSave" );
		} catch( java.lang.NumberFormatException nfe ) {
			errorLog.severe( "Unable to decode valuepair 'GlobalTextButtonSave' in language config file." );
		} catch( Exception e ) {
			errorLog.severe( "Unable to get variable 'GlobalTextButtonSave' in language config file." );
		}
		if( globalTextButtonSave == null )
			globalTextButtonSave = "Save";
		else if( globalTextButtonSave.length() == 0 )
			globalTextButtonSave = "Save";
		else if( globalTextButtonSave.equalsIgnoreCase( "null" ))
			globalTextButtonSave = "Save";
	}
	
	private void parseGlobalTextButtonSelect( Hashtable configUIHT ) {
		try {
			this.globalTextButtonSelect = ( String ) configUIHT.get( "GlobalTextButtonSelect" );
		} catch( java.lang.NumberFormatException nfe ) {
			errorLog.severe( "Unable to decode valuepair 'GlobalTextButtonSelect' in language config file." );
		} catch( Exception e ) {
			errorLog.severe( "Unable to get variable 'GlobalTextButtonSelect' in language config file." );
		}
		// Falls back to "Select" under the same three conditions as the other labels.
		if( globalTextButtonSelect == null )
			globalTextButtonSelect = "Select";
		else if( globalTextButtonSelect.length() == 0 )
			globalTextButtonSelect = "Select";
		else if( globalTextButtonSelect.equalsIgnoreCase( "null" ))
			globalTextButtonSelect = "Select";
	}
	
	private void parseGlobalTextButtonUpdate( Hashtable configUIHT ) {
		try {
			this.globalTextButtonUpdate = ( String ) configUIHT.get( "GlobalTextButtonUpdate" );
		} catch( java.lang.NumberFormatException nfe ) {
			errorLog.severe( "Unable to decode valuepair 'GlobalTextButtonUpdate' in language config file." );
		} catch( Exception e ) {
			errorLog.severe( "Unable to get variable 'GlobalTextButtonUpdate' in language config file." );
		}
		if( globalTextButtonUpdate == null )
			globalTextButtonUpdate = "Update";
		else if( globalTextButtonUpdate.length() == 0 )
			globalTextButtonUpdate = "Update";
		else if( globalTextButtonUpdate.equalsIgnoreCase( "null" ))
			globalTextButtonUpdate = "Update";
	}
	
	private void parseGlobalTextButtonYes( Hashtable configUIHT ) {
		try {
			this.globalTextButtonYes = ( String ) configUIHT.get( "GlobalTextButtonYes" );
		} catch( java.lang.NumberFormatException nfe ) {
			errorLog.severe( "Unable to decode valuepair 'GlobalTextButtonYes' in language config file." );
		} catch( Exception e ) {
			errorLog.severe( "Unable to get variable 'GlobalTextButtonYes' in language config file." );
		}
		// The last label parser; it shares the fallback rules of every other text parser.
		if( globalTextButtonYes == null )
			globalTextButtonYes = "Yes";
		else if( globalTextButtonYes.length() == 0 )
			globalTextButtonYes = "Yes";
		else if( globalTextButtonYes.equalsIgnoreCase( "null" ))
			globalTextButtonYes = "Yes";
	}
	
	// initilization function ////////////////////////////////////////////////
	
	public void doInit() {
		// Global
		parseGlobalColorBackground( configUIHT );
		// Each parser wraps its own read in a try block, so a failure in one colour leaves the
		// others unaffected and doInit itself never throws because of bad entries, provided
		// errorLog is set.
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
		// The calls follow no alphabetical or declaration order, and none depends on another, so
		// adding a new key means adding one parser and one call anywhere in the list.
		parseGlobalColorTextFieldForeground( configUIHT );
		parseGlobalColorTextFieldWarningBackground( configUIHT );
		parseGlobalColorWarningBackground( configUIHT );
		// The font is parsed after the colours, but it reads its own two keys and uses none of the
		// colours.
		parseGlobalFont( configUIHT );
		// global texts
		parseGlobalTextButtonBrowse( configUIHT );
		// Label parsing runs last, and every one of these calls ends with a non-null value
		// whatever the table holds.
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

    // clean up *****************************************************************************************
    public void close() {
    	// With the table cleared, calling doInit again before a new setConfigUIHT makes every
    	// parser fail on get, so colours and the font keep null and labels revert to their
    	// defaults.
    	configUIHT = null;

		// Dropping the injected references lets the manager and frame be collected even while the
		// panel object itself is still reachable.
		codeBase = null; 
		playerMgr = null;
		playerFrame = null;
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
		// Clearing the font means a later layoutMake without a new doInit sets a null font, which
		// makes the panel inherit its parent's font.
		globalFont = null;
			
		// Labels go back to null here, but the next doInit restores them, at the least to their
		// English defaults.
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
		
		// The loggers are cleared last; any later parse failure needs errorLog assigned again
		// before doInit runs.
		errorLog = null;
		infoLog = null;
    }
    
    // layout functions *********************************************************************************

   	protected void layoutMake() {
		// Uses the fields as parsed; a colour that failed to decode is still null, and a null
		// background makes the component take its parent's background.
		this.setBackground( globalColorBackground );
		this.setForeground( globalColorForeground );
		// Same rule for the font: a null globalFont leaves the panel using its parent's font.
		this.setFont( globalFont );
    }

    // UI functions *************************************************************************************

    @Override
    public void paintComponent( Graphics g ) {
    	// The superclass call fills the background of an opaque panel with the colour set in
    	// layoutMake, so subclasses that override this method should keep calling it before
    	// drawing.
    	super.paintComponent( g );
    }
   
}
