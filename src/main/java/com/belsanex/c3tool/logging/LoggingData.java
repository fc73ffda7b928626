/*
 * Holds logging options read from configuration tables and builds a running text report of what
 * was read and what failed. parseWriteServerLoad and parseWriteClientLoad each take a table, set
 * their flag from the "InfoLog_WriteLoadInfo" entry, and note values that are neither true nor
 * false. checkWriteLoadConfiguration, called after them, appends error lines for flagged values
 * and reports overall success. getInitSt returns the accumulated report.
 */
package com.belsanex.c3tool.logging;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * This is a data class that stores all logging data
 */

public class LoggingData implements LoggingDataInterface, Serializable
{
	public LoggingData()
	{
		// Field initializers run before the constructor body, so the report starts with this
		// header rather than the empty default.
		initSt = "\n\rLogging : \n\r";
	}
	
	protected void finalize()
	{
		disposeAllGivenObjects();
		disposeAllCreatedObjects();
	}
	
	/** 
	* This do the same as disposeAll()
	* 
	* @see #disposeAll()
	*/
	public void dispose()
	{
		disposeAllGivenObjects();
		disposeAllCreatedObjects();
	}

	/** 
	* Tries to dispose all given and created objects.
	*/
	public void disposeAll()
	{
		disposeAllGivenObjects();
		disposeAllCreatedObjects();
	}

	/** 
	* Tries to dispose all objects that is given as arguments.
	*/
	private void disposeAllGivenObjects()
	{
	}
	
	/** 
	* Tries to dispose all objects that have been created in the 
	* constructor of this obeject.
	*/
	private void disposeAllCreatedObjects()
	{
	}
	
	/**
	 * Must run after the parse methods, since the error flags are set only there; returns true
	 * when neither the server nor the client value was flagged.
	 */
	public boolean checkWriteLoadConfiguration()
	{
		System.out.println("LoggingData.checkWriteLoadConfiguration Begin");
		boolean ok = true;
		try
		{
			if(writeServerLoadError == true)
			{
				String st = "Logging : Error while parsing attribute 'WriteLoadInfo' in <InfoLog> in the server configuration file.\r\n" +
							"Logging : <InfoLog>...\r\n" +
							"Logging :   WriteLoadInfo = \""+ writeServerLoadSt +"\"\r\n";
				this.initSt = this.initSt + st;
				ok = false;
			}

			if(writeClientLoadError == true)
			{
				String st = "Logging : Error while parsing attribute 'WriteLoadInfo' in <InfoLog> in the client configuration file.\r\n" +
							"Logging : <InfoLog>...\r\n" +
							"Logging :   WriteLoadInfo = \""+ writeClientLoadSt +"\"\r\n";
				this.initSt = this.initSt + st;
				ok = false;
			}
			
			// This closing line is appended whether or not any error was found.
			this.initSt = this.initSt + "Logging : \n\r";
		}
		catch(Exception e)
		{
			System.out.println("LoggingData.checkWriteLoadConfiguration ERROR " + e);
		}
		System.out.println("LoggingData.checkWriteLoadConfiguration End");
		return ok;
	}
	
	
	
	/**
	 * These transient fields are not serialized and come back as null and false after
	 * deserialization; only the boolean setting is kept.
	 */
	private transient String writeServerLoadSt = "";
	private transient boolean writeServerLoadError = false;
	private boolean writeServerLoad = false;
	public void setWriteServerLoad(boolean writeServerLoad)
	{
		this.writeServerLoad = writeServerLoad;
	}
	public boolean getWriteServerLoad()
	{
		return this.writeServerLoad;
	}
	public void parseWriteServerLoad(Hashtable ht)
	{
		System.out.println("LoggingData.parseWriteServerLoad Begin");
		this.writeServerLoadSt = "";
		try
		{
			// "TRUE" or "false" in any case set the flag, while a value such as "yes" sets the
			// error flag and forces false. A missing key yields null, so the equalsIgnoreCase call
			// throws; the catch prints it, leaves the flag unchanged and flags no error.
			this.writeServerLoadSt = (String)ht.get("InfoLog_WriteLoadInfo");
			if(this.writeServerLoadSt.equalsIgnoreCase("True") == true)
			{
				this.writeServerLoad = true;
			}
			else if(writeServerLoadSt.equalsIgnoreCase("False") == true)
			{
				this.writeServerLoad = false;
			}
			else
			{
				if(this.writeServerLoadSt != null)
				{
					this.writeServerLoadError = true;
					this.writeServerLoad= false;
				}
			}
		}
		catch(Exception e)
		{
			System.out.println("LoggingData.parseWriteServerLoad ERROR" + e);
		}
		// Appended on every path, including after an exception, showing whatever value the flag
		// now holds.
		this.initSt = this.initSt + "Logging : Write Server Load = " + this.writeServerLoad + "\n\r";
		System.out.println("LoggingData.parseWriteServerLoad End");
	}
	
	
	private transient String writeClientLoadSt = "";
	private transient boolean writeClientLoadError = false;
	private boolean writeClientLoad = false;
	public void setWriteClientLoad(boolean writeClientLoad)
	{
		this.writeClientLoad = writeClientLoad;
	}
	public boolean getWriteClientLoad()
	{
		return this.writeClientLoad;
	}
	public void parseWriteClientLoad(Hashtable ht)
	{
		System.out.println("LoggingData.parseWriteClientLoad Begin");
		this.writeClientLoadSt = "";
		try
		{
			// Reads the same key as the server parse; which table the caller passes decides that
			// this is the client value.
			this.writeClientLoadSt = (String)ht.get("InfoLog_WriteLoadInfo");
			if(this.writeClientLoadSt.equalsIgnoreCase("True") == true)
			{
				this.writeClientLoad = true;
			}
			else if(writeClientLoadSt.equalsIgnoreCase("False") == true)
			{
				this.writeClientLoad = false;
			}
			else
			{
				if(this.writeClientLoadSt != null)
				{
					this.writeClientLoadError = true;
					this.writeClientLoad= false;
				}
			}
		}
		catch(Exception e)
		{
			System.out.println("LoggingData.parseWriteClientLoad ERROR" + e);
		}
		// Like the server line, this is appended after a caught exception as well.
		this.initSt = this.initSt + "Logging : Write Client Load = " + this.writeClientLoad + "\n\r";
		System.out.println("LoggingData.parseWriteClientLoad End");
	}
	
	
	
	
	
	private String initSt = "";
	public String getInitSt()
	{
		return this.initSt;
	}
}
