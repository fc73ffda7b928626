package com.belsanex.c3fire.global.scenario;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3tool.logging.ErrorLogFilter;

import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Time helpers and XML edits on a scenario document; setEnv must be called before any method that
 * parses XML.
 */
public class ScenarioTools
{

	private transient Logger infoLog;
	private transient Logger errorLog;
	
	public void initLoggers()
	{
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");	
	}
	
	private Environment env;
	
	public void setEnv(Environment env) 
	{ 
		this.env = env; 
	} 

	
	/**
	 * Constructor
	 */
	public ScenarioTools()
	{
		this.initLoggers();
	}

	public void doInit()
	{
	}

	/**
	 * Finalize
	 */
	protected void finalize()
	{
		this.disposeAllGivenObjects();
		this.disposeAllCreatedObjects();
	}

	/**
	 * Dispose this object
	 */
	public void dispose()
	{
		this.disposeAllGivenObjects();
		this.disposeAllCreatedObjects();
	}


	/**
	 * Dispose given objects
	 */
	private void disposeAllGivenObjects()
	{
	}

	/**
	 * Dispose created objects
	 */
	private void disposeAllCreatedObjects()
	{
		this.errorLog = null;
		this.infoLog = null;
	}

	
	/**
	 * getTimeSeconds
	 * Compute seconds of a time. String ("01:00:00")
	 * that represents a time in the scenario data
	 * @return long time in seconds
	 */
	public long getTimeSeconds(String timeSt)
	{
		// Needs the fixed form "hh:mm:ss" with at least eight characters, e.g. "01:02:03" gives 3
		// + 2*60 + 1*3600 = 3723. Shorter input throws StringIndexOutOfBoundsException and
		// non-digits throw NumberFormatException.
		return Integer.parseInt(timeSt.substring(6,8)) + 
		       Integer.parseInt(timeSt.substring(3,5))*60 +
		       Integer.parseInt(timeSt.substring(0,2))*3600;	
	}
	
	
	/**
	 * getTimeSt
	 * Get scenario time string ("hh:mm:ss") from a time in seconds
	 * @return String timeSt
	 */
	public String getTimeSt(long timeSeconds)
	{
	
		// Inverse of getTimeSeconds, e.g. 3723 gives m=62, h=1, then m=2, s=3, so "01:02:03".
		// Hours are not wrapped at 24 and take more than two digits past 99.
		int m = (int)(timeSeconds/60);
		int h = m/60;
		String hSt="";
		if (h<10) hSt = "0";
		hSt = hSt + Integer.toString(h);
		
		m = m-(h*60);
		String mSt="";
		if (m<10) mSt="0";
		mSt = mSt + Integer.toString(m);
		
		timeSeconds = timeSeconds - (h*60*60) - (m*60);
		String sSt = "";
		if (timeSeconds<10) sSt="0";
		sSt = sSt + Integer.toString((int)timeSeconds);
		
		return hSt + ":" +mSt + ":" + sSt;
	}
	
	/**
	 * getEventsNodeList
	 * @return the Event nodes of the scenario's Events element
	 */
	public NodeList getEventsNodeList(String ScenarioSt) throws Exception
	{
		NodeList eventNodeList = null;
		try
		{
			//parses xml string
			Document scenarioDoc  	       = env.getTools().xmlTool.getDocument(ScenarioSt);
			Element scenarioDocumentElement = scenarioDoc.getDocumentElement();
			NodeList eventsNodeList        = scenarioDocumentElement.getElementsByTagName("Events");
			// Only the first Events element is used; without one, item(0) is null and the next
			// line throws.
			Element eventsElement          = (Element)eventsNodeList.item(0);
			eventNodeList 				   = eventsElement.getElementsByTagName("Event");
			return eventNodeList;
			
		}
		catch (Exception e)
		{
			// The error window flag is switched off only for this one warning and then restored,
			// so other callers keep their setting.
			boolean filterOn = ((ErrorLogFilter)this.errorLog.getFilter()).displayErrorWindow;
			((ErrorLogFilter)this.errorLog.getFilter()).displayErrorWindow = false;
			errorLog.warning("Error while Creating eventsNodeList");
			((ErrorLogFilter)this.errorLog.getFilter()).displayErrorWindow = filterOn;
			throw e;
		}
	}
	
	
	
	/**
	 * Remove the scenario event tags that represents a time in the scenario data
	 * before the given time
	 * @param String ScenarioSt
	 * @param String timeSt
	 * @return String - new scenario XML string
	 */

	public String removeScenarioEventsBeforeTime(String ScenarioSt, String timeSt ) throws Exception
	{
		String newScenarioSt = "";
		long eventTimeSeconds;

		
		try
		{
			// Parsed first so that a malformed time fails before any XML work is done.
			long timeSeconds = getTimeSeconds(timeSt);
			//parses xml string
			Document scenarioDoc  	       = env.getTools().xmlTool.getDocument(ScenarioSt);
			Element scenarioDocumentElement = scenarioDoc.getDocumentElement();
			NodeList eventsNodeList        = scenarioDocumentElement.getElementsByTagName("Events");
			Element eventsElement          = (Element)eventsNodeList.item(0);
			NodeList eventNodeList 				   = eventsElement.getElementsByTagName("Event");
			// Events are taken to be in time order: the first event at or after the given time
			// ends the loop, and later earlier-timed events are kept.
			for (int i = 0; i < eventNodeList.getLength(); i++) {
				
				eventTimeSeconds = getTimeSeconds(((Element)eventNodeList.item(i)).getAttribute("time"));
																		
				if (eventTimeSeconds < timeSeconds)
				{
					eventsElement.removeChild(eventNodeList.item(i));
					// the node list is live, so the next event is now at index i
					i--;
				}
				else
				{
					// Setting i to the length stops the loop after this pass.
					i= eventNodeList.getLength();
				}
				
			}

			// The result reflects the removals made on the parsed document, not the input string.
			newScenarioSt = env.getTools().xmlTool.getXMLStFromDocument( scenarioDoc , "");
			
			
		}
		catch( Exception e )
		{
			boolean filterOn = ((ErrorLogFilter)this.errorLog.getFilter()).displayErrorWindow;
			((ErrorLogFilter)this.errorLog.getFilter()).displayErrorWindow = false;
			errorLog.warning("Error");
			((ErrorLogFilter)this.errorLog.getFilter()).displayErrorWindow = filterOn;
			throw e;
		}
		
		
		return newScenarioSt;
	}
	
	
	/**
	 * Remove the scenario event tags that represents a time in the scenario data
	 * before the given time, up to and including the first event at that time
	 * with the given type and value
	 * @param String ScenarioSt
	 * @param String timeSt
	 * @return String - new scenario XML string
	 */

	public String removeScenarioEventsBefore(String ScenarioSt, String timeSt , String type, String value ) throws Exception
	{
		String newScenarioSt = "";
		long eventTimeSeconds;

		
		try
		{
			System.out.println("Test");
			long timeSeconds = getTimeSeconds(timeSt);
			//parses xml string
			Document scenarioDoc  	       = env.getTools().xmlTool.getDocument(ScenarioSt);
			Element scenarioDocumentElement = scenarioDoc.getDocumentElement();
			NodeList eventsNodeList        = scenarioDocumentElement.getElementsByTagName("Events");
			Element eventsElement          = (Element)eventsNodeList.item(0);
			NodeList eventNodeList 				   = eventsElement.getElementsByTagName("Event");
			String typeSt;
			String valSt;
			for (int i = 0; i < eventNodeList.getLength(); i++) {
				System.out.println("i = "+i);
				
				// This method reads the "Time" attribute, while removeScenarioEventsBeforeTime
				// reads "time"; attribute names in DOM are case sensitive.
				eventTimeSeconds = getTimeSeconds(((Element)eventNodeList.item(i)).getAttribute("Time"));
																		
				if (eventTimeSeconds < timeSeconds)
				{
					// The node list is live, so after removal the next event sits at index i.
					eventsElement.removeChild(eventNodeList.item(i));
					i--;
				}
				else if (eventTimeSeconds == timeSeconds)
				{
				
					typeSt = ((Element)eventNodeList.item(i)).getAttribute("Type");
					valSt = ((Element)eventNodeList.item(i)).getAttribute("Value");
					// Compared without surrounding whitespace and ignoring case, e.g. " SetTime "
					// matches "settime".
					if (type.trim().equalsIgnoreCase(typeSt.trim()) && value.trim().equalsIgnoreCase(valSt.trim()) )
					{
						// The matching event is removed too, and setting i to the length ends the
						// loop.
						eventsElement.removeChild(eventNodeList.item(i));
						i= eventNodeList.getLength();
					}
					else
					{
						// A non-matching event at the same time is removed as well, and the loop
						// carries on.
						eventsElement.removeChild(eventNodeList.item(i));
						i--;
					}
				}
				else
				{
				    i= eventNodeList.getLength();
				}
			}

			newScenarioSt = env.getTools().xmlTool.getXMLStFromDocument( scenarioDoc , "");
			
			
		}
		catch( Exception e )
		{
			boolean filterOn = ((ErrorLogFilter)this.errorLog.getFilter()).displayErrorWindow;
			((ErrorLogFilter)this.errorLog.getFilter()).displayErrorWindow = false;
			errorLog.warning("Error");
			((ErrorLogFilter)this.errorLog.getFilter()).displayErrorWindow = filterOn;
			throw e;
		}
		
		
		return newScenarioSt;
	}
	
	
}
