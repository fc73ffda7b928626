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

public class Chart implements ChartProgressListener {

    private int countUnitCommandMax = 0;

    private int countRoleCommandToUnitMaxOne = 0;

    private int countRoleCommandToUnitMaxTwo = 0;

    private int countRoleCommandToUnitTypeMaxOne = 0;

    private int countMailSendMax = 0;

    private int countMailReceiveMax = 0;

    private int countMailCountSendReceiveMax = 0;

    private volatile boolean chartDrawingFinished = true;
    public volatile boolean chartOkPressed = true;
    private Logger infoLog;
    private Logger errorLog;

    public void initLoggers() {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }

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
    private EnvironmentInterface env;
    private URL codeBase;
    private Hashtable configUIHT;
    private String inputFile;
    private String outputDirectory;
    private Vector eventVector;
    private ChartMgr chartMgr;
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

    public void transformInputDirectory(String inputDirectory) {
        String filename = env.getTools().fileTool.getFilefromPathString(inputDirectory);
        // The log file is expected inside the directory and named after its last path element; for
        // "runs/s1" this gives "runs/s1/s1.log".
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
     * The check output is replaced by a new frame, so any ConfigCheckInterface set earlier through
     * setConfigCheckInterface is discarded once doInit runs.
     */
    private void createConfigCheckOutput() {
        configCheckOutputFrame = new ConfigCheckFrame();
        configCheckOutputFrame.setCodeBase(codeBase);
        configCheckOutputFrame.setConfigUIHT(configLanguageHT);
        configCheckListScrollPanelViewport = new JTextArea();
        configCheckOutputFrame.setConfigCheckListScrollPanelViewport(configCheckListScrollPanelViewport);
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

    public Chart() {
        initLoggers();
    }

    public void doInit() {
        // Needs env and chartPanel set beforehand, and replaces the shared string tool in the
        // environment with a new instance.
        env.getTools().xmlTool.doInit(errorLog, env.getUIEnv(), chartPanel);
        env.getTools().stringTool = new StringTools();
        
        createConfigCheckOutput();
    }

    public void close() {
        dispose();
    }

    private String outputDirRoot = "";

    public void generate(String inputDir, String outputDir) {
        // Only stores the output root and derives the log file name; no charts are made here.
        outputDirRoot = outputDir;
        transformInputDirectory(inputDir);
    }

    @Override
    protected void finalize() {
        disposeObject();
    }

    public void dispose() {
        disposeObject();
    }

    private void disposeObject() {
    }
    private boolean useChartOkButton = false;
    private int waitOnChart = 0;
    private volatile boolean doLogFileCalculationLoop = true;
    private volatile boolean getMaxMinData = true;
    private String fireCurrentSumFileSt = "";

    public void loopAllSessionsAndCreateChartStart(String dir, int chartType, boolean doMaxMinData) {
        //get setup parmeters
        useChartOkButton = env.getTools().xmlTool.parseConfigBoolean(configChartXMLDoc, "General", "UseChartOkButton", true);
        // Seconds from the config become milliseconds, truncated toward zero; 1.5 seconds gives
        // 1500, 0.0004 seconds gives 0.
        waitOnChart = (int) (1000.0F * env.getTools().xmlTool.parseConfigFloat(configChartXMLDoc, "General", "WaitOnChartSeconds", true));
        getMaxMinData = true;
        // All maxima are reset on every start, so values from an earlier run or chart type do not
        // carry over.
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
            loopAllSessionsAndCreateChart(dir, chartType);
        }
        // Must be cleared before the second pass, because each createChart method only collects
        // maxima while this flag is true and only builds charts when it is false.
        getMaxMinData = false;
        loopAllSessionsAndCreateChart(dir, chartType);
    }

    private void loopAllSessionsAndCreateChart(String dir, int chartType) {
        try {
            String[] dirs = env.getTools().fileTool.getDirsInDir(dir, null);
            // Subdirectories are walked depth first before the files of this directory, so charts
            // of nested sessions are handled before the ones at this level.
            for (int i = 0; i < dirs.length; i++) {
                // Clearing doLogFileCalculationLoop stops descent into further subdirectories, but
                // the files of directories already entered are still processed.
                if (doLogFileCalculationLoop == true) {
                    loopAllSessionsAndCreateChart(env.getTools().fileTool.appendPathAndName(dir, dirs[i], File.separatorChar), chartType);
                }
            }
        } catch (Exception e) {
            processOutput.insertText("Error : Unable to read directories in '" + dir + "' : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Error : Unable to read directories in '" + dir + "'");
        }

        try {
            String[] files = env.getTools().fileTool.getFilesWithPathInDir(dir, null);
            for (int i = 0; i < files.length; i++) {
                // Each chart type is matched by file name suffix: command charts read files ending
                // in "command.xml", mail and unit charts read files ending in "mail.xml". The
                // MakeThisChart flag is read from the config once for every file.
                if (chartType == CHART_TYPE_SESSION_ROLE_COMMANT_COUNT_ONE &&
                        env.getTools().xmlTool.parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandCountOne", "MakeThisChart", true) &&
                        files[i].endsWith("command.xml") == true) {
                    createChartSessionRoleCommandCountOne(files[i]);
                }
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

                // The COPY type is not gated by a MakeThisChart setting; every file ending in
                // SessionInfo.xml is passed on.
                if (chartType == COPY && files[i].endsWith("SessionInfo.xml")) {
                    copy(files[i]);
                }
            }
        } catch (Exception e) {
            processOutput.insertText("Error : Unable to read files in '" + dir + "' : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Error : Unable to read files in '" + dir + "'");
        }
    }
    private int countRoleCommandMax = 0;
    // sessionRoleCommandCountOne
    private DefaultKeyedValues dataSessionRoleCommandCountOne;

    private void createChartSessionRoleCommandCountOne(String filePathAndName) {
        try {
            Document doc = env.getTools().xmlTool.getDocument(env.getTools().fileTool.loadTextFile(filePathAndName, null), false);

            Element element = doc.getDocumentElement();
            // The tag name test ignores case, so a root element named "commandcalculations" is
            // accepted too.
            if (element != null && element.getTagName().equalsIgnoreCase("CommandCalculations") == true) {
                // Only the first RoleCommandCountList is read; if there is none, item(0) returns
                // null and the file is skipped silently.
                Element roleCommandCountListElement = (Element) element.getElementsByTagName("RoleCommandCountList").item(0);
                if (roleCommandCountListElement != null &&
                        roleCommandCountListElement.getTagName().equalsIgnoreCase("RoleCommandCountList") == true) {
                    //get roleCommandCount list nodes
                    NodeList nodeList = roleCommandCountListElement.getElementsByTagName("RoleCommandCount");
                    // The dataset is a field and is replaced for each file, so the chart built
                    // below always shows only the current file's roles.
                    dataSessionRoleCommandCountOne = new DefaultKeyedValues();
                    String roleSt = "";
                    String countSt = "";
                    int count = 0;
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Element unitCommandCountElement = (Element) nodeList.item(i);
                        roleSt = unitCommandCountElement.getAttribute("Role");
                        countSt = unitCommandCountElement.getAttribute("Count");
                        // A missing Count attribute gives an empty string, and a non-numeric one
                        // makes Integer parsing throw; the exception is logged and the whole file
                        // is skipped.
                        count = new Integer(countSt).intValue();
                        if (getMaxMinData) {
                            // The "Sum" row, in any letter case, is kept out of both the maximum
                            // and the chart so the total does not dwarf the single roles.
                            if (!roleSt.equalsIgnoreCase("Sum")) {
                                // In the first pass only the highest count is kept; with counts 3,
                                // 7 and 5 across all sessions, countRoleCommandMax ends as 7.
                                if (count > countRoleCommandMax) {
                                    countRoleCommandMax = count;
                                }
                            }
                        } else {
                            if (!roleSt.equalsIgnoreCase("Sum")) {
                                dataSessionRoleCommandCountOne.addValue(roleSt, count);
                            }
                        }
                    }//for
                    if (!getMaxMinData) {
                        // The chart directory is derived from the folder that holds the command
                        // file, not from the file path itself.
                        createSessionRoleCommandCountOneChartViewPanel(env.getTools().fileTool.removeFilefromPathString(filePathAndName), doc);
                    }
                }
            }
        } catch (Exception e) {
            processOutput.insertText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Error : " + e.toString());
        }
    }

    /**
     * Shows the chart in the panel, waits for the configured delay and drawing, then writes a PNG
     * into a "Charts" folder beside the session folder.
     */
    private void createSessionRoleCommandCountOneChartViewPanel(String path, Document sessionDataXMLDoc) {
        Dimension size = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, "SessionRoleCommandCountOne", "ChartImageSize", true);
        JFreeChart chart = createSessionRoleCommandCountOneChart(dataSessionRoleCommandCountOne, sessionDataXMLDoc);
        org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel(chart);
        // The chart view takes the background of the host panel so the chart blends into it.
        chartViewPanel.setBackground(chartPanel.getBackground());
        chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 20, 10));
        chartViewPanel.setPreferredSize(size);
        chartPanel.setChartViewPanel(chartViewPanel);

        long startTime = System.currentTimeMillis();
        //wait on chart
        while (startTime + waitOnChart > System.currentTimeMillis()) {
            try {
                Thread.sleep(200);
                //wait
            } catch (Exception e) {
            }
        }
        // Leaves only when drawing is finished and, if the OK button is configured, the user has
        // pressed it; with useChartOkButton false the chartOkPressed flag is ignored. The flags
        // are volatile so changes from the UI thread are seen here.
        while (!(chartDrawingFinished == true && (chartOkPressed == true || useChartOkButton == false))) {
            try {
                // Object.wait needs this object's monitor; the method is not synchronized and
                // holds none, so each call throws IllegalMonitorStateException, which is
                // swallowed, and the loop spins without pausing until both flags allow it to end.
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
                // The folder is only created when missing; a failure here is ignored and then
                // shows up as an error when the PNG is written.
                if (file.isDirectory() == false) {
                    env.getTools().fileTool.createDir(path, null);
                }
            } catch (Exception e) {
            }
            ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
            // The file name comes from the FileName setting of this chart section, so each session
            // overwrites any earlier PNG of the same name in its Charts folder.
            File file = new File(env.getTools().fileTool.appendPathAndName(path, env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandCountOne", "FileName", true) + ".png", FileTools.javaFileSeparator));
            // The image uses the configured ChartImageSize, the same size set as the panel's
            // preferred size, so the saved file does not depend on the window size.
            ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }

}
