package com.belsanex.c3tool.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * The record layout shared by the error, info and trace log files: one line per record with the
 * time, the level, the logger and the message, followed by the stack trace of the throwable if the
 * record carries one. Example:
 * <pre>2026-12-12 16:30:05.123 WARNING ErrorLog: Unable to load file</pre>
 */
abstract class BaseLogFormatter extends Formatter
{
  /**
   * The platform line separator is used, so each record ends the way text files do on that system.
   */
  private static final String LINE_SEPARATOR = System.getProperty("line.separator");

  private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

  /**
   * The method is synchronized because SimpleDateFormat is not thread-safe and this one instance
   * is shared by all records.
   */
  public synchronized String format(LogRecord record)
  {
    StringBuffer sb = new StringBuffer();
    sb.append(dateFormat.format(new Date(record.getMillis())));
    sb.append(' ');
    sb.append(record.getLevel().getName());
    sb.append(' ');
    sb.append(record.getLoggerName());
    sb.append(": ");
    sb.append(formatMessage(record));
    sb.append(LINE_SEPARATOR);
    // The stack trace starts on its own line after the message.
    if (record.getThrown() != null)
    {
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      record.getThrown().printStackTrace(pw);
      // Closing flushes the writer so the whole trace is in the buffer.
      pw.close();
      sb.append(sw.toString());
    }
    return sb.toString();
  }
}
