/*
 * Declares the contract for the shared environment object. It covers tools, initialization with an
 * error logger, UI environment and progress panel, and teardown. It also has getter and setter
 * pairs for thread-group settings, timer storage, configuration and license hashtables, web server
 * data, system information, UI environment and version strings. The rest handles the configuration
 * file path and its XML DOM document: loading, downloading, creating and validating it, and
 * reading string or boolean values by parent and node name.
 */
package com.belsanex.c3tool.env;

import com.belsanex.c3tool.servers.webServerData.WebServerData;
import com.belsanex.c3tool.timer.TimerStorage;
import com.belsanex.c3tool.tools.Tools;
import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;

import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JPanel;

import org.w3c.dom.Document;

/**
 * This interface defines only public methods which external classes should use, and which external
 * classes requires. These are typically management and user control methods.
 */
public interface EnvironmentInterface
{
  Tools getTools();

  void doInit(Logger errorLog, UIEnv uiEnv, JPanel loadConfigProgressPanel);
  void doInitUpdate();

  /**
   * Declared public here, so an implementing class must override Object's protected finalize with
   * public access, or it will not compile.
   */
  void finalize();
  void dispose();
  void disposeRecursive();
  void removeAllObjects();

  /*
   * Special part: Environment's Main control data and methods, not process instance data.
   */

  /*
   * Environment's Main control data
   */
  void setMainThreadGroup(ThreadGroup threadGroup);
  ThreadGroup getMainThreadGroup();

  void setMainThreadGroupPriority(int priority);
  int getMainThreadGroupPriority();

  void setMainThreadSleepLenght(int sleepLenght);
  int getMainThreadSleepLenght();

  void setTimerStorage (TimerStorage tStorage);
  TimerStorage getTimerStorage ();

  /*
   * Configuration data
   */
  void setConfigTraceHT(Hashtable configTraceHT);
  /**
   * Raw Hashtable: entries are untyped, so readers must cast. Hashtable also rejects null keys and
   * values, so putting a null throws NullPointerException.
   */
  Hashtable getConfigTraceHT();

  void setLicenseInfoHT(Hashtable licenseInfoHT);
  Hashtable getLicenseInfoHT();


  void setWebServerData(WebServerData webServer);
  WebServerData getWebServerData();

  /*
   * System information
   */
  void setSystemInfo(SystemInfo systemInfo);
  SystemInfo getSystemInfo();

  /*
   * Session or Scenario control data
   */
  void setUIEnv(UIEnv uiEnv);
  UIEnv getUIEnv();

  void writeMessageToProcessOutput(String message);
  void writeMessageToProcessOutput(String infoLogMessage, Integer displayType);

  void setLogVersion(String version);
  String getLogVersion();

  void setSessionConfigVersion(String version);
  String getSessionConfigVersion();

  void setScenarioConfigVersion(String version);
  String getScenarioConfigVersion();

  /*
   * Config data file handling
   */
  void setConfigFilePathAndName(String configFileNameAndPath);
  String getConfigFilePathAndName();

  /*
   * Config file as a DOM structure
   */
  void setConfigXMLDoc(Document xmlDoc);
  Document getConfigXMLDoc();
  /**
   * Both loaders take the panel id, file name, host, progress panel and credentials in the same
   * order. They report success as a boolean and return no Document.
   */
  boolean loadConfigXMLDoc(String panelId, String configfilename,
          String host,
          JPanel loadConfigProgressPanel,
          String user,
          String password);

  boolean downloadConfigXMLDoc(String panelId, String configfilename,
          String host,
          JPanel loadConfigProgressPanel,
          String user,
          String password);

  void createConfigXMLDoc(String configType, String newFileName);
  
  Document loadConfigXMLDocNOTUSED();
  Document validateConfigXMLDoc(Document xmlDoc);
  /**
   * Each parse method comes in two forms: one reads from a given Document and one has no Document
   * parameter. Both locate a value by parent node name and node name.
   */
  String parseConfigDataString(Document aDoc, String nodeParent, String nodeName);
  String parseConfigDataString(String nodeParent, String nodeName);
  boolean parseConfigDataBoolean(Document aDoc, String nodeParent, String nodeName);
  boolean parseConfigDataBoolean(String nodeParent, String nodeName);

  int getC3SystemType();
  String getC3SystemName();

}
