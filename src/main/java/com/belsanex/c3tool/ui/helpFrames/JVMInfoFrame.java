/*
 * A Swing window that shows JVM system information, the current free heap memory and the names of
 * the threads in a client thread group, refreshed by a repeating timer. Callers inject UIEnv,
 * ThreadGroup, SystemInfo and TimerStorage through the setters, then call doInit. doInit reads
 * sizes and texts from configuration, builds an absolute-positioned layout and registers a
 * 5-second timer with this frame as its listener. Each matching timer event re-runs updateLayout,
 * which recounts threads and repositions everything. Closing the window fires FRAME_STATE property
 * changes, and the final one tears the frame down through close.
 */
package com.belsanex.c3tool.ui.helpFrames;

import com.belsanex.c3tool.env.SystemInfo;
import com.belsanex.c3tool.timer.TimerStorage;
import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

public class JVMInfoFrame extends JFrame implements ActionListener, ComponentListener, BaseFramePropertyInterface, WindowListener
{
	//-- Trace Logging
    protected transient Logger errorLog;
    protected transient Logger traceLog;
	protected transient Logger infoLog;
			
	//-- Data and Status
	private UIEnv uiEnv;
	/**
	 * Called first in the constructor so the setters, which log through traceLog, never see a null
	 * logger.
	 */
	public void initLoggers()
	{
		infoLog = Logger.getLogger("InfoLog");
		traceLog = Logger.getLogger("TraceLog-" + "com.belsanex.c3tool.ui.helpFrames.JVMInfoFrame");
		errorLog = Logger.getLogger("ErrorLog");
		traceLog.finer("Begin");
		traceLog.finer("End");
	}
	
	//--Data (Variables)
	public void setUIEnv(UIEnv uiEnv)
	{
		this.uiEnv = uiEnv;
	}
	public UIEnv getUIEnv()
	{
		return uiEnv;
	}
	/**
	 * Must be non-null before doInit, because layoutMake ends in updateLayout, which enumerates
	 * this group.
	 */
	public ThreadGroup clientThreadGroup;
	public void setClientThreadGroup(ThreadGroup clientThreadGroup)
	{
		this.clientThreadGroup = clientThreadGroup;
		if (clientThreadGroup != null)
			traceLog.finest("Set : Ok ");
		else
			traceLog.finest("Set : null!!!");
	}
	private SystemInfo systemInfo;
	public void setSystemInfo(SystemInfo systemInfo)
	{
		this.systemInfo = systemInfo;
		if (systemInfo != null)
			traceLog.finest("Set : Ok ");
		else
			traceLog.finest("Set : null!!!");
	}
	private TimerStorage timerStorage;
	public void setTimerStorage(TimerStorage timerStorage)
	{
		this.timerStorage = timerStorage;
		if (timerStorage != null)
			traceLog.finest("Set : Ok ");
		else
			traceLog.finest("Set : null!!!");
	}
	/**
	 * Used both as the key under which the timer is stored in TimerStorage and as the action
	 * command actionPerformed compares against, ignoring case.
	 */
	private String timerName = "JVMInfoFrame";

	//--Constructions
	public JVMInfoFrame()
	{
		initLoggers();
		traceLog.finer("Begin");
		traceLog.finer("End");
	}

	/**
	 * The null checks only log a warning. The calls below dereference uiEnv and timerStorage, and
	 * layoutMake dereferences systemInfo, so all four setters must be called before this.
	 */
	public void doInit()
	{
		traceLog.finer("Begin");
		if (uiEnv == null)
			errorLog.warning("Error : uiEnv == null");
		if (clientThreadGroup == null)
			errorLog.warning("Error : clientThreadGroup == null");
		if (systemInfo == null)
			errorLog.warning("Error : systemInfo == null");
		if (timerStorage == null)
			errorLog.warning("Error : timerStorage == null");
		// Sizes and texts have to be read before layoutMake, which sizes the frame and creates the
		// labels from them.
		frameSize = uiEnv.parseConfigUISize("com.belsanex.c3tool.ui.helpFrames.JVMInfoFrame", "FrameSize");
		jvmScrollPaneSize = uiEnv.parseConfigUISize("com.belsanex.c3tool.ui.helpFrames.JVMInfoFrame", "JVMScrollPaneSize");
		threadScrollPaneSize = uiEnv.parseConfigUISize("com.belsanex.c3tool.ui.helpFrames.JVMInfoFrame", "ThreadScrollPaneSize");
		labelXSize = uiEnv.parseConfigUIInteger("com.belsanex.c3tool.ui.helpFrames.JVMInfoFrame", "LabelXSize");
		rubricLabelText = uiEnv.parseConfigLanguageString("com.belsanex.c3tool.ui.helpFrames.JVMInfoFrame", "Heading");
		freeMemoryLabelText = uiEnv.parseConfigLanguageString("com.belsanex.c3tool.ui.helpFrames.JVMInfoFrame", "FreeMemory");
		mainThreadGroupLabelText = uiEnv.parseConfigLanguageString("com.belsanex.c3tool.ui.helpFrames.JVMInfoFrame", "Thread");
		frameTitleText = uiEnv.parseConfigLanguageString("com.belsanex.c3tool.ui.helpFrames.JVMInfoFrame", "FrameTitle");
		addComponentListener(this);
		addWindowListener(this);
		layoutMake();
		traceLog.finer("Create Timer '"+timerName+"'");
		// Repeats every 5000 ms but is created stopped (startTimer false), so refreshes begin only
		// once the timer is started through TimerStorage.
		timerStorage.createTimer(timerName, 5000L /* delay */, this, true /* repeat */, false /* startTimer */);
		traceLog.finer("End");
	}
	/**
	 * The traceLog guards let this run even when the loggers were never set up.
	 */
	public void close()
	{
		if (traceLog != null)
			traceLog.finer("Begin");
		closeObject();
		if (traceLog != null)
			traceLog.finer("End");
	}
	protected void finalize()
	{
		closeObject();
	}
	public void closeFinalize()
	{
		closeObject();
	}
	/**
	 * Shared teardown for close, closeFinalize and finalize. timerStorage is nulled right after
	 * deleteTimer, so a second call skips the deletion. The timer is deleted before layoutDelete
	 * nulls the components that updateLayout needs.
	 */
	private void closeObject()
	{
		if (traceLog != null)
			traceLog.finer("Begin, End?");

		if (timerStorage != null)
		{
			if (traceLog != null)
				traceLog.finer("Delete Timer");
			timerStorage.deleteTimer(timerName);
			timerStorage = null;
		}
		if (traceLog != null)
			traceLog.finer("Remove all ui components");
		removeAll();
		if (traceLog != null)
			traceLog.finer("Hide");
		setVisible(false);
		if (traceLog != null)
			traceLog.finer("End?");
		layoutDelete();
		clientThreadGroup = null;
		systemInfo = null;
		timerStorage = null;
	}
	//--Fields
	private String frameTitleText = "ABC";
	private JLabel rubricLabel = null;
	private String rubricLabelText = "ABC";

	private JLabel freeMemoryInfo = null;
	private JLabel freeMemoryLabel = null;
	private String freeMemoryLabelText = "ABC";
	
	private JLabel mainThreadGroupLabel = null;
	private String mainThreadGroupLabelText = "ABC";
	
	/**
	 * Placeholder of -1 by -1 until doInit replaces it with the configured size.
	 */
	private Dimension frameSize = new Dimension(-1, -1);
	public Dimension getFrameSize()
	{
		return frameSize;
	}
	private Dimension threadScrollPaneSize = new Dimension(-1, -1);
	public Dimension getThreadScrollPaneSize()
	{
		return threadScrollPaneSize;
	}
	private Dimension jvmScrollPaneSize = new Dimension(-1, -1);
	public Dimension getJVMScrollPaneSize()
	{
		return jvmScrollPaneSize;
	}
	/**
	 * Horizontal distance from the left label column to the column holding the thread list and the
	 * free-memory value.
	 */
	private int labelXSize = -1;
	private JTextArea jvmTextArea = null;
	private JScrollPane jvmScrollPane = null;
	private JTextArea mainThreadGroupTextArea = null;
	private JScrollPane mainThreadGroupScrollPane = null;
	private String mainThreadGroupTextAreaInfo = null;
	
	private int labelVerticalGap = 0;
	/**
	 * Spacing between stacked blocks; layoutMake sets it to 10 px.
	 */
	private int labelLargeVerticalGap = 0;
	private int threadTextXSize = 0;
	private int jvmTextXSize = 0;

	//--Methods
	private Image jvmInfoFrameIconImage;
	
	/**
	 * Uses a null layout manager, so components get no position here; the closing updateLayout
	 * call places each one with setBounds.
	 */
	public void layoutMake()
	{
		traceLog.finer("Begin");
		loadJVMInfoFrameIconImageFromURL(uiEnv.getCodeBase(), /*url*/ "pic/C3Icon/" /*directory*/ + "C3IconHelp16.png" /*name*/, this);
        setIconImage(jvmInfoFrameIconImage);
		
		// Size
		traceLog.finer("Set Title");
		setTitle(frameTitleText);
		traceLog.finer("Set Size");
		// The size must be set before centring, because the location uses getSize. For example, a
		// 1920x1080 screen and a 600x400 frame give (660, 340).
		setSize(frameSize);
		// Position
		setLocation((getToolkit().getScreenSize().width-getSize().width)/2, (getToolkit().getScreenSize().height-getSize().height)/2);
		setResizable(false);
		
		getContentPane().setLayout(null);
		getContentPane().setBackground(uiEnv.globalColorBackground);

		// Create Objects
		rubricLabel = new JLabel(rubricLabelText, JLabel.LEFT);
		getContentPane().add(rubricLabel);

		// The JVM text is taken once, at creation; the timer refresh never updates it.
		jvmTextArea = new JTextArea(systemInfo.getSystemInfoInString(), /* rows */ 7, /* columns */ jvmTextXSize);
		jvmTextArea.setFont(new Font("Courier", Font.PLAIN, 12));
		jvmTextArea.setEditable(false);
		jvmScrollPane = new JScrollPane(jvmTextArea, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		// updateLayout reads this configured preferred size back as the pane's actual width and
		// height.
		jvmScrollPane.setPreferredSize(jvmScrollPaneSize);
		getContentPane().add(jvmScrollPane);

		freeMemoryLabel = new JLabel(freeMemoryLabelText + " :", JLabel.LEFT);
		getContentPane().add(freeMemoryLabel);
		freeMemoryInfo = new JLabel("", JLabel.LEFT);
		getContentPane().add(freeMemoryInfo);
		
		mainThreadGroupLabel = new JLabel(mainThreadGroupLabelText, JLabel.LEFT);
		getContentPane().add(mainThreadGroupLabel);
		// mainThreadGroupTextAreaInfo is still null here; it is filled when updateLayout counts
		// the threads.
		mainThreadGroupTextArea = new JTextArea(mainThreadGroupTextAreaInfo);
		mainThreadGroupTextArea.setEditable(false);
		mainThreadGroupTextArea.setFont(new Font("Courier", Font.PLAIN, 12));
		mainThreadGroupScrollPane = new JScrollPane(mainThreadGroupTextArea, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		mainThreadGroupScrollPane.setPreferredSize(threadScrollPaneSize);
		getContentPane().add(mainThreadGroupScrollPane);
		
		labelVerticalGap = 0;
		labelLargeVerticalGap = 10;
		
		updateLayout();
		traceLog.finer("End");
	}
	/**
	 * The thread count must be computed before the text area is set, because
	 * getNrOfThreadsInThreadGroup rebuilds mainThreadGroupTextAreaInfo as a side effect. Free
	 * memory is divided by 1000, not 1024: 52,428,800 bytes shows as 52428 KByte.
	 */
	public void updateLayout()
	{
		traceLog.finer("Begin");
		freeMemoryInfo.setText(""+(Runtime.getRuntime().freeMemory()/1000)+" KByte");
		mainThreadGroupLabel.setText(mainThreadGroupLabelText + " ("+getNrOfThreadsInThreadGroup(clientThreadGroup)+") :");
		mainThreadGroupTextArea.setText(mainThreadGroupTextAreaInfo);
		
		// Left margin of 30 px inside the frame's left inset.
		int labelLeftPos = 30+getInsets().left;
		int labelTopPos = 20;
		
		int infoLeftPos = labelLeftPos + labelXSize;
		
		rubricLabel.setBounds(labelLeftPos, labelTopPos, rubricLabel.getPreferredSize().width, rubricLabel.getPreferredSize().height);
		
		// Each block's y is the previous block's y plus its preferred height plus the gap. For
		// example, a rubric at y=20 with height 16 puts the JVM pane at 20+16+10 = 46.
		jvmScrollPane.setBounds(labelLeftPos, rubricLabel.getLocation().y + rubricLabel.getPreferredSize().height + labelLargeVerticalGap, 
								jvmScrollPane.getPreferredSize().width, jvmScrollPane.getPreferredSize().height);

		// A double gap (20 px) sits above the thread row. The label and the pane share this y,
		// with the pane shifted right to infoLeftPos.
		mainThreadGroupLabel.setBounds(labelLeftPos, jvmScrollPane.getLocation().y + jvmScrollPane.getPreferredSize().height + labelLargeVerticalGap + labelLargeVerticalGap, 
									   mainThreadGroupLabel.getPreferredSize().width, mainThreadGroupLabel.getPreferredSize().height);
		mainThreadGroupScrollPane.setBounds(infoLeftPos, jvmScrollPane.getLocation().y + jvmScrollPane.getPreferredSize().height + labelLargeVerticalGap + labelLargeVerticalGap, 
											mainThreadGroupScrollPane.getPreferredSize().width, mainThreadGroupScrollPane.getPreferredSize().height);
		// The free-memory row sits 10 px below the thread pane, with the value aligned to the
		// thread pane's column.
		freeMemoryLabel.setBounds(labelLeftPos, mainThreadGroupScrollPane.getLocation().y + mainThreadGroupScrollPane.getPreferredSize().height + labelLargeVerticalGap,
								  freeMemoryLabel.getPreferredSize().width, freeMemoryLabel.getPreferredSize().height);
		freeMemoryInfo.setBounds(infoLeftPos, mainThreadGroupScrollPane.getLocation().y + mainThreadGroupScrollPane.getPreferredSize().height + labelLargeVerticalGap,
								 freeMemoryInfo.getPreferredSize().width, freeMemoryInfo.getPreferredSize().height);
		
		syncNativeScreen();
		traceLog.finer("End");
	}
	/**
	 * After this, updateLayout would fail on the nulled components, so the timer must already be
	 * gone; closeObject does that first.
	 */
	public void layoutDelete()
	{
		setVisible(false);
		removeAll();
		jvmTextArea = null;
		freeMemoryInfo = null;
		freeMemoryLabel = null;
		mainThreadGroupLabel = null;
		mainThreadGroupLabelText = null;
		rubricLabel = null;
		mainThreadGroupTextArea = null;
		mainThreadGroupTextAreaInfo = null;
		mainThreadGroupTextAreaInfo = null;
	}
	/**
	 * Returns "Main" followed by the names of threads enumerated directly in the group
	 * (non-recursive), and rebuilds mainThreadGroupTextAreaInfo with one name per line. For
	 * example, with 3 active threads: n=3, enumerate returns 3, count=4, and the result is
	 * ["Main", t1, t2, t3]. If a thread ends between activeCount and enumerate, enumerate returns
	 * fewer and count shrinks with it.
	 */
	public String[] getThreadNamesInThreadGroup(ThreadGroup threadGroup)
	{
	    mainThreadGroupTextAreaInfo = "";
	    int n = threadGroup.activeCount();
	    Thread[] threads = new Thread[ n ];
	    // one extra entry for the leading "Main" name
	    int count = threadGroup.enumerate( threads, false ) + 1;
	    String[] rv = new String[ count ];
		try
		{
			rv[ 0 ] = "Main";
			mainThreadGroupTextAreaInfo = mainThreadGroupTextAreaInfo + rv[0] + "\n";
			traceLog.finest("Thread Name ='"+rv[ 0 ]+"'");
		}
		catch (Exception e)
		{
		}
		for( int currentThread = 1; currentThread < count; currentThread++ )
		{
		    try
			{
				// Shifted by one because slot 0 of rv holds "Main".
				rv[ currentThread ] = threads[ currentThread - 1 ].getName();
				mainThreadGroupTextAreaInfo = mainThreadGroupTextAreaInfo + rv[currentThread]+ "\n";
				traceLog.finest("Thread Name ='"+rv[ currentThread ]+"'");
			} 
		    catch (Exception e) 
			{
			} 
		}
		return rv;
	}
	/**
	 * Rebuilds the whole name list just to count it, and the count includes the "Main" entry, so
	 * it is one more than the enumerated threads.
	 */
	public int getNrOfThreadsInThreadGroup(ThreadGroup threadGroup)
	{
		return getThreadNamesInThreadGroup(threadGroup).length;
	}
	
	/**
	 * Toolkit.sync flushes pending drawing to the display after the components have been
	 * repositioned.
	 */
	public void syncNativeScreen()
	{
		traceLog.finer("Begin");
		getToolkit().sync();
		traceLog.finer("End");
	}
	/**
	 * The component callbacks, like the focus and mouse methods below, only trace. Nothing in this
	 * class registers the focus or mouse methods with a component.
	 */
	public void componentResized(ComponentEvent e)
	{
		traceLog.finer("Begin :" + getBounds());
		traceLog.finer("End");
	}
	public void componentMoved(ComponentEvent e)
	{
		traceLog.finer("Begin");
		traceLog.finer("End");
	}
	public void componentShown(ComponentEvent e)
	{
		traceLog.finer("Begin");
		traceLog.finer("End");
	}
	public void componentHidden(ComponentEvent e)
	{
		traceLog.finer("Begin");
		traceLog.finer("End");
	}
	public void focusGained(FocusEvent e)
	{
		traceLog.finer("Begin");
		traceLog.finer("End");
	}
	public void focusLost(FocusEvent e)
	{
		traceLog.finer("Begin");
		traceLog.finer("End");
	}
	public void mouseClicked(MouseEvent e) 
	{
		traceLog.finer("Begin");
		traceLog.finer("End");
	}
	public void mousePressed(MouseEvent e)
	{
		traceLog.finer("Begin");
		traceLog.finer("End");
	}
	public void mouseReleased(MouseEvent e)
	{
		traceLog.finer("Begin");
		traceLog.finer("End");
	}
	public void mouseEntered(MouseEvent e)
	{
		traceLog.finer("Begin");
		traceLog.finer("End");
	}
	public void mouseExited(MouseEvent e)
	{
		traceLog.finer("Begin");
		traceLog.finer("End");
	}
	public void mouseDragged(MouseEvent e)
	{
		traceLog.finer("Begin");
		traceLog.finer("End");
	}
	public void mouseMoved(MouseEvent e)
	{
		traceLog.finer("Begin");
		traceLog.finer("End");
	}
	/**
	 * Only events whose action command equals timerName, ignoring case, trigger a refresh; any
	 * other command is ignored.
	 */
	public void actionPerformed(ActionEvent event)
	{
		traceLog.finer("Begin");
		event.getActionCommand();
		if (event.getActionCommand().equalsIgnoreCase(timerName))
		{
			updateLayout();
		}
		traceLog.finer("End");
	}
	public Font getFont()
	{
		return super.getFont();
	}
	/**
	 * Stores an icon image, but layoutMake replaces this field with the image it loads from the
	 * code base.
	 */
	public void setMainFrame(Image jvmInfoFrameIconImage)
    {
        this.jvmInfoFrameIconImage = jvmInfoFrameIconImage;
    }
	
    /**
     * Resolves urlSt against codeBase and blocks on a MediaTracker until the image loads or fails.
     * A height below 1 afterwards is treated as a failed load and logged. The field is set even
     * then, so setIconImage may receive a broken image.
     */
    private void loadJVMInfoFrameIconImageFromURL(URL codeBase, String urlSt, Component component)
    {
        traceLog.finer("Begin");
        try
        {
            URL url = new URL(codeBase, urlSt);
            jvmInfoFrameIconImage = Toolkit.getDefaultToolkit().getImage(url);
            MediaTracker mediaTracker = new MediaTracker(component);
            mediaTracker.addImage(jvmInfoFrameIconImage, 0);
            try
            {
                // Start demand load.
                mediaTracker.waitForAll();
            }
            catch (Exception e)
            {
            }
            if (jvmInfoFrameIconImage.getHeight(component) < 1)
            {
                errorLog.warning("Error : Unable to load main window icon, url='" + codeBase + urlSt + "'");
            }
        }
        catch (MalformedURLException e)
        {
            errorLog.warning("Error : Unable to load main window icon, url='" + codeBase + urlSt + "'");
        }
        traceLog.finer("End");
    }

	public void windowOpened(WindowEvent e)
	{
		traceLog.finer("Begin");
		traceLog.finer("End");
	}
	/**
	 * Notifies FRAME_STATE listeners before the window goes away. Exceptions are swallowed so
	 * closing continues.
	 */
	public void windowClosing(WindowEvent e)
	{
		try
		{
			if (traceLog != null)
				traceLog.finer("Begin");
			firePropertyChangeFrameDeleting();
			if (traceLog != null)
				traceLog.finer("End");
		}
		catch (Exception ex)
		{
		}
	}
	/**
	 * Fires FRAME_DELETED and then tears the frame down through close.
	 */
	public void windowClosed(WindowEvent e)
	{
		try
		{
			if (traceLog != null)
				traceLog.finer("Begin");
			firePropertyChangeFrameDeleted();
			if (traceLog != null)
				traceLog.finer("End");
		}
		catch (Exception ex)
		{
		}
	}
	public void windowIconified(WindowEvent e)
	{
		traceLog.finer("Begin");
		traceLog.finer("End");
	}
	public void windowDeiconified(WindowEvent e)
	{
		traceLog.finer("Begin");
		traceLog.finer("End");
	}
	public void windowActivated(WindowEvent e)
	{
		traceLog.finer("Begin");
		traceLog.finer("End");
	}
	public void windowDeactivated(WindowEvent e)
	{
		try
		{
			traceLog.finer("Begin");
			traceLog.finer("End");
		}
		catch (Exception ex)
		{
		}
	}
	
	/**
	 * The old value is null, so firePropertyChange always delivers the event: it skips only when
	 * the old and new values are equal and non-null.
	 */
	public void firePropertyChangeFrameCreate()
	{
		traceLog.finer("Begin");
		firePropertyChange("FRAME_STATE", null, FRAME_CREATED);
		traceLog.finer("End");
	}
	public void firePropertyChangeFrameDeleting()
	{
		if (traceLog != null)
			traceLog.finer("End");
		try
		{
			traceLog.finer("Listeners = " + getPropertyChangeListeners("FRAME_STATE").length);
			firePropertyChange("FRAME_STATE", null, FRAME_DELETING);
		}
		catch (Exception e)
		{
			errorLog.warning("Error : " + e.toString());
		}
		
		if (traceLog != null)
			traceLog.finer("End");
	}
	/**
	 * Listeners are notified before close runs, so they still see the frame's state intact.
	 */
	public void firePropertyChangeFrameDeleted()
	{
		if (traceLog != null)
			traceLog.finer("End");
		firePropertyChange("FRAME_STATE", null, FRAME_DELETED);
		close();
		if (traceLog != null)
			traceLog.finer("End");
	}  
}
