package com.belsanex.c3fire.manager.ui;

import com.belsanex.c3fire.player.ui.PlayerFootPanel;

/**
 * The manager's foot panel: PlayerFootPanel holding the manager's info panel.
 */
public class ManagerFootPanel extends PlayerFootPanel {

	public void setManagerInfoPanel(ManagerInfoPanel managerInfoPanel) {
		// Passed on as the player info panel, so it must be set before doInit.
		setPlayerInfoPanel(managerInfoPanel);
	}

}
