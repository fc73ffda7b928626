package com.belsanex.c3tool.ui.helpFrames;

/**
 * The states a help frame reports to its owner as the new value of the "FRAME_STATE" property
 * (firePropertyChange("FRAME_STATE", null, FRAME_x)). Owners compare the new value with equals.
 */
public interface BaseFramePropertyInterface
{
  /**
   * Each value is made with new Integer, so an Integer of the same value from elsewhere is another
   * object; only equals matches them.
   */
  public static final Integer FRAME_CREATED  = new Integer(1);
  public static final Integer FRAME_DELETING = new Integer(2);
  public static final Integer FRAME_DELETED  = new Integer(3);
}
