package com.belsanex.c3fire.manager.ui;

import com.belsanex.c3fire.player.ui.PlayerInfoPanel;

/**
 * <p>
 * Title: ManagerInfoPanel
 * </p>
 * The manager's info line: the same panel as PlayerInfoPanel.
 */
public class ManagerInfoPanel extends PlayerInfoPanel {
}
