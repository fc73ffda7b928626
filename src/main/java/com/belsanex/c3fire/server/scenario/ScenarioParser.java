/*
 * Turns a session scenario XML string into a list of timed events and replays them against the
 * running simulation. A SAX pass fills eventVector with one Hashtable of upper-cased attributes
 * per Event element, and doInit runs that pass on sessionScenario and preloads the first event.
 * Each later call to parse(timeCounter) executes, in file order, every pending event whose
 * hh:mm:ss time has been reached, and loads the next one after each. Commands are logged and then
 * sent to the timer, session manager, fire simulation or mail manager, so setSessionScenario must
 * precede doInit and the other setters must precede parse.
 */
package com.belsanex.c3fire.server.scenario;

import com.belsanex.c3fire.global.role.RoleDataStorage;
import com.belsanex.c3fire.global.sessionLog.SessionLogData;
import com.belsanex.c3fire.server.server.Server;
import com.belsanex.c3fire.server.sim.SimulationTimer;

import java.awt.Point;
import java.io.StringReader;
import java.util.HashMap;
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
import org.xml.sax.helpers.XMLReaderFactory;

/**
* <code>ScenarioParser</code> has 
* all the functionality to configure the
* session time, scenario, scenarioPos and
* wind from the scenario file.
* 
*/
public class ScenarioParser extends DefaultHandler{

	private transient Logger errorLog;
	private transient Logger infoLog;
	public void initLoggers(){
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}
	
	private Server server;
	public SimulationTimer timer;
	private RoleDataStorage roleDataStorage;
	private com.belsanex.c3fire.server.fire.FireSimulation fireSimulation;
	private com.belsanex.c3fire.global.sessionLog.SessionLogInterface sessionLog;
	private String sessionScenario;
	private com.belsanex.c3fire.server.server.SessionMgr sessionMgr;
	private com.belsanex.c3fire.server.mail.MailMgr mailMgr;
	private Vector eventVector;
	
	public void setServer(Server server){this.server=server;}
	public void setTimer(SimulationTimer timer) {this.timer = timer; }
	public void setRoleDataStorage(RoleDataStorage roleDataStorage) {this.roleDataStorage = roleDataStorage; }
	public void setFireSimulation(com.belsanex.c3fire.server.fire.FireSimulation fireSimulation) {this.fireSimulation = fireSimulation; }
	public void setSessionLog(com.belsanex.c3fire.global.sessionLog.SessionLogInterface sessionLog) {this.sessionLog = sessionLog; }
	public void setSessionScenario(String sessionScenario) {this.sessionScenario = sessionScenario; }
	public void setSessionMgr(com.belsanex.c3fire.server.server.SessionMgr sessionMgr) {this.sessionMgr = sessionMgr; }
	public void setMailMgr(com.belsanex.c3fire.server.mail.MailMgr mailMgr) {this.mailMgr = mailMgr; }
	
	public void parseString(String xmlSt,String dtdSt) 
														throws Exception {
		try{
			parseInputSource(new InputSource(new StringReader(xmlSt)),null);
		} catch(Exception e ){
			throw e;
		}
	}
	
	/**
	 * Registers this object as content and DTD handler, so startElement fills eventVector while
	 * parse runs; a reader that cannot be created is logged with a setup hint and rethrown.
	 */
	public void parseInputSource(InputSource xmlInputSource,InputSource dtdInputSource) 
																throws Exception {
		XMLReader xmlReader=null;
		// Create a XML Reader to parse the XML file.
		try {
			xmlReader = XMLReaderFactory.createXMLReader();
		} catch (SAXException e){
			errorLog.warning(" : Error while creating XML Reader that is used to parse the configuration file.\r\n"
						  + " : The org.xml.sax.driver may not specified.\r\n"
						  + " : Define the driver in the java exceution call.\r\n"
						  + " : -Dorg.xml.sax.driver=org.apache.xerces.parsers.SAXParser\r\n"
						  + " : Example: java"
						  + " -Dorg.xml.sax.driver=org.apache.xerces.parsers.SAXParser"
						  + " -Djava.security.policy=C3Fire.policy"
						  + " com.belsanex.c3fire.server.server.Server\r\n" + e);
			throw e;
		} catch (Exception e){
		}
			
		try{
			xmlReader.setContentHandler(this);
			xmlReader.setDTDHandler(this);
			// Keep external entities out of the parsed scenario.
			try{
				// A reader that does not recognise one of these features throws, and that is
				// ignored so parsing goes ahead.
				xmlReader.setFeature("http://xml.org/sax/features/external-general-entities",false);
				xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities",false);
			}catch(Exception e){}
			xmlReader.parse(xmlInputSource);
		}catch(Exception e ){
			throw e;
		}
	}

	/**
	 * Names are matched case-insensitively on the qualified name. An Events element starts a fresh
	 * eventVector, dropping events read before it, and each Event is appended to the current
	 * vector.
	 */
	public void startElement (String namespaceURI, String localName, String name, Attributes attributes)
																					throws org.xml.sax.SAXException 
	{
		if (name.equalsIgnoreCase("Events"))					{createEventVector();}
		else if (name.equalsIgnoreCase("Event"))				{createEvent(attributes);}
	}


	public void endElement (String uri, String localName, String qName) throws SAXException{}

	public void notationDecl(String name, String publicId, String systemId) throws SAXException{}

	public void unparsedEntityDecl(String name,String publicId,String systemId,String notationName) throws SAXException{}

	public void warning(SAXParseException exception) throws SAXException{}
	public void error(SAXParseException exception) throws SAXException{}
	public void fatalError(SAXParseException exception) throws SAXException{}
	
	public Vector getEventVector(){return eventVector;}
	
	private void createEventVector(){eventVector = new Vector();}
	
	private void createEvent(Attributes attributes){
		Hashtable attributesHT =new Hashtable();
		
		// Attribute names are stored in upper case.
    	for(int i=0;i<attributes.getLength();i++){
    		// The keys TIME, TYPE and VALUE are the ones parseScenarioLine reads, so Time or time
    		// in the file both work; if an element carries two spellings of one name, the later
    		// attribute wins.
    		attributesHT.put(attributes.getLocalName(i).toUpperCase(), attributes.getValue(i));
    	}
    	eventVector.add(attributesHT);
	}
	
	/**
	 * These hold the event at scenarioPos, which is read ahead and waits until parse reaches
	 * nextTimeCounter, its time in seconds.
	 */
	private String time ="";
	private long nextTimeCounter=0;
	private String command = ""; 
	private String value1 = "";
	private String value2 = "";
	private int h=0;
	private boolean scenarioEnd=false;
	
	public ScenarioParser() {initLoggers();}
	
	private int scenarioPos=-1;
	
	/**
	 * A failed parse is only logged; events read before the failure stay in eventVector and are
	 * still replayed.
	 */
	public void doInit()
	{
	
		try{
			parseString(sessionScenario,"");
		}catch(Exception e ){
			errorLog.warning("Error while parse session scenario.");
		}
		// scenarioPos starts at -1, so this reads event 0 ahead of time. eventVector is null if
		// the scenario has no Events element, and then the scenario is marked as ended.
		if (eventVector == null) scenarioEnd = true;
		else if (scenarioPos < eventVector.size()) parseScenarioLine();
	}
	
	protected void finalize() {
		disposeAllGivenObjects();
		disposeAllCreatedObjects();
	 }
	
	/**
	 * After this the timer, managers and loggers are null, so no other method should be called.
	 */
	public void dispose()
	{
		disposeAllGivenObjects();
		disposeAllCreatedObjects();
	}
	
	/**
	 * Dispose of all objects that where given to out via a set method.
	 * The memory referenced object is not deleted.
	 * The link to the object is deleted !
	 */
	 
	private void disposeAllGivenObjects(){
		timer=null;
		fireSimulation=null;
		mailMgr=null;
		roleDataStorage=null;
		server=null;
		sessionLog=null;
		sessionMgr=null;
	}

	/**
	 * Dispose of all objects that where created by this class via new.
	 */
	 
	private void disposeAllCreatedObjects(){
		command = null;
		eventVector = null;
		sessionScenario = null;
		time = null;
		value1 = null;
		value2 = null;
		errorLog = null;
		infoLog = null;
	}
	
	
	/**
	 * While the held event is due, runs it and then loads the next one or marks the end. Example:
	 * with events at 00:00:10, 00:00:10 and 00:00:20, parse(15) runs the first two and leaves the
	 * third pending until a call with 20 or more.
	 */
	public void parse(long timeCounter)
	{
		try{
			while((nextTimeCounter<=timeCounter)&&(!scenarioEnd)){
				if(nextTimeCounter>=0){
					doCommand(command,value1,value2);
					if(scenarioPos<eventVector.size()-1){
						parseScenarioLine();
					}else{
						scenarioEnd=true;
					}
				}
			}
		}catch (Exception e){
			errorLog.warning("Error, parse event.");
		}
	}
	
	private void parseScenarioLine(){
		// Incrementing first keeps scenarioPos equal to the index of the event now held; a failed
		// read is logged with that index plus one.
		scenarioPos++;
		try{
			Hashtable eventHT = (Hashtable)eventVector.elementAt(scenarioPos);
			time = (String)(eventHT.get("TIME"));
			command = (String)(eventHT.get("TYPE"));
			// Only the first two whitespace-separated tokens of VALUE are kept, and any further
			// tokens are dropped. A missing VALUE attribute gives empty values.
			String valueSt = (String)(eventHT.get("VALUE"));
			StringTokenizer tokens = new StringTokenizer( valueSt==null ? "" : valueSt, " \t\r\n");
			value1="";
			value2="";
			try{
				if (tokens.hasMoreTokens())	value1 = (String)tokens.nextToken();
				if (tokens.hasMoreTokens())	value2 = (String)tokens.nextToken();
			}catch (Exception e){}
			// Time is given as hh:mm:ss
			if( time!= null && time.length()==8){
					// Example: 01:02:05 gives 5 + 60*2 + 3600*1 = 3725 seconds. A time that is
					// missing or not eight characters long keeps the previous event's
					// nextTimeCounter, so this event runs right after it.
					nextTimeCounter = (Integer.parseInt(time.substring(6,8)))+ (60*Integer.parseInt(time.substring(3,5)))+ (3600*Integer.parseInt(time.substring(0,2)));
			}
		}catch (Exception e){
			errorLog.warning("Error, Unable to parse scenario event, " + (scenarioPos+1));
		}
	}
	
	/**
	 * Logging comes first, so the entry carries timer.timeString from before this command, as
	 * Pause and End set it only afterwards. Types match case-insensitively, an unknown type is
	 * only logged, and a bad value throws into the catch below so later events still run.
	 */
	private void doCommand(String command,String value1,String value2){
		sendLogEvent(command,value1,value2);
				
		try{
			// -- SET TIME
			if(command.equalsIgnoreCase("SetTime")){
				timer.SetTimeAndSendTimeToAllClients(value1);
			}
			
			// -- PAUSE
			else if(command.equalsIgnoreCase("Pause")){
				// Set time when scenario pauses
				timer.timeString = time;
				// An empty value or a one-character placeholder such as "-" counts as no wait time
				// and pauses without a limit; a one-digit value such as "5" is a wait time.
				if(value1.length()>1 || (value1.length()==1 && Character.isDigit(value1.charAt(0)))){
					// Scenario pause with wait time
					sessionMgr.pauseForXSeconds(new Integer(value1).intValue());
				}else{
					// Scenario pause
					sessionMgr.pauseSession();
				}
			}
						
			// -- Set Wind Speed
			else if(command.equalsIgnoreCase("SetWindSpeed")){
				fireSimulation.setWindSpeed((Float.valueOf(value1)).floatValue());
			}

			// -- Set Wind Direction
			else if(command.equalsIgnoreCase("SetWindDirection")){
				int direction = (new Integer(value1)).intValue();
				fireSimulation.setWindDirection(direction);
			}
			
			// -- Start Fire
			else if(command.equalsIgnoreCase("StartFire")){
				// A coordinate that fails to parse stays 0, and a 0 in either one means no fire is
				// started.
				int posX=0,posY=0;
				try{posX =new Integer(value1).intValue();}catch(Exception e){errorLog.warning("Error : Unable to parse posX in scenario event, command='" + command + "', value1='" + value1 + "', value2='" + value2 + "'");}
				try{posY =new Integer(value2).intValue();}catch(Exception e){errorLog.warning("Error : Unable to parse posY in scenario event, command='" + command + "', value1='" + value1 + "', value2='" + value2 + "'");}
				if (posX!=0&&posY!=0) fireSimulation.startFire(new Point(posX,posY));
			}
			
			// -- End
			else if(command.equalsIgnoreCase("End")){
				// Set time when scenario ends
				timer.timeString = time;
				// Scenario stops
				sessionMgr.stopSession();
			}

			// -- Send Mail
			else if(command.equalsIgnoreCase("SendMail")){
				// value1 must have three colon-separated parts, the first two upper-cased:
				// a:b:hello gives sendMail(A, B, hello). Because value1 is only the first
				// whitespace token of VALUE, the text cannot hold spaces; fewer than three parts
				// throws and is logged.
				StringTokenizer tokens = new StringTokenizer(value1,":");		
				mailMgr.sendMail(tokens.nextToken().toUpperCase(),tokens.nextToken().toUpperCase(),tokens.nextToken());
			}
		}
		catch (Exception e){
			errorLog.warning("Error, Unable to parse scenario event, command='" + command + "', value1='" + value1 + "', value2='" + value2 + "'");
		}		
		
		
	}

	public void sendLogEvent(String command,String value1,String value2){
		sendLogEvent(command, value1, value2, timer.timeString);
	}
	
	/**
	 * Joins the command and both values with spaces into one session log entry with the given
	 * time; a failure, such as an unset session log, is only logged.
	 */
	public void sendLogEvent(String command,String value1,String value2, String timeSeconds){
		try{
			HashMap logEvent 	= new HashMap();
			logEvent.put("Time"		, timeSeconds);
			logEvent.put("Command"	, command+" "+value1+" "+value2);
			sessionLog.log(new SessionLogData("10", logEvent));
		}
		catch (Exception e){
			errorLog.warning("Error, Unable to log scenario event, command='" + command + "', value1='" + value1 + "', value2='" + value2 + "'");
		}		
	}
}
