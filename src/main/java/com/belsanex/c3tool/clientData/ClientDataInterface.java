/*
 * Contract for a client record: getters and setters for the ID, connection type, both connections
 * and graphic engine, plus disposal. Extending ClientDataConstants lets implementors and callers
 * use the constants unqualified.
 */
package com.belsanex.c3tool.clientData;

import com.belsanex.c3tool.net.ConnectionInterface;
import com.belsanex.c3tool.net.ConnectionXmlInterface;

public interface ClientDataInterface extends ClientDataConstants
{
	public void setIDNr( Integer newIDNr );
	public Integer getIDNr();

    public void setConnectionType( int connectionType );
    public int getConnectionType();

	public void setConnection( ConnectionInterface newConnection );
	public ConnectionInterface getConnection();

    public void setConnectionXml( ConnectionXmlInterface connectionXml );
    public ConnectionXmlInterface getConnectionXml();

    public void setGraphicEngine( int graphicEngine );
    public int getGraphicEngine();

///////////////////////////////////////////////////////////////////////////////

	public void dispose();
	/**
	 * In ClientData, dispose and disposeAll both run the given-objects cleanup and then the
	 * created-objects cleanup.
	 */
	public void disposeAll();
	public void disposeAllGivenObjects();
	public void disposeAllCreatedObjects();
}
