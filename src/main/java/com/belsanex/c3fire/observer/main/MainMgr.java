package com.belsanex.c3fire.observer.main;

import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.observer.main.chartView.ChartViewMgr;
import com.belsanex.c3fire.observer.main.chartView.ui.ChartViewPanel;
import com.belsanex.c3fire.observer.main.mail.MailMgr;
import com.belsanex.c3fire.observer.main.mail.ui.MailPanel;
import com.belsanex.c3fire.observer.main.rolesMap.RolesMapMgr;
import com.belsanex.c3fire.observer.main.rolesMap.ui.RolesMapPanel;
import com.belsanex.c3fire.observer.main.simulationMap.SimulationMapMgr;
import com.belsanex.c3fire.observer.main.simulationMap.ui.SimulationMapPanel;
import com.belsanex.c3fire.observer.main.ui.MainPanel;
import com.belsanex.c3fire.observer.ui.ObserverFrame;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;

import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

/**
 * Observer's main coordinator thread. The caller sets every dependency with the setters, then
 * calls doInit(), which builds the enabled view managers and the main panel and then starts the
 * polling loop. dispose(), close() and finalize() all tear everything down the same way.
 */
public class MainMgr extends Thread {


	//--------------------------------------------------------------------------
	//Logging
	//--------------------------------------------------------------------------
	private transient Logger errorLog;
	private transient Logger infoLog;

	private void initLoggers(){
		infoLog=Logger.getLogger("InfoLog");
		errorLog=Logger.getLogger("ErrorLog");
	}



/** environment */
private Environment env;
    


/** 
 * Set environment.
 * @param env environment.
*/
public  void setEnv(Environment env) {
	this.env = env;
}


/** codeBase */
private URL codeBase;
    


/** 
 * Set codeBase.
 * @param codeBase codeBase.
*/
public  void setCodeBase(URL codeBase) {
	this.codeBase = codeBase;
}

/** configHT */
private Hashtable configHT;
    


/** 
 * Set configHT.
 * @param configHT configHT.
*/
public  void setConfigHT(Hashtable configHT) {
	this.configHT = configHT;
}

/** configUIHT */
private Hashtable configUIHT;
    


/** 
 * Set configUIHT.
 * @param configUIHT configUIHT.
*/
public  void setConfigUIHT(Hashtable configUIHT) {
	this.configUIHT = configUIHT;
}

/** ClientTimer */
private ClientTimer clientTimer;
    

/** 
 * Set clientTimer.
 * @param clientTimer the client timer.
*/
public  void setClientTimer(ClientTimer clientTimer) {
	this.clientTimer = clientTimer;
}


/** threadGroupPriority */
public int threadGroupPriority = 3;
    
/** threadSleepLenght */
public int threadSleepLenght = 200;
    


/** observerFrame */
private ObserverFrame observerFrame;
    


/** 
 * Set ObserverFrame.
 * @param observerFrame observerFrame.
*/
public  void setObserverFrame(ObserverFrame observerFrame) {
	this.observerFrame = observerFrame;
}



/** sessionData */
private SessionData sessionData;
    


/** 
 * Set SessionData.
 * @param sessionData sessionData.
*/
public  void setSessionData(SessionData sessionData) {
	this.sessionData = sessionData;
}


/**
 * Get the session data object
 * @return the session data object
 */
public  SessionData getSessionData() {
	return(sessionData);
}



/** Process interface passed on to the chart view manager */
protected ProcessInterface processOutput;
    


/**
 * Set the process interface.
 * @param nprocessOutput the process interface.
 */
public void  setProcessInterface(ProcessInterface nprocessOutput) {
	this.processOutput = nprocessOutput;
}


/** moduleData */
private ModuleData moduleData = null;
    


/** 
 * Set ModuleData.
 * @param moduleData moduleData.
*/
public  void setModuleData(ModuleData moduleData) {
	this.moduleData = moduleData;
}


/** 
 * Get ModuleData
 * @return the module data class instance
 */
public  ModuleData getModuleData() {
	return moduleData;
}



/** configCheckOutput */
private ConfigCheckInterface configCheckOutput;
    


/**
 * Set the interface to be used with the config check object..
 * @param nconfigCheckOutput the config check interface.
 */
public void  setConfigCheckInterface(ConfigCheckInterface nconfigCheckOutput) {
	this.configCheckOutput = nconfigCheckOutput;
}


/** 
 * Creates the MainMgr.
*/

public MainMgr(ThreadGroup threadGroup,String threadName){
	super(threadGroup,threadName);
	initLoggers();
}


/*
 * Create the enabled managers, init the ui and start the thread
 */
public void doInit(){
	// Each manager is built only when its layout is enabled in the observer data. The getters for
	// disabled managers and their panels therefore return null, and callers must check for that.
	// sessionData must be set before this call.
	if(sessionData.getObserverData().getSimulationMapLayoutEnabled()){
		createSimulationMapMgr();
	}
	if(sessionData.getObserverData().getRolesMapLayoutEnabled()){
		createRolesMapMgr();
	}
	// The managers are created before doUIInit(), which lets the main panel, given this MainMgr,
	// read their panels through the getters.
	if(sessionData.getObserverData().getMailLayoutEnabled()){
		createMailMgr();
	}

	if(sessionData.getObserverData().getFireChartLayoutEnabled()){
		createChartViewMgr();
	}

	//Init the ui, main objects etc
	doUIInit();

	// When a config error dialog is already showing, the frame starts minimized.
	if(env.configCheckOutput.isDisplaingConfigError()){
		observerFrame.setState(observerFrame.ICONIFIED);
	}
	// loop must be true before start(), or run() would fall straight out of its while loop and the
	// thread would end at once.
	loop = true;
	// The thread is started only after every enabled manager and the main panel exist, so run()
	// never sees a half-built object. Calling doInit() a second time would make start() throw
	// IllegalThreadStateException.
	super.start();
}

//True if loop
private boolean loop = false;

/* Main Thread loop */
public void run() {
	try{
		//Set the threadGroupPriority
		super.setPriority(threadGroupPriority);
		// The loop ends only when disposeAllObjects() sets loop to false. Because loop is not
		// volatile, the running thread is not guaranteed to see that change promptly.
		while(loop){
			//Thread sleep
			try{ super.sleep(threadSleepLenght); } catch(InterruptedException e){}

			//Do the process of one loop step
			processRequestStep();
		} 
	}
	catch(Exception e){
		// Any exception thrown from a step ends the thread for good. The loop is never restarted.
		errorLog.severe("Error in main loop");
	}
}



/**
 * Reset all objects.
*/
public void reset(){
	// Only managers that were actually created are reset. sessionData is then cleared, so doInit()
	// or any session lookup needs a new setSessionData() first.
	try{
		if(simulationMapMgr!=null){
			simulationMapMgr.reset();
		}
		if(rolesMapMgr!=null){
			rolesMapMgr.reset();
		}
		if(mailMgr!=null){
			mailMgr.reset();
		}
		if(chartViewMgr!=null){
			chartViewMgr.reset();
		}
		// The managers keep their own sessionData reference. Only this manager's field is cleared.
		sessionData=null;
	}
	catch(Exception e){
		errorLog.warning("Error : " + e.toString());
	}
}



/**
 * Teardown also runs on finalization, so an object that was already disposed goes through it a
 * second time. The null checks keep that second pass harmless.
 */
protected void finalize(){
	disposeAllObjects();
}



public void dispose(){
	disposeAllObjects();
}



/**
 * Every manager is closed in its own try block, so one failing close() does not stop the others.
 * Each reference is set to null even when its close failed.
 */
private void disposeAllObjects(){
	try{
		//Set inaktive
		loop = false;



		//If SimulationMapMgr exist close it
		if(simulationMapMgr!=null){
			try{
				simulationMapMgr.close();
			}
			catch(Exception e){
				errorLog.severe("Error: unable dispose simulationMapMgr " + e.toString());
			}
		}

		//Set null reference to SimulationMapMgr
		simulationMapMgr=null;
		simulationMapPanel=null;

		//If MailMgr exist close it
		if(mailMgr!=null){
			try{
				mailMgr.close();
			}
			catch(Exception e){
				errorLog.severe("Error: unable dispose mailMgr " + e.toString());
			}
		}
		//Set null reference to mailMgr
		mailMgr=null;
		mailPanel=null;

		//If RolesMapMgr exist close it
		if(rolesMapMgr!=null){
			try{
				rolesMapMgr.close();
			}
			catch(Exception e){
				errorLog.severe("Error: unable dispose rolesMapMgr " + e.toString());
			}
		}
		//Set null reference to rolesMapMgr
		rolesMapMgr=null;
		rolesMapPanel=null;

		//If ChartViewMgr  exist close it
		if(chartViewMgr!=null){
			try{
				chartViewMgr.close();
			}
			catch(Exception e){
				errorLog.severe("Error: unable dispose chartViewMgr " + e.toString());
			}
		}

		//Set null reference to ChartViewMgr
		chartViewMgr=null;
		chartViewPanel=null;


		//If MainPanel exist close it
		if(mainPanel!=null){
			try{
				mainPanel.close();
			}
			catch(Exception e){
				errorLog.severe("Error: unable dispose mainPanel " + e.toString());
			}
		}
		//Set null reference to MainPanel
		mainPanel=null;



		//Clear the remaining references
		answerRecieved=null;
		clientTimer=null;
		codeBase=null;
		configCheckOutput=null;
		configHT=null;
		configUIHT=null;
		connectToDatabaseText=null;
		createingDriverText=null;
		databaseConnectedText=null;
		driverCreatedText=null;
		errorLog=null;
		env=null;
		infoLog=null;
		noDatabaseConnected=null;
		observerFrame=null;
		sessionData=null;
		simulationMapMgr=null;
		unableToConnectToDatabaseText=null;
		unableToCreateDriverText=null;
		waitingOnAnswerFromDBServer=null;

	}
	catch(Exception e){
		// errorLog was set to null at the end of the try block, so if an exception escapes after
		// that point this handler throws a NullPointerException of its own. Every statement in the
		// try is a plain assignment, so in practice no exception follows the null assignment.
		errorLog.severe("Error: unable reset player " + e.toString());
	}
	// The loggers are cleared again here because the catch above may have used them. Any later
	// call that logs through these fields, including a second dispose, will throw a
	// NullPointerException.
	errorLog=null;
	infoLog=null;
}


/**
 * Close the object and dispose all its objects.
*/
public void close(){
	disposeAllObjects();
}

/** createingDriverText */
private String  createingDriverText=""; 
    


//----------------------------------------------------------------
// parseCreateingDriverText
//----------------------------------------------------------------
/**
* Method parseCreateingDriverText
* parseCreateingDriverText parse the value createingDriverText
* from configuration file to program attribute.
*/
private void parseCreateingDriverText(Hashtable configUIHT){
	try{
		// A missing key makes get() return null, which the fallback below replaces with the
		// built-in English text. A null configUIHT is caught by the generic handler and also leads
		// to the fallback. A value that is not a String causes a ClassCastException, which is
		// likewise logged and replaced.
		createingDriverText=(String)configUIHT.get("com.belsanex.c3fire.observer.database.ui.DatabaseManagementPanel-CreateingDriver");
	}
	catch(NumberFormatException e){
		errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.observer.database.ui.DatabaseManagementPanel-CreateingDriver' in language config file.");
	}
	catch(Exception e){
		errorLog.severe("Unable to get variable 'com.belsanex.c3fire.observer.database.ui.DatabaseManagementPanel-CreateingDriver' in language config file.");
	}
	// Empty text, and the literal text "null" in any letter case, are treated as missing, so this
	// field is never null or empty afterwards.
	if(createingDriverText==null || createingDriverText.length()==0 || createingDriverText.equalsIgnoreCase("null")){
		createingDriverText="Creating database driver";
	}
} 
    


/** driverCreatedText */
private String  driverCreatedText=""; 
    


//----------------------------------------------------------------
// parseDriverCreatedText
//----------------------------------------------------------------
/**
* Method parseDriverCreatedText
* parseDriverCreatedText parse the value driverCreatedText
* from configuration file to program attribute.
*/
private void parseDriverCreatedText(Hashtable configUIHT){
	try{
		driverCreatedText=(String)configUIHT.get("com.belsanex.c3fire.observer.database.ui.DatabaseManagementPanel-DriverCreated");
	}
	catch(NumberFormatException e){
		errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.observer.database.ui.DatabaseManagementPanel-DriverCreated' in language config file.");
	}
	catch(Exception e){
		errorLog.severe("Unable to get variable 'com.belsanex.c3fire.observer.database.ui.DatabaseManagementPanel-DriverCreated' in language config file.");
	}
	if(driverCreatedText==null || driverCreatedText.length()==0 || driverCreatedText.equalsIgnoreCase("null")){
		driverCreatedText="Database driver created";
	}
} 
    


/** unableToCreateDriverText */
private String  unableToCreateDriverText=""; 
    


//----------------------------------------------------------------
// parseUnableToCreateDriverText
//----------------------------------------------------------------
/**
* Method parseUnableToCreateDriverText
* parseUnableToCreateDriverText parse the value unableToCreateDriverText
* from configuration file to program attribute.
*/
private void parseUnableToCreateDriverText(Hashtable configUIHT){
	try{
		unableToCreateDriverText=(String)configUIHT.get("com.belsanex.c3fire.observer.database.ui.DatabaseManagementPanel-UnableToCreateDriver");
	}
	catch(NumberFormatException e){
		errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.observer.database.ui.DatabaseManagementPanel-UnableToCreateDriver' in language config file.");
	}
	catch(Exception e){
		errorLog.severe("Unable to get variable 'com.belsanex.c3fire.observer.database.ui.DatabaseManagementPanel-UnableToCreateDriver' in language config file.");
	}
	if(unableToCreateDriverText==null || unableToCreateDriverText.length()==0 || unableToCreateDriverText.equalsIgnoreCase("null")){
		unableToCreateDriverText="Unable to create database driver";
	}
} 
    


/** connectToDatabaseText */
private String  connectToDatabaseText=""; 
    


//----------------------------------------------------------------
// parseConnectToDatabaseText
//----------------------------------------------------------------
/**
* Method parseConnectToDatabaseText
* parseConnectToDatabaseText parse the value connectToDatabaseText
* from configuration file to program attribute.
*/
private void parseConnectToDatabaseText(Hashtable configUIHT){
	try{
		connectToDatabaseText=(String)configUIHT.get("com.belsanex.c3fire.observer.database.ui.DatabaseManagementPanel-ConnectToDatabase");
	}
	catch(NumberFormatException e){
		errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.observer.database.ui.DatabaseManagementPanel-ConnectToDatabase' in language config file.");
	}
	catch(Exception e){
		errorLog.severe("Unable to get variable 'com.belsanex.c3fire.observer.database.ui.DatabaseManagementPanel-ConnectToDatabase' in language config file.");
	}
	if(connectToDatabaseText==null || connectToDatabaseText.length()==0 || connectToDatabaseText.equalsIgnoreCase("null")){
		connectToDatabaseText="Connecting database";
	}
} 
    


/** databaseConnectedText */
private String  databaseConnectedText=""; 
    


//----------------------------------------------------------------
// parseDatabaseConnectedText
//----------------------------------------------------------------
/**
* Method parseDatabaseConnectedText
* parseDatabaseConnectedText parse the value databaseConnectedText
* from configuration file to program attribute.
*/
private void parseDatabaseConnectedText(Hashtable configUIHT){
	try{
		databaseConnectedText=(String)configUIHT.get("com.belsanex.c3fire.observer.database.ui.DatabaseManagementPanel-DatabaseConnected");
	}
	catch(NumberFormatException e){
		errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.observer.database.ui.DatabaseManagementPanel-DatabaseConnected' in language config file.");
	}
	catch(Exception e){
		errorLog.severe("Unable to get variable 'com.belsanex.c3fire.observer.database.ui.DatabaseManagementPanel-DatabaseConnected' in language config file.");
	}
	if(databaseConnectedText==null || databaseConnectedText.length()==0 || databaseConnectedText.equalsIgnoreCase("null")){
		databaseConnectedText="Database connected";
	}
} 
    


/** unableToConnectToDatabaseText */
private String  unableToConnectToDatabaseText=""; 
    


//----------------------------------------------------------------
// parseUnableToConnectToDatabaseText
//----------------------------------------------------------------
/**
* Method parseUnableToConnectToDatabaseText
* parseUnableToConnectToDatabaseText parse the value unableToConnectToDatabaseText
* from configuration file to program attribute.
*/
private void parseUnableToConnectToDatabaseText(Hashtable configUIHT){
	try{
		unableToConnectToDatabaseText=(String)configUIHT.get("com.belsanex.c3fire.observer.database.ui.DatabaseManagementPanel-UnableToConnectToDatabase");
	}
	catch(NumberFormatException e){
		errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.observer.database.ui.DatabaseManagementPanel-UnableToConnectToDatabase' in language config file.");
	}
	catch(Exception e){
		errorLog.severe("Unable to get variable 'com.belsanex.c3fire.observer.database.ui.DatabaseManagementPanel-UnableToConnectToDatabase' in language config file.");
	}
	if(unableToConnectToDatabaseText==null || unableToConnectToDatabaseText.length()==0 || unableToConnectToDatabaseText.equalsIgnoreCase("null")){
		unableToConnectToDatabaseText="Unable to Connect to database";
	}
} 
    


/** waitingOnAnswerFromDBServer */
private String  waitingOnAnswerFromDBServer=""; 
    


//----------------------------------------------------------------
// parseWaitingOnAnswerFromDBServer
//----------------------------------------------------------------
/**
* Method parseWaitingOnAnswerFromDBServer
* parseWaitingOnAnswerFromDBServer parse the value waitingOnAnswerFromDBServer
* from configuration file to program attribute.
*/
private void parseWaitingOnAnswerFromDBServer(Hashtable configUIHT){
	try{
		waitingOnAnswerFromDBServer=(String)configUIHT.get("com.belsanex.c3fire.observer.database.ui.DatabaseQueryShellPanel-WaitingOnAnswerFromDBServer");
	}
	catch(NumberFormatException e){
		errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.observer.database.ui.DatabaseQueryShellPanel-WaitingOnAnswerFromDBServer' in language config file.");
	}
	catch(Exception e){
		errorLog.severe("Unable to get variable 'com.belsanex.c3fire.observer.database.ui.DatabaseQueryShellPanel-WaitingOnAnswerFromDBServer' in language config file.");
	}
	if(waitingOnAnswerFromDBServer==null || waitingOnAnswerFromDBServer.length()==0 || waitingOnAnswerFromDBServer.equalsIgnoreCase("null")){
		waitingOnAnswerFromDBServer="Waiting on answer from database server!";
	}
} 
    


/** answerRecieved */
private String  answerRecieved=""; 
    


//----------------------------------------------------------------
// parseAnswerRecieved
//----------------------------------------------------------------
/**
* Method parseAnswerRecieved
* parseAnswerRecieved parse the value answerRecieved
* from configuration file to program attribute.
*/
private void parseAnswerRecieved(Hashtable configUIHT){
	try{
		answerRecieved=(String)configUIHT.get("com.belsanex.c3fire.observer.database.ui.DatabaseQueryShellPanel-AnswerRecieved");
	}
	catch(NumberFormatException e){
		errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.observer.database.ui.DatabaseQueryShellPanel-AnswerRecieved' in language config file.");
	}
	catch(Exception e){
		errorLog.severe("Unable to get variable 'com.belsanex.c3fire.observer.database.ui.DatabaseQueryShellPanel-AnswerRecieved' in language config file.");
	}
	if(answerRecieved==null || answerRecieved.length()==0 || answerRecieved.equalsIgnoreCase("null")){
		answerRecieved="Answer recieved";
	}
} 
    


/** noDatabaseConnected */
private String  noDatabaseConnected=""; 
    

private MainPanel mainPanel;


//----------------------------------------------------------------
// parseNoDatabaseConnected
//----------------------------------------------------------------
/**
* Method parseNoDatabaseConnected
* parseNoDatabaseConnected parse the value noDatabaseConnected
* from configuration file to program attribute.
*/
private void parseNoDatabaseConnected(Hashtable configUIHT){
	try{
		noDatabaseConnected=(String)configUIHT.get("com.belsanex.c3fire.observer.database.ui.DatabaseQueryShellPanel-NoDatabaseConnected");
	}
	catch(NumberFormatException e){
		errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.observer.database.ui.DatabaseQueryShellPanel-NoDatabaseConnected' in language config file.");
	}
	catch(Exception e){
		errorLog.severe("Unable to get variable 'com.belsanex.c3fire.observer.database.ui.DatabaseQueryShellPanel-NoDatabaseConnected' in language config file.");
	}
	if(noDatabaseConnected==null || noDatabaseConnected.length()==0 || noDatabaseConnected.equalsIgnoreCase("null")){
		noDatabaseConnected="--- No Database Connected ---";
	}
} 
    



/** 
 * Sets mainPanel.
 * 
 * @param     mainPanel the main panel.
*/
private  void setMainPanel(MainPanel mainPanel) {
	this.mainPanel = mainPanel;
}


/** 
 * Returns mainPanel.
 * 
 * @return the main panel.
*/
public  MainPanel getMainPanel() {
	return mainPanel;
}




/**
* Parse the ui texts and create the main panel
*/
private void doUIInit(){
	parseCreateingDriverText(configUIHT);
	parseDriverCreatedText(configUIHT);
	parseUnableToCreateDriverText(configUIHT);
	parseConnectToDatabaseText(configUIHT);
	parseDatabaseConnectedText(configUIHT);
	parseUnableToConnectToDatabaseText(configUIHT);
	parseWaitingOnAnswerFromDBServer(configUIHT);
	parseAnswerRecieved(configUIHT);
	parseNoDatabaseConnected(configUIHT);
	// The main panel is created only once, so calling this again only re-reads the texts. It is
	// created after the texts are parsed and after the view managers exist.
	if(mainPanel==null){
		mainPanel=new MainPanel();
		mainPanel.setConfigUIHT(configUIHT);
		mainPanel.setMainMgr(this);
		mainPanel.doInit();
	}
}



/**
 * The processing done in each step of the main loop.
*/
private void processRequestStep(){

}


/**
* Set the text on the foot panel.
* @param text the text to set.
* @param messageType the type of message to set
*/
public void setFootText(String text,Integer messageType){
	// Needs observerFrame to be set. After dispose() this throws a NullPointerException.
	observerFrame.getObserverFootPanel().setFootText(text,messageType);
}


/**
 * Sets simulationMapMgr.
 * 
 * @param     simulationMapMgr the simulation map manager.
*/
private  void setSimulationMapMgr(SimulationMapMgr simulationMapMgr) {
	this.simulationMapMgr = simulationMapMgr;
}





/**
 * Returns simulationMapMgr.
 * 
 * @return the simulation map manager.
*/
public  SimulationMapMgr getSimulationMapMgr() {
	return simulationMapMgr;
}



/** SimulationMapMgr */
private SimulationMapMgr simulationMapMgr;

/** SimulationMapPanel */
private SimulationMapPanel simulationMapPanel;

/**
 * Create a SimulationMapMgr instance.
*/
private void createSimulationMapMgr(){
	try{


		// A failure anywhere in setup is logged, and the manager that was partly built stays
		// assigned while its panel may remain null.
		simulationMapMgr=new SimulationMapMgr();
		simulationMapMgr.setEnv(env);
		simulationMapMgr.setCodeBase(codeBase);
		simulationMapMgr.setConfigHT(configHT);
		simulationMapMgr.setConfigUIHT(configUIHT);
		simulationMapMgr.setConfigCheckInterface(configCheckOutput);
		simulationMapMgr.setSessionData(sessionData);
		simulationMapMgr.setObserverFrame(observerFrame);
		simulationMapMgr.setClientTimer(clientTimer);
		simulationMapMgr.doInit();

		//Get the simulation map panel(the simulation map UI gui)
		simulationMapPanel=simulationMapMgr.getSimulationMapPanel();
	}
	catch(Exception e){
		errorLog.severe("Error: " + e.toString());
	}
}



/** 
 * Returns simulationMapPanel.
 * 
 * @return the simulation map panel.
*/
public  SimulationMapPanel getSimulationMapPanel() {
	return simulationMapPanel;
}

/** mailMgr */
private MailMgr mailMgr;

	
/** 
 * Sets mailMgr.
 * 
 * @param     mailMgr the mail manager.
*/
private  void setMailMgr(MailMgr mailMgr) {
	this.mailMgr = mailMgr;
}


/**
 * Returns mailMgr.
 * 
 * @return the mail manager.
*/
public  MailMgr getMailMgr() {
	return mailMgr;
}




/** MailPanel */
private MailPanel mailPanel;

/**
 * Create a MailMgr instance.
*/
private void createMailMgr(){
	try{


		mailMgr=new MailMgr();
		mailMgr.setEnv(env);
		mailMgr.setCodeBase(codeBase);
		mailMgr.setConfigHT(configHT);
		mailMgr.setConfigUIHT(configUIHT);
		mailMgr.setConfigCheckInterface(configCheckOutput);
		mailMgr.setSessionData(sessionData);
		mailMgr.setObserverFrame(observerFrame);
		mailMgr.setClientTimer(clientTimer);
		mailMgr.doInit();

		//Get the mail panel(the mail UI gui)
		mailPanel=mailMgr.getMailPanel();
	}
	catch(Exception e){
		errorLog.severe("Error: " + e.toString());
	}
}




/** 
 * Returns mailPanel.
 * 
 * @return the mail panel.
*/
public  MailPanel getMailPanel() {
	return mailPanel;
}



/** RolesMapMgr */
private RolesMapMgr rolesMapMgr;

	
/** 
 * Sets rolesMapMgr.
 * 
 * @param     rolesMapMgr the roles map manager.
*/
private  void setRolesMapMgr(RolesMapMgr rolesMapMgr) {
	this.rolesMapMgr = rolesMapMgr;
}


/**
 * Returns rolesMapMgr.
 * 
 * @return the roles map manager.
*/
public  RolesMapMgr getRolesMapMgr() {
	return rolesMapMgr;
}


	

/** rolesMapPanel */
private RolesMapPanel rolesMapPanel;

/**
 * Create a RolesMapMgr instance.
*/
private void  createRolesMapMgr(){
	try{


		rolesMapMgr=new RolesMapMgr();
		rolesMapMgr.setEnv(env);
		rolesMapMgr.setCodeBase(codeBase);
		rolesMapMgr.setConfigHT(configHT);
		rolesMapMgr.setConfigUIHT(configUIHT);
		rolesMapMgr.setConfigCheckInterface(configCheckOutput);
		rolesMapMgr.setSessionData(sessionData);
		rolesMapMgr.setObserverFrame(observerFrame);
		rolesMapMgr.setModuleData(moduleData);
		rolesMapMgr.setClientTimer(clientTimer);
		rolesMapMgr.doInit();

		//Get the roles map panel(the rolesMap UI gui)
		rolesMapPanel=rolesMapMgr.getRolesMapPanel();
	}
	catch(Exception e){
		errorLog.severe("Error: " + e.toString());
	}
}




/** 
 * Returns rolesMapPanel.
 * 
 * @return the roles map panel.
*/
public  RolesMapPanel getRolesMapPanel() {
	return rolesMapPanel;
}






/** ChartViewMgr */
private ChartViewMgr chartViewMgr;

	
/** 
 * Sets ChartViewMgr.
 * 
 * @param     chartViewMgr The chart view manager.
*/
private  void setChartViewMgr(ChartViewMgr chartViewMgr) {
	this.chartViewMgr = chartViewMgr;
}


/**
 * Returns chartViewMgr.
 * 
 * @return the chart view manager.
*/
public  ChartViewMgr getChartViewMgr() {
	return chartViewMgr;
}


	

/** chartViewPanel */
private ChartViewPanel chartViewPanel;

/**
 * Create a ChartViewMgr instance.
*/
private void  createChartViewMgr(){
	try{


		chartViewMgr=new ChartViewMgr();
		chartViewMgr.setEnv(env);
		chartViewMgr.setCodeBase(codeBase);
		chartViewMgr.setConfigHT(configHT);
		chartViewMgr.setConfigUIHT(configUIHT);
		chartViewMgr.setConfigCheckInterface(configCheckOutput);
		chartViewMgr.setSessionData(sessionData);
		// The chart view is the only manager that gets the process interface, and the roles map is
		// the only one that gets moduleData.
		chartViewMgr.setProcessInterface(processOutput);
		chartViewMgr.setObserverFrame(observerFrame);
		chartViewMgr.setClientTimer(clientTimer);
		chartViewMgr.doInit();

		//Get the chart view panel(the chart view UI gui)
		chartViewPanel=chartViewMgr.getChartViewPanel();
	}
	catch(Exception e){
		errorLog.severe("Error: " + e.toString());
	}
}




/** 
 * Returns chartViewPanel.
 * 
 * @return the chart view panel.
*/
public  ChartViewPanel getChartViewPanel() {
	return chartViewPanel;
}
	
/**
 * Send a time step to the data objects.
 */
public void timeStep ()	{
	// Time steps go only to the chart view. When that view is disabled or already disposed, they
	// are ignored.
	if(chartViewMgr != null){
		chartViewMgr.timeStep();
	}
}


}
