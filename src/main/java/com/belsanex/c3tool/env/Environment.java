/*
 * Holds state shared across the application: loggers, version strings, the selected system type
 * and name, a Tools bundle, thread settings, references to timer, licence, web server, system and
 * UI objects, and the parsed configuration document. The constructor sets up only the loggers, and
 * doInit must run next, because both configuration loaders and the parse helpers reach the
 * document through tools. loadConfigXMLDoc reads an XML file and a schema file from disk,
 * downloadConfigXMLDoc fetches them through the URL tool, and both parse the text through the XML
 * tool into configXMLDoc. The parseConfigData helpers then read single attributes from that
 * document, and removeAllObjects drops every reference when the object is discarded.
 */
package com.belsanex.c3tool.env;

import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.servers.webServerData.WebServerData;
import com.belsanex.c3tool.timer.TimerStorage;
import com.belsanex.c3tool.tools.Tools;
import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;
import com.belsanex.c3tool.ui.process.ProcessConstantsInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Source;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Every field with a getter or setter here is a plain reference slot with no checks, so callers
 * decide when each one is filled and must tolerate null until then.
 */
public class Environment
implements EnvironmentInterface
{
//
//  LOGGER
//
private transient Logger errorLog;
private transient Logger infoLog;

/**
 * Logger.getLogger returns the same instance for a given name within the LogManager, so any other
 * code asking for "InfoLog" or "ErrorLog" writes to these same loggers; the fields are transient
 * and are assigned only here, from the constructor.
 */
private void initLoggers()
{
infoLog  = Logger.getLogger("InfoLog");
errorLog = Logger.getLogger("ErrorLog");
}
//
//  END LOGGER
//

private String logVersion = "0.0.0.0";
public void setLogVersion(String logVersion)   { this.logVersion = logVersion;}
public String getLogVersion()                  { return logVersion;}

private String sessionConfigVersion = "0.0.0.0";
public void setSessionConfigVersion(String sessionConfigVersion)   { this.sessionConfigVersion = sessionConfigVersion;}
public String getSessionConfigVersion()                  { return sessionConfigVersion;}

private String scenarioConfigVersion = "0.0.0.0";
public void setScenarioConfigVersion(String scenarioConfigVersion)   { this.scenarioConfigVersion = scenarioConfigVersion;}
public String getScenarioConfigVersion()                  { return scenarioConfigVersion;}

/**
 * The type codes and names are static but not final, so setC3SystemType compares against whatever
 * the _ST strings hold at the moment it is called.
 */
public static int    C3SYSTEM_TYPE_FORESTFIRE    =  1;
public static String C3SYSTEM_TYPE_FORESTFIRE_ST = "ForestFire";
public static String C3SYSTEM_NAME_FORESTFIRE_ST = "C3Fire";

public static int    C3SYSTEM_TYPE_CONFLICT    =  2;
public static String C3SYSTEM_TYPE_CONFLICT_ST = "Conflict";
public static String C3SYSTEM_NAME_CONFLICT_ST = "C3Conflict";

/**
 * Defaults to the forest-fire pair; setC3SystemType always changes the type code and its display
 * name together, so the two never disagree.
 */
private int c3SystemType = C3SYSTEM_TYPE_FORESTFIRE;
public int getC3SystemType()
  { return c3SystemType; }

private String c3SystemName = C3SYSTEM_NAME_FORESTFIRE_ST;
public String getC3SystemName()
  { return c3SystemName; }

/**
 * Matches the given string case-insensitively against the two type strings and returns the
 * resulting code, for example "conflict" sets 2 and the conflict name; an unknown string such as
 * "sea" leaves both fields as they were and returns the current code, 1 on a fresh object; a null
 * argument throws NullPointerException from the first equalsIgnoreCase call.
 */
public int setC3SystemType(String c3SystemTypeSt)
{
if (c3SystemTypeSt.equalsIgnoreCase(C3SYSTEM_TYPE_FORESTFIRE_ST))
  { c3SystemType = C3SYSTEM_TYPE_FORESTFIRE;
    c3SystemName = C3SYSTEM_NAME_FORESTFIRE_ST;
  }
else
if (c3SystemTypeSt.equalsIgnoreCase(C3SYSTEM_TYPE_CONFLICT_ST))
  { c3SystemType = C3SYSTEM_TYPE_CONFLICT;
    c3SystemName = C3SYSTEM_NAME_CONFLICT_ST;
  }
return c3SystemType;
}


//
// Tools
//
private Tools tools;
/**
 * Null until doInit has run, and null again after removeAllObjects.
 */
public Tools getTools()
{ return tools; }

/**
 * Only the loggers are ready after construction; tools and all other references stay null until
 * doInit and the setters fill them.
 */
public Environment()
{
initLoggers();
}

/**
 * The errorLog parameter shadows the field and goes only to the XML tool; the four tools are
 * created before tools.doInit so that its setup can see all of them.
 */
public void doInit(Logger errorLog,
                   UIEnv uiEnv,
                   javax.swing.JPanel panel)
{
tools = new Tools();
tools.createFileTool();
tools.createXmlTool(errorLog, uiEnv, panel);
tools.createStringTool();
tools.createUrlTool();
tools.doInit();
}

/**
 * Empty; calling it has no effect.
 */
public void doInitUpdate()
{
}

/**
 * finalize, dispose and disposeRecursive all lead to the same teardown.
 */
@Override public void finalize()
{ removeAllObjects(); }

public void dispose()
{ removeAllObjects(); }

public void disposeRecursive()
{ removeAllObjects(); }

/**
 * Calls clear and dispose on configTraceHT, licenseInfoHT and tools directly, so all three must be
 * non-null when this runs; after it they are null, so a second call would throw
 * NullPointerException at the first clear.
 */
public void removeAllObjects()
{
// Clearing before dropping the reference empties the table for any other holder of the same
// Hashtable as well.
configTraceHT.clear();
         configTraceHT = null;
 licenseInfoHT.clear();
         licenseInfoHT = null;
         webServerData = null;
         mainThreadGroup = null;
         systemInfo = null;
if (timerStorage != null)
  {
  }
         timerStorage = null;
// The tools bundle is disposed last among the live objects, after the shared storage references
// have been dropped.
tools.dispose();
         tools = null;
         uiEnv = null;
         configFilePathAndName = null;
         configXMLDoc = null;
}

//
// Main Thread Group
//
private ThreadGroup mainThreadGroup;
/**
 * The thread group and its priority are only stored here; nothing in this class applies the
 * priority to the group.
 */
public void setMainThreadGroup(ThreadGroup mainThreadGroup)
  { this.mainThreadGroup = mainThreadGroup;
  }
public ThreadGroup getMainThreadGroup()
  { return mainThreadGroup;
  }
/**
 * Default priority value of 3, handed out as-is by the getter.
 */
private int mainThreadGroupPriority = 3;
public void setMainThreadGroupPriority(int mainThreadGroupPriority)
  { this.mainThreadGroupPriority = mainThreadGroupPriority;
  }
public int getMainThreadGroupPriority()
  { return mainThreadGroupPriority;
  }
/**
 * Stored value with a default of 20, read and written through the accessors below.
 */
private int mainThreadSleepLenght = 20;

//
// Common Storage
//
private TimerStorage timerStorage;
/**
 * volatile makes a table installed by setLicenseInfoHT visible to other threads that read it;
 * Hashtable methods themselves are synchronized.
 */
private volatile Hashtable licenseInfoHT;
private WebServerData webServerData;
/**
 * Public, so it can be read directly; setConfigCheckInterface is its only setter here and there is
 * no getter.
 */
public ConfigCheckInterface configCheckOutput;
private SystemInfo systemInfo;
private UIEnv uiEnv;

public void setMainThreadSleepLenght(int mainThreadSleepLenght)
  { this.mainThreadSleepLenght = mainThreadSleepLenght;
  }
public int getMainThreadSleepLenght()
  { return mainThreadSleepLenght;
  }

public void setTimerStorage(TimerStorage timerStorage)
  { this.timerStorage = timerStorage;
  }
public TimerStorage getTimerStorage()
  { return timerStorage;
  }
public void setLicenseInfoHT(Hashtable licenseInfoHT)
  { this.licenseInfoHT = licenseInfoHT;
  }
public Hashtable getLicenseInfoHT()
  { return licenseInfoHT;
  }

public void setWebServerData(WebServerData webServerData)
  { this.webServerData = webServerData;
  }
public WebServerData getWebServerData()
  { return webServerData;
  }

public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput)
  { this.configCheckOutput = configCheckOutput;
  }

public void setSystemInfo(SystemInfo systemInfo)
  { this.systemInfo = systemInfo;
  }
public SystemInfo getSystemInfo()
  { return systemInfo;
  }

public void setUIEnv(UIEnv uiEnv)
  { this.uiEnv = uiEnv;
  }
public UIEnv getUIEnv()
  { return uiEnv;
  }

/**
 * Uses MESSAGE_TYPE_NO_CHANGE as the message type for callers that give none.
 */
public void writeMessageToProcessOutput(String processText)
{ writeMessageToProcessOutput(processText, ProcessConstantsInterface.MESSAGE_TYPE_NO_CHANGE); }

/**
 * Chooses one sink in order: the UI process output when both uiEnv and its process output exist,
 * otherwise infoLog at FINE level, otherwise standard output without a newline; under the default
 * java.util.logging configuration FINE records are not published, so before the UI is attached
 * such text is normally not shown.
 */
public void writeMessageToProcessOutput(String processText, Integer messageType)
{
if (uiEnv  != null &&
    uiEnv.getProcessOutput() != null)
     uiEnv.getProcessOutput().insertText(processText, messageType);
else
if (infoLog != null)
   infoLog.fine(processText);
else
   System.out.print(processText);
}
//
// Configuration
//
private String configFilePathAndName = "";
/**
 * Raw text of the last XML file read by loadConfigXMLDoc, or whatever setConfigXMLSt stored.
 */
private String configXMLSt;
private Document configXMLDoc;
/**
 * Public and not assigned anywhere in this class.
 */
public Document configDefaultXMLDoc;
// Different config files used in config - Identify and their path.
private Hashtable configTraceHT;

/**
 * Used only in the warning text of the parse helpers; it starts as the empty string and is not
 * updated by the loaders.
 */
public void setConfigFilePathAndName(String configFilePathAndName)
  { this.configFilePathAndName = configFilePathAndName;
  }
public String getConfigFilePathAndName()
  { return configFilePathAndName;
  }

public void setConfigXMLSt(String configXMLSt)
  { this.configXMLSt = configXMLSt;
  }
public String getConfigXMLSt()
  { return configXMLSt;
  }

public void setConfigXMLDoc(Document configXMLDoc)
{
this.configXMLDoc = configXMLDoc;
}

public Document getConfigXMLDoc()
  { return configXMLDoc;
  }

/**
 * Returns true only when both files were read and parsed; each named failure prints a block to
 * standard output and shows a modal error dialog over panel before returning false, while any
 * other exception returns false with no output.
 */
public boolean loadConfigXMLDoc(String configXMLFileURL,
                                String configShemaFileURL,
                                String systemName,
                                javax.swing.JPanel panel,
                                String errorTextSystemName,
                                String errorTextHelpUrl)
{
  // These checks print but do not return, so the method goes on to use tools; doInit must
  // therefore have been called before this method.
  if (tools == null)
    { System.out.println("Error : tool.env.loadConfigXMLDoc : tools == null ");
    }
  if (tools.xmlTool == null)
    { System.out.println("Error : tool.env.loadConfigXMLDoc : tools.xmlTool == null ");
    }
  
  // Starting from the empty string lets every catch block print both paths, even when the failure
  // happens before they are resolved.
  String absoluteXMLFilePathAndName = "";
  String absoluteShemaFilePathAndName = "";
  
  try
    {
    // Check absolute path
    if (getTools().fileTool.isAbsolutePath(configXMLFileURL))
      {
      absoluteXMLFilePathAndName = configXMLFileURL;
      }
    else
      absoluteXMLFilePathAndName = getTools().fileTool.createAbsolutePath(getTools().fileTool.getCurrentAbsolutePath(),
                                                                          configXMLFileURL,
                                                                          null);
    // The schema path is resolved independently of the XML path, so either one may be absolute and
    // the other relative to the current absolute path.
    if (getTools().fileTool.isAbsolutePath(configShemaFileURL))
      {
      absoluteShemaFilePathAndName = configShemaFileURL;
      }
    else
      absoluteShemaFilePathAndName = getTools().fileTool.createAbsolutePath(getTools().fileTool.getCurrentAbsolutePath(),
                                                                            configShemaFileURL,
                                                                            null);
    // The XML text is read from the resolved path of configXMLFileURL.
    // configXMLSt is assigned before parsing, so it keeps the raw text even when parsing then
    // fails. The bytes are decoded with the platform default charset.
    configXMLSt = new String(tools.fileTool.loadByteFile(absoluteXMLFilePathAndName));
    // The schema is read only after the XML read succeeded, so a failing XML read leaves the
    // schema untouched.
    String configXSDSt = new String(tools.fileTool.loadByteFile(absoluteShemaFilePathAndName));
    // configXMLDoc is replaced only when getDocument returns, so on any failure the previously
    // loaded document stays in place.
    configXMLDoc = tools.xmlTool.getDocument(configXMLSt, configXSDSt);
    return true;
    }
  catch (FileNotFoundException e)
    {
    // FileNotFoundException is a subclass of IOException and must be caught first; the reverse
    // order would make this clause unreachable and not compile.
    System.out.println("Error : ");
    System.out.println("Error : Unable to load "+systemName+" configuration !!!");
    System.out.println("Error : File Not Found.");
    System.out.println("Error : "+errorTextSystemName+"ConfigXMLFile = '" + configXMLFileURL + "'");
    System.out.println("Error : "+errorTextSystemName+"ConfigShemaFile = '" + configShemaFileURL + "'");
    System.out.println("Error : Absolute Path XML File = '" + absoluteXMLFilePathAndName + "'");
    System.out.println("Error : Absolute Path Shema File = '" + absoluteShemaFilePathAndName + "'");
    System.out.println("Error : ");
    System.out.println("Error : "+e.toString());
    System.out.println("Error : ");
    // The dialog text repeats the console lines, separated by "\n\r"; showMessageDialog is modal
    // and blocks the calling thread until the user closes it.
    String st = "Unable to load "+systemName+" configuration !!!" + "\n\r";
           st = st + "File Not Found." + "\n\r";
           st = st + errorTextSystemName+"ConfigXMLFile = '" + configXMLFileURL + "'" + "\n\r";
           st = st + errorTextSystemName+"ConfigShemaFile = '" + configShemaFileURL + "'" + "\n\r";
           st = st + "Absolute Path XML File = '" + absoluteXMLFilePathAndName + "'" + "\n\r";
           st = st + "Absolute Path Shema File = '" + absoluteShemaFilePathAndName + "'" + "\n\r" + "\n\r";
           st = st + "Error = " + e.toString() + "\n\r" + "\n\r";
    JOptionPane.showMessageDialog(panel,
                                  st,
                                  "Error",
                                  JOptionPane.ERROR_MESSAGE);
    }
  catch (java.io.IOException e)
    {
    // Reached for I/O failures other than a missing file, reported with the same console layout as
    // the branch above.
    System.out.println("Error : ");
    System.out.println("Error : Unable to load " + systemName + " configuration !!!");
    System.out.println("Error : IOException.");
    System.out.println("Error : " + errorTextSystemName + "ConfigXMLFile ='" + configXMLFileURL + "'");
    System.out.println("Error : " + errorTextSystemName + "ConfigShemaFile ='" + configShemaFileURL + "'");
    System.out.println("Error : Absolute Path XML File = '" + absoluteXMLFilePathAndName + "'");
    System.out.println("Error : Absolute Path Shema File = '" + absoluteShemaFilePathAndName + "'");
    System.out.println("Error : ");
    System.out.println("Error : "+e.toString());
    System.out.println("Error : ");
    // The dialog text for this branch lists the XML name, the absolute schema path and the
    // exception text.
    String st = "Unable to load " + systemName + " configuration !!!" + "\n\r";
           st = st + "File Not Found." + "\n\r";
           st = st + errorTextSystemName + "ConfigXMLFile ='" + configXMLFileURL + "'" + "\n\r";
           st = st + "Absolute Path Shema File = '" + absoluteShemaFilePathAndName + "'" + "\n\r" + "\n\r";
           st = st + "Error = " + e.toString() + "\n\r" + "\n\r";
    JOptionPane.showMessageDialog(panel,
                                  st,
                                  "Error",
                                  JOptionPane.ERROR_MESSAGE);
    }
  catch (org.xml.sax.SAXParseException e)
    {
    // SAXParseException extends SAXException, so this clause has to come before the general SAX
    // clause to get its own message containing the parser's text.
    System.out.println("Error : ");
    System.out.println("Error : Unable to parse loaded "+systemName+" configuration !!!");
    System.out.println("Error : ");
    System.out.println("Error : " + errorTextSystemName + "ConfigXMLFile = '" + configXMLFileURL + "'");
    System.out.println("Error : " + errorTextSystemName + "ConfigShemaFile = '" + configShemaFileURL + "'");
    System.out.println("Error : ");
    System.out.println("Error : org.xml.sax.SAXParseException");
    System.out.println("Error : Message = "+e.getMessage());
    System.out.println("Error : ");
    System.out.println("Error : See " + errorTextHelpUrl);
    System.out.println("Error : ");
    // errorTextHelpUrl is appended as the last line so the user sees where to look after a parse
    // failure.
    String st = "Unable to parse loaded "+systemName+" configuration !!!"+"\n\r"+"\n\r";
           st = st + "\n\r";
           st = st + errorTextSystemName + "ConfigXMLFile = '" + configXMLFileURL + "'" + "\n\r";
           st = st + errorTextSystemName + "ConfigShemaFile = '" + configShemaFileURL + "'" + "\n\r";
           st = st + "Absolute Path XML File = '" + absoluteXMLFilePathAndName + "'" + "\n\r";
           st = st + "Absolute Path Shema File = '" + absoluteShemaFilePathAndName + "'" + "\n\r" + "\n\r";
           st = st + "\n\r";
           st = st + "Error = org.xml.sax.SAXParseException" + "\n\r" + "\n\r";
           st = st + "Message = "+e.getMessage()+"\n\r"+"\n\r";
           st = st + "\n\r";
           st = st + "See " + errorTextHelpUrl;
    JOptionPane.showMessageDialog(panel,
                                  st,
                                  "Error",
                                  JOptionPane.ERROR_MESSAGE);
    }
  catch (javax.xml.parsers.ParserConfigurationException e)
    {
   // Reached when the XML tool cannot build a parser; the dialog names the exception class but not
   // its message.
   System.out.println("Error : ");
   System.out.println("Error : Unable to parse loaded" + systemName + " configuration !!!");
   System.out.println("Error : ");
   System.out.println("Error : javax.xml.parsers.ParserConfigurationException");
   System.out.println("Error : ");
   System.out.println("Error : " + errorTextSystemName + "ConfigXMLFile = '" + configXMLFileURL + "'");
   System.out.println("Error : " + errorTextSystemName + "ConfigShemaFile = '" + configShemaFileURL + "'");
   System.out.println("Error : ");
   System.out.println("Error : See " + errorTextHelpUrl);
   System.out.println("Error : ");
   String st = "Unable to parse loaded " + systemName + " configuration !!!" + "\n\r" + "\n\r";
          st = st + "\n\r";
          st = st + "javax.xml.parsers.ParserConfigurationException " + "\n\r";
          st = st + "\n\r";
          st = st + errorTextSystemName + "ConfigXMLFile = '" + configXMLFileURL + "'" + "\n\r";
          st = st + errorTextSystemName + "ConfigShemaFile = '" + configShemaFileURL + "'" + "\n\r" + "\n\r";
          st = st + "\n\r";
          st = st + "See " + errorTextHelpUrl;
    JOptionPane.showMessageDialog(panel,
                                  st,
                                  "Error",
                                  JOptionPane.ERROR_MESSAGE);
    }
  catch (org.xml.sax.SAXException e)
    {
    // Catches the remaining SAX failures that are not SAXParseException, reported without a
    // message text.
    System.out.println("Error : ");
    System.out.println("Error : Unable to parse loaded "+systemName+" configuration !!!");
    System.out.println("Error : ");
    System.out.println("Error : org.xml.sax.SAXException"); 
    System.out.println("Error : ");
    System.out.println("Error : " + errorTextSystemName+"ConfigXMLFile = '" + configXMLFileURL + "'");
    System.out.println("Error : " + errorTextSystemName+"ConfigShemaFile = '" + configShemaFileURL + "'");
    System.out.println("Error : ");
    System.out.println("Error : See " + errorTextHelpUrl);
    System.out.println("Error : ");
    String st = "Unable to parse loaded " + systemName + " configuration !!!" + "\n\r" + "\n\r";
          st = st + "\n\r";
          st = st + "org.xml.sax.SAXException" + "\n\r";
          st = st + "\n\r";
          st = st + errorTextSystemName + "ConfigXMLFile ='" + configXMLFileURL + "'" + "\n\r";
          st = st + errorTextSystemName + "ConfigShemaFile ='" + configShemaFileURL + "'" + "\n\r" + "\n\r";
          st = st + "\n\r";
          st = st + "See " + errorTextHelpUrl;
    JOptionPane.showMessageDialog(panel,
                                  st,
                                  "Error",
                                  JOptionPane.ERROR_MESSAGE);
    }
  catch (Exception e)
    {
    // Runtime exceptions such as NullPointerException end up here and return false with no report.
    return false;
    }
// Reached after any reported failure, so every catch branch except the last also yields false.
return false;
}

/**
 * Same contract as loadConfigXMLDoc, except that the two strings are passed to the URL tool
 * without path resolution, both texts are echoed in full to standard output, configXMLSt is not
 * updated, and there is no catch-all, so runtime exceptions reach the caller.
 */
public boolean downloadConfigXMLDoc(String configXMLFileURL,
                                    String configShemaFileURL,
                                    String systemName,
                                    javax.swing.JPanel panel,
                                    String errorTextSystemName,
                                    String errorTextHelpUrl)
{
  if (tools == null)
    { System.out.println("Error : tool.env.loadConfigXMLDoc : tools == null ");
    }
  if (tools.xmlTool == null)
    { System.out.println("Error : tool.env.loadConfigXMLDoc : tools.xmlTool == null ");
    }
  
  String absoluteXMLFileURL = "";
  String absoluteShemaFileURL = "";
  
  try
    {
    // The absolute variables are plain copies of the inputs, kept so the messages have the same
    // layout as the file loader's.
    absoluteXMLFileURL = configXMLFileURL;
    absoluteShemaFileURL = configShemaFileURL;
    // The XML is fetched and printed before the schema is fetched, so a failing schema fetch still
    // shows the XML text.
    String xmlSt = new String(tools.urlTool.loadFile(absoluteXMLFileURL, false));
    System.out.println(xmlSt);
    String xsdSt = new String(tools.urlTool.loadFile(absoluteShemaFileURL, false));
    System.out.println(xsdSt);
    // On success this replaces configXMLDoc; on any exception the previous document stays.
    configXMLDoc = tools.xmlTool.getDocument(xmlSt, xsdSt);
    return true;
    }
  catch (FileNotFoundException e)
    {
    // Ordered before the IOException clause for the same subclass reason as in loadConfigXMLDoc.
    System.out.println("Error : ");
    System.out.println("Error : Unable to Download " + systemName + " configuration !!!");
    System.out.println("Error : File Not Found.");
    System.out.println("Error : " + errorTextSystemName + "ConfigXMLFile = '" + configXMLFileURL + "'");
    System.out.println("Error : " + errorTextSystemName + "ConfigShemaFile = '" + configShemaFileURL + "'");
    System.out.println("Error : Absolute Path XML File = '" + absoluteXMLFileURL + "'");
    System.out.println("Error : Absolute Path Shema File = '" + absoluteShemaFileURL + "'");
    System.out.println("Error : ");
    System.out.println("Error : " + e.toString());
    System.out.println("Error : ");
    String st = "Unable to load " + systemName + " configuration !!!" + "\n\r";
           st = st + "File Not Found." + "\n\r";
           st = st + errorTextSystemName + "ConfigXMLFile = '" + configXMLFileURL + "'" + "\n\r";
           st = st + errorTextSystemName + "ConfigShemaFile = '" + configShemaFileURL + "'" + "\n\r";
           st = st + "Absolute Path XML File = '" + absoluteXMLFileURL + "'" + "\n\r";
           st = st + "Absolute Path Shema File = '" + absoluteShemaFileURL + "'" + "\n\r" + "\n\r";
           st = st + "Error = " + e.toString() + "\n\r" + "\n\r";
    JOptionPane.showMessageDialog(panel,
                                  st,
                                  "Error",
                                  JOptionPane.ERROR_MESSAGE);
    }
  catch (java.io.IOException e)
    {
    // Unlike the file loader's IOException branch, this one also prints the help location to the
    // console.
    System.out.println("Error : ");
    System.out.println("Error : Unable to Download " + systemName + " configuration !!!");
    System.out.println("Error : IOException.");
    System.out.println("Error : " + errorTextSystemName + "ConfigXMLFile ='" + configXMLFileURL + "'");
    System.out.println("Error : " + errorTextSystemName + "ConfigShemaFile ='" + configShemaFileURL + "'");
    System.out.println("Error : Absolute Path XML File = '" + absoluteXMLFileURL + "'");
    System.out.println("Error : Absolute Path Shema File = '" + absoluteShemaFileURL + "'");
    System.out.println("Error : ");
    System.out.println("Error : " + e.toString());
    System.out.println("Error : ");
    // The help location is printed here but is not included in the dialog text built below.
    System.out.println("Error : See " + errorTextHelpUrl);
    System.out.println("Error : ");
    String st = "Unable to load " + systemName + " configuration !!!" + "\n\r";
           st = st + "File Not Found." + "\n\r";
           st = st + errorTextSystemName + "ConfigXMLFile ='" + configXMLFileURL + "'" + "\n\r";
           st = st + "Absolute Path Shema File = '" + absoluteShemaFileURL + "'" + "\n\r" + "\n\r";
           st = st + "Error = " + e.toString() + "\n\r" + "\n\r";
    JOptionPane.showMessageDialog(panel,
                                  st,
                                  "Error",
                                  JOptionPane.ERROR_MESSAGE);
    }
  catch (org.xml.sax.SAXParseException e)
    {
    // Must precede the general SAXException clause; reports the parser message both on the console
    // and in the dialog.
    System.out.println("Error : ");
    System.out.println("Error : Unable to parse Downloaded " + systemName + " configuration !!!");
    System.out.println("Error : ");
    System.out.println("Error : " + errorTextSystemName + "ConfigXMLFile = '" + configXMLFileURL + "'");
    System.out.println("Error : " + errorTextSystemName + "ConfigShemaFile = '" + configShemaFileURL + "'");
    System.out.println("Error : ");
    System.out.println("Error : Message = " + e.getMessage());
    System.out.println("Error : ");
    System.out.println("Error : See " + errorTextHelpUrl);
    System.out.println("Error : ");
    String st = "Unable to parse Downloaded " + systemName + " configuration !!!" + "\n\r" + "\n\r";
           st = st + "\n\r";
           st = st + errorTextSystemName + "ConfigXMLFile = '" + configXMLFileURL + "'" + "\n\r";
           st = st + errorTextSystemName + "ConfigShemaFile = '" + configShemaFileURL + "'" + "\n\r";
           st = st + "Absolute Path XML File = '" + absoluteXMLFileURL + "'" + "\n\r";
           st = st + "Absolute Path Shema File = '" + absoluteShemaFileURL + "'" + "\n\r" + "\n\r";
           st = st + "\n\r";
           st = st + "Message = " + e.getMessage() + "\n\r" + "\n\r";
           st = st + "\n\r";
           st = st + "See " + errorTextHelpUrl;
    JOptionPane.showMessageDialog(panel,
                                  st,
                                  "Error",
                                  JOptionPane.ERROR_MESSAGE);
    }
  catch (javax.xml.parsers.ParserConfigurationException e)
    {
   System.out.println("Error : ");
   System.out.println("Error : Unable to parse Downloaded " + systemName + " configuration !!!");
   System.out.println("Error : ");
   System.out.println("Error : javax.xml.parsers.ParserConfigurationException");
   System.out.println("Error : ");
   System.out.println("Error : " + errorTextSystemName + "ConfigXMLFile = '" + configXMLFileURL + "'");
   System.out.println("Error : " + errorTextSystemName + "ConfigShemaFile = '" + configShemaFileURL + "'");
   System.out.println("Error : ");
   System.out.println("Error : See " + errorTextHelpUrl);
   System.out.println("Error : ");
   String st = "Unable to parse Downloaded " + systemName + " configuration !!!" + "\n\r" + "\n\r";
          st = st + "\n\r";
          st = st + "javax.xml.parsers.ParserConfigurationException " + "\n\r";
          st = st + "\n\r";
          st = st + errorTextSystemName + "ConfigXMLFile = '" + configXMLFileURL + "'" + "\n\r";
          st = st + errorTextSystemName + "ConfigShemaFile = '" + configShemaFileURL + "'" + "\n\r" + "\n\r";
          st = st + "\n\r";
          st = st + "See " + errorTextHelpUrl;
    JOptionPane.showMessageDialog(panel,
                                  st,
                                  "Error",
                                  JOptionPane.ERROR_MESSAGE);
    }
  catch (org.xml.sax.SAXException e)
    {
    System.out.println("Error : ");
    System.out.println("Error : Unable to parse Downloaded "+systemName+" configuration !!!");
    System.out.println("Error : ");
    System.out.println("Error : org.xml.sax.SAXException"); 
    System.out.println("Error : ");
    System.out.println("Error : " + errorTextSystemName+"ConfigXMLFile = '" + configXMLFileURL + "'");
    System.out.println("Error : " + errorTextSystemName+"ConfigShemaFile = '" + configShemaFileURL + "'");
    System.out.println("Error : ");
    System.out.println("Error : See " + errorTextHelpUrl);
    System.out.println("Error : ");
    String st = "Unable to parse Downloaded " + systemName + " configuration !!!" + "\n\r" + "\n\r";
          st = st + "\n\r";
          st = st + "org.xml.sax.SAXException" + "\n\r";
          st = st + "\n\r";
          st = st + errorTextSystemName + "ConfigXMLFile ='" + configXMLFileURL + "'" + "\n\r";
          st = st + errorTextSystemName + "ConfigShemaFile ='" + configShemaFileURL + "'" + "\n\r" + "\n\r";
          st = st + "\n\r";
          st = st + "See " + errorTextHelpUrl;
    JOptionPane.showMessageDialog(panel,
                                  st,
                                  "Error",
                                  JOptionPane.ERROR_MESSAGE);
    }
// Reached only after one of the reported failures.
return false;
}

/**
 * Tries the URL and schema first; on any exception it retries with the web server code base
 * prefixed by plain concatenation and no schema, for example code base "base/" and "cfg.xml" give
 * "base/cfg.xml"; webServerData must be set for the retry and for its error lines, and no result
 * is returned.
 */
public void createConfigXMLDoc(String configXMLFileURL,
                               String configShemaFileURL)
{
// configXMLDoc changes only if one of the two getDocumentFromUrl calls returns.
try
  { configXMLDoc = tools.xmlTool.getDocumentFromUrl(configXMLFileURL,configShemaFileURL);
  }
catch (Exception e)
  { try
      { configXMLDoc = tools.xmlTool.getDocumentFromUrl(getWebServerData().getCodeBase()+configXMLFileURL, false);
      }
    catch (Exception e1)
      {
      // Printed only when both attempts failed; no dialog is shown and the caller gets no signal.
      System.out.println("Error : ");
      System.out.println("Error : Unable to load configuration !!!");
      System.out.println("Error : configXMLFileURL ='"+configXMLFileURL+"'");
      System.out.println("Error : codeBase ='"+getWebServerData().getCodeBase()+"'");
      System.out.println("Error : ");
      }
  }
}
  
/**
 * Parses a fixed file name relative to the working directory with a default
 * DocumentBuilderFactory, so no schema check is applied; it returns null on any failure and
 * updates configXMLDoc only on success.
 */
public Document loadConfigXMLDocNOTUSED()
{
Document document = null;
try
  {
  DocumentBuilderFactory factory =
        DocumentBuilderFactory.newInstance();
  DocumentBuilder parser;
  parser = factory.newDocumentBuilder();	        
  // A relative File is resolved against the process working directory, not the configured path.
  document = parser.parse(new File("C3AnalyserServerMainConfig.xml"));
  configXMLDoc = document;
  }
  catch (Exception e)
  { }
return document;
}

/**
 * Validates the given document against a fixed schema file in the working directory using the W3C
 * XML Schema language; the parameter shadows the field, so the field configXMLDoc is never changed
 * here.
 */
public Document validateConfigXMLDoc(Document configXMLDoc)
{

try
  {
  SchemaFactory factory =
    SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
  // A new SchemaFactory and Schema are built on every call, so the schema file is read again each
  // time.
  Source schemaFile = new StreamSource(new File("C3AnalyserServerMainConfig.xsd"));
  Schema schema = factory.newSchema(schemaFile);
  javax.xml.validation.Validator validator = schema.newValidator();
  DOMResult domResult = new DOMResult();
  validator.validate(new DOMSource(configXMLDoc), domResult);
  // On success the result node from the validator is returned in place of the input; if any step
  // throws, the input document is returned unchanged.
  configXMLDoc = (Document)domResult.getNode();
  // XPath, built-in APIs
  XPathFactory xf = XPathFactory.newInstance();
  xf.newXPath();
  }
catch (SAXException e)
  { System.err.println("SAXException caught...");
    // Only the SAX branch prints the validation message text; the other branches print a fixed
    // line.
    System.err.println("Valdation : " + e.getMessage());
  }
catch (IOException e)
  { System.err.println("IOException caught...");
  }
catch (Exception e)
  { System.err.println("IOException caught...");
  }

// Returns the input or the validated node, never null unless null was passed in and validation
// failed.
return configXMLDoc;
}

/**
 * Stored as given; removeAllObjects later clears it, so it must be set before teardown.
 */
public void setConfigTraceHT(Hashtable configTraceHT)
  { this.configTraceHT = configTraceHT;
  }
public Hashtable getConfigTraceHT()
  { return configTraceHT;
  }

/**
 * Reads the attribute from the first element with the tag name in document order, falling back to
 * "ABC": if no such element exists, item(0) is null, the cast call throws, the exception is
 * swallowed, and "ABC" comes back with no warning; if the attribute is missing or empty, or equals
 * "null" in any case, a warning is logged and "ABC" is returned.
 */
public String parseConfigDataString(org.w3c.dom.Document configXMLDoc,
                                    String element,
                                    String attribute)
{
String st = "ABC";
// Any exception here leaves st at its "ABC" start value, which is non-empty and so skips the
// warning below.
try
  { st = ((org.w3c.dom.Element)configXMLDoc.getElementsByTagName(element).item(0))
        .getAttribute(attribute);
  }
catch (Exception e)
  { }
// Example: for an element with code="" the value is "" and has length 0, so the warning names the
// element and attribute and the method returns "ABC".
try
  { if (st == null ||
        st.length() == 0 ||
        st.equalsIgnoreCase("null"))
      { String errorSt = "Error while parsing language Config " + "\r\n" +
                           "File = " + configFilePathAndName + "\r\n" +
                           "Element = " + element+"\r\n" +
                           "Attribute = " + attribute + "\r\n" +
                           "    <" + element + " ..."+"\r\n" +
                           "      " + attribute + "= \"" + st + "\"" + "\r\n";
        // The warning names configFilePathAndName even when the document passed in was loaded from
        // elsewhere.
        errorLog.warning(errorSt);
        st = "ABC";
      }
  }
  catch (Exception e)
  { }
// Never returns null or an empty string.
return st;
}

/**
 * Reads from the document currently held in configXMLDoc.
 */
public String parseConfigDataString(String element,
                                    String attribute)
{
return parseConfigDataString(configXMLDoc, element, attribute);
}

/**
 * True only for "TRUE" or "ON" in any case; values such as "yes" or "1", a missing attribute or a
 * missing element all give false, and only the empty, null or "null" attribute cases also log a
 * warning.
 */
public boolean parseConfigDataBoolean(org.w3c.dom.Document configXMLDoc,
                                      String element,
                                      String attribute)
{
String st = "ABC";
boolean b = false;
try
  { st = ((org.w3c.dom.Element)configXMLDoc.getElementsByTagName(element).item(0))
      .getAttribute(attribute);
  // The comparison runs inside the try, so a missing element throws before it and b stays false.
  if (st.equalsIgnoreCase("TRUE") ||
      st.equalsIgnoreCase("ON"))
    b = true;
  }
catch (Exception e)
  { }
// The warning check mirrors parseConfigDataString but cannot change the returned boolean.
try
  { if (st == null ||
        st.length() == 0 ||
        st.equalsIgnoreCase("null"))
      { String errorSt = "Error while parsing language Config " + "\r\n" +
                           "File = " + configFilePathAndName + "\r\n" +
                           "Element = " + element+"\r\n" +
                           "Attribute = " + attribute + "\r\n" +
                           "    <" + element + " ..." + "\r\n" +
                           "      " + attribute + "= \"" + st + "\"" + "\r\n";
        errorLog.warning(errorSt);
        st = "ABC";
      }
  }
  catch (Exception e)
  { }
// false is also the result whenever the element or attribute is absent.
return b;
}

/**
 * Reads from the document currently held in configXMLDoc.
 */
public boolean parseConfigDataBoolean(String element,
                                      String attribute)
{
return parseConfigDataBoolean(configXMLDoc, element, attribute);
}

}
