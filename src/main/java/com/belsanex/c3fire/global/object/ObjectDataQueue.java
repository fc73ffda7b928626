/*
 * Keeps ObjectData entries in a first-in, first-out list built on Vector. insert creates an entry
 * and appends it, and getNext takes entries off the front. close empties the list without touching
 * the entries, while closeAllMembers first calls close on each entry and then runs close.
 */
package com.belsanex.c3fire.global.object;

import java.awt.Point;
import java.util.Vector;
import java.util.logging.Logger;

public class ObjectDataQueue extends Vector
  {
  private Logger errorLog;
  private Logger infoLog;
  public void initLoggers()
    {
    infoLog=Logger.getLogger("InfoLog");
    errorLog=Logger.getLogger("ErrorLog");
    }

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
		//nothing to do here
		}
	/**
	 * Removes entries without closing them; a null entry is logged and removed too.
	 */
	private void closeAllCreatedObjects()
		{
		try
			{
			// Each pass removes index 0, so the loop ends once every entry, null or not, is gone.
			while (this.size()>0)
				{
				ObjectData objectData=(ObjectData)this.firstElement();
				if (objectData!=null)
					{
					this.removeElementAt(0);
					} else
					{
					errorLog.warning("Error");
					this.removeElementAt(0);
					}
				}
			}
		catch(Exception e)
			{
			errorLog.warning("Error");
			}
    errorLog=null;
    infoLog=null;
		}
  /**
   * Calls close on each entry before removing it; a null entry is logged and still removed.
   */
  private void closeAllMembersInThisStorage()
    {
    try
      {
      while (this.size()>0)
        {
        ObjectData objectData=(ObjectData)this.firstElement();
        if (objectData!=null)
          {
          objectData.close();
          } else
          {
          errorLog.warning("Error");
          }
        this.removeElementAt(0);
        }
      }
    catch(Exception e)
      {
      errorLog.warning("Error");
      }
    }

  //insert an object to the end of the list.
	public void insert(int typeIDNr, Point pos)
    {
    ObjectData newObj=new ObjectData(typeIDNr, pos);
    addElement(newObj);
    }

  //get the first object of the list and give it back
  public ObjectData getNext()
    {
    ObjectData obj=null;
    // Returns null instead of throwing when the queue is empty, so callers can loop until they get
    // null.
    if (elementCount>0)
      {
      obj=(ObjectData)firstElement();
      removeElementAt(0);
      }
    return obj;
    }
	}
