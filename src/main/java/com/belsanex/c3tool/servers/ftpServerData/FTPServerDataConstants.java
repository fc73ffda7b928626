/*
 * Property name used for ID number change events.
 */
package com.belsanex.c3tool.servers.ftpServerData;

/**
 * Constants
 */
public interface FTPServerDataConstants {
	final public static String PC_FSD_IDNR = new String("PC_FSD_IDNr");
} /* interface FTPServerDataConstants */
