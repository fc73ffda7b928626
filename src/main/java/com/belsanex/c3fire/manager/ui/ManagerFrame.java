package com.belsanex.c3fire.manager.ui;

import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.manager.ManagerMgr;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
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
* This is the root class for the Manager.
* It is the Frame for the manager and it contains the menu and the foot panel.
*/
public class ManagerFrame extends JFrame implements ComponentListener, FocusListener, MouseListener, MouseMotionListener, ActionListener, WindowListener

{
	
	private Logger errorLog;
	private Logger traceEventLog;
	private Logger tracePaintLog;
	private Logger infoLog;
	
	/**
	 * Logger.getLogger returns one logger per name, so these share handlers and level with every
	 * other user of "InfoLog" and "ErrorLog".
	 */
	public void initLoggers(){
		infoLog       = Logger.getLogger("InfoLog");
		errorLog      = Logger.getLogger("ErrorLog");
	}
	
	
	//Manager environment 
	
	private EnvironmentInterface env;

	public void setEnv(EnvironmentInterface env){
		this.env = env;
	}
	
	
	// Codebase
	private URL codeBase;
	
	public void setCodeBase(URL codeBase){
		this.codeBase=codeBase;
	}
	
	
	// Config hashtable
	private Hashtable configUIHT;
	
	/**
	 * UI config keys are mixed case, for example "MainBackGroundColor". This table is handed
	 * unchanged to the menu bar and foot panel.
	 */
	public void setConfigUIHT(Hashtable configUIHT){
		this.configUIHT=configUIHT;
	}
	
	
	// Manager Management Class.
	
	private ManagerMgr managerMgr;
	
	public void setManagerMgr(ManagerMgr managerMgr){
		this.managerMgr=managerMgr;
	}
	
	
	// Look And Feel Management Class.
	
	private LookAndFeelMgr lookAndFeelMgr;
	
	public void setLookAndFeel(LookAndFeelMgr lookAndFeelMgr){
		this.lookAndFeelMgr=lookAndFeelMgr;
	}
	
	public LookAndFeelMgr getLookAndFeelMgr(){
		return lookAndFeelMgr;
	}
	
	
	// Manager menu bar.
	
	private ManagerMenuBar managerMenuBar = null;
	
	private void setManagerMenuBar(ManagerMenuBar managerMenuBar){
		this.managerMenuBar = managerMenuBar;
	}
	
	public ManagerMenuBar getManagerMenuBar(){
		return managerMenuBar;
	}
	
	private void createManagerMenuBar(){
		
		try
		{
			managerMenuBar = new ManagerMenuBar();
			managerMenuBar.setConfigUIHT(configUIHT);
			// lookAndFeelMgr must be set before this point. A failure here is caught below, and
			// the frame is then left without a menu bar.
			managerMenuBar.setSelectLookAndFeelMenu(lookAndFeelMgr.selectLookAndFeelMenu);
			managerMenuBar.doInit();
			managerMenuBar.setVisible(true);
			
			// The other menu items report to this frame. actionPerformed tells them apart by their
			// text.
			managerMenuBar.menuFileExit.addActionListener(this);
			managerMenuBar.menuEditSelectAll.addActionListener(this);
			// Window Update is handled by the manager, which resyncs the screen.
			managerMenuBar.menuWindowUpdate.addActionListener(managerMgr);
			managerMenuBar.menuWindowRemake.addActionListener(this);
			managerMenuBar.menuWindowProcess.addActionListener(this);
			managerMenuBar.menuHelpAbout.addActionListener(this);
			managerMenuBar.menuHelpJVM.addActionListener(this);
			managerMenuBar.menuHelpLicense.addActionListener(this);
			
			// The bar is installed last, so a bar whose listeners were not all attached is never
			// put on the frame.
			setJMenuBar(managerMenuBar);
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
	
	
	// The managers central panel.
	
	private ManagerMainPanel managerMainPanel;
	
	public void setManagerMainPanel(ManagerMainPanel managerMainPanel){
		this.managerMainPanel = managerMainPanel;
	}
	
	
	// The managers foot panel.
	
	private ManagerFootPanel managerFootPanel;
	
	private void setManagerFootPanel(ManagerFootPanel managerFootPanel){
		this.managerFootPanel = managerFootPanel;
	}
	
	public ManagerFootPanel getManagerFootPanel(){
		return managerFootPanel;
	}
	
	/**
	 * managerInfoPanel must be set before doInit reaches this point. It is passed to the foot panel
	 * before that panel's own doInit runs.
	 */
	private void createManagerFootPanel(){
		try
		{
			managerFootPanel = new ManagerFootPanel();
			managerFootPanel.setCodeBase(codeBase);
			managerFootPanel.setConfigUIHT(configUIHT);
			managerFootPanel.setManagerInfoPanel(managerInfoPanel);
			managerFootPanel.doInit();
		}catch(Exception e){errorLog.warning("Error : "+e.toString());}	
	}
	
	
	// The managers info panel.
	
	private ManagerInfoPanel managerInfoPanel;
	
	public void setManagerInfoPanel(ManagerInfoPanel managerInfoPanel){
		this.managerInfoPanel = managerInfoPanel;
	}
	
	
	// The manager frame size.
	
	private Dimension managerFrameSize = new Dimension(670,430);
	
	/**
	 * Returns the stored object itself, so a caller changing it alters the size layoutMake uses.
	 * It is null after disposeAllObjects has run.
	 */
	public Dimension getFrameSize(){
		return managerFrameSize;
	}
	
	/**
	 * Reads "width,height" from the 'WindowSize' attribute of the manager config, whose keys are
	 * upper case. "1280,996" gives 1280 x 996. A missing or malformed value is logged and the
	 * size stays as it was.
	 */
	public void parseFrameSize(Hashtable managerConfigHT){
		// Starting empty lets the warning show how far parsing got. For example, "1280, 996" logs
		// dimensionX='1280' and dimensionY=' 996'.
		String dimensionX = "";
		String dimensionY = "";
		try{
			// The key looked up is "WINDOWSIZE". A missing entry gives null, and indexOf on it
			// throws into the catch below.
			String sizeSt = (String)managerConfigHT.get("WindowSize".toUpperCase());
			// Only the first comma splits the text. "1,2,3" leaves "2,3" as the height, which
			// fails to parse. With no comma, indexOf gives -1 and substring throws, so "1280x996"
			// is rejected.
			int separatorPos = sizeSt.indexOf(",");
			dimensionX = sizeSt.substring(0, separatorPos);
			dimensionY = sizeSt.substring(separatorPos + 1, sizeSt.length());
			// new Integer does not trim spaces, so "1280, 996" fails on " 996". The Dimension is
			// replaced only after both numbers parse, so any failure leaves the previous size in
			// place.
			managerFrameSize = new Dimension(new Integer(dimensionX).intValue(), new Integer(dimensionY).intValue());
		}catch(Exception e){
			errorLog.warning("Unable to parse 'WindowSize', dimensionX='" + dimensionX + "', dimensionY='" + dimensionY + "'");
		}
	}
	
	
	// Session data.
	
	private SessionData sessionData;
	
	public void setSessionData(SessionData sessionData){
		this.sessionData = sessionData;
	}
	
	
	// Config check output.
	
	private ConfigCheckInterface configCheckOutput;
	
	public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput){
		this.configCheckOutput = configCheckOutput;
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
	public ManagerFrame(){
		// The loggers are set first, because every catch in this class writes to errorLog.
		initLoggers();
	}
	
	
	/*
	*This method is called to initiate the frame.
	*The frame is not visible until this method is called.
	*/
	public void doInit(){
		// Setters for configUIHT, codeBase, lookAndFeelMgr, managerMainPanel, managerInfoPanel and
		// env must be called before this point. layoutMake reads all of them and shows the frame
		// at the end.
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
		disposeAllObjects();
		// This frame's own parts are released before the window itself is disposed.
		super.dispose();
	}
	
	/*
	* This method frees memory allocated by the object.
	*/
	private void disposeAllObjects(){
		
		// Each part is released inside its own try, so one failure does not stop the rest from
		// being released. This method can run more than once, from close, dispose and finalize, so
		// each step checks for null first.
		try
		{
			try
			{
				// Each close method sets its field to null, so a repeated run skips frames that
				// were already closed.
				if(jvmInfoFrame!=null){closeJVMInfoFrame();}
				if(aboutFrame!=null){closeAboutFrame();}
				if(licenseInfoFrame!=null){closeLicenseInfoFrame();}
				removeAll();
			}
			catch(Exception e)
			{
				errorLog.severe("Error: unable dispose  steg ett "+e.toString());
			}	
			
			if(managerInfoPanel!=null){
			}
			managerInfoPanel = null;
			
			if(managerMainPanel!=null){
				try
				{
					// The main panel gets close(). The info panel and foot panel are only
					// dereferenced here.
					managerMainPanel.close();
				}catch(Exception e){
					errorLog.severe("Error: unable dispose  managerMainPanel "+e.toString());
				}
			}
			managerMainPanel = null;
			
			
			
			
			if(managerMenuBar!=null){
				try
				{
					managerMenuBar.removeAll();
				}catch(Exception e){
					errorLog.severe("Error: unable dispose managerMenuBar "+e.toString());
				}
			}
			managerMenuBar = null;
			
			if(managerFootPanel!=null){
				try
				{
					managerFootPanel = null;
				}catch(Exception e){
					errorLog.severe("Error: unable dispose  managerFootPanel "+e.toString());
				}
			}
			
			if(processFrame!=null){
				try
				{
					// close() runs before dispose(), the same order the help frames use.
					processFrame.close();
					processFrame.dispose();			
				}catch(Exception e){errorLog.severe("Error: unable dispose processFrame "+e.toString());}
			}
			processFrame = null;
			
			codeBase = null;
			configUIHT = null;
			licenseInfoHT = null;
			systemInfo=null;
			managerFrameSize = null;
			managerMgr=null;
			sessionData=null;
			configCheckOutput=null;
			processListScrollPanelViewport=null;
			timerStorage=null;
			
		}
		catch(Exception e){
			errorLog.severe("Error: unable reset manager "+e.toString());
		}
		// The loggers are cleared last, so the catches above can still write to the error log.
		errorLog=null;
		infoLog=null;
	}
	
	private void layoutMake(){
		try{
			setSize ( managerFrameSize);
			addComponentListener(this);
			addFocusListener(this);
			addMouseListener(this);
			addMouseMotionListener(this);
			addWindowListener(this);
			
			// UI config keys are matched exactly as written. This differs from parseFrameSize,
			// which upper-cases its key first.
			try{
				// Color.decode takes text such as "#336699" or "0x336699". If the key is missing,
				// the value is null and the general catch logs it. The frame then keeps its
				// default background.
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
				// A missing key gives null and the default title below. Only a null configUIHT
				// reaches this catch, and then st stays "", which is not null, so the window gets
				// an empty title instead of the default.
				st = (String)configUIHT.get("com.belsanex.c3fire.manager.ui.ManagerFrame-Title");
			}
			catch(Exception e){errorLog.warning("Unable to create menu File");}
			
			// If the config has no title entry, this fixed default title is used instead.
			if(st == null)
				st = "C3Fire Manager";
			
			setTitle(st);
			setSize ( managerFrameSize);
			
			// Create menu.
			
			createManagerMenuBar();
			
			// Set icon of the manager window.
			
			URLTools urlTool = new URLTools();
			try
			{
				// The path is joined as text, so codeBase must end with "/". For example, a
				// codeBase of ".../app/" gives ".../app/pic/C3Icon/C3IconManager16.png".
				setIconImage(urlTool.getImage(codeBase+"pic/C3Icon/C3IconManager16.png",this));
			}
			catch(MalformedURLException e){errorLog.warning("Unable to load icon, java.net.MalformedURLException: url='"+codeBase+"pic/C3Icon/C3IconManager16.png"+"'");}
			
			
			//Set layout 
			
			getContentPane().setLayout(new BorderLayout());
			// "Center" and "South" are the string values of BorderLayout.CENTER and
			// BorderLayout.SOUTH. A null managerMainPanel makes add throw. The outer catch then
			// logs it, and setVisible is never reached.
			getContentPane().add(managerMainPanel , "Center");
			
			// Create foot panel. 
			
			createManagerFootPanel();
			// If constructing the foot panel threw, managerFootPanel is still null here, and the
			// outer catch applies in the same way.
			getContentPane().add(managerFootPanel , "South");
			
			// Create the process frame and hand it to the foot panel.
			
			try
			{
				// The process frame and text area are created after the foot panel exists, because
				// they are handed to it. Each step has its own catch, so one failure does not stop
				// the frame from becoming visible.
				createProcessFrame();
				// processFrame is passed on even when createProcessFrame only logged a failure. In
				// that case the foot panel receives null.
				managerFootPanel.setProcessFrame(processFrame);
			}	
			catch(Exception e){
				errorLog.warning("Error : "+e.toString());
			}	
			
			
			// Create the processListScrollPanelViewport and hand it to the foot panel.
			
			try
			{
				createProcessListScrollPanelViewport();
				managerFootPanel.setProcessListScrollPanelViewport(processListScrollPanelViewport);
			}	
			catch(Exception e){
				errorLog.warning("Error : "+e.toString());
			}	
			
			
			// The frame is shown only after the menu, main panel and foot panel have all been
			// added.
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
		// The helper frames are closed before the manager sends its exit message (405), hides this
		// frame and raises the client's exit flag. managerMgr must be set, or this line throws.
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
		managerMgr.exitButtonPressed();
		
	}
	
	
	/*
	*This method is called to update frame layout.
	*/
	public void updateLayout(){
		// Toolkit.sync flushes pending drawing so the updated layout shows at once.
		validate();
		invalidate();
		syncNativeScreen();
	}
	
	/*
	*Synchronizes the toolkit's graphics state.
	*/
	public void syncNativeScreen(){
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
		// Runs from layoutMake after the foot panel exists. A failure is only logged and leaves
		// the field as it was.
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
		// Precondition: processFrame exists. layoutMake creates it. The height check in
		// actionPerformed keeps this from running on a frame that is already set up.
		processFrame.doInit();
	}
	
	
	//Listen to property change in about frame.
	
	private PropertyChangeListener aboutFramePropertyChangeListener = new PropertyChangeListener () {
		public void propertyChange(PropertyChangeEvent pe)
		{
			try
			{
				// The cast throws ClassCastException if the new value is not an Integer. The catch
				// logs it and leaves the field set. On FRAME_DELETING the reference is dropped so
				// a later close step does not act on a frame that has already been deleted.
				if(((Integer)pe.getNewValue()).equals(AboutFrame.FRAME_DELETING))
				{
					aboutFrame=null;
				}
			}catch(Exception e){errorLog.warning("Error while processing propertyChange: aboutFramePropertyChangeListener");}
		}
	};
	
	/**
	 * Any frame that is already open is closed first, so at most one about frame exists at a time.
	 * The listener is added before doInit so state changes during setup are seen.
	 */
	private void openAboutFrame(){
		// Close if open before create new.
		
		if(aboutFrame!=null){
			closeAboutFrame();
		}
		
		aboutFrame = new AboutFrame();
		aboutFrame.setEnv(env);
		// env must be set before this point, as with the license and JVM frames. The exception is
		// not caught here.
		aboutFrame.setUIEnv(env.getUIEnv());
		aboutFrame.setLicenseInfoHT(licenseInfoHT);
		// The listener is registered for "FRAME_STATE" only, so other property changes from the
		// frame never reach it.
		aboutFrame.addPropertyChangeListener("FRAME_STATE", aboutFramePropertyChangeListener);
		aboutFrame.doInit();
		aboutFrame.setVisible(true);
		aboutFrame.toFront();
	}
	
	/**
	 * Runs close() before hiding and disposing. The field is set to null so later null checks skip
	 * this frame. The same pattern is used for the license and JVM info frames.
	 */
	private void closeAboutFrame(){
		// Precondition: aboutFrame is not null. Every caller checks this first.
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
				// When the license frame reports FRAME_DELETING, the field is cleared. The next
				// open then builds a new frame, and dispose skips it.
				if(((Integer)pe.getNewValue()).equals(LicenseInfoFrame.FRAME_DELETING))
				{
					licenseInfoFrame = null;
				}
			}catch(Exception e){errorLog.warning("Error while processing propertyChange: licenseInfoFramePropertyChangeListener");}
		}
	};
	
	private void openLicenseInfoFrame(){
		// Close if open before create new.
		
		if(licenseInfoFrame!=null){
			closeLicenseInfoFrame();
		}
		
		
		licenseInfoFrame = new LicenseInfoFrame();		
		licenseInfoFrame.setLicenseInfoHT(licenseInfoHT);
		licenseInfoFrame.addPropertyChangeListener("FRAME_STATE", licenseInfoFramePropertyChangeListener);
		licenseInfoFrame.setEnv(env);
		// env must be set before this point. Without it this line throws, and the exception is not
		// caught here.
		licenseInfoFrame.setUIEnv(env.getUIEnv());
		licenseInfoFrame.doInit();
		licenseInfoFrame.setVisible(true);
		licenseInfoFrame.toFront();
		licenseInfoFrame.validate();
		licenseInfoFrame.syncNativeScreen();
	}
	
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
				// When the JVM info frame reports FRAME_DELETING, the field is cleared. The next
				// open then builds a new frame, and dispose skips it.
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
		
		jvmInfoFrame = new JVMInfoFrame();
		// env must be set before this point. Without it this line throws, and the exception is not
		// caught here.
		jvmInfoFrame.setUIEnv(env.getUIEnv());
		// Passed on as it is. It stays null unless setClientThreadGroup was called.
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
		// A menu item's action command is its text unless setActionCommand was called on it.
		// Setting a command on an item makes it stop matching the branches below.
		String s = event.getActionCommand();
		// Menu items are matched by comparing the action command with each item's text. If two
		// items share the same text, only the first branch in this chain runs for both. Renaming
		// an item's text keeps the match working, because both sides read the same text.
		if ( s.equals(managerMenuBar.menuFileExit.getText()))
		{
			closeCalledByThisFrame();
		}
		else if(s.equals(managerMenuBar.menuEditSelectAll.getText())){
			// This is deferred with invokeLater so it runs after the menu event has finished. It
			// then acts on whichever component holds keyboard focus at that moment.
			SwingUtilities.invokeLater(doSelectAll);
		}
		else if(s.equals(managerMenuBar.menuWindowRemake.getText())){
			// Remake is routed through this frame to the manager. Window Update never reaches this
			// method, because the manager listens to that item directly.
			managerMgr.reconstructMapLayoutStructure();
		}
		else if(s.equals(managerMenuBar.menuWindowProcess.getText())){
			// A height of zero or less is taken to mean the process frame has never been set up,
			// so doInit runs once. After that, choosing the menu item only shows the frame again.
			if(processFrame.getSize().height<=0){openProcessWindow();}else{processFrame.setVisible(true);}
		}
		else if(s.equals(managerMenuBar.menuHelpAbout.getText())){
			openAboutFrame();
		}
		else if(s.equals(managerMenuBar.menuHelpLicense.getText())){
			openLicenseInfoFrame();
		}
		else if(s.equals(managerMenuBar.menuHelpJVM.getText())){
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
				// If the focus owner is not a text component, the cast fails. If nothing has
				// focus, selectAll throws. Either exception is swallowed, and the menu item then
				// does nothing.
				JTextComponent textComponent = (JTextComponent) KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
				textComponent.selectAll();
			}catch(Exception e){}
		}
	};
	
	
	
	
	
	
	//Interface: ComponentListener
	public void componentResized(ComponentEvent e)
	{
		// Hiding and then showing the frame again after a resize forces the whole window to be
		// laid out and painted anew.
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
		// Closing the window takes the same path as the File Exit menu item.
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
