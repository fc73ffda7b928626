/*
 * Message-type codes 0 to 4 that travel with each status line sent to the UI, ranging from
 * undefined through normal to error.
 */
package com.belsanex.c3fire.analysis.database.access;

public interface DatabaseAccessUIOutputConstantsInterface 
{
  public final static Integer MESSAGE_TYPE_NOT_DEFINED  = new Integer (0);
  public final static Integer MESSAGE_TYPE_NO_CHANGE    = new Integer (1);
  public final static Integer MESSAGE_TYPE_NORMAL       = new Integer (2);
  public final static Integer MESSAGE_TYPE_WARNING      = new Integer (3);
  public final static Integer MESSAGE_TYPE_ERROR        = new Integer (4);
}
