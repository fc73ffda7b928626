package com.belsanex.c3fire.manager.ui;

import com.belsanex.c3fire.manager.ManagerMgr;
import com.belsanex.c3fire.player.ui.PlayerBasePanel;

import java.util.logging.Logger;

/**
 * Shared base for manager panels. The configuration, colours, font and button captions come from
 * PlayerBasePanel; this class adds the manager and frame references. The setters must be called
 * before doInit, and layoutMake reads what doInit produced.
 */
public class ManagerBasePanel extends PlayerBasePanel {
	
	/**
	 * The loggers are set here, so the parsers in doInit can report a missing entry.
	 */
	public ManagerBasePanel() {
		// Logger.getLogger returns one logger per name, so these are the same "InfoLog" and
		// "ErrorLog" that ManagerFrame writes to.
		infoLog = Logger.getLogger( "InfoLog" );
		errorLog = Logger.getLogger( "ErrorLog" );
	}

	// set functions /////////////////////////////////////////////////////////

	/**
	 * This setter stores the ManagerMgr into managerMgr.
	 */
	public void setManagerMgr( ManagerMgr managerMgr ) {
		this.managerMgr = managerMgr;
	}
	protected ManagerMgr managerMgr;

	public void setManagerFrame( ManagerFrame managerFrame ) {
		this.managerFrame = managerFrame;
	}
	protected ManagerFrame managerFrame;

    // clean up *****************************************************************************************
    @Override
    public void close() {
		// Only the references are dropped. The manager and the frame themselves are not closed
		// here.
		managerMgr = null;
		managerFrame = null;
		super.close();
    }
   
}
