/*
 * Reads an XML configuration document from a file path, a URL or a string with a SAX parser, and
 * flattens it into a Hashtable of strings. The class is its own SAX handler. Each entry method
 * writes a header into the log text and passes an InputSource to parseInputSource, which creates a
 * fresh table and a reader and registers this object. startElement then copies each recognized
 * element's attributes into the table under keys of the form Element_attribute. Progress builds up
 * in infoLogText and problems in errorLogText, and the shared parseError flag turns a reported
 * parse problem into a thrown Exception.
 */
package com.belsanex.c3fire.client.client;

import java.io.FileReader;
import java.io.InputStream;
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
 * All parse state lives in instance fields with no synchronization, so two parses running at once
 * on one instance would mix their tables and logs.
 */
public class ClientConfig extends DefaultHandler {

	/**
	 * The rubric prefixes every log line; if it is never set, string concatenation writes "null"
	 * as the prefix.
	 */
	public void setInfoLogTextRubric(String infoLogTextRubricArg) {
		infoLogTextRubric = infoLogTextRubricArg;
	}
	/**
	 * Holds the header from the last entry method plus one line per stored attribute.
	 */
	public String getInfoLogText() { return infoLogText; }
	public String getErrorLogText() { return errorLogText; }

	/**
	 * Set by the warning, error and fatalError callbacks; each parse method checks it after
	 * parsing and throws a plain Exception when it is true.
	 */
	private boolean parseError      = false; 
	private String  infoLogTextRubric;
	private String  infoLogText;
	/**
	 * Header text built by the last entry method, the base that errorLogText restarts from when
	 * the first problem is recorded.
	 */
	private String  configInfoText;
	private String  errorLogText;
	/**
	 * Maps String keys such as "Connection_port" to attribute value Strings; the same object is
	 * returned to the caller.
	 */
	private Hashtable configHT;
	
	/**
	 * Starting both logs as empty strings means the getters return "" rather than null before any
	 * parse.
	 */
	public ClientConfig() {
		infoLogText  = "";
		errorLogText = "";
	}

	/**
	 * Runs the same cleanup as dispose when the object is garbage collected.
	 */
	protected void finalize() {		
		closeAllGivenObjects();
		closeAllCreatedObjects();
	}

	public void dispose() {		
		closeAllGivenObjects();
		closeAllCreatedObjects();
	}

	private void closeAllGivenObjects() {

	}

	/**
	 * Only drops this object's references, so a table already returned to a caller keeps its
	 * contents; afterwards both log getters return null.
	 */
	private void closeAllCreatedObjects() {
		configHT			 = null;
		configInfoText 	 	 = null;
		errorLogText 	 	 = null;
		infoLogText  	 	 = null;
		infoLogTextRubric    = null;
	}
	
	/**
	 * Header example: with rubric "Cfg", infoLogText becomes a blank line, "Cfg : ", "Cfg :
	 * configXMLFilePathAndName='a.xml'", the DTD line, and a closing "Cfg : ", each ending in
	 * CRLF. The DTD argument only appears in the header.
	 */
	public Hashtable parseFile(String configXMLFilePathAndName, String configDTDFilePathAndName) throws Exception {		
		
		String configDataSt = "";
		configDataSt = configDataSt + "\r\n";
		configDataSt = configDataSt + infoLogTextRubric + " : " + "\r\n";		
		configDataSt = configDataSt + infoLogTextRubric + " : " + "configXMLFilePathAndName='" + configXMLFilePathAndName + "'\r\n";
		configDataSt = configDataSt + infoLogTextRubric + " : " + "configDTDFilePathAndName='" + configDTDFilePathAndName + "'\r\n";
		configDataSt = configDataSt + infoLogTextRubric + " : " + "\r\n";		
		configInfoText = configDataSt;
		// Assigning rather than appending resets the info log, so it holds only this call's
		// output.
		infoLogText    = configDataSt;
		
		try {
			// A missing file makes FileReader throw here; the catch below prints a message and
			// rethrows the same exception to the caller.
			FileReader configXMLFileReader = new FileReader(configXMLFilePathAndName);						
			InputSource configXMLInputSource = new InputSource(configXMLFileReader);			
			InputSource configDTDInputSource = null;			
			configHT = parseInputSource(configXMLInputSource, configDTDInputSource);	
			// A problem reported through the callbacks does not raise an exception by itself, so
			// this flag check is what makes the call fail.
			if (parseError) {
				System.out.println("Configuration.parseFile Error (parseError)");
				throw new Exception();
			}
			
		} catch (Exception e) {
			System.out.println("Configuration.parseFile Error (Exception)");
			throw e;
		}	
		
		return configHT;

	}
	
	/**
	 * Same flow as parseFile, but the XML comes from the stream of a URL connection; the DTD URL
	 * is only logged.
	 */
	public Hashtable parseURL(String configXMLFileURL, String configDTDFileURL) throws Exception {
		
		String configDataSt = "";
		configDataSt = configDataSt + "\r\n";
		configDataSt = configDataSt + infoLogTextRubric + " : " + "\r\n";		
		configDataSt = configDataSt + infoLogTextRubric + " : " + "configXMLFileURL='" + configXMLFileURL + "'\r\n";
		configDataSt = configDataSt + infoLogTextRubric + " : " + "configDTDFileURL='" + configDTDFileURL + "'\r\n";
		configDataSt = configDataSt + infoLogTextRubric + " : " + "\r\n";		
		configInfoText = configDataSt;
		infoLogText    = configDataSt;

		URLConnection  urlConnection = null;
		
		try {
			URL url = new URL(configXMLFileURL);						
			urlConnection = url.openConnection();
			// connect and getInputStream may throw an IOException, which reaches the caller
			// through the rethrow below.
			urlConnection.connect();
			InputStream inputXMLStream = urlConnection.getInputStream();
		    InputSource configXMLInputSource = new InputSource(inputXMLStream);			
			InputSource configDTDInputSource = null;			
			configHT = parseInputSource(configXMLInputSource, configDTDInputSource);		
			if (parseError) {
				System.out.println("Configuration.parseURL Error (parseError)");
				throw new Exception();
			}	
			
		} catch (Exception e) {
			// Unlike the file and string variants, this path rethrows without printing a console
			// message.
			throw e;
		}	

		return configHT;

	}

	/**
	 * The header here has no content lines, so the XML text is not copied into the log; dtdSt is
	 * not read.
	 */
	public Hashtable parseString(String xmlSt,String dtdSt) throws Exception {
		
		String configDataSt = "";
		configDataSt = configDataSt + "\r\n";
		configDataSt = configDataSt + infoLogTextRubric + " : " + "\r\n";		
		configInfoText = configDataSt;
		infoLogText    = configDataSt;
		
		try {						
			StringReader configXMLStringReader = new StringReader(xmlSt);											
			InputSource configXMLInputSource = new InputSource(configXMLStringReader);			
			InputSource configDTDInputSource = null;			
			configHT = parseInputSource(configXMLInputSource, configDTDInputSource);	
			if (parseError) {
				System.out.println("Configuration.parseString Error (parseError)");
				throw new Exception();
			}
			
		} catch (Exception e) {
			System.out.println("Configuration.parseString Error (Exception)");
			throw e;
		}	
		
		return configHT;

	}
	
	
	/**
	 * Callers are expected to set configInfoText first through one of the entry methods, because
	 * the error text for a reader creation failure starts from it.
	 */
	public Hashtable parseInputSource(InputSource xmlInputSource, InputSource dtdInputSource) throws Exception {

		String configDataSt = "";
		configDataSt = configDataSt + "\r\n";
		configDataSt = configDataSt + infoLogTextRubric + " : " + "\r\n";
		
		// A new table before each parse ensures keys from an earlier document do not carry over;
		// the handler methods write into this field.
		configHT = new Hashtable();

		XMLReader xmlReader = null;		
		try {
			// Names the Xerces SAX parser class directly instead of using the overload that reads
			// the org.xml.sax.driver system property.
			xmlReader = this.createXMLReader("org.apache.xerces.parsers.SAXParser");
		} catch (org.xml.sax.SAXException e) {			
			// Rebuilds errorLogText from the header, adds setup hints and the exception text, and
			// then rethrows so the caller sees the failure.
			errorLogText = configInfoText;
			errorLogText = errorLogText + "\r\n";
			errorLogText = errorLogText + infoLogTextRubric + " : " + "Error while creating XML Reader that is used to parse the configuration file.\r\n";
			errorLogText = errorLogText + infoLogTextRubric + " : " + "The org.xml.sax.driver may not specified.\r\n";
			errorLogText = errorLogText + infoLogTextRubric + " : " + "Define the driver in the java exceution call.\r\n";
			errorLogText = errorLogText + infoLogTextRubric + " : " + "-Dorg.xml.sax.driver=org.apache.xerces.parsers.SAXParser\r\n";
			errorLogText = errorLogText + infoLogTextRubric + " : " + "Example: java -Dorg.xml.sax.driver=org.apache.xerces.parsers.SAXParser -Djava.security.policy=C3Fire.policy com.belsanex.c3fire.client.server.Server\r\n";
			errorLogText = errorLogText + e;
		    System.out.println("Configuration.parseInputSource Error 1: " + "/n" + errorLogText);
		    throw e;
		} catch (Exception e) {			
		    System.out.println("Configuration.parseInputSource Error 2: " + e);
		}
		
		try {
			// Do not resolve external entities from the parsed document
			xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// As content handler this object receives startElement; as DTD handler it receives
			// notationDecl and unparsedEntityDecl.
			xmlReader.setContentHandler(this);
			xmlReader.setDTDHandler(this);							
			xmlReader.parse(xmlInputSource);
			// The closing rubric line is only appended when parse returns without throwing.
			infoLogText = infoLogText + infoLogTextRubric + " " + ":" + "\r\n";			
			if (parseError) {
				System.out.println("Configuration.parseInputSource Error 3: ");
				throw new Exception();
			}
		} catch (Exception e) {			
			System.out.println("Configuration.parseInputSource Error 4: " + e);
			throw e;
		}		
						
		return configHT;
	}

	/**
	 * Matches the qualified element name without regard to case, but stores keys with the fixed
	 * spelling below, so <connection port="4000"/> yields "Connection_port". Other element names
	 * are ignored, and a repeated element overwrites the keys an earlier one stored.
	 */
	public void startElement(String namespaceURI, String localName, String name, Attributes attributes) throws SAXException {
		
		if (name.equalsIgnoreCase("Connection")) {
			parseConnectionConfiguration(attributes);
		} else 
		if (name.equalsIgnoreCase("HttpServer")) {
			parseHttpServerConfiguration(attributes);
		} else 
		if (name.equalsIgnoreCase("SessionLog")) {
			parseSessionLogConfiguration(attributes);
		} else 
		if (name.equalsIgnoreCase("InfoLog")) {
			parseInfoLogConfiguration(attributes);
		} else 
		if (name.equalsIgnoreCase("Analysis")) {
			parseAnalysisConfiguration(attributes);
		}  else 
		if (name.equalsIgnoreCase("Config")) {
			parseConfigConfiguration(attributes);
		} else 
		if (name.equalsIgnoreCase("TraceLog")) {
			parseTraceLogConfiguration(attributes);
		} else 
		if (name.equalsIgnoreCase("ErrorLog")) {
			parseErrorLogConfiguration(attributes);
		}  else 
		if (name.equalsIgnoreCase("Language")) {
			parseLanguageConfiguration(attributes);
		}  else 
		if (name.equalsIgnoreCase("Chart")) {
			parseChartConfiguration(attributes);
		}  else 
		if (name.equalsIgnoreCase("UserInterface")) {
			parseUserInterfaceConfiguration(attributes);
		}  else 
		if (name.equalsIgnoreCase("Database")) {
			parseDBConfiguration(attributes);
		}  else 
		if (name.equalsIgnoreCase("DefaultFiles")) {
			parseDefaultFilesConfiguration(attributes);
		}  else 
		if (name.equalsIgnoreCase("AutoStart")) {
			parseAutoStartConfiguration(attributes);
		}  else 
		if (name.equalsIgnoreCase("StartInfo")) {
			parseStartInfoConfiguration(attributes);
		} 
		
	}

	/**
	 * Logs only that a notation declaration was seen; the name and identifiers are not recorded.
	 */
	public void notationDecl(String name, String publicId, String systemId) throws SAXException {
		infoLogText = infoLogText + infoLogTextRubric + " : " + "notationDecl" + "\r\n";
	}
	
	public void unparsedEntityDecl(String name, String publicId, String systemId, String notationName) throws SAXException {
		infoLogText = infoLogText + infoLogTextRubric + " : "  + "unparsedEntityDecl" + "\r\n";
	}

	/**
	 * On the first problem, errorLogText is restarted from the header and then one line naming the
	 * severity is added. The console line prints the header, not the exception message.
	 */
	public void warning(SAXParseException exception) throws SAXException {
		if (!parseError) {				
			errorLogText = configInfoText;
		}
		parseError = true;
		errorLogText = errorLogText + infoLogTextRubric + " : "  + "warning" + "\r\n"; 		
		System.out.println("Configuration " + "Warning" + " :  " + configInfoText);
	}

	/**
	 * Same recording as warning, with "error" as the severity line.
	 */
	public void error(SAXParseException exception) throws SAXException {
		if (!parseError) {				
			errorLogText = configInfoText;
		}
		parseError = true;
		errorLogText = errorLogText + infoLogTextRubric + " : "  + "error" + "\r\n"; 		
		System.out.println("Configuration " + "Error" + " :  " + configInfoText);
	}

	/**
	 * Same recording as warning, with "fatalError" as the severity line.
	 */
	public void fatalError(SAXParseException exception) throws SAXException {
		if (!parseError) {				
			errorLogText = configInfoText;
		}
		parseError = true;
		errorLogText = errorLogText + infoLogTextRubric + " : "  + "fatalError" + "\r\n"; 		
		System.out.println("Configuration " + "Fatal Error" + " :  " + configInfoText);
	}
	
	/**
	 * For <Connection host="h" port="4000"/> this stores "Connection_host"->"h" and
	 * "Connection_port"->"4000" and logs "rubric : Connection_host = 'h'" and a matching line for
	 * the port.
	 */
	private void parseConnectionConfiguration(Attributes attributes) {
		for (int i=0; i<attributes.getLength(); i++) {
			configHT.put("Connection_" + attributes.getLocalName(i), attributes.getValue(i));
			infoLogText = infoLogText + infoLogTextRubric + " : " + "Connection_" + attributes.getLocalName(i) + " = '" + attributes.getValue(i) + "'\r\n"; 
		}
	}

	/**
	 * Same pattern as parseConnectionConfiguration, with the HttpServer_ key prefix.
	 */
	private void parseHttpServerConfiguration(Attributes attributes) {
		for (int i=0; i<attributes.getLength(); i++) {
			configHT.put("HttpServer_" + attributes.getLocalName(i), attributes.getValue(i));
			infoLogText = infoLogText + infoLogTextRubric + " : "  + "HttpServer_" + attributes.getLocalName(i) + " = '" + attributes.getValue(i) + "'\r\n"; 
		}
	}

	private void parseSessionLogConfiguration(Attributes attributes) {
		for (int i=0; i<attributes.getLength(); i++) {
			configHT.put("SessionLog_" + attributes.getLocalName(i), attributes.getValue(i));
			infoLogText = infoLogText + infoLogTextRubric + " : "  + "SessionLog_" + attributes.getLocalName(i) + " = '" + attributes.getValue(i) + "'\r\n"; 
		}
	}

	/**
	 * Each of these handlers differs only in the key prefix, which also appears in the matching
	 * info log line.
	 */
	private void parseInfoLogConfiguration(Attributes attributes) {
		for (int i=0; i<attributes.getLength(); i++) {
			configHT.put("InfoLog_" + attributes.getLocalName(i), attributes.getValue(i));
			infoLogText = infoLogText + infoLogTextRubric + " : "  + "InfoLog_" + attributes.getLocalName(i) + " = '" + attributes.getValue(i) + "'\r\n"; 
		}
	}

	private void parseAnalysisConfiguration(Attributes attributes) {
		for (int i=0; i<attributes.getLength(); i++) {
			configHT.put("Analysis_" + attributes.getLocalName(i), attributes.getValue(i));
			infoLogText = infoLogText + infoLogTextRubric + " : "  + "Analysis_" + attributes.getLocalName(i) + " = '" + attributes.getValue(i) + "'\r\n"; 
		}
	}
	
	private void parseConfigConfiguration(Attributes attributes) {
		for (int i=0; i<attributes.getLength(); i++) {
			configHT.put("Config_" + attributes.getLocalName(i), attributes.getValue(i));
			infoLogText = infoLogText + infoLogTextRubric + " : "  + "Config_" + attributes.getLocalName(i) + " = '" + attributes.getValue(i) + "'\r\n"; 
		}
	}

	private void parseTraceLogConfiguration(Attributes attributes) {
		for (int i=0; i<attributes.getLength(); i++) {
			configHT.put("TraceLog_" + attributes.getLocalName(i), attributes.getValue(i));
			infoLogText = infoLogText + infoLogTextRubric + " : "  + "TraceLog_" + attributes.getLocalName(i) + " = '" + attributes.getValue(i) + "'\r\n"; 
		}
	}

	private void parseErrorLogConfiguration(Attributes attributes) {
		for (int i=0; i<attributes.getLength(); i++) {
			configHT.put("ErrorLog_" + attributes.getLocalName(i), attributes.getValue(i));
			infoLogText = infoLogText + infoLogTextRubric + " : "  + "ErrorLog_" + attributes.getLocalName(i) + " = '" + attributes.getValue(i) + "'\r\n"; 
		}
	}

	/**
	 * Keys from a Language element are prefixed Language_.
	 */
	private void parseLanguageConfiguration(Attributes attributes) {
		for (int i=0; i<attributes.getLength(); i++) {
			configHT.put("Language_" + attributes.getLocalName(i), attributes.getValue(i));
			infoLogText = infoLogText + infoLogTextRubric + " : "  + "Language_" + attributes.getLocalName(i) + " = '" + attributes.getValue(i) + "'\r\n"; 
		}
	}

	private void parseChartConfiguration(Attributes attributes) {
		for (int i=0; i<attributes.getLength(); i++) {
			configHT.put("Chart_" + attributes.getLocalName(i), attributes.getValue(i));
			infoLogText = infoLogText + infoLogTextRubric + " : "  + "Chart_" + attributes.getLocalName(i) + " = '" + attributes.getValue(i) + "'\r\n"; 
		}
	}

	private void parseUserInterfaceConfiguration(Attributes attributes) {
		for (int i=0; i<attributes.getLength(); i++) {
			configHT.put("UserInterface_" + attributes.getLocalName(i), attributes.getValue(i));
			infoLogText = infoLogText + infoLogTextRubric + " : "  + "UserInterface_" + attributes.getLocalName(i) + " = '" + attributes.getValue(i) + "'\r\n"; 
		}
	}

	/**
	 * The prefix is Database_, which is not the method's shortened name, so lookups must use
	 * "Database_".
	 */
	private void parseDBConfiguration(Attributes attributes) {
		for (int i=0; i<attributes.getLength(); i++) {
			configHT.put("Database_" + attributes.getLocalName(i), attributes.getValue(i));
			infoLogText = infoLogText + infoLogTextRubric + " : "  + "Database_" + attributes.getLocalName(i) + " = '" + attributes.getValue(i) + "'\r\n"; 
		}
	}

	private void parseDefaultFilesConfiguration(Attributes attributes) {
		for (int i=0; i<attributes.getLength(); i++) {
			configHT.put("DefaultFiles_" + attributes.getLocalName(i), attributes.getValue(i));
			infoLogText = infoLogText + infoLogTextRubric + " : "  + "DefaultFiles_" + attributes.getLocalName(i) + " = '" + attributes.getValue(i) + "'\r\n"; 
		}
	}

	private void parseAutoStartConfiguration(Attributes attributes) {
		for (int i=0; i<attributes.getLength(); i++) {
			configHT.put("AutoStart_" + attributes.getLocalName(i), attributes.getValue(i));
			infoLogText = infoLogText + infoLogTextRubric + " : "  + "AutoStart_" + attributes.getLocalName(i) + " = '" + attributes.getValue(i) + "'\r\n"; 
		}
	}

	/**
	 * Last of the element handlers; keys are prefixed StartInfo_.
	 */
	private void parseStartInfoConfiguration(Attributes attributes) {
		for (int i=0; i<attributes.getLength(); i++) {
			configHT.put("StartInfo_" + attributes.getLocalName(i), attributes.getValue(i));
			infoLogText = infoLogText + infoLogTextRubric + " : "  + "StartInfo_" + attributes.getLocalName(i) + " = '" + attributes.getValue(i) + "'\r\n"; 
		}
	}
	
	public void parseConfig(Hashtable config) {	
	}
	
	/**
	 * Reads the standard SAX driver system property and fails with a SAXException if it is absent;
	 * otherwise it delegates to the class-name overload.
	 */
	public static XMLReader createXMLReader()                         throws org.xml.sax.SAXException {		
		String className = System.getProperty("org.xml.sax.driver");
		if (className == null) {
			throw new org.xml.sax.SAXException("System property org.xml.sax.driver not specified");
		}
		return createXMLReader(className);
	}

	public static XMLReader createXMLReader(String className) 
			throws org.xml.sax.SAXException {		
		try {
			// Loads the class by name and needs a public no-argument constructor. Each reflective
			// failure, including a class that is not an XMLReader, is rethrown as a SAXException
			// with the original as its cause.
			return (XMLReader)Class.forName(className).newInstance();
		} catch (ClassNotFoundException e1) {
			throw new org.xml.sax.SAXException("SAX2 driver class " +
					className + 
			" not found", e1);
		} catch (IllegalAccessException e2) {
			throw new org.xml.sax.SAXException("SAX2 driver class " +
					className +
			" found but cannot be loaded", e2);
		} catch (InstantiationException e3) {
			throw new org.xml.sax.SAXException("SAX2 driver class " +
					className +
					" loaded but cannot be instantiated (no empty public constructor?)",
					e3);
		} catch (ClassCastException e4) {
			throw new org.xml.sax.SAXException("SAX2 driver class " +
					className +
			" does not implement XMLReader", e4);
		}
	}		
}
