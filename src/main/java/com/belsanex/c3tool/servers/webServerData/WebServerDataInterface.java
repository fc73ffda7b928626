package com.belsanex.c3tool.servers.webServerData;

/**
 * Public contract for the web server data; it inherits the constants so implementers and callers can
 * use them unqualified.
 */
public interface WebServerDataInterface extends WebServerDataConstants
{
	/**
	 * The number is an Integer object, so null can be passed and returned.
	 */
	public void setIDNr( Integer newIDNr );
	public Integer getIDNr();

	/**
	 * A URL, so relative paths can be resolved against it with new URL(codeBase, path).
	 */
	public void setCodeBase( java.net.URL newCodeBase );
	public java.net.URL getCodeBase();

///////////////////////////////////////////////////////////////////////////////

	public void doInit();
	public void doInitUpdate();
	public void dispose();
	public void disposeRecursive();
}
