package com.belsanex.c3tool.net.message;

import java.util.Vector;
import java.util.logging.Logger;

/**<p>Message queue for strings</p>
 *
 */
public class MessageQueueSt
{
// -----------------------------------------------------------------------------------------------------------------
//    ----------------------------------------------   Block: Variable definition  -------------------------------------
// -----------------------------------------------------------------------------------------------------------------
    private Logger infoLog = null;
    /**
     * Holds the string queue and its two loggers; the default limit here is 500, half that of
     * MessageQueueHT.
     */
    private Logger errorLog = null;
    
    Vector messageVector = null;
	
	// Maximum number of queued entries; the queue is cleared when it is reached.
	private int MessageQueueHTMaxSize = 500;
    
	
    public void setMessageQueueHTMaxSize(int pMessageQueueHTMaxSize)
    {
    	// There is no range check. With a value of 0 or less, every put clears the queue first, so
    	// the queue holds at most one string.
    	MessageQueueHTMaxSize = pMessageQueueHTMaxSize;
    }

// -----------------------------------------------------------------------------------------------------------------
//    ----------------------------------------------   Block: End of variable definition  -------------------------------
// -----------------------------------------------------------------------------------------------------------------

// -----------------------------------------------------------------------------------------------------------------
// -------------------------------------------------   Block: Constructor    -------------------------------------------
// -----------------------------------------------------------------------------------------------------------------
    /** Constructor for MessageQueueSt*/
    public MessageQueueSt()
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
    	// After dispose() the vector and loggers are null. Any later put, get or size call then
    	// throws NullPointerException.
    	disposeAllGivenObjects();
    	disposeAllCreatedObjects();
    }

    /**
     *	Closes all queued messages, then disposes of the queue.
     */
    public void disposeAllMembers()
    {
    	// Order matters: entries are handled before dispose() clears the vector and drops it.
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
    				// Each head entry is cast to Message although putSt queues strings. A
    				// ClassCastException is caught below and logged as "Error".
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
//. ---------------------------   Block: String Message Methods   ---------------------------------------
// -----------------------------------------------------------------------------------------------------------------
    /** getMessageQueueStSize() - Provides the number of entries in the MessageQueue.
     * @return size of the MessageQueue
     */
    public int getMessageQueueStSize()
    {
        return messageVector.size();
    }
    
    
// ------------------------------------------------------------------------------------------------------------------------
// putSt - Inserts string into the queue.
// @param string pStr A string.
//
    public void putSt(String pStr)
    {

	// Example with the default limit of 500: at 499 entries the string is simply added, giving
	// 500. At 500 entries the next put removes all 500 and leaves only the new one.
	if (messageVector.size() <  MessageQueueHTMaxSize)
	{
	    // Insert the string into the MessageQueue
	    messageVector.addElement(pStr);
	}
	else {
	    // Queue is full: drop everything queued so far.
	    messageVector.removeAllElements();
	    // The new string is added after the clear, so the newest entry is always kept.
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
            // The oldest string comes out first; null means the queue is empty, because entries
            // are removed as they are read.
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
