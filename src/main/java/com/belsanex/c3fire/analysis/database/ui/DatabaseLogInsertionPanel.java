/*
 * Builds a Swing panel where the user picks a directory of log files and asks for them to be
 * inserted into the database. doInit runs the base setup and then layoutMake, which reads each
 * caption from configUIHT (or a built-in default) and stacks a head label, a
 * label/text-field/Browse row and an Insert button vertically. Both buttons report to
 * actionPerformed: Browse disables the controls, opens a directory-only chooser at
 * lastOpenedLogfileDirectory and re-enables them when it closes, while Insert disables them and
 * passes the text field's contents to databaseMgr.requestInsertLogFiles. The remembered directory
 * starts from the Analysis_DatabaseLogInsertionDirectory entry in configHT.
 */
package com.belsanex.c3fire.analysis.database.ui;

import com.belsanex.c3tool.tools.FileTools;

import java.awt.Dimension;
import java.awt.Graphics;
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

public class DatabaseLogInsertionPanel extends DatabaseBasePanel implements ActionListener
{
	/**
	 * Logger.getLogger returns the same Logger instance for the same name, so this panel logs
	 * through the same InfoLog and ErrorLog objects as any other code asking for those names.
	 */
	private void initLoggers()
	{
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}
	
	private FileTools fileTools = new FileTools();

	private JLabel insertLogHeadLabel;
	public DatabaseLogInsertionPanel()
	{
		initLoggers();
	}

	/**
	 * Must run before setEnabled or actionPerformed is used, because the buttons and text field
	 * are only created inside layoutMake.
	 */
	public void doInit()
	{
		super.doInit();
		layoutMake();
		repaint();
	}	
	
	/**
	 * Holds the head caption after escape expansion; it stays empty until layoutMake calls
	 * parseInsertLogHeadLabelText.
	 */
	private String insertLogHeadLabelText = "";
	private JButton insertLogBrowseButton;
	private JButton insertLogInsertButton;
	
	/**
	 * Looks up the head caption in the UI text table and falls back to a default when the entry is
	 * missing, empty or the word null in any letter case; only this caption gets its backslash
	 * escapes expanded.
	 */
	private void parseInsertLogHeadLabelText(Hashtable configUIHT)
	{
		try 
		{
			// If the lookup throws, for example on a null table, the field keeps its earlier value
			// and the check below replaces it only when that value is empty or null.
			insertLogHeadLabelText = (String)configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseLogInsertionPanel-InsertLogHeadLabel");
		} 
		catch (NumberFormatException e) 
		{
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseLogInsertionPanel-InsertLogHeadLabel' in language config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseLogInsertionPanel-InsertLogHeadLabel' in language config file.");
		}
		if(insertLogHeadLabelText == null || insertLogHeadLabelText.length() == 0 || insertLogHeadLabelText.equalsIgnoreCase("null"))
		{
			// There is no valid setting for the head label text, so use default
			insertLogHeadLabelText = "Select the directory where the log files you want to insert are stored.";
		}
		
		// Turn escaped \n, \r and \t sequences into real control characters
		while(insertLogHeadLabelText.indexOf("\\n") >= 0)
		{
			// Each pass replaces the first remaining two-character sequence with one control
			// character, so the loop ends once none is left; the typed text A\nB (four characters)
			// becomes A, a newline, B (three characters).
			int i = insertLogHeadLabelText.indexOf("\\n");
			insertLogHeadLabelText = insertLogHeadLabelText.substring(0,i) + '\n' + insertLogHeadLabelText.substring(i+2, insertLogHeadLabelText.length());
		}
		while(insertLogHeadLabelText.indexOf("\\r") >= 0)
		{
			// Because newlines are expanded first, a typed \r\n pair first becomes backslash-r
			// plus a newline, then this loop turns it into a carriage return followed by the
			// newline.
			int i = insertLogHeadLabelText.indexOf("\\r");
			insertLogHeadLabelText = insertLogHeadLabelText.substring(0,i) + '\r' + insertLogHeadLabelText.substring(i+2, insertLogHeadLabelText.length());
		}
		while(insertLogHeadLabelText.indexOf("\\t") >= 0)
		{
			int i = insertLogHeadLabelText.indexOf("\\t");
			insertLogHeadLabelText = insertLogHeadLabelText.substring(0,i) + '\t' + insertLogHeadLabelText.substring(i+2, insertLogHeadLabelText.length());
		}
	}
	private String insertLogInsertButtonText = "";
	
	private void parseInsertLogInsertButtonText(Hashtable configUIHT)
	{
		try 
		{
			insertLogInsertButtonText = (String)configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseLogInsertionPanel-InsertLogInsertButtonText");
		} 
		catch (NumberFormatException e) 
		{
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseLogInsertionPanel-InsertLogInsertButtonText' in language config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseLogInsertionPanel-InsertLogInsertButtonText' in language config file.");
		}
		if(insertLogInsertButtonText == null || insertLogInsertButtonText.length() == 0 || insertLogInsertButtonText.equalsIgnoreCase("null"))
		{
			// There is no valid setting for the insert button text, so use default
			insertLogInsertButtonText = "Insert";
		}
	}

	private JLabel insertLogDirectoryLabel;
	private String insertLogDirectoryLabelText;
	private JTextField insertLogDirectoryTextField;
	
	private void parseInsertLogDirectoryLabelText(Hashtable configUIHT)
	{
		try 
		{
			insertLogDirectoryLabelText = (String)configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseLogInsertionPanel-InsertLogDirectoryLabelText");
		} 
		catch (NumberFormatException e) 
		{
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseLogInsertionPanel-InsertLogDirectoryLabelText' in language config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseLogInsertionPanel-InsertLogDirectoryLabelText' in language config file.");
		}
		if(insertLogDirectoryLabelText == null || insertLogDirectoryLabelText.length() == 0 || insertLogDirectoryLabelText.equalsIgnoreCase("null"))
		{
			// There is no valid setting for the directory label text, so use default
			insertLogDirectoryLabelText = "Log Directory";
		}
	}

	private String insertLogBrowseDialogText = "";
	
	/**
	 * The resulting text serves both as the chooser's dialog title and as the tooltip of its
	 * approve button.
	 */
	private void parseInsertLogBrowseDialogText(Hashtable configUIHT)
	{
		try 
		{
			insertLogBrowseDialogText = (String)configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseLogInsertionPanel-InsertLogBrowseDialogText");
		} 
		catch (NumberFormatException e) 
		{
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseLogInsertionPanel-InsertLogBrowseDialogText' in language config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseLogInsertionPanel-InsertLogBrowseDialogText' in language config file.");
		}
		if(insertLogBrowseDialogText == null || insertLogBrowseDialogText.length() == 0 || insertLogBrowseDialogText.equalsIgnoreCase("null"))
		{
			// There is no valid setting for the browse dialog text, so use default
			insertLogBrowseDialogText = "Browse";
		}
	}
	private String insertLogBrowseDefaultDirectory = "";
	
	/**
	 * Reads the general configHT table rather than the UI text table; the value seeds
	 * lastOpenedLogfileDirectory and, through it, the directory text field.
	 */
	private void parseInsertLogBrowseDefaultDirectory(Hashtable configHT)
	{
		try 
		{
			insertLogBrowseDefaultDirectory = (String)configHT.get("Analysis_DatabaseLogInsertionDirectory");
		} 
		catch (NumberFormatException e) 
		{
			errorLog.severe("Unable to decode valuepair 'Analysis_DatabaseLogInsertionDirectory' in language config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'Analysis_DatabaseLogInsertionDirectory' in language config file.");
		}
		if(insertLogBrowseDefaultDirectory == null || insertLogBrowseDefaultDirectory.length() == 0 || insertLogBrowseDefaultDirectory.equalsIgnoreCase("null"))
		{
			// There is no valid setting for the default log directory, so use default
			insertLogBrowseDefaultDirectory = "Browse";
		}
	}
	/**
	 * Sub-panels are built first and added to this panel only at the very end, so an exception
	 * anywhere earlier leaves the panel with nothing added and is reported only in the error log.
	 */
	protected void layoutMake()
	{
		try 
		{
			super.layoutMake();

			parseInsertLogBrowseDialogText(configUIHT);
			parseInsertLogBrowseDefaultDirectory(configHT);
			// Must come after the default-directory parse and before the text field is built,
			// because the field's text is set from this value.
			lastOpenedLogfileDirectory = insertLogBrowseDefaultDirectory;
			
			parseInsertLogHeadLabelText(configUIHT);
			insertLogHeadLabel = new JLabel(insertLogHeadLabelText);
			insertLogHeadLabel.setBackground(globalColorBackground);
			insertLogHeadLabel.setForeground(globalColorForeground);
			insertLogHeadLabel.setFont(globalFont);
			// The label sits in a vertical box that is wrapped in a horizontal box with glue on
			// both sides, which centres it across the panel width.
			JPanel headLabelPanel = new JPanel();
			headLabelPanel.setLayout(new BoxLayout(headLabelPanel,BoxLayout.Y_AXIS));
			headLabelPanel.setBackground(globalColorBackground);
			headLabelPanel.add(insertLogHeadLabel);
			JPanel headLabelPanelX = new JPanel();
			headLabelPanelX.setLayout(new BoxLayout(headLabelPanelX,BoxLayout.X_AXIS));
			headLabelPanelX.setBackground(globalColorBackground);
			headLabelPanelX.add(Box.createHorizontalGlue());
			headLabelPanelX.add(headLabelPanel);
			headLabelPanelX.add(Box.createHorizontalGlue());
			
			parseInsertLogDirectoryLabelText(configUIHT);
			insertLogDirectoryLabel = new JLabel(insertLogDirectoryLabelText + " :");
			insertLogDirectoryLabel.setBackground(globalColorBackground);
			insertLogDirectoryLabel.setForeground(globalColorForeground);
			insertLogDirectoryLabel.setFont(globalFont);
			insertLogDirectoryTextField = new JTextField((String)configDBHT.get(""), 30);
			insertLogDirectoryTextField.setBackground(globalColorTextFieldBackground);
			insertLogDirectoryTextField.setForeground(globalColorTextFieldForeground);
			insertLogDirectoryTextField.setFont(globalFont);
			insertLogDirectoryTextField.setEditable(true);
			insertLogDirectoryTextField.setEnabled(true);
			insertLogDirectoryTextField.setText(lastOpenedLogfileDirectory);
			// Takes the preferred size produced by the 30-column width and pins the minimum and
			// maximum to it, so BoxLayout neither stretches nor shrinks the field when the panel
			// is resized.
			int insertLogDirectoryTextFieldWidth = insertLogDirectoryTextField.getPreferredSize().width;
			int insertLogDirectoryTextFieldHight = insertLogDirectoryTextField.getPreferredSize().height;
			insertLogDirectoryTextField.setPreferredSize(new Dimension(insertLogDirectoryTextFieldWidth, insertLogDirectoryTextFieldHight));
			insertLogDirectoryTextField.setMinimumSize(new Dimension(insertLogDirectoryTextFieldWidth, insertLogDirectoryTextFieldHight));
			insertLogDirectoryTextField.setMaximumSize(new Dimension(insertLogDirectoryTextFieldWidth, insertLogDirectoryTextFieldHight));
			insertLogBrowseButton = new JButton(globalTextButtonBrowse);
			insertLogBrowseButton.setBackground(globalColorBackground);
			insertLogBrowseButton.setForeground(globalColorForeground);
			insertLogBrowseButton.setFont(globalFont);
			insertLogBrowseButton.setSize(insertLogBrowseButton.getPreferredSize().width,insertLogBrowseButton.getPreferredSize().height);
			insertLogBrowseButton.addActionListener(this);
			insertLogBrowseButton.setEnabled(true);
			JPanel infoLabelPanel = new JPanel();
			infoLabelPanel.setLayout(new BoxLayout(infoLabelPanel,BoxLayout.Y_AXIS));
			infoLabelPanel.setBackground(globalColorBackground);
			infoLabelPanel.setForeground(globalColorForeground);
			infoLabelPanel.add(insertLogDirectoryLabel);
			JPanel infoTextFieldPanel = new JPanel();
			infoTextFieldPanel.setLayout(new BoxLayout(infoTextFieldPanel,BoxLayout.Y_AXIS));
			infoTextFieldPanel.setBackground(globalColorBackground);
			infoTextFieldPanel.add(insertLogDirectoryTextField);
			JPanel infoButtonPanel = new JPanel();
			infoButtonPanel.setLayout(new BoxLayout(infoButtonPanel,BoxLayout.Y_AXIS));
			infoButtonPanel.setBackground(globalColorBackground);
			infoButtonPanel.add(insertLogBrowseButton);
			JPanel infoPanel = new JPanel();
			infoPanel.setLayout(new BoxLayout(infoPanel,BoxLayout.X_AXIS));
			infoPanel.setBackground(globalColorBackground);
			// Row layout from left to right: 25 px margin, label, 10 px gap, text field, 10 px
			// gap, Browse button, 25 px margin.
			infoPanel.add(Box.createRigidArea(new Dimension(25,0)));
			infoPanel.add(infoLabelPanel);
			infoPanel.add(Box.createRigidArea(new Dimension(10,0)));
			infoPanel.add(infoTextFieldPanel);
			infoPanel.add(Box.createRigidArea(new Dimension(10,0)));
			infoPanel.add(infoButtonPanel);
			infoPanel.add(Box.createRigidArea(new Dimension(25,0)));

			parseInsertLogInsertButtonText(configUIHT);
			insertLogInsertButton = new JButton(insertLogInsertButtonText);
			insertLogInsertButton.setBackground(globalColorBackground);
			insertLogInsertButton.setForeground(globalColorForeground);
			insertLogInsertButton.setFont(globalFont);
			insertLogInsertButton.setSize(insertLogInsertButton.getPreferredSize().width,insertLogInsertButton.getPreferredSize().height);
			insertLogInsertButton.addActionListener(this);
			insertLogInsertButton.setEnabled(true);
			JPanel buttonPanel = new JPanel();
			buttonPanel.setLayout(new BoxLayout(buttonPanel,BoxLayout.X_AXIS));
			buttonPanel.setBackground(globalColorBackground);
			buttonPanel.add(insertLogInsertButton);

			setBackground(globalColorBackground);		
			setFont(globalFont);
			// A 20 px empty border on every side, then a vertical stack: centred head label, 30 px
			// gap, directory row, 15 px gap, Insert button, 25 px gap at the bottom.
			setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
			setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
			// Now add whole content to panel
			add(headLabelPanelX);
			add(Box.createRigidArea(new Dimension(0,30)));
			add(infoPanel);
			add(Box.createHorizontalGlue());
			add(Box.createRigidArea(new Dimension(0,15)));
			add(buttonPanel);
			add(Box.createRigidArea(new Dimension(0,25)));
		} 
		catch (Exception e) 
		{
			errorLog.severe("Error : " + e.toString());
		}
	}
	private void layoutUpdate()
	{
		validate();
		invalidate();
	}
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		layoutUpdate();
	}
	/**
	 * Does not call the superclass, so only the two buttons and the text field are toggled; they
	 * exist only after layoutMake, and calling this earlier throws a NullPointerException.
	 */
	public void setEnabled(boolean enabled)
	{
		insertLogBrowseButton.setEnabled(enabled);
		insertLogInsertButton.setEnabled(enabled);
		insertLogDirectoryTextField.setEnabled(enabled);
	}

	/**
	 * Last directory accepted in the chooser; layoutMake seeds it from config, and each Browse
	 * click uses it as the chooser's starting path.
	 */
	private String lastOpenedLogfileDirectory = "";

	/**
	 * The path is resolved against the current absolute path with FileTools, then split into
	 * directory and file name for the chooser's starting point; a failure in either try block is
	 * swallowed, so the dialog still opens, only without that start.
	 */
	private void openSelectLogfileDirectoryDialog(String filePathAndName)
	{
		// Make absolute path for filePathAndName
		try
		{
			filePathAndName = fileTools.createAbsolutePath(fileTools.getCurrentAbsolutePath(), filePathAndName, null);
		}
		catch(Exception e)
		{}
		String directory = fileTools.removeFilefromPathString(filePathAndName);
		String file = fileTools.getFilefromPathString(filePathAndName);
		String selectedFile = "";
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setDialogTitle(insertLogBrowseDialogText);
		try
		{
			fileChooser.setCurrentDirectory(new File(directory));
			fileChooser.setSelectedFile(new File(file));
		}
		catch (Exception e)
		{}
		fileChooser.setApproveButtonText(globalTextButtonSelect);
		fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
		fileChooser.setMultiSelectionEnabled(false);
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fileChooser.setApproveButtonToolTipText(insertLogBrowseDialogText);
		// showOpenDialog is modal and blocks until the user closes the chooser, which is parented
		// on analysisFrame.
		int dialogResult = fileChooser.showOpenDialog(analysisFrame);
		// If the dialog is cancelled, the previous directory stays
		// unchanged.
		if(dialogResult == JFileChooser.APPROVE_OPTION && fileChooser.getSelectedFile() != null)
		{
			try
			{
				lastOpenedLogfileDirectory = fileChooser.getSelectedFile().getAbsolutePath();
				insertLogDirectoryTextField.setText(lastOpenedLogfileDirectory);
			}
			catch (Exception e)
			{}
		}
		// Runs whether the dialog was approved or cancelled, undoing the disable that
		// actionPerformed did before opening it.
		setEnabled(true);
	}

    /**
     * Both buttons share this listener, so the source decides the action. Controls are disabled
     * first, so a second click cannot start another dialog or insert while one runs. After an
     * Insert, nothing in this class turns them back on. The directory sent is whatever the text
     * field holds, including text typed by hand.
     */
    public void actionPerformed(ActionEvent e)
	{
		if(e.getSource().equals(insertLogBrowseButton))
		{
			setEnabled(false);
			openSelectLogfileDirectoryDialog(lastOpenedLogfileDirectory);
		}
		else if(e.getSource().equals(insertLogInsertButton))
		{
			setEnabled(false);
			databaseMgr.requestInsertLogFiles(insertLogDirectoryTextField.getText());
		}
	}
}
