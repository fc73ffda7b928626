package com.belsanex.c3tool.net.client;

import com.belsanex.c3tool.net.ConnectionInterface;
import com.belsanex.c3tool.net.client.rmi.RMIClient;
import com.belsanex.c3tool.net.client.socket.SocketConnection;
import com.belsanex.c3tool.net.message.Message;
import com.belsanex.c3tool.net.message.MessageQueueHT;

import java.util.Hashtable;
import java.util.logging.Logger;

/**
 * Connection
 * ===========
 *
 * This is the client connection class that is implemented to open a connection
 * to the server. One of two types of connections can be chosen, Socket or RMI.
 */
public class Connection
	implements ConnectionInterface
{
/**
 * Instance of logging.
 */
	private Logger infoLog;
/**
 * Instance of logging.
 */
	private Logger errorLog;
	
	/**
	 * The thread group, priority and sleep length are only passed on when open or isServerAlive
	 * creates the transport. Changing them later has no effect on a running connection.
	 */
	private ThreadGroup connectionThreadgroup;
	private int connectionThreadPriority;
	/**
	 * Sets the connectionThreadgroup attribute of the Connection object
	 * 
	 * @param connectionThreadgroup The new connectionThreadgroup value
	 */
	public void setConnectionThreadgroup(ThreadGroup connectionThreadgroup)
	{
		this.connectionThreadgroup = connectionThreadgroup;
	}
	/**
	 * Sets the connectionThreadPriority attribute of the Connection object
	 * 
	 * @param connectionThreadPriority The new connectionThreadPriority value
	 */
	public void setConnectionThreadPriority(int connectionThreadPriority)
	{
		this.connectionThreadPriority = connectionThreadPriority;
	}
	
	private int connectionThreadSleepLenght = 20;
	/**
	 * Sets the connectionThreadSleepLenght attribute of the Connection object
	 * 
	 * @param connectionThreadSleepLenght The new connectionThreadSleepLenght
	 *            value
	 */
	public void setConnectionThreadSleepLenght(int connectionThreadSleepLenght)
	{
		this.connectionThreadSleepLenght = connectionThreadSleepLenght;
	}

	/*
	 * This property controls the sockets traffic activation.
	 */
	private boolean connectionActive = true;
	/**
	 * Sets the connectionActive attribute of the Connection object
	 * 
	 * @param connectionActive The new connectionActive value
	 */
	public void setConnectionActive(boolean connectionActive)
	{
		try
		{
			this.connectionActive = connectionActive;

			// connectionType is compared by reference, which relies on it holding one of the
			// shared constants.
			if (socketConnection != null && connectionType == CONNECTION_TYPE_SOCKET )
			{
				socketConnection.setConnectionActive(connectionActive);
			}
			else if (connectionType == CONNECTION_TYPE_RMI )
			{
				// Nothing to do for RMI
			}
		}
		catch (Exception e)
		{
			errorLog.warning("Error : " + e.toString());
		}
	}

	/*
	 * This property controls the exit of the sockets. Showing that the system is
	 * on its way to exit.
	 */
	private boolean connectionExiting = true;
	/**
	 * Sets the connectionExiting attribute of the Connection object
	 * 
	 * @param connectionExiting The new connectionExiting value
	 */
	public void setConnectionExiting(boolean connectionExiting)
	{
		try
		{
			this.connectionExiting = connectionExiting;

			if (socketConnection != null && connectionType == CONNECTION_TYPE_SOCKET )
			{
				socketConnection.setConnectionExiting(connectionExiting);
			}
			else if (connectionType == CONNECTION_TYPE_RMI )
			{
				// Nothing to do for RMI
			}
		}
		catch (Exception e)
		{
			errorLog.warning("Error : " + e.toString());
		}
	}

	/**
	 * This becomes null after dispose, so no type branch matches afterwards and open returns
	 * false.
	 */
	private Integer connectionType = CONNECTION_TYPE_NOT_DEFINED;
	private String ipNr;
	private Integer port;

	public boolean error_free_connection = false;

	public long timeForLastSendMessage;

	public SocketConnection socketConnection;
	
	public RMIClient rmiClient;
	/*
	 * Message queue where received messages are put.
	 */
	private MessageQueueHT recievedMessageQueueHT;
	/*
	 * Message queue where messages are put. A thread with FIFO principle uses
	 * the messages in the queue and sends them out through the connection
	 */
	private MessageQueueHT sendMessageQueueHT;

	/**
	 * Constructor for the Connection object
	 */
	public Connection()
	{
		super();

		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");

		// Both queues are created here and passed to the transport when it opens, so messages
		// queued before open are kept.
		sendMessageQueueHT = new MessageQueueHT();
		recievedMessageQueueHT = new MessageQueueHT();
	}

	protected void finalize()
	{
		close();
		disposeAllGivenObjects();
		disposeAllCreatedObjects();
	}

	public void dispose()
	{
		// close runs before the queues and fields are cleared, so the socket thread stops before
		// its queues are disposed.
		close();
		disposeAllGivenObjects();
		disposeAllCreatedObjects();
	}

	private void disposeAllGivenObjects()
	{
		connectionThreadgroup = null;

		ipNr = null;
		port = null;

		infoLog = null;
		errorLog = null;
	}

	private void disposeAllCreatedObjects()
	{
		if (recievedMessageQueueHT != null)
		{
			recievedMessageQueueHT.disposeAllMembers();
			recievedMessageQueueHT = null;
		}

		if (sendMessageQueueHT != null)
		{
			sendMessageQueueHT.disposeAllMembers();
			sendMessageQueueHT = null;
		}

		connectionType = null;
	}

	/**
	 * Reads the connection type, IP number and port from the configuration
	 * 
	 * @param ht The configuration
	 * @return false if the configuration is empty
	 */
	public boolean parseConfiguration(Hashtable ht)
	{
		boolean isConfigurationOk = true;

		// An empty table returns false. A missing or bad key is logged and returns false,
		// leaving fields null or keeping earlier values.
		if (ht.size() > 0)
		{
			String key = "";
			try
			{
				key = "Connection_Type";
				String connectionTypeSt = (String) ht.get(key);

				infoLog.config("");
				infoLog.config("Config Net : ");

				// A missing key throws NullPointerException here, which is caught below with key
				// naming Connection_Type.
				if ( connectionTypeSt.equalsIgnoreCase("Socket") )
				{
					infoLog.config("Config Net : ConnectionType = Socket");
					connectionType = CONNECTION_TYPE_SOCKET;
				}
				else if ( connectionTypeSt.equalsIgnoreCase("RMI") )
				{
					infoLog.config("Config Net : ConnectionType = RMI");
					connectionType = CONNECTION_TYPE_RMI;
				}
				else
				{
					// Any value other than Socket or RMI falls back to Socket.
					infoLog.config("Config Net : ConnectionType = Socket");
					connectionType = CONNECTION_TYPE_SOCKET;
				}

				key = "Connection_IPNr";
				ipNr = (String) ht.get(key);
				infoLog.config("Config Net : IPNr = '" + ipNr + "'");

				key = "Connection_Port";
				// A missing or non-numeric port ends the parse here, with ipNr already set.
				port = new Integer( (String) ht.get(key) );
				infoLog.config("Config Net : port = " + port);
				infoLog.config("Config Net : ");
			}
			catch (Exception e)
			{
				errorLog.severe("Parse error, unable to get configuration key='" + key + "'");
				infoLog.config("Config Net : Parse error, unable to get key='" + key + "'" );
				infoLog.config("Config Net : ");
				isConfigurationOk = false;
			}
		}
		else
		{
			infoLog.config("Config Net : No data in file.");
			infoLog.config("Config Net : ");

			isConfigurationOk = false;
		}

		return isConfigurationOk;
	}

	/**
	 * Opens the connection of the configured type
	 * 
	 * @return true if the connection was opened
	 */
	public boolean open()
	{
		try
		{
			// The queues are shared by reference with the transport. Its threads read the send
			// queue and fill the receive queue.
			if (connectionType == CONNECTION_TYPE_SOCKET )
			{
				socketConnection = new SocketConnection( connectionThreadgroup );
				socketConnection.setSocketThreadPriority( connectionThreadPriority );
				socketConnection.setSocketThreadSleepLenght( connectionThreadSleepLenght );
				socketConnection.setSendMessageQueueHT(sendMessageQueueHT);
				socketConnection.setRecievedMessageQueueHT(recievedMessageQueueHT);
				socketConnection.setConnectionActive(connectionActive);

				return socketConnection.open(ipNr, port);
			}
			else if (connectionType == CONNECTION_TYPE_RMI )
			{
				rmiClient = new RMIClient(connectionThreadgroup);
				rmiClient.setThreadPriority( connectionThreadPriority );
				rmiClient.setThreadSleepLenght( connectionThreadSleepLenght );
				rmiClient.setSendMessageQueueHT(sendMessageQueueHT);
				rmiClient.setRecievedMessageQueueHT(recievedMessageQueueHT);
				rmiClient.setServerName("C3Fire");
				rmiClient.setIPAddressSt(ipNr);
				rmiClient.setPort( port );

				return rmiClient.open();
			}

			// An undefined type opens nothing and returns false.
			return false;
		}
		catch (Exception e)
		{
			errorLog.warning(" Error:\n" + e.toString());
			return false;
		}
	}

	public void close()
	{
		try
		{
			// Traffic is turned off before the socket is closed.
			setConnectionActive(false);

			if (connectionType == CONNECTION_TYPE_SOCKET )
			{
				if (socketConnection != null)
				{
					socketConnection.close();

					try
					{
						// This busy-waits with no sleep and no timeout until the socket thread
						// ends, using a full CPU core meanwhile.
						while ( socketConnection != null && socketConnection.isAlive() )
						{
							// Waiting to be not alive...
						}
					}
					catch (Exception e)
					{
						errorLog.warning("Error while waiting to be not alive :\n" + e.toString());
					}

					try
					{
						if (socketConnection != null)
						{
							// Failures here are swallowed. If close throws before the last line,
							// socketConnection stays set.
							socketConnection.socket.close();
							socketConnection.dispose();
							socketConnection = null;
						}
					}
					catch (Exception e)
					{
						// Errors while closing the socket are ignored
					}
				}
			}
			else if (connectionType == CONNECTION_TYPE_RMI )
			{
				// For RMI, close turns traffic off and ends the rmiClient's send loop.
				if (rmiClient != null)
				{
					rmiClient.close();
				}
			}
		}
		catch (Exception e)
		{
			errorLog.warning(" Error: " + e.toString());
		}
	}

	/**
	 * Gets the messageInReceiveQueueHT attribute of the Connection object
	 * 
	 * @return The messageInReceiveQueueHT value
	 */
	public Message getMessageInReceiveQueueHT()
	{
		// Returns the oldest received message. What happens on an empty queue depends on
		// MessageQueueHT.
		return recievedMessageQueueHT.getHT();
	}

	/**
	 * Sets the messageInReceiveQueueHT attribute of the Connection object
	 * 
	 * @param message The new messageInReceiveQueueHT value
	 */
	public void putMessageInReceiveQueueHT(Message message)
	{
		recievedMessageQueueHT.putHT(message);
	}

	/**
	 * Gets the nrOfMessagesInReceiveQueue attribute of the Connection object
	 * 
	 * @return The nrOfMessagesInReceiveQueue value
	 */
	public int nrOfMessagesInReceiveQueue()
	{
		return recievedMessageQueueHT.getMessageQueueHTSize();
	}

	/**
	 * Gets the messageInSendQueueHT attribute of the Connection object
	 * 
	 * @return The messageInSendQueueHT value
	 */
	public Message getMessageInSendQueueHT()
	{
		return sendMessageQueueHT.getHT();
	}

	/**
	 * Sets the messageInSendQueueHT attribute of the Connection object
	 * 
	 * @param message The new messageInSendQueueHT value
	 */
	public void putMessageInSendQueueHT(Message message)
	{
		sendMessageQueueHT.putHT(message);
	}

	/**
	 * Gets the nrOfMessagesInSendQueue attribute of the Connection object
	 * 
	 * @return The nrOfMessagesInSendQueue value
	 */
	public int nrOfMessagesInSendQueue()
	{
		return sendMessageQueueHT.getMessageQueueHTSize();
	}

	/**
	 * Gets the messagesInSendQueue attribute of the Connection object
	 * 
	 * @return The messagesInSendQueue value
	 */
	public boolean isMessagesInSendQueue()
	{
		// For a socket type this throws NullPointerException if the connection has not been
		// opened.
		return (nrOfMessagesInSendQueue() > 0)
			|| (connectionType == CONNECTION_TYPE_SOCKET && socketConnection.isSending);
	}

	/**
	 * Checks whether a socket connection to the server can be opened
	 * 
	 * @return true if the server accepted the connection
	 */
	public boolean isServerAlive()
	{
		// This opens a separate probe with traffic off. Any current socketConnection is left
		// untouched.
		if (connectionType == CONNECTION_TYPE_SOCKET )
		{
			boolean alive = false;

			SocketConnection probe = new SocketConnection(connectionThreadgroup);
			probe.setSocketThreadPriority( connectionThreadPriority );
			probe.setSocketThreadSleepLenght( connectionThreadSleepLenght );
			probe.setSendMessageQueueHT(sendMessageQueueHT);
			probe.setRecievedMessageQueueHT(recievedMessageQueueHT);
			probe.setConnectionActive(false);

			alive = probe.open(ipNr, port);

			probe.dispose();

			return alive;
		}
		
		// RMI and undefined types always report false.
		return false;
	}
}
