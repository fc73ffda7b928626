/*
 * Builds a Swing panel where the user picks a log file, a background image file and a map image
 * directory, then passes the three paths to MapConfigMgr.viewMapDefInFile. Callers first set
 * configUIHT, configHT and the manager through setters, then call doInit. doInit reads colors,
 * font and button text from configUIHT before layoutMake builds the components, so every component
 * gets those settings. layoutMake stacks three areas in nested split panes: the selection fields
 * with an action button, a scrollable map components panel, and a bottom text area for messages.
 * The map panel and palette panels are supplied afterwards through setters that swap them into
 * place, and actionPerformed sends each button press to its browse dialog or to the manager.
 */
package com.belsanex.c3fire.config.mapConfig.ui;

import com.belsanex.c3fire.config.mapConfig.MapConfigMgr;
import com.belsanex.c3fire.ui.fire.ui.FirePalettePanel;
import com.belsanex.c3fire.ui.map.ui.MapPanel;
import com.belsanex.c3fire.ui.map.ui.MapPointerPositionPanel;
import com.belsanex.c3fire.ui.object.ui.ObjectPalettePanel;
import com.belsanex.c3fire.ui.symbol.ui.SymbolPalettePanel;
import com.belsanex.c3fire.ui.unit.ui.UnitPalettePanel;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.ui.LoggaSoftIcon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.MenuComponent;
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
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * MapConfigPanel: This panel provides the main user interface when viewing a map definition.
 */
public class MapConfigPanel extends JPanel implements ActionListener
{
	/**
	 * Logger for failures, used by every parse and browse method. It is transient, so it is not
	 * serialized with the panel, and it stays null until initLoggers runs.
	 */
	protected transient Logger errorLog;
	/**
	 * Named logger 'InfoLog', obtained by initLoggers together with errorLog.
	 */
	protected transient Logger infoLog;

	/**
	 * Looks up two named loggers from java.util.logging. The same name returns the same shared
	 * Logger, so every instance of this panel logs to the same pair. The constructor calls it;
	 * since both fields are transient, it must run again after deserialization.
	 */
	public void initLoggers()
	{
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}






	////////////////////////////////////////////////////////////////////////
	/////////////////// File Tools ////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////
	private FileTools fileTool = new FileTools();


	///////////////////////////////////////////////////////////////////////
	/////////////////// Configuration settings /////////////////////////////
	//////////////////////////////////////////////////////////////////////
	protected Hashtable configHT;
	/**
	 * Holds user interface settings and texts, keyed by names such as 'GlobalColorBackground' or
	 * the class-qualified label keys. configHT, above, holds the three path keys read by the
	 * parse...PathAndName methods.
	 */
	protected Hashtable configUIHT;

	/**
	 * Must be called before doInit, because layoutMake reads the three stored paths from this
	 * table.
	 */
	public void setConfigHT(Hashtable configHT)
	{
		this.configHT = configHT;
	}

	/**
	 * Must be called before doInit. If it stays null, each parse method's lookup throws, the error
	 * is logged, and the field keeps its earlier or fallback value.
	 */
	public void setConfigUIHT(Hashtable configUIHT)
	{
		this.configUIHT = configUIHT;
	}

	protected String picDirectory = null;
	/**
	 * Receives the three paths when the OK button is pressed. It must be set by setMapConfigMgr
	 * before then, or the call throws and the error is only logged.
	 */
	private MapConfigMgr mapConfigMgr;

	public void setPicDirectory(String picDirectory)
	{
		this.picDirectory = picDirectory;
	}

	public void setMapConfigMgr(MapConfigMgr mapConfigMgr)
	{
		this.mapConfigMgr = mapConfigMgr;
	}

	/**
	 *  MapConfigPanel: Constructor, initializes the loggers.
	 */
	public MapConfigPanel()

	{
		// The loggers are obtained first so the parse methods that doInit runs later can log
		// failures.
		initLoggers();

	}

	/////////////////////////////////////////////////////////////////////
	// Initialization																																								 //
	/////////////////////////////////////////////////////////////////////

	/**
	 *  doInit: Handles the flow of sequence calling the other 'init Methods'.
	 */
	public void doInit()
	{
		// The six global settings are parsed before layoutMake, which reads these fields as it
		// creates every component. A color or font that fails to parse leaves its field null, and
		// Swing components given null for these properties inherit them from their parent
		// container.
		parseGlobalTextButtonSelect(configUIHT);
		parseGlobalColorBackground(configUIHT);
		parseGlobalColorForeground(configUIHT);
		parseGlobalColorTextFieldBackground(configUIHT);
		parseGlobalColorTextFieldForeground(configUIHT);
		parseGlobalFont(configUIHT);


		// layoutMake also reads configHT and the label texts from configUIHT, so both tables must
		// be set by now.
		layoutMake();
		repaint();
	}

	/**
	 *  close: Clears the global display settings.
	 */
	public void close()
	{
		// Only the fields are cleared. Components already built keep the colors and font they were
		// given, and a later doInit parses the settings again.
		globalColorBackground = null;
		globalColorForeground = null;
		globalFont = null;

		globalTextButtonSelect = null;
		globalColorTextFieldBackground = null;
		globalColorTextFieldForeground = null;
	}

	/////////////////////////////////////////////////////////////////////
	// Configuration File Reading and Settings for user interface.		 //
	/////////////////////////////////////////////////////////////////////
	protected Color globalColorBackground;
	/**
	 * Decoded from configUIHT by the parse methods below. Null when the key is missing or fails to
	 * decode.
	 */
	protected Color globalColorForeground;
	/**
	 *  Parses and assigns user interface settings defined in a configuration Hashtable.
	 *
	 *  @param configUIHT										Hashtable containing the persistent settings for the user interface displays.
	 */
	private void parseGlobalColorBackground(Hashtable configUIHT)
	{
		// Color.decode goes through Integer.decode, so decimal, "#" and "0x" forms are accepted;
		// for example, "#336699" gives red 51, green 102, blue 153. A malformed value throws
		// NumberFormatException and hits the first branch. A missing key gives null, whose decode
		// throws an exception caught by the second branch. In both cases the field keeps its
		// previous value.
		try
		{
			globalColorBackground = Color.decode((String) configUIHT.get("GlobalColorBackground"));
		}
		catch (NumberFormatException nfe)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalColorBackground' in user interface config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'GlobalColorBackground' in user interface config file.");
		}

	}


	/**
	 * Same decoding and error handling as parseGlobalColorBackground, for the
	 * 'GlobalColorForeground' key.
	 */
	private void parseGlobalColorForeground(Hashtable configUIHT)
	{
		try
		{
			globalColorForeground = Color.decode((String) configUIHT.get("GlobalColorForeground"));
		}
		catch (NumberFormatException nfe)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalColorForeground' in user interface config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'GlobalColorForeground' in user interface config file.");
		}
	}

	/**
	 * Stays null until parseGlobalFont succeeds; a missing or non-numeric 'GlobalFontSize' leaves
	 * it null.
	 */
	protected Font globalFont = null;
	/**
	 *  Parses and assigns user interface font settings defined in a configuration Hashtable.
	 *
	 *  @param configUIHT	Hashtable containing the persistent settings for the user interface.
	 */
	private void parseGlobalFont(Hashtable configUIHT)
	{
		// The size string goes through the Integer constructor, so "12" gives a 12-point plain
		// font. "12.5", "" or a missing key throws NumberFormatException, and only a warning is
		// logged. The style is fixed to Font.PLAIN, and no key sets bold or italic.
		try
		{
			globalFont = new Font(
				(String) configUIHT.get("GlobalFontName"),
				Font.PLAIN,
				(new Integer((String) configUIHT.get("GlobalFontSize"))).intValue());
		}
		catch (Exception e)
		{
			errorLog.warning("Unable to parse 'GlobalFontName' or 'GlobalFontSize'.");
		}
	}

	/**
	 * Approve-button text shared by all three file choosers. After parseGlobalTextButtonSelect
	 * runs, it is never null, empty or the word "null".
	 */
	protected String globalTextButtonSelect;

	/**
	 * Colors for the bottom text area only, decoded like the other global colors.
	 */
	protected Color globalColorTextFieldBackground;
	protected Color globalColorTextFieldForeground;

	/**
	 *  Parses and assigns user configuration setting defined in a configuration Hashtable.
	 *
	 *  @param configUIHT		Hashtable containing the persistent settings for the user interface.
	 */
	private void parseGlobalTextButtonSelect(Hashtable configUIHT)
	{
		// Hashtable.get returns null for a missing key, and the check below handles that. An
		// exception here comes from a null table or a non-String value failing the cast.
		try
		{
			globalTextButtonSelect = (String) configUIHT.get("GlobalTextButtonSelect");
		}
		catch (NumberFormatException nfe)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalTextButtonSelect' in language config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'GlobalTextButtonSelect' in language config file.");
		}
		// A null or empty value, or the literal "null" in any case, is replaced by "Select", so
		// the chooser's approve button always has a label.
		if (globalTextButtonSelect == null
			|| globalTextButtonSelect.length() == 0
			|| globalTextButtonSelect.equalsIgnoreCase("null"))
			globalTextButtonSelect = "Select";
	}



	/**
	 *  Parses and assigns user interface color of edit boxes defined in a configuration Hashtable.
	 *
	 *  @param configUIHT	Hashtable containing the persistent settings for the user interface.
	 */
	private void parseGlobalColorTextFieldBackground(Hashtable configUIHT)
	{
		// Decoded like parseGlobalColorBackground; the result becomes the bottom text area's
		// background.
		try
		{
			globalColorTextFieldBackground = Color.decode((String) configUIHT.get("GlobalColorTextFieldBackground"));
		}
		catch (NumberFormatException ne)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalColorTextFieldBackground' in user interface config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'GlobalColorTextFieldBackground' in user interface config file.");
		}
	}



	/**
	 *  Parses and assigns user interface color of edit boxes defined in a configuration Hashtable.
	 *
	 *  @param configUIHT	Hashtable containing the persistent settings for the user interface.
	 */
	private void parseGlobalColorTextFieldForeground(Hashtable configUIHT)
	{
		// Decoded like parseGlobalColorBackground; the result becomes the bottom text area's text
		// color.
		try
		{
			globalColorTextFieldForeground = Color.decode((String) configUIHT.get("GlobalColorTextFieldForeground"));
		}
		catch (NumberFormatException ne)
		{
			errorLog.severe("Unable to decode valuepair 'GlobalColorTextFieldForeground' in user interface config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'GlobalColorTextFieldForeground' in user interface config file.");
		}
	}

	//////////////////////// LOG FILE PATH AND NAME Browse ///////////////////////////
	protected String uiTextLogFileLabelStart;
	/**
	 *  Parses and assigns user configuration setting defined in a configuration Hashtable.
	 *
	 *  @param configUIHT		Hashtable containing the persistent settings for the user interface.
	 */
	private void parseUITextLogFileLabelStart(Hashtable configUIHT)
	{
		// The key is prefixed with the full class name, so one configUIHT can carry label texts
		// for several panels without clashes.
		try
		{
			uiTextLogFileLabelStart =
				(String) configUIHT.get(
					"com.belsanex.c3fire.config.mapConfig.ui.MapConfigPanel-LogFileLabelStart");
		}
		catch (NumberFormatException nfe)
		{
			errorLog.severe("Unable to decode valuepair "
				+ "'com.belsanex.c3fire.config.mapConfig.ui.MapConfigPanel-LogFileLabelStart' "
				+ "in language config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable "
				+ "'com.belsanex.c3fire.config.mapConfig.ui.MapConfigPanel-LogFileLabelStart' "
				+ "in language config file.");
		}
		// Same fallback rule as globalTextButtonSelect. For example, a value of "NULL" in the file
		// yields "Fire Log File".
		if (uiTextLogFileLabelStart == null
			|| uiTextLogFileLabelStart.length() == 0
			|| uiTextLogFileLabelStart.equalsIgnoreCase("null"))
			uiTextLogFileLabelStart = "Fire Log File";
	}



	private String logFileLabelText = "";
	/**
	 * Label, text field and arrow button for the log file, created by layoutMake. The button
	 * reaches browseLogFile through actionPerformed.
	 */
	private JLabel logFileLabel;
	private JTextField logFileTextField;
	private BasicArrowButton browseLogFileButton;

	/**
	 * Path last read from configHT or picked in the dialog. It seeds the text field and the
	 * chooser's start directory, but the OK action reads the text field, not this field.
	 */
	private String logFilePathAndName;
	private void setLogFilePathAndName(String logFilePathAndName)
	{
		this.logFilePathAndName = logFilePathAndName;
	}

	private String getLogFilePathAndName()
	{
		return logFilePathAndName;
	}

	/**
	 * Reads 'Config_MapConfigLogFile' from configHT. A missing key gives null, and any exception,
	 * such as a null table, is dropped silently, leaving the previous value. A null value makes
	 * the text field start empty.
	 */
	private void parseLogFilePathAndName(Hashtable ht)
	{
		try
		{
			logFilePathAndName = (String) ht.get("Config_MapConfigLogFile");

		}
		catch (Exception e)
		{
		}
	}


	/**
	 * Used as both the dialog title and the approve button tooltip of the log file chooser.
	 */
	protected String uiTextSelectLogFileTitle;
	private void browseLogFile()
	{
		try
		{
			// A new chooser is made on each call, so nothing carries over between dialogs except
			// the start directory derived below.
			JFileChooser fileChooser = new JFileChooser();

			// For a null or empty path this step is skipped and the chooser opens in its default
			// directory. Otherwise it starts in the directory that fileTool.removeLastDirInPath
			// returns for the stored path.
			if (logFilePathAndName != null && logFilePathAndName.length() > 0)
			{
				fileChooser.setCurrentDirectory(new File(fileTool.removeLastDirInPath(logFilePathAndName)));
			}


			fileChooser.setDialogTitle(uiTextSelectLogFileTitle);
			fileChooser.setApproveButtonText(globalTextButtonSelect);
			fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
			fileChooser.setMultiSelectionEnabled(false);

			// FILES_ONLY means a directory cannot be approved as the log file.
			fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			fileChooser.setApproveButtonToolTipText(uiTextSelectLogFileTitle);


			// showOpenDialog blocks until the user closes the dialog, so actionPerformed can
			// re-enable the buttons right after this method returns.
			int result = fileChooser.showOpenDialog(this);

			// The stored path and the text field change only when the user approves a file.
			if (result == JFileChooser.APPROVE_OPTION && fileChooser.getSelectedFile() != null)
			{
				logFilePathAndName = fileChooser.getSelectedFile().toString();

				logFileTextField.setText(logFilePathAndName);
			}
		}
		catch (Exception e)
		{
			// Every exception is logged and not rethrown, so the caller always goes on to
			// re-enable the buttons.
			errorLog.severe("Error: " + e.toString());
		}
	}

	/**
	 * Looks up the log file chooser title under its class-qualified key.
	 */
	private void parseUITextSelectLogFileTitle(Hashtable configUIHT)
	{
		try
		{
			uiTextSelectLogFileTitle =
				(String) configUIHT.get("com.belsanex.c3fire.config.mapConfig.ui.MapConfigPanel-SelectLogFileTitle");
		}
		catch (NumberFormatException nfe)
		{
			errorLog.severe("Unable to decode valuepair "
				+ "'com.belsanex.c3fire.config.mapConfig.ui.MapConfigPanel-SelectLogFileTitle' "
				+ "in language config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable "
				+ "'com.belsanex.c3fire.config.mapConfig.ui.MapConfigPanel-SelectLogFileTitle' "
				+ "in language config file.");
		}
		// Same fallback rule as the label texts; the English default applies when the key is
		// missing or blank.
		if (uiTextSelectLogFileTitle == null
			|| uiTextSelectLogFileTitle.length() == 0
			|| uiTextSelectLogFileTitle.equalsIgnoreCase("null"))
			uiTextSelectLogFileTitle = "Select Config File";
	}


	/////////////////// BACKGROUND IMAGE Browse ///////////////////////////////
	protected String uiTextBackgroundImageFileLabelStart;
	/**
	 *  Parses and assigns user configuration setting defined in a configuration Hashtable.
	 *
	 *  @param configUIHT		Hashtable containing the persistent settings for the user interface.
	 */
	private void parseUITextBackgroundImageFileLabelStart(Hashtable configUIHT)
	{
		// Label text for the background image column, read under its class-qualified key.
		try
		{
			uiTextBackgroundImageFileLabelStart =
				(String) configUIHT.get(
					"com.belsanex.c3fire.config.mapConfig.ui.MapConfigPanel-BackgroundImageFileLabelStart");
		}
		catch (NumberFormatException nfe)
		{
			errorLog.severe("Unable to decode valuepair "
				+ "'com.belsanex.c3fire.config.mapConfig.ui.MapConfigPanel-BackgroundImageFileLabelStart' "
				+ "in language config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable "
				+ "'com.belsanex.c3fire.config.mapConfig.ui.MapConfigPanel-BackgroundImageFileLabelStart' "
				+ "in language config file.");
		}
		// Null, empty or "null" in any case gives the default "Background Image File".
		if (uiTextBackgroundImageFileLabelStart == null
			|| uiTextBackgroundImageFileLabelStart.length() == 0
			|| uiTextBackgroundImageFileLabelStart.equalsIgnoreCase("null"))
			uiTextBackgroundImageFileLabelStart = "Background Image File";
	}



	private String backgroundImageFileLabelText = "";
	/**
	 * Label, text field and arrow button for the background image, created by layoutMake and
	 * placed in the middle column pair of the selection grid.
	 */
	private JLabel backgroundImageFileLabel;
	private JTextField backgroundImageFileTextField;
	private BasicArrowButton browseBackgroundImageFileButton;

	/**
	 * Seeds the background image text field and chooser directory. The OK action uses the text
	 * field's content, which the user may have edited after this was set.
	 */
	private String backgroundImageFilePathAndName;
	private void setBackgroundImageFilePathAndName(String backgroundImageFilePathAndName)
	{
		this.backgroundImageFilePathAndName = backgroundImageFilePathAndName;
	}

	private String getBackgroundImageFilePathAndName()
	{
		return backgroundImageFilePathAndName;
	}

	/**
	 * Reads 'Config_MapConfigBackgroundImageFile' from configHT. Errors are dropped silently, as
	 * in parseLogFilePathAndName.
	 */
	private void parseBackgroundImageFilePathAndName(Hashtable ht)
	{
		try
		{
			backgroundImageFilePathAndName = (String) ht.get("Config_MapConfigBackgroundImageFile");

		}
		catch (Exception e)
		{
		}
	}


	protected String uiTextSelectBackgroundImageFileTitle;
	/**
	 *  Called by the 'actionPerformed' of this class when the background image browse button is pressed.
	 *  Lets the user select the background image file and shows its path in the text field.
	 */
	private void browseBackgroundImageFile()
	{
		try
		{
			JFileChooser fileChooser = new JFileChooser();

			// Skipped for a null or empty path; otherwise the chooser starts in the directory that
			// removeLastDirInPath gives for the stored path.
			if (backgroundImageFilePathAndName != null
				&& backgroundImageFilePathAndName.length() > 0)
			{
				fileChooser.setCurrentDirectory(
					new File(fileTool.removeLastDirInPath(backgroundImageFilePathAndName)));
			}


			fileChooser.setDialogTitle(uiTextSelectBackgroundImageFileTitle);
			fileChooser.setApproveButtonText(globalTextButtonSelect);
			fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
			fileChooser.setMultiSelectionEnabled(false);

			// FILES_ONLY prevents a directory from being approved as the image.
			fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			fileChooser.setApproveButtonToolTipText(uiTextSelectBackgroundImageFileTitle);


			int result = fileChooser.showOpenDialog(this);

			if (result == JFileChooser.APPROVE_OPTION && fileChooser.getSelectedFile() != null)
			{
				backgroundImageFilePathAndName = fileChooser.getSelectedFile().toString();

				backgroundImageFileTextField.setText(backgroundImageFilePathAndName);
			}
		}
		catch (Exception e)
		{
			// Every exception is logged and not rethrown, so actionPerformed re-enables the
			// buttons afterwards.
			errorLog.severe("Error: " + e.toString());
		}
	}


	/**
	 * Looks up the background image chooser title under its class-qualified key.
	 */
	private void parseUITextSelectBackgroundImageFileTitle(Hashtable configUIHT)
	{
		try
		{
			uiTextSelectBackgroundImageFileTitle =
				(String) configUIHT.get(
					"com.belsanex.c3fire.config.mapConfig.ui.MapConfigPanel-SelectBackgroundImageFileTitle");
		}
		catch (NumberFormatException nfe)
		{
			errorLog.severe("Unable to decode valuepair "
				+ "'com.belsanex.c3fire.config.mapConfig.ui.MapConfigPanel-SelectBackgroundImageFileTitle' "
				+ "in language config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable "
				+ "'com.belsanex.c3fire.config.mapConfig.ui.MapConfigPanel-SelectBackgroundImageFileTitle' "
				+ "in language config file.");
		}
		// Fallback to "Select BackgroundImage" when the value is null, empty or "null".
		if (uiTextSelectBackgroundImageFileTitle == null
			|| uiTextSelectBackgroundImageFileTitle.length() == 0
			|| uiTextSelectBackgroundImageFileTitle.equalsIgnoreCase("null"))
			uiTextSelectBackgroundImageFileTitle = "Select BackgroundImage";
	}



	/////////////////// Map Image Directory Browse ///////////////////////////////
	protected String uiTextMapImageDirectoryLabelStart;
	/**
	 *  Parses and assigns user configuration setting defined in a configuration Hashtable.
	 *
	 *  @param configUIHT		Hashtable containing the persistent settings for the user interface.
	 */
	private void parseUITextMapImageDirectoryLabelStart(Hashtable configUIHT)
	{
		// Label text for the map image directory column, read under its class-qualified key.
		try
		{
			uiTextMapImageDirectoryLabelStart =
				(String) configUIHT.get(
					"com.belsanex.c3fire.config.mapConfig.ui.MapConfigPanel-MapImageDirectoryLabelStart");
		}
		catch (NumberFormatException nfe)
		{
			errorLog.severe("Unable to decode valuepair "
				+ "'com.belsanex.c3fire.config.mapConfig.ui.MapConfigPanel-MapImageDirectoryLabelStart' "
				+ "in language config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable "
				+ "'com.belsanex.c3fire.config.mapConfig.ui.MapConfigPanel-MapImageDirectoryLabelStart' "
				+ "in language config file.");
		}
		if (uiTextMapImageDirectoryLabelStart == null
			|| uiTextMapImageDirectoryLabelStart.length() == 0
			|| uiTextMapImageDirectoryLabelStart.equalsIgnoreCase("null"))
			uiTextMapImageDirectoryLabelStart = "Background Image File";
	}



	private String mapImageDirectoryLabelText = "";
	/**
	 * Label, text field and arrow button for the map image directory, placed in the rightmost
	 * column pair of the selection grid.
	 */
	private JLabel mapImageDirectoryLabel;
	private JTextField mapImageDirectoryTextField;
	private BasicArrowButton browseMapImageDirectoryButton;

	/**
	 * Seeds the directory text field and the chooser's start location. The OK action reads the
	 * text field instead.
	 */
	private String mapImageDirectoryPathAndName;
	private void setMapImageDirectoryPathAndName(String mapImageDirectoryPathAndName)
	{
		this.mapImageDirectoryPathAndName = mapImageDirectoryPathAndName;
	}

	private String getMapImageDirectoryPathAndName()
	{
		return mapImageDirectoryPathAndName;
	}

	/**
	 * Reads 'Config_MapConfigImageDirectory' from configHT. Errors are dropped silently, leaving
	 * the previous value.
	 */
	private void parseMapImageDirectoryPathAndName(Hashtable ht)
	{
		try
		{
			mapImageDirectoryPathAndName = (String) ht.get("Config_MapConfigImageDirectory");

		}
		catch (Exception e)
		{
		}
	}


	protected String uiTextSelectMapImageDirectoryTitle;
	/**
	 *  Called by the 'actionPerformed' of this class when the map image directory browse button is pressed.
	 *  Lets the user make a selection and shows its path in the text field.
	 */
	private void browseMapImageDirectory()
	{
		try
		{
			JFileChooser fileChooser = new JFileChooser();

			// Skipped for a null or empty path, leaving the chooser's default directory.
			if (mapImageDirectoryPathAndName != null && mapImageDirectoryPathAndName.length() > 0)
			{
				fileChooser.setCurrentDirectory(
					new File(fileTool.removeLastDirInPath(mapImageDirectoryPathAndName)));
			}


			fileChooser.setDialogTitle(uiTextSelectMapImageDirectoryTitle);
			fileChooser.setApproveButtonText(globalTextButtonSelect);
			fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
			fileChooser.setMultiSelectionEnabled(false);

			// The chooser accepts directories only, since the field holds a directory path.
			fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			fileChooser.setApproveButtonToolTipText(uiTextSelectMapImageDirectoryTitle);


			int result = fileChooser.showOpenDialog(this);

			// A cancelled or closed dialog changes neither the stored path nor the text field.
			if (result == JFileChooser.APPROVE_OPTION && fileChooser.getSelectedFile() != null)
			{
				mapImageDirectoryPathAndName = fileChooser.getSelectedFile().toString();

				mapImageDirectoryTextField.setText(mapImageDirectoryPathAndName);
			}
		}
		catch (Exception e)
		{
			errorLog.severe("Error: " + e.toString());
		}
	}


	/**
	 * Looks up the map image directory chooser title under its class-qualified key.
	 */
	private void parseUITextSelectMapImageDirectoryTitle(Hashtable configUIHT)
	{
		try
		{
			uiTextSelectMapImageDirectoryTitle =
				(String) configUIHT.get(
					"com.belsanex.c3fire.config.mapConfig.ui.MapConfigPanel-SelectMapImageDirectoryTitle");
		}
		catch (NumberFormatException nfe)
		{
			errorLog.severe("Unable to decode valuepair "
				+ "'com.belsanex.c3fire.config.mapConfig.ui.MapConfigPanel-SelectMapImageDirectoryTitle' "
				+ "in language config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable "
				+ "'com.belsanex.c3fire.config.mapConfig.ui.MapConfigPanel-SelectMapImageDirectoryTitle' "
				+ "in language config file.");
		}
		if (uiTextSelectMapImageDirectoryTitle == null
			|| uiTextSelectMapImageDirectoryTitle.length() == 0
			|| uiTextSelectMapImageDirectoryTitle.equalsIgnoreCase("null"))
			uiTextSelectMapImageDirectoryTitle = "Select BackgroundImage";
	}


	private JPanel buttonPanel;
	/**
	 * Sends the three text field paths to mapConfigMgr. buttonPanel holds it on its own row below
	 * the selection grid.
	 */
	private JButton okButton;
	protected String uiTextOKButton;
	private void parseUITextOKButton(Hashtable configUIHT)
	{
		try
		{
			uiTextOKButton =
				(String) configUIHT.get("com.belsanex.c3fire.config.mapConfig.ui.MapConfigPanel-OkButton");
		}
		catch (NumberFormatException nfe)
		{
			errorLog.severe("Unable to decode valuepair "
				+ "'com.belsanex.c3fire.config.mapConfig.ui.MapConfigPanel-OkButton' "
				+ "in language config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable "
				+ "'com.belsanex.c3fire.config.mapConfig.ui.MapConfigPanel-OkButton' "
				+ "in language config file.");
		}
		// Fallback to "Extract Log Files" when the value is null, empty or "null".
		if (uiTextOKButton == null
			|| uiTextOKButton.length() == 0
			|| uiTextOKButton.equalsIgnoreCase("null"))
			uiTextOKButton = "Extract Log Files";
	}

	/**
	 * Holds the map panel, mainPalettePanel and the unit palette on one GridBagLayout.
	 * mapComponentsPanelScroll wraps it, so a large map scrolls instead of squeezing the other
	 * areas.
	 */
	private JPanel mapComponentsPanel;
	private JScrollPane mapComponentsPanelScroll;
	/**
	 * Needs createMapComponentsPanel to have run, or mapComponentsPanel is null.
	 */
	private void setMapComponentsPanelMinimumSize(Dimension minimumSize)
	{
		mapComponentsPanel.setMinimumSize(minimumSize);
	}

	private Dimension getMapComponentsPanelMinimumSize()
	{
		return mapComponentsPanel.getMinimumSize();
	}

	/**
	 * Kept as a field so setMapPanel and setUnitPalettePanel can place their components on the
	 * same grid later.
	 */
	private GridBagLayout mapComponentsPanelGridBagLayout;

	/**
	 *  Creates the map components panel and places the main palette panel in it.
	 */
	private void createMapComponentsPanel()
	{
		// layoutMake calls this only after creating mainPalettePanel. Adding a null panel at the
		// end would throw, so that order must hold.
		mapComponentsPanel = new JPanel();
		mapComponentsPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));


		mapComponentsPanel.setBackground(globalColorBackground);
		mapComponentsPanel.setForeground(globalColorForeground);
		mapComponentsPanel.setFont(globalFont);

		mapComponentsPanelGridBagLayout = new GridBagLayout();
		mapComponentsPanel.setLayout(mapComponentsPanelGridBagLayout);

		setBorder(BorderFactory.createEmptyBorder(5, 10, 10, 10));

		// GridBagConstraints sets up the constraints for those Gadgets created
		// for the layout.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();

		// Column 1 of row 1. The map panel spans rows 0 and 1 in column 0, and the unit palette
		// sits at column 2 row 1, so the palettes end up between map and units. Weights of 0 mean
		// no extra space goes to this cell when the panel grows.
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.insets = new Insets(0, 0, 0, 0);
		gridBagConstraints.anchor = GridBagConstraints.CENTER;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weighty = 0;
		gridBagConstraints.weightx = 0;
		mapComponentsPanelGridBagLayout.setConstraints(mainPalettePanel, gridBagConstraints);
		mapComponentsPanel.add(mainPalettePanel);
	}


	//////////////////////////////////////////////////////////////////
	// Make a Bottom Text Area to sent text errors and infos ////////
	///////////////////////////////////////////////////////////////

	private JPanel mainPalettePanel;
	private JPanel mainUnitPanel;
	private JPanel bottomPanel;
	private JTextArea bottomTextArea;
	/**
	 * Public so callers can reach the scroll pane around bottomTextArea; layoutMake assigns it.
	 */
	public JScrollPane bottomTextAreaScroll;
	private JLabel bottomTextAreaLabel;
	private String bottomTextAreaLabelText;

	/**
	 * layoutMake assigns a new text area to this field. A value set before doInit is replaced; one
	 * set afterwards receives the text from setBottomTextAreaText.
	 */
	public void setBottomTextArea(JTextArea bottomTextArea)
	{
		this.bottomTextArea = bottomTextArea;
	}



	/**
	 * Stacks the selection grid over the OK button row. initAndMapSplitPanel divides it from the
	 * map components, and topAndBottomSplitPanel divides that pair from the bottom text area.
	 */
	private JPanel topPanel;
	private JSplitPane initAndMapSplitPanel;
	private JSplitPane topAndBottomSplitPanel;

	/**
	 *  Builds the selection fields, the map components area and the bottom text area.
	 */
	protected void layoutMake()
	{
		// Colors and font of this panel itself. With null values, Swing inherits them from the
		// parent container.
		setBackground(globalColorBackground);
		setForeground(globalColorForeground);
		setFont(globalFont);

		// A single try covers the whole build. An exception partway leaves the later components
		// unbuilt and their fields null, and the error is only logged.
		try
		{
			// Each of the three selections is built in the same order: path from configHT, dialog
			// title, label text, then label, text field and button made from those values.
			parseLogFilePathAndName(configHT);
			parseUITextSelectLogFileTitle(configUIHT);
			parseUITextLogFileLabelStart(configUIHT);
			logFileLabel = new JLabel(uiTextLogFileLabelStart);
			logFileLabel.setBackground(globalColorBackground);
			logFileLabel.setForeground(globalColorForeground);
			logFileLabel.setFont(globalFont);

			logFileTextField = new JTextField(logFilePathAndName);
			logFileTextField.setBackground(globalColorBackground);
			logFileTextField.setForeground(globalColorForeground);
			logFileTextField.setFont(globalFont);

			browseLogFileButton = new BasicArrowButton(SwingConstants.SOUTH);
			browseLogFileButton.setBackground(globalColorBackground);
			browseLogFileButton.setForeground(globalColorForeground);
			browseLogFileButton.setFont(globalFont);
			Dimension browseLogFileButtonSize = new Dimension(50, 50);
			browseLogFileButton.setSize(browseLogFileButtonSize);
			browseLogFileButton.setMaximumSize(browseLogFileButtonSize);
			browseLogFileButton.setMinimumSize(browseLogFileButtonSize);
			// This panel is the listener for all three browse buttons and OK; actionPerformed
			// tells them apart by event source.
			browseLogFileButton.addActionListener(this);
			browseLogFileButton.setEnabled(true);



			parseBackgroundImageFilePathAndName(configHT);
			parseUITextSelectBackgroundImageFileTitle(configUIHT);
			parseUITextBackgroundImageFileLabelStart(configUIHT);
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

			browseBackgroundImageFileButton.setSize(
				browseBackgroundImageFileButton.getPreferredSize().width,
				browseBackgroundImageFileButton.getPreferredSize().height);
			browseBackgroundImageFileButton.addActionListener(this);
			browseBackgroundImageFileButton.setEnabled(true);

			JPanel backgroundImageFilePanel = new JPanel();
			backgroundImageFilePanel.setLayout(new BoxLayout(backgroundImageFilePanel, BoxLayout.X_AXIS));
			backgroundImageFilePanel.setBackground(globalColorBackground);
			backgroundImageFilePanel.add(backgroundImageFileLabel);
			backgroundImageFilePanel.add(Box.createRigidArea(new Dimension(30, 0)));
			backgroundImageFilePanel.add(browseBackgroundImageFileButton);


			parseMapImageDirectoryPathAndName(configHT);
			parseUITextSelectMapImageDirectoryTitle(configUIHT);
			parseUITextMapImageDirectoryLabelStart(configUIHT);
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

			browseMapImageDirectoryButton.setSize(
				browseMapImageDirectoryButton.getPreferredSize().width,
				browseMapImageDirectoryButton.getPreferredSize().height);
			browseMapImageDirectoryButton.setMaximumSize(
				new Dimension(
					browseMapImageDirectoryButton.getPreferredSize().width,
					browseMapImageDirectoryButton.getPreferredSize().height));


			browseMapImageDirectoryButton.addActionListener(this);
			browseMapImageDirectoryButton.setEnabled(true);

			JPanel mapImageDirectoryPanel = new JPanel();
			mapImageDirectoryPanel.setLayout(new BoxLayout(mapImageDirectoryPanel, BoxLayout.X_AXIS));
			mapImageDirectoryPanel.setBackground(globalColorBackground);
			mapImageDirectoryPanel.add(mapImageDirectoryLabel);
			mapImageDirectoryPanel.add(Box.createRigidArea(new Dimension(30, 0)));
			mapImageDirectoryPanel.add(browseMapImageDirectoryButton);


			JPanel selectionPanel = new JPanel();
			selectionPanel.setBackground(globalColorBackground);
			selectionPanel.setForeground(globalColorForeground);
			selectionPanel.setFont(globalFont);

			// Selection grid. Row 0 has the three labels at columns 0, 2 and 4, each two columns
			// wide. Row 1 puts each text field in the left column of its pair and its arrow button
			// in the right; for example, the log file field is at (0,1) and its button at (1,1).
			GridBagLayout gridBagLayout = new GridBagLayout();
			GridBagConstraints gridBagConstraints = new GridBagConstraints();

			selectionPanel.setLayout(gridBagLayout);
			// For each component, the grid (x, y) coordinates must be assigned
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.insets = new Insets(0, 0, 3, 0);
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			// GridBagLayout.setConstraints stores a copy, so one GridBagConstraints object can be
			// reused. Any field not reset carries over, though: the text fields below keep the
			// WEST anchor and the bottom inset of 3 set here.
			gridBagLayout.setConstraints(logFileLabel, gridBagConstraints);
			selectionPanel.add(logFileLabel);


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


			// Only the text fields get weightx 1.0, so spare width is shared evenly among the
			// three fields while the buttons stay at their own width.
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.gridwidth = 1;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagLayout.setConstraints(logFileTextField, gridBagConstraints);
			selectionPanel.add(logFileTextField);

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

			// The buttons keep gridwidth 1 from the text field settings. The right inset of 10
			// separates each button from the next column pair.
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.weightx = 0;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.insets = new Insets(0, 0, 0, 10);
			gridBagLayout.setConstraints(browseLogFileButton, gridBagConstraints);
			selectionPanel.add(browseLogFileButton);

			gridBagConstraints.gridx = 3;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.weightx = 0;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.insets = new Insets(0, 0, 0, 10);
			gridBagLayout.setConstraints(browseBackgroundImageFileButton, gridBagConstraints);
			selectionPanel.add(browseBackgroundImageFileButton);

			gridBagConstraints.gridx = 5;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.weightx = 0;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.insets = new Insets(0, 0, 0, 10);
			gridBagLayout.setConstraints(browseMapImageDirectoryButton, gridBagConstraints);
			selectionPanel.add(browseMapImageDirectoryButton);



			parseUITextOKButton(configUIHT);
			okButton = new JButton(uiTextOKButton);
			okButton.setBackground(globalColorBackground);
			okButton.setForeground(globalColorForeground);
			okButton.setFont(globalFont);
			okButton.setSize(okButton.getPreferredSize().width, okButton.getPreferredSize().height);
			okButton.addActionListener(this);
			okButton.setEnabled(true);

			buttonPanel = new JPanel();
			buttonPanel.setBackground(globalColorBackground);
			buttonPanel.setForeground(globalColorForeground);
			buttonPanel.setFont(globalFont);
			buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
			buttonPanel.add(okButton);

			// A vertical BoxLayout stacks the selection grid above the button row.
			topPanel = new JPanel();

			topPanel.setBackground(globalColorBackground);
			topPanel.setForeground(globalColorForeground);
			topPanel.setFont(globalFont);
			topPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));
			topPanel.add(selectionPanel);
			topPanel.add(buttonPanel);

			// A zero minimum lets the split pane divider move up far enough to hide this panel
			// completely, because JSplitPane will not move a divider past a component's minimum
			// size.
			topPanel.setMinimumSize(new Dimension(0, 0));



			// Bottom text area
			parseUITextOKButton(configUIHT);

			// Uses the text field colors from configUIHT rather than the panel colors.
			bottomTextArea = new JTextArea();
			bottomTextArea.setBackground(globalColorTextFieldBackground);
			bottomTextArea.setForeground(globalColorTextFieldForeground);
			bottomTextArea.setFont(globalFont);
			bottomTextArea.setSize(
				bottomTextArea.getPreferredSize().width,
				bottomTextArea.getPreferredSize().height);
			bottomTextArea.setEnabled(true);

			// setBottomTextAreaText moves the caret to the end, so this scroll pane follows the
			// newest message.
			bottomTextAreaScroll = new JScrollPane(bottomTextArea);

			bottomPanel = new JPanel();
			bottomPanel.setBackground(globalColorBackground);
			bottomPanel.setForeground(globalColorForeground);
			bottomPanel.setFont(globalFont);
			bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.X_AXIS));
			bottomPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			bottomPanel.add(bottomTextAreaScroll);

			// A zero minimum lets the outer divider move down far enough to hide the message area.
			bottomPanel.setMinimumSize(new Dimension(0, 0));



			// Main Palette panel for Symbols, Objects, Fire and Units panels.
			mainPalettePanel = new JPanel();
			// Palette panels added through the setters below are stacked top to bottom in the
			// order the setters run.
			mainPalettePanel.setLayout(new BoxLayout(mainPalettePanel, BoxLayout.Y_AXIS));
			mainPalettePanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			mainPalettePanel.setBackground(globalColorBackground);
			mainPalettePanel.setForeground(globalColorForeground);
			mainPalettePanel.setFont(globalFont);


			// Unit Palette panel
			mainUnitPanel = new JPanel();
			mainUnitPanel.setLayout(new BoxLayout(mainPalettePanel, BoxLayout.Y_AXIS));
			mainUnitPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			mainUnitPanel.setBackground(globalColorBackground);
			mainUnitPanel.setForeground(globalColorForeground);
			mainUnitPanel.setFont(globalFont);


			// Create the map components panel.
			createMapComponentsPanel();
			// A zero minimum lets both dividers close in on the map area completely.
			mapComponentsPanel.setMinimumSize(new Dimension(0, 0));

			// Main layout of this panel.
			BorderLayout mainBorderLayout = new BorderLayout();
			// BorderLayout with the outer split pane in the center, so the split panes fill the
			// whole panel.
			setLayout(mainBorderLayout);
			setBorder(BorderFactory.createEmptyBorder(5, 10, 10, 10));


			// Working on the map components panel
			mapComponentsPanelScroll = new JScrollPane(mapComponentsPanel);

			// The inner split puts the selection area above the map components, with the divider
			// 150 pixels from the top.
			initAndMapSplitPanel =
				new JSplitPane(
					JSplitPane.VERTICAL_SPLIT,
					topPanel,
					mapComponentsPanelScroll);
			// One-touch arrows on the divider let the user collapse either side with a single
			// click.
			initAndMapSplitPanel.setOneTouchExpandable(true);
			initAndMapSplitPanel.setDividerLocation(150);



			topAndBottomSplitPanel =
				new JSplitPane(
					JSplitPane.VERTICAL_SPLIT,
					initAndMapSplitPanel,
					bottomPanel);
			topAndBottomSplitPanel.setOneTouchExpandable(true);
			// Below the inner divider (150), so the map components pane gets the room between.
			topAndBottomSplitPanel.setDividerLocation(300);

			// Container.add(String, Component) with "Center" places the split pane in
			// BorderLayout's center region.
			add("Center", topAndBottomSplitPanel);

			repaint();
		}
		catch (Exception e)
		{
			errorLog.severe("Error: " + e.toString());
		}
	}


	/**
	 * Called after each setter swaps a component, and on each paint. validate lays out components
	 * marked invalid, such as a newly added palette, and invalidate then marks this panel for the
	 * next validation.
	 */
	public void layoutUpdate()
	{
		validate();
		invalidate();
	}


	/**
	 *  syncNativeScreen: Synchronizes the toolkit's graphics state.
	 */
	public void syncNativeScreen()
	{
		// Toolkit.sync flushes the platform's pending graphics operations to the screen.
		getToolkit().sync();
	}

	/**
	 * Each repaint runs layoutUpdate after the normal painting of the background.
	 */
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		layoutUpdate();
	}


	/**
	 * Last value passed to setEnabeled.
	 */
	private boolean enabeled = true;
	/**
	 *  Enables/Disables the user interface.
	 *
	 *  @param enabeled		Boolean parameter setting/resetting 'enabled' property of components.
	 */
	public void setEnabeled(boolean enabeled)
	{
		// The four buttons are created in layoutMake, so this needs doInit to have run. The text
		// fields stay editable while the buttons are off.
		this.enabeled = enabeled;
		browseLogFileButton.setEnabled(enabeled);
		browseBackgroundImageFileButton.setEnabled(enabeled);
		browseMapImageDirectoryButton.setEnabled(enabeled);
		okButton.setEnabled(enabeled);
	}

	/**
	 * Number of messages appended since the last trim of the bottom text area.
	 */
	private int x = 0;
	private String wholeText;
	public void setBottomTextAreaText(String text)
	{
		System.out.println("Start");

		// Each message starts on a new line with a leading space.
		bottomTextArea.append("\n\r " + text);

		x++;
		// Moving the caret to the end makes the scroll pane follow the newest text.
		bottomTextArea.setCaretPosition(bottomTextArea.getText().length());

		// After 200 appended lines, drop the first half of the text.
		if (x > 200)
		{
			// Trims by characters, not lines. If 201 messages make 12,000 characters,
			// substring(6000) keeps the last 6,000, so the first kept line may be cut partway. The
			// count then restarts at 0, so the next trim comes after another 201 messages.
			wholeText = bottomTextArea.getText();
			bottomTextArea.setText(wholeText.substring(wholeText.length() / 2));
			x = 0;
		}
		System.out.println("End");
	}


	/**
	 * The map panel and palettes are supplied by the owner after doInit. Each setter removes the
	 * previous instance before adding the new one, so at most one of each kind sits in the layout.
	 */
	private MapPanel mapPanel = null;
	private MapPointerPositionPanel mapPointerPositionPanel;
	private SymbolPalettePanel symbolPalettePanel;
	private ObjectPalettePanel objectPalettePanel;
	private UnitPalettePanel unitPalettePanel;
	private FirePalettePanel firePalettePanel;
	public LoggaSoftIcon loggaSoftIcon;

	/**
	 * Needs layoutMake to have run, since mapComponentsPanel and its grid are created there. The
	 * map goes in column 0 spanning rows 0 and 1; fill NONE keeps it at its preferred size, and
	 * the surrounding scroll pane shows scroll bars when it is larger.
	 */
	public void setMapPanel(MapPanel mapPanel)
	{
		if (this.mapPanel != null)
		{
			// Removing the old map first keeps a single map in the grid. Passing the same instance
			// again removes it and adds it back.
			mapComponentsPanel.remove(this.mapPanel);
		}
		this.mapPanel = mapPanel;

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.insets = new Insets(0, 10, 0, 10);
		gridBagConstraints.anchor = GridBagConstraints.CENTER;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.weighty = 0;
		gridBagConstraints.weightx = 0;
		mapComponentsPanelGridBagLayout.setConstraints(mapPanel, gridBagConstraints);
		mapComponentsPanel.add(mapPanel);

		layoutUpdate();
	}


	/**
	 * Appended at the end of mainPalettePanel's vertical stack. A replacement therefore goes to
	 * the bottom: if the symbol and fire palettes were added after it, the new pointer position
	 * panel appears below the fire palette.
	 */
	public void setMapPointerPositionPanel(MapPointerPositionPanel mapPointerPositionPanel)
	{
		if (this.mapPointerPositionPanel != null)
		{
			mainPalettePanel.remove(this.mapPointerPositionPanel);
		}
		this.mapPointerPositionPanel = mapPointerPositionPanel;


		mainPalettePanel.add(mapPointerPositionPanel);

		layoutUpdate();
	}


	/**
	 * Same remove-then-append rule as setMapPointerPositionPanel, so replacing the symbol palette
	 * moves it to the bottom of the stack.
	 */
	public void setSymbolPalettePanel(SymbolPalettePanel symbolPalettePanel)
	{
		if (this.symbolPalettePanel != null)
		{
			mainPalettePanel.remove(this.symbolPalettePanel);
		}
		this.symbolPalettePanel = symbolPalettePanel;

		mainPalettePanel.add(symbolPalettePanel);

		layoutUpdate();
	}

	public SymbolPalettePanel getSymbolPalettePanel()
	{
		return symbolPalettePanel;
	}

	/**
	 * Same remove-then-append rule inside mainPalettePanel as the other palette setters.
	 */
	public void setObjectPalettePanel(ObjectPalettePanel objectPalettePanel)
	{
		if (this.objectPalettePanel != null)
		{
			mainPalettePanel.remove(this.objectPalettePanel);
		}
		this.objectPalettePanel = objectPalettePanel;

		mainPalettePanel.add(objectPalettePanel);

		layoutUpdate();
	}


	public ObjectPalettePanel getObjectPalettePanel()
	{
		return objectPalettePanel;
	}


	/**
	 * Unlike the other palettes, this one goes straight into mapComponentsPanel, at column 2 row
	 * 1, to the right of the palette stack. It needs layoutMake to have run first.
	 */
	public void setUnitPalettePanel(UnitPalettePanel unitPalettePanel)
	{
		if (this.unitPalettePanel != null)
		{
			mapComponentsPanel.remove(this.unitPalettePanel);
		}


		this.unitPalettePanel = unitPalettePanel;

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.insets = new Insets(0, 0, 0, 10);
		gridBagConstraints.anchor = GridBagConstraints.CENTER;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.weighty = 0;
		gridBagConstraints.weightx = 0;
		mapComponentsPanelGridBagLayout.setConstraints(unitPalettePanel, gridBagConstraints);
		mapComponentsPanel.add(unitPalettePanel);

		layoutUpdate();
	}

	public UnitPalettePanel getUnitPalettePanel()
	{
		return unitPalettePanel;
	}


	/**
	 * Same remove-then-append rule inside mainPalettePanel; the new fire palette ends up at the
	 * bottom of the stack.
	 */
	public void setFirePalettePanel(FirePalettePanel firePalettePanel)
	{
		if (this.firePalettePanel != null)
		{
			mainPalettePanel.remove(this.firePalettePanel);
		}
		this.firePalettePanel = firePalettePanel;

		mainPalettePanel.add(firePalettePanel);

		layoutUpdate();
	}

	public FirePalettePanel getFirePalettePanel()
	{
		return firePalettePanel;
	}




	////////////////////////////////////////////////////////////
	// actionPerformed                //
	///////////////////////////////////////////////////////////

	public void actionPerformed(ActionEvent event)
	{
		// The three browse buttons are checked one after another; since an event has one source,
		// at most one matches. The buttons are disabled while the modal dialog is open and
		// re-enabled afterwards, which always happens because the browse methods catch their own
		// exceptions.
		if (event.getSource().equals(browseLogFileButton))
		{
			setEnabeled(false);
			browseLogFile();
			setEnabeled(true);
		}

		if (event.getSource().equals(browseBackgroundImageFileButton))
		{
			setEnabeled(false);
			browseBackgroundImageFile();
			setEnabeled(true);
		}
		// The OK check is the else branch of this test only. It is reached for any source other
		// than the map directory button and matches only the OK button.
		if (event.getSource().equals(browseMapImageDirectoryButton))
		{
			setEnabeled(false);
			browseMapImageDirectory();
			setEnabeled(true);
		}
		else if (event.getSource().equals(okButton))
		{
			System.out.println("HG mapConfigPanel Start: ");

			// Disables the panel itself through Component.setEnabled, not the four buttons that
			// setEnabeled handles.
			setEnabled(false);

			try
			{
				// Paths are taken from the text fields, which the browse dialogs and configHT fill,
				// so a path typed by hand counts as much as one picked by browsing. Any exception
				// from the manager is logged.
				mapConfigMgr.viewMapDefInFile(
					logFileTextField.getText(),
					backgroundImageFileTextField.getText(),
					mapImageDirectoryTextField.getText());
			}
			catch (Exception e)
			{
				errorLog.severe("Error: " + e.toString());
			}
			// Also reached after a logged failure, since the catch does not rethrow.
			setEnabled(true);

			System.out.println("HG mapConfigPanel END: ");

		}
	}

	/**
	 * Returns the font set on this panel, which layoutMake sets to globalFont.
	 */
	public Font getFont()
	{
		return super.getFont();
	}




	/**
	 * Overrides Component.remove(MenuComponent) with an empty body, so calling it on this panel
	 * leaves any popup menu attached.
	 */
	public void remove(MenuComponent comp)
	{
	}

}
