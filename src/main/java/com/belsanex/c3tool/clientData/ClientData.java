/*
 * Holds per-client state: an ID number, a connection type code, a hash-table connection, an XML
 * connection and a graphic engine code. Each of these has a plain setter and getter. The int codes
 * start at the NOT_DEFINED constants inherited through ClientDataInterface. finalize, dispose and
 * disposeAll all run disposeAllGivenObjects and then disposeAllCreatedObjects, which drops the ID
 * and the hash-table connection reference.
 */
package com.belsanex.c3tool.clientData;

import com.belsanex.c3tool.net.ConnectionInterface;
import com.belsanex.c3tool.net.ConnectionXmlInterface;

import java.io.Serializable;

public class ClientData implements ClientDataInterface, Serializable
{
// data of the client:

    private Integer IDNr = new Integer(0);

	/**
	 * The ID starts at 0, equal to NOT_DEFINED, which makes ClientDataStorage.addClientData assign
	 * a fresh ID. Any other value is kept as given.
	 */
	public void setIDNr( Integer newIDNr )
	{
		this.IDNr = newIDNr;
	}

	public Integer getIDNr()
	{
		return this.IDNr;
	}

    private int connectionType = CONNECTION_TYPE_NOT_DEFINED;

    public void setConnectionType( int connectionType )
    {
        this.connectionType = connectionType;
    }

    public int getConnectionType()
    {
        return this.connectionType;
    }

// Connection of the Client
    private ConnectionInterface connection;

	public void setConnection( ConnectionInterface newConnection )
	{
		this.connection = newConnection;
	}

	public ConnectionInterface getConnection()
	{
		return this.connection;
	}

    private ConnectionXmlInterface connectionXml;
    public void setConnectionXml( ConnectionXmlInterface connectionXml )
    {
        this.connectionXml = connectionXml;
    }

    public ConnectionXmlInterface getConnectionXml()
    {
        return this.connectionXml;
    }

    private int graphicEngine = GRAPHIC_ENGINE_NOT_DEFINED;

    public void setGraphicEngine( int graphicEngine )
    {
        this.graphicEngine = graphicEngine;
    }

    public int getGraphicEngine()
    {
        return this.graphicEngine;
    }

////////////////////////////////////////////////////////////////////////////////////////
// Constructor and initializations:

    public ClientData()
    {

    }

    protected void finalize()
    {
      this.disposeAllGivenObjects();
      this.disposeAllCreatedObjects();
    }

    public void dispose()
    {
	  this.disposeAllGivenObjects();
	  this.disposeAllCreatedObjects();
    }

	public void disposeAll()
	{
	  this.disposeAllGivenObjects();
	  this.disposeAllCreatedObjects();
	}

	public void disposeAllGivenObjects()
	{
		this.connection = null;
		// After this, getIDNr returns null, so a later addClientData call throws inside its
		// NOT_DEFINED check and only logs the error.
		this.IDNr = null;
	}

	public void disposeAllCreatedObjects()
	{

	}
}
