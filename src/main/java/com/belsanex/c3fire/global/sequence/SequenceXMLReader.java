package com.belsanex.c3fire.global.sequence;

import java.io.FileReader;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that turns a sequence XML document into a Hashtable: sequence attributes at the top
 * level, and under "SESSIONS" a Vector with one Hashtable per Session element.
 */
public class SequenceXMLReader extends DefaultHandler
  {
    
    ////////////////////////////////////////////////////////////
    // GENERAL MEMBERS
    ////////////////////////////////////////////////////////////

    private transient Logger errorLog;
    /**
     * Assigned in initLoggers and used by the parseFile and parseURL log calls.
     */
    private transient Logger infoLog;

	public void initLoggers()
	  {
        this.errorLog = Logger.getLogger("ErrorLog");
        this.infoLog = Logger.getLogger("InfoLog");
      }

    
    ////////////////////////////////////////////////////////////
    // CONSTRUCTOR, FINALIZE + CLOSE
    ////////////////////////////////////////////////////////////
      
    public SequenceXMLReader()
  	  {
        this.initLoggers();
      }  

    protected void finalize()
      {
        this.closeAllGivenObjects();
        this.closeAllCreatedObjects();
      }
    
    public void close()
      {
        this.closeAllGivenObjects();
        this.closeAllCreatedObjects();
      }

	private void closeAllGivenObjects()
      {
        this.infoLog = null;
        this.errorLog = null;
      }

	private void closeAllCreatedObjects()
      {
        this.sequenceHT = null;

        this.sessionHT = null;
        this.sessionsVector = null;
      }

    
    
    
    
    
    
    ////////////////////////////////////////////////////////////
    // FILE FUNCTIONS
    ////////////////////////////////////////////////////////////

    // Parse the xml read from the configuration file.
    // The DTD file parameter is only logged, not used.
    public void parseFile(String configXMLFilePathAndName, String configDTDFilePathAndName) throws Exception
      {
        this.infoLog.finer("");
        this.infoLog.finer("SequenceConfig : ");
        this.infoLog.finer("SequenceConfig : configXMLFilePathAndName='" + configXMLFilePathAndName + "'");
        this.infoLog.finer("SequenceConfig : configDTDFilePathAndName='" + configDTDFilePathAndName + "'");
        this.infoLog.finer("SequenceConfig : ");

        try
          {
            // No DTD input source is passed on.
            this.parseInputSource(new InputSource(new FileReader(configXMLFilePathAndName)), null);
          }
        catch(Exception e)
          {
            throw e;
          }
      }
    
    
    
    
    
    
    ////////////////////////////////////////////////////////////
    // URL
    ////////////////////////////////////////////////////////////

    // Parse the xml read from the configuration file given as URL.
    // The DTD URL parameter is only logged, not used.
    public void parseURL(String configXMLFileURL, String configDTDFileURL) throws Exception
      {
        this.infoLog.finer("");
        this.infoLog.finer("SequenceConfig : ");
        this.infoLog.finer("SequenceConfig : configXMLFileURL='" + configXMLFileURL + "'");
        this.infoLog.finer("SequenceConfig : configDTDFileURL='" + configDTDFileURL + "'");
        this.infoLog.finer("SequenceConfig : ");
        try
          {
            URLConnection urlConnection = (new URL(configXMLFileURL)).openConnection();
            urlConnection.connect();

            // No DTD input source is passed on.
            this.parseInputSource(new InputSource(urlConnection.getInputStream()), null);
          }
        catch(Exception e)
          { throw e; }
      }
      




    ////////////////////////////////////////////////////////////
    // STRING
    ////////////////////////////////////////////////////////////

    // Parse the xml given as String.
    // The DTD string parameter is not used.
    public void parseString(String xmlSt, String dtdSt) throws Exception
      {
        try
          {
            // No DTD input source is passed on.
            this.parseInputSource(new InputSource(new StringReader(xmlSt)), null);
          }
        catch(Exception e)
          { throw e; }
      }
      






    ////////////////////////////////////////////////////////////
    // PARSE INPUTSOURCE
    ////////////////////////////////////////////////////////////

    // Parse the xml given as InputSource.
    // The DTD input source is not used.
    public void parseInputSource(InputSource xmlInputSource, InputSource dtdInputSource) throws Exception
      {
        // Create the XMLReader used to parse the XML; the Xerces SAX parser
        // class is named directly instead of read from org.xml.sax.driver.
        XMLReader xmlReader = null;
        // Only a SAXException is reported and rethrown; any other failure leaves xmlReader null
        // and the later setFeature calls quietly fail until parse throws.
        try { xmlReader = createXMLReader("org.apache.xerces.parsers.SAXParser"); }
        catch(SAXException e)
          {
            this.errorLog.warning(" : Error while creating XML Reader that is used to parse the configuration file." + "\r\n" +
            " : The org.xml.sax.driver may not specified." + "\r\n" +
            " : Define the driver in the java exceution call." + "\r\n" +
            " : -Dorg.xml.sax.driver=org.apache.xerces.parsers.SAXParser" + "\r\n" +
            " : Example: java -Dorg.xml.sax.driver=org.apache.xerces.parsers.SAXParser -Djava.security.policy=C3Fire.policy com.belsanex.c3fire.client.server.Server" + "\r\n" +
            e);
            throw e;
          }
        catch( Exception e ) { /* ignore */ }

        // Do not resolve external general entities
        try { xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false); }
        catch( Exception e ) { /* ignore */ }

        // Do not resolve external parameter entities
        try { xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false); }
        catch( Exception e ) { /* ignore */ }

        // Do not load the external DTD
        try { xmlReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); }
        catch( Exception e ) { /* ignore */ }

        // Limit entity expansion
        try { xmlReader.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true); }
        catch( Exception e ) { /* ignore */ }
          
        try
          {
            xmlReader.setContentHandler(this);
            // Only content and DTD handlers are set, so the error callbacks below are never
            // registered and parse errors use the parser's default handling.
            xmlReader.setDTDHandler(this);
            xmlReader.parse(xmlInputSource);
          }
        catch (Exception e)
          { throw e; }

      }
    


    ////////////////////////////////////////////////////////////
    // DEFAULT HANDLER CALL BACK
    ////////////////////////////////////////////////////////////

    // Called by the XML Reader when a new element (a tag) is found.
    // The attributes of the tag are stored in attributes.
    public void startElement(  String namespaceURI,
                        String localName,
                        String name,           // The qualified name (with prefix), or the empty string if qualified names are not available.
                        Attributes attributes) throws SAXException /* implements function of DefaultHandler */
      {
        // Parsing
        if(name.equalsIgnoreCase("Sequence") == true)
          { /* do nothing */ }
        else if(name.equalsIgnoreCase("SequenceConfiguration") == true)
          { this.parseSequenceConfiguration(attributes); }
        else if(name.equalsIgnoreCase("SequenceExecution") == true)
          { this.parseSequenceExecution(attributes); }
        else if(name.equalsIgnoreCase("Sessions") == true)
          { this.createSessionsVector(); }
        else if(name.equalsIgnoreCase("Session") == true)
          { this.createSession(attributes); }
        else if(name.equalsIgnoreCase("SessionConfiguration") == true)
          { this.parseSessionConfiguration(attributes); }
        else if(name.equalsIgnoreCase("SessionExecution") == true)
          { this.parseSessionExecution(attributes); }
        else
          { /* do nothing */ }
      }


    // Receive notification of the end of an element.
    public void endElement(String uri, String localName, String name) throws SAXException
      {
        // Only the end of Session matters: it appends the session Hashtable built since the
        // matching start tag.
        if(name.equalsIgnoreCase("Sequence") == true)
          { /* do nothing */ }
        else if(name.equalsIgnoreCase("Sessions") == true)
          { /* do nothing */ }
        else if(name.equalsIgnoreCase("Session") == true)
          { this.storeSession(); }
        else
          { /* do nothing */ }
      }


    ////////////////////////////////////////////////////////////
    // DTDHandler
    ////////////////////////////////////////////////////////////
        
    // Receive notification of a notation declaration.
    public void notationDecl(String name, String publicId, String systemId) throws SAXException
      { /* nop */ }

    // Receive notification of an unparsed entity declaration.
    public void unparsedEntityDecl(String name, String publicId, String systemId, String notationName) throws SAXException
      { /* nop */ }

    ////////////////////////////////////////////////////////////
    // ErrorHandler
    ////////////////////////////////////////////////////////////
    
    // Receive notification of a warning.
    public void warning(SAXParseException exception) throws SAXException
      { /* nop */ }
	
    // Receive notification of a recoverable error.
    public void error(SAXParseException exception) throws SAXException
      { /* nop */ }

    // Report a fatal XML parsing error.
    public void fatalError(SAXParseException exception) throws SAXException
      { /* nop */ }


    ////////////////////////////////////////////////////////////
    // PARSING
    ////////////////////////////////////////////////////////////
    
    private Hashtable sequenceHT = new Hashtable();
    private Vector sessionsVector;
    private Hashtable sessionHT;

    public Hashtable getSequenceHashtable(){ return this.sequenceHT; }


	/**
	 * Configuration and execution attributes share one table, so a name used in both keeps the
	 * later value, which is the one read last in the document.
	 */
	private void parseSequenceConfiguration(Attributes attributes)
  	  {
        for(int i=0; i < attributes.getLength(); i++)
          { this.sequenceHT.put(attributes.getLocalName(i).toUpperCase(), attributes.getValue(i)); }
  	  }
  	private void parseSequenceExecution(Attributes attributes)
  	  {
        for(int i=0; i < attributes.getLength(); i++)
          { this.sequenceHT.put(attributes.getLocalName(i).toUpperCase(), attributes.getValue(i)); }
  	  }

  	  
  	/**
  	 * A second Sessions element replaces the stored vector, dropping sessions read before it.
  	 */
  	private void createSessionsVector()
  	  {
        this.sessionsVector = new Vector();
        this.sequenceHT.put("SESSIONS", this.sessionsVector);
  	  }


	/**
	 * A new table per Session keeps sessions from sharing entries; the attributes of Session
	 * itself are not stored.
	 */
	private void createSession(Attributes attributes)
  	  {
        this.sessionHT = new Hashtable();
  	  }
    

	/**
	 * Throws NullPointerException if SessionConfiguration appears outside a Session element.
	 */
	private void parseSessionConfiguration(Attributes attributes)
  	  {
        for(int i=0; i < attributes.getLength(); i++)
          { this.sessionHT.put(attributes.getLocalName(i).toUpperCase(), attributes.getValue(i)); }
  	  }
  	private void parseSessionExecution(Attributes attributes)
  	  {
        for(int i=0; i < attributes.getLength(); i++)
          { this.sessionHT.put(attributes.getLocalName(i).toUpperCase(), attributes.getValue(i)); }
  	  }

  	
  	/**
  	 * Fails with NullPointerException if a Session appears before any Sessions element.
  	 */
  	private void storeSession()
  	  {
        this.sessionsVector.add(this.sessionHT);
  	  }
     
  	  
    
    ////////////////////////////////////////////////////////////
    // CREATE XML READER AND CHECK FUNCTIONS
    ////////////////////////////////////////////////////////////
    
    // Create an XML Reader from the class named in the
    // system property org.xml.sax.driver.
    private static XMLReader createXMLReader() throws SAXException
      {
        String className = System.getProperty("org.xml.sax.driver");

        if (className == null)
          { throw new SAXException("System property org.xml.sax.driver not specified"); }

        return createXMLReader(className);
      }



    // This call does not use the property org.xml.sax.driver rather
    // takes the sax driver class name directly.
    private static XMLReader createXMLReader(String className) throws SAXException
      {
        try {
          // Needs a public no-argument constructor; each reflection failure is wrapped in a
          // SAXException that names the class.
          return (org.xml.sax.XMLReader) Class.forName(className).newInstance();
        } 
        catch (ClassNotFoundException e1) 
          { throw new SAXException("SAX2 driver class " + className + " not found", e1); }
        catch (IllegalAccessException e2) 
          { throw new SAXException("SAX2 driver class " + className + " found but cannot be loaded", e2); }
        catch (InstantiationException e3) 
          { throw new SAXException("SAX2 driver class " + className + " loaded but cannot be instantiated (no empty public constructor?)", e3); }
        catch (ClassCastException e4) 
          { throw new SAXException("SAX2 driver class " + className + " does not implement XMLReader", e4); }
      }

  }
