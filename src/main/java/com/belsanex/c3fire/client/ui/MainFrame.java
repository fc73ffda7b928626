/*
 * Main client window. All setters must be called before doInit, which registers the frame as its
 * own listener, builds the MainMenuBar from env and configUIHT, picks a manager or gate icon from
 * client data and lays out the content pane. setMainPanel swaps the panel in the center area. Menu
 * selections return to actionPerformed, which matches the action command against menu item labels.
 * It then hands work to client, shows the process frame, or opens an About, License or JVM info
 * frame. Each of these frames is kept as at most one instance and forgotten once it reports
 * FRAME_DELETING. Exit from the menu and closing the window both end in client.exitSelectedByUser.
 */
package com.belsanex.c3fire.client.ui;

import com.belsanex.c3fire.client.client.Client;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3tool.env.SystemInfo;
import com.belsanex.c3tool.timer.TimerStorage;
import com.belsanex.c3tool.tools.URLTools;
import com.belsanex.c3tool.ui.helpFrames.AboutFrame;
import com.belsanex.c3tool.ui.helpFrames.JVMInfoFrame;
import com.belsanex.c3tool.ui.helpFrames.LicenseInfoFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JPanel;

	public class MainFrame extends JFrame
					implements ComponentListener, FocusListener, MouseListener, MouseMotionListener, ActionListener, WindowListener 
				{
	
	//logger for logging purposes
		private Logger infoLog;
		private Logger errorLog;
	
		/**
		 * Supplies the UI environment to the menu bar, the three help frames and the Process menu
		 * item; it must be set before doInit.
		 */
		private Environment env;
	
		/**
		 * Joined to icon paths by plain string concatenation, so those paths assume it ends with a
		 * slash.
		 */
		private URL codeBase;
		/**
		 * Read by the menu bar and by layoutMake for the "MainBackGroundColor" entry.
		 */
		private Hashtable configUIHT;
		/**
		 * Passed on to the About and License frames.
		 */
		private Hashtable licenseInfoHT;
	
		/**
		 * Consulted in doInit for the manager flag, and called on exit and for the Analysis and
		 * Configuration tools.
		 */
		private Client client;
	
		/**
		 * Handed, together with systemInfo and timerStorage, to the JVM info frame.
		 */
		public ThreadGroup clientThreadGroup;
		private SystemInfo systemInfo;
		private TimerStorage timerStorage;
	
		//========== SETTER =============
		public void setEnv (Environment env) {
					this.env = env;
				}
	
		public void setCodeBase (URL codeBase) {
					this.codeBase = codeBase;
				}
	
		public void setConfigUIHT (Hashtable configUIHT) {
					this.configUIHT = configUIHT;
				}
	
		public void setLicenseInfoHT (Hashtable licenseInfoHT) {
					this.licenseInfoHT = licenseInfoHT;
				}
	
		public void setClient (Client client) {
					this.client = client;
				}
	
		public void setClientThreadGroup (ThreadGroup clientThreadGroup) {
					this.clientThreadGroup = clientThreadGroup;
				}
	
		public void setSystemInfo (SystemInfo systemInfo) {
					this.systemInfo = systemInfo;
				}
	
		public void setTimerStorage (TimerStorage timerStorage) {
					this.timerStorage = timerStorage;
				}
	
		//main menu
		private MainMenuBar mainMenuBar = null;
	
		//========== GETTER =============
		public MainMenuBar getMainMenuBar () {
					// Null until doInit has run.
					return mainMenuBar;
				}
	
	/**
	* logger initalisation
	*/
		public MainFrame () {
					//logging
					infoLog = Logger.getLogger("InfoLog");
					errorLog = Logger.getLogger("ErrorLog");
				}
	
		/**
		 * Uses env, configUIHT, client and codeBase, so every one of them must be set beforehand.
		 */
		public void doInit () {
					addComponentListener(this);
					addFocusListener(this);
					addMouseListener(this);
					addMouseMotionListener(this);
					this.addWindowListener(this);
	
					//main menu
						mainMenuBar = new MainMenuBar();
								mainMenuBar.setEnv(env);
								mainMenuBar.setConfigUIHT(configUIHT);
								// env and configUIHT are passed in before doInit because the menu
								// bar is built from them.
								mainMenuBar.doInit();
			
								//set listener for menu items
								mainMenuBar.menuFileExit.addActionListener(this);
								// Every item reports back to actionPerformed, which tells items
								// apart only by their label text.
								mainMenuBar.menuToolsConfig.addActionListener(this);
								mainMenuBar.menuToolsAnalysis.addActionListener(this);
								mainMenuBar.menuToolsPlayer.addActionListener(this);
								mainMenuBar.menuHelpAbout.addActionListener(this);
								mainMenuBar.menuHelpJVMInfo.addActionListener(this);
								mainMenuBar.menuHelpLicense.addActionListener(this);
								mainMenuBar.menuWindowProcess.addActionListener(this);
								mainMenuBar.menuWindowUpdate.addActionListener(this);
			
						setJMenuBar(mainMenuBar);
	
	//################### ICON #####################
	
					//get application icon
					URLTools urlTool = new URLTools();
					try {
								// Manager clients get the manager icon and all others the gate
								// icon; a malformed URL only logs a warning and leaves the default
								// icon in place.
								if (client.clientData.getIsManager()) {
											setIconImage(urlTool.getImage(codeBase + "pic/C3Icon/C3IconManager16.png", this));
								} else {
											setIconImage(urlTool.getImage(codeBase + "pic/C3Icon/C3IconGate16.png", this));
								}
					} catch (MalformedURLException e) {
								errorLog.warning("Unable to load icon, java.net.MalformedURLException: url='"+codeBase+"pic/C3Icon/C3IconGate16.png"+"'");
					}
	
					layoutMake();
	
				}
	
		/**
		 * Hides the window and empties its content, ignoring any failure, then hands shutdown to
		 * client; unlike closeFinalize, it leaves the frame's fields set.
		 */
		public void close () {
					try {
								setVisible(false);
								getContentPane().removeAll(); //empty container
								setVisible(false);
					} catch (Exception e) {
					}
					client.exitSelectedByUser();
				}
	
		protected void finalize() {
					// called by the garbage collector on an object when garbage collection determines that there are no more references to the object
					closeObject();
				}
	
		/**
		 * Empties the content pane and drops held references, including the menu bar and client
		 * that actionPerformed and close rely on.
		 */
		public void closeFinalize() {
					closeObject();
				}
	
		private void closeObject () {
					layoutDelete();
	
					codeBase = null;
					configUIHT = null;
	
					clientThreadGroup = null;
	
					aboutFrame = null;
					client = null;
					jvmInfoFrame = null;
					licenseInfoFrame = null;
					licenseInfoHT = null;
					mainMenuBar = null;
					systemInfo = null;
					timerStorage = null;
	
					//properties & objects
					errorLog = null;
					infoLog = null;
				}
	
		public void layoutMake() {
					//main frame
					getContentPane().setLayout(new BorderLayout());
					try {
								// Color.decode reads a decimal, "0x", "#" or leading-zero octal
								// integer, so "#C0C0C0" gives light gray. An unparseable value
								// raises NumberFormatException. A missing key, missing table or
								// non-String value lands in the general catch instead. Both paths
								// only log and keep the default background.
								getContentPane().setBackground(Color.decode((String)configUIHT.get("MainBackGroundColor")));
					} catch (NumberFormatException e) {
								errorLog.severe("Unable to decode valuepair 'MainBackGroundColor' in user interface config file.");
					} catch (Exception e) {
								errorLog.severe("Unable to get variable 'MainBackGroundColor' in user interface config file.");
					}
					//initial update forced
					layoutUpdate();
				}
	
		//==================================
		JPanel activePanel = null;
		/**
		 * Only one panel occupies BorderLayout.CENTER, so the previous one is removed first;
		 * invalidate followed by validate then lays out the content pane at once.
		 */
		public void setMainPanel (JPanel panel) {
					if (activePanel != null)
					try {
								getContentPane().remove(activePanel); //destroy old panel
					} catch (Exception e) {
					}
					activePanel = panel;
					getContentPane().add(activePanel, BorderLayout.CENTER);
					getContentPane().invalidate();
					getContentPane().validate();
				}
	
		//==================================
		public void layoutUpdate() {
					// Lays the frame out, then marks it invalid so the next validation recomputes,
					// then flushes the toolkit.
					validate();
					invalidate();
					//force all components to immediate update
					syncNativeScreen();
				}
	
		//===========================
		public void layoutDelete() {
					//panels
					getContentPane().removeAll();
				}
	
		//===========================
		public void paintComponent(Graphics g) {
					layoutUpdate();
				}
	
		//===========================
		public void syncNativeScreen() {
					// Toolkit.sync flushes pending drawing so the screen catches up immediately.
					getToolkit().sync();
				}
	
		//============ ABOUT FRAME ==============
		private PropertyChangeListener aboutFramePropertyChangeListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent pe) {  //propertyName: "FRAME_STATE", newValue: the frame state
							try {
									// Help frames report their state under "FRAME_STATE". On
									// FRAME_DELETING the reference is cleared, so the next open
									// builds a fresh frame rather than closing one that is already
									// gone. A non-Integer value throws ClassCastException, which
									// is caught and logged.
									if (((Integer)pe.getNewValue()).equals(AboutFrame.FRAME_DELETING)) {
											aboutFrame = null;
									}
							} catch (Exception e) {
										errorLog.warning("Error while processing propertyChange: aboutFrame");
							}
					}
				};
	
	  private AboutFrame aboutFrame;
	
		private void openAboutFrame () {
					// Keeps at most one About window: an open one is closed and disposed before
					// the new one is built.
					if (aboutFrame != null) {
									closeAboutFrame ();
							}
					aboutFrame = new AboutFrame();
				aboutFrame.setEnv(env);
				aboutFrame.setUIEnv(env.getUIEnv());
							aboutFrame.setLicenseInfoHT(licenseInfoHT);
							// Registered before doInit, so every state change from doInit onward
							// is heard.
							aboutFrame.addPropertyChangeListener("FRAME_STATE", aboutFramePropertyChangeListener);
							aboutFrame.doInit();
							aboutFrame.setVisible(true);
							aboutFrame.toFront();//avoid background
	  }
	
		private void closeAboutFrame () {
					// Called only while aboutFrame is set; the child's own close runs before it is
					// hidden and disposed.
					aboutFrame.close();
					aboutFrame.setVisible(false);
					aboutFrame.dispose();
					aboutFrame = null;
	  }
	
		//============ LICENSE INFO FRAME ==============
		private PropertyChangeListener licenseInfoFramePropertyChangeListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent pe) {  //propertyName: "FRAME_STATE", newValue: the frame state
							try {
									// Same pattern as the About listener: FRAME_DELETING clears
									// the license frame reference.
									if (((Integer)pe.getNewValue()).equals(LicenseInfoFrame.FRAME_DELETING)) {
											licenseInfoFrame = null;
									}
							} catch (Exception e) {
										errorLog.warning("Error while processing propertyChange: licenseInfoFrame");
							}
					}
				};
	
	  private LicenseInfoFrame licenseInfoFrame;
	
		private void openLicenseInfoFrame () {
					if (licenseInfoFrame != null) {
									closeLicenseInfoFrame ();
							}
					licenseInfoFrame = new LicenseInfoFrame();
				licenseInfoFrame.setLicenseInfoHT(licenseInfoHT);
							licenseInfoFrame.addPropertyChangeListener("FRAME_STATE", licenseInfoFramePropertyChangeListener);
								licenseInfoFrame.setEnv(env);
								licenseInfoFrame.setUIEnv(env.getUIEnv());
							licenseInfoFrame.doInit();
							licenseInfoFrame.setVisible(true);
							licenseInfoFrame.toFront();//avoid background
				// After showing the frame, validate and syncNativeScreen force its layout and
				// drawing at once.
				licenseInfoFrame.validate();
				licenseInfoFrame.syncNativeScreen();
	  }
	
		private void closeLicenseInfoFrame () {
					licenseInfoFrame.close();
					licenseInfoFrame.setVisible(false);
					licenseInfoFrame.dispose();
					licenseInfoFrame = null;
	  }
	
		//============ JVM INFO FRAME ==============
		private PropertyChangeListener jvmInfoFramePropertyChangeListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent pe) {  //propertyName: "FRAME_STATE", newValue: the frame state
							try {
									// FRAME_DELETING clears the JVM info frame reference, as for
									// the other help frames.
									if (((Integer)pe.getNewValue()).equals(JVMInfoFrame.FRAME_DELETING)) {
											jvmInfoFrame = null;
									}
							} catch (Exception e) {
										errorLog.warning("Error while processing propertyChange: jvmInfoFrame");
							}
					}
				};
	
	  private JVMInfoFrame jvmInfoFrame;
	
		private void openJVMInfoFrame () {
					if (jvmInfoFrame != null) {
									closeJVMInfoFrame ();
							}
					jvmInfoFrame = new JVMInfoFrame();
								jvmInfoFrame.setUIEnv(env.getUIEnv());
						// Unlike the other help frames, this one gets the thread group, system
						// info and timer storage rather than the license table.
						jvmInfoFrame.setClientThreadGroup(clientThreadGroup);
						jvmInfoFrame.setSystemInfo(systemInfo);
						jvmInfoFrame.setTimerStorage(timerStorage);
							jvmInfoFrame.addPropertyChangeListener("FRAME_STATE", jvmInfoFramePropertyChangeListener);
							jvmInfoFrame.doInit();
							jvmInfoFrame.setVisible(true);
							jvmInfoFrame.toFront();//avoid background
				jvmInfoFrame.validate();
				jvmInfoFrame.syncNativeScreen();
	  }
	
		private void closeJVMInfoFrame () {
					jvmInfoFrame.close();
					jvmInfoFrame.setVisible(false);
					jvmInfoFrame.dispose();
					jvmInfoFrame = null;
	  }
	
	 //####### ################# screen sizing ########## ########## ########## ##########
	
		public void componentResized (ComponentEvent e) {
					// Hiding and then showing the frame again makes it lay out at its new size.
					repaint();
					//hide and show again to relayout
					setVisible(false);
					setVisible(true);
				}
	
		public void componentMoved (ComponentEvent e) {  }
	
		public void componentShown (ComponentEvent e) {  }
	
		public void componentHidden (ComponentEvent e) {  }
	
	 //####### ################# focus ########## ########## ########## ##########
	
		public void focusGained(FocusEvent e) {
				 }
	
		public void focusLost(FocusEvent e) {
				 }
	
	 //####### ################# mouse ########## ########## ########## ##########
	
		public void mouseClicked (MouseEvent e) {  }
		public void mousePressed (MouseEvent e) {  }
		public void mouseReleased (MouseEvent e) {  }
		public void mouseEntered (MouseEvent e) {  }
		public void mouseExited (MouseEvent e) {  }
		public void mouseDragged (MouseEvent e) {  }
		public void mouseMoved (MouseEvent e) {  }
	
	 //####### ################# menu actions ########## ########## ########## ##########
	
		public void actionPerformed(ActionEvent event) {
					 // Items are identified by label, so two items sharing a label would both
					 // trigger.
					 String menuSelection = event.getActionCommand(); //menue name
	
					//Exit
					if (menuSelection.equals(mainMenuBar.menuFileExit.getText())) {
								close();
					}
	
					//Analysis
					if (menuSelection.equals(mainMenuBar.menuToolsAnalysis.getText())) {
								// The main frame is disabled and hidden while client runs the
								// analysis tool.
								this.setEnabled(false); //stop caller
								client.createAnalysisMgr();
								setVisible(false);
					}
	
					//Configuration
					if (menuSelection.equals(mainMenuBar.menuToolsConfig.getText())) {
								// The main frame is likewise disabled and hidden while client runs
								// the configuration tool.
								this.setEnabled(false); //stop caller
								client.createConfigMgr();
								setVisible(false);
					}
	
					//Process
					if (menuSelection.equals(mainMenuBar.menuWindowProcess.getText())) {
								// Shows the shared process frame held by the UI environment.
								env.getUIEnv().getProcessFrame().setVisible(true);
					}
	
					//Update...
					if (menuSelection.equals(mainMenuBar.menuWindowUpdate.getText())) {
								// The earlier checks are independent ifs, but from here the
								// branches form one else-if chain, so at most one of Update,
								// About, License or JVM info runs.
								layoutUpdate();
	
					//About..
					} else if (menuSelection.equals(mainMenuBar.menuHelpAbout.getText())) {
								openAboutFrame ();
	
					//License..
					} else if (menuSelection.equals(mainMenuBar.menuHelpLicense.getText())) {
								openLicenseInfoFrame ();
	
					//JVM Info..
					} else if (menuSelection.equals(mainMenuBar.menuHelpJVMInfo.getText())) {
								openJVMInfoFrame ();
					}
	
				}
	
		public void windowOpened(WindowEvent e) {  }
	
		public void windowClosing(WindowEvent e) {
					// Closing through the window control takes the same path as File Exit and ends
					// the client.
					close();
				}
	
		public void windowClosed(WindowEvent e) {  }
	
		public void windowIconified(WindowEvent e) {  }
	
		public void windowDeiconified(WindowEvent e) {  }
	
		public void windowActivated(WindowEvent e) {  }
	
		public void windowDeactivated(WindowEvent e) {  }
	}
