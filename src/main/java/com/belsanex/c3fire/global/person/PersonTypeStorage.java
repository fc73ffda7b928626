package com.belsanex.c3fire.global.person;

import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.tools.FileTools;

import java.io.Serializable;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

/**
* This class is part of the c3fire program.
* <br>In general, this class contains all person types.
* <br>
 */
public class PersonTypeStorage implements Serializable {

	/**
	 * Transient, so after deserialization these stay null until initLoggers() runs again.
	 */
	private transient Logger errorLog ;

	private transient Logger infoLog ;

	public void initLoggers(){
		// Loggers
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
		// Also resets the loggers of every stored PersonType, so personTypeVector must already be
		// non-null here.
		for(int i=0;i<personTypeVector.size();i++){
			((PersonType)personTypeVector.elementAt(i)).initLoggers();
		}
	}

	// vector containing PersonType
	public Vector personTypeVector = null ;

	public PersonTypeStorage(){
		// The vector is created before initLoggers() because initLoggers() iterates over it.
		personTypeVector = new Vector() ;
		initLoggers();
	}

	/**
	* Method finalize.
	*/
	protected void finalize() {
		closeAllGivenPersons();
		closeAllCreatedPersons();
	}

	/** Method close.<br>
	 * This method releases the things created in this class. */
	public void close(){
		closeAllGivenPersons();
		closeAllCreatedPersons();
	}

	/**
	 *  This method not only calles close() to close this storage but first calles all objects in the storage, so that they can calle their close() method.
	 *	This method should be used when you close the main application. 
	*/
	public void closeAllMembers(){
		// Members are closed first, while the vector still holds them; close() then sets the
		// vector to null.
		closeAllMembersInThisStorage();
		close();
	}

	/** Method closeAllGivenPersons. */
	private void closeAllGivenPersons(){
	}

	/** Method closeAllCreatedPersons. */
	private void closeAllCreatedPersons(){
		try{
			if ( personTypeVector != null ){
				while ( personTypeVector.size() > 0 ){
					PersonType pc = (PersonType) personTypeVector.firstElement();
					if ( pc != null )
						personTypeVector.removeElementAt(0);
					else
						errorLog.warning("Error");
				}
				// After this, size(), insertNewPersonType() and the other vector users throw
				// NullPointerException.
				personTypeVector = null ;
			}
		}catch(Exception e ){
			errorLog.warning("Error");
		}
		allPersonTypesInTheSession = null ;
		// The loggers are cleared only after their last use in this method.
		errorLog = null ;
		infoLog = null ;
	}

	/**
	 *  This method calles close() for all objects in this storage.
	 *	This method should be used when you closet the main application.
	 */
	private void closeAllMembersInThisStorage(){
		try{
			if ( personTypeVector != null ){
				while ( personTypeVector.size() > 0 ){
					PersonType pc = (PersonType) personTypeVector.firstElement();
					if ( pc != null )
						pc.close();
					else
						errorLog.warning("Error");
					// The element is removed even when it is null, so the loop always shrinks the
					// vector and ends with it empty.
					personTypeVector.removeElementAt(0);
				}
			}
		}catch(Exception e ){
			errorLog.warning("Error");
		}
	}


	//----------------------------------------------
	private transient PersonType allPersonTypesInTheSession[] = new PersonType[0] ;
	/**
	 * Null until setAllPersonTypesInTheSession() has run.
	 */
	private transient String personTypeNameArray[] ;

	/**
	 *  This method saves all personTypes in one array.
	 *
	*/
	public void setAllPersonTypesInTheSession(){
		// This is a snapshot of the vector taken at call time. Types inserted later stay invisible
		// to the lookups until this is called again; an empty vector gives zero-length arrays.
		allPersonTypesInTheSession = new PersonType[personTypeVector.size()];
		personTypeNameArray = new String[personTypeVector.size()];
		for(int i=0;i<personTypeVector.size();i++){
			allPersonTypesInTheSession[i] = (PersonType)personTypeVector.elementAt(i);
			personTypeNameArray[i] = allPersonTypesInTheSession[i].idName;
		}
	}

	/**
	 * Method getAllPersonTypeInTheSession.
	 * @return PersonType[]
	 */
	public PersonType[] getAllPersonTypeInTheSession(){
		// Returns the internal array itself, so changes made by the caller affect this storage.
		return allPersonTypesInTheSession;
	}

	/**
	 * Method getPersonTypeNameArray.
	 * @return String[]
	 */
	public String[] getPersonTypeNameArray(){
		return personTypeNameArray ;
	}

	/**
	 * Method insertNewPersonType.
	 * @param IDNr
	 * @param IDName
	 * @param moveModeIDNr
	 * @return PersonType
	 */
	public PersonType insertNewPersonType( int IDNr, String IDName, int moveModeIDNr ){
		PersonType personType = new PersonType( IDNr, IDName, moveModeIDNr );
		personTypeVector.addElement( personType ) ;
		return personType ;
	}

	/**
	 * getIDNr, searches the session array for the person type with the given name.
	 * @param IDName
	 * @return int
	 */
	public int getIDNr( String IDName ){
		// get idNr for person with name

		for ( int i = 0 ;i < allPersonTypesInTheSession.length ;i++ ){
			// Names are compared ignoring case. -1 means no match was found.
			if ( allPersonTypesInTheSession[i].idName.equalsIgnoreCase( IDName ) )
				return allPersonTypesInTheSession[i].idNr ;
		}
		return -1 ;
	}

	/**
	 * Method getPersonTypeWithName.
	 * @param IDName
	 * @return PersonType
	 */
	public PersonType getPersonTypeWithName( String IDName ){

		for ( int i = 0 ;i < allPersonTypesInTheSession.length ;i++ ){
			// With names that differ only in case, the first one in the array wins. Returns null
			// if none matches.
			if ( allPersonTypesInTheSession[i].idName.equalsIgnoreCase( IDName ) )
				return allPersonTypesInTheSession[i] ;
		}
		return null ;
	}

	/**
	 * Method getPersonTypeWithIDNr.
	 * @param IDNr
	 * @return PersonType
	 */
	public PersonType getPersonTypeWithIDNr( int IDNr ){
		// Looks up by array position, which equals idNr only because the parse method assigns idNr
		// = index. An out-of-range value throws ArrayIndexOutOfBoundsException.
		return allPersonTypesInTheSession[IDNr] ;
	}


	/** Methode loadImages.
	 * Iterates over the PersonType objects; no images are loaded.
	 * @param codeBase The code base of the current application.
	 * @param iconsize The size of the icon.
	 */
	public void loadImages( URL codeBase, int iconsize ){
		for(int i=0;i<personTypeVector.size();i++){
			PersonType personType = (PersonType)personTypeVector.elementAt(i) ;
		}

	}
	
	/**
	 * Iterates over the PersonType objects; no icon files are loaded.
	 * @param serverDate the directory of the icon files
	 * @param iconsize The size of the icon.
	 */
	public void loadImageFilse( String serverDate, int iconsize ){
		FileTools fileTool = new FileTools() ;
		serverDate = fileTool.appendPathAndName( serverDate, "", '/' ) ;
		PersonType personType = null ;
		for(int i=0;i<personTypeVector.size();i++){
			personType = (PersonType)personTypeVector.elementAt(i) ;
		}
	}


	/**
	 * This method gets the number of PersonType.
	 * @return int
	 */
	public int size(){
		return personTypeVector.size() ;
	}

	/**
	 * This method prints all PersonType.
	 */
	public void printVector(){
		if ( ! personTypeVector.isEmpty() ){
			PersonType personType = null ;
			for ( int i = 0 ;i < size() ;i++ ){
				personType = (PersonType) personTypeVector.elementAt(i) ;
				System.out.println( personType.idName ) ;
			}
		}
	}

	/**
	 * This method parse the information in the vector to PersonType objects and fill them in the vector.
	 * @param personTypeVectorHT
	 * @param moduleData
	 * @param configCheck
	 */
	public void parseVectorContainingPersonTypeHashtables( Vector personTypeVectorHT, ModuleData moduleData, ConfigCheckInterface configCheck ){
		PersonType personType = null ;
		for ( int i = 0 ;i < personTypeVectorHT.size() ;i++ ){
			personType = new PersonType() ;
			personType.setPersonType( (Hashtable) personTypeVectorHT.elementAt(i), moduleData, configCheck ) ;
			// idNr is the position in the input list. For example, the third hashtable gets idNr
			// 2. This matches the vector index only if the vector was empty before parsing.
			personType.idNr = i ;
			personTypeVector.addElement( personType ) ;
		}
	}

	/**
	 * checkAllPersonTypesProperties.
	 * @param configCheck
	 * @param moduleData
	 * @return boolean
	 */
	public boolean checkAllPersonTypesProperties( ConfigCheckInterface configCheck, ModuleData moduleData ){
		boolean ok = true ;

		// An empty session array is reported as a single error, and no type-level checks run.
		if ( allPersonTypesInTheSession.length < 1 ){
			configCheck.setFootText( "No PersonTypes defined!\r\nDetected by com.belsanex.c3fire.global.person.PersonTypeStorage.checkAllProperties.\r\n\r\n", ConfigCheckInterface.MESSAGE_TYPE_ERROR );
			ok = false ;
		}else{
			for ( int i = 0 ;i < allPersonTypesInTheSession.length ;i++ ){
				// The loop continues after a failure, so every type reports its own problems.
				if ( ! allPersonTypesInTheSession[i].checkAllProperties( configCheck, moduleData, personTypeNameArray ) )
					ok = false ;
			}
		}

		return ok ;
	}

}
