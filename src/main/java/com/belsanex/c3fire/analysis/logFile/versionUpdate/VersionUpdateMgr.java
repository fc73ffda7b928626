/*
 * Runs a version update over session log files found under a chosen directory tree. Collaborators
 * and config tables arrive through setters and must be set before doInit, which reads the UI texts
 * and builds the VersionUpdatePanel and LogFileTools from them. A request records the directory
 * and raises a flag. processVersionUpdateEvents, called by a polling thread, consumes the flag,
 * walks the tree depth-first and runs fixLogFileAndSave for each .log file. It writes progress to
 * processOutput and then resets the panel buttons.
 */
package com.belsanex.c3fire.analysis.logFile.versionUpdate;

import com.belsanex.c3fire.analysis.logFile.versionUpdate.ui.VersionUpdatePanel;
import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.sequence.SequenceConstants;
import com.belsanex.c3fire.global.sessionLog.LogFileTools;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;

import java.io.File;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

public class VersionUpdateMgr implements SequenceConstants
{
  
  private Logger infoLog;
  private Logger errorLog;

  private Environment env;
  private URL codeBase;
  private Hashtable configHT;
  private Hashtable configUIHT;
  
  /**
   * Also called from the constructor; the loggers are looked up by name, so calling this again
   * fetches the same instances.
   */
  public void initLoggers()
  {
    infoLog = Logger.getLogger( "InfoLog" );
    errorLog = Logger.getLogger( "ErrorLog" );
  }
  
  public void setEnv(Environment env)
  {
    this.env = env;
  }

  public void setCodeBase(URL codeBase)
  {
    this.codeBase = codeBase;
  }

  public void setConfigHT(Hashtable configHT)
  {
    this.configHT = configHT;
  }

  public void setConfigUIHT(Hashtable configUIHT)
  {
    this.configUIHT = configUIHT;
  }

  private ModuleData moduleData = null;
  protected ConfigCheckInterface configCheckOutput;
  private VersionUpdatePanel versionUpdatePanel;

  public void setModuleData(ModuleData moduleData)
  {
      this.moduleData = moduleData;
  }
  
  public ModuleData getModuleData()
  {
      return moduleData;
  }
  
  public void setConfigCheckInterface( ConfigCheckInterface configCheckOutput )
  {
    this.configCheckOutput = configCheckOutput;
  }
  
  public void setVersionUpdatePanel( VersionUpdatePanel versionUpdatePanel )
  {
    this.versionUpdatePanel = versionUpdatePanel;
  }

  public VersionUpdatePanel getVersionUpdatePanel()
  {
    return versionUpdatePanel;
  }
  
  /**
   * Config tables, code base and a back reference to this manager are handed to the panel before
   * the panel's doInit runs. Values set on this manager after doInit do not reach the panel.
   */
  private void createVersionUpdatePanel()
  {
    versionUpdatePanel = new VersionUpdatePanel();
    versionUpdatePanel.setConfigHT(configHT);
    versionUpdatePanel.setConfigUIHT(configUIHT);
    versionUpdatePanel.setCodeBase(codeBase);
    versionUpdatePanel.setVersionUpdateMgr(this);
    
    versionUpdatePanel.doInit();
  }
  
  private LogFileTools logFileTools = null;
  protected ProcessInterface processOutput;
  
  /**
   * Uses env, moduleData and configCheckOutput as they are at this moment, so setEnv,
   * setModuleData and setConfigCheckInterface have to be called before doInit.
   */
  private void createLogFileTools()
  {
    logFileTools = new LogFileTools();
    logFileTools.setEnv(env);
    logFileTools.setModuleData(moduleData);
    logFileTools.setConfigCheckInterface(configCheckOutput);
    logFileTools.doInit();
  }
  
  public void setProcessInterface(ProcessInterface processOutput)
  {
    this.processOutput = processOutput;
  }
  
  public VersionUpdateMgr()
  {
    initLoggers();
  }

  public void doInit()
  {
    try
    {
      // UI texts are parsed first. An exception in any step skips the rest, so a failure while
      // building the panel leaves logFileTools null and is only logged.
      parseUITextGenerate( configUIHT );
      parseUITextDone( configUIHT );
      parseUITextAllGenerationDone( configUIHT );
      
      createVersionUpdatePanel();
      createLogFileTools();
    }
    catch (Exception e)
    {
      errorLog.severe("Error: "+e.toString());
    }
    
  }
  

  public void close()
  {
    dispose();
  }

  protected void finalize()
  {
    disposeObject();
  }
  
  public void dispose()
  {
    disposeObject();
  }
  
  /**
   * Shared by close, dispose and finalize. The null check means a repeated call does not close the
   * panel a second time; the loggers are cleared too.
   */
  private void disposeObject()
  {
    if( logFileTools != null )
    {
      logFileTools = null;
    }
    if( versionUpdatePanel != null )
    {
      versionUpdatePanel.close();
      versionUpdatePanel = null;
    }
    
    codeBase = null;
    processOutput = null;
    configUIHT  = null;

    errorLog = null;
    infoLog = null;
  }
  

  /**
   * Writes a separator and the input directory to the footer, then runs fixLogFileAndSave on
   * inputDir. Failures are shown in the footer as errors and logged as warnings instead of ending
   * the caller's walk.
   */
  private void doGenerate(String inputDir, String outputDir)
  {
   try
   {
    processOutput.setFootText("\n\r----------------------------", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

    processOutput.setFootText(uiTextGenerate+" : "+inputDir, ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
    
    logFileTools.fixLogFileAndSave(inputDir);
    
    processOutput.setFootText(uiTextDone+"!!!", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
    
   }
   catch( Exception e )
   {
     processOutput.setFootText("Error : "+e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
     errorLog.warning("Error : "+e.toString());
   }
  }

  /**
   * Walks depth-first: every subdirectory is handled before the .log files in dir itself. For
   * A/B/x.log plus A/y.log, B is processed for x.log first, then A for y.log. doVersionUpdateLoop
   * is checked before each entry, so clearing it ends the walk at the next entry without
   * interrupting a file already in progress.
   */
  private void loopAllSessionsAndMakeGenerate(String dir)
  {
    try
    {
      String[] dirs = env.getTools().fileTool.getDirsInDir(dir, null);
    
    
    for( int i = 0; i < dirs.length; i++ )
    {
      if( doVersionUpdateLoop )
      {
        loopAllSessionsAndMakeGenerate(env.getTools().fileTool.appendPathAndName(dir, dirs[i], File.separatorChar));
      }
    }
    }
    catch (Exception e) 
    { 
      errorLog.warning("Error : Unable to read directories in '"+dir+"'");
    }

    try
    {
      String[] files = env.getTools().fileTool.getFilesWithPathInDir(dir, null);
    
    
        // ready to generate all log files in Dir
        for( int i = 0; i < files.length; i++ )
        {
          if( doVersionUpdateLoop )
          {    
            if( files[i].endsWith(".log"))
            {
                // doGenerate gets the directory holding the .log file, not the file itself, so a
                // directory with two .log files is passed to fixLogFileAndSave twice.
                doGenerate(env.getTools().fileTool.removeFilefromPathString(files[i]), env.getTools().fileTool.removeFilefromPathString(files[i]));
            }
          }
        }
    }
    catch( Exception e )
    {
      // Unlike a failure to list subdirectories, which is only logged, a failure to list files is
      // also shown in the footer.
      processOutput.setFootText("Error : Unable to read files in '"+dir+"' : "+e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
      
      errorLog.warning("Error : Unable to read files in '"+dir+"'");
       
    }
  }

  /**
   * These fields are volatile because requests and stops can come from another thread than the one
   * that polls processVersionUpdateEvents. The panel's Stop button clears doVersionUpdateLoop.
   */
  private volatile boolean doVersionUpdate = false;
  /**
   * Read before every directory and file entry of the walk, and set back to true for each new run.
   */
  public volatile boolean doVersionUpdateLoop = true;
  private volatile String inDir;
  
  /**
   * inDir is written before the volatile flag, so a thread that sees doVersionUpdate true also
   * sees the new directory.
   */
  public void requestVersionUpdate( String inDir )
  {
    this.inDir = inDir;
    doVersionUpdate = true;
  }
  
  /**
   * Does nothing unless a request is pending. The flag is cleared before the walk, so a request
   * made during the walk is kept for the next call.
   */
  public void processVersionUpdateEvents()
  {
    if( doVersionUpdate )
    {
      doVersionUpdate = false;
      // Restart the loop
      doVersionUpdateLoop = true;
      
      // Runs on the calling thread and returns only once the whole tree has been walked or the
      // walk was stopped.
      loopAllSessionsAndMakeGenerate(inDir);
      
      processOutput.setFootText("\n\r", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
      processOutput.setFootText(uiTextAllGenerationDone, ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

      // Buttons are reset after the final message: OK enabled for a new run, Stop disabled.
      versionUpdatePanel.setOkEnabeled(true);
      versionUpdatePanel.setStopEnabeled(false);

    }
    
  }
  
  
  private String uiTextDone = "";

  /**
   * Besides null and empty, the literal text null in the table also counts as missing, and the
   * default is used.
   */
  private void parseUITextDone(Hashtable configUIHT)
  {
    try
    {
      uiTextDone = (String) configUIHT.get("com.belsanex.c3fire.analysis.logFile.versionUpdate.VersionUpdateMgr-Done");
    }
    catch (NumberFormatException e)
    {
      errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.versionUpdate.VersionUpdateMgr-Done' in language config file.");
    }
    catch (Exception e)
    {
      errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.versionUpdate.VersionUpdateMgr-Done' in language config file.");
    }

    if (uiTextDone == null || uiTextDone.length() == 0 || uiTextDone.equalsIgnoreCase("null"))
    {
      uiTextDone = "All Generation Done!!!";
    }
  }
  
  private String uiTextGenerate = "";

  /**
   * Same lookup and fallback rules as parseUITextDone, with the same default text.
   */
  private void parseUITextGenerate(Hashtable configUIHT)
  {
    try
    {
      uiTextGenerate = (String) configUIHT.get("com.belsanex.c3fire.analysis.logFile.versionUpdate.VersionUpdateMgr-Generate");
    }
    catch (NumberFormatException e)
    {
      errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.versionUpdate.VersionUpdateMgr-Generate' in language config file.");
    }
    catch (Exception e)
    {
      errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.versionUpdate.VersionUpdateMgr-Generate' in language config file.");
    }

    if (uiTextGenerate == null || uiTextGenerate.length() == 0 || uiTextGenerate.equalsIgnoreCase("null"))
    {
      uiTextGenerate = "All Generation Done!!!";
    }
  }
  
  private String uiTextAllGenerationDone = "";

  /**
   * Same lookup and fallback rules as parseUITextDone; this text closes each run in
   * processVersionUpdateEvents.
   */
  private void parseUITextAllGenerationDone(Hashtable configUIHT)
  {
    try
    {
      uiTextAllGenerationDone = (String) configUIHT.get("com.belsanex.c3fire.analysis.logFile.versionUpdate.VersionUpdateMgr-AllGenerationDone");
    }
    catch (NumberFormatException e)
    {
      errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.versionUpdate.VersionUpdateMgr-AllGenerationDone' in language config file.");
    }
    catch (Exception e)
    {
      errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.versionUpdate.VersionUpdateMgr-AllGenerationDone' in language config file.");
    }

    if (uiTextAllGenerationDone == null || uiTextAllGenerationDone.length() == 0 || uiTextAllGenerationDone.equalsIgnoreCase("null"))
    {
      uiTextAllGenerationDone = "All Generation Done!!!";
    }
  }
}
