/*
 * Builds and drives the observer's fire chart. A caller injects the environment, session data,
 * config tables, scenario events and output interfaces through setters, then calls doInit, which
 * prepares log-file tools and the ChartViewPanel. createChart reads the session start time from
 * the scenario events and builds a StatisticsMgr that is handed the fire event vector. The panel
 * then receives that manager's statistics panel. updateFireState appends each fire change to that
 * vector, stamped in seconds since the start, and timeStep redraws the chart on every sixteenth
 * call. dispose, close and finalize all run the same teardown.
 */
package com.belsanex.c3fire.observer.main.chartView;

import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.fire.FireState;
import com.belsanex.c3fire.global.scenario.ScenarioMgr;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.sessionLog.LogFileTools;
import com.belsanex.c3fire.global.sessionLog.sessionLogEvent.SessionLogEventObjectValue;
import com.belsanex.c3fire.global.sessionLog.sessionLogEvent.SessionLogEventParser;
import com.belsanex.c3fire.observer.main.chartView.ui.ChartViewPanel;
import com.belsanex.c3fire.observer.ui.ObserverFrame;
import com.belsanex.c3fire.ui.chart.StatisticsMgr;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;

import java.awt.Point;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * Owns the chart panel and the statistics manager for one observer session, and passes
 * configuration down to them.
 */
public class ChartViewMgr
    {
    /**
     * Called from the constructor so errorLog exists before any catch block below writes to it.
     */
    public void initLoggers()
        {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
        }
    private Logger infoLog;
    private Logger errorLog;
    
    private Environment env;
    public void setEnv(Environment env)
        {
        this.env = env;
        }
    
    /**
     * Only createFireEventVector uses this parser.
     */
    private SessionLogEventParser sessionLogEventParser = new SessionLogEventParser();
    private LogFileTools logFileTools = null;
    
    private SessionData sessionData;

    public void setSessionData(SessionData sessionData)
        {
        this.sessionData = sessionData;
        }
    public SessionData getSessionData()
        {
        return sessionData;    
        }

    private URL codeBase;
    public void setCodeBase(URL codeBase)
        {
        this.codeBase = codeBase;
        }
    
    private Hashtable configHT;
    public void setConfigHT(Hashtable configHT)
        {
        this.configHT = configHT;
        }
    
    private Hashtable configUIHT;
    public void setConfigUIHT(Hashtable configUIHT)
        {
        this.configUIHT = configUIHT;
        }
    
    private Vector scenarioEvents;
    public void setScenarioEvents(Vector scenarioEvents)
        {
        this.scenarioEvents = scenarioEvents;
        }
    
    protected ProcessInterface processOutput;
    public void setProcessInterface(ProcessInterface processOutput)
        {
        this.processOutput = processOutput;
        }
    
    private ClientTimer clientTimer;
    public ClientTimer getClientTimer()
        {
        return clientTimer;
        }
    public void setClientTimer(ClientTimer clientTimer)
        {
        this.clientTimer = clientTimer;
        }

    private ObserverFrame observerFrame;
    public void setObserverFrame(ObserverFrame observerFrame)
        {
        this.observerFrame = observerFrame;
        }

    private ChartViewPanel chartViewPanel;
    public void setChartViewPanel(ChartViewPanel chartViewPanel)
        {
        this.chartViewPanel = chartViewPanel;
        }
    public ChartViewPanel getChartViewPanel()
        {
        return chartViewPanel;
        }
    
    // create chart view panel
    private void createChartViewPanel()
        {
        // Every setter runs before the panel's doInit, so this manager's own setters must have
        // been called before its doInit. A failure is only logged and can leave chartViewPanel
        // partly configured.
        try 
            {
            chartViewPanel = new ChartViewPanel();
            chartViewPanel.setConfigHT(configHT);
            chartViewPanel.setConfigUIHT(configUIHT);
            chartViewPanel.setSessionData(sessionData);
            chartViewPanel.setCodeBase(codeBase);
            chartViewPanel.setConfigCheckInterface(configCheckOutput);
            chartViewPanel.setChartViewMgr(this);
            chartViewPanel.setProcessInterface(processOutput);
            chartViewPanel.doInit();
            }
        catch(Exception e){errorLog.severe("Error: " + e.toString());}
        }
    
    public ChartViewMgr()
        {
        initLoggers();
        }
    
    public void doInit()
        {
        // The environment must already be set, because LogFileTools receives it here.
        logFileTools = new LogFileTools(); 
        logFileTools.setEnv(env);
        logFileTools.doInit();
        createChartViewPanel(); 
        // An empty vector lets updateFireState append events even before createChart has run.
        fireSessionLogEventVector = new Vector<SessionLogEventObjectValue>();
        }
    /**
     * Runs the same teardown when the object is garbage-collected.
     */
    protected void finalize()
        {
      	disposeAllObjects();
        }
    
    public void dispose()
        {
        disposeAllObjects();
        }
    /**
     * Each close call has its own try, so a failing statisticsMgr.close does not stop the panel
     * from closing. The loggers are cleared last because the catch blocks above still write to
     * errorLog.
     */
    private void disposeAllObjects()
        {
        try
            {
            if(statisticsMgr != null){try{statisticsMgr.close();}
            catch (Exception e){errorLog.severe("Error: unable dispose  statisticsMgr " + e.toString());}}
            statisticsMgr = null;
            if(chartViewPanel != null){try{chartViewPanel.close();}
            catch (Exception e){errorLog.severe("Error: unable dispose  chartViewPanel " + e.toString());}}
            chartViewPanel = null;
            if(fireEventVector != null)fireEventVector.removeAllElements();
            fireEventVector = null;
            if(fireSessionLogEventVector != null)fireSessionLogEventVector.removeAllElements();
            fireSessionLogEventVector = null;
            // The vector was supplied through setScenarioEvents, so emptying it also empties the
            // caller's copy.
            if(scenarioEvents != null)scenarioEvents.removeAllElements();
            scenarioEvents = null;
            clientTimer = null;
            codeBase = null;
            configCheckOutput = null;
            configHT = null;
            configUIHT = null;
            env = null;
            logFileTools = null;
            observerFrame = null;    
            sessionData = null;
            sessionLogEventParser = null;
            observerFrame = null;
            }
        catch (Exception e){errorLog.severe("Error: unable reset player " + e.toString());}

        errorLog = null;
        infoLog = null;
        }
    
    public void close()
        {
        disposeAllObjects();
        }

    /**
     * The panel is reset but kept. The next createChart rebuilds the statistics manager and the
     * event vectors, and any exception, such as a null panel, is only logged as a warning.
     */
    public void reset()
        {
        try
            {
            chartViewPanel.reset();
            sessionData = null;
            statisticsMgr = null;
            fireEventVector = null;
            fireSessionLogEventVector = null;
            }
        catch (Exception e)
            {
            errorLog.warning("Error : " + e.toString());
            }
        }
    
    
    /**
     * The inner try reports failures while building statistics to the process footer. The outer
     * try catches failures while reading the scenario times, for example a start time too short
     * for getTimeInSeconds.
     */
    public void createChart()
        {
        try
            {
            // Replaces the vector that doInit created, so fire events added before this call are
            // not shown.
            fireSessionLogEventVector = new Vector<SessionLogEventObjectValue>();
            String configSt = "";
            String scenarioSt = "";
            ScenarioMgr scenarioMgr = new ScenarioMgr();
            scenarioMgr.setEventVector(scenarioEvents);
            String startTime = scenarioMgr.getFirstSetTimeEventValue();
            // Stored as the zero point for the relative event times in updateFireState.
            startTimeInSeconds = this.getTimeInSeconds(startTime);
            String endTime = scenarioMgr.getEndSessionTime();
            fireEventVector = new Vector<Vector>();
            Hashtable mapDataHT = null;
            Hashtable fireEventsHT = new Hashtable<String, String>();
            try
                {
                // create statistics data
                createStatisticsMgr();
                
                // The horizontal axis of the chart starts at the scenario's first set-time value.
                statisticsMgr.chartMgr.setHorisontalStartArgument(startTime);
                // create chartPanel
                chartViewPanel.setStatisticsPanel(statisticsMgr.getStatisticsPanel());
                }
            catch(Exception e)
                {
                String msg = "Error : Unable to show fire chart : " + e.toString();
                processOutput.setFootText(msg, ProcessInterface.MESSAGE_TYPE_ERROR); 
                errorLog.warning(msg);
                }
            }
        catch(Exception e)
            {
            String msg = "Error : Unable to show fire chart : " + e.toString();
            processOutput.setFootText(msg, ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning(msg);
            }
        }

    
    private StatisticsMgr statisticsMgr = null;
    private Vector fireEventVector;
    private Vector fireSessionLogEventVector;
    /**
     * doInit runs before the time bar and colour vectors are built. setObserver(true) runs before
     * doInit. Handing the manager to the panel last means setAllFireEvents sees a fully prepared
     * manager.
     */
    private void createStatisticsMgr()
        {
        statisticsMgr = new StatisticsMgr();
        statisticsMgr.setConfigUIHT(configUIHT);
        statisticsMgr.setObserver(true);
        statisticsMgr.doInit();
        // extract fire info
        statisticsMgr.timeFireEventMgr.setTimeFireEventsHashtableVector(fireSessionLogEventVector); 
        statisticsMgr.timeFireEventMgr.createTimeBarVector();
        statisticsMgr.timeFireEventMgr.createTimeBarTypeVector();
        statisticsMgr.chartMgr.createColorCodeVector();
        chartViewPanel.setStatisticsMgr(statisticsMgr);
        }

    private void createFireEventVector(String fireEventSt)
        {
        // Replaces any previous fireEventVector with the parsed result.
        fireEventVector = sessionLogEventParser.createFireEventVectorFromFireEventsText(fireEventSt);
        }

    public void updateFireState(FireState fireState, String eventTime)
        {
        try
            {
            // The event type 11 is the same value that ChartViewPanel passes as the first argument
            // to transformDataV2.
            SessionLogEventObjectValue sessionLogEventObject = new SessionLogEventObjectValue("", 0, 0, 0, eventTime, 11, fireState);
            // For example, with a start of 12:00:00 and an event at 12:01:30, the value is 43290 -
            // 43200 = 90.
            sessionLogEventObject.eventTimeSeconds = getTimeInSeconds(eventTime)-startTimeInSeconds;
            fireSessionLogEventVector.add(sessionLogEventObject);
            }
        catch(Exception e){errorLog.warning("Error: " + e.toString());}
        }
    
    /**
     * A null argument throws NullPointerException during unboxing, before the try in the other
     * overload is reached.
     */
    public void updateFireState(Byte state, Integer posX, Integer posY, String time)
        {
        updateFireState(new FireState(state.byteValue(), new Point(posX, posY)), time);  
        }
 
    /**
     * Expects HH:MM:SS at fixed positions. For example, "01:02:03" gives 3 + 60*2 + 3600*1 = 3723.
     * A shorter string throws StringIndexOutOfBoundsException, and non-digits throw
     * NumberFormatException.
     */
    private int getTimeInSeconds(String time)
        {
        return Integer.parseInt(time.substring(6,8))+60*Integer.parseInt(time.substring(3,5))+3600*Integer.parseInt(time.substring(0,2));
        }
    /**
     * Stays 0 until createChart runs, so earlier events would carry absolute seconds.
     */
    private int startTimeInSeconds = 0;

    public void drawChart()
        {
        // The panel clears and rebuilds all chart data on each draw.
        chartViewPanel.setAllFireEvents();
        }
    private int nrOfTimeSteps = 0;
    public void timeStep()
        {
        // Counts 1 to 16. The 16th call exceeds 15, resets the count to 0 and redraws, so redraws
        // happen on every 16th step.
        nrOfTimeSteps++;
        if(nrOfTimeSteps > 15)
            {
            nrOfTimeSteps = 0;
            drawChart();     
            }
        }
    
    /**
     * Passed to the panel, which reports configuration parse errors through it.
     */
    private ConfigCheckInterface configCheckOutput;
    public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput)
        {
        this.configCheckOutput = configCheckOutput;
        }


    
    }
