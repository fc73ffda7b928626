/*
 * Keeps PersonData objects in first-in, first-out order on top of Vector: insert builds a new
 * PersonData and appends it, and getNext removes and returns the head. Loggers are set only by
 * initLoggers, not at construction, and the close paths set them to null. closeAllMembers first
 * closes and removes each element, then calls close, which finds the queue empty and drops the
 * loggers.
 */
package com.belsanex.c3fire.global.person;

import java.awt.Point;
import java.util.Vector;
import java.util.logging.Logger;

public class PersonDataQueue
extends Vector
{

	
	// Loggers  *****************

	private Logger infoLog;

	private Logger errorLog;

	public void initLoggers()
	{
		infoLog = Logger.getLogger( "InfoLog" );
		errorLog = Logger.getLogger( "ErrorLog");	
	}

	// --------------------------------------
	
	
	@Override
	protected void finalize() 
	{
		closeAllGivenPersons();
		closeAllCreatedPersons();
	}
	
	public void close()
	{
		closeAllGivenPersons();
		closeAllCreatedPersons();
	}
	
    
    
	public void closeAllMembers()
	{
		closeAllMembersInThisStorage();
		close();
	}
	

	private void closeAllGivenPersons()
	{
	}

	private void closeAllCreatedPersons()
	{
		try
		{
			// A null element is logged and then removed like any other element.
			while( size() > 0)
			{
				// Elements are removed here without calling their own close; closeAllMembers is
				// the path that closes them first.
				PersonData personData = (PersonData) firstElement();
				
				if( personData != null )
				{
					removeElementAt(0);
				}
				else
				{
					// Requires initLoggers to have run, because errorLog is null otherwise.
					this.errorLog.warning( "Error" );
					removeElementAt(0);
				}
			}
			
		}
		catch(Exception e)
		{
			this.errorLog.warning( "Error" );
		}

		errorLog = null; // shall not be closed but set to null !
		infoLog = null;  // shall not be closed but set to null !
	}

	private void closeAllMembersInThisStorage()
	{
		try
		{
			while( size() > 0)
			{
				PersonData data = (PersonData) firstElement();
				
				if( data != null )
				{
					data.close();
				}
				else
				{
					this.errorLog.warning( "Error" );
				}
				removeElementAt(0);
			}
		}
		catch(Exception e)
		{
			this.errorLog.warning( "Error" );
		}
	}
    
	
	// ---------------------------------
	
	public void insert( int                       idNr,
			            int                       type,
			            Point                     pos  )  
	{	
		PersonData newObj = new PersonData( idNr, type, pos );
		
  	    addElement( newObj);

		
	}
	
	
	/**
	 * Returns null when the queue is empty; elementCount is Vector's own count and equals size().
	 */
	public PersonData getNext()
	{
		PersonData person = null;
		
		if( elementCount > 0 )
		{
			person = (PersonData) firstElement();
			removeElementAt(0);
		}
		
		return person;
	}
	
}
