package com.belsanex.c3fire.global.map;

import java.awt.Point;
import java.io.Serializable;

/**

Class used to store the event that some state on the map has been changed.
*/
public class MapEvent implements Serializable, MapEventInterface {

  /**
   * Role that caused the event; cleared to null by close().
   */
  public Integer roleIDNr;

  /**
   * Event type, one of the MapEventInterface constants such as FIRE_STATE or UNIT_POS.
   */
  public Integer typeIDNr;

  public Integer object;

  public Point pos;

  public String time;

  /**
   * Defaults to false; only the five-argument constructor can set it.
   */
  public boolean control = false;


  /**
   * Leaves time null and control false.
   */
  public MapEvent(Integer roleIDNr, Integer typeIDNr, Integer object, Point pos) {
    this.roleIDNr = roleIDNr;
    this.typeIDNr = typeIDNr;
    this.pos = pos;
    this.object = object;
    control = false;
  }

  public MapEvent(Integer roleIDNr, Integer typeIDNr, Integer object, Point pos, boolean control) {
    this.roleIDNr = roleIDNr;
    this.typeIDNr = typeIDNr;
    this.pos = pos;
    this.object = object;
    this.control = control;
  }

  /**
   * Releases all references when this event is garbage collected.
   */
  protected void finalize() {
    closeAllGivenObjects();
    closeAllCreatedObjects();
  }

  public void close() {
    closeAllGivenObjects();
    closeAllCreatedObjects();
  }

  private void closeAllGivenObjects() {

  } // closeAllGivenObjects

  private void closeAllCreatedObjects() {
    // After this every reference field is null, so a closed event must not be read again.
    object = null;
    pos = null;
    roleIDNr = null;
    time = null;
    typeIDNr = null;

  } // closeAllCreatedObjects


} // class
