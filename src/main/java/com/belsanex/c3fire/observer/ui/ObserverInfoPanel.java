package com.belsanex.c3fire.observer.ui;

import com.belsanex.c3fire.player.ui.PlayerInfoPanel;

/**
 * <p>
 * Title: ObserverInfoPanel
 * </p>
 * The observer's info line: the same panel as PlayerInfoPanel.
 */
public class ObserverInfoPanel extends PlayerInfoPanel {
}
