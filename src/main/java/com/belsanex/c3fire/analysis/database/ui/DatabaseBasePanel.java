package com.belsanex.c3fire.analysis.database.ui;

import com.belsanex.c3fire.analysis.database.DatabaseMgr;
import com.belsanex.c3fire.analysis.ui.AnalysisFrame;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JPanel;

/**
 * Base class for all Database dialogs UI objects to use for common code
 * sections.
 */
public class DatabaseBasePanel extends JPanel {
	/** 
	 * Local copy of error logger shared by class implementations.
	 */
	protected transient Logger errorLog;  // Local copy of error logger with modifiers

	/** 
	 * Local copy of information logger shared by class implementations.
	 */
	protected transient Logger infoLog;  // Local copy of information logger

	/**
	 * The <code>Hashtable</code> that represents the configuration data.
	 */
	protected Hashtable configHT;  // Hashtable of loaded config data

	/**
	 * The <code>Hashtable</code> that represents the configUI data.
	 */
	protected Hashtable configUIHT;  // Hashtable of loaded config data

	/**
	 * The <code>Hashtable</code> that represents the configDB data.
	 */
	protected Hashtable configDBHT;  // Hashtable of loaded config data

	/**
	 * The code base reference for this applet.  Used to get resources back
	 * from a server.
	 */
	protected URL codeBase;  // The code base (search root) for URL

	/**
	 * Local copy of the <code>DatabseMgr</code>
	 */
	protected DatabaseMgr databaseMgr;

	/**
	 * Local copy of the <code>AnalysisFrame</code> that shows this
	 * <code>DatabaseFrame</code>.
	 */
	protected AnalysisFrame analysisFrame;

	/**
	 * Global colors
	 */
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

	/**
	 * Global font
	 */
	protected Font globalFont = null;

	/**
	 * Global language values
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
	 * Set the <code>Hashtable</code> that represents the main configuration data.
	 */
	public void setConfigHT(Hashtable configHT) {
		// The table is stored as given, not copied, so later changes made by the caller are
		// visible here. It is read only by subclasses, since doInit parses only configUIHT.
		this.configHT = configHT;
	}

	/**
	 * Set the <code>Hashtable</code> that represents the UI configuration data.
	 */
	public void setConfigUIHT(Hashtable configUIHT) {
		// This must be set before doInit, because every color, font and text value is read from
		// this table.
		this.configUIHT = configUIHT;
	}

	/**
	 * Set the <code>Hashtable</code> that represents the DB configuration data.
	 */
	public void setConfigDBHT(Hashtable configDBHT) {
		this.configDBHT = configDBHT;
	}

	/**
	 * Save reference to the code base, needed later to pull in resources.
	 */	
	public void setCodeBase(URL codeBase) {
		// The reference is kept for later resource lookups and is cleared by close.
		this.codeBase = codeBase;
	}

	/**
	 * Save reference to the local copy of the <code>DatabaseMgr</code>
	 */	
	public void setDatabaseMgr(DatabaseMgr databaseMgr) {
		// The reference is only stored here. doInit logs at FINER level when it is still null.
		this.databaseMgr = databaseMgr;
	}

	/**
	 * Save reference to the local copy of the <code>AnalysisFrame</code> that
	 * shows this <code>DatabaseFrame</code>.
	 */	
	public void setAnalysisFrame(AnalysisFrame analysisFrame) {
		// The reference is only stored here. doInit logs at FINER level when it is still null.
		this.analysisFrame = analysisFrame;
	}

	/**
	 * Helper method to parse generic color from configuration string.
	 */	
	private void parseGlobalColorBackground(Hashtable configUIHT) {
		try {
			// Color.decode accepts forms such as "#336699", "0x336699" or a decimal number, so
			// "#336699" gives red 51, green 102, blue 153. A value that is not a number throws
			// NumberFormatException and takes the first catch. A missing key passes null, which
			// lands in the general catch and is logged as a missing variable. On either failure
			// the field keeps its earlier value, which is null on a first run.
			globalColorBackground = Color.decode((String) configUIHT.get("GlobalColorBackground"));
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorBackground' in user interface config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorBackground' in user interface config file.");
		}
	}

	/**
	 * Helper method to parse generic color from configuration string.
	 */	
	private void parseGlobalColorBackgroundHighlight(Hashtable configUIHT) {
		try {
			globalColorBackgroundHighlight = Color.decode((String) configUIHT.get("GlobalColorBackgroundHighlight"));
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorBackgroundHighlight' in user interface config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorBackgroundHighlight' in user interface config file.");
		}
	}

	/**
	 * Helper method to parse generic color from configuration string.
	 */	
	private void parseGlobalColorBackgroundShadow(Hashtable configUIHT) {
		try {
			globalColorBackgroundShadow = Color.decode((String) configUIHT.get("GlobalColorBackgroundShadow"));
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorBackgroundShadow' in user interface config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorBackgroundShadow' in user interface config file.");
		}
	}

	/**
	 * Helper method to parse generic color from configuration string.
	 */	
	private void parseGlobalColorForeground(Hashtable configUIHT) {
		try {
			globalColorForeground = Color.decode((String) configUIHT.get("GlobalColorForeground"));
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorForeground' in user interface config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorForeground' in user interface config file.");
		}
	}

	/**
	 * Helper method to parse generic color from configuration string.
	 */	
	private void parseGlobalColorWarningBackground(Hashtable configUIHT) {
		try {
			globalColorWarningBackground = Color.decode((String) configUIHT.get("GlobalColorWarningBackground"));
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorWarningBackground' in user interface config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorWarningBackground' in user interface config file.");
		}
	}

	/**
	 * Helper method to parse generic color from configuration string.
	 */	
	private void parseGlobalColorInfoBackground(Hashtable configUIHT) {
		try {
			globalColorInfoBackground = Color.decode((String) configUIHT.get("GlobalColorInfoBackground"));
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorInfoBackground' in user interface config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorInfoBackground' in user interface config file.");
		}
	}

	/**
	 * Helper method to parse generic color from configuration string.
	 */	
	private void parseGlobalColorInfoBackgroundHighlight(Hashtable configUIHT) {
		try {
			globalColorInfoBackgroundHighlight = Color.decode((String) configUIHT.get("GlobalColorInfoBackgroundHighlight"));
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorInfoBackgroundHighlight' in user interface config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorInfoBackgroundHighlight' in user interface config file.");
		}
	}

	/**
	 * Helper method to parse generic color from configuration string.
	 */	
	private void parseGlobalColorInfoBackgroundShadow(Hashtable configUIHT) {
		try {
			globalColorInfoBackgroundShadow = Color.decode((String) configUIHT.get("GlobalColorInfoBackgroundShadow"));
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorInfoBackgroundShadow' in user interface config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorInfoBackgroundShadow' in user interface config file.");
		}
	}

	/**
	 * Helper method to parse generic color from configuration string.
	 */	
	private void parseGlobalColorPanelLineLight(Hashtable configUIHT) {
		try {
			globalColorPanelLineLight = Color.decode((String) configUIHT.get("GlobalColorPanelLineLight"));
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorPanelLineLight' in user interface config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorPanelLineLight' in user interface config file.");
		}
	}

	/**
	 * Helper method to parse generic color from configuration string.
	 */	
	private void parseGlobalColorPanelLineShadow(Hashtable configUIHT) {
		try {
			globalColorPanelLineShadow = Color.decode((String) configUIHT.get("GlobalColorPanelLineShadow"));
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorPanelLineShadow' in user interface config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorPanelLineShadow' in user interface config file.");
		}
	}

	/**
	 * Helper method to parse generic color from configuration string.
	 */	
	private void parseGlobalColorPanelLineText(Hashtable configUIHT) {
		try {
			globalColorPanelLineText = Color.decode((String) configUIHT.get("GlobalColorPanelLineText"));
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorPanelLineText' in user interface config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorPanelLineText' in user interface config file.");
		}
	}

	/**
	 * Helper method to parse generic color from configuration string.
	 */	
	private void parseGlobalColorTextFieldBackground(Hashtable configUIHT) {
		try {
			globalColorTextFieldBackground = Color.decode((String) configUIHT.get("GlobalColorTextFieldBackground"));
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorTextFieldBackground' in user interface config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorTextFieldBackground' in user interface config file.");
		}
	}

	/**
	 * Helper method to parse generic color from configuration string.
	 */	
	private void parseGlobalColorTextFieldWarningBackground(Hashtable configUIHT) {
		try {
			globalColorTextFieldWarningBackground = Color.decode((String) configUIHT.get("GlobalColorTextFieldWarningBackground"));
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorTextFieldWarningBackground' in user interface config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorTextFieldWarningBackground' in user interface config file.");
		}
	}

	/**
	 * Helper method to parse generic color from configuration string.
	 */	
	private void parseGlobalColorTextFieldForeground(Hashtable configUIHT) {
		try {
			globalColorTextFieldForeground = Color.decode((String) configUIHT.get("GlobalColorTextFieldForeground"));
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorTextFieldForeground' in user interface config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorTextFieldForeground' in user interface config file.");
		}
	}

	/**
	 * Helper method to parse generic font from configuration string.
	 */	
	private void parseGlobalFont(Hashtable configUIHT) {
		try {
			// The size string goes through Integer parsing, so "12" gives a 12 point plain font,
			// while a missing size or text such as "12pt" throws and is caught below. When either
			// key fails, globalFont keeps its earlier value, which is null on a first run, and a
			// warning is logged rather than a severe error.
			globalFont = new Font((String) configUIHT.get("GlobalFontName"), Font.PLAIN, new Integer((String) configUIHT.get("GlobalFontSize")).intValue());
		} catch (Exception e) {
			errorLog.warning("Unable to parse 'GlobalFontName' or 'GlobalFontSize'.");
		}
	}

	/**
	 * Helper method to parse generic string from configuration string.
	 */	
	private void parseGlobalTextButtonBrowse(Hashtable configUIHT) {
		try {
			// The cast cannot raise NumberFormatException, so the first catch is never reached
			// here. A value that is not a String, or a null configUIHT, ends in the general catch.
			// The field then keeps its earlier value and only falls back to the default below when
			// that value is null or empty.
			globalTextButtonBrowse = (String) configUIHT.get("GlobalTextButtonBrowse");
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonBrowse' in language config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalTextButtonBrowse' in language config file.");
		}
			
		// A missing key, an empty value, or the literal text "null" in any case all fall back to
		// the built-in English label. This means a button never shows a blank caption. Every text
		// helper below follows the same rule with its own default.
		if(globalTextButtonBrowse == null || globalTextButtonBrowse.length() == 0 || globalTextButtonBrowse.equalsIgnoreCase("null"))
			globalTextButtonBrowse = "Browse";
	}

	/*
	 * Helper method to parse generic string from configuration string.
     */	
	private void parseGlobalTextButtonCancel(Hashtable configUIHT) {
		try {
			globalTextButtonCancel = (String) configUIHT.get("GlobalTextButtonCancel");
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonCancel' in language config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalTextButtonCancel' in language config file.");
		}
			
		if(globalTextButtonCancel == null || globalTextButtonCancel.length() == 0 || globalTextButtonCancel.equalsIgnoreCase("null"))
			globalTextButtonCancel = "Cancel";
	}

	/**
	 * Helper method to parse generic string from configuration string.
	 */
	private void parseGlobalTextButtonClear(Hashtable configUIHT) {
		try {
			globalTextButtonClear = (String) configUIHT.get("GlobalTextButtonClear");
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonClear' in language config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalTextButtonClear' in language config file.");
		}
			
		if(globalTextButtonClear == null || globalTextButtonClear.length() == 0 || globalTextButtonClear.equalsIgnoreCase("null"))
			globalTextButtonClear = "Clear";
	}

	/**
	 * Helper method to parse generic string from configuration string.
	 */
	private void parseGlobalTextButtonCopy(Hashtable configUIHT) {
		try {
			globalTextButtonCopy = (String) configUIHT.get("GlobalTextButtonCopy");
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonCopy' in language config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalTextButtonCopy' in language config file.");
		}
			
		if(globalTextButtonCopy == null || globalTextButtonCopy.length() == 0 || globalTextButtonCopy.equalsIgnoreCase("null"))
			globalTextButtonCopy = "Copy";
	}

	/**
	 * Helper method to parse generic string from configuration string.
	 */
	private void parseGlobalTextButtonCreate(Hashtable configUIHT) {
		try {
			globalTextButtonCreate = (String) configUIHT.get("GlobalTextButtonCreate");
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonCreate' in language config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalTextButtonCreate' in language config file.");
		}
			
		if(globalTextButtonCreate == null || globalTextButtonCreate.length() == 0 || globalTextButtonCreate.equalsIgnoreCase("null"))
			globalTextButtonCreate = "Create";
	}

	/**
	 * Helper method to parse generic string from configuration string.
	 */
	private void parseGlobalTextButtonDelete(Hashtable configUIHT) {
		try {
			globalTextButtonDelete = (String) configUIHT.get("GlobalTextButtonDelete");
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonDelete' in language config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalTextButtonDelete' in language config file.");
		}
			
		if(globalTextButtonDelete == null || globalTextButtonDelete.length() == 0 || globalTextButtonDelete.equalsIgnoreCase("null"))
			globalTextButtonDelete = "Delete";
	}

	/**
	 * Helper method to parse generic string from configuration string.
	 */
	private void parseGlobalTextButtonLoad(Hashtable configUIHT) {
		try {
			globalTextButtonLoad = (String) configUIHT.get("GlobalTextButtonLoad");
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonLoad' in language config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalTextButtonLoad' in language config file.");
		}
			
		if(globalTextButtonLoad == null || globalTextButtonLoad.length() == 0 || globalTextButtonLoad.equalsIgnoreCase("null"))
			globalTextButtonLoad = "Load";
	}

	/**
	 * Helper method to parse generic string from configuration string.
	 */
	private void parseGlobalTextButtonNo(Hashtable configUIHT) {
		try {
			globalTextButtonNo = (String) configUIHT.get("GlobalTextButtonNo");
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonNo' in language config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalTextButtonNo' in language config file.");
		}
		if(globalTextButtonNo == null || globalTextButtonNo.length() == 0 || globalTextButtonNo.equalsIgnoreCase("null"))
			globalTextButtonNo = "No";
	}

	/**
	 * Helper method to parse generic string from configuration string.
	 */
	private void parseGlobalTextButtonOk(Hashtable configUIHT) {
		try {
			globalTextButtonOk = (String) configUIHT.get("GlobalTextButtonOk");
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonOk' in language config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalTextButtonOk' in language config file.");
		}
			
		if(globalTextButtonOk == null || globalTextButtonOk.length() == 0 || globalTextButtonOk.equalsIgnoreCase("null"))
			globalTextButtonOk = "Ok";
	}

	/**
	 * Helper method to parse generic string from configuration string.
	 */
	private void parseGlobalTextButtonSave(Hashtable configUIHT) {
		try {
			globalTextButtonSave = (String) configUIHT.get("GlobalTextButtonSave");
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonSave' in language config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalTextButtonSave' in language config file.");
		}
			
		if(globalTextButtonSave == null || globalTextButtonSave.length() == 0 || globalTextButtonSave.equalsIgnoreCase("null"))
			globalTextButtonSave = "Save";
	}

	/**
	 * Helper method to parse generic string from configuration string.
	 */
	private void parseGlobalTextButtonSelect(Hashtable configUIHT) {
		try {
			globalTextButtonSelect = (String) configUIHT.get("GlobalTextButtonSelect");
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonSelect' in language config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalTextButtonSelect' in language config file.");
		}
			
		if(globalTextButtonSelect == null || globalTextButtonSelect.length() == 0 || globalTextButtonSelect.equalsIgnoreCase("null"))
			globalTextButtonSelect = "Select";
	}

	/**
	 * Helper method to parse generic string from configuration string.
	 */
	private void parseGlobalTextButtonUpdate(Hashtable configUIHT) {
		try {
			globalTextButtonUpdate = (String) configUIHT.get("GlobalTextButtonUpdate");
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonUpdate' in language config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalTextButtonUpdate' in language config file.");
		}
			
		if(globalTextButtonUpdate == null || globalTextButtonUpdate.length() == 0 || globalTextButtonUpdate.equalsIgnoreCase("null"))
			globalTextButtonUpdate = "Update";
	}

	/**
	 * Helper method to parse generic string from configuration string.
	 */
	private void parseGlobalTextButtonYes(Hashtable configUIHT) {
		try {
			globalTextButtonYes = (String) configUIHT.get("GlobalTextButtonYes");
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonYes' in language config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'GlobalTextButtonYes' in language config file.");
		}
			
		if(globalTextButtonYes == null || globalTextButtonYes.length() == 0 || globalTextButtonYes.equalsIgnoreCase("null"))
			globalTextButtonYes = "Yes";
	}

	/**
	 * Do any initializations for UI objects and cached objects.
	 */
	public void doInit() {
        // Verify instance variables
        if(configHT == null)
			errorLog.finer("Error : configHT == null");

        // These checks only log at FINER level and never stop initialization. If configUIHT is
        // null, every parse call below fails inside its own catch. Each color and the font then
        // stay unset and are logged as severe, and every button text takes its English default.
        if(configUIHT == null)
			errorLog.finer("Error : configUIHT == null");

        if(configDBHT == null)
			errorLog.finer("Error : configDBHT == null");

        if(codeBase == null)
			errorLog.finer("Error : codeBase == null");

        if(databaseMgr == null)
			errorLog.finer("Error : databaseMgr == null");

        if(analysisFrame == null)
			errorLog.finer("Error : analysisFrame == null");

		// Parse the global color configuration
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
		// Each helper writes only its own field and reads nothing set by another helper. This is
		// why the order of these calls does not matter and a single bad key does not stop the
		// rest.
		parseGlobalColorTextFieldForeground(configUIHT);
		parseGlobalColorTextFieldWarningBackground(configUIHT);
		parseGlobalColorWarningBackground(configUIHT);

		// Parse the global font configuration
		parseGlobalFont(configUIHT);

		// Parse the global text strings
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
	 * Perform any necessary deallocation, etc. to release resources.
	 */
	public void close() {
		// configHT is not cleared here, unlike the other configuration tables.
		configUIHT = null;
		configDBHT = null;
		codeBase = null;
		databaseMgr = null;
		analysisFrame = null;

		// After close, every color, the font and every label are null. A later layoutMake would
		// therefore hand null to Swing, so doInit must run again before the panel is laid out
		// again.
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

		// The loggers are dropped last. Reusing the panel after close means assigning errorLog
		// again before doInit, because the parse helpers log through it.
		errorLog = null;
		infoLog = null;
	}

	/**
	 * Sets the generic background, foreground and font.
	 */
	protected void layoutMake() {
		// This relies on doInit having run first. A color that failed to parse is still null here,
		// and Swing treats a null background, foreground or font as inherited from the parent
		// container.
		setBackground(globalColorBackground);
		setForeground(globalColorForeground);
		setFont(globalFont);
	}

	/**
	 * Draws the background.
	 *
	 * @param	g 	The graphics object.
	 */
	@Override
	public void paintComponent(Graphics g) {
		// The superclass call fills the background in the color set by layoutMake when the panel
		// is opaque. Leaving it out would show stale pixels under the child components.
		super.paintComponent(g);
	}
}
