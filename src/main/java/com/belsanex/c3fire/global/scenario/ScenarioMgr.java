/*
 * Holds a scenario's events as a Vector of Hashtables, one per event, each mapping attribute names
 * to string values, and answers time questions about them. The vector is supplied through
 * setEventVector. The queries look up the upper-case keys TYPE, TIME and VALUE, the form
 * createEvent builds. They need the vector set and must not run after dispose, which nulls every
 * field.
 */
package com.belsanex.c3fire.global.scenario;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

public class ScenarioMgr
{

	private transient Logger infoLog;
	private transient Logger errorLog;
	
	public void initLoggers()
	{
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");	
	}
	
	
	private String sessionScenarioSt;
	
	public void setSessionScenarioSt(String sessionScenarioSt)
	{
		this.sessionScenarioSt = sessionScenarioSt;
	}
	
	private Vector eventVector;
	
	public void setEventVector( Vector eventVector)
	{
		this.eventVector = eventVector;
	}
	
	
	public Vector getEventVector()
	{
		return eventVector; 
	}

	/**
	 * Create an empty event vector
	 */
	private void createEventVector()
	{
		eventVector = new Vector();
	}
	
	private void createEvent( org.xml.sax.Attributes attributes )
	{
	    Hashtable attributesHT = new Hashtable(); 
	    for (int i = 0; i < attributes.getLength(); i++) 
	    {
	        // Upper-casing the name lets the queries find TYPE, TIME and VALUE whatever case the
	        // XML used; names differing only in case keep the last value.
	        attributesHT.put(attributes.getLocalName(i).toUpperCase(), attributes.getValue(i));
	    }
	    
	    eventVector.add(attributesHT);
	}

	
	
	/**
	 * Constructor
	 */
	public ScenarioMgr()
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
		this.eventVector = null;
		this.sessionScenarioSt = null;
		
		this.errorLog = null;
		this.infoLog = null;
	}

	
	/**
	 * Returns the first whitespace-separated token of VALUE from the earliest SetTime event in
	 * vector order. For example, VALUE "01:30:00 x" gives "01:30:00", an empty VALUE gives "", and
	 * no SetTime event gives "00:00:00". Every event checked must have a TYPE entry.
	 */
	public String getFirstSetTimeEventValue()
	{
		Hashtable event = null;
		String time = "";
		String type = "";
		for (int ii=0; ii<eventVector.size() ; ii++) 
		{
			
			event = (Hashtable)eventVector.elementAt(ii);
			type =  (String)event.get("TYPE");

			if ( type.equalsIgnoreCase( "SetTime" ) )
			{
				StringTokenizer tokens = new StringTokenizer((String)event.get("VALUE") , " \t\r\n");
				String value1 = "";
				String value2 = "";
				try
				{
					if (tokens.hasMoreTokens()) 
					{
						value1 = tokens.nextToken();
					}
					if (tokens.hasMoreTokens()) 
					{
						value2 = tokens.nextToken();
					}
				}
				catch (Exception e)
				{
				}
				return value1;
			}
			
		}
		return "00:00:00";
	}

	
	
	/**
	 * Scans from the end, so the last End event's TIME wins; without an End event it returns the
	 * last event's TIME, and an empty vector throws ArrayIndexOutOfBoundsException.
	 */
	public String getEndSessionTime()
	{
		Hashtable event = null;
		String time = "";
		String type = "";
		for ( int ii = eventVector.size()-1 ; ii >= 0 ; ii-- ) 
		{ 
			event = (Hashtable)eventVector.elementAt(ii);
			time = (String)event.get("TIME");
			type = (String)event.get("TYPE");

			if ( type.equalsIgnoreCase( "End" ) )
			{
				return time;
			}
		}
		return ((Hashtable)eventVector.elementAt(eventVector.size()-1)).get("TIME").toString();
	}

	
	
	
	
	
	
}
