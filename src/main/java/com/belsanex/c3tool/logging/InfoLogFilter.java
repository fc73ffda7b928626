/*
 * Filter for the "InfoLog" logger that forwards each message by hand. The message is printed to
 * System.out unless that is switched off, passed at FINE to the "InfoLogFile" logger, and inserted
 * into the process output when one is set.
 */
package com.belsanex.c3tool.logging;

import com.belsanex.c3tool.ui.process.ProcessConstantsInterface;
import com.belsanex.c3tool.ui.process.ProcessInterface;

import java.util.logging.Filter;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class InfoLogFilter implements Filter
{
	private Logger infoLogFile;

	public InfoLogFilter()
	{
		infoLogFile = Logger.getLogger("InfoLogFile");
	}
	
	public boolean isLoggable(LogRecord record)
	{
		if(isWritingToSystemOut == true)
		{
			System.out.println(record.getMessage());
		}
		// Sent at FINE, so the file receives it only when InfoLogFile's level, set from
		// InfoLog_Level, admits FINE.
		infoLogFile.fine(record.getMessage());

		if(processOutput != null)
		{
			processOutput.insertText(record.getMessage()+"\n\r",ProcessConstantsInterface.MESSAGE_TYPE_NO_CHANGE);
		}
		
		// The record is forwarded by hand above, so it is never published by this logger itself
		return false;
	}

	private ProcessInterface processOutput;
	public void setProcessOutput(ProcessInterface processOutput)
	{
		this.processOutput = processOutput;
	}
	
	/**
	 * ErrorLogFilter switches this off and back on around its copy of each error message, so the
	 * copy is not printed twice.
	 */
	private boolean isWritingToSystemOut = true;
	public void setIsWritingToSystemOut(boolean value)
	{
		isWritingToSystemOut = value;
	}
}
