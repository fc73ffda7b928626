/*
 * Property name carried by the event fired when the server data's ID number changes; listeners
 * registered under this name receive that event.
 */
package com.belsanex.c3fire.global.server.c3fireServerData;

public abstract interface C3FireServerDataConstants
{  
    //---------------------------------------------------------------------
    // PropertyChange Message
    //---------------------------------------------------------------------
    public static final String PC_PSD_IDNR = new String("PC_PSD_IDNr");
}
