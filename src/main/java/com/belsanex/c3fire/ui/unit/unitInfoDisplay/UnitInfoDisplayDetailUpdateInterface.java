/*
 * Declares three calls: one adds a unit detail panel to a display, one removes such a panel, and
 * one refreshes the layout of the panels.
 */
package com.belsanex.c3fire.ui.unit.unitInfoDisplay;

import com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel;

public interface UnitInfoDisplayDetailUpdateInterface
{
  public void addUnitInfoDisplayDetailPanel(UnitInfoDisplayDetailPanel aUnitInfoDisplayDetailPanel);

  public void removeUnitInfoDisplayDetailPanel(UnitInfoDisplayDetailPanel aUnitInfoDisplayDetailPanel);

  public void updatePanelsLayout();
}
