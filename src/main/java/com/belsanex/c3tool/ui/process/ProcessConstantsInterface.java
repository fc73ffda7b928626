package com.belsanex.c3tool.ui.process;

/**
 * Message types for the process output (the process panel, the process frame and the foot panels).
 * The values are distinct Integer objects; the process output compares them with equals, but some
 * implementers compare with ==, so callers pass these constants and not freshly boxed numbers.
 */
public interface ProcessConstantsInterface
{
    // messagetype
    public static final Integer MESSAGE_TYPE_NOT_DEFINED = new Integer(0);
    /** The text is added and the colour of the output stays as it is. */
    public static final Integer MESSAGE_TYPE_NO_CHANGE   = new Integer(1);
    /** The text is added and the output goes back to its normal colour. */
    public static final Integer MESSAGE_TYPE_NORMAL      = new Integer(2);
    /**
     * The text is added. The process panel changes the colour only for ERROR and NORMAL, so a
     * warning leaves the colour of the output as it is.
     */
    public static final Integer MESSAGE_TYPE_WARNING     = new Integer(3);
    /** The text is added and the output shows the warning colour. */
    public static final Integer MESSAGE_TYPE_ERROR       = new Integer(4);
}
