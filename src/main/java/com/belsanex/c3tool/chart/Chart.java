/*
 * Turns per-session analysis files into PNG charts. It walks a directory tree and picks files by
 * suffix for the one requested chart type. For each file it builds a JFreeChart styled from the
 * chart configuration XML and shows it in the application's chart panel. Once the chart has been
 * painted, and confirmed with OK when that option is on, it saves the chart into a Charts
 * directory beside the session data. A run makes two passes over the same tree: the first only
 * records the largest count for the chart type, so the second can give every session's bar chart
 * the same Y scale. Callers set env, codeBase, configChartXMLDoc, chartPanel and processOutput,
 * call doInit, and then call loopAllSessionsAndCreateChartStart; the datasets, maxima, pass flag
 * and drawing/OK flags are shared instance state, so one instance produces one chart at a time.
 */
package com.belsanex.c3tool.chart;

import com.belsanex.c3tool.chart.ui.ChartPanel;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.config.configCheck.ui.ConfigCheckFrame;
import com.belsanex.c3tool.env.EnvironmentInterface;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.tools.StringTools;
import com.belsanex.c3tool.ui.process.ProcessInterface;
import java.awt.Dimension;
import java.io.File;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.entity.StandardEntityCollection;
import org.jfree.chart.event.ChartProgressListener;
import org.jfree.data.DefaultKeyedValues;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.jfree.chart.ChartFactory;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DatasetUtilities;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import java.awt.Color;
import java.awt.Font;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.event.ChartProgressEvent;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.title.TextTitle;
import org.jfree.ui.RectangleInsets;
import java.awt.Button;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import org.jfree.chart.block.BlockContainer;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.renderer.category.BarRenderer;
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
 * Registered as the progress listener of every chart this class builds. chartProgress is the only
 * place that sets chartDrawingFinished back to true, and that is what releases the wait before
 * each PNG is saved.
 */
public class Chart implements ChartProgressListener {

    /**
     * Largest Count of any non-Sum UnitCommandCount entry seen during the max pass. setAxisY uses
     * it as countMax for the unit command chart. It is zeroed at the start of each run.
     */
    private int countUnitCommandMax = 0;

    /**
     * Max-pass result for the chart that has units as rows and roles as columns. It feeds that
     * chart's GlobalMax Y range.
     */
    private int countRoleCommandToUnitMaxOne = 0;

    /**
     * Max-pass result for the chart that has roles as rows and units as columns, read from the
     * same CommandArrayCount entries as the previous field.
     */
    private int countRoleCommandToUnitMaxTwo = 0;

    /**
     * Max-pass result for the chart that has unit types as rows and roles as columns.
     */
    private int countRoleCommandToUnitTypeMaxOne = 0;

    /**
     * Max-pass result shared by the mail send chart and the mail group send chart. Each run
     * handles only one chart type, so within a run it holds the maximum of that one chart.
     */
    private int countMailSendMax = 0;

    /**
     * Max-pass result for the mail receive chart, taken from the non-Sum To/Count entries.
     */
    private int countMailReceiveMax = 0;

    /**
     * Max-pass result for the sender-by-receiver mail chart; only the From attribute is tested for
     * Sum.
     */
    private int countMailCountSendReceiveMax = 0;

    /**
     * Cleared just before each chart is built and set again by chartProgress when JFreeChart
     * reports DRAWING_FINISHED. The save step waits for it, so a PNG is written only after the
     * on-screen chart has been drawn. It is volatile because it is written by the thread that
     * paints the chart and read by the thread that generates the charts.
     */
    private volatile boolean chartDrawingFinished = true;
    /**
     * Set to false before each chart is shown. Because the field is public, code outside this
     * class can set it to true, which lets the save continue when UseChartOkButton is on. When the
     * button is off, the wait loops ignore this value.
     */
    public volatile boolean chartOkPressed = true;
    /**
     * Named java.util.logging loggers. errorLog receives a warning for most failures that the user
     * also sees through processOutput.
     */
    private Logger infoLog;
    private Logger errorLog;

    /**
     * Looks the loggers up by name, so any code asking for "InfoLog" or "ErrorLog" gets the same
     * logger object and its handlers. It is called from the constructor so that error paths never
     * meet a null logger.
     */
    public void initLoggers() {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }

    /**
     * Selectors for the chartType argument. Each value picks exactly one branch in
     * loopAllSessionsAndCreateChart. The numbers are not in declaration order (11, 19, 12, 17, 13,
     * 18, ...), so a new type needs a value not yet used and its own branch there.
     */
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
    /**
     * Selects no chart at all: with this type the walk hands each SessionInfo.xml file to copy()
     * instead.
     */
    public int COPY = 99;
    /**
     * Supplies the shared helpers used throughout: xmlTool for configuration lookups and XML
     * parsing, fileTool for paths and file IO, and stringTool for splitting text and reading event
     * lists. It must be set before doInit or any chart run.
     */
    private EnvironmentInterface env;
    /**
     * Base URL for resources. loadBackgroundImage resolves pic/ChartBackgroundImage-... against
     * it; when it is null, loadBackgroundImage only logs a warning and shows one to the user.
     */
    private URL codeBase;
    private Hashtable configUIHT;
    private String inputFile;
    private String outputDirectory;
    private Vector eventVector;
    private ChartMgr chartMgr;
    /**
     * Receives the lines the user sees: progress notes for the base-processing charts and the
     * errors caught in every createChart method. It must be set before a run starts.
     */
    protected ProcessInterface processOutput;

    public void setEnv(EnvironmentInterface env) {
        this.env = env;
    }

    public void setCodeBase(URL codeBase) {
        this.codeBase = codeBase;
    }

    public void setConfigUIHT(Hashtable configUIHT) {
        this.configUIHT = configUIHT;
    }

    /**
     * Builds inputFile from the given directory, a '/', the file name that fileTool reports for
     * that path, and ".log". For example, if the reported name is run7, then "/data/run7" becomes
     * "/data/run7/run7.log". The separator here is always '/', whatever the platform.
     */
    public void transformInputDirectory(String inputDirectory) {
        String filename = env.getTools().fileTool.getFilefromPathString(inputDirectory);
        inputFile = inputDirectory + "/" + filename + ".log";
    }

    public void setOutputDirectory(String outputDirectory) {
        this.outputDirectory = outputDirectory;
    }

    public void setEventVector(Vector eventVector) {
        this.eventVector = eventVector;
    }

    public Vector getEventVector() {
        return eventVector;
    }

    public void setChartMgr(ChartMgr chartMgr) {
        this.chartMgr = chartMgr;
    }

    public void setProcessInterface(ProcessInterface processOutput) {
        this.processOutput = processOutput;
    }
    private ModuleData moduleData = null;
    private Hashtable configLanguageHT;
    /**
     * Starts as whatever setConfigCheckInterface supplied. doInit replaces it with a newly built
     * ConfigCheckFrame.
     */
    protected ConfigCheckInterface configCheckOutput;
    private ConfigCheckFrame configCheckOutputFrame;
    private JTextArea configCheckListScrollPanelViewport;
    private ChartPanel chartPanel;
    private Document configChartXMLDoc;
    private String sessionID;

    public void setModuleData(ModuleData moduleData) {
        this.moduleData = moduleData;
    }

    public ModuleData getModuleData() {
        return moduleData;
    }

    public void setConfigLanguageHT(Hashtable configLanguageHT) {
        this.configLanguageHT = configLanguageHT;
    }

    public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput) {
        this.configCheckOutput = configCheckOutput;
    }

    /**
     * Builds a ConfigCheckFrame, gives it codeBase and configLanguageHT (through its
     * setConfigUIHT) and a new JTextArea as its list view, initialises it, and makes it the
     * configCheckOutput. It reads codeBase and configLanguageHT when it runs, so those setters
     * must be called before doInit.
     */
    private void createConfigCheckOutput() {
        configCheckOutputFrame = new ConfigCheckFrame();
        configCheckOutputFrame.setCodeBase(codeBase);
        configCheckOutputFrame.setConfigUIHT(configLanguageHT);
        configCheckListScrollPanelViewport = new JTextArea();
        configCheckOutputFrame.setConfigCheckListScrollPanelViewport(configCheckListScrollPanelViewport);
        // The frame's own doInit runs only after codeBase, the language table and the viewport are
        // in place, so its setup can use all of them.
        configCheckOutputFrame.doInit();
        configCheckOutput = configCheckOutputFrame;
    }

    public void setChartPanel(ChartPanel chartPanel) {
        this.chartPanel = chartPanel;
    }

    public ChartPanel getChartPanel() {
        return chartPanel;
    }

    public void setConfigChartXMLDoc(Document configChartXMLDoc) {
        this.configChartXMLDoc = configChartXMLDoc;
    }

    public Document getConfigChartXMLDoc() {
        return configChartXMLDoc;
    }

    /**
     * Only prepares the loggers; everything else arrives later through the setters and doInit.
     */
    public Chart() {
        initLoggers();
    }

    /**
     * Second phase of setup. env and chartPanel must already be set, because the xml tool is
     * initialised with the error logger, the UI environment and the chart panel.
     */
    public void doInit() {
        env.getTools().xmlTool.doInit(errorLog, env.getUIEnv(), chartPanel);
        // Installs a new StringTools on the shared tools object, so any other holder of the same
        // env also gets this new instance from now on.
        env.getTools().stringTool = new StringTools();
        
        // Runs last, after the tools are ready.
        createConfigCheckOutput();
    }

    public void close() {
        dispose();
    }

    private String outputDirRoot = "";

    /**
     * Only records the output root and derives inputFile. It draws nothing and does not start
     * loopAllSessionsAndCreateChartStart.
     */
    public void generate(String inputDir, String outputDir) {
        outputDirRoot = outputDir;
        transformInputDirectory(inputDir);
    }

    /**
     * Finalisation goes through the same disposeObject as dispose().
     */
    @Override
    protected void finalize() {
        disposeObject();
    }

    public void dispose() {
        disposeObject();
    }

    private void disposeObject() {
    }
    /**
     * Read from General/UseChartOkButton at the start of every run. When true, each chart also
     * waits for chartOkPressed before it is saved.
     */
    private boolean useChartOkButton = false;
    /**
     * Minimum time in milliseconds that each chart stays on screen before the save step starts
     * waiting for the drawing to finish.
     */
    private int waitOnChart = 0;
    // Public because the panel's Stop button clears it.
    public volatile boolean doLogFileCalculationLoop = true;
    /**
     * True while the first pass only collects maxima, and false while the second pass builds and
     * saves charts. Every createChart method branches on it.
     */
    private volatile boolean getMaxMinData = true;
    private String fireCurrentSumFileSt = "";

    /**
     * Entry point of a chart run. It reads the General settings, zeroes the maxima, optionally
     * walks the tree once to collect maxima, and then walks it again to draw. The walk blocks on
     * each chart's display and save, so this call returns only when the whole tree has been
     * processed or stopped.
     */
    public void loopAllSessionsAndCreateChartStart(String dir, int chartType, boolean doMaxMinData) {
        //get setup parmeters
        useChartOkButton = env.getTools().xmlTool.parseConfigBoolean(configChartXMLDoc, "General", "UseChartOkButton", true);
        // Converts seconds to milliseconds and truncates. WaitOnChartSeconds 1.5 gives 1500, and
        // 0.0004 gives 0, which means no minimum display time.
        waitOnChart = (int) (1000.0F * env.getTools().xmlTool.parseConfigFloat(configChartXMLDoc, "General", "WaitOnChartSeconds", true));
        // Starts in collecting mode so that the optional first pass only gathers maxima.
        getMaxMinData = true;
        // The maxima are zeroed so that a new run never scales its charts by data from a previous
        // run.
        countRoleCommandMax = 0;
        countUnitCommandMax = 0;
        countRoleCommandToUnitMaxOne = 0;
        countRoleCommandToUnitMaxTwo = 0;
        countRoleCommandToUnitTypeMaxOne = 0;
        countMailSendMax = 0;
        countMailReceiveMax = 0;
        countMailCountSendReceiveMax = 0;
        // first pass collects the maximum values, second pass draws the charts
        if (doMaxMinData == true) {
            // With doMaxMinData false this pass is skipped and the maxima stay 0. A GlobalMax Y
            // axis in the drawing pass then gets 0 times the factor as its upper bound.
            loopAllSessionsAndCreateChart(dir, chartType);
        }
        // Switched off before the drawing pass, so that every createChart method fills its dataset
        // and builds the chart instead of only updating a maximum.
        getMaxMinData = false;
        // The drawing pass always runs, and it walks exactly the same tree as the max pass.
        loopAllSessionsAndCreateChart(dir, chartType);
    }

    /**
     * Walks the tree depth first: each subdirectory is handled completely before the files of this
     * directory are looked at. Each file is then tested against the one requested chart type.
     * Listing failures are reported and the walk carries on.
     */
    private void loopAllSessionsAndCreateChart(String dir, int chartType) {
        try {
            // Returns names only; they are joined with dir below before recursing. The null second
            // argument is passed on to fileTool as it stands.
            String[] dirs = env.getTools().fileTool.getDirsInDir(dir, null);
            for (int i = 0; i < dirs.length; i++) {
                // Clearing doLogFileCalculationLoop stops the descent into further subdirectories.
                // The files of directories already entered are still processed.
                if (doLogFileCalculationLoop == true) {
                    // Subdirectory paths are joined with File.separatorChar here, while the chart
                    // output paths use FileTools.javaFileSeparator.
                    loopAllSessionsAndCreateChart(env.getTools().fileTool.appendPathAndName(dir, dirs[i], File.separatorChar), chartType);
                }
            }
        } catch (Exception e) {
            // A failure while listing subdirectories does not stop the file scan of the same
            // directory below.
            processOutput.insertText("Error : Unable to read directories in '" + dir + "' : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Error : Unable to read directories in '" + dir + "'");
        }

        try {
            // Unlike getDirsInDir, this returns full paths, so each entry can be loaded directly
            // by the createChart methods.
            String[] files = env.getTools().fileTool.getFilesWithPathInDir(dir, null);
            for (int i = 0; i < files.length; i++) {
                // Each branch needs three things: the requested chart type, MakeThisChart true in
                // that chart's config element, and the right file suffix. Because of &&, the
                // config lookup only happens in the branch whose type matches. The types are all
                // different, so at most one branch fires for a file.
                if (chartType == CHART_TYPE_SESSION_ROLE_COMMANT_COUNT_ONE &&
                        env.getTools().xmlTool.parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandCountOne", "MakeThisChart", true) &&
                        files[i].endsWith("command.xml") == true) {
                    createChartSessionRoleCommandCountOne(files[i]);
                }
                // The unit command chart reads the same command.xml files as the role charts, but
                // a different list inside them.
                if (chartType == CHART_TYPE_SESSION_UNIT_COMMANT_COUNT_ONE &&
                        env.getTools().xmlTool.parseConfigBoolean(configChartXMLDoc, "SessionUnitCommandCountOne", "MakeThisChart", true) &&
                        files[i].endsWith("command.xml") == true) {
                    createChartSessionUnitCommandCountOne(files[i]);
                }
                if (chartType == CHART_TYPE_SESSION_ROLE_COMMANT_TO_UNIT_COUNT_ONE &&
                        env.getTools().xmlTool.parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitCountOne", "MakeThisChart", true) &&
                        files[i].endsWith("command.xml") == true) {
                    createChartSessionRoleCommandToUnitCountOne(files[i]);
                }
                if (chartType == CHART_TYPE_SESSION_ROLE_COMMANT_TO_UNIT_COUNT_TWO &&
                        env.getTools().xmlTool.parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitCountTwo", "MakeThisChart", true) &&
                        files[i].endsWith("command.xml") == true) {
                    createChartSessionRoleCommandToUnitCountTwo(files[i]);
                }
                if (chartType == CHART_TYPE_SESSION_ROLE_COMMANT_TO_UNIT_TYPE_COUNT_ONE &&
                        env.getTools().xmlTool.parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountOne", "MakeThisChart", true) &&
                        files[i].endsWith("command.xml") == true) {
                    createChartSessionRoleCommandToUnitTypeCountOne(files[i]);
                }
                if (chartType == CHART_TYPE_SESSION_ROLE_COMMANT_TO_UNIT_TYPE_COUNT_TWO &&
                        env.getTools().xmlTool.parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountTwo", "MakeThisChart", true) &&
                        files[i].endsWith("command.xml") == true) {
                    createChartSessionRoleCommandToUnitTypeCountTwo(files[i]);
                }
                // Mail charts use files ending in mail.xml. Only the suffix is tested, so any name
                // ending that way matches.
                if (chartType == CHART_TYPE_SESSION_MAIL_COUNT_SEND &&
                        env.getTools().xmlTool.parseConfigBoolean(configChartXMLDoc, "SessionMailCountSend", "MakeThisChart", true) &&
                        files[i].endsWith("mail.xml") == true) {
                    createChartSessionMailCountSend(files[i]);
                }
                if (chartType == CHART_TYPE_SESSION_MAIL_COUNT_RECEIVE &&
                        env.getTools().xmlTool.parseConfigBoolean(configChartXMLDoc, "SessionMailCountReceive", "MakeThisChart", true) &&
                        files[i].endsWith("mail.xml") == true) {
                    createChartSessionMailCountReceive(files[i]);
                }
                if (chartType == CHART_TYPE_SESSION_MAIL_COUNT_SEND_RECEIVE &&
                        env.getTools().xmlTool.parseConfigBoolean(configChartXMLDoc, "SessionMailCountSendReceive", "MakeThisChart", true) &&
                        files[i].endsWith("mail.xml") == true) {
                    createChartSessionMailCountSendReceive(files[i]);
                }
                if (chartType == CHART_TYPE_SESSION_MAIL_COUNT_GROUP_SEND &&
                        env.getTools().xmlTool.parseConfigBoolean(configChartXMLDoc, "SessionMailCountGroupSend", "MakeThisChart", true) &&
                        files[i].endsWith("mail.xml") == true) {
                    createChartSessionMailCountGroupSend(files[i]);
                }
                // The base-processing charts also trigger on mail.xml. They use it only for its
                // directory and as the session-data document; their series come from a text file
                // under BaseInterval0010 beside it.
                if (chartType == CHART_TYPE_UNIT_CLUSTER_FIRE_2_1_2BASE &&
                        env.getTools().xmlTool.parseConfigBoolean(configChartXMLDoc, "BaseProcessingUnitClusterFire-2-1-2", "MakeThisChart", true) &&
                        files[i].endsWith("mail.xml") == true) {
                    createChartBaseProcessingUnitClusterFire_2_1_2(files[i]);
                }
                if (chartType == CHART_TYPE_UNIT_CLUSTER_FIRE_2_2_2BASE &&
                        env.getTools().xmlTool.parseConfigBoolean(configChartXMLDoc, "BaseProcessingUnitClusterFire-2-2-2", "MakeThisChart", true) &&
                        files[i].endsWith("mail.xml") == true) {
                    createChartBaseProcessingUnitClusterFire_2_2_2(files[i]);
                }
                if (chartType == CHART_TYPE_UNIT_NEAR_FIRE_1BASE &&
                        env.getTools().xmlTool.parseConfigBoolean(configChartXMLDoc, "BaseProcessingUnitNearFire-1", "MakeThisChart", true) &&
                        files[i].endsWith("mail.xml") == true) {
                    createChartBaseProcessingUnitNearFire_1(files[i]);
                }
                if (chartType == CHART_TYPE_UNIT_NEAR_HOUSE_OR_SCHOOL_0BASE &&
                        env.getTools().xmlTool.parseConfigBoolean(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-0", "MakeThisChart", true) &&
                        files[i].endsWith("mail.xml") == true) {
                    createChartBaseProcessingUnitNearHouseOrSchool_0(files[i]);
                }
                if (chartType == CHART_TYPE_UNIT_NEAR_HOUSE_OR_SCHOOL_1BASE &&
                        env.getTools().xmlTool.parseConfigBoolean(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-1", "MakeThisChart", true) &&
                        files[i].endsWith("mail.xml") == true) {
                    createChartBaseProcessingUnitNearHouseOrSchool_1(files[i]);
                }
                if (chartType ==CHART_TYPE_UNIT_NEAR_HOUSE_OR_SCHOOL_2BASE &&
                        env.getTools().xmlTool.parseConfigBoolean(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-2", "MakeThisChart", true) &&
                        files[i].endsWith("mail.xml") == true) {
                    createChartBaseProcessingUnitNearHouseOrSchool_2(files[i]);
                }
                if (chartType == CHART_TYPE_UNIT_NO_WARTER_BASE &&
                        env.getTools().xmlTool.parseConfigBoolean(configChartXMLDoc, "BaseProcessingUnitNoWater", "MakeThisChart", true) &&
                        files[i].endsWith("mail.xml") == true) {
                    createChartBaseProcessingUnitNoWater(files[i]);
                }
                if (chartType == CHART_TYPE_UNIT_NO_FUEL_BASE &&
                        env.getTools().xmlTool.parseConfigBoolean(configChartXMLDoc, "BaseProcessingUnitNoFuel", "MakeThisChart", true) &&
                        files[i].endsWith("mail.xml") == true) {
                    createChartBaseProcessingUnitNoFuel(files[i]);
                }
                if (chartType == CHART_TYPE_UNIT_INACTIVE_BASE &&
                        env.getTools().xmlTool.parseConfigBoolean(configChartXMLDoc, "BaseProcessingUnitInactive", "MakeThisChart", true) &&
                        files[i].endsWith("mail.xml") == true) {
                    createChartBaseProcessingUnitInactive(files[i]);
                }

                // The copy step is not gated by any MakeThisChart flag. It matches the
                // SessionInfo.xml suffix case-sensitively.
                if (chartType == COPY && files[i].endsWith("SessionInfo.xml")) {
                    copy(files[i]);
                }
            }
        } catch (Exception e) {
            // Every createChart method and copy() catch their own exceptions, so this catch only
            // sees failures of the listing or of the config lookups. Such a failure skips the rest
            // of this directory's files.
            processOutput.insertText("Error : Unable to read files in '" + dir + "' : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Error : Unable to read files in '" + dir + "'");
        }
    }
    /**
     * Max-pass result for the role command chart; it is reset together with the other maxima when
     * a run starts.
     */
    private int countRoleCommandMax = 0;
    // sessionRoleCommandCountOne
    private DefaultKeyedValues dataSessionRoleCommandCountOne;

    /**
     * Reads CommandCalculations/RoleCommandCountList/RoleCommandCount entries. In the max pass it
     * only raises countRoleCommandMax; in the drawing pass it fills the keyed values and draws.
     * Example: Role P1 Count 4, Role P2 Count 9 and Role Sum Count 13 give a maximum of 9 and two
     * bars, P1=4 and P2=9.
     */
    private void createChartSessionRoleCommandCountOne(String filePathAndName) {
        try {
            // The file is read as text and parsed into a DOM. Any read or parse failure goes to
            // the catch below, and no chart is made for this file.
            Document doc = env.getTools().xmlTool.getDocument(env.getTools().fileTool.loadTextFile(filePathAndName, null), false);

            Element element = doc.getDocumentElement();
            // The root name is compared ignoring case. A file with any other root is skipped
            // without a message.
            if (element != null && element.getTagName().equalsIgnoreCase("CommandCalculations") == true) {
                // getElementsByTagName searches all descendants, so the first RoleCommandCountList
                // anywhere under the root is used, not only a direct child.
                Element roleCommandCountListElement = (Element) element.getElementsByTagName("RoleCommandCountList").item(0);
                if (roleCommandCountListElement != null &&
                        roleCommandCountListElement.getTagName().equalsIgnoreCase("RoleCommandCountList") == true) {
                    //get roleCommandCount list nodes
                    NodeList nodeList = roleCommandCountListElement.getElementsByTagName("RoleCommandCount");
                    // A new container for each file keeps the roles of earlier sessions out of
                    // this chart.
                    dataSessionRoleCommandCountOne = new DefaultKeyedValues();
                    String roleSt = "";
                    String countSt = "";
                    int count = 0;
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Element unitCommandCountElement = (Element) nodeList.item(i);
                        roleSt = unitCommandCountElement.getAttribute("Role");
                        countSt = unitCommandCountElement.getAttribute("Count");
                        // A missing or non-numeric Count throws NumberFormatException. That
                        // abandons the whole file through the catch below, even if some entries
                        // were already read.
                        count = new Integer(countSt).intValue();
                        if (getMaxMinData) {
                            // Entries whose Role is Sum, in any letter case, are skipped both for
                            // the maximum and for the bars, so the total neither sets the scale
                            // nor is plotted.
                            if (!roleSt.equalsIgnoreCase("Sum")) {
                                if (count > countRoleCommandMax) {
                                    countRoleCommandMax = count;
                                }
                            }
                        } else {
                            if (!roleSt.equalsIgnoreCase("Sum")) {
                                // addValue on an existing key replaces its value, so a repeated
                                // role keeps only its last count.
                                dataSessionRoleCommandCountOne.addValue(roleSt, count);
                            }
                        }
                    }//for
                    if (!getMaxMinData) {
                        // Called once per file after all entries are in. The path passed is the
                        // directory that holds command.xml.
                        createSessionRoleCommandCountOneChartViewPanel(env.getTools().fileTool.removeFilefromPathString(filePathAndName), doc);
                    }
                }
            }
        } catch (Exception e) {
            // The error is shown to the user and logged, and the walk goes on with the next file.
            processOutput.insertText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Error : " + e.toString());
        }
    }

    /**
     * Shows the role command chart and holds it for waitOnChart ms. It then waits for the drawing
     * to finish, and for OK when that is configured, and writes the chart as a PNG into the Charts
     * directory. There is a single attempt: an exception during the save is printed and the chart
     * is not written.
     */
    private void createSessionRoleCommandCountOneChartViewPanel(String path, Document sessionDataXMLDoc) {
        // Both flags are reset before the new chart exists, so the wait below needs a new
        // DRAWING_FINISHED and, if the button is used, a new OK.
        chartDrawingFinished = false;
        chartOkPressed = false;
        // One size sets both the panel's preferred size and the pixel size of the saved PNG.
        Dimension size = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, "SessionRoleCommandCountOne", "ChartImageSize", true);
        // Built from the dataset that createChartSessionRoleCommandCountOne just filled; the
        // session document supplies the header blocks.
        JFreeChart chart = createSessionRoleCommandCountOneChart(dataSessionRoleCommandCountOne, sessionDataXMLDoc);
        // Registered before the panel is shown, so the events of the first painting reach
        // chartProgress.
        chart.addProgressListener(this);
        // The JFreeChart panel is written fully qualified because this package imports its own
        // ChartPanel under the same simple name.
        org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel(chart);
        chartViewPanel.setBackground(chartPanel.getBackground());
        // Empty border of 20 px at the top and bottom and 10 px at the left and right.
        chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 20, 10));
        chartViewPanel.setPreferredSize(size);
        // Hands the new view to the application panel, which shows it in place of the previous
        // chart.
        chartPanel.setChartViewPanel(chartViewPanel);

        // Fixed display time first. With waitOnChart 1500, the loop sleeps in 200 ms steps until
        // at least 1500 ms have passed, which takes about eight sleeps.
        long startTime = System.currentTimeMillis();
        //wait on chart
        while (startTime + waitOnChart > System.currentTimeMillis()) {
            try {
                Thread.sleep(200);
                //wait
            } catch (Exception e) {
            }
        }
        // Leaves only when chartDrawingFinished is true and either OK was pressed or the OK button
        // is not in use. With the button on, it keeps waiting until OK is pressed.
        while (!(chartDrawingFinished == true && (chartOkPressed == true || useChartOkButton == false))) {
            try {
                wait(250);
            } catch (Exception e) {
            }
        }

        try {
            //get directory
            path = env.getTools().fileTool.removeLastDirInPath(path);
            path = env.getTools().fileTool.appendPathAndName(path, "Charts", FileTools.javaFileSeparator);
            //create chart directory if necessary
            try {
                File file = new File(path);
                // The directory is created only when missing. A failure is ignored here and shows
                // up as a save error below.
                if (file.isDirectory() == false) {
                    env.getTools().fileTool.createDir(path, null);
                }
            } catch (Exception e) {
            }
            // Receives the entity information JFreeChart gathers while rendering the image.
            ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
            // The file name is FileName plus ".png", the same for every session. Each session's
            // Charts directory therefore gets one file per chart type, and a rerun overwrites it.
            File file = new File(env.getTools().fileTool.appendPathAndName(path, env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandCountOne", "FileName", true) + ".png", FileTools.javaFileSeparator));
            // Renders the chart again off screen at the configured size, whatever the size of the
            // panel.
            ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);
        } catch (Exception e) {
            // Save errors reach only standard output, not processOutput or errorLog.
            System.out.println(e.toString());
        }
    }

	/**
	 * Rows are units and columns are roles. It is rebuilt for each command.xml.
	 */
	private DefaultCategoryDataset dataSessionRoleCommandToUnitCountOne = null;


	/**
	 * Wraps the keyed role counts as a one-row category dataset whose row key is
	 * ChartCategoryName, then builds and styles a bar chart. Example: the name Commands with P1=4
	 * and P2=9 gives one series, Commands, with the columns P1 and P2.
	 */
	private JFreeChart  createSessionRoleCommandCountOneChart(DefaultKeyedValues data, Document sessionDataXMLDoc) {
		JFreeChart 		 chart = null;			
		CategoryDataset  dataset = DatasetUtilities.createCategoryDataset(
				env.getTools().xmlTool.parseConfigString(configChartXMLDoc, 
						"SessionRoleCommandCountOne", "ChartCategoryName", true), data);
		
		// The title, axis labels, orientation and the legend, tooltip and URL switches come from
		// the chart's own config element. ChartBasicDefaultValues names the fallback set used when
		// a value is empty.
		chart = ChartFactory.createBarChart(
				env.getTools().xmlTool.parseConfigString(configChartXMLDoc, 
						"SessionRoleCommandCountOne", "ChartTitle", true),
				env.getTools().xmlTool.parseConfigString(configChartXMLDoc, 
						"SessionRoleCommandCountOne", "ChartDomainAxisXLabel", true),
				env.getTools().xmlTool.parseConfigString(configChartXMLDoc, 
						"SessionRoleCommandCountOne", "ChartRangeAxisYLabel", true),
				dataset,
				parseConfigJFreeChartPlotOrientation(configChartXMLDoc, 
						"SessionRoleCommandCountOne", "ChartOrientation", "ChartBasicDefaultValues"),
				parseConfigBoolean (configChartXMLDoc, 
						"SessionRoleCommandCountOne", "ChartIncludeLegend",  "ChartBasicDefaultValues"),
				parseConfigBoolean (configChartXMLDoc, 
						"SessionRoleCommandCountOne", "ChartTooltips",       "ChartBasicDefaultValues"),
				parseConfigBoolean (configChartXMLDoc, 
						"SessionRoleCommandCountOne", "ChartURLs",           "ChartBasicDefaultValues")
		);
		
		// The chart border follows ChartDisplayBorder, falling back to the basic default set.
		chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, 
						"SessionRoleCommandCountOne", "ChartDisplayBorder", "ChartBasicDefaultValues"));

		// Background colour and optional background image; the image is loaded again only when its
		// type or size changes.
		setChartBackground(chart, "SessionRoleCommandCountOne");

		// setSessionData runs before the title and legend styling. It may blank the main title,
		// and it moves the existing first subtitle (the legend, when enabled) after the session
		// header blocks.
		setSessionData (chart, "SessionRoleCommandCountOne", sessionDataXMLDoc);	
		// Adds the configured subtitle after the session blocks, so it ends up last in the
		// subtitle list.
		setTitleAndSubtitle (chart, "SessionRoleCommandCountOne");
		// May remove the legend entirely when ValueClassTitleVisible is false.
		setValueClassTitle(chart, "SessionRoleCommandCountOne");
		
		// Keyed-value styling gives the single row one paint.
		setPlotBarKeyedValues (chart, data, "SessionRoleCommandCountOne");
		// Sets the margins and fonts of the category axis.
		setAxisX(chart, "SessionRoleCommandCountOne");
		// countRoleCommandMax only holds data if the max pass ran. It is used only when
		// ChartRangeAxisYRangeType is GlobalMax.
		setAxisY(chart, "SessionRoleCommandCountOne", countRoleCommandMax);
		
		return chart;
	}

	/**
	 * Rows are roles and columns are units, the transpose of dataSessionRoleCommandToUnitCountOne.
	 */
	private DefaultCategoryDataset dataSessionRoleCommandToUnitCountTwo = null;

	
	/**
	 * Same display, wait and save sequence as the single-attempt charts, but the whole sequence is
	 * retried after any exception, up to nine times. The first attempt that completes the save
	 * sets loopAgain to false.
	 */
	private void createSessionRoleCommandToUnitCountTwoChartViewPanel (
			String path, Document sessionDataXMLDoc)  {
		org.jfree.chart.ChartPanel 	 chartViewPanel = null;
		JFreeChart 				 chart = null;		
		Dimension 				 size = null;
		boolean loopAgain = true;
		int loopCount = 1;
		
		// loopCount starts at 1 and is raised at the top, so attempts run while it counts from 2
		// to 10, nine at most. After the ninth failure the method returns without a file; the
		// failures were only printed.
		while (loopAgain && loopCount < 10) {
			loopCount++;
			try {				
				// Setup proxy to know when chart is finished drawing in the event dispatch thread
				chartDrawingFinished = false;
				chartOkPressed       = false;
				size = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, 
						"SessionRoleCommandToUnitCountTwo", "ChartImageSize", true);	
				
				chart = createSessionRoleCommandToUnitCountTwoChart(dataSessionRoleCommandToUnitCountTwo, 
						sessionDataXMLDoc);	
				// A new chart is built for each attempt and registered as a listener, so a retry
				// does not reuse a half-rendered chart.
				chart.addProgressListener(this);
				
				chartViewPanel = new org.jfree.chart.ChartPanel(chart);
				chartViewPanel.setVisible(true);
				chartViewPanel.setBackground (chartPanel.getBackground());
				chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20,10,20,10));
				chartViewPanel.setPreferredSize(size);		
				// The application panel swaps in the new view before the display wait begins.
				chartPanel.setChartViewPanel (chartViewPanel); // show the chart in the chart panel			
				// Repaint, invalidate and validate ask Swing to lay out and paint the new panel.
				chartViewPanel.repaint();
				chartViewPanel.invalidate();
				chartViewPanel.validate();
				
				// Allow time for the panel to be visible before save it as a PNG to disk
				long waitEndTime = System.currentTimeMillis() + waitOnChart;
				while (waitEndTime > System.currentTimeMillis()) {
					try { Thread.sleep(200);} catch (Exception exNoHandlingRequired) {}
				}

				// Wait until the chart is drawn and, if the chart OK button is used,
				// until the OK button has been clicked
				while (chartDrawingFinished == false || (chartOkPressed == false && useChartOkButton)) {
					try { wait(250);} catch (Exception exNoHandlingRequired) {}
					
				}			
				
				// The target is the Charts directory beside the parent of the command.xml
				// directory, as in the other charts.
				path = env.getTools().fileTool.removeLastDirInPath(path);				
				path = env.getTools().fileTool.appendPathAndName(path, "Charts", FileTools.javaFileSeparator);				
				try {
					File dir = new File(path);
					if (! dir.isDirectory()) env.getTools().fileTool.createDir(path, null);
				} catch (Exception e) {}
				
				// Entity information for this rendering; a new one is made on each attempt.
				ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());

				String fileName = env.getTools().fileTool.appendPathAndName(path,
						env.getTools().xmlTool.parseConfigString(configChartXMLDoc, 
								"SessionRoleCommandToUnitCountTwo", "FileName", true) + ".png", FileTools.javaFileSeparator);

				// Save the PNG file to the disk
				File file1 = new File(fileName);
				ChartUtilities.saveChartAsPNG(file1, chart, size.width, size.height, info);				
				
				// Successfully done after everything was done without an exception
				loopAgain = false;
			} catch (Exception e) {System.out.println (e.toString());}			
		}
	}

	
	/**
	 * Builds the bar chart straight from the filled category dataset. Each unit is a series with
	 * its own bar colour, and each role is a category on the X axis.
	 */
	private JFreeChart  createSessionRoleCommandToUnitCountOneChart(DefaultCategoryDataset data, 
			Document sessionDataXMLDoc) {
		JFreeChart 		 chart = null;			
		CategoryDataset  dataset = data;
		
		chart = ChartFactory.createBarChart(
				env.getTools().xmlTool.parseConfigString(configChartXMLDoc, 
						"SessionRoleCommandToUnitCountOne", "ChartTitle", true),
				env.getTools().xmlTool.parseConfigString(configChartXMLDoc, 
						"SessionRoleCommandToUnitCountOne", "ChartDomainAxisXLabel", true),
				env.getTools().xmlTool.parseConfigString(configChartXMLDoc, 
						"SessionRoleCommandToUnitCountOne", "ChartRangeAxisYLabel", true),
				dataset,
				parseConfigJFreeChartPlotOrientation(configChartXMLDoc, 
						"SessionRoleCommandToUnitCountOne", "ChartOrientation", "ChartBasicDefaultValues"),
				parseConfigBoolean (configChartXMLDoc, 
						"SessionRoleCommandToUnitCountOne", "ChartIncludeLegend",  "ChartBasicDefaultValues"),
				parseConfigBoolean (configChartXMLDoc, 
						"SessionRoleCommandToUnitCountOne", "ChartTooltips",       "ChartBasicDefaultValues"),
				parseConfigBoolean (configChartXMLDoc, 
						"SessionRoleCommandToUnitCountOne", "ChartURLs",           "ChartBasicDefaultValues")
		);
		
		chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, 
						"SessionRoleCommandToUnitCountOne", "ChartDisplayBorder", "ChartBasicDefaultValues"));

		setChartBackground(chart, "SessionRoleCommandToUnitCountOne");

		setSessionData (chart, "SessionRoleCommandToUnitCountOne", sessionDataXMLDoc);	
		setTitleAndSubtitle (chart, "SessionRoleCommandToUnitCountOne");
		setValueClassTitle(chart, "SessionRoleCommandToUnitCountOne");
		
		// Category styling gives each unit row its own colour from the configured colour set.
		setPlotBarCategoryDataset (chart, data, "SessionRoleCommandToUnitCountOne");
		setAxisX(chart, "SessionRoleCommandToUnitCountOne");
		// Scaled by the maximum count of any non-Sum role-unit pair when GlobalMax is configured.
		setAxisY(chart, "SessionRoleCommandToUnitCountOne", countRoleCommandToUnitMaxOne);
		
		return chart;
	}

	
	
	/**
	 * Retried display and save for the unit-by-role chart. The flow is the same as the
	 * role-by-unit variant; only the config element and the dataset differ.
	 */
	private void createSessionRoleCommandToUnitCountOneChartViewPanel (
			String path, Document sessionDataXMLDoc)  {
		org.jfree.chart.ChartPanel 	 chartViewPanel = null;
		JFreeChart 				 chart = null;		
		Dimension 				 size = null;
		boolean loopAgain = true;
		int loopCount = 1;
		
		while (loopAgain && loopCount < 10) {
			loopCount++;
			try {				
				// Setup proxy to know when chart is finished drawing in the event dispatch thread
				chartDrawingFinished = false;
				chartOkPressed       = false;
				size = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, 
						"SessionRoleCommandToUnitCountOne", "ChartImageSize", true);	
				
				// Uses the dataset filled by createChartSessionRoleCommandToUnitCountOne for the
				// current file.
				chart = createSessionRoleCommandToUnitCountOneChart(dataSessionRoleCommandToUnitCountOne, 
						sessionDataXMLDoc);	
				chart.addProgressListener(this);
				
				chartViewPanel = new org.jfree.chart.ChartPanel(chart);
				chartViewPanel.setVisible(true);
				chartViewPanel.setBackground (chartPanel.getBackground());
				chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20,10,20,10));
				chartViewPanel.setPreferredSize(size);		
				chartPanel.setChartViewPanel (chartViewPanel); // show the chart in the chart panel			
				chartViewPanel.repaint();
				chartViewPanel.invalidate();
				chartViewPanel.validate();
				
				// Allow time for the panel to be visible before save it as a PNG to disk
				long waitEndTime = System.currentTimeMillis() + waitOnChart;
				while (waitEndTime > System.currentTimeMillis()) {
					try { Thread.sleep(200);} catch (Exception exNoHandlingRequired) {}
				}

				// Wait until the chart is drawn and, if the chart OK button is used,
				// until the OK button has been clicked
				while (chartDrawingFinished == false || (chartOkPressed == false && useChartOkButton)) {
					try { wait(250);} catch (Exception exNoHandlingRequired) {}
					
				}			
				
				path = env.getTools().fileTool.removeLastDirInPath(path);				
				path = env.getTools().fileTool.appendPathAndName(path, "Charts", FileTools.javaFileSeparator);				
				try {
					File dir = new File(path);
					if (! dir.isDirectory()) env.getTools().fileTool.createDir(path, null);
				} catch (Exception e) {}
				
				ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());

				String fileName = env.getTools().fileTool.appendPathAndName(path, 
						env.getTools().xmlTool.parseConfigString(configChartXMLDoc, 
								"SessionRoleCommandToUnitCountOne", "FileName", true) + ".png", FileTools.javaFileSeparator);

				// Save the PNG file to the disk
				File file1 = new File(fileName);
				ChartUtilities.saveChartAsPNG(file1, chart, size.width, size.height, info);
				
				// Successfully done after everything was done without an exception
				loopAgain = false;
			} catch (Exception e) {System.out.println (e.toString());}			
		}
	}

	
	/**
	 * Reads CommandCalculations/CommandArrayCountList/CommandArrayCount entries with Role, Unit
	 * and Count, and stores each count at row Role, column Unit. Example: Role P1, Unit U3, Count
	 * 5 becomes a P1 bar over category U3. The maximum is taken over all non-Sum roles.
	 */
	private void createChartSessionRoleCommandToUnitCountTwo (String filePathAndName) {
		Document doc = null;
		Element element = null;				
		
		try {				
			doc = env.getTools().xmlTool.getDocument(
					env.getTools().fileTool.loadTextFile(
							filePathAndName, null), false);	
			element = doc.getDocumentElement();
			// Unlike the role chart, a wrong root makes the method return, and nothing is
			// reported.
			if (element == null || ! element.getTagName().equalsIgnoreCase("CommandCalculations")) return;
			Element roleCommandCountListElement = (Element) element.getElementsByTagName(
					"CommandArrayCountList").item(0);
			// The list is looked up among all descendants, and only its first occurrence is used.
			if (roleCommandCountListElement == null || ! roleCommandCountListElement .getTagName().equalsIgnoreCase(
					"CommandArrayCountList")) {return;}
						
			NodeList nodeList = 
				roleCommandCountListElement.getElementsByTagName("CommandArrayCount");
			
			// A new dataset for each file. The max pass also creates it but leaves it empty.
			dataSessionRoleCommandToUnitCountTwo = new DefaultCategoryDataset();
			Element unitCommandCountElement = null;
			String role = "", unit = "", countSt = "";
			int count = 0;
			
			for (int i = 0; i < nodeList.getLength(); i++) {
				unitCommandCountElement = (Element) nodeList.item(i);
				
				role    = unitCommandCountElement.getAttribute("Role");
				unit    = unitCommandCountElement.getAttribute("Unit");
				countSt = unitCommandCountElement.getAttribute("Count");
				// Auto-unboxing of new Integer. A bad Count string throws here and the whole file
				// is abandoned.
				count = new Integer(countSt);
			
				if (getMaxMinData == true) {
					if (! role.equalsIgnoreCase("Sum")) {
						if (count > countRoleCommandToUnitMaxTwo) {
							countRoleCommandToUnitMaxTwo = count;
						}
					}
				} else {
					// Now, set the data into the chart reference, note, RoleIDs are "rows" and UnitIDs are "columns"
					if (! role.equalsIgnoreCase("Sum")) {
						dataSessionRoleCommandToUnitCountTwo.addValue(count, role, unit);
					}
				}
			}
			
			// In the max pass no chart is built and nothing is shown.
			if (getMaxMinData == false) { // Call the chart drawing routine on the second call
				createSessionRoleCommandToUnitCountTwoChartViewPanel(
						env.getTools().fileTool.removeFilefromPathString(filePathAndName), doc);
			}
		} catch (Exception e) {
			processOutput.insertText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : " + e.toString());
		}		
	}

	
	/**
	 * Same input as the role-by-unit chart, but transposed: each count goes to row Unit, column
	 * Role, so units become the series and roles the X categories. Example: Role P1, Unit U3,
	 * Count 5 becomes a U3 bar over category P1.
	 */
	private void createChartSessionRoleCommandToUnitCountOne (String filePathAndName) {
		Document doc = null;
		Element element = null;				
		
		try {				
			doc = env.getTools().xmlTool.getDocument(
					env.getTools().fileTool.loadTextFile(
							filePathAndName, null), false);	
			element = doc.getDocumentElement();
			if (element == null || ! element.getTagName().equalsIgnoreCase("CommandCalculations")) return;
			Element roleCommandCountListElement = (Element) element.getElementsByTagName(
					"CommandArrayCountList").item(0);
			if (roleCommandCountListElement == null || ! roleCommandCountListElement .getTagName().equalsIgnoreCase(
					"CommandArrayCountList")) {return;}
						
			NodeList nodeList = 
				roleCommandCountListElement.getElementsByTagName("CommandArrayCount");
			
			// Rebuilt for each file so that units from earlier sessions do not appear.
			dataSessionRoleCommandToUnitCountOne = new DefaultCategoryDataset();
			Element unitCommandCountElement = null;
			String role = "", unit = "", countSt = "";
			int count = 0;
			
			for (int i = 0; i < nodeList.getLength(); i++) {
				unitCommandCountElement = (Element) nodeList.item(i);
				
				role    = unitCommandCountElement.getAttribute("Role");
				unit    = unitCommandCountElement.getAttribute("Unit");
				countSt = unitCommandCountElement.getAttribute("Count");
				count = new Integer(countSt);
			
				if (getMaxMinData == true) {
					if (! role.equalsIgnoreCase("Sum")) {
						if (count > countRoleCommandToUnitMaxOne) {
							countRoleCommandToUnitMaxOne = count;
						}
					}
				} else {
					// Now, set the data into the chart reference, note, UnitIDs are "rows" and RoleIDs are "columns"
					if (! role.equalsIgnoreCase("Sum")) {
						dataSessionRoleCommandToUnitCountOne.addValue(count, unit, role);
					}
				}
			}
			
			if (getMaxMinData == false) { // Call the chart drawing routine on the second call
				createSessionRoleCommandToUnitCountOneChartViewPanel(
						env.getTools().fileTool.removeFilefromPathString(filePathAndName), doc);
			}
		} catch (Exception e) {
			processOutput.insertText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : " + e.toString());
		}		
	}

	/**
	 * One value per unit, rebuilt for each command.xml.
	 */
	private DefaultKeyedValues dataSessionUnitCommandCountOne = null;

	
	/**
	 * Reads UnitCommandCountList/UnitCommandCount entries with Unit and Count. Here the Sum filter
	 * checks the Unit attribute. The max pass raises countUnitCommandMax; the drawing pass fills
	 * the keyed values and draws.
	 */
	private void createChartSessionUnitCommandCountOne (String filePathAndName) {
		Document doc = null;
		Element element = null;				
		
		try {				
			doc = env.getTools().xmlTool.getDocument(
					env.getTools().fileTool.loadTextFile(
							filePathAndName, null), false);	
			element = doc.getDocumentElement();
			if (element == null || ! element.getTagName().equalsIgnoreCase("CommandCalculations")) return;
			// The variable name is shared with the role charts; here it holds the
			// UnitCommandCountList element.
			Element roleCommandCountListElement = (Element) element.getElementsByTagName(
					"UnitCommandCountList").item(0);
			if (roleCommandCountListElement == null || ! roleCommandCountListElement .getTagName().equalsIgnoreCase(
					"UnitCommandCountList")) {return;}
						
			NodeList nodeList = 
				roleCommandCountListElement.getElementsByTagName("UnitCommandCount");
			
			dataSessionUnitCommandCountOne = new DefaultKeyedValues();
			Element unitCommandCountElement = null;
			String unit = "", countSt = "";
			int count = 0;
			
			for (int i = 0; i < nodeList.getLength(); i++) {
				unitCommandCountElement = (Element) nodeList.item(i);
				
				unit    = unitCommandCountElement.getAttribute("Unit");
				countSt = unitCommandCountElement.getAttribute("Count");
				count = new Integer(countSt);
			
				if (getMaxMinData == true) {
					if (! unit.equalsIgnoreCase("Sum")) {
						if (count > countUnitCommandMax) {
							countUnitCommandMax = count;
						}
					}
				} else {
					if (! unit.equalsIgnoreCase("Sum")) {
						// A repeated unit replaces its earlier value, because addValue updates an
						// existing key.
						dataSessionUnitCommandCountOne.addValue(unit, count);
					}
				}
			}
			
			if (getMaxMinData == false) { // Call the chart drawing routine on the second call
				createSessionUnitCommandCountOneChartViewPanel(
						env.getTools().fileTool.removeFilefromPathString(filePathAndName), doc);
			}
		} catch (Exception e) {
			processOutput.insertText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : " + e.toString());
		}		
	}

	
	/**
	 * Single-attempt display and save for the unit command chart. There is no retry, and a save
	 * exception is only printed.
	 */
	private void createSessionUnitCommandCountOneChartViewPanel (
			String path, Document sessionDataXMLDoc)  {
		org.jfree.chart.ChartPanel 	 chartViewPanel = null;
		JFreeChart 				 chart = null;		
		Dimension 				 size = null;
		ChartRenderingInfo info = null;

		// The size is read before the flags are reset; both are ready before the chart is built.
		size = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, 
				"SessionUnitCommandCountOne", "ChartImageSize", true);			
		chartDrawingFinished = false;
		chartOkPressed = false;
		chart = createSessionUnitCommandCountOneChart(dataSessionUnitCommandCountOne, 
				sessionDataXMLDoc);					
		chart.addProgressListener(this);
		chartViewPanel = new org.jfree.chart.ChartPanel(chart);
		
		chartViewPanel.setBackground (chartPanel.getBackground());
		chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20,10,20,10));
		chartViewPanel.setPreferredSize(size);		
		chartPanel.setChartViewPanel (chartViewPanel); // show the chart in the chart panel
		
		// Allow time for the panel to be visible before save it as a PNG to disk
		long waitEndTime = System.currentTimeMillis() + waitOnChart;
		while (waitEndTime > System.currentTimeMillis()) {
			try { Thread.sleep(200);} catch (Exception exNoHandlingRequired) {}
		}

		// Wait until the chart is drawn and, if the chart OK button is used,
		// until the OK button has been clicked
		while (chartDrawingFinished == false || (chartOkPressed == false && useChartOkButton)) {
			try { wait(250);} catch (Exception exNoHandlingRequired) {}
			
		}
		
		// Directory creation and the save share one try, so a failure in either leaves no file for
		// this session.
		try {				
			path = env.getTools().fileTool.removeLastDirInPath(path);	
			path = env.getTools().fileTool.appendPathAndName(path, "Charts", FileTools.javaFileSeparator);
			try {
				File dir = new File(path);
				if (! dir.isDirectory()) env.getTools().fileTool.createDir(path, null);
			} catch (Exception e) {}
			
			info = new ChartRenderingInfo(new StandardEntityCollection());
			String fileName = env.getTools().fileTool.appendPathAndName(path, 
					env.getTools().xmlTool.parseConfigString(configChartXMLDoc, 
							"SessionUnitCommandCountOne", "FileName", true) + ".png", FileTools.javaFileSeparator);
			File file1 = new File(fileName);
			ChartUtilities.saveChartAsPNG(file1, chart, size.width, size.height, info);
		} catch (Exception e) {System.out.println (e.toString());}		
	}

	
	/**
	 * Same construction as the role command chart, but with the unit keyed values and
	 * countUnitCommandMax.
	 */
	private JFreeChart  createSessionUnitCommandCountOneChart(DefaultKeyedValues data, Document sessionDataXMLDoc) {
		JFreeChart 		 chart = null;			
		CategoryDataset  dataset = DatasetUtilities.createCategoryDataset(
				env.getTools().xmlTool.parseConfigString(configChartXMLDoc, 
						"SessionUnitCommandCountOne", "ChartCategoryName", true), data);
		
		chart = ChartFactory.createBarChart(
				env.getTools().xmlTool.parseConfigString(configChartXMLDoc, 
						"SessionUnitCommandCountOne", "ChartTitle", true),
				env.getTools().xmlTool.parseConfigString(configChartXMLDoc, 
						"SessionUnitCommandCountOne", "ChartDomainAxisXLabel", true),
				env.getTools().xmlTool.parseConfigString(configChartXMLDoc, 
						"SessionUnitCommandCountOne", "ChartRangeAxisYLabel", true),
				dataset,
				parseConfigJFreeChartPlotOrientation(configChartXMLDoc, 
						"SessionUnitCommandCountOne", "ChartOrientation", "ChartBasicDefaultValues"),
				parseConfigBoolean (configChartXMLDoc, 
						"SessionUnitCommandCountOne", "ChartIncludeLegend",  "ChartBasicDefaultValues"),
				parseConfigBoolean (configChartXMLDoc, 
						"SessionUnitCommandCountOne", "ChartTooltips",       "ChartBasicDefaultValues"),
				parseConfigBoolean (configChartXMLDoc, 
						"SessionUnitCommandCountOne", "ChartURLs",           "ChartBasicDefaultValues")
		);
		
		chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, 
						"SessionUnitCommandCountOne", "ChartDisplayBorder", "ChartBasicDefaultValues"));

		setChartBackground(chart, "SessionUnitCommandCountOne");

		setSessionData (chart, "SessionUnitCommandCountOne", sessionDataXMLDoc);	
		setTitleAndSubtitle (chart, "SessionUnitCommandCountOne");
		setValueClassTitle(chart, "SessionUnitCommandCountOne");
		
		setPlotBarKeyedValues (chart, data, "SessionUnitCommandCountOne");
		setAxisX(chart, "SessionUnitCommandCountOne");
		setAxisY(chart, "SessionUnitCommandCountOne", countUnitCommandMax);
		
		return chart;
	}



    /**
     * Builds the role-by-unit bar chart: roles are the series and units the X categories. It is
     * scaled by countRoleCommandToUnitMaxTwo when GlobalMax is configured.
     */
    private JFreeChart createSessionRoleCommandToUnitCountTwoChart(DefaultCategoryDataset data, Document sessionDataXMLDoc) {
        CategoryDataset dataset = data;
        JFreeChart chart = ChartFactory.createBarChart(
            env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitCountTwo", "ChartTitle", true),
            env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitCountTwo", "ChartDomainAxisXLabel", true),
            env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitCountTwo", "ChartRangeAxisYLabel", true),
            dataset, 
            parseConfigJFreeChartPlotOrientation(configChartXMLDoc, "SessionRoleCommandToUnitCountTwo", "ChartOrientation", "ChartBasicDefaultValues"), 
            parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitCountTwo", "ChartIncludeLegend", "ChartBasicDefaultValues"), 
            parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitCountTwo", "ChartTooltips", "ChartBasicDefaultValues"), 
            parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitCountTwo", "ChartURLs", "ChartBasicDefaultValues")
        );
        chart.setBorderVisible( parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitCountTwo", "ChartDisplayBorder", "ChartBasicDefaultValues") );
        setChartBackground(chart, "SessionRoleCommandToUnitCountTwo");
        setSessionData(chart, "SessionRoleCommandToUnitCountTwo", sessionDataXMLDoc);
        setTitleAndSubtitle(chart, "SessionRoleCommandToUnitCountTwo");
        setValueClassTitle(chart, "SessionRoleCommandToUnitCountTwo");
        // Gives each role row its own colour from the colour set.
        setPlotBarCategoryDataset(chart, data, "SessionRoleCommandToUnitCountTwo");
        setAxisX(chart, "SessionRoleCommandToUnitCountTwo");
        setAxisY(chart, "SessionRoleCommandToUnitCountTwo", countRoleCommandToUnitMaxTwo);
        return chart;
    }


    /**
     * Rows are unit types and columns are roles.
     */
    private DefaultCategoryDataset dataSessionRoleCommandToUnitTypeCountOne;


    /**
     * Reads CommandArrayUnitTypeCountList/CommandArrayUnitTypeCount entries with Role, UnitType
     * and Count. Example: Role P2, UnitType T1, Count 7 lands at row T1, column P2. The maximum
     * ignores Sum roles.
     */
    private void createChartSessionRoleCommandToUnitTypeCountOne(String filePathAndName) {
        try {
            Document doc = env.getTools().xmlTool.getDocument(env.getTools().fileTool.loadTextFile(filePathAndName, null), false);
            Element element = doc.getDocumentElement();
            if (element != null && element.getTagName().equalsIgnoreCase("CommandCalculations")) {
                Element roleCommandCountListElement = (Element)element.getElementsByTagName("CommandArrayUnitTypeCountList").item(0);
                if (roleCommandCountListElement != null && roleCommandCountListElement.getTagName().equalsIgnoreCase("CommandArrayUnitTypeCountList")) {
                    NodeList nodeList = roleCommandCountListElement.getElementsByTagName("CommandArrayUnitTypeCount");
                    dataSessionRoleCommandToUnitTypeCountOne = new DefaultCategoryDataset();
                    String roleSt = "";
                    String unitSt = "";
                    String countSt = "";
                    int count = 0;
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Element unitCommandCountElement = (Element)nodeList.item(i);
                        roleSt = unitCommandCountElement.getAttribute("Role");
                        unitSt = unitCommandCountElement.getAttribute("UnitType");
                        countSt = unitCommandCountElement.getAttribute("Count");
                        // A bad Count abandons the file, so an incomplete dataset is never drawn.
                        count = new Integer(countSt).intValue();
                        // first pass only collects the maximum count, a later pass fills the dataset
                        if (getMaxMinData) {
                            if (!roleSt.equalsIgnoreCase("Sum")) {
                                if (count > countRoleCommandToUnitTypeMaxOne) {
                                    countRoleCommandToUnitTypeMaxOne = count;
                                }
                            }
                        } 
                        else {
                            if (!roleSt.equalsIgnoreCase("Sum")) {
                                // The row is the unit type and the column the role, so unit types
                                // get the bar colours.
                                dataSessionRoleCommandToUnitTypeCountOne.addValue(count, unitSt, roleSt);
                            }
                        }
                    }
                    if (!getMaxMinData) {
                        // Drawn only in the second pass, with the directory of command.xml as the
                        // path.
                        createSessionRoleCommandToUnitTypeCountOneChartViewPanel(env.getTools().fileTool.removeFilefromPathString(filePathAndName), doc);
                    }
                }
            }
        } 
        catch (Exception e) {
            processOutput.insertText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Error : " + e.toString());
        }
    }


    
    /**
     * Retry variant written with a counter test: i++ < 10 lets i run from 1 to 9, nine attempts,
     * and the else branch ends the loop once they are used up.
     */
    private void createSessionRoleCommandToUnitTypeCountOneChartViewPanel(String path, Document sessionDataXMLDoc) {
        boolean loop = true;
        int i = 1;
        while (loop) {
            if (i++ < 10) {
                try {
                    chartDrawingFinished = false;
                    chartOkPressed = false;
                    Dimension size = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountOne", "ChartImageSize", true);
                    JFreeChart chart = createSessionRoleCommandToUnitTypeCountOneChart(dataSessionRoleCommandToUnitTypeCountOne, sessionDataXMLDoc);
                    chart.addProgressListener(this);
                    org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel(chart);
                    chartViewPanel.setVisible(true);
                    chartViewPanel.setBackground(chartPanel.getBackground());
                    chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 20, 10));

                    chartViewPanel.setPreferredSize(size);
                    // The new chart replaces the previous one in the application panel.
                    chartPanel.setChartViewPanel(chartViewPanel);

                    chartViewPanel.repaint();
                    chartViewPanel.invalidate();
                    chartViewPanel.validate();
                    long startTime = System.currentTimeMillis();
                    while (startTime + waitOnChart > System.currentTimeMillis()) {
                        try {
                            java.lang.Thread.sleep(200);
                        } 
                        catch (Exception e) {
                        }
                    }
                    // This variant sleeps 250 ms between checks of the flags.
                    while (!chartDrawingFinished || (!chartOkPressed && useChartOkButton)) {
                        try {
                            java.lang.Thread.sleep(250);
                        } 
                        catch (Exception e) {
                        }
                    }
                    // Moves up one directory from the command.xml directory and appends Charts.
                    path = env.getTools().fileTool.removeLastDirInPath(path);
                    path = env.getTools().fileTool.appendPathAndName(path, "Charts", env.getTools().fileTool.javaFileSeparator);
                    try {
                        File file = new File(path);
                        if (!file.isDirectory()) {
                            env.getTools().fileTool.createDir(path, null);
                        }
                    } 
                    catch (Exception e) {
                    }
                    ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
                    File file = new File(
                        env.getTools().fileTool.appendPathAndName(
                            path, 
                            env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountOne", "FileName", true) + ".png", 
                            env.getTools().fileTool.javaFileSeparator)
                        );
                // Only a save without an exception clears loop. An exception anywhere above goes
                // to the catch and into the next attempt.
                ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);
                loop = false;
                } catch (Exception e) {
                    System.out.println(e.toString());
                }
            } else {
                // After nine failed attempts the loop ends; the only trace is the printed
                // exceptions.
                loop = false;
            }
        }   
    }

    

    /**
     * Unit types become the series and roles the X categories, scaled by
     * countRoleCommandToUnitTypeMaxOne.
     */
    private JFreeChart createSessionRoleCommandToUnitTypeCountOneChart(DefaultCategoryDataset data, Document sessionDataXMLDoc) {
        CategoryDataset dataset = data;
        JFreeChart chart = ChartFactory.createBarChart(
            env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountOne", "ChartTitle", true),
            env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountOne", "ChartDomainAxisXLabel", true),
            env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountOne", "ChartRangeAxisYLabel", true),
            dataset, 
            parseConfigJFreeChartPlotOrientation(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountOne", "ChartOrientation", "ChartBasicDefaultValues"), 
            parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountOne", "ChartIncludeLegend", "ChartBasicDefaultValues"), 
            parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountOne", "ChartTooltips", "ChartBasicDefaultValues"), 
            parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountOne", "ChartURLs", "ChartBasicDefaultValues")
        );
        chart.setBorderVisible( parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountOne", "ChartDisplayBorder", "ChartBasicDefaultValues") );
        setChartBackground(chart, "SessionRoleCommandToUnitTypeCountOne");
        setSessionData(chart, "SessionRoleCommandToUnitTypeCountOne", sessionDataXMLDoc);
        setTitleAndSubtitle(chart, "SessionRoleCommandToUnitTypeCountOne");
        setValueClassTitle(chart, "SessionRoleCommandToUnitTypeCountOne");
        setPlotBarCategoryDataset(chart, data, "SessionRoleCommandToUnitTypeCountOne");
        setAxisX(chart, "SessionRoleCommandToUnitTypeCountOne");
        setAxisY(chart, "SessionRoleCommandToUnitTypeCountOne", countRoleCommandToUnitTypeMaxOne);
        return chart;
    }


    
    /**
     * Max-pass result for the role-by-unit-type chart.
     */
    private int countRoleCommandToUnitTypeMaxTwo = 0;


    /**
     * Rows are roles and columns are unit types.
     */
    private DefaultCategoryDataset dataSessionRoleCommandToUnitTypeCountTwo;


    /**
     * Same list as the unit-type-by-role chart, transposed: row Role, column UnitType, so roles
     * become the series. Example: Role P2, UnitType T1, Count 7 becomes a P2 bar over category T1.
     */
    private void createChartSessionRoleCommandToUnitTypeCountTwo(String filePathAndName) {
        try {
            Document doc =env.getTools().xmlTool.getDocument(env.getTools().fileTool.loadTextFile(filePathAndName, null), false);
            Element element = doc.getDocumentElement();
            if (element != null && element.getTagName().equalsIgnoreCase("CommandCalculations")) {
                Element roleCommandCountListElement = (Element)element.getElementsByTagName("CommandArrayUnitTypeCountList").item(0);
                if (roleCommandCountListElement != null && roleCommandCountListElement.getTagName().equalsIgnoreCase("CommandArrayUnitTypeCountList")) {
                    NodeList nodeList = roleCommandCountListElement.getElementsByTagName("CommandArrayUnitTypeCount");
                    dataSessionRoleCommandToUnitTypeCountTwo = new DefaultCategoryDataset();
                    String roleSt = "";
                    String unitSt = "";
                    String countSt = "";
                    int count = 0;
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Element unitCommandCountElement = (Element)nodeList.item(i);
                        roleSt = unitCommandCountElement.getAttribute("Role");
                        unitSt = unitCommandCountElement.getAttribute("UnitType");
                        countSt = unitCommandCountElement.getAttribute("Count");
                        count = new Integer(countSt).intValue();
                        if (getMaxMinData) {
                            if (!roleSt.equalsIgnoreCase("Sum")) {
                                if (count > countRoleCommandToUnitTypeMaxTwo) {
                                    countRoleCommandToUnitTypeMaxTwo = count;
                                }
                            }
                        } 
                        else {
                            if (!roleSt.equalsIgnoreCase("Sum")) {
                                // Roles are rows here, the opposite of the unit-type-by-role
                                // chart.
                                dataSessionRoleCommandToUnitTypeCountTwo.addValue(count, roleSt, unitSt);
                            }
                        }
                    }
                    if (!getMaxMinData) {
                        createSessionRoleCommandToUnitTypeCountTwoChartViewPanel(env.getTools().fileTool.removeFilefromPathString(filePathAndName), doc);
                    }
                }
            }
        } 
        catch (Exception e) {
            processOutput.insertText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Error : " + e.toString());
        }
    }

    

    /**
     * Retried display and save for the role-by-unit-type chart, with up to nine attempts counted
     * by i.
     */
    private void createSessionRoleCommandToUnitTypeCountTwoChartViewPanel(String path, Document sessionDataXMLDoc) {
        boolean loop = true;
        int i = 1;
        while (loop) {
            if (i++ < 10) {
                try {
                    chartDrawingFinished = false;
                    chartOkPressed = false;
                    Dimension size =  env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountTwo", "ChartImageSize", true);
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
                    long startTime = System.currentTimeMillis();
                    while (startTime + waitOnChart > System.currentTimeMillis()) {
                        try {
                            java.lang.Thread.sleep(200);
                        } 
                        catch (Exception e) {
                        }
                    }
                    // Sleeps 250 ms between checks until the drawing has finished and, when
                    // required, OK was pressed.
                    while (!chartDrawingFinished || (!chartOkPressed && useChartOkButton)) {
                        try {
                            java.lang.Thread.sleep(250);
                        } 
                        catch (Exception e) {
                        }
                    }
                    path = env.getTools().fileTool.removeLastDirInPath(path);
                    path = env.getTools().fileTool.appendPathAndName(path, "Charts", env.getTools().fileTool.javaFileSeparator);
                    try {
                        File file = new File(path);
                        if (!file.isDirectory()) {
                            env.getTools().fileTool.createDir(path, null);
                        }
                    } 
                    catch (Exception e) {
                    }
                    ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
                    File file = new File(
                        env.getTools().fileTool.appendPathAndName(
                            path, 
                            env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountTwo", "FileName", true) + ".png", 
                            env.getTools().fileTool.javaFileSeparator)
                    );
                    // Saves at the configured size; success then ends the retry loop.
                    ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);
                    loop = false;
                } catch (Exception e) {
                    System.out.println(e.toString());
                }
            } else {
                loop = false;
            }
        }   
    }


    
    /**
     * Roles become the series and unit types the X categories, scaled by
     * countRoleCommandToUnitTypeMaxTwo.
     */
    private JFreeChart createSessionRoleCommandToUnitTypeCountTwoChart(DefaultCategoryDataset data, Document sessionDataXMLDoc) {
        CategoryDataset dataset = data;
        JFreeChart chart = ChartFactory.createBarChart(
            env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountTwo", "ChartTitle", true),
            env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountTwo", "ChartDomainAxisXLabel", true),
            env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountTwo", "ChartRangeAxisYLabel", true),
            dataset, 
            parseConfigJFreeChartPlotOrientation(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountTwo", "ChartOrientation", "ChartBasicDefaultValues"), 
            parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountTwo", "ChartIncludeLegend", "ChartBasicDefaultValues"), 
            parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountTwo", "ChartTooltips", "ChartBasicDefaultValues"), 
            parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountTwo", "ChartURLs", "ChartBasicDefaultValues")
        );
        chart.setBorderVisible( parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountTwo", "ChartDisplayBorder", "ChartBasicDefaultValues") );
        setChartBackground(chart, "SessionRoleCommandToUnitTypeCountTwo");
        setSessionData(chart, "SessionRoleCommandToUnitTypeCountTwo", sessionDataXMLDoc);
        setTitleAndSubtitle(chart, "SessionRoleCommandToUnitTypeCountTwo");
        setValueClassTitle(chart, "SessionRoleCommandToUnitTypeCountTwo");
        setPlotBarCategoryDataset(chart, data, "SessionRoleCommandToUnitTypeCountTwo");
        setAxisX(chart, "SessionRoleCommandToUnitTypeCountTwo");
        setAxisY(chart, "SessionRoleCommandToUnitTypeCountTwo", countRoleCommandToUnitTypeMaxTwo);
        return chart;
    }


    /**
     * One bar per sender, keyed by the From attribute.
     */
    private DefaultKeyedValues dataSessionMailCountSend;


    /**
     * Reads MailCalculations/MailSendCountList/MailSendCount entries with From and Count. Example:
     * From P1 Count 12, From P3 Count 5 and From Sum Count 17 give a maximum of 12 and the bars
     * P1=12 and P3=5.
     */
    private void createChartSessionMailCountSend(String filePathAndName) {
        try {
            Document doc = env.getTools().xmlTool.getDocument(env.getTools().fileTool.loadTextFile(filePathAndName, null), false);
            Element element = doc.getDocumentElement();
            // Mail files must have the root MailCalculations, in any letter case; other roots are
            // skipped without a message.
            if (element != null && element.getTagName().equalsIgnoreCase("MailCalculations")) {
                Element mailCountListElement = (Element)element.getElementsByTagName("MailSendCountList").item(0);
                if (mailCountListElement != null && mailCountListElement.getTagName().equalsIgnoreCase("MailSendCountList")) {
                    NodeList nodeList = mailCountListElement.getElementsByTagName("MailSendCount");
                    dataSessionMailCountSend = new DefaultKeyedValues();
                    String roleSt = "";
                    String countSt = "";
                    int count = 0;
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Element mailCountElement = (Element)nodeList.item(i);
                        roleSt = mailCountElement.getAttribute("From");
                        countSt = mailCountElement.getAttribute("Count");
                        count = new Integer(countSt).intValue();
                        if (getMaxMinData) {
                            if (!roleSt.equalsIgnoreCase("Sum")) {
                                if (count > countMailSendMax) {
                                    countMailSendMax = count;
                                }
                            }
                        } 
                        else {
                            if (!roleSt.equalsIgnoreCase("Sum")) {
                                // A repeated sender keeps only its last count.
                                dataSessionMailCountSend.addValue(roleSt, count);
                            }
                        }
                    }
                    if (!getMaxMinData) {
                        createSessionMailCountSendChartViewPanel(env.getTools().fileTool.removeFilefromPathString(filePathAndName), doc);
                    }
                }
            }
        } 
        catch (Exception e) {
            processOutput.insertText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Error : " + e.toString());
        }
    }


	/**
	 * Single-attempt display and save for the mail send chart, with the same steps as the role
	 * command chart.
	 */
	private void createSessionMailCountSendChartViewPanel(String path, Document sessionDataXMLDoc){

		Dimension size = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, "SessionMailCountSend", "ChartImageSize", true);
		chartDrawingFinished = false;
		chartOkPressed = false;
		JFreeChart chart = createSessionMailCountSendChart(dataSessionMailCountSend, sessionDataXMLDoc);
		chart.addProgressListener(this);

		org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel(chart);
		chartViewPanel.setBackground(chartPanel.getBackground());
		chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 20, 10));
		chartViewPanel.setPreferredSize(size); 
		chartPanel.setChartViewPanel(chartViewPanel);



		// sleep, because the chart painting takes a certain time
		long startTime = System.currentTimeMillis();
		// Minimum display time in 200 ms sleeps before the finish check.
		while (startTime+waitOnChart > System.currentTimeMillis()){
			try {Thread.sleep(200);
			} catch (Exception ex) {}
		}

		// wait on chartOkPressed, if useChartOkButton is used
		// exit when the old chart is painted (is drawing finished)
		while (chartDrawingFinished == false
				|| ((chartOkPressed == false) && (useChartOkButton == true))){
			try {wait(250);
			} catch (Exception ex) {}
		}


		try {
			// The Charts directory goes beside the parent of the mail.xml directory.
			path = env.getTools().fileTool.removeLastDirInPath(path);
			path = env.getTools().fileTool.appendPathAndName(path, "Charts", FileTools.javaFileSeparator);
			
			// create dir
			try {
				File filePath = new File(path);
				if (filePath.isDirectory() == false){
					env.getTools().fileTool.createDir(path, null);
				}
			} catch (Exception ex) {}
			


			ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());

			String fileName = env.getTools().fileTool.appendPathAndName(path,
					(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountSend", "FileName", true)+".png"),
					FileTools.javaFileSeparator);

			File file = new File(fileName);
			ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);
		} catch (Exception ex) {
			System.out.println(ex.toString());
		}
	}


	/**
	 * One-row category dataset named by ChartCategoryName, with senders as columns. The Y scale
	 * uses countMailSendMax under GlobalMax.
	 */
	private JFreeChart createSessionMailCountSendChart(DefaultKeyedValues data, Document sessionDataXMLDoc){
		CategoryDataset dataset = DatasetUtilities.createCategoryDataset(
				env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountSend", "ChartCategoryName", true), data);   

		JFreeChart chart = ChartFactory.createBarChart(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountSend", "ChartTitle", true),
				env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountSend", "ChartDomainAxisXLabel", true),
				env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountSend", "ChartRangeAxisYLabel", true), 
				dataset,
				parseConfigJFreeChartPlotOrientation(configChartXMLDoc, "SessionMailCountSend", "ChartOrientation", "ChartBasicDefaultValues"),
				(parseConfigBoolean(configChartXMLDoc, "SessionMailCountSend", "ChartIncludeLegend", "ChartBasicDefaultValues")),
				(parseConfigBoolean(configChartXMLDoc, "SessionMailCountSend", "ChartTooltips", "ChartBasicDefaultValues")),
				(parseConfigBoolean(configChartXMLDoc, "SessionMailCountSend", "ChartURLs", "ChartBasicDefaultValues"))
			);
		chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, "SessionMailCountSend", "ChartDisplayBorder", "ChartBasicDefaultValues"));
		
		setChartBackground(chart, "SessionMailCountSend");
		setSessionData(chart, "SessionMailCountSend", sessionDataXMLDoc);
		setTitleAndSubtitle(chart, "SessionMailCountSend");
		setValueClassTitle(chart, "SessionMailCountSend");
		setPlotBarKeyedValues(chart, data, "SessionMailCountSend");
		setAxisX(chart, "SessionMailCountSend");
		setAxisY(chart, "SessionMailCountSend", countMailSendMax);

		return chart;
	}

	/**
	 * One bar per receiver, keyed by the To attribute.
	 */
	private DefaultKeyedValues dataSessionMailCountReceive;


	/**
	 * Reads MailReceiveCountList/MailReceiveCount entries, keyed by the receiver in the To
	 * attribute. The Sum test and the maximum test are combined in one condition, which gives the
	 * same result as the nested form in the other charts.
	 */
	private void createChartSessionMailCountReceive(String filePathAndName){
		try {

			String xmlData = env.getTools().fileTool.loadTextFile(filePathAndName, null);
			Document doc = env.getTools().xmlTool.getDocument(xmlData, false);

			Element element = doc.getDocumentElement();			
			if (element != null && element.getTagName().equalsIgnoreCase("MailCalculations")){

				Element mailCountListElement = (Element) element.getElementsByTagName("MailReceiveCountList").item(0);
				if (mailCountListElement != null && mailCountListElement.getTagName().equalsIgnoreCase("MailReceiveCountList")){

					NodeList nodeList = mailCountListElement.getElementsByTagName("MailReceiveCount");	
					Element mailCountElement;

					dataSessionMailCountReceive = new DefaultKeyedValues();

					String roleSt = "";
					String countSt = "";
					int count = 0;
					for (int i=0; i < nodeList.getLength();i++){					
						mailCountElement = (Element) nodeList.item(i);

						roleSt = mailCountElement.getAttribute("To");
						countSt = mailCountElement.getAttribute("Count");
						// A non-numeric Count throws here and abandons the file.
						count = new Integer(countSt);

						if (getMaxMinData == true){
							if (roleSt.equalsIgnoreCase("Sum") == false 
									&& count > countMailReceiveMax){
								countMailReceiveMax = count;
							}

						} else {
							if (roleSt.equalsIgnoreCase("Sum") == false){
								dataSessionMailCountReceive.addValue(roleSt, count);
							}
						}
					}	

					// create image
					if (getMaxMinData == false){
						// Only the drawing pass builds the chart, using the directory of mail.xml.
						createSessionMailCountReceiveChartViewPanel(env.getTools().fileTool.removeFilefromPathString(filePathAndName), doc);
					}
				} 
			} 



		} catch(Exception ex){
			processOutput.insertText("Error : "+ex.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : "+ex.toString());
		}	
	}


	/**
	 * Single-attempt display and save for the mail receive chart.
	 */
	private void createSessionMailCountReceiveChartViewPanel(String path, Document sessionDataXMLDoc){

		Dimension size = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, "SessionMailCountReceive", "ChartImageSize", true);
		chartDrawingFinished = false;
		chartOkPressed = false;
		JFreeChart chart = createSessionMailCountReceiveChart(dataSessionMailCountReceive, sessionDataXMLDoc);
		chart.addProgressListener(this);

		org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel(chart);
		chartViewPanel.setBackground(chartPanel.getBackground());
		chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 20, 10));
		chartViewPanel.setPreferredSize(size); 
		chartPanel.setChartViewPanel(chartViewPanel);

		// sleep, because the chart painting takes a certain time
		long startTime = System.currentTimeMillis();
		while (startTime+waitOnChart > System.currentTimeMillis()){
			try {Thread.sleep(200);
			} catch (Exception ex) {}
		}

		// wait on chartOkPressed, if useChartOkButton is used
		// exit when the old chart is painted (is drawing finished)
		while (chartDrawingFinished == false
				|| ((chartOkPressed == false) && (useChartOkButton == true))){
			try {wait(250);
			} catch (Exception ex) {}
		}


		try {
			path = env.getTools().fileTool.removeLastDirInPath(path);
			path = env.getTools().fileTool.appendPathAndName(path, "Charts", FileTools.javaFileSeparator);
			

			// create dir
			try {
				File filePath = new File(path);
				if (filePath.isDirectory() == false){
					env.getTools().fileTool.createDir(path, null);
				}
			} catch (Exception ex) {}
			


			ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());

			String fileName = env.getTools().fileTool.appendPathAndName(path,
					(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountReceive", "FileName", true)+".png"),
					FileTools.javaFileSeparator);

			File file = new File(fileName);
			ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);
		} catch (Exception ex) {
			System.out.println(ex.toString());
		}
	}


	/**
	 * Builds the receive bar chart from the keyed receiver counts, scaled by countMailReceiveMax
	 * under GlobalMax.
	 */
	private JFreeChart createSessionMailCountReceiveChart(DefaultKeyedValues data, Document sessionDataXMLDoc){
		CategoryDataset dataset = DatasetUtilities.createCategoryDataset(
				env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountReceive", "ChartCategoryName", true), data);   

		JFreeChart chart = ChartFactory.createBarChart(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountReceive", "ChartTitle", true),
				env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountReceive", "ChartDomainAxisXLabel", true),
				env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountReceive", "ChartRangeAxisYLabel", true), 
				dataset,
				parseConfigJFreeChartPlotOrientation(configChartXMLDoc, "SessionMailCountReceive", "ChartOrientation", "ChartBasicDefaultValues"),
				(parseConfigBoolean(configChartXMLDoc, "SessionMailCountReceive", "ChartIncludeLegend", "ChartBasicDefaultValues")),
				(parseConfigBoolean(configChartXMLDoc, "SessionMailCountReceive", "ChartTooltips", "ChartBasicDefaultValues")),
				(parseConfigBoolean(configChartXMLDoc, "SessionMailCountReceive", "ChartURLs", "ChartBasicDefaultValues"))
			);
		chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, "SessionMailCountReceive", "ChartDisplayBorder", "ChartBasicDefaultValues"));
		

		setChartBackground(chart, "SessionMailCountReceive");
		setSessionData(chart, "SessionMailCountReceive", sessionDataXMLDoc);
		setTitleAndSubtitle(chart, "SessionMailCountReceive");
		setValueClassTitle(chart, "SessionMailCountReceive");
		setPlotBarKeyedValues(chart, data, "SessionMailCountReceive");
		setAxisX(chart, "SessionMailCountReceive");
		setAxisY(chart, "SessionMailCountReceive", countMailReceiveMax);

		return chart;
	}

	/**
	 * Rows are receivers (To) and columns are senders (From).
	 */
	private DefaultCategoryDataset dataSessionMailCountSendReceive;

	/**
	 * One bar per sender for the group-send list.
	 */
	private DefaultKeyedValues dataSessionMailCountGroupSend;

	
	/**
	 * Reads MailSendArrayCountList/MailSendArrayCount entries with From, To and Count. Example:
	 * From P1, To P2, Count 3 becomes a P2 bar over category P1, so the X axis lists senders and
	 * the series are receivers. Only the From attribute is tested for Sum.
	 */
	private void createChartSessionMailCountSendReceive(String filePathAndName){
		try {

			String xmlData = env.getTools().fileTool.loadTextFile(filePathAndName, null);
			Document doc = env.getTools().xmlTool.getDocument(xmlData, false);

			Element element = doc.getDocumentElement();			
			if (element != null && element.getTagName().equalsIgnoreCase("MailCalculations")){

				Element mailCountListElement = (Element) element.getElementsByTagName("MailSendArrayCountList").item(0);
				if (mailCountListElement != null && mailCountListElement.getTagName().equalsIgnoreCase("MailSendArrayCountList")){

					NodeList nodeList = mailCountListElement.getElementsByTagName("MailSendArrayCount");	
					Element mailCountElement;

					dataSessionMailCountSendReceive = new DefaultCategoryDataset();

					String fromSt = "";
					String toSt = "";
					String countSt = "";
					int count = 0;
					for (int i=0; i < nodeList.getLength();i++){					
						mailCountElement = (Element) nodeList.item(i);

						fromSt = mailCountElement.getAttribute("From");
						toSt = mailCountElement.getAttribute("To");
						countSt = mailCountElement.getAttribute("Count");
						count = new Integer(countSt);

						if (getMaxMinData == true){
							if (fromSt.equalsIgnoreCase("Sum") == false 
									&& count > countMailCountSendReceiveMax){
								countMailCountSendReceiveMax = count;
							}

						} else {
							if (fromSt.equalsIgnoreCase("Sum") == false){
								// Row To and column From, so each receiver gets its own bar
								// colour.
								dataSessionMailCountSendReceive.addValue(count, toSt, fromSt);
							}
						}
					}	

					// create image
					if (getMaxMinData == false){
						createSessionMailCountSendReceiveChartViewPanel(env.getTools().fileTool.removeFilefromPathString(filePathAndName), doc);
					}
				} 
			} 




		} catch(Exception ex){
			processOutput.insertText("Error : "+ex.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : "+ex.toString());
		}	
	}


	/**
	 * Retried display and save for the sender-by-receiver chart, with up to nine attempts as in
	 * the other retry variants.
	 */
	private void createSessionMailCountSendReceiveChartViewPanel(String path, Document sessionDataXMLDoc){

		boolean loop = true;
		int i = 1;
		while (loop && i < 10){
			i++;
			
			try {
				chartDrawingFinished = false;
				chartOkPressed = false;

				Dimension size = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, "SessionMailCountSendReceive", "ChartImageSize", true);
				JFreeChart chart = createSessionMailCountSendReceiveChart(dataSessionMailCountSendReceive, sessionDataXMLDoc);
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


				// sleep, because the chart painting takes a certain time
				long startTime = System.currentTimeMillis();
				while (startTime+waitOnChart > System.currentTimeMillis()){
					try {Thread.sleep(200);
					} catch (Exception ex) {}
				}

				// wait on chartOkPressed, if useChartOkButton is used
				// exit when the old chart is painted (is drawing finished)
				while (chartDrawingFinished == false
						|| ((chartOkPressed == false) && (useChartOkButton == true))){
					try {wait(250);
					} catch (Exception ex) {}
				}


				path = env.getTools().fileTool.removeLastDirInPath(path);
				path = env.getTools().fileTool.appendPathAndName(path, "Charts", FileTools.javaFileSeparator);
				

				// create dir
				try {
					File filePath = new File(path);
					if (filePath.isDirectory() == false){
						env.getTools().fileTool.createDir(path, null);
					}
				} catch (Exception ex) {}

				ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());

				
				
				
				String fileName = env.getTools().fileTool.appendPathAndName(path,
						(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountSendReceive", "FileName", true)+".png"),
						FileTools.javaFileSeparator);

				File file = new File(fileName);
				ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);
				loop = false;
				
			} catch (Exception ex) {
				System.out.println(ex.toString());
			}
		}
		
	}


	/**
	 * Uses the category dataset as it is; each receiver row is coloured from the colour set.
	 */
	private JFreeChart createSessionMailCountSendReceiveChart(DefaultCategoryDataset data, Document sessionDataXMLDoc){
		CategoryDataset dataset = data;   

		JFreeChart chart = ChartFactory.createBarChart(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountSendReceive", "ChartTitle", true),
				env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountSendReceive", "ChartDomainAxisXLabel", true),
				env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountSendReceive", "ChartRangeAxisYLabel", true), 
				dataset,
				parseConfigJFreeChartPlotOrientation(configChartXMLDoc, "SessionMailCountSendReceive", "ChartOrientation", "ChartBasicDefaultValues"),
				(parseConfigBoolean(configChartXMLDoc, "SessionMailCountSendReceive", "ChartIncludeLegend", "ChartBasicDefaultValues")),
				(parseConfigBoolean(configChartXMLDoc, "SessionMailCountSendReceive", "ChartTooltips", "ChartBasicDefaultValues")),
				(parseConfigBoolean(configChartXMLDoc, "SessionMailCountSendReceive", "ChartURLs", "ChartBasicDefaultValues"))
			);
		chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, "SessionMailCountSendReceive", "ChartDisplayBorder", "ChartBasicDefaultValues"));
		

		setChartBackground(chart, "SessionMailCountSendReceive");
		setSessionData(chart, "SessionMailCountSendReceive", sessionDataXMLDoc);
		setTitleAndSubtitle(chart, "SessionMailCountSendReceive");
		setValueClassTitle(chart, "SessionMailCountSendReceive");
		setPlotBarCategoryDataset(chart, data, "SessionMailCountSendReceive");
		setAxisX(chart, "SessionMailCountSendReceive");
		setAxisY(chart, "SessionMailCountSendReceive", countMailCountSendReceiveMax);

		return chart;
	}





	// SessionMailCountGroupSend
		private void createChartSessionMailCountGroupSend(String filePathAndName){
			// Reads MailCountGroupSendList/MailCountGroupSend entries with From and Count. Its
			// maximum goes into countMailSendMax, the same counter as the send chart. A run
			// processes only one chart type, so during that run the counter holds this chart's
			// maximum.
			try {

				String xmlData = env.getTools().fileTool.loadTextFile(filePathAndName, null);
				Document doc = env.getTools().xmlTool.getDocument(xmlData, false);

				Element element = doc.getDocumentElement();			
				if (element != null && element.getTagName().equalsIgnoreCase("MailCalculations")){

					Element mailCountListElement = (Element) element.getElementsByTagName("MailCountGroupSendList").item(0);
					if (mailCountListElement != null && mailCountListElement.getTagName().equalsIgnoreCase("MailCountGroupSendList")){

						NodeList nodeList = mailCountListElement.getElementsByTagName("MailCountGroupSend");	
						Element mailCountElement;

						dataSessionMailCountGroupSend = new DefaultKeyedValues();

						String roleSt = "";
						String countSt = "";
						int count = 0;
						for (int i=0; i < nodeList.getLength();i++){					
							mailCountElement = (Element) nodeList.item(i);

							roleSt = mailCountElement.getAttribute("From");
							countSt = mailCountElement.getAttribute("Count");
							count = new Integer(countSt);

							if (getMaxMinData == true){
								if (roleSt.equalsIgnoreCase("Sum") == false 
										&& count > countMailSendMax){
									countMailSendMax = count;
								}

							} else {
								if (roleSt.equalsIgnoreCase("Sum") == false){
									// Senders are the keys; a repeated sender replaces its earlier
									// count.
									dataSessionMailCountGroupSend.addValue(roleSt, count);
								}
							}
						}	

						// create image
						if (getMaxMinData == false){
							createSessionMailCountGroupSendChartViewPanel(env.getTools().fileTool.removeFilefromPathString(filePathAndName), doc);
						}
					} 
				} 



			} catch(Exception ex){
				processOutput.insertText("Error : "+ex.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
				errorLog.warning("Error : "+ex.toString());
			}	
		}



    /*
     *  Chart - SessionMailCountGroupSend
     */
    private void createSessionMailCountGroupSendChartViewPanel(String path, Document sessionDataXMLDoc) {
        // Single-attempt display and save for the group-send chart.
        Dimension size = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc,
                "SessionMailCountGroupSend", "ChartImageSize", true);
        chartDrawingFinished = false;
        chartOkPressed = false;
        JFreeChart chart = createSessionMailCountGroupSendChart(dataSessionMailCountGroupSend, sessionDataXMLDoc);
        chart.addProgressListener(this);
        org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel(chart);
        chartViewPanel.setBackground(chartPanel.getBackground());
        chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 20, 10));
        chartViewPanel.setPreferredSize(size);
        chartPanel.setChartViewPanel(chartViewPanel);
        // Wait on Chart
        long startTime = System.currentTimeMillis();
        while (startTime + waitOnChart > System.currentTimeMillis()) {
            try{
                Thread.sleep(200);
            }
            catch(Exception e){}
        }
        // Waits until the drawing is finished and, when the OK button is used, until OK is
        // pressed.
        while (!chartDrawingFinished || (!chartOkPressed && useChartOkButton)) {
            try{
                wait(250);
            }
            catch(Exception e){}
        }
        // Save Chart
        try {                
            path = env.getTools().fileTool.removeLastDirInPath(path);
            path = env.getTools().fileTool.
                    appendPathAndName(path, "Charts", FileTools.javaFileSeparator);
            try {
                File file = new File(path);
                if (!file.isDirectory()) {
                    env.getTools().fileTool.createDir(path, null);
                }
            } catch (Exception e) {
            }
            ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
            // Named by the FileName attribute of SessionMailCountGroupSend, plus ".png".
            File file = new File(env.getTools().fileTool.appendPathAndName(path,
                    env.getTools().xmlTool.parseConfigString(configChartXMLDoc,
                            "SessionMailCountGroupSend", "FileName", true) + ".png", FileTools.javaFileSeparator));
            ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }


    /**
     * One-row category dataset of group-send counts per sender, scaled by countMailSendMax under
     * GlobalMax.
     */
    private JFreeChart createSessionMailCountGroupSendChart(DefaultKeyedValues data, Document sessionDataXMLDoc) {
        CategoryDataset dataset = DatasetUtilities.createCategoryDataset(
                env.getTools().xmlTool.parseConfigString(configChartXMLDoc,
                "SessionMailCountGroupSend", "ChartCategoryName", true), data);
        JFreeChart chart = ChartFactory.createBarChart(
                env.getTools().xmlTool.parseConfigString(configChartXMLDoc,
                "SessionMailCountGroupSend", "ChartTitle", true),
                env.getTools().xmlTool.parseConfigString(configChartXMLDoc,
                "SessionMailCountGroupSend", "ChartDomainAxisXLabel", true),
                env.getTools().xmlTool.parseConfigString(configChartXMLDoc,
                "SessionMailCountGroupSend", "ChartRangeAxisYLabel", true),
                dataset,
                parseConfigJFreeChartPlotOrientation(configChartXMLDoc, "SessionMailCountGroupSend",
                    "ChartOrientation", "ChartBasicDefaultValues"),
                parseConfigBoolean(configChartXMLDoc, "SessionMailCountGroupSend",
                    "ChartIncludeLegend", "ChartBasicDefaultValues"),
                parseConfigBoolean(configChartXMLDoc, "SessionMailCountGroupSend",
                    "ChartTooltips", "ChartBasicDefaultValues"),
                parseConfigBoolean(configChartXMLDoc, "SessionMailCountGroupSend",
                    "ChartURLs", "ChartBasicDefaultValues"));
        chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, "SessionMailCountGroupSend",
            "ChartDisplayBorder", "ChartBasicDefaultValues"));
        setChartBackground(chart, "SessionMailCountGroupSend");
        setSessionData(chart, "SessionMailCountGroupSend", sessionDataXMLDoc);
        setTitleAndSubtitle(chart, "SessionMailCountGroupSend");
        setValueClassTitle(chart, "SessionMailCountGroupSend");
        setPlotBarKeyedValues(chart, data, "SessionMailCountGroupSend");
        setAxisX(chart, "SessionMailCountGroupSend");
        setAxisY(chart, "SessionMailCountGroupSend", countMailSendMax);
        return chart;
    }


    /*
     *  Chart - BaseProcessingUnitClusterFire_2_1_2
     */
    // XMLElement <BaseProcessingUnitClusterFire-2-1-2>
    private char bpSeparator = ',';

    /**
     * Delimiters of the event-line lists in the base-processing text files: values are wrapped in
     * double quotes, nested lists in braces, and elements are separated by commas.
     * stringTool.getElementAtPosInList takes all five to pick one element of a list, and the
     * position numbers used here start at 1.
     */
    private char bpValuePrefix = '"';

    private char bpValueSuffix = '"';

    private char bpListPrefix = '{';

    private char bpListSuffix = '}';

    private int countBaseProcessingUnitClusterFire_2_1_2Max = 0;

    private CategoryDataset dataBaseProcessingUnitClusterFire_2_1_2;


    /**
     * Builds the cluster-fire 2-1-2 time series in the drawing pass only; the max pass does
     * nothing. Each line of the event file gives one point per series. x is the number of seconds
     * since the first event, All takes element 4, and P1 to P4 take elements 1 to 4 of the nested
     * list at element 5.
     */
    private void createChartBaseProcessingUnitClusterFire_2_1_2(String filePathAndName) {
        try {
            if (!getMaxMinData) {
                processOutput.insertText("Create ChartBaseProcessingUnitClusterFire-2-1-2",
                    ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
                
                // The event file sits in BaseInterval0010 under the mail.xml directory. For
                // .../s1/mail.xml it is
                // .../s1/BaseInterval0010/UnitClusterFire-2-1-2Interval0010Base.txt.
                String baseFilePath = env.getTools().fileTool.removeFilefromPathString(filePathAndName);
                baseFilePath = env.getTools().fileTool.appendPathAndName(baseFilePath,
                        "BaseInterval0010", FileTools.javaFileSeparator);

                baseFilePath = env.getTools().fileTool.appendPathAndName(baseFilePath,
                        "UnitClusterFire-2-1-2Interval0010Base.txt", FileTools.javaFileSeparator);
                String eventListSt = "";
                try{
                    // The bytes are decoded with the platform default charset. A missing file
                    // leaves the empty string, which gives a chart with empty series rather than
                    // an error.
                    eventListSt = new String(env.getTools().fileTool.loadByteFile(baseFilePath));
                }
                catch(Exception e){}
                Vector eventVector;
                try {
                    // Lines are split at CR LF. A null result and an exception both fall back to
                    // an empty vector.
                    eventVector = env.getTools().stringTool.textToVector(eventListSt, "\r\n");
                    if (eventVector == null) {
                        eventVector = new Vector();
                    }
                } catch (Exception e) {
                    eventVector = new Vector();
                }

                // Five series in a fixed order, All and then P1 to P4. The renderer colours them
                // Color1 to Color5 in the same order.
                XYSeries seriesAll = new XYSeries("All");
                Vector seriesRoleVector = new Vector();
                for (int r=0; r<4; r++){
                    seriesRoleVector.add(new XYSeries("P" + (r+1)));
                }
                
                int time;
                String timeSt;
                String nrOfUnitsSt;
                int nrOfUnits;
                String controllerListSt;
                XYSeries seriesRole;
                String eventSt;
                String nrOfUnitsRoleSt;
                int nrOfUnitsRole;
                // -1 means no event has been read yet; the first event's time becomes the zero
                // point.
                int startTime = -1;
                for (int i = 0; i < eventVector.size(); i++) {
                    eventSt = (String) eventVector.elementAt(i);
                    // Each event line is a list: element 2 holds the time, 4 the unit count, 5 the per-role list
                    env.getTools().stringTool.getElementAtPosInList(eventSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                    timeSt = env.getTools().stringTool.getElementAtPosInList(eventSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                    // The time element still carries its quote characters, so substring(1, length
                    // - 1) cuts one character from each end. The remaining HH:MM:SS text is
                    // converted with ':' as the separator.
                    time = env.getTools().stringTool.getSecondsFromDateHHMMSS(timeSt.substring(1, timeSt.length() - 1),':');
                    if (startTime == -1){
                        startTime = time;
                    }
                    // Relative time: if the first line converts to 36000 and a later one to 36090,
                    // the later point is plotted at x = 90.
                    time = time - startTime;
                    float timeFloat = time/60;
                    nrOfUnitsSt = env.getTools().stringTool.getElementAtPosInList(eventSt, 4, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                    // The count text of element 4 is turned into an int by getIntFromBaseIntSt.
                    nrOfUnits = env.getTools().stringTool.getIntFromBaseIntSt(nrOfUnitsSt);
                    seriesAll.add(time, nrOfUnits);
                    controllerListSt = env.getTools().stringTool.getElementAtPosInList(eventSt, 5, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                    for (int r=0; r<4; r++){
                        seriesRole = (XYSeries) seriesRoleVector.elementAt(r);
                        // Uses r + 1 because list positions start at 1: series P1 reads element 1
                        // of the role list.
                        nrOfUnitsRoleSt = env.getTools().stringTool.getElementAtPosInList(controllerListSt, r+1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                        nrOfUnitsRole = env.getTools().stringTool.getIntFromBaseIntSt(nrOfUnitsRoleSt);
                        seriesRole.add(time, nrOfUnitsRole);
                    }
                }

                // Series order in the collection sets the series index, which the renderer's
                // colour assignment relies on.
                XYSeriesCollection collection = new XYSeriesCollection();
                
                collection.addSeries(seriesAll);
                for (int r=0; r<4; r++){
                    collection.addSeries((XYSeries) seriesRoleVector.elementAt(r));
                }
                
                // mail.xml is parsed again here only to serve as the session-data document for the
                // header blocks.
                Document doc = env.getTools().xmlTool.getDocument(
                        env.getTools().fileTool.loadTextFile(filePathAndName, null), false);
                createBaseProcessingUnitClusterFire_2_1_2ChartViewPanel(
                    env.getTools().fileTool.removeFilefromPathString(filePathAndName),
                        doc, collection);
            } // if (!getMaxMinData)
        } catch (Exception e) {
            // Any failure, for example an event line without the expected elements, aborts this
            // chart; it is reported and the walk continues.
            processOutput.insertText("Error : " + e.toString(),
                ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Error : " + e.toString());
        }
    }


    /*
     * Create and display BaseProcessingUnitClusterFire - 2-1-2 View Panel for presentation
     */
    private void createBaseProcessingUnitClusterFire_2_1_2ChartViewPanel(
        String path, Document sessionDataXMLDoc, XYSeriesCollection collection) {
        // Retry loop for the 2-1-2 chart. The save sits in its own try, and that catch does not
        // clear loop, so a save failure also leads to another attempt, up to nine in all.
        JFreeChart chart = null;
        boolean loop = true;
        int i = 1;
        while (loop && i<10) {
            i++;
            try {
                chartDrawingFinished = false;
                chartOkPressed = false;
                Dimension size = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc,
                        "BaseProcessingUnitClusterFire-2-1-2", "ChartImageSize", true);

                chart = createBaseProcessingUnitClusterFire_2_1_2Chart(collection, sessionDataXMLDoc);
                chart.addProgressListener(this);
                org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel(chart);
                chartViewPanel.setVisible(true);
                chartViewPanel.setBackground(chartPanel.getBackground());
                chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 20, 10));
                chartViewPanel.setPreferredSize(size);
                // The new chart replaces the previous one in the application panel.
                chartPanel.setChartViewPanel(chartViewPanel);
                chartViewPanel.repaint();
                chartViewPanel.invalidate();
                chartViewPanel.validate();

                // Wait on Chart
                long startTime = System.currentTimeMillis();
                while (startTime + waitOnChart > System.currentTimeMillis()) {
                    try {
                        Thread.sleep(200);
                    } catch (Exception e) {
                    }
                }
                // Leaves once the drawing is finished and, when the OK button is used, OK has been
                // pressed.
                while (!chartDrawingFinished || (!chartOkPressed && useChartOkButton)) {
                    try {
                        wait(250);
                    } catch (Exception e) {
                    }
                }
                // Save Chart
                try {
                    path = env.getTools().fileTool.removeLastDirInPath(path);
                    path = env.getTools().fileTool.
                            appendPathAndName(path, "Charts", FileTools.javaFileSeparator);
                    try {
                        File file = new File(path);
                        if (!file.isDirectory()) {
                            env.getTools().fileTool.createDir(path, null);
                        }
                    } catch (Exception e) {
                    }
                    ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
                    File file = new File(env.getTools().fileTool.appendPathAndName(path,
                            env.getTools().xmlTool.parseConfigString(configChartXMLDoc,
                            "BaseProcessingUnitClusterFire-2-1-2", "FileName", true) + ".png", FileTools.javaFileSeparator));
                    // Saved at the configured image size; success ends the retry loop.
                    ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);
                    loop = false;
                } catch (Exception e) {
                    System.out.println(e.toString());
                }
            } catch (Exception e) {
                System.out.println(e.toString());
            }
        }
    }


    /**
     * Creates a combined domain chart that displays one XYPlot in a plot area.
     *
     * @return A combined domain chart.
     */
    private JFreeChart createBaseProcessingUnitClusterFire_2_1_2Chart(XYSeriesCollection collection, Document sessionDataXMLDoc) {
        // first create an XYPlot
        XYSeriesCollection dataset = collection;
        // Builds an XY line chart: one subplot with a value axis, wrapped in a
        // CombinedDomainXYPlot that owns the shared X axis. The default renderer draws each series
        // as a line.
        XYItemRenderer renderer = new StandardXYItemRenderer();
        NumberAxis valueAxis = new NumberAxis(env.getTools().xmlTool.parseConfigString(
                configChartXMLDoc, "BaseProcessingUnitClusterFire-2-1-2", "ChartRangeAxisYLabel", true));
        // The domain axis is null here because the combined plot supplies it.
        XYPlot subplot = new XYPlot(dataset, null, valueAxis, renderer);
        subplot.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
        // PlotColorSet names another config element whose attributes Color1 to Color5 colour the
        // five series. These lookups fall back through PlotDefaultValues.
        String colorSetName = parseConfigString(configChartXMLDoc, "BaseProcessingUnitClusterFire-2-1-2",
                "PlotColorSet", "PlotDefaultValues");
        for (int serie = 0; serie < 5; serie++) {
            renderer.setSeriesPaint(serie,
                parseConfigColor(configChartXMLDoc, colorSetName, new String("Color" + (serie + 1)), "PlotDefaultValues"));
        }
        // add the subplot to a CombinedDomainXYPlot
        CombinedDomainXYPlot plot = new CombinedDomainXYPlot(new NumberAxis(env.getTools().xmlTool.parseConfigString(
                configChartXMLDoc, "BaseProcessingUnitClusterFire-2-1-2", "ChartRangeAxisXLabel", true)));
        // Space between subplots, in Java2D units.
        plot.setGap(10.0);
        // Weight 1: the single subplot takes the whole plot area.
        plot.add(subplot, 1);
        plot.setOrientation(PlotOrientation.VERTICAL);

        NumberAxis rangeAxis = (NumberAxis)subplot.getRangeAxis();    
        Dimension rangeY = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc,
            "BaseProcessingUnitClusterFire-2-1-2", "ChartRangeAxisYRangeMinMax", true);
        // ChartRangeAxisYRangeMinMax is read as a Dimension, with width as the lower bound and
        // height as the upper. Width 0 and height 40 give a Y range from 0 to 40.
        rangeAxis.setRange(rangeY.width, rangeY.height);
        int tickLength = env.getTools().xmlTool.parseConfigInteger(configChartXMLDoc,
            "BaseProcessingUnitClusterFire-2-1-2", "ChartRangeAxisTickLength", true);        
        // Fixed tick spacing: a tick length of 5 puts a tick every 5 units.
        rangeAxis.setTickUnit(new NumberTickUnit(tickLength));
        // The subplot has no domain axis of its own, so getDomainAxis returns the combined plot's
        // shared X axis.
        NumberAxis rangeAxisX = (NumberAxis)subplot.getDomainAxis();
        int domainTickLength = env.getTools().xmlTool.parseConfigInteger(configChartXMLDoc,
            "BaseProcessingUnitClusterFire-2-1-2", "ChartDomainAxisTickLength", true);        
        // X ticks are counted in seconds since the first event, so a value of 60 marks every
        // minute.
        rangeAxisX.setTickUnit(new NumberTickUnit(domainTickLength));

        // The last argument creates a legend. The fixed title text is replaced right after.
        JFreeChart chart = new JFreeChart("CombinedDomainXYPlot Demo", JFreeChart.DEFAULT_TITLE_FONT, plot, true);
        
        chart.setTitle(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitClusterFire-2-1-2",
        "ChartTitle", true));
        
        chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, "BaseProcessingUnitClusterFire-2-1-2",
            "ChartDisplayBorder", "ChartBasicDefaultValues"));
        
        // Header blocks come first; the title, legend and background are styled after them.
        setSessionData(chart, "BaseProcessingUnitClusterFire-2-1-2", sessionDataXMLDoc);
        setTitleAndSubtitle(chart, "BaseProcessingUnitClusterFire-2-1-2");
        setValueClassTitle(chart, "BaseProcessingUnitClusterFire-2-1-2");
        setChartBackground(chart, "BaseProcessingUnitClusterFire-2-1-2");

        return chart;

    }


    /*
     *  Chart - BaseProcessingUnitClusterFire_2_2_2
     */
    // XMLElement <BaseProcessingUnitClusterFire-2-2-2>
    private int countBaseProcessingUnitClusterFire_2_2_2Max = 0;

    private CategoryDataset dataBaseProcessingUnitClusterFire_2_2_2;


    /**
     * Same parsing as the 2-1-2 chart, but it reads UnitClusterFire-2-2-2Interval0010Base.txt and
     * uses the BaseProcessingUnitClusterFire-2-2-2 config element.
     */
    private void createChartBaseProcessingUnitClusterFire_2_2_2(String filePathAndName) {
        try {
            if (!getMaxMinData) {
                processOutput.insertText("Create ChartBaseProcessingUnitClusterFire-2-2-2",
                    ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
                
                String baseFilePath = env.getTools().fileTool.removeFilefromPathString(filePathAndName);
                baseFilePath = env.getTools().fileTool.appendPathAndName(baseFilePath,
                        "BaseInterval0010", FileTools.javaFileSeparator);

                // File name for the 2-2-2 event list inside BaseInterval0010.
                baseFilePath = env.getTools().fileTool.appendPathAndName(baseFilePath,
                        "UnitClusterFire-2-2-2Interval0010Base.txt", FileTools.javaFileSeparator);
                String eventListSt = "";
                try{
                    eventListSt = new String(env.getTools().fileTool.loadByteFile(baseFilePath));
                }
                catch(Exception e){}
                Vector eventVector;
                try {
                    eventVector = env.getTools().stringTool.textToVector(eventListSt, "\r\n");
                    if (eventVector == null) {
                        eventVector = new Vector();
                    }
                } catch (Exception e) {
                    eventVector = new Vector();
                }

                XYSeries seriesAll = new XYSeries("All");
                Vector seriesRoleVector = new Vector();
                for (int r=0; r<4; r++){
                    seriesRoleVector.add(new XYSeries("P" + (r+1)));
                }
                
                int time;
                String timeSt;
                String nrOfUnitsSt;
                int nrOfUnits;
                String controllerListSt;
                XYSeries seriesRole;
                String eventSt;
                String nrOfUnitsRoleSt;
                int nrOfUnitsRole;
                int startTime = -1;
                for (int i = 0; i < eventVector.size(); i++) {
                    eventSt = (String) eventVector.elementAt(i);
                    // Each event line is a list: element 2 holds the time, 4 the unit count, 5 the per-role list
                    env.getTools().stringTool.getElementAtPosInList(eventSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                    timeSt = env.getTools().stringTool.getElementAtPosInList(eventSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                    // Strips the quote characters around the time value before converting it.
                    time = env.getTools().stringTool.getSecondsFromDateHHMMSS(timeSt.substring(1, timeSt.length() - 1),':');
                    if (startTime == -1){
                        startTime = time;
                    }
                    // Every point is placed relative to the first line's time.
                    time = time - startTime;
                    float timeFloat = time/60;
                    nrOfUnitsSt = env.getTools().stringTool.getElementAtPosInList(eventSt, 4, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                    nrOfUnits = env.getTools().stringTool.getIntFromBaseIntSt(nrOfUnitsSt);
                    // All plots the total from element 4 of each line.
                    seriesAll.add(time, nrOfUnits);
                    controllerListSt = env.getTools().stringTool.getElementAtPosInList(eventSt, 5, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                    for (int r=0; r<4; r++){
                        seriesRole = (XYSeries) seriesRoleVector.elementAt(r);
                        nrOfUnitsRoleSt = env.getTools().stringTool.getElementAtPosInList(controllerListSt, r+1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                        nrOfUnitsRole = env.getTools().stringTool.getIntFromBaseIntSt(nrOfUnitsRoleSt);
                        // Role r + 1 is read from the nested list at element 5.
                        seriesRole.add(time, nrOfUnitsRole);
                    }
                }

                XYSeriesCollection collection = new XYSeriesCollection();
                
                collection.addSeries(seriesAll);
                for (int r=0; r<4; r++){
                    collection.addSeries((XYSeries) seriesRoleVector.elementAt(r));
                }
                
                // The mail.xml document again serves as the session-data source for the header.
                Document doc = env.getTools().xmlTool.getDocument(
                    env.getTools().fileTool.loadTextFile(filePathAndName, null), false);
                createBaseProcessingUnitClusterFire_2_2_2ChartViewPanel(
                    env.getTools().fileTool.removeFilefromPathString(filePathAndName),
                        doc, collection);
            } // if (!getMaxMinData)
        } catch (Exception e) {
            processOutput.insertText("Error : " + e.toString(),
                ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Error : " + e.toString());
        }
    }

	
	/** 
	 *  Creates BaseProcessingUnitClusterFire 2 2 2 charts
	 * 
	 *  @param path Directory of the session file
	 *  @param sessionDataXMLDoc The sessionDataXMLDoc 
	 *  @param pUnitClusterDataset The series to plot
	 */
	private void createBaseProcessingUnitClusterFire_2_2_2ChartViewPanel(String path, Document sessionDataXMLDoc, XYSeriesCollection pUnitClusterDataset) {		
		// Retry loop for the 2-2-2 chart, which ends after a successful save or after nine
		// attempts.
		boolean loop = true;
		int count = 1;
		// Retry until the chart has been saved
		while (loop == true && count < 10) {
			// count starts at 1 and is raised first, which allows nine attempts.
			count++;
			try {
				// Create & display chart
				Dimension preferredSize;
				org.jfree.chart.ChartPanel chartViewPanel;
				chartDrawingFinished = false;
				chartOkPressed = false;
				preferredSize = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc,
						"BaseProcessingUnitClusterFire-2-2-2","ChartImageSize",true);
				JFreeChart chart = createBaseProcessingUnitClusterFire_2_2_2Chart(pUnitClusterDataset,sessionDataXMLDoc);
				chart.addProgressListener(this);					
				chartViewPanel = new org.jfree.chart.ChartPanel(chart);
				chartViewPanel.setVisible(true);
				chartViewPanel.setBackground(chartPanel.getBackground());

				chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20,10,20,10));
				chartViewPanel.setPreferredSize(preferredSize);
				// The new view replaces the one shown before.
				chartPanel.setChartViewPanel(chartViewPanel);
				chartViewPanel.repaint();
				chartViewPanel.invalidate();
				chartViewPanel.validate();
				long tmpTimeMessure = 0; 
				tmpTimeMessure = System.currentTimeMillis();
				while (tmpTimeMessure + waitOnChart > System.currentTimeMillis()) {
					try {Thread.sleep(200);} catch (Exception e) {}
				}
				// Waits on the same shared flags as all the other charts.
				while (chartDrawingFinished == false || (chartOkPressed == false && useChartOkButton == true)) {
					try {this.wait(250);}catch (Exception e){}
				}					

				// Create dir
				path = env.getTools().fileTool.removeLastDirInPath(path);
				// Charts directory beside the parent of the mail.xml directory.
				path = env.getTools().fileTool.appendPathAndName(path,"Charts",env.getTools().fileTool.javaFileSeparator);
				try {
					File testFile = new File(path);
					if (testFile.isDirectory() == false) {
						env.getTools().fileTool.createDir(path,null);
					}
				} catch (Exception createDirE) {}					

				// create and save chart
				ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
				File file1 = new File(env.getTools().fileTool.appendPathAndName(path,env.getTools().xmlTool.parseConfigString(configChartXMLDoc,"BaseProcessingUnitClusterFire-2-2-2","FileName",true)+".png",env.getTools().fileTool.javaFileSeparator));
				// Saved at the configured ChartImageSize.
				ChartUtilities.saveChartAsPNG(file1, chart, preferredSize.width, preferredSize.height, info);

				// stop loop
				loop = false;					
			} catch (Exception e) {
				System.out.println(e.toString());
			}
		}			
	}
	
	
	/**
	 * Same XY construction as the 2-1-2 chart, with every setting read from the
	 * BaseProcessingUnitClusterFire-2-2-2 element.
	 */
	private JFreeChart createBaseProcessingUnitClusterFire_2_2_2Chart(XYSeriesCollection data, Document sessionDataXMLDoc) {
		
		final XYItemRenderer renderer = new StandardXYItemRenderer();
		final NumberAxis rangeAxis1 = new NumberAxis(env.getTools().xmlTool.parseConfigString(configChartXMLDoc,
				"BaseProcessingUnitClusterFire-2-2-2", "ChartRangeAxisYLabel", true));
		final XYPlot subplot1 = new XYPlot(data, null, rangeAxis1, renderer);
		
		subplot1.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
		String plotColorSet = parseConfigString(configChartXMLDoc,
				"BaseProcessingUnitClusterFire-2-2-2", "PlotColorSet", "PlotDefaultValues");
		for (int tmpi=0;tmpi<5;tmpi++) {
			renderer.setSeriesPaint(tmpi, parseConfigColor(configChartXMLDoc, plotColorSet, new String("Color"+(tmpi+1)),  "PlotDefaultValues"));
		}

		final CombinedDomainXYPlot plot = new CombinedDomainXYPlot(new NumberAxis(env.getTools().xmlTool.parseConfigString(configChartXMLDoc,
				"BaseProcessingUnitClusterFire-2-2-2", "ChartRangeAxisXLabel", true)));
		plot.setGap(10.0);

		plot.add(subplot1, 1);
		plot.setOrientation(PlotOrientation.VERTICAL);

		NumberAxis rangeAxisLabelY = (NumberAxis) subplot1.getRangeAxis();
		Dimension minMax = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, "BaseProcessingUnitClusterFire-2-2-2", "ChartRangeAxisYRangeMinMax", true);
		// The Dimension's width is used as the lower bound and its height as the upper bound of
		// the Y axis.
		rangeAxisLabelY.setRange(minMax.width, minMax.height);	
		int tickLength = env.getTools().xmlTool.parseConfigInteger(configChartXMLDoc, "BaseProcessingUnitClusterFire-2-2-2", "ChartRangeAxisTickLength", true);
		rangeAxisLabelY.setTickUnit(new NumberTickUnit(tickLength));
		
		NumberAxis domainAxisLabelX = (NumberAxis) subplot1.getDomainAxis();
		int domainTickLength = env.getTools().xmlTool.parseConfigInteger(configChartXMLDoc, "BaseProcessingUnitClusterFire-2-2-2", "ChartDomainAxisTickLength", true);
		// X tick spacing in seconds since the first event.
		domainAxisLabelX.setTickUnit(new NumberTickUnit(domainTickLength));

		final JFreeChart chart = new JFreeChart(
		        "CombinedDomainXYPlot Demo", 
		        JFreeChart.DEFAULT_TITLE_FONT, plot, true);
		
		chart.setTitle(env.getTools().xmlTool.parseConfigString(configChartXMLDoc,
				"BaseProcessingUnitClusterFire-2-2-2","ChartTitle",true));
		chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc,
				"BaseProcessingUnitClusterFire-2-2-2","ChartDisplayBorder","ChartBasicDefaultValues"));
		setSessionData(chart,"BaseProcessingUnitClusterFire-2-2-2",sessionDataXMLDoc);			
		setTitleAndSubtitle(chart,"BaseProcessingUnitClusterFire-2-2-2");		
		setValueClassTitle(chart,"BaseProcessingUnitClusterFire-2-2-2");
		setChartBackground(chart,"BaseProcessingUnitClusterFire-2-2-2");
		return chart;
	}
	
	
	private int countBaseProcessingUnitNearFire_1Max = 0;

	private CategoryDataset dataBaseProcessingUnitNearFire_1;

	
	/**
	 * Creates a BaseProcessingUnitNearFire-1 chart
	 * 
	 * @param filePathAndName The session data file
	 */
	private void createChartBaseProcessingUnitNearFire_1(String filePathAndName) {
		// Drawing pass only. The event lines for this chart carry the total at element 3 and the
		// role list at element 4, one position earlier than in the cluster-fire files.
		try {
			
			if (getMaxMinData == false) {
				processOutput.insertText("Create ChartBaseProcessingUnitNearFire-1",ProcessInterface.MESSAGE_TYPE_NO_CHANGE);		
				// The event file is BaseInterval0010/UnitNearFire-1Interval0010Base.txt beside
				// mail.xml.
				String fileName = env.getTools().fileTool.removeFilefromPathString(filePathAndName);   						
				fileName = env.getTools().fileTool.appendPathAndName(fileName,"BaseInterval0010",env.getTools().fileTool.javaFileSeparator);
				fileName = env.getTools().fileTool.appendPathAndName(fileName, "UnitNearFire-1Interval0010Base.txt",env.getTools().fileTool.javaFileSeparator);
				String eventListSt = "";
				try {
					// A missing file leaves the text empty and the chart is drawn with no points.
					eventListSt = new String(env.getTools().fileTool.loadByteFile(fileName));
				} catch (Exception e) {}
				Vector eventVector;
				try {
					eventVector = env.getTools().stringTool.textToVector(eventListSt,"\r\n");
					if (eventVector == null) {
						eventVector = new Vector();
					}
				} catch (Exception e1) {
					eventVector = new Vector();
				}
				// All in one
				XYSeries allSeries = new XYSeries("All");
				// Each role series
				Vector roleSeriesVector = new Vector();
				// All and then P1 to P4, the same order as in the other XY charts, so Color1 to
				// Color5 map the same way.
				for (int i=0;i<4;i++) roleSeriesVector.add(new XYSeries("P"+(i+1)));
				int timeStart = -1;
				for (int i=0;i<eventVector.size();i++) {
					String tmpEventList = (String) eventVector.elementAt(i);
					env.getTools().stringTool.getElementAtPosInList(tmpEventList, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
					String tmpTimeOfDayString = env.getTools().stringTool.getElementAtPosInList(tmpEventList, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
					// The first and last characters of the time element are cut off before
					// conversion.
					int tmpTimeSec = env.getTools().stringTool.getSecondsFromDateHHMMSS(tmpTimeOfDayString.substring(1,tmpTimeOfDayString.length()-1),':');
					if (timeStart == -1) timeStart = tmpTimeSec;
					// Example: times converting to 50000 and 50030 are plotted at x = 0 and x =
					// 30.
					tmpTimeSec = tmpTimeSec - timeStart;
					float tmpTimeMin = tmpTimeSec/60; 
					// Element 3 holds the total for this chart.
					String tmpLower = env.getTools().stringTool.getElementAtPosInList(tmpEventList, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
					int tmpLowerInt = env.getTools().stringTool.getIntFromBaseIntSt(tmpLower);
					allSeries.add(tmpTimeSec,tmpLowerInt);
					// Each role
					String tmpRoleActuatorDetectedList = env.getTools().stringTool.getElementAtPosInList(tmpEventList, 4, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
					for (int j=0;j<4;j++) {
						XYSeries tmpRoleFunctionSeries = (XYSeries) roleSeriesVector.elementAt(j);
						// Element j + 1 of the role list feeds series P(j + 1).
						String tmpRoleDetected = env.getTools().stringTool.getElementAtPosInList(tmpRoleActuatorDetectedList, j+1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
						int tmpRoleDetectedInt = env.getTools().stringTool.getIntFromBaseIntSt(tmpRoleDetected);
						tmpRoleFunctionSeries.add(tmpTimeSec,tmpRoleDetectedInt);
					}
				}
				XYSeriesCollection data = new XYSeriesCollection();
				data.addSeries(allSeries);
				for (int j=0;j<4;j++) {
					data.addSeries((XYSeries) roleSeriesVector.elementAt(j));
				}				
				// Set the session data of the session in a XML Doc
				Document sessionDataXMLDoc = env.getTools().xmlTool.getDocument(env.getTools().fileTool.loadTextFile(filePathAndName,null),false);
				createBaseProcessingUnitNearFire_1ChartViewPanel(env.getTools().fileTool.removeFilefromPathString(filePathAndName), sessionDataXMLDoc, data);	
			}
		} catch (Exception error) {
			processOutput.insertText("Error : "+error.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : "+error.toString());
		}		
	}


	/** 
	 *  Creates a BaseProcessingUnitNearFire-1 chart
	 * 
	 *  @param path Directory of the session file
	 *  @param sessionDataXMLDoc The sessionDataXMLDoc 
	 *  @param pUnitClusterDataset The series to plot
	 */
	private void createBaseProcessingUnitNearFire_1ChartViewPanel(String path, Document sessionDataXMLDoc, XYSeriesCollection pUnitClusterDataset) {		
		
		// Retry loop with up to nine attempts, as in the cluster-fire charts.
		boolean loop = true;
		int count = 1;
		// Retry until the chart has been saved
		while (loop == true && count < 10) {
			count++;
			try {
				// Create & display chart
				Dimension preferredSize;
				org.jfree.chart.ChartPanel chartViewPanel;
				chartDrawingFinished = false;
				chartOkPressed = false;
				preferredSize = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc,
						"BaseProcessingUnitNearFire-1","ChartImageSize",true);
				JFreeChart chart = createBaseProcessingUnitNearFire_1Chart(pUnitClusterDataset,sessionDataXMLDoc);
				chart.addProgressListener(this);					
				chartViewPanel = new org.jfree.chart.ChartPanel(chart);
				chartViewPanel.setVisible(true);
				chartViewPanel.setBackground(chartPanel.getBackground());

				chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20,10,20,10));
				chartViewPanel.setPreferredSize(preferredSize);
				chartPanel.setChartViewPanel(chartViewPanel);
				chartViewPanel.repaint();
				chartViewPanel.invalidate();
				chartViewPanel.validate();
				long tmpTimeMessure = 0; 
				tmpTimeMessure = System.currentTimeMillis();
				while (tmpTimeMessure + waitOnChart > System.currentTimeMillis()) {
					try {Thread.sleep(200);} catch (Exception e) {}
				}
				// Waits until the drawing has finished and, when the OK button is used, OK has
				// been pressed.
				while (chartDrawingFinished == false || (chartOkPressed == false && useChartOkButton == true)) {
					try {this.wait(250);}catch (Exception e){}
				}					

				// Create dir
				path = env.getTools().fileTool.removeLastDirInPath(path);
				path = env.getTools().fileTool.appendPathAndName(path,"Charts",env.getTools().fileTool.javaFileSeparator);
				try {
					File testFile = new File(path);
					if (testFile.isDirectory() == false) {
						env.getTools().fileTool.createDir(path,null);
					}
				} catch (Exception createDirE) {}					

				// create and save chart
				ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
				File file1 = new File(env.getTools().fileTool.appendPathAndName(path,env.getTools().xmlTool.parseConfigString(configChartXMLDoc,"BaseProcessingUnitNearFire-1","FileName",true)+".png",env.getTools().fileTool.javaFileSeparator));
				// A successful save ends the loop.
				ChartUtilities.saveChartAsPNG(file1, chart, preferredSize.width, preferredSize.height, info);

				// stop loop
				loop = false;					
			} catch (Exception e) {
				System.out.println(e.toString());
			}
		}			
	}
	
	
	/**
	 * XY chart for the near-fire series, styled from the BaseProcessingUnitNearFire-1 element.
	 */
	private JFreeChart createBaseProcessingUnitNearFire_1Chart(XYSeriesCollection data, Document sessionDataXMLDoc) {
		final XYItemRenderer renderer = new StandardXYItemRenderer();
		final NumberAxis rangeAxis1 = new NumberAxis(env.getTools().xmlTool.parseConfigString(configChartXMLDoc,
				"BaseProcessingUnitNearFire-1", "ChartRangeAxisYLabel", true));
		final XYPlot subplot1 = new XYPlot(data, null, rangeAxis1, renderer);
		subplot1.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
		String plotColorSet = parseConfigString(configChartXMLDoc,
				"BaseProcessingUnitNearFire-1", "PlotColorSet", "PlotDefaultValues");
		for (int tmpi=0;tmpi<5;tmpi++) {
			renderer.setSeriesPaint(tmpi, parseConfigColor(configChartXMLDoc, plotColorSet, new String("Color"+(tmpi+1)),  "PlotDefaultValues"));
		}
		final CombinedDomainXYPlot plot = new CombinedDomainXYPlot(new NumberAxis(env.getTools().xmlTool.parseConfigString(configChartXMLDoc,
				"BaseProcessingUnitNearFire-1", "ChartRangeAxisXLabel", true)));
		plot.setGap(10.0);
		plot.add(subplot1, 1);
		plot.setOrientation(PlotOrientation.VERTICAL);
		NumberAxis rangeAxisLabelY = (NumberAxis) subplot1.getRangeAxis();
		Dimension minMax = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, "BaseProcessingUnitNearFire-1", "ChartRangeAxisYRangeMinMax", true);
		rangeAxisLabelY.setRange(minMax.width, minMax.height);	
		int tickLength = env.getTools().xmlTool.parseConfigInteger(configChartXMLDoc, "BaseProcessingUnitNearFire-1", "ChartRangeAxisTickLength", true);
		rangeAxisLabelY.setTickUnit(new NumberTickUnit(tickLength));
		NumberAxis domainAxisLabelX = (NumberAxis) subplot1.getDomainAxis();
		// The X tick spacing is read from the BaseProcessingUnitClusterFire-2-2-2 element, not
		// from this chart's own element, so changing that value also changes this chart.
		int domainTickLength = env.getTools().xmlTool.parseConfigInteger(configChartXMLDoc, "BaseProcessingUnitClusterFire-2-2-2", "ChartDomainAxisTickLength", true);
		domainAxisLabelX.setTickUnit(new NumberTickUnit(domainTickLength));
		final JFreeChart chart = new JFreeChart(
		        "CombinedDomainXYPlot Demo", 
		        JFreeChart.DEFAULT_TITLE_FONT, plot, true);		
		chart.setTitle(env.getTools().xmlTool.parseConfigString(configChartXMLDoc,
				"BaseProcessingUnitNearFire-1","ChartTitle",true));
		chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc,
				"BaseProcessingUnitNearFire-1","ChartDisplayBorder","ChartBasicDefaultValues"));
		setSessionData(chart,"BaseProcessingUnitNearFire-1",sessionDataXMLDoc);			
		setTitleAndSubtitle(chart,"BaseProcessingUnitNearFire-1");		
		setValueClassTitle(chart,"BaseProcessingUnitNearFire-1");
		setChartBackground(chart,"BaseProcessingUnitNearFire-1");
		return chart;	
	}
	
	
	private int countBaseProcessingUnitNearHouseOrSchool_0Max = 0;

	private CategoryDataset dataBaseProcessingUnitNearHouseOrSchool_0;


	private void createChartBaseProcessingUnitNearHouseOrSchool_0(String filePathAndName) {

		// Drawing pass only. Element 3 of each line is a nested list whose elements 5 and 6 are
		// the house list and the school list; each of those holds a unit count at position 1 and a
		// role list at position 2. All plots house plus school, and each role plots its own house
		// plus school counts.
		try {
			if (!this.getMaxMinData) {


				processOutput.insertText("Create ChartBaseProcessingUnitNearHouseOrSchool-0", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				
			
					// load File
					String fileName2 = env.getTools().fileTool.removeFilefromPathString(filePathAndName); 
					fileName2 = env.getTools().fileTool.appendPathAndName(fileName2, "BaseInterval0010", FileTools.javaFileSeparator);
					// Event file UnitNearObject-0Interval0010Base.txt inside BaseInterval0010.
					fileName2 = env.getTools().fileTool.appendPathAndName(fileName2, "UnitNearObject-0Interval0010Base.txt", FileTools.javaFileSeparator);

					String eventListSt = "";
					try {
						eventListSt = new String(env.getTools().fileTool.loadByteFile(fileName2));
					} catch (Exception ex) {
					}

					Vector eventVector = null;
					try {
						// An empty text or a failed split leaves an empty vector, so the chart is
						// drawn with no points.
						eventVector = env.getTools().stringTool.textToVector(eventListSt, "\r\n");
						if (eventVector == null) eventVector = new Vector();
					} catch (Exception ex) {
						eventVector = new Vector();
					}


					XYSeries seriesAll = new XYSeries("All");
					Vector seriesRoleVector = new Vector();
					for (int r=0; r<4; r++) {
						seriesRoleVector.add(new XYSeries("P"+(r+1))); 
					}

					int startTime = -1;

					for (int i=0; i<eventVector.size(); i++) {
						String eventSt = (String)eventVector.elementAt(i);

						env.getTools().stringTool.getElementAtPosInList(eventSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);

						String timeSt = env.getTools().stringTool.getElementAtPosInList(eventSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
						// Strips the quote characters and converts the HH:MM:SS text.
						int time = env.getTools().stringTool.getSecondsFromDateHHMMSS(timeSt.substring(1, timeSt.length()-1), ':');
						if (startTime == -1) startTime = time;
						time = time - startTime;

						float timeFloat = time/60; 

						String nearListSt = env.getTools().stringTool.getElementAtPosInList(eventSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);

						// Positions 5 and 6 inside the element-3 list pick out the house and
						// school lists.
						String houseSt = env.getTools().stringTool.getElementAtPosInList(nearListSt, 5, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator); 
						String schoolSt = env.getTools().stringTool.getElementAtPosInList(nearListSt, 6, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);

						String nrOfUnitsHouseSt = env.getTools().stringTool.getElementAtPosInList(houseSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
						int nrOfUnitsHouse = env.getTools().stringTool.getIntFromBaseIntSt(nrOfUnitsHouseSt);
						String nrOfUnitsSchoolSt = env.getTools().stringTool.getElementAtPosInList(schoolSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
						// Example: a house count of 3 and a school count of 2 give an All point of
						// 5.
						int nrOfUnitsSchool = env.getTools().stringTool.getIntFromBaseIntSt(nrOfUnitsSchoolSt);

						//all
						seriesAll.add(time, nrOfUnitsHouse+nrOfUnitsSchool);

						//controller roles
						String controllerListHouseSt = env.getTools().stringTool.getElementAtPosInList(houseSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
						String controllerListSchoolSt = env.getTools().stringTool.getElementAtPosInList(schoolSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);

						for (int r=0; r<4; r++) {
							XYSeries seriesRole = (XYSeries)seriesRoleVector.elementAt(r);

							String nrOfUnitsRoleHouseSt = env.getTools().stringTool.getElementAtPosInList(controllerListHouseSt, r+1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
							int nrOfUnitsRoleHouse = env.getTools().stringTool.getIntFromBaseIntSt(nrOfUnitsRoleHouseSt);
							String nrOfUnitsRoleSchoolSt = env.getTools().stringTool.getElementAtPosInList(controllerListSchoolSt, r+1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
							int nrOfUnitsRoleSchool = env.getTools().stringTool.getIntFromBaseIntSt(nrOfUnitsRoleSchoolSt);

							// Each role is summed the same way: role P2 with 1 unit near a house
							// and 2 near a school is plotted as 3.
							seriesRole.add(time, nrOfUnitsRoleHouse+nrOfUnitsRoleSchool);
						}

					}


					XYSeriesCollection collection = new XYSeriesCollection();
					collection.addSeries(seriesAll);
				

					for (int r=0; r<4; r++) {
						collection.addSeries((XYSeries)seriesRoleVector.elementAt(r));
					}


				// The session header is read from the same mail.xml that triggered this chart.
				Document sessionDataXMLDoc  = env.getTools().xmlTool.getDocument(env.getTools().fileTool.loadTextFile(filePathAndName,null), false);	
				createBaseProcessingUnitNearHouseOrSchool_0ChartViewPanel(env.getTools().fileTool.removeFilefromPathString(filePathAndName), sessionDataXMLDoc, collection);
			} 

		} catch (Exception e) {
			processOutput.insertText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : " + e.toString());
		}
	}


	/**
	 * Retry loop for the -0 chart, with up to nine attempts.
	 */
	private void createBaseProcessingUnitNearHouseOrSchool_0ChartViewPanel(String path, Document sessionDataXMLDoc, XYSeriesCollection collection) {
		boolean loop = true;
		int i = 1;

		while (loop && i < 10) {
			i++;
			try {
				this.chartDrawingFinished = false;
				this.chartOkPressed = false;


				Dimension size = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-0", "ChartImageSize",true);
				
				JFreeChart chart = createBaseProcessingUnitNearHouseOrSchool_0Chart(collection, sessionDataXMLDoc);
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

				while(startTime + waitOnChart > System.currentTimeMillis()) {
					try {
						Thread.sleep(200);
					} catch (Exception e) {
					}
				}

				// Waits until the drawing has finished and, when the button is used, OK has been
				// pressed.
				while (((!chartDrawingFinished) || ((!chartOkPressed) && useChartOkButton))) {
					try {
						wait(250);
					} catch (Exception e) {
					}
				}

				path = env.getTools().fileTool.removeLastDirInPath(path);
				path = env.getTools().fileTool.appendPathAndName(path, "Charts", FileTools.javaFileSeparator);   
				try { 
					File file = new File(path);

					if (!file.isDirectory()) env.getTools().fileTool.createDir(path, null);
				} catch (Exception ex) {
				}


				ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());

				File file = new File(env.getTools().fileTool.appendPathAndName(
						path, 
						env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-0", "FileName",true)+".png" ,
						FileTools.javaFileSeparator));

				// Success ends the retry loop.
				ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);


				loop = false;

			} catch (Exception e) {
				System.out.println(e.toString());
			}
		}
	}


	/**
	 * XY chart for the house and school series, styled from the
	 * BaseProcessingUnitNearHouseOrSchool-0 element.
	 */
	private JFreeChart createBaseProcessingUnitNearHouseOrSchool_0Chart(XYSeriesCollection collection, Document sessionDataXMLDoc) {

		// create subplot 1...
		XYSeriesCollection data1 = collection;
		
		XYItemRenderer renderer1 = new StandardXYItemRenderer();		
		NumberAxis rangeAxis1 = new NumberAxis(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-0", "ChartRangeAxisYLabel",true));
		
		XYPlot subplot1 = new XYPlot(data1, null, rangeAxis1, renderer1);

		subplot1.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
		String colorSetName = parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-0", "PlotColorSet", "PlotDefaultValues");
		
		for (int serie=0; serie<5; serie++) {
			Color color = parseConfigColor(configChartXMLDoc, colorSetName, new String("Color"+(serie+1)), "PlotDefaultValues");
			renderer1.setSeriesPaint(serie, color);

		}


		// parent plot...
		CombinedDomainXYPlot plot = new CombinedDomainXYPlot(new NumberAxis(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-0", "ChartRangeAxisXLabel",true)));
		plot.setGap(10.0);

		// add the subplots...
		plot.add(subplot1, 1);

		plot.setOrientation(PlotOrientation.VERTICAL);

		NumberAxis rangeAxis = (NumberAxis)subplot1.getRangeAxis();
		Dimension rangeY = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-0", "ChartRangeAxisYRangeMinMax", true);
		// Y range from the Dimension's width to its height.
		rangeAxis.setRange(rangeY.width, rangeY.height);
		int tickLength = env.getTools().xmlTool.parseConfigInteger(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-0", "ChartRangeAxisTickLength", true);
		rangeAxis.setTickUnit(new NumberTickUnit(tickLength));

		NumberAxis rangeAxisX = (NumberAxis)subplot1.getDomainAxis();
		int domainTickLength = env.getTools().xmlTool.parseConfigInteger(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-0", "ChartDomainAxisTickLength", true);
		// The X tick spacing comes from this chart's own element.
		rangeAxisX.setTickUnit(new NumberTickUnit(domainTickLength));


		// return a new chart containing the overlaid plot...
		JFreeChart chart =  new JFreeChart(
				"CombinedDomainXYPlot Demo",
				JFreeChart.DEFAULT_TITLE_FONT,
				plot,
				true);

		chart.setTitle(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-0", "ChartTitle",true));

		chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-0", "ChartDisplayBorder", "ChartBasicDefaultValues"));


		setSessionData(chart, "BaseProcessingUnitNearHouseOrSchool-0", sessionDataXMLDoc);
		setTitleAndSubtitle(chart, "BaseProcessingUnitNearHouseOrSchool-0");
		setValueClassTitle(chart, "BaseProcessingUnitNearHouseOrSchool-0");
		setChartBackground(chart, "BaseProcessingUnitNearHouseOrSchool-0");



		return chart;
	}


	private int countBaseProcessingUnitNearHouseOrSchool_1Max = 0;

	private CategoryDataset dataBaseProcessingUnitNearHouseOrSchool_1;




	/**
	 * Identical to the -0 chart except for the event file, UnitNearObject-1, and the config
	 * element name.
	 */
	private void createChartBaseProcessingUnitNearHouseOrSchool_1(String filePathAndName) {

		try {
			if (!this.getMaxMinData) {


				processOutput.insertText("Create ChartBaseProcessingUnitNearHouseOrSchool-1", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				
				
					// load File
					String fileName2 = env.getTools().fileTool.removeFilefromPathString(filePathAndName); 
					fileName2 = env.getTools().fileTool.appendPathAndName(fileName2, "BaseInterval0010", FileTools.javaFileSeparator);
					// Event file UnitNearObject-1Interval0010Base.txt inside BaseInterval0010.
					fileName2 = env.getTools().fileTool.appendPathAndName(fileName2, "UnitNearObject-1Interval0010Base.txt", FileTools.javaFileSeparator);


					String eventListSt = "";
					try {
						eventListSt = new String(env.getTools().fileTool.loadByteFile(fileName2));
					} catch (Exception ex) {
					}

					Vector eventVector = null;
					try {
						eventVector = env.getTools().stringTool.textToVector(eventListSt, "\r\n");
						if (eventVector == null) eventVector = new Vector();
					} catch (Exception ex) {
						eventVector = new Vector();
					}


					XYSeries seriesAll = new XYSeries("All");
					Vector seriesRoleVector = new Vector();
					for (int r=0; r<4; r++) {
						seriesRoleVector.add(new XYSeries("P"+(r+1))); 
					}

					int startTime = -1;

					for (int i=0; i<eventVector.size(); i++) {
						String eventSt = (String)eventVector.elementAt(i);

						env.getTools().stringTool.getElementAtPosInList(eventSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);

						String timeSt = env.getTools().stringTool.getElementAtPosInList(eventSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
						// The time element without its first and last characters is converted to
						// seconds.
						int time = env.getTools().stringTool.getSecondsFromDateHHMMSS(timeSt.substring(1, timeSt.length()-1), ':');
						if (startTime == -1) startTime = time;
						time = time - startTime;

						float timeFloat = time/60; 

						String nearListSt = env.getTools().stringTool.getElementAtPosInList(eventSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);

						// House and school lists at positions 5 and 6 of the element-3 list.
						String houseSt = env.getTools().stringTool.getElementAtPosInList(nearListSt, 5, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator); 
						String schoolSt = env.getTools().stringTool.getElementAtPosInList(nearListSt, 6, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);

						String nrOfUnitsHouseSt = env.getTools().stringTool.getElementAtPosInList(houseSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
						int nrOfUnitsHouse = env.getTools().stringTool.getIntFromBaseIntSt(nrOfUnitsHouseSt);
						String nrOfUnitsSchoolSt = env.getTools().stringTool.getElementAtPosInList(schoolSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
						int nrOfUnitsSchool = env.getTools().stringTool.getIntFromBaseIntSt(nrOfUnitsSchoolSt);

						//all
						seriesAll.add(time, nrOfUnitsHouse+nrOfUnitsSchool);

						//controller roles
						String controllerListHouseSt = env.getTools().stringTool.getElementAtPosInList(houseSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
						String controllerListSchoolSt = env.getTools().stringTool.getElementAtPosInList(schoolSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);

						for (int r=0; r<4; r++) {
							XYSeries seriesRole = (XYSeries)seriesRoleVector.elementAt(r);

							String nrOfUnitsRoleHouseSt = env.getTools().stringTool.getElementAtPosInList(controllerListHouseSt, r+1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
							int nrOfUnitsRoleHouse = env.getTools().stringTool.getIntFromBaseIntSt(nrOfUnitsRoleHouseSt);
							String nrOfUnitsRoleSchoolSt = env.getTools().stringTool.getElementAtPosInList(controllerListSchoolSt, r+1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
							int nrOfUnitsRoleSchool = env.getTools().stringTool.getIntFromBaseIntSt(nrOfUnitsRoleSchoolSt);

							// The role point is the sum of the role's house and school counts.
							seriesRole.add(time, nrOfUnitsRoleHouse+nrOfUnitsRoleSchool);
						}

					}


					XYSeriesCollection collection = new XYSeriesCollection();
					collection.addSeries(seriesAll);
				

					for (int r=0; r<4; r++) {
						collection.addSeries((XYSeries)seriesRoleVector.elementAt(r));
					}


				// The mail.xml document is parsed again for the header data.
				Document sessionDataXMLDoc  = env.getTools().xmlTool.getDocument(env.getTools().fileTool.loadTextFile(filePathAndName,null), false);	
				createBaseProcessingUnitNearHouseOrSchool_1ChartViewPanel(env.getTools().fileTool.removeFilefromPathString(filePathAndName), sessionDataXMLDoc, collection);
			} 

		} catch (Exception e) {
			processOutput.insertText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : " + e.toString());
		}
	}

	  
  /**
   * Retry loop for the -1 chart, with up to nine attempts.
   */
  private void createBaseProcessingUnitNearHouseOrSchool_1ChartViewPanel(String path, Document sessionDataXMLDoc, XYSeriesCollection collection) {
    boolean loop = true;
    int i = 1;
    while (loop && i < 10) {
      i++;
      try {
        // Set run variables

        chartDrawingFinished = false;
        chartOkPressed = false;

        // Chart size parameters

        Dimension size = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-1", "ChartImageSize", true);
        
        // Show points

        JFreeChart chart = createBaseProcessingUnitNearHouseOrSchool_1Chart(collection, sessionDataXMLDoc);
        
        // Progress listerner

        chart.addProgressListener(this);
        
        // Chart panel

        org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel(chart);
        chartViewPanel.setVisible(true);
        chartViewPanel.setBackground(chartPanel.getBackground());
        chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20,10,20,10));
        chartViewPanel.setPreferredSize(size);

        chartPanel.setChartViewPanel(chartViewPanel);
        
        chartViewPanel.repaint();
        chartViewPanel.invalidate();
        chartViewPanel.validate();

        // Save chart to PNG

        long startTime = System.currentTimeMillis();
        while (startTime + waitOnChart > System.currentTimeMillis()) {
          try {
            Thread.sleep(200);
          }
          catch (Exception e) {;}
        }
        
        // Same release condition as every other chart: drawing finished and, when the button is
        // used, OK pressed.
        while (!chartDrawingFinished || (!chartOkPressed && useChartOkButton)) {
          try {
            wait(250);
          }
          catch (Exception e) {;}
        }

        // Check charts folder

        path = env.getTools().fileTool.removeLastDirInPath(path);
        path = env.getTools().fileTool.appendPathAndName(path, "Charts", FileTools.javaFileSeparator);
        try {
          File logFolder = new File(path);
          if (!logFolder.isDirectory()) {
            env.getTools().fileTool.createDir(path, null);
          }
        }
        catch (Exception e) {;}
        ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
        
        File file1 = new File(env.getTools().fileTool.appendPathAndName(path, env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-1", "FileName", true) + ".png", FileTools.javaFileSeparator));
        // Saved at the configured image size.
        ChartUtilities.saveChartAsPNG(file1, chart, size.width, size.height, info);

        // Verify if loop has to be done again

        loop = false;

      }
      catch (Exception e) {
        System.out.println(e.toString());
      }
    }    
  }

  
  /**
   * XY chart for UnitNearObject-1, with its own range and tick settings.
   */
  private JFreeChart createBaseProcessingUnitNearHouseOrSchool_1Chart(XYSeriesCollection collection, Document sessionDataXMLDoc) {
    XYSeriesCollection data1 = collection;
    XYItemRenderer renderer1 = new StandardXYItemRenderer();
    NumberAxis rangeAxis1 = new NumberAxis(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-1", "ChartRangeAxisYLabel", true));
    XYPlot subplot1 = new XYPlot(data1, null, rangeAxis1, renderer1);
    subplot1.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);

    // Set style independent of the other charts

    String colorSetName = parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-1", "PlotColorSet", "PlotDefaultValues");
    for (int serie = 0; serie < 5; serie++) {
      renderer1.setSeriesPaint(serie, parseConfigColor(configChartXMLDoc, colorSetName, new String("Color" + (serie + 1)), "PlotDefaultValues"));
    }
    CombinedDomainXYPlot plot = new CombinedDomainXYPlot(new NumberAxis(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-1", "ChartRangeAxisXLabel", true)));
    plot.setGap(10.0);
    plot.add(subplot1, 1);
    plot.setOrientation(PlotOrientation.VERTICAL);

    // Scale range axis

    NumberAxis rangeAxis = (NumberAxis) subplot1.getRangeAxis();
    Dimension rangeY = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-1", "ChartRangeAxisYRangeMinMax", true);
    // The Dimension's width is the lower bound and its height the upper bound of the Y axis.
    rangeAxis.setRange(rangeY.width, rangeY.height);
    int tickLength = env.getTools().xmlTool.parseConfigInteger(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-1", "ChartRangeAxisTickLength", true);
    rangeAxis.setTickUnit(new NumberTickUnit(tickLength));

    // Scale domain axis

    NumberAxis rangeAxisX = (NumberAxis) subplot1.getDomainAxis();
    int domainTickLength = env.getTools().xmlTool.parseConfigInteger(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-1", "ChartDomainAxisTickLength", true);
    rangeAxisX.setTickUnit(new NumberTickUnit(domainTickLength));
    JFreeChart chart = new JFreeChart("CombinedDomainXYPlot Demo", JFreeChart.DEFAULT_TITLE_FONT, plot, true);
    chart.setTitle(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-1", "ChartTitle", true));

    // Common per chart

    chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-1", "ChartDisplayBorder", "ChartBasicDefaultValues"));

    // Set session data

    setSessionData(chart, "BaseProcessingUnitNearHouseOrSchool-1", sessionDataXMLDoc);

    setTitleAndSubtitle(chart, "BaseProcessingUnitNearHouseOrSchool-1");
    setValueClassTitle(chart, "BaseProcessingUnitNearHouseOrSchool-1");
    setChartBackground(chart,  "BaseProcessingUnitNearHouseOrSchool-1");
    return(chart);
  }


  /**
   * Same parsing as the other house or school charts, reading
   * UnitNearObject-2Interval0010Base.txt.
   */
  private void createChartBaseProcessingUnitNearHouseOrSchool_2(String filePathAndName) {
    try {
      if (!getMaxMinData) {
        processOutput.insertText("Create ChartBaseProcessingUnitNearHouseOrSchool-2", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

        // Load Base process

        String fileName2 = env.getTools().fileTool.removeFilefromPathString(filePathAndName);
        fileName2 = env.getTools().fileTool.appendPathAndName(fileName2, "BaseInterval0010", FileTools.javaFileSeparator);
        fileName2 = env.getTools().fileTool.appendPathAndName(fileName2, "UnitNearObject-2Interval0010Base.txt", FileTools.javaFileSeparator);
        
        // Handle main simulation base process
        
        String eventListSt = "";
        try {
          eventListSt = new String(env.getTools().fileTool.loadByteFile(fileName2));
        }
        catch (Exception e) {;}
        Vector eventVector;
        try {
          eventVector = env.getTools().stringTool.textToVector(eventListSt, "\r\n");
          if (eventVector == null) eventVector = new Vector();
        }
        catch (Exception e) {
          eventVector = new Vector();
        }
        
        // Series

        XYSeries seriesAll = new XYSeries("All");
        Vector seriesRoleVector = new Vector();
        for (int r = 0; r < 4; r++) {
          seriesRoleVector.add(new XYSeries("P" + (r + 1)));
        }
        
        // Loop process
          
        int startTime = -1;
        for (int i = 0; i < eventVector.size(); i++) {
          String eventSt = (String) eventVector.elementAt(i);
          env.getTools().stringTool.getElementAtPosInList(eventSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
          String timeSt = env.getTools().stringTool.getElementAtPosInList(eventSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
          // Strips the quote characters and converts the time to seconds.
          int time = env.getTools().stringTool.getSecondsFromDateHHMMSS(timeSt.substring(1, timeSt.length() - 1), ':');
          if (startTime == -1) startTime = time;
          time -= startTime;
          float timeFloat = time / 60;
          String nearListSt = env.getTools().stringTool.getElementAtPosInList(eventSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
          String houseSt = env.getTools().stringTool.getElementAtPosInList(nearListSt, 5, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
          String schoolSt = env.getTools().stringTool.getElementAtPosInList(nearListSt, 6, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
          String nrOfUnitsHouseSt = env.getTools().stringTool.getElementAtPosInList(houseSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
          int nrOfUnitsHouse = env.getTools().stringTool.getIntFromBaseIntSt(nrOfUnitsHouseSt);
          String nrOfUnitsSchoolSt = env.getTools().stringTool.getElementAtPosInList(schoolSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
          int nrOfUnitsSchool = env.getTools().stringTool.getIntFromBaseIntSt(nrOfUnitsSchoolSt);
          
          // Add all

          seriesAll.add(time, nrOfUnitsHouse + nrOfUnitsSchool);

          // Add per role
          
          String controllerListHouseSt = env.getTools().stringTool.getElementAtPosInList(houseSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
          String controllerListSchoolSt = env.getTools().stringTool.getElementAtPosInList(schoolSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
          for (int r = 0; r < 4; r++) {
            XYSeries seriesRole = (XYSeries) seriesRoleVector.elementAt(r);
            String nrOfUnitsRoleHouseSt = env.getTools().stringTool.getElementAtPosInList(controllerListHouseSt, r + 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
            int nrOfUnitsRoleHouse = env.getTools().stringTool.getIntFromBaseIntSt(nrOfUnitsRoleHouseSt);
            String nrOfUnitsRoleSchoolSt = env.getTools().stringTool.getElementAtPosInList(controllerListSchoolSt, r + 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
            int nrOfUnitsRoleSchool = env.getTools().stringTool.getIntFromBaseIntSt(nrOfUnitsRoleSchoolSt);
            // Each role point sums that role's house and school counts.
            seriesRole.add(time, nrOfUnitsRoleHouse + nrOfUnitsRoleSchool);
          }
        }

        // Create collection, add all & roles

        XYSeriesCollection collection = new XYSeriesCollection();
        collection.addSeries(seriesAll);
        for (int r = 0; r < 4; r++) {
          collection.addSeries((XYSeries) seriesRoleVector.elementAt(r));
        }
        
        // Load base process definition
        
        Document doc = env.getTools().xmlTool.getDocument(env.getTools().fileTool.loadTextFile(filePathAndName, null), false);

        // Create chart

        createBaseProcessingUnitNearHouseOrSchool_2ChartViewPanel(env.getTools().fileTool.removeFilefromPathString(filePathAndName), doc, collection);
      }
    }
    catch (Exception e) {
      processOutput.insertText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
      errorLog.warning("Error : " + e.toString());
    }
  }

  
  private int countBaseProcessingUnitNearHouseOrSchool_2Max = 0;

  private CategoryDataset dataBaseProcessingUnitNearHouseOrSchool_2;


  /**
   * Retry loop for the -2 chart, with up to nine attempts.
   */
  private void createBaseProcessingUnitNearHouseOrSchool_2ChartViewPanel(String path, Document sessionDataXMLDoc, XYSeriesCollection collection) {
    boolean loop = true;
    int i = 1;
    while (loop && i < 10) {
      i++;
      try {
        // Set run variables

        chartDrawingFinished = false;
        chartOkPressed = false;

        // Chart size parameters

        Dimension size = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-2", "ChartImageSize", true);
        
        // Show points

        JFreeChart chart = createBaseProcessingUnitNearHouseOrSchool_2Chart(collection, sessionDataXMLDoc);
        
        // Progress listerner

        chart.addProgressListener(this);
        
        // Chart panel

        org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel(chart);
        chartViewPanel.setVisible(true);
        chartViewPanel.setBackground(chartPanel.getBackground());
        chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20,10,20,10));
        chartViewPanel.setPreferredSize(size);

        chartPanel.setChartViewPanel(chartViewPanel);
        
        chartViewPanel.repaint();
        chartViewPanel.invalidate();
        chartViewPanel.validate();

        // Save chart to PNG

        long startTime = System.currentTimeMillis();
        while (startTime + waitOnChart > System.currentTimeMillis()) {
          try {
            Thread.sleep(200);
          }
          catch (Exception e) {;}
        }
        
        // Waits on the shared drawing and OK flags.
        while (!chartDrawingFinished || (!chartOkPressed && useChartOkButton)) {
          try {
            wait(250);
          }
          catch (Exception e) {;}
        }

        // Check charts folder

        path = env.getTools().fileTool.removeLastDirInPath(path);
        path = env.getTools().fileTool.appendPathAndName(path, "Charts", FileTools.javaFileSeparator);
        try {
          File logFolder = new File(path);
          if (!logFolder.isDirectory()) {
            env.getTools().fileTool.createDir(path, null);
          }
        }
        catch (Exception e) {;}
        ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
        
        File file1 = new File(env.getTools().fileTool.appendPathAndName(path, env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-2", "FileName", true) + ".png", FileTools.javaFileSeparator));
        // A save without an exception ends the loop.
        ChartUtilities.saveChartAsPNG(file1, chart, size.width, size.height, info);

        // Verify if loop has to be done again

        loop = false;

      }
      catch (Exception e) {
        System.out.println(e.toString());
      }
    }    
  }


  /**
   * XY chart for UnitNearObject-2, with every setting from the
   * BaseProcessingUnitNearHouseOrSchool-2 element.
   */
  private JFreeChart createBaseProcessingUnitNearHouseOrSchool_2Chart(XYSeriesCollection collection, Document sessionDataXMLDoc) {
    XYSeriesCollection data1 = collection;
    XYItemRenderer renderer1 = new StandardXYItemRenderer();
    NumberAxis rangeAxis1 = new NumberAxis(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-2", "ChartRangeAxisYLabel", true));
    XYPlot subplot1 = new XYPlot(data1, null, rangeAxis1, renderer1);
    subplot1.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);

    // Set style independent of the other charts

    String colorSetName = parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-2", "PlotColorSet", "PlotDefaultValues");
    for (int serie = 0; serie < 5; serie++) {
      renderer1.setSeriesPaint(serie, parseConfigColor(configChartXMLDoc, colorSetName, new String("Color" + (serie + 1)), "PlotDefaultValues"));
    }
    CombinedDomainXYPlot plot = new CombinedDomainXYPlot(new NumberAxis(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-2", "ChartRangeAxisXLabel", true)));
    plot.setGap(10.0);
    plot.add(subplot1, 1);
    plot.setOrientation(PlotOrientation.VERTICAL);

    // Scale range axis

    NumberAxis rangeAxis = (NumberAxis) subplot1.getRangeAxis();
    Dimension rangeY = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-2", "ChartRangeAxisYRangeMinMax", true);
    rangeAxis.setRange(rangeY.width, rangeY.height);
    int tickLength = env.getTools().xmlTool.parseConfigInteger(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-2", "ChartRangeAxisTickLength", true);
    rangeAxis.setTickUnit(new NumberTickUnit(tickLength));

    // Scale domain axis

    NumberAxis rangeAxisX = (NumberAxis) subplot1.getDomainAxis();
    int domainTickLength = env.getTools().xmlTool.parseConfigInteger(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-2", "ChartDomainAxisTickLength", true);
    rangeAxisX.setTickUnit(new NumberTickUnit(domainTickLength));
    JFreeChart chart = new JFreeChart("CombinedDomainXYPlot Demo", JFreeChart.DEFAULT_TITLE_FONT, plot, true);
    chart.setTitle(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-2", "ChartTitle", true));

    // Common per chart

    chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-2", "ChartDisplayBorder", "ChartBasicDefaultValues"));

    // Set session data

    setSessionData(chart, "BaseProcessingUnitNearHouseOrSchool-2", sessionDataXMLDoc);

    setTitleAndSubtitle(chart, "BaseProcessingUnitNearHouseOrSchool-2");
    setValueClassTitle(chart, "BaseProcessingUnitNearHouseOrSchool-2");
    setChartBackground(chart,  "BaseProcessingUnitNearHouseOrSchool-2");
    return(chart);
  }


  private int countBaseProcessingUnitNoWaterMax = 0;

  private CategoryDataset dataBaseProcessingUnitNoWater;


	// =========================================================================================
	// BaseProcessingUnitNoWater
	// =========================================================================================

	private void createChartBaseProcessingUnitNoWater(String filePathAndName) {

		// Drawing pass only. Element 3 of each event line is the total number of units and element
		// 4 the role list; nrOfRoles fixes the number of role series at four.
		try {
			
			if (!getMaxMinData)  {
				processOutput.insertText("Create ChartBaseProcessingUnitNoWater", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

				String fileName2 = env.getTools().fileTool.removeFilefromPathString(filePathAndName); 
				fileName2 = env.getTools().fileTool.appendPathAndName(fileName2, "BaseInterval0010", FileTools.javaFileSeparator);
				// Event file UnitNoWaterInterval0010Base.txt inside BaseInterval0010.
				fileName2 = env.getTools().fileTool.appendPathAndName(fileName2, "UnitNoWaterInterval0010Base.txt", FileTools.javaFileSeparator);

				String eventListSt = "";
				try {
					byte[] fileData = env.getTools().fileTool.loadByteFile(fileName2);
					// Decoded with the platform default charset; a read failure leaves the empty
					// string.
					eventListSt = new String(fileData);
				} catch (Exception e) {}
				
				Vector eventVector;
				try {
					eventVector = env.getTools().stringTool.textToVector(eventListSt, "\r\n");
					if (eventVector == null) {
						eventVector = new Vector();
					}
				} catch (Exception e) {
					eventVector = new Vector();
				}

				String eventSt, timeSt, nrOfUnitsSt, controllerListSt, nrOfUnitsRoleSt;
				int time = 0, startTime = -1, nrOfUnits = 0, nrOfUnitsRole = 0, nrOfRoles = 4; 

				XYSeries seriesAll = new XYSeries("All"); 
				XYSeries seriesRole;
				Vector seriesRoleVector = new Vector();
				for (int r=0;r<nrOfRoles;r++) {
					seriesRoleVector.add(new XYSeries("P" + (r+1))); 
				}

				float timeFloat = 0;
				for (int i = 0; i < eventVector.size(); i++) {

					eventSt = (String) eventVector.elementAt(i);
					env.getTools().stringTool.getElementAtPosInList(eventSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix,bpListSuffix, bpSeparator);
					timeSt = env.getTools().stringTool.getElementAtPosInList(eventSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix,bpListSuffix, bpSeparator);
					// The quote characters around the time are removed before conversion.
					time = env.getTools().stringTool.getSecondsFromDateHHMMSS(timeSt.substring(1, timeSt.length()-1), ':');
					if (startTime == -1) {
						startTime = time;
					}
					// x is the number of seconds since the first line.
					time = time - startTime;
					timeFloat = time / 60;
					nrOfUnitsSt = env.getTools().stringTool.getElementAtPosInList(eventSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix,bpListSuffix, bpSeparator);
					nrOfUnits = env.getTools().stringTool.getIntFromBaseIntSt(nrOfUnitsSt);
					
					// The total from element 3 goes to All.
					seriesAll.add(time, nrOfUnits);

					controllerListSt = env.getTools().stringTool.getElementAtPosInList(eventSt, 4, bpValuePrefix, bpValueSuffix, bpListPrefix,bpListSuffix, bpSeparator);
					for (int r=0;r<nrOfRoles;r++) {
						seriesRole = (XYSeries) seriesRoleVector.elementAt(r);
						// note role = r+1
						nrOfUnitsRoleSt = env.getTools().stringTool.getElementAtPosInList(controllerListSt, (r+1), bpValuePrefix, bpValueSuffix, bpListPrefix,bpListSuffix, bpSeparator);
						nrOfUnitsRole = env.getTools().stringTool.getIntFromBaseIntSt(nrOfUnitsRoleSt);
						
						// Series P(r + 1) gets element r + 1 of the role list.
						seriesRole.add(time, nrOfUnitsRole); 
					}
				}

				XYSeriesCollection collection = new XYSeriesCollection();
				
				collection.addSeries(seriesAll); 
				for (int r=0;r<nrOfRoles;r++) {
					collection.addSeries((XYSeries) seriesRoleVector.elementAt(r));
				}

				// The mail.xml document supplies the header data.
				Document doc = env.getTools().xmlTool.getDocument(env.getTools().fileTool.loadTextFile(filePathAndName, null), false);

				createBaseProcessingUnitNoWater_1ChartViewPanel(env.getTools().fileTool.removeFilefromPathString(filePathAndName), doc, collection);
			}

		} catch (Exception e) {
			processOutput.insertText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : " + e.toString());
		}
	}


	/**
	 * Retry loop for the no-water chart, with up to nine attempts.
	 */
	private void createBaseProcessingUnitNoWater_1ChartViewPanel(	String path, Document sessionDataXMLDoc, XYSeriesCollection collection) {

		boolean loop = true;
		int i = 1;

		while (loop && (i < 10)) {
			i++;
			try {
				chartDrawingFinished = false;
				chartOkPressed = false;

				Dimension size = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, "BaseProcessingUnitNoWater", "ChartImageSize", true);
				
				JFreeChart chart = createBaseProcessingUnitNoWater_1Chart(collection, sessionDataXMLDoc);
				chart.addProgressListener(this);

				org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel(chart);
				chartViewPanel.setVisible(true);
				chartViewPanel.setBackground(chartPanel.getBackground());
				chartViewPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(20, 10, 20, 10));
				chartViewPanel.setPreferredSize(size);

				chartPanel.setChartViewPanel(chartViewPanel);
				chartViewPanel.repaint();
				chartViewPanel.invalidate();
				chartViewPanel.validate();

				long startTime = System.currentTimeMillis();

				// wait on chart to be displayed ************************************
				while (startTime + waitOnChart > System.currentTimeMillis()) {
					try {
						Thread.sleep(200);
					} catch (Exception e) {
					}
				}

				// wait until drawing is finished and, when the ok button is used, ok is pressed
				while (!chartDrawingFinished || (!chartOkPressed && useChartOkButton)) {
					try {
						this.wait(250);
					} catch (Exception e) {
					}
				}

				// create charts directory when not yet there
				{
					path = env.getTools().fileTool.removeLastDirInPath(path);
					path = env.getTools().fileTool.appendPathAndName(path, "Charts", FileTools.javaFileSeparator);

					try {
						File file = new File(path);
						if (!file.isDirectory()) {
							env.getTools().fileTool.createDir(path, null);
						}
					} catch (Exception e) {
					}
				}

				ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
				File file = new File(env.getTools().fileTool.appendPathAndName(path, (env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNoWater", "FileName", true)) + ".png",  FileTools.javaFileSeparator));
				// Saved under the FileName of BaseProcessingUnitNoWater.
				ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);

				loop = false;

			} catch (Exception e) {
				System.out.println (e.toString());
			}
		}
	}



	/**
	 * XY chart for the no-water series; the Y range and tick length come from its own element.
	 */
	private JFreeChart createBaseProcessingUnitNoWater_1Chart(XYSeriesCollection collection, Document sessionDataXMLDoc) {
		XYSeriesCollection dataset1 = collection;
		XYItemRenderer renderer1 = new StandardXYItemRenderer();

		NumberAxis rangeAxis1 = new NumberAxis(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNoWater", "ChartRangeAxisYLabel", true));
		XYPlot subplot1 = new XYPlot(dataset1, null, rangeAxis1, renderer1);
		subplot1.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
		String colorSetName = parseConfigString(configChartXMLDoc, "BaseProcessingUnitNoWater", "PlotColorSet", "PlotDefaultValues");

		for (int i=0;i<5;i++) {
			renderer1.setSeriesPaint(i, parseConfigColor(configChartXMLDoc, colorSetName, new String("Color" + (i+1)), "PlotDefaultValues"));
		}

		CombinedDomainXYPlot plot = new CombinedDomainXYPlot(new NumberAxis(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNoWater", "ChartRangeAxisXLabel", true)));
		plot.setGap(10.0);

		plot.add(subplot1, 1);

		plot.setOrientation(PlotOrientation.VERTICAL);

		NumberAxis rangeAxis = (NumberAxis) subplot1.getRangeAxis();
		Dimension rangeY = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, "BaseProcessingUnitNoWater", "ChartRangeAxisYRangeMinMax", true);
		rangeAxis.setRange(rangeY.width, rangeY.height);
		int tickLength = env.getTools().xmlTool.parseConfigInteger(configChartXMLDoc, "BaseProcessingUnitNoWater", "ChartRangeAxisTickLength", true);
		rangeAxis.setTickUnit(new NumberTickUnit(tickLength));

		NumberAxis rangeAxisX = (NumberAxis) subplot1.getDomainAxis();
		// The X tick spacing is read from the BaseProcessingUnitClusterFire-2-2-2 element, so that
		// element's value also governs this chart.
		int domainTickLength = env.getTools().xmlTool.parseConfigInteger(configChartXMLDoc, "BaseProcessingUnitClusterFire-2-2-2", "ChartDomainAxisTickLength", true);
		rangeAxisX.setTickUnit(new NumberTickUnit(domainTickLength));

		JFreeChart chart = new JFreeChart("CombinedDomainXYPlot Demo", JFreeChart.DEFAULT_TITLE_FONT, plot, true);
		chart.setTitle(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNoWater", "ChartTitle", true));
		chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, "BaseProcessingUnitNoWater", "ChartDisplayBorder", "ChartBasicDefaultValues"));

		setSessionData(chart, "BaseProcessingUnitNoWater", sessionDataXMLDoc);
		setTitleAndSubtitle(chart, "BaseProcessingUnitNoWater");
		setValueClassTitle(chart, "BaseProcessingUnitNoWater");
		setChartBackground(chart, "BaseProcessingUnitNoWater");

		return chart;
	}



	// =========================================================================================
	// BaseProcessingUnitNoFuel
	// =========================================================================================

	private int countBaseProcessingUnitNoFuelMax = 0;

	private CategoryDataset dataBaseProcessingUnitNoFuel;

	
	/**
	 * Same event layout as the no-water chart (total at element 3, role list at element 4),
	 * reading UnitNoFuelInterval0010Base.txt.
	 */
	private void createChartBaseProcessingUnitNoFuel(String filePathAndName) {

		try {
			
			if (!getMaxMinData)  {
				processOutput.insertText("Create ChartBaseProcessingUnitNoFuel", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

				String fileName2 = env.getTools().fileTool.removeFilefromPathString(filePathAndName); 
				fileName2 = env.getTools().fileTool.appendPathAndName(fileName2, "BaseInterval0010", FileTools.javaFileSeparator);
				// Event file UnitNoFuelInterval0010Base.txt inside BaseInterval0010.
				fileName2 = env.getTools().fileTool.appendPathAndName(fileName2, "UnitNoFuelInterval0010Base.txt", FileTools.javaFileSeparator);

				String eventListSt = "";
				try {
					byte[] fileData = env.getTools().fileTool.loadByteFile(fileName2);
					eventListSt = new String(fileData);
				} catch (Exception e) {}
				
				Vector eventVector;
				try {
					eventVector = env.getTools().stringTool.textToVector(eventListSt, "\r\n");
					if (eventVector == null) {
						eventVector = new Vector();
					}
				} catch (Exception e) {
					eventVector = new Vector();
				}

				String eventSt, timeSt, nrOfUnitsSt, controllerListSt, nrOfUnitsRoleSt;
				int time = 0, startTime = -1, nrOfUnits = 0, nrOfUnitsRole = 0, nrOfRoles = 4; 

				XYSeries seriesAll = new XYSeries("All"); 
				XYSeries seriesRole;
				Vector seriesRoleVector = new Vector();
				for (int r=0;r<nrOfRoles;r++) {
					seriesRoleVector.add(new XYSeries("P" + (r+1))); 
				}

				float timeFloat = 0;
				for (int i = 0; i < eventVector.size(); i++) {

					eventSt = (String) eventVector.elementAt(i);
					env.getTools().stringTool.getElementAtPosInList(eventSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix,bpListSuffix, bpSeparator);
					timeSt = env.getTools().stringTool.getElementAtPosInList(eventSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix,bpListSuffix, bpSeparator);
					// Strips the quote characters and converts the time.
					time = env.getTools().stringTool.getSecondsFromDateHHMMSS(timeSt.substring(1, timeSt.length()-1), ':');
					if (startTime == -1) {
						startTime = time;
					}
					// x is the number of seconds since the first event line.
					time = time - startTime;
					timeFloat = time / 60;
					nrOfUnitsSt = env.getTools().stringTool.getElementAtPosInList(eventSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix,bpListSuffix, bpSeparator);
					nrOfUnits = env.getTools().stringTool.getIntFromBaseIntSt(nrOfUnitsSt);
					
					seriesAll.add(time, nrOfUnits);

					controllerListSt = env.getTools().stringTool.getElementAtPosInList(eventSt, 4, bpValuePrefix, bpValueSuffix, bpListPrefix,bpListSuffix, bpSeparator);
					for (int r=0;r<nrOfRoles;r++) {
						seriesRole = (XYSeries) seriesRoleVector.elementAt(r);
						// note role = r+1
						nrOfUnitsRoleSt = env.getTools().stringTool.getElementAtPosInList(controllerListSt, (r+1), bpValuePrefix, bpValueSuffix, bpListPrefix,bpListSuffix, bpSeparator);
						nrOfUnitsRole = env.getTools().stringTool.getIntFromBaseIntSt(nrOfUnitsRoleSt);
						
						// Series P(r + 1) gets element r + 1 of the role list.
						seriesRole.add(time, nrOfUnitsRole); 
					}
				}

				XYSeriesCollection collection = new XYSeriesCollection();
				
				collection.addSeries(seriesAll); 
				for (int r=0;r<nrOfRoles;r++) {
					collection.addSeries((XYSeries) seriesRoleVector.elementAt(r));
				}

				// The mail.xml document supplies the header data.
				Document doc = env.getTools().xmlTool.getDocument(env.getTools().fileTool.loadTextFile(filePathAndName, null), false);

				createBaseProcessingUnitNoFuel_1ChartViewPanel(env.getTools().fileTool.removeFilefromPathString(filePathAndName), doc, collection);
			}

		} catch (Exception e) {
			processOutput.insertText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : " + e.toString());
		}
	}


	/**
	 * Retry loop for the no-fuel chart, with up to nine attempts.
	 */
	private void createBaseProcessingUnitNoFuel_1ChartViewPanel(	String path, Document sessionDataXMLDoc, XYSeriesCollection collection) {

		boolean loop = true;
		int i = 1;

		while (loop && (i < 10)) {
			i++;
			try {
				chartDrawingFinished = false;
				chartOkPressed = false;

				Dimension size = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, "BaseProcessingUnitNoFuel", "ChartImageSize", true);
				
				JFreeChart chart = createBaseProcessingUnitNoFuel_1Chart(collection, sessionDataXMLDoc);
				chart.addProgressListener(this);

				org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel(chart);
				chartViewPanel.setVisible(true);
				chartViewPanel.setBackground(chartPanel.getBackground());
				chartViewPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(20, 10, 20, 10));
				chartViewPanel.setPreferredSize(size);

				chartPanel.setChartViewPanel(chartViewPanel);
				chartViewPanel.repaint();
				chartViewPanel.invalidate();
				chartViewPanel.validate();

				long startTime = System.currentTimeMillis();

				// wait on chart to be displayed ************************************
				while (startTime + waitOnChart > System.currentTimeMillis()) {
					try {
						Thread.sleep(200);
					} catch (Exception e) {
					}
				}

				// wait until drawing is finished and, when the ok button is used, ok is pressed
				while (!chartDrawingFinished || (!chartOkPressed && useChartOkButton)) {
					try {
						this.wait(250);
					} catch (Exception e) {
					}
				}

				// create charts directory when not yet there
				{
					path = env.getTools().fileTool.removeLastDirInPath(path);
					path = env.getTools().fileTool.appendPathAndName(path, "Charts", FileTools.javaFileSeparator);

					try {
						File file = new File(path);
						if (!file.isDirectory()) {
							env.getTools().fileTool.createDir(path, null);
						}
					} catch (Exception e) {
					}
				}

				ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
				File file = new File(env.getTools().fileTool.appendPathAndName(path, (env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNoFuel", "FileName", true)) + ".png",  FileTools.javaFileSeparator));
				// Saved under the FileName of BaseProcessingUnitNoFuel.
				ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);

				loop = false;

			} catch (Exception e) {
				System.out.println (e.toString());
			}
		}
	}

	
	/*
	 * Creating the basic chart
	 */
	private JFreeChart createBaseProcessingUnitNoFuel_1Chart(XYSeriesCollection collection, Document sessionDataXMLDoc) {	
		/*	The time points line chart as "root chart"
		 * 3) XYDataset 
		 * Used for: Handle data when the data comes as XYSeries and the result should be shown in an XYPlot.
		 */
		
		//  **** XYLineChart ****
		XYSeriesCollection dataset = collection;
		XYItemRenderer renderer = new StandardXYItemRenderer();
		NumberAxis valueAxis = new NumberAxis(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNoFuel", "ChartRangeAxisYLabel", true));
		
		XYPlot subplot = new XYPlot(dataset, null, valueAxis, renderer);
		subplot.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);		
		
		//Set the color for the series depending on the color set
		String colorSetName = parseConfigString(configChartXMLDoc, "BaseProcessingUnitNoFuel", "PlotColorSet", "PlotDefaultValues");
		for (int s = 0; s < 5; s++) {
			renderer.setSeriesPaint(s, parseConfigColor(configChartXMLDoc, colorSetName, new String("Color" + (s + 1)), "PlotDefaultValues"));
		}
		
		CombinedDomainXYPlot plot = new CombinedDomainXYPlot(new NumberAxis(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNoFuel", "ChartRangeAxisXLabel", true)));		
		plot.setGap(10.0);
		plot.add(subplot, 1);		
		plot.setOrientation(PlotOrientation.VERTICAL);
		//Set up the axis ranges y
		NumberAxis rangeAxis = (NumberAxis) subplot.getRangeAxis();
		Dimension rangeY = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, "BaseProcessingUnitNoFuel", "ChartRangeAxisYRangeMinMax", true);
		rangeAxis.setRange(rangeY.width, rangeY.height);	
		//Set up the ticks
		int tickLength = env.getTools().xmlTool.parseConfigInteger(configChartXMLDoc, "BaseProcessingUnitNoFuel", "ChartRangeAxisTickLength", true);
		rangeAxis.setTickUnit(new NumberTickUnit(tickLength));

		//Set up the ticks of the x axis
		NumberAxis domainAxis = (NumberAxis) subplot.getDomainAxis();
		// The X tick spacing is read from the BaseProcessingUnitClusterFire-2-2-2 element, like
		// the no-water chart.
		int domainTickLength = env.getTools().xmlTool.parseConfigInteger(configChartXMLDoc, "BaseProcessingUnitClusterFire-2-2-2", "ChartDomainAxisTickLength", true);
		domainAxis.setTickUnit(new NumberTickUnit(domainTickLength));
			
		JFreeChart chart = new JFreeChart("CombinedDomainXYPlot Demo", JFreeChart.DEFAULT_TITLE_FONT, plot, true);
		chart.setTitle(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNoFuel", "ChartTitle", true));
		chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, "BaseProcessingUnitNoFuel", "ChartDisplayBorder", "ChartBasicDefaultValues"));
			
		//Set parameter which is the same for all chart types
		setSessionData(chart, "BaseProcessingUnitNoFuel", sessionDataXMLDoc);
		setTitleAndSubtitle(chart, "BaseProcessingUnitNoFuel");
		setValueClassTitle(chart, "BaseProcessingUnitNoFuel");
		setChartBackground(chart, "BaseProcessingUnitNoFuel");			
 		return chart;
	}
		
	//-------------- BaseProcessingUnitInactive Chart Methods -----------------

	//Data for one session with a base processingUnit, not fuel or error handling included.
	private int countBaseProcessingUnitInactiveMax = 0;

	private CategoryDataset dataBaseProcessingUnitInactive;

	/**
	 * Same event layout as the no-water and no-fuel charts, reading
	 * UnitInactiveInterval0010Base.txt.
	 */
	private void createChartBaseProcessingUnitInactive(String filePathAndName) {
		try {
			if (! getMaxMinData) {
				processOutput.insertText("Create ChartBaseProcessingUnitInactive", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				
				//Remove the file name from filePathAndName and build the path of the event file
				String unitFilePath = env.getTools().fileTool.removeFilefromPathString(filePathAndName);
				unitFilePath = env.getTools().fileTool.appendPathAndName(unitFilePath, "BaseInterval0010", FileTools.javaFileSeparator);
				// Event file UnitInactiveInterval0010Base.txt inside BaseInterval0010.
				unitFilePath = env.getTools().fileTool.appendPathAndName(unitFilePath, "UnitInactiveInterval0010Base.txt", FileTools.javaFileSeparator);
				
				//Load events from file (UnitInactive)
				String eventListSt = "";
				try {
					eventListSt = new String(env.getTools().fileTool.loadByteFile(unitFilePath));
				} catch (Exception e) {}	
				Vector eventVector;
				try {
					eventVector = env.getTools().stringTool.textToVector(eventListSt, "\r\n");
					if (eventVector == null) {
						eventVector = new Vector();
					}
				} catch (Exception e) {
					eventVector = new Vector();					
				}
				XYSeries seriesAll = new XYSeries("All");
				Vector seriesRoleVector = new Vector();
				for (int r = 0; r < 4; r++) {
					seriesRoleVector.add(new XYSeries("P" + (r + 1)));
				}
			
				/*
				 * Run through all events and add the number of units to seriesAll
				 * and the number of units per role to the series of each role.
				 */		
				int startTime = -1;
				for (int i = 0; i < eventVector.size(); i++) {
					String eventSt = (String)eventVector.elementAt(i);
					env.getTools().stringTool.getElementAtPosInList(eventSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
					String timeSt = env.getTools().stringTool.getElementAtPosInList(eventSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
					// The time element without its quote characters is converted to seconds.
					int time = env.getTools().stringTool.getSecondsFromDateHHMMSS(timeSt.substring(1, timeSt.length() - 1), ':');
					//Use the start time as base and set time zero at start event
					if (startTime == -1) {
						startTime = time;
					}
					time = time - startTime;
					//Floor to get complete minutes
					float timeFloat = time / 60;
					
					String nrOfUnitsSt = env.getTools().stringTool.getElementAtPosInList(eventSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
					int nrOfUnits = env.getTools().stringTool.getIntFromBaseIntSt(nrOfUnitsSt);
					// The total from element 3 goes to All.
					seriesAll.add(time, nrOfUnits);
					
					//Get data for each role
					String controllerListSt = env.getTools().stringTool.getElementAtPosInList(eventSt, 4, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
					for (int r = 0; r < 4; r++) {
						XYSeries seriesRole = (XYSeries)seriesRoleVector.elementAt(r);
						String nrOfUnitsRoleSt = env.getTools().stringTool.getElementAtPosInList(controllerListSt, (r + 1), bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
						int nrOfUnitsRole = env.getTools().stringTool.getIntFromBaseIntSt(nrOfUnitsRoleSt);
						// Series P(r + 1) gets element r + 1 of the role list.
						seriesRole.add(time, nrOfUnitsRole);
					}
				}
				
				// ** Create  data set from xy series **
				XYSeriesCollection collection = new XYSeriesCollection();
				//Add the units for all roles (All)
				collection.addSeries(seriesAll);
				//Add series for each role
				for (int r = 0; r < 4; r++) {
					collection.addSeries((XYSeries)seriesRoleVector.elementAt(r));
				}	
				
				//Load the session data and create the chart view panel
				Document doc = env.getTools().xmlTool.getDocument(env.getTools().fileTool.loadTextFile(filePathAndName, null), false);
				// The header data comes from the same mail.xml.
				createBaseProcessingUnitInactive_1ChartViewPanel(env.getTools().fileTool.removeFilefromPathString(filePathAndName), doc, collection);				
			}//End of getMaxMinData			
		} catch (Exception e) {
			processOutput.insertText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : " + e.toString());		
		}		
	}


	/**
	 * Retry loop for the inactive chart, with up to nine attempts.
	 */
	private void createBaseProcessingUnitInactive_1ChartViewPanel(String path, Document sessionDataXMLDoc, XYSeriesCollection collection) {			
		boolean loop = true;
		int i = 1;
		while (loop && (i < 10)) {
			i++;
			try {
				chartDrawingFinished = false;
				chartOkPressed = false;
				Dimension size = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, "BaseProcessingUnitInactive", "ChartImageSize", true);
				JFreeChart chart = createBaseProcessingUnitInactive_1Chart(collection, sessionDataXMLDoc);
				//Listen to the drawing progress to know when the chart is finished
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
				//Wait the configured time to view the chart
				long startTime = System.currentTimeMillis();
				while ((startTime + waitOnChart) > System.currentTimeMillis()) {
					try {
						Thread.sleep(200);
					} catch (Exception e) {
						//Ignore!
					}
				}				
				//Assure the chart creation was finished (and OK pressed if required) before leaving			
				while ((! chartDrawingFinished) || ((! chartOkPressed) && (useChartOkButton))) {
					try {
						// This variant holds the monitor of this object while calling wait(250),
						// so each check waits up to 250 ms or until the object is notified.
						synchronized (this) {
							this.wait(250);
						}
					} catch (Exception e) {}
				}
				path = env.getTools().fileTool.removeLastDirInPath(path);
				path = env.getTools().fileTool.appendPathAndName(path, "Charts", FileTools.javaFileSeparator);
				try {
					File file = new File(path);
					if (! file.isDirectory()) {
						env.getTools().fileTool.createDir(path, null);
					}
				} catch (Exception e) {
					//Do nothing if already existing
				}
				ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
				File file = new File(env.getTools().fileTool.appendPathAndName(path, env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitInactive", "FileName", true) + ".png", FileTools.javaFileSeparator));
				// Saved under the FileName of BaseProcessingUnitInactive.
				ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);
				loop = false;	//Finished succsessfully; exit loop	
			} catch (Exception e) {
				System.out.println(e.toString());	
			}
		}
	}


	/**
	 * XY chart for the inactive-unit series.
	 */
	private JFreeChart createBaseProcessingUnitInactive_1Chart(XYSeriesCollection collection, Document sessionDataXMLDoc) {	
		/*	The time points line chart as "root chart"
		 * 3) XYDataset 
		 * Used for: Handle data when the data comes as XYSeries and the result should be shown in an XYPlot.
		 */
		
		//  **** XYLineChart ****
		XYSeriesCollection dataset = collection;
		XYItemRenderer renderer = new StandardXYItemRenderer();
		NumberAxis valueAxis = new NumberAxis(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitInactive", "ChartRangeAxisYLabel", true));
		
		XYPlot subplot = new XYPlot(dataset, null, valueAxis, renderer);
		subplot.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);		
		
		//Set the color for the series depending on the color set
		String colorSetName = parseConfigString(configChartXMLDoc, "BaseProcessingUnitInactive", "PlotColorSet", "PlotDefaultValues");
		for (int s = 0; s < 5; s++) {
			renderer.setSeriesPaint(s, parseConfigColor(configChartXMLDoc, colorSetName, new String("Color" + (s + 1)), "PlotDefaultValues"));
		}
		
		CombinedDomainXYPlot plot = new CombinedDomainXYPlot(new NumberAxis(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitInactive", "ChartRangeAxisXLabel", true)));		
		plot.setGap(10.0);
		plot.add(subplot, 1);		
		plot.setOrientation(PlotOrientation.VERTICAL);
		//Set up the axis ranges y
		NumberAxis rangeAxis = (NumberAxis) subplot.getRangeAxis();
		Dimension rangeY = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, "BaseProcessingUnitInactive", "ChartRangeAxisYRangeMinMax", true);
		rangeAxis.setRange(rangeY.width, rangeY.height);	
		//Set up the ticks
		int tickLength = env.getTools().xmlTool.parseConfigInteger(configChartXMLDoc, "BaseProcessingUnitInactive", "ChartRangeAxisTickLength", true);
		rangeAxis.setTickUnit(new NumberTickUnit(tickLength));

		//Set up the ticks of the x axis
		NumberAxis domainAxis = (NumberAxis) subplot.getDomainAxis();
		// The X tick spacing is read from the BaseProcessingUnitClusterFire-2-2-2 element, like
		// the other unit charts.
		int domainTickLength = env.getTools().xmlTool.parseConfigInteger(configChartXMLDoc, "BaseProcessingUnitClusterFire-2-2-2", "ChartDomainAxisTickLength", true);
		domainAxis.setTickUnit(new NumberTickUnit(domainTickLength));
			
		JFreeChart chart = new JFreeChart("CombinedDomainXYPlot Demo", JFreeChart.DEFAULT_TITLE_FONT, plot, true);
		chart.setTitle(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitInactive", "ChartTitle", true));
		chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, "BaseProcessingUnitInactive", "ChartDisplayBorder", "ChartBasicDefaultValues"));
			
		//Set parameter which is the same for all chart types
		setSessionData(chart, "BaseProcessingUnitInactive", sessionDataXMLDoc);
		setTitleAndSubtitle(chart, "BaseProcessingUnitInactive");
		setValueClassTitle(chart, "BaseProcessingUnitInactive");
		setChartBackground(chart, "BaseProcessingUnitInactive");			
 		return chart;
	}

	/**
	 * Receives events from every chart this object has registered with. DRAWING_STARTED clears the
	 * shared flag and DRAWING_FINISHED sets it; the wait loops watch that flag.
	 */
	public void chartProgress(ChartProgressEvent event) {
		if (event.getType() == ChartProgressEvent.DRAWING_STARTED) {
			chartDrawingFinished = false;
		} else if (event.getType() == ChartProgressEvent.DRAWING_FINISHED) {
			chartDrawingFinished = true;
		}
	}


	/**
	 * Styles the main title from the config, falling back to ChartFontDefaultValues, and adds one
	 * subtitle at the end of the subtitle list. The font name, style and size come from three
	 * separate lookups.
	 */
	private void setTitleAndSubtitle(JFreeChart chart, String chartName) {
		//The chart's title
		chart.getTitle().setFont(new Font(parseConfigString(configChartXMLDoc, chartName, "ChartTitleFontName", "ChartFontDefaultValues"), parseConfigFontStyle(configChartXMLDoc, chartName, "ChartTitleFontStyle", "ChartFontDefaultValues"),parseConfigInteger(configChartXMLDoc, chartName, "ChartTitleFontSize", "ChartFontDefaultValues")));
		chart.getTitle().setPaint(parseConfigColor(configChartXMLDoc, chartName, "ChartTitleFontColor", "ChartFontDefaultValues"));
		//Add subtitle
		TextTitle subtitle = new TextTitle(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, chartName, "ChartSubTitle", true));
		// The subtitle has its own font attributes, so it can differ from the title.
		subtitle.setFont(new Font(parseConfigString(configChartXMLDoc, chartName, "ChartSubTitleFontName", "ChartFontDefaultValues"), parseConfigFontStyle(configChartXMLDoc, chartName, "ChartSubTitleFontStyle", "ChartFontDefaultValues"),parseConfigInteger(configChartXMLDoc, chartName, "ChartSubTitleFontSize", "ChartFontDefaultValues")));
		subtitle.setPaint(parseConfigColor(configChartXMLDoc, chartName, "ChartSubTitleFontColor", "ChartFontDefaultValues"));
		// Appended last, so it follows the session header blocks and the legend.
		chart.addSubtitle(subtitle);
	}

	
	/**
	 * Removes the legend when ValueClassTitleVisible is false; otherwise it sets its position,
	 * background, item font and colour, border and margin. In the visible branch getLegend() must
	 * return a legend, that is, the chart must have been created with one.
	 */
	private void setValueClassTitle(JFreeChart chart, String chartName) {
		//To remove the value class listing
		if (! parseConfigBoolean(configChartXMLDoc, chartName, "ValueClassTitleVisible", "ValueClassTitleDefaultValues")) {
			chart.removeLegend();
		} else {
			//Position
			chart.getLegend().setPosition(parseConfigJFreeChartRectangleEdge(configChartXMLDoc, chartName, "ValueClassTitlePosition", "ValueClassTitleDefaultValues"));
			//Background 
			chart.getLegend().setBackgroundPaint(parseConfigColor(configChartXMLDoc, chartName, "ValueClassTitleBackgroundColor", "ValueClassTitleDefaultValues"));
			//Value class font
			chart.getLegend().setItemFont(new Font(parseConfigString(configChartXMLDoc, chartName, "ValueClassTitleFontName", "ChartFontDefaultValues"), parseConfigFontStyle(configChartXMLDoc, chartName, "ValueClassTitleFontStyle", "ChartFontDefaultValues"),parseConfigInteger(configChartXMLDoc, chartName, "ValueClassTitleFontSize", "ChartFontDefaultValues")));
			//Value class font color
			chart.getLegend().setItemPaint(parseConfigColor(configChartXMLDoc, chartName, "ValueClassTitleFontColor", "ChartFontDefaultValues"));
			//Border
			double border = parseConfigInteger(configChartXMLDoc, chartName, "ValueClassTitleBorderSize", "ValueClassTitleDefaultValues");
			// One integer is used for all four sides: a size of 1 gives a 1-unit border on each
			// side.
			chart.getLegend().setBorder(border, border, border, border);
			//Margin
			RectangleInsets margin = parseConfigJFreeRectangleInsets(configChartXMLDoc, chartName, "ValueClassTitleMargin", "ValueClassTitleDefaultValues");
			// Margin insets from ValueClassTitleMargin, with the same default-set fallback.
			chart.getLegend().setMargin(margin);
		}
	}


	/**
	 * Only for bar charts: getCategoryPlot requires the chart's plot to be a CategoryPlot. It sets
	 * the category margins and the X fonts.
	 */
	private void setAxisX(JFreeChart chart, String chartName) {
		CategoryPlot plot = chart.getCategoryPlot();

		//X axis (domain axis) Note: The category name
		CategoryAxis domainAxis = plot.getDomainAxis();
		// 0.02 means 2 % of the axis length is left empty before the first category.
		domainAxis.setLowerMargin(0.02);  // percentage of space before the first bar
		domainAxis.setUpperMargin(0.02);  // percentage of space after the last bar
		//Set the style for the x axis (category) tick label 
		domainAxis.setTickLabelFont(new Font(parseConfigString(configChartXMLDoc, chartName, "ChartCategoryAxisXFontName", "ChartFontDefaultValues"), parseConfigFontStyle(configChartXMLDoc, chartName, "ChartCategoryAxisXFontStyle", "ChartFontDefaultValues"),parseConfigInteger(configChartXMLDoc, chartName, "ChartCategoryAxisXFontSize", "ChartFontDefaultValues")));
		// Tick labels and the axis label use the same font attributes; only the tick labels get
		// the colour.
		domainAxis.setTickLabelPaint(parseConfigColor(configChartXMLDoc, chartName, "ChartCategoryAxisXFontColor", "ChartFontDefaultValues"));
		//Set the style for the x axis label
		domainAxis.setLabelFont(new Font(parseConfigString(configChartXMLDoc, chartName, "ChartCategoryAxisXFontName", "ChartFontDefaultValues"), parseConfigFontStyle(configChartXMLDoc, chartName, "ChartCategoryAxisXFontStyle", "ChartFontDefaultValues"),parseConfigInteger(configChartXMLDoc, chartName, "ChartCategoryAxisXFontSize", "ChartFontDefaultValues")));		
	}

	
	/**
	 * Sets integer tick units and picks the Y range mode from ChartRangeAxisYRangeType: Defined
	 * uses the configured bounds, GlobalMax scales the first-pass maximum, and any other value
	 * leaves auto range on.
	 */
	private void setAxisY(JFreeChart chart, String chartName, int countMax) {
		CategoryPlot plot = chart.getCategoryPlot();

		//Y axis (range axis, data set)
		NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
		// Integer tick units, so the counts never show fractional ticks.
		rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());

		rangeAxis.setAutoRange(true);
		Dimension rangeY = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, chartName, "ChartRangeAxisYRangeMinMax", true);
		String rangeYType = env.getTools().xmlTool.parseConfigString(configChartXMLDoc, chartName, "ChartRangeAxisYRangeType", true);
		// The comparison ignores case, so "defined" also selects the fixed range.
		if (rangeYType.equalsIgnoreCase("Defined")) {
			//Set the range y from configurations file settings
			rangeAxis.setAutoRange(false);
			// Fixed range from the Dimension: its width is the lower bound and its height the
			// upper bound.
			rangeAxis.setRange(rangeY.width, rangeY.height);						
		} else if (rangeYType.equalsIgnoreCase("GlobalMax")) {
			rangeAxis.setAutoRange(false);
			float globalMaxFactor = env.getTools().xmlTool.parseConfigFloat(configChartXMLDoc, chartName, "ChartRangeAxisYRangeGlobalMaxFactor", true);
			// Example: countMax 40 and a factor of 1.25 give an upper bound of 50. The product is
			// truncated to an int, so 1.1 × 7 = 7.7 gives 7.
			rangeAxis.setRange(rangeY.width, (int)(countMax * globalMaxFactor));	
		} else {
			//All other values than "Defined" and "GlobalMax" set to auto range
			rangeAxis.setAutoRange(true);			
		}			
	}


  /**
   * Styles a bar chart with several series: background, gridlines, bar outline, a colour mode
   * (Color, Gradient or Texture) applied to each dataset row, and optional value labels.
   */
  private void setPlotBarCategoryDataset(JFreeChart chart , CategoryDataset data , String chartName) {
    CategoryPlot plot = chart.getCategoryPlot();

    // Plot Background, Gridlines
    plot.setBackgroundPaint(parseConfigColor(configChartXMLDoc,chartName,"PlotBackground","PlotDefaultValues"));
    plot.setDomainGridlinePaint(parseConfigColor(configChartXMLDoc,chartName,"PlotDomainGridline","PlotDefaultValues"));
    plot.setRangeGridlinePaint(parseConfigColor(configChartXMLDoc,chartName,"PlotRangeGridline","PlotDefaultValues"));


    // The cast requires the plot's renderer to be a BarRenderer, which is what createBarChart
    // installs.
    BarRenderer renderer = (BarRenderer) plot.getRenderer();
    renderer.setOutlinePaint(parseConfigColor(configChartXMLDoc,chartName,"PlotBarBorderColor","PlotDefaultValues"));

    // Bar Colors
    String colorType = parseConfigString(configChartXMLDoc,chartName,"PlotBarColorType","PlotDefaultValues");
    if(colorType.equalsIgnoreCase("Color")) {
        String colorSetName = parseConfigString(configChartXMLDoc,chartName,"PlotBarColorSet","PlotDefaultValues");
        // One paint per dataset row, from attributes Color1, Color2 and so on of the named colour
        // set: a dataset with 3 rows reads Color1 to Color3.
        for(int serie = 0 ; serie < data.getRowCount(); serie++) {
          renderer.setSeriesPaint(serie,parseConfigColor(configChartXMLDoc,colorSetName,new String("Color" + (serie + 1)),"PlotDefaultValues"));
      }
    }
    else if(colorType.equalsIgnoreCase("Gradient")) {
        String colorSetName = parseConfigString(configChartXMLDoc,chartName,"PlotBarColorSet","PlotDefaultValues");
        for(int serie = 0 ; serie < data.getRowCount(); serie++) {
            // Each row n reads TopColorn and BottomColorn from the colour set.
            GradientPaint gp = new GradientPaint(0.0f, 0.0f, parseConfigColor(configChartXMLDoc,colorSetName,new String("TopColor" + (serie + 1)),"PlotDefaultValues"),0.0f, 0.0f, parseConfigColor(configChartXMLDoc,colorSetName,new String("BottomColor" + (serie + 1)),"PlotDefaultValues"));
            renderer.setSeriesPaint(serie,gp);
        }
    }
    else if(colorType.equalsIgnoreCase("Texture")) {
        String colorSetName = parseConfigString(configChartXMLDoc,chartName,"PlotBarColorSet","PlotDefaultValues");
        for(int serie = 0 ; serie < data.getRowCount(); serie++) {
          // Texture settings for row n come from the attributes Typen, ColorAn and ColorBn.
          String textureType = parseConfigString(configChartXMLDoc,colorSetName,new String("Type" + (serie + 1)),"PlotDefaultValues");

          Color colorA = parseConfigColor(configChartXMLDoc,colorSetName,new String("ColorA" + (serie + 1)),"PlotDefaultValues");
          Color colorB = parseConfigColor(configChartXMLDoc,colorSetName,new String("ColorB" + (serie + 1)),"PlotDefaultValues");

          TexturePaint texturePaint = null;

          // Texturing1.
          if(textureType.equalsIgnoreCase("1")) {
              // Only type "1" builds a texture: a 5 × 5 tile filled with colorA, with a colorB
              // circle drawn inside it, repeated across the bar.
              BufferedImage bi = new BufferedImage(5,5,BufferedImage.TYPE_INT_RGB);

              Graphics2D big = bi.createGraphics();
              big.setColor(colorA);
              big.fillRect(0,0,5,5);

              big.setColor(colorB);
              big.fillOval(0,0,5,5);

              Rectangle r = new Rectangle(0,0,5,5);
              texturePaint = new TexturePaint(bi,r);
          }

          renderer.setSeriesPaint(serie,texturePaint);
      }
    }

    // Bar Value
    if(parseConfigBoolean(configChartXMLDoc,chartName,"PlotBarValue","PlotDefaultValues")) {
      // Bar labels show each item's value ({2} in the label generator), formatted by this
      // DecimalFormat; negative numbers get parentheses instead of a minus sign.
      DecimalFormat labelFormatter = new DecimalFormat("## ###");
      labelFormatter.setNegativePrefix("(");
      labelFormatter.setNegativeSuffix(")");

      renderer.setItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}", labelFormatter));
      // Labels are made visible only in this branch.
      renderer.setItemLabelsVisible(Boolean.TRUE);
      renderer.setItemLabelPaint(parseConfigColor(configChartXMLDoc,chartName,"PlotBarValueFontColor","PlotDefaultValues")); //Number Color
      renderer.setItemLabelFont(new Font(parseConfigString(configChartXMLDoc,chartName,"PlotBarValueFontName","PlotDefaultValues"),
                                         parseConfigFontStyle(configChartXMLDoc,chartName,"PlotBarValueFontStyle","PlotDefaultValues"),
                                         parseConfigInteger(configChartXMLDoc,chartName,"PlotBarValueFontSize","PlotDefaultValues"))); //Font Name , Style and Size
    }
  }


  /**
   * Keyed-value version of the bar styling: the dataset has one row, so setPaint gives every bar
   * the same paint, taken from Color1, TopColor1/BottomColor1 or Type1/ColorA1/ColorB1 of the
   * colour set.
   */
  private void setPlotBarKeyedValues(JFreeChart chart , DefaultKeyedValues data , String chartName) {
    CategoryPlot plot = chart.getCategoryPlot();

    // Plot Background, Gridlines
    plot.setBackgroundPaint(parseConfigColor(configChartXMLDoc,chartName,"PlotBackground","PlotDefaultValues"));
    plot.setDomainGridlinePaint(parseConfigColor(configChartXMLDoc,chartName,"PlotDomainGridline","PlotDefaultValues"));
    plot.setRangeGridlinePaint(parseConfigColor(configChartXMLDoc,chartName,"PlotRangeGridline","PlotDefaultValues"));

    BarRenderer renderer = (BarRenderer) plot.getRenderer();
    renderer.setOutlinePaint(parseConfigColor(configChartXMLDoc,chartName,"PlotBarBorderColor","PlotDefaultValues"));

    // Bar Colors
    String colorType = parseConfigString(configChartXMLDoc,chartName,"PlotBarColorType","PlotDefaultValues");
    if(colorType.equalsIgnoreCase("Color")) {
        String colorSetName = parseConfigString(configChartXMLDoc,chartName,"PlotBarColorSet","PlotDefaultValues");
        // setPaint overrides any per-series paint, so all bars use Color1.
        renderer.setPaint(parseConfigColor(configChartXMLDoc,colorSetName,new String("Color1"),"PlotDefaultValues"));
    }
    else if(colorType.equalsIgnoreCase("Gradient")) {
        String colorSetName = parseConfigString(configChartXMLDoc,chartName,"PlotBarColorSet","PlotDefaultValues");
        GradientPaint gp = new GradientPaint(0.0f, 0.0f, parseConfigColor(configChartXMLDoc,colorSetName,new String("TopColor1"),"PlotDefaultValues"),0.0f, 0.0f, parseConfigColor(configChartXMLDoc,colorSetName,new String("BottomColor1"),"PlotDefaultValues"));
        // One gradient from TopColor1 to BottomColor1 for every bar.
        renderer.setPaint(gp);
    }
    else if(colorType.equalsIgnoreCase("Texture")) {
        String colorSetName = parseConfigString(configChartXMLDoc,chartName,"PlotBarColorSet","PlotDefaultValues");
        String textureType = parseConfigString(configChartXMLDoc,colorSetName,new String("Type1"),"PlotDefaultValues");

        Color colorA = parseConfigColor(configChartXMLDoc,colorSetName,new String("ColorA1"),"PlotDefaultValues");
        Color colorB = parseConfigColor(configChartXMLDoc,colorSetName,new String("ColorB1"),"PlotDefaultValues");

        TexturePaint texturePaint = null;

        // Texturing1.
        if(textureType.equalsIgnoreCase("1")) {
            // Same 5 × 5 tile as in the category version, using ColorA1 and ColorB1.
            BufferedImage bi = new BufferedImage(5,5,BufferedImage.TYPE_INT_RGB);

            Graphics2D big = bi.createGraphics();
            big.setColor(colorA);
            big.fillRect(0,0,5,5);

            big.setColor(colorB);
            big.fillOval(0,0,5,5);

            Rectangle r = new Rectangle(0,0,5,5);
            texturePaint = new TexturePaint(bi,r);
        }

        renderer.setPaint(texturePaint);
    }

    // Bar Value
    if(parseConfigBoolean(configChartXMLDoc,chartName,"PlotBarValue","PlotDefaultValues")) {
        // Value labels, formatted like the category version, with parentheses for negative values.
        DecimalFormat labelFormatter = new DecimalFormat("## ###");
        labelFormatter.setNegativePrefix("(");
        labelFormatter.setNegativeSuffix(")");

        renderer.setItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}", labelFormatter));
        renderer.setItemLabelsVisible(Boolean.TRUE);
        renderer.setItemLabelPaint(parseConfigColor(configChartXMLDoc,chartName,"PlotBarValueFontColor","PlotDefaultValues")); //Number Color
        renderer.setItemLabelFont(new Font(parseConfigString(configChartXMLDoc,chartName,"PlotBarValueFontName","PlotDefaultValues"),
                                         parseConfigFontStyle(configChartXMLDoc,chartName,"PlotBarValueFontStyle","PlotDefaultValues"),
                                         parseConfigInteger(configChartXMLDoc,chartName,"PlotBarValueFontSize","PlotDefaultValues"))); //Font Name , Style and Size
    }
  }



  /**
   * Image cached between charts; it is replaced only when another type or size is asked for.
   */
  private Image chartBackgroundImage = null;

  /**
   * Type of the cached image, compared ignoring case.
   */
  private String chartBackgroundImageType = "";

  /**
   * Size of the cached image; together with the type it decides whether to reload.
   */
  private int chartBackgroundImageSize = 0;


  /**
   * Loads pic/ChartBackgroundImage-<type>-<size>.gif relative to codeBase, only when the type or
   * size differs from the last call; for example, type Wave and size 2 give
   * pic/ChartBackgroundImage-Wave-2.gif. The new type and size are recorded before loading, so a
   * failed load is not retried for the same pair.
   */
  private void loadBackgroundImage(String newChartBackgroundImageType,int newChartBackgroundImageSize,URL codeBase) {
      // On a repeated pair nothing happens and the cached image, whatever it is, stays in use.
      if(!newChartBackgroundImageType.equalsIgnoreCase(chartBackgroundImageType) || newChartBackgroundImageSize != chartBackgroundImageSize) {
          chartBackgroundImageType = newChartBackgroundImageType;
          chartBackgroundImageSize = newChartBackgroundImageSize;
          
          if(codeBase != null) {
              try {
                  // URL is resolved relative to codeBase; a malformed result throws and is
                  // reported in the catch below.
                  URL url = new URL(codeBase,"pic/ChartBackgroundImage-" + chartBackgroundImageType + "-" + chartBackgroundImageSize + ".gif");
                  chartBackgroundImage  = Toolkit.getDefaultToolkit().getImage(url);

                  // wait until chartBackgroundImage has finished loading
                  MediaTracker mediaTracker = new MediaTracker(new Button());
                  // The MediaTracker needs a component, so a new Button serves as its observer;
                  // waitForAll then blocks until the image has loaded or failed.
                  mediaTracker.addImage(chartBackgroundImage,0);

                  try {
                      mediaTracker.waitForAll();
                  } catch(Exception e) {
                  }
                  // A width below 1 after waiting means the image could not be loaded; that is
                  // reported as a warning.
                  if(chartBackgroundImage.getWidth(chartPanel) < 1) {
                      errorLog.warning("Unable to load Chart Background Image : " + codeBase + "pic/ChartBackgroundImage-" + chartBackgroundImageType + "-" + chartBackgroundImageSize + ".gif");
                      processOutput.insertText("Unable to load Chart Background Image : " + codeBase + "pic/ChartBackgroundImage-" + chartBackgroundImageType + "-" + chartBackgroundImageSize + ".gif", ProcessInterface.MESSAGE_TYPE_WARNING);
                  }
              }
              catch(Exception e) {
                  errorLog.warning("Unable to load Chart Background Image : " + codeBase + "pic/ChartBackgroundImage-" + chartBackgroundImageType + "-" + chartBackgroundImageSize + ".gif");
                  processOutput.insertText("Unable to load Chart Background Image : " + codeBase + "pic/ChartBackgroundImage-" + chartBackgroundImageType + "-" + chartBackgroundImageSize + ".gif", ProcessInterface.MESSAGE_TYPE_WARNING);
              }
          }
          else {
              // Without a codeBase no image is loaded, and chartBackgroundImage keeps its previous
              // value.
              errorLog.warning("Unable to load Image codeBase == null");
              processOutput.insertText("Unable to load Image codeBase == null", ProcessInterface.MESSAGE_TYPE_WARNING);
          }
      }
  }


  /**
   * Applies the background colour, then the background image and its alignment. The local type and
   * size variables hide the fields of the same name; loadBackgroundImage updates the fields.
   */
  private void setChartBackground(JFreeChart chart , String chartName) {
    // Background Color.
    chart.setBackgroundPaint(parseConfigColor(configChartXMLDoc,chartName,"ChartBackgroundColor","ChartBackgroundDefaultValues"));

    // Background Image.
    String chartBackgroundImageType = parseConfigString(configChartXMLDoc,chartName,"ChartBackgroundImageType","ChartBackgroundDefaultValues");
    // The size is part of the image file name, so each size needs its own image file.
    int chartBackgroundImageSize = parseConfigInteger(configChartXMLDoc,chartName,"ChartBackgroundImageSize","ChartBackgroundDefaultValues");
    int chartBackgroundImageAlignment = parseConfigJFreeChartAlign(configChartXMLDoc,chartName,"ChartBackgroundImageAlignment","ChartBackgroundDefaultValues");
    // Loads the image only if the type or size changed since the previous chart.
    loadBackgroundImage(chartBackgroundImageType,chartBackgroundImageSize,codeBase);
    // Uses the cached field, which loadBackgroundImage updated or kept.
    chart.setBackgroundImage(chartBackgroundImage);
    chart.setBackgroundImageAlignment(chartBackgroundImageAlignment);
   }



  /**
   * Labels for the top-left header column. Each label vector lines up index by index with its
   * value vector; they are rebuilt on every setSessionData call.
   */
  private Vector sessionDataTopLeftLabelVector;

  /**
   * Values for the top-left column, at the same index as their labels.
   */
  private Vector sessionDataTopLeftValueVector;

  /**
   * Labels for the top-right column.
   */
  private Vector sessionDataTopRightLabelVector;

  /**
   * Values for the top-right column, index-aligned with the labels.
   */
  private Vector sessionDataTopRightValueVector;

  /**
   * Labels for the bottom-left column.
   */
  private Vector sessionDataBottomLeftLabelVector;

  /**
   * Values for the bottom-left column.
   */
  private Vector sessionDataBottomLeftValueVector;

  /**
   * Labels for the bottom-right column.
   */
  private Vector sessionDataBottomRightLabelVector;

  /**
   * Values for the bottom-right column.
   */
  private Vector sessionDataBottomRightValueVector;


  /**
   * Column of top-left labels, stacked with a ColumnArrangement.
   */
  private BlockContainer sessionDataTopLeftLabelBlockContainer;

  /**
   * Column of top-left values, placed next to the label column.
   */
  private BlockContainer sessionDataTopLeftValueBlockContainer;

  /**
   * Column of top-right labels.
   */
  private BlockContainer sessionDataTopRightLabelBlockContainer;

  /**
   * Column of top-right values.
   */
  private BlockContainer sessionDataTopRightValueBlockContainer;

  /**
   * Column of bottom-left labels.
   */
  private BlockContainer sessionDataBottomLeftLabelBlockContainer;

  /**
   * Column of bottom-left values.
   */
  private BlockContainer sessionDataBottomLeftValueBlockContainer;

  /**
   * Column of bottom-right labels.
   */
  private BlockContainer sessionDataBottomRightLabelBlockContainer;

  /**
   * Column of bottom-right values.
   */
  private BlockContainer sessionDataBottomRightValueBlockContainer;

  /**
   * Row that holds the top columns left to right with a FlowArrangement.
   */
  private BlockContainer sessionDataTopBlockContainer;

  /**
   * Row that holds the bottom columns left to right.
   */
  private BlockContainer sessionDataBottomBlockContainer;






    /**
     * Load the session data into the data structures and mount the blocks onto the chart
     *
     * @param chart         The chart.
     * @param chartName     The name of the chart as per its xml design file entry - used for configuration
     * @param sessionDataXMLDoc The XML document containing the session data values
     */
    private void setSessionData(JFreeChart chart, String chartName, Document sessionDataXMLDoc ) {

        // Does nothing unless SessionInfoVisible is true. Otherwise it collects label and value
        // pairs for four corners, builds the centre title and text blocks, arranges everything in
        // a top row and a bottom row, and adds them as composite subtitles around the chart's
        // original first subtitle.
        if ( env.getTools().xmlTool.parseConfigBoolean( configChartXMLDoc, chartName, "SessionInfoVisible", true ) ) {

            // Get chart placement specific parameters from config file
            String sessionInfoPropertyReplace = parseConfigString(configChartXMLDoc, chartName, "SessionInfoPropertyReplace", "SessionInfoDefaultValues");
            // General value-replacement element, used when a corner entry has no replacement
            // element of its own.
            String sessionInfoValueReplace = parseConfigString(configChartXMLDoc, chartName, "SessionInfoValueReplace", "SessionInfoDefaultValues");

            // Top left blocks

            // Add the labels and values to the vectors
            sessionDataTopLeftLabelVector = new Vector();
            // New vectors for each chart, so entries from the previous chart never carry over.
            sessionDataTopLeftValueVector = new Vector();

            // Do until there are no more property labels defined in the chart config file

            boolean moreDataToAdd = true;
            // Entries are numbered from 1, and the first empty one ends the list: with
            // SessionInfoTopLeft1 and 2 set, 3 empty and 4 set, only two entries are shown.
            int labelNum = 1;

            while ( moreDataToAdd ) {

                // The attribute holds the name of a SessionInfo property to display.
                String sessionInfoProperty = parseConfigString( configChartXMLDoc, chartName, "SessionInfoTopLeft" + labelNum, "SessionInfoDefaultValues" );

                // Check a session property is defined to be displayed in the chart config file
                if ( sessionInfoProperty.length() > 0 ) {

                    // Get the label and add it to the vector
                    String sessionInfoPropertyLabel = parseConfigString( configChartXMLDoc, chartName, "SessionInfoTopLeft" + labelNum, "SessionInfoDefaultValues" );
                    // The property name doubles as the label unless a replacement is configured.
                    String label = sessionInfoPropertyLabel;

                    // If there is a property replace from which labels should be replaced then attempt to replace the label
                    if ( sessionInfoPropertyReplace.length() > 0 ) {

                        // The label is looked up in the element named by
                        // SessionInfoPropertyReplace, under the property name: with a replace
                        // element Labels whose GroupNumber attribute is Group, the label becomes
                        // Group.
                        label = parseConfigString( configChartXMLDoc, sessionInfoPropertyReplace, sessionInfoPropertyLabel, "SessionInfoDefaultValues" );

                        // if a replacement label is not found then use the default label from the chart config file
                        if ( label.length() < 1 ) {

                            // An empty replacement falls back to the property name itself.
                            label = sessionInfoPropertyLabel;

                        }

                    }

                    // Add post text to the label
                    label += parseConfigString( configChartXMLDoc, chartName, "SessionInfoPostPropertyText", "SessionInfoDefaultValues" );

                    sessionDataTopLeftLabelVector.add( label );

                    // Get the value to be displayed for the property from the session data document
                    String sessionInfoPropertyValue = parseConfigString( sessionDataXMLDoc, "SessionInfo", sessionInfoPropertyLabel, "SessionInfoDefaultValues" );

                    // Set value text to be placed on the chart to the value retrieved from the session data
                    String value = sessionInfoPropertyValue;

                    // Check if value is to be replaced

                    // Get the replace from value for attribute "SessionInfoValueReplaceTopLeft" + labelNum - if not found use the general value replace
                    String sessionInfoValueReplace1 = parseConfigString( configChartXMLDoc, chartName, "SessionInfoValueReplaceTopLeft" + labelNum, "SessionInfoDefaultValues" );
                    if ( sessionInfoValueReplace1.length() <= 0 ) {

                        sessionInfoValueReplace1 = sessionInfoValueReplace;

                    }

                    // If there is a value replace from which values should be replaced then attempt to replace the value
                    if ( sessionInfoValueReplace1.length() > 0 ) {

                        // The replacement is found under the attribute "Value-" plus the raw
                        // value: with GroupNumber 3 and Value-3="Blue", the chart shows Blue. This
                        // lookup has no default-set fallback.
                        value = env.getTools().xmlTool.parseConfigString( configChartXMLDoc, sessionInfoValueReplace1, "Value-" + sessionInfoPropertyValue, true );

                        // if a replacement value is not found then use the value from the session data
                        if ( value.length() < 1 ) {

                            // An empty replacement keeps the raw session value.
                            value = sessionInfoPropertyValue;

                        }

                    }

                    // Get pre-value text to display before value on the chart
                    String chartPreValueText = parseConfigString( configChartXMLDoc, chartName, "SessionInfoPreValueText", "SessionInfoDefaultValues" );

                    // Put the value to be added to the chart together with its pre-value text into the value vector
                    String textToAdd = chartPreValueText + value;

                    // Kept at the same index as its label, so both columns line up row by row.
                    sessionDataTopLeftValueVector.add( textToAdd );

                    // Increment the property label number
                    labelNum++;

                } else {

                    // No more data to add
                    moreDataToAdd = false;

                }

            }

            // Top right blocks

            // Add the labels and values to the vectors
            sessionDataTopRightLabelVector = new Vector();
            sessionDataTopRightValueVector = new Vector();

            // Do until there are no more property labels defined in the chart config file
            moreDataToAdd = true;
            labelNum = 1;
            while ( moreDataToAdd ) {

                // Top-right entries follow the same rules as the top-left ones, with TopRight in
                // the attribute names.
                String sessionInfoProperty = parseConfigString( configChartXMLDoc, chartName, "SessionInfoTopRight" + labelNum, "SessionInfoDefaultValues" );

                // Check a session property is defined to be displayed in the chart config file
                if ( sessionInfoProperty.length() > 0 ) {

                    // Get the label and add it to the vector
                    String sessionInfoPropertyLabel = parseConfigString( configChartXMLDoc, chartName, "SessionInfoTopRight" + labelNum, "SessionInfoDefaultValues" );
                    String label = sessionInfoPropertyLabel;

                    // If there is a property replace from which labels should be replaced then attempt to replace the label
                    if ( sessionInfoPropertyReplace.length() > 0 ) {

                        // Label replacement uses the same replace element as the other corners.
                        label = parseConfigString( configChartXMLDoc, sessionInfoPropertyReplace, sessionInfoPropertyLabel, "SessionInfoDefaultValues" );

                        // if a replacement label is not found then use the default label from the chart config file
                        if ( label.length() < 1 ) {

                            label = sessionInfoPropertyLabel;

                        }

                    }

                    // Add post text to the label
                    label += parseConfigString( configChartXMLDoc, chartName, "SessionInfoPostPropertyText", "SessionInfoDefaultValues" );

                    sessionDataTopRightLabelVector.add( label );

                    // Get the value to be displayed for the property from the session data document
                    String sessionInfoPropertyValue = parseConfigString( sessionDataXMLDoc, "SessionInfo", sessionInfoPropertyLabel, "SessionInfoDefaultValues" );

                    // Set value text to be placed on the chart to the value retrieved from the session data
                    String value = sessionInfoPropertyValue;

                    // Check if value is to be replaced

                    // Get the replace from value for attribute "SessionInfoValueReplaceTopRight" + labelNum - if not found use the general value replace
                    String sessionInfoValueReplace1 = parseConfigString( configChartXMLDoc, chartName, "SessionInfoValueReplaceTopRight" + labelNum, "SessionInfoDefaultValues" );
                    if ( sessionInfoValueReplace1.length() <= 0 ) {

                        sessionInfoValueReplace1 = sessionInfoValueReplace;

                    }

                    // If there is a value replace from which values should be replaced then attempt to replace the value
                    if ( sessionInfoValueReplace1.length() > 0 ) {

                        // Value replacement for the top-right entries, through "Value-" plus the
                        // raw value.
                        value = env.getTools().xmlTool.parseConfigString( configChartXMLDoc, sessionInfoValueReplace1, "Value-" + sessionInfoPropertyValue, true );

                        // if a replacement value is not found then use the value from the session data
                        if ( value.length() < 1 ) {

                            value = sessionInfoPropertyValue;

                        }

                    }

                    // Get pre-value text to display before value on the chart
                    String chartPreValueText = parseConfigString( configChartXMLDoc, chartName, "SessionInfoPreValueText", "SessionInfoDefaultValues" );

                    // Put the value to be added to the chart together with its pre-value text into the value vector
                    String textToAdd = chartPreValueText + value;

                    // Index-aligned with the top-right labels.
                    sessionDataTopRightValueVector.add( textToAdd );

                    // Increment the property label number
                    labelNum++;

                } else {

                    // No more data to add
                    moreDataToAdd = false;

                }

            }

            // Bottom left blocks

            // Add the labels and values to the vectors
            sessionDataBottomLeftLabelVector = new Vector();
            sessionDataBottomLeftValueVector = new Vector();

            // Do until there are no more property labels defined in the chart config file

            moreDataToAdd = true;
            labelNum = 1;

            while ( moreDataToAdd ) {

                // Bottom-left entries, numbered from 1 and ending at the first empty attribute.
                String sessionInfoProperty = parseConfigString( configChartXMLDoc, chartName, "SessionInfoBottomLeft" + labelNum, "SessionInfoDefaultValues" );

                // Check a session property is defined to be displayed in the chart config file
                if ( sessionInfoProperty.length() > 0 ) {

                    // Get the label and add it to the vector
                    String sessionInfoPropertyLabel = parseConfigString( configChartXMLDoc, chartName, "SessionInfoBottomLeft" + labelNum, "SessionInfoDefaultValues" );
                    String label = sessionInfoPropertyLabel;

                    // If there is a property replace from which labels should be replaced then attempt to replace the label
                    if ( sessionInfoPropertyReplace.length() > 0 ) {

                        label = parseConfigString( configChartXMLDoc, sessionInfoPropertyReplace, sessionInfoPropertyLabel, "SessionInfoDefaultValues" );

                        // if a replacement label is not found then use the default label from the chart config file
                        if ( label.length() < 1 ) {

                            label = sessionInfoPropertyLabel;

                        }

                    }

                    // Add post text to the label
                    label += parseConfigString( configChartXMLDoc, chartName, "SessionInfoPostPropertyText", "SessionInfoDefaultValues" );

                    sessionDataBottomLeftLabelVector.add( label );

                    // Get the value to be displayed for the property from the session data document
                    String sessionInfoPropertyValue = parseConfigString( sessionDataXMLDoc, "SessionInfo", sessionInfoPropertyLabel, "SessionInfoDefaultValues" );

                    // Set value text to be placed on the chart to the value retrieved from the session data
                    String value = sessionInfoPropertyValue;

                    // Check if value is to be replaced

                    // Get the replace from value for attribute "SessionInfoValueReplaceBottomLeft" + labelNum - if not found use the general value replace
                    String sessionInfoValueReplace1 = parseConfigString( configChartXMLDoc, chartName, "SessionInfoValueReplaceBottomLeft" + labelNum, "SessionInfoDefaultValues" );
                    if ( sessionInfoValueReplace1.length() <= 0 ) {

                        sessionInfoValueReplace1 = sessionInfoValueReplace;

                    }

                    // If there is a value replace from which values should be replaced then attempt to replace the value
                    if ( sessionInfoValueReplace1.length() > 0 ) {

                        // Value replacement for the bottom-left entries.
                        value = env.getTools().xmlTool.parseConfigString( configChartXMLDoc, sessionInfoValueReplace1, "Value-" + sessionInfoPropertyValue, true );

                        // if a replacement value is not found then use the value from the session data
                        if ( value.length() < 1 ) {

                            value = sessionInfoPropertyValue;

                        }

                    }

                    // Get pre-value text to display before value on the chart
                    String chartPreValueText = parseConfigString( configChartXMLDoc, chartName, "SessionInfoPreValueText", "SessionInfoDefaultValues" );

                    // Put the value to be added to the chart together with its pre-value text into the value vector
                    String textToAdd = chartPreValueText + value;

                    // Index-aligned with the bottom-left labels.
                    sessionDataBottomLeftValueVector.add( textToAdd );

                    // Increment the property label number
                    labelNum++;

                } else {

                    // No more data to add
                    moreDataToAdd = false;

                }

            }

            // Bottom right blocks

            // Add the labels and values to the vectors
            sessionDataBottomRightLabelVector = new Vector();
            sessionDataBottomRightValueVector = new Vector();

            // Do until there are no more property labels defined in the chart config file

            moreDataToAdd = true;
            labelNum = 1;

            while ( moreDataToAdd ) {

                // Bottom-right entries, read in the same way as the other corners.
                String sessionInfoProperty = parseConfigString( configChartXMLDoc, chartName, "SessionInfoBottomRight" + labelNum, "SessionInfoDefaultValues" );

                // Check a session property is defined to be displayed in the chart config file
                if ( sessionInfoProperty.length() > 0 ) {

                    // Get the label and add it to the vector
                    String sessionInfoPropertyLabel = parseConfigString( configChartXMLDoc, chartName, "SessionInfoBottomRight" + labelNum, "SessionInfoDefaultValues" );
                    String label = sessionInfoPropertyLabel;

                    // If there is a property replace from which labels should be replaced then attempt to replace the label
                    if ( sessionInfoPropertyReplace.length() > 0 ) {

                        label = parseConfigString( configChartXMLDoc, sessionInfoPropertyReplace, sessionInfoPropertyLabel, "SessionInfoDefaultValues" );

                        // if a replacement label is not found then use the default label from the chart config file
                        if ( label.length() < 1 ) {

                            label = sessionInfoPropertyLabel;

                        }

                    }

                    // Add post text to the label
                    label += parseConfigString( configChartXMLDoc, chartName, "SessionInfoPostPropertyText", "SessionInfoDefaultValues" );

                    sessionDataBottomRightLabelVector.add( label );

                    // Get the value to be displayed for the property from the session data document
                    String sessionInfoPropertyValue = parseConfigString( sessionDataXMLDoc, "SessionInfo", sessionInfoPropertyLabel, "SessionInfoDefaultValues" );

                    // Set value text to be placed on the chart to the value retrieved from the session data
                    String value = sessionInfoPropertyValue;

                    // Check if value is to be replaced

                    // Get the replace from value for attribute "SessionInfoValueReplaceBottomRight" + labelNum - if not found use the general value replace
                    String sessionInfoValueReplace1 = parseConfigString( configChartXMLDoc, chartName, "SessionInfoValueReplaceBottomRight" + labelNum, "SessionInfoDefaultValues" );
                    if ( sessionInfoValueReplace1.length() <= 0 ) {

                        sessionInfoValueReplace1 = sessionInfoValueReplace;

                    }

                    // If there is a value replace from which values should be replaced then attempt to replace the value
                    if ( sessionInfoValueReplace1.length() > 0 ) {

                        // Value replacement for the bottom-right entries.
                        value = env.getTools().xmlTool.parseConfigString( configChartXMLDoc, sessionInfoValueReplace1, "Value-" + sessionInfoPropertyValue, true );

                        // if a replacement value is not found then use the value from the session data
                        if ( value.length() < 1 ) {

                            value = sessionInfoPropertyValue;

                        }

                    }

                    // Get pre-value text to display before value on the chart
                    String chartPreValueText = parseConfigString( configChartXMLDoc, chartName, "SessionInfoPreValueText", "SessionInfoDefaultValues" );

                    // Put the value to be added to the chart together with its pre-value text into the value vector
                    String textToAdd = chartPreValueText + value;

                    // Index-aligned with the bottom-right labels.
                    sessionDataBottomRightValueVector.add( textToAdd );

                    // Increment the property label number
                    labelNum++;

                } else {

                    // No more data to add
                    moreDataToAdd = false;

                }

            }

            // Block containers

            sessionDataTopBlockContainer = new BlockContainer( new FlowArrangement() );
            // Flow arrangements place the columns side by side; the column containers stack their
            // blocks vertically.
            sessionDataBottomBlockContainer = new BlockContainer( new FlowArrangement() );

            sessionDataTopLeftLabelBlockContainer = new BlockContainer( new ColumnArrangement() );
            sessionDataTopLeftValueBlockContainer = new BlockContainer( new ColumnArrangement() );
            sessionDataTopRightLabelBlockContainer = new BlockContainer( new ColumnArrangement() );
            sessionDataTopRightValueBlockContainer = new BlockContainer( new ColumnArrangement() );
            sessionDataBottomLeftLabelBlockContainer = new BlockContainer( new ColumnArrangement() );
            sessionDataBottomLeftValueBlockContainer = new BlockContainer( new ColumnArrangement() );
            sessionDataBottomRightLabelBlockContainer = new BlockContainer( new ColumnArrangement() );
            sessionDataBottomRightValueBlockContainer = new BlockContainer( new ColumnArrangement() );
            // The centre columns are local, because only the corner containers are kept in fields.
            BlockContainer sessionDataTopCenterBlockContainer = new BlockContainer( new ColumnArrangement() );
            BlockContainer sessionDataBottomCenterBlockContainer = new BlockContainer( new ColumnArrangement() );

            // Read the top margin setting (result not used)
            parseConfigJFreeRectangleInsets( configChartXMLDoc, chartName, "SessionInfoTopMargin", "SessionInfoDefaultValues" );

            // Get the margin for the session info on the bottom of the chart
            RectangleInsets chartBottomMargin = parseConfigJFreeRectangleInsets( configChartXMLDoc, chartName, "SessionInfoBottomMargin", "SessionInfoDefaultValues" );

            // Session info center blocks

            if ( parseConfigBoolean( configChartXMLDoc, chartName, "SessionInfoDisplayTitle", "SessionInfoDefaultValues" ) ) {

                // Blank out the original JFreeChart Title
                chart.setTitle( "" );

                // Create the top title for this report

                // Get the main title for the session info display on the top of the chart
                String chartMainTitle = parseConfigString( configChartXMLDoc, chartName, "ChartTitle", "SessionInfoDefaultValues" );

                // The title text goes through the same default-set fallback as any other
                // session-info value.
                LabelBlock topMainTitleLabelBlock = new LabelBlock( chartMainTitle );

                // Setup the font and font colour for the main title

                // Get font parameters
                String chartTitleFontName = parseConfigString( configChartXMLDoc, chartName, "ChartTitleFontName", "ChartFontDefaultValues" );
                int chartTitleFontStyle = parseConfigFontStyle( configChartXMLDoc, chartName, "ChartTitleFontStyle", "ChartFontDefaultValues" );
                int chartTitleFontSize = parseConfigInteger( configChartXMLDoc, chartName, "ChartTitleFontSize", "ChartFontDefaultValues" );

                Font chartTitleFont = new Font( chartTitleFontName, chartTitleFontStyle, chartTitleFontSize );

                // Get font colour
                Color chartTitleFontColor = parseConfigColor( configChartXMLDoc, chartName, "ChartTitleFontColor", "ChartFontDefaultValues" );

                // Set font parameters
                topMainTitleLabelBlock.setFont( chartTitleFont );
                topMainTitleLabelBlock.setPaint( chartTitleFontColor );

                // Get padding for top title
                int sessionInfoTitlePadding = parseConfigInteger( configChartXMLDoc, chartName, "SessionInfoTitleMargin", "SessionInfoDefaultValues" );

                // Add padding to top title
                topMainTitleLabelBlock.setMargin( 0.0d, sessionInfoTitlePadding, 0.0d, sessionInfoTitlePadding );

                // Add block to container
                sessionDataTopCenterBlockContainer.add( topMainTitleLabelBlock );

            } else {

                // Keep space in the top center when no title is shown
                EmptyBlock sessionDataDataTopCenterEmptyBlock = new EmptyBlock( 200d, 10d );
                // A 200 × 10 empty block keeps the centre column from collapsing when no title is
                // shown.
                sessionDataTopCenterBlockContainer.add( sessionDataDataTopCenterEmptyBlock );

            }

            // Add the top text1 block if enabled
            String chartTopText1 = parseConfigString( configChartXMLDoc, chartName, "SessionInfoTopText1", "SessionInfoDefaultValues" );

            // If top text1 is defined then setup up the top text block
            if ( chartTopText1.length() > 0 ) {

                LabelBlock topText1LabelBlock = new LabelBlock( chartTopText1 );

                // Setup the font and font colour for the top text1

                // Get font parameters
                String topText1FontName = parseConfigString( configChartXMLDoc, chartName, "SessionInfoTopText1FontName", "ChartFontDefaultValues" );
                int topText1FontStyle = parseConfigFontStyle( configChartXMLDoc, chartName, "SessionInfoTopText1FontStyle", "ChartFontDefaultValues" );
                int topText1FontSize = parseConfigInteger( configChartXMLDoc, chartName, "SessionInfoTopText1FontSize", "ChartFontDefaultValues" );

                Font topText1Font = new Font( topText1FontName, topText1FontStyle, topText1FontSize );

                // Get font colour
                Color topText1FontColor = parseConfigColor( configChartXMLDoc, chartName, "SessionInfoTopText1FontColor", "ChartFontDefaultValues" );

                // Set font parameters
                topText1LabelBlock.setFont( topText1Font );
                topText1LabelBlock.setPaint( topText1FontColor );

                // Get padding for top text1
                int sessionTopText1Padding = parseConfigInteger( configChartXMLDoc, chartName, "SessionInfoTopText1Margin", "SessionInfoDefaultValues" );

                // Add padding to top text1
                topText1LabelBlock.setMargin( 0.0d, sessionTopText1Padding, 0.0d, sessionTopText1Padding );

                // Add block to container
                sessionDataTopCenterBlockContainer.add( topText1LabelBlock );

            }

            // Add the top text2 block if enabled
            String chartTopText2 = parseConfigString( configChartXMLDoc, chartName, "SessionInfoTopText2", "SessionInfoDefaultValues" );

            // If top text 2 is defined then setup up the top text block
            if ( chartTopText2.length() > 0 ) {

                LabelBlock topText2LabelBlock = new LabelBlock( chartTopText2 );

                // Setup the font and font colour for the top text2

                // Get font parameters
                String topText2FontName = parseConfigString( configChartXMLDoc, chartName, "SessionInfoTopText2FontName", "ChartFontDefaultValues" );
                int topText2FontStyle = parseConfigFontStyle( configChartXMLDoc, chartName, "SessionInfoTopText2FontStyle", "ChartFontDefaultValues" );
                int topText2FontSize = parseConfigInteger( configChartXMLDoc, chartName, "SessionInfoTopText2FontSize", "ChartFontDefaultValues" );

                Font topText2Font = new Font( topText2FontName, topText2FontStyle, topText2FontSize );

                // Get font colour
                Color topText2FontColor = parseConfigColor( configChartXMLDoc, chartName, "SessionInfoTopText2FontColor", "ChartFontDefaultValues" );

                // Set font parameters
                topText2LabelBlock.setFont( topText2Font );
                topText2LabelBlock.setPaint( topText2FontColor );

                // Get padding for top text2
                int sessionTopText2Padding = parseConfigInteger( configChartXMLDoc, chartName, "SessionInfoTopText2Margin", "SessionInfoDefaultValues" );

                // Add padding to top text2
                topText2LabelBlock.setMargin( 0.0d, sessionTopText2Padding, 0.0d, sessionTopText2Padding );

                // Add block to container
                sessionDataTopCenterBlockContainer.add( topText2LabelBlock );

            }

            // Add the bottom text1 block if enabled
            String chartBottomText1 = parseConfigString( configChartXMLDoc, chartName, "SessionInfoBottomText1", "SessionInfoDefaultValues" );

            // If bottom text 1 is defined then setup up the bottom text block
            if ( chartBottomText1.length() > 0 ) {

                LabelBlock bottomText1LabelBlock = new LabelBlock( chartBottomText1 );

                // Setup the font and font colour for the bottom text1

                // Get font parameters
                String bottomText1FontName = parseConfigString( configChartXMLDoc, chartName, "SessionInfoBottomText1FontName", "ChartFontDefaultValues" );
                int bottomText1FontStyle = parseConfigFontStyle( configChartXMLDoc, chartName, "SessionInfoBottomText1FontStyle", "ChartFontDefaultValues" );
                int bottomText1FontSize = parseConfigInteger( configChartXMLDoc, chartName, "SessionInfoBottomText1FontSize", "ChartFontDefaultValues" );

                Font bottomText1Font = new Font( bottomText1FontName, bottomText1FontStyle, bottomText1FontSize );

                // Get font colour
                Color bottomText1FontColor = parseConfigColor( configChartXMLDoc, chartName, "SessionInfoBottomText1FontColor", "ChartFontDefaultValues" );

                // Set font parameters
                bottomText1LabelBlock.setFont( bottomText1Font );
                bottomText1LabelBlock.setPaint( bottomText1FontColor );

                // Get padding for bottom text1
                int bottomText1Padding = parseConfigInteger( configChartXMLDoc, chartName, "SessionInfoBottomText1Margin", "SessionInfoDefaultValues" );

                // Add padding to bottom text1
                bottomText1LabelBlock.setMargin( 0.0d, bottomText1Padding, 0.0d, bottomText1Padding );

                // Add block to container
                sessionDataBottomCenterBlockContainer.add( bottomText1LabelBlock );

            } else {

                // Same 200 × 10 spacer as at the top, keeping the bottom centre column width.
                EmptyBlock sessionDataDataBottomCenterEmptyBlock = new EmptyBlock( 200d, 10d );
                sessionDataBottomCenterBlockContainer.add( sessionDataDataBottomCenterEmptyBlock );

            }

            // Add the bottom text2 block if enabled
            String chartBottomText2 = parseConfigString( configChartXMLDoc, chartName, "SessionInfoBottomText2", "SessionInfoDefaultValues" );

            // If bottom text 2 is defined then setup up the bottom text block
            if ( chartBottomText2.length() > 0 ) {

                LabelBlock bottomText2LabelBlock = new LabelBlock( chartBottomText2 );

                // Setup the font and font colour for the bottom text2

                // Get font parameters
                String bottomText2FontName = parseConfigString( configChartXMLDoc, chartName, "SessionInfoBottomText2FontName", "ChartFontDefaultValues" );
                int bottomText2FontStyle = parseConfigFontStyle( configChartXMLDoc, chartName, "SessionInfoBottomText2FontStyle", "ChartFontDefaultValues" );
                int bottomText2FontSize = parseConfigInteger( configChartXMLDoc, chartName, "SessionInfoBottomText2FontSize", "ChartFontDefaultValues" );

                Font bottomText2Font = new Font( bottomText2FontName, bottomText2FontStyle, bottomText2FontSize );

                // Get font colour
                Color bottomText2FontColor = parseConfigColor( configChartXMLDoc, chartName, "SessionInfoBottomText2FontColor", "ChartFontDefaultValues" );

                // Set font parameters
                bottomText2LabelBlock.setFont( bottomText2Font );
                bottomText2LabelBlock.setPaint( bottomText2FontColor );

                // Get padding for bottom text2
                int bottomText2Padding = parseConfigInteger( configChartXMLDoc, chartName, "SessionInfoBottomText2Margin", "SessionInfoDefaultValues" );

                // Add padding to bottom text2
                bottomText2LabelBlock.setMargin( 0.0d, bottomText2Padding, 0.0d, bottomText2Padding );

                // Add block to container
                sessionDataBottomCenterBlockContainer.add( bottomText2LabelBlock );

            }

            // Add the bottom text3 block if enabled
            String chartBottomText3 = parseConfigString( configChartXMLDoc, chartName, "SessionInfoBottomText3", "SessionInfoDefaultValues" );

            // If bottom text 3 is defined then setup up the bottom text block
            if (chartBottomText3.length() > 0) {

                LabelBlock bottomText3LabelBlock = new LabelBlock( chartBottomText3 );

                // Setup the font and font colour for the bottom text3

                // Get font parameters
                String bottomText3FontName = parseConfigString( configChartXMLDoc, chartName, "SessionInfoBottomText3FontName", "ChartFontDefaultValues" );
                int bottomText3FontStyle = parseConfigFontStyle( configChartXMLDoc, chartName, "SessionInfoBottomText3FontStyle", "ChartFontDefaultValues" );
                int bottomText3FontSize = parseConfigInteger( configChartXMLDoc, chartName, "SessionInfoBottomText3FontSize", "ChartFontDefaultValues" );

                Font bottomText3Font = new Font( bottomText3FontName, bottomText3FontStyle, bottomText3FontSize );

                // Get font colour
                Color bottomText3FontColor = parseConfigColor( configChartXMLDoc, chartName, "SessionInfoBottomText3FontColor", "ChartFontDefaultValues" );

                // Set font parameters
                bottomText3LabelBlock.setFont( bottomText3Font );
                bottomText3LabelBlock.setPaint( bottomText3FontColor );

                // Get padding for bottom text3
                int bottomText3Padding = parseConfigInteger( configChartXMLDoc, chartName, "SessionInfoBottomText3Margin", "SessionInfoDefaultValues" );

                // Add padding to bottom text3
                bottomText3LabelBlock.setMargin( 0.0d, bottomText3Padding, 0.0d, bottomText3Padding );

                // Add block to container
                sessionDataBottomCenterBlockContainer.add( bottomText3LabelBlock );

            }


            // Add containers (blocks populated above) to the top and bottom block containers

            sessionDataTopBlockContainer.add( sessionDataTopLeftLabelBlockContainer );
            // Top row order: left labels, left values, centre, right labels, right values.
            sessionDataTopBlockContainer.add( sessionDataTopLeftValueBlockContainer );

            sessionDataTopBlockContainer.add( sessionDataTopCenterBlockContainer );

            sessionDataTopBlockContainer.add( sessionDataTopRightLabelBlockContainer );
            sessionDataTopBlockContainer.add( sessionDataTopRightValueBlockContainer );

            // The bottom row uses the same order as the top row.
            sessionDataBottomBlockContainer.add( sessionDataBottomLeftLabelBlockContainer );
            sessionDataBottomBlockContainer.add( sessionDataBottomLeftValueBlockContainer );

            sessionDataBottomBlockContainer.add( sessionDataBottomCenterBlockContainer );

            sessionDataBottomBlockContainer.add( sessionDataBottomRightLabelBlockContainer );
            sessionDataBottomBlockContainer.add( sessionDataBottomRightValueBlockContainer );

            // Setup session info bottom block containers top margins - left, right and center allows
            // the bottom left/right/center blocks to be aligned

            // Set left and right edge containers margin

            int sessionInfoEdgeTopPadding = parseConfigInteger( configChartXMLDoc, chartName, "SessionInfoBottomLeftRightTopMargin", "SessionInfoDefaultValues" );

            // Top margin only; the other three sides stay 0.
            sessionDataBottomRightLabelBlockContainer.setMargin( sessionInfoEdgeTopPadding, 0d, 0d, 0d );
            sessionDataBottomRightValueBlockContainer.setMargin( sessionInfoEdgeTopPadding, 0d, 0d, 0d );

            sessionDataBottomLeftLabelBlockContainer.setMargin( sessionInfoEdgeTopPadding, 0d, 0d, 0d );
            sessionDataBottomLeftValueBlockContainer.setMargin( sessionInfoEdgeTopPadding, 0d, 0d, 0d );

            // Set center block container margin

            int sessionInfoCenterTopPadding = parseConfigInteger( configChartXMLDoc, chartName, "SessionInfoBottomCenterTopMargin", "SessionInfoDefaultValues" );

            // The bottom centre column has its own top margin, so it can be aligned with the edge
            // columns.
            sessionDataBottomCenterBlockContainer.setMargin( sessionInfoCenterTopPadding, 0d, 0d, 0d );

            // Setup the font and font colour for all the session info labels and values collected above

            // Get font parameters
            String sessionInfoFontName = parseConfigString( configChartXMLDoc, chartName, "SessionInfoFontName", "ChartFontDefaultValues" );
            int sessionInfoFontStyle = parseConfigFontStyle( configChartXMLDoc, chartName, "SessionInfoFontStyle", "ChartFontDefaultValues" );
            int sessionInfoFontSize = parseConfigInteger( configChartXMLDoc, chartName, "SessionInfoFontSize", "ChartFontDefaultValues" );

            // One font and one colour for every corner label and value.
            Font sessionInfoFont = new Font( sessionInfoFontName, sessionInfoFontStyle, sessionInfoFontSize );

            // Get font colour
            Color sessionInfoFontColor = parseConfigColor( configChartXMLDoc, chartName, "SessionInfoFontColor", "ChartFontDefaultValues" );

            // Add the session info labels and values to the block containers

            for ( int i = 0; i < sessionDataTopLeftLabelVector.size(); i++ ) {

                // Label and value are added in the same iteration, so row i of both columns
                // belongs together.
                LabelBlock labelBlock = new LabelBlock( (String) sessionDataTopLeftLabelVector.elementAt( i ) );
                labelBlock.setFont( sessionInfoFont );
                labelBlock.setPaint( sessionInfoFontColor );
                sessionDataTopLeftLabelBlockContainer.add( labelBlock );


                labelBlock = new LabelBlock( (String) sessionDataTopLeftValueVector.elementAt( i ) );
                labelBlock.setFont( sessionInfoFont );
                labelBlock.setPaint( sessionInfoFontColor );
                sessionDataTopLeftValueBlockContainer.add( labelBlock );

            }

            for ( int j = 0; j < sessionDataTopRightLabelVector.size(); j++ ) {

                // Top-right pairs, built the same way.
                LabelBlock labelBlock = new LabelBlock( (String) sessionDataTopRightLabelVector.elementAt( j ) );
                labelBlock.setFont( sessionInfoFont );
                labelBlock.setPaint( sessionInfoFontColor );
                sessionDataTopRightLabelBlockContainer.add( labelBlock );


                labelBlock = new LabelBlock( (String) sessionDataTopRightValueVector.elementAt( j ) );
                labelBlock.setFont( sessionInfoFont );
                labelBlock.setPaint( sessionInfoFontColor );
                sessionDataTopRightValueBlockContainer.add( labelBlock );

            }

            for ( int k = 0; k < sessionDataBottomLeftLabelVector.size(); k++ ) {

                // Bottom-left pairs.
                LabelBlock labelBlock = new LabelBlock( (String) sessionDataBottomLeftLabelVector.elementAt( k ) );
                labelBlock.setFont( sessionInfoFont );
                labelBlock.setPaint( sessionInfoFontColor );
                sessionDataBottomLeftLabelBlockContainer.add( labelBlock );


                labelBlock = new LabelBlock( (String) sessionDataBottomLeftValueVector.elementAt( k ) );
                labelBlock.setFont( sessionInfoFont );
                labelBlock.setPaint( sessionInfoFontColor );
                sessionDataBottomLeftValueBlockContainer.add( labelBlock );

            }

            for ( int l = 0; l < sessionDataBottomRightLabelVector.size(); l++ ) {

                // Bottom-right pairs.
                LabelBlock labelBlock = new LabelBlock( (String) sessionDataBottomRightLabelVector.elementAt( l ) );
                labelBlock.setFont( sessionInfoFont );
                labelBlock.setPaint( sessionInfoFontColor );
                sessionDataBottomRightLabelBlockContainer.add( labelBlock );


                labelBlock = new LabelBlock( (String) sessionDataBottomRightValueVector.elementAt( l ) );
                labelBlock.setFont( sessionInfoFont );
                labelBlock.setPaint( sessionInfoFontColor );
                sessionDataBottomRightValueBlockContainer.add( labelBlock );

            }

            // Align the current sub title right and take it out so it is re-added after the session data titles
            List subtitles = chart.getSubtitles();
            // The chart may have no subtitle yet, for example a bar chart without a legend.
            Title orginalSubTitle = subtitles.isEmpty() ? null : (Title)subtitles.get( 0 );

            // The original subtitle, if any, is removed here and added back at the end, so that it
            // comes after both session data titles in the subtitle list.
            if ( orginalSubTitle != null )
            {
                // The moved subtitle is aligned right and centred vertically.
                orginalSubTitle.setHorizontalAlignment( HorizontalAlignment.RIGHT );
                orginalSubTitle.setVerticalAlignment( VerticalAlignment.CENTER );
                // Removed here so that it can be added again after both header titles.
                chart.removeSubtitle( orginalSubTitle );
            }

            // Add the session data top composite title
            CompositeTitle sessionDataCompositeTitleTop = new CompositeTitle();

            // The top row becomes the content of a composite title at the top edge.
            sessionDataCompositeTitleTop.setTitleContainer( sessionDataTopBlockContainer );

            chart.addSubtitle( sessionDataCompositeTitleTop );

            // Width 400, and a bounds rectangle of 400 × 100 at the origin.
            sessionDataCompositeTitleTop.setWidth( 400.0 );
            sessionDataCompositeTitleTop.setPosition( RectangleEdge.TOP );
            sessionDataCompositeTitleTop.setNotify( true );
            sessionDataCompositeTitleTop.setVerticalAlignment( VerticalAlignment.TOP );
            sessionDataCompositeTitleTop.setHorizontalAlignment( HorizontalAlignment.CENTER );
            sessionDataCompositeTitleTop.setBounds( new java.awt.Rectangle( 0, 0, 400, 100 ) );

            // Add the session data bottom composite title
            CompositeTitle sessionDataCompositeTitleBottom = new CompositeTitle();

            sessionDataCompositeTitleBottom.setTitleContainer( sessionDataBottomBlockContainer );

            chart.addSubtitle( sessionDataCompositeTitleBottom );
            // Insets from SessionInfoBottomMargin.
            sessionDataCompositeTitleBottom.setMargin( chartBottomMargin );
            sessionDataCompositeTitleBottom.setPosition( RectangleEdge.BOTTOM );
            sessionDataCompositeTitleBottom.setVerticalAlignment( VerticalAlignment.BOTTOM );
            sessionDataCompositeTitleBottom.setHorizontalAlignment( HorizontalAlignment.CENTER );

            if ( orginalSubTitle != null )
            {
                // Re-added last, so it comes after both header titles in the subtitle list.
                chart.addSubtitle( orginalSubTitle );
            }

        }

    }
     // used to determine if the program is getting the maximum and minimum values for the data set.

    public String parseConfigString(Document configXMLDoc,
                                    String element,
                                    String attribute,
                                    String defaultValuesPropertyName) {
        // Looks the attribute up on the given element. If the result is empty, it reads the
        // element's defaultValuesPropertyName attribute to get a default-set name and then the
        // same attribute on that set in configChartXMLDoc. Example: an empty ChartTitleFontName on
        // SessionMailCountSend with ChartFontDefaultValues="Fonts1" reads Fonts1's
        // ChartTitleFontName.
        String st = "";
        st = env.getTools().xmlTool.parseConfigString(configXMLDoc, element, attribute, false);
        if (st.length() < 1) {
            String defaultValueSetName = env.getTools().xmlTool.parseConfigString(configXMLDoc, element, defaultValuesPropertyName, true);
            // The default set is always read from configChartXMLDoc, even when configXMLDoc is the
            // session document.
            st = env.getTools().xmlTool.parseConfigString(configChartXMLDoc, defaultValueSetName, attribute, true);
        }
        // An empty attribute triggers the fallback, so "<NOTTING>" (in any case) is how a config
        // asks for an empty string: it stops the fallback and is then turned into "".
        if (st.equalsIgnoreCase("<NOTTING>")) st = "";
        return st;
    }


    /**
     * Integer version of the same lookup. The string read decides whether to fall back, and the
     * integer comes from the element or from the default set.
     */
    public int parseConfigInteger(Document configXMLDoc,
                                  String element,
                                  String attribute,
                                  String defaultValuesPropertyName) {
        int i = 0;
        String st = env.getTools().xmlTool.parseConfigString(configXMLDoc, element, attribute, false);
        i = env.getTools().xmlTool.parseConfigInteger(configXMLDoc, element, attribute, false);
        if (st.length() < 1) {
            String defaultValueSetName = env.getTools().xmlTool.parseConfigString(configXMLDoc, element, defaultValuesPropertyName, true);
            i = env.getTools().xmlTool.parseConfigInteger(configChartXMLDoc, defaultValueSetName, attribute, true);
        }
        return i;
    }


    /**
     * Reads the attribute directly through the DOM, with no default set. -2 is the failure marker:
     * if parsing fails or the element is missing, f stays -2, a warning with the element and
     * attribute is logged, and 0 is returned; any result equal to -2 is handled this way.
     */
    public float parseConfigFloat(Document configXMLDoc,
                                  String element,
                                  String attribute) {
        String floatSt = "";
        float f = -2;

        // if element is not found in XML doc then log a warning and return 0.
        try {
            // A missing element makes item(0) null and the cast and getAttribute throw; the
            // exception is swallowed and the -2 marker stays.
            floatSt = ((Element) configXMLDoc.getElementsByTagName(element).item(0)).getAttribute(attribute);
            f = Float.parseFloat(floatSt);
        } catch (Exception e) {
            //it is possible that the Element is not there.  If that is so, then a null error is
            //expected and checked for below.
        }

        if (f == -2) {
            String st;
            st = "Error while parsing Config " + attribute + " in " + element + ".\r\n" +
                    "    <" + element + " ...\r\n" +
                    "      " + attribute + "= \"" + floatSt + "\"\r\n";
            errorLog.warning(st);
            f = 0;
        }
        return f;
    }


    /**
     * Dimension version of the lookup; the callers use width and height as pairs such as image
     * width and height, or lower and upper bounds.
     */
    public Dimension parseConfigSize(Document configXMLDoc,
                                     String element,
                                     String attribute,
                                     String defaultValuesPropertyName) {
        String st = "";
        Dimension size;
        st = env.getTools().xmlTool.parseConfigString(configXMLDoc, element, attribute, false);
        size = env.getTools().xmlTool.parseConfigSize(configXMLDoc, element, attribute, false);
        if (st.length() < 1) {
            String defaultValueSetName = env.getTools().xmlTool.parseConfigString(configXMLDoc, element, defaultValuesPropertyName, true);
            size = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, defaultValueSetName, attribute, true);
        }
        return size;
    }


    /**
     * Insets version of the lookup, used for legend and session-info margins.
     */
    public RectangleInsets parseConfigJFreeRectangleInsets(Document configXMLDoc,
                                                           String element,
                                                           String attribute,
                                                           String defaultValuesPropertyName) {
        String st = "";
        RectangleInsets rectangle;
        st = env.getTools().xmlTool.parseConfigString(configXMLDoc, element, attribute, false);
        rectangle = env.getTools().xmlTool.parseConfigJFreeRectangleInsets(configXMLDoc, element, attribute, false);
        if (st.length() < 1) {
            String defaultValueSetName = env.getTools().xmlTool.parseConfigString(configXMLDoc, element, defaultValuesPropertyName, true);
            rectangle = env.getTools().xmlTool.parseConfigJFreeRectangleInsets(configChartXMLDoc, defaultValueSetName, attribute, true);
        }
        return rectangle;
    }


    /**
     * Colour version of the lookup, with the same fallback order as parseConfigString.
     */
    public Color parseConfigColor(Document configXMLDoc,
                                  String element,
                                  String attribute,
                                  String defaultValuesPropertyName) {
        String st = "";
        Color color = Color.LIGHT_GRAY;
        st = env.getTools().xmlTool.parseConfigString(configXMLDoc, element, attribute, false);
        color = env.getTools().xmlTool.parseConfigColor(configXMLDoc, element, attribute, false);
        if (st.length() < 1) {
            String defaultValueSetName = env.getTools().xmlTool.parseConfigString(configXMLDoc, element, defaultValuesPropertyName, true);
            color = env.getTools().xmlTool.parseConfigColor(configChartXMLDoc, defaultValueSetName, attribute, true);
        }
        return color;
    }


    /**
     * Boolean version of the lookup. An empty attribute falls back to the default set, so only an
     * explicit value on the element overrides it.
     */
    public boolean parseConfigBoolean(Document configXMLDoc,
                                      String element,
                                      String attribute,
                                      String defaultValuesPropertyName) {
        String st = "";
        boolean b = false;
        st = env.getTools().xmlTool.parseConfigString(configXMLDoc, element, attribute, false);
        b = env.getTools().xmlTool.parseConfigBoolean(configXMLDoc, element, attribute, false);
        if (st.length() < 1) {
            String defaultValueSetName = env.getTools().xmlTool.parseConfigString(configXMLDoc, element, defaultValuesPropertyName, true);
            b = env.getTools().xmlTool.parseConfigBoolean(configChartXMLDoc, defaultValueSetName, attribute, true);
        }
        return b;
    }


    /**
     * Font style version of the lookup; the int it returns is passed as the style argument of
     * java.awt.Font.
     */
    public int parseConfigFontStyle(Document configXMLDoc,
                                    String element,
                                    String attribute,
                                    String defaultValuesPropertyName) {
        String st = "";
        int i = 0;
        st = env.getTools().xmlTool.parseConfigString(configXMLDoc, element, attribute, false);
        i = env.getTools().xmlTool.parseConfigFontStyle(configXMLDoc, element, attribute, false);
        if (st.length() < 1) {
            String defaultValueSetName = env.getTools().xmlTool.parseConfigString(configXMLDoc, element, defaultValuesPropertyName, true);
            i = env.getTools().xmlTool.parseConfigFontStyle(configChartXMLDoc, defaultValueSetName, attribute, true);
        }
        return i;
    }


    /**
     * Alignment version of the lookup; setChartBackground uses its result for the background image
     * alignment.
     */
    public int parseConfigJFreeChartAlign(Document configXMLDoc,
                                          String element,
                                          String attribute,
                                          String defaultValuesPropertyName) {
        String st = "";
        int i = 0;
        st = env.getTools().xmlTool.parseConfigString(configXMLDoc, element, attribute, false);
        i = env.getTools().xmlTool.parseConfigJFreeChartAlign(configXMLDoc, element, attribute, false);
        if (st.length() < 1) {
            String defaultValueSetName = env.getTools().xmlTool.parseConfigString(configXMLDoc, element, defaultValuesPropertyName, true);
            i = env.getTools().xmlTool.parseConfigJFreeChartAlign(configChartXMLDoc, defaultValueSetName, attribute, true);
        }
        return i;
    }


    /**
     * Edge version of the lookup, used for the legend position.
     */
    public RectangleEdge parseConfigJFreeChartRectangleEdge(Document configXMLDoc,
                                                            String element,
                                                            String attribute,
                                                            String defaultValuesPropertyName) {
        String st = "";
        RectangleEdge re = RectangleEdge.BOTTOM;
        st = env.getTools().xmlTool.parseConfigString(configXMLDoc, element, attribute, false);
        re = env.getTools().xmlTool.parseConfigJFreeChartRectangleEdge(configXMLDoc, element, attribute, false);
        if (st.length() < 1) {
            String defaultValueSetName = env.getTools().xmlTool.parseConfigString(configXMLDoc, element, defaultValuesPropertyName, true);
            re = env.getTools().xmlTool.parseConfigJFreeChartRectangleEdge(configChartXMLDoc, defaultValueSetName, attribute, true);
        }
        return re;
    }


    /**
     * Orientation version of the lookup, passed to createBarChart.
     */
    public PlotOrientation parseConfigJFreeChartPlotOrientation(Document configXMLDoc,
                                                                String element,
                                                                String attribute,
                                                                String defaultValuesPropertyName) {
        String st = "";
        PlotOrientation plotOrientation = PlotOrientation.HORIZONTAL;
        st = env.getTools().xmlTool.parseConfigString(configXMLDoc, element, attribute, false);
        plotOrientation = env.getTools().xmlTool.parseConfigJFreeChartPlotOrientation(configXMLDoc, element, attribute, false);
        if (st.length() < 1) {
            String defaultValueSetName = env.getTools().xmlTool.parseConfigString(configXMLDoc, element, defaultValuesPropertyName, true);
            plotOrientation = env.getTools().xmlTool.parseConfigJFreeChartPlotOrientation(configChartXMLDoc, defaultValueSetName, attribute, true);
        }
        return plotOrientation;
    }


    //---------------
    // utility methods
    //---------------

    private void copy(String filePathAndName) {
        // Copy mode, drawing pass only. It reads group, server and session numbers from the
        // SessionInfo element of SessionInfo.xml and builds the key g<group>sc<session>c<server>.
        // If Copy-GroupMembers maps that key to a group name, each file listed as Copy-Files
        // FilePathAndName-n is copied into ToDirectory-n/<group name> with the key added in front
        // of its file name.
        try {
            if (!getMaxMinData) {
                processOutput.insertText("Copy Files : " + filePathAndName, ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

                // Get sessionInfo.xml document.
                // the root path is one directory up from the session info file.
                String rootPath = env.getTools().fileTool.removeLastDirInPath(env.getTools().fileTool.removeFilefromPathString(filePathAndName));
                String sessionInfoText = env.getTools().fileTool.loadTextFile(filePathAndName, null);
                Document sessionInfoDoc = env.getTools().xmlTool.getDocument(sessionInfoText, false);
                int groupNr = env.getTools().xmlTool.parseConfigInteger(sessionInfoDoc, "SessionInfo", "GroupNumber", true);
                int serverNr = env.getTools().xmlTool.parseConfigInteger(sessionInfoDoc, "SessionInfo", "ServerNumber", true);
                int sessionID = env.getTools().xmlTool.parseConfigInteger(sessionInfoDoc, "SessionInfo", "SessionNumber", true);

                // get the groups that are associated with this serverNr
                String groupName = env.getTools().xmlTool.parseConfigString(
                        configChartXMLDoc, "Copy-GroupMembers",
                        "g" + groupNr + "sc" + sessionID + "c" + serverNr, true);

                // A group name that is empty or equal to "ABC" (any case) means nothing is copied
                // for this session.
                if (!groupName.equalsIgnoreCase("ABC") && groupName.length() > 0) {
                    int fileNr = 1;
                    String fileName = env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "Copy-Files", "FilePathAndName-" + fileNr, true);
                    // Files are numbered from 1, and the first empty name or "ABC" ends the list,
                    // so a gap in the numbering stops the copy there.
                    while (!fileName.equalsIgnoreCase("ABC") && fileName.length() > 0) {
                        // found a file that needs to be copied put the file where it belongs
                        String copyToDirectory = env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "Copy-Files", "ToDirectory-" + fileNr, true);

                        // modify the file name so that it has the group number and session and server number in front of it.
                        String oldfileName = env.getTools().fileTool.getFilefromPathString(fileName);
                        String newFileName = "g" + groupNr + "sc" + sessionID + "c" + serverNr + "-" + oldfileName;

                        String inPath = env.getTools().fileTool.appendPathAndName(rootPath, fileName, env.getTools().fileTool.fileSeparator);

                        // append group directory
                        String newCopyToDirectory = env.getTools().fileTool.appendPathAndName(copyToDirectory, groupName, env.getTools().fileTool.fileSeparator);
                        // The target is the ToDirectory, then the group name, then the new file
                        // name.
                        String outPath = env.getTools().fileTool.appendPathAndName(newCopyToDirectory, newFileName, env.getTools().fileTool.fileSeparator);

                        // create directory if it does not exist.
                        if (!new File(newCopyToDirectory).exists()) {
                            try {
                                // If the directory cannot be created, a warning is logged and the
                                // copy is still attempted.
                                env.getTools().fileTool.createDir(newCopyToDirectory,null);
                            } catch (Exception e) {
                                errorLog.warning("unable to create directory = '" + newCopyToDirectory + "'");
                            }
                        }

                        // copy the file into the group directory
                        env.getTools().fileTool.copyFile(inPath, outPath);
                        fileNr++;
                        // The next numbered entry is read after each copy, which drives the loop
                        // condition.
                        fileName = env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "Copy-Files", "FilePathAndName-" + fileNr, true);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure here ends copying for this session; it is shown and logged, and the walk
            // continues.
            processOutput.insertText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Error : " + e.toString());
        }
    }
}
