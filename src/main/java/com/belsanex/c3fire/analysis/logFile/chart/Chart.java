package com.belsanex.c3fire.analysis.logFile.chart;

import com.belsanex.c3fire.analysis.logFile.chart.ui.ChartPanel;
import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.sequence.SequenceConstants;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.config.configCheck.ui.ConfigCheckFrame;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.tools.StringTools;
import com.belsanex.c3tool.xml.XMLTool;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;
import javax.swing.JTextArea;
import org.jfree.chart.event.ChartProgressListener;
import org.w3c.dom.Document;

/**
 * Implements ChartProgressListener so that instances can be registered for JFreeChart's chart
 * drawing progress events.
 */
public class Chart
	implements SequenceConstants, ChartProgressListener
{

	// log
	private Logger infoLog;
  	private Logger errorLog;

	public void initLoggers()
	{
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}

	// chart types
	public int CHART_TYPE_SESSION_ROLE_COMMANT_COUNT_ONE = 1;
	public int CHART_TYPE_SESSION_UNIT_COMMANT_COUNT_ONE = 2;
	public int CHART_TYPE_SESSION_ROLE_COMMANT_TO_UNIT_COUNT_ONE = 3;
	public int CHART_TYPE_SESSION_ROLE_COMMANT_TO_UNIT_COUNT_TWO = 4;
	public int CHART_TYPE_SESSION_ROLE_COMMANT_TO_UNIT_TYPE_COUNT_ONE = 5;
	public int CHART_TYPE_SESSION_ROLE_COMMANT_TO_UNIT_TYPE_COUNT_TWO = 6;
	public int CHART_TYPE_SESSION_MAIL_COUNT_SEND = 7;
	public int CHART_TYPE_SESSION_MAIL_COUNT_RECEIVE = 8;
	public int CHART_TYPE_SESSION_MAIL_COUNT_SEND_RECEIVE = 9;
	public int CHART_TYPE_SESSION_MAIL_COUNT_GROUP_SEND = 10;
	public int CHART_TYPE_UNIT_CLUSTER_FIRE_2_2_2BASE = 11;
	public int CHART_TYPE_UNIT_CLUSTER_FIRE_2_1_2BASE = 19;
	public int CHART_TYPE_UNIT_NEAR_FIRE_1BASE = 12;
	public int CHART_TYPE_UNIT_NEAR_HOUSE_OR_SCHOOL_0BASE = 17;
	public int CHART_TYPE_UNIT_NEAR_HOUSE_OR_SCHOOL_1BASE = 13;
	public int CHART_TYPE_UNIT_NEAR_HOUSE_OR_SCHOOL_2BASE = 18;
	public int CHART_TYPE_UNIT_NO_WARTER_BASE = 14;
	public int CHART_TYPE_UNIT_NO_FUEL_BASE = 15;
	public int CHART_TYPE_UNIT_INACTIVE_BASE = 16;
	public int COPY = 99;

	// tools
	private FileTools fileTool = new FileTools();
	private XMLTool xmlTool = new XMLTool();
	private StringTools stringTools;

	// config file
	private Environment env;
	private URL codeBase;

	// init vars for sequence
	private Hashtable configUIHT;
  private String inputFile;
  private String outputDirectory;

	private Vector eventVector;

	private ChartMgr chartMgr;
  protected ProcessInterface processOutput;

	public void setEnv(Environment env){this.env = env;}
	public void setCodeBase(URL codeBase){this.codeBase = codeBase;}
	public void setConfigUIHT(Hashtable configUIHT){this.configUIHT = configUIHT;}
	/**
	 * Builds the log path from the directory plus the name fileTool extracts from it, joined with
	 * "/" rather than File.separatorChar. For example, a directory "x/run1" whose extracted name
	 * is "run1" gives "x/run1/run1.log".
	 */
	public void transformInputDirectory(String inputDirectory)
	{
		String filename = fileTool.getFilefromPathString(inputDirectory);
		inputFile = inputDirectory + "/" + filename+".log";
	}

	public void setOutputDirectory(String outputDirectory){this.outputDirectory = outputDirectory;}

	public void setEventVector(Vector eventVector)
	{
		this.eventVector = eventVector;
	}
	public Vector getEventVector(){return eventVector;}

	public void setChartMgr(ChartMgr chartMgr) { this.chartMgr = chartMgr; }


	public void setProcessInterface(ProcessInterface processOutput)
	{
  	this.processOutput = processOutput;
	}
	private ModuleData moduleData = null;
	private SessionData sessionData;
	private Hashtable configLanguageHT;

	protected ConfigCheckInterface configCheckOutput;
  	private ConfigCheckFrame configCheckOutputFrame;
  	private JTextArea configCheckListScrollPanelViewport;

  	private ChartPanel chartPanel;
  	private Document configChartXMLDoc;
  	private String sessionID;

	public void setModuleData(ModuleData moduleData){this.moduleData = moduleData;}
	public ModuleData getModuleData(){return moduleData;}

	public void setSessionData(SessionData sessionData){this.sessionData = sessionData;}
	public SessionData getSessionData(){return sessionData;}

	public void setConfigLanguageHT(Hashtable configLanguageHT){this.configLanguageHT = configLanguageHT;}

	public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput)
	{
   		this.configCheckOutput = configCheckOutput;
  	}

	private void createConfigCheckOutput()
	{
   		configCheckOutputFrame = new ConfigCheckFrame();
   		configCheckOutputFrame.setEnv(env);
   		configCheckOutputFrame.setCodeBase(codeBase);
   		configCheckOutputFrame.setConfigUIHT(configLanguageHT);
   		configCheckListScrollPanelViewport = new JTextArea();
   		configCheckOutputFrame.setConfigCheckListScrollPanelViewport(configCheckListScrollPanelViewport);
   		configCheckOutputFrame.doInit();
   		configCheckOutput = configCheckOutputFrame;
 	}

	public void setChartPanel(ChartPanel chartPanel){this.chartPanel = chartPanel;}
	public ChartPanel getChartPanel(){return chartPanel;}

	public void setConfigChartXMLDoc(Document configChartXMLDoc){this.configChartXMLDoc = configChartXMLDoc;}
	public Document getConfigChartXMLDoc(){return configChartXMLDoc;}

	// maximum counts over all sessions

	private int countRoleCommandMax = 0;
	private int countUnitCommandMax = 0;
	private int countRoleCommandToUnitMaxOne = 0;
	private int countRoleCommandToUnitMaxTwo = 0;
	private int countRoleCommandToUnitTypeMaxOne = 0;
	private int countMailSendMax = 0;
	private int countMailReceiveMax = 0;
	private int countMailCountSendReceiveMax= 0;


	// constructor
	public Chart()
	{
    this.initLoggers();
  }

	/**
	 * configUIHT, configLanguageHT, env, codeBase and chartPanel must be set before this runs,
	 * since all are read here. The config check frame built at the end replaces any
	 * ConfigCheckInterface given earlier through setConfigCheckInterface.
	 */
	public void doInit()
	{
		xmlTool.doInit(errorLog,null,chartPanel);

		stringTools = new StringTools();

		parseUITextDone(configUIHT);
    parseUITextGenerate(configUIHT);

    createConfigCheckOutput();
	}

	public void close()
	{
		dispose();
	}

  private String outputDirRoot = "";

	/**
	 * Only records the output root and derives inputFile; no chart is produced here.
	 */
	public void generate(String inputDir,
                    String outputDir)
	{

    outputDirRoot = outputDir;
    transformInputDirectory(inputDir);
	}

	/**
	 * Both finalize and dispose route to disposeObject, so any release work belongs there only
	 * once.
	 */
	protected void finalize()
	{
    disposeObject();
  }

	public void dispose()
	{
    disposeObject();
  }

	private void disposeObject()
	{
	}


	private boolean useChartOkButton = false;
	private int waitOnChart = 0;
	/**
	 * Volatile because these flags may be read and changed by different threads while a walk is
	 * running.
	 */
	private volatile boolean doLogFileCalculationLoop = true;
	private volatile boolean getMaxMinData = true;
	private String fireCurrentSumFileSt = "";

	/**
	 * Runs the session walk once or twice for one chart type. When doMaxMinData is true, the first
	 * pass runs with getMaxMinData set so the shared maxima can be collected over all sessions.
	 * The second pass then draws the charts against those maxima. When doMaxMinData is false only
	 * the drawing pass runs, and every maximum stays at the zero set below.
	 */
	public void loopAllSessionsAndCreateChartStart(String dir,
                                                 int chartType,
                                                 boolean doMaxMinData)
	{
		useChartOkButton = xmlTool.parseConfigBoolean(configChartXMLDoc,"General","UseChartOkButton",true);
		// The config value is in seconds and is stored as whole milliseconds. For example, 2.5
		// becomes 2500, and the cast drops any fraction below one millisecond.
		waitOnChart = (int) (1000*xmlTool.parseConfigFloat(configChartXMLDoc,"General","WaitOnChartSeconds",true));

    // first loop collects the maximum values
    getMaxMinData = true;
    
		// The maxima are reset on every start, so values from an earlier chart type or directory
		// never carry into this run.
		countRoleCommandMax = 0;
		countUnitCommandMax = 0;
		countRoleCommandToUnitMaxOne = 0;
		countRoleCommandToUnitMaxTwo = 0;
		countRoleCommandToUnitTypeMaxOne = 0;
		countMailSendMax = 0;
		countMailReceiveMax = 0;
		countMailCountSendReceiveMax = 0;

    if(doMaxMinData)
    {
		  loopAllSessionsAndCreateChart(dir, chartType);
    }
    // first loop is finished, use maximum values for charts
    getMaxMinData = false;
		loopAllSessionsAndCreateChart(dir, chartType);
	}

	/**
	 * Walks the tree depth first: every subdirectory is handled before the files of this
	 * directory. Each of the two listings has its own try block, so a failure listing
	 * subdirectories still lets this directory's files be processed, and the reverse.
	 */
	private void loopAllSessionsAndCreateChart(String dir,
                                            int chartType)
	{
		// get all directories in directory
		try
		{
			String dirs[] = fileTool.getDirsInDir(dir,null);
			for(int i = 0; i < dirs.length; i++)
			{
        // This flag is checked only before descending into a subdirectory, not per file. Clearing
        // it from another thread (it is volatile) stops further descent, but the files of
        // directories already entered are still handled.
        if(doLogFileCalculationLoop)
        {
				  loopAllSessionsAndCreateChart(fileTool.appendPathAndName(dir,dirs[i],File.separatorChar), chartType);
				}
			}
		}
		catch (Exception e)
		{
			processOutput.setFootText("Error : Unable to read directories in '"+dir+"' : "+e.toString(),
                            ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning  ("Error : Unable to read directories in '"+dir+"'");
		}

		// get all files in directory
		try
		{
			String files[] = fileTool.getFilesWithPathInDir(dir,null);
			// The checks below are independent ifs, not else-ifs. Because the chart type constants
			// hold distinct values, one chartType matches at most one branch. The config flag is
			// read only after the type matches, through short-circuit evaluation, and it is read
			// again for every file.
			for(int i = 0; i < files.length; i++)
			{

				if((chartType == CHART_TYPE_SESSION_ROLE_COMMANT_COUNT_ONE) &&
           xmlTool.parseConfigBoolean(configChartXMLDoc,"SessionRoleCommandCountOne","MakeThisChart",true) &&
          	(files[i].endsWith("command.xml")))
				{
					createChartSessionRoleCommandCountOne(files[i]);
				}
				if((chartType == CHART_TYPE_SESSION_UNIT_COMMANT_COUNT_ONE) &&
           xmlTool.parseConfigBoolean(configChartXMLDoc,"SessionUnitCommandCountOne","MakeThisChart",true) &&
          	(files[i].endsWith("command.xml")))
				{
					createChartSessionUnitCommandCountOne(files[i]);
				}
				if((chartType == CHART_TYPE_SESSION_ROLE_COMMANT_TO_UNIT_COUNT_ONE) &&
           xmlTool.parseConfigBoolean(configChartXMLDoc,"SessionRoleCommandToUnitCountOne","MakeThisChart",true) &&
            (files[i].endsWith("command.xml")))
				{
					createChartSessionRoleCommandToUnitCountOne(files[i]);
				}
				if((chartType == CHART_TYPE_SESSION_ROLE_COMMANT_TO_UNIT_COUNT_TWO) &&
           xmlTool.parseConfigBoolean(configChartXMLDoc,"SessionRoleCommandToUnitCountTwo","MakeThisChart",true) &&
            (files[i].endsWith("command.xml")))
				{
					createChartSessionRoleCommandToUnitCountTwo(files[i]);
				}
				if((chartType == CHART_TYPE_SESSION_ROLE_COMMANT_TO_UNIT_TYPE_COUNT_ONE) &&
           xmlTool.parseConfigBoolean(configChartXMLDoc,"SessionRoleCommandToUnitTypeCountOne","MakeThisChart",true) &&
            (files[i].endsWith("command.xml")))
				{
					createChartSessionRoleCommandToUnitTypeCountOne(files[i]);
				}
				if((chartType == CHART_TYPE_SESSION_ROLE_COMMANT_TO_UNIT_TYPE_COUNT_TWO) &&
           xmlTool.parseConfigBoolean(configChartXMLDoc,"SessionRoleCommandToUnitTypeCountTwo","MakeThisChart",true) &&
            (files[i].endsWith("command.xml")))
				{
					createChartSessionRoleCommandToUnitTypeCountTwo(files[i]);
				}
				if((chartType == CHART_TYPE_SESSION_MAIL_COUNT_SEND) &&
           xmlTool.parseConfigBoolean(configChartXMLDoc,"SessionMailCountSend","MakeThisChart",true) &&
           (files[i].endsWith("mail.xml")))
				{
					createChartSessionMailCountSend(files[i]);
				}
				if((chartType == CHART_TYPE_SESSION_MAIL_COUNT_RECEIVE) &&
           xmlTool.parseConfigBoolean(configChartXMLDoc,"SessionMailCountReceive","MakeThisChart",true) &&
        	(files[i].endsWith("mail.xml")))
				{
					createChartSessionMailCountReceive(files[i]);
				}
				if((chartType == CHART_TYPE_SESSION_MAIL_COUNT_SEND_RECEIVE) &&
           xmlTool.parseConfigBoolean(configChartXMLDoc,"SessionMailCountSendReceive","MakeThisChart",true) &&
            (files[i].endsWith("mail.xml")))
				{
					createChartSessionMailCountSendReceive(files[i]);
				}
				if((chartType == CHART_TYPE_SESSION_MAIL_COUNT_GROUP_SEND) &&
           xmlTool.parseConfigBoolean(configChartXMLDoc,"SessionMailCountGroupSend","MakeThisChart",true) &&
           (files[i].endsWith("mail.xml")))
				{
					createChartSessionMailCountGroupSend(files[i]);
				}
				// The cluster, near, no-water, no-fuel and inactive charts are chosen by the same
				// mail.xml suffix as the mail charts. Only chartType and the config flag tell them
				// apart.
				if((chartType == CHART_TYPE_UNIT_CLUSTER_FIRE_2_1_2BASE) &&
           xmlTool.parseConfigBoolean(configChartXMLDoc,"BaseProcessingUnitClusterFire-2-1-2","MakeThisChart",true) &&
           (files[i].endsWith("mail.xml")))
				{
					createChartBaseProcessingUnitClusterFire_2_1_2(files[i]);
				}
				if((chartType == CHART_TYPE_UNIT_CLUSTER_FIRE_2_2_2BASE) &&
           xmlTool.parseConfigBoolean(configChartXMLDoc,"BaseProcessingUnitClusterFire-2-2-2","MakeThisChart",true) &&
           (files[i].endsWith("mail.xml")))
				{
					createChartBaseProcessingUnitClusterFire_2_2_2(files[i]);
				}
				if((chartType == CHART_TYPE_UNIT_NEAR_FIRE_1BASE) &&
           xmlTool.parseConfigBoolean(configChartXMLDoc,"BaseProcessingUnitNearFire-1","MakeThisChart",true) &&
           (files[i].endsWith("mail.xml")))
				{
					createChartBaseProcessingUnitNearFire_1(files[i]);
				}
				if((chartType == CHART_TYPE_UNIT_NEAR_HOUSE_OR_SCHOOL_0BASE) &&
           xmlTool.parseConfigBoolean(configChartXMLDoc,"BaseProcessingUnitNearHouseOrSchool-0","MakeThisChart",true) &&
           (files[i].endsWith("mail.xml")))
				{
					createChartBaseProcessingUnitNearHouseOrSchool_0(files[i]);
				}
				if((chartType == CHART_TYPE_UNIT_NEAR_HOUSE_OR_SCHOOL_1BASE) &&
           xmlTool.parseConfigBoolean(configChartXMLDoc,"BaseProcessingUnitNearHouseOrSchool-1","MakeThisChart",true) &&
           (files[i].endsWith("mail.xml")))
				{
					createChartBaseProcessingUnitNearHouseOrSchool_1(files[i]);
				}
				if((chartType == CHART_TYPE_UNIT_NEAR_HOUSE_OR_SCHOOL_2BASE) &&
           xmlTool.parseConfigBoolean(configChartXMLDoc,"BaseProcessingUnitNearHouseOrSchool-2","MakeThisChart",true) &&
           (files[i].endsWith("mail.xml")))
				{
					createChartBaseProcessingUnitNearHouseOrSchool_2(files[i]);
				}
				if((chartType == CHART_TYPE_UNIT_NO_WARTER_BASE) &&
           xmlTool.parseConfigBoolean(configChartXMLDoc,"BaseProcessingUnitNoWater","MakeThisChart",true) &&
           (files[i].endsWith("mail.xml")))
				{
					createChartBaseProcessingUnitNoWater(files[i]);
				}
				if((chartType == CHART_TYPE_UNIT_NO_FUEL_BASE) &&
           xmlTool.parseConfigBoolean(configChartXMLDoc,"BaseProcessingUnitNoFuel","MakeThisChart",true) &&
          (files[i].endsWith("mail.xml")))
				{
					createChartBaseProcessingUnitNoFuel(files[i]);
				}
				if((chartType == CHART_TYPE_UNIT_INACTIVE_BASE) &&
           xmlTool.parseConfigBoolean(configChartXMLDoc,"BaseProcessingUnitInactive","MakeThisChart",true) &&
          (files[i].endsWith("mail.xml")))
				{
					createChartBaseProcessingUnitInactive(files[i]);
				}
				// COPY needs no MakeThisChart flag; every SessionInfo.xml in the tree is handed to
				// copy.
				if((chartType == COPY) &&
          (files[i].endsWith("SessionInfo.xml")))
				{
          copy(files[i]);
				}
			}
		}
		catch (Exception e)
		{
			processOutput.setFootText("Error : Unable to read files in '"+dir+"' : "+e.toString(),
                            ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning  ("Error : Unable to read files in '"+dir+"'");
		}
	}

	private String uiTextDone = "";
  	/**
  	 * Falls back to "Done" when the key is missing, the value is empty, or the value is the text
  	 * "null". A null table or a non-String value throws, is caught and logged, and leaves the
  	 * field at its previous value, which is "" the first time, so the fallback applies then too.
  	 */
  	private void parseUITextDone(Hashtable configUIHT)
	{
  		try
		{
  			uiTextDone = (String)configUIHT.get("com.belsanex.c3fire.analysis.logFile.chart.Chart-Done");
  		}
  		catch(NumberFormatException e)
		{
  			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.chart.Chart-Done' in language config file.");
  		}
		catch(Exception e)
		{
  			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.chart.Chart-Done' in language config file.");
  		}
		if(uiTextDone == null ||
      uiTextDone.length()==0 ||
      uiTextDone.equalsIgnoreCase("null"))
		{
  			uiTextDone = "Done";
  		}
  	}

	private String uiTextGenerate = "";
	private Vector nrOfEachFireStateForObjectTypeVector;

  	/**
  	 * Same lookup and fallback rules as parseUITextDone, with "Generate" as the default.
  	 */
  	private void parseUITextGenerate(Hashtable configUIHT)
	{
  		try
		{
  			uiTextGenerate = (String)configUIHT.get("com.belsanex.c3fire.analysis.logFile.chart.Chart-Generate");
  		}
  		catch(NumberFormatException e)
		{
  			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.chart.Chart-Generate' in language config file.");
  		}
		catch(Exception e)
		{
  			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.chart.Chart-Generate' in language config file.");
  		}
		if(uiTextGenerate == null ||
      uiTextGenerate.length()==0 ||
      uiTextGenerate.equalsIgnoreCase("null"))
		{
  			uiTextGenerate = "Generate";
  		}
  	}

	/**
	 * Creates one empty Vector per object type, so index i lines up with object type i in the
	 * session's storage.
	 */
	private void createNrOfEachFireStateForObjectTypeVector()
	{
		nrOfEachFireStateForObjectTypeVector = new Vector();
		for(int i = 0; i < sessionData.getObjectTypeStorage().size(); i++)
		{
			nrOfEachFireStateForObjectTypeVector.add(new Vector());
		}
	}

	private FileWriter fireCalcSumFileWriter = null;
	private boolean fireCalcSumHeadWrited = false;

	private void createFireCalcSumFileWriter(String outFilePathAndName)
	{
		try
		{
			// Opens in append mode, so rerunning adds rows to an existing file.
			// fireCalcSumHeadWrited is kept separately and is not derived from the file's
			// contents.
			fireCalcSumFileWriter = new FileWriter(outFilePathAndName,
			                                       true); // do append
		}
		catch(Exception e)
		{
			errorLog.severe("Unable to open Fire Calc Sum File Writer 'outFilePathAndName'.");
		}
	}

	private void closeFireCalcSumFileWriter()
	{
		try
		{
			// If the writer was never opened, the resulting NullPointerException is caught here
			// and only logged.
			fireCalcSumFileWriter.close();
		}
		catch(Exception e)
		{
			errorLog.severe("Unable to close Fire Calc Sum File Writer 'outFilePathAndName'.");
		}
	}

	/**
	 * Flushes after every write so rows reach the file even if closing never happens. Only
	 * IOException is caught, so a writer that failed to open makes this throw NullPointerException
	 * to the caller.
	 */
	public void writeFireCalcSum(String st)
	{
		try
		{
			fireCalcSumFileWriter.write(st);
			fireCalcSumFileWriter.flush();
		}
		catch(IOException e)
		{
			errorLog.severe("Unable to write to Fire Calc Sum File : "+e);
		}
	}

	/**
	 * Writes two header rows, each ended by "\n\r". The first row labels groups of columns, padded
	 * with tabs so that each label spans its group: LogInfo spans 18 cells, FireStartStop 5,
	 * FireState 4, and each object 4. These widths must match the column names in the second row
	 * (18 session and group fields, 5 fire start and stop fields, 4 fire states, then 4 per
	 * object). Adding a column to one row without padding the other shifts every later label.
	 */
	private void writeFireCalcSumHead()
	{
		String fireCalcSumSt = "LogInfo\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t"+
                           "FireStartStop\t"+
                           "\t\t\t\t"+
                           "FireState\t"+
                           "\t\t\t";

		// Uses the loop index as the object type ID number, which assumes the IDs run from 0 to
		// size-1 without gaps.
		for(int i = 0; i < sessionData.getObjectTypeStorage().size(); i++)
		{
			fireCalcSumSt = fireCalcSumSt+
                      "Object " +
				              i +
                      " " +
				              sessionData.getObjectTypeStorage().getObjectTypeWithIDNr(i).idName +
			                "\t"
                      +"\t"
                      +"\t"
                      +"\t";
		}
		fireCalcSumSt = fireCalcSumSt+ "\n\r";
		fireCalcSumSt = fireCalcSumSt + "ExperimentGroup\t" +
		                                "ExperimentName\t" +
		                                "ConditionNumber\t" +
		                                "ConditionName\t" +
		                                "SessionType\t" +
		                                "SessionNumber\t" +
		                                "SessionName\t" +
		                                "SessionConfigFileName\t" +
		                                "SessionScenarioFileName\t" +
		                                "SessionPicDirectory\t" +
		                                "GroupNumber\t" +
		                                "GroupNumberInGroupType\t" +
		                                "GroupNumberInCondition\t" +
		                                "GroupName\t" +
		                                "GroupTypeNumber\t" +
		                                "GroupType\t" +
		                                "ServerNumber\t" +
		                                "ServerName\t" +
		                                "FireStartEventNr\t" +
		                                "FireStartTime\t" +
		                                "FireStopEventNr\t" +
		                                "FireStopTime\t" +
		                                "FireBurningSeconds\t" +
		                                "FireStateBurning\t" +
		                                "FireStateClosedOut\t" +
		                                "FireStateBurnedOut\t" +
		                                "FireStateFireBreak\t";

		// Adds one set of four per-object state columns for each object type, in the same order as
		// the object labels above.
		for(int i = 0; i < sessionData.getObjectTypeStorage().size(); i++)
		{
			fireCalcSumSt = fireCalcSumSt +
                      "FireStateObjectBurning\t" +
	                    "FireStateObjectClosedOut\t" +
	                    "FireStateObjectBurnedOut\t" +
	                    "FireStateObjectFireBreak\t";
		}
		fireCalcSumSt = fireCalcSumSt + "\n\r";

		writeFireCalcSum(fireCalcSumSt);
	}
}
