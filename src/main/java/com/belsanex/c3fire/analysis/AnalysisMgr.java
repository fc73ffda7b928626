/*
 * Builds and wires the analysis client's main window, and creates four tool managers (database,
 * statistics, log file and map) whose panels it swaps into the shared analysis panel. Callers
 * first inject the environment, code base, configuration tables, client, thread group and related
 * objects through the setters, then call doInit. doInit sends a gate-analysis request to the
 * server, reads the database configuration from URLs under the code base, and builds the frame and
 * panel. The setActiveTool methods create each manager on first use from that same state and show
 * its main panel. Errors are logged rather than thrown.
 */
package com.belsanex.c3fire.analysis;

import com.belsanex.c3fire.analysis.database.DatabaseMgr;
import com.belsanex.c3fire.analysis.logFile.LogFileMgr;
import com.belsanex.c3fire.analysis.map.MapMgr;
import com.belsanex.c3fire.analysis.statistics.StatMgr;
import com.belsanex.c3fire.analysis.ui.AnalysisFrame;
import com.belsanex.c3fire.adapt.analysis.ui.AnalysisInfoPanel;
import com.belsanex.c3fire.analysis.ui.AnalysisPanel;
import com.belsanex.c3fire.client.client.Client;
import com.belsanex.c3fire.global.Configuration;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3fire.global.sessionLog.SessionLogData;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.env.SystemInfo;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.net.message.Message;
import com.belsanex.c3tool.timer.TimerStorage;
import com.belsanex.c3tool.ui.lookAndFeel.LookAndFeelMgr;

import java.net.URL;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.logging.Logger;

public class AnalysisMgr
{
  private Logger errorLog;  //  @jve:decl-index=0:
  private Logger traceEventLog;  //  @jve:decl-index=0:
  private Logger infoLog;  //  @jve:decl-index=0:

  private Environment env;
  private URL codeBase;
  /**
   * Main configuration table. doInit reads the keys ObserverDBConfigPathAndFileName and
   * Database_ConfigPathAndFileName from it, and it is passed on to every tool manager.
   */
  private Hashtable configHT;
  private Hashtable configUIHT;
  /**
   * Database settings. doInit replaces whatever a setter stored here each time one of its parses
   * succeeds, and createDatabaseMgr hands the current value to the database manager.
   */
  private Hashtable configDBHT;
  private Hashtable configLanguageHT;
  private TimerStorage timerStorage;
  private AnalysisFrame analysisFrame;
  /**
   * The field has the same name as its type. In new LookAndFeelMgr() the name means the class;
   * elsewhere in expressions it means this field.
   */
  private LookAndFeelMgr LookAndFeelMgr;
  private Client client;
  private AnalysisPanel analysisPanel;
  private AnalysisInfoPanel analysisInfoPanel;
  private Hashtable licenseInfoHT;
  private SystemInfo systemInfo;

  /**
   * Passed to each tool manager's constructor and to the frame, so it must be set before doInit
   * and before any setActiveTool call.
   */
  public ThreadGroup clientThreadGroup;

  protected ConfigCheckInterface configCheckOutput;


  /**
   * This method initializes the instance variable logs.
   *
   */
  public void initLoggers()
  {
    // java.util.logging looks loggers up by name, so these share configuration with any other code
    // that asks for the same names.
    this.infoLog = Logger.getLogger( "InfoLog" );
    this.errorLog  = Logger.getLogger( "ErrorLog" );
  }


  public void setEnv( Environment env )
  {
    this.env = env;
  }

  public void setCodeBase( URL codeBase )
  {
    this.codeBase = codeBase;
  }

  public void setConfigHT( Hashtable configHT )
  {
    this.configHT = configHT;
  }

  public void setConfigUIHT( Hashtable configUIHT )
  {
    this.configUIHT = configUIHT;
  }

  public void setConfigDBHT( Hashtable configDBHT )
  {
    this.configDBHT = configDBHT;
  }

  public void setConfigLanguageHT( Hashtable configLanguageHT )
  {
    this.configLanguageHT = configLanguageHT;
  }

  public void setTimerStorage( TimerStorage timerStorage )
  {
    this.timerStorage = timerStorage;
  }

  private void setAnalysisFrame( AnalysisFrame analysisFrame )
  {
    this.analysisFrame = analysisFrame;
  }

  private void setLookAndFeel( LookAndFeelMgr LookAndFeelMgr )
  {
    this.LookAndFeelMgr = LookAndFeelMgr;
  }

  public void setClient( Client client )
  {
    this.client = client;
  }

  public void setPanel( AnalysisPanel analysisPanel )
  {
    this.analysisPanel = analysisPanel;
  }

  private void setAnalysisInfoPanel( AnalysisInfoPanel analysisInfoPanel )
  {
    this.analysisInfoPanel = analysisInfoPanel;
  }

  /**
   * This method is used to create and initialize the analysisInfoPanel.
   */
  private void createAnalysisInfoPanel()
  {
	// configLanguageHT must be set first, because the panel receives it before its doInit. If
	// construction or doInit fails, only a warning is logged, and doInit still hands this field,
	// null or partly set up, to the frame.
	try
	{ this.analysisInfoPanel = new  AnalysisInfoPanel();
	  this.analysisInfoPanel.setConfigLanguageHT(this.configLanguageHT);
	  this.analysisInfoPanel.doInit();
	}
	catch ( Exception exc )
	{ this.errorLog.warning( "Error : " + exc.toString() );
	}
  }

  public void setLicenseInfoHT( Hashtable licenseInfoHT )
  {
    this.licenseInfoHT = licenseInfoHT;
  }

  public void setSystemInfo( SystemInfo systemInfo )
  {
    this.systemInfo = systemInfo;
  }

  public void setClientThreadGroup( ThreadGroup clientThreadGroup )
  {
    this.clientThreadGroup = clientThreadGroup;
  }

  public void setConfigCheckInterface( ConfigCheckInterface configCheckOutput )
  {
     this.configCheckOutput = configCheckOutput;
  }

	private ModuleData moduleData = null;
	/**
	 * Passed to the log file and map managers when they are created; calling this later does not
	 * reach a manager already built.
	 */
	public void setModuleData( ModuleData moduleData )
	{
		this.moduleData = moduleData;
	}

	public ModuleData getModuleData()
	{
		return this.moduleData;
	}


  /**
   * Creates the manager and initializes the loggers.
   */
  public AnalysisMgr()
  {
	super();
	// Loggers are set up in the constructor so that every later catch block can log, even before
	// any setter runs.
	initLoggers();
 }

  public void doInit()
  {
	// The setters must run first: client for the gate message, configHT and codeBase for the
	// database URLs, env for the frame and UI environment. Any exception not caught by an inner
	// block ends the method with one error log entry.
	try
	{ this.sendGateAnalysis();

	  // Created before the frame, because the frame is registered with it and receives it.
	  this.LookAndFeelMgr = new LookAndFeelMgr();
	  this.LookAndFeelMgr.doInit();

	  this.infoLog.info( "" );


    // One parser serves both database reads below; the rubric labels its info-log output.
    Configuration configuration = new Configuration();
    configuration.setInfoLogTextRubric( "Config DB" );

    try{
      if( ((String)this.configHT.get( "ObserverDBConfigPathAndFileName" )) != null
  		 && !"null".equals( (String)this.configHT.get( "ObserverDBConfigPathAndFileName" ) )
		       && !"".equals( (String)this.configHT.get( "ObserverDBConfigPathAndFileName" ) ) )
      { this.infoLog.info( "DB : DB Config file = 'http://" + codeBase.getHost() + codeBase.getPath() + (String)this.configHT.get( "ObserverDBConfigPathAndFileName" ) + "'" );
        configDBHT = configuration.parseURL( "http://" + codeBase.getHost() + codeBase.getPath() + (String)this.configHT.get( "ObserverDBConfigPathAndFileName" ), "http://" + codeBase.getHost() + codeBase.getPath() + "configDTDFileURL" );
      }
      else
      { this.infoLog.info( "DB : DBConfigFile = 'http://" + codeBase.getHost() + codeBase.getPath() + "C3FireDBConfig.xml'" );
        configDBHT  = configuration.parseURL( "http://" + codeBase.getHost() + codeBase.getPath() + "C3FireDBConfig.xml", "http://" + codeBase.getHost() + codeBase.getPath() + "configDTDFileURL.dtd" );
      }

      // These lines run only if a parse succeeded. A parse failure jumps to the catch, which logs
      // the configured entry even when it was the default file that was tried.
      this.infoLog.info( "DB : Driver = '" + configDBHT.get( "Driver" ) + "'" );
 	  this.infoLog.info( "DB : IPNr = '" + configDBHT.get( "IPNr" ) + "'" );
 	  this.infoLog.info( "DB : Port = '" + configDBHT.get( "Port" ) + "'" );
 	  this.infoLog.info( "DB : DataBaseName = '" + configDBHT.get( "DataBaseName" ) + "'" );
 	  this.infoLog.info( "" );

    }
	catch( Exception exc )
	{ this.errorLog.severe( "Error: unable to load database configuration file '" + (String)this.configHT.get( "ObserverDBConfigPathAndFileName" ) + "'" );
	}

    configuration.setInfoLogTextRubric( "Config DB" );

	try{
      // If this parse throws, configDBHT keeps the value from the block above. When it
      // succeeds, its result replaces whatever was read before.
      configDBHT  = configuration.parseURL( "http://" + codeBase.getHost() + codeBase.getPath() + (String)this.configHT.get( "Database_ConfigPathAndFileName" ), "http://" + codeBase.getHost() + codeBase.getPath() + (String)this.configHT.get( "Database_ConfigPathAndFileName" ) );
    }
	catch( Exception exc )
	{ this.errorLog.severe( "Error: unable to load database configuration file '" + (String)this.configHT.get( "Database_ConfigPathAndFileName" ) + "'" );
	}


  	// Inner try: a failure while building the UI is logged here, and doInit still returns
  	// normally.
  	try
	{

    	// Built before the frame so that the frame can receive it.
    	this.createAnalysisInfoPanel();

    	this.analysisFrame = new AnalysisFrame();
    	this.analysisPanel = new AnalysisPanel();

  	  this.LookAndFeelMgr.addComponent( this.analysisFrame );

  	  this.analysisFrame.setConfigUIHT( configUIHT );
  	  this.analysisFrame.setEnv( this.env );
  	  this.analysisFrame.setCodeBase( codeBase );
  	  this.analysisFrame.setAnalysisPanel( this.analysisPanel );
  	  this.analysisFrame.setLookAndFeel( LookAndFeelMgr );
  	  this.analysisFrame.setClientThreadGroup( this.clientThreadGroup );
  	  this.analysisFrame.setLicenseInfoHT( this.licenseInfoHT );
  	  this.analysisFrame.setSystemInfo( this.systemInfo );
  	  this.analysisFrame.setTimerStorage( this.timerStorage );
  	  this.analysisFrame.setAnalysisInfoPanel( this.analysisInfoPanel );
  	  this.analysisFrame.setAnalysisMgr( this );


        this.analysisFrame.setConfigCheckInterface( this.configCheckOutput );

        // The panel gets the frame and is initialised first, so the panel's doInit has already run
        // when the frame's doInit runs.
        this.analysisPanel.setConfigUIHT( this.configUIHT );
	  this.analysisPanel.setCodeBase( codeBase );
	  this.analysisPanel.setMainFrame( this.analysisFrame );
  	  this.analysisPanel.doInit();

  	  this.analysisFrame.doInit();
  	  // The frame is registered with the UI environment only after both initialisations succeed;
  	  // an earlier exception skips this step.
  	  this.env.getUIEnv().setMainFrame( this.analysisFrame );

	}
	catch( Exception exc )
	{ this.errorLog.severe( "Error: Unable to do com.belsanex.c3fire.client.Main.doInit med avseende p\ufffd mainFrame och mainPanel :" + this.getClass().getName() + ".init : Error:\n" );
	}



	}
	catch( Exception exc )
	{ this.errorLog.severe( "Error: " + exc.toString() );
	}
  }

  /**
   * Closes the database manager and exits the client.
  */
  public void exit()
  {
	// Any failure while closing the database manager is ignored, including when no database tool
	// was ever opened and the field is null, so the client exit still follows.
	try
	{
	  try
	  { databaseMgr.close();
	  }catch( Exception connExc )
	  { }
	  // Exceptions raised by the exit call are caught by the outer block and logged.
	  this.client.exitSelectedByUser();

	}
	catch( Exception exc )
	{ this.errorLog.severe( "Error: " + exc.toString() );
	}
  }



  /**
   * Null until setActiveToolDatabase first shows the database tool.
   */
  private DatabaseMgr databaseMgr = null;  //  @jve:decl-index=0:

  private void setDatabaseMgr( DatabaseMgr databaseMgr )
  {	this.databaseMgr = databaseMgr;
  }
  /**
   * Uses the injected state plus the frame built and the configDBHT parsed by doInit, so it must
   * run after doInit.
   */
  private void createDatabaseMgr()
  {
  	try
  	{ this.databaseMgr = new DatabaseMgr( this.clientThreadGroup, "DatabaseAccess" );
  	  this.databaseMgr.setCodeBase  ( this.codeBase );
  	  this.databaseMgr.setAnalysisFrame( this.analysisFrame );
	  this.databaseMgr.setConfigHT  ( this.configHT );
	  this.databaseMgr.setConfigDBHT( this.configDBHT );
  	  this.databaseMgr.setConfigUIHT( this.configUIHT );
  	  // If doInit throws, the field is already assigned, so later calls reuse this manager without
  	  // building it again.
  	  this.databaseMgr.doInit();
  	}
  	catch( Exception exc )
  	{ this.errorLog.severe( "Error" + exc.toString() );
  	}
  }
  public void setActiveToolDatabase()
  {
  	// The manager is built on first selection and reused afterwards. If its constructor throws,
  	// the field stays null, the panel lookup then throws and is logged, and the next call tries
  	// again.
  	try
  	{ if( this.databaseMgr == null )
  	  { this.createDatabaseMgr();
  	  }
  	  this.analysisPanel.setActivePanel( this.databaseMgr.getDatabaseMainPanel() );
  	}
  	catch( Exception exc )
  	{ this.errorLog.severe( "Error" + exc.toString() );
  	}
  }


  /**
   * Null until setActiveToolStatistics first shows the statistics tool.
   */
  private StatMgr statMgr = null;  //  @jve:decl-index=0:

  private void setStatisticsMgr( StatMgr statMgr )
  {	this.statMgr = statMgr;
  }
  private void createStatisticsMgr()
  {
  	try
  	{ this.statMgr = new StatMgr( this.clientThreadGroup, "Statistic Manager" );
  	  this.statMgr.setEnv   ( this.env );
  	  this.statMgr.setCodeBase  ( this.codeBase );
  	  this.statMgr.setAnalysisFrame( this.analysisFrame );
  	  this.statMgr.setConfigHT  ( this.configHT );
  	  this.statMgr.setConfigUIHT( this.configUIHT );
  	  this.statMgr.doInit();
  	}
  	catch( Exception exc )
  	{ this.errorLog.severe( "Error" + exc.toString() );
  	}
  }
  public void setActiveToolStatistics()
  {
  	try
  	{ if( this.statMgr == null )
  	  { this.createStatisticsMgr();
  	  }
  	  // Same build-once-then-show pattern as the database tool; the log file and map tools follow
  	  // it too.
  	  this.analysisPanel.setActivePanel( this.statMgr.getStatMainPanel() );
  	}
  	catch( Exception exc )
  	{ this.errorLog.severe( "Error" + exc.toString() );
  	}
  }

  /**
   * Null until setActiveToolLogFile first shows the log file tool.
   */
  private LogFileMgr logFileMgr = null;  //  @jve:decl-index=0:

  private void setLogFileMgr( LogFileMgr logFileMgr )
  {	this.logFileMgr = logFileMgr;
  }
  private void createLogFileMgr()
  {
  	try
  	{ this.logFileMgr = new LogFileMgr( this.clientThreadGroup, "LogFileManagment" );
  	  this.logFileMgr.setEnv   ( this.env );
  	  this.logFileMgr.setCodeBase  ( this.codeBase );
  	  this.logFileMgr.setAnalysisFrame( this.analysisFrame );
  	  this.logFileMgr.setConfigHT  ( this.configHT );
  	  this.logFileMgr.setConfigUIHT( this.configUIHT );
	  // Unlike the statistics tool, this one also gets module data, the language table and the
	  // config check output, so those setters must run before its first creation.
	  this.logFileMgr.setModuleData( this.moduleData );
	  this.logFileMgr.setConfigLanguageHT( this.configLanguageHT );
  	  this.logFileMgr.setConfigCheckInterface( this.configCheckOutput );
  	  this.logFileMgr.doInit();
  	}
  	catch( Exception exc )
  	{ this.errorLog.severe( "Error" + exc.toString() );
  	}
  }
  public void setActiveToolLogFile()
  {
  	try
  	{ if( this.logFileMgr == null )
  	  { this.createLogFileMgr();
  	  }
  	  this.analysisPanel.setActivePanel( this.logFileMgr.getLogFileMainPanel() );
  	}
  	catch( Exception exc )
  	{ this.errorLog.severe( "Error" + exc.toString() );
  	}
  }


  /**
   * Null until setActiveToolMap first shows the map tool.
   */
  private MapMgr mapMgr = null;  //  @jve:decl-index=0:

  private void setMapMgr( MapMgr mapMgr )
  {	this.mapMgr = mapMgr;
  }
  private void createMapMgr()
  {
  	try
  	{ this.mapMgr = new MapMgr( this.clientThreadGroup, "MapAnalysis" );
  	  this.mapMgr.setEnv ( this.env );
  	  this.mapMgr.setCodeBase  ( this.codeBase );
  	  this.mapMgr.setAnalysisFrame( this.analysisFrame );
  	  this.mapMgr.setConfigHT  ( this.configHT );
  	  this.mapMgr.setConfigUIHT( this.configUIHT );
      // The map tool gets the config check output and module data but not the language table.
      this.mapMgr.setConfigCheckInterface( this.configCheckOutput );
  	  this.mapMgr.setModuleData( this.moduleData );
  	  this.mapMgr.doInit();
  	}
  	catch( Exception exc )
  	{ this.errorLog.severe( "Error" + exc.toString() );
  	}
  }
  public void setActiveToolMap()
  {
  	try
  	{ if( this.mapMgr == null )
  	  { this.createMapMgr();
  	  }
  	  this.analysisPanel.setActivePanel( this.mapMgr.getMapMainPanel() );
  	}
  	catch( Exception exc )
  	{ this.errorLog.severe( "Error" + exc.toString() );
  	}
  }


	/**
	 * Reads the session log data from the message.
	 */
  public void parseMessage( Message message )
  {
	// Expects a SessionLogData under the key LogData in the message table. Another type makes the
	// cast throw, and a missing entry makes the next line throw; neither is caught here.
	SessionLogData sessionLogData = (SessionLogData)message.ht.get( "LogData" );
	String logTypeIDSt = sessionLogData.logTypeIDSt;
	HashMap hashMap = sessionLogData.hashMap;
  }

  /**
   * Sends a gate analysis request to the server.
   */
  private void sendGateAnalysis()
  {
    // Any failure, for instance a client not yet set, is caught and logged as a bare warning, so
    // doInit continues.
    try
    { Hashtable messageHT = new Hashtable( 20  );
      // The message goes from this client's ID to the server ID, addressed to the gate module as a
      // GateAnalysis request, with an empty table as its body; the 20 is only the table's initial
      // capacity.
      this.client.clientData.getConnection().putMessageInSendQueueHT( new Message( this.client.clientData.getIDNr(), MessageInfo.serverIDNr, MessageInfo.ModuleGate, MessageInfo.GateAnalysis, messageHT ) );

    }
	catch( Exception exc )
	{ this.errorLog.warning( "Error:" );
	}


  }


}
