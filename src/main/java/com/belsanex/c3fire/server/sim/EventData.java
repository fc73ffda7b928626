/*
 * Holds one scheduled event: when it fires, its type code, its target id, its board position and
 * the x,y of the cell that caused it. pos keeps the caller's Point itself, not a copy.
 */
package com.belsanex.c3fire.server.sim;

import java.awt.Point;

public class EventData implements EventConstants {

	public long time = 0;
	public Point pos = new Point(0, 0);
	public int type = 0;
	public int target = 0;
	public int activatedFromX = 0;
	public int activatedFromY = 0;

	public EventData(long time, int type, int target, Point pos, int activatedFromX, int activatedFromY) {
		this.time = time;
		this.type = type;
		this.target = target;
		this.pos = pos;
		this.activatedFromX = activatedFromX;
		this.activatedFromY = activatedFromY;
	}

}
