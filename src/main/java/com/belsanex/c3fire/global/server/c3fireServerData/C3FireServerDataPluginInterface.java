package com.belsanex.c3fire.global.server.c3fireServerData;

import java.beans.PropertyChangeListener;

/**
 * Adds property change listener registration to the C3Fire server data for plugins.
 */
public interface C3FireServerDataPluginInterface extends C3FireServerDataInterface
{
    public void addPropertyChangeListener( PropertyChangeListener listener );
    /**
     * The named forms register for changes of one property only, as in java.beans.
     */
    public void addPropertyChangeListener( String propertyName, PropertyChangeListener listener );
    /**
     * A listener should be removed with the same form, named or unnamed, that was used to add it.
     */
    public void removePropertyChangeListener( PropertyChangeListener listener );
    public void removePropertyChangeListener( String propertyName, PropertyChangeListener listener );
}
