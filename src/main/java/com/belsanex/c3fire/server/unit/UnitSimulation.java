/*
 * Runs the life cycle of each unit, changing its activity, position and resource levels in
 * reaction to role commands, event-queue callbacks, fire changes and the periodic timeStep. Most
 * changes follow one order: set activity fields on the UnitData, write a session-log record with
 * logUnitState, then push the state to the unit's roles and to all managers. Movement steps also
 * recompute what each role can see and clear what drops out of view. Refills start in
 * setUnitUnActive and advance in timeStep from recorded start values and elapsed time. Setters
 * must run before doInit and startSimulation; collaborators are read without null checks.
 */
package com.belsanex.c3fire.server.unit;
import com.belsanex.c3fire.global.destroyEffect.DestroyEffectStorage;
import com.belsanex.c3fire.global.fireSpreadField.FireSpreadFieldStorage;
import com.belsanex.c3fire.global.manager.ManagerDataStorage;
import com.belsanex.c3fire.global.map.MapData;
import com.belsanex.c3fire.global.object.ObjectDataStorage;
import com.belsanex.c3fire.global.object.ObjectTypeStorage;
import com.belsanex.c3fire.global.person.PersonDataStorage;
import com.belsanex.c3fire.global.person.PersonTypeStorage;
import com.belsanex.c3fire.global.role.RoleDataStorage;
import com.belsanex.c3fire.global.sessionLog.SessionLogInterface;
import com.belsanex.c3fire.global.unit.UnitConstants;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3fire.global.unit.UnitSimulationData;
import com.belsanex.c3fire.server.fire.FireSimulation;
import com.belsanex.c3fire.server.person.PersonSimulation;
import com.belsanex.c3fire.server.sim.EventQueue;
import com.belsanex.c3fire.server.sim.SimulationTimer;
import com.belsanex.c3fire.server.unit.uav.UAVMgr;
import com.belsanex.c3tool.module.ModuleData;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Vector;
import java.util.logging.Logger;
import com.belsanex.c3fire.global.destroyEffect.DestroyEffect;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.global.sessionLog.SessionLogData;
import com.belsanex.c3fire.global.unit.UnitState;
import com.belsanex.c3tool.clientData.ClientData;
import com.belsanex.c3tool.clientData.ClientDataInterface;
import com.belsanex.c3tool.net.message.Message;
import java.util.HashMap;
import java.util.Hashtable;
import com.belsanex.c3fire.global.fire.FireState;
import com.belsanex.c3fire.global.map.MapObservations;
import com.belsanex.c3fire.global.object.ObjectData;
import com.belsanex.c3fire.global.person.PersonConstants;
import com.belsanex.c3fire.global.unit.command.Command;
import java.awt.Rectangle;

/**
 * Implementing UnitConstants puts the ACTIVITY_* constants in scope, so every activity test in
 * this class compares getActivity() against those names unqualified.
 */
public class UnitSimulation extends Object implements UnitConstants {

	/**
	 * Loggers are fetched by name in the constructor. errorLog receives the warnings from the many
	 * catch blocks. dispose sets errorLog and infoLog to null, so warning paths must not run after
	 * dispose.
	 */
	private Logger errorLog = null;
	private Logger traceLog = null;
	private Logger infoLog = null;
	/**
	 * Source of the current simulation time: timeCounter is the long used for event and activity
	 * times, and timeString is the text stamped into log records. Most public overloads default to
	 * these two values.
	 */
	private SimulationTimer simulationTimer;
	/**
	 * Holds one long per map cell. setMapSize allocates it with three extra rows and columns, so
	 * cells can be addressed by map coordinates starting at 1. moveUnit masks bits out of the
	 * cells in a moving unit's view. Example: a 50 x 40 map gives a 53 x 43 array.
	 */
	public long[][] mapSendInfoMatrix;
	/**
	 * Window and edge clamps read the map size from here through getMapSize at the moment of use,
	 * not from the mapSize field, so they follow the map's current size.
	 */
	private MapData mapData;
	private RoleDataStorage roleDataStorage;
	/**
	 * Every unit state, power-drain notice and aim message meant for managers goes through
	 * sendMessageToAllManagers on this storage, each call wrapped in a catch.
	 */
	private transient ManagerDataStorage managerDataStorage;
	
	public void setSimulationTimer(SimulationTimer simulationTimer) {
		this.simulationTimer = simulationTimer;
	}
	
	public void setMapData(MapData mapData) {
		this.mapData = mapData;
	}
	
	public void setRoleDataStorage(RoleDataStorage roleDataStorage) {
		this.roleDataStorage = roleDataStorage;
	}
	
	public void setManagerDataStorage(ManagerDataStorage managerDataStorage) {
		this.managerDataStorage = managerDataStorage;
	}
	
	/**
	 * Holds the useModule* flags that gate fuel, water, power, aid, ammunition, sandbags, people,
	 * UAV, sabotage, fire breaks and command delay. It is read without null checks, so it must be
	 * set before any simulation call.
	 */
	private ModuleData moduleData = null;
	/**
	 * Looked up by a unit's destroyEffectIDNr when the unit is destroyed or stands in fire. The
	 * effect decides whether fire spreads, nearby units are destroyed, or destruction is delayed.
	 */
	private DestroyEffectStorage destroyEffectStorage;
	
	public void setModuleData(ModuleData moduleData) {
		this.moduleData = moduleData;
	}
	
	public ModuleData getModuleData() {
		return this.moduleData;
	}
	
	public void setDestroyEffectStorage(DestroyEffectStorage destroyEffectStorage) {
		this.destroyEffectStorage = destroyEffectStorage;
		// initLoggers runs on the argument at once, so passing null throws a NullPointerException
		// here rather than later.
		this.destroyEffectStorage.initLoggers();
	}
	
	public DestroyEffectStorage getDestroyEffectStorage() {
		return this.destroyEffectStorage;
	}

	/**
	 * Plain int setting with its own getter and setter, separate from each unit's current refill
	 * speed. The private overload setFuelRefillSpeed(UnitData) shares the name but sets a speed on
	 * a unit; overload resolution by argument type keeps the two apart.
	 */
	private int fuelRefillSpeed = (int) 0;
	
	public int getFuelRefillSpeed() {
		return this.fuelRefillSpeed;
	}
	
	public void setFuelRefillSpeed(int refillSpeed) {
		this.fuelRefillSpeed = refillSpeed;
	}
	
	/**
	 * Plain int counterpart of fuelRefillSpeed with its own getter and setter; per-unit tap speeds
	 * live on UnitData instead.
	 */
	private int fuelTapSpeed = (int) 0;
	/**
	 * Central lookup for units by id, by cell and by area. dispose calls disposeAllMembers on it
	 * and then drops the reference.
	 */
	private UnitDataStorage unitDataStorage;
	private transient ObjectDataStorage objectDataStorage;
	private transient ObjectTypeStorage objectTypeStorage;
	private PersonTypeStorage personTypeStorage;
	/**
	 * Public field. Here it answers how many persons at a cell can be moved when a unit starts
	 * loading people.
	 */
	public PersonDataStorage personDataStorage;
	private FireSpreadFieldStorage fireSpreadFieldStorage;
	/**
	 * Its fireMapMatrix is indexed directly by unit coordinates to test cell values and build
	 * observations. It also computes fire-fighting end times, starts fire fighting and sets fire
	 * in an area.
	 */
	private FireSimulation fireSimulation;
	private transient PersonSimulation personSimulation;
	/**
	 * Events are inserted as (time, code, unit id, position, position). This class queues codes 1,
	 * 2, 3, 7, 8, 10, 11, 12 and 13, including the follow-up step of a moving unit.
	 */
	private EventQueue eventQueue;
	/**
	 * Receives numbered SessionLogData records for unit states, sent observations, role orders,
	 * drains and aims; every log helper here writes through it.
	 */
	private SessionLogInterface sessionLog;
	/**
	 * This class calls the UAV manager at startSimulation and otherwise only for units whose
	 * getUAVUnit() is true: for move steps, intentions and going idle.
	 */
	private UAVMgr uavMgr;
	
	public int getFuelTapSpeed() {
		return this.fuelTapSpeed;
	}
	
	public void setFuelTapSpeed(int tapSpeed) {
		this.fuelTapSpeed = tapSpeed;
	}
	
	public void setUnitDataStorage(UnitDataStorage unitDataStorage) {
		this.unitDataStorage = unitDataStorage;
	}
	
	public void setObjectDataStorage(ObjectDataStorage objectDataStorage) {
		this.objectDataStorage = objectDataStorage;
	}
	
	public ObjectDataStorage getObjectDataStorage() {
		return this.objectDataStorage;
	}
	
	public void setObjectTypeStorage(ObjectTypeStorage objectTypeStorage) {
		this.objectTypeStorage = objectTypeStorage;
	}
	
	public ObjectTypeStorage getObjectTypeStorage() {
		return this.objectTypeStorage;
	}

	public void setPersonTypeStorage(PersonTypeStorage personTypeStorage) {
		this.personTypeStorage = personTypeStorage;
		// Like the destroy-effect setter, this initialises the storage's loggers at once, so the
		// argument must not be null.
		this.personTypeStorage.initLoggers();
	}
	
	public PersonTypeStorage getPersonTypeStorage() {
		return this.personTypeStorage;
	}
	
	public void setPersonDataStorage(PersonDataStorage personDataStorage) {
		this.personDataStorage = personDataStorage;
	}
	
	public PersonDataStorage getPersonDataStorage() {
		return this.personDataStorage;
	}
	
	public void setFireSpreadFieldStorage(FireSpreadFieldStorage fireSpreadFieldStorage) {
		this.fireSpreadFieldStorage = fireSpreadFieldStorage;
		this.fireSpreadFieldStorage.initLoggers();
	}
	
	public FireSpreadFieldStorage getFireSpreadFieldStorage() {
		return this.fireSpreadFieldStorage;
	}
	
	public void setFireSimulation(FireSimulation simulation) {
		this.fireSimulation = simulation;
	}
	
	public void setPersonSimulation(PersonSimulation personSimulation) {
		this.personSimulation = personSimulation;
	}
	
	public PersonSimulation getPersonSimulation() {
		return this.personSimulation;
	}
	
	public void setEventQueue(EventQueue queue) {
		this.eventQueue = queue;
	}
	
	public void setSessionLog(SessionLogInterface sessionLog) {
		this.sessionLog = sessionLog;
	}
	
	public void setUAVMgr(UAVMgr uavManager) {
		this.uavMgr = uavManager;
	}
	
	/**
	 * Logger.getLogger returns the same instance for the same name, so the InfoLog and ErrorLog
	 * loggers are shared with any other code using those names. The trace logger name is specific
	 * to this class.
	 */
	public UnitSimulation() {
		this.infoLog = Logger.getLogger("InfoLog");
		this.traceLog = Logger.getLogger("TraceLog-com.belsanex.c3fire.server.unit.UnitSimulation");
		this.errorLog = Logger.getLogger("ErrorLog");
	}
	
	/**
	 * Requires mapData to be set. It sizes mapSendInfoMatrix from the map's size, replacing any
	 * matrix built earlier by the width and height setters.
	 */
	public void doInit() {
		setMapSize(mapData.getMapSize());
	}
	
	/**
	 * Both helpers only null fields, and they check unitDataStorage for null first, so
	 * finalization after an explicit dispose does not dispose the storage twice.
	 */
	@Override
    protected void finalize() {
	    disposeAllGivenObjects();
	    disposeAllCreatedObjects();
	}
	
	public void dispose() {
	    disposeAllGivenObjects();
	    disposeAllCreatedObjects();
	}
	
	/**
	 * Drops references to collaborators supplied from outside without disposing them. mapSize
	 * becomes null as well, so setMapSizeWidth and setMapSizeHeight cannot be used afterwards.
	 */
	private void disposeAllGivenObjects() {
		eventQueue = null;
		fireSimulation = null;
		roleDataStorage = null;
		sessionLog = null;
		mapData = null;
		mapSize = null;
		simulationTimer = null;
	}
	
	/**
	 * The unit storage is disposed and then nulled, so a second call, such as dispose followed by
	 * finalize, skips disposeAllMembers.
	 */
	private void disposeAllCreatedObjects() {
	    mapSendInfoMatrix = null;
	    if (unitDataStorage != null) {
	        unitDataStorage.disposeAllMembers();
	        unitDataStorage = null;
	    }
	    errorLog = null;
	    infoLog = null;
	}
	
	/**
	 * Built up one side at a time; the matrix is rebuilt only once both sides are positive.
	 * Example: setMapSizeWidth(40) with height 0 just stores 40, and a later setMapSizeHeight(30)
	 * then allocates a 43 x 33 matrix.
	 */
	public Dimension mapSize = new Dimension(0, 0);
	private UnitSimulationData unitSimulationData;
	
	/**
	 * Mutates the shared Dimension in place. Each call made after both sides are set reallocates
	 * the matrix, which clears every cell's bits.
	 */
	public void setMapSizeWidth(int mapSizeWidth) {
		this.mapSize.width = mapSizeWidth;
		if (this.mapSize.height > 0) {
			setMapSize(this.mapSize);
		}
	}

	public void setMapSizeHeight(int mapSizeHeight) {
		this.mapSize.height = mapSizeHeight;
		if (this.mapSize.width > 0) {
			setMapSize(this.mapSize);
		}
	}

	/**
	 * Adds three to each side so map coordinates 1..width and 1..height, as used by moveUnit, fit
	 * with spare room. Each call creates a new array whose cells all start at zero.
	 */
	private void setMapSize(Dimension mapSize) {
		mapSendInfoMatrix = new long[mapSize.width + 3][mapSize.height + 3];
	}

	/**
	 * Prepares every unit before the first tick. For a fresh session each unit's intention is set
	 * to its cell and its activity to UN_ACTIVE at the current time, so no unit starts moving. A
	 * session loaded from a log keeps its recorded intention and activity. Each unit's state,
	 * surroundings and visible units are then sent to its roles, and the UAV manager starts only
	 * after all units are prepared.
	 */
	public void startSimulation(boolean sessionLoadedFromLogFile) {
		UnitData[] unitArray = unitDataStorage.getAllUnitsInTheSession();
		for (int unitIndex = 0; unitIndex < unitArray.length; unitIndex++) {
			if (!sessionLoadedFromLogFile) {
				// Copies the coordinates into the existing intention Point instead of replacing
				// it.
				unitArray[unitIndex].getIntention().x = unitArray[unitIndex].getPos().x;
				unitArray[unitIndex].getIntention().y = unitArray[unitIndex].getPos().y;
				unitArray[unitIndex].setActivity(ACTIVITY_UN_ACTIVE, simulationTimer.timeCounter);
			}
			// State goes out before observations, so a role knows the unit before it receives what
			// the unit sees.
			sendStateToRolesAndManagers(unitArray[unitIndex], simulationTimer.timeString);
			sendObservationsToRoles3(unitArray[unitIndex], simulationTimer.timeString);
			sendObservedUnitsToRoles(unitArray[unitIndex], simulationTimer.timeString);
			writeUnitInfoToTraceLog(unitIndex);
		}
		uavMgr.startSimulation();
	}

	public void writeUnitInfoToTraceLog(int unitIndex) {
		// Intentionally empty.
	}
	
	/**
	 * Performs one movement step. Units that are not MOVING are ignored, so a step event that
	 * arrives after a stop or destruction has no effect. The step clears mask bits around the old
	 * cell, advances the float position one cell length toward the intention, clamps overshoot,
	 * and broadcasts state and observations. It then clears what the unit no longer sees on the
	 * edge it left. Finally the unit is stopped at the target, or insertNextUnitMove queues the
	 * next step.
	 */
	public void moveUnit(int idNr) {
		UnitData unitData = unitDataStorage.getUnitWithIDNr(idNr);
		
		if (unitData.getActivity() == ACTIVITY_MOVING) {
			// Read before the step. It is compared with the new position below to decide which
			// edges of the view were left behind and which units lost sight of this unit.
			Point oldPos = unitData.getPos();
			// Here we clear this unit's bits in the vision area around its current position...
			for (int x = unitData.getPos().x - unitData.getWindowRadius()+1; x <= unitData.getPos().x + unitData.getWindowRadius()-1; x++) {
				for (int y = unitData.getPos().y - unitData.getWindowRadius()+1; y <= unitData.getPos().y + unitData.getWindowRadius()-1; y++) {
					if (x > 0 && x <= mapData.getMapSize().width &&
						y > 0 && y <= mapData.getMapSize().height) {

						// ANDs the cell with the unit id XORed with 0xFFFFFF. Bits set in the id
						// are cleared, bits from 24 upward are dropped, and the other low bits
						// stay. Example: id 5 and cell value 7 give 7 & 0xFFFFFA = 2.
						mapSendInfoMatrix[x][y] = (mapSendInfoMatrix[x][y] & (unitData.getIDNr() ^ 0xFFFFFFL));  
 						
					}
				}
			}
			
			// moveX and moveY form a unit-length direction set by setIntention, so each step moves
			// one cell length along the straight line. Example: from (2,2) toward (5,6) the
			// direction is (0.6, 0.8); starting at 2.5, 2.5 the first step reaches 3.1, 3.3.
			unitData.movePosX += unitData.moveX;
			unitData.movePosY += unitData.moveY;
			
			// The cast truncates, so the cell is the integer part of the float position.
			// setIntention starts the floats at the cell centre (+0.5), so the 3.1, 3.3 example
			// lands on cell (3,3).
			unitData.setPos(new Point((int) unitData.movePosX, (int) unitData.movePosY));
			// Clamp the x position to the target if the step went past it.
			if ((unitData.moveX < 0 && unitData.getPos().x < unitData.getIntention().x) ||
				(unitData.moveX > 0 && unitData.getPos().x > unitData.getIntention().x)) {
				// Per-axis clamp: only the axis that passed its target is pulled back and the
				// other axis is left alone. Arrival is tested later on both axes together.
				unitData.getPos().x = unitData.getIntention().x;
			}
			// Clamp the y position to the target if the step went past it.
			if ((unitData.moveY < 0 && unitData.getPos().y < unitData.getIntention().y) ||
				(unitData.moveY > 0 && unitData.getPos().y > unitData.getIntention().y)) {
				unitData.getPos().y = unitData.getIntention().y;
			}
			// UAV bookkeeping runs after the new cell is fixed and receives the previous cell for
			// comparison.
			if (unitData.getUAVUnit()) {
				uavMgr.doMoveStep(unitData, oldPos);
			}
			
			// Order matters for receivers. The log records the new cell first, then roles and
			// managers get the state, then the cells and units now in view are sent. Last, units
			// that can see this one pass its new state to their own roles.
			logUnitState(unitData, simulationTimer.timeString); 
			sendStateToRolesAndManagers(unitData, simulationTimer.timeString);
			sendObservationsToRoles3(unitData, simulationTimer.timeString);
			sendObservedUnitsToRoles(unitData, simulationTimer.timeString);
			sendThisUnitStateToAllUnits(unitData, simulationTimer.timeString);
			// Only check if people is observed if the people module is added.
			if (moduleData.useModulePeople && (unitData.getPeopleObserver() ||
				unitData.getPeopleTransportUnit())) {
				// Lets the person simulation check the new surroundings for persons. Only units
				// marked as people observers or people transport units qualify.
				personSimulation.testIfObservedPerson(unitData);
			}
			// Here if moving south, the line on the north side is left behind
			if (unitData.getPos().y > oldPos.y) {
				// Now calculate start and end point for the line the unit has left behind...
				int px1 = unitData.getPos().x - unitData.getWindowRadius();
				// This is the row left behind by a southward step. The old window's top row lies
				// at newY - radius. Its x range is one cell wider than the window on each side, so
				// the corner of a diagonal step is included. Example: radius 3, moving from
				// (10,10) to (10,11), gives row 8 with x 7..13.
				int px2 = unitData.getPos().x + unitData.getWindowRadius();
				int py = unitData.getPos().y - unitData.getWindowRadius();
 				
				// Make sure they are inside the map!!
				if (px1 < 1) {
					px1 = 1;
				}
				// The clamps keep the row inside the map. For py only the low end can fall off
				// here, since the row lies above the unit.
				if (px2 > mapData.getMapSize().width) {
					px2 = mapData.getMapSize().width;
				}
				if (py < 1) {
					py = 1;
				}
				// Now get all units in the line area...
				Vector unitsInArea = getUnitsInArea(px1, py, px2, py);
				// Now loop through all roles the current unit send information to and see if the other units are not visible...
				for (int roleIndex = 0; roleIndex < unitData.getSendInfoToRoleArray().length; roleIndex++) {
					// Each role the unit reports to is handled in turn. Roles that keep unit
					// positions after sight is lost are skipped. The others are told about each
					// unit on the row that none of their units still sees.
					if (!unitData.getSendInfoToRoleArray()[roleIndex].getRemeberUnitPosOnMap()) {
						// Run through all units not visible and send that they are now not visible!!
						Vector unitsNotVisible = getUnitsNotVisibleByRole(unitData.getSendInfoToRoleArray()[roleIndex], unitsInArea);
						// Each unit in the list gets its own not-visible message, attributed to
						// the moving unit in the session log.
						for (int i = 0; i < unitsNotVisible.size(); i++) {
							sendUnitNotVisibleToRole(unitData, unitData.getSendInfoToRoleArray()[roleIndex], (UnitData)unitsNotVisible.elementAt(i));
						}
					}
					// Roles that keep fire on their map after sight is lost keep it. For the
					// others, sendClearFireInArea resets the row's cells unless another of their
					// units still sees them.
					if (!unitData.getSendInfoToRoleArray()[roleIndex].getRemeberFireOnMap()) {
						sendClearFireInArea(unitData.getSendInfoToRoleArray()[roleIndex], unitData, px1, py, px2, py);
					}
				}
			}
		
			// Here if moving north, the line on the south side is left behind
			if (unitData.getPos().y < oldPos.y) {
				// Now calculate start and end point for the line the unit has left behind...
				int px1 = unitData.getPos().x - unitData.getWindowRadius();
				// This is the row left behind by a northward step. The old window's bottom row
				// lies at newY + radius. Example: radius 2, moving from (5,9) to (5,8), gives row
				// 10 with x 3..7. For py only the high end needs clamping.
				int px2 = unitData.getPos().x + unitData.getWindowRadius();
				int py = unitData.getPos().y + unitData.getWindowRadius();
 				
				// Make sure they are inside the map!!
				if (px1 < 1) {
					px1 = 1;
				}
				if (px2 > mapData.getMapSize().width) {
					px2 = mapData.getMapSize().width;
				}
				if (py > mapData.getMapSize().height) {
					py = mapData.getMapSize().height;
				}
				// Now get all units in the line area...
				Vector unitsInArea = getUnitsInArea(px1, py, px2, py);
				// Now loop through all roles the current unit send information to and see if the other units are not visible...
				for (int roleIndex = 0; roleIndex < unitData.getSendInfoToRoleArray().length; roleIndex++) {
					if (!unitData.getSendInfoToRoleArray()[roleIndex].getRemeberUnitPosOnMap()) {
						// Run through all units not visible and send that they are now not visible!!
						Vector unitsNotVisible = getUnitsNotVisibleByRole(unitData.getSendInfoToRoleArray()[roleIndex], unitsInArea);
						for (int i = 0; i < unitsNotVisible.size(); i++) {
							sendUnitNotVisibleToRole(unitData, unitData.getSendInfoToRoleArray()[roleIndex], (UnitData)unitsNotVisible.elementAt(i));
						}
					}
					if (!unitData.getSendInfoToRoleArray()[roleIndex].getRemeberFireOnMap()) {
						sendClearFireInArea(unitData.getSendInfoToRoleArray()[roleIndex], unitData, px1, py, px2, py);
					}
				}
			}
		
			// Here if moving east, the line on the west side is left behind
			if (unitData.getPos().x > oldPos.x) {
				// Now calculate start and end point for the line the unit has left behind...
				int py1 = unitData.getPos().y - unitData.getWindowRadius();
				// This is the column left behind by an eastward step. The old window's left column
				// lies at newX - radius, and its y range is one cell wider on each side. Example:
				// radius 3, moving from (10,10) to (11,10), gives column 8 with y 7..13.
				int py2 = unitData.getPos().y + unitData.getWindowRadius();
				int px = unitData.getPos().x - unitData.getWindowRadius();
 				
				// Make sure they are inside the map!!
				if (py1 < 1) {
					py1 = 1;
				}
				if (py2 > mapData.getMapSize().height) {
					py2 = mapData.getMapSize().height;
				}
				// For a column on the west side only the low end of px can leave the map; the y
				// range is clamped at both ends.
				if (px < 1) {
					px = 1;
				}
				// Now get all units in the line area...
				Vector unitsInArea = getUnitsInArea(px, py1, px, py2);
				// Now loop through all roles the current unit send information to and see if the other units are not visible...
				for (int roleIndex = 0; roleIndex < unitData.getSendInfoToRoleArray().length; roleIndex++) {
					if (!unitData.getSendInfoToRoleArray()[roleIndex].getRemeberUnitPosOnMap()) {
						// Run through all units not visible and send that they are now not visible!!
						Vector unitsNotVisible = getUnitsNotVisibleByRole(unitData.getSendInfoToRoleArray()[roleIndex], unitsInArea);
						for (int i = 0; i < unitsNotVisible.size(); i++) {
							sendUnitNotVisibleToRole(unitData, unitData.getSendInfoToRoleArray()[roleIndex], (UnitData)unitsNotVisible.elementAt(i));
						}
					}
					if (!unitData.getSendInfoToRoleArray()[roleIndex].getRemeberFireOnMap()) {
						sendClearFireInArea(unitData.getSendInfoToRoleArray()[roleIndex], unitData, px, py1, px, py2);
					}
				}
			}
		
			// Here if moving west, the line on the east side is left behind
			if (unitData.getPos().x < oldPos.x) {
				// Now calculate start and end point for the line the unit has left behind...
				int py1 = unitData.getPos().y - unitData.getWindowRadius();
				// This is the column left behind by a westward step. The old window's right column
				// lies at newX + radius. Example: radius 3, moving from (10,10) to (9,10), gives
				// column 12 with y 7..13. px is clamped only at the map width.
				int py2 = unitData.getPos().y + unitData.getWindowRadius();
				int px = unitData.getPos().x + unitData.getWindowRadius();
 				
				// Make sure they are inside the map!!
				if (py1 < 1) {
					py1 = 1;
				}
				if (py2 > mapData.getMapSize().height) {
					py2 = mapData.getMapSize().height;
				}
				if (px > mapData.getMapSize().width) {
					px = mapData.getMapSize().width;
				}
				// Now get all units in the line area...
				Vector unitsInArea = getUnitsInArea(px, py1, px, py2);
				// Now loop through all roles the current unit send information to and see if the other units are not visible...
				for (int roleIndex = 0; roleIndex < unitData.getSendInfoToRoleArray().length; roleIndex++) {
					if (!unitData.getSendInfoToRoleArray()[roleIndex].getRemeberUnitPosOnMap()) {
						// Run through all units not visible and send that they are now not visible!!
						Vector unitsNotVisible = getUnitsNotVisibleByRole(unitData.getSendInfoToRoleArray()[roleIndex], unitsInArea);
						for (int i = 0; i < unitsNotVisible.size(); i++) {
							sendUnitNotVisibleToRole(unitData, unitData.getSendInfoToRoleArray()[roleIndex], (UnitData)unitsNotVisible.elementAt(i));
						}
					}
					if (!unitData.getSendInfoToRoleArray()[roleIndex].getRemeberFireOnMap()) {
						// The column is passed as a one-cell-wide rectangle from (px, py1) to (px,
						// py2), so sendClearFireInArea walks exactly that column.
						sendClearFireInArea(unitData.getSendInfoToRoleArray()[roleIndex], unitData, px, py1, px, py2);
					}
				}
			}
			
			
			// Besides the edge cells, a unit whose view held oldPos but not newPos may have been a
			// role's only view of this unit. That role is told the unit is gone unless another of
			// its live units sees the new cell.
			sendUnitNotVisibleToAllRolesThatShouldNotSeeThisUnitAnyMore(unitData, oldPos, unitData.getPos());
			
			// Arrival needs both coordinates equal to the intention. setUnitUnActive then looks
			// for work such as refilling or mobilising at the new cell.
			if (unitData.getPos().x == unitData.getIntention().x &&
				unitData.getPos().y == unitData.getIntention().y) {
				setUnitUnActive(unitData.getIDNr(), simulationTimer.timeString);
			}
			else {
				// Not there yet, so the next step is queued to keep the chain of step events
				// going.
				insertNextUnitMove(unitData, simulationTimer.timeCounter);
			}
			
			// Runs last, after the next step is queued. If the unit is destroyed here, the queued
			// step finds it no longer MOVING and does nothing.
			checkUnitDestroyAtNewPos(unitData, unitData.getPos());
		}
	}
	
	/**
	 * Uses the timer's current time as the hover start.
	 */
	public void setUnitHover(int unitIDNr, String timeString) {
		setUnitHover(unitIDNr, simulationTimer.timeCounter, timeString);
	}
	
	/**
	 * Puts a unit into HOVER and queues an event with code 10 at activityEndTime. The other
	 * activity fields are reset to -1 or 0, since hovering has no target cell, unit or object.
	 */
	public void setUnitHover(int unitIDNr, long roundedUpTimeNow, String timeString) {
		UnitData ud = unitDataStorage.getUnitWithIDNr(unitIDNr);
		// The start time is recorded both through setActivity and setActivityStartTime.
		// setIntention later subtracts the fuel burned since this time when it retargets a
		// hovering UAV.
		ud.setActivity(ACTIVITY_HOVER, roundedUpTimeNow);
		ud.setActivityStartTime(roundedUpTimeNow);
		ud.activityPos = new Point(-1, -1);
		ud.activityUnit = -1;
		ud.activityObject = -1;
		ud.activitySpeed = 0;
		ud.activityDirection = -1;
		if (moduleData.useModuleLogisticsFuel && 
			ud.getFuelLevelCountDownSpeed() != 0) {
			// This is the time until the tank is empty, truncated to whole seconds. Example: fuel
			// 120 at 2 per second gives now + 60; a ratio such as 120 / 7 = 17.14 becomes 17.
			ud.activityEndTime = roundedUpTimeNow + (int)(ud.getFuelLevel() / ud.getFuelLevelCountDownSpeed());
		}
		else {
			// Without the fuel module, or when fuel does not drop, the hover ends a fixed day
			// after it began.
			ud.activityEndTime = roundedUpTimeNow + 24 * 60 * 60; // One day in seconds
		}
		ud.activityRadie = -1;

		logUnitState(ud, timeString); 
		// Start sending this information to all relevant role views and supervision manager view...
		sendStateToRolesAndManagers(ud, timeString);

		// Now insert this into the event queue....
		eventQueue.insertEvent(ud.activityEndTime, 10, ud.getIDNr(), new Point(0, 0), new Point(0, 0));
	}
	
	/**
	 * Destroys a hovering unit whose stored fuel is at or below zero while the fuel module is on.
	 * It reads the stored level and deducts nothing itself. The level is first set to exactly
	 * zero, so the destroyed state is not logged with negative fuel.
	 */
	public void hoverOutOfFuelTest(int unitIDNr) {
		// Here we check if the fuel is out for the unit....
		UnitData ud = unitDataStorage.getUnitWithIDNr(unitIDNr);
		if (moduleData.useModuleLogisticsFuel && 
			ud.getFuelLevel() <= 0f && 
			ud.getActivity() == ACTIVITY_HOVER) {
			ud.setFuelLevel(0f);
			this.setUnitDestroyed(unitIDNr, simulationTimer.timeCounter, simulationTimer.timeString);
		}
	}
	
	/**
	 * Uses the timer's current time for the activity change.
	 */
	public void setUnitUnActive(int idNr, String timeString) {
		setUnitUnActive(idNr, simulationTimer.timeCounter, timeString);
	}


	// unit activity data
	Point refillFuelFromObjectPos = new Point(-1, -1);
	/**
	 * The refill*FromObjectPos and refill*FromObjectType pairs are side outputs of the
	 * getRefill*FromObjectSpeed methods: each call records the cell and type of the object it
	 * chose. setUnitUnActive queries the speed in its condition, and often again in the
	 * set*RefillSpeed helper, before passing these fields on. So the values come from a query at
	 * the unit's current cell.
	 */
	int refillFuelFromObjectType = -1;
	Point refillPowerFromObjectPos = new Point(-1, -1);
	int refillPowerFromObjectType = -1;
	Point refillWaterFromObjectPos = new Point(-1, -1);
	int refillWaterFromObjectType = -1;
	Point refillAidFromObjectPos = new Point(-1, -1);
	int refillAidFromObjectType = -1;
	Point refillAmmunitionFromObjectPos = new Point(-1, -1);
	int refillAmmunitionFromObjectType = -1;
	Point refillSandbagFromObjectPos = new Point(-1, -1);
	int refillSandbagFromObjectType = -1;
	Point refillPeopleFromObjectPos = new Point(-1, -1);
	int refillPeopleFromObjectType = -1;

	// -------------------------------------------------------------------------------------------------
	// setUnitUnActive
	// -------------------------------------------------------------------------------------------------
	public void setUnitUnActive(int idNr, long timeSeconds, String timeString) {
		UnitData unitData = unitDataStorage.getUnitWithIDNr(idNr);
		if (unitData.getActivity() != ACTIVITY_DESTROYED) {

			// set unit to unactive
			unitData.setActivity(ACTIVITY_UN_ACTIVE, timeSeconds);

			// uav unit
			if (unitData.getUAVUnit()) {
				// Runs before the intention test, so any intention the UAV manager sets is acted
				// on right below.
				uavMgr.doMovingIntention(unitData);
			}

			// set unit intention
			if (unitData.getPos().x != unitData.getIntention().x
					|| unitData.getPos().y != unitData.getIntention().y) {
				// setIntention on an UN_ACTIVE unit away from its target starts a move and sets
				// MOVING, which makes every later block in this method skip.
				setIntention(unitData.getIDNr(), unitData.getIntention(), timeSeconds, timeString);
			}

			// a fire fighter unit standing on a cell that burnt this turn is mobilized
			if (unitData.getActivity() == ACTIVITY_UN_ACTIVE
					&& unitData.getFireFighterUnit() && !unitData.getUAVUnit()
					&& fireSimulation.fireMapMatrix[unitData.getPos().x][unitData.getPos().y] == 2) {
				// With the water module on, the unit also needs water left; without the module,
				// any such fire fighter unit qualifies.
				if (moduleData.useModuleLogisticsWater) {
					if (unitData.getWaterLevel() > 0) {
						setUnitMobilize(unitData, timeSeconds, timeString);
					}
				} else {
					setUnitMobilize(unitData, timeSeconds, timeString);
				}
			}

			// unit can refill from water tank object
			if (unitData.getActivity() == ACTIVITY_UN_ACTIVE
					&& moduleData.useModuleLogisticsWater && !unitData.getUAVUnit()
					&& getRefillWaterFromObjectSpeed(unitData.getPos()) > 0
					&& unitData.getWaterTankSize() > unitData.getWaterLevel()) {
				// setWaterRefillSpeed stores the lower of the unit's own rate and another rate.
				// That rate comes from a water tank unit on the same cell if one exists, otherwise
				// from the object. The object's cell and type come from the query in the condition
				// above. Example: unit rate 8 and object rate 5 give 5.
				setWaterRefillSpeed(unitData);
				refillWaterFromObject(unitData,
						unitData.getCurrentWaterRefillSpeed(),
						refillWaterFromObjectPos, refillWaterFromObjectType, timeSeconds, timeString);
			}

			// unit can tap a water tank unit
			if (unitData.getActivity() == ACTIVITY_UN_ACTIVE
					&& moduleData.useModuleLogisticsWater && !unitData.getUAVUnit()
					&& unitData.getWaterTankSize() > unitData.getWaterLevel()) {
				// Runs only if no object refill started. The found tank unit must itself be
				// UN_ACTIVE, and both units enter paired activities.
				UnitData waterTankUnitData = getFirstWaterTankWithWaterNearPos(unitData);
				if (waterTankUnitData != null) {
					refillWaterFromUnit(unitData, waterTankUnitData, timeSeconds, timeString);
				}
			}

			// unit can give water from water tank to an other unit
			if (unitData.getActivity() == ACTIVITY_UN_ACTIVE
					&& moduleData.useModuleLogisticsWater && !unitData.getUAVUnit()
					&& unitData.getWaterTankUnit() && unitData.getWaterLevel() > 0f) {
				// Reverse direction: this unit is the water tank and looks for an idle unit that
				// is not full. The found unit becomes the receiver.
				UnitData waterTankUnitData = getFirstUnitWithNotFullWaterTankNearPos(unitData);
				if (waterTankUnitData != null) {
					tapWaterToUnit(waterTankUnitData, unitData, timeSeconds, timeString);
				}
			}

			// unit can refill from fuel tank object
			if (unitData.getActivity() == ACTIVITY_UN_ACTIVE
					&& moduleData.useModuleLogisticsFuel && !unitData.getUAVUnit()
					&& getRefillFuelFromObjectSpeed(unitData.getPos()) > 0
					&& unitData.getFuelTankSize() > unitData.getFuelLevel()) {
				// The fuel blocks follow the water blocks in the same order: object, then a fuel
				// tank unit, then feeding another unit. Each runs only while this unit is still
				// idle.
				setFuelRefillSpeed(unitData);
				refillFuelFromObject(unitData, unitData.getCurrentFuelRefillSpeed(),
						refillFuelFromObjectPos, refillFuelFromObjectType, timeSeconds, timeString);
			}

			// unit can tap a fuel tank unit
			if (unitData.getActivity() == ACTIVITY_UN_ACTIVE
					&& moduleData.useModuleLogisticsFuel && !unitData.getUAVUnit()
					&& unitData.getFuelTankSize() > unitData.getFuelLevel()) {
				// getFirstFuelTankWithFuelNearPos looks on the same cell or on the four edge
				// neighbours, depending on fuelRefillOnPosType.
				UnitData fuelTankUnitData = getFirstFuelTankWithFuelNearPos(unitData);
				if (fuelTankUnitData != null) {
					refillFuelFromUnit(unitData, fuelTankUnitData, timeSeconds, timeString);
				}
			}

			// unit can give fuel from fuel tank to an other unit
			if (unitData.getActivity() == ACTIVITY_UN_ACTIVE
					&& moduleData.useModuleLogisticsFuel && !unitData.getUAVUnit()
					&& unitData.getFuelTankUnit() && unitData.getFuelLevel() > 0) {
				// The found unit is passed first and becomes the refilling unit inside
				// refillFuelFromUnit; this unit becomes the tapping one.
				UnitData fuelTankUnitData = getFirstUnitWithNotFullFuelTankNearPos(unitData);
				if (fuelTankUnitData != null) {
					tapFuelToUnit(fuelTankUnitData, unitData, timeSeconds, timeString);
				}
			}

			// unit can refill from power tank object
			if (unitData.getActivity() == ACTIVITY_UN_ACTIVE
					&& moduleData.useModulePower && !unitData.getUAVUnit()
					&& getRefillPowerFromObjectSpeed(unitData.getPos()) > 0
					&& unitData.getPowerTankSize() > unitData.getPowerLevel()) {
				// Power refills depend on the power module flag; UAV units are excluded here, as
				// in every refill block.
				setPowerRefillSpeed(unitData);
				refillPowerFromObject(unitData, unitData.getCurrentPowerRefillSpeed(),
						refillPowerFromObjectPos, refillPowerFromObjectType, timeSeconds, timeString);
			}

			// unit can tap a power tank unit
			if (unitData.getActivity() == ACTIVITY_UN_ACTIVE
					&& moduleData.useModulePower && !unitData.getUAVUnit()
					&& unitData.getPowerTankSize() > unitData.getPowerLevel()) {
				UnitData powerTankUnitData = getFirstPowerTankWithPowerNearPos(unitData);
				if (powerTankUnitData != null) {
					refillPowerFromUnit(unitData, powerTankUnitData, timeSeconds, timeString);
				}
			}

			// unit can give power from power tank to an other unit
			if (unitData.getActivity() == ACTIVITY_UN_ACTIVE
					&& moduleData.useModulePower && !unitData.getUAVUnit()
					&& unitData.getPowerTankUnit() && unitData.getPowerLevel() > 0) {
				UnitData powerTankUnitData = getFirstUnitWithNotFullPowerTankNearPos(unitData);
				if (powerTankUnitData != null) {
					tapPowerToUnit(powerTankUnitData, unitData, timeSeconds, timeString);
				}
			}

			// unit can refill from aid tank object
			if (unitData.getActivity() == ACTIVITY_UN_ACTIVE
					&& moduleData.useModuleAid && !unitData.getUAVUnit()
					&& getRefillAidFromObjectSpeed(unitData.getPos()) > 0
					&& unitData.getAidTankSize() > unitData.getAidLevel()) {
				// An aid refill puts this unit into ACTIVITY_LOAD_AID. The object rate comes from
				// the aidRefillSpeed of the object type.
				setAidRefillSpeed(unitData);
				refillAidFromObject(unitData, unitData.getCurrentAidRefillSpeed(),
						refillAidFromObjectPos, refillAidFromObjectType, timeSeconds, timeString);
			}

			// unit can tap an aid tank unit
			if (unitData.getActivity() == ACTIVITY_UN_ACTIVE
					&& moduleData.useModuleAid && !unitData.getUAVUnit()
					&& unitData.getAidTankSize() > unitData.getAidLevel()) {
				// Draws aid from an idle aid tank unit with aid left; the search area depends on
				// aidRefillOnPosType.
				UnitData aidTankUnitData = getFirstAidTankWithAidNearPos(unitData);
				if (aidTankUnitData != null) {
					refillAidFromUnit(unitData, aidTankUnitData, timeSeconds, timeString);
				}
			}

			// unit can give aid from aid tank to an other unit
			if (unitData.getActivity() == ACTIVITY_UN_ACTIVE
					&& moduleData.useModuleAid && !unitData.getUAVUnit()
					&& unitData.getAidTankUnit() && unitData.getAidLevel() > 0) {
				// tapAidToUnit forwards its arguments in the same order to refillAidFromUnit. So
				// the found unit becomes the loading side and this unit the unloading side.
				UnitData AidTankUnitData = getFirstUnitWithNotFullAidTankNearPos(unitData);
				if (AidTankUnitData != null) {
					tapAidToUnit(AidTankUnitData, unitData, timeSeconds, timeString);
				}
			}

			// unit can refill from Ammunition tank object
			if (unitData.getActivity() == ACTIVITY_UN_ACTIVE
					&& moduleData.useModuleAmmunition && !unitData.getUAVUnit()
					&& getRefillAmmunitionFromObjectSpeed(unitData.getPos()) > 0
					&& unitData.getAmmunitionBagSize() > unitData.getAmmunitionAmount()) {
				// Ammunition is counted as an amount against a bag size rather than a level
				// against a tank size, but the sequence is the same.
				setAmmunitionRefillSpeed(unitData);
				refillAmmunitionFromObject(unitData, unitData.getCurrentAmmunitionRefillSpeed(),
						refillAmmunitionFromObjectPos, refillAmmunitionFromObjectType, timeSeconds, timeString);
			}

			// unit can tap an Ammunition tank unit
			if (unitData.getActivity() == ACTIVITY_UN_ACTIVE
					&& moduleData.useModuleAmmunition && !unitData.getUAVUnit()
					&& unitData.getAmmunitionBagSize() > unitData.getAmmunitionAmount()) {
				// Ammunition transport units play the tank role here and must hold an amount above
				// 0.
				UnitData ammunitionTransportUnitData = getFirstAmmunitionTankWithAmmunitionNearPos(unitData);
				if (ammunitionTransportUnitData != null) {
					refillAmmunitionFromUnit(unitData, ammunitionTransportUnitData, timeSeconds, timeString);
				}
			}

			// unit can give Ammunition from Ammunition tank to an other unit
			if (unitData.getActivity() == ACTIVITY_UN_ACTIVE
					&& moduleData.useModuleAmmunition && !unitData.getUAVUnit()
					&& unitData.getAmmunitionTransportUnit() && unitData.getAmmunitionAmount() > 0) {
				UnitData AmmunitionTransportUnitData = getFirstUnitWithNotFullAmmunitionTankNearPos(unitData);
				if (AmmunitionTransportUnitData != null) {
					tapAmmunitionToUnit(AmmunitionTransportUnitData, unitData, timeSeconds, timeString);
				}
			}

			// unit can refill from sandbag tank object
			if (unitData.getActivity() == ACTIVITY_UN_ACTIVE
					&& moduleData.useModuleSandbag && !unitData.getUAVUnit()
					&& getRefillSandbagFromObjectSpeed(unitData.getPos()) > 0
					&& unitData.getSandbagTankSize() > unitData.getSandbagLevel()) {
				setSandbagRefillSpeed(unitData);
				refillSandbagFromObject(unitData, unitData.getCurrentSandbagRefillSpeed(),
						refillSandbagFromObjectPos, refillSandbagFromObjectType, timeSeconds, timeString);
			}

			// unit can tap a sandbag tank unit
			if (unitData.getActivity() == ACTIVITY_UN_ACTIVE
					&& moduleData.useModuleSandbag && !unitData.getUAVUnit()
					&& unitData.getSandbagTankSize() > unitData.getSandbagLevel()) {
				UnitData sandbagTankUnitData = getFirstSandbagTankWithSandbagNearPos(unitData);
				if (sandbagTankUnitData != null) {
					refillSandbagFromUnit(unitData, sandbagTankUnitData, timeSeconds, timeString);
				}
			}

			// unit can give sandbag from sandbag tank to an other unit
			if (unitData.getActivity() == ACTIVITY_UN_ACTIVE
					&& moduleData.useModuleSandbag && !unitData.getUAVUnit()
					&& unitData.getSandbagTankUnit() && unitData.getSandbagLevel() > 0) {
				// A sandbag tank unit feeding another unit: the found unit loads and this one
				// unloads.
				UnitData SandbagTankUnitData = getFirstUnitWithNotFullSandbagTankNearPos(unitData);
				if (SandbagTankUnitData != null) {
					tapSandbagToUnit(SandbagTankUnitData, unitData, timeSeconds, timeString);
				}
			}

			// unit can refill from people tank object
			if (unitData.getActivity() == ACTIVITY_UN_ACTIVE
					&& moduleData.useModulePeople && !unitData.getUAVUnit()
					&& getRefillPeopleFromObjectSpeed(unitData.getPos()) > 0
					&& unitData.getPeopleTransportNrOfPlaces() > unitData.getPeopleTransportNrOfPeople()) {
				// For people, the rate is an enter/leave time rather than a refill speed, and
				// capacity is the number of places compared with people carried.
				setPeopleTransportEnterLeaveTime(unitData);
				refillPeopleFromObject(unitData, unitData.getCurrentPeopleTransportEnterTime(),
						refillPeopleFromObjectPos, refillPeopleFromObjectType, timeSeconds, timeString);
			}

			// unit can tap a people tank unit
			if (unitData.getActivity() == ACTIVITY_UN_ACTIVE
					&& moduleData.useModulePeople && !unitData.getUAVUnit()
					&& unitData.getPeopleTransportNrOfPlaces() > unitData.getPeopleTransportNrOfPeople()) {
				// People transport units with people aboard act as the source when this unit has
				// free places.
				UnitData peopleTankUnitData = getFirstPeopleTankWithPeopleNearPos(unitData);
				if (peopleTankUnitData != null) {
					refillPeopleFromUnit(unitData, peopleTankUnitData, timeSeconds, timeString);
				}
			}

			// unit can give people from people tank to an other unit
			if (unitData.getActivity() == ACTIVITY_UN_ACTIVE
					&& moduleData.useModulePeople && !unitData.getUAVUnit()
					&& unitData.getPeopleTransportUnit() && unitData.getPeopleTransportNrOfPeople() > 0) {
				UnitData peopleTankUnitData = getFirstUnitWithNotFullPeopleTankNearPos(unitData);
				if (peopleTankUnitData != null) {
					tapPeopleToUnit(peopleTankUnitData, unitData, timeSeconds, timeString);
				}
			}

			// when a UAV is unactive it hovers when it is not
			// in its homebase pos
			if (unitData.getUAVUnit()
					&& unitData.getActivity() == ACTIVITY_UN_ACTIVE
					&& (unitData.getPos().x != unitData.getUAVData()
							.getHomeBasePos().x || unitData.getPos().y != unitData
							.getUAVData().getHomeBasePos().y)) {
				// A UAV with nothing to do hovers where it stands unless it is on its home base.
				// setUnitHover changes the activity to HOVER, so the idle block below is skipped.
				setUnitHover(unitData.getIDNr(), timeString);
			}

			// when the unit has remained unactive after this sequence of checks
			// log it
			if (unitData.getActivity() == ACTIVITY_UN_ACTIVE) {
				// clear unit activity data
				unitData.activityPos = new Point(-1, -1);
				// The activity detail fields are reset to their idle markers (-1, or 0 for speed),
				// so logs and clients see no leftover target.
				unitData.activityUnit = -1;
				unitData.activityObject = -1;
				unitData.activitySpeed = 0f;
				unitData.activityDirection = -1;
				unitData.activityEndTime = -1;
				unitData.activityRadie = -1;

				// log
				logUnitState(unitData, timeString);

				// send unit to all roles/managers
				sendStateToRolesAndManagers(unitData, timeString);

				// if unit is uav unit set it also to un active in UAV manager
				if (unitData.getUAVUnit()) {
					// A UAV reaches this point only on its home base, since elsewhere it was
					// switched to HOVER above.
					uavMgr.setUnitUnActive(unitData);
				}
			}
		}
	}

	// -------------------------------------------------------------------------------------------------
	// refillWaterFromObject
	// -------------------------------------------------------------------------------------------------
	public void refillWaterFromObject(UnitData unitData, float refillSpeed,
			Point objectPos, int objectType, long timeSeconds, String timeString) {
		// Starts an open-ended object refill. The start level and start time are recorded so
		// waterRefill can compute level = start + speed * elapsed each tick. activityEndTime stays
		// -1 because the refill ends when the tank is full. Example: start 20 at speed 5 gives 40
		// four seconds later.
		unitData.setCurrentWaterRefillSpeed(refillSpeed);
		unitData.setActivity(ACTIVITY_REFILL_WATER, timeSeconds);
		unitData.setWaterLevelActivityStartValue(unitData.getWaterLevel());
		unitData.setActivityStartTime(timeSeconds);
		unitData.activityPos = objectPos;
		unitData.activityObject = objectType;
		unitData.activityUnit = -1;
		unitData.activitySpeed = unitData.getCurrentWaterRefillSpeed();
		unitData.activityDirection = -1;
		unitData.activityEndTime = -1;
		unitData.activityRadie = -1;

		// log
		logUnitState(unitData, timeString);

		// send unit to all roles/managers
		sendStateToRolesAndManagers(unitData, timeString);
	}

	// -------------------------------------------------------------------------------------------------
	// refillWaterFromUnit
	// -------------------------------------------------------------------------------------------------
	public void refillWaterFromUnit(UnitData refillingUnitData,
			UnitData tappingUnitData, long timeSeconds, String timeString) {
		// Pairs a receiving unit with a water tank unit. Both run at the lower of their refill
		// rates, each points to the other as its refill unit, and each records its own start
		// level. waterRefill later moves the same amount out of the tank unit as goes into the
		// receiver. Example: rates 8 and 5 give 5 on both sides.
		float currentRefillSpeed = Math.min(refillingUnitData
				.getWaterRefillSpeed(), tappingUnitData.getWaterRefillSpeed());

		// refilling unit change activity
		refillingUnitData.setCurrentWaterRefillUnit(tappingUnitData);
		refillingUnitData.setCurrentWaterRefillSpeed(currentRefillSpeed);
		refillingUnitData.setActivity(ACTIVITY_REFILL_WATER, timeSeconds);
		refillingUnitData.setWaterLevelActivityStartValue(refillingUnitData.getWaterLevel());
		refillingUnitData.activityPos = tappingUnitData.getPos();
		refillingUnitData.activityUnit = tappingUnitData.getIDNr();
		refillingUnitData.activityObject = -1;
		refillingUnitData.activitySpeed = currentRefillSpeed;
		refillingUnitData.activityDirection = -1;
		refillingUnitData.activityEndTime = -1;
		refillingUnitData.activityRadie = -1;

		// log
		logUnitState(refillingUnitData, timeString);

		// send unit to all roles/managers
		sendStateToRolesAndManagers(refillingUnitData, timeString);

		// tapping unit change activity
		tappingUnitData.setCurrentWaterRefillUnit(refillingUnitData);
		// The tank unit's tap speed mirrors the receiver's refill speed, so both sides report the
		// same rate to clients.
		tappingUnitData.setCurrentWaterTapSpeed(currentRefillSpeed);
		tappingUnitData.setActivity(ACTIVITY_TAP_WATER, timeSeconds);
		tappingUnitData.setWaterLevelActivityStartValue(tappingUnitData.getWaterLevel());
		tappingUnitData.activityPos = refillingUnitData.getPos();
		tappingUnitData.activityUnit = refillingUnitData.getIDNr();
		tappingUnitData.activityObject = -1;
		tappingUnitData.activitySpeed = currentRefillSpeed;
		tappingUnitData.activityDirection = -1;
		tappingUnitData.activityEndTime = -1;
		tappingUnitData.activityRadie = -1;

		// log
		logUnitState(tappingUnitData, timeString);

		// send unit to all roles/managers
		sendStateToRolesAndManagers(tappingUnitData, timeString);
	}

	// -------------------------------------------------------------------------------------------------
	// tapWaterToUnit
	// -------------------------------------------------------------------------------------------------
	public void tapWaterToUnit(UnitData refillingUnitData,
			UnitData tappingUnitData, long timeSeconds, String timeString) {
		// The same pairing seen from the tank unit's side; the arguments are forwarded unchanged.
		refillWaterFromUnit(refillingUnitData, tappingUnitData, timeSeconds, timeString);
	}

	// -------------------------------------------------------------------------------------------------
	// refillFuelFromObject
	// -------------------------------------------------------------------------------------------------
	public void refillFuelFromObject(UnitData unitData, float refillSpeed,
			Point objectPos, int objectType, long timeSeconds, String timeString) {
		// Fuel version of the object refill. fuelRefill later recomputes the level from the start
		// value and elapsed time and caps it at the tank size.
		unitData.setCurrentFuelRefillSpeed(refillSpeed);
		unitData.setActivity(ACTIVITY_REFILL_FUEL, timeSeconds);
		unitData.setFuelLevelActivityStartValue(unitData.getFuelLevel());
		unitData.setActivityStartTime(timeSeconds);
		unitData.activityPos = objectPos;
		unitData.activityObject = objectType;
		unitData.activityUnit = -1;
		unitData.activitySpeed = unitData.getCurrentFuelRefillSpeed();
		unitData.activityDirection = -1;
		unitData.activityEndTime = -1;
		unitData.activityRadie = -1;

		// log
		logUnitState(unitData, timeString);

		// send unit to all roles/managers
		sendStateToRolesAndManagers(unitData, timeString);
	}

	// -------------------------------------------------------------------------------------------------
	// refillFuelFromUnit
	// -------------------------------------------------------------------------------------------------
	public void refillFuelFromUnit(UnitData refillingUnitData,
			UnitData tappingUnitData, long timeSeconds, String timeString) {
		// Both units run at the slower fuel rate. The receiver enters REFILL_FUEL and the tank
		// unit TAP_FUEL, each pointing to the other. setIntention and setUnitDestroyed use these
		// links to release the partner.
		float currentRefillSpeed = Math.min(refillingUnitData
				.getFuelRefillSpeed(), tappingUnitData.getFuelRefillSpeed());

		// refilling unit change activity
		refillingUnitData.setCurrentFuelRefillUnit(tappingUnitData);
		refillingUnitData.setCurrentFuelRefillSpeed(currentRefillSpeed);
		refillingUnitData.setActivity(ACTIVITY_REFILL_FUEL, timeSeconds);
		refillingUnitData.setFuelLevelActivityStartValue(refillingUnitData.getFuelLevel());
		refillingUnitData.activityPos = tappingUnitData.getPos();
		refillingUnitData.activityUnit = tappingUnitData.getIDNr();
		refillingUnitData.activityObject = -1;
		refillingUnitData.activitySpeed = currentRefillSpeed;
		refillingUnitData.activityDirection = -1;
		refillingUnitData.activityEndTime = -1;
		refillingUnitData.activityRadie = -1;

		// log
		logUnitState(refillingUnitData, timeString);

		// send unit to all roles/managers
		sendStateToRolesAndManagers(refillingUnitData, timeString);

		// tapping unit change activity
		tappingUnitData.setCurrentFuelRefillUnit(refillingUnitData);
		tappingUnitData.setCurrentFuelTapSpeed(currentRefillSpeed);
		tappingUnitData.setActivity(ACTIVITY_TAP_FUEL, timeSeconds);
		tappingUnitData.setFuelLevelActivityStartValue(tappingUnitData.getFuelLevel());
		tappingUnitData.activityPos = refillingUnitData.getPos();
		tappingUnitData.activityUnit = refillingUnitData.getIDNr();
		tappingUnitData.activityObject = -1;
		tappingUnitData.activitySpeed = currentRefillSpeed;
		tappingUnitData.activityDirection = -1;
		tappingUnitData.activityEndTime = -1;
		tappingUnitData.activityRadie = -1;

		// log
		logUnitState(tappingUnitData, timeString);

		// send unit to all roles/managers
		sendStateToRolesAndManagers(tappingUnitData, timeString);
	}

	// -------------------------------------------------------------------------------------------------
	// tapFuelToUnit
	// -------------------------------------------------------------------------------------------------
	public void tapFuelToUnit(UnitData refillingUnitData,
			UnitData tappingUnitData, long timeSeconds, String timeString) {
		refillFuelFromUnit(refillingUnitData, tappingUnitData, timeSeconds, timeString);
	}

	// -------------------------------------------------------------------------------------------------
	// refillPowerFromObject
	// -------------------------------------------------------------------------------------------------
	public void refillPowerFromObject(UnitData unitData, float refillSpeed,
			Point objectPos, int objectType, long timeSeconds, String timeString) {
		// Power version of the object refill; powerRefill caps the level at the power tank size.
		unitData.setCurrentPowerRefillSpeed(refillSpeed);
		unitData.setActivity(ACTIVITY_REFILL_POWER, timeSeconds);
		unitData.setPowerLevelActivityStartValue(unitData.getPowerLevel());
		unitData.setActivityStartTime(timeSeconds);
		unitData.activityPos = objectPos;
		unitData.activityObject = objectType;
		unitData.activityUnit = -1;
		unitData.activitySpeed = unitData.getCurrentPowerRefillSpeed();
		unitData.activityDirection = -1;
		unitData.activityEndTime = -1;
		unitData.activityRadie = -1;

		// log
		logUnitState(unitData, timeString);

		// send unit to all roles/managers
		sendStateToRolesAndManagers(unitData, timeString);
	}

	// -------------------------------------------------------------------------------------------------
	// refillPowerFromUnit
	// -------------------------------------------------------------------------------------------------
	public void refillPowerFromUnit(UnitData refillingUnitData,
			UnitData tappingUnitData, long timeSeconds, String timeString) {
		// Power pairing: the receiver enters REFILL_POWER and the tank unit TAP_POWER, both at the
		// lower of their two power rates.
		float currentRefillSpeed = Math.min(refillingUnitData
				.getPowerRefillSpeed(), tappingUnitData.getPowerRefillSpeed());

		// refilling unit change activity
		refillingUnitData.setCurrentPowerRefillUnit(tappingUnitData);
		refillingUnitData.setCurrentPowerRefillSpeed(currentRefillSpeed);
		refillingUnitData.setActivity(ACTIVITY_REFILL_POWER, timeSeconds);
		refillingUnitData.setPowerLevelActivityStartValue(refillingUnitData.getPowerLevel());
		refillingUnitData.activityPos = tappingUnitData.getPos();
		refillingUnitData.activityUnit = tappingUnitData.getIDNr();
		refillingUnitData.activityObject = -1;
		refillingUnitData.activitySpeed = currentRefillSpeed;
		refillingUnitData.activityDirection = -1;
		refillingUnitData.activityEndTime = -1;
		refillingUnitData.activityRadie = -1;

		// log
		logUnitState(refillingUnitData, timeString);

		// send unit to all roles/managers
		sendStateToRolesAndManagers(refillingUnitData, timeString);

		// tapping unit change activity
		tappingUnitData.setCurrentPowerRefillUnit(refillingUnitData);
		tappingUnitData.setCurrentPowerTapSpeed(currentRefillSpeed);
		tappingUnitData.setActivity(ACTIVITY_TAP_POWER, timeSeconds);
		tappingUnitData.setPowerLevelActivityStartValue(tappingUnitData.getPowerLevel());
		tappingUnitData.activityPos = refillingUnitData.getPos();
		tappingUnitData.activityUnit = refillingUnitData.getIDNr();
		tappingUnitData.activityObject = -1;
		tappingUnitData.activitySpeed = currentRefillSpeed;
		tappingUnitData.activityDirection = -1;
		tappingUnitData.activityEndTime = -1;
		tappingUnitData.activityRadie = -1;

		// log
		logUnitState(tappingUnitData, timeString);

		// send unit to all roles/managers
		sendStateToRolesAndManagers(tappingUnitData, timeString);
	}

	// -------------------------------------------------------------------------------------------------
	// tapPowerToUnit
	// -------------------------------------------------------------------------------------------------
	public void tapPowerToUnit(UnitData refillingUnitData,
			UnitData tappingUnitData, long timeSeconds, String timeString) {
		refillPowerFromUnit(refillingUnitData, tappingUnitData, timeSeconds, timeString);
	}

	// --- aid ---

	public void refillAidFromObject(UnitData unitData, float aidRefillSpeed,
			Point aidObjectPos, int aidObjectType, long timeSeconds,
			String timeString) {
		// update unit settings
		unitData.setCurrentAidRefillSpeed(aidRefillSpeed);
		// Loading aid from an object uses ACTIVITY_LOAD_AID; aidRefill advances the level each
		// tick until the aid tank size is reached.
		unitData.setActivity(ACTIVITY_LOAD_AID, timeSeconds);
		unitData.setAidLevelActivityStartValue(unitData.getAidLevel());
		unitData.setActivityStartTime(timeSeconds);
		unitData.activityPos = aidObjectPos;
		unitData.activityObject = aidObjectType;
		unitData.activityUnit = -1;
		unitData.activitySpeed = unitData.getCurrentAidRefillSpeed();
		unitData.activityDirection = -1;
		unitData.activityEndTime = -1;
		unitData.activityRadie = -1;

		// statelog
		logUnitState(unitData, timeString);

		// send new unit state to roles and managers
		sendStateToRolesAndManagers(unitData, timeString);
	}

	/**
	 * Aid pairing: the receiver loads (LOAD_AID) and the tank unit unloads (UNLOAD_AID). Each
	 * records its own start level for aidRefill.
	 */
	public void refillAidFromUnit(UnitData unitDataRefill,
			UnitData unitDataTap, long timeSeconds, String timeString) {
		// unit that can send the less aid can set the refill speed
		float aidRefillSpeed = Math.min(unitDataRefill.getAidRefillSpeed(),
				unitDataTap.getAidRefillSpeed());
		// update unit settings
		// set refill settings
		unitDataRefill.setCurrentAidRefillUnit(unitDataTap);
		unitDataRefill.setCurrentAidRefillSpeed(aidRefillSpeed);
		unitDataRefill.setActivity(ACTIVITY_LOAD_AID, timeSeconds);
		unitDataRefill.setAidLevelActivityStartValue(unitDataRefill
				.getAidLevel());
		unitDataRefill.activityPos = unitDataTap.getPos();
		unitDataRefill.activityUnit = unitDataTap.getIDNr();
		unitDataRefill.activityObject = -1;
		unitDataRefill.activitySpeed = aidRefillSpeed;
		unitDataRefill.activityDirection = -1;
		unitDataRefill.activityEndTime = -1;
		unitDataRefill.activityRadie = -1;

		// statelog
		logUnitState(unitDataRefill, timeString);

		// send new unit state to roles and managers
		sendStateToRolesAndManagers(unitDataRefill, timeString);

		// set tapping settings
		unitDataTap.setCurrentAidRefillUnit(unitDataRefill);
		unitDataTap.setCurrentAidTapSpeed(aidRefillSpeed);
		unitDataTap.setActivity(ACTIVITY_UNLOAD_AID, timeSeconds);
		unitDataTap.setAidLevelActivityStartValue(unitDataTap.getAidLevel());
		unitDataTap.activityPos = unitDataRefill.getPos();
		unitDataTap.activityUnit = unitDataRefill.getIDNr();
		unitDataTap.activityObject = -1;
		unitDataTap.activitySpeed = aidRefillSpeed;
		unitDataTap.activityDirection = -1;
		unitDataTap.activityEndTime = -1;
		unitDataTap.activityRadie = -1;

		// statelog
		logUnitState(unitDataTap, timeString);

		// send new unit state to roles and managers
		sendStateToRolesAndManagers(unitDataTap, timeString);
	}

	/**
	 * The parameter names are in the reverse order of refillAidFromUnit's, but the values pass
	 * straight through, so the first argument is the one that loads.
	 */
	public void tapAidToUnit(UnitData unitDataTap, UnitData unitDataRefill,
			long timeSeconds, String timeString) {
		refillAidFromUnit(unitDataTap, unitDataRefill, timeSeconds, timeString);
	}

	// --- ammunition ---

	public void refillAmmunitionFromObject(UnitData unitData,
			float ammunitionRefillSpeed, Point ammunitionObjectPos,
			int ammunitionObjectType, long timeSeconds, String timeString) {
		// update unit settings
		unitData.setCurrentAmmunitionRefillSpeed(ammunitionRefillSpeed);
		// Loading ammunition from an object. ammunitionRefill works in whole amounts and stops at
		// the bag size.
		unitData.setActivity(ACTIVITY_LOAD_AMMO, timeSeconds);
		unitData.setAmmunitionAmountActivityStartValue(unitData
				.getAmmunitionAmount());
		unitData.setActivityStartTime(timeSeconds);
		unitData.activityPos = ammunitionObjectPos;
		unitData.activityObject = ammunitionObjectType;
		unitData.activityUnit = -1;
		unitData.activitySpeed = unitData.getCurrentAmmunitionRefillSpeed();
		unitData.activityDirection = -1;
		unitData.activityEndTime = -1;
		unitData.activityRadie = -1;

		// statelog
		logUnitState(unitData, timeString);

		// send new unit state to roles and managers
		sendStateToRolesAndManagers(unitData, timeString);
	}

	/**
	 * Ammunition pairing at the lower rate; the transport unit enters UNLOAD_AMMO.
	 */
	public void refillAmmunitionFromUnit(UnitData unitDataRefill,
			UnitData unitDataTap, long timeSeconds, String timeString) {
		// unit that can send the less ammunition can set the refill speed
		float ammunitionRefillSpeed = Math.min(unitDataRefill
				.getAmmunitionRefillSpeed(), unitDataTap
				.getAmmunitionRefillSpeed());
		// update unit settings
		// set refill settings
		unitDataRefill.setCurrentAmmunitionRefillUnit(unitDataTap);
		unitDataRefill.setCurrentAmmunitionRefillSpeed(ammunitionRefillSpeed);
		unitDataRefill
				.setActivity(ACTIVITY_LOAD_AMMO, timeSeconds);
		unitDataRefill.setAmmunitionAmountActivityStartValue(unitDataRefill
				.getAmmunitionAmount());
		unitDataRefill.activityPos = unitDataTap.getPos();
		unitDataRefill.activityUnit = unitDataTap.getIDNr();
		unitDataRefill.activityObject = -1;
		unitDataRefill.activitySpeed = ammunitionRefillSpeed;
		unitDataRefill.activityDirection = -1;
		unitDataRefill.activityEndTime = -1;
		unitDataRefill.activityRadie = -1;

		// statelog
		logUnitState(unitDataRefill, timeString);

		// send new unit state to roles and managers
		sendStateToRolesAndManagers(unitDataRefill, timeString);

		// set tapping settings
		unitDataTap.setCurrentAmmunitionRefillUnit(unitDataRefill);
		unitDataTap.setCurrentAmmunitionTapSpeed(ammunitionRefillSpeed);
		unitDataTap.setActivity(ACTIVITY_UNLOAD_AMMO, timeSeconds);
		unitDataTap.setAmmunitionAmountActivityStartValue(unitDataTap
				.getAmmunitionAmount());
		unitDataTap.activityPos = unitDataRefill.getPos();
		unitDataTap.activityUnit = unitDataRefill.getIDNr();
		unitDataTap.activityObject = -1;
		unitDataTap.activitySpeed = ammunitionRefillSpeed;
		unitDataTap.activityDirection = -1;
		unitDataTap.activityEndTime = -1;
		unitDataTap.activityRadie = -1;

		// statelog
		logUnitState(unitDataTap, timeString);

		// send new unit state to roles and managers
		sendStateToRolesAndManagers(unitDataTap, timeString);
	}

	public void tapAmmunitionToUnit(UnitData unitDataTap,
			UnitData unitDataRefill, long timeSeconds, String timeString) {
		refillAmmunitionFromUnit(unitDataTap, unitDataRefill, timeSeconds,
				timeString);
	}

	// --- sandbags ---

	public void refillSandbagFromObject(UnitData unitData,
			float sandbagRefillSpeed, Point sandbagObjectPos,
			int sandbagObjectType, long timeSeconds, String timeString) {
		// update unit settings
		unitData.setCurrentSandbagRefillSpeed(sandbagRefillSpeed);
		// Loading sandbags from an object; sandbagRefill caps the level at the sandbag tank size.
		unitData.setActivity(ACTIVITY_LOAD_SANDBAG, timeSeconds);
		unitData.setSandbagLevelActivityStartValue(unitData.getSandbagLevel());
		unitData.setActivityStartTime(timeSeconds);
		unitData.activityPos = sandbagObjectPos;
		unitData.activityObject = sandbagObjectType;
		unitData.activityUnit = -1;
		unitData.activitySpeed = unitData.getCurrentSandbagRefillSpeed();
		unitData.activityDirection = -1;
		unitData.activityEndTime = -1;
		unitData.activityRadie = -1;

		// statelog
		logUnitState(unitData, timeString);

		// send new unit state to roles and managers
		sendStateToRolesAndManagers(unitData, timeString);
	}

	/**
	 * Sandbag pairing at the lower rate; the tank unit enters UNLOAD_SANDBAG.
	 */
	public void refillSandbagFromUnit(UnitData unitDataRefill,
			UnitData unitDataTap, long timeSeconds, String timeString) {
		// unit that can send the less sandbag can set the refill speed
		float sandbagRefillSpeed = Math.min(unitDataRefill
				.getSandbagRefillSpeed(), unitDataTap.getSandbagRefillSpeed());
		// update unit settings
		// set refill settings
		unitDataRefill.setCurrentSandbagRefillUnit(unitDataTap);
		unitDataRefill.setCurrentSandbagRefillSpeed(sandbagRefillSpeed);
		unitDataRefill.setActivity(ACTIVITY_LOAD_SANDBAG, timeSeconds);
		unitDataRefill.setSandbagLevelActivityStartValue(unitDataRefill
				.getSandbagLevel());
		unitDataRefill.activityPos = unitDataTap.getPos();
		unitDataRefill.activityUnit = unitDataTap.getIDNr();
		unitDataRefill.activityObject = -1;
		unitDataRefill.activitySpeed = sandbagRefillSpeed;
		unitDataRefill.activityDirection = -1;
		unitDataRefill.activityEndTime = -1;
		unitDataRefill.activityRadie = -1;

		// statelog
		logUnitState(unitDataRefill, timeString);

		// send new unit state to roles and managers
		sendStateToRolesAndManagers(unitDataRefill, timeString);

		// set tapping settings
		unitDataTap.setCurrentSandbagRefillUnit(unitDataRefill);
		unitDataTap.setCurrentSandbagTapSpeed(sandbagRefillSpeed);
		unitDataTap.setActivity(ACTIVITY_UNLOAD_SANDBAG, timeSeconds);
		unitDataTap.setSandbagLevelActivityStartValue(unitDataTap
				.getSandbagLevel());
		unitDataTap.activityPos = unitDataRefill.getPos();
		unitDataTap.activityUnit = unitDataRefill.getIDNr();
		unitDataTap.activityObject = -1;
		unitDataTap.activitySpeed = sandbagRefillSpeed;
		unitDataTap.activityDirection = -1;
		unitDataTap.activityEndTime = -1;
		unitDataTap.activityRadie = -1;

		// statelog
		logUnitState(unitDataTap, timeString);

		// send new unit state to roles and managers
		sendStateToRolesAndManagers(unitDataTap, timeString);
	}

	public void tapSandbagToUnit(UnitData unitDataTap,
			UnitData unitDataRefill, long timeSeconds, String timeString) {
		refillSandbagFromUnit(unitDataTap, unitDataRefill, timeSeconds,
				timeString);
	}

	// --- people ---

	public void refillPeopleFromObject(UnitData unitData,
			float peopleEnterTime, Point peopleObjectPos, int peopleObjectType,
			long timeSeconds, String timeString) {
		// update unit settings
		unitData.setCurrentPeopleTransportEnterTime(peopleEnterTime);
		// Loading people from an object. The enter time is stored as the activity speed, and
		// peopleRefill multiplies it by elapsed seconds to count the people aboard.
		unitData.setActivity(ACTIVITY_LOAD_PEOPLE, timeSeconds);
		unitData.setPeopleTransportNrOfPeopleActivityStartValue(unitData
				.getPeopleTransportNrOfPeople());
		unitData.setActivityStartTime(timeSeconds);
		unitData.activityPos = peopleObjectPos;
		unitData.activityObject = peopleObjectType;
		unitData.activityUnit = -1;
		unitData.activitySpeed = unitData.getCurrentPeopleTransportEnterTime();
		unitData.activityDirection = -1;
		unitData.activityEndTime = -1;
		unitData.activityRadie = -1;

		// statelog
		logUnitState(unitData, timeString);

		// send new unit state to roles and managers
		sendStateToRolesAndManagers(unitData, timeString);
	}

	/**
	 * People pairing: the lower enter/leave time of the two units becomes the receiver's enter
	 * time and the other unit's leave time. Example: 3.0 and 2.5 give 2.5 on both sides.
	 */
	public void refillPeopleFromUnit(UnitData unitDataRefill,
			UnitData unitDataTap, long timeSeconds, String timeString) {
		// the lower enter/leave time of the two units is used
		float people = Math.min(unitDataRefill
				.getPeopleTransportEnterLeaveTime(), unitDataTap
				.getPeopleTransportEnterLeaveTime());
		// update unit settings
		// set refill settings
		unitDataRefill.setCurrentPeopleTransportEnterLeaveUnit(unitDataTap);
		unitDataRefill.setCurrentPeopleTransportEnterTime(people);
		unitDataRefill.setActivity(ACTIVITY_LOAD_PEOPLE, timeSeconds);
		unitDataRefill.setPeopleTransportNrOfPeopleActivityStartValue(unitDataRefill
				.getPeopleTransportNrOfPeople());
		unitDataRefill.activityPos = unitDataTap.getPos();
		unitDataRefill.activityUnit = unitDataTap.getIDNr();
		unitDataRefill.activityObject = -1;
		unitDataRefill.activitySpeed = people;
		unitDataRefill.activityDirection = -1;
		unitDataRefill.activityEndTime = -1;
		unitDataRefill.activityRadie = -1;

		// statelog
		logUnitState(unitDataRefill, timeString);

		// send new unit state to roles and managers
		sendStateToRolesAndManagers(unitDataRefill, timeString);

		// set tapping settings
		unitDataTap.setCurrentPeopleTransportEnterLeaveUnit(unitDataRefill);
		unitDataTap.setCurrentPeopleTransportLeaveTime(people);
		unitDataTap.setActivity(ACTIVITY_UNLOAD_PEOPLE, timeSeconds);
		unitDataTap.setPeopleTransportNrOfPeopleActivityStartValue(unitDataTap
				.getPeopleTransportNrOfPeople());
		unitDataTap.activityPos = unitDataRefill.getPos();
		unitDataTap.activityUnit = unitDataRefill.getIDNr();
		unitDataTap.activityObject = -1;
		unitDataTap.activitySpeed = people;
		unitDataTap.activityDirection = -1;
		unitDataTap.activityEndTime = -1;
		unitDataTap.activityRadie = -1;

		// statelog
		logUnitState(unitDataTap, timeString);

		// send new unit state to roles and managers
		sendStateToRolesAndManagers(unitDataTap, timeString);
	}

	public void tapPeopleToUnit(UnitData unitDataTap, UnitData unitDataRefill,
			long timeSeconds, String timeString) {
		refillPeopleFromUnit(unitDataTap, unitDataRefill, timeSeconds,
				timeString);
	}

	// --- mobilize ---

	public void setUnitMobilize(UnitData unitData) {
		// Uses the timer's current time.
		setUnitMobilize(unitData, simulationTimer.timeCounter,
				simulationTimer.timeString);
	}

	/**
	 * The looked-up unit is used without a null check in the private overload, so the id must
	 * exist.
	 */
	public void setUnitMobilize(int unitIDNr, long timeSeconds, String timeString) {
		setUnitMobilize(unitDataStorage.getUnitWithIDNr(unitIDNr),
				timeSeconds, timeString);
	}

	/**
	 * Mobilising starts only from UN_ACTIVE; any other activity, DESTROYED included, is left as it
	 * is. The activity ends at now + speedMobilize, where an event with code 2 is queued. Example:
	 * time 300 and speedMobilize 20 give an end time of 320.
	 */
	private void setUnitMobilize(UnitData unitData, long timeSeconds,
			String timeString) {
		if (unitData.getActivity() != ACTIVITY_DESTROYED) {
			if (unitData.getActivity() == ACTIVITY_UN_ACTIVE) {
				// update unit settings
				unitData.setActivity(ACTIVITY_MOBILIZING, timeSeconds);
				unitData.activityPos = unitData.getPos();
				unitData.activityObject = -1;
				unitData.activityUnit = -1;
				unitData.activitySpeed = unitData.getSpeedMobilize();
				unitData.activityDirection = -1;
				unitData.activityEndTime = timeSeconds
						+ unitData.getSpeedMobilize();
				unitData.activityRadie = 0;

				// statelog
				logUnitState(unitData, timeString);

				// add event
				eventQueue.insertEvent(timeSeconds
						+ unitData.getSpeedMobilize(),
						2, unitData
								.getIDNr(), new Point(0, 0), new Point(0, 0));

				// send new unit state to roles and managers
				sendStateToRolesAndManagers(unitData, timeString);
			}
		}
	}

	// --- fight ---

	public void setUnitFireFighting(int idNr) {
		// Defaults: current time, not forced from start, and no fixed end time.
		setUnitFireFighting(idNr, simulationTimer.timeCounter,
				simulationTimer.timeString, false);
	}

	public void setUnitFireFighting(int idNr, long timeSeconds,
			String timeString, boolean fromStart) {
		setUnitFireFighting(idNr, timeSeconds, timeString, fromStart, -1);
	}

	/**
	 * Switches a unit to FIRE_FIGHTING when it was MOBILIZING, or in any case when fromStart is
	 * set. No event is queued here. The end time comes from the fire simulation, based on the
	 * unit's fighting speed at its cell, or from globalEndTimer, and is passed to
	 * startFireFighting. The unit leaves this activity through fireClosedOut, fireBurnedOut,
	 * fireFireBreak, or an empty tank in waterCountDown.
	 */
	public void setUnitFireFighting(int idNr, long timeSeconds,
			String timeString, boolean fromStart, long globalEndTimer) {
		// get unit
		UnitData unitData = unitDataStorage.getUnitWithIDNr(idNr);

		if (fromStart || (unitData.getActivity() == ACTIVITY_MOBILIZING)) {
			// update unit status
			unitData.setActivity(ACTIVITY_FIRE_FIGHTING, timeSeconds);

			// set start values for water level
			if (moduleData.useModuleLogisticsWater) {
				// The start level lets waterCountDown compute level = start - rate * elapsed while
				// the unit fights fire.
				unitData.setWaterLevelActivityStartValue(unitData
						.getWaterLevel());
			}

			unitData.activityPos = unitData.getPos();
			unitData.activityObject = -1;
			unitData.activityUnit = -1;
			unitData.activitySpeed = unitData.getSpeedMobilize();
			unitData.activityDirection = -1;
			unitData.activityRadie = 0;

			// without a given end time, use the resulting close out time
			if (globalEndTimer == -1) {
				// -1 is the marker for "no end time supplied".
				unitData.activityEndTime = fireSimulation.getClosedOutTime(
						unitData.getSpeedFighting(), unitData.getPos());
			} else {
				unitData.activityEndTime = globalEndTimer;
			}

			// statelog
			logUnitState(unitData, timeString);

			// set fire to being fought
			fireSimulation.startFireFighting(unitData.activityEndTime, unitData
					.getPos());

			// send new unit state to roles and managers
			sendStateToRolesAndManagers(unitData, timeString);
		}
	}

	// --- demobilize ---

	public void setUnitDeMobilize(UnitData unitData) {
		setUnitDeMobilize(unitData, simulationTimer.timeCounter,
				simulationTimer.timeString);
	}

	public void setUnitDeMobilize(int unitIDNr, long timeSeconds,
			String timeString) {
		setUnitDeMobilize(unitDataStorage.getUnitWithIDNr(unitIDNr),
				timeSeconds, timeString);
	}

	/**
	 * Starts demobilising from any activity except DESTROYED. It ends at now + speedDeMobilize,
	 * where an event with code 3 is queued. Example: time 500 and speedDeMobilize 15 give 515.
	 */
	public void setUnitDeMobilize(UnitData unitData, long timeSeconds,
			String timeString) {
		if (unitData.getActivity() != ACTIVITY_DESTROYED) {
			// update unit settings
			unitData.setActivity(ACTIVITY_DE_MOBILIZING, timeSeconds);
			unitData.activityPos = unitData.getPos();
			unitData.activityObject = -1;
			unitData.activityUnit = -1;
			unitData.activitySpeed = unitData.getSpeedMobilize();
			unitData.activityDirection = -1;
			unitData.activityEndTime = timeSeconds
					+ unitData.getSpeedDeMobilize();
			unitData.activityRadie = 0;

			// statelog
			logUnitState(unitData, timeString);

			// add event
			eventQueue.insertEvent(timeSeconds
					+ unitData.getSpeedDeMobilize(),
					3, unitData
							.getIDNr(), new Point(0, 0), new Point(0, 0));

			// send new unit state to roles and managers
			sendStateToRolesAndManagers(unitData, timeString);
		}
	}

	// --- intentions ---

	public void setIntention(int idNr, Point intention) {
		// Uses the timer's current time; processUnitCommandQueue reaches setIntention through this
		// overload.
		setIntention(idNr, intention, simulationTimer.timeCounter,
				simulationTimer.timeString);
	}

	/**
	 * Gives a unit a new target cell and picks one branch by its current activity. The branches
	 * are: stop when already there; retarget a move in progress; start a move from idle or hover;
	 * break off a refill or load pairing and move; only record the target for other busy
	 * activities; or keep a destroyed unit in place. Moves start from the cell centre with a
	 * unit-length direction.
	 */
	public void setIntention(int idNr, Point i, long timeCounter, String timeString) {

		UnitData unitData = unitDataStorage.getUnitWithIDNr(idNr);

		// Deduct the fuel a UAV has used since its activity started
		if (unitData != null && unitData.getUAVUnit() && moduleData.useModuleLogisticsFuel && unitData.getActivity() == ACTIVITY_HOVER) {
			// A hovering UAV first burns fuel for the time since its activity started. Example:
			// fuel 100, hovering since 70, time now 130, rate 0.5 gives 100 - 60 * 0.5 = 70.
			unitData.setFuelLevel(unitData.getFuelLevel() - (timeCounter - unitData.getActivityStartTime()) * unitData.getFuelLevelCountDownSpeed());
			// If this empties the tank, the unit is destroyed, and the DESTROYED branch at the end
			// then pins its intention to its cell.
			if (unitData.getFuelLevel() <= 0) {
				setUnitDestroyed(idNr, simulationTimer.timeCounter, simulationTimer.timeString);
			}
		}

		// Destroyed units skip all move logic; an id whose lookup gives null changes nothing at
		// all.
		if (unitData != null && unitData.getActivity() != ACTIVITY_DESTROYED) {

			// The target equals the current cell while moving. The move vector is zeroed, the
			// float position is set to the target, and setUnitUnActive finishes the stop.
			if (unitData.getPos().x == i.x && unitData.getPos().y == i.y && unitData.getActivity() == ACTIVITY_MOVING) {
				unitData.setIntention(i);
				unitData.moveX = 0;
				unitData.moveY = 0;
				unitData.movePosX = i.x;
				unitData.movePosY = i.y;
				setUnitUnActive(unitData.getIDNr(), timeString);

			} else if (moduleData.useModuleUAV && unitData.getActivity() == ACTIVITY_HOVER && unitData.getPos().x == i.x && unitData.getPos().y == i.y) {
				// A hovering UAV sent to the cell it hovers over also becomes idle. With the UAV
				// module off, this case falls to the last branch, which only records the target.
				unitData.setIntention(i);
				unitData.moveX = 0;
				unitData.moveY = 0;
				unitData.movePosX = i.x;
				unitData.movePosY = i.y;
				setUnitUnActive(unitData.getIDNr(), timeString);

			} else if (unitData.getActivity() == ACTIVITY_MOVING
					&& (unitData.getIntention().x != unitData.getPos().x || unitData.getIntention().y != unitData.getPos().y)) {

				// Already moving toward a different cell: only the direction and float position
				// change. The step events already queued keep running, so no new event is
				// inserted.
				unitData.setIntention(i);
				// The direction is computed from the current cell. Example: from (2,2) to (5,6)
				// the difference is (3,4) and the length 5, giving moveX 0.6 and moveY 0.8.
				int diffX = i.x - unitData.getPos().x;
				int diffY = i.y - unitData.getPos().y;
				double length = Math.sqrt(diffX * diffX + diffY * diffY);
				unitData.moveX = (float) (diffX / length);
				unitData.moveY = (float) (diffY / length);
				unitData.movePosX = (float) (unitData.getPos().x + 0.5);
				unitData.movePosY = (float) (unitData.getPos().y + 0.5);

				// Log changed unit state
				unitData.activityPos = i;
				unitData.activityObject = -1;
				unitData.activityUnit = -1;
				unitData.activitySpeed = unitData.getSpeedMoving();
				unitData.activityDirection = -1;
				unitData.activityEndTime = -1;
				unitData.activityRadie = -1;

				logUnitState(unitData, timeString);
				sendStateToRolesAndManagers(unitData, timeString);

			} else if ((unitData.getActivity() == ACTIVITY_UN_ACTIVE || unitData.getActivity() == ACTIVITY_HOVER) && (unitData.getPos().x != i.x || unitData.getPos().y != i.y)
					|| unitData.getActivity() == ACTIVITY_MOVING || unitData.getActivity() == ACTIVITY_NOT_DEFINED) {
				// Start a new move towards the intention
				unitData.setIntention(i);
				// Java binds && tighter than ||, so this branch takes three cases: an idle or
				// hovering unit with a different target, any MOVING unit not caught above (its old
				// intention equals its cell), or a NOT_DEFINED unit. The next step is queued
				// before the activity becomes MOVING. Fuel and power start values are reset so the
				// countdowns measure from now.
				int diffX = i.x - unitData.getPos().x;
				int diffY = i.y - unitData.getPos().y;
				double length = Math.sqrt(diffX * diffX + diffY * diffY);
				unitData.moveX = (float) (diffX / length);
				unitData.moveY = (float) (diffY / length);
				unitData.movePosX = (float) (unitData.getPos().x + 0.5);
				unitData.movePosY = (float) (unitData.getPos().y + 0.5);

				// Insert next unit move event
				insertNextUnitMove(unitData, timeCounter);
				unitData.setActivity(ACTIVITY_MOVING, timeCounter);

				// Setup activity levels again
				unitData.setFuelLevelActivityStartValue(unitData.getFuelLevel());
				unitData.setPowerLevelActivityStartValue(unitData.getPowerLevel());

				// Log changed unit state
				unitData.activityPos = i;
				unitData.activityObject = -1;
				unitData.activityUnit = -1;
				unitData.activitySpeed = unitData.getSpeedMoving();
				unitData.activityDirection = -1;
				unitData.activityEndTime = -1;
				unitData.activityRadie = -1;

				logUnitState(unitData, timeString);
				sendStateToRolesAndManagers(unitData, timeString);

			} else if ((unitData.getPos().x != i.x || unitData.getPos().y != i.y)
					&& (unitData.getActivity() == ACTIVITY_REFILL_WATER || unitData.getActivity() == ACTIVITY_TAP_WATER)) {

				// Tapping unit
				UnitData unitDataTappingWater = unitData.getCurrentWaterRefillUnit();
				// A water pairing is broken off. The partner is the other unit of the pair whether
				// this unit was receiving or tapping, since both point at each other.
				unitData.setCurrentWaterRefillUnit(null);
				unitData.setCurrentWaterRefillSpeed(0);

				// Tell unit being refilled/tapped that the refill event is aborted
				if (unitDataTappingWater != null) {
					// The partner is released and made idle while this unit is still in its refill
					// activity. The partner's search for new work in setUnitUnActive needs
					// UN_ACTIVE candidates, so it cannot pick this unit.
					unitDataTappingWater.setCurrentWaterRefillUnit(null);
					unitDataTappingWater.setCurrentWaterTapSpeed(0);
					setUnitUnActive(unitDataTappingWater.getIDNr(), timeString);
				}

				// Change intention
				unitData.setIntention(i);
				int diffX = i.x - unitData.getPos().x;
				int diffY = i.y - unitData.getPos().y;
				double length = Math.sqrt(diffX * diffX + diffY * diffY);
				unitData.moveX = (float) (diffX / length);
				unitData.moveY = (float) (diffY / length);
				unitData.movePosX = (float) (unitData.getPos().x + 0.5);
				unitData.movePosY = (float) (unitData.getPos().y + 0.5);

				// Insert next unit move event
				insertNextUnitMove(unitData, timeCounter);
				unitData.setActivity(ACTIVITY_MOVING, timeCounter);

				// Setup activity levels again
				unitData.setFuelLevelActivityStartValue(unitData.getFuelLevel());
				unitData.setPowerLevelActivityStartValue(unitData.getPowerLevel());

				// Log changed unit state
				unitData.activityPos = i;
				unitData.activityObject = -1;
				unitData.activityUnit = -1;
				unitData.activitySpeed = unitData.getSpeedMoving();
				unitData.activityDirection = -1;
				unitData.activityEndTime = -1;
				unitData.activityRadie = -1;

				logUnitState(unitData, timeString);
				sendStateToRolesAndManagers(unitData, timeString);

			} else if ((unitData.getPos().x != i.x || unitData.getPos().y != i.y)
					&& (unitData.getActivity() == ACTIVITY_REFILL_FUEL || unitData.getActivity() == ACTIVITY_TAP_FUEL)) {

				// Being refilled unit
				UnitData unitDataTappingFuel = unitData.getCurrentFuelRefillUnit();
				// A fuel pairing is broken off the same way; only the fuel start value is reset
				// for the coming move.
				unitData.setCurrentFuelRefillUnit(null);
				unitData.setCurrentFuelRefillSpeed(0);

				// Tell unit being refilled/tapped that the refill event is aborted
				if (unitDataTappingFuel != null) {
					unitDataTappingFuel.setCurrentFuelRefillUnit(null);
					unitDataTappingFuel.setCurrentFuelTapSpeed(0);
					setUnitUnActive(unitDataTappingFuel.getIDNr(), timeString);
				}

				// Change intention
				unitData.setIntention(i);
				int diffX = i.x - unitData.getPos().x;
				int diffY = i.y - unitData.getPos().y;
				double length = Math.sqrt(diffX * diffX + diffY * diffY);
				unitData.moveX = (float) (diffX / length);
				unitData.moveY = (float) (diffY / length);
				unitData.movePosX = (float) (unitData.getPos().x + 0.5);
				unitData.movePosY = (float) (unitData.getPos().y + 0.5);

				// Insert next unit move event
				insertNextUnitMove(unitData, timeCounter);
				unitData.setActivity(ACTIVITY_MOVING, timeCounter);

				// Setup activity levels again
				unitData.setFuelLevelActivityStartValue(unitData.getFuelLevel());

				// Log changed unit state
				unitData.activityPos = i;
				unitData.activityObject = -1;
				unitData.activityUnit = -1;
				unitData.activitySpeed = unitData.getSpeedMoving();
				unitData.activityDirection = -1;
				unitData.activityEndTime = -1;
				unitData.activityRadie = -1;

				logUnitState(unitData, timeString);
				sendStateToRolesAndManagers(unitData, timeString);

			} else if ((unitData.getPos().x != i.x || unitData.getPos().y != i.y)
					&& (unitData.getActivity() == ACTIVITY_REFILL_POWER || unitData.getActivity() == ACTIVITY_TAP_POWER)) {

				// Tapping unit
				UnitData unitDataTappingPower = unitData.getCurrentPowerRefillUnit();
				// A power pairing is broken off; the power start value is reset so powerCountDown
				// measures from the departure.
				unitData.setCurrentPowerRefillUnit(null);
				unitData.setCurrentPowerRefillSpeed(0);

				// Tell unit being refilled/tapped that the refill event is aborted
				if (unitDataTappingPower != null) {
					unitDataTappingPower.setCurrentPowerRefillUnit(null);
					unitDataTappingPower.setCurrentPowerTapSpeed(0);
					setUnitUnActive(unitDataTappingPower.getIDNr(), timeString);
				}

				// Change intention
				unitData.setIntention(i);
				int diffX = i.x - unitData.getPos().x;
				int diffY = i.y - unitData.getPos().y;
				double length = Math.sqrt(diffX * diffX + diffY * diffY);
				unitData.moveX = (float) (diffX / length);
				unitData.moveY = (float) (diffY / length);
				unitData.movePosX = (float) (unitData.getPos().x + 0.5);
				unitData.movePosY = (float) (unitData.getPos().y + 0.5);

				// Insert next unit move event
				insertNextUnitMove(unitData, timeCounter);
				unitData.setActivity(ACTIVITY_MOVING, timeCounter);

				// Setup activity levels again
				unitData.setPowerLevelActivityStartValue(unitData.getPowerLevel());

				// Log changed unit state
				unitData.activityPos = i;
				unitData.activityObject = -1;
				unitData.activityUnit = -1;
				unitData.activitySpeed = unitData.getSpeedMoving();
				unitData.activityDirection = -1;
				unitData.activityEndTime = -1;
				unitData.activityRadie = -1;

				logUnitState(unitData, timeString);
				sendStateToRolesAndManagers(unitData, timeString);

			} else if ((unitData.getPos().x != i.x || unitData.getPos().y != i.y)
					&& (unitData.getActivity() == ACTIVITY_LOAD_AID || unitData.getActivity() == ACTIVITY_UNLOAD_AID)) {

				// Tapping unit
				UnitData unitDataTappingAid = unitData.getCurrentAidRefillUnit();
				// Aid loading or unloading is broken off; the aid start value is reset.
				unitData.setCurrentAidRefillUnit(null);
				unitData.setCurrentAidRefillSpeed(0);

				// Tell unit being refilled/tapped that the refill event is aborted
				if (unitDataTappingAid != null) {
					unitDataTappingAid.setCurrentAidRefillUnit(null);
					unitDataTappingAid.setCurrentAidTapSpeed(0);
					setUnitUnActive(unitDataTappingAid.getIDNr(), timeString);
				}

				// Change intention
				unitData.setIntention(i);
				int diffX = i.x - unitData.getPos().x;
				int diffY = i.y - unitData.getPos().y;
				double length = Math.sqrt(diffX * diffX + diffY * diffY);
				unitData.moveX = (float) (diffX / length);
				unitData.moveY = (float) (diffY / length);
				unitData.movePosX = (float) (unitData.getPos().x + 0.5);
				unitData.movePosY = (float) (unitData.getPos().y + 0.5);

				// Insert next unit move event
				insertNextUnitMove(unitData, timeCounter);
				unitData.setActivity(ACTIVITY_MOVING, timeCounter);

				// Setup activity levels again
				unitData.setAidLevelActivityStartValue(unitData.getAidLevel());

				// Log changed unit state
				unitData.activityPos = i;
				unitData.activityObject = -1;
				unitData.activityUnit = -1;
				unitData.activitySpeed = unitData.getSpeedMoving();
				unitData.activityDirection = -1;
				unitData.activityEndTime = -1;
				unitData.activityRadie = -1;

				logUnitState(unitData, timeString);
				sendStateToRolesAndManagers(unitData, timeString);

			} else if ((unitData.getPos().x != i.x || unitData.getPos().y != i.y)
					&& (unitData.getActivity() == ACTIVITY_LOAD_AMMO || unitData.getActivity() == ACTIVITY_UNLOAD_AMMO)) {

				// Tapping unit
				UnitData unitDataTappingAmmunition = unitData.getCurrentAmmunitionRefillUnit();
				// An ammunition pairing is broken off; refill and tap speeds are zeroed on both
				// sides before the move.
				unitData.setCurrentAmmunitionRefillUnit(null);
				unitData.setCurrentAmmunitionRefillSpeed(0);

				// Tell unit being refilled/tapped that the refill event is aborted
				if (unitDataTappingAmmunition != null) {
					unitDataTappingAmmunition.setCurrentAmmunitionRefillUnit(null);
					unitDataTappingAmmunition.setCurrentAmmunitionTapSpeed(0);
					setUnitUnActive(unitDataTappingAmmunition.getIDNr(), timeString);
				}

				// Change intention
				unitData.setIntention(i);
				int diffX = i.x - unitData.getPos().x;
				int diffY = i.y - unitData.getPos().y;
				double length = Math.sqrt(diffX * diffX + diffY * diffY);
				unitData.moveX = (float) (diffX / length);
				unitData.moveY = (float) (diffY / length);
				unitData.movePosX = (float) (unitData.getPos().x + 0.5);
				unitData.movePosY = (float) (unitData.getPos().y + 0.5);

				// Insert next unit move event
				insertNextUnitMove(unitData, timeCounter);
				unitData.setActivity(ACTIVITY_MOVING, timeCounter);

				// Setup activity levels again
				unitData.setAmmunitionAmountActivityStartValue(unitData.getAmmunitionAmount());

				// Log changed unit state
				unitData.activityPos = i;
				unitData.activityObject = -1;
				unitData.activityUnit = -1;
				unitData.activitySpeed = unitData.getSpeedMoving();
				unitData.activityDirection = -1;
				unitData.activityEndTime = -1;
				unitData.activityRadie = -1;

				logUnitState(unitData, timeString);
				sendStateToRolesAndManagers(unitData, timeString);

			} else if ((unitData.getPos().x != i.x || unitData.getPos().y != i.y)
					&& (unitData.getActivity() == ACTIVITY_LOAD_SANDBAG || unitData.getActivity() == ACTIVITY_UNLOAD_SANDBAG)) {

				// Tapping unit
				UnitData unitDataTappingSandbag = unitData.getCurrentSandbagRefillUnit();
				unitData.setCurrentSandbagRefillUnit(null);
				unitData.setCurrentSandbagRefillSpeed(0);

				// Tell unit being refilled/tapped that the refill event is aborted
				if (unitDataTappingSandbag != null) {
					unitDataTappingSandbag.setCurrentSandbagRefillUnit(null);
					unitDataTappingSandbag.setCurrentSandbagTapSpeed(0);
					setUnitUnActive(unitDataTappingSandbag.getIDNr(), timeString);
				}

				// Change intention
				unitData.setIntention(i);
				int diffX = i.x - unitData.getPos().x;
				int diffY = i.y - unitData.getPos().y;
				double length = Math.sqrt(diffX * diffX + diffY * diffY);
				unitData.moveX = (float) (diffX / length);
				unitData.moveY = (float) (diffY / length);
				unitData.movePosX = (float) (unitData.getPos().x + 0.5);
				unitData.movePosY = (float) (unitData.getPos().y + 0.5);

				// Insert next unit move event
				insertNextUnitMove(unitData, timeCounter);
				unitData.setActivity(ACTIVITY_MOVING, timeCounter);

				// Setup activity levels again
				unitData.setSandbagLevelActivityStartValue(unitData.getSandbagLevel());

				// Log changed unit state
				unitData.activityPos = i;
				unitData.activityObject = -1;
				unitData.activityUnit = -1;
				unitData.activitySpeed = unitData.getSpeedMoving();
				unitData.activityDirection = -1;
				unitData.activityEndTime = -1;
				unitData.activityRadie = -1;

				logUnitState(unitData, timeString);
				sendStateToRolesAndManagers(unitData, timeString);

			} else if ((unitData.getPos().x != i.x || unitData.getPos().y != i.y)
					&& (unitData.getActivity() == ACTIVITY_LOAD_PEOPLE || unitData.getActivity() == ACTIVITY_UNLOAD_PEOPLE)) {

				// Tapping unit
				UnitData unitDataTappingPeople = unitData.getCurrentPeopleTransportEnterLeaveUnit();
				// For people, this unit's enter time and the partner's leave time are zeroed. A
				// load from an object has no partner, so only this unit changes.
				unitData.setCurrentPeopleTransportEnterLeaveUnit(null);
				unitData.setCurrentPeopleTransportEnterTime(0);

				// Tell unit being refilled/tapped that the refill event is aborted
				if (unitDataTappingPeople != null) {
					unitDataTappingPeople.setCurrentPeopleTransportEnterLeaveUnit(null);
					unitDataTappingPeople.setCurrentPeopleTransportLeaveTime(0);
					setUnitUnActive(unitDataTappingPeople.getIDNr(), timeString);
				}

				// Change intention
				unitData.setIntention(i);
				int diffX = i.x - unitData.getPos().x;
				int diffY = i.y - unitData.getPos().y;
				double length = Math.sqrt(diffX * diffX + diffY * diffY);
				unitData.moveX = (float) (diffX / length);
				unitData.moveY = (float) (diffY / length);
				unitData.movePosX = (float) (unitData.getPos().x + 0.5);
				unitData.movePosY = (float) (unitData.getPos().y + 0.5);

				// Insert next unit move event
				insertNextUnitMove(unitData, timeCounter);
				unitData.setActivity(ACTIVITY_MOVING, timeCounter);

				// Setup activity levels again
				unitData.setPeopleTransportNrOfPeopleActivityStartValue(unitData.getPeopleTransportNrOfPeople());

				// Log changed unit state
				unitData.activityPos = i;
				unitData.activityObject = -1;
				unitData.activityUnit = -1;
				unitData.activitySpeed = unitData.getSpeedMoving();
				unitData.activityDirection = -1;
				unitData.activityEndTime = -1;
				unitData.activityRadie = -1;

				logUnitState(unitData, timeString);
				sendStateToRolesAndManagers(unitData, timeString);

			} else if (unitData.getPos().x != i.x || unitData.getPos().y != i.y
					|| (unitData.getActivity() != ACTIVITY_REFILL_WATER && unitData.getActivity() != ACTIVITY_TAP_WATER
							&& unitData.getActivity() != ACTIVITY_REFILL_FUEL && unitData.getActivity() != ACTIVITY_TAP_FUEL
							&& unitData.getActivity() != ACTIVITY_REFILL_POWER && unitData.getActivity() != ACTIVITY_TAP_POWER
							&& unitData.getActivity() != ACTIVITY_LOAD_AID && unitData.getActivity() != ACTIVITY_UNLOAD_AID
							&& unitData.getActivity() != ACTIVITY_LOAD_AMMO && unitData.getActivity() != ACTIVITY_UNLOAD_AMMO
							&& unitData.getActivity() != ACTIVITY_LOAD_SANDBAG && unitData.getActivity() != ACTIVITY_UNLOAD_SANDBAG
							&& unitData.getActivity() != ACTIVITY_LOAD_PEOPLE && unitData.getActivity() != ACTIVITY_UNLOAD_PEOPLE)) {

				// Reached for busy activities such as FIRE_FIGHTING or MOBILIZING given a new
				// target: only the intention is stored. When the unit later returns to UN_ACTIVE,
				// setUnitUnActive sees its cell differ from the intention and starts the move. A
				// refill activity given its own cell matches no branch, and nothing changes.
				unitData.setIntention(i);

				// Log changed unit state
				unitData.activityPos = i;
				unitData.activityObject = -1;
				unitData.activityUnit = -1;
				unitData.activitySpeed = unitData.getSpeedMoving();
				unitData.activityDirection = -1;
				unitData.activityEndTime = -1;
				unitData.activityRadie = -1;

				logUnitState(unitData, timeString);
				sendStateToRolesAndManagers(unitData, timeString);
			}

		} else if (unitData != null && unitData.getActivity() == ACTIVITY_DESTROYED) {
			// A destroyed unit never moves: its intention is reset to its own cell, while
			// activityPos records the requested target for the log.
			unitData.setIntention(unitData.getPos());

			// Log changed unit state
			unitData.activityPos = i;
			unitData.activityObject = -1;
			unitData.activityUnit = -1;
			unitData.activitySpeed = unitData.getSpeedMoving();
			unitData.activityDirection = -1;
			unitData.activityEndTime = -1;
			unitData.activityRadie = -1;

			logUnitState(unitData, timeString);
			sendStateToRolesAndManagers(unitData, timeString);
		}
	}

	/**
	 * Schedules the next movement step. When unitMovementSpeedOnObjectType is set, ground units
	 * scale their step time by the object type on their cell; otherwise the unit's own moving
	 * speed is used. Negative results become 0. An event with code 1 is queued at now plus that
	 * time.
	 */
	private void insertNextUnitMove(UnitData unitData, long timeCounter) {

		// Insert next unit move event
		int speedMoving = 0;
		// UAV and flying units ignore the terrain. The factor is the unitMovementSpeed of the
		// object type at the unit's current cell, looked up through both object storages.
		if (unitSimulationData.unitMovementSpeedOnObjectType && !unitData.getUAVUnit() && !unitData.isFlying()) {
			float speedMovingFloat = 0;
			float objectSpeed = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.getObjectTypeIDNrMatrix(unitData.getPos())).unitMovementSpeed;
			// Example: moving speed 10 on an object type with factor 0.75 gives 7.5. The step is
			// queued 7 later, and 0.5 is kept in speedMovingObjectTypeDiff.
			speedMovingFloat = unitData.getSpeedMoving() * objectSpeed;
			if (speedMovingFloat < 0)
				speedMovingFloat = 0;
			speedMoving = (int) speedMovingFloat;
			unitData.speedMovingObjectTypeDiff = speedMovingFloat - speedMoving;
		} else {
			speedMoving = unitData.getSpeedMoving(); 
			if (speedMoving < 0)
				speedMoving = 0;
		}
		// The time is narrowed to int before adding, and the result stored in nextEventTime is
		// also the queue time.
		unitData.nextEventTime = (int) timeCounter + speedMoving;
		eventQueue.insertEvent(unitData.nextEventTime, 1, unitData.getIDNr(), new Point(0, 0), new Point(0, 0));
	}

	public void setSabotageStartFire(Integer unitIDNr, Integer roleIDNr) {
		setSabotageStartFire(unitIDNr, roleIDNr, simulationTimer.timeCounter, simulationTimer.timeString, false);
	}

	/**
	 * With the sabotage module, starts setting a fire at the unit's cell. The unit must be idle on
	 * a cell whose fire map value is 1, unless forceState is set. The activity ends at now +
	 * sabotageStartFireSpeed, where an event with code 11 carrying the cell is queued. roleIDNr is
	 * unboxed in the comparison below, so it must not be null; -1 or less skips the role log.
	 */
	public void setSabotageStartFire(Integer unitIDNr, Integer roleIDNr, long timeCounter, String timeString, boolean forceState) {
		if (moduleData.useModuleSabotage) {
			UnitData unitData = unitDataStorage.getUnitWithIDNr(unitIDNr);
			if (unitData != null && (forceState || (unitData.getActivity() == ACTIVITY_UN_ACTIVE && fireSimulation.fireMapMatrix[unitData.getPos().x][unitData
					.getPos().y] == 1))) {
 				// Set unit activity
				unitData.setActivity(ACTIVITY_SABOTAGE_START_FIRE, timeCounter);
				// Example: time 100 and sabotage speed 30 give 130 for both nextEventTime and
				// activityEndTime.
				unitData.nextEventTime = timeCounter + unitData.getSabotageStartFireSpeed();

				// Add fire unit activity
				unitData.activityPos = unitData.getPos();
				unitData.activityObject = -1;
				unitData.activityUnit = -1;
				unitData.activitySpeed = unitData.getSabotageStartFireSpeed();
				unitData.activityDirection = -1;
				unitData.activityEndTime = unitData.nextEventTime;
				unitData.activityRadie = 0;

				// Insert event into event queue
				eventQueue.insertEvent(unitData.nextEventTime, 11, unitData.getIDNr(), unitData.getPos(), new Point(
						0, 0));

				// Log the order when it came from a role
				if (roleIDNr > -1)
					logRoleStartCreateFire(roleIDNr, unitIDNr, timeString);

				// Log changed unit state
				logUnitState(unitData, timeString);
				sendStateToRolesAndManagers(unitData, timeString);
			}
		}
	}

	/**
	 * No forced state: the default time is used and the state checks apply.
	 */
	public void setCreateFireBreak(int roleIDNr, int unitIDNr) {
		setCreateFireBreak(roleIDNr, unitIDNr, simulationTimer.timeCounter, simulationTimer.timeString, false);
	}

    //Create fire break
    // --------------------------------------------------------------------------------------------
    public void setCreateFireBreak(int roleIDNr, int unitIDNr, long timeSeconds, String timeString, boolean forceState) {
        // Fire-break counterpart of the sabotage start. The unit must be idle on a cell with fire
        // map value 1, unless forced. An event with code 7 carrying the cell is queued at now +
        // speedCreateFireBreak. The role log is written only for role ids above -1.
        if (moduleData.useModuleFireBreak) {
            UnitData unitData = unitDataStorage.getUnitWithIDNr(unitIDNr);

            if (unitData != null && (forceState || ((unitData.getActivity() == ACTIVITY_UN_ACTIVE) && (fireSimulation.fireMapMatrix[unitData.getPos().x][unitData.getPos().y] == 1)))) {
                unitData.setActivity(ACTIVITY_CREATING_FIRE_BREAK, timeSeconds);
                unitData.nextEventTime = timeSeconds + unitData.getSpeedCreateFireBreak();
                unitData.activityPos = unitData.getPos();
                unitData.activityObject = -1;
                unitData.activityUnit = -1;
                unitData.activitySpeed = unitData.getSpeedCreateFireBreak();
                unitData.activityDirection = -1.0f;
                unitData.activityEndTime = unitData.nextEventTime;
                unitData.activityRadie = 0.0f;
                eventQueue.insertEvent(unitData.nextEventTime, 7, unitData.getIDNr(), unitData.getPos(), new Point(0, 0));

                if (roleIDNr > -1) {
                    logRoleStartCreateFireBreak(roleIDNr, unitIDNr, timeString);
                }
                logUnitState(unitData, timeString);
                sendStateToRolesAndManagers(unitData, timeString);
            }
        }
    }

    //People Movement
    // --------------------------------------------------------------------------------------------
    public void setStartLoadPerson(int roleIDNr, int unitIDNr) {
        setStartLoadPerson(roleIDNr, unitIDNr, simulationTimer.timeCounter, simulationTimer.timeString, false);
    }

    public void setStartLoadPerson(int roleIDNr, int unitIDNr, long timeSeconds, String timeString, boolean forceState) {
        // Starts loading people, unless forced, only when the unit is idle on a cell with at least
        // one movable person and has a free place. The end time adds the enter/leave time
        // truncated to whole seconds. Example: time 50 and enter/leave time 4.7 give 54, where an
        // event with code 12 is queued.
        if (moduleData.useModulePeople) {
            UnitData unitData = unitDataStorage.getUnitWithIDNr(unitIDNr);

            if (unitData != null && (forceState || ((unitData.getActivity() == ACTIVITY_UN_ACTIVE)
                    &&
                    ((personDataStorage.getNrOfPersonsAtPosThatCanBeMoved(unitData.getPos()) > 0)
                            &&(unitData.getPeopleTransportNrOfPlaces()>unitData.getPeopleTransportNrOfPeople()))))) {
                unitData.setActivity(ACTIVITY_LOAD_PEOPLE, timeSeconds);
                unitData.nextEventTime = timeSeconds + (long) unitData.getPeopleTransportEnterLeaveTime();
                unitData.activityPos = unitData.getPos();
                unitData.activityObject = -1;
                unitData.activityUnit = -1;
                unitData.activitySpeed = unitData.getPeopleTransportEnterLeaveTime();
                unitData.activityDirection = -1.0f;
                unitData.activityEndTime = unitData.nextEventTime;
                unitData.activityRadie = 0.0f;
                eventQueue.insertEvent(unitData.nextEventTime, 12, unitData.getIDNr(), unitData.getPos(), new Point(0, 0));

                if (roleIDNr > -1) {
                    logRoleStartLoadPerson(roleIDNr, unitIDNr, unitData.getPos(), timeString);
                }
                logUnitState(unitData, timeString);
                sendStateToRolesAndManagers(unitData, timeString);
            }
        }
    }

    public boolean setContinueLoadPerson(int unitIDNr) {
        return setContinueLoadPerson(unitIDNr, simulationTimer.timeCounter, simulationTimer.timeString, false);
    }

    /**
     * Queues another load step with code 12 as long as the unit has free places, whatever its
     * activity and whether persons remain; it neither logs nor sends state. It returns true when a
     * step was queued. It returns false when the module is off or the unit is unknown or full, so
     * the caller can tell whether loading goes on.
     */
    public boolean setContinueLoadPerson(int unitIDNr, long timeSeconds, String timeString, boolean forceState) {
        if (moduleData.useModulePeople) {
            UnitData unitData = unitDataStorage.getUnitWithIDNr(unitIDNr);
                        if (unitData != null && (forceState
                                || ((unitData.getPeopleTransportNrOfPlaces() > unitData.getPeopleTransportNrOfPeople())))) {
                unitData.setActivity(ACTIVITY_LOAD_PEOPLE, timeSeconds);
                unitData.nextEventTime = timeSeconds + (long) unitData.getPeopleTransportEnterLeaveTime();
                unitData.activityPos = unitData.getPos();
                unitData.activityObject = -1;
                unitData.activityUnit = -1;
                unitData.activitySpeed = unitData.getPeopleTransportEnterLeaveTime();
                unitData.activityDirection = -1.0f;
                unitData.activityEndTime = unitData.nextEventTime;
                unitData.activityRadie = 0.0f;
                eventQueue.insertEvent(unitData.nextEventTime, 12, unitData.getIDNr(), unitData.getPos(), new Point(0, 0));
                return true;
            }
        }
        return false;
    }

    public void setStartUnLoadPerson(int roleIDNr, int unitIDNr) {
        setStartUnLoadPerson(roleIDNr, unitIDNr, simulationTimer.timeCounter, simulationTimer.timeString, false);
    }

    /**
     * Unload counterpart: the unit must be idle with at least one person aboard, unless forced. An
     * event with code 13 is queued at now plus the truncated enter/leave time.
     */
    public void setStartUnLoadPerson(int roleIDNr, int unitIDNr, long timeSeconds, String timeString, boolean forceState) {
        if (moduleData.useModulePeople) {
            UnitData unitData = unitDataStorage.getUnitWithIDNr(unitIDNr);
                        if (unitData != null && (forceState || ((unitData.getActivity() == ACTIVITY_UN_ACTIVE) && (unitData.getPeopleTransportNrOfPeople() > 0))))
            {
                unitData.setActivity(ACTIVITY_UNLOAD_PEOPLE, timeSeconds);
                unitData.nextEventTime = timeSeconds + (long) unitData.getPeopleTransportEnterLeaveTime();
                unitData.activityPos = unitData.getPos();
                unitData.activityObject = -1;
                unitData.activityUnit = -1;
                unitData.activitySpeed = unitData.getPeopleTransportEnterLeaveTime();
                unitData.activityDirection = -1.0f;
                unitData.activityEndTime = unitData.nextEventTime;
                unitData.activityRadie = 0.0f;
                eventQueue.insertEvent(unitData.nextEventTime, 13, unitData.getIDNr(), unitData.getPos(), new Point(0, 0));

                if (roleIDNr > -1) {
                    logRoleStartUnLoadPerson(roleIDNr, unitIDNr, unitData.getPos(), timeString);
                }
                logUnitState(unitData, timeString);
                sendStateToRolesAndManagers(unitData, timeString);
            }
        }
    }

    public boolean setContinueUnLoadPerson(int unitIDNr) {
        return setContinueUnLoadPerson(unitIDNr, simulationTimer.timeCounter, simulationTimer.timeString, false);
    }

    /**
     * Queues another unload step while people remain aboard. It returns false once the unit is
     * empty, the module is off or the unit is unknown.
     */
    public boolean setContinueUnLoadPerson(int unitIDNr, long timeSeconds, String timeString, boolean forceState) {
        if (moduleData.useModulePeople) {
            UnitData unitData = unitDataStorage.getUnitWithIDNr(unitIDNr);

                        if (unitData != null && (forceState || (unitData.getPeopleTransportNrOfPeople() > 0))) {
                unitData.setActivity(ACTIVITY_UNLOAD_PEOPLE, timeSeconds);
                unitData.nextEventTime = timeSeconds + (long) unitData.getPeopleTransportEnterLeaveTime();
                unitData.activityPos = unitData.getPos();
                unitData.activityObject = -1;
                unitData.activityUnit = -1;
                unitData.activitySpeed = unitData.getPeopleTransportEnterLeaveTime();
                unitData.activityDirection = -1.0f;
                unitData.activityEndTime = unitData.nextEventTime;
                unitData.activityRadie = 0.0f;
                eventQueue.insertEvent(unitData.nextEventTime, 13, unitData.getIDNr(), unitData.getPos(), new Point(0, 0));
                return true;
            }
        }
        return false;
    }

    public void setStopLoadUnLoadPerson(int roleIDNr, int unitIDNr) {
        setStopLoadUnLoadPerson(roleIDNr, unitIDNr, simulationTimer.timeCounter, simulationTimer.timeString, false);
    }

    /**
     * Ends a load or unload by setting UN_ACTIVE directly rather than through setUnitUnActive, so
     * no refill, mobilise or hover follow-up is tried. An event with code 7 is queued at the
     * unit's stored nextEventTime, the value the last load or unload step set.
     */
    public void setStopLoadUnLoadPerson(int roleIDNr, int unitIDNr, long timeSeconds, String timeString, boolean forceState) {
        if (moduleData.useModulePeople) {
            UnitData unitData = unitDataStorage.getUnitWithIDNr(unitIDNr);
                        if (unitData != null && (forceState || ((unitData.getActivity() == ACTIVITY_LOAD_PEOPLE) ||
                                ((unitData.getActivity() == ACTIVITY_UNLOAD_PEOPLE)))))
            {
                unitData.setActivity(ACTIVITY_UN_ACTIVE, timeSeconds);
                                eventQueue.insertEvent(unitData.nextEventTime, 7, unitData.getIDNr(), unitData.getPos(), new Point(0, 0));

                if (roleIDNr > -1) {
                    logRoleStopLoadUnLoadPerson(roleIDNr, unitIDNr, unitData.getPos(), timeString);
                }

                logUnitState(unitData, timeString);
                sendStateToRolesAndManagers(unitData, timeString);
            }
        }
    }

    /**
     * Adds the signed amount: a negative amount removes people, and the result is not clamped to 0
     * or to the number of places. Example: 3 aboard and amount -1 give 2.
     */
    public void changePeopleTransportNrOfPeople(UnitData unitData, int amount, String timeString) {
        unitData.setPeopleTransportNrOfPeople(unitData.getPeopleTransportNrOfPeople() + amount);
        logUnitState(unitData, timeString);
        sendStateToRolesAndManagers(unitData, timeString);
    }

    //Unit is destroyed
    // --------------------------------------------------------------------------------------------
    public void setUnitDestroyed(int idNr, long timeCounter, String timeString) {
        // Destroys a unit. It first releases any refill or load pairing the unit is part of. If
        // the unit is not already DESTROYED, it then sets DESTROYED, pins the intention, logs and
        // sends the state, and applies the destroy effect. The lookup result is used without a
        // null check, so the id must exist.
        UnitData unitData = unitDataStorage.getUnitWithIDNr(idNr);

        //Stop tapping fuel
        if (unitData.getActivity() == ACTIVITY_REFILL_FUEL) {
            // Each release block is wrapped, so a failure only logs a warning and destruction goes
            // on. A unit has one activity, so at most one of the following blocks does anything.
            try {
                // Refilling from an object: the fuel aboard is set to 0 and the refill speed
                // cleared; there is no partner to release.
                if (getRefillFuelFromObjectSpeed(unitData.getPos()) > 0.0f) {
                    unitData.setFuelLevel(0.0f);
                    unitData.setCurrentFuelRefillSpeed(0.0f);
                } else {
                    // Refilling from a fuel tank unit: the receiver is emptied, both links are
                    // cut, and the tank unit is made idle, which may give it other work through
                    // setUnitUnActive.
                    UnitData unitDataTappingFuel = unitData.getCurrentFuelRefillUnit();
                    if (unitDataTappingFuel != null) {
                        unitData.setFuelLevel(0.0f);
                        unitData.setCurrentFuelRefillSpeed(0.0f);
                        unitData.setCurrentFuelRefillUnit(null);
                        unitDataTappingFuel.setCurrentFuelRefillUnit(null);
                        unitDataTappingFuel.setCurrentFuelTapSpeed(0.0f);
                        setUnitUnActive(unitDataTappingFuel.getIDNr(), timeString);
                    }
                }
            } catch (Exception e) {
                errorLog.warning("Unable to Stop refilling water when destroyed.");
            }
        }

        //Stop tapping power
        if (unitData.getActivity() == ACTIVITY_REFILL_POWER) {
            try {
                if (getRefillPowerFromObjectSpeed(unitData.getPos()) > 0.0f) {
                    unitData.setPowerLevel(0.0f);
                    unitData.setCurrentPowerRefillSpeed(0.0f);
                } else {
                    UnitData unitDataTappingPower = unitData.getCurrentPowerRefillUnit();
                    if (unitDataTappingPower != null) {
                        unitData.setPowerLevel(0.0f);
                        unitData.setCurrentPowerRefillSpeed(0.0f);
                        unitData.setCurrentPowerRefillUnit(null);
                        unitDataTappingPower.setCurrentPowerRefillUnit(null);
                        unitDataTappingPower.setCurrentPowerTapSpeed(0.0f);
                        setUnitUnActive(unitDataTappingPower.getIDNr(), timeString);
                    }
                }
            } catch (Exception e) {
                errorLog.warning("Unable to Stop refilling water when destroyed.");
            }
        }//Stop filling the tank by other unit
        else if (unitData.getActivity() == ACTIVITY_TAP_POWER) {
            // This unit was the power tank. Its own level stays, only the link and speeds are
            // cleared, and the receiving unit is made idle.
            try {
                UnitData unitDataRefillPower = unitData.getCurrentPowerRefillUnit();
                unitData.setCurrentPowerRefillUnit(null);
                unitData.setCurrentPowerRefillSpeed(0.0f);

                if (unitDataRefillPower != null) {
                    unitDataRefillPower.setCurrentPowerRefillUnit(null);
                    unitDataRefillPower.setCurrentPowerTapSpeed(0.0f);
                    setUnitUnActive(unitDataRefillPower.getIDNr(), timeString);
                }
            } catch (Exception e) {
                errorLog.warning("Unable to Stop tap Power when destroyed.");
            }
        }

        //Stop tapping aid
        if (unitData.getActivity() == ACTIVITY_LOAD_AID) {
            try {
                if (getRefillAidFromObjectSpeed(unitData.getPos()) > 0.0f) {
                    unitData.setAidLevel(0.0f);
                    unitData.setCurrentAidRefillSpeed(0.0f);
                } else {
                    UnitData unitDataTappingAid = unitData.getCurrentAidRefillUnit();
                    if (unitDataTappingAid != null) {
                        unitData.setAidLevel(0.0f);
                        unitData.setCurrentAidRefillSpeed(0.0f);
                        unitData.setCurrentAidRefillUnit(null);
                        unitDataTappingAid.setCurrentAidRefillUnit(null);
                        unitDataTappingAid.setCurrentAidTapSpeed(0.0f);
                        setUnitUnActive(unitDataTappingAid.getIDNr(), timeString);
                    }
                }
            } catch (Exception e) {
                errorLog.warning("Unable to Stop refilling water when destroyed.");
            }
        } //Stop filling the tank by other unit
        else if (unitData.getActivity() == ACTIVITY_UNLOAD_AID) {
            try {
                UnitData unitDataRefillAid = unitData.getCurrentAidRefillUnit();
                unitData.setCurrentAidRefillUnit(null);
                unitData.setCurrentAidRefillSpeed(0.0f);

                if (unitDataRefillAid != null) {
                    unitDataRefillAid.setCurrentAidRefillUnit(null);
                    unitDataRefillAid.setCurrentAidTapSpeed(0.0f);
                    setUnitUnActive(unitDataRefillAid.getIDNr(), timeString);
                }
            } catch (Exception e) {
                errorLog.warning("Unable to Stop tap Aid when destroyed.");
            }
        }

        //Stop tapping ammunition
        if (unitData.getActivity() == ACTIVITY_LOAD_AMMO) {
            try {
                if (getRefillAmmunitionFromObjectSpeed(unitData.getPos()) > 0.0f) {
                    unitData.setAmmunitionAmount(0);
                    unitData.setCurrentAmmunitionRefillSpeed(0.0f);
                } else {
                    UnitData unitDataTappingAmmunition = unitData.getCurrentAmmunitionRefillUnit();
                    if (unitDataTappingAmmunition != null) {
                        unitData.setAmmunitionAmount(0);
                        unitData.setCurrentAmmunitionRefillSpeed(0.0f);
                        unitData.setCurrentAmmunitionRefillUnit(null);
                        unitDataTappingAmmunition.setCurrentAmmunitionRefillUnit(null);
                        unitDataTappingAmmunition.setCurrentAmmunitionTapSpeed(0.0f);
                        setUnitUnActive(unitDataTappingAmmunition.getIDNr(), timeString);
                    }
                }
            } catch (Exception e) {
                errorLog.warning("Unable to Stop refilling water when destroyed.");
            }
        } //Stop filling the tank by other unit
        else if (unitData.getActivity() == ACTIVITY_UNLOAD_AMMO) {
            try {
                UnitData unitDataRefillAmmunition = unitData.getCurrentAmmunitionRefillUnit();
                unitData.setCurrentAmmunitionRefillUnit(null);
                unitData.setCurrentAmmunitionRefillSpeed(0.0f);

                if (unitDataRefillAmmunition != null) {
                    unitDataRefillAmmunition.setCurrentAmmunitionRefillUnit(null);
                    unitDataRefillAmmunition.setCurrentAmmunitionTapSpeed(0.0f);
                    setUnitUnActive(unitDataRefillAmmunition.getIDNr(), timeString);
                }
            } catch (Exception e) {
                errorLog.warning("Unable to Stop tap Ammunition when destroyed.");
            }
        }

        //Stop tapping sandbags
        if (unitData.getActivity() == ACTIVITY_LOAD_SANDBAG) {
            try {
                if (getRefillSandbagFromObjectSpeed(unitData.getPos()) > 0.0f) {
                    unitData.setSandbagLevel(0.0f);
                    unitData.setCurrentSandbagRefillSpeed(0.0f);
                } else {
                    UnitData unitDataTappingSandbag = unitData.getCurrentSandbagRefillUnit();
                    if (unitDataTappingSandbag != null) {
                        unitData.setSandbagLevel(0.0f);
                        unitData.setCurrentSandbagRefillSpeed(0.0f);
                        unitData.setCurrentSandbagRefillUnit(null);
                        unitDataTappingSandbag.setCurrentSandbagRefillUnit(null);
                        unitDataTappingSandbag.setCurrentSandbagTapSpeed(0.0f);
                        setUnitUnActive(unitDataTappingSandbag.getIDNr(), timeString);
                    }
                }
            } catch (Exception e) {
                errorLog.warning("Unable to Stop refilling water when destroyed.");
            }
        } //Stop filling the tank by other unit
        else if (unitData.getActivity() == ACTIVITY_UNLOAD_SANDBAG) {
            try {
                UnitData unitDataRefillSandbag = unitData.getCurrentSandbagRefillUnit();
                unitData.setCurrentSandbagRefillUnit(null);
                unitData.setCurrentSandbagRefillSpeed(0.0f);

                if (unitDataRefillSandbag != null) {
                    unitDataRefillSandbag.setCurrentSandbagRefillUnit(null);
                    unitDataRefillSandbag.setCurrentSandbagTapSpeed(0.0f);
                    setUnitUnActive(unitDataRefillSandbag.getIDNr(), timeString);
                }
            } catch (Exception e) {
                errorLog.warning("Unable to Stop tap Sandbag when destroyed.");
            }
        }

        //Stop loading/unloading people
        if (unitData.getActivity() == ACTIVITY_LOAD_PEOPLE) {
            try {
                if (getRefillPeopleFromObjectSpeed(unitData.getPos()) > 0.0f) {
                    unitData.setPeopleTransportNrOfPeople(0);
                    unitData.setCurrentPeopleTransportEnterTime(0.0f);
                } else {
                    UnitData unitDataTappingPeople = unitData.getCurrentPeopleTransportEnterLeaveUnit();
                    if (unitDataTappingPeople != null) {
                        unitData.setPeopleTransportNrOfPeople(0);
                        unitData.setCurrentPeopleTransportEnterTime(0.0f);
                        unitData.setCurrentPeopleTransportEnterLeaveUnit(null);
                        unitDataTappingPeople.setCurrentPeopleTransportEnterLeaveUnit(null);
                        unitDataTappingPeople.setCurrentPeopleTransportLeaveTime(0.0f);
                        setUnitUnActive(unitDataTappingPeople.getIDNr(), timeString);
                    }
                }
            } catch (Exception e) {
                errorLog.warning("Unable to Stop refilling water when destroyed.");
            }
        } //Stop filling the tank by other unit
        else if (unitData.getActivity() == ACTIVITY_UNLOAD_PEOPLE) {
            try {
                UnitData unitDataRefillPeople = unitData.getCurrentPeopleTransportEnterLeaveUnit();
                unitData.setCurrentPeopleTransportEnterLeaveUnit(null);
                unitData.setCurrentPeopleTransportEnterTime(0.0f);

                if (unitDataRefillPeople != null) {
                    unitDataRefillPeople.setCurrentPeopleTransportEnterLeaveUnit(null);
                    unitDataRefillPeople.setCurrentPeopleTransportLeaveTime(0.0f);
                    setUnitUnActive(unitDataRefillPeople.getIDNr(), timeString);
                }
            } catch (Exception e) {
                errorLog.warning("Unable to Stop tap People when destroyed.");
            }
        }
        //Stop tapping water
        else if (unitData.getActivity() == ACTIVITY_REFILL_WATER) {
            // Water sits at the end of the else-if chain after people; a receiver's water is set
            // to 0, as in the other receiving cases.
            try {
                if (getRefillWaterFromObjectSpeed(unitData.getPos()) > 0.0f) {
                    unitData.setWaterLevel(0);
                    unitData.setCurrentWaterRefillSpeed(0.0f);
                } else {
                    UnitData unitDataTappingWater = unitData.getCurrentWaterRefillUnit();
                    if (unitDataTappingWater != null) {
                        unitData.setWaterLevel(0);
                        unitData.setCurrentWaterRefillSpeed(0.0f);
                        unitData.setCurrentWaterRefillUnit(null);
                        unitDataTappingWater.setCurrentWaterRefillUnit(null);
                        unitDataTappingWater.setCurrentWaterTapSpeed(0.0f);
                        setUnitUnActive(unitDataTappingWater.getIDNr(), timeString);
                    }
                }
            } catch (Exception e) {
                errorLog.warning("Unable to Stop refilling water when destroyed.");
            }
        } //Stop filling the tank by other unit
        else if (unitData.getActivity() == ACTIVITY_TAP_FUEL) {
            // Tank side of a fuel pairing: the receiver is released and made idle, and this unit
            // keeps its fuel.
            try {
                UnitData unitDataRefillFuel = unitData.getCurrentFuelRefillUnit();
                unitData.setCurrentFuelRefillUnit(null);
                unitData.setCurrentFuelRefillSpeed(0.0f);
                if (unitDataRefillFuel != null) {
                    unitDataRefillFuel.setCurrentFuelRefillUnit(null);
                    unitDataRefillFuel.setCurrentFuelTapSpeed(0.0f);
                    setUnitUnActive(unitDataRefillFuel.getIDNr(), timeString);
                }
            } catch (Exception e) {
                errorLog.warning("Unable to Stop tap Fuel when destroyed.");
            }
        } else if ((unitData.getActivity() == ACTIVITY_TAP_WATER)) {
            //Stop filling the tank by other unit
            try {
                UnitData unitDataRefillWater = unitData.getCurrentWaterRefillUnit();
                unitData.setCurrentWaterRefillUnit(null);
                unitData.setCurrentWaterRefillSpeed(0.0f);

                if (unitDataRefillWater != null) {
                    unitDataRefillWater.setCurrentWaterRefillUnit(null);
                    unitDataRefillWater.setCurrentWaterTapSpeed(0.0f);
                    setUnitUnActive(unitDataRefillWater.getIDNr(), timeString);
                }
            } catch (Exception e) {
                errorLog.warning("Unable to Stop tap water when destroyed.");
            }
        }

        //Set new unitState
        if (unitData.getActivity() != ACTIVITY_DESTROYED) {
            // The DESTROYED guard makes destruction happen once. A repeated call does nothing,
            // since a DESTROYED unit also matches none of the release blocks.
            DestroyEffect destroyEffect;
            unitData.setActivity(ACTIVITY_DESTROYED, timeCounter);
            // Storing the unit's own cell as its intention drops any pending target.
            unitData.setIntention(unitData.getPos());
            unitData.activityPos = unitData.getPos();
            unitData.activityObject = -1;
            unitData.activityUnit = -1;
            unitData.activitySpeed = -1;
            unitData.activityDirection = -1.0f;
            unitData.activityEndTime = -1;
            unitData.activityRadie = -1.0f;
            logUnitState(unitData, timeString);
            sendStateToRolesAndManagers(unitData, timeString);
            // The effect is looked up by the unit's destroyEffectIDNr; if no effect is found,
            // nothing further happens.
            destroyEffect = destroyEffectStorage.getDestroyEffectWithIDNr(unitData.destroyEffectIDNr);
            if (destroyEffect != null) {
                // A fireTypeNr above 0 makes the fire simulation set that fire type in the area of
                // fireRadie around the cell.
                if (destroyEffect.fireTypeNr > 0) {
                    fireSimulation.setFireStateInArea(destroyEffect.fireTypeNr, unitData.getPos(), destroyEffect.fireRadie, true);
                }
                // When unitTypeIDNr is 1, other units within fireRadie are destroyed too. This
                // unit is already DESTROYED, so setUnitDestroyedInArea skips it. Each further unit
                // becomes DESTROYED before its own effect runs, so chained effects never revisit a
                // unit.
                if (destroyEffect.unitTypeIDNr == 1){
                    setUnitDestroyedInArea(unitData.getPos(), destroyEffect.fireRadie);
                }
            }
        }
    }

// --------------------------------------------------------------------------------------------------------------------------------------------------------

	
    public void fireStart(Point pos, String timeString)
    {
        // Handles fire starting at a cell. Units whose window holds the cell resend their
        // observations. Units on the cell with an active destroy effect are checked for
        // destruction. Fire fighter units waiting there with their intention on the cell are
        // mobilised.
        informAllUnitsThatFireStatusChangedAtPos(pos, timeString);
        UnitData[] units=unitDataStorage.getAllUnitsInPos(pos.x,pos.y);
        for (int i=0; i<units.length; i++) {
            if (units[i] != null) {
                if(units[i].fireSpreadFieldActive) {
                }
                if(units[i].destroyEffectActive)
                    checkUnitDestroyByFire(units[i], pos);
            }
        }

        checkAllUnitsIfTheyAreWaitingForFireAtPos(pos);
    }

    public void fireClosedOut(Point pos, String timeString)
    {
        // A fire ending at a cell is handled the same way whether it was closed out, burned out or
        // stopped by a fire break. Observations are refreshed, units fighting or mobilising there
        // demobilise, and units building a fire break there become idle.
        informAllUnitsThatFireStatusChangedAtPos(pos, timeString);
        checkAllUnitsIfTheyAreFightingFireAtPos(pos);
        checkAllUnitsIfTheyAreCreatingFireBreakAtPos(pos);
    }

    public void fireBurnedOut(Point pos, String timeString)
    {
        informAllUnitsThatFireStatusChangedAtPos(pos, timeString);
        checkAllUnitsIfTheyAreFightingFireAtPos(pos);
        checkAllUnitsIfTheyAreCreatingFireBreakAtPos(pos);
    }

    public void fireFireBreak(Point pos, String timeString)
    {
        informAllUnitsThatFireStatusChangedAtPos(pos, timeString);
        checkAllUnitsIfTheyAreFightingFireAtPos(pos);
        checkAllUnitsIfTheyAreCreatingFireBreakAtPos(pos);
    }

    public void sabotageStartFire(Point pos, String timeString)
    {
        // Every unit on the cell that is still in SABOTAGE_START_FIRE is made idle.
        checkAllUnitsIfTheyAreSabotageStartFireAtPos(pos);
    }

	    
    /**
     * Fire fighter units qualify when they stand on the cell, have it as their intention and, with
     * the water module, have water. setUnitMobilize then acts only on UN_ACTIVE units, so units
     * already busy there are unaffected.
     */
    private void checkAllUnitsIfTheyAreWaitingForFireAtPos(Point pos)
    {
        //check if some unit is intended to the same pos and is waiting
        UnitData[] unitArray=unitDataStorage.getAllUnitsInTheSession();
        for (int unitIndex=0; unitIndex<unitArray.length; unitIndex++) {
            //FireFighter unit has last pos == intended pos
            //unit is fire fighter and is wating for fire then activate
            if (unitArray[unitIndex].getFireFighterUnit() &&
                (!moduleData.useModuleLogisticsWater || unitArray[unitIndex].getWaterLevel()>0) &&
                unitArray[unitIndex].getPos().x==pos.x &&
                unitArray[unitIndex].getPos().y==pos.y &&
                unitArray[unitIndex].getIntention().x==pos.x &&
                unitArray[unitIndex].getIntention().y==pos.y) {
                //update unit
                if (moduleData.useModuleLogisticsWater) {
                    if (unitArray[unitIndex].getWaterLevel()>0)
                        setUnitMobilize(unitArray[unitIndex]);
                } else {
                    setUnitMobilize(unitArray[unitIndex]);
                }
            }
        }
    }

	private void checkAllUnitsIfTheyAreCreatingFireBreakAtPos(Point pos)
	{
	    //stop units that are creating a fire break at this pos
	    UnitData[] unitArray=unitDataStorage.getAllUnitsInTheSession();
	    // setUnitUnActive may give such a unit new work at once, for example a refill at that
	    // cell.
	    for (int unitIndex=0; unitIndex<unitArray.length; unitIndex++) {
	    	//unit at pos with activity 10 (creating fire break)
	        if (unitArray[unitIndex].getPos().x==pos.x &&
		        unitArray[unitIndex].getPos().y==pos.y &&
		        unitArray[unitIndex].getActivity()==ACTIVITY_CREATING_FIRE_BREAK) {
	            //update unit
	            setUnitUnActive(unitArray[unitIndex].getIDNr(),simulationTimer.timeString);
	        }
	    }
	}

	private void checkAllUnitsIfTheyAreSabotageStartFireAtPos(Point pos)
	{
	    //stop units that are starting a sabotage fire at this pos
	    UnitData[] unitArray=unitDataStorage.getAllUnitsInTheSession();
	    for (int unitIndex=0; unitIndex<unitArray.length; unitIndex++) {
	    	//unit at pos with activity 16 (sabotage start fire)
	        if (unitArray[unitIndex].getPos().x==pos.x &&
		        unitArray[unitIndex].getPos().y==pos.y &&
		        unitArray[unitIndex].getActivity()==ACTIVITY_SABOTAGE_START_FIRE) {
	            //update unit
	            setUnitUnActive(unitArray[unitIndex].getIDNr(),simulationTimer.timeString);
	        }
	    }
	}

    private void checkAllUnitsIfTheyAreFightingFireAtPos(Point pos)
    {
        //demobilize units at this pos with activity 4 or 3
        UnitData[] unitArray=unitDataStorage.getAllUnitsInTheSession();
        for (int unitIndex=0; unitIndex<unitArray.length; unitIndex++) {
            // Units on the cell that are FIRE_FIGHTING or MOBILIZING demobilise; a unit still
            // mobilising is demobilised without ever fighting.
            if (unitArray[unitIndex].getPos().x==pos.x &&
                unitArray[unitIndex].getPos().y==pos.y &&
                (unitArray[unitIndex].getActivity()==ACTIVITY_FIRE_FIGHTING ||
                unitArray[unitIndex].getActivity()==ACTIVITY_MOBILIZING)) {
                setUnitDeMobilize(unitArray[unitIndex]);
            }
        }
    }

    /**
     * Returns true when the cell still has a fire fighter unit with water. That is a unit there
     * that is fighting with water left, or one whose tank reached zero exactly at the given time,
     * as recorded by waterCountDown. Example: a tank emptied at 420 counts when asked for time 420
     * but not for 421. Always false without the water module.
     */
    public boolean existAnyFireFighterUnitWithWaterAtPos(Point pos, long time)
    {
        //check if some fire fighter unit at this pos fights fire with water, or ran out of water at this time
        UnitData[] unitArray=unitDataStorage.getAllUnitsInTheSession();
        if (moduleData.useModuleLogisticsWater) {
            for (int unitIndex=0; unitIndex<unitArray.length; unitIndex++) {
                if (unitArray[unitIndex].getPos().x==pos.x &&
                    unitArray[unitIndex].getPos().y==pos.y &&
                    unitArray[unitIndex].getFireFighterUnit() &&
                    ((unitArray[unitIndex].getActivity()==ACTIVITY_FIRE_FIGHTING &&
                    unitArray[unitIndex].getWaterLevel()>0) ||
                    unitArray[unitIndex].timeWhenWaterLevelEqualsToZero==time)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * False whenever the fire break module is off, regardless of the units' activities.
     */
    public boolean existAnyUnitThatAreCreatingFireBreakAtPos(Point pos)
    {
        //check if some unit at this pos has activity 10 (creating fire break)
        UnitData[] unitArray=unitDataStorage.getAllUnitsInTheSession();
        if (moduleData.useModuleFireBreak) {
        	for (int unitIndex=0; unitIndex<unitArray.length; unitIndex++) {
                if (unitArray[unitIndex].getPos().x==pos.x &&
                    unitArray[unitIndex].getPos().y==pos.y &&
                    unitArray[unitIndex].getActivity()==ACTIVITY_CREATING_FIRE_BREAK) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean existAnyUnitThatAreSabotageStartFireAtPos(Point pos)
    {
        //check if some unit at this pos has activity 16 (sabotage start fire)
        UnitData[] unitArray=unitDataStorage.getAllUnitsInTheSession();
        if (moduleData.useModuleSabotage) {
        	for (int unitIndex=0; unitIndex<unitArray.length; unitIndex++) {
                if (unitArray[unitIndex].getPos().x==pos.x &&
                    unitArray[unitIndex].getPos().y==pos.y &&
                    unitArray[unitIndex].getActivity()==ACTIVITY_SABOTAGE_START_FIRE) {
                    return true;
                }
            }
        }
        return false;
    }

        /**
         * Resends observations from every non-destroyed unit whose window holds the cell.
         * sendObservationsToRoles3 sends only cells that differ from each role's copy, so mostly
         * the changed cell goes out.
         */
        private void informAllUnitsThatFireStatusChangedAtPos(Point pos, String timeString)
        {
            UnitData[] unitArray=unitDataStorage.getAllUnitsInTheSession();
            for (int unitIndex=0; unitIndex<unitArray.length; unitIndex++) {
                if (isInVisibleRange(unitArray[unitIndex],pos)) {
                    if (unitArray[unitIndex].getActivity()!=ACTIVITY_DESTROYED) {
                    	sendObservationsToRoles3(unitArray[unitIndex], timeString);
                    }
                }
            }
        }


	/**
	 * Inclusive rectangle test: a unit on any border cell counts as inside.
	 */
	private boolean isUnitInArea(UnitData unitData,int x1,int y1,int x2, int y2)
	{
		if (unitData.getPos().x>=x1)
			if (unitData.getPos().x<=x2)
				if (unitData.getPos().y>=y1)
					if (unitData.getPos().y<=y2)
						return true;
		return false;
	}
		
	/**
	 * Scans all units of the session; the returned Vector keeps the order of
	 * getAllUnitsInTheSession.
	 */
	private Vector getUnitsInArea(int x1,int y1,int x2, int y2)
	{
		Vector units=new Vector();
		UnitData[] unitArray=unitDataStorage.getAllUnitsInTheSession();
        for (int unitIndex=0; unitIndex<unitArray.length; unitIndex++) {
            if (isUnitInArea(unitArray[unitIndex], x1, y1, x2, y2)) {
                units.add(unitArray[unitIndex]);
            }
        }
		return units;
	}
	//what roles can see unit? Roles that can see this pos (isInVisibleRange)
	//go through all units and see if they are in a role that send information to this
	public boolean posVisibleBySomeUnitThatSendsMapInfoToThisRole(int roleIDNr,Point pos)
	{
		//Is this pos shown by some unit that sends information to this role?
		//go through all units in world
        UnitData[]  unitDatas=unitDataStorage.getAllUnitsInTheSession();
		// Returns true as soon as any non-destroyed unit that sends map info to the role has the
		// cell in its window. Unlike visibleBySomeUnitThatSendsMapInfoToThisRole, destroyed units
		// do not count here.
		for (int unitNr=0; unitNr<unitDatas.length; unitNr++) {
			//go through all roles
			RoleData[] roleDatas=unitDatas[unitNr].getSendInfoToRoleArray();
			for (int roleNr=0; roleNr<roleDatas.length; roleNr++) {
				if (roleIDNr==roleDatas[roleNr].idNr) {
					//this role, is pos visible?
					if (isInVisibleRange(unitDatas[unitNr],pos)) {
						//unit activity must not be 11
						if (unitDatas[unitNr].getActivity()!=ACTIVITY_DESTROYED)
							return true;
					}
				}
			}
		}

		return false;
	}

	
	/**
	 * Keeps the units whose cells no unit of the role can still see; units still in sight are
	 * dropped from the list.
	 */
	private Vector getUnitsNotVisibleByRole(RoleData roleData,Vector units)
	{
        Vector newUnits=new Vector();
        for (int i=0; i<units.size(); i++) {
        	UnitData unitData=(UnitData)units.elementAt(i);
        	//Unit pos not in view of role side unit
			if (!posVisibleBySomeUnitThatSendsMapInfoToThisRole(roleData.idNr, unitData.getPos()))
				newUnits.add(unitData);
		}
		return newUnits;
	}

	/**
	 * Tells one role that a unit is no longer visible. The role's record of the unit is updated
	 * first. Then a MapUnitPos message with IsVisible false and the role id is queued on the
	 * role's connection, and the send is logged against the observing unit.
	 */
	private void sendUnitNotVisibleToRole(UnitData observingUnitData,RoleData roleData,UnitData unitData)
	{
		UnitState unitState=new UnitState(unitData.getIDNr(),unitData.getPos(),unitData.getIntention(),unitData.getActivity());
		roleData.updateUnitPos(unitState.getIDNr(),unitState.getPos(),false);
		Message message=createMessageMapUnitPos(unitState,false);
		message.ht.put(new String("RoleIDNr"),new Integer(roleData.idNr));
		roleData.clientData.getConnection().putMessageInSendQueueHT(message);
		//log this
		logSendObservedUnit(observingUnitData,roleData.idNr,unitState,false, simulationTimer.timeString);
	}

	/**
	 * The receiver is left NOT_DEFINED. sendUnitNotVisibleToRole adds a RoleIDNr entry afterwards,
	 * while sendObservedUnitPosToRoles sends the message as built.
	 */
	private Message createMessageMapUnitPos(UnitState unitState,boolean isVisible) {

	        Hashtable messageHT=new Hashtable(5);
	        messageHT.put(new String("UnitState"),unitState);
	        messageHT.put(new String("IsVisible"),new Boolean(isVisible));
	        Message message=new Message(MessageInfo.serverIDNr,
	                                ClientDataInterface.NOT_DEFINED,
	                                MessageInfo.ModuleMap,
	                                MessageInfo.MapUnitPos,
	                                messageHT);

	        return message;
	    }

	    /**
	     * Ids are narrowed to byte, so values outside -128..127 wrap; for example id 200 is logged
	     * as -56. Positions stay full ints.
	     */
	    public void logSendObservedUnit(UnitData observingUnitData,int receiverRoleIDNr,UnitState unitState,boolean isVisible, String timeString) {
	        HashMap logEvent=new HashMap();
	        logEvent.put("Time",timeString);
	        logEvent.put("SenderUnit",new Byte((byte)observingUnitData.getIDNr()));
	        logEvent.put("ReceiverRole",new Byte((byte)receiverRoleIDNr));
	        logEvent.put("PosX",  new Integer(unitState.getPos().x));
	        logEvent.put("PosY",  new Integer(unitState.getPos().y));
	        logEvent.put("Unit",  new Byte((byte)unitState.getIDNr()));
	        logEvent.put("IsVisible",new Boolean(isVisible));
	        sessionLog.log(new SessionLogData("16",logEvent));
	    }

	/**
	 * After a move, units that saw the old cell but not the new one may have been a role's only
	 * view of the mover. For each such unit's roles that forget unit positions, a not-visible
	 * message for the mover is sent unless some live unit of the role sees the new cell.
	 */
	private void sendUnitNotVisibleToAllRolesThatShouldNotSeeThisUnitAnyMore(UnitData movedUnitData,Point oldPos,Point newPos)
	{
		//get units that saw oldPos but do not see newPos
		Vector units=getUnitsThatThePosMovedOutOfVisibleArea(oldPos,newPos);
		//go through their roles and tell those that no longer see the pos
        for (int i=0; i<units.size(); i++) {
            UnitData unitData=(UnitData)units.elementAt(i);
			for (int roleIndex=0; roleIndex<unitData.getSendInfoToRoleArray().length; roleIndex++) {
				if (!unitData.getSendInfoToRoleArray()[roleIndex].getRemeberUnitPosOnMap())
					if (!posVisibleBySomeUnitThatSendsMapInfoToThisRole(unitData.getSendInfoToRoleArray()[roleIndex].idNr,newPos))
						sendUnitNotVisibleToRole(unitData,unitData.getSendInfoToRoleArray()[roleIndex],movedUnitData);
			}
		}
	}


    /**
     * Periodic step. Delayed role commands that are due are applied first, then every unit's
     * levels advance according to its activity, then power drains are applied. Each stage has its
     * own try, so a failure in one stage does not skip the next. A failure inside the unit loop
     * ends that loop for the current tick.
     */
    public void timeStep(long timeCount)
    {
        try {
            if (moduleData.useModuleUnitCommandDelay)
                processUnitCommandQueue(timeCount); // to delay command effects
        } catch (Exception e) {
            System.out.println("Error timeStep");
        }

        try {
	        //go through all units
	        int j=1; int k=1;
	        UnitData units[]=unitDataStorage.getAllUnitsInTheSession();
	        for (int i=0; i<units.length; i++) {
	        	// Each unit is handled by its activity. Fuel and power fall while activity is 2;
	        	// water and power fall, based on time, while it is 4; activities 6, 7, 13, 17,
	        	// 19, 21 and 23 refill water, fuel, power, aid, ammunition, sandbags and people.
	        	if (units[i].getActivity()==ACTIVITY_MOVING) {
	        		// While moving, fuel and power fall from the values recorded when the move
	        		// started.
	        		fuelCountDown(units[i]);
	        		powerCountDown(units[i]);
	        	}
	        	//Fighting fire with water?
	        	if (units[i].getActivity()==ACTIVITY_FIRE_FIGHTING) {
	        		// Fire fighting uses the overloads that take a time and record the moment a
	        		// level reaches zero.
	        		waterCountDown(units[i],timeCount);
	        		powerCountDown(units[i],timeCount);
	        	}
	        	// The activity is re-read for each test. A refill that completes and gets new work
	        	// from setUnitUnActive can therefore be followed in the same tick by the step for
	        	// the new activity.
	        	if (units[i].getActivity()==ACTIVITY_REFILL_WATER)
	        		waterRefill(units[i]);
	        	if (units[i].getActivity()==ACTIVITY_REFILL_FUEL)
	        		fuelRefill(units[i]);
	        	if (units[i].getActivity()==ACTIVITY_REFILL_POWER)
	        		powerRefill(units[i]);
	        	if (units[i].getActivity()==ACTIVITY_LOAD_AID)
	        		aidRefill(units[i]);
	        	if (units[i].getActivity()==ACTIVITY_LOAD_AMMO)
	        		ammunitionRefill(units[i]);
	        	if (units[i].getActivity()==ACTIVITY_LOAD_SANDBAG)
	        		sandbagRefill(units[i]);
	        	if (units[i].getActivity()==ACTIVITY_LOAD_PEOPLE)
	        		peopleRefill(units[i]);
	         }
	        
		}
		catch (Exception e) {
			System.out.println("Error timeStep");
		}        
		try {
	        // Drains are applied once per tick after all levels are updated, and only with the
	        // power module.
	        if (moduleData.useModulePower)
	        	checkIfSomeUnitCanDrainSomeUnit();
		}
		catch (Exception e) {
			System.out.println("Error timeStep");
		}
    }

    public void executeUnitIntentionEvent(ClientData clientData, Integer roleIDNr, Integer unitIDNr, Point intention, boolean control)
    {
    }

	
	/**
	 * Sends this unit's full state, marked visible, to the roles of every other unit whose window
	 * holds this unit's cell.
	 */
	public void sendThisUnitStateToAllUnits(UnitData unitData, String timeString)
	{
        try {
	        //go through units and check who can see this
	        UnitData[] unitArray=unitDataStorage.getAllUnitsExcept(unitData.getIDNr());
	        // getAllUnitsExcept leaves the unit itself out, so a unit never reports itself through
	        // this path.
	        for (int unitIndex=0; unitIndex<unitArray.length; unitIndex++) {
	        	//is this unit in view
	            if (isInVisibleRange(unitArray[unitIndex],unitData.getPos()))
	            	sendObservedUnitPosToRoles(unitArray[unitIndex],new UnitState(unitData.getIDNr(),unitData.getPos(),unitData.getIntention(),unitData.getActivity(),
	                        unitData.getWaterLevel(),unitData.getCurrentWaterRefillSpeed(),unitData.getCurrentWaterTapSpeed(),
	                        unitData.getFuelLevel(),unitData.getCurrentFuelRefillSpeed(),unitData.getCurrentFuelTapSpeed(),
	                        unitData.getPowerLevel(),unitData.getCurrentPowerRefillSpeed(),unitData.getCurrentPowerTapSpeed(),unitData.getCurrentPowerDrainSpeed(),
	                        unitData.getAidLevel(),unitData.getCurrentAidRefillSpeed(),unitData.getCurrentAidTapSpeed(),
	        		            unitData.getAmmunitionAmount(),unitData.getCurrentAmmunitionRefillSpeed(),unitData.getCurrentAmmunitionTapSpeed(),
	        		            unitData.getSandbagLevel(),unitData.getCurrentSandbagRefillSpeed(),unitData.getCurrentSandbagTapSpeed(),
	        		            unitData.getPeopleTransportNrOfPeople(),unitData.getCurrentPeopleTransportEnterTime(),unitData.getCurrentPeopleTransportLeaveTime())
	            			,true,timeString);
	        }
        } catch(Exception e) {
            errorLog.warning("com.belsanex.c3fire.global.unit.UnitData.sendThisUnitPosToAllUnitsRoles: Send error : ");
        }
	}

	
    /**
     * The reverse of sendThisUnitStateToAllUnits: every other unit inside this unit's window is
     * reported to this unit's roles with a short UnitState of id, cell, intention and activity.
     */
    public void sendObservedUnitsToRoles(UnitData unitData, String timeString) {
        try {
            UnitData[] unitArray=unitDataStorage.getAllUnitsInTheSession();
            for (int unitIndex=0; unitIndex<unitArray.length; unitIndex++) {
	            //not me
	            if (unitArray[unitIndex].getIDNr()!=unitData.getIDNr()) {
                    if (isInVisibleRange(unitData,unitArray[unitIndex].getPos())) //is this unit in view?
	            		sendObservedUnitPosToRoles(unitData,new UnitState(unitArray[unitIndex].getIDNr(),unitArray[unitIndex].getPos(),unitArray[unitIndex].getIntention(), unitArray[unitIndex].getActivity()),true,timeString);
	            }
	        }
		} catch(Exception e) {
		errorLog.warning("Send error");
		}
	}

        /**
         * Sends a unit's position to each role this unit reports to, but only when the role's
         * updateUnitPos returns true. Visible messages then go out every time; not-visible
         * messages go out only if some unit of the role still sees the cell. Each role has its own
         * try, so one failing connection does not stop the others.
         */
        public void sendObservedUnitPosToRoles(UnitData unitData, UnitState unitState, boolean isVisible, String timeString) {
            try {
        RoleData[] roleDatas=unitData.getSendInfoToRoleArray();
        //send to all Roles
        for (int roleIndex=0; roleIndex<roleDatas.length; roleIndex++) {
            try {
	            if (roleDatas[roleIndex].updateUnitPos(unitState.getIDNr(),unitState.getPos(),isVisible)) {
                    if (isVisible || !isVisible && visibleBySomeUnitThatSendsMapInfoToThisRole(roleDatas[roleIndex].idNr, unitState.getPos())) {
                        //send
        	            roleDatas[roleIndex].clientData.getConnection().putMessageInSendQueueHT(createMessageMapUnitPos(unitState,isVisible));
        	            logSendObservedUnit(unitData,roleDatas[roleIndex].idNr,unitState,isVisible, timeString);
                    }
	            }
            } catch(Exception e) {
            errorLog.warning("Send error");
            }
        }
            } catch(Exception e) {
            errorLog.warning("Send error");
            }
    }

	
	//check if last pos is in view and new pos is not, then set unit is not visible
    public boolean posMovedOutOfVisibleArea(UnitData unitData,Point oldPos,Point newPos) {
        //viewable at oldPos but not at newPos?
        return (isInVisibleRange(unitData,oldPos) && !isInVisibleRange(unitData,newPos));
    }

    /**
     * Collects the units whose window held oldPos but does not hold newPos.
     */
    private Vector getUnitsThatThePosMovedOutOfVisibleArea(Point oldPos,Point newPos) {
        //get units that see oldPos but not newPos
        Vector units=new Vector();
        UnitData[] unitArray=unitDataStorage.getAllUnitsInTheSession();
        for (int unitIndex=0; unitIndex<unitArray.length; unitIndex++) {
            if (posMovedOutOfVisibleArea(unitArray[unitIndex],oldPos,newPos)) {
            	units.add(unitArray[unitIndex]);
            }
        }
        return units;
    }


	/**
	 * Same test as posVisibleBySomeUnitThatSendsMapInfoToThisRole, except that destroyed units
	 * count as well.
	 */
	public boolean visibleBySomeUnitThatSendsMapInfoToThisRole(int roleIDNr,Point pos)
	{
		//Is this pos shown by some unit that sends information to this role?
		//go through all units in world
        UnitData[]  unitDatas=unitDataStorage.getAllUnitsInTheSession();
		for (int unitNr=0; unitNr<unitDatas.length; unitNr++) {
			//go through all roles
			RoleData[] roleDatas=unitDatas[unitNr].getSendInfoToRoleArray();
			for (int roleNr=0; roleNr<roleDatas.length; roleNr++) {
				if (roleIDNr==roleDatas[roleNr].idNr) {
					//this role, is pos visible?
					if (isInVisibleRange(unitDatas[unitNr],pos)) {
						return true;
					}
				}
			}
		}

		return false;
	}

    /**
     * Window test with half-width radius - 1. Example: radius 3 at (10,10) covers 8..12 on both
     * axes. Radius 1 covers only the unit's own cell, and a radius below 1 covers nothing.
     */
    public boolean isInVisibleRange(UnitData unitData,Point testPos) {
    	if (unitData.getPos().x-unitData.getWindowRadius()+1<=testPos.x)
    		if (unitData.getPos().x+unitData.getWindowRadius()-1>=testPos.x)
    			if (unitData.getPos().y-unitData.getWindowRadius()+1<=testPos.y)
    				if (unitData.getPos().y+unitData.getWindowRadius()-1>=testPos.y)
    					return true;
    	return false;
    }

    	
	/**
	 * Managers are served before roles, and each side catches its own errors.
	 */
	public void sendStateToRolesAndManagers(UnitData unitData, String timeString)
	{
        sendStateToManagers(unitData);
        sendStateToRoles(unitData, timeString);
	}	

    /**
     * Position and intention are cloned, so each message holds a snapshot that later moves do not
     * change. One message is built per role with that role's client id, and each send is logged.
     */
    private void sendStateToRoles(UnitData unitData, String timeString)
    {
        try {
            RoleData[] roleDatas=unitData.getSendInfoToRoleArray();
            for (int roleIndex=0; roleIndex<roleDatas.length; roleIndex++) {
                try {
               		roleDatas[roleIndex].clientData.getConnection().putMessageInSendQueueHT(createMessageUnitState(roleDatas[roleIndex].clientData,
                            new UnitState(unitData.getIDNr(),
                                (Point) unitData.getPos().clone(),
                                (Point) unitData.getIntention().clone(),
                                unitData.getActivity(),
                                unitData.getWaterLevel(),
                                unitData.getCurrentWaterRefillSpeed(),
                                unitData.getCurrentWaterTapSpeed(),
                                unitData.getFuelLevel(),
                                unitData.getCurrentFuelRefillSpeed(),
                                unitData.getCurrentFuelTapSpeed(),
                                unitData.getPowerLevel(),
                                unitData.getCurrentPowerRefillSpeed(),
                                unitData.getCurrentPowerTapSpeed(),
                                unitData.getCurrentPowerDrainSpeed(),
                                unitData.getAidLevel(),
                                unitData.getCurrentAidRefillSpeed(),
                                unitData.getCurrentAidTapSpeed(),
        		                unitData.getAmmunitionAmount(),
        		                unitData.getCurrentAmmunitionRefillSpeed(),
        		                unitData.getCurrentAmmunitionTapSpeed(),
        		                unitData.getSandbagLevel(),
        		                unitData.getCurrentSandbagRefillSpeed(),
        		                unitData.getCurrentSandbagTapSpeed(),
        		                unitData.getPeopleTransportNrOfPeople(),
        		                unitData.getCurrentPeopleTransportEnterTime(),
        		                unitData.getCurrentPeopleTransportLeaveTime())));
               		// The log entry follows a successful queue call; if the send throws, the log
               		// is skipped for that role.
               		logSendUnitState(unitData,roleDatas[roleIndex].idNr, timeString);
                } catch (Exception e) {
                    errorLog.warning("Error Role="+roleDatas[roleIndex].idNr+", "+e.toString());
                }
            }
        } catch (Exception e) {
            errorLog.warning("Error "+e.toString());
        }
    }

/**
 * One message with receiver NOT_DEFINED goes to all managers. Only the position is cloned here;
 * the intention Point is placed in the state as it is.
 */
public void sendStateToManagers( UnitData unitData )
{
															
	try
	{
		managerDataStorage.sendMessageToAllManagers(createMessageUnitState( new UnitState(unitData.getIDNr(),
									(Point)unitData.getPos().clone() , 
									unitData.getIntention() ,
									unitData.getActivity() ,
									unitData.getWaterLevel() , unitData.getCurrentWaterRefillSpeed() ,  unitData.getCurrentWaterTapSpeed(),
									unitData.getFuelLevel() ,  unitData.getCurrentFuelRefillSpeed() , unitData.getCurrentFuelTapSpeed() ,
									unitData.getPowerLevel() , unitData.getCurrentPowerRefillSpeed(), unitData.getCurrentPowerTapSpeed() , unitData.getCurrentPowerDrainSpeed() ,
									unitData.getAidLevel() , unitData.getCurrentAidRefillSpeed() , unitData.getCurrentAidTapSpeed() ,
									unitData.getAmmunitionAmount() , unitData.getCurrentAmmunitionRefillSpeed() , unitData.getCurrentAmmunitionTapSpeed(), 
									unitData.getSandbagLevel(), unitData.getCurrentSandbagRefillSpeed() , unitData.getCurrentSandbagTapSpeed(), unitData.getPeopleTransportNrOfPeople(), unitData.getCurrentPeopleTransportEnterTime(), unitData.getCurrentPeopleTransportLeaveTime() ) ));
	}
	catch (Exception e)
	{
		errorLog.warning("Error:");
	}
	
}


/**
 * Collects the fire and object state in the window around the unit and
 * sends it as one observation to every role the unit sends info to.
 * 
 * @param unitData
 */
public void sendObservationsToRoles2(UnitData unitData)
{
									
	// Builds one MapObservations covering the unit's window, with side 2 * radius - 1, and sends
	// it whole to each role. Local index x maps to map column pos.x + x - (radius - 1); example:
	// radius 3 at x = 10 maps local 0..4 to 8..12. Local cells that fall outside the map are not
	// written.
	try
	{
		
		MapObservations mapObservations = new MapObservations( unitData.getPos().x , unitData.getPos().y ,  unitData.getWindowRadius()*2-1 , unitData.getWindowRadius()*2-1);
		for ( int x=0 ; x<unitData.getWindowRadius()*2-1 ; x++)
		{
			for ( int y=0 ; y<unitData.getWindowRadius()*2-1 ; y++)
			{
				if (		(unitData.getPos().x + x - (unitData.getWindowRadius()-1) > 0 ) && 
						(unitData.getPos().y + y - (unitData.getWindowRadius()-1) > 0 ) &&
						(unitData.getPos().x + x - (unitData.getWindowRadius()-1) <= mapData.getMapSize().width ) &&
						(unitData.getPos().y + y - (unitData.getWindowRadius()-1) <= mapData.getMapSize().height )												
					)
					{
						
						mapObservations.fire[x][y] = this.fireSimulation.fireMapMatrix[unitData.getPos().x + x - (unitData.getWindowRadius()-1) ][ unitData.getPos().y + y - (unitData.getWindowRadius()-1)  ];
						mapObservations.objects[x][y] = this.objectDataStorage.objectTypeIDNrMatrix[unitData.getPos().x + x - (unitData.getWindowRadius()-1) ][ unitData.getPos().y + y - (unitData.getWindowRadius()-1) ];
						
						RoleData[] sendInfoToRoleArray =  unitData.getSendInfoToRoleArray();
						for (int i=0 ; i<sendInfoToRoleArray.length ; i++ )
						{
						}
					} 
			}
		}
		
		// The same MapObservations object is placed in every role's message.
		RoleData[] roleData =  unitData.getSendInfoToRoleArray();
		for (int roleIndex=0 ; roleIndex<roleData.length ; roleIndex++ )
		{
			try
			{
				roleData[roleIndex].clientData.getConnection().putMessageInSendQueueHT( createMessageMapObservations(roleData[roleIndex].clientData, mapObservations  ));							
			}
			catch (Exception e)
			{
				errorLog.warning("Send Error: " + e.toString());
			}
		}											
	
	}
	catch (Exception e)
	{
		errorLog.warning("Error: " + e.toString());
	}
}



/**
 * Incremental observation update. For each cell of the unit's window inside the map, and each role
 * the unit reports to, the object and fire values are sent only when they differ from that role's
 * copy. The copy is then updated to match, so repeated calls send nothing for unchanged cells.
 */
public void sendObservationsToRoles3(UnitData unitData , String timeString)
{
	// for each square in the window around the unit, send the object and fire state to the roles
	// note observation only ever sent if it has changed
	
									
	try
	{
		
		for ( int x= unitData.getPos().x - unitData.getWindowRadius() + 1 ; x <= unitData.getPos().x + unitData.getWindowRadius() -1 ; x++)
		{
			for ( int y= unitData.getPos().y - unitData.getWindowRadius() + 1 ; y <= unitData.getPos().y + unitData.getWindowRadius() -1 ; y++)
			{
				if (		(x > 0 ) && 
					 	(y > 0 ) &&
					 	(x <= mapData.getMapSize().width ) &&
					 	(y <= mapData.getMapSize().height )												
				   )	
				{															
					RoleData[] roleDatas =  unitData.getSendInfoToRoleArray();
					for (int i=0 ; i<roleDatas.length ; i++ )
					{
						// send updates to all roles connected to this unit
						// check if object observation
							if ( roleDatas[i].objectMapMatrix[x][y] !=  objectDataStorage.objectTypeIDNrMatrix[x][y] )
							{
									// The role copy is updated before the send, and the log entry
									// is written even when the send fails, since it sits outside
									// the try.
									roleDatas[i].objectMapMatrix[x][y] = objectDataStorage.objectTypeIDNrMatrix[x][y];
									try
									{
										roleDatas[i].clientData.getConnection().putMessageInSendQueueHT( createMessageMapObject(roleDatas[i].clientData, 
																									  new ObjectData( objectDataStorage.objectTypeIDNrMatrix[x][y] , new Point(x,y) 
																							)  ));									
									}
									catch (Exception e)
									{
										errorLog.warning("Error: " + e.toString());
									}									
									logSendObservedObject(unitData,  roleDatas[i].idNr, new Point(x,y) ,  objectDataStorage.objectTypeIDNrMatrix[x][y] , timeString);
							}
							// check if fire observation
							if ( roleDatas[i].fireMapMatrix[x][y] != fireSimulation.fireMapMatrix[x][y])
							{
									// sendFireStateToRole updates the role's fire copy itself and
									// logs the send.
									sendFireStateToRole(roleDatas[i], unitData, new FireState(fireSimulation.fireMapMatrix[x][y],new Point(x,y)) , timeString);
							}
					}					
				}
			}
		}
		
	}
	catch (Exception e)
	{
		errorLog.warning("Error: " + e.toString());
	}


}


/**
 * Resets a rectangle of a role's fire map to value 1. A cell is reset only if the role's copy
 * differs from 1 and no other unit of the role, the given unit excluded, still sees it. moveUnit
 * calls this with a one-cell-wide row or column.
 */
private void sendClearFireInArea(RoleData roleData , UnitData unitData , int x1 , int y1 , int x2 ,int y2)
{
	// send clear fire in area
	for ( int x = x1 ; x <= x2 ; x++)
	{
		for ( int y = y1 ; y <= y2 ; y++)
		{
			Point pos = new Point(x,y);

			// send the fire as been cleared
			if ( roleData.fireMapMatrix[x][y] != 1 )
			{
				// The given unit is excluded because it is the one that moved away; any other unit
				// of the role still seeing the cell keeps the role's fire value.
				if ( !unitDataStorage.isInVisibleRangeForSomeUnitExcept( roleData.getUnitsThatSendInfoToThisRoleArray() , pos , unitData))
				{
					sendFireStateToRole( roleData, unitData, new FireState( 1 , pos) , simulationTimer.timeString);
				} 
			}
		}
	}
}


/**
 * Writes a full snapshot of the unit as a session-log record with code "12". It covers cell,
 * intention, every resource level and speed, heading, group, activity details and cost levels.
 * Unit id and activity are narrowed to byte. activityPos is dereferenced, so it must not be null.
 */
public void logUnitState(UnitData unitData  , String timeString)
{
	
	HashMap unitStateHT = new HashMap();		
		
	unitStateHT.put("Time" , timeString );
	unitStateHT.put("Unit" , new Byte ( (byte)unitData.getIDNr() ) );

	unitStateHT.put("Activity" ,  new Byte( (byte)unitData.getActivity()) );

	unitStateHT.put("PosX" , new Integer (unitData.getPos().x) );
	unitStateHT.put("PosY" ,  new Integer (unitData.getPos().y) );

	unitStateHT.put("IntentionX" , new Integer (unitData.getIntention().x) );
	unitStateHT.put("IntentionY" ,  new Integer (unitData.getIntention().y) );

	// Water level is logged as an Integer; the other levels are logged as Floats.
	unitStateHT.put("WaterLevel" ,  new Integer( unitData.getWaterLevel())  );
	unitStateHT.put("WaterRefillSpeed" , new Float ( unitData.getCurrentWaterRefillSpeed()) );
	unitStateHT.put("WaterTapSpeed" ,  new Float (  unitData.getCurrentWaterTapSpeed() ) );


	unitStateHT.put("FuelLevel" ,  new Float ( unitData.getFuelLevel()) );
	unitStateHT.put("FuelRefillSpeed" ,  new Float (  unitData.getCurrentFuelRefillSpeed()) );
	unitStateHT.put("FuelTapSpeed" ,  new Float (unitData.getCurrentFuelTapSpeed()  ) );


	unitStateHT.put("PowerLevel" ,  new Float ( unitData.getPowerLevel()) );
	unitStateHT.put("PowerRefillSpeed" ,  new Float (  unitData.getCurrentPowerRefillSpeed()) );
	unitStateHT.put("PowerTapSpeed" ,  new Float (   unitData.getCurrentPowerTapSpeed() ) );
	unitStateHT.put("PowerDrainSpeed" ,  new Float (  unitData.getCurrentPowerDrainSpeed()) );

	// medical
	unitStateHT.put("AidLevel" ,  new Float ( unitData.getAidLevel() ));
	unitStateHT.put("AidRefillSpeed" ,  new Float ( unitData.getCurrentAidRefillSpeed() ));
	unitStateHT.put("AidTapSpeed" ,  new Float ( unitData.getCurrentAidTapSpeed() ));

	// ammunition
	unitStateHT.put("AmmunitionAmount" ,  new Integer ( unitData.getAmmunitionAmount() ));
	unitStateHT.put("AmmunitionRefillSpeed" ,  new Float ( unitData.getCurrentAmmunitionRefillSpeed() ));
	unitStateHT.put("AmmunitionTapSpeed" ,  new Float ( unitData.getCurrentAmmunitionTapSpeed() ));

	// sandbag
	unitStateHT.put("SandbagLevel" ,  new Float ( unitData.getSandbagLevel() ));
	unitStateHT.put("SandbagRefillSpeed" ,  new Float ( unitData.getCurrentSandbagRefillSpeed() ));
	unitStateHT.put("SandbagTapSpeed" ,  new Float ( unitData.getCurrentSandbagTapSpeed() ));

	// people transport
	unitStateHT.put("PeopleTransportNrOfPeople" ,  new Integer ( unitData.getPeopleTransportNrOfPeople() ));
	unitStateHT.put("PeopleTransportEnterTime" ,  new Float ( unitData.getCurrentPeopleTransportEnterTime() ));
	unitStateHT.put("PeopleTransportLeaveTime" ,  new Float ( unitData.getCurrentPeopleTransportLeaveTime() ));

	unitStateHT.put("Heading" ,  new Float ( unitData.heading ));	
		
	unitStateHT.put("Group" ,  new Integer ( unitData.groupIDNr ));	
	
	unitStateHT.put("ActivityPosX" ,  new Integer ( unitData.activityPos.x ));				
	unitStateHT.put("ActivityPosY" ,  new Integer ( unitData.activityPos.y ));				

	unitStateHT.put("ActivityRadie" ,  new Float ( unitData.activityRadie ));																	
	
	unitStateHT.put("ActivityDirection" ,  new Float ( unitData.activityDirection ));																				
	
	unitStateHT.put("ActivityUnit" ,  new Integer ( unitData.activityUnit ));																				
	
	unitStateHT.put("ActivityObject" ,  new Integer ( unitData.activityObject ));																			
	
	unitStateHT.put("ActivitySpeed" ,  new Float ( unitData.activitySpeed ));																													
	// ActivityEndTime is stored as a Long; -1 marks an activity without a fixed end.
	unitStateHT.put("ActivityEndTime" ,  new Long ( unitData.activityEndTime ));	
	
	
	unitStateHT.put("CostLevelMaterial" ,  new Float ( unitData.costLevelMaterial ));	
	unitStateHT.put("CostLevelEmotional" ,  new Float ( unitData.costLevelEmotional ));	
	

	
	sessionLog.log( new SessionLogData( "12" , unitStateHT ));
}

/**
 * Role and unit ids go in as bytes here, whereas the person-transport logs below use Integers.
 */
public void logRoleStartCreateFireBreak(int roleIDNr  , int unitIDNr    , String timeString)
{
	HashMap unitStateHT = new HashMap();		
	
	unitStateHT.put("Time" , timeString );
	unitStateHT.put("RoleIDNr" ,  new Byte((byte) roleIDNr) );
	unitStateHT.put("UnitIDNr" ,  new Byte((byte) unitIDNr) );

	sessionLog.log( new SessionLogData( "47" , unitStateHT ));

}

/**
 * The three person-transport orders share record code "50" and are told apart by the
 * PersonTransporatRoleCommand value.
 */
public void logRoleStartLoadPerson(int roleIDNr  , int unitIDNr ,Point pos  , String timeString)
{
	HashMap unitStateHT = new HashMap();		
	
	unitStateHT.put("Time" , timeString );
	unitStateHT.put("RoleIDNr" ,  new Integer((int) roleIDNr) );
	unitStateHT.put("UnitIDNr" ,  new Integer((int) unitIDNr) );
	unitStateHT.put("Pos" , pos );
	
	
	unitStateHT.put("PersonTransporatRoleCommand" ,  PersonConstants.PERSON_TRANSPORT_ROLE_COMMAND_START_LOAD_INTEGER );

	
	sessionLog.log( new SessionLogData( "50" , unitStateHT ));
}

public void logRoleStartUnLoadPerson(int roleIDNr  , int unitIDNr ,Point pos  , String timeString)
{
	HashMap unitStateHT = new HashMap();		
	
	unitStateHT.put("Time" , timeString );
	unitStateHT.put("RoleIDNr" ,  new Integer((int) roleIDNr) );
	unitStateHT.put("UnitIDNr" ,  new Integer((int) unitIDNr) );
	unitStateHT.put("Pos" , pos );
	
	unitStateHT.put("PersonTransporatRoleCommand" ,  PersonConstants.PERSON_TRANSPORT_ROLE_COMMAND_START_UNLOAD_INTEGER );
	
	sessionLog.log( new SessionLogData( "50" , unitStateHT ));
}

public void logRoleStopLoadUnLoadPerson(int roleIDNr  , int unitIDNr ,Point pos  , String timeString)
{
	HashMap unitStateHT = new HashMap();		
	
	unitStateHT.put("Time" , timeString );
	unitStateHT.put("RoleIDNr" ,  new Integer((int) roleIDNr) );
	unitStateHT.put("UnitIDNr" ,  new Integer((int) unitIDNr) );
	unitStateHT.put("Pos" , pos );
	
	unitStateHT.put("PersonTransporatRoleCommand" ,  PersonConstants.PERSON_TRANSPORT_ROLE_COMMAND_STOP_LOADUNLOAD_INTEGER );
	
	sessionLog.log( new SessionLogData( "50" , unitStateHT ));
}


/**
 * The Integer ids are stored as given, without narrowing.
 */
public void logRoleStartCreateFire(Integer roleIDNr  , Integer unitIDNr , String timeString)
{
	HashMap unitStateHT = new HashMap();		
	
	unitStateHT.put("Time" , timeString );
	unitStateHT.put("RoleIDNr" ,  roleIDNr  );
	unitStateHT.put("UnitIDNr" ,   unitIDNr  );
	
	sessionLog.log( new SessionLogData( "48" , unitStateHT ));
}

/**
 * Records what one role was sent: the same resource fields as logUnitState plus sender unit and
 * receiver role, under code "13". Failures only log a warning.
 */
public void logSendUnitState(UnitData unitData , int receiverRoleIDNr ,  String timeString)
{
	try
	{		
		HashMap unitStateHT = new HashMap();		
		
		unitStateHT.put("Time" , timeString );
		unitStateHT.put("SenderUnit" , new Byte ( (byte)unitData.getIDNr() ) );
		unitStateHT.put("ReceiverRole" , new Byte ( (byte)receiverRoleIDNr) );
	
		unitStateHT.put("Activity" ,  new Byte( (byte)unitData.getActivity()) );
	
		unitStateHT.put("PosX" , new Integer (unitData.getPos().x) );
		unitStateHT.put("PosY" ,  new Integer (unitData.getPos().y) );
	
		unitStateHT.put("IntentionX" , new Integer (unitData.getIntention().x) );
		unitStateHT.put("IntentionY" ,  new Integer (unitData.getIntention().y) );
	
		unitStateHT.put("WaterLevel" ,  new Integer( unitData.getWaterLevel())  );
		unitStateHT.put("WaterRefillSpeed" , new Float ( unitData.getCurrentWaterRefillSpeed()) );
		unitStateHT.put("WaterTapSpeed" ,  new Float (  unitData.getCurrentWaterTapSpeed() ) );
	
	
		unitStateHT.put("FuelLevel" ,  new Float ( unitData.getFuelLevel()) );
		unitStateHT.put("FuelRefillSpeed" ,  new Float (  unitData.getCurrentFuelRefillSpeed()) );
		unitStateHT.put("FuelTapSpeed" ,  new Float (unitData.getCurrentFuelTapSpeed()  ) );
	
	
		unitStateHT.put("PowerLevel" ,  new Float ( unitData.getPowerLevel()) );
		unitStateHT.put("PowerRefillSpeed" ,  new Float (  unitData.getCurrentPowerRefillSpeed()) );
		unitStateHT.put("PowerTapSpeed" ,  new Float (   unitData.getCurrentPowerTapSpeed() ) );
		unitStateHT.put("PowerDrainSpeed" ,  new Float (  unitData.getCurrentPowerDrainSpeed()) );
	
		// medical
		unitStateHT.put("AidLevel" ,  new Float ( unitData.getAidLevel() ));
		unitStateHT.put("AidRefillSpeed" ,  new Float ( unitData.getCurrentAidRefillSpeed() ));
		unitStateHT.put("AidTapSpeed" ,  new Float ( unitData.getCurrentAidTapSpeed() ));
	
		// ammunition
		unitStateHT.put("AmmunitionAmount" ,  new Integer ( unitData.getAmmunitionAmount() ));
		unitStateHT.put("AmmunitionRefillSpeed" ,  new Float ( unitData.getCurrentAmmunitionRefillSpeed() ));
		unitStateHT.put("AmmunitionTapSpeed" ,  new Float ( unitData.getCurrentAmmunitionTapSpeed() ));
	
		// sandbag
		unitStateHT.put("SandbagLevel" ,  new Float ( unitData.getSandbagLevel() ));
		unitStateHT.put("SandbagRefillSpeed" ,  new Float ( unitData.getCurrentSandbagRefillSpeed() ));
		unitStateHT.put("SandbagTapSpeed" ,  new Float ( unitData.getCurrentSandbagTapSpeed() ));
	
		// people transport
		unitStateHT.put("PeopleTransportNrOfPeople" ,  new Integer ( unitData.getPeopleTransportNrOfPeople() ));
		unitStateHT.put("PeopleTransportEnterTime" ,  new Float ( unitData.getCurrentPeopleTransportEnterTime() ));
		unitStateHT.put("PeopleTransportLeaveTime" ,  new Float ( unitData.getCurrentPeopleTransportLeaveTime() ));
	

		
		sessionLog.log( new SessionLogData( "13" , unitStateHT ));
	}
	catch (Exception e)
	{
		errorLog.warning("Error " + e.toString());
	}
}

/**
 * The object type id is narrowed to byte, like the unit and role ids.
 */
public void logSendObservedObject(UnitData unitData , int receiverRoleIDNr , Point pos , int objectIDNr ,  String timeString)
{
	HashMap objectIDNrHT = new HashMap();		
	
	objectIDNrHT.put("Time" , timeString);
	objectIDNrHT.put("SenderUnit" , new Byte ( (byte)unitData.getIDNr() ) );
	objectIDNrHT.put("ReceiverRole" , new Byte ( (byte)receiverRoleIDNr ) );

	objectIDNrHT.put("PosX" , new Integer(pos.x));
	objectIDNrHT.put("PosY" , new Integer(pos.y));	
	objectIDNrHT.put("Object" , new Byte((byte)objectIDNr));	

	sessionLog.log( new SessionLogData( "14" , objectIDNrHT ));	
}

public void logSendObservedFire(UnitData unitData , int receiverRoleIDNr , Point pos , int fireState ,  String timeString)
{
	HashMap objectIDNrHT = new HashMap();		
	
	objectIDNrHT.put("Time" , timeString);
	objectIDNrHT.put("SenderUnit" , new Byte ( (byte)unitData.getIDNr() ) );
	objectIDNrHT.put("ReceiverRole" , new Byte ( (byte)receiverRoleIDNr ) );

	objectIDNrHT.put("PosX" , new Integer(pos.x));
	objectIDNrHT.put("PosY" , new Integer(pos.y));	
	objectIDNrHT.put("Fire" , new Byte((byte)fireState));	

	sessionLog.log( new SessionLogData( "15" , objectIDNrHT ));
}

/**
 * Unaddressed UnitSetState message, used for the managers.
 */
private Message createMessageUnitState(UnitState unitState)
{
	Hashtable messageHT = new Hashtable(5);
	messageHT.put( new String("UnitState") , unitState	);
	
	return new Message( MessageInfo.serverIDNr , ClientDataInterface.NOT_DEFINED , MessageInfo.ModuleSimulation , MessageInfo.UnitSetState ,  messageHT);
}


private Message createMessageMapUnitPosUnusedCopy(UnitState unitState , boolean isVisible)
{
	Hashtable messageHT = new Hashtable(5);
	messageHT.put( new String("UnitState") , unitState	);		
	messageHT.put( new String("IsVisible") , new Boolean( isVisible )	);
	return new Message( MessageInfo.serverIDNr , ClientDataInterface.NOT_DEFINED , MessageInfo.ModuleMap , MessageInfo.MapUnitPos ,  messageHT);
}

/**
 * The same message addressed to one role's client id.
 */
private Message createMessageUnitState(ClientData clientData  , UnitState unitState)
{
	Hashtable messageHT = new Hashtable(5);
	messageHT.put( new String("UnitState") , unitState	);
	return new Message( MessageInfo.serverIDNr , clientData.getIDNr() , MessageInfo.ModuleSimulation , MessageInfo.UnitSetState ,  messageHT);
}




/**
 * Object observation for one cell, addressed to the client.
 */
private Message createMessageMapObject( ClientData clientData , ObjectData objectData)
{
	Hashtable messageHT = new Hashtable(5);
	messageHT.put( new String("ObjectData") , objectData	);
	return new Message( MessageInfo.serverIDNr , clientData.getIDNr() , MessageInfo.ModuleMap , MessageInfo.MapObject ,  messageHT);
}


private Message createMessageMapObservations( ClientData clientData , MapObservations mapObservations)
{
	Hashtable messageHT = new Hashtable(5);
	messageHT.put( new String("MapObservations") , mapObservations	);
	return new Message( MessageInfo.serverIDNr , clientData.getIDNr() , MessageInfo.ModuleMap , MessageInfo.MapObservations ,  messageHT);
}

private Message createMessageFireState( ClientData clientData , FireState fireState)
{
	Hashtable messageHT = new Hashtable(5);
	messageHT.put( new String("FireState") , fireState	);
	return new Message( MessageInfo.serverIDNr , clientData.getIDNr() , MessageInfo.ModuleMap , MessageInfo.MapFireSate ,  messageHT);
}

/**
 * Forwards a unit state to the unit's roles, marked visible, only when its position lies in the
 * unit's window; other states are dropped.
 */
public void informUnitState( UnitData unitData , UnitState unitState , String timeString)
{
	// if state is visible , then send it to the roles
	
	try
	{
		if ( isInVisibleRange(unitData , unitState.getPos()) )
		{
			sendObservedUnitPosToRoles( unitData,  unitState , true , timeString);
		}
	}
	catch (Exception e)
	{
		errorLog.warning("com.belsanex.c3fire.global.unit.UnitData.sendThisUnitPosToAllUnitsRoles: Send error : ");
	}
}






/**
 * Store the fire state in the observation map of the role and sent it to the role
 * We always send an observation, even if we know that the role allready has the informatoin
 */

private void sendFireStateToRole( RoleData roleData , UnitData unitData ,  FireState fireState , String timeString)
{
	// The role's copy is updated before the send, so a failed send still leaves the role marked as
	// holding this value, and the send is logged either way.
	roleData.fireMapMatrix[fireState.pos.x][fireState.pos.y] = fireState.idNr;

	try
	{
		Message newMessage =  createMessageFireState ( roleData.clientData , fireState );
		// The role id travels in the message table next to the FireState.
		newMessage.ht.put(  new String("RoleIDNr") ,  new Integer ( roleData.idNr ) );
		roleData.clientData.getConnection().putMessageInSendQueueHT( newMessage );
	}
	catch (Exception e)
	{
		errorLog.warning("Error: " + e.toString());
	}
		
	logSendObservedFire( unitData , roleData.idNr , fireState.pos , fireState.idNr , timeString );
} 

    
    
    /**
     * Applies delayed role commands. For each unit, commands at the head of its queue whose
     * process time has come are logged, announced to the unit's roles, executed as a new
     * intention, then removed. The scan for a unit stops at the first command not yet due.
     * Example: head times 5, 5 and 9 at time 6 run the first two and leave the third.
     */
    private void processUnitCommandQueue(long timeCount)
    {
        try
        {
            UnitData[] units = unitDataStorage.getAllUnitsInTheSession();
            for(int i = 0; i < units.length; i++)
            {
                Command command = units[i].getCommandQueue().getFirstCommand();
                
                    while(command != null)
                    {
                        if(command.getProcessTime() <= timeCount)  // if ok, then activate
                        {                            
                            logProcessUnitCommandFromQueue(command);
                            
                            sendMessageProcessUnitCommandFromQueue(units[i], command);
                            
                            // Only the unit id and the command's first position are used; the
                            // executor ignores the role id.
                            executeUnitIntentionEventFromCommandQueue(command.getRoleIDNr(), command.getUnitIDNr(), command.getPos1());
                            
                            units[i].getCommandQueue().removeFirstCommand();
                            command = units[i].getCommandQueue().getFirstCommand();                            
                        } 
                        else
                        {
                            // Setting command to null ends the loop for this unit; only the queue
                            // head is ever checked for being due.
                            command = null;
                        }
                    }
            }            
        }
        catch(Exception e)
        {
            errorLog.warning("Error " + e.toString());
        }            
    }
    
    
    
    
    /**
     * Unboxes unitIDNr, so a null id throws; roleIDNr is not used.
     */
    public void executeUnitIntentionEventFromCommandQueue(
                                    Integer roleIDNr,
                                    Integer unitIDNr,
                                    Point intention)
    {      
        setIntention(unitIDNr.intValue(), intention);
    }
    
    
    /**
     * Every role the unit reports to gets the same command notice; per-role failures are logged
     * and skipped.
     */
    private void sendMessageProcessUnitCommandFromQueue(UnitData unitData, Command command)
    {
        try
        {
            RoleData[] roleDatas = unitData.getSendInfoToRoleArray();

            for(int roleIndex = 0; roleIndex < roleDatas.length; roleIndex++)
            {
                try
                {
                    roleDatas[roleIndex].clientData.getConnection().putMessageInSendQueueHT(createMessageProcessUnitCommandFromQueue(command));
                }
                catch(Exception e)
                {
                    errorLog.warning("Error Role=" + roleDatas[roleIndex].idNr);
                }
            }
        }
        catch (Exception e)
        {
            errorLog.warning("Error");
        }        
    }
    
   
    /**
     * Unaddressed SessionProcessUnitCommandFromQueue message carrying the Command object.
     */
    private Message createMessageProcessUnitCommandFromQueue(Command command)
    {
        Hashtable messageHT = new Hashtable(5);

        messageHT.put(new String("Command"), command);
        return new Message(MessageInfo.serverIDNr,
                           ClientDataInterface.NOT_DEFINED,
                           MessageInfo.ModuleSimulation,
                           MessageInfo.SessionProcessUnitCommandFromQueue,
                           messageHT);
    }
    
    
    /**
     * Logs unit and command ids under code "38"; failures only log a warning.
     */
    private void logProcessUnitCommandFromQueue(Command command)
    {
        try
        {
            HashMap logEvent = new HashMap();
            logEvent.put("UnitIDNr", command.getUnitIDNr());
            logEvent.put("CommandIDNr", command.getCommandIDNr());
            sessionLog.log(new SessionLogData("38", logEvent));
        }
        catch(Exception e)
        {
            errorLog.warning("Log Error");
        }
    }    
    
    
    /**
     * Holds the *RefillOnPosType settings and unitMovementSpeedOnObjectType. Movement and every
     * refill search read it without a null check, so it must be set first.
     */
    public void setUnitSimulationData(UnitSimulationData unitSimulationData)
    {
        this.unitSimulationData = unitSimulationData;
    }
    
    
    public UnitSimulationData getUnitSimulationData()
    {
        return unitSimulationData;
    }    

    
    
    /**
     * Fuel used while moving is computed from the level at move start rather than subtracted each
     * tick, so rounding does not build up. Example: start 80, rate 0.5 and 40 s since the move
     * began give 80 - 20 = 60. Values below zero are clamped to 0.
     */
    private void fuelCountDown(UnitData unitData)
    {
        try
        {
            if(moduleData.useModuleLogisticsFuel && unitData.getFuelLevelCountDownSpeed() > 0.0f)
            {
                float newFuelLevel = unitData.getFuelLevelActivityStartValue() - unitData.getFuelLevelCountDownSpeed() * (simulationTimer.timeCounter - unitData.getActivityStartTime());
                
                if(newFuelLevel < 0.0f)
                {
                    newFuelLevel = 0.0f;
                }
                
                unitData.setFuelLevel(newFuelLevel);
                
                // Empty tank: a UAV is destroyed, while a ground unit is stopped by setting its
                // intention to its own cell. For a MOVING unit, that takes the stop branch of
                // setIntention.
                if(newFuelLevel == 0.0f)
                {
                    if(unitData.getUAVUnit())
                    {
                        setUnitDestroyed(unitData.getIDNr(), simulationTimer.timeCounter, simulationTimer.timeString);
                    }
                    else
                    {
                        setIntention(unitData.getIDNr(), unitData.getPos());
                    }                    
                }
            }
        }
        catch(Exception e)
        {
            errorLog.warning("Unable to count down fuel level.");
        }        
    }
    
    
    
    

    
    /**
     * Advances a fuel refill. From an object, level = start + speed * elapsed until the tank size
     * is reached, then the unit goes idle. From a tank unit, the same amount leaves the tank unit
     * as enters the receiver, both computed from their start levels. Any shortfall or overflow is
     * moved back, so no fuel is created or lost.
     */
    private void fuelRefill(UnitData unitData)
    {
        try
        {
            // The object is re-queried each tick, which also refreshes refillFuelFromObjectPos and
            // its type. If no speed results and there is no partner unit, the tick changes
            // nothing.
            if(getRefillFuelFromObjectSpeed(unitData.getPos()) > 0.0f)
            {
                float newFuelLevel = unitData.getFuelLevelActivityStartValue() + unitData.getCurrentFuelRefillSpeed() * (simulationTimer.timeCounter - unitData.getActivityStartTime());

                if(newFuelLevel < unitData.getFuelTankSize())
                {
                    unitData.setFuelLevel(newFuelLevel);
                }
                else
                {
                    unitData.setFuelLevel(unitData.getFuelTankSize());
                    unitData.setCurrentFuelRefillSpeed(0.0f);
                    
                    // setUnitUnActive may start another activity right away, for instance a water
                    // refill on the same cell.
                    setUnitUnActive(unitData.getIDNr(), simulationTimer.timeString);
                }
            }
            else
            {
                UnitData unitDataTappingFuel = unitData.getCurrentFuelRefillUnit();
                
                if(unitDataTappingFuel != null)
                {
                    float newRefilFuelLevel   = unitData.getFuelLevelActivityStartValue() + unitData.getCurrentFuelRefillSpeed() * (simulationTimer.timeCounter - unitData.getActivityStartTime());
                    float newTappingFuelLevel = unitDataTappingFuel.getFuelLevelActivityStartValue() - unitData.getCurrentFuelRefillSpeed() * (simulationTimer.timeCounter - unitData.getActivityStartTime());
                    
                    // The tank unit would go below zero, so the receiver gets only what was there.
                    // Example: receiver start 20, tank start 10, speed 2, 8 s: 36 and -6 become 30
                    // and 0.
                    if(newTappingFuelLevel < 0.0f)
                    {
                        newRefilFuelLevel += newTappingFuelLevel;
                        newTappingFuelLevel = 0.0f;
                    }
                    
                    // The receiver would overflow, so the excess goes back to the tank unit.
                    // Example: tank size 50, receiver start 45, tank start 100, speed 2, 4 s: 53
                    // and 92 become 50 and 95.
                    if(newRefilFuelLevel > unitData.getFuelTankSize())
                    {
                        newTappingFuelLevel = newTappingFuelLevel + newRefilFuelLevel - unitData.getFuelTankSize();
                        newRefilFuelLevel = unitData.getFuelTankSize();
                    }
                    
                    unitData.setFuelLevel(newRefilFuelLevel);
                    unitDataTappingFuel.setFuelLevel(newTappingFuelLevel);
                    
                    // A full receiver or an empty tank ends the pairing. Links and speeds are
                    // cleared on both units before each is made idle, so setUnitUnActive can pair
                    // them anew.
                    if(unitData.getFuelLevel() == unitData.getFuelTankSize())
                    {
                        unitData.setCurrentFuelRefillUnit(null);
                        unitDataTappingFuel.setCurrentFuelRefillUnit(null);
                        unitData.setCurrentFuelRefillSpeed(0.0f);
                        unitDataTappingFuel.setCurrentFuelTapSpeed(0.0f);
                        
                        setUnitUnActive(unitData.getIDNr(), simulationTimer.timeString);
                        setUnitUnActive(unitDataTappingFuel.getIDNr(), simulationTimer.timeString); 
                    }
                    else
                    {
                        if(unitDataTappingFuel.getFuelLevel() <= 0.0f)
                        {
                            unitData.setCurrentFuelRefillUnit(null);
                            unitDataTappingFuel.setCurrentFuelRefillUnit(null);
                            unitData.setCurrentFuelRefillSpeed(0.0f);
                            unitDataTappingFuel.setCurrentFuelTapSpeed(0.0f);

                            setUnitUnActive(unitData.getIDNr(), simulationTimer.timeString);
                            setUnitUnActive(unitDataTappingFuel.getIDNr(), simulationTimer.timeString);
                        }
                    }
                }
            }
        }
        catch(Exception e)
        {
            errorLog.warning("Unable to refill fuel level.");
        }        
    }
    
    
    
    /**
     * Sets the unit's current fuel refill speed. A fuel tank unit on the same cell, whatever its
     * activity, gives min(own rate, its rate); otherwise the speed is min(object speed, own rate).
     * Setting the index to the array length leaves the loop after the first match. Example: own
     * rate 6, no tank unit and object speed 4 give 4.
     */
    private void setFuelRefillSpeed(UnitData unitData)
    {
        try
        {
            if(moduleData.useModuleLogisticsFuel)
            {
                UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(unitData.getIDNr());
                
                // default
                unitData.setCurrentFuelRefillSpeed(0.0f);
                
                UnitData unitDataTappingFuel = null;
                
		    	for(int unitIndex = 0; unitIndex < unitArray.length; unitIndex++)
		    	{
                    // Point equality compares coordinates, so any unit on the same cell matches.
                    if(unitData.getPos().equals(unitArray[unitIndex].getPos()))
                    {    
                        if(unitArray[unitIndex].getFuelTankUnit())
                        {
                            unitDataTappingFuel = unitArray[unitIndex]; 
                            unitData.setCurrentFuelRefillSpeed(Math.min(unitData.getFuelRefillSpeed(), unitDataTappingFuel.getFuelRefillSpeed()));
                            
                            unitIndex = unitArray.length;
                        }
                    }
                }
                
                if(unitDataTappingFuel == null)
                {
                    float speed1 = getRefillFuelFromObjectSpeed(unitData.getPos());
                    float speed2 = unitData.getFuelRefillSpeed();
                    
                    unitData.setCurrentFuelRefillSpeed(Math.min(speed1, speed2));
                }
            }
        }
        catch(Exception e)
        {
            errorLog.warning("Unable to set fuelRefillSpeed.");
        }        
    }
    
    
    
    /**
     * With fuelRefillOnPosType 1, candidates must share the tank unit's cell. Otherwise they must
     * be on one of the four edge neighbours, never the same cell or a diagonal. Either way the
     * first idle, not-full unit in storage order wins. Example: a tank at (5,5) accepts (4,5),
     * (6,5), (5,4) and (5,6).
     */
    public UnitData getFirstUnitWithNotFullFuelTankNearPos(UnitData fuelTankUnitData)
    {
        if(unitSimulationData.fuelRefillOnPosType == 1)
        {
            UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(fuelTankUnitData.getIDNr());

	    	for(int unitIndex = 0; unitIndex < unitArray.length; unitIndex++)
	    	{
                // Busy units are never chosen: the candidate must be UN_ACTIVE and below its fuel
                // tank size.
                if(unitArray[unitIndex].getPos().equals(fuelTankUnitData.getPos()) &&
                   unitArray[unitIndex].getActivity() == ACTIVITY_UN_ACTIVE &&
                   unitArray[unitIndex].getFuelLevel() < unitArray[unitIndex].getFuelTankSize())
                {      
                    return unitArray[unitIndex];
                }
            }
        }
        else
        {
            // units on one of the four neighbouring positions
            UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(fuelTankUnitData.getIDNr());

	    	for(int unitIndex = 0; unitIndex < unitArray.length; unitIndex++)
	    	{
                // getX and getY return doubles, so the neighbour tests compare doubles with a
                // difference of 1.0, which is exact for integer cell coordinates.
                if(unitArray[unitIndex].getActivity() == ACTIVITY_UN_ACTIVE &&
                   ((unitArray[unitIndex].getPos().getX() - 1.0 == fuelTankUnitData.getPos().getX()   && unitArray[unitIndex].getPos().getY() == fuelTankUnitData.getPos().getY()) ||
                    (unitArray[unitIndex].getPos().getX() + 1.0 == fuelTankUnitData.getPos().getX()   && unitArray[unitIndex].getPos().getY() == fuelTankUnitData.getPos().getY()) ||
                    (unitArray[unitIndex].getPos().getX()       == fuelTankUnitData.getPos().getX()   && unitArray[unitIndex].getPos().getY() - 1.0 == fuelTankUnitData.getPos().getY()) ||
                    (unitArray[unitIndex].getPos().getX()       == fuelTankUnitData.getPos().getX()   && unitArray[unitIndex].getPos().getY() + 1.0 == fuelTankUnitData.getPos().getY()))
                   &&
                   unitArray[unitIndex].getFuelLevel() < unitArray[unitIndex].getFuelTankSize())
                {      
                    return unitArray[unitIndex];
                }
            }      
        }
        
        return null;
    }    

    
    /**
     * Mirror search for a fuel tank unit that has fuel and is idle, on the same cell or an edge
     * neighbour as fuelRefillOnPosType sets.
     */
    public UnitData getFirstFuelTankWithFuelNearPos(UnitData unitData)
    {
        if(unitSimulationData.fuelRefillOnPosType == 1)
        {
            UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(unitData.getIDNr());

	    	for(int unitIndex = 0; unitIndex < unitArray.length; unitIndex++)
	    	{
                if(unitArray[unitIndex].getFuelTankUnit() &&
                   unitArray[unitIndex].getActivity() == ACTIVITY_UN_ACTIVE &&
                   unitArray[unitIndex].getPos().equals(unitData.getPos()) &&
                   unitArray[unitIndex].getFuelLevel() > 0.0f)
                {      
                    return unitArray[unitIndex];
                }
            }
        }
        else
        {
            UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(unitData.getIDNr());

	    	for(int unitIndex = 0; unitIndex < unitArray.length; unitIndex++)
	    	{
                if(unitArray[unitIndex].getFuelTankUnit() &&
                   unitArray[unitIndex].getActivity() == ACTIVITY_UN_ACTIVE &&
                   ((unitArray[unitIndex].getPos().getX() - 1.0 == unitData.getPos().getX()   && unitArray[unitIndex].getPos().getY() == unitData.getPos().getY()) ||
                    (unitArray[unitIndex].getPos().getX() + 1.0 == unitData.getPos().getX()   && unitArray[unitIndex].getPos().getY() == unitData.getPos().getY()) ||
                    (unitArray[unitIndex].getPos().getX()       == unitData.getPos().getX()   && unitArray[unitIndex].getPos().getY() - 1.0 == unitData.getPos().getY()) ||
                    (unitArray[unitIndex].getPos().getX()       == unitData.getPos().getX()   && unitArray[unitIndex].getPos().getY() + 1.0 == unitData.getPos().getY()))
                   &&
                   unitArray[unitIndex].getFuelLevel() > 0.0f)
                {      
                    return unitArray[unitIndex];
                }
            }      
        }
        
        return null;
    }        
    
    /**
     * With fuelRefillOnPosType 1, returns the fuelRefillSpeed of the intact object on the cell and
     * records it, or 0 if there is none. Otherwise it checks the neighbours west, east, south and
     * north. The west object sets the first value, and later ones replace it only when strictly
     * faster, so ties keep the earlier one. Example: west 3, east 5, south 5 gives 5 from the
     * east.
     */
    public float getRefillFuelFromObjectSpeed(Point pos)
    {
        if(unitSimulationData.fuelRefillOnPosType == 1)
        {
            if(objectDataStorage.objectDataMatrix[pos.x][pos.y] != null &&
               !objectDataStorage.objectDataMatrix[pos.x][pos.y].destroyed)
            {      
                // On-cell mode stores the Point passed in; neighbour mode stores new Points.
                refillFuelFromObjectPos = pos;
                refillFuelFromObjectType = objectDataStorage.objectDataMatrix[pos.x][pos.y].typeIDNr;
                return objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y]).fuelRefillSpeed;
            }
        }
        else
        {
            // find the fastest refill
            float fastestRefill = 0.0f;
            float testSpeed = 0.0f;
            
            if(objectDataStorage.objectDataMatrix[pos.x - 1][pos.y] != null &&
               !objectDataStorage.objectDataMatrix[pos.x - 1][pos.y].destroyed)
            {      
                // The west neighbour's speed is taken even when it is 0, as the starting value.
                fastestRefill = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x - 1][pos.y]).fuelRefillSpeed;                
                refillFuelFromObjectPos = new Point(pos.x - 1, pos.y);
                refillFuelFromObjectType = objectDataStorage.objectDataMatrix[pos.x - 1][pos.y].typeIDNr;
            }
            
            if(objectDataStorage.objectDataMatrix[pos.x + 1][pos.y] != null &&
               !objectDataStorage.objectDataMatrix[pos.x + 1][pos.y].destroyed)
            {      
                testSpeed = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x + 1][pos.y]).fuelRefillSpeed;
            }                        
            
            if(testSpeed > fastestRefill)
            {
                fastestRefill = testSpeed;
                refillFuelFromObjectPos = new Point(pos.x + 1, pos.y);
                refillFuelFromObjectType = objectDataStorage.objectDataMatrix[pos.x + 1][pos.y].typeIDNr;
            }
            
            if(objectDataStorage.objectDataMatrix[pos.x][pos.y + 1] != null &&
               !objectDataStorage.objectDataMatrix[pos.x][pos.y + 1].destroyed)
            {      
                testSpeed = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y + 1]).fuelRefillSpeed;
            }                        
            
            if(testSpeed > fastestRefill)
            {
                fastestRefill = testSpeed;
                refillFuelFromObjectPos = new Point(pos.x, pos.y + 1);
                refillFuelFromObjectType = objectDataStorage.objectDataMatrix[pos.x][pos.y + 1].typeIDNr;
            }
            
            if(objectDataStorage.objectDataMatrix[pos.x][pos.y - 1] != null &&
               !objectDataStorage.objectDataMatrix[pos.x][pos.y - 1].destroyed)
            {      
                testSpeed = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y - 1]).fuelRefillSpeed;
            }                        
            
            if(testSpeed > fastestRefill)
            {
                fastestRefill = testSpeed;
                refillFuelFromObjectPos = new Point(pos.x, pos.y - 1);
                refillFuelFromObjectType = objectDataStorage.objectDataMatrix[pos.x][pos.y - 1].typeIDNr;
            }                        

            return fastestRefill;
        }
        
        // Reached only in on-cell mode when the cell has no intact object.
        return 0.0f;
    }        
    
    
    
    /**
     * Power used while moving, computed from the start value and elapsed time and clamped at 0.
     * Reaching zero has no further effect here.
     */
    private void powerCountDown(UnitData unitData)
    {
        try
        {
            if(moduleData.useModulePower && unitData.getPowerCountDownSpeed() > 0.0f)
            {
                float newPowerLevel = unitData.getPowerLevelActivityStartValue() - unitData.getPowerCountDownSpeed() * (simulationTimer.timeCounter - unitData.getActivityStartTime());
                
                if(newPowerLevel < 0.0f)
                {
                    newPowerLevel = 0.0f;
                }
                
                unitData.setPowerLevel(newPowerLevel);
            }
        }
        catch(Exception e)
        {
            errorLog.warning("Unable to count down power level.");
        }
    }
    
    

    
    /**
     * Fire-fighting variant: the level is truncated to an int, and at zero the time is stored in
     * timeWhenPowerLevelEqualsToZero. Example: start 10, rate 0.3 and 5 s give 8.5, stored as 8.
     */
    private void powerCountDown(UnitData unitData, long time)
    {
        try
        {
            if(moduleData.useModulePower && unitData.getPowerCountDownSpeed() > 0.0f)
            {
                int newPowerLevel = (int)(unitData.getPowerLevelActivityStartValue() - unitData.getPowerCountDownSpeed() * (time - unitData.getActivityStartTime()));

                if(newPowerLevel > 0)
                {
                    unitData.setPowerLevel(newPowerLevel);
                }
                else
                {
                    unitData.setPowerLevel(0.0f);
                    unitData.timeWhenPowerLevelEqualsToZero = time;
                }
            }
        }
        catch(Exception e)
        {
            errorLog.warning("Unable to count down power level.");
        }        
    }
    
    
    
    
    /**
     * Power version of fuelRefill, with the same object and tank-unit paths, clamps and end
     * conditions, capped at the power tank size.
     */
    private void powerRefill(UnitData unitData)
    {
        try
        {
            // The object re-query each tick also refreshes refillPowerFromObjectPos and its type.
            if(getRefillPowerFromObjectSpeed(unitData.getPos()) > 0.0f)
            {
                float newPowerLevel = unitData.getPowerLevelActivityStartValue() + unitData.getCurrentPowerRefillSpeed() * (simulationTimer.timeCounter - unitData.getActivityStartTime());

                if(newPowerLevel < unitData.getPowerTankSize())
                {
                    unitData.setPowerLevel(newPowerLevel);
                }
                else
                {
                    unitData.setPowerLevel(unitData.getPowerTankSize());
                    unitData.setCurrentPowerRefillSpeed(0.0f);
                    
                    setUnitUnActive(unitData.getIDNr(), simulationTimer.timeString);
                }
            }
            else
            {
                UnitData unitDataTappingPower = unitData.getCurrentPowerRefillUnit();
                
                if(unitDataTappingPower != null)
                {
                    float newRefilPowerLevel   = unitData.getPowerLevelActivityStartValue() + unitData.getCurrentPowerRefillSpeed() * (simulationTimer.timeCounter - unitData.getActivityStartTime());
                    float newTappingPowerLevel = unitDataTappingPower.getPowerLevelActivityStartValue() - unitData.getCurrentPowerRefillSpeed() * (simulationTimer.timeCounter - unitData.getActivityStartTime());
                    
                    // Example: receiver start 5, tank start 3, speed 1, 6 s: 11 and -3 become 8
                    // and 0, which ends the pairing.
                    if(newTappingPowerLevel < 0.0f)
                    {
                        newRefilPowerLevel += newTappingPowerLevel;
                        newTappingPowerLevel = 0.0f;
                    }
                    
                    if(newRefilPowerLevel > unitData.getPowerTankSize())
                    {
                        newTappingPowerLevel = newTappingPowerLevel + newRefilPowerLevel - unitData.getPowerTankSize();
                        newRefilPowerLevel = unitData.getPowerTankSize();
                    }
                    
                    unitData.setPowerLevel(newRefilPowerLevel);
                    unitDataTappingPower.setPowerLevel(newTappingPowerLevel);
                    
                    // A full receiver is tested first; an empty tank unit ends the pairing only
                    // when the receiver is not yet full.
                    if(unitData.getPowerLevel() == unitData.getPowerTankSize())
                    {
                        unitData.setCurrentPowerRefillUnit(null);
                        unitDataTappingPower.setCurrentPowerRefillUnit(null);
                        unitData.setCurrentPowerRefillSpeed(0.0f);
                        unitDataTappingPower.setCurrentPowerTapSpeed(0.0f);
                        
                        setUnitUnActive(unitData.getIDNr(), simulationTimer.timeString);
                        setUnitUnActive(unitDataTappingPower.getIDNr(), simulationTimer.timeString); 
                    }
                    else
                    {
                        if(unitDataTappingPower.getPowerLevel() <= 0.0f)
                        {
                            unitData.setCurrentPowerRefillUnit(null);
                            unitDataTappingPower.setCurrentPowerRefillUnit(null);
                            unitData.setCurrentPowerRefillSpeed(0.0f);
                            unitDataTappingPower.setCurrentPowerTapSpeed(0.0f);

                            setUnitUnActive(unitData.getIDNr(), simulationTimer.timeString);
                            setUnitUnActive(unitDataTappingPower.getIDNr(), simulationTimer.timeString);
                        }
                    }
                }
            }
        }
        catch(Exception e)
        {
            errorLog.warning("Unable to refill power level.");
        }        
    }
    
    
    
    /**
     * Power rate choice: a power tank unit on the same cell takes precedence over objects, and the
     * lower of the two rates is used.
     */
    private void setPowerRefillSpeed(UnitData unitData)
    {
        try
        {
            if(moduleData.useModulePower)
            {
                UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(unitData.getIDNr());
                
                // default
                unitData.setCurrentPowerRefillSpeed(0.0f);
                
                UnitData unitDataTappingPower = null;
                
		    	for(int unitIndex = 0; unitIndex < unitArray.length; unitIndex++)
		    	{
                    if(unitData.getPos().equals(unitArray[unitIndex].getPos()))
                    {    
                        if(unitArray[unitIndex].getPowerTankUnit())
                        {
                            unitDataTappingPower = unitArray[unitIndex]; 
                            unitData.setCurrentPowerRefillSpeed(Math.min(unitData.getPowerRefillSpeed(), unitDataTappingPower.getPowerRefillSpeed()));
                            
                            unitIndex = unitArray.length;
                        }
                    }
                }
                
                if(unitDataTappingPower == null)
                {
                    float speed1 = getRefillPowerFromObjectSpeed(unitData.getPos());
                    float speed2 = unitData.getPowerRefillSpeed();
                    
                    unitData.setCurrentPowerRefillSpeed(Math.min(speed1, speed2));
                }
            }
        }
        catch(Exception e)
        {
            errorLog.warning("Unable to set powerRefillSpeed.");
        }
    }        

	////////////////
	// power refill
	////////////////

	// calculates first not full fire untit at given power tank unit pos
	public UnitData getFirstUnitWithNotFullPowerTankNearPos(
			UnitData powerTankUnitData) {
		// Power version of the not-full search; powerRefillOnPosType chooses between the same cell
		// and the edge neighbours.
		if (unitSimulationData.powerRefillOnPosType == 1) {
			UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(powerTankUnitData
					.getIDNr());
			for (int unitIndex = 0; unitIndex < unitArray.length; unitIndex++) {
				if (unitArray[unitIndex].getPos().equals(
						powerTankUnitData.getPos())
						&& unitArray[unitIndex].getActivity() == ACTIVITY_UN_ACTIVE
						&& (unitArray[unitIndex].getPowerLevel() < unitArray[unitIndex]
								.getPowerTankSize()))
					return unitArray[unitIndex];
			}
		} else {
			// refill on a neighbour pos
			UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(powerTankUnitData
					.getIDNr());
			for (int unitIndex = 0; unitIndex < unitArray.length; unitIndex++) {
				if ((unitArray[unitIndex].getActivity() == ACTIVITY_UN_ACTIVE)
						&& ((unitArray[unitIndex].getPos().getX() - 1 == powerTankUnitData
								.getPos().getX() && unitArray[unitIndex]
								.getPos().getY() == powerTankUnitData.getPos()
								.getY())
								|| (unitArray[unitIndex].getPos().getX() + 1 == powerTankUnitData
										.getPos().getX() && unitArray[unitIndex]
										.getPos().getY() == powerTankUnitData
										.getPos().getY())
								|| (unitArray[unitIndex].getPos().getX() == powerTankUnitData
										.getPos().getX() && unitArray[unitIndex]
										.getPos().getY() - 1 == powerTankUnitData
										.getPos().getY()) || (unitArray[unitIndex]
								.getPos().getX() == powerTankUnitData.getPos()
								.getX() && unitArray[unitIndex].getPos().getY()
								+ 1 == powerTankUnitData.getPos().getY()))
						&& (unitArray[unitIndex].getPowerLevel() < unitArray[unitIndex]
								.getPowerTankSize()))
					return unitArray[unitIndex];
			}
		}
		return null;
	}

	// calculates first power tank unit with power...
	public UnitData getFirstPowerTankWithPowerNearPos(UnitData unitData) {
		// Finds an idle power tank unit with power left on the unit's cell or beside it.
		if (unitSimulationData.powerRefillOnPosType == 1) {
			UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(unitData.getIDNr());
			for (int unitIndex = 0; unitIndex < unitArray.length; unitIndex++) {
				if (unitArray[unitIndex].getPowerTankUnit()
						&& (unitArray[unitIndex].getActivity() == ACTIVITY_UN_ACTIVE)
						&& (unitArray[unitIndex].getPos().equals(unitData.getPos()))
						&& (unitArray[unitIndex].getPowerLevel() > 0))
					return unitArray[unitIndex];
			}
		} else {
			// refill on a neighbour pos
			UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(unitData.getIDNr());
			for (int unitIndex = 0; unitIndex < unitArray.length; unitIndex++) {
				if (unitArray[unitIndex].getPowerTankUnit()
						&& (unitArray[unitIndex].getActivity() == ACTIVITY_UN_ACTIVE)
						&& (((unitArray[unitIndex].getPos().getX() - 1 == unitData.getPos().getX()
								&& unitArray[unitIndex].getPos().getY() == unitData.getPos().getY())
								|| (unitArray[unitIndex].getPos().getX() + 1 == unitData
										.getPos().getX() && unitArray[unitIndex].getPos().getY() == unitData
										.getPos().getY())
								|| (unitArray[unitIndex].getPos().getX() == unitData.getPos().getX() && unitArray[unitIndex].getPos().getY() - 1 == unitData
										.getPos().getY()) || (unitArray[unitIndex].getPos().getX() == unitData
								.getPos().getX() && unitArray[unitIndex].getPos().getY() + 1 == unitData.getPos()
								.getY())))
						&& (unitArray[unitIndex].getPowerLevel() > 0))
					return unitArray[unitIndex];
			}
		}
		return null;
	}

	// returns the fastest refill of Active Object near fire unit
	// also stores Point of this object
	public float getRefillPowerFromObjectSpeed(Point pos) {
		// In on-cell mode, returns 0 early when the cell has no intact object; the recorded
		// position and type then keep their earlier values.
		if (unitSimulationData.powerRefillOnPosType == 1) {
			if (objectDataStorage.objectDataMatrix[pos.x][pos.y] == null
					|| objectDataStorage.objectDataMatrix[pos.x][pos.y]
							.destroyed) {
				// no Object or destroyedObjedct  at x,y
				return 0;
			}
			refillPowerFromObjectPos = pos;
			refillPowerFromObjectType = objectDataStorage.objectDataMatrix[pos.x][pos.y]
					.typeIDNr;
			return objectTypeStorage
					.getObjectTypeWithIDNr(
							objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y])
					.powerRefillSpeed;
		} else {
			// refill on a neighbour pos
			float fastestRefill = 0f;
			float testSpeed = 0f;
			if ((objectDataStorage.objectDataMatrix[pos.x - 1][pos.y] != null)
					&& !(objectDataStorage.objectDataMatrix[pos.x - 1][pos.y]
							.destroyed)) {
				fastestRefill = objectTypeStorage
						.getObjectTypeWithIDNr(
								objectDataStorage.objectTypeIDNrMatrix[pos.x - 1][pos.y])
						.powerRefillSpeed;
				refillPowerFromObjectPos = new Point(pos.x - 1, pos.y);
				refillPowerFromObjectType = objectDataStorage.objectDataMatrix[pos.x - 1][pos.y]
						.typeIDNr;
			}
			if ((objectDataStorage.objectDataMatrix[pos.x + 1][pos.y] != null)
					&& !(objectDataStorage.objectDataMatrix[pos.x + 1][pos.y]
							.destroyed)) {
				testSpeed = objectTypeStorage
						.getObjectTypeWithIDNr(
								objectDataStorage.objectTypeIDNrMatrix[pos.x + 1][pos.y])
						.powerRefillSpeed;
			}
			if (testSpeed > fastestRefill) {
				fastestRefill = testSpeed;
				refillPowerFromObjectPos = new Point(pos.x + 1, pos.y);
				refillPowerFromObjectType = objectDataStorage.objectDataMatrix[pos.x + 1][pos.y]
						.typeIDNr;
			}
			if ((objectDataStorage.objectDataMatrix[pos.x][pos.y + 1] != null)
					&& !(objectDataStorage.objectDataMatrix[pos.x][pos.y + 1]
							.destroyed)) {
				testSpeed = objectTypeStorage
						.getObjectTypeWithIDNr(
								objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y + 1])
						.powerRefillSpeed;
			}
			if (testSpeed > fastestRefill) {
				fastestRefill = testSpeed;
				refillPowerFromObjectPos = new Point(pos.x, pos.y + 1);
				refillPowerFromObjectType = objectDataStorage.objectDataMatrix[pos.x][pos.y + 1]
						.typeIDNr;
			}
			if ((objectDataStorage.objectDataMatrix[pos.x][pos.y - 1] != null)
					&& !(objectDataStorage.objectDataMatrix[pos.x][pos.y - 1]
							.destroyed)) {
				testSpeed = objectTypeStorage
						.getObjectTypeWithIDNr(
								objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y - 1])
						.powerRefillSpeed;
			}
			if (testSpeed > fastestRefill) {
				fastestRefill = testSpeed;
				refillPowerFromObjectPos = new Point(pos.x, pos.y - 1);
				refillPowerFromObjectType = objectDataStorage.objectDataMatrix[pos.x][pos.y - 1]
						.typeIDNr;
			}
			return fastestRefill;
		}
	}

	////////////////
	// count down
	////////////////

	// water count down
	private void waterCountDown(UnitData unitData, long time) {
		// Water used while fighting fire, in whole units. At zero the level is set to 0, the time
		// is recorded for existAnyFireFighterUnitWithWaterAtPos, and the unit demobilises.
		// Example: start 100 and rate 2 give 40 after 30 s and 0 after 50 s.
		try {
			if (moduleData.useModuleLogisticsWater) {
				int newWaterLevel = (int) (unitData
						.getWaterLevelActivityStartValue() - (unitData
						.getWaterLevelCountDownSpeed() * (time - unitData
						.getActivityStartTime())));
				if (newWaterLevel > 0) {
					unitData.setWaterLevel(newWaterLevel);
				} else {
					unitData.setWaterLevel(0);
					unitData.timeWhenWaterLevelEqualsToZero = time;
					// The unit switches to DE_MOBILIZING at once, and setUnitDeMobilize queues its
					// end event.
					setUnitDeMobilize(unitData);
				}
			}
		} catch (Exception e) {
			errorLog.warning("Unable to count down water level.");
		}
	}

	// tank refill
	private void waterRefill(UnitData unitData) {
		// Water refill in whole units. Each tick recomputes from the start value and truncates
		// once, so fractions are not lost between ticks. Example: rate 0.4 gives +1 after 3 s and
		// +2 after 5 s.
		try {
			if (getRefillWaterFromObjectSpeed(unitData.getPos()) > 0) {
				int newWaterLevel = (int) (unitData
						.getWaterLevelActivityStartValue() + ((unitData
						.getCurrentWaterRefillSpeed()) * (simulationTimer.timeCounter - unitData
						.getActivityStartTime())));
				if (newWaterLevel < unitData.getWaterTankSize()) {
					unitData.setWaterLevel(newWaterLevel);
				} else {
					unitData.setWaterLevel(unitData.getWaterTankSize());
					unitData.setCurrentWaterRefillSpeed(0);
					setUnitUnActive(unitData.getIDNr(), simulationTimer.timeString);
				}
			} else {
				// refill from other unit
				UnitData unitDataTappingWater = unitData.getCurrentWaterRefillUnit();
				if (unitDataTappingWater != null) {
					int newRefilWaterLevel = (int) (unitData
							.getWaterLevelActivityStartValue() + ((unitData
							.getCurrentWaterRefillSpeed()) * (simulationTimer.timeCounter - unitData
							.getActivityStartTime())));
					int newTappingWaterLevel = (int) (unitDataTappingWater
							.getWaterLevelActivityStartValue() - ((unitData
							.getCurrentWaterRefillSpeed()) * (simulationTimer.timeCounter - unitData
							.getActivityStartTime())));
					// check: newRefilWaterLevel + newTappingWaterLevel <=
					// unitData.getWaterTankSize() + unitDataTappingWater.getWaterTankSize()
					if (newTappingWaterLevel < 0) {
						// The tank unit would go negative, so the shortfall comes off the
						// receiver, keeping the total unchanged.
						newRefilWaterLevel += newTappingWaterLevel;
						newTappingWaterLevel = 0;
					}
					// The receiver is over its tank size, so the excess goes back to the tank
					// unit.
					if (newRefilWaterLevel > unitData.getWaterTankSize()) {
						newTappingWaterLevel += (newRefilWaterLevel - unitData
								.getWaterTankSize());
						newRefilWaterLevel = unitData.getWaterTankSize();
					}
					unitData.setWaterLevel(newRefilWaterLevel);
					unitDataTappingWater.setWaterLevel(newTappingWaterLevel);
					// A full receiver ends the pairing first; otherwise an empty tank unit ends
					// it. Both units are released and made idle.
					if (unitData.getWaterLevel() == unitData.getWaterTankSize()) {
						unitData.setCurrentWaterRefillSpeed(0);
						unitData.setCurrentWaterRefillUnit(null);
						unitDataTappingWater.setCurrentWaterRefillUnit(null);
						unitDataTappingWater.setCurrentWaterTapSpeed(0);
						setUnitUnActive(unitData.getIDNr(), simulationTimer.timeString);
						setUnitUnActive(unitDataTappingWater.getIDNr(), simulationTimer.timeString);
					} else if (unitDataTappingWater.getWaterLevel() <= 0) {
						unitData.setCurrentWaterRefillUnit(null);
						unitDataTappingWater.setCurrentWaterRefillUnit(null);
						unitData.setCurrentWaterRefillSpeed(0);
						unitDataTappingWater.setCurrentWaterTapSpeed(0);
						setUnitUnActive(unitData.getIDNr(), simulationTimer.timeString);
						setUnitUnActive(unitDataTappingWater.getIDNr(), simulationTimer.timeString);
					}
				}
			}
		} catch (Exception e) {
			errorLog.warning("Unable to refill water level.");
		}
	}

	// sets the waterRefillSpeed, depending on a water tank unit at the same pos or a nearby object
	private void setWaterRefillSpeed(UnitData unitData) {
		// The water rate choice mirrors the fuel and power versions: a water tank unit on the same
		// cell wins, otherwise the object rate is used, each capped by the unit's own rate.
		try {
			if (moduleData.useModuleLogisticsWater) {
				UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(unitData.getIDNr());
				// check if a WaterTankUnit is at the same pos
				unitData.setCurrentWaterRefillSpeed(0);
				UnitData unitDataTappingWater = null;
				// The loop exits after the first water tank unit on the cell by setting the index
				// to the array length.
				for (int i = 0; i < unitArray.length; i++) {
					if (unitData.getPos().equals(unitArray[i].getPos())
							&& (unitArray[i].getWaterTankUnit())) {
						unitDataTappingWater = unitArray[i];
						unitData.setCurrentWaterRefillSpeed(Math.min(unitData
								.getWaterRefillSpeed(), unitDataTappingWater
								.getWaterRefillSpeed()));
						i = unitArray.length;
					}
				}
				if (unitDataTappingWater == null) {
					float speed1 = getRefillWaterFromObjectSpeed(unitData.getPos());
					float speed2 = unitData.getWaterRefillSpeed();
					unitData.setCurrentWaterRefillSpeed(Math.min(speed1, speed2));
				}
			}
		} catch (Exception e) {
			errorLog.warning("Unable to set waterRefillSpeed.");
		}
	}

	////////////////
	// water refill
	////////////////

	// calculates first not full fire untit at given water tank unit pos
	public UnitData getFirstUnitWithNotFullWaterTankNearPos(
			UnitData waterTankUnitData) {
		// Water version of the not-full search, limited to idle units below their water tank size.
		if (unitSimulationData.waterRefillOnPosType == 1) {
			UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(waterTankUnitData
					.getIDNr());
			for (int unitIndex = 0; unitIndex < unitArray.length; unitIndex++) {
				if (unitArray[unitIndex].getPos().equals(
						waterTankUnitData.getPos())
						&& unitArray[unitIndex].getActivity() == ACTIVITY_UN_ACTIVE
						&& (unitArray[unitIndex].getWaterLevel() < unitArray[unitIndex]
								.getWaterTankSize()))
					return unitArray[unitIndex];
			}
		} else {
			// refill on a neighbour pos
			UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(waterTankUnitData
					.getIDNr());
			for (int unitIndex = 0; unitIndex < unitArray.length; unitIndex++) {
				if ((unitArray[unitIndex].getActivity() == ACTIVITY_UN_ACTIVE)
						&& ((unitArray[unitIndex].getPos().getX() - 1 == waterTankUnitData
								.getPos().getX() && unitArray[unitIndex]
								.getPos().getY() == waterTankUnitData.getPos()
								.getY())
								|| (unitArray[unitIndex].getPos().getX() + 1 == waterTankUnitData
										.getPos().getX() && unitArray[unitIndex]
										.getPos().getY() == waterTankUnitData
										.getPos().getY())
								|| (unitArray[unitIndex].getPos().getX() == waterTankUnitData
										.getPos().getX() && unitArray[unitIndex]
										.getPos().getY() - 1 == waterTankUnitData
										.getPos().getY()) || (unitArray[unitIndex]
								.getPos().getX() == waterTankUnitData.getPos()
								.getX() && unitArray[unitIndex].getPos().getY()
								+ 1 == waterTankUnitData.getPos().getY()))
						&& (unitArray[unitIndex].getWaterLevel() < unitArray[unitIndex]
								.getWaterTankSize()))
					return unitArray[unitIndex];
			}
		}
		return null;
	}

	// calculates first water tank unit with water...
	public UnitData getFirstWaterTankWithWaterNearPos(UnitData unitData) {
		// Finds an idle water tank unit with water left on the same cell or an edge neighbour, as
		// waterRefillOnPosType sets.
		if (unitSimulationData.waterRefillOnPosType == 1) {
			UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(unitData.getIDNr());
			for (int unitIndex = 0; unitIndex < unitArray.length; unitIndex++) {
				if (unitArray[unitIndex].getWaterTankUnit()
						&& (unitArray[unitIndex].getActivity() == ACTIVITY_UN_ACTIVE)
						&& (unitArray[unitIndex].getPos().equals(unitData.getPos()))
						&& (unitArray[unitIndex].getWaterLevel() > 0))
					return unitArray[unitIndex];
			}
		} else {
			// refill on a neighbour pos
			UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(unitData.getIDNr());
			for (int unitIndex = 0; unitIndex < unitArray.length; unitIndex++) {
				if (unitArray[unitIndex].getWaterTankUnit()
						&& (unitArray[unitIndex].getActivity() == ACTIVITY_UN_ACTIVE)
						&& (((unitArray[unitIndex].getPos().getX() - 1 == unitData.getPos().getX() && unitArray[unitIndex]
								.getPos().getY() == unitData.getPos().getY())
								|| (unitArray[unitIndex].getPos().getX() + 1 == unitData
										.getPos().getX() && unitArray[unitIndex].getPos().getY() == unitData
										.getPos().getY())
								|| (unitArray[unitIndex].getPos().getX() == unitData.getPos().getX() && unitArray[unitIndex].getPos().getY() - 1 == unitData
										.getPos().getY()) || (unitArray[unitIndex].getPos().getX() == unitData
								.getPos().getX() && unitArray[unitIndex].getPos().getY() + 1 == unitData.getPos()
								.getY())))
						&& (unitArray[unitIndex].getWaterLevel() > 0))
					return unitArray[unitIndex];
			}
		}
		return null;
	}

	// returns the fastest refill of Active Object near fire unit
	// also stores Point of this object
	public float getRefillWaterFromObjectSpeed(Point pos) {
		// Water version of the object query. It stores the chosen object's cell and type in
		// refillWaterFromObjectPos and refillWaterFromObjectType, which setUnitUnActive passes to
		// refillWaterFromObject.
		if (unitSimulationData.waterRefillOnPosType == 1) {
			if (objectDataStorage.objectDataMatrix[pos.x][pos.y] == null
					|| objectDataStorage.objectDataMatrix[pos.x][pos.y]
							.destroyed) {
				// no Object or destroyedObjedct  at x,y
				return 0;
			}
			refillWaterFromObjectPos = pos;
			refillWaterFromObjectType = objectDataStorage.objectDataMatrix[pos.x][pos.y]
					.typeIDNr;
			return objectTypeStorage
					.getObjectTypeWithIDNr(
							objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y])
					.waterRefillSpeed;
		} else {
			// refill on a neighbour pos
			float fastestRefill = 0f;
			float testSpeed = 0f;
			if ((objectDataStorage.objectDataMatrix[pos.x - 1][pos.y] != null)
					&& !(objectDataStorage.objectDataMatrix[pos.x - 1][pos.y]
							.destroyed)) {
				fastestRefill = objectTypeStorage
						.getObjectTypeWithIDNr(
								objectDataStorage.objectTypeIDNrMatrix[pos.x - 1][pos.y])
						.waterRefillSpeed;
				refillWaterFromObjectPos = new Point(pos.x - 1, pos.y);
				refillWaterFromObjectType = objectDataStorage.objectDataMatrix[pos.x - 1][pos.y]
						.typeIDNr;
			}
			if ((objectDataStorage.objectDataMatrix[pos.x + 1][pos.y] != null)
					&& !(objectDataStorage.objectDataMatrix[pos.x + 1][pos.y]
							.destroyed)) {
				testSpeed = objectTypeStorage
						.getObjectTypeWithIDNr(
								objectDataStorage.objectTypeIDNrMatrix[pos.x + 1][pos.y])
						.waterRefillSpeed;
			}
			if (testSpeed > fastestRefill) {
				fastestRefill = testSpeed;
				refillWaterFromObjectPos = new Point(pos.x + 1, pos.y);
				refillWaterFromObjectType = objectDataStorage.objectDataMatrix[pos.x + 1][pos.y]
						.typeIDNr;
			}
			if ((objectDataStorage.objectDataMatrix[pos.x][pos.y + 1] != null)
					&& !(objectDataStorage.objectDataMatrix[pos.x][pos.y + 1]
							.destroyed)) {
				testSpeed = objectTypeStorage
						.getObjectTypeWithIDNr(
								objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y + 1])
						.waterRefillSpeed;
			}
			if (testSpeed > fastestRefill) {
				fastestRefill = testSpeed;
				refillWaterFromObjectPos = new Point(pos.x, pos.y + 1);
				refillWaterFromObjectType = objectDataStorage.objectDataMatrix[pos.x][pos.y + 1]
						.typeIDNr;
			}
			if ((objectDataStorage.objectDataMatrix[pos.x][pos.y - 1] != null)
					&& !(objectDataStorage.objectDataMatrix[pos.x][pos.y - 1]
							.destroyed)) {
				testSpeed = objectTypeStorage
						.getObjectTypeWithIDNr(
								objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y - 1])
						.waterRefillSpeed;
			}
			if (testSpeed > fastestRefill) {
				fastestRefill = testSpeed;
				refillWaterFromObjectPos = new Point(pos.x, pos.y - 1);
				refillWaterFromObjectType = objectDataStorage.objectDataMatrix[pos.x][pos.y - 1]
						.typeIDNr;
			}
			return fastestRefill;
		}
	}

	// aid count down
	private void aidCountDown(UnitData unitData) {
		// Aid version of the movement countdown, clamped at 0.
		try {
			if (moduleData.useModuleAid && unitData.getAidCountDownSpeed() > 0) {
				float newAidLevel = unitData.getAidLevelActivityStartValue()
						- ((unitData.getAidCountDownSpeed()) * (simulationTimer.timeCounter - unitData
								.getActivityStartTime()));
				if (newAidLevel < 0) {
					newAidLevel = 0;
				}
				unitData.setAidLevel(newAidLevel);
			}
		} catch (Exception e) {
			errorLog.warning("Unable to count down aid level.");
		}
	}

	/**
	 * Aid countdown for a given time, truncated to an int; at zero the time is stored in
	 * timeWhenAidLevelEqualsToZero.
	 */
	private void aidCountDown(UnitData unitData, long time) {
		try {
			if (moduleData.useModuleAid && unitData.getAidCountDownSpeed() > 0) {
				int newAidLevel = (int) (unitData
						.getAidLevelActivityStartValue() - (unitData
						.getAidCountDownSpeed() * (time - unitData
						.getActivityStartTime())));
				if (newAidLevel > 0) {
					unitData.setAidLevel(newAidLevel);
				} else {
					unitData.setAidLevel(0.0F);
					unitData.timeWhenAidLevelEqualsToZero = time;
				}
			}
		} catch (Exception e) {
			errorLog.warning("Unable to count down aid level.");
		}
	}


	/**
	 * This method refills the aid level of the unit, either from an object or
	 * from the aid tank unit it taps, until the aid tank is full or until the
	 * tapped aid tank unit is empty.
	 */
	private void aidRefill(UnitData unitData)
	{
		try
		{

			// Example (object): start 2, speed 1.5 and 4 s give 8. With tank size 6 the level is
			// capped at 6 and the unit goes idle.
			if(getRefillAidFromObjectSpeed(unitData.getPos()) > 0)
			{

				float newAidLevel = unitData.getAidLevelActivityStartValue() + unitData.getCurrentAidRefillSpeed() * (simulationTimer.timeCounter - unitData.getActivityStartTime());

				if(newAidLevel < unitData.getAidTankSize())
				{
					unitData.setAidLevel(newAidLevel);


				}
				else
				{
					unitData.setAidLevel(unitData.getAidTankSize());
					unitData.setCurrentAidRefillSpeed(0);
					setUnitUnActive(unitData.getIDNr(), simulationTimer.timeString);
				}

			}
			else
			{

				UnitData unitDataTappingAid = unitData.getCurrentAidRefillUnit();

				if(unitDataTappingAid != null)
				{

					float newRefilAidLevel = unitData.getAidLevelActivityStartValue() + unitData.getCurrentAidRefillSpeed() * (simulationTimer.timeCounter - unitData.getActivityStartTime());
					// The tank unit loses what the receiver gains, using the receiver's current
					// speed on both sides.
					float newTappingAidLevel = unitDataTappingAid.getAidLevelActivityStartValue()  - unitData.getCurrentAidRefillSpeed() * (simulationTimer.timeCounter - unitData.getActivityStartTime());



					//If the aid level of the aid tank unit is below zero add the result to newRefilAidLevel
					if(newTappingAidLevel < 0)
					{
						newRefilAidLevel = newRefilAidLevel + newTappingAidLevel;
						newTappingAidLevel = 0;
					}

					//If the newRefilAidLevel is above the max aid level i.e. the unitAidTankSize
					//set it to unitAidTankSize and add the remaining aid level to the aidTankUnit
					if(newRefilAidLevel > unitData.getAidTankSize())
					{
						newTappingAidLevel = newTappingAidLevel + newRefilAidLevel - unitData.getAidTankSize();
						newRefilAidLevel = unitData.getAidTankSize();
					}

					unitData.setAidLevel(newRefilAidLevel);
					unitDataTappingAid.setAidLevel(newTappingAidLevel);

					//The unit has now filled its aid tank
					if(unitData.getAidLevel() == unitData.getAidTankSize())
					{
						unitData.setCurrentAidRefillUnit(null);
						unitDataTappingAid.setCurrentAidRefillUnit(null);
						unitData.setCurrentAidRefillSpeed(0);
						unitDataTappingAid.setCurrentAidTapSpeed(0);

						setUnitUnActive(unitData.getIDNr(), simulationTimer.timeString);
						setUnitUnActive(unitDataTappingAid.getIDNr(), simulationTimer.timeString);
					}
					//The aid tank unit is empty
					else if(unitDataTappingAid.getAidLevel() <= 0)
					{
						unitData.setCurrentAidRefillUnit(null);
						unitDataTappingAid.setCurrentAidRefillUnit(null);
						unitData.setCurrentAidRefillSpeed(0);
						unitDataTappingAid.setCurrentAidTapSpeed(0);

						setUnitUnActive(unitData.getIDNr(), simulationTimer.timeString);
						setUnitUnActive(unitDataTappingAid.getIDNr(), simulationTimer.timeString);

					}
				}
			}

		}
		catch(Exception e)
		{
			errorLog.warning("Unable to refill aid level.");
		}


	}

	/**
	 * Set the speed for the unit to be refilled from the aid tank object or by an
	 * aid tank unit on the same position.
	 */
	private void setAidRefillSpeed(UnitData unitData)
	{
		try
		{
			if(moduleData.useModuleAid)
			{
				UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(unitData.getIDNr());

				// Starts from 0, so a search that finds nothing leaves no stale rate.
				unitData.setCurrentAidRefillSpeed(0);
				UnitData unitDataTappingAid = null;

				for(int i = 0; i < unitArray.length; i++)
				{
					if(unitData.getPos().equals(unitArray[i].getPos()))
					{
						if(unitArray[i].getAidTankUnit())
						{
							unitDataTappingAid = unitArray[i];

							//Take the lowest rate of the units (one as the aid tank unit and one as the unit to be refilled)
							unitData.setCurrentAidRefillSpeed(Math.min(unitData.getAidRefillSpeed(), unitDataTappingAid.getAidRefillSpeed()));

							i = unitArray.length;

						}
					}
				}

				// No aid tank unit on the cell: the object's aid rate is used, capped by the
				// unit's own rate. It is 0 when no intact object is near.
				if(unitDataTappingAid == null)
				{
					float speed1 = getRefillAidFromObjectSpeed(unitData.getPos());
					float speed2 = unitData.getAidRefillSpeed();

					unitData.setCurrentAidRefillSpeed(Math.min(speed1, speed2));
				}
			}
		}
		catch(Exception e)
		{
			errorLog.warning("Unable to set aidRefillSpeed.");
		}
	}

	/**
	 * Return the first unit in unitDataStorage near the aidTankUnitData position 
	 * which has activity 1 and which don't have the aid tank full.
	 * Return null if no unit in unitDataStorage met these conditions.
	 */ 
	public UnitData getFirstUnitWithNotFullAidTankNearPos(UnitData aidTankUnitData)
	{

		//AidRefillOnPosType = 1 means that the unit must be on the same position as the unit it refills
		if(unitSimulationData.aidRefillOnPosType == 1)
		{
			UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(aidTankUnitData.getIDNr());

			for(int i = 0; i < unitArray.length; i++)
			{

				//Return the unitData with this position and with activity 1 and that don't have the aid tank full. 
				if((unitArray[i].getPos().equals(aidTankUnitData.getPos())) && 
						(unitArray[i].getActivity() == ACTIVITY_UN_ACTIVE) && (unitArray[i].getAidLevel() < unitArray[i].getAidTankSize()))
				{
					return unitArray[i];
				}
			}
		}

		//AidRefillOnPosType != 1 means that the unit only needs to be in a neighbouring cell of the 
		//aid tank unit. The neighbouring unit needs to have activity 1.
		else
		{
			UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(aidTankUnitData.getIDNr());

			// && binds tighter than ||, so each of the four (x, y) pairs is tested as a whole
			// inside the outer parentheses.
			for(int i = 0; i < unitArray.length; i++)
			{

				//Return the unitData in a neighbouring cell with activity 1 and that don't have the aid tank full. 
				if((unitArray[i].getActivity() == ACTIVITY_UN_ACTIVE) && (((unitArray[i].getPos().getX() - 1) == aidTankUnitData.getPos().getX()) &&
						(unitArray[i].getPos().getY()  == aidTankUnitData.getPos().getY()) ||
						((unitArray[i].getPos().getX() + 1) == aidTankUnitData.getPos().getX()) &&
						(unitArray[i].getPos().getY()  == aidTankUnitData.getPos().getY()) ||
						((unitArray[i].getPos().getX()) == aidTankUnitData.getPos().getX()) &&
						(unitArray[i].getPos().getY() - 1 == aidTankUnitData.getPos().getY()) ||
						((unitArray[i].getPos().getX()) == aidTankUnitData.getPos().getX()) &&
						(unitArray[i].getPos().getY() + 1 == aidTankUnitData.getPos().getY())) &&
						(unitArray[i].getAidLevel() < unitArray[i].getAidTankSize()))
				{
					return unitArray[i];
				}
			}
		}

		return null;
	}

	/**
	 * Return the first UnitData(aid tank unit) with activity 1 in 
	 * unitDataStorage, with aid left and with a position near that of the unitData parameter unit.
	 * Return null if not a tank unit is found.
	 */ 
	public UnitData getFirstAidTankWithAidNearPos(UnitData unitData)
	{
		//AidRefillOnPosType = 1 means that the unit must be on the same position as the unit it refills
		if(unitSimulationData.aidRefillOnPosType == 1)
		{
			UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(unitData.getIDNr());

			for(int i = 0; i < unitArray.length; i++)
			{

				//Search for aid tank units on the same position.
				//When found, return them
				if((unitArray[i].getAidTankUnit()) && 
						(unitArray[i].getActivity() == ACTIVITY_UN_ACTIVE) &&
						(unitArray[i].getPos().equals(unitData.getPos())) &&
						(unitArray[i].getAidLevel() > 0))
				{
					return unitArray[i];
				}
			}
		}

		//AidRefillOnPosType != 1 means that the aid tank unit only needs to be in a neighbouring cell
		else
		{
			UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(unitData.getIDNr());

			for(int i = 0; i < unitArray.length; i++)
			{

				//Search for aid tank units in a neighbouring cell.
				//When found, return it
				if((unitArray[i].getAidTankUnit()) && 
						(unitArray[i].getActivity() == ACTIVITY_UN_ACTIVE) && (((unitArray[i].getPos().getX() - 1) == unitData.getPos().getX()) &&
								(unitArray[i].getPos().getY()  == unitData.getPos().getY()) ||
								((unitArray[i].getPos().getX() + 1) == unitData.getPos().getX()) &&
								(unitArray[i].getPos().getY()  == unitData.getPos().getY()) ||
								((unitArray[i].getPos().getX()) == unitData.getPos().getX()) &&
								(unitArray[i].getPos().getY() - 1 == unitData.getPos().getY()) ||
								((unitArray[i].getPos().getX()) == unitData.getPos().getX()) &&
								(unitArray[i].getPos().getY() + 1 == unitData.getPos().getY())) &&
								(unitArray[i].getAidLevel() > 0))
				{
					return unitArray[i];
				}
			}
		}

		return null;
	}

	/**
	 * Return the refill aid speed from the object on the position or, depending on
	 * aidRefillOnPosType, the fastest from the neighbouring objects that are not destroyed.
	 * Also remembers the position and type of the object used.
	 */
	public float getRefillAidFromObjectSpeed(Point pos)
	{
		if(unitSimulationData.aidRefillOnPosType == 1)
		{

			if((objectDataStorage.objectDataMatrix[pos.x][pos.y] != null) &&
					(!objectDataStorage.objectDataMatrix[pos.x][pos.y].destroyed))
			{

				refillAidFromObjectPos = pos;
				refillAidFromObjectType = objectDataStorage.objectDataMatrix[pos.x][pos.y].typeIDNr;

				return objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y]).aidRefillSpeed;
			}

			return 0;

		}
		else
		{

			// The neighbour order is west, east, south, north; a later object wins only when
			// strictly faster.
			float fastestRefill = 0;
			float testSpeed = 0; 


			//Is there an intact object in the west cell?
			if((objectDataStorage.objectDataMatrix[pos.x - 1][pos.y] != null) &&
					(!objectDataStorage.objectDataMatrix[pos.x - 1][pos.y].destroyed))
			{

				fastestRefill = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x - 1][pos.y]).aidRefillSpeed;
				refillAidFromObjectPos = new Point(pos.x - 1, pos.y);
				refillAidFromObjectType = objectDataStorage.objectDataMatrix[pos.x - 1][pos.y].typeIDNr;
			}

			//Is there an intact object in the east cell?
			if((objectDataStorage.objectDataMatrix[pos.x + 1][pos.y] != null) &&
					(!objectDataStorage.objectDataMatrix[pos.x + 1][pos.y].destroyed))
			{

				testSpeed = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x + 1][pos.y]).aidRefillSpeed;
			}

			if(testSpeed > fastestRefill)
			{
				fastestRefill = testSpeed;
				refillAidFromObjectPos = new Point(pos.x + 1, pos.y);
				refillAidFromObjectType = objectDataStorage.objectDataMatrix[pos.x + 1][pos.y].typeIDNr;
			}

			//Is there an intact object in the south cell?
			if((objectDataStorage.objectDataMatrix[pos.x][pos.y + 1] != null) &&
					(!objectDataStorage.objectDataMatrix[pos.x][pos.y + 1].destroyed))
			{

				testSpeed = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y + 1]).aidRefillSpeed;
			}

			if(testSpeed > fastestRefill)
			{
				fastestRefill = testSpeed;
				refillAidFromObjectPos = new Point(pos.x, pos.y + 1);
				refillAidFromObjectType = objectDataStorage.objectDataMatrix[pos.x][pos.y + 1].typeIDNr;
			}

			//Is there an intact object in the north cell?
			if((objectDataStorage.objectDataMatrix[pos.x][pos.y - 1] != null) &&
					(!objectDataStorage.objectDataMatrix[pos.x][pos.y - 1].destroyed))
			{

				testSpeed = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y - 1]).aidRefillSpeed;
			}

			if(testSpeed > fastestRefill)
			{
				fastestRefill = testSpeed;
				refillAidFromObjectPos = new Point(pos.x, pos.y - 1);
				refillAidFromObjectType = objectDataStorage.objectDataMatrix[pos.x][pos.y - 1].typeIDNr;
			}

			return fastestRefill;
		}

	}

	/**
	 * This method decreases the ammunition level of a unit.
	 *
	 */
	private void ammunitionCountDown(UnitData unitData)
	{
		// Amounts are whole numbers: the computed value is truncated and clamped at 0.
		try
		{
			if(moduleData.useModuleAmmunition)
			{
				if(unitData.getAmmunitionCountDownSpeed() > 0)
				{

					int newAmmunitionAmount = (int)(unitData.getAmmunitionAmountActivityStartValue() - unitData.getAmmunitionCountDownSpeed() *
							(simulationTimer.timeCounter - unitData.getActivityStartTime()));

					//if newAmmunitionAmount is less than zero set newAmmunitionAmount to zero 
					if(newAmmunitionAmount < 0)
					{
						newAmmunitionAmount = 0;
					}

					unitData.setAmmunitionAmount(newAmmunitionAmount);
				}
			} 
		}
		catch(Exception e)
		{
			errorLog.warning("Unable to count down ammunition level.");
		}
	}

	/**
	 * This method decreases the ammunition level of a unit at the given time
	 * and records when the amount reaches zero.
	 */
	private void ammunitionCountDown(UnitData unitData, long time)
	{
		// At zero the time is recorded in timeWhenAmmunitionAmountEqualsToZero.
		try
		{
			if(moduleData.useModuleAmmunition)
			{
				if(unitData.getAmmunitionCountDownSpeed() > 0)
				{

					int newAmmunitionAmount = (int)(unitData.getAmmunitionAmountActivityStartValue() - unitData.getAmmunitionCountDownSpeed() *
							(time - unitData.getActivityStartTime()));

					if(newAmmunitionAmount > 0)
					{
						unitData.setAmmunitionAmount(newAmmunitionAmount);
					}

					else
					{
						unitData.setAmmunitionAmount(0);
						unitData.timeWhenAmmunitionAmountEqualsToZero = time;
					}
				}
			}
		}
		catch(Exception e)
		{
			errorLog.warning("Unable to count down ammunition level.");
		}
	}

	/**
	 * This method refills the ammunition level of the unit, either from an object or
	 * from the ammunition transport unit it taps, until the ammunition bag is full
	 * or until the tapped unit is empty.
	 */
	private void ammunitionRefill(UnitData unitData)
	{
		try
		{
			if(getRefillAmmunitionFromObjectSpeed(unitData.getPos()) > 0)
			{
				// Example: start 4, speed 0.5 and 5 s give 6.5, stored as 6. At a bag size of 10
				// the amount stops at 10 and the unit goes idle.
				int newAmmunitionAmount = (int)(unitData.getAmmunitionAmountActivityStartValue() + unitData.getCurrentAmmunitionRefillSpeed() * (simulationTimer.timeCounter - unitData.getActivityStartTime()));

				if(newAmmunitionAmount < unitData.getAmmunitionBagSize())
				{
					unitData.setAmmunitionAmount(newAmmunitionAmount);
				}
				else
				{
					unitData.setAmmunitionAmount(unitData.getAmmunitionBagSize());
					unitData.setCurrentAmmunitionRefillSpeed(0);
					setUnitUnActive(unitData.getIDNr(), simulationTimer.timeString);
				}

			}
			else
			{
				UnitData unitDataTappingAmmunition = unitData.getCurrentAmmunitionRefillUnit();

				if(unitDataTappingAmmunition != null)
				{

					int newRefilAmmunitionAmount = (int)(unitData.getAmmunitionAmountActivityStartValue() + unitData.getCurrentAmmunitionRefillSpeed() *
							(simulationTimer.timeCounter - unitData.getActivityStartTime()));
					int newTappingAmmunitionAmount = (int)(unitDataTappingAmmunition.getAmmunitionAmountActivityStartValue() - 
							unitData.getCurrentAmmunitionRefillSpeed() * (simulationTimer.timeCounter - unitData.getActivityStartTime()));


					//If the ammunition level of the ammunition transport unit is below zero add the result to newRefilAmmunitionAmount
					if(newTappingAmmunitionAmount < 0)
					{
						// When the transport unit would go negative, the shortfall is taken from
						// the receiver.
						newRefilAmmunitionAmount = newRefilAmmunitionAmount + newTappingAmmunitionAmount;
						newTappingAmmunitionAmount = 0;
					}

					//If the newRefilAmmunitionAmount is above the max ammunition level i.e. the ammunition bag size
					//set it to the bag size and add the remaining ammunition to the ammunition transport unit
					if(newRefilAmmunitionAmount > unitData.getAmmunitionBagSize())
					{
						newTappingAmmunitionAmount = newTappingAmmunitionAmount + newRefilAmmunitionAmount - unitData.getAmmunitionBagSize();
						newRefilAmmunitionAmount = unitData.getAmmunitionBagSize();
					}

					unitData.setAmmunitionAmount(newRefilAmmunitionAmount);
					unitDataTappingAmmunition.setAmmunitionAmount(newTappingAmmunitionAmount);

					//The unit has now filled its ammunition bag
					if(unitData.getAmmunitionAmount() == unitData.getAmmunitionBagSize())
					{
						unitData.setCurrentAmmunitionRefillUnit(null);
						unitDataTappingAmmunition.setCurrentAmmunitionRefillUnit(null);
						unitData.setCurrentAmmunitionRefillSpeed(0);
						unitDataTappingAmmunition.setCurrentAmmunitionTapSpeed(0);

						setUnitUnActive(unitData.getIDNr(), simulationTimer.timeString);
						setUnitUnActive(unitDataTappingAmmunition.getIDNr(), simulationTimer.timeString);
					}
					//The ammunition transport unit is empty
					else if(unitDataTappingAmmunition.getAmmunitionAmount() <= 0)
					{
						unitData.setCurrentAmmunitionRefillUnit(null);
						unitDataTappingAmmunition.setCurrentAmmunitionRefillUnit(null);
						unitData.setCurrentAmmunitionRefillSpeed(0);
						unitDataTappingAmmunition.setCurrentAmmunitionTapSpeed(0);

						setUnitUnActive(unitData.getIDNr(), simulationTimer.timeString);
						setUnitUnActive(unitDataTappingAmmunition.getIDNr(), simulationTimer.timeString);
					}
				}
			}
		}
		catch(Exception e)
		{
			errorLog.warning("Unable to refill ammunition level.");
		}


	}

	/**
	 * Set the speed for the unit to be refilled from an object or by an
	 * ammunition transport unit on the same position.
	 */
	private void setAmmunitionRefillSpeed(UnitData unitData)
	{
		// Ammunition rate: an ammunition transport unit on the same cell first, otherwise the
		// object rate, each capped by the unit's own rate.
		try
		{
			if(moduleData.useModuleAmmunition)
			{

				UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(unitData.getIDNr());

				unitData.setCurrentAmmunitionRefillSpeed(0);
				UnitData unitDataTappingAmmunition = null;

				for(int i = 0; i < unitArray.length; i++)
				{
					if(unitData.getPos().equals(unitArray[i].getPos()))
					{

						if(unitArray[i].getAmmunitionTransportUnit())
						{

							unitDataTappingAmmunition = unitArray[i];

							//Take the lowest rate of the units (one as the ammunition transport unit and one as the unit to be refilled)
							unitData.setCurrentAmmunitionRefillSpeed(Math.min(unitData.getAmmunitionRefillSpeed(), unitDataTappingAmmunition.getAmmunitionRefillSpeed()));


							i = unitArray.length;
						}

					}

				}

				if(unitDataTappingAmmunition == null)
				{
					float speed1 = getRefillAmmunitionFromObjectSpeed(unitData.getPos());
					float speed2 = unitData.getAmmunitionRefillSpeed();

					unitData.setCurrentAmmunitionRefillSpeed(Math.min(speed1, speed2));
				}
			}
		}
		catch(Exception e)
		{
			errorLog.warning("Unable to set ammunitionRefillSpeed.");
		}



	}


	/**
	 * Return the first unit in unitDataStorage near the ammunitionTransportUnitData position 
	 * which has activity 1 and which don't have the ammunition bag full.
	 * Return null if no unit in unitDataStorage met these conditions.
	 */ 
	public UnitData getFirstUnitWithNotFullAmmunitionTankNearPos(UnitData ammunitionTransportUnitData)
	{
		//AmmunitionRefillOnPosType = 1 means that the unit must be on the same position as the unit it refills
		if(unitSimulationData.ammunitionRefillOnPosType == 1)
		{

			UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(ammunitionTransportUnitData.getIDNr());

			for(int i = 0; i < unitArray.length; i++)
			{

				//Return the unitData with this position and with activity 1 and that don't have the ammunition bag full. 
				if((unitArray[i].getPos().equals(ammunitionTransportUnitData.getPos())) && 
						(unitArray[i].getActivity() == ACTIVITY_UN_ACTIVE) && (unitArray[i].getAmmunitionAmount() < unitArray[i].getAmmunitionBagSize()))
				{
					return unitArray[i];
				}
			}

		}
		//AmmunitionRefillOnPosType != 1 means that the unit only needs to be in a neighbouring cell of the 
		//ammunition transport unit. The neighbouring unit needs to have activity 1.
		else
		{
			UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(ammunitionTransportUnitData.getIDNr());

			for(int i = 0; i < unitArray.length; i++)
			{

				//Return the unitData in a neighbouring cell with activity 1 and that don't have the ammunition bag full. 
				if((unitArray[i].getActivity() == ACTIVITY_UN_ACTIVE) && (((unitArray[i].getPos().getX() - 1) == ammunitionTransportUnitData.getPos().getX()) &&
						(unitArray[i].getPos().getY()  == ammunitionTransportUnitData.getPos().getY()) ||
						((unitArray[i].getPos().getX() + 1) == ammunitionTransportUnitData.getPos().getX()) &&
						(unitArray[i].getPos().getY()  == ammunitionTransportUnitData.getPos().getY()) ||
						((unitArray[i].getPos().getX()) == ammunitionTransportUnitData.getPos().getX()) &&
						(unitArray[i].getPos().getY() - 1 == ammunitionTransportUnitData.getPos().getY()) ||
						((unitArray[i].getPos().getX()) == ammunitionTransportUnitData.getPos().getX()) &&
						(unitArray[i].getPos().getY() + 1 == ammunitionTransportUnitData.getPos().getY())) &&
						(unitArray[i].getAmmunitionAmount() < unitArray[i].getAmmunitionBagSize()))
				{
					return unitArray[i];
				}
			}

		}

		return null;

	}

	/**
	 * Return the first UnitData(ammunition transport unit) with activity 1 in 
	 * unitDataStorage, with ammunition left and with a position near that of the unitData parameter unit.
	 * Return null if not a transport unit is found.
	 */ 
	public UnitData getFirstAmmunitionTankWithAmmunitionNearPos(UnitData unitData)
	{
		//AmmunitionRefillOnPosType = 1 means that the unit must be on the same position as the unit it refills
		if(unitSimulationData.ammunitionRefillOnPosType == 1)
		{

			UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(unitData.getIDNr());

			for(int i = 0; i < unitArray.length; i++)
			{

				//Search for ammunition transport units on the same position.
				//When found, return them
				if((unitArray[i].getAmmunitionTransportUnit()) && 
						(unitArray[i].getActivity() == ACTIVITY_UN_ACTIVE) &&
						(unitArray[i].getPos().equals(unitData.getPos())) &&
						(unitArray[i].getAmmunitionAmount() > 0))
				{
					return unitArray[i];
				}
			}

		}
		//AmmunitionRefillOnPosType != 1 means that the ammunition transport unit only needs to be in a neighbouring cell
		else
		{
			UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(unitData.getIDNr());

			for(int i = 0; i < unitArray.length; i++)
			{

				//Search for ammunition transport units in a neighbouring cell.
				//When found, return it
				if((unitArray[i].getAmmunitionTransportUnit()) && 
						(unitArray[i].getActivity() == ACTIVITY_UN_ACTIVE) && (((unitArray[i].getPos().getX() - 1) == unitData.getPos().getX()) &&
								(unitArray[i].getPos().getY()  == unitData.getPos().getY()) ||
								((unitArray[i].getPos().getX() + 1) == unitData.getPos().getX()) &&
								(unitArray[i].getPos().getY()  == unitData.getPos().getY()) ||
								((unitArray[i].getPos().getX()) == unitData.getPos().getX()) &&
								(unitArray[i].getPos().getY() - 1 == unitData.getPos().getY()) ||
								((unitArray[i].getPos().getX()) == unitData.getPos().getX()) &&
								(unitArray[i].getPos().getY() + 1 == unitData.getPos().getY())) &&
								(unitArray[i].getAmmunitionAmount() > 0))
				{
					return unitArray[i];
				}
			}



		}

		return null;

	}
	public float getRefillAmmunitionFromObjectSpeed(Point pos) { //get the refillspeed of the object to be refilled from at the given position
		
		// On-cell mode returns 0 when the cell has no intact object; neighbour mode returns the
		// fastest neighbour.
		if (unitSimulationData.ammunitionRefillOnPosType == 1) {
			if (objectDataStorage.objectDataMatrix[pos.x][pos.y] != null && objectDataStorage.objectDataMatrix[pos.x][pos.y].destroyed == false) {
				//test if there is an object on the position that can be refilled from
				refillAmmunitionFromObjectPos = pos;
				refillAmmunitionFromObjectType = objectDataStorage.objectDataMatrix[pos.x][pos.y].typeIDNr;
				return objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y]).ammunitionRefillSpeed;
			} else {
				//no object on the position, so return speed zero
				return 0.0f;
			}
		} else {
			float fastestRefill = 0.0f;
			float testSpeed = 0.0f;
			
			//test if there is an object adjacent that can be refilled from
			if (objectDataStorage.objectDataMatrix[pos.x-1][pos.y] != null && objectDataStorage.objectDataMatrix[pos.x-1][pos.y].destroyed == false) {
				fastestRefill = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x-1][pos.y]).ammunitionRefillSpeed;
				refillAmmunitionFromObjectPos = new Point(pos.x-1, pos.y);
				refillAmmunitionFromObjectType = objectDataStorage.objectDataMatrix[pos.x-1][pos.y].typeIDNr;
			}
			if (objectDataStorage.objectDataMatrix[pos.x+1][pos.y] != null && objectDataStorage.objectDataMatrix[pos.x+1][pos.y].destroyed == false) {
				testSpeed = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x+1][pos.y]).ammunitionRefillSpeed;
			}
			if (testSpeed > fastestRefill) {
				fastestRefill = testSpeed;
				refillAmmunitionFromObjectPos = new Point(pos.x+1, pos.y);
				refillAmmunitionFromObjectType = objectDataStorage.objectDataMatrix[pos.x+1][pos.y].typeIDNr;
			}
			if (objectDataStorage.objectDataMatrix[pos.x][pos.y+1] != null && objectDataStorage.objectDataMatrix[pos.x][pos.y+1].destroyed == false) {
				testSpeed = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y+1]).ammunitionRefillSpeed;
			}
			if (testSpeed > fastestRefill) {
				fastestRefill = testSpeed;
				refillAmmunitionFromObjectPos = new Point(pos.x, pos.y+1);
				refillAmmunitionFromObjectType = objectDataStorage.objectDataMatrix[pos.x][pos.y+1].typeIDNr;
			}
			if (objectDataStorage.objectDataMatrix[pos.x][pos.y-1] != null && objectDataStorage.objectDataMatrix[pos.x][pos.y-1].destroyed == false) {
				testSpeed = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y-1]).ammunitionRefillSpeed;
			}
			if (testSpeed > fastestRefill) {
				fastestRefill = testSpeed;
				refillAmmunitionFromObjectPos = new Point(pos.x, pos.y-1);
				refillAmmunitionFromObjectType = objectDataStorage.objectDataMatrix[pos.x][pos.y-1].typeIDNr;
			}
			return fastestRefill;
		}
	}
	
	private void sandbagRefill(UnitData unitData) { //handles the sandbag refill/discharge of units
		try {
			
			// Sandbag refill with the same two paths; levels are floats, so nothing is truncated.
			if (getRefillSandbagFromObjectSpeed(unitData.getPos()) > 0) {
				//handle tank units that refill from objects
				float newSandbagLevel = unitData.getSandbagLevelActivityStartValue() + unitData.getCurrentSandbagRefillSpeed() * (simulationTimer.timeCounter - unitData.getActivityStartTime());
				if (newSandbagLevel < unitData.getSandbagTankSize()) {
					unitData.setSandbagLevel(newSandbagLevel);
				} else {
					unitData.setSandbagLevel(unitData.getSandbagTankSize());
					unitData.setCurrentSandbagRefillSpeed(0.0f);
					setUnitUnActive(unitData.getIDNr(), simulationTimer.timeString);
				}
			} else {
				//handle units that receive sandbags from sandbag tank units
				UnitData unitDataTappingSandbag = unitData.getCurrentSandbagRefillUnit();
				if (unitDataTappingSandbag != null) {
					// The source unit loses exactly what the receiver gains, both computed from
					// their start levels.
					float newRefilSandbagLevel = unitData.getSandbagLevelActivityStartValue() + unitData.getCurrentSandbagRefillSpeed() * (simulationTimer.timeCounter - unitData.getActivityStartTime());
					float newTappingSandbagLevel = unitDataTappingSandbag.getSandbagLevelActivityStartValue() - unitData.getCurrentSandbagRefillSpeed() * (simulationTimer.timeCounter - unitData.getActivityStartTime());
					if (newTappingSandbagLevel < 0) {
						newRefilSandbagLevel = newRefilSandbagLevel + newTappingSandbagLevel;
						newTappingSandbagLevel = 0;
					}
					if (newRefilSandbagLevel > unitData.getSandbagTankSize()) {
						newTappingSandbagLevel = newTappingSandbagLevel + newRefilSandbagLevel - unitData.getSandbagTankSize();
						newRefilSandbagLevel = unitData.getSandbagTankSize();
					}
					unitData.setSandbagLevel(newRefilSandbagLevel);
					unitDataTappingSandbag.setSandbagLevel(newTappingSandbagLevel);
					if (unitData.getSandbagLevel() == unitData.getSandbagTankSize()) {
						unitData.setCurrentSandbagRefillUnit(null);
						unitDataTappingSandbag.setCurrentSandbagRefillUnit(null);
						unitData.setCurrentSandbagRefillSpeed(0);
						unitDataTappingSandbag.setCurrentSandbagTapSpeed(0);
						setUnitUnActive(unitData.getIDNr(), simulationTimer.timeString);
						setUnitUnActive(unitDataTappingSandbag.getIDNr(), simulationTimer.timeString);
					} else if (unitDataTappingSandbag.getSandbagLevel() <= 0) {
						unitData.setCurrentSandbagRefillUnit(null);
						unitDataTappingSandbag.setCurrentSandbagRefillUnit(null);
						unitData.setCurrentSandbagRefillSpeed(0);
						unitDataTappingSandbag.setCurrentSandbagTapSpeed(0);
						setUnitUnActive(unitData.getIDNr(), simulationTimer.timeString);
						setUnitUnActive(unitDataTappingSandbag.getIDNr(), simulationTimer.timeString);
					}
				}
			}
		} catch (Exception e) {
			errorLog.warning("Unable to refill sandbag level.");
		}
	}
	
	private void setSandbagRefillSpeed(UnitData unitData) {
		//set sandbagRefillSpeed when units meet
		try {
			if (moduleData.useModuleSandbag) {
				UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(unitData.getIDNr());
				unitData.setCurrentSandbagRefillSpeed(0.0f);
				UnitData unitDataTappingSandbag = null;
				for (int unitIndex = 0; unitIndex < unitArray.length; unitIndex++) {
					if (unitData.getPos().equals(unitArray[unitIndex].getPos())) {
						if (unitArray[unitIndex].getSandbagTankUnit()) {
							unitDataTappingSandbag = unitArray[unitIndex];
							unitData.setCurrentSandbagRefillSpeed(Math.min(unitData.getSandbagRefillSpeed(), unitDataTappingSandbag.getSandbagRefillSpeed()));
							unitIndex = unitArray.length; //unit found, stop search loop
						}
					}
				}
				if (unitDataTappingSandbag == null) { //there is no other unit to exchange sandbags with, test if there is an object where units can refill sandbags
					float speed1 = getRefillSandbagFromObjectSpeed(unitData.getPos());
					float speed2 = unitData.getSandbagRefillSpeed();
					unitData.setCurrentSandbagRefillSpeed(Math.min(speed1, speed2));
				}
			}
		} catch (Exception e) {
			errorLog.warning("Unable to set sandbagRefillSpeed.");
		}
	}
	
	public UnitData getFirstUnitWithNotFullSandbagTankNearPos(UnitData sandbagTankUnitData) {
	//get the first unit with a sandbag tank that is not full near the position of a given unit
		
	//search for unit
		if (unitSimulationData.sandbagRefillOnPosType == 1) {
	//handle refill of units at the same position
			UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(sandbagTankUnitData.getIDNr());
			for (int unitIndex = 0; unitIndex < unitArray.length; unitIndex++) {
				if (unitArray[unitIndex].getPos().equals(sandbagTankUnitData.getPos())
					&& unitArray[unitIndex].getActivity() == ACTIVITY_UN_ACTIVE
					&& unitArray[unitIndex].getSandbagLevel() < unitArray[unitIndex].getSandbagTankSize()) {
				//found a unit on the same position whose sandbag tank is not full, return it
				return unitArray[unitIndex];
				}
			}
		} else {
	//handle refill of units at adjacent positions
			UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(sandbagTankUnitData.getIDNr());
			for (int unitIndex = 0; unitIndex < unitArray.length; unitIndex++) {
				if (unitArray[unitIndex].getActivity() == ACTIVITY_UN_ACTIVE) {
					if ((unitArray[unitIndex].getPos().getX() - 1 == sandbagTankUnitData.getPos().getX() && unitArray[unitIndex].getPos().getY() == sandbagTankUnitData.getPos().getY())
						||(unitArray[unitIndex].getPos().getX() + 1 == sandbagTankUnitData.getPos().getX() && unitArray[unitIndex].getPos().getY() == sandbagTankUnitData.getPos().getY())
						||(unitArray[unitIndex].getPos().getX() == sandbagTankUnitData.getPos().getX() && unitArray[unitIndex].getPos().getY() - 1 == sandbagTankUnitData.getPos().getY())
						||(unitArray[unitIndex].getPos().getX() == sandbagTankUnitData.getPos().getX() && unitArray[unitIndex].getPos().getY() + 1 == sandbagTankUnitData.getPos().getY())) {
	//test for sandbag level of the unit
						if (unitArray[unitIndex].getSandbagLevel() < unitArray[unitIndex].getSandbagTankSize()) {
				//found an adjacent unit whose sandbag tank is not full, return it
				return unitArray[unitIndex];
							}
						}
					}
				}
			}
		return null;
	}
	
	public UnitData getFirstSandbagTankWithSandbagNearPos(UnitData unitData) {
	//get the first unit with a filled sandbag-tank near the position of the given unit
		
		if (unitSimulationData.sandbagRefillOnPosType == 1) {
	//handle refill of units at the same position
			UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(unitData.getIDNr());
			for (int unitIndex = 0; unitIndex < unitArray.length; unitIndex++) {
				if (unitArray[unitIndex].getSandbagTankUnit()
					&& unitArray[unitIndex].getActivity() == ACTIVITY_UN_ACTIVE
					&& unitArray[unitIndex].getPos().equals(unitData.getPos())
					&& unitArray[unitIndex].getSandbagLevel() > 0) {
				//found a sandbag-carrying unit on the same position, return it
					return unitArray[unitIndex];
				}
			}
		} else {
	//handle refill of units at adjacent positions
			UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(unitData.getIDNr());
			for (int unitIndex = 0; unitIndex < unitArray.length; unitIndex++) {
				if (unitArray[unitIndex].getSandbagTankUnit() && unitArray[unitIndex].getActivity() == ACTIVITY_UN_ACTIVE) {
					if ((unitArray[unitIndex].getPos().getX() - 1 == unitData.getPos().getX() && unitArray[unitIndex].getPos().getY() == unitData.getPos().getY())
						|| (unitArray[unitIndex].getPos().getX() + 1 == unitData.getPos().getX() && unitArray[unitIndex].getPos().getY() == unitData.getPos().getY())
						|| (unitArray[unitIndex].getPos().getX() == unitData.getPos().getX() && unitArray[unitIndex].getPos().getY() - 1 == unitData.getPos().getY())
						|| (unitArray[unitIndex].getPos().getX() == unitData.getPos().getX() && unitArray[unitIndex].getPos().getY() + 1 == unitData.getPos().getY())) {
						//test for sandbag level of the unit
						if (unitArray[unitIndex].getSandbagLevel() > 0) {
							//found an adjacent sandbag-carrying unit, return it
							return unitArray[unitIndex];
						}
					}
				}
			}
		}
		return null;
	}
	public float getRefillSandbagFromObjectSpeed(Point pos) { //get the refillspeed of the object to be refilled from at the given position
		
		if (unitSimulationData.sandbagRefillOnPosType == 1) {
			if (objectDataStorage.objectDataMatrix[pos.x][pos.y] != null && objectDataStorage.objectDataMatrix[pos.x][pos.y].destroyed == false) {
				//test if there is an object on the position that can be refilled from
				refillSandbagFromObjectPos = pos;
				refillSandbagFromObjectType = objectDataStorage.objectDataMatrix[pos.x][pos.y].typeIDNr;
				return objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y]).sandbagRefillSpeed;
			} else {
				//no object on the position, so return speed zero
				return 0.0f;
			}
		} else {
			float fastestRefill = 0.0f;
			float testSpeed = 0.0f;
			
			//test if there is an object adjacent that can be refilled from
			if (objectDataStorage.objectDataMatrix[pos.x-1][pos.y] != null && objectDataStorage.objectDataMatrix[pos.x-1][pos.y].destroyed == false) {
				fastestRefill = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x-1][pos.y]).sandbagRefillSpeed;
				refillSandbagFromObjectPos = new Point(pos.x-1, pos.y);
				refillSandbagFromObjectType = objectDataStorage.objectDataMatrix[pos.x-1][pos.y].typeIDNr;
			}
			if (objectDataStorage.objectDataMatrix[pos.x+1][pos.y] != null && objectDataStorage.objectDataMatrix[pos.x+1][pos.y].destroyed == false) {
				testSpeed = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x+1][pos.y]).sandbagRefillSpeed;
			}
			if (testSpeed > fastestRefill) {
				fastestRefill = testSpeed;
				refillSandbagFromObjectPos = new Point(pos.x+1, pos.y);
				refillSandbagFromObjectType = objectDataStorage.objectDataMatrix[pos.x+1][pos.y].typeIDNr;
			}
			if (objectDataStorage.objectDataMatrix[pos.x][pos.y+1] != null && objectDataStorage.objectDataMatrix[pos.x][pos.y+1].destroyed == false) {
				testSpeed = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y+1]).sandbagRefillSpeed;
			}
			if (testSpeed > fastestRefill) {
				fastestRefill = testSpeed;
				refillSandbagFromObjectPos = new Point(pos.x, pos.y+1);
				refillSandbagFromObjectType = objectDataStorage.objectDataMatrix[pos.x][pos.y+1].typeIDNr;
			}
			if (objectDataStorage.objectDataMatrix[pos.x][pos.y-1] != null && objectDataStorage.objectDataMatrix[pos.x][pos.y-1].destroyed == false) {
				testSpeed = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y-1]).sandbagRefillSpeed;
			}
			if (testSpeed > fastestRefill) {
				fastestRefill = testSpeed;
				refillSandbagFromObjectPos = new Point(pos.x, pos.y-1);
				refillSandbagFromObjectType = objectDataStorage.objectDataMatrix[pos.x][pos.y-1].typeIDNr;
			}
			return fastestRefill;
		}
	}
	
	private void peopleRefill(UnitData unitData) { //handles the people get on/leave of units
		try {
			
			// The people count advances by enter time * elapsed seconds from the start count,
			// truncated. Example: start 2, enter time 0.5 and 5 s give 4.5, stored as 4. At the
			// number of places the unit stops loading.
			if (getRefillPeopleFromObjectSpeed(unitData.getPos()) > 0) {
				//handle transport units that refill from objects
				int newPeopleTransportNrOfPeople = (int) (unitData.getPeopleTransportNrOfPeopleActivityStartValue() + unitData.getCurrentPeopleTransportEnterTime() * (simulationTimer.timeCounter - unitData.getActivityStartTime()));
				if (newPeopleTransportNrOfPeople < unitData.getPeopleTransportNrOfPlaces()) {
					unitData.setPeopleTransportNrOfPeople(newPeopleTransportNrOfPeople);
				} else {
					unitData.setPeopleTransportNrOfPeople(unitData.getPeopleTransportNrOfPlaces());
					unitData.setCurrentPeopleTransportEnterTime(0.0f);
					setUnitUnActive(unitData.getIDNr(), simulationTimer.timeString);
				}
			} else {
				//handle units that get people from other transport units
				UnitData unitDataTappingPeople = unitData.getCurrentPeopleTransportEnterLeaveUnit();
				if (unitDataTappingPeople != null) {
					int newEnterPeopleTransportNrOfPeople = (int)(unitData.getPeopleTransportNrOfPeopleActivityStartValue() + unitData.getCurrentPeopleTransportEnterTime() * (simulationTimer.timeCounter - unitData.getActivityStartTime()));
					int newLeavePeopleTransportNrOfPeople = (int)(unitDataTappingPeople.getPeopleTransportNrOfPeopleActivityStartValue() - unitData.getCurrentPeopleTransportEnterTime() * (simulationTimer.timeCounter - unitData.getActivityStartTime()));
					// A source unit that would go negative gives only the people it had, and a
					// receiver over its places hands the surplus back.
					if (newLeavePeopleTransportNrOfPeople < 0) {
						newEnterPeopleTransportNrOfPeople = newEnterPeopleTransportNrOfPeople + newLeavePeopleTransportNrOfPeople;
						newLeavePeopleTransportNrOfPeople = 0;
					}
					if (newEnterPeopleTransportNrOfPeople > unitData.getPeopleTransportNrOfPlaces()) {
						newLeavePeopleTransportNrOfPeople = newLeavePeopleTransportNrOfPeople + newEnterPeopleTransportNrOfPeople - unitData.getPeopleTransportNrOfPlaces();
						newEnterPeopleTransportNrOfPeople = unitData.getPeopleTransportNrOfPlaces();
					}
					unitData.setPeopleTransportNrOfPeople(newEnterPeopleTransportNrOfPeople);
					unitDataTappingPeople.setPeopleTransportNrOfPeople(newLeavePeopleTransportNrOfPeople);
					// A full receiver ends the exchange first; otherwise an empty source unit ends
					// it. Both units are made idle.
					if (unitData.getPeopleTransportNrOfPeople() == unitData.getPeopleTransportNrOfPlaces()) {
						unitData.setCurrentPeopleTransportEnterLeaveUnit(null);
						unitDataTappingPeople.setCurrentPeopleTransportEnterLeaveUnit(null);
						unitData.setCurrentPeopleTransportEnterTime(0);
						unitDataTappingPeople.setCurrentPeopleTransportLeaveTime(0);
						setUnitUnActive(unitData.getIDNr(), simulationTimer.timeString);
						setUnitUnActive(unitDataTappingPeople.getIDNr(), simulationTimer.timeString);
					} else if (unitDataTappingPeople.getPeopleTransportNrOfPeople() <= 0) {
						unitData.setCurrentPeopleTransportEnterLeaveUnit(null);
						unitDataTappingPeople.setCurrentPeopleTransportEnterLeaveUnit(null);
						unitData.setCurrentPeopleTransportEnterTime(0);
						unitDataTappingPeople.setCurrentPeopleTransportLeaveTime(0);
						setUnitUnActive(unitData.getIDNr(), simulationTimer.timeString);
						setUnitUnActive(unitDataTappingPeople.getIDNr(), simulationTimer.timeString);
					}
				}
			}
		} catch (Exception e) {
			errorLog.warning("Unable to refill people level.");
		}
	}
	
	private void setPeopleTransportEnterLeaveTime(UnitData unitData) {
		//set peopleRefillSpeed when units meet
		try {
			// People rate: a people transport unit on the same cell first, otherwise the object's
			// enter/leave time, each capped by the unit's own time.
			if (moduleData.useModulePeople) {
				UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(unitData.getIDNr());
				unitData.setCurrentPeopleTransportEnterTime(0.0f);
				UnitData unitDataTappingPeople = null;
				for (int unitIndex = 0; unitIndex < unitArray.length; unitIndex++) {
					if (unitData.getPos().equals(unitArray[unitIndex].getPos())) {
						if (unitArray[unitIndex].getPeopleTransportUnit()) {
							unitDataTappingPeople = unitArray[unitIndex];
							unitData.setCurrentPeopleTransportEnterTime(Math.min(unitData.getPeopleTransportEnterLeaveTime(), unitDataTappingPeople.getPeopleTransportEnterLeaveTime()));
							unitIndex = unitArray.length; //unit found, stop search loop
						}
					}
				}
				if (unitDataTappingPeople == null) { //there is no other unit to exchange people with, test if there is an object where units can take in people
					float speed1 = getRefillPeopleFromObjectSpeed(unitData.getPos());
					float speed2 = unitData.getPeopleTransportEnterLeaveTime();
					unitData.setCurrentPeopleTransportEnterTime(Math.min(speed1, speed2));
				}
			}
		} catch (Exception e) {
			errorLog.warning("Unable to set peopleRefillSpeed.");
		}
	}
    //*** People
    // peopleRefillOnPosType 1: refill only on the same position, otherwise from the four neighbouring positions
    public UnitData getFirstUnitWithNotFullPeopleTankNearPos(UnitData peopleTankUnitData) {
        if(unitSimulationData.peopleRefillOnPosType == 1) {
            UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(peopleTankUnitData.getIDNr());
            for(int unitIndex = 0; unitIndex < unitArray.length; unitIndex++) {
                if(unitArray[unitIndex].getPos().equals(peopleTankUnitData.getPos())
                        && unitArray[unitIndex].getActivity() == ACTIVITY_UN_ACTIVE
                        && unitArray[unitIndex].getPeopleTransportNrOfPeople() < unitArray[unitIndex].getPeopleTransportNrOfPlaces()) {
                    return unitArray[unitIndex];
                }
            }
        } else {
            UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(peopleTankUnitData.getIDNr());
            for(int unitIndex = 0; unitIndex < unitArray.length; unitIndex++) {
                if((unitArray[unitIndex].getActivity() == ACTIVITY_UN_ACTIVE)
                        && (((unitArray[unitIndex].getPos().getX() - 1) == peopleTankUnitData.getPos().getX()
                        && unitArray[unitIndex].getPos().getY() == peopleTankUnitData.getPos().getY())
                        || ((unitArray[unitIndex].getPos().getX() + 1) == peopleTankUnitData.getPos().getX()
                        && unitArray[unitIndex].getPos().getY() == peopleTankUnitData.getPos().getY())
                        || (unitArray[unitIndex].getPos().getX() == peopleTankUnitData.getPos().getX()
                        && (unitArray[unitIndex].getPos().getY() - 1) == peopleTankUnitData.getPos().getY())
                       	|| (unitArray[unitIndex].getPos().getX() == peopleTankUnitData.getPos().getX()
                        && (unitArray[unitIndex].getPos().getY() + 1) == peopleTankUnitData.getPos().getY()))
                        && unitArray[unitIndex].getPeopleTransportNrOfPeople() < unitArray[unitIndex].getPeopleTransportNrOfPlaces()) {
                    return unitArray[unitIndex];
                }
            }
        }
        return (UnitData) null;
    }

    public UnitData getFirstPeopleTankWithPeopleNearPos(UnitData unitData) {
        if(unitSimulationData.peopleRefillOnPosType == 1) {
            UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(unitData.getIDNr());
            for(int unitIndex = 0; unitIndex < unitArray.length; unitIndex++) {
                if(unitArray[unitIndex].getPeopleTransportUnit()
                        && unitArray[unitIndex].getActivity() == ACTIVITY_UN_ACTIVE
                        && unitArray[unitIndex].getPos().equals(unitData.getPos())
                        && unitArray[unitIndex].getPeopleTransportNrOfPeople() > 0) {
                    return unitArray[unitIndex];
                }
            }
        } else {
            UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(unitData.getIDNr());
            for(int unitIndex = 0; unitIndex < unitArray.length; unitIndex++) {
                if(unitArray[unitIndex].getPeopleTransportUnit()
                        && unitArray[unitIndex].getActivity() == ACTIVITY_UN_ACTIVE
                        && (((unitArray[unitIndex].getPos().getX() - 1) == unitData.getPos().getX() && unitArray[unitIndex].getPos().getY() == unitData.getPos().getY())
                        || ((unitArray[unitIndex].getPos().getX() + 1) == unitData.getPos().getX() && unitArray[unitIndex].getPos().getY() == unitData.getPos().getY())
                        || (unitArray[unitIndex].getPos().getX() == unitData.getPos().getX() && (unitArray[unitIndex].getPos().getY() - 1) == unitData.getPos().getY())
                        || (unitArray[unitIndex].getPos().getX() == unitData.getPos().getX() && (unitArray[unitIndex].getPos().getY() + 1) == unitData.getPos().getY()))
                        && unitArray[unitIndex].getPeopleTransportNrOfPeople() > 0) {
                    return unitArray[unitIndex];
                }
            }
        }
        return (UnitData) null;
    }

    public float getRefillPeopleFromObjectSpeed(Point pos) {
        // In on-cell mode, a cell without an intact object falls through to the final return of 0.
        if(unitSimulationData.peopleRefillOnPosType == 1) {
            if(objectDataStorage.objectDataMatrix[pos.x][pos.y] != null
                    && !objectDataStorage.objectDataMatrix[pos.x][pos.y].destroyed) {
            	refillPeopleFromObjectPos = pos;
            	refillPeopleFromObjectType = objectDataStorage.objectDataMatrix[pos.x][pos.y].typeIDNr;
            	return objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y]).peopleTransportEnterLeaveTime;
            }
        } else {
            // The neighbour order is west, east, south, north. The highest enter/leave time wins,
            // and ties keep the earlier cell.
            float fastestRefill = 0;
            float testSpeed = 0;
            if (objectDataStorage.objectDataMatrix[pos.x-1][pos.y] != null
                    && !objectDataStorage.objectDataMatrix[pos.x-1][pos.y].destroyed){
            	fastestRefill = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x-1][pos.y]).peopleTransportEnterLeaveTime;
            	refillPeopleFromObjectPos = new Point(pos.x-1, pos.y);
            	refillPeopleFromObjectType = objectDataStorage.objectDataMatrix[pos.x-1][pos.y].typeIDNr;
            }if (objectDataStorage.objectDataMatrix[pos.x+1][pos.y] != null
                    && !objectDataStorage.objectDataMatrix[pos.x+1][pos.y].destroyed){
                testSpeed = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x+1][pos.y]).peopleTransportEnterLeaveTime;
            }if (testSpeed > fastestRefill){
            	fastestRefill = testSpeed;
            	refillPeopleFromObjectPos = new Point(pos.x+1, pos.y);
            	refillPeopleFromObjectType = objectDataStorage.objectDataMatrix[pos.x+1][pos.y].typeIDNr;
            }if (objectDataStorage.objectDataMatrix[pos.x][pos.y+1] != null
                    && !objectDataStorage.objectDataMatrix[pos.x][pos.y+1].destroyed) {
                testSpeed = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y+1]).peopleTransportEnterLeaveTime;
            }if (testSpeed > fastestRefill){
            	fastestRefill = testSpeed;
            	refillPeopleFromObjectPos = new Point(pos.x, pos.y+1);
            	refillPeopleFromObjectType = objectDataStorage.objectDataMatrix[pos.x][pos.y+1].typeIDNr;
            }if (objectDataStorage.objectDataMatrix[pos.x][pos.y-1] != null
                    && !objectDataStorage.objectDataMatrix[pos.x][pos.y-1].destroyed) {
                testSpeed = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y-1]).peopleTransportEnterLeaveTime;
            }
            if (testSpeed > fastestRefill){
            	fastestRefill = testSpeed;
            	refillPeopleFromObjectPos = new Point(pos.x, pos.y-1);
            	refillPeopleFromObjectType = objectDataStorage.objectDataMatrix[pos.x][pos.y-1].typeIDNr;
            }
            return fastestRefill;
        }
        return (float) 0;
    }

    //*** Destroy
    // activity 11 marks a destroyed unit
    public void setUnitDestroyedInArea(Point pos, int radie) {
        // Destroys every non-destroyed unit in the square of half-width radie - 1 around pos,
        // clamped to the map. Example: pos (3,3) and radie 4 give x and y 0..6, clamped to 1..6.
        // Radie 1 covers only pos.
        int x1 = pos.x - radie + 1;
        int x2 = pos.x + radie - 1;
        int y1 = pos.y - radie + 1;
        int y2 = pos.y + radie - 1;
        if(x1 < 1) x1 = 1;
        if(x2 > mapData.getMapSize().width) x2 = mapData.getMapSize().width;
        if(y1 < 1) y1 = 1;
        if(y2 > mapData.getMapSize().height) y2 = mapData.getMapSize().height;
        UnitData[] units = unitDataStorage.getAllUnitsInArea(x1, y1, x2, y2);
        for(int i = 0; i < units.length; i++) {
            if(units[i] != null && units[i].getActivity() != ACTIVITY_DESTROYED) {
            	setUnitDestroyed(units[i].getIDNr(), simulationTimer.timeCounter, simulationTimer.timeString);
            }
        }
    }

    // fire map state 2: the cell is burning
    public void setUnitDestroyedCalledByEventQueue(int unitIDNr) {
        // Re-checks the fire map at the unit's current cell when the delayed event arrives. A unit
        // that has left a cell with value 2 by then survives.
        UnitData unitData = unitDataStorage.getUnitWithIDNr(unitIDNr);
    	if(fireSimulation.fireMapMatrix[unitData.getPos().x][unitData.getPos().y] == 2) {
    		setUnitDestroyed(unitIDNr, simulationTimer.timeCounter, simulationTimer.timeString);
    	}
    }
    
    /**
     * Only cells with fire map value 2 lead to the destroy check.
     */
    private void checkUnitDestroyAtNewPos(UnitData unitData, Point pos) {
        if(fireSimulation.fireMapMatrix[pos.x][pos.y] == 2) {
        	checkUnitDestroyByFire(unitData, pos);
        }
    }

    /**
     * Applies to units with an active destroy effect that acts in fire. A destroyTime of 0
     * destroys the unit at once. Otherwise an event with code 8 carrying the cell is queued
     * destroyTime later; example: time 200 and destroyTime 15 give an event at 215. The effect is
     * used without a null check, so it must exist.
     */
    private void checkUnitDestroyByFire(UnitData unitData, Point pos) {
    	if(unitData.destroyEffectActive) {
    		DestroyEffect destroyEffect = destroyEffectStorage.getDestroyEffectWithIDNr(unitData.destroyEffectIDNr);
    		if(destroyEffect.getWhenInFire() == true) {
    			if(destroyEffect.destroyTime == 0) {
                	setUnitDestroyed(unitData.getIDNr(), simulationTimer.timeCounter, simulationTimer.timeString);
    			} else {
        			// The sum is a float and is cast to long for the queue.
        			float burnTime = simulationTimer.timeCounter + destroyEffect.destroyTime;
        			eventQueue.insertEvent((long) burnTime, 8, unitData.getIDNr(), pos, new Point(0,0));
    			}
    		}
    	}
    }
    
    //*** Power
    private void checkIfSomeUnitCanDrainSomeUnit() {
        // Each non-destroyed power drain unit drains the eligible units in its area once per tick.
        UnitData[] powerDrainUnitData = unitDataStorage.getAllPowerDrainUnits();
        for(int i = 0; i < powerDrainUnitData.length; i++) {
            if(powerDrainUnitData[i].getActivity() != ACTIVITY_DESTROYED) {
            	chekIfDrainUnitCanDrainSomeUnit(powerDrainUnitData[i]);
            }
        }
    }

    private void chekIfDrainUnitCanDrainSomeUnit(UnitData drainUnitData) {
        // getPowerDrainArea gives a rectangle whose inclusive corners are (x, y) and (x + width -
        // 1, y + height - 1); the drain unit itself is excluded.
        Rectangle powerDrainRectangle = drainUnitData.getPowerDrainArea(mapData);
        UnitData[] targetUnitData = unitDataStorage.getAllUnitsInAreaExcept(powerDrainRectangle.x, powerDrainRectangle.y, powerDrainRectangle.x+powerDrainRectangle.width-1, powerDrainRectangle.y+powerDrainRectangle.height-1, drainUnitData.getIDNr());
        for(int i = 0; i < targetUnitData.length; i++) {
            // Other drain units and destroyed units are not targets.
            if(!targetUnitData[i].getPowerDrainUnit()
                    && targetUnitData[i].getActivity() != ACTIVITY_DESTROYED) {
                // Both sides lose the same amount: the larger of the two drain speeds, capped by
                // each unit's remaining power. Example: drain speeds 3 and 5 with levels 10 and 4:
                // 5 is capped to 4, leaving the drainer at 6 and the target at 0, which destroys
                // the target.
                float powerCountDown = Math.max(drainUnitData.getPowerDrainSpeed(), targetUnitData[i].getPowerDrainSpeed());
                if(drainUnitData.getPowerLevel() < powerCountDown) powerCountDown = drainUnitData.getPowerLevel();
                if(targetUnitData[i].getPowerLevel() < powerCountDown) powerCountDown = targetUnitData[i].getPowerLevel();
                // The drain is logged before either level changes.
                logPowerDraining(drainUnitData, targetUnitData[i], powerCountDown);
                drainUnitData.setPowerLevel(drainUnitData.getPowerLevel() - powerCountDown);
                logUnitState(drainUnitData, simulationTimer.timeString);
                // A drainer that runs out is destroyed; otherwise its new state and the drained
                // amount go to roles and managers.
                if(drainUnitData.getPowerLevel() <= 0) {
                    setUnitDestroyed(drainUnitData.getIDNr(), simulationTimer.timeCounter, simulationTimer.timeString);
                } else {
                    sendStateToRolesAndManagers(drainUnitData, simulationTimer.timeString);
                    sendPowerDrainingToRolesAndManagers(drainUnitData, powerCountDown, simulationTimer.timeString);
                }
                // The target is drained in the same pass even when the drainer has just been
                // destroyed.
                targetUnitData[i].setPowerLevel(targetUnitData[i].getPowerLevel() - powerCountDown);
                logUnitState(targetUnitData[i], simulationTimer.timeString);
                if(targetUnitData[i].getPowerLevel() <= 0) {
                    setUnitDestroyed(targetUnitData[i].getIDNr(), simulationTimer.timeCounter, simulationTimer.timeString);
            	} else {
                    sendStateToRolesAndManagers(targetUnitData[i], simulationTimer.timeString);
                    sendPowerDrainingToRolesAndManagers(targetUnitData[i], powerCountDown, simulationTimer.timeString);
            	}
            }
        }
    }

    public void sendPowerDrainingToRolesAndManagers(UnitData unitData, float amount, String timeString) {
    	sendPowerDrainingToManagers(unitData, amount);
    	sendPowerDrainingToRoles(unitData, amount, timeString);
    }

    public void sendPowerDrainingToManagers(UnitData unitData, float amount) {
    	try {
            Message message = createMessagePowerDraining(unitData, amount);
            managerDataStorage.sendMessageToAllManagers(message);
    	} catch(Exception e) {
    		errorLog.warning("Error:");
    	}
    }

    private void sendPowerDrainingToRoles(UnitData unitData, float amount, String timeString) {
        try {
            RoleData[] roleDatas = unitData.getSendInfoToRoleArray();
            for(int roleIndex = 0; roleIndex < roleDatas.length; roleIndex++) {
                // Each role's send has its own try, so one failing connection does not stop the
                // rest.
                try {
                    roleDatas[roleIndex].clientData.getConnection().putMessageInSendQueueHT(createMessagePowerDraining(unitData, amount));
                } catch(Exception e) {
                    errorLog.warning("Error Role=" + roleDatas[roleIndex].idNr + ", " + e.toString());
                }
            }
        } catch(Exception e) {
             errorLog.warning("Error " + e.toString());
        }
    }

    /**
     * Carries the unit id and the drained amount; it is sent unaddressed to managers and to each
     * role of the unit.
     */
    private Message createMessagePowerDraining(UnitData unitData, float amount) {
        Hashtable messageHT = new Hashtable(5);
        messageHT.put("UnitIDNr", new Integer(unitData.getIDNr()));
        messageHT.put("Amount", new Float(amount));
        return new Message(MessageInfo.serverIDNr, ClientDataInterface.NOT_DEFINED, MessageInfo.ModuleSimulation, 816, messageHT);
    }

    /**
     * Drain records use code "46", with ids narrowed to byte.
     */
    public void logPowerDraining(UnitData drainingUnitData, UnitData targetUnitData, float powerCountDown) {
        HashMap logEvent = new HashMap();
        logEvent.put("Time", simulationTimer.timeString);
        logEvent.put("DrainUnit", new Byte((byte) drainingUnitData.getIDNr()));
        logEvent.put("TargetUnit", new Byte((byte) targetUnitData.getIDNr()));
        logEvent.put("PowerCountDown", new Float(powerCountDown));
        sessionLog.log(new SessionLogData("46", logEvent));
    }

    //*** Aim
    public void parseMessageUnitAimStrat(com.belsanex.c3fire.global.clientData.ClientData clientData, Message message) {
    	// Reads RoleIDNr, UnitIDNr and AimPos from the message table. A missing or wrongly typed
    	// entry ends in the catch, which logs the message type name.
    	try {
            processMessageUnitAimStart(clientData, (Integer) message.ht.get("RoleIDNr"), (Integer) message.ht.get("UnitIDNr"), (Point) message.ht.get("AimPos"));
    	} catch(Exception e) {
     		errorLog.warning("Error: " + MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));
    	}
    }

    /**
     * The aim is logged, then one message is sent to all managers and to the unit's roles except
     * the sender's own. This ClientData is the c3fire global class, written out in full because
     * the imported ClientData is a different class.
     */
    private void processMessageUnitAimStart(com.belsanex.c3fire.global.clientData.ClientData clientData, Integer roleIDNr, Integer unitIDNr, Point aimPos) {
        UnitData unitData =  unitDataStorage.getUnitWithIDNr(unitIDNr);
        logUnitAimStart(unitData, aimPos, roleIDNr, simulationTimer.timeString);
        Message message = createMessageUnitAimStart(unitData, aimPos);
        sendUnitAimToManagers(unitData, message);
        sendUnitAimToRoles(unitData, message, clientData);
    }

    /**
     * Unaddressed message with the unit id and aim cell; managers and roles share the same object.
     */
    private Message createMessageUnitAimStart(UnitData unitData, Point aimPos) {
        Hashtable messageHT = new Hashtable(5);
        messageHT.put("UnitIDNr", new Integer(unitData.getIDNr()));
        messageHT.put("AimPos", aimPos);
        return new Message(MessageInfo.serverIDNr, ClientDataInterface.NOT_DEFINED, MessageInfo.ModuleSimulation, 817, messageHT);
    }

    public void parseMessageUnitAimStop(com.belsanex.c3fire.global.clientData.ClientData clientData, Message message) {
        try {
            processMessageUnitAimStop(clientData, (Integer) message.ht.get("RoleIDNr"), (Integer) message.ht.get("UnitIDNr"));
        } catch(Exception e) {
            errorLog.warning("Error: " + MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));
        }
    }

    /**
     * Aim stop follows the same path as aim start, without a position.
     */
    private void processMessageUnitAimStop(com.belsanex.c3fire.global.clientData.ClientData clientData, Integer roleIDNr, Integer unitIDNr) {
        UnitData unitData =  unitDataStorage.getUnitWithIDNr(unitIDNr);
        logUnitAimStop(unitData, roleIDNr, simulationTimer.timeString);
        Message message = createMessageUnitAimStop(unitData);
        sendUnitAimToManagers(unitData, message);
        sendUnitAimToRoles(unitData, message, clientData);
    }

    private Message createMessageUnitAimStop(UnitData unitData) {
        Hashtable messageHT = new Hashtable(5);
        messageHT.put("UnitIDNr", new Integer(unitData.getIDNr()));
        return new Message(MessageInfo.serverIDNr, ClientDataInterface.NOT_DEFINED, MessageInfo.ModuleSimulation, 818, messageHT);
    }

    public void sendUnitAimToManagers(UnitData unitData, Message message) {
        try {
            managerDataStorage.sendMessageToAllManagers(message);
        } catch(Exception e) {
            errorLog.warning("Error:");
        }
    }

    // the role that sent the aim message is skipped
    private void sendUnitAimToRoles(UnitData unitData, Message message, com.belsanex.c3fire.global.clientData.ClientData clientData) {
    	// The same Message object goes to every role. The role whose id matches the sender's role
    	// is skipped, so the sender does not receive its own aim back.
    	try {   
            RoleData[] roleDatas = unitData.getSendInfoToRoleArray();
            for(int roleIndex = 0; roleIndex < roleDatas.length; roleIndex++) {
                try {
                    if(roleDatas[roleIndex].idNr != clientData.getRoleData().idNr) {
                        roleDatas[roleIndex].clientData.getConnection().putMessageInSendQueueHT(message);
                    }
                } catch(Exception e) {
                    errorLog.warning("Error Role=" + roleDatas[roleIndex].idNr + ", " + e.toString());
                }
            }
    	} catch(Exception e) {
     		errorLog.warning("Error " + e.toString());
    	}
    }

    /**
     * Aim start record with code "54". The ids are autoboxed as Integers, and both the unit's cell
     * and the aim cell are stored as Points.
     */
    private void logUnitAimStart(UnitData unitData, Point aimPos, Integer roleIdNr, String timeString) {
        HashMap logEvent = new HashMap();
        logEvent.put("Time", timeString);
        logEvent.put("UnitIDNr", unitData.getIDNr());
        logEvent.put("UnitPos", unitData.getPos());
        logEvent.put("RoleIDNr", roleIdNr);
        logEvent.put("AimPos", aimPos);
        sessionLog.log(new SessionLogData("54", logEvent));
    }

    /**
     * Aim stop record with code "55", holding only the unit and role ids.
     */
    private void logUnitAimStop(UnitData unitData, Integer roleIdNr, String timeString) {
        HashMap logEvent = new HashMap();
        logEvent.put("Time", timeString);
        logEvent.put("UnitIDNr", unitData.getIDNr());
        logEvent.put("RoleIDNr", roleIdNr);
        sessionLog.log(new SessionLogData("55", logEvent));
    }
}
