/*
 * Configuration-editor node for the server's language settings. It builds a default language
 * document from a schema and a base XML file, then hands the active and default documents to the
 * shared XML editor as JDOM trees. doInit must run first so the loggers and the node text exist;
 * editConfig builds the default on first use, opens the language file named in the main
 * configuration, and decides which file-panel buttons work. Import, export, load-default and save
 * move data between text files, the W3C DOM documents held by the UI environment and the editor's
 * JDOM trees. Each of these stops at its first failing step and shows a localized error.
 */
package com.belsanex.c3fire.server.server.mainConfig;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3tool.config.mainConfig.ui.MainConfigNodeBase;
import com.belsanex.c3tool.config.mainConfig.ui.MainConfigNodeInterface;
import com.belsanex.c3tool.logging.ErrorLogFilter;

import java.awt.Cursor;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.jdom.input.DOMBuilder;
import org.jdom.output.DOMOutputter;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MainConfigNodeC3FireServerLanguage extends MainConfigNodeBase
		implements MainConfigNodeInterface
{

	/**
	 * Every error path reports its load, parse or save failure here, and editConfig casts this
	 * logger's filter to ErrorLogFilter. It stays null until initLoggers runs, and being transient
	 * it is left out of Java serialization.
	 */
	private transient Logger errorLog;
	private transient Logger infoLog;

	/**
	 * Set only by setEnv and read only in editConfig, for the root directory and the code base;
	 * every other method reaches the environment through mainConfigMgr.env instead.
	 */
	private Environment env;

	public MainConfigNodeC3FireServerLanguage()
	{
		super();
	}

	/**
	 * Logger.getLogger returns the same shared instance for a given name, so calling this more
	 * than once is harmless.
	 */
	public void initLoggers()
	{
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}

	/**
	 * Must be called before editConfig, because editConfig reads the root directory and code base
	 * through this field rather than through mainConfigMgr.env.
	 */
	public void setEnv(Environment env)
	{
		this.env = env;
	}

	/**
	 * The node is identified by this ID and placed under the node whose ID getNodeParentID
	 * returns.
	 */
	@Override
	public String getNodeID()
	{
		return "C3FireServerLanguage";
	}

	@Override
	public String getNodeParentID()
	{
		return "C3FireServer";
	}

	@Override
	public void doInit()
	{
		// The loggers are set up first because every later error handler writes to errorLog; the
		// tree label comes from the localized string table, keyed by this class name.
		initLoggers();
		setNodeText(mainConfigMgr
				.env
				.getUIEnv()
				.parseConfigLanguageString(
						"com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerLanguage",
						"SelectorTreeNode"));
	}

	/**
	 * Builds the default language document in guarded steps that run in order: load the schema
	 * text, load the base XML text, then parse. Once error is true the remaining steps are
	 * skipped, so any failure leaves defaultConfigDoc null.
	 */
	public void createDefaultConfig()
	{
		// The wait cursor stays on while the files load and is switched back at the end, after the
		// steps and any error dialogs have finished.
		mainConfigMgr.mainConfigPanel.setCursor(Cursor
				.getPredefinedCursor(Cursor.WAIT_CURSOR));
		boolean error = false;
		String configShemaFilePathAndName = "C3FireServerLanguageConfig.xsd";
		String configDefaultBaseFilePathAndName = "C3FireServerLanguageConfigBase.xml";
		String configSchemaSt = "";
		String configDefaultBaseSt = "";
		Document defaultConfigDoc = null;

		// On failure each step shows a message built from localized pre and post strings, the
		// exception text and the name of the file that could not be read.
		if (!error)
			try
			{
				configSchemaSt = mainConfigMgr.env.getTools().fileTool
						.loadTextFile(configShemaFilePathAndName, null);
			}
			catch (Exception e)
			{
				error = true;
				String messagePre = mainConfigMgr
						.env
						.getUIEnv()
						.parseConfigLanguageString(
								"com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerLanguage",
								"ImportC3FireServerLanguageConfigXMLDocErrorPre");
				String messagePost = mainConfigMgr
						.env
						.getUIEnv()
						.parseConfigLanguageString(
								"com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerLanguage",
								"ImportC3FireServerLanguageConfigXMLDocErrorPost");
				mainConfigMgr.env.getTools().fileTool
						.errorMessageUnableToLoadFile(messagePre, messagePost,
								e.toString(), "configShemaFilePathAndName",
								configShemaFilePathAndName, errorLog,
								mainConfigMgr.env.getUIEnv(),
								mainConfigMgr.mainConfigPanel);
			}

		if (!error)
			try
			{
				configDefaultBaseSt = mainConfigMgr.env.getTools().fileTool
						.loadTextFile(configDefaultBaseFilePathAndName, null);
			}
			catch (Exception e)
			{
				error = true;
				String messagePre = mainConfigMgr
						.env
						.getUIEnv()
						.parseConfigLanguageString(
								"com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerLanguage",
								"ImportC3FireServerLanguageConfigXMLDocErrorPre");
				String messagePost = mainConfigMgr
						.env
						.getUIEnv()
						.parseConfigLanguageString(
								"com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerLanguage",
								"ImportC3FireServerLanguageConfigXMLDocErrorPost");
				mainConfigMgr.env.getTools().fileTool
						.errorMessageUnableToLoadFile(messagePre, messagePost,
								e.toString(), "configDefaultBaseFilePathAndName",
								configDefaultBaseFilePathAndName, errorLog,
								mainConfigMgr.env.getUIEnv(),
								mainConfigMgr.mainConfigPanel);
			}

		if (!error)
			try
			{
				configDefaultBaseSt = mainConfigMgr.env.getTools().fileTool
						.loadTextFile(configDefaultBaseFilePathAndName, null);
			}
			catch (Exception e)
			{
				error = true;
				String messagePre = mainConfigMgr
						.env
						.getUIEnv()
						.parseConfigLanguageString(
								"com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerLanguage",
								"ImportC3FireServerLanguageConfigXMLDocErrorPre");
				String messagePost = mainConfigMgr
						.env
						.getUIEnv()
						.parseConfigLanguageString(
								"com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerLanguage",
								"ImportC3FireServerLanguageConfigXMLDocErrorPost");
				mainConfigMgr.env.getTools().fileTool
				.errorMessageUnableToLoadFile(messagePre, messagePost,
						e.toString(), "configDefaultBaseFilePathAndName",
						configDefaultBaseFilePathAndName, errorLog,
						mainConfigMgr.env.getUIEnv(),
						mainConfigMgr.mainConfigPanel);
			}

		if (!error)
			try
			{
				// The base XML text is parsed together with the schema text into a W3C DOM
				// document; a failure here is reported as a parse error that names the schema
				// file.
				defaultConfigDoc = mainConfigMgr.env.getTools().xmlTool
						.getDocument(configDefaultBaseSt, configSchemaSt);
			}
			catch (Exception e)
			{
				error = true;
				String messagePre = mainConfigMgr
						.env
						.getUIEnv()
						.parseConfigLanguageString(
								"com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerLanguage",
								"ImportC3FireServerLanguageConfigXMLDocErrorPre");
				String messagePost = mainConfigMgr
						.env
						.getUIEnv()
						.parseConfigLanguageString(
								"com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerLanguage",
								"ImportC3FireServerLanguageConfigXMLDocErrorPost");
				mainConfigMgr.env.getTools().fileTool
						.errorMessageUnableToParseFile(messagePre, messagePost,
								e.toString(), "configShemaFilePathAndName",
								configShemaFilePathAndName,
								"configShemaFilePathAndName",
								configShemaFilePathAndName, errorLog,
								mainConfigMgr.env.getUIEnv(),
								mainConfigMgr.mainConfigPanel);
			}

		// Stored even when a step failed. In that case the value is null, and editConfig tries to
		// build the default again on its next call.
		mainConfigMgr.env.getUIEnv().configLanguageDefaultXMLDoc = defaultConfigDoc;

		mainConfigMgr.mainConfigPanel.setCursor(Cursor
				.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Opens the language configuration for editing. Any exception in the try block, including one
	 * caused by env not being set, disables every file-panel button and logs a warning.
	 */
	public void editConfig()
	{
		// The default is built lazily; after a successful build, later calls reuse the stored
		// document.
		if (mainConfigMgr.env.getUIEnv().configLanguageDefaultXMLDoc == null)
		{
			createDefaultConfig();
		}
		try
		{
			// The path comes from the ConfigPathAndFileName attribute of the first Language
			// element in the main config. If there is no such element, item(0) returns null, and
			// the catch path runs.
			String languageConfigFilePathAndName = ((Element) mainConfigMgr.env.getConfigXMLDoc().getElementsByTagName("Language")
					.item(0)).getAttribute("ConfigPathAndFileName");
			// The panel shows the full name, root directory plus relative path. saveConfig writes
			// to this full name, while currentConfigurationName keeps the relative form and is
			// used only in error messages.
			mainConfigMgr.mainConfigFileInfoPanel.setConfigFileName(env.getC3FireServerData().getC3FireRootDirectory()+languageConfigFilePathAndName);
			mainConfigMgr.env
					.getUIEnv()
					.createConfigLanguageXMLDocFile(
							languageConfigFilePathAndName,
							"C3FireServerLanguageConfig.xsd",
							env.getWebServerData().getCodeBase(),
							"C3FireServerLanguageConfig",
							"C3FireServerLanguageConfigShema",
							mainConfigMgr.mainConfigPanel);
			mainConfigMgr.currentConfigurationName = languageConfigFilePathAndName;
			// The W3C DOM documents are converted into JDOM trees for the editor: valueDoc holds
			// the values being edited and defaultDoc the default values.
			mainConfigMgr.xmlEditorMgr.valueDoc = new DOMBuilder()
					.build(mainConfigMgr.env.getUIEnv().getConfigLanguageXMLDoc());
			mainConfigMgr.xmlEditorMgr.defaultDoc = new DOMBuilder()
					.build(mainConfigMgr.env.getUIEnv().configLanguageDefaultXMLDoc);
			mainConfigMgr.xmlEditorMgr.updateXMLTree(true);
			// Save stays disabled until the values change; import, export, load default and exit
			// become usable.
			mainConfigMgr.mainConfigFileInfoPanel.saveButton.setEnabled(false);
			mainConfigMgr.mainConfigFileInfoPanel.importButton.setEnabled(true);
			mainConfigMgr.mainConfigFileInfoPanel.exportButton.setEnabled(true);
			mainConfigMgr.mainConfigFileInfoPanel.loadDefaultButton.setEnabled(true);
			mainConfigMgr.mainConfigFileInfoPanel.exitButton.setEnabled(true);
		}
		catch (Exception e)
		{
			// With every button disabled, no file action can run against a configuration that
			// failed to open.
			mainConfigMgr.mainConfigFileInfoPanel.saveButton.setEnabled(false);
			mainConfigMgr.mainConfigFileInfoPanel.importButton.setEnabled(false);
			mainConfigMgr.mainConfigFileInfoPanel.exportButton.setEnabled(false);
			mainConfigMgr.mainConfigFileInfoPanel.loadDefaultButton.setEnabled(false);
			mainConfigMgr.mainConfigFileInfoPanel.exitButton.setEnabled(false);
			((ErrorLogFilter) errorLog.getFilter()).displayErrorWindow = true;
			// The cast on the line above assumes the ErrorLog logger carries an ErrorLogFilter;
			// otherwise a ClassCastException leaves this catch block before the warning is logged.
			errorLog.warning("Unable to start editing C3Fire Server Language Config");
		}
	}


	/**
	 * Replaces the edited values with a file the user chose, in order: load that file, load the
	 * schema, parse, then swap the editor trees. The default tree is rebuilt from the stored
	 * default document.
	 */
	public void importConfig(String filePathAndName)
	{
		// The chosen file's directory is remembered before loading, so it is kept even if the
		// import fails; exportConfig writes the same setting.
		mainConfigMgr.env
				.getUIEnv()
				.setUsageSetting(
						"C3FireServerConfiguration_LastUsedImportExportDirectory",
						mainConfigMgr.env.getTools().fileTool.removeFilefromPathString(filePathAndName));

		boolean error = false;
		String configShemaFilePathAndName = "C3FireServerLanguageConfig.xsd";
		String configSt = "";
		String configSchemaSt = "";
		Document newConfigDoc = null;

		// The first step runs unconditionally, since error always starts out false.
		try
		{
			configSt = mainConfigMgr.env.getTools().fileTool.loadTextFile(
					filePathAndName, null);
		}
		catch (Exception e)
		{
			error = true;
			String messagePre = mainConfigMgr
					.env
					.getUIEnv()
					.parseConfigLanguageString(
							"com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerLanguage",
							"ImportC3FireServerLanguageConfigXMLDocErrorPre");
			String messagePost = mainConfigMgr
					.env
					.getUIEnv()
					.parseConfigLanguageString(
							"com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerLanguage",
							"ImportC3FireServerLanguageConfigXMLDocErrorPost");
			mainConfigMgr.env.getTools().fileTool
					.errorMessageUnableToLoadFile(messagePre, messagePost,
							e.toString(), "filePathAndName",
							filePathAndName, errorLog,
							mainConfigMgr.env.getUIEnv(),
							mainConfigMgr.mainConfigPanel);
		}
		if (!error)
			try
			{
				configSchemaSt = mainConfigMgr.env.getTools().fileTool
						.loadTextFile(configShemaFilePathAndName, null);
			}
			catch (Exception e)
			{
				error = true;
				String messagePre = mainConfigMgr
						.env
						.getUIEnv()
						.parseConfigLanguageString(
								"com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerLanguage",
								"ImportC3FireServerLanguageConfigXMLDocErrorPre");
				String messagePost = mainConfigMgr
						.env
						.getUIEnv()
						.parseConfigLanguageString(
								"com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerLanguage",
								"ImportC3FireServerLanguageConfigXMLDocErrorPost");
				mainConfigMgr.env.getTools().fileTool
				.errorMessageUnableToLoadFile(messagePre, messagePost,
						e.toString(), "configShemaFilePathAndName",
						configShemaFilePathAndName, errorLog,
						mainConfigMgr.env.getUIEnv(),
						mainConfigMgr.mainConfigPanel);
			}
		if (!error)
			try
			{
				// The imported text is parsed against the schema text. A parse failure names both
				// the imported file and the schema file in the message.
				newConfigDoc = mainConfigMgr.env.getTools().xmlTool.getDocument(
						configSt, configSchemaSt);
			}
			catch (Exception e)
			{
				error = true;
				String messagePre = mainConfigMgr
						.env
						.getUIEnv()
						.parseConfigLanguageString(
								"com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerLanguage",
								"ImportC3FireServerLanguageConfigXMLDocErrorPre");
				String messagePost = mainConfigMgr
						.env
						.getUIEnv()
						.parseConfigLanguageString(
								"com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerLanguage",
								"ImportC3FireServerLanguageConfigXMLDocErrorPost");
				mainConfigMgr.env.getTools().fileTool
						.errorMessageUnableToParseFile(messagePre, messagePost,
								e.toString(),
								"filePathAndName", filePathAndName,
								"configShemaFilePathAndName",
								configShemaFilePathAndName, errorLog,
								mainConfigMgr.env.getUIEnv(),
								mainConfigMgr.mainConfigPanel);
			}

		// Only a fully parsed document replaces the trees; on any earlier failure the editor keeps
		// its previous values.
		if (!error)
		{
			mainConfigMgr.xmlEditorMgr.valueDoc = new DOMBuilder()
					.build(newConfigDoc);
			mainConfigMgr.xmlEditorMgr.defaultDoc = new DOMBuilder()
					.build(mainConfigMgr.env.getUIEnv().configLanguageDefaultXMLDoc);
			mainConfigMgr.xmlEditorMgr.updateXMLTree(true);
			// Imported values count as unsaved changes, so the edited flag is set and Save is
			// enabled.
			mainConfigMgr.currentActiveConfigEdited = true;
			mainConfigMgr.mainConfigFileInfoPanel.saveButton.setEnabled(true);
		}

	}

	/**
	 * Writes the current editor values to a file the user chose. It changes neither the stored
	 * language document nor the edited flag, so an export does not count as a save.
	 */
	public void exportConfig(String filePathAndName)
	{
		String dir = mainConfigMgr.env.getTools().fileTool.removeFilefromPathString(filePathAndName);

		mainConfigMgr.env
				.getUIEnv()
				.setUsageSetting(
						"C3FireServerConfiguration_LastUsedImportExportDirectory",
						dir);
		boolean error = false;
		Document configDom = null;
		String configSt = "";

		try
		{
			// valueDoc is refreshed from the editor with updateXMLDoc before conversion, the same
			// order saveConfig uses, so the exported text reflects the tree as shown.
			mainConfigMgr.xmlEditorMgr.updateXMLDoc();
			configDom = new DOMOutputter().output(mainConfigMgr.xmlEditorMgr.valueDoc);
		}
		catch (Exception e)
		{
			error = true;
			String messagePre = mainConfigMgr
					.env
					.getUIEnv()
					.parseConfigLanguageString(
							"com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerLanguage",
							"ExportC3FireServerLanguageConfigXMLDocErrorPre");
			String messagePost = mainConfigMgr
					.env
					.getUIEnv()
					.parseConfigLanguageString(
							"com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerLanguage",
							"ExportC3FireServerLanguageConfigXMLDocErrorPost");
			mainConfigMgr.env.getTools().fileTool
					.errorMessageUnableToSaveFile(messagePre, messagePost, e
							.toString(), "filePathAndName", filePathAndName,
							errorLog, mainConfigMgr.env.getUIEnv(),
							mainConfigMgr.mainConfigPanel);
		}

		if (!error)
			try
			{
				// The DOM document is serialized to text here; the empty second argument matches
				// the call in saveConfig.
				configSt = mainConfigMgr.env.getTools().xmlTool
						.getXMLStFromDocument(configDom, "");
			}
			catch (Exception e)
			{
				error = true;
				String messagePre = mainConfigMgr
						.env
						.getUIEnv()
						.parseConfigLanguageString(
								"com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerLanguage",
								"ExportC3FireServerLanguageConfigXMLDocErrorPre");
				String messagePost = mainConfigMgr
						.env
						.getUIEnv()
						.parseConfigLanguageString(
								"com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerLanguage",
								"ExportC3FireServerLanguageConfigXMLDocErrorPost");
				mainConfigMgr.env.getTools().fileTool
						.errorMessageUnableToSaveFile(messagePre, messagePost,
								e.toString(), "filePathAndName",
								filePathAndName, errorLog,
								mainConfigMgr.env.getUIEnv(),
								mainConfigMgr.mainConfigPanel);
			}

		if (!error)
			try
			{
				// This is the last step, so its catch only reports and does not need to set error.
				mainConfigMgr.env.getTools().fileTool.saveTextFile(configSt, filePathAndName, null);
			}
			catch (Exception e)
			{
				String messagePre = mainConfigMgr
						.env
						.getUIEnv()
						.parseConfigLanguageString(
								"com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerLanguage",
								"ExportC3FireServerLanguageConfigXMLDocErrorPre");
				String messagePost = mainConfigMgr
						.env
						.getUIEnv()
						.parseConfigLanguageString(
								"com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerLanguage",
								"ExportC3FireServerLanguageConfigXMLDocErrorPost");
				mainConfigMgr.env.getTools().fileTool
						.errorMessageUnableToSaveFile(messagePre, messagePost,
								e.toString(), "filePathAndName",
								filePathAndName, errorLog,
								mainConfigMgr.env.getUIEnv(),
								mainConfigMgr.mainConfigPanel);
			}

	}

	/**
	 * Replaces the edited values with the stored default document. Any exception while building
	 * the tree, for example when no default has been built, is reported as a parse error that
	 * names the schema file.
	 */
	public void loadDefaultConfig()
	{
		Document newConfigDoc = null;

		try
		{
			newConfigDoc = mainConfigMgr.env.getUIEnv().configLanguageDefaultXMLDoc;
			mainConfigMgr.xmlEditorMgr.valueDoc = new DOMBuilder()
					.build(newConfigDoc);
			// defaultDoc is set to the same JDOM object as valueDoc, not to a second build of the
			// default document.
			mainConfigMgr.xmlEditorMgr.defaultDoc = mainConfigMgr.xmlEditorMgr.valueDoc;
			mainConfigMgr.xmlEditorMgr.updateXMLTree(true);
			// Loaded defaults count as unsaved changes, so the edited flag is set and Save is
			// enabled.
			mainConfigMgr.currentActiveConfigEdited = true;
			mainConfigMgr.mainConfigFileInfoPanel.saveButton.setEnabled(true);

		}
		catch (Exception e)
		{
			String configShemaFilePathAndName = "C3FireServerLanguageConfig.xsd";
			String configDefaultBaseFilePathAndName = "C3FireServerLanguageConfigBase.xml";

			String messagePre = mainConfigMgr
					.env
					.getUIEnv()
					.parseConfigLanguageString(
							"com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerLanguage",
							"LoadDefaultConfigXMLDocErrorPre");
			String messagePost = mainConfigMgr
					.env
					.getUIEnv()
					.parseConfigLanguageString(
							"com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerLanguage",
							"LoadDefaultConfigXMLDocErrorPost");
			mainConfigMgr.env.getTools().fileTool
					.errorMessageUnableToParseFile(messagePre, messagePost, e
							.toString(), "configShemaFilePathAndName",
							configShemaFilePathAndName,
							"configShemaFilePathAndName",
							configShemaFilePathAndName, errorLog,
							mainConfigMgr.env.getUIEnv(),
							mainConfigMgr.mainConfigPanel);
		}
	}

	/**
	 * Saves in three guarded steps: convert the editor tree to W3C DOM and store it in the UI
	 * environment, serialize it to text, then write the text to the file name shown in the file
	 * info panel.
	 */
	public void saveConfig()
	{
		boolean error = false;
		Document configDom = null;
		String configSt = "";

		try
		{
			mainConfigMgr.xmlEditorMgr.updateXMLDoc();
			configDom = new DOMOutputter().output(mainConfigMgr.xmlEditorMgr.valueDoc);
			// The in-memory language document is replaced before the text is written, so it
			// already holds the new values even if a later step fails.
			mainConfigMgr.env.getUIEnv().setConfigLanguageXMLDoc(configDom);
		}
		catch (Exception e)
		{
			error = true;
			String messagePre = mainConfigMgr
					.env
					.getUIEnv()
					.parseConfigLanguageString(
							"com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerLanguage",
							"SaveC3FireServerLanguageConfigXMLDocErrorPre");
			String messagePost = mainConfigMgr
					.env
					.getUIEnv()
					.parseConfigLanguageString(
							"com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerLanguage",
							"SaveC3FireServerLanguageConfigXMLDocErrorPost");
			// Messages name currentConfigurationName, the relative path, although the file written
			// is the full name held by the info panel.
			mainConfigMgr.env.getTools().fileTool
					.errorMessageUnableToSaveFile(messagePre, messagePost, e
							.toString(), "FileName",
							mainConfigMgr.currentConfigurationName, errorLog,
							mainConfigMgr.env.getUIEnv(),
							mainConfigMgr.mainConfigPanel);
		}

		if (!error)
			try
			{
				configSt = mainConfigMgr.env.getTools().xmlTool
						.getXMLStFromDocument(configDom, "");
			}
			catch (Exception e)
			{
				error = true;
				String messagePre = mainConfigMgr
						.env
						.getUIEnv()
						.parseConfigLanguageString(
								"com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerLanguage",
								"SaveC3FireServerLanguageConfigXMLDocErrorPre");
				String messagePost = mainConfigMgr
						.env
						.getUIEnv()
						.parseConfigLanguageString(
								"com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerLanguage",
								"SaveC3FireServerLanguageConfigXMLDocErrorPost");
				mainConfigMgr.env.getTools().fileTool
						.errorMessageUnableToSaveFile(messagePre, messagePost,
								e.toString(), "FileName",
								mainConfigMgr.currentConfigurationName,
								errorLog, mainConfigMgr.env.getUIEnv(),
								mainConfigMgr.mainConfigPanel);
			}

		if (!error)
			try
			{
				mainConfigMgr.env.getTools().fileTool
						.saveTextFile(configSt, mainConfigMgr.mainConfigFileInfoPanel.getConfigFileName(), null);
				// The edited flag is cleared only after saveTextFile returns without an exception;
				// a failed write leaves the configuration marked as changed.
				mainConfigMgr.currentActiveConfigEdited = false;
			}
			catch (Exception e)
			{
				String messagePre = mainConfigMgr
						.env
						.getUIEnv()
						.parseConfigLanguageString(
								"com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerLanguage",
								"SaveC3FireServerLanguageConfigXMLDocErrorPre");
				String messagePost = mainConfigMgr
						.env
						.getUIEnv()
						.parseConfigLanguageString(
								"com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerLanguage",
								"SaveC3FireServerLanguageConfigXMLDocErrorPost");
				mainConfigMgr.env.getTools().fileTool
						.errorMessageUnableToSaveFile(messagePre, messagePost,
								e.toString(), "FileName",
								mainConfigMgr.currentConfigurationName,
								errorLog, mainConfigMgr.env.getUIEnv(),
								mainConfigMgr.mainConfigPanel);
			}

	}

	/**
	 * Asks whether to save, showing this node's question text and the manager's general save text
	 * on separate lines.
	 */
	public void saveConfigQuestion()
	{
		String st1 = mainConfigMgr
				.env
				.getUIEnv()
				.parseConfigLanguageString(
						"com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerLanguage",
						"SaveConfigQuestionText");
		String st2 = mainConfigMgr
				.env
				.getUIEnv()
				.parseConfigLanguageString(
						"com.belsanex.c3fire.server.server.mainConfig.MainConfigMgr",
						"SaveQuestionText");
		String titleSt = mainConfigMgr
				.env
				.getUIEnv()
				.parseConfigLanguageString(
						"com.belsanex.c3fire.server.server.mainConfig.MainConfigMgr",
						"SaveQuestionTitle");

		int returnVal = JOptionPane
				.showConfirmDialog(mainConfigMgr.mainConfigPanel, st1 + "\n"
						+ st2 + "\n", titleSt, JOptionPane.YES_NO_OPTION);
		// Only Yes calls saveConfig. No, or closing the dialog, returns without saving and leaves
		// the edited flag unchanged.
		if (returnVal == JOptionPane.YES_OPTION)
		{
			saveConfig();
		}
	}

}
