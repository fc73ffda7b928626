/*
 * Builds and holds the XML editor panel and acts as its manager. Callers hand in the UI
 * environment, main config info panel, main config manager and server config language document
 * through setters, then call doInit, which creates an XmlEditorPanel, passes it those references
 * and this manager, and initialises it. The references are passed only at that moment, so setters
 * called after doInit do not reach the panel. Later, updateXMLTree forwards a visibility flag for
 * the default document and asks the panel to rebuild its tree. Failures during setup are logged,
 * not thrown.
 */
package com.belsanex.c3tool.xml.xmlEditor;

import com.belsanex.c3tool.config.mainConfig.MainConfigMgr;
import com.belsanex.c3tool.config.mainConfig.ui.MainConfigFileInfoPanel;
import com.belsanex.c3tool.env.EnvironmentInterface;
import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;
import com.belsanex.c3tool.xml.xmlEditor.ui.XmlEditorPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.logging.Logger;

import javax.swing.JPanel;

import org.jdom.Document;

public class XmlEditorMgr implements ActionListener {

  private transient Logger errorLog;
  private transient Logger infoLog;

  private EnvironmentInterface env;
  private UIEnv uiEnv;
  private MainConfigFileInfoPanel mainConfigFileInfoPanel;
  private MainConfigMgr mainConfigMgr;

  public JPanel xmlEditorMainPanel;

  public File file;

  public Document valueDoc;
  public Document defaultDoc;

  private XmlEditorPanel xmlEditorPanel;

  private org.w3c.dom.Document serverConfigLanguageXMLDoc;

  ///////////////////////////////////////////
  // initLoggers
  ///////////////////////////////////////////

  private void initLoggers() {
    // Logger.getLogger returns the single logger registered under each name, so these are shared
    // with any other code that asks for the same names.
    infoLog = Logger.getLogger("InfoLog");
    errorLog = Logger.getLogger("ErrorLog");
  }

  ///////////////////////////////////////////
  // setEnv
  ///////////////////////////////////////////

  public void setEnv(EnvironmentInterface env) {
    this.env = env;
  }

  ///////////////////////////////////////////
  // setUIEnv
  ///////////////////////////////////////////

  public void setUIEnv(UIEnv uiEnv) {
    this.uiEnv = uiEnv;
  }

  ///////////////////////////////////////////
  // getUIEnv
  ///////////////////////////////////////////

  public UIEnv getUIEnv() {
    return this.uiEnv;
  }

  ///////////////////////////////////////////
  // setMainConfigFileInfoPanel
  ///////////////////////////////////////////

  public void setMainConfigFileInfoPanel(
      MainConfigFileInfoPanel mainConfigFileInfoPanel) {
    this.mainConfigFileInfoPanel = mainConfigFileInfoPanel;
  }

  ///////////////////////////////////////////
  // setMainConfigMgr
  ///////////////////////////////////////////

  public void setMainConfigMgr(MainConfigMgr mainConfigMgr) {
    this.mainConfigMgr = mainConfigMgr;
  }

  ///////////////////////////////////////////
  // constructor
  ///////////////////////////////////////////

  public XmlEditorMgr() {
    this.initLoggers();
  }

  ///////////////////////////////////////////
  // doInit
  ///////////////////////////////////////////

  public void doInit() {
    try {
      try {
        this.file = new File("");
        this.createXmlEditorPanel();
      } catch (Exception e) {
        // doInit does not throw; a failed setup shows up only in the error log.
        errorLog.severe("Error: " + e.toString());
      }
    } catch (Exception e) {
      errorLog.severe("Error: " + e.toString());
    }
  }

  ///////////////////////////////////////////
  // setXmlEditorPanel
  ///////////////////////////////////////////

  private void setXmlEditorPanel(XmlEditorPanel xmlEditorPanel) {
    this.xmlEditorPanel = xmlEditorPanel;
  }

  ///////////////////////////////////////////
  // getXmlEditorPanel
  ///////////////////////////////////////////

  public XmlEditorPanel getXmlEditorPanel() {
    return this.xmlEditorPanel;
  }

  ///////////////////////////////////////////
  // createXmlEditorPanel
  ///////////////////////////////////////////

  private void createXmlEditorPanel() {
    try {
      // The panel receives every collaborator before its own doInit runs, so that call sees all of
      // them; a field that is still null here is passed on as null.
      this.xmlEditorPanel = new XmlEditorPanel();
      this.xmlEditorPanel.setUIEnv(this.uiEnv);
      this.xmlEditorPanel.setXmlEditorMgr(this);
      this.xmlEditorPanel
          .setConfigLanguageXMLDoc(serverConfigLanguageXMLDoc);
      this.xmlEditorPanel
          .setMainConfigFileInfoPanel(mainConfigFileInfoPanel);
      this.xmlEditorPanel.setMainConfigMgr(this.mainConfigMgr);
      this.xmlEditorPanel.doInit();
    } catch (Exception e) {
      // If the panel constructor throws, xmlEditorPanel keeps its previous value, which is null on
      // a first call, and a later updateXMLTree then fails with a NullPointerException.
      errorLog.warning("Error : " + e.toString());
    }

  }

  ///////////////////////////////////////////
  // updateXMLTree
  ///////////////////////////////////////////

  public void updateXMLTree(boolean defaultDocVisible) {
    // Needs a completed doInit. The flag goes into the panel's public field before the rebuild, so
    // the new tree reflects it.
    this.xmlEditorPanel.defaultDocVisible = defaultDocVisible;
    this.xmlEditorPanel.updateXMLTree();
  }

  ///////////////////////////////////////////
  // updateXMLDoc
  ///////////////////////////////////////////

  public void updateXMLDoc() {
  }

  ///////////////////////////////////////////
  // actionPerformed
  ///////////////////////////////////////////

  public void actionPerformed(ActionEvent evt) {
    evt.getActionCommand();
  } // actionPerformed

  /**
   * @param serverConfigLanguageXMLDoc
   *          The serverConfigLanguageXMLDoc to set.
   */
  public void setServerConfigLanguageXMLDoc(
      org.w3c.dom.Document serverConfigLanguageXMLDoc) {
    this.serverConfigLanguageXMLDoc = serverConfigLanguageXMLDoc;
  }

  /**
   * @return Returns the serverConfigLanguageXMLDoc.
   */
  public org.w3c.dom.Document getServerConfigLanguageXMLDoc() {
    return serverConfigLanguageXMLDoc;
  }

} // XmlEditorMgr Class
