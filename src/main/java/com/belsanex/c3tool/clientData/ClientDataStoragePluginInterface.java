/*
 * Narrow view of the client store: listener registration, the list of assigned client IDs, and
 * lookup of a client by ID. ClientDataStorage implements it.
 */
package com.belsanex.c3tool.clientData;

import java.beans.PropertyChangeListener;

public interface ClientDataStoragePluginInterface
{
    public void addPropertyChangeListener( PropertyChangeListener listener );
    public void removePropertyChangeListener( PropertyChangeListener listener );

    public Integer[] getAllClientDataIDNrs();
    public ClientDataInterface getClientData( Integer idNr );
}
