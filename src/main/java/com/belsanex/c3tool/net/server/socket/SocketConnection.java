package com.belsanex.c3tool.net.server.socket;

import com.belsanex.c3tool.clientData.ClientDataInterface;
import com.belsanex.c3tool.net.ConnectionMgrInterface;
import com.belsanex.c3tool.net.message.Message;
import com.belsanex.c3tool.net.message.MessageInputStream;
import com.belsanex.c3tool.net.message.MessageQueueHT;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.logging.Logger;

/**
 * Thread that sets up an object in- and output stream for a client socket connection and then
 * reads incomming messages. Each received message is put into the received message queue.
 * An inner send thread writes every message that arrives in the sendMessageQueueHT to the
 * client. This gives a two way communication where it's possible to send a message to the
 * client without first been asked for it.
 */
public class SocketConnection extends Thread {

    private Logger infoLog;
    private Logger errorLog;

    private ClientDataInterface clientData;

    public void setClientData (ClientDataInterface clientData) {

        this.clientData = clientData;
    }

    private ConnectionMgrInterface connectionMgr;

    public void setConnectionMgr (ConnectionMgrInterface connectionMgr) {

        this.connectionMgr = connectionMgr;
    }

    public void setSocketThreadPriority (int socketThreadPriority) {

        setPriority(socketThreadPriority);
        this.sendThread.setThreadPriority(socketThreadPriority);
    }

    private int socketThreadSleepLenght = 20;

    public void setSocketThreadSleepLenght (int socketThreadSleepLenght) {

        this.socketThreadSleepLenght = socketThreadSleepLenght;
        this.sendThread.setThreadSleepLenght(socketThreadSleepLenght);
    }

    protected SendThread sendThread = null;

    private MessageQueueHT sendMessageQueueHT = null;

    public void setSendMessageQueueHT (MessageQueueHT sendMessageQueueHT) {

        this.sendMessageQueueHT = sendMessageQueueHT;
        this.sendThread.setSendMessageQueueHT(sendMessageQueueHT);
    }

    private MessageQueueHT recievedMessageQueueHT = null;

    public Socket socket; // socket to send/recieve messages on
    protected ObjectOutputStream outputStream; // object ouput   stream to the client
    protected ObjectInputStream inputStream; // object input stream to the client

    public void setRecievedMessageQueueHT (MessageQueueHT recievedMessageQueueHT) {

        this.recievedMessageQueueHT = recievedMessageQueueHT;
    }

    public void setSocket (Socket socket) {

        this.socket = socket;
    }

    public boolean endThisSocket = false; // set when the socket streams could not be created

    private volatile boolean loop = true; // constrol Bost variable for the main loop
    private volatile boolean haveLogReadErrorMessage = false;

    private boolean connectionExiting = true;

    /**
     * Set this object connection in exiting mode. Errors while closing are then not reported.
     */
    public void setConnectionExiting (boolean connectionExiting) {

        this.connectionExiting = connectionExiting;
    }

    /**
     * Constructor
     */
    public SocketConnection (ThreadGroup socketThreadGroup, Integer idNr) {

        super(socketThreadGroup, "ClientSocket-" + idNr.toString());

        this.infoLog = Logger.getLogger("InfoLog");
        this.errorLog = Logger.getLogger("ErrorLog");

        this.sendThread = new SendThread(socketThreadGroup, idNr);

    }

    /**
     * Start client socket connection
     */
    public void doInit () {

        setDaemon(true);

        // start I/O stream of socket

        try {

            outputStream = new ObjectOutputStream(socket.getOutputStream());
            outputStream.flush(); // Flush ObjectOutputStream
            this.inputStream = new MessageInputStream(socket.getInputStream());

            this.sendThread.setOutputStream(outputStream);

            this.sendThread.doInit();

            start();

        } catch (IOException e) {

            //---------------------------------------------------------------------
            // Error unable to setup a object I/O stream
            //---------------------------------------------------------------------

            this.errorLog.warning("Error Unable to create client socket, " + this.getName());

            this.endThisSocket = true;
        }

    }

    /**
     * @see java.lang.Object#finalize()
     */
    @Override
    protected void finalize () {

        disposeAllGivenObjects();
        disposeAllCreatedObjects();

    }

    /**
     * Method deletes/dispose of objects/classes from memory
     */
    public void dispose () {

        disposeAllGivenObjects();
        disposeAllCreatedObjects();

    }

    /**
     * Method deletes/dispose of objects given to this class
     */
    private void disposeAllGivenObjects () {

        this.connectionMgr = null;
    }

    /**
     * Method deletes/dispose of objects created by this class
     */
    private void disposeAllCreatedObjects () {

        this.close();

        this.recievedMessageQueueHT = null;
        this.sendMessageQueueHT = null;
        this.sendThread = null;

        this.errorLog = null;
        this.infoLog = null;
    }

    /**
     * Thread main loop. Main loop is in charge of listen for and read messages incomming from the
     * client.
     */
    public void run () {

        Message receiveMessage = null;

        try {

            while (loop) { // loop until close() is called or the client closes its socket

                //-----------------------------------------------------------
                // Sleep and wait for messages incomming from client
                //-----------------------------------------------------------

                try {

                    yield();
                    sleep(this.socketThreadSleepLenght);

                } // end try
                catch (InterruptedException e) {

                }

                //-----------------------------------------------------------
                // Reade messages from client
                //-----------------------------------------------------------

                try {

                    receiveMessage = this.read();

                } catch (Exception er) {

                }

                while (receiveMessage != null) {

                    //-----------------------------------------------------------
                    // Put the received message in the receive queue so MessageProcesser
                    // can get to it.
                    //-----------------------------------------------------------

                    this.recievedMessageQueueHT.putHT(receiveMessage);

                    //-----------------------------------------------------------
                    // Check if there more incomming messages (log till 0)
                    //-----------------------------------------------------------

                    try {

                        // Read more messages
                        receiveMessage = this.read();

                    } catch (Exception er) {

                    }
                }
            }

        } catch (Exception e) {

            // just intercep the exception and continue

            this.errorLog.warning("Error in run loop, " + this.getName());

            // Call clientLostConnection() to report that client has lost the connection with
            // server.
            this.connectionMgr.clientLostConnection(clientData, false);
        }

        if (inputStream != null) {
            try {
                inputStream.close();
                inputStream = null;

            } catch (Exception e) {

                this.errorLog.warning("Error: Unable to close inputStream, " + this.getName());
            }
        }
    }

    /**
     * Stops the main loop. This will also let the thread end it self.
     */
    public void close () {

        try {

            // stop main loop
            loop = false;

            if (sendThread != null) {

                // tell the send thread to exit
                sendThread.loop = false;

                //wait on send thread to exit
                while (sendThread != null) {

                    if (sendThread.isAlive()) {

                        try {
                            // hang on until sendthread grinds to a halt
                            this.yield();
                            this.sleep(100);

                        } // end try
                        catch (InterruptedException e) {
                            ;
                        }

                    } else {

                        break;
                    }
                }

                this.infoLog.finer("Send thread is dead.");

                // Remove sendThread
                this.sendThread = null;
            }

            if (outputStream != null) {

                try {
                    outputStream.close();
                    outputStream = null;
                } catch (Exception e) {

                    // If the connection is exiting do not report the error.

                    if (!this.connectionExiting) {

                        this.errorLog.warning("Error: Unable to close outputStream, "
                                + this.getName() + "/n" + e.toString());
                    }

                    outputStream = null;
                }
            }

        } catch (Exception e) {

            this.errorLog.warning("Error: " + e.toString());
        }
    }

    /**
     * This method reads the next object sent from the client on the inputStream. Returns null if
     * there is no inputStream or if the read fails.
     *
     * @return the next object recieved by the inputStream, or null.
     */
    public Message read () {

        try {

            if (inputStream == null) {

                return null;

            } else {

                return (Message) inputStream.readObject();
            }

        } catch (Exception e) {

            // Log error only one time at the time
            if (!this.haveLogReadErrorMessage) {

                boolean connectionLostWithoutTheCloseProcess = false;
                this.haveLogReadErrorMessage = true;

                String errorMessage = e.getMessage();

                if (errorMessage != null && errorMessage.startsWith("Connection reset")) {

                    //----------------------------------------------------
                    // Connection lost to client bat-contact.
                    //----------------------------------------------------

                    // Call clientLostConnection() to report that client has lost the connection with
                    // server.
                    connectionLostWithoutTheCloseProcess = true;
                    loop = false;
                    this.connectionMgr.clientLostConnection(this.clientData,
                            connectionLostWithoutTheCloseProcess);

                } else if (errorMessage != null && errorMessage.startsWith("socket closed")) {

                    //----------------------------------------------------
                    // Socket closed, nothing to report.
                    //----------------------------------------------------

                } else if (e instanceof EOFException) {

                    //----------------------------------------------------
                    // The client closed its socket: stop polling it and sending to it,
                    // nothing to report.
                    //----------------------------------------------------

                    loop = false;
                    sendThread.loop = false;

                } else {

                    //----------------------------------------------------
                    // Unknow error, ignored.
                    //----------------------------------------------------
                }
            }

            return null;
        }
    }

    /**
     * Insider class to send messages to the client. This thread waits for messages that arrives
     * the sendMessageQueueHT. And when message arrives it writes the message to the client. This
     * make this server be able to send message to the client whenever it need to send them.
     */
    public class SendThread extends Thread {

        private Logger infoLog;
        private Logger errorLog;

        public void setThreadPriority (int threadPriority) {

            setPriority(threadPriority);
        }

        private int threadSleepLenght = 20;

        public void setThreadSleepLenght (int threadSleepLenght) {

            this.threadSleepLenght = threadSleepLenght;
        }

        ObjectOutputStream outputStream = null;

        public void setOutputStream (ObjectOutputStream outputStream) {

            this.outputStream = outputStream;
        }

        MessageQueueHT sendMessageQueueHT = null;

        public void setSendMessageQueueHT (MessageQueueHT sendMessageQueueHT) {

            this.sendMessageQueueHT = sendMessageQueueHT;
        }

        /**
         * Constructor
         */
        public SendThread (ThreadGroup threadGroup, Integer idNr) {

            super(threadGroup, "ClientSocketSendThread-" + idNr.toString());

            this.infoLog = Logger.getLogger("InfoLog");
            this.errorLog = Logger.getLogger("ErrorLog");

        }

        /**
         * Start this send thread.
         */
        public void doInit () {

            setDaemon(true);

            start();

        }

        private volatile boolean loop = true;

        /**
         * Send loop. Main loop for this subthread. Loop till the Boolean loop = false.
         */
        public void run () {

            while (this.loop) {

                try {

                    //-----------------------------------------------------------
                    // Sleep and wait for messages to send from server
                    //-----------------------------------------------------------

                    try {

                        this.yield();
                        this.sleep(socketThreadSleepLenght);

                    } // end try
                    catch (InterruptedException e) {
                        ;
                    }

                    //-----------------------------------------------------------
                    // Send messages to client. Read messages from Queue as long as we have
                    // messages in the queue. When no more messages are in the queue go back
                    // to sleep.
                    //-----------------------------------------------------------

                    for (Message message = this.sendMessageQueueHT.getHT(); message != null; message = this.sendMessageQueueHT
                            .getHT()) {

                        this.outputStream.writeObject(message);
                        this.outputStream.flush();
                    }

                } catch (Exception e) {

                    this.loop = false;

                    if (!connectionExiting) {

                        this.errorLog.warning("Send Error : " + e.toString());

                        // Call clientLostConnection() to report that client has lost the connection with server.
                        connectionMgr.clientLostConnection(clientData, false);
                    }
                }

            }

            // Make garbal collection happy
            this.sendMessageQueueHT = null;

            try {

                this.outputStream.close();

            } catch (Exception e) {

                if (!connectionExiting) {

                    this.errorLog.warning("Error, Unable close outputStream : " + e.toString());
                }
            }

            this.outputStream = null;

        }

        /**
         * Close and send thread
         */
        public void close () {

            try {

                this.loop = false;

            } catch (Exception e) {

                this.errorLog.warning("Error: Unable to close sendQueue, " + this.getName());
            }

        }

    } // End inside class - sendThread

}
