/*
 * Keeps the unread mail for one role in a MailDataQueue; mail is put into and taken from that
 * queue, and the count is the queue's current size wrapped in an Integer.
 */
package com.belsanex.c3fire.global.sessionData;

import com.belsanex.c3fire.global.mail.MailData;
import com.belsanex.c3fire.global.mail.MailDataQueue;

public class SessionRoleData implements SessionDataInterface
{
    public void putMailInUnReadMailDataQueue(MailData mailData)
    {
         unReadMailDataQueue.putMailData(mailData);
    }
    
    public MailData getMailInUnReadMailDataQueue()
    {
         return unReadMailDataQueue.getMailData();
    }
    
    public Integer getNrOfUnReadMail()
    {
         return new Integer(unReadMailDataQueue.size());
    }

	  private MailDataQueue unReadMailDataQueue = new MailDataQueue();  

}
