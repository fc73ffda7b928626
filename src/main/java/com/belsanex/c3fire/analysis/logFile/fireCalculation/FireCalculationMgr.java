/*
 * Drives a batch fire calculation over every session in a chosen log directory and owns both the
 * calculation object and its panel. Callers set the environment, code base, config tables, module
 * data, language table and process interface first, then call doInit, which resolves the
 * completion text and builds the panel and then the calculation, passing each the shared settings.
 * A start request from the panel reloads the calculation config XML and raises a pending flag;
 * processCalculationEvents consumes that flag, runs the session walk, reports completion to the
 * process interface and resets the panel buttons. close, dispose and finalize all release the two
 * owned objects.
 */
package com.belsanex.c3fire.analysis.logFile.fireCalculation;

import com.belsanex.c3fire.analysis.logFile.fireCalculation.ui.FireCalculationPanel;
import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.sequence.SequenceConstants;
import com.belsanex.c3tool.module.ModuleData;

import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import org.w3c.dom.Document;

/**
 * Title: FireCalculationMgr
 * Description: Manages the fire calculation and its panel.
 */
public class FireCalculationMgr implements SequenceConstants {

	/**
	 * logging
	 */
	public	 void					initLoggers () {
		
		// Both names resolve to the same shared loggers for every caller; running this from the
		// constructor gives parseUITextAllGenerationDone an errorLog during doInit.
		infoLog	 = Logger.getLogger ("InfoLog" );
		errorLog = Logger.getLogger ("ErrorLog" );
	}
	
	
	//Loggers
	private Logger											infoLog;
	private Logger											errorLog;

	//Parameters
	private	 Environment									env;		  		//env with tools and Browser server data	
	private  URL											codeBase;
	private  Hashtable 										configHT;			//general config
	private  Hashtable 										configUIHT;			//ui texts config

	/**
	 * set the parameters
	 */
	public  void			setEnv							(Environment env)						{this.env         				= env;				}
	public  void			setCodeBase						(URL codeBase)						 	{this.codeBase    				= codeBase;			}
	public  void			setConfigHT						(Hashtable 	 ht)					 	{this.configHT 	  				= ht;				}
	public  void			setConfigUIHT					(Hashtable 	 ht)					 	{this.configUIHT  				= ht;				}
	
	//Variables to hold the latest created instances
	private  ModuleData									moduleData		  			= null;				//moduleData
	private  Hashtable 									configLanguageHT;	
	private  FireCalculationPanel						fireCalculationPanel;				//Main Panel for FireCalculation
	private  FireCalculation							fireCalculation;					//FireCalculation Object
	protected ProcessInterface							processOutput;						//Interface to the users of the fileProcessor

	/**
	 * set and get the parameters
	 */
	public  void			setModuleData					(ModuleData   moduleData) 			{this.moduleData 				= moduleData;			}
	public	ModuleData		getModuleData					() 									{return this.moduleData; 		     				}	
	public  void   			setConfigLanguageHT				(Hashtable 	 ht) 					{this.configLanguageHT   		  	   	= ht;				}
	
	/**
	 * The panel calls this from its own doInit, re-storing the instance createFireCalculationPanel
	 * already holds.
	 */
	public  void			setFireCalculationPanel			(FireCalculationPanel panel)		{this.fireCalculationPanel			   	= panel;			}
	public  FireCalculationPanel			getFireCalculationPanel			()					{return this.fireCalculationPanel; 		     		}	
	//Instances
	private void							createFireCalculationPanel 	() 				{
		//new FireCalculationPanel
		fireCalculationPanel = new FireCalculationPanel();
		
		//----------------------------------------------------------------
		//set parameter and initialize
		//----------------------------------------------------------------
		fireCalculationPanel.setConfigHT		(configHT);
		fireCalculationPanel.setConfigUIHT		(configUIHT);
		fireCalculationPanel.setCodeBase		(codeBase);
		fireCalculationPanel.setFireCalculationMgr		(this);		
		// Must come last: the panel builds its layout from the tables set above and calls
		// setFireCalculationPanel on this manager.
		fireCalculationPanel.doInit				();
		
	}

	
	/**
	 * FireCalculation
	 */
	private void setFireCalculation				(FireCalculation fireCalculation)  {this.fireCalculation = fireCalculation;}
	public 	 FireCalculation getFireCalculation 			 	() 			{	return this.fireCalculation;				}
	private  void			createFireCalculation			() 				{
		
		//new FireCalculation
		fireCalculation = new FireCalculation();	
		
		//----------------------------------------------------------------
		//set parameter and initialize
		//----------------------------------------------------------------
		fireCalculation.setConfigUIHT					(configUIHT);
		fireCalculation.setCodeBase						(codeBase);
		fireCalculation.setEnv							(env);
		fireCalculation.setFireCalculationMgr				(this);
		fireCalculation.setProcessInterface				(processOutput);
		fireCalculation.setModuleData					(moduleData);
		fireCalculation.setConfigLanguageHT				(configLanguageHT);
		// May still be null here; requestLogFileGeneration pushes a freshly loaded document before
		// each run.
		fireCalculation.setConfigCalculationXMLDoc	(configCalculationXMLDoc);
		fireCalculation.doInit							();
	}
	public  void			setProcessInterface				(ProcessInterface pi)		{this.processOutput						= pi;				}
									   
	public 	FireCalculationMgr(){
		initLoggers();
	}
	
	/**
	 * Needs every setter called first, because the panel and calculation receive the field values
	 * current at creation; the panel is built before the calculation.
	 */
	public	void			doInit						(){
		
		/**
		 * parse and set the config parameters specific for this instance 
		 */
		parseUITextAllGenerationDone( configUIHT );

		/**
		 * create instances
		 */
		createFireCalculationPanel	();
		createFireCalculation		();
	}
	
	public void close(){
		dispose();
	}
	
	protected void finalize(){
		disposeObject();
	}

	public void dispose(){
		disposeObject();
	}
	
	/**
	 * Closes the calculation before the panel and nulls both, so a repeat call through close,
	 * dispose or finalize skips them; env, configHT and moduleData are kept.
	 * processCalculationEvents and requestLogFileGeneration must not run afterwards, since they
	 * use the cleared references.
	 */
	private void disposeObject(){
		
		if (fireCalculation!=null) {
			fireCalculation.close();
			fireCalculation= null;
		}
		
		if (fireCalculationPanel!=null) {
			fireCalculationPanel.close();
			fireCalculationPanel= null;

		}
		
		codeBase		 	= null;
		processOutput		= null;
		configUIHT		 	= null;
		errorLog			= null;
		infoLog				= null;
		
	}
	
	//set the variables needed to request a log file object to be created
	private volatile boolean	doLogFileGeneration 		= false;
	private volatile boolean	doLogFileGenerationLoop 	= true;
	private volatile String		inDir;			
	/**
	 * Stores the directory and reloads and hands over the calculation config before raising the
	 * pending flag, so a poller that sees the flag also sees the new document; the volatile flag
	 * write makes these earlier writes visible to other threads that read it.
	 */
	public  void		requestLogFileGeneration (String inDir)	{
		this.inDir 			 = inDir;
		
		//Parse the calc file
		createCalculationConfiguration	();

		//update the fireCalculation
		fireCalculation.setConfigCalculationXMLDoc	(configCalculationXMLDoc);
		
		doLogFileGeneration  = true;
	}

	//process log file events
	public void processCalculationEvents(){
		
		//set request for log file
		if ( doLogFileGeneration) {
			// Cleared before the walk, so a request raised while it runs stays pending for the
			// next call instead of being lost.
			doLogFileGeneration 	 = false;
			doLogFileGenerationLoop	 = true;
			// Re-arms the flag that the panel's Stop button clears, so a stop from an earlier run
			// does not carry into this one.
			fireCalculation.doLogFileCalculationLoop = true;
			
			processOutput.setFootText("\n\r", ProcessInterface.MESSAGE_TYPE_NORMAL);
			
			//calculate for all sessions in the input directory
			fireCalculation.loopAllSessionsAndCalculateStart (inDir);
			
			//----------------------------------------------------------------------
			//close 
			//----------------------------------------------------------------------			
			
			processOutput.setFootText("\n\r", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
			// Shows the completion text resolved in doInit, then re-enables OK and browse and
			// disables Stop, undoing what the panel did when OK was pressed.
			processOutput.setFootText( uiTextAllGenerationDone, ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
			
			fireCalculationPanel.setOkEnabeled 	(true);	
			fireCalculationPanel.setStopEnabeled(false);	
	
		}
	}

	
	/**
	 * parseUITextAllGenerationDone
	 */
	private String uiTextAllGenerationDone = "";
	/**
	 * A null table or non-String value is caught and logged via errorLog; a null, empty or literal
	 * null result in any letter case then falls back to the fixed English text, so the footer
	 * always has a message.
	 */
	private void parseUITextAllGenerationDone(Hashtable configUIHT){
		
		try {uiTextAllGenerationDone = (String)(configUIHT.get ("com.belsanex.c3fire.analysis.logFile.fireCalculation" + ".FireCalculationMgr" + "-AllGenerationDone"));}
				
		catch ( NumberFormatException e ){ 
			errorLog.severe("Unable to decode valuepair '" + "com.belsanex.c3fire.analysis.logFile.fireCalculation" + ".FireCalculationMgr" + "-AllGenerationDone" + "' in language config file.");
		}catch ( Exception ex ){ 											  
			errorLog.severe("Unable to get variable '" + "com.belsanex.c3fire.analysis.logFile.fireCalculation" + ".FireCalculationMgr" + "-AllGenerationDone" + "' in language config file.");
		}
		if (uiTextAllGenerationDone == null || uiTextAllGenerationDone.length() == 0 || uiTextAllGenerationDone.equalsIgnoreCase("null")) {
			uiTextAllGenerationDone = ("All Generation Done" + "!!!");
		}
	}
	
	
	/**
	 * Parses the Calculations config file
	 */
	
	private  Document  configCalculationXMLDoc;		//Document with the config from .xml
	
	/**
	 * Any exception here, such as a null env, is swallowed and leaves the previous document in
	 * place.
	 */
	public void	createCalculationConfiguration() {
		String	pathAndFileNameSt  			  		= "";

		try {
				pathAndFileNameSt = (String) configHT.get("Analysis_CalculationConfigPathAndFileName");
				createConfigCalculationXMLDoc ( pathAndFileNameSt, env.getWebServerData().getCodeBase() );	
		}catch (Exception e){
			//Do nothing
		}

	}

	/**
	 *  Gets the calculation config info from xml File. --------
	 */
	public  void	setConfigCalculationXMLDoc	(Document configXMLDoc) {this.configCalculationXMLDoc  		  						= configXMLDoc;		}
	public  Document  getConfigCalculationXMLDoc	(){return this.configCalculationXMLDoc;}
	
	/**
	 * The path is tried as given first; only if that throws is it retried with the URL's text form
	 * prepended with no separator, so the path must match how the URL ends. If both throw, the
	 * error goes to the process interface and the document keeps its previous value.
	 */
	public void createConfigCalculationXMLDoc (String configXMLFileURL, URL webServerURL) {

		//Create the configCalculationXMLDoc
		try { //local file
			configCalculationXMLDoc	  = env.getTools().xmlTool.getDocumentFromUrl( configXMLFileURL , false);								
		
		} catch (Exception e){
			//Not local, try with the web server URL
			try { 
				configCalculationXMLDoc	  = env.getTools().xmlTool.getDocumentFromUrl( webServerURL + configXMLFileURL, false);				
			
			} catch (Exception e1){
				
				//error, empty document or can not be read;
				//report error
				String	st = "\r\nError : \r\n"  
				+ "Error : " + "Unable to load Calculation configuration !!!" + "\r\n"
				+ "Error : " + "CalculationsConfigPathAndFileName ='" + configXMLFileURL + "'\r\n"
				+ "Error : " + "webServerURL ='" + webServerURL + "'\r\n"
				
				+ "Error : " + "CalculationsConfigPathAndFileName and web Server URL (HttpServer IPNr, Port, Path)" + "\r\n"
				+ "Error : " + "are defined in the " + "C3FireClienConfig" + ".xml file." + "\r\n"
				
				+ "Error : ";

				processOutput.setFootText ( st, ProcessInterface.MESSAGE_TYPE_ERROR );				
			}
		
		}
	}
}
