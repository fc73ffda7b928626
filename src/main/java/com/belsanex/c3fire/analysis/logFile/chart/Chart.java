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
import com.belsanex.c3fire.global.sessionLog.LogFileTools;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import javax.swing.BorderFactory;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.entity.StandardEntityCollection;
import org.jfree.data.DefaultKeyedValues;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DatasetUtilities;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.Toolkit;
import java.text.DecimalFormat;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.block.BlockContainer;
import org.jfree.chart.event.ChartProgressEvent;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.ui.RectangleInsets;
import java.util.List;
import org.jfree.chart.block.ColumnArrangement;
import org.jfree.chart.block.EmptyBlock;
import org.jfree.chart.block.FlowArrangement;
import org.jfree.chart.block.LabelBlock;
import org.jfree.chart.title.CompositeTitle;
import org.jfree.chart.title.Title;
import org.jfree.ui.HorizontalAlignment;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.VerticalAlignment;

/**
 * One instance serves one analysis run: the walk's maximum counters, the dataset of the file being
 * charted and the draw and wait flags all live in fields, so walks for different chart types must
 * not run on the same instance at the same time. As ChartProgressListener it receives the drawing
 * events of every chart it builds, which is how the display wait knows a chart has been painted.
 */
public class Chart
	implements SequenceConstants, ChartProgressListener
{

	// log
	private Logger infoLog;
  	private Logger errorLog;

	/**
	 * Looks up the two named java.util.logging loggers; it runs from the constructor so errorLog
	 * already exists when doInit hands it to xmlTool.
	 */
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
	/**
	 * The four mail chart types are triggered by files ending in mail.xml, while the six command
	 * types above use command.xml.
	 */
	public int CHART_TYPE_SESSION_MAIL_COUNT_SEND = 7;
	public int CHART_TYPE_SESSION_MAIL_COUNT_RECEIVE = 8;
	public int CHART_TYPE_SESSION_MAIL_COUNT_SEND_RECEIVE = 9;
	public int CHART_TYPE_SESSION_MAIL_COUNT_GROUP_SEND = 10;
	/**
	 * The unit types are not numbered in declaration order: cluster 2-2-2 is 11 but cluster 2-1-2
	 * is 19, and the house-or-school 0 and 2 types are 17 and 18, so callers must pass these
	 * fields rather than counting positions. Each value matches exactly one branch of
	 * loopAllSessionsAndCreateChart and one section of the chart config.
	 */
	public int CHART_TYPE_UNIT_CLUSTER_FIRE_2_2_2BASE = 11;
	public int CHART_TYPE_UNIT_CLUSTER_FIRE_2_1_2BASE = 19;
	public int CHART_TYPE_UNIT_NEAR_FIRE_1BASE = 12;
	public int CHART_TYPE_UNIT_NEAR_HOUSE_OR_SCHOOL_0BASE = 17;
	public int CHART_TYPE_UNIT_NEAR_HOUSE_OR_SCHOOL_1BASE = 13;
	public int CHART_TYPE_UNIT_NEAR_HOUSE_OR_SCHOOL_2BASE = 18;
	public int CHART_TYPE_UNIT_NO_WARTER_BASE = 14;
	public int CHART_TYPE_UNIT_NO_FUEL_BASE = 15;
	public int CHART_TYPE_UNIT_INACTIVE_BASE = 16;
	/**
	 * COPY draws nothing: it makes the walk copy the files listed in Copy-Files once for each
	 * SessionInfo.xml found.
	 */
	public int COPY = 99;

	// tools
	private FileTools fileTool = new FileTools();
	/**
	 * Parses both the chart config and every session file read during a walk; doInit wires it to
	 * errorLog and chartPanel before first use.
	 */
	private XMLTool xmlTool = new XMLTool();
	/**
	 * Only created in doInit, so the base-processing parsers and getNrOfRolesInList depend on
	 * doInit having run.
	 */
	private StringTools stringTools;

	// config file
	private Environment env;
	/**
	 * Base URL for chart background images in loadBackgroundImage; while it is null every
	 * background load only logs a warning and footer text.
	 */
	private URL codeBase;

	// init vars for sequence
	private Hashtable configUIHT;
  private String inputFile;
  private String outputDirectory;

	/**
	 * Only stored and returned through its setter and getter; the base-processing parsers each
	 * build a local vector of the same name instead.
	 */
	private Vector eventVector;

	private ChartMgr chartMgr;
  /**
   * Receives footer status and error text for each file handled; every catch block in the chart
   * builders writes to it, so it must be set before a walk starts.
   */
  protected ProcessInterface processOutput;

	public void setEnv(Environment env){this.env = env;}
	public void setCodeBase(URL codeBase){this.codeBase = codeBase;}
	public void setConfigUIHT(Hashtable configUIHT){this.configUIHT = configUIHT;}
	/**
	 * Derives inputFile as the given directory, a slash, the last part of that path from
	 * getFilefromPathString, and .log; for example /runs/s1 gives /runs/s1/s1.log if that call
	 * returns s1.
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
	/**
	 * Supplies the object type list used by the fire calculation header and the map data used by
	 * saveJpeg2 and writeMapImage, so it must be set before those run.
	 */
	private SessionData sessionData;
	/**
	 * Passed to the config check frame as its UI text table in createConfigCheckOutput, so
	 * setConfigLanguageHT belongs before doInit.
	 */
	private Hashtable configLanguageHT;

	/**
	 * doInit replaces this with the frame it builds, so a value given earlier through
	 * setConfigCheckInterface does not survive doInit.
	 */
	protected ConfigCheckInterface configCheckOutput;
  	private ConfigCheckFrame configCheckOutputFrame;
  	private JTextArea configCheckListScrollPanelViewport;

  	/**
  	 * Host for every chart view: each view copies its background colour, setChartViewPanel swaps
  	 * the shown chart, and it serves as image observer when background image widths are checked.
  	 */
  	private ChartPanel chartPanel;
  	/**
  	 * Chart configuration: a General element, one element per chart type named as in the
  	 * MakeThisChart tests, default value sets and the Copy sections; every parse helper's fallback
  	 * reads from this document.
  	 */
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

	/**
	 * Builds the config check frame with environment, code base and language table, gives it a
	 * fresh text area as its list view, initialises it and then makes it the config check output.
	 */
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
	/**
	 * Per-type maxima of non-Sum counts, raised only in the first pass and read by setAxisY when a
	 * chart's y range type is GlobalMax. loopAllSessionsAndCreateChartStart zeroes them before
	 * each run; sessions whose largest role counts are 12, 30 and 25 leave countRoleCommandMax at
	 * 30 for every chart of the drawing pass.
	 */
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
    // Loggers are created here rather than in doInit because doInit passes errorLog to xmlTool
    // before anything else.
    this.initLoggers();
  }

	/**
	 * Second-stage setup, to be called after the setters: xmlTool gets errorLog and chartPanel,
	 * stringTools is created, the Done and Generate texts are resolved with fallbacks, and the
	 * config check frame is built. Everything a walk uses from xmlTool and stringTools depends on
	 * this having run.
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
	 * Only records the output root and derives inputFile; charts are drawn by
	 * loopAllSessionsAndCreateChartStart, not here.
	 */
	public void generate(String inputDir,
                    String outputDir)
	{

    outputDirRoot = outputDir;
    transformInputDirectory(inputDir);
	}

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


	/**
	 * Read from General/UseChartOkButton at the start of each run; when true every chart also
	 * waits until chartOkPressed becomes true.
	 */
	private boolean useChartOkButton = false;
	/**
	 * Minimum showing time per chart in milliseconds: General/WaitOnChartSeconds times 1000,
	 * truncated by the int cast, so 2.5 seconds gives 2500 and 0.0004 gives 0.
	 */
	private int waitOnChart = 0;
	/**
	 * Volatile because these flags may be read and changed by different threads while a walk is
	 * running. doLogFileCalculationLoop is public because the panel's Stop button clears it.
	 */
	public volatile boolean doLogFileCalculationLoop = true;
	private volatile boolean getMaxMinData = true;
	private String fireCurrentSumFileSt = "";

	/**
	 * Runs one chart type over the whole tree below dir. With doMaxMinData the tree is walked
	 * twice, first with getMaxMinData true so the command and mail parsers only raise their
	 * counters, then with it false to draw. Without it the counters stay zero, so a GlobalMax y
	 * range ends at zero times the factor. The base-processing and copy types act only in the
	 * drawing pass, so for them the first walk only costs time.
	 */
	public void loopAllSessionsAndCreateChartStart(String dir,
                                                 int chartType,
                                                 boolean doMaxMinData)
	{
		// General settings are read again on every run, so config changes made between runs take
		// effect at the next run.
		useChartOkButton = xmlTool.parseConfigBoolean(configChartXMLDoc,"General","UseChartOkButton",true);
		waitOnChart = (int) (1000*xmlTool.parseConfigFloat(configChartXMLDoc,"General","WaitOnChartSeconds",true));

    // first loop collects the maximum values
    getMaxMinData = true;
    
		// Resetting before either pass keeps maxima of an earlier run or chart type out of this
		// run's GlobalMax ranges.
		countRoleCommandMax = 0;
		countUnitCommandMax = 0;
		countRoleCommandToUnitMaxOne = 0;
		countRoleCommandToUnitMaxTwo = 0;
		countRoleCommandToUnitTypeMaxOne = 0;
		countMailSendMax = 0;
		countMailReceiveMax = 0;
		countMailCountSendReceiveMax = 0;

    // This first walk draws nothing: every command and mail parser returns after updating its
    // maximum.
    if(doMaxMinData)
    {
		  loopAllSessionsAndCreateChart(dir, chartType);
    }
    // first loop is finished, use maximum values for charts
    getMaxMinData = false;
		// The drawing walk always runs, now with getMaxMinData false, so the parsers build
		// datasets and call their view panels.
		loopAllSessionsAndCreateChart(dir, chartType);
	}

	/**
	 * Walks depth first: each subdirectory is handled completely before any file of dir, so charts
	 * of deeper sessions come first. A failure listing subdirectories is reported and the file
	 * loop still runs, and the other way round.
	 */
	private void loopAllSessionsAndCreateChart(String dir,
                                            int chartType)
	{
		// get all directories in directory
		try
		{
			// A null message interface is passed; any exception here ends only the subdirectory
			// part of this level.
			String dirs[] = fileTool.getDirsInDir(dir,null);
			for(int i = 0; i < dirs.length; i++)
			{
        // The stop flag is tested only before descending; files of the directory already being
        // handled are still processed after it is cleared.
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
			// Every file is tested against each branch, but the chartType test comes first and the
			// values differ, so at most one branch runs and MakeThisChart is read only for files
			// of the selected type.
			String files[] = fileTool.getFilesWithPathInDir(dir,null);
			for(int i = 0; i < files.length; i++)
			{

				// endsWith is case-sensitive and matches any name ending this way, so a file named
				// xcommand.xml also qualifies.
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
				// Mail charts, and the base-processing charts further down, are triggered by
				// mail.xml; the base-processing builders take their data from a BaseInterval0010
				// folder next to that file and use mail.xml only for the session info strip.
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
				// The 2-1-2 cluster branch tests the value 19, placed here before the 2-2-2 branch
				// that tests 11.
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
				// COPY has no MakeThisChart switch; every SessionInfo.xml calls copy, which itself
				// does nothing in the first pass.
				if((chartType == COPY) &&
          (files[i].endsWith("SessionInfo.xml")))
				{
          copy(files[i]);
				}
			}
		}
		catch (Exception e)
		{
			// A failure to list the files is reported in the footer and the warning log, and this
			// directory's files are skipped; the builders below catch their own errors, so one bad
			// file does not stop the others.
			processOutput.setFootText("Error : Unable to read files in '"+dir+"' : "+e.toString(),
                            ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning  ("Error : Unable to read files in '"+dir+"'");
		}
	}

	private String uiTextDone = "";
  	/**
  	 * Reads the Done text from the language table. A null table throws inside the try, the general
  	 * catch logs it, and uiTextDone keeps its empty start value; a missing key yields null. Both
  	 * cases, and the literal text null in any letter case, end with the fallback Done.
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
  	 * Same lookup and fallback rules as parseUITextDone, for the Generate key with Generate as
  	 * fallback.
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
	 * Creates one empty inner Vector per object type, at the same indices 0 to size-1 that
	 * writeFireCalcSumHead passes to getObjectTypeWithIDNr; sessionData must be set first.
	 */
	private void createNrOfEachFireStateForObjectTypeVector()
	{
		nrOfEachFireStateForObjectTypeVector = new Vector();
		for(int i = 0; i < sessionData.getObjectTypeStorage().size(); i++)
		{
			nrOfEachFireStateForObjectTypeVector.add(new Vector());
		}
	}

	/**
	 * Writer for the fire calculation summary, opened in append mode so several runs add to one
	 * file; it stays null until createFireCalcSumFileWriter succeeds.
	 */
	private FileWriter fireCalcSumFileWriter = null;
	private boolean fireCalcSumHeadWrited = false;

	/**
	 * Opens the summary file for appending, creating it if it does not exist; on failure it only
	 * logs, leaving the previous writer in place.
	 */
	private void createFireCalcSumFileWriter(String outFilePathAndName)
	{
		try
		{
			fireCalcSumFileWriter = new FileWriter(outFilePathAndName,
			                                       true); // do append
		}
		catch(Exception e)
		{
			errorLog.severe("Unable to open Fire Calc Sum File Writer 'outFilePathAndName'.");
		}
	}

	/**
	 * Closes the current writer; any failure, including no writer ever having been opened, is
	 * logged as severe and swallowed.
	 */
	private void closeFireCalcSumFileWriter()
	{
		try
		{
			fireCalcSumFileWriter.close();
		}
		catch(Exception e)
		{
			errorLog.severe("Unable to close Fire Calc Sum File Writer 'outFilePathAndName'.");
		}
	}

	/**
	 * Flushes after every write, so each piece reaches the file even if the writer is never
	 * closed; only IOException is caught here.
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
	 * Builds the two header rows of the summary, each ended by \n\r. Captions in the first row sit
	 * over their column groups in the second: LogInfo plus 18 tabs spans the 18 columns
	 * ExperimentGroup to ServerName, FireStartStop plus 5 tabs the five start and stop columns,
	 * FireState plus 4 tabs the four state columns, and each object type a caption plus 4 tabs.
	 * With 3 object types the second row has 18 + 5 + 4 + 12 = 39 columns.
	 */
	private void writeFireCalcSumHead()
	{
		String fireCalcSumSt = "LogInfo\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t"+
                           "FireStartStop\t"+
                           "\t\t\t\t"+
                           "FireState\t"+
                           "\t\t\t";

		// The loop index doubles as the object type id, so captions assume ids 0 to size-1; each
		// caption reads Object, the index and the type's idName.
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
		// The row end is written as \n\r, in that order, for both header rows.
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

		// Four state columns per object type, in the same order as the general state columns
		// before them, so the captions of the first row stay aligned.
		for(int i = 0; i < sessionData.getObjectTypeStorage().size(); i++)
		{
			fireCalcSumSt = fireCalcSumSt +
                      "FireStateObjectBurning\t" +
	                    "FireStateObjectClosedOut\t" +
	                    "FireStateObjectBurnedOut\t" +
	                    "FireStateObjectFireBreak\t";
		}
		fireCalcSumSt = fireCalcSumSt + "\n\r";

		// Written in one call, so both rows are flushed together.
		writeFireCalcSum(fireCalcSumSt);
	}

	/**
	 * Set true by chartProgress when a chart finishes drawing and false when drawing starts. Every
	 * display method clears it just before building its chart, so its wait can only end on a paint
	 * that began after that.
	 */
	private volatile boolean chartDrawingFinished = true;
	/**
	 * Cleared before each chart and checked only while useChartOkButton is true; then the display
	 * wait lasts until it turns true. It is public, so code outside this class can set it.
	 */
	public volatile boolean chartOkPressed = true;

	/**
	 * Loads the given log file as text, passes it to getElementLog of a fresh LogFileTools set up
	 * with env, then saves the map background image held by sessionData to the output name through
	 * saveJpeg2. A load failure is reported to the footer and the log and then rethrown.
	 */
	private void writeMapImage(String inFilePathAndName, String outFilePathAndName) throws Exception {
		String logSt = "";
		try {
			logSt = new String(fileTool.loadByteFile(inFilePathAndName));
		}
		catch (Exception e) {
			processOutput.setFootText("Error : Unable to load config file '" + inFilePathAndName + "' : " + e.toString(),
					com.belsanex.c3fire.adapt.analysis.ui.ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : Unable to load config file '" + inFilePathAndName + "' : " + e.toString());
			throw e;
		}
		// A new LogFileTools is set up for each call with the current env.
		LogFileTools logFileTools = new LogFileTools();
		logFileTools.setEnv(env);
		logFileTools.doInit();
		logFileTools.getElementLog(logSt);
		// The saved image comes from sessionData's map data, not directly from the loaded text.
		Image image = sessionData.getMapData().getBackgroundImage();
		saveJpeg2(image, outFilePathAndName);
	}

	/**
	 * Encodes bimage as JPEG through the com.sun codec at the given quality and overwrites the
	 * target file. IOException is caught and ignored, so a failed write produces no message.
	 */
	public void saveJpeg(BufferedImage bimage, String outFileNameAndPath, float quality, double scaleX, double scaleY) {
		try {
			FileOutputStream dataOut = null;
			dataOut = new FileOutputStream(new File(outFileNameAndPath));
			// The encode parameters start from the codec's defaults for this image; only quality
			// is changed.
			JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(dataOut);
			JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(bimage);
			param.setQuality(quality, true);
			encoder.encode(bimage, param);
			dataOut.close();
		}
		catch (IOException e) {}
	}

	/**
	 * Redraws image scaled into a new ARGB buffer sized from the map, with bilinear interpolation,
	 * then writes it as JPEG at quality 100 / 100 = 1.0. For a map of 40 by 30 positions at 15
	 * pixels per position the buffer is 601 by 451 pixels.
	 */
	public void saveJpeg2(Image image, String outFileNameAndPath) {
		try {
			// Image size is the map size in positions times the pixel size of one position
			int width = (int) (sessionData.getMapData().getMapSize().getWidth()
					* sessionData.getMapData().getMapPosSize().intValue()) + 1;
			int height = (int) (sessionData.getMapData().getMapSize().getHeight()
					* sessionData.getMapData().getMapPosSize().intValue()) + 1;
			BufferedImage bufferedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			Graphics2D graphics2D = bufferedImage.createGraphics();
			// Bilinear interpolation smooths the scaling when the source image size differs from
			// the computed buffer size.
			graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			graphics2D.drawImage(image, 0, 0, width, height, null);
			BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(outFileNameAndPath));
			JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
			JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(bufferedImage);
			int quality = 100;
			param.setQuality(quality / 100.0F, false);
			encoder.setJPEGEncodeParam(param);
			encoder.encode(bufferedImage);
			out.close();
			// A second JPEG of the same buffer is written through saveJpeg to the same name with x
			// appended.
			saveJpeg(bufferedImage, outFileNameAndPath + "x", 100.0F, 1.0, 1.0);
		}
		catch (IOException e) {}
	}
	/**
	 * Role-to-count pairs of the command file being charted; rebuilt for each file and read by the
	 * view panel after parsing, with Sum rows never included.
	 */
	private DefaultKeyedValues dataSessionRoleCommandCountOne;
	// Session role command count :
	private void createChartSessionRoleCommandCountOne(String filePathAndName) {
		// Parses one command.xml: root CommandCalculations, its first RoleCommandCountList, and
		// each RoleCommandCount with Role and Count. The first pass only raises
		// countRoleCommandMax; the drawing pass fills the dataset and draws. A file with another
		// root or without the list is ignored silently, while a Count that is empty or not an
		// integer throws, is reported and skips the file.
		String logSt;
		Document doc;
		Element sessionDataElement;
		try {
			logSt = fileTool.loadTextFile(filePathAndName, null);
			doc = xmlTool.getDocument(logSt, false);
			sessionDataElement = doc.getDocumentElement();
			// The root tag is compared without regard to letter case.
			if (sessionDataElement != null  && sessionDataElement.getTagName().equalsIgnoreCase("CommandCalculations")){
				// getElementsByTagName searches all descendants, so the list need not be a direct
				// child of the root; only the first match is used.
				Element roleCommandCountListElement = (Element) sessionDataElement.getElementsByTagName("RoleCommandCountList").item(0);
				if (roleCommandCountListElement != null && roleCommandCountListElement.getTagName().equalsIgnoreCase("RoleCommandCountList")) {
					NodeList nodeList = roleCommandCountListElement.getElementsByTagName("RoleCommandCount");
					// A fresh dataset per file keeps one session's roles out of the next session's
					// chart.
					dataSessionRoleCommandCountOne = new DefaultKeyedValues();
					String roleSt = "", countSt = "";
					int count = 0;
					for (int i = 0; i < nodeList.getLength(); i++) {
						Element unitCommandCountElement = (Element) nodeList.item(i);
						roleSt = unitCommandCountElement.getAttribute("Role");
						countSt = unitCommandCountElement.getAttribute("Count");
						// Count must be a plain integer text; for example 12 parses, while 12.0 or
						// an empty attribute throws NumberFormatException.
						count = (new Integer(countSt)).intValue();
						if (getMaxMinData) {
							if (!roleSt.equalsIgnoreCase("Sum") && count > countRoleCommandMax)
								countRoleCommandMax = count;
						}
						else {
							// Sum rows, in any letter case, are skipped in both passes, so totals
							// never set the maximum nor appear as a bar.
							// DefaultKeyedValues.addValue replaces the value of an existing key,
							// so a role listed twice shows its last count.
							if (!roleSt.equalsIgnoreCase("Sum"))
								dataSessionRoleCommandCountOne.addValue(roleSt, count);
						}
					}
					if (!getMaxMinData) {
						// The directory of the command file is passed on; the view panel builds
						// the Charts folder path from it.
						createSessionRoleCommandCountOneChartViewPanel(fileTool.removeFilefromPathString(filePathAndName), doc);
					}
				}
			}
		}
		catch (Exception e) {
			processOutput.setFootText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : " + e.toString());
		}
	}

	/**
	 * Shows the role count chart, waits, then saves it. The flags are cleared before the chart
	 * exists and this object is registered as its listener before the view is handed to
	 * chartPanel, so the finishing paint of this chart is what ends the wait. After at least
	 * waitOnChart ms it rechecks every 250 ms until drawing is done and, with the OK button in
	 * use, OK is set. There is no retry.
	 */
	private void createSessionRoleCommandCountOneChartViewPanel(String path, Document sessionDataXMLDoc) {
		org.jfree.chart.ChartPanel chartViewPanel;
		// ChartImageSize serves both as the view's preferred size and as the PNG size.
		Dimension size = xmlTool.parseConfigSize(configChartXMLDoc, "SessionRoleCommandCountOne", "ChartImageSize", true);
		chartDrawingFinished = false;
		chartOkPressed = false;
		JFreeChart chart = createSessionRoleCommandCountOneChart(dataSessionRoleCommandCountOne, sessionDataXMLDoc);
		chart.addProgressListener(this);
		chartViewPanel = new org.jfree.chart.ChartPanel(chart);
		chartViewPanel.setBackground(chartPanel.getBackground());
		chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 20, 10));
		chartViewPanel.setPreferredSize (size);
		chartPanel.setChartViewPanel(chartViewPanel);
		// This sleep is a minimum showing time that ignores drawing progress; with
		// WaitOnChartSeconds 0 it is skipped.
		long startTime = System.currentTimeMillis();
		while (startTime + waitOnChart > System.currentTimeMillis()) {
			try {
				Thread.sleep(200);
			}
			catch (Exception e) {}
		}
		// There is no timeout: the loop ends only when chartDrawingFinished is true and, while
		// useChartOkButton is true, chartOkPressed is true as well.
		while (!chartDrawingFinished || (!chartOkPressed && useChartOkButton)) {
			try {
				wait(250);
			}
			catch (Exception e) {}
		}
		try {
			// Write chart file
			path = fileTool.removeLastDirInPath(path);
			path = fileTool.appendPathAndName(path,
					"Charts",
					FileTools.javaFileSeparator);
			try {
				// A directory that cannot be created is ignored here; the PNG write below then
				// fails and is printed to standard output.
				File file = new File(path);
				if(!file.isDirectory()) {
					fileTool.createDir(path,  null);
				}
			}
			catch (Exception e) {}
			ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
			File file = new File (fileTool.appendPathAndName(path, xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandCountOne", "FileName", true) + ".png",
					FileTools.javaFileSeparator));
			// saveChartAsPNG renders the chart again off screen at the configured width and
			// height, independent of what the view shows, and overwrites any file of that name.
			ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);
		}
		catch (Exception e) {
			System.out.println(e.toString());
		}
	}
	
	/**
	 * Turns the keyed values into a one-row category dataset named by ChartCategoryName, so each
	 * role is one category with one bar, then builds the bar chart and applies the shared styling
	 * steps. Because setSessionData runs before setTitleAndSubtitle, the session strips and legend
	 * are placed first and the text subtitle is appended after them. The y axis gets
	 * countRoleCommandMax for GlobalMax scaling.
	 */
	private JFreeChart createSessionRoleCommandCountOneChart(DefaultKeyedValues data, Document sessionDataXMLDoc) {
		CategoryDataset dataset = DatasetUtilities.createCategoryDataset(xmlTool.parseConfigString (configChartXMLDoc, "SessionRoleCommandCountOne", "ChartCategoryName", true), data);
		JFreeChart chart = ChartFactory.createBarChart(
				xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandCountOne", "ChartTitle", true),			// Chart title
				xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandCountOne", "ChartDomainAxisXLabel", true),	// X Axis label
				xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandCountOne", "ChartRangeAxisYLabel", true),	// Y Axis label
				dataset,																	// Data
				parseConfigJFreeChartPlotOrientation(configChartXMLDoc, "SessionRoleCommandCountOne", "ChartOrientation", "ChartBasicDefaultValues"),	// Plot orientation
				parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandCountOne", "ChartIncludeLegend", "ChartBasicDefaultValues"),					// Legend
				parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandCountOne", "ChartTooltips", "ChartBasicDefaultValues"),						// Tool tips
				parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandCountOne", "ChartURLs", "ChartBasicDefaultValues") 						// URLs
		);
		chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandCountOne", "ChartDisplayBorder", "ChartBasicDefaultValues"));
		// Background colour and image come from this section or the ChartBackgroundDefaultValues
		// set.
		setChartBackground(chart, "SessionRoleCommandCountOne");
		// The parsed command document supplies the SessionInfo values shown in the strips above
		// and below the chart.
		setSessionData(chart, "SessionRoleCommandCountOne", sessionDataXMLDoc);
		setTitleAndSubtitle(chart, "SessionRoleCommandCountOne");
		setValueClassTitle(chart, "SessionRoleCommandCountOne");
		// Single series, so the keyed-values variant gives every bar the same paint.
		setPlotBarKeyedValues(chart, data, "SessionRoleCommandCountOne");
		setAxisX(chart, "SessionRoleCommandCountOne");
		// The maximum only matters if ChartRangeAxisYRangeType is GlobalMax; Defined and auto
		// ranges ignore it.
		setAxisY(chart, "SessionRoleCommandCountOne", countRoleCommandMax);
		return chart;
	}
	private DefaultKeyedValues dataSessionUnitCommandCountOne;
	// Session unit command count :
	private void createChartSessionUnitCommandCountOne(String filePathAndName) {
		// Same two-pass parse as the role count, over UnitCommandCountList and UnitCommandCount
		// with Unit as key; roleSt here holds the Unit attribute. The maximum goes to
		// countUnitCommandMax, and Sum rows are left out of both passes.
		String logSt;
		Document doc;
		Element sessionDataElement;
		try {
			logSt = fileTool.loadTextFile(filePathAndName, null);
			doc = xmlTool.getDocument(logSt, false);
			sessionDataElement = doc.getDocumentElement();
			if (sessionDataElement != null  && sessionDataElement.getTagName().equalsIgnoreCase("CommandCalculations")){
				// Only the first UnitCommandCountList in the document is read.
				Element roleCommandCountListElement = (Element) sessionDataElement.getElementsByTagName("UnitCommandCountList").item(0);
				if (roleCommandCountListElement != null && roleCommandCountListElement.getTagName().equalsIgnoreCase("UnitCommandCountList")) {
					NodeList nodeList = roleCommandCountListElement.getElementsByTagName("UnitCommandCount");
					dataSessionUnitCommandCountOne = new DefaultKeyedValues();
					String roleSt = "", countSt = "";
					int count = 0;
					for (int i = 0; i < nodeList.getLength(); i++) {
						Element unitCommandCountElement = (Element) nodeList.item(i);
						// The key is the Unit attribute; an element without it gives an empty key,
						// which becomes a bar with an empty label.
						roleSt = unitCommandCountElement.getAttribute("Unit");
						countSt = unitCommandCountElement.getAttribute("Count");
						count = (new Integer(countSt)).intValue();
						if (getMaxMinData) {
							if (!roleSt.equalsIgnoreCase("Sum") && count > countUnitCommandMax)
								countUnitCommandMax = count;
						}
						else {
							// Units listed twice keep their last count, as DefaultKeyedValues
							// replaces an existing key.
							if (!roleSt.equalsIgnoreCase("Sum"))
								dataSessionUnitCommandCountOne.addValue(roleSt, count);
						}
					}
					if (!getMaxMinData) {
						createSessionUnitCommandCountOneChartViewPanel(fileTool.removeFilefromPathString(filePathAndName), doc);
					}
				}
			}
		}
		catch (Exception e) {
			processOutput.setFootText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : " + e.toString());
		}
	}

	/**
	 * Same display, wait and save order as the role count panel, with size and FileName from the
	 * SessionUnitCommandCountOne section and no retry.
	 */
	private void createSessionUnitCommandCountOneChartViewPanel(String path, Document sessionDataXMLDoc) {
		org.jfree.chart.ChartPanel chartViewPanel;
		Dimension size = xmlTool.parseConfigSize(configChartXMLDoc, "SessionUnitCommandCountOne", "ChartImageSize", true);
		chartDrawingFinished = false;
		chartOkPressed = false;
		JFreeChart chart = createSessionUnitCommandCountOneChart(dataSessionUnitCommandCountOne, sessionDataXMLDoc);
		chart.addProgressListener(this);
		chartViewPanel = new org.jfree.chart.ChartPanel(chart);
		chartViewPanel.setBackground(chartPanel.getBackground());
		chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 20, 10));
		chartViewPanel.setPreferredSize (size);
		chartPanel.setChartViewPanel(chartViewPanel);
		long startTime = System.currentTimeMillis();
		// Fixed minimum showing time first, in 200 ms sleeps, then the event wait below.
		while (startTime + waitOnChart > System.currentTimeMillis()) {
			try {
				Thread.sleep(200);
			}
			catch (Exception e) {}
		}
		// Ends only when the drawing has finished and, if the OK button is used, OK was set.
		while (!chartDrawingFinished || (!chartOkPressed && useChartOkButton)) {
			try {
				wait(250);
			}
			catch (Exception e) {}
		}
		// Write chart file
		try {
			// The Charts path is derived from the unit count file's directory the same way as for
			// the role chart.
			path = fileTool.removeLastDirInPath(path);
			path = fileTool.appendPathAndName(path,
					"Charts",
					FileTools.javaFileSeparator);
			try {
				File file = new File(path);
				if(!file.isDirectory()) {
					fileTool.createDir(path,  null);
				}
			}
			catch (Exception e) {}
			ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
			File file = new File (fileTool.appendPathAndName(path, xmlTool.parseConfigString(configChartXMLDoc, "SessionUnitCommandCountOne", "FileName", true) + ".png",
					FileTools.javaFileSeparator));
			ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);
		}
		catch (Exception e) {
			System.out.println(e.toString());
		}
	}
	
	/**
	 * One bar per unit in a single series named by ChartCategoryName; the legend, if created,
	 * shows that one name.
	 */
	private JFreeChart createSessionUnitCommandCountOneChart(DefaultKeyedValues data, Document sessionDataXMLDoc) {
		CategoryDataset dataset = DatasetUtilities.createCategoryDataset(xmlTool.parseConfigString (configChartXMLDoc, "SessionUnitCommandCountOne", "ChartCategoryName", true), data);
		JFreeChart chart = ChartFactory.createBarChart(
				xmlTool.parseConfigString(configChartXMLDoc, "SessionUnitCommandCountOne", "ChartTitle", true),			// Chart title
				xmlTool.parseConfigString(configChartXMLDoc, "SessionUnitCommandCountOne", "ChartDomainAxisXLabel", true),	// X Axis label
				xmlTool.parseConfigString(configChartXMLDoc, "SessionUnitCommandCountOne", "ChartRangeAxisYLabel", true),	// Y Axis label
				dataset,																	// Data
				parseConfigJFreeChartPlotOrientation(configChartXMLDoc, "SessionUnitCommandCountOne", "ChartOrientation", "ChartBasicDefaultValues"),	// Plot orientation
				parseConfigBoolean(configChartXMLDoc, "SessionUnitCommandCountOne", "ChartIncludeLegend", "ChartBasicDefaultValues"),					// Legend
				parseConfigBoolean(configChartXMLDoc, "SessionUnitCommandCountOne", "ChartTooltips", "ChartBasicDefaultValues"),						// Tool tips
				parseConfigBoolean(configChartXMLDoc, "SessionUnitCommandCountOne", "ChartURLs", "ChartBasicDefaultValues") 						// URLs
		);
		chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, "SessionUnitCommandCountOne", "ChartDisplayBorder", "ChartBasicDefaultValues"));
		setChartBackground(chart, "SessionUnitCommandCountOne");
		setSessionData(chart, "SessionUnitCommandCountOne", sessionDataXMLDoc);
		setTitleAndSubtitle(chart, "SessionUnitCommandCountOne");
		setValueClassTitle(chart, "SessionUnitCommandCountOne");
		setPlotBarKeyedValues(chart, data, "SessionUnitCommandCountOne");
		setAxisX(chart, "SessionUnitCommandCountOne");
		// countUnitCommandMax is the largest single-unit count of the first pass, used only for
		// GlobalMax ranges.
		setAxisY(chart, "SessionUnitCommandCountOne", countUnitCommandMax);
		return chart;
	}
	/**
	 * Two-key dataset of the command-to-unit chart: row key unit, column key role.
	 */
	private DefaultCategoryDataset dataSessionRoleCommandToUnitCountOne;
	// Session role command to unit command count :
	private void createChartSessionRoleCommandToUnitCountOne(String filePathAndName) {
		// Reads CommandArrayCountList and its CommandArrayCount elements with Role, Unit and
		// Count. In the drawing pass each count is added as row unit and column role, so bars are
		// grouped by role with one coloured series per unit; for instance Role P1, Unit F3, Count
		// 4 gives a bar of height 4 in the P1 group in the F3 series. Only Role is tested for Sum.
		String logSt;
		Document doc;
		Element sessionDataElement;
		try {
			logSt = fileTool.loadTextFile(filePathAndName, null);
			doc = xmlTool.getDocument(logSt, false);
			sessionDataElement = doc.getDocumentElement();
			if (sessionDataElement != null  && sessionDataElement.getTagName().equalsIgnoreCase("CommandCalculations")){
				// Only the first list element is used; other command lists in the file are left to
				// the other chart types.
				Element roleCommandCountListElement = (Element) sessionDataElement.getElementsByTagName("CommandArrayCountList").item(0);
				if (roleCommandCountListElement != null && roleCommandCountListElement.getTagName().equalsIgnoreCase("CommandArrayCountList")) {
					NodeList nodeList = roleCommandCountListElement.getElementsByTagName("CommandArrayCount");
					dataSessionRoleCommandToUnitCountOne = new DefaultCategoryDataset();
					String roleSt = "", unitSt = "", countSt = "";
					int count = 0;
					for (int i = 0; i < nodeList.getLength(); i++) {
						Element unitCommandCountElement = (Element) nodeList.item(i);
						roleSt = unitCommandCountElement.getAttribute("Role");
						unitSt = unitCommandCountElement.getAttribute("Unit");
						countSt = unitCommandCountElement.getAttribute("Count");
						// An empty or non-numeric Count aborts the whole file through the outer
						// catch, including counts already collected.
						count = (new Integer(countSt)).intValue();
						if (getMaxMinData) {
							if (!roleSt.equalsIgnoreCase("Sum") && count > countRoleCommandToUnitMaxOne)
								countRoleCommandToUnitMaxOne = count;
						}
						else {
							if (!roleSt.equalsIgnoreCase("Sum"))
								dataSessionRoleCommandToUnitCountOne.addValue(count, unitSt, roleSt);
						}
					}
					if (!getMaxMinData) {
						// Drawing happens once per file, after all of its rows are in the dataset.
						createSessionRoleCommandToUnitCountOneChartViewPanel(fileTool.removeFilefromPathString(filePathAndName), doc);
					}
				}
			}
		}
		catch (Exception e) {
			processOutput.setFootText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : " + e.toString());
		}
	}
	
/**
 * ****************************************************************************************************************************************
 * ***************************  SessionRoleCommandToUnitCountOne  ************************************************************************** 
 * ****************************************************************************************************************************************
 */
	
/**
 * This method creates the chart, displays it in the chart viewer and saves it as a png
 * 
 * @param path - the file path
 * @param sessionDataXMLDoc - the session data document
 */
	private void createSessionRoleCommandToUnitCountOneChartViewPanel(String path, Document sessionDataXMLDoc){
		// Retry loop: i starts at 1 and rises before each attempt, so there are at most nine
		// attempts. Any exception while building, showing or saving is printed, and the next
		// attempt builds a fresh chart from the same dataset; loop turns false only after the PNG
		// is written.
		boolean loop = true;
		int i = 1;
		while(loop && i < 10){
			i++;
			try {
				chartDrawingFinished = false;
				chartOkPressed = false;
				// Size is read again on every attempt, together with the rest of the chart
				// settings.
				Dimension size = xmlTool.parseConfigSize(configChartXMLDoc, "SessionRoleCommandToUnitCountOne", "ChartImageSize", true);  
				JFreeChart chart = createSessionRoleCommandToUnitCountOneChart(dataSessionRoleCommandToUnitCountOne, sessionDataXMLDoc);
				chart.addProgressListener(this);
				org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel(chart);
				chartViewPanel.setVisible(true);
				chartViewPanel.setBackground(chartPanel.getBackground());
				chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20,10,20,10));
				chartViewPanel.setPreferredSize(size);
				chartPanel.setChartViewPanel(chartViewPanel);
				// Repaint and validate ask Swing to lay out and paint the new view, which in turn
				// makes the chart draw and send its progress events.
				chartViewPanel.repaint();
				chartViewPanel.invalidate();
				chartViewPanel.validate();
				
				long startTime = System.currentTimeMillis();
				// Minimum showing time before the drawing and OK checks.
				while(((startTime + (long)waitOnChart) > System.currentTimeMillis())) {
					try{Thread.sleep(200);}catch(Exception e){}

				}
				// Waits for this attempt's chart: the flags were cleared at the start of the
				// attempt.
				while(!chartDrawingFinished || (!chartOkPressed && useChartOkButton)) {
					// wait until the chart is drawn and, if used, the OK button is pressed
		            try{
		            	this.wait(250);
		            }catch(Exception e){}
				}    
				
				path = fileTool.removeLastDirInPath(path);
				path = fileTool.appendPathAndName(path, "Charts", fileTool.javaFileSeparator);
				// Create dir if it does not yet exist
				try{
					File theStateFile = new File(path);
	   		   		if(!theStateFile.isDirectory()){
	   		   			fileTool.createDir(path, null);
	   					}
				}catch(Exception e){
				}
				ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
				// FileName from the section plus .png; the same name is used for every session of
				// this chart type.
				String s = xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitCountOne", "FileName", true) + ".png";
				File file1 = new File(fileTool.appendPathAndName(path, s, fileTool.javaFileSeparator));
				ChartUtilities.saveChartAsPNG(file1, chart, size.width, size.height, info);  
				// Marks success so the retry loop stops after exactly one saved file.
				loop = false;
			}catch(Exception e){
				System.out.println(e.toString());
			}
		}
	}
		
	/**
	 * This method defines the basic elements for the chart
	 */
	private JFreeChart createSessionRoleCommandToUnitCountOneChart(DefaultCategoryDataset data, Document sessionDataXMLDoc){
		// A DefaultCategoryDataset is already a CategoryDataset, so it is passed to the bar chart
		// unchanged with units as series and roles as categories.
		CategoryDataset dataset = (CategoryDataset)data;
			JFreeChart chart = ChartFactory.createBarChart(
								xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitCountOne", "ChartTitle", true),
								xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitCountOne", "ChartDomainAxisXLabel", true),
								xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitCountOne", "ChartRangeAxisYLabel", true),
								dataset, 
								parseConfigJFreeChartPlotOrientation(configChartXMLDoc, "SessionRoleCommandToUnitCountOne", "ChartOrientation", "ChartBasicDefaultValues"),
								parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitCountOne", "ChartIncludeLegend", "ChartBasicDefaultValues"),
								parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitCountOne", "ChartTooltips", "ChartBasicDefaultValues"),
								parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitCountOne", "ChartURLs", "ChartBasicDefaultValues"));
			chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitCountOne", "ChartDisplayBorder", "ChartBasicDefaultValues"));
			setChartBackground(chart, "SessionRoleCommandToUnitCountOne");
			setSessionData(chart, "SessionRoleCommandToUnitCountOne", sessionDataXMLDoc);
			setTitleAndSubtitle(chart, "SessionRoleCommandToUnitCountOne");
			setValueClassTitle(chart, "SessionRoleCommandToUnitCountOne");			
		    // Series colours go by row: unit row n gets entry n+1 of the colour set, in the order
		    // units first appear.
		    setPlotBarCategoryDataset(chart, data, "SessionRoleCommandToUnitCountOne");	
		    setAxisX(chart, "SessionRoleCommandToUnitCountOne");	
		    // countRoleCommandToUnitMaxOne is the largest role-to-unit count of the first pass.
		    setAxisY(chart, "SessionRoleCommandToUnitCountOne", countRoleCommandToUnitMaxOne);
		return chart;
	}
	private DefaultCategoryDataset dataSessionRoleCommandToUnitCountTwo;
	
	/**
	 * Reads the same CommandArrayCountList as the One variant but swaps the keys: row role, column
	 * unit, so bars are grouped by unit with one series per role. Its first pass raises its own
	 * counter, countRoleCommandToUnitMaxTwo.
	 */
	private void createChartSessionRoleCommandToUnitCountTwo(String filePathAndName){

		try{
			Document doc = xmlTool.getDocument(fileTool.loadTextFile(filePathAndName, null), false);
			Element element = doc.getDocumentElement();
			if (element != null && element.getTagName().equalsIgnoreCase("CommandCalculations")){//continue with processing only when the XMl file is in the right format
				Element roleCommandCountListElement = (Element)element.getElementsByTagName("CommandArrayCountList").item(0);
				if (roleCommandCountListElement != null && roleCommandCountListElement.getTagName().equalsIgnoreCase("CommandArrayCountList")){//continue with processing only when the XMl file is in the right format
					NodeList nodeList = roleCommandCountListElement.getElementsByTagName("CommandArrayCount");
					// The dataset is replaced for every file, so the chart holds only this
					// session's pairs.
					dataSessionRoleCommandToUnitCountTwo = new DefaultCategoryDataset();
					String roleSt = "";
					String unitSt = "";
					String countSt = "";
					int count = 0;
					for(int i=0; i<nodeList.getLength(); i++){
						Element unitCommandCountElement = (Element)nodeList.item(i);
						roleSt = unitCommandCountElement.getAttribute("Role");
						unitSt = unitCommandCountElement.getAttribute("Unit");
						countSt = unitCommandCountElement.getAttribute("Count");
						// Unboxing turns the Integer into an int; a bad Count throws and abandons
						// this file.
						count = new Integer(countSt);
						if (getMaxMinData){		
							if(!roleSt.equalsIgnoreCase("Sum") && count > countRoleCommandToUnitMaxTwo){
								countRoleCommandToUnitMaxTwo = count;
							}
						}else{
							if(!roleSt.equalsIgnoreCase("Sum")){
								// Keys reversed from the One variant: roleSt is the series, unitSt
								// the category.
								dataSessionRoleCommandToUnitCountTwo.addValue(count, roleSt, unitSt);						
							}
						}	
					}
					if(!getMaxMinData){
						//Creates the chart and saves it as a png in the Charts directory
						createSessionRoleCommandToUnitCountTwoChartViewPanel(fileTool.removeFilefromPathString(filePathAndName), doc);
					}		
				}
			}
		}catch(Exception e){
			processOutput.setFootText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : " + e.toString());
		}
	}	
	
	/**
	 * This method creates the chart, displays it in the chart viewer and saves it as a png
	 * 
	 * @param path - the file path
	 * @param sessionDataXMLDoc - the session data document
	 */
	private void createSessionRoleCommandToUnitCountTwoChartViewPanel(String path, Document sessionDataXMLDoc){
		// Same nine-attempt show, wait and save loop as the One panel, using the
		// SessionRoleCommandToUnitCountTwo section for size and file name.
		boolean loop = true;
		int i = 1;
		while(loop && i < 10){
			i++;
			try {
				chartDrawingFinished = false;
				chartOkPressed = false;
				Dimension size = xmlTool.parseConfigSize(configChartXMLDoc, "SessionRoleCommandToUnitCountTwo", "ChartImageSize", true);
				// A new chart is built on every attempt from the dataset that stays unchanged
				// between attempts.
				JFreeChart chart = createSessionRoleCommandToUnitCountTwoChart(dataSessionRoleCommandToUnitCountTwo, sessionDataXMLDoc);
				chart.addProgressListener(this);
				org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel(chart);
				chartViewPanel.setVisible(true);
				chartViewPanel.setBackground(chartPanel.getBackground());
				chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20,10,20,10));
				chartViewPanel.setPreferredSize(size);
				chartPanel.setChartViewPanel(chartViewPanel);
				chartViewPanel.repaint();
				chartViewPanel.invalidate();
				chartViewPanel.validate();
				
				long startTime = System.currentTimeMillis();
				while(((startTime + (long)waitOnChart) > System.currentTimeMillis())) {
					try{Thread.sleep(200);}catch(Exception e){}

				}
				// Released by chartProgress and, when the OK button is used, by the OK flag.
				while(!chartDrawingFinished || (!chartOkPressed && useChartOkButton)){	
		            try{
		            	this.wait(250);
		            }catch(Exception e){}
				}    
					
				path = fileTool.removeLastDirInPath(path);
				path = fileTool.appendPathAndName(path, "Charts", fileTool.javaFileSeparator);
				// Create dir if it does not yet exist
				try{
					File theStateFile = new File(path);
	   		   		if(!theStateFile.isDirectory()){
	   		   			fileTool.createDir(path, null);
	   					}
				}catch(Exception e){
				}
				
				ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
				String s = xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitCountTwo", "FileName", true) + ".png";
				File file1 = new File(fileTool.appendPathAndName(path, s, fileTool.javaFileSeparator));
				// The PNG uses the same configured size as the view.
				ChartUtilities.saveChartAsPNG(file1, chart, size.width, size.height, info);  
				loop = false;
			}catch(Exception e){
				System.out.println(e.toString());
			}
		}
	}
	
	/**
	 * This method defines the basic elements for the chart
	 */
	private JFreeChart createSessionRoleCommandToUnitCountTwoChart(DefaultCategoryDataset data, Document sessionDataXMLDoc){
		// Roles are the series here, so colour entry n+1 of the set goes to the nth role in order
		// of first appearance.
		CategoryDataset dataset = (CategoryDataset)data;
			JFreeChart chart = ChartFactory.createBarChart(
								xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitCountTwo", "ChartTitle", true),
								xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitCountTwo", "ChartDomainAxisXLabel", true),
								xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitCountTwo", "ChartRangeAxisYLabel", true),
								dataset, 
								parseConfigJFreeChartPlotOrientation(configChartXMLDoc, "SessionRoleCommandToUnitCountTwo", "ChartOrientation", "ChartBasicDefaultValues"),
								parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitCountTwo", "ChartIncludeLegend", "ChartBasicDefaultValues"),
								parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitCountTwo", "ChartTooltips", "ChartBasicDefaultValues"),
								parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitCountTwo", "ChartURLs", "ChartBasicDefaultValues"));
			chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitCountTwo", "ChartDisplayBorder", "ChartBasicDefaultValues"));
			setChartBackground(chart, "SessionRoleCommandToUnitCountTwo");
			setSessionData(chart, "SessionRoleCommandToUnitCountTwo", sessionDataXMLDoc);
			setTitleAndSubtitle(chart, "SessionRoleCommandToUnitCountTwo");
			setValueClassTitle(chart, "SessionRoleCommandToUnitCountTwo");			
		    // Multi-series styling: one paint per role row.
		    setPlotBarCategoryDataset(chart, data, "SessionRoleCommandToUnitCountTwo");	
		    setAxisX(chart, "SessionRoleCommandToUnitCountTwo");	
		    setAxisY(chart, "SessionRoleCommandToUnitCountTwo", countRoleCommandToUnitMaxTwo);
		return chart;
	}
	/**
	 * Two-key dataset of the unit type chart: row key unit type, column key role.
	 */
	private DefaultCategoryDataset dataSessionRoleCommandToUnitTypeCountOne;
	
	/**
	 * Counts by unit type instead of unit: reads CommandArrayUnitTypeCountList and its
	 * CommandArrayUnitTypeCount elements with Role, UnitType and Count, adding each count as row
	 * unit type and column role, so each role group has one bar per unit type. Sum roles are
	 * skipped and the first pass raises countRoleCommandToUnitTypeMaxOne.
	 */
	private void createChartSessionRoleCommandToUnitTypeCountOne(String filePathAndName){

		try{
			Document doc = xmlTool.getDocument(fileTool.loadTextFile(filePathAndName, null), false);
			Element element = doc.getDocumentElement();
			if (element != null && element.getTagName().equalsIgnoreCase("CommandCalculations")){//continue with processing only when the XMl file is in the right format
				// Only the first unit type list is used.
				Element roleCommandCountListElement = (Element)element.getElementsByTagName("CommandArrayUnitTypeCountList").item(0);
				if (roleCommandCountListElement != null && roleCommandCountListElement.getTagName().equalsIgnoreCase("CommandArrayUnitTypeCountList")){//continue with processing only when the XMl file is in the right format
					NodeList nodeList = roleCommandCountListElement.getElementsByTagName("CommandArrayUnitTypeCount");
					dataSessionRoleCommandToUnitTypeCountOne = new DefaultCategoryDataset();
					String roleSt = "";
					String unitSt = "";
					String countSt = "";
					int count = 0;
					for(int i=0; i<nodeList.getLength(); i++){
						Element unitCommandCountElement = (Element)nodeList.item(i);
						roleSt = unitCommandCountElement.getAttribute("Role");
						unitSt = unitCommandCountElement.getAttribute("UnitType");
						countSt = unitCommandCountElement.getAttribute("Count");
						count = new Integer(countSt);
						if (getMaxMinData){		
							if(!roleSt.equalsIgnoreCase("Sum") && count > countRoleCommandToUnitTypeMaxOne){
								countRoleCommandToUnitTypeMaxOne = count;
							}
						}else{
							if(!roleSt.equalsIgnoreCase("Sum")){
								// Repeated role and unit type pairs keep their last count.
								dataSessionRoleCommandToUnitTypeCountOne.addValue(count, unitSt, roleSt);						
							}
						}	
					}
					if(!getMaxMinData){
						//Creates the chart and saves it as a png in the Charts directory
						createSessionRoleCommandToUnitTypeCountOneChartViewPanel(fileTool.removeFilefromPathString(filePathAndName), doc);
					}		
				}
			}
		}catch(Exception e){
			processOutput.setFootText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : " + e.toString());
		}
	}	
	
	/**
	 * This method creates the chart, displays it in the chart viewer and saves it as a png
	 * 
	 * @param path - the file path
	 * @param sessionDataXMLDoc - the session data document
	 */
	private void createSessionRoleCommandToUnitTypeCountOneChartViewPanel(String path, Document sessionDataXMLDoc){
		// At most nine attempts, each rebuilding, showing, waiting and saving; the first one that
		// writes the PNG ends the loop.
		boolean loop = true;
		int i = 1;
		while(loop && i < 10){
			i++;
			try {
				chartDrawingFinished = false;
				chartOkPressed = false;
				Dimension size = xmlTool.parseConfigSize(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountOne", "ChartImageSize", true);
				// The chart reads dataSessionRoleCommandToUnitTypeCountOne as filled by the parser
				// just before.
				JFreeChart chart = createSessionRoleCommandToUnitTypeCountOneChart(dataSessionRoleCommandToUnitTypeCountOne, sessionDataXMLDoc);
				chart.addProgressListener(this);
				org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel(chart);
				chartViewPanel.setVisible(true);
				chartViewPanel.setBackground(chartPanel.getBackground());
				chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20,10,20,10));
				chartViewPanel.setPreferredSize(size);
				chartPanel.setChartViewPanel(chartViewPanel);
				chartViewPanel.repaint();
				chartViewPanel.invalidate();
				chartViewPanel.validate();
				
				long startTime = System.currentTimeMillis();
				while(((startTime + (long)waitOnChart) > System.currentTimeMillis())) {
					try{Thread.sleep(200);}catch(Exception e){}

				}
				// Same flag wait as the other panels; with useChartOkButton false only the drawing
				// flag matters.
				while(!chartDrawingFinished || (!chartOkPressed && useChartOkButton)){	
		            try{
		            	this.wait(250);
		            }catch(Exception e){}
				}    
					
				path = fileTool.removeLastDirInPath(path);
				path = fileTool.appendPathAndName(path, "Charts", fileTool.javaFileSeparator);
				// Create dir if it does not yet exist
				try{
					File theStateFile = new File(path);
	   		   		if(!theStateFile.isDirectory()){
	   		   			fileTool.createDir(path, null);
	   					}
				}catch(Exception e){
				}
				
				ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
				String s = xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountOne", "FileName", true) + ".png";
				File file1 = new File(fileTool.appendPathAndName(path, s, fileTool.javaFileSeparator));
				// Written under the SessionRoleCommandToUnitTypeCountOne FileName in the Charts
				// folder.
				ChartUtilities.saveChartAsPNG(file1, chart, size.width, size.height, info);  
				loop = false;
			}catch(Exception e){
				System.out.println(e.toString());
			}
		}
	}
	
	/**
	 * This method defines the basic elements for the chart
	 */
	private JFreeChart createSessionRoleCommandToUnitTypeCountOneChart(DefaultCategoryDataset data, Document sessionDataXMLDoc){
		// Unit types are the series and roles the categories of this bar chart.
		CategoryDataset dataset = (CategoryDataset)data;
			JFreeChart chart = ChartFactory.createBarChart(
								xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountOne", "ChartTitle", true),
								xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountOne", "ChartDomainAxisXLabel", true),
								xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountOne", "ChartRangeAxisYLabel", true),
								dataset, 
								parseConfigJFreeChartPlotOrientation(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountOne", "ChartOrientation", "ChartBasicDefaultValues"),
								parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountOne", "ChartIncludeLegend", "ChartBasicDefaultValues"),
								parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountOne", "ChartTooltips", "ChartBasicDefaultValues"),
								parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountOne", "ChartURLs", "ChartBasicDefaultValues"));
			chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountOne", "ChartDisplayBorder", "ChartBasicDefaultValues"));
			setChartBackground(chart, "SessionRoleCommandToUnitTypeCountOne");
			setSessionData(chart, "SessionRoleCommandToUnitTypeCountOne", sessionDataXMLDoc);
			setTitleAndSubtitle(chart, "SessionRoleCommandToUnitTypeCountOne");
			setValueClassTitle(chart, "SessionRoleCommandToUnitTypeCountOne");			
		    // Colours go to unit type rows in order of first appearance.
		    setPlotBarCategoryDataset(chart, data, "SessionRoleCommandToUnitTypeCountOne");	
		    setAxisX(chart, "SessionRoleCommandToUnitTypeCountOne");	
		    setAxisY(chart, "SessionRoleCommandToUnitTypeCountOne", countRoleCommandToUnitTypeMaxOne);
		return chart;
	}
	

	/**
	 * ****************************************************************************************************************************************
	 * ***************************  SessionRoleCommandToUnitTypeCountTwo  ************************************************************************** 
	 * ****************************************************************************************************************************************
	 */
		
	private int countRoleCommandToUnitTypeMaxTwo = 0;
	/**
	 * Dataset of the swapped unit type chart: row key role, column key unit type; its max counter
	 * is declared just above.
	 */
	private DefaultCategoryDataset dataSessionRoleCommandToUnitTypeCountTwo;

    /**
     * Mirror of the unit type One parser with keys swapped: row role, column unit type, so bars
     * are grouped by unit type with one series per role. Maximum in
     * countRoleCommandToUnitTypeMaxTwo; Sum roles are skipped in both passes.
     */
    private void createChartSessionRoleCommandToUnitTypeCountTwo(String filePathAndName) {
        try {
            String fileString = fileTool.loadTextFile(filePathAndName, null);
            Document doc = xmlTool.getDocument(fileString, false);

            /* Setup the document with parsed XML */
            Element element = doc.getDocumentElement();
            if (element != null && element.getTagName().equalsIgnoreCase("CommandCalculations")) {
                // The list and element names are the same as for the One variant; only the key
                // order differs.
                Element roleCommandCountListElement = (Element) element.getElementsByTagName("CommandArrayUnitTypeCountList").item(0);
                if (roleCommandCountListElement != null && roleCommandCountListElement.getTagName().equalsIgnoreCase("CommandArrayUnitTypeCountList")) {
                    NodeList nodeList = roleCommandCountListElement.getElementsByTagName("CommandArrayUnitTypeCount");
                    dataSessionRoleCommandToUnitTypeCountTwo = new org.jfree.data.category.DefaultCategoryDataset();
                    String roleSt = "";
                    String unitSt = "";
                    String countSt = "";
                    int count = 0;
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Element unitCommandCountElement = (Element) nodeList.item(i);
                        roleSt = unitCommandCountElement.getAttribute("Role");
                        unitSt = unitCommandCountElement.getAttribute("UnitType");
                        countSt = unitCommandCountElement.getAttribute("Count");
                        count = (new Integer(countSt)).intValue();
                        if (getMaxMinData == true) {
                            if (!roleSt.equalsIgnoreCase("Sum")) {
                                if (count > countRoleCommandToUnitTypeMaxTwo) {
                                    countRoleCommandToUnitTypeMaxTwo = count;
                                }
                            }
                        } else {
                            if (!roleSt.equalsIgnoreCase("Sum")) {
                                // A repeated role and unit type pair keeps its last count.
                                dataSessionRoleCommandToUnitTypeCountTwo.addValue(count, roleSt, unitSt);
                            }
                        }
                    }
                    if (getMaxMinData == false) {
                        createSessionRoleCommandToUnitTypeCountTwoChartViewPanel(fileTool.removeFilefromPathString(filePathAndName), doc);
                    }
                }
            }
        } catch (Exception e) {
            processOutput.setFootText("Error : " + e.toString(), processOutput.MESSAGE_TYPE_ERROR);
            errorLog.warning("Error : " + e.toString());
        }
    }

    /**
     * Nine-attempt show, wait and save loop for the swapped unit type chart, with the
     * SessionRoleCommandToUnitTypeCountTwo section for size and file name.
     */
    private void createSessionRoleCommandToUnitTypeCountTwoChartViewPanel(String path, Document sessionDataXMLDoc) {
        boolean loop = true;
        int i = 1;
        while (loop == true && i < 10) {
            i++;
            try {
                chartDrawingFinished = false;
                chartOkPressed = false;

                Dimension size = xmlTool.parseConfigSize(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountTwo", "ChartImageSize", true);
                // A fresh chart on each attempt; the dataset is shared between attempts.
                JFreeChart chart = createSessionRoleCommandToUnitTypeCountTwoChart(dataSessionRoleCommandToUnitTypeCountTwo, sessionDataXMLDoc);
                chart.addProgressListener(this);
                org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel(chart);
                chartViewPanel.setVisible(true);
                chartViewPanel.setBackground(chartPanel.getBackground());
                chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 20, 10));
                chartViewPanel.setPreferredSize(size);
                chartPanel.setChartViewPanel(chartViewPanel);
                chartViewPanel.repaint();
                chartViewPanel.invalidate();
                chartViewPanel.validate();

                /* Wait until the chart is loaded and (possibly) 'ok' button pressed */
                long startTime = System.currentTimeMillis();
                while(startTime + waitOnChart > System.currentTimeMillis()){
                    try {
                        Thread.sleep(200);
                    } catch (Exception e) {
                    }
                }
                // Rechecked every 250 ms; there is no upper limit on this wait.
                while (chartDrawingFinished == false || (chartOkPressed == false && useChartOkButton == true)) {
                    try {
                        this.wait(250);
                    } catch (Exception e) {
                    }
                }

                path = fileTool.removeLastDirInPath(path);
                path = fileTool.appendPathAndName(path, "Charts", fileTool.javaFileSeparator);

                try {
                    File file = new File(path);
                    if (file.isDirectory() == false) {
                        fileTool.createDir(path, null);
                    }
                } catch (Exception e) {
                }
                ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
                // The file name comes from the section; the folder is the Charts path built just
                // above.
                File file = new File(fileTool.appendPathAndName(path, xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountTwo", "FileName", true) + ".png", fileTool.javaFileSeparator));
                ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);

                loop = false;
            } catch (Exception e) {
                System.out.println(e.toString());
            }
        }
    }

    /**
     * Bar chart with roles as series and unit types as categories;
     * countRoleCommandToUnitTypeMaxTwo feeds a GlobalMax y range.
     */
    private JFreeChart createSessionRoleCommandToUnitTypeCountTwoChart(DefaultCategoryDataset data, Document sessionDataXMLDoc) {
        org.jfree.data.category.CategoryDataset dataset = data;
        JFreeChart chart = ChartFactory.createBarChart(
                xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountTwo", "ChartTitle", true),
                xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountTwo", "ChartDomainAxisXLabel", true),
                xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountTwo", "ChartRangeAxisYLabel", true),
                dataset,
                parseConfigJFreeChartPlotOrientation(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountTwo", "ChartOrientation", "ChartBasicDefaultValues"),
                parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountTwo", "ChartIncludeLegend", "ChartBasicDefaultValues"),
                parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountTwo", "ChartTooltips", "ChartBasicDefaultValues"),
                parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountTwo", "ChartURLs", "ChartBasicDefaultValues"));
        chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountTwo", "ChartDisplayBorder", "ChartBasicDefaultValues"));
        setChartBackground(chart, "SessionRoleCommandToUnitTypeCountTwo");
        setSessionData(chart, "SessionRoleCommandToUnitTypeCountTwo", sessionDataXMLDoc);
        setTitleAndSubtitle(chart, "SessionRoleCommandToUnitTypeCountTwo");
        setValueClassTitle(chart, "SessionRoleCommandToUnitTypeCountTwo");
        // One paint per role row.
        setPlotBarCategoryDataset(chart, data, "SessionRoleCommandToUnitTypeCountTwo");
        setAxisX(chart, "SessionRoleCommandToUnitTypeCountTwo");
        setAxisY(chart, "SessionRoleCommandToUnitTypeCountTwo", countRoleCommandToUnitTypeMaxTwo);
        return chart;
    }
    /**
     * Sender-to-count pairs of the mail file being charted, one bar per sender.
     */
    private DefaultKeyedValues dataSessionMailCountSend;

    /**
     * Parses mail.xml: root MailCalculations, its first MailSendCountList and each MailSendCount
     * keyed by the From attribute. The first pass raises countMailSendMax; the drawing pass fills
     * the dataset with one bar per sender and draws it. Sum rows are skipped in both passes, and a
     * bad Count abandons the file.
     */
    private void createChartSessionMailCountSend(String filePathAndName) {
        try {
            String fileString = fileTool.loadTextFile(filePathAndName, null);
            Document doc = xmlTool.getDocument(fileString, false);

            /* Setup the document with parsed XML */
            Element element = doc.getDocumentElement();
            if (element != null && element.getTagName().equalsIgnoreCase("MailCalculations")) {
                Element mailCountListElement = (Element) element.getElementsByTagName("MailSendCountList").item(0);
                if (mailCountListElement != null && mailCountListElement.getTagName().equalsIgnoreCase("MailSendCountList")) {
                    // Only the first MailSendCountList is read.
                    NodeList nodeList = mailCountListElement.getElementsByTagName("MailSendCount");
                    dataSessionMailCountSend = new DefaultKeyedValues();
                    String roleSt = "";
                    String countSt = "";
                    int count = 0;
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Element mailCountElement = (Element) nodeList.item(i);
                        // From is the key; the same sender listed twice keeps its last count.
                        roleSt = mailCountElement.getAttribute("From");
                        countSt = mailCountElement.getAttribute("Count");
                        count = (new Integer(countSt)).intValue();
                        if (getMaxMinData == true) {
                            if (!roleSt.equalsIgnoreCase("Sum")) {
                                if (count > countMailSendMax) {
                                    countMailSendMax = count;
                                }
                            }
                        } else {
                            if (!roleSt.equalsIgnoreCase("Sum")) {
                                // Keyed values, so each sender becomes one category of a
                                // single-series bar chart.
                                dataSessionMailCountSend.addValue(roleSt, count);
                            }
                        }
                    }
                    if (getMaxMinData == false) {
                        createSessionMailCountSendChartViewPanel(fileTool.removeFilefromPathString(filePathAndName), doc);
                    }
                }
            }
        } catch (Exception e) {
            processOutput.setFootText("Error : " + e.toString(), processOutput.MESSAGE_TYPE_ERROR);
            errorLog.warning("Error : " + e.toString());
        }
    }

    /**
     * Like the command chart, this panel registers this object as a progress listener and clears
     * chartDrawingFinished and chartOkPressed, so the wait below ends on events for this chart.
     */
    private void createSessionMailCountSendChartViewPanel(String path, Document sessionDataXMLDoc) {
        Dimension size = xmlTool.parseConfigSize(configChartXMLDoc, "SessionMailCountSend", "ChartImageSize", true);
        chartDrawingFinished = false;
        chartOkPressed = false;
        JFreeChart chart = createSessionMailCountSendChart(dataSessionMailCountSend, sessionDataXMLDoc);
        chart.addProgressListener(this);
        org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel(chart);
        chartViewPanel.setBackground(chartPanel.getBackground());
        chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 20, 10));
        chartViewPanel.setPreferredSize(size);
        chartPanel.setChartViewPanel(chartViewPanel);

        /* Wait until the chart is loaded and (possibly) 'ok' button pressed */
        long startTime = System.currentTimeMillis();
        // Minimum showing time before the event wait.
        while(startTime + waitOnChart > System.currentTimeMillis()){
            try {
                Thread.sleep(200);
            } catch (Exception e) {
            }
        }
        // Ends only through the drawing flag and, if used, the OK flag.
        while (chartDrawingFinished == false || (chartOkPressed == false && useChartOkButton == true)) {
            try {
                this.wait(250);
            } catch (Exception e) {
            }
        }

        // Any failure while saving is printed to standard output and not retried.
        try {
            path = fileTool.removeLastDirInPath(path);
            path = fileTool.appendPathAndName(path, "Charts", fileTool.javaFileSeparator);

            try {
                File file = new File(path);
                if (file.isDirectory() == false) {
                    fileTool.createDir(path, null);
                }
            } catch (Exception e) {
            }
            ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
            // Saved as FileName of the SessionMailCountSend section plus .png.
            File file = new File(fileTool.appendPathAndName(path, xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountSend", "FileName", true) + ".png", fileTool.javaFileSeparator));
            ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);
        } catch (Exception e) {
           System.out.println(e.toString());
        }
    }

    /**
     * One-row dataset from the keyed values, one bar per sender; setPlotBarKeyedValues gives all
     * bars the single first paint of the set, since there is only one series.
     */
    private JFreeChart createSessionMailCountSendChart(DefaultKeyedValues data, Document sessionDataXMLDoc) {
        org.jfree.data.category.CategoryDataset dataset = DatasetUtilities.createCategoryDataset(xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountSend", "ChartCategoryName", true), data);
        JFreeChart chart = ChartFactory.createBarChart(
                xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountSend", "ChartTitle", true),
                xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountSend", "ChartDomainAxisXLabel", true),
                xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountSend", "ChartRangeAxisYLabel", true),
                dataset,
                parseConfigJFreeChartPlotOrientation(configChartXMLDoc, "SessionMailCountSend", "ChartOrientation", "ChartBasicDefaultValues"),
                parseConfigBoolean(configChartXMLDoc, "SessionMailCountSend", "ChartIncludeLegend", "ChartBasicDefaultValues"),
                parseConfigBoolean(configChartXMLDoc, "SessionMailCountSend", "ChartTooltips", "ChartBasicDefaultValues"),
                parseConfigBoolean(configChartXMLDoc, "SessionMailCountSend", "ChartURLs", "ChartBasicDefaultValues"));
        chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, "SessionMailCountSend", "ChartDisplayBorder", "ChartBasicDefaultValues"));
        setChartBackground(chart, "SessionMailCountSend");
        setSessionData(chart, "SessionMailCountSend", sessionDataXMLDoc);
        setTitleAndSubtitle(chart, "SessionMailCountSend");
        setValueClassTitle(chart, "SessionMailCountSend");
        // Single paint for all bars.
        setPlotBarKeyedValues(chart, data, "SessionMailCountSend");
        setAxisX(chart, "SessionMailCountSend");
        // countMailSendMax scales the y axis for GlobalMax.
        setAxisY(chart, "SessionMailCountSend", countMailSendMax);
        return chart;
    }
    /**
     * Recipient-to-count pairs of the receive chart.
     */
    private DefaultKeyedValues dataSessionMailCountReceive;

    /**
     * Receive counterpart of the send parser: MailReceiveCountList and its MailReceiveCount
     * elements keyed by To, with the maximum in countMailReceiveMax. Sum rows are skipped in both
     * passes.
     */
    private void createChartSessionMailCountReceive(String filePathAndName) {
        try {
            String fileString = fileTool.loadTextFile(filePathAndName, null);
            Document doc = xmlTool.getDocument(fileString, false);

            /* Setup the document with parsed XML */
            Element element = doc.getDocumentElement();
            if (element != null && element.getTagName().equalsIgnoreCase("MailCalculations")) {
                Element mailCountListElement = (Element) element.getElementsByTagName("MailReceiveCountList").item(0);
                if (mailCountListElement != null && mailCountListElement.getTagName().equalsIgnoreCase("MailReceiveCountList")) {
                    NodeList nodeList = mailCountListElement.getElementsByTagName("MailReceiveCount");
                    dataSessionMailCountReceive = new DefaultKeyedValues();
                    String roleSt = "";
                    String countSt = "";
                    int count = 0;
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Element mailCountElement = (Element) nodeList.item(i);
                        // The key is the To attribute, read into roleSt.
                        roleSt = mailCountElement.getAttribute("To");
                        countSt = mailCountElement.getAttribute("Count");
                        count = (new Integer(countSt)).intValue();
                        if (getMaxMinData == true) {
                            if (!roleSt.equalsIgnoreCase("Sum")) {
                                if (count > countMailReceiveMax) {
                                    countMailReceiveMax = count;
                                }
                            }
                        } else {
                            if (!roleSt.equalsIgnoreCase("Sum")) {
                                // A recipient listed twice keeps its last count.
                                dataSessionMailCountReceive.addValue(roleSt, count);
                            }
                        }
                    }
                    if (getMaxMinData == false) {
                        createSessionMailCountReceiveChartViewPanel(fileTool.removeFilefromPathString(filePathAndName), doc);
                    }
                }
            }
        } catch (Exception e) {
            processOutput.setFootText("Error : " + e.toString(), processOutput.MESSAGE_TYPE_ERROR);
            errorLog.warning("Error : " + e.toString());
        }
    }

    /**
     * Waits on its own drawing as the send panel does, and does not retry on failure.
     */
    private void createSessionMailCountReceiveChartViewPanel(String path, Document sessionDataXMLDoc) {
        Dimension size = xmlTool.parseConfigSize(configChartXMLDoc, "SessionMailCountReceive", "ChartImageSize", true);
        chartDrawingFinished = false;
        chartOkPressed = false;
        JFreeChart chart = createSessionMailCountReceiveChart(dataSessionMailCountReceive, sessionDataXMLDoc);
        chart.addProgressListener(this);
        org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel(chart);
        chartViewPanel.setBackground(chartPanel.getBackground());
        chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 20, 10));
        chartViewPanel.setPreferredSize(size);
        chartPanel.setChartViewPanel(chartViewPanel);

        /* Wait until the chart is loaded and (possibly) 'ok' button pressed */
        long startTime = System.currentTimeMillis();
        // Minimum showing time, then the event wait.
        while(startTime + waitOnChart > System.currentTimeMillis()){
            try {
                Thread.sleep(200);
            } catch (Exception e) {
            }
        }
        // Waits on the flags cleared at the start of this method.
        while (chartDrawingFinished == false || (chartOkPressed == false && useChartOkButton == true)) {
            try {
                this.wait(250);
            } catch (Exception e) {
            }
        }

        try {
            path = fileTool.removeLastDirInPath(path);
            path = fileTool.appendPathAndName(path, "Charts", fileTool.javaFileSeparator);

            try {
                File file = new File(path);
                if (file.isDirectory() == false) {
                    fileTool.createDir(path, null);
                }
            } catch (Exception e) {
            }
            ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
            // Saved under the SessionMailCountReceive FileName in the Charts folder.
            File file = new File(fileTool.appendPathAndName(path, xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountReceive", "FileName", true) + ".png", fileTool.javaFileSeparator));
            ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);
        } catch (Exception e) {
           System.out.println(e.toString());
        }
    }

    /**
     * Single-series bar chart with one bar per recipient; countMailReceiveMax feeds a GlobalMax
     * range.
     */
    private JFreeChart createSessionMailCountReceiveChart(DefaultKeyedValues data, Document sessionDataXMLDoc) {
        org.jfree.data.category.CategoryDataset dataset = DatasetUtilities.createCategoryDataset(xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountReceive", "ChartCategoryName", true), data);
        JFreeChart chart = ChartFactory.createBarChart(
                xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountReceive", "ChartTitle", true),
                xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountReceive", "ChartDomainAxisXLabel", true),
                xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountReceive", "ChartRangeAxisYLabel", true),
                dataset,
                parseConfigJFreeChartPlotOrientation(configChartXMLDoc, "SessionMailCountReceive", "ChartOrientation", "ChartBasicDefaultValues"),
                parseConfigBoolean(configChartXMLDoc, "SessionMailCountReceive", "ChartIncludeLegend", "ChartBasicDefaultValues"),
                parseConfigBoolean(configChartXMLDoc, "SessionMailCountReceive", "ChartTooltips", "ChartBasicDefaultValues"),
                parseConfigBoolean(configChartXMLDoc, "SessionMailCountReceive", "ChartURLs", "ChartBasicDefaultValues"));
        chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, "SessionMailCountReceive", "ChartDisplayBorder", "ChartBasicDefaultValues"));
        setChartBackground(chart, "SessionMailCountReceive");
        setSessionData(chart, "SessionMailCountReceive", sessionDataXMLDoc);
        setTitleAndSubtitle(chart, "SessionMailCountReceive");
        setValueClassTitle(chart, "SessionMailCountReceive");
        // Single paint for all bars.
        setPlotBarKeyedValues(chart, data, "SessionMailCountReceive");
        setAxisX(chart, "SessionMailCountReceive");
        setAxisY(chart, "SessionMailCountReceive", countMailReceiveMax);
        return chart;
    }  
    /**
     * Send-receive matrix: row key recipient, column key sender.
     */
    private DefaultCategoryDataset dataSessionMailCountSendReceive;
    /**
     * Sender-to-count pairs of the group send chart.
     */
    private DefaultKeyedValues dataSessionMailCountGroupSend;

	/**
	 * Reads MailSendArrayCountList and its MailSendArrayCount elements with From, To and Count.
	 * addValue(count, to, from) groups bars by sender with one series per recipient; for instance
	 * From P1, To P2, Count 7 gives a bar of 7 in the P1 group in the P2 series. Only From is
	 * tested for Sum, so a row whose To is Sum is kept as a series of its own.
	 */
	private void createChartSessionMailCountSendReceive(String filePathAndName){
		try {
			Document doc = xmlTool.getDocument(fileTool.loadTextFile(filePathAndName, null), false);
			Element element = doc.getDocumentElement();
			if ((element != null) && (element.getTagName().equalsIgnoreCase("MailCalculations")) ) {
				// Only the first MailSendArrayCountList is read.
				Element mailCountListElement = (Element) element.getElementsByTagName("MailSendArrayCountList").item(0);
				if ((mailCountListElement != null) && (mailCountListElement.getTagName().equalsIgnoreCase("MailSendArrayCountList")) ) {
					NodeList nodeList = mailCountListElement.getElementsByTagName("MailSendArrayCount");			
		
					this.dataSessionMailCountSendReceive = new DefaultCategoryDataset();
					
					String fromSt  = "";
					String toSt    = "";
					String countSt = "";
					int    count   = 0;
					
					// Extract the data from the mail count elements
					for(int i=0; i<nodeList.getLength(); i++) {
						Element mailCountElement = (Element) nodeList.item(i);			
						// The cast to Element repeats the one above; the three attributes are read
						// as text.
						fromSt  = ((Element)mailCountElement).getAttribute("From");			
						toSt    = ((Element)mailCountElement).getAttribute("To");			
						countSt = ((Element)mailCountElement).getAttribute("Count");			
						count = new Integer(countSt).intValue();

						if (this.getMaxMinData) {	
							if (!fromSt.equalsIgnoreCase("Sum")) {			
								if (count > this.countMailCountSendReceiveMax) {
									this.countMailCountSendReceiveMax = count;									
								}
							}
						}
						else {
							if (!fromSt.equalsIgnoreCase("Sum")) {			
								// Recipient is the row, sender the column; a repeated pair keeps
								// its last count.
								dataSessionMailCountSendReceive.addValue(count, toSt, fromSt );			
							}
						}
					} // for					
					if (!getMaxMinData){
						this.createSessionMailCountSendReceiveChartViewPanel(this.fileTool.removeFilefromPathString(filePathAndName), doc);
					}
				} // if
			} // if			
		} 
	    catch (Exception e) {
    		this.processOutput.setFootText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);    				
			this.errorLog.warning("Error : " + e.toString());
	    }
	}

	/**
	 * Shows the chart in the chart panel and saves it as a PNG image.
	 */
	private void createSessionMailCountSendReceiveChartViewPanel(String path, Document sessionDataXMLDoc){
		// Up to nine attempts, each clearing the flags, rebuilding the chart, showing it, waiting
		// and saving; a successful save ends the loop.
		boolean loop = true;
		int i = 1;
		while(loop && (i<10)) {
			i++; 

			try {
				this.chartDrawingFinished = false;
				this.chartOkPressed = false;

				Dimension size = xmlTool.parseConfigSize(configChartXMLDoc, "SessionMailCountSendReceive", "ChartImageSize", true); 		

				// The chart is rebuilt on every attempt from the same dataset.
				JFreeChart chart = this.createSessionMailCountSendReceiveChart(dataSessionMailCountSendReceive, sessionDataXMLDoc);
				chart.addProgressListener(this);			

				org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel(chart);
				chartViewPanel.setVisible(true);
				chartViewPanel.setBackground(chartPanel.getBackground());
				chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20,10,20,10));
				chartViewPanel.setPreferredSize(size);

				chartPanel.setChartViewPanel(chartViewPanel);
				chartViewPanel.repaint();			
				chartViewPanel.invalidate();
				chartViewPanel.validate();

				// Wait on chart
				long startTime = System.currentTimeMillis();
				// Minimum showing time in 200 ms sleeps.
				while(startTime + this.waitOnChart > System.currentTimeMillis()){
					try { Thread.sleep(200); } catch (Exception e) {} 
				}
				// Ends once the chart is drawn and, if the OK button is used, OK has been pressed.
				while(!this.chartDrawingFinished || (!this.chartOkPressed && this.useChartOkButton)) {
					try { this.wait(250); } catch (Exception e) {}				
				}

				// Check directory
				path = fileTool.removeLastDirInPath(path);    						          
				path = fileTool.appendPathAndName(path,"Charts", FileTools.javaFileSeparator);
				try {				
					File file = new File(path);			
					if (!file.isDirectory()) {
						fileTool.createDir(path, null);  					
					}
				} 
				catch (Exception e2) {

				}

				// Image file create
				ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
				// FileName of the SessionMailCountSendReceive section; .png is appended below.
				String s = xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountSendReceive", "FileName", true); 
				File file = new File(fileTool.appendPathAndName(path, s + ".png", FileTools.javaFileSeparator)); 		  		
				ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height,info);	

				loop = false;
			}
			catch(Exception e) { 
				System.out.println(e.toString());
			}
		} // while
	}
	
	/**
	 * Bar chart with recipients as series and senders as categories; countMailCountSendReceiveMax
	 * feeds a GlobalMax y range.
	 */
	private JFreeChart createSessionMailCountSendReceiveChart(DefaultCategoryDataset data, Document sessionDataXMLDoc) {

		CategoryDataset dataset = data; 
		JFreeChart chart = ChartFactory.createBarChart(
				xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountSendReceive", "ChartTitle", true),
				xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountSendReceive", "ChartDomainAxisXLabel", true),
				xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountSendReceive", "ChartRangeAxisYLabel", true),
				dataset,
				this.parseConfigJFreeChartPlotOrientation(configChartXMLDoc, "SessionMailCountSendReceive", "ChartOrientation", "ChartBasicDefaultValues"),
				this.parseConfigBoolean(configChartXMLDoc, "SessionMailCountSendReceive", "ChartIncludeLegend", "ChartBasicDefaultValues"),
				this.parseConfigBoolean(configChartXMLDoc, "SessionMailCountSendReceive", "ChartTooltips", "ChartBasicDefaultValues"),
				this.parseConfigBoolean(configChartXMLDoc, "SessionMailCountSendReceive", "ChartURLs", "ChartBasicDefaultValues")
				);

		chart.setBorderVisible(this.parseConfigBoolean(configChartXMLDoc, "SessionMailCountSendReceive", "ChartDisplayBorder", "ChartBasicDefaultValues"));
		
		this.setChartBackground(                  chart, "SessionMailCountSendReceive");
		this.setSessionData(                      chart, "SessionMailCountSendReceive", sessionDataXMLDoc);
		this.setTitleAndSubtitle(                 chart, "SessionMailCountSendReceive");
		this.setValueClassTitle(                  chart, "SessionMailCountSendReceive");
		// One paint per recipient row.
		this.setPlotBarCategoryDataset(           chart, data, "SessionMailCountSendReceive");
		this.setAxisX(                            chart, "SessionMailCountSendReceive");
		// The maximum is the largest single sender-to-recipient count of the first pass.
		this.setAxisY(                            chart, "SessionMailCountSendReceive", this.countMailCountSendReceiveMax);

		return chart;
	}

	/**
	 * Reads MailCountGroupSendList and its MailCountGroupSend elements keyed by From into a
	 * one-row dataset. Its maximum is kept in countMailSendMax, the counter the send chart also
	 * uses; since counters are zeroed at the start of each run and a run draws one type, in a
	 * group send run it holds only group send values.
	 */
	private void createChartSessionMailCountGroupSend(String filePathAndName){
		try {
			Document doc = xmlTool.getDocument(fileTool.loadTextFile(filePathAndName, null), false);
			Element element = doc.getDocumentElement();
			if ((element != null) && (element.getTagName().equalsIgnoreCase("MailCalculations")) ) {
				// Only the first MailCountGroupSendList is read.
				Element mailCountListElement = (Element) element.getElementsByTagName("MailCountGroupSendList").item(0);
				if ((mailCountListElement != null) && (mailCountListElement.getTagName().equalsIgnoreCase("MailCountGroupSendList")) ) {			
					NodeList nodeList = mailCountListElement.getElementsByTagName("MailCountGroupSend");			
		
					this.dataSessionMailCountGroupSend = new DefaultKeyedValues();
					
					String roleSt  = "";
					String countSt = "";
					int    count   = 0;
					
					// Extract the data from the mail count elements
					for(int i=0; i<nodeList.getLength(); i++) {
						Element mailCountElement = (Element) nodeList.item(i);			
						// From is the key; Sum rows are skipped and repeats keep their last count.
						roleSt  = ((Element)mailCountElement).getAttribute("From");			
						countSt = ((Element)mailCountElement).getAttribute("Count");			
						count = new Integer(countSt).intValue();
						
						if (this.getMaxMinData) {	
							if (!roleSt.equalsIgnoreCase("Sum")) {			
								if (count > this.countMailSendMax) {
									this.countMailSendMax = count;									
								}
							}
						}
						else {
							if (!roleSt.equalsIgnoreCase("Sum")) {			
								dataSessionMailCountGroupSend.addValue(roleSt,	count);
							}
						}
					} // for
					if (!getMaxMinData){
				
						this.createSessionMailCountGroupSendChartViewPanel(this.fileTool.removeFilefromPathString(filePathAndName), doc);
						
					}
				} // if
			} // if
					
		} 
	    catch (Exception e) {
    		this.processOutput.setFootText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);    				
			this.errorLog.warning("Error : " + e.toString());
	    }
	}

	/**
	 * Shows the chart in the chart panel and saves it as a PNG image.
	 */
	private void createSessionMailCountGroupSendChartViewPanel(String path, Document sessionDataXMLDoc){

		// Unlike the send/receive variant, this variant has no retry loop.
		Dimension size = xmlTool.parseConfigSize(configChartXMLDoc, "SessionMailCountGroupSend", "ChartImageSize", true); 		

		// Flags are cleared before the chart exists, so its own drawing events end the wait.
		this.chartDrawingFinished = false;
		this.chartOkPressed = false;
		JFreeChart chart = this.createSessionMailCountGroupSendChart(dataSessionMailCountGroupSend, sessionDataXMLDoc);
		chart.addProgressListener(this);

		org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel(chart);
		chartViewPanel.setBackground(chartPanel.getBackground());
		chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20,10,20,10));
		chartViewPanel.setPreferredSize(size);

		chartPanel.setChartViewPanel(chartViewPanel);
		
		// Wait on chart
		long startTime = System.currentTimeMillis();
		// Minimum showing time before the event wait.
		while(startTime + this.waitOnChart > System.currentTimeMillis()){
			try { Thread.sleep(200); } catch (Exception e) {} 
		}
		// No timeout; only the flags end this wait.
		while(!this.chartDrawingFinished || (!this.chartOkPressed && this.useChartOkButton)) {
			try { this.wait(250); } catch (Exception e) {}				
		}

		try {
			// Check directory
			path = fileTool.removeLastDirInPath(path);    						          
			path = fileTool.appendPathAndName(path,"Charts", FileTools.javaFileSeparator);
			try {				
				File file = new File(path);			
				if (!file.isDirectory()) {
					fileTool.createDir(path, null);  					
				}
			} 
			catch (Exception e2) {

			}

			// image file create		
			ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
		
			String s = xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountGroupSend", "FileName", true); 
			// Here path itself is replaced by the full PNG file path before the file object is
			// made.
			path = fileTool.appendPathAndName(path, s + ".png", FileTools.javaFileSeparator);
			File file = new File(path); 		  		
			ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);				
		}
		catch(Exception e) { 
			System.out.println(e.toString());
		}
	}

	/**
	 * One-row dataset named by ChartCategoryName with one bar per sender.
	 */
	private JFreeChart createSessionMailCountGroupSendChart(DefaultKeyedValues data, Document sessionDataXMLDoc) {

		// ChartCategoryName becomes the single row key, and so the legend text if a legend is
		// shown.
		CategoryDataset dataset = DatasetUtilities.createCategoryDataset(
				xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountGroupSend", "ChartCategoryName", true) , data);
		JFreeChart chart = ChartFactory.createBarChart(
				xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountGroupSend", "ChartTitle", true),
				xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountGroupSend", "ChartDomainAxisXLabel", true),
				xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountGroupSend", "ChartRangeAxisYLabel", true),
				dataset,
				this.parseConfigJFreeChartPlotOrientation(configChartXMLDoc, "SessionMailCountGroupSend", "ChartOrientation", "ChartBasicDefaultValues"),
				this.parseConfigBoolean(configChartXMLDoc, "SessionMailCountGroupSend", "ChartIncludeLegend", "ChartBasicDefaultValues"),
				this.parseConfigBoolean(configChartXMLDoc, "SessionMailCountGroupSend", "ChartTooltips", "ChartBasicDefaultValues"),
				this.parseConfigBoolean(configChartXMLDoc, "SessionMailCountGroupSend", "ChartURLs", "ChartBasicDefaultValues")
				);    	

		chart.setBorderVisible(this.parseConfigBoolean(configChartXMLDoc, "SessionMailCountGroupSend", "ChartDisplayBorder", "ChartBasicDefaultValues"));
		
		this.setChartBackground(                  chart, "SessionMailCountGroupSend");
		this.setSessionData(                      chart, "SessionMailCountGroupSend", sessionDataXMLDoc);
		this.setTitleAndSubtitle(                 chart, "SessionMailCountGroupSend");
		this.setValueClassTitle(                  chart, "SessionMailCountGroupSend");
		// Single paint for all bars.
		this.setPlotBarKeyedValues(               chart, data, "SessionMailCountGroupSend");
		this.setAxisX(                            chart, "SessionMailCountGroupSend");
		this.setAxisY(                            chart, "SessionMailCountGroupSend", this.countMailSendMax);

		return chart;
	}
	
//	***********************************************************************************************************************

    private char bpSeparator = ',';  
    /**
     * Delimiters handed to every StringTools list call for the base-processing interval files:
     * commas separate elements, double quotes enclose values and braces enclose nested lists.
     */
    private char bpValuePrefix = '"';  
    private char bpValueSuffix = '"';  
    private char bpListPrefix = '{';
    private char bpListSuffix = '}';

    /** The number of roles a controller list holds, at most four (the series P1 to P4). */
    private int getNrOfRolesInList(String controllerList) {
        // For example a list of 6 elements gives 4, of 2 gives 2 and of none gives 0, so the role
        // loops never index past the four P series.
        return Math.min(4, stringTools.getNrOfElementsInList(controllerList, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator));
    }
	
    private int countBaseProcessingUnitClusterFire_2_1_2Max = 0;	
    private CategoryDataset dataBaseProcessingUnitClusterFire_2_1_2;
    
	/**
	 * Line chart of the 2-1-2 cluster data, built only in the drawing pass from
	 * BaseInterval0010/UnitClusterFire-2-1-2Interval0010Base.txt beside the triggering mail.xml.
	 * Rows are split on CRLF; element 2 is a quoted time, element 4 the unit total and element 5 a
	 * list of per-role counts. A missing data file leaves the text empty rather than failing; a
	 * row whose time text is shorter than two characters throws and abandons the chart.
	 */
	private void createChartBaseProcessingUnitClusterFire_2_1_2(String filePathAndName){
		try {
	    	if (!getMaxMinData) {
	    		
	    		// The status line shows which base chart is being built.
	    		processOutput.setFootText("Create ChartBaseProcessingUnitClusterFire-2-1-2", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);    				
	    		
	    		// The data file path is built from the mail file's directory, then
	    		// BaseInterval0010, then the data file name.
	    		String fileName = fileTool.removeFilefromPathString(filePathAndName);
	    		fileName =  fileTool.appendPathAndName(fileName, "BaseInterval0010", FileTools.javaFileSeparator);
	    		fileName =  fileTool.appendPathAndName(fileName, "UnitClusterFire-2-1-2Interval0010Base.txt", FileTools.javaFileSeparator);
		    			    		
	    		// *** Load ***		    		
	    		String eventListSt = "";
	    		// A missing or unreadable data file leaves eventListSt empty; no message is given.
	    		try {
	    			eventListSt = new String(fileTool.loadByteFile(fileName));
	    		}
	    		catch(Exception e) {		    				
	    		}			    			
	    		
	    		// *** parse the events ***			   
	    		Vector eventVector;
	    		// Both a null result and an exception from textToVector fall back to an empty
	    		// vector, so an empty chart is drawn rather than an error reported.
	    		try  {
	    			eventVector = stringTools.textToVector(eventListSt, "\r\n");
	    			if (eventVector == null) {
	    				eventVector = new Vector();							
	    			}
	    		}
	    		catch(Exception e1) {
	    			eventVector = new Vector();
	    		}							
			
	    		String eventSt;
	    		
	    		String timeSt;
	    		int time;  			
	    		String nrOfUnitsSt;  
	    		int nrOfUnits;
	    		String controllerListSt;
	    		String nrOfUnitsRoleSt;  
	    		int nrOfUnitsRole;
	    				    		
	    		// All is the per-row total; the four role series follow.
	    		XYSeries seriesAll = new XYSeries("All");
	    		
	    	    // dataset <P1 ... P4>
	    		Vector seriesRoleVector = new Vector();	    		
	    		// P1 to P4 always exist in that order, even when rows hold fewer roles, so the
	    		// collection below always has five series.
	    		for (int r = 0; r < 4; r++) {
	    			seriesRoleVector.add(new XYSeries("P" + (r+1))); 
	    		};
	    		
	    		// -1 marks that no row has been read yet.
	    		int startTime = -1;

    			for (int i = 0; i < eventVector.size(); i++) {
    				eventSt = (String)eventVector.elementAt(i); 
    		    	        			
    				// Time
    				timeSt = stringTools.getElementAtPosInList(eventSt, 1,bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);		
    				// The time is element 2 of the row; the value read for element 1 is replaced
    				// by it.
    				timeSt = stringTools.getElementAtPosInList(eventSt, 2,bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);		
    				// Strip the surrounding quotes of the time value
    				time = stringTools.getSecondsFromDateHHMMSS(timeSt.substring(1, timeSt.length()-1), ':');
    				// The first row's time becomes the origin: if the first two rows convert to
    				// 630 and 690 seconds, they plot at x 0 and 60.
    				if (startTime == -1) {
    					startTime = time;
    				}
    				// Time relative to the first event
    				time = time - startTime;
    				float timefloat = time/60;
    				
    				// All
    				nrOfUnitsSt = stringTools.getElementAtPosInList(eventSt, 4, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
    				nrOfUnits = stringTools.getIntFromBaseIntSt(nrOfUnitsSt);
    				// x is in seconds since the first row; y is the row's total unit count.
    				seriesAll.add(time, nrOfUnits);

    				// Controller
    				controllerListSt = stringTools.getElementAtPosInList(eventSt, 5,bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);		
    				// Only the roles the controller list holds are read, at most four.
    				for (int r = 0, nrOfRoles = getNrOfRolesInList(controllerListSt); r < nrOfRoles; r++) {	    					
    					XYSeries seriesRole = (XYSeries)seriesRoleVector.elementAt(r);     					
    					// Role r comes from position r+1 of the controller list and goes to series
    					// P(r+1); a row with two roles adds points to P1 and P2 only.
    					nrOfUnitsRoleSt = stringTools.getElementAtPosInList(controllerListSt, (r+1), bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
    					nrOfUnitsRole = stringTools.getIntFromBaseIntSt(nrOfUnitsRoleSt);
    					seriesRole.add(time, nrOfUnitsRole);
	    			}			    							    				
	    		}	    			
	    		
	    		// Series order All, P1, P2, P3, P4 fixes indices 0 to 4, which the chart builder
	    		// colours with Color1 to Color5.
	    		XYSeriesCollection collection = new XYSeriesCollection();
	    		
	    		collection.addSeries(seriesAll);
	    		for (int r = 0; r < 4; r++) {
	    			collection.addSeries((XYSeries)seriesRoleVector.elementAt(r)); 
	    		};

	    		// mail.xml is parsed again here only to feed setSessionData; none of its mail
	    		// counts enter this chart.
	    		Document doc = xmlTool.getDocument(fileTool.loadTextFile(filePathAndName, null), false);
	    		
	    		// The mail file's directory is passed on so the Charts path can be derived from
	    		// it.
	    		this.createBaseProcessingUnitClusterFire_2_1_2ChartViewPanel(this.fileTool.removeFilefromPathString(filePathAndName), doc, collection);
	    	}
		} 
	    catch (Exception e) {
    		this.processOutput.setFootText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);    				
			this.errorLog.warning("Error : " + e.toString());
	    }
	}
	 
	/**
	 * Same nine-attempt show, wait and save loop as the bar chart panels, but the series
	 * collection is built once by the caller and only the chart is rebuilt on each attempt.
	 */
	private void createBaseProcessingUnitClusterFire_2_1_2ChartViewPanel(String path, Document sessionDataXMLDoc, XYSeriesCollection collection){
		boolean loop = true;
		int i = 1;
		while(loop && (i<10)) {
			i++; 

			try {
				this.chartDrawingFinished = false;
				this.chartOkPressed = false;

				Dimension size = xmlTool.parseConfigSize(configChartXMLDoc, "BaseProcessingUnitClusterFire-2-1-2", "ChartImageSize", true); 		

				JFreeChart chart = this.createBaseProcessingUnitClusterFire_2_1_2Chart(collection, sessionDataXMLDoc);
				chart.addProgressListener(this);			

				org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel(chart);
				chartViewPanel.setVisible(true);
				chartViewPanel.setBackground(chartPanel.getBackground());
				chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20,10,20,10));
				chartViewPanel.setPreferredSize(size);

				chartPanel.setChartViewPanel(chartViewPanel);
				chartViewPanel.repaint();			
				chartViewPanel.invalidate();
				chartViewPanel.validate();

				// Wait on chart
				long startTime = System.currentTimeMillis();
				while(startTime + this.waitOnChart > System.currentTimeMillis()){
					try { Thread.sleep(200); } catch (Exception e) {} 
				}
				while(!this.chartDrawingFinished || (!this.chartOkPressed && this.useChartOkButton)) {
					try { this.wait(250); } catch (Exception e) {}				
				}

				// Check directory
				path = fileTool.removeLastDirInPath(path);    						          
				path = fileTool.appendPathAndName(path,"Charts", FileTools.javaFileSeparator);
				try {				
					File file = new File(path);			
					if (!file.isDirectory()) {
						fileTool.createDir(path, null);  					
					}
				} 
				catch (Exception e2) {

				}

				// Image file create
				ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
				String s = xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitClusterFire-2-1-2", "FileName", true); 
				File file = new File(fileTool.appendPathAndName(path, s + ".png", FileTools.javaFileSeparator)); 		  		
				ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height,info);	

				loop = false;
			}
			catch(Exception e) { 
				System.out.println(e.toString());
			}
		} // while
	}

		
	//*** createBaseProcessingUnitClusterFire-2-1-2Chart(XYSeriesCollection, Document)
	private JFreeChart createBaseProcessingUnitClusterFire_2_1_2Chart(XYSeriesCollection aXYSeriesCollection, Document aSessionDataXMLDoc)
	//-------------------------------------------------------------------------------------------------------
		{
		// Builds a combined-domain plot holding one XY subplot with all five series; the shared
		// domain axis is labelled by ChartRangeAxisXLabel and the subplot's range axis by
		// ChartRangeAxisYLabel. The null domain axis of the subplot is filled from the combined
		// plot once the subplot is added.
		XYSeriesCollection dataset = aXYSeriesCollection;
		XYItemRenderer renderer = new StandardXYItemRenderer();
		NumberAxis rangeAxis1 = new NumberAxis (xmlTool.parseConfigString (configChartXMLDoc, "BaseProcessingUnitClusterFire-2-1-2", "ChartRangeAxisYLabel", true));
		XYPlot subplot1 = new XYPlot (dataset, null, rangeAxis1, renderer);
		subplot1.setRangeAxisLocation (AxisLocation.BOTTOM_OR_LEFT);

		String colorSetName = parseConfigString (configChartXMLDoc, "BaseProcessingUnitClusterFire-2-1-2", "PlotColorSet", "PlotDefaultValues");
		// Exactly five colours are set, Color1 to Color5 of the PlotColorSet, one each for All and
		// P1 to P4; the set name may come from the PlotDefaultValues set.
		for (int i=0; i < 5; i++)
			renderer.setSeriesPaint (i, parseConfigColor (configChartXMLDoc, colorSetName, new String ("Color" +(i+1)), "PlotDefaultValues"));
		
		// Gap 10 separates subplots; with a single subplot of weight 1 it takes the whole plot
		// height.
		CombinedDomainXYPlot plot = new CombinedDomainXYPlot (new NumberAxis(xmlTool.parseConfigString (configChartXMLDoc, "BaseProcessingUnitClusterFire-2-1-2", "ChartRangeAxisXLabel", true))); 
		plot.setGap (10.0);
		plot.add (subplot1, 1);
		plot.setOrientation (PlotOrientation.VERTICAL);
		
		// The y range is fixed from ChartRangeAxisYRangeMinMax, read as a size whose width is the
		// minimum and height the maximum: width 0 and height 20 give 0 to 20, with ticks every
		// ChartRangeAxisTickLength.
		NumberAxis rangeAxis = (NumberAxis) subplot1.getRangeAxis();
		Dimension rangeY = xmlTool.parseConfigSize (configChartXMLDoc, "BaseProcessingUnitClusterFire-2-1-2", "ChartRangeAxisYRangeMinMax", true);
		rangeAxis.setRange (rangeY.width, rangeY.height);
		int tickLength = xmlTool.parseConfigInteger (configChartXMLDoc, "BaseProcessingUnitClusterFire-2-1-2", "ChartRangeAxisTickLength", true);
		rangeAxis.setTickUnit (new NumberTickUnit (tickLength));
		
		// Once added to the combined plot the subplot returns the shared domain axis here, so this
		// tick unit, in seconds, applies to the axis shown under the chart.
		NumberAxis rangeAxisX = (NumberAxis) subplot1.getDomainAxis();
		int domainTickLength = xmlTool.parseConfigInteger (configChartXMLDoc, "BaseProcessingUnitClusterFire-2-1-2", "ChartDomainAxisTickLength", true);
		rangeAxisX.setTickUnit (new NumberTickUnit (domainTickLength));
		
		// The title given to the constructor is replaced by ChartTitle on the next line; the last
		// argument true creates the legend that setValueClassTitle later styles or removes.
		JFreeChart chart = new JFreeChart ("CombinedDomainXYPlot Demo", JFreeChart.DEFAULT_TITLE_FONT, plot, true);
		chart.setTitle (xmlTool.parseConfigString (configChartXMLDoc, "BaseProcessingUnitClusterFire-2-1-2", "ChartTitle", true));
		chart.setBorderVisible (parseConfigBoolean (configChartXMLDoc, "BaseProcessingUnitClusterFire-2-1-2", "ChartDisplayBorder", "ChartBasicDefaultValues"));

		// setAxisX and setAxisY are not called here, since they work on category plots only.
		setSessionData (chart, "BaseProcessingUnitClusterFire-2-1-2", aSessionDataXMLDoc);
		setTitleAndSubtitle (chart, "BaseProcessingUnitClusterFire-2-1-2");
		setValueClassTitle (chart, "BaseProcessingUnitClusterFire-2-1-2");
		setChartBackground (chart, "BaseProcessingUnitClusterFire-2-1-2");

		return chart;
		}
		
	//*** createChartBaseProcessingUnitClusterFire-2-2-2(String)
	private int countBaseProcessingUnitClusterFire_2_2_2Max = 0;
	private CategoryDataset dataBaseProcessingUnitClusterFire_2_2_2;
	/**
	 * Same row layout as the 2-1-2 chart, time at element 2, total at 4 and role list at 5, but
	 * read from UnitClusterFire-2-2-2Interval0010Base.txt; only the drawing pass builds it.
	 */
	private void createChartBaseProcessingUnitClusterFire_2_2_2(String filePathAndName)
	//--------------------------------------------------------------
		{
		try
			{
			if (getMaxMinData == false)
				{
				processOutput.setFootText ("Create ChartBaseProcessingUnitClusterFire-2-2-2", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

				//*** load eventData
				String LogFilePathAndName = fileTool.removeFilefromPathString (filePathAndName);
				// The data folder BaseInterval0010 sits next to the mail.xml that triggered this
				// chart.
				LogFilePathAndName = fileTool.appendPathAndName (LogFilePathAndName, "BaseInterval0010", fileTool.javaFileSeparator);
				LogFilePathAndName = fileTool.appendPathAndName (LogFilePathAndName, "UnitClusterFire-2-2-2Interval0010Base.txt", fileTool.javaFileSeparator);
				String eventListSt = "";
				try
					{
					eventListSt = new String (fileTool.loadByteFile (LogFilePathAndName));
					}
				catch (Exception e) {}
				
				//*** store eventList split to vector
				Vector eventVector = null;
				try
					{
					// An empty text, a null result or an exception all end in an empty vector and
					// an empty chart.
					eventVector = stringTools.textToVector (eventListSt, "\r\n");
					if (eventVector == null) eventVector = new Vector();
					}
				catch (Exception e)	{	eventVector = new Vector();	}

				XYSeries seriesAll   = new XYSeries ("All");
				Vector seriesRoleVector = new Vector();
				for (int i=0; i < 4; i++) seriesRoleVector.add (new XYSeries ("P"+(i+1)));
				String eventSt;
				int timeInt;
				
				// Times are made relative to the first row, so the first point has x 0.
				int startTime = -1;
				// Each row gives one point to All and one point to each role of P1 to P4 it holds,
				// all at the same x.
				for (int i=0; i < eventVector.size(); i++)
					{
					eventSt = (String)eventVector.elementAt (i);
					
					//*** there is no check when dat does not have equal elements !!!
					stringTools.getElementAtPosInList (eventSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
					String timeSt = stringTools.getElementAtPosInList (eventSt, 2, bpValuePrefix, bpValueSuffix,bpListPrefix, bpListSuffix, bpSeparator);
					// The first and last characters, the quotes, are cut off before conversion; a
					// time shorter than two characters throws here.
					timeInt = stringTools.getSecondsFromDateHHMMSS (timeSt.substring (1, timeSt.length()-1), ':');
					if (startTime == -1) startTime = timeInt;
					timeInt = timeInt-startTime;
					float minutesFloat = timeInt/60;
					
					String nrOfUnits = stringTools.getElementAtPosInList (eventSt, 4, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
					int nrOfUnitsInt = stringTools.getIntFromBaseIntSt (nrOfUnits);
					// The All series gets the total of element 4 at the row's relative time.
					seriesAll.add (timeInt, nrOfUnitsInt);
					
					String controllerList = stringTools.getElementAtPosInList (eventSt, 5, bpValuePrefix, bpValueSuffix,bpListPrefix, bpListSuffix, bpSeparator);
					
					// Up to four roles, as many as the controller list holds, feed P1 to P4 at the
					// same x as the total.
					for (int r = 0, nrOfRoles = getNrOfRolesInList(controllerList); r < nrOfRoles; r++)
						{
						XYSeries seriesRole = (XYSeries)seriesRoleVector.elementAt (r);
						nrOfUnits = stringTools.getElementAtPosInList (controllerList, r+1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
						nrOfUnitsInt = stringTools.getIntFromBaseIntSt (nrOfUnits);
						seriesRole.add (timeInt, nrOfUnitsInt);
						}
					}

				XYSeriesCollection dataXYSeriesCollection = new XYSeriesCollection();
				dataXYSeriesCollection.addSeries (seriesAll);
				for (int r=0; r < 4; r++) dataXYSeriesCollection.addSeries ((XYSeries)seriesRoleVector.elementAt (r));
				
				// The mail document is parsed only for the session info strip.
				Document sessionDataXMLDoc = xmlTool.getDocument (fileTool.loadTextFile (filePathAndName, null), false);
				
				createBaseProcessingUnitClusterFire_2_2_2ChartViewPanel (fileTool.removeFilefromPathString (filePathAndName), sessionDataXMLDoc, dataXYSeriesCollection);
				}
			}
		catch (Exception e) {processOutput.setFootText ("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);	errorLog.warning ("Error : " + e.toString());}
		}
		
	//*** createBaseProcessingUnitClusterFire-2-2-2ChartViewPanel(String, Document, XYSeriesCollection)
	private void createBaseProcessingUnitClusterFire_2_2_2ChartViewPanel(String path, Document aSessionDataXMLDoc, XYSeriesCollection aXYSeriesCollection)
	//-------------------------------------------------------------------------------------------
		{
		// Retry counter: at most nine attempts, each rebuilding the chart from the same
		// collection; a saved PNG ends the loop.
		boolean loop = true;
		int loopCount = 1;
		while (loop && loopCount < 10)
			{
			loopCount++;
			try
				{
				chartDrawingFinished = false;
				chartOkPressed = false;

				// Size from the BaseProcessingUnitClusterFire-2-2-2 section, used for view and PNG
				// alike.
				Dimension size = xmlTool.parseConfigSize (configChartXMLDoc, "BaseProcessingUnitClusterFire-2-2-2", "ChartImageSize", true);
				JFreeChart chart = createBaseProcessingUnitClusterFire_2_2_2Chart (aXYSeriesCollection, aSessionDataXMLDoc);
				chart.addProgressListener (this);

				org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel (chart);
				chartViewPanel.setVisible (true);
				chartViewPanel.setBackground (chartPanel.getBackground());
				chartViewPanel.setBorder (javax.swing.BorderFactory.createEmptyBorder (20, 10, 20, 10));
				chartViewPanel.setPreferredSize (size);
				chartPanel.setChartViewPanel (chartViewPanel);
				chartViewPanel.repaint();
				chartViewPanel.invalidate();
				chartViewPanel.validate();

				//*** wait waitOnChart ms, then until drawing is finished and, if used, the ok button is pressed
				long startTime = System.currentTimeMillis();
				// Minimum showing time before the event wait.
				while (startTime+waitOnChart > System.currentTimeMillis())
					{
					try{Thread.sleep (200);}catch (Exception u){}
					}
				// Released by chartProgress and, with the OK button in use, the OK flag.
				while (chartDrawingFinished == false || (chartOkPressed == false && useChartOkButton == true))
					{try{wait (250);}catch(Exception e){}}			

				
				//*** check Charts dir and create ...
				path = fileTool.removeLastDirInPath (path);
				// Charts folder path derived from the mail file's directory as for every other
				// chart.
				path = fileTool.appendPathAndName (path, "Charts", fileTool.javaFileSeparator);
				
				File testDir = null;
				try
					{
					testDir = new File (path);
					if (testDir.isDirectory() == false) fileTool.createDir (path, null);
					}
				catch (Exception e) {}
				
				
				//*** save
				ChartRenderingInfo info = new ChartRenderingInfo (new StandardEntityCollection());
				// FileName from the section plus .png.
				String chartFileName = xmlTool.parseConfigString (configChartXMLDoc, "BaseProcessingUnitClusterFire-2-2-2", "FileName", true)+".png";
				File f = new File (fileTool.appendPathAndName (path, chartFileName, fileTool.javaFileSeparator));
				ChartUtilities.saveChartAsPNG (f, chart, size.width, size.height, info);
				loop = false;
				}
			catch (Exception e)
				{
				System.out.println (e.toString());
				}	
			}
		}
		
	//*** createBaseProcessingUnitClusterFire-2-2-2Chart(XYSeriesCollection, Document)
	private JFreeChart createBaseProcessingUnitClusterFire_2_2_2Chart(XYSeriesCollection aXYSeriesCollection, Document aSessionDataXMLDoc)
	//-------------------------------------------------------------------------------------------------------
		{
		// One subplot with five series in a combined-domain plot, styled from the
		// BaseProcessingUnitClusterFire-2-2-2 section.
		XYSeriesCollection dataset = aXYSeriesCollection;
		XYItemRenderer renderer = new StandardXYItemRenderer();
		NumberAxis rangeAxis1 = new NumberAxis (xmlTool.parseConfigString (configChartXMLDoc, "BaseProcessingUnitClusterFire-2-2-2", "ChartRangeAxisYLabel", true));
		XYPlot subplot1 = new XYPlot (dataset, null, rangeAxis1, renderer);
		subplot1.setRangeAxisLocation (AxisLocation.BOTTOM_OR_LEFT);

		String colorSetName = parseConfigString (configChartXMLDoc, "BaseProcessingUnitClusterFire-2-2-2", "PlotColorSet", "PlotDefaultValues");
		for (int i=0; i < 5; i++)
			renderer.setSeriesPaint (i, parseConfigColor (configChartXMLDoc, colorSetName, new String ("Color" +(i+1)), "PlotDefaultValues"));
		
		// The domain axis label is taken from ChartRangeAxisXLabel.
		CombinedDomainXYPlot plot = new CombinedDomainXYPlot (new NumberAxis(xmlTool.parseConfigString (configChartXMLDoc, "BaseProcessingUnitClusterFire-2-2-2", "ChartRangeAxisXLabel", true))); 
		plot.setGap (10.0);
		plot.add (subplot1, 1);
		plot.setOrientation (PlotOrientation.VERTICAL);
		
		NumberAxis rangeAxis = (NumberAxis) subplot1.getRangeAxis();
		Dimension rangeY = xmlTool.parseConfigSize (configChartXMLDoc, "BaseProcessingUnitClusterFire-2-2-2", "ChartRangeAxisYRangeMinMax", true);
		rangeAxis.setRange (rangeY.width, rangeY.height);
		int tickLength = xmlTool.parseConfigInteger (configChartXMLDoc, "BaseProcessingUnitClusterFire-2-2-2", "ChartRangeAxisTickLength", true);
		rangeAxis.setTickUnit (new NumberTickUnit (tickLength));
		
		NumberAxis rangeAxisX = (NumberAxis) subplot1.getDomainAxis();
		int domainTickLength = xmlTool.parseConfigInteger (configChartXMLDoc, "BaseProcessingUnitClusterFire-2-2-2", "ChartDomainAxisTickLength", true);
		rangeAxisX.setTickUnit (new NumberTickUnit (domainTickLength));
		
		// The constructor title is replaced by ChartTitle just after; the legend is created here.
		JFreeChart chart = new JFreeChart ("CombinedDomainXYPlot Demo", JFreeChart.DEFAULT_TITLE_FONT, plot, true);
		chart.setTitle (xmlTool.parseConfigString (configChartXMLDoc, "BaseProcessingUnitClusterFire-2-2-2", "ChartTitle", true));
		chart.setBorderVisible (parseConfigBoolean (configChartXMLDoc, "BaseProcessingUnitClusterFire-2-2-2", "ChartDisplayBorder", "ChartBasicDefaultValues"));

		setSessionData (chart, "BaseProcessingUnitClusterFire-2-2-2", aSessionDataXMLDoc);
		setTitleAndSubtitle (chart, "BaseProcessingUnitClusterFire-2-2-2");
		setValueClassTitle (chart, "BaseProcessingUnitClusterFire-2-2-2");
		setChartBackground (chart, "BaseProcessingUnitClusterFire-2-2-2");
		
		return chart;
		}
		
	//*** createChartBaseProcessingUnitNearFire-1(String)
	private int countBaseProcessingUnitNearFire_1Max = 0;
	private CategoryDataset dataBaseProcessingUnitNearFire_1;
	/**
	 * Near-fire rows are one element shorter than the cluster rows: time at element 2, total units
	 * at 3 and the role list at 4, read from UnitNearFire-1Interval0010Base.txt. Built only in the
	 * drawing pass.
	 */
	private void createChartBaseProcessingUnitNearFire_1(String filePathAndName)
	//--------------------------------------------------------------
		{
		try
			{
			if (getMaxMinData == false)
				{
				processOutput.setFootText ("Create ChartBaseProcessingUnitNearFire-1", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

				//*** load eventData
				String LogFilePathAndName = fileTool.removeFilefromPathString (filePathAndName);
				// The data file lies in BaseInterval0010 beside the mail.xml.
				LogFilePathAndName = fileTool.appendPathAndName (LogFilePathAndName, "BaseInterval0010", fileTool.javaFileSeparator);
				LogFilePathAndName = fileTool.appendPathAndName (LogFilePathAndName, "UnitNearFire-1Interval0010Base.txt", fileTool.javaFileSeparator);
				String eventListSt = "";
				try
					{
					eventListSt = new String (fileTool.loadByteFile (LogFilePathAndName));
					}
				catch (Exception e) {}
				
				//*** store eventList split to vector
				Vector eventVector = null;
				try
					{
					eventVector = stringTools.textToVector (eventListSt, "\r\n");
					if (eventVector == null) eventVector = new Vector();
					}
				catch (Exception e)	{	eventVector = new Vector();	}
					
				XYSeries seriesAll   = new XYSeries ("All");
				Vector seriesRoleVector = new Vector();
				for (int i=0; i < 4; i++) seriesRoleVector.add (new XYSeries ("P"+(i+1)));
				String eventSt;
				int timeInt;
				
				// The first row's time becomes x 0.
				int startTime = -1;
				for (int i=0; i < eventVector.size(); i++)
					{
					eventSt = (String)eventVector.elementAt (i);
					
					//*** there is no check when dat does not have equal elements !!!
					stringTools.getElementAtPosInList (eventSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
					String timeSt = stringTools.getElementAtPosInList (eventSt, 2, bpValuePrefix, bpValueSuffix,bpListPrefix, bpListSuffix, bpSeparator);
					timeInt = stringTools.getSecondsFromDateHHMMSS (timeSt.substring (1, timeSt.length()-1), ':');
					if (startTime == -1) startTime = timeInt;
					timeInt = timeInt-startTime;
					float minutesFloat = timeInt/60;
					
					// Element 3 is the total unit count here, not element 4 as in the cluster
					// charts.
					String nrOfUnits = stringTools.getElementAtPosInList (eventSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
					int nrOfUnitsInt = stringTools.getIntFromBaseIntSt (nrOfUnits);
					seriesAll.add (timeInt, nrOfUnitsInt);
					
					// Element 4 holds the per-role list for this file format.
					String controllerList = stringTools.getElementAtPosInList (eventSt, 4, bpValuePrefix, bpValueSuffix,bpListPrefix, bpListSuffix, bpSeparator);
					
					// Roles beyond four, or beyond what the list holds, are not read.
					for (int r = 0, nrOfRoles = getNrOfRolesInList(controllerList); r < nrOfRoles; r++)
						{
						XYSeries seriesRole = (XYSeries)seriesRoleVector.elementAt (r);
						nrOfUnits = stringTools.getElementAtPosInList (controllerList, r+1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
						nrOfUnitsInt = stringTools.getIntFromBaseIntSt (nrOfUnits);
						seriesRole.add (timeInt, nrOfUnitsInt);
						}
					}

				XYSeriesCollection dataXYSeriesCollection = new XYSeriesCollection();
				dataXYSeriesCollection.addSeries (seriesAll);
				for (int r=0; r < 4; r++) dataXYSeriesCollection.addSeries ((XYSeries)seriesRoleVector.elementAt (r));
				
				// The mail document is parsed only for the session info strip.
				Document sessionDataXMLDoc = xmlTool.getDocument (fileTool.loadTextFile (filePathAndName, null), false);
				
				createBaseProcessingUnitNearFire_1ChartViewPanel (fileTool.removeFilefromPathString (filePathAndName), sessionDataXMLDoc, dataXYSeriesCollection);
				}
			}
		catch (Exception e) {processOutput.setFootText ("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);	errorLog.warning ("Error : " + e.toString());}
		}

 	
	/* BaseProcessing-1 - For nearFire */
	private void createBaseProcessingUnitNearFire_1ChartViewPanel(String path,
			Document sessionDataXMLDoc, XYSeriesCollection collection) {
		// sleepMillis is the step of the minimum showing time; the drawing wait steps by
		// sleepMillis plus 50, that is 250 ms, like the other panels.
		JFreeChart chart;
		ChartRenderingInfo info;
		int sleepMillis = 200;
		boolean loop = true;
		int i = 1;
			while (loop && i < 10) {
				i++;
				try {
	
				chartDrawingFinished = false;
				chartOkPressed = false;
		
				Dimension size = xmlTool.parseConfigSize(configChartXMLDoc, new String("BaseProcessingUnitNearFire-1"), "ChartImageSize", true);
				

				chart = createBaseProcessingUnitNearFire_1Chart(collection, sessionDataXMLDoc);

				chart.addProgressListener(this);

				org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel(
						chart);
				chartViewPanel.setVisible(true);
				chartViewPanel.setBackground(chartPanel.getBackground());
				chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20, 10,
						20, 10));
				chartViewPanel.setPreferredSize(size);
				chartPanel.setChartViewPanel(chartViewPanel);
				chartViewPanel.repaint();
				chartViewPanel.invalidate();
				chartViewPanel.validate();
			
				
				long startTime = System.currentTimeMillis(); 
				// Minimum showing time of waitOnChart ms.
				while (startTime + waitOnChart> System.currentTimeMillis()) {
					try {
						Thread.sleep(sleepMillis);
					} catch (Exception e) {
					} 
				
				}

				// Ends only once drawing has finished and, if needed, OK was set.
				while (!chartDrawingFinished || (!chartOkPressed && useChartOkButton)) {
					try {
						this.wait(sleepMillis+50);
					}
					catch (Exception e) {}
				}
					
				// Charts folder path built from the mail file's directory.
				path = fileTool.removeLastDirInPath(path);	
				path = fileTool.appendPathAndName(path, "Charts", FileTools.javaFileSeparator);


				try {
					// Create target dir if it does not exist
					File file = new File (path);
					if (!file.isDirectory())
						fileTool.createDir(path, null);
				} catch (Exception e) {};
			
			
				info = new ChartRenderingInfo(new StandardEntityCollection());
				File file = new File(fileTool.appendPathAndName(path, xmlTool.parseConfigString(configChartXMLDoc, new String("BaseProcessingUnitNearFire-1"), "FileName", true) + ".png", FileTools.javaFileSeparator));
				// A successful save is followed by loop = false, ending the retries.
				ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);
				
				loop = false;
	
				} catch (Exception e) {
					System.out.println(e.toString());
		}
	}
}
	
		/**
		 * Same one-subplot combined layout as the cluster charts, with labels, y range, range
		 * ticks, colours and title from the BaseProcessingUnitNearFire-1 section.
		 */
		private JFreeChart createBaseProcessingUnitNearFire_1Chart(
			XYSeriesCollection collection, Document sessionDataXMLDoc) {

				XYSeriesCollection collectionData = collection;
		
				XYItemRenderer renderer = new StandardXYItemRenderer();
				NumberAxis yAxis = new NumberAxis(
						xmlTool.parseConfigString(configChartXMLDoc, new String("BaseProcessingUnitNearFire-1"), "ChartRangeAxisYLabel", true));
				

				XYPlot subplot = new XYPlot(collectionData, null, yAxis, renderer);
				subplot.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
				
				
				// Colour set name from the section or its PlotDefaultValues set; five colours for
				// All and P1 to P4.
				String colorSetName = parseConfigString(configChartXMLDoc, new String("BaseProcessingUnitNearFire-1"), "PlotColorSet", "PlotDefaultValues");

				for (int serie = 0 ; serie <  5 ; serie++) {
					
					renderer.setSeriesPaint(serie,
							parseConfigColor(configChartXMLDoc, colorSetName, new String("Color" + (serie + 1)), "PlotDefaultValues"));
				}
				
			
				// Combined plot with the shared domain axis labelled from ChartRangeAxisXLabel.
				CombinedDomainXYPlot plot = new CombinedDomainXYPlot(
						new NumberAxis(
								xmlTool.parseConfigString(configChartXMLDoc, new String("BaseProcessingUnitNearFire-1"), "ChartRangeAxisXLabel", true)));
				plot.setGap(10.0);
				plot.add(subplot, 1);
				plot.setOrientation(PlotOrientation.VERTICAL);
			
			NumberAxis rangeAxis = (NumberAxis) subplot.getRangeAxis();
            
			// Set Y Range for the Chart
			Dimension rangeY = xmlTool.parseConfigSize(configChartXMLDoc, new String("BaseProcessingUnitNearFire-1"), "ChartRangeAxisYRangeMinMax", true);
			// Fixed y range: width of the configured size is the minimum, height the maximum.
			rangeAxis.setRange(rangeY.width, rangeY.height); 
			
			int tickLength = xmlTool.parseConfigInteger(configChartXMLDoc, new String("BaseProcessingUnitNearFire-1"), "ChartRangeAxisTickLength", true);
			
			rangeAxis.setTickUnit(new NumberTickUnit(tickLength)); 
			 
			
			 NumberAxis rangeAxisX = (NumberAxis) subplot.getDomainAxis();
			 
			 int domainTickLength = xmlTool.parseConfigInteger(configChartXMLDoc, new String("BaseProcessingUnitClusterFire-2-2-2"), "ChartDomainAxisTickLength", true);
			 
			 rangeAxisX.setTickUnit(new NumberTickUnit(domainTickLength)); 
			
			// The legend flag true lets setValueClassTitle style the legend.
			JFreeChart chart = new JFreeChart("CombinedDomainXYPlot Demo",
					JFreeChart.DEFAULT_TITLE_FONT, plot, true);


				
			chart.setTitle(xmlTool.parseConfigString(configChartXMLDoc, new String("BaseProcessingUnitNearFire-1"), "ChartTitle", true));
			chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, new String("BaseProcessingUnitNearFire-1"),
					"ChartDisplayBorder", "ChartBasicDefaultValues"));

			setSessionData(chart, new String("BaseProcessingUnitNearFire-1"), sessionDataXMLDoc);
			setTitleAndSubtitle(chart, new String("BaseProcessingUnitNearFire-1"));
			setValueClassTitle(chart, new String("BaseProcessingUnitNearFire-1"));
			setChartBackground(chart, new String("BaseProcessingUnitNearFire-1"));		

			return chart;
		
		}

		/* BaseProcessingUnitNearHouseOrSchool-0  - For Number fo controllerners and units for each role and total */
		private int countBaseProcessingUnitNearHouseOrSchool_0Max = 0;
		private CategoryDataset dataBaseProcessingUnitNearHouseOrSchool_0;
		
	/**
	 * Near house or school chart of the 0 data file, UnitNearObject-0Interval0010Base.txt. Element
	 * 3 of each row is itself a list whose items 5 and 6 are the house and school sublists, each
	 * holding a unit count at position 1 and a per-role list at position 2. All gets house plus
	 * school, so 3 units near houses and 2 near schools plot 5, and each role gets its own house
	 * plus school sum.
	 */
	private void createChartBaseProcessingUnitNearHouseOrSchool_0(String filePathAndName) {

			try {
					
				if (!getMaxMinData) {
						processOutput.setFootText("Create ChartBaseProcessingUnitNearHouseOrSchool-0", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
					
				String fileName = filePathAndName;
				
				fileName = fileTool.removeFilefromPathString(fileName);
				fileName = fileTool.appendPathAndName(fileName, "BaseInterval0010", FileTools.javaFileSeparator);
				
				// Data file name for the 0 variant; the 1 and 2 variants differ only in this
				// digit.
				fileName = fileTool.appendPathAndName(fileName, "UnitNearObject-0Interval0010Base.txt", FileTools.javaFileSeparator);
				
				String eventListSt = "";	
				try {
					eventListSt = new String(fileTool.loadByteFile(fileName));
				}
				catch (Exception e){};
				
				Vector eventVector;
				try  {	
						eventVector = stringTools.textToVector(eventListSt, "\r\n");
						if (eventVector == null)
							eventVector = new Vector();	
				} 
				catch (Exception e) {
					eventVector = new Vector();
				};		
				
				// Get and set data to log
				 	 
				String eventSt;
				String timeSt;
				int time;
							
				XYSeries seriesAll = new XYSeries("All");
				Vector seriesRoleVector = new Vector();
				for (int r = 0 ; r < 4 ; r++)
					seriesRoleVector.add(new XYSeries("P" + (r + 1)));
				
				String nearListSt; 
				String houseSt;
				String schoolSt;
				String nrOfUnitsHouseSt;
				String nrOfUnitsSchoolSt;
				String controllerListHouseSt;
				String controllerListSchoolSt;
				String nrOfUnitsRoleHouseSt;
				String nrOfUnitsRoleSchoolSt;
			
				// -1 until the first row sets the time origin.
				int startTime = -1;


				for (int i = 0 ; i < eventVector.size() ; i++) {
									
							eventSt = (String) eventVector.elementAt(i);

							stringTools.getElementAtPosInList(eventSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
							
							// Get time
							timeSt = stringTools.getElementAtPosInList(eventSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
							time = stringTools.getSecondsFromDateHHMMSS(timeSt.substring(1, timeSt.length() - 1), ':');								
							
							if (startTime == -1)
								startTime = time;
							
							time = time - startTime;
							float timeFloat = time / 60; 
							
							
							// The near list of element 3 holds the house and school sublists at
							// its positions 5 and 6.
							nearListSt = stringTools.getElementAtPosInList(eventSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
							// Positions 5 and 6 within the near list; positions 1 to 4 are not
							// read by this chart.
							houseSt = stringTools.getElementAtPosInList(nearListSt, 5, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
							schoolSt = stringTools.getElementAtPosInList(nearListSt, 6, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
							
							/* Get number of all, House and School */
							nrOfUnitsHouseSt =  stringTools.getElementAtPosInList(houseSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
							// Total units near houses, from position 1 of the house sublist.
							int nrOfUnitsHouse = stringTools.getIntFromBaseIntSt(nrOfUnitsHouseSt);

							nrOfUnitsSchoolSt = stringTools.getElementAtPosInList(schoolSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
							int nrOfUnitsSchool = stringTools.getIntFromBaseIntSt(nrOfUnitsSchoolSt);					
							
							// All
							seriesAll.add(time, (nrOfUnitsHouse + nrOfUnitsSchool));
							
							
							/* Get Unit for P1..4 */
							controllerListHouseSt =  stringTools.getElementAtPosInList(houseSt, 2 , bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
							// Per-role lists of both sublists, read at position 2.
							controllerListSchoolSt = stringTools.getElementAtPosInList(schoolSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
						
	 
							// Roles P1 to P4 are read from positions 1 to 4 of each role list, as many as it holds.
							// Each role's point is its house count plus its school count.
							for (int r = 0, nrOfRoles = getNrOfRolesInList(controllerListHouseSt); r < nrOfRoles; r++) {
								
								// Get data for each P1..PN
								// Role Nr + 1
									XYSeries seriesRole = (XYSeries) seriesRoleVector.elementAt(r);
									// The role count comes from the house list only; the school
									// list is read at the same positions.
									nrOfUnitsRoleHouseSt = stringTools.getElementAtPosInList(controllerListHouseSt, r + 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);									
									int nrOfUnitsRoleHouse = stringTools.getIntFromBaseIntSt(nrOfUnitsRoleHouseSt);
									
									nrOfUnitsRoleSchoolSt = stringTools.getElementAtPosInList(controllerListSchoolSt, r + 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
									int nrOfUnitsRoleSchool = stringTools.getIntFromBaseIntSt(nrOfUnitsRoleSchoolSt);
									
									seriesRole.add(time, (nrOfUnitsRoleHouse  + nrOfUnitsRoleSchool));
							}					
							
						}

				// Always five series, All then P1 to P4, matching Color1 to Color5.
				XYSeriesCollection collection = new XYSeriesCollection();
				collection.addSeries(seriesAll);
				for (int r = 0 ; r < 4; r++)
					collection.addSeries((XYSeries) seriesRoleVector.elementAt(r));
			
					// Prepare the result
					String sessionContentPathAndFileName = filePathAndName;
					// The mail document is parsed only for the session info strip.
					Document doc = xmlTool.getDocument(fileTool.loadTextFile(sessionContentPathAndFileName, null), false);

				createBaseProcessingUnitNearHouseOrSchool_0ChartViewPanel(
						fileTool.removeFilefromPathString(sessionContentPathAndFileName), doc, collection);
			}	
			 }
			catch (Exception e) {
				processOutput.setFootText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
				errorLog.warning("Error : " + e.toString());

			}
			
			
		}

		/**
		 * Nine-attempt show, wait and save loop for the house-or-school 0 chart, with size and
		 * FileName from its section.
		 */
		private void createBaseProcessingUnitNearHouseOrSchool_0ChartViewPanel(String path,
				Document sessionDataXMLDoc, XYSeriesCollection collection) {
			JFreeChart chart;
			ChartRenderingInfo info;
			int sleepMillis = 200;
			boolean loop = true;
			int i = 1;
				while (loop && i < 10) {
					i++;
					try {
		
					chartDrawingFinished = false;
					chartOkPressed = false;
			
					// Size read on each attempt from the BaseProcessingUnitNearHouseOrSchool-0
					// section.
					Dimension size = xmlTool.parseConfigSize(configChartXMLDoc, new String("BaseProcessingUnitNearHouseOrSchool-0"), "ChartImageSize", true);
					
	
					chart = createBaseProcessingUnitNearHouseOrSchool_0Chart(collection, sessionDataXMLDoc);
	
					chart.addProgressListener(this);
	
					org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel(
							chart);
						chartViewPanel.setVisible(true);
					chartViewPanel.setBackground(chartPanel.getBackground());
					chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20, 10,
							20, 10));
					chartViewPanel.setPreferredSize(size);
					chartPanel.setChartViewPanel(chartViewPanel);
					chartViewPanel.repaint();
					chartViewPanel.invalidate();
					chartViewPanel.validate();
					
					long startTime = System.currentTimeMillis(); 
					// Minimum showing time in sleepMillis steps.
					while (startTime + waitOnChart> System.currentTimeMillis()) {
						try {
							Thread.sleep(sleepMillis);
						} catch (Exception e) {
						} 
					
					}
					
					// Event wait in steps of 250 ms.
					while (!chartDrawingFinished || (!chartOkPressed && useChartOkButton)) {
						try {
							this.wait(sleepMillis+50);
						}
						catch (Exception e) {}
					}					
					
					
					// Charts folder path derived from the mail file's directory.
					path = fileTool.removeLastDirInPath(path);	
					path = fileTool.appendPathAndName(path, "Charts", FileTools.javaFileSeparator);
				
				
					try {
						// Create target dir if it does not exist
						File file = new File (path);
						if (!file.isDirectory())
							fileTool.createDir(path, null);
					} catch (Exception e) {};
				
				
					info = new ChartRenderingInfo(new StandardEntityCollection());
					// Saved as FileName of the section plus .png.
					File file = new File(fileTool.appendPathAndName(path, xmlTool.parseConfigString(configChartXMLDoc, new String("BaseProcessingUnitNearHouseOrSchool-0"), "FileName", true) + ".png", FileTools.javaFileSeparator));
					ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);
					
					loop = false;
		
					} catch (Exception e) {
						System.out.println(e.toString());
			}
		}
	}
			
			/**
			 * Builds the house-or-school 0 chart: one subplot with five series in a
			 * combined-domain plot, styled from its own section.
			 */
			private JFreeChart createBaseProcessingUnitNearHouseOrSchool_0Chart(
				XYSeriesCollection collection, Document sessionDataXMLDoc) {

					XYSeriesCollection collectionData = collection;
			
					XYItemRenderer renderer = new StandardXYItemRenderer();
					NumberAxis yAxis = new NumberAxis(
							xmlTool.parseConfigString(configChartXMLDoc, new String("BaseProcessingUnitNearHouseOrSchool-0"), "ChartRangeAxisYLabel", true));
					

					XYPlot subplot = new XYPlot(collectionData, null, yAxis, renderer);
					subplot.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
					
					
					// Five colours for All and P1 to P4 from the named set.
					String colorSetName = parseConfigString(configChartXMLDoc, new String("BaseProcessingUnitNearHouseOrSchool-0"), "PlotColorSet", "PlotDefaultValues");

					for (int serie = 0 ; serie <  5 ; serie++) {
						
						renderer.setSeriesPaint(serie,
								parseConfigColor(configChartXMLDoc, colorSetName, new String("Color" + (serie + 1)), "PlotDefaultValues"));
					}
					
				
					CombinedDomainXYPlot plot = new CombinedDomainXYPlot(
							new NumberAxis(
									xmlTool.parseConfigString(configChartXMLDoc, new String("BaseProcessingUnitNearHouseOrSchool-0"), "ChartRangeAxisXLabel", true)));
					plot.setGap(10.0);
					plot.add(subplot, 1);
					plot.setOrientation(PlotOrientation.VERTICAL);
				
				NumberAxis rangeAxis = (NumberAxis) subplot.getRangeAxis();
	            
				// Set Y Range for the Chart
				Dimension rangeY = xmlTool.parseConfigSize(configChartXMLDoc, new String("BaseProcessingUnitNearHouseOrSchool-0"), "ChartRangeAxisYRangeMinMax", true);
				// Fixed y range from the configured minimum and maximum.
				rangeAxis.setRange(rangeY.width, rangeY.height); 
				
				int tickLength = xmlTool.parseConfigInteger(configChartXMLDoc, new String("BaseProcessingUnitNearHouseOrSchool-0"), "ChartRangeAxisTickLength", true);
				
				rangeAxis.setTickUnit(new NumberTickUnit(tickLength)); 
				 
				 NumberAxis rangeAxisX = (NumberAxis) subplot.getDomainAxis();
				 
				 int domainTickLength = xmlTool.parseConfigInteger(configChartXMLDoc, new String("BaseProcessingUnitNearHouseOrSchool-0"), "ChartDomainAxisTickLength", true);
				 
				 rangeAxisX.setTickUnit(new NumberTickUnit(domainTickLength)); 
				
				// The constructor title is replaced by ChartTitle right after.
				JFreeChart chart = new JFreeChart("CombinedDomainXYPlot Demo",
						JFreeChart.DEFAULT_TITLE_FONT, plot, true);
				

					
				chart.setTitle(xmlTool.parseConfigString(configChartXMLDoc, new String("BaseProcessingUnitNearHouseOrSchool-0"), "ChartTitle", true));
				chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, new String("BaseProcessingUnitNearHouseOrSchool-0"),
						"ChartDisplayBorder", "ChartBasicDefaultValues"));

				setSessionData(chart, new String("BaseProcessingUnitNearHouseOrSchool-0"), sessionDataXMLDoc);
				setTitleAndSubtitle(chart, new String("BaseProcessingUnitNearHouseOrSchool-0"));
				setValueClassTitle(chart, new String("BaseProcessingUnitNearHouseOrSchool-0"));
				setChartBackground(chart, new String("BaseProcessingUnitNearHouseOrSchool-0"));		

				return chart;
			
			}
			

	private int countBaseProcessingUnitNearHouseOrSchool_1Max = 0;
	private CategoryDataset dataBaseProcessingUnitNearHouseOrSchool_1;
	
	/**
	 * Same parsing as the 0 variant, from UnitNearObject-1Interval0010Base.txt: near list at
	 * element 3, house and school sublists at its positions 5 and 6, sums for All and for each
	 * role.
	 */
	private void createChartBaseProcessingUnitNearHouseOrSchool_1(String filePathAndName) {
		String fileName = "";
		try {
			if (!getMaxMinData) {
				processOutput.setFootText("Create ChartBaseProcessingUnitNearHouseOrSchool-1", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

				fileName = fileTool.removeFilefromPathString(filePathAndName);
				fileName = fileTool.appendPathAndName(fileName, "BaseInterval0010", fileTool.javaFileSeparator);
				// Only the file name differs from the 0 and 2 variants.
				fileName = fileTool.appendPathAndName(fileName, "UnitNearObject-1Interval0010Base.txt", fileTool.javaFileSeparator);

				String eventListSt="";
				try {eventListSt = new String(fileTool.loadByteFile(fileName));} catch(Exception e) {}

				Vector eventVector;
				try {
					eventVector = stringTools.textToVector(eventListSt, "\r\n");
					if (eventVector==null) eventVector = new Vector();
				}
				catch(Exception e) { 
					eventVector = new Vector();
				}

	            XYSeries seriesAll = new XYSeries("All");
	            Vector seriesRoleVector = new Vector(); 
	            for (int r=0;r<4;r++) seriesRoleVector.add(new XYSeries("P" + (r+1)));
	            // The first row's time becomes x 0.
	            int startTime = -1;
	            
				for (int i=0;i<eventVector.size();i++) {
					String eventSt = (String)eventVector.elementAt(i);

				    stringTools.getElementAtPosInList(eventSt, 1, bpValuePrefix,
	    	    			bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);  
				    String timeSt = stringTools.getElementAtPosInList(eventSt, 2, bpValuePrefix,
	    	    			bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);  
				    int time = stringTools.getSecondsFromDateHHMMSS(timeSt.substring(1, timeSt.length()-1), ':');
				    if (startTime == -1) startTime = time;
				    time = time - startTime;
				    float timeFloat = time/60;
					// Element 3 is the near list holding the house and school sublists.
					String nearListSt = stringTools.getElementAtPosInList(eventSt, 3, bpValuePrefix,
	    	    			bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);  
					String houseSt = stringTools.getElementAtPosInList(nearListSt, 5, bpValuePrefix,
	    	    			bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);  
					String schoolSt = stringTools.getElementAtPosInList(nearListSt, 6, bpValuePrefix,
		    	    			bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);  
					
					String nrOfUnitsHouseSt = stringTools.getElementAtPosInList(houseSt, 1, bpValuePrefix,
	    	    			bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);  
				    int nrOfUnitsHouse = stringTools.getIntFromBaseIntSt(nrOfUnitsHouseSt);
					
					String nrOfUnitsSchoolSt = stringTools.getElementAtPosInList(schoolSt, 1, bpValuePrefix,
	    	    			bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);  
				    int nrOfUnitsSchool = stringTools.getIntFromBaseIntSt(nrOfUnitsSchoolSt);

				    // All is the house count plus the school count.
				    seriesAll.add(time, nrOfUnitsHouse + nrOfUnitsSchool);

					String controllerListHouseSt = stringTools.getElementAtPosInList(houseSt, 2, bpValuePrefix,
			    	    			bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);  
					String controllerListSchoolSt = stringTools.getElementAtPosInList(schoolSt, 2, bpValuePrefix,
			    	    			bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
	
					// Up to four roles are read, as many as the controller list holds, for the
					// series P1 to P4; role r is read from position r+1 of each controller list,
					// since list positions here start at 1.
					for (int r = 0, nrOfRoles = getNrOfRolesInList(controllerListHouseSt); r < nrOfRoles; r++) {
						// Role series filled in step with the house list's role count.
						XYSeries seriesRole = (XYSeries)seriesRoleVector.elementAt(r);
						
						String nrOfUnitsRoleHouseSt = stringTools.getElementAtPosInList(controllerListHouseSt, r+1, bpValuePrefix,
			    	    			bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);  
					    int nrOfUnitsRoleHouse = stringTools.getIntFromBaseIntSt(nrOfUnitsRoleHouseSt);
						
						String nrOfUnitsRoleSchoolSt = stringTools.getElementAtPosInList(controllerListSchoolSt, r+1, bpValuePrefix,
			    	    			bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);  
					    int nrOfUnitsRoleSchool = stringTools.getIntFromBaseIntSt(nrOfUnitsRoleSchoolSt);
	
					    seriesRole.add(time, nrOfUnitsRoleHouse + nrOfUnitsRoleSchool);
					}
				}
				
	            XYSeriesCollection collection = new XYSeriesCollection();
	            collection.addSeries(seriesAll);
	            for (int r=0;r<4;r++) collection.addSeries((XYSeries)seriesRoleVector.elementAt(r));

	        	Document doc = xmlTool.getDocument(fileTool.loadTextFile(filePathAndName, null), false);

	        	createBaseProcessingUnitNearHouseOrSchool_1ChartViewPanel(fileTool.removeFilefromPathString(filePathAndName), doc, collection);

			}
		}
		catch(Exception e) {
			processOutput.setFootText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : " + e.toString());
		}		
	}
	
	/**
	 * Nine-attempt show, wait and save loop for the house-or-school 1 chart.
	 */
	private void createBaseProcessingUnitNearHouseOrSchool_1ChartViewPanel(String path, Document sessionDataXMLDoc, XYSeriesCollection collection) {
		boolean loop = true;
		int i=1;
		while (loop && i < 10) {
			i++;
			try {
				chartDrawingFinished = false;
				chartOkPressed = false;
	
				Dimension size = xmlTool.parseConfigSize(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-1", "ChartImageSize", true);
	
				JFreeChart chart = createBaseProcessingUnitNearHouseOrSchool_1Chart(collection, sessionDataXMLDoc);
	
				chart.addProgressListener(this);
	
				org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel(chart);
				chartViewPanel.setVisible(true);
				chartViewPanel.setBackground(chartPanel.getBackground());
				chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 20, 10));
				chartViewPanel.setPreferredSize(size);
				
				chartPanel.setChartViewPanel(chartViewPanel);
	
				chartViewPanel.repaint();
				chartViewPanel.invalidate();
				chartViewPanel.validate();
				
				long startTime = System.currentTimeMillis();
				// Minimum showing time first.
				while (startTime + waitOnChart  > System.currentTimeMillis()) {
					try {
						Thread.sleep(200);
					}
					catch(Exception e) {
					}
				}
				// Wait until the chart is drawn and, if required, confirmed with the OK button
				while (!chartDrawingFinished || !chartOkPressed && useChartOkButton) {
					// The synchronized block holds this object's monitor, which wait requires, so
					// each step pauses up to 250 ms before the flags are rechecked.
					try {synchronized(this) {wait(250);}} catch(Exception e) {}
				}

				File file;

				// Charts folder path derived from the mail file's directory.
				path = fileTool.removeLastDirInPath(path);
				path = fileTool.appendPathAndName(path, "Charts", fileTool.javaFileSeparator);
				try {
					file = new File(path);
					if (!file.isDirectory()) fileTool.createDir(path, null);
				} catch (Exception e) {
				}
		
				ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
				// Saved under the BaseProcessingUnitNearHouseOrSchool-1 FileName.
				file = new File(fileTool.appendPathAndName(path, xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-1", "FileName", true) + ".png", fileTool.javaFileSeparator));
               	ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);

               	loop = false;
			}
			catch(Exception e) {
				System.out.println(e.toString());
			}
		}
	}
	
	/**
	 * House-or-school 1 chart, with the same combined layout and all settings from its section.
	 */
	private JFreeChart createBaseProcessingUnitNearHouseOrSchool_1Chart(XYSeriesCollection collection, Document sessionDataXMLDoc) {
		XYSeriesCollection data1 = collection;
		
		XYItemRenderer renderer1 = new StandardXYItemRenderer();
		NumberAxis rangeAxis1 = new NumberAxis(xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-1", "ChartRangeAxisYLabel", true));

		XYPlot subplot1 = new XYPlot(data1, null, rangeAxis1, renderer1);
		subplot1.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
		
		
		// Five colours from the configured set.
		String colorSetName = parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-1", "PlotColorSet", "PlotDefaultValues");
		for (int serie=0;serie<5;serie++) {
			renderer1.setSeriesPaint(serie, parseConfigColor(configChartXMLDoc, colorSetName,new String("Color" + (serie + 1)), "PlotDefaultValues"));
		}
		
		CombinedDomainXYPlot plot = new CombinedDomainXYPlot(new NumberAxis(xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-1", "ChartRangeAxisXLabel", true)));
		plot.setGap(10.0);
		plot.add(subplot1, 1);
		
		plot.setOrientation(PlotOrientation.VERTICAL);

		NumberAxis rangeAxis = (NumberAxis)subplot1.getRangeAxis();
		Dimension rangeY = xmlTool.parseConfigSize(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-1", "ChartRangeAxisYRangeMinMax", true);
		// Fixed y range from the section's min and max size.
		rangeAxis.setRange(rangeY.width, rangeY.height);
		int tickLength = xmlTool.parseConfigInteger(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-1", "ChartRangeAxisTickLength", true);
		rangeAxis.setTickUnit(new NumberTickUnit(tickLength));
		
		NumberAxis rangeAxisX = (NumberAxis)subplot1.getDomainAxis();
		int domainTickLength = xmlTool.parseConfigInteger(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-1", "ChartDomainAxisTickLength", true);
		rangeAxisX.setTickUnit(new NumberTickUnit(domainTickLength));
                
		JFreeChart chart = new JFreeChart("CombinedDomainXYPlot Demo",
                JFreeChart.DEFAULT_TITLE_FONT, plot, true);
		
		chart.setTitle(xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-1", "ChartTitle", true));
		chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-1", "ChartDisplayBorder", "ChartBasicDefaultValues"));

		setSessionData(chart, "BaseProcessingUnitNearHouseOrSchool-1", sessionDataXMLDoc);
		setTitleAndSubtitle(chart, "BaseProcessingUnitNearHouseOrSchool-1");
		setValueClassTitle(chart, "BaseProcessingUnitNearHouseOrSchool-1");
		setChartBackground(chart, "BaseProcessingUnitNearHouseOrSchool-1");

		return chart;
	}
	private int countBaseProcessingUnitNearHouseOrSchool_2Max = 0;
	private CategoryDataset dataBaseProcessingUnitNearHouseOrSchool_2;
	
	/**
	 * Same parsing as the 0 and 1 variants from UnitNearObject-2Interval0010Base.txt, summing
	 * house and school counts for All and for each role.
	 */
	private void createChartBaseProcessingUnitNearHouseOrSchool_2(String filePathAndName) {
		String fileName = "";
		try {
			if (!getMaxMinData) {
				processOutput.setFootText("Create ChartBaseProcessingUnitNearHouseOrSchool-2", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

				fileName = fileTool.removeFilefromPathString(filePathAndName);
				fileName = fileTool.appendPathAndName(fileName, "BaseInterval0010", fileTool.javaFileSeparator);
				// Data file name for the 2 variant.
				fileName = fileTool.appendPathAndName(fileName, "UnitNearObject-2Interval0010Base.txt", fileTool.javaFileSeparator);

				String eventListSt="";
				try {eventListSt = new String(fileTool.loadByteFile(fileName));} catch(Exception e) {}

				Vector eventVector;
				try {
					eventVector = stringTools.textToVector(eventListSt, "\r\n");
					if (eventVector==null) eventVector = new Vector();
				}
				catch(Exception e) { 
					eventVector = new Vector();
				}

	            XYSeries seriesAll = new XYSeries("All");
	            Vector seriesRoleVector = new Vector(); 
	            for (int r=0;r<4;r++) seriesRoleVector.add(new XYSeries("P" + (r+1)));
	            // -1 until the first row fixes the time origin.
	            int startTime = -1;
	            
				for (int i=0;i<eventVector.size();i++) {
					String eventSt = (String)eventVector.elementAt(i);

				    stringTools.getElementAtPosInList(eventSt, 1, bpValuePrefix,
	    	    			bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);  
				    String timeSt = stringTools.getElementAtPosInList(eventSt, 2, bpValuePrefix,
	    	    			bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);  
				    int time = stringTools.getSecondsFromDateHHMMSS(timeSt.substring(1, timeSt.length()-1), ':');
				    if (startTime == -1) startTime = time;
				    time = time - startTime;
				    float timeFloat = time/60;
					String nearListSt = stringTools.getElementAtPosInList(eventSt, 3, bpValuePrefix,
	    	    			bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);  
					String houseSt = stringTools.getElementAtPosInList(nearListSt, 5, bpValuePrefix,
	    	    			bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);  
					String schoolSt = stringTools.getElementAtPosInList(nearListSt, 6, bpValuePrefix,
		    	    			bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);  
					
					String nrOfUnitsHouseSt = stringTools.getElementAtPosInList(houseSt, 1, bpValuePrefix,
	    	    			bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);  
				    int nrOfUnitsHouse = stringTools.getIntFromBaseIntSt(nrOfUnitsHouseSt);
					
					String nrOfUnitsSchoolSt = stringTools.getElementAtPosInList(schoolSt, 1, bpValuePrefix,
	    	    			bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);  
				    int nrOfUnitsSchool = stringTools.getIntFromBaseIntSt(nrOfUnitsSchoolSt);

				    // All is the house plus school total for the row.
				    seriesAll.add(time, nrOfUnitsHouse + nrOfUnitsSchool);

					String controllerListHouseSt = stringTools.getElementAtPosInList(houseSt, 2, bpValuePrefix,
			    	    			bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);  
					String controllerListSchoolSt = stringTools.getElementAtPosInList(schoolSt, 2, bpValuePrefix,
			    	    			bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
	
					// Up to four roles, read from positions 1 to 4 of each controller list, in step
					// with series P1 to P4.
					for (int r = 0, nrOfRoles = getNrOfRolesInList(controllerListHouseSt); r < nrOfRoles; r++) {
						// Role r reads position r+1 of both the house and the school role lists.
						XYSeries seriesRole = (XYSeries)seriesRoleVector.elementAt(r);
						
						String nrOfUnitsRoleHouseSt = stringTools.getElementAtPosInList(controllerListHouseSt, r+1, bpValuePrefix,
			    	    			bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);  
					    int nrOfUnitsRoleHouse = stringTools.getIntFromBaseIntSt(nrOfUnitsRoleHouseSt);
						
						String nrOfUnitsRoleSchoolSt = stringTools.getElementAtPosInList(controllerListSchoolSt, r+1, bpValuePrefix,
			    	    			bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);  
					    int nrOfUnitsRoleSchool = stringTools.getIntFromBaseIntSt(nrOfUnitsRoleSchoolSt);
	
					    seriesRole.add(time, nrOfUnitsRoleHouse + nrOfUnitsRoleSchool);
					}
				}
				
	            XYSeriesCollection collection = new XYSeriesCollection();
	            collection.addSeries(seriesAll);
	            for (int r=0;r<4;r++) collection.addSeries((XYSeries)seriesRoleVector.elementAt(r));

	        	Document doc = xmlTool.getDocument(fileTool.loadTextFile(filePathAndName, null), false);

	        	createBaseProcessingUnitNearHouseOrSchool_2ChartViewPanel(fileTool.removeFilefromPathString(filePathAndName), doc, collection);

			}
		}
		catch(Exception e) {
			processOutput.setFootText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : " + e.toString());
		}		
	}
    

    /*
     * The BaseProcessingUnitNearHouseOrSchool-2 chart 
     * 
     */
    private void createBaseProcessingUnitNearHouseOrSchool_2ChartViewPanel(String path, Document sessionDataXMLDoc, XYSeriesCollection collection) {
        // Nine-attempt show, wait and save loop for the house-or-school 2 chart.
        boolean loop = true;
        int i = 1;
        while (loop && i < 10) {
            i++;
            try {
                chartDrawingFinished = false;
                chartOkPressed = false;
                Dimension size = xmlTool.parseConfigSize(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-2", "ChartImageSize", true);
                JFreeChart chart = createBaseProcessingUnitNearHouseOrSchool_2Chart(collection, sessionDataXMLDoc);
                chart.addProgressListener(this);
                org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel(chart);

                chartViewPanel.setVisible(true);
                chartViewPanel.setBackground(chartPanel.getBackground());
                chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 20, 10));
                chartViewPanel.setPreferredSize(size);
                chartPanel.setChartViewPanel(chartViewPanel);
                chartViewPanel.repaint();
                chartViewPanel.invalidate();
                chartViewPanel.validate();
                long startTime = System.currentTimeMillis();
                while (startTime + waitOnChart > System.currentTimeMillis()) {
                    try {
                        Thread.sleep(200);
                    } catch (Exception e) {
                    }
                }
                // No timeout; released by the drawing flag and, if used, the OK flag.
                while ( ! chartDrawingFinished || (( ! chartOkPressed) && useChartOkButton)) {
                    try {
                        wait(250);
                    } catch (Exception e) {
                    }
                }

                path = fileTool.removeLastDirInPath(path);
                path = fileTool.appendPathAndName(path, "Charts", fileTool.javaFileSeparator);
                try {
                    File file = new File(path);
                    if ( ! file.isDirectory()) {
                        fileTool.createDir(path, /* messageInterface */null);
                    }
                } catch (Exception e) {
                }
                ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
                File file = new File(fileTool.appendPathAndName(path, xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-2", "FileName", true) + ".png", fileTool.javaFileSeparator));
                // Written only after the wait has ended.
                ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);
                loop = false;
            } catch (Exception e) {
                System.out.println(e.toString());
            }
        }
    }

    /**
     * House-or-school 2 chart: one subplot, five series, all settings from its section.
     */
    private JFreeChart createBaseProcessingUnitNearHouseOrSchool_2Chart(XYSeriesCollection collection, Document sessionDataXMLDoc) {

        XYSeriesCollection data1 = collection;
        XYItemRenderer renderer1 = new StandardXYItemRenderer();
        NumberAxis rangeAxis1 = new NumberAxis(xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-2", "ChartRangeAxisYLabel", true));
        // The null domain axis is replaced by the combined plot's shared axis once the subplot is
        // added.
        XYPlot subplot1 = new XYPlot(data1, /* numberaxis */null, rangeAxis1, renderer1);
        subplot1.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
        String colorSetName = parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-2", "PlotColorSet", "PlotDefaultValues");
        for (int serie = 0; serie < 5; serie++) {
            renderer1.setSeriesPaint(serie, parseConfigColor(configChartXMLDoc, colorSetName, new String("Color" + (serie + 1)), "PlotDefaultValues"));
        }

        CombinedDomainXYPlot plot = new CombinedDomainXYPlot(new NumberAxis(xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-2", "ChartRangeAxisXLabel", true)));
        plot.setGap(10.0D);
        plot.add(subplot1, 1);
        plot.setOrientation(PlotOrientation.VERTICAL);

        NumberAxis rangeAxis = (NumberAxis) subplot1.getRangeAxis();
        Dimension rangeY = xmlTool.parseConfigSize(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-2", "ChartRangeAxisYRangeMinMax", true);
        // Fixed y range from the configured min and max.
        rangeAxis.setRange(rangeY.width, rangeY.height);
        int tickLength = xmlTool.parseConfigInteger(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-2", "ChartRangeAxisTickLength", true);
        rangeAxis.setTickUnit(new NumberTickUnit(tickLength));

        NumberAxis rangeAxisX = (NumberAxis) subplot1.getDomainAxis();
        int domainTickLength = xmlTool.parseConfigInteger(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-2", "ChartDomainAxisTickLength", true);
        rangeAxisX.setTickUnit(new NumberTickUnit(domainTickLength));

        JFreeChart chart = new JFreeChart("CombinedDomainXYPlot Demo", JFreeChart.DEFAULT_TITLE_FONT, plot, true);
        chart.setTitle(xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-2", "ChartTitle", true));
        chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-2", "ChartDisplayBorder", "ChartBasicDefaultValues"));

        setSessionData(chart, "BaseProcessingUnitNearHouseOrSchool-2", sessionDataXMLDoc);
        setTitleAndSubtitle(chart, "BaseProcessingUnitNearHouseOrSchool-2");
        setValueClassTitle(chart, "BaseProcessingUnitNearHouseOrSchool-2");
        setChartBackground(chart, "BaseProcessingUnitNearHouseOrSchool-2");
        return chart;
    }



    /*
     * The BaseProcessingUnitNoWater chart 
     * 
     */
    private int countBaseProcessingUnitNoWaterMax = 0;
    private CategoryDataset dataBaseProcessingUnitNoWater;
    /**
     * No-water chart from UnitNoWaterInterval0010Base.txt, with the near-fire row layout: time at
     * element 2, total at element 3 and role list at element 4. Built only in the drawing pass; a
     * missing file yields an empty chart.
     */
    private void createChartBaseProcessingUnitNoWater(String filePathAndName) {
        try {
            if ( ! getMaxMinData ) {
                processOutput.setFootText("Create ChartBaseProcessingUnitNoWater", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
                
                String fileName2 = fileTool.removeFilefromPathString(filePathAndName);
                fileName2 = fileTool.appendPathAndName(fileName2, "BaseInterval0010", fileTool.javaFileSeparator);
                // The data file lies in BaseInterval0010 beside mail.xml.
                fileName2 = fileTool.appendPathAndName(fileName2, "UnitNoWaterInterval0010Base.txt", fileTool.javaFileSeparator);
                String eventListSt = "";
                try {
                    eventListSt = new String(fileTool.loadByteFile(fileName2));
                } catch (Exception e) {}
                Vector eventVector;
                try {
                    eventVector = stringTools.textToVector(eventListSt, "\r\n");
                    if (eventVector == null) {
                        eventVector = new Vector();
                    }
                } catch (Exception e) {
                    eventVector = new Vector();
                }
                
                XYSeries seriesAll = new XYSeries("All");
                Vector seriesRoleVector = new Vector();
                for (int r = 0; r < 4; r++) {
                    seriesRoleVector.add(new XYSeries("P" + (r +1) + ""));
                }
                int startTime = -1;
                for (int i = 0; i < eventVector.size(); i++) {
                    String eventSt = (String) eventVector.elementAt(i);
                    // Element 1 is read but not plotted; the plotted time is element 2.
                    String timeSecSt = stringTools.getElementAtPosInList(eventSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                    String timeSt = stringTools.getElementAtPosInList(eventSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                    int time = stringTools.getSecondsFromDateHHMMSS(timeSt.substring(1,timeSt.length() -1), ':');
                    if (startTime == -1 ) {
                        startTime = time;
                    }
                    time = time - startTime;
                    float timeFloat = time / 60;
                    // Element 3 is the total of the row.
                    String nrOfUnitsSt = stringTools.getElementAtPosInList(eventSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                    int nrOfUnits = stringTools.getIntFromBaseIntSt(nrOfUnitsSt);
                    
                    // Total at seconds since the first row.
                    seriesAll.add(time, nrOfUnits);
                    String controllerListSt = stringTools.getElementAtPosInList(eventSt, 4, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                    // Up to four role series (P1..P4) are filled from positions 1..4 of the role
                    // list; with fewer roles the remaining series stay empty.
                    for (int r = 0, nrOfRoles = getNrOfRolesInList(controllerListSt); r < nrOfRoles; r++) {
                        XYSeries seriesRole = (XYSeries) seriesRoleVector.elementAt(r);
                        String nrOfUnitsRoleSt = stringTools.getElementAtPosInList(controllerListSt, r + 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                        int nrOfUnitsRole = stringTools.getIntFromBaseIntSt(nrOfUnitsRoleSt);
                        seriesRole.add(time, nrOfUnitsRole);
                    }

                }
                
                XYSeriesCollection collection = new XYSeriesCollection();
                collection.addSeries(seriesAll);
                for (int r = 0; r < 4; r++) {
                    collection.addSeries((XYSeries) seriesRoleVector.elementAt(r));
                }

                // The mail document is parsed only for the session info strip.
                Document doc = xmlTool.getDocument(fileTool.loadTextFile(filePathAndName, /* charSetName */null), false);
                
                createBaseProcessingUnitNoWater_1ChartViewPanel(fileTool.removeFilefromPathString(filePathAndName), doc, collection);

            } 
        } catch (Exception e) {
            processOutput.setFootText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Error : " + e.toString());
        }
    }       

    /**
     * Nine-attempt show, wait and save loop for the no-water chart.
     */
    private void createBaseProcessingUnitNoWater_1ChartViewPanel(String path, Document sessionDataXMLDoc, XYSeriesCollection collection){
        boolean loop = true;
        int i = 1;
        while (loop && i < 10) {
            i++;
            try {
                chartDrawingFinished = false;
                chartOkPressed = false;
                Dimension size = xmlTool.parseConfigSize(configChartXMLDoc, "BaseProcessingUnitNoWater", "ChartImageSize", true);
                JFreeChart chart = createBaseProcessingUnitNoWater_1Chart(collection, sessionDataXMLDoc);
                chart.addProgressListener(this);
                org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel(chart);

                chartViewPanel.setVisible(true);
                chartViewPanel.setBackground(chartPanel.getBackground());
                chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 20, 10));
                chartViewPanel.setPreferredSize(size);
                chartPanel.setChartViewPanel(chartViewPanel);
                chartViewPanel.repaint();
                chartViewPanel.invalidate();
                chartViewPanel.validate();
                long startTime = System.currentTimeMillis();
                while (startTime + waitOnChart > System.currentTimeMillis()) {
                    try {
                        Thread.sleep(200);
                    } catch (Exception e) {
                    }
                }
                // Ends once drawn and, if needed, OK was set.
                while ( ! chartDrawingFinished || (( ! chartOkPressed) && useChartOkButton)) {
                    try {
                        wait(250);
                    } catch (Exception e) {
                    }
                }

                path = fileTool.removeLastDirInPath(path);
                path = fileTool.appendPathAndName(path, "Charts", fileTool.javaFileSeparator);
                try {
                    File file = new File(path);
                    if ( ! file.isDirectory()) {
                        fileTool.createDir(path, /* messageInterface */null);
                    }
                } catch (Exception e) {
                }
                ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
                // Saved under the BaseProcessingUnitNoWater FileName.
                File file = new File(fileTool.appendPathAndName(path, xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNoWater", "FileName", true) + ".png", fileTool.javaFileSeparator));
                ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);
                loop = false;
            } catch (Exception e) {
                System.out.println(e.toString());
            }
        }
    }

    /**
     * No-water chart: one subplot with five series; labels, y range, range ticks, colours and
     * title come from the BaseProcessingUnitNoWater section.
     */
    private JFreeChart createBaseProcessingUnitNoWater_1Chart(XYSeriesCollection collection, Document sessionDataXMLDoc) {

        XYSeriesCollection data1 = collection;
        XYItemRenderer renderer1 = new StandardXYItemRenderer();
        NumberAxis rangeAxis1 = new NumberAxis(xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNoWater", "ChartRangeAxisYLabel", true));
        XYPlot subplot1 = new XYPlot(data1, /* numberaxis */null, rangeAxis1, renderer1);
        subplot1.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
        String colorSetName = parseConfigString(configChartXMLDoc, "BaseProcessingUnitNoWater", "PlotColorSet", "PlotDefaultValues");
        for (int serie = 0; serie < 5; serie++) {
            renderer1.setSeriesPaint(serie, parseConfigColor(configChartXMLDoc, colorSetName, new String("Color" + (serie + 1)), "PlotDefaultValues"));
        }

        CombinedDomainXYPlot plot = new CombinedDomainXYPlot(new NumberAxis(xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNoWater", "ChartRangeAxisXLabel", true)));
        plot.setGap(10.0D);
        plot.add(subplot1, 1);
        plot.setOrientation(PlotOrientation.VERTICAL);

        NumberAxis rangeAxis = (NumberAxis) subplot1.getRangeAxis();
        Dimension rangeY = xmlTool.parseConfigSize(configChartXMLDoc, "BaseProcessingUnitNoWater", "ChartRangeAxisYRangeMinMax", true);
        // Width is the minimum, height the maximum of the fixed y range.
        rangeAxis.setRange(rangeY.width, rangeY.height);
        int tickLength = xmlTool.parseConfigInteger(configChartXMLDoc, "BaseProcessingUnitNoWater", "ChartRangeAxisTickLength", true);
        rangeAxis.setTickUnit(new NumberTickUnit(tickLength));

        NumberAxis rangeAxisX = (NumberAxis) subplot1.getDomainAxis();
        int domainTickLength = xmlTool.parseConfigInteger(configChartXMLDoc, "BaseProcessingUnitClusterFire-2-2-2", "ChartDomainAxisTickLength", true);
        rangeAxisX.setTickUnit(new NumberTickUnit(domainTickLength));

        JFreeChart chart = new JFreeChart("CombinedDomainXYPlot Demo", JFreeChart.DEFAULT_TITLE_FONT, plot, true);
        chart.setTitle(xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNoWater", "ChartTitle", true));
        chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, "BaseProcessingUnitNoWater", "ChartDisplayBorder", "ChartBasicDefaultValues"));

        setSessionData(chart, "BaseProcessingUnitNoWater", sessionDataXMLDoc);
        setTitleAndSubtitle(chart, "BaseProcessingUnitNoWater");
        setValueClassTitle(chart, "BaseProcessingUnitNoWater");
        setChartBackground(chart, "BaseProcessingUnitNoWater");
        return chart;
    }


/* *************** create chart BaseProcessingUnitNoFuel ****************** */      
    private int countBaseProcessingUnitNoFuelMax = 0;
    private CategoryDataset dataBaseProcessingUnitNoFuel;

    // ###########################
    // Chart baseProcessingUnit data
    // ###########################

	private void createChartBaseProcessingUnitNoFuel(String filePathAndName) 
	{
		// No-fuel chart from UnitNoFuelInterval0010Base.txt with the near-fire row layout: time at
		// element 2, total at element 3, role list at element 4. Nothing happens in the first
		// pass.
		try {
			// charts are only created when no max/min data is being collected
			if (getMaxMinData == false) {
				// show message
	        	processOutput.setFootText("Create ChartBaseProcessingUnitNoFuel", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				
				String fileName = this.fileTool.removeFilefromPathString(filePathAndName);
		        fileName = this.fileTool.appendPathAndName(fileName,"BaseInterval0010", FileTools.javaFileSeparator);
		        // Data file path: mail file's directory, then BaseInterval0010, then the file
		        // name.
		        fileName = this.fileTool.appendPathAndName(fileName,"UnitNoFuelInterval0010Base.txt", FileTools.javaFileSeparator);
		        
		     String eventListSt = "";
			 try {
					eventListSt = new String(this.fileTool.loadByteFile( fileName ));
			 }catch(Exception e) {}
			
			 Vector eventVector;
				 try {
					eventVector = this.stringTools.textToVector( eventListSt, "\r\n" );
					if (eventVector == null)
						eventVector = new Vector();
				} catch(Exception e) {
					eventVector = new Vector();
				}
			 XYSeries seriesAll = new XYSeries("All");
			 Vector seriesRoleVector = new Vector();
			 for (int r = 0; r < 4; r++) {
				 XYSeries series = new XYSeries("P" + (r+1));
				 seriesRoleVector.add(series);
			 }

			 // The first row's time becomes x 0.
			 int startTime = -1;
			 for (int i = 0; i < eventVector.size(); i++) {
				 String eventSt = (String)eventVector.elementAt(i);
				 // nr
				 stringTools.getElementAtPosInList(eventSt, 1, bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
				 // session time
				 String timeSt = stringTools.getElementAtPosInList(eventSt, 2, bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
				 int time = stringTools.getSecondsFromDateHHMMSS(timeSt.substring(1,timeSt.length()-1), ':');
				 if (startTime == -1)
					 startTime = time;
				 time = time-startTime;
				 float timeFloat = time/60;	
				 
				 // total nr of units
				 String nrOfUnitsSt = stringTools.getElementAtPosInList(eventSt, 3, bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
				 // Total at element 3, converted by getIntFromBaseIntSt.
				 int nrOfUnits = stringTools.getIntFromBaseIntSt(nrOfUnitsSt);
				 seriesAll.add(time,nrOfUnits);
	        
				 // nr of units for each role
				 String controllerListSt = stringTools.getElementAtPosInList(eventSt, 4, bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
				 // At most four roles, as many as the list holds.
				 for (int r = 0, nrOfRoles = getNrOfRolesInList(controllerListSt); r < nrOfRoles; r++) {
					 XYSeries seriesRole = (XYSeries)seriesRoleVector.elementAt(r);
					 String nrOfUnitsRoleSt = stringTools.getElementAtPosInList(controllerListSt, (r+1), bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
					 int nrOfUnitsRole = stringTools.getIntFromBaseIntSt(nrOfUnitsRoleSt);
					 seriesRole.add(time,nrOfUnitsRole);
				 }
	         }

	         XYSeriesCollection collection = new XYSeriesCollection();
	         collection.addSeries(seriesAll);
	         for (int r = 0; r < 4; r++) {
	        	 collection.addSeries((XYSeries)seriesRoleVector.elementAt(r));
	         }

	         // create the chart window
	         Document doc = this.xmlTool.getDocument( this.fileTool.loadTextFile( filePathAndName, null ), false );
	         // The mail file's directory and its parsed document are passed to the display method.
	         this.createBaseProcessingUnitNoFuel_1ChartViewPanel(this.fileTool.removeFilefromPathString(filePathAndName), doc, collection);
			}
		} catch(Exception e) {
			// show message
        	processOutput.setFootText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : " + e.toString());
		}
	} // end createChartBaseProcessingUnitNoFuel


	/**
	 * Nine-attempt show, wait and save loop for the no-fuel chart.
	 */
	private void createBaseProcessingUnitNoFuel_1ChartViewPanel(String path, Document sessionDataXMLDoc, XYSeriesCollection collection)
	{
		boolean loop=true;
		int i=1;
		while(loop && i<10) {
			i++;
			try
			{ 
				chartDrawingFinished = false;
				chartOkPressed = false;
				// ChartImageSize
				// get image size and store it in variable
				Dimension size = this.xmlTool.parseConfigSize(this.configChartXMLDoc,  "BaseProcessingUnitNoFuel", "ChartImageSize", true);

				// get image chart and store it in variable
				JFreeChart chart = this.createBaseProcessingUnitNoFuel_1Chart(collection, sessionDataXMLDoc);
				// Registers this object so the chart's drawing events reach chartProgress.
				chart.addProgressListener(this);

				org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel( chart ); 
				chartViewPanel.setVisible(true);
				chartViewPanel.setBackground(chartPanel.getBackground());
				chartViewPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(20,10,20,10));
				chartViewPanel.setPreferredSize(size);
				chartPanel.setChartViewPanel(chartViewPanel);
				chartViewPanel.repaint();
				chartViewPanel.invalidate();
				chartViewPanel.validate();

				// Wait time on chart
				long startTime = System.currentTimeMillis();
			    // Minimum showing time first.
			    while (startTime + waitOnChart > System.currentTimeMillis()) {
			          try {Thread.sleep(200);} catch (Exception e) {}
		        }
				
				// wait till the chart is drawn and, if used, ok pressed
			    while(!chartDrawingFinished || (!chartOkPressed && useChartOkButton)) {
		        	// Rechecks the drawing and OK flags every 250 ms.
		        	try {wait(250);} catch (Exception e) {}
		        }
				
				// ##################################
				path = this.fileTool.removeLastDirInPath(path);
				path = this.fileTool.appendPathAndName(path, "Charts", FileTools.javaFileSeparator);
				
				try {
					File file = new File(path);
					if (!file.isDirectory()) {
						this.fileTool.createDir(path, null);
					}
				}catch(Exception ee) {}
				ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
				// Saved as FileName of the BaseProcessingUnitNoFuel section plus .png.
				File file = new File(this.fileTool.appendPathAndName(path,(String)(this.xmlTool.parseConfigString(this.configChartXMLDoc,  "BaseProcessingUnitNoFuel", "FileName", true)+".png"), FileTools.javaFileSeparator) );
				ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info); 
				loop = false;
			}catch(Exception ee){
				System.out.println(ee.toString());}
		}
	}


	/**
	 * No-fuel chart: one subplot with five series; labels, y range, range ticks, colours and title
	 * come from the BaseProcessingUnitNoFuel section.
	 */
	private JFreeChart createBaseProcessingUnitNoFuel_1Chart(XYSeriesCollection collection, Document sessionDataXMLDoc) 
	{	
		XYSeriesCollection data = collection;
		
		XYItemRenderer renderer = new StandardXYItemRenderer();

		NumberAxis newRangeAxis = new NumberAxis(this.xmlTool.parseConfigString(this.configChartXMLDoc,  "BaseProcessingUnitNoFuel", "ChartRangeAxisYLabel", true));
		XYPlot subplot = new XYPlot(data, null, newRangeAxis, renderer);
		subplot.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);

		// series colours from the colour set named in the config
		String colorSetName = this.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNoFuel", "PlotColorSet", "PlotDefaultValues" );
		// Five colours, Color1 to Color5, for All and P1 to P4.
		for (int serie = 0; serie < 5; serie++) {
			renderer.setSeriesPaint(serie,this.parseConfigColor(this.configChartXMLDoc, colorSetName, new String("Color" + (serie+1)), "PlotDefaultValues" ));
		}
	
		CombinedDomainXYPlot plot = new CombinedDomainXYPlot(new NumberAxis(this.xmlTool.parseConfigString(this.configChartXMLDoc,  "BaseProcessingUnitNoFuel", "ChartRangeAxisXLabel", true)));
		plot.setGap(10.0);
		plot.add(subplot, 1);
		plot.setOrientation(PlotOrientation.VERTICAL);

		NumberAxis rangeAxis = (NumberAxis)subplot.getRangeAxis();
		
		Dimension rangeY = this.xmlTool.parseConfigSize(this.configChartXMLDoc,  "BaseProcessingUnitNoFuel", "ChartRangeAxisYRangeMinMax", true);
		// Fixed y range from the configured min and max.
		rangeAxis.setRange(rangeY.width, rangeY.height);
		int tickLength = this.xmlTool.parseConfigInteger(this.configChartXMLDoc, "BaseProcessingUnitNoFuel", "ChartRangeAxisTickLength", true);
		rangeAxis.setTickUnit(new NumberTickUnit(tickLength));
		
		NumberAxis rangeAxisX = (NumberAxis)subplot.getDomainAxis();
		int domainTickLength = this.xmlTool.parseConfigInteger(this.configChartXMLDoc, "BaseProcessingUnitClusterFire-2-2-2", "ChartDomainAxisTickLength", true);
		rangeAxisX.setTickUnit(new NumberTickUnit(domainTickLength));
		
		// The legend created here is styled or removed by setValueClassTitle.
		JFreeChart chart = new JFreeChart("CombinedDomainXYPlot Demo", JFreeChart.DEFAULT_TITLE_FONT,plot, true);
		
		// Set title
		chart.setTitle(this.xmlTool.parseConfigString(this.configChartXMLDoc,  "BaseProcessingUnitNoFuel", "ChartTitle", true));
		// Set DisplayBorder
		chart.setBorderVisible(this.parseConfigBoolean(this.configChartXMLDoc,  "BaseProcessingUnitNoFuel", "ChartDisplayBorder", "ChartBasicDefaultValues"));
		// Set session data to chart
		this.setSessionData(chart, "BaseProcessingUnitNoFuel", sessionDataXMLDoc);
		// Set title and subtitle to chart
		this.setTitleAndSubtitle(chart, "BaseProcessingUnitNoFuel");
		// Set valueClass title to chart
		this.setValueClassTitle(chart, "BaseProcessingUnitNoFuel");
		// Set the chart background
		this.setChartBackground(chart, "BaseProcessingUnitNoFuel");

		return chart; 		
	} // end createBaseProcessingUnitNoFuel_1Chart


    // ###########################
    // Chart baseProcessingUnit data
    // ###########################
    private int countBaseProcessingUnitInactiveMax = 0; 
	private CategoryDataset dataBaseProcessingUnitInactive;	

	/**
	 * Inactive-unit chart from UnitInactiveInterval0010Base.txt with the near-fire row layout:
	 * time at element 2, total at element 3, role list at element 4. Built only in the drawing
	 * pass.
	 */
	private void createChartBaseProcessingUnitInactive(String filePathAndName) 
	{
		try {
			// charts are only created when no max/min data is being collected
			if (getMaxMinData == false) {
				// show message
	        	processOutput.setFootText("Create ChartBaseProcessingUnitInactive", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				
				String fileName = this.fileTool.removeFilefromPathString(filePathAndName);
		        fileName = this.fileTool.appendPathAndName(fileName,"BaseInterval0010", FileTools.javaFileSeparator);
		        // Data file name for the inactive chart.
		        fileName = this.fileTool.appendPathAndName(fileName,"UnitInactiveInterval0010Base.txt", FileTools.javaFileSeparator);
		        
		     String eventListSt = "";
			 try {
					eventListSt = new String(this.fileTool.loadByteFile( fileName ));
			 }catch(Exception e) {}
			
			 Vector eventVector;
				 try {
					eventVector = this.stringTools.textToVector( eventListSt, "\r\n" );
					if (eventVector == null)
						eventVector = new Vector();
				} catch(Exception e) {
					eventVector = new Vector();
				}
			 XYSeries seriesAll = new XYSeries("All");
			 Vector seriesRoleVector = new Vector();
			 for (int r = 0; r < 4; r++) {
				 XYSeries series = new XYSeries("P" + (r+1));
				 seriesRoleVector.add(series);
			 }

			 // -1 until the first row sets the origin.
			 int startTime = -1;
			 for (int i = 0; i < eventVector.size(); i++) {
				 String eventSt = (String)eventVector.elementAt(i);
				 // nr
				 stringTools.getElementAtPosInList(eventSt, 1, bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
				 // session time
				 String timeSt = stringTools.getElementAtPosInList(eventSt, 2, bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
				 int time = stringTools.getSecondsFromDateHHMMSS(timeSt.substring(1,timeSt.length()-1), ':');
				 if (startTime == -1)
					 startTime = time;
				 time = time-startTime;
				 float timeFloat = time/60;	
				 
				 // total nr of units
				 String nrOfUnitsSt = stringTools.getElementAtPosInList(eventSt, 3, bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
				 int nrOfUnits = stringTools.getIntFromBaseIntSt(nrOfUnitsSt);
				 seriesAll.add(time,nrOfUnits);
	        
				 // nr of units for each role
				 String controllerListSt = stringTools.getElementAtPosInList(eventSt, 4, bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
				 // Role series P1 to P4 filled from positions 1 to 4 of the role list, as many as
				 // it holds.
				 for (int r = 0, nrOfRoles = getNrOfRolesInList(controllerListSt); r < nrOfRoles; r++) {
					 XYSeries seriesRole = (XYSeries)seriesRoleVector.elementAt(r);
					 String nrOfUnitsRoleSt = stringTools.getElementAtPosInList(controllerListSt, (r+1), bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
					 int nrOfUnitsRole = stringTools.getIntFromBaseIntSt(nrOfUnitsRoleSt);
					 seriesRole.add(time,nrOfUnitsRole);
				 }
	         }

	         XYSeriesCollection collection = new XYSeriesCollection();
	         collection.addSeries(seriesAll);
	         for (int r = 0; r < 4; r++) {
	        	 collection.addSeries((XYSeries)seriesRoleVector.elementAt(r));
	         }

	         // create the chart window
	         Document doc = this.xmlTool.getDocument( this.fileTool.loadTextFile( filePathAndName, null ), false );
	         // The mail file's directory and its parsed document are passed to the display method.
	         this.createBaseProcessingUnitInactive_1ChartViewPanel(this.fileTool.removeFilefromPathString(filePathAndName), doc, collection);
			}
		} catch(Exception e) {
			// show message
        	processOutput.setFootText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : " + e.toString());
		}
	} // end createChartBaseProcessingUnitInactive

	
	/**
	 * Nine-attempt show, wait and save loop for the inactive chart.
	 */
	private void createBaseProcessingUnitInactive_1ChartViewPanel(String path, Document sessionDataXMLDoc, XYSeriesCollection collection)
	{
		boolean loop=true;
		int i=1;
		while(loop && i<10) {
			i++;
			try
			{ 
				chartDrawingFinished = false;
				chartOkPressed = false;
				// ChartImageSize
				// get image size and store it in variable
				Dimension size = this.xmlTool.parseConfigSize(this.configChartXMLDoc,  "BaseProcessingUnitInactive", "ChartImageSize", true);

				// get image chart and store it in variable
				JFreeChart chart = this.createBaseProcessingUnitInactive_1Chart(collection, sessionDataXMLDoc);
				// The listener must be added before the view is shown so the first paint is
				// reported.
				chart.addProgressListener(this);

				org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel( chart ); 
				chartViewPanel.setVisible(true);
				chartViewPanel.setBackground(chartPanel.getBackground());
				chartViewPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(20,10,20,10));
				chartViewPanel.setPreferredSize(size);
				chartPanel.setChartViewPanel(chartViewPanel);
				chartViewPanel.repaint();
				chartViewPanel.invalidate();
				chartViewPanel.validate();

				// Wait time on chart
				long startTime = System.currentTimeMillis();
			    // Minimum showing time first.
			    while (startTime + waitOnChart > System.currentTimeMillis()) {
			          try {Thread.sleep(200);} catch (Exception e) {}
		        }
				
				// wait till the chart is drawn and, if used, ok pressed
			    while(!chartDrawingFinished || (!chartOkPressed && useChartOkButton)) {
		        	// Rechecks every 250 ms until drawn and, if needed, OK was set.
		        	try {wait(250);} catch (Exception e) {}
		        }
				
				// ##################################
				path = this.fileTool.removeLastDirInPath(path);
				path = this.fileTool.appendPathAndName(path, "Charts", FileTools.javaFileSeparator);
				
				try {
					File file = new File(path);
					if (!file.isDirectory()) {
						this.fileTool.createDir(path, null);
					}
				}catch(Exception ee) {}
				ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
				// Saved under the BaseProcessingUnitInactive FileName.
				File file = new File(this.fileTool.appendPathAndName(path,(String)(this.xmlTool.parseConfigString(this.configChartXMLDoc,  "BaseProcessingUnitInactive", "FileName", true)+".png"), FileTools.javaFileSeparator) );
				ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info); 
				loop = false;
			}catch(Exception ee){
				System.out.println(ee.toString());}
		}
	}
	

	/**
	 * Inactive chart: one subplot with five series in a combined-domain plot, with labels, y
	 * range, range ticks, colours and title from the BaseProcessingUnitInactive section.
	 */
	private JFreeChart createBaseProcessingUnitInactive_1Chart(XYSeriesCollection collection, Document sessionDataXMLDoc) 
	{
		XYSeriesCollection data = collection;
		
		XYItemRenderer renderer = new StandardXYItemRenderer();

		NumberAxis newRangeAxis = new NumberAxis(this.xmlTool.parseConfigString(this.configChartXMLDoc,  "BaseProcessingUnitInactive", "ChartRangeAxisYLabel", true));
		XYPlot subplot = new XYPlot(data, null, newRangeAxis, renderer);
		subplot.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);

		// series colours from the colour set named in the config
		String colorSetName = this.parseConfigString(configChartXMLDoc, "BaseProcessingUnitInactive", "PlotColorSet", "PlotDefaultValues" );
		// Five colours from the named set.
		for (int serie = 0; serie < 5; serie++) {
			renderer.setSeriesPaint(serie,this.parseConfigColor(this.configChartXMLDoc, colorSetName, new String("Color" + (serie+1)), "PlotDefaultValues" ));
		}

		CombinedDomainXYPlot plot = new CombinedDomainXYPlot(new NumberAxis(this.xmlTool.parseConfigString(this.configChartXMLDoc,  "BaseProcessingUnitInactive", "ChartRangeAxisXLabel", true)));
		plot.setGap(10.0);
		plot.add(subplot, 1);
		plot.setOrientation(PlotOrientation.VERTICAL);

		NumberAxis rangeAxis = (NumberAxis)subplot.getRangeAxis();
		
		Dimension rangeY = this.xmlTool.parseConfigSize(this.configChartXMLDoc,  "BaseProcessingUnitInactive", "ChartRangeAxisYRangeMinMax", true);
		// Fixed y range from the configured min and max.
		rangeAxis.setRange(rangeY.width, rangeY.height);
		int tickLength = this.xmlTool.parseConfigInteger(this.configChartXMLDoc, "BaseProcessingUnitInactive", "ChartRangeAxisTickLength", true);
		rangeAxis.setTickUnit(new NumberTickUnit(tickLength));
		
		NumberAxis rangeAxisX = (NumberAxis)subplot.getDomainAxis();
		int domainTickLength = this.xmlTool.parseConfigInteger(this.configChartXMLDoc, "BaseProcessingUnitClusterFire-2-2-2", "ChartDomainAxisTickLength", true);
		rangeAxisX.setTickUnit(new NumberTickUnit(domainTickLength));
		
		// The constructor title is replaced by ChartTitle right after.
		JFreeChart chart = new JFreeChart("CombinedDomainXYPlot Demo", JFreeChart.DEFAULT_TITLE_FONT,plot, true);
		
		// Set title
		chart.setTitle(this.xmlTool.parseConfigString(this.configChartXMLDoc,  "BaseProcessingUnitInactive", "ChartTitle", true));
		// Set DisplayBorder
		chart.setBorderVisible(this.parseConfigBoolean(this.configChartXMLDoc,  "SessionMailCountSendReceive", "ChartDisplayBorder", "ChartBasicDefaultValues"));
		// Set session data to chart
		this.setSessionData(chart, "BaseProcessingUnitInactive", sessionDataXMLDoc);
		// Set title and subtitle to chart
		this.setTitleAndSubtitle(chart, "BaseProcessingUnitInactive");
		// Set valueClass title to chart
		this.setValueClassTitle(chart, "BaseProcessingUnitInactive");
		// Set the chart background
		this.setChartBackground(chart, "BaseProcessingUnitInactive");

		return chart; 		
	} // end createBaseProcessingUnitInactive_1Chart

	
	/**
	 * chartProgress
	 *   will informed when jFreeChart starts and finishes painting all elements 
	 */
	public void chartProgress(ChartProgressEvent event) {
		// Every chart built here reports to this method, since each registers this object.
		// DRAWING_STARTED clears the flag, so a repaint that begins after an earlier finish holds
		// a running wait again; other event types leave it unchanged. The off-screen render of
		// saveChartAsPNG fires these events too, after the wait has already ended.
		if (event.getType() == ChartProgressEvent.DRAWING_STARTED){ chartDrawingFinished = false; }
		else if (event.getType() == ChartProgressEvent.DRAWING_FINISHED){ chartDrawingFinished = true; }
	}
	/**
	 * setTitleAndSubtitle
	 *   set Title and Subtitle of the jFreeChart
	 */
	private void setTitleAndSubtitle(JFreeChart chart, String chartName) {		
		// Set Title	
		chart.getTitle().setFont(new Font(parseConfigString(configChartXMLDoc, chartName, "ChartTitleFontName", "ChartFontDefaultValues"),
										  parseConfigFontStyle(configChartXMLDoc, chartName, "ChartTitleFontStyle", "ChartFontDefaultValues"), 
										  parseConfigInteger(configChartXMLDoc, chartName, "ChartTitleFontSize", "ChartFontDefaultValues")));
		// Title font name, style, size and colour come from the chart's section with
		// ChartFontDefaultValues as fallback set.
		chart.getTitle().setPaint(parseConfigColor(configChartXMLDoc, chartName, "ChartTitleFontColor", "ChartFontDefaultValues"));
		// Set Subtitle		
		TextTitle subtitle = new TextTitle(xmlTool.parseConfigString(configChartXMLDoc, chartName, "ChartSubTitle", true));
		// ChartSubTitle is read straight from the section with no default set; the subtitle is
		// added even when its text is empty.
		subtitle.setFont(new Font(parseConfigString(configChartXMLDoc, chartName, "ChartSubTitleFontName", "ChartFontDefaultValues"),
				  				  parseConfigFontStyle(configChartXMLDoc, chartName, "ChartSubTitleFontStyle", "ChartFontDefaultValues"), 
				  				  parseConfigInteger(configChartXMLDoc, chartName, "ChartSubTitleFontSize", "ChartFontDefaultValues")));
		// Subtitle colour falls back through ChartFontDefaultValues.
		subtitle.setPaint(parseConfigColor(configChartXMLDoc, chartName, "ChartSubTitleFontColor", "ChartFontDefaultValues"));
		// Appended last, so it follows the session strips and the legend in the subtitle list.
		chart.addSubtitle(subtitle);
	}
	
	/**
	 * setValueClassTitle
	 *  set ValueClass-Title (legend) of the jFreeChart
	 */
	private void setValueClassTitle(JFreeChart chart, String chartName) {		
	    // Settings for Valueclass-Title
	    if(!parseConfigBoolean(configChartXMLDoc, chartName, "ValueClassTitleVisible", "ValueClassTitleDefaultValues")) {
	    	// With ValueClassTitleVisible false the legend is removed; otherwise chart.getLegend()
	    	// is styled, so a chart made without a legend needs ValueClassTitleVisible false.
	    	chart.removeLegend();
	    } else {
	    	// Set Value-Class-Title
	    	chart.getLegend().setPosition(parseConfigJFreeChartRectangleEdge(configChartXMLDoc, chartName, "ValueClassTitlePosition", "ValueClassTitleDefaultValues"));
	    	// Legend background colour, then item font and colour, all with fallback sets.
	    	chart.getLegend().setBackgroundPaint(parseConfigColor(configChartXMLDoc, chartName, "ValueClassTitleBackgroundColor", "ValueClassTitleDefaultValues"));	
	        chart.getLegend().setItemFont(new Font(parseConfigString(configChartXMLDoc, chartName, "ValueClassTitleFontName", "ChartFontDefaultValues"),
	        									   parseConfigFontStyle(configChartXMLDoc, chartName, "ValueClassTitleFontStyle", "ChartFontDefaultValues"), 
	        									   parseConfigInteger(configChartXMLDoc, chartName, "ValueClassTitleFontSize", "ChartFontDefaultValues")));	        
	    	chart.getLegend().setItemPaint(parseConfigColor(configChartXMLDoc, chartName, "ValueClassTitleFontColor", "ChartFontDefaultValues"));	        
		    // One integer sets all four border sides, so 2 gives a border of 2 on top, left,
		    // bottom and right.
		    double border = parseConfigInteger(configChartXMLDoc, chartName, "ValueClassTitleBorderSize", "ValueClassTitleDefaultValues");
		    chart.getLegend().setBorder(border, border, border, border); 
		    // Margin insets parsed from the section or the ValueClassTitleDefaultValues set.
		    RectangleInsets margin = parseConfigJFreeRectangleInsets(configChartXMLDoc, chartName, "ValueClassTitleMargin", "ValueClassTitleDefaultValues"); 
		    chart.getLegend().setMargin(margin);
	    }	       
	} 
	
	/**
	 * setAxisX
	 *   set X-Axis of the jFreeChart
	 */
	private void setAxisX(JFreeChart chart, String chartName) {
		// Works on category plots only, so only the bar charts call it. Margins of 2 percent at
		// each end keep the first and last bars off the plot edge.
		CategoryPlot plot = chart.getCategoryPlot();
		CategoryAxis domainAxis = plot.getDomainAxis();
		// Lower and upper margins are fractions of the axis length.
		domainAxis.setLowerMargin(0.02);
		domainAxis.setUpperMargin(0.02);
        // Tick labels and the axis label share the ChartCategoryAxisX font settings; only the tick
        // labels get the configured colour.
        domainAxis.setTickLabelFont(new Font(parseConfigString(configChartXMLDoc, chartName, "ChartCategoryAxisXFontName", "ChartFontDefaultValues"),
				  				  			 parseConfigFontStyle(configChartXMLDoc, chartName, "ChartCategoryAxisXFontStyle", "ChartFontDefaultValues"), 
				  				  			 parseConfigInteger(configChartXMLDoc, chartName, "ChartCategoryAxisXFontSize", "ChartFontDefaultValues")));
        domainAxis.setTickLabelPaint(parseConfigColor(configChartXMLDoc, chartName, "ChartCategoryAxisXFontColor", "ChartFontDefaultValues"));
        // The axis label uses the same font as the tick labels.
        domainAxis.setLabelFont(new Font(parseConfigString(configChartXMLDoc, chartName, "ChartCategoryAxisXFontName", "ChartFontDefaultValues"),
	  				  			 		 parseConfigFontStyle(configChartXMLDoc, chartName, "ChartCategoryAxisXFontStyle", "ChartFontDefaultValues"), 
	  				  			 		 parseConfigInteger(configChartXMLDoc, chartName, "ChartCategoryAxisXFontSize", "ChartFontDefaultValues")));			
	}
	
	/**
	 * setAxisY
	 *   set Y-Axis of the jFreeChart
	 */
	private void setAxisY(JFreeChart chart, String chartName, int countMax) {
        // Category plots only, so only the bar charts call it; countMax is the maximum from the
        // first pass for this chart type.
        CategoryPlot plot = chart.getCategoryPlot();
        NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();       			
        // Integer tick units keep count axes from showing fractional ticks.
        rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
		rangeAxis.setAutoRange(true);
		// Get RangeY
		Dimension rangeY = xmlTool.parseConfigSize(configChartXMLDoc, chartName, "ChartRangeAxisYRangeMinMax", true);
		String rangeYType = xmlTool.parseConfigString(configChartXMLDoc, chartName, "ChartRangeAxisYRangeType", true);
		// Defined uses the configured minimum and maximum; the type test ignores letter case.
		if (rangeYType.equalsIgnoreCase("Defined")) {
			rangeAxis.setAutoRange(false);
			rangeAxis.setRange(rangeY.width, rangeY.height);
		} else if (rangeYType.equalsIgnoreCase("GlobalMax")) {
			// GlobalMax keeps the configured minimum and ends at countMax times the factor,
			// truncated: a maximum of 37 with factor 1.1 gives 40.7 and so an upper bound of 40.
			// With a zero countMax the range ends at 0.
			rangeAxis.setAutoRange(false);
			float globalMaxFactor = xmlTool.parseConfigFloat(configChartXMLDoc, chartName, "ChartRangeAxisYRangeGlobalMaxFactor", true);
			rangeAxis.setRange(rangeY.width, (int)(countMax * globalMaxFactor));
		} else {
			// Any other type, including an empty one, leaves auto range on.
			rangeAxis.setAutoRange(true);
		}            
	}

	/**
	 * setPlotBarCategoryDataset
	 *   set Chart-Bars of the jFreeChart
	 *   with CategoryDataset and varios Colors
	 */
	private void setPlotBarCategoryDataset(JFreeChart chart, CategoryDataset data, String chartName) {		
		// Styles the plot and its BarRenderer for multi-series data. PlotBarColorType Color gives
		// the series at index n the colour Color(n+1) of the named set, Gradient a TopColor and
		// BottomColor pair per series, and Texture a pattern tile per series; one entry is read
		// per dataset row. Any other type value keeps the renderer's default series paints.
		CategoryPlot plot = chart.getCategoryPlot();
		plot.setBackgroundPaint(parseConfigColor(configChartXMLDoc, chartName, "PlotBackground", "PlotDefaultValues"));
	    plot.setDomainGridlinePaint(parseConfigColor(configChartXMLDoc, chartName, "PlotDomainGridline", "PlotDefaultValues"));
	    plot.setRangeGridlinePaint(parseConfigColor(configChartXMLDoc, chartName, "PlotRangeGridline", "PlotDefaultValues"));
	    // Settings for Chart-Bars
	    BarRenderer renderer = (BarRenderer) plot.getRenderer();
 		// Bar outline colour for all series.
 		renderer.setOutlinePaint(parseConfigColor(configChartXMLDoc, chartName, "PlotBarBorderColor", "PlotDefaultValues"));
        String colorType = parseConfigString(configChartXMLDoc, chartName, "PlotBarColorType", "PlotDefaultValues");		    
        // The colour type is compared without regard to letter case.
        if (colorType.equalsIgnoreCase("Color")) {
            String colorSetName = parseConfigString(configChartXMLDoc, chartName, "PlotBarColorSet", "PlotDefaultValues");
            for (int serie=0; serie<data.getRowCount(); serie++) {
    			renderer.setSeriesPaint(serie, parseConfigColor(configChartXMLDoc, colorSetName, new String("Color"+(serie+1)), "PlotDefaultValues"));
            }
        } else if (colorType.equalsIgnoreCase("Gradient")) {
            // Both gradient points are at 0,0, each series getting its TopColor(n+1) and
            // BottomColor(n+1).
            String colorSetName = parseConfigString(configChartXMLDoc, chartName, "PlotBarColorSet", "PlotDefaultValues");
            for (int serie=0; serie<data.getRowCount(); serie++) {
    			GradientPaint gp = new GradientPaint(0.0f, 0.0f, parseConfigColor(configChartXMLDoc, colorSetName, new String("TopColor"+(serie+1)), "PlotDefaultValues"), 
    												0.0f, 0.0f, parseConfigColor(configChartXMLDoc, colorSetName, new String("BottomColor"+(serie+1)), "PlotDefaultValues"));
    			renderer.setSeriesPaint(serie, gp);
            }
        } else if (colorType.equalsIgnoreCase("Texture")) {
            // Each series reads Type(n+1), ColorA(n+1) and ColorB(n+1) from the colour set.
            String colorSetName = parseConfigString(configChartXMLDoc, chartName, "PlotBarColorSet", "PlotDefaultValues");
            for (int serie=0; serie<data.getRowCount(); serie++) {
            	String textureType = parseConfigString(configChartXMLDoc, colorSetName, new String("Type"+(serie+1)), "PlotDefaultValues");
            	Color colorA = parseConfigColor(configChartXMLDoc, colorSetName, new String("ColorA"+(serie+1)), "PlotDefaultValues");
            	Color colorB = parseConfigColor(configChartXMLDoc, colorSetName, new String("ColorB"+(serie+1)), "PlotDefaultValues");
            	TexturePaint texturePaint = null;
            	// Type 1 is the only pattern: a 5 by 5 tile filled with ColorA with a ColorB
            	// circle on it, repeated over the bar; any other type leaves texturePaint null.
            	if (textureType.equalsIgnoreCase("1")){
            	    BufferedImage bi = new BufferedImage(5, 5, BufferedImage.TYPE_INT_RGB);
            	    Graphics2D big = bi.createGraphics();
            	    big.setColor(colorA);
            	    big.fillRect(0, 0, 5, 5);
            	    big.setColor(colorB);
            	    big.fillOval(0, 0, 5, 5);
            	    Rectangle r = new Rectangle(0, 0, 5, 5);
            	    texturePaint = new TexturePaint(bi, r);
            	}
    			renderer.setSeriesPaint(serie, texturePaint);
            }
        }
        // Display Chart-Bar-Values
        if (parseConfigBoolean(configChartXMLDoc, chartName, "PlotBarValue", "PlotDefaultValues")) {
    		// Value labels show the {2} value field of each item, with negative values in
    		// parentheses.
    		DecimalFormat labelFormatter = new DecimalFormat("## ###");
    		labelFormatter.setNegativePrefix("(");
    		labelFormatter.setNegativeSuffix(")");
    		// The label generator is set for the whole renderer, so every series shows values once
    		// PlotBarValue is true.
    		renderer.setItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}",labelFormatter));
    		renderer.setItemLabelsVisible(Boolean.TRUE);
    		renderer.setItemLabelPaint(parseConfigColor(configChartXMLDoc, chartName, "PlotBarValueFontColor", "PlotDefaultValues"));
    		renderer.setItemLabelFont(new Font(parseConfigString(configChartXMLDoc, chartName, "PlotBarValueFontName", "PlotDefaultValues"),
     			 			 				   parseConfigFontStyle(configChartXMLDoc, chartName, "PlotBarValueFontStyle", "PlotDefaultValues"), 
     			 			 				   parseConfigInteger(configChartXMLDoc, chartName, "PlotBarValueFontSize", "PlotDefaultValues")));			
        }
	}
	
	/**
	 * setPlotBarKeyedValues
	 *   set Chart-Bars of the jFreeChart
	 *   with DefaultKeyedValues and only one color
	 */ 
	private void setPlotBarKeyedValues(JFreeChart chart, DefaultKeyedValues data, String chartName) {
		// Single-series variant of the bar styling: one paint for every bar through setPaint,
		// taken from entry 1 of the set, that is Color1, TopColor1 with BottomColor1, or Type1
		// with ColorA1 and ColorB1.
		CategoryPlot plot = chart.getCategoryPlot();
		plot.setBackgroundPaint(parseConfigColor(configChartXMLDoc, chartName, "PlotBackground", "PlotDefaultValues"));
	    plot.setDomainGridlinePaint(parseConfigColor(configChartXMLDoc, chartName, "PlotDomainGridline", "PlotDefaultValues"));
	    plot.setRangeGridlinePaint(parseConfigColor(configChartXMLDoc, chartName, "PlotRangeGridline", "PlotDefaultValues"));
	    // Settings for Chart-Bars
	    BarRenderer renderer = (BarRenderer) plot.getRenderer();
 		renderer.setOutlinePaint(parseConfigColor(configChartXMLDoc, chartName, "PlotBarBorderColor", "PlotDefaultValues"));
        String colorType = parseConfigString(configChartXMLDoc, chartName, "PlotBarColorType", "PlotDefaultValues");		    
        // Colour type compared without regard to letter case.
        if (colorType.equalsIgnoreCase("Color")) {
            String colorSetName = parseConfigString(configChartXMLDoc, chartName, "PlotBarColorSet", "PlotDefaultValues");
			// Color1 of the named set paints every bar.
			renderer.setPaint(parseConfigColor(configChartXMLDoc, colorSetName, new String("Color"+1), "PlotDefaultValues"));
        } else if (colorType.equalsIgnoreCase("Gradient")) {
            String colorSetName = parseConfigString(configChartXMLDoc, chartName, "PlotBarColorSet", "PlotDefaultValues");
			GradientPaint gp = new GradientPaint(0.0f, 0.0f, parseConfigColor(configChartXMLDoc, colorSetName, new String("TopColor"+1), "PlotDefaultValues"), 
												0.0f, 0.0f, parseConfigColor(configChartXMLDoc, colorSetName, new String("BottomColor"+1), "PlotDefaultValues"));
			// One gradient for all bars.
			renderer.setPaint(gp);
        } else if (colorType.equalsIgnoreCase("Texture")) {
            String colorSetName = parseConfigString(configChartXMLDoc, chartName, "PlotBarColorSet", "PlotDefaultValues");
        	String textureType = parseConfigString(configChartXMLDoc, colorSetName, new String("Type"+1), "PlotDefaultValues");
        	Color colorA = parseConfigColor(configChartXMLDoc, colorSetName, new String("ColorA"+1), "PlotDefaultValues");
        	Color colorB = parseConfigColor(configChartXMLDoc, colorSetName, new String("ColorB"+1), "PlotDefaultValues");
        	TexturePaint texturePaint = null;
        	// Only texture type 1 builds a tile; any other type leaves texturePaint null.
        	if (textureType.equalsIgnoreCase("1")){
        	    BufferedImage bi = new BufferedImage(5, 5, BufferedImage.TYPE_INT_RGB);
        	    Graphics2D big = bi.createGraphics();
        	    big.setColor(colorA);
        	    big.fillRect(0, 0, 5, 5);
        	    big.setColor(colorB);
        	    big.fillOval(0, 0, 5, 5);
        	    Rectangle r = new Rectangle(0, 0, 5, 5);
        	    texturePaint = new TexturePaint(bi, r);
        	}
			renderer.setPaint(texturePaint);
        }		
        // Display Chart-Bar-Values
        if (parseConfigBoolean(configChartXMLDoc, chartName, "PlotBarValue", "PlotDefaultValues")) {
    		// Value labels with negatives in parentheses, as in the multi-series variant.
    		DecimalFormat labelFormatter = new DecimalFormat("## ###");
    		labelFormatter.setNegativePrefix("(");
    		labelFormatter.setNegativeSuffix(")");
    		renderer.setItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}",labelFormatter));
    		renderer.setItemLabelsVisible(Boolean.TRUE);
    		renderer.setItemLabelPaint(parseConfigColor(configChartXMLDoc, chartName, "PlotBarValueFontColor", "PlotDefaultValues"));
    		renderer.setItemLabelFont(new Font(parseConfigString(configChartXMLDoc, chartName, "PlotBarValueFontName", "PlotDefaultValues"),
     			 			 				   parseConfigFontStyle(configChartXMLDoc, chartName, "PlotBarValueFontStyle", "PlotDefaultValues"), 
     			 			 				   parseConfigInteger(configChartXMLDoc, chartName, "PlotBarValueFontSize", "PlotDefaultValues")));				
        }
	}
		
	
	// T-BackgroundImage
	private Image chartBackgroundImage = null;
	// T-BackgroundImageType
	private String chartBackgroundImageType = "";
	// T-BackgroundImageSize
	private int chartBackgroundImageSize = 0;
	
    // T-List of Texts
    private Vector sessionDataTopLeftLabelVector;
    /**
     * Label and value columns per corner, filled in step by setSessionData so index i of a label
     * vector matches index i of its value vector; all are rebuilt for each chart.
     */
    private Vector sessionDataTopLeftValueVector;
    private Vector sessionDataTopRightLabelVector;
    private Vector sessionDataTopRightValueVector;
    private Vector sessionDataBottomLeftLabelVector;
    private Vector sessionDataBottomLeftValueVector;
    private Vector sessionDataBottomRightLabelVector;
    private Vector sessionDataBottomRightValueVector;
    // TX-BlockConteiner
	private BlockContainer sessionDataTopLeftLabelBlockContainer;
	/**
	 * Rebuilt for each chart; each corner has a label column and a value column, placed side by
	 * side in the top or bottom strip.
	 */
	private BlockContainer sessionDataTopLeftValueBlockContainer;
	private BlockContainer sessionDataTopRightLabelBlockContainer;	
    private BlockContainer sessionDataTopRightValueBlockContainer;
	private BlockContainer sessionDataBottomLeftLabelBlockContainer;	
    private BlockContainer sessionDataBottomLeftValueBlockContainer;
	private BlockContainer sessionDataBottomRightLabelBlockContainer;	
    private BlockContainer sessionDataBottomRightValueBlockContainer;
	/**
	 * The two strips that become the top and bottom composite subtitles.
	 */
	private BlockContainer sessionDataTopBlockContainer;
	private BlockContainer sessionDataBottomBlockContainer;
	
	/**
	 * loadBackgroundImage
	 *  Load Background-Image of given Type and Size
	 */
	private void loadBackgroundImage(String newChartBackgroundImageType, int newChartBackgroundImageSize, URL codeBase) {
		// Only Load Image if Size or Type are new
		if ( (!newChartBackgroundImageType.equalsIgnoreCase(chartBackgroundImageType)) || (newChartBackgroundImageSize != chartBackgroundImageSize) ) {
			// Set New Type
			chartBackgroundImageType = newChartBackgroundImageType;
			// Set New Size
			chartBackgroundImageSize = newChartBackgroundImageSize;
			// The cached type and size were updated just above, before loading, so a failed load
			// is not tried again until a different pair is requested. With a null codeBase the
			// image of an earlier load stays in use.
			if (codeBase != null) {
				try {
					// The image URL is relative to codeBase: type Logo with size 2 gives
					// pic/ChartBackgroundImage-Logo-2.gif.
					URL url = new URL(codeBase, "pic/ChartBackgroundImage-"+chartBackgroundImageType+"-"+chartBackgroundImageSize+".gif");
					chartBackgroundImage = Toolkit.getDefaultToolkit().getImage(url);	
					// MediaTracker needs a component, so a new Button is used; waitForAll blocks
					// until the image has loaded or failed, so the width check below sees the
					// result.
					MediaTracker mediaTracker = new MediaTracker(new Button());
					mediaTracker.addImage(chartBackgroundImage, 0);
					try { mediaTracker.waitForAll(); } catch (Exception e) {}
					// A width below 1 means the image did not load; a warning is reported but that
					// image is still kept and set on the chart.
					if (chartBackgroundImage.getWidth(chartPanel) < 1) {
						errorLog.warning("Unable to load Chart Background Image : "+codeBase+"pic/ChartBackgroundImage-"+chartBackgroundImageType+"-"+chartBackgroundImageSize+".gif");
						processOutput.setFootText("Unable to load Chart Background Image : "+codeBase+"pic/ChartBackgroundImage-"+chartBackgroundImageType+"-"+chartBackgroundImageSize+".gif", ProcessInterface.MESSAGE_TYPE_WARNING);
					}
				} catch (Exception e) {
					errorLog.warning("Unable to load Chart Background Image : "+codeBase+"pic/ChartBackgroundImage-"+chartBackgroundImageType+"-"+chartBackgroundImageSize+".gif");
					processOutput.setFootText("Unable to load Chart Background Image : "+codeBase+"pic/ChartBackgroundImage-"+chartBackgroundImageType+"-"+chartBackgroundImageSize+".gif", ProcessInterface.MESSAGE_TYPE_WARNING);
				}
			} else {
				// Without a code base no image can be located; only a warning is given.
				errorLog.warning("Unable to load Image codeBase == null");
				processOutput.setFootText("Unable to load Image codeBase == null", ProcessInterface.MESSAGE_TYPE_WARNING);
			}
		}
	}
	
	/**
	 * setChartBackground
	 *  Select Color, Image, and Aligment of jFreeChart-Background.
	 */
	private void setChartBackground(JFreeChart chart, String chartName) {
	    // Colour, image type, image size and alignment all fall back through
	    // ChartBackgroundDefaultValues. The image comes from the cache in loadBackgroundImage, so
	    // consecutive charts with the same type and size reuse one loaded image.
	    chart.setBackgroundPaint(parseConfigColor(configChartXMLDoc, chartName, "ChartBackgroundColor", "ChartBackgroundDefaultValues"));
	    String chartBackgroundImageType = parseConfigString(configChartXMLDoc, chartName, "ChartBackgroundImageType", "ChartBackgroundDefaultValues");
	    int chartBackgroundImageSize = parseConfigInteger(configChartXMLDoc, chartName, "ChartBackgroundImageSize", "ChartBackgroundDefaultValues");
	    int chartBackgroundImageAlignment = parseConfigJFreeChartAlign(configChartXMLDoc, chartName, "ChartBackgroundImageAlignment", "ChartBackgroundDefaultValues");
	    // Load Background Image
	    loadBackgroundImage(chartBackgroundImageType, chartBackgroundImageSize, codeBase);
	    // The chart gets whatever image the cache holds, loaded or not.
	    chart.setBackgroundImage(chartBackgroundImage);
	    chart.setBackgroundImageAlignment(chartBackgroundImageAlignment);
	}

  // Adds the session info labels, values and text lines as subtitles above and below the chart.
  private void setSessionData(JFreeChart chart, String chartName, Document sessionDataXMLDoc)
  {
    // SessionInfoVisible has no default set; when false nothing is added. propertyReplace names a
    // section that maps property names to display labels, valueReplace a section that maps values
    // to display texts.
    if (xmlTool.parseConfigBoolean(configChartXMLDoc, chartName, "SessionInfoVisible", true) == true)
    {
      // Both replace section names may be empty, in which case names and values are shown
      // unchanged.
      String propertyReplace = parseConfigString(configChartXMLDoc, chartName, "SessionInfoPropertyReplace", "SessionInfoDefaultValues");
      String valueReplace = parseConfigString(configChartXMLDoc, chartName, "SessionInfoValueReplace", "SessionInfoDefaultValues");

      // Top Left Data
      sessionDataTopLeftLabelVector = new Vector();
      sessionDataTopLeftValueVector = new Vector();
      boolean loop = true;
      int row = 1;
      String st = null;
      String label = null;
      String labelText = null;
      String value = null;
      String valueText = null;
      String valueReplaceTopLeft = null;
      // Rows are read as SessionInfoTopLeft1, SessionInfoTopLeft2 and so on up to the first empty
      // one, so numbering must have no gaps: with rows 1, 2 and 4 set, row 4 is never shown. An
      // empty row falls back to the default set first, and <NOTTING> ends the list.
      while (loop == true)
      {
        // The row value is the name of a SessionInfo property to show.
        st = parseConfigString(configChartXMLDoc, chartName, "SessionInfoTopLeft"+row, "SessionInfoDefaultValues");
        if (st.length() > 0)
        {
          label = parseConfigString(configChartXMLDoc, chartName, "SessionInfoTopLeft"+row, "SessionInfoDefaultValues");
          labelText = label;
          if (propertyReplace.length() > 0)
          {
            // The property name is looked up in the propertyReplace section; an empty result keeps
            // the name, so GroupNumber mapped to Group is shown as Group followed by
            // SessionInfoPostPropertyText.
            labelText = parseConfigString(configChartXMLDoc, propertyReplace, label, "SessionInfoDefaultValues");
            if (labelText.length() < 1)
            {
              labelText = label;
            }
          }
          // SessionInfoPostPropertyText is appended to every label, for example a colon.
          sessionDataTopLeftLabelVector.add(labelText + parseConfigString(configChartXMLDoc, chartName, "SessionInfoPostPropertyText", "SessionInfoDefaultValues"));
          // The value is the attribute of that name on the SessionInfo element of the session
          // document; when it is empty, the default set name is read from the session document but
          // the value from configChartXMLDoc.
          value = parseConfigString(sessionDataXMLDoc, "SessionInfo", label, "SessionInfoDefaultValues");
          valueText = value;
          // A per-row replace section overrides the general one; an empty per-row entry falls back
          // to valueReplace.
          valueReplaceTopLeft = parseConfigString(configChartXMLDoc, chartName, "SessionInfoValueReplaceTopLeft"+row, "SessionInfoDefaultValues");
          if (valueReplaceTopLeft.length()<=0)
          {
            valueReplaceTopLeft = valueReplace;
          }
          // The value is looked up as Value-<value>: a value of 2 reads the attribute Value-2 of
          // the replace section, and an empty result keeps 2.
          if (valueReplaceTopLeft.length() > 0)
          {
            // Read without a default set, so only the named replace section is consulted.
            valueText = xmlTool.parseConfigString(configChartXMLDoc, valueReplaceTopLeft, "Value-" + valueText, true);
            if (valueText.length() < 1)
            {
              valueText = value;
            }
          }
          // SessionInfoPreValueText is put before every value.
          sessionDataTopLeftValueVector.add(parseConfigString(configChartXMLDoc, chartName, "SessionInfoPreValueText", "SessionInfoDefaultValues") + valueText);
          row = row + 1;
        }
        else
        {
          loop = false;
        }
      }

      // Top Right Data
      sessionDataTopRightLabelVector = new Vector();
      sessionDataTopRightValueVector = new Vector();
      loop = true;
      row = 1;
      String valueReplaceTopRight = null;
      // Same gap-free row scan for the top right column, with SessionInfoValueReplaceTopRight<row>
      // as its per-row replace key.
      while (loop == true)
      {
        st = parseConfigString(configChartXMLDoc, chartName, "SessionInfoTopRight"+row, "SessionInfoDefaultValues");
        if (st.length() > 0)
        {
          label = parseConfigString(configChartXMLDoc, chartName, "SessionInfoTopRight"+row, "SessionInfoDefaultValues");
          labelText = label;
          if (propertyReplace.length() > 0)
          {
            labelText = parseConfigString(configChartXMLDoc, propertyReplace, label, "SessionInfoDefaultValues");
            if (labelText.length() < 1)
            {
              labelText = label;
            }
          }
          // Labels of the right column also get the post-property text.
          sessionDataTopRightLabelVector.add(labelText + parseConfigString(configChartXMLDoc, chartName, "SessionInfoPostPropertyText", "SessionInfoDefaultValues"));
          value = parseConfigString(sessionDataXMLDoc, "SessionInfo", label, "SessionInfoDefaultValues");
          valueText = value;
          valueReplaceTopRight = parseConfigString(configChartXMLDoc, chartName, "SessionInfoValueReplaceTopRight"+row, "SessionInfoDefaultValues");
          if (valueReplaceTopRight.length()<=0)
          {
            valueReplaceTopRight = valueReplace;
          }
          if (valueReplaceTopRight.length() > 0)
          {
            valueText = xmlTool.parseConfigString(configChartXMLDoc, valueReplaceTopRight, "Value-" + valueText, true);
            if (valueText.length() < 1)
            {
              valueText = value;
            }
          }
          sessionDataTopRightValueVector.add(parseConfigString(configChartXMLDoc, chartName, "SessionInfoPreValueText", "SessionInfoDefaultValues") + valueText);
          row = row + 1;
        }
        else
        {
          loop = false;
        }
      }

      // Bottom Left Data
      sessionDataBottomLeftLabelVector = new Vector();
      sessionDataBottomLeftValueVector = new Vector();
      loop = true;
      row = 1;
      String valueReplaceBottomLeft = null;
      // Same scan for the bottom left column, with SessionInfoValueReplaceBottomLeft<row> as its
      // per-row replace key.
      while (loop == true)
      {
        st = parseConfigString(configChartXMLDoc, chartName, "SessionInfoBottomLeft"+row, "SessionInfoDefaultValues");
        if (st.length() > 0)
        {
          label = parseConfigString(configChartXMLDoc, chartName, "SessionInfoBottomLeft"+row, "SessionInfoDefaultValues");
          labelText = label;
          if (propertyReplace.length() > 0)
          {
            labelText = parseConfigString(configChartXMLDoc, propertyReplace, label, "SessionInfoDefaultValues");
            if (labelText.length() < 1)
            {
              labelText = label;
            }
          }
          sessionDataBottomLeftLabelVector.add(labelText + parseConfigString(configChartXMLDoc, chartName, "SessionInfoPostPropertyText", "SessionInfoDefaultValues"));
          value = parseConfigString(sessionDataXMLDoc, "SessionInfo", label, "SessionInfoDefaultValues");
          valueText = value;
          valueReplaceBottomLeft = parseConfigString(configChartXMLDoc, chartName, "SessionInfoValueReplaceBottomLeft"+row, "SessionInfoDefaultValues");
          if (valueReplaceBottomLeft.length()<=0)
          {
            valueReplaceBottomLeft = valueReplace;
          }
          if (valueReplaceBottomLeft.length() > 0)
          {
            valueText = xmlTool.parseConfigString(configChartXMLDoc, valueReplaceBottomLeft, "Value-" + valueText, true);
            if (valueText.length() < 1)
            {
              valueText = value;
            }
          }
          sessionDataBottomLeftValueVector.add(parseConfigString(configChartXMLDoc, chartName, "SessionInfoPreValueText", "SessionInfoDefaultValues") + valueText);
          row = row + 1;
        }
        else
        {
          loop = false;
        }
      }

      // Bottom Right Data
      sessionDataBottomRightLabelVector = new Vector();
      sessionDataBottomRightValueVector = new Vector();
      loop = true;
      row = 1;
      String valueReplaceBottomRight = null;
      // Same scan for the bottom right column, with SessionInfoValueReplaceBottomRight<row> as its
      // per-row replace key.
      while (loop == true)
      {
        st = parseConfigString(configChartXMLDoc, chartName, "SessionInfoBottomRight"+row, "SessionInfoDefaultValues");
        if (st.length() > 0)
        {
          label = parseConfigString(configChartXMLDoc, chartName, "SessionInfoBottomRight"+row, "SessionInfoDefaultValues");
          labelText = label;
          if (propertyReplace.length() > 0)
          {
            labelText = parseConfigString(configChartXMLDoc, propertyReplace, label, "SessionInfoDefaultValues");
            if (labelText.length() < 1)
            {
              labelText = label;
            }
          }
          sessionDataBottomRightLabelVector.add(labelText + parseConfigString(configChartXMLDoc, chartName, "SessionInfoPostPropertyText", "SessionInfoDefaultValues"));
          value = parseConfigString(sessionDataXMLDoc, "SessionInfo", label, "SessionInfoDefaultValues");
          valueText = value;
          valueReplaceBottomRight = parseConfigString(configChartXMLDoc, chartName, "SessionInfoValueReplaceBottomRight"+row, "SessionInfoDefaultValues");
          if (valueReplaceBottomRight.length()<=0)
          {
            valueReplaceBottomRight = valueReplace;
          }
          if (valueReplaceBottomRight.length() > 0)
          {
            valueText = xmlTool.parseConfigString(configChartXMLDoc, valueReplaceBottomRight, "Value-" + valueText, true);
            if (valueText.length() < 1)
            {
              valueText = value;
            }
          }
          sessionDataBottomRightValueVector.add(parseConfigString(configChartXMLDoc, chartName, "SessionInfoPreValueText", "SessionInfoDefaultValues") + valueText);
          row = row + 1;
        }
        else
        {
          loop = false;
        }
      }

      // The top and bottom strips lay their five columns out side by side.
      sessionDataTopBlockContainer = new BlockContainer(new FlowArrangement());
      sessionDataBottomBlockContainer = new BlockContainer(new FlowArrangement());
      // Each column stacks its lines vertically.
      sessionDataTopLeftLabelBlockContainer = new BlockContainer(new ColumnArrangement());
      sessionDataTopLeftValueBlockContainer = new BlockContainer(new ColumnArrangement());
      sessionDataTopRightLabelBlockContainer = new BlockContainer(new ColumnArrangement());
      sessionDataTopRightValueBlockContainer = new BlockContainer(new ColumnArrangement());
      sessionDataBottomLeftLabelBlockContainer = new BlockContainer(new ColumnArrangement());
      sessionDataBottomLeftValueBlockContainer = new BlockContainer(new ColumnArrangement());
      sessionDataBottomRightLabelBlockContainer = new BlockContainer(new ColumnArrangement());
      sessionDataBottomRightValueBlockContainer = new BlockContainer(new ColumnArrangement());
      // The centre columns are local, built fresh for this chart.
      BlockContainer sessionDataTopCenterBlockContainer = new BlockContainer(new ColumnArrangement());
      BlockContainer sessionDataBottomCenterBlockContainer = new BlockContainer(new ColumnArrangement());

      parseConfigJFreeRectangleInsets(configChartXMLDoc, chartName, "SessionInfoTopMargin", "SessionInfoDefaultValues");
      RectangleInsets sessionInfoBottomMargin;
      sessionInfoBottomMargin = parseConfigJFreeRectangleInsets(configChartXMLDoc, chartName, "SessionInfoBottomMargin", "SessionInfoDefaultValues");

      // Info Line Top Text
      if (parseConfigBoolean(configChartXMLDoc, chartName, "SessionInfoDisplayTitle", "SessionInfoDefaultValues") == true)
      {
        // With SessionInfoDisplayTitle the chart's own title is blanked and the ChartTitle text is
        // shown instead in the centre of the top strip, in the title font and colour.
        chart.setTitle("");
        String sessionInfoTopText = parseConfigString(configChartXMLDoc, chartName, "ChartTitle", "SessionInfoDefaultValues");
        LabelBlock topTextLabelBlock = new LabelBlock(sessionInfoTopText);
        Font topTextFont = new Font(parseConfigString(configChartXMLDoc, chartName, "ChartTitleFontName", "ChartFontDefaultValues"),
                                    parseConfigFontStyle(configChartXMLDoc, chartName, "ChartTitleFontStyle", "ChartFontDefaultValues"),
                                    parseConfigInteger(configChartXMLDoc, chartName, "ChartTitleFontSize", "ChartFontDefaultValues"));
        Color topTextColor = parseConfigColor(configChartXMLDoc, chartName, "ChartTitleFontColor", "ChartFontDefaultValues");
        topTextLabelBlock.setFont(topTextFont);
        topTextLabelBlock.setPaint(topTextColor);
        // setMargin takes top, left, bottom, right, so SessionInfoTitleMargin pads only the left
        // and right of the title.
        int topTextMargin = parseConfigInteger(configChartXMLDoc, chartName, "SessionInfoTitleMargin", "SessionInfoDefaultValues");
        topTextLabelBlock.setMargin(0.0, (double) topTextMargin, 0.0, (double) topTextMargin);
        sessionDataTopCenterBlockContainer.add(topTextLabelBlock);
      }
      else
      {
        // Without a title, an empty block of 200 by 10 reserves space in the top centre column.
        EmptyBlock sessionDataDataTopCenterEmptyBlock = new EmptyBlock(200.0,10.0);
        sessionDataTopCenterBlockContainer.add(sessionDataDataTopCenterEmptyBlock);
      }
      // Info Line Top Text 1
      String sessionInfoTopText1 = parseConfigString(configChartXMLDoc, chartName, "SessionInfoTopText1", "SessionInfoDefaultValues");
      // Optional extra lines under the title; an empty text, or <NOTTING>, skips the line.
      if (sessionInfoTopText1.length() > 0)
      {
        LabelBlock bottomText1LabelBlock = new LabelBlock(sessionInfoTopText1);
        Font bottomText1Font = new Font(parseConfigString(configChartXMLDoc, chartName, "SessionInfoTopText1FontName", "ChartFontDefaultValues"),
                                        parseConfigFontStyle(configChartXMLDoc, chartName, "SessionInfoTopText1FontStyle", "ChartFontDefaultValues"),
                                        parseConfigInteger(configChartXMLDoc, chartName, "SessionInfoTopText1FontSize", "ChartFontDefaultValues"));
        Color bottomText1Color = parseConfigColor(configChartXMLDoc, chartName, "SessionInfoTopText1FontColor", "ChartFontDefaultValues");
        bottomText1LabelBlock.setFont(bottomText1Font);
        bottomText1LabelBlock.setPaint(bottomText1Color);
        int bottomText1Margin = parseConfigInteger(configChartXMLDoc, chartName, "SessionInfoTopText1Margin", "SessionInfoDefaultValues");
        bottomText1LabelBlock.setMargin(0.0, (double) bottomText1Margin, 0.0, (double) bottomText1Margin);
        sessionDataTopCenterBlockContainer.add(bottomText1LabelBlock);
      }
      // Info Line Top Text 2
      String sessionInfoTopText2 = parseConfigString(configChartXMLDoc, chartName, "SessionInfoTopText2", "SessionInfoDefaultValues");
      // Second optional line of the top centre, with its own font, colour and side margin.
      if (sessionInfoTopText2.length() > 0)
      {
        LabelBlock bottomText2LabelBlock = new LabelBlock(sessionInfoTopText2);
        Font bottomText2Font = new Font(parseConfigString(configChartXMLDoc, chartName, "SessionInfoTopText2FontName", "ChartFontDefaultValues"),
                                        parseConfigFontStyle(configChartXMLDoc, chartName, "SessionInfoTopText2FontStyle", "ChartFontDefaultValues"),
                                        parseConfigInteger(configChartXMLDoc, chartName, "SessionInfoTopText2FontSize", "ChartFontDefaultValues"));
        Color bottomText2Color = parseConfigColor(configChartXMLDoc, chartName, "SessionInfoTopText2FontColor", "ChartFontDefaultValues");
        bottomText2LabelBlock.setFont(bottomText2Font);
        bottomText2LabelBlock.setPaint(bottomText2Color);
        int bottomText2Margin = parseConfigInteger(configChartXMLDoc, chartName, "SessionInfoTopText2Margin", "SessionInfoDefaultValues");
        bottomText2LabelBlock.setMargin(0.0, (double) bottomText2Margin, 0.0, (double) bottomText2Margin);
        sessionDataTopCenterBlockContainer.add(bottomText2LabelBlock);
      }

      // Info Line Bottom Text 1
      String sessionInfoBottomText1 = parseConfigString(configChartXMLDoc, chartName, "SessionInfoBottomText1", "SessionInfoDefaultValues");
      // Bottom centre: the first text line or, if it is empty, a 200 by 10 empty block, then the
      // optional second and third lines.
      if (sessionInfoBottomText1.length() > 0)
      {
        LabelBlock bottomText1LabelBlock = new LabelBlock(sessionInfoBottomText1);
        Font bottomText1Font = new Font(parseConfigString(configChartXMLDoc, chartName, "SessionInfoBottomText1FontName", "ChartFontDefaultValues"),
                                        parseConfigFontStyle(configChartXMLDoc, chartName, "SessionInfoBottomText1FontStyle", "ChartFontDefaultValues"),
                                        parseConfigInteger(configChartXMLDoc, chartName, "SessionInfoBottomText1FontSize", "ChartFontDefaultValues"));
        Color bottomText1Color = parseConfigColor(configChartXMLDoc, chartName, "SessionInfoBottomText1FontColor", "ChartFontDefaultValues");
        bottomText1LabelBlock.setFont(bottomText1Font);
        bottomText1LabelBlock.setPaint(bottomText1Color);
        int bottomText1Margin = parseConfigInteger(configChartXMLDoc, chartName, "SessionInfoBottomText1Margin", "SessionInfoDefaultValues");
        bottomText1LabelBlock.setMargin(0.0, (double) bottomText1Margin, 0.0, (double) bottomText1Margin);
        sessionDataBottomCenterBlockContainer.add(bottomText1LabelBlock);
      }
      else
      {
        // Keeps space in the bottom centre when no first line is configured.
        EmptyBlock sessionDataDataBottomCenterEmptyBlock = new EmptyBlock(200.0,10.0);
        sessionDataBottomCenterBlockContainer.add(sessionDataDataBottomCenterEmptyBlock);
      }

      // Info Line Bottom Text 2
      String sessionInfoBottomText2 = parseConfigString(configChartXMLDoc, chartName, "SessionInfoBottomText2", "SessionInfoDefaultValues");
      // Optional second bottom line.
      if (sessionInfoBottomText2.length() > 0)
      {
        LabelBlock bottomText2LabelBlock = new LabelBlock(sessionInfoBottomText2);
        Font bottomText2Font = new Font(parseConfigString(configChartXMLDoc, chartName, "SessionInfoBottomText2FontName", "ChartFontDefaultValues"),
                                        parseConfigFontStyle(configChartXMLDoc, chartName, "SessionInfoBottomText2FontStyle", "ChartFontDefaultValues"),
                                        parseConfigInteger(configChartXMLDoc, chartName, "SessionInfoBottomText2FontSize", "ChartFontDefaultValues"));
        Color bottomText2Color = parseConfigColor(configChartXMLDoc, chartName, "SessionInfoBottomText2FontColor", "ChartFontDefaultValues");
        bottomText2LabelBlock.setFont(bottomText2Font);
        bottomText2LabelBlock.setPaint(bottomText2Color);
        int bottomText2Margin = parseConfigInteger(configChartXMLDoc, chartName, "SessionInfoBottomText2Margin", "SessionInfoDefaultValues");
        bottomText2LabelBlock.setMargin(0.0, (double) bottomText2Margin, 0.0, (double) bottomText2Margin);
        sessionDataBottomCenterBlockContainer.add(bottomText2LabelBlock);
      }

      // Info Line Bottom Text 3
      String sessionInfoBottomText3 = parseConfigString(configChartXMLDoc, chartName, "SessionInfoBottomText3", "SessionInfoDefaultValues");
      // Optional third bottom line.
      if (sessionInfoBottomText3.length() > 0)
      {
        LabelBlock bottomText3LabelBlock = new LabelBlock(sessionInfoBottomText3);
        Font bottomText3Font = new Font(parseConfigString(configChartXMLDoc, chartName, "SessionInfoBottomText3FontName", "ChartFontDefaultValues"),
                                        parseConfigFontStyle(configChartXMLDoc, chartName, "SessionInfoBottomText3FontStyle", "ChartFontDefaultValues"),
                                        parseConfigInteger(configChartXMLDoc, chartName, "SessionInfoBottomText3FontSize", "ChartFontDefaultValues"));
        Color bottomText3Color = parseConfigColor(configChartXMLDoc, chartName, "SessionInfoBottomText3FontColor", "ChartFontDefaultValues");
        bottomText3LabelBlock.setFont(bottomText3Font);
        bottomText3LabelBlock.setPaint(bottomText3Color);
        int bottomText3Margin = parseConfigInteger(configChartXMLDoc, chartName, "SessionInfoBottomText3Margin", "SessionInfoDefaultValues");
        bottomText3LabelBlock.setMargin(0.0, (double) bottomText3Margin, 0.0, (double) bottomText3Margin);
        sessionDataBottomCenterBlockContainer.add(bottomText3LabelBlock);
      }

      // Order in each strip: left labels, left values, centre, right labels, right values.
      sessionDataTopBlockContainer.add(sessionDataTopLeftLabelBlockContainer);
      sessionDataTopBlockContainer.add(sessionDataTopLeftValueBlockContainer);
      sessionDataTopBlockContainer.add(sessionDataTopCenterBlockContainer);
      sessionDataTopBlockContainer.add(sessionDataTopRightLabelBlockContainer);
      sessionDataTopBlockContainer.add(sessionDataTopRightValueBlockContainer);

      // The bottom strip uses the same column order.
      sessionDataBottomBlockContainer.add(sessionDataBottomLeftLabelBlockContainer);
      sessionDataBottomBlockContainer.add(sessionDataBottomLeftValueBlockContainer);
      sessionDataBottomBlockContainer.add(sessionDataBottomCenterBlockContainer);
      sessionDataBottomBlockContainer.add(sessionDataBottomRightLabelBlockContainer);
      sessionDataBottomBlockContainer.add(sessionDataBottomRightValueBlockContainer);

      // Bottom side columns and the bottom centre column get separate top margins; values 10 and 5
      // place the side columns 5 units lower than the centre text.
      int topMarginLeftRight = parseConfigInteger(configChartXMLDoc, chartName, "SessionInfoBottomLeftRightTopMargin", "SessionInfoDefaultValues");
      sessionDataBottomRightLabelBlockContainer.setMargin((double) topMarginLeftRight, 0.0, 0.0, 0.0);
      sessionDataBottomRightValueBlockContainer.setMargin((double) topMarginLeftRight, 0.0, 0.0, 0.0);
      sessionDataBottomLeftLabelBlockContainer.setMargin((double) topMarginLeftRight, 0.0, 0.0, 0.0);
      sessionDataBottomLeftValueBlockContainer.setMargin((double) topMarginLeftRight, 0.0, 0.0, 0.0);
      // Top margin for the bottom centre only.
      int topMarginCenter = parseConfigInteger(configChartXMLDoc, chartName, "SessionInfoBottomCenterTopMargin", "SessionInfoDefaultValues");
      sessionDataBottomCenterBlockContainer.setMargin((double) topMarginCenter, 0.0, 0.0, 0.0);

      // All session lines share one font and colour from SessionInfoFont settings.
      Font font = new Font(parseConfigString(configChartXMLDoc, chartName, "SessionInfoFontName", "ChartFontDefaultValues"),
                           parseConfigFontStyle(configChartXMLDoc, chartName, "SessionInfoFontStyle", "ChartFontDefaultValues"),
                           parseConfigInteger(configChartXMLDoc, chartName, "SessionInfoFontSize", "ChartFontDefaultValues"));
      Color color = parseConfigColor(configChartXMLDoc, chartName, "SessionInfoFontColor", "ChartFontDefaultValues");

      // Labels and values are added in pairs so the two columns line up row by row.
      for (int i=0;i<sessionDataTopLeftLabelVector.size();i++)
      {
        LabelBlock labelBlock = new LabelBlock((String) sessionDataTopLeftLabelVector.elementAt(i));
        labelBlock.setFont(font);
        labelBlock.setPaint(color);
        sessionDataTopLeftLabelBlockContainer.add(labelBlock);
        labelBlock = new LabelBlock((String) sessionDataTopLeftValueVector.elementAt(i));
        labelBlock.setFont(font);
        labelBlock.setPaint(color);
        sessionDataTopLeftValueBlockContainer.add(labelBlock);
      }

      // Top right pairs, added the same way.
      for (int i=0;i<sessionDataTopRightLabelVector.size();i++)
      {
        LabelBlock labelBlock = new LabelBlock((String) sessionDataTopRightLabelVector.elementAt(i));
        labelBlock.setFont(font);
        labelBlock.setPaint(color);
        sessionDataTopRightLabelBlockContainer.add(labelBlock);
        labelBlock = new LabelBlock((String) sessionDataTopRightValueVector.elementAt(i));
        labelBlock.setFont(font);
        labelBlock.setPaint(color);
        sessionDataTopRightValueBlockContainer.add(labelBlock);
      }

      // Bottom left pairs.
      for (int i=0;i<sessionDataBottomLeftLabelVector.size();i++)
      {
        LabelBlock labelBlock = new LabelBlock((String) sessionDataBottomLeftLabelVector.elementAt(i));
        labelBlock.setFont(font);
        labelBlock.setPaint(color);
        sessionDataBottomLeftLabelBlockContainer.add(labelBlock);
        labelBlock = new LabelBlock((String) sessionDataBottomLeftValueVector.elementAt(i));
        labelBlock.setFont(font);
        labelBlock.setPaint(color);
        sessionDataBottomLeftValueBlockContainer.add(labelBlock);
      }

      // Bottom right pairs.
      for (int i=0;i<sessionDataBottomRightLabelVector.size();i++)
      {
        LabelBlock labelBlock = new LabelBlock((String) sessionDataBottomRightLabelVector.elementAt(i));
        labelBlock.setFont(font);
        labelBlock.setPaint(color);
        sessionDataBottomRightLabelBlockContainer.add(labelBlock);
        labelBlock = new LabelBlock((String) sessionDataBottomRightValueVector.elementAt(i));
        labelBlock.setFont(font);
        labelBlock.setPaint(color);
        sessionDataBottomRightValueBlockContainer.add(labelBlock);
      }

      // The chart may have no subtitle yet, for example a bar chart without a legend.
      List subtitles = chart.getSubtitles();
      // For the charts built here the first subtitle is the legend when one was created.
      Title orginalSubTitle = subtitles.isEmpty() ? null : (Title) subtitles.get(0);
      // The existing first subtitle, if any, is removed here and added back at the end, so it
      // comes after both session strips in the subtitle list.
      if (orginalSubTitle != null)
      {
        // The first subtitle is aligned right and vertically centred before it is moved.
        orginalSubTitle.setHorizontalAlignment(HorizontalAlignment.RIGHT);
        orginalSubTitle.setVerticalAlignment(VerticalAlignment.CENTER);
        chart.removeSubtitle(orginalSubTitle);
      }
      CompositeTitle sessionDataCompositeTitleTop;
      sessionDataCompositeTitleTop = new CompositeTitle();
      // The top strip becomes a composite subtitle at the top edge.
      sessionDataCompositeTitleTop.setTitleContainer(sessionDataTopBlockContainer);
      chart.addSubtitle(sessionDataCompositeTitleTop);
      // Width 400 and bounds of 400 by 100 are set for the top strip; notify makes later changes
      // to it trigger chart change events.
      sessionDataCompositeTitleTop.setWidth(400.0);
      sessionDataCompositeTitleTop.setPosition(RectangleEdge.TOP);
      sessionDataCompositeTitleTop.setNotify(true);
      sessionDataCompositeTitleTop.setVerticalAlignment(VerticalAlignment.TOP);
      sessionDataCompositeTitleTop.setHorizontalAlignment(HorizontalAlignment.CENTER);
      sessionDataCompositeTitleTop.setBounds(new Rectangle(0,0,400,100));

      CompositeTitle sessionDataCompositeTitleBottom;
      sessionDataCompositeTitleBottom = new CompositeTitle();
      // The bottom strip becomes a composite subtitle at the bottom edge.
      sessionDataCompositeTitleBottom.setTitleContainer(sessionDataBottomBlockContainer);
      chart.addSubtitle(sessionDataCompositeTitleBottom);
      // Only the bottom strip gets the SessionInfoBottomMargin insets.
      sessionDataCompositeTitleBottom.setMargin(sessionInfoBottomMargin);
      sessionDataCompositeTitleBottom.setPosition(RectangleEdge.BOTTOM);
      sessionDataCompositeTitleBottom.setVerticalAlignment(VerticalAlignment.BOTTOM);
      sessionDataCompositeTitleBottom.setHorizontalAlignment(HorizontalAlignment.CENTER);

      if (orginalSubTitle != null)
      {
        // Added back after both strips, so it now follows them.
        chart.addSubtitle(orginalSubTitle);
      }
    }
  }
    
    
    /**
     * Two-level lookup: the attribute on the element in configXMLDoc; if that is empty, the
     * element's defaultValuesPropertyName attribute names a default set and the attribute is read
     * from that set in configChartXMLDoc, whatever document was passed. For example,
     * PlotBackground missing on SessionMailCountSend with PlotDefaultValues Plot1 reads Plot1's
     * PlotBackground.
     */
    public String parseConfigString(Document configXMLDoc, String element, String attribute, 
            String defaultValuesPropertyName){
        String st = xmlTool.parseConfigString(configXMLDoc, element, attribute, false);
        // Only an empty result triggers the default set.
        if (st.length() < 1) { //load default value
            String defaultValueSetName = xmlTool.parseConfigString(configXMLDoc, 
                    element, defaultValuesPropertyName, true);
            st = xmlTool.parseConfigString(configChartXMLDoc, defaultValueSetName, attribute, true);
        }       
        // <NOTTING> at either level becomes empty, letting a config blank a value that would
        // otherwise fall back to the default set.
        if (st.equalsIgnoreCase("<NOTTING>")) {
            st = "";
        }
        return st;
    }
    
    /**
     * Whether to fall back depends on the raw text, not on the parsed number, so a present but
     * unparsable value returns whatever xmlTool.parseConfigInteger gives for it rather than the
     * default.
     */
    public int parseConfigInteger(Document configXMLDoc, String element, String attribute, 
            String defaultValuesPropertyName){
        String st = xmlTool.parseConfigString(configXMLDoc, element, attribute, false);
        // Parsed without error reporting; the default path below reports errors.
        int i = xmlTool.parseConfigInteger(configXMLDoc, element, attribute, false);
        if (st.length() < 1) { //load default value
            String defaultValueSetName = xmlTool.parseConfigString(configXMLDoc, 
                    element, defaultValuesPropertyName, true);
            i = xmlTool.parseConfigInteger(configChartXMLDoc, defaultValueSetName, attribute, true);
        }
       return i;
    }
    
    /**
     * Reads the attribute of the first element with that tag, with no default set. A missing
     * element or attribute, or text that is not a float, leaves f at -2.0, which is logged with
     * the element, attribute and raw text and returned as 0.
     */
    public float parseConfigFloat(Document configXMLDoc, String element, String attribute){
        String floatSt = "";
        float f = -2.0f;
        try {
            // A missing element gives a null item, and getAttribute on it throws, which the empty
            // catch absorbs.
            floatSt = ((Element) configXMLDoc.getElementsByTagName(element).item(0)).getAttribute(attribute);
            f = Float.parseFloat(floatSt);
        } catch (Exception e) {}
        // -2.0 marks a failed parse.
        if (f == -2.0f) {
            String st = "Error while parsing Config " + attribute + " in " + element + ".\r\n"
                    + "    <" + element + " ...\r\n"
                    + "      " + attribute + "= \"" + floatSt + "\"\r\n";
        errorLog.warning(st);
        f = 0.0f;
        }
        return f;
    }
    
    /**
     * Same fallback rule as parseConfigInteger, for sizes; callers use the result both as pixel
     * sizes and as min and max pairs.
     */
    public Dimension parseConfigSize(Document configXMLDoc, String element, String attribute, 
            String defaultValuesPropertyName){
        String st = xmlTool.parseConfigString(configXMLDoc, element, attribute, false);
        Dimension size = xmlTool.parseConfigSize(configXMLDoc, element, attribute, false);
        if (st.length() < 1) { //load default value
            String defaultValueSetName = xmlTool.parseConfigString(configXMLDoc, 
                    element, defaultValuesPropertyName, true);
            size = xmlTool.parseConfigSize(configChartXMLDoc, defaultValueSetName, attribute, true);
        }
       return size;
    }
    
    /**
     * Insets fall back to the default set only when the attribute text is empty.
     */
    public RectangleInsets parseConfigJFreeRectangleInsets(Document configXMLDoc, String element, String attribute, 
            String defaultValuesPropertyName){
        String st = xmlTool.parseConfigString(configXMLDoc, element, attribute, false);
        RectangleInsets rectangle = xmlTool.parseConfigJFreeRectangleInsets(configXMLDoc, element, attribute, false);
        if (st.length() < 1) { //load default value
            String defaultValueSetName = xmlTool.parseConfigString(configXMLDoc, 
                    element, defaultValuesPropertyName, true);
            rectangle = xmlTool.parseConfigJFreeRectangleInsets(configChartXMLDoc, defaultValueSetName, attribute, true);
        }
       return rectangle;
    }
    
    /**
     * Colours fall back to the default set only when the attribute text is empty; a present colour
     * text is parsed as given.
     */
    public Color parseConfigColor(Document configXMLDoc, String element, String attribute, 
            String defaultValuesPropertyName){
        String st = xmlTool.parseConfigString(configXMLDoc, element, attribute, false);
        Color color = xmlTool.parseConfigColor(configXMLDoc, element, attribute, false);
        if (st.length() < 1) { //load default value
            String defaultValueSetName = xmlTool.parseConfigString(configXMLDoc, 
                    element, defaultValuesPropertyName, true);
            color = xmlTool.parseConfigColor(configChartXMLDoc, defaultValueSetName, attribute, true);
        }
       return color;
    }

    
    
    /**
     * For booleans the fallback hinges on the raw text: an explicit false stays false and only an
     * absent or empty value reads the default set.
     */
    public boolean parseConfigBoolean(Document configXMLDoc, String element, String attribute, 
            String defaultValuesPropertyName){
        String st = xmlTool.parseConfigString(configXMLDoc, element, attribute, false);
        boolean b = xmlTool.parseConfigBoolean(configXMLDoc, element, attribute, false);
        if (st.length() < 1) { //load default value
            String defaultValueSetName = xmlTool.parseConfigString(configXMLDoc, 
                    element, defaultValuesPropertyName, true);
            b = xmlTool.parseConfigBoolean(configChartXMLDoc, defaultValueSetName, attribute, true);
        }
       return b;
    }
    
    
    /**
     * Font style with the same fallback rule; the result goes to the java.awt.Font constructor.
     */
    public int parseConfigFontStyle(Document configXMLDoc, String element, String attribute, 
            String defaultValuesPropertyName){
        String st = xmlTool.parseConfigString(configXMLDoc, element, attribute, false);
        int i = xmlTool.parseConfigFontStyle(configXMLDoc, element, attribute, false);
        if (st.length() < 1) { //load default value
            String defaultValueSetName = xmlTool.parseConfigString(configXMLDoc, 
                    element, defaultValuesPropertyName, true);
            i = xmlTool.parseConfigFontStyle(configChartXMLDoc, defaultValueSetName, attribute, true);
        }
       return i;
    }
    
    /**
     * JFreeChart image alignment with the same fallback rule, used for background images.
     */
    public int parseConfigJFreeChartAlign(Document configXMLDoc, String element, String attribute, 
            String defaultValuesPropertyName){
        String st = xmlTool.parseConfigString(configXMLDoc, element, attribute, false);
        int i = xmlTool.parseConfigJFreeChartAlign(configXMLDoc, element, attribute, false);
        if (st.length() < 1) { //load default value
            String defaultValueSetName = xmlTool.parseConfigString(configXMLDoc, 
                    element, defaultValuesPropertyName, true);
            i = xmlTool.parseConfigJFreeChartAlign(configChartXMLDoc, defaultValueSetName, attribute, true);
        }
       return i;
    } 
    
    /**
     * Legend position edge with the same fallback rule.
     */
    public RectangleEdge parseConfigJFreeChartRectangleEdge(Document configXMLDoc, String element, String attribute, 
            String defaultValuesPropertyName){
        String st = xmlTool.parseConfigString(configXMLDoc, element, attribute, false);
        RectangleEdge re = xmlTool.parseConfigJFreeChartRectangleEdge(configXMLDoc, element, attribute, false);
        if (st.length() < 1) { //load default value
            String defaultValueSetName = xmlTool.parseConfigString(configXMLDoc, 
                    element, defaultValuesPropertyName, true);
            re = xmlTool.parseConfigJFreeChartRectangleEdge(configChartXMLDoc, defaultValueSetName, attribute, true);
        }
       return re;
    }

    
    /**
     * Bar chart orientation with the same fallback rule.
     */
    public PlotOrientation parseConfigJFreeChartPlotOrientation(Document configXMLDoc, String element, String attribute, 
            String defaultValuesPropertyName){
        String st = xmlTool.parseConfigString(configXMLDoc, element, attribute, false);
        PlotOrientation plotOrientation = xmlTool.parseConfigJFreeChartPlotOrientation(configXMLDoc, element, attribute, false);
        if (st.length() < 1) { //load default value
            String defaultValueSetName = xmlTool.parseConfigString(configXMLDoc, 
                    element, defaultValuesPropertyName, true);
            plotOrientation = xmlTool.parseConfigJFreeChartPlotOrientation(configChartXMLDoc, defaultValueSetName, attribute, true);
        }
       return plotOrientation;
    } 
    
    /**
     * Handles one SessionInfo.xml in the drawing pass. Group, session and server numbers build a
     * key such as g3sc2c1, which selects a target folder name in Copy-GroupMembers; an empty name
     * or ABC skips the session. Then FilePathAndName-1, -2 and so on of Copy-Files are copied in
     * turn until one is empty or ABC, each from rootPath into ToDirectory-n/<group name>, with the
     * key put before the file name, so result.txt becomes g3sc2c1-result.txt.
     */
    private void copy(String filePathAndName) {
        try {
            if (!getMaxMinData) {
                processOutput.setFootText("Copy Files : " + filePathAndName, ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
                // rootPath is the SessionInfo file's directory with its last directory removed;
                // listed file names are relative to it.
                String rootPath =  fileTool.removeLastDirInPath(fileTool.removeFilefromPathString(filePathAndName));
                Document sessionInfoDoc = xmlTool.getDocument(fileTool.loadTextFile(filePathAndName, null), false);
                
                // Group, server and session numbers come from the SessionInfo element of the
                // session file.
                int groupNr = xmlTool.parseConfigInteger(sessionInfoDoc, "SessionInfo", "GroupNumber", true);
                int serverNr = xmlTool.parseConfigInteger(sessionInfoDoc, "SessionInfo", "ServerNumber", true);
                int sessionID = xmlTool.parseConfigInteger(sessionInfoDoc, "SessionInfo", "SessionNumber", true);
                // The group key is looked up in the chart config, not in the session file.
                String groupName = xmlTool.parseConfigString(configChartXMLDoc, "Copy-GroupMembers", "g"+groupNr+"sc"+sessionID+"c"+ serverNr, true);
                // ABC and empty both mean the session has no group to copy for.
                if (!groupName.equalsIgnoreCase("ABC") && groupName.length() > 0) {
                    int fileNr = 1;
                    // File entries are numbered from 1.
                    String fileName = xmlTool.parseConfigString(configChartXMLDoc, "Copy-Files", "FilePathAndName-"+fileNr, true);
                    while(!fileName.equalsIgnoreCase("ABC") && fileName.length() > 0) {
                        String copyToDirectory = xmlTool.parseConfigString(configChartXMLDoc, "Copy-Files", "ToDirectory-"+fileNr, true);

                        String oldfileName = fileTool.getFilefromPathString(fileName);
                        // The prefix keeps files of different sessions apart in a shared group
                        // folder.
                        String newFileName = "g"+groupNr+"sc"+sessionID+"c"+ serverNr+"-" +oldfileName;
                        
                        // Source and target paths use the platform file separator.
                        String inPath = fileTool.appendPathAndName(rootPath, fileName, fileTool.fileSeparator);
                        String newCopyToDirectory = fileTool.appendPathAndName(copyToDirectory,groupName, fileTool.fileSeparator);
                        String outPath = fileTool.appendPathAndName(newCopyToDirectory,newFileName, fileTool.fileSeparator);
                        
                        //----- check file dir and create -------
                                if (!new File(newCopyToDirectory).exists()) {
                                    // A target folder that cannot be created is only logged; the
                                    // copy below is still attempted.
                                    try {
                                        fileTool.createDir(newCopyToDirectory, null);
                                    } catch (Exception e) {
                                        errorLog.warning("unable to create directory = '" + newCopyToDirectory + "'");
                                    }
                                }
                                //--------------- 

                        fileTool.copyFile(inPath, outPath);
                        // The next entry is read before the loop test, so numbering must be
                        // contiguous: a gap ends the list.
                        fileNr++;
                        fileName = xmlTool.parseConfigString(configChartXMLDoc, "Copy-Files", "FilePathAndName-"+fileNr, true);
                    } 
                    
                }
                
            }
        } catch (Exception e) {
                // Any exception, such as an unreadable SessionInfo.xml or a failed copy, ends this
                // session's copying; files already copied stay in place.
                processOutput.setFootText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
                errorLog.warning("Error : " + e.toString());
        }
        
    }
}
