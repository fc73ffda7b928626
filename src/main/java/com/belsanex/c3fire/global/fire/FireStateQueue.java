/*
 * First-in first-out queue of FireState objects built from a type number and a position. insert
 * appends at the end and getNext removes from the front, so states come out in insertion order.
 */
package com.belsanex.c3fire.global.fire;

import java.awt.Point;
import java.util.Vector;

public class FireStateQueue extends Vector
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
		// Takes elements off the front until the queue is empty.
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
		// The Point is passed as given to FireState.
		FireState newObj = new FireState( typeIDNr, pos );
		addElement(newObj);
	}


	///////////////////////////////////////////////////////////////////////////////
	public FireState getNext()
	{
		FireState obj = null;

		// Returns null when empty; elementCount is the Vector's own element count.
		if (elementCount > 0)
		{
			obj = (FireState)firstElement();
			removeElementAt(0);
		}
		return obj;
	}
}
