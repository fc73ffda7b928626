package com.belsanex.c3fire.global.mail;

/**
 * Escape characters used when mail text and IDs are packed into delimited strings.
 */
public interface MailConstants
{

	/**
    *   Character that replaces new-line characters in mail text.
    */
  public static final char REPLACE_CHAR_NEW_LINE = '|';
	/**
    *   Character that replaces spaces in mail IDs.
    */
  public static final char REPLACE_CHAR_SPACE = '_';
}
