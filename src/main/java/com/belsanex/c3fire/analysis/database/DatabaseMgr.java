/*
 * Runs a background worker thread that carries out database jobs for the analysis UI panels. These
 * jobs load a JDBC driver, connect to a MySQL server and database, run typed queries, create a
 * database with its tables, and walk a directory tree of session logs to insert them. Callers post
 * a job through a request method, which stores its arguments in volatile fields and sets
 * databaseAccessCommando; run polls every threadSleepLenght milliseconds, and databaseAccessStep
 * dispatches the one pending job. Progress and results go to the analysis frame's foot panel and
 * to the query shell's answer window, and the connection flags drive the foot panel's connection
 * icon. The setters must run before doInit, which builds the helpers, texts and panels, starts the
 * thread and queues driver creation; close stops the loop, closes everything and drops all
 * references.
 */
package com.belsanex.c3fire.analysis.database;

import com.belsanex.c3fire.analysis.database.access.DatabaseAccessUIOutputInterface;
import com.belsanex.c3fire.analysis.database.access.SessionGroupsAccess;
import com.belsanex.c3fire.analysis.database.access.TableAccess;
import com.belsanex.c3fire.analysis.database.ui.DatabaseConfigPanel;
import com.belsanex.c3fire.analysis.database.ui.DatabaseLogInsertionPanel;
import com.belsanex.c3fire.analysis.database.ui.DatabaseMainPanel;
import com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel;
import com.belsanex.c3fire.analysis.database.ui.DatabaseQueryShellPanel;
import com.belsanex.c3fire.analysis.ui.AnalysisFootPanel;
import com.belsanex.c3fire.analysis.ui.AnalysisFrame;
import com.belsanex.c3fire.global.sessionLog.sessionLogEvent.SessionLogEventParser;
import com.belsanex.c3tool.tools.FileTools;

import java.io.File;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * Extends Thread so the blocking JDBC and file work runs on its own worker rather than on the
 * caller's thread. Implements DatabaseAccessUIOutputInterface so that TableAccess and
 * SessionGroupsAccess can be given this object as their output target.
 */
public class DatabaseMgr extends Thread implements DatabaseAccessUIOutputInterface
{
	//Logg Information
	private transient Logger infoLog,errorLog;
	
	/**
	 * Fetches the loggers named InfoLog and ErrorLog from java.util.logging. Logger.getLogger
	 * returns the same instance for the same name, so these are shared with every other class
	 * asking for those names. The constructor calls this, so errorLog is ready before any catch
	 * block below uses it.
	 */
	private final void initLoggers()
	{
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}

	//Defaults
		
	//START Objects used by this class--------------------------------------------------
	private FileTools fileTool = new FileTools();
	
	//END Objects used by this class--------------------------------------------------
	
	//START Objects sent to this object by another object (No default value)--------------------------------------------------
	//URL to where the source code resides
	private URL codeBase;
	//Hashtable with all the configuration settings
	private Hashtable configHT;
	//Hashtable with the text used in the interface (Could be multilingual)
	private Hashtable configUIHT;
	/**
	 * Database-specific settings, passed to every panel and read by parseNewColSt and
	 * parseNewLineSt for the query output separators.
	 */
	private Hashtable configDBHT;
	
	/**
	 * These setters must run before doInit, because doInit hands the current references straight
	 * to the panels and access objects it creates.
	 */
	public void setCodeBase(URL codeBase){this.codeBase = codeBase;}
	public void setConfigHT(Hashtable configHT){this.configHT = configHT;}
	public void setConfigUIHT(Hashtable configUIHT){this.configUIHT = configUIHT;}
	public void setConfigDBHT(Hashtable configDBHT){this.configDBHT = configDBHT;}
	//END Objects sent to this object by another object (No default value)--------------------------------------------------
	
	//START Control variables--------------------------------------------------
	public int threadGroupPriority = 3;
	/**
	 * Milliseconds that run sleeps before each databaseAccessStep, so a posted request waits up to
	 * this long (200 ms by default) before its job starts. The threadGroupPriority value above is
	 * applied with setPriority when run begins.
	 */
	public int threadSleepLenght = 200;
	//END Control variables--------------------------------------------------
	
	//START Objects sent to this object by another object (Has default value)--------------------------------------------------
	private AnalysisFrame analysisFrame;
	
	/**
	 * Must be set before doInit. doUIInit ends by updating the connection icon through this frame,
	 * and every job reports through its foot panel.
	 */
	public void setAnalysisFrame(AnalysisFrame analysisFrame){this.analysisFrame = analysisFrame;}
	//END Objects sent to this object by another object (Has default value)--------------------------------------------------
	
	//END Defaults
	
	//START Analysis Main thread object--------------------------------------------------
	public DatabaseMgr(ThreadGroup threadGroup,String threadName)
	{
		// Places the worker in the given thread group; that group's maximum priority later caps
		// the value passed to setPriority in run.
		super(threadGroup,threadName);
		
		initLoggers();
	}
	//END Analysis Main thread object--------------------------------------------------
	
	public void doInit()
	{
		// The access helpers are built first, then doUIInit parses the texts and builds the
		// panels. Both must exist before the thread starts, because every job writes to the foot
		// and query shell panels and uses the helpers. The driver request after start reads the
		// config panel's text field, so it also depends on doUIInit having created that panel.
		createTableAccess();
		createSessionGroupsAccess();
		doUIInit();
		
		//START database management command loop-------------------------------
		loop = true;
		
		// loop is set true just before this, or run would exit on its first check. Thread.start
		// may be called only once per object, so a second doInit on the same manager throws
		// IllegalThreadStateException here.
		start();
		//END database management command loop-------------------------------
		
		requestCreateJDBCDriver(databaseConfigPanel.dbDriverTextField.getText());
	}

	//START Thread Control
	private boolean loop = false;

	/**
	 * Each pass sleeps, then runs at most one pending job. An interrupt only cuts the sleep short
	 * and does not stop the loop; clearing loop through close is the way out, and it takes effect
	 * after the current sleep and step. Any exception escaping a step ends the thread after one
	 * severe log entry.
	 */
	public void run()
	{
		try
		{
			// Thread.setPriority throws IllegalArgumentException for values outside 1 to 10, which
			// would end the thread through the outer catch before the loop starts. Values above
			// the group's maximum are lowered to that maximum.
			setPriority(threadGroupPriority);
			
			while(loop)
			{
				try{sleep(threadSleepLenght);}
				catch(java.lang.InterruptedException e){}
				
				databaseAccessStep();
			}
		}
		catch(Exception e)
		{
			errorLog.severe("Error in main loop");
		}
	}

	public void close()
	{
		// Clearing loop first lets run finish after its current pass instead of starting another
		// one.
		loop = false;
		
		//START DatabaseQueryShellPanel--------------------------------
		databaseQueryShellPanel.close();
		//END DatabaseQueryShellPanel--------------------------------

		//START DatabaseConfigPanel--------------------------------
		databaseConfigPanel.close();
		//END DatabaseConfigPanel--------------------------------

		//START DatabaseLogInsertionPanel--------------------------------
		databaseLogInsertionPanel.close();
		//END DatabaseLogInsertionPanel--------------------------------
		
		//START DatabaseManagementPanel--------------------------------
		databaseManagementPanel.close();
		//END DatabaseManagementPanel--------------------------------
		
		//START DatabaseMainPanel---------------------------------
		databaseMainPanel.close();
		//END DatabaseMainPanel---------------------------------
		
		//START TableAccess---------------------------------
		tableAccess.close();
		//END TableAccess---------------------------------
		
		//START SessionGroupsAccess---------------------------------
		sessionGroupsAccess.close();
		//END SessionGroupsAccess---------------------------------
		
		//START close database---------------------------------
	    if(dataBaseConnection != null)
		{
			// Closing the JDBC connection ends the server session. A failure is only logged, so
			// the reference clearing below still runs.
			try{dataBaseConnection.close();}
			catch(Exception e){errorLog.severe("Error : Unable to close database connection.");}
		}
		//END close database---------------------------------
		
		//START-- This should always be last --------------------------
		analysisFrame = null;
		// The fields are cleared only after every close call above, because those calls go through
		// these same references.
		answerRecieved = null;
		codeBase = null;
		configDBHT = null;
		configUIHT = null;
		connectToDatabaseText = null;
		createDatabaseName = null;
		createingDriverText = null;
		databaseConfigPanel = null;
		databaseConnectedText = null;
		databaseServerConnectedText = null;
		databaseDriver = null;
		databaseIPNr = null;
		databaseLogInsertionPanel = null;
		databaseMainPanel = null;
		databaseManagementPanel = null;
		databasePassword = null;
		databaseName = null;
		databasePort = null;
		databaseQuery = null;
		databaseQueryShellPanel = null;
		databaseUser = null;
		driverCreatedText = null;
		errorLog = null;
		fileTool = null;
		infoLog = null;
		logDirectory = null;
		newColSt = null;
		newLineSt = null;
		noDatabaseConnected = null;
		sessionGroupsAccess = null;
		tableAccess = null;
		unableToConnectToDatabaseText = null;
		unableToCreateDriverText = null;
		waitingOnAnswerFromDBServer = null;
		
		//END-- This should always be last --------------------------
	}
	//END Thread Control
	
	//START UI Text-----------------------------------------------------------------------------------------------------
	//START UI constants-------------------------------------------------
	private String createingDriverText = "";
	/**
	 * Looks up the localized text under the panel's class name plus '-CreateingDriver'. A missing
	 * key, an empty value or the literal text null in any case falls back to the built-in English
	 * default. If the table itself is null, the lookup throws and the error is logged; the field
	 * keeps its empty initial value, so the default is used then too.
	 */
	private void parseCreateingDriverText(Hashtable configUIHT)
	{
		try{createingDriverText = (String)configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel"+"-CreateingDriver");}
		catch(NumberFormatException e){errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-CreateingDriver' in language config file.");}
		catch(Exception e){errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-CreateingDriver' in language config file.");}
		if((createingDriverText == null)||(createingDriverText.length() == 0)||(createingDriverText.equalsIgnoreCase("null"))){createingDriverText = "Creating database driver";}
	}
	private String driverCreatedText = "";
	/**
	 * Same lookup-and-default pattern; shown in the foot and shell panels after the driver class
	 * has been loaded.
	 */
	private void parseDriverCreatedText(Hashtable configUIHT)
	{
		try{driverCreatedText = (String)configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel"+"-DriverCreated");}
		catch(NumberFormatException e){errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-DriverCreated' in language config file.");}
		catch(Exception e){errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-DriverCreated' in language config file.");}
		if((driverCreatedText == null)||(driverCreatedText.length() == 0)||(driverCreatedText.equalsIgnoreCase("null"))){driverCreatedText = "Database driver created";}
	}
	private String unableToCreateDriverText = "";
	/**
	 * Shown together with the exception text when loading the driver fails, whatever the exception
	 * type.
	 */
	private void parseUnableToCreateDriverText(Hashtable configUIHT)
	{
		try{unableToCreateDriverText = (String)configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel"+"-UnableToCreateDriver");}
		catch(NumberFormatException e){errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-UnableToCreateDriver' in language config file.");}
		catch(Exception e){errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-UnableToCreateDriver' in language config file.");}
		if((unableToCreateDriverText == null)||(unableToCreateDriverText.length() == 0)||(unableToCreateDriverText.equalsIgnoreCase("null"))){unableToCreateDriverText = "Unable to create database driver";}
	}
	private String connectToDatabaseText = "";
	/**
	 * Prefix shown while a connection attempt runs, followed by the quoted database name, which is
	 * empty for a server-only attempt.
	 */
	private void parseConnectToDatabaseText(Hashtable configUIHT)
	{
		try{connectToDatabaseText = (String)configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel"+"-ConnectToDatabase");}
		catch(NumberFormatException e){errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-ConnectToDatabase' in language config file.");}
		catch(Exception e){errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-ConnectToDatabase' in language config file.");}
		if((connectToDatabaseText == null)||(connectToDatabaseText.length() == 0)||(connectToDatabaseText.equalsIgnoreCase("null"))){connectToDatabaseText = "Connecting database";}
	}
	private String databaseConnectedText = "";
	/**
	 * Shown when a connection that names a database succeeds.
	 */
	private void parseDatabaseConnectedText(Hashtable configUIHT)
	{
		try{databaseConnectedText = (String)configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel"+"-DatabaseConnected");}
		catch(NumberFormatException e){errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-DatabaseConnected' in language config file.");}
		catch(Exception e){errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-DatabaseConnected' in language config file.");}
		if((databaseConnectedText == null)||(databaseConnectedText.length() == 0)||(databaseConnectedText.equalsIgnoreCase("null"))){databaseConnectedText = "Database connected";}
	}
	private String databaseServerConnectedText = "";
	/**
	 * Shown when the server-only connection, made with an empty database name, succeeds.
	 */
	private void parseDatabaseServerConnectedText(Hashtable configUIHT)
	{
		try{databaseServerConnectedText = (String)configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel"+"-DatabaseServerConnected");}
		catch(NumberFormatException e){errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-DatabaseServerConnected' in language config file.");}
		catch(Exception e){errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-DatabaseServerConnected' in language config file.");}
		if((databaseServerConnectedText == null)||(databaseServerConnectedText.length() == 0)||(databaseServerConnectedText.equalsIgnoreCase("null"))){databaseServerConnectedText = "Database server connected";}
	}
	private String unableToConnectToDatabaseText = "";
	/**
	 * Shown with the exception text when either kind of connection attempt fails.
	 */
	private void parseUnableToConnectToDatabaseText(Hashtable configUIHT)
	{
		try{unableToConnectToDatabaseText = (String)configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel"+"-UnableToConnectToDatabase");}
		catch(NumberFormatException e){errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-UnableToConnectToDatabase' in language config file.");}
		catch(Exception e){errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-UnableToConnectToDatabase' in language config file.");}
		if((unableToConnectToDatabaseText == null)||(unableToConnectToDatabaseText.length() == 0)||(unableToConnectToDatabaseText.equalsIgnoreCase("null"))){unableToConnectToDatabaseText = "Unable to Connect to database";}
	}
	private String waitingOnAnswerFromDBServer = "";
	/**
	 * This key sits under DatabaseQueryShellPanel instead of DatabaseManagementPanel; the text is
	 * shown in the foot panel while a typed query runs.
	 */
	private void parseWaitingOnAnswerFromDBServer(Hashtable configUIHT)
	{
		try{waitingOnAnswerFromDBServer = (String)configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseQueryShellPanel"+"-WaitingOnAnswerFromDBServer");}
		catch(NumberFormatException e){errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseQueryShellPanel-WaitingOnAnswerFromDBServer' in language config file.");}
		catch(Exception e){errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseQueryShellPanel-WaitingOnAnswerFromDBServer' in language config file.");}
		if((waitingOnAnswerFromDBServer == null)||(waitingOnAnswerFromDBServer.length() == 0)||(waitingOnAnswerFromDBServer.equalsIgnoreCase("null"))){waitingOnAnswerFromDBServer = "Waiting on answer from database server!";}
	}
	private String answerRecieved = "";
	/**
	 * Shown in the foot panel after every row of a query result has been written to the answer
	 * window.
	 */
	private void parseAnswerRecieved(Hashtable configUIHT)
	{
		try{answerRecieved = (String)configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseQueryShellPanel"+"-AnswerRecieved");}
		catch(NumberFormatException e){errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseQueryShellPanel-AnswerRecieved' in language config file.");}
		catch(Exception e){errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseQueryShellPanel-AnswerRecieved' in language config file.");}
		if((answerRecieved == null)||(answerRecieved.length() == 0)||(answerRecieved.equalsIgnoreCase("null"))){answerRecieved = "Answer recieved";}
	}
	private String noDatabaseConnected = "";
	/**
	 * Shown instead of running a query when either the driver flag or the database flag is false.
	 */
	private void parseNoDatabaseConnected(Hashtable configUIHT)
	{
		try{noDatabaseConnected = (String)configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseQueryShellPanel"+"-NoDatabaseConnected");}
		catch(NumberFormatException e){errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseQueryShellPanel-NoDatabaseConnected' in language config file.");}
		catch(Exception e){errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseQueryShellPanel-NoDatabaseConnected' in language config file.");}
		if((noDatabaseConnected == null)||(noDatabaseConnected.length() == 0)||(noDatabaseConnected.equalsIgnoreCase("null"))){noDatabaseConnected = "--- No Database Connected ---";}
	}
	//END UI constants-------------------------------------------------

	//START DatabaseMainPanel-------------------------------
	private DatabaseMainPanel databaseMainPanel;
	//SET
	private void setDatabaseMainPanel(DatabaseMainPanel databaseMainPanel){this.databaseMainPanel = databaseMainPanel;}
	//GET
	public DatabaseMainPanel getDatabaseMainPanel(){return databaseMainPanel;}
	//END DatabaseMainPanel-------------------------------

	//START DatabaseConfigPanel-------------------------------
	private DatabaseConfigPanel databaseConfigPanel;
	//SET
	private void setDatabaseConfigPanel(DatabaseConfigPanel databaseConfigPanel){this.databaseConfigPanel = databaseConfigPanel;}
	//GET
	public DatabaseConfigPanel getDatabaseConfigPanel(){return databaseConfigPanel;}
	//CREATE
	private void createDatabaseConfigPanel()
	{
		// Errors are only logged, not rethrown. doInit and both connectToDatabase methods later
		// read this panel's text fields, so they depend on this creation having succeeded.
		try
		{
			databaseConfigPanel = new DatabaseConfigPanel();
			databaseConfigPanel.setCodeBase(codeBase);
			databaseConfigPanel.setConfigDBHT(configDBHT);
			databaseConfigPanel.setConfigUIHT(configUIHT);
			databaseConfigPanel.setDatabaseMgr(this);
			
			// Every setter runs before doInit, the same order used for each panel and access
			// object in this class.
			databaseConfigPanel.doInit();
		}
		catch(Exception e)
		{
			errorLog.severe("Error: "+e.toString());
		}
	}
	//END DatabaseConfigPanel-------------------------------

	//START DatabaseManagementPanel-------------------------------
	private DatabaseManagementPanel databaseManagementPanel;
	//SET
	private void setDatabaseManagementPanel(DatabaseManagementPanel databaseManagementPanel){this.databaseManagementPanel = databaseManagementPanel;}
	//GET
	public DatabaseManagementPanel getDatabaseManagementPanel(){return databaseManagementPanel;}
	//CREATE
	private void createDatabaseManagementPanel()
	{
		try
		{
			databaseManagementPanel = new DatabaseManagementPanel();
			databaseManagementPanel.setCodeBase(codeBase);
			databaseManagementPanel.setConfigDBHT(configDBHT);
			databaseManagementPanel.setConfigUIHT(configUIHT);
			databaseManagementPanel.setAnalysisFrame(analysisFrame);
			databaseManagementPanel.setDatabaseMgr(this);
			
			databaseManagementPanel.doInit();
		}
		catch(Exception e)
		{
			errorLog.severe("Error: "+e.toString());
		}
	}
	//END DatabaseManagementPanel-------------------------------

	//START DatabaseLogInsertionPanel-------------------------------
	private DatabaseLogInsertionPanel databaseLogInsertionPanel;
	//SET
	private void setDatabaseLogInsertionPanel(DatabaseLogInsertionPanel databaseLogInsertionPanel){this.databaseLogInsertionPanel = databaseLogInsertionPanel;}
	//GET
	public DatabaseLogInsertionPanel getDatabaseLogInsertionPanel(){return databaseLogInsertionPanel;}
	//CREATE
	private void createDatabaseLogInsertionPanel()
	{
		try
		{
			databaseLogInsertionPanel = new DatabaseLogInsertionPanel();
			databaseLogInsertionPanel.setCodeBase(codeBase);
			// This is the only panel that also receives configHT, the general configuration table.
			databaseLogInsertionPanel.setConfigHT(configHT);
			databaseLogInsertionPanel.setConfigDBHT(configDBHT);
			databaseLogInsertionPanel.setConfigUIHT(configUIHT);
			databaseLogInsertionPanel.setDatabaseMgr(this);
			databaseLogInsertionPanel.setAnalysisFrame(analysisFrame);
			
			databaseLogInsertionPanel.doInit();
		}
		catch(Exception e)
		{
			errorLog.severe("Error: "+e.toString());
		}
	}
	//END DatabaseLogInsertionPanel-------------------------------

	//START DatabaseQueryShellPanel-------------------------------
	private DatabaseQueryShellPanel databaseQueryShellPanel;
	//SET
	private void setDatabaseQueryShellPanel(DatabaseQueryShellPanel databaseQueryShellPanel){this.databaseQueryShellPanel = databaseQueryShellPanel;}
	//GET
	public DatabaseQueryShellPanel getDatabaseQueryShellPanel(){return databaseQueryShellPanel;}
	//CREATE
	private void createDatabaseQueryShellPanel()
	{
		try
		{
			databaseQueryShellPanel = new DatabaseQueryShellPanel();
			databaseQueryShellPanel.setCodeBase(codeBase);
			databaseQueryShellPanel.setConfigDBHT(configDBHT);
			databaseQueryShellPanel.setConfigUIHT(configUIHT);
			databaseQueryShellPanel.setDatabaseMgr(this);
			databaseQueryShellPanel.setAnalysisFrame(analysisFrame);
			
			databaseQueryShellPanel.doInit();
		}
		catch(Exception e)
		{
			errorLog.severe("Error: "+e.toString());
		}
	}
	//END DatabaseQueryShellPanel-------------------------------
	
	//do UI init
	private void doUIInit()
	{
		//START UI Text-----------------------------------------------------------------------------------------------------
		parseCreateingDriverText(configUIHT);
		parseDriverCreatedText(configUIHT);
		parseUnableToCreateDriverText(configUIHT);
		parseConnectToDatabaseText(configUIHT);
		parseDatabaseConnectedText(configUIHT);
		parseDatabaseServerConnectedText(configUIHT);
		parseUnableToConnectToDatabaseText(configUIHT);
		parseWaitingOnAnswerFromDBServer(configUIHT);
		parseAnswerRecieved(configUIHT);
		parseNoDatabaseConnected(configUIHT);
		parseUITextStartInsertLogFiles(configUIHT);
		parseUITextInsertLogfilesDone(configUIHT);
		parseUITextInsertLogFile(configUIHT);
		//start Database-----------
		parseNewColSt(configDBHT);
		parseNewLineSt(configDBHT);
		//END Database-----------
		//END UI Text-----------------------------------------------------------------------------------------------------
		
		//START create panels--------------------------------------------
		createDatabaseConfigPanel();
		createDatabaseManagementPanel();
		createDatabaseLogInsertionPanel();
		createDatabaseQueryShellPanel();
		//END create panels--------------------------------------------

		//START DatabaseMainPanel--------------------------------------------
		if(databaseMainPanel == null)
		{
			// The main panel is built after the four sub-panels and only if none exists yet, so a
			// repeated call keeps the existing one.
			databaseMainPanel = new DatabaseMainPanel();
			databaseMainPanel.setConfigUIHT(configUIHT);
			databaseMainPanel.setDatabaseMgr(this);
			
			databaseMainPanel.doInit();					
		}
		//END DatabaseMainPanel--------------------------------------------
		
		setJDBCDriverCreated(false);
		// Resetting both flags also refreshes the foot panel's connection icon through
		// updateConnectedIcon, so analysisFrame must already be set when this runs.
		setIsDatabaseConnected(false);
	}

	//START database management state machine-------------------------------
	//START database information-----------
	private volatile String databaseDriver = "",databaseIPNr = "",databasePort = "",databaseName= "";
	/**
	 * Returns the name stored by the last requestConnectToDatabase only while both the driver and
	 * database flags are true; otherwise it returns the empty string. The name is stored before
	 * the connection attempt runs, so the flags decide whether callers see it.
	 */
	public String getDatabaseName()
	{
		if(isJDBCDriverCreated && isDatabaseConnected)
		{
			return databaseName;
		}
		else
		{
			return "";
		}
	}
	//PASSWORD
	private volatile String databaseUser = "",databasePassword = "";
	//database Query
	private volatile String databaseQuery = "";
	//database command
	private volatile int databaseAccessCommando = 0;
	/**
	 * Job codes stored in databaseAccessCommando, with 0 meaning no job is pending. Only one code
	 * is held at a time, so a request posted before the worker picks up the previous one replaces
	 * it.
	 */
	private static int CREATE_DRIVER = 1;
	private static int CONNECT_TO_DATABASE = 2;
	private static int SEND_A_QUERY = 3;
	private static int CREATE_NEW_DATABASE = 4;
	private static int INSERT_LOG_FILES = 5;
	//END database----------

	//START database access loop--------------------------------------------------------------------------------------------
	private void databaseAccessStep()
	{
		// Called only from run on the worker thread, and checks the codes in turn, running at most
		// one job per call. This branch clears the code before its work; the others clear it after
		// their job returns.
		if(databaseAccessCommando == CREATE_DRIVER)
		{
			databaseAccessCommando = 0;
			createJDBCDriver(databaseDriver);
		}
		else if(databaseAccessCommando == CONNECT_TO_DATABASE)
		{
			connectToDatabase(databaseName,databaseUser,databasePassword);
			databaseAccessCommando = 0;
		}
		else if(databaseAccessCommando == SEND_A_QUERY)
		{
			sendAQuery(databaseQuery);
			databaseAccessCommando = 0;
		}
		else if(databaseAccessCommando == CREATE_NEW_DATABASE)
		{
			createNewDatabase(createDatabaseName);
			databaseAccessCommando = 0;
		}
		else if(databaseAccessCommando == INSERT_LOG_FILES)
		{
			insertLogFiles(logDirectory);
			databaseAccessCommando = 0;
		}
	}
	//START CREATE_DRIVER management--------------------------------------------
	private boolean isJDBCDriverCreated = false;
	/**
	 * The single JDBC connection shared by every job and passed to TableAccess and
	 * SessionGroupsAccess. Each successful connect attempt replaces the reference.
	 */
	private Connection dataBaseConnection;
	/**
	 * This setter and the two connection setters below each refresh the icon at once, so the foot
	 * panel follows every change of a flag.
	 */
	public void setJDBCDriverCreated(boolean isJDBCDriverCreated)
	{
		this.isJDBCDriverCreated = isJDBCDriverCreated;
		updateConnectedIcon();
	}
	/**
	 * Runs on the caller's thread and only records the driver class name and queues the job,
	 * returning at once. The worker picks it up on its next pass.
	 */
	public void requestCreateJDBCDriver(String driver)
	{
		databaseDriver = driver;
		databaseAccessCommando = CREATE_DRIVER;
	}
	/**
	 * Loads the named class with Class.forName and makes one instance. JDBC drivers register
	 * themselves with DriverManager when their class is loaded, which lets
	 * DriverManager.getConnection find them later. A missing class and any other failure both
	 * clear the flag and show the error in the foot and shell panels. The config panel is enabled
	 * again whichever branch ran.
	 */
	private void createJDBCDriver(String driver)
	{
		try
		{
			analysisFrame.getAnalysisFootPanel().setFootText(createingDriverText+" '"+driver+"'",AnalysisFootPanel.MESSAGE_TYPE_NO_CHANGE);
			databaseQueryShellPanel.addTextToAnswerWindow("\n\r"+createingDriverText+" '"+driver+"'\n\r");
			Class.forName(driver).newInstance();
			analysisFrame.getAnalysisFootPanel().setFootText(driverCreatedText+" '"+driver+"'",AnalysisFootPanel.MESSAGE_TYPE_NO_CHANGE);
			databaseQueryShellPanel.addTextToAnswerWindow("\n\r"+driverCreatedText+" '"+driver+"'\n\r");
			setJDBCDriverCreated(true);
		}
		catch(java.lang.ClassNotFoundException e)
		{
			setJDBCDriverCreated(false);
			analysisFrame.getAnalysisFootPanel().setFootText(unableToCreateDriverText+" '"+driver+"', "+e.toString(),AnalysisFootPanel.MESSAGE_TYPE_ERROR);
			databaseQueryShellPanel.addTextToAnswerWindow("\n\r"+unableToCreateDriverText+" '"+driver+"',\n\r"+e.toString()+"\n\r");
		}
		catch(Exception e)
		{
			setJDBCDriverCreated(false);
			analysisFrame.getAnalysisFootPanel().setFootText(unableToCreateDriverText+" '"+driver+"', "+e.toString(),AnalysisFootPanel.MESSAGE_TYPE_ERROR);
			databaseQueryShellPanel.addTextToAnswerWindow("\n\r"+unableToCreateDriverText+" '"+driver+"'\n\r"+e.toString()+"\n\r");
		}
		databaseConfigPanel.setEnabled(true);
	}
	//END CREATE_DRIVER management--------------------------------------------
	
	//START CONNECT_TO_DATABASE management--------------------------------------------
	private boolean isDatabaseConnected = false;
	public void setIsDatabaseConnected(boolean isDatabaseConnected)
	{
		this.isDatabaseConnected = isDatabaseConnected;
		updateConnectedIcon();
	}
	private boolean isDatabaseServerConnected = false;
	/**
	 * Filled by getDatabases with every column value of every result row and searched by
	 * doesDatabaseExist. getDatabaseNameVector hands out this same object, not a copy.
	 */
	private Vector databaseNameVector;
	public void setIsDatabaseServerConnected(boolean isDatabaseServerConnected)
	{
		this.isDatabaseServerConnected = isDatabaseServerConnected;
		updateConnectedIcon();
	}
	/**
	 * Stores the name, user and password in volatile fields so the worker thread sees them, then
	 * queues the job. The server address is not passed here; the worker reads it from the config
	 * panel's text field when the job runs.
	 */
	public void requestConnectToDatabase(String name,String user,String password)
	{
		databaseName = name;
		databaseUser = user;
		databasePassword = password;
		databaseAccessCommando = CONNECT_TO_DATABASE;
	}
	/**
	 * First opens a server-only connection with a null database name, then lists the server's
	 * databases over it and looks for dataBase, ignoring case. Only if the name is found is a
	 * second connection opened with the name in the URL, replacing the first in
	 * dataBaseConnection. Example: asking for Study on a server that lists study matches, and the
	 * second connect uses Study as typed.
	 */
	private void connectToDatabase(String dataBase,String user,String password)
	{
		connectToDatabase(databaseConfigPanel.dbIPNrTextField.getText(),null,user,password);
		
		if(doesDatabaseExist(dataBase))
		{
			connectToDatabase(databaseConfigPanel.dbIPNrTextField.getText(),dataBase,user,password);
		}
		else
		{
			analysisFrame.getAnalysisFootPanel().setFootText("Unable to connect to database '"+dataBase+"', database does not exist",AnalysisFootPanel.MESSAGE_TYPE_ERROR);
		}
	}
	private void connectToDatabase(String ipNr,String dataBase,String user,String password)
	{
		if(dataBase == null){dataBase = "";}
		else{dataBase = dataBase.trim();}
		
		try
		{
			analysisFrame.getAnalysisFootPanel().setFootText(connectToDatabaseText+" '"+dataBase+"'",AnalysisFootPanel.MESSAGE_TYPE_NORMAL);
			databaseQueryShellPanel.addTextToAnswerWindow("\n\r"+connectToDatabaseText+" ipNr='"+ipNr+"', dataBase='"+dataBase+"',  user='"+user+"'\n\r");
			System.out.println("dataBaseConnection");
			dataBaseConnection = DriverManager.getConnection("jdbc:mysql://"+ipNr+"/"+dataBase+"?user="+user+"&password="+password);
			
			System.out.println("dataBaseConnection"+dataBaseConnection);
			if(dataBase.length() == 0)
			{
				analysisFrame.getAnalysisFootPanel().setFootText(databaseServerConnectedText,AnalysisFootPanel.MESSAGE_TYPE_NO_CHANGE);
				databaseQueryShellPanel.addTextToAnswerWindow("\n\r"+databaseServerConnectedText+"'\n\r");
				setIsDatabaseServerConnected(true);
			}
			else
			{
				analysisFrame.getAnalysisFootPanel().setFootText(databaseConnectedText+" '"+dataBase+"'",AnalysisFootPanel.MESSAGE_TYPE_NO_CHANGE);
				databaseQueryShellPanel.addTextToAnswerWindow("\n\r"+databaseConnectedText+" '"+dataBase+"'\n\r");
				setIsDatabaseConnected(true);
				setIsDatabaseServerConnected(true);
			}
		}
		catch(SQLException e)
		{
			setIsDatabaseConnected(false);
			analysisFrame.getAnalysisFootPanel().setFootText(unableToConnectToDatabaseText+" '"+dataBase+"', "+e.toString(),AnalysisFootPanel.MESSAGE_TYPE_ERROR);
			databaseQueryShellPanel.addTextToAnswerWindow("\n\r"+unableToConnectToDatabaseText+" '"+dataBase+"',\n\r"+e.toString()+"\n\r");
		}
		catch(Exception e)
		{
			setIsDatabaseConnected(false);
			analysisFrame.getAnalysisFootPanel().setFootText(unableToConnectToDatabaseText+" '"+dataBase+"', "+e.toString(),AnalysisFootPanel.MESSAGE_TYPE_ERROR);
			databaseQueryShellPanel.addTextToAnswerWindow("\n\r"+unableToConnectToDatabaseText+" '"+dataBase+"',\n\r"+e.toString()+"\n\r");
		}
		databaseManagementPanel.setEnabled(true);
	}
	/**
	 * The first argument is true when the driver is loaded and the server is reached; the second
	 * is true when the driver is loaded and a database is selected. Example: driver true, server
	 * true and database false give (true, false).
	 */
	private void updateConnectedIcon()
	{
		analysisFrame.getAnalysisFootPanel().setDatabaseIsConected(this.isJDBCDriverCreated && this.isDatabaseServerConnected, this.isJDBCDriverCreated && this.isDatabaseConnected);
	}
	/**
	 * Clears or creates the name vector, then refills it from the listing query. If the listing
	 * fails or the server flag is false, the vector stays empty and the answer is false.
	 */
	private boolean doesDatabaseExist(String dataBase)
	{
		makeReadyDatabaseNameVector();
		getDatabases("show databases;");
		
		for(int i = 0;i<databaseNameVector.size();i++)
		{
			if(databaseNameVector.elementAt(i).toString().equalsIgnoreCase(dataBase)){return true;}
		}
		return false;
	}
	//END CONNECT_TO_DATABASE management--------------------------------------------
	
	//START Get Databases-------------------------------------------------------------------------------
	public void requestGetDatabases()
	{
		
	}
	/**
	 * Runs the query only when both the server and driver flags are true, and appends every column
	 * of every row to databaseNameVector; with show databases each row is one name. The caller
	 * must have prepared the vector, otherwise the append throws and the general catch reports it.
	 * The management panel is enabled again in every case.
	 */
	private void getDatabases(String query)
	{
		try
		{
			if(isDatabaseServerConnected && isJDBCDriverCreated)
			{
				java.sql.Statement statement = dataBaseConnection.createStatement();
				ResultSet resultSet = statement.executeQuery(query);
				ResultSetMetaData resultSetMetaData = resultSet.getMetaData();
				
				int nrOfColumns = resultSetMetaData.getColumnCount();

				while(resultSet.next())
				{
					// JDBC columns are numbered from 1, so the loop runs from 1 up to and
					// including the column count.
					for(int i = 1;i<=nrOfColumns;i++)
					{
						databaseNameVector.addElement(resultSet.getString(i));
					}
				}
			}
			else
			{
				analysisFrame.getAnalysisFootPanel().setFootText("noDatabaseServerConnected",AnalysisFootPanel.MESSAGE_TYPE_ERROR);
			}
		}
		catch(SQLException e)
		{
			analysisFrame.getAnalysisFootPanel().setFootText("SQL Error : "+e.toString(),AnalysisFootPanel.MESSAGE_TYPE_ERROR);
		}
		catch(Exception e)
		{
			analysisFrame.getAnalysisFootPanel().setFootText("Error : "+e.toString(),AnalysisFootPanel.MESSAGE_TYPE_NO_CHANGE);
		}
		databaseManagementPanel.setEnabled(true);
	}
	
	//START with Vector-------------------------------------------------------------------------------------------------
	public void createDatabaseNameVector(){databaseNameVector = new Vector<Object>();}
	public Vector getDatabaseNameVector(){return databaseNameVector;}
	public void clearDatabaseNameVector()
	{
	    if(databaseNameVector != null){databaseNameVector.clear();}
	}
	/**
	 * Keeps the existing object when there is one, so a reference obtained earlier from
	 * getDatabaseNameVector sees the new contents.
	 */
	public void makeReadyDatabaseNameVector()
	{
		if(databaseNameVector != null){databaseNameVector.clear();}
		else{createDatabaseNameVector();}
	}
	//END with Vector-------------------------------------------------------------------------------------------------
	//END Get Databases-------------------------------------------------------------------------------
	
	//START do a query--------------------------------------------------------------
	public void requestSendAQuery(String query)
	{
		// The send button is disabled here on the caller's thread and enabled again at the end of
		// sendAQuery on the worker thread, whatever the outcome. The shell's button therefore
		// cannot send another query until this one finishes.
		databaseQueryShellPanel.questionSendButton.setEnabled(false);
		
		databaseQuery = query;
		databaseAccessCommando = SEND_A_QUERY;
	}
	/**
	 * Runs only when the driver and database flags are both true. It writes the column labels
	 * joined by newColSt, then two newLineSt, then each row's values joined by newColSt and ended
	 * by newLineSt. Example with the defaults, a space and \n\r: labels id and name with one row
	 * 1, a give 'id name', two line breaks, then '1 a' and one line break. SQL errors are shown
	 * with the error type, other failures with the no-change type.
	 */
	private void sendAQuery(String query)
	{
		try
		{
			if((isDatabaseConnected)&&(isJDBCDriverCreated))
			{
				analysisFrame.getAnalysisFootPanel().setFootText(waitingOnAnswerFromDBServer,AnalysisFootPanel.MESSAGE_TYPE_NO_CHANGE);
				databaseQueryShellPanel.addTextToAnswerWindow("\n\r");
				
				java.sql.Statement statement = null;
				ResultSet resultSet = null;
		
				// The inner catch prints a marker and rethrows, so the outer handlers still report
				// the failure in the foot panel.
				try
				{	
					System.out.println("1");				
					statement = dataBaseConnection.createStatement();
					System.out.println("2");
					resultSet = statement.executeQuery(query);
					System.out.println("3");
				}
				catch(Exception e)
				{
					System.out.println("ERROR sendAQuery");
					throw e;
				}		
				
				ResultSetMetaData resultSetMetaData = resultSet.getMetaData();
				int nrOfColums = resultSetMetaData.getColumnCount();
				
				// A separator follows every column except the last, so three columns give two
				// separators per line.
				for(int i = 1;i<=nrOfColums;i++)
				{
			    	databaseQueryShellPanel.addTextToAnswerWindow(resultSetMetaData.getColumnLabel(i));
			    	if(i<nrOfColums)
			    	{
			    		databaseQueryShellPanel.addTextToAnswerWindow(newColSt);
			    	}
				}
		
				databaseQueryShellPanel.addTextToAnswerWindow(newLineSt+newLineSt);
		
				while(resultSet.next())
				{
			    	for(int i = 1;i<=nrOfColums;i++)
					{
				    	databaseQueryShellPanel.addTextToAnswerWindow(resultSet.getString(i));
				    	if(i<nrOfColums)
				    	{
				    		databaseQueryShellPanel.addTextToAnswerWindow(newColSt);
				    	}
					}
			    	databaseQueryShellPanel.addTextToAnswerWindow(newLineSt);
				}
		
				analysisFrame.getAnalysisFootPanel().setFootText(answerRecieved,AnalysisFootPanel.MESSAGE_TYPE_NO_CHANGE);
			}
			else
			{
				analysisFrame.getAnalysisFootPanel().setFootText(noDatabaseConnected,AnalysisFootPanel.MESSAGE_TYPE_ERROR);
			}
		}
		catch(SQLException e)
		{
			analysisFrame.getAnalysisFootPanel().setFootText("SQL Error : "+e.toString(),AnalysisFootPanel.MESSAGE_TYPE_ERROR);
		}
		catch(Exception e)
		{
			analysisFrame.getAnalysisFootPanel().setFootText("Error : "+e.toString(),AnalysisFootPanel.MESSAGE_TYPE_NO_CHANGE);
		}
		databaseQueryShellPanel.questionSendButton.setEnabled(true);
	}
	//start Database-----------
	private String newLineSt = "";
	/**
	 * Falls back to \n\r when the value is missing, empty or null. It then turns the two-character
	 * escapes backslash-n, backslash-r and backslash-t from the config file into real control
	 * characters, one occurrence per pass. Example: a stored value of backslash, r, backslash, n
	 * (four characters) becomes the two characters CR LF. The default already holds real control
	 * characters, so the loops leave it unchanged.
	 */
	private void parseNewLineSt(Hashtable configUIHT)
	{
		try{newLineSt = (String)configUIHT.get("NewLineSt");}
		catch(NumberFormatException e){errorLog.severe("Unable to decode valuepair 'NewLineSt' in language config file.");}
		catch(Exception e){errorLog.severe("Unable to get variable 'NewLineSt' in language config file.");}
		if((newLineSt == null)||(newLineSt.length() == 0)||(newLineSt.equalsIgnoreCase("null"))){newLineSt = "\n\r";}
		int i;
		while(newLineSt.indexOf("\\n")>=0){i = newLineSt.indexOf("\\n");newLineSt = newLineSt.substring(0,i) + '\n' + newLineSt.substring(i+2,newLineSt.length());}
		while(newLineSt.indexOf("\\r")>=0){i = newLineSt.indexOf("\\r");newLineSt = newLineSt.substring(0,i) + '\r' + newLineSt.substring(i+2,newLineSt.length());}
		while(newLineSt.indexOf("\\t")>=0){i = newLineSt.indexOf("\\t");newLineSt = newLineSt.substring(0,i) + '\t' + newLineSt.substring(i+2,newLineSt.length());}
	}
	private String newColSt = "";
	/**
	 * Same escape handling as parseNewLineSt, but the fallback is one space, so columns are
	 * space-separated unless configured. Example: a stored backslash-t becomes a tab, giving
	 * tab-separated output.
	 */
	private void parseNewColSt(Hashtable configUIHT)
	{
		try{newColSt = (String)configUIHT.get("NewColSt");}
		catch(NumberFormatException e){errorLog.severe("Unable to decode valuepair 'NewColSt' in language config file.");}
		catch(Exception e){errorLog.severe("Unable to get variable 'NewColSt' in language config file.");}
		if((newColSt == null)||(newColSt.length() == 0)||(newColSt.equalsIgnoreCase("null"))){newColSt = " ";}
		int i;
		while(newColSt.indexOf("\\n")>=0){i = newColSt.indexOf("\\n");newColSt = newColSt.substring(0,i) + '\n' + newColSt.substring(i+2,newColSt.length());}
		while(newColSt.indexOf("\\r")>=0){i = newColSt.indexOf("\\r");newColSt = newColSt.substring(0,i) + '\r' + newColSt.substring(i+2,newColSt.length());}
		while(newColSt.indexOf("\\t")>=0){i = newColSt.indexOf("\\t");newColSt = newColSt.substring(0,i) + '\t' + newColSt.substring(i+2,newColSt.length());}
	}
	//END Database-----------
	//END do a query--------------------------------------------------------------

	//START create a new database--------------------------------------------------------------
	private volatile String createDatabaseName = "";
	/**
	 * Stores the name in a volatile field and queues the job; the worker runs it through
	 * createNewDatabase.
	 */
	public void requestCreateNewDatabase(String databaseName)
	{
		createDatabaseName = databaseName;
		databaseAccessCommando = CREATE_NEW_DATABASE;
	}
	/**
	 * Needs only the server flag, because the database is created over the server-level
	 * connection. createAllEmptyTables runs after createEmptyDatabase returns; that method reports
	 * its own failures and does not stop this step. The management panel is enabled again in every
	 * case.
	 */
	private void createNewDatabase(String databaseName)
	{
		if(isDatabaseServerConnected)
		{
			createEmptyDatabase(databaseName);
		
			tableAccess.createAllEmptyTables(databaseName,dataBaseConnection);
		}
		else
		{
			analysisFrame.getAnalysisFootPanel().setFootText("You are not connected to the database server",AnalysisFootPanel.MESSAGE_TYPE_ERROR);
		}
		databaseManagementPanel.setEnabled(true);
	}
	/**
	 * Issues CREATE DATABASE with the name appended to the statement text. The inner catch keeps a
	 * failed update from skipping statement.close. The outer catch covers failure to create the
	 * statement, for example when no connection exists yet, and then nothing is closed.
	 */
	public void createEmptyDatabase(String databaseName)
	{
		try
		{
			analysisFrame.getAnalysisFootPanel().setFootText("Create database '"+databaseName+"'",AnalysisFootPanel.MESSAGE_TYPE_NORMAL);
			
			java.sql.Statement statement = dataBaseConnection.createStatement();
			
			try
			{
				statement.executeUpdate("CREATE DATABASE "+databaseName);
				analysisFrame.getAnalysisFootPanel().setFootText("Database created '"+databaseName+"'",AnalysisFootPanel.MESSAGE_TYPE_NO_CHANGE);
			}
			catch(Exception e)
			{
				errorLog.severe("Error : "+e.toString());
				analysisFrame.getAnalysisFootPanel().setFootText("Unable to create database '"+databaseName+"' : "+e.toString(),AnalysisFootPanel.MESSAGE_TYPE_ERROR);
			}
			
			statement.close();
		}
		catch(Exception e)
		{
			analysisFrame.getAnalysisFootPanel().setFootText("Unable to create database '"+databaseName+"' : "+e.toString(),AnalysisFootPanel.MESSAGE_TYPE_ERROR);
		}
	}
	//END create a new database--------------------------------------------------------------

	//START insert log files into database--------------------------------------------------------------
	private volatile String logDirectory = "";
	/**
	 * Stores the directory in a volatile field and queues the job; the worker runs it through
	 * insertLogFiles.
	 */
	public void requestInsertLogFiles(String logDirectory)
	{
		this.logDirectory = logDirectory;
		databaseAccessCommando = INSERT_LOG_FILES;
	}
	/**
	 * Starts the walk with an empty group name, so the top directory's own name becomes the first
	 * group segment. The done text is shown and the insertion panel enabled again even if the walk
	 * throws.
	 */
	private void insertLogFiles(String logDirectory)
	{
		try
		{
			analysisFrame.getAnalysisFootPanel().setFootText(uiTextStartInsertLogFiles,MESSAGE_TYPE_NORMAL);
			
			loopAllSessionsAndInsertToDatabase(logDirectory,"");
		}
		catch(Exception e){errorLog.warning("Error : "+e.toString());}
		
		analysisFrame.getAnalysisFootPanel().setFootText(uiTextInsertLogfilesDone,MESSAGE_TYPE_NO_CHANGE);
		databaseLogInsertionPanel.setEnabled(true);
	}
	//-------------------------------------------------------------------------
	private boolean doLogFileGenerationLoop = true;
	/**
	 * Walks the tree depth first, visiting the subdirectories of dir before dir's own files, and
	 * each call appends the last directory name to the dot-separated groupName. Example: starting
	 * at Logs gives Logs, then Logs.Exp1, Logs.Exp1.SessionLogs and Logs.Exp1.SessionLogs.S-12. A
	 * failure reading one directory's subfolders or its files is reported, and the other half of
	 * the work in that call still runs.
	 */
	private void loopAllSessionsAndInsertToDatabase(String dir,String groupName)
	{
		
		String lastDirectoryName = fileTool.getLastDirInPath(dir);
		if(groupName.length()>0)
		{
			groupName += "."+lastDirectoryName;
		}
		else
		{
			groupName = lastDirectoryName;
		}
		
		try//go through dirs
		{
			String[] dirs = fileTool.getDirsInDir(dir,null);
			for(int i = 0;i<dirs.length;i++)
			{
				if(doLogFileGenerationLoop)
				{
					loopAllSessionsAndInsertToDatabase(fileTool.appendPathAndName(dir,dirs[i],File.separatorChar),groupName);
				}
			}
		}
		catch(Exception e)
		{
			analysisFrame.getAnalysisFootPanel().setFootText("Error : Unable to read directories in '"+dir+"' : "+e.toString(),AnalysisFootPanel.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : Unable to read directories in '"+dir+"'");
		}
		
		try//files dir
		{
			String[] files = fileTool.getFilesWithPathInDir(dir,null);
			for(int i = 0;i<files.length;i++)
			{
				if(doLogFileGenerationLoop)
				{
					if(files[i].endsWith(".log"))
					{
						int groupNr = -1;
						// Only folders below one named SessionLogs get a group. The group name is
						// the part before '.SessionLogs', so Logs.Exp1.SessionLogs.S-12 maps to
						// group Logs.Exp1; elsewhere the group number stays -1. If the group name
						// begins with SessionLogs, the substring end is -1 and the exception is
						// reported by the catch below, skipping that folder's remaining files.
						if(groupName.indexOf("SessionLogs")>-1)
						{
							// A local copy is used so every ".log" file in the same folder gets
							// the same group.
							String sessionGroupName = groupName.substring(0,groupName.indexOf("SessionLogs")-1);
							groupNr = sessionGroupsAccess.getGroupNr(sessionGroupName,dataBaseConnection);
							// A missing group is created together with any missing parents, then
							// looked up again to get its new number.
							if(groupNr == -1){createNewGroup(sessionGroupName);}
							
							groupNr = sessionGroupsAccess.getGroupNr(sessionGroupName,dataBaseConnection);
						}
						
						// The directory is passed, not the file; insertLogFile builds the file
						// name from the folder name, so the folder is inserted once, however
						// many ".log" files it holds.
						insertLogFile(dir,"",groupNr);
						i = files.length;
					}
				}
			}
		}
		catch(Exception e)
		{
			analysisFrame.getAnalysisFootPanel().setFootText("Error : Unable to inser files in '"+dir+"' : "+e.toString(),AnalysisFootPanel.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : Unable to read files in '"+dir+"'");
		}
	}

	/**
	 * Creates a group after first creating any missing ancestors, taking the parent as the text
	 * before the last dot. Example: for Logs.Exp1 with no Logs group, it first creates Logs with
	 * parent number -1, looks up its number, then creates Logs.Exp1 under it. A name without a dot
	 * becomes a top-level group with parent -1, and each missing level costs one recursive call.
	 */
	public void createNewGroup(String groupName)
	{
		try
		{
			if(groupName.indexOf(".") == -1)//no further indent
			{
				sessionGroupsAccess.createNewGroup(groupName,-1,dataBaseConnection);
			}
			else//has indent
			{
				String memberOfGroup = groupName.substring(0,groupName.lastIndexOf("."));
				int memberOfGroupNr = sessionGroupsAccess.getGroupNr(memberOfGroup,dataBaseConnection);
				if(memberOfGroupNr == -1){createNewGroup(memberOfGroup);}
				
				memberOfGroupNr = sessionGroupsAccess.getGroupNr(memberOfGroup,dataBaseConnection);
				sessionGroupsAccess.createNewGroup(groupName,memberOfGroupNr,dataBaseConnection);
			}
		}
		catch(Exception e)
		{
			analysisFrame.getAnalysisFootPanel().setFootText("Error : groupName='"+groupName+"', : "+e.toString(),MESSAGE_TYPE_ERROR);
		}
	}
	
	/**
	 * Parses the text after the last '-' in the folder's own name, so S-12 gives 12. With no '-'
	 * the whole name is parsed, so a folder named 42 gives 42. Anything that is not a whole number
	 * is reported and -1 is returned.
	 */
	private int getSessionID(String logDirectory)
	{
		int nr = -1;
		String nrSt = "";
		try
		{
			String lastDirectoryName = fileTool.getLastDirInPath(logDirectory);
			
			nrSt = lastDirectoryName.substring(lastDirectoryName.lastIndexOf("-")+1,lastDirectoryName.length());
			
			nr = new Integer(nrSt).intValue();
		}
		catch(Exception e)
		{
			analysisFrame.getAnalysisFootPanel().setFootText("Error getSessionID : nrSt='"+nrSt+"', : "+e.toString(),MESSAGE_TYPE_ERROR);
		}
		return nr;
	}
	
	/**
	 * Expects the log file inside the folder to carry the folder's name: for .../S-12 it reads
	 * .../S-12/S-12.log. The events are parsed with the given group number and the session ID from
	 * the folder name, then written in one call through tableAccess over the shared connection.
	 * The only caller here passes the empty string as the group name.
	 */
	private void insertLogFile(String logDirectory,String sessionGroupIDName,int sessionGroupIDNr)
	{
		try
		{
			analysisFrame.getAnalysisFootPanel().setFootText(uiTextInsertLogFile+" : "+logDirectory,MESSAGE_TYPE_NO_CHANGE);
			String lastDirectoryName = fileTool.getLastDirInPath(logDirectory);
			
			String logFile = fileTool.appendPathAndName(logDirectory,lastDirectoryName+".log",File.separatorChar);
			
			SessionLogEventParser sessionLogEventParser = new SessionLogEventParser();
			sessionLogEventParser.setSessionGroupIDName(sessionGroupIDName);
			sessionLogEventParser.setSessionGroupIDNr(sessionGroupIDNr);
			sessionLogEventParser.sessionID = getSessionID(logDirectory);
			sessionLogEventParser.setInfoLogTextRubric("Session Log : ");
			
			Vector eventVector = sessionLogEventParser.parseFile(logFile,logFile);
			
			tableAccess.insertSessionLogEventVector(eventVector,dataBaseConnection);
		}
		catch(Exception e)
		{
			errorLog.warning("Error : "+e.toString());
			analysisFrame.getAnalysisFootPanel().setFootText("Error : "+e.toString(),MESSAGE_TYPE_ERROR);
		}
	}
	
	//END insert log files into database--------------------------------------------------------------

	//START DatabaseAccessUIOutputInterface----------------------------------------------------------------
	public void setDatabaseAccessFootText(String text,Integer messageType){}
	//END DatabaseAccessUIOutputInterface----------------------------------------------------------------

	//START TableAccess-------------------------------
	private TableAccess tableAccess;
	//SET
	private void setTableAccess(TableAccess tableAccess){this.tableAccess = tableAccess;}
	//GET
	public TableAccess getTableAccess(){return tableAccess;}
	//CREATE
	private void createTableAccess()
	{
		// Runs before the UI is built in doInit, and registers this object as the helper's output
		// target. Errors are only logged; if the constructor throws, tableAccess stays null for
		// the jobs that use it.
		try
		{
			tableAccess = new TableAccess();
			tableAccess.setDatabaseAccessUIOutputObject(this);
			tableAccess.setConfigUIHT(configUIHT);
			
			tableAccess.doInit();
		}
		catch(Exception e)
		{
			errorLog.severe("Error: "+e.toString());
		}
	}
	//END TableAccess-------------------------------

	//START SessionGroupsAccess-------------------------------
	private SessionGroupsAccess sessionGroupsAccess;
	//SET
	private void setSessionGroupsAccess(SessionGroupsAccess sessionGroupsAccess){this.sessionGroupsAccess = sessionGroupsAccess;}
	//GET
	public SessionGroupsAccess getSessionGroupsAccess(){return sessionGroupsAccess;}
	//CREATE
	private void createSessionGroupsAccess()
	{
		// Built just after TableAccess, with the same output target and UI text table. Group
		// lookups and creation during log insertion go through this helper.
		try
		{
			sessionGroupsAccess = new SessionGroupsAccess();
			sessionGroupsAccess.setDatabaseAccessUIOutputObject(this);
			sessionGroupsAccess.setConfigUIHT(configUIHT);
			
			sessionGroupsAccess.doInit();
		}
		catch(Exception e)
		{
			errorLog.severe("Error: "+e.toString());
		}
	}
	//END SessionGroupsAccess-------------------------------

	//END database management state machine-------------------------------
	//START UI Text-----------------------------------------------------------------------------------------------------
	//START UI constants-------------------------------------------------
	private String uiTextStartInsertLogFiles = "";
	/**
	 * Shown in the foot panel when a log insertion job starts; the key is under this class's own
	 * name.
	 */
	private void parseUITextStartInsertLogFiles(Hashtable configUIHT)
	{
		try{uiTextStartInsertLogFiles = (String)configUIHT.get("com.belsanex.c3fire.analysis.database.DatabaseMgr"+"-StartInsertLogFiles");}
		catch(NumberFormatException e){errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.DatabaseMgr-StartInsertLogFiles' in language config file.");}
		catch(Exception e){errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.DatabaseMgr-StartInsertLogFiles' in language config file.");}
		if((uiTextStartInsertLogFiles == null)||(uiTextStartInsertLogFiles.length() == 0)||(uiTextStartInsertLogFiles.equalsIgnoreCase("null"))){uiTextStartInsertLogFiles = "Start adding log information to database";}
	}
	private String uiTextInsertLogfilesDone = "";
	/**
	 * Shown when the walk ends, whether or not it succeeded.
	 */
	private void parseUITextInsertLogfilesDone(Hashtable configUIHT)
	{
		try{uiTextInsertLogfilesDone = (String)configUIHT.get("com.belsanex.c3fire.analysis.database.DatabaseMgr"+"-InsertLogfilesDone");}
		catch(NumberFormatException e){errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.DatabaseMgr-InsertLogfilesDone' in language config file.");}
		catch(Exception e){errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.DatabaseMgr-InsertLogfilesDone' in language config file.");}
		if((uiTextInsertLogfilesDone == null)||(uiTextInsertLogfilesDone.length() == 0)||(uiTextInsertLogfilesDone.equalsIgnoreCase("null"))){uiTextInsertLogfilesDone = "Insert log files done";}
	}
	private String uiTextInsertLogFile = "";
	/**
	 * Prefix for the progress text shown for each folder, followed by the folder path.
	 */
	private void parseUITextInsertLogFile(Hashtable configUIHT)
	{
		try{uiTextInsertLogFile = (String)configUIHT.get("com.belsanex.c3fire.analysis.database.DatabaseMgr"+"-InsertLogFile");}
		catch(NumberFormatException e){errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.DatabaseMgr-InsertLogFile' in language config file.");}
		catch(Exception e){errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.DatabaseMgr-InsertLogFile' in language config file.");}
		if((uiTextInsertLogFile == null)||(uiTextInsertLogFile.length() == 0)||(uiTextInsertLogFile.equalsIgnoreCase("null"))){uiTextInsertLogFile = "Insert log file";}
	}
	//END UI constants-------------------------------------------------
	//END UI Text-----------------------------------------------------------------------------------------------------
}
