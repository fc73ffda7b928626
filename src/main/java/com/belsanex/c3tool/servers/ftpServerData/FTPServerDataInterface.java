package com.belsanex.c3tool.servers.ftpServerData;

/**
 * Public contract for the FTP server data; it inherits the constants so implementers and callers can
 * use them unqualified.
 */
public interface FTPServerDataInterface extends FTPServerDataConstants
{
	/**
	 * The number is an Integer object, so null can be passed and returned.
	 */
	public void setIDNr( Integer newIDNr );
	public Integer getIDNr();

///////////////////////////////////////////////////////////////////////////////

	public void doInit();
	public void doInitUpdate();
	public void dispose();
	public void disposeRecursive();
}
