package com.belsanex.c3tool.net.message;

import java.io.Serializable;
import java.util.Hashtable;

// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
/**<p>Should be used when c3 messages should be sent.</p>
 */
public class Message implements Serializable
// -----------------------------------------------------------------------------------------------------------------
// ----------------------------------------------   Block: Variable definition   -----------------------------------
// -----------------------------------------------------------------------------------------------------------------
{
	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// --------------------------------------------------------------------------------------------------------
	// Variable for the basic message system.
	/** time of the message.*/
	public long time=0;
	/** ID number of the sender.*/
	public Integer senderIDNr=MessageInfo.NOT_DEFINED;
	/** ID number of the receiver.*/
	public Integer receiverIDNr=MessageInfo.NOT_DEFINED;
	/** receiver module given from MessageInfo.*/
	public int receiverModuleIDNr=0;
    /** messageType is the type given from MessageInfo.*/
	public int messageTypeIDNr=0;
    /** <b>ht</b> stores specific message information in hashtable format.*/
	public Hashtable ht=null;
    

// ----------------------------------------------   Block: End of variable definition  -----------------------------
// -----------------------------------------------------------------------------------------------------------------



// -----------------------------------------------------------------------------------------------------------------
// ----------------------------------------   Block: Constructors  --------------------------------------------------
// -----------------------------------------------------------------------------------------------------------------
    /**
     * Constructor for message, message initialised with 5 parameters.
     *
     */
    public Message(Integer pSenderIDNr, Integer pReceiverIDNr, int pReceiverModuleIDNr, int pMessageTypeIDNr, Hashtable pHT)
    {
    	// Both IDs and the table are stored as given; the hashtable is kept by reference, so later
    	// changes by the caller show up in this message.
    	this.senderIDNr=pSenderIDNr;
    	this.receiverIDNr=pReceiverIDNr;
    	this.receiverModuleIDNr=pReceiverModuleIDNr;
    	this.messageTypeIDNr=pMessageTypeIDNr;
    	this.ht=pHT;

        
    } // constructor end

    /** This method overrides the finalize() method in class Object.
     * finalize() is called by the garbage collector before the object is collected.
     */    
    protected void finalize()
    {
     	// Runs the same steps as close(), so a message that was never closed still drops its
     	// references when it is collected.
     	closeAllGivenObjects();
     	closeAllCreatedObjects();
    }

    /** Releases the references held by this message.*/    
    public void close()
    {
     	// Calling close() more than once is harmless, because both helpers only assign null.
     	closeAllGivenObjects();
     	closeAllCreatedObjects();
    }
    
    private void closeAllGivenObjects()
    {
    	// After closing, the IDs are null rather than NOT_DEFINED, so printMessage and logMessage
    	// show them as "null".
    	this.receiverIDNr = null;
 		this.senderIDNr = null;
    }
    
    private void closeAllCreatedObjects()
    {
 		// Only this message's reference is dropped; the table and its entries stay reachable by
 		// anyone else who holds them.
 		if (this.ht != null)
 		{
 			this.ht = null;
 		}
    }

// ----------------------------------------   Block: End of Constructors  -------------------------------------------
// -----------------------------------------------------------------------------------------------------------------

} // class end
// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
