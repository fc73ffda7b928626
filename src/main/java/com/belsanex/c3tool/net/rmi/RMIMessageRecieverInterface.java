/*
 * Declares the remote callback through which a server pushes one Message to an RMI client.
 */
package com.belsanex.c3tool.net.rmi;

import com.belsanex.c3tool.net.message.Message;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RMIMessageRecieverInterface extends Remote {

	abstract void sendMessage(Message message) throws RemoteException;
	
}
