package com.belsanex.c3fire.global.clientData;

import com.belsanex.c3tool.clientData.ClientDataStoragePluginInterface;
import com.belsanex.c3tool.net.message.Message;

import java.io.Serializable;
import java.util.Hashtable;

/**
* Is used to store objects of 
* ClientData.
*/
public class ClientDataStorage 
	extends com.belsanex.c3tool.clientData.ClientDataStorage
	implements ClientDataStoragePluginInterface
	, Serializable
{
	//Destroy -------------------------------------------------------------------------------------------------------------------------------
	/**
	*  protected void finalize()
	*/
	protected void finalize() {
		super.finalize();
	}//finalize()
	/**
	* dispose object
	*/
	public void dispose() {
		super.dispose();
	}//dispose()
	/**
	* Dispose all Members of this Class
	*/
	public void disposeAllMembers(){
		super.disposeAllMembers();
	}//disposeAllMembers()
	/**
	*Dispose all Members-Objects of this Class
	*/
	public void disposeAllMembersObjects(){
		super.disposeAllMembersObjects();
	}//disposeAllMembersObjects()
	/**
	* Close all objects not created by this Class Constructor
	*/
	protected void disposeAllGivenObjects(){
		super.disposeAllGivenObjects();
	}//disposeAllGivenObjects()
	/**
	* Close all created Members of this Class
	*/
	protected void disposeAllCreatedObjects(){
		super.disposeAllCreatedObjects();
	}//disposeAllCreatedObjects()
	/**
	* Dispose all Members of this Class
	*/
	protected void disposeAllMembersInThisStorage(){
		super.disposeAllMembersInThisStorage();
	}//disposeAllMembersInThisStorage()
	/**
	*Dispose all Members-Objects of this Class
	*/
	protected void disposeAllMembersObjectsInThisStorage(){
		super.disposeAllMembersObjectsInThisStorage();
	}//disposeAllMembersObjectsInThisStorage
	//Functions ---------------------------------------------------------------------------------------------------------------------------
	
	//A Array where the objects of the Vector of the superclass are copied will be created
	transient public volatile ClientData[] clientDataArray = new ClientData[0];
	/**
	 * Must be called again after clientDataVector changes, because sending uses this snapshot and
	 * not the vector.
	 */
	public void createClientDataArray()
	{
		ClientData[] newClientDataArray = new ClientData[clientDataVector.size()];
		for( int i = 0; i < newClientDataArray.length; i++ )
		{
			// The cast throws if the vector holds any other ClientData type.
			newClientDataArray[i] = (ClientData)clientDataVector.elementAt(i);
		}
		clientDataArray = newClientDataArray;
	}
	
	/**
	* Sends a copy of the message to every player in clientDataArray.
	*/
	public void sendMessageToAllPlayers( Message message )
	{
		for( int i = 0; i < clientDataArray.length; i++ )
		{
			try
			{
				//Skip entries that are null.
				if( clientDataArray[i] != null && clientDataArray[i].getIsPlayer() == true )
				{
					// Each recipient gets its own message with its own ID as receiver and its own
					// copy of the table, so changing one queued message does not affect the
					// others.
					clientDataArray[i].getConnection().putMessageInSendQueueHT( new Message( message.senderIDNr
														   	                            	   , clientDataArray[i].getIDNr()
														                                	   , message.receiverModuleIDNr
														   	                            	   , message.messageTypeIDNr
														   	                            	   , (Hashtable)message.ht.clone() 
														   	                            	   ) 
														  	                        );
				}// if( clientDataArray[i] != null && clientDataArray[i].getIsPlayer() == true )
			}//try
			catch( Exception e )
			{
				// A failing recipient is logged and skipped, so clients later in the array still get the message.
				errorLog.warning( "Error sending message to client at index " + i + ": " + e );
			}//catch( Exception e )
		}//for( int i = 0; i < clientDataArray.length; i++ )
	}
	
} //ClientDataStorage
