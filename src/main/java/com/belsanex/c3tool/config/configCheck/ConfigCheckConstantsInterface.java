package com.belsanex.c3tool.config.configCheck;

/**
 * Constants  for Messages Display in configCheckWindow
 */
public interface ConfigCheckConstantsInterface
{
    /**
     * Message of the type not defined
     */
    static final Integer MESSAGE_TYPE_NOT_DEFINED = new Integer(0);

    /**
     * Message indicating that no change will be made due to this message display
     */
    static final Integer MESSAGE_TYPE_NO_CHANGE = new Integer(1);

    /**
     * Normal message for discussing future action
     */
    static final Integer MESSAGE_TYPE_NORMAL = new Integer(2);

    /**
     * Message warning envent, future action might introduce problems
     */
    static final Integer MESSAGE_TYPE_WARNING = new Integer(3);

    /**
     * Message indicating that the envent should not be allowed and the operation is abituated
     */
    static final Integer MESSAGE_TYPE_ERROR = new Integer(4);
}
