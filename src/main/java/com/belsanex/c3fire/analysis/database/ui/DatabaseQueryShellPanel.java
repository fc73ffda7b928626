/*
 * Builds a Swing panel where a user types a database query, sends it through the shared database
 * manager, reads results in a scrolling answer area, and keeps notes in a notepad backed by a text
 * file. layoutMake reads colours and localized strings from the UI config table, with built-in
 * defaults for the strings. It then builds three bordered sub-panels (answer, question, notepad)
 * arranged in two nested split panes and loads the notepad file named in the database config
 * table. Every button click arrives in actionPerformed, which dispatches on the event source.
 * Edits to the notepad document set a changed flag that notepadLoad and notepadSave reset and that
 * close() reads to offer saving, while each paint refreshes the database-name label from the
 * manager.
 */
package com.belsanex.c3fire.analysis.database.ui;

import com.belsanex.c3fire.client.tool.ui.FileFilterExtension;
import com.belsanex.c3tool.tools.FileTools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 This class implements a panel acting as a database query shell.
 */
public class DatabaseQueryShellPanel extends DatabaseBasePanel implements ActionListener, DocumentListener
{
	/**
	 * Loggers are fetched by name, and Logger.getLogger returns the same instance for the same
	 * name, so these share handlers and level with any other code that logs to "InfoLog" or
	 * "ErrorLog".
	 */
	private void initLoggers()
	{
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}
	
	/**
	 * Helper used for every text file read and write in this panel, and for splitting a remembered
	 * path into the directory and file name that the choosers start from.
	 */
	private FileTools fileTools = new FileTools();
	
	// Object fields
	/**
	 * Constructor.
	 */
	public DatabaseQueryShellPanel()
	{
		// The base panel is constructed first; no components exist yet, since they are built later
		// in layoutMake.
		super();
		
		// errorLog must be set before layoutMake runs, because every parse method and the layout's
		// catch-all report through it.
		initLoggers();
	}

	/**
	 * Initializes the panel.
	 */
	@Override
	public void doInit()
	{
		// Base initialisation runs first, then the component tree is built, so layoutMake can use
		// what the base class has prepared.
		super.doInit();
		
		// Builds every widget, reads all config texts and loads the notepad file in one pass.
		layoutMake();

		// Schedules a paint; paintComponent then calls layoutUpdate, which replaces the label text
		// built from the raw database name with the connected or not-connected form.
		repaint();
	}

	/**
	 * Close routine. Asks whether the notepad text should be saved if it
	 * has been changed since it was last saved.
	 */
	@Override
	public void close()
	{
		// The base close runs before the save prompt, so the prompt appears after whatever the
		// base class does on close.
		super.close();
		
		// Offer to save the current text in the Notepad text area before close!
		while(isNotepadChangedAfterItWasSaved)
		{
			// Only two custom buttons are shown although the option type names three; the returned
			// selection is the index into options, 0 for yes, 1 for no, or -1
			// (JOptionPane.CLOSED_OPTION) when the dialog is dismissed.
			Object[] options = { globalTextButtonYes, globalTextButtonNo };
			
			// The dialog is modal and parented on the analysis frame, so close() blocks here until
			// the user answers.
			int selection = JOptionPane.showOptionDialog(analysisFrame,
				notepadNotSavedDialogText, notepadNotSavedDialogTitle,
				JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null,
				options, options[0]);
	
			// Yes opens the save chooser; the loop then checks the flag again, so cancelling the
			// chooser or a failed write brings the question back, and only a successful save,
			// which clears the flag, ends the loop this way.
			if(selection == 0)
			{
				// The chooser starts at the notepad's current file, so accepting the preselected
				// name overwrites the file that was loaded.
				notepadSaveSelect(notepadFilePathAndName);
			}
			else
			{
				// No, or dismissing the dialog, leaves without saving; the changed flag stays set.
				break;
			}
		}
	}
	
	// *************************
	// ** User Interface part **
	// *************************
	// **************
	// **************
	/** Colors. */
	// The background color used in the answer text area
	private Color answerTextAreaBackgroundColor;
	// The background color used in the answer text area
	private void parseAnswerTextAreaBackgroundColor(Hashtable configUIHT)
	{
		try
		{			
			// Color.decode accepts decimal, "0x", "#" or octal strings such as "#FFFFCC". A
			// malformed value throws NumberFormatException, and a missing key passes null, which
			// fails in the generic branch. In both cases the field stays null and no default is
			// applied, so setBackground(null) later lets the answer area take its parent's
			// background.
			answerTextAreaBackgroundColor = Color.decode((String) configUIHT.get(DatabaseQueryShellPanel.class.getName() + "-AnswerTextAreaBackgroundColor"));		
		}
		catch(NumberFormatException e)
		{
			errorLog.severe("Unable to decode valuepair '" + DatabaseQueryShellPanel.class.getName() + "-AnswerTextAreaBackgroundColor' in user interface config file.");				
		}
		catch(Exception e)
		{
			errorLog.severe("Unable to get variable '" + DatabaseQueryShellPanel.class.getName() + "-AnswerTextAreaBackgroundColor' in user interface config file.");						
		}			
	}

	/**
	 * Foreground for the answer text; like the background it stays null when its key is missing or
	 * malformed.
	 */
	private Color answerTextAreaForegroundColor;
	
	// The foreground color used in the answer text area
	private void parseAnswerTextAreaForegroundColor(Hashtable configUIHT)
	{
		try
		{			
			// Decoded and logged exactly like the answer background; a null result leaves the
			// answer area inheriting its parent's foreground.
			answerTextAreaForegroundColor = Color.decode((String) configUIHT.get(DatabaseQueryShellPanel.class.getName() + "-AnswerTextAreaForegroundColor"));		
		}
		catch(NumberFormatException e)
		{
			errorLog.severe("Unable to decode valuepair '" + DatabaseQueryShellPanel.class.getName() + "-AnswerTextAreaForegroundColor' in user interface config file.");				
		}
		catch(Exception e)
		{
			errorLog.severe("Unable to get variable '" + DatabaseQueryShellPanel.class.getName() + "-AnswerTextAreaForegroundColor' in user interface config file.");						
		}			
	}

	// The background color used in the question text area
	private Color questionTextAreaBackgroundColor;
	
	// The background color used in the question text area
	private void parseQuestionTextAreaBackgroundColor(Hashtable configUIHT)
	{
		try
		{			
			// Same decoding rules; on failure the question area inherits its parent's background
			// instead of a configured colour.
			questionTextAreaBackgroundColor = Color.decode((String) configUIHT.get(DatabaseQueryShellPanel.class.getName() + "-QuestionTextAreaBackgroundColor"));		
		}
		catch(NumberFormatException e)
		{
			errorLog.severe("Unable to decode valuepair '" + DatabaseQueryShellPanel.class.getName() + "-QuestionTextAreaBackgroundColor' in user interface config file.");				
		}
		catch(Exception e)
		{
			errorLog.severe("Unable to get variable '" + DatabaseQueryShellPanel.class.getName() + "-QuestionTextAreaBackgroundColor' in user interface config file.");						
		}			
	}

	// The foreground color used in the question text area
	private Color questionTextAreaForegroundColor;
	
	// The foreground color used in the question text area
	private void parseQuestionTextAreaForegroundColor(Hashtable configUIHT)
	{
		try
		{			
			// This colour is also applied as the question area's caret colour in layoutMake, so
			// the caret matches the typed text.
			questionTextAreaForegroundColor = Color.decode((String) configUIHT.get(DatabaseQueryShellPanel.class.getName() + "-QuestionTextAreaForegroundColor"));		
		}
		catch(NumberFormatException e)
		{
			errorLog.severe("Unable to decode valuepair '" + DatabaseQueryShellPanel.class.getName() + "-QuestionTextAreaForegroundColor' in user interface config file.");				
		}
		catch(Exception e)
		{
			errorLog.severe("Unable to get variable '" + DatabaseQueryShellPanel.class.getName() + "-QuestionTextAreaForegroundColor' in user interface config file.");						
		}			
	}

	// ****************************
	// ****************************
	/** Labels and text fields. */
	private JLabel headLabel1;
	// The first head label
	private String headLabel1Text = "";
	
	// The first head label
	private void parseHeadLabel1Text(Hashtable configUIHT)
	{
		try
		{			
			// A missing key yields null, which the fallback below handles; a value that is not a
			// String raises ClassCastException, which the generic branch logs before the fallback
			// still applies.
			headLabel1Text = (String) configUIHT.get(DatabaseQueryShellPanel.class.getName() + "-HeadLabel1Text");		
		}
		catch(NumberFormatException e)
		{
			errorLog.severe("Unable to decode valuepair '" + DatabaseQueryShellPanel.class.getName() + "-HeadLabel1Text' in language config file.");				
		}
		catch(Exception e)
		{
			errorLog.severe("Unable to get variable '" + DatabaseQueryShellPanel.class.getName() + "-HeadLabel1Text' in language config file.");						
		}
		// Null, empty, or the literal word "null" in any letter case all fall back to the built-in
		// English text, so the label never ends up blank.
		if(headLabel1Text == null ||
			headLabel1Text.length() == 0 ||
			headLabel1Text.equalsIgnoreCase("null"))
		{
			headLabel1Text = "DataBase Configuration";
		}
	}

	/**
	 * Built in layoutMake and stacked under the database label in the header column, 10 px below
	 * it.
	 */
	private JLabel headLabel2;
		
	// The second head label
	private String headLabel2Text = "";
	
	// The second head label
	private void parseHeadLabel2Text(Hashtable configUIHT)
	{
		try
		{			
			// Read, logged and defaulted in the same way as the first head label, including the
			// same fallback text.
			headLabel2Text = (String) configUIHT.get(DatabaseQueryShellPanel.class.getName() + "-HeadLabel2Text");		
		}
		catch(NumberFormatException e)
		{
			errorLog.severe("Unable to decode valuepair '" + DatabaseQueryShellPanel.class.getName() + "-HeadLabel2Text' in language config file.");				
		}
		catch(Exception e)
		{
			errorLog.severe("Unable to get variable '" + DatabaseQueryShellPanel.class.getName() + "-HeadLabel2Text' in language config file.");						
		}
		// The same three cases (null, empty, "null") trigger the fallback as for every string read
		// in this panel.
		if(headLabel2Text == null ||
			headLabel2Text.length() == 0 ||
			headLabel2Text.equalsIgnoreCase("null"))
		{
			headLabel2Text = "DataBase Configuration";
		}
	}

	/**
	 * Shows "<label text> = <database name>" and is rewritten on every paint by layoutUpdate.
	 */
	private JLabel databaseNameLabel;
	
	// The database label
	private String databaseNameLabelText = "";
	
	// The text on the database label
	private void parseDatabaseNameLabelText(Hashtable configUIHT)
	{
		try
		{			
			// The key here has no "Text" suffix, unlike the head label keys, so config files must
			// use "-DatabaseNameLabel".
			databaseNameLabelText = (String) configUIHT.get(DatabaseQueryShellPanel.class.getName() + "-DatabaseNameLabel");		
		}
		catch(NumberFormatException e)
		{
			errorLog.severe("Unable to decode valuepair '" + DatabaseQueryShellPanel.class.getName() + "-DatabaseNameLabel" + "' in language config file.");				
		}
		catch(Exception e)
		{
			errorLog.severe("Unable to get variable '" + DatabaseQueryShellPanel.class.getName() + "-DatabaseNameLabel" + "' in language config file.");						
		}
		// With the fallback, a connected database named mydb is shown as "Database = mydb".
		if(databaseNameLabelText == null ||
			databaseNameLabelText.length() == 0 ||
			databaseNameLabelText.equalsIgnoreCase("null"))
		{
			databaseNameLabelText = "Database";
		}
	}

	/**
	 * Substituted for the database name in the header label whenever the manager reports an empty
	 * name.
	 */
	private String noDatabaseConnected = "";
	
	// The text string when the database is not connected.
	private void parseNoDatabaseConnected(Hashtable configUIHT)
	{
		try
		{			
			// Read once during layoutMake; later config changes are not picked up.
			noDatabaseConnected = (String) configUIHT.get(DatabaseQueryShellPanel.class.getName() + "-NoDatabaseConnected");		
		}
		catch(NumberFormatException e)
		{
			errorLog.severe("Unable to decode valuepair '" + DatabaseQueryShellPanel.class.getName() + "-NoDatabaseConnected" + "' in language config file.");				
		}
		catch(Exception e)
		{
			errorLog.severe("Unable to get variable '" + DatabaseQueryShellPanel.class.getName() + "-NoDatabaseConnected" + "' in language config file.");						
		}
		// With this default and the default label text, the header reads "Database = --- No
		// Database Connected ---".
		if(noDatabaseConnected == null ||
			noDatabaseConnected.length() == 0 ||
			noDatabaseConnected.equalsIgnoreCase("null"))
		{
			noDatabaseConnected = "--- No Database Connected ---";
		}
	}
	
	// The title of the load notepad file dialog
	private String textLoadNotePadFile = "";
	
	// The text to load a notepad file
	private void parseTextLoadNotePadFile(Hashtable configUIHT)
	{
		try
		{			
			// Used both as the load chooser's title and as its approve-button tooltip.
			textLoadNotePadFile = (String) configUIHT.get(DatabaseQueryShellPanel.class.getName() + "-LoadNotePadFile");		
		}
		catch(NumberFormatException e)
		{
			errorLog.severe("Unable to decode valuepair '" + DatabaseQueryShellPanel.class.getName() + "-LoadNotePadFile" + "' in language config file.");				
		}
		catch(Exception e)
		{
			errorLog.severe("Unable to get variable '" + DatabaseQueryShellPanel.class.getName() + "-LoadNotePadFile" + "' in language config file.");						
		}
		// Defaulted like the other strings when the key is absent or blank.
		if(textLoadNotePadFile == null ||
			textLoadNotePadFile.length() == 0 ||
			textLoadNotePadFile.equalsIgnoreCase("null"))
		{
			textLoadNotePadFile = "Load notepad txt file";
		}
	}

	// The description of the txt file filter
	private String textOnlyTxtFiles = "";
	
	// Only txt files
	private void parseTextOnlyTxtFiles(Hashtable configUIHT)
	{
		try
		{			
			// Becomes the description of the .txt filter in all three file choosers.
			textOnlyTxtFiles = (String) configUIHT.get(DatabaseQueryShellPanel.class.getName() + "-OnlyTxtFiles");		
		}
		catch(NumberFormatException e)
		{
			errorLog.severe("Unable to decode valuepair '" + DatabaseQueryShellPanel.class.getName() + "-OnlyTxtFiles" + "' in language config file.");				
		}
		catch(Exception e)
		{
			errorLog.severe("Unable to get variable '" + DatabaseQueryShellPanel.class.getName() + "-OnlyTxtFiles" + "' in language config file.");						
		}
		// Fallback text shown in the chooser's filter box.
		if(textOnlyTxtFiles == null ||
			textOnlyTxtFiles.length() == 0 ||
			textOnlyTxtFiles.equalsIgnoreCase("null"))
		{
			textOnlyTxtFiles = "Only txt files";
		}
	}

	// The title of the save notepad file dialog
	private String textSaveNotePadFile = "";
	
	// The text to save a notepad file
	private void parseTextSaveNotePadFile(Hashtable configUIHT)
	{
		try
		{			
			// Serves as the notepad save chooser's title and tooltip, and also as the title of the
			// error dialog shown when writing the notepad fails.
			textSaveNotePadFile = (String) configUIHT.get(DatabaseQueryShellPanel.class.getName() + "-SaveNotePadFile");		
		}
		catch(NumberFormatException e)
		{
			errorLog.severe("Unable to decode valuepair '" + DatabaseQueryShellPanel.class.getName() + "-SaveNotePadFile" + "' in language config file.");				
		}
		catch(Exception e)
		{
			errorLog.severe("Unable to get variable '" + DatabaseQueryShellPanel.class.getName() + "-SaveNotePadFile" + "' in language config file.");						
		}
		// Fallback used whenever the configured title is null, empty or "null".
		if(textSaveNotePadFile == null ||
			textSaveNotePadFile.length() == 0 ||
			textSaveNotePadFile.equalsIgnoreCase("null"))
		{
			textSaveNotePadFile = "Save notepad txt file";
		}
	}

	// The title of the save answer file dialog
	private String textSaveAnswerFile = "";
	
	// The text to save an answer file
	private void parseTextSaveAnswerFile(Hashtable configUIHT)
	{
		try
		{			
			// Title and approve-button tooltip of the chooser opened by the answer save button.
			textSaveAnswerFile = (String) configUIHT.get(DatabaseQueryShellPanel.class.getName() + "-SaveAnswerFile");		
		}
		catch(NumberFormatException e)
		{
			errorLog.severe("Unable to decode valuepair '" + DatabaseQueryShellPanel.class.getName() + "-SaveAnswerFile" + "' in language config file.");				
		}
		catch(Exception e)
		{
			errorLog.severe("Unable to get variable '" + DatabaseQueryShellPanel.class.getName() + "-SaveAnswerFile" + "' in language config file.");						
		}
		// Fallback title for the answer save chooser.
		if(textSaveAnswerFile == null ||
			textSaveAnswerFile.length() == 0 ||
			textSaveAnswerFile.equalsIgnoreCase("null"))
		{
			textSaveAnswerFile = "Save SQL query answer file";
		}
	}

	// The label above the question text area
	private String questionLabelText;
	/**
	 * Editable input whose whole text is sent as one query when the send button is pressed.
	 */
	private JTextArea questionTextArea;
	
	// The label above the question text area
	private void parseQuestionLabelText(Hashtable configUIHT)
	{
		try
		{			
			// Read and defaulted like the other label strings.
			questionLabelText = (String) configUIHT.get(DatabaseQueryShellPanel.class.getName() + "-QuestionLabelText");		
		}
		catch(NumberFormatException e)
		{
			errorLog.severe("Unable to decode valuepair '" + DatabaseQueryShellPanel.class.getName() + "-QuestionLabelText' in language config file.");				
		}
		catch(Exception e)
		{
			errorLog.severe("Unable to get variable '" + DatabaseQueryShellPanel.class.getName() + "-QuestionLabelText' in language config file.");						
		}
		// Fallback caption placed above the question area.
		if(questionLabelText == null ||
			questionLabelText.length() == 0 ||
			questionLabelText.equalsIgnoreCase("null"))
		{
			questionLabelText = "Query Input";
		}
	}

	// ***************************
	// ***************************
	/** Buttons. */
	public JButton questionSendButton;
	// The text in the send button to send the question
	private String questionSendButtonText = "";
	
	// The text in the send button to send the question
	private void parseQuestionSendButtonText(Hashtable configUIHT)
	{
		try
		{			
			// A missing key is not an error in itself; it only leads to the default below.
			questionSendButtonText = (String) configUIHT.get(DatabaseQueryShellPanel.class.getName() + "-QuestionSendButtonText");		
		}
		catch(NumberFormatException e)
		{
			errorLog.severe("Unable to decode valuepair '" + DatabaseQueryShellPanel.class.getName() + "-QuestionSendButtonText' in language config file.");				
		}
		catch(Exception e)
		{
			errorLog.severe("Unable to get variable '" + DatabaseQueryShellPanel.class.getName() + "-QuestionSendButtonText' in language config file.");						
		}
		// Fallback caption of the send button.
		if(questionSendButtonText == null ||
			questionSendButtonText.length() == 0 ||
			questionSendButtonText.equalsIgnoreCase("null"))
		{
			questionSendButtonText = "Send";
		}
	}

	/**
	 * Its caption comes from the shared globalTextButtonClear text rather than a key of this
	 * panel; pressing it empties the question area.
	 */
	private JButton questionClearButton;
	private JButton questionCopyButton;
	// The label above the notepad text area
	private String notepadLabelText;
	
	// The label above the notepad text area
	private void parseNotepadLabelText(Hashtable configUIHT)
	{
		try
		{			
			// Read and defaulted like the other label strings.
			notepadLabelText = (String) configUIHT.get(DatabaseQueryShellPanel.class.getName() + "-NotepadLabelText");		
		}
		catch(NumberFormatException e)
		{
			errorLog.severe("Unable to decode valuepair '" + DatabaseQueryShellPanel.class.getName() + "-NotepadLabelText' in language config file.");				
		}
		catch(Exception e)
		{
			errorLog.severe("Unable to get variable '" + DatabaseQueryShellPanel.class.getName() + "-NotepadLabelText' in language config file.");						
		}
		// Fallback caption placed above the notepad.
		if(notepadLabelText == null ||
			notepadLabelText.length() == 0 ||
			notepadLabelText.equalsIgnoreCase("null"))
		{
			notepadLabelText = "Query Input";
		}
	}
	/**
	 * Editor pane whose document this panel observes; any insert, removal or attribute change
	 * marks the notepad as changed since its last load or save.
	 */
	private JEditorPane notepadTextArea;
	/**
	 * Opens the save chooser positioned at the notepad's current file.
	 */
	private JButton notepadSaveButton;
	// The text in the save button to save the notepad
	private String notepadSaveButtonText = "";
	
	// The text in the save button to save the notepad
	private void parseNotepadSaveButtonText(Hashtable configUIHT)
	{
		try
		{			
			// Read and defaulted like the other button captions.
			notepadSaveButtonText = (String) configUIHT.get(DatabaseQueryShellPanel.class.getName() + "-NotepadSaveButtonText");		
		}
		catch(NumberFormatException e)
		{
			errorLog.severe("Unable to decode valuepair '" + DatabaseQueryShellPanel.class.getName() + "-NotepadSaveButtonText' in language config file.");				
		}
		catch(Exception e)
		{
			errorLog.severe("Unable to get variable '" + DatabaseQueryShellPanel.class.getName() + "-NotepadSaveButtonText' in language config file.");						
		}
		// Fallback caption of the notepad save button.
		if(notepadSaveButtonText == null ||
			notepadSaveButtonText.length() == 0 ||
			notepadSaveButtonText.equalsIgnoreCase("null"))
		{
			notepadSaveButtonText = "Save";
		}
	}

	/**
	 * Clearing goes through setText, which fires a removal event for non-empty text, so the
	 * notepad becomes marked as changed and close() will offer to save.
	 */
	private JButton notepadClearButton;
	// The text in the clear button to clear the notepad
	private String notepadClearButtonText = "";
	
	// The text in the clear button to clear the notepad
	private void parseNotepadClearButtonText(Hashtable configUIHT)
	{
		try
		{			
			// Read and defaulted like the other button captions.
			notepadClearButtonText = (String) configUIHT.get(DatabaseQueryShellPanel.class.getName() + "-NotepadClearButtonText");		
		}
		catch(NumberFormatException e)
		{
			errorLog.severe("Unable to decode valuepair '" + DatabaseQueryShellPanel.class.getName() + "-NotepadClearButtonText' in language config file.");				
		}
		catch(Exception e)
		{
			errorLog.severe("Unable to get variable '" + DatabaseQueryShellPanel.class.getName() + "-NotepadClearButtonText' in language config file.");						
		}
		// Fallback caption of the notepad clear button.
		if(notepadClearButtonText == null ||
			notepadClearButtonText.length() == 0 ||
			notepadClearButtonText.equalsIgnoreCase("null"))
		{
			notepadClearButtonText = "Clear";
		}
	}

	/**
	 * Loading replaces the whole text and resets the changed flag; unsaved edits are discarded
	 * without a prompt.
	 */
	private JButton notepadLoadButton;
	// The text in the load button to load a file into the notepad
	private String notepadLoadButtonText = "";
	
	// The text in the load button to load a file into the notepad
	private void parseNotepadLoadButtonText(Hashtable configUIHT)
	{
		try
		{			
			// Read and defaulted like the other button captions.
			notepadLoadButtonText = (String) configUIHT.get(DatabaseQueryShellPanel.class.getName() + "-NotepadLoadButtonText");		
		}
		catch(NumberFormatException e)
		{
			errorLog.severe("Unable to decode valuepair '" + DatabaseQueryShellPanel.class.getName() + "-NotepadLoadButtonText' in language config file.");				
		}
		catch(Exception e)
		{
			errorLog.severe("Unable to get variable '" + DatabaseQueryShellPanel.class.getName() + "-NotepadLoadButtonText' in language config file.");						
		}
		// Fallback caption of the notepad load button.
		if(notepadLoadButtonText == null ||
			notepadLoadButtonText.length() == 0 ||
			notepadLoadButtonText.equalsIgnoreCase("null"))
		{
			notepadLoadButtonText = "Load";
		}
	}

	/**
	 * Caption placed above the answer area, parsed just before that label is built.
	 */
	private String answerLabelText;
	// The label above the answer text area
	private void parseAnswerLabelText(Hashtable configUIHT)
	{
		try
		{			
			// Read and defaulted like the other label strings.
			answerLabelText = (String) configUIHT.get(DatabaseQueryShellPanel.class.getName() + "-AnswerLabelText");		
		}
		catch(NumberFormatException e)
		{
			errorLog.severe("Unable to decode valuepair '" + DatabaseQueryShellPanel.class.getName() + "-AnswerLabelText' in language config file.");				
		}
		catch(Exception e)
		{
			errorLog.severe("Unable to get variable '" + DatabaseQueryShellPanel.class.getName() + "-AnswerLabelText' in language config file.");						
		}
		// Fallback caption placed above the answer area.
		if(answerLabelText == null ||
			answerLabelText.length() == 0 ||
			answerLabelText.equalsIgnoreCase("null"))
		{
			answerLabelText = "Query Input";
		}
	}
	/**
	 * Read-only output; text reaches it only through addTextToAnswerWindow, and its clear button
	 * empties it.
	 */
	private JTextArea answerTextArea;
	/**
	 * Writes the answer text to a file picked in a chooser; answers carry no changed flag, so
	 * close() never asks about them.
	 */
	private JButton answerSaveButton;
	// The text in the save button to save the answer
	private String answerSaveButtonText = "";
	
	// The text in the save button to save the answer
	private void parseAnswerSaveButtonText(Hashtable configUIHT)
	{
		try
		{			
			// Read and defaulted like the other button captions.
			answerSaveButtonText = (String) configUIHT.get(DatabaseQueryShellPanel.class.getName() + "-AnswerSaveButtonText");		
		}
		catch(NumberFormatException e)
		{
			errorLog.severe("Unable to decode valuepair '" + DatabaseQueryShellPanel.class.getName() + "-AnswerSaveButtonText' in language config file.");				
		}
		catch(Exception e)
		{
			errorLog.severe("Unable to get variable '" + DatabaseQueryShellPanel.class.getName() + "-AnswerSaveButtonText' in language config file.");						
		}
		// Fallback caption of the answer save button.
		if(answerSaveButtonText == null ||
			answerSaveButtonText.length() == 0 ||
			answerSaveButtonText.equalsIgnoreCase("null"))
		{
			answerSaveButtonText = "Save";
		}
	}

	/**
	 * Empties the answer area without asking and without touching any saved file.
	 */
	private JButton answerClearButton;
	// The text in the clear button to clear the answer
	private String answerClearButtonText = "";
	
	// The text in the clear button to clear the answer
	private void parseAnswerClearButtonText(Hashtable configUIHT)
	{
		try
		{			
			// Read and defaulted like the other button captions.
			answerClearButtonText = (String) configUIHT.get(DatabaseQueryShellPanel.class.getName() + "-AnswerClearButtonText");		
		}
		catch(NumberFormatException e)
		{
			errorLog.severe("Unable to decode valuepair '" + DatabaseQueryShellPanel.class.getName() + "-AnswerClearButtonText' in language config file.");				
		}
		catch(Exception e)
		{
			errorLog.severe("Unable to get variable '" + DatabaseQueryShellPanel.class.getName() + "-AnswerClearButtonText' in language config file.");						
		}
		// Fallback caption of the answer clear button.
		if(answerClearButtonText == null ||
			answerClearButtonText.length() == 0 ||
			answerClearButtonText.equalsIgnoreCase("null"))
		{
			answerClearButtonText = "Clear";
		}
	}

	private JButton answerCopyButton;
	// The text in the copy button to copy the answer
	private String answerCopyButtonText = "";
	
	// The text in the copy button to copy the answer
	private void parseAnswerCopyButtonText(Hashtable configUIHT)
	{
		try
		{			
			// Read and defaulted like the other button captions.
			answerCopyButtonText = (String) configUIHT.get(DatabaseQueryShellPanel.class.getName() + "-AnswerCopyButtonText");		
		}
		catch(NumberFormatException e)
		{
			errorLog.severe("Unable to decode valuepair '" + DatabaseQueryShellPanel.class.getName() + "-AnswerCopyButtonText' in language config file.");				
		}
		catch(Exception e)
		{
			errorLog.severe("Unable to get variable '" + DatabaseQueryShellPanel.class.getName() + "-AnswerCopyButtonText' in language config file.");						
		}
		// Fallback caption of the answer copy button.
		if(answerCopyButtonText == null ||
			answerCopyButtonText.length() == 0 ||
			answerCopyButtonText.equalsIgnoreCase("null"))
		{
			answerCopyButtonText = "Copy";
		}
	}

	// The title of the notepad not saved dialog
	private String notepadNotSavedDialogTitle = "";
	
	// The title of the notepad not saved dialog
	private void parseNotepadNotSavedDialogTitle(Hashtable configUIHT)
	{
		try
		{			
			// Read and defaulted like the other dialog strings.
			notepadNotSavedDialogTitle = (String) configUIHT.get(DatabaseQueryShellPanel.class.getName() + "-NotepadNotSavedDialogTitle");		
		}
		catch(NumberFormatException e)
		{
			errorLog.severe("Unable to decode valuepair '" + DatabaseQueryShellPanel.class.getName() + "-NotepadNotSavedDialogTitle' in language config file.");				
		}
		catch(Exception e)
		{
			errorLog.severe("Unable to get variable '" + DatabaseQueryShellPanel.class.getName() + "-NotepadNotSavedDialogTitle' in language config file.");						
		}
		// Fallback title of the unsaved-notepad question in close().
		if(notepadNotSavedDialogTitle == null ||
			notepadNotSavedDialogTitle.length() == 0 ||
			notepadNotSavedDialogTitle.equalsIgnoreCase("null"))
		{
			notepadNotSavedDialogTitle = "Notepad not saved!";
		}
	}

	// The message of the notepad not saved dialog
	private String notepadNotSavedDialogText = "";
	
	// The message of the notepad not saved dialog
	private void parseNotepadNotSavedDialogText(Hashtable configUIHT)
	{
		try
		{			
			// Config files hold this message on one line, so line breaks are written as escape
			// pairs and converted below.
			notepadNotSavedDialogText = (String) configUIHT.get(DatabaseQueryShellPanel.class.getName() + "-NotepadNotSavedDialogText");		
		}
		catch(NumberFormatException e)
		{
			errorLog.severe("Unable to decode valuepair '" + DatabaseQueryShellPanel.class.getName() + "-NotepadNotSavedDialogText' in language config file.");				
		}
		catch(Exception e)
		{
			errorLog.severe("Unable to get variable '" + DatabaseQueryShellPanel.class.getName() + "-NotepadNotSavedDialogText' in language config file.");						
		}
		// The fallback already contains a real newline and no escape pairs, so the loops below
		// leave it unchanged.
		if(notepadNotSavedDialogText == null ||
			notepadNotSavedDialogText.length() == 0 ||
			notepadNotSavedDialogText.equalsIgnoreCase("null"))
		{
			notepadNotSavedDialogText = "The text in notepad are not saved,\n do you want to save the text?";
		}
		
		// Replace the escaped sequences \n, \r and \t with the real control characters
		int i;
		// Each loop rescans from the start and replaces one two-character pair per pass. Example:
		// the stored text A, backslash, n, B has the pair at index 1, so substring(0, 1) "A", char
		// 10 and substring(3) "B" give A, newline, B. The inserted control characters can never
		// form a new pair, so every loop ends.
		while(notepadNotSavedDialogText.indexOf("\\n") >= 0)
		{
			i = notepadNotSavedDialogText.indexOf("\\n");
			
			notepadNotSavedDialogText = notepadNotSavedDialogText.substring(0, i) + (char) 10 + notepadNotSavedDialogText.substring(i + 2, notepadNotSavedDialogText.length());
		}
		// Same replacement for backslash-r, producing a carriage return (char 13); it runs after
		// the newline pass, so the order of escapes in the text does not matter.
		while(notepadNotSavedDialogText.indexOf("\\r") >= 0)
		{
			i = notepadNotSavedDialogText.indexOf("\\r");
			
			notepadNotSavedDialogText = notepadNotSavedDialogText.substring(0, i) + (char) 13 + notepadNotSavedDialogText.substring(i + 2, notepadNotSavedDialogText.length());
		}
		// Same replacement for backslash-t, producing a tab (char 9).
		while(notepadNotSavedDialogText.indexOf("\\t") >= 0)
		{
			i = notepadNotSavedDialogText.indexOf("\\t");
			
			notepadNotSavedDialogText = notepadNotSavedDialogText.substring(0, i) + (char) 9 + notepadNotSavedDialogText.substring(i + 2, notepadNotSavedDialogText.length());
		}		
	}

	/**
	 * Kept as a field, unlike the other scroll panes, so addTextToAnswerWindow can move its scroll
	 * bars after each append.
	 */
	private JScrollPane answerTextAreaScrollPane;
	/**
	 * Prepares the layout.
	 */
	@Override
	protected void layoutMake()
	{
		try
		{
			// First get some information from the config tables:
			parseAnswerTextAreaBackgroundColor(configUIHT);
			// Colours and dialog texts are parsed before any component needs them; label and
			// button captions are parsed just before each widget is built.
			parseAnswerTextAreaForegroundColor(configUIHT);
			parseQuestionTextAreaBackgroundColor(configUIHT);
			parseQuestionTextAreaForegroundColor(configUIHT);
			parseNoDatabaseConnected(configUIHT);
			parseTextLoadNotePadFile(configUIHT);
			parseTextOnlyTxtFiles(configUIHT);
			parseTextSaveAnswerFile(configUIHT);
			parseTextSaveNotePadFile(configUIHT);
			parseNotepadNotSavedDialogTitle(configUIHT);
			parseNotepadNotSavedDialogText(configUIHT);
			
			// Stores the system clipboard in systemClipboard when access is permitted; a
			// SecurityException is handled inside and does not stop the layout.
			checkSystemClipboardAccess();
			
			// The overall panel border
			Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
			// A lowered bevel drawn in the global highlight and shadow colours, padded by 2 px
			// outside; one compound border instance is shared by the scroll panes and the three
			// sub-panels.
			Border bevelBorder = BorderFactory.createBevelBorder(BevelBorder.LOWERED, globalColorBackgroundHighlight, globalColorBackgroundShadow);
			CompoundBorder compoundBorder = BorderFactory.createCompoundBorder(emptyBorder, bevelBorder);
			
			// Upper part of the panel
			// ***********************
			// ***********************
			// ***********************
			// Make the database handling panel
			
			// Database connected
			parseDatabaseNameLabelText(configUIHT);
			
			// Add the database label
			databaseNameLabel = new JLabel(databaseNameLabelText + " = " + databaseMgr.getDatabaseName());
			// The initial text uses the raw database name even when it is empty; layoutUpdate
			// swaps in the not-connected text on the first paint.
			databaseNameLabel.setBackground(globalColorBackground);
			databaseNameLabel.setForeground(globalColorForeground);
			databaseNameLabel.setFont(globalFont);
			
			parseHeadLabel1Text(configUIHT);

			headLabel1 = new JLabel(headLabel1Text);
			headLabel1.setBackground(globalColorBackground);
			headLabel1.setFont(globalFont);

			parseHeadLabel2Text(configUIHT);

			headLabel2 = new JLabel(headLabel2Text);
			headLabel2.setBackground(globalColorBackground);
			headLabel2.setFont(globalFont);

			// Header column: database label, a 10 px gap, then the second head label.
			JPanel headLabelPanel = new JPanel();
			headLabelPanel.setLayout(new BoxLayout(headLabelPanel, BoxLayout.Y_AXIS));
			headLabelPanel.setBackground(globalColorBackground);
			headLabelPanel.add(databaseNameLabel);
			headLabelPanel.add(Box.createRigidArea(new Dimension(0, 10)));
			headLabelPanel.add(headLabel2);

			JPanel headLabelPanelX = new JPanel();
			// Indents the header column 10 px from the left, and the trailing glue keeps it
			// left-aligned as the panel widens.
			headLabelPanelX.setLayout(new BoxLayout(headLabelPanelX, BoxLayout.X_AXIS));
			headLabelPanelX.setBackground(globalColorBackground);
			headLabelPanelX.add(Box.createRigidArea(new Dimension(10, 0)));
			headLabelPanelX.add(headLabelPanel);
			headLabelPanelX.add(Box.createHorizontalGlue());
	
			// Info panels holding only spacing
			JPanel infoLabelPanel = new JPanel();
			// Two 15 px rigid areas give this column a fixed height of 30 px.
			infoLabelPanel.setLayout(new BoxLayout(infoLabelPanel, BoxLayout.Y_AXIS));
			infoLabelPanel.setBackground(globalColorBackground);
			infoLabelPanel.add(Box.createRigidArea(new Dimension(0, 15)));
			infoLabelPanel.add(Box.createRigidArea(new Dimension(0, 15)));
			
			JPanel infoTextFieldPanel = new JPanel();
			// Two 10 px rigid areas give this column a fixed height of 20 px.
			infoTextFieldPanel.setLayout(new BoxLayout(infoTextFieldPanel, BoxLayout.Y_AXIS));
			infoTextFieldPanel.setBackground(globalColorBackground);
			infoTextFieldPanel.add(Box.createRigidArea(new Dimension(0, 10)));
			infoTextFieldPanel.add(Box.createRigidArea(new Dimension(0, 10)));
			
			JPanel infoPanel = new JPanel();
			// Spacing row: 25 px, the 30 px column, 10 px, the 20 px column, 25 px, for a minimum
			// width of 60 px.
			infoPanel.setLayout(new BoxLayout(infoPanel, BoxLayout.X_AXIS));
			infoPanel.setBackground(globalColorBackground);
			infoPanel.add(Box.createRigidArea(new Dimension(25, 0)));
			infoPanel.add(infoLabelPanel);
			infoPanel.add(Box.createRigidArea(new Dimension(10, 0)));
			infoPanel.add(infoTextFieldPanel);
			infoPanel.add(Box.createRigidArea(new Dimension(25, 0)));

			// Create the scrolling answer text
			parseAnswerLabelText(configUIHT);
	
			// Add the answer label
			JLabel answerLabel = new JLabel(answerLabelText);
			answerLabel.setBackground(globalColorBackground);
			answerLabel.setForeground(globalColorForeground);
			answerLabel.setFont(globalFont);
			// Padding of 3 px on three sides and 7 px on the left lines the caption up with the
			// bevelled text area below it.
			answerLabel.setBorder(BorderFactory.createEmptyBorder(3, 7, 3, 3));
			
			// Create the scrolling answer text area
			answerTextArea = new JTextArea();
			// If the colour failed to decode, this is null and the area takes its parent's
			// background.
			answerTextArea.setBackground(answerTextAreaBackgroundColor);
			answerTextArea.setForeground(answerTextAreaForegroundColor);
			// Drag support lets users drag selected answer text out even though the area cannot be
			// edited.
			answerTextArea.setDragEnabled(true);
			answerTextArea.setFont(globalFont);
			// Read-only, so only addTextToAnswerWindow and the clear button change its content.
			answerTextArea.setEditable(false);
			answerTextArea.setVisible(true);
			answerTextArea.setText("");

			// Add the scrolling answer text area
			answerTextAreaScrollPane = new JScrollPane(answerTextArea);
			// Both scroll bars are always shown, so the area's size does not jump when output
			// first overflows.
			answerTextAreaScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			answerTextAreaScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
			answerTextAreaScrollPane.setBackground(globalColorBackground);
			answerTextAreaScrollPane.setForeground(globalColorForeground);
			// The viewport is painted with the answer background so the empty space below short
			// output matches the text area.
			answerTextAreaScrollPane.getViewport().setBackground(answerTextAreaBackgroundColor);
			answerTextAreaScrollPane.setBorder(compoundBorder);
	
			parseAnswerClearButtonText(configUIHT);
			
			// Add the clear button
			answerClearButton = new JButton(answerClearButtonText);
			answerClearButton.setBackground(globalColorBackground);
			answerClearButton.setForeground(globalColorForeground);
			answerClearButton.setFont(globalFont);
			answerClearButton.setSize(answerClearButton.getPreferredSize().width, answerClearButton.getPreferredSize().height);
			// Every button reports to this panel's actionPerformed, which tells them apart by
			// event source.
			answerClearButton.addActionListener(this);
			answerClearButton.setEnabled(true);
			answerClearButton.setAlignmentX(Component.LEFT_ALIGNMENT);
	
			parseAnswerCopyButtonText(configUIHT);
			
			// Add the copy button
			answerCopyButton = new JButton(answerCopyButtonText);
			answerCopyButton.setBackground(globalColorBackground);
			answerCopyButton.setForeground(globalColorForeground);
			answerCopyButton.setFont(globalFont);
			answerCopyButton.setSize(answerCopyButton.getPreferredSize().width, answerCopyButton.getPreferredSize().height);
			answerCopyButton.addActionListener(this);
			answerCopyButton.setEnabled(true);
			answerCopyButton.setAlignmentX(Component.LEFT_ALIGNMENT);
			
			parseAnswerSaveButtonText(configUIHT);
			
			// Add the save button
			answerSaveButton = new JButton(answerSaveButtonText);
			answerSaveButton.setBackground(globalColorBackground);
			answerSaveButton.setForeground(globalColorForeground);
			answerSaveButton.setFont(globalFont);
			answerSaveButton.setSize(answerSaveButton.getPreferredSize().width, answerSaveButton.getPreferredSize().height);
			answerSaveButton.addActionListener(this);
			answerSaveButton.setEnabled(true);
			answerSaveButton.setAlignmentX(Component.LEFT_ALIGNMENT);
			
			JPanel answerButtonPanel = new JPanel();
			// Save sits at the left edge and the glue pushes clear to the right edge.
			answerButtonPanel.setLayout(new BoxLayout(answerButtonPanel, BoxLayout.X_AXIS));
			answerButtonPanel.setBackground(globalColorBackground);
			answerButtonPanel.setForeground(globalColorForeground);
			answerButtonPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
			answerButtonPanel.add(answerSaveButton);
			answerButtonPanel.add(Box.createHorizontalGlue());
			answerButtonPanel.add(answerClearButton);

			JPanel answerPanel = new JPanel();
			// BorderLayout gives the caption the top, the scroll pane all remaining space, and the
			// buttons the bottom strip.
			answerPanel.setLayout(new BorderLayout());
			answerPanel.setBackground(globalColorBackground);
			answerPanel.setForeground(globalColorForeground);
			answerPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
			answerPanel.setBorder(compoundBorder);
			answerPanel.add(answerLabel, BorderLayout.NORTH);
			answerPanel.add(answerTextAreaScrollPane, BorderLayout.CENTER);
			answerPanel.add(answerButtonPanel, BorderLayout.SOUTH);
	
			
			// Create the question input text
			parseQuestionLabelText(configUIHT);
	
			// Add the question label
			JLabel questionLabel = new JLabel(questionLabelText);
			questionLabel.setBackground(globalColorBackground);
			questionLabel.setForeground(globalColorForeground);
			questionLabel.setFont(globalFont);
			// Same caption padding as the answer label.
			questionLabel.setBorder(BorderFactory.createEmptyBorder(3, 7, 3, 3));
			
			// Create the question input text area
			questionTextArea = new JTextArea();
			questionTextArea.setBackground(questionTextAreaBackgroundColor);
			questionTextArea.setForeground(questionTextAreaForegroundColor);
			// The caret takes the text colour so it stays visible on a custom question background.
			questionTextArea.setCaretColor(questionTextAreaForegroundColor);
			questionTextArea.setFont(globalFont);
			questionTextArea.setDragEnabled(true);
			questionTextArea.setEnabled(true);
			questionTextArea.setEditable(true);
			questionTextArea.setVisible(true);
			questionTextArea.setText("");

			// Add the question input text area
			JScrollPane questionTextAreaScrollPane = new JScrollPane(questionTextArea);
			// As with the answer area, both scroll bars are always visible.
			questionTextAreaScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			questionTextAreaScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
			questionTextAreaScrollPane.setBackground(globalColorBackground);
			questionTextAreaScrollPane.setForeground(globalColorForeground);
			questionTextAreaScrollPane.setBorder(compoundBorder);
	
			// Create the clear button
			questionClearButton = new JButton(globalTextButtonClear);
			questionClearButton.setBackground(globalColorBackground);
			questionClearButton.setForeground(globalColorForeground);
			questionClearButton.setFont(globalFont);
			questionClearButton.setSize(questionClearButton.getPreferredSize().width, questionClearButton.getPreferredSize().height);
			// Its branch in actionPerformed empties the question area.
			questionClearButton.addActionListener(this);
			questionClearButton.setEnabled(true);
			questionClearButton.setAlignmentX(Component.LEFT_ALIGNMENT);

			// Create the copy button
			questionCopyButton = new JButton(globalTextButtonCopy);
			questionCopyButton.setBackground(globalColorBackground);
			questionCopyButton.setForeground(globalColorForeground);
			questionCopyButton.setFont(globalFont);
			questionCopyButton.setSize(questionCopyButton.getPreferredSize().width, questionCopyButton.getPreferredSize().height);
			questionCopyButton.addActionListener(this);
			questionCopyButton.setEnabled(true);
			questionCopyButton.setAlignmentX(Component.LEFT_ALIGNMENT);
			
			parseQuestionSendButtonText(configUIHT);
			
			// Create the send button
			questionSendButton = new JButton(questionSendButtonText);
			questionSendButton.setBackground(globalColorBackground);
			questionSendButton.setForeground(globalColorForeground);
			questionSendButton.setFont(globalFont);
			questionSendButton.setSize(questionSendButton.getPreferredSize().width, questionSendButton.getPreferredSize().height);
			questionSendButton.addActionListener(this);
			questionSendButton.setEnabled(true);
			questionSendButton.setAlignmentX(Component.LEFT_ALIGNMENT);
			
			JPanel questionButtonPanel = new JPanel();
			// Send sits at the left edge and clear at the right edge.
			questionButtonPanel.setLayout(new BoxLayout(questionButtonPanel, BoxLayout.X_AXIS));
			questionButtonPanel.setBackground(globalColorBackground);
			questionButtonPanel.setForeground(globalColorForeground);
			questionButtonPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
			questionButtonPanel.add(questionSendButton);
			questionButtonPanel.add(Box.createHorizontalGlue());
			questionButtonPanel.add(questionClearButton);

			JPanel questionPanel = new JPanel();
			// Same north/center/south arrangement as the answer panel.
			questionPanel.setLayout(new BorderLayout());
			questionPanel.setBackground(globalColorBackground);
			questionPanel.setForeground(globalColorForeground);
			questionPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
			questionPanel.setBorder(compoundBorder);
			questionPanel.add(questionLabel, BorderLayout.NORTH);
			questionPanel.add(questionTextAreaScrollPane, BorderLayout.CENTER);
			questionPanel.add(questionButtonPanel, BorderLayout.SOUTH);
	
			
			// Create the notepad text
			
			parseNotepadLabelText(configUIHT);
			
			// Add the notepad label
			JLabel notepadLabel = new JLabel(notepadLabelText);
			notepadLabel.setBackground(globalColorBackground);
			notepadLabel.setForeground(globalColorForeground);
			notepadLabel.setFont(globalFont);
			// Same caption padding as the other two panels.
			notepadLabel.setBorder(BorderFactory.createEmptyBorder(3, 7, 3, 3));
			
			// Create the notepad text area
			notepadTextArea = new JEditorPane();
			// The notepad uses the global text-field colours rather than the configured question
			// or answer colours.
			notepadTextArea.setBackground(globalColorTextFieldBackground);
			notepadTextArea.setForeground(globalColorTextFieldForeground);
			notepadTextArea.setFont(globalFont);
			notepadTextArea.setDragEnabled(true);
			notepadTextArea.setEnabled(true);
			notepadTextArea.setEditable(true);
			notepadTextArea.setVisible(true);
			// The listener is attached before the first setText and before notepadLoad, so loading
			// fires change events; notepadLoad resets the flag after its setText returns, leaving
			// a freshly loaded notepad counted as saved.
			notepadTextArea.getDocument().addDocumentListener(this);
			notepadTextArea.setText("");

			// Add the notepad text area
			JScrollPane notepadTextAreaScrollPane = new JScrollPane(notepadTextArea);
			// Scroll bars always shown, matching the other two text areas.
			notepadTextAreaScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			notepadTextAreaScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
			notepadTextAreaScrollPane.setBackground(globalColorBackground);
			notepadTextAreaScrollPane.setBorder(compoundBorder);
	
			
			parseNotepadClearButtonText(configUIHT);
			
			// Create the clear button
			notepadClearButton = new JButton(notepadClearButtonText);
			// Clear keeps its own configured caption rather than the global clear text used by the
			// question panel.
			notepadClearButton.setBackground(globalColorBackground);
			notepadClearButton.setForeground(globalColorForeground);
			notepadClearButton.setFont(globalFont);
			notepadClearButton.setSize(notepadClearButton.getPreferredSize().width, notepadClearButton.getPreferredSize().height);
			notepadClearButton.addActionListener(this);
			notepadClearButton.setEnabled(true);
			notepadClearButton.setAlignmentX(Component.LEFT_ALIGNMENT);

			parseNotepadLoadButtonText(configUIHT);
			
			// Create the load button
			notepadLoadButton = new JButton(notepadLoadButtonText);
			notepadLoadButton.setBackground(globalColorBackground);
			notepadLoadButton.setForeground(globalColorForeground);
			notepadLoadButton.setFont(globalFont);
			notepadLoadButton.setSize(notepadLoadButton.getPreferredSize().width, notepadLoadButton.getPreferredSize().height);
			notepadLoadButton.addActionListener(this);
			notepadLoadButton.setEnabled(true);
			notepadLoadButton.setAlignmentX(Component.LEFT_ALIGNMENT);
			
			parseNotepadSaveButtonText(configUIHT);
			
			// Create the save button
			notepadSaveButton = new JButton(notepadSaveButtonText);
			notepadSaveButton.setBackground(globalColorBackground);
			notepadSaveButton.setForeground(globalColorForeground);
			notepadSaveButton.setFont(globalFont);
			notepadSaveButton.setSize(notepadSaveButton.getPreferredSize().width, notepadSaveButton.getPreferredSize().height);
			notepadSaveButton.addActionListener(this);
			notepadSaveButton.setEnabled(true);
			notepadSaveButton.setAlignmentX(Component.LEFT_ALIGNMENT);
			
			JPanel notepadButtonPanel = new JPanel();
			// Load and save sit together at the left, and the glue pushes clear to the right edge.
			notepadButtonPanel.setLayout(new BoxLayout(notepadButtonPanel, BoxLayout.X_AXIS));
			notepadButtonPanel.setBackground(globalColorBackground);
			notepadButtonPanel.setForeground(globalColorForeground);
			notepadButtonPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
			notepadButtonPanel.add(notepadLoadButton);
			notepadButtonPanel.add(notepadSaveButton);
			notepadButtonPanel.add(Box.createHorizontalGlue());
			notepadButtonPanel.add(notepadClearButton);

			JPanel notepadPanel = new JPanel();
			// Same north/center/south arrangement as the other two panels.
			notepadPanel.setLayout(new BorderLayout());
			notepadPanel.setBackground(globalColorBackground);
			notepadPanel.setForeground(globalColorForeground);
			notepadPanel.setBorder(compoundBorder);
			notepadPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
			notepadPanel.add(notepadLabel, BorderLayout.NORTH);
			notepadPanel.add(notepadTextAreaScrollPane, BorderLayout.CENTER);
			notepadPanel.add(notepadButtonPanel, BorderLayout.SOUTH);


			// Get the notepad file name and load it
			parseNotepadFilePathAndName(configDBHT);
			// Loads at once; a failed read is only logged and leaves the notepad empty, but the
			// path is still remembered for the choosers.
			notepadLoad(notepadFilePathAndName);
			
			
			// Makes the split panes
			// *********************
			// *********************
			// *********************

			JSplitPane splitPaneY = new JSplitPane(JSplitPane.VERTICAL_SPLIT, answerPanel, questionPanel);
			splitPaneY.setOneTouchExpandable(true);
			splitPaneY.setBackground(globalColorBackground);
			splitPaneY.setDividerSize(7);
			// A resize weight of 0.75 gives the top 75% of any extra height; if the window grows
			// by 200 px, the answer area gains 150 px and the question area 50 px.
			splitPaneY.setResizeWeight(0.75);
	
			// Outer split: the answer/question column on the left and the notepad on the right.
			JSplitPane splitPaneX = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, splitPaneY, notepadPanel);
			splitPaneX.setOneTouchExpandable(true);
			splitPaneX.setBackground(globalColorBackground);
			splitPaneX.setDividerSize(7);
			// A resize weight of 0.6 splits extra width 60/40; 100 px more width gives the left
			// column 60 px and the notepad 40 px.
			splitPaneX.setResizeWeight(0.6);
			
			// Finally add the panels (border layout)
			// **************************************
			// **************************************
			// **************************************
			this.setBackground(globalColorBackground);
			// Set the default font
			this.setFont(globalFont);
			// A 5 px margin around the whole panel.
			this.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			this.setLayout(new BorderLayout());
			// Header across the top, split panes filling the rest.
			this.add(headLabelPanelX, BorderLayout.NORTH);
			this.add(splitPaneX, BorderLayout.CENTER);
		}
		catch (Exception e)
		{
			// Any exception skips the remaining steps, so components built after the failure point
			// stay null and the split panes may never be added; the error is only logged.
			errorLog.severe("Error : " + e.toString());
		}
	}

	/**
	 * Updates the database name label.
	 */
	private void layoutUpdate()
	{
		// Relies on getDatabaseName returning a non-null string; an empty name selects the
		// not-connected text.
		if(databaseMgr.getDatabaseName().length() > 0)
		{
			// The same label and separator format as in layoutMake, so the text only changes when
			// the name does.
			databaseNameLabel.setText(databaseNameLabelText + " = " + databaseMgr.getDatabaseName());
		}
		else
		{
			// Example with defaults: "Database = --- No Database Connected ---".
			databaseNameLabel.setText(databaseNameLabelText + " = " + noDatabaseConnected);
		}

		// Validate the layout
		validate();

		// Invalidate the layout
		invalidate();
	}

	/**
	 * Paints the component on screen.
	 * 
	 * @param g a graphics object.
	 */
	@Override
	public void paintComponent(Graphics g)
	{
		// The panel's own background is painted before the label is refreshed.
		super.paintComponent(g);
		// Runs on every paint, so the header follows the database connection without any listener;
		// the new text appears when the label itself next paints.
		layoutUpdate();
	}

	// ***********************************
	// ***********************************
	// ***********************************
	// Public methods
	/**
	 * Adds text to the answer window.
	 * 
	 * @param text a string with the text to add to the answer window.
	 */
	public void addTextToAnswerWindow(String text)
	{
		// JTextArea.append adds no line break, so callers supply their own separators between
		// results.
		answerTextArea.append(text);

		// Set all the scroll bars in the answer window!
		answerTextAreaScrollPane.getVerticalScrollBar().setValue(answerTextAreaScrollPane.getVerticalScrollBar().getMaximum());			
		// The vertical bar jumps to its maximum to show the newest lines, and the horizontal bar
		// returns to its minimum so each result is read from the left margin.
		answerTextAreaScrollPane.getHorizontalScrollBar().setValue(answerTextAreaScrollPane.getHorizontalScrollBar().getMinimum());
	}
	
	// *************************
	// *************************
	// *************************
	// *  Notepad funtions!    *
	// *************************
	// *************************
	/**
	 * True if the notepad text has changed since it was last loaded or saved.
	 */
	private boolean isNotepadChangedAfterItWasSaved = false;

	/**
	 * The file path and name of the notepad file.
	 */
	private String notepadFilePathAndName;
	
	// The name of the answer file
	private String answerFilePathAndName;

	// Parse the name of the Notepad file path and name
	private void parseNotepadFilePathAndName(Hashtable configHT)
	{
		try
		{
			// The key has no class-name prefix and is read from whatever table is passed;
			// layoutMake passes configDBHT.
			notepadFilePathAndName = (String) configHT.get("NotepadFilePathAndName");
		}
		catch(NumberFormatException e)
		{
			errorLog.severe("Unable to decode valuepair 'NotepadFilePathAndName' in language config file.");				
		}
		catch(Exception e)
		{
			errorLog.severe("Unable to get variable 'NotepadFilePathAndName' in language config file.");						
		}
		// The fallback dbnotes.txt is relative; the choosers resolve it against the current
		// absolute path before opening.
		if(notepadFilePathAndName == null ||
			notepadFilePathAndName.length() == 0 ||
			notepadFilePathAndName.equalsIgnoreCase("null"))
		{
			notepadFilePathAndName = "dbnotes.txt";
		}
	}
	
	/**
	 * Loads a text file into notepad.
	 */
	private void notepadLoad(String filePathAndName)
	{
		// The path is recorded before reading, so even a failed load leaves later choosers and the
		// close prompt starting at this file.
		notepadFilePathAndName = filePathAndName;
		try
		{
			// setText fires document events that set the changed flag; if loadTextFile throws, the
			// old text and flag are left untouched.
			notepadTextArea.setText(fileTools.loadTextFile(filePathAndName, null));
			// Cleared after setText so the events it just fired do not leave the loaded text
			// marked as changed.
			isNotepadChangedAfterItWasSaved = false;
		}
		catch (Exception e)
		{
			errorLog.severe("Error : " + e.toString());
		}
	}
	
	/**
	 * Saves a text file from notepad.
	 */
	private void notepadSave(String filePathAndName)
	{
		// Recorded first, so later saves and the close prompt default to this path even if the
		// write fails.
		notepadFilePathAndName = filePathAndName;
		try
		{
			fileTools.saveTextFile(notepadTextArea.getText(), filePathAndName, null);
			// Cleared only after the write returns normally; this is what ends the save loop in
			// close().
			isNotepadChangedAfterItWasSaved = false;			
		}
		catch (Exception e)
		{
			errorLog.severe("Error : " + e.toString());
			// The user sees the exception text in a dialog titled with the save chooser text; the
			// changed flag stays set.
			JOptionPane.showMessageDialog(analysisFrame, e.toString(), textSaveNotePadFile, JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Selects a text file by a file chooser and loads it into notepad.
	 */
	private void notepadLoadSelect(String filePathAndName)
	{
		try
		{
			// Relative names are resolved against the current directory, so dbnotes.txt becomes
			// that directory plus dbnotes.txt; if the helper throws, the original name is used as
			// is.
			filePathAndName = fileTools.createAbsolutePath(fileTools.getCurrentAbsolutePath(), filePathAndName, null);
		}
		catch(Exception e)
		{}

		// Split into directory and name so the chooser opens in that folder with the file
		// preselected.
		String directory = fileTools.removeFilefromPathString(filePathAndName);
		String file = fileTools.getFilefromPathString(filePathAndName);
		
		String selectedFile = "";
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setDialogTitle(textLoadNotePadFile);
		
		try
		{
			// A directory or name the chooser rejects is ignored, and the chooser keeps its
			// default location.
			fileChooser.setCurrentDirectory(new File(directory));
			fileChooser.setSelectedFile(new File(file));
		}
		catch(Exception e)
		{}
		
		fileChooser.setApproveButtonText(globalTextButtonLoad);
		fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
		fileChooser.setMultiSelectionEnabled(false);
		// Only single, plain files can be chosen, never directories.
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setApproveButtonToolTipText(textLoadNotePadFile);

		FileFilterExtension fileFilter = new FileFilterExtension();
		// The extension is listed in three casings for the filter.
		String[] extensions = {"txt", "Txt", "TXT"};
		fileFilter.setExtensions(extensions);
		fileFilter.setDescription(textOnlyTxtFiles);

		fileChooser.setFileFilter(fileFilter);
		
		// Modal; blocks until the user approves or cancels.
		int returnVal = fileChooser.showOpenDialog(analysisFrame);
		
		// Only an approved choice with a file loads; cancelling leaves the notepad and its path
		// untouched.
		if(returnVal == JFileChooser.APPROVE_OPTION && fileChooser.getSelectedFile() != null)
		{
			try
			{
				// notepadLoad also makes the chosen absolute path the new remembered notepad path.
				notepadLoad(fileChooser.getSelectedFile().getAbsolutePath());
			}
			catch(Exception e)
			{}
		}
	}

	/**
	 * Selects a file by a file chooser and saves notepad into it.
	 */
	private void notepadSaveSelect(String filePathAndName)
	{

		try
		{
			// Same relative-path resolution as the load chooser; a failure keeps the name
			// unchanged.
			filePathAndName = fileTools.createAbsolutePath(fileTools.getCurrentAbsolutePath(), filePathAndName, null);
		}
		catch(Exception e)
		{}

		// Directory and name preselect the current notepad file in the chooser.
		String directory = fileTools.removeFilefromPathString(filePathAndName);
		String file = fileTools.getFilefromPathString(filePathAndName);
		
		String selectedFile = "";
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setDialogTitle(textSaveNotePadFile);
		try
		{
			// Invalid locations are ignored, leaving the chooser at its default directory.
			fileChooser.setCurrentDirectory(new File(directory));
			fileChooser.setSelectedFile(new File(file));
		}
		catch(Exception e)
		{}
		// The chooser is shown through showOpenDialog below, with its approve button relabelled
		// with the global save text.
		fileChooser.setApproveButtonText(globalTextButtonSave);
		fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
		fileChooser.setMultiSelectionEnabled(false);
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setApproveButtonToolTipText(textSaveNotePadFile);

		FileFilterExtension fileFilter = new FileFilterExtension();
		// Same three-casing txt filter as the load chooser.
		String[] extensions = {"txt", "Txt", "TXT"};
		fileFilter.setExtensions(extensions);
		fileFilter.setDescription(textOnlyTxtFiles);

		fileChooser.setFileFilter(fileFilter);
		
		// Modal; close() and actionPerformed wait here until the user answers.
		int returnVal = fileChooser.showOpenDialog(analysisFrame);
		
		// Cancelling leaves the changed flag set, which is what keeps the close() loop asking.
		if(returnVal == JFileChooser.APPROVE_OPTION && fileChooser.getSelectedFile() != null)
		{
			try
			{
				// notepadSave records the new path and clears the flag only when the write
				// succeeds.
				notepadSave(fileChooser.getSelectedFile().getAbsolutePath());
			}
			catch(Exception e)
			{}
		}
	}
	
	// *************************
	// *************************
	// *************************
	// *  Answer window funtions!    *
	// *************************
	// *************************
	/**
	 * Saves the contents in the answer window into a selected answer file.
	 */
	private void answerSave(String filePathAndName)
	{
		// Remembered so the next answer chooser opens at this file.
		answerFilePathAndName = filePathAndName;
		try
		{
			// The whole answer text is written at once; a failure is only logged, with no dialog,
			// unlike notepadSave.
			fileTools.saveTextFile(answerTextArea.getText(), filePathAndName, null);
		}
		catch (Exception e)
		{
			errorLog.severe("Error : " + e.toString());
		}
	}
	
	/**
	 * Selects a answer file to save to.
	 */
	private void answerSaveSelect(String filePathAndName)
	{

		try
		{
			// Before the first answer save the remembered answer path is still null; any exception
			// from the helper here is ignored.
			filePathAndName = fileTools.createAbsolutePath(fileTools.getCurrentAbsolutePath(), filePathAndName, null);
		}
		catch(Exception e)
		{}

		// Directory and name preselect the last answer file in the chooser.
		String directory = fileTools.removeFilefromPathString(filePathAndName);
		String file = fileTools.getFilefromPathString(filePathAndName);
		
		String selectedFile = "";
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setDialogTitle(textSaveAnswerFile);
		try
		{
			// Invalid locations are ignored, leaving the chooser at its default directory.
			fileChooser.setCurrentDirectory(new File(directory));
			fileChooser.setSelectedFile(new File(file));
		}
		catch(Exception e)
		{}
		// Approve button labelled with the global save text although the dialog is shown through
		// showOpenDialog.
		fileChooser.setApproveButtonText(globalTextButtonSave);
		fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
		fileChooser.setMultiSelectionEnabled(false);
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setApproveButtonToolTipText(textSaveAnswerFile);

		FileFilterExtension fileFilter = new FileFilterExtension();
		// Same three-casing txt filter as the notepad choosers.
		String[] extensions = {"txt", "Txt", "TXT"};
		fileFilter.setExtensions(extensions);
		fileFilter.setDescription(textOnlyTxtFiles);

		fileChooser.setFileFilter(fileFilter);
		
		int returnVal = fileChooser.showOpenDialog(analysisFrame);
		
		// Cancelling writes nothing and keeps the remembered answer path.
		if(returnVal == JFileChooser.APPROVE_OPTION && fileChooser.getSelectedFile() != null)
		{
			try
			{
				// answerSave records the chosen path before writing.
				answerSave(fileChooser.getSelectedFile().getAbsolutePath());
			}
			catch(Exception e)
			{}
		}
	}
	
	// ************************************
	// ************************************
	// ************************************
	// Event listeners
	public void actionPerformed(ActionEvent e)
	{
		// If send button is pressed, then we send the question
		if(e.getSource().equals(questionSendButton))
		{
			// The whole question text, line breaks included, goes to the database manager
			// unchanged; the question area is not cleared afterwards.
			databaseMgr.requestSendAQuery(questionTextArea.getText());
		}

		// Save the contents in the notepad text field.
		else if(e.getSource().equals(notepadSaveButton))
		{
			// The chooser starts at the current notepad file.
			notepadSaveSelect(notepadFilePathAndName);
		}
		
		// Load a text file into the notepad text field
		else if(e.getSource().equals(notepadLoadButton))
		{
			// The chooser starts at the current notepad file; loading discards unsaved notepad
			// edits without asking.
			notepadLoadSelect(notepadFilePathAndName);
		}

		// Clear the notepad
		else if(e.getSource().equals(notepadClearButton))
		{
			// No confirmation; the removal event marks the notepad as changed, so close() will
			// still offer to save.
			notepadTextArea.setText("");
		}
		
		// Save the contents in the answer window
		else if(e.getSource().equals(answerSaveButton))
		{
			// The chooser starts at the last answer file, or from a null path before the first
			// answer save.
			answerSaveSelect(answerFilePathAndName);
		}
		
		// Clear the answer
		else if(e.getSource().equals(answerClearButton))
		{
			// Empties the output; nothing is written to any file.
			answerTextArea.setText("");
		}

		// Clear the question
		else if(e.getSource().equals(questionClearButton))
		{
			// Empties the input; the notepad and answer areas are not affected.
			questionTextArea.setText("");
		}
	}			
	
	// DocumentListener
	public void insertUpdate(DocumentEvent event)
	{
		// The document check keeps the flag tied to the notepad, the only document this panel
		// registers on.
		if(event.getDocument().equals(notepadTextArea.getDocument()))
		{
			isNotepadChangedAfterItWasSaved = true;
		}
	}
		
	public void removeUpdate(DocumentEvent event)
	{
		// Deletions mark the notepad as changed too, including the clear button's setText("").
		if(event.getDocument().equals(notepadTextArea.getDocument()))
		{
			isNotepadChangedAfterItWasSaved = true;
		}
	}
		
	public void changedUpdate(DocumentEvent event)
	{
		// Attribute-only changes also count as edits for the save prompt.
		if(event.getDocument().equals(notepadTextArea.getDocument()))
		{
			isNotepadChangedAfterItWasSaved = true;
		}
	}
	
	// Clipboard handling
	private Clipboard systemClipboard;

	public void checkSystemClipboardAccess()
	{
		try
		{
			// Normally null, in which case no permission check is made.
			SecurityManager securityManager = System.getSecurityManager();
			
			if (securityManager != null)
			{
				// Throws SecurityException when clipboard access is denied; the catch below then
				// leaves systemClipboard null.
				securityManager.checkSystemClipboardAccess();
			}
			
			// Reached only when access is allowed or no security manager is installed.
			systemClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		}
		catch (SecurityException e)
		{
			// Reported on standard error, not through errorLog, and layoutMake continues.
			System.err.println("Cannot access the system clipboard!!!!!!!!!!!!!!!!!!!!!!!");
		}
	}
}
