/*
 * Builds the server's main configuration manager and fills it with a tree of settings nodes under
 * the root node, then lays that tree out. The environment and connection listener must be set
 * before doInit, because createMainConfigMgr reads both fields when it builds the manager.
 * setConnectionListner also passes a new listener to a manager that already exists. Any exception
 * while building is logged as a warning and does not reach the caller.
 */
package com.belsanex.c3fire.server.server.mainConfig;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3tool.config.mainConfig.MainConfigMgr;
import com.belsanex.c3tool.config.mainConfig.ui.MainConfigNodeBase;
import com.belsanex.c3tool.net.server.ConnectionListner;

import java.util.logging.Logger;

public class ConfigMgr {
    /**
     * Looked up by name in the constructor rather than supplied from outside.
     */
    private transient Logger errorLog;
    private transient Logger infoLog;
    private Environment env;
    
    protected ConnectionListner connectionListner;
    
    /**
     * Stays null until doInit has run createMainConfigMgr.
     */
    public MainConfigMgr mainConfigMgr;

    private void initLoggers() {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
        
    }
    
    public void setEnv(Environment env) {
        this.env = env;
    }

    public void setConnectionListner(ConnectionListner connectionListner) {
        this.connectionListner = connectionListner;
        // Before doInit there is no manager yet, so the listener is only stored and is handed over
        // when the manager is created.
        if (mainConfigMgr != null) {
            mainConfigMgr.setConnectionListner(connectionListner);
        }
    }
    
    private void setMainConfigMgr(MainConfigMgr mainConfigMgr) {
        this.mainConfigMgr = mainConfigMgr;
    }

    private void createMainConfigMgr() {
        try {
            // The field is assigned before setup, so if a later step throws, it still holds the
            // partly built manager.
            this.mainConfigMgr = new MainConfigMgr();
            this.mainConfigMgr.setEnv(env);
            this.mainConfigMgr.setConnectionListner(this.connectionListner);
            // The manager is initialised before any node is added to it.
            this.mainConfigMgr.doInit();
            
            // A plain grouping node with ID "C3FireServer", placed directly under the root.
            MainConfigNodeBase configNodeC3FireServer = new MainConfigNodeBase();
            configNodeC3FireServer.setEnv(env);
            configNodeC3FireServer.setNodeID("C3FireServer");
            configNodeC3FireServer.setNodeParentID(MainConfigNodeBase.NODE_NAME_ROOT);
            configNodeC3FireServer.setNodeText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.MainConfigSelectorPanel", "SelectorTreeNodeC3FireServer"));
            this.mainConfigMgr.addConfigNode(configNodeC3FireServer);

            MainConfigNodeC3FireServerMain configNodeC3FireServerMain = new MainConfigNodeC3FireServerMain();
            configNodeC3FireServerMain.setEnv(env);
            // Each specific node gets the manager before its own doInit runs.
            configNodeC3FireServerMain.setMainConfigMgr(this.mainConfigMgr);
            configNodeC3FireServerMain.doInit();
            this.mainConfigMgr.addConfigNode(configNodeC3FireServerMain);

            MainConfigNodeC3FireServerLanguage configNodeC3FireServerLanguage = new MainConfigNodeC3FireServerLanguage();
            configNodeC3FireServerLanguage.setEnv(env);
            configNodeC3FireServerLanguage.setMainConfigMgr(this.mainConfigMgr);
            configNodeC3FireServerLanguage.doInit();
            this.mainConfigMgr.addConfigNode(configNodeC3FireServerLanguage);

            MainConfigNodeC3FireServerUI configNodeC3FireServerUI = new MainConfigNodeC3FireServerUI();
            configNodeC3FireServerUI.setEnv(env);
            configNodeC3FireServerUI.setMainConfigMgr(this.mainConfigMgr);
            configNodeC3FireServerUI.doInit();
            this.mainConfigMgr.addConfigNode(configNodeC3FireServerUI);

            MainConfigNodeC3FireServerColor configNodeC3FireServerColor = new MainConfigNodeC3FireServerColor();
            configNodeC3FireServerColor.setEnv(env);
            configNodeC3FireServerColor.setMainConfigMgr(this.mainConfigMgr);
            configNodeC3FireServerColor.doInit();
            this.mainConfigMgr.addConfigNode(configNodeC3FireServerColor);

            MainConfigNodeBase configNodeC3ApplicationServer = new MainConfigNodeBase();
            configNodeC3ApplicationServer.setNodeID("ApplicationServer");
            configNodeC3ApplicationServer.setNodeParentID(MainConfigNodeBase.NODE_NAME_ROOT);
            configNodeC3ApplicationServer.setNodeText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.MainConfigSelectorPanel", "SelectorTreeNodeApplicationServer"));
            this.mainConfigMgr.addConfigNode(configNodeC3ApplicationServer);

            // Layout runs only after every node has been added, so the layout covers the whole
            // tree.
            mainConfigMgr.doInitLayout();

            
        } catch (Exception e) {
            // Only the exception text is logged, with no stack trace.
            errorLog.warning("Error : " + e.toString());
        }        
    }

    public ConfigMgr() {
        // The loggers are set up here so errorLog is ready before createMainConfigMgr can catch an
        // error.
        initLoggers();
    }

    /**
     * Each call builds a new manager and replaces the one in mainConfigMgr.
     */
    public void doInit() {
        createMainConfigMgr();
    }
    
    
}
