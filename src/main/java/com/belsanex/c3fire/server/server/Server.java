package com.belsanex.c3fire.server.server;

import com.belsanex.c3fire.global.Configuration;
import com.belsanex.c3fire.global.clientData.ClientData;
import com.belsanex.c3fire.global.clientData.ClientDataStorage;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.home.HomeConstants;
import com.belsanex.c3fire.global.mailGroup.MailGroup;
import com.belsanex.c3fire.global.manager.ManagerDataStorage;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3fire.global.observer.ObserverData;
import com.belsanex.c3fire.global.observer.ObserverDataStorage;
import com.belsanex.c3fire.global.server.c3fireServerData.C3FireServerData;
import com.belsanex.c3fire.server.performance.PerformanceMgr;
import com.belsanex.c3fire.server.sequence.SequenceServerMgr;
import com.belsanex.c3fire.server.systemState.SystemStateMgr;
import com.belsanex.c3fire.server.ui.main.MainFrameMgr;
import com.belsanex.c3fire.server.xmlCom.XmlComMgr;
import com.belsanex.c3tool.config.AutoConfigC3SystemEnv;
import com.belsanex.c3tool.config.configCheck.ui.ConfigCheckFrame;
import com.belsanex.c3tool.env.SystemInfo;
import com.belsanex.c3tool.logging.InfoLogFilter;
import com.belsanex.c3tool.logging.LoggingData;
import com.belsanex.c3tool.logging.server.Loggers;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.module.ModuleInfoStorage;
import com.belsanex.c3tool.net.ConnectionInterface;
import com.belsanex.c3tool.net.message.Message;
import com.belsanex.c3tool.net.server.ConnectionListner;
import com.belsanex.c3tool.net.server.xml.ConnectionXmlListner;
import com.belsanex.c3tool.servers.webServerData.WebServerData;
import com.belsanex.c3tool.timer.Timer;
import com.belsanex.c3tool.timer.TimerStorage;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.tools.StringTools;
import com.belsanex.c3tool.tools.URLTools;
import com.belsanex.c3tool.ui.lookAndFeel.LookAndFeelMgr;
import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;
import com.belsanex.c3tool.ui.process.ProcessConstantsInterface;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JWindow;

import org.w3c.dom.Element;

public class Server extends Thread implements ActionListener
{
  public    String            licenseProductForestFire        = "C3Fire"   ;
  public    String            licenseProductConflict          = "C3Conflict" ;
  public    String            licenseProduct                  = licenseProductForestFire                ;

  public    String            licenseProductVersionForestFire = "3.2.12.06" ;
  public    String            licenseProductVersionConflict   = "0.2.12.06" ;
  public    String            licenseProductVersion           = licenseProductVersionForestFire         ;

  public    String            logVersion                      = "3.2.12"   ;
  public    String            sessionConfigVersion            = "3.2.12"   ;
  public    String            scenarioConfigVersion           = "3.2.12"   ;
  private   String            licenseID                       = ""         ;
  

  
  public    Hashtable         configHT                                     ;
  private   Hashtable         configTraceHT                                ;
  
  private   SystemInfo        systemInfo                                   ;


  private   com.belsanex.c3tool.license.Sla                       serverLicenseApproval ;
  private   Logger            errorLog                                     ;
  private   Logger            infoLog                                      ;
  private   SessionMgr        sessionMgr                                   ;
  private   SequenceServerMgr    sequenceServerMgr                         ;
  private   ClientDataStorage clientDataStorage                            ;
  private   ManagerDataStorage  managerDataStorage                         ;
  private   ObserverDataStorage observerDataStorage                        ;
  private   ClientDataStorage xmlClientDataStorage                         ;

  public void setServerLicenseApproval(com.belsanex.c3tool.license.Sla i_serverLicenseApproval)
  {
    serverLicenseApproval = i_serverLicenseApproval;
  }

  public com.belsanex.c3tool.license.Sla getServerLicenseApproval()
  {
    return serverLicenseApproval;
  }

  public void setSessionMgr(SessionMgr i_sessionMgr)
  {
    sessionMgr = i_sessionMgr;
  }

  public void setSequenceServerMgr(SequenceServerMgr i_sequenceMgr)
  {
    sequenceServerMgr = i_sequenceMgr;
  }

  public SequenceServerMgr getSequenceServerMgr()
  {
    return sequenceServerMgr;
  }

  public ClientDataStorage getClientDataStorage()
  {
    return clientDataStorage;
  }
   
  

  ConnectionListner connectionListner                                      ;

  public    ThreadGroup       serverThreadGroup                              ;
  public    int               serverThreadGroupPriority       = 3          ;
  public    int               serverThreadSleepLenght         = 20         ; // in milli seconds

  public    Process           apacheProcess;
  
  private   ModuleData              moduleData = null                        ;
  public  void    setModuleData(ModuleData i_ModuleData)
  {
    moduleData = i_ModuleData;
  }
  public  ModuleData    getModuleData()
  {
    return moduleData;
  }
  
  private   ModuleInfoStorage    moduleInfoStorage = null;
  public  void    setModuleInfoStorage(ModuleInfoStorage i_ModuleInfoStorage)
  {
    moduleInfoStorage = i_ModuleInfoStorage;
  }
  public  ModuleInfoStorage    getModuleInfoStorage()
  {
    return moduleInfoStorage;
  }
  
    
  private   LoggingData    loggingData = null;
  public    void setLoggingData(LoggingData i_LoggingData)
  {
    loggingData = i_LoggingData;
  }
  public    LoggingData    getLoggingData()
  {
    return loggingData;
  }
  
  public void createLoggingData(Hashtable i_ConfigHT)
  {
    loggingData = new LoggingData();
    loggingData.parseWriteServerLoad(i_ConfigHT);
    loggingData.checkWriteLoadConfiguration();    
  }

  public    boolean           startOK = true                                 ;
  
  private   String            startProcessText                               ;
  
  public  static  void  main(String[] argv)
  {
    // print server usage arguments
    if (argv.length == 1 && (argv[0].equalsIgnoreCase("?") || argv[0].equalsIgnoreCase("help")) )
    {
      System.out.println("-----------------------------------------------------------");
      System.out.println("Following arguments can be used:");
      System.out.println(" ");
      System.out.println("-c Configuration_File_Path_and_Name : Defautl file are c3fire-server-config.xml in the classes directory");
      System.out.println(" ");
      System.out.println("Example: java com.belsanex.c3fire.server.server.Server");
      System.out.println("Example: java com.belsanex.c3fire.server.server.Server -c config.xml");
      System.out.println("Example: java com.belsanex.c3fire.server.server.Server -c c:/temp/config.xml");
      System.out.println("-----------------------------------------------------------");
    }    
    else
    {
      String configFilePathAndName = "c3fire-server-config.xml";
      String c3SystemType          = "ForestFire";
      boolean outputTraceLog       = false;
      boolean makeLicenseFile = false;
      
      for (int i=0; i < argv.length ;i++)
      {
        System.out.println("Arg = '"+argv[i]+"'");
        if (argv[i].equalsIgnoreCase("-c") && i+1<argv.length)
        {
          configFilePathAndName =  argv[i+1];
        }
        if (argv[i].equalsIgnoreCase("-type") && i+1<argv.length)
        {
          c3SystemType =  argv[i+1];
        }
        if (argv[i].equalsIgnoreCase("-t"))
        {
          outputTraceLog = true;
        }
        if (argv[i].equalsIgnoreCase("-m"))
        {
          makeLicenseFile = true;

          String inputXMLPathAndFileName = "";
          String outputKeyPathAndFileName = "";
          if (i+1<argv.length)
          {
            inputXMLPathAndFileName = argv[i+1];
          }
          if (i+2<argv.length)
          {
            outputKeyPathAndFileName = argv[i+2];
          }
          com.belsanex.c3tool.license.Sla serverLicenseApproval = new com.belsanex.c3tool.license.Sla();
          serverLicenseApproval.doInit();
          serverLicenseApproval.createLicenseKey(inputXMLPathAndFileName,outputKeyPathAndFileName);
        }
      }
      
      if (!makeLicenseFile)
      {
        Server webServer = new Server();
        webServer.doInit(c3SystemType, configFilePathAndName,outputTraceLog);
      }
    }
  }
  
  public void doInit(String i_C3SystemType, String i_ConfigFilePathAndName, boolean i_OutputTraceLog)
  {
    String licenceText = "";

    createStartFrame(i_C3SystemType);
    
    if (i_C3SystemType.equalsIgnoreCase(Environment.C3SYSTEM_TYPE_CONFLICT_ST))
    {
      licenseProduct        = licenseProductConflict;
      licenseProductVersion = licenseProductVersionConflict;
    }
    
    systemInfo           = new SystemInfo();

    serverLicenseApproval = new com.belsanex.c3tool.license.Sla();
    serverLicenseApproval.setLicenseProduct(licenseProduct);
    serverLicenseApproval.setLicenseProductVersion(licenseProductVersion);
    serverLicenseApproval.setLogVersion(logVersion);
    serverLicenseApproval.setSessionConfigVersion(sessionConfigVersion);
    serverLicenseApproval.setScenarioConfigVersion(scenarioConfigVersion);
    serverLicenseApproval.setLicenseID(licenseID);
    
    // Set license file
    String licenseProduct = "C3Fire";
    String licenseFileName = "C3Fire.license";
    if (i_C3SystemType.equalsIgnoreCase(Environment.C3SYSTEM_TYPE_CONFLICT_ST))
    {
      licenseProduct  = "C3Conflict";
      licenseFileName = "C3Conflict.license";
    }
    
    Hashtable licenseHT = serverLicenseApproval.createLicenseHT(startFrame, licenseFileName, licenseProduct);

    moduleInfoStorage = new ModuleInfoStorage();
    moduleData                           = new ModuleData();
    moduleData.setLicenseInfoHT(licenseHT);
    moduleData.setSystemInfo(systemInfo);
    moduleData.doInit();

    // Create module infos
    moduleInfoStorage = new ModuleInfoStorage();
    moduleInfoStorage.setModuleData(moduleData);
    moduleInfoStorage.createModuleInfos(serverLicenseApproval);    
    
    licenceText += moduleData.testModuleLicenses();

    if (serverLicenseApproval.getLicenseID().equalsIgnoreCase("XXXX-XXXX-XXXX-XXXX"))
    {
      System.exit(0);
    }
    
    startProcessText = "*******************************\n\r"+
                        licenseProduct+" Server Startup process\n\r"+
                        "*******************************\n\r";
    System.out.println(startProcessText);

    
    licenceText  += "\n\r"+
                     "-------------------\n\r"+
                     "License Information\n\r"+
                     "-------------------\n\r"+
                     "Product                     : "+
                     serverLicenseApproval.getLicenseProduct()+"\n\r"+
                     "Version                     : "+
                     serverLicenseApproval.getLicenseProductVersion()+"\n\r"+
                     "License ID                  : "+
                     serverLicenseApproval.getLicenseID()+"\n\r"+
                     "License Owner Name          : "+
                     serverLicenseApproval.getOwnerName()+"\n\r"+
                     "                            : "+
                     serverLicenseApproval.getOwnerCompany1()+"\n\r"+
                     "                            : "+
                     serverLicenseApproval.getOwnerCompany2()+"\n\r"+
                     "License Type                : "+
                     serverLicenseApproval.getLicenseType()+"\n\r"+
                     "License Expire Date         : "+
                     serverLicenseApproval.getDateString("SystemExperienceDate")+"\n\r"+
                     "                            : "+"\n\r";
    
    licenceText  += "Module Fire Break           : "+moduleData.moduleFireBreakLicensed;
    if (moduleData.moduleFireBreakLicensed)
    {
      licenceText  += ", Expire Date = "+serverLicenseApproval.getDateString("ModuleFireBreakExperienceDate")+"\n\r";
    }
    else
    {
      licenceText  += "\n\r";
    }
    //----------------------------------------------------
    licenceText  += "Module Logistics Fuel       : "+moduleData.moduleLogisticsFuelLicensed;
    if (moduleData.moduleLogisticsFuelLicensed)
    {
      licenceText  += ", Expire Date = "+serverLicenseApproval.getDateString("ModuleLogisticsFuelExperienceDate")+"\n\r";
    }
    else
    {
      licenceText  += "\n\r";
    }
    //----------------------------------------------------
    licenceText  += "Module Logistics Water      : "+moduleData.moduleLogisticsWaterLicensed;
    if (moduleData.moduleLogisticsWaterLicensed)
    {
      licenceText  += ", Expire Date = "+serverLicenseApproval.getDateString("ModuleLogisticsWaterExperienceDate")+"\n\r";
    }
    else
    {
      licenceText  += "\n\r";
    }
    //----------------------------------------------------
    licenceText  += "Module Map Layers           : "+moduleData.moduleMapLayersLicensed;
    if (moduleData.moduleMapLayersLicensed)
    {
      licenceText  += ", Expire Date = "+serverLicenseApproval.getDateString("ModuleMapLayersExperienceDate")+"\n\r";
    }
    else
    {
      licenceText  += "\n\r";
    }
    //----------------------------------------------------
    licenceText  += "Module Map Symbols           : "+moduleData.moduleMapSymbolsLicensed;
    if (moduleData.moduleMapSymbolsLicensed)
    {
      licenceText  += ", Expire Date = "+serverLicenseApproval.getDateString("ModuleMapSymbolsExperienceDate")+"\n\r";
    }
    else
    {
      licenceText  += "\n\r";
    }
    //----------------------------------------------------
    licenceText  += "Module Unit Command Delay   : "+moduleData.moduleUnitCommandDelayLicensed;
    if (moduleData.moduleUnitCommandDelayLicensed)
    {
      licenceText  += ", Expire Date = "+serverLicenseApproval.getDateString("ModuleUnitCommandDelayExperienceDate")+"\n\r";
    }
    else
    {
      licenceText  += "\n\r";
    }
    
    //----------------------------------------------------
    licenceText  += "Module Xml Com              : "+moduleData.moduleXmlComLicensed;
    if (moduleData.moduleXmlComLicensed)
    {
      licenceText  += ", Expire Date = "+serverLicenseApproval.getDateString("ModuleXmlComExperienceDate")+"\n\r";
    }
    else
    {
      licenceText  += "\n\r";
    }
    //----------------------------------------------------
    licenceText  += "Module Fire Spreading Field : "+moduleData.moduleFireSpreadFieldLicensed;
    if (moduleData.moduleFireSpreadFieldLicensed)
    {
      licenceText  += ", Expire Date = "+serverLicenseApproval.getDateString("ModuleFireSpreadFieldExperienceDate")+"\n\r";
    }
    else
    {
      licenceText  += "\n\r";
    }
    //----------------------------------------------------
    licenceText  += "Module UAV                  : "+moduleData.moduleUAVLicensed;
    if (moduleData.moduleUAVLicensed)
    {
      licenceText  += ", Expire Date = "+serverLicenseApproval.getDateString("ModuleUAVExperienceDate")+"\n\r";
    }
    else
    {
      licenceText  += "\n\r";
    }
    
    //----------------------------------------------------
    licenceText  += "Module Power                : "+moduleData.modulePowerLicensed;
    if (moduleData.modulePowerLicensed)
    {
      licenceText  += ", Expire Date = "+serverLicenseApproval.getDateString("ModulePowerExperienceDate")+"\n\r";
    }
    else
    {
      licenceText  += "\n\r";
    }
    //----------------------------------------------------
    licenceText  += "Module Prediction                : "+moduleData.modulePredictionLicensed;
    if (moduleData.modulePredictionLicensed)
    {
      licenceText  += ", Expire Date = "+serverLicenseApproval.getDateString("ModulePredictionExperienceDate")+"\n\r";
    }
    else
    {
      licenceText  += "\n\r";
    }

    System.out.println(licenceText);
    startProcessText += "\n\r"+licenceText;
    
    if (!moduleData.isSystemLicencesOk())
    {
      startOK = false;
      JOptionPane.showMessageDialog(
        startFrame,
        "The system license has expired!",
        "Error", 
        JOptionPane.ERROR_MESSAGE);    
    }

    if (startOK)
    {

      String newText = "\n\r\n\r"+
                       "---------------------------\n\r"+
                       "Computer System Information\n\r"+
                       "---------------------------\n\r"+
                       systemInfo.getSystemInfoInString()+"\n\r";
      System.out.println(newText);
      startProcessText += newText;
      
      createEnvironment();
      
      env.setLogVersion(logVersion);
      env.setSessionConfigVersion(sessionConfigVersion);
      env.setScenarioConfigVersion(scenarioConfigVersion);
      env.setConfigFilePathAndName(i_ConfigFilePathAndName);
      env.setLicenseInfoHT(licenseHT);
      env.setSystemInfo(systemInfo);
      env.setC3SystemType(i_C3SystemType);      
      
      
      newText = "\n\r\n\r"+
                "-------------------------\n\r"+
                "Load Server Configuration\n\r"+
                "-------------------------\n\r"+
                "Configuration File = '"+i_ConfigFilePathAndName+"'\n\r";
      System.out.println(newText);
      startProcessText += newText;
      
      String c3FireServerConfigXSDFileName = "C3FireServerConfig.xsd";
      String c3FireServerSystemText1 = "C3Fire Server";
      String c3FireServerSystemText2 = "C3FireServer";
      if (i_C3SystemType.equalsIgnoreCase(Environment.C3SYSTEM_TYPE_CONFLICT_ST))
      {
        c3FireServerConfigXSDFileName = "C3ConflictServerConfig.xsd";
        c3FireServerSystemText1 = "C3Conflict Server";
        c3FireServerSystemText2 = "C3ConflictServer";
      }
      
      startOK = env.loadConfigXMLDoc(i_ConfigFilePathAndName, c3FireServerConfigXSDFileName, c3FireServerSystemText1, (JPanel)startFrame.getContentPane(),c3FireServerSystemText2,"http://www.simserver.example/config/C3FireServerConfig.html");

      newText = "\n\r"+env.getConfigXMLSt();
      System.out.println(newText);
      startProcessText += newText;
    }

    if (startOK)
    {
      serverThreadGroup  = new ThreadGroup("Server");
      env.setMainThreadGroup(serverThreadGroup);
      createTimerStorage();
      createC3FireServerData();
      createWebServerData();
      createUIEnv();
    }
     
    ServerConfig serverConfig          = null;

    if (startOK)
    {
      serverConfig = new ServerConfig();
      serverConfig.setInfoLogTextRubric("Config");
      try
      {
        configHT = serverConfig.parseFile(i_ConfigFilePathAndName,i_ConfigFilePathAndName); 
      }
      catch (Exception ex)
      {
        System.out.println("");
        System.out.println("");
        System.out.println("================================================================================== ");
        System.out.println("ERROR! Unable to load specified configuration file '"+i_ConfigFilePathAndName+"'");
        System.out.println("================================================================================== ");
        System.out.println(serverConfig.getErrorLogText());
        startOK = false;
        JOptionPane.showMessageDialog(
          startFrame,
          "Unable to load the specified configuration file. \n"+
          i_ConfigFilePathAndName+"\n"+
          "See http://www.simserver.example/config/C3FireServerConfig.html",
          "Error", 
          JOptionPane.ERROR_MESSAGE);    

      }
    }
   

    if (startOK)
    {
      String newText = "\n\r\n\r"+
                       "---------------------\n\r"+
                       "Create System Loggers\n\r"+
                       "---------------------\n\r";
      System.out.println(newText);
      startProcessText += newText;
     
      // UI Components for Process Output Panel.
      env.getUIEnv().createMainFootPanel();
      env.getUIEnv().createProcessPanel(env,env.getUIEnv().getMainFootPanel());

      createLoggingData(configHT);

      Loggers loggers = new Loggers();
      loggers.setProcessOutput(env.getUIEnv().getProcessOutput());
      loggers.doInit(configHT, startFramePanel, env.getUIEnv());
   
      errorLog = Logger.getLogger("ErrorLog");
      infoLog  = Logger.getLogger("InfoLog");

      // override so that the ProcessOutFrame in not used during this startup process
      ((InfoLogFilter)infoLog.getFilter()).setIsWritingToSystemOut(false);
      ((InfoLogFilter)infoLog.getFilter()).setProcessOutput(null);
      env.getUIEnv().getProcessOutput().setIsWritingToSystemOut(false);

      
      // write startup text to process output
      env.writeMessageToProcessOutput(startProcessText,ProcessConstantsInterface.MESSAGE_TYPE_NORMAL);     
      startProcessText = "";

      env.getUIEnv().getProcessOutput().setIsWritingToSystemOut(true);
      
      // write system loggers init data to process output
      env.writeMessageToProcessOutput(loggingData.getInitSt());
      
      
      env.writeMessageToProcessOutput("Create Trace Log\n\r");
    
      Configuration configuration = new Configuration();
      configuration.setInfoLogTextRubric("Config TraceLog");
      try
      {
          configTraceHT = configuration.parseFile((String)configHT.get("TraceLog_ConfigPathAndFileName"),(String)configHT.get("TraceLog_ConfigPathAndFileName"));
      } 
      catch (Exception ex)
      {
        System.out.println(configuration.getErrorLogText());

        System.out.println("");
        System.out.println("================================================================================== ");
        System.out.println("ERROR! Unable to load specified trace configuration file '"+(String)configHT.get("TraceLog_ConfigPathAndFileName")+"'");
        System.out.println("================================================================================== ");
        startOK = false;
        JOptionPane.showMessageDialog(
          startFrame,
          "Unable to load the specified trace configuration file. \n"+
          (String)configHT.get("TraceLog_ConfigPathAndFileName")+"\n"+
          "See http://www.simserver.example/config/C3FireServerConfig.html",
          "Error", 
          JOptionPane.ERROR_MESSAGE);    
      }
      env.writeMessageToProcessOutput(configuration.getInfoLogText());

      serverConfig.dispose();
      configuration.dispose();
      
      loggers.createTraceLoggers(configHT, configTraceHT, infoLog, errorLog,startFramePanel,"http://www.simserver.example/config/C3FireServerConfig.html");  
    }

    MailGroup mailGroup = new MailGroup(5, "Test","Test","Test");

    if (startOK)
    {
      AutoConfigC3SystemEnv autoConfig = new AutoConfigC3SystemEnv();
    }

    if (startOK)
    {
      String httpServer = (String)configHT.get("HttpServer_Type");

      if (httpServer == null)
      {
        String httpServerError = "\n\r\n\r"+
                                 "Warning : No Http server defined in server configuration.\n\r"+
                                 "        : parameter 'Type' is missing in element 'HttpServer'.\n\r"+
                                 "\n\r";
        startProcessText += httpServerError;
        System.out.println(httpServerError);
        startOK = false;

        JOptionPane.showMessageDialog(
          startFrame,
          "No Http server defined in server configuration.\n"+
          "parameter 'Type' is missing in element 'HttpServer'.\n"+
          "See http://www.simserver.example/config/C3FireServerConfig.html",
          "Error", 
          JOptionPane.ERROR_MESSAGE);    

      }
      else
      {
        if (httpServer.equalsIgnoreCase("Apache"))
        {
          // Test if apache is running
          try
          {
            if (!isHttpServerRunning())
            {
              String apacheStart = (String)configHT.get("HttpServer_ApacheStartPathAndFileName");
              if (apacheStart != null && apacheStart.length() >= 1)
              {
                env.writeMessageToProcessOutput("\n\r"+
                                                "-----------------------\n\r"+
                                                "Start Apache Web Server\n\r"+
                                                "-----------------------\n\r"+
                                                 apacheStart+"\n\r");         
                apacheProcess = Runtime.getRuntime().exec("cmd");
                apacheProcess.getOutputStream().write(("start "+apacheStart+"\n\r").getBytes());
                apacheProcess.getOutputStream().flush();
              }
              else
              {
                // Apache http server not started
                String httpServerError = "\n\r\n\r"+
                                         "Warning : No Apache Http server start file defined in server configuration.\n\r"+
                                         "        : parameter 'ApacheStartPathAndFileName' is missing in element 'HttpServer'.\n\r"+
                                         "\n\r";
                startProcessText += httpServerError;
                System.out.println(httpServerError);
                startOK = false;
                JOptionPane.showMessageDialog(
                  startFrame,
                  "No Apache Http server start file defined in server configuration.\n"+
                  "parameter 'ApacheStartPathAndFileName' is missing in element 'HttpServer'.\n"+
                  "See http://www.simserver.example/config/C3FireServerConfig.html",
                  "Error", 
                  JOptionPane.ERROR_MESSAGE);    
              }
            }
          }
          catch (Exception ex)
          {
            String httpServerError = "\n\r\n\r"+
                                     "Warning : Unable to start internal Apache server.\n\r"+
                                     "\n\r";
            startProcessText += httpServerError;
            System.out.println(httpServerError);
            startOK = false;

            JOptionPane.showMessageDialog(
              startFrame,
              "Unable to start the Apache http server.\n"+
              "See http://www.simserver.example/config/C3FireServerConfig.html",
              "Error", 
              JOptionPane.ERROR_MESSAGE);    
          }
        }
        else
        {
          if (!httpServer.equalsIgnoreCase("External"))
          {
            // Http server not started
            String httpServerError = "\n\r\n\r"+
                                     "Warning : No Http server defined in server configuration.\n\r"+
                                     "        : parameter 'Type' is missing in element 'HttpServer'.\n\r"+
                                     "\n\r";
            JOptionPane.showMessageDialog(
              startFrame,
              "No Http server defined in server configuration.\n"+
              "parameter 'Type' is missing in element 'HttpServer'.",
              "Error", 
              JOptionPane.ERROR_MESSAGE);    
          }
          // else - http server is started from outside the system - from the computers start.
        }
      }
    }
    
    
    if (startOK)
    {
      try
      {
        String xsdFileName = "C3FireServerLanguageConfig.xsd";

        if (i_C3SystemType.equalsIgnoreCase(Environment.C3SYSTEM_TYPE_CONFLICT_ST))
        {
          xsdFileName = "C3ConflictServerLanguageConfig.xsd";
        }

        String PathAndFileNameSt = ((Element)env.getConfigXMLDoc().getElementsByTagName("Language").item(0)).getAttribute("ConfigPathAndFileName");
        env.getUIEnv().createConfigLanguageXMLDocFile(PathAndFileNameSt, xsdFileName,env.getWebServerData().getCodeBase(),"C3FireServerLanguageConfig","C3FireServerLanguageConfigShema", startFramePanel);
      }
      catch (Exception ex)
      {
        startOK = false;
      }
    }
    
    if (startOK)
    {
      try
      {
        // Initical Configuration.
        String xsdFileName = "C3FireServerUIConfig.xsd";
        if (i_C3SystemType.equalsIgnoreCase(Environment.C3SYSTEM_TYPE_CONFLICT_ST))
        {
          xsdFileName = "C3ConflictServerUIConfig.xsd";
        }
        String pathAndFileNameSt = ((Element)env.getConfigXMLDoc().getElementsByTagName("UI").item(0)).getAttribute("UIConfigPathAndFileName");
        env.getUIEnv().createConfigUIXMLDocFile(pathAndFileNameSt, xsdFileName, env.getWebServerData().getCodeBase(),"C3FireServerUIConfig","C3FireServerUIConfigShema","com.belsanex.c3tool.ui.lookAndFeel.UIEnv","LoadServerUIConfigurationErrorPre","LoadServerUIConfigurationErrorPost", startFramePanel);
      }
      catch (Exception ex)
      {
        startOK = false;
      }
    }
    if (startOK)
    {
      try
      {
        // Initical Configuration.
        String xsdFileName = "C3FireServerColorConfig.xsd";
        if (i_C3SystemType.equalsIgnoreCase(Environment.C3SYSTEM_TYPE_CONFLICT_ST))
        {
          xsdFileName = "C3ConflictServerColorConfig.xsd";
        }
        String pathAndFileNameSt = ((Element)env.getConfigXMLDoc().getElementsByTagName("UI").item(0)).getAttribute("ColorConfigPathAndFileName");
        env.getUIEnv().createConfigColorXMLDocFile(pathAndFileNameSt, xsdFileName, env.getWebServerData().getCodeBase(),"C3FireServerColorConfig","C3FireServerColorConfigShema","com.belsanex.c3tool.ui.lookAndFeel.UIEnv","LoadServerColorConfigurationErrorPre","LoadServerColorConfigurationErrorPost", startFramePanel);
      }
      catch (Exception ex)
      {
        startOK = false;
      }
    }
    if (startOK)
    {
      try
      {
        // Usage settings
        String xsdFileName = "C3FireServerUsageSetting.xsd";
        if (i_C3SystemType.equalsIgnoreCase(Environment.C3SYSTEM_TYPE_CONFLICT_ST))
        {
          xsdFileName = "C3ConflictServerUsageSetting.xsd";
        }
        String pathAndFileNameSt = ((Element)env.getConfigXMLDoc().getElementsByTagName("UI").item(0)).getAttribute("UsageSettingPathAndFileName");
        env.getUIEnv().createUsageSettingXMLDocFile(pathAndFileNameSt, xsdFileName, env.getWebServerData().getCodeBase(), "C3FireServerUsageSetting","C3FireServerUsageSettingShema", "com.belsanex.c3tool.ui.lookAndFeel.UIEnv","LoadServerUsageSettingErrorPre","LoadServerUsageSettingErrorPost", startFramePanel);
      } 
      catch (Exception ex)
      {
        startOK = false;
      }
    }

    mailGroup = new MailGroup(5, "Test","Test","Test");


    // Main Frame
    if (startOK)
    {    
      env.getUIEnv().processPanel.updateLayout();
      env.getUIEnv().doInit();
      createLookAndFeelMgr();
      // Create the UI components for displaying content on the Process Output Panel
      env.getUIEnv().getProcessPanel().initUpdate();      
      createPerformanceMgr();
      createSystemStateMgr();
      createMainFrameMgr();
      env.getUIEnv().setMainPanel(mainFrameMgr.getMainPanel());
      deleteStartFrame();
    }
    

    
    if (startOK)
    { 
      env.writeMessageToProcessOutput("\n\r"+
                                      "------------------\n\r"+
                                      "Create Module Data\n\r"+
                                      "------------------\n\r");
      moduleData.doInitUpdate();
      
      
      moduleData.useModuleXmlCom       = env.parseConfigDataBoolean("Connection","XMLComActive");
      env.writeMessageToProcessOutput("\n\r"+
                                      "Xml Com Active = "+moduleData.useModuleXmlCom+"\n\r");
        

      try
      {
        createConfigCheckOutput();
      }
      catch (Exception ex)
      {
        String st = "Unable to create ConfigCheckOutput";
        env.writeMessageToProcessOutput(st,ProcessConstantsInterface.MESSAGE_TYPE_ERROR);
        
        JOptionPane.showMessageDialog(
          startFrame,
          "Unable to create ConfigCheckOutput.\n"+
          "See http://www.simserver.example/config/C3FireServerConfig.html",
          "Error", 
          JOptionPane.ERROR_MESSAGE);    
      }
    }

    mailGroup = new MailGroup(5, "Test","Test","Test");
    

    
    if (startOK)
    {
      

      serverLicenseApproval.doInit();
      try
      {
        callC3FireHome(HomeConstants.MESSAGE_START_SERVER);
      }
      catch (Exception ex)
      {
        String st = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.Server", "UnableToCallC3FireHome");
        infoLog.warning(st);
        env.getUIEnv().getProcessOutput().insertText(st,ProcessConstantsInterface.MESSAGE_TYPE_NO_CHANGE);
      }

    }
    if (startOK)
    {
      loadServerInfo();
      
      initializeServer();
      
      env.writeMessageToProcessOutput(getThreadInfo());
      env.writeMessageToProcessOutput(getMemoryInfo());
    }
    
    mailGroup = new MailGroup(5, "Test","Test","Test");

    if (startOK)
    {
      env.getUIEnv().getLookAndFeelMgr().addComponent(env.getUIEnv().processPanel);
      env.getUIEnv().getLookAndFeelMgr().updateCurrentLookAndFeel();
      
      start();
    }
    else
    {
      // env is not created yet when the start failed on the license check
      String stText = "Unable to Start Server";
      if (env != null && env.getUIEnv() != null)
      {
        stText = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.Server", "UnableToStartC3FireServer");
        if (stText=="ABC")
          stText = "Unable to Start Server";
      }
      
      String st=   "\n\r"+
                 "=============================\n\r"+stText+"\n\r"+
                 "=============================\n\r";
      System.out.println(st);
      if (env != null && env.getUIEnv() != null && env.getUIEnv().getProcessOutput() != null)
      {
        env.getUIEnv().getProcessOutput().insertText(st,ProcessConstantsInterface.MESSAGE_TYPE_ERROR);
      }
      JOptionPane.showMessageDialog(
        startFrame,
        stText,
        "Error", 
        JOptionPane.ERROR_MESSAGE);    
      System.exit(0);
    }
  }

  // --------------
  // End of doInit.
  // --------------


  //-------------
  // dispose() etc.
  //-------------
  protected void finalize()
  {
    closeAllGivenObjects();
    closeAllCreatedObjects();
  }

  public void close()
  {
    closeAllGivenObjects();
    closeAllCreatedObjects(); 
  }

  private void closeAllGivenObjects()
  {
  }
  
  private void closeAllCreatedObjects()
  {
    serverThreadGroup              = null;
    connectionListner              = null;
    clientDataStorage              = null;
    configHT                       = null;
    configTraceHT                  = null;
    mainThreadGroupTextAreaInfo    = null;
    managerDataStorage             = null;
    observerDataStorage            = null;
    sequenceServerMgr              = null;
    serverLicenseApproval          = null;
    sessionConfiguration           = null;
    sessionMgr                     = null;
    sessionScenario                = null;
    systemInfo                     = null;
    systemTimer                    = null;
    errorLog                       = null;
    infoLog                        = null;
  }
  // ------------------------------
  // END dispose() etc.
  // ------------------------------

  
  // --------------
  // Start of Server logic,
  // --------------
  
  // Exit the Server command.
  public void exitServer()
  {
    try
    {
      sessionMgr.stopSession();
      sessionMgr.exitSession();
      stopServer();
    }
    catch (Exception ex)
    {
    }
    System.exit(0);
  }
  
  public void stopApache()
  {

    System.out.println("Stoping Apache http server.");
    try 
    {
      char ctrlC = 3;

      apacheProcess.getOutputStream().write("\u0003\n".getBytes());
      apacheProcess.getOutputStream().write("\u0003\n".getBytes());
      apacheProcess.getOutputStream().write("\u0003\n".getBytes());
      apacheProcess.getOutputStream().write("y\n".getBytes());
      apacheProcess.getOutputStream().write("exit\n\r".getBytes());
      apacheProcess.getOutputStream().flush();


      InputStream stdin = apacheProcess.getInputStream();
      InputStreamReader isr = new InputStreamReader(stdin);
      BufferedReader br = new BufferedReader(isr);
      String line = null;
      System.out.println("<OUTPUT>");
      while ((line = br.readLine()) != null)
      {
        System.out.println(line);
      }
      System.out.println("</OUTPUT>");
      int exitVal = apacheProcess.waitFor();
      System.out.println("Process exitValue: " + exitVal);

      
      byte[] b = new byte[apacheProcess.getInputStream().available()];
      apacheProcess.getInputStream().read(b);
      System.out.println(b);
      
      // Send ctrl-c to the process
      apacheProcess.getOutputStream().write(3);
      apacheProcess.getOutputStream().flush();
      apacheProcess.getOutputStream().write("y\n\r".getBytes());
      apacheProcess.getOutputStream().flush();
      
      apacheProcess.destroy();        

    } catch (Exception t) {
      t.printStackTrace();
    }

  }
  

  public void initializeServer()
  { 
    serverIDNr++;
    
    clientDataStorage              = new ClientDataStorage();

    managerDataStorage             = new ManagerDataStorage();
    observerDataStorage            = new ObserverDataStorage();
    xmlClientDataStorage           = new ClientDataStorage();
    
    if (moduleData.useModuleXmlCom)
    {
      createXmlComMgr();
    }
    
    new MailGroup(5, "Test","Test","Test");

    
    sessionMgr                     = new SessionMgr();
    sessionMgr.setClientDataStorage(clientDataStorage);
    sessionMgr.setManagerDataStorage(managerDataStorage);
    sessionMgr.setObserverDataStorage(observerDataStorage);
    sessionMgr.setXmlClientDataStorage(xmlClientDataStorage);
    sessionMgr.setEnv(env);

    sessionMgr.setServer(this);
    sessionMgr.setModuleData(moduleData);
    sessionMgr.setLoggingData(loggingData);
    sessionMgr.setConfigHT(configHT);
    sessionMgr.setLicenseInfoHT(serverLicenseApproval.getLicenseInfoHT());
    sessionMgr.setServerHomeDirectory(systemInfo.userDir);
    sessionMgr.setConfigCheckInterface(configCheckOutput);
    sessionMgr.setXmlComMgr(xmlComMgr);
    sessionMgr.setSystemStateMgr(systemStateMgr);
    sessionMgr.doInit();
    
    sequenceServerMgr = new SequenceServerMgr();
    sequenceServerMgr.setConfigHT(configHT);
    sequenceServerMgr.setServerHomeDirectory(systemInfo.userDir);
    sequenceServerMgr.setClientDataStorage(clientDataStorage);
    sequenceServerMgr.setManagerDataStorage(managerDataStorage);
    sequenceServerMgr.setObserverDataStorage(observerDataStorage);
    sequenceServerMgr.doInit();
    
        
    connectionListnerCreate();

    if (moduleData.useModuleXmlCom)
    {
      connectionXmlListnerCreate();
    }
    
    // show server info on web
    writeServerNrToWeb();

    
    // Call C3Fire server home.
    try
    {
      callC3FireHome(HomeConstants.MESSAGE_START_SESSION);
    }
    catch (Exception ex)
    {
      String st = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.Server", "UnableToCallC3FireHome");
      infoLog.warning(st);
      env.getUIEnv().getProcessOutput().insertText(st,ProcessConstantsInterface.MESSAGE_TYPE_NO_CHANGE);
    }

  
  }

  public void connectionListnerCreate()
  {
    if (connectionListner == null)
    {
      connectionListner = new ConnectionListner();
      connectionListner.parseConfiguration(configHT);
      connectionListner.setConnectionMgr(sessionMgr);
      connectionListner.setSocketConnectionListerThreadgroup(serverThreadGroup);
      connectionListner.setSocketConnectionListerThreadPriority(serverThreadGroupPriority);
      connectionListner.setSocketThreadSleepLenght(serverThreadSleepLenght);
      connectionListner.setClientDataStorage(clientDataStorage);
      connectionListner.createConectionListner();
    }
    else
    {
      connectionListner.setConnectionMgr(sessionMgr);
      connectionListner.setClientDataStorage(clientDataStorage);
    }
    mainFrameMgr.setConnectionListner(connectionListner);
  }
  
  public void connectionListnerClose()
  {
    connectionListner.close();
  }
  
  public void connectionListnerRecreate()
  {
     connectionListner.createConectionListner();
  }

  public ConnectionXmlListner  connectionXmlListner = null;
  
  public void connectionXmlListnerCreate()
  {
    if (connectionXmlListner == null)
    {
      connectionXmlListner = new ConnectionXmlListner();
      connectionXmlListner.parseConfiguration(configHT);
      connectionXmlListner.setConnectionMgr(sessionMgr);
      connectionXmlListner.setSocketConnectionListerThreadgroup(serverThreadGroup);
      connectionXmlListner.setSocketConnectionListerThreadPriority(serverThreadGroupPriority);
      connectionXmlListner.setSocketThreadSleepLenght(serverThreadSleepLenght);
      connectionXmlListner.setClientDataStorage(clientDataStorage);
      connectionXmlListner.createConectionListner();
    }
    else
    {
      connectionXmlListner.setConnectionMgr(sessionMgr);
      connectionXmlListner.setClientDataStorage(clientDataStorage);
    }
  }
  
  public void connectionXmlListnerClose()
  {
    connectionXmlListner.close();
  }
  
  public void connectionXmlListnerRecreate()
  {
     connectionXmlListner.createConectionListner();
  }


  
  public XmlComMgr  xmlComMgr;
  
  private void createXmlComMgr()
  {
    xmlComMgr = new XmlComMgr();
    xmlComMgr.setEnv(env);
    xmlComMgr.setXmlClientDataStorage(xmlClientDataStorage);
    xmlComMgr.setClientDataStorage(clientDataStorage);
    xmlComMgr.setManagerDataStorage(managerDataStorage);
    xmlComMgr.setObserverDataStorage(observerDataStorage);
    xmlComMgr.doInit();
  }
  
  
  // -----------------------------------
  // Start of restart server logic
  // -----------------------------------
  public    volatile       boolean    restartServer                  = false;
 
  private String serverInfoFilePathAndName = "";
  
  void loadServerInfo()
  {
    FileTools fileTools = new FileTools();
    try
    {
      serverInfoFilePathAndName = fileTools.appendPathAndName((String)configHT.get("HttpServer_DocRoot"),"ServerInfo.xml", '/');
      
      String st = "";
      File newFile = new File(serverInfoFilePathAndName);
      if (newFile.exists())
      {
        st = fileTools.loadTextFile(serverInfoFilePathAndName, System.out);
        Configuration configuration = new Configuration();
        Hashtable ht = configuration.parseString(st, st);
        serverIDNr = new Integer((String)ht.get("Nr"));
      }
      else
      {
        serverIDNr = 1;
      }
    }
    catch (Exception e)
    {
      errorLog.warning("Error : "+e.toString());
    }
  }

  void writeServerNrToWeb()
  {
    String st = "<ServerInfo \n\r";
    st += "  Nr = "+'"'+serverIDNr+'"';
    st += " />"; 

    FileTools fileTools = new FileTools();
    try
    {
      fileTools.saveTextFile(st,serverInfoFilePathAndName,System.out);
    }
    catch (Exception e)
    {
      errorLog.warning("Error :"+e.toString());
    }
      
  }
  
  private boolean isHttpServerRunning()
  {
    FileTools fileTools = new FileTools();
    URLTools urlTools = new URLTools();
    try
    {
      String wwwIPNo = (String)configHT.get("HttpServer_IPNr");
      String wwwPort = (String)configHT.get("HttpServer_Port");
      String wwwPath = (String)configHT.get("HttpServer_Path");

      String serverInfoFilePathAndName = fileTools.appendPathAndName(wwwIPNo,wwwPort,':');
      serverInfoFilePathAndName = fileTools.appendPathAndName(serverInfoFilePathAndName, wwwPath,'/');
      serverInfoFilePathAndName = fileTools.appendPathAndName(serverInfoFilePathAndName, "ServerInfo.xml",'/');
     
      String st = urlTools.getFile(serverInfoFilePathAndName);
      if (st==null)
      {
        return false;
      }
      else
      {
        if (st.length() >= 5)
          return true;
        return false;
      }
    }
    catch (Exception ex)
    {
    }
    return false;
  }  

  
  // -------------------------------------
  // Start of Server main execution logic
  // -------------------------------------
  public void run()
  {
    try
    {
      String titleLineSt = "---------------------";
      
      if (env.getC3SystemType() == Environment.C3SYSTEM_TYPE_CONFLICT)
        titleLineSt = "-------------------------";
      
      String st    =  "\n\r\n\r"+
                      titleLineSt+"\n\r"+
                      env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.Server", "C3FireServerRunning")+"\n\r"+
                      titleLineSt+"\n\r";

      env.writeMessageToProcessOutput(st);

      int                       count = 0;
      long  timeBetweenSimulationTimerStepFor10Seconds             = 0;
      int                       timeBetweenSimulationTimerStepCounter = 1;
      long                      timeBetweenSimulationTimerSteptimeWhenProcessedTimerStep = System.currentTimeMillis();
      long                      timeBetweenSimulationTimerSteptimeWhenProcessedLastTimerStep = 0;

      int                       performanceMessagesReadCount = 0;
      long                      performanceTimer_TimeLastStep = System.currentTimeMillis();
      long                      performanceTimer_SimulationStepTimeLastStep = System.currentTimeMillis();
      int                       performanceTimer_TimeStepLength = 1000; // in milli sec.
      int                       performanceTimer_InternalCounter = 0;
      
      ObserverData[]                observersData                          ;
      
      ConnectionInterface      connection                             ;
      while(true)
      {
        int priority = getPriority();
        setPriority(Thread.MIN_PRIORITY);
        try
        {
          yield();
          sleep(serverThreadSleepLenght);
        }
        catch (InterruptedException e)
        {
        }
        setPriority(priority);

        timeBetweenSimulationTimerSteptimeWhenProcessedLastTimerStep = timeBetweenSimulationTimerSteptimeWhenProcessedTimerStep;
        timeBetweenSimulationTimerSteptimeWhenProcessedTimerStep     = System.currentTimeMillis();
        timeBetweenSimulationTimerStepFor10Seconds                   = timeBetweenSimulationTimerSteptimeWhenProcessedTimerStep - timeBetweenSimulationTimerSteptimeWhenProcessedLastTimerStep;
        if (timeBetweenSimulationTimerStepCounter > 500)
        {
          System.out.println("SimulationTimer - Time used in last 10 Second interwall = "+timeBetweenSimulationTimerStepCounter);
          timeBetweenSimulationTimerStepCounter = 1;
          timeBetweenSimulationTimerStepFor10Seconds = 0;
        }
        
        performanceTimer_InternalCounter++;
        if (performanceTimer_InternalCounter > 10)
        {
          performanceTimer_InternalCounter = 0;
          long currentTime = System.currentTimeMillis();

          if (performanceMgr.getSimulationStepTimeActive())
          {
            performanceMgr.setSimulationStepTimeValue(((currentTime - performanceTimer_SimulationStepTimeLastStep) / 1000.0));
          }
          performanceTimer_SimulationStepTimeLastStep = currentTime;
          
          if (currentTime > performanceTimer_TimeLastStep + performanceTimer_TimeStepLength)
          {
            performanceTimer_TimeLastStep = currentTime;
            
             performanceMgr.setMessagesSendValue(performanceMessagesReadCount);

          }
        }
        
        
        // Handle all messages in the receive queues of the client connections
        for (int i=0;i<clientDataStorage.clientDataArray.length;i++)
        {
          if (clientDataStorage.clientDataArray[i] != null)
          {
            connection     = clientDataStorage.clientDataArray[i].getConnection();
            if (connection != null)  
            {
              while (connection.nrOfMessagesInReceiveQueue() > 0)
              {
                parseMessage(clientDataStorage.clientDataArray[i],connection.getMessageInReceiveQueueHT());                 
                performanceMessagesReadCount++;
              }
            }
          }
        }
              
        if (managerDataStorage != null && managerDataStorage.theManagerData != null)
        {
          connection    = managerDataStorage.theManagerData.clientData.getConnection();
          if (connection != null)  
          {
            while (connection.nrOfMessagesInReceiveQueue() > 0)
            {
              parseMessage(managerDataStorage.theManagerData.clientData,connection.getMessageInReceiveQueueHT());
              performanceMessagesReadCount++;
            }
          }
        }
                     
        observersData = observerDataStorage.getAllObserverDatas();
        for (int i=0; i<observersData.length; i++)
        {
          if (observersData[i] != null)
          {
            connection    = observersData[i].clientData.getConnection();
            if (connection != null)  
            {
              while (connection.nrOfMessagesInReceiveQueue() > 0)
              {
                parseMessage(observersData[i].clientData,connection.getMessageInReceiveQueueHT());
                performanceMessagesReadCount++;
              }
            }
          }
        }
        
        if (restartServer)
        {
          restartServer = false;
          stopServer();
          restartServer();
        }
      }
    }
    catch (Exception ex)
    {
      
    }
  }
  
  private String getMemoryInfo()
  {
    // call the garbage collector to get proper values.
    Runtime.getRuntime().gc();
    Runtime.getRuntime().runFinalization();
    Runtime.getRuntime().gc();

    long totalMemory = Runtime.getRuntime().totalMemory();
    long freeMemory = Runtime.getRuntime().freeMemory();
      
    return "\n\r"+
           "Memory used  = "+formatMemorySt((totalMemory-freeMemory))+" byte\n\r"+
           "Memory free  = "+formatMemorySt(freeMemory)+" byte\n\r"+
           "Memory total = "+formatMemorySt(totalMemory)+" byte\n\r"+
           "Memory max   = "+formatMemorySt(Runtime.getRuntime().maxMemory())+" byte\n\r"+
           "\n\r";
  }
  
  private String formatMemorySt(long memorySize)
  {
    String st = new StringTools().setLengthFront(new Long(memorySize).toString(),' ',10);
    st=st.substring(0, 4)+"."+
       st.substring(4, 7)+"."+
       st.substring(7, 10);
    return st;
  }
  
  private String getThreadInfo()
  {
    return "\n\r"+ 
           "Thread Nr of server threads = "+getNrOfThreadsInThreadGroup(serverThreadGroup)+"\n\r"+
           "Thread Nr of session threads = "+getNrOfThreadsInThreadGroup(sessionMgr.sessionThreadGroup)+"\n\r"+
           getAllThreadNamesInThreadGroup(serverThreadGroup)+
           getAllThreadNamesInThreadGroup(sessionMgr.sessionThreadGroup)+
           "\n\r";
  }

  private String getAllThreadNamesInThreadGroup(ThreadGroup threadGroup)
  {
    String st = "";
    String[] names = getThreadNamesInThreadGroup(threadGroup);
    for (int i = 0; i<names.length;i++)
    {
      st = st+"Thread group " + threadGroup.getName()+ ", thread Name " + (i+1) +" = '"+names[i]+"'\n\r";
    }
    return st;
  }
  
  private void restartServer()
  {  
    initializeServer();
    connectionListner.printConectionListnerStatus();

    env.writeMessageToProcessOutput(getThreadInfo());
    env.writeMessageToProcessOutput(getMemoryInfo());
  }
  
  public void stopServer()
  {    
    // close sessionMgr
    if (sessionMgr != null)
    {
      sessionMgr.dispose();
      sessionMgr = null;
    }
    if (sequenceServerMgr != null)
    {
      sequenceServerMgr.dispose();
      sequenceServerMgr = null;
    }
    // closing Handlers and Storages.
    if (clientDataStorage != null)
    {
      clientDataStorage.disposeAllMembersObjects();
      clientDataStorage = null;
    }
    if (managerDataStorage != null)
    {
      managerDataStorage.disposeAllMembersObjects();
      managerDataStorage = null;
    }
    if (observerDataStorage != null)
    {
      observerDataStorage.disposeAllMembersObjects();
      observerDataStorage = null;
    }
    
    waitUntilNumberOfThredsLessThan(serverThreadGroup,2000);
    
  }
  
  private void waitUntilNumberOfThredsLessThan(ThreadGroup threadGroup, int lessThan)
  {
    if (infoLog != null)
    {
      infoLog.finer("");
      infoLog.finer("Close Server");
      infoLog.finer("");
    }
    
    int priority = getPriority();
    setPriority(Thread.MIN_PRIORITY);

    while(getNrOfThreadsInThreadGroup(serverThreadGroup) > lessThan)
    {
      try
      {
        yield();
        sleep(serverThreadSleepLenght);
      }
      catch (InterruptedException e)
      {
      }
    }
    setPriority(priority);
  }
 
  // -----------------------------------------
  // Start of the logic for parsing messages.
  // ----------------------------------------
  private void parseMessage(ClientData clientData, Message message)
  {
    try
    {
      if (message.receiverModuleIDNr == MessageInfo.ModuleGate)
      {
        sessionMgr.parseMessage(clientData,message);
      }
      else if (
               (message.receiverModuleIDNr == MessageInfo.ModuleSession) ||
               (message.receiverModuleIDNr == MessageInfo.ModuleMail) ||
               (message.receiverModuleIDNr == MessageInfo.ModuleDiary) ||
               (message.receiverModuleIDNr == MessageInfo.ModuleMap) ||
               (message.receiverModuleIDNr == MessageInfo.ModuleUnit) ||
               (message.receiverModuleIDNr == 11)||
               (message.receiverModuleIDNr == 12)
              )
      {
        sessionMgr.parseMessage(clientData,message);
      }
      else if (message.receiverModuleIDNr == MessageInfo.ModuleSequence)
      {
        sequenceServerMgr.parseMessage(clientData, message);
      }
      else if (message.messageTypeIDNr == MessageInfo.ServerReset)
      {
        processServerReset();
      }
      else if (message.messageTypeIDNr == MessageInfo.ServerGetServerIDNr)
      {
        processGetServerIDNrMessage(clientData);
      }
    }
    catch (Exception ex)
    {
      errorLog.severe("Error : "+ex.toString());
    }
  }
  

  // ---------------------------------
  // Start of the system logic
  // ---------------------------------
  private String sessionConfiguration = null; 
  public void setSessionConfiguration(String i_SessionConfiguration)
  {
  }
  
  public String getSessionConfiguration()
  {
    return sessionConfiguration;
  }
  
  private String sessionScenario = null; 
  public  Timer         systemTimer;
  public void setSessionScenario(String i_SessionScenario)
  {
    sessionScenario = i_SessionScenario;
  }
  
  public String getSessionScenario()
  {
    return sessionScenario;
  }

  
  // ---------------------------------
  // Timer methods
  // ---------------------------------
  public void actionPerformed(ActionEvent e)
  {
  }
  private void systemTimerStep()
  {
 
  }
  

  
  // ---------------------------------
  // No in use code
  // ---------------------------------
  public void createNewClientNotUsed(Socket i_ClientSocket)
  {
  }
  
  public void processServerReset()
  {
    System.out.println("processServerReset Begin");
    stopServer();
    restartServer();
    System.out.println("processServerReset End");
  }
  
  
  // ---------------------------------
  // Debuging methods get server status
  // ---------------------------------
  
  private  String mainThreadGroupTextAreaInfo    = null;
  
  public String[] getThreadNamesInThreadGroup(ThreadGroup i_ThreadGroup)
  {
    mainThreadGroupTextAreaInfo    = "";
    
    int n = i_ThreadGroup.activeCount();

    Thread[] threadArray = new Thread[n];
    int count = i_ThreadGroup.enumerate(threadArray, false)+1;

    String[] nameArray = new String[count];
    nameArray[0] = "Main";
    mainThreadGroupTextAreaInfo    += nameArray[0]+"\n";
    for (int i=1; i<count;i++)
    {
      nameArray[i] = threadArray[i-1].getName();
      mainThreadGroupTextAreaInfo    += nameArray[i]+"\n";
    }
    
    return nameArray;
  }
 
  public int getNrOfThreadsInThreadGroup(ThreadGroup i_ThreadGroup)
  {
    return  getThreadNamesInThreadGroup(i_ThreadGroup).length;
  }
  
  
  //---------------------
  // Begin - Server IDNr.
  //---------------------

  public    int    serverIDNr = 0;
  

  private void processGetServerIDNrMessage(com.belsanex.c3tool.clientData.ClientData i_ToClientData)
  {
    i_ToClientData.getConnection().putMessageInSendQueueHT(createMessageServerIDNr(MessageInfo.serverIDNr,i_ToClientData.getIDNr(),MessageInfo.ModuleClient));
  }
  

  private Message createMessageServerIDNr(Integer i_SenderIDNr, Integer i_ReceiverIDNr, int i_ReceiverModuleIDNr)
  {
    Hashtable messageHT = new Hashtable(5);
    messageHT.put("ServerIDNr" ,new Integer(serverIDNr));
    return new Message(i_SenderIDNr,i_ReceiverIDNr,i_ReceiverModuleIDNr,MessageInfo.ServerServerIDNr,messageHT);
  }
  //-------------------
  // End - Server IDNr.
  //-------------------
  

  // -------------------
  // Call C3Fire Home
  // -------------------
  
  public void callC3FireHome(Integer i_MessageType) throws Exception
  {
    try
    {
      String hostSt        = "www.simserver.example";
      String licenseNr     = serverLicenseApproval.getLicenseID();

      if (
         systemInfo.userName.equalsIgnoreCase("testuser") 
         &&
         (
          systemInfo.hostAddress.equalsIgnoreCase("192.168.253.19")||
          systemInfo.hostAddress.equalsIgnoreCase("192.168.253.20")||
          systemInfo.hostAddress.equalsIgnoreCase("192.168.253.21")||
          systemInfo.hostAddress.equalsIgnoreCase("192.168.253.22")
         )
        )
      {
        hostSt        = "192.168.253.3";
        licenseNr     = "TestSite";
      }
      
      
      int           port           = 80;
     
      infoLog.finer("Contact C3Fire Home");
      
      int    size  = 0;

      // Create a URL for the desired page
      URL url = new URL("http://"+hostSt+":"+port+"/ssj/servlet/C3FireAccess?LicenceID="+licenseNr+"&IPNr="+systemInfo.hostAddress+"&Message="+i_MessageType);
      
      // Send data - just to get a responds.
      URLConnection urlConn = url.openConnection();
      urlConn.setDoOutput(true);
      urlConn.setDoInput(true);
      urlConn.setUseCaches(false);
      urlConn.setRequestProperty("Content-type", "application/x-www-form-urlencoded");       
      urlConn.setRequestProperty("Content-length", ""+size);                                 
      PrintStream out = new PrintStream(urlConn.getOutputStream());
      out.flush();
      out.close();
      
      DataInputStream in = new DataInputStream(urlConn.getInputStream());
      
      BufferedReader inbr = new BufferedReader(new InputStreamReader(in));

      String s;
      // Read response from servlet.
      while ((s = inbr.readLine()) != null)
      {
      }

      in.close();
    }
    catch (MalformedURLException urle) 
    {
      throw urle;
    }
    catch (IOException ioe) 
    {
      throw ioe;
    }
    catch (Exception ex) 
    {
      throw ex;
    }
  }
  


  // ---------------------------------
  // Config Check frame
  // ---------------------------------
  private   ConfigCheckFrame       configCheckOutput            ;
  
  private   Environment         env                                          ; 
   
  public void setEnv(Environment i_Env)
  {
    env                      = i_Env;
  }
  
  private   String              configXMLFileURL                             ;
  
  private   String              configDTDFileURL                             ;

  private void createConfigCheckOutput()
  {
    configCheckOutput = new ConfigCheckFrame();
    configCheckOutput.setEnv(env);
    configCheckOutput.setCodeBase(env.getC3FireServerData().getCodeBase());
    configCheckOutput.setConfigUIHT(configHT);
    JTextArea configCheckListScrollPanelViewport = new JTextArea();
    configCheckOutput.setConfigCheckListScrollPanelViewport(configCheckListScrollPanelViewport);
    configCheckOutput.setIsServer(true);

    configCheckOutput.doInit();
    env.setConfigCheckInterface(configCheckOutput);
  }
  


  private void createEnvironment()
  {
    env               = new Environment();
    env.doInit(errorLog, null, (JPanel)startFrame.getContentPane());
    env.getTools().createXmlTool(errorLog,null, (JPanel)startFrame.getContentPane());
    env.getTools().createFileTool();
    env.getTools().createStringTool();
  }

  
  
  public void setConfigXMLFileURL(String i_ConfigXMLFileURL)
  {
    configXMLFileURL = i_ConfigXMLFileURL;
  }

  public void setConfigDTDFileURL(String i_ConfigDTDFileURL)
  {
    configDTDFileURL = i_ConfigDTDFileURL;
  }
  
  
  public void createC3FireServerData()
  {
    C3FireServerData c3FireServerData = new  C3FireServerData();
    c3FireServerData.doInit();
    try
    {
      URL codeBase = getClass().getResource("/");
      c3FireServerData.setCodeBase(codeBase);
      c3FireServerData.setC3FireRootDirectory(codeBase.getPath());
      if (c3FireServerData.getC3FireRootDirectory().charAt(2) == ':')
      {
        c3FireServerData.setC3FireRootDirectory(c3FireServerData.getC3FireRootDirectory().substring(1,c3FireServerData.getC3FireRootDirectory().length()));
      } 
    }
    catch (Exception ex)
    {
    }
    env.setC3FireServerData(c3FireServerData);
  }
 
  public void createWebServerData()
  {
    WebServerData webServerData = new  WebServerData();
    webServerData.doInit();
    env.setWebServerData(webServerData);
  }
  
  // ---------------------------------
  // Main GUI frame 
  // ---------------------------------  
  private   String            processOutputProcessStartSt                                 = "";
  

  
  MainFrameMgr                 mainFrameMgr                            ;
  
  private PerformanceMgr performanceMgr;
  private SystemStateMgr            systemStateMgr;
  
  public void createMainFrameMgr()
  {
    env.writeMessageToProcessOutput("\n\r"+
                                    "-----------------\n\r"+
                                    "Create Main Frame\n\r"+
                                    "-----------------\n\r");
    mainFrameMgr                 = new MainFrameMgr();
    mainFrameMgr.setEnv(env);
    mainFrameMgr.setCodeBase(env.getC3FireServerData().getCodeBase());
    mainFrameMgr.setMainThreadGroup(env.getMainThreadGroup());
    mainFrameMgr.setSystemInfo(env.getSystemInfo());
    mainFrameMgr.setTimerStorage(env.getTimerStorage());
    mainFrameMgr.setLicenseInfoHT(env.getLicenseInfoHT());
    
    mainFrameMgr.setUIEnv(env.getUIEnv());
    mainFrameMgr.setServerLicenseApproval(serverLicenseApproval);
    
    mainFrameMgr.setModuleInfoStorage(moduleInfoStorage);
    mainFrameMgr.setPerformanceMgr(performanceMgr);
    mainFrameMgr.setSystemStateMgr(systemStateMgr);
    mainFrameMgr.setServer(this);
    mainFrameMgr.doInit();
  }

  private void setPerformanceMgr(PerformanceMgr i_PerformanceMgr)
  {
    performanceMgr = i_PerformanceMgr;
  }
  
  private void createPerformanceMgr()
  {
    try
    {
      performanceMgr = new PerformanceMgr();
      performanceMgr.setEnv(env);
      performanceMgr.doInit();
    }
    catch (Exception ex)
    {
      errorLog.warning("Error : "+ex.toString());
    }
  }
  
  private void setSystemStateMgr(SystemStateMgr i_SystemStateMgr)
  {
    systemStateMgr = i_SystemStateMgr;
  }
  
  private void createSystemStateMgr()
  {
    try
    {
      systemStateMgr = new SystemStateMgr();
      systemStateMgr.setEnv(env);
      systemStateMgr.doInit();
    }
    catch (Exception ex)
    {
      errorLog.warning("Error : "+ex.toString());
    }
  }
  
  
  public void createLookAndFeelMgr()
  {
    LookAndFeelMgr lookAndFeelMgr = new LookAndFeelMgr();
    lookAndFeelMgr.setEnv(env);
    lookAndFeelMgr.doInit();
    env.getUIEnv().setLookAndFeel(lookAndFeelMgr);
  }
  
  public void createUIEnv()
  {
    UIEnv uiEnv = new UIEnv();
    uiEnv.setCodeBase(env.getC3FireServerData().getCodeBase());
    uiEnv.setEnv(env);
    env.setUIEnv(uiEnv);
  }

  
  
  private void createTimerStorage()
  {
    TimerStorage timerStorage = new TimerStorage();
    timerStorage.setThreadGroup( env.getMainThreadGroup());
    timerStorage.setThreadPriority(env.getMainThreadGroupPriority());
    timerStorage.setIsDaemon(true);
    env.setTimerStorage(timerStorage);
  }
  
  
  
  // ---------------------------------
  // Start frame
  // ---------------------------------
  private   JWindow           startFrame                                               = null;
  
  private JPanel              startFramePanel                                          = null;
  
  public void createStartFrame(String i_C3SystemTypeSt)
  {
    try
    {
      startFrame = new JWindow();
      
      if (i_C3SystemTypeSt.equalsIgnoreCase(Environment.C3SYSTEM_TYPE_FORESTFIRE_ST))
      {
        startFrame.getContentPane().setBackground(Color.decode("#C0D0C0"));
        startFrame.setSize(200, 100);
      }
      else if (i_C3SystemTypeSt.equalsIgnoreCase(Environment.C3SYSTEM_TYPE_CONFLICT_ST))
      {
        startFrame.getContentPane().setBackground(Color.decode("#E3D7B9"));
        startFrame.setSize(280, 100);
      }
      
      startFrame.setLocation((Toolkit.getDefaultToolkit().getScreenSize().width - startFrame.getSize().width)/2, (Toolkit.getDefaultToolkit().getScreenSize().height - startFrame.getSize().height)/2);
      startFrame.setVisible(true);

      Graphics graphics = startFrame.getContentPane().getGraphics();

      if (i_C3SystemTypeSt.equalsIgnoreCase(Environment.C3SYSTEM_TYPE_FORESTFIRE_ST))
      {
        if (graphics!=null)
        {
          graphics.setColor(Color.WHITE);
          graphics.setFont(new Font("Areal",Font.PLAIN,48));
          graphics.drawString("C",28,60);
          graphics.drawString("Fire",84,60);
          graphics.setFont(new Font("Areal",Font.PLAIN,42));
          graphics.drawString("3",62,44);
          graphics.setFont(new Font("Areal",Font.BOLD,16));
          graphics.drawString("www.simserver.example",40,85);

          graphics.setColor(Color.DARK_GRAY);
          graphics.drawRect(0, 0, 199, 99);
          graphics.setColor(Color.BLACK);
          graphics.drawRect(1, 1, 197, 97);
        }
      }
      else if (i_C3SystemTypeSt.equalsIgnoreCase(Environment.C3SYSTEM_TYPE_CONFLICT_ST))
      {
        if (graphics!=null)
        {
          graphics.setColor(Color.WHITE);
          graphics.setFont(new Font("Areal",Font.PLAIN,48));
          graphics.drawString("C",28,60);
          graphics.drawString("Conflict",84,60);
          graphics.setFont(new Font("Areal",Font.PLAIN,42));
          graphics.drawString("3",62,44);
          graphics.setFont(new Font("Areal",Font.BOLD,16));
          graphics.drawString("www.simserver.example",90,85);

          graphics.setColor(Color.DARK_GRAY);
          graphics.drawRect(0, 0, 279, 99);
          graphics.setColor(Color.BLACK);
          graphics.drawRect(1, 1, 277, 97);
        }
      }

      
      
      startFramePanel = new JPanel();
      startFrame.add(startFramePanel);
    }
    catch (Exception ex)
    {
    }
  }
  
  private void deleteStartFrame()
  {
    if (startFrame != null)
    {
      startFrame.setVisible(false);
      startFrame.dispose();
      startFrame = null;
    }
  }
  
  private String               newIPNr                                  = "";
  private String               newIPPortNr                              = "";
  private NumberFormat         portFormat;
  
  public String autoSelectIPNr()
  {
    String newIPNr = "127.0.0.1";
    try
    {
      newIPNr = InetAddress.getLocalHost().getHostAddress();
    }
    catch(Exception ex)
    {
      newIPNr = "127.0.0.1";
    }
    return newIPNr;
  }

  public String autoSelectPort()
  {
    int portNr   = 8079;
    boolean portOk = false;

    while (!portOk && portNr < 9000)
    {
      portNr++;
      portOk = testServerSocket(newIPNr, portNr);
      if (!portOk)
      {
         portOk = testServerSocket(autoSelectIPNr(), portNr);
         if (portOk)
         {
           newIPNr = autoSelectIPNr();
         }
      }
    }
    return ""+portNr;
  }


  public void connectionTest()
  {
    boolean connectionOk = false;
    try
    {
      connectionOk = testServerSocket(newIPNr, portFormat.parse(newIPPortNr).intValue());
    }
    catch (Exception ex)
    {
    }
    if (!connectionOk)
    {
        JOptionPane.showMessageDialog(
          startFrame,
          "Unable to Create connection Listner.\n"+
          "Change IP address and/or port number.",
          "Test Connection Listner Configuration",
          JOptionPane.ERROR_MESSAGE);
    }
    else {
        JOptionPane.showMessageDialog(
          startFrame,
          "Connection listner configuration is working!",
          "Test Connection Listner Configuration",
          JOptionPane.INFORMATION_MESSAGE);
    }
  }


  /**
   * Check creation of the ServerSocket and return
   * the values.
   *
   */
  private boolean testServerSocket(String ipAddressSt, int port)
  {
    // test closing
    connectionListner.close();

    boolean ok = true;
    ServerSocket serverSocket = null;
    // The FIFO queue length for clients attempting to connect
    int queueSize = 100;

    try
    {
      if (ipAddressSt.length() == 0)
          ok = false;

      InetAddress inetAdress = InetAddress.getByName(ipAddressSt);

      try
      {
          serverSocket = new ServerSocket(port, queueSize, inetAdress);

      }
      catch (IOException ioe)
      {
          ok = false;
      }
      catch (SecurityException se)
      {
          ok = false;
      }
    }
    catch (UnknownHostException uhe)
    {
        ok = false;
    }

    try
    {
        serverSocket.close();
    }
    catch (Exception ex)
    {
    }


    // start the connection after test
    connectionListner.createConectionListner();

    return ok;
  }
}
