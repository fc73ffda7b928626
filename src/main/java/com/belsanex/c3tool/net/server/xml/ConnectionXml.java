package com.belsanex.c3tool.net.server.xml;

import com.belsanex.c3tool.clientData.ClientDataInterface;
import com.belsanex.c3tool.net.ConnectionMgrInterface;
import com.belsanex.c3tool.net.ConnectionXmlInterface;
import com.belsanex.c3tool.net.message.Message;
import com.belsanex.c3tool.net.message.MessageQueueHT;
import com.belsanex.c3tool.net.server.xml.socketXml.SocketXmlConnection;

import java.awt.Dimension;
import java.net.Socket;
import java.util.Hashtable;
import java.util.logging.Logger;

/**
 * One client connection: it owns the send and receive queues and the SocketXmlConnection thread
 * that serves them.
 */
public class ConnectionXml implements ConnectionXmlInterface 
{	
	private Logger infoLog;
	private Logger errorLog;
	
	// Given Objects
	private ConnectionMgrInterface connectionMgr;
	public void setConnectionMgr (ConnectionMgrInterface connectionMgr)
	{ this.connectionMgr = connectionMgr ;}
	
	// Given Data
	private Integer connectionType = CONNECTION_TYPE_NOT_DEFINED; // Socket or RMI
	private String ipNr;
	private int port;
	public boolean error_free_connection = false;
	public long timeForLastSendMessage;
	private boolean connectionExiting = true;
	public void setConnectionExiting (boolean connectionExiting)
	{ 
		try
		{
			this.connectionExiting = connectionExiting;

			// Tell all threads/objects that are using the tread, the thread is exiting.
			if (socketXmlConnection != null && connectionType == CONNECTION_TYPE_SOCKET)
			{
				socketXmlConnection.setConnectionExiting(connectionExiting);
			}
			else 
			if (connectionType == CONNECTION_TYPE_RMI)
			{
				// Empty
			}
		}
		catch (Exception e)
		{
			errorLog.warning ("Error : " + e.toString());
		}
	}

	// Created Objects
	private SocketXmlConnection socketXmlConnection;
	private ClientDataInterface clientData;
	private MessageQueueHT recievedMessageQueueHT;
	private MessageQueueHT sendMessageQueueHT;
	
	public ConnectionXml ()
	{
		this.infoLog = Logger.getLogger("InfoLog");
		this.errorLog = Logger.getLogger("ErrorLog");
		
		// The queues are created here and shared by reference with the SocketXmlConnection created
		// later.
		sendMessageQueueHT = new MessageQueueHT ();
		recievedMessageQueueHT = new MessageQueueHT ();
	}
	
	protected void finalize()
	{
		disposeAllGivenObjects ();
        disposeAllCreatedObjects ();
	}
	
	/**
	 * Dispose this instance.
	 */
	public void dispose()
	{
		disposeAllGivenObjects ();
        disposeAllCreatedObjects ();
	}
    
    private void disposeAllGivenObjects ()
    {
    }
    
	/**
	 * Dispose all objects in this object related to this object,
	 * and set the object reference to null.
	 */
    private void disposeAllCreatedObjects ()
    {
    	// Close connections
    	close();
    	
    	// Created Objects
    	clientData=null;
    	ipNr=null;
    	recievedMessageQueueHT=null;
    	sendMessageQueueHT=null;
    	connectionMgr=null;
    	socketXmlConnection=null;
    	connectionType=null;
    	errorLog=null;
    	infoLog=null;
    }
	
	/**
	 * Parse the hashtable from the configuratino file reader.
	 * @param ht Hashtable from the configuration file reader.
	 * @return Return info true if the configuration is correct.
	 */
	public boolean parseConfiguration(Hashtable ht)	
	{
		boolean isConfigurationOk = true;
		if (ht.size()>0)
		{
			try 
			{
				String connectionTypeSt = (String)ht.get("Connection_Type");
				// A missing Connection_Type key makes this a NullPointerException that goes to the
				// parse-error branch, and the method returns false.
				if (connectionTypeSt.equalsIgnoreCase("Socket"))
				{
					System.out.println("Config : ConnectionType = Socket");
					connectionType = CONNECTION_TYPE_SOCKET;
				}
				else if (connectionTypeSt.equalsIgnoreCase("RMI"))
				{
					System.out.println("Config : ConnectionType = RMI");
					connectionType = CONNECTION_TYPE_RMI;
				}
				else
				{
					System.out.println("Config : ConnectionType = Socket");
					connectionType = CONNECTION_TYPE_SOCKET;
				}
				
				ipNr = (String)ht.get("Connection_IPNr");
				System.out.println("Config : IPNr = '" + ipNr + "'");
				
				// A missing or non-numeric port is reported as a parse error and leaves port at
				// its previous value, 0 by default.
				port = Integer.parseInt((String)ht.get("Connection_Port"));
				System.out.println("Config : Port = " + port);
				System.out.println("Config : ");
			} 
			catch (Exception e) 
			{
				System.out.println("Config : Parse error");
				System.out.println("Config : ");
				isConfigurationOk = false;
			}
		}
		else
		{
			System.out.println("Config : No data in file.");
			System.out.println("Config : ");
			isConfigurationOk = false;
		}
		return isConfigurationOk;
	}
	
	/**
	 * Close (Stop) the connection threads.
	 */
	public void close ()
	{
		try
		{
			if (connectionType == CONNECTION_TYPE_SOCKET)
			{
					closeSocketConection ();
			}
		}
		catch (Exception e)
		{
			errorLog.warning ("Error: " + e.toString());		
		}
	}


	/**
	 * Create a new socket connection using the given socket.<br>
	 * @param socket
	 * @param socketConnectionThreadgroup
	 * @param socketConnectionThreadPriority
	 * @param socketThreadSleepLenght
	 */
	public void createSocketConection(Socket socket, ThreadGroup socketConnectionThreadgroup, int socketConnectionThreadPriority, int socketThreadSleepLenght) 
	{

	    try
		{
	    	System.out.println("Connection createSocketConection Begin");
			
	        // The second argument is passed as given; its meaning is defined by
	        // SocketXmlConnection.
	        socketXmlConnection = new SocketXmlConnection(socketConnectionThreadgroup, 9999);
			socketXmlConnection.setSocketThreadPriority(socketConnectionThreadPriority);
			socketXmlConnection.setSocketThreadSleepLenght(socketThreadSleepLenght);
			socketXmlConnection.setSocket(socket);
			socketXmlConnection.setSendMessageQueueHT(sendMessageQueueHT);
			socketXmlConnection.setRecievedMessageQueueHT(recievedMessageQueueHT);
			socketXmlConnection.setConnectionMgr(connectionMgr);
			// The queues, manager and client data must be set before doInit(), which starts the
			// connection.
			socketXmlConnection.setClientData(clientData);
			
			System.out.println("Connection createSocketConection 5");
			socketXmlConnection.doInit();

			System.out.println("Connection createSocketConection End");
			// Set only after doInit() succeeds, so a failed start leaves the type unset and
			// close() does nothing.
			connectionType = CONNECTION_TYPE_SOCKET;
		} 
		catch (Exception e) 
		{
			System.out.println("Connection createSocketConection Error");
			errorLog.warning("Error: " + e.toString());
			closeSocketConection ();
		}
	    
	}
	
	private void closeSocketConection ()
	{
		try
		{
			if (socketXmlConnection != null)
			{
				socketXmlConnection.close();
				// Busy-waits with no sleep until the connection thread has ended; if the thread
				// never stops, this never returns.
				while (socketXmlConnection != null &&  socketXmlConnection.isAlive()){}
				
				infoLog.finer("Read thread is dead.");
				
				if (socketXmlConnection.socket !=  null)
				{
					try
					{
						socketXmlConnection.socket.close();
			    		
			    		infoLog.finer("socket " + socketXmlConnection.getName() + " is dead.");
			    		socketXmlConnection.socket = null;
					}
					catch (Exception e)
			        {
						errorLog.warning("Error: Unable to close sendQueue, " + socketXmlConnection.getName());
			        }
				}
				
				socketXmlConnection = null;
			}
		}
		catch (Exception e)
		{
			errorLog.warning("Error: " + e.toString());
		}
	}
	
	/**
	 * Set client data interface.
	 * @param clientData Client dta interface.
	 */
	public void setClientData(ClientDataInterface clientData) 
	{ 
		this.clientData = clientData;
	}
	
	/**
	 * Get the client data interface given in the method setClientData() (or Null)
	 * @return Client data iunterface (or null)
	 */
	public ClientDataInterface getClientData()
	{
		return clientData;
	}
	
	
	// ============================ SendMessages ============================
	
	public void sendMainWindowSize ()
	{
	}
	
	private Message createMessageSessionMainWindowSize(Integer senderIDNr, Integer receiverIDNr, int receiverModuleIDNr, Dimension size)
	{
		return null;
	}


	
	
	/**
	 * Get message in receive queue.
	 * According to protocol.
	 * @return Message or Null if empty queue.
	 */
	public String getMessageInReceiveQueueHT() 
	{
		// Returns the next received message, or null when the queue is empty; it throws after
		// dispose(), which nulls the queue.
		return recievedMessageQueueHT.getSt();
	}
	/**
	 * Put message in receive queue.
	 * According to protocol.
	 * @param message Message to add to the receive queue.
	 */
	public void putMessageInReceiveQueueHT(String message) 
	{
		recievedMessageQueueHT.putSt(message);
	}
	/**
	 * Return the number of messages in the receive queue.
	 */
	public int nrOfMessagesInReceiveQueue() 
	{
		return recievedMessageQueueHT.getMessageQueueHTSize();
	}

	/**
	 * Get message in send queue.
	 * According to protocol.
	 * @return Message or Null if empty queue.
	 */
	public String getMessageInSendQueueHT() 
	{
		return sendMessageQueueHT.getSt();
	}
	/**
	 * Put message in send queue.
	 * According to protocol.
	 * @param message Message to add to the send queue.
	 */
	public void putMessageInSendQueueHT(String message) 
	{
		sendMessageQueueHT.putSt(message);
	}
	/**
	 * Return the number of messages in the send queue.
	 */
	public int nrOfMessagesInSendQueue() 
	{
		return sendMessageQueueHT.getMessageQueueHTSize();
	}
}
