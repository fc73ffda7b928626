/*
 * Loads server settings from XML and flattens them into a Hashtable, acting as its own SAX
 * handler. parseFile, parseURL and parseString each write a header into the info log and then hand
 * an InputSource to parseInputSource. parseInputSource creates a reader, registers this object and
 * runs the parse. startElement copies the attributes of six recognised elements into configHT
 * under "Element_attribute" keys. Log text, the table and the parseError flag are instance state
 * shared across calls, so one instance should run one parse at a time.
 */
package com.belsanex.c3fire.server.server;

import com.belsanex.c3tool.xml.XMLTool;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class ServerConfig extends DefaultHandler {
	
	/**
	 * Filled during a parse: each key is the element name, "_" and an attribute local name, and
	 * each value is the attribute text. parseInputSource replaces it with a new table at the start
	 * of every call.
	 */
	private Hashtable configHT; 
	/**
	 * Header text built by the last parse entry point; the first problem reported to warning,
	 * error or fatalError starts errorLogText from it.
	 */
	private String configInfoText;   
	/**
	 * Prefix for every log line; if it is never set, string concatenation writes "null" in its
	 * place.
	 */
	private String infoLogTextRubric;           
	private String infoLogText;
	/**
	 * Set to true by warning, error and fatalError; the parse methods check it after parsing and
	 * throw a bare Exception when it is true.
	 */
	private boolean parseError = false;
	private String errorLogText;
	
	private XMLTool xmlTool;            // A class that handels different types of xml calls
	
	public void setInfoLogTextRubric( String rubric ){
	    infoLogTextRubric = rubric;
	}
	
	public String getInfoLogText(){
	    return infoLogText;
	}
	
	public String getErrorLogText(){
	    return errorLogText;
	}
	
	public void setXmlTool( XMLTool xt ){
	    xmlTool = xt;	
	}
	
	/**
	 * All three validation switches are turned off before doInit. The constructor calls this, and
	 * setXmlTool can later replace the tool.
	 */
	public void createXmlTool(){
		xmlTool = new XMLTool();
		xmlTool.setIsValidation( false );
		xmlTool.setIsSchemaValidation( false);
		xmlTool.setIsSchemaFullChecking( false);
	    xmlTool.doInit( null, null, null );
	}

	public ServerConfig() {
	    infoLogText = "";
	    errorLogText = "";
	    
	    createXmlTool();
	}
	
	@Override
	protected void finalize(){
		closeAllGivenObjects();
		closeAllCreatedObjects();
	}
	
	/**
	 * Nulls the created fields (closeAllGivenObjects has an empty body), so afterwards the log
	 * getters return null and the object should not be parsed with again.
	 */
	public void dispose(){
		closeAllGivenObjects();
		closeAllCreatedObjects();
	}

	private void closeAllGivenObjects(){
	}
	
	private void closeAllCreatedObjects(){
		configHT = null; 
		configInfoText = null;   
		errorLogText = null;
		infoLogText = null;
		infoLogTextRubric = null;           
	}
	

 	/**
 	 * Works in two passes. xmlTool first loads the file with the schema path, and exceptions from
 	 * that pass are swallowed; only a missing file leaves text in errorLogText. The file is then
 	 * opened again and parsed through parseInputSource.
 	 */
 	public Hashtable parseFile( String configXMLFilePathAndName, 
 	                            String configShemaFilePathAndName ) throws Exception {
 	    // Fixme : add check if config file is set
		String log = "\r\n";
		log += infoLogTextRubric + " : \r\n";

		log += infoLogTextRubric + " : configXMLFilePathAndName='" + configXMLFilePathAndName + "'\r\n";
		log += infoLogTextRubric + " : configDTDFilePathAndName='" + configShemaFilePathAndName + "'\r\n";
		log += infoLogTextRubric + " : \r\n";
		configInfoText = log;
		infoLogText = log;
		
		
		try{
		    xmlTool.getDocumentFromFile( configXMLFilePathAndName, configShemaFilePathAndName );
		} catch (FileNotFoundException e) {
		    // Unable to find file inputs
			errorLogText = configInfoText;
			errorLogText += "\r\n";
			errorLogText += infoLogTextRubric + " : Unable to find file\r\n";
		} catch(IOException ioe){
		} catch( SAXParseException e ){
		} catch( ParserConfigurationException e ){
		} catch( SAXException se ){
		}
		
		// Parse xml into memory
		try{		    
		    // A missing file fails here again with FileNotFoundException, which the catch below
		    // prints and rethrows to the caller.
		    configHT = parseInputSource( new InputSource( new FileReader( configXMLFilePathAndName  ) ), null );
		    
		    if ( parseError ){
		        System.out.println( "Configuration.parseFile Error (parseError)" );
			    throw new Exception( );
		    }
		    
		} catch (Exception e) {
		        System.out.println( "Configuration.parseFile Error (Exception)" );
			    throw (e);
		}
		
		
		return configHT;
	}
	

 	/**
 	 * Only the XML URL is opened and read; the DTD URL appears only in the header log.
 	 */
 	public Hashtable parseURL( String configXMLFileURL, 
 	                           String configDTDFileURL ) throws Exception {
 	    // Fixme : add check if config file is set
		String log = "\r\n";
		log += infoLogTextRubric + " : \r\n";

		log += infoLogTextRubric + " : configXMLFileURL='" + configXMLFileURL + "'\r\n";
		log += infoLogTextRubric + " : configDTDFileURL='" + configDTDFileURL + "'\r\n";
		log += infoLogTextRubric + " : \r\n";
		configInfoText = log;
		infoLogText = log;
		
		
		// Read configuration from URL
		try {
			// A malformed URL or a failed connection throws here and is rethrown unchanged by the
			// catch below.
			URL url = new URL( configXMLFileURL );
			URLConnection urlConnection = url.openConnection();
			urlConnection.connect();
			configHT = parseInputSource( new InputSource( urlConnection.getInputStream() ), null );
			
			if ( parseError ){
		        System.out.println( "Configuration.parseURL Error (parseError)" );			    
			    throw new Exception();
		    }
		    
		} catch (Exception e) {
			    throw(e);
		}
		
		return configHT;
	}
	

	
 	/**
 	 * The header holds only the rubric lines, without the source names that the file and URL
 	 * variants record.
 	 */
 	public Hashtable parseString( String xmlSt, 
 	                              String dtdSt ) throws Exception {
		String log = "\r\n";
		log += infoLogTextRubric + " : \r\n";

		configInfoText = log;
		infoLogText = log;
		
		// Read configuration from string
		try {
			configHT = parseInputSource( new InputSource( new StringReader( xmlSt ) ), null );
			
			if ( parseError ){
		        System.out.println( "Configuration.parseString Error (parseError)" );			    
			    throw new Exception();
		    }
		    
		} catch (Exception e) {
		        System.out.println( "Configuration.parseString Error (Exception)" );
			    throw(e);
		}
		
		
		return configHT;
	}
	
 	/**
 	 * The shared parse step: it builds a fresh table, creates a Xerces reader, makes this object
 	 * its content and DTD handler, parses, and then throws if parseError is set. The same table
 	 * object is both stored in configHT and returned.
 	 */
 	public Hashtable parseInputSource( InputSource xmlInputSource, 
 	                                   InputSource dtdInputSource ) throws Exception {
		String log = "\r\n";
		log += infoLogTextRubric + " : \r\n";
		configHT = new Hashtable();
		
		// Create XmlReader
		XMLReader xmlReader = null;
		try{			
		    // The reader is created by class name through reflection, whatever org.xml.sax.driver
		    // holds. On failure, explanatory text is built into errorLogText and the SAXException
		    // is rethrown.
		    xmlReader = createXMLReader( "org.apache.xerces.parsers.SAXParser" );
		 
		} catch(SAXException se) {
			errorLogText = configInfoText;
			errorLogText += "\r\n";
			errorLogText += infoLogTextRubric + " : Error while creating XML Reader that is used to parse the configuration file.\r\n";
			errorLogText += infoLogTextRubric + " : The org.xml.sax.driver may not specified.\r\n";
			errorLogText += infoLogTextRubric + " : Define the driver in the java exceution call.\r\n";
			errorLogText += infoLogTextRubric + " : -Dorg.xml.sax.driver=org.apache.xerces.parsers.SAXParser\r\n";
			errorLogText += infoLogTextRubric + " : Example: java -Dorg.xml.sax.driver=org.apache.xerces.parsers.SAXParser -Djava.security.policy=C3Fire.policy com.belsanex.c3fire.server.server.Server\r\n" + se;
		    System.out.println("Configuration.parseInputSource Error 1: /n" + errorLogText );
			throw (se);
		    
		    } catch(Exception e){
		        System.out.println("Configuration.parseInputSource Error 2: " + e );
			}
		
		
		// Parse xml into memory
		try{
		    xmlReader.setContentHandler( this );
		    xmlReader.setDTDHandler( this );
		    // External entities are not resolved
		    xmlReader.setFeature( "http://xml.org/sax/features/external-general-entities", false );
		    xmlReader.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );

		    
		    xmlReader.parse( xmlInputSource );
		    
			// Closes this parse's block of attribute lines in the info log.
			infoLogText += infoLogTextRubric + " :\r\n";
			
		    if ( parseError ){
		        System.out.println( "Configuration.parseInputSource Error 3: "  );
			    throw new Exception();
		    }
		    
		} catch (Exception e) {
		        System.out.println( "Configuration.parseInputSource Error 4: " + e );
			    throw (e);
		    }
		
		return configHT;
	}
	
	@Override
	public void startElement( String namespaceURI, 
							  String localName, 
							  String name, 
							  Attributes attributes ) throws SAXException {

		// Matching uses the qualified name and ignores case. Other elements add nothing, but their
		// children still arrive here. Example: <Connection port="4000"/> stores "Connection_port"
		// -> "4000".
		if ( name.equalsIgnoreCase ( "Connection" ) ) {
			parseConnectionConfiguration( attributes );				
		} else if ( name.equalsIgnoreCase( "HttpServer" ) ) {
			parseHttpServerConfiguration( attributes );				
		} else if ( name.equalsIgnoreCase( "SessionLog" ) ) {
			parseSessionLogConfiguration( attributes );				
		} else if ( name.equalsIgnoreCase( "InfoLog" ) ) {
			parseInfoLogConfiguration( attributes );				
		} else if ( name.equalsIgnoreCase( "TraceLog" ) ) {
			parseTraceLogConfiguration( attributes );				
		} else if ( name.equalsIgnoreCase( "ErrorLog" ) ) {
			parseErrorLogConfiguration( attributes );				
		}
	}

	@Override
	public void notationDecl( String name,
							  String publicId,
							  String systemId ) throws SAXException {
		infoLogText += infoLogTextRubric + " : notationDecl\r\n";
	}

	@Override
	public void unparsedEntityDecl( String name,
									String publicId,
									String systemId,
									String notationName ) throws SAXException {

		infoLogText += infoLogTextRubric + " : unparsedEntityDecl\r\n";
	}

	@Override
	public void warning( SAXParseException exception ) throws SAXException {
	    // The first problem resets errorLogText to the header, and later problems append their
	    // lines to it.
	    if ( parseError == false ){
	        errorLogText = configInfoText;
	    }	    
	    parseError = true;
	    
	    errorLogText += infoLogTextRubric + " : warning\r\n";
	    System.out.println( "Configuration Warning :  " + configInfoText );
	    
	    //FIXME: add error traceing
	}
	
	@Override
	public void error( SAXParseException exception ) throws SAXException {
	    if ( parseError == false ){
	        errorLogText = configInfoText;
	    }	    
	    parseError = true;
	    
	    errorLogText += infoLogTextRubric + " : error\r\n";
	    System.out.println( "Configuration Error :  " + configInfoText );
		
	    //Fixme : add error trace
	}

	@Override
	public void fatalError( SAXParseException exception ) throws SAXException {
	    if ( parseError == false ){
	        errorLogText = configInfoText;
	    }
	    parseError = true;
	    
	    errorLogText += infoLogTextRubric + " : fatalError\r\n";
	    System.out.println( "Configuration Fatal Error :  " + configInfoText );

		//Fixme : add Fatal error trace
	}
	
	/**
	 * Stores each attribute by local name. A repeated Connection element overwrites the same keys,
	 * so the last value read wins.
	 */
	private void parseConnectionConfiguration( Attributes attributes ){
		for(int i = 0; i < attributes.getLength(); i++){
			configHT.put("Connection_"+attributes.getLocalName(i), attributes.getValue(i));
			infoLogText += infoLogTextRubric + " : Connection_" + attributes.getLocalName(i) + " = '" + attributes.getValue(i) + "'\r\n";
		}
	}
	
	private void parseHttpServerConfiguration( Attributes attributes ){
		for(int i = 0; i < attributes.getLength(); i++){
			configHT.put("HttpServer_"+attributes.getLocalName(i), attributes.getValue(i));
			infoLogText += infoLogTextRubric + " : HttpServer_" + attributes.getLocalName(i) + " = '" + attributes.getValue(i) + "'\r\n";
		}
	}
	
	private void parseSessionLogConfiguration( Attributes attributes ){
		for(int i = 0; i < attributes.getLength(); i++){
			configHT.put("SessionLog_"+attributes.getLocalName(i), attributes.getValue(i));
			infoLogText += infoLogTextRubric + " : SessionLog_" + attributes.getLocalName(i) + " = '" + attributes.getValue(i) + "'\r\n";
		}
	}
	
	private void parseInfoLogConfiguration( Attributes attributes ){
		for(int i = 0; i < attributes.getLength(); i++){
			configHT.put("InfoLog_"+attributes.getLocalName(i), attributes.getValue(i));
			infoLogText += infoLogTextRubric + " : InfoLog_" + attributes.getLocalName(i) + " = '" + attributes.getValue(i) + "'\r\n";
		}
	}
	
	private void parseTraceLogConfiguration( Attributes attributes ){
		for(int i = 0; i < attributes.getLength(); i++){
			configHT.put("TraceLog_"+attributes.getLocalName(i), attributes.getValue(i));
			infoLogText += infoLogTextRubric + " : TraceLog_" + attributes.getLocalName(i) + " = '" + attributes.getValue(i) + "'\r\n";
		}
	}
	
	private void parseErrorLogConfiguration( Attributes attributes ){
		for(int i = 0; i < attributes.getLength(); i++){
			configHT.put("ErrorLog_"+attributes.getLocalName(i), attributes.getValue(i));
			infoLogText += infoLogTextRubric + " : ErrorLog_" + attributes.getLocalName(i) + " = '" + attributes.getValue(i) + "'\r\n";
		}
	}

	public void parseConfig( Hashtable config ){
	}
	
	/**
	 * Reads the class name from the org.xml.sax.driver system property and throws SAXException
	 * when it is not set.
	 */
	public static XMLReader createXMLReader() throws SAXException {
		String className = System.getProperty("org.xml.sax.driver");
		if (className == null) {
			throw new SAXException("System property org.xml.sax.driver not specified");
		}
		return createXMLReader(className);
	}


	/**
	 * Needs a public no-argument constructor. Each reflection failure is wrapped in a SAXException
	 * whose message names the stage that failed.
	 */
	public static XMLReader createXMLReader(String className) throws SAXException {
		try {
			return ((XMLReader) Class.forName(className).newInstance());
		} catch (ClassNotFoundException e1) {
			throw new SAXException("SAX2 driver class " + className + " not found", e1);
		} catch (IllegalAccessException e2) {
			throw new SAXException("SAX2 driver class " + className + " found but cannot be loaded", e2);
		} catch (InstantiationException e3) {
			throw new SAXException("SAX2 driver class " + className + " loaded but cannot be instantiated (no empty public constructor?)", e3);
		} catch (ClassCastException e4) {
			throw new SAXException("SAX2 driver class " + className + " does not implement XMLReader", e4);
		}
	}	

}
