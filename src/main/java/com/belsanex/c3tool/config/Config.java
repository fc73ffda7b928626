package com.belsanex.c3tool.config;

import com.belsanex.c3tool.env.EnvironmentInterface;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This is a Config class that parses configuration files of an xml type
 * and puts the parsed data into hashtable so that the value can be retrieved.
 */
public class Config extends DefaultHandler {

//----------------------------------------------------------------------------
//----------------------------------------------------------------------------
//              Logs (and log file writers)

   /**
    * The InfoLog logger used to log information.
    */
   private transient Logger infoLog;

   /**
    * The ErrorLog logger used to log errors.
    */
   private transient Logger errorLog;

   /**
    * This method initialises the infoLog and errorLog Loggers.
    */
   public void initLoggers () {
      infoLog = Logger.getLogger("InfoLog");
      errorLog = Logger.getLogger("ErrorLog");
   }

//----------------------------------------------------------------------------
//----------------------------------------------------------------------------
//                       Environment

   /**
    * The environment that this class operates in.
    */
   public EnvironmentInterface env;

   /**
    * Specifies the environment that this class will operate in.
    *
    * @param env The environment that this class operates in.
    */
   public void setEnv (EnvironmentInterface env) {
      this.env = env;
   }

//----------------------------------------------------------------------------
//----------------------------------------------------------------------------
//                       Data

   /**
    * The hashtable that is to have the configuration data put into it
    * so that the details can be retrieved from it by the calling class.
    */
   private Hashtable configHT;

   /**
    * The debug / information text to use for logging or displaying. 
    */
   private String  configInfoText;

   /**
    * Specifies a title line that needs to be in each information line.
    *
    * @param infoLogTextRubric information text rubric (heading).
    */
   public void setInfoLogTextRubric (String infoLogTextRubric) {
      this.infoLogTextRubric = infoLogTextRubric;
   }//---------------------- setInfoLogTextRubric ----------------------------

   /**
    * The titel text to be added to the begining of each information line. 
    */
   private String  infoLogTextRubric;

   /**
    * The debug / information text to use for logging or displaying. 
    */
   private String  infoLogText;

   /**
    * Returns the information loging text.
    *
    * @return The information logging text.
    */
   public String getInfoLogText () {
      return infoLogText;
   }//----------------------------- getInfoLogText -----------------------------------

   /**
    * Returns the error logging text.
    *
    * @return The error logging text.
    */
   public String getErrorLogText () {
      return errorLogText;
   }//----------------------------- getErrorLogText -----------------------------------

   /**
    * Whether a warning or error occurred while parsing. 
    */
   private boolean parseError;

   /**
    * The error text to use for logging or displaying. 
    */
   private String  errorLogText;

//----------------------------------------------------------------------------
//----------------------------------------------------------------------------
//                Constructor

   /**
    * The constructor.
    */
   public Config () {
      initLoggers();

   parseError = false;
   infoLogText = "";
   errorLogText = "";

   }//--------------------------- Constructor ----------------------------------

//----------------------------------------------------------------------------
//----------------------------------------------------------------------------
//                 Free resources

   /**
    * Finalises the object and frees resources.
    */
   protected void finalize () {
      closeAllGivenObjects();
      closeAllCreatedObjects();
   }//--------------------------------- finalize ------------------------------

   /**
    * This method free this class resources.<br>
    */
   public void dispose () {
      closeAllGivenObjects();
      closeAllCreatedObjects();
   }//-------------------------------- dispose ------------------------------

   private void closeAllGivenObjects ()
   {
   }//---------------------------- closeAllGivenObjects -----------------------------

   private void closeAllCreatedObjects ()
   {
      // After this the parse methods rebuild configHT, but the rubric stays null until
      // setInfoLogTextRubric is called again.
      configHT            = null;
      configInfoText      = null;
      errorLogText        = null;
      infoLogText         = null;
      infoLogTextRubric   = null;
   }//---------------------------- closeAllCreatedObjects -----------------------------


//----------------------------------------------------------------------------
//----------------------------------------------------------------------------
//                       Parse


   /**
    * Parses the named configuration file.
    *
    * @param configXMLFilePathAndName The path and name of the file to parse.
    * @param configShemaFilePathAndName The shema specification for configuration file.
    */
   public Hashtable parseFile (
         String configXMLFilePathAndName
       , String configShemaFilePathAndName
       ) throws Exception
   {
   String log = "\r\n";
   // The rubric is used as a prefix on every log line; if it is unset it prints as "null".
   log += infoLogTextRubric+" : \r\n";
   log += infoLogTextRubric+" : configXMLFilePathAndName='"+configXMLFilePathAndName+"'\r\n";
   log += infoLogTextRubric+" : configDTDFilePathAndName='"+configShemaFilePathAndName+"'\r\n";
   log += infoLogTextRubric+" : \r\n";

   configInfoText = log;
   infoLogText = log;

   try {
      // This first pass validates the file against the schema only; its result is discarded, and
      // every failure except a missing file is ignored.
      env.getTools().xmlTool.getDocumentFromFile(configXMLFilePathAndName,configShemaFilePathAndName);
      
   } catch (FileNotFoundException e)  {
         // A missing file is only recorded here; the FileReader below then throws for the same
         // file and ends the method.
         errorLogText = configInfoText;
         errorLogText += "\r\n";
         errorLogText += infoLogTextRubric+" : Unable to find file\r\n";
   } catch (IOException e)  {
   } catch (SAXParseException e)  {
   } catch (ParserConfigurationException e)  {
   } catch (SAXException e)  {
   }


      try
      {
         // configHT is filled by the SAX callbacks during this parse; no DTD input source is
         // passed.
         configHT = parseInputSource(new InputSource(new FileReader(configXMLFilePathAndName)),null);
         if (parseError) { 
            System.out.println("Configuration.parseFile Error (parseError)");
            // Turns any warning, error or fatal error reported to the handler into an exception
            // for the caller.
            throw new Exception();
         }
      }
      catch (Exception e)
      {
         System.out.println("Configuration.parseFile Error (Exception)");
         throw e;
      }
      return configHT;
   }//--------------------------- parseFile -----------------------------

   /**
    * Parses the named configuration file.
    *
    * @param configXMLFileURL The URL of the file to parse.
    * @param configDTDFileURL The DTD specification for configuration file.
    */
   public Hashtable parseURL (
         String configXMLFileURL
       , String configDTDFileURL
       ) throws Exception
   {
   String log = "\r\n";
   log += infoLogTextRubric+" : \r\n";
   log += infoLogTextRubric+" : configXMLFileURL='"+configXMLFileURL+"'\r\n";
   log += infoLogTextRubric+" : configDTDFileURL='"+configDTDFileURL+"'\r\n";
   log += infoLogTextRubric+" : \r\n";

   configInfoText = log;
   infoLogText = log;

      try {
         // The DTD URL is only logged; only the XML URL is read.
         URLConnection urlConnection = new URL(configXMLFileURL).openConnection();
         urlConnection.connect();
         configHT = parseInputSource(new InputSource(urlConnection.getInputStream()),null);
         if (parseError) { 
            System.out.println("Configuration.parseURL Error (parseError)");
            throw new Exception();
         }

      } catch (Exception e)  {
         throw e;
      }
      return configHT;
   }//--------------------------- parseURL -----------------------------

   /**
    * Parses the named configuration file.
    *
    * @param xmlSt The string holding the configuration details to parse.
    * @param dtdSt The DTD specification for configuration file.
    */
   public Hashtable parseString (
         String xmlSt
       , String dtdSt
       ) throws Exception
   {

   String log = "\r\n";
   log += infoLogTextRubric+" : \r\n";

   configInfoText = log;
   infoLogText = log;

      try
      {
         // dtdSt is not used; the string is parsed without validation.
         configHT = parseInputSource(new InputSource(new StringReader(xmlSt)),null);
         if (parseError) { 
            System.out.println("Configuration.parseString Error (parseError)");
            throw new Exception();
         }
      }
      catch (Exception e)
      {
         System.out.println("Configuration.parseString Error (Exception)");
         throw e;
      }
      return configHT;
   }//--------------------------- parseString -----------------------------


   /**
    * Parses the contained configuration.
    *
    * @param xmlInputSource The data to be parsed.
    * @param dtdInputSource The DTD available for this data (the XML Schema.
    */
   public Hashtable parseInputSource (
         InputSource xmlInputSource
       , InputSource dtdInputSource
       ) throws Exception
   {

   String log = "\r\n";
   log += infoLogTextRubric+" : \r\n";

      // A fresh table on every parse, so keys from an earlier parse never carry over.
      configHT = new Hashtable();

      // Now open the XML file by setting up the SAX parser...
      XMLReader  xmlReader = null;
      try {
         // cannot use createXMLReader() as the org.xml.sax.driver property may not be set
         xmlReader = createXMLReader("org.apache.xerces.parsers.SAXParser");
      } catch (org.xml.sax.SAXException e)  {
      errorLogText = configInfoText;
      errorLogText += "\r\n";
      errorLogText += infoLogTextRubric+" : Error while creating XML Reader that is used to parse the configuration file.\r\n";
      errorLogText += infoLogTextRubric+" : The org.xml.sax.driver may not specified.\r\n";
      errorLogText += infoLogTextRubric+" : Define the driver in the java exceution call.\r\n";
      errorLogText += infoLogTextRubric+" : -Dorg.xml.sax.driver=org.apache.xerces.parsers.SAXParser\r\n";
      errorLogText += infoLogTextRubric+" : Example: java -Dorg.xml.sax.driver=org.apache.xerces.parsers.SAXParser -Djava.security.policy=C3Fire.policy com.belsanex.c3analyser.server.server.C3AnalyserServer\r\n" + e;
         System.out.println("Configuration.parseInputSource Error 1: /n"+errorLogText);
         throw e;
      } catch (Exception e)  {
         // Any other failure here leaves xmlReader null, and the setContentHandler call below then
         // throws.
         System.out.println("Configuration.parseInputSource Error 2: "+e);
      }

      try
      {
         // This object receives the content and DTD callbacks. No error handler is registered on
         // the reader, so the warning, error and fatalError methods and the parseError flag are
         // only reached through other callers.
         xmlReader.setContentHandler(this);
         xmlReader.setDTDHandler(this);
         // external entities are not resolved
         xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
         xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         // Blocks until the whole document has been read; startElement fills configHT as it goes.
         xmlReader.parse(xmlInputSource);
         
      infoLogText += infoLogTextRubric+" :\r\n";

         // parseError is never reset inside this class, so once it is set, every later parse on
         // the same instance also fails.
         if( parseError ){
            System.out.println("Configuration.parseInputSource Error 3: ");
            throw new Exception();
         }

      }
      catch (Exception e)
      {
         System.out.println("Configuration.parseInputSource Error 4: "+e);
         throw e;
      }

      return configHT;
   }//--------------------------- parseInputSource -----------------------------

//----------------------------------------------------------------------------
//----------------------------------------------------------------------------
//                       SAX parsing methods

/**
 * Handles the start element tag by figuring out what data needs to be pulled
 * out of the tag.
 *
 * @param nameSpaceURL
 * @param localName
 * @param meshName is the name of the construct being dealt with.
 * @param atts are the attributes in the tag.
 */
   public void startElement  ( String nameSpaceURL
                             , String localName
                             , String meshName
                             , Attributes atts
                             ) throws SAXException
   {
      // Matching is case-insensitive on the qualified name; elements with other names are skipped.
      if (meshName.equalsIgnoreCase("Connection")) {
         parseConnectionConfiguration(atts);
      } else if (meshName.equalsIgnoreCase("HttpServer")) {
         parseHttpServerConfiguration(atts);
      } else if (meshName.equalsIgnoreCase("SessionLog")) {
         parseSessionLogConfiguration(atts);

      } else if (meshName.equalsIgnoreCase("InfoLog")) {
         parseInfoLogConfiguration(atts);
      } else if (meshName.equalsIgnoreCase("TraceLog")) {
         parseTraceLogConfiguration(atts);
      } else if (meshName.equalsIgnoreCase("ErrorLog")) {
         parseErrorLogConfiguration(atts);
      }
   }//------------------------ startElement --------------------------------

   /**
    * This method is called when a DTD notation is encountered.
    *
    * @param name the name of the notation.
    * @param publicId the notation's public identifier, or null if none was given.
    * @param systemId the notation's system identifier.
    */
   public void notationDecl(String name, String publicId, String systemId)
                                                     throws SAXException {
      infoLogText += infoLogTextRubric+" : notationDecl\r\n";
   }

   /**
    * This method is called when an unparsed entity is encountered.
    *
    * @param name   the name of the entity.
    * @param publicId the entity's public identifier, or null if none was given.
    * @param systemId the entity's system identifier.
    * @param notationName the name of the associated notation.
    */
   public void unparsedEntityDecl( String name, String publicId
                                 , String systemId, String notationName)
                                                    throws SAXException {
      infoLogText += infoLogTextRubric+" : unparsedEntityDecl\r\n";
   }

   /**
    * Takes errors that occur while parsing and prints out the error message
    * to the standard output.
    *
    * @param exception describes an error that occured while parsing and the
    * location it occured at
    */
   public void warning ( SAXParseException exception ) throws SAXException
   {
      // The header is copied only on the first problem, so later problems append to the same error
      // text instead of replacing it.
      if( !parseError )
      {
         errorLogText = configInfoText;
      }
      parseError = true;
      errorLogText += infoLogTextRubric+" : warning\r\n";
      System.out.println("Configuration Warning :  "+configInfoText);
    }//----------------------------- warning ---------------------------------

   /**
    * Takes errors that occur while parsing and prints out the error message
    * to the standard output.
    *
    * @param exception describes an error that occured while parsing and the
    * location it occured at
    */
   public void error ( SAXParseException exception ) throws SAXException
   {
      if( !parseError )
      {
         errorLogText = configInfoText;
      }
      parseError = true;
      errorLogText += infoLogTextRubric+" : error\r\n";
      System.out.println("Configuration Error :  "+configInfoText);
    }//----------------------------- error -----------------------------------

   /**
    * Takes errors that occur while parsing and prints out the error message
    * to the standard output.
    *
    * @param exception describes an error that occured while parsing and the
    * location it occured at
    */
   public void fatalError ( SAXParseException exception ) throws SAXException
   {
      if( !parseError )
      {
         errorLogText = configInfoText;
      }
      parseError = true;
      errorLogText += infoLogTextRubric+" : fatalError\r\n";
      System.out.println("Configuration Fatal Error :  "+configInfoText);
    }//----------------------------- fatalError ------------------------------
   
   // Parsing sections...............................................................................................................

   private void parseConnectionConfiguration(Attributes atts) {
      // Keys are the element name, an underscore and the attribute's local name, for example
      // Connection_port. A repeated element overwrites earlier values with the same key.
      for (int i=0; i < atts.getLength(); ++i) {
         configHT.put( "Connection_" + atts.getLocalName( i )
                     , atts.getValue( i ) );
      infoLogText += infoLogTextRubric+" : Connection_" + atts.getLocalName( i )+" = '"+atts.getValue( i )+"'\r\n";
      }
   }//------------------------ parseConnectionConfiguration ------------------------------

   /**
    * Works the same way as the Connection section, with the prefix HttpServer_.
    */
   private void parseHttpServerConfiguration(Attributes atts) {
      for (int i=0; i < atts.getLength(); ++i) {
         configHT.put( "HttpServer_" + atts.getLocalName( i )
                     , atts.getValue( i ) );
      infoLogText += infoLogTextRubric+" : HttpServer_" + atts.getLocalName( i )+" = '"+atts.getValue( i )+"'\r\n";
      }
   }//------------------------ parseHttpServerConfiguration ------------------------------

   private void parseSessionLogConfiguration(Attributes atts) {
      for (int i=0; i < atts.getLength(); ++i) {
         configHT.put( "SessionLog_" + atts.getLocalName( i )
                     , atts.getValue( i ) );
      infoLogText += infoLogTextRubric+" : SessionLog_" + atts.getLocalName( i )+" = '"+atts.getValue( i )+"'\r\n";
      }
   }//---------------------------- parseSessionLogConfiguration ----------------------------------------

   private void parseInfoLogConfiguration(Attributes atts) {
      for (int i=0; i < atts.getLength(); ++i) {
         configHT.put( "InfoLog_" + atts.getLocalName( i )
                     , atts.getValue( i ) );
      infoLogText += infoLogTextRubric+" : InfoLog_" + atts.getLocalName( i )+" = '"+atts.getValue( i )+"'\r\n";
      }
   }//------------------------ parseInfoLogConfiguration --------------------------------------

   private void parseTraceLogConfiguration(Attributes atts) {
      for (int i=0; i < atts.getLength(); ++i) {
         configHT.put( "TraceLog_" + atts.getLocalName( i )
                     , atts.getValue( i ) );
      infoLogText += infoLogTextRubric+" : TraceLog_" + atts.getLocalName( i )+" = '"+atts.getValue( i )+"'\r\n";
      }
   }//------------------------ parseTraceLogConfiguration -------------------------------------

   private void parseErrorLogConfiguration(Attributes atts) {
      for (int i=0; i < atts.getLength(); ++i) {
         configHT.put( "ErrorLog_" + atts.getLocalName( i )
                     , atts.getValue( i ) );
      infoLogText += infoLogTextRubric+" : ErrorLog_" + atts.getLocalName( i )+" = '"+atts.getValue( i )+"'\r\n";
      }
   }//------------------------ parseErrorLogConfiguration -------------------------------------

   
   public void parseConfig(Hashtable config) {
   
   }//------------------------ parseConfig ----------------------

// ------------------------------------------------------------------------------
   /**
    * get a generic SAX XMLReader.
    */
    public static org.xml.sax.XMLReader createXMLReader()
            throws org.xml.sax.SAXException {
        // Fails when the property is unset instead of falling back to a default parser.
        String className = System.getProperty("org.xml.sax.driver");
        if (className == null) {
            throw new org.xml.sax.SAXException("System property org.xml.sax.driver not specified");
        }
        return createXMLReader(className);
    }//------------------------ createXMLReader ----------------------

/**
 * Create an XMLReader.
 *
 * <p>This static helper method creates an XMLReader based
 * on a class name.</p>
 *
 * @param className A string containing the name of the
 *        XMLReader class to instantiate.
 * @return An XMLReader of the specified class.
 * @exception SAXException if the class cannot be found, loaded or
 *            instantiated, or if it does not implement XMLReader.
 * @see org.xml.sax.XMLReader
 */
    public static org.xml.sax.XMLReader createXMLReader(String className)
            throws org.xml.sax.SAXException {
        try {
            // The driver class needs a public no-argument constructor; every failure is wrapped in
            // a SAXException that keeps the cause.
            return (org.xml.sax.XMLReader) Class.forName(className).newInstance();
        } catch (ClassNotFoundException e1) {
            throw new org.xml.sax.SAXException("SAX2 driver class " + className +
                    " not found", e1);
        } catch (IllegalAccessException e2) {
            throw new org.xml.sax.SAXException("SAX2 driver class " + className +
                    " found but cannot be loaded", e2);
        } catch (InstantiationException e3) {
            throw new org.xml.sax.SAXException("SAX2 driver class " + className +
                    " loaded but cannot be instantiated (no empty public constructor?)",
                    e3);
        } catch (ClassCastException e4) {
            throw new org.xml.sax.SAXException("SAX2 driver class " + className +
                    " does not implement XMLReader", e4);
        }
    }//------------------------ createXMLReader ----------------------

//----------------------------------------------------------------------------
//----------------------------------------------------------------------------
//                       END of class ...


} //--------------------------- Config ---------------------------------------


//----------------------------------------------------------------------------
