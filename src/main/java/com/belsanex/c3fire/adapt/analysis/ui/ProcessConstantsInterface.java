/*
 * Defines five Integer message-type codes, 0 to 4, used as the messageType argument of
 * ProcessFrame.setFootText, where only ERROR and NORMAL change the color.
 */
package com.belsanex.c3fire.adapt.analysis.ui;

/** User interface constants for sub process components
 *
 */
public interface ProcessConstantsInterface {

    static public Integer MESSAGE_TYPE_NOT_DEFINED = new Integer(0);
    static public Integer MESSAGE_TYPE_NO_CHANGE = new Integer(1);
    static public Integer MESSAGE_TYPE_NORMAL = new Integer(2);
    static public Integer MESSAGE_TYPE_WARNING = new Integer(3);
    static public Integer MESSAGE_TYPE_ERROR = new Integer(4);
}
