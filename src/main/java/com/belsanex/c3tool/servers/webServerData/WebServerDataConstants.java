/*
 * Property names for change events about the ID number and the code base URL.
 */
package com.belsanex.c3tool.servers.webServerData;

/**
 * Constants
 */
public interface WebServerDataConstants {
	final public static String PC_WSD_IDNR = new String("PC_WSD_IDNr");
	final public static String PC_WSD_CODEBASE = new String("PC_WSD_Codebase");
} /* interface WebServerDataConstants */
