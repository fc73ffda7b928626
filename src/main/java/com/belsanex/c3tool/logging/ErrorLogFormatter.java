package com.belsanex.c3tool.logging;

/**
 * Formatter of the error log file (logger "ErrorLog"): one line per record with time, level, logger and
 * message, then the throwable if any (see BaseLogFormatter).
 */
public class ErrorLogFormatter extends BaseLogFormatter
{
  /**
   * A public no-argument constructor lets a logging configuration create the formatter by class
   * name.
   */
  public ErrorLogFormatter()
  {
  }
}
