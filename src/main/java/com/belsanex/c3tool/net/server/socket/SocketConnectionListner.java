/*
 * Runs a daemon thread that accepts TCP connections on a configured address and port and hands
 * each accepted socket to a ConnectionListner through createNewSocketConnection. The setters must
 * be called before init(), which binds the server socket and only then starts the thread. close()
 * clears the loop flag before closing the socket, so the exception this raises in the blocked
 * accept() ends run() quietly instead of exiting the process. testServerSocket() checks the open
 * port by connecting to it from inside the same process.
 */
package com.belsanex.c3tool.net.server.socket;

import com.belsanex.c3tool.net.server.ConnectionListner;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.logging.Logger;

public class SocketConnectionListner extends Thread 
{
	
	private Logger infoLog;
	private Logger errorLog;
	
	// Given objects
	private ConnectionListner connectionListner;
	public void setConnectionListner (ConnectionListner connectionListner)
	{ this.connectionListner = connectionListner ;}
	
	// Given data
	private String ipAddressSt;
	public void setIPAddressSt (String ipAddressSt)
	{ this.ipAddressSt = ipAddressSt ;}
	private Integer port;
	public void setPort (Integer port)
	{ this.port = port ;}
	private Integer socketBacklogQueueSize;
	public void setSocketBacklogQueueSize (Integer socketBacklogQueueSize)
	{ this.socketBacklogQueueSize = socketBacklogQueueSize ;}
	
	// Created objects or variables
	private volatile ServerSocket serverSocket;
	private volatile boolean loop = true;
	private boolean connectionExiting = true;
	public void setConnectionExiting (boolean connectionExiting)
	{ this.connectionExiting = connectionExiting ;}
	
	/**
	 * The thread is always named "SocketConnectionListner" and joins the given group, with the
	 * given priority.
	 */
	public SocketConnectionListner(ThreadGroup threadgroup, int priority)
	{
		super(threadgroup, "SocketConnectionListner");
		this.infoLog = Logger.getLogger("InfoLog");
		this.errorLog = Logger.getLogger("ErrorLog");
		
		setPriority(priority);
		// Default backlog of 500 pending connections; setSocketBacklogQueueSize must be called
		// before init() to change it.
		socketBacklogQueueSize = new Integer(500);
	}
	
	public void init () throws Exception
	{
		// * ********************************************************
		// * Create an incomming server socket to Lising on.
		// * And create and start the listner thread.
		// * ********************************************************
		
		setDaemon(true);
		
		// The socket is bound before start(), so run() finds it set on its first pass. A bind
		// failure is logged, printed to the console and rethrown, and the thread is then never
		// started.
		try 
		{
			this.serverSocket = createServerSocket(ipAddressSt, port, socketBacklogQueueSize);
			serverSocket.setReuseAddress(true);
		} 
		catch (Exception e) 
		{
			errorLog.severe("Error : Unable to create ServerSocket IPNr=" + ipAddressSt + ", and port=" + port + ", already in use :");
			System.out.println("");
			System.out.println("");
			System.out.println("===================================================================");
			System.out.println("ERROR! Unable to bind specified ipAddress = '" + ipAddressSt + ":" + port.intValue() + "'");
			System.out.println("===================================================================");
			System.out.println("");
			System.out.println("");
			
			throw e;
		}
		
		// Start the thread
		start();
		
		printServerSocketStatus ();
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
	 * Set all object references in this object to null.
	 */
    private void closeAllCreatedObjects ()
    {
    	// Given objects
    	connectionListner=null;
    	// Setting serverSocket to null does not close it; close() is the method that closes the
    	// socket.
    	ipAddressSt=null;
    	port=null;
    	serverSocket=null;
    	socketBacklogQueueSize=null;
    	errorLog=null;
    	infoLog=null;
    }
	
	public void printServerSocketStatus ()
	{
		if (serverSocket != null)
		{
		}
	}
	
	/**
	 * Test connecting of the opne server port.
	 */
	public boolean testServerSocket ()
	{
		boolean error_free_connection = true;
		
		try
		{
			// Connects to the address the server socket is bound to, whether it was given as a
			// name or as a number.
			Socket socket = new Socket (serverSocket.getInetAddress(), serverSocket.getLocalPort());
			socket.setTcpNoDelay(true);
			
			infoLog.info ("Connecting C3Fire server using a socket, waiting on receving a connection. 'http:/" + serverSocket.getInetAddress() + ":" + serverSocket.getLocalPort() +"'");
			
			// The ObjectInputStream constructor blocks until the peer sends a serialization stream
			// header, so this waits for the accepting side to write one.
			ObjectInputStream socketObjectInputStream = new ObjectInputStream (socket.getInputStream());
			infoLog.info ("Connection to C3Fire server, Input stream reveived.");
			ObjectOutputStream socketObjectOutputStream = new ObjectOutputStream(socket.getOutputStream());
	        infoLog.info ("Connection to C3Fire server, Output stream reveived.");
	        // Flushing sends this side's stream header, so the peer can build its own
	        // ObjectInputStream.
	        socketObjectOutputStream.flush();
	        
	        infoLog.info ("Connection to C3Fire server, Created.");
	        socket.close();
	        
	        return true;
		}
		catch (Exception e)
		{
			// Any failure while connecting or building the streams makes the test return false.
			errorLog.warning ("Unable to connect to C3Fire server : 'http:/" + serverSocket.getInetAddress() + ":" + serverSocket.getLocalPort() +"'");
			infoLog.info ("------------------------------------------");
			infoLog.info ("ERROR : Unable to connect to C3Fire server");
			infoLog.info ("------------------------------------------");
			return false;
		}
	}
	
	/**
	 * Stop the thread.
	 */
	public void close ()
	{
		// The flag is cleared first, so run() treats the exception from the interrupted accept()
		// as a normal shutdown.
		loop = false;
		if (serverSocket != null)
		{
			int i=0;
			// Closing is tried up to 1000 times, stopping as soon as isClosed() reports true.
			// Exceptions are ignored so that later attempts still run.
			while (serverSocket != null && !serverSocket.isClosed() && i < 1000)
			{
				try 
				{
					serverSocket.setReuseAddress(true);
					serverSocket.close();
				} 
				catch (Exception e) 
				{
				}
				i++;
			}
			serverSocket = null;
		}
	}
	
	/**
	 * Create a server socket using specifed data.
	 */
	private ServerSocket createServerSocket(String ipAddressSt, int port, int queueSize) 
		throws IOException, UnknownHostException, SecurityException
	{
		ServerSocket serverSocket = null;
			    	
    	infoLog.info ("");
    	infoLog.info ("Create server socket listner :");		    	
    	infoLog.info ("Create server socket listner : IPAddress = '" + ipAddressSt + "'");		    	
			
		try
		{
			// A host name is resolved and a numeric address is parsed; an unresolvable name throws
			// UnknownHostException, which the outer catch logs and rethrows.
			InetAddress inetAdress = InetAddress.getByName(ipAddressSt);			

			infoLog.info ("Create server socket listner : InetAddress = '" + inetAdress + "'");		    	
			infoLog.info ("Create server socket listner : Port = " + port);		    	
			infoLog.info ("Create server socket listner : Queue size = " + queueSize);
			
			try
			{
				// As documented for ServerSocket, port 0 binds any free port and a backlog of zero
				// or less uses the default.
				serverSocket = new ServerSocket(port, queueSize, inetAdress);
			}
			catch (IOException e)	// An I/O error occurs when opening the socket.
			{
				errorLog.severe ("Create server socket listner : IOException, An I/O error occurs when opening the socket.");		    	
				errorLog.severe ("Create server socket listner :");		    	
				errorLog.severe ("");
				throw e;
			}
			catch (SecurityException e)	// A security manager exists and its checkListen method doesn't allow the operation.
			{
				errorLog.severe ("Create server socket listner : SecurityException, A security manager exists and its checkListen method doesn't allow the operation.");
				errorLog.severe ("Create server socket listner :");		    	
				errorLog.severe ("");
				throw e;
			}
		}
		catch (UnknownHostException e)	// IP address for the host could not be found.
		{
			errorLog.severe ("Create server socket listner : UnknownHostException, IP address for the host could be found., IPAddress = '" + ipAddressSt + "'");
			errorLog.severe ("Create server socket listner :");		    	
			errorLog.severe ("");
			throw e;
		}

    	infoLog.info ("Create server socket listner : Opened");		    	
   		infoLog.info ("Create server socket listner : ");
   		infoLog.info ("");
		
		return serverSocket;
	}
	
	/**
	 * Listner loop.
	 */
	public void run() 
	{
	    try 
	    {
	    	while(loop)
	        {
	        	if (serverSocket != null)
		        {
	        		// Create a new connection to the client with a new socket.
	        		Socket clientSocket = serverSocket.accept();
	        		// A failure while handling one client is only logged, and the loop goes on to
	        		// accept the next connection.
	        		try
	        		{
	        			clientSocket.setTcpNoDelay(true);
	        			// The handoff runs on this thread, so the next accept() waits until
	        			// createNewSocketConnection returns.
	        			connectionListner.createNewSocketConnection(clientSocket);
		        	}
	        		catch (Exception e)
	        		{
	        			synchronized (System.out)
				        {
	        				errorLog.severe("run: Error:\n");
				        	e.printStackTrace(System.out);
				        }
	        		}
		        }
	        }
	   }
	   catch (IOException e)
	   {
		   // When loop is still true, the accept failure was not caused by close(), so the whole
		   // process exits with status 1. After close() it is absorbed silently.
		   if (loop)
		   {
			   synchronized (errorLog)
			   {
				   errorLog.severe("run: IOException in Main Server Listener Loop, killing server, Unable to allocate ServerSocket IPNr and port already in use :\n");
				   e.printStackTrace(System.out);
			   }
			   System.exit(1);
		   }
	   }
	   catch (Exception e)
	   {
		   if (loop)
		   {
			   synchronized (errorLog)
			   {
				   errorLog.severe("run: Error, Unable to allocate ServerSocket IPNr=" + ipAddressSt + ", and port=" + port.intValue() + ", already in use :");
			   }
			   System.exit(1);
		   }
	   }
		
		// Closes the socket if the loop ended while it was still open; after close() the field is
		// already null and this is skipped.
		try
		{
			if (serverSocket != null)
			{
				int i=0;
				while (serverSocket != null && !serverSocket.isClosed() && i < 1000)
				{
					serverSocket.close();
					i++;
				}
				serverSocket = null;
			}
		}
		catch (IOException e)
		{
			errorLog.severe ("Error : Unable to close ServerSocket IPNr=" + ipAddressSt + ", and port=" + port);
		}
	}
}
