package com.belsanex.c3tool.net;

import com.belsanex.c3tool.clientData.ClientDataInterface;

/**
 * ConnectionManagerInterface
 * ======================
 *
 * This interface contains the methods for managing client connections.
 *
 */
public interface ConnectionMgrInterface
	extends ConnectionConstantsInterface
{
	/**
	 * Creation, initialisation and loss handling of client connection data. removeClient chooses
	 * whether the client is dropped when its connection is lost.
	 */
	public ClientDataInterface clientCreate();
	public void clientInit( ClientDataInterface clientData );
	public void clientLostConnection( ClientDataInterface clientData, boolean removeClient );
}
