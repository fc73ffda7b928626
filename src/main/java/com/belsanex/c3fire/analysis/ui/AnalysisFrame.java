/*
 * Builds the main analysis window and routes its menus. The setters for configUIHT, analysisPanel,
 * lookAndFeelMgr, env and analysisMgr must come before doInit. layoutMake sizes and titles the
 * frame, builds the menu bar with this frame as listener, then puts analysisPanel in the centre
 * and the foot panel at the bottom. After that it creates the ProcessFrame and one JTextArea
 * shared by that frame and the foot panel. The About, license and JVM info windows are each kept
 * as a single instance, and each is closed again by close(), which ends with analysisMgr.exit.
 */
package com.belsanex.c3fire.analysis.ui;

import com.belsanex.c3fire.analysis.AnalysisMgr;
import com.belsanex.c3fire.adapt.analysis.ui.AnalysisInfoPanel;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.env.SystemInfo;
import com.belsanex.c3tool.timer.TimerStorage;
import com.belsanex.c3tool.ui.helpFrames.AboutFrame;
import com.belsanex.c3tool.ui.helpFrames.JVMInfoFrame;
import com.belsanex.c3tool.ui.helpFrames.LicenseInfoFrame;
import com.belsanex.c3tool.ui.lookAndFeel.LookAndFeelMgr;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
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
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * The analysis workbench window: menu bar, the tool panel in the centre and the foot panel. Ported
 * from com.belsanex.c3fire.adapt.analysis.ui.AnalysisFrame to this package's AnalysisMgr,
 * AnalysisPanel, AnalysisMenuBar and ProcessFrame, with the UI table configUIHT; the Tools menu
 * opens the analysis tools through AnalysisMgr.setActiveTool*.
 */
public class AnalysisFrame extends JFrame implements
        ComponentListener,
        FocusListener,
        MouseListener, MouseMotionListener,
        ActionListener,
        WindowListener {

    // log files
    private Logger errorLog;
    private Logger traceEventLog;
    private Logger tracePaintLog;
    private Logger infoLog;

    /**
     * The constructor calls this so every later catch block can log.
     */
    public void initLoggers() {
       
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }

    private Environment env;
    public void setEnv(Environment env) { this.env = env; }
        
    private URL codeBase;
    public void setCodeBase(URL codeBase)
    { this.codeBase = codeBase; }

    private Hashtable configUIHT;
    public void setConfigUIHT(Hashtable configUIHT)
    { this.configUIHT = configUIHT; }

    private AnalysisMgr analysisMgr;
    public void setAnalysisMgr(AnalysisMgr analysisMgr){this.analysisMgr = analysisMgr;}

    private LookAndFeelMgr lookAndFeelMgr;
    /**
     * createAnalysisMenuBar reads selectLookAndFeelMenu from this manager. Without it, that step
     * throws, the error is logged and the frame has no menu bar.
     */
    public void setLookAndFeel(LookAndFeelMgr lookAndFeelMgr){this.lookAndFeelMgr = lookAndFeelMgr;}
    public LookAndFeelMgr getLookAndFeelMgr(){return lookAndFeelMgr;}


    // Menu
    private AnalysisMenuBar analysisMenuBar = null;
    private void setAnalysisMenuBar(AnalysisMenuBar analysisMenuBar)
    { this.analysisMenuBar = analysisMenuBar; }
    public AnalysisMenuBar getAnalysisMenuBar()
    { return analysisMenuBar; }

    /**
     * Every menu item reports to this frame's actionPerformed, which tells them apart only by
     * their text.
     */
    private void createAnalysisMenuBar(){
        // Creates menubar
        try{
            analysisMenuBar = new AnalysisMenuBar();
            analysisMenuBar.setConfigUIHT(configUIHT);
            analysisMenuBar.setSelectLookAndFeelMenu(lookAndFeelMgr.selectLookAndFeelMenu);
            analysisMenuBar.doInit();
            analysisMenuBar.setVisible(true);

            // Menu Listeners
            analysisMenuBar.menuFileExit.addActionListener(this);
            analysisMenuBar.menuEditSelectAll.addActionListener(this);
            analysisMenuBar.menuToolsDatabase.addActionListener(this);
            analysisMenuBar.menuToolsStatistics.addActionListener(this);
            analysisMenuBar.menuToolsMap.addActionListener(this);
            analysisMenuBar.menuToolsLog.addActionListener(this);
            analysisMenuBar.menuWindowUpdate.addActionListener(this);
            analysisMenuBar.menuWindowProcess.addActionListener(this);
            analysisMenuBar.menuWindowConfigCheck.addActionListener(this);
            analysisMenuBar.menuHelpAbout.addActionListener(this);
            analysisMenuBar.menuHelpJVM.addActionListener(this);
            analysisMenuBar.menuHelpLicense.addActionListener(this);

            setJMenuBar(analysisMenuBar);
        }
        catch(Exception e){errorLog.severe("Error : "+ e.toString());}
    }

    // Objects for "About" support
    protected ConfigCheckInterface configCheckOutput;
    /**
     * Handed to the About and license frames when they open.
     */
    private Hashtable licenseInfoHT;
    public void setLicenseInfoHT(Hashtable licenseInfoHT){ this.licenseInfoHT = licenseInfoHT;}
    
    // Object for "JVM Info" support
    private SystemInfo systemInfo;  
    public void setSystemInfo(SystemInfo systemInfo)
    { this.systemInfo = systemInfo; }

    private TimerStorage timerStorage;
    public void setTimerStorage(TimerStorage timerStorage)
    { this.timerStorage = timerStorage;}

    /**
     * Handed to the JVM info frame when it opens.
     */
    public  ThreadGroup clientThreadGroup;
    public void setClientThreadGroup(ThreadGroup clientThreadGroup)
    { this.clientThreadGroup = clientThreadGroup; }

    public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput)
    { this.configCheckOutput = configCheckOutput; }

    public AnalysisFrame(){          

        initLoggers();
    }
    
    /**
     * Runs once after the setters; there is no guard against a second call.
     */
    public void doInit(){
        layoutMake();
    }

    private AnalysisPanel analysisPanel;
    public void setAnalysisPanel(AnalysisPanel analysisPanel)
    { this.analysisPanel = analysisPanel; }
      
    private AnalysisFootPanel analysisFootPanel;
    private void setAnalysisFootPanel(AnalysisFootPanel analysisFootPanel){this.analysisFootPanel = analysisFootPanel;}
    public AnalysisFootPanel getAnalysisFootPanel(){return analysisFootPanel;}
    /**
     * setAnalysisInfoPanel must come earlier, since the reference is copied into the foot panel
     * here.
     */
    private void createAnalysisFootPanel(){
        try{
            analysisFootPanel = new AnalysisFootPanel();
            analysisFootPanel.setCodeBase(codeBase);
            analysisFootPanel.setConfigUIHT(configUIHT);
            analysisFootPanel.setAnalysisInfoPanel(analysisInfoPanel);
            analysisFootPanel.doInit();
        }
        catch(Exception e){errorLog.warning("Error : "+ e.toString());}
    }

    private AnalysisInfoPanel analysisInfoPanel;
    public void setAnalysisInfoPanel(AnalysisInfoPanel analysisInfoPanel){this.analysisInfoPanel = analysisInfoPanel;}

    /**
     * Default size, used when the configured size is missing or invalid.
     */
    private Dimension analysisFrameSize = new Dimension(670,430);
    public Dimension getFrameSize(){return analysisFrameSize;}

    /**
     * Example "800,600": the comma is at 3, so X is "800" and Y is "600", giving 800x600. With no
     * comma, indexOf gives -1 and substring throws. With " 600", Integer fails. Either way the
     * warning shows whichever parts were extracted.
     */
    public void parseFrameSize(Hashtable configUIHT){
        String dimensionX = "";
        String dimensionY = "";
        try{
            String sizeSt = (String)configUIHT.get("com.belsanex.c3fire.analysis.ui.AnalysisFrame-FrameSize");

            int separatorPos = sizeSt.indexOf(",");
            dimensionX = sizeSt.substring(0, separatorPos);
            dimensionY = sizeSt.substring(separatorPos+1, sizeSt.length());

            analysisFrameSize = new Dimension(new Integer(dimensionX).intValue(), new Integer(dimensionY).intValue());
        }
        catch(Exception e){
            errorLog.warning("Unable to parse 'com.belsanex.c3fire.analysis.ui.AnalysisFrame-FrameSize', dimensionX='"+dimensionX+"', dimensionY='"+dimensionY+"'");
        }
    }


    private void layoutMake(){
		try{
            // Reads "width,height" from the UI table. It replaces the default 670x430 only when
            // both parts parse, so a bad value keeps the previous size.
            parseFrameSize(configUIHT);
			// The size is applied before the listeners are added and again before the menu bar is
			// built.
			setSize(analysisFrameSize);

            // The frame listens to itself, but only componentResized and windowClosing do
            // anything.
            addComponentListener(this);
			addFocusListener(this);
			addMouseListener(this);
			addMouseMotionListener(this);
			addWindowListener(this);

            try{
                 setBackground(Color.decode((String)configUIHT.get("MainBackGroundColor")));
            }
            catch (NumberFormatException e){errorLog.severe("Unable to decode valuepair 'MainBackGroundColor' in user interface config file.");}
            catch (Exception e){errorLog.severe("Unable to get variable 'MainBackGroundColor' in user interface config file.");}

            JMenu menuFile = null;
            String st = "";
            try{
                st = (String)configUIHT.get("com.belsanex.c3fire.analysis.ui.AnalysisFrame-Title");
            }
            catch(Exception e){errorLog.warning("Unable to create menu File");}
            // Only a missing key falls back to the default title; an empty string is used as
            // given.
            if (st == null){
                st = "C3Fire Analysis";
            }
            setTitle(st);

            // Sets frame size
            setSize(analysisFrameSize);
        
            // Creates and adds menubar
            createAnalysisMenuBar();

            getContentPane().setLayout (new BorderLayout());

            // analysisPanel must be set first; a null panel makes add throw, and the outer catch
            // then skips the rest of the layout, the foot panel included.
            getContentPane().add(analysisPanel, BorderLayout.CENTER);            

            createAnalysisFootPanel();
            getContentPane().add(analysisFootPanel, BorderLayout.SOUTH);

            //
            // Creates process list footwindow
            //
            try{
                // The ProcessFrame is created before the text area because
                // createProcessListScrollPanelViewport calls it.
                createProcessFrame();
                analysisFootPanel.setProcessFrame(processFrame);
            }
            catch(Exception e){errorLog.warning("Error : "+ e.toString());}
            try{
                createProcessListScrollPanelViewport();
                processFrame.setProcessListScrollPanelViewport(processListScrollPanelViewport);
                analysisFootPanel.setProcessListScrollPanelViewport(processListScrollPanelViewport);
            }
            catch(Exception e){errorLog.warning("Error : "+ e.toString());}
            // The frame is shown only after all parts are added.
            setVisible(true);
            repaint();    
        }
        catch(Exception e){errorLog.warning("Error : "+ e.toString());}
    }


    /**
     * Child windows are closed first so none outlives the frame. analysisMgr.exit comes last,
     * after the frame is hidden.
     */
    public void close(){
        if (jvmInfoFrame != null){ closeJVMInfoFrame();}
        if (aboutFrame != null){ closeAboutFrame();}
        if (licenseInfoFrame != null){ closeLicenseInfoFrame();}
        removeAll();
        this.setVisible(false);
        analysisMgr.exit();
    }

    /**
     * Revalidates and flushes pending native drawing with Toolkit.sync.
     */
    public void updateLayout(){
        validate();
        invalidate();
        syncNativeScreen();
        
        // This also writes a line to standard output on each update.
        System.out.println("Update screen");   
    }

    public void syncNativeScreen(){
        getToolkit().sync();
    }

    // Panel Process List
	private JTextArea processListScrollPanelViewport;
    public JTextArea getProcessListScrollPanelViewport() { return processListScrollPanelViewport; }
	/**
	 * The one JTextArea created here is given to both the ProcessFrame and the foot panel. The
	 * ProcessFrame also reads its warning colour from configUIHT; if processFrame is null, the
	 * area is still created but the error is logged.
	 */
	public void createProcessListScrollPanelViewport(){
		try{
			processListScrollPanelViewport = new JTextArea();
            processFrame.setMainTextFieldWarningBackGroundColor(configUIHT);
		}
		catch(Exception e){errorLog.warning("Error : "+ e.toString());}
	}

    private ProcessFrame processFrame;
    private void createProcessFrame(){
		try{
			processFrame = new ProcessFrame();
			processFrame.setCodeBase(codeBase);
			processFrame.setConfigUIHT(configUIHT);
		}
		catch(Exception e){errorLog.warning("Error : "+ e.toString());}
	}

    /**
     * ProcessFrame.doInit builds the window; the Process menu calls it again when the frame has no
     * height.
     */
    public void openProcessWindow(){
        processFrame.doInit();
    }

    //
    // PART : ABOUT INFO
    //    
    private AboutFrame aboutFrame;private PropertyChangeListener aboutFramePropertyChangeListener 
    = new PropertyChangeListener(){
		// When the child frame reports FRAME_DELETING through the FRAME_STATE property, the
		// reference is cleared so close and the next open do not close it again. A non-Integer
		// value throws ClassCastException, which is logged.
		public void propertyChange(PropertyChangeEvent pe){
            try{
                if ( ((Integer)pe.getNewValue()).equals(JVMInfoFrame.FRAME_DELETING) ){
                    aboutFrame = null;
                }
            }
            catch(Exception e){errorLog.warning("Error while processing propertyChange: aboutFramePropertyChangeListener");}
		}
	};
    /**
     * Keeps at most one About window: an open one is closed before a new one is built. env must be
     * set, since its UI environment is read.
     */
    private void openAboutFrame(){
        if (aboutFrame != null){ closeAboutFrame();}
        aboutFrame = new AboutFrame();
        aboutFrame.setEnv(env);
        aboutFrame.setUIEnv(env.getUIEnv());
        aboutFrame.setLicenseInfoHT(licenseInfoHT);
        aboutFrame.addPropertyChangeListener("FRAME_STATE", aboutFramePropertyChangeListener);
        aboutFrame.doInit();

        aboutFrame.setVisible(true);
        aboutFrame.toFront();
    }

    /**
     * close, hide and dispose run in that order, then the reference is cleared so the null checks
     * see no window.
     */
    private void closeAboutFrame(){
        aboutFrame.close();
        aboutFrame.setVisible(false);
        aboutFrame.dispose();
        aboutFrame = null;
    }

       private LicenseInfoFrame licenseInfoFrame;private PropertyChangeListener licenseInfoFramePropertyChangeListener 
    = new PropertyChangeListener(){
		public void propertyChange(PropertyChangeEvent pe){
            try{
                if ( ((Integer)pe.getNewValue()).equals(JVMInfoFrame.FRAME_DELETING) ){
                    licenseInfoFrame = null;
                }
            }
            catch(Exception e){errorLog.warning("Error while processing propertyChange: licenseInfoFramePropertyChangeListener");}
		}
	};
    /**
     * This follows the same single-instance rule as the About window, then validates and syncs the
     * screen so it draws at once.
     */
    private void openLicenseInfoFrame(){
        if (licenseInfoFrame != null){ closeLicenseInfoFrame();}
        licenseInfoFrame = new LicenseInfoFrame();
        licenseInfoFrame.setEnv(env);
        licenseInfoFrame.setUIEnv(env.getUIEnv());
        licenseInfoFrame.setLicenseInfoHT(licenseInfoHT);
        licenseInfoFrame.addPropertyChangeListener("FRAME_STATE", licenseInfoFramePropertyChangeListener);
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
        licenseInfoFrame = null;
    }

    //
    // PART : JVM INFO
    //    
    private JVMInfoFrame jvmInfoFrame;private PropertyChangeListener jvmInfoFramePropertyChangeListener 
    = new PropertyChangeListener(){
		public void propertyChange(PropertyChangeEvent pe){
            try{
                if ( ((Integer)pe.getNewValue()).equals(JVMInfoFrame.FRAME_DELETING) ){
                    jvmInfoFrame = null;
                }
            }
            catch(Exception e){errorLog.warning("Error while processing propertyChange: jvmInfoFramePropertyChangeListener");}
		}
	};
    /**
     * Keeps one JVM info window and gives it the thread group, system info and timers that were
     * set on this frame.
     */
    private void openJVMInfoFrame(){
        if (jvmInfoFrame != null){ closeJVMInfoFrame();}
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

    private void closeJVMInfoFrame(){
        jvmInfoFrame.close();
        jvmInfoFrame.setVisible(false);
        jvmInfoFrame.dispose();
        jvmInfoFrame = null;
    }

    /////////////////////////////////////////////////////////////////////////
    ///////////////////////         Listeners         ///////////////////////
    /////////////////////////////////////////////////////////////////////////
    /** ActionListener. */
    public void actionPerformed(ActionEvent event){
        // The command is compared with each item's current text in the order below, so if two
        // items share a label, the first branch wins.
        String menuSelection  = event.getActionCommand();

        // Menu File
        if (menuSelection.equals(analysisMenuBar.menuFileExit.getText())){
            close();
        }
        // Menu Edit
        else if (menuSelection.equals(analysisMenuBar.menuEditSelectAll.getText())){
            // invokeLater runs the selection on the event thread after this menu event has
            // finished.
            SwingUtilities.invokeLater(doSelectAll);
        }
        // Menu Tools
        else if (menuSelection.equals(analysisMenuBar.menuToolsLog.getText())){
            analysisMgr.setActiveToolLogFile();
        }
        else if (menuSelection.equals(analysisMenuBar.menuToolsMap.getText())){
            analysisMgr.setActiveToolMap();
        }
        else if (menuSelection.equals(analysisMenuBar.menuToolsDatabase.getText())){
            analysisMgr.setActiveToolDatabase();
        }
        else if (menuSelection.equals(analysisMenuBar.menuToolsStatistics.getText())){
            analysisMgr.setActiveToolStatistics();
        }

        // Menu Window
        else if (menuSelection.equals(analysisMenuBar.menuWindowUpdate.getText())){
            this.updateLayout();    
        }
        else if (menuSelection.equals(analysisMenuBar.menuWindowProcess.getText())){
            // Reopen process window
            if (processFrame.getSize().height <= 0) {
                openProcessWindow();
            }
            // Show process window
            else {
                processFrame.setVisible(true);
            }
        }

        else if (menuSelection.equals(analysisMenuBar.menuWindowConfigCheck.getText())){
            // Sends an empty message with MESSAGE_TYPE_NO_CHANGE to the config check output.
            configCheckOutput.setFootText("", ConfigCheckInterface.MESSAGE_TYPE_NO_CHANGE);
        }

        // Menu Help
        else if (menuSelection.equals(analysisMenuBar.menuHelpAbout.getText())){
            openAboutFrame();
        }
        else if (menuSelection.equals(analysisMenuBar.menuHelpLicense.getText())){
            openLicenseInfoFrame();
        }
        else if (menuSelection.equals(analysisMenuBar.menuHelpJVM.getText())){
            openJVMInfoFrame();           
        }
    }

    //
    // SelectAll
    Runnable doSelectAll = new Runnable() {
        public void run(){
            try{
                // Selects all text in the focused text component
                JTextComponent textComponent  = (JTextComponent)KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
                textComponent.selectAll();
            }
            catch(Exception e) { }
        }
    };
 

    // ComponentListener
    public void componentResized(ComponentEvent e){
        // Hiding and showing the frame forces a full relayout and repaint at the new size.
        repaint();
        setVisible(false); setVisible(true);
    }
    public void componentMoved(ComponentEvent e){
    }
    public void componentShown(ComponentEvent e){
    }
    public void componentHidden(ComponentEvent e){
     }

    // FocusListener
    public void focusGained(FocusEvent e) {;}
    public void focusLost(FocusEvent e) {;}

    // MouseListener
    public void mouseClicked(MouseEvent e) {}
    public void mousePressed(MouseEvent e) {}
    public void mouseReleased(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e){}

    // MouseMotionListener
    public void  mouseDragged(MouseEvent e){}
    public void mouseMoved(MouseEvent e) {}

    // WindowListener
    public void windowOpened(WindowEvent e) {}

    /**
     * Closing the window goes through close(), so child windows are closed and analysisMgr.exit is
     * called.
     */
    public void windowClosing(WindowEvent e) {
        close();
    }
    
    public void windowClosed(WindowEvent e) {}
    public void windowIconified(WindowEvent e) {}
    public void windowDeiconified(WindowEvent e) {}
    public void windowActivated(WindowEvent e) {}
    public void windowDeactivated(WindowEvent e) {}

    /**
     * Overrides Component.getFont()
     */
    @Override
    public Font getFont() {
        // This only delegates to the JFrame font.
        return super.getFont();
    }
}
