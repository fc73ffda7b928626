/*
 * Hosts the fire chart's statistics panel inside the observer using an absolute layout, placed at
 * a position and size read from the observer config. ChartViewMgr configures the panel through
 * setters and calls doInit. It then supplies a StatisticsMgr and that manager's StatisticsPanel.
 * setAllFireEvents rebuilds the chart data from the manager's time fire events on each redraw.
 * Config values that cannot be parsed are logged and reported through the config-check interface.
 * reset detaches the statistics panel and manager so new ones can be attached; close and dispose
 * release the remaining references.
 */
package com.belsanex.c3fire.observer.main.chartView.ui;

import com.belsanex.c3fire.analysis.statistics.ui.StatBasePanel;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.observer.main.chartView.ChartViewMgr;
import com.belsanex.c3fire.ui.chart.StatisticsMgr;
import com.belsanex.c3fire.ui.chart.StatisticsPanel;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.ui.LoggaSoftIcon;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.logging.Logger;

public class ChartViewPanel extends StatBasePanel implements ActionListener
    {
    /**
     * Called from the constructor so errorLog exists for every catch block in this class.
     */
    private void initLoggers()
        {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
        }
    private FileTools fileTool = new FileTools();
    
    private ChartViewMgr chartViewMgr;
    public void setChartViewMgr(ChartViewMgr chartViewMgr)
        {
        this.chartViewMgr = chartViewMgr;
        }
    
    private SessionData sessionData;

    public void setSessionData(SessionData sessionData)
    {
    	this.sessionData = sessionData;
    }
    public SessionData getSessionData()
    {
    	return sessionData;    
    }
    
    public ChartViewPanel()
        {
        initLoggers();
        }
    
    // initialize
    public void doInit()
        { 
        // The base class initializes first. layoutMake then switches to a null layout, so child
        // components need explicit bounds, which setStatisticsPanel provides.
        super.doInit();
        layoutMake();
        repaint();
        }
    
    protected void finalize()
    {
    	disposeAllObjects();
    }
    
    public void dispose()
    {
    	disposeAllObjects();
    }
    private void disposeAllObjects()
        {
        try
        	{
			// Detaches all child components, including the statistics panel.
			try{removeAll();}
			catch (Exception e){errorLog.severe("Error: unable dispose  removeAll " + e.toString());}
			if(statisticsPanel != null){}
			statisticsPanel = null;
			statisticsPanelPos = null;
			statisticsPanelSize = null;
			codeBase = null;
			configCheckOutput = null;
			configHT = null;
			configUIHT = null;
			fileTool = null;
			loggaSoftIcon = null;
			sessionData = null;
        	}
        catch (Exception e){errorLog.severe("Error: unable reset player " + e.toString());}

		// Cleared last because the catch blocks above still use errorLog.
		errorLog = null;
		infoLog = null;
        }
    
    public void close()
        {
        disposeAllObjects();
        // Local references are released before the base class closes.
        super.close();
        }
    
    public void reset()
        {
        // Clearing this makes the next setAllFireEvents select "All FireEvents" again.
        // setStatisticsMgr must be called again before that, because statisticsMgr is null from
        // here on.
        initDone = false;
        if(statisticsPanel != null)remove(statisticsPanel);
        statisticsPanel = null;
        statisticsMgr = null;
        chartViewMgr = null;
        }

     
    // make layout
    protected void layoutMake()
		 {
		 super.layoutMake();
         try
             {
             // With no layout manager, each child keeps the location and size set on it
             // explicitly.
             setLayout(null);
             repaint();
             }
         catch(Exception e){errorLog.severe("Error: " + e.toString());}
		 }
    
    /**
     * Runs on every paint and whenever a statistics manager is attached.
     */
    public void layoutUpdate()
        {
        validate();
        invalidate();
        }
    
    
    public void paintComponent(Graphics g)
        {
        super.paintComponent(g);
        layoutUpdate();
        }   
    
    private boolean enabeled = true;
    public void setEnabeled(boolean enabeled)
        {
        this.enabeled = enabeled;
        }
    
    private StatisticsMgr statisticsMgr = null;
    public void setStatisticsMgr(StatisticsMgr statisticsMgr)
        {
        this.statisticsMgr = statisticsMgr;
        // A null manager throws NullPointerException here. The background colour comes from the
        // base panel.
        this.statisticsMgr.setBackground(globalColorBackground);
        layoutUpdate();
        }
    
    private StatisticsPanel statisticsPanel = null;
    public void setStatisticsPanel(StatisticsPanel statisticsPanel)
    	{
    	// read position and size of the statistics panel from the observer config
        parseStatisticsPanelPos(sessionData.getObserverData().getObserverConfigHT());
        parseStatisticsPanelSize(sessionData.getObserverData().getObserverConfigHT());

        // Removes any earlier statistics panel, so only one is attached at a time.
        if(this.statisticsPanel != null) remove(this.statisticsPanel);
    	this.statisticsPanel = statisticsPanel;
    	add(statisticsPanel);
    	statisticsPanel.setLocation(statisticsPanelPos);
    	statisticsPanel.setSize(statisticsPanelSize);
    	}  

    /**
     * The value -1,-1 marks "not parsed". A failed parse keeps the previous value, so an error is
     * reported only if no earlier parse succeeded.
     */
    private Point statisticsPanelPos = new Point(-1,-1);
    public Point getStatisticsPanelPos(){return statisticsPanelPos;}
    /**
     * The value stored under the upper-cased key must be "X,Y"; for example, "10,20" gives
     * Point(10,20). A missing key causes a NullPointerException, a missing comma makes
     * substring(0,-1) throw, and "10, 20" fails in Integer parsing. All three are caught and
     * logged.
     */
    private void parseStatisticsPanelPos(Hashtable configUIHT)
    	{
        String locationX = "";
        String locationY = "";
        String sizeSt ="";
        try
    	    {
            sizeSt = ((String) configUIHT.get("FireChartLayout-FireChart-Pos".toUpperCase()));
            int separatorPos = sizeSt.indexOf(",");
            locationX = sizeSt.substring(0 , separatorPos);
            locationY = sizeSt.substring(separatorPos + 1 , sizeSt.length());
            statisticsPanelPos = new Point(new Integer(locationX).intValue(),new Integer(locationY).intValue());
    	    }
    	catch (Exception e)
    		{
    		errorLog.warning("Unable to parse 'FireChartLayout-FireChart-Pos'" + 
    		", locationX='" + locationX + "'" + 
    		", locationY='" + locationY + "'"); 			
    		}
        // message
    	if(statisticsPanelPos.x == -1 || statisticsPanelPos.y == -1)
    		{
            // A value parsed as -1 for either coordinate also triggers this report. The report
            // quotes the raw config text.
            String st = "Error while parsing attribute FireChart Pos in manager's UserInterfaceLayout.\r\n" + 
                "<ObserverConfig>\r\n" +
                "    <FireChartLayout ...\r\n" + 
                "        <Object Name = \"FireChart\" ...\r\n" + 
                "            Pos = \"" + sizeSt + "\"\r\n" + 
            	"Error report generated by com.belsanex.c3fire.observer.main.chartView.ui.ChartViewPanel.parseStatisticsPanelPos.\r\n";
            configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
    		}
    	}

    /**
     * 0x0 marks "not parsed". Any zero dimension, including a parsed "0,200", triggers the error
     * report.
     */
    private Dimension statisticsPanelSize = new Dimension(0,0);
    public Dimension getStatisticsPanelSize(){return statisticsPanelSize;}
    /**
     * Uses the same "X,Y" format as the position. For example, "300,200" gives Dimension(300,200).
     */
    private void parseStatisticsPanelSize(Hashtable configUIHT)
    	{
        String sizeX = "";
        String sizeY = "";
        String sizeSt ="";
    	try
    	    {
            sizeSt = ((String) configUIHT.get("FireChartLayout-FireChart-Size".toUpperCase()));
            int separatorPos = sizeSt.indexOf(",");
            sizeX = sizeSt.substring(0 , separatorPos);
            sizeY = sizeSt.substring(separatorPos + 1 , sizeSt.length());
            statisticsPanelSize = new Dimension(new Integer(sizeX).intValue(),new Integer(sizeY).intValue());
    	    }
    	catch (Exception e)
    		{
    		errorLog.warning("Unable to parse 'FireChartLayout-FireChart-Size'" + 
    		", sizeX='" + sizeX + "'" + 
    		", sizeY='" + sizeY + "'"); 			
    		}
        // message
    	if(statisticsPanelSize.width == 0 || statisticsPanelSize.height == 0)
    		{
            String st = "Error while parsing attribute FireChart size in manager's UserInterfaceLayout.\r\n" + 
                "<ObserverConfig>\r\n" +
                "    <FireChartLayout ...\r\n" + 
                "        <Object Name = \"FireChart\" ...\r\n" + 
                "            Size = \"" + sizeSt + "\"\r\n" + 
        	    "Error report generated by com.belsanex.c3fire.observer.main.chartView.ui.ChartViewPanel.parseStatisticsPanelSize.\r\n";
            // configCheckOutput must be set before this point. Otherwise a NullPointerException
            // leaves this method uncaught, and ChartViewMgr.createChart catches it.
            configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
    		}
    	}
      

    
    /**
     * The panel takes no action on events.
     */
    public void actionPerformed(ActionEvent event)
        {
        }
    
    /**
     * Set by the first setAllFireEvents call and cleared by reset.
     */
    public boolean initDone = false;
    public LoggaSoftIcon loggaSoftIcon ;
    

    public void setAllFireEvents()
        {
        // Selects "All FireEvents" only on the first call. Later calls use whatever item is
        // currently selected in the input panel.
        if(initDone == false)
            {
            statisticsMgr.setSelectedItemInInputPanel("All FireEvents");
            initDone = true;
            }

        statisticsMgr.getSelectedItemInInputPanel();
        
        // Chart, colour-code and time-bar vectors are cleared before being rebuilt, so repeated
        // redraws do not pile up bars. The first argument to transformDataV2 is always 11. The
        // second depends on the selected item: 0, 2, 3 or 4. If the selected item matches none of
        // the four names, the chart stays cleared.
        if(statisticsMgr.timeFireEventMgr.getTimeFireEventsHashtableVector()!= null)
            {
            statisticsMgr.getChartPanel().clearChartVector();
            statisticsMgr.getChartPanel().clearChartTypeVector();
            statisticsMgr.chartMgr.clearColorCodeVector();
            statisticsMgr.timeFireEventMgr.setFireColorCountObserver(0);
            statisticsMgr.timeFireEventMgr.clearTimeBarVector();
            statisticsMgr.timeFireEventMgr.clearTimeBarTypeVector();
            statisticsMgr.timeFireEventMgr.setTimeFireEventStrings();
            if(statisticsMgr.getSelectedItemInInputPanel().equals("All FireEvents"))
                {
                statisticsMgr.timeFireEventMgr.setTimeFireEventStrings();
                statisticsMgr.timeFireEventMgr.transformDataV2(11,0);
                }
            if(statisticsMgr.getSelectedItemInInputPanel().equals("TimeFire"))
                {
                statisticsMgr.timeFireEventMgr.setTimeFireStrings();
                statisticsMgr.timeFireEventMgr.setBarColor("ChartBarColor2");
                statisticsMgr.timeFireEventMgr.transformDataV2(11,2);
                }
            if(statisticsMgr.getSelectedItemInInputPanel().equals("TimeClosedOut"))
                {
                statisticsMgr.timeFireEventMgr.setTimeClosedOutStrings();
                statisticsMgr.timeFireEventMgr.setBarColor("ChartBarColor3");
                statisticsMgr.timeFireEventMgr.transformDataV2(11,3);
                }
            if(statisticsMgr.getSelectedItemInInputPanel().equals("TimeBurnedOut"))
                {
                statisticsMgr.timeFireEventMgr.setTimeBurnedOutStrings();
                statisticsMgr.timeFireEventMgr.setBarColor("ChartBarColor4");
                statisticsMgr.timeFireEventMgr.transformDataV2(11,4);
                }
            }
        // Both managers are reinitialized and the chart is repainted even when no time fire events
        // exist.
        statisticsMgr.timeFireEventMgr.doInit();
        statisticsMgr.chartMgr.doInit();
        statisticsMgr.mainChartPanel.repaint();
        }
    
    /**
     * Used by both parse methods to report bad position or size values.
     */
    private ConfigCheckInterface configCheckOutput;
    public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput)
        {
        this.configCheckOutput = configCheckOutput;
        }

    
    }
