package com.belsanex.c3fire.global.map;

import java.util.Vector;
import java.util.logging.Logger;

/**
 Queue of map events, handled first in first out.
 */
public class MapEventQueue { 

  private Logger errorLog;
  private Logger infoLog;

  public void initLoggers() {
    infoLog = Logger.getLogger("InfoLog");
    errorLog = Logger.getLogger("ErrorLog");
  } // initLoggers


  /**
   * Holds MapEvent entries in arrival order; index 0 is always the oldest.
   */
  private Vector queue = new Vector();


  /**
    * Insert a map event at the end of the queue.
    * @param mapEvent The map event to insert.
    */
  public void insert(MapEvent mapEvent) {
    queue.addElement(mapEvent);

  } // insert



  /**
    * Remove and return the first map event of the queue.
    * @return The first map event, or null if the queue is empty.
    */
  public MapEvent getNext() {
    // Returns null rather than throwing when the queue is empty, so callers must check the result.
    MapEvent mapEvent = null;
    if(queue.size() > 0) {
      mapEvent = (MapEvent) queue.firstElement();
      queue.removeElementAt(0);
    }


    return mapEvent;
  } // getNext


  /**
   * Releases all references when this queue is garbage collected.
   */
  protected void finalize() {
    disposeAllGivenObjects();
    disposeAllCreatedObjects();
  }


  public void dispose() {
    disposeAllGivenObjects();
    disposeAllCreatedObjects();
  }


  /**
   * Closes every queued event before dropping the queue; dispose() alone only removes them without
   * closing.
   */
  public void disposeAllMembers() {
    disposeAllMembersInThisStorage();
    dispose();
  }

  private void disposeAllGivenObjects() {

  } // disposeAllGivenObjects

  private void disposeAllCreatedObjects() {
      
    try {
      if(queue != null) {
        while(queue.size() > 0) {
          MapEvent mapEvent = (MapEvent) queue.firstElement();
          if(mapEvent != null) {
            queue.removeElementAt(0);
          }
          else {
            // A null entry is still removed, otherwise the loop would never end.
            errorLog.warning("Error");
            queue.removeElementAt(0);
          }
        }
        // After this, insert() and getNext() throw NullPointerException.
        queue = null;
      }
    }
    catch(Exception e) {
      errorLog.warning("Error");
    }



    // Loggers are cleared last because the loop above may still need errorLog.
    errorLog = null;
    infoLog = null;
  } // disposeAllCreatedObjects


  private void disposeAllMembersInThisStorage() {
      try {
        if(queue != null) {
          while(queue.size() > 0) {
            MapEvent mapEvent = (MapEvent) queue.firstElement();
            if(mapEvent != null) {
              mapEvent.close();
            }
            else {
              errorLog.warning("Error");
            }
            queue.removeElementAt(0);
          }
        }
      }
      catch(Exception e) {
        errorLog.warning("Error");
      }

  }



} // class
