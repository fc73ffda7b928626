package com.belsanex.c3fire.analysis.statistics.ui;

import com.belsanex.c3fire.analysis.map.ui.MapBasePanel;
import com.belsanex.c3fire.analysis.statistics.StatMgr;

import java.util.logging.Logger;

/**
 * Base panel of the statistics tool: MapBasePanel with a StatMgr. The global colours, font and
 * button texts are read from the UI table by MapBasePanel. StatMgr shows one as the statistics
 * tool's panel; the observer's chart view extends it.
 */
public class StatBasePanel extends MapBasePanel
{
  public StatBasePanel()
  {
    // Set here so the panel can log from construction on, before doInit.
    infoLog = Logger.getLogger("InfoLog");
    errorLog = Logger.getLogger("ErrorLog");
  }

  protected StatMgr statMgr;

  public void setStatMgr( StatMgr statMgr )
  {
    this.statMgr = statMgr;
  }


  /**
   * Drops the StatMgr too; the rest is released by MapBasePanel.close.
   */
  @Override
  public void close()
  {
    // Dropped before the base close so this panel no longer refers to its manager.
    statMgr = null;
    super.close();
  }
  
  
}
