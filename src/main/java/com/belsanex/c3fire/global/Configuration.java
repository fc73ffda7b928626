package com.belsanex.c3fire.global;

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

/**
* Class Configuration
*/
public class Configuration extends DefaultHandler
{
	/**
	 * Filled with one entry per element attribute during a parse; a later attribute with the same
	 * local name overwrites an earlier one.
	 */
	private Hashtable configHT;
	private String configInfoText;
	private String infoLogTextRubric;
	private String infoLogText;
	/**
	 * Set by the SAX error callbacks and never reset, so once any parse has reported a problem
	 * every later parse on this instance also fails.
	 */
	private boolean parseError = false;
	private String errorLogText;

	/**
	* Sets the rubric that prefixes every line of the log texts.
	* @param infoLogTextRubric String 
	*/
	public void setInfoLogTextRubric( String infoLogTextRubric ){ this.infoLogTextRubric = infoLogTextRubric; } //setInfoLogTextRubric()
	/**
	* Returns the infoLogText.
	* @return infoLogText 
	*/
	public String getInfoLogText(){ return infoLogText; } //getInfoLogText()
	/**
	* Returns the errorLogText .
	* @return errorLogText The errorLogText.
	*/
	public String getErrorLogText(){ return errorLogText; } //getErrorLogText()
	//Constructors ---------------------------------------------------------------------------------------------------------------------
	/**
	* Constructor Configuration
	*/
	public Configuration()
	{
		// Both logs start empty so the appends in the parse methods and callbacks never see null
		// before a parse runs.
		infoLogText = "";
		errorLogText = "";
	} //Configuration
	
	//Destroy ----------------------------------------------------------------------------------------------------------------------------
	/**
	*  protected void finalize()
	*/
	protected void finalize() 
	{
		// Runs the same cleanup as dispose, so calling both is harmless; it only drops references.
		closeAllGivenObjects();
		closeAllCreatedObjects();
	}//finalize()
	/**
	* dispose object
	*/
	public void dispose() 
	{
		closeAllGivenObjects();
		closeAllCreatedObjects();
	}//dispose()
	/**
	* Close all objects not created by this Class Constructor
	*/
	private void closeAllGivenObjects(){}//closeAllGivenObjects()
	/**
	* Close all created Members of this Class
	*/
	private void closeAllCreatedObjects()
	{
		// Only drops references; after this the getters return null and a parse would log the text
		// "null" as the rubric.
		configHT = null;
		configInfoText = null;
		errorLogText = null;
		infoLogText = null;
		infoLogTextRubric = null;
	}//closeAllCreatedObjects()

	//Functions ------------------------------------------------------------------------------------------------------------------------
	//XML erstellt ein Hashtable aus einer XML-Datei
	/**
	* XML creates a Hashtable of an XML-File
	* @return configHT Hashtable 
	*/
	public Hashtable parseFile( String configXMLFilePathAndName, String configDTDFilePathAndName )
		throws Exception
	{
		String log="\r\n";
		// If no rubric was set, it is printed as "null" at the start of every log line.
		log=log+infoLogTextRubric+" : \r\n";
		log=log+infoLogTextRubric+" : configXMLFilePathAndName='"+configXMLFilePathAndName+"'\r\n";
		log=log+infoLogTextRubric+" : configDTDFilePathAndName='"+configDTDFilePathAndName+"'\r\n";
		log=log+infoLogTextRubric+" : \r\n";
		// configInfoText keeps this header so the SAX error callbacks can restart errorLogText
		// from it on the first problem.
		configInfoText = log;
		infoLogText = log; 
		try
		{
			// The DTD path is only logged; parseInputSource receives null for the DTD and never
			// reads it.
			parseInputSource(new InputSource(new FileReader(configXMLFilePathAndName)), null);
			// SAX warnings and recoverable errors do not stop the parser, so the flag is checked
			// after parsing to turn them into a failure.
			if( parseError )
			{
				System.out.println( "Configuration.parseFile Error (parseError)" );
				throw new Exception();
			}
		}
		catch( Exception e )
		{
			System.out.println( "Configuration.parseFile Error (Exception)" );
			throw e;
		}
		return configHT;
	} //parseFile()
	
	//XML erstellt ein Hashtable aus einer XML-Datei
	/**
	* XML creates a Hashtable of an XML-File
	* @return configHT Hashtable 
	*/
	public Hashtable parseURL( String configXMLFileURL, String configDTDFileURL )
		throws Exception
	{
		String log="\r\n";
		log=log+infoLogTextRubric+" : \r\n";
		log=log+infoLogTextRubric+" : configXMLFileURL='"+configXMLFileURL+"'\r\n";
		log=log+infoLogTextRubric+" : configDTDFileURL='"+configDTDFileURL+"'\r\n";
		log=log+infoLogTextRubric+" : \r\n";
		configInfoText = log; 
		infoLogText = log;
		try
		{
			// The DTD URL is only logged and is never fetched.
			URLConnection urlConnection = new URL(configXMLFileURL).openConnection();
			urlConnection.connect();
			parseInputSource(new InputSource(urlConnection.getInputStream()), null);
			if( parseError )
			{
				System.out.println( "Configuration.parseURL Error (parseError)" );
				throw new Exception();
			}
		}
		catch( Exception e ) 
		{ 
			throw e; 
		}
		return configHT;
	} //parseURL()
	
	//XML erstellt ein Hashtable aus einem XML-Daten-String
	/**
	* XML creates a Hashtable of an XML-Data-String
	* @return configHT Hashtable 
	*/
	public Hashtable parseString( String xmlSt   , String dtdSt ) 
		throws Exception
	{
		// Unlike the file and URL variants, the header names neither input, so error logs from a
		// string parse carry only the rubric.
		String log="\r\n";
		log=log+infoLogTextRubric+" : \r\n";
		configInfoText = log;
		infoLogText = log;
		try
		{
			parseInputSource(new InputSource(new StringReader(xmlSt  )), null);
			if( parseError )
			{
				System.out.println( "Configuration.parseString Error (parseError)" );
				throw new Exception();
			}
		}
		catch( Exception e ) 
		{
			System.out.println( "Configuration.parseString Error (Exception)" );
			throw e;
		}
		return configHT;
	} //parseString()
	
	/**
	* Parses the XML input source and stores all element attributes in configHT.
	* The DTD input source is not used.
	* @param xmlInputSource xmlInputSource
	* @param dtdInputSource dtdInputSource
	* @return configHT Hashtable 
	*/
	public Hashtable parseInputSource(InputSource xmlInputSource, 
							  InputSource dtdInputSource) 
		throws Exception
	{ 
		String log="\r\n";
		log=log+infoLogTextRubric+" : \r\n";
		// A fresh table per parse means entries from an earlier parse are never carried over.
		configHT = new Hashtable();
	    // Create an instance of the Xerces SAX parser.
	    XMLReader xmlReader = null;
	    try
		{
			// The parser class is named directly, so the org.xml.sax.driver property is not
			// consulted here.
			xmlReader = createXMLReader( "org.apache.xerces.parsers.SAXParser" );
		}
		catch( SAXException e )
		{
			errorLogText=configInfoText;
			errorLogText=errorLogText+"\r\n";
			errorLogText=errorLogText+infoLogTextRubric+" : Error while creating XML Reader that is used to parse the configuration file.\r\n";
			errorLogText=errorLogText+infoLogTextRubric+" : The org.xml.sax.driver may not specified.\r\n";
			errorLogText=errorLogText+infoLogTextRubric+" : Define the driver in the java exceution call.\r\n";
			errorLogText=errorLogText+infoLogTextRubric+" : -Dorg.xml.sax.driver=org.apache.xerces.parsers.SAXParser\r\n";
			errorLogText=errorLogText+infoLogTextRubric+" : Example: java -Dorg.xml.sax.driver=org.apache.xerces.parsers.SAXParser -Djava.security.policy=C3Fire.policy com.belsanex.c3fire.client.server.Server\r\n"+e;
			System.out.println( "Configuration.parseInputSource Error 1: /n"+errorLogText );
			// Rethrown so callers see a missing parser class as a failure instead of continuing
			// with a null reader.
			throw e;
		}
		catch( Exception e )
		{
			// Other exceptions are only printed, leaving xmlReader null; the next block then fails
			// on it and rethrows.
			System.out.println( "Configuration.parseInputSource Error 2: "+e  );
		}
		
		
		
	    // Specify that the XML Reader should send data 
	    // to this instance.
	    try
	    {
			// Only content and DTD handlers are registered, so the warning, error and fatalError
			// methods here are not attached as the error handler.
			xmlReader.setContentHandler(this);
			xmlReader.setDTDHandler(this);
			// Do not resolve external entities.
			xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			
			xmlReader.parse(xmlInputSource);
			// One closing rubric line is added after the attribute lines written by startElement.
			infoLogText=infoLogText+infoLogTextRubric+" :\r\n";
			if( parseError )
			{
				System.out.println( "Configuration.parseInputSource Error 3: " );
				throw new Exception();
			}
		}
		catch( Exception e )
		{
			System.out.println( "Configuration.parseInputSource Error 4: "+e  );
			throw e;
		}
	    return configHT;
	} //parseInputSource()

	// attr -> ht
	/**
	* Stores the attributes of the element in configHT.
	* @param namespaceURI namespaceURI
	* @param localName localName
	* @param qName qName
	* @param attr attributes
	*/
	public void startElement(String namespaceURI,
							 String localName,
							 String qName,
							 Attributes attr) throws SAXException
	{
		// Every element's attributes go into one flat table keyed by local name, so nesting and
		// element names are lost; the same name on two elements keeps the last value.
		for (int i = 0; i < attr.getLength(); i++) 
		{
			configHT.put( attr.getLocalName(i), attr.getValue(i) );
			infoLogText=infoLogText+infoLogTextRubric+" : "+attr.getLocalName(i)+" = '"+attr.getValue(i)+"'\r\n";
		}
	} //startElement()
	
	/**
	* Logs a notation declaration.
	* @param name name
	* @param publicId public ID
	* @param systemId system ID
	*/
	public void notationDecl(String name, String publicId, String systemId) throws SAXException
	{
		infoLogText=infoLogText+infoLogTextRubric+" : notationDecl\r\n";
	} //notationDecl()
	
	/**
	* Logs an unparsed entity declaration.
	* @param name name
	* @param publicId public ID
	* @param systemId system ID
	* @param notationName notation name
	*/
	public void unparsedEntityDecl(String name, String publicId, String systemId, String notationName) throws SAXException
	{
		infoLogText=infoLogText+infoLogTextRubric+" : unparsedEntityDecl\r\n";
	} //unparsedEntityDecl()

	//Display a SAX warning
	/**
	* Display a SAX warning.
	* @param exception exception
	*/
	public void warning(SAXParseException exception)
		throws SAXException 
	{
		// Only the first problem resets errorLogText to the header; later problems append to it.
		if( !parseError ){ errorLogText=configInfoText; }
		parseError=true;
		errorLogText=errorLogText+infoLogTextRubric+" : warning\r\n";
		System.out.println( "Configuration Warning :  "+configInfoText );
	} //warning()
	
	//Display a SAX error
	/**
	* Display a SAX error.
	* @param exception
	*/
	public void error(SAXParseException exception)
		throws SAXException 
	{
		if( !parseError ){ errorLogText=configInfoText; }
		parseError=true;
		errorLogText=errorLogText+infoLogTextRubric+" : error\r\n";
		System.out.println( "Configuration Error :  "+configInfoText );
	} //error()
	
	//Display a parsing error
	/**
	* Display a parsing error.
	* @param exception
	*/
	public void fatalError(SAXParseException exception)
		throws SAXException 
	{
		if( !parseError ){ errorLogText=configInfoText; }
		parseError=true;
		errorLogText=errorLogText+infoLogTextRubric+" : fatalError\r\n";
		System.out.println( "Configuration Fatal Error :  "+configInfoText );
	} //fatalError()

	/**
	* parseConfig parses the values of the configuration Hashtable into the correct data Class.
	* @param config The configuration Hashtable 
	*/
	public void parseConfig( Hashtable config)
	{
	} //parseConfig()
	
	//----------------------------------------------------------------------------------------------------------------------------------------------
	//createXMLReader()
	/**
	* Returns a XMLReader for the class named by the system property org.xml.sax.driver.
	* This is the correspondent for XMLReaderFactory.
	*/
    public static XMLReader createXMLReader() throws SAXException {
	// Throws instead of picking a default when the property is missing.
	String className = System.getProperty("org.xml.sax.driver");
	if (className == null) {
	    throw new SAXException("System property org.xml.sax.driver not specified");
	}
	return createXMLReader(className);
    } //createXMLReader()
    
	//createXMLReader(String className)
	/**
	* Attempt to create an XMLReader from a class name. 
	* If, we are able to, we invoke an empty constructor. 
	* @param className Class name
	* @return XMLReader
	*/
    public static XMLReader createXMLReader(String className) throws SAXException {
	try {
	    Class driverClass = Class.forName(className);
	    // Needs a public no-argument constructor; any exception it throws passes through
	    // unwrapped.
	    return (XMLReader)driverClass.newInstance();
	} catch (ClassNotFoundException e) {
	    throw new SAXException("SAX2 driver class " +
				   className +
				   " not found", e);
	} catch (IllegalAccessException e) {
	    throw new SAXException("SAX2 driver class " +
				   className +
				   " found but cannot be loaded", e);
	} catch (InstantiationException e) {
	    throw new SAXException("SAX2 driver class " +
				   className +
				   " loaded but cannot be instantiated (no empty public constructor?)",
				   e);
	} catch (ClassCastException e) {
	    throw new SAXException("SAX2 driver class " +
				   className +
				   " does not implement XMLReader", e);
	}
    } //createXMLReader()
    
    //----------------------------------------------------------------------------------------------------------------------------------------------
} //Configuration
