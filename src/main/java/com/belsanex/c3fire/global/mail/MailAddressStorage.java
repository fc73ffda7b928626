/*
 * Keeps a Vector of MailAddress redirection rules, adds new ones, finds one by exact receiver, and
 * rewrites a mail's receiver through the matching rules. Both teardown paths empty the vector from
 * the front and then drop the loggers. closeAllMembers first disposes each rule, so its fields
 * become null, whereas dispose only removes the rules from the vector. After teardown, initLoggers
 * must run again before anything here can log.
 */
package com.belsanex.c3fire.global.mail;

import java.util.Vector;
import java.util.logging.Logger;

public class MailAddressStorage extends Vector
{
  private Logger errorLog;
  private Logger infoLog;
  public void initLoggers()
  {
    infoLog = Logger.getLogger("InfoLog");
    errorLog = Logger.getLogger("ErrorLog");
  }
  public MailAddressStorage()
  {
    initLoggers();
  }

  //Standard methods
  protected void finalize()
  {
    disposeAllGivenObjects();
    disposeAllCreatedObjects();
  }
  public void dispose()
  {
    disposeAllGivenObjects();
    disposeAllCreatedObjects();
  }
  public void closeAllMembers()
  {
    // Members are disposed before dispose() runs, because dispose() removes them without clearing
    // their fields and then nulls the logger this pass uses.
    disposeAllMembersInThisStorage();
    dispose();
  }
  private void disposeAllGivenObjects()
  {
  }
  private void disposeAllCreatedObjects()
  {
    try
    {
      // Removes from the front until the vector is empty; a null entry is logged but still
      // removed, so each pass shrinks the vector. An element that is not a MailAddress makes the
      // cast throw, which ends the loop with the rest still stored.
      while(size() > 0)
      {
        MailAddress mailAddress = (MailAddress)firstElement();
        if(mailAddress != null)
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
      {errorLog.warning("Error");}
    }
    errorLog = null;
    infoLog = null;
  }
  private void disposeAllMembersInThisStorage()
  {

    try
    {
      while(size() > 0)
      {
        MailAddress mailAddress = (MailAddress)firstElement();
        if(mailAddress != null)
        {
          mailAddress.dispose();
        }
        else
        {
          errorLog.warning("Error");
        }
        // Removal happens whether or not the entry was null, so the loop always advances.
        removeElementAt(0);
      }
    }
    catch(Exception e)
    {
      {errorLog.warning("Error");}
    }
  }

  public MailAddress createNewObject(String to)
  {
    MailAddress newObject = new MailAddress(to);
    addElement(newObject);
    return newObject;
  }
  public MailAddress getObject(String to)
  {
    if(isEmpty())
    {
      return null;
    }
    else
    {
      MailAddress obj = null;
      int imax = size();
      boolean found = false;
      // Stops at the first entry whose to equals the key exactly, because compareTo is
      // case-sensitive; obj is left holding that entry. Example: with rules for 'A' and then 'a',
      // the key 'a' returns the second rule.
      for(int i=0 ; ((i<imax) && !found) ; i++)
      {
        obj = (MailAddress)elementAt(i);
        if(obj.to.compareTo(to) == 0)
        {
          //Object in storage is the one we are looking for
          found = true;
        }
      }
      if(!found)
      {
        return null;
      }
      else
      {
        return obj;
      }
    }
  }
  public String getNewTo(String from,String to)
  {
 		// Every rule is checked, and matching on to ignores case. Because to is reassigned inside
 		// the loop, later rules compare against the rewritten value. Example: rule 1 sends 'X'
 		// from 'S' to 'Y', rule 2 sends 'Y' at random to 'Z1' or 'Z2'; getNewTo("S","X") returns
 		// 'Z1' or 'Z2'.
 		for (int i=0;i<elementCount;i++)
    {
      MailAddress to1=(MailAddress)elementAt(i);
      if (to1.to.equalsIgnoreCase(to))
      {
        // A random rule ignores the sender: a Math.random() value above 0.5 picks newTo1, anything
        // else picks newTo2. When both flags are set, random wins.
        if (to1.random==true)
        {
          if (Math.random()>0.5)
          {
            to=to1.newTo1;
          }
          else
          {
            to=to1.newTo2;
          }
        }
        else if (to1.fromTo==true && to1.from.equalsIgnoreCase(from))
        {
          to=to1.newTo1;
        }
      }
    }
    // When no rule applies, the input to comes back unchanged.
    return to;
  }
}
