/*
 * Keeps one TCP connection that carries serialized Message objects in both directions. The outer
 * thread reads objects and puts each on the received queue, while the inner SendThread drains the
 * send queue into the ObjectOutputStream. open() retries the socket until it connects or the user
 * picks Exit, builds both streams, then starts the sender and the reader. Both threads share the
 * sleep length and the connectionActive, connectionExiting and isSending fields. close() waits for
 * the send queue to empty before it stops the sender.
 */
package com.belsanex.c3tool.net.client.socket;

import com.belsanex.c3tool.net.message.Message;
import com.belsanex.c3tool.net.message.MessageInputStream;
import com.belsanex.c3tool.net.message.MessageQueueHT;

import java.awt.Color;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.net.URL;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class SocketConnection extends Thread{

	/******************************************************
	 *								                      *
	 *   Loggers                                          *
	 *								                      *
	 ******************************************************/
	
	private Logger infoLog = null;
	private Logger errorLog = null;
	
	/******************************************************
	 *								                      *
	 *   Threads 			                              *
	 *								                      *
	 ******************************************************/

	public void setSocketThreadPriority(int socketThreadPriority){
		// Thread.setPriority throws IllegalArgumentException outside 1..10 and is capped by the
		// thread group's maximum.
		this.setPriority(socketThreadPriority);
		sendThread.setThreadPriority(socketThreadPriority);
	}	

	 private int socketThreadSleepLenght = 20;
	 public void setSocketThreadSleepLenght(int socketThreadSleepLenght){
		 this.socketThreadSleepLenght = socketThreadSleepLenght;
		 // SendThread.run sleeps on this outer field, not its own copy, so this value paces both
		 // threads.
		 sendThread.setThreadSleepLenght(socketThreadSleepLenght);
	 }	
	 
	 MessageQueueHT  sendMessageQueueHT = null;
	 public void setSendMessageQueueHT (MessageQueueHT sendMessageQueueHT){
		  this.sendMessageQueueHT = sendMessageQueueHT;
		  // Must be set before open(), because SendThread.run reads the queue as soon as it
		  // starts.
		  sendThread.setSendMessageQueueHT(sendMessageQueueHT);
	  }
	 
	 MessageQueueHT  recievedMessageQueueHT = null;
	 public void setRecievedMessageQueueHT (MessageQueueHT recievedMessageQueueHT){
		  this.recievedMessageQueueHT = recievedMessageQueueHT;
	  }
	 
	 protected SendThread sendThread = null;
	 
    private boolean connectionErrorWritten = false;
	
	/**
	 * When false, read() returns null without touching the stream, so the reader idles through its
	 * sleep loop.
	 */
	private boolean connectionActive = true;
	public void setConnectionActive(boolean connectionActive){
		this.connectionActive = connectionActive;
	}
	/**
	 * Controls only SendThread's error logging; with the default true, send failures are not
	 * logged.
	 */
	private boolean connectionExiting = true;
	
	
	public Socket socket;
	public ObjectInputStream inputStream;
	public ObjectOutputStream outputStream;

	public void setConnectionExiting(boolean connectionExiting){
		this.connectionExiting = connectionExiting;

	}	
	
	/**
	 * Set by every failed attempt in open(), and a later success does not clear it.
	 */
	public boolean endThisSocket = false;

	
/******************************************************
 *								                      *
 *   Constructor 		                              *
 *								                      *
 ******************************************************/
	

	/**
	 * Constructor
	 * @param socketThreadGroup thread group for the read and send threads
	 */
	public SocketConnection (ThreadGroup socketThreadGroup){
		super(socketThreadGroup, "SocketRead");
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
		
		// Created here so that the priority, sleep and queue setters can forward to it before
		// open().
		sendThread = new SendThread(socketThreadGroup);

	}

/******************************************************
 *								                      *
 *   open 			                                  *
 *								                      *
 ******************************************************/
	
	@SuppressWarnings("deprecation")
	public boolean open(String ecServerHostSt, Integer port){
		boolean temp_flag;
		
		
			// Must happen before start(), and daemon threads do not keep the JVM alive.
			this.setDaemon(true);		// Assume threads will run in the background
    		temp_flag = true;
    		int i = 0;
    		boolean loop = true;
    		// Retry until connected; after every 10 failed attempts ask the user whether to go on
    		while (loop){	
    			try{
    			// Only the host part of the argument is used; "example.org:8080/x" gives
    			// "example.org", and the port comes from the parameter.
    			socket = new Socket( new URL ("http://" + ecServerHostSt).getHost () ,port.intValue());
                // Disables Nagle's algorithm so small messages leave at once instead of being
                // batched.
                socket.setTcpNoDelay (true);
		    	infoLog.info("");
		    	infoLog.info("Connecting : using a socket");
		    	infoLog.info("Connecting : waiting on receving a connection. 'http://" + ecServerHostSt + ":" + port + "'");
		    	
		    	// The ObjectInputStream constructor blocks until the peer's stream header arrives,
		    	// so the server must write its header first. This stream's own header goes out
		    	// with the flush below.
		    	inputStream = new MessageInputStream (socket.getInputStream());
		    	infoLog.info("Connection : Input stream reveived.");
		    	outputStream = new ObjectOutputStream (socket.getOutputStream());
		    	infoLog.info("Connection : Output stream reveived.");
		    	outputStream.flush ();
		    	infoLog.info("Connection : Created.");
		    	sendThread.setOutputStream(outputStream);
		    	sendThread.doInit();
    			// The sender is started first, so queued messages can leave before the reader
    			// begins.
    			start ();
    			loop = false;
    			}catch (Exception e) {
    				// Any failure, including one after the socket was created, starts a fresh
    				// attempt at once with no pause between tries.
    				endThisSocket = true;
    				i = i + 1;
    				// The dialog first appears on the 11th consecutive failure (i goes 1..11), and
    				// after the reset again every 11 failures.
    				if (i > 10) {
    					i = 0;
    					// 1 is the "Exit" index; "Retry" (0) or closing the dialog (-1) keeps the
    					// loop going.
    					if (displayErrorNoContactWithC3FireServer() == 1) return false;
    					
    				}
    			}	
    		}
    		return true;
			
  }

		/**
	     * <!-- displayError -->
	     * Displays error messages on the screen
	     *
	     */
private int displayErrorNoContactWithC3FireServer(){
	JFrame tempFrame = new JFrame();
	Object[] options = {"Retry", "Exit"};
		   int selection = JOptionPane.showOptionDialog(tempFrame,
		 		 "Unable to connect to the C3Fire Server",
			              "Connection Error",
			              JOptionPane.OK_CANCEL_OPTION,
			              JOptionPane.ERROR_MESSAGE,
			              null,
			              options,
			              options[0]);
			    // Returns the index of the chosen button in options, or JOptionPane.CLOSED_OPTION
			    // when the dialog is dismissed.
			    return selection;        
}
	
 /******************************************************
  *								                     *
  *   C3 functions                                    *
  *							                        *
  ******************************************************/
	    
		/**
	     * <!-- run -->
	     * listens on the input stream and puts the received messages in the
	     * received message queue.
	     *
	     */
		@SuppressWarnings("deprecation")
		public void run() {

            Message receiveMessage = null;
            try{
		    // This is the volatile field, not the local flag used in open(). read() clears it on
		    // any read error, which ends this loop.
		    while (loop){
		    	try {
					sleep(socketThreadSleepLenght);
				} catch (InterruptedException e) {}
			    		try{
			    			
		            		if (connectionActive) {
		            			receiveMessage =  read();
		            		}else{
		            			receiveMessage =  null;
		            		}
						  }catch (Exception er) {
						  }
				// Drains messages back to back without sleeping and sleeps again only once read()
				// yields null.
				while (receiveMessage != null){
					recievedMessageQueueHT.putHT(receiveMessage);
					try{	
				    		        if (connectionActive) {
			            			receiveMessage =  read();
		            			 
			            		 }else{
		            				 receiveMessage =  null;
			            		 }
							  }catch (Exception er2) {
							  }
				}
		    
		    }
	    	}catch (Exception e) {
	    		errorLog.warning("Error in run loop, " + getName() + ", connectionActive = " + connectionActive);
	    	}
	    	
            // Reached when the loop ends. Closing the socket also closes its output stream, so
            // SendThread's next write fails and that thread stops.
            if (inputStream != null){
            	try {
            		inputStream.close();
            		inputStream = null;
				} catch (Exception e) {
					errorLog.warning("Error: Unable to close inputStream, " + getName());
				}
            }
            if (socket != null){
            	try {
            		socket.close();
            		socket = null;
				} catch (Exception e) {
					errorLog.warning("Error: Unable to close sendQueue, " + getName());
				}
            }           
            
     }
		
	/**
	 * Clears the reader's flag, spins until the send queue is empty or the sender has died, then
	 * stops the sender and spins until it exits. A null queue throws, and the catch swallows it.
	 */
	public void close(){
		try {
			loop = false;
			if (sendThread != null){
				while (sendMessageQueueHT.getMessageQueueHTSize()> 0 && sendThread.isAlive()){
				}
				sendThread.loop = false;
				 while (sendThread.isAlive()) {
				 }
			}
		}catch (Exception e) {
		}
	}
		
	/**
     * <!-- finalize -->
     * invoked by the garbage collector when it detects that a given object 
     * is no longer referenced from anywhere in the Java virtual machine.
     *
     */
    protected void finalize(){
        // Performs the same cleanup as dispose(), including the blocking close().
        disposeAllCreatedObjects();
        disposeAllGivenObjects();
    }

    /**
     * <!-- dispose -->
     * Disposes the connection
     *
     */
    public void dispose(){
        disposeAllCreatedObjects();
        disposeAllGivenObjects();
    }

    private void disposeAllGivenObjects() {
    }

    private void disposeAllCreatedObjects() {
    	// Because it calls close(), dispose() blocks until the sender thread has finished.
    	close();
        backgroundColor = null;
    }

    
	private volatile boolean loop = true;
	private Color backgroundColor;
	
	public void setBackgroundColor(Color backgroundColor){
		this.backgroundColor = backgroundColor;
	}	
    
	/******************************************************
	 *								                      *
	 *   Reading from the inputstream                     *
	 *								                      *
	 ******************************************************/
	
	   private	boolean	haveLogReadErrorMessage = false;
	   
		 public Message read(){
			  try{
				  if (connectionActive){
					  // readObject blocks until a whole object arrives. A non-Message object fails
					  // the cast and goes to the catch like any stream error.
					  return (Message)inputStream.readObject( );
				  }else
					  return null;
					  
	        }catch (Exception e) {
	        	if (!haveLogReadErrorMessage){
	        		if (connectionActive){
	        			haveLogReadErrorMessage = true;
	        			errorLog.warning("Read Error : " + e.toString() + ", " + getName());
	        		}
	        	}
	        	// Any read failure ends the reader loop, which then closes the input stream and
	        	// the socket.
	        	loop = false;
		        return null;
	        }
		 }
	
	
	/******************************************************
	 *								                      *
	 *   Write to the outputstream                        *
	 *								                      *
	 ******************************************************/
	
		 public volatile boolean isSending = false;

	
	/**
	 * Non-static inner thread that reads the outer socketThreadSleepLenght, connectionExiting and
	 * connectionActive and writes the outer isSending.
	 */
	public class SendThread extends Thread{
		
		private Logger infoLog = null;
		private Logger traceLog = null;
		private Logger traceLogSend = null;
		private Logger errorLog = null;
		
		public void setThreadPriority(int threadPriority){
			this.setPriority(threadPriority);
		}	

		 private int threadSleepLenght = 20;
		 public void setThreadSleepLenght(int threadSleepLenght){
			 this.threadSleepLenght = threadSleepLenght;
		 }	
		
		 ObjectOutputStream outputStream = null;
		 public void setOutputStream(ObjectOutputStream outputStream){
			 this.outputStream = outputStream;
		 }	
		 
		 MessageQueueHT  sendMessageQueueHT = null;
		 public void setSendMessageQueueHT (MessageQueueHT sendMessageQueueHT){
			  this.sendMessageQueueHT = sendMessageQueueHT;
		  }	
		 
		 public SendThread (ThreadGroup threadGroup){
			 super(threadGroup, "SocketSend");
			infoLog = Logger.getLogger("InfoLog");
			errorLog = Logger.getLogger("ErrorLog");
		}
	
		/**
		 * Called once by open() after setOutputStream; setDaemon must come before start().
		 */
		public void doInit (){
		this.setDaemon(true);
		start ();
		}

	    /**
	     * <!-- run -->
	     * sends message objects from the sendQueue to the server
	     *
	     */
	    private volatile boolean loop = true;
		public void run() {
	    	
	    	Message message = null;
		    while (loop){
				try {
					sleep(socketThreadSleepLenght);
				} catch (InterruptedException e) {}
		    	
		    	try{
			    // Each wake-up drains the whole queue, not just one message.
			    message = sendMessageQueueHT.getHT();
				while (message != null){
					isSending = true;
					if (message != null){
						outputStream.writeObject(message);
						// Flushing after each message pushes it onto the socket at once.
						outputStream.flush();
					}
					isSending = false;
					message = sendMessageQueueHT.getHT();
				}
		    	}catch (Exception e) {
		    		// Any write failure stops the sender for good, and messages still queued stay
		    		// unsent.
		    		loop = false;
		    		
		    		if (connectionExiting == false)
		    			errorLog.warning("Send Error : " + e.toString() + ", connectionActive = " + connectionActive);
		    	}
		    }
            sendMessageQueueHT = null;
            
        	try{
        		// Closing the socket's output stream closes the socket, so the reader's next
        		// readObject fails and that thread ends too.
        		outputStream.close();
        		outputStream = null;
			}catch (Exception e) {
				errorLog.warning("Error, unable to close outputStream : " + e.toString() );
			}
	    	
	    }

		

	    /**
	     * <!-- close -->
	     * stops the send loop
	     *
	     */
		public void close(){
	    	try {
	    		loop = false;
			}catch (Exception e) {
				errorLog.warning("Error: Unable to close sendQueue, " + getName());
			}
		}
	}
}
