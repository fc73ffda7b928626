package com.belsanex.c3fire.observer.ui;

import com.belsanex.c3fire.player.ui.PlayerFootPanel;

/**
 * The observer's foot panel: PlayerFootPanel holding the observer's info panel.
 */
public class ObserverFootPanel extends PlayerFootPanel implements ObserverProcessInterface {

	public void setObserverInfoPanel(ObserverInfoPanel observerInfoPanel) {
		setPlayerInfoPanel(observerInfoPanel);
	}

}
