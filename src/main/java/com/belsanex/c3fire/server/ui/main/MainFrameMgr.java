/*
 * Builds the server's Swing window from collaborators handed in through the setters, which must
 * all run before doInit, since doInit reads uiEnv, performanceMgr and systemStateMgr at once and
 * the close handler later calls server. After doInit, control comes back through two entry points:
 * the tool bar, which holds this manager, calls processToolBarEvent to swap the central view
 * through showView, and actionPerformed routes the menu items. The licence table and configuration
 * screens are built on first selection and then reused. Each help frame is replaced by a new one
 * every time it is opened.
 */
package com.belsanex.c3fire.server.ui.main;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.server.performance.PerformanceMgr;
import com.belsanex.c3fire.server.server.Server;
import com.belsanex.c3fire.server.server.mainConfig.ConfigMgr;
import com.belsanex.c3fire.server.systemState.SystemStateMgr;
import com.belsanex.c3tool.env.SystemInfo;
import com.belsanex.c3tool.license.Sla;
import com.belsanex.c3tool.module.ModuleInfoStorage;
import com.belsanex.c3tool.module.ui.ModuleInfoStorageTablePanel;
import com.belsanex.c3tool.net.server.ConnectionListner;
import com.belsanex.c3tool.timer.TimerStorage;
import com.belsanex.c3tool.ui.helpFrames.AboutFrame;
import com.belsanex.c3tool.ui.helpFrames.JVMInfoFrame;
import com.belsanex.c3tool.ui.helpFrames.LicenseInfoFrame;
import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JFrame;

/**
 * Owner of the server window. It builds the frame with the MainMenuBar, the MainToolBar and the
 * MainPanel, and shows in the main panel the screen the tool bar selects: the process output
 * (MainProcessPanel, with the system state and performance panels), the module licences
 * (License) or the server configuration (Config). The Help menu opens the JVM, licence and about
 * frames; File Exit and closing the window exit the server.
 */
public class MainFrameMgr implements ActionListener {
	/**
	 * Both loggers are looked up by name in the constructor; errorLog records screens that could
	 * not be shown.
	 */
	private Logger errorLog;
	private Logger infoLog;

	private Environment env;
	private URL codeBase;
	private ThreadGroup mainThreadGroup;
	private SystemInfo systemInfo;
	private TimerStorage timerStorage;
	/**
	 * Passed as it is to the about and licence frames.
	 */
	private Hashtable licenseInfoHT;
	private UIEnv uiEnv;
	private Sla serverLicenseApproval;
	private ModuleInfoStorage moduleInfoStorage;
	private PerformanceMgr performanceMgr;
	private SystemStateMgr systemStateMgr;
	private Server server;
	private ConnectionListner connectionListner;

	public void setEnv(Environment env) {
		this.env = env;
	}

	public void setCodeBase(URL codeBase) {
		this.codeBase = codeBase;
	}

	public void setMainThreadGroup(ThreadGroup mainThreadGroup) {
		this.mainThreadGroup = mainThreadGroup;
	}

	public void setSystemInfo(SystemInfo systemInfo) {
		this.systemInfo = systemInfo;
	}

	public void setTimerStorage(TimerStorage timerStorage) {
		this.timerStorage = timerStorage;
	}

	public void setLicenseInfoHT(Hashtable licenseInfoHT) {
		this.licenseInfoHT = licenseInfoHT;
	}

	public void setUIEnv(UIEnv uiEnv) {
		this.uiEnv = uiEnv;
	}

	public void setServerLicenseApproval(Sla serverLicenseApproval) {
		this.serverLicenseApproval = serverLicenseApproval;
	}

	public void setModuleInfoStorage(ModuleInfoStorage moduleInfoStorage) {
		this.moduleInfoStorage = moduleInfoStorage;
	}

	public void setPerformanceMgr(PerformanceMgr performanceMgr) {
		this.performanceMgr = performanceMgr;
	}

	public void setSystemStateMgr(SystemStateMgr systemStateMgr) {
		this.systemStateMgr = systemStateMgr;
	}

	public void setServer(Server server) {
		this.server = server;
	}

	/**
	 * Called once the listener exists (after doInit); the configuration screen uses it to test a
	 * port.
	 */
	public void setConnectionListner(ConnectionListner connectionListner) {
		this.connectionListner = connectionListner;
		// configMgr exists only after the Config tool was first chosen. If the listener arrives
		// earlier, the field keeps it and processToolBarEvent passes it in then; if it arrives
		// later, it is forwarded here.
		if (configMgr != null) {
			configMgr.setConnectionListner(connectionListner);
		}
	}

	// UI
	private JFrame mainFrame;
	private MainMenuBar mainMenuBar;
	private MainToolBar mainToolBar;
	private MainPanel mainPanel;
	private MainProcessPanel mainProcessPanel;
	private ModuleInfoStorageTablePanel moduleInfoStorageTablePanel;
	private ConfigMgr configMgr;
	/**
	 * The component now shown in mainPanel; it is null until the first showView, which uses it to
	 * know what to remove.
	 */
	private Component currentView;

	public MainPanel getMainPanel() {
		return mainPanel;
	}

	public MainFrameMgr() {
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}

	public void doInit() {
		mainFrame = new JFrame();
		// A null result or the value ABC is replaced by the fixed default title.
		String title = uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.ui.main.MainFrameMgr", "FrameTitle");
		if (title == null || title.equals("ABC")) {
			title = "C3Fire Server";
		}
		mainFrame.setTitle(title);
		// Swing does nothing on close, so the window stays until windowClosing calls
		// server.exitServer, the same path as File Exit.
		mainFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		mainFrame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				server.exitServer();
			}
		});

		// Menu
		mainMenuBar = new MainMenuBar();
		mainMenuBar.setUIEnv(uiEnv);
		mainMenuBar.doInit();
		// All four menu items share this listener; actionPerformed tells them apart by the
		// identity of the event source.
		mainMenuBar.menuFileExit.addActionListener(this);
		mainMenuBar.menuHelpJVM.addActionListener(this);
		mainMenuBar.menuHelpLicense.addActionListener(this);
		mainMenuBar.menuHelpAbout.addActionListener(this);
		mainFrame.setJMenuBar(mainMenuBar);

		// Tool bar
		mainToolBar = new MainToolBar();
		mainToolBar.setUIEnv(uiEnv);
		mainToolBar.setCodeBase(codeBase);
		// The tool bar keeps this manager so its buttons can call processToolBarEvent.
		mainToolBar.setMainFrameMgr(this);
		mainToolBar.doInit();

		// Main panel, starting with the process output
		mainPanel = new MainPanel();
		mainPanel.setUIEnv(uiEnv);
		mainPanel.doInit();

		mainProcessPanel = new MainProcessPanel();
		mainProcessPanel.setEnv(env);
		mainProcessPanel.setUIEnv(uiEnv);
		// Both panels come from managers that must be set before doInit, or these calls throw
		// NullPointerException.
		mainProcessPanel.setPerformancePanel(performanceMgr.getPerformancePanel());
		mainProcessPanel.setSystemStatePanel(systemStateMgr.getSystemStatePanel());
		mainProcessPanel.doInit();
		// Called while currentView is still null, so nothing is removed; the process panel becomes
		// the first view.
		showView(mainProcessPanel);

		mainFrame.getContentPane().setLayout(new BorderLayout());
		mainFrame.getContentPane().add(mainToolBar, BorderLayout.NORTH);
		mainFrame.getContentPane().add(mainPanel, BorderLayout.CENTER);
		// The foot panel is optional and goes into SOUTH only when uiEnv supplies one.
		if (uiEnv.getMainFootPanel() != null) {
			mainFrame.getContentPane().add(uiEnv.getMainFootPanel(), BorderLayout.SOUTH);
		}
		// The frame is given a fixed 800 by 600 size and made visible only after all content is
		// added.
		mainFrame.setSize(800, 600);
		mainFrame.setVisible(true);
	}

	/**
	 * The tool bar buttons choose the screen of the main panel.
	 */
	public void processToolBarEvent(String toolSelection) {
		try {
			// Names are compared ignoring case. A name that matches none of the three constants
			// leaves the current view in place.
			if (toolSelection.equalsIgnoreCase(mainToolBar.PROCESS)) {
				showView(mainProcessPanel);
			} else if (toolSelection.equalsIgnoreCase(mainToolBar.LICENSE)) {
				// Built once, on the first License selection, and reused on later ones.
				if (moduleInfoStorageTablePanel == null) {
					moduleInfoStorageTablePanel = new ModuleInfoStorageTablePanel();
					moduleInfoStorageTablePanel.setUIEnv(uiEnv);
					moduleInfoStorageTablePanel.setModuleInfoStorage(moduleInfoStorage);
					moduleInfoStorageTablePanel.doInit();
				}
				showView(moduleInfoStorageTablePanel);
			} else if (toolSelection.equalsIgnoreCase(mainToolBar.CONFIG)) {
				if (configMgr == null) {
					configMgr = new ConfigMgr();
					configMgr.setEnv(env);
					// connectionListner may still be null here; a later setConnectionListner call
					// forwards it.
					configMgr.setConnectionListner(connectionListner);
					configMgr.doInit();
				}
				// The shown component is the panel of the nested mainConfigMgr, not configMgr
				// itself.
				showView(configMgr.mainConfigMgr.getMainConfigPanel());
			}
		} catch (Exception e) {
			// Any exception while building or showing a screen is only logged, and the method
			// returns normally.
			errorLog.warning("Error : Unable to show '" + toolSelection + "', " + e.toString());
		}
	}

	/**
	 * Removes the old view, adds the new one with the CENTER constraint, then revalidates for
	 * layout and repaints the freed area. Choosing the view already shown removes it and adds it
	 * again.
	 */
	private void showView(Component view) {
		if (currentView != null) {
			mainPanel.remove(currentView);
		}
		currentView = view;
		mainPanel.add(view, BorderLayout.CENTER);
		mainPanel.revalidate();
		mainPanel.repaint();
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		// Compared by reference against the menu item fields set up in doInit.
		if (source == mainMenuBar.menuFileExit) {
			server.exitServer();
		} else if (source == mainMenuBar.menuHelpJVM) {
			openJVMInfoFrame();
		} else if (source == mainMenuBar.menuHelpLicense) {
			openLicenseInfoFrame();
		} else if (source == mainMenuBar.menuHelpAbout) {
			openAboutFrame();
		}
	}

	// ============ ABOUT FRAME ==============
	private AboutFrame aboutFrame;

	/**
	 * When the frame reports FRAME_DELETING through its FRAME_STATE property, the field is
	 * cleared, so the next open does not close a frame that is already gone.
	 */
	private PropertyChangeListener aboutFramePropertyChangeListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent pe) {
			if (AboutFrame.FRAME_DELETING.equals(pe.getNewValue())) {
				aboutFrame = null;
			}
		}
	};

	private void openAboutFrame() {
		// A frame that is still open is closed and disposed before the new one is made, so this
		// manager keeps at most one about frame.
		if (aboutFrame != null) {
			aboutFrame.close();
			aboutFrame.dispose();
		}
		aboutFrame = new AboutFrame();
		aboutFrame.setEnv(env);
		aboutFrame.setUIEnv(uiEnv);
		aboutFrame.setLicenseInfoHT(licenseInfoHT);
		// The listener is registered before doInit, so state changes during set-up also reach it.
		aboutFrame.addPropertyChangeListener("FRAME_STATE", aboutFramePropertyChangeListener);
		aboutFrame.doInit();
		aboutFrame.setVisible(true);
		aboutFrame.toFront();
	}

	// ============ LICENSE INFO FRAME ==============
	private LicenseInfoFrame licenseInfoFrame;

	/**
	 * Clears licenseInfoFrame on FRAME_DELETING, like the about frame listener.
	 */
	private PropertyChangeListener licenseInfoFramePropertyChangeListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent pe) {
			if (LicenseInfoFrame.FRAME_DELETING.equals(pe.getNewValue())) {
				licenseInfoFrame = null;
			}
		}
	};

	private void openLicenseInfoFrame() {
		// Same replace-on-open rule as openAboutFrame: at most one licence frame is kept.
		if (licenseInfoFrame != null) {
			licenseInfoFrame.close();
			licenseInfoFrame.dispose();
		}
		licenseInfoFrame = new LicenseInfoFrame();
		licenseInfoFrame.setLicenseInfoHT(licenseInfoHT);
		licenseInfoFrame.addPropertyChangeListener("FRAME_STATE", licenseInfoFramePropertyChangeListener);
		licenseInfoFrame.setEnv(env);
		licenseInfoFrame.setUIEnv(uiEnv);
		licenseInfoFrame.doInit();
		licenseInfoFrame.setVisible(true);
		licenseInfoFrame.toFront();
	}

	// ============ JVM INFO FRAME ==============
	private JVMInfoFrame jvmInfoFrame;

	/**
	 * Clears jvmInfoFrame on FRAME_DELETING, like the other two listeners.
	 */
	private PropertyChangeListener jvmInfoFramePropertyChangeListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent pe) {
			if (JVMInfoFrame.FRAME_DELETING.equals(pe.getNewValue())) {
				jvmInfoFrame = null;
			}
		}
	};

	private void openJVMInfoFrame() {
		if (jvmInfoFrame != null) {
			jvmInfoFrame.close();
			jvmInfoFrame.dispose();
		}
		jvmInfoFrame = new JVMInfoFrame();
		jvmInfoFrame.setUIEnv(uiEnv);
		// This is the only help frame that gets the thread group, system info and timer storage.
		jvmInfoFrame.setClientThreadGroup(mainThreadGroup);
		jvmInfoFrame.setSystemInfo(systemInfo);
		jvmInfoFrame.setTimerStorage(timerStorage);
		jvmInfoFrame.addPropertyChangeListener("FRAME_STATE", jvmInfoFramePropertyChangeListener);
		jvmInfoFrame.doInit();
		jvmInfoFrame.setVisible(true);
		jvmInfoFrame.toFront();
	}
}
