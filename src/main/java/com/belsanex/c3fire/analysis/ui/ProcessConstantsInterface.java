/*
 * Defines five boxed Integer message-type codes, 0 to 4, running from not defined through no
 * change, normal and warning to error.
 */
package com.belsanex.c3fire.analysis.ui;

/**
 * Contains constants used in the analysis class.
 */
public interface ProcessConstantsInterface
{
    // messagetype
    public static final Integer MESSAGE_TYPE_NOT_DEFINED = new Integer(0);
    public static final Integer MESSAGE_TYPE_NO_CHANGE   = new Integer(1);
    public static final Integer MESSAGE_TYPE_NORMAL      = new Integer(2);
    public static final Integer MESSAGE_TYPE_WARNING     = new Integer(3);
    public static final Integer MESSAGE_TYPE_ERROR       = new Integer(4);
}
