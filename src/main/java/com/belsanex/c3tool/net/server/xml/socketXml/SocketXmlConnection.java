package com.belsanex.c3tool.net.server.xml.socketXml;

import com.belsanex.c3tool.clientData.ClientDataInterface;
import com.belsanex.c3tool.net.ConnectionMgrInterface;
import com.belsanex.c3tool.net.message.MessageQueueHT;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.logging.Logger;

/**
 * Receive thread for one client socket; a separate SendThread in the same thread group drains the
 * send queue and writes to the same socket.
 */
public class SocketXmlConnection extends Thread
{
	//Log
	private Logger					infoLog		= null;
	private Logger					errorLog	= null;

	//Client Data Obj
	private ClientDataInterface		clientData	= null;
	public void setClientData(ClientDataInterface clientData)
	{
		this.clientData = clientData;
	}

	//Connection manager
	private ConnectionMgrInterface	connectionMgr	= null;
	public void setConnectionMgr(ConnectionMgrInterface connectionMgr)
	{
		this.connectionMgr = connectionMgr;
	}

	//Set Socket Thread Priority
	public void setSocketThreadPriority(int socketThreadPriority)
	{
		setPriority(socketThreadPriority);
		// sendThread is built in the constructor, so this setter and the two below are safe to
		// call before doInit.
		sendThread.setThreadPriority(socketThreadPriority);
	}

	//Set thread sleep length
	private int	socketThreadSleepLenght	= 20;
	public void setSocketThreadSleepLenght(int socketThreadSleepLenght)
	{
		this.socketThreadSleepLenght = socketThreadSleepLenght;
		sendThread.setThreadSleepLenght(socketThreadSleepLenght);
	}

	//Send Thread
	protected SendThread				sendThread					= null;
	//Send message queue
	private MessageQueueHT				sendMessageQueueHT			= null;
	public void setSendMessageQueueHT(MessageQueueHT sendMessageQueueHT)
	{
		this.sendMessageQueueHT = sendMessageQueueHT;
		// The queue must be set before doInit starts the send thread, because SendThread.run calls
		// getSt on it without a null check.
		sendThread.setSendMessageQueueHT(sendMessageQueueHT);
	}

	//Recieved message queue
	private MessageQueueHT				recievedMessageQueueHT		= null;
	public void setRecievedMessageQueueHT(MessageQueueHT recievedMessageQueueHT)
	{
		this.recievedMessageQueueHT = recievedMessageQueueHT;
	}

	//Socket connection
	public Socket							socket						= null;
	public void setSocket(Socket socket)
	{
		System.out.println("SocketConnection setSocket");
		this.socket = socket;
	}

	//Output Streams
	protected ObjectOutputStream		outputStream				= null;
	
	//Input Streams
	protected ObjectInputStream			inputStream					= null;
	public boolean						endThisSocket				= false;

	//Loop forever flag
	private volatile boolean			loop						= true;
	private volatile boolean			haveLogReadErrorMessage		= false;
	private boolean						connectionExiting			= true;
	//Set that the Connection is exiting
	public void setConnectionExiting(boolean connectionExiting)
	{
		this.connectionExiting = connectionExiting;
	}

	//Create socket connection and assign a thread group to the socket
	public SocketXmlConnection(ThreadGroup socketThreadGroup,Integer idNr)
	{
		super(socketThreadGroup, ("ClientSocket-" + idNr.toString()));
		System.out.println("SocetConnection SocketConnection Begin");
		//Log
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
		//Create thread in same thread group for sending messages over the socket
		sendThread = new SendThread(socketThreadGroup,idNr);
		System.out.println("SocetConnection SocketConnection End");
	}

	//Init routine
	public void doInit()
	{
		setDaemon(true);
		try
		{
			System.out.println("SocketConnection doInit");
			System.out.println("SocketConnection doInit Try to get socket.getOutputStream");
			// The ObjectOutputStream is created and flushed before any input stream so its stream
			// header goes out first; a peer that builds an ObjectInputStream blocks until that
			// header arrives.
			outputStream = new ObjectOutputStream(socket.getOutputStream());
			System.out.println("SocketConnection doInit have socket.getOutputStream");
			outputStream.flush();
			System.out.println("SocketConnection doInit flush socket.getOutputStream done");

			System.out.println("SocketConnection doInit Try to get socket.getInputStream");

			System.out.println("SocketConnection doInit Try new code");
			int BUFFSIZE =128000;
			System.out.println("SocketConnection doInit new code get input");
			// input and output wrap the raw socket streams with 128000-byte buffers; read,
			// send_string and the acks use these, not the object streams.
			input = new BufferedInputStream(socket.getInputStream(), BUFFSIZE);			
			System.out.println("SocketConnection doInit new code get output");
			output = new BufferedOutputStream(socket.getOutputStream(), BUFFSIZE);			
			System.out.println("SocketConnection doInit new code try send");
			byte[] rev = new byte[1];
			rev[0]=0x0;
			System.out.println("SocketConnection doInit Try new code Done");
			
			System.out.println("SocketConnection doInit Socket isBound = " + socket.isBound());
			System.out.println("SocketConnection doInit Socket InetAddress = " + socket.getInetAddress());
			System.out.println("SocketConnection doInit Socket isConnected = " + socket.isConnected());
			System.out.println("SocketConnection doInit Socket getReceiveBufferSize = " + socket.getReceiveBufferSize());
			
			System.out.println("SocketConnection doInit Set OutputStream in sentThread");
			// The send thread is started before this thread, so queued messages can go out while
			// receiving has not yet begun.
			sendThread.setOutputStream(outputStream);
			sendThread.doInit();

			System.out.println("SocketConnection doInit Call start");
			start();
			
		}
		catch(IOException e)
		{
			System.out.println("SocketConnection doInit Error ");
			errorLog.warning("Error Unable to create client socket, " + getName());
			// On failure neither thread is started; callers must check endThisSocket.
			endThisSocket = true;
		}
	}
	
	BufferedInputStream		input;
	BufferedOutputStream	output;

	/**
	 * Each char is cast to a byte, so only the low 8 bits are sent; for example 'é' (0xE9) stays
	 * 0xE9, but a char above 0xFF loses its high byte.
	 */
	public void send_string(String text) throws IOException {
		ByteArrayOutputStream bytestream = new ByteArrayOutputStream(text.length());
		DataOutputStream out = new DataOutputStream(bytestream);
		for(int i = 0; i < text.length(); i++) {
				out.write((byte)text.charAt(i));
		} 
		output.write(bytestream.toByteArray(), 0, bytestream.size());
		// Both threads call send_string on the same BufferedOutputStream with no locking, so acks
		// and queued messages can interleave.
		output.flush();
		System.out.println("SocketConnection send_string '" + text + "'");
	}

	public String recv_string(char terminal) throws IOException {
		StringBuilder out = new StringBuilder();
		char c;
		int value;
		// Stops at the terminal char, which is not stored, at end of stream, or at 5000 chars, the
		// length of readBuff.
		while(out.length() < readBuff.length && (value = input.read()) != -1 && (c = (char)value) != terminal) {
				System.out.print(c);
				out.append(c);
		}
		System.out.println("Client: recv'd '" + out + "'");
		return(out.toString());
	}

	private void send_ack() throws IOException {
		int ack = 0;

		System.out.println("Sending ack...");
		// Writes a single zero byte as the ack.
		output.write(ack);
		output.flush();
	}
	
	private void recv_ack() throws IOException {
		System.out.println("Waiting for ack...");
		// Blocks until one byte arrives or the stream ends; the byte's value is not checked.
		input.read();
		System.out.println("Ack recieved.");
	}
	
	//Memory release routine
	protected void finalize()
	{
		// finalize and dispose do the same work, so close may run twice; close tolerates a null
		// sendThread and outputStream.
		disposeAllGivenObjects();
		disposeAllCreatedObjects();
	}
	public void dispose()
	{
		disposeAllGivenObjects();
		disposeAllCreatedObjects();
	}	
	//Dispose all objects passed over to object
	private void disposeAllGivenObjects()
	{	
		connectionMgr = null;
	}
	//Dispose for all objects created internly in object
	//All objects created internly in object is disposed here
	private void disposeAllCreatedObjects()
	{
		// close must run before sendThread is cleared below, because close waits on that thread.
		close();	
		
		recievedMessageQueueHT	= null;
		sendMessageQueueHT		= null;
		
		sendThread				= null;
		
		errorLog				= null;
		infoLog					= null;
	}
	
	//Main receive loop
	public void run()
	{
		String receiveMessage = null;
		System.out.println("SocketConnection run");
		try
		{
			while (loop)
			{
				try
				{
					yield();
					sleep(socketThreadSleepLenght);
				}
				catch (InterruptedException exception)
				{
				}

				try
				{
					// read returns null on end of stream and on any exception, so a lost
					// connection ends the inner loop here; the outer loop keeps polling until
					// close clears loop, or read does at end of stream.
					receiveMessage = read();
				}
				catch(Exception er)
				{
				}
				// Drains every message already buffered before sleeping again.
				while(receiveMessage != null)
				{
					//Process xml message received
					System.out.println("Message : " + receiveMessage);
					processMessage(receiveMessage);
					//Check if any new messages in buffer
					try
					{
						receiveMessage = read();
	
					}
					catch(Exception er)
					{
					}
				}
			}
		}
		catch (Exception e)
		{
			//Log
			errorLog.warning("Error in run loop, " + getName());
		}
		if (inputStream != null)
		{
			try
			{
				//Close connection
				inputStream.close();
				inputStream = null;
			}
			catch (Exception e)
			{
				//Log
				errorLog.warning("Error: Unable to close inputStream, " + getName());
			}
		}
	}

	//Process incoming xml messages
	public void processMessage(String message)
	{
		try
		{
			//Restore a missing leading '<'
			if (message.charAt(0) == 'C')
			{
				// A message that begins with 'C' is assumed to have lost its leading '<'.
				message  = "<"+message ;
			}
			//Get field values
			int fireStateIndex				= message.indexOf("FireState")+10;
			int posStartIndex				= message.indexOf("Pos")+4;
			int posMidIndex					= message.indexOf(",");
			int posEndIndex					= message.indexOf("/Pos")-1;
			//Extract field value texts
			System.out.println("State = '" + message.substring(fireStateIndex,fireStateIndex+1) + "'");
			System.out.println("PosX = '" + message.substring(posStartIndex,posMidIndex) + "'");
			System.out.println("PosY = '" + message.substring(posMidIndex+1,posEndIndex) + "'");
			// Only one digit of FireState is read. Any parse or index error is swallowed below,
			// and then no ack is sent.
			int state = Integer.parseInt(message.substring(fireStateIndex,fireStateIndex+1));
			int posX = Integer.parseInt(message.substring(posStartIndex,posMidIndex));
			int posY = Integer.parseInt(message.substring(posMidIndex+1,posEndIndex));
			System.out.println("State = '" + state + "'");
			System.out.println("PosX = '" + posX + "'");
			System.out.println("PosY = '" + posY + "'");

			//Send ack
			String ackMessage = "<C3MessageAck><From>C3FireServer</From><Type>Done</Type><Data>" + message + "</Data></C3MessageAck>";
			// The ack echoes the whole received message inside its Data element.
			send_string(ackMessage);
		}
		catch(Exception e)
		{
		}
	}
	
	//Stop the threads and close the output stream
	public void  close()
	{
		try
		{
			System.out.println("SocketConnection close");
			//Close this thread
			loop=false;
			//Wait for Send thread to terminate
			if (sendThread != null)
			{
				sendThread.loop = false;

				// Waits in 100 ms steps until the send thread exits; it exits at the end of its
				// current sleep and send pass.
				while ((sendThread != null) && (sendThread.isAlive()))
				{
					try
					{
						yield();
						// sleep is static, so this pauses the calling thread, not this
						// connection's thread.
						sleep(100);
					}
					catch (InterruptedException exception)
					{
					}
				}
				infoLog.finer("Send thread is dead.");
				sendThread = null;
			}
			if (outputStream != null)
			{
				try
				{
					//Close connection
					outputStream.close();
					outputStream = null;
				}
				catch (Exception e)
				{
					//Log
					if (!connectionExiting)
						errorLog.warning("Error: Unable to close outputStream, " + getName() + "\n" + e.toString());
					outputStream = null;
				}
			}
		}
		catch (Exception e)
		{
			errorLog.warning("Error: " + e.toString());
		}
	}
	
	int			BUFFSIZE	= 128000;
	char[]		readBuff	= new char[5000];
	public String read()
	{
		try
		{
			StringBuilder out = new StringBuilder();
			if (input == null)
				return null;
			char c;
			int value = 0;
			// read stops at '?', at end of stream, at 5000 chars, or after the char that completes
			// "</C3Message>". The '?' itself is consumed and not returned.
			char terminal = '?';
			boolean readingMessage = true;
			//Read until terminal char, end of message, end of stream or full read buffer
			while (readingMessage == true && out.length() < readBuff.length && (value = input.read()) != -1 && (c = (char)value) !=  terminal && input != null) 
			{
					out.append(c);
					// indexOf must be greater than 0, so a closing tag at position 0 does not end
					// the message.
					if (c == '>' && out.indexOf("</C3Message>") > 0)
					{
						readingMessage = false;
					}
			}
			// Returns null only when the stream ended before any char was read; a partial message
			// is still returned. The client closed its socket then: polling stops and the manager
			// is told the client left, as a closed and not a lost connection.
			if (value == -1 && out.length() == 0)
			{
				loop = false;
				connectionMgr.clientLostConnection(clientData, false);
				return null;
			}
			return(out.toString());
		}
		catch(Exception e)
		{
			// The connection loss is reported only once, through haveLogReadErrorMessage, even
			// though read keeps being polled.
			if (haveLogReadErrorMessage == false)
			{
				boolean connectionLostWithoutTheCloseProcess = false;
				haveLogReadErrorMessage=true;
				// Only a "Connection reset" message tells connectionMgr the client was lost; a
				// "socket closed" message is ignored.
				if (e.getMessage().startsWith("Connection reset"))
				{
					connectionLostWithoutTheCloseProcess = true;
					connectionMgr.clientLostConnection(clientData,connectionLostWithoutTheCloseProcess);
				}
				else if (e.getMessage().startsWith("socket closed"))
				{
				}
			}
			return(null);
		}
	}
	
	//Subclass of send thread object
	public class SendThread extends Thread
	{
		//Log
		private Logger infoLog	= null;
		private Logger errorLog	= null;

		//Set thread priority
		public void setThreadPriority(int threadPriority)
		{
			setPriority(threadPriority);
		}

		//Set thread sleep length
		private int threadSleepLenght = 20;
		public void setThreadSleepLenght(int threadSleepLenght)
		{
			this.threadSleepLenght = threadSleepLenght;
		}

		//Object output stream
		ObjectOutputStream outputStream	= null;
		public void setOutputStream(ObjectOutputStream outputStream)
		{
			this.outputStream = outputStream;
		}

		//Message queue
		MessageQueueHT sendMessageQueueHT = null;
		public void setSendMessageQueueHT(MessageQueueHT sendMessageQueueHT)
		{
			this.sendMessageQueueHT = sendMessageQueueHT;
		}

		//Constructor, join newly created thread to ThreadGroup
		public SendThread(ThreadGroup threadGroup, Integer idNr)
		{
			super(threadGroup, ("ClientSocketSendThread-" + idNr.toString()));
			System.out.println("SocketConnection SendThread Create");
			//Log
			infoLog = Logger.getLogger("InfoLog");
			errorLog = Logger.getLogger("ErrorLog");
		}

		//Start as daemon thread
		public void doInit()
		{
			System.out.println("SocketConnection SendThread doInit");
			setDaemon(true);
			start();
		}

		//Loop forever flag
		private volatile boolean loop = true;

		//Main loop
		public void run()
		{
			while(loop)
			{
				try
				{
					//Loop send thread
					try
					{
						yield();
						// Uses the outer socketThreadSleepLenght, so threadSleepLenght set through
						// setThreadSleepLenght has no effect here.
						sleep(socketThreadSleepLenght);
					}
					catch(InterruptedException e)
					{
					}

					String message = null;
					try
					{
						
						// Sends everything queued in one pass; an error while sending stops this
						// pass but not the thread, because the inner catch swallows it.
						for (message = sendMessageQueueHT.getSt(); message != null; message = sendMessageQueueHT.getSt())
						{
							send_string(message);
						}
					}
					catch(Exception e)
					{
						System.out.println("SocketConnection SendThread run Send Error 1");
					}
				}
				catch(Exception e)
				{
					loop=false;
					System.out.println("SocketConnection SendThread run Send Error 2");
					if (!connectionExiting)
					{
						//Log
						errorLog.warning("Send Error : " + e.toString());
						//Mark connection to be closed
						connectionMgr.clientLostConnection(clientData,false);
					}
				}
			}
			// After the loop ends the send thread closes the object output stream. close in the
			// outer class waits for this thread before closing that stream itself.
			sendMessageQueueHT = null;
			try
			{
				//Close connection
				outputStream.close();
			}
			catch (Exception e)
			{
				if (!connectionExiting)
					//Log
					errorLog.warning("Error, Unable close outputStream : " + e.toString());
			}
			outputStream = null;
		}

		//Set loop flag to end it
		public void close()
		{
			try
			{
				loop=false;
			}
			catch(Exception e)
			{
				//Log
				errorLog.warning("Error: Unable to close sendQueue, " + getName());
			}
		}
	}
}
