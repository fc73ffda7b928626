/*
 * Runs a background worker thread for the map part of the analysis window and owns two UI pieces:
 * a map state view manager with its panel, and a main map panel. The caller first injects the
 * environment, code base, config tables, frame, module data and config check output through the
 * setters, then calls doInit. doInit builds the state view manager, loads localized status texts
 * with built-in English fallbacks, creates the main panel and starts the thread. The thread wakes
 * every threadSleepLenght milliseconds and calls an empty step method until close clears the loop
 * flag; close also closes both owned components and drops most references.
 */
package com.belsanex.c3fire.analysis.map;

import com.belsanex.c3fire.analysis.map.mapStateView.MapStateViewMgr;
import com.belsanex.c3fire.analysis.map.mapStateView.ui.MapStateViewPanel;
import com.belsanex.c3fire.analysis.map.ui.MapMainPanel;
import com.belsanex.c3fire.analysis.ui.AnalysisFrame;
import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.tools.FileTools;

import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

/**
 * Passed to MapStateViewMgr as its ProcessInterface in createMapStateViewMgr, so the state view
 * manager holds a reference back to this manager.
 */
public class MapMgr extends Thread implements ProcessInterface
{
	//Loggers for logging error and info messages
	private transient Logger errorLog;
	private transient Logger infoLog;
	
	/**
	 * Logger.getLogger returns the JVM-wide logger registered under each name, so these share
	 * level and handlers with any other code that asks for the same names.
	 */
	private void initLoggers()
	{
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}	
	
	private FileTools fileTool = new FileTools();	
	
	/**
	 * environment data 
	 */
	private Environment env;
	/**
	 * This setter and the ones for code base, config tables, frame, module data and config check
	 * must run before doInit, because createMapStateViewMgr copies the references at that moment;
	 * values set later do not reach the state view manager.
	 */
	public void setEnv(Environment env) { this.env = env; }
	
	/**
	 * code base 
	 */
	private URL codeBase;
	public void setCodeBase(URL codeBase) { this.codeBase = codeBase;	}
		
	/**
	 * config settings
	 */
	private Hashtable configHT;
	public void setConfigHT(Hashtable configHT) { this.configHT = configHT; }
	
	private Hashtable configUIHT;
	/**
	 * configUIHT feeds the parse methods, MapStateViewMgr and MapMainPanel during doInit; if it is
	 * null, every status text falls back to its built-in default.
	 */
	public void setConfigUIHT(Hashtable configUIHT) { this.configUIHT = configUIHT; }
	
	/**
	 * Property that tells which Thread Group Priority to use.
	 * Default is 3.
	 */
	public int threadGroupPriority = 3;
	
	/**
	 * Property that tells how long the Thread in the GUI will sleep.
	 * Default is 200 ms.
	 */
	public int threadSleepLenght = 200;
	
	//reference to GUI
	private AnalysisFrame analysisFrame;
	/**
	 * setFootText reaches the foot panel through this frame, and close sets it to null, so
	 * setFootText may only be used between setting the frame and close.
	 */
	public void setAnalysisFrame(AnalysisFrame analysisFrame) { this.analysisFrame = analysisFrame; }
	
	/**
	 * config check interface
	 */
	protected ConfigCheckInterface configCheckOutput;
	public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput) { this.configCheckOutput = configCheckOutput;	}
	
	//module data
	private ModuleData moduleData = null;
	public void setModuleData(ModuleData moduleData) { this.moduleData = moduleData; }
	public ModuleData getModuleData() { return moduleData; }
		
	/**
	 * Constructor
	 * @param threadGroup the threadGroup to use.
	 * @param threadName the thread name
	 */
	public MapMgr(ThreadGroup threadGroup, String threadName)
	{
	   // Placing the thread in the given group means its priority is later capped by that group's
	   // maximum when run calls setPriority.
	   super(threadGroup,threadName);
	   // Loggers are set up in the constructor so the catch blocks in the parse methods and
	   // createMapStateViewMgr can log during doInit.
	   initLoggers();
	}
	
	/**
	 * Do the init step of this manager.
	 */
	public void doInit()
	{
		// The state view manager comes first; if it fails, the error is logged inside
		// createMapStateViewMgr and doInit still goes on to the UI step and starts the thread.
		createMapStateViewMgr();
		
		//do the ui init
		doUIInit();
				
		//start loop
		loop = true;
		// Thread.start may be called only once per thread, so a second doInit throws
		// IllegalThreadStateException, after the state view manager has been rebuilt and the texts
		// parsed again.
		start();
	}
	
	/**
	 * Running loop flag.
	 */
	private boolean loop = false;
	
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() 
	{
		// setPriority runs inside this try, so a threadGroupPriority outside 1..10 throws
		// IllegalArgumentException, the outer catch logs it and the thread ends without looping; a
		// value above the group's maximum is lowered to that maximum instead.
		try
	    {
	      //set thread priority 
			this.setPriority(threadGroupPriority);
			// The flag is checked once per pass, so after close clears it the thread still
			// finishes its current sleep and one more step before it exits; close does not wait
			// for this.
			while(loop)
	      {
	        //sleep a little
		      try
	        { 
		    	  // An interrupt only cuts the sleep short: the exception is swallowed and the
		    	  // step still runs, so interrupting the thread does not stop it.
		    	  sleep(threadSleepLenght);
	        }
	        catch(InterruptedException e) 
	        {
	        }
	        
	        //trigger loop
	        processRequestStep();
	      }
	  }	
	  catch (Exception e) 
	  {
		  // The catch sits outside the while, so any exception thrown by a step ends the loop for
		  // good, and only this fixed message is logged.
		  errorLog.severe("Error in main loop");
	  }
	}
	
	/**
	 * Requires that doInit has run, since mapMainPanel and mapStateViewMgr are closed here without
	 * null checks.
	 */
	public void close()
	{
		loop = false;
		mapMainPanel.close();
		mapStateViewMgr.close();
		// After this, getMapStateViewMgr returns null, while getMapMainPanel and
		// getMapStateViewPanel still return the closed components.
		analysisFrame = null;
		answerRecieved = null;
		codeBase = null;
		configUIHT = null;
		connectToDatabaseText = null;
		createingDriverText = null;		
		errorLog = null;
		fileTool = null;
		infoLog = null;
		noDatabaseConnected = null;
		mapStateViewMgr = null;
		unableToConnectToDatabaseText = null;
		unableToCreateDriverText = null;
		waitingOnAnswerFromDBServer = null;
	}	

	//TEXT --------------------------------------------------------------------------------------------
	
	private String createingDriverText = "";
	
	/**
	 * Every parse method follows one pattern: look up a single key in configUIHT and cast the
	 * value to String, then replace a missing value, an empty one or the word null in any letter
	 * case with an English default.
	 */
	private void parseCreateingDriverText(Hashtable configUIHT)
	{
		// If the lookup or cast throws, for example on a null table or a non-String value, the
		// error is logged and the field keeps its previous value, which is "" on first use and
		// therefore falls through to the default.
		try{createingDriverText = (String) configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-CreateingDriver");}
		catch(NumberFormatException e){errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-CreateingDriver' in language config file.");}
		catch(Exception e){errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-CreateingDriver' in language config file.");}
		// Example: a stored value of "NULL" matches equalsIgnoreCase("null") and becomes "Creating
		// database driver"; a value of a single space is kept, because only length 0 counts as
		// empty.
		if((createingDriverText==null)||(createingDriverText.length()==0)||(createingDriverText.equalsIgnoreCase("null")))
		{
			createingDriverText = "Creating database driver";
		}
	}
	
	private String driverCreatedText = "";
	
	private void parseDriverCreatedText(Hashtable configUIHT)
	{
		try{driverCreatedText = (String) configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-DriverCreated");}
		catch(NumberFormatException e){errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-DriverCreated' in language config file.");}
		catch(Exception e){errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-DriverCreated' in language config file.");}
		if((driverCreatedText==null)||(driverCreatedText.length()==0)||(driverCreatedText.equalsIgnoreCase("null")))
		{
			driverCreatedText = "Database driver created";
		}
	}
	
	private String unableToCreateDriverText = "";
	
	private void parseUnableToCreateDriverText(Hashtable configUIHT)
	{
		try{unableToCreateDriverText = (String) configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-UnableToCreateDriver");}
		catch(NumberFormatException e){errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-UnableToCreateDriver' in language config file.");}
		catch(Exception e){errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-UnableToCreateDriver' in language config file.");}
		if((unableToCreateDriverText==null)||(unableToCreateDriverText.length()==0)||(unableToCreateDriverText.equalsIgnoreCase("null")))
		{
			unableToCreateDriverText = "Unable to create database driver";
		}
	}
	
	private String connectToDatabaseText = "";
	
	private void parseConnectToDatabaseText(Hashtable configUIHT)
	{
		try{connectToDatabaseText = (String) configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-ConnectToDatabase");}
		catch(NumberFormatException e){errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-ConnectToDatabase' in language config file.");}
		catch(Exception e){errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-ConnectToDatabase' in language config file.");}
		if((connectToDatabaseText==null)||(connectToDatabaseText.length()==0)||(connectToDatabaseText.equalsIgnoreCase("null")))
		{
			connectToDatabaseText = "Connecting database";
		}
	}
	
	private String databaseConnectedText = "";
	
	private void parseDatabaseConnectedText(Hashtable configUIHT)
	{
		try{databaseConnectedText = (String) configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-DatabaseConnected");}
		catch(NumberFormatException e){errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-DatabaseConnected' in language config file.");}
		catch(Exception e){errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-DatabaseConnected' in language config file.");}
		if((databaseConnectedText==null)||(databaseConnectedText.length()==0)||(databaseConnectedText.equalsIgnoreCase("null")))
		{
			databaseConnectedText = "Database connected";
		}
	}
	
	private String unableToConnectToDatabaseText = "";
	
	private void parseUnableToConnectToDatabaseText(Hashtable configUIHT)
	{
		try{unableToConnectToDatabaseText = (String) configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-UnableToConnectToDatabase");}
		catch(NumberFormatException e){errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-UnableToConnectToDatabase' in language config file.");}
		catch(Exception e){errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-UnableToConnectToDatabase' in language config file.");}
		if((unableToConnectToDatabaseText==null)||(unableToConnectToDatabaseText.length()==0)||(unableToConnectToDatabaseText.equalsIgnoreCase("null")))
		{
			unableToConnectToDatabaseText = "Unable to Connect to database";
		}
	}
	
	private String waitingOnAnswerFromDBServer = "";
	
	private void parseWaitingOnAnswerFromDBServer(Hashtable configUIHT)
	{
		// This key and the next two use the DatabaseQueryShellPanel prefix, while the six before
		// them use DatabaseManagementPanel.
		try{waitingOnAnswerFromDBServer = (String) configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseQueryShellPanel-WaitingOnAnswerFromDBServer");}
		catch(NumberFormatException e){errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseQueryShellPanel-WaitingOnAnswerFromDBServer' in language config file.");}
		catch(Exception e){errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseQueryShellPanel-WaitingOnAnswerFromDBServer' in language config file.");}
		if((waitingOnAnswerFromDBServer==null)||(waitingOnAnswerFromDBServer.length()==0)||(waitingOnAnswerFromDBServer.equalsIgnoreCase("null")))
		{
			waitingOnAnswerFromDBServer = "Waiting on answer from database server!";
		}
	}
	
	private String answerRecieved = "";
	
	private void parseAnswerRecieved(Hashtable configUIHT)
	{
		try{answerRecieved = (String) configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseQueryShellPanel-AnswerRecieved");}
		catch(NumberFormatException e){errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseQueryShellPanel-AnswerRecieved' in language config file.");}
		catch(Exception e){errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseQueryShellPanel-AnswerRecieved' in language config file.");}
		if((answerRecieved==null)||(answerRecieved.length()==0)||(answerRecieved.equalsIgnoreCase("null")))
		{
			answerRecieved = "Answer recieved";
		}
	}
	
	private String noDatabaseConnected = "";
	
	private void parseNoDatabaseConnected(Hashtable configUIHT)
	{
		try{noDatabaseConnected = (String) configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseQueryShellPanel-NoDatabaseConnected");}
		catch(NumberFormatException e){errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseQueryShellPanel-NoDatabaseConnected' in language config file.");}
		catch(Exception e){errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseQueryShellPanel-NoDatabaseConnected' in language config file.");}
		if((noDatabaseConnected==null)||(noDatabaseConnected.length()==0)||(noDatabaseConnected.equalsIgnoreCase("null")))
		{
			noDatabaseConnected = "--- No Database Connected ---";
		}
	}

	
	private MapMainPanel mapMainPanel;
	private void setMapMainPanel(MapMainPanel mapMainPanel) { this.mapMainPanel = mapMainPanel; }
	public MapMainPanel getMapMainPanel() { return mapMainPanel; }
	
	private void doUIInit()
	{
		//parse language data
		parseCreateingDriverText(configUIHT);
		parseDriverCreatedText(configUIHT);
		parseUnableToCreateDriverText(configUIHT);
		parseConnectToDatabaseText(configUIHT);
		parseDatabaseConnectedText(configUIHT);
		parseUnableToConnectToDatabaseText(configUIHT);
		parseWaitingOnAnswerFromDBServer(configUIHT);
		parseAnswerRecieved(configUIHT);
		parseNoDatabaseConnected(configUIHT);
		
		// The null check makes the panel a one-time creation: a later doUIInit call parses the
		// texts again but keeps the existing panel and its settings.
		if(mapMainPanel==null)
		{
			//create main MapMainPanel			
			mapMainPanel = new MapMainPanel();
			mapMainPanel.setConfigUIHT(configUIHT);
			// Both the config table and this back-reference are set before the panel's doInit, so
			// the panel has them when it initialises.
			mapMainPanel.setMapMgr(this);
			mapMainPanel.doInit();

		}
	}
	
	/**
	 * Do one step in the main loop.
	 */
	private void processRequestStep() 
	{
	}
	
	/**
	 * set text in foot panel of GUI
	 * @param text the text to set in foot panel
	 * @param messageType the message type
	 */
	public void setFootText(String text, Integer messageType) { analysisFrame.getAnalysisFootPanel().setFootText(text, messageType);}
	
	//map state view manager
	private MapStateViewMgr mapStateViewMgr;
	private void setMapStateViewMgr(MapStateViewMgr mapStateViewMgr) { this.mapStateViewMgr = mapStateViewMgr; }
	public MapStateViewMgr getMapStateViewMgr() { return mapStateViewMgr; }
	
	//create map state view manager
	private void createMapStateViewMgr()
	{
		//create MapStateViewMgr
		try
		{
			// Each call builds a fresh manager, hands it the same references and config tables
			// this manager holds, and passes this as its ProcessInterface.
			mapStateViewMgr = new MapStateViewMgr();
			mapStateViewMgr.setEnv(env);
			mapStateViewMgr.setCodeBase(codeBase);
			mapStateViewMgr.setConfigHT(configHT);
			mapStateViewMgr.setConfigUIHT(configUIHT);
			mapStateViewMgr.setAnalysisFrame(analysisFrame);
			mapStateViewMgr.setModuleData(moduleData);
			mapStateViewMgr.setProcessInterface(this);
			mapStateViewMgr.setConfigCheckInterface(configCheckOutput);
			
			// The panel is fetched only after doInit, since it comes from the initialised manager.
			mapStateViewMgr.doInit();
			
			//get MapStateViewPanel
			mapStateViewPanel = mapStateViewMgr.getMapStateViewPanel();
		}
		catch(Exception e)
		{
			// On any failure the error is logged and mapStateViewPanel keeps its previous value,
			// which is null on the first run, so getMapStateViewPanel can then return null.
			errorLog.severe("Error: "+e.toString());
		}
	}
	
	private MapStateViewPanel mapStateViewPanel;
	public MapStateViewPanel getMapStateViewPanel() { return mapStateViewPanel; }
}
