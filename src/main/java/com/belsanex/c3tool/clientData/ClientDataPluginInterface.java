/*
 * Extends the client record contract with registration of property change listeners.
 */
package com.belsanex.c3tool.clientData;

import java.beans.PropertyChangeListener;

public interface ClientDataPluginInterface extends ClientDataInterface
{
    public void addPropertyChangeListener( PropertyChangeListener listener );
    public void removePropertyChangeListener( PropertyChangeListener listener );
}
