/*
 * Implements one node of the configuration editor, where a user edits the C3Fire server main
 * configuration as an XML tree. Each file that is read is then parsed against the schema text from
 * C3FireServerMainConfig.xsd through xmlTool.getDocument. Each write goes through
 * xmlEditorMgr.updateXMLDoc, DOMOutputter and getXMLStFromDocument before fileTool saves the text.
 * A schema-checked default document, built from C3FireServerMainConfigBase.xml, is cached in
 * env.configDefaultXMLDoc and given to the editor as defaultDoc, while valueDoc holds the values
 * being edited. setEnv and doInit must run before the other methods, because those methods read
 * env and errorLog.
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

/** Class to load from config C3Fire server configuration editor.
 *
 */
public class MainConfigNodeC3FireServerMain extends MainConfigNodeBase implements MainConfigNodeInterface {
    /**
     * Null until initLoggers runs. Every error handler below passes this logger to fileTool, and
     * editConfig casts its filter to ErrorLogFilter, so the filter on the "ErrorLog" logger must
     * be of that type.
     */
    private transient Logger errorLog;
    private transient Logger infoLog;

    /**
     * Set through setEnv and separate from mainConfigMgr.env. It holds the cached default document
     * and the server data used for the root directory, so setEnv must be called before editConfig,
     * importConfig or the default-config methods.
     */
    private Environment env;

    /** Creates a new instance of MainConfigNodeC3FireServerMain */
    public MainConfigNodeC3FireServerMain() {

    }

    /**
     * Looks up the shared loggers by name. Logger.getLogger returns the same instance for the same
     * name, so calling this more than once gives the same loggers.
     */
    public void initLoggers() {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }

    public void setEnv(Environment env) { this.env = env; }

    /**
     * Fixed identifier of this node, paired with the parent identifier returned by
     * getNodeParentID.
     */
    public String getNodeID() {
        return "C3FireServerMain";
    }

    public String getNodeParentID() {
        return "C3FireServer";
    }

    /**
     * Loggers are set up first so that later error paths have a logger. Then the node label is
     * read from the language strings under this class name with the key SelectorTreeNode.
     */
    public void doInit() {
        initLoggers();
        setNodeText(mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerMain", "SelectorTreeNode"));
    }

    /**
     * Builds the default document in three guarded steps: read the schema text, read the base XML
     * text, then parse the XML against the schema. Each step runs only while error is false, so a
     * failed read skips the parsing. All three steps catch their own exceptions, so the wait
     * cursor is always reset at the end.
     */
    public void createDefaultConfig() {
        //Change cursor to wait cursor
        mainConfigMgr.mainConfigPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        //Load Default Config
        boolean error = false;
        // Both names go to loadTextFile as written, with no directory prefix added here.
        String configShemaFilePathAndName = "C3FireServerMainConfig.xsd";
        String configDefaultBaseFilePathAndName = "C3FireServerMainConfigBase.xml";
        String configSchemaSt = "";
        String configDefaultBaseSt = "";
        Document defaultConfigDoc = null;

        //Load configShemaFilePathAndName
        if (!error) {
            try {
                configSchemaSt = mainConfigMgr.env.getTools().fileTool.loadTextFile(configShemaFilePathAndName,null);
            } catch (Exception e) {
                error = true;
                String messagePre = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerMain", "LoadDefaultConfigXMLDocErrorPre");
                String messagePost = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerMain", "LoadDefaultConfigXMLDocErrorPost");
                mainConfigMgr.env.getTools().fileTool.errorMessageUnableToLoadFile(messagePre, messagePost, e.toString(), "configShemaFilePathAndName", configShemaFilePathAndName, errorLog, mainConfigMgr.env.getUIEnv(), mainConfigMgr.mainConfigPanel);
            }
        }

        //Load configDefaultBaseFilePathAndName
        if (!error) {
            try {
                configDefaultBaseSt = mainConfigMgr.env.getTools().fileTool.loadTextFile(configDefaultBaseFilePathAndName,null);
            } catch (Exception e) {
                error = true;
                String messagePre = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerMain", "LoadDefaultConfigXMLDocErrorPre");
                String messagePost = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerMain", "LoadDefaultConfigXMLDocErrorPost");
                mainConfigMgr.env.getTools().fileTool.errorMessageUnableToLoadFile(messagePre, messagePost, e.toString(), "configDefaultBaseFilePathAndName", configDefaultBaseFilePathAndName, errorLog, mainConfigMgr.env.getUIEnv(), mainConfigMgr.mainConfigPanel);
            }
        }

        //Parse configDefaultBaseSt
        if (!error) {
            try {
                // The schema is passed as text, so the base file is parsed and checked in one
                // call. A document that breaks the schema ends in the catch below and leaves
                // defaultConfigDoc null.
                defaultConfigDoc = mainConfigMgr.env.getTools().xmlTool.getDocument(configDefaultBaseSt, configSchemaSt);
            } catch (Exception e) {
                error = true;
                String messagePre = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerMain", "LoadDefaultConfigXMLDocErrorPre");
                String messagePost = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerMain", "LoadDefaultConfigXMLDocErrorPost");
                mainConfigMgr.env.getTools().fileTool.errorMessageUnableToParseFile(messagePre, messagePost, e.toString(), "configDefaultBaseFilePathAndName", configDefaultBaseFilePathAndName, "configShemaFilePathAndName", configShemaFilePathAndName, errorLog, mainConfigMgr.env.getUIEnv(), mainConfigMgr.mainConfigPanel);
            }
        }

        // Stored even after an error, so a failure leaves the cache null and the next editConfig
        // call tries to build it again.
        env.configDefaultXMLDoc = defaultConfigDoc;

        //Change cursor back to default cursor
        mainConfigMgr.mainConfigPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Opens the configuration for editing. It makes sure the default exists, loads the current
     * config file through mainConfigMgr.env, then turns both W3C documents into JDOM documents for
     * the editor tree.
     */
    public void editConfig() {
        //Load Default Config if null
        if (env.configDefaultXMLDoc == null) createDefaultConfig();

        try {
            // The name shown in the info panel is the root directory joined directly to the config
            // path, with no separator added. saveConfig later writes to this same name.
            mainConfigMgr.mainConfigFileInfoPanel.setConfigFileName(env.getC3FireServerData().getC3FireRootDirectory() + mainConfigMgr.env.getConfigFilePathAndName());
            // Loads the current configuration into mainConfigMgr.env using the same schema file as
            // createDefaultConfig. The result is read back below through getConfigXMLDoc.
            mainConfigMgr.env.loadConfigXMLDoc(mainConfigMgr.env.getConfigFilePathAndName(), "C3FireServerMainConfig.xsd", "C3Fire Server", mainConfigMgr.mainConfigPanel, "C3FireServer", "http://www.docs.example/config/ServerConfig.html");
            mainConfigMgr.currentConfigurationName = mainConfigMgr.env.getConfigFilePathAndName();

            // Two separate DOMBuilder calls give the editor its own JDOM documents, so edits to
            // valueDoc do not change the cached W3C default.
            mainConfigMgr.xmlEditorMgr.valueDoc = new DOMBuilder().build(mainConfigMgr.env.getConfigXMLDoc());
            mainConfigMgr.xmlEditorMgr.defaultDoc = new DOMBuilder().build(env.configDefaultXMLDoc);
            mainConfigMgr.xmlEditorMgr.updateXMLTree(true);
            // Save starts disabled because nothing has been edited yet. importConfig and
            // loadDefaultConfig enable it once they replace the values.
            mainConfigMgr.mainConfigFileInfoPanel.saveButton.setEnabled(false);
            mainConfigMgr.mainConfigFileInfoPanel.importButton.setEnabled(true);
            mainConfigMgr.mainConfigFileInfoPanel.exportButton.setEnabled(true);
            mainConfigMgr.mainConfigFileInfoPanel.loadDefaultButton.setEnabled(true);
            mainConfigMgr.mainConfigFileInfoPanel.exitButton.setEnabled(true);
        } catch (Exception e) {
            // On any failure in the block, every file button is disabled, including exit. The
            // error window flag on the logger's filter is set before the warning is logged.
            mainConfigMgr.mainConfigFileInfoPanel.saveButton.setEnabled(false);
            mainConfigMgr.mainConfigFileInfoPanel.importButton.setEnabled(false);
            mainConfigMgr.mainConfigFileInfoPanel.exportButton.setEnabled(false);
            mainConfigMgr.mainConfigFileInfoPanel.loadDefaultButton.setEnabled(false);
            mainConfigMgr.mainConfigFileInfoPanel.exitButton.setEnabled(false);
            ((ErrorLogFilter)errorLog.getFilter()).displayErrorWindow = true;
            errorLog.warning("Unable to start editing C3Fire Server Main Config");
        }
    }

    /**
     * Replaces the edited values with a file the user chooses, using the same order of steps as
     * createDefaultConfig: read, read schema, parse. The editor is changed only when all three
     * steps succeed, so a bad file leaves the current tree as it was.
     */
    public void importConfig(String filePathAndName) {
        boolean error = false;
        String configShemaFilePathAndName = "C3FireServerMainConfig.xsd";
        String configSt = "";
        String configSchemaSt = "";
        Document newConfigDoc = null;

        //Load filePathAndName
        try {
            // This first read has no error check because error is always false at this point.
            configSt = mainConfigMgr.env.getTools().fileTool.loadTextFile(filePathAndName,null);
        } catch (Exception e) {
            error = true;
            String messagePre = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerMain", "ImportConfigXMLDocErrorPre");
            String messagePost = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerMain", "ImportConfigXMLDocErrorPost");
            mainConfigMgr.env.getTools().fileTool.errorMessageUnableToLoadFile(messagePre, messagePost, e.toString(), "filePathAndName", filePathAndName, errorLog, mainConfigMgr.env.getUIEnv(), mainConfigMgr.mainConfigPanel);
        }

        //Load configShemaFilePathAndName
        if (!error) {
            try {
                configSchemaSt = mainConfigMgr.env.getTools().fileTool.loadTextFile(configShemaFilePathAndName,null);
            } catch (Exception e) {
                error = true;
                String messagePre = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerMain", "ImportConfigXMLDocErrorPre");
                String messagePost = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerMain", "ImportConfigXMLDocErrorPost");
                mainConfigMgr.env.getTools().fileTool.errorMessageUnableToLoadFile(messagePre, messagePost, e.toString(), "configShemaFilePathAndName", configShemaFilePathAndName, errorLog, mainConfigMgr.env.getUIEnv(), mainConfigMgr.mainConfigPanel);
            }
        }

        //Parse filePathAndName
        if (!error) {
            try {
                newConfigDoc = mainConfigMgr.env.getTools().xmlTool.getDocument(configSt, configSchemaSt);
            } catch (Exception e) {
                error = true;
                String messagePre = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerMain", "ImportConfigXMLDocErrorPre");
                String messagePost = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerMain", "ImportConfigXMLDocErrorPost");
                mainConfigMgr.env.getTools().fileTool.errorMessageUnableToParseFile(messagePre, messagePost, e.toString(), "filePathAndName", filePathAndName, "configShemaFilePathAndName", configShemaFilePathAndName, errorLog, mainConfigMgr.env.getUIEnv(), mainConfigMgr.mainConfigPanel);
            }
        }

        if (!error) {
            mainConfigMgr.xmlEditorMgr.valueDoc = new DOMBuilder().build(newConfigDoc);
            // defaultDoc is rebuilt from the cached default, which is read here without a null
            // check, so editConfig should have built it first.
            mainConfigMgr.xmlEditorMgr.defaultDoc = new DOMBuilder().build(env.configDefaultXMLDoc);

            mainConfigMgr.xmlEditorMgr.updateXMLTree(true);
            // Marks the configuration as changed and enables Save, because the imported values are
            // not yet written to the open config file.
            mainConfigMgr.currentActiveConfigEdited = true;
            mainConfigMgr.mainConfigFileInfoPanel.saveButton.setEnabled(true);
        }
    }

     /**
      * Writes the current editor values to a file the user picks. Unlike saveConfig, it does not
      * store the document in mainConfigMgr.env, does not touch currentActiveConfigEdited, and
      * leaves the Save button as it was.
      */
     public void exportConfig(String filePathAndName) {
        boolean error = false;
        Document configDom = null;
        String configSt = "";

        //Create Document
        try {
            // updateXMLDoc is called before valueDoc is read, so the output is taken after the
            // editor has refreshed it. DOMOutputter then turns the JDOM document back into a W3C
            // one for xmlTool.
            mainConfigMgr.xmlEditorMgr.updateXMLDoc();
            configDom = new DOMOutputter().output(mainConfigMgr.xmlEditorMgr.valueDoc);
        } catch (Exception e) {
            error = true;
            String messagePre = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerMain", "ExportConfigXMLDocErrorPre");
            String messagePost = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerMain", "ExportConfigXMLDocErrorPost");
            mainConfigMgr.env.getTools().fileTool.errorMessageUnableToSaveFile(messagePre, messagePost, e.toString(), "filePathAndName", filePathAndName, errorLog, mainConfigMgr.env.getUIEnv(), mainConfigMgr.mainConfigPanel);
        }

        //Convert XML Document to String
        if (!error) {
            try {
                configSt = mainConfigMgr.env.getTools().xmlTool.getXMLStFromDocument(configDom,"");
            } catch (Exception e) {
                error = true;
                String messagePre = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerMain", "ExportConfigXMLDocErrorPre");
                String messagePost = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerMain", "ExportConfigXMLDocErrorPost");
                mainConfigMgr.env.getTools().fileTool.errorMessageUnableToSaveFile(messagePre, messagePost, e.toString(), "filePathAndName", filePathAndName, errorLog, mainConfigMgr.env.getUIEnv(), mainConfigMgr.mainConfigPanel);
            }
        }

        //Save configSt in filePathAndName
        if (!error) {
            try {
                // This is the last step, so its catch does not set error and only reports the
                // failure.
                mainConfigMgr.env.getTools().fileTool.saveTextFile(configSt, filePathAndName, null);
            } catch (Exception e) {
                String messagePre = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerMain", "ExportConfigXMLDocErrorPre");
                String messagePost = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerMain", "ExportConfigXMLDocErrorPost");
                mainConfigMgr.env.getTools().fileTool.errorMessageUnableToSaveFile(messagePre, messagePost, e.toString(), "filePathAndName", filePathAndName, errorLog, mainConfigMgr.env.getUIEnv(), mainConfigMgr.mainConfigPanel);
            }
        }
    }

    /**
     * Resets the edited values to the cached default without reading any file.
     */
    public void loadDefaultConfig() {
        Document newConfigDoc = null;
        try {
            newConfigDoc = env.configDefaultXMLDoc;
            mainConfigMgr.xmlEditorMgr.valueDoc = new DOMBuilder().build(newConfigDoc);
            // Here defaultDoc is set to the same object as valueDoc, not a separate document as in
            // editConfig and importConfig. After this call both fields point at one JDOM document.
            mainConfigMgr.xmlEditorMgr.defaultDoc = mainConfigMgr.xmlEditorMgr.valueDoc;
            mainConfigMgr.xmlEditorMgr.updateXMLTree(true);
            mainConfigMgr.currentActiveConfigEdited = true;
            mainConfigMgr.mainConfigFileInfoPanel.saveButton.setEnabled(true);
        } catch (Exception e) {
            // This method reads no file, but the message names the base XML and schema files that
            // createDefaultConfig uses to build the cached default.
            String configShemaFilePathAndName = "C3FireServerMainConfig.xsd";
            String configDefaultBaseFilePathAndName = "C3FireServerMainConfigBase.xml";
            String messagePre = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerMain", "LoadDefaultConfigXMLDocErrorPre");
            String messagePost = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerMain", "LoadDefaultConfigXMLDocErrorPost");
            mainConfigMgr.env.getTools().fileTool.errorMessageUnableToParseFile(messagePre, messagePost, e.toString(), "configDefaultBaseFilePathAndName", configDefaultBaseFilePathAndName, "configShemaFilePathAndName", configShemaFilePathAndName, errorLog, mainConfigMgr.env.getUIEnv(), mainConfigMgr.mainConfigPanel);
        }
    }

    /**
     * Commits the editor values to the open config file in three guarded steps: build the W3C
     * document, turn it into text, then write it.
     */
    public void saveConfig() {
        boolean error = false;
        Document configDom = null;
        String configSt = "";

        //Create Document
        try {
            mainConfigMgr.xmlEditorMgr.updateXMLDoc();
            configDom = new DOMOutputter().output(mainConfigMgr.xmlEditorMgr.valueDoc);
            // The environment gets the new document before it is turned into text and written, so
            // it holds the new values even if a later step fails.
            mainConfigMgr.env.setConfigXMLDoc(configDom);
        } catch (Exception e) {
            error = true;
            String messagePre = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerMain", "SaveConfigXMLDocErrorPre");
            String messagePost = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerMain", "SaveConfigXMLDocErrorPost");
            mainConfigMgr.env.getTools().fileTool.errorMessageUnableToSaveFile(messagePre, messagePost, e.toString(), "FileName", mainConfigMgr.currentConfigurationName, errorLog, mainConfigMgr.env.getUIEnv(), mainConfigMgr.mainConfigPanel);
        }

        //Convert XML Document to String
        if (!error) {
            try {
                configSt = mainConfigMgr.env.getTools().xmlTool.getXMLStFromDocument(configDom,"");
            } catch (Exception e) {
                error = true;
                String messagePre = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerMain", "SaveConfigXMLDocErrorPre");
                String messagePost = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerMain", "SaveConfigXMLDocErrorPost");
                mainConfigMgr.env.getTools().fileTool.errorMessageUnableToSaveFile(messagePre, messagePost, e.toString(), "FileName", mainConfigMgr.currentConfigurationName, errorLog, mainConfigMgr.env.getUIEnv(), mainConfigMgr.mainConfigPanel);
            }
        }

        if (!error) {
            try {
                // Writes to the name shown in the info panel, which editConfig sets, while error
                // messages report currentConfigurationName. The edited flag is cleared only after
                // the write returns without an exception.
                mainConfigMgr.env.getTools().fileTool.saveTextFile(configSt, mainConfigMgr.mainConfigFileInfoPanel.getConfigFileName(), null);
                mainConfigMgr.currentActiveConfigEdited = false;
            } catch (Exception e) {
                String messagePre = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerMain", "SaveConfigXMLDocErrorPre");
                String messagePost = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerMain", "SaveConfigXMLDocErrorPost");
                mainConfigMgr.env.getTools().fileTool.errorMessageUnableToSaveFile(messagePre, messagePost, e.toString(), "FileName", mainConfigMgr.currentConfigurationName, errorLog, mainConfigMgr.env.getUIEnv(), mainConfigMgr.mainConfigPanel);
            }
        }
    }

    /**
     * Asks with a Yes/No dialog whether to save. The text joins a line from this class's language
     * keys with a line from the MainConfigMgr keys. Only YES calls saveConfig; choosing No or
     * closing the dialog leaves everything as it is.
     */
    public void saveConfigQuestion() {
        String st1 = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigNodeC3FireServerMain", "SaveConfigQuestionText");
        String st2 = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigMgr", "SaveQuestionText");
        String titleSt = mainConfigMgr.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.mainConfig.MainConfigMgr", "SaveQuestionTitle");
        int returnVal = JOptionPane.showConfirmDialog(mainConfigMgr.mainConfigPanel, st1 + "\n" + st2 + "\n", titleSt, JOptionPane.YES_NO_OPTION);
        if (returnVal == JOptionPane.YES_OPTION) {
            saveConfig();
        }
    }
}
