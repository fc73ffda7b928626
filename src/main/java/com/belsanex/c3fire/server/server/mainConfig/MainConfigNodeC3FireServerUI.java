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

public class MainConfigNodeC3FireServerUI extends MainConfigNodeBase implements MainConfigNodeInterface {


	//Logging
	private transient Logger infoLog;
	private transient Logger errorLog;

	//Tools
	private Environment env;


	public void initLoggers() {
		infoLog = Logger.getLogger ("InfoLog");
		errorLog = Logger.getLogger ("ErrorLog");

	}



	public void setEnv(Environment env) {
		this.env = env;
	}


	public String getNodeID() {
		return "C3FireServerUI";
	}


	public String getNodeParentID() {
		return "C3FireServer";
	}


	public void doInit() {

		initLoggers ();

		setNodeText(mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerUI", "SelectorTreeNode"));

	}

	/**
	 * Create the default configuration.
	 */
	public void createDefaultConfig() {
		mainConfigMgr.mainConfigPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		boolean error = false;

		String configShemaFilePathAndName = "C3FireServerUIConfig.xsd";
		String configDefaultBaseFilePathAndName = "C3FireServerUIConfigBase.xml";
		String configSchemaSt = "";
		String configDefaultBaseSt = "";

		Document defaultConfigDoc = null;

		if(!error) {
			try {
				configSchemaSt = mainConfigMgr.env.getTools().fileTool.loadTextFile(configShemaFilePathAndName, null);
			} catch (Exception e) {
				error = true;
				String messagePre = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerUI", "ImportC3FireServerUIConfigXMLDocErrorPre");
				String messagePost = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerUI", "ImportC3FireServerUIConfigXMLDocErrorPost");
				mainConfigMgr.env.getTools().fileTool.errorMessageUnableToLoadFile(messagePre, messagePost, e.toString(), "configShemaFilePathAndName", configShemaFilePathAndName, errorLog, mainConfigMgr.env.getUIEnv(), mainConfigMgr.mainConfigPanel);
			}
		}

		if(!error) {
			try {
				configDefaultBaseSt = mainConfigMgr.env.getTools().fileTool.loadTextFile(configDefaultBaseFilePathAndName, null);
			} catch (Exception e) {
				error = true;
				String messagePre = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerUI", "ImportC3FireServerUIConfigXMLDocErrorPre");
				String messagePost = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerUI", "ImportC3FireServerUIConfigXMLDocErrorPost");
				mainConfigMgr.env.getTools().fileTool.errorMessageUnableToLoadFile(messagePre, messagePost, e.toString(), "configDefaultBaseFilePathAndName", configDefaultBaseFilePathAndName, errorLog, mainConfigMgr.env.getUIEnv(), mainConfigMgr.mainConfigPanel);
			}
		}


		if(!error) {
			try {
				defaultConfigDoc = mainConfigMgr.env.getTools().xmlTool.getDocument(configDefaultBaseSt, configSchemaSt);
			} catch (Exception e) {
				error = true;
				String messagePre = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerUI", "ImportC3FireServerUIConfigXMLDocErrorPre");
				String messagePost = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerUI", "ImportC3FireServerUIConfigXMLDocErrorPost");
				mainConfigMgr.env.getTools().fileTool.errorMessageUnableToParseFile(messagePre, messagePost, e.toString(), "configShemaFilePathAndName", configShemaFilePathAndName, "configShemaFilePathAndName", configShemaFilePathAndName, errorLog, mainConfigMgr.env.getUIEnv(), mainConfigMgr.mainConfigPanel);
			}
		}

		mainConfigMgr.env.getUIEnv().configUIDefaultXMLDoc = defaultConfigDoc;

		mainConfigMgr.mainConfigPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}



	public void editConfig() {
		if(mainConfigMgr.env.getUIEnv().configUIDefaultXMLDoc == null) {
			createDefaultConfig();
		}

		try {
			Element uiElement = (Element)mainConfigMgr.env.getConfigXMLDoc().getElementsByTagName("UI").item(0);

			String uiConfigFilePathAndName = uiElement.getAttribute("UIConfigPathAndFileName");

			if(mainConfigMgr.env.getTools().fileTool.isAbsolutePath(uiConfigFilePathAndName)) {
				mainConfigMgr.mainConfigFileInfoPanel.setConfigFileName(uiConfigFilePathAndName);
			} else {
				mainConfigMgr.mainConfigFileInfoPanel.setConfigFileName(env.getC3FireServerData().getC3FireRootDirectory()+ uiConfigFilePathAndName);
			}

			mainConfigMgr.env.getUIEnv().createConfigUIXMLDocFile(uiConfigFilePathAndName,
					"C3FireServerUIConfig.xsd",
					env.getWebServerData().getCodeBase(),
					"C3FireServerUIConfig",
					"C3FireServerUIConfigShema",
					"com.belsanex.c3fire.server.ui.lookAndFeel.UIEnv",
					"LoadC3FireServerUIConfigurationErrorPre",
					"LoadC3FireServerUIConfigurationErrorPost",
					mainConfigMgr.mainConfigPanel);

			mainConfigMgr.currentConfigurationName = mainConfigMgr.env.getTools().fileTool.getFilefromPathString(uiConfigFilePathAndName);
			mainConfigMgr.xmlEditorMgr.valueDoc = new DOMBuilder().build(mainConfigMgr.env.getUIEnv().getConfigUIXMLDoc());

			mainConfigMgr.xmlEditorMgr.defaultDoc = new DOMBuilder().build(mainConfigMgr.env.getUIEnv().configUIDefaultXMLDoc);

			mainConfigMgr.xmlEditorMgr.updateXMLTree(true);

			mainConfigMgr.mainConfigFileInfoPanel.saveButton.setEnabled(false);
			mainConfigMgr.mainConfigFileInfoPanel.importButton.setEnabled(true);
			mainConfigMgr.mainConfigFileInfoPanel.exportButton.setEnabled(true);
			mainConfigMgr.mainConfigFileInfoPanel.loadDefaultButton.setEnabled(true);
			mainConfigMgr.mainConfigFileInfoPanel.exitButton.setEnabled(true);

		} catch (Exception e) {

			mainConfigMgr.mainConfigFileInfoPanel.saveButton.setEnabled(false);


			mainConfigMgr.mainConfigFileInfoPanel.importButton.setEnabled(false);
			mainConfigMgr.mainConfigFileInfoPanel.exportButton.setEnabled(false);
			mainConfigMgr.mainConfigFileInfoPanel.loadDefaultButton.setEnabled(false);
			mainConfigMgr.mainConfigFileInfoPanel.exitButton.setEnabled(false);

			((ErrorLogFilter)errorLog.getFilter()).displayErrorWindow = true;
			errorLog.warning("Unable to start editing C3Fire Server UI Config");

		}

	}




	public void importConfig(String filePathAndName) {
		//save last import / export directory
		mainConfigMgr.env.getUIEnv().setUsageSetting("C3FireServerConfiguration_LastUsedImportExportDirectory", mainConfigMgr.env.getTools().fileTool.removeFilefromPathString(filePathAndName));

		boolean error = false;
		String configShemaFilePathAndName = "C3FireServerUIConfig.xsd";
		String configSt = "";
		String configSchemaSt = "";
		Document newConfigDoc = null;

		try {
			configSt = mainConfigMgr.env.getTools().fileTool.loadTextFile(filePathAndName, null);
		} catch (Exception e) {
			error = true;
			String messagePre = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerUI", "ImportC3FireServerUIConfigXMLDocErrorPre");
			String messagePost = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerUI", "ImportC3FireServerUIConfigXMLDocErrorPost");
			mainConfigMgr.env.getTools().fileTool.errorMessageUnableToLoadFile(messagePre, messagePost, e.toString(), "filePathAndName", filePathAndName, errorLog, mainConfigMgr.env.getUIEnv(), mainConfigMgr.mainConfigPanel);
		}

		if(!error) {
			try {
				configSchemaSt = mainConfigMgr.env.getTools().fileTool.loadTextFile(configShemaFilePathAndName, null);
			} catch (Exception e) {
				error = true;
				String messagePre = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerUI", "ImportC3FireServerUIConfigXMLDocErrorPre");
				String messagePost = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerUI", "ImportC3FireServerUIConfigXMLDocErrorPost");
				mainConfigMgr.env.getTools().fileTool.errorMessageUnableToLoadFile(messagePre, messagePost, e.toString(), "configShemaFilePathAndName", configShemaFilePathAndName, errorLog, mainConfigMgr.env.getUIEnv(), mainConfigMgr.mainConfigPanel);
			}
		}

		if(!error) {
			try {
				newConfigDoc = mainConfigMgr.env.getTools().xmlTool.getDocument(configSt, configSchemaSt);
			} catch (Exception e) {
				error = true;
				String messagePre = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerUI", "ImportC3FireServerUIConfigXMLDocErrorPre");
				String messagePost = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerUI", "ImportC3FireServerUIConfigXMLDocErrorPost");
				mainConfigMgr.env.getTools().fileTool.errorMessageUnableToParseFile(messagePre, messagePost, e.toString(), "filePathAndName", filePathAndName, "configShemaFilePathAndName", configShemaFilePathAndName, errorLog, mainConfigMgr.env.getUIEnv(), mainConfigMgr.mainConfigPanel);
			}
		}

		if(!error) {
			mainConfigMgr.xmlEditorMgr.valueDoc = new DOMBuilder().build(newConfigDoc);
			mainConfigMgr.xmlEditorMgr.defaultDoc = new DOMBuilder().build(mainConfigMgr.env.getUIEnv().configUIDefaultXMLDoc);

			mainConfigMgr.xmlEditorMgr.updateXMLTree(true);

			mainConfigMgr.currentActiveConfigEdited = true;
			mainConfigMgr.mainConfigFileInfoPanel.saveButton.setEnabled(true);
		}


	}



	public void exportConfig(String filePathAndName) {
		//save last import / export directory
		String dir = mainConfigMgr.env.getTools().fileTool.removeFilefromPathString(filePathAndName);
		mainConfigMgr.env.getUIEnv().setUsageSetting("C3FireServerConfiguration_LastUsedImportExportDirectory", dir);

		boolean error = false;
		Document configDom = null;
		String configSt = "";
		try {

			mainConfigMgr.xmlEditorMgr.updateXMLDoc();
			configDom = new DOMOutputter().output(mainConfigMgr.xmlEditorMgr.valueDoc);

		} catch (Exception e) {
			error = true;
			String messagePre = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerUI", "ExportC3FireServerUIConfigXMLDocErrorPre");
			String messagePost = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerUI", "ExportC3FireServerUIConfigXMLDocErrorPost");
			mainConfigMgr.env.getTools().fileTool.errorMessageUnableToSaveFile(messagePre, messagePost, e.toString(), "filePathAndName", filePathAndName, errorLog, mainConfigMgr.env.getUIEnv(), mainConfigMgr.mainConfigPanel);
		}

		if(!error) {
			try {
				configSt = mainConfigMgr.env.getTools().xmlTool.getXMLStFromDocument(configDom, "");;
			} catch (Exception e) {
				error = true;
				String messagePre = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerUI", "ExportC3FireServerUIConfigXMLDocErrorPre");
				String messagePost = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerUI", "ExportC3FireServerUIConfigXMLDocErrorPost");
				mainConfigMgr.env.getTools().fileTool.errorMessageUnableToSaveFile(messagePre, messagePost, e.toString(), "filePathAndName", filePathAndName, errorLog, mainConfigMgr.env.getUIEnv(), mainConfigMgr.mainConfigPanel);
			}
		}

		if(!error) {
			try {
				mainConfigMgr.env.getTools().fileTool.saveTextFile(configSt, filePathAndName, null);
			} catch(Exception e) {
				String messagePre = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerUI", "ExportC3FireServerUIConfigXMLDocErrorPre");
				String messagePost = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerUI", "ExportC3FireServerUIConfigXMLDocErrorPost");
				mainConfigMgr.env.getTools().fileTool.errorMessageUnableToSaveFile(messagePre, messagePost, e.toString(), "filePathAndName", filePathAndName, errorLog, mainConfigMgr.env.getUIEnv(), mainConfigMgr.mainConfigPanel);

			}
		}

	}




	public void loadDefaultConfig() {
		Document newConfigDoc = null;
		try {
			newConfigDoc = mainConfigMgr.env.getUIEnv().configUIDefaultXMLDoc;
			mainConfigMgr.xmlEditorMgr.valueDoc = new DOMBuilder().build(newConfigDoc);
			mainConfigMgr.xmlEditorMgr.defaultDoc = mainConfigMgr.xmlEditorMgr.valueDoc;

			mainConfigMgr.xmlEditorMgr.updateXMLTree(true);

			mainConfigMgr.currentActiveConfigEdited = true;
			mainConfigMgr.mainConfigFileInfoPanel.saveButton.setEnabled(true);


		} catch (Exception e) {

			String configShemaFilePathAndName = "C3FireServerUIConfig.xsd";
			String configDefaultBaseFilePathAndName = "C3FireServerUIConfigBase.xml";
			String messagePre = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerUI", "LoadDefaultConfigXMLDocErrorPre");
			String messagePost = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerUI", "LoadDefaultConfigXMLDocErrorPost");

			mainConfigMgr.env.getTools().fileTool.errorMessageUnableToParseFile(messagePre, messagePost, e.toString(), "configShemaFilePathAndName", configShemaFilePathAndName, "configShemaFilePathAndName", configShemaFilePathAndName, errorLog, mainConfigMgr.env.getUIEnv(), mainConfigMgr.mainConfigPanel);

		}
	}



	public void saveConfig() {
		boolean error = false;
		Document configDom = null;
		String configSt = "";
		try {

			mainConfigMgr.xmlEditorMgr.updateXMLDoc();
			configDom = new DOMOutputter().output(mainConfigMgr.xmlEditorMgr.valueDoc);

			mainConfigMgr.env.getUIEnv().setConfigUIXMLDoc(configDom);

		} catch (Exception e) {
			error = true;
			String messagePre = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerUI", "SaveC3FireServerUIConfigXMLDocErrorPre");
			String messagePost = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerUI", "SaveC3FireServerUIConfigXMLDocErrorPost");
			mainConfigMgr.env.getTools().fileTool.errorMessageUnableToSaveFile(messagePre, messagePost, e.toString(), "FileName", mainConfigMgr.currentConfigurationName, errorLog, mainConfigMgr.env.getUIEnv(), mainConfigMgr.mainConfigPanel);
		}

		if(!error) {
			try {
				configSt = mainConfigMgr.env.getTools().xmlTool.getXMLStFromDocument(configDom, "");
			} catch (Exception e) {
				error = true;
				String messagePre = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerUI", "SaveC3FireServerUIConfigXMLDocErrorPre");
				String messagePost = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerUI", "SaveC3FireServerUIConfigXMLDocErrorPost");
				mainConfigMgr.env.getTools().fileTool.errorMessageUnableToSaveFile(messagePre, messagePost, e.toString(), "FileName", mainConfigMgr.currentConfigurationName, errorLog, mainConfigMgr.env.getUIEnv(), mainConfigMgr.mainConfigPanel);
			}
		}

		if(!error) {
			try {
				mainConfigMgr.env.getTools().fileTool.saveTextFile(configSt, mainConfigMgr.mainConfigFileInfoPanel.getConfigFileName(), null);
				mainConfigMgr.currentActiveConfigEdited = false;

			} catch(Exception e) {
				String messagePre = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerUI", "SaveC3FireServerUIConfigXMLDocErrorPre");
				String messagePost = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerUI", "SaveC3FireServerUIConfigXMLDocErrorPost");
				mainConfigMgr.env.getTools().fileTool.errorMessageUnableToLoadFile(messagePre, messagePost, e.toString(), "FileName", mainConfigMgr.currentConfigurationName, errorLog, mainConfigMgr.env.getUIEnv(), mainConfigMgr.mainConfigPanel);
			}
		}
	}



	public void saveConfigQuestion() {
		String firstText = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerUI", "SaveConfigQuestionText");
		String secondText = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigMgr", "SaveQuestionText");
		String titleSt = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigMgr", "SaveQuestionTitle");
		int returnVal = JOptionPane.showConfirmDialog(mainConfigMgr.mainConfigPanel, firstText+"\n"+secondText+"\n",titleSt,JOptionPane.YES_NO_OPTION);
		if(returnVal == JOptionPane.YES_OPTION) {
			saveConfig();

		}
	}

}
