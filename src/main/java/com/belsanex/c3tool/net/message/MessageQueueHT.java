package com.belsanex.c3tool.net.message;

import java.util.Vector;
import java.util.logging.Logger;

/**
 * FIFO queue backed by a Vector. Message objects (putHT/getHT) and strings (putSt/getSt) share the
 * same vector, so each getter casts the head entry to the type it expects. Each Vector call is
 * synchronized on its own, but a size check followed by an add or remove is not atomic.
 */
public class MessageQueueHT
{
// -----------------------------------------------------------------------------------------------------------------
//    ----------------------------------------------   Block: Variable definition  -------------------------------------
// -----------------------------------------------------------------------------------------------------------------
    private Logger infoLog = null;
    private Logger errorLog = null;
    
    Vector messageVector = null;

    // Maximum number of queued entries; the queue is cleared when it is reached.
    private int MessageQueueHTMaxSize = 1000;
    
	
    public void setMessageQueueHTMaxSize(int pMessageQueueHTMaxSize)
    {
    	// There is no range check. With a value of 0 or less, every put clears the queue first, so
    	// the queue never holds more than one entry.
    	MessageQueueHTMaxSize = pMessageQueueHTMaxSize;
    }

// -----------------------------------------------------------------------------------------------------------------
//    ----------------------------------------------   Block: End of variable definition  -------------------------------
// -----------------------------------------------------------------------------------------------------------------

// -----------------------------------------------------------------------------------------------------------------
// -------------------------------------------------   Block: Constructor    -------------------------------------------
// -----------------------------------------------------------------------------------------------------------------
    /** Constructor for MessageQueueHT*/
    public MessageQueueHT()
    {
        // Loggers with the same name are shared through the LogManager, so these are the same
        // instances other classes get by these names.
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
        
        messageVector = new Vector();
    } // constructor end
// ---------------------------------------------------------------------------------------------------------
    /** This method overrides the finalize() method in class Object.
     * finalize() is called by the garbage collector before the object is collected.
     */
    protected void finalize()
    {
    	disposeAllGivenObjects();
    	disposeAllCreatedObjects();
   	}
    
    /**
     *	Empties the queue and releases it and the loggers.
     */
    public void dispose()
    {
    	// After dispose() the vector and loggers are null. A later put, get or size call then
    	// throws NullPointerException.
    	disposeAllGivenObjects();
    	disposeAllCreatedObjects();
    }

    /**
     *	Closes all queued messages, then disposes of the queue.
     */
    public void disposeAllMembers()
    {
    	// Order matters: the queued messages are closed first, because dispose() empties the
    	// vector without closing anything.
    	disposeAllMembersInThisStorage();
   		dispose();
    }
    
    private void disposeAllGivenObjects()
    {

    }
    
    private void disposeAllCreatedObjects()
    {
    	try{
    		if (messageVector != null)
    		{
    			// delete all entries in message vector.
    			while (messageVector.size() > 0)
    			{
    				// Entries are only checked for null here, not closed. Closing is done by
    				// disposeAllMembersInThisStorage.
    				Message entry = (Message)messageVector.firstElement();
    				if (entry == null)
    					errorLog.warning("Error");
    				// remove the element
    				messageVector.removeElementAt(0);
     			}
     			messageVector = null;
    		}
    	}catch(Exception pe){
    		errorLog.warning("Error");
    	}
    	
    	// The loggers are cleared even when the loop above failed, because this comes after the
    	// catch.
    	errorLog = null;
    	infoLog = null;
    } 
    
    private void disposeAllMembersInThisStorage()
    {
    	try{
    		if (messageVector != null)
    		{
    			// delete all entries in message vector.
    			while (messageVector.size() > 0)
    			{
    				// close() nulls the message's IDs and table, so anyone still holding a queued
    				// message sees those fields as null afterwards.
    				Message entry = (Message)messageVector.firstElement();
    				if (entry != null)
    				{ 
    					entry.close();
    				}
    				else
    					errorLog.warning("Error");
    				// remove the element
    				messageVector.removeElementAt(0);
    			}
    		}
    	}catch(Exception pe){
    		errorLog.warning("Error");
    	}    	    	
    }
// ---------------------------------------------------------------------------------------------------------
// -----------------------------------------------   Block: end of Constructor  ----------------------------------
// -----------------------------------------------------------------------------------------------------------------


// ------------------------------------------------------------------------------------------------------------------------
//. ---------------------------   Block: Hashtable Message Methods   ---------------------------------------
// -----------------------------------------------------------------------------------------------------------------
    /** getMessageQueueHTSize() - Provides the number of Message in the MessageQueue.
     * @return size of the MessageQueue
     */
    public int getMessageQueueHTSize()
    {
        return messageVector.size();
    }
    
    

// ------------------------------------------------------------------------------------------------------------------------
// putHT(Message pMessage) - Inserts a Message into the queue.
// @param Message pMessage A Message.
//
    public void putHT(Message pMessage)
    {

    	// Example with the default limit of 1000: at 999 entries the put is simply added, giving
    	// 1000. At 1000 entries the next put removes all 1000 and leaves only the new one.
    	if (messageVector.size() <  MessageQueueHTMaxSize)
    	{
    		// Insert the message into the MessageQueue
    		messageVector.addElement(pMessage);
    	}
    	else {
    		// Queue is full: drop everything queued so far.
    		messageVector.removeAllElements();
    		// The new entry is added after the clear, so the newest message is always kept.
    		messageVector.addElement(pMessage);
    		errorLog.warning(" Message queue larger than queueMaxSize, all messages in queue removed! MessageQueueHTMaxSize = " +  MessageQueueHTMaxSize);
    	}
    }
    
    
    
// ------------------------------------------------------------------------------------------------------------------------
// getHT - Removes and returns Message from the queue if the queue is not empty.
// @return Null if the queue is empty, and the returned Message if the queue is not. 
//
    public Message getHT()
    {
        Message gotMessage = null;
        
        synchronized (messageVector)
        {
        if (messageVector.size() > 0)
        {
            // The oldest entry comes out first. The cast fails with ClassCastException if the head
            // was added by putSt.
            gotMessage = (Message) messageVector.elementAt(0);
            messageVector.removeElementAt(0);  
        }
        }
        return gotMessage;
    }

// ------------------------------------------------------------------------------------------------------------------------
// putSt - Inserts string into the queue.
// @param string pStr A string.
//
    public void putSt(String pStr)
    {

	// Same limit and clearing rule as putHT; strings and messages count toward one shared size.
	if (messageVector.size() <  MessageQueueHTMaxSize)
	{
	    // Insert the string into the MessageQueue
	    messageVector.addElement(pStr);
	}
	else {
	    // Queue is full: drop everything queued so far.
	    messageVector.removeAllElements();
	    messageVector.addElement(pStr);
	    errorLog.warning(" Message queue larger than queueMaxSize, all messages in queue removed! MessageQueueHTMaxSize = " +  MessageQueueHTMaxSize);
	}
    }

    
    
// ------------------------------------------------------------------------------------------------------------------------
// getSt - Removes and returns a string from the queue if the queue is not empty.
// @return Null if the queue is empty, and the returned string if the queue is not. 
//
    public String getSt()
    {
        String gotMessage = null;
        
        synchronized (messageVector)
        {
        if (messageVector.size() > 0)
        {
            // The cast fails with ClassCastException if the head was added by putHT.
            gotMessage = (String) messageVector.elementAt(0);
            messageVector.removeElementAt(0); 
        }
        }
        return gotMessage;
    }
// ------------------------------------------------------------------------------------------------------------------------
    

// -----------------------------------------------------------------------------------------------------------------
// ------------------------------------   Block: End of message Methods     ------------------------------------------
// -----------------------------------------------------------------------------------------------------------------

} // class end
