/*
 * Parses an XML configuration from a file path, a URL or a string with a SAX reader, and collects
 * every attribute of every element into one flat Hashtable keyed by attribute local name, while
 * building a text info log and an error log. Each parse entry point writes a header into
 * configInfoText and infoLogText, then hands an InputSource to parseInputSource, which creates a
 * fresh table, registers this object as content and DTD handler, and parses. The startElement
 * callback fills the table, and the warning, error and fatalError callbacks set parseError, which
 * the entry points check afterwards before throwing. Call setInfoLogTextRubric first, because
 * every log line is prefixed with it.
 */
package com.belsanex.c3tool.xml;

import java.io.FileReader;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class Configuration extends DefaultHandler {
  ///////////////////////////////////////////
  //  Data
  ///////////////////////////////////////////

  private Hashtable configHT;
  /**
   * Header text written by the latest parse entry point; the first error callback of a run copies
   * it in to start errorLogText.
   */
  private String configInfoText;
  /**
   * Prefix put before each log line; until setInfoLogTextRubric is called it is null, and the
   * lines show the text null in its place.
   */
  private String infoLogTextRubric;
  private String infoLogText;

  /**
   * Set by warning, error and fatalError; the parse methods test it after parsing and throw a bare
   * Exception when it is set.
   */
  private boolean parseError = false;
  private String errorLogText;

  ///////////////////////////////////////////
  //  setInfoLogTextRubric
  ///////////////////////////////////////////

  public void setInfoLogTextRubric(String infoLogTextRubric) {
    this.infoLogTextRubric = infoLogTextRubric;
  }

  ///////////////////////////////////////////
  //  getInfoLogText
  ///////////////////////////////////////////

  public String getInfoLogText() {
    return infoLogText;
  }

  ///////////////////////////////////////////
  //  getErrorLogText
  ///////////////////////////////////////////

  public String getErrorLogText() {
    return errorLogText;
  }

  ///////////////////////////////////////////
  //  constructor
  ///////////////////////////////////////////

  public Configuration() {
    // Both logs start empty, so the getters and the appends in the callbacks see a string, not
    // null, before the first parse.
    infoLogText = "";
    errorLogText = "";
  }

  ///////////////////////////////////////////
  //  finalize
  ///////////////////////////////////////////

  protected void finalize() {
    //common delete for all modules
    closeAllGivenObjects();
    closeAllCreatedObjects();
  }

  ///////////////////////////////////////////
  //  dispose
  ///////////////////////////////////////////

  public void dispose() {
    //common delete for all modules
    closeAllGivenObjects();
    closeAllCreatedObjects();
  }

  ///////////////////////////////////////////
  //  closeAllGivenObjects
  ///////////////////////////////////////////

  private void closeAllGivenObjects() {
  }

  ///////////////////////////////////////////
  //  closeAllCreatedObjects
  ///////////////////////////////////////////

  private void closeAllCreatedObjects() {
    // Dropping this reference does not empty a Hashtable already returned to a caller; the object
    // just stops holding it, and the log getters return null until the next parse writes them
    // again.
    configHT = null;
    configInfoText = null;
    errorLogText = null;
    infoLogText = null;
    infoLogTextRubric = null;
  }

  ///////////////////////////////////////////////////
  //  parseFile
  // tbd parse DTD
  ///////////////////////////////////////////////////

  public Hashtable parseFile(String configXMLFilePathAndName,
                             String configDTDFilePathAndName) throws Exception {
    // Header example: with rubric Cfg, path a.xml and no DTD given, the log holds a blank line,
    // then "Cfg : ", "Cfg : configXMLFilePathAndName='a.xml'", "Cfg :
    // configDTDFilePathAndName='null'" and "Cfg : ", each ending in CRLF.
    String log = "\r\n";
    log = log + infoLogTextRubric + " : \r\n";
    log = log + infoLogTextRubric + " : configXMLFilePathAndName='"
        + configXMLFilePathAndName + "'\r\n";
    log = log + infoLogTextRubric + " : configDTDFilePathAndName='"
        + configDTDFilePathAndName + "'\r\n";
    log = log + infoLogTextRubric + " : \r\n";
    // The header replaces any info log from an earlier parse rather than extending it, and is kept
    // in configInfoText so the error callbacks can restart the error log from it.
    configInfoText = log;
    infoLogText = log;

    try {
      FileReader fileRead1;

      fileRead1 = new FileReader(configXMLFilePathAndName);
      configHT = parseInputSource(new InputSource(fileRead1), null);

      // Check parseError
      if (parseError) {
        System.out.println("Configuration.parseFile Error (parseError)");
        // This bare Exception is thrown inside the try, so it is caught just below, printed a
        // second time, and rethrown to the caller.
        throw new Exception();
      }
    }
    catch (Exception e) {
      System.out.println("Configuration.parseFile Error (Exception)");
      // Any failure, such as a missing file reported by FileReader, reaches the caller unchanged
      // after the console line.
      throw e;
    }

    return configHT;
  } // parseFile

  ///////////////////////////////////////////////////
  //  parseURL
  // tbd parse DTD
  ///////////////////////////////////////////////////

  public Hashtable parseURL(String configXMLFileURL, String configDTDFileURL) throws Exception {
    String log = "\r\n";
    log = log + infoLogTextRubric + " : \r\n";
    log = log + infoLogTextRubric + " : configXMLFileURL='" + configXMLFileURL + "'\r\n";
    log = log + infoLogTextRubric + " : configDTDFileURL='" + configDTDFileURL + "'\r\n";
    log = log + infoLogTextRubric + " : \r\n";
    configInfoText = log;
    infoLogText = log;

    try {
      URL xmlURL = new URL(configXMLFileURL);
      // openConnection only builds the connection object; connect and getInputStream do the
      // network access, and a malformed URL string already throws from the URL constructor.
      URLConnection urlConnection = xmlURL.openConnection();
      urlConnection.connect();
      configHT = parseInputSource(new InputSource(urlConnection.getInputStream()),
                                  null);

      // Check parseError
      if (parseError) {
        System.out.println("Configuration.parseURL Error (parseError)");
        throw new Exception();
      }
    }
    catch (Exception e) {
      // Unlike the file and string variants, failures here are rethrown without a console line.
      throw e;
    }

    return configHT;
  } // parseURL

  ///////////////////////////////////////////////////
  //  parseString
  // tbd parse DTD
  ///////////////////////////////////////////////////

  public Hashtable parseString(String xmlSt, String dtdSt) throws Exception {
    // The string variant logs only the rubric header, not the XML text itself.
    String log = "\r\n";
    log = log + infoLogTextRubric + " : \r\n";

    configInfoText = log;
    infoLogText = log;

    try {
      configHT = parseInputSource(new InputSource(new StringReader(xmlSt)),
                                  null);

      // Check parseError
      if (parseError) {
        System.out.println("Configuration.parseString Error (parseError)");
        throw new Exception();
      }
    }
    catch (Exception e) {
      System.out.println("Configuration.parseString Error (Exception)");
      throw e;
    }

    return configHT;
  } // parseString

  ///////////////////////////////////////////////////
  //  parseInputSource
  ///////////////////////////////////////////////////

  public Hashtable parseInputSource(InputSource xmlInputSource,
                                    InputSource dtdInputSource) throws Exception {
    String log = "\r\n";
    log = log + infoLogTextRubric + " : \r\n";

    // Each parse starts a new table, so keys from an earlier configuration never carry over.
    configHT = new Hashtable();

    XMLReader xmlReader = null;

    // Creat XMLReader
    try {
      // The driver class is named directly here, so the org.xml.sax.driver property read by the
      // no-argument createXMLReader is not consulted on this path, although the advice text below
      // mentions it.
      xmlReader = createXMLReader("org.apache.xerces.parsers.SAXParser");
    }
    catch (SAXException e) {

      // Prepare Error Log
      errorLogText = configInfoText;
      // The error log restarts from the header of the current parse, then gets the advice lines
      // and the exception text.
      errorLogText = errorLogText + "\r\n";
      errorLogText = errorLogText + infoLogTextRubric
          + " : Error while creating XML Reader that is used to parse the configuration file.\r\n";
      errorLogText = errorLogText + infoLogTextRubric
          + " : The org.xml.sax.driver may not specified.\r\n";
      errorLogText = errorLogText + infoLogTextRubric
          + " : Define the driver in the java exceution call.\r\n";
      errorLogText = errorLogText + infoLogTextRubric
          + " : -Dorg.xml.sax.driver=org.apache.xerces.parsers.SAXParser\r\n";
      errorLogText = errorLogText + infoLogTextRubric
          + " : Example: java -Dorg.xml.sax.driver=org.apache.xerces.parsers.SAXParser -Djava.security.policy=C3Fire.policy com.belsanex.c3fire.client.server.Server\r\n"
          + e;

      System.out.println("Configuration.parseInputSource Error 1: /n" +
                         errorLogText);
      // The SAXException from createXMLReader is rethrown with its reflection failure message, and
      // the advice stays readable through getErrorLogText.
      throw e;
    }
    catch (Exception e) {
      System.out.println("Configuration.parseInputSource Error 2: " + e);
    }

    // Parse
    try {
      // Registering this object lets startElement fill configHT, and lets the DTD callbacks append
      // to the info log, while parse runs.
      xmlReader.setContentHandler(this);
      xmlReader.setDTDHandler(this);
      // Keep external entities from being resolved
      xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
      xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      // parse runs synchronously, so every startElement call has finished before it returns and
      // the table is complete at the check below.
      xmlReader.parse(xmlInputSource);

      // Closes the info log with a bare rubric line once parse has returned without throwing.
      infoLogText = infoLogText + infoLogTextRubric + " :\r\n";

      // Check parseError
      if (parseError) {
        System.out.println("Configuration.parseInputSource Error 3: ");
        throw new Exception();
      }
    }
    catch (Exception e) {
      System.out.println("Configuration.parseInputSource Error 4: " + e);
      throw e;
    }

    return configHT;
  } // parseInputSource

  ///////////////////////////////////////////////////////////////////////////////
  // startElement()   ContentHandler Interface
  ///////////////////////////////////////////////////////////////////////////////

  public void startElement(String namespaceURI, String localName, String qName,
                           Attributes attr) throws SAXException {
    // Attributes from all elements share one table keyed by local name, so a later attribute with
    // the same name overwrites an earlier one: for <a x='1'><b x='2' y='3'/></a> the table ends as
    // x=2, y=3, while the info log lists all three pairs in document order.
    for (int i = 0; i < attr.getLength(); i++) {
      configHT.put(attr.getLocalName(i), attr.getValue(i));
      infoLogText = infoLogText + infoLogTextRubric + " : "
          + attr.getLocalName(i) + " = '" + attr.getValue(i) + "'\r\n";
    }
  } // startElement

  ///////////////////////////////////////////////////////////////////////////////
  // notationDecl()   DTDHandler Interface
  ///////////////////////////////////////////////////////////////////////////////

  public void notationDecl(String name, String publicId, String systemId) throws
      SAXException {
    // Only records that a notation declaration was seen; its name and ids are not stored.
    infoLogText = infoLogText + infoLogTextRubric + " : notationDecl\r\n";
  } // notationDecl

  ///////////////////////////////////////////////////////////////////////////////
  // unparsedEntityDecl()   DTDHandler Interface
  ///////////////////////////////////////////////////////////////////////////////

  public void unparsedEntityDecl(String name, String publicId, String systemId,
                                 String notationName) throws SAXException {
    infoLogText = infoLogText + infoLogTextRubric + " : unparsedEntityDecl\r\n";
  } // unparsedEntityDecl

  ///////////////////////////////////////////////////////////////////////////////
  // Warning()   ErrorHandler Interface
  ///////////////////////////////////////////////////////////////////////////////

  public void warning(SAXParseException exception) throws SAXException {
    // Only the first problem of a run seeds the error log with the parse header, and later ones
    // append to it, so two warnings give the header followed by two warning lines.
    if (!parseError) {
      errorLogText = configInfoText;
    }
    parseError = true;
    errorLogText = errorLogText + infoLogTextRubric + " : warning\r\n";
    // The console line shows the parse header, not the message carried by the SAXParseException.
    System.out.println("Configuration Warning :  " + configInfoText);
  } // warning

  ///////////////////////////////////////////////////////////////////////////////
  // error()   ErrorHandler Interface
  ///////////////////////////////////////////////////////////////////////////////

  public void error(SAXParseException exception) throws SAXException {
    if (!parseError) {
      errorLogText = configInfoText;
    }
    parseError = true;
    // Same seeding rule as warning, tagged as error.
    errorLogText = errorLogText + infoLogTextRubric + " : error\r\n";
    System.out.println("Configuration Error :  " + configInfoText);
  } // error

  ///////////////////////////////////////////////////////////////////////////////
  // fatalError()   ErrorHandler Interface
  ///////////////////////////////////////////////////////////////////////////////

  public void fatalError(SAXParseException exception) throws SAXException {
    if (!parseError) {
      errorLogText = configInfoText;
    }
    parseError = true;
    // Same seeding rule as warning, tagged as fatalError; the exception is recorded, not rethrown.
    errorLogText = errorLogText + infoLogTextRubric + " : fatalError\r\n";
    System.out.println("Configuration Fatal Error :  " + configInfoText);
  } // fatalError

  ///////////////////////////////////////////////////
  //  parseConfig
  ///////////////////////////////////////////////////

  public void parseConfig(Hashtable config) {
  } // parseConfig

  ///////////////////////////////////////////////////
  //  createXMLReader
  ///////////////////////////////////////////////////

  static public XMLReader createXMLReader() throws SAXException {
    // Reads the standard SAX driver system property; an unset property ends in a SAXException
    // rather than falling back to a default parser.
    String className = System.getProperty("org.xml.sax.driver");
    if (className == null) {
      throw new SAXException("System property org.xml.sax.driver not specified");
    }
    return createXMLReader(className);
  } // createXMLReader

  ///////////////////////////////////////////////////
  //  createXMLReader
  ///////////////////////////////////////////////////

  static public XMLReader createXMLReader(String className) throws
      SAXException {
    try {
      // Loads the named class and calls its public no-argument constructor; each of the four
      // reflection failures below becomes a SAXException carrying the original as its cause, so
      // callers handle one exception type.
      XMLReader xmlReader = (XMLReader) Class.forName(className).newInstance();
      return xmlReader;
    }
    catch (ClassNotFoundException e1) {
      throw new SAXException("SAX2 driver class " + className + " not found", e1);
    }
    catch (IllegalAccessException e2) {
      throw new SAXException("SAX2 driver class " + className +
                             " found but cannot be loaded", e2);
    }
    catch (InstantiationException e3) {
      throw new SAXException("SAX2 driver class " + className +
                             " loaded but cannot be instantiated (no empty public constructor?)",
                             e3);
    }
    catch (ClassCastException e4) {
      throw new SAXException("SAX2 driver class " + className +
                             " does not implement XMLReader", e4);
    }
  } // createXMLReader

} // Configuration class
