/*
 * Client connection contract: callers put outgoing Message objects in a send queue and read
 * incoming ones from a receive queue, while the counts report how many are waiting.
 */
package com.belsanex.c3tool.net;

import com.belsanex.c3tool.net.message.Message;

/**
 * ConnectionInterface
 * ===================
 *
 * This interface defines a common interface for client communication
 * connections.
 *
 */
public interface ConnectionInterface
	extends ConnectionConstantsInterface
{
	/**
	 * In Connection, dispose calls close first and then releases both queues.
	 */
	public void close();
	public void dispose();
	public void setConnectionExiting(boolean thConnectionExiting);
	
	public int nrOfMessagesInReceiveQueue();
	public Message getMessageInReceiveQueueHT();
	public void putMessageInReceiveQueueHT(Message message);
	public int nrOfMessagesInSendQueue();
	public Message getMessageInSendQueueHT();
	public void putMessageInSendQueueHT(Message message);
}
