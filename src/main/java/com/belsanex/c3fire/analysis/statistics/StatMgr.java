/*
 * Owns the statistics tool's StatBasePanel and keeps a low-priority thread alive until close.
 * doInit must follow the setters: doUIInit passes configHT, configUIHT, codeBase and analysisFrame
 * to the new panel, then the loop flag is raised and the thread started. setFootText forwards
 * messages to the frame's foot panel.
 */
package com.belsanex.c3fire.analysis.statistics;

import com.belsanex.c3fire.analysis.statistics.ui.StatBasePanel;
import com.belsanex.c3fire.analysis.ui.AnalysisFrame;
import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.global.env.Environment;

import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

/**
 * Manager for the statistics tool; like the other analysis tool managers it runs as its own
 * polling thread and owns the tool's main panel.
 */
public class StatMgr extends Thread implements ProcessInterface
{
	private transient Logger errorLog;
	private transient Logger infoLog;

	private void initLoggers()
	{
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}

	private Environment env;
	public void setEnv(Environment env) { this.env = env; }

	private URL codeBase;
	public void setCodeBase(URL codeBase) { this.codeBase = codeBase; }

	private Hashtable configHT;
	public void setConfigHT(Hashtable configHT) { this.configHT = configHT; }

	private Hashtable configUIHT;
	public void setConfigUIHT(Hashtable configUIHT) { this.configUIHT = configUIHT; }

	/**
	 * The value 3 lies between Thread.MIN_PRIORITY (1) and NORM_PRIORITY (5). The sleep length is
	 * in milliseconds per loop pass.
	 */
	public int threadGroupPriority = 3;
	public int threadSleepLenght = 200;

	private AnalysisFrame analysisFrame;
	public void setAnalysisFrame(AnalysisFrame analysisFrame) { this.analysisFrame = analysisFrame; }

	public StatMgr(ThreadGroup threadGroup, String threadName)
	{
		super(threadGroup, threadName);
		initLoggers();
	}

	/**
	 * Builds the main panel and starts the loop; call once, after the setters.
	 */
	public void doInit()
	{
		doUIInit();
		// The flag is set before start so run does not see false and end at once.
		loop = true;
		start();
	}

	/**
	 * Volatile, so a false written by close on another thread is seen by the loop.
	 */
	private volatile boolean loop = false;

	public void run()
	{
		try
		{
			this.setPriority(threadGroupPriority);
			// The loop only sleeps, so after close it ends within about one sleep of 200 ms.
			while (loop)
			{
				try
				{
					sleep(threadSleepLenght);
				}
				catch (InterruptedException e)
				{
				}
			}
		}
		catch (Exception e)
		{
			errorLog.severe("Error in main loop");
		}
	}

	public void close()
	{
		loop = false;
		// The panel is null if close runs before doInit.
		if (statMainPanel != null)
		{
			statMainPanel.close();
		}
	}

	private StatBasePanel statMainPanel;
	public StatBasePanel getStatMainPanel() { return statMainPanel; }

	private void doUIInit()
	{
		// The null check makes the panel get built at most once.
		if (statMainPanel == null)
		{
			statMainPanel = new StatBasePanel();
			statMainPanel.setConfigHT(configHT);
			statMainPanel.setConfigUIHT(configUIHT);
			statMainPanel.setCodeBase(codeBase);
			statMainPanel.setStatMgr(this);
			statMainPanel.setAnalysisFrame(analysisFrame);
			statMainPanel.setProcessInterface(this);
			statMainPanel.doInit();
		}
	}

	/**
	 * set text in foot panel of GUI
	 */
	public void setFootText(String text, Integer messageType) { analysisFrame.getAnalysisFootPanel().setFootText(text, messageType); }
}
