/*
 * Builds a non-modal dialog that shows one MapContainerControlPanel filling its content pane,
 * sized and titled from the user interface configuration hashtable. Callers set the configuration
 * and the panel through the setters, then call doInit, because layoutMake reads both fields. When
 * configuration values are missing or malformed, the size keeps its 670x430 default and a warning
 * goes to the error log. The dialog listens to its own component and window events: a resize hides
 * and reshows it, and losing activation brings it back to the front.
 */
package com.belsanex.c3fire.ui.map.ui;

import com.belsanex.c3fire.ui.map.MapContainer;
import com.belsanex.c3fire.ui.map.MapMgr;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JDialog;

public class MapControlDialog extends JDialog implements ComponentListener,
                                                         WindowListener
{
    //-------------------------------------------------------------------------
 	///
 	/// <p>Application wide tracelog. Use for trace method calls.
 	///
 	//-------------------------------------------------------------------------
 	private Logger errorLog, traceLog, traceEventLog, tracePaintLog, infoLog;

	//-------------------------------------------------------------------------
    //Attribute
	//-------------------------------------------------------------------------
	// Code base
    private URL codeBase;
    // Hashtable for configuration parameters.
    private Hashtable configUIHT;
    // Object reference
    private MapContainer mapContainer;
    /**
     * Placed in the centre of the content pane by layoutMake; it must be set before doInit runs.
     */
    private MapContainerControlPanel mapContainerControlPanel;

    //-------------------------------------------------------------------------
	///
	/// <p>Constructor
	///
	//-------------------------------------------------------------------------
	public MapControlDialog()
	{
		super();
		// Update local Loggers.
		initLoggers();
	}

	//-------------------------------------------------------------------------
    ///
    /// <p>Method that initialise application wide loggers.
    ///
	//-------------------------------------------------------------------------
	public void initLoggers()
	{
		// Root loggers
		infoLog = Logger.getLogger("InfoLog");
		traceLog = Logger.getLogger("TraceLog-com.belsanex.c3fire.ui.map.ui.MapControlFrame");
		errorLog = Logger.getLogger("ErrorLog");
	}

	//-------------------------------------------------------------------------
    ///
    /// <p>Method that set initial code base to the class.
    ///
	//-------------------------------------------------------------------------
    public void setCodeBase(URL _codeBase) { codeBase = _codeBase; }

	//-------------------------------------------------------------------------
    ///
    /// <p>Method that set initial configUIHT to the class.
    ///
	//-------------------------------------------------------------------------
    public void setConfigUIHT(Hashtable _configUIHT) {configUIHT = _configUIHT;}

	//-------------------------------------------------------------------------
    ///
    /// <p>Methods that set the map container and its control panel.
    ///
	//-------------------------------------------------------------------------
    public void setMapContainer(MapContainer _mapContainer) { mapContainer = _mapContainer; }
    /**
     * Call this before doInit, since layoutMake adds this panel to the content pane when it runs.
     */
    public void setMapContainerControlPanel(MapContainerControlPanel _mapContainerControlPanel) { mapContainerControlPanel = _mapContainerControlPanel; }

	//-------------------------------------------------------------------------
    ///
    /// <p>Methode to set a manager for map
    ///
	//-------------------------------------------------------------------------
    // Objects
    private MapMgr mapMgr = null;
    public void setMapMgr(MapMgr _mapMgr) { mapMgr = _mapMgr; }

	//-------------------------------------------------------------------------
	//  Methods that must be called imidly afte an creation
	//-------------------------------------------------------------------------
	public void doInit()
	{
		// Make a layout
		layoutMake();
	}

	//-------------------------------------------------------------------------
    ///
    /// <p>Size methods
    ///
	//-------------------------------------------------------------------------
    private Dimension frameSize = new Dimension(670,430);
    /**
     * Returns the field itself, so a caller that changes the returned Dimension also changes the
     * size this dialog holds.
     */
    public Dimension getFrameSize() { return frameSize; }

	/**
	 * Called with the configUIHT field; a null table or a missing key throws inside the try, so
	 * frameSize stays at its previous value.
	 */
	private void parseFrameSize(Hashtable configUIHT)
	{
		// Declared outside the try so the warning can show how far parsing got before it failed.
		String dimensionX = "", dimensionY = "";
		try
		{
			String sizeSt = (String)configUIHT.get("com.belsanex.c3fire.ui.map.ui.MapControlDialog-FrameSize");
			// For "800,600" the comma is at index 3, giving dimensionX "800" and dimensionY "600";
			// with no comma indexOf returns -1 and substring throws, landing in the catch.
			int separatorPos = sizeSt.indexOf(",");
			dimensionX = sizeSt.substring(0,separatorPos);
			dimensionY = sizeSt.substring(separatorPos+1,sizeSt.length());
      		// Spaces are not trimmed, so "800, 600" leaves dimensionY as " 600", the Integer parse
      		// throws and the warning logs both parts.
      		frameSize = new Dimension(new Integer(dimensionX).intValue(), new Integer(dimensionY).intValue());
		}
		catch (Exception e)
		{
			errorLog.warning("Unable to parse 'com.belsanex.c3fire.ui.map.ui.MapControlDialog-FrameSize', dimensionX='"+dimensionX+"', dimensionY='"+dimensionY+"'");
		}
	}

    // Object variables
	private String title = "";
    private void parseTitle(Hashtable configUIHT)
    {
		try
		{
			// A missing key returns null without an exception, so title becomes null rather than
			// keeping ""; only a null table reaches the catch.
			title = (String)configUIHT.get("com.belsanex.c3fire.ui.map.ui.MapControlDialog-Title");
		}
		catch (Exception e1)
		{
			errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.map.ui.MapControlDialog-Title' in user interface config file.");
		}
    }

	//-------------------------------------------------------------------------
    ///
    /// <p>Method that create / make dialog's layout.
    ///
	//-------------------------------------------------------------------------
    private void layoutMake()
    {
		// Size and title are parsed first because setSize, setLocation and setTitle below all use
		// them; for a 1920x1080 screen and a 670x430 frame the dialog lands at (625, 325).
		try
		{
			// Get size from configuration file
			parseFrameSize(configUIHT);
			// Get title from configuration file
			parseTitle(configUIHT);

            // Set dialog's size
            this.setSize(frameSize);
            // Center a window
            this.setLocation((getToolkit().getScreenSize().width-frameSize.width)/2,
            				 (getToolkit().getScreenSize().height-frameSize.height)/2);

            // Register mySelf
            this.addComponentListener(this);
            // Registering itself is what makes componentResized, windowClosing and
            // windowDeactivated below receive events.
            this.addWindowListener(this);
            // Set dialog title
            this.setTitle(title);
            // Set dialog size
            this.setSize(frameSize);
            // Set dialog layout
			getContentPane().setLayout(new BorderLayout());
			// If no panel was set, add fails and the exception is caught and logged below, leaving
			// the content pane empty.
			getContentPane().add(mapContainerControlPanel, BorderLayout.CENTER);

			// Repaint dialog
			repaint();
		}
		catch (Exception e)
		{
			errorLog.warning("Error : "+e.toString());
		}
	}

	//-------------------------------------------------------------------------
    ///
    /// <p>Called when the dialog is closing; nothing to clean up.
    ///
	//-------------------------------------------------------------------------
	public void close()
	{
	}

	//-------------------------------------------------------------------------
 	///
 	/// <p>forces relayout of dialog.
 	///
 	//-------------------------------------------------------------------------
    public void updateLayout()
    {
    	// Relayout
       	validate();
       	// validate lays the dialog out now and invalidate marks it for another layout on the next
       	// validation pass; the sync then flushes pending native drawing.
       	invalidate();
       	syncNativeScreen();
	}

	//-------------------------------------------------------------------------
    ///
    /// <p>Synchonisation of AWT (Abstract Window Toolkit)
    ///
	//-------------------------------------------------------------------------
	public void syncNativeScreen()
	{
    	// Toolkit.sync flushes the windowing system's buffered graphics so pending drawing reaches
    	// the screen.
    	getToolkit().sync();
	}

	//-------------------------------------------------------------------------
    ///
    /// <p>Methode for handling events.
    ///
	//-------------------------------------------------------------------------
	public void actionPerformed(ActionEvent evt)
	{
		evt.getActionCommand();
	}

	//-------------------------------------------------------------------------
    ///
    /// <p>Methode for handling component events
    ///
	//-------------------------------------------------------------------------
   	public void componentResized(ComponentEvent e)
   	{
   		// Each resize requests a repaint and then hides and reshows the whole dialog, so the
   		// window is shown again at its new size.
   		repaint();
   		setVisible(false);
   		setVisible(true);
   	}
	public void componentMoved(ComponentEvent e) {}
   	public void componentShown(ComponentEvent e) {}
   	public void componentHidden(ComponentEvent e) {}

	//-------------------------------------------------------------------------
    ///
    /// <p>Methode for handling window events.
    ///
	//-------------------------------------------------------------------------
    public void windowOpened(WindowEvent e) {}
    /**
     * close does nothing, so the dialog's default close operation decides what happens to the
     * window; for a JDialog that default hides it.
     */
    public void windowClosing(WindowEvent e) { close(); }
	public void windowClosed(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowActivated(WindowEvent e) {}
	/**
	 * Whenever another window becomes active the dialog raises itself again, keeping it in front
	 * of the other application windows.
	 */
	public void windowDeactivated(WindowEvent e) { this.toFront(); }
}
