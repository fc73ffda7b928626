/*
 * Builds a Swing panel from two config Hashtables where the user picks a session config path and
 * starts or stops a job run by SessionVersionMgr. The setters for env, configHT, configUIHT,
 * picDirectory and sessionVersionMgr must be called before doInit. doInit reads the global colors,
 * font and button text, then layoutMake reads the label texts and default path and builds the head
 * labels, the path row, the Update/Stop buttons and four corner icons. actionPerformed routes the
 * three buttons. Browse fills the text field from a file chooser, Update hands the text field's
 * content and a flag to sessionVersionMgr, and Stop clears the manager's flags and resets the
 * buttons.
 */
package com.belsanex.c3fire.config.sessionVersion.ui;

import com.belsanex.c3fire.config.sessionVersion.SessionVersionMgr;
import com.belsanex.c3fire.config.ui.ConfigFrame;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3tool.tools.FileFilterSuffix;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.ui.LoggaSoftIcon;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * Serves as the ActionListener for all three of its buttons, so actionPerformed tells them apart
 * by event source. If a table, env or picDirectory is not set before doInit, layoutMake throws
 * partway and its catch only logs, leaving a partly built panel.
 */
public class SessionVersionPanel extends JPanel implements ActionListener
{

	// Loggers
	protected transient Logger errorLog;
	protected transient Logger   infoLog;
	/**
	 * Loggers are looked up by name, so every panel shares the same two java.util.logging loggers.
	 * They are transient and are not serialized with the panel, so they are null after
	 * deserialization until this runs again. The constructor calls it so that errorLog exists
	 * before any parse method logs.
	 */
	public void initLoggers()
	{
		infoLog  = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}
	//----------------------------------------------------------------------------

	private FileTools fileTool = new FileTools();

	/**
	 * Read only in layoutMake, to fetch the language texts of the Update and Stop buttons.
	 */
	private Environment env;
	public void setEnv(Environment env)
	{
		this.env = env;
	}

	/**
	 * General config table; each read casts the value to String, so a non-String value raises
	 * ClassCastException, which the reading method catches and logs.
	 */
	protected Hashtable configHT;
	public void setConfigHT(Hashtable configHT)
	{
		this.configHT = configHT;
	}

	/**
	 * Holds the colors, font and language texts that doInit and layoutMake read by key.
	 */
	protected Hashtable configUIHT;
	public void setConfigUIHT(Hashtable configUIHT)
	{
		this.configUIHT = configUIHT;
	}

	/**
	 * Passed to LoggaSoftIcon in layoutMake, so it must be set before doInit.
	 */
	protected String picDirectory = null;
	/**
	 * Owner window of the AWT FileDialog in browseSessionConfigFileNOTUSED.
	 */
	private ConfigFrame configFrame;

	/**
	 * actionPerformed writes its public fields filePath, doConfigGeneration and
	 * doConfigGenerationLoop directly.
	 */
	private SessionVersionMgr sessionVersionMgr;


	public void setPicDirectory(String picDirectory)
	{
		this.picDirectory = picDirectory;
	}

	public void setConfigFrame(ConfigFrame configFrame)
	{
		this.configFrame = configFrame;
	}

	public void setSessionVersionMgr(SessionVersionMgr sessionVersionMgr)
	{
		this.sessionVersionMgr = sessionVersionMgr;
	}

	/**
	* Constructor that initializes the loggers.
	*/
	public SessionVersionPanel()
	{
		initLoggers();
	} // end of constructor()


	/**
	* Init of config, java components and gui layout is done in doInit().
	* Must be called after the environment and config tables are set.
	*/
	public void doInit()
	{

		// The colors and font must be parsed before layoutMake, because every component it creates
		// takes these values at creation. The button text is read later, when the file chooser
		// opens.
		parseGlobalTextButtonSelect(configUIHT);
		parseGlobalColorBackground(configUIHT);
		parseGlobalColorForeground(configUIHT);
		parseGlobalFont(configUIHT);

		// layoutMake adds components without removing earlier ones, so a second doInit would
		// append a second full set below the first.
		layoutMake();

		repaint();

	}


	/**
	* Releases the global colors, font and button text held by this panel.
	*/
	public void close()
	{

		// Nulling these fields does not change the components already built, since each was handed
		// the values when layoutMake created it.
		globalColorBackground = null;

		globalColorForeground =null;

		globalFont            = null;

		globalTextButtonSelect= null;

  } // end of close()

	protected Color globalColorBackground;
	/**
	 * Color.decode accepts decimal, octal or hex with a 0x or # prefix; for example "#FF0000"
	 * gives red 255, green 0, blue 0. A missing key passes null, which throws NullPointerException
	 * into the second catch. On any failure the field keeps its old value, null at first.
	 */
	private  void parseGlobalColorBackground(Hashtable configUIHT)
	{
		try
		{
			globalColorBackground =  Color.decode((String)configUIHT.get("GlobalColorBackground"));
		}
		catch (NumberFormatException e)
		{
			errorLog.severe("Unable to decode valuepair "+"'GlobalColorBackground' in user interface config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable "+"'GlobalColorBackground' in user interface config file.");
		}

	} // end of parseGlobalColorBackground()

	protected  Color globalColorForeground;
	/**
	 * Same decoding and failure handling as parseGlobalColorBackground, for the
	 * GlobalColorForeground key.
	 */
	private  void parseGlobalColorForeground(Hashtable configUIHT)
	{
		try
		{
			globalColorForeground =  Color.decode((String)configUIHT.get("GlobalColorForeground"));
		}
		catch (NumberFormatException e)
		{
			errorLog.severe("Unable to decode valuepair "+"'GlobalColorForeground' in user interface config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable "+"'GlobalColorForeground' in user interface config file.");
		}

	} // end of parseGlobalColorForeground()

  protected Font globalFont = null;

	/**
	 * Builds a plain font from two keys; for example "Arial" and "12" give Font("Arial", PLAIN,
	 * 12). A missing or non-numeric size throws NumberFormatException, which is logged, and
	 * globalFont keeps its old value.
	 */
	private  void parseGlobalFont(Hashtable configUIHT)
	{
		try
		{
			globalFont = new Font((String)configUIHT.get("GlobalFontName"), Font.PLAIN, new Integer((String)configUIHT.get("GlobalFontSize")).intValue());
		}
		catch(Exception e)
		{
			errorLog.warning("Unable to parse 'GlobalFontName' or 'GlobalFontSize'." );
		}

	} // end of parseGlobalFont()

	/************************************************************************************************
  * Begin Definition of Text Elements
	************************************************************************************************/
  protected String uiTextHeadLabel0;
	/**
	 * A null value, an empty value, or the word "null" in any case ("NULL" included) is replaced
	 * by the field's own name, so the label always gets non-empty text.
	 */
	private  void parseUITextHeadLabel0(Hashtable configUIHT)
	{
		try
		{
			uiTextHeadLabel0 =  (String)configUIHT.get("com.belsanex.c3fire.config.sessionVersion.ui.SessionVersionPanel-HeadLabel0");
		}
		catch (NumberFormatException e)
		{
			errorLog.severe("Unable to decode valuepair "+"'com.belsanex.c3fire.config.sessionVersion.ui.SessionVersionPanel-HeadLabel0' in language config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable "+"'com.belsanex.c3fire.config.sessionVersion.ui.SessionVersionPanel-HeadLabel0' in language config file.");
		}

		if (uiTextHeadLabel0 == null        ||
		    uiTextHeadLabel0.length() == 0  ||
		    uiTextHeadLabel0.equalsIgnoreCase("null"))
		{
		  uiTextHeadLabel0    = "uiTextHeadLabel0";

		} // end of if()

	} // end of parseUITextHeadLabel0()

  protected String uiTextHeadLabel1;
  /**
   * Same lookup and fallback as parseUITextHeadLabel0, for HeadLabel1.
   */
  private  void parseUITextHeadLabel1(Hashtable configUIHT)
	{
		try
		{
			uiTextHeadLabel1 =  (String)configUIHT.get("com.belsanex.c3fire.config.sessionVersion.ui.SessionVersionPanel-HeadLabel1");
		}
		catch (NumberFormatException e)
		{
			errorLog.severe("Unable to decode valuepair "+"'com.belsanex.c3fire.config.sessionVersion.ui.SessionVersionPanel-HeadLabel1' in language config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable "+"'com.belsanex.c3fire.config.sessionVersion.ui.SessionVersionPanel-HeadLabel1' in language config file.");
		}

		if (uiTextHeadLabel1 == null        ||
		    uiTextHeadLabel1.length() == 0  ||
		    uiTextHeadLabel1.equalsIgnoreCase("null"))
		{
		  uiTextHeadLabel1    = "uiTextHeadLabel1";

		} // end of if()

	} // end of parseUITextHeadLabel1()

  protected String uiTextHeadLabel2;
	private JLabel headLabel2;
  /**
   * Same lookup and fallback as parseUITextHeadLabel0, for HeadLabel2; the label built from it is
   * kept in a field, unlike labels 0 and 1.
   */
  private  void parseUITextHeadLabel2(Hashtable configUIHT)
	{
		try
		{
			uiTextHeadLabel2 =  (String)configUIHT.get("com.belsanex.c3fire.config.sessionVersion.ui.SessionVersionPanel-HeadLabel2");
		}
		catch (NumberFormatException e)
		{
			errorLog.severe("Unable to decode valuepair "+"'com.belsanex.c3fire.config.sessionVersion.ui.SessionVersionPanel-HeadLabel2' in language config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable "+"'com.belsanex.c3fire.config.sessionVersion.ui.SessionVersionPanel-HeadLabel2' in language config file.");
		}

		if (uiTextHeadLabel2 == null        ||
		    uiTextHeadLabel2.length() == 0  ||
		    uiTextHeadLabel2.equalsIgnoreCase("null"))
		{
		  uiTextHeadLabel2    = "uiTextHeadLabel2";

		} // end of if()

	} // end of parseUITextHeadLabel2()

  protected String uiTextHeadLabel3;
	private JLabel headLabel3;
  /**
   * Same lookup and fallback as parseUITextHeadLabel0, for HeadLabel3.
   */
  private  void parseUITextHeadLabel3(Hashtable configUIHT)
	{
		try
		{
			uiTextHeadLabel3 =  (String)configUIHT.get("com.belsanex.c3fire.config.sessionVersion.ui.SessionVersionPanel-HeadLabel3");
		}
		catch (NumberFormatException e)
		{
			errorLog.severe("Unable to decode valuepair "+"'com.belsanex.c3fire.config.sessionVersion.ui.SessionVersionPanel-HeadLabel3' in language config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable "+"'com.belsanex.c3fire.config.sessionVersion.ui.SessionVersionPanel-HeadLabel3' in language config file.");
		}

		if (uiTextHeadLabel3 == null        ||
		    uiTextHeadLabel3.length() == 0  ||
		    uiTextHeadLabel3.equalsIgnoreCase("null"))
		{
		  uiTextHeadLabel3    = "uiTextHeadLabel3";

		} // end of if()

	} // end of parseUITextHeadLabel3()

  protected String uiTextHeadLabel4;
	private JLabel headLabel4;
  /**
   * Same lookup and fallback as parseUITextHeadLabel0, for HeadLabel4.
   */
  private  void parseUITextHeadLabel4(Hashtable configUIHT)
	{
		try
		{
			uiTextHeadLabel4 =  (String)configUIHT.get("com.belsanex.c3fire.config.sessionVersion.ui.SessionVersionPanel-HeadLabel4");
		}
		catch (NumberFormatException e)
		{
			errorLog.severe("Unable to decode valuepair "+"'com.belsanex.c3fire.config.sessionVersion.ui.SessionVersionPanel-HeadLabel4' in language config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable "+"'com.belsanex.c3fire.config.sessionVersion.ui.SessionVersionPanel-HeadLabel4' in language config file.");
		}

		if (uiTextHeadLabel4 == null        ||
		    uiTextHeadLabel4.length() == 0  ||
		    uiTextHeadLabel4.equalsIgnoreCase("null"))
		{
		  uiTextHeadLabel4    = "uiTextHeadLabel4";

		} // end of if()

	} // end of parseUITextHeadLabel4()

  protected String uiTextHeadLabel5;
	private JLabel headLabel5;
  /**
   * Same lookup and fallback as parseUITextHeadLabel0, for HeadLabel5.
   */
  private  void parseUITextHeadLabel5(Hashtable configUIHT)
	{
		try
		{
			uiTextHeadLabel5 =  (String)configUIHT.get("com.belsanex.c3fire.config.sessionVersion.ui.SessionVersionPanel-HeadLabel5");
		}
		catch (NumberFormatException e)
		{
			errorLog.severe("Unable to decode valuepair "+"'com.belsanex.c3fire.config.sessionVersion.ui.SessionVersionPanel-HeadLabel5' in language config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable "+"'com.belsanex.c3fire.config.sessionVersion.ui.SessionVersionPanel-HeadLabel5' in language config file.");
		}

		if (uiTextHeadLabel5 == null        ||
		    uiTextHeadLabel5.length() == 0  ||
		    uiTextHeadLabel5.equalsIgnoreCase("null"))
		{
		  uiTextHeadLabel5    = "uiTextHeadLabel5";

		} // end of if()

	} // end of parseUITextHeadLabel5()

	protected String globalTextButtonSelect;
  /**
   * Text for the file chooser's approve button; it falls back to "Select" when the key is missing,
   * empty or "null".
   */
  private void parseGlobalTextButtonSelect(Hashtable configUIHT)
  {
		try
		{
			globalTextButtonSelect =  (String)configUIHT.get("GlobalTextButtonSelect");
		}
		catch (NumberFormatException e)
		{
			errorLog.severe("Unable to decode valuepair "+"'GlobalTextButtonSelect' in language config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable "+"'GlobalTextButtonSelect' in language config file.");
		}

		if (globalTextButtonSelect == null        ||
		    globalTextButtonSelect.length() == 0  ||
		    globalTextButtonSelect.equalsIgnoreCase("null"))
		{
		  globalTextButtonSelect    = "Select";

		} // end of if()

	} // end of parseGlobalTextButtonSelect()

  protected String uiTextSessionConfigFileLabelStart;
	/**
	 * Reads the same key as parseSessionConfigFilePathAndName, but passes the value to
	 * fileTool.setFileSeparators with the platform separator char. Any exception from the lookup
	 * or the call is logged, and the fallback then applies if the field is null, empty or "null".
	 */
	private  void parseUITextSessionConfigFileLabelStart(Hashtable configHT)
	{
		try
		{
	    uiTextSessionConfigFileLabelStart =  fileTool.setFileSeparators((String)configHT.get("DefaultFiles_SessionConfigDirectory"), File.separatorChar);
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable "+"'DefaultFiles_SessionConfigDirectory' in config file.");
		}

		if (uiTextSessionConfigFileLabelStart == null        ||
		    uiTextSessionConfigFileLabelStart.length() == 0  ||
		    uiTextSessionConfigFileLabelStart.equalsIgnoreCase("null"))
		{
		  uiTextSessionConfigFileLabelStart    = "C:\\";

		} // end of if()

	} // end of parseUITextSessionConfigFileLabelStart()

	/***************************************************************************************************
	* BEGIN of SessionConfig LABEL and ButtonDefinition Syntax
	***************************************************************************************************/
	private String sessionConfigFileLabelText   = "";

	/**
	 * Built in layoutMake with the select-file title as its text and placed above the text field.
	 */
	private JLabel  sessionConfigFileLabel;
  /**
   * Starts with the parsed default path, is overwritten by browsing, and its current text is what
   * Update sends to the manager, whether browsed or typed.
   */
  private JTextField sessionConfigFileTextField;
	/**
	 * A drawn arrow button; layoutMake registers this panel as its listener.
	 */
	private BasicArrowButton browseSessionConfigFileButton;

	/**
	 * Holds the default path from configHT or the last path chosen by browsing. It is the start
	 * directory for the chooser, but typing in the text field does not change it.
	 */
	private String sessionConfigFilePathAndName;
  /**
   * If construction throws, the field stays null and layoutMake's next call on it throws; that
   * exception lands in layoutMake's catch and stops the rest of the layout.
   */
  private void createBrowseSessionConfigFileButton()
	{
		try
		{
			browseSessionConfigFileButton = new BasicArrowButton(BasicArrowButton.SOUTH);
		}
		catch(Exception e)
		{
			errorLog.warning("Unable to load Image 'pic/browse.gif'");
		}

	} // end of createBrowseSessionConfigFileButton()

	private void setSessionConfigFilePathAndName(String sessionConfigFilePathAndName)
	{
		this.sessionConfigFilePathAndName = sessionConfigFilePathAndName;

	} // end of setSessionConfigFilePathAndName()

	private String getSessionConfigFilePathAndName()
	{
		return sessionConfigFilePathAndName;

	} // end of getSessionConfigFilePathAndName()

	/**
	 * Keeps the raw config value with no separator conversion and falls back to "ABC". The result
	 * becomes the text field's first content and the chooser's start location.
	 */
	private void parseSessionConfigFilePathAndName(Hashtable ht)
	{
		try
		{
			sessionConfigFilePathAndName = (String)ht.get("DefaultFiles_SessionConfigDirectory");
		}
		catch (Exception e)
		{
			errorLog.warning("Unable to parse attribute 'DefaultFiles_SessionConfigDirectory'.");
		}

		if (sessionConfigFilePathAndName == null ||
				sessionConfigFilePathAndName.length() == 0 ||
				sessionConfigFilePathAndName.equalsIgnoreCase("null"))
		{
			sessionConfigFilePathAndName = "ABC";
		} // end of if

	} //  end of parseSessionConfigFilePathAndName()

	/**
	 * Builds "start  =  path", or just "start  =  " when the path is null or "null"; for example
	 * start "conf" and path "conf/a.con" give "conf  =  conf/a.con". sessionConfigFileLabel must
	 * already exist, so this only works after layoutMake.
	 */
	private void updateSessionConfigFileLabelTextOLD()
	{
		if (sessionConfigFilePathAndName == null ||
			  sessionConfigFilePathAndName.equalsIgnoreCase("null"))
    {
			sessionConfigFileLabelText = uiTextSessionConfigFileLabelStart+"  =  ";  
		}
    else
		{
			sessionConfigFileLabelText = uiTextSessionConfigFileLabelStart +
																 "  =  " +
																 sessionConfigFilePathAndName;
		} // end of if()

    sessionConfigFileLabel.setText(sessionConfigFileLabelText);

	} // end of updateSessionConfigFileLabelTextOLD()

	/**
	 * The chooser is modal, so this returns only after the user approves or cancels. Cancel leaves
	 * both the field and the text field unchanged, and any exception is logged together with the
	 * configured start directory text.
	 */
	private void browseSessionConfigFile()
	{
		try
		{

	    JFileChooser fileChooser = new JFileChooser();

			// When the stored value names a file, the chooser opens in that file's parent
			// directory.
			if (sessionConfigFilePathAndName != null && sessionConfigFilePathAndName.length() > 0)
			{
	      fileChooser.setCurrentDirectory(new File(sessionConfigFilePathAndName));
			}

      fileChooser.setDialogTitle(uiTextSelectSessionConfigFileTitle);

			fileChooser.setApproveButtonText(globalTextButtonSelect);

			fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);

			fileChooser.setMultiSelectionEnabled(false);

			// Lets the user approve a whole directory as the path as well as a single file.
			fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES); 

			fileChooser.setApproveButtonToolTipText(uiTextSelectSessionConfigFileTitle);

      int result = fileChooser.showOpenDialog(this);

      if (result == JFileChooser.APPROVE_OPTION && fileChooser.getSelectedFile() != null)
      {
        // The field and the text field get the same string, so the next browse opens where this
        // one ended.
        sessionConfigFilePathAndName = fileChooser.getSelectedFile().toString();
        sessionConfigFileTextField.setText(sessionConfigFilePathAndName);
      } // end of if()

    }  // end of try
    catch(Exception e)
		{                                
      errorLog.severe("Error: Unable to open directory '"+uiTextSessionConfigFileLabelStart+"'.\n Defined in Property SessionConfigDirectory in Element DefaultFiles \n" + e.toString());
    } // end of catch


	} // end of browseSessionConfigFile()

	/**
	 * AWT alternative to browseSessionConfigFile, owned by configFrame with its title read from
	 * another panel's key. setVisible blocks until the modal dialog closes, and getFile is null on
	 * cancel. The result joins directory and name, for example "/conf/" and "a.con" give
	 * "/conf/a.con".
	 */
	private void browseSessionConfigFileNOTUSED()
	{
		try
		{
			FileDialog dialog = new FileDialog(configFrame, (String)configUIHT.get("com.belsanex.c3fire.client.gate.SelectConfigFilesPanel-BrowseConfigTitle"), FileDialog.LOAD);

			FileTools fileTools = new FileTools();

			fileTools.setFileSeparators((String)configHT.get("DefaultFiles_SessionConfigDirectory"), File.separatorChar);

			dialog.setDirectory(sessionConfigFilePathAndName); 

			new FileFilterSuffix("con");

			dialog.setSize(400,400);
			dialog.setVisible(true);

			if (dialog.getFile() != null && dialog.getFile().length() >0 && ! dialog.getFile().equalsIgnoreCase("null"))
			{
				sessionConfigFilePathAndName = dialog.getDirectory() + dialog.getFile();
				sessionConfigFileTextField.setText(sessionConfigFilePathAndName);
			} // end of if

		}
		catch(Exception e)
		{
			errorLog.warning("Not possible to select file from disk");
		} // end of catch

	} // end of browseSessionConfigFileNOTUSED()


  protected String uiTextSelectSessionConfigFileTitle;
	/**
	 * Used as the chooser's title, as its approve-button tooltip, and as the label above the text
	 * field; it falls back to "ABC".
	 */
	private  void parseUITextSelectSessionConfigFileTitle(Hashtable configUIHT)
	{
		try
		{
			uiTextSelectSessionConfigFileTitle =  (String)configUIHT.get("com.belsanex.c3fire.config.sessionVersion.ui.SessionVersionPanel-SelectSessionConfigFileTitle");
		}
		catch (NumberFormatException e)
		{
			errorLog.severe("Unable to decode valuepair "+"'com.belsanex.c3fire.config.sessionVersion.ui.SessionVersionPanel-SelectSessionConfigFileTitle' in language config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable "+"'com.belsanex.c3fire.config.sessionVersion.ui.SessionVersionPanel-SelectSessionConfigFileTitle' in language config file.");
		}

		if (uiTextSelectSessionConfigFileTitle == null        ||
		    uiTextSelectSessionConfigFileTitle.length() == 0  ||
		    uiTextSelectSessionConfigFileTitle.equalsIgnoreCase("null"))
		{
		  uiTextSelectSessionConfigFileTitle    = "ABC";

		} // end of if()

	} // end of parseUITextSelectSessionConfigFileTitle()


	/***************************************************************************************************
	* END of SessionConfig LABEL and ButtonDefinition Syntax
	***************************************************************************************************/

	/***************************************************************************************************
	* BEGIN of Action - Panel
	***************************************************************************************************/

	private JPanel buttonPanel;
	/**
	 * Its text is the language string Global/ButtonUpdate; pressing it hands the path to the
	 * manager.
	 */
	private JButton okButton;
	/**
	 * Its text is the language string Global/ButtonStop; it is enabled only while an update is
	 * running.
	 */
	private JButton stopButton;
	protected String uiTextOKButton;

	/***************************************************************************************************
	* Create Layout
	***************************************************************************************************/
	protected void layoutMake()
	{

		// Set background and foreground of this panel and set font of the panel
		this.setBackground(globalColorBackground);
		// If parsing failed these are null, and a Swing component given a null color or font
		// inherits its parent's.
		this.setForeground(globalColorForeground);
		this.setFont(globalFont);

		try
		{

			// Initialize Text-Elements
			parseUITextHeadLabel0(configUIHT);
			// Labels 0 and 1 stay local, while labels 2 to 5 are stored in fields.
			JLabel headLabel0 = new JLabel(uiTextHeadLabel0);
			headLabel0.setBackground(globalColorBackground);
			headLabel0.setForeground(globalColorForeground);
			headLabel0.setFont(globalFont);
			// Center alignment makes the vertical BoxLayout center each label across the head
			// panel.
			headLabel0.setAlignmentX(JComponent.CENTER_ALIGNMENT);

			parseUITextHeadLabel1(configUIHT);
			JLabel headLabel1 = new JLabel(uiTextHeadLabel1);
			headLabel1.setBackground(globalColorBackground);
			headLabel1.setForeground(globalColorForeground);
			headLabel1.setFont(globalFont);
			headLabel1.setAlignmentX(JComponent.CENTER_ALIGNMENT);

			parseUITextHeadLabel2(configUIHT);
			headLabel2 = new JLabel(uiTextHeadLabel2);
			headLabel2.setBackground(globalColorBackground);
			headLabel2.setForeground(globalColorForeground);
			headLabel2.setFont(globalFont);
			headLabel2.setAlignmentX(JComponent.CENTER_ALIGNMENT);

			parseUITextHeadLabel3(configUIHT);
			headLabel3 = new JLabel(uiTextHeadLabel3);
			headLabel3.setBackground(globalColorBackground);
			headLabel3.setForeground(globalColorForeground);
			headLabel3.setFont(globalFont);
			headLabel3.setAlignmentX(JComponent.CENTER_ALIGNMENT);

			parseUITextHeadLabel4(configUIHT);
			headLabel4 = new JLabel(uiTextHeadLabel4);
			headLabel4.setBackground(globalColorBackground);
			headLabel4.setForeground(globalColorForeground);
			headLabel4.setFont(globalFont);
			headLabel4.setAlignmentX(JComponent.CENTER_ALIGNMENT);

			parseUITextHeadLabel5(configUIHT);
			headLabel5 = new JLabel(uiTextHeadLabel5);
			headLabel5.setBackground(globalColorBackground);
			headLabel5.setForeground(globalColorForeground);
			headLabel5.setFont(globalFont);
			headLabel5.setAlignmentX(JComponent.CENTER_ALIGNMENT);

			// Create Head Panel
			JPanel headPanel = new JPanel();
			headPanel.setBackground(globalColorBackground);
			headPanel.setLayout(new BoxLayout(headPanel, BoxLayout.Y_AXIS));
			headPanel.add(headLabel0);
			// A 10-pixel gap follows labels 0, 1 and 2; labels 3 to 5 are stacked with no gaps.
			headPanel.add(Box.createRigidArea(new Dimension(0, 10)));
			headPanel.add(headLabel1);
			headPanel.add(Box.createRigidArea(new Dimension(0, 10)));
			headPanel.add(headLabel2);
			headPanel.add(Box.createRigidArea(new Dimension(0, 10)));
			headPanel.add(headLabel3);
			headPanel.add(headLabel4);
			headPanel.add(headLabel5);

			// Initiate Global Parameters and choose selection button and File Selection for Session Configuration
			parseSessionConfigFilePathAndName(configHT);
			parseUITextSelectSessionConfigFileTitle(configUIHT);
			parseUITextSessionConfigFileLabelStart(configHT);
			sessionConfigFileLabel = new JLabel(uiTextSelectSessionConfigFileTitle);
			sessionConfigFileLabel.setBackground(globalColorBackground);
			sessionConfigFileLabel.setForeground(globalColorForeground);
			sessionConfigFileLabel.setFont(globalFont);
			sessionConfigFileLabel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
	  
			// Create sessionFile Text Field
			sessionConfigFileTextField = new JTextField(sessionConfigFilePathAndName, 30);
			sessionConfigFileTextField.setBackground(globalColorBackground);
			sessionConfigFileTextField.setForeground(globalColorForeground);
			sessionConfigFileTextField.setFont(globalFont);
			int nameTextFieldWidth = sessionConfigFileTextField.getPreferredSize().width;
			int nameTextFieldHight = sessionConfigFileTextField.getPreferredSize().height;
			sessionConfigFileTextField.setPreferredSize(new Dimension(nameTextFieldWidth, nameTextFieldHight));
			sessionConfigFileTextField.setMinimumSize(new Dimension(nameTextFieldWidth, nameTextFieldHight));
			sessionConfigFileTextField.setMaximumSize(new Dimension(nameTextFieldWidth, nameTextFieldHight));

			createBrowseSessionConfigFileButton();
			// The button event returns to actionPerformed, which matches it by source.
			browseSessionConfigFileButton.addActionListener(this);
			browseSessionConfigFileButton.setEnabled(true);
			browseSessionConfigFileButton.setAlignmentX(JComponent.LEFT_ALIGNMENT);

			// Now create whole selectionPanel with label, textfield and button
			JPanel selectionPanel   = new JPanel();
			selectionPanel.setBackground(globalColorBackground);
			GridBagLayout gridBagLayout = new GridBagLayout();
			GridBagConstraints gridBagConstraints = new GridBagConstraints();

			selectionPanel.setLayout(gridBagLayout);

			// GridBagLayout.setConstraints stores a copy, so the one constraints object can be
			// changed and reused for each component. Row 0 holds the label across both columns.
			gridBagConstraints.gridx       = 0;             // set starting x-position to 0
			gridBagConstraints.gridy       = 0;             // set starting y-position to 0
			gridBagConstraints.gridwidth   = 2;             // span two columns
			// This 3-pixel bottom gap stays in force for the text field as well, because it is not
			// reset until the button.
			gridBagConstraints.insets      = new Insets(0,0,3,0); // external placement
			gridBagConstraints.anchor      = GridBagConstraints.WEST;  // position of object
			gridBagConstraints.fill        = GridBagConstraints.NONE;
			gridBagLayout.setConstraints(sessionConfigFileLabel, gridBagConstraints);
			selectionPanel.add(sessionConfigFileLabel);        // add to panel

			gridBagConstraints.gridx       = 0;             // set starting x-position to 0
			gridBagConstraints.gridy       = 1;             // set starting y-position to 1
			gridBagConstraints.gridwidth   = 1;             // span one column
			// Weight 1 gives the text field all extra width in row 1, while the button in column 1
			// keeps weight 0 and its natural size.
			gridBagConstraints.weightx     = 1.0;           // relative spread on x-axis	(fe tab collums)
			gridBagConstraints.fill        = GridBagConstraints.HORIZONTAL;
			gridBagLayout.setConstraints(sessionConfigFileTextField, gridBagConstraints);
			selectionPanel.add(sessionConfigFileTextField);

			// The button inherits gridwidth 1 and the WEST anchor from the earlier settings and
			// adds a 10-pixel right gap.
			gridBagConstraints.gridx       = 1;             // set starting x-position to 1
			gridBagConstraints.gridy       = 1;             // set starting y-position to 1
			gridBagConstraints.weightx     = 0.0;           // relative spread on x-axis	(fe tab collums)
			gridBagConstraints.fill        = GridBagConstraints.NONE;
			gridBagConstraints.insets      = new Insets(0,0,0,10); // external placement
			gridBagLayout.setConstraints(browseSessionConfigFileButton, gridBagConstraints);
			selectionPanel.add(browseSessionConfigFileButton);

			// put the gridbag in a boxlayout to get indents on the right and left
			JPanel selectionPanel1 = new JPanel();
			selectionPanel1.setBackground(globalColorBackground);

			// The 100-pixel rigid areas indent the path row on both sides.
			selectionPanel1.setLayout(new BoxLayout(selectionPanel1, BoxLayout.X_AXIS));
			selectionPanel1.add(Box.createRigidArea(new Dimension(100, 0)));
			selectionPanel1.add(selectionPanel);
			selectionPanel1.add(Box.createRigidArea(new Dimension(100, 0)));

			// Now create whole Button Panel for implementing actions
			okButton = new JButton(env.getUIEnv().parseConfigLanguageString("Global", "ButtonUpdate"));
			okButton.setBackground(globalColorBackground);
			okButton.setForeground(globalColorForeground);
			okButton.setFont(globalFont);
			okButton.setSize(okButton.getPreferredSize().width, okButton.getPreferredSize().height);
			okButton.addActionListener(this);
			okButton.setEnabled(true);

			stopButton = new JButton(env.getUIEnv().parseConfigLanguageString("Global", "ButtonStop"));
			stopButton.setBackground(globalColorBackground);
			stopButton.setForeground(globalColorForeground);
			stopButton.setFont(globalFont);
			stopButton.setSize(okButton.getPreferredSize().width, okButton.getPreferredSize().height);
			stopButton.addActionListener(this);
			// Stop starts disabled; the Update branch of actionPerformed enables it.
			stopButton.setEnabled(false);

			buttonPanel = new JPanel();
			buttonPanel.setBackground(globalColorBackground);
			buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
			buttonPanel.add(okButton);
			buttonPanel.add(stopButton);

			// Now create whole Layout Panel
      loggaSoftIcon   	= new LoggaSoftIcon();
			// The icon is given this panel and picDirectory before its own doInit runs.
			loggaSoftIcon.setComponent(this);
			loggaSoftIcon.setPicDirectory(picDirectory);
			loggaSoftIcon.doInit();

			// create 4 loggaSoftIcon-Label for Corner-Placement
			JLabel loggaSoftLabel1 = new JLabel(loggaSoftIcon);
			JLabel loggaSoftLabel2 = new JLabel(loggaSoftIcon);
			JLabel loggaSoftLabel3 = new JLabel(loggaSoftIcon);
			JLabel loggaSoftLabel4 = new JLabel(loggaSoftIcon);

			// create Inner-Icon-Panel (2 x 2)
			JPanel loggaPanel1 = new JPanel();
			loggaPanel1.setBackground(globalColorBackground);
			// Horizontal glue between the two icons pushes them to the left and right corners.
			loggaPanel1.setLayout(new BoxLayout(loggaPanel1, BoxLayout.X_AXIS));
			loggaPanel1.add(loggaSoftLabel1);
			loggaPanel1.add(Box.createHorizontalGlue());
			loggaPanel1.add(loggaSoftLabel2);
			JPanel loggaPanel2 = new JPanel();
			loggaPanel2.setBackground(globalColorBackground);
			loggaPanel2.setLayout(new BoxLayout(loggaPanel2, BoxLayout.X_AXIS));
			loggaPanel2.add(loggaSoftLabel3);
			loggaPanel2.add(Box.createHorizontalGlue());
			loggaPanel2.add(loggaSoftLabel4);

			// Layout Frame
			this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			this.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			this.add(loggaPanel1);
			this.add(Box.createVerticalGlue());
			this.add(Box.createRigidArea(new Dimension(0, 30)));
			this.add(headPanel);
			this.add(Box.createRigidArea(new Dimension(0, 10)));
			this.add(selectionPanel1);
			this.add(Box.createRigidArea(new Dimension(0, 10)));
			this.add(buttonPanel);
			this.add(Box.createRigidArea(new Dimension(0, 30)));
			this.add(Box.createVerticalGlue());
			this.add(loggaPanel2);

			// Repaint
			repaint();

		}
		catch(Exception e)
		{
			// An exception at any step skips the rest of the layout, but components already added
			// remain on the panel.
			errorLog.severe("Error: "+e.toString());
		}

	} // end of layoutMake()


	/**
	* Validates the layout of this panel.
	*/
	public void layoutUpdate()
	{
		// validate lays the panel out if it is marked invalid, and invalidate then marks it
		// invalid again. Since paintComponent calls this, every paint lays the panel out anew.
		validate();
		invalidate();

	} // end of layoutUpdate()


	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);

		layoutUpdate();

	} // end of paintComponent()

	private boolean enabeled = true;


	/**
	* En- or disable the browse button and the update button in this panel; Stop the other way
	*/
	public void setEnabeled(boolean enabeled)
	{
		this.enabeled = enabeled;



		// Requires layoutMake to have run, since the buttons are null before it. Passing false
		// gives the running state: Browse and Update off, Stop on.
		browseSessionConfigFileButton.setEnabled(enabeled);
		okButton.setEnabled(enabeled);
		stopButton.setEnabled(!enabeled);
	
	} // end of setEnabeled()

	public LoggaSoftIcon loggaSoftIcon;

	/**
	* Handles the browse, update and stop buttons of this panel.
	*/
	public void actionPerformed(ActionEvent event)
	{
		// Components keep Object's equals, so this is an identity check against each button.
		if (event.getSource().equals(browseSessionConfigFileButton))
		{
			// All buttons are disabled while the modal chooser is open. Afterwards the idle state
			// is restored, whatever state it was in before.
			browseSessionConfigFileButton.setEnabled(false);
			okButton.setEnabled(false);
			stopButton.setEnabled(false);

			browseSessionConfigFile();

			browseSessionConfigFileButton.setEnabled(true);
			okButton.setEnabled(true);
			stopButton.setEnabled(false);
		} // end of if
		else if (event.getSource().equals(okButton))
		{
			// Running state: only Stop can be pressed until Stop is clicked or setEnabeled is
			// called.
			browseSessionConfigFileButton.setEnabled(false);
			okButton.setEnabled(false);
			stopButton.setEnabled(true);

			try
			{
			  // This handler only hands the path and the flag to sessionVersionMgr and returns.
			  // Stop stays usable while the update runs; sessionVersionMgr restores the buttons
			  // when it ends. The path is taken from the text field, so a path typed by hand
			  // counts as much as one picked by browsing.
			  sessionVersionMgr.filePath = sessionConfigFileTextField.getText();
			  // If sessionVersionMgr is null, the first assignment throws and the empty catch
			  // swallows it, so the flag is not set but the buttons stay in the running state.
			  sessionVersionMgr.doConfigGeneration  = true;
			} // end of try
			catch(Exception e)
			{
			} // end of catch
		} // end of if
		else if (event.getSource().equals(stopButton))
		{
			try
			{
			  // Both flags are cleared. A failure here is swallowed, and the reset below sits
			  // outside the try, so the buttons return to idle either way.
			  sessionVersionMgr.doConfigGeneration  = false;
			  sessionVersionMgr.doConfigGenerationLoop  = false;
			} // end of try
			catch(Exception e)
			{
			} // end of catch

			browseSessionConfigFileButton.setEnabled(true);
			okButton.setEnabled(true);
			stopButton.setEnabled(false);
		} // end of if

	} // end of actionPerformed()


} // end of class SessionVersionPanel
