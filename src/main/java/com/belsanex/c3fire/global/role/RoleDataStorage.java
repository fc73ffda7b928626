package com.belsanex.c3fire.global.role;

import com.belsanex.c3fire.global.clientData.ClientData;
import com.belsanex.c3fire.global.sessionData.SessionConfigTool;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.net.message.Message;

import java.awt.Dimension;
import java.awt.Point;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
* This class is part of the c3fire program.
* <br>In general, this class contains all roles.
* <br>
 */
public class RoleDataStorage implements Serializable {

	/**
	 * Transient, so it is null after deserialization until doInitRedo() or initLoggers() is
	 * called.
	 */
	private transient Logger errorLog ;

	private transient Logger infoLog ;

	public void initLoggers(){
		// Loggers
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}

	/** An unitDataStorage. */
	private transient UnitDataStorage unitDataStorage = null ;

	/**
	 * Method setUnitDataStorage.
	 * @param unitDataStorage
	 */
	public void setUnitDataStorage( UnitDataStorage unitDataStorage ){
		// Transient and not serialized. takeRole() and
		// forAllRolesSetTheUnitsThatSendInfoToTheRole() need it set first.
		this.unitDataStorage = unitDataStorage;
	}

	/** This is a vector containing all roles. */
	private Vector roleVector = null;

	/** This is an array containing all roles. */
	private transient RoleData roleDataArray[] = null;

	/** This is an array containing all roles that see all the fire. */
	private transient RoleData allRoleDataThatSeeAllFireArray[] = null;


	/**
	 * RoleDataStorage.
	 */
	public RoleDataStorage(){
		// The loggers are set before anything can log.
		initLoggers();
		this.roleVector = new Vector();
	}
	
	/**
	 * Initiates the logger for the object.
	 * This method should be called from a non-transient object to make sure, that all transient objects are properly initiated
	 */
	public void doInitRedo(){
		initLoggers();
	}

	/**
	 * Finalize.
	 */
	protected void finalize() {
		disposeAllGivenObjects();
		disposeAllCreatedObjects();
	}

	/**
	 * Dispose.
	 */
	public void dispose(){
		disposeAllGivenObjects();
		disposeAllCreatedObjects();
	}

	/**
	*  This method not only calls dispose() to close this storage but first calls all objects in the storage, so that they can call their dispose() method.
	*	This method should be used when you closet the main application.
	*/
	public void disposeAllMembers(){
		// Each role is disposed while still in the vector; dispose() then clears the storage
		// itself.
		disposeAllMembersInThisStorage();
		dispose();
	}

	/**
	*  This method not only calls dispose() to close this storage but first calls all objects in the storage, so that they can call their disposeAll() method.
	*      This method should be used when you closet the main application.
	*/
	public void disposeAllMembersObjects(){
		disposeAllMembersObjectsInThisStorage();
		dispose();
	}

	/** This method disposes all given objects.  */
	private void disposeAllGivenObjects(){
		// Only the reference is dropped; the given storage is not disposed here.
		this.unitDataStorage = null ;
	}

	/** This method disposes all created objects.  */
	private void disposeAllCreatedObjects(){
		try{
			if ( roleVector != null ){
				while ( roleVector.size() > 0 ){
					RoleData rc = (RoleData) roleVector.firstElement();
					if ( rc != null )
						roleVector.removeElementAt(0);
					else
						errorLog.warning("Error");
				}
				roleVector = null ;
			}
		}catch(Exception e ){
			errorLog.warning("Error");
		}
		// Both arrays are cleared along with the vector, so array-based lookups fail after
		// dispose.
		allRoleDataThatSeeAllFireArray = null ;
		roleDataArray = null ;
		errorLog = null ;
		infoLog = null ;
	}

	/**
	 *  This method calls dispose() for all objects in this storage. 
	 *	This method should be used when you closet the main application.
	*/
	private void disposeAllMembersInThisStorage(){
		try{
			if ( roleVector != null ){
				while ( roleVector.size() > 0 ){
					RoleData rc = (RoleData) roleVector.firstElement();
					if ( rc != null )
						rc.dispose();
					else
						errorLog.warning("Error");
					// The element is removed whether or not it was null, so the loop always
					// terminates.
					roleVector.removeElementAt(0);
				}
			}
		}catch(Exception e ){
			errorLog.warning("Error");
		}
	}

	/**
	 *  This method calls disposeAll() for all objects in this storage.
	 *	This method should be used when you closet the main application.
	*/
	private void disposeAllMembersObjectsInThisStorage(){
		try{
			if ( roleVector != null ){
				while ( roleVector.size() > 0 ){
					RoleData rc = (RoleData) roleVector.firstElement();
					if ( rc != null )
						rc.disposeAll();
					else
						errorLog.warning("Error");
					roleVector.removeElementAt(0);
				}
			}
		}catch(Exception e ){
			errorLog.warning("Error");
		}
	}

	/**
	 * Method createRoleDataArray.
	 */
	public void createRoleDataArray(){
		// A snapshot of roleVector at call time. Roles added later are absent from every
		// array-based method until this runs again.
		roleDataArray = new RoleData[roleVector.size()];
		for(int i=0;i<roleVector.size();i++){
			roleDataArray[i] = (RoleData)roleVector.elementAt(i);
			// Every role in the snapshot gets doInitUpdate() during array creation.
			roleDataArray[i].doInitUpdate();
		}
	}

	/**
	 * Method getRoleDataArray.
	 * @return RoleData[]
	 */
	public RoleData[] getRoleDataArray(){
		return roleDataArray;
	}

	/**
	 * Method getAllRoleIDNames.
	 * @return String[]
	 */
	public String[] getAllRoleIDNames(){
		// Requires createRoleDataArray() to have run; otherwise roleDataArray is null.
		String[] roleIDNames = new String[roleDataArray.length];
		for(int i=0;i<roleDataArray.length;i++){
			roleIDNames[i] = roleDataArray[i].idName;
		}
		return roleIDNames;
	}

	/**
	 * Method initRoleDataConfigXMLElements.
	 * @param sessionConfigTool
	 */
	public void initRoleDataConfigXMLElements( SessionConfigTool sessionConfigTool ){
		for(int i=0;i<roleDataArray.length;i++){
			// Rebuilds each role's config elements from their stored string forms.
			roleDataArray[i].setRoleConfigElement( sessionConfigTool.getRoleElement( roleDataArray[i].roleConfigElementSt ) );
			roleDataArray[i].setUserInterfaceLayoutConfigElement( sessionConfigTool.getRoleElement( roleDataArray[i].userInterfaceLayoutConfigElementSt ) );
		}
	}

	/**
	 * Method createNewRole.
	 * @param IDName
	 * @return RoleData
	 */
	public RoleData createNewRole( String IDName ){
		RoleData roleData = new RoleData( IDName );
		roleVector.addElement( roleData );
		return roleData ;
	}
	
	/**
	 * Method createNewRole.
	 */
	public void createNewRole(RoleData newRoleData){
		roleVector.addElement(newRoleData);
	}

	/**
	 * Method getIDNrforRoleWithIDName.
	 * @param roleIDName
	 * @return int
	 */
	public int getIDNrforRoleWithIDName( String roleIDName ){
		// get idNr for role with name
		for(int i=0;i<roleDataArray.length;i++){
			if ( roleDataArray[i].idName.equalsIgnoreCase( roleIDName ) ){
				// Returns the array index, not the role's own idNr field. -1 means no name
				// matched, ignoring case.
				return i ;
			}
		}
		return -1 ;
	}

	/**
	 * Method getRoleWithIDNr.
	 * @param roleIDNr
	 * @return RoleData
	 */
	public RoleData getRoleWithIDNr( int roleIDNr ){
		// Looks up by array position. An out-of-range number throws
		// ArrayIndexOutOfBoundsException.
		return roleDataArray[roleIDNr];
	}

	/**
	 * Method getRoleWithIDName.
	 * @param roleIDName
	 * @return RoleData
	 */
	public RoleData getRoleWithIDName( String roleIDName ){
		for(int i=0;i<roleDataArray.length;i++){
			if ( roleDataArray[i].idName.equalsIgnoreCase( roleIDName ) ){
				return roleDataArray[i];
			}
		}
		return null ;
	}

	/**
	 * Method parseVectorContainingRoleDataHashtables.
	 * @param roleVectorHT
	 * @param cfc
	 * @param moduleData
	 * @param xmlDoc
	 * @param sessionConfigTool
	 */
	public void parseVectorContainingRoleDataHashtables( Vector roleVectorHT, ConfigCheckInterface cfc, ModuleData moduleData, Document xmlDoc, SessionConfigTool sessionConfigTool ){
		Element rolesList = sessionConfigTool.getRolesElement( xmlDoc );
		rolesList.getElementsByTagName("Role");
		RoleData roleData = null ;
		for ( int i = 0 ;i < roleVectorHT.size() ;i++ ){
			roleData = new RoleData() ;
			// The list position i is passed as the role's number, so roles are numbered in input
			// order.
			roleData.setRoleData( (Hashtable) roleVectorHT.elementAt(i), i, cfc, moduleData ) ;
			roleData.setRoleConfigElement( sessionConfigTool.getRoleElement( xmlDoc, roleData.idName ) );
			roleData.roleConfigElementSt = sessionConfigTool.getRoleElementSt( roleData.getRoleConfigElement() );
			roleData.setUserInterfaceLayoutConfigElement( sessionConfigTool.getRoleUILayoutElement( xmlDoc, roleData.getUserInterfaceLayoutName() ) );
			roleData.userInterfaceLayoutConfigElementSt = sessionConfigTool.getRoleUILayoutElementSt( roleData.getUserInterfaceLayoutConfigElement() );
			// unit info display outline
			if(roleData.useUnitInfoDisplayOutline.length()>0){
				roleData.setUnitInfoDisplayOutlineConfigElement( sessionConfigTool.getRoleUnitInfoDisplayOutlineElement( xmlDoc, roleData.useUnitInfoDisplayOutline ) );
				roleData.unitInfoDisplayOutlineConfigElementSt = sessionConfigTool.getRoleUnitInfoDisplayOutlineElementSt( roleData.getUnitInfoDisplayOutlineConfigElement() );
			}
			roleVector.addElement( roleData ) ;
			
			// this section of code need to follow the above steps and cannot be move out of order
			roleData.isDesplayingChatPanel = sessionConfigTool.getUILayoutValueBoolean(roleData.idName, roleData.getUserInterfaceLayoutName(), roleData.getUserInterfaceLayoutConfigElement(), "Chat", "Visible", true);
			
			// makeRoleReady() comes last, after all config elements and flags for this role are
			// set.
			roleData.makeRoleReady();
		}

		// The arrays are built once, after all roles are added, so they include every parsed role.
		createRoleDataArray();
		this.createAllRoleDataThatSeeAllFireArray();
	}

	/**
	 * Method checkAllRolesProperties.
	 * @param cfc
	 * @param moduleData
	 * @param unitIDNames
	 * @param mailGroupIDNames
	 * @param mapSize
	 * @param userInterfaceLayoutNames
	 * @param unitInfoDisplayOutlineNames
	 * @return boolean
	 */
	public boolean checkAllRolesProperties( ConfigCheckInterface cfc, ModuleData moduleData, String[] unitIDNames, String[] mailGroupIDNames, Dimension mapSize, String[] userInterfaceLayoutNames, String[] unitInfoDisplayOutlineNames  ){
		boolean ok = true ;

		if ( unitIDNames.length < 1 ){
			cfc.setFootText( "No units defined!\r\nDetected by com.belsanex.c3fire.global.role.RoleDataStorage.checkAllProperties.\r\n\r\n", ConfigCheckInterface.MESSAGE_TYPE_ERROR );
			ok = false ;
		}
		// Stays true only if every check passes. All errors are collected rather than stopping at
		// the first.
		if ( roleDataArray.length < 1 ){
			cfc.setFootText( "No rules defined!\r\nDetected by com.belsanex.c3fire.global.role.RoleDataStorage.checkAllProperties.\r\n\r\n", ConfigCheckInterface.MESSAGE_TYPE_ERROR );
			ok = false ;
		}

		if ( userInterfaceLayoutNames.length < 1 ){
			cfc.setFootText( "No userInterfaceLayouts defined!\r\nDetected by com.belsanex.c3fire.global.role.RoleDataStorage.checkAllProperties.\r\n\r\n", ConfigCheckInterface.MESSAGE_TYPE_ERROR );
			ok = false ;
		}
		if ( unitInfoDisplayOutlineNames.length < 1 ){
			cfc.setFootText( "No unitInfoDisplayOutlines defined!\r\nDetected by com.belsanex.c3fire.global.role.RoleDataStorage.checkAllProperties.\r\n\r\n", ConfigCheckInterface.MESSAGE_TYPE_ERROR );
			ok = false ;
		}else{
			// Individual roles are checked only when at least one outline name exists.
			for ( int i = 0 ;i < roleDataArray.length ;i++ ){
				// getAllRoleIDNames() builds a fresh array on every iteration.
				if ( ! roleDataArray[i].checkAllProperties( cfc, moduleData, getAllRoleIDNames(), unitIDNames, mailGroupIDNames, mapSize, userInterfaceLayoutNames, unitInfoDisplayOutlineNames ) ){
					ok = false ;
				}
			}
		}
		return ok;
	}

	/**
	 * Method getSize.
	 * @return int
	 */
	public int getSize(){
		return roleVector.size();
	}

	/**
	 * Method isAllOperational.
	 * @return boolean
	 */
	public boolean isAllOperational(){
		// Reads the vector, not the array. An empty storage returns true.
		for ( int i = 0 ;i < roleVector.size() ;i++ ){
			RoleData owner = (RoleData) roleVector.elementAt( i ) ;
			if ( owner.getIsOperational() == false )
				return false ;
		}
		return true;
	}
	
	/**
	 * Method setAllOperational.
	 * @param isOperational
	 */
	public void setAllOperational(boolean isOperational){
		for ( int i = 0 ;i < roleVector.size() ;i++ ){
			RoleData owner = (RoleData) roleVector.elementAt( i ) ;
			owner.setIsOperational(isOperational);
		}
	}

	/**
	 * Method takeRole.
	 * Checks if the role is in use. If not, this client takes over the role and "true" is returned.
	 * @param roleIDNr
	 * @param clientData
	 * @return boolean
	 */
	public synchronized boolean takeRole( Integer roleIDNr, ClientData clientData ){
		// The method is synchronized, so two clients cannot both find the same role free and take
		// it. A null roleIDNr throws NullPointerException on unboxing.
		RoleData roleData = getRoleWithIDNr( roleIDNr );
		if ( roleData.getIsOperational() == false ){
			// client can take role (it is free)
			roleData.setClientData( clientData );
			clientData.setRoleData( roleData );
			roleData.setIsOperational( true );
			// Each client that takes a role gets its own copy of the unit storage.
			roleData.setUnitDataStorage(unitDataStorage.copyUnitDataStorage());
			return true ;
		}
		// client cannot take role (it is occupied)
		
		return false ;
	}

	/**
	 * Method releaseRole.
	 * Removes the clientData from the given roleData and marks the role as not operational.
	 * @param roleData
	 * @param clientData
	 */
	public synchronized void releaseRole( RoleData roleData, com.belsanex.c3tool.clientData.ClientData clientData ){
		roleData.setClientData( null );
		clientData = null ;
		
		// set role free
		roleData.setIsOperational( false );
	}

	/**
	 * getNrOfOperationalRoles.
	 * @return int
	 */
	public int getNrOfOperationalRoles(){
		int count = 0 ;
		for ( int i = 0 ;i < roleVector.size() ;i++ ){
			RoleData roleData = (RoleData) roleVector.elementAt( i ) ;
			if ( roleData.getIsOperational() == true ){
				count++ ;
			}
		}
		return count ;
	}

	/**
	 * setIsOperational.
	 * Set "isOperational" state to given boolean for client with roleIDNr successful and catch Exception if error occures.
	 * @param roleIDNr
	 * @param isOperational
	 */
	public void setIsOperational( Integer roleIDNr, Boolean isOperational ){
		try {
			// Errors, including an invalid role number, are logged rather than thrown.
			getRoleWithIDNr( roleIDNr ).setIsOperational( isOperational );
		} catch ( Exception e ) {
			errorLog.warning( "Error:"+e.toString() );
		}
	}

	/**
	 * setIsPlayerReady.
	 * Set "isPlayerReady" state to given boolean for client with roleIDNr successful and catch Exception if error occures.
	 * If all players are getIsPlayerReady() the method isAllPlayerReady() is called and returns true.
	 * Otherwise false is returned.
	 * 
	 * @param roleIDNr
	 * @param playerReady
	 * @return true if all players are Ready
	 */
	public boolean setIsPlayerReady( Integer roleIDNr, Boolean playerReady ) {
		boolean allPlayerReady = false;
		try {
			getRoleWithIDNr( roleIDNr ).setIsPlayerReady( playerReady );
			// Returns false both when any player is not ready and when an exception occurs.
			allPlayerReady = isAllPlayerReady();
		} catch ( Exception e ) {
			errorLog.warning( "Error:"+e.toString() );
		}
		
		return allPlayerReady;
	}

	/**
	 * isAllPlayerReady.
	 * @return boolean
	 */
	public boolean isAllPlayerReady(){
		// An empty storage counts as all ready.
		for ( int i = 0 ;i < roleVector.size() ;i++ ){
			RoleData owner = (RoleData) roleVector.elementAt( i ) ;
			if ( owner.getIsPlayerReady() == false )
				return false ;
		}
		return true;
	}

	/**
	 * sendMessageToAllRoles.
	 * @param message
	 */
	public void sendMessageToAllRoles( Message message ){
		try{
			for ( int i = 0 ;i < roleDataArray.length ;i++ ){
				try{
					if(roleDataArray[i] != null && roleDataArray[i].clientData != null){
						// Each receiver gets its own shallow clone of the hashtable, so
						// per-receiver changes do not leak to others. The per-role try lets one
						// failed send leave the rest unaffected.
						roleDataArray[i].clientData.getConnection().putMessageInSendQueueHT( new Message( message.senderIDNr, roleDataArray[i].clientData.getIDNr(), message.receiverModuleIDNr, message.messageTypeIDNr, (Hashtable) message.ht.clone() ) ) ;
					}
				}catch(Exception e){
					errorLog.warning("Error inside loop: " + e.toString());
				}
			}
		}catch(Exception e){
			errorLog.warning("Error Critical : " + e.toString());
		}
	}

	/**
	 * setAllRolesTimeSyncFalse.
	 */
	public void setAllRolesTimeSyncFalse(){
		RoleData[] role = getRoleDataArray();
		for(int i=0;i<role.length;i++){
			role[i].timeSync = false;
		}
	}

	/**
	 * isAllRolesTimeSync.
	 * @return boolean
	 */
	public boolean isAllRolesTimeSync(){
		RoleData[] role = getRoleDataArray();
		for(int i=0;i<role.length;i++){
			// Only operational roles must be synced; free roles are ignored.
			if(role[i].getIsOperational()==true && role[i].timeSync==false){
				return false; 
			}
		}
		return true;
	}

	/**
	 * createAllRoleDataThatSeeAllFireArray.
	 */
	public void createAllRoleDataThatSeeAllFireArray(){
		// Two passes, count then fill, so the array has exactly one slot per role that sees all
		// fire.
		int nr = 0 ;
		for ( int i = 0 ;i < roleVector.size() ;i++ ){
			RoleData roleData = (RoleData) roleVector.elementAt( i ) ;
			if(roleData.seeAllFire)
				nr++;
		}
		this.allRoleDataThatSeeAllFireArray = new RoleData[nr];
		nr = 0 ;
		for ( int i = 0 ;i < roleVector.size() ;i++ ){
			RoleData roleData = (RoleData) roleVector.elementAt( i ) ;
			if(roleData.seeAllFire){
				this.allRoleDataThatSeeAllFireArray[nr] = roleData;
				nr++;
			}
		}
	}

	/**
	 * getAllRoleDataThatSeeAllFireArray
	 * @return RoleData[]
	 */
	public RoleData[] getAllRoleDataThatSeeAllFireArray(){
		return this.allRoleDataThatSeeAllFireArray;
	}
	
	/**
	 * Method getAllRoleIDNamesThatControlThisUnitInVector.
	 * @param unitData
	 * @return Vector
	 */
	public Vector getAllRoleIDNamesThatControlThisUnitInVector( UnitData unitData ){
		Vector roleIDNamesVector = new Vector();
		for ( int r = 0 ;r < roleDataArray.length ;r++ ){
			for ( int u = 0 ;u < roleDataArray[r].controlUnits.length ;u++ ){
				if ( unitData.getIDName().equalsIgnoreCase( roleDataArray[r].controlUnits[u] ) ){
					roleIDNamesVector.add( roleDataArray[r].idName ) ;
					// Setting u to the length exits the inner loop, so each role is added at most
					// once.
					u = roleDataArray[r].controlUnits.length ;	// break inner loop
				}
			}	
		}
		return roleIDNamesVector;
	}
	
	/**
	 * Method getAllRoleIDNamesThatControlThisUnitInArray.
	 * @param unitData
	 * @return String[]
	 */
	public String[] getAllRoleIDNamesThatControlThisUnitInArray( UnitData unitData ){
		Vector roleIDNamesVector = getAllRoleIDNamesThatControlThisUnitInVector( unitData );
		String[] roleIDNames = new String[roleIDNamesVector.size()] ;
		for ( int i = 0 ;i < roleIDNamesVector.size() ;i++ ){
			roleIDNames[i] = (String) roleIDNamesVector.elementAt(i) ;	
		}
		return roleIDNames;
	}

	/**
	 * sends message to all roles that see all fire
	 * @param message
	 */
	public void sendMessageToAllRolesThatSeeAllFire(Message message, int fireStatus, Point pos){
		try{
			for ( int i = 0 ;i < allRoleDataThatSeeAllFireArray.length ;i++ ){
				try{
					if(allRoleDataThatSeeAllFireArray[i] != null){
						// The role's fire map is updated before sending, even if the send later
						// fails. pos must lie within the matrix bounds.
						this.allRoleDataThatSeeAllFireArray[i].fireMapMatrix[pos.x][pos.y] = fireStatus;
						Message m = new Message( message.senderIDNr, this.allRoleDataThatSeeAllFireArray[i].clientData.getIDNr(), message.receiverModuleIDNr, message.messageTypeIDNr, (Hashtable) message.ht.clone() );
						// Each copy carries the receiving role's idNr under the key "RoleIDNr".
						m.ht.put(new String("RoleIDNr"), new Integer(this.allRoleDataThatSeeAllFireArray[i].idNr));
						this.allRoleDataThatSeeAllFireArray[i].clientData.getConnection().putMessageInSendQueueHT(m);
					}
				}catch(Exception e){
					errorLog.warning("Error : " + e.toString());
				}
			}
		}catch(Exception e){
			errorLog.warning("Error : " + e.toString());
		}
	}

	/**
	 * Method setUserInterfaceLayouts.
	 * @param userInterfaceLayoutStorageHT
	 */
	public void setUserInterfaceLayouts(Hashtable userInterfaceLayoutStorageHT){
		try{
			RoleData[] role = getRoleDataArray();
			for(int i=0;i<role.length;i++){
				try{
					// Failures for a single role, such as a missing layout, are ignored so the
					// remaining roles still get their layout.
					role[i].parseUserInterfaceLayoutHT((Hashtable)userInterfaceLayoutStorageHT.get(role[i].getUserInterfaceLayoutName()));
				}catch(Exception e2){
				}
			}
		}catch(Exception e){
		}
	}

	/**
	 * forAllRolesSetTheUnitsThatSendInfoToTheRole.
	 */
	public void forAllRolesSetTheUnitsThatSendInfoToTheRole(){
		try{
			RoleData[] role = getRoleDataArray();
			// Throws and logs if setUnitDataStorage() has not been called.
			UnitData[] unit = this.unitDataStorage.getAllUnitsInTheSession();
			for(int i=0;i<role.length;i++){
				role[i].setUnitsThatSendInfoToThisRole(unit);
			}
		}catch(Exception e){
			errorLog.warning("Error");
		}
	}

	/**
	 * setConnectionExitingForAll.
	 * @param connectionExiting
	 */
	public void setConnectionExitingForAll(boolean connectionExiting){
		try{
			if ( roleDataArray != null ){
				for(int i=0; i<roleDataArray.length; i++){
					// Roles without a client are skipped.
					if ( roleDataArray[i].clientData != null )
						roleDataArray[i].clientData.getConnection().setConnectionExiting(connectionExiting);
				}
			}
		}catch(Exception e){
			errorLog.warning("Error");
		}
	}
}
