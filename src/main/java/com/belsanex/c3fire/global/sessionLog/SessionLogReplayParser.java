package com.belsanex.c3fire.global.sessionLog;

import java.io.StringReader;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/** Used to parse a log xml file to an event vector.  */

public class SessionLogReplayParser extends DefaultHandler {

	
	/** Handles the info logging.*/
	private Logger infoLog = Logger.getLogger("InfoLog");
	/** Handles the error logging.*/
	private Logger errorLog = null;
	
	/** Contains the log event objects.*/
	private Vector eventVector;

	
	public SessionLogReplayParser(){

		// Initialise the error log handler.
		this.errorLog = Logger.getLogger("ErrorLog");
	}

	
	/**
	 * dtdSt is never used; the document is parsed only from the xmlSt string.
	 */
	public void parseLog(String xmlSt, String dtdSt)throws Exception{
		try{
			this.parseInputSource(new InputSource(new StringReader(xmlSt)), null);
		}catch(Exception e){
			throw e;
		}
	}

	
	public void parseInputSource(InputSource xmlInputSource, InputSource dtdInputSource)throws Exception{
		
		XMLReader xmlReader = null;
		try {
			// The Xerces class name is given directly here, so the org.xml.sax.driver property is
			// not read on this path.
			xmlReader = createXMLReader("org.apache.xerces.parsers.SAXParser");
		} catch (SAXException e){
			errorLog.warning(" : Error while creating XML Reader that is used to parse the configuration file.\r\n"
				+" : The org.xml.sax.driver may not specified.\r\n"
				+" : Define the driver in the java exceution call.\r\n"
				+" : -Dorg.xml.sax.driver=org.apache.xerces.parsers.SAXParser\r\n"
				+" : Example: java -Dorg.xml.sax.driver=org.apache.xerces.parsers.SAXParser -Djava.security.policy=C3Fire.policy com.belsanex.c3fire.client.server.Server\r\n"+e);
			// Any other exception while creating the reader is swallowed, and xmlReader then stays
			// null for the calls below.
			throw e;
		} catch (Exception e)	{

		}
		
		try{
			// Do not resolve external entities or load external DTDs.
			xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			xmlReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// This handler receives the elements, so eventVector is filled during parse.
			xmlReader.setContentHandler(this);
			xmlReader.setDTDHandler(this);
			xmlReader.parse(xmlInputSource);
		}catch(Exception e){
			throw e;
		}
	}


	/** Receive notification of the beginning of an element.*/
	public void startElement(String namespaceURI, String localName, String name, Attributes attributes) throws SAXException {
		// Element names are matched without regard to case. Each Log element starts a new vector,
		// so events from an earlier Log element are dropped.
		if (name.equalsIgnoreCase("Log")){
			this.createEventVector();
		}else if (name.equalsIgnoreCase("Event")){
			// An Event element before any Log element finds eventVector null when an event is
			// added.
			this.createEvent(attributes);
		}
	}


	/** Receive notification of the end of an element.*/
	public void endElement(String uri, String localName, String qName) throws SAXException{
		// not used
	}


	/** Receive notification of a notation declaration.*/
	public void notationDecl(String name, String publicId, String systemId) throws SAXException{
	}


	/** Receive notification of an unparsed entity declaration.*/
	public void unparsedEntityDecl(String name, String publicId, String systemId, String notationName) throws SAXException {
	}


	/** Receive notification of a warning.*/
	public void warning(SAXParseException exception) throws SAXException{
	}


	/** Receive notification of a error.*/
	public void error(SAXParseException exception) throws SAXException{
	}


	/** Receive notification of a fatal error.*/
	public void fatalError(SAXParseException exception) throws SAXException{
	}


	/* Function get and set */
	
	/** Sets the eventVector, contains all log events.*/
	public void setEventVector(Vector eventVector){
		this.eventVector = eventVector;
	}


	/** Gets the eventVector, contains all log events.*/
	public Vector getEventVector(){
		return this.eventVector;
	}


	private void createEventVector(){
		this.eventVector = new Vector();
	}


	/** Creates the log event object to store the attributes and then it adds the event object to the eventVector.*/
	private void createEvent(Attributes attributes){
		// Attribute names are upper-cased, so "time", "Time" and "TIME" all map to the same key.
		// When two names clash, the last one wins.
		Hashtable attributesHT = new Hashtable();

		// add attributes to the attributeHT
		for (int i=0;i<attributes.getLength();i++){
			attributesHT.put(attributes.getLocalName(i).toUpperCase(), attributes.getValue(i));
		}
		String timeSt = (String)attributesHT.get("TIME");
		
		
		String valSt = (String)attributesHT.get("VAL");
		// The first two characters of VAL are the type id, as in SessionLogType. VAL must have at
		// least two characters and they must be digits, or parsing fails.
		int type = new Integer(valSt.substring(0, 2)).intValue();
		String values = "";
		try {
			// The third character is taken as a separator and skipped. If VAL has only two
			// characters, this throws and values stays "".
			values = valSt.substring(3, valSt.length());
		} catch (Exception e) {}
		
		
		
		// Only these event types are added to the replay.
		if(valSt.substring(0, 2).equalsIgnoreCase("10")
				|| valSt.substring(0, 2).equalsIgnoreCase("11")
				|| valSt.substring(0, 2).equalsIgnoreCase("35")
				|| valSt.substring(0, 2).equalsIgnoreCase("36")
				|| valSt.substring(0, 2).equalsIgnoreCase("12")
				|| valSt.substring(0, 2).equalsIgnoreCase("80")
				|| valSt.substring(0, 2).equalsIgnoreCase("81")
				|| valSt.substring(0, 2).equalsIgnoreCase("82")
				|| valSt.substring(0, 2).equalsIgnoreCase("83")
				|| valSt.substring(0, 2).equalsIgnoreCase("84")
				|| valSt.substring(0, 2).equalsIgnoreCase("85")
				|| valSt.substring(0, 2).equalsIgnoreCase("86")
				|| valSt.substring(0, 2).equalsIgnoreCase("87")){
		
			
			
	
		// Create event Object
		SessionLogReplayEvent event = new SessionLogReplayEvent(
				new Integer((String)attributesHT.get("NR")).intValue(),
				
				Integer.parseInt(timeSt.substring(6, 8))+(Integer.parseInt(timeSt.substring(3, 5))*60)+(Integer.parseInt(timeSt.substring(0, 2))*3600),
				
				type,
				values					
				);
		
		this.eventVector.add(event);
		}
	}


	/** Creates and returns an XMLReader.
	 *  The specification of the xml reader property "org.xml.sax.driver" is done by calling java with the parameter
	 *  "-Dorg.xml.sax.driver=org.apache.xerces.parsers.SAXParser".*/
	public static XMLReader createXMLReader() throws SAXException {
		// This overload needs the system property to be set; parseInputSource does not use it.
		String className = System.getProperty("org.xml.sax.driver");
		if (className == null) {
			throw new SAXException("System property org.xml.sax.driver not specified");
		}
		return createXMLReader(className);
	}


	public static XMLReader createXMLReader (String className) throws SAXException {
		try {
			// The class needs a public no-argument constructor. Each failure is wrapped in a
			// SAXException that names the class.
			return (XMLReader)((XMLReader)Class.forName(className).newInstance());

		} catch (ClassNotFoundException e1) {
			throw new SAXException("SAX2 driver class " + className +  " not found", e1);
		} catch (IllegalAccessException e2) {
			throw new SAXException("SAX2 driver class " + className + " found but cannot be loaded", e2);
		} catch (InstantiationException e3) {
			throw new SAXException("SAX2 driver class " + className + " loaded but cannot be instantiated (no empty public constructor?)", e3);
		} catch (ClassCastException e4) {
			throw new SAXException("SAX2 driver class " + className + " does not implement XMLReader", e4);
		}
	}


	protected void finalize(){
		this.closeAllGivenObjects();
		this.closeAllCreatedObjects();		
	}

	public void close(){
		this.closeAllGivenObjects();
		this.closeAllCreatedObjects();		
	}

	private void closeAllGivenObjects(){
		this.infoLog = null;
		this.errorLog = null;
	}

	private void closeAllCreatedObjects(){
		// After close, getEventVector returns null until the next Log element or a call to
		// setEventVector.
		this.eventVector = null;
	}
}
