package com.belsanex.c3fire.replay.ui;

import com.belsanex.c3fire.replay.ReplayMgr;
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

/**
<p>
The replayFrame contains the main screen, and surrounding user interface elements which can be used to interact with the replayRun results.

The layout of the replayFrame is depicted below :

<pre>

+------------------------------------------+
|  A - MenuBar                             |
+------------------------------------------+
|                                          |
|                                          |
|                                          |
|                                          |
|  B - Replay main Components  (MIDDLE)    |
|                                          |
|                                          |
|                                          |
|                                          |
+------------------------------------------+
|  C - Replay footView Components (BOTTOM) |
+------------------------------------------+

</pre>

A - ReplayMenuBar : Contains the menu bar for the user interface<BR>
B - ReplayMainPanel : Contains the main replay view.<BR>
C - ReplayFootPanel : Contains buttons to start controlling replayRun.<BR>

<p>
The methods 'initLoggers' will initialize ('getLogger') the following Loggers :

<Ul>
<LI>errorLog : Log error messages.
<LI>infoLog : Log information messages.
</UL>

<p>
The methods 'setEnv', 'setCodeBase', 'setConfigUIHT', 'setLookAndFeel', 'setLicenseInfoHT', 'setSystemInfo',
'setTimerStorage', 'setClientThreadGroup', 'setReplayInfoPanel', 'setReplayMainPanel' are used to supply
important information to the frame that it must know.

<p>
The method 'doInit' is used to display the frame once all supplied information is available.

@see com.belsanex.c3fire.replay.ui.ReplayMainPanel
 */

public class ReplayFrame extends JFrame implements ComponentListener, FocusListener, MouseListener, MouseMotionListener, ActionListener, WindowListener {

    // Logging (local).
    private Logger errorLog;
    private Logger traceEventLog;
    private Logger tracePaintLog;
    private Logger infoLog;

    private EnvironmentInterface env;
    private URL codeBase;
    private Hashtable configUIHT;
    private ReplayMgr replayMgr;
    private LookAndFeelMgr lookAndFeelMgr;

    /**
     * The constructor only gets the loggers. All setters must be called before doInit, because
     * layoutMake reads configUIHT, lookAndFeelMgr, replayMainPanel, codeBase and replayInfoPanel.
     */
    public ReplayFrame() {
        initLoggers();
    }

    public void initLoggers() {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }

    public void setEnv(EnvironmentInterface env) {
        this.env = env;
    }

    public void setCodeBase(URL codeBase) {
        this.codeBase = codeBase;
    }

    public void setConfigUIHT(Hashtable configUIHT) {
        this.configUIHT = configUIHT;
    }

    public void setReplayMgr(ReplayMgr replayMgr) {
        this.replayMgr = replayMgr;
    }

    public void setLookAndFeel(LookAndFeelMgr lookAndFeelMgr) {
        this.lookAndFeelMgr = lookAndFeelMgr;
    }

    public LookAndFeelMgr getLookAndFeelMgr() {
        return lookAndFeelMgr;
    }

    /**

     * The menu bar.

     */
    private ReplayMenuBar replayMenuBar = null;

    private void setReplayMenuBar(ReplayMenuBar replayMenuBar) {
        this.replayMenuBar = replayMenuBar;
    }

    public ReplayMenuBar getReplayMenuBar() {
        return replayMenuBar;
    }

    private void createReplayMenuBar() {
        try {
            replayMenuBar = new ReplayMenuBar();
            replayMenuBar.setConfigUIHT(configUIHT);
            // This needs lookAndFeelMgr to be set. A null manager throws here, the error is
            // logged, and the frame gets no menu bar.
            replayMenuBar.setSelectLookAndFeelMenu(lookAndFeelMgr.selectLookAndFeelMenu);
            replayMenuBar.doInit();
            replayMenuBar.setVisible(true);
            // Every menu item reports to this frame, and actionPerformed tells them apart only by
            // their text.
            replayMenuBar.menuFileExit.addActionListener(this);
            replayMenuBar.menuEditSelectAll.addActionListener(this);
            replayMenuBar.menuToolsDatabase.addActionListener(this);
            replayMenuBar.menuToolsStatistics.addActionListener(this);
            replayMenuBar.menuToolsMap.addActionListener(this);
            replayMenuBar.menuToolsLog.addActionListener(this);
            replayMenuBar.menuWindowUpdate.addActionListener(this);
            replayMenuBar.menuWindowProcess.addActionListener(this);
            replayMenuBar.menuHelpAbout.addActionListener(this);
            replayMenuBar.menuHelpJVM.addActionListener(this);
            replayMenuBar.menuHelpLicense.addActionListener(this);
            setJMenuBar(replayMenuBar);
        } catch (Exception e) {
            errorLog.severe("Error : " + e.toString());
        }
    }

    private Hashtable licenseInfoHT;

    public void setLicenseInfoHT(Hashtable licenseInfoHT) {
        this.licenseInfoHT = licenseInfoHT;
    }

    private SystemInfo systemInfo;

    public void setSystemInfo(SystemInfo systemInfo) {
        this.systemInfo = systemInfo;
    }

    private TimerStorage timerStorage;

    public void setTimerStorage(TimerStorage timerStorage) {
        this.timerStorage = timerStorage;
    }

    public ThreadGroup clientThreadGroup;

    public void setClientThreadGroup(ThreadGroup clientThreadGroup) {
        this.clientThreadGroup = clientThreadGroup;
    }

    /**

     * The Main Panel in the center of the layout.

     */
    private ReplayMainPanel replayMainPanel;

    public void setReplayMainPanel(ReplayMainPanel replayMainPanel) {
        this.replayMainPanel = replayMainPanel;
    }

    /**

     * The Foot Panel in the south of the layout.

     */
    private ReplayFootPanel replayFootPanel;

    private void setReplayFootPanel(ReplayFootPanel replayFootPanel) {
        this.replayFootPanel = replayFootPanel;
    }

    public ReplayFootPanel getReplayFootPanel() {
        return replayFootPanel;
    }

    private void createReplayFootPanel() {
        try {
            replayFootPanel = new ReplayFootPanel();
            replayFootPanel.setCodeBase(codeBase);
            replayFootPanel.setConfigUIHT(configUIHT);
            replayFootPanel.setReplayInfoPanel(replayInfoPanel);
            replayFootPanel.doInit();
        } catch (Exception e) {
            errorLog.warning("Error : " + e.toString());
        }
    }

    private ReplayInfoPanel replayInfoPanel;

    public void setReplayInfoPanel(ReplayInfoPanel replayInfoPanel) {
        this.replayInfoPanel = replayInfoPanel;
    }

    /**

     * The Dimension of the Frame

     */
    private Dimension replayFrameSize = new Dimension(670, 430);

    /**
     * This returns the field itself, so a caller that changes the Dimension changes the size used
     * by the next layoutMake.
     */
    public Dimension getFrameSize() {
        return replayFrameSize;
    }

    /**

     * Info received from parameter 'WindowSize' in the user interface config file, this variable is parsed and adjust the frame size accordingly.

     */
    public void parseFrameSize(Hashtable configUIHT) {
        // These start empty so the warning below shows which half, if any, was split off before
        // parsing failed.
        String dimensionX = "";
        String dimensionY = "";
        // Try to parse 'WindowSize', to determine the size of the window.
        try {
            // Parse first value.
            String sizeSt = (String) configUIHT.get("WindowSize".toUpperCase());
            // "WindowSize" is looked up as "WINDOWSIZE", so the config table must hold that key in
            // upper case. For a value of "800,600" the comma is at index 3, which gives dimensionX
            // "800" and dimensionY "600".
            int separatorPos = sizeSt.indexOf(",");
            dimensionX = sizeSt.substring(0, separatorPos);
            // Parse second value.
            dimensionY = sizeSt.substring(separatorPos + 1, sizeSt.length());
            // Set replayFrame size.
            replayFrameSize = new Dimension(new Integer(dimensionX).intValue(), new Integer(dimensionY).intValue());
        } catch (Exception e) {
            // With no comma, indexOf gives -1 and substring throws, as does a non-numeric part. In
            // both cases replayFrameSize keeps its earlier value, which starts as 670 x 430.
            errorLog.warning("Unable to parse 'WindowSize', dimensionX='" + dimensionX + "', dimensionY='" + dimensionY + "'");
        }
    }

    public void doInit() {
        // Create layout of the replayFrame.
        layoutMake();
    }

    /**
     * The order matters. The menu bar is set before the panels are added, the foot panel is
     * created before the viewport is handed to it, and the frame is shown only after everything
     * has been added.
     */
    private void layoutMake() {
        try {
            addComponentListener(this);
            addFocusListener(this);
            addMouseListener(this);
            addMouseMotionListener(this);
            addWindowListener(this);
            // Set background of the frame.
            try {
                setBackground(Color.decode((String) configUIHT.get("MainBackGroundColor")));
            } catch (NumberFormatException e) {
                errorLog.severe("Unable to decode valuepair 'MainBackGroundColor' in user interface config file.");
            } catch (Exception e) {
                errorLog.severe("Unable to get variable 'MainBackGroundColor' in user interface config file.");
            }
            JMenu menuFile = null;
            String st = "";
            // Title of the Frame.
            try {
                st = (String) configUIHT.get("com.belsanex.c3fire.replay.ui.ReplayFrame-Title");
            } catch (Exception e) {
                errorLog.warning("Unable to create menu File");
            }
            // If the config table has no title entry, this fixed title is used.
            if (st == null) {
                st = "C3Fire Replay";
            }
            // Set title to the frame.
            setTitle(st);
            // Set frame size.
            setSize(replayFrameSize);
            // Create menubar and add to replayFrame.
            createReplayMenuBar();
            // Set the icon for this frame.
            URLTools urlTool = new URLTools();
            try {
                // The path is joined by string concatenation, so codeBase must print with a
                // trailing slash for the icon path to resolve.
                setIconImage(urlTool.getImage(codeBase + "pic/C3Icon/C3IconReplay16.png", this));
            } catch (MalformedURLException e) {
                errorLog.warning("Unable to load icon, java.net.MalformedURLException: url='" + codeBase + "pic/C3Icon/C3IconReplay16.png" + "'");
            }
            // Set the layout of frame (Top, Buttom, Right, Left, Center). Create a BorderLayout.
            getContentPane().setLayout(new BorderLayout());
            // Initiate the Main Panel Sequence.
            getContentPane().add(replayMainPanel, BorderLayout.CENTER);
            // Initiate the footView Panel Sequence.
            createReplayFootPanel();
            // If createReplayFootPanel failed, replayFootPanel is still null. This add then
            // throws, and the outer catch skips every later step, including setVisible.
            getContentPane().add(replayFootPanel, BorderLayout.SOUTH);
            // Create the Process frame.
            try {
                createProcessFrame();
            } catch (Exception e) {
                errorLog.warning("Error : " + e.toString());
            }
            // Create viewport.
            try {
                createProcessListScrollPanelViewport();
                // The viewport must be created first. If it is not, null is passed on.
                replayFootPanel.setProcessListScrollPanelViewport(processListScrollPanelViewport);
            } catch (Exception e) {
                errorLog.warning("Error : " + e.toString());
            }
            // Show frame.
            setVisible(true);
            repaint();
        } catch (Exception e) {
            errorLog.warning("Error : " + e.toString());
        }
    }

    /**
     * Child info frames are closed first, and then the exit is passed to replayMgr. Both the Exit
     * menu item and the window close button come here.
     */
    public void close() {
        // Check if JVMInfoFrame is active.
        if (jvmInfoFrame != null) {
            // Close jvmInfoFrame.
            closeJVMInfoFrame();
        }
        // Check if AboutFrame is active.
        if (aboutFrame != null) {
            // Close aboutFrame.
            closeAboutFrame();
        }
        // Check if licenseInfoFrame is active.
        if (licenseInfoFrame != null) {
            // Close licenseInfoFrame.
            closeLicenseInfoFrame();
        }
        // Clean up main screen.
        removeAll();
        // Hide frame.
        setVisible(false);
        // Close frame.
        replayMgr.exitButtonPressed();
    }

    /**
     * updateLayout is used after the map background image has been refreshed from the Window menu.
     */
    public void updateLayout() {
        // Validate and invalidate the frame to ensure that the internal layout is updated !
        validate();
        invalidate();
        // Synchronize.
        syncNativeScreen();
    }

    public void syncNativeScreen() {
        // Flushing the toolkit pushes pending drawing to the screen straight away.
        getToolkit().sync();
    }

    /**

     * The process tracking objects.

     */
    private JTextArea processListScrollPanelViewport;

    public JTextArea getProcessListScrollPanelViewport() {
        return processListScrollPanelViewport;
    }

    public void createProcessListScrollPanelViewport() {
        try {
            processListScrollPanelViewport = new JTextArea();;
        } catch (Exception e) {
            errorLog.warning("Error : " + e.toString());
        }
    }

    private ProcessFrame processFrame;

    private void createProcessFrame() {
        try {
            processFrame = new ProcessFrame();
        } catch (Exception e) {
            errorLog.warning("Error : " + e.toString());
        }
    }

    /**
     * doInit runs on every call, so this is only meant for a process frame that has not been set
     * up yet.
     */
    public void openProcessWindow() {
        processFrame.doInit();
    }

    /**

     * The About frame

     */
    private AboutFrame aboutFrame;
    /**
     * A child frame reports FRAME_DELETING on "FRAME_STATE" when it goes away by itself. Clearing
     * the field then keeps the null checks in open and close true. A new value that is not an
     * Integer fails the cast and is only logged.
     */
    private PropertyChangeListener aboutFramePropertyChangeListener = new PropertyChangeListener() {
        public void propertyChange(final PropertyChangeEvent pe) {
            try {
                // Check the type of property change.
                if (((Integer) pe.getNewValue()).equals(AboutFrame.FRAME_DELETING)) {
                    // Reset variable.
                    aboutFrame = null;
                }
            } catch (Exception e) {
                errorLog.warning("Error while processing propertyChange: aboutFrame");
            }
        }
    };

    /**
     * Only one AboutFrame exists at a time: an open one is closed and replaced by a fresh one.
     */
    private void openAboutFrame() {
        // Check if AboutFrame is active.
        if (aboutFrame != null) {
            // Close aboutFrame
            closeAboutFrame();
        }
        // Create AboutFrame.
        aboutFrame = new AboutFrame();
        aboutFrame.setEnv(env);
        // env must already be set, because getUIEnv is called on it.
        aboutFrame.setUIEnv(env.getUIEnv());
        aboutFrame.setLicenseInfoHT(licenseInfoHT);
        aboutFrame.addPropertyChangeListener("FRAME_STATE", aboutFramePropertyChangeListener);
        // Do init.
        aboutFrame.doInit();
        // Show frame.
        aboutFrame.setVisible(true);
        // Let the focus go to the new frame.
        aboutFrame.toFront();
    }

    /**
     * The caller must make sure aboutFrame is not null.
     */
    private void closeAboutFrame() {
        // Clean up frame.
        aboutFrame.close();
        // Hide the frame.
        aboutFrame.setVisible(false);
        // Clean up frame.
        aboutFrame.dispose();
        // Reset variable.
        aboutFrame = null;
    }

    /**

     * The LicenseInfo frame

     */
    private LicenseInfoFrame licenseInfoFrame;
    private PropertyChangeListener licenseInfoFramePropertyChangeListener = new PropertyChangeListener() {
        public void propertyChange(final PropertyChangeEvent pe) {
            try {
                // Check the type of property change.
                if (((Integer) pe.getNewValue()).equals(LicenseInfoFrame.FRAME_DELETING)) {
                    // Reset variable.
                    licenseInfoFrame = null;
                }
            } catch (Exception e) {
                errorLog.warning("Error while processing propertyChange: licenseInfoFrame");
            }
        }
    };

    /**
     * Only one LicenseInfoFrame exists at a time, the same way as for the AboutFrame.
     */
    private void openLicenseInfoFrame() {
        // Check if licenseInfoFrame is active.
        if (licenseInfoFrame != null) {
            // Close licenseInfoFrame.
            closeLicenseInfoFrame();
        }
        // Create LicenseInfoFrame.
        licenseInfoFrame = new LicenseInfoFrame();
        licenseInfoFrame.setLicenseInfoHT(licenseInfoHT);
        licenseInfoFrame.addPropertyChangeListener("FRAME_STATE", licenseInfoFramePropertyChangeListener);
        licenseInfoFrame.setUIEnv(env.getUIEnv());
        licenseInfoFrame.setEnv(env);
        // Do init.
        licenseInfoFrame.doInit();
        // Show frame.
        licenseInfoFrame.setVisible(true);
        // Let the focus go to the new frame.
        licenseInfoFrame.toFront();
        // Validate the frame to ensure that the internal layout is updated !
        licenseInfoFrame.validate();
        // Synchronize.
        licenseInfoFrame.syncNativeScreen();
    }

    private void closeLicenseInfoFrame() {
        // Clean up frame.
        licenseInfoFrame.close();
        // Hide the frame.
        licenseInfoFrame.setVisible(false);
        // Clean up frame.
        licenseInfoFrame.dispose();
        // Reset variable.
        licenseInfoFrame = null;
    }

    /**

     * The JVMInfo frame

     */
    private JVMInfoFrame jvmInfoFrame;
    private PropertyChangeListener jvmInfoFramePropertyChangeListener = new PropertyChangeListener() {
        public void propertyChange(final PropertyChangeEvent pe) {
            try {
                // Check the type of property change.
                if (((Integer) pe.getNewValue()).equals(JVMInfoFrame.FRAME_DELETING)) {
                    // Reset variable.
                    jvmInfoFrame = null;
                }
            } catch (Exception e) {
                errorLog.warning("Error while processing propertyChange: jvmInfoFrame");
            }
        }
    };

    /**
     * Only one JVMInfoFrame exists at a time. It shows the supplied thread group, system info and
     * timer storage.
     */
    private void openJVMInfoFrame() {
        // Check if jvmInfoFrame is active.
        if (jvmInfoFrame != null) {
            // Close jvmInfoFrame.
            closeJVMInfoFrame();
        }
        // Create JVMInfoFrame.
        jvmInfoFrame = new JVMInfoFrame();
        jvmInfoFrame.setUIEnv(env.getUIEnv());
        jvmInfoFrame.setClientThreadGroup(clientThreadGroup);
        jvmInfoFrame.setSystemInfo(systemInfo);
        jvmInfoFrame.setTimerStorage(timerStorage);
        jvmInfoFrame.addPropertyChangeListener("FRAME_STATE", jvmInfoFramePropertyChangeListener);
        // Do init.
        jvmInfoFrame.doInit();
        // Show frame.
        jvmInfoFrame.setVisible(true);
        // Let the focus go to the new frame.
        jvmInfoFrame.toFront();
        // Validate the frame to ensure that the internal layout is updated !
        jvmInfoFrame.validate();
        // Synchronize.
        jvmInfoFrame.syncNativeScreen();
    }

    private void closeJVMInfoFrame() {
        // Clean up frame.
        jvmInfoFrame.close();
        // Hide the frame.
        jvmInfoFrame.setVisible(false);
        // Clean up frame.
        jvmInfoFrame.dispose();
        // Reset variable.
        jvmInfoFrame = null;
    }

    /**

     * Action Listener

     */
    @Override
    public void actionPerformed(final ActionEvent event) {
        // Retrieve name of the menu selection.
        String menuSelection = event.getActionCommand();
        // Check which menu selection was made.
        if (menuSelection.equals(replayMenuBar.menuFileExit.getText())) {
            // Close application.
            close();

        } else if (menuSelection.equals(replayMenuBar.menuEditSelectAll.getText())) {
            // Select current contents of (active) text component(s).
            SwingUtilities.invokeLater(doSelectAll);

        } else if (menuSelection.equals(replayMenuBar.menuToolsLog.getText()) ||
                menuSelection.equals(replayMenuBar.menuToolsMap.getText()) ||
                menuSelection.equals(replayMenuBar.menuToolsDatabase.getText()) ||
                menuSelection.equals(replayMenuBar.menuToolsStatistics.getText())) {
            // Do nothing for the log/map/database/statistics menu items.

        } else if (menuSelection.equals(replayMenuBar.menuWindowUpdate.getText())) {
            // Get current backgroundImage.
            replayMgr.getReplayMapViewMgr().mapMgr.updateBackgroundImage();
            // Update layout.
            updateLayout();

        } else if (menuSelection.equals(replayMenuBar.menuWindowProcess.getText())) {
            // Check whether its open.
            if (processFrame.getSize().height <= 0) {
                // A height of zero or less means the process frame has never been set up, so
                // doInit builds it. After that it is only shown again.
                openProcessWindow();
            } else {
                processFrame.setVisible(true);
            }

        } else if (menuSelection.equals(replayMenuBar.menuHelpAbout.getText())) {
            openAboutFrame();

        } else if (menuSelection.equals(replayMenuBar.menuHelpLicense.getText())) {
            openLicenseInfoFrame();

        } else if (menuSelection.equals(replayMenuBar.menuHelpJVM.getText())) {
            openJVMInfoFrame();
        }
    }

    /**

     * The DoSelectAll (SELECT_ALL) runnable implementation.

     */
    Runnable doSelectAll = new Runnable() {
        // This runs later on the event thread. If the focus owner is not a text component, or
        // there is none, the cast fails and nothing happens.
        public void run() {
            try {
                // Search for current focus owner.
                JTextComponent textComponent = (JTextComponent) (KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
                // Invoke 'selectAll' method.
                textComponent.selectAll();
            } catch (Exception e) {
                // Do nothing
            }
        }
    };

    /**

     * Methods to handle Component, Focus and Mouse Events.

     */
    @Override
    public void componentResized(final ComponentEvent e) {
        // Hiding and then showing the frame after a resize forces the window to lay out and draw
        // again.
        repaint();
        setVisible(false);
        setVisible(true);
    }

    @Override
    public void componentMoved(final ComponentEvent e) {
    }

    @Override
    public void componentShown(final ComponentEvent e) {
    }

    @Override
    public void componentHidden(final ComponentEvent e) {
    }

    @Override
    public void focusGained(final FocusEvent e) {
    }

    @Override
    public void focusLost(final FocusEvent e) {
    }

    @Override
    public void mouseClicked(final MouseEvent e) {
    }

    @Override
    public void mousePressed(final MouseEvent e) {
    }

    @Override
    public void mouseReleased(final MouseEvent e) {
    }

    @Override
    public void mouseEntered(final MouseEvent e) {
    }

    @Override
    public void mouseExited(final MouseEvent e) {
    }

    @Override
    public void mouseDragged(final MouseEvent e) {
    }

    @Override
    public void mouseMoved(final MouseEvent e) {
    }

    /**

     * Methods to handle Window Events.

     */
    @Override
    public void windowOpened(final WindowEvent e) {
    }

    @Override
    public void windowClosing(final WindowEvent e) {
        // Closing the window goes through close, so child frames are cleaned up and replayMgr is
        // told.
        close();
    }

    @Override
    public void windowClosed(final WindowEvent e) {
    }

    @Override
    public void windowIconified(final WindowEvent e) {
    }

    @Override
    public void windowDeiconified(final WindowEvent e) {
    }

    @Override
    public void windowActivated(final WindowEvent e) {
    }

    @Override
    public void windowDeactivated(final WindowEvent e) {
    }
}
