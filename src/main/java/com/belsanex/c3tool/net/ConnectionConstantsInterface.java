/*
 * Integer codes for connection kinds; Connection compares its type against these exact instances
 * with ==, so reuse them rather than making equal new ones.
 */
package com.belsanex.c3tool.net;

public interface ConnectionConstantsInterface
{
	public static final Integer CONNECTION_TYPE_NOT_DEFINED = new Integer(0);
	public static final Integer CONNECTION_TYPE_SOCKET = new Integer(1);
	public static final Integer CONNECTION_TYPE_RMI = new Integer(2);
	public static final Integer CONNECTION_TYPE_HLA = new Integer(3);
}
