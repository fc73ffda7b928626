package com.belsanex.c3tool.net.server.xml;

import com.belsanex.c3tool.clientData.ClientDataInterface;
import com.belsanex.c3tool.clientData.ClientDataStorage;
import com.belsanex.c3tool.net.ConnectionConstantsInterface;
import com.belsanex.c3tool.net.ConnectionMgrInterface;
import com.belsanex.c3tool.net.server.xml.socketXml.SocketXmlConnectionListner;

import java.net.Socket;
import java.util.Hashtable;
import java.util.logging.Logger;

/**
 * Reads the XML listener configuration, starts the server socket listener and builds a
 * ConnectionXml plus client data for each accepted socket.
 */
public class ConnectionXmlListner implements ConnectionConstantsInterface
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
	private Integer port;
	private ClientDataStorage clientDataStorage;
	public void setClientDataStorage(ClientDataStorage clientDataStorage)
	{ this.clientDataStorage = clientDataStorage; }
	public ClientDataStorage getClientDataStorage()
	{ return clientDataStorage; }
	private ThreadGroup socketConnectionListerThreadgroup;
	private int socketConnectionListerThreadPriority;

	// Created Objects
	private SocketXmlConnectionListner socketXmlConnectionListner;
	
	
	public ConnectionXmlListner ()
	{
		this.infoLog = Logger.getLogger("InfoLog");
		this.errorLog = Logger.getLogger("ErrorLog");
	}
	
	protected void finalize()
	{
		closeAllGivenObjects ();
        closeAllCreatedObjects ();
	}
	
	/**
	 * Close this object.
	 */
	public void closeFinalize()
	{
		closeAllGivenObjects ();
        closeAllCreatedObjects ();
	}
    
    private void closeAllGivenObjects ()
    {
    }
    
	/**
	 * Close all objects in this object related to this object,
	 * and set the object reference to null.
	 */
    private void closeAllCreatedObjects ()
    {
    	// Close main connectionListner
    	close ();

    	// Given objects
    	clientDataStorage = null;
    	connectionType = null;
    	ipNr=null;
    	port=null;
    	connectionMgr=null;
    	socketConnectionListerThreadgroup=null;
    	
    	// Created objects
    	this.socketXmlConnectionListner=null;
    	errorLog=null;
    	infoLog=null;
    }
	
	/**
	 * Parse the hashtable from the configuration file reader.
	 * @param ht Hashtable from the configuration file reader.
	 * @return Return info true if the configuration is correct.
	 */
	public boolean parseConfiguration(Hashtable ht)	
	{
		boolean isConfigurationOk = true;
		// Holds the key being read so the parse-error log can name the key that failed.
		String key = "";
		if (ht.size()>0)
		{
			try 
			{
				key = "Connection_Type";
				String connectionTypeSt = (String)ht.get(key);
				if (connectionTypeSt.equalsIgnoreCase("Socket"))
				{
					infoLog.config("XML Com : ");
					infoLog.config("XML Com : ConnectionType = Socket");
					connectionType = CONNECTION_TYPE_SOCKET;
				}
				else if (connectionTypeSt.equalsIgnoreCase("RMI"))
				{
					infoLog.config("XML Com : ConnectionType = RMI");
					connectionType = CONNECTION_TYPE_RMI;
				}
				else
				{
					infoLog.config("XML Com : ConnectionType = Socket");
					connectionType = CONNECTION_TYPE_SOCKET;
				}
				
				key = "Connection_IPNr";
				ipNr = (String)ht.get(key);
				infoLog.config("XML Com : IPNr = '" + ipNr + "'");
				
				key = "Connection_XMLComPort";
				// A missing or non-numeric port is logged as a parse error and the method
				// returns false.
				port = new Integer((String)ht.get(key));
				infoLog.config("XML Com : port = " + port);
				infoLog.config("XML Com : ");
			} 
			catch (Exception e) 
			{
				errorLog.severe ("Parse error, unable to get configuration key='" + key + "'");
				infoLog.config("XML Com : Parse error, unable to get key='" + key + "'");
				infoLog.config("XML Com : ");
				isConfigurationOk = false;
			}
		}
		else
		{
			infoLog.config("XML Com : No data in file.");
			infoLog.config("XML Com : ");
			isConfigurationOk = false;
		}
		return isConfigurationOk;
	}

	public void createConectionListner ()
	{
		if (connectionType == CONNECTION_TYPE_SOCKET)
		{
			createSocketConectionListner ();
		}
	}
	
	public void printConectionListnerStatus ()
	{
		if (connectionType == CONNECTION_TYPE_SOCKET)
		{
			// Throws a NullPointerException if createConectionListner has not created the listener
			// yet.
			socketXmlConnectionListner.printServerSocketStatus ();
		}
	}
	
	public boolean testConectionListner ()
	{
		if (connectionType == CONNECTION_TYPE_SOCKET)
		{
			return socketXmlConnectionListner.testServerSocket ();
		}
		
		return false;
	}
	
	public void close ()
	{
		try
		{
			if (connectionType == CONNECTION_TYPE_SOCKET)
			{
				closeSocketConnectionListner ();
			}
			else if (connectionType == CONNECTION_TYPE_RMI)
			{
			}
		}
		catch (Exception e)
		{
			errorLog.severe("Error:\n" + e.toString());
		}	
	}
	
	
	
	// ============================================= Handle Socket Connection =============================================

	public void setSocketConnectionListerThreadgroup(ThreadGroup socketConnectionListerThreadgroup) 
	{
		this.socketConnectionListerThreadgroup = socketConnectionListerThreadgroup;
	}
	public void setSocketConnectionListerThreadPriority(int socketConnectionListerThreadPriority)
	{
		this.socketConnectionListerThreadPriority = socketConnectionListerThreadPriority;
	}
	/**
	 * Default sleep length of 20, passed to each new socket connection.
	 */
	private int socketThreadSleepLenght=20;
	public void setSocketThreadSleepLenght(int socketThreadSleepLenght)
	{
		this.socketThreadSleepLenght = socketThreadSleepLenght;
	}
	
	private void createSocketConectionListner()
	{
		socketXmlConnectionListner = new SocketXmlConnectionListner(socketConnectionListerThreadgroup, socketConnectionListerThreadPriority);
		socketXmlConnectionListner.setIPAddressSt (ipNr);
		socketXmlConnectionListner.setPort (port);
		socketXmlConnectionListner.setConnectionListner (this);
		try 
		{
			// A bind failure is swallowed here, so the caller sees no error and the listener
			// thread never starts.
			socketXmlConnectionListner.init();
		} 
		catch (Exception e) 
		{
			// The listener could not bind the port; the failure is reported by init().
		}
	}
	
	private void closeSocketConnectionListner()
	{
		socketXmlConnectionListner.close();
		while (socketXmlConnectionListner.isAlive()){};
		socketXmlConnectionListner = null;
	}
	
	/**
	 * Create a new socket connection.
	 * The method is called from the class SocketConnectionListner when having a new incomming connection.
	 * @param clientSocket The new client socket.
	 */
	public void createNewSocketConnection (Socket clientSocket)
	{
		System.out.println("ConnectionLisner createNewSocketConnection");

		ClientDataInterface clientData = null; 
		ConnectionXml connectionXml = null;
		try
		{
			System.out.println("ConnectionLisner createNewSocketConnection start");

			// Create client data and its own connection package
			clientData = connectionMgr.clientCreate ();
			connectionXml = new ConnectionXml ();
			
			System.out.println("ConnectionLisner createNewSocketConnection 1");

			// Give connection nessesary references and decod created objects
			connectionXml.setConnectionMgr(connectionMgr);
			connectionXml.setClientData(clientData);
			// createSocketConection catches its own errors, so a failed start is not seen here and
			// setup goes on.
			connectionXml.createSocketConection(clientSocket, socketConnectionListerThreadgroup, socketConnectionListerThreadPriority, socketThreadSleepLenght);
			
	        System.out.println("ConnectionLisner createNewSocketConnection 2");

			// Tell the client data about its connection.
			clientData.setConnectionXml(connectionXml);
			ClientDataInterface cdi = clientData;
			// The value 2 is passed as given; its meaning is defined by ClientDataInterface.
			clientData.setConnectionType(2);
			infoLog.info("TriCarbon Socket Connection to client created");
			
			// Initialize the client in the connection manager
			connectionMgr.clientInit (clientData);
			
			System.out.println("ConnectionLisner createNewSocketConnection 3");

			
		}
		catch (Exception exception)
		{
			if (clientData != null)
			{
				clientData.disposeAll ();
				clientData = null;
			}
			if (connectionXml != null)
			{
				connectionXml.dispose ();
				connectionXml = null;
			}
			
			errorLog.finer("Unable to accept client connection!");
		}
	}
}
