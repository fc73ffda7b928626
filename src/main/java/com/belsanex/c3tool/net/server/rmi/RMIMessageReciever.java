/*
 * Remote object a client calls to register itself. sendMessage takes the client's own remote
 * receiver from the message's table under the key "ClientRMIMessageReciever" and hands it to the
 * connection listener, which must be set first. Any failure, such as a missing entry, a wrong type
 * or an unset listener, is logged as severe and not passed back to the caller.
 */
package com.belsanex.c3tool.net.server.rmi;

import com.belsanex.c3tool.net.message.Message;
import com.belsanex.c3tool.net.rmi.RMIMessageRecieverInterface;
import com.belsanex.c3tool.net.server.ConnectionListner;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.logging.Logger;

public class RMIMessageReciever extends UnicastRemoteObject implements RMIMessageRecieverInterface {

	private Logger infoLog;
	private Logger errorLog;

	private boolean infoLogOn = true;

	public void setInfoLogOn(boolean infoLogOn) {

		this.infoLogOn = infoLogOn;
	}

	private ConnectionListner connectionListner;

	public void setConnectionListner(ConnectionListner connectionListner) {

		this.connectionListner = connectionListner;
	}

	private RMIServer rmiServer;

	public void setRMIServer(RMIServer rmiServer) {

		this.rmiServer = rmiServer;
	}

	/**
	 * Constructor
	 */
	public RMIMessageReciever() throws RemoteException {

		// super() exports this object through UnicastRemoteObject, so it can be called over RMI
		// once the constructor returns; that is why it declares RemoteException.
		super();
		this.infoLog = Logger.getLogger("InfoLog");
		this.errorLog = Logger.getLogger("ErrorLog");
	}

	/* (non-Javadoc)
	 * @see com.belsanex.c3tool.net.rmi.RMIMessageRecieverInterface#sendMessage(com.belsanex.c3tool.net.message.Message)
	 */
	public void sendMessage(Message mess) {

		try {

			this.connectionListner.createNewRMIConnection((RMIMessageRecieverInterface) mess.ht
					.get("ClientRMIMessageReciever"));
		} catch (Exception e) {

			this.errorLog.severe("Unable to process recieved message.");
		}
	}

}
