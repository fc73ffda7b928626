/*
 * Implements a first-in, first-out queue of MailData records on top of Vector. putMailData appends
 * at the end, and getMailData takes from index 0, returning null when the queue is empty.
 * closeAllMembers closes each record, clearing its fields, before close empties the vector and
 * drops the loggers.
 */
package com.belsanex.c3fire.global.mail;

import java.util.Vector;
import java.util.logging.Logger;

public class MailDataQueue extends Vector
{ 
  private Logger errorLog;
  private Logger infoLog;
  public void initLoggers()
  {
    infoLog = Logger.getLogger("InfoLog");
    errorLog = Logger.getLogger("ErrorLog");
  }
  public MailDataQueue()
  {
    initLoggers();
  }

  //Standard methods
  protected void finalize()
  {
    closeAllGivenObjects();
    closeAllCreatedObjects();
  }
  public void close()
  {
    closeAllGivenObjects();
    closeAllCreatedObjects();
  }
  public void closeAllMembers()
  {
    closeAllMembersInThisStorage();
    close();
  }
  private void closeAllGivenObjects()
  {
  }
  private void closeAllCreatedObjects()
  {
    try
    {
      // Null entries are logged and removed like any other, so the loop always ends once the
      // vector is empty.
      while(size() > 0)
      {
        MailData mailData = (MailData)firstElement();
        if(mailData != null)
        {
          removeElementAt(0);
        }
        else
        {
          errorLog.warning("Error");
          removeElementAt(0);
        }
      }
    }
    catch(Exception e)
    {
      {errorLog.warning("Error");
    }
    }
    errorLog = null;
    infoLog = null;
  }
  private void closeAllMembersInThisStorage()
  {
    try
    {
      while(size() > 0)
      {
        MailData mailData = (MailData)firstElement();
        if(mailData != null)
        {
          mailData.close();
        }
        else
        {
          errorLog.warning("Error");
        }
        // Removing after each close keeps the loop moving even when an entry is null.
        removeElementAt(0);
      }
    }
    catch(Exception e)
    {
      {errorLog.warning("Error");
    }
    }
  }
  
  public void putMailData(String time,String from,String to,String mail)
  {
    MailData newMail = new MailData();
    newMail.time = time;
    newMail.from = from;
    newMail.to = to;
    newMail.mail = mail;

    this.addElement(newMail);
  }

  public void putMailData(MailData mailData)
  {
    // Stores the given object itself. A null is accepted here, and getMailData later returns it as
    // null, which looks the same as an empty queue.
    this.addElement(mailData);
  }

  public MailData getMailData()
  {
    if(isEmpty())
    {
      return null;
    }
    else
    {
      // Takes the oldest record. Example: after putting m1 and then m2, the first call returns m1,
      // the second m2, and a third null.
      MailData mail = (MailData)elementAt(0);
      removeElementAt(0);
      return mail;
    }
  }
}
