/*
 * Simulates fire spreading over a rectangular grid. It keeps a state for each cell and schedules
 * future ignition, burn-out and close-out events on a shared event queue. Collaborators are
 * injected through setters, and the map size and fire simulation data must be set before init,
 * wind changes or any fire call. When a cell ignites, startFireDo works out a delay for each
 * unburnt neighbour from the wind matrix, the global ignite time and the neighbour's own ignite
 * value, then queues those ignitions and a burn-out event. Every state change is logged, broadcast
 * to managers and to roles that see all fire, and passed on to the object, unit and, when enabled,
 * person simulations.
 */
package com.belsanex.c3fire.server.fire;

import com.belsanex.c3fire.global.fire.FireConstantsInterface;
import com.belsanex.c3fire.global.fire.FireSimulationData;
import com.belsanex.c3fire.global.fire.FireSimulationDataInterface;
import com.belsanex.c3fire.global.fire.FireState;
import com.belsanex.c3fire.global.fireSpreadField.FireSpreadFieldStorage;
import com.belsanex.c3fire.global.manager.ManagerDataStorage;
import com.belsanex.c3fire.global.map.MapData;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3fire.global.object.ObjectDataStorage;
import com.belsanex.c3fire.global.object.ObjectTypeStorage;
import com.belsanex.c3fire.global.role.RoleDataStorage;
import com.belsanex.c3fire.global.sessionLog.SessionLogData;
import com.belsanex.c3fire.global.sessionLog.SessionLogInterface;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3fire.server.object.ObjectSimulation;
import com.belsanex.c3fire.server.person.PersonSimulation;
import com.belsanex.c3fire.server.server.Server;
import com.belsanex.c3fire.server.sim.EventQueue;
import com.belsanex.c3fire.server.sim.SimulationTimer;
import com.belsanex.c3fire.server.unit.UnitSimulation;
import com.belsanex.c3tool.clientData.ClientData;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.net.message.Message;

import java.awt.Dimension;
import java.awt.Point;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.logging.Logger;

public class FireSimulation implements FireConstantsInterface
{
	private Logger errorLog;
	private Logger infoLog;

	private UnitDataStorage unitDataStorage;
	public void setUnitDataStorage(UnitDataStorage unitDataStorage)
	{
		this.unitDataStorage = unitDataStorage;
	}

	private transient ObjectTypeStorage objectTypeStorage;
	public void setObjectTypeStorage(ObjectTypeStorage objectTypeStorage)
	{
		this.objectTypeStorage = objectTypeStorage;
	}
	public ObjectTypeStorage getObjectTypeStorage()
	{
		return objectTypeStorage ;
	}

	private transient ObjectDataStorage objectDataStorage;
	public void setObjectDataStorage(ObjectDataStorage objectDataStorage)
	{
		this.objectDataStorage = objectDataStorage;
	}
	public ObjectDataStorage getObjectDataStorage()
	{
		return objectDataStorage;
	}

	private transient ObjectSimulation objectSimulation;
	public void setObjectSimulation(ObjectSimulation objectSimulation)
	{
		this.objectSimulation = objectSimulation;
	}
	public ObjectSimulation getObjectSimulation()
	{
		return objectSimulation;
	}

	private FireSpreadFieldStorage fireSpreadFieldStorage;
	/**
	 * Initialises the storage's loggers as soon as it is assigned, so passing null throws here.
	 */
	public void setFireSpreadFieldStorage(FireSpreadFieldStorage fireSpreadFieldStorage)
	{
		this.fireSpreadFieldStorage = fireSpreadFieldStorage;
		fireSpreadFieldStorage.initLoggers();
	}
	public FireSpreadFieldStorage getFireSpreadFieldStorage()
	{
		return fireSpreadFieldStorage;
	}




	/**
	 * Its flags choose whether spread fields, water logistics and people are simulated, so it must
	 * be set before any fire method runs.
	 */
	private ModuleData moduleData = null;

	private MapData mapData;

	private SessionLogInterface sessionLog;

	private Server server;

	private ManagerDataStorage managerDataStorage;

	private RoleDataStorage roleDataStorage;

	private EventQueue eventQueue;

	/**
	 * Supplies timeCounter and timeString to the overloads that take no explicit time.
	 */
	public SimulationTimer simulationTimer;

	public void setModuleData(ModuleData moduleData)
	{
		this.moduleData = moduleData;
	}

	public ModuleData getModuleData()
	{
		return moduleData;
	}

	public void setMapData(MapData mapData)
	{
		this.mapData = mapData;
	}

	public void setSessionLog(SessionLogInterface sessionLog)
	{
		this.sessionLog = sessionLog;
	}

	public void setServer(Server server)
	{
		this.server = server;
	}

	public void setManagerDataStorage(ManagerDataStorage managerDataStorage)
	{
		this.managerDataStorage = managerDataStorage;
	}

	public void setRoleDataStorage(RoleDataStorage roleDataStorage)
	{
		this.roleDataStorage = roleDataStorage;
	}

	public RoleDataStorage getRoleDataStorage()
	{
		return roleDataStorage;
	}



	public void setEventQueue(EventQueue eventQueue)
	{
		this.eventQueue = eventQueue;
	}

	public void setSimulationTimer(SimulationTimer simulationTimer)
	{
		this.simulationTimer = simulationTimer;
	}

	/**
	 * Direction in degrees from a cell to each neighbour, indexed [dx+1][dy+1]. startFireDo never
	 * reads the centre entry because it skips the cell itself.
	 */
	public int[][] neigboursAngleMatrix =
	{
		{135,  90,  45},
		{180,   0,   0},
		{225, 270, 315}
	};

	/**
	 * Current state of each cell. Arrays are allocated width+3 by height+3, but only indices
	 * 1..width and 1..height are ever set, so a margin of zeros surrounds the map.
	 */
	public int [][] fireMapMatrix;

	/**
	 * Close-out time for each cell. The value 0 means none has been set yet; getClosedOutTime
	 * treats it that way, and it also passes the time test in closedOut.
	 */
	public long [][] fireClosedOutTimeMatrix;

	/**
	 * Ignite-delay factors for each neighbour, combining wind and distance. They are rebuilt by
	 * newWeatherUpdate.
	 */
	public float [][] fireSpeedWindMatrix = new float [3][3];

	public float [][] fireDistributionMatrix = new float [3][3];


	/**
	 * Supplies windFactor, igniteTime, burnOutTime and the close-out coordination settings. It
	 * must be set before any wind setter is called or any fire starts.
	 */
	private FireSimulationData fireSimulationData;


	/**
	* Constructor for the FireSimulation object
	*/
	public FireSimulation()
	{
	 	infoLog = Logger.getLogger("InfoLog");
	 	errorLog = Logger.getLogger("ErrorLog");
	}

	/**
	 * Initialise FIre simulation objects
	 */
	public void init()
	{
		// initMapFireIgniteTimeMatrix writes into the matrix that setMapSize allocates and reads
		// both object storages, so those must all be set before init.
		initFireDistributionMatrix();

		initMapFireIgniteTimeMatrix();
	}

	/**
	 * Dispose all objects
	 */
	@Override
	protected void finalize()
	{
		disposeAllGivenObjects();

		disposeAllCreatedObjects();
	}

	public void dispose()
	{
		// After this call most methods throw on the nulled references, so the instance is not used
		// again.
		disposeAllGivenObjects();

		disposeAllCreatedObjects();
	}

	private void disposeAllGivenObjects()
	{
		simulationTimer = null;

		unitSimulation = null;

		eventQueue = null;

		managerDataStorage = null;

		mapData = null;

		roleDataStorage = null;

		server = null;

		moduleData = null;

		sessionLog = null;
	}

	private void disposeAllCreatedObjects()
	{
		fireSimulationData = null;

		fireClosedOutTimeMatrix = null;

		fireDistributionMatrix = null;

		fireMapMatrix = null;

		fireSpeedWindMatrix = null;

		mapSize = null;

		neigboursAngleMatrix = null;

	    mapFireIgniteTimeMatrix = null;

		errorLog = null;

		infoLog = null;
	}

	/**
	 * Init the fire-distribution matrix
	 */
	private void initFireDistributionMatrix()
	{
		// Example: cells [0][0], [0][2], [2][0] and [2][2] get about 1.414. The other five cells,
		// including the centre, get 1.
		for(int x = 0; x <= 2; x++)
		{
			for(int y = 0; y <= 2; y++)
			{
				if((x != 1) && (y != 1))
				{
					//The diagonal
					fireDistributionMatrix[x][y] = (float)Math.sqrt(2);
				}
				else
				{
					//The adjacent
					fireDistributionMatrix[x][y] = 1f;
				}
			}
		}
	}

	/**
	* set firesimulationdata, ie all paramerts changebel during the fire simulation.
	* @param fireSimulationData FireSimulationData
	*/
	public void setFireSimulationData(FireSimulationData fireSimulationData)
	{
		this.fireSimulationData = fireSimulationData;
	}

	/**
	 * Starts at 0x0. The width and height setters rebuild the matrices only once both sides are
	 * positive.
	 */
	public Dimension mapSize = new Dimension(0,0);

	/**
	 * Multiplier on the ignite delay for each cell. It is 1.0 after setMapSize and becomes the
	 * object type's fireSpeed after init. A value of 0 or below stops spread into the cell.
	 */
	private float [][] mapFireIgniteTimeMatrix;

	public void setMapSizeWidth(int width)
	{
		mapSize.width = width;
		// Once both sides are positive, every call reallocates all the matrices and discards any
		// fire state.
		if(mapSize.height > 0)
			setMapSize(mapSize);
	}

	public void setMapSizeHeight(int height)
	{
		mapSize.height = height;
		if(mapSize.width > 0)
			setMapSize(mapSize);
	}

	public void setMapSize(Hashtable ht)
	{
		try
		{
			// Looks up the keys MAPSIZEX and MAPSIZEY, whose values must be Strings. If either is
			// missing or not a number, the exception occurs before mapSize is replaced, so the
			// previous size and matrices remain.
			mapSize = new Dimension(new Integer((String)ht.get("MapSizeX".toUpperCase())).intValue(),new Integer((String)ht.get("MapSizeY".toUpperCase())).intValue());
			setMapSize(mapSize);
		}
		catch(Exception e)
		{
			errorLog.warning("Unable to parse attribute 'MapSizeX' OR 'MapSizeY'.");
		}
	}

	public void setMapSize(Dimension size)
	{
		mapSize = size;

		// The +3 gives the margin around the 1-based grid.
		fireMapMatrix = new int [size.width + 3][size.height + 3];

		mapFireIgniteTimeMatrix = new float [size.width + 3][size.height + 3];

		fireClosedOutTimeMatrix = new long [size.width + 3][size.height + 3];

		for(int x = 1; x <= size.width; x++)
		{
			for(int y = 1; y <= size.height; y++)
			{
				fireMapMatrix[x][y] = StateNotBurning;

				mapFireIgniteTimeMatrix[x][y] = 1.0f;

				fireClosedOutTimeMatrix[x][y] = 0;
			}
		}
	}

	/**
	 * Set the fire ignite time of one map position
	 */
	public void setFireIgniteTimeForMapPos(float value, Point pos)
	{
		// No bounds check is made, so pos must lie inside the allocated matrix.
		mapFireIgniteTimeMatrix[pos.x][pos.y] = value;
	}

	/**
	 * Init map-fire-ignite-time-matrix
	 */
	public void initMapFireIgniteTimeMatrix()
	{
		for(int x = 1; x <= mapSize.width; x++)
		{
			for(int y = 1; y <= mapSize.height; y++)
			{
				// Replaces the 1.0 default from setMapSize with the fireSpeed of the object type
				// placed at each cell.
				mapFireIgniteTimeMatrix[x][y] = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[x][y]).fireSpeed;
			}
		}
	}

	private float windSpeed = 0f;

	public void setWindSpeed(float windSpeed)
	{
		this.windSpeed = windSpeed;
		newWeatherUpdate();
	}

    private int windDirection = 0 ;

    private transient PersonSimulation personSimulation;

	public UnitSimulation unitSimulation;

	public void setWindDirection(int windDirection)
	{
		this.windDirection = windDirection;
		newWeatherUpdate();
	}

	private void newWeatherUpdate()
	{
		// Example: windFactor 1 and windSpeed 5 give e = 0.5.
		float e = fireSimulationData.windFactor*windSpeed*new Double(0.1d).floatValue();
		float windValue = 0;
		for(int x = 0; x <= 2; x++)
		{
			for(int y = 0; y <= 2; y++)
			{
				// Converts the difference between the wind direction and the neighbour's direction
				// to radians. With e = 0.5, a neighbour lying in the wind direction gets 1 -
				// 0.5*cos 0 = 0.5, which halves its delay. A neighbour on the opposite side gets
				// 1.5.
				float angle = (float)((windDirection-neigboursAngleMatrix[x][y])*2 * 3.141592653589793)/360;
				windValue = 1-e*(new Double(Math.cos(angle)).floatValue());
				fireSpeedWindMatrix[x][y] = windValue*fireDistributionMatrix[x][y];
			}
		}
		// Clients are told the new wind after every change of either speed or direction.
		sendWindDataToClients(windDirection,windSpeed);
	}

	/**
	 * Set a state of a position of the map
	 *
	 * @param state	new state (2 = burning, 3 = closed out, 4 = burned out, 5 = fire break)
	 * @param pos position ot the map
	 */
	public void setFireState(int state, Point pos, boolean forceState)
	{
		// Uses the simulation timer's current time.
		setFireState(state,pos,forceState, simulationTimer.timeCounter, simulationTimer.timeString);
	}

	public void setFireState(int state, Point pos, boolean forceState, long timeCounter, String timeString)
	{
		// Any state other than these four is ignored. Burning ignores forceState and the given
		// time, because startFire(pos) reads the timer itself.
		if(state == StateBurning)
		{
			startFire(pos);
		}
		else if(state == StateClosedOut)
		{
			closedOut(pos,forceState, timeCounter, timeString);
		}
		else if(state == StateBurnedOut)
		{
			burnedOut(pos,forceState, timeCounter, timeString);
		}
		else if(state == StateFireBreak)
		{
	        fireBreak(pos,forceState, timeCounter, timeString);
		}

	}

	/**
	 * Set a state of a area of the map
	 *
	 * @param state	new state
	 * @param pos position (center) ot the map
	 * @param radie radie, 1 = 1 object , 2 = 3x3 objects , 3 = 5x5 objects, etc.
	 */
	public void setFireStateInArea(int state, Point pos, int radie, boolean forceState)
	{
		// Example: pos (1,5) with radie 3 gives x from -1 to 3 and y from 3 to 7. x1 is then
		// clamped to 1. A radie of 0 or less makes the range empty.
		int x1 = pos.x-radie+1;
		int x2 = pos.x+radie-1;
		int y1 = pos.y-radie+1;
		int y2 = pos.y+radie-1;
		if(x1 < 1) x1 = 1;
		// Clamps to the size reported by mapData, not to the mapSize field.
		if(x2 > mapData.getMapSize().width) x2 = mapData.getMapSize().width;
		if(y1 < 1) y1 = 1;
		if(y2 > mapData.getMapSize().height) y2 = mapData.getMapSize().height;

		for(int x = x1; x<=x2; x++)
		{
			for(int y = y1; y<=y2; y++)
			{
				setFireState(state, new Point(x,y), forceState);
			}
		}
	}

	/**
	 * Start the modelling of a fire on a given position.
	 *
	 * @param pos position on the map
	 */
	public void startFire(Point pos)
	{
		startFireDo(pos,simulationTimer.timeCounter, simulationTimer.timeString, fireSpeedWindMatrix);
	}

	public void startFire(int posX, int posY, long timeCounter, String timeString, int windDirection, float windSpeed)
	{
		// Builds a wind matrix from the given direction and speed, using the same formula as
		// newWeatherUpdate. The stored wind and the clients are left unchanged.
		float [][]fireSpeedWindMatrixTemp = new float [3][3];

		float e = fireSimulationData.windFactor*windSpeed*new Double(0.1d).floatValue();

		float windValue = 0;
		for(int x = 0; x <= 2; x++)
		{
			for(int y = 0; y <= 2; y++)
			{
				float angle = (float)((windDirection-neigboursAngleMatrix[x][y])*2 * 3.141592653589793)/360;
				windValue = 1-e*(new Double(Math.cos(angle)).floatValue());
				fireSpeedWindMatrixTemp[x][y] = windValue*fireDistributionMatrix[x][y];
			}
		}

		startFireDo(new Point(posX,posY),timeCounter, timeString, fireSpeedWindMatrixTemp);
	}

	public void startFireDo(Point pos, long timeCounter, String timeString, float [][]fireSpeedWindMatrixTemp)
	{
		try
		{
			// Only an unburnt cell inside the map ignites. Marking it burning first means a second
			// ignite event for this cell does nothing.
			if(pos.x > 0 && pos.x < mapData.getMapSize().width+1 && pos.y > 0 && pos.y < mapData.getMapSize().height+1 && fireMapMatrix[pos.x][pos.y] == StateNotBurning)
			{
				fireMapMatrix[pos.x][pos.y] = StateBurning;

				long maxNeigbourIgniteTime = 0;

				float thisIgniteTime = 0;

				for(int x = -1; x <= 1; x++)
				{
					for(int y = -1; y <= 1; y++)
					{
						if(!(x == 0 && y == 0))
						{
						if((pos.x+x) > 0 && (pos.x+x) < mapData.getMapSize().width+1 &&
							(pos.y+y) > 0 && (pos.y+y) < mapData.getMapSize().height+1)
							{
								// Neighbours that are already in any other state, or whose ignite
								// value is 0 or below, get no event.
								if( fireMapMatrix[pos.x+x][pos.y+y] == StateNotBurning &&
									mapFireIgniteTimeMatrix[pos.x+x][pos.y+y] > 0)
								{
									// Example: factor 0.5 and igniteTime 20 give 10. A cell value
									// of 1.0 at timeCounter 100 then gives an ignite time of 110.
									thisIgniteTime = fireSpeedWindMatrixTemp[x+1][y+1]*fireSimulationData.igniteTime;

									float matrixValue = mapFireIgniteTimeMatrix[pos.x+x][pos.y+y];

									// With the spread-field module on, the cell value is combined
									// with the object field and then the unit field for this
									// direction before it scales the delay.
									if(moduleData.useModuleFireSpreadField)
									{
										matrixValue = fireSpreadFieldStorage.getUnionFireSpreadFieldValue(matrixValue, fireSpreadFieldStorage.getObjectFireSpreadFieldAtPos(pos.x,pos.y,x,y));

										matrixValue = fireSpreadFieldStorage.getUnionFireSpreadFieldValue(matrixValue, fireSpreadFieldStorage.getUnitFireSpreadFieldAtPos(pos.x,pos.y,x,y, fireMapMatrix));
									}

									// The cast to long truncates any fraction of the delay.
									long neigbourIgniteTime = (long)(timeCounter + matrixValue*thisIgniteTime);

									//An ignite time of 99 marks a position the fire does not spread to
									if(mapFireIgniteTimeMatrix[pos.x+x][pos.y+y] != 99f)
									{
										// Queued at the neighbour's ignite time, with the
										// neighbour as the first point and this burning cell as
										// the second.
										eventQueue.insertEvent(neigbourIgniteTime,4,0, new Point(pos.x+x,pos.y+y), pos);
										if(neigbourIgniteTime > maxNeigbourIgniteTime)
										{
											maxNeigbourIgniteTime = neigbourIgniteTime;
										}
									}
								}
							}
						}
					}
				}
				//burnedOutTime
				long burnTime = timeCounter + fireSimulationData.burnOutTime;

				// Example: timeCounter 100 and burnOutTime 30 give 130. If the latest queued
				// neighbour ignition is 140, the burn-out is moved to 145, so it is queued after
				// every ignition this cell scheduled.
				if(maxNeigbourIgniteTime > burnTime)
				{
					burnTime = maxNeigbourIgniteTime + 5;
				}

				eventQueue.insertEvent(burnTime,6,0, pos, new Point(0,0));

				logFireEvent(StateBurning, pos, timeString);

				// Objects and units are notified only after the cell's own events are queued and
				// the ignition is logged.
				objectSimulation.fireStart(pos);

				unitSimulation.fireStart(pos,timeString);

				if(moduleData.useModulePeople)
				{
					personSimulation.fireStart(pos,timeString);
				}
			}
		}
		catch(Exception e)
		{
			errorLog.warning("Error : Unable to start Fire.");
		}
	}

	public void closeOutBurnigPos(Point pos, long timeCounter, String timeString)
	{
		// Cells that are not burning are left alone; a burning cell is closed out with force,
		// skipping the time and water checks.
		if(fireMapMatrix[pos.x][pos.y] == StateBurning)
		{
			closedOut(pos, true, timeCounter, timeString);
		}
	}

	public void closedOut(Point pos, boolean forceState, long timeCounter, String timeString)
	{
		if(pos.x > 0 && pos.x < mapData.getMapSize().width+1 && pos.y > 0 && pos.y < mapData.getMapSize().height+1)
		{
			// Without force, the cell must be burning and its close-out time must have been
			// reached. A time of 0 always passes this test.
			if(forceState || (fireMapMatrix[pos.x][pos.y] == StateBurning && fireClosedOutTimeMatrix[pos.x][pos.y] <= timeCounter))
			{
				if(moduleData.useModuleLogisticsWater)
				{
					// With water logistics on, an unforced close-out also needs a firefighting
					// unit with water at the cell. The stored close-out time is passed to that
					// check.
					if(forceState || unitSimulation.existAnyFireFighterUnitWithWaterAtPos(pos,fireClosedOutTimeMatrix[pos.x][pos.y]))
					{
						fireMapMatrix[pos.x][pos.y] = StateClosedOut;

						logFireEvent(StateClosedOut, pos, timeString);

						objectSimulation.fireClosedOut(pos);

						unitSimulation.fireClosedOut(pos,timeString);

						if(moduleData.useModulePeople)
						{
							personSimulation.fireClosedOut(pos,timeString);
						}
					}
				}
				else
				{
					// Without water logistics, meeting the burning and time conditions is enough.
					fireMapMatrix[pos.x][pos.y] = StateClosedOut;

					if(moduleData.useModulePeople)
					{
						personSimulation.fireClosedOut(pos,timeString);
					}

					logFireEvent(StateClosedOut, pos, simulationTimer.timeString);

					objectSimulation.fireClosedOut(pos);

					unitSimulation.fireClosedOut(pos,timeString);
				}
			}
		}
	}

	public void burnedOut(Point pos, boolean forceState, long timeCounter, String timeString)
	{
		if(pos.x > 0 && pos.x < mapData.getMapSize().width+1 && pos.y > 0 && pos.y < mapData.getMapSize().height+1)
		{
			// Forcing can turn a cell in any state into burned out. Without force, only a burning
			// cell changes.
			if(forceState || fireMapMatrix[pos.x][pos.y] == StateBurning)
			{
				fireMapMatrix[pos.x][pos.y] = StateBurnedOut;

				logFireEvent(StateBurnedOut, pos, timeString);

				unitSimulation.fireBurnedOut(pos,timeString);

				objectSimulation.fireBurnedOut(pos);

				if(moduleData.useModulePeople)
				{
					personSimulation.fireBurnedOut(pos,timeString);
				}
			}
		}
	}

	public void fireBreak(Point pos, boolean forceState, long timeCounter, String timeString)
	{
		if(pos.x > 0 && pos.x < mapData.getMapSize().width+1 && pos.y > 0 && pos.y < mapData.getMapSize().height+1)
		{
			// Without force, only an unburnt cell with a unit building a fire break changes.
			if(forceState || (fireMapMatrix[pos.x][pos.y] == StateNotBurning && unitSimulation.existAnyUnitThatAreCreatingFireBreakAtPos(pos)))
			{
				fireMapMatrix[pos.x][pos.y] = StateFireBreak;

				logFireEvent(StateFireBreak, pos, timeString);

				objectSimulation.fireBreak(pos);

				unitSimulation.fireFireBreak(pos,timeString);

				if(moduleData.useModulePeople)
				{
					personSimulation.fireBreak(pos,timeString);
				}
			}
			else
			{
				// Units are notified even when the cell's state does not change.
				unitSimulation.fireFireBreak(pos,timeString);
		    }
		}
	}

	/**
	 * Sabotage start fire.
	 *
	 * @param pos position where to start a fire
	 */
	public void sabotageStartFire(Point pos, boolean forceState, long timeCounter, String timeString)
	{
		if(pos.x > 0 && pos.x < mapData.getMapSize().width+1 && pos.y > 0 && pos.y < mapData.getMapSize().height+1)
		{
			// startFire reads the timer itself, so timeCounter is not used for the ignition.
			if(forceState || (fireMapMatrix[pos.x][pos.y] == StateNotBurning && unitSimulation.existAnyUnitThatAreSabotageStartFireAtPos(pos)))
			{
				startFire(pos);

				unitSimulation.sabotageStartFire(pos,timeString);
			}
			else
			{
				// In this case units get the same fireFireBreak notification that fireBreak sends.
				unitSimulation.fireFireBreak(pos,timeString);
			}
		}
	}

	/**
	 * Calac the ClosedOut tne based on fire fighting parameters
	 */
	public long getClosedOutTime(int speedFighting, Point pos)
	{
		if(pos.x > 0 && pos.x < mapData.getMapSize().width+1 && pos.y > 0 && pos.y < mapData.getMapSize().height+1)
		{
			// Example for all three modes: now 100 and speedFighting 20. ONLY_ONE_UNIT keeps the
			// earliest time, so stored 0 or 150 becomes 120 and stored 110 stays 110.
			if(fireSimulationData.fireFightingLocalAreaCoordinationType == FireSimulationDataInterface.ONLY_ONE_UNIT)
			{
				if(fireClosedOutTimeMatrix[pos.x][pos.y] == 0)
				{
					fireClosedOutTimeMatrix[pos.x][pos.y] = simulationTimer.timeCounter + speedFighting;
				}
				else if(fireClosedOutTimeMatrix[pos.x][pos.y] > simulationTimer.timeCounter+speedFighting)
				{
					fireClosedOutTimeMatrix[pos.x][pos.y] = simulationTimer.timeCounter + speedFighting;
				}
				//ELSE Do nothing since closeout time before the new one
			}
			else if(fireSimulationData.fireFightingLocalAreaCoordinationType == FireSimulationDataInterface.ONLY_ONE_UNIT_TIME_DELAY)
			{

				if(fireClosedOutTimeMatrix[pos.x][pos.y] == 0)
				{
					fireClosedOutTimeMatrix[pos.x][pos.y] = simulationTimer.timeCounter + speedFighting;
				}
				else if(fireClosedOutTimeMatrix[pos.x][pos.y] > simulationTimer.timeCounter+speedFighting)
				{
					// With delay 10, a stored 150 becomes 130 and a stored 110 becomes 120. Each
					// extra unit adds the delay whenever it cannot beat the stored time.
					fireClosedOutTimeMatrix[pos.x][pos.y] = simulationTimer.timeCounter + speedFighting + fireSimulationData.fireFightingLocalAreaCoordinationDelayTime;
				}
				else
				{
					fireClosedOutTimeMatrix[pos.x][pos.y] = fireClosedOutTimeMatrix[pos.x][pos.y] + fireSimulationData.fireFightingLocalAreaCoordinationDelayTime;
				}
			}
			else if(fireSimulationData.fireFightingLocalAreaCoordinationType == FireSimulationDataInterface.UNIT_COLLABORATION)
			{
				if(fireClosedOutTimeMatrix[pos.x][pos.y] == 0)
				{
					fireClosedOutTimeMatrix[pos.x][pos.y] = simulationTimer.timeCounter + speedFighting;
				}
				else
				{
					// Example: stored 150 gives min(50, 20) / 2 = 10, so the new time is 110. The
					// halving uses integer division.
					fireClosedOutTimeMatrix[pos.x][pos.y] = simulationTimer.timeCounter + (long)(Math.min((fireClosedOutTimeMatrix[pos.x][pos.y] - simulationTimer.timeCounter),speedFighting)/2);
				}
			}

			// Returns the stored time, unchanged under any other coordination type. No event is
			// queued here; setClosedOutTime does that. Cells outside the map return 0.
			return fireClosedOutTimeMatrix[pos.x][pos.y];
		}
		return 0;
	}

	/**
	 * Set the Closedout time
	 */
	private void setClosedOutTime(long fireClosedOutTime, Point pos)
	{
		if(pos.x > 0 && pos.x < mapData.getMapSize().width+1 && pos.y > 0 && pos.y < mapData.getMapSize().height+1)
		{
			// Overwrites any earlier time and queues a new event at it. An event already queued
			// for an earlier time is not removed here.
			fireClosedOutTimeMatrix[pos.x][pos.y] = fireClosedOutTime;

			eventQueue.insertEvent(fireClosedOutTimeMatrix[pos.x][pos.y],5,0,pos, new Point(0,0));
		}
	}

    private void logFireEvent(int state, Point pos, String timeString)
    {
		// Clients are notified before the session log entry is written.
		sendFireEventToManagerAndRolesThatSeeAllFire(state, pos);

		HashMap logEvent = new HashMap();
		logEvent.put("Time",timeString);
		logEvent.put("State",new Byte((byte)state));
		logEvent.put("PosX",new Integer(pos.x));
		logEvent.put("PosY",new Integer(pos.y));

		// The entry is written under type "11" with Time, State as a byte, PosX and PosY.
		sessionLog.log(new SessionLogData("11",logEvent));
	}

	public void sendFireEventToManagerAndRolesThatSeeAllFire(int state, Point pos)
	{
		try
		{
			// Any failure in building or sending is caught, so a state change still goes ahead
			// without the broadcast.
			Message message = createMessageMapFireState(new FireState(state, pos));

			managerDataStorage.sendMessageToAllManagers(message);

			roleDataStorage.sendMessageToAllRolesThatSeeAllFire(message, state, pos);
		}
		catch(Exception e)
		{
			errorLog.warning("Error");
		}
	}

	private Message createMessageMapFireState(FireState fireState)
	{
		Hashtable messageHT = new Hashtable(20);

		messageHT.put("FireState",fireState);

		// The time comes from the timer, not from the time string passed into the state change.
		messageHT.put("Time",simulationTimer.timeString);

		return new Message(MessageInfo.serverIDNr, ClientData.NOT_DEFINED,MessageInfo.ModuleMap,MessageInfo.MapFireSate, messageHT);
	}

	public void sendWindDataToClients(int direction, float speed)
	{
		try
		{
			Message message = createMessageSessionSetWind(direction, speed);

			// Wind goes to every role, not only the roles that see all fire.
			roleDataStorage.sendMessageToAllRoles(message);

			managerDataStorage.sendMessageToAllManagers(message);
		}
		catch(Exception e)
		{
			errorLog.warning("Error");
		}
	}

	private Message createMessageSessionSetWind(int direction, float speed)
	{
		Hashtable messageHT = new Hashtable(20);

		messageHT.put("Direction",new Integer(direction));

		messageHT.put("Speed",new Float(speed));

		return new Message(MessageInfo.serverIDNr, ClientData.NOT_DEFINED,MessageInfo.ModuleSession,MessageInfo.SessionSetWind, messageHT);
	}

	public void setPersonSimulation(PersonSimulation personSimulation)
	{
		this.personSimulation = personSimulation;
	}

	public PersonSimulation getPersonSimulation()
	{
		return personSimulation;
	}

	public void setUnitSimulation(UnitSimulation unitSimulation)
	{
		this.unitSimulation = unitSimulation;
	}

	/**
	 * Stores the time and queues the close-out event. The time is usually one worked out earlier
	 * by getClosedOutTime.
	 */
	public void startFireFighting(long fireClosedOutTime, Point pos)
	{
		setClosedOutTime(fireClosedOutTime, pos);
	}
}
