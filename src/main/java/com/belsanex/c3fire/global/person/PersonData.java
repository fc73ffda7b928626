/*
 * Holds the state of one person on the map: an ID, a type number, a grid position, the unit it is
 * in, a fire state code from PersonConstants, a destroyed flag and two per-unit flag arrays. The
 * constructor sets the ID, type and position, sets the fire state to FIRE_STATE_CLEAR and fetches
 * the loggers. The class is Serializable, but its loggers and flag arrays are transient. A
 * deserialized copy therefore needs initLoggers before the Hashtable-based parsing reports errors,
 * and the init methods before the flag arrays are read. Configuration values are read from
 * upper-cased Hashtable keys, and bad values go to the config check and the error log.
 */
package com.belsanex.c3fire.global.person;

import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;

import java.awt.Dimension;
import java.awt.Point;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.logging.Logger;

public class PersonData
                 implements PersonConstants
                           ,Serializable
{

	
	// Logger  *****************

	private transient Logger infoLog;

	/**
	 * Like infoLog, this stays null after deserialization or close until initLoggers runs again.
	 */
	private transient Logger errorLog;

	public void initLoggers()
	{
		infoLog = Logger.getLogger( "InfoLog" );
		errorLog = Logger.getLogger( "ErrorLog");	
	}

	// -------------------------------------------------------------

	
	
    // idNr
	private int idNr = -1;
	
	public int getIDNr()
	{
		return idNr;
	}

	public void setIDNr( int idNr )	
	{
		this.idNr = idNr;
	}
    
    
    // type
    public int typeIDNr = 0;

	public void setTypeIDNr( int typeIDNr )	
	{
		this.typeIDNr = typeIDNr;
	}
    
	/**
	 * Resolves the TYPE attribute first as a person type name through personTypeStorage, then as a
	 * plain number; for example, "3" with no type of that name gives typeIDNr 3.
	 */
	public void setTypeIDNr( Hashtable ht
			                ,PersonTypeStorage personTypeStorage
                            ,ConfigCheckInterface configCheck )
	{
		// On a parse failure typeIDNr keeps its previous value, which starts at 0, and an error
		// is reported below.
		boolean parseFailed = false;
		try
		{
		    String typeIDName = (String) ht.get("Type".toUpperCase());
			
			PersonType personType = personTypeStorage.getPersonTypeWithName( typeIDName);
			if( personType != null )
			{
				typeIDNr = personType.idNr;
			}
			else
			{
				// Text that is neither a known type name nor a number throws here; the exception
				// is caught below and typeIDNr is left unchanged.
				typeIDNr = (new Integer( typeIDName )).intValue(); 
			}
		}
		catch(Exception e)
		{
			parseFailed = true;
		}
		
		// A bad value is reported when the text does not parse or the result is negative.
		if( parseFailed || typeIDNr < 0 )
		{
			String st = "";
			st += "Unable to parse attribute 'Type' for element <Person> or <DisplayPerson>. \r\n";
			st += "<Persons> or <DisplayPersons> ...\r\n";
			st += "    <Person> or <DisplayPerson> ...\r\n";
			st += "        Type = \"" +  (String) ht.get("Type".toUpperCase()) + "\"\r\n";
			
			configCheck.setFootText( st, ConfigCheckInterface.MESSAGE_TYPE_ERROR );
			
		    // errorLog must already be set by initLoggers, which the constructor calls.
		    errorLog.warning( st );
		}
	}
	
    
    // pos
	private Point pos = new Point(-1,-1);

	public Point getPos()
	{
		return pos;
	}

	public void setPos( Point pos )	
	{
		this.pos = pos;
	}

	// connection to unit
	private int inUnitIDNr = -1;

	public int getInUnitIDNr()
	{
		return inUnitIDNr;
	}

	public void setInUnitIDNr( int inUnitIDNr )	
	{
		this.inUnitIDNr = inUnitIDNr;
	}
    
    
	
	// -------------------------------------------------------------
	
	private void parsePos( Hashtable ht
                          ,ConfigCheckInterface configCheck 
                          ,Dimension mapSize )
	{
		String sizeSt = "";
		
		String posX = "";
		String posY = "";
		
		try
		{
			// Accepts either a single POS attribute written "x,y" or separate POSX and POSY
			// attributes; POS is used when both are present.
			if( ht.containsKey("Pos".toUpperCase() ) )
			{
				sizeSt = (String) ht.get("Pos".toUpperCase() );
				
				// Splits at the first comma, so "12,7" gives posX "12" and posY "7". With no
				// comma, indexOf returns -1, substring throws, and pos keeps its earlier value.
				int separatorPos = sizeSt.indexOf(",");
				
				posX = sizeSt.substring(0,separatorPos);
				posY = sizeSt.substring( separatorPos+1,sizeSt.length());
			}
			else
			{
				posX = (String) ht.get("PosX".toUpperCase());
				posY = (String) ht.get("PosY".toUpperCase());
			}
			
			// If any parse step fails, this assignment is skipped and the range check below tests
			// the previous pos.
			setPos( new Point( (new Integer( posX )).intValue(), (new Integer( posY )).intValue() ) );
		}
		catch(Exception e)
		{
		}
		
		// Valid cells are 1..width and 1..height inclusive; on a 40x30 map, (40,30) passes while
		// (0,5) or (41,1) is reported.
		if( (pos.x > mapSize.width)
		||  (pos.y > mapSize.height)
		||  (pos.x < 1)
		||  (pos.y < 1) )
		{
			String st = "";
			st += "Pos out of map for some for element <Person> or <DisplayPerson>\r\n";
			st += "<Persons> or <DisplayPersons> ...\r\n";
			st += "    <Person> or <DisplayPerson> ...\r\n";
			// When the position came from POSX/POSY this lookup returns null, so the message shows
			// Pos = "null".
			st += "        Pos = \"" +  (String) ht.get("Pos".toUpperCase()) + "\"\r\n";
			
			configCheck.setFootText( st, ConfigCheckInterface.MESSAGE_TYPE_ERROR );
			
		    errorLog.warning( st );
		}
		

	}
	  
	// -------------------------------------------------------------
	
	
	private int fireState = FIRE_STATE_NOT_DEFINED;
	
	public int getFireState()
	{
		return fireState;
	}
	
	/**
	 * No range check is done, so any int is stored even though FIRE_STATE_TEXT only covers 0 to 5.
	 */
	public void setFireState( int state )
	{
		this.fireState = state; 
	}
    
	// -------------------------------------------------
	
	public boolean destroyed = false;

    /**
     * One flag per unit index; null until initSendMailAboutThisPersonFromUnit runs, and lost on
     * serialization because the field is transient.
     */
    public transient boolean[] sendMailAboutThisPersonFromUnit;

    /**
     * Same layout and lifetime as the mail flags, set up by
     * initInsertDiaryAboutThisPersonFromUnit.
     */
    public transient boolean[] insertDiaryAboutThisPersonFromUnit;

	public void setDestroyed( boolean destroyed )
	{
		this.destroyed = destroyed; 
	}
	

	
	// --------------------------------------
	
	
	
	public PersonData( int idNr
                     , int typeIDNr
                     , Point pos )
	{
		
		// Logger
		initLoggers();
		
		this.idNr = idNr;
		this.typeIDNr = typeIDNr;
		this.pos = pos;
		
		// A new person starts in FIRE_STATE_CLEAR, not in the field's initial NOT_DEFINED.
		this.fireState = FIRE_STATE_CLEAR;


	}

	
	
	// --------------------------------------------------------------------------
	
	
	@Override
	protected void finalize() 
	{
		closeAllGivenPersons();
		closeAllCreatedPersons();
	}
	
	/**
	 * Drops only the logger references, so methods that log must not run afterwards until
	 * initLoggers is called again.
	 */
	public void close()
	{
		closeAllGivenPersons();
		closeAllCreatedPersons();
	}

	private void closeAllGivenPersons()
	{
		infoLog = null; // should not be closed but set to NULL !
		errorLog = null;  // should not be closed but set to NULL !
	}

	private void closeAllCreatedPersons()
	{
	}
	
	// --------------------------------------------------------------------------
	
	public void initSendMailAboutThisPersonFromUnit( int nrOfUnits )
	{
		// Every unit index 0..nrOfUnits-1 starts false; calling this again replaces the array and
		// clears any earlier flags.
		sendMailAboutThisPersonFromUnit = new boolean[ nrOfUnits ];
		
		for( int u=0; u<nrOfUnits; u++)
		{
			sendMailAboutThisPersonFromUnit[ u ] = false;
		}
	}

	public void initInsertDiaryAboutThisPersonFromUnit( int nrOfUnits )
	{
		insertDiaryAboutThisPersonFromUnit = new boolean[ nrOfUnits ];
		
		for( int u=0; u<nrOfUnits; u++)
		{
			insertDiaryAboutThisPersonFromUnit[ u ] = false;
		}
	}

}
