/*
 * Rewrites session configuration files in place and owns the panel that starts this work. Setters
 * supply the environment, config tables, module data and check output. doInit then prepares log
 * tools, reads the localized error text and builds the SessionVersionPanel, handing it this
 * manager. requestConfigGeneration records a rewrite, which runs on the next
 * processConfigGenerationEvents call: it walks one file or a folder tree, passes each config
 * through the environment's session config tool and writes the result back. Clearing
 * doConfigGenerationLoop stops a folder walk between entries.
 */
package com.belsanex.c3fire.config.sessionVersion;

import com.belsanex.c3fire.client.ui.MainFrame;
import com.belsanex.c3fire.config.sessionVersion.ui.SessionVersionPanel;
import com.belsanex.c3fire.config.ui.ConfigFrame;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.sessionLog.LogFileTools;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.ui.process.ProcessInterface;

import java.io.File;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

public class SessionVersionMgr

{

 	private Logger infoLog;
 	private Logger errorLog;

	private LogFileTools logFileTools;
	private Environment env;
	private MainFrame mainFrame;
	private URL codeBase;

	public void initLoggers()
	{

		infoLog=Logger.getLogger("InfoLog");
		errorLog=Logger.getLogger("ErrorLog");

	}

	public void setEnv(Environment env)
	{

		this.env=env;

	}

	public void setMainFrame(MainFrame mainFrame)
	{

		this.mainFrame=mainFrame;

	}

	public void setCodeBase(URL codeBase)
	{

		this.codeBase=codeBase;

	}

	private String picDirectory = null;
	private Hashtable configHT; //session config hashtable pointer
	/**
	 * Language table read by parseErrorSt and handed to the panel; close clears it.
	 */
	private Hashtable configUIHT;
	protected ConfigCheckInterface configCheckOutput;

	public void setPicDirectory(String picDirectory)
	{

		this.picDirectory=picDirectory;

	}

	//config info methods
	public void setConfigHT(Hashtable configHT)
	{

		this.configHT=configHT;

	}

	//UI config info methods
	public void setConfigUIHT(Hashtable configUIHT)
	{

		this.configUIHT=configUIHT;

	}

	public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput)

	{

		this.configCheckOutput=configCheckOutput;

	}

	private ModuleData moduleData=null;
	private SessionData sessionData; //this is a local link for manipultaing and creating the sessions.
	private ConfigFrame configFrame;

	private SessionVersionPanel sessionVersionPanel;

	/**
	 * Text written to process output when a file fails to update; parseErrorSt sets it and never
	 * leaves it null or empty.
	 */
	protected String errorSt;

	public void setModuleData(ModuleData moduleData)
	{

		this.moduleData=moduleData;

	}

	public ModuleData getModuleData()
	{

		return moduleData;

	}

	private void createSessionData()

	{

		sessionData=new SessionData();
		sessionData.setModuleData(moduleData);
		sessionData.setConfigCheckInterface(configCheckOutput);
		sessionData.doInit();

		sessionData.getUnitInfoDisplayStorage().setConfigCheckInterface(configCheckOutput);

	}

	public void setConfigFrame(ConfigFrame configFrame)
	{

		this.configFrame=configFrame;

	}

	public void setSessionVersionPanel(SessionVersionPanel sessionVersionPanel)

	{

		this.sessionVersionPanel=sessionVersionPanel;

	}

	public SessionVersionPanel getSessionVersionPanel()

	{

		return sessionVersionPanel;

	}

	/**
	 * Every dependency is set on the panel before its doInit, including this manager so the panel
	 * can call back. A failure is logged, and sessionVersionPanel may then hold a panel whose
	 * doInit did not finish.
	 */
	private void createSessionVersionPanel()

	{

		try

		{

			sessionVersionPanel=new SessionVersionPanel();
			sessionVersionPanel.setEnv(env);
			sessionVersionPanel.setConfigFrame(configFrame);
			sessionVersionPanel.setConfigHT(configHT);
			sessionVersionPanel.setConfigUIHT(configUIHT);
			sessionVersionPanel.setPicDirectory(picDirectory);
			sessionVersionPanel.setSessionVersionMgr(this);
			sessionVersionPanel.doInit();

		}

		catch(Exception e)

		{

			errorLog.severe("Error: "+e.toString());

		}

	}

	private void parseErrorSt(Hashtable configUIHT)

	{

		try

		{

			// A null table throws here and a non-string value fails the cast; both fall to the
			// general catch and leave errorSt as it was.
			errorSt=(String)configUIHT.get("com.belsanex.c3fire.config.sessionVersion.SessionVersionMgr-Error");

		}

		catch (NumberFormatException e)

		{

			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.config.sessionVersion.SessionVersionMgr-Error' in language config file.");

		}

		catch (Exception e)

		{

			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.config.sessionVersion.SessionVersionMgr-Error' in language config file.");

		}

		// Falls back to "Error" when the entry is missing, empty or the text "null" in any case;
		// for example a stored value "NULL" becomes "Error".
		if (errorSt==null ||
			errorSt.length()==0 ||
			errorSt.equalsIgnoreCase("null"))

		{

			errorSt="Error";

		}

	}

	public SessionVersionMgr()

	{

		initLoggers();

	}

	/**
	 * setEnv and setConfigUIHT are needed first: LogFileTools gets env, and errorSt is filled
	 * before the panel is built so later failures have a message to show.
	 */
	public void doInit()

	{

			logFileTools=new LogFileTools();

			logFileTools.setEnv(env);
			logFileTools.doInit();

			//language info

			parseErrorSt(configUIHT); //get error message

			createSessionVersionPanel();

	}

	/**
	 * Needs doInit to have created the panel; since the panel field is nulled here, a second call
	 * throws.
	 */
	public void close() //close program

	{

		sessionVersionPanel.close();
		sessionVersionPanel=null;
		codeBase=null;
		configUIHT=null;
		errorLog=null;
		infoLog=null;

	}

	public void sessionVersionUpdateConfig(String filePath)

	{

		try

		{

			File file=new File(filePath);

			// A path that does not exist processes nothing but still gets the done message below.
			if (file.exists()==true)

			{

				if (file.isDirectory()==true)

				{

					// A single file given directly is rewritten whatever its extension, whereas a
					// folder walk only takes .con files.
					sessionVersionUpdateConfigDirectory(filePath);

				}

				else

				{

					sessionVersionUpdateConfigFile(filePath);

				}

			}

			env.writeMessageToProcessOutput("\n\r\n\r"+env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.config.sessionVersion.SessionVersionMgr","UpdateSessionConfigurationDoneSt"),ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

		}

		catch (Exception e)

		{

			// Any exception skips the done message and is only logged.
			errorLog.warning("Unable to process '"+filePath+"'");

		}

	}

	public void sessionVersionUpdateConfigDirectory(String rootDir)

	{

		String doFileSt="";

		// Checked on entry so a stop also halts every deeper folder not yet begun.
		if (doConfigGenerationLoop==false)

		{

			return; //quit if the stop process has been stopped!!!

		}

		try

		{

			env.writeMessageToProcessOutput("\n\r\n\r"+env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.config.sessionVersion.SessionVersionMgr","UpdateSessionConfigurationFolderSt")+" "+rootDir,ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

	  			File file=null;
				file=new File(rootDir);
			String[] files;
			files=file.list();

			for (int i=0;i<files.length;i++)

			{

				if (doConfigGenerationLoop==true)

				{

					doFileSt=env.getTools().fileTool.appendPathAndName(rootDir,files[i],env.getTools().fileTool.fileSeparator);

					File theFile=new File(doFileSt);

					if (theFile.exists()==true)

					{

						if (theFile.isDirectory()==true)

						{

							// A failure inside the subfolder is caught by that call, so this loop
							// goes on with the next entry.
							sessionVersionUpdateConfigDirectory(doFileSt);

						}

						else

						{

							// Only names ending in .con are rewritten; for example session.con is
							// updated and session.txt is skipped.
							if (doFileSt.endsWith(".con")==true)

							{

								sessionVersionUpdateConfigFile(doFileSt);

							}

						}

					}

				}

				else

				{

					// Setting i to the length ends the loop once a stop is seen.
					i=files.length;

				}

			}

		}

		catch (Exception e)

		{

			errorLog.warning("Unable to process '"+doFileSt+"'");

		}

	}

	public void sessionVersionUpdateConfigFile(String filePathAndName)

	{

		try

		{

			env.writeMessageToProcessOutput("\n\r\n\r"+env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.config.sessionVersion.SessionVersionMgr","UpdateSessionConfigurationFileSt")+" "+filePathAndName,ProcessInterface.MESSAGE_TYPE_NO_CHANGE);


			// Bytes are decoded with the platform default charset.
			String configSt=new String(env.getTools().fileTool.loadByteFile(filePathAndName));

			// The updated text replaces the file at the same path; if loading or updating throws,
			// the save is never reached and the file is left as it was.
			String newConfigSt=env.sessionConfigTool.updateSessionConfig(configSt,moduleData,configCheckOutput,filePathAndName);

			//done, write out file
			env.getTools().fileTool.saveTextFile(newConfigSt,filePathAndName,null);


		}

		catch (Exception e)

		{

			errorLog.warning("Unable to process '"+filePathAndName+"'");
			// The localized errorSt is shown as an error in process output.
			env.writeMessageToProcessOutput(errorSt,ProcessInterface.MESSAGE_TYPE_ERROR);

		}

	}

	/**
	 * doConfigGeneration marks a pending request; doConfigGenerationLoop is the stop switch read
	 * by the folder walk. Being volatile, a request or stop set on one thread is seen by the
	 * thread running the update.
	 */
	public volatile boolean doConfigGeneration=false;
	public volatile boolean doConfigGenerationLoop=true;
	public volatile String filePath;

	//use the 2 lines of code and method below to generate new config files !!!

	public void requestConfigGeneration(String filePath)

	{

		// filePath is written before the volatile flag, so a reader that sees the flag true also
		// sees this path.
		this.filePath=filePath;
		doConfigGeneration=true;

	}

	//runs a pending config update requested through requestConfigGeneration

	public void processConfigGenerationEvents()

	{

		if (doConfigGeneration==true)

		{

			// Cleared before the work, so a request made during the update runs on a later call
			// rather than being lost.
			doConfigGeneration=false;
			// Resets a stop left from an earlier run so the new walk is not cut short.
			doConfigGenerationLoop=true;

			if (env.getUIEnv().getProcessFrame()!=null) {env.getUIEnv().getProcessFrame().setVisible(true);}
			// Runs on the calling thread; the panel is re-enabled after it returns, whether the
			// update finished or was stopped.
			sessionVersionUpdateConfig(filePath);
			// The update has ended (or was stopped): Update and Browse again, Stop off
			sessionVersionPanel.setEnabeled(true);

		}

	}

}
