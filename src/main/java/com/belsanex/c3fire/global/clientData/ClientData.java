/*
 * Holds one client's role, manager and observer data together with four independent flags for
 * player, manager, observer and map-con status, on top of the shared client data it extends. The
 * flags all start false and nothing ties them together, so a client can carry several or none.
 * Teardown has two depths: dispose and finalize only drop the three references before delegating
 * to the superclass, while disposeAll first disposes each referenced object and then drops it.
 */
package com.belsanex.c3fire.global.clientData;

import com.belsanex.c3fire.global.manager.ManagerData;
import com.belsanex.c3fire.global.observer.ObserverData;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3tool.clientData.ClientDataInterface;

import java.io.Serializable;

/** ****************************************************************************************************************************************
* Object to store the client data.
*/
public class ClientData 
	extends com.belsanex.c3tool.clientData.ClientData
	implements ClientDataInterface
	, Serializable
{
	//Members -----------------------------------------------------------------------------------------------------------------------------
	//--------------------------------------------------------------------------------------------------------------------------------
	private RoleData roleData;
	/**
	 * The three data objects are held by reference only; the setters accept null, and the disposal
	 * methods below reset them to null.
	 */
	public void setRoleData( RoleData roleData ) { this.roleData = roleData; } // (RoleData roleData)
	public RoleData getRoleData() { return roleData; } // (RoleData roleData)
	
	//--------------------------------------------------------------------------------------------------------------------------------
	private ManagerData managerData;
	public void setManagerData( ManagerData managerData ) { this.managerData = managerData; } // (ManagerData managerData)
	public ManagerData getManagerData() { return managerData; } // (ManagerData managerData)
	
	//--------------------------------------------------------------------------------------------------------------------------------
	private ObserverData observerData;
	public void setObserverData( ObserverData observerData ) { this.observerData = observerData; } // (ObserverData observerData)
	public ObserverData getObserverData() { return observerData; } // (ObserverData observerData)
	
	//--------------------------------------------------------------------------------------------------------------------------------
	private boolean isPlayer = false;
	/**
	 * Each flag is a plain boolean with no check against the others, so setting one never clears
	 * the rest.
	 */
	public void setIsPlayer(boolean isPlayer) { this.isPlayer = isPlayer; } 
	public boolean getIsPlayer() { return isPlayer; } 
	
	//--------------------------------------------------------------------------------------------------------------------------------
	private boolean isManager = false;
	public void setIsManager(boolean isManager) { this.isManager = isManager; } 
	public boolean getIsManager() { return isManager; } 
	
	//--------------------------------------------------------------------------------------------------------------------------------
	private boolean isObserver = false;
	public void setIsObserver(boolean isObserver) { this.isObserver = isObserver; } 
	public boolean getIsObserver() { return isObserver; } 
	
	//--------------------------------------------------------------------------------------------------------------------------------
	private boolean isMapCon = false;
	public void setIsMapCon(boolean isMapCon) { this.isMapCon = isMapCon; } 
	public boolean getIsMapCon() { return isMapCon; }
	
	
	//Destroy -------------------------------------------------------------------------------------------------------------------------------
	/**
	*  protected void finalize()
	*/
	protected void finalize() 
	{
		// Only drops the references to the three data objects without disposing them, so they stay
		// usable wherever else they are referenced.
		disposeAllGivenObjects();
		disposeAllCreatedObjects();
		// Superclass teardown runs last, after this class has released its own references.
		super.finalize();
	}//finalize()
	/**
	* dispose object
	*/
	public void dispose() 
	{
		disposeAllGivenObjects();
		disposeAllCreatedObjects();
		super.dispose();
	}//dispose()
	/**
	* Dispose all (created and given) objects that are members of this object or that are members of a member of this object.
	*/
	public void disposeAll()
	{
		// Each member is disposed before disposeAllGivenObjects runs below, since that call nulls
		// the fields and would otherwise drop them undisposed; the null checks skip members that
		// were never set.
		if( managerData != null ){ managerData.dispose(); managerData = null; }
		if( observerData != null ){ observerData.dispose(); observerData = null;}
		if( roleData != null ){ roleData.dispose(); roleData = null; }
		disposeAllGivenObjects();
		disposeAllCreatedObjects();
		super.disposeAll();
	}//disposeAll()
	/**
	* Close all objects not created by this Class Constructor
	*/
	public void disposeAllGivenObjects()	{ 
		// Clears the references without calling dispose on them, because these objects were handed
		// to this instance rather than created by it.
		managerData = null;
		observerData = null;
		roleData = null;
		super.disposeAllGivenObjects();
	}//disposeAllGivenObjects()
	/**
	* Close all created Members of this Class
	*/
	public void disposeAllCreatedObjects()	{ 
		// This class creates no members of its own, so only the superclass part has anything to
		// release.
		super.disposeAllCreatedObjects();
	}//disposeAllCreatedObjects()
} //ClientData
