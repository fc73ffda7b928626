/*
 * Checks UnitClientControl, which turns a player's new intention for a unit into a map event for
 * the server. Each test builds an unconnected Connection, whose send queue keeps what would be
 * sent, a storage with one controlled truck at (3,3) and a control for client 3, role 1 on a 20 by
 * 20 map. A target inside the map is queued as one 704 message to module 8; targets outside it are
 * dropped, and on a local map the intention is only stored.
 */
package com.belsanex.c3fire.ui.unit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belsanex.c3fire.global.map.MapEvent;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3tool.net.client.Connection;
import com.belsanex.c3tool.net.message.Message;
import com.belsanex.c3tool.net.message.MessageInfo;

import java.awt.Dimension;
import java.awt.Point;

import org.junit.jupiter.api.Test;

/**
 * A player moves a unit by giving it a new intention on the map. The move goes to the
 * server's map module (8, 704) as a map event of the role; a target outside the map is not sent,
 * and on a local map nothing is sent at all.
 */
class UnitMoveTest {

	/**
	 * Sender number expected on the queued message.
	 */
	private static final Integer CLIENT_ID = new Integer(3);
	/**
	 * Role number expected inside the map event.
	 */
	private static final Integer ROLE_ID = new Integer(1);

	@Test
	void aNewIntentionInsideTheMapGoesToTheServer() {
		Connection connection = new Connection();
		UnitDataStorage unitDataStorage = new UnitDataStorage();
		UnitData truck = truck(unitDataStorage);
		UnitClientControl unitClientControl = unitClientControl(connection, unitDataStorage);

		// (12,7) lies within 1 to 20 on both axes.
		unitClientControl.setUnitIntentionCalledByClient(truck.getIDNr(), new Point(12, 7));

		assertEquals(1, connection.nrOfMessagesInSendQueue());
		Message message = connection.getMessageInSendQueueHT();
		assertEquals(704, message.messageTypeIDNr);
		assertEquals(8, message.receiverModuleIDNr);
		assertEquals(CLIENT_ID, message.senderIDNr);
		assertEquals(MessageInfo.serverIDNr, message.receiverIDNr);
		MapEvent mapEvent = (MapEvent) message.ht.get("MapEvent");
		assertEquals(ROLE_ID, mapEvent.roleIDNr);
		assertEquals(MapEvent.UNIT_INTENTION, mapEvent.typeIDNr);
		// The event's object is the unit number, boxed as an Integer.
		assertEquals(new Integer(truck.getIDNr()), mapEvent.object);
		assertEquals(new Point(12, 7), mapEvent.pos);
		assertTrue(mapEvent.control, "a controlled ground unit is sent as controlled");
		// The intention is also set on the client's own unit data.
		assertEquals(new Point(12, 7), truck.getIntention());
	}

	@Test
	void targetsOutsideTheMapAndMovesOnALocalMapAreNotSent() {
		Connection connection = new Connection();
		UnitDataStorage unitDataStorage = new UnitDataStorage();
		UnitData truck = truck(unitDataStorage);
		UnitClientControl unitClientControl = unitClientControl(connection, unitDataStorage);

		// x = 21 is past the width of 20 and x = 0 is below the first position 1, so neither is
		// sent.
		unitClientControl.setUnitIntentionCalledByClient(truck.getIDNr(), new Point(21, 7));
		unitClientControl.setUnitIntentionCalledByClient(truck.getIDNr(), new Point(0, 7));
		assertEquals(0, connection.nrOfMessagesInSendQueue(), "positions run from 1 to the map size");

		// On a local map even (20,20), the last valid cell, is only stored and not sent.
		unitClientControl.setIsLocalMap(true);
		unitClientControl.setUnitIntentionCalledByClient(truck.getIDNr(), new Point(20, 20));
		assertEquals(0, connection.nrOfMessagesInSendQueue());
		assertEquals(new Point(20, 20), truck.getIntention());
	}

	private static UnitData truck(UnitDataStorage unitDataStorage) {
		UnitData truck = unitDataStorage.insertNewUnit("Truck1");
		truck.setIDNr(0);	// unit numbers are positions in the storage
		truck.setControl(true);
		truck.setPos(new Point(3, 3));
		truck.setIntention(new Point(3, 3));
		// Builds the storage's unit array once the truck is set up, before any intention is given.
		unitDataStorage.createUnitDataArray();
		return truck;
	}

	private static UnitClientControl unitClientControl(Connection connection, UnitDataStorage unitDataStorage) {
		UnitClientControl unitClientControl = new UnitClientControl();
		unitClientControl.setConnection(connection);
		unitClientControl.setClientIDNr(CLIENT_ID);
		unitClientControl.setRoleIDNr(ROLE_ID);
		// The bounds the range check uses: 1 to 20 on each axis.
		unitClientControl.setMapSize(new Dimension(20, 20));
		unitClientControl.setUnitDataStorage(unitDataStorage);
		return unitClientControl;
	}
}
