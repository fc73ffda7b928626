/*
 * Filter shared by the trace loggers that tags each message with a name registered for its thread
 * ID. A record with parameters whose message is "SetThreadID" (any case) stores parameter 0 as the
 * name for the record's thread ID and is dropped. Every other record gets " : Thread=<name> <id>"
 * appended and passes through, optionally also printed to System.out. Names live in an array
 * indexed by thread ID that grows on demand.
 */
package com.belsanex.c3tool.logging;

import java.util.logging.Filter;
import java.util.logging.LogRecord;

public class TraceLogFilter implements Filter
{
	private boolean doSystemOut = false;

	public TraceLogFilter()
	{

	}
	
	public void setDoSystemOut(boolean on)
	{
		doSystemOut = on;
	}

	private String[] threads = new String[1];
	private String[] threadsTemp;

	/**
	* LogRecord parameters;
	* par0 = ThreadName
	*
	*/
	public boolean isLoggable(LogRecord record)
	{
		if(record.getParameters() != null && record.getMessage().equalsIgnoreCase("SetThreadID")==true)
		{
			setThreadName(record.getThreadID(),(String)record.getParameters()[0]);
			return false;
		}
		
		// An ID that was never registered gives a null name, so "start" from thread 7 becomes
		// "start : Thread=null 7".
		record.setMessage(record.getMessage()+" : Thread="+getThreadName(record.getThreadID())+" "+record.getThreadID());

		if(doSystemOut == true)
		{
			System.out.println(record.getSourceClassName()+"."+record.getSourceMethodName() + ": " +record.getMessage());
		}
		
		return true;
	}

	private synchronized String getThreadName(int threadNumber)
	{
		if(threads.length <= threadNumber)
		{
			setNumberOfThreads(threadNumber+1);
		}
		return threads[threadNumber];
	}
	
	private synchronized void setThreadName(int threadNumber, String name)
	{
		if(threads.length <= threadNumber)
		{
			setNumberOfThreads(threadNumber+1);
		}
		threads[threadNumber] = name;
	}

	/**
	 * Called only from the two synchronized methods, so the array is swapped under the lock. It
	 * grows to exactly the requested size: with length 1 and ID 5 the new length is 6, and slots 1
	 * to 5 hold null.
	 */
	private void setNumberOfThreads(int nrOfThreads)
	{
		threadsTemp = new String[threads.length];
		for(int i = 0; i < threads.length; i++)
		{
			threadsTemp[i] = threads[i];
		}

		threads = new String[nrOfThreads];
		for(int i = 0; i < threadsTemp.length; i++)
		{
			threads[i] = threadsTemp[i];
		}
		
	}
}
