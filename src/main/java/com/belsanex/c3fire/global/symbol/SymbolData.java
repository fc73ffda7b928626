package com.belsanex.c3fire.global.symbol;

import java.awt.Point;
import java.io.Serializable;
import java.util.logging.Logger;

/**
 * Plain holder for one placed symbol; loggers are transient and not restored by deserialization.
 */
public class SymbolData implements SymbolConstants, Serializable {

	private transient Logger errorLog;
	private transient Logger infoLog;

	public void initLoggers() {
		// Error logging
		errorLog = Logger.getLogger("ErrorLog");

	}

	// ------------ Handle ID Nr ------------ //

	private Integer idNr = NOT_DEFINED_ID;

	public void setIDNr(Integer idNr) {
		this.idNr = idNr;
	}

	public Integer getIDNr() {
		return this.idNr;
	}

	// ------------ Handle Symbol Type ID Nr ------------ //

	private Integer typeIDNr = CLEAR_ID;

	public void setTypeIDNr(Integer typeIDNr) {
		this.typeIDNr = typeIDNr;
	}

	public Integer getTypeIDNr() {
		return this.typeIDNr;
	}

	// ------------ Handle Position ------------ //

	private Point pos = new Point(0, 0);

	/**
	 * Stores the given Point itself, so later changes to it by the caller move this symbol.
	 */
	public void setPos(Point pos) {
		this.pos = pos;
	}

	public Point getPos() {
		return this.pos;
	}

	// ------------ Handle Remove Time ------------ //

	private long removeTime = 0;

	public void setRemoveTime(long removeTime) {
		this.removeTime = removeTime;
	}

	public long getRemoveTime() {
		return this.removeTime;
	}

	// ------------ Handle Flashing ------------ //

	private boolean flash = false;

	public void setFlash(boolean flash) {
		this.flash = flash;
	}

	public boolean getFlash() {
		return this.flash;
	}

	// ------------ Handle Dragging ------------ //

	private boolean dragging = false;

	public void setDragging(boolean dragging) {
		this.dragging = dragging;
	}

	public boolean getDragging() {
		return this.dragging;
	}

	// ------------ Initialization, Disposing etc. ------------ //

	public SymbolData() {
		initLoggers();
	}

	protected void finalize() {
		disposeAllGivenObjects(); // Disposes objects sent as references
		disposeAllCreatedObjects(); // Disposes objects created in this object
	}

	/**
	 * After this the ID, type and position are null, so getIDNr().intValue() and similar calls
	 * will throw.
	 */
	public void dispose() {
		disposeAllGivenObjects(); // Disposes objects sent as references
		disposeAllCreatedObjects(); // Disposes objects created in this object
	}

	private void disposeAllGivenObjects() {
	}

	private void disposeAllCreatedObjects() {
		idNr = null;
		pos = null;
		typeIDNr = null;
	}
}
