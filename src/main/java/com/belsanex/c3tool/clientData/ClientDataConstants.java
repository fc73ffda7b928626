/*
 * Shared constants for client records: connection type and graphic engine codes, event name
 * strings, and the NOT_DEFINED ID value 0 that marks a client without an assigned ID.
 */
package com.belsanex.c3tool.clientData;

public interface ClientDataConstants
{
// Important

    public static final Integer NOT_DEFINED = new Integer(0);

// Client data:
// Connectiontypes of Client
    public static final int CONNECTION_TYPE_NOT_DEFINED = 0;
    public static final int CONNECTION_TYPE_SOCKET_HASH_TABLE = 1;
    public static final int CONNECTION_TYPE_SOCKET_XML = 2;


    /**
     * Built with new String, so these are distinct objects from equal literals; compare them with
     * equals, not ==.
     */
    public static final String CLIENTDATA_EVENT_CREATE = new String( "CD-Create" );
    public static final String CLIENTDATA_EVENT_DELETE = new String( "CD-Delete" );

    public static final String CLIENTDATASTORAGE_EVENT_CREATE = new String( "CDS-Create" );
    public static final String CLIENTDATASTORAGE_EVENT_DELETE = new String( "CDS-Delete" );

    public static final int GRAPHIC_ENGINE_NOT_DEFINED = 0;
    public static final int GRAPHIC_ENGINE_C3GRAPHIC = 1;
    public static final int GRAPHIC_ENGINE_OPENGL = 2;

    /**
     * Indexed by the GRAPHIC_ENGINE_* codes, so GRAPHIC_ENGINE_OPENGL (2) maps to "OPENGL".
     */
    public static final String GRAPHIC_ENGINE_TEXT[] = { "NOT_DEFINED", "C3GRAPHIC", "OPENGL"  };
}
