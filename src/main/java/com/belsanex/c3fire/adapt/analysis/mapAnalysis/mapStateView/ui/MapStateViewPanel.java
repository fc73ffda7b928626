/*
 * Builds the Swing panel where the user picks a session config file, a background image file, a
 * map image directory and a fire event log, and then asks MapStateViewMgr to show the map state
 * from them. doInit runs layoutMake. layoutMake reads UI texts from configLanguageHT and starting
 * paths from configHT, then creates a caption, a text field and an arrow button for each of the
 * four inputs. It stacks a selection grid, an OK button row and a map components area in a
 * GridBagLayout. actionPerformed sends each arrow button to a JFileChooser that stores the chosen
 * path and shows it in the text field; a chosen fire log also goes to parseFireLog at once, and OK
 * passes all four stored paths to viewMapDefInFile. The manager must be set before those buttons
 * are used, and the map, palette and unit panel setters must run after doInit, because they add
 * into containers that layoutMake creates.
 */
package com.belsanex.c3fire.adapt.analysis.mapAnalysis.mapStateView.ui;

import com.belsanex.c3fire.adapt.analysis.mapAnalysis.mapStateView.MapStateViewMgr;
import com.belsanex.c3fire.adapt.analysis.mapAnalysis.ui.MapAnalysisBasePanel;
import com.belsanex.c3fire.ui.fire.ui.FirePalettePanel;
import com.belsanex.c3fire.ui.map.ui.MapPanel;
import com.belsanex.c3fire.ui.map.ui.MapPointerPositionPanel;
import com.belsanex.c3fire.ui.object.ui.ObjectPalettePanel;
import com.belsanex.c3fire.ui.symbol.ui.SymbolPalettePanel;
import com.belsanex.c3fire.ui.unit.ui.UnitActivityPanel;
import com.belsanex.c3fire.ui.unit.ui.UnitPalettePanel;
import com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayPanel;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.ui.LoggaSoftIcon;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * The panel registers itself as the listener of its own five buttons, so actionPerformed tells the
 * buttons apart by comparing the event source with each button field.
 */
public class MapStateViewPanel extends MapAnalysisBasePanel implements ActionListener {

	//=== Loggers ===========================================================================

	private void initLoggers() {
		// Logger.getLogger returns the same registered logger for a given name, so these fields
		// share the "InfoLog" and "ErrorLog" loggers with any other code that asks for those
		// names; every parse and browse method reports through errorLog.
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}

	//=== Loggers ===========================================================================


	private FileTools fileTool = new FileTools();

	/**
	 * Receives the chosen files; it is read only in browseFireLogFile and in the OK branch of
	 * actionPerformed, and while it is null the call there throws, the catch blocks log the
	 * exception, and nothing is shown.
	 */
	private MapStateViewMgr mapStateViewMgr; 
	
	/**
	 * Has to be called before the user presses the fire log browse button or OK for those actions
	 * to reach the manager.
	 */
	public void setMapStateViewMgr(MapStateViewMgr mapStateViewMgr) { this.mapStateViewMgr = mapStateViewMgr; }


	//=== Constructors ===========================================================================

	public MapStateViewPanel() {
		// The loggers are assigned here, not in doInit, so errorLog already exists for any method
		// that runs during or before layout.
		initLoggers();
	}

	/**
	 * layoutMake runs only after the base initialisation returns, and repaint is queued once the
	 * components exist.
	 */
	public void doInit() { super.doInit(); layoutMake(); this.repaint(); }

	public void close() {
		// Adds nothing to the base close; the stored paths and the built components stay in their
		// fields.
		super.close();
	}

	/**
	 * Second head label built in layoutMake; the first head label is only a local there.
	 */
	private JLabel headLabel2;
	/**
	 * Header texts taken from the language table, each replaced by an English default when the
	 * table gives nothing usable.
	 */
	protected String uiTextHeadLabel1, uiTextHeadLabel2;

	private void parseUITextHeadLabel1(Hashtable configLanguageHT) {
		// The key is the full class-qualified name plus a suffix. A non-String value makes the
		// cast throw, and a null table makes get throw. The generic catch logs both cases, the
		// assignment is skipped, and the field keeps its earlier value, null on the first call.
		try { uiTextHeadLabel1 = (String)configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.mapAnalysis.mapStateView.ui.MapStateViewPanel-HeadLabel1"); } 
		catch (NumberFormatException exc) { errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.mapStateView.ui.MapStateViewPanel-HeadLabel1' in language config file."); } 
		catch (Exception exc) { errorLog.severe("Unable to get variable 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.mapStateView.ui.MapStateViewPanel-HeadLabel1' in language config file."); }
		// The default applies for null, empty, or the word null in any letter case, so a stored
		// "NULL" yields "Fire Map Display".
		if (uiTextHeadLabel1 == null || uiTextHeadLabel1.length() == 0 || uiTextHeadLabel1.equalsIgnoreCase("null")) uiTextHeadLabel1 = "Fire Map Display";
	}

	private void parseUITextHeadLabel2(Hashtable configLanguageHT) {
		// Same lookup, logging and fallback as the first header; an empty value yields "Select
		// fire event log file".
		try { uiTextHeadLabel2 = (String)configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.mapAnalysis.mapStateView.ui.MapStateViewPanel-HeadLabel2"); } 
		catch (NumberFormatException exc) { errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.mapStateView.ui.MapStateViewPanel-HeadLabel2' in language config file."); } 
		catch (Exception exc) { errorLog.severe("Unable to get variable 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.mapStateView.ui.MapStateViewPanel-HeadLabel2' in language config file."); }
		if (uiTextHeadLabel2 == null || uiTextHeadLabel2.length() == 0 || uiTextHeadLabel2.equalsIgnoreCase("null")) uiTextHeadLabel2 = "Select fire event log file";
	}

	/**
	 * Caption for the fire log input; parsed in layoutMake before fireLogFileLabel is created with
	 * it.
	 */
	protected String uiTextFireLogFileLabelStart;

	private void parseUITextFireLogFileLabelStart(Hashtable configLanguageHT) {
		// A missing key leaves the field null, so the fallback below sets "Fire Log File".
		try { uiTextFireLogFileLabelStart = (String)configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.mapAnalysis.mapStateView.ui.MapStateViewPanel-FireLogFileLabelStart"); } 
		catch (NumberFormatException exc) { errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.mapStateView.ui.MapStateViewPanel-FireLogFileLabelStart' in language config file."); } 
		catch (Exception exc) { errorLog.severe("Unable to get variable 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.mapStateView.ui.MapStateViewPanel-FireLogFileLabelStart' in language config file."); }
		if (uiTextFireLogFileLabelStart == null || uiTextFireLogFileLabelStart.length() == 0 || uiTextFireLogFileLabelStart.equalsIgnoreCase("null")) uiTextFireLogFileLabelStart = "Fire Log File";
	}

	/**
	 * Caption plus path as last built by updateFireLogFileLabelTextOLD; starts empty.
	 */
	private String fireLogFileLabelText = "";
	private JLabel fireLogFileLabel;
	/**
	 * Shows the fire log path, but the code never reads text typed into it back into
	 * fireLogFilePathAndName.
	 */
	private JTextField fireLogFileTextField;
	/**
	 * Built by createBrowseFireLogFileButton rather than inline in layoutMake like the other three
	 * browse buttons.
	 */
	private BasicArrowButton browseFireLogFileButton;
	/**
	 * Starts from configHT key "Analysis_MapStateViewFireLogFile", is replaced by
	 * browseFireLogFile, and is the second argument to viewMapDefInFile.
	 */
	private String fireLogFilePathAndName;

	/**
	 * Builds the fire log arrow button. If anything throws before the button is assigned, only a
	 * warning is logged and the field stays null; the addActionListener call in layoutMake then
	 * throws, and layoutMake's catch ends the layout.
	 */
	private void createBrowseFireLogFileButton() {
		try {

			// The relative name is resolved against the process working directory, so the image
			// loads only when the program starts in a directory that holds pic/browse.gif.
			Image browseButtonImage = Toolkit.getDefaultToolkit().getImage("pic/browse.gif");
			// MediaTracker needs some component to track against, so a throwaway AWT Button is
			// passed.
			MediaTracker mediaTracker = new MediaTracker(new Button());
			mediaTracker.addImage(browseButtonImage,0);
			// Blocks until the image has loaded or failed; an interruption is swallowed and
			// construction goes on.
			try { mediaTracker.waitForAll(); } catch (Exception exc) { }
			
			browseFireLogFileButton = new BasicArrowButton(SwingConstants.SOUTH);
			// One Dimension is used for the preferred, maximum and minimum sizes, so a layout that
			// honours these keeps the button at 32 by 32.
			Dimension browseFireLogFileButtonSize = new Dimension(32,32);
			browseFireLogFileButton.setPreferredSize(browseFireLogFileButtonSize);
			browseFireLogFileButton.setMaximumSize(browseFireLogFileButtonSize);
			browseFireLogFileButton.setMinimumSize(browseFireLogFileButtonSize);
		} catch (Exception exc) { errorLog.warning("Unable to load Image 'pic/browse.gif'"); }
	}

	private void setFireLogFilePathAndName(String fireLogFilePathAndName) { this.fireLogFilePathAndName = fireLogFilePathAndName; }
	private String getFireLogFilePathAndName() { return fireLogFilePathAndName; }

	/**
	 * A missing key gives null, and a non-String value throws a ClassCastException that is
	 * swallowed, keeping the earlier value. layoutMake calls this before creating the text field
	 * so that the field starts with the configured path.
	 */
	private void parseFireLogFilePathAndName(Hashtable ht) { 
		try { fireLogFilePathAndName = (String)ht.get("Analysis_MapStateViewFireLogFile"); } catch (Exception ex) { } 
	}

	/**
	 * Builds "<caption>  =  <path>", or only "<caption>  =  " when the path is null or the word
	 * null; for example, caption "Fire Log File" and path "logs/a.txt" give "Fire Log File  =
	 * logs/a.txt". It then gives all four captions a common width, so all four labels must already
	 * exist.
	 */
	private void updateFireLogFileLabelTextOLD() {
		if (fireLogFilePathAndName == null || fireLogFilePathAndName.equalsIgnoreCase("null")) fireLogFileLabelText = uiTextFireLogFileLabelStart + "  =  ";
		else fireLogFileLabelText = uiTextFireLogFileLabelStart + "  =  " + fireLogFilePathAndName;
		fireLogFileLabel.setText(fireLogFileLabelText);
		updateLabelWidth();
	}

	/**
	 * Opens a modal chooser and blocks until the user closes it; actionPerformed disables the
	 * buttons around this call.
	 */
	private void browseFireLogFile() {
		try {
			JFileChooser fileChooser = new JFileChooser();
			// When a path is stored, the chooser starts in the directory
			// FileTools.removeLastDirInPath derives from it; otherwise it opens in the chooser's
			// default directory.
			if (fireLogFilePathAndName != null && fireLogFilePathAndName.length() > 0) fileChooser.setCurrentDirectory(new File(fileTool.removeLastDirInPath(this.fireLogFilePathAndName)));
			fileChooser.setDialogTitle(uiTextSelectFireLogFileTitle);
			// globalTextButtonSelect comes from the base panel and labels the approve button of
			// all four choosers.
			fileChooser.setApproveButtonText(globalTextButtonSelect);
			fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
			fileChooser.setMultiSelectionEnabled(false);
			fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			fileChooser.setApproveButtonToolTipText(uiTextSelectFireLogFileTitle);
			// Only an approved, non-null selected file replaces the stored path.
			int dialogResult = fileChooser.showOpenDialog(this);
			if (dialogResult == JFileChooser.APPROVE_OPTION && fileChooser.getSelectedFile() != null) { 
				// The path is stored and shown before parseFireLog runs, so if parsing throws, the
				// catch below logs the error and the new path is kept anyway.
				fireLogFilePathAndName = fileChooser.getSelectedFile().toString();
				fireLogFileTextField.setText(fireLogFilePathAndName);
				
				// The log is handed to the manager as soon as it is chosen, before OK is pressed;
				// OK later passes the same path again together with the other three.
				mapStateViewMgr.parseFireLog(fireLogFilePathAndName);
				
			}
		} catch (Exception exc) { errorLog.severe("Error: " + exc.toString()); }
	}

	/**
	 * Title and approve tooltip for the fire log chooser.
	 */
	protected String uiTextSelectFireLogFileTitle;

	private void parseUITextSelectFireLogFileTitle(Hashtable configLanguageHT) {
		// The lookup falls back to "Select Fire Log File" when the value is null, empty or the
		// word null.
		try { uiTextSelectFireLogFileTitle = (String)configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.mapAnalysis.mapStateView.ui.MapStateViewPanel-SelectFireLogFileTitle"); } 
		catch (NumberFormatException exc) { errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.mapStateView.ui.MapStateViewPanel-SelectFireLogFileTitle' in language config file."); } 
		catch (Exception exc) { errorLog.severe("Unable to get variable 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.mapStateView.ui.MapStateViewPanel-SelectFireLogFileTitle' in language config file."); }
		if (uiTextSelectFireLogFileTitle == null || uiTextSelectFireLogFileTitle.length() == 0 || uiTextSelectFireLogFileTitle.equalsIgnoreCase("null")) uiTextSelectFireLogFileTitle = "Select Fire Log File";
	}

	/**
	 * Caption for the session config input, read from the language table in layoutMake.
	 */
	protected String uiTextConfigFileLabelStart;

	private void parseUITextConfigFileLabelStart(Hashtable configLanguageHT) {
		// The fallback below replaces a null, empty or "null" value with its own default caption.
		try { uiTextConfigFileLabelStart = (String)configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.mapAnalysis.mapStateView.ui.MapStateViewPanel-ConfigFileLabelStart"); } 
		catch (NumberFormatException exc) { errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.mapStateView.ui.MapStateViewPanel-ConfigFileLabelStart' in language config file."); } 
		catch (Exception exc) { errorLog.severe("Unable to get variable 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.mapStateView.ui.MapStateViewPanel-ConfigFileLabelStart' in language config file."); }
		if (uiTextConfigFileLabelStart == null || uiTextConfigFileLabelStart.length() == 0 || uiTextConfigFileLabelStart.equalsIgnoreCase("null")) uiTextConfigFileLabelStart = "Fire Log File";
	}

	private String configFileLabelText = "";
	/**
	 * Built in layoutMake and placed first in the caption row of the selection grid.
	 */
	private JLabel configFileLabel;
	private JTextField configFileTextField;
	private BasicArrowButton browseConfigFileButton;
	/**
	 * Starts from configHT key "Analysis_MapStateViewSessionConfigFile", changes only through
	 * browseConfigFile, and is the first argument to viewMapDefInFile.
	 */
	private String configFilePathAndName;

	private void setConfigFilePathAndName(String configFilePathAndName) { this.configFilePathAndName = configFilePathAndName; }
	private String getConfigFilePathAndName() { return configFilePathAndName; }

	private void parseConfigFilePathAndName(Hashtable ht) { 
		// Runs in layoutMake before configFileTextField is created, so the field shows this value;
		// a non-String value is swallowed.
		try { configFilePathAndName = (String)ht.get("Analysis_MapStateViewSessionConfigFile"); } catch (Exception ex) { } 
	}

	/**
	 * Same format as the fire log variant, using the config caption and path, and it also resizes
	 * all four captions.
	 */
	private void updateConfigFileLabelTextOLD() {
		if (configFilePathAndName == null || configFilePathAndName.equalsIgnoreCase("null")) configFileLabelText = uiTextConfigFileLabelStart + "  =  ";
		else configFileLabelText = uiTextConfigFileLabelStart + "  =  " + configFilePathAndName;
		configFileLabel.setText(configFileLabelText);
		updateLabelWidth();
	}

	/**
	 * Opens a modal chooser for the session config file; it shares its setup with
	 * browseFireLogFile but does not call the manager.
	 */
	private void browseConfigFile() {
		try {
			JFileChooser fileChooser = new JFileChooser();
			// Starts in the directory derived from the stored path when one is set.
			if (configFilePathAndName != null && configFilePathAndName.length() > 0) fileChooser.setCurrentDirectory(new File(fileTool.removeLastDirInPath(this.configFilePathAndName)));
			fileChooser.setDialogTitle(uiTextSelectConfigFileTitle);
			fileChooser.setApproveButtonText(globalTextButtonSelect);
			fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
			fileChooser.setMultiSelectionEnabled(false);
			fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			fileChooser.setApproveButtonToolTipText(uiTextSelectConfigFileTitle);
			fileChooser.showOpenDialog(this);
			// The chosen path is stored and shown in configFileTextField; it is used only when OK
			// is pressed.
			if (fileChooser.getSelectedFile() != null) { 
				configFilePathAndName = fileChooser.getSelectedFile().toString();
				configFileTextField.setText(configFilePathAndName);
			}
		} catch (Exception exc) { errorLog.severe("Error: " + exc.toString()); }
	}

	/**
	 * Title and approve tooltip for the config chooser.
	 */
	protected String uiTextSelectConfigFileTitle;

	private void parseUITextSelectConfigFileTitle(Hashtable configLanguageHT) {
		// The fallback below gives "Select Config File" for a null, empty or "null" value.
		try { uiTextSelectConfigFileTitle = (String)configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.mapAnalysis.mapStateView.ui.MapStateViewPanel-SelectConfigFileTitle"); } 
		catch (NumberFormatException exc) { errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.mapStateView.ui.MapStateViewPanel-SelectConfigFileTitle' in language config file."); } 
		catch (Exception exc) { errorLog.severe("Unable to get variable 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.mapStateView.ui.MapStateViewPanel-SelectConfigFileTitle' in language config file."); }
		if (uiTextSelectConfigFileTitle == null || uiTextSelectConfigFileTitle.length() == 0 || uiTextSelectConfigFileTitle.equalsIgnoreCase("null")) uiTextSelectConfigFileTitle = "Select Config File";
	}

	/**
	 * Caption for the background image input.
	 */
	protected String uiTextBackgroundImageFileLabelStart;

	private void parseUITextBackgroundImageFileLabelStart(Hashtable configLanguageHT) {
		// The fallback below gives "Background Image File" for a null, empty or "null" value.
		try { uiTextBackgroundImageFileLabelStart = (String)configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.mapAnalysis.mapStateView.ui.MapStateViewPanel-BackgroundImageFileLabelStart"); } 
		catch (NumberFormatException exc) { errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.mapStateView.ui.MapStateViewPanel-BackgroundImageFileLabelStart' in language config file."); } 
		catch (Exception exc) { errorLog.severe("Unable to get variable 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.mapStateView.ui.MapStateViewPanel-BackgroundImageFileLabelStart' in language config file."); }
		if (uiTextBackgroundImageFileLabelStart == null || uiTextBackgroundImageFileLabelStart.length() == 0 || uiTextBackgroundImageFileLabelStart.equalsIgnoreCase("null")) uiTextBackgroundImageFileLabelStart = "Background Image File";
	}

	private String backgroundImageFileLabelText = "";
	private JLabel backgroundImageFileLabel;
	private JTextField backgroundImageFileTextField;
	/**
	 * Created inline in layoutMake and sized to its own preferred size.
	 */
	private BasicArrowButton browseBackgroundImageFileButton;
	/**
	 * Starts from configHT key "Analysis_MapStateViewBackgroundImageFile", changes through
	 * browseBackgroundImageFile, and is the third argument to viewMapDefInFile.
	 */
	private String backgroundImageFilePathAndName;

	private void setBackgroundImageFilePathAndName(String backgroundImageFilePathAndName) { this.backgroundImageFilePathAndName = backgroundImageFilePathAndName; }
	private String getBackgroundImageFilePathAndName() { return backgroundImageFilePathAndName; }

	private void parseBackgroundImageFilePathAndName(Hashtable ht) { 
		// Runs before backgroundImageFileTextField is created, so the field starts with the
		// configured value.
		try { backgroundImageFilePathAndName = (String)ht.get("Analysis_MapStateViewBackgroundImageFile"); } catch (Exception ex) { } 
	}

	/**
	 * Same format as the other caption builders: the caption, "  =  ", then the path, or nothing
	 * after the separator when the path is null or "null".
	 */
	private void updateBackgroundImageFileLabelTextOLD() {
		if (backgroundImageFilePathAndName == null || backgroundImageFilePathAndName.equalsIgnoreCase("null")) backgroundImageFileLabelText = uiTextBackgroundImageFileLabelStart + "  =  ";
		else backgroundImageFileLabelText = uiTextBackgroundImageFileLabelStart + "  =  " + backgroundImageFilePathAndName;
		backgroundImageFileLabel.setText(backgroundImageFileLabelText);
		updateLabelWidth();
	}

	/**
	 * Modal chooser restricted to single files; the result only updates the stored path and its
	 * text field.
	 */
	private void browseBackgroundImageFile() {
		try {
			JFileChooser fileChooser = new JFileChooser();
			// Starts in the directory derived from the current background image path when one is
			// set.
			if (backgroundImageFilePathAndName != null && backgroundImageFilePathAndName.length() > 0) fileChooser.setCurrentDirectory(new File(fileTool.removeLastDirInPath(this.backgroundImageFilePathAndName)));
			fileChooser.setDialogTitle(uiTextSelectBackgroundImageFileTitle);
			fileChooser.setApproveButtonText(globalTextButtonSelect);
			fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
			fileChooser.setMultiSelectionEnabled(false);
			fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			fileChooser.setApproveButtonToolTipText(uiTextSelectBackgroundImageFileTitle);
			fileChooser.showOpenDialog(this);
			if (fileChooser.getSelectedFile() != null) { 
				// Shown in backgroundImageFileTextField and used when OK is pressed.
				backgroundImageFilePathAndName = fileChooser.getSelectedFile().toString();
				backgroundImageFileTextField.setText(backgroundImageFilePathAndName);
			}
		} catch (Exception exc) { errorLog.severe("Error: " + exc.toString()); }
	}

	/**
	 * Title and approve tooltip for the background image chooser.
	 */
	protected String uiTextSelectBackgroundImageFileTitle;

	private void parseUITextSelectBackgroundImageFileTitle(Hashtable configLanguageHT) {
		// The fallback below gives "Select BackgroundImage" for a null, empty or "null" value.
		try { uiTextSelectBackgroundImageFileTitle = (String)configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.mapAnalysis.mapStateView.ui.MapStateViewPanel-SelectBackgroundImageFileTitle"); } 
		catch (NumberFormatException exc) { errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.mapStateView.ui.MapStateViewPanel-SelectBackgroundImageFileTitle' in language config file."); } 
		catch (Exception exc) { errorLog.severe("Unable to get variable 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.mapStateView.ui.MapStateViewPanel-SelectBackgroundImageFileTitle' in language config file."); }
		if (uiTextSelectBackgroundImageFileTitle == null || uiTextSelectBackgroundImageFileTitle.length() == 0 || uiTextSelectBackgroundImageFileTitle.equalsIgnoreCase("null")) uiTextSelectBackgroundImageFileTitle = "Select BackgroundImage";
	}

	/**
	 * Caption for the map image directory input.
	 */
	protected String uiTextMapImageDirectoryLabelStart;

	private void parseUITextMapImageDirectoryLabelStart(Hashtable configLanguageHT) {
		// The fallback below replaces a null, empty or "null" value with its own default caption.
		try { uiTextMapImageDirectoryLabelStart = (String)configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.mapAnalysis.mapStateView.ui.MapStateViewPanel-MapImageDirectoryLabelStart"); } 
		catch (NumberFormatException exc) { errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.mapStateView.ui.MapStateViewPanel-MapImageDirectoryLabelStart' in language config file."); } 
		catch (Exception exc) { errorLog.severe("Unable to get variable 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.mapStateView.ui.MapStateViewPanel-MapImageDirectoryLabelStart' in language config file."); }
		if (uiTextMapImageDirectoryLabelStart == null || uiTextMapImageDirectoryLabelStart.length() == 0 || uiTextMapImageDirectoryLabelStart.equalsIgnoreCase("null")) uiTextMapImageDirectoryLabelStart = "Background Image File";
	}

	private String mapImageDirectoryLabelText = "";
	private JLabel mapImageDirectoryLabel;
	private JTextField mapImageDirectoryTextField;
	private BasicArrowButton browseMapImageDirectoryButton;
	/**
	 * Holds a directory, not a file; it starts from configHT key
	 * "Analysis_MapStateViewMapImageDirectory" and is the fourth argument to viewMapDefInFile.
	 */
	private String mapImageDirectoryPathAndName;

	private void setMapImageDirectoryPathAndName(String mapImageDirectoryPathAndName) { this.mapImageDirectoryPathAndName = mapImageDirectoryPathAndName; }
	private String getMapImageDirectoryPathAndName() { return mapImageDirectoryPathAndName; }

	private void parseMapImageDirectoryPathAndName(Hashtable ht) { 
		// Runs before mapImageDirectoryTextField is created in layoutMake.
		try { mapImageDirectoryPathAndName = (String)ht.get("Analysis_MapStateViewMapImageDirectory"); } catch (Exception ex) { } 
	}

	/**
	 * Builds the caption and path text in the shared format and then resizes all four captions.
	 */
	private void updateMapImageDirectoryLabelTextOLD() {
		if (mapImageDirectoryPathAndName == null || mapImageDirectoryPathAndName.equalsIgnoreCase("null")) mapImageDirectoryLabelText = uiTextMapImageDirectoryLabelStart + "  =  ";
		else mapImageDirectoryLabelText = uiTextMapImageDirectoryLabelStart + "  =  " + mapImageDirectoryPathAndName;
		mapImageDirectoryLabel.setText(mapImageDirectoryLabelText);
		updateLabelWidth();
	}

	/**
	 * The chooser is set to DIRECTORIES_ONLY, so the stored value is a directory path.
	 */
	private void browseMapImageDirectory() {
		try {
			JFileChooser fileChooser = new JFileChooser();
			// The starting directory is derived from the stored directory path by the same
			// FileTools call the file choosers use.
			if (mapImageDirectoryPathAndName != null && mapImageDirectoryPathAndName.length() > 0) fileChooser.setCurrentDirectory(new File(fileTool.removeLastDirInPath(this.mapImageDirectoryPathAndName)));
			fileChooser.setDialogTitle(uiTextSelectMapImageDirectoryTitle);
			fileChooser.setApproveButtonText(globalTextButtonSelect);
			fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
			fileChooser.setMultiSelectionEnabled(false);
			// Unlike the three file choosers, only directories can be selected here.
			fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			fileChooser.setApproveButtonToolTipText(uiTextSelectMapImageDirectoryTitle);
			fileChooser.showOpenDialog(this);
			if (fileChooser.getSelectedFile() != null) { 
				// Stored and shown in the text field; passed on only when OK is pressed.
				mapImageDirectoryPathAndName = fileChooser.getSelectedFile().toString();
				mapImageDirectoryTextField.setText(mapImageDirectoryPathAndName);
			}
		} catch (Exception exc) { errorLog.severe("Error: " + exc.toString()); }
	}

	/**
	 * Title and approve tooltip for the directory chooser.
	 */
	protected String uiTextSelectMapImageDirectoryTitle;

	private void parseUITextSelectMapImageDirectoryTitle(Hashtable configLanguageHT) {
		// The fallback below applies for a null, empty or "null" value.
		try { uiTextSelectMapImageDirectoryTitle = (String)configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.mapAnalysis.mapStateView.ui.MapStateViewPanel-SelectMapImageDirectoryTitle"); } 
		catch (NumberFormatException exc) { errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.mapStateView.ui.MapStateViewPanel-SelectMapImageDirectoryTitle' in language config file."); } 
		catch (Exception exc) { errorLog.severe("Unable to get variable 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.mapStateView.ui.MapStateViewPanel-SelectMapImageDirectoryTitle' in language config file."); }
		if (uiTextSelectMapImageDirectoryTitle == null || uiTextSelectMapImageDirectoryTitle.length() == 0 || uiTextSelectMapImageDirectoryTitle.equalsIgnoreCase("null")) uiTextSelectMapImageDirectoryTitle = "Select BackgroundImage";
	}

	/**
	 * Horizontal BoxLayout row that holds only okButton, placed in row 1 of the main grid.
	 */
	private JPanel buttonPanel;
	/**
	 * Pressing it sends all four stored paths to viewMapDefInFile.
	 */
	private JButton okButton;
	protected String uiTextOKButton;

	/**
	 * The fallback below gives "Extract Log Files" when the key gives null, empty or "null".
	 */
	private void parseUITextOKButton(Hashtable configLanguageHT) {
		try { uiTextOKButton = (String)configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.mapAnalysis.mapStateView.ui.MapStateViewPanel-OkButton"); } 
		catch (NumberFormatException exc) { errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.mapStateView.ui.MapStateViewPanel-OkButton' in language config file."); } 
		catch (Exception exc) { errorLog.severe("Unable to get variable 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.mapStateView.ui.MapStateViewPanel-OkButton' in language config file."); }
		if (uiTextOKButton == null || uiTextOKButton.length() == 0 || uiTextOKButton.equalsIgnoreCase("null")) uiTextOKButton = "Extract Log Files";
	}

	/**
	 * Grid area that holds the map panel, the palette column and the unit panels; it fills row 2
	 * of the main grid.
	 */
	private JPanel mapComponentsPanel;
	/**
	 * Kept as a field because the map and unit setters set their constraints on this layout long
	 * after layoutMake has returned.
	 */
	private GridBagLayout mapComponentsPanelGridBagLayout;
	/**
	 * Vertical BoxLayout column in which the pointer position, symbol, object and fire palettes
	 * are stacked in the order their setters are called.
	 */
	private JPanel mainPalettePanel;
	private JPanel mainUnitPanel;
	
	/**
	 * Needs mainPalettePanel to exist already; layoutMake creates it just before calling this, and
	 * without that order setConstraints and add would receive null.
	 */
	private void createMapComponentsPanel() {
		
		mapComponentsPanel = new JPanel();
		mapComponentsPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		mapComponentsPanel.setBackground(globalColorBackground);
		mapComponentsPanel.setForeground(globalColorForeground);
		mapComponentsPanel.setFont(globalFont);
		
		GridBagConstraints gridBagConstraints; 
		mapComponentsPanelGridBagLayout = new GridBagLayout();
		mapComponentsPanel.setLayout(mapComponentsPanelGridBagLayout);
		// Sets the border of the outer panel, which layoutMake sets again to the same empty border
		// when it builds the main grid.
		this.setBorder(BorderFactory.createEmptyBorder(5,10,10,10));
		gridBagConstraints = new GridBagConstraints();
		// The palette column sits at cell (1,1), below the unit info display at (1,0) and right of
		// the map panel, which spans rows 0 and 1 at column 0.
		gridBagConstraints.gridx = 1; 
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.insets = new Insets(0,0,0,0);
		gridBagConstraints.anchor = GridBagConstraints.CENTER;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.weightx = 0.0;
		mapComponentsPanelGridBagLayout.setConstraints(mainPalettePanel, gridBagConstraints);  
		mapComponentsPanel.add(mainPalettePanel);
	}
	
	
	/**
	 * Builds the whole panel. Each input group parses its stored path from configHT, then its
	 * chooser title and caption from configLanguageHT, then creates its caption, text field and
	 * button, so every text field starts with the configured path. Any exception is logged and
	 * skips the rest of the layout, leaving later components null.
	 */
	@Override
	protected void layoutMake() {
		super.layoutMake();
		try {
			//=== HeadLabel ===
			parseUITextHeadLabel1(configLanguageHT);
			// This header label is a local and is not kept in a field.
			JLabel headLabel1 = new JLabel(uiTextHeadLabel1);
			headLabel1.setBackground(globalColorBackground);
			headLabel1.setForeground(globalColorForeground);
			headLabel1.setFont(globalFont);
			headLabel1.setAlignmentX(Component.CENTER_ALIGNMENT);

			parseUITextHeadLabel2(configLanguageHT);
			headLabel2 = new JLabel(uiTextHeadLabel2);
			headLabel2.setBackground(globalColorBackground);
			headLabel2.setForeground(globalColorForeground);
			headLabel2.setFont(globalFont);
			headLabel2.setAlignmentX(Component.CENTER_ALIGNMENT);
			//=== HeadLabel ===

			parseFireLogFilePathAndName(configHT);
			// Title and caption are parsed before the label is built, because the label takes its
			// text at construction.
			parseUITextSelectFireLogFileTitle(configLanguageHT);
			parseUITextFireLogFileLabelStart(configLanguageHT);
			fireLogFileLabel = new JLabel(uiTextFireLogFileLabelStart);
			fireLogFileLabel.setBackground(globalColorBackground);
			fireLogFileLabel.setForeground(globalColorForeground);
			fireLogFileLabel.setFont(globalFont);

			// With no configured path the field starts empty.
			fireLogFileTextField = new JTextField(fireLogFilePathAndName);
			fireLogFileTextField.setBackground(globalColorBackground);
			fireLogFileTextField.setForeground(globalColorForeground);
			fireLogFileTextField.setFont(globalFont);

			createBrowseFireLogFileButton();
			// The panel itself handles the click, in actionPerformed.
			browseFireLogFileButton.addActionListener(this);
			browseFireLogFileButton.setEnabled(true);

			parseConfigFilePathAndName(configHT);
			parseUITextSelectConfigFileTitle(configLanguageHT);
			parseUITextConfigFileLabelStart(configLanguageHT);
			configFileLabel = new JLabel(uiTextConfigFileLabelStart);
			configFileLabel.setBackground(globalColorBackground);
			configFileLabel.setForeground(globalColorForeground);
			configFileLabel.setFont(globalFont);

			configFileTextField = new JTextField(this.configFilePathAndName);
			configFileTextField.setBackground(globalColorBackground);
			configFileTextField.setForeground(globalColorForeground);
			configFileTextField.setFont(globalFont);

			// The config browse button points down and gets a 50 by 50 size, maximum and minimum,
			// while its preferred size stays the one the button reports.
			browseConfigFileButton = new BasicArrowButton(SwingConstants.SOUTH);
			browseConfigFileButton.setBackground(globalColorBackground);
			browseConfigFileButton.setForeground(globalColorForeground);
			browseConfigFileButton.setFont(globalFont);
			Dimension browseConfigFileButtonSize = new Dimension(50,50);
			browseConfigFileButton.setSize(browseConfigFileButtonSize);
			browseConfigFileButton.setMaximumSize(browseConfigFileButtonSize);
			browseConfigFileButton.setMinimumSize(browseConfigFileButtonSize);
			browseConfigFileButton.addActionListener(this);
			browseConfigFileButton.setEnabled(true);

			parseBackgroundImageFilePathAndName(configHT);
			parseUITextSelectBackgroundImageFileTitle(configLanguageHT);
			parseUITextBackgroundImageFileLabelStart(configLanguageHT);
			backgroundImageFileLabel = new JLabel(uiTextBackgroundImageFileLabelStart);
			backgroundImageFileLabel.setBackground(globalColorBackground);
			backgroundImageFileLabel.setForeground(globalColorForeground);
			backgroundImageFileLabel.setFont(globalFont);

			backgroundImageFileTextField = new JTextField(backgroundImageFilePathAndName);
			backgroundImageFileTextField.setBackground(globalColorBackground);
			backgroundImageFileTextField.setForeground(globalColorForeground);
			backgroundImageFileTextField.setFont(globalFont);

			browseBackgroundImageFileButton = new BasicArrowButton(SwingConstants.SOUTH);
			browseBackgroundImageFileButton.setBackground(globalColorBackground);
			browseBackgroundImageFileButton.setForeground(globalColorForeground);
			browseBackgroundImageFileButton.setFont(globalFont);
			// Sized to its preferred width and height, the size GridBagLayout aims for.
			browseBackgroundImageFileButton.setSize(browseBackgroundImageFileButton.getPreferredSize().width, browseBackgroundImageFileButton.getPreferredSize().height);
			browseBackgroundImageFileButton.addActionListener(this);
			browseBackgroundImageFileButton.setEnabled(true);
			
			JPanel backgroundImageFilePanel = new JPanel();
			backgroundImageFilePanel.setLayout(new BoxLayout(backgroundImageFilePanel,BoxLayout.X_AXIS));
			backgroundImageFilePanel.setBackground(globalColorBackground);
			backgroundImageFilePanel.add(backgroundImageFileLabel);
			backgroundImageFilePanel.add(Box.createRigidArea(new Dimension(30, 0)));
			backgroundImageFilePanel.add(browseBackgroundImageFileButton);

			parseMapImageDirectoryPathAndName(configHT);
			parseUITextSelectMapImageDirectoryTitle(configLanguageHT);
			parseUITextMapImageDirectoryLabelStart(configLanguageHT);
			mapImageDirectoryLabel = new JLabel(uiTextMapImageDirectoryLabelStart);
			mapImageDirectoryLabel.setBackground(globalColorBackground);
			mapImageDirectoryLabel.setForeground(globalColorForeground);
			mapImageDirectoryLabel.setFont(globalFont);

			mapImageDirectoryTextField = new JTextField(mapImageDirectoryPathAndName);
			mapImageDirectoryTextField.setBackground(globalColorBackground);
			mapImageDirectoryTextField.setForeground(globalColorForeground);
			mapImageDirectoryTextField.setFont(globalFont);

			browseMapImageDirectoryButton = new BasicArrowButton(SwingConstants.SOUTH);
			browseMapImageDirectoryButton.setBackground(globalColorBackground);
			browseMapImageDirectoryButton.setForeground(globalColorForeground);
			browseMapImageDirectoryButton.setFont(globalFont);
			browseMapImageDirectoryButton.setSize(browseMapImageDirectoryButton.getPreferredSize().width, browseMapImageDirectoryButton.getPreferredSize().height);
			// The maximum equals the preferred size, so a BoxLayout container cannot stretch the
			// button.
			browseMapImageDirectoryButton.setMaximumSize(new Dimension(browseMapImageDirectoryButton.getPreferredSize().width, browseMapImageDirectoryButton.getPreferredSize().height));
			browseMapImageDirectoryButton.addActionListener(this);
			browseMapImageDirectoryButton.setEnabled(true);
			
			JPanel mapImageDirectoryPanel = new JPanel();
			mapImageDirectoryPanel.setLayout(new BoxLayout(mapImageDirectoryPanel,BoxLayout.X_AXIS));
			mapImageDirectoryPanel.setBackground(globalColorBackground);
			mapImageDirectoryPanel.add(mapImageDirectoryLabel);
			mapImageDirectoryPanel.add(Box.createRigidArea(new Dimension(30, 0)));
			mapImageDirectoryPanel.add(browseMapImageDirectoryButton);

			//=== Prepare File Selection Panel ===

			JPanel selectionPanel = new JPanel();
			// Four input groups in two rows: captions above, and each text field with its arrow
			// button directly below its caption.
			selectionPanel.setBackground(globalColorBackground);
			selectionPanel.setForeground(globalColorForeground);
			selectionPanel.setFont(globalFont);

			GridBagLayout gridBagLayout = new GridBagLayout(); 
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			selectionPanel.setLayout(gridBagLayout);
			
			// Captions go in row 0 at x 0, 2, 4 and 6, each spanning two columns, in the order
			// config, background image, map directory, fire log; row 1 then puts each text field
			// at the even column and its button at the odd column to its right.
			gridBagConstraints.gridx = 0; 
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 2;
			// One constraints object is reused for every cell, so values not reset carry over:
			// this bottom inset of 3 also applies to all four text fields, and anchor WEST applies
			// to every cell.
			gridBagConstraints.insets = new Insets(0,0,3,0);
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagLayout.setConstraints(configFileLabel, gridBagConstraints);  
			selectionPanel.add(configFileLabel);
			
			gridBagConstraints.gridx = 2; 
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.insets = new Insets(0,0,3,0);
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagLayout.setConstraints(backgroundImageFileLabel, gridBagConstraints);  
			selectionPanel.add(backgroundImageFileLabel);
			
			gridBagConstraints.gridx = 4; 
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.insets = new Insets(0,0,3,0);
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagLayout.setConstraints(mapImageDirectoryLabel, gridBagConstraints);  
			selectionPanel.add(mapImageDirectoryLabel);

			gridBagConstraints.gridx = 6; 
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.insets = new Insets(0,0,3,0);
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagLayout.setConstraints(fireLogFileLabel, gridBagConstraints);  
			selectionPanel.add(fireLogFileLabel);
			
			gridBagConstraints.gridx = 0; 
			gridBagConstraints.gridy = 1;
			// gridwidth 1 set here also holds for every later row 1 cell, which none of them
			// reset.
			gridBagConstraints.gridwidth = 1;
			// The text fields share extra width equally while the buttons have weight 0; for
			// example, 400 spare pixels give each field 100 more.
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagLayout.setConstraints(configFileTextField, gridBagConstraints);  
			selectionPanel.add(configFileTextField);
			
			gridBagConstraints.gridx = 2; 
			gridBagConstraints.gridy = 1;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagLayout.setConstraints(backgroundImageFileTextField, gridBagConstraints);  
			selectionPanel.add(backgroundImageFileTextField);
			
			gridBagConstraints.gridx = 4; 
			gridBagConstraints.gridy = 1;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagLayout.setConstraints(mapImageDirectoryTextField, gridBagConstraints);  
			selectionPanel.add(mapImageDirectoryTextField);
			
			gridBagConstraints.gridx = 6; 
			gridBagConstraints.gridy = 1;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagLayout.setConstraints(fireLogFileTextField, gridBagConstraints);  
			selectionPanel.add(fireLogFileTextField);

			gridBagConstraints.gridx = 1; 
			gridBagConstraints.gridy = 1;
			gridBagConstraints.weightx = 0.0;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			// A right inset of 10 separates each button from the next group; the last button at x
			// 7 gets 0.
			gridBagConstraints.insets = new Insets(0,0,0,10);
			gridBagLayout.setConstraints(browseConfigFileButton, gridBagConstraints);  
			selectionPanel.add(browseConfigFileButton);
			
			gridBagConstraints.gridx = 3; 
			gridBagConstraints.gridy = 1;
			gridBagConstraints.weightx = 0.0;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.insets = new Insets(0,0,0,10);
			gridBagLayout.setConstraints(browseBackgroundImageFileButton, gridBagConstraints);  
			selectionPanel.add(browseBackgroundImageFileButton);
			
			gridBagConstraints.gridx = 5; 
			gridBagConstraints.gridy = 1;
			gridBagConstraints.weightx = 0.0;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.insets = new Insets(0,0,0,10);
			gridBagLayout.setConstraints(browseMapImageDirectoryButton, gridBagConstraints);  
			selectionPanel.add(browseMapImageDirectoryButton);
			
			gridBagConstraints.gridx = 7; 
			gridBagConstraints.gridy = 1;
			gridBagConstraints.weightx = 0.0;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.insets = new Insets(0,0,0,0);
			gridBagLayout.setConstraints(browseFireLogFileButton, gridBagConstraints);  
			selectionPanel.add(browseFireLogFileButton);
			
			//=== END: Prepare File Selection Panel ===

			//=== Button Panel ===
			parseUITextOKButton(configLanguageHT);
			// The OK caption is parsed just before the button is built, like the other texts.
			okButton = new JButton(uiTextOKButton);
			okButton.setBackground(globalColorBackground);
			okButton.setForeground(globalColorForeground);
			okButton.setFont(globalFont);
			// Sizes the button to its preferred width and height.
			okButton.setSize(okButton.getPreferredSize().width, okButton.getPreferredSize().height);
			okButton.addActionListener(this);
			okButton.setEnabled(true);

			buttonPanel = new JPanel();
			buttonPanel.setBackground(globalColorBackground);
			buttonPanel.setForeground(globalColorForeground);
			buttonPanel.setFont(globalFont);
			buttonPanel.setLayout(new BoxLayout(buttonPanel,BoxLayout.X_AXIS));
			buttonPanel.add(okButton);
			//=== END: Button Panel ===

			loggaSoftIcon = new LoggaSoftIcon();
			// The icon is given this panel as its component before its own init runs.
			loggaSoftIcon.setComponent(this);
			loggaSoftIcon.doInit();
			JLabel loggaSoftIconLabel = new JLabel(loggaSoftIcon);

			// Created here because createMapComponentsPanel adds it, and the palette setters later
			// append to it.
			mainPalettePanel = new JPanel();
			mainPalettePanel.setLayout(new BoxLayout(mainPalettePanel,BoxLayout.Y_AXIS));
			mainPalettePanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
			mainPalettePanel.setBackground(globalColorBackground);
			mainPalettePanel.setForeground(globalColorForeground);
			mainPalettePanel.setFont(globalFont);

			mainUnitPanel = new JPanel();
			mainUnitPanel.setLayout(new BoxLayout(mainPalettePanel,BoxLayout.Y_AXIS));
			mainUnitPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
			mainUnitPanel.setBackground(globalColorBackground);
			mainUnitPanel.setForeground(globalColorForeground);
			mainUnitPanel.setFont(globalFont);

			// Must follow the creation of mainPalettePanel just above.
			createMapComponentsPanel();
			
			//=== MAIN PANEL ===

			GridBagLayout mainGridBagLayout = new GridBagLayout(); 
			// Three rows in one column: the selection grid, the OK row, and the map components
			// area.
			GridBagConstraints mainGridBagConstraints = new GridBagConstraints();
			this.setLayout(mainGridBagLayout);
			this.setBorder(BorderFactory.createEmptyBorder(5,10,10,10));

			mainGridBagConstraints.gridx = 0; 
			mainGridBagConstraints.gridy = 0;
			mainGridBagConstraints.gridheight = 1;
			mainGridBagConstraints.gridwidth = 1;
			mainGridBagConstraints.insets = new Insets(0,0,0,0);
			mainGridBagConstraints.anchor = GridBagConstraints.CENTER;
			mainGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			mainGridBagConstraints.weighty = 0.0;
			// The selection row takes the full width through weightx 1 with horizontal fill, but
			// no spare height.
			mainGridBagConstraints.weightx = 1.0;
			mainGridBagLayout.setConstraints(selectionPanel, mainGridBagConstraints);  
			this.add(selectionPanel);

			mainGridBagConstraints.gridx = 0; 
			mainGridBagConstraints.gridy = 1;
			mainGridBagConstraints.gridheight = 1;
			mainGridBagConstraints.gridwidth = 1;
			// A top inset of 5 separates the OK row. weightx stays 1.0 from the row above because
			// only weighty is reset, but fill NONE keeps buttonPanel at its preferred size,
			// centred.
			mainGridBagConstraints.insets = new Insets(5,0,0,0);
			mainGridBagConstraints.anchor = GridBagConstraints.CENTER;
			mainGridBagConstraints.fill = GridBagConstraints.NONE;
			mainGridBagConstraints.weighty = 0.0;
			mainGridBagLayout.setConstraints(buttonPanel, mainGridBagConstraints);  
			this.add(buttonPanel);

			mainGridBagConstraints.gridx = 0; 
			mainGridBagConstraints.gridy = 2;
			mainGridBagConstraints.gridheight = 1;
			mainGridBagConstraints.gridwidth = 1;
			mainGridBagConstraints.insets = new Insets(0,0,0,0);
			mainGridBagConstraints.anchor = GridBagConstraints.CENTER;
			mainGridBagConstraints.fill = GridBagConstraints.VERTICAL;
			// weighty 1 gives all spare height to this row, and vertical fill stretches
			// mapComponentsPanel only in height.
			mainGridBagConstraints.weighty = 1.0;
			mainGridBagLayout.setConstraints(mapComponentsPanel, mainGridBagConstraints);  
			this.add(mapComponentsPanel);

			// Asks for a redraw once all children have been added.
			this.repaint();
		} catch (Exception exc) { errorLog.severe("Error: " + exc.toString()); }

	}

	/**
	 * Gives all four captions the width of the widest; for example, preferred widths 90, 120, 150
	 * and 110 make all four 150 wide, each keeping its own preferred height.
	 */
	private void updateLabelWidth() {
		// All four labels are read, so this fails if layoutMake stopped before creating any of
		// them.
		int labelSize = Math.max(fireLogFileLabel.getPreferredSize().width, Math.max(configFileLabel.getPreferredSize().width, Math.max(backgroundImageFileLabel.getPreferredSize().width, mapImageDirectoryLabel.getPreferredSize().width)));
		fireLogFileLabel.setSize(labelSize, fireLogFileLabel.getPreferredSize().height); configFileLabel.setSize(labelSize, configFileLabel.getPreferredSize().height); backgroundImageFileLabel.setSize(labelSize, backgroundImageFileLabel.getPreferredSize().height); mapImageDirectoryLabel.setSize(labelSize, mapImageDirectoryLabel.getPreferredSize().height);
		// Setting the minimum and maximum to the same width stops layouts from shrinking or
		// stretching a caption away from the common width.
		fireLogFileLabel.setMinimumSize(new Dimension(labelSize, fireLogFileLabel.getPreferredSize().height)); configFileLabel.setMinimumSize(new Dimension(labelSize, configFileLabel.getPreferredSize().height)); backgroundImageFileLabel.setMinimumSize(new Dimension(labelSize, backgroundImageFileLabel.getPreferredSize().height)); mapImageDirectoryLabel.setMinimumSize(new Dimension(labelSize, mapImageDirectoryLabel.getPreferredSize().height));
		fireLogFileLabel.setMaximumSize(new Dimension(labelSize, fireLogFileLabel.getPreferredSize().height)); configFileLabel.setMaximumSize(new Dimension(labelSize, configFileLabel.getPreferredSize().height)); backgroundImageFileLabel.setMaximumSize(new Dimension(labelSize, backgroundImageFileLabel.getPreferredSize().height)); mapImageDirectoryLabel.setMaximumSize(new Dimension(labelSize, mapImageDirectoryLabel.getPreferredSize().height));
	}

	/**
	 * validate lays out the children now, and invalidate then marks the panel as needing layout
	 * again, so the next validate lays it out again. Every setter calls this after changing its
	 * children, and every paint calls it too.
	 */
	public void layoutUpdate() { 
		validate(); invalidate();
	}

	/**
	 * Because each paint goes through layoutUpdate, children that the setters add or remove are
	 * laid out on the next paint.
	 */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		layoutUpdate();
	}

	/**
	 * Last value passed to setEnabeled.
	 */
	private boolean enabeled = true;

	/**
	 * Toggles all four browse buttons and OK together; it uses the button fields directly, so it
	 * requires a completed layoutMake.
	 */
	public void setEnabeled(boolean enabeled) {
		this.enabeled = enabeled;

		browseFireLogFileButton.setEnabled(enabeled);

		browseConfigFileButton.setEnabled(enabeled);

		browseBackgroundImageFileButton.setEnabled(enabeled);

		browseMapImageDirectoryButton.setEnabled(enabeled);
		okButton.setEnabled(enabeled);
	}

	//=== ExtensionComponents ===

	private MapPanel mapPanel = null;
	/**
	 * Extension panels are injected by the setters below; each setter removes the instance set
	 * before it, so at most one of each is shown.
	 */
	private MapPointerPositionPanel mapPointerPositionPanel;
	private SymbolPalettePanel symbolPalettePanel;
	private ObjectPalettePanel objectPalettePanel;
	private UnitPalettePanel unitPalettePanel;
	private UnitActivityPanel unitActivityPanel;
	private FirePalettePanel firePalettePanel;
	/**
	 * Created in layoutMake and linked to this panel through setComponent.
	 */
	public LoggaSoftIcon loggaSoftIcon;
	
	public void setMapPanel(MapPanel mapPanel) {
		// On the first call the field is null and nothing is removed.
		if (this.mapPanel != null) mapComponentsPanel.remove(this.mapPanel);
		this.mapPanel = mapPanel;
		GridBagConstraints gridBagConstraints = new GridBagConstraints(); 
		gridBagConstraints.gridx = 0; 
		gridBagConstraints.gridy = 0;
		// Spans rows 0 and 1 at column 0, left of the unit info display and the palette column,
		// with 10 pixels on each side.
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.insets = new Insets(0,10,0,10);
		gridBagConstraints.anchor = GridBagConstraints.CENTER;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.weightx = 0.0;
		mapComponentsPanelGridBagLayout.setConstraints(mapPanel, gridBagConstraints);  
		mapComponentsPanel.add(mapPanel);
		// Lays out the new map panel at once instead of waiting for the next paint.
		layoutUpdate();
	}
	
	public void setMapPointerPositionPanel(MapPointerPositionPanel mapPointerPositionPanel) {
		// Removing and then adding appends the new panel at the bottom of the column; for example,
		// pointer then symbol, after the pointer is replaced, becomes symbol then pointer.
		if (this.mapPointerPositionPanel != null) mainPalettePanel.remove(this.mapPointerPositionPanel);
		this.mapPointerPositionPanel = mapPointerPositionPanel;
		mainPalettePanel.add(mapPointerPositionPanel);
		layoutUpdate();
	}

	public void setSymbolPalettePanel(SymbolPalettePanel symbolPalettePanel) {
		// Same replace-and-append rule as the pointer position panel.
		if (this.symbolPalettePanel != null) mainPalettePanel.remove(this.symbolPalettePanel);
		this.symbolPalettePanel = symbolPalettePanel;
		mainPalettePanel.add(symbolPalettePanel);
		layoutUpdate();
	}
	public SymbolPalettePanel getSymbolPalettePanel() { 
		return symbolPalettePanel;
	}
	
	public void setObjectPalettePanel(ObjectPalettePanel objectPalettePanel) {
		// Appended to the palette column after the panels added before it.
		if (this.objectPalettePanel != null) mainPalettePanel.remove(this.objectPalettePanel);
		this.objectPalettePanel = objectPalettePanel;
		mainPalettePanel.add(objectPalettePanel);
		layoutUpdate();
	}
	public ObjectPalettePanel getObjectPalettePanel() { 
		return objectPalettePanel;
	}
	
	public void setUnitPalettePanel(UnitPalettePanel unitPalettePanel) {
		// Replaces any earlier unit palette in mapComponentsPanel rather than in the palette
		// column.
		if (this.unitPalettePanel != null) mapComponentsPanel.remove(this.unitPalettePanel);
		this.unitPalettePanel = unitPalettePanel;
		GridBagConstraints gridBagConstraints = new GridBagConstraints(); 
		// Cell (2,1), right of the palette column and below the unit info display.
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.insets = new Insets(0,0,0,10);
		gridBagConstraints.anchor = GridBagConstraints.CENTER;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.weightx = 0.0;
		mapComponentsPanelGridBagLayout.setConstraints(unitPalettePanel, gridBagConstraints);  
		mapComponentsPanel.add(unitPalettePanel);
		layoutUpdate();
	}
	public UnitPalettePanel getUnitPalettePanel() { 
		return unitPalettePanel;
	}

	public void setUnitActivityPanel(UnitActivityPanel unitActivityPanel) {
		// Replaces any earlier unit activity panel in mapComponentsPanel.
		if (this.unitActivityPanel != null) mapComponentsPanel.remove(this.unitActivityPanel);
		this.unitActivityPanel = unitActivityPanel;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		// Starts at column 3 in row 1 and spans two columns, right of the unit palette.
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.insets = new Insets(0,0,0,0);
		gridBagConstraints.anchor = GridBagConstraints.CENTER;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.weightx = 0.0;
		mapComponentsPanelGridBagLayout.setConstraints(unitActivityPanel, gridBagConstraints);  
		mapComponentsPanel.add(unitActivityPanel);
		
		layoutUpdate();
	}
	public UnitActivityPanel getUnitActivityPanel() { 
		return unitActivityPanel;
	}

	//=== Split Panel

	public void setUnitInfoDisplaySplitPanel(UnitInfoDisplayPanel unitInfoDisplayPanel) {
		// No reference is kept, so nothing is removed before adding; each call adds the given
		// panel at (1,0), spanning columns 1 and 2 above the palette column and unit palette.
		GridBagConstraints gridBagConstraints = new GridBagConstraints(); 
		gridBagConstraints.gridx = 1; 
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.insets = new Insets(0,0,0,0);
		gridBagConstraints.anchor = GridBagConstraints.CENTER;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.weightx = 0.0;
		mapComponentsPanelGridBagLayout.setConstraints(unitInfoDisplayPanel, gridBagConstraints);  
		mapComponentsPanel.add(unitInfoDisplayPanel);
		layoutUpdate();
	}
	
	//=== Split Panel
	
	public void setFirePalettePanel(FirePalettePanel firePalettePanel) {
		// Appended to the bottom of the palette column like the other palette setters.
		if (this.firePalettePanel != null) mainPalettePanel.remove(this.firePalettePanel);
		this.firePalettePanel = firePalettePanel;
		mainPalettePanel.add(firePalettePanel);
		layoutUpdate();
	}
	public FirePalettePanel getFirePalettePanel() { 
		return firePalettePanel;
	}
	
	
	//=== Listener Methods: ===================================================================

	public void actionPerformed(ActionEvent actionEvent) {
		// Each browse branch disables every button while the modal chooser is open and enables
		// them again afterwards. The browse methods catch their own exceptions, so the re-enable
		// always runs. The checks are separate ifs, except that the OK check is an else-if of the
		// map directory check.
		if (actionEvent.getSource().equals(browseFireLogFileButton)) { 
			setEnabeled(false); browseFireLogFile(); setEnabeled(true);
		}
		if (actionEvent.getSource().equals(browseConfigFileButton)) { 
			setEnabeled(false); browseConfigFile(); setEnabeled(true);
		}
		if (actionEvent.getSource().equals(browseBackgroundImageFileButton)) { 
			setEnabeled(false); browseBackgroundImageFile(); setEnabeled(true);
		}
		if (actionEvent.getSource().equals(browseMapImageDirectoryButton)) { 
			setEnabeled(false); browseMapImageDirectory(); setEnabeled(true);
		}
		else if (actionEvent.getSource().equals(okButton)) {
			// The inherited setEnabled acts on this panel, not on the buttons that setEnabeled
			// toggles.
			setEnabled(false);
			try {
				// Exceptions from the manager are logged, so the enable below always runs.
				mapStateViewMgr.viewMapDefInFile(configFilePathAndName, fireLogFilePathAndName, backgroundImageFilePathAndName, mapImageDirectoryPathAndName); 
			} catch (Exception e) {
				errorLog.severe("Error: " + e.toString());
			}
			// Runs after the manager call returns or its exception is logged.
			setEnabled(true);
		}
	}

	//=== Listener Methods: ===================================================================

}
