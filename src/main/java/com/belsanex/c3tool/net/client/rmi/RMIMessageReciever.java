/*
 * Receives messages from remote RMI callers and places each on a shared queue, which must be
 * supplied through setRecievedMessageQueueHT before any message arrives.
 */
package com.belsanex.c3tool.net.client.rmi;

import com.belsanex.c3tool.net.message.Message;
import com.belsanex.c3tool.net.message.MessageQueueHT;
import com.belsanex.c3tool.net.rmi.RMIMessageRecieverInterface;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.logging.Logger;

public class RMIMessageReciever extends UnicastRemoteObject implements RMIMessageRecieverInterface{
	
	
	
	private Logger infoLog = null;
	private Logger errorLog = null;
	private boolean infoLogOn = true;
	
	public void setInfoLogOn(boolean infoLogOn){
		this.infoLogOn = infoLogOn;
	}	
	
	
	MessageQueueHT  recievedMessageQueueHT = null;
	public void setRecievedMessageQueueHT (MessageQueueHT recievedMessageQueueHT){
	  this.recievedMessageQueueHT = recievedMessageQueueHT;
	}	
	
	/**
	 * Extending UnicastRemoteObject exports this object on construction, which is why the
	 * constructor can throw RemoteException.
	 */
	public RMIMessageReciever () throws RemoteException {
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
		
	}
	public void sendMessage (Message message){
	 	try {
			// Any failure, including an unset queue, is only logged, so the remote caller sees a
			// normal return.
			recievedMessageQueueHT.putHT(message);
		} catch (Exception e) {
			errorLog.severe("Unable to process recieved message.");
		}
	}
}
