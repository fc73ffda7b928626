/*
 * Listens for TCP connections on a configured address, port and backlog, and hands each accepted
 * socket to a ConnectionXmlListner that builds the per-client connection. The setters for address,
 * port, backlog and listener are read by init, which binds the server socket, starts this daemon
 * thread and rethrows any bind failure to its caller. The run loop blocks in accept until close
 * clears loop and closes the socket. An accept failure while loop is still set ends the whole
 * process, while one caused by close is ignored.
 */
package com.belsanex.c3tool.net.server.xml.socketXml;

import com.belsanex.c3tool.net.server.xml.ConnectionXmlListner;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.logging.Logger;

// SocketConnectionListner class
public class SocketXmlConnectionListner extends Thread
{
	//Log
	private Logger infoLog = null;
	private Logger errorLog = null;

	//Server connection listener
	private ConnectionXmlListner connectionXmlListner = null;
	public void setConnectionListner(ConnectionXmlListner connectionXmlListner)
	{
		this.connectionXmlListner = connectionXmlListner;
	}

	//Ip Address
	private String ipAddressSt = null;
	public void setIPAddressSt(String ipAddressSt)
	{
		this.ipAddressSt = ipAddressSt;
	}
	//Port
	private Integer port = null;
	/**
	 * Read by init when it binds; changing it afterwards has no effect on a socket that is already
	 * open.
	 */
	public void setPort(Integer port)
	{
		this.port = port;
	}
	//Socket backlog size
	private Integer socketBacklogQueueSize = null;
	/**
	 * Replaces the default backlog of 500 set in the constructor; it becomes the ServerSocket
	 * backlog, the number of pending connections that may queue before accept takes them.
	 */
	public void setSocketBacklogQueueSize(Integer socketBacklogQueueSize)
	{
		this.socketBacklogQueueSize = socketBacklogQueueSize;
	}
	//Socket server
	private volatile ServerSocket serverSocket = null;
	//Loop forever flag
	private volatile boolean loop = true;

	//Set that the Connection is exiting
	private boolean connectionExiting = true;
	public void setConnectionExiting(boolean connectionExiting)
	{
		this.connectionExiting = connectionExiting;
	}

	//Constructor
	public SocketXmlConnectionListner(ThreadGroup threadgroup,int priority)
	{
		super(threadgroup, "SocketConnectionListner");
		//Log
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
		//Set priority
		setPriority(priority);
		//Set default sieze of socket backlog queue
		socketBacklogQueueSize = new Integer(500);
	}

	//Init server socket
	public void init() throws Exception
	{
		// Daemon status must be set before start; as a daemon, this listener does not keep the JVM
		// running once all non-daemon threads end.
		setDaemon(true);
		try
		{
			//Create server socket
			serverSocket = createServerSocket(ipAddressSt, port, socketBacklogQueueSize);
			serverSocket.setReuseAddress(true);
		}
		catch(Exception e)
		{
			//Log
			errorLog.severe("Error : Unable to create ServerSocket IPNr=" +
											ipAddressSt + ", and port=" + port + ", already in use :");
			System.out.println();
			System.out.println();
			System.out.println("===================================================================");
			System.out.println("ERROR! Unable to bind specified ipAddress = '" +
											ipAddressSt + ":"+port.intValue()+"'");
			System.out.println("===================================================================");
			System.out.println();
			System.out.println();
			// Rethrown after logging, so start is never reached and the caller sees the bind
			// failure.
			throw e;
		}
		//Start this thread
		start();

		printServerSocketStatus();
	}

	//Memory release routine
	protected void finalize()
	{
		closeAllGivenObjects();
		closeAllCreatedObjects();
	}
	/**
	 * Like finalize, this only drops references; it neither stops the accept loop nor closes the
	 * server socket, which is what close does.
	 */
	public void closeFinalize()
	{
		closeAllGivenObjects();
		closeAllCreatedObjects();
	}	
	//Dispose all objects passed over to object
	private void closeAllGivenObjects()
	{	
	}
	//Dispose for all objects created internly in object
	//All objects created internly in object is disposed here
	private void closeAllCreatedObjects()
	{	
		connectionXmlListner	= null;

		ipAddressSt = null;
		port = null;
		serverSocket = null;
		
		socketBacklogQueueSize = null;
		
		errorLog			= null;
		infoLog				= null;
	}

	public void printServerSocketStatus()
	{
		if (serverSocket != null)
		{
		}
	}

	public boolean testServerSocket()
	{
		
		boolean error_free_connection = true;
		try
		{
			// Open a client
			Socket socket = new Socket(serverSocket.getInetAddress(), serverSocket.getLocalPort());
			socket.setTcpNoDelay(true);
			infoLog.info("Connecting C3Fire server using a socket, waiting on receving a connection. 'http:/" + serverSocket.getInetAddress() + ":" + serverSocket.getLocalPort() + "'");
			// The ObjectInputStream constructor reads a serialization stream header, so this waits
			// until the accepting side writes one; any failure along the way is logged and
			// reported as false.
			ObjectInputStream inputStream = new ObjectInputStream(socket.getInputStream());
			infoLog.info("Connection to C3Fire server, Input stream reveived.");
			ObjectOutputStream outputStream = new ObjectOutputStream(socket.getOutputStream());
			infoLog.info("Connection to C3Fire server, Output stream reveived.");
			outputStream.flush();
			infoLog.info("Connection to C3Fire server, Created.");
			socket.close();
			return true;
		}
		catch(Exception e)
		{
			errorLog.warning("Unable to connect to C3Fire server : 'http:/" + serverSocket.getInetAddress() + ":" + serverSocket.getLocalPort() + "'");
			infoLog.info("------------------------------------------");
			infoLog.info("ERROR : Unable to connect to C3Fire server");
			infoLog.info("------------------------------------------");
			return false;
		}
	}

	//Close server socket
	public void close()
	{
		// Clearing loop before closing the socket lets run tell an accept failure caused by this
		// close apart from a real one, so the process is not exited.
		loop=false;
		if (serverSocket != null)
		{
			// Retries close up to 1000 times until isClosed reports true; an exception from any
			// single attempt is ignored and the next attempt follows.
			for (int i=0;(serverSocket != null) && (!serverSocket.isClosed()) && (i < 1000);i++)
			{
				try
				{
					serverSocket.setReuseAddress(true);
					serverSocket.close();
				}
				catch(Exception exception)
				{
				}
			}
			serverSocket = null;
		}
	}

	//Main listen loop
	public void run()
	{
		try
		{
			while(loop)
			{
				if (serverSocket != null)
				{
					// Blocks until a client connects; once close shuts the socket, this throws and
					// leaves the loop.
					Socket clientSocket = serverSocket.accept();
					// A failure while setting up one client is only logged, and the loop goes on
					// accepting other clients.
					try
					{
						System.out.println("SocketConnectionLisner run clientSocket isBound = " + clientSocket.isBound());
						System.out.println("SocketConnectionLisner run serverSocket.accept");
						// Disables Nagle's algorithm so small messages are sent at once instead of
						// being held back to be combined.
						clientSocket.setTcpNoDelay(true);
						//Create and assign a new socket connection
						connectionXmlListner.createNewSocketConnection(clientSocket);
					}
					catch(Exception e)
					{
						//Log
						synchronized(System.out)
						{
							//Log
							errorLog.severe("run: Error:\n");
							e.printStackTrace(System.out);
						}
					}
				}
			}
		}
		catch(IOException e)
		{
			// An IOException while loop is still set means accept failed on its own rather than
			// through close, so the whole process is ended with status 1.
			if(loop)
			{
				//Log
				synchronized(errorLog)
				{
					//Log
					errorLog.severe("run: IOException in Main Server Listener Loop, killing server, Unable to allocate ServerSocket IPNr and port already in use :\n");
					e.printStackTrace(System.out);
				}
				//Force close all
				System.exit(1);
			}
		}
		catch(Exception e)
		{
			if(loop)
			{
				//Log
				synchronized(errorLog)
				{
					//Log
					errorLog.severe("run: Error, Unable to allocate ServerSocket IPNr=" +
											ipAddressSt + ", and port=" + port.intValue() + ", already in use :");
				}
				//Force close all
				System.exit(1);
			}
		}

		try
		{
			// Reached once the loop ends; closes the socket here only if close has not already
			// closed it and cleared the reference.
			if (serverSocket != null)
			{
				for (int i=0;(serverSocket != null) && (!serverSocket.isClosed()) && (i < 1000);i++)
				{
					serverSocket.close();
				}
				serverSocket = null;
			}
		}
		catch(IOException e)
		{
			//Log
			errorLog.severe("Error : Unable to close ServerSocket IPNr=" + ipAddressSt + ", and port=" +
						port );
		}
	}

	//Create server socket
	private ServerSocket createServerSocket(String ipAddressSt,int port, int queueSize) throws IOException,UnknownHostException,SecurityException
	{
		ServerSocket serverSocket		= null;
		int			 BUFFSIZE		 	= 128000;

		//Log
		infoLog.info("");
		infoLog.info("XML Socket Create server socket listner :");
		infoLog.info("XML Socket Create server socket listner : IPAddress = '" + ipAddressSt + "'");
		try
		{
			// Resolves the configured host name or address text; an unknown host is logged and
			// rethrown through init to its caller.
			InetAddress inetAdress = InetAddress.getByName(ipAddressSt);
			//Log
			infoLog.info("XML Socket Create server socket listner : InetAddress = '" + inetAdress + "'");
			infoLog.info("XML Socket Create server socket listner : Port = " + port);
			infoLog.info("XML Socket Create server socket listner : Queue size = " + queueSize);
			try
			{
				// Binds to the resolved address only, with queueSize as the backlog of pending
				// connections; an I/O or security failure is logged and rethrown.
				serverSocket = new ServerSocket(port, queueSize, inetAdress);

				byte []buff=new byte [BUFFSIZE];
				byte []data=new byte [BUFFSIZE];

			}
			catch(IOException e)
			{
				//Log
				errorLog.severe("XML Socket Create server socket listner : IOException, An I/O error occurs when opening the socket.");
				errorLog.severe("XML Socket Create server socket listner :");
				errorLog.severe("");
				throw e;
			}
			catch(SecurityException e)
			{
				//Log
				errorLog.severe("XML Socket Create server socket listner : SecurityException, A security manager exists and its checkListen method doesn't allow the operation.");
				errorLog.severe("XML Socket Create server socket listner :");
				errorLog.severe("");
				throw e;
			}
		}
		catch(UnknownHostException e)
		{
			//Log
			errorLog.severe("XML Socket Create server socket listner : UnknownHostException, IP address for the host could be found., IPAddress = '" + ipAddressSt + "'");
			errorLog.severe("XML Socket Create server socket listner :");
			errorLog.severe("");
			throw e;
		}
		//Log
		infoLog.info("XML Socket Create server socket listner : Opened");
		infoLog.info("XML Socket Create server socket listner : ");
		infoLog.info("");
		return serverSocket;
	}
}
