package com.belsanex.c3fire.global.server.c3fireServerData;

import java.net.URL;

/**
 * Public contract for the C3Fire server data; it inherits the constants so implementers and callers can
 * use them unqualified.
 */
public interface C3FireServerDataInterface extends C3FireServerDataConstants
{
	public void setIDNr( Integer newIDNr );
	/**
	 * The ID is a boxed Integer, so null is a value that callers and implementers may meet.
	 */
	public Integer getIDNr();

	public void setCodeBase( URL codeBase );
	public URL getCodeBase();

	public void setC3FireRootDirectory( String c3FireRootDirectory );
	public String getC3FireRootDirectory();

///////////////////////////////////////////////////////////////////////////////

	public void doInit();
	public void doInitUpdate();
	public void dispose();
	/**
	 * This is declared apart from dispose, and the interface sets no order between the two.
	 */
	public void disposeRecursive();
}
