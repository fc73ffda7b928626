package com.belsanex.c3fire.player;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.belsanex.c3fire.client.gate.PlayerSide;
import com.belsanex.c3fire.server.server.ServerTestFixture;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * PLY-1: when the server gives the role (222) the gate starts the player module, which opens the
 * player window with the role's situation map. Server parts behind the licence check on
 * loopback; working directory data/; needs Xvfb.
 */
class PlayerWindowTest {

	private ServerTestFixture server;
	private PlayerSide player;

	@AfterEach
	void stop() {
		if (player != null)
			player.close();
		if (server != null)
			server.stop();
	}

	@Test
	void theRolesWindowOpensWithItsMap() throws Exception {
		server = ServerTestFixture.start();
		server.createSession();
		player = new PlayerSide(server.port);
		player.pressPlayer();
		PlayerMgr playerMgr = player.createPlayerMgr();
		player.gateMgr.parseMessage(player.enterRole(1));

		assertNotNull(playerMgr.getPlayerMapViewMgr());
		assertNotNull(playerMgr.getPlayerMapViewMgr().getMapMgr());
		System.out.println("DBG config check: " + player.configCheckText);
		Thread.sleep(1500);
	}
}
