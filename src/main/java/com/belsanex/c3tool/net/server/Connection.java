/*
 * Keeps one client's link to the server: a send queue, a receive queue, and a transport that is
 * either a socket thread or an RMI sender thread. setConnectionMgr and setClientData must come
 * before createSocketConection or createRMIMessageSender, because those hand the transport the
 * manager, the client data and the shared queue objects, and read the client's ID. The create
 * method also records connectionType, and close and setConnectionExiting use that type to pick
 * which transport to stop. dispose closes the transport and then drops every reference, so the
 * object cannot be used afterwards.
 */
package com.belsanex.c3tool.net.server;

import com.belsanex.c3tool.clientData.ClientDataInterface;
import com.belsanex.c3tool.net.ConnectionInterface;
import com.belsanex.c3tool.net.ConnectionMgrInterface;
import com.belsanex.c3tool.net.message.Message;
import com.belsanex.c3tool.net.message.MessageQueueHT;
import com.belsanex.c3tool.net.rmi.RMIMessageRecieverInterface;
import com.belsanex.c3tool.net.server.rmi.RMIMessageSender;
import com.belsanex.c3tool.net.server.socket.SocketConnection;

import java.awt.Dimension;
import java.net.Socket;
import java.util.Hashtable;
import java.util.logging.Logger;

public class Connection implements ConnectionInterface {
	
	private Logger infoLog;
	private Logger errorLog;
		
	private ConnectionMgrInterface connectionMgr;
	public void setConnectionMgr(ConnectionMgrInterface connectionMgr) {
		this.connectionMgr = connectionMgr;
	}

	/**
	 * Stays undefined until a create method or parseConfiguration sets it, and close does nothing
	 * while it is undefined.
	 */
	private Integer connectionType = ConnectionInterface.CONNECTION_TYPE_NOT_DEFINED;
	
	private String ipNr;
	private int port;
	
	public boolean error_free_connection = false;
	
	public long timeForLastSendMessage;

	// used to set connection exiting
	private boolean connectionExiting = true;
	/**
	 * Stores the flag and passes it on only to an existing socket transport; for RMI the flag is
	 * only stored here, and any exception is logged rather than thrown.
	 */
	public void setConnectionExiting(boolean connectionExiting) {
		try {
			this.connectionExiting = connectionExiting;
			if (socketConnection != null &&
				connectionType == ConnectionInterface.CONNECTION_TYPE_SOCKET) {
				socketConnection.setConnectionExiting(connectionExiting);
			} else if (connectionType == ConnectionInterface.CONNECTION_TYPE_RMI) {
				// not implemented yet
			}
		} catch (Exception e) {
			errorLog.warning("Error : " + e.toString());
		}
	}	
	
	private SocketConnection socketConnection;
	private RMIMessageSender rmiMessageSender;
	
	private ClientDataInterface clientData; 
	private MessageQueueHT recievedMessageQueueHT;
	private MessageQueueHT sendMessageQueueHT;
	
	/**
	 * Both queues exist from construction, so the queue methods work before any transport is
	 * attached and the same queue objects can later be shared with it.
	 */
	public Connection() {
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
		sendMessageQueueHT = new MessageQueueHT();
		recievedMessageQueueHT = new MessageQueueHT();
	}

	protected void finalize() {
		disposeAllGivenObjects();
		disposeAllCreatedObjects();
	}
	/**
	 * Same work as finalize, for callers that release the connection explicitly; after it every
	 * field is null.
	 */
	public void dispose() {
		disposeAllGivenObjects();
		disposeAllCreatedObjects();
	}
	private void disposeAllGivenObjects() {
	}
	private void disposeAllCreatedObjects() {
		// Close runs first because the lines after it null socketConnection, rmiMessageSender and
		// connectionType, which close needs to find the transport.
		close();
		clientData = null;
		ipNr = null;
		recievedMessageQueueHT = null;
		rmiMessageSender = null;
		sendMessageQueueHT = null;
		connectionMgr = null;
		socketConnection = null;
		connectionType = null;
		errorLog = null;
		infoLog = null;
	}
	
	/**
	 * Reads Connection_Type, Connection_IPNr and Connection_Port; "rmi" in any case gives RMI and
	 * any other text, such as "tcp", gives socket. A missing type, or a missing or non-numeric
	 * port, throws inside the try and returns false, as does an empty table. A missing IP only
	 * leaves ipNr null.
	 */
	public boolean parseConfiguration(Hashtable ht) {
		boolean isConfigurationOk = true;	
		if (ht.size() > 0) {
			try {
				String connectionTypeSt = (String) ht.get("Connection_Type");
				if (connectionTypeSt.equalsIgnoreCase("Socket")) {
					System.out.println("Config : ConnectionType = Socket");
					connectionType = ConnectionInterface.CONNECTION_TYPE_SOCKET;
				} else if (connectionTypeSt.equalsIgnoreCase("RMI")) {
					System.out.println("Config : ConnectionType = RMI");
					connectionType = ConnectionInterface.CONNECTION_TYPE_RMI;
				} else {
					System.out.println("Config : ConnectionType = Socket");
					connectionType = ConnectionInterface.CONNECTION_TYPE_SOCKET;
				}
				ipNr = (String) ht.get("Connection_IPNr");
				System.out.println("Config : IPNr = '" + ipNr + "'");
				// For example, "8080" gives port 8080, while null or "80a" throws
				// NumberFormatException and makes the method return false.
				port = Integer.parseInt((String) ht.get("Connection_Port"));
				System.out.println("Config : Port = " + port);
				System.out.println("Config : ");
			} catch (Exception e) {
				System.out.println("Config : Parse error");
				System.out.println("Config : ");
				isConfigurationOk = false;
			}
		} else {
			System.out.println("Config : No data in file.");
			System.out.println("Config : ");
			isConfigurationOk = false;
		}
		return isConfigurationOk;
	}

	/**
	 * Closes the socket connection, or ends the RMI sender's loop.
	 */
	public void close() {
		try {
			// Only a defined type closes anything, and any exception is logged as a warning
			// instead of reaching the caller.
			if (connectionType == CONNECTION_TYPE_SOCKET) {
				closeSocketConection();
			} else if (connectionType == CONNECTION_TYPE_RMI) {
				rmiMessageSender.close();
			}
		} catch (Exception e) {
			errorLog.warning("Error: " + e.toString());
		}
	}	
	
	
	/**
	 * Create a socket connection to a client
	 * @param socket
	 * @param socketConnectionThreadgroup
	 * @param socketConnectionThreadPriority
	 * @param socketThreadSleepLenght
	 */
	public void createSocketConection(Socket socket, ThreadGroup socketConnectionThreadgroup, 
									  int socketConnectionThreadPriority, int socketThreadSleepLenght) {
		// clientData must already be set, since its ID goes to the SocketConnection constructor;
		// every setter runs before doInit so the transport starts with its socket, queues, manager
		// and client data in place.
		socketConnection = new SocketConnection(socketConnectionThreadgroup, clientData.getIDNr());
		socketConnection.setSocketThreadPriority(socketConnectionThreadPriority);
		socketConnection.setSocketThreadSleepLenght(socketThreadSleepLenght);
		socketConnection.setSocket(socket);
		socketConnection.setSendMessageQueueHT(sendMessageQueueHT);
		socketConnection.setRecievedMessageQueueHT(recievedMessageQueueHT);
		socketConnection.setConnectionMgr(connectionMgr);
		socketConnection.setClientData(clientData);
		socketConnection.doInit();
		// Set last, so close routes to closeSocketConection only once the socket transport has
		// been built.
		connectionType = ConnectionInterface.CONNECTION_TYPE_SOCKET;
	}
	
	/**
	 * Close socket connection to a client
	 */
	private void closeSocketConection() {
		try {
			if (socketConnection != null) {
				// The loop spins until the transport thread is no longer alive, so the socket is
				// closed only after the thread stops; the caller is blocked until then.
				socketConnection.close();
				// busy-wait until the connection thread has stopped
				while (socketConnection != null && socketConnection.isAlive());
				infoLog.finer("Read thread is dead.");
				// A failure to close the socket is logged, and the transport reference is still
				// cleared below.
				if (socketConnection.socket != null) {
					try {
						socketConnection.socket.close();
						infoLog.finer("socket " + socketConnection.getName() + " is dead.");
						socketConnection.socket = null;
					} catch (Exception e) {
						errorLog.warning("Error: Unable to close sendQueue, " + socketConnection.getName());
					}
				}
				socketConnection = null;	
			}	
		} catch (Exception e) {
			errorLog.warning("Error: " + e.toString());
		}
	}
	
	/**
	 * Create a RMI connection to a client
	 * @param clientRMIMessageReciever
	 * @param threadgroup
	 * @param threadPriority
	 * @param threadSleepLenght
	 */
	public void createRMIMessageSender(RMIMessageRecieverInterface clientRMIMessageReciever, ThreadGroup threadgroup, 
									  int threadPriority, int threadSleepLenght) {
		// Only the send queue is handed to the RMI sender; as on the socket path, clientData must
		// be set first for its ID, and doInit runs after all setters.
		rmiMessageSender = new RMIMessageSender(threadgroup, clientData.getIDNr());
		rmiMessageSender.setThreadPriority(threadPriority);
		rmiMessageSender.setThreadSleepLenght(threadSleepLenght);
		rmiMessageSender.setClientRMIMessageReciever(clientRMIMessageReciever);
		rmiMessageSender.setSendMessageQueueHT(sendMessageQueueHT);
		rmiMessageSender.setClientData(clientData);
		rmiMessageSender.setConnectionMgr(connectionMgr);
		rmiMessageSender.doInit();
		connectionType = ConnectionInterface.CONNECTION_TYPE_RMI;
	}	
	
	
	
	public void setClientData(ClientDataInterface clientData) {
		this.clientData = clientData;
	}
	
	public ClientDataInterface getClientData() {
		return clientData;
	}
	
	
	private Message createMessageSessionMainWindowSize(Integer senderIDNr, Integer receiverIDNr,  int receiverModuleIDNr, Dimension size) {
		// not implemented
		return null;
	}	
	
	
	public void sendMainWindowSize() {
    	// not implemented
    }	


	/**
	 * Reads number of messages in receive queue.
	 */	
	public int nrOfMessagesInReceiveQueue() {
		// Queue methods delegate to the same MessageQueueHT objects given to the transport, so
		// they see what the transport thread adds or removes.
		return recievedMessageQueueHT.getMessageQueueHTSize();
	}
	/**
	 * Get next message in receive queue.
	 */	
	public Message getMessageInReceiveQueueHT() {
		return recievedMessageQueueHT.getHT();
	}
	/**
	 * Put message in receive queue.
	 * @param message
	 */
	public void putMessageInReceiveQueueHT(Message message) {
		recievedMessageQueueHT.putHT(message);
	}	
	/**
	 * Get number of messages in send queue.
	 */
	public int nrOfMessagesInSendQueue() {
		return sendMessageQueueHT.getMessageQueueHTSize();
	}
	/**
	 * Get next message in send queue.
	 */	
	public Message getMessageInSendQueueHT() {
		return sendMessageQueueHT.getHT();
	}
	/**
	 * Put message in to send queue.
	 * @param message
	 */
	public void putMessageInSendQueueHT(Message message) {
		// The transport was given this same queue object, so it can take messages queued here.
		sendMessageQueueHT.putHT(message);
	}	

}
