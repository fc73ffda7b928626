/*
 * Builds a common Swing panel base that holds shared configuration state and loads global
 * look-and-feel values from a user interface table. Callers inject the two config tables, code
 * base, owning frame and output interfaces through setters, then call initLoggers and doInit.
 * doInit reads six colors and twelve button labels from configUIHT into protected fields that
 * subclasses can use. Colors that fail to load stay unset, while button labels fall back to fixed
 * English words. close drops most of these references, so doInit needs fresh loggers and a fresh
 * table afterwards.
 */
package com.belsanex.c3fire.config.ui;

import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.ui.process.ProcessInterface;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.MenuComponent;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JPanel;

/**
 * Extends JPanel so a subclass gets the shared fields and the painting and font behaviour below
 * along with the normal Swing container.
 */
public class ConfigBasePanel extends JPanel{

	/**
	 * Marked transient so serializing the panel skips the loggers; after deserialization they are
	 * null until initLoggers runs again.
	 */
	protected transient Logger errorLog;
	protected transient Logger infoLog;
	/**
	 * The panel only stores this table; nothing here reads it, and close leaves it set.
	 */
	protected Hashtable configHT;
	/**
	 * Source of every global color and button label read by doInit; it must be set before doInit
	 * runs.
	 */
	protected Hashtable configUIHT;
	protected URL codeBase;
	protected ConfigFrame configFrame;
	protected ProcessInterface processOutput;
	protected ConfigCheckInterface configCheckOutput;
	
	/**
	 * Each color stays null until its parse method decodes a value, and it keeps its previous
	 * value if decoding fails.
	 */
	protected Color globalColorWarningBackground;
	protected Color globalColorInfoBackground;
	protected Color globalColorInfoBackgroundShadow;
	protected Color globalColorPanelLineLight;
	protected Color globalColorPanelLineShadow;
	protected Color globalColorPanelLineText;
	
	/**
	 * Each label ends up non-null after doInit, because its parse method replaces a missing, empty
	 * or "null" value with a default word.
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
	protected String globalTextButtonUpdate;
	protected String globalTextButtonYes;
	
	
	
	/**
	 * Must run before doInit, because every parse method logs its failures through errorLog. If
	 * errorLog is null when a lookup fails, the log call itself throws a NullPointerException out
	 * of doInit. Logger.getLogger returns the one shared logger for each name, so every panel logs
	 * to the same two loggers.
	 */
	public void initLoggers() {
		this.infoLog=Logger.getLogger("InfoLog");
		this.errorLog=Logger.getLogger("ErrorLog");
	}
	
	public void setConfigHT(Hashtable configHT) {
		this.configHT=configHT;
	}
	
	public void setConfigUIHT(Hashtable configUIHT) {
		this.configUIHT=configUIHT;
	}
	
	public void setCodeBase(URL codeBase) {
		this.codeBase=codeBase;
	}
	
	public void setConfigFrame(ConfigFrame configFrame) {
		this.configFrame=configFrame;
	}
	
	public void setProcessInterface(ProcessInterface processOutput) {
		this.processOutput=processOutput;
	}
	
	public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput) {
		this.configCheckOutput=configCheckOutput;
	}
	
	/**
	 * Color.decode accepts decimal, hex ("0x" or "#") and octal integer strings; for example
	 * "#FF0000" gives red and "red" throws NumberFormatException. A missing key passes null to
	 * decode, which throws NullPointerException and lands in the general catch. A null table does
	 * the same. In every failure case the field is left unchanged.
	 */
	private void parseGlobalColorWarningBackground(Hashtable configUIHT) {
		try {
			this.globalColorWarningBackground=Color.decode((String)configUIHT.get("GlobalColorWarningBackground"));
		}
		catch(NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorWarningBackground' in user interface config file.");
		}		
		catch(Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorWarningBackground' in user interface config file.");			
		}
	}
	
	/**
	 * Same decode and logging rules as the warning background; a failure leaves the info
	 * background unchanged.
	 */
	private void parseGlobalColorInfoBackground(Hashtable configUIHT) {
		try {
			this.globalColorInfoBackground=Color.decode((String)configUIHT.get("GlobalColorInfoBackground"));
		}
		catch(NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorInfoBackground' in user interface config file.");
		}		
		catch(Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorInfoBackground' in user interface config file.");			
		}
	}

	/**
	 * Same decode rules; a failure leaves the info shadow color unchanged.
	 */
	private void parseGlobalColorInfoBackgroundShadow(Hashtable configUIHT) {
		try {
			this.globalColorInfoBackgroundShadow=Color.decode((String)configUIHT.get("GlobalColorInfoBackgroundShadow"));
		}
		catch(NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorInfoBackgroundShadow' in user interface config file.");
		}		
		catch(Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorInfoBackgroundShadow' in user interface config file.");			
		}
	}
	
	/**
	 * Same decode rules; a failure leaves the light line color unchanged.
	 */
	private void parseGlobalColorPanelLineLight(Hashtable configUIHT) {
		try {
			this.globalColorPanelLineLight=Color.decode((String)configUIHT.get("GlobalColorPanelLineLight"));
		}
		catch(NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorPanelLineLight' in user interface config file.");
		}		
		catch(Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorPanelLineLight' in user interface config file.");			
		}
	}
	
	/**
	 * Same decode rules; a failure leaves the shadow line color unchanged.
	 */
	private void parseGlobalColorPanelLineShadow(Hashtable configUIHT) {
		try {
			this.globalColorPanelLineShadow=Color.decode((String)configUIHT.get("GlobalColorPanelLineShadow"));
		}
		catch(NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorPanelLineShadow' in user interface config file.");
		}		
		catch(Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorPanelLineShadow' in user interface config file.");			
		}
	}
	
	/**
	 * Same decode rules; a failure leaves the line text color unchanged.
	 */
	private void parseGlobalColorPanelLineText(Hashtable configUIHT) {
		try {
			this.globalColorPanelLineText=Color.decode((String)configUIHT.get("GlobalColorPanelLineText"));
		}
		catch(NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalColorPanelLineText' in user interface config file.");
		}		
		catch(Exception e) {
			errorLog.severe("Unable to get variable 'GlobalColorPanelLineText' in user interface config file.");			
		}
	}

	/**
	 * Reads the label with a plain cast. A value that is not a String throws ClassCastException,
	 * and a null table throws NullPointerException; the general catch logs either one.
	 */
	private void parseGlobalTextButtonBrowse(Hashtable configUIHT) {
		try {
			this.globalTextButtonBrowse=(String)configUIHT.get("GlobalTextButtonBrowse");
		}
		catch(NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonBrowse' in language config file.");
		}		
		catch(Exception e) {
			errorLog.severe("Unable to get variable 'GlobalTextButtonBrowse' in language config file.");			
		}
		// Runs even after a logged failure, so the label is always usable. For example, a missing
		// key gives null, and a stored "NULL" or "" also matches here, so the label becomes
		// "Browse".
		if(this.globalTextButtonBrowse==null||this.globalTextButtonBrowse.length()==0||this.globalTextButtonBrowse.equalsIgnoreCase("null")) {
			this.globalTextButtonBrowse="Browse";
		}
	}
	
	/**
	 * Same lookup and fallback rules as Browse; the default is "Cancel".
	 */
	private void parseGlobalTextButtonCancel(Hashtable configUIHT) {
		try {
			this.globalTextButtonCancel=(String)configUIHT.get("GlobalTextButtonCancel");
		}
		catch(NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonCancel' in language config file.");
		}		
		catch(Exception e) {
			errorLog.severe("Unable to get variable 'GlobalTextButtonCancel' in language config file.");			
		}
		if(this.globalTextButtonCancel==null||this.globalTextButtonCancel.length()==0||this.globalTextButtonCancel.equalsIgnoreCase("null")) {
			this.globalTextButtonCancel="Cancel";
		}
	}
	
	/**
	 * Same lookup and fallback rules; the default is "Clear".
	 */
	private void parseGlobalTextButtonClear(Hashtable configUIHT) {
		try {
			this.globalTextButtonClear=(String)configUIHT.get("GlobalTextButtonClear");
		}
		catch(NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonClear' in language config file.");
		}		
		catch(Exception e) {
			errorLog.severe("Unable to get variable 'GlobalTextButtonClear' in language config file.");			
		}
		if(this.globalTextButtonClear==null||this.globalTextButtonClear.length()==0||this.globalTextButtonClear.equalsIgnoreCase("null")) {
			this.globalTextButtonClear="Clear";
		}
	}
	
	/**
	 * Same lookup and fallback rules; the default is "Copy".
	 */
	private void parseGlobalTextButtonCopy(Hashtable configUIHT) {
		try {
			this.globalTextButtonCopy=(String)configUIHT.get("GlobalTextButtonCopy");
		}
		catch(NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonCopy' in language config file.");
		}		
		catch(Exception e) {
			errorLog.severe("Unable to get variable 'GlobalTextButtonCopy' in language config file.");			
		}
		if(this.globalTextButtonCopy==null||this.globalTextButtonCopy.length()==0||this.globalTextButtonCopy.equalsIgnoreCase("null")) {
			this.globalTextButtonCopy="Copy";
		}
	}

	/**
	 * Same lookup and fallback rules; the default is "Create".
	 */
	private void parseGlobalTextButtonCreate(Hashtable configUIHT) {
		try {
			this.globalTextButtonCreate=(String)configUIHT.get("GlobalTextButtonCreate");
		}
		catch(NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonCreate' in language config file.");
		}		
		catch(Exception e) {
			errorLog.severe("Unable to get variable 'GlobalTextButtonCreate' in language config file.");			
		}
		if(this.globalTextButtonCreate==null||this.globalTextButtonCreate.length()==0||this.globalTextButtonCreate.equalsIgnoreCase("null")) {
			this.globalTextButtonCreate="Create";
		}
	}
	
	/**
	 * Same lookup and fallback rules; the default is "Delete".
	 */
	private void parseGlobalTextButtonDelete(Hashtable configUIHT) {
		try {
			this.globalTextButtonDelete=(String)configUIHT.get("GlobalTextButtonDelete");
		}
		catch(NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonDelete' in language config file.");
		}		
		catch(Exception e) {
			errorLog.severe("Unable to get variable 'GlobalTextButtonDelete' in language config file.");			
		}
		if(this.globalTextButtonDelete==null||this.globalTextButtonDelete.length()==0||this.globalTextButtonDelete.equalsIgnoreCase("null")) {
			this.globalTextButtonDelete="Delete";
		}
	}

	/**
	 * Same lookup and fallback rules; the default is "Load".
	 */
	private void parseGlobalTextButtonLoad(Hashtable configUIHT) {
		try {
			this.globalTextButtonLoad=(String)configUIHT.get("GlobalTextButtonLoad");
		}
		catch(NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonLoad' in language config file.");
		}		
		catch(Exception e) {
			errorLog.severe("Unable to get variable 'GlobalTextButtonLoad' in language config file.");			
		}
		if(this.globalTextButtonLoad==null||this.globalTextButtonLoad.length()==0||this.globalTextButtonLoad.equalsIgnoreCase("null")) {
			this.globalTextButtonLoad="Load";
		}
	}
	
	/**
	 * Same lookup and fallback rules; the default is "No".
	 */
	private void parseGlobalTextButtonNo(Hashtable configUIHT) {
		try {
			this.globalTextButtonNo=(String)configUIHT.get("GlobalTextButtonNo");
		}
		catch(NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonNo' in language config file.");
		}		
		catch(Exception e) {
			errorLog.severe("Unable to get variable 'GlobalTextButtonNo' in language config file.");			
		}
		if(this.globalTextButtonNo==null||this.globalTextButtonNo.length()==0||this.globalTextButtonNo.equalsIgnoreCase("null")) {
			this.globalTextButtonNo="No";
		}
	}
	
	/**
	 * Same lookup and fallback rules; the default is "Ok".
	 */
	private void parseGlobalTextButtonOk(Hashtable configUIHT) {
		try {
			this.globalTextButtonOk=(String)configUIHT.get("GlobalTextButtonOk");
		}
		catch(NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonOk' in language config file.");
		}		
		catch(Exception e) {
			errorLog.severe("Unable to get variable 'GlobalTextButtonOk' in language config file.");			
		}
		if(this.globalTextButtonOk==null||this.globalTextButtonOk.length()==0||this.globalTextButtonOk.equalsIgnoreCase("null")) {
			this.globalTextButtonOk="Ok";
		}
	}
	
	/**
	 * Same lookup and fallback rules; the default is "Save".
	 */
	private void parseGlobalTextButtonSave(Hashtable configUIHT) {
		try {
			this.globalTextButtonSave=(String)configUIHT.get("GlobalTextButtonSave");
		}
		catch(NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonSave' in language config file.");
		}		
		catch(Exception e) {
			errorLog.severe("Unable to get variable 'GlobalTextButtonSave' in language config file.");			
		}
		if(this.globalTextButtonSave==null||this.globalTextButtonSave.length()==0||this.globalTextButtonSave.equalsIgnoreCase("null")) {
			this.globalTextButtonSave="Save";
		}
	}

	/**
	 * Same lookup and fallback rules; the default is "Update".
	 */
	private void parseGlobalTextButtonUpdate(Hashtable configUIHT) {
		try {
			this.globalTextButtonUpdate=(String)configUIHT.get("GlobalTextButtonUpdate");
		}
		catch(NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonUpdate' in language config file.");
		}		
		catch(Exception e) {
			errorLog.severe("Unable to get variable 'GlobalTextButtonUpdate' in language config file.");			
		}
		if(this.globalTextButtonUpdate==null||this.globalTextButtonUpdate.length()==0||this.globalTextButtonUpdate.equalsIgnoreCase("null")) {
			this.globalTextButtonUpdate="Update";
		}
	}
	
	/**
	 * Same lookup and fallback rules; the default is "Yes".
	 */
	private void parseGlobalTextButtonYes(Hashtable configUIHT) {
		try {
			this.globalTextButtonYes=(String)configUIHT.get("GlobalTextButtonYes");
		}
		catch(NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonYes' in language config file.");
		}		
		catch(Exception e) {
			errorLog.severe("Unable to get variable 'GlobalTextButtonYes' in language config file.");			
		}
		if(this.globalTextButtonYes==null||this.globalTextButtonYes.length()==0||this.globalTextButtonYes.equalsIgnoreCase("null")) {
			this.globalTextButtonYes="Yes";
		}
	}
	
	/**
	 * Needs setConfigUIHT and initLoggers first. Each parse call catches its own failures, so one
	 * bad entry does not stop the entries after it. The order only affects the order of log
	 * messages, because each call writes a separate field. Calling it again re-reads the table and
	 * overwrites the earlier values.
	 */
	public void doInit() {
		parseGlobalColorInfoBackground(this.configUIHT);
		parseGlobalColorInfoBackgroundShadow(this.configUIHT);
		parseGlobalColorPanelLineLight(this.configUIHT);
		parseGlobalColorPanelLineShadow(this.configUIHT);
		parseGlobalColorPanelLineText(this.configUIHT);
		parseGlobalColorWarningBackground(this.configUIHT);
		parseGlobalTextButtonBrowse(this.configUIHT);
		parseGlobalTextButtonCancel(this.configUIHT);
		parseGlobalTextButtonClear(this.configUIHT);
		parseGlobalTextButtonCopy(this.configUIHT);
		parseGlobalTextButtonCreate(this.configUIHT);
		parseGlobalTextButtonDelete(this.configUIHT);
		parseGlobalTextButtonLoad(this.configUIHT);
		parseGlobalTextButtonNo(this.configUIHT);
		parseGlobalTextButtonOk(this.configUIHT);
		parseGlobalTextButtonSave(this.configUIHT);
		parseGlobalTextButtonUpdate(this.configUIHT);
		parseGlobalTextButtonYes(this.configUIHT);
	}

	/**
	 * Clears the UI table, frame, code base, colors, labels and loggers. It leaves configHT,
	 * processOutput and configCheckOutput set. To use the panel again, call initLoggers and
	 * setConfigUIHT before doInit; otherwise the first parse failure hits a null errorLog.
	 */
	public void close() {
		this.configUIHT=null;
		this.codeBase=null;
		this.configFrame=null;
		this.globalColorInfoBackground=null;
		this.globalColorInfoBackgroundShadow=null;
		this.globalColorPanelLineLight=null;
		this.globalColorPanelLineShadow=null;
		this.globalColorPanelLineText=null;
		this.globalColorWarningBackground=null;
		this.globalTextButtonBrowse=null;
		this.globalTextButtonCancel=null;
		this.globalTextButtonClear=null;
		this.globalTextButtonCopy=null;
		this.globalTextButtonCreate=null;
		this.globalTextButtonDelete=null;
		this.globalTextButtonLoad=null;
		this.globalTextButtonOk=null;
		this.globalTextButtonNo=null;
		this.globalTextButtonSave=null;
		this.globalTextButtonUpdate=null;
		this.globalTextButtonYes=null;
		this.errorLog=null;
		this.infoLog=null;

	}
	
    /**
     * Does nothing in this class; a subclass can override it to build its own components.
     */
    protected void layoutMake() {
    	
    }

    /**
     * Only delegates to JPanel, which fills the background when the panel is opaque; subclasses
     * can override this and draw after calling super.
     */
    public void paintComponent(Graphics g) {
    	super.paintComponent(g);
    }

	/**
	 * Returns the inherited font unchanged, which may come from the parent container when none is
	 * set on this panel.
	 */
	public Font getFont(){
		return(super.getFont());
	}


	/**
	 * Empty, so this overload does not remove a popup menu from the panel; removing child
	 * components by component or index still uses the inherited methods.
	 */
	public void remove(MenuComponent comp) {}

}
