/*
 * Builds two LanguageConfigPanel instances, one for the server and one for the client, that share
 * a UIEnv. The server panel also gets the server language XML document. setUIEnv and
 * setServerConfigLanguageXMLDoc must be called before doInit, or the panels receive null. Errors
 * during panel creation are logged, not thrown.
 */
package com.belsanex.c3fire.config.languageConfig;

import com.belsanex.c3fire.config.languageConfig.ui.LanguageConfigPanel;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import org.w3c.dom.Document;

public class LanguageConfigMgr implements ActionListener {
	// ---------------------------- Logging objects -------------------------------------------
	private transient Logger errorLog, infoLog;
	//-----------------------------------------------------------------------------------
	//Environment
	private Environment				env;
	
	private UIEnv uiEnv;
	private LanguageConfigPanel serverLanguageConfigPanel;
	private LanguageConfigPanel clientLanguageConfigPanel;
	private Document serverConfigLanguageXMLDoc;
	//-----------------------------------------------------------------------------------
	private void initLoggers() {
		// The loggers are fetched by name in the constructor, so they exist before doInit or any
		// create method logs.
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}

	//----------------------------------------------------------------------------------------------
	public void setEnv(Environment env){
		this.env= env;
	}
	//----------------------------------------------------------------------------------------------
	public void setUIEnv (UIEnv uiEnv){
		this.uiEnv= uiEnv;
	}
	public  UIEnv getUIEnv(){
		return uiEnv;
	}
	
	//-----------------------------------------------------------------------------------
	public LanguageConfigMgr() {
		initLoggers();
		;
	}

	//-----------------------------------------------------------------------------------
	public void doInit() {
		try {
			infoLog.info("");
			try{
				// The server panel is built first. Each create method catches its own exceptions,
				// so a failed server panel does not stop the client panel.
				createServerLanguageConfigPanel();
				createClientLanguageConfigPanel();
			}
			catch(Exception e){
				errorLog.severe("Error: "+e.toString());
			}
		}
		catch(Exception e){
		errorLog.severe("Error: "+e.toString());
		}
	}

	//----------------------------------------------------------------------------------------------
	private void setServerLanguageConfigPanel (LanguageConfigPanel serverLanguageConfigPanel){
		this.serverLanguageConfigPanel = serverLanguageConfigPanel;
	}
	//----------------------------------------------------------------------------------------------
	public LanguageConfigPanel getServerLanguageConfigPanel(){
		return serverLanguageConfigPanel;
	}
	//----------------------------------------------------------------------------------------------
	private void createServerLanguageConfigPanel(){
		try {
			serverLanguageConfigPanel = new LanguageConfigPanel();
			serverLanguageConfigPanel.setUIEnv(uiEnv);
			// If the document was not set before doInit, the panel receives null.
			serverLanguageConfigPanel.setConfigLanguageXMLDoc(serverConfigLanguageXMLDoc);
			serverLanguageConfigPanel.doInit();
		} catch (Exception e) {
			errorLog.warning("Error : " + e.toString());
		}
	}
	
	//----------------------------------------------------------------------------------------------
	private void setClientLanguageConfigPanel (LanguageConfigPanel clientLanguageConfigPanel){
		this.clientLanguageConfigPanel = clientLanguageConfigPanel;
	}
	//----------------------------------------------------------------------------------------------
	public LanguageConfigPanel getClientLanguageConfigPanel(){
		return clientLanguageConfigPanel;
	}
	//----------------------------------------------------------------------------------------------
	private void createClientLanguageConfigPanel(){
		try {
			clientLanguageConfigPanel = new LanguageConfigPanel();
			clientLanguageConfigPanel.setUIEnv(uiEnv);
			// The client panel gets the UIEnv but no language document.
			clientLanguageConfigPanel.doInit();
		} catch (Exception e) {
			errorLog.warning("Error : " + e.toString());
		}
	}
	//----------------------------------------------------------------------------------------------
	public void actionPerformed(ActionEvent event) {
		event.getActionCommand();
	}
	//----------------------------------------------------------------------------------------------
	public void setServerConfigLanguageXMLDoc(Document serverConfigLanguageXMLDoc){
		// The server panel keeps the reference it got in doInit, so a document set after doInit
		// does not reach an already created panel.
		this.serverConfigLanguageXMLDoc = serverConfigLanguageXMLDoc;
	}
	//----------------------------------------------------------------------------------------------
	public Document getServerConfigLanguageXMLDoc(){
		return serverConfigLanguageXMLDoc;
	}
}
