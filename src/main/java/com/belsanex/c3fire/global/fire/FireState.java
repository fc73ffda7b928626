package com.belsanex.c3fire.global.fire;

import java.awt.Point;
import java.io.Serializable;

/**
 * This class describe the data a Fire in the simulation have.<br>
 */
public class FireState
	implements Serializable {
	// Instance vriables
	public int idNr = 0;
	public Point pos = new Point();
	public long time = 0;
	// Instance methodes
	/**
	 * Constructor for the new Fire.
	 */
	public FireState(int idNr,Point pos) {
		this.idNr = idNr;
		this.pos = pos;
	}
}
