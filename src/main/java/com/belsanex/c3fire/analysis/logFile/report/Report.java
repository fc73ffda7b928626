/*
 * Walks a directory tree of session logs and, for each command.xml found, builds up to three PDF
 * reports with JasperReports in a Reports folder next to that session's folders.
 * loopAllSessionsAndCreateReportStart first reads general settings from the report config
 * document. It then runs the recursive walk twice, first with getMaxMinData set and then cleared.
 * Each found file is parsed into a DOM document and passed to createReportPdf, which fills
 * templates with CSV data sources built from SessionInfo values and from text files under the
 * session's Calculations, LogFiles and Charts folders. Most settings go through parseConfigString,
 * which falls back to a named default-values element when a setting is absent. The setters, then
 * doInit, must run before a walk, since doInit wires xmlTool and the config-check output that
 * later steps use.
 */
package com.belsanex.c3fire.analysis.logFile.report;

import com.belsanex.c3fire.analysis.logFile.report.ui.ReportPanel;
import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.config.configCheck.ui.ConfigCheckFrame;
import com.belsanex.c3tool.env.EnvironmentInterface;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.xml.XMLTool;

import java.awt.Dimension;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JTextArea;

import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRCsvDataSource;

import org.jfree.data.DefaultKeyedValues;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Holds the settings, UI hooks and per-run flags of one report generator; errorLog, xmlTool and
 * configReportXMLDoc are shared by nearly every method below.
 */
public class Report {
	private Logger infoLog;
	private Logger errorLog;
	/**
	 * Called from the constructor so errorLog exists before any method logs. Logger.getLogger
	 * returns the same logger for the same name, so these are shared with any other code using
	 * those names.
	 */
	public void initLoggers() {
		infoLog = Logger.getLogger("InfoLog");     // Access a shared logger by name
		errorLog = Logger.getLogger("ErrorLog");     // Access a shared logger by name

	}
    public int REPORT_TYPE_SESSION_COMMANT_ONE = 1;
    private FileTools fileTool = new FileTools();
    private XMLTool xmlTool = new XMLTool();
    public EnvironmentInterface env;                // Pointer to objects used by this program
    /**
     * Only handed on to the config-check frame in createConfigCheckOutput.
     */
    private URL codeBase;

    /**
     * Language table that doInit reads for the Done and Generate labels.
     */
    private Hashtable configUIHT;
    private String inputFile;
    private String outputDirectory;
    private Vector eventVector;
    private ReportMgr reportMgr;

    /**
     * The walk and the report steps call this directly in their catch blocks to show errors in the
     * footer, so it must be set before a run.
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
     * Builds the log path from the last element of the directory path: for "data/run7", where that
     * element is "run7", inputFile becomes "data/run7/run7.log".
     */
    public void transformInputDirectory(String inputDirectory) {
        // Use fileName of InputDirectory for logFile.
        String filename = fileTool.getFilefromPathString(inputDirectory);
        inputFile = inputDirectory+"/"+filename+".log";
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
    public void setReportMgr(ReportMgr reportMgr) {
        this.reportMgr = reportMgr;
    }

    public void setProcessInterface (ProcessInterface processOutput) {
        this.processOutput = processOutput;
    }

    private ModuleData moduleData = null;
    private SessionData sessionData;
    private Hashtable configLanguageHT;
    /**
     * doInit replaces this with the frame it creates, so a value given to setConfigCheckInterface
     * before doInit does not survive it.
     */
    protected ConfigCheckInterface configCheckOutput;
    private ConfigCheckFrame configCheckOutputFrame;
    private JTextArea configCheckListScrollPanelViewport;

    /**
     * Handed to xmlTool in doInit, so it has to be set before doInit to take part there.
     */
    private ReportPanel reportPanel;
    /**
     * Report config document behind the MakeThisReport flags, file names, titles and default sets;
     * parseConfigString always reads its fallback sets from here.
     */
    private Document configReportXMLDoc;
    private String sessionID;

    public void setModuleData (ModuleData moduleData) {
        this.moduleData = moduleData;
    }
    public ModuleData getModuleData() {
        return moduleData;
    }
    public void setSessionData (SessionData sessionData) {
        this.sessionData = sessionData;
    }
    public SessionData getSessionData() {
        return sessionData;
    }
    public void setConfigLanguageHT(Hashtable configLanguageHT) {
        this.configLanguageHT = configLanguageHT;
    }
    public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput) {
        this.configCheckOutput = configCheckOutput;
    }
    /**
     * The frame gets env, codeBase and configLanguageHT (as its UI table) and a new JTextArea as
     * its list view before its own doInit runs; only then does it become configCheckOutput.
     */
    private void createConfigCheckOutput () {
            configCheckOutputFrame = new ConfigCheckFrame();
            configCheckOutputFrame.setEnv(env);
            configCheckOutputFrame.setCodeBase(codeBase);
            configCheckOutputFrame.setConfigUIHT(configLanguageHT);
            // Create list
            configCheckListScrollPanelViewport = new JTextArea();
            configCheckOutputFrame.setConfigCheckListScrollPanelViewport(configCheckListScrollPanelViewport);
            configCheckOutputFrame.doInit();
            configCheckOutput = configCheckOutputFrame;
        }
    public void setReportPanel (ReportPanel reportPanel) {
        this.reportPanel = reportPanel;
    }
    public ReportPanel getReportPanel () {
        return reportPanel;
    }
    public void setConfigReportXMLDoc (Document configReportXMLDoc) {
        this.configReportXMLDoc = configReportXMLDoc;
    }
    public Document getConfigReportXMLDoc () {
        return configReportXMLDoc;
    }

    /**
     * Only the loggers are set here; the rest waits for the setters and doInit.
     */
    public Report() {
    	initLoggers();
    }
    /**
     * xmlTool gets errorLog and reportPanel first, because the later config parsing goes through
     * it.
     */
    public void doInit() {
	    // Init xmlTool
	    xmlTool.doInit(errorLog, null, reportPanel);
        // Parse UI Text
        parseUITextDone(configUIHT);
        parseUITextGenerate(configUIHT);
        // Create configCheckOutput for error printout
        createConfigCheckOutput();

    }
    /**
     * close goes through dispose, so close, dispose and finalize all end in disposeObject.
     */
    public void close() {
    	dispose();
    }
    private String outputDirRoot = "";
    /**
     * Stores the output root and derives inputFile from inputDir; it does not start the walk.
     */
    public void generate(String inputDir, String outputDir) {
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

    private boolean useReportOkButton = false;
    /**
     * Set at the start of each run from the General element; holds milliseconds.
     */
    private int waitOnReport = 0;
    /**
     * These flags are volatile so that a change made on another thread is seen by the running
     * loop. doLogFileCalculationLoop is public because the panel's Stop button clears it.
     */
    public volatile boolean doLogFileCalculationLoop = true;
    /**
     * True during the first of the two walks and false during the second.
     */
    private volatile boolean getMaxMinData = true;
    private String fireCurrentSumFileSt = "";

    public void loopAllSessionsAndCreateReportStart(String dir, int reportType) {

        useReportOkButton = xmlTool.parseConfigBoolean (configReportXMLDoc, "General", "UseReportOkButton", true);
        // Seconds are scaled to milliseconds and truncated by the int cast: 2.75 gives 2750,
        // 0.0004 gives 0.
        waitOnReport = (int) (1000 * xmlTool.parseConfigFloat(configReportXMLDoc, "General", "WaitOnReportSeconds", true));

        // The first walk runs with the flag set, and countRoleCommandMax is zeroed before it so
        // each run starts from 0.
        getMaxMinData = true;

      countRoleCommandMax = 0;
            loopAllSessionsAndCreateReport(dir, reportType);

        // Second walk over the same tree with the flag cleared. Both walks call createReport for
        // every command.xml, so each PDF is produced in both passes.
        getMaxMinData = false;

            loopAllSessionsAndCreateReport(dir, reportType);
    }
    /**
     * Depth-first: all subdirectories are walked before the files of dir itself, so reports for
     * nested sessions are made before those directly in dir.
     */
    private void loopAllSessionsAndCreateReport(String dir, int reportType) {

        // Analyse all sessions in all directories in this dir
        try { // Get all dirs in this dir and send then to be parsed
            String[] dirs = fileTool.getDirsInDir(dir,null);
            for(int i = 0; i < dirs.length; i++) {
                   // The stop flag is checked before each subdirectory, so clearing it ends
                   // further descent; files already reached in the current directory are still
                   // processed.
                   if (doLogFileCalculationLoop) { loopAllSessionsAndCreateReport(fileTool.appendPathAndName(dir, dirs[i], File.separatorChar), reportType); }
            }
        } catch(Exception e) {
            // Error = Unable to read directories in 'dir'
            processOutput.setFootText("Error : Unable to read directories in '"+dir+"' : "+e.toString(), processOutput.MESSAGE_TYPE_ERROR);
            // A failure to list subdirectories is reported and the method still goes on to the
            // files of dir.
            errorLog.warning("Error : Unable to read directories in '"+dir+"'");
        } 
        try { // Get all files in this dir and only send files command.xml to be parsed
            String[] files = fileTool.getFilesWithPathInDir(dir,null);
            for(int i = 0; i < files.length; i++) {
                // endsWith is case-sensitive: "Command.XML" is skipped, while any name ending in
                // "command.xml", such as "xcommand.xml", is parsed.
                if (files[i].endsWith("command.xml")) {
                    createReport(files[i]);
                }
            }

        } catch(Exception e) {
            // Error = Unable to read files in 'dir'
            processOutput.setFootText("Error : Unable to read files in '"+dir+"' : "+e.toString(), processOutput.MESSAGE_TYPE_ERROR);
            errorLog.warning("Error : Unable to read files in '"+dir+"'");
        }

    }
    
    private String uiTextDone = "";
    /**
     * A missing key, an empty value or the text null in any case all end as "Done". If configUIHT
     * is null, the lookup throws, the error is logged and uiTextDone keeps "", which also becomes
     * "Done".
     */
    private void parseUITextDone(Hashtable configUIHT) {
        try {
        	uiTextDone = (String) configUIHT.get("com.belsanex.c3fire.analysis.logFile.report.Report-Done");
        } catch(NumberFormatException e) {
        	errorLog.severe("Unable to decode valuepair '" + "com.belsanex.c3fire.analysis.logFile.report.Report-Done" + "' in language config file.");
        } catch(Exception e) {
        	errorLog.severe("Unable to get variable '" + "com.belsanex.c3fire.analysis.logFile.report.Report-Done" + "' in language config file.");
        }
        // The null check comes first so the length call below cannot throw.
        if (uiTextDone == null) { uiTextDone = ""; }
        if (uiTextDone.length() == 0) { uiTextDone = "Done"; }
    	if (uiTextDone.equalsIgnoreCase("null")) { uiTextDone = "Done"; }
    }
    private String uiTextGenerate = "";
    /**
     * Same rules as parseUITextDone, with "Generate" as the fallback text.
     */
    private void parseUITextGenerate(Hashtable configUIHT) {
        try {
        	uiTextGenerate = (String) configUIHT.get("com.belsanex.c3fire.analysis.logFile.report.Report-Generate");
        } catch(NumberFormatException e) {
        	errorLog.severe("Unable to decode valuepair '" + "com.belsanex.c3fire.analysis.logFile.report.Report-Generate" + "' in language config file.");
        } catch(Exception e) {
        	errorLog.severe("Unable to get variable '" + "com.belsanex.c3fire.analysis.logFile.report.Report-Generate" + "' in language config file.");
        }
        if (uiTextGenerate == null) { uiTextGenerate = ""; }
        if (uiTextGenerate.length() == 0) { uiTextGenerate = "Generate"; }
    	if (uiTextGenerate.equalsIgnoreCase("null")) { uiTextGenerate = "Generate"; }
    }
    
    
    private Vector nrOfEachFireStateForObjectTypeVector;
    /**
     * Makes one empty inner Vector per entry in the session's object type storage; sessionData
     * must be set, since its size is read here.
     */
    private void createNrOfEachFireStateForObjectTypeVector() {
        // One vector per object type
        nrOfEachFireStateForObjectTypeVector = new Vector();
        for (int i = 0; i < sessionData.getObjectTypeStorage().size(); i++) {
        	nrOfEachFireStateForObjectTypeVector.add(new Vector());
        }
    }
    private FileWriter fireCalcSumFileWriter = null;
    private boolean fireCalcSumHeadWrited = false;
    /**
     * Opens in append mode (true), so each call adds to an existing file rather than truncating
     * it. On failure the error is only logged and the field keeps its earlier value, null at
     * first.
     */
    private void createFireCalcSumFileWriter(String outFilePathAndName) {
        try {
         fireCalcSumFileWriter=new FileWriter(outFilePathAndName,true);	// Create a FileWriter 'outFilePathAndName' and append to file (true)
        } catch (Exception e) {
        	errorLog.severe("Unable to open Fire Calc Sum File Writer 'outFilePathAndName'.");
       }
    }
    /**
     * Any exception, including one from a null writer, is caught and logged.
     */
    private void closeFireCalcSumFileWriter() {
        try {
        	fireCalcSumFileWriter.close();
        } catch (Exception e) {
        	errorLog.severe("Unable to close Fire Calc Sum File Writer 'outFilePathAndName'.");
       }
    }
    /**
     * Flushes after each write so the text is on disk even if the writer is never closed. Only
     * IOException is caught, so a null writer lets a NullPointerException reach the caller.
     */
    public void writeFireCalcSum(String st) {
        try {
        	fireCalcSumFileWriter.write(st);
        	fireCalcSumFileWriter.flush();
        } catch (IOException e) {
        	errorLog.severe("Unable to write to Fire Calc Sum File : " + e);
        }

    }
    /**
     * Builds two tab-separated header rows. In the first, group labels are padded with tabs so
     * each sits over its block: LogInfo over the 18 session columns, FireStartStop over the 5
     * start/stop columns, FireState over the 4 state columns, and each object type label over 4
     * columns. The second row names every column, repeating the four fire-state columns per object
     * type, so 3 object types add 12 columns to each row.
     */
    private void writeFireCalcSumHead() {
    	String fireCalcSumSt = "LogInfo\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\tFireStartStop\t\t\t\t\tFireState\t\t\t\t";
        for (int i = 0; i < sessionData.getObjectTypeStorage().size(); i++) {
        	// The loop index is used as the ID number, so the labels depend on object type IDs
        	// running from 0 to size minus 1.
        	fireCalcSumSt = fireCalcSumSt + "Object " + i + " " + sessionData.getObjectTypeStorage().getObjectTypeWithIDNr(i).idName + "\t" + "\t" + "\t" + "\t";
        }
    	fireCalcSumSt = fireCalcSumSt + "\n\r";
    	fireCalcSumSt = fireCalcSumSt + "ExperimentGroup\t" + "ExperimentName\t" + "ConditionNumber\t" + "ConditionName\t" + "SessionType\t" + "SessionNumber\t" +
    	   "SessionName\t" + "SessionConfigFileName\t" + "SessionScenarioFileName\t" + "SessionPicDirectory\t" + "GroupNumber\t" + "GroupNumberInGroupType\t" + "GroupNumberInCondition\t" +
    	   "GroupName\t" + "GroupTypeNumber\t" + "GroupType\t" + "ServerNumber\t" + "ServerName\t" + 
    	   "FireStartEventNr\t" + "FireStartTime\t" + "FireStopEventNr\t" + "FireStopTime\t" + "FireBurningSeconds\t" +
    	   "FireStateBurning\t" + "FireStateClosedOut\t" + "FireStateBurnedOut\t" + "FireStateFireBreak\t";
        for (int i = 0; i < sessionData.getObjectTypeStorage().size(); i++) {
        	fireCalcSumSt = fireCalcSumSt + "FireStateObjectBurning\t" + "FireStateObjectClosedOut\t" + "FireStateObjectBurnedOut\t" + "FireStateObjectFireBreak\t";
        }
    	fireCalcSumSt = fireCalcSumSt + "\n\r";
    	writeFireCalcSum(fireCalcSumSt);
    	
    }
    
    private int countRoleCommandMax = 0;
    private DefaultKeyedValues dataSessionRoleCommandCount;

    /**
     * Any failure in loading, parsing or building the reports is shown in the footer and logged,
     * so one bad file does not stop the walk.
     */
    private void createReport(String filePathAndName) {
        try {
            Document doc = xmlTool.getDocument (fileTool.loadTextFile(filePathAndName, null), false);
            createReportPdf(fileTool.removeFilefromPathString(filePathAndName), doc);
        } catch(Exception e) {
            processOutput.setFootText("Error : "+e.toString(), processOutput.MESSAGE_TYPE_ERROR);
            errorLog.warning("Error : "+e.toString());
        }
    }
    
    /**
     * The incoming path is the directory part of command.xml's path; its last directory is
     * dropped. Both the Reports output folder and the Calculations, LogFiles and Charts inputs
     * hang off what remains. For ".../s1/Log/command.xml" the reports go to ".../s1/Reports".
     */
    private void createReportPdf(String path, Document sessionDataXMLDoc) {
        try {
            JRCsvDataSource dataParametersDataSource;
            path = fileTool.removeLastDirInPath(path);
            String outPath = fileTool.appendPathAndName(path, "Reports", FileTools.javaFileSeparator);
            // Errors from checking or creating the folder are ignored here, and the reports are
            // still attempted.
            try { // check if dir exist and if not create it
                File file = new File(outPath);
                if (file.isDirectory()) {
                } else {
                    fileTool.createDir(outPath,null);
                }
            } catch (Exception e) {

            }
            try {
                // Each of the three reports has its own MakeThisReport flag and is written to its
                // configured FileName plus ".pdf". They share one try, so a JRException in an
                // earlier report skips the later ones.
                if (xmlTool.parseConfigBoolean (configReportXMLDoc, "SessionCommandCount", "MakeThisReport", true)) {
                    String mailOutFilePathAndName = fileTool.appendPathAndName(outPath,xmlTool.parseConfigString (configReportXMLDoc, "SessionCommandCount", "FileName", true)+".pdf", FileTools.javaFileSeparator);
                    Map dataParameters = new HashMap();
                    // The templates are compiled from relative file names on every call, so they
                    // resolve against the working directory and are compiled again for each
                    // session.
                    JasperReport dataHeaderSubReport = JasperCompileManager.compileReport("analysis/C3FireReportSessionInfoSubReport.jrxml");
                    JasperReport dataParametersSubReport = JasperCompileManager.compileReport("analysis/C3FireReportSessionCommandCountDataSubReport.jrxml");
                    JasperReport chartParametersSubReport = JasperCompileManager.compileReport("analysis/C3FireReportSessionCommandCountChartSubReport.jrxml");
                    JasperReport compileReport = JasperCompileManager.compileReport("analysis/C3FireReportSessionCommandCount.jrxml");
                    dataParametersDataSource = getSessionInfoDataSource  ("SessionCommandCount", sessionDataXMLDoc);
                    // The map keys are the parameter names the templates look up, so they must
                    // match the names declared there.
                    dataParameters.put("sessionInfoSubReport", dataHeaderSubReport);
                    dataParameters.put("sessionInfoData", dataParametersDataSource);
                    dataParameters.put("sessionCommandCountDataSubReport", dataParametersSubReport);
                    dataParameters.put("sessionCommandCountChartSubReport", chartParametersSubReport);
                    dataParameters.put("sessionCommandCountData", getSessionCommandCountDataSource(path, "SessionCommandCount"));
                    dataParameters.put("SessionCommandCountChartData",
                            getSessionCommandCountChartDataSource("SessionCommandCount", path, sessionDataXMLDoc));
                    // Head info
                    createHeadPage1TitleParameters("SessionCommandCount", dataParameters, sessionDataXMLDoc);

                    // The main report is filled with JREmptyDataSource, a single empty record, so
                    // its content comes from the parameters, including the data sources passed on
                    // to its subreports.
                    JasperPrint jasperPrint = JasperFillManager.fillReport (compileReport, dataParameters,new JREmptyDataSource());

                    JasperExportManager.exportReportToPdfFile(jasperPrint, mailOutFilePathAndName);
                }
                // Mail count report: built like the command count report, with its own templates,
                // data file and chart list.
                if (xmlTool.parseConfigBoolean (configReportXMLDoc, "SessionMailCount", "MakeThisReport", true)) {
                    String mailOutFilePathAndName = fileTool.appendPathAndName(outPath,xmlTool.parseConfigString (configReportXMLDoc, "SessionMailCount", "FileName", true)+".pdf", FileTools.javaFileSeparator);
                    Map mailCountParameters = new HashMap();
                    JasperReport dataHeaderSubReport = JasperCompileManager.compileReport("analysis/C3FireReportSessionInfoSubReport.jrxml");
                    JasperReport mailCountParametersSubReport = JasperCompileManager.compileReport("analysis/C3FireReportSessionMailCountDataSubReport.jrxml");
                    JasperReport mailCountChartParametersSubReport = JasperCompileManager.compileReport("analysis/C3FireReportSessionMailCountChartSubReport.jrxml");
                    JasperReport mailCompileReport = JasperCompileManager.compileReport("analysis/C3FireReportSessionMailCount.jrxml");
                    dataParametersDataSource = getSessionInfoDataSource  ("SessionMailCount", sessionDataXMLDoc);
                    mailCountParameters.put("sessionInfoSubReport", dataHeaderSubReport);
                    mailCountParameters.put("sessionInfoData", dataParametersDataSource);
                    mailCountParameters.put("sessionMailCountDataSubReport", mailCountParametersSubReport);
                    mailCountParameters.put("sessionMailCountChartSubReport", mailCountChartParametersSubReport);
                    mailCountParameters.put("sessionMailCountData", getSessionMailCountDataSource(path, "SessionMailCount"));
                    mailCountParameters.put("SessionMailCountChartData",
                            getSessionMailCountChartDataSource("SessionMailCount", path, sessionDataXMLDoc));
                    // Head info
                    createHeadPage1TitleParameters("SessionMailCount", mailCountParameters, sessionDataXMLDoc);

                    JasperPrint mailJasperPrint = JasperFillManager.fillReport (mailCompileReport, mailCountParameters,new JREmptyDataSource());

                    JasperExportManager.exportReportToPdfFile(mailJasperPrint, mailOutFilePathAndName);
                }
                // Mail text report: only an info header and a text data subreport, with no chart
                // data.
                if (xmlTool.parseConfigBoolean (configReportXMLDoc, "SessionMailText", "MakeThisReport", true)) {
                    String mailOutFilePathAndName = fileTool.appendPathAndName(outPath,xmlTool.parseConfigString (configReportXMLDoc, "SessionMailText", "FileName", true)+".pdf", FileTools.javaFileSeparator);
                    Map mailTextParameters = new HashMap();
                    JasperReport dataHeaderSubReport = JasperCompileManager.compileReport("analysis/C3FireReportSessionInfoSubReport.jrxml");
                    JasperReport mailTextParametersSubReport = JasperCompileManager.compileReport("analysis/C3FireReportSessionMailTextDataSubReport.jrxml");
                    JasperReport mailTextCompileReport = JasperCompileManager.compileReport("analysis/C3FireReportSessionMailText.jrxml");
                    dataParametersDataSource = getSessionInfoDataSource  ("SessionMailText", sessionDataXMLDoc);
                    mailTextParameters.put("sessionInfoSubReport", dataHeaderSubReport);
                    mailTextParameters.put("sessionInfoData", dataParametersDataSource);
                    mailTextParameters.put("sessionMailTextDataSubReport", mailTextParametersSubReport);
                    mailTextParameters.put("sessionMailTextData", getSessionMailTextDataSource(path, "SessionMailText"));
                    // Head info
                    createHeadPage1TitleParameters("SessionMailText", mailTextParameters, sessionDataXMLDoc);

                    JasperPrint mailJasperPrint2 = JasperFillManager.fillReport (mailTextCompileReport, mailTextParameters,new JREmptyDataSource());

                    JasperExportManager.exportReportToPdfFile(mailJasperPrint2, mailOutFilePathAndName);
                }
            } catch( JRException e ) {
                // JRException from compiling, filling or exporting is reported here. Any other
                // exception, such as an IOException when a data text file cannot be read, falls to
                // the outer catch, which reports it the same way.
                processOutput.setFootText("Error : "+e.toString(), processOutput.MESSAGE_TYPE_ERROR);
                errorLog.warning("Error : "+e.toString());
            }
        } catch( Exception ex ) {
            processOutput.setFootText("Error : "+ex.toString(), processOutput.MESSAGE_TYPE_ERROR);
            errorLog.warning("Error : "+ex.toString());
        }
    }


    /**
     * Sets the six parameters HeadPage1Title1 to HeadPage1Title6. Each label comes from the
     * report's element or its default set; an empty label gives an empty title.
     */
    private void createHeadPage1TitleParameters(String report, Map parameters, Document sessionDataXMLDoc) {

        parameters.put("HeadPage1Title1", getHeadPage1TitleText (parseConfigString (configReportXMLDoc, report, "HeadPage1Title1",
                "HeadPage1TitleDefaultValues"),report,sessionDataXMLDoc));
        parameters.put("HeadPage1Title2", getHeadPage1TitleText (parseConfigString (configReportXMLDoc, report, "HeadPage1Title2",
                "HeadPage1TitleDefaultValues"),report,sessionDataXMLDoc));
        parameters.put("HeadPage1Title3", getHeadPage1TitleText (parseConfigString (configReportXMLDoc, report, "HeadPage1Title3",
                "HeadPage1TitleDefaultValues"),report,sessionDataXMLDoc));
        parameters.put("HeadPage1Title4", getHeadPage1TitleText (parseConfigString (configReportXMLDoc, report, "HeadPage1Title4",
                "HeadPage1TitleDefaultValues"),report,sessionDataXMLDoc));
        parameters.put("HeadPage1Title5", getHeadPage1TitleText (parseConfigString (configReportXMLDoc, report, "HeadPage1Title5",
                "HeadPage1TitleDefaultValues"),report,sessionDataXMLDoc));
        parameters.put("HeadPage1Title6", getHeadPage1TitleText (parseConfigString (configReportXMLDoc, report, "HeadPage1Title6",
                "HeadPage1TitleDefaultValues"),report,sessionDataXMLDoc));
        
    }

    /**
     * label is a SessionInfo attribute name and chartName is the report element. If a
     * PropertyReplace set is named, the shown label is that set's attribute with the label's name.
     * If a ValueReplace set is named, the value is looked up there as "Value-" plus the value. An
     * empty lookup keeps the original text. Example: label GroupName, session value 3, no
     * PropertyReplace, a ValueReplace set with Value-3="Blue" and separator ": " give "GroupName:
     * Blue".
     */
    private String getHeadPage1TitleText(String label, String chartName, Document sessionDataXMLDoc) {
        String outSt = "";
        if (label.length() > 0) {
            String propertyReplace = parseConfigString (configReportXMLDoc, chartName, "HeadPage1TitlePropertyReplace",
                            "HeadPage1TitleDefaultValues");
            String valueReplace = parseConfigString (configReportXMLDoc, chartName, "HeadPage1TitleValueReplace",
                            "HeadPage1TitleDefaultValues");
            String labelText = label;
            if (propertyReplace.length() > 0) {
                labelText = xmlTool.parseConfigString(configReportXMLDoc, propertyReplace, label, true);
                if (labelText.length() < 1) {
                    labelText = label;
                }
            }
            String value = xmlTool.parseConfigString(sessionDataXMLDoc,"SessionInfo",label,true);
            String valueText = value;
            if (valueReplace.length() > 0) {
                valueText = xmlTool.parseConfigString(configReportXMLDoc, valueReplace, "Value-" + valueText, true);
                if (valueText.length() < 1) {
                valueText = value;
                }
            }
            String separatorText = parseConfigString (configReportXMLDoc, chartName, "HeadPage1TitleSeparatorText",
                            "HeadPage1TitleDefaultValues");
            outSt = labelText + separatorText + valueText;
        }
        return outSt;
    }
    /**
     * The record delimiter "\r\n" matches the row ends written by createSessionInfoSQLSt, and the
     * two names are the column names the template reads.
     */
    private JRCsvDataSource getSessionInfoDataSource(String chartName, Document sessionDataXMLDoc) throws IOException {
        String[] columnNames = new String[]{"sessionInfoDataParameter", "sessionInfoDataValue"};
        JRCsvDataSource ds = new JRCsvDataSource(new StringReader(createSessionInfoSQLSt(chartName, sessionDataXMLDoc)));
        ds.setRecordDelimiter("\r\n");
        ds.setColumnNames(columnNames);
        System.out.println(ds.toString());
        return ds;
    }

    /**
     * Reads SessionInfoLine1, SessionInfoLine2 and so on until the first empty value; a value of
     * ABC in any case counts as empty. A gap therefore ends the list even if later lines exist.
     * Each line becomes a quoted pair: SessionInfoLine1="GroupName" with SessionInfo
     * GroupName="Red" gives the row "GroupName","Red" followed by "\r\n".
     */
    private String createSessionInfoSQLSt(String chartName, Document sessionDataXMLDoc) {
        String sessionInfoSQLSt = "";
        String st = "";
        boolean loop = true;
        int row = 1;
        while(loop) { // loop
            st = parseConfigString (configReportXMLDoc, chartName, "SessionInfoLine"+(row), "SessionInfoDefaultValues");
            if (st.equalsIgnoreCase("ABC")) { st = ""; }
            if (st.length() > 0) { 
                sessionInfoSQLSt = sessionInfoSQLSt+"\""+st+"\",\""+
                                   xmlTool.parseConfigString(sessionDataXMLDoc,"SessionInfo",st,true)+"\"\r\n";
                row++;
            } else { // stop loop
                loop = false;
            }
        } // end loop
        return sessionInfoSQLSt;
    }

    /**
     * Reads Calculations/CommandCountSQL.txt as bytes decoded with the platform default charset,
     * then swaps each placeholder word for its configured subtitle. An empty subtitle deletes the
     * word. Since replaceAll treats the replacement specially, a "$" or backslash in a subtitle is
     * not copied as plain text.
     */
    private JRCsvDataSource getSessionCommandCountDataSource(String path, String chartName) throws IOException {
        String inFilePathAndName = fileTool.appendPathAndName(path, "Calculations/CommandCountSQL.txt", FileTools.javaFileSeparator);
        String commandSQLSt = new String(fileTool.loadByteFile(inFilePathAndName));
        commandSQLSt = commandSQLSt.replaceAll("RoleCommandCount", parseConfigString (configReportXMLDoc, chartName,
                "CommandCountDataSubTitleRoleCommand", "CommandCountDataDefaultValues"));
        commandSQLSt = commandSQLSt.replaceAll("UnitCommandCount", parseConfigString (configReportXMLDoc, chartName,
                "CommandCountDataSubTitleUnitCommand", "CommandCountDataDefaultValues"));
        commandSQLSt = commandSQLSt.replaceAll("UnitTypeCommandCount", parseConfigString(configReportXMLDoc, chartName,
                "CommandCountDataSubTitleUnitTypeCommand", "CommandCountDataDefaultValues"));
        commandSQLSt = commandSQLSt.replaceAll("CommandArrayCount", parseConfigString(configReportXMLDoc, chartName,
                "CommandCountDataSubTitleCommandArray", "CommandCountDataDefaultValues"));
        commandSQLSt = commandSQLSt.replaceAll("CommandArrayUnitTypeCount", parseConfigString(configReportXMLDoc, chartName,
                "CommandCountDataSubTitleCommandArrayUnitType", "CommandCountDataDefaultValues")); 

        // Each record in the file must supply these four fields in this order.
        String[] columnNames = new String[]{"sessionCommandCountDataType", "sessionCommandCountDataFrom", "sessionCommandCountDataTo", "sessionCommandCountDataValue"};
        JRCsvDataSource ds = new JRCsvDataSource(new StringReader(commandSQLSt));
        ds.setRecordDelimiter("\r\n");
        ds.setColumnNames(columnNames);
        System.out.println(ds.toString());
        return ds;
    }

    /**
     * Only an image-path column; the rows come from createSessionCommandCountChartSQLSt.
     */
    private JRCsvDataSource getSessionCommandCountChartDataSource(String chartName, String path, Document sessionDataXMLDoc) throws IOException {
        String[] columnNames = new String[]{"ImagePathAndFileName"};
        JRCsvDataSource ds = new JRCsvDataSource(new StringReader(createSessionCommandCountChartSQLSt(chartName, path, sessionDataXMLDoc)));
        ds.setRecordDelimiter("\r\n");
        ds.setColumnNames(columnNames);
        System.out.println(ds.toString());
        return ds;
    }

    /**
     * Reads CommandCountChart1, 2 and so on until the first empty value (ABC counts as empty).
     * Each value becomes one quoted row with the path Charts/<value> joined onto path with
     * FileTools.javaFileSeparator. For example, "roles.png" under ".../s1" gives one row holding
     * ".../s1/Charts/roles.png".
     */
    private String createSessionCommandCountChartSQLSt(String chartName, String path, Document sessionDataXMLDoc) {
        String sessionCommandCountChartSQLSt = "";
        String st = "";
        boolean loop = true;
        int row = 1;
        while(loop) { // loop
            st = parseConfigString (configReportXMLDoc, chartName, "CommandCountChart"+(row), "CommandCountChartDefaultValues");
            if (st.equalsIgnoreCase("ABC")) { st = ""; }
            if (st.length() > 0) { 
                sessionCommandCountChartSQLSt = sessionCommandCountChartSQLSt+"\""+fileTool.appendPathAndName(path, "Charts/"+st, FileTools.javaFileSeparator)+"\"\r\n";
                row++;
            } else { // stop loop
                loop = false;
            }
        } // end loop
        return sessionCommandCountChartSQLSt;
    }

    private JRCsvDataSource getSessionMailCountDataSource(String path, String chartName) throws IOException {
        String inFilePathAndName = fileTool.appendPathAndName(path, "Calculations/MailCountSQL.txt", FileTools.javaFileSeparator);
        String mailSQLSt = new String(fileTool.loadByteFile(inFilePathAndName));
        // Entities are decoded before the placeholder swaps, so the subtitles inserted next are
        // not touched by fixXMLToSt.
        mailSQLSt = fixXMLToSt(mailSQLSt);
        mailSQLSt = mailSQLSt.replaceAll("MailSendCount", parseConfigString (configReportXMLDoc, chartName,
                "MailCountDataSubTitleSend", "MailCountDataDefaultValues"));
        mailSQLSt = mailSQLSt.replaceAll("MailReceiveCount", parseConfigString (configReportXMLDoc, chartName,
                "MailCountDataSubTitleReceive", "MailCountDataDefaultValues"));
        mailSQLSt = mailSQLSt.replaceAll("MailSendArrayCount", parseConfigString (configReportXMLDoc, chartName,
                "MailCountDataSubTitleSendReceive", "MailCountDataDefaultValues"));
        // MailCountGroupSend is a prefix of MailCountGroupSendArray, so the longer word has to be
        // replaced first; in the reverse order, "MailCountGroupSendArray" would become the send
        // subtitle followed by "Array".
        mailSQLSt = mailSQLSt.replaceAll("MailCountGroupSendArray", parseConfigString(configReportXMLDoc, chartName,
                "MailCountGroupDataSubTitleSendReceive", "MailCountDataDefaultValues"));
        mailSQLSt = mailSQLSt.replaceAll("MailCountGroupSend", parseConfigString (configReportXMLDoc, chartName,
                "MailCountGroupDataSubTitleSend", "MailCountDataDefaultValues"));
        mailSQLSt = mailSQLSt.replaceAll("MailCountGroupReceive", parseConfigString(configReportXMLDoc, chartName,
                "MailCountGroupDataSubTitleReceive", "MailCountDataDefaultValues"));

        String[] columnNames = new String[]{"sessionMailCountDataType", "sessionMailCountDataFrom", "sessionMailCountDataTo", "sessionMailCountDataValue"};
        JRCsvDataSource ds = new JRCsvDataSource(new StringReader(mailSQLSt));
        ds.setRecordDelimiter("\r\n");
        ds.setColumnNames(columnNames);
        System.out.println(ds.toString());
        return ds;
    }

    /**
     * Only an image-path column; the rows come from createSessionMailCountChartSQLSt.
     */
    private JRCsvDataSource getSessionMailCountChartDataSource(String chartName, String path, Document sessionDataXMLDoc) throws IOException {
        String[] columnNames = new String[]{"ImagePathAndFileName"};
        JRCsvDataSource ds = new JRCsvDataSource(new StringReader(createSessionMailCountChartSQLSt(chartName, path, sessionDataXMLDoc)));
        ds.setRecordDelimiter("\r\n");
        ds.setColumnNames(columnNames);
        System.out.println(ds.toString());
        return ds;
    }

    /**
     * Same loop as the command count charts, reading MailCountChart1, 2 and so on from the mail
     * count settings.
     */
    private String createSessionMailCountChartSQLSt(String chartName, String path, Document sessionDataXMLDoc) {
        String sessionMailCountChartSQLSt = "";
        String st = "";
        boolean loop = true;
        int row = 1;
        while(loop) { // loop
            st = parseConfigString (configReportXMLDoc, chartName, "MailCountChart"+(row), "MailCountChartDefaultValues");
            if (st.equalsIgnoreCase("ABC")) { st = ""; }
            if (st.length() > 0) { 
                sessionMailCountChartSQLSt = sessionMailCountChartSQLSt+"\""+fileTool.appendPathAndName(path, "Charts/"+st, FileTools.javaFileSeparator)+"\"\r\n";
                row++;
            } else { // stop loop
                loop = false;
            }
        } // end loop
        return sessionMailCountChartSQLSt;
    }

    private JRCsvDataSource getSessionMailTextDataSource(String path, String chartName) throws IOException {
        String inFilePathAndName = fileTool.appendPathAndName(path, "LogFiles/RoleSendMailFixRoleSQL.txt", FileTools.javaFileSeparator);
        String mailSQLSt = new String(fileTool.loadByteFile(inFilePathAndName));
        // Each '|' becomes a line feed one character at a time; the "\r\n" record ends used below
        // are not changed by this.
        mailSQLSt = mailSQLSt.replace('|', '\n');

        // Each record in the file must supply these five fields in this order.
        String[] columnNames = new String[]{"sessionMailTextDataEvent", "sessionMailTextDataTime", "sessionMailTextDataFrom", "sessionMailTextDataTo", "sessionMailTextDataValue"};
        JRCsvDataSource ds = new JRCsvDataSource(new StringReader(mailSQLSt));
        ds.setRecordDelimiter("\r\n");
        ds.setColumnNames(columnNames);
        System.out.println(ds.toString());
        return ds;
    }

    /**
     * Reads attribute from element first. If it is empty, the element's defaultValuesPropertyName
     * attribute names a default set, and attribute is read from that set in configReportXMLDoc,
     * whatever configXMLDoc was passed. A value of <NOTTING> in any case comes back empty, so an
     * element can blank a setting that its default set would fill. Example: SessionMailText
     * without HeadPage1Title2 and with HeadPage1TitleDefaultValues="TitleDefaults" reads
     * TitleDefaults' HeadPage1Title2.
     */
    public String parseConfigString(Document configXMLDoc, String element, String attribute, String defaultValuesPropertyName) {
        String st = xmlTool.parseConfigString(configXMLDoc, element, attribute, false);
        // if not found
        if (st.length() < 1) {
            String defaultValueSetName = xmlTool.parseConfigString(configXMLDoc, element, defaultValuesPropertyName, true);
            st = xmlTool.parseConfigString(configReportXMLDoc, defaultValueSetName, attribute, true);
        }
        if (st.equalsIgnoreCase("<NOTTING>")) { st = ""; }
        return st;
    }

    /**
     * The fallback is chosen by whether the string form is empty, not by the parsed number, so an
     * explicit 0 on the element is kept.
     */
    public int parseConfigInteger (Document configXMLDoc, String element, String attribute, String defaultValuesPropertyName) {
        String st = xmlTool.parseConfigString(configXMLDoc,element,attribute,false);
        int i = xmlTool.parseConfigInteger(configXMLDoc,element,attribute,false);
        // if not found
        if (st.length() < 1) {
            String defaultValueSetName = xmlTool.parseConfigString(configXMLDoc, element, defaultValuesPropertyName, true);
            i = xmlTool.parseConfigInteger(configReportXMLDoc, defaultValueSetName, attribute, true);
        }
        return i;
    }

    /**
     * Reads the attribute of the first element with that tag straight from the DOM. The value -2
     * marks failure: a missing element, a missing or unparseable attribute, and a real value of -2
     * are all logged and return 0.
     */
    public float parseConfigFloat (Document configXMLDoc, String element, String attribute) {
        String floatSt = "";
        float f = -2;
        try {
            floatSt = ((Element) configXMLDoc.getElementsByTagName(element).item(0)).getAttribute(attribute);
            f = Float.parseFloat(floatSt);
        } catch(Exception e) {}
        if (f == -2) {
            String st = "Error while parsing Config " + attribute + " in " + element + ".\r\n"+
                        "    <" + element + " ...\r\n"+
                        "      " + attribute + "= \"" + floatSt + "\"\r\n";
            errorLog.warning(st);
            f = 0;
        }
        return f;
    }

    /**
     * Same fallback as parseConfigInteger: the default set is used only when the attribute text on
     * the element is empty.
     */
    public Dimension parseConfigSize (Document configXMLDoc, String element, String attribute, String defaultValuesPropertyName) {
        String st = xmlTool.parseConfigString(configXMLDoc,element,attribute,false);
        Dimension size = xmlTool.parseConfigSize(configXMLDoc,element,attribute,false);
        // if not found
        if (st.length() < 1) {
            String defaultValueSetName = xmlTool.parseConfigString(configXMLDoc, element, defaultValuesPropertyName, true);
            size = xmlTool.parseConfigSize(configReportXMLDoc, defaultValueSetName, attribute, true);
        }
        return size;
    }
    /**
     * &#38; is decoded after the named entities, so text such as &#38;auml; ends up as &auml; and
     * is not decoded a second time.
     */
    private String fixXMLToSt(String st) {
        // The patterns contain no regex metacharacters, so each replaceAll acts as a literal
        // replacement, applied in this order over the whole string.
        st = st.replaceAll("&#45", "-");
        st = st.replaceAll("&aring;", "\ufffd");
        st = st.replaceAll("&auml;", "\ufffd");
        st = st.replaceAll("&ouml;", "\ufffd");
        st = st.replaceAll("&Aring;", "\ufffd");
        st = st.replaceAll("&Auml;", "\ufffd");
        st = st.replaceAll("&Ouml;", "\ufffd");
        st = st.replaceAll("&#38;", "&");
        st = st.replaceAll("&#164;", "\ufffd");
        st = st.replaceAll("&#60;", "<");
        st = st.replaceAll("&#62;", ">");
        return st;
    }

}
