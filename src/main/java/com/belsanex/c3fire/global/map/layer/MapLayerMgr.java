package com.belsanex.c3fire.global.map.layer;

import java.util.logging.Logger;

/**
 * Manager for the map layers.
 */
public class MapLayerMgr {

  /**
   * Set only by the constructor; close() clears it, and nothing sets it again.
   */
  private transient Logger errorLog;

  private void initLoggers() {
    errorLog = Logger.getLogger("ErrorLog");
  }


  /**
   * Constructor.
   */
  public MapLayerMgr() {
    initLoggers();


  } // constructor

  /**
   * Releases all references when this manager is garbage collected.
   */
  protected void finalize() {
    closeAllGivenObjects();
    closeAllCreatedObjects();
  }


  public void close() {
    closeAllGivenObjects();
    closeAllCreatedObjects();
  }

  /**
   * Members are closed before this manager's own references, matching the order used in the
   * storage classes.
   */
  public void closeAllMembers() {
    closeAllMembersInThisStorage();
    close();
  }

  private void closeAllGivenObjects() {

  } // closeAllGivenObjects

  private void closeAllCreatedObjects() {
      
    errorLog = null;
  } // closeAllCreatedObjects

  private void closeAllMembersInThisStorage() {

  } // closeAllMembersInThisStorage

} // class
