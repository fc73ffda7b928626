/*
 * Same queue contract as ConnectionInterface, except that messages travel as XML strings rather
 * than Message objects.
 */
package com.belsanex.c3tool.net;

public interface ConnectionXmlInterface
	extends ConnectionConstantsInterface
{
	public void close();
	
	public void dispose();
	
	/**
	 * Receive side: read incoming XML and count what waits; the send side below mirrors it.
	 */
	public String getMessageInReceiveQueueHT();
	public void putMessageInReceiveQueueHT(String xml);
	public int nrOfMessagesInReceiveQueue();
	
	public String getMessageInSendQueueHT();
	public void putMessageInSendQueueHT(String xml);
	public int nrOfMessagesInSendQueue();
	
	public void setConnectionExiting(boolean thConnectionExiting);
}
