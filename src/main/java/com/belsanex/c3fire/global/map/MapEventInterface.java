package com.belsanex.c3fire.global.map;

/**
 Possible types of a MapEvent.
 */

public interface MapEventInterface {

  /**
   * Type of MapEvent: NOT_DEFINED
   */
  public final static Integer NOT_DEFINED = new Integer(0);

  /**
   * Type of MapEvent: FIRE_STATE
   */
  public final static Integer FIRE_STATE = new Integer(1);

  /**
   * Type of MapEvent: OBJECT
   */
  public final static Integer OBJECT = new Integer(2);

  /**
   * Type of MapEvent: UNIT_POS
   */
  public final static Integer UNIT_POS = new Integer(3);

  /**
   * Type of MapEvent: UNIT_INTENTION
   */
  public final static Integer UNIT_INTENTION = new Integer(4);

  /**
   * Type of MapEvent: UNIT_ACTIVITY_FIRE_BREAK
   */
  public final static Integer UNIT_ACTIVITY_FIRE_BREAK = new Integer(5);


} // class
