/*
 * Holds the predicted state of one map position at one time: the state number, wind data and a set
 * of timing fields. It is a plain data holder kept in FireStatePredictionStorage, which orders
 * entries by time.
 */
package com.belsanex.c3fire.global.fire;

import java.awt.Point;
import java.io.Serializable;

public class FireStatePrediction implements Serializable
{
	public Point	pos							= new Point();
	public boolean	stateDone					= false;
	public int		currentState				= 0;
	public long		time						= 0;
	public float	windSpeed					= 0;
	public int		windDirection				= 0;

	
	/**
	 * These time fields start at 999999 and the constructor leaves them unchanged.
	 */
	public long		fireTime					= 999999;
	public long		closedOutTime				= 999999;
	public long		burnedOutTime 				= 999999;
	public long		fireBreakTime				= 999999;

	public boolean	allIgniteDone				= false;
	public boolean	allIgniteDoneBeforThisEvent	= false;
	public long		ignitTimeN					= 999999;
	public long		ignitTimeS					= 999999;
	public long		ignitTimeE					= 999999;
	public long		ignitTimeW					= 999999;
	public long		ignitTimeNE					= 999999;
	public long		ignitTimeNW					= 999999;
	public long		ignitTimeSE					= 999999;
	public long		ignitTimeSW					= 999999;

	public long		firstIgnitTime				= 999999;
	public long		lastIgnitTime				= 999999;

	public FireStatePrediction( int currentState, Point pos, long time, float windSpeed, int windDirection  )
	{
		this.currentState	= currentState;
		// The caller's Point reference is stored, so later changes to that Point show through pos.
		this.pos			= pos;
		this.time			= time;
		this.windSpeed		= windSpeed;
		this.windDirection	= windDirection;

		allIgniteDone = false;
		allIgniteDoneBeforThisEvent = false;
	}
}
