/*
 * Polls a message queue at a fixed interval and forwards each message it takes to a client's RMI
 * receiver, one message per wake-up. The setters must supply the queue and the receiver before
 * doInit starts the daemon thread, because run uses both without checks. The loop runs until close
 * clears the volatile flag, or until any exception ends it after logging, including a failed
 * remote call or an interrupted sleep.
 */
package com.belsanex.c3tool.net.server.rmi;

import com.belsanex.c3tool.clientData.ClientDataInterface;
import com.belsanex.c3tool.net.ConnectionMgrInterface;
import com.belsanex.c3tool.net.message.Message;
import com.belsanex.c3tool.net.message.MessageQueueHT;
import com.belsanex.c3tool.net.rmi.RMIMessageRecieverInterface;

import java.util.logging.Logger;

/**
 * Thread that sends queued messages to a client RMI message receiver.
 */
public class RMIMessageSender extends Thread {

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

    private boolean infoLogOn = true;

    public void setInfoLogOn (boolean infoLogOn) {

        this.infoLogOn = infoLogOn;
    }

    public void setThreadPriority (int threadPriority) {

        setPriority(threadPriority);

    }

    /**
     * Milliseconds to sleep between polls. Only one message is taken per poll, so the default of
     * 20 caps sending at roughly fifty messages a second.
     */
    private int threadSleepLenght = 20;

    public void setThreadSleepLenght (int threadSleepLenght) {

        this.threadSleepLenght = threadSleepLenght;

    }

    private MessageQueueHT sendMessageQueueHT = null;

    public void setSendMessageQueueHT (MessageQueueHT sendMessageQueueHT) {

        this.sendMessageQueueHT = sendMessageQueueHT;
    }

    private RMIMessageRecieverInterface clientRMIMessageReciever;

    public void setClientRMIMessageReciever (RMIMessageRecieverInterface clientRMIMessageReciever) {

        this.clientRMIMessageReciever = clientRMIMessageReciever;

    }

    /**
     * Constructor
     */
    public RMIMessageSender (ThreadGroup socketThreadGroup, Integer idNr) {

        // For an idNr of 7 the thread is named RMIMessageSender-7. A null idNr throws
        // NullPointerException here.
        super(socketThreadGroup, "RMIMessageSender-" + idNr.toString());

        this.infoLog = Logger.getLogger("InfoLog");
        this.errorLog = Logger.getLogger("ErrorLog");

    }

    /**
     * Start the send thread.
     */
    public void doInit () {

        // Must precede start, since setDaemon throws IllegalThreadStateException on a running
        // thread.
        setDaemon(true);
        start();
    }

    /**
     * Volatile so that a close call from another thread is seen by run at its next check.
     */
    private volatile boolean loop = true;

    /**
     * Send loop
     */
    public void run () {

        while (loop) {

            try {

                //-----------------------------------------------------------
                // Sleep and wait for messages to send from server
                //-----------------------------------------------------------

                sleep(this.threadSleepLenght);

                //-----------------------------------------------------------
                // Send messages
                //-----------------------------------------------------------

                Message message = this.sendMessageQueueHT.getHT();
                if (message != null) {

                    this.clientRMIMessageReciever.sendMessage(message);
                }

            } catch (Exception e) {

                this.errorLog.severe("Unable to send message to client" + e.toString());
                // A Thread cannot be restarted, so after this failure a new sender is needed to
                // resume sending.
                loop = false;
            }
        }
    }

    /**
     * Stops the send loop. This will also let the thread end it self.
     */
    public void close () {

        // Does not interrupt the thread, so run exits only after its current sleep and send
        // finish.
        loop = false;
    }

}
