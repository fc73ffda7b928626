package com.belsanex.c3tool.servers.ftpServerData;

import java.beans.PropertyChangeListener;

/**
 * Adds property change listener registration to the FTP server data for plugins.
 */
public interface FTPServerDataPluginInterface extends FTPServerDataInterface
{
    public void addPropertyChangeListener( PropertyChangeListener listener );
    /**
     * By the java.beans convention, this form registers for the named property only; the
     * one-argument form registers for all properties.
     */
    public void addPropertyChangeListener( String propertyName, PropertyChangeListener listener );
    public void removePropertyChangeListener( PropertyChangeListener listener );
    public void removePropertyChangeListener( String propertyName, PropertyChangeListener listener );
}
