/*
 * Accepts new clients for the server, through either a SocketConnectionListner thread or an
 * RMIServer, chosen by Connection_Type in parseConfiguration. The caller sets the connection
 * manager, client data storage and thread settings, then calls parseConfiguration, then
 * createConectionListner. The listener calls back createNewSocketConnection or
 * createNewRMIConnection for each client. Each of these gets client data from the manager, builds
 * a Connection with the stored thread settings, links the two and calls clientInit. close stops
 * the active listener based on the same connectionType.
 */
package com.belsanex.c3tool.net.server;

import com.belsanex.c3tool.clientData.ClientData;
import com.belsanex.c3tool.clientData.ClientDataInterface;
import com.belsanex.c3tool.clientData.ClientDataStorage;
import com.belsanex.c3tool.net.ConnectionConstantsInterface;
import com.belsanex.c3tool.net.ConnectionMgrInterface;
import com.belsanex.c3tool.net.message.Message;
import com.belsanex.c3tool.net.rmi.RMIMessageRecieverInterface;
import com.belsanex.c3tool.net.server.rmi.RMIServer;
import com.belsanex.c3tool.net.server.socket.SocketConnectionListner;

import java.net.Socket;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.logging.Logger;

public class ConnectionListner implements ConnectionConstantsInterface {

	private Logger infoLog;
	private Logger errorLog;

	private ConnectionMgrInterface connectionMgr;
	public void setConnectionMgr(ConnectionMgrInterface connectionMgr) {
		this.connectionMgr = connectionMgr;
	}

	/**
	 * Until parseConfiguration sets this, createConectionListner and close do nothing and
	 * testConectionListner returns false.
	 */
	private Integer connectionType = CONNECTION_TYPE_NOT_DEFINED;


	private String ipNr;
	private Integer port;
	
	private ClientDataStorage clientDataStorage;
	public void setClientDataStorage(ClientDataStorage clientDataStorage) {
		this.clientDataStorage = clientDataStorage;
	}

	public ClientDataStorage getClientDataStorage() {
		return clientDataStorage;
	}
	
	public ConnectionListner() {
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}

	protected void finalize() {
		closeAllGivenObjects();
		closeAllCreatedObjects();
	}	

	/**
	 * Same work as finalize, for explicit shutdown; every field is null afterwards.
	 */
	public void closeFinalize() {
		closeAllGivenObjects();
		closeAllCreatedObjects();
	}	

	private void closeAllGivenObjects() {
	}

	private void closeAllCreatedObjects() {
		// close must run before connectionType and the listener references are nulled, since it
		// uses both.
		close();
		clientDataStorage = null;
		
		connectionType = null;
		ipNr = null;
		port = null;
		
		rmiServer = null;
		connectionMgr = null;
		socketConnectionListnerThreadgroup = null;
		socketConnectionListner = null;
		errorLog = null;
		infoLog = null;
	}

	/**
	 * key is updated before each lookup so the log names the entry that failed; a missing type
	 * fails at equalsIgnoreCase and logs key='Connection_Type', and a port of "abc" logs
	 * key='Connection_Port'. Unknown types default to socket.
	 */
	public boolean parseConfiguration(Hashtable ht) {
		boolean isConfigurationOk = true;	
		if (ht.size() > 0) {
			String key = "";
			try {
				key = "Connection_Type";
				String connectionTypeSt = (String) ht.get(key);
				if (connectionTypeSt.equalsIgnoreCase("Socket")) {
					infoLog.config("Config Net : ");
					infoLog.config("Config Net : ConnectionType = Socket");
					connectionType = CONNECTION_TYPE_SOCKET;
				} else if (connectionTypeSt.equalsIgnoreCase("RMI")) {
					infoLog.config("Config Net : ConnectionType = RMI");
					connectionType = CONNECTION_TYPE_RMI;
				} else {
					infoLog.config("Config Net : ConnectionType = Socket");
					connectionType = CONNECTION_TYPE_SOCKET;
				}
				key = "Connection_IPNr";
				ipNr = (String) ht.get(key);
				infoLog.config("Config Net : IPNr = '" + ipNr + "'");
				key = "Connection_Port";
				// Parses decimal text; null or non-numeric text throws NumberFormatException,
				// which is caught above.
				port = new Integer((String) ht.get(key));
				infoLog.config("Config Net : port = " + port);
				infoLog.config("Config Net : ");
			} catch (Exception e) {
				errorLog.severe("Parse error, unable to get configuration key='" + key + "'");
				infoLog.config("Config Net : Parse error, unable to get key='" + key + "'");
				infoLog.config("Config Net : ");
				isConfigurationOk = false;
			}
		} else {
			infoLog.config("Config Net : No data in file.");
			infoLog.config("Config Net : ");
			isConfigurationOk = false;
		}
		return isConfigurationOk;
	}

	/**
	 * Must follow parseConfiguration and the thread setters, because the listener or server is
	 * built from ipNr, port and those settings.
	 */
	public void createConectionListner() {
		if (connectionType == CONNECTION_TYPE_SOCKET) {
			createSocketConectionListner();
		} else if (connectionType == ConnectionConstantsInterface.CONNECTION_TYPE_RMI) {
			createRMIServer();
		}
	}
	
	public void printConectionListnerStatus() {
		if (connectionType == CONNECTION_TYPE_SOCKET) {
			socketConnectionListner.printServerSocketStatus();
		}
	}
	
	/**
	 * Only the socket listener can be tested; RMI and undefined types report false.
	 */
	public boolean testConectionListner() {
		if (connectionType == CONNECTION_TYPE_SOCKET) {
			return socketConnectionListner.testServerSocket();
		}
		return false;
	}

	public void close() {
		try {
			if (connectionType == CONNECTION_TYPE_SOCKET) {
				closeSocketConnectionListner();
			} else if (connectionType == CONNECTION_TYPE_RMI) {
				closeRMIConectionListner();
			}
		} catch (Exception e) {
			errorLog.severe("Error:\n" + e.toString());
		}
	}
		
	private ThreadGroup socketConnectionListnerThreadgroup;
	public void setSocketConnectionListerThreadgroup(ThreadGroup socketConnectionListerThreadgroup) {
		this.socketConnectionListnerThreadgroup = socketConnectionListerThreadgroup;
	}
	
	private int socketConnectionListnerThreadPriority;
	public void setSocketConnectionListerThreadPriority(int socketConnectionListerThreadPriority) {
		this.socketConnectionListnerThreadPriority = socketConnectionListerThreadPriority;
	}

	/**
	 * Defaults to 20 and is passed to every client Connection's transport thread, on the RMI path
	 * as well.
	 */
	private int socketThreadSleepLenght = 20;
	public void setSocketThreadSleepLenght(int socketThreadSleepLenght) {
		this.socketThreadSleepLenght = socketThreadSleepLenght;
	}

	/**
	 * Listen for socket connections from client.
	 * Then create new sessionConnection.
	 */
	
	private SocketConnectionListner socketConnectionListner;

	/**
	 * Create socket connection listner
	 */
	private void createSocketConectionListner() {
		// setConnectionListner(this) lets the listener thread call createNewSocketConnection; an
		// exception from init is ignored and the listener object stays assigned.
		socketConnectionListner = new SocketConnectionListner(socketConnectionListnerThreadgroup,
															  socketConnectionListnerThreadPriority);
		socketConnectionListner.setIPAddressSt(ipNr);
		socketConnectionListner.setPort(port);
		socketConnectionListner.setConnectionListner(this);
		try {
			socketConnectionListner.init();
		} catch (Exception  e) {
		}
	}
	
	private void closeSocketConnectionListner() {
		// Waits in a loop until the listener thread has stopped before dropping the reference,
		// blocking the caller meanwhile.
		socketConnectionListner.close();
		// busy-wait until the listener thread has stopped
		while (socketConnectionListner.isAlive());
		socketConnectionListner = null;
	}

	/**
	 * Create a new sessionconnection to a client that have sent a new sessionConnection request to the socketConnectionListner.
	 * @param clientSocket
	 */
	public void createNewSocketConnection(Socket clientSocket) {
		// The Connection gets the manager and client data before createSocketConection, which
		// reads the client ID; clientInit runs only after both objects point at each other. Any
		// exception disposes whatever was created and is logged at finer level.
		ClientDataInterface clientData = null;
		Connection connection = null;
		try {
			clientData = connectionMgr.clientCreate();
			connection = new Connection();
			
			connection.setConnectionMgr(connectionMgr);
			
			connection.setClientData(clientData);
			connection.createSocketConection(clientSocket, 
											 socketConnectionListnerThreadgroup, socketConnectionListnerThreadPriority, 
											 socketThreadSleepLenght);
			clientData.setConnection(connection);
			ClientDataInterface cdi = clientData;
			clientData.setConnectionType(1);

			infoLog.info("Socket Connection to client created");

			// Called last so the manager sees a client whose connection is already fully set up.
			connectionMgr.clientInit(clientData);
			
		} catch (Exception exception) {
			if (clientData != null) {
				clientData.disposeAll();
				clientData = null;
			}
			if (connection != null) {
				connection.dispose();
				connection = null;
			}
			errorLog.finer("Unable to accept client connection!\n\r" + exception.toString());
		}
	}

	/***********************************************************
	 * HANDLE RMI CONNECTIONS
	 **********************************************************/
	private RMIServer rmiServer;

	/**
	 * The server gets the client data storage and this listener for callbacks; a RemoteException
	 * from construction or start is logged as severe and nothing else is done.
	 */
	private void createRMIServer() {
		try {
			rmiServer = new RMIServer();
			rmiServer.setInfoLogOn(true);
			rmiServer.setIPAddressSt(ipNr);
			rmiServer.setPort(port);
			rmiServer.setClientDataStorage(clientDataStorage);
			rmiServer.setConnectionListner(this);
			rmiServer.start();
		} catch (RemoteException e) {
			errorLog.severe("Unable to create RMI Server, the com.belsanex.c3tool.net.server.rmi.RMIServer may not been rmi compiled, run rmic.");
		}
	}	

	/**
	 * Start RMI registry
	 */
	public void startRMIRegistry(int port) {
	}

	/**
	 * Test if RMI object is running
	 * @return
	 */
	public boolean RMIObjectRunning(String bindName) {
		return false;
	}

	/**
	 * Close RMI
	 */
	private void closeRMIConectionListner() {
	}
	
	/**
	 * Create a new session connection to a client that have sent a request to the rmiServer.
	 * @param rmiClient
	 */
	public void createNewRMIConnection(RMIMessageRecieverInterface rmiClient) {
		// Unlike the socket path there is no try block here, so any exception from client creation
		// or setup reaches the caller; the RMI sender thread reuses the socket listener's thread
		// group, priority and sleep length.
		ClientDataInterface clientData = connectionMgr.clientCreate();
		Connection connection = new Connection();
		connection.setConnectionMgr(connectionMgr);
		connection.setClientData(clientData);
		connection.createRMIMessageSender(rmiClient, 
										  socketConnectionListnerThreadgroup, socketConnectionListnerThreadPriority, 
										  socketThreadSleepLenght);
		clientData.setConnection(connection);
		String message =  "RMI Connection to client" + clientData.getIDNr() +  "created.";
		infoLog.info(message);
		connectionMgr.clientInit(clientData);
	}
	

	public void send(Message message) {
	}

	public Message read() {
		return null;
	}

	/**
	 * Prints a separator line and the method name to standard output.
	 */
	public void connectionToClientLost(ClientData clientData, boolean connectionLostWithoutTheCloseProcess) {
		System.out.println("------------------------------------------------------------------");
		System.out.println("connectionToClientLost");
		
	}

}
