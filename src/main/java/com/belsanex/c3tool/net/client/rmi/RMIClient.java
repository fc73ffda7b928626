/*
 * Connects to an RMI registry at ipAddressSt and port, looks up the server's remote receiver under
 * serverName, and then forwards queued messages to it from its own thread. open() logs the names
 * bound in the registry and finds the server object. It then builds a local RMIMessageReciever
 * that holds the received-message queue, queues a connection message carrying that receiver, and
 * starts the thread. The host, port, name and both queues must be set before open(). run() takes
 * at most one message from the send queue per pass, and close() stops it after the current pass.
 */
package com.belsanex.c3tool.net.client.rmi;

import com.belsanex.c3tool.net.message.Message;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3tool.net.message.MessageQueueHT;
import com.belsanex.c3tool.net.rmi.RMIMessageRecieverInterface;

import java.rmi.AccessException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.Hashtable;
import java.util.logging.Logger;

public class RMIClient extends Thread{

	private Logger infoLog = null;
	private Logger errorLog = null;

	private ThreadGroup threadGroup;
	/**
	 * Only stores the group; the thread's group is fixed by the constructor's super call.
	 */
	public void setThreadgroup(ThreadGroup threadGroup){
		this.threadGroup = threadGroup;
	}

	/**
	 * Only stored here; nothing in this class passes it to setPriority.
	 */
	public int threadPriority = 3;
	public void setThreadPriority(int threadPriority){
		this.threadPriority = threadPriority;
	}
	/**
	 * Pause in milliseconds between passes of run(); with the default 20 the thread sends at most
	 * about 50 messages per second.
	 */
	private int threadSleepLenght = 20;
	public void setThreadSleepLenght(int threadSleepLenght){
		this.threadSleepLenght = threadSleepLenght;
	}

	/******************************************************
	 *								                      *
	 *   Properties and constructors      			      *
	 *								                      *
	 ******************************************************/

	private RMIMessageReciever rmiMessageReciever = null;
	private Registry registry = null;
	private String serverName = "";
    public void setServerName (String serverName){
    	this.serverName = serverName;
    }
    private String ipAddressSt;
    public void setIPAddressSt (String ipAddressSt){
    	this.ipAddressSt = ipAddressSt;
    }
	private Integer port;
    public void setPort (Integer port){
    	this.port = port;
    }

    /**
     * Constructor for an RMI connection to the server. The class sends queued messages to the
     * server's RMI object from its own thread.
	 *
	 */
	public RMIClient (ThreadGroup threadGroup){
		super(threadGroup, "RMIConnection");
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");

	}
	public boolean open (){

		infoLog.info("");
		infoLog.info("RMI :");
		infoLog.info("RMI : Searching for Registry");

		try {
			// A null port throws here, lands in the catch, and open() returns false.
			registry = LocateRegistry.getRegistry(ipAddressSt, port.intValue());
		} catch (Exception e) {
			errorLog.severe("RMI : Unable to get Registry");
			System.out.println( getClass().getName() + ".setRegistry Error: " + e );
			return false;
		}

		infoLog.info("RMI : Registry found");

		// Only logs the bound names; its failures are logged and do not stop open().
		writeRemoteObjectsInRegistry (registry);

		infoLog.info("RMI : Searching for server RMI object");
		try {
			// Uses the name from setServerName; with the default empty string the lookup targets a
			// binding named "".
			serverRMIMessageReciever = (RMIMessageRecieverInterface)registry.lookup(serverName);
		} catch (Exception e) {
			errorLog.severe("RMI : Unable to get Server RMI object");
			errorLog.severe("C3FireClient:CreateServerConections:RMI Error: unable to create server com port:"+e.toString());
			return false;
		}
		infoLog.info("RMI : Server RMI object found");

		try {
			// Created only after the server object is found, so a failed lookup leaves no local
			// receiver behind.
			rmiMessageReciever = new RMIMessageReciever ();
			rmiMessageReciever.setRecievedMessageQueueHT(recievedMessageQueueHT);

		} catch (RemoteException e) {
			errorLog.severe("Unable to create RMIConnection object.");
			return false;
		}
		infoLog.info("RMI : Send RMI connection");
		// Must follow the receiver's creation because the message carries that reference. It only
		// queues the message, and the thread started below sends it as its first item.
		sendMessageConnection ();
		infoLog.info("RMI : Connection to Server open");
		infoLog.info("RMI :");
		// Thread.start may run only once, so a second successful open() throws
		// IllegalThreadStateException.
		start();
		return true;
	}


	/******************************************************
	 *									                  *
	 *   Run Thread						                  *
	 *								                      *
	 ******************************************************/
	private volatile boolean loop = true;
	public void run() {

		Message message = null;
		while (loop){

			try{
				sleep(threadSleepLenght);
				// A null result means nothing is queued, and the pass ends without a remote call.
				message = sendMessageQueueHT.getHT();
				if (message != null){
					serverRMIMessageReciever.sendMessage(message);
				}
			}catch (Exception e2) {
				System.out.println("Hej");
				errorLog.severe("Unable to send message, RMI connection closed. reopen connection!");

				// Look up the server object again and retry the message once
				try {
					// If this lookup fails, the previous reference stays and the retry below uses
					// it.
					serverRMIMessageReciever = (RMIMessageRecieverInterface)registry.lookup(serverName);
				} catch (Exception e3) {
					System.out.println("Hej2");
					errorLog.severe("RMI : Unable to get Server RMI object");
					errorLog.severe("C3FireClient:CreateServerConections:RMI Error: unable to create server com port:"+e3.toString());
				}

				try {
					// The message gets exactly one retry; if that fails too it is dropped and the
					// loop continues.
					serverRMIMessageReciever.sendMessage(message);
				}catch (Exception e4) {
					System.out.println("Hej3");
					errorLog.severe("Unable to send message, RMI connection closed.");
				}
			}

		}

	}

	public void close(){
		// Only clears the flag; the registry and the remote references are left as they are.
		loop = false;
	}

    /**
     * These remote-style callbacks have empty bodies, and isClientReadyToStart always answers
     * false.
     */
    public void updateTakenRoles (String takenRolesSt) throws RemoteException{ };

    public boolean isClientReadyToStart (){return false;};

    public void pause (boolean pause){ };

    public void receiveMail(String id, String subject, String to, String msg)throws RemoteException{};

    public void mailDBUpdate(int mailDBSize)throws RemoteException{}

    public void setClock(String clockTime)throws RemoteException{}

    public void stopClock()throws RemoteException{}

    public void setWindSpeed(String speed)throws RemoteException{ }

	public void setWindDirection(int direction)throws RemoteException{ };


    //*******************************
	//* Visual functions            *
	//*******************************

    public void setFire (int idNr, int posX, int posY)throws RemoteException{ };
    public void setObject (int idNr, int posX, int posY)throws RemoteException{ };

    public void setLogDisplay(String st)throws RemoteException{ };

    public void exit()throws RemoteException { }

    public void allIsOperational(){
    }

 
    /**
     * Writes the registry's bound names to the info log, one per line. Every exception is caught
     * and logged at info level, so the caller always continues.
     */
    private void  writeRemoteObjectsInRegistry (Registry registry){
    	infoLog.info("RMI : ");
    	infoLog.info("RMI : Get objects bind in the registry : "+ipAddressSt+":"+port);
    	infoLog.info("RMI : ");

    	try{

	    	String[] RMIObjects = 		registry.list();

	    	int nrOfObjects = RMIObjects.length;
	        if (nrOfObjects == 0){
	        	infoLog.info("RMI : No remote objects bind in the registry.");
	        }else {
	        	infoLog.info("RMI : Remote objects bind in the registry");
	        	infoLog.info("RMI : -----------------------------------");

	        	for (int i =0;i<nrOfObjects;i++){
	        		infoLog.info("RMI : "+ RMIObjects[i]);
				}

	        }
			infoLog.info("RMI : ");


		} catch(AccessException ae) {
			infoLog.info("RMI : writeRMIRegistryData, AccessException, unable to access registry : " + ae);
			infoLog.info("RMI :");
		} catch(RemoteException re) {
			infoLog.info("RMI : writeRMIRegistryData, RemoteException, unable to access registry : " + re);
			infoLog.info("RMI :");
		} catch(Exception e) {
			infoLog.info("RMI : writeRMIRegistryData, Exception, unable to access registry : " + e);
			infoLog.info("RMI :");
		}
    }


    /**
     * Set by open() and replaced by run() when it looks the server up again.
     */
    private RMIMessageRecieverInterface  serverRMIMessageReciever = null;

    public void sendMessage (Message message){
    	recievedMessageQueueHT.putHT(message);
    }

    /**
     * Package-private queue that run() drains.
     */
    MessageQueueHT  sendMessageQueueHT = null;
	public void setSendMessageQueueHT (MessageQueueHT sendMessageQueueHT){
	  this.sendMessageQueueHT = sendMessageQueueHT;
	}

	MessageQueueHT  recievedMessageQueueHT = null;
	public void setRecievedMessageQueueHT (MessageQueueHT recievedMessageQueueHT){
	  this.recievedMessageQueueHT = recievedMessageQueueHT;
	}

	/**
	 * Builds a 20-slot Hashtable mapping "ClientRMIMessageReciever" to the local receiver and
	 * wraps it in a Message addressed with the server constants. Hashtable rejects null values, so
	 * a missing receiver or queue ends in the catch with only a warning logged.
	 */
	public void sendMessageConnection (){
		try {
			Hashtable messageHT = new Hashtable(20);
			messageHT.put("ClientRMIMessageReciever", rmiMessageReciever);
			sendMessageQueueHT.putHT(new Message (MessageInfo.NOT_DEFINED, MessageInfo.serverIDNr, MessageInfo.ModuleServer, MessageInfo.ServerClientRMIMessageReciever, messageHT));
		} catch (Exception e) {
			errorLog.warning("Error:");
		}
	}

}
