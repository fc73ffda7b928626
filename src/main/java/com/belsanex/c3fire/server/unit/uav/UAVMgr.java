package com.belsanex.c3fire.server.unit.uav;

import com.belsanex.c3fire.global.clientData.ClientData;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.manager.ManagerDataStorage;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.sessionLog.SessionLogData;
import com.belsanex.c3fire.global.sessionLog.SessionLogInterface;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3fire.global.unit.uav.UAVConstantsInterface;
import com.belsanex.c3fire.global.unit.uav.UAVData;
import com.belsanex.c3fire.server.fire.FireSimulation;
import com.belsanex.c3fire.server.sim.SimulationTimer;
import com.belsanex.c3fire.server.unit.UnitSimulation;
import com.belsanex.c3tool.clientData.ClientDataInterface;
import com.belsanex.c3tool.net.message.Message;
import com.belsanex.c3tool.net.message.MessageInfo;

import java.awt.Point;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.logging.Logger;

/**
 * Server side of the UAV units (module 11). It holds each UAV's flight: the positions it is
 * sent through (one point, out and home, a circle, a square or a patrol between two or three
 * points), its work mode, its controllers and its water drops, and answers the control display's
 * messages: control 804 (go, stop, return home, drop water, refill water), flight mode 806, work
 * mode 807 and controller role 809. The UnitSimulation moves the unit; when it reaches a point it
 * calls doMovingIntention, which gives it the next one. The roles that see the unit, and the
 * managers, get the UAV state (805) and the controllers (808); every change is logged (41-45).
 */
public class UAVMgr implements UAVConstantsInterface {
	private Logger errorLog;
	private Logger infoLog;

	private SessionLogInterface sessionLog;
	private UnitDataStorage unitDataStorage;
	private UnitSimulation unitSimulation;
	private FireSimulation fireSimulation;
	private SimulationTimer simulationTimer;
	private ManagerDataStorage managerDataStorage;
	private Environment env;
	private SessionData sessionData;

	public void setSessionLog(SessionLogInterface sessionLog) {
		this.sessionLog = sessionLog;
	}

	public void setUnitDataStorage(UnitDataStorage unitDataStorage) {
		this.unitDataStorage = unitDataStorage;
	}

	public void setUnitSimulation(UnitSimulation unitSimulation) {
		this.unitSimulation = unitSimulation;
	}

	public void setFireSimulation(FireSimulation fireSimulation) {
		this.fireSimulation = fireSimulation;
	}

	public void setSimulationTimer(SimulationTimer simulationTimer) {
		this.simulationTimer = simulationTimer;
	}

	public void setManagerDataStorage(ManagerDataStorage managerDataStorage) {
		this.managerDataStorage = managerDataStorage;
	}

	public void setEnv(Environment env) {
		this.env = env;
	}

	public void setSessionData(SessionData sessionData) {
		this.sessionData = sessionData;
	}

	public UAVMgr() {
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}

	/**
	 * Every UAV starts in the work mode, flight mode and controllers its configuration names,
	 * with a full load of water drops.
	 */
	public void doInit() {
		UnitData[] units = unitDataStorage.getAllUnitsInTheSession();
		for (int i = 0; i < units.length; i++) {
			if (units[i].getUAVUnit()) {
				UAVData uavData = units[i].getUAVData();
				// getIndex looks for the configured name with its "WorkMode"/"FlightMode" prefix
				// added. An unknown name gives reconnaissance or go-to.
				uavData.workMode = getIndex(WorkModeText, "WorkMode" + uavData.getWorkModeActive(), WorkModeReconnaissance);
				uavData.flightMode = getIndex(FlightModeText, "FlightMode" + uavData.getFlightModeActive(), FlightModeGoTo);
				uavData.fireFighterNrOfDrops = uavData.fireFighterNrOfDropsMax;
				uavData.controllerRoleVector = new java.util.Vector();
				// The controller roles are split on spaces and commas: "R1, R2" gives R1 and R2. A
				// leading separator yields an empty first token, which is skipped.
				String[] controllers = uavData.getControllerActive().split("[ ,]+");
				for (int c = 0; c < controllers.length; c++) {
					if (controllers[c].length() > 0) {
						uavData.controllerRoleVector.add(controllers[c]);
					}
				}
				uavData.movingStateActive = false;
				// An index of -1 with movingStateActive false means the UAV has no flight point.
				uavData.movingStateIndex = -1;
				// "At home" means the exact position equals the home base; being near it is not
				// enough.
				uavData.atHomePos = units[i].getPos().equals(uavData.getHomeBasePos());
			}
		}
	}

	@Override
	protected void finalize() {
		// dispose only drops the references to the other managers.
		dispose();
	}

	public void dispose() {
		sessionLog = null;
		unitDataStorage = null;
		unitSimulation = null;
		fireSimulation = null;
		simulationTimer = null;
		managerDataStorage = null;
		env = null;
		sessionData = null;
	}

	// Public Methods-----------------------------

	/**
	 * Called once every unit's first state has been sent: the roles learn each UAV's
	 * controllers and state.
	 */
	public void startSimulation() {
		UnitData[] units = unitDataStorage.getAllUnitsInTheSession();
		for (int i = 0; i < units.length; i++) {
			if (units[i].getUAVUnit()) {
				sendAssignState(units[i]);
				sendUAVState(units[i], true);
			}
		}
	}

	/**
	 * After a session was loaded from a log, an interrupted flight does not go on: each UAV
	 * waits for a new order, and the roles get its state again.
	 */
	public void loadSessionFixUAVStates() {
		UnitData[] units = unitDataStorage.getAllUnitsInTheSession();
		for (int i = 0; i < units.length; i++) {
			if (units[i].getUAVUnit()) {
				UAVData uavData = units[i].getUAVData();
				uavData.movingStateActive = false;
				uavData.movingStateIndex = -1;
				uavData.atHomePos = units[i].getPos().equals(uavData.getHomeBasePos());
			}
		}
	}

	public void parseMessage(ClientData clientData, Message message) {
		try {
			// A missing or wrongly typed field, or an unknown unit, throws inside the try. The
			// message is then dropped and only its type is logged. Message types other than these
			// four are ignored.
			UnitData unitData = unitDataStorage.getUnitWithIDNr(((Integer) message.ht.get("UnitIDNr")).intValue());
			Integer roleIDNr = (Integer) message.ht.get("RoleIDNr");
			if (message.messageTypeIDNr == 804) {
				parseMessageControl(unitData, roleIDNr, message.ht);
			} else if (message.messageTypeIDNr == 806) {
				parseMessageFlightMode(unitData, roleIDNr, (Integer) message.ht.get("FlightMode"));
			} else if (message.messageTypeIDNr == 807) {
				parseMessageWorkMode(unitData, roleIDNr, (Integer) message.ht.get("WorkMode"));
			} else if (message.messageTypeIDNr == 809) {
				parseMessageControllerRole(unitData, roleIDNr, (String) message.ht.get("ControllerRole"));
			}
		} catch (Exception e) {
			errorLog.warning("Error: " + MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));
		}
	}

	/**
	 * The unit has reached the point it was sent to: it gets the next point of its flight, the
	 * loop start again for a looping flight, or stops at the end of a flight.
	 */
	public void doMovingIntention(UnitData unitData) {
		UAVData uavData = unitData.getUAVData();
		uavData.atHomePos = unitData.getPos().equals(uavData.getHomeBasePos());
		// The index moves on only while a flight is active. The UAV state is sent after every
		// reached point either way.
		if (uavData.movingStateActive && uavData.movingStatePosArray != null) {
			uavData.movingStateIndex++;
			// After the last point a looping flight starts again at movingStateLoopStart; any
			// other flight ends. For example, a square has indexes 0 to 3, and index 4 goes back
			// to 0.
			if (uavData.movingStateIndex > uavData.movingStateLoopStop) {
				if (uavData.movingStateLoop) {
					uavData.movingStateIndex = uavData.movingStateLoopStart;
				} else {
					uavData.movingStateActive = false;
					uavData.movingStateIndex = -1;
				}
			}
			if (uavData.movingStateActive) {
				unitData.setIntention(new Point(uavData.movingStatePosArray[uavData.movingStateIndex]));
			}
		}
		// false keeps the clients' flight control text fields as the user typed them.
		sendUAVState(unitData, false);
	}

	/**
	 * The UAV has stopped: at its home base it lands (and gets new water drops), anywhere else it
	 * hovers until it gets a new order or its fuel runs out.
	 */
	public void setUnitUnActive(UnitData unitData) {
		UAVData uavData = unitData.getUAVData();
		uavData.atHomePos = unitData.getPos().equals(uavData.getHomeBasePos());
		if (uavData.atHomePos) {
			uavData.fireFighterNrOfDrops = uavData.fireFighterNrOfDropsMax;
		} else {
			// Away from home the UAV does not land; it is set to hover from the current simulation
			// time.
			unitSimulation.setUnitHover(unitData.getIDNr(), simulationTimer.timeString);
		}
		sendUAVState(unitData, false);
	}

	/**
	 * One move step was done. A UAV that leaves its home base is told to the roles once.
	 */
	public void doMoveStep(UnitData unitData, Point oldPos) {
		UAVData uavData = unitData.getUAVData();
		boolean atHomePos = unitData.getPos().equals(uavData.getHomeBasePos());
		// The state is sent only when the at-home flag flips, not on every step.
		if (atHomePos != uavData.atHomePos) {
			uavData.atHomePos = atHomePos;
			sendUAVState(unitData, false);
		}
	}

	// Private Methods-----------------------------

	private void parseMessageControl(UnitData unitData, Integer roleIDNr, Hashtable ht) {
		UAVData uavData = unitData.getUAVData();
		int controlType = ((Integer) ht.get("ControlType")).intValue();
		Point pos1 = (Point) ht.get("Pos1");
		Point pos2 = (Point) ht.get("Pos2");
		Point pos3 = (Point) ht.get("Pos3");
		Integer radius = (Integer) ht.get("Radius");

		if (controlType == ControlGo) {
			uavData.flightControlPos1 = pos1;
			// Missing values become posNotUsed/radiusNotUsed, because sendUAVState copies all
			// three positions with new Point.
			uavData.flightControlPos2 = pos2 != null ? pos2 : posNotUsed;
			uavData.flightControlPos3 = pos3 != null ? pos3 : posNotUsed;
			uavData.flightControlRadius = radius != null ? radius.intValue() : radiusNotUsed;
			// createFlight runs before startFlight because it sets movingStateLoop, which
			// doMovingIntention reads when the last point is passed.
			startFlight(unitData, createFlight(unitData));
		} else if (controlType == ControlStop) {
			uavData.movingStateActive = false;
			uavData.movingStateIndex = -1;
			// The intention becomes a copy of the current position, so the unit holds where it is.
			unitSimulation.setIntention(unitData.getIDNr(), new Point(unitData.getPos()));
		} else if (controlType == ControlReturnHome) {
			// Return home is a single-point flight with looping off, so it ends at the home base.
			uavData.movingStateLoop = false;
			startFlight(unitData, new Point[] {new Point(uavData.getHomeBasePos())});
		} else if (controlType == ControlDropWater) {
			// A drop needs fire-fighting mode and a drop left. It closes out a square of side
			// 2*area+1 around the UAV; area 1 gives 3x3 = 9 cells.
			if (uavData.workMode == WorkModeFightFire && uavData.fireFighterNrOfDrops > 0) {
				uavData.fireFighterNrOfDrops--;
				int area = uavData.fireFighterCloseOutArea;
				for (int x = unitData.getPos().x - area; x <= unitData.getPos().x + area; x++) {
					for (int y = unitData.getPos().y - area; y <= unitData.getPos().y + area; y++) {
						try {
							fireSimulation.closeOutBurnigPos(new Point(x, y), simulationTimer.timeCounter, simulationTimer.timeString);
						} catch (Exception e) {
							// Outside the map.
						}
					}
				}
			}
		} else if (controlType == ControlRefillWater) {
			// Refilling works only at the home base; elsewhere the order is logged and does
			// nothing.
			if (uavData.atHomePos) {
				uavData.fireFighterNrOfDrops = uavData.fireFighterNrOfDropsMax;
			}
		}

		// Event 42 is logged for every control order, even one that changed nothing, such as a
		// drop with no water left. Null inputs are logged as the not-used values.
		HashMap logEvent = new HashMap();
		logEvent.put("RoleIDNr", roleIDNr);
		logEvent.put("UnitIDNr", new Integer(unitData.getIDNr()));
		logEvent.put("WorkMode", new Integer(uavData.workMode));
		logEvent.put("FlightMode", new Integer(uavData.flightMode));
		logEvent.put("ControlType", new Integer(controlType));
		logEvent.put("Radius", radius != null ? radius : radiusNotUsedInteger);
		logEvent.put("Pos1", pos1 != null ? pos1 : posNotUsed);
		logEvent.put("Pos2", pos2 != null ? pos2 : posNotUsed);
		logEvent.put("Pos3", pos3 != null ? pos3 : posNotUsed);
		log("42", logEvent);

		// true lets the clients overwrite their flight control text fields with the server's
		// values.
		sendUAVState(unitData, true);
	}

	/**
	 * The points of the flight the current flight mode makes of the control positions. Circle
	 * and square fly around pos1 at the given radius and go on until a new order.
	 */
	private Point[] createFlight(UnitData unitData) {
		UAVData uavData = unitData.getUAVData();
		Point p1 = uavData.flightControlPos1;
		int r = uavData.flightControlRadius;
		// Looping is cleared first; only the circle, square and patrol modes set it again.
		uavData.movingStateLoop = false;
		switch (uavData.flightMode) {
		case FlightModeGoToAndHome:
			return new Point[] {new Point(p1), new Point(uavData.getHomeBasePos())};
		// The circle has 8 points 45 degrees apart, rounded to whole cells. With pos1 (10,10) and
		// r 5 they are (15,10), (14,14), (10,15), (6,14), (5,10), (6,6), (10,5) and (14,6).
		case FlightModeCircle:
			uavData.movingStateLoop = true;
			Point[] circle = new Point[8];
			for (int i = 0; i < 8; i++) {
				double a = i * Math.PI / 4;
				circle[i] = new Point(p1.x + (int) Math.round(r * Math.cos(a)), p1.y + (int) Math.round(r * Math.sin(a)));
			}
			return circle;
		case FlightModeSquare:
			uavData.movingStateLoop = true;
			// The corners are visited in this order. With pos1 (10,10) and r 5: (5,5), (15,5),
			// (15,15), (5,15).
			return new Point[] {new Point(p1.x - r, p1.y - r), new Point(p1.x + r, p1.y - r),
					new Point(p1.x + r, p1.y + r), new Point(p1.x - r, p1.y + r)};
		case FlightModePatrol2Points:
			uavData.movingStateLoop = true;
			return new Point[] {new Point(p1), new Point(uavData.flightControlPos2)};
		case FlightModePatrol3Points:
			uavData.movingStateLoop = true;
			return new Point[] {new Point(p1), new Point(uavData.flightControlPos2), new Point(uavData.flightControlPos3)};
		default:
			return new Point[] {new Point(p1)};
		}
	}

	/**
	 * The whole array is the loop range. flight must hold at least one point, since its first
	 * point is sent as the intention at once.
	 */
	private void startFlight(UnitData unitData, Point[] flight) {
		UAVData uavData = unitData.getUAVData();
		uavData.movingStatePosArray = flight;
		uavData.movingStateLoopStart = 0;
		uavData.movingStateLoopStop = flight.length - 1;
		uavData.movingStateIndex = 0;
		uavData.movingStateActive = true;
		unitSimulation.setIntention(unitData.getIDNr(), new Point(flight[0]));
	}

	private void parseMessageFlightMode(UnitData unitData, Integer roleIDNr, Integer flightMode) {
		// The mode is changed only when UAVData allows it now. The state is sent either way, so
		// the asking client's display is reset to the actual mode.
		if (unitData.getUAVData().canChangeFlightModeNow(unitData)) {
			unitData.getUAVData().flightMode = flightMode.intValue();
			HashMap logEvent = new HashMap();
			logEvent.put("RoleIDNr", roleIDNr);
			logEvent.put("UnitIDNr", new Integer(unitData.getIDNr()));
			logEvent.put("FlightMode", flightMode);
			log("43", logEvent);
		}
		sendUAVState(unitData, true);
	}

	private void parseMessageWorkMode(UnitData unitData, Integer roleIDNr, Integer workMode) {
		UAVData uavData = unitData.getUAVData();
		// With WorkModeChangeAlways the work mode can change anywhere; otherwise only at the home
		// base.
		if (uavData.workModeChange == WorkModeChangeAlways || uavData.atHomePos) {
			uavData.workMode = workMode.intValue();
			HashMap logEvent = new HashMap();
			logEvent.put("RoleIDNr", roleIDNr);
			logEvent.put("UnitIDNr", new Integer(unitData.getIDNr()));
			logEvent.put("WorkMode", workMode);
			log("44", logEvent);
		}
		sendUAVState(unitData, true);
	}

	/**
	 * "All" gives the UAV to every role it reports to, "One" (and "Area") to the asking role.
	 */
	private void parseMessageControllerRole(UnitData unitData, Integer roleIDNr, String controllerRole) {
		UAVData uavData = unitData.getUAVData();
		// Each order replaces the whole controller list; it is never added to.
		uavData.controllerRoleVector = new java.util.Vector();
		if (controllerRole.equalsIgnoreCase(ControllerTypeAllSt)) {
			RoleData[] roleDatas = unitData.getSendInfoToRoleArray();
			for (int i = 0; i < roleDatas.length; i++) {
				uavData.controllerRoleVector.add(roleDatas[i].idName);
			}
		} else {
			uavData.controllerRoleVector.add(sessionData.getRoleDataStorage().getRoleWithIDNr(roleIDNr.intValue()).idName);
		}
		sendAssignState(unitData);
	}

	/**
	 * The names are joined with commas and no spaces: R1 and R2 give "R1,R2". No list gives "".
	 */
	private String getControllers(UAVData uavData) {
		StringBuffer controllers = new StringBuffer();
		for (int i = 0; uavData.controllerRoleVector != null && i < uavData.controllerRoleVector.size(); i++) {
			if (i > 0) {
				controllers.append(",");
			}
			controllers.append(uavData.controllerRoleVector.elementAt(i));
		}
		return controllers.toString();
	}

	private void sendAssignState(UnitData unitData) {
		String controllers = getControllers(unitData.getUAVData());
		Hashtable messageHT = new Hashtable(5);
		messageHT.put("UnitIDNr", new Integer(unitData.getIDNr()));
		messageHT.put("Controllers", controllers);
		sendToRolesAndManagers(unitData, 808, messageHT);

		HashMap logEvent = new HashMap();
		logEvent.put("UnitIDNr", new Integer(unitData.getIDNr()));
		logEvent.put("Controllers", controllers);
		log("45", logEvent);
	}

	/**
	 * All four control points are copied with new Point, so none of them may be null. Event 41
	 * logs the same state together with the flight index.
	 */
	private void sendUAVState(UnitData unitData, boolean updateFlightControlTextFields) {
		UAVData uavData = unitData.getUAVData();
		Hashtable messageHT = new Hashtable(20);
		messageHT.put("UnitIDNr", new Integer(unitData.getIDNr()));
		messageHT.put("AtHomePos", new Boolean(uavData.atHomePos));
		messageHT.put("WorkMode", new Integer(uavData.workMode));
		messageHT.put("FlightMode", new Integer(uavData.flightMode));
		messageHT.put("FlightControlPos1", new Point(uavData.flightControlPos1));
		messageHT.put("FlightControlPos2", new Point(uavData.flightControlPos2));
		messageHT.put("FlightControlPos3", new Point(uavData.flightControlPos3));
		messageHT.put("FlightControlRadius", new Integer(uavData.flightControlRadius));
		messageHT.put("FireFighterNrOfDrops", new Integer(uavData.fireFighterNrOfDrops));
		messageHT.put("UpdateFlightControlTextFields", new Boolean(updateFlightControlTextFields));
		sendToRolesAndManagers(unitData, 805, messageHT);

		HashMap logEvent = new HashMap();
		logEvent.put("UnitIDNr", new Integer(unitData.getIDNr()));
		logEvent.put("WorkMode", new Integer(uavData.workMode));
		logEvent.put("FlightMode", new Integer(uavData.flightMode));
		logEvent.put("AtHomePos", new Integer(uavData.atHomePos ? 1 : 0));
		logEvent.put("FireFighetingNrOfDrops", new Integer(uavData.fireFighterNrOfDrops));
		logEvent.put("MovingStateIndex", new Integer(uavData.movingStateIndex));
		logEvent.put("FlightControlRadius", new Integer(uavData.flightControlRadius));
		logEvent.put("FlightControlPos1", uavData.flightControlPos1);
		logEvent.put("FlightControlPos2", uavData.flightControlPos2);
		logEvent.put("FlightControlPos3", uavData.flightControlPos3);
		log("41", logEvent);
	}

	/**
	 * A send failure to one role is logged, and the other roles and the managers still get the
	 * message. All messages share the same messageHT.
	 */
	private void sendToRolesAndManagers(UnitData unitData, int messageTypeIDNr, Hashtable messageHT) {
		RoleData[] roleDatas = unitData.getSendInfoToRoleArray();
		for (int i = 0; i < roleDatas.length; i++) {
			try {
				roleDatas[i].clientData.getConnection().putMessageInSendQueueHT(
						new Message(MessageInfo.serverIDNr, ClientDataInterface.NOT_DEFINED, 11, messageTypeIDNr, messageHT));
			} catch (Exception e) {
				errorLog.warning("Send error Role=" + roleDatas[i].idNr);
			}
		}
		try {
			managerDataStorage.sendMessageToAllManagers(
					new Message(MessageInfo.serverIDNr, ClientDataInterface.NOT_DEFINED, 11, messageTypeIDNr, messageHT));
		} catch (Exception e) {
			errorLog.warning("Send error managers");
		}
	}

	/**
	 * The simulation time is added to every event. A logging failure is only reported, so the
	 * caller goes on.
	 */
	private void log(String type, HashMap logEvent) {
		try {
			logEvent.put("Time", simulationTimer.timeString);
			sessionLog.log(new SessionLogData(type, logEvent));
		} catch (Exception e) {
			errorLog.warning("Log Error");
		}
	}

	/**
	 * The index of name in texts (ignoring case), or the default when it is not there. The
	 * configuration names a mode without its prefix ("Circle" is "FlightModeCircle").
	 */
	private int getIndex(String[] texts, String name, int defaultIndex) {
		// The search starts at 1, so the entry at index 0 is never matched. A null name gives the
		// default.
		for (int i = 1; name != null && i < texts.length; i++) {
			if (texts[i].equalsIgnoreCase(name)) {
				return i;
			}
		}
		return defaultIndex;
	}
}
