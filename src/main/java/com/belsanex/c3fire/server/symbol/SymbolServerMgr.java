package com.belsanex.c3fire.server.symbol;

import com.belsanex.c3fire.global.manager.ManagerDataStorage;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.global.role.RoleDataStorage;
import com.belsanex.c3fire.global.sessionLog.SessionLogData;
import com.belsanex.c3fire.global.sessionLog.SessionLogInterface;
import com.belsanex.c3fire.global.symbol.SymbolConstants;
import com.belsanex.c3fire.global.symbol.SymbolData;
import com.belsanex.c3fire.global.symbol.SymbolDataStorage;
import com.belsanex.c3fire.global.symbol.SymbolRuleStorage;
import com.belsanex.c3fire.global.symbol.SymbolType;
import com.belsanex.c3fire.global.symbol.SymbolTypeStorage;
import com.belsanex.c3fire.server.sim.SimulationTimer;
import com.belsanex.c3tool.clientData.ClientDataInterface;
import com.belsanex.c3tool.net.message.Message;
import com.belsanex.c3tool.net.message.MessageInfo;

import java.awt.Point;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * Keeps the symbols the roles put on their maps during a session. A symbol a role creates gets its
 * ID here and is sent (713) to the role itself and to every role the symbol send rules name for
 * that sender and symbol type; moves (715) and deletes (714) go to the roles that hold the symbol.
 * Symbols of an auto-remove type are deleted by timeStep once their visible time has run out.
 * Every change is written to the session log (event 35) and the managers get the role's event
 * (710, 712, 711) with the role's ID number.
 */
public class SymbolServerMgr implements SymbolConstants {
	private Logger errorLog;
	private Logger infoLog;

	private SimulationTimer simulationTimer;
	private SymbolTypeStorage symbolTypeStorage;
	private SymbolRuleStorage symbolRuleStorage;
	private RoleDataStorage roleDataStorage;
	private ManagerDataStorage managerDataStorage;
	private SessionLogInterface sessionLog;

	public void setSimulationTimer(SimulationTimer simulationTimer) {
		this.simulationTimer = simulationTimer;
	}

	public void setSymbolTypeStorage(SymbolTypeStorage symbolTypeStorage) {
		this.symbolTypeStorage = symbolTypeStorage;
	}

	public void setSymbolRuleStorage(SymbolRuleStorage symbolRuleStorage) {
		this.symbolRuleStorage = symbolRuleStorage;
	}

	public void setRoleDataStorage(RoleDataStorage roleDataStorage) {
		this.roleDataStorage = roleDataStorage;
	}

	public void setManagerDataStorage(ManagerDataStorage managerDataStorage) {
		this.managerDataStorage = managerDataStorage;
	}

	public void setSessionLog(SessionLogInterface sessionLog) {
		this.sessionLog = sessionLog;
	}

	/**
	 * All symbols alive in the session, and the role that created each one (by symbol ID).
	 */
	private SymbolDataStorage symbolDataStorage;
	private HashMap symbolOwnerHM;
	private int lastGeneratedIDNr = 0;

	public SymbolServerMgr() {
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}

	public void doinit() {
		symbolDataStorage = new SymbolDataStorage();
		symbolOwnerHM = new HashMap();
		lastGeneratedIDNr = 0;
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
		simulationTimer = null;
		symbolTypeStorage = null;
		symbolRuleStorage = null;
		roleDataStorage = null;
		managerDataStorage = null;
		sessionLog = null;
	}

	private void disposeAllCreatedObjects() {
		if (symbolDataStorage != null) {
			symbolDataStorage.disposeAllMembers();
			symbolDataStorage = null;
		}
		symbolOwnerHM = null;
		errorLog = null;
		infoLog = null;
	}

	// Public Methods-----------------------------

	/**
	 * Called every simulation second; removes the symbols whose remove time has passed.
	 */
	public synchronized void timeStep(long timeCount) {
		try {
			SymbolData[] symbolDatas = symbolDataStorage.getAllSymbolDataArray();
			for (int i = 0; i < symbolDatas.length; i++) {
				// Strictly less than, so a symbol stays through the step whose count equals its
				// remove time and goes on the next one.
				if (symbolDatas[i].getRemoveTime() < timeCount) {
					removeSymbol((RoleData) symbolOwnerHM.get(symbolDatas[i].getIDNr()), symbolDatas[i]);
				}
			}
		} catch (Exception e) {
			errorLog.warning("Error: timeStep");
		}
	}

	public synchronized void createSymbol(RoleData senderRoleData, SymbolData symbolData) {
		try {
			SymbolType symbolType = symbolTypeStorage.getSymbolTypeWithIDNr(symbolData.getTypeIDNr());
			// Pre-increment, so the first symbol after doinit gets ID 1. doinit resets the
			// counter, so IDs start again at 1 in a new session.
			symbolData.setIDNr(new Integer(++lastGeneratedIDNr));
			symbolData.setFlash(symbolType.getBlink());
			symbolData.setDragging(false);
			// Set before any message is built, so every copy sent out carries the new remove time.
			setRemoveTime(symbolType, symbolData);

			// Only one symbol may sit in a cell: symbols at the position are deleted first.
			SymbolData[] oldSymbolDatas = symbolDataStorage.getSymbolsAtPos(symbolData.getPos());
			for (int i = 0; i < oldSymbolDatas.length; i++) {
				// A pushed-out symbol is removed in the name of its own creator from
				// symbolOwnerHM, not the sender.
				removeSymbol((RoleData) symbolOwnerHM.get(oldSymbolDatas[i].getIDNr()), oldSymbolDatas[i]);
			}

			// Inserted only after the cell is cleared, so the new symbol is not found at its own
			// position and removed.
			symbolDataStorage.insertNewSymbol(symbolData);
			symbolOwnerHM.put(symbolData.getIDNr(), senderRoleData);

			RoleData[] receivers = getReceivers(senderRoleData, symbolData.getTypeIDNr());
			for (int i = 0; i < receivers.length; i++) {
				// Receivers must hold the symbol in their displayed storage. Later moves and
				// deletes reach only the roles that hold it.
				receivers[i].getDisplayedSymbolStorage().insertNewSymbol(symbolData);
				sendToRole(receivers[i], MessageInfo.MapCreateSymbol, symbolData);
			}
			sendToManagers(senderRoleData, MessageInfo.MapClientCreateSymbol, symbolData);
			logSymbolEvent(senderRoleData, symbolData, SYMBOL_EVENT_TYPE_CREATE);
		} catch (Exception e) {
			errorLog.warning("Error: createSymbol");
		}
	}

	public synchronized void setStateSymbol(RoleData senderRoleData, SymbolData newSymbolData) {
		try {
			SymbolData symbolData = symbolDataStorage.getSymbolWithIDNr(newSymbolData.getIDNr());
			SymbolType symbolType = symbolTypeStorage.getSymbolTypeWithIDNr(symbolData.getTypeIDNr());
			// The new Point keeps the stored symbol from sharing the Point object of the incoming
			// message.
			symbolData.setPos(new Point(newSymbolData.getPos()));
			setRemoveTime(symbolType, symbolData);

			// The moved symbol pushes out all others at its new cell but keeps itself.
			SymbolData[] oldSymbolDatas = symbolDataStorage.getSymbolsAtPos(symbolData.getPos());
			for (int i = 0; i < oldSymbolDatas.length; i++) {
				// Compared as int values; comparing the Integer objects with != would test
				// identity, not value.
				if (oldSymbolDatas[i].getIDNr().intValue() != symbolData.getIDNr().intValue()) {
					removeSymbol((RoleData) symbolOwnerHM.get(oldSymbolDatas[i].getIDNr()), oldSymbolDatas[i]);
				}
			}

			RoleData[] roleDatas = roleDataStorage.getRoleDataArray();
			for (int i = 0; i < roleDatas.length; i++) {
				// A move goes only to roles that already hold the symbol. Roles that never
				// received it are not added.
				SymbolData displayed = getDisplayedSymbol(roleDatas[i], symbolData.getIDNr());
				if (displayed != null) {
					displayed.setPos(symbolData.getPos());
					displayed.setRemoveTime(symbolData.getRemoveTime());
					sendToRole(roleDatas[i], MessageInfo.MapSetStateSymbol, symbolData);
				}
			}
			sendToManagers(senderRoleData, MessageInfo.MapClientSetStateSymbol, symbolData);
			logSymbolEvent(senderRoleData, symbolData, SYMBOL_EVENT_TYPE_SET_STATE);
		} catch (Exception e) {
			errorLog.warning("Error: setStateSymbol");
		}
	}

	public synchronized void deleteSymbol(RoleData senderRoleData, SymbolData symbolData) {
		try {
			// The deletion is logged and reported under the sender, whoever created the symbol.
			removeSymbol(senderRoleData, symbolDataStorage.getSymbolWithIDNr(symbolData.getIDNr()));
		} catch (Exception e) {
			errorLog.warning("Error: deleteSymbol");
		}
	}

	// Private Methods-----------------------------

	private void removeSymbol(RoleData roleData, SymbolData symbolData) {
		// The symbol leaves the storage and the owner map before anyone is told.
		symbolDataStorage.removeSymbol(symbolData);
		symbolOwnerHM.remove(symbolData.getIDNr());

		RoleData[] roleDatas = roleDataStorage.getRoleDataArray();
		for (int i = 0; i < roleDatas.length; i++) {
			if (getDisplayedSymbol(roleDatas[i], symbolData.getIDNr()) != null) {
				roleDatas[i].getDisplayedSymbolStorage().removeSymbol(symbolData);
				sendToRole(roleDatas[i], MessageInfo.MapDeleteSymbol, symbolData);
			}
		}
		sendToManagers(roleData, MessageInfo.MapClientDeleteSymbol, symbolData);
		// roleData is null for a symbol with no entry in symbolOwnerHM; the log then records role
		// -1.
		logSymbolEvent(roleData, symbolData, SYMBOL_EVENT_TYPE_DELETE);
	}

	/**
	 * The role's copy of the symbol, or null when the role does not hold it.
	 */
	private SymbolData getDisplayedSymbol(RoleData roleData, Integer idNr) {
		SymbolData[] symbolDatas = roleData.getDisplayedSymbolStorage().getAllSymbolDataArray();
		for (int i = 0; i < symbolDatas.length; i++) {
			if (symbolDatas[i].getIDNr().intValue() == idNr.intValue()) {
				return symbolDatas[i];
			}
		}
		return null;
	}

	/**
	 * As on a local map: an auto-remove type stays its visible time, any other type 100000
	 * seconds.
	 */
	private void setRemoveTime(SymbolType symbolType, SymbolData symbolData) {
		if (symbolType.getAutoRemove()) {
			// Example: visible time 30 at timeCounter 120 gives remove time 150, so timeStep
			// removes it at count 151.
			symbolData.setRemoveTime(symbolType.getVisibleTime().intValue() + simulationTimer.timeCounter);
		} else {
			// 100000l is a long literal, so the sum is computed as a long.
			symbolData.setRemoveTime(100000l + simulationTimer.timeCounter);
		}
	}

	/**
	 * The sender and every role the send rules give for this sender and symbol type.
	 */
	private RoleData[] getReceivers(RoleData senderRoleData, Integer typeIDNr) {
		Vector receivers = new Vector();
		// The sender is added first, so it always gets its own symbol, even with no send rules.
		receivers.add(senderRoleData);
		// The sender's idNr and the type ID index the rule array directly, so both must lie within
		// its bounds.
		RoleData[] ruleReceivers = symbolRuleStorage.symbolSendArray[senderRoleData.idNr][typeIDNr.intValue()];
		for (int i = 0; i < ruleReceivers.length; i++) {
			// Null slots in the rule row are skipped, and contains keeps a role, including the
			// sender, from getting the symbol twice.
			if (ruleReceivers[i] != null && !receivers.contains(ruleReceivers[i])) {
				receivers.add(ruleReceivers[i]);
			}
		}
		return (RoleData[]) receivers.toArray(new RoleData[receivers.size()]);
	}

	private void sendToRole(RoleData roleData, int messageTypeIDNr, SymbolData symbolData) {
		try {
			Hashtable messageHT = new Hashtable(5);
			messageHT.put("SymbolData", copySymbolData(symbolData));
			// A failed send to one role is caught here, so the loop still reaches the other roles.
			roleData.clientData.getConnection().putMessageInSendQueueHT(
					new Message(MessageInfo.serverIDNr, ClientDataInterface.NOT_DEFINED, MessageInfo.ModuleMap, messageTypeIDNr, messageHT));
		} catch (Exception e) {
			errorLog.warning("Send error Role=" + roleData.idNr);
		}
	}

	private void sendToManagers(RoleData roleData, int messageTypeIDNr, SymbolData symbolData) {
		try {
			Hashtable messageHT = new Hashtable(5);
			messageHT.put("SymbolData", copySymbolData(symbolData));
			messageHT.put("RoleIDNr", new Integer(roleData.idNr));
			managerDataStorage.sendMessageToAllManagers(
					new Message(MessageInfo.serverIDNr, ClientDataInterface.NOT_DEFINED, MessageInfo.ModuleMap, messageTypeIDNr, messageHT));
		} catch (Exception e) {
			errorLog.warning("Send error managers");
		}
	}

	/**
	 * Messages get their own copy, so a later move on the server does not change a queued message.
	 */
	private SymbolData copySymbolData(SymbolData symbolData) {
		SymbolData newSymbolData = new SymbolData();
		newSymbolData.setIDNr(symbolData.getIDNr());
		newSymbolData.setTypeIDNr(symbolData.getTypeIDNr());
		newSymbolData.setPos(new Point(symbolData.getPos()));
		newSymbolData.setRemoveTime(symbolData.getRemoveTime());
		newSymbolData.setFlash(symbolData.getFlash());
		newSymbolData.setDragging(symbolData.getDragging());
		return newSymbolData;
	}

	private void logSymbolEvent(RoleData roleData, SymbolData symbolData, Integer eventType) {
		try {
			HashMap logEvent = new HashMap();
			logEvent.put("Time", simulationTimer.timeString);
			// -1 stands for a missing role, so a log entry is written even then.
			logEvent.put("RoleIDNr", new Integer(roleData == null ? -1 : roleData.idNr));
			logEvent.put("SymbolIDNr", symbolData.getIDNr());
			logEvent.put("SymbolTypeIDNr", symbolData.getTypeIDNr());
			logEvent.put("PosX", new Integer(symbolData.getPos().x));
			logEvent.put("PosY", new Integer(symbolData.getPos().y));
			logEvent.put("EventType", eventType);
			sessionLog.log(new SessionLogData("35", logEvent));
		} catch (Exception e) {
			errorLog.warning("Log Error");
		}
	}
}
