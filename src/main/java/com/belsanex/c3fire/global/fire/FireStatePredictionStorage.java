/*
 * Keeps FireStatePrediction entries in a Vector ordered by ascending time, acting as a
 * time-ordered event queue. New entries are placed by binary search, under one of two policies: a
 * normal insert that refuses duplicates and drops later events at the same map position, and a
 * real-state insert that first removes matching entries. Lookup methods find index ranges for a
 * time, and getNext pops the earliest entry. Beside the queue, it keeps two per-cell matrices for
 * the current fire state, which setMapSize must create before setCurrentFireState is used.
 */
package com.belsanex.c3fire.global.fire;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Vector;
import java.util.logging.Logger;

public class FireStatePredictionStorage extends Vector
{
	private Logger errorLog = null;
	private Logger infoLog = null;
	public void initLoggers()
	{
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}
	

	///////
	private Dimension					mapSize							= new Dimension(0,0);
	/**
	 * Indexed [x][y] like fireCurrentStateMatrix; cells stay null until setCurrentFireState fills
	 * them.
	 */
	public FireStatePrediction[][]		currentFireStatePredictionMatrix 	= null;
	public int[][]						fireCurrentStateMatrix 			= null;

	public void setMapSize( Dimension mapSize )
	{
		this.mapSize = mapSize;
		// Map cells use indices 1 to width and 1 to height inside a border: for width 10, x runs 0
		// to 12 and only 1 to 10 are set to 1, so cells 0, 11 and 12 stay 0.
		fireCurrentStateMatrix = new int[mapSize.width+3][mapSize.height+3];
		currentFireStatePredictionMatrix = new FireStatePrediction[mapSize.width+3][mapSize.height+3];

		for( int x = 1 ; x <= mapSize.width ; x++ )
		{
			for( int y = 1 ; y <= mapSize.height ; y++ )
			{
				fireCurrentStateMatrix[x][y] = 1;
			}
		}
	}

	public FireStatePredictionStorage()
	{
		initLoggers();
	}

	public void doInit(){}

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
				FireStatePrediction fireState = (FireStatePrediction)firstElement();
				removeElementAt(0);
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
				FireStatePrediction fireState = (FireStatePrediction)firstElement();
				removeElementAt(0);
			}
		}
		catch(Exception exception){}
	}

	/////////////////////////////////////////////////////////////////////////////////////////
	public int insertToEventQueue( FireStatePrediction fireStatePrediction )
	{
		int i = addElementToEventQueue( fireStatePrediction );

		return i;
	}

	/////////////////////////////////////////////////////////////////////////////////////////
	public int insertToEventQueueRealState( FireStatePrediction fireStatePrediction )
	{
		int i = addElementToEventQueueRealState( fireStatePrediction );

		return i;
	}

	/////////////////////////////////////////////////////////////////////////////////////////
	private int addElementToEventQueue( FireStatePrediction newElement )
	{
		int index = 0;

		index = getAddElementToEventQueueIndex( newElement );

		// Position 0 means the new entry is earlier than everything queued, so there is nothing
		// earlier to compare against and it is inserted without the duplicate check.
		if( index == 0 )
		{
			add( 0, newElement );
			return 0;
		}
		else
		{
			//check if event current state with the same pos exists before
			//if true so don't insert object
			if( existEventAtPosWithStateBeforeIndex( index, newElement.pos, newElement.currentState ) == false )
			{
				add( index, newElement );
				// Once inserted at index, every later entry for the same position, whatever its
				// state, is removed starting just after the new one.
				removeAllStatesAtMapPosAfterQueuePosFromEventQueue( index+1, newElement.pos );
			}
			else
			{
				// -2 tells the caller nothing was inserted because an earlier entry already has
				// this position and state.
				return -2;
			}
		}

		return index;
	}

	/////////////////////////////////////////////////////////////////////////////////////////
	private int addElementToEventQueueRealState( FireStatePrediction newElement )
	{
		int index = 0;

		index = getAddElementToEventQueueIndex( newElement );

		if( index == 0 )
		{
			removeSameStateAtMapPosFromEventQueue( newElement.currentState, newElement.pos );
			add( 0, newElement );
			return 0;
		}
		else
		{
			// Any entry with the same position and state is removed first, wherever it sits in the
			// queue.
			removeSameStateAtMapPosFromEventQueue( newElement.currentState, newElement.pos );
			// The index is computed again because removals before the old index shift later
			// elements left.
			index = getAddElementToEventQueueIndex( newElement );

			add( index, newElement );
		}

		return index;
	}



	///////////////////////////////////////////////////////////////////////////////
	public int getAddElementToEventQueueIndex( FireStatePrediction newElement )
	{
		int middle = 0,lowestPossibleLoc = 0,highestPossibleLoc = 0;
		if (size() == 0) return 0;
		lowestPossibleLoc = 0;
		highestPossibleLoc = size()-1;
		while (lowestPossibleLoc < highestPossibleLoc)
		{
			middle = (lowestPossibleLoc+highestPossibleLoc)/2;
			if (newElement.time == ((FireStatePrediction)elementAt(middle)).time)
			{
				lowestPossibleLoc = middle;
				highestPossibleLoc = middle;
			}
			else
			if (newElement.time < ((FireStatePrediction)elementAt(middle)).time)
			{
				highestPossibleLoc = middle -1;
			}
			else
			{
				lowestPossibleLoc = middle + 1;
			}
		}
		if (newElement.time < ((FireStatePrediction)elementAt(lowestPossibleLoc)).time)
		{
			return lowestPossibleLoc;
		}
		else
		{
			return lowestPossibleLoc+1;
		}
	}

	public void clearFireStatePredicition()
	{
		removeAllElements();
	}


	///////////////////////////////////////////////////////////////////////////////
	public int getVectorIndexForFirstObjectEqualsOrLarger( FireStatePrediction newElement )
	{
		return getVectorIndexForFirstObjectEqualsOrLarger( newElement.time );
	}
	
	///////////////////////////////////////////////////////////////////////////////
	public int getVectorIndexForFirstObjectEqualsOrLarger( long time )
	{
		int middle = 0,lowestPossibleLoc = 0,highestPossibleLoc = 0;

		if (size() == 0) return -1;

		lowestPossibleLoc = 0;
		highestPossibleLoc = size()-1;
		while (lowestPossibleLoc < highestPossibleLoc)
		{
			middle = (lowestPossibleLoc+highestPossibleLoc)/2;
			if( time == ((FireStatePrediction)elementAt(middle)).time )
			{
				lowestPossibleLoc = middle;
				highestPossibleLoc = middle;
			}
			else
			if( time < ((FireStatePrediction)elementAt(middle)).time )
			{
				highestPossibleLoc = middle -1;
			}
			else
			{
				lowestPossibleLoc = middle + 1;
			}
		}

		// When the search stops on an element still below the query, it steps one right, if
		// possible, so the backward scan starts at or past the answer.
		if( time > ((FireStatePrediction)elementAt(lowestPossibleLoc)).time )
		{
			if( lowestPossibleLoc < size() - 1 )
			{
				lowestPossibleLoc += 1;
			}
		}

		int i2 = 0;
		// Walks left to the first element earlier than the query; the element after it is the
		// first with an equal or later time.
		for( i2 = lowestPossibleLoc ; i2 > -1 ; i2-- )
		{
			if( time > ((FireStatePrediction)elementAt(i2)).time )
			{
				if( i2 < size()-1 )
				{
					if( time <= ((FireStatePrediction)elementAt(i2+1)).time )
					{
						return i2+1;
					}
				}
				else
				if( i2 == size()-1 ) 
				{
					return size();
				}
				return i2;
			}
		}

		// Reaching here means no scanned element is earlier than the query, so i2 becomes 0 and
		// the answer is the front of the queue, or -1 if even that is later.
		i2++;
		if( time < ((FireStatePrediction)elementAt(i2)).time &&  i2 == 0)
		{
			return -1;
		}
		else
		if( time > ((FireStatePrediction)elementAt(i2)).time &&  i2 == size()) 
		{
			return size()+1;
		}

		return i2;
	}

	
	
	/**
	 * Returns every entry whose time equals the given time, in queue order. For times 10, 20, 30 a
	 * query of 25 gives a first index of 2 and a last index of 1, so the array has length 0.
	 */
	public FireStatePrediction[] getAllFireStatePredictionInArrayForTime( long time )
	{
		if( size() == 0 )
		{
			return new FireStatePrediction[0];
		}
		int firstIndex = getVectorIndexForFirstTime ( time );
		int lastIndex = getVectorIndexForLastTime( time, firstIndex );
		FireStatePrediction[] fireStatePrediction = new FireStatePrediction[lastIndex-firstIndex+1];

		int arrayIndex = 0;
		for( int i = firstIndex ; i <= lastIndex ; i++ )
		{
			fireStatePrediction[arrayIndex] = (FireStatePrediction)elementAt(i);
			arrayIndex++;
		}

		return fireStatePrediction;
	}
	
	
	///////////////////////////////////////////////////////////////////////////////
	public void removeFireStatePrediction( FireStatePrediction fireStatePrediction )
	{
		// Vector.remove(Object) uses equals, which FireStatePrediction does not override, so only
		// this exact object is removed.
		remove( fireStatePrediction );
	}

	///////////////////////////////////////////////////////////////////////////////
	public void traceLogVector()
	{
		String st = "";
		FireStatePrediction fireStatePrediction = null;

		for( int i = 0 ; i < size() ; i++ )
		{
			fireStatePrediction = (FireStatePrediction)elementAt(i);

			st += i + ", " + fireStatePrediction.time + ", " +
					fireStatePrediction.pos.x + "," + fireStatePrediction.pos.y + ", " + 
					fireStatePrediction.currentState + ", " + 
					fireStatePrediction.stateDone + ", " +
					fireStatePrediction.allIgniteDone + "\n";
		}
	}


	//////////////////////////////////////////////////////////////////////
	public void removeAllStatesAtMapPosAfterQueuePosFromEventQueue( int queuePos, Point mapPos )
	{
		Point eventPos;

		// Every entry from queuePos on with matching x and y is removed, whatever its state.
		for( int i = queuePos ; i < size() ; i++ )
		{
			eventPos = ((FireStatePrediction)elementAt(i)).pos;

			if( eventPos.x == mapPos.x && eventPos.y == mapPos.y )
			{
				remove(i);
				// Stepping back after a removal makes the loop look again at the element that
				// shifted into slot i.
				i--;
			}
		}
	}

	//////////////////////////////////////////////////////////////////////
	public void removeSameStateAtMapPosFromEventQueue( int state, Point mapPos )
	{
		Point eventPos;
		int eventState;

		for( int i = 0 ; i < size() ; i++ )
		{
			eventPos = ((FireStatePrediction)elementAt(i)).pos;
			eventState = ((FireStatePrediction)elementAt(i)).currentState;

			if( eventPos.x == mapPos.x && eventPos.y == mapPos.y && eventState == state )
			{
				remove(i);
				i--;
			}
		}
	}

	//////////////////////////////////////////////////////////////////////
	public boolean existEventAtPosWithStateBeforeIndex(	int index, Point mapPos, int state )
	{
		FireStatePrediction fireStatePrediction;
		Point eventPos;

		// Scans from index-1 down to 0, so only entries before index count.
		for( int i = index-1 ; i > -1 ; i-- )
		{
			fireStatePrediction = (FireStatePrediction)elementAt(i);
			eventPos = fireStatePrediction.pos;

			if( eventPos.x == mapPos.x && eventPos.y == mapPos.y )
			{
				if( fireStatePrediction.currentState == state )
				{
					return true;
				}
			}
		}

		return false;
	}

	///////////////////////////////////////////////////////////////////////////////
	public FireStatePrediction getNext()
	{
		FireStatePrediction obj = null;

		// Returns null on an empty queue; otherwise the earliest entry is removed and returned.
		if (elementCount > 0)
		{
			obj = (FireStatePrediction)firstElement();
			removeElementAt(0);
		}
		return obj;
	}


	///////////////////////////////////////////////////////////////////////////////
	public int getVectorIndexForTimeOLD( long time )
	{
		for( int i = 0 ; i < elementCount ; i++ )
		{
			if( ((FireStatePrediction)elementAt(i)).time > time )
			{
				return i-1;
			}
		}

		return elementCount-1;
	}


	///////////////////////////////////////////////////////////////////////////////
	public int getVectorIndexForFirstTime( long time )
	{
		int middle = 0,lowestPossibleLoc = 0,highestPossibleLoc = 0;
		if (size() == 0) return 0;
		lowestPossibleLoc = 0;
		highestPossibleLoc = size()-1;
		while (lowestPossibleLoc < highestPossibleLoc)
		{
			middle = (lowestPossibleLoc+highestPossibleLoc)/2;
			if( time == ((FireStatePrediction)elementAt(middle)).time )
			{
				lowestPossibleLoc = middle;
				highestPossibleLoc = middle;
			}
			else
			if( time < ((FireStatePrediction)elementAt(middle)).time )
			{
				highestPossibleLoc = middle -1;
			}
			else
			{
				lowestPossibleLoc = middle + 1;
			}
		}

		// Pulls the start below size()-1, so the scan's first read at lowestPossibleLoc+1 stays in
		// range; with one element it starts from 0.
		while( lowestPossibleLoc >= size()-1 )
		{
			lowestPossibleLoc -= 1;
		}
		for( int i = lowestPossibleLoc+1 ; i > -1 ; i-- )
		{
			if( ((FireStatePrediction)elementAt(i)).time < time )
			{
				return i+1;
			}
		}

		return 0;
	}



	///////////////////////////////////////////////////////////////////////////////
	public int getVectorIndexForLastTime( long time, int firstIndex )
	{
		if (size() == 0) 
		{
			return 0;
		}

		for( int i = firstIndex ; i < size() ; i++ )
		{
			if( ((FireStatePrediction)elementAt(i)).time > time )
			{
				return i-1;
			}
		}

		return size()-1;
	}

	public void setCurrentFireState( int fireState, int x, int y, FireStatePrediction fireStatePrediction )
	{
		// x and y must lie within 0 to width+2 and 0 to height+2 after setMapSize; before
		// setMapSize both matrices are null.
		fireCurrentStateMatrix[x][y] = fireState;
		currentFireStatePredictionMatrix[x][y] = fireStatePrediction;
	}
}
