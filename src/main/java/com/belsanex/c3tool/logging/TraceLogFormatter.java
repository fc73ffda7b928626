package com.belsanex.c3tool.logging;

/**
 * Formatter of the trace log file (loggers "TraceLog" and "TraceLog-&lt;class&gt;"): one line per record with time, level, logger and
 * message, then the throwable if any (see BaseLogFormatter).
 */
public class TraceLogFormatter extends BaseLogFormatter
{
  /**
   * A public no-argument constructor lets a logging configuration create the formatter by class
   * name.
   */
  public TraceLogFormatter()
  {
  }
}
