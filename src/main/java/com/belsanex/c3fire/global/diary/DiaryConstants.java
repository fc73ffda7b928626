/*
 * Holds two character constants, '|' and '_', named as replacements for a newline and a space;
 * DiaryData implements this interface, so it can use them without qualification.
 */
package com.belsanex.c3fire.global.diary;

public interface DiaryConstants
{
/*****************************************************************************
  =============================================================================

  CONSTANTS

  =============================================================================
 *****************************************************************************/


   public static final char REPLACE_CHAR_NEW_LINE = '|';
   public static final char REPLACE_CHAR_SPACE    = '_';
}
