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

public class UnitSimulation extends Object implements UnitConstants {

	private Logger errorLog = null;
	private Logger traceLog = null;
	private Logger infoLog = null;
	private SimulationTimer simulationTimer;
	public long[][] mapSendInfoMatrix;
	private MapData mapData;
	private RoleDataStorage roleDataStorage;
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
	
	private ModuleData moduleData = null;
	private DestroyEffectStorage destroyEffectStorage;
	
	public void setModuleData(ModuleData moduleData) {
		this.moduleData = moduleData;
	}
	
	public ModuleData getModuleData() {
		return this.moduleData;
	}
	
	public void setDestroyEffectStorage(DestroyEffectStorage destroyEffectStorage) {
		this.destroyEffectStorage = destroyEffectStorage;
		// The storage's loggers are set up as soon as it is set. It must be non-null here.
		this.destroyEffectStorage.initLoggers();
	}
	
	public DestroyEffectStorage getDestroyEffectStorage() {
		return this.destroyEffectStorage;
	}

	private int fuelRefillSpeed = (int) 0;
	
	public int getFuelRefillSpeed() {
		return this.fuelRefillSpeed;
	}
	
	public void setFuelRefillSpeed(int refillSpeed) {
		this.fuelRefillSpeed = refillSpeed;
	}
	
	private int fuelTapSpeed = (int) 0;
	private UnitDataStorage unitDataStorage;
	private transient ObjectDataStorage objectDataStorage;
	private transient ObjectTypeStorage objectTypeStorage;
	private PersonTypeStorage personTypeStorage;
	public PersonDataStorage personDataStorage;
	private FireSpreadFieldStorage fireSpreadFieldStorage;
	private FireSimulation fireSimulation;
	private transient PersonSimulation personSimulation;
	private EventQueue eventQueue;
	private SessionLogInterface sessionLog;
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
	
	public UnitSimulation() {
		this.infoLog = Logger.getLogger("InfoLog");
		this.traceLog = Logger.getLogger("TraceLog-com.belsanex.c3fire.server.unit.UnitSimulation");
		this.errorLog = Logger.getLogger("ErrorLog");
	}
	
	public void doInit() {
		// This replaces any matrix built by the width and height setters, using the map's own
		// size.
		setMapSize(mapData.getMapSize());
	}
	
	@Override
    protected void finalize() {
	    disposeAllGivenObjects();
	    disposeAllCreatedObjects();
	}
	
	/**
	 * This clears the fields so they cannot be used again afterwards. Calling start or move after
	 * it fails on the cleared fields.
	 */
	public void dispose() {
	    disposeAllGivenObjects();
	    disposeAllCreatedObjects();
	}
	
	private void disposeAllGivenObjects() {
		eventQueue = null;
		fireSimulation = null;
		roleDataStorage = null;
		sessionLog = null;
		mapData = null;
		mapSize = null;
		simulationTimer = null;
	}
	
	private void disposeAllCreatedObjects() {
	    mapSendInfoMatrix = null;
	    if (unitDataStorage != null) {
	        unitDataStorage.disposeAllMembers();
	        unitDataStorage = null;
	    }
	    errorLog = null;
	    infoLog = null;
	}
	
	public Dimension mapSize = new Dimension(0, 0);
	private UnitSimulationData unitSimulationData;
	
	/**
	 * The matrix is rebuilt only once both sides are positive. Setting just one side leaves the
	 * old matrix in place. Each rebuild discards all visibility bits.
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

	private void setMapSize(Dimension mapSize) {
		// The matrix is three cells larger than the map on each axis because map cells are
		// addressed from 1 to width and 1 to height, not from 0. A 10x8 map gives a 13x11 array,
		// so index 10 and a little margin past it stay in bounds.
		mapSendInfoMatrix = new long[mapSize.width + 3][mapSize.height + 3];
	}

	public void startSimulation(boolean sessionLoadedFromLogFile) {
		UnitData[] unitArray = unitDataStorage.getAllUnitsInTheSession();
		for (int unitIndex = 0; unitIndex < unitArray.length; unitIndex++) {
			if (!sessionLoadedFromLogFile) {
				unitArray[unitIndex].getIntention().x = unitArray[unitIndex].getPos().x;
				unitArray[unitIndex].getIntention().y = unitArray[unitIndex].getPos().y;
				// A session reloaded from a log file keeps its logged intention and activity. Only
				// a fresh start resets each unit to stand still at its own position with activity
				// 1.
				unitArray[unitIndex].setActivity(1, simulationTimer.timeCounter);
			}
			sendStateToRolesAndManagers(unitArray[unitIndex], simulationTimer.timeString);
			sendObservationsToRoles3(unitArray[unitIndex], simulationTimer.timeString);
			sendObservedUnitsToRoles(unitArray[unitIndex], simulationTimer.timeString);
			writeUnitInfoToTraceLog(unitIndex);
		}
		// The UAV manager starts only after every unit's first state and observations have been
		// sent.
		uavMgr.startSimulation();
	}

	public void writeUnitInfoToTraceLog(int unitIndex) {
		// Intentionally empty.
	}
	
	public void moveUnit(int idNr) {
		UnitData unitData = unitDataStorage.getUnitWithIDNr(idNr);
		
		// Only units with activity 2 are moved. A queued move event for a unit whose activity has
		// changed since then does nothing.
		if (unitData.getActivity() == 2) {
			// This keeps the same Point object that getPos returned before setPos runs. The
			// old-versus-new comparisons below rely on setPos storing a new Point and not changing
			// this one.
			Point oldPos = unitData.getPos();
			// Here we clear this unit's bits in the vision area around its current position...
			for (int x = unitData.getPos().x - unitData.getWindowRadius()+1; x <= unitData.getPos().x + unitData.getWindowRadius()-1; x++) {
				for (int y = unitData.getPos().y - unitData.getWindowRadius()+1; y <= unitData.getPos().y + unitData.getWindowRadius()-1; y++) {
					if (x > 0 && x <= mapData.getMapSize().width &&
						y > 0 && y <= mapData.getMapSize().height) {

						// Clears only the low 24 bits that match this unit's ID number and keeps
						// the other bits, since the mask is the ID XOR 0xFFFFFF. This only works
						// as one bit per unit if each ID number is a single distinct bit below
						// 2^24. Bits above bit 23 are zeroed on every cell this touches.
						mapSendInfoMatrix[x][y] = (mapSendInfoMatrix[x][y] & (unitData.getIDNr() ^ 0xFFFFFFL));  
 						
					}
				}
			}
			
			// movePosX and movePosY hold the fractional position, so steps smaller than one cell
			// add up over several moves. The int cast truncates toward zero, so 4.9 becomes cell
			// 4.
			unitData.movePosX += unitData.moveX;
			unitData.movePosY += unitData.moveY;
			
			unitData.setPos(new Point((int) unitData.movePosX, (int) unitData.movePosY));
			// Clamp the x position to the target if the step went past it.
			if ((unitData.moveX < 0 && unitData.getPos().x < unitData.getIntention().x) ||
				(unitData.moveX > 0 && unitData.getPos().x > unitData.getIntention().x)) {
				// Without this clamp, a step larger than the distance left would jump past the
				// intention. The position would then never equal the intention, and the unit would
				// never become inactive.
				unitData.getPos().x = unitData.getIntention().x;
			}
			// Clamp the y position to the target if the step went past it.
			if ((unitData.moveY < 0 && unitData.getPos().y < unitData.getIntention().y) ||
				(unitData.moveY > 0 && unitData.getPos().y > unitData.getIntention().y)) {
				unitData.getPos().y = unitData.getIntention().y;
			}
			if (unitData.getUAVUnit()) {
				uavMgr.doMoveStep(unitData, oldPos);
			}
			
			logUnitState(unitData, simulationTimer.timeString); 
			sendStateToRolesAndManagers(unitData, simulationTimer.timeString);
			sendObservationsToRoles3(unitData, simulationTimer.timeString);
			sendObservedUnitsToRoles(unitData, simulationTimer.timeString);
			sendThisUnitStateToAllUnits(unitData, simulationTimer.timeString);
			// Only check if people is observed if the people module is added.
			if (moduleData.useModulePeople && (unitData.getPeopleObserver() ||
				unitData.getPeopleTransportUnit())) {
				personSimulation.testIfObservedPerson(unitData);
			}
			// Here if moving south, the line on the north side is left behind
			if (unitData.getPos().y > oldPos.y) {
				// Now calculate start and end point for the line the unit has left behind...
				int px1 = unitData.getPos().x - unitData.getWindowRadius();
				int px2 = unitData.getPos().x + unitData.getWindowRadius();
				int py = unitData.getPos().y - unitData.getWindowRadius();
 				
				// Make sure they are inside the map!!
				if (px1 < 1) {
					px1 = 1;
				}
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
					// Roles set to remember unit positions keep the old markers, so they get no
					// "not visible" messages. The same applies to remembering fire for the
					// clear-fire call.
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
		
			// Here if moving north, the line on the south side is left behind
			if (unitData.getPos().y < oldPos.y) {
				// Now calculate start and end point for the line the unit has left behind...
				int px1 = unitData.getPos().x - unitData.getWindowRadius();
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
				int py2 = unitData.getPos().y + unitData.getWindowRadius();
				int px = unitData.getPos().x - unitData.getWindowRadius();
 				
				// Make sure they are inside the map!!
				if (py1 < 1) {
					py1 = 1;
				}
				if (py2 > mapData.getMapSize().height) {
					py2 = mapData.getMapSize().height;
				}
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
						sendClearFireInArea(unitData.getSendInfoToRoleArray()[roleIndex], unitData, px, py1, px, py2);
					}
				}
			}
			
			
			// This runs after the four edge checks. A diagonal move goes through both a row branch
			// and a column branch before this final pass.
			sendUnitNotVisibleToAllRolesThatShouldNotSeeThisUnitAnyMore(unitData, oldPos, unitData.getPos());
			
			// An exact match with the intention ends the move. Otherwise another move event is
			// queued, so a unit keeps stepping until the clamps above land it on the target.
			if (unitData.getPos().x == unitData.getIntention().x &&
				unitData.getPos().y == unitData.getIntention().y) {
				setUnitUnActive(unitData.getIDNr(), simulationTimer.timeString);
			}
			else {
				insertNextUnitMove(unitData, simulationTimer.timeCounter);
			}
			
			// The destroy check runs last, after the state and next move have been sent and
			// queued. A unit destroyed here has already been told to the roles at its new
			// position.
			checkUnitDestroyAtNewPos(unitData, unitData.getPos());
		}
	}
	
	public void setUnitHover(int unitIDNr, String timeString) {
		setUnitHover(unitIDNr, simulationTimer.timeCounter, timeString);
	}
	
	public void setUnitHover(int unitIDNr, long roundedUpTimeNow, String timeString) {
		UnitData ud = unitDataStorage.getUnitWithIDNr(unitIDNr);
		ud.setActivity(12, roundedUpTimeNow);
		ud.setActivityStartTime(roundedUpTimeNow);
		ud.activityPos = new Point(-1, -1);
		ud.activityUnit = -1;
		ud.activityObject = -1;
		ud.activitySpeed = 0;
		ud.activityDirection = -1;
		if (moduleData.useModuleLogisticsFuel && 
			ud.getFuelLevelCountDownSpeed() != 0) {
			// The hover lasts as long as the fuel does. For example, fuel 120 with a count-down
			// speed of 2 ends at now + 60. The divisor is checked against zero to avoid dividing
			// by it, and the int cast drops any fraction.
			ud.activityEndTime = roundedUpTimeNow + (int)(ud.getFuelLevel() / ud.getFuelLevelCountDownSpeed());
		}
		else {
			// Without the fuel module, or with no fuel drain, the hover end is set one day ahead.
			// In practice it does not run out.
			ud.activityEndTime = roundedUpTimeNow + 24 * 60 * 60; // One day in seconds
		}
		ud.activityRadie = -1;

		logUnitState(ud, timeString); 
		// Start sending this information to all relevant role views and supervision manager view...
		sendStateToRolesAndManagers(ud, timeString);

		// Now insert this into the event queue....
		eventQueue.insertEvent(ud.activityEndTime, 10, ud.getIDNr(), new Point(0, 0), new Point(0, 0));
	}
	
	public void hoverOutOfFuelTest(int unitIDNr) {
		// Here we check if the fuel is out for the unit....
		UnitData ud = unitDataStorage.getUnitWithIDNr(unitIDNr);
		// All three conditions must hold. A unit that left hover, or was refuelled before the
		// event fired, is left alone. Fuel below zero is set to exactly 0 before the unit is
		// destroyed.
		if (moduleData.useModuleLogisticsFuel && 
			ud.getFuelLevel() <= 0f && 
			ud.getActivity() == 12) {
			ud.setFuelLevel(0f);
			this.setUnitDestroyed(unitIDNr, simulationTimer.timeCounter, simulationTimer.timeString);
		}
	}
	
	public void setUnitUnActive(int idNr, String timeString) {
		setUnitUnActive(idNr, simulationTimer.timeCounter, timeString);
	}
}
