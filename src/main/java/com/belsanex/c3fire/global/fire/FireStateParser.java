/*
 * Turns a newline-separated text list of fire events into a Vector of session log event values,
 * each wrapping a FireState built from one line. The result is held in the eventVector field,
 * which each parse call replaces and which the setter and getter expose; dispose and finalize drop
 * that vector and the loggers.
 */
package com.belsanex.c3fire.global.fire;

import com.belsanex.c3fire.global.sessionLog.sessionLogEvent.SessionLogEventObjectValue;

import java.awt.Point;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

public class FireStateParser
{
	private Logger		errorLog		= null;
	private Logger		infoLog			= null;
	private Vector		eventVector		= null;

	private void initLoggers()
	{
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}

	public FireStateParser()
	{
		initLoggers();
	}

	public void doInit(){}

	protected void finalize()
	{
		disposeObject();
	}

	public void dispose()
	{
		disposeObject();
	}

	private void disposeObject()
	{
		eventVector = null;
		errorLog	= null;
		infoLog		= null;
	}


	////////////////////////////////////////////////////////////////
	public void setEventVector( Vector eventVector )
	{
		this.eventVector = eventVector;
	}

	////////////////////////////////////////////////////////////////
	public Vector getEventVector()
	{
		return eventVector;
	}

	////////////////////////////////////////////////////////////////
	public void createEventVector()
	{
		eventVector = new Vector();
	}


	////////////////////////////////////////////////////////////////
	public Vector createFireEventVectorFromFireEventListStringNoXML(String fireEventListSt)
	{
		try
		{
			createEventVector();

			// StringTokenizer never returns empty tokens, so blank lines between events are
			// skipped before the length check.
			StringTokenizer listTokenizer = new StringTokenizer(fireEventListSt,"\n");
			String eventString = "";
			while( listTokenizer.hasMoreTokens() == true )
			{
				eventString = listTokenizer.nextToken();
				if( eventString != null && eventString.length() > 0 )
				{
					try
					{
						//Message nr, time, fire type, posX,posY (last character of the line is dropped)
						int eventNrEndPos	= eventString.indexOf(",");
						int timeEndPos		= eventString.indexOf(",",eventNrEndPos+1);
						int eventTypeEndPos	= eventString.indexOf(",",timeEndPos+1);
						int posXEndPos		= eventString.indexOf(",",eventTypeEndPos+1);
						String eventNr		= eventString.substring(0,eventNrEndPos);
						String time			= eventString.substring(eventNrEndPos+1,timeEndPos);
						String fireType		= eventString.substring(timeEndPos+1,eventTypeEndPos);
						String posX			= eventString.substring(eventTypeEndPos+1,posXEndPos);
						// posY stops one character before the end, so each line needs one trailing
						// character after the Y value: "3,40,2,7,9;" gives eventNr 3, time 40,
						// fire type 2, posX 7 and posY 9.
						String posY			= eventString.substring(posXEndPos+1,eventString.length()-1);

						SessionLogEventObjectValue fireState =
							new SessionLogEventObjectValue(
								"",
								0,
								0,
								new Integer(eventNr),
								time,
								11,
								new FireState(
										new Integer(fireType).intValue(),
										new Point(new Integer(posX).intValue(),new Integer(posY).intValue())));

						// A line is added only if every substring and number parse succeeded; an
						// exception on one line, such as a missing comma or a non-numeric field,
						// is swallowed by the inner catch and only that line is dropped.
						eventVector.add(fireState);
					}
					catch( Exception e )
					{
					}
				}
			}
		}
		catch(Exception e)
		{
			// Only failures outside the per-line block are logged here, and the vector built so
			// far is still returned.
			errorLog.warning("Error: " + e.toString());
		}

		return eventVector;
	}
}
