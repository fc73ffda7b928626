/*
 * Contract for panels hosted by UnitControlDisplayPanel, which calls setUIVisible to hide the old
 * panel and show the new.
 */
package com.belsanex.c3fire.global.unit.unitControlDisplay.ui;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.unit.UnitData;

public interface UnitControlDisplayPanelInterface
{
   public void setEnv(Environment env);
   public void setUnitData(UnitData unitData);
   public void setUIVisible(boolean visible);
   public UnitData getUnitData();
}
