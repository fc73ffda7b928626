package com.belsanex.c3fire.server.map;

import com.belsanex.c3fire.global.clientData.ClientData;
import com.belsanex.c3fire.global.map.MapEvent;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.global.role.RoleDataStorage;
import com.belsanex.c3fire.global.sessionLog.SessionLogData;
import com.belsanex.c3fire.global.sessionLog.SessionLogInterface;
import com.belsanex.c3fire.global.symbol.SymbolData;
import com.belsanex.c3fire.global.symbol.SymbolRuleStorage;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3fire.global.unit.command.Command;
import com.belsanex.c3fire.global.unit.command.CommandConstants;
import com.belsanex.c3fire.server.sim.SimulationTimer;
import com.belsanex.c3fire.server.symbol.SymbolServerMgr;
import com.belsanex.c3fire.server.unit.UnitSimulation;
import com.belsanex.c3tool.clientData.ClientDataInterface;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.net.message.Message;
import com.belsanex.c3tool.net.message.MessageInfo;

import java.awt.Point;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.logging.Logger;

/**
 * Server side of the map messages (module 8) the roles send: marks a role puts on its own map
 * (fire 701, object 702, unit position 703, unit intention 704), symbols (710 create, 711 delete,
 * 712 set state, handed to the SymbolServerMgr) and the map layer quick select (716). Every mark
 * is stored in the role's own map data and written to the session log. An intention on a unit the
 * role controls is an order to move: it is queued with the unit's command delay when the
 * UnitCommandDelay module is used, otherwise given to the UnitSimulation at once.
 */
public class MapMgr {
	private Logger errorLog;
	private Logger infoLog;

	private RoleDataStorage roleDataStorage;
	private SessionLogInterface sessionLog;
	private UnitDataStorage unitDataStorage;
	private UnitSimulation unitSimulation;
	private SimulationTimer simulationTimer;
	private ModuleData moduleData;
	private SymbolServerMgr symbolServerMgr;
	private SymbolRuleStorage symbolRuleStorage;

	public void setRoleDataStorage(RoleDataStorage roleDataStorage) {
		this.roleDataStorage = roleDataStorage;
	}

	public void setSessionLog(SessionLogInterface sessionLog) {
		this.sessionLog = sessionLog;
	}

	public void setUnitDataStorage(UnitDataStorage unitDataStorage) {
		this.unitDataStorage = unitDataStorage;
	}

	public void setUnitSimulation(UnitSimulation unitSimulation) {
		this.unitSimulation = unitSimulation;
	}

	public void setSimulationTimer(SimulationTimer simulationTimer) {
		this.simulationTimer = simulationTimer;
	}

	public void setModuleData(ModuleData moduleData) {
		this.moduleData = moduleData;
	}

	public void setSymbolServerMgr(SymbolServerMgr symbolServerMgr) {
		this.symbolServerMgr = symbolServerMgr;
	}

	public void setSymbolRuleStorage(SymbolRuleStorage symbolRuleStorage) {
		this.symbolRuleStorage = symbolRuleStorage;
	}

	/**
	 * Commands get numbers from 1 upwards within the session.
	 */
	private int lastCommandIDNr = 0;

	public MapMgr() {
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}

	public void doInit() {
		lastCommandIDNr = 0;
	}

	@Override
	protected void finalize() {
		disposeAllGivenObjects();
		disposeAllCreatedObjects();
	}

	public void dispose() {
		disposeAllGivenObjects();
		disposeAllCreatedObjects();
	}

	private void disposeAllGivenObjects() {
		roleDataStorage = null;
		sessionLog = null;
		unitDataStorage = null;
		unitSimulation = null;
		simulationTimer = null;
		moduleData = null;
		symbolServerMgr = null;
		symbolRuleStorage = null;
	}

	private void disposeAllCreatedObjects() {
		errorLog = null;
		infoLog = null;
	}

	// Public Methods-----------------------------

	public void parseMessage(ClientData clientData, Message message) {
		try {
			if (message.messageTypeIDNr == MessageInfo.MapClientPutFire) {
				parseMessageMapClientPutFire((MapEvent) message.ht.get("MapEvent"));
			} else if (message.messageTypeIDNr == MessageInfo.MapClientPutObject) {
				parseMessageMapClientPutObject((MapEvent) message.ht.get("MapEvent"));
			} else if (message.messageTypeIDNr == MessageInfo.MapClientPutUnitPos) {
				parseMessageMapClientPutUnitPos((MapEvent) message.ht.get("MapEvent"));
			} else if (message.messageTypeIDNr == MessageInfo.MapClientPutUnitIntention) {
				parseMessageMapClientPutUnitIntention((MapEvent) message.ht.get("MapEvent"));
			} else if (message.messageTypeIDNr == MessageInfo.MapClientCreateSymbol) {
				symbolServerMgr.createSymbol(clientData.getRoleData(), (SymbolData) message.ht.get("SymbolData"));
			} else if (message.messageTypeIDNr == MessageInfo.MapClientDeleteSymbol) {
				symbolServerMgr.deleteSymbol(clientData.getRoleData(), (SymbolData) message.ht.get("SymbolData"));
			} else if (message.messageTypeIDNr == MessageInfo.MapClientSetStateSymbol) {
				symbolServerMgr.setStateSymbol(clientData.getRoleData(), (SymbolData) message.ht.get("SymbolData"));
			} else if (message.messageTypeIDNr == MessageInfo.MapLayerQuickSelect) {
				parseMessageMapLayerQuickSelect(clientData, (Integer) message.ht.get("QuickSelect"));
			}
		} catch (Exception e) {
			errorLog.warning("Error: " + MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));
		}
	}

	// Private Methods-----------------------------

	private void parseMessageMapClientPutFire(MapEvent mapEvent) {
		RoleData roleData = roleDataStorage.getRoleWithIDNr(mapEvent.roleIDNr.intValue());
		// The role's picture of the fire now holds the mark, so later observations are compared
		// with what the role put on its map.
		roleData.fireMapMatrix[mapEvent.pos.x][mapEvent.pos.y] = mapEvent.object.intValue();

		HashMap logEvent = new HashMap();

		logEvent.put("Time", simulationTimer.timeString);
		logEvent.put("RoleIDNr", mapEvent.roleIDNr);
		logEvent.put("FireStateIDNr", mapEvent.object);
		logEvent.put("PosX", new Integer(mapEvent.pos.x));
		logEvent.put("PosY", new Integer(mapEvent.pos.y));
		sessionLog.log(new SessionLogData("19", logEvent));
	}

	private void parseMessageMapClientPutObject(MapEvent mapEvent) {
		RoleData roleData = roleDataStorage.getRoleWithIDNr(mapEvent.roleIDNr.intValue());
		roleData.objectMapMatrix[mapEvent.pos.x][mapEvent.pos.y] = mapEvent.object.intValue();

		HashMap logEvent = new HashMap();

		logEvent.put("Time", simulationTimer.timeString);
		logEvent.put("RoleIDNr", mapEvent.roleIDNr);
		logEvent.put("ObjectIDNr", mapEvent.object);
		logEvent.put("PosX", new Integer(mapEvent.pos.x));
		logEvent.put("PosY", new Integer(mapEvent.pos.y));
		sessionLog.log(new SessionLogData("20", logEvent));
	}

	private void parseMessageMapClientPutUnitPos(MapEvent mapEvent) {
		HashMap logEvent = new HashMap();
		logEvent.put("Time", simulationTimer.timeString);
		logEvent.put("RoleIDNr", mapEvent.roleIDNr);
		logEvent.put("UnitIDNr", mapEvent.object);
		logEvent.put("PosX", new Integer(mapEvent.pos.x));
		logEvent.put("PosY", new Integer(mapEvent.pos.y));
		sessionLog.log(new SessionLogData("21", logEvent));
	}

	private void parseMessageMapClientPutUnitIntention(MapEvent mapEvent) {
		HashMap logEvent = new HashMap();
		logEvent.put("Time", simulationTimer.timeString);
		logEvent.put("RoleIDNr", mapEvent.roleIDNr);
		logEvent.put("UnitIDNr", mapEvent.object);
		logEvent.put("PosX", new Integer(mapEvent.pos.x));
		logEvent.put("PosY", new Integer(mapEvent.pos.y));
		sessionLog.log(new SessionLogData("22", logEvent));

		// Only a unit the role controls (and not a UAV, see the client's sender) is ordered to move.
		if (mapEvent.control) {
			UnitData unitData = unitDataStorage.getUnitWithIDNr(mapEvent.object.intValue());
			if (moduleData.useModuleUnitCommandDelay && unitData.getCommandDelayTime() > 0) {
				addUnitCommandToQueue(unitData, mapEvent);
			} else {
				unitSimulation.setIntention(unitData.getIDNr(), new Point(mapEvent.pos),
						simulationTimer.timeCounter, simulationTimer.timeString);
			}
		}
	}

	/**
	 * The command waits in the unit's queue until its process time; UnitSimulation.timeStep then
	 * executes it, tells the roles (424) and logs it (38).
	 */
	private void addUnitCommandToQueue(UnitData unitData, MapEvent mapEvent) {
		Command command = new Command();
		command.setCommandIDNr(new Integer(++lastCommandIDNr));
		command.setCommandType(new Integer(CommandConstants.COMMAND_INTENTION));
		command.setRoleIDNr(mapEvent.roleIDNr);
		command.setUnitIDNr(new Integer(unitData.getIDNr()));
		command.setInsertTime(simulationTimer.timeCounter);
		command.setProcessTime(simulationTimer.timeCounter + unitData.getCommandDelayTime());
		command.setPos1(new Point(mapEvent.pos));
		command.setPos2(new Point(0, 0));
		command.setValue("");
		unitData.getCommandQueue().addCommand(command);

		RoleData[] roleDatas = unitData.getSendInfoToRoleArray();
		for (int roleIndex = 0; roleIndex < roleDatas.length; roleIndex++) {
			try {
				Hashtable messageHT = new Hashtable(5);
				messageHT.put("Command", command);
				roleDatas[roleIndex].clientData.getConnection().putMessageInSendQueueHT(
						new Message(MessageInfo.serverIDNr, ClientDataInterface.NOT_DEFINED, MessageInfo.ModuleSimulation, MessageInfo.SessionAddUnitCommandToQueue, messageHT));
			} catch (Exception e) {
				errorLog.warning("Error Role=" + roleDatas[roleIndex].idNr);
			}
		}

		HashMap logEvent = new HashMap();

		logEvent.put("Time", simulationTimer.timeString);
		logEvent.put("UnitIDNr", command.getUnitIDNr());
		logEvent.put("CommandIDNr", command.getCommandIDNr());
		logEvent.put("RoleIDNr", command.getRoleIDNr());
		logEvent.put("CommandType", command.getCommandType());
		logEvent.put("ProcessTime", Long.toString(command.getProcessTime()));
		logEvent.put("Pos1X", new Integer(command.getPos1().x));
		logEvent.put("Pos1Y", new Integer(command.getPos1().y));
		logEvent.put("Pos2X", new Integer(command.getPos2().x));
		logEvent.put("Pos2Y", new Integer(command.getPos2().y));
		logEvent.put("Value", command.getValue());
		sessionLog.log(new SessionLogData("37", logEvent));
	}

	private void parseMessageMapLayerQuickSelect(ClientData clientData, Integer quickSelect) {
		HashMap logEvent = new HashMap();
		logEvent.put("Time", simulationTimer.timeString);
		logEvent.put("RoleIDNr", new Integer(clientData.getRoleData().idNr));
		logEvent.put("QuickSelect", quickSelect);
		sessionLog.log(new SessionLogData("18", logEvent));
	}
}
