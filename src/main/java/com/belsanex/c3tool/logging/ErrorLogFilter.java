/*
 * Acts as the filter on the error logger, fanning each error message out to several places before
 * letting the record through. Each message may be written to a process output view. It is copied
 * into the "InfoLog" logger with that logger's console echo switched off. It may also be shown in
 * an error dialog. The process output, panel and UI environment are set after construction, and
 * each of these steps is skipped while its target is null or its flag is off.
 */
package com.belsanex.c3tool.logging;

import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;
import com.belsanex.c3tool.ui.process.ProcessConstantsInterface;
import com.belsanex.c3tool.ui.process.ProcessInterface;

import java.util.logging.Filter;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class ErrorLogFilter implements Filter
{
	private Logger errorLogFile;
	protected transient Logger infoLog;
	public UIEnv uiEnv;
	private JPanel panel;

	private void initLoggers()
	{
		infoLog = Logger.getLogger("InfoLog");
	}

	public ErrorLogFilter()
	{
		initLoggers();
		errorLogFile = Logger.getLogger("ErrorLogFile");
	}
	
	public boolean isLoggable(LogRecord record)
	{
		// writeToProcessOutput starts true, so messages reach the view as soon as setProcessOutput
		// has supplied a non-null target.
		if(writeToProcessOutput == true && processOutput != null)
		{
			processOutput.insertText(record.getMessage()+"\n\r",ProcessConstantsInterface.MESSAGE_TYPE_NO_CHANGE);
		}
		
		if(infoLog != null)
		{
			// Copy the message to the info log without echoing it to System.out a second time
			((InfoLogFilter)infoLog.getFilter()).setIsWritingToSystemOut(false);
			infoLog.info(record.getMessage());			
			((InfoLogFilter)infoLog.getFilter()).setIsWritingToSystemOut(true);
		}

		// The dialog needs displayErrorWindow switched on (it starts false) and a panel; uiEnv
		// must then be set too, because the dialog title is looked up through it.
		if(displayErrorWindow== true && this.panel != null)
		{
			String errorDialogTitleSt = uiEnv.parseConfigLanguageString("com.belsanex.c3tool.xml.XMLTool","ErrorDialogTitle");
			JOptionPane.showMessageDialog(panel,record.getMessage(),errorDialogTitleSt,JOptionPane.ERROR_MESSAGE );
		}
		
		// Returning true lets the error logger's own handlers, such as the file handler added in
		// Loggers.doInit, publish the record as usual.
		return true;
	}
	
	public void setUIEnv(UIEnv uiEnv)
	{
		this.uiEnv = uiEnv;
	}
	
	public UIEnv getUIEnv()
	{
		return uiEnv;
	}
	
	public void setPanel(JPanel panel)
	{
		this.panel = panel;
	}

	public boolean writeToProcessOutput = true;
	private ProcessInterface processOutput;
	public void setProcessOutput(ProcessInterface processOutput)
	{
		this.processOutput = processOutput;
	}
	
	public boolean displayErrorWindow = false;
}
