package com.belsanex.c3fire.global.sessionLog.sessionLogEvent;

import com.belsanex.c3tool.xml.XMLTool;

import java.io.FileReader;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that turns the Event elements inside a Log element into SessionLogEvent objects; one
 * instance keeps state between calls, so it must not parse two inputs at once.
 */
public class SessionLogEventParser extends DefaultHandler 
{
	private transient Logger infoLog;
	private transient Logger errorLog;
	/*
	 *	Init all Loggers for the configuration file i/o
	 */
	public void initLoggers()
	{
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}
	private XMLTool xmlTool=null;
	
	/**
	 * Vector with all parsed events.
	 */
	private Vector eventVector;
	/**
	 * Setter.
	 */
	public void setEventVector(Vector newVector){
		eventVector=newVector;
	}
	/**
	* Getter
	*/
	public Vector getEventVector(){
		return eventVector;
	}
	
	/**
	 * Create a new event Vector.
	 */
	public void createEventVector() {
		eventVector=new Vector();
	}
	
	private String sessionGroupIDName="";
	/**
	 * Setter for the name of the session group that will be parsed.
	 */
	public void setSessionGroupIDName(String sessionGroupIDNameIn){
		this.sessionGroupIDName=sessionGroupIDNameIn;
	}
	
	private int sessionGroupIDNr=0;
	/**
	 * Setter for the number of the session group that will be parsed.
	 */
	public void setSessionGroupIDNr(int sessionGroupIDNrIn){
		this.sessionGroupIDNr=sessionGroupIDNrIn;
	}
	/**
	 * The String with could be add in the parser for additional error info.
	 */
	private String infoLogTextRubric;
	/**
	 * Text that identifies the parsed input.
	 */
	private String configInfoText;
	/**
	 * Info log text of the last parse.
	 */
	private String infoLogText;
	public String getInfoLogText(){
		return infoLogText;
	}
	
	public void setInfoLogTextRubric(String newInfoLogTextRubric){
		infoLogTextRubric=newInfoLogTextRubric;
	}
	
	/**
	 * Error indicator. If errors occur, this will be set to true.
	 */
	private boolean parseError;

	/**
	 * Error information. Messages which describe the errors per line.
	*/
	private String errorLogText;
	/**
	 * Getter for ErrorLogText.
	 */
	public String getErrorLogText() {
		return errorLogText;
	}

	/**
	 * The Constructor... this is also the initialisation of this class.
	 */
	public SessionLogEventParser() {
		super();
		initLoggers();
		xmlTool=new XMLTool();
	}

	/**
	 * Parse an xml file.
	 * @param configXMLFilePathAndName - The XML File that contains the xml code.
	 * @param configDTDFilePathAndName - The DTD File that contains the dtd code.
	 * @return eventVector.
	 * @exception Exception - Any Exception.
	 */
	public Vector parseFile(String configXMLFilePathAndName, String configDTDFilePathAndName) throws Exception {
		// A fresh vector per call, so the result of an earlier parse is not changed by this one.
		eventVector=new Vector();

		String logSt="\r\n";
		// infoLogTextRubric is null until set, and then shows as "null" in the log text.
		logSt=logSt+infoLogTextRubric+" : "+"\r\n";
		logSt=logSt+infoLogTextRubric+" : "+"configXMLFilePathAndName='"+configXMLFilePathAndName+"'"+"\r\n";
		logSt=logSt+infoLogTextRubric+" : "+"configDTDFilePathAndName='"+configDTDFilePathAndName+"'"+"\r\n";
		logSt=logSt+infoLogTextRubric+" : "+"\r\n";

		configInfoText=logSt;
		infoLogText=logSt;
		try{
				InputSource xmlInputSource=new InputSource(new FileReader(configXMLFilePathAndName));
				InputSource dtdInputSource=null;
				// The DTD argument is only logged; no DTD source is given to the parser.
				parseInputSource(xmlInputSource,dtdInputSource);
				if (parseError) {
					System.out.println("Configuration.parseFile Error (parseError)");
					throw new Exception();
				}
		} catch (Exception e) {
				System.out.println("Configuration.parseFile Error (Exception)");
			throw e;
		}
		return eventVector;
	}
	
	/**
	 * Parse an xml file.
	 * @param configXMLFileURL - The XML File that contains the xml code.
	 * @param configDTDFileURL - The DTD File that contains the dtd code.
	 * @return eventVector.
	 * @exception Exception - Any Exception.
	 */
	public Vector parseURL(String configXMLFileURL, String configDTDFileURL) throws Exception {
		// Unlike parseString, the max event limit from an earlier call is not reset here.
		eventVector=new Vector();
		URLConnection urlConnection;
		String logSt="\r\n";
		logSt=logSt+infoLogTextRubric+" : "+"\r\n";
		logSt=logSt+infoLogTextRubric+" : "+"configXMLFileURL='"+configXMLFileURL+"'"+"\r\n";
		logSt=logSt+infoLogTextRubric+" : "+"configDTDFileURL='"+configDTDFileURL+"'"+"\r\n";
		logSt=logSt+infoLogTextRubric+" : "+"\r\n";

		configInfoText=logSt;
		infoLogText=logSt;
		try{
				URL xmlURL=new URL(configXMLFileURL);
				urlConnection=xmlURL.openConnection();
				urlConnection.connect();
				InputSource xmlInputSource=new InputSource(urlConnection.getInputStream());
				InputSource dtdInputSource=null;
				parseInputSource(xmlInputSource,dtdInputSource);
				if (parseError) {
					System.out.println("Configuration.parseURL Error (parseError)");
					throw new Exception();
				}

		} catch (Exception e) {
			// Any exception from the URL, the connection or the parser reaches the caller
			// unchanged.
			throw e;
		}

		return eventVector;
	}
	
	/**
	 * Parse an xml string.
	 * @param xmlSt - The parameter xmlSt has the xml code. 
	 * @param dtdSt - The parameter dtdSt has the dtd code. 
	 * @return eventVector.
	 * @exception Exception - Any Exception.
	 */
	public Vector parseString(String xmlSt, String dtdSt) throws Exception {
		// Resetting both fields turns off any event limit left from an earlier call.
		maxEventNr=0;
		maxEventNrFound=false;
		eventVector=new Vector();

		String logSt="\r\n";
		logSt=logSt+infoLogTextRubric+" : "+"\r\n";

		configInfoText=logSt;
		infoLogText=logSt;
		try {
			InputSource xmlInputSource=new InputSource(new StringReader(xmlSt));
			InputSource dtdInputSource=null;
			
			parseInputSource(xmlInputSource,dtdInputSource);
			if (parseError) {
				System.out.println("Configuration.parseString Error (parseError)");
				throw new Exception();
			}
		} catch (Exception e) {
				System.out.println("Configuration.parseString Error (Exception)");
				throw e;
		}
		return eventVector;
	}

	private int maxEventNr=0;
	private boolean maxEventNrFound=false;
	public int sessionID;

	/**
	 * Parse an xml string.
	 * @param xmlSt - The parameter xmlSt has the xml code. 
	 * @param dtdSt - The parameter dtdSt has the dtd code. 
	 * @param maxEventNr - If not 0, this means the max Event Nr that will be parsed.
	 * @return eventVector.
	 * @exception Exception - Any Exception.
	 */
	public Vector parseString(String xmlSt, String dtdSt, int maxEventNr) throws Exception {
		// An event limit of 0 means no limit; see createEvent.
		this.maxEventNr=maxEventNr;
		maxEventNrFound=false;
		eventVector=new Vector();

		String logSt="\r\n";
		logSt=logSt+infoLogTextRubric+" : "+"\r\n";

		configInfoText=logSt;
		infoLogText=logSt;
		try {
			InputSource xmlInputSource=new InputSource(new StringReader(xmlSt));
			InputSource dtdInputSource=null;
			
			parseInputSource(xmlInputSource,dtdInputSource);
			if (parseError) {
				System.out.println("Configuration.parseString Error (parseError)");
				throw new Exception();
			}
		} catch (Exception e) {
				System.out.println("Configuration.parseString Error (Exception)");
				throw e;
		}
		return eventVector;
	}

	/**
	 * Parse an xml input source.
	 * @param xmlInputSource - The input source with the xml code. 
	 * @param dtdInputSource - The input source with the dtd code. 
	 * @return eventVector.
	 * @exception Exception - Any Exception.
	 */
	public Vector parseInputSource(InputSource xmlInputSource, InputSource dtdInputSource) throws Exception {
		String logSt="\r\n";
		logSt=logSt+infoLogTextRubric+" : "+"\r\n";

		// Create a new instance of the parser
		XMLReader xmlReader = null;
		try {
			// The Xerces class name is used directly and the org.xml.sax.driver property is not
			// read here.
			xmlReader = createXMLReader("org.apache.xerces.parsers.SAXParser");
		} catch (SAXException e) {
			errorLogText=configInfoText;
			errorLogText=errorLogText+"\r\n";
			errorLogText=errorLogText+infoLogTextRubric+" : Error while creating XML Reader that is used to parse the configuration file.\r\n";
			errorLogText=errorLogText+infoLogTextRubric+" : The org.xml.sax.driver may not specified."+"\r\n";
			errorLogText=errorLogText+infoLogTextRubric+" : Define the driver in the java exceution call."+"\r\n";
			errorLogText=errorLogText+infoLogTextRubric+" : -Dorg.xml.sax.driver=org.apache.xerces.parsers.SAXParser"+"\r\n";
			errorLogText=errorLogText+infoLogTextRubric+" : Example: java -Dorg.xml.sax.driver=org.apache.xerces.parsers.SAXParser -Djava.security.policy=C3Fire.policy com.belsanex.c3fire.client.server.Server" +"\r\n"+ e;
			System.out.println("Configuration.parseInputSource Error 1: /n"+errorLogText);
			throw e;
		} catch (Exception e) {
			// Other exceptions are only printed; xmlReader then stays null and the next step fails
			// with a NullPointerException.
			System.out.println("Configuration.parseInputSource Error 2: "+e);
		}

		//Parse the given xml file.
		try {
			// Now set the ContentHandler, to receive notification about the XML structure.
			xmlReader.setContentHandler(this);
			// Only content and DTD handlers are set; without an error handler the empty error
			// methods below are never called by the reader.
			xmlReader.setDTDHandler(this);
			// Do not resolve external entities.
			xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// Both external entity features are off, so the parsed text cannot pull in outside
			// files or URLs.
			xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			xmlReader.parse(xmlInputSource);

			// parseError is never set to true in this class, so this check does not throw unless a
			// caller changes it.
			infoLogText=infoLogText+infoLogTextRubric+" :"+"\r\n";

			if (parseError) {
				System.out.println("Configuration.parseInputSource Error 3: ");
				throw new Exception();
			}
		} catch (Exception e) {
				System.out.println("Configuration.parseInputSource Error 4: "+e);
				throw e;
		}
		return eventVector;
	}

	/*
	 * Handle the start of an xml element.
	 * @param namespaceURI - namespaceURI.
	 * @param localName - localName.
	 * @param name - name.
	 * @param attributes - attributes.
	 */
	@Override
	public void startElement (String namespaceURI,String localName,String name,Attributes attributes) throws SAXException {
		// Element names are matched without regard to case.
		if (name.equalsIgnoreCase("SessionInfo")) {
			setSessionID(attributes);
		} else if (name.equalsIgnoreCase("Log")) {
			logEvent=true;
			// Each Log start makes a new vector, so only the events of the last Log element are
			// returned.
			createEventVector();
		} else if (name.equalsIgnoreCase("Event")&&logEvent) {
			createEvent(attributes);
		}
	}

	/*
		* Default implementation of the SAX2 endElement event handler
		*/
	@Override
	public void endElement (String uri,String localName,String qName)
	throws SAXException {
		// Leaving the Log element stops the event logging.
		if (qName.equalsIgnoreCase("LogInfo")) {
		} else if (qName.equalsIgnoreCase("Log")) {
			logEvent=false;
		}
	}
	@Override
	public void notationDecl (String name,String publicId, String systemId) throws SAXException {
	}
	@Override
	public void unparsedEntityDecl (String name,String publicId,String systemId,
									String notationName)throws SAXException {
	}
	@Override
	public void warning (SAXParseException exception) throws SAXException {
	}
	@Override
	public void error (SAXParseException exception) throws SAXException {
	}
	@Override
	public void fatalError (SAXParseException exception) throws SAXException {
	}

	/**
	 * Get the Information of SessionID.
	 * @param attributes - The attributes.
	 */
	private void setSessionID(Attributes attributes) {
		// The attributes are collected but not stored, so sessionID keeps its earlier value.
		Hashtable attributesHT = new Hashtable();
		for (int i =0;i<attributes.getLength();i++)
		{
			attributesHT.put(((attributes.getLocalName(i))).toUpperCase(), attributes.getValue(i));
		}
	}

	/**
	 * Logging switch. It indicates if the Element should be logged.
	 */
	private boolean logEvent=false;
	Vector fireEventHashtableVector;
	/**
	 * Setter for logEvent switch.
	 */
	public void setLogEvent(boolean data) {
		logEvent=data;
	}
	/**
	 * Getter for logEvent switch.
	 */
	public boolean getLogEvent() {
		return logEvent;
	}
	
	/**
	 * Get the Information of a Event and store it as a SessionLogEvent. All events will 
	 * be stored in a vector.
	 * @param attributes - The attributes. 
	 */
	private void createEvent(Attributes attributes) {
		// Once an event above the limit is seen, all later events are skipped, even ones with
		// lower numbers.
		if (!maxEventNrFound) {
			Hashtable attributesHT = new Hashtable();
			for (int i =0;i<attributes.getLength();i++)
			{
				// Keys are upper case, so attribute names match regardless of case.
				attributesHT.put(((attributes.getLocalName(i))).toUpperCase(), attributes.getValue(i));
			}

				String timeSt=(String)attributesHT.get("TIME");
				String valSt=(String)attributesHT.get("VAL");
				// The first two characters of VAL are the type; for example "27 text" gives type
				// 27. A missing VAL or one shorter than two characters throws.
				int type=new Integer(valSt.substring(0,2));
				String values="";
				try{
					// The part after the type and one separator character; if VAL is shorter than
					// three characters the values stay empty.
					values=valSt.substring(3,valSt.length());
				}catch (Exception e){
				}
				
				// Single quotes become underscores, for example "it's" becomes "it_s".
				values=values.replace('\'', '_');			
						
				SessionLogEvent event=new SessionLogEvent(
						sessionGroupIDName,
						sessionGroupIDNr,
						sessionID,
						new Integer((String)attributesHT.get("NR")),
						timeSt,
						// hh:mm:ss converted to seconds
						Integer.parseInt(timeSt.substring(6,8))+
						60*Integer.parseInt(timeSt.substring(3,5))+
						3600*Integer.parseInt(timeSt.substring(0,2)),
						type,
						values
				);
				// The event that passes the limit is not added itself.
				if (maxEventNr!=0&&event.eventNr>maxEventNr) maxEventNrFound=true;
				else eventVector.add(event);
		}
	}

	/**
	 * Create an XMLReader. The XMLReader is used to parse the xml file.
	 * @return The created XMLReader.
	 * @exception org.xml.sax.SAXException - Any SAX exception, possibly wrapping another exception
	 */
	public static XMLReader createXMLReader () throws SAXException {
		// A null property gives a SAXException, not a default reader.
		String className = System.getProperty("org.xml.sax.driver");

		if (className == null) {
			throw new SAXException("System property org.xml.sax.driver" +" not specified");
		}
		return createXMLReader(className);
	}
	/**
	 * Create an XMLReader. The XMLReader is used to parse the xml file.
	 * @param className - The name of the class from the XMLReader.
	 * @return The created XMLReader.
	 * @exception org.xml.sax.SAXException - Any SAX exception, possibly wrapping another exception
	 */
	public static XMLReader createXMLReader (String className) throws SAXException {
		XMLReader xmlReader;
		try {
			// The class needs a public no-argument constructor and must implement XMLReader.
			xmlReader = (XMLReader) Class.forName(className).newInstance();
		} 
		catch (ClassNotFoundException e1) {
			throw new SAXException("SAX2 driver class " + className + " not found", e1);
		} catch (IllegalAccessException e2) {
			throw new SAXException("SAX2 driver class "+ className + " found but cannot be loaded", e2);
		}catch (InstantiationException e3) {
			throw new SAXException("SAX2 driver class " + className
			+" loaded but cannot be instantiated"
			+" (no empty public constructor?)",e3);
		}
		catch (ClassCastException e4) {
			throw new SAXException("SAX2 driver class " + className + " does not implement XMLReader", e4);
		}
		return xmlReader;
	}
  
	/**
	 * Correct a session log so that it can be parsed as xml.
	 */
	public String corectSessionLog(String sessionLog) {
		// Only the first SessionInfo start and end tags are changed, turning the element into an
		// empty tag with its attributes.
		String newSessionLog=sessionLog.replaceFirst("<SessionInfo>","<SessionInfo");
		newSessionLog=newSessionLog.replaceFirst("</SessionInfo>"," />");
		
		// Close the log if it does not end with the closing Log tag.
		if (Character.getNumericValue(newSessionLog.charAt(newSessionLog.length()-4))!=Character.getNumericValue('g')||
			Character.getNumericValue(newSessionLog.charAt(newSessionLog.length()-3))!=Character.getNumericValue('>')){
			// Appends the closing Log and C3FireLog tags so that a log that was cut off can still
			// be parsed.
			newSessionLog=newSessionLog+"</Log>\n\r</C3FireLog>\n\r";
		}
		return xmlTool.fixTextToXMLTextWithFixDoubleFnuttInVal(newSessionLog);
	}
	/**
	 * Returns the session log unchanged.
	 */
	public String corectSessionLog2(String sessionLog) {
		String newSessionLog=sessionLog;
		return newSessionLog;
	}
	
	public Vector createFireEventVectorFromFireEventsText(String fireEventsText){
		fireEventHashtableVector=new Vector();
		// Each line of the text is one fire event; empty lines are skipped.
		StringTokenizer stringTokenizer=new StringTokenizer(fireEventsText,"\n\r");
		String eventSt;
		int index;
		String timeSt,fireState;
		while (stringTokenizer.hasMoreTokens()){
			eventSt=stringTokenizer.nextToken().trim();
			index=eventSt.indexOf(",")+1;
			// The time is the second comma field and the fire state the third; for example
			// "a,10:00:00,Burning,x" gives "10:00:00" and "Burning". A line with fewer than three
			// commas throws.
			timeSt=eventSt.substring(index, eventSt.indexOf(",",index));
			index=eventSt.indexOf(",",index)+1;
			fireState=eventSt.substring(index, eventSt.indexOf(",",index));
			Hashtable fireEventHT=new Hashtable();
			fireEventHT.put("TIME", timeSt);
			fireEventHT.put("FIRESTATE", fireState);
			fireEventHashtableVector.add(fireEventHT);
		}
		return fireEventHashtableVector;
	}
}
