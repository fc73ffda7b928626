/*
 * Builds the main log-file analysis panel as a tabbed pane of six sub-panels taken from the
 * inherited logFileMgr. Each tab is titled from the inherited configUIHT text table, with a fixed
 * fallback title. The constructor only fetches loggers. doInit hands them to the base class and
 * then runs layoutMake, which calls the base layout, switches to BorderLayout, builds the tabs and
 * places them in the center. Because createTabbedPane reads logFileMgr and configUIHT, both need
 * to be ready before doInit is called.
 */
package com.belsanex.c3fire.analysis.logFile.ui;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JTabbedPane;

public class LogFileMainPanel extends LogFileBasePanel implements ActionListener
 {
   /**
    * Marked transient, so serializing the Swing panel skips these loggers.
    */
   private transient Logger errorLog;
   private transient Logger traceLog;
   private transient Logger infoLog;
   
   /**
    * Logger.getLogger returns the same logger for the same name, so these write to the InfoLog and
    * ErrorLog loggers shared with other classes.
    */
   private void initLoggers()
  {
    infoLog    = Logger.getLogger( "InfoLog" );
    errorLog   = Logger.getLogger( "ErrorLog" );
  }
   
   public LogFileMainPanel()
  {
    // Only the loggers are set here; the layout is built later in doInit, after the base class has
    // been initialized.
    initLoggers();
    
  }

   public void doInit()
  {
    // The base class is set up first, so layoutMake runs on an initialized base panel.
    super.doInit(traceLog, errorLog);

    layoutMake();
  }
   
   
   protected void layoutMake() 
  {
    try
    {
      super.layoutMake();
    
    // BorderLayout is set after the base layout, so the tabbed pane added in CENTER fills the
    // whole panel.
    setLayout(new BorderLayout());

    createTabbedPane();
    add(tabbedPane, BorderLayout.CENTER);
    
    repaint();
    }
    catch( Exception e )
    {
      // Failures are logged rather than thrown, so a caller of doInit gets no signal and the panel
      // may be left without its tabs.
      errorLog.severe("Error : "+e.toString());
    }
   
  }

  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);
   
  }

      /**
       * Stays null until createTabbedPane runs; each call replaces it with a new, empty pane.
       */
      private JTabbedPane tabbedPane = null;
      
      
      
      private String tabbedPaneSequenceGrabberText = null;

      /**
       * Reads the sequence grabber tab title from configUIHT. A missing key yields null. A
       * non-String value fails the cast and a null table fails the lookup; both are caught and
       * logged without changing the field. In every such case, as with an empty string, the field
       * still holds null on a first call, so the title becomes Configuration.
       */
      private void parseTabbedPaneSequenceGrabberText(Hashtable configUIHT)
      {
      try
      {
     tabbedPaneSequenceGrabberText = (String) configUIHT.get("com.belsanex.c3fire.analysis.logFile.ui.LogFileMainPanel-tabbedPaneSequenceGrabberText");
      }
      catch (NumberFormatException e)
      {
        errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.ui.LogFileMainPanel-tabbedPaneSequenceGrabberText' in language config file.");
      }
      catch (Exception e)
      {
        errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.ui.LogFileMainPanel-tabbedPaneSequenceGrabberText' in language config file.");
      }

          if(tabbedPaneSequenceGrabberText == null || tabbedPaneSequenceGrabberText.length() == 0)
          {
             
              tabbedPaneSequenceGrabberText = "Configuration";
              
          }
  
      }


      private String tabbedPaneLogFileGenerationText = null;

      /**
       * Same lookup and fallback as the sequence grabber title, using Management when the value is
       * missing or empty.
       */
      private void parseTabbedPaneLogFileGenerationText(Hashtable configUIHT)
      {
      try
      {
     tabbedPaneLogFileGenerationText = (String) configUIHT.get("com.belsanex.c3fire.analysis.logFile.ui.LogFileMainPanel-tabbedPaneLogFileGenerationText");
      }
      catch (NumberFormatException e)
      {
        errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.ui.LogFileMainPanel-tabbedPaneLogFileGenerationText' in language config file.");
      }
      catch (Exception e)
      {
        errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.ui.LogFileMainPanel-tabbedPaneLogFileGenerationText' in language config file.");
      }

          if(tabbedPaneLogFileGenerationText == null || tabbedPaneLogFileGenerationText.length() == 0)
          {
             
              tabbedPaneLogFileGenerationText = "Management";
              
          }
  
      }


      private String tabbedPaneCalculationText = null;

      /**
       * Calculation tab title, read the same way, falling back to Log Insertion when missing or
       * empty.
       */
      private void parseTabbedPaneCalculationText(Hashtable configUIHT)
      {
      try
      {
     tabbedPaneCalculationText = (String) configUIHT.get("com.belsanex.c3fire.analysis.logFile.ui.LogFileMainPanel-tabbedPaneCalculationText");
      }
      catch (NumberFormatException e)
      {
        errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.ui.LogFileMainPanel-tabbedPaneCalculationText' in language config file.");
      }
      catch (Exception e)
      {
        errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.ui.LogFileMainPanel-tabbedPaneCalculationText' in language config file.");
      }

          if(tabbedPaneCalculationText == null || tabbedPaneCalculationText.length() == 0)
          {
             
              tabbedPaneCalculationText = "Log Insertion";
              
          }
  
      }


      private String tabbedPaneChartText = null;

      /**
       * Chart tab title, read the same way, with Log Insertion as the fallback.
       */
      private void parseTabbedPaneChartText(Hashtable configUIHT)
      {
      try
      {
     tabbedPaneChartText = (String) configUIHT.get("com.belsanex.c3fire.analysis.logFile.ui.LogFileMainPanel-tabbedPaneChartText");
      }
      catch (NumberFormatException e)
      {
        errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.ui.LogFileMainPanel-tabbedPaneChartText' in language config file.");
      }
      catch (Exception e)
      {
        errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.ui.LogFileMainPanel-tabbedPaneChartText' in language config file.");
      }

          if(tabbedPaneChartText == null || tabbedPaneChartText.length() == 0)
          {
             
              tabbedPaneChartText = "Log Insertion";
              
          }
  
      }


      private String tabbedPaneReportText = null;

      /**
       * Report tab title, read the same way, with Log Insertion as the fallback.
       */
      private void parseTabbedPaneReportText(Hashtable configUIHT)
      {
      try
      {
     tabbedPaneReportText = (String) configUIHT.get("com.belsanex.c3fire.analysis.logFile.ui.LogFileMainPanel-tabbedPaneReportText");
      }
      catch (NumberFormatException e)
      {
        errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.ui.LogFileMainPanel-tabbedPaneReportText' in language config file.");
      }
      catch (Exception e)
      {
        errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.ui.LogFileMainPanel-tabbedPaneReportText' in language config file.");
      }

          if(tabbedPaneReportText == null || tabbedPaneReportText.length() == 0)
          {
             
              tabbedPaneReportText = "Log Insertion";
              
          }
  
      }


      private String tabbedPaneVersionUpdateText = null;

      /**
       * Version update tab title, falling back to Management when missing or empty. This is the
       * same text as the log file generation tab's fallback.
       */
      private void parseTabbedPaneVersionUpdateText(Hashtable configUIHT)
      {
      try
      {
     tabbedPaneVersionUpdateText = (String) configUIHT.get("com.belsanex.c3fire.analysis.logFile.ui.LogFileMainPanel-tabbedPaneVersionUpdateText");
      }
      catch (NumberFormatException e)
      {
        errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.ui.LogFileMainPanel-tabbedPaneVersionUpdateText' in language config file.");
      }
      catch (Exception e)
      {
        errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.ui.LogFileMainPanel-tabbedPaneVersionUpdateText' in language config file.");
      }

          if(tabbedPaneVersionUpdateText == null || tabbedPaneVersionUpdateText.length() == 0)
          {
             
              tabbedPaneVersionUpdateText = "Management";
              
          }
  
      }

    /**
     * Adds tabs in a fixed order, so the indices are 0 sequence grabber, 1 version update, 2 log
     * file generation, 3 calculation, 4 chart and 5 report. Each title is parsed just before its
     * tab is added. An exception at any step stops the remaining tabs from being added. The tabs
     * already added stay, and layoutMake still places the pane.
     */
    private void createTabbedPane()
  {
      
    try
    {
    tabbedPane = new JTabbedPane();
    
        String st = "";

        // sequenceGrabber
    parseTabbedPaneSequenceGrabberText(configUIHT);
    // A null logFileMgr throws here, which leaves the pane with no tabs.
    tabbedPane.addTab(tabbedPaneSequenceGrabberText, logFileMgr.getSequenceGrabberPanel());

    // versionUpdate
    parseTabbedPaneVersionUpdateText(configUIHT);
    tabbedPane.addTab(tabbedPaneVersionUpdateText, logFileMgr.getVersionUpdatePanel());

        // logFileGeneration
    parseTabbedPaneLogFileGenerationText(configUIHT);
    tabbedPane.addTab(tabbedPaneLogFileGenerationText, logFileMgr.getLogFileGenerationPanel());

        // calculation
    parseTabbedPaneCalculationText(configUIHT);
    tabbedPane.addTab(tabbedPaneCalculationText, logFileMgr.getFireCalculationPanel());

    // chart
    parseTabbedPaneChartText(configUIHT);
    tabbedPane.addTab(tabbedPaneChartText, logFileMgr.getChartPanel());

    // report
    parseTabbedPaneReportText(configUIHT);
    tabbedPane.addTab(tabbedPaneReportText, logFileMgr.getReportPanel());
    
    }
    catch( Exception e )
    {
      errorLog.severe("Error : "+e.toString());
    }
    
  }
  
    
    
    public void actionPerformed(ActionEvent e)
    {
      
    }
  
}
