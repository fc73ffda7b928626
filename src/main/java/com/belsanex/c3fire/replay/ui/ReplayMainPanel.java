/*
 * Shows the replay map view in a tabbed pane that fills this panel. The constructor only sets up
 * the loggers. doInit runs the base initialisation and then layoutMake, which sets a BorderLayout
 * and builds a JTabbedPane whose one tab holds the map view panel reached through replayMgr.
 * setReplayMgr must therefore be called before doInit; otherwise the tab cannot be added, the
 * error is logged and an empty tabbed pane is shown.
 */
package com.belsanex.c3fire.replay.ui;

import com.belsanex.c3fire.replay.ReplayMgr;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JTabbedPane;

//-----------------------------------------------------------------------------------------------------------
//                   ReplayMainPanel
//-----------------------------------------------------------------------------------------------------------
public class ReplayMainPanel extends ReplayBasePanel implements ActionListener {
	private void initLoggers() {
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}
	// --------------------------------------------------------------
    public ReplayMainPanel() {
		initLoggers();
        try {
            // jbInit has no body; any exception from it is printed to standard error rather than
            // sent to errorLog.
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
	//-----------------------------------------------------------------------------------------------------------
    public void doInit() {
		super.doInit();
		// The layout is built after the base initialisation. configUIHT, which supplies the tab
		// labels, is not declared here and is inherited from ReplayBasePanel.
		layoutMake();	
	}
	//-----------------------------------------------------------------------------------------------------------
    public ReplayMgr replayMgr=null;
	/**
	 * Must be set before doInit, because createTabbedPane reaches the map view panel through this
	 * reference.
	 */
	public void setReplayMgr(ReplayMgr replayMgr) {
        this.replayMgr = replayMgr;
    }
	//-----------------------------------------------------------------------------------------------------------
	protected void layoutMake() {
		try {
			// An exception in any layout step is logged and the steps after it are skipped.
			super.layoutMake();
			setLayout(new BorderLayout());
			createTabbedPane();
			// "Center" is the BorderLayout centre constraint, so the tabbed pane takes all the
			// panel's space.
			add(tabbedPane,"Center");
			repaint();
		} catch(Exception e) {
			errorLog.severe("Error : "+e.toString());
		}	
	}
	//----------------------------------------------------------------------------------
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
	}

	//----------------------------------------------------------------------------------
	public JTabbedPane tabbedPane=null;
	private String tabbedPaneMapViewText=null;
	/**
	 * Reads the map tab label. If configUIHT is null or the entry is not a String, the exception
	 * skips the assignment and the field keeps its earlier value. A null or empty result becomes
	 * "Configuration".
	 */
	private void parseTabbedPaneMapViewText(Hashtable configUIHT) {
		try {
			tabbedPaneMapViewText = (String)configUIHT.get("com.belsanex.c3fire.replay.ui.MapMainPanel-tabbedPaneMapViewText");
	     }
    	catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.replay.ui.MapMainPanel-tabbedPaneMapViewText' in language config file.");
	     }
		catch (Exception e) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.replay.ui.MapMainPanel-tabbedPaneMapViewText' in language config file.");
	     }
		if ((tabbedPaneMapViewText==null)||(tabbedPaneMapViewText.length()==0))
			tabbedPaneMapViewText = "Configuration";
	}
	private String tabbedPaneInfoViewText=null;
	/**
	 * Same lookup for the management label, which falls back to "Management" when the result is
	 * null or empty.
	 */
	private void parseTabbedPaneInfoViewText(Hashtable configUIHT) {
		try {
			tabbedPaneInfoViewText = (String)configUIHT.get("com.belsanex.c3fire.replay.ui.MapMainPanel-tabbedPaneInfoViewText");
	     }
		catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.replay.ui.MapMainPanel-tabbedPaneInfoViewText' in language config file.");
	     }
		catch (Exception e) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.replay.ui.MapMainPanel-tabbedPaneInfoViewText' in language config file.");
	     }
		if ((tabbedPaneInfoViewText==null)||(tabbedPaneInfoViewText.length()==0))
			tabbedPaneInfoViewText = "Management";
	}
	//-----------------------------------------------------------------------------------------------------------
	private void createTabbedPane() {
		try {
			tabbedPane = new JTabbedPane();
			String label = "";
			parseTabbedPaneMapViewText(configUIHT);
     		// The tab content comes from replayMgr's map view manager; if replayMgr is null this
     		// line throws, the catch logs it, and the pane stays without tabs.
     		tabbedPane.addTab(tabbedPaneMapViewText,replayMgr.getReplayMapViewMgr().getReplayMapViewPanel());	
			parseTabbedPaneMapViewText(configUIHT);
		} catch(Exception e) {
			errorLog.severe("Error : "+e.toString());
		}	
	}
	//-----------------------------------------------------------------------------------------------------------
	private void jbInit() throws Exception {
    }
	//----------------------------------------------------------------------------------
	public void actionPerformed(ActionEvent event) {
    }
}
