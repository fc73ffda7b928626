package com.belsanex.c3fire.adapt.analysis;

import com.belsanex.c3fire.adapt.analysis.mapAnalysis.MapAnalysisMgr;
import com.belsanex.c3fire.adapt.analysis.ui.AnalysisFrame;
import com.belsanex.c3fire.adapt.analysis.ui.AnalysisInfoPanel;
import com.belsanex.c3fire.adapt.analysis.ui.AnalysisPanel;
import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.global.Configuration;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.env.EnvironmentInterface;
import com.belsanex.c3tool.env.SystemInfo;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.timer.TimerStorage;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.ui.lookAndFeel.LookAndFeelMgr;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import org.w3c.dom.Document;

/**
 * Main data manager class to the analysis module
 */
public class AnalysisMgr {

	// Loggers
	private Logger errorLog;

	/**
	 * traceEventLog is never assigned by initLoggers and remains null.
	 */
	private Logger traceEventLog;

	private Logger infoLog;

	// Environment
	private EnvironmentInterface env;

	// Config
	private URL codeBase;

	private Hashtable configHT;

	private Hashtable configLanguageHT;

	private Document configUIXMLDoc;

	private Hashtable configDBHT;

	private TimerStorage timerStorage;

	public ClientTimer clientTimer;

	private AnalysisFrame analysisFrame;

	private LookAndFeelMgr lookAndFeelMgr;

	// Panels
	private AnalysisPanel analysisPanel;

	private AnalysisInfoPanel analysisInfoPanel;

	private Hashtable licenseInfoHT;

	private SystemInfo systemInfo;

	public ThreadGroup clientThreadGroup;

	protected ConfigCheckInterface configCheckOutput;

	/*******************************************************************************************************************
	 * Set-methods
	 ******************************************************************************************************************/

	/**
	 * Initialize the loggers for the module
	 */
	public void initLoggers() {
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}

	/**
	 * Set the environemnt, which contains the dynamic, run-time specific data.
	 * 
	 * @param env
	 *            the environment to set
	 */
	public void setEnv(EnvironmentInterface env) {
		this.env = env;
	}

	/**
	 * Set the URL to the location where the applet is located.
	 * 
	 * @param codeBase
	 *            the URL to set
	 */
	public void setCodeBase(URL codeBase) {
		this.codeBase = codeBase;
	}

	/**
	 * Set the returndata from the method readConfig using argument 'all'
	 * 
	 * @param configHT
	 *            set the returndata from the method readConfig using argument
	 *            'all'.
	 */
	public void setConfigHT(Hashtable configHT) {
		this.configHT = configHT;
	}

	/**
	 * Set the Hashtable including all translated string to the supported
	 * languages The inner type, i.e., each 'value' object in the hashtable, is
	 * of the new type: ConfigStringsElement.
	 */
	public void setConfigLanguageHT(Hashtable configLanguageHT) {
		this.configLanguageHT = configLanguageHT;
	}

	/**
	 * Set the User Interface XMLDocument read from the configuration files
	 */
	public void setConfigUIXMLDoc(Document configUIXMLDoc) {
		this.configUIXMLDoc = configUIXMLDoc;
	}

	/**
	 * Set the returndata from the method readConfig using argument
	 * 'loadMapsDB'.
	 */
	public void setConfigDBHT(Hashtable configDBHT) {
		this.configDBHT = configDBHT;
	}

	/**
	 * Set the timerStorage for this data manager
	 */
	public void setTimerStorage(TimerStorage timerStorage) {
		this.timerStorage = timerStorage;
	}

	/**
	 * The timer/date singleton class
	 * 
	 */
	public void setClientTimer(ClientTimer clientTimer) {
		this.clientTimer = clientTimer;
	}

	/**
	 * Set the main JFrame for the analysis tool.
	 * 
	 * @param analysisFrame
	 *            the main frame in the tool
	 */
	private void setAnalysisFrame(AnalysisFrame analysisFrame) {
		this.analysisFrame = analysisFrame;
	}

	/**
	 * Set the look and feel to modifiy hte looks for the application's
	 * components
	 * 
	 * @param LookAndFeelMgr
	 *            the look and feel to set
	 */
	private void setLookAndFeel(LookAndFeelMgr LookAndFeelMgr) {
		this.lookAndFeelMgr = LookAndFeelMgr;
	}

	/**
	 * Set the panel on making analysis
	 * 
	 * @param analysisPanel
	 *            the main panel where analysis can be made
	 */
	public void setPanel(AnalysisPanel analysisPanel) {
		this.analysisPanel = analysisPanel;
	}

	/**
	 * Set the panel in this panel showing info on the current and choosed data
	 * choses
	 * 
	 * @param analysisInfoPanel
	 *            the panel showing info on the current data choise and other
	 *            info
	 */
	private void setAnalysisInfoPanel(AnalysisInfoPanel analysisInfoPanel) {
		this.analysisInfoPanel = analysisInfoPanel;
	}

	/**
	 * Creates a new panel used for showing info on the current and choosed data
	 * options, belonging to this panel or the owned (weak containment)
	 * analysisPanel.
	 */
	private void createAnalysisInfoPanel() {
		// Failures are only logged as warnings, so analysisInfoPanel may be null or partly
		// initialised when handed to the frame.
		try {
			analysisInfoPanel = new AnalysisInfoPanel();
			// The language table has to be set before doInit, which may read translated strings
			// from it.
			analysisInfoPanel.setConfigLanguageHT(configLanguageHT);
			analysisInfoPanel.doInit();
		} catch (Exception e) {
			errorLog.warning("Error : " + e.toString());
		}
	}

	/**
	 * Set the licenseinfo readed from the application configuration file..
	 * 
	 */
	public void setLicenseInfoHT(Hashtable licenseInfoHT) {
		this.licenseInfoHT = licenseInfoHT;
	}

	/**
	 * Set the SystemInfo struct. Populated by the main client app. and acting
	 * as a struct for this class.
	 * 
	 */
	public void setSystemInfo(SystemInfo systemInfo) {
		this.systemInfo = systemInfo;
	}

	/**
	 * The thread group is passed to the frame and used as the parent of the map analysis manager.
	 */
	public void setClientThreadGroup(ThreadGroup clientThreadGroup) {
		this.clientThreadGroup = clientThreadGroup;
	}

	/**
	 * Sets the handler for config-check output.
	 * 
	 * @param configCheckOutput
	 */
	public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput) {
		this.configCheckOutput = configCheckOutput;
	}

	/** Modulecommon storage for updates and licens. */
	private ModuleData moduleData = null;

	public void setModuleData(ModuleData moduleData) {
		this.moduleData = moduleData;
	}

	public ModuleData getModuleData() {
		return this.moduleData;
	}

	/*******************************************************************************************************************
	 * Constructors
	 ******************************************************************************************************************/
	/**
	 * Add the creation of the object here
	 */
	public AnalysisMgr() {
		// Loggers are set up in the constructor because every other method logs through errorLog
		// or infoLog.
		initLoggers();
	}

	/*******************************************************************************************************************
	 * Initializing-methods
	 ******************************************************************************************************************/
	/**
	 * Initiating method in the class.
	 */
	public void doInit() {
		try {
			// Look-And-Feel
			// Initialize the lookAndFeelMgr
			lookAndFeelMgr = new LookAndFeelMgr();
			lookAndFeelMgr.setEnv(env);
			lookAndFeelMgr.doInit();

			infoLog.info("");

			// The new instance is discarded, so any effect comes from its constructor.
			new Configuration();

			// Create a new instance of the main mainFrame and mainPanel
			try {
				createAnalysisInfoPanel();
				// Frame and panel must exist before they are wired together; the info panel is
				// created first so it can be handed to the frame below.
				analysisFrame = new AnalysisFrame();
				analysisPanel = new AnalysisPanel();

				// The icon is loaded before setIconImage below; loading it after would pass a null
				// image to the frame.
				loadMainFrameIconImageFromFile("pic/IconGreen16.gif", analysisFrame);

				// Add the mainFrame to the lookAndFeelMgr.
				lookAndFeelMgr.addComponent(analysisFrame);

				// Initiating the analysisFrame
				analysisFrame.setConfigLanguageHT(configLanguageHT);
				analysisFrame.setConfigUIXMLDoc(configUIXMLDoc);

				analysisFrame.setEnv(env);
				analysisFrame.setCodeBase(codeBase);

				analysisFrame.setAnalysisPanel(analysisPanel);

				analysisFrame.setLookAndFeel(lookAndFeelMgr);
				analysisFrame.setClientThreadGroup(clientThreadGroup);

				analysisFrame.setLicenseInfoHT(licenseInfoHT);
				analysisFrame.setSystemInfo(systemInfo);
				analysisFrame.setTimerStorage(timerStorage);

				analysisFrame.setAnalysisInfoPanel(analysisInfoPanel);
				analysisFrame.setAnalysisMgr(this);
				analysisFrame.setConfigCheckInterface(configCheckOutput);

				analysisFrame.setIconImage(mainFrameIconImage);

				analysisPanel.setConfigLanguageHT(configLanguageHT);
				analysisPanel.setCodeBase(codeBase);

				analysisPanel.setMainFrame(analysisFrame);
				// The panel is initialised before the frame, since the frame receives this panel
				// and may use it during its own doInit.
				analysisPanel.doInit();

				// The frame is initialised only after every setter above has run; reordering would
				// let doInit see null fields.
				analysisFrame.doInit();

				// A fresh ModuleData replaces any instance given earlier through setModuleData.
				moduleData = new ModuleData();
				moduleData.setLicenseInfoHT(licenseInfoHT);
				moduleData.doInit();
				moduleData.doInitUpdate();

				// Choose default panel
				setActiveToolMap();

			} catch (Exception e) {
				// Only a fixed message is logged here, so the exception text from this block is
				// lost; the outer catch logs e.toString() only for failures in the look-and-feel
				// step.
				errorLog.severe(
						"Error: Unable to do com.belsanex.c3fire.client.Main.doInit med avseende p\ufffd mainFrame och mainPanel :"
								+ this.getClass().getName() + ".init : Error:" + "\n");
			}

		} catch (Exception e) {
			errorLog.severe("Error: " + e.toString());
		}
	}

	/**
	 * Exit method to handle closing things properly.
	 */
	public void exit() {
		// The adapt tool runs only on its own, so Exit ends it.
		System.exit(0);
	}

	/*******************************************************************************************************************
	 * Get-methods
	 ******************************************************************************************************************/
	private MapAnalysisMgr mapAnalysisMgr = null;

	/*******************************************************************************************************************
	 * Set-methods
	 ******************************************************************************************************************/
	private void setMapAnalysisMgr(MapAnalysisMgr mapAnalysisMgr) {
		this.mapAnalysisMgr = mapAnalysisMgr;
	}

	public MapAnalysisMgr getMapAnalysisMgr() {
		return mapAnalysisMgr;
	}

	/*******************************************************************************************************************
	 * Active Panel-methods
	 ******************************************************************************************************************/

	/**
	 * Setter to make calls to analysisPanel
	 */
	public void setActiveToolMap() {
		try {
			// The map analysis manager is created lazily once and then reused on later calls.
			if (mapAnalysisMgr == null) {

				createMapAnalysisMgr();

			}
			// set the map analysis Panel
			analysisPanel.setActivePanel(mapAnalysisMgr.getMapAnalysisMainPanel());

		} catch (Exception e) {
			errorLog.severe("Error" + e.toString());
		}
	}

	private void createMapAnalysisMgr() {
		try {
			// Configuration fields are passed in by reference, so every setter on this class must
			// have been called before doInit for the map manager to receive non-null values.
			mapAnalysisMgr = new MapAnalysisMgr(clientThreadGroup, "MapAnalysis");
			mapAnalysisMgr.setEnv(env);
			mapAnalysisMgr.setCodeBase(codeBase);
			mapAnalysisMgr.setAnalysisFrame(analysisFrame);
			mapAnalysisMgr.setConfigHT(configHT);
			mapAnalysisMgr.setConfigUIXMLDoc(configUIXMLDoc);
			mapAnalysisMgr.setConfigLanguageHT(configLanguageHT);
			mapAnalysisMgr.setConfigCheckInterface(configCheckOutput);
			mapAnalysisMgr.setModuleData(moduleData);
			mapAnalysisMgr.setClientTimer(clientTimer);
			mapAnalysisMgr.doInit();
		} catch (Exception e) {
			errorLog.severe("Error" + e.toString());
		}
	}

	/*******************************************************************************************************************
	 * MainFrame Graphics-methods
	 ******************************************************************************************************************/
	/** The image icon to the mainFrame. */
	private Image mainFrameIconImage;

	/**
	 * Set the icon on the master mainFrame.
	 * 
	 * @param mainFrameIconImage
	 *            the icon for the image to dispaly
	 */
	public void setMainFrame(Image mainFrameIconImage) {
		this.mainFrameIconImage = mainFrameIconImage;
	}

	/**
	 * Load an image from a file using the default toolkit
	 * 
	 * @param filePathAndName
	 *            the file path and name
	 * @param component
	 *            the component used by the MediaTracker
	 */
	private void loadMainFrameIconImageFromFile(String filePathAndName, Component component) {

		// The new instance is discarded, so any effect comes from its constructor.
		new FileTools();
		try {
			// getImage returns at once and loads asynchronously, and a missing file gives a broken
			// image rather than an exception.
			mainFrameIconImage = Toolkit.getDefaultToolkit().getImage(filePathAndName);

			// Init the MediaTracker to load and track all images loaded. Check
			// the status by calling the methods on mediaTracker.
			MediaTracker mediaTracker = new MediaTracker(component);
			mediaTracker.addImage(mainFrameIconImage, 0);
			try {
				// Interruption while waiting is ignored, which can leave the icon only partly
				// loaded.
				mediaTracker.waitForAll();
			} catch (Exception e) {
			}

		} catch (Exception e) {
			errorLog.warning("Unable to load icon image, filePathAndName='" + filePathAndName + "'");
		}
	}

}
