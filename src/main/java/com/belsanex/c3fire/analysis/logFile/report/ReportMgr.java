package com.belsanex.c3fire.analysis.logFile.report;

import com.belsanex.c3fire.analysis.logFile.report.ui.ReportPanel;
import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.sequence.SequenceConstants;
import com.belsanex.c3tool.module.ModuleData;

import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import org.w3c.dom.Document;

/**
 * Owns the Report and the ReportPanel it builds in doInit(), and hands a request from the panel to
 * the thread that calls processReportEvents().
 */
public class ReportMgr implements SequenceConstants
{
	private Logger infoLog;
    private Logger errorLog;
    
    /**
     * Loggers are looked up by name, so every instance shares the same "InfoLog" and "ErrorLog"
     * loggers.
     */
    public void initLoggers(){
        this.infoLog = Logger.getLogger("InfoLog");
        this.errorLog = Logger.getLogger("ErrorLog");
    }

	private Environment env;
	
	/**
	 * Codebase for the config-and resource file
	 */
	private URL codeBase;

	/**
	 * Configuration data from the configuration file
	 */
	private Hashtable configHT;

	/**
	 * Configuration data from the configuration XML file
	 */
	private Hashtable configUIHT;
	
	
	/**
	 * Set the environment objects. This shall be called before doInit().
	 * 
	 * @param env
	 */
	public void setEnv(Environment env){
		this.env = env;
	}
	
	/**
	 * Set the codebase URL. This shall be called before doInit().
	 * 
	 * @param codeBase
	 */
	public void setCodeBase(URL codeBase) {
		this.codeBase = codeBase;
	}
	
	/**
	 * Set the configHT data from the configuration file.
	 * This shall be called before doInit().
	 * 
	 * @param configHT
	 */
	public void setConfigHT(Hashtable configHT) {
		this.configHT = configHT;
	}
	
	/**
	 * Set the configUIHT data from the configuration file.
	 * This shall be called before doInit().
	 * 
	 * @param configUIHT
	 */
	public void setConfigUIHT(Hashtable configUIHT) {
		this.configUIHT = configUIHT;
	}
	
    
    /**
     * The complete process module.
     */
    private ModuleData moduleData = null;
    
    /**
     * Configuration Language Hash Table.
     */
    private Hashtable configLanguageHT;
    
    /**
     * Report panel object.
     */
    private ReportPanel reportPanel;
    
    /**
     * Report object.
     */
    private Report report;
    
    /**
     * Process interface to be used for output on console and to update
     * module output bar.
     */
    protected ProcessInterface processOutput;
    
    /**
     * Set the process module object. This shall be called before doInit().
     * 
     * @param moduleData
     */
    public void setModuleData(ModuleData moduleData) {
        this.moduleData = moduleData;
    }
    
    /**
     * Get the process module object.
     * 
     * @return moduleData
     */
    public ModuleData getModuleData() {
        return moduleData;
    }
    
    /**
     * Set the configLanguageHT object. This shall be called before doInit().
     * 
     * @param configLanguageHT
     */
    public void setConfigLanguageHT(Hashtable configLanguageHT) {
        this.configLanguageHT = configLanguageHT;
    }
    
    /**
     * Set the Report Panel. This shall be called before doInit().
     * 
     * @param reportPanel
     */
    public void setReportPanel(ReportPanel reportPanel){
        this.reportPanel = reportPanel;
    }
    
    /**
     * Get the Report Panel.
     * 
     * @return reportPanel
     */
    public ReportPanel getReportPanel(){
        return reportPanel;
    }
    
    /**
     * Create and init the Report Panel.
     */
    private void createReportPanel(){
        // A new panel is always built here, so a panel given earlier through setReportPanel() is
        // replaced by doInit().
        reportPanel = new ReportPanel();
        reportPanel.setConfigHT(configHT);
        reportPanel.setConfigUIHT(configUIHT);
        reportPanel.setCodeBase(codeBase);
        reportPanel.setReportMgr(this);
        // configReportXMLDoc must already be loaded, so createReportConfiguration() has to run
        // before this.
        reportPanel.setConfigReportXMLDoc(configReportXMLDoc);
        reportPanel.doInit();
    }
    
    /**
     * Set the Report object.
     * 
     * @param report
     */
    private void setReport(Report report){
        this.report = report;
    }
    
    /**
     * Get the Report object.
     * 
     * @return report
     */
    public Report getReport(){
        return report;
    }
    
    /**
     * Create and init the Report.
     */
    private void createReport(){
        // Built after the panel because the report is given the reportPanel reference, which would
        // still be null if this ran first.
        report = new Report();
        report.setEnv(env);
        report.setConfigUIHT(configUIHT);
        report.setCodeBase(codeBase);
        report.setReportMgr(this);
        report.setProcessInterface(processOutput);
        report.setModuleData(moduleData);
        report.setReportPanel(reportPanel);
        report.setConfigLanguageHT(configLanguageHT);
        report.setConfigReportXMLDoc(configReportXMLDoc);
        report.doInit();
    }
    
    
    
    /**
     * Set the process interface object. This shall be called before doInit().
     * 
     * @param processOutput
     */
    public void setProcessInterface(ProcessInterface processOutput) {
        this.processOutput = processOutput;
    }

	
	/**
	 * Constructor. 
	 */
	public ReportMgr() {
        initLoggers();
    }
	
	
	/**
	 * Initiate the report configuration, the panel and the report
	 */
	public void doInit(){
	    //Create reportConfig XML object
	    createReportConfiguration();
	    
	    //Parse configUIHT XML text
	    parseUITextAllGenerationDone(configUIHT);
	    
	    //Create Report Panel
	    createReportPanel();
	    
	    //Create Report object
	    createReport();
	}
	
	/**
	 * Remove all object in this Class
	 */
	public void close(){
		dispose();
	}

	@Override
    protected void finalize() {
		disposeObject();
    }
    
	/**
	 * To handle the problem of not calling the finalize for an 
	 * object it self, it is necessary for the parent that created
	 * the object to call the dispose method to clear up the 
	 * memory that may have been dedicated for this object that 
	 * now may be returned to the system
	 */
	public void dispose(){
		disposeObject();
	}

	/**
	 * This method will dispose the object
	 */
	private void disposeObject(){
	    // Report is closed before the panel it holds a reference to.
	    if(report != null){
            report.close();
            report = null;
        }
	    if(reportPanel != null){
            reportPanel.close();
            reportPanel = null;
        }
		codeBase = null;
		configUIHT = null;
		processOutput = null;
		
		// The loggers are cleared here, so any later call that logs an error after close() throws
		// a NullPointerException.
		errorLog = null;
		infoLog = null;
	}
	
	//-------------------------------------------------------------------------	
	//Start all session report methods	
	//-------------------------------------------------------------------------
	/*
	 * This is the communication between Panel and Reporter Thread.
	 */
	
	/**
	 * Request the function
	 */
	private volatile boolean doLogFileGeneration = false;
	
	/**
	 * Set to true on each run and not read in this class.
	 */
	private volatile boolean doLogFileGenerationLoop = true;
	
	/**
     * The input directory
     */
    private volatile String inDir;
	    
    /**
     * Request the function
     * 
     * @param inDir
     */
    public void requestLogFileGeneration(String inDir){
        // The directory is stored before the flag is raised, so the loop thread never sees the
        // flag with the previous directory.
        this.inDir = inDir;
        
        //Create reportConfig XML object
        createReportConfiguration();
        // The report got the old document in createReport(), so it must be handed the reloaded one
        // here.
        report.setConfigReportXMLDoc(configReportXMLDoc);
        
        // Raised last; processReportEvents() on the other thread may start as soon as this is
        // true.
        doLogFileGeneration = true;
    }
    
    /**
     * This is the Main Loop
     */
    public void processReportEvents(){
    	// Called repeatedly from the loop thread; it does nothing until a request has been made.
    	if(doLogFileGeneration){
    		// Cleared before the run, so a request made while the run is going is kept and starts
    		// another run on the next call.
    		doLogFileGeneration = false;
    		
    		doLogFileGenerationLoop = true;
    		report.doLogFileCalculationLoop = true;
    		processOutput.setFootText("\n\r",ProcessInterface.MESSAGE_TYPE_NORMAL);
    		// Runs the whole report generation on the calling thread and returns when it is done.
    		report.loopAllSessionsAndCreateReportStart(inDir, report.REPORT_TYPE_SESSION_COMMANT_ONE);
    		
            processOutput.setFootText("\n\r",ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
            processOutput.setFootText(uiTextAllGenerationDone, ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

            // The buttons are reset only after generation finishes; an exception from the report
            // skips this and leaves them as they are.
            reportPanel.setOkEnabeled(true);
            reportPanel.setStopEnabeled(false);
    	}
    }
	
    //-------------------------------------------------------------------------	
    //End all session report methods	
    //-------------------------------------------------------------------------
	
	/**
	 * All generation done text.
	 */
    private String uiTextAllGenerationDone = "";
    
    /**
     * Reads the finished message from configUIHT; a missing key, an empty value or the text "null"
     * all give the English fallback text.
     */
    private void parseUITextAllGenerationDone(Hashtable configUIHT) {
        //All generation done text.
	    try{
    		// A null configUIHT throws a NullPointerException, which the general catch below logs.
    		this.uiTextAllGenerationDone = 
    			(String)configUIHT.get("com.belsanex.c3fire.analysis."
    					+ "logFile.report.ReportMgr-AllGenerationDone");
    	}catch (NumberFormatException nfex){
    		this.errorLog.severe("Unable to decode valuepair 'com.belsanex."
    				+ "c3fire.analysis.logFile.report.ReportMgr-AllGenerationDone' "
    				+ "in language config file.");
    	}catch (Exception ex){
    		this.errorLog.severe("Unable to get variable 'com.belsanex."
    				+ "c3fire.analysis.logFile.report.ReportMgr-AllGenerationDone' "
    				+ "in language config file.");
    	}
    	
        // The text "null" is treated as missing, in any letter case.
        if(uiTextAllGenerationDone == null || uiTextAllGenerationDone.length() == 0 || uiTextAllGenerationDone.equalsIgnoreCase("null")){
            uiTextAllGenerationDone = "All Generation Done!!!";
        }
    }
    
    /**
     * The report configuration XML document.
     */
    private Document configReportXMLDoc;
    
    /**
     * Create reportConfig XML object
     */
    public void createReportConfiguration(){
        // A missing key or a null env is swallowed by the catch below, leaving configReportXMLDoc
        // unchanged.
        String pathAndFileNameSt = "";
        try {
            pathAndFileNameSt = (String)configHT.get("Analysis_ReportConfigPathAndFileName");
            createConfigReportXMLDoc(pathAndFileNameSt, env.getWebServerData().getCodeBase());
        } catch (Exception e1) {
        	//nothing to do.
        }
    }

    /**
     * Set the Configuration report XML Document. This shall be called before doInit().
     * 
     * @param configReportXMLDoc
     */
    public void setConfigReportXMLDoc(Document configReportXMLDoc) {
        this.configReportXMLDoc = configReportXMLDoc;
    }

    /**
     * Get the Configuration report XML Document.
     * 
     * @return configReportXMLDoc
     */
    public Document getConfigReportXMLDoc() {
        return configReportXMLDoc;
    }

    /**
     * Read configReportXMLDoc as XML.
     * 
     * @param configXMLFileURL
     * @param webServerURL
     */
    public void createConfigReportXMLDoc(String configXMLFileURL, URL webServerURL) {
        try {//LocalFile
            // The value is first read as a complete URL on its own.
            configReportXMLDoc = env.getTools().xmlTool.getDocumentFromUrl(configXMLFileURL, false);
        } catch (Exception e1) {
            try{//ServerFile                
                // If that fails it is appended to the web server code base, for example a code
                // base ending in "/c3fire/" followed by "config/report.xml".
                configReportXMLDoc = env.getTools().xmlTool.getDocumentFromUrl(webServerURL + configXMLFileURL, false);
            } catch (Exception e2) {
                String st = "\r\nError : "+
                 "\r\nError : Unable to load Report configuration !!!"+
                 "\r\nError : ReportConfigPathAndFileName ='"+configXMLFileURL+"'" +
                 "\r\n" +
                 "Error : webServerURL ='"+webServerURL+"'" +
                 "\r\n" +
                 "Error : ReportConfigPathAndFileName and web Server URL (HttpServer IPNr, Port, Path)"+
                 "\r\nError : are defined in the C3FireClienConfig.xml file."+
                 "\r\nError : "+
                 "\r\n";
                // On a double failure only a message is shown; configReportXMLDoc keeps its
                // previous value, which is null on the first load.
                processOutput.setFootText(st,ProcessInterface.MESSAGE_TYPE_ERROR);
                
                processOutput.setFootText("Error : Unable to load Report configuration !!!",ProcessInterface.MESSAGE_TYPE_ERROR);
            }
        }
    }
}
