/*
 * Integer codes 0 to 4 that tag a message's kind, used as the messageType argument of setFootText.
 */
package com.belsanex.c3fire.observer.ui;

public interface ObserverProcessConstantsInterface
{
        public static final Integer MESSAGE_TYPE_NOT_DEFINED = new Integer(0);
        public static final Integer MESSAGE_TYPE_NO_CHANGE = new Integer(1);
        public static final Integer MESSAGE_TYPE_NORMAL = new Integer(2);
        public static final Integer MESSAGE_TYPE_WARNING = new Integer(3);
        public static final Integer MESSAGE_TYPE_ERROR = new Integer(4);
} // ObserverProcessConstantsInterface
