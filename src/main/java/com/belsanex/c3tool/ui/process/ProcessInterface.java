package com.belsanex.c3tool.ui.process;

import javax.swing.JPanel;

/**
 * Anything that shows the process output of a program: the process panel and the process frame
 * of the UIEnv, and the foot panels of the player, replay and config windows. Message types come
 * from ProcessConstantsInterface.
 */
public interface ProcessInterface extends ProcessConstantsInterface
{
  /**
   * Implementations call this from their constructor to look up the named loggers.
   */
  public void initLoggers();

  /** Adds a text to the process output; the text carries its own line breaks. */
  public void insertText(String text, Integer messageType);

  /** Shows a short text in the foot line. */
  public void setFootText(String text, Integer messageType);

  /** When on, every inserted text is also printed on System.out. */
  public void setIsWritingToSystemOut(boolean isWritingToSystemOut);
  public boolean getIsWritingToSystemOut();
  public boolean getIsWritingToInfoLog();
  public boolean getIsWritingToMainFootPanel();

  public void updateLayout();

  /** Takes over the current colours, font and texts of the UIEnv. */
  public void initUpdate();

  /**
   * JFrame already has these three. ProcessPanel passes toFront and setExtendedState on to the
   * window it sits in.
   */
  public void setVisible(boolean isVisible);
  public void toFront();
  public void setExtendedState(int state);

  /** The panel that holds the process text. */
  public JPanel getInnerProcessPanel();
}
