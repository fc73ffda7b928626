package com.belsanex.c3tool.ui.lookAndFeel;

import com.belsanex.c3tool.env.EnvironmentInterface;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.xml.XMLTool;
import com.belsanex.c3tool.ui.mainPanels.MainFootPanel;
import com.belsanex.c3tool.ui.process.ProcessFrame;
import com.belsanex.c3tool.ui.process.ProcessInterface;
import com.belsanex.c3tool.ui.process.ProcessPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The user interface environment of a program. It holds
 * <ul>
 * <li>the four settings documents: language (texts), UI (sizes, numbers, UI colours and strings),
 * colour (the global colours) and usage settings (values the program remembers, such as the last
 * used directory). Each is loaded from a file (create...XMLDocFile) or downloaded
 * (create...XMLDocDownload) and checked against its XML schema.</li>
 * <li>the look-ups in these documents. An entry is the attribute of the first element with the given
 * name, for example parseConfigLanguageString("Global", "ButtonYes") reads
 * &lt;Global ButtonYes="Yes"/&gt;.</li>
 * <li>the global colours and font, taken from the colour document (element Global) and the UI
 * document (Global FontName / FontSize).</li>
 * <li>the process output (the process panel, optionally shown in the process frame), the main foot
 * panel, the main frame and main panel, the look and feel manager and the progress bar.</li>
 * </ul>
 */
public class UIEnv
{
  //
  //  LOGGER
  //
  private transient Logger errorLog;
  private transient Logger infoLog;

  private void initLoggers()
  {
    infoLog  = Logger.getLogger("InfoLog");
    errorLog = Logger.getLogger("ErrorLog");
  }

  /** Set while a missing language entry is being logged, so the log's own look-ups do not log again. */
  private final ThreadLocal isLoggingLanguageError = new ThreadLocal();

  public UIEnv()
  {
    initLoggers();
  }

  //
  // Environment
  //
  private EnvironmentInterface env;

  public void setEnv(EnvironmentInterface env)
  {
    this.env = env;
  }

  private URL codeBase;

  /** The code base the icons and pictures are loaded from. */
  public void setCodeBase(URL codeBase)
  {
    this.codeBase = codeBase;
  }

  public URL getCodeBase()
  {
    return codeBase;
  }

  //
  // Global colours and font. They have these values until the colour and UI documents are loaded.
  //
  public Color globalColorBackground                 = new Color(0xC0, 0xD0, 0xC0);
  public Color globalColorForeground                 = Color.BLACK;
  public Color globalColorWarningBackground          = new Color(0xFF, 0x90, 0x90);
  public Color globalColorTextFieldBackground        = Color.WHITE;
  public Color globalColorTextFieldWarningBackground = new Color(0xFF, 0xC0, 0xC0);
  public Color globalColorPanelLineText              = Color.BLACK;
  public Font  globalFont                            = new Font("Dialog", Font.PLAIN, 12);

  //
  // Settings documents
  //
  public Document configLanguageXMLDoc;
  public Document configLanguageDefaultXMLDoc;
  private Document configUIXMLDoc;
  public Document configUIDefaultXMLDoc;
  private Document configColorXMLDoc;
  public Document configColorDefaultXMLDoc;
  private Document usageSettingXMLDoc;

  private String configLanguageFileName = "";
  private String configUIFileName = "";
  private String configColorFileName = "";
  /** The usage settings are written back to this file; empty when they were downloaded. */
  private String usageSettingFilePathAndName = "";

  public void setConfigLanguageXMLDoc(Document configLanguageXMLDoc)
  {
    this.configLanguageXMLDoc = configLanguageXMLDoc;
  }

  public Document getConfigLanguageXMLDoc()
  {
    return configLanguageXMLDoc;
  }

  public void setConfigUIXMLDoc(Document configUIXMLDoc)
  {
    this.configUIXMLDoc = configUIXMLDoc;
  }

  public Document getConfigUIXMLDoc()
  {
    return configUIXMLDoc;
  }

  /** Sets the colour document and takes over its global colours. */
  public void setConfigColorXMLDoc(Document configColorXMLDoc)
  {
    this.configColorXMLDoc = configColorXMLDoc;
    // The colours are taken here, but setConfigUIXMLDoc does not take the font; doInit does that.
    parseGlobalColors();
  }

  public Document getConfigColorXMLDoc()
  {
    return configColorXMLDoc;
  }

  //
  // Loading the settings documents. On failure each method shows the error (log, process output
  // and, with a panel, a dialog) and throws the exception on, so the caller can stop its start.
  //

  /**
   * Loads the language document from a file and checks it against the schema file.
   * @param configXMLFile path of the language file (relative to the working directory or absolute)
   * @param configShemaFile path of its XML schema
   * @param codeBase code base of the program (not used for the file)
   * @param systemName name of the settings in messages, e.g. "C3FireServerLanguageConfig"
   * @param errorTextSystemName name of the schema in messages
   * @param panel parent of the error dialog, or null for no dialog
   */
  public void createConfigLanguageXMLDocFile(String configXMLFile, String configShemaFile, URL codeBase,
                                             String systemName, String errorTextSystemName, JPanel panel) throws Exception
  {
    configLanguageXMLDoc = loadXMLDocFile(configXMLFile, configShemaFile, systemName, errorTextSystemName,
                                          null, null, null, panel);
    // The name is kept only after a good load, so later warnings name the file the entries come
    // from.
    configLanguageFileName = configXMLFile;
  }

  /** Downloads the language document and checks it against the schema; both are URLs. */
  public void createConfigLanguageXMLDocDownload(String configXMLUrl, String configShemaUrl, URL codeBase,
                                                 String systemName, String errorTextSystemName, JPanel panel) throws Exception
  {
    configLanguageXMLDoc = loadXMLDocDownload(configXMLUrl, configShemaUrl, systemName, errorTextSystemName,
                                              null, null, null, panel);
    configLanguageFileName = configXMLUrl;
  }

  /**
   * Loads the UI document from a file. The error message is framed by the language texts
   * languageElement/languageErrorPre and languageElement/languageErrorPost.
   */
  public void createConfigUIXMLDocFile(String configXMLFile, String configShemaFile, URL codeBase,
                                       String systemName, String errorTextSystemName,
                                       String languageElement, String languageErrorPre, String languageErrorPost,
                                       JPanel panel) throws Exception
  {
    configUIXMLDoc = loadXMLDocFile(configXMLFile, configShemaFile, systemName, errorTextSystemName,
                                    languageElement, languageErrorPre, languageErrorPost, panel);
    configUIFileName = configXMLFile;
    // The font is taken at once, so later look-ups see the loaded font without waiting for doInit.
    parseGlobalFont();
  }

  public void createConfigUIXMLDocDownload(String configXMLUrl, String configShemaUrl, URL codeBase,
                                           String systemName, String errorTextSystemName,
                                           String languageElement, String languageErrorPre, String languageErrorPost,
                                           JPanel panel) throws Exception
  {
    configUIXMLDoc = loadXMLDocDownload(configXMLUrl, configShemaUrl, systemName, errorTextSystemName,
                                        languageElement, languageErrorPre, languageErrorPost, panel);
    configUIFileName = configXMLUrl;
    parseGlobalFont();
  }

  public void createConfigColorXMLDocFile(String configXMLFile, String configShemaFile, URL codeBase,
                                          String systemName, String errorTextSystemName,
                                          String languageElement, String languageErrorPre, String languageErrorPost,
                                          JPanel panel) throws Exception
  {
    configColorXMLDoc = loadXMLDocFile(configXMLFile, configShemaFile, systemName, errorTextSystemName,
                                       languageElement, languageErrorPre, languageErrorPost, panel);
    configColorFileName = configXMLFile;
    parseGlobalColors();
  }

  public void createConfigColorXMLDocDownload(String configXMLUrl, String configShemaUrl, URL codeBase,
                                              String systemName, String errorTextSystemName,
                                              String languageElement, String languageErrorPre, String languageErrorPost,
                                              JPanel panel) throws Exception
  {
    configColorXMLDoc = loadXMLDocDownload(configXMLUrl, configShemaUrl, systemName, errorTextSystemName,
                                           languageElement, languageErrorPre, languageErrorPost, panel);
    configColorFileName = configXMLUrl;
    parseGlobalColors();
  }

  /** Loads the usage settings from a file; setUsageSetting writes them back to it. */
  public void createUsageSettingXMLDocFile(String configXMLFile, String configShemaFile, URL codeBase,
                                           String systemName, String errorTextSystemName,
                                           String languageElement, String languageErrorPre, String languageErrorPost,
                                           JPanel panel) throws Exception
  {
    usageSettingXMLDoc = loadXMLDocFile(configXMLFile, configShemaFile, systemName, errorTextSystemName,
                                        languageElement, languageErrorPre, languageErrorPost, panel);
    usageSettingFilePathAndName = configXMLFile;
  }

  /** Downloads the usage settings; changes then stay in memory only. */
  public void createUsageSettingXMLDocDownload(String configXMLUrl, String configShemaUrl, URL codeBase,
                                               String systemName, String errorTextSystemName,
                                               String languageElement, String languageErrorPre, String languageErrorPost,
                                               JPanel panel) throws Exception
  {
    usageSettingXMLDoc = loadXMLDocDownload(configXMLUrl, configShemaUrl, systemName, errorTextSystemName,
                                            languageElement, languageErrorPre, languageErrorPost, panel);
    // Clears the path, so a downloaded document never overwrites a file loaded earlier.
    usageSettingFilePathAndName = "";
  }

  /**
   * Falls back to a new tool while no environment is set, so documents can be loaded before
   * setEnv.
   */
  private XMLTool getXMLTool()
  {
    if (env != null && env.getTools() != null && env.getTools().xmlTool != null)
      return env.getTools().xmlTool;
    return new XMLTool();
  }

  private FileTools getFileTool()
  {
    if (env != null && env.getTools() != null && env.getTools().fileTool != null)
      return env.getTools().fileTool;
    return new FileTools();
  }

  private Document loadXMLDocFile(String xmlFile, String xsdFile, String systemName, String errorTextSystemName,
                                  String languageElement, String languageErrorPre, String languageErrorPost,
                                  JPanel panel) throws Exception
  {
    String xmlSt;
    String xsdSt;
    try
    {
      // Both files are read before parsing, so a missing file is reported as a load error and not
      // as a parse error.
      xmlSt = new String(getFileTool().loadByteFile(xmlFile), "UTF-8");
      xsdSt = new String(getFileTool().loadByteFile(xsdFile), "UTF-8");
    }
    catch (Exception e)
    {
      getFileTool().errorMessageUnableToLoadFile(errorMessagePre(systemName, languageElement, languageErrorPre),
                                                 errorMessagePost(languageElement, languageErrorPost),
                                                 e.toString(), systemName, xmlFile, errorTextSystemName, xsdFile,
                                                 errorLog, this, panel);
      // The exception is thrown on after the message is shown, so the caller can stop its start.
      throw e;
    }
    try
    {
      return getXMLTool().getDocument(xmlSt, xsdSt);
    }
    catch (Exception e)
    {
      getFileTool().errorMessageUnableToParseFile(errorMessagePre(systemName, languageElement, languageErrorPre),
                                                  errorMessagePost(languageElement, languageErrorPost),
                                                  e.toString(), systemName, xmlFile, errorTextSystemName, xsdFile,
                                                  errorLog, this, panel);
      throw e;
    }
  }

  private Document loadXMLDocDownload(String xmlUrl, String xsdUrl, String systemName, String errorTextSystemName,
                                      String languageElement, String languageErrorPre, String languageErrorPost,
                                      JPanel panel) throws Exception
  {
    try
    {
      return getXMLTool().getDocumentFromUrl(xmlUrl, xsdUrl);
    }
    catch (Exception e)
    {
      getFileTool().errorMessageUnableToLoadFile(errorMessagePre(systemName, languageElement, languageErrorPre),
                                                 errorMessagePost(languageElement, languageErrorPost),
                                                 e.toString(), systemName, xmlUrl, errorTextSystemName, xsdUrl,
                                                 errorLog, this, panel);
      throw e;
    }
  }

  /** The language text before an error message, or an English one when there is none. */
  private String errorMessagePre(String systemName, String languageElement, String languageErrorPre)
  {
    // languageElement null, as for the language document itself, always gives the English text.
    String st = "ABC";
    if (languageElement != null && configLanguageXMLDoc != null)
      st = parseConfigLanguageString(languageElement, languageErrorPre);
    // "ABC" is what parseConfigLanguageString returns for a missing text, and the initial value
    // when no language document or element is given; either way the English text is used.
    if (st.equals("ABC"))
      st = "Unable to load the settings '" + systemName + "'.";
    return st;
  }

  private String errorMessagePost(String languageElement, String languageErrorPost)
  {
    String st = "ABC";
    if (languageElement != null && configLanguageXMLDoc != null)
      st = parseConfigLanguageString(languageElement, languageErrorPost);
    if (st.equals("ABC"))
      st = "The program can not start without these settings.";
    return st;
  }

  //
  // Look-ups
  //

  /** The attribute of the first element with that name, or null when there is none. */
  private String getAttribute(Document doc, String element, String attribute)
  {
    if (doc == null || element == null || attribute == null)
      return null;
    try
    {
      NodeList nodeList = doc.getElementsByTagName(element);
      if (nodeList.getLength() == 0)
        return null;
      // Only the first element with this name is read; later elements with the same name are
      // ignored.
      Element el = (Element) nodeList.item(0);
      if (!el.hasAttribute(attribute))
        return null;
      return el.getAttribute(attribute);
    }
    catch (Exception e)
    {
      // Any DOM failure counts as a missing entry, so each caller uses its own default.
      return null;
    }
  }

  /**
   * Writes the warning for a missing or bad entry. The error log may look up language texts
   * itself (its dialog title), so a warning raised while one is written is not logged again.
   */
  private void warning(String kind, String fileName, String element, String attribute, String value)
  {
    // A warning raised while another is being written on the same thread returns at once. This
    // stops a loop when the error log looks up language texts that are missing too.
    if (isLoggingLanguageError.get() != null)
      return;
    isLoggingLanguageError.set(Boolean.TRUE);
    try
    {
      String errorSt = "Error while parsing " + kind + " Config " + "\r\n" +
                       "File = " + fileName + "\r\n" +
                       "Element = " + element + "\r\n" +
                       "Attribute = " + attribute + "\r\n" +
                       "    <" + element + " ..." + "\r\n" +
                       "      " + attribute + "= \"" + value + "\"" + "\r\n";
      if (errorLog != null)
        errorLog.warning(errorSt);
    }
    catch (Exception e)
    {
    }
    finally
    {
      // The flag is cleared in finally, so a failed write does not silence all later warnings on
      // this thread.
      isLoggingLanguageError.remove();
    }
  }

  /**
   * The text of a language entry: element = class name (or "Global"), attribute = key. Returns the
   * literal "ABC" when no language document is loaded (without a warning) or when the entry is
   * missing, empty or "null" (with a warning).
   */
  public String parseConfigLanguageString(String element, String attribute)
  {
    // No language document is not warned about, since the loaders ask for texts before it may be
    // loaded.
    if (configLanguageXMLDoc == null)
      return "ABC";
    String st = getAttribute(configLanguageXMLDoc, element, attribute);
    // An empty value or the text "null" (any case) counts as missing, so the caller never gets it
    // as a text.
    if (st == null || st.length() == 0 || st.equalsIgnoreCase("null"))
    {
      warning("language", configLanguageFileName, element, attribute, st);
      return "ABC";
    }
    return st;
  }

  /** A string of the UI document; "ABC" when it is missing. */
  public String parseConfigUIString(String element, String attribute)
  {
    String st = getAttribute(configUIXMLDoc, element, attribute);
    if (st == null || st.length() == 0 || st.equalsIgnoreCase("null"))
    {
      warning("UI", configUIFileName, element, attribute, st);
      return "ABC";
    }
    return st;
  }

  /** An integer of the UI document; 100 when it is missing or not a number. */
  public int parseConfigUIInteger(String element, String attribute)
  {
    String st = getAttribute(configUIXMLDoc, element, attribute);
    try
    {
      // A missing attribute gives null here; the NullPointerException is caught like a bad number,
      // so both give 100.
      return Integer.parseInt(st.trim());
    }
    catch (Exception e)
    {
      warning("UI", configUIFileName, element, attribute, st);
      return 100;
    }
  }

  /** A size "width,height" of the UI document, e.g. "640,480"; 100x100 when it is missing or bad. */
  public Dimension parseConfigUISize(String element, String attribute)
  {
    String st = getAttribute(configUIXMLDoc, element, attribute);
    try
    {
      // Example: "640,480" gives 640 x 480; spaces round each number are trimmed. Without a comma
      // indexOf is -1, substring(0, -1) throws, and the result is 100x100.
      int separatorPos = st.indexOf(",");
      int width  = Integer.parseInt(st.substring(0, separatorPos).trim());
      int height = Integer.parseInt(st.substring(separatorPos + 1).trim());
      return new Dimension(width, height);
    }
    catch (Exception e)
    {
      warning("UI", configUIFileName, element, attribute, st);
      return new Dimension(100, 100);
    }
  }

  /** A colour of the UI document ("#RRGGBB" or "0xRRGGBB"); black when it is missing or bad. */
  public Color parseConfigUIColor(String element, String attribute)
  {
    return parseColor(configUIXMLDoc, "UI", configUIFileName, element, attribute);
  }

  /** A colour of the colour document ("#RRGGBB" or "0xRRGGBB"); black when it is missing or bad. */
  public Color parseConfigColor(String element, String attribute)
  {
    return parseColor(configColorXMLDoc, "color", configColorFileName, element, attribute);
  }

  private Color parseColor(Document doc, String kind, String fileName, String element, String attribute)
  {
    String st = getAttribute(doc, element, attribute);
    try
    {
      // Color.decode takes the number as Integer.decode does, so "#C0D0C0" and "0xC0D0C0" both
      // give 192,208,192. A null value throws here and ends in the catch, as a missing one does.
      return Color.decode(st.trim());
    }
    catch (Exception e)
    {
      warning(kind, fileName, element, attribute, st);
      return Color.BLACK;
    }
  }

  /** Takes the global colours from the element Global of the colour document; missing ones stay. */
  private void parseGlobalColors()
  {
    if (configColorXMLDoc == null)
      return;
    globalColorBackground                 = parseGlobalColor("Background", globalColorBackground);
    globalColorForeground                 = parseGlobalColor("Foreground", globalColorForeground);
    globalColorWarningBackground          = parseGlobalColor("WarningBackground", globalColorWarningBackground);
    globalColorTextFieldBackground        = parseGlobalColor("TextFieldBackground", globalColorTextFieldBackground);
    globalColorTextFieldWarningBackground = parseGlobalColor("TextFieldWarningBackground", globalColorTextFieldWarningBackground);
    globalColorPanelLineText              = parseGlobalColor("PanelLineText", globalColorPanelLineText);
  }

  private Color parseGlobalColor(String attribute, Color oldColor)
  {
    // The presence check keeps the old colour when the attribute is missing. A present but
    // unreadable value still becomes black through parseConfigColor, so the two cases differ.
    if (getAttribute(configColorXMLDoc, "Global", attribute) == null)
    {
      warning("color", configColorFileName, "Global", attribute, null);
      return oldColor;
    }
    return parseConfigColor("Global", attribute);
  }

  /** Takes the global font from Global FontName and FontSize of the UI document. */
  private void parseGlobalFont()
  {
    if (configUIXMLDoc == null)
      return;
    String name = getAttribute(configUIXMLDoc, "Global", "FontName");
    String size = getAttribute(configUIXMLDoc, "Global", "FontSize");
    try
    {
      // If FontName or FontSize is missing, or the size is not a number, the font stays as it was
      // and a warning is written.
      globalFont = new Font(name, Font.PLAIN, Integer.parseInt(size.trim()));
    }
    catch (Exception e)
    {
      warning("UI", configUIFileName, "Global", "FontName/FontSize", name + "/" + size);
    }
  }

  //
  // Usage settings: <Setting Name="key" Value="value"/> elements under the root element.
  //

  /** The value of a usage setting, or "" when it is not set. */
  public String getUsageSetting(String name)
  {
    Element setting = findUsageSetting(name);
    if (setting == null)
      return "";
    // When a Setting element has no Value attribute, DOM getAttribute gives "", the same as an
    // unset name.
    return setting.getAttribute("Value");
  }

  /**
   * Sets a usage setting and, when the settings came from a file, writes the file. A failure to
   * write is only logged.
   */
  public void setUsageSetting(String name, String value)
  {
    if (usageSettingXMLDoc == null)
    {
      errorLog.warning("Unable to set usage setting '" + name + "': no usage settings loaded.");
      return;
    }
    Element setting = findUsageSetting(name);
    if (setting == null)
    {
      // A new setting is appended to the root element, in the form findUsageSetting looks for.
      setting = usageSettingXMLDoc.createElement("Setting");
      setting.setAttribute("Name", name);
      usageSettingXMLDoc.getDocumentElement().appendChild(setting);
    }
    // A null value is stored as "", which getUsageSetting also returns for an unset name.
    setting.setAttribute("Value", value == null ? "" : value);
    // Every change rewrites the whole file at once.
    saveUsageSettings();
  }

  private Element findUsageSetting(String name)
  {
    if (usageSettingXMLDoc == null || name == null)
      return null;
    // The search covers the whole document, not only the root's children. With duplicate names the
    // first match is read and updated.
    NodeList nodeList = usageSettingXMLDoc.getElementsByTagName("Setting");
    for (int i = 0; i < nodeList.getLength(); i++)
    {
      Element el = (Element) nodeList.item(i);
      if (name.equals(el.getAttribute("Name")))
        return el;
    }
    return null;
  }

  private void saveUsageSettings()
  {
    // With no path, as after a download, changes stay in memory only.
    if (usageSettingFilePathAndName == null || usageSettingFilePathAndName.length() == 0)
      return;
    OutputStream out = null;
    try
    {
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
      out = new FileOutputStream(new File(usageSettingFilePathAndName));
      transformer.transform(new DOMSource(usageSettingXMLDoc), new StreamResult(out));
    }
    catch (Exception e)
    {
      errorLog.warning("Unable to save usage settings '" + usageSettingFilePathAndName + "' : " + e.toString());
    }
    finally
    {
      try
      {
        // The stream is closed even when the transform fails; a failure to close is ignored.
        if (out != null)
          out.close();
      }
      catch (Exception e)
      {
      }
    }
  }

  //
  // Process output, foot panel, frames and panels
  //
  private MainFootPanel mainFootPanel;

  /** The process panel; the server shows it in its main window. */
  public ProcessPanel processPanel;
  private ProcessFrame processFrame;
  private ProcessInterface processOutput;

  /** Creates the foot panel of the main window; the process panel shows its last line there. */
  public void createMainFootPanel()
  {
    mainFootPanel = new MainFootPanel();
    mainFootPanel.setUIEnv(this);
    mainFootPanel.doInit();
  }

  public MainFootPanel getMainFootPanel()
  {
    return mainFootPanel;
  }

  /** Creates the process panel, which then is the process output, and adds the foot panel to it. */
  public void createProcessPanel(EnvironmentInterface env, MainFootPanel mainFootPanel)
  {
    // A null environment keeps the one set earlier.
    if (env != null)
      this.env = env;
    processPanel = new ProcessPanel();
    processPanel.setEnv(this.env);
    processPanel.setUIEnv(this);
    processPanel.addFootPanel(mainFootPanel);
    processPanel.doInit();
    // The panel becomes the process output only after doInit, so getProcessOutput never returns a
    // panel that is not yet set up.
    processOutput = processPanel;
  }

  public ProcessPanel getProcessPanel()
  {
    return processPanel;
  }

  /**
   * Creates the (hidden) process frame that shows the process panel; the process panel is made
   * first if there is none.
   */
  public void createProcessFrame(EnvironmentInterface env, MainFootPanel mainFootPanel)
  {
    // An existing process panel is reused, and only the foot panel is added to it.
    if (processPanel == null)
      createProcessPanel(env, mainFootPanel);
    else
      processPanel.addFootPanel(mainFootPanel);
    processFrame = new ProcessFrame();
    processFrame.setEnv(this.env);
    processFrame.setUIEnv(this);
    processFrame.setProcessPanel(processPanel);
    processFrame.layoutMake();
  }

  public ProcessFrame getProcessFrame()
  {
    return processFrame;
  }

  /** Where process texts go: the process panel once it is created, else null. */
  public ProcessInterface getProcessOutput()
  {
    return processOutput;
  }

  private JFrame mainFrame;

  /** The main window of the program, parent of its dialogs. */
  public void setMainFrame(JFrame mainFrame)
  {
    this.mainFrame = mainFrame;
  }

  public JFrame getMainFrame()
  {
    return mainFrame;
  }

  private JPanel mainPanel;

  public void setMainPanel(JPanel mainPanel)
  {
    this.mainPanel = mainPanel;
  }

  /** The main panel; without one, the content pane of the main frame (or null). */
  public JPanel getMainPanel()
  {
    if (mainPanel != null)
      return mainPanel;
    // The content pane is used only when it is a JPanel; a replaced content pane of another type
    // gives null.
    if (mainFrame != null && mainFrame.getContentPane() instanceof JPanel)
      return (JPanel) mainFrame.getContentPane();
    return null;
  }

  private LookAndFeelMgr lookAndFeelMgr;

  public void setLookAndFeel(LookAndFeelMgr lookAndFeelMgr)
  {
    this.lookAndFeelMgr = lookAndFeelMgr;
  }

  public LookAndFeelMgr getLookAndFeelMgr()
  {
    return lookAndFeelMgr;
  }

  /**
   * Called once the settings are loaded: takes the global colours and font from them and gives
   * them to the foot panel.
   */
  public void doInit()
  {
    // Both are parsed again, so documents given through the setters also take effect. Missing
    // colours keep their current values.
    parseGlobalColors();
    parseGlobalFont();
    if (mainFootPanel != null)
      mainFootPanel.initUpdate();
  }

  //
  // Progress bar: a small window with a running bar, shown while the program waits.
  //
  private JDialog progressBarDialog;

  public void progressBarIndeterminateModeOpen()
  {
    // Creating a JDialog throws a HeadlessException without a display, so nothing is shown there.
    if (GraphicsEnvironment.isHeadless())
      return;
    try
    {
      // The dialog is made once and reused. Its background is the colour at that time, so later
      // colour changes do not reach it.
      if (progressBarDialog == null)
      {
        // It is not modal, so setVisible returns and the caller goes on while the bar runs. With
        // no main frame the dialog has no owner.
        progressBarDialog = new JDialog(mainFrame, false);
        progressBarDialog.setUndecorated(true);
        JProgressBar progressBar = new JProgressBar();
        progressBar.setIndeterminate(true);
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel.setBackground(globalColorBackground);
        panel.add(progressBar, BorderLayout.CENTER);
        progressBarDialog.getContentPane().add(panel);
        progressBarDialog.setSize(260, 45);
      }
      // With no main frame the dialog is centred on the screen.
      progressBarDialog.setLocationRelativeTo((Component) mainFrame);
      progressBarDialog.setVisible(true);
    }
    catch (Exception e)
    {
      errorLog.warning("Unable to open progress bar : " + e.toString());
    }
  }

  /** Hides the progress bar; does nothing when it is not open. */
  public void progressBarIndeterminateModeClose()
  {
    if (progressBarDialog != null)
      progressBarDialog.setVisible(false);
  }
}
