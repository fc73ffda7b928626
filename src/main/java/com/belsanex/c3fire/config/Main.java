/*
 * Starts a Windows-only configuration tool and builds everything its ConfigMgr needs, in a fixed
 * order. main reads an optional config path and hands it to doInit. doInit checks the OS, then
 * reads the main config table, whose keys name the trace, language, UI and colour files loaded
 * after it. It then builds, in order, the Environment with its UIEnv, the config check frame, a
 * fixed license table, module data, timer storage and the look and feel manager. ConfigMgr comes
 * last because it receives all of them. Most load failures are printed or logged and startup goes
 * on with null or empty tables.
 */
package com.belsanex.c3fire.config;

import com.belsanex.c3fire.client.client.ClientConfig;
import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.global.Configuration;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.sessionLog.sessionLogEvent.SessionLogEvent;
import com.belsanex.c3fire.global.sessionLog.sessionLogEvent.SessionLogEventParser;
import com.belsanex.c3tool.config.configCheck.ui.ConfigCheckFrame;
import com.belsanex.c3tool.env.SystemInfo;
import com.belsanex.c3tool.logging.client.Loggers;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.timer.TimerStorage;
import com.belsanex.c3tool.ui.lookAndFeel.LookAndFeelMgr;
import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;

import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JTextArea;

public class Main {
	private Hashtable				configHT, configTraceHT, configUIHT;
	private volatile Hashtable		licenseInfoHT;
	private SystemInfo				systemInfo;
	private Environment				env;
	private URL						codeBase;

	public LookAndFeelMgr			lookAndFeelMgr;
	//----------------------------------------------------------------------------------------------

	//----------------------------------------------------------------------------------------------
	public static void main(String[] args) {
		// Help is printed only when there is exactly one argument and it is "?" or "help" in any
		// case; any other argument list starts the tool.
		if (args.length == 1 && (args[0].equalsIgnoreCase("?") || args[0].equalsIgnoreCase("help"))) {
			System.out.println("-----------------------------------------------------------");
			System.out.println("Following arguments can be used:");
			System.out.println(" ");
			System.out.println("-l log_File_Path_and_Name : Defautl file are log.xml in the classes directory");
			System.out.println(" ");
			System.out.println("Example: java com.belsanex.c3fire.rogier.Main");
			System.out.println("Example: java com.belsanex.c3fire.rogier.Main -c config.xml");
			System.out.println("Example: java com.belsanex.c3fire.rogier.Main -c c:/temp/config.xml");
			System.out.println("-----------------------------------------------------------");
		} else {
			// ------------------------ DEFAULT VALUES --------------------------
			String configFilePathAndName = "log.xml";
			boolean writeTrace = false;
			// ------------------------- PARSE ARGUMENTS ------------------------
			boolean exit = false;
			for (int i = 0; i < args.length; i++) {
				// A "-c" takes the next argument, and the last one wins. For args
				// {"-c","a.xml","-c","b.xml"} the path is b.xml. A trailing "-c" with no value is
				// ignored and the default is kept.
				if ((args[i].equalsIgnoreCase("-c")) && ((i + 1) < args.length)) configFilePathAndName = args[i + 1];
				if (args[i].equalsIgnoreCase("-t")) {}
				;
			} // -------------------------------------------------------------------
			if (exit != true) {
				// Every startup step runs in doInit on this one instance.
				Main main = new Main();
				main.doInit(configFilePathAndName, writeTrace);
			}
		}
	}

	//----------------------------------------------------------------------------------------------
	public void doInit(String configFilePathAndName, boolean writeTrace) {
		System.out.println("C3Fire : get systeminfo");
		systemInfo = new SystemInfo();
		systemInfo.writeSystemInfo(System.out);
		// The OS name must contain "Win" with that exact case. Otherwise the process ends through
		// exit() with status 0 before any config is read.
		if (systemInfo.osName.indexOf("Win") == -1) {
			System.out.println("");
			System.out.println("C3Fire : Not Windows based system");
			System.out.println("C3Fire : C3Fire can only be started in Windows based systems");
			System.out.println("");
			exit();
		} else {
			// This group is later handed to TimerStorage and ConfigMgr, so their threads share it.
			// Its priority field is set by a field initializer, so it is already 3 here.
			clientThreadGroup = new ThreadGroup("Client");
			clientTimer = new ClientTimer(clientThreadGroup, clientThreadGroupPriority);
			//----------------------------- CONFIG --------------------------------------------------
			ClientConfig clientConfig = new ClientConfig();
			clientConfig.setInfoLogTextRubric("Config");
			try {
				// The same string is passed twice, so the file name and its path cannot differ
				// here. On failure configHT is set to an empty table and startup continues.
				configHT = clientConfig.parseFile(configFilePathAndName, configFilePathAndName);
			} catch (Exception e) {
				System.out.println("Error : Unable to load configuration !!!");
				System.out.println("Error : configFilePathAndName ='" + configFilePathAndName + "'");
				System.out.println(clientConfig.getErrorLogText());
				configHT = new Hashtable();
			}
			// The info text is printed whether or not parsing succeeded.
			System.out.println(clientConfig.getInfoLogText());
			//------------------------------ WRITE LOG/TRACE MESSAGES -------------------------------------------
			System.out.println("C3Fire : create loggers");
			// Loggers is constructed before errorLog and infoLog are fetched by name. Messages
			// before this point can only go to System.out.
			new Loggers();
			errorLog = Logger.getLogger("ErrorLog");
			infoLog = Logger.getLogger("InfoLog");
			//------------------------------ LOG/TRACE CONFIGURATION ---------------------------------------------
			Configuration configuration = new Configuration();
			configuration.setInfoLogTextRubric("Config TraceLog");
			try {
				// A missing key passes null as the path. If parseFile throws, configTraceHT stays
				// null on this first run and only the error text is printed.
				configTraceHT = configuration.parseFile((String) configHT.get("TraceLog_ConfigPathAndFileName"),
						(String) configHT.get("TraceLog_ConfigPathAndFileName"));
			} catch (Exception e) {
				System.out.println(configuration.getErrorLogText());
			}
			infoLog.info(configuration.getInfoLogText());
			//--------------------------- User Interface configuration -------------------------------------------
			configuration.setInfoLogTextRubric("Config UI");
			try {
				// If this fails, configUIHT stays null, and that null is later passed to
				// ConfigCheckFrame and ConfigMgr.
				configUIHT = configuration.parseFile((String) configHT.get("Language_ConfigPathAndFileName"),
						(String) configHT.get("Language_ConfigPathAndFileName"));
			} catch (Exception e) {
				errorLog.severe("Error: unable to load userinterface configuration file '"
						+ (String) configHT.get("Language_ConfigPathAndFileName") + "'");
			}

			//------------------------------ ENVIRONMENT -------------------------------------
			createEnvironment();
			// ------------------------------ CONFIG CHECK UI --------------------------------
			try {
				// A failure is only printed. configCheckOutput is then null if the constructor
				// threw, or a partly initialised frame if doInit threw, and either one is still
				// passed to ConfigMgr.
				createConfigCheckOutput();
			} catch (Exception e) {
				System.out.println("Unable to create ConfigCheckOutput");
			}
			//------------------------------ LICENSE HASH TABLE----------------------------------
			licenseInfoHT = createLicenseHT();
			env.setLicenseInfoHT(licenseInfoHT);
			//-------------------------------------------------------------------------------------------------------
			createModuleData();
			//--------------------------------------------------------------------------------
			timerStorage = new TimerStorage();
			// Timer threads join the client group at the same priority as the ClientTimer.
			timerStorage.setThreadGroup(clientThreadGroup);
			timerStorage.setThreadPriority(clientThreadGroupPriority);
			timerStorage.setIsDaemon(true);
			// ----------------------------- LOOK AND FEEL MANAGER -----------------------------------------
			lookAndFeelMgr = new LookAndFeelMgr();
			// The manager needs env before its doInit. It is then registered on the UIEnv made in
			// createEnvironment, so that method must run first.
			lookAndFeelMgr.setEnv(env);
			lookAndFeelMgr.doInit();
			env.getUIEnv().setLookAndFeel(lookAndFeelMgr);
			//-------------------------------------------------------------------------------------------------------
			createConfigMgr();
		}
	}

	//----------------------------------------------------------------------------------------------
	public void exit() {
		try {
			// The exit status is 0 even on the non-Windows path.
			System.exit(0);
		} catch (Exception e) {
			System.out.println("Exit Error");
		}
	}

	//----------------------------------------------------------------------------------------------
	private Vector loadLogFile(String configFilePathAndName, String sessionGroupIDName, int sessionGroupIDNr) {
		System.out.println("");
		System.out.println("Create event vector");
		System.out.println("");
		// null is returned when parsing throws, so callers must check the result. printEventVector
		// would fail on null.
		Vector eventVector = null;
		try {
			SessionLogEventParser sessionLogEventParser = new SessionLogEventParser();
			sessionLogEventParser.setSessionGroupIDName(sessionGroupIDName);
			sessionLogEventParser.setSessionGroupIDNr(sessionGroupIDNr);
			sessionLogEventParser.sessionID = 0;
			sessionLogEventParser.setInfoLogTextRubric("Session Log : ");
			// As in doInit, the path is passed as both arguments.
			eventVector = sessionLogEventParser.parseFile(configFilePathAndName, configFilePathAndName);
		} catch (Exception e) {
		}
		return eventVector;
	}

	//----------------------------------------------------------------------------------------------
	private void printEventVector(Vector eventVector) {
		System.out.println("");
		System.out.println("Event Vector");
		System.out.println("--------------------------------------------------------------------------------");
		// Each element is cast to SessionLogEvent, so any other element type throws
		// ClassCastException.
		for (int i = 0; i < eventVector.size(); i++) {
			SessionLogEvent event = (SessionLogEvent) eventVector.elementAt(i);
			System.out.println(event.eventNr + " " + event.eventTimeSt + " " + event.eventType + " " + event.values);
		}
		System.out.println("--------------------------------------------------------------------------------");
	}

	//----------------------------------------------------------------------------------------------
	public void setEnv(Environment env) {
		this.env = env;
	}

	//-----------------------------------------------------------------------------------
	public void setCodeBase(URL codeBase) {
		this.codeBase = codeBase;
	}

	//----------------------------------------------------------------------------------------------
	public void setLookAndFeelMgr(LookAndFeelMgr lookAndFeelMgr) {
		this.lookAndFeelMgr = lookAndFeelMgr;
	}

	// ---------------------------- Logging objects -------------------------------------------
	private ModuleData	moduleData	= null;
	private Logger		errorLog;
	private Logger		infoLog;
	public ThreadGroup	clientThreadGroup;

	//-----------------------------------------------------------------------------------
	public void setModuleData(ModuleData moduleData) {
		this.moduleData = moduleData;
	}

	//-----------------------------------------------------------------------------------
	public ModuleData getModuleData() {
		return moduleData;
	}

	//-----------------------------------------------------------------------------------
	private void createModuleData() {
		moduleData = new ModuleData();
		// doInitUpdate runs before the three modules are switched on, so these flags are set on an
		// initialised object.
		moduleData.doInitUpdate();
		moduleData.setUseModuleFireBreak(true);
		moduleData.setUseModuleLogisticsWater(true);

		moduleData.setUseModuleUnitCommandDelay(true);
	}

	//----------------------------------------------------------------------------------------------
	// ThreadGroup
	public int clientThreadGroupPriority = 3;

	public int clientThreadSleepLenght = 20;
	private TimerStorage	timerStorage;
	private ClientTimer		clientTimer;
	private ConfigCheckFrame	configCheckOutput;
	private  JTextArea configCheckListScrollPanelViewport;
	private ConfigMgr		configMgr;

	//----------------------------------------------------------------------------------------------
	public String[] getThreadNamesInThreadGroup(ThreadGroup threadGroup) {
		// activeCount is only an estimate. enumerate, non-recursive because of false, returns how
		// many threads it actually stored, at most n.
		int n = threadGroup.activeCount();
		Thread[] threadArray = new Thread[n];
		int count = threadGroup.enumerate(threadArray, false);
		// One extra slot is reserved for a fixed "Main" entry at index 0. For threads A and B the
		// result is {"Main","A","B"}, with length 3.
		count = count + 1;
		String[] nameArray = new String[count];
		nameArray[0] = "Main";
		for (int i = 1; i < count; i++) {
			nameArray[i] = threadArray[i - 1].getName();
		}
		return nameArray;
	}

	//----------------------------------------------------------------------------------------------
	private void traceLogAllThreadNamesInThreadGroup(ThreadGroup threadGroup) {
		String[] threadNameArray = getThreadNamesInThreadGroup(threadGroup);
		for (int i = 0; i < threadNameArray.length; i++) {}
	}

	//----------------------------------------------------------------------------------------------
	public int getNrOfThreadsInThreadGroup(ThreadGroup threadGroup) {
		// The result is one more than the number of enumerated threads, because of the "Main"
		// entry.
		return getThreadNamesInThreadGroup(threadGroup).length;
	}

	//----------------------------------------------------------------------------------------------
	public ClientTimer getClientTimer() {
		return clientTimer;
	}

	//----------------------------------------------------------------------------------------------
	private void createConfigCheckOutput() {
		// The frame is given env, codeBase, the UI table and a new text area before doInit.
		// configUIHT may be null here if the UI config failed to load.
		configCheckOutput = new ConfigCheckFrame();
		configCheckOutput.setEnv(env);
		configCheckOutput.setCodeBase(codeBase);
		configCheckOutput.setConfigUIHT(configUIHT);
		configCheckListScrollPanelViewport= new JTextArea();
		configCheckOutput.setConfigCheckListScrollPanelViewport(configCheckListScrollPanelViewport);
		configCheckOutput.doInit();
	}

	//----------------------------------------------------------------------------------------------
	private void createEnvironment() {
		// The shared environment with its tools and the user interface settings named in the config
		// file (language, UI and colour settings), as the client creates it.
		env = new Environment();
		// errorLog must already be fetched; doInit does that before calling this method.
		env.doInit(errorLog, null, null);
		UIEnv uiEnv = new UIEnv();
		uiEnv.setEnv(env);
		env.setUIEnv(uiEnv);
		try {
			// Local files: pictures (pic/...) are read relative to the working directory.
			uiEnv.setCodeBase(new URL("File:"));
			// All three loads share one try, so if the language file fails, the UI and colour
			// files are skipped. The codeBase field is passed to each load.
			uiEnv.createConfigLanguageXMLDocFile((String) configHT.get("Language_ConfigPathAndFileName2"), "C3FireServerLanguageConfig.xsd", codeBase, "C3FireServerLanguageConfig", "C3FireServerLanguageConfigShema", null);
			uiEnv.createConfigUIXMLDocFile((String) configHT.get("UserInterface_UIConfigPathAndFileName"), "C3FireServerUIConfig.xsd", codeBase, "C3FireServerUIConfig", "C3FireServerUIConfigShema", "com.belsanex.c3tool.ui.lookAndFeel.UIEnv", "LoadUIConfigurationErrorPre", "LoadUIConfigurationErrorPost", null);
			uiEnv.createConfigColorXMLDocFile((String) configHT.get("UserInterface_ColorConfigPathAndFileName"), "C3FireServerColorConfig.xsd", codeBase, "C3FireServerColorConfig", "C3FireServerColorConfigShema", "com.belsanex.c3tool.ui.lookAndFeel.UIEnv", "LoadColorConfigurationErrorPre", "LoadColorConfigurationErrorPost", null);
		} catch (Exception e) {
			errorLog.severe("Error: unable to load userinterface configuration : " + e.toString());
		}
		// These steps run even if the config loading above failed. The foot panel is created
		// before the process frame, which takes it, and doInit comes last.
		uiEnv.createMainFootPanel();
		uiEnv.createProcessFrame(env, uiEnv.getMainFootPanel());
		uiEnv.doInit();
	}

	//----------------------------------------------------------------------------------------------
	private void setConfigMgr(ConfigMgr configMgr) {
		this.configMgr = configMgr;
	}

	//-----------------------------------------------------------------------------------
	public void createConfigMgr() {
		try {
			// Any exception from here to doInit is logged as a warning, and configMgr may be left
			// partly configured.
			configMgr = new ConfigMgr();
			configMgr.setEnv(env);
			// Like the UIEnv, ConfigMgr uses a "File:" code base, with pictures in the "pic"
			// directory.
			configMgr.setCodeBase(new URL("File:"));
			configMgr.setPicDirectory("pic");
			configMgr.setModuleData(moduleData);
			configMgr.setConfigHT(configHT);
			configMgr.setConfigUIHT(configUIHT);
			configMgr.setClientThreadGroup(clientThreadGroup);
			configMgr.setLicenseInfoHT(licenseInfoHT);
			configMgr.setSystemInfo(systemInfo);
			configMgr.setTimerStorage(timerStorage);
			configMgr.setConfigCheckInterface(configCheckOutput);
			// doInit is called only after every setter above has run.
			configMgr.doInit();
		} catch (Exception e) {
			errorLog.warning("Error : " + e.toString());
		}
	}

	//----------------------------------------------------------------------------------------------
	private String licenseProduct = "C3Fire Session Config Tool";
	public String getLicenseProduct() {
		return licenseProduct;
	}

	//----------------------------------------------------------------------------------------------
	private String licenseProductVersion = "1.0.1.b1";
	public String getLicenseProductVersion() {
		return licenseProductVersion;
	}

	//----------------------------------------------------------------------------------------------
	private String logVersion = "3.1.1.2";
	public String getLogVersion() {
		return logVersion;
	}

	//----------------------------------------------------------------------------------------------
	private String licenseID = "";
	public String getLicenseID() {
		return licenseID;
	}

	//----------------------------------------------------------------------------------------------
	public Hashtable createLicenseHT() {
		// A fresh table is built on each call from fixed values; no file is read.
		Hashtable licenseHT = new Hashtable();
		// "Product" joins the name and version with a single space.
		licenseHT.put("Product", licenseProduct + " " + licenseProductVersion);
		licenseHT.put("Version", licenseProductVersion);
		licenseHT.put("LogVersion", logVersion);
		// The version updateSessionConfig gives the files it updates (the newest it knows).
		licenseHT.put("SessionConfigVersion", "3.2.12");
		licenseHT.put("OwnerName", "Example Group");
		licenseHT.put("OwnerCompany-1", "Example Department");
		licenseHT.put("OwnerCompany-2", "Example University, Examplia");
		licenseHT.put("LicenseID", "XXXX-XXXX-XXXX-XXXX");
		licenseHT.put("LicenseType", "Research");
		licenseHT.put("LicenseExperienceDate", "2005-Jan-01");
		licenseHT.put("LicenseVerificationCode", "XXXX-XXXX-XXXX");
		licenseHT.put("LicenseVerificationURLActive", new Boolean(false));
		// Besides being returned, the table is stored in licenseInfoHT.
		licenseInfoHT = licenseHT;
		return licenseHT;
	}
}
