/*
 * Builds a panel for viewing map state from files, with four rows of label, path field and browse
 * arrow for a session config file, a background image file, a map image directory and a fire event
 * log, plus an action button that passes those paths to the MapStateViewMgr. doInit runs the
 * inherited setup and then layoutMake. layoutMake reads default paths from configHT and display
 * texts from configUIHT, using built-in English texts when an entry is missing, and stacks the
 * selection grid, the button row and a map area from top to bottom. Choosing a fire log makes the
 * manager parse it at once, while the action button hands all four stored paths to
 * viewMapDefInFile. Map, palette and unit panels built elsewhere are placed into the map area
 * through the setters, which need layoutMake to have run first and then re-validate the layout.
 */
package com.belsanex.c3fire.analysis.map.mapStateView.ui;

import com.belsanex.c3fire.analysis.map.mapStateView.MapStateViewMgr;
import com.belsanex.c3fire.analysis.map.ui.MapBasePanel;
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
import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * Loggers, the config tables, colours, font, code base and globalTextButtonSelect are not declared
 * here and come from MapBasePanel or its ancestors. The panel registers itself as the single
 * ActionListener of its five buttons, and actionPerformed tells them apart by the event source.
 */
public class MapStateViewPanel extends MapBasePanel implements ActionListener {

    // Loggers
    private void initLoggers() {
	// Logger.getLogger returns the same logger object for the same name, so this panel writes into
	// the shared InfoLog and ErrorLog loggers. This runs in the constructor so that errorLog is
	// already set when any parse or browse method logs.
	infoLog = Logger.getLogger("InfoLog");
	// errorLog receives every failure in this class: missing language texts, image loading
	// problems, chooser errors and exceptions from the manager.
	errorLog = Logger.getLogger("ErrorLog");
    }

    /**
     * Used only to compute each file chooser's starting directory from the path currently stored
     * for that row.
     */
    private FileTools fileTool = new FileTools();

    // Manager that parses the fire log and views the map state.
    private MapStateViewMgr mapStateViewMgr;

    /**
     * Sets the manager that parses the fire log and views the map state.
     */
    public void setMapStateViewMgr(MapStateViewMgr mapStateViewMgr) {
	// Must be set before a fire log is chosen or the action button is pressed, since both call
	// this manager. With a null manager those calls throw, and the surrounding catch blocks log
	// the exception as severe.
	this.mapStateViewMgr = mapStateViewMgr;
    }

    /**
     * Heading text filled by parseUITextHeadLabel1 from configUIHT, or by its built-in default
     * when the entry is missing or blank.
     */
    protected String uiTextHeadLabel1; // config variable
    private JLabel headLabel2; // generated label
    /**
     * Second heading text, filled the same way by parseUITextHeadLabel2 and used as the text of
     * headLabel2.
     */
    protected String uiTextHeadLabel2; // config variable

    // ---------------------------------------------------------------------------------------
    // Creates new MapStateViewPanel
    public MapStateViewPanel() {
	// Init loggers
	initLoggers();
    }

    // ---------------------------------------------------------------------------------------
    // Initializes data
    // ---------------------------------------------------------------------------------------
    @Override
    public void doInit() {
	// layoutMake reads inherited state (configHT, configUIHT, colours, font and codeBase), so the
	// inherited initialisation runs before it.
	super.doInit();

	// Make Layout
	layoutMake();
	// Schedules a repaint of the newly built component tree. Because paintComponent also calls
	// layoutUpdate, that paint re-validates the layout as well.
	repaint();
    }

    // ---------------------------------------------------------------------------------------
    // Cleans up when closing
    // ---------------------------------------------------------------------------------------
    @Override
    public void close() {
	// Only delegates to the base class. No component, chooser or manager reference held by this
	// panel is released here.
	super.close();
    }

    // ---------------------------------------------------------------------------------------
    // Gets UI text headLabel1
    // ---------------------------------------------------------------------------------------
    private void parseUITextHeadLabel1(Hashtable configUIHT) {
	try {
	    // Looks the text up under its fully qualified key. A value that is not a String makes the
	    // cast throw ClassCastException, which reaches the generic catch, is logged, and leaves
	    // the field at its previous value.
	    uiTextHeadLabel1 = (String) configUIHT
		    .get("com.belsanex.c3fire.analysis.map.mapStateView.ui.MapStateViewPanel-HeadLabel1");
	} catch (NumberFormatException e) {
	    errorLog
		    .severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.map.mapStateView.ui.MapStateViewPanel-HeadLabel1' in language config file.");
	} catch (Exception e) {
	    errorLog
		    .severe("Unable to get variable 'com.belsanex.c3fire.analysis.map.mapStateView.ui.MapStateViewPanel-HeadLabel1' in language config file.");
	}
	// Fallback rule shared by every parseUIText method: a null value (key absent), an empty
	// string, or the literal word null in any case, such as NULL, all select the built-in default.
	// Here that default is Fire Map Display.
	if (uiTextHeadLabel1 == null || uiTextHeadLabel1.length() == 0 || uiTextHeadLabel1.equalsIgnoreCase("null")) {
	    uiTextHeadLabel1 = "Fire Map Display";
	}
    }

    // ---------------------------------------------------------------------------------------
    // Gets UI text headLabel2
    // ---------------------------------------------------------------------------------------
    private void parseUITextHeadLabel2(Hashtable configUIHT) {
	try {
	    // Same lookup and logging pattern as parseUITextHeadLabel1, using this label's own key.
	    uiTextHeadLabel2 = (String) configUIHT
		    .get("com.belsanex.c3fire.analysis.map.mapStateView.ui.MapStateViewPanel-HeadLabel2");
	} catch (NumberFormatException e) {
	    errorLog
		    .severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.map.mapStateView.ui.MapStateViewPanel-HeadLabel2' in language config file.");
	} catch (Exception e) {
	    errorLog
		    .severe("Unable to get variable 'com.belsanex.c3fire.analysis.map.mapStateView.ui.MapStateViewPanel-HeadLabel2' in language config file.");
	}
	// A missing, empty or null-word entry gives the default prompt below.
	if (uiTextHeadLabel2 == null || uiTextHeadLabel2.length() == 0 || uiTextHeadLabel2.equalsIgnoreCase("null")) {
	    uiTextHeadLabel2 = "Select fire event log file";
	}
    }

    // ---------------------------------------------------------------------------------------
    // Gets UI text FireLogFileLabelStart
    // ---------------------------------------------------------------------------------------
    private void parseUITextFireLogFileLabelStart(Hashtable configUIHT) {
	try {
	    // The result becomes the start of the fire log row's label, which layoutMake creates from
	    // it.
	    uiTextFireLogFileLabelStart = (String) configUIHT
		    .get("com.belsanex.c3fire.analysis.map.mapStateView.ui.MapStateViewPanel-FireLogFileLabelStart");
	} catch (NumberFormatException e) {
	    errorLog
		    .severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.map.mapStateView.ui.MapStateViewPanel-FireLogFileLabelStart' in language config file.");
	} catch (Exception e) {
	    errorLog
		    .severe("Unable to get variable 'com.belsanex.c3fire.analysis.map.mapStateView.ui.MapStateViewPanel-FireLogFileLabelStart' in language config file.");
	}
	// Same three-way fallback test as the other text parsers, applied to the fire log label start.
	if (uiTextFireLogFileLabelStart == null || uiTextFireLogFileLabelStart.length() == 0
		|| uiTextFireLogFileLabelStart.equalsIgnoreCase("null")) {
	    uiTextFireLogFileLabelStart = "Fire Log File";
	}
    }

    /**
     * Built by updateFireLogFileLabelTextOLD from the label start, a spaced equals sign and the
     * stored path.
     */
    private String fireLogFileLabelText = ""; // generated label text
    private JLabel fireLogFileLabel; // generated label
    private JTextField fireLogFileTextField; // generated text field
    private BasicArrowButton browseFireLogFileButton; // generated button
    /**
     * Current fire log path. It is first read from configHT key Analysis_MapStateViewFireLogFile,
     * then replaced by an approved chooser selection, and it is passed to both parseFireLog and
     * viewMapDefInFile. It stays null if neither source supplies a value.
     */
    private String fireLogFilePathAndName; // config variable
    protected String uiTextSelectFireLogFileTitle; // config variable
    protected String uiTextFireLogFileLabelStart; // config variable

    // ---------------------------------------------------------------------------------------
    // Create button for browsing
    // ---------------------------------------------------------------------------------------
    private void createBrowseFireLogFileButton() {
	// Create button
	try {
	    // Resolved against the inherited codeBase. If the URL cannot be built, the catch below
	    // logs a warning and browseFireLogFileButton stays null. The addActionListener call in
	    // layoutMake then throws, and layoutMake's catch ends the layout build at that point.
	    URL url = new URL(codeBase, "pic/browse.gif");

	    // Toolkit.getImage only starts loading asynchronously, so the image data is not ready when
	    // this returns.
	    Image browseButtonImage = Toolkit.getDefaultToolkit().getImage(url);

	    // Wait for image to download
	    MediaTracker mediaTracker = new MediaTracker(new Button());
	    // MediaTracker needs a Component as its image observer, and a throwaway Button fills that
	    // role. Tracking id 0 groups this single image, and waitForAll blocks until it has loaded
	    // or failed.
	    mediaTracker.addImage(browseButtonImage, 0);
	    try {
		// An interruption of the wait is ignored, so the method goes on whether or not loading has
		// finished.
		mediaTracker.waitForAll();
	    } catch (Exception e) {
	    }

	    // The arrow button draws its own downward-pointing arrow and needs no image to show it.
	    browseFireLogFileButton = new BasicArrowButton(BasicArrowButton.SOUTH);
	    Dimension browseFireLogFileButtonSize = new Dimension(32, 32);
	    // Preferred, minimum and maximum sizes are all 32 by 32, so layout managers that honour
	    // these sizes neither stretch nor shrink this button.
	    browseFireLogFileButton.setPreferredSize(browseFireLogFileButtonSize);
	    browseFireLogFileButton.setMaximumSize(browseFireLogFileButtonSize);
	    browseFireLogFileButton.setMinimumSize(browseFireLogFileButtonSize);

	} catch (Exception e) {
	    errorLog.warning("Unable to load Image 'pic/browse.gif'");
	}
    }

    // ---------------------------------------------------------------------------------------
    // Sets full path and name of fireLogFile
    //
    // input
    // o fireLogFilePathAndName (path and name of fireLogFile)
    //
    // output
    // o
    // ---------------------------------------------------------------------------------------
    private void setFireLogFilePathAndName(String fireLogFilePathAndName) {
	this.fireLogFilePathAndName = fireLogFilePathAndName;
    }

    // ---------------------------------------------------------------------------------------
    // Gets full path and name of fireLogFile
    //
    // input
    // o
    //
    // output
    // o String (fireLogFilePathAndName - path and name of fireLogFile)
    // ---------------------------------------------------------------------------------------
    private String getFireLogFilePathAndName() {
	return (fireLogFilePathAndName);
    }

    // ---------------------------------------------------------------------------------------
    // Parses fireLogFilePathAndName from HT
    //
    // input
    // o ht (Hashtable with fireLogFilePathAndName info)
    //
    // output
    // o
    // ---------------------------------------------------------------------------------------
    private void parseFireLogFilePathAndName(Hashtable ht) {
	try {
	    // A missing key leaves the field null. A non-String value makes the cast throw, and that
	    // exception is swallowed without logging, so the earlier value stays. A null path later
	    // gives an empty text field.
	    fireLogFilePathAndName = (String) ht.get("Analysis_MapStateViewFireLogFile");
	} catch (Exception e) {
	}
    }

    // ---------------------------------------------------------------------------------------
    // Updates text in FireLogFileLabel
    //
    // input
    // o
    //
    // output
    // o
    // ---------------------------------------------------------------------------------------
    private void updateFireLogFileLabelTextOLD() {
	// A null path and the literal string null in any case both produce the label start followed by
	// an empty value, for example Fire Log File  =  with nothing after it.
	if (fireLogFilePathAndName != null && !fireLogFilePathAndName.equalsIgnoreCase("null")) {
	    fireLogFileLabelText = uiTextFireLogFileLabelStart + "  =  " + fireLogFilePathAndName;
	} else {
	    fireLogFileLabelText = uiTextFireLogFileLabelStart + "  =  ";
	}

	// Update labelText and label width
	fireLogFileLabel.setText(fireLogFileLabelText);
	// New label text changes this label's preferred width, so all four row labels are brought back
	// to one common width.
	updateLabelWidth();
    }

    // ---------------------------------------------------------------------------------------
    // Opens browse fire log file dialog
    //
    // input
    // o
    //
    // output
    // o
    // ---------------------------------------------------------------------------------------
    private void browseFireLogFile() {
	try {
	    // Create file chooser
	    JFileChooser fileChooser = new JFileChooser();

	    // Set current directory
	    if (fireLogFilePathAndName != null && fireLogFilePathAndName.length() > 0) {
		// Starts the chooser in the directory that fileTool.removeLastDirInPath returns for the
		// stored path. With a null or empty path this is skipped, and the chooser opens in its
		// default directory.
		fileChooser.setCurrentDirectory(new File(fileTool.removeLastDirInPath(fireLogFilePathAndName)));
	    }

	    // The title comes from parseUITextSelectFireLogFileTitle, and the approve caption comes
	    // from the inherited globalTextButtonSelect.
	    fileChooser.setDialogTitle(uiTextSelectFireLogFileTitle);
	    fileChooser.setApproveButtonText(globalTextButtonSelect);
	    fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
	    fileChooser.setMultiSelectionEnabled(false);
	    // Only plain files can be chosen and multi-selection is off, so getSelectedFile holds at
	    // most one file.
	    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
	    fileChooser.setApproveButtonToolTipText(uiTextSelectFireLogFileTitle);
	    // showOpenDialog is modal and blocks on the event thread until the user closes it. It
	    // returns APPROVE_OPTION, CANCEL_OPTION or ERROR_OPTION.
	    int dialogResult = fileChooser.showOpenDialog(this);
	    // The stored path and text field change only when a file was selected and approved, and on
	    // any other outcome the previous path is kept.
	    if (dialogResult == JFileChooser.APPROVE_OPTION && fileChooser.getSelectedFile() != null) {
		fireLogFilePathAndName = fileChooser.getSelectedFile().toString();
		fireLogFileTextField.setText(fireLogFilePathAndName);
		// The log is parsed as soon as it is chosen, before the action button is pressed. If
		// parsing throws, the stored path and the text field already show the new file, and the
		// error is logged below.
		mapStateViewMgr.parseFireLog(fireLogFilePathAndName);
	    }
	} catch (Exception e) {
	    // Every exception, from the chooser or from the manager, is logged as severe and not
	    // rethrown, so actionPerformed always goes on to re-enable the buttons.
	    errorLog.severe("Error: " + e.toString());
	}
    }

    // ---------------------------------------------------------------------------------------
    // Gets UI text SelectFireLogFileTitle
    // ---------------------------------------------------------------------------------------
    private void parseUITextSelectFireLogFileTitle(Hashtable configUIHT) {
	try {
	    // The value is used for both the dialog title and the approve-button tooltip of the fire
	    // log chooser.
	    uiTextSelectFireLogFileTitle = (String) configUIHT
		    .get("com.belsanex.c3fire.analysis.map.mapStateView.ui.MapStateViewPanel-SelectFireLogFileTitle");
	} catch (NumberFormatException e) {
	    errorLog
		    .severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.map.mapStateView.ui.MapStateViewPanel-SelectFireLogFileTitle' in language config file.");
	} catch (Exception e) {
	    errorLog
		    .severe("Unable to get variable 'com.belsanex.c3fire.analysis.map.mapStateView.ui.MapStateViewPanel-SelectFireLogFileTitle' in language config file.");
	}
	// Same fallback test as the other text parsers, giving the fire log chooser title shown below.
	if (uiTextSelectFireLogFileTitle == null || uiTextSelectFireLogFileTitle.length() == 0
		|| uiTextSelectFireLogFileTitle.equalsIgnoreCase("null")) {
	    uiTextSelectFireLogFileTitle = "Select Fire Log File";
	}
    }

    // ---------------------------------------------------------------------------------------
    // Gets UI text ConfigFileLabelStart
    // ---------------------------------------------------------------------------------------
    private void parseUITextConfigFileLabelStart(Hashtable configUIHT) {
	try {
	    // The config row's label starts with this text, read under its own key.
	    uiTextConfigFileLabelStart = (String) configUIHT
		    .get("com.belsanex.c3fire.analysis.map.mapStateView.ui.MapStateViewPanel-ConfigFileLabelStart");
	} catch (NumberFormatException e) {
	    errorLog
		    .severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.map.mapStateView.ui.MapStateViewPanel-ConfigFileLabelStart' in language config file.");
	} catch (Exception e) {
	    errorLog
		    .severe("Unable to get variable 'com.belsanex.c3fire.analysis.map.mapStateView.ui.MapStateViewPanel-ConfigFileLabelStart' in language config file.");
	}
	// When the language file has no usable entry, the config row's label falls back to the string
	// below.
	if (uiTextConfigFileLabelStart == null || uiTextConfigFileLabelStart.length() == 0
		|| uiTextConfigFileLabelStart.equalsIgnoreCase("null")) {
	    uiTextConfigFileLabelStart = "Fire Log File";
	}
    }

    /**
     * Built by updateConfigFileLabelTextOLD in the same label-start, equals sign and path form as
     * the fire log row.
     */
    private String configFileLabelText = ""; // generated label text
    private JLabel configFileLabel; // generated label
    private JTextField configFileTextField; // generated text field
    private BasicArrowButton browseConfigFileButton; // generated button
    /**
     * Current session config path, read from configHT key Analysis_MapStateViewSessionConfigFile
     * or chosen in browseConfigFile. It is only passed on, as the first argument of
     * viewMapDefInFile, when the action button is pressed.
     */
    private String configFilePathAndName; // config variable
    protected String uiTextSelectConfigFileTitle; // config variable
    protected String uiTextConfigFileLabelStart; // config variable

    // ---------------------------------------------------------------------------------------
    // Sets full path and name of configFile
    //
    // input
    // o configFilePathAndName (path and name of configFile)
    //
    // output
    // o
    // ---------------------------------------------------------------------------------------
    private void setConfigFilePathAndName(String configFilePathAndName) {
	this.configFilePathAndName = configFilePathAndName;
    }

    // ---------------------------------------------------------------------------------------
    // Gets full path and name of configFile
    //
    // input
    // o
    //
    // output
    // o String (configFilePathAndName - path and name of configFile)
    // ---------------------------------------------------------------------------------------
    private String getConfigFilePathAndName() {
	return (configFilePathAndName);
    }

    // ---------------------------------------------------------------------------------------
    // Parses configFilePathAndName from HT
    //
    // input
    // o ht (Hashtable with configFilePathAndName info)
    //
    // output
    // o
    // ---------------------------------------------------------------------------------------
    private void parseConfigFilePathAndName(Hashtable ht) {
	try {
	    // Handled the same way as the fire log path: a missing key gives null, and a failed cast
	    // silently keeps the old value.
	    configFilePathAndName = (String) ht.get("Analysis_MapStateViewSessionConfigFile");
	} catch (Exception e) {
	}
    }

    // ---------------------------------------------------------------------------------------
    // Updates text in ConfigFileLabel
    //
    // input
    // o
    //
    // output
    // o
    // ---------------------------------------------------------------------------------------
    private void updateConfigFileLabelTextOLD() {
	// Mirrors updateFireLogFileLabelTextOLD for the config row, with the same treatment of null
	// and the literal null.
	if (configFilePathAndName != null && !configFilePathAndName.equalsIgnoreCase("null")) {
	    configFileLabelText = uiTextConfigFileLabelStart + "  =  " + configFilePathAndName;
	} else {
	    configFileLabelText = uiTextConfigFileLabelStart + "  =  ";
	}

	// Update labelText and label width
	configFileLabel.setText(configFileLabelText);
	updateLabelWidth();
    }

    // ---------------------------------------------------------------------------------------
    // Opens browse config file dialog
    //
    // input
    // o
    //
    // output
    // o
    // ---------------------------------------------------------------------------------------
    private void browseConfigFile() {
	try {
	    // Create file chooser
	    JFileChooser fileChooser = new JFileChooser();

	    // Set current directory
	    if (configFilePathAndName != null && configFilePathAndName.length() > 0) {
		// The starting directory is derived the same way as for the fire log chooser and is
		// skipped when no path is stored.
		fileChooser.setCurrentDirectory(new File(fileTool.removeLastDirInPath(configFilePathAndName)));
	    }

	    // The config chooser uses its own title, from parseUITextSelectConfigFileTitle, as both
	    // title and approve tooltip.
	    fileChooser.setDialogTitle(uiTextSelectConfigFileTitle);
	    fileChooser.setApproveButtonText(globalTextButtonSelect);
	    fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
	    fileChooser.setMultiSelectionEnabled(false);
	    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
	    fileChooser.setApproveButtonToolTipText(uiTextSelectConfigFileTitle);
	    // The return value of showOpenDialog is not examined here. The stored path changes
	    // whenever the chooser reports a non-null selected file.
	    fileChooser.showOpenDialog(this);
	    if (fileChooser.getSelectedFile() != null) {
		configFilePathAndName = fileChooser.getSelectedFile().toString();
		// Nothing in this class reads this text field back. The action button sends
		// configFilePathAndName, so the field only mirrors the stored value.
		configFileTextField.setText(configFilePathAndName);
	    }
	} catch (Exception e) {
	    errorLog.severe("Error: " + e.toString());
	}
    }

    // ---------------------------------------------------------------------------------------
    // Gets UI text SelectConfigFileTitle
    // ---------------------------------------------------------------------------------------
    private void parseUITextSelectConfigFileTitle(Hashtable configUIHT) {
	try {
	    // The value becomes the config chooser's title and approve-button tooltip.
	    uiTextSelectConfigFileTitle = (String) configUIHT
		    .get("com.belsanex.c3fire.analysis.map.mapStateView.ui.MapStateViewPanel-SelectConfigFileTitle");
	} catch (NumberFormatException e) {
	    errorLog
		    .severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.map.mapStateView.ui.MapStateViewPanel-SelectConfigFileTitle' in language config file.");
	} catch (Exception e) {
	    errorLog
		    .severe("Unable to get variable 'com.belsanex.c3fire.analysis.map.mapStateView.ui.MapStateViewPanel-SelectConfigFileTitle' in language config file.");
	}
	// The same fallback test supplies the default config chooser title.
	if (uiTextSelectConfigFileTitle == null || uiTextSelectConfigFileTitle.length() == 0
		|| uiTextSelectConfigFileTitle.equalsIgnoreCase("null")) {
	    uiTextSelectConfigFileTitle = "Select Config File";
	}
    }

    // ---------------------------------------------------------------------------------------
    // Gets UI text BackgroundImageFileLabelStart
    // ---------------------------------------------------------------------------------------
    private void parseUITextBackgroundImageFileLabelStart(Hashtable configUIHT) {
	try {
	    // The value becomes the start of the background image row's label.
	    uiTextBackgroundImageFileLabelStart = (String) configUIHT
		    .get("com.belsanex.c3fire.analysis.map.mapStateView.ui.MapStateViewPanel-BackgroundImageFileLabelStart");
	} catch (NumberFormatException e) {
	    errorLog
		    .severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.map.mapStateView.ui.MapStateViewPanel-BackgroundImageFileLabelStart' in language config file.");
	} catch (Exception e) {
	    errorLog
		    .severe("Unable to get variable 'com.belsanex.c3fire.analysis.map.mapStateView.ui.MapStateViewPanel-BackgroundImageFileLabelStart' in language config file.");
	}
	// The same fallback test supplies the default background image label start.
	if (uiTextBackgroundImageFileLabelStart == null || uiTextBackgroundImageFileLabelStart.length() == 0
		|| uiTextBackgroundImageFileLabelStart.equalsIgnoreCase("null")) {
	    uiTextBackgroundImageFileLabelStart = "Background Image File";
	}
    }

    private String backgroundImageFileLabelText = ""; // generated label text
    private JLabel backgroundImageFileLabel; // generated label
    private JTextField backgroundImageFileTextField; // generated text field
    private BasicArrowButton browseBackgroundImageFileButton;
    /**
     * Background image path from configHT key Analysis_MapStateViewBackgroundImageFile or from the
     * chooser. It is passed as the third argument of viewMapDefInFile and may be null.
     */
    private String backgroundImageFilePathAndName; // config variable
    protected String uiTextSelectBackgroundImageFileTitle; // config variable
    protected String uiTextBackgroundImageFileLabelStart; // config
							  // variable

    // ---------------------------------------------------------------------------------------
    // Sets full path and name of backgroundImageFile
    //
    // input
    // o backgroundImageFilePathAndName (path and name of backgroundImageFile)
    //
    // output
    // o
    // ---------------------------------------------------------------------------------------
    private void setBackgroundImageFilePathAndName(String backgroundImageFilePathAndName) {
	this.backgroundImageFilePathAndName = backgroundImageFilePathAndName;
    }

    // ---------------------------------------------------------------------------------------
    // Gets full path and name of backgroundImageFile
    //
    // input
    // o
    //
    // output
    // o String (backgroundImageFilePathAndName - path and name of backgroundImageFile)
    // ---------------------------------------------------------------------------------------
    private String getBackgroundImageFilePathAndName() {
	return (backgroundImageFilePathAndName);
    }

    // ---------------------------------------------------------------------------------------
    // Parses backgroundImageFilePathAndName from HT
    //
    // input
    // o ht (Hashtable with backgroundImageFilePathAndName info)
    //
    // output
    // o
    // ---------------------------------------------------------------------------------------
    private void parseBackgroundImageFilePathAndName(Hashtable ht) {
	try {
	    // A missing key leaves null, and a failed cast keeps the earlier value without logging.
	    backgroundImageFilePathAndName = (String) ht.get("Analysis_MapStateViewBackgroundImageFile");
	} catch (Exception e) {
	}
    }

    // ---------------------------------------------------------------------------------------
    // Updates text in BackgroundImageFileLabel
    //
    // input
    // o
    //
    // output
    // o
    // ---------------------------------------------------------------------------------------
    private void updateBackgroundImageFileLabelTextOLD() {
	if (backgroundImageFilePathAndName != null && !backgroundImageFilePathAndName.equalsIgnoreCase("null")) {
	    backgroundImageFileLabelText = uiTextBackgroundImageFileLabelStart + "  =  "
		    + backgroundImageFilePathAndName;
	} else {
	    backgroundImageFileLabelText = uiTextBackgroundImageFileLabelStart + "  =  ";
	}

	// Update labelText and label width
	backgroundImageFileLabel.setText(backgroundImageFileLabelText);
	updateLabelWidth();
    }

    // ---------------------------------------------------------------------------------------
    // Opens browse background image file dialog
    //
    // input
    // o
    //
    // output
    // o
    // ---------------------------------------------------------------------------------------
    private void browseBackgroundImageFile() {
	try {
	    // Create file chooser
	    JFileChooser fileChooser = new JFileChooser();

	    // Set current directory
	    if (backgroundImageFilePathAndName != null && backgroundImageFilePathAndName.length() > 0) {
		// Same starting-directory rule as the other choosers, applied to the stored background
		// image path.
		fileChooser.setCurrentDirectory(new File(fileTool
			.removeLastDirInPath(backgroundImageFilePathAndName)));
	    }

	    fileChooser.setDialogTitle(uiTextSelectBackgroundImageFileTitle);
	    fileChooser.setApproveButtonText(globalTextButtonSelect);
	    fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
	    fileChooser.setMultiSelectionEnabled(false);
	    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
	    fileChooser.setApproveButtonToolTipText(uiTextSelectBackgroundImageFileTitle);
	    fileChooser.showOpenDialog(this);
	    // As in the config chooser, the selected file is taken whenever it is non-null, without
	    // checking the dialog result.
	    if (fileChooser.getSelectedFile() != null) {
		backgroundImageFilePathAndName = fileChooser.getSelectedFile().toString();
		// The text field is updated for display only; the stored field is what reaches the
		// manager.
		backgroundImageFileTextField.setText(backgroundImageFilePathAndName);
	    }
	} catch (Exception e) {
	    errorLog.severe("Error: " + e.toString());
	}
    }

    // ---------------------------------------------------------------------------------------
    // Gets UI text SelectBackgroundImageFileTitle
    // ---------------------------------------------------------------------------------------
    private void parseUITextSelectBackgroundImageFileTitle(Hashtable configUIHT) {
	try {
	    // The value becomes the background image chooser's title and approve tooltip.
	    uiTextSelectBackgroundImageFileTitle = (String) configUIHT
		    .get("com.belsanex.c3fire.analysis.map.mapStateView.ui.MapStateViewPanel-SelectBackgroundImageFileTitle");
	} catch (NumberFormatException e) {
	    errorLog
		    .severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.map.mapStateView.ui.MapStateViewPanel-SelectBackgroundImageFileTitle' in language config file.");
	} catch (Exception e) {
	    errorLog
		    .severe("Unable to get variable 'com.belsanex.c3fire.analysis.map.mapStateView.ui.MapStateViewPanel-SelectBackgroundImageFileTitle' in language config file.");
	}
	// The same fallback test supplies the default chooser title below.
	if (uiTextSelectBackgroundImageFileTitle == null || uiTextSelectBackgroundImageFileTitle.length() == 0
		|| uiTextSelectBackgroundImageFileTitle.equalsIgnoreCase("null")) {
	    uiTextSelectBackgroundImageFileTitle = "Select BackgroundImage";
	}
    }

    // ---------------------------------------------------------------------------------------
    // Gets UI text MapImageDirectoryLabelStart
    // ---------------------------------------------------------------------------------------
    private void parseUITextMapImageDirectoryLabelStart(Hashtable configUIHT) {
	try {
	    // The value becomes the start of the map image directory row's label.
	    uiTextMapImageDirectoryLabelStart = (String) configUIHT
		    .get("com.belsanex.c3fire.analysis.map.mapStateView.ui.MapStateViewPanel-MapImageDirectoryLabelStart");
	} catch (NumberFormatException e) {
	    errorLog
		    .severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.map.mapStateView.ui.MapStateViewPanel-MapImageDirectoryLabelStart' in language config file.");
	} catch (Exception e) {
	    errorLog
		    .severe("Unable to get variable 'com.belsanex.c3fire.analysis.map.mapStateView.ui.MapStateViewPanel-MapImageDirectoryLabelStart' in language config file.");
	}
	// The same fallback test supplies the default text below for the directory row.
	if (uiTextMapImageDirectoryLabelStart == null || uiTextMapImageDirectoryLabelStart.length() == 0
		|| uiTextMapImageDirectoryLabelStart.equalsIgnoreCase("null")) {
	    uiTextMapImageDirectoryLabelStart = "Background Image File";
	}
    }

    private String mapImageDirectoryLabelText = ""; // generated label text
    private JLabel mapImageDirectoryLabel; // generated label
    private JTextField mapImageDirectoryTextField; // generated text field
    private BasicArrowButton browseMapImageDirectoryButton;
    /**
     * Holds a directory rather than a file. It is read from configHT key
     * Analysis_MapStateViewMapImageDirectory or chosen in the directory chooser, and passed as the
     * fourth argument of viewMapDefInFile.
     */
    private String mapImageDirectoryPathAndName; // config variable
    protected String uiTextSelectMapImageDirectoryTitle; // config variable
    protected String uiTextMapImageDirectoryLabelStart; // config
							// variable

    // ---------------------------------------------------------------------------------------
    // Sets directory of mapImageDirectory
    //
    // input
    // o mapImageDirectoryPathAndName (path and name of mapImageDirectory)
    //
    // output
    // o
    // ---------------------------------------------------------------------------------------
    private void setMapImageDirectoryPathAndName(String mapImageDirectoryPathAndName) {
	this.mapImageDirectoryPathAndName = mapImageDirectoryPathAndName;
    }

    // ---------------------------------------------------------------------------------------
    // Gets directory of mapImageDirectory
    //
    // input
    // o
    //
    // output
    // o String (mapImageDirectoryPathAndName - path and name of mapImageDirectory)
    // ---------------------------------------------------------------------------------------
    private String getMapImageDirectoryPathAndName() {
	return (mapImageDirectoryPathAndName);
    }

    // ---------------------------------------------------------------------------------------
    // Parses mapImageDirectoryPathAndName from HT
    //
    // input
    // o ht (Hashtable with mapImageDirectoryPathAndName info)
    //
    // output
    // o
    // ---------------------------------------------------------------------------------------
    private void parseMapImageDirectoryPathAndName(Hashtable ht) {
	try {
	    // Same silent handling as the other path parsers: null when absent, unchanged when the
	    // cast fails.
	    mapImageDirectoryPathAndName = (String) ht.get("Analysis_MapStateViewMapImageDirectory");
	} catch (Exception e) {
	}
    }

    // ---------------------------------------------------------------------------------------
    // Updates text in MapImageDirectoryLabel
    //
    // input
    // o
    //
    // output
    // o
    // ---------------------------------------------------------------------------------------
    private void updateMapImageDirectoryLabelTextOLD() {
	if (mapImageDirectoryPathAndName != null && !mapImageDirectoryPathAndName.equalsIgnoreCase("null")) {
	    mapImageDirectoryLabelText = uiTextMapImageDirectoryLabelStart + "  =  " + mapImageDirectoryPathAndName;
	} else {
	    mapImageDirectoryLabelText = uiTextMapImageDirectoryLabelStart + "  =  ";
	}

	// Update labelText and label width
	mapImageDirectoryLabel.setText(mapImageDirectoryLabelText);
	updateLabelWidth();
    }

    // ---------------------------------------------------------------------------------------
    // Opens browse map image directory dialog
    //
    // input
    // o
    //
    // output
    // o
    // ---------------------------------------------------------------------------------------
    private void browseMapImageDirectory() {
	try {
	    // Create file chooser
	    JFileChooser fileChooser = new JFileChooser();

	    // Set current directory
	    if (mapImageDirectoryPathAndName != null && mapImageDirectoryPathAndName.length() > 0) {
		// The starting directory is computed by the same removeLastDirInPath call, here applied to
		// the stored directory path.
		fileChooser.setCurrentDirectory(new File(fileTool
			.removeLastDirInPath(mapImageDirectoryPathAndName)));
	    }

	    fileChooser.setDialogTitle(uiTextSelectMapImageDirectoryTitle);
	    fileChooser.setApproveButtonText(globalTextButtonSelect);
	    fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
	    fileChooser.setMultiSelectionEnabled(false);
	    // Selection mode is DIRECTORIES_ONLY, so this chooser returns a directory path, which is
	    // stored as the map image directory.
	    fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	    fileChooser.setApproveButtonToolTipText(uiTextSelectMapImageDirectoryTitle);
	    fileChooser.showOpenDialog(this);
	    if (fileChooser.getSelectedFile() != null) {
		// With DIRECTORIES_ONLY, getSelectedFile is the chosen directory, stored as its full path
		// string via File.toString.
		mapImageDirectoryPathAndName = fileChooser.getSelectedFile().toString();
		mapImageDirectoryTextField.setText(mapImageDirectoryPathAndName);
	    }
	} catch (Exception e) {
	    errorLog.severe("Error: " + e.toString());
	}
    }

    // ---------------------------------------------------------------------------------------
    // Gets UI text SelectMapImageDirectoryTitle
    // ---------------------------------------------------------------------------------------
    private void parseUITextSelectMapImageDirectoryTitle(Hashtable configUIHT) {
	try {
	    // The value becomes the directory chooser's title and approve tooltip.
	    uiTextSelectMapImageDirectoryTitle = (String) configUIHT
		    .get("com.belsanex.c3fire.analysis.map.mapStateView.ui.MapStateViewPanel-SelectMapImageDirectoryTitle");
	} catch (NumberFormatException e) {
	    errorLog
		    .severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.map.mapStateView.ui.MapStateViewPanel-SelectMapImageDirectoryTitle' in language config file.");
	} catch (Exception e) {
	    errorLog
		    .severe("Unable to get variable 'com.belsanex.c3fire.analysis.map.mapStateView.ui.MapStateViewPanel-SelectMapImageDirectoryTitle' in language config file.");
	}
	// The same fallback test supplies the default directory chooser title below.
	if (uiTextSelectMapImageDirectoryTitle == null || uiTextSelectMapImageDirectoryTitle.length() == 0
		|| uiTextSelectMapImageDirectoryTitle.equalsIgnoreCase("null")) {
	    uiTextSelectMapImageDirectoryTitle = "Select BackgroundImage";
	}
    }

    // ---------------------------------------------------------------------------------------
    // Gets UI text OKButton
    // ---------------------------------------------------------------------------------------
    private void parseUITextOKButton(Hashtable configUIHT) {
	try {
	    // The action button's caption, taken from configUIHT so the language file can rename it.
	    uiTextOKButton = (String) configUIHT
		    .get("com.belsanex.c3fire.analysis.map.mapStateView.ui.MapStateViewPanel-OkButton");
	} catch (NumberFormatException e) {
	    errorLog
		    .severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.map.mapStateView.ui.MapStateViewPanel-OkButton' in language config file.");
	} catch (Exception e) {
	    errorLog
		    .severe("Unable to get variable 'com.belsanex.c3fire.analysis.map.mapStateView.ui.MapStateViewPanel-OkButton' in language config file.");
	}
	// The built-in caption below is used when the entry is missing, empty or the literal null.
	if (uiTextOKButton == null || uiTextOKButton.length() == 0 || uiTextOKButton.equalsIgnoreCase("null")) {
	    uiTextOKButton = "Extract Log Files";
	}
    }

    private JPanel buttonPanel; // generated panel
    /**
     * Action button. actionPerformed reacts to it by calling viewMapDefInFile with the four stored
     * paths.
     */
    private JButton okButton; // generated button
    protected String uiTextOKButton; // config variable

    /**
     * Map area that holds the map, unit and palette panels in a GridBagLayout. It is created by
     * createMapComponentsPanel and filled through the setters.
     */
    private JPanel mapComponentsPanel;
    /**
     * Kept as a field so that each setter can register constraints for the component it adds to
     * the map area.
     */
    private GridBagLayout mapComponentsPanelGridBagLayout;

    /**
     * Vertical box that stacks the pointer-position, symbol, object and fire palettes in the order
     * their setters are called. It sits in cell (1,1) of the map area.
     */
    private JPanel mainPalettePanel;
    private JPanel mainUnitPanel;

    // ---------------------------------------------------------------------------------------
    // Create MapComponentsPanel
    //
    // input
    //
    // output
    // o
    // ---------------------------------------------------------------------------------------
    private void createMapComponentsPanel() {
	// create MapComponentsPanel
	mapComponentsPanel = new JPanel();
	// Adds a 10-pixel empty margin around the whole map area.
	mapComponentsPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	mapComponentsPanel.setBackground(globalColorBackground);
	mapComponentsPanel.setForeground(globalColorForeground);
	mapComponentsPanel.setFont(globalFont);
	mapComponentsPanelGridBagLayout = new GridBagLayout();
	mapComponentsPanel.setLayout(mapComponentsPanelGridBagLayout);
	// Sets this panel's own border; layoutMake sets the same border again before adding the rows.
	setBorder(BorderFactory.createEmptyBorder(5, 10, 10, 10));

	// mainPalettePanel is read here, so layoutMake must create it before calling this method. A
	// null component would make setConstraints fail.
	GridBagConstraints gridBagConstraints = new GridBagConstraints();
	// Add mainPalettePanel to mapComponentsPanel
	gridBagConstraints.gridx = 1;
	// Cell plan of the map area: column 0 across rows 0 and 1 holds the map, row 0 columns 1 to 2
	// hold the unit info display, and row 1 holds this palette column at 1, the unit palette at 2
	// and unit activity at 3 to 4.
	gridBagConstraints.gridy = 1;
	gridBagConstraints.gridheight = 1;
	gridBagConstraints.gridwidth = 1;
	gridBagConstraints.insets = new Insets(0, 0, 0, 0);
	gridBagConstraints.anchor = GridBagConstraints.CENTER;
	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints.weighty = 0.0;
	// With zero weights on every child, GridBagLayout hands out no extra space, so the group keeps
	// its preferred sizes and is centred in the area.
	gridBagConstraints.weightx = 0.0;
	mapComponentsPanelGridBagLayout.setConstraints(mainPalettePanel, gridBagConstraints);

	// Added without a constraint argument, so the layout uses the constraints registered just
	// above.
	mapComponentsPanel.add(mainPalettePanel);

    }

    // ---------------------------------------------------------------------------------------
    // Makes Layout
    //
    // input
    // o
    //
    // output
    // o
    // ---------------------------------------------------------------------------------------
    @Override
    protected void layoutMake() {
	// Runs the inherited layout step before this method builds its components. The setLayout call
	// further down then replaces the layout manager on this panel.
	super.layoutMake();

	// Every step sits in one try block, so an exception in any step logs one severe error and
	// leaves only the components built up to that point.
	try {
	    // ------------------------------------------------------------------------------------------
	    // Create components
	    // ---------------------- Header label1 ----------------------
	    // Fetch config uiText
	    parseUITextHeadLabel1(configUIHT);

	    JLabel headLabel1 = new JLabel(uiTextHeadLabel1);
	    headLabel1.setBackground(globalColorBackground);
	    headLabel1.setForeground(globalColorForeground);
	    headLabel1.setFont(globalFont);
	    headLabel1.setAlignmentX(Component.CENTER_ALIGNMENT);

	    // ---------------------- Header label2 ----------------------
	    // Fetch config uiText
	    parseUITextHeadLabel2(configUIHT);

	    // headLabel2 is kept in a field, while the first heading is a local variable.
	    headLabel2 = new JLabel(uiTextHeadLabel2);
	    headLabel2.setBackground(globalColorBackground);
	    headLabel2.setForeground(globalColorForeground);
	    headLabel2.setFont(globalFont);
	    headLabel2.setAlignmentX(Component.CENTER_ALIGNMENT);

	    // ---- Fire log file ----
	    // Fetch config pathAndName and uiText
	    parseFireLogFilePathAndName(configHT);
	    // The path is read before the texts, and all three must be set before the label and text
	    // field below are constructed from them.
	    parseUITextSelectFireLogFileTitle(configUIHT);
	    parseUITextFireLogFileLabelStart(configUIHT);

	    // Create components
	    fireLogFileLabel = new JLabel((uiTextFireLogFileLabelStart));
	    fireLogFileLabel.setBackground(globalColorBackground);
	    fireLogFileLabel.setForeground(globalColorForeground);
	    fireLogFileLabel.setFont(globalFont);

	    // Shows the configured path, or an empty field when none is configured.
	    fireLogFileTextField = new JTextField(fireLogFilePathAndName);
	    fireLogFileTextField.setBackground(globalColorBackground);
	    fireLogFileTextField.setForeground(globalColorForeground);
	    fireLogFileTextField.setFont(globalFont);

	    // This call must come before addActionListener, because it is what assigns
	    // browseFireLogFileButton.
	    createBrowseFireLogFileButton();
	    // This panel listens to the button, so a click reaches actionPerformed.
	    browseFireLogFileButton.addActionListener(this);
	    browseFireLogFileButton.setEnabled(true);

	    // ---- Config file ----
	    // Fetch config pathAndName and uiText
	    parseConfigFilePathAndName(configHT);
	    // The config row follows the same order of steps: path first, then chooser title, then
	    // label start.
	    parseUITextSelectConfigFileTitle(configUIHT);
	    parseUITextConfigFileLabelStart(configUIHT);

	    // Create components
	    configFileLabel = new JLabel((uiTextConfigFileLabelStart));
	    configFileLabel.setBackground(globalColorBackground);
	    configFileLabel.setForeground(globalColorForeground);
	    configFileLabel.setFont(globalFont);

	    // Starts with the configured config path, or empty when it is null.
	    configFileTextField = new JTextField(configFilePathAndName);
	    configFileTextField.setBackground(globalColorBackground);
	    configFileTextField.setForeground(globalColorForeground);
	    configFileTextField.setFont(globalFont);

	    // The config row's arrow button is built inline, with no image loading.
	    browseConfigFileButton = new BasicArrowButton(BasicArrowButton.SOUTH);
	    browseConfigFileButton.setBackground(globalColorBackground);
	    browseConfigFileButton.setForeground(globalColorForeground);
	    browseConfigFileButton.setFont(globalFont);
	    Dimension browseConfigFileButtonSize = new Dimension(50, 50);
	    browseConfigFileButton.setSize(browseConfigFileButtonSize);
	    browseConfigFileButton.setMaximumSize(browseConfigFileButtonSize);
	    browseConfigFileButton.setMinimumSize(browseConfigFileButtonSize);
	    // This panel is the listener for this button as well, so its click also reaches
	    // actionPerformed.
	    browseConfigFileButton.addActionListener(this);
	    browseConfigFileButton.setEnabled(true);

	    // ---- BackgroundImage file ----
	    // Fetch config pathAndName and uiText
	    parseBackgroundImageFilePathAndName(configHT);
	    // The background image row follows the same order of steps: path, chooser title, label
	    // start.
	    parseUITextSelectBackgroundImageFileTitle(configUIHT);
	    parseUITextBackgroundImageFileLabelStart(configUIHT);

	    // Create components
	    backgroundImageFileLabel = new JLabel((uiTextBackgroundImageFileLabelStart));
	    backgroundImageFileLabel.setBackground(globalColorBackground);
	    backgroundImageFileLabel.setForeground(globalColorForeground);
	    backgroundImageFileLabel.setFont(globalFont);

	    backgroundImageFileTextField = new JTextField(backgroundImageFilePathAndName);
	    backgroundImageFileTextField.setBackground(globalColorBackground);
	    backgroundImageFileTextField.setForeground(globalColorForeground);
	    backgroundImageFileTextField.setFont(globalFont);

	    browseBackgroundImageFileButton = new BasicArrowButton(BasicArrowButton.SOUTH);
	    browseBackgroundImageFileButton.setBackground(globalColorBackground);
	    browseBackgroundImageFileButton.setForeground(globalColorForeground);
	    browseBackgroundImageFileButton.setFont(globalFont);
	    browseBackgroundImageFileButton.setSize(
		    browseBackgroundImageFileButton.getPreferredSize().width, browseBackgroundImageFileButton
			    .getPreferredSize().height);
	    // The background image button has the same listener and is identified by source in
	    // actionPerformed.
	    browseBackgroundImageFileButton.addActionListener(this);
	    browseBackgroundImageFileButton.setEnabled(true);

	    JPanel backgroundImageFilePanel = new JPanel();
	    backgroundImageFilePanel.setLayout(new BoxLayout(backgroundImageFilePanel, BoxLayout.X_AXIS));
	    backgroundImageFilePanel.setBackground(globalColorBackground);
	    backgroundImageFilePanel.add(backgroundImageFileLabel);
	    backgroundImageFilePanel.add(Box.createRigidArea(new Dimension(30, 0)));
	    backgroundImageFilePanel.add(browseBackgroundImageFileButton);

	    // ---- MapImageDirectory ----

	    // Fetch config pathAndName and uiText
	    parseMapImageDirectoryPathAndName(configHT);
	    // The map image directory row follows the same order of steps: path, chooser title, label
	    // start.
	    parseUITextSelectMapImageDirectoryTitle(configUIHT);
	    parseUITextMapImageDirectoryLabelStart(configUIHT);

	    // Create components
	    mapImageDirectoryLabel = new JLabel((uiTextMapImageDirectoryLabelStart));
	    mapImageDirectoryLabel.setBackground(globalColorBackground);
	    mapImageDirectoryLabel.setForeground(globalColorForeground);
	    mapImageDirectoryLabel.setFont(globalFont);

	    mapImageDirectoryTextField = new JTextField(mapImageDirectoryPathAndName);
	    mapImageDirectoryTextField.setBackground(globalColorBackground);
	    mapImageDirectoryTextField.setForeground(globalColorForeground);
	    mapImageDirectoryTextField.setFont(globalFont);

	    browseMapImageDirectoryButton = new BasicArrowButton(BasicArrowButton.SOUTH);
	    browseMapImageDirectoryButton.setBackground(globalColorBackground);
	    browseMapImageDirectoryButton.setForeground(globalColorForeground);
	    browseMapImageDirectoryButton.setFont(globalFont);
	    browseMapImageDirectoryButton.setSize(browseMapImageDirectoryButton.getPreferredSize().width,
		    browseMapImageDirectoryButton.getPreferredSize().height);
	    browseMapImageDirectoryButton.setMaximumSize(new Dimension(browseMapImageDirectoryButton
		    .getPreferredSize().width, browseMapImageDirectoryButton.getPreferredSize().height));

	    browseMapImageDirectoryButton.addActionListener(this);
	    browseMapImageDirectoryButton.setEnabled(true);

	    JPanel mapImageDirectoryPanel = new JPanel();
	    mapImageDirectoryPanel.setLayout(new BoxLayout(mapImageDirectoryPanel, BoxLayout.X_AXIS));
	    mapImageDirectoryPanel.setBackground(globalColorBackground);
	    mapImageDirectoryPanel.add(mapImageDirectoryLabel);
	    mapImageDirectoryPanel.add(Box.createRigidArea(new Dimension(30, 0)));
	    mapImageDirectoryPanel.add(browseMapImageDirectoryButton);

	    // ---- OK button ----
	    parseUITextOKButton(configUIHT);
	    // The caption was set by parseUITextOKButton on the line above.
	    okButton = new JButton(uiTextOKButton);
	    okButton.setBackground(globalColorBackground);
	    okButton.setForeground(globalColorForeground);
	    okButton.setFont(globalFont);
	    okButton.setSize(okButton.getPreferredSize().width, okButton.getPreferredSize().height);
	    // The action button uses the same listener and triggers the map view in actionPerformed.
	    okButton.addActionListener(this);
	    okButton.setEnabled(true);

	    buttonPanel = new JPanel();
	    buttonPanel.setBackground(globalColorBackground);
	    buttonPanel.setForeground(globalColorForeground);
	    buttonPanel.setFont(globalFont);
	    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
	    // Horizontal box holding only the action button. The main grid centres it in row 1 with no
	    // fill.
	    buttonPanel.add(okButton);

	    // ---- LoggaSoftIcon ----
	    loggaSoftIcon = new LoggaSoftIcon();
	    // The icon is given the code base and this panel before its own doInit runs. A new icon
	    // object replaces the public field on every layoutMake.
	    loggaSoftIcon.setCodeBase(codeBase);
	    loggaSoftIcon.setComponent(this);
	    loggaSoftIcon.doInit();
	    JLabel loggaSoftIconLabel = new JLabel(loggaSoftIcon);

	    // ---- mainPalettePanel ----
	    mainPalettePanel = new JPanel();
	    // Y_AXIS box: each palette installed through a setter is appended below those already
	    // present. Replacing a palette removes the old one and appends the new one at the bottom,
	    // so the stacking order can change.
	    mainPalettePanel.setLayout(new BoxLayout(mainPalettePanel, BoxLayout.Y_AXIS));
	    mainPalettePanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	    mainPalettePanel.setBackground(globalColorBackground);
	    mainPalettePanel.setForeground(globalColorForeground);
	    mainPalettePanel.setFont(globalFont);

	    // ---- mainUnitPanel ----
	    mainUnitPanel = new JPanel();
	    mainUnitPanel.setLayout(new BoxLayout(mainPalettePanel, BoxLayout.Y_AXIS));
	    mainUnitPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	    mainUnitPanel.setBackground(globalColorBackground);
	    mainUnitPanel.setForeground(globalColorForeground);
	    mainUnitPanel.setFont(globalFont);

	    // ---------------------- mapComponentsPanel ----------------------

	    createMapComponentsPanel();
	    // ------------------------------------------------------------------------------------------
	    // Create selection panel
	    JPanel selectionPanel = new JPanel();
	    selectionPanel.setBackground(globalColorBackground);
	    selectionPanel.setForeground(globalColorForeground);
	    selectionPanel.setFont(globalFont);
	    // Selection grid. Row 0 has the four labels at columns 0, 2, 4 and 6, each spanning two
	    // columns. Row 1 has each text field at the even column and its browse button at the odd
	    // column after it, in the order config file, background image, map image directory, fire
	    // log.
	    GridBagLayout gridBagLayout = new GridBagLayout();
	    // One constraints object is reused for every component. setConstraints stores a copy, so
	    // later changes do not affect components already registered, but any field not reset
	    // carries over to the next component.
	    GridBagConstraints gridBagConstraints = new GridBagConstraints();

	    // The layout manager is set before any child is added, so add uses the constraints
	    // registered through setConstraints.
	    selectionPanel.setLayout(gridBagLayout);

	    // ---- Add labels ----
	    gridBagConstraints.gridx = 0;
	    gridBagConstraints.gridy = 0;
	    gridBagConstraints.gridwidth = 2;
	    // A 3-pixel gap below each label separates it from its text field.
	    gridBagConstraints.insets = new Insets(0, 0, 3, 0);
	    gridBagConstraints.anchor = GridBagConstraints.WEST;
	    // Labels keep their preferred size within their two-column span and are aligned left.
	    gridBagConstraints.fill = GridBagConstraints.NONE;
	    gridBagLayout.setConstraints(configFileLabel, gridBagConstraints);
	    selectionPanel.add(configFileLabel);

	    gridBagConstraints.gridx = 2;
	    gridBagConstraints.gridy = 0;
	    gridBagConstraints.gridwidth = 2;
	    gridBagConstraints.insets = new Insets(0, 0, 3, 0);
	    gridBagConstraints.anchor = GridBagConstraints.WEST;
	    gridBagConstraints.fill = GridBagConstraints.NONE;
	    gridBagLayout.setConstraints(backgroundImageFileLabel, gridBagConstraints);
	    selectionPanel.add(backgroundImageFileLabel);

	    gridBagConstraints.gridx = 4;
	    gridBagConstraints.gridy = 0;
	    gridBagConstraints.gridwidth = 2;
	    gridBagConstraints.insets = new Insets(0, 0, 3, 0);
	    gridBagConstraints.anchor = GridBagConstraints.WEST;
	    gridBagConstraints.fill = GridBagConstraints.NONE;
	    gridBagLayout.setConstraints(mapImageDirectoryLabel, gridBagConstraints);
	    selectionPanel.add(mapImageDirectoryLabel);

	    gridBagConstraints.gridx = 6;
	    gridBagConstraints.gridy = 0;
	    gridBagConstraints.gridwidth = 2;
	    gridBagConstraints.insets = new Insets(0, 0, 3, 0);
	    gridBagConstraints.anchor = GridBagConstraints.WEST;
	    gridBagConstraints.fill = GridBagConstraints.NONE;
	    gridBagLayout.setConstraints(fireLogFileLabel, gridBagConstraints);
	    selectionPanel.add(fireLogFileLabel);

	    // ---- Add textfields and buttons ----
	    // -- Textfields --
	    gridBagConstraints.gridx = 0;
	    // With weight 1.0 on the four text fields and 0.0 on the buttons, extra width is split
	    // equally among the fields; for example, 400 spare pixels give each field 100.
	    gridBagConstraints.gridy = 1;
	    // From here on gridwidth stays 1 for every text field and button. The bottom inset of 3
	    // set for the labels also stays in force until the buttons reset the insets.
	    gridBagConstraints.gridwidth = 1;
	    gridBagConstraints.weightx = 1.0; // Needed to use all extra space
	    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	    gridBagLayout.setConstraints(configFileTextField, gridBagConstraints);
	    selectionPanel.add(configFileTextField);

	    gridBagConstraints.gridx = 2;
	    gridBagConstraints.gridy = 1;
	    gridBagConstraints.weightx = 1.0; // Needed to use all extra space
	    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	    gridBagLayout.setConstraints(backgroundImageFileTextField, gridBagConstraints);
	    selectionPanel.add(backgroundImageFileTextField);

	    gridBagConstraints.gridx = 4;
	    gridBagConstraints.gridy = 1;
	    gridBagConstraints.weightx = 1.0; // Needed to use all extra space
	    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	    gridBagLayout.setConstraints(mapImageDirectoryTextField, gridBagConstraints);
	    selectionPanel.add(mapImageDirectoryTextField);

	    gridBagConstraints.gridx = 6;
	    gridBagConstraints.gridy = 1;
	    gridBagConstraints.weightx = 1.0; // Needed to use all extra space
	    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	    gridBagLayout.setConstraints(fireLogFileTextField, gridBagConstraints);
	    selectionPanel.add(fireLogFileTextField);

	    // -- Buttons --
	    gridBagConstraints.gridx = 1;
	    gridBagConstraints.gridy = 1;
	    gridBagConstraints.weightx = 0.0; // Needed to use default space
	    gridBagConstraints.fill = GridBagConstraints.NONE;
	    // Buttons keep their own size and get no extra width. A 10-pixel right gap separates each
	    // button from the next row's text field.
	    gridBagConstraints.insets = new Insets(0, 0, 0, 10);
	    gridBagLayout.setConstraints(browseConfigFileButton, gridBagConstraints);
	    selectionPanel.add(browseConfigFileButton);

	    gridBagConstraints.gridx = 3;
	    gridBagConstraints.gridy = 1;
	    gridBagConstraints.weightx = 0.0; // Needed to use default space
	    gridBagConstraints.fill = GridBagConstraints.NONE;
	    gridBagConstraints.insets = new Insets(0, 0, 0, 10);
	    gridBagLayout.setConstraints(browseBackgroundImageFileButton, gridBagConstraints);
	    selectionPanel.add(browseBackgroundImageFileButton);

	    gridBagConstraints.gridx = 5;
	    gridBagConstraints.gridy = 1;
	    gridBagConstraints.weightx = 0.0; // Needed to use default space
	    gridBagConstraints.fill = GridBagConstraints.NONE;
	    gridBagConstraints.insets = new Insets(0, 0, 0, 10);
	    gridBagLayout.setConstraints(browseMapImageDirectoryButton, gridBagConstraints);
	    selectionPanel.add(browseMapImageDirectoryButton);

	    gridBagConstraints.gridx = 7;
	    gridBagConstraints.gridy = 1;
	    gridBagConstraints.weightx = 0.0; // Needed to use default space
	    gridBagConstraints.fill = GridBagConstraints.NONE;
	    // The fire log button ends the grid on the right, so it has no right gap.
	    gridBagConstraints.insets = new Insets(0, 0, 0, 0);
	    gridBagLayout.setConstraints(browseFireLogFileButton, gridBagConstraints);
	    selectionPanel.add(browseFireLogFileButton);

	    // ------------------------------------------------------------------------------------------
	    // Add all components to my panel MapStateViewPanel
	    GridBagLayout mainGridBagLayout = new GridBagLayout();
	    GridBagConstraints mainGridBagConstraints = new GridBagConstraints();
	    // Replaces the layout manager on this panel, so the three rows below are laid out by this
	    // grid: selection grid in row 0, button row in row 1, map area in row 2.
	    setLayout(mainGridBagLayout);
	    // Adds a 5-pixel top margin and 10-pixel margins on the other sides of the whole panel.
	    setBorder(BorderFactory.createEmptyBorder(5, 10, 10, 10));

	    // Add selectionPanel
	    mainGridBagConstraints.gridx = 0;
	    mainGridBagConstraints.gridy = 0;
	    mainGridBagConstraints.gridheight = 1;
	    mainGridBagConstraints.gridwidth = 1;
	    mainGridBagConstraints.insets = new Insets(0, 0, 0, 0);
	    mainGridBagConstraints.anchor = GridBagConstraints.CENTER;
	    mainGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	    mainGridBagConstraints.weighty = 0.0;
	    // Weight 1.0 lets the selection grid take the full width. weightx is not reset later, so
	    // the two lower rows also carry it.
	    mainGridBagConstraints.weightx = 1.0;
	    mainGridBagLayout.setConstraints(selectionPanel, mainGridBagConstraints);
	    add(selectionPanel);

	    // Add buttonPanel
	    mainGridBagConstraints.gridx = 0;
	    mainGridBagConstraints.gridy = 1;
	    mainGridBagConstraints.gridheight = 1;
	    mainGridBagConstraints.gridwidth = 1;
	    // Leaves 5 pixels between the selection grid and the button row.
	    mainGridBagConstraints.insets = new Insets(5, 0, 0, 0);
	    mainGridBagConstraints.anchor = GridBagConstraints.CENTER;
	    // With no fill, the button row keeps its preferred size and is centred in its cell.
	    mainGridBagConstraints.fill = GridBagConstraints.NONE;
	    mainGridBagConstraints.weighty = 0.0;
	    mainGridBagLayout.setConstraints(buttonPanel, mainGridBagConstraints);
	    add(buttonPanel);

	    // Add mapComponentsPanel
	    mainGridBagConstraints.gridx = 0;
	    mainGridBagConstraints.gridy = 2;
	    mainGridBagConstraints.gridheight = 1;
	    mainGridBagConstraints.gridwidth = 1;
	    mainGridBagConstraints.insets = new Insets(0, 0, 0, 0);
	    mainGridBagConstraints.anchor = GridBagConstraints.CENTER;
	    // Full width from the start: the map's scroll pane (AWT) shows only the part of it that lies
	    // inside this area when the map is added, before the area is laid out around the map.
	    mainGridBagConstraints.fill = GridBagConstraints.BOTH;
	    // The map area is the only row with vertical weight, so all extra height goes to it.
	    mainGridBagConstraints.weighty = 1.0;
	    mainGridBagLayout.setConstraints(mapComponentsPanel, mainGridBagConstraints);
	    add(mapComponentsPanel);

	    // Update labels and panels
	    repaint();
	    // Error handling
	} catch (Exception e) {
	    errorLog.severe("Error: " + e.toString());
	}
    }

    // ---------------------------------------------------------------------------------------
    // Updates label width
    //
    // input
    // o
    //
    // output
    // o
    // ---------------------------------------------------------------------------------------
    private void updateLabelWidth() {
	// Widest preferred width among the four row labels; for example, widths of 90, 120, 150 and
	// 110 pixels give 150. All four labels must exist, which holds only after layoutMake.
	int labelSize = Math.max(fireLogFileLabel.getPreferredSize().width, Math.max(
		configFileLabel.getPreferredSize().width, Math.max(backgroundImageFileLabel.getPreferredSize().width,
			mapImageDirectoryLabel.getPreferredSize().width)));

	// Each label's size is set to the common width and its own preferred height.
	fireLogFileLabel.setSize(labelSize, fireLogFileLabel.getPreferredSize().height);
	configFileLabel.setSize(labelSize, configFileLabel.getPreferredSize().height);
	backgroundImageFileLabel.setSize(labelSize, backgroundImageFileLabel.getPreferredSize().height);
	mapImageDirectoryLabel.setSize(labelSize, mapImageDirectoryLabel.getPreferredSize().height);
	// Minimum and maximum are pinned to the same width, so layouts that honour these sizes show
	// all four labels equally wide.
	fireLogFileLabel.setMinimumSize(new Dimension(labelSize, fireLogFileLabel.getPreferredSize().height));
	configFileLabel.setMinimumSize(new Dimension(labelSize, configFileLabel.getPreferredSize().height));
	backgroundImageFileLabel.setMinimumSize(new Dimension(labelSize, backgroundImageFileLabel
		.getPreferredSize().height));
	mapImageDirectoryLabel
		.setMinimumSize(new Dimension(labelSize, mapImageDirectoryLabel.getPreferredSize().height));
	fireLogFileLabel.setMaximumSize(new Dimension(labelSize, fireLogFileLabel.getPreferredSize().height));
	configFileLabel.setMaximumSize(new Dimension(labelSize, configFileLabel.getPreferredSize().height));
	backgroundImageFileLabel.setMaximumSize(new Dimension(labelSize, backgroundImageFileLabel
		.getPreferredSize().height));
	mapImageDirectoryLabel
		.setMaximumSize(new Dimension(labelSize, mapImageDirectoryLabel.getPreferredSize().height));
    }

    // ---------------------------------------------------------------------------------------
    // Updates layout
    //
    // input
    // o this
    //
    // output
    // o
    // ---------------------------------------------------------------------------------------
    public void layoutUpdate() {
	// Update panel
	validate();
	// validate lays out the container if it is marked invalid, and invalidate then marks it
	// invalid again. The next validate, on the next call, therefore lays it out again.
	invalidate();
    }

    // ---------------------------------------------------------------------------------------
    // Paints panel
    //
    // input
    // o g (Graphics)
    //
    // output
    // o
    // ---------------------------------------------------------------------------------------
    @Override
    public void paintComponent(Graphics g) {
	// The inherited painting runs first, and then layoutUpdate runs on every paint, so each
	// repaint also re-validates the component tree.
	super.paintComponent(g);

	layoutUpdate();
    }

    /**
     * Last value passed to setEnabeled. It starts true because layoutMake enables every button.
     */
    private boolean enabeled = true;

    /**
     * Sets the enabled state of all buttons.
     */
    public void setEnabeled(boolean enabeled) {
	// The flag is recorded before the buttons are switched.
	this.enabeled = enabeled;

	// All five button fields must already exist, so this may only be called after layoutMake.
	// actionPerformed calls it around each chooser dialog.
	browseFireLogFileButton.setEnabled(enabeled);
	browseConfigFileButton.setEnabled(enabeled);
	browseBackgroundImageFileButton.setEnabled(enabeled);
	browseMapImageDirectoryButton.setEnabled(enabeled);
	// The action button follows the same flag as the four browse buttons.
	okButton.setEnabled(enabeled);
    }

    /**
     * Map panel currently shown, kept so setMapPanel can remove it before adding a replacement. It
     * is null until the first call.
     */
    private MapPanel mapPanel = null;
    /**
     * The palette and unit panels currently installed are kept so that a later setter can remove
     * the previous instance before adding the new one.
     */
    private MapPointerPositionPanel mapPointerPositionPanel;
    private SymbolPalettePanel symbolPalettePanel;
    private ObjectPalettePanel objectPalettePanel;
    private UnitPalettePanel unitPalettePanel;
    private UnitActivityPanel unitActivityPanel;

    private FirePalettePanel firePalettePanel;

    // LoggaSoftIcon
    public LoggaSoftIcon loggaSoftIcon;

    /**
     * Adds MapPanel to MapStateViewPanel.
     */
    public void setMapPanel(MapPanel mapPanel) {
	// Remove old mapPanel
	if (this.mapPanel != null) {
	    // Setters use mapComponentsPanel or mainPalettePanel, so they only work after layoutMake
	    // has created those containers.
	    mapComponentsPanel.remove(this.mapPanel);
	}
	// The reference is replaced before the add, so the next call removes exactly this panel.
	this.mapPanel = mapPanel;

	// Add the new MapPanel
	GridBagConstraints gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 0;
	// A gridheight of 2 lets the map span both rows of column 0, so it stands beside both the unit
	// info display above and the palette row below.
	gridBagConstraints.gridheight = 2;
	gridBagConstraints.gridwidth = 1;
	// Ten pixels on the left and right separate the map from the area's edge and from the columns
	// to its right.
	gridBagConstraints.insets = new Insets(0, 10, 0, 10);
	gridBagConstraints.anchor = GridBagConstraints.CENTER;
	gridBagConstraints.fill = GridBagConstraints.NONE;
	gridBagConstraints.weighty = 0.0;
	gridBagConstraints.weightx = 0.0;
	mapComponentsPanelGridBagLayout.setConstraints(mapPanel, gridBagConstraints);
	// Added without constraints, so the layout uses the cell registered just above.
	mapComponentsPanel.add(mapPanel);

	// Adding a child invalidates the map area, so the validate inside layoutUpdate lays out the
	// new map at once rather than at the next paint.
	layoutUpdate();
    }

    /**
     * Adds MapPointerPositionPanel to MapStateViewPanel.
     */
    public void setMapPointerPositionPanel(MapPointerPositionPanel mapPointerPositionPanel) {
	// Remove old mapPointerPositionPanel
	if (this.mapPointerPositionPanel != null) {
	    // The old pointer-position panel is removed from the palette column before its replacement
	    // is appended.
	    mainPalettePanel.remove(this.mapPointerPositionPanel);
	}
	this.mapPointerPositionPanel = mapPointerPositionPanel;
	// Appended at the bottom of the palette column; see mainPalettePanel for how replacement
	// changes the order.
	mainPalettePanel.add(mapPointerPositionPanel);
	layoutUpdate();
    }

    /**
     * Adds SymbolPalettePanel to MapStateViewPanel.
     */
    public void setSymbolPalettePanel(SymbolPalettePanel symbolPalettePanel) {
	// Remove old symbolPalettePanel
	if (this.symbolPalettePanel != null) {
	    // The previous symbol palette is removed from the palette column before the new one is
	    // appended at the bottom.
	    mainPalettePanel.remove(this.symbolPalettePanel);
	}
	this.symbolPalettePanel = symbolPalettePanel;
	// BoxLayout needs no constraints, so a plain add appends the palette below the others.
	mainPalettePanel.add(symbolPalettePanel);
	layoutUpdate();
    }

    /**
     * Returns SymbolPalettePanel.
     *
     * @return symbolPalettePanel, SymbolPalettePanel.
     */
    public SymbolPalettePanel getSymbolPalettePanel() {
	return symbolPalettePanel;
    }

    /**
     * Adds ObjectPalettePanel to MapStateViewPanel.
     */
    public void setObjectPalettePanel(ObjectPalettePanel objectPalettePanel) {
	// Remove old objectPalettePanel
	if (this.objectPalettePanel != null) {
	    // The previous object palette is removed from the palette column before the new one is
	    // appended at the bottom.
	    mainPalettePanel.remove(this.objectPalettePanel);
	}
	this.objectPalettePanel = objectPalettePanel;
	// The object palette joins the same vertical stack as the other palettes.
	mainPalettePanel.add(objectPalettePanel);
	layoutUpdate();
    }

    /**
     * Returns ObjectPalettePanel.
     *
     * @return objectPalettePanel, ObjectPalettePanel.
     */
    public ObjectPalettePanel getObjectPalettePanel() {
	return objectPalettePanel;
    }

    /**
     * Adds UnitPalettePanel to MapStateViewPanel.
     */
    public void setUnitPalettePanel(UnitPalettePanel unitPalettePanel) {
	// Remove old unitPalettePanel
	if (this.unitPalettePanel != null) {
	    // The unit palette lives directly in the map area, not in the palette column, so it is
	    // removed from mapComponentsPanel.
	    mapComponentsPanel.remove(this.unitPalettePanel);
	}
	this.unitPalettePanel = unitPalettePanel;

	GridBagConstraints gridBagConstraints = new GridBagConstraints();
	// Column 2 of row 1 places the unit palette to the right of the palette column.
	gridBagConstraints.gridx = 2;
	gridBagConstraints.gridy = 1;
	gridBagConstraints.gridheight = 1;
	gridBagConstraints.gridwidth = 1;
	// A 10-pixel right gap separates the unit palette from the unit activity panel.
	gridBagConstraints.insets = new Insets(0, 0, 0, 10);
	gridBagConstraints.anchor = GridBagConstraints.CENTER;
	gridBagConstraints.fill = GridBagConstraints.NONE;
	gridBagConstraints.weighty = 0.0;
	gridBagConstraints.weightx = 0.0;
	mapComponentsPanelGridBagLayout.setConstraints(unitPalettePanel, gridBagConstraints);
	// Added with the cell registered just above, followed by the same re-validation as the other
	// setters.
	mapComponentsPanel.add(unitPalettePanel);
	layoutUpdate();
    }

    /**
     * Returns UnitPalettePanel.
     *
     * @return unitPalettePanel, UnitPalettePanel.
     */
    public UnitPalettePanel getUnitPalettePanel() {
	return unitPalettePanel;
    }

    /**
     * Adds UnitActivityPanel to MapStateViewPanel.
     */
    public void setUnitActivityPanel(UnitActivityPanel unitActivityPanel) {
	// Remove old unitActivityPanel
	if (this.unitActivityPanel != null) {
	    // The previous unit activity panel is removed from the map area before the new one is
	    // added.
	    mapComponentsPanel.remove(this.unitActivityPanel);
	}
	this.unitActivityPanel = unitActivityPanel;

	GridBagConstraints gridBagConstraints = new GridBagConstraints();
	// Column 3 of row 1 places the unit activity panel to the right of the unit palette.
	gridBagConstraints.gridx = 3;
	gridBagConstraints.gridy = 1;
	gridBagConstraints.gridheight = 1;
	// A gridwidth of 2 lets it span columns 3 and 4 of row 1.
	gridBagConstraints.gridwidth = 2;
	gridBagConstraints.insets = new Insets(0, 0, 0, 0);
	gridBagConstraints.anchor = GridBagConstraints.CENTER;
	gridBagConstraints.fill = GridBagConstraints.NONE;
	gridBagConstraints.weighty = 0.0;
	gridBagConstraints.weightx = 0.0;
	mapComponentsPanelGridBagLayout.setConstraints(unitActivityPanel, gridBagConstraints);
	mapComponentsPanel.add(unitActivityPanel);
	layoutUpdate();
    }

    /**
     * Returns UnitActivityPanel.
     *
     * @return unitActivityPanel, UnitActivityPanel.
     */
    public UnitActivityPanel getUnitActivityPanel() {
	return unitActivityPanel;
    }

    /**
     * Adds UnitInfoDisplayPanel to MapStateViewPanel.
     */
    public void setUnitInfoDisplaySplitPanel(UnitInfoDisplayPanel unitInfoDisplayPanel) {
	// No field keeps this panel, so nothing is removed first and each call adds one more child at
	// cell (1,0).
	GridBagConstraints gridBagConstraints = new GridBagConstraints();
	// Column 1 of row 0, spanning columns 1 and 2, puts the unit info display above the palette
	// and unit palette cells.
	gridBagConstraints.gridx = 1;
	gridBagConstraints.gridy = 0;
	gridBagConstraints.gridheight = 1;
	gridBagConstraints.gridwidth = 2;
	gridBagConstraints.insets = new Insets(0, 0, 0, 0);
	gridBagConstraints.anchor = GridBagConstraints.CENTER;
	gridBagConstraints.fill = GridBagConstraints.NONE;
	gridBagConstraints.weighty = 0.0;
	gridBagConstraints.weightx = 0.0;
	mapComponentsPanelGridBagLayout.setConstraints(unitInfoDisplayPanel, gridBagConstraints);
	// After the add, layoutUpdate re-validates the map area just as the other setters do.
	mapComponentsPanel.add(unitInfoDisplayPanel);
	layoutUpdate();
    }

    /**
     * Adds FirePalettePanel to MapStateViewPanel.
     */
    public void setFirePalettePanel(FirePalettePanel firePalettePanel) {
	// Remove old firePalettePanel
	if (this.firePalettePanel != null) {
	    // The previous fire palette is removed from the palette column before the new one is
	    // appended at the bottom.
	    mainPalettePanel.remove(this.firePalettePanel);
	}
	this.firePalettePanel = firePalettePanel;
	// The fire palette joins the same vertical stack as the other palettes.
	mainPalettePanel.add(firePalettePanel);
	layoutUpdate();
    }

    /**
     * Returns FirePalettePanel.
     *
     * @return firePalettePanel, FirePalettePanel.
     */
    public FirePalettePanel getFirePalettePanel() {
	return firePalettePanel;
    }

    // ---------------------------------------------------------------------------------------
    // Senses button clicks
    //
    // input
    // o ActionEvent
    //
    // output
    // o
    // ---------------------------------------------------------------------------------------
    public void actionPerformed(ActionEvent event) {
	// Each browse button disables all five buttons while its modal chooser is open and re-enables
	// them after it closes. The browse methods catch their own exceptions, so the re-enable step
	// always runs.
	if (event.getSource().equals(browseFireLogFileButton)) {
	    // Disabling before the dialog keeps the buttons off for as long as showOpenDialog blocks.
	    setEnabeled(false);
	    browseFireLogFile();
	    // Re-enables all five buttons once the dialog has closed.
	    setEnabeled(true);
	}
	// The three checks above are separate ifs, while the map image directory check and the action
	// button check form one if/else-if chain. Since the source is a single button, at most one
	// branch runs either way.
	if (event.getSource().equals(browseConfigFileButton)) {
	    setEnabeled(false);
	    browseConfigFile();
	    setEnabeled(true);
	}
	if (event.getSource().equals(browseBackgroundImageFileButton)) {
	    setEnabeled(false);
	    browseBackgroundImageFile();
	    setEnabeled(true);
	}
	// An event from the map image directory button never reaches the action-button branch, because
	// that branch is the else of this if.
	if (event.getSource().equals(browseMapImageDirectoryButton)) {
	    setEnabeled(false);
	    browseMapImageDirectory();
	    setEnabeled(true);
	} else if (event.getSource().equals(okButton)) {
	    // Disable panel during operation
	    setEnabled(false);
	    // View the map state from the selected files
	    try {
		// Any of the four paths may be null if it was neither configured nor chosen. Exceptions
		// from the manager are logged.
		mapStateViewMgr.viewMapDefInFile(configFilePathAndName, fireLogFilePathAndName,
			backgroundImageFilePathAndName, mapImageDirectoryPathAndName);
	    } catch (Exception e) {
		// Listeners on Swing buttons run on the event thread, so the interface does not repaint
		// until viewMapDefInFile returns or throws. An exception is logged here, and the method
		// still reaches the re-enable step.
		errorLog.severe("Error: " + e.toString());
	    }
	    // Enable panel again after done
	    setEnabled(true);
	}
    }

}
