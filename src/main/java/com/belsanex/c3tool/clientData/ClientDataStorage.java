/*
 * Keeps the server's client records in an internal vector and assigns IDs from 1 to 1023. It sends
 * messages to one client, to all clients or to all but one, through each client's hash-table
 * connection. Every add or delete rebuilds clientDataArray, a snapshot array that lookups, ID
 * listing and most sends read instead of the vector. The constructor creates the vector, loggers
 * and listener support; disposeAllCreatedObjects nulls them again, after which the storage cannot
 * be used. Most methods catch and log errors rather than throwing them.
 */
package com.belsanex.c3tool.clientData;

import com.belsanex.c3tool.net.message.Message;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Objects;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * Holds all ClientData on the server side.
 */

public class ClientDataStorage extends Vector
                               implements ClientDataStoragePluginInterface, Serializable
{


    // Debugging:
    protected Logger errorLog;
    protected Logger infoLog;

// Infos for all clients:

    protected Vector clientDataVector;

// IDNummers for clients:

    private Integer lastUsedIDNr = new Integer(0);

    /**
     * Advances lastUsedIDNr, which starts at 0, and wraps past 1023. After 1023 the next call
     * computes 1024, which is over the limit, so it returns 1. IDs therefore cycle through
     * 1..1023, and 0 (NOT_DEFINED) is never handed out.
     */
    public Integer getNewIDNr()
    {
        // Locks this storage, so the increment and the returned value belong to the same call.
        synchronized( this )
        {
            this.lastUsedIDNr = new Integer( this.lastUsedIDNr.intValue() + 1 );

            if( this.lastUsedIDNr.compareTo( new Integer( 1023 ) ) > 0 )
            {
                this.lastUsedIDNr = new Integer( 1 );
            }
            return this.lastUsedIDNr;
        }
    }

    /**
     * Listeners receive events with this storage as the source, as set in the constructor.
     */
    public void addPropertyChangeListener( PropertyChangeListener listener )
    {
        this.propertyChangeSupport.addPropertyChangeListener( listener );
    }

    public void removePropertyChangeListener( PropertyChangeListener listener )
    {
        this.propertyChangeSupport.removePropertyChangeListener( listener );
    }

    /**
     * Created in the constructor and nulled by disposeAllCreatedObjects, so the listener methods
     * only work between those two calls.
     */
    protected PropertyChangeSupport propertyChangeSupport;

///////////////////////////////////////////////////////////////////////////////
// Constructors and inits:

    public ClientDataStorage()
    {
        // Loggers are fetched by name, so every storage shares the same InfoLog and ErrorLog
        // instances.
        this.infoLog = Logger.getLogger( "InfoLog" );
        this.errorLog = Logger.getLogger( "ErrorLog" );

        // This inner vector, not the Vector this class extends, holds the client records.
        this.clientDataVector = new Vector();

        this.propertyChangeSupport = new PropertyChangeSupport( this );
    }

    protected void finalize()
    {
      this.disposeAllGivenObjects();
      this.disposeAllCreatedObjects();
    }

    /**
     * Cleans up the storage itself: records are dropped from the vector without being disposed.
     */
    public void dispose()
    {
      this.disposeAllGivenObjects();
      this.disposeAllCreatedObjects();
    }

    /**
     * Disposes each record first and then the storage. The order matters because dispose nulls the
     * vector that the member loop reads.
     */
    public void disposeAllMembers()
    {
      disposeAllMembersInThisStorage();
      dispose();
    }

    /**
     * Works like disposeAllMembers but calls ClientData.disposeAll on each record.
     */
    public void disposeAllMembersObjects()
    {
      disposeAllMembersObjectsInThisStorage();
      dispose();
    }

    protected void disposeAllGivenObjects()
    {

    }

    protected void disposeAllCreatedObjects()
    {
        try
        {
            if( this.clientDataVector != null )
            {
                // Takes records from the front one at a time without calling their dispose
                // methods.
                while( this.clientDataVector.size() > 0 )
                {
                    ClientDataInterface clientData = (ClientDataInterface) this.clientDataVector.firstElement();
                    if( clientData != null )
                    {
                        this.clientDataVector.removeElementAt( 0 );
                    }
                    else
                    {
                        this.errorLog.warning( "Error" );
                    }

                }
                this.clientDataVector = null;
            }

            if( this.propertyChangeSupport != null )
            {
                // Removes each registered listener before dropping the support object.
                PropertyChangeListener listeners[] = this.propertyChangeSupport.getPropertyChangeListeners();
                for( int i = 0; i < listeners.length; i++ )
                {
                    this.propertyChangeSupport.removePropertyChangeListener( listeners[ i ] );
                }
                this.propertyChangeSupport = null;
            }
        }
        catch( Exception exception )
        {
            this.errorLog.warning( "Error" );
        }
        // These run after the try, so the loggers and ID counter are cleared even when the cleanup
        // above failed. With lastUsedIDNr null, a later getNewIDNr throws.
        this.errorLog = null;
        this.infoLog = null;
        this.lastUsedIDNr = null;
    }

    protected void disposeAllMembersInThisStorage()
    {
        try
        {
            if( this.clientDataVector != null )
            {
                while( this.clientDataVector.size() > 0 )
                {
                    ClientDataInterface clientData = (ClientDataInterface) this.clientDataVector.firstElement();
                    if( clientData != null )
                    {
                        clientData.dispose();
                    }
                    else
                    {
                        this.errorLog.warning( "Error" );
                    }

                    // The removal sits after the null check, not inside it, so a null entry is
                    // logged and still leaves the vector, and the loop moves on.
                    this.clientDataVector.removeElementAt( 0 );


                }
            }
        }
        catch( Exception exception )
        {
            this.errorLog.warning( "Error" );
        }
    }

    protected void disposeAllMembersObjectsInThisStorage()
    {
        try
        {
            if( this.clientDataVector != null )
            {
                while( this.clientDataVector.size() > 0 )
                {
                    // The cast requires the concrete ClientData class. Any other implementation
                    // throws ClassCastException, which ends the loop and is logged by the catch
                    // below.
                    ClientData clientData = (ClientData) this.clientDataVector.firstElement();
                    if( clientData != null )
                    {
                        clientData.disposeAll();
                    }
                    else
                    {
                        this.errorLog.warning( "Error" );
                    }

                    this.clientDataVector.removeElementAt( 0 );


                }
            }
        }
        catch( Exception exception )
        {
            this.errorLog.warning( "Error" );
        }
    }

    /**
     * Snapshot of the vector that readers iterate without a lock. createClientDataArray replaces
     * it with a new array rather than editing it, and volatile makes the new reference visible to
     * other threads. Being transient, it is null after deserialization until createClientDataArray
     * runs again.
     */
    public transient volatile ClientDataInterface[] clientDataArray = new ClientDataInterface[ 0 ];

        // for higher speed

    public void createClientDataArray()
    {

        // Copies under the vector's lock so the snapshot matches one consistent state. The order
        // follows the vector, so after adding A and then B the array is [B, A].
        synchronized( this.clientDataVector )
        {
            ClientDataInterface[] newArray = new ClientDataInterface[ this.clientDataVector.size() ];
            for( int i=0; i < newArray.length; i++ )
            {
                newArray[ i ] = (ClientDataInterface) this.clientDataVector.elementAt( i );
            }
            this.clientDataArray = newArray;
        }

    }

///////////////////////////////////////////////////////////////////////////////////////
// Methods for the ClientDataStorage:

    /**
     * Adds ClientData to the ClientDataStorage.
     *
     * @param clientData The ClientData which is to be added to the ClientDataStorage
     */

    public void addClientData( ClientDataInterface clientData )
    {
        // A null clientData throws here and is only logged, leaving the storage unchanged.
        try
        {
            // Generate ID for ClientData:

            if( clientData.getIDNr().equals( ClientDataInterface.NOT_DEFINED ) )
            {
                // A record whose ID is 0 gets the next counter value. A record that already has an
                // ID keeps it, even if another stored record uses the same ID.
                clientData.setIDNr( this.getNewIDNr() );
            }

            // New records go to the front, so lookups and snapshots see the newest client first.
            this.clientDataVector.insertElementAt( clientData, 0 );

                // create array for higher speed

            this.createClientDataArray();

        }
        catch( Exception exception )
        {
            synchronized( this.errorLog )
            {
                this.errorLog.warning( " Error:\n" + exception );
            }
        }
    }

    /**
     * Returns the ClientData that belongs to this idNumber.
     *
     * @param idNr ClientData ID
     * @return The ClientData that belongs to this ID
     */

    public ClientDataInterface getClientDataWithIDNr( Integer idNr )
    {
        try
        {
            synchronized( this.clientDataVector )
            {
			 // Scans the snapshot rather than the vector and returns the first match.
			 // Objects.equals lets a null idNr match a record whose ID is null.
			 for( int i =0; i < this.clientDataArray.length; i++ )
			 {
                    if( Objects.equals( this.clientDataArray[ i ].getIDNr(), idNr ) )
                    {
                        return this.clientDataArray[ i ];
                    }
			  }
            }
                // Returned when no record matches, for example for an unknown ID.
                return null;
        }
        catch( Exception exception )
        {
            synchronized( this.errorLog )
            {
                this.errorLog.warning( "Error:\n" + exception );
            }
            return (ClientDataInterface) null;
        }
    }

    public ClientDataInterface getClientData( Integer idNr )
    {
	 // Lookup under the name required by ClientDataStoragePluginInterface.
	 return this.getClientDataWithIDNr( idNr );
    }

    /**
     * Deletes the ClientData with this idNumber from the ClientDataStorage.
     *
     * @param idNr ClientData ID
     */

    public boolean deleteClientDataWithIDNr( Integer idNr )
    {
        try
        {
            synchronized( this.clientDataVector )
            {
                // Removes only the first record with this ID and then rebuilds the snapshot.
                // createClientDataArray locks the same vector again, which Java's reentrant
                // monitors allow.
                for( int i = 0; i < this.clientDataVector.size(); i++ )
                {
                    if( idNr.equals( ( (ClientDataInterface) this.clientDataVector.elementAt( i ) ).getIDNr() ) )
                    {
                        this.clientDataVector.removeElementAt( i );

                        this.createClientDataArray();

                        return true;
                    }
                }
            }
        }
        catch( Exception exception )
        {
            synchronized( this.errorLog )
            {
                this.errorLog.warning( "Error:\n" + exception );
            }
        }
        // Reached when no record matched or when the search threw, for instance on a null idNr,
        // which fails in idNr.equals.
        this.errorLog.warning( "Unable find object with idNr = " + idNr );
        return false;
    }

    /**
     * Deletes the ClientData from the ClientDataStorage.
     *
     * @param clientData The ClientData which has to be deleted from the ClientDataStorage
     */

    public boolean deleteClientData( ClientDataInterface clientData )
    {
        try
        {
            // removeElement matches with equals and removes only the first occurrence. For
            // ClientData, which does not override equals, this means the same object.
            boolean ok = this.clientDataVector.removeElement( clientData );

            // The snapshot is rebuilt even when nothing was removed.
            this.createClientDataArray();

            return ok;

        }
        catch( Exception exception )
        {
            synchronized( this.errorLog )
            {
                this.errorLog.warning( "Error:\n" + exception );
            }
            return false;
        }
    }

    public ClientDataInterface[] getAllClientDatas()
    {
            // Hands out the shared snapshot itself. Callers must not write into it, since every
            // other reader sees the same array.
            return this.clientDataArray;
    }

////////////////////////////////////////////////////////////////////////////////

    public Integer[] getAllClientDataIDNrs()
    {
        try
        {
            Integer idNrArray[];
            synchronized( this.clientDataVector )
            {
                // IDs come in snapshot order, newest client first, and a record with a null ID
                // gives a null entry.
                idNrArray = new Integer[ this.clientDataArray.length ];
                for( int i = 0; i < this.clientDataArray.length; i++ )
                {
                    idNrArray[ i ] = this.clientDataArray[ i ].getIDNr();
                }
            }
            return idNrArray;
        }
        catch( Exception exception )
        {
            this.errorLog.warning( "Error:\n" + exception.toString() );
        }
        return new Integer[ 0 ];
    }

///////////////////////////////////////////////////////////////////////////////////////
// Send Messages

    public void sendMessageToClient( Message message, ClientDataInterface clientData )
    {
        try
        {
                // The message is queued unchanged, without its receiver being set to this client.
                // A null clientData or connection throws, and the catch logs it.
                clientData.getConnection().putMessageInSendQueueHT( message );
        }
        catch( Exception exception )
        {
            this.errorLog.warning( "Error" );
        }
    }

    public void sendMessageToClient( Message message, Integer clientIDNr )
    {
        try
        {
                // An unknown ID yields null from the lookup, so the overload above fails and logs
                // instead of sending.
                sendMessageToClient( message, this.getClientDataWithIDNr( clientIDNr ) );
        }
        catch( Exception exception )
        {
            this.errorLog.warning( "Error" );
        }
    }

    public void sendMessageToAll( Message message )
    {
        try
        {
            // Goes over a copy of the vector taken under its lock, so concurrent changes to the
            // vector do not disturb the iteration; a failure for one client does not stop delivery
            // to the others.
            Object[] clientDatas = this.clientDataVector.toArray();
            for( int i = 0; i < clientDatas.length; i++ )
            {
                ClientDataInterface clientData = (ClientDataInterface) clientDatas[ i ];
                if( clientData != null )
                {
                    try
                    {
                        // Each client gets its own Message with the sender, module, type and ht
                        // taken from the original, and the receiver set to that client's ID.
                        clientData.getConnection().putMessageInSendQueueHT(
                           new Message(	message.senderIDNr,
										clientData.getIDNr(),
										message.receiverModuleIDNr,
										message.messageTypeIDNr,
										message.ht ) );
                    }
                    catch( Exception exception )
                    {
                        this.errorLog.warning( "Error" );
                    }
                }
            }
        }
        catch( Exception exception )
        {
            this.errorLog.warning( "Error" );
        }
    }

    public void sendMessageToAllExceptClient( Message message, ClientDataInterface exceptClient )
    {
        try
        {
            // Uses the snapshot, so the clients reached are those present at the last rebuild.
            ClientDataInterface[] clientDataArray = this.getAllClientDatas();

            for( int i = 0; i < clientDataArray.length; i++ )
            {
                // Exclusion compares object identity, not ID, so a different record carrying the
                // same ID still receives the message.
                if( ( clientDataArray[ i ] != null ) && ( clientDataArray[ i ] != exceptClient ) )
                {
                    // Unlike in sendMessageToAll, one try surrounds the whole loop, so an
                    // exception for one client ends delivery to the clients after it.
                    clientDataArray[ i ].getConnection().putMessageInSendQueueHT(
						new Message(	message.senderIDNr,
										clientDataArray[ i ].getIDNr(),
										message.receiverModuleIDNr,
                                        message.messageTypeIDNr,
										message.ht ) );
                }
            }
        }
        catch( Exception exception )
        {
            this.errorLog.warning( "Error" );
        }
    }

    public void sendMessageToAllExceptClient( Message message, Integer exceptClientIDNr )
    {
        try
        {
            // An unknown ID looks up to null, so no client is excluded and every stored client
            // receives the message.
            this.sendMessageToAllExceptClient( message, this.getClientDataWithIDNr( exceptClientIDNr ) );
        }
        catch( Exception exception )
        {
            this.errorLog.warning( "Error" );
        }
    }

    public void setConnectionExitingForAll( boolean connectionExiting )
    {
        try
        {
            for( int i = 0; i < this.clientDataArray.length; i++ )
            {
                if( this.clientDataArray[ i ] != null )
                {
                    // Sets the flag on each client's connection in snapshot order. An exception,
                    // such as a client without a connection, stops the loop for the remaining
                    // clients.
                    this.clientDataArray[ i ].getConnection().setConnectionExiting( connectionExiting );
                }
            }
        }
        catch( Exception exception )
        {
            this.errorLog.warning( "Error" );
        }
    }

    /**
     * Returns the current size of the storage.
     *
     * @return The current size of the Server's object bases.
     */
    public int size()
    {
        // Counts the inner vector, not the Vector this class extends. It can differ from the
        // snapshot length between an insert or removal and the following rebuild.
        return this.clientDataVector.size();
    }
}
