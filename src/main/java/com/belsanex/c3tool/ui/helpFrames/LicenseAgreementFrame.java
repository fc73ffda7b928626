/*
 * Builds and runs a fixed-size, non-resizable window that shows a read-only license text in a
 * scrolled, monospaced text area. Callers set the environment objects through the setters and then
 * call doInit, which loads the window icon relative to the code base, registers the frame as its
 * own component and window listener, and builds the layout from a configured title and sizes.
 * Closing the window fires "FRAME_STATE" property changes, first a deleting state from
 * windowClosing and then a deleted state from windowClosed, after which close hides the frame and
 * removes its components. Most of the other handler methods only write trace entries.
 */
package com.belsanex.c3tool.ui.helpFrames;

import com.belsanex.c3tool.env.EnvironmentInterface;
import com.belsanex.c3tool.license.Sla;
import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;

import java.awt.BorderLayout;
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

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class LicenseAgreementFrame
extends JFrame
implements ActionListener, ComponentListener,BaseFramePropertyInterface,WindowListener
{
	protected transient Logger errorLog;
	protected transient Logger traceLog;
	protected transient Logger infoLog;
	/**
	 * The info and error loggers are shared by name across the program, while the trace logger is
	 * named after this class. This must run before any method that calls traceLog without a null
	 * check, which is why the constructor calls it first.
	 */
	public void initLoggers()
	{
		infoLog = Logger.getLogger("InfoLog");
		traceLog = Logger.getLogger("TraceLog-" + "com.belsanex.c3tool.ui.helpFrames.LicenseAgreementFrame");
		errorLog = Logger.getLogger("ErrorLog");
	
		traceLog.finer("Begin");
		traceLog.finer("End");
	}

	//
	// Member variables
	//
	public EnvironmentInterface env;
	/**
	 * Must be set before doInit, because layoutMake reads the system name from env to build the
	 * displayed text.
	 */
	public void setEnv(EnvironmentInterface env)
	{
		this.env = env;
	}

	private UIEnv uiEnv;
	/**
	 * Must be set before doInit, because it supplies the code base for the icon URL, the
	 * configured title and sizes, and the background colour.
	 */
	public void setUIEnv(UIEnv uiEnv)
	{
		this.uiEnv = uiEnv;
	}
	public UIEnv getUIEnv()
	{
		return this.uiEnv;
	}

	private Sla serverLicenseApproval;
	/**
	 * This class only stores and returns this value; nothing here reads it.
	 */
	public void setServerLicenseApproval(Sla serverLicenseApproval)
	{
		this.serverLicenseApproval = serverLicenseApproval;
	}
	public Sla getServerLicenseApproval()
	{
		return this.serverLicenseApproval;
	}

	public LicenseAgreementFrame()
	{
		initLoggers();
		traceLog.finer("Begin");
		traceLog.finer("End");
	}

	/**
	 * Order matters: the icon is loaded and applied first, then the listeners are registered, and
	 * only then is the layout built. This means resize events caused by layoutMake's setSize
	 * already reach componentResized.
	 */
	public void doInit()
	{
		traceLog.finer("Begin");

		if (uiEnv == null)
		{
			errorLog.warning("Error : uiEnv == null");
		}

		//
		// Start main frame icon
		//
		loadLicenseAgreementFrameIconImageFromURL(uiEnv.getCodeBase(), "pic/C3Icon/C3IconHelp16.png",this);
		// Uses the image the loader stored in the field. If the URL was malformed, the field keeps
		// whatever value it held before this call.
		setIconImage(licenseAgreementFrameIconImage);
		
		this.addComponentListener(this);
		this.addWindowListener(this);
		layoutMake();
		
		traceLog.finer("End");
	}

	/**
	 * Called from firePropertyChangeFrameDeleted once the deleted state has been sent. The null
	 * checks let it run even on an instance whose loggers were never set.
	 */
	public void close()
	{
		if (traceLog!=null)
		{
			traceLog.finer("Begin");
		}
		closeObject();

		if (traceLog!=null)
		{
			traceLog.finer("Begin");
		}
	}

	/**
	 * Also clears the layout when the object is garbage-collected, so closeObject may run more
	 * than once for the same instance.
	 */
	@Override
	protected void finalize()
	{
		closeObject();
	}

	public void closeFinalize()
	{
		closeObject();
	}

	/**
	 * Shared by close, finalize and closeFinalize, so all three tear down the frame in the same
	 * way.
	 */
	private void closeObject()
	{
		if (traceLog != null) traceLog.finer("Begin");
		layoutDelete();
	}

	//
	// Layout
	//
	private Dimension frameSize = new Dimension(670, 430);
	/**
	 * Returns the 670x430 default until layoutMake replaces it with the configured "FrameSize".
	 */
	public Dimension getFrameSize()
	{
		return this.frameSize;
	}
	private String title = "";

	private Dimension textAreaScrollPaneSize = new Dimension(670, 430);
	/**
	 * Returns the 670x430 default until layoutMake replaces it with the configured
	 * "textAreaScrollPaneSize".
	 */
	public Dimension getTextAreaScrollPaneXSize()
	{
		return this.textAreaScrollPaneSize;
	}
	private JTextArea textArea = null;
	private JScrollPane textAreaScrollPane = null;

	/**
	 * Each config value is looked up with this class's fully qualified name as the section and a
	 * fixed key. The configured sizes therefore override the field defaults on every call.
	 */
	public void layoutMake()
	{
		traceLog.finer("Begin");
		//
		// Parse UI dimensions
		//
		this.title = uiEnv.parseConfigLanguageString("com.belsanex.c3tool.ui.helpFrames.LicenseAgreementFrame", "FrameTitle");
		this.frameSize = uiEnv.parseConfigUISize("com.belsanex.c3tool.ui.helpFrames.LicenseAgreementFrame", "FrameSize");
		this.textAreaScrollPaneSize = uiEnv.parseConfigUISize("com.belsanex.c3tool.ui.helpFrames.LicenseAgreementFrame", "textAreaScrollPaneSize");

		// Frame size
		traceLog.finer("Set Title");
		setTitle(title);
		setResizable(false);

		traceLog.finer("Set Size");
		setSize(this.frameSize);
		// Centres the frame using integer division. For example, on a 1920x1080 screen a 670x430
		// frame gets x = (1920-670)/2 = 625 and y = (1080-430)/2 = 325; a frame larger than the
		// screen gets negative coordinates.
		int x = (getToolkit().getScreenSize().width  - getSize().width) / 2;
		int y = (getToolkit().getScreenSize().height - getSize().height) / 2;
		setLocation( x , y);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().setBackground(uiEnv.globalColorBackground);

		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.setBackground(uiEnv.globalColorBackground);
		mainPanel.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15) );

		// This local variable hides the static field of the same name. The text shown is the
		// system name placed before each of the two text parts taken from Sla.
		String licenseAgreementStX =
"\n"
+env.getC3SystemName() +Sla.licenseAgreementSt1 +env.getC3SystemName() +Sla.licenseAgreementSt2
			;

		// The 20 rows by 50 columns only set the text area's own preferred size; the scroll pane's
		// preferred size below decides how much of it is visible.
		textArea = new JTextArea(licenseAgreementStX, 20, 50);
		Font font = new Font("Courier", Font.PLAIN, 12);
		textArea.setFont(font);
		textArea.setEditable(false);
		// The vertical scrollbar is always shown and a horizontal one is never shown, so only
		// vertical scrolling is available.
		textAreaScrollPane = new JScrollPane(
			textArea,
			JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
			JScrollPane.HORIZONTAL_SCROLLBAR_NEVER
		);
		textAreaScrollPane.setPreferredSize(this.textAreaScrollPaneSize);
		mainPanel.add(textAreaScrollPane, BorderLayout.CENTER);

		getContentPane().add(mainPanel, BorderLayout.CENTER);

		layoutUpdate();

		traceLog.finer("Begin");
	}

	public void layoutUpdate()
	{
		if (traceLog!=null) traceLog.finer("Begin");
		// Toolkit.sync flushes pending drawing to the display so that the new layout appears at
		// once.
		syncNativeScreen();

		if (traceLog!=null) traceLog.finer("Begin");
	}

	/**
	 * Hides the frame before removing its components, so they are not removed while it is on
	 * screen.
	 */
	public void layoutDelete()
	{
		// Remove all objects
		setVisible(false);
		removeAll();

		textArea = null;
	
	}

	public void syncNativeScreen()
	{
		if (traceLog!=null) traceLog.finer("Begin");
		getToolkit().sync();
		if (traceLog!=null) traceLog.finer("Begin");
	}

	//
	//
	//
	// Component Method
	//
	//
	//
	public void componentResized(ComponentEvent e)
	{
		// Every resize event, including those produced by setSize, repaints the frame and then
		// hides and shows it again. This leaves the frame visible afterwards.
		traceLog.finer("Begin :" + getBounds());
		repaint();

		setVisible(false);
		setVisible(true);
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
	//
	//
	//
	// Focus Methods
	//
	//
	//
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
	//
	//
	//
	// Mouse Methods
	//
	//
	//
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

	// Icon
	private Image licenseAgreementFrameIconImage;
	public void setMainFrame(Image licenseAgreementFrameIconImage)
	{
		this.licenseAgreementFrameIconImage = licenseAgreementFrameIconImage;
	}
	/**
	 * The relative path is resolved against the code base, so a code base ending in a directory
	 * gets the path appended to it. MediaTracker.waitForAll blocks until the image has finished
	 * loading or has failed, and an interrupt is ignored. getHeight returns -1 while the height is
	 * unknown, so a height below 1 after the wait is logged as a load failure.
	 */
	private void loadLicenseAgreementFrameIconImageFromURL(URL codeBase, String urlSt , Component component )
	{

		traceLog.finer("Begin");
		//
		//	Icon Image
		//
		URL url = null;
		try
		{
			url = new URL(codeBase, urlSt);
			licenseAgreementFrameIconImage =  Toolkit.getDefaultToolkit().getImage(url);
			MediaTracker mediaTracker = new MediaTracker(component);
			mediaTracker.addImage(licenseAgreementFrameIconImage, 0);

			try
			{
				mediaTracker.waitForAll();
			}
			catch (Exception e)
			{
			}
			if( licenseAgreementFrameIconImage.getHeight(component) <  1)
			{
				errorLog.warning("Error : Unable to load main window icon, "+"url='" + codeBase +urlSt +"'");
			}
		}
		catch (MalformedURLException e)
		{
			errorLog.warning("Error : Unable to load main window icon, "+"url='" + codeBase +urlSt +"'");
		}
		traceLog.finer("End");
	}

	public void actionPerformed(ActionEvent e)
	{
		traceLog.finer("Begin");
		e.getActionCommand();


		traceLog.finer("End");

	}
	
	@Override
	public Font getFont()
	{
		return super.getFont();
	}

	private static String licenseAgreementStX =
"\n"
+"Phoooto License agreement\n"
+"\n"
+"PLEASE READ THIS DOCUMENT CAREFULLY BEFORE USING THIS SOFTWARE.\n"
+"BY USING THE SOFTWARE, YOU ARE AGREEING TO BECOME BOUND\n"
+"BY THE TERMS OF THIS AGREEMENT. IF YOU DO NOT AGREE TO\n"
+"THE TERMS OF THE AGREEMENT, DO NOT USE THE SOFTWARE.\n"
+"\n"
+"This is a legal agreement between you, either an individual or an\n"
+"entity, ('Licensee') and Sample Software Company Ltd and its\n"
+"suppliers and licensors (collectively 'SSC'). This Agreement\n"
+"states the terms and conditions upon which SSC offers to license\n"
+"the software together with all related documentation and\n"
+"accompanying items including, but not limited to, the executable\n"
+"programs, drivers, libraries and data files associated\n"
+"with such programs (collectively, the 'Software').\n"
+"\n"
+"This Agreement is binding on you as well as your employees,\n"
+"employers, contractors and agents, and on any successors\n"
+"and assignees.\n"
+"\n"
+"\n"
+"Software License for Phoooto\n"
+"\n"
+"1. GRANT OF LICENSE.\n"
+"\n"
+"The Software is licensed, not sold, to you for use only under\n"
+"the terms of this Agreement. SSC hereby grants to you a\n"
+"non-exclusive, license to use all or a portion of the Software.\n"
+"\n"
+"\n"
+"2. LICENSE RESTRICTIONS.\n"
+"\n"
+"a) You may not: (i) permit other individuals to use the\n"
+"Software; (ii) modify, translate, reverse engineer, decompile,\n"
+"disassemble (except to the extent that this restriction\n"
+"is expressly prohibited by law) or create derivative works\n"
+"based upon the Software or Documentation; (iii) copy the\n"
+"Software or Documentation (except for back-up or archival\n"
+"purposes); or (iv) rent, lease, transfer, or otherwise transfer\n"
+"rights to the Software or Documentation; (v) remove any\n"
+"proprietary notices or labels on the Software or Documentation.\n"
+"\n"
+"b) You agree that you shall only use the Software and Documentation\n"
+"in a manner that complies with all applicable laws in the\n"
+"jurisdictions in which you use the Software and Documentation,\n"
+"including, but not limited to, applicable restrictions\n"
+"concerning copyright and other intellectual property rights.\n"
+"\n"
+"\n"
+"3. COPYRIGHT.\n"
+"\n"
+"The Software is a proprietary product of Sample\n"
+"Software Company Ltd and is protected by copyright law. You\n"
+"acquire only the right to use the Software and do not acquire\n"
+"any rights of ownership. You agree not to remove any product\n"
+"identification, copyright notices, or other notices or\n"
+"proprietary restrictions from the Software. You agree not to\n"
+"cause or permit the reverse engineering, disassembly, or\n"
+"decompilation of the Software.\n"
+"\n"
+"\n"
+"4. TRANSFER OF LICENSE.\n"
+"\n"
+"You may not transfer your license of the Software to a third party.\n"
+"\n"
+"\n"
+"5. TERMINATION.\n"
+"\n"
+"This License Agreement will automatically terminate if you\n"
+"fail to comply with any term hereof. No notice shall be\n"
+"required from SSC to effect such termination. You may also\n"
+"terminate this License Agreement at any time by notifying SSC\n"
+"in writing of termination. Upon any termination of this\n"
+"License Agreement, you shall immediately discontinue use of\n"
+"the Software and shall within three days certify destruction\n"
+"of, all full or partial copies of the Software provided by SSC.\n"
+"\n"
+"\n"
+"6.  WARRANTIES AND LIABILITIES.\n"
+"\n"
+"SSC does not warrant however that your use of the Software will be\n"
+"uninterrupted or that the operation of the Software will be\n"
+"error-free or secure. No Liability for Consequential Damages.\n"
+"In no event shall SSC or its suppliers be liable for any damages\n"
+"whatsoever (including but not limited to damages for loss of\n"
+"business profits, business interruption, loss of business\n"
+"information, or any other pecuniary loss) which results from an\n"
+"inability to use this software, even if SSC has been advised of\n"
+"the possibility of such damages.\n"
+"\n"
+"\n"
+"Sample Software Company Ltd\n"
+"Example Street 1\n"
+"00000 Sampletown\n"
+"Exampleland\n"
;

	
	//
	//
	//
	// Window Methods
	//
	//
	//
	public void windowOpened(WindowEvent e)
	{
		traceLog.finer("Begin");
		traceLog.finer("End");
	}

	/**
	 * Exceptions are swallowed so that a failing listener cannot stop the window from closing.
	 */
	public void windowClosing(WindowEvent e)
	{
		try
		{
			if (traceLog!=null) traceLog.finer("Begin");
			// Forward the window event to the property change listeners
			firePropertyChangeFrameDeleting();
			if (traceLog!=null) traceLog.finer("End");
		}
		catch (Exception ex)
		{
		}
	}

	/**
	 * Swing sends windowClosed only once the window has been disposed. That event sends the
	 * deleted state and then tears down the layout through close.
	 */
	public void windowClosed(WindowEvent e)
	{
		try
		{
			if (traceLog!=null) traceLog.finer("Begin");

			firePropertyChangeFrameDeleted();
	
			if (traceLog!=null) traceLog.finer("End");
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
		} catch (Exception ex)
		{
		}
	}	

	/**
	 * With null as the old value, the change is always delivered, because property change support
	 * skips an event only when the old and new values are equal and non-null.
	 */
	public void firePropertyChangeFrameCreate()
	{
		traceLog.finer("Begin");
		firePropertyChange("FRAME_STATE", null, FRAME_CREATED);
		traceLog.finer("End");
	}

	/**
	 * Logs how many listeners are registered for "FRAME_STATE" before sending the deleting state.
	 * An exception thrown by any listener is logged rather than passed on to windowClosing.
	 */
	public void firePropertyChangeFrameDeleting()
	{
		if (traceLog!=null) traceLog.finer("End");
		try
		{
			traceLog.finer("Listeners = " + getPropertyChangeListeners("FRAME_STATE").length);
			firePropertyChange("FRAME_STATE", null, FRAME_DELETING);
		} 
		catch (Exception e)
		{
			errorLog.warning("Error : " + e.toString());
		}
		if (traceLog!=null) traceLog.finer("End");
	}

	/**
	 * The deleted state is sent before close runs, so listeners still see the frame with its
	 * components in place.
	 */
	public void firePropertyChangeFrameDeleted()
	{
		if (traceLog!=null) traceLog.finer("End");
		firePropertyChange("FRAME_STATE", null, FRAME_DELETED);
		close();
		if (traceLog!=null) traceLog.finer("End");
	}
}
