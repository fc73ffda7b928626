/*
 * Wires up the java.util.logging loggers used by the client from configuration tables. doInit
 * attaches a file handler and an ErrorLogFilter to "ErrorLog", and a file-backed "InfoLogFile"
 * plus an InfoLogFilter on "InfoLog", each when its "_Active" key is "true". createTraceLoggers
 * sets up "TraceLog" and one "TraceLog-<key>" logger per trace entry, all sharing one file handler
 * and one TraceLogFilter. setProcessOutput has to be called before doInit, because the filters
 * receive the process output reference when they are created. Failures print the settings involved
 * to System.out and show an error dialog.
 */
package com.belsanex.c3tool.logging.client;

import com.belsanex.c3tool.logging.ErrorLogFilter;
import com.belsanex.c3tool.logging.ErrorLogFormatter;
import com.belsanex.c3tool.logging.InfoLogFilter;
import com.belsanex.c3tool.logging.InfoLogFormatter;
import com.belsanex.c3tool.logging.TraceLogFilter;
import com.belsanex.c3tool.logging.TraceLogFormatter;
import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;
import com.belsanex.c3tool.ui.process.ProcessInterface;

import java.io.File;
import java.security.AccessControlException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class Loggers
{
	private ProcessInterface processOutput;
	public void setProcessOutput(ProcessInterface processOutput)
	{
		if(processOutput == null)
		{
			System.out.println("Error : ProcessOutput = null");
		}
		this.processOutput = processOutput;
	}

	/**
	 * Needs doInit to have installed an ErrorLogFilter on "ErrorLog"; the filter is fetched from
	 * the shared named logger, not from a field here.
	 */
	public void setPanel(JPanel panel)
	{
		Logger errorLog= Logger.getLogger("ErrorLog");
		((ErrorLogFilter)errorLog.getFilter()).setPanel(panel);
	}
			
	/**
	 * Each log is built in its own try block, so a failed error log does not stop the info log. A
	 * missing "_Active" key or a null configHT throws inside the block and is reported as a
	 * failure of that log.
	 */
	public void doInit(Hashtable configHT, JPanel panel, UIEnv uiEnv)
	{
		try
		{
			if(((String)configHT.get("ErrorLog_Active")).equalsIgnoreCase("true") == true)
			{
				Handler errorLogFileHandler = new FileHandler( (String)configHT.get("ErrorLog_PathAndFileName") );
				errorLogFileHandler.setFormatter( new ErrorLogFormatter() );
				Logger errorLog= Logger.getLogger("ErrorLog");
				errorLog.addHandler( errorLogFileHandler );
				ErrorLogFilter errorLogFilter = new ErrorLogFilter();
				errorLogFilter.setProcessOutput(processOutput);
				errorLogFilter.setUIEnv(uiEnv);
				errorLogFilter.setPanel(panel);
				errorLog.setFilter(errorLogFilter);
				// Level.parse takes a level name such as "warning" after upper-casing (giving
				// WARNING), or an integer value string.
				errorLog.setLevel(Level.parse(((String)configHT.get("ErrorLog_Level")).toUpperCase()));
			}
		}
		catch(Exception e)
		{
			String st2 = "";
			String st3 = "";
			String st1;
			if(configHT != null)
			{
				try
				{
					// The working directory shows where a relative log path resolves; reading it
					// can be refused under a security manager, hence the separate catch.
					st1 = "absolutePath = '"+new File("").getAbsolutePath()+"'";
				}
				catch(AccessControlException ea)
				{
					st1 = "java.security.AccessControlException Some thing error with the C3Fire.policy file. " + ea.getMessage();
				}
				st2 = "ErrorLogPathAndFileName = '"+((String)configHT.get("ErrorLog_PathAndFileName"))+"'";
				st3 = "ErrorLogLevel = '"+((String)configHT.get("ErrorLog_Level"))+"'";
			}
			else
			{
				st1 = "configHT = null";
			}
			System.out.println("Error : Unable to create error Log");
			System.out.println("Error : "+st1);
			System.out.println("Error : "+st2);
			System.out.println("Error : "+st3);
			JOptionPane.showMessageDialog(panel,  "Unable to create error Log\n"+st1+"\n"+st2+"\n"+st3+"\n"+"See http://docs.example/config/ServerConfig.html", "Error",JOptionPane.ERROR_MESSAGE );
		}

		try
		{
			if(((String)configHT.get("InfoLog_Active")).equalsIgnoreCase("true") == true)
			{
				// The file handler and level go on InfoLogFile, while the filter and the same
				// level go on InfoLog. With InfoLog_Level "info", InfoLog lets INFO records into
				// its filter, which prints them and feeds the process output, but InfoLogFile
				// drops the FINE copy, so the file stays empty.
				Handler infoLogFileHandler = new FileHandler( (String)configHT.get("InfoLog_PathAndFileName") );
				infoLogFileHandler.setFormatter( new InfoLogFormatter() );
				Logger infoLogFile= Logger.getLogger("InfoLogFile");
				infoLogFile.addHandler( infoLogFileHandler );
				infoLogFile.setLevel(Level.parse(((String)configHT.get("InfoLog_Level")).toUpperCase()));
				Logger infoLog= Logger.getLogger("InfoLog");
				InfoLogFilter infoLogFilter = new InfoLogFilter();
				infoLogFilter.setProcessOutput(processOutput);
				infoLog.setFilter(infoLogFilter);
				infoLog.setLevel(Level.parse(((String)configHT.get("InfoLog_Level")).toUpperCase()));
			}
		}
		catch(Exception e)
		{
			String st2 = "";
			String st3 = "";
			String st1;
			if(configHT != null)
			{
				try
				{
					st1 = "absolutePath = '"+new File("").getAbsolutePath()+"'";
				}
				catch(AccessControlException ea)
				{
					st1 = "java.security.AccessControlException Some thing error with the C3Fire.policy file. " + ea.getMessage();
				}
				st2 = "InfoLogPathAndFileName = '"+((String)configHT.get("InfoLog_PathAndFileName"))+"'";
				st3 = "InfoLogLevel = '"+((String)configHT.get("InfoLog_Level"))+"'";
			}
			else
			{
				st1 = "configHT = null";
			}
			System.out.println("Error : Unable to create info Log");
			System.out.println("Error : "+st1);
			System.out.println("Error : "+st2);
			System.out.println("Error : "+st3);
			JOptionPane.showMessageDialog(panel,  "Unable to create info Log\n"+st1+"\n"+st2+"\n"+st3+"\n"+"See http://docs.example/config/ServerConfig.html", "Error",JOptionPane.ERROR_MESSAGE );
		}
	}
	
	
	/**
	 * Same set-up as createTraceLoggers, but gated by TraceLog_Active and with any exception
	 * dropped silently, leaving whatever loggers were configured before the failure.
	 */
	public void createTraceLoggersOLD(Hashtable configHT, Hashtable configTraceHT, Logger infoLog, Logger errorLog, ThreadGroup mainThreadGroup)
	{
		String key = null;
		String logLevel = null;
		
		try
		{
			if(((String)configHT.get("TraceLog_Active")).equalsIgnoreCase("true") == true)
			{
				Handler traceLogFileHandler = new FileHandler( (String)configHT.get("TraceLog_PathAndFileName") );
				traceLogFileHandler.setFormatter( new TraceLogFormatter() );
				Logger traceLog = null;
				
				TraceLogFilter traceLogFilter = new TraceLogFilter();
				if(((String)configHT.get("TraceLog_SystemOut")).equalsIgnoreCase("TRUE") == true || ((String)configHT.get("TraceLog_SystemOut")).equalsIgnoreCase("ON") == true)
				{
					traceLogFilter.setDoSystemOut(true);
				}
				traceLog = Logger.getLogger("TraceLog");
				traceLog.addHandler( traceLogFileHandler );
				traceLog.setLevel(Level.parse(((String)configHT.get("TraceLog_Level")).toUpperCase()));
				traceLog.setFilter(traceLogFilter);
				
				Enumeration keys;
				keys = configTraceHT.keys();
				while(keys.hasMoreElements())
				{
					key = (String)keys.nextElement(); 
					if(key.equalsIgnoreCase("Version") == false && key.equalsIgnoreCase("null") == false)
					{
						logLevel = ((String)configTraceHT.get(key)).toUpperCase();
						traceLog = Logger.getLogger("TraceLog-" + key);
						traceLog.addHandler(traceLogFileHandler);
						traceLog.setLevel(Level.parse(logLevel));
						traceLog.setFilter(traceLogFilter);
					}
				}
			}
		}
		catch(Exception e)
		{
		}
	}

	/**
	 * Unlike the variant above, this checks no active flag and always tries to open the trace
	 * file; a null configHT is reported and then fails inside the try.
	 */
	public void createTraceLoggers(Hashtable configHT, Hashtable configTraceHT, Logger infoLog, Logger errorLog, JPanel panel, String errorTextHelpUrl)
	{
		System.out.println("createTraceLoggers Begin");
		if(configHT == null)
		{
			System.out.println("Loggers.createTraceLoggers configHT == null");
		}
		// key names the entry being processed so the error text can point at it; failures before
		// the loop report this general label with a null level.
		String key = "General trace logger";
		String logLevel = null;
		
		try
		{
			Handler traceLogFileHandler = new FileHandler( (String)configHT.get("TraceLog_PathAndFileName") );
			System.out.println("createTraceLoggers Create Formatter");
			traceLogFileHandler.setFormatter( new TraceLogFormatter() );
			System.out.println("createTraceLoggers Create filter");
			TraceLogFilter traceLogFilter = new TraceLogFilter();
			// "TRUE" or "ON" in any case turn on console echo; a missing TraceLog_SystemOut key
			// throws before TraceLog gets its handler.
			if(((String)configHT.get("TraceLog_SystemOut")).equalsIgnoreCase("TRUE") == true || ((String)configHT.get("TraceLog_SystemOut")).equalsIgnoreCase("ON") == true)
			{
				traceLogFilter.setDoSystemOut(true);
			}
			System.out.println("createTraceLoggers Create general trace logger");
			Logger traceLog = Logger.getLogger("TraceLog");
			traceLog.addHandler( traceLogFileHandler );
			System.out.println("createTraceLoggers Create general trace logger 2");
			traceLog.setLevel(Level.parse(((String)configHT.get("TraceLog_Level")).toUpperCase()));
			System.out.println("createTraceLoggers Create general trace logger 3");
			traceLog.setFilter(traceLogFilter);
			
			System.out.println("createTraceLoggers Loop all keys");
			Enumeration keys;
			keys = configTraceHT.keys();
			while(keys.hasMoreElements())
			{
				key = (String)keys.nextElement(); 
				System.out.println("TraceLoggerKey ='" + key + "'");
				// "Version" and "null" keys are skipped in any case. A "TraceLog-<key>" name has
				// no dot, so it is not a child of "TraceLog" and needs its own handler and filter;
				// sharing them sends all output to one file and makes thread names registered
				// through one logger apply to all.
				if(key.equalsIgnoreCase("Version") == false && key.equalsIgnoreCase("null") == false)
				{
					logLevel = ((String)configTraceHT.get(key)).toUpperCase();
					traceLog = Logger.getLogger("TraceLog-" + key);
					traceLog.addHandler(traceLogFileHandler);
					traceLog.setLevel(Level.parse(logLevel));
					traceLog.setFilter(traceLogFilter);
				}
			}
		}
		catch(Exception e)
		{
			String st2 = "";
			String st1;
			if(configHT != null)
			{
				st1 = "TraceLogPathAndFileName = '"+((String)configHT.get("TraceLog_PathAndFileName"))+"'";
				// logLevel is upper-cased before Level.parse, so a bad value "loud" for key Net is
				// reported as "TraceLog-Net = 'LOUD'".
				st2 = "TraceLog-"+key+" = '"+ logLevel +"'";
			}
			else
			{
				st1 = "configHT = null";
			}
			System.out.println("Error : Unable to create trace Log");
			System.out.println("Error : "+st1);
			System.out.println("Error : "+st2);
			JOptionPane.showMessageDialog(panel,  "Unable to create trace Log\n"+st1+"\n"+st2+"\n"+"See "+errorTextHelpUrl, "Error",JOptionPane.ERROR_MESSAGE );
		}
	}
}
