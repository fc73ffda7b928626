/*
 * Builds one ChartPanel and one Chart, hands both the environment, config tables, code base and
 * chart config document, and then drives batch chart generation through them. All setters, above
 * all setEnv and setProcessInterface, must run before doInit, which loads the local chart XML,
 * makes the panel and then the chart, and sets a JVM system property. requestLogFileGeneration
 * reloads the configuration and raises a volatile flag. processChartEvents consumes that flag and
 * runs a fixed series of chart passes over the stored input directory. dispose closes the chart,
 * then the panel.
 */
package com.belsanex.c3tool.chart;

import com.belsanex.c3tool.chart.ui.ChartPanel;
import com.belsanex.c3tool.env.EnvironmentInterface;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.ui.process.ProcessInterface;

import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JPanel;

import org.w3c.dom.Document;

/**
 * Class: ChartMgr
 * Description: Use to handle the Chart creation.
 */
public class ChartMgr
{
	// ---------- Standard Class members ----------
	private Logger infoLog;
	private Logger errorLog;

	/**
	 * Logger.getLogger returns the same logger for the same name, so these are shared with any
	 * other code asking for "InfoLog" or "ErrorLog"; the constructor calls this so errorLog exists
	 * before doInit hands it to the XML tool.
	 */
	public void initLoggers()
	{
		this.infoLog = Logger.getLogger("InfoLog");
		this.errorLog = Logger.getLogger("ErrorLog");
	}

	// ---------- Standard inner Class members ----------
	private EnvironmentInterface env;
	/**
	 * doInit, createChartConfiguration and loadChartConfigXMLDoc all dereference env, so it must
	 * be set before any of them runs.
	 */
	public void setEnv(EnvironmentInterface env){this.env = env;}

	private URL codeBase;
	public void setCodeBase(URL codeBase){this.codeBase = codeBase;}

	private URL webServerURL;
	public void setWebServerURL(URL webServerURL){this.webServerURL = webServerURL;}

	/**
	 * createChartConfiguration reads the key "Analysis_ChartFileConfigPathAndFileName" from this
	 * table to find the chart configuration location.
	 */
	private Hashtable configHT;
	public void setConfigHT(Hashtable configHT){this.configHT = configHT;}

	private Hashtable configUIHT;
	public void setConfigUIHT(Hashtable configUIHT){this.configUIHT = configUIHT;}

	// ---------- Class inner Class members ----------
	private ModuleData moduleData = null;
	/**
	 * Only copied into the chart when createChart runs, so a value set after doInit does not reach
	 * the existing chart.
	 */
	public void setModuleData(ModuleData moduleData) {this.moduleData = moduleData;}
	public ModuleData getModuleData() {return this.moduleData;}
	
	private Hashtable configLanguageHT;
	public void setConfigLanguageHT(Hashtable configLanguageHT){this.configLanguageHT = configLanguageHT;}

	private ChartPanel chartPanel;
	public void setChartPanel(ChartPanel chartPanel) {this.chartPanel = chartPanel;}
	public ChartPanel getChartPanel(){return this.chartPanel;}

	/**
	 * The panel gets configChartXMLDoc as it stands now; doInit's loader fills chartXMLDoc
	 * instead, so here this is whatever setConfigChartXMLDoc last stored, possibly null.
	 */
	private void createChartPanel()
	{
		this.chartPanel = new ChartPanel();

		this.chartPanel.setEnv(this.env);
		this.chartPanel.setConfigHT(this.configHT);
		this.chartPanel.setConfigUIHT(this.configUIHT);
		this.chartPanel.setCodeBase(this.codeBase);
		this.chartPanel.setChartMgr(this);
		this.chartPanel.setConfigChartXMLDoc(this.configChartXMLDoc);

		this.chartPanel.doInit();
	}
	
	private Chart chart;
	private void setChart(Chart chart) {this.chart = chart;}
	public Chart getChart() {return this.chart;}
	
	
	/**
	 * Must run after createChartPanel because the chart keeps this.chartPanel; processOutput is
	 * also copied here, so setProcessInterface has to come before doInit.
	 */
	private void createChart()
	{
		this.chart = new Chart();

		this.chart.setEnv(this.env);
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
	 * Besides the chart, this is written to directly by processChartEvents and by the error path
	 * of createConfigChartXMLDoc.
	 */
	protected ProcessInterface processOutput;
	public void setProcessInterface(ProcessInterface processOutput){this.processOutput = processOutput;}

	public ChartMgr()
	{
		// Load (Init) LogFile Loggers
		initLoggers();
	}

	/**
	 * On the first call chartPanel is still null when the XML tool is initialised, since the panel
	 * is only created two steps later.
	 */
	public void doInit()
	{
		
		this.env.getTools().xmlTool.doInit(this.errorLog, this.env.getUIEnv(), this.chartPanel);

		// The boolean result is ignored, so initialisation goes on even when this file cannot be
		// read or parsed; chartXMLDoc then keeps its earlier value.
		this.loadChartConfigXMLDoc("C3AnalyserChartFileConfig.xml", this.env.getUIEnv().getMainPanel());
		
		createChartPanel();
		createChart();
		
		/*
		 * Set the java System Property : jasper.reports.compile.class.path to 
		 * point to c3analyser and all the required Jar files.
		 * The absolute path is replaced by the relative one below.
		 */
		String classPath = "C:/c3fire/www/;C:/c3fire/www/lib/c3clients.jar;C:/c3fire/www/lib/xercesImpls.jar;C:/c3fire/www/lib/xercess.jar;C:/c3fire/www/lib/xmlParserAPIss.jar;C:/c3fire/www/lib/jfreechart-1.0.1s.jar;C:/c3fire/www/lib/jcommon-1.0.0-junits.jar;C:/c3fire/www/lib/jcommon-xml-1.0.0s.jar;C:/c3fire/www/lib/gnujaxp.jar;C:/c3fire/www/lib/jcommon-1.0.0s.jar;C:/c3fire/www/lib/junits.jar;C:/c3fire/www/lib/servlets.jar;C:/c3fire/www/lib/jasperreports-1.2.0-applets.jar;C:/c3fire/www/lib/jasperreports-1.1.0s.jar;C:/c3fire/www/lib/commons-collections-3.1s.jar;C:/c3fire/www/lib/commons-digester-1.7s.jar;C:/c3fire/www/lib/commons-loggings.jar;C:/c3fire/www/lib/commons-beanutilss.jar;C:/c3fire/www/lib/poi-2.5.1-final-20040804s.jar;C:/c3fire/www/lib/ant-1.5.1s.jar;C:/c3fire/www/lib/itext-1.3.1s.jar;C:/c3fire/www/lib/hibernate3s.jar hsqldb-1.7.1s.jar;C:/c3fire/www/lib/commons-logging-api-1.0.2s.jar;C:/c3fire/www/lib/dt-compiler-3.1.1s.jar;C:/c3fire/www/lib/xml-apiss.jar;C:/c3fire/www/lib/xalans.jar;C:/c3fire/www/Font/";
		classPath = "./;./lib/c3clients.jar;./lib/xercesImpls.jar;./lib/xercess.jar;./lib/xmlParserAPIss.jar;./lib/jfreechart-1.0.1s.jar;./lib/jcommon-1.0.0-junits.jar;./lib/jcommon-xml-1.0.0s.jar;./lib/gnujaxp.jar;./lib/jcommon-1.0.0s.jar;./lib/junits.jar;./lib/servlets.jar;./lib/jasperreports-1.2.0-applets.jar;./lib/jasperreports-1.1.0s.jar;./lib/commons-collections-3.1s.jar;./lib/commons-digester-1.7s.jar;./lib/commons-loggings.jar;./lib/commons-beanutilss.jar;./lib/poi-2.5.1-final-20040804s.jar;./lib/ant-1.5.1s.jar;./lib/itext-1.3.1s.jar;./lib/hibernate3s.jar hsqldb-1.7.1s.jar;./lib/commons-logging-api-1.0.2s.jar;./lib/jdt-compiler-3.1.1s.jar;./lib/xml-apiss.jar;./lib/xalans.jar;./lib/fonts.jar;";
		
		// System properties are JVM-wide, so this value is seen by any code in the same process
		// that reads this key, and a second doInit overwrites it.
		System.setProperty("jasper.reports.compile.class.path", classPath);

	}

	public void close(){dispose();}
	protected void finalize(){disposeObject();}
	public void dispose(){disposeObject();}

	/**
	 * The chart is closed before the panel it holds; env, configHT, moduleData and both documents
	 * are kept, while chart and chartPanel become null, so a later requestLogFileGeneration would
	 * fail on the chart reference.
	 */
	private void disposeObject()
	{
		if(this.chart != null)
		{
			this.chart.close();
			this.chart = null;
		}
		if(this.chartPanel != null)
		{
			this.chartPanel.close();
			this.chartPanel = null;
		}

		this.codeBase = null;

		this.processOutput = null;

		this.configUIHT = null;

		this.errorLog = null;
		this.infoLog = null;

	}
	
	/**
	 * Start Chart Logic
	 */
	
	private volatile boolean doLogFileGeneration = false ;	
	private volatile boolean doLogFileGenerationLoop = true ;
	private volatile String inDir;
	/**
	 * Loaded from the location named in configHT and pushed to the panel and chart, unlike
	 * chartXMLDoc below, which is parsed from the local file and not passed on by this class.
	 */
	private Document configChartXMLDoc;
	public Document chartXMLDoc;

	/**
	 * The flag is written last: under the Java memory model, a thread that reads
	 * doLogFileGeneration as true also sees inDir and the new config document written before it.
	 * If the reload fails, the chart gets the previous document again.
	 */
	public void requestLogFileGeneration(String inDir)
	{
		this.inDir = inDir;
		
		this.createChartConfiguration();
		this.chart.setConfigChartXMLDoc(this.configChartXMLDoc);
		
		this.doLogFileGeneration = true;
	}

	/**
	 * Does nothing unless a request is pending. The flag is cleared before the passes rather than
	 * after, so a request made while they run is kept for the next call instead of being lost. The
	 * twenty passes run one after another on the calling thread, ten with the last argument true
	 * and ten with false, and then the panel's OK button is enabled and Stop disabled.
	 */
	public void processChartEvents()
	{
		if (this.doLogFileGeneration)
		{
			this.doLogFileGeneration = false;
			this.doLogFileGenerationLoop = true ;
			// Reset before every run so that a loop flag left false by an earlier run does not
			// carry over to this one.
			this.chart.doLogFileCalculationLoop = true;

			this.processOutput.insertText("\n\r", ProcessInterface.MESSAGE_TYPE_NORMAL);

			
			// 	 Part One
			this.chart.loopAllSessionsAndCreateChartStart(this.inDir, this.chart.CHART_TYPE_SESSION_ROLE_COMMANT_COUNT_ONE, true);
			this.chart.loopAllSessionsAndCreateChartStart(this.inDir, this.chart.CHART_TYPE_SESSION_UNIT_COMMANT_COUNT_ONE, true);
			this.chart.loopAllSessionsAndCreateChartStart(this.inDir, this.chart.CHART_TYPE_SESSION_ROLE_COMMANT_TO_UNIT_COUNT_ONE, true);
			this.chart.loopAllSessionsAndCreateChartStart(this.inDir, this.chart.CHART_TYPE_SESSION_ROLE_COMMANT_TO_UNIT_COUNT_TWO, true);
			this.chart.loopAllSessionsAndCreateChartStart(this.inDir, this.chart.CHART_TYPE_SESSION_ROLE_COMMANT_TO_UNIT_TYPE_COUNT_ONE, true);
			this.chart.loopAllSessionsAndCreateChartStart(this.inDir, this.chart.CHART_TYPE_SESSION_ROLE_COMMANT_TO_UNIT_TYPE_COUNT_TWO, true);
			this.chart.loopAllSessionsAndCreateChartStart(this.inDir, this.chart.CHART_TYPE_SESSION_MAIL_COUNT_SEND, true);
			this.chart.loopAllSessionsAndCreateChartStart(this.inDir, this.chart.CHART_TYPE_SESSION_MAIL_COUNT_RECEIVE, true);
			this.chart.loopAllSessionsAndCreateChartStart(this.inDir, this.chart.CHART_TYPE_SESSION_MAIL_COUNT_SEND_RECEIVE, true);
			this.chart.loopAllSessionsAndCreateChartStart(this.inDir, this.chart.CHART_TYPE_SESSION_MAIL_COUNT_GROUP_SEND, true);
			

			// Part Two
			this.chart.loopAllSessionsAndCreateChartStart(this.inDir, this.chart.CHART_TYPE_UNIT_CLUSTER_FIRE_2_1_2BASE, false);
			this.chart.loopAllSessionsAndCreateChartStart(this.inDir, this.chart.CHART_TYPE_UNIT_CLUSTER_FIRE_2_2_2BASE, false);
			this.chart.loopAllSessionsAndCreateChartStart(this.inDir, this.chart.CHART_TYPE_UNIT_NEAR_FIRE_1BASE, false);
			this.chart.loopAllSessionsAndCreateChartStart(this.inDir, this.chart.CHART_TYPE_UNIT_NEAR_HOUSE_OR_SCHOOL_0BASE, false);
			this.chart.loopAllSessionsAndCreateChartStart(this.inDir, this.chart.CHART_TYPE_UNIT_NEAR_HOUSE_OR_SCHOOL_1BASE, false);
			this.chart.loopAllSessionsAndCreateChartStart(this.inDir, this.chart.CHART_TYPE_UNIT_NEAR_HOUSE_OR_SCHOOL_2BASE, false);
			this.chart.loopAllSessionsAndCreateChartStart(this.inDir, this.chart.CHART_TYPE_UNIT_NO_WARTER_BASE, false);
			this.chart.loopAllSessionsAndCreateChartStart(this.inDir, this.chart.CHART_TYPE_UNIT_NO_FUEL_BASE, false);
			this.chart.loopAllSessionsAndCreateChartStart(this.inDir, this.chart.CHART_TYPE_UNIT_INACTIVE_BASE, false);
			
			
			// Part Three
			this.chart.loopAllSessionsAndCreateChartStart(this.inDir, this.chart.COPY, false);
			
			
			this.processOutput.insertText("\n\r", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
			this.processOutput.insertText(this.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3tool.chart.ChartMgr", "AllGenerationDone"), ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
			
			this.chartPanel.setOkEnabeled(true);
			this.chartPanel.setStopEnabeled(false);
		}
	}
	
	
	/**
	 * Any exception, including a null configHT, is swallowed here and leaves configChartXMLDoc
	 * unchanged; a missing key passes null on as the path.
	 */
	public void createChartConfiguration()
	{
		String pathAndFileNameSt = "";
		
		try
		{
			pathAndFileNameSt = (String) this.configHT.get("Analysis_ChartFileConfigPathAndFileName");
			
			this.createConfigChartXMLDoc(pathAndFileNameSt, this.webServerURL);		
		}
		catch(Exception e){}
	}

	
	public void setConfigChartXMLDoc(Document configChartXMLDoc){this.configChartXMLDoc = configChartXMLDoc;}	
	public Document getConfigChartXMLDoc(){return this.configChartXMLDoc;}

	
	/**
	 * The path is first tried as given; on any exception it is appended to the string form of
	 * webServerURL, so a server URL ending in /c3/ and a path cfg/chart.xml give that URL followed
	 * by cfg/chart.xml. A null webServerURL makes the prefix the text "null". If both attempts
	 * fail, the field keeps its old document and only an error text is shown.
	 */
	public void createConfigChartXMLDoc(String configXMLFileURL, URL webServerURL)
	{
		String st;
		
		try
		{
			this.configChartXMLDoc = this.env.getTools().xmlTool.getDocumentFromUrl(configXMLFileURL, false);			
		}
		catch(Exception e)
		{
			try
			{
				this.configChartXMLDoc = this.env.getTools().xmlTool.getDocumentFromUrl((webServerURL + configXMLFileURL), false);
			}
			catch(Exception ee)
			{
				st = "\r\n" +
					"Error :\r\n" +
					"Error : Unable to load Chart configuration !!!\r\n" +
					"Error : ChartFileConfigPathAndFileName ='" + configXMLFileURL + "'\r\n" +
					"Error : webServerURL ='" + webServerURL + "'\r\n" +
					"Error : ChartFileConfigPathAndFileName and web Server URL (HttpServer IPNr, Port, Path)\r\n" +
					"Error : are defined in the C3FireClienConfig.xml file.\r\n" +
					"Error : ";
				
				this.processOutput.insertText(st, ProcessInterface.MESSAGE_TYPE_ERROR);
			}
		}
	}
	
	public void setChartXMLDoc(Document chartXMLDoc){this.chartXMLDoc = chartXMLDoc;}	
	public Document getChartXMLDoc(){return this.chartXMLDoc;}
	
	
	/**
	 * Load Chart xml configfiles.
	 * 
	 * @param chartConfigXMLFilePathAndName the XML file that will be loaded.
	 * @param panel the parent panel of the error messages.
	 */
	public boolean loadChartConfigXMLDoc(String chartConfigXMLFilePathAndName, JPanel panel)
	{
		boolean error = false;
		String messagePre;
		String messagePost;
		
		String chartConfigXMLSt = "";
		Document chartConfigXML = null;
		
		// #region Load the xml configuration file server parameters
		try
		{
			chartConfigXMLSt = this.env.getTools().fileTool.loadTextFile(chartConfigXMLFilePathAndName, null);
		}
		catch(Exception e)
		{
			error = true;
			
			messagePre = this.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3analyser.server.server.Environment", "LoadChartConfigXMLDocErrorPre");
			messagePost = this.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3analyser.server.server.Environment", "LoadChartConfigXMLDocErrorPost");
			
			this.env.getTools().fileTool.errorMessageUnableToLoadFile(messagePre, messagePost,
					e.toString(), "chartConfigXMLFilePathAndName", chartConfigXMLFilePathAndName, this.errorLog, this.env.getUIEnv(), panel);
		}
		
		// #region Load the xml configuration Document
		if(error == false)
		{
			try
			{
				this.chartXMLDoc = this.env.getTools().xmlTool.getDocument(chartConfigXMLSt);
			}
			catch(Exception e)
			{
				error = true;
				
				messagePre = this.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3analyser.server.server.Environment", "LoadChartConfigXMLDocErrorPre");
				messagePost = this.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3analyser.server.server.Environment", "LoadChartConfigXMLDocErrorPost");
				
				this.env.getTools().fileTool.errorMessageUnableToParseFile(messagePre, messagePost,
						e.toString(), "chartConfigXMLFilePathAndName", chartConfigXMLFilePathAndName, this.errorLog, this.env.getUIEnv(), panel);	
			}
		}
		

		return !error;
	}
	
}
