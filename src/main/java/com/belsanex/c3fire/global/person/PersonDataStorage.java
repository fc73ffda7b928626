/*
 * Stores every PersonData on the map in a Vector and keeps nrOfPersonsAtPosMatrix alongside it, a
 * count of persons per grid cell indexed [x][y]. createMapPersonMatrix must run before any
 * insertNewPerson call, because each insert increments the cell for its position.
 * parseVectorContainingPersonDataHashtables builds persons from configuration Hashtables through
 * those same inserts. The scan methods walk the Vector in insertion order, while
 * getNrOfPersonsAtPos and its movable variant read only the matrix, so code that moves persons
 * must keep the counts in step through increaseNrOfPersonsAtPos. The loggers, the matrix and the
 * array snapshot are transient and must be rebuilt after deserialization.
 */
package com.belsanex.c3fire.global.person;

import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;

import java.awt.Dimension;
import java.awt.Point;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

public class PersonDataStorage
extends Vector
implements Serializable
{


	/**
	 * The constructor fetches these loggers, but a deserialized storage needs initLoggers before
	 * any parse or close path logs.
	 */
	private transient Logger errorLog;
	private transient Logger infoLog;

	public void initLoggers()
	{
		infoLog = Logger.getLogger( "InfoLog" );
		errorLog = Logger.getLogger( "ErrorLog");	
	}
	// ---------------------------------------------------
	
    public PersonSimulationData personSimulationData;
	
	/**
	 * Must be set before getNrOfPersonsAtPosThatCanBeMoved finds a person in a counted cell,
	 * because that method reads its movability flags.
	 */
	public void setPersonSimulationData( PersonSimulationData personSimulationData )
	{
		this.personSimulationData = personSimulationData;
	}
    
	// ---------------------------------------------------
	
    public transient int[][] nrOfPersonsAtPosMatrix; 

 
	public PersonDataStorage( )
	{
		// Loggers  *****************
		
		initLoggers();
		
	}

	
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
    
    
	/**
	 * Closes and removes each element, then runs close, which finds the Vector empty, sets the
	 * matrix to null and drops the loggers.
	 */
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
			while( size() > 0)
			{
				PersonData personData = (PersonData) firstElement();
				
				if( personData != null )
				{
					// Removes the element without calling its close; closeAllMembers is the path
					// that closes elements.
					removeElementAt(0);
				}
				else
				{
					this.errorLog.warning( "Error" );
				}
			}
			
		}
		catch(Exception e)
		{
			this.errorLog.warning( "Error" );
		}
		
		// After this, count queries and inserts fail until createMapPersonMatrix is called again.
		nrOfPersonsAtPosMatrix = null;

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
    
	
	
	
	
	// ---------------------------------------------------
    
	public void createMapPersonMatrix( Dimension mapSize )
	{	
		// the matrix is made a few cells larger than the map
		nrOfPersonsAtPosMatrix = new int[mapSize.width+3][mapSize.height+3];
		
		// The matrix is width+3 by height+3, so map cells 1..width and 1..height fit with spare
		// rows and columns; a 40x30 map gives a 43x33 matrix.
		for( int x=0; x<(mapSize.width+3); x++)
		{
			for( int y=0; y<(mapSize.height+3); y++)
			{
		   		nrOfPersonsAtPosMatrix[x][y] = 0;
			}
		}
		
	   
		// updating
		for( int i=0; i<this.size(); i++)
		{   
			// get the person			
			PersonData personData = (PersonData) this.elementAt(i);	  	
			// Rebuilds the counts from persons already stored so the matrix matches the Vector; a
			// position outside 0..width+2 or 0..height+2 throws ArrayIndexOutOfBoundsException.
			nrOfPersonsAtPosMatrix[personData.getPos().x][personData.getPos().y]++;
		}
		
	}
	

	/**
	 * Starts at -1 so the first auto-numbered insert gets ID 0.
	 */
	int lastUsedPersonDataIDNr = -1;
	

    /**
     * Snapshot filled by createPersonDataArray; null until then and not updated by later inserts
     * or removals.
     */
    private transient PersonData[] personDataArray;
	
	
	public void insertNewPerson( int           typeIDNr
			                   , Point         pos  )
	{
		// Incremented before use, so three inserts give IDs 0, 1 and 2 and leave the counter at 2.
		lastUsedPersonDataIDNr++; 
		
  	    PersonData person = new PersonData( lastUsedPersonDataIDNr
		 		                                 ,typeIDNr
		 		                                 ,pos          );
  	    addElement( person );
		
  	    nrOfPersonsAtPosMatrix[pos.x][pos.y]++;
	}

	/**
	 * Uses the caller's ID as given and leaves lastUsedPersonDataIDNr unchanged.
	 */
	public void insertNewPerson( int           personDataIDNr
			                   , int           typeIDNr
			                   , Point         pos  )
	{
  	    PersonData person = new PersonData( personDataIDNr
		 		                                 ,typeIDNr
		 		                                 ,pos          );
  	    addElement( person );
		
  	    nrOfPersonsAtPosMatrix[pos.x][pos.y]++;
	}

	// *********************************************************
	
	public void parseVectorContainingPersonDataHashtables( Vector vector
			                                              ,PersonTypeStorage personTypeStorage
			                                              ,ConfigCheckInterface configCheck
			                                              ,Dimension mapSize )
	{
		
		
		
	    for( int i=0; i<vector.size(); i++)
	    {

	    	Hashtable personDataConfigHT = (Hashtable) vector.elementAt( i );


			// AMOUNT is the number of persons to create for this entry, all with the same type and
			// position.
			String nrOfPersonsSt = (String) personDataConfigHT.get("Amount".toUpperCase());
			
			try
			{	    	
				if( nrOfPersonsSt != null )
				{
					int nrOfPersons = (new Integer( nrOfPersonsSt )).intValue();
			    	
					// Type and position are parsed once per entry, before the loop, and each
					// reports its own errors; a failed type parse still returns -1, and persons
					// are created with that value.
					int typeIDNr = parseTypeIDNr( personDataConfigHT, personTypeStorage, configCheck );

					Point pos = parsePos( personDataConfigHT, configCheck, mapSize );

					
					// Every person inserted here shares the same pos Point object, and the cell
					// count rises by nrOfPersons. An AMOUNT of 0 or less inserts nobody.
					for( int j=0; j<nrOfPersons; j++)
					{
						insertNewPerson( typeIDNr, pos    );
					}
				}
				else
				{
					errorLog.warning( "Unable to parse attribute 'Amount', st='" + nrOfPersonsSt + "'" );
					
					String ste = "";
					ste += "Unable to parse attribute 'Amount' for some element <Person>.\r\n";
					ste += "<Persons>...\r\n";
					ste += "    <Person ...\r\n";
					ste += "        Amount = \"\"\r\n";
			    	        			
					configCheck.setFootText( ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR );
				}
				
			}
			catch( Exception e)
			{
				// Any exception in the block ends up here, including one thrown by an insert, and
				// is reported with the Amount message.
				errorLog.warning( "Unable to parse attribute 'Amount', st='" + nrOfPersonsSt + "'" );

				String ste = "";
				ste += "Unable to parse attribute 'Amount' for some element <Person>.\r\n";
				ste += "<Persons>...\r\n";
				ste += "    <Person ...\r\n";
				ste += "        Amount = \"\"\r\n";

				configCheck.setFootText( ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR );
			}

	    }
	
	}
	
	
	
	// ********************************************************************************

	
    
	public PersonData[] getPersonDataArray()
	{
		return personDataArray;
	}

    
	private Point parsePos( Hashtable ht
                          ,ConfigCheckInterface configCheck 
                          ,Dimension mapSize )
	{
		String sizeSt = "";
		
		String posX = "";
		String posY = "";
		
		// Returned unchanged as (-1,-1) when the attribute text cannot be parsed; the range check
		// below then reports it.
		Point pos = new Point( -1, -1 );
		
		try
		{
			if( ht.containsKey("Pos".toUpperCase() ) )
			{
				sizeSt = (String) ht.get("Pos".toUpperCase() );
				
				// Splits "x,y" at the first comma, so "12,7" gives 12 and 7.
				int separatorPos = sizeSt.indexOf(",");
				
				posX = sizeSt.substring(0,separatorPos);
				posY = sizeSt.substring( separatorPos+1,sizeSt.length());
			}
			else
			{
				posX = (String) ht.get("PosX".toUpperCase());
				posY = (String) ht.get("PosY".toUpperCase());
			}
			
			pos = new Point( (new Integer( posX )).intValue(), (new Integer( posY )).intValue() ) ;
		}
		catch(Exception e)
		{
		}
		
		// The valid range is 1..width and 1..height inclusive; an out-of-range pos is still
		// returned after being reported.
		if( (pos.x > mapSize.width)
		||  (pos.y > mapSize.height)
		||  (pos.x < 1)
		||  (pos.y < 1) )
		{
			String st = "";
			st += "Pos out of map for some for element <Person> or <DisplayPerson>\r\n";
			st += "<Persons> or <DisplayPersons> ...\r\n";
			st += "    <Person> or <DisplayPerson> ...\r\n";
			st += "        Pos = \"" +  (String) ht.get("Pos".toUpperCase()) + "\"\r\n";
			
			configCheck.setFootText( st, ConfigCheckInterface.MESSAGE_TYPE_ERROR );
			
		    errorLog.warning( st );
		}
		
		return pos;

	}

	public int parseTypeIDNr( Hashtable ht
		                   ,PersonTypeStorage personTypeStorage
		                   ,ConfigCheckInterface configCheck )
	{
		
		// Stays -1 if neither lookup succeeds; a negative number in the text is reported the same
		// way.
		int typeIDNr = - 1;
		
		try
		{
		    String typeIDName = (String) ht.get("Type".toUpperCase());
			
			// A type name takes priority, and the text is read as a number only when no type has
			// that name.
			PersonType personType = personTypeStorage.getPersonTypeWithName( typeIDName );
			if( personType != null )
			{
				typeIDNr = personType.idNr;
			}
			else
			{
				typeIDNr = (new Integer( typeIDName )).intValue(); 
			}
		}
		catch(Exception e)
		{
		}
		
		if( typeIDNr < 0 )
		{
			String st = "";
			st += "Unable to parse attribute 'Type' for element <Person> or <DisplayPerson>. \r\n";
			st += "<Persons> or <DisplayPersons> ...\r\n";
			st += "    <Person> or <DisplayPerson> ...\r\n";
			st += "        Type = \"" +  (String) ht.get("Type".toUpperCase()) + "\"\r\n";
			
			configCheck.setFootText( st, ConfigCheckInterface.MESSAGE_TYPE_ERROR );
			
		    errorLog.warning( st );
		}
		
		return typeIDNr;
	}

	
	// *********************************************************

	public Vector getAllPersonsWithType( int type )
	{
		Vector vector = new Vector();
		
		for( int i=0; i<this.size(); i++)
		{
			PersonData pData  = (PersonData) elementAt( i ); 
			// Compares the public typeIDNr field and returns an empty Vector when no person has
			// the type.
			if( pData.typeIDNr == type  )
			{
				vector.add( pData );
			}
			
		}
		
		return vector;	
	}
    
    /**
     * Copies references in the current Vector order; call it again after changes to refresh the
     * snapshot.
     */
    public void createPersonDataArray()
    {
    	personDataArray = new PersonData[ this.size() ];
    	
  	    for( int i=0; i<this.size(); i++)
  	    {
  	   	    personDataArray[ i ] = (PersonData) elementAt(i);
  	    }
    	
    }
	
    /**
     * Linear scan in insertion order; returns null when no person is at pos.
     */
    public PersonData getFirstPersonDataAtPos( Point pos )
    {
    	
    	for( int i=0; i<this.size(); i++)
    	{
    		PersonData personData = (PersonData) elementAt(i);
    		
    		if(  (  personData.getPos().x == pos.x)
   	 		  && (  personData.getPos().y == pos.y)  )
    		{
    			return personData;
    		}
    	}
    	
		return null;
    }
    
    /**
     * With -1, the field's initial value, this matches persons whose unit was never set or was set
     * back to -1.
     */
    public PersonData getFirstPersonDataInUnit( int unitIDNr )
    {
    	
    	for( int i=0; i<this.size(); i++)
    	{
    		PersonData personData = (PersonData) elementAt(i);
    		
    		if( personData.getInUnitIDNr() ==  unitIDNr )
    		{
    			return personData;
    		}
    	}
    	
		return null;
    }
    
    /**
     * IDs are not checked for uniqueness here, so the earliest match in insertion order wins.
     */
    public PersonData getPersonDataWithIDNr( int idNr )
    {
    	
    	for( int i=0; i<this.size(); i++)
    	{
    		PersonData personData = (PersonData) elementAt(i);
    		
    		if( personData.getIDNr() ==  idNr )
    		{
    			return personData;
    		}
    	}
    	
		return null;
    }

    /**
     * Collects every person at pos in insertion order, or returns an empty Vector if there are
     * none.
     */
    public Vector getPersonDataAtPosVector( Point pos )
    {
    	Vector PersonDataInPosVector = new Vector();
    	
    	for( int i=0; i<this.size(); i++)
    	{
    		PersonData personData = (PersonData) elementAt(i);
    		
    		if(  (  personData.getPos().x == pos.x)
    	 		  && (  personData.getPos().y == pos.y)  )
    		{
    			PersonDataInPosVector.add(personData);
    		}
    	}
    	
		return PersonDataInPosVector;
    }
    
    /**
     * Reads only the count matrix, with no bounds check beyond Java's own array checks.
     */
    public int getNrOfPersonsAtPos( Point pos )
    {
    	
		return nrOfPersonsAtPosMatrix[pos.x][pos.y]; 
    }
    
    /**
     * i may be negative to lower the count; for example, increaseNrOfPersonsAtPos(a, -1) together
     * with increaseNrOfPersonsAtPos(b, 1) moves one count from cell a to cell b.
     */
    public void increaseNrOfPersonsAtPos( Point pos, int i )
    {
    	
		nrOfPersonsAtPosMatrix[pos.x][pos.y] = nrOfPersonsAtPosMatrix[pos.x][pos.y] + i; 
    }
    
    /**
     * Returns the cell count, or 0 when the first person at pos is in a fire state whose movable
     * flag in personSimulationData is false.
     */
    public int getNrOfPersonsAtPosThatCanBeMoved( Point pos )
    {
    	int nr = nrOfPersonsAtPosMatrix[pos.x][pos.y];
    	
    	if(nr > 0 )
    	{
    		// Control if the persons are allowed to be moved
    		PersonData personData = getFirstPersonDataAtPos( pos );
    		
    		if( personData != null )
    		{
   			
    			// The first person's state decides for the whole cell: 3 persons at a cell whose
    			// first person is in FIRE, with peopleMovableInFire false, give 0. States other
    			// than these three never block.
    			if(    
    				   ((  personSimulationData.peopleMovableInFire == false) && ( personData.getFireState() == PersonConstants.FIRE_STATE_FIRE) )
    			   || ((  personSimulationData.peopleMovableInClosedOut == false) && ( personData.getFireState() == PersonConstants.FIRE_STATE_CLOSED_OUT) )
    	 		   || ((  personSimulationData.peopleMovableInBurnedOut == false) && ( personData.getFireState() == PersonConstants.FIRE_STATE_BURNED_OUT) )
    			    
    			  )
    			   			{
    				nr = 0;
    			}
    		}
   			
    	}
		return nr; 
    }
	
	// --------------------------------------
	
	public void initSendMailAboutThisPersonFromUnitForAllPersons( int nrOfUnits )
	{
		// Gives every currently stored person a new all-false flag array of nrOfUnits entries;
		// persons inserted later need their own init call.
		for( int i=0; i< this.size(); i++)
		{
			((PersonData) elementAt( i )).initSendMailAboutThisPersonFromUnit( nrOfUnits );
		}
	}

	/**
	 * Same scheme as the mail flags, applied to the diary flag arrays.
	 */
	public void initInsertDiaryAboutThisPersonFromUnitForAllPersons( int nrOfUnits )
	{
		for( int i=0; i< this.size(); i++)
		{
			((PersonData) elementAt( i )).initInsertDiaryAboutThisPersonFromUnit( nrOfUnits );
		}
	}

	
	
}
