/*
 * PlayerFrame is the player's main window, built from collaborators that are handed in through
 * setters before doInit is called. doInit calls layoutMake, which sizes the frame, reads colour
 * and title from the UI config table, and installs the menu bar. It then puts the injected main
 * panel in the centre and the foot panel at the bottom, creates the process window and its text
 * area, and shows the frame. Each menu item reports to actionPerformed, which matches the item's
 * text to choose an action. The about, license and JVM help windows are kept one at a time in
 * fields. Each is cleared by its close method or by its own FRAME_DELETING notice. dispose, close
 * and finalize share disposeAllObjects to release children and drop references.
 */
package com.belsanex.c3fire.player.ui;

import com.belsanex.c3fire.player.PlayerMgr;
import com.belsanex.c3tool.env.EnvironmentInterface;
import com.belsanex.c3tool.env.SystemInfo;
import com.belsanex.c3tool.timer.TimerStorage;
import com.belsanex.c3tool.tools.URLTools;
import com.belsanex.c3tool.ui.helpFrames.AboutFrame;
import com.belsanex.c3tool.ui.helpFrames.JVMInfoFrame;
import com.belsanex.c3tool.ui.helpFrames.LicenseInfoFrame;
import com.belsanex.c3tool.ui.lookAndFeel.LookAndFeelMgr;
import com.belsanex.c3tool.ui.process.ProcessFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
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
import javax.swing.JMenu;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/*
* This is the root class for the Player.
* It is the Frame for the player and it contains the menu and the foot panel.
*/
public class PlayerFrame extends JFrame implements ComponentListener, FocusListener, MouseListener, MouseMotionListener, ActionListener, WindowListener

{
	
	private Logger errorLog;
	private Logger traceEventLog;
	private Logger tracePaintLog;
	private Logger infoLog;
	
	/**
	 * Called from the constructor so that errorLog exists before any catch block below can run;
	 * Logger.getLogger returns the same shared logger for the same name.
	 */
	public void initLoggers(){
		infoLog       = Logger.getLogger("InfoLog");
		errorLog      = Logger.getLogger("ErrorLog");
	}
	
	
	//Player environment 
	
	private EnvironmentInterface env;

	/**
	 * env supplies the UI environment to the about, license and JVM frames through env.getUIEnv(),
	 * so it must be set before any of them is opened.
	 */
	public void setEnv(EnvironmentInterface env){
		this.env = env;
	}
	
	
	// Codebase
	private URL codeBase;
	
	/**
	 * The icon location is built by appending a relative path to this URL's string form, so the
	 * URL is expected to end with a path separator.
	 */
	public void setCodeBase(URL codeBase){
		this.codeBase=codeBase;
	}
	
	
	// Config hashtable
	private Hashtable configUIHT;
	
	/**
	 * Must be set before doInit: layoutMake reads the background colour and title keys from it,
	 * and the same table is passed to the menu bar and the foot panel.
	 */
	public void setConfigUIHT(Hashtable configUIHT){
		this.configUIHT=configUIHT;
	}
	
	
	// Player Management Class.
	
	private PlayerMgr playerMgr;
	
	/**
	 * Needed for closing (exit) and for the Window menu actions; a null manager makes those paths
	 * throw.
	 */
	public void setPlayerMgr(PlayerMgr playerMgr){
		this.playerMgr=playerMgr;
	}
	
	
	// Look And Feel Management Class.
	
	private LookAndFeelMgr lookAndFeelMgr;
	
	/**
	 * Must be set before doInit, because createPlayerMenuBar takes this manager's look-and-feel
	 * selection menu.
	 */
	public void setLookAndFeel(LookAndFeelMgr lookAndFeelMgr){
		this.lookAndFeelMgr=lookAndFeelMgr;
	}
	
	public LookAndFeelMgr getLookAndFeelMgr(){
		return lookAndFeelMgr;
	}
	
	
	// Player menu bar.
	
	private PlayerMenuBar playerMenuBar = null;
	
	private void setPlayerMenuBar(PlayerMenuBar playerMenuBar){
		this.playerMenuBar = playerMenuBar;
	}
	
	public PlayerMenuBar getPlayerMenuBar(){
		return playerMenuBar;
	}
	
	/**
	 * Builds the menu bar and registers this frame as the listener for twelve menu items, so every
	 * menu click ends up in actionPerformed. Any exception is logged and the bar is then not
	 * installed on the frame.
	 */
	private void createPlayerMenuBar(){
		
		try
		{
			playerMenuBar = new PlayerMenuBar();
			playerMenuBar.setConfigUIHT(configUIHT);
			playerMenuBar.setSelectLookAndFeelMenu(lookAndFeelMgr.selectLookAndFeelMenu);
			playerMenuBar.doInit();
			playerMenuBar.setVisible(true);
			
			playerMenuBar.menuFileExit.addActionListener(this);
			playerMenuBar.menuEditSelectAll.addActionListener(this);
			playerMenuBar.menuToolsDatabase.addActionListener(this);
			playerMenuBar.menuToolsStatistics.addActionListener(this);
			playerMenuBar.menuToolsMap.addActionListener(this);
			playerMenuBar.menuToolsLog.addActionListener(this);
			playerMenuBar.menuWindowUpdate.addActionListener(this);
			playerMenuBar.menuWindowRemake.addActionListener(this);
			playerMenuBar.menuWindowProcess.addActionListener(this);
			playerMenuBar.menuHelpAbout.addActionListener(this);
			playerMenuBar.menuHelpJVM.addActionListener(this);
			playerMenuBar.menuHelpLicense.addActionListener(this);
			
			// The bar is installed only after doInit and every listener have run, so the frame
			// never shows a partly built menu.
			setJMenuBar(playerMenuBar);
		}catch(Exception e){errorLog.severe("Error : "+e.toString());}
		}
	
	
	// License hashtable.
	
	private Hashtable licenseInfoHT;
	
	public void setLicenseInfoHT(Hashtable licenseInfoHT){
		this.licenseInfoHT=licenseInfoHT;
	}
	
	
	// System information.
	
	private SystemInfo systemInfo;
	
	public void setSystemInfo (SystemInfo systemInfo){
		this.systemInfo=systemInfo;
	}
	
	// Timer Storage
	private TimerStorage timerStorage;
	
	public void setTimerStorage(TimerStorage timerStorage){
		this.timerStorage=timerStorage;
	}
	
	// Client thread group, shown in the JVM info frame.
	
	public ThreadGroup clientThreadGroup;
	
	public void setClientThreadGroup(ThreadGroup clientThreadGroup){
		this.clientThreadGroup = clientThreadGroup;
	}
	
	
	// The players central panel.
	
	private PlayerMainPanel playerMainPanel;
	
	public void setPlayerMainPanel(PlayerMainPanel playerMainPanel){
		this.playerMainPanel = playerMainPanel;
	}
	
	
	// The players foot panel.
	
	private PlayerFootPanel playerFootPanel;
	
	private void setPlayerFootPanel(PlayerFootPanel playerFootPanel){
		this.playerFootPanel = playerFootPanel;
	}
	
	public PlayerFootPanel getPlayerFootPanel(){
		return playerFootPanel;
	}
	
	/**
	 * Uses codeBase, configUIHT and playerInfoPanel, so setPlayerInfoPanel must be called before
	 * doInit; a failure is only logged as a warning.
	 */
	private void createPlayerFootPanel(){
		try
		{
			playerFootPanel = new PlayerFootPanel();
			playerFootPanel.setCodeBase(codeBase);
			playerFootPanel.setConfigUIHT(configUIHT);
			playerFootPanel.setPlayerInfoPanel(playerInfoPanel);
			playerFootPanel.doInit();
		}catch(Exception e){errorLog.warning("Error : "+e.toString());}	
	}
	
	
	// The players info panel.
	
	private PlayerInfoPanel playerInfoPanel;
	
	public void setPlayerInfoPanel(PlayerInfoPanel playerInfoPanel){
		this.playerInfoPanel = playerInfoPanel;
	}
	
	
	// The player frame size.
	
	private Dimension playerFrameSize = new Dimension(670,430);
	
	/**
	 * Returns the stored Dimension itself, not a copy, so a caller that changes it also changes
	 * the size used by layoutMake (670 by 430 by default).
	 */
	public Dimension getFrameSize(){
		return playerFrameSize;
	}
	
	
	// The processListScrollPanelViewport, handed to the foot panel.
	
	private JTextArea processListScrollPanelViewport;
	
	
	// The process window, handed to the foot panel.
	
	private ProcessFrame processFrame;
	
	
	// The about frame.
	
	private AboutFrame aboutFrame;
	
	
	
	/*
	*Constructor. 
	*/
	public PlayerFrame(){
		// Loggers come first, because every later method logs through errorLog.
		initLoggers();
	}
	
	
	/*
	*This method is called to initiate the frame.
	*The frame is not visible until this method is called.
	*/
	public void doInit(){
		// Every setter above must already have been called, since layoutMake reads those fields
		// directly.
		layoutMake();
	}
	
	/*
	* This method frees memory allocated by the object.
	*/
	protected void finalize(){
		disposeAllObjects();
	}
	
	/*
	* This method frees memory allocated by the object.
	*/
	public void dispose(){
		// Child windows and references are released first, then JFrame.dispose frees the frame's
		// native resources.
		disposeAllObjects();
		super.dispose();
	}
	
	/*
	* This method frees memory allocated by the object.
	*/
	private void disposeAllObjects(){
		
		try
		{
			try
			{
				// Open help windows are closed through their own close methods before the frame's
				// content is removed.
				if(jvmInfoFrame!=null){closeJVMInfoFrame();}
				if(aboutFrame!=null){closeAboutFrame();}
				if(licenseInfoFrame!=null){closeLicenseInfoFrame();}
				removeAll();
			}
			catch(Exception e)
			{
				errorLog.severe("Error: unable dispose  steg ett "+e.toString());
			}	
			
			if(playerInfoPanel!=null){
			}
			playerInfoPanel = null;
			
			if(playerMainPanel!=null){
				try
				{
					// Each release step has its own try block, so a failure in one child is logged
					// and the remaining references are still cleared.
					playerMainPanel.close();
				}catch(Exception e){
					errorLog.severe("Error: unable dispose  playerMainPanel "+e.toString());
				}
			}
			playerMainPanel = null;
			
			
			
			
			if(playerMenuBar!=null){
				try
				{
					playerMenuBar.removeAll();
				}catch(Exception e){
					errorLog.severe("Error: unable dispose playerMenuBar "+e.toString());
				}
			}
			playerMenuBar = null;
			
			if(playerFootPanel!=null){
				try
				{
					playerFootPanel = null;
				}catch(Exception e){
					errorLog.severe("Error: unable dispose  playerFootPanel "+e.toString());
				}
			}
			
			if(processFrame!=null){
				try
				{
					// The process window gets its own close call before dispose, matching the
					// close, then dispose order used for the help frames.
					processFrame.close();
					processFrame.dispose();			
				}catch(Exception e){errorLog.severe("Error: unable dispose processFrame "+e.toString());}
			}
			processFrame = null;
			
			codeBase = null;
			configUIHT = null;
			licenseInfoHT = null;
			systemInfo=null;
			playerFrameSize = null;
			playerMgr=null;
			processListScrollPanelViewport=null;
			timerStorage=null;
			
		}
		catch(Exception e){
			errorLog.severe("Error: unable reset player "+e.toString());
		}
		// The loggers are cleared only at the very end, because every catch block above still
		// writes to errorLog.
		errorLog=null;
		infoLog=null;
	}
	
	private void layoutMake(){
		try{
			setSize ( playerFrameSize);
			// Registering this frame as its own listener routes the window close button to
			// windowClosing and resizes to componentResized.
			addComponentListener(this);
			addFocusListener(this);
			addMouseListener(this);
			addMouseMotionListener(this);
			addWindowListener(this);
			
			try{
				// Color.decode parses the config string as an integer, so "#336699" gives red 51,
				// green 102, blue 153. A malformed string lands in the NumberFormatException
				// branch, and a missing key or missing table lands in the general branch.
				setBackground(Color.decode((String)configUIHT.get("MainBackGroundColor")));
			}
			catch(NumberFormatException e){
				errorLog.severe("Unable to decode valuepair 'MainBackGroundColor' in user interface config file.");
			}
			catch(Exception e){
				errorLog.severe("Unable to get variable 'MainBackGroundColor' in user interface config file.");
			}
			
			JMenu menuFile=null;
			
			//Set header
			
			String st ="";
			
			try{
				st = (String)configUIHT.get("com.belsanex.c3fire.player.ui.PlayerFrame-Title");
			}
			catch(Exception e){errorLog.warning("Unable to create menu File");}
			
			// Only a null result from the lookup selects the built-in title.
			if(st == null)
				st = "C3Fire Player";
			
			setTitle(st);
			setSize ( playerFrameSize);
			
			// Create menu.
			
			createPlayerMenuBar();
			
			// Set icon of the player window.
			
			URLTools urlTool = new URLTools();
			try
			{
				setIconImage(urlTool.getImage(codeBase+"pic/C3Icon/C3IconPlayer16.png",this));
			}
			catch(MalformedURLException e){errorLog.warning("Unable to load icon, java.net.MalformedURLException: url='"+codeBase+"pic/C3Icon/C3IconPlayer16.png"+"'");}
			
			
			//Set layout 
			
			getContentPane().setLayout(new BorderLayout());
			// The main panel is not created here, so setPlayerMainPanel must be called before
			// doInit.
			getContentPane().add(playerMainPanel , "Center");
			
			// Create foot panel. 
			
			createPlayerFootPanel();
			getContentPane().add(playerFootPanel , "South");
			
			// Create the process frame and hand it to the foot panel.
			
			try
			{
				// The process window is only constructed here; its own doInit waits until the
				// Window menu first asks for it in openProcessWindow.
				createProcessFrame();
				playerFootPanel.setProcessFrame(processFrame);
			}	
			catch(Exception e){
				errorLog.warning("Error : "+e.toString());
			}	
			
			
			// Create the processListScrollPanelViewport and hand it to the foot panel.
			
			try
			{
				createProcessListScrollPanelViewport();
				playerFootPanel.setProcessListScrollPanelViewport(processListScrollPanelViewport);
			}	
			catch(Exception e){
				errorLog.warning("Error : "+e.toString());
			}	
			
			
			// The frame is made visible only after the menu, the panels and the process window are
			// in place.
			setVisible(true);
			repaint();
		}catch(Exception e){errorLog.warning("Error : "+e.toString());}
		
	}//layoutMake
	
	/*
	* This method is called to free memory allocated by the frame.
	*/
	public void close()
	{
		disposeAllObjects();
	}
	
	/*
	*This method is called by the frame itself when trying to close the frame.
	*/
	public void closeCalledByThisFrame(){
		if(jvmInfoFrame!=null){
			closeJVMInfoFrame();
		}
		if(aboutFrame!=null){
			closeAboutFrame();
		}
		if(licenseInfoFrame!=null){
			closeLicenseInfoFrame();
		}
		removeAll();
		setVisible(false);
		playerMgr.exit();
		
	}
	
	
	/*
	*This method is called to update frame layout.
	*/
	public void updateLayout(){
		// validate lays out the children now, and syncNativeScreen then flushes any pending
		// drawing to the screen.
		validate();
		invalidate();
		syncNativeScreen();
	}
	
	/*
	*Synchronizes the toolkit's graphics state.
	*/
	public void syncNativeScreen(){
		// Toolkit.sync flushes buffered graphics operations so that recent drawing appears right
		// away.
		getToolkit().sync();
	}
	
	
	/*
	*This method returns the JTextArea processListScrollPanelViewport.
	*/
	public JTextArea getProcessListScrollPanelViewport(){
		return processListScrollPanelViewport;
	}
	
	/*
	*This method creates the JTextArea processListScrollPanelViewport. 
	*/
	public void createProcessListScrollPanelViewport(){
		try{
			processListScrollPanelViewport = new JTextArea();
		}catch(Exception e){errorLog.warning("Error : "+e.toString());}	
	}
	
	
	/*
	*This method creates the ProcessFrame processFrame. 
	*/
	private void createProcessFrame(){
		try{
			processFrame = new ProcessFrame();
		}catch(Exception e){errorLog.warning("Error : "+e.toString());}
	}
	
	/*
	*This sets up and opens the ProcessFrame. 
	*/
	public void  openProcessWindow(){
		// Performs the one-time setup of the process window; actionPerformed calls this only while
		// that window still has zero height.
		processFrame.doInit();
	}
	
	
	//Listen to property change in about frame.
	
	private PropertyChangeListener aboutFramePropertyChangeListener = new PropertyChangeListener () {
		public void propertyChange(PropertyChangeEvent pe)
		{
			try
			{
				// When the about window announces FRAME_DELETING, only the reference is dropped,
				// so the next open makes a new window instead of closing a dead one. A new value
				// that is not an Integer fails the cast and is logged.
				if(((Integer)pe.getNewValue()).equals(AboutFrame.FRAME_DELETING))
				{
					aboutFrame=null;
				}
			}catch(Exception e){errorLog.warning("Error while processing propertyChange: aboutFramePropertyChangeListener");}
		}
	};
	
	/**
	 * Only one about window exists at a time: an open one is closed before a new one is built.
	 */
	private void openAboutFrame(){
		// Close if open before create new.
		
		if(aboutFrame!=null){
			closeAboutFrame();
		}
		
		aboutFrame = new AboutFrame();
		aboutFrame.setEnv(env);
		aboutFrame.setUIEnv(env.getUIEnv());
		aboutFrame.setLicenseInfoHT(licenseInfoHT);
		// The listener is attached before doInit, so state changes raised during setup are already
		// seen.
		aboutFrame.addPropertyChangeListener("FRAME_STATE", aboutFramePropertyChangeListener);
		aboutFrame.doInit();
		aboutFrame.setVisible(true);
		aboutFrame.toFront();
	}
	
	private void closeAboutFrame(){
		// Requires a non-null aboutFrame; every caller checks this first. The steps go close,
		// hide, dispose, then the reference is dropped.
		aboutFrame.close();
		aboutFrame.setVisible(false);
		aboutFrame.dispose();
		aboutFrame=null;
	}
	
	// license info
	
	private LicenseInfoFrame licenseInfoFrame;
	/*
	*Listen to property change in license info frame. 
	*/
	private PropertyChangeListener licenseInfoFramePropertyChangeListener = new PropertyChangeListener () {
		public void propertyChange(PropertyChangeEvent pe)
		{
			try
			{
				// Same rule as the about listener: a FRAME_DELETING notice from the license window
				// clears the field so it can be reopened cleanly.
				if(((Integer)pe.getNewValue()).equals(LicenseInfoFrame.FRAME_DELETING))
				{
					licenseInfoFrame = null;
				}
			}catch(Exception e){errorLog.warning("Error while processing propertyChange: licenseInfoFramePropertyChangeListener");}
		}
	};
	
	/**
	 * The license table given to setLicenseInfoHT is passed straight through; any license window
	 * already open is closed first.
	 */
	private void openLicenseInfoFrame(){
		// Close if open before create new.
		
		if(licenseInfoFrame!=null){
			closeLicenseInfoFrame();
		}
		
		
		licenseInfoFrame = new LicenseInfoFrame();		
		licenseInfoFrame.setLicenseInfoHT(licenseInfoHT);
		licenseInfoFrame.addPropertyChangeListener("FRAME_STATE", licenseInfoFramePropertyChangeListener);
		licenseInfoFrame.setEnv(env);
		licenseInfoFrame.setUIEnv(env.getUIEnv());
		licenseInfoFrame.doInit();
		licenseInfoFrame.setVisible(true);
		licenseInfoFrame.toFront();
		licenseInfoFrame.validate();
		licenseInfoFrame.syncNativeScreen();
	}
	
	/**
	 * Requires a non-null licenseInfoFrame; callers check before calling.
	 */
	private void closeLicenseInfoFrame(){
		licenseInfoFrame.close();
		licenseInfoFrame.setVisible(false);
		licenseInfoFrame.dispose();
		licenseInfoFrame=null;
	}
	
	
	// JVM info
	
	private JVMInfoFrame jvmInfoFrame;
	
	/*
	*Listen to property change in JVM info frame. 
	*/
	private PropertyChangeListener jvmInfoFramePropertyChangeListener = new PropertyChangeListener () {
		public void propertyChange(PropertyChangeEvent pe)
		{
			try
			{
				// When the JVM window announces FRAME_DELETING, the field is cleared so a later
				// open builds a new window.
				if(((Integer)pe.getNewValue()).equals(JVMInfoFrame.FRAME_DELETING))
				{
					jvmInfoFrame = null;
				}
			}catch(Exception e){errorLog.warning("Error while processing propertyChange: jvmInfoFramePropertyChangeListener");}
		}
	};
	
	
	/*
	*Creates the JVMInfoframe and make visible.
	*/
	private void openJVMInfoFrame(){
		// Close if open before create new.
		
		if(jvmInfoFrame!=null){
			closeJVMInfoFrame();
		}
		
		// The JVM window shows the client thread group, the system info and the timer storage
		// given to this frame, so those setters should run before it is opened.
		jvmInfoFrame = new JVMInfoFrame();
		jvmInfoFrame.setUIEnv(env.getUIEnv());
		jvmInfoFrame.setClientThreadGroup(clientThreadGroup);
		jvmInfoFrame.setSystemInfo(systemInfo);
		jvmInfoFrame.setTimerStorage(timerStorage);
		jvmInfoFrame.addPropertyChangeListener("FRAME_STATE", jvmInfoFramePropertyChangeListener);
		jvmInfoFrame.doInit();
		jvmInfoFrame.setVisible(true);
		jvmInfoFrame.toFront();
		jvmInfoFrame.validate();
		jvmInfoFrame.syncNativeScreen();
	}
	
	/*
	*Frees memory allocated by the JVMInfoframe. 
	*/
	private void closeJVMInfoFrame(){
		// Requires a non-null jvmInfoFrame; callers check before calling.
		jvmInfoFrame.close();
		jvmInfoFrame.setVisible(false);
		jvmInfoFrame.dispose();
		jvmInfoFrame=null;
	}
	
	
	
	
	
	
	
	/*
	* Implementation of the ActionListener.
	*/
	public void actionPerformed(ActionEvent event)
	{
		// Menu items are matched by comparing the action command with each item's text, which is a
		// button's default action command. Two items with equal text would both match the earlier
		// branch. The four Tools items lead to no action.
		String s = event.getActionCommand();
		if ( s.equals(playerMenuBar.menuFileExit.getText()))
		{
			closeCalledByThisFrame();
		}
		else if(s.equals(playerMenuBar.menuEditSelectAll.getText())){
			// invokeLater runs the selection after the current menu event has been handled instead
			// of inside it.
			SwingUtilities.invokeLater(doSelectAll);
		}
		else if(s.equals(playerMenuBar.menuToolsLog.getText())){
			// Not handled.
		}
		else if(s.equals(playerMenuBar.menuToolsMap.getText())){
			// Not handled.
		}
		else if(s.equals(playerMenuBar.menuToolsDatabase.getText())){
			// Not handled.
		}
		else if(s.equals(playerMenuBar.menuToolsStatistics.getText())){
			// Not handled.
		}
		else if(s.equals(playerMenuBar.menuWindowUpdate.getText())){
			// The map background image is rebuilt first, and then the frame is laid out and synced
			// so the new image is drawn.
			playerMgr.getPlayerMapViewMgr().getMapMgr().updateBackgroundImage();
			updateLayout();
		}
		else if(s.equals(playerMenuBar.menuWindowRemake.getText())){
			playerMgr.reconstructMapLayoutStructure();
		}
		else if(s.equals(playerMenuBar.menuWindowProcess.getText())){
			// A height of zero or less means the process window was never set up, so it is
			// initialised once; after that it is only shown again.
			if(processFrame.getSize().height<=0){openProcessWindow();}else{processFrame.setVisible(true);}
		}
		else if(s.equals(playerMenuBar.menuHelpAbout.getText())){
			openAboutFrame();
		}
		else if(s.equals(playerMenuBar.menuHelpLicense.getText())){
			openLicenseInfoFrame();
		}
		else if(s.equals(playerMenuBar.menuHelpJVM.getText())){
			openJVMInfoFrame();
		}
	}
	
	
	
	
	/**
	*Selects all text in the focused text component.
	*/
	Runnable doSelectAll = new Runnable()
	{
		public void run()
		{
			try
			{
				// If the focus owner is not a text component, or nothing has focus, the cast or
				// the call throws and nothing is selected.
				JTextComponent textComponent = (JTextComponent) KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
				textComponent.selectAll();
			}catch(Exception e){}
		}
	};
	
	
	
	
	
	
	//Interface: ComponentListener
	public void componentResized(ComponentEvent e)
	{
		// After a resize the frame repaints and goes through a hide and show cycle, so the whole
		// window is drawn again at its new size.
		repaint();
		setVisible(false);
		setVisible(true);
		
	}
	
	public void componentMoved(ComponentEvent e){}
	
	public void componentShown(ComponentEvent e){}
	
	public void componentHidden(ComponentEvent e){}
	
	
	//Interface: FocusListener
	public void focusGained(FocusEvent e)
	{
		
	}
	
	public void focusLost(FocusEvent e)
	{
		
	}
	
	
	//Interface: MouseListener
	
	public void mouseClicked(MouseEvent e)
	{
		
	}
	
	public void mousePressed(MouseEvent e)
	{
		
	}
	
	public void mouseReleased(MouseEvent e)
	{
		
	}
	
	public void mouseEntered(MouseEvent e)
	{
		
	}
	
	public void mouseExited(MouseEvent e)
	{
		
	}
	
	
	//Interface: MouseMotionListener
	
	public void mouseDragged (MouseEvent e)
	{
		
	}
	
	public void mouseMoved (MouseEvent e)
	{
		
	}
	
	
	//Interface: WindowListener
	public void windowOpened(WindowEvent e)
	{
		
	}
	
	public void windowClosing(WindowEvent e)
	{
		// The window close button takes the same shutdown path as File > Exit.
		closeCalledByThisFrame();
		
	}
	
	public void windowClosed(WindowEvent e)
	{
		
	}
	
	public void windowIconified(WindowEvent e)
	{
		
	}
	
	public void windowDeiconified(WindowEvent e)
	{
		
	}
	
	public void windowActivated(WindowEvent e)
	{
		
	}
	
	public void windowDeactivated(WindowEvent e){}
	
	
}
