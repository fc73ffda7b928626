/*
 * Ordered store of FireState objects, appended in call order and popped from the front with
 * getNext. The timed insert lets getVectorIndexForTime search by time, which only works if callers
 * append in ascending time order, since nothing here sorts.
 */
package com.belsanex.c3fire.global.fire;

import java.awt.Point;
import java.util.Vector;

public class FireStateStorage extends Vector
{
	protected void finalize()
	{
		closeAllGivenObjects();
		closeAllCreatedObjects();
	}

	public void close()
	{
		closeAllGivenObjects();
		closeAllCreatedObjects();
	}

	public void closeAllMembers()
	{
		closeAllMembersInThisStorage();
		close();
	}

	private void closeAllGivenObjects(){}
	private void closeAllCreatedObjects()
	{
		try
		{
			// Takes elements off the front until the storage is empty.
			while( size() > 0 )
			{
				FireState fireState = (FireState)firstElement();
				if( fireState != null )
				{
					removeElementAt(0);
				}
			}
		}
		catch(Exception exception){}
	}

	/////////////////////////////////////////////////////////////////////////////////////////
	private void closeAllMembersInThisStorage()
	{
		try
		{
			while( size() > 0 )
			{
				FireState fireState = (FireState)firstElement();
				removeElementAt(0);
			}
		}
		catch( Exception exception ){}
	}


	///////////////////////////////////////////////////////////////////////////////
	public void insert( int typeIDNr, Point pos )
	{
		FireState newObj = new FireState( typeIDNr, pos );
		addElement(newObj);
	}
	///////////////////////////////////////////////////////////////////////////////
	public void insert( int typeIDNr, Point pos, long time )
	{
		FireState newObj = new FireState( typeIDNr, pos );
		// time is set after construction because the FireState constructor takes only the type and
		// position.
		newObj.time = time;
		addElement(newObj);
	}


	///////////////////////////////////////////////////////////////////////////////
	public FireState getNext()
	{
		FireState obj = null;

		if (elementCount > 0)
		{
			obj = (FireState)firstElement();
			removeElementAt(0);
		}
		return obj;
	}


	///////////////////////////////////////////////////////////////////////////////
	public int getVectorIndexForTime( long time )
	{
		for( int i = 0 ; i < elementCount ; i++ )
		{
			if( ((FireState)elementAt(i)).time > time )
			{
				return i-1;
			}
		}

		return elementCount-1;
	}
}
