/*
 * Parses a session scenario XML document with SAX and collects the attributes of every SessionInfo
 * element into a table that callers can read or copy. Input can come from a file, a URL or a
 * string; all three end in parseInputSource, which makes this object the reader's content, error
 * and DTD handler. parseSessionScenario is the usual entry: it sets the check output, parses the
 * string and merges the table into the SessionData. Parse warnings and errors are written to the
 * check output, so it must be set before parsing, and after close the object cannot parse again.
 */
package com.belsanex.c3fire.global.scenario;

import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;

import java.io.FileReader;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.logging.Logger;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class SessionScenarioParser extends DefaultHandler
{
	private Logger errorLog;
	private Logger infoLog;

	/**
	 * No parsing method reads this; it is only returned as set, or as this default.
	 */
	private String scenarioFileNameAndPath = "Scenario file is not set";

	/**
	 * Get the scenario file name and path
	 */
	public String getScenarioFileNameAndPath()
	{
		return scenarioFileNameAndPath;
	}
	/**
	 * Set the scenario file name and path
	 */
	public void setScenarioFileNameAndPath(String scenarioFileNameAndPath)
	{
		this.scenarioFileNameAndPath = scenarioFileNameAndPath;
	}

	/**
	 * Constructor
	 * Creates a new instance of SessionScenarioParser
	 */
	public SessionScenarioParser()
	{
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}

	/**
	 * finalize
	 */
	protected void finalize()
	{
		closeAllGivenObjects();
		closeAllCreatedObjects();
	}

	/**
	 * close
	 */
	public void close()
	{
		closeAllGivenObjects();
		closeAllCreatedObjects();
	}

	/**
	 * close all given objects
	 */
	private void closeAllGivenObjects()
	{
		// Clearing these ends the object's use: getSessionInfoHT then returns null, and parseFile
		// and parseURL throw NullPointerException on their first log call.
		this.sessionInfoHT = null;
		
		infoLog = null;
		errorLog = null;
	}

	/**
	 * close all created objects
	 */
	private void closeAllCreatedObjects()
	{
	}


	/**
	 * The DTD argument is only logged; the file is read with the platform's default character set
	 * and parsed with no DTD source.
	 */
	public void parseFile(	String configXMLFilePathAndName, 
							String configDTDFilePathAndName)
							throws Exception
	{
		infoLog.finer("");
		infoLog.finer("SessionScenario : ");
		infoLog.finer("SessionScenario : configXMLFilePathAndName='"+ configXMLFilePathAndName+"'");
		infoLog.finer("SessionScenario : configDTDFilePathAndName='"+ configDTDFilePathAndName+"'");
		infoLog.finer("SessionScenario : ");

		try
		{
			parseInputSource(new InputSource(new FileReader(configXMLFilePathAndName)),null);
		}
		catch (Exception e)
		{
			
			throw e;
		}
	}

	/**
	 * The URL is opened and connected before its stream is parsed; as with parseFile, the DTD
	 * argument is only logged.
	 */
	public void parseURL(	String configXMLFileURL, 
							String configDTDFileURL)
							throws Exception
	{
		infoLog.finer("");
		infoLog.finer("SessionScenario : ");
		infoLog.finer("SessionScenario : configXMLFileURL='"+ configXMLFileURL+"'");
		infoLog.finer("SessionScenario : configDTDFileURL='"+ configDTDFileURL+"'");
		infoLog.finer("SessionScenario : ");

		try
		{
			URLConnection urlConnection = (new URL(configXMLFileURL)).openConnection();
			urlConnection.connect();
			parseInputSource(new InputSource(urlConnection.getInputStream()),null);
		}
		catch (Exception e)
		{
			
			throw e;
		}
	}

	/**
	 * On a parse failure this adds a warning with the exception message to the check output and
	 * logs it before rethrowing, so configCheckOutput must already be set.
	 */
	public void parseString(	String xmlSt, String dtdSt)
							throws Exception
	{
		// A null string is only logged here; it then fails when the StringReader is built inside
		// the try below.
		if (xmlSt == null)
		{
			errorLog.severe("Error : xmlSt == null");
		}
		try
		{
			parseInputSource(new InputSource(new StringReader(xmlSt)),null);
		}
		catch (Exception e)
		{
			configCheckOutput.setFootText(	"Error :"+
										"WarningMessage :" + e.getMessage().toString() + " in scenario file. ", 
										ConfigCheckInterface.MESSAGE_TYPE_WARNING);
			errorLog.severe("Error : unable to parse string.");
			throw e;
		}

	}

	public void parseInputSource(	InputSource xmlInputSource, InputSource dtdInputSource)
									throws Exception
	{
		XMLReader xmlReader = null;
		try
		{
			// The Xerces parser class is named directly rather than read from org.xml.sax.driver,
			// so it must be on the class path. createXMLReader turns any load failure into a
			// SAXException, which is reported with a hint about the driver setting and rethrown.
			xmlReader = createXMLReader("org.apache.xerces.parsers.SAXParser");
		}
		catch (SAXException e)
		{
			String st = "Error while creating XML Reader that is used to parse the configuration file.\r\n"+
					"The org.xml.sax.driver may not specified.\r\n"+
					"Define the driver in the java exceution call.\r\n"+
					"-Dorg.xml.sax.driver=org.apache.xerces.parsers.SAXParser\r\n"+
					"Example: java -Dorg.xml.sax.driver=org.apache.xerces.parsers.SAXParser -Djava.security.policy=C3Fire.policy com.belsanex.c3fire.client.server.Server\r\n";
			configCheckOutput.setFootText(	st+
										e.getMessage().toString() + "\r\n", 
										ConfigCheckInterface.MESSAGE_TYPE_WARNING);
			errorLog.warning(
				" : Error while creating XML Reader that is used to parse the configuration file.\r\n"+
				" : The org.xml.sax.driver may not specified.\r\n"+
				" : Define the driver in the java exceution call.\r\n"+
				" : -Dorg.xml.sax.driver=org.apache.xerces.parsers.SAXParser\r\n"+
				" : Example: java -Dorg.xml.sax.driver=org.apache.xerces.parsers.SAXParser -Djava.security.policy=C3Fire.policy com.belsanex.c3fire.client.server.Server\r\n" +
				e);
			throw e;
		}
		catch (Exception e)
		{
		}

		try
		{
			// Registering this object means startElement fills the table, and warning, error and
			// fatalError reach the check output.
			xmlReader.setContentHandler(this);
			xmlReader.setErrorHandler(this);
			xmlReader.setDTDHandler(this);
			// do not resolve external entities
			xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			xmlReader.parse(xmlInputSource);
		}
		catch (Exception e)
		{
			throw e;
		}
	}

    public void startElement(String namespaceURI, String localName, String name,
        org.xml.sax.Attributes attributes) throws SAXException 
    {
	    // The qualified element name is compared case-insensitively, so sessioninfo also matches.
	    // Each such element adds to one shared table, and a later attribute with the same name
	    // replaces the earlier value.
	    if (name.equalsIgnoreCase("SessionInfo"))
	    {
	    	createSessionInfoHt(attributes);
	    }


    }

    public void endElement(String uri, String localName, String name)
        throws SAXException
    {
    }

    
    public void notationDecl(String name, String publicId, String systemId)
        		throws SAXException
	{
    }

    
    public void unparsedEntityDecl(	String name, 
									String publicId, 
									String systemId, 
									String notationName)
        							throws SAXException
	{
    } 

	/**
	 * Used without a null check by the three SAX error callbacks and by the failure paths of
	 * parseString and parseInputSource.
	 */
	protected ConfigCheckInterface configCheckOutput; 
	public void setScenarioCheckInterface(ConfigCheckInterface configCheckOutput)
	{
		this.configCheckOutput = configCheckOutput;
	}
	
	
	
    public void warning(SAXParseException exception)
        throws SAXException
	{
		        // Only reports the message with its line number; since nothing is thrown, the
		        // parser goes on.
		        configCheckOutput.setFootText(
					        		"Warning : At line '" +exception.getLineNumber()+"' in scenario file \r\n"+
					                " WarningMessage :"+exception.getMessage().toString(), 
					                ConfigCheckInterface.MESSAGE_TYPE_WARNING);
    }

    public void error(SAXParseException exception)
        throws SAXException
	{
        // Recoverable errors are reported as errors but not thrown, so parsing continues and the
        // document may still be accepted.
        configCheckOutput.setFootText(
									"Error : At line '" +exception.getLineNumber()+"' in scenario file \r\n"+
									" ErrorMessage :"+exception.getMessage().toString(), 
                                    ConfigCheckInterface.MESSAGE_TYPE_ERROR);
                                     
	}

    public void fatalError(SAXParseException exception)
        throws SAXException
    {
		// Reports the fatal error; this handler does not throw, so stopping the parse is left to
		// the parser.
		configCheckOutput.setFootText(
        						"FatalError : At line '"+exception.getLineNumber()+"' in scenario file \r\n"+ 
                                " FatalErrorMessage :"+exception.getMessage().toString(), 
                                ConfigCheckInterface.MESSAGE_TYPE_ERROR);
                                
    }


	/**
	 * Created once and never cleared between parses, so parsing two documents merges their
	 * SessionInfo attributes. Keys are the local names as given, not upper-cased.
	 */
	private Hashtable sessionInfoHT   = new Hashtable();
	
	/**
	 * Return HashTable of session info attribute names and values
	 */
	public Hashtable getSessionInfoHT()
	{
		return sessionInfoHT;
	}

	private void createSessionInfoHt(org.xml.sax.Attributes attributes)
	{
	    for (int i = 0; i < attributes.getLength(); i++) 
	    {
	    	sessionInfoHT.put(attributes.getLocalName(i), 
	    					attributes.getValue(i));
	    	System.out.println(attributes.getLocalName(i));
	    }
	}

    /**
     * Uses the org.xml.sax.driver system property to choose the parser class and throws
     * SAXException when it is unset; parseInputSource does not call this form.
     */
    public static XMLReader createXMLReader() throws SAXException
	{
		String className = System.getProperty("org.xml.sax.driver");

		if (className == null)
		{
		    throw new SAXException(
			    "System property org.xml.sax.driver not specified"
		    );
		}
		return createXMLReader(className);
    }
 
    
	/**
	 * Loads and instantiates the class by reflection, which needs a public no-argument
	 * constructor. Each of the four failure kinds is wrapped in a SAXException that keeps the
	 * cause, so callers catch one type.
	 */
	public static XMLReader createXMLReader(String className) throws SAXException
	{
		try
		{
		    return (XMLReader) Class.forName(className).newInstance();
		}
		catch (ClassNotFoundException e1)
		{
		    throw new SAXException("SAX2 driver class " + className +
			    		" not found", e1);
		}
		catch (IllegalAccessException e2)
		{
		    throw new SAXException("SAX2 driver class " + className +
			    		" found but cannot be loaded", e2);
		}
		catch (InstantiationException e3)
		{
	    	throw new SAXException("SAX2 driver class " + className +
		    		" loaded but cannot be instantiated (no empty public constructor?)",e3);
		}
		catch (ClassCastException e4)
		{
		    throw new SAXException("SAX2 driver class " + className +
		    		" does not implement XMLReader", e4);
		}
    }	


    /**
     * A null string is logged and then throws NullPointerException at the length check, before
     * anything is parsed; an empty string is logged and still parsed.
     */
    public void parseSessionScenario(		String sessionScenarioSt,
    										SessionData sessionData,
											ConfigCheckInterface configCheckOutput)
    {
    	
    	if (sessionScenarioSt == null)
    	{
    		errorLog.severe("Error : sessionScenarioSt == null");
    	}
    	if (sessionScenarioSt.length() == 0)
    	{
    		errorLog.severe("Error : sessionScenarioSt length == 0");
    	}
    	
		// Must come before parseString, because parse warnings and errors are written through this
		// check output.
		setScenarioCheckInterface(configCheckOutput);
        configCheckOutput.setSessionScenarioSt(sessionScenarioSt);
    
    	// Records the step reached so the catch can name it: "Create HashTable" means parsing
    	// failed, and "<SessionInfo>" means copying the table failed.
    	String errorMessage = "";
    	try
        {
	    	//create session Info Hash Table
	    	errorMessage = "Create HashTable";
			parseString(sessionScenarioSt, sessionScenarioSt);

			//get sessionInfo
			errorMessage = "<SessionInfo>";
			System.out.println(getSessionInfoHT());
			// putAll adds to the SessionData's existing table, replacing values for keys it
			// already holds and removing none.
			sessionData.getSessionInfoHT().putAll(getSessionInfoHT());
        }
        catch (Exception e)
        {
        	// The exception is reported and not rethrown, so callers learn of a failed parse only
        	// through the log and the check output.
        	errorLog.warning("Error: Unable to parse session configuration file. Error while parsing the tag " + errorMessage );
            configCheckOutput.setFootText(
					"Unable to parse session configuration. Error while parsing the tag /n/r " +
					"Error report generated by com.belsanex.c3fire.global.sessionData.SessionScenarioParser.parseSessionScenariouration" +
					errorMessage , ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }

    }

}
