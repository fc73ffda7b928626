/*
 * Defines four boxed Integer codes, numbered one to four, each naming one kind of start message.
 */
package com.belsanex.c3fire.global.home;

public interface HomeConstants{
    
  public static final Integer MESSAGE_START_SERVER = new Integer(1);
  public static final Integer MESSAGE_START_SESSION = new Integer(2);
  public static final Integer MESSAGE_START_REPLAY = new Integer(3);
  public static final Integer MESSAGE_START_ANALYSIS = new Integer(4);
}
