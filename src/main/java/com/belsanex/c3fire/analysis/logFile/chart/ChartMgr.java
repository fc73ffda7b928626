/*
 * Coordinates chart generation for log file analysis. It loads a chart XML configuration and
 * builds a ChartPanel and a Chart that share that document and a reference back to this manager.
 * The environment, code base, config tables, module data, language table and process interface
 * must be set before doInit. doInit loads the configuration, reads the completion text, creates
 * the panel and then the chart, and sets a JasperReports compile classpath property.
 * requestLogFileGeneration reloads the configuration and raises a volatile flag;
 * processChartEvents consumes that flag and runs every chart type in turn, reporting to the
 * process interface.
 */
package com.belsanex.c3fire.analysis.logFile.chart;

import com.belsanex.c3fire.analysis.logFile.chart.ui.ChartPanel;
import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.sequence.SequenceConstants;
import com.belsanex.c3tool.module.ModuleData;

import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import org.w3c.dom.Document;

/**
 * Implementing SequenceConstants makes that interface's constants usable here without
 * qualification.
 */
public class ChartMgr implements SequenceConstants {
	private Logger infoLog;
	private Logger errorLog;
	
	/**
	 * Logger.getLogger returns the shared logger registered under each name, so output goes to the
	 * same InfoLog and ErrorLog instances any other caller gets.
	 */
	public void initLoggers() {
		this.infoLog = Logger.getLogger("InfoLog");
		this.errorLog = Logger.getLogger("ErrorLog");
	}	
	
	/********************************************************************************************/
	/*              Class Init Variable  														*/
	/********************************************************************************************/
	
	private Environment env;
	private URL codeBase;
	/**
	 * Supplies the chart configuration path under the key Analysis_ChartFileConfigPathAndFileName.
	 */
	private Hashtable configHT;
	/**
	 * Holds UI texts, including the completion message read by parseUITextAllGenerationDone.
	 */
	private Hashtable configUIHT;

	public void setEnv(Environment env) { this.env = env; }	
	public void setCodeBase(URL codeBase) { this.codeBase = codeBase; }
	public void setConfigHT(Hashtable configHT) { this.configHT = configHT; }
	public void setConfigUIHT(Hashtable configUIHT) { this.configUIHT = configUIHT; }

	private ModuleData moduleData = null;
	public void setModuleData(ModuleData moduleData) { this.moduleData = moduleData; 	}
	public ModuleData getModuleData() { return this.moduleData; }
	
	private Hashtable configLanguageHT;	
	public void setConfigLanguageHT(Hashtable configLanguageHT) { this.configLanguageHT = configLanguageHT; }
	
	private ChartPanel chartPanel;
	public void setChartPanel(ChartPanel chartPanel) { this.chartPanel = chartPanel; }
	public ChartPanel getChartPanel() { return this.chartPanel; }

	/**
	 * Passes the current configChartXMLDoc, so the configuration must be loaded first; otherwise
	 * the panel receives null.
	 */
	private void createChartPanel() {
		this.chartPanel = new ChartPanel();
		this.chartPanel.setConfigHT(this.configHT);
		this.chartPanel.setConfigUIHT(this.configUIHT);
		this.chartPanel.setCodeBase(this.codeBase); 
		this.chartPanel.setChartMgr(this);
		this.chartPanel.setConfigChartXMLDoc(this.configChartXMLDoc);
		this.chartPanel.doInit(); 
	}
	
	
	private Chart chart;
	private void setChart(Chart chart) { this.chart = chart; }
	public Chart getChart() { return this.chart; }	
	
	/**
	 * Hands over chartPanel and processOutput as they are now, so the panel must already exist and
	 * the process interface must be set beforehand.
	 */
	private void createChart(){
		this.chart = new Chart();
		this.chart.setEnv(env);
		this.chart.setConfigUIHT(this.configUIHT);
		this.chart.setCodeBase(this.codeBase);
		this.chart.setChartMgr(this);
		this.chart.setProcessInterface(this.processOutput);
		this.chart.setModuleData(this.moduleData);
		this.chart.setChartPanel(this.chartPanel);	
		this.chart.setConfigLanguageHT(this.configLanguageHT);
		this.chart.setConfigChartXMLDoc(this.configChartXMLDoc);
		this.chart.doInit(); 
	}
	
	/**
	 * Receives error and progress text; createConfigChartXMLDoc and processChartEvents call it
	 * without a null check.
	 */
	protected ProcessInterface processOutput;
	public void setProcessInterface(ProcessInterface processOutput) { this.processOutput  = processOutput; }	
		
	/********************************************************************************************/
	/*          constructor  																	*/
	/********************************************************************************************/
	public ChartMgr() {
		initLoggers();
	}

	/********************************************************************************************/
	/*              Functions                                                                   */
	/****************************************************************************************** */

	
	public void doInit(){
		// Runs first because both the panel and the chart receive the loaded document when they
		// are created; if loading fails the field keeps its previous value, possibly null.
		this.createChartConfiguration();
		
		// Load and Parse UI Configuration File
		this.parseUITextAllGenerationDone(configUIHT);		
		// The panel is built before the chart because createChart passes the panel reference into
		// the chart.
		this.createChartPanel();
	 	this.createChart();
	 	
	 	String classPath = "C:/c3fire/www/;" +
	 	                   "C:/c3fire/www/lib/c3clients.jar;"+
 			               "C:/c3fire/www/lib/xercesImpls.jar;" +
	                       "C:/c3fire/www/lib/xercess.jar;" +
	                       "C:/c3fire/www/lib/xmlParserAPIss.jar;" +

  			               "C:/c3fire/www/lib/jfreechart-1.0.1s.jar;" +
			               "C:/c3fire/www/lib/jcommon-1.0.0-junits.jar;" +
			               "C:/c3fire/www/lib/jcommon-xml-1.0.0s.jar;" +
			               "C:/c3fire/www/lib/gnujaxp.jar;" +
			               "C:/c3fire/www/lib/jcommon-1.0.0s.jar;" +
			               "C:/c3fire/www/lib/junits.jar;" +
			               "C:/c3fire/www/lib/servlets.jar;" +

			               "C:/c3fire/www/lib/jasperreports-1.2.0-applets.jar;" +
			               "C:/c3fire/www/lib/jasperreports-1.1.0s.jar;" +
			               "C:/c3fire/www/lib/commons-collections-3.1s.jar;" +
			               "C:/c3fire/www/lib/commons-digester-1.7s.jar;" +
			               "C:/c3fire/www/lib/commons-loggings.jar;" +
			               "C:/c3fire/www/lib/commons-beanutilss.jar;" +
			               "C:/c3fire/www/lib/poi-2.5.1-final-20040804s.jar;" +
			               "C:/c3fire/www/lib/ant-1.5.1s.jar;" +
			               "C:/c3fire/www/lib/itext-1.3.1s.jar;" +
			               "C:/c3fire/www/lib/hibernate3s.jar " +
			                       "hsqldb-1.7.1s.jar;" +
			               "C:/c3fire/www/lib/commons-logging-api-1.0.2s.jar;" +
			               "C:/c3fire/www/lib/dt-compiler-3.1.1s.jar;" +
			               "C:/c3fire/www/lib/xml-apiss.jar;" +
			               "C:/c3fire/www/lib/xalans.jar;" +
			               
			               "C:/c3fire/www/Font/";			               			               
	 	// Relative entries resolve against the process working directory, and entries are
	 	// separated by semicolons.
	 	classPath = "./;" +
	 	               "./lib/c3clients.jar;"+
 			               "./lib/xercesImpls.jar;" +
	                       "./lib/xercess.jar;" +
	                       "./lib/xmlParserAPIss.jar;" +

  			               "./lib/jfreechart-1.0.1s.jar;" +
			               "./lib/jcommon-1.0.0-junits.jar;" +
			               "./lib/jcommon-xml-1.0.0s.jar;" +
			               "./lib/gnujaxp.jar;" +
			               "./lib/jcommon-1.0.0s.jar;" +
			               "./lib/junits.jar;" +
			               "./lib/servlets.jar;" +

			               "./lib/jasperreports-1.2.0-applets.jar;" +
			               "./lib/jasperreports-1.1.0s.jar;" +
			               "./lib/commons-collections-3.1s.jar;" +
			               "./lib/commons-digester-1.7s.jar;" +
			               "./lib/commons-loggings.jar;" +
			               "./lib/commons-beanutilss.jar;" +
			               "./lib/poi-2.5.1-final-20040804s.jar;" +
			               "./lib/ant-1.5.1s.jar;" +
			               "./lib/itext-1.3.1s.jar;" +
			               "./lib/hibernate3s.jar " +
			                       "hsqldb-1.7.1s.jar;" +
			               "./lib/commons-logging-api-1.0.2s.jar;" +
			               "./lib/jdt-compiler-3.1.1s.jar;" +
			               "./lib/xml-apiss.jar;" +
			               "./lib/xalans.jar;" +
			               
			               "./lib/fonts.jar;";
			               			               			               
	 	// A JVM-wide system property, so it applies to every JasperReports compilation in this
	 	// process, not just this manager's.
	 	System.setProperty("jasper.reports.compile.class.path", classPath);	 	
	}
	
	/**
	 * closing this manager, via normal (close()) function
	 */
	public void close(){
		dispose();	
	}
	
	/**
	 * dispose object before Garbage Collector Delete the object 
	 */
    protected void finalize() {
    	// Safe to reach after an explicit dispose, because disposeObject nulls the chart and panel
    	// after closing them, so a second call only reassigns nulls.
    	disposeObject();
    }
    
	/**
	 * disposing this manager, via normal (dispose()) function
	 */
	public void dispose(){
		disposeObject();
	}	
	/**
	 * Closes the chart before the panel it refers to; env, configHT, moduleData, the language
	 * table and configChartXMLDoc are left as they are.
	 */
	private void disposeObject() {
		if( this.chart != null ) {
			this.chart.close();
			this.chart = null;
		}
		if( this.chartPanel != null ) {
			this.chartPanel.close();
			this.chartPanel = null;
		}	
	 	this.codeBase = null;	
	 	
		this.processOutput = null; 
		this.configUIHT = null;
		this.errorLog = null;
		this.infoLog = null;
	 }

	/********************************************************************************************/
	/*                 LOG Parse Functions 														*/
	/********************************************************************************************/
	private volatile boolean doLogFileGeneration = false;
	private volatile boolean doLogFileGenerationLoop = true;
	/**
	 * The volatile fields make values written by requestLogFileGeneration on one thread visible to
	 * another thread that calls processChartEvents.
	 */
	private volatile String inDir;
	
	/**
	 * Reloads the chart configuration and flags a generation run for the given directory.
	 */
	public void requestLogFileGeneration(String inDir)
	{		 
		 // Written before the volatile flag is raised, so a thread that sees doLogFileGeneration
		 // as true also sees this directory.
		 this.inDir = inDir;
		 
		 // Reloads the configuration from disk or server and pushes the new document into the
		 // existing chart; the panel keeps the document it got at creation. The chart must exist,
		 // so doInit has to run first.
		 this.createChartConfiguration();	
	 	 chart.setConfigChartXMLDoc(this.configChartXMLDoc);
	 	 
		 this.doLogFileGeneration = true;

	}
	
	/**
	 * Runs a requested generation over all sessions for every chart type.
	 */
	public void processChartEvents()
	{
	 	// The flag is cleared before the long run starts, so a request that arrives during
	 	// generation triggers another full run on the next call.
	 	if( this.doLogFileGeneration == true ) {
		 	this.doLogFileGeneration = false;
		 	this.doLogFileGenerationLoop = true;
		 	// Re-arms the chart's loop flag before the run, so the calls below start with it set
		 	// to true.
		 	chart.doLogFileCalculationLoop = true;
		 	processOutput.setFootText( "\n\r", 
			 				   processOutput.MESSAGE_TYPE_NORMAL );
		
		 	// The ten session chart types that follow pass true as the last argument. Each call
		 	// runs over every session in inDir before the next type begins.
		 	chart.loopAllSessionsAndCreateChartStart(inDir, chart.CHART_TYPE_SESSION_ROLE_COMMANT_COUNT_ONE, true);
		 	chart.loopAllSessionsAndCreateChartStart(inDir, chart.CHART_TYPE_SESSION_UNIT_COMMANT_COUNT_ONE, true);
		 	chart.loopAllSessionsAndCreateChartStart(inDir, chart.CHART_TYPE_SESSION_ROLE_COMMANT_TO_UNIT_COUNT_ONE, true);
		 	chart.loopAllSessionsAndCreateChartStart(inDir, chart.CHART_TYPE_SESSION_ROLE_COMMANT_TO_UNIT_COUNT_TWO, true);
		 	chart.loopAllSessionsAndCreateChartStart(inDir, chart.CHART_TYPE_SESSION_ROLE_COMMANT_TO_UNIT_TYPE_COUNT_ONE, true);
		 	chart.loopAllSessionsAndCreateChartStart(inDir, chart.CHART_TYPE_SESSION_ROLE_COMMANT_TO_UNIT_TYPE_COUNT_TWO, true);
		 	chart.loopAllSessionsAndCreateChartStart(inDir, chart.CHART_TYPE_SESSION_MAIL_COUNT_SEND, true);
		 	chart.loopAllSessionsAndCreateChartStart(inDir, chart.CHART_TYPE_SESSION_MAIL_COUNT_RECEIVE, true);
		 	chart.loopAllSessionsAndCreateChartStart(inDir, chart.CHART_TYPE_SESSION_MAIL_COUNT_SEND_RECEIVE, true);
		 	chart.loopAllSessionsAndCreateChartStart(inDir, chart.CHART_TYPE_SESSION_MAIL_COUNT_GROUP_SEND, true);
		 	
	 		// The ten unit-based types, ending with COPY, pass false as the last argument and run
	 		// in this fixed order.
	 		chart.loopAllSessionsAndCreateChartStart(inDir, chart.CHART_TYPE_UNIT_CLUSTER_FIRE_2_1_2BASE, false);
	 		chart.loopAllSessionsAndCreateChartStart(inDir, chart.CHART_TYPE_UNIT_CLUSTER_FIRE_2_2_2BASE, false);
	 		chart.loopAllSessionsAndCreateChartStart(inDir, chart.CHART_TYPE_UNIT_NEAR_FIRE_1BASE, false);
	 		chart.loopAllSessionsAndCreateChartStart(inDir, chart.CHART_TYPE_UNIT_NEAR_HOUSE_OR_SCHOOL_0BASE, false);
	 		chart.loopAllSessionsAndCreateChartStart(inDir, chart.CHART_TYPE_UNIT_NEAR_HOUSE_OR_SCHOOL_1BASE, false);	
	 		chart.loopAllSessionsAndCreateChartStart(inDir, chart.CHART_TYPE_UNIT_NEAR_HOUSE_OR_SCHOOL_2BASE, false);
		 	chart.loopAllSessionsAndCreateChartStart(inDir, chart.CHART_TYPE_UNIT_NO_WARTER_BASE, false);
		 	chart.loopAllSessionsAndCreateChartStart(inDir, chart.CHART_TYPE_UNIT_NO_FUEL_BASE, false);
		 	chart.loopAllSessionsAndCreateChartStart(inDir, chart.CHART_TYPE_UNIT_INACTIVE_BASE, false);
		 	chart.loopAllSessionsAndCreateChartStart(inDir, chart.COPY, false);
		 	
		 	processOutput.setFootText( "\n\r", 
		 			 processOutput.MESSAGE_TYPE_NO_CHANGE );

			// Prints the completion text taken from the UI table, or the English default chosen in
			// parseUITextAllGenerationDone.
			processOutput.setFootText( this.uiTextAllGenerationDone, 
			 			 processOutput.MESSAGE_TYPE_NO_CHANGE );
		 		 	
			// -- Enable Buttons in chartPanel -------------         
			this.chartPanel.setOkEnabeled ( true ); // Because Generation is Done :-)
			this.chartPanel.setStopEnabeled( false ); // Because Generation is Done :-)
		}
	}
	
	/**
	 * Starts empty and is replaced in doInit, so it is blank if processChartEvents runs before
	 * doInit.
	 */
	private String uiTextAllGenerationDone = "";
	private Document configChartXMLDoc; // Configuration File
	private void parseUITextAllGenerationDone(Hashtable configUIHT)
	{
		try {
			// Hashtable.get returns null for a missing key. A null configUIHT throws, is caught by
			// the general handler and is logged, which needs errorLog to still be set.
			this.uiTextAllGenerationDone = (String)configUIHT.get("com.belsanex.c3fire.analysis.logFile.chart.ChartMgr-AllGenerationDone");
		} catch(NumberFormatException ne) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.chart.ChartMgr-AllGenerationDone' in language config file.");
		} catch(Exception e) { 
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.chart.ChartMgr-AllGenerationDone' in language config file.");
		}
		// Any unusable value falls back to the default. For example, a missing key gives null, an
		// entry of "" gives length 0, and the literal text "NULL" matches ignoring case; all three
		// become "All Generation Done!!!".
		if( this.uiTextAllGenerationDone == null || 
			this.uiTextAllGenerationDone.length() == 0 ||
			this.uiTextAllGenerationDone.equalsIgnoreCase("null") ) {
			this.uiTextAllGenerationDone = "All Generation Done!!!";
		}
	}

	
		
		/**
		 * Download XML configuration file
		 */
		public void createChartConfiguration() {
		    String pathAndFileNameSt = "";
		    
		 	try {
		 		// A missing key yields null, which is passed on as the file name unchanged.
		 		pathAndFileNameSt = (String)this.configHT.get("Analysis_ChartFileConfigPathAndFileName"); 
		 		 		
		 		// The base URL comes from the environment's web server data, not from the codeBase
		 		// field. Any exception here, such as a null configHT or env, is discarded and the
		 		// previous document stays in place.
		 		createConfigChartXMLDoc(pathAndFileNameSt, this.env.getWebServerData().getCodeBase());
		 	} catch(Exception e) {}
		}
		
		public void setConfigChartXMLDoc(Document configChartXMLDoc) { this.configChartXMLDoc = configChartXMLDoc; }
		public Document getConfigChartXMLDoc() { return this.configChartXMLDoc; } 
		
		/**
		 * Loads the chart configuration document, first as given, then relative to the web server URL.
		 */
		public void createConfigChartXMLDoc(String configXMLFileURL, URL webServerURL) {
			// Holds the error text, built only when both load attempts fail.
			String st = "";
			// The first attempt treats the argument as a complete URL; any exception moves on to
			// the relative attempt.
			try {
				// Standard generation try; URL is an FQDN
				this.configChartXMLDoc = env.getTools().xmlTool.getDocumentFromUrl(configXMLFileURL, false);
			} catch (Exception e) {
				// Concatenates the URL's string form with the path. For example, a base ending in
				// "/www/" plus "chart.xml" gives ".../www/chart.xml". The base must end with a
				// slash for the join to be correct, and a null base yields a string starting with
				// "null".
				try {
					// try webServerURL +  configXMLFileURL; where configXMLFileURL is not an FQDN
					this.configChartXMLDoc = env.getTools().xmlTool.getDocumentFromUrl(webServerURL + configXMLFileURL, false);
				} catch (Exception ee) {
					st = "\r\nError :"
						+ "\r\nError : Unable to load Chart configuration !!!"
						+ "\r\nError : ChartFileConfigPathAndFileName ='" + configXMLFileURL + "'\r\n"
						+ "Error : webServerURL ='" + webServerURL + "'\r\n"
						+ "Error : ChartFileConfigPathAndFileName and web Server URL (HttpServer IPNr, Port, Path)\r\n"
						+ "Error : are defined in the C3FireClienConfig.xml file.\r\n"
						+ "Error : ";
					// When both attempts fail the document is left unchanged and only this message
					// reports it, so processOutput must be set before any load.
					processOutput.setFootText(st, processOutput.MESSAGE_TYPE_ERROR);
				}
			}
		}
}
