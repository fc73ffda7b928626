/*
 * Builds a titled Swing split pane that shows a unit outline panel beside or above a unit detail
 * panel, sized from a stored dimension and titled from a user interface configuration table. The
 * caller supplies the table, the alignment and both child panels through setters, then calls
 * doInit, which reads the title and builds the layout. Each later layoutMake call replaces the
 * split pane but keeps the previous divider position. paintComponent revalidates the panel on
 * every paint, and dispose or finalize clear the logger.
 */
package com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui;

import com.belsanex.c3fire.ui.map.ui.MapBasePanel;
import com.belsanex.c3fire.ui.unit.unitInfoDisplay.UnitInfoDisplayMgr;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JSplitPane;

public class UnitInfoDisplayPanel extends MapBasePanel
{
  /**
   * Transient, so it is null after deserialization until initLoggers runs again.
   */
  private transient Logger errorLog;

  private void initLoggers()
  {
    errorLog = Logger.getLogger("ErrorLog");
  }

  // ========================================================================
  // Constructor
  // ========================================================================
  public UnitInfoDisplayPanel()
  {
    initLoggers();
  }

  // ========================================================================
  // Overridden Method to initialise 
  // ========================================================================
  public void doInit()
  {
    // Fetching the logger again here restores it when the panel was deserialized, because the
    // constructor's value of the transient field is lost, or when disposeObject had set it to
    // null.
    initLoggers();

    try
    {
      // The label must be read before layoutMake because the titled border is built from it;
      // setConfigUIHT, setAlignment and both child panel setters have to run before doInit.
      setPanelLabelSt(configUIHT);
      layoutMake();
    } catch (Exception e)
    {
      // A failure while building is only logged; for example a null alignment throws after any
      // older pane was already removed, which leaves the panel with no split pane.
      errorLog.warning("Error: " + e.toString());
    }
  }

  // ------------------------------------------------------------------------
  // UnitInformation UnitInfoDisplaySplitPanelSize 
  // ------------------------------------------------------------------------
  private Dimension unitInfoDisplaySplitPanelSize = new Dimension(500, 500);

  /**
   * The new size takes effect only when layoutMake next builds a pane, where it becomes the
   * preferred, minimum and maximum size at once.
   */
  public void setUnitInfoDisplaySplitPanelSize(Dimension unitInfoDisplaySplitPanelSize)
  {
    this.unitInfoDisplaySplitPanelSize = unitInfoDisplaySplitPanelSize;
  }

  public Dimension getUnitInfoDisplaySplitPanelSize()
  {
    return unitInfoDisplaySplitPanelSize;
  }

  // ------------------------------------------------------------------------
  // Panel SplitPanelLabelSt 
  // ------------------------------------------------------------------------
  private String splitPanelLabelSt = "";

  private void setPanelLabelSt(Hashtable configUIHT)
  {
    try
    {
      // A null table throws here and is caught below, but a missing key just yields null from
      // Hashtable.get, so no warning is logged in that case.
      splitPanelLabelSt = (String) configUIHT.get("com.belsanex.c3fire.ui.unit.ui.UnitInfoPropertySplitPanel-PanelLabel");
    } catch (Exception e)
    {
      errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.unit.ui.UnitInfoPropertySplitPanel-PanelLabel' in user interface config file.");
    }
  }

  // ------------------------------------------------------------------------
  // Configuration resource bundel access
  // ------------------------------------------------------------------------
  private Hashtable configUIHT;

  public void setConfigUIHT(Hashtable configUIHT)
  {
    // Stored by reference and read only by doInit, so it must be set before doInit runs.
    this.configUIHT = configUIHT;
  }

  // ------------------------------------------------------------------------
  // Unit Info Display Mgr 
  // ------------------------------------------------------------------------
  private UnitInfoDisplayMgr unitInfoDisplayMgr;

  public void setUnitInfoDisplayMgr(UnitInfoDisplayMgr unitInfoDisplayMgr)
  {
    this.unitInfoDisplayMgr = unitInfoDisplayMgr;
  }

  // ------------------------------------------------------------------------
  // Unit Info Display Outline Panel
  // ------------------------------------------------------------------------
  private UnitInfoDisplayOutlinePanel unitInfoDisplayOutlinePanel;

  public void setUnitInfoDisplayOutlinePanel(UnitInfoDisplayOutlinePanel unitInfoDisplayOutlinePanel)
  {
    // Becomes the left component of a horizontal split or the top one of a vertical split at the
    // next layoutMake.
    this.unitInfoDisplayOutlinePanel = unitInfoDisplayOutlinePanel;
  }

  public UnitInfoDisplayOutlinePanel getUnitInfoDisplayOutlinePanel()
  {
    return unitInfoDisplayOutlinePanel;
  }

  // ------------------------------------------------------------------------
  // Unit Info Display Detail Panel
  // ------------------------------------------------------------------------
  private UnitInfoDisplayDetailPanel unitInfoDisplayDetailPanel;

  public void setUnitInfoDisplayDetailPanel(UnitInfoDisplayDetailPanel unitInfoDisplayDetailPanel)
  {
    // Becomes the right or bottom component of the split pane at the next layoutMake.
    this.unitInfoDisplayDetailPanel = unitInfoDisplayDetailPanel;
  }

  public UnitInfoDisplayDetailPanel getUnitInfoDisplayDetailPanel()
  {
    return unitInfoDisplayDetailPanel;
  }

  // ------------------------------------------------------------------------
  // Unit Information Alignment
  // ------------------------------------------------------------------------
  private String alignment;

  public String getAlignment()
  {
    return alignment;
  }

  /**
   * A null alignment makes layoutMake throw at its trim call.
   */
  public void setAlignment(String alignment)
  {
    this.alignment = alignment;
  }

  // ------------------------------------------------------------------------
  // Unit Information Split Pane
  // ------------------------------------------------------------------------
  private JSplitPane unitInfoDisplaySplitPane = null;

  public JSplitPane getUnitInfoDisplaySplitPane()
  {
    // Null until layoutMake first succeeds; each later layoutMake swaps in a new instance, so a
    // reference kept by a caller goes stale.
    return unitInfoDisplaySplitPane;
  }

  // ------------------------------------------------------------------------
  // Overridden Method to make panel layout
  // ------------------------------------------------------------------------
  protected void layoutMake()
  {
    // Keep the divider position of the previous split pane so that rebuilding the layout does not
    // reset where the user dragged it, then take that pane out so the new one replaces it.
    if (unitInfoDisplaySplitPane != null)
    {
      dividerLocation = unitInfoDisplaySplitPane.getDividerLocation();
      remove(unitInfoDisplaySplitPane);
    }

    setBackground(globalColorBackground);
    setForeground(globalColorForeground);
    setFont(globalFont);

    // Only X, ignoring case and surrounding blanks, puts the outline on the left and the detail on
    // the right; any other value stacks the outline above the detail.
    if (alignment.trim().equalsIgnoreCase("X"))
    {
      unitInfoDisplaySplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, unitInfoDisplayOutlinePanel,
          unitInfoDisplayDetailPanel);
    } else
    {
      unitInfoDisplaySplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, unitInfoDisplayOutlinePanel,
          unitInfoDisplayDetailPanel);
    }

    unitInfoDisplaySplitPane.setOneTouchExpandable(true);
    unitInfoDisplaySplitPane.setBackground(globalColorBackground);
    // The same dimension serves as preferred, minimum and maximum size, so layout managers that
    // honor these sizes keep the pane exactly 500 by 500 unless a new size was set.
    unitInfoDisplaySplitPane.setPreferredSize(unitInfoDisplaySplitPanelSize);
    unitInfoDisplaySplitPane.setMinimumSize(unitInfoDisplaySplitPanelSize);
    unitInfoDisplaySplitPane.setMaximumSize(unitInfoDisplaySplitPanelSize);
    unitInfoDisplaySplitPane.setDividerSize(6);
    // The outline side gets 60 percent of any extra or lost space on resize; 100 extra pixels move
    // the divider by 60.
    unitInfoDisplaySplitPane.setResizeWeight(0.6);

    // On the first build the stored location is 0, so Swing places the divider from the children's
    // preferred sizes; a saved value such as 240 puts it 240 pixels from the left or top.
    if (dividerLocation > 0)
    {
      unitInfoDisplaySplitPane.setDividerLocation(dividerLocation);
    }

    // The title is padded with one space on each side, and the inner empty border leaves 1, 2, 2
    // and 2 pixels at top, left, bottom and right.
    unitInfoDisplaySplitPane.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(" " + splitPanelLabelSt + " "), BorderFactory.createEmptyBorder(1, 2, 2, 2)));

    // The pane of an earlier call was removed above, so the panel holds one split pane.
    add(unitInfoDisplaySplitPane);

    layoutUpdate();
  }

  // ------------------------------------------------------------------------
  // Method to close and delete all gui components
  // ------------------------------------------------------------------------
  public void layoutDelete()
  {
  }

  // ------------------------------------------------------------------------
  // Method to update/re-make  layout
  // ------------------------------------------------------------------------
  int dividerLocation = 0;

  private void layoutUpdate()
  {
    // validate lays out the children now; the following invalidate marks the panel invalid again,
    // so the next validation pass lays it out anew.
    validate();
    invalidate();
  }

  // ------------------------------------------------------------------------
  //  Overridden method to paint/draw panel
  // ------------------------------------------------------------------------
  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);

    // Because this runs on every paint, each repaint also revalidates the layout.
    layoutUpdate();
  }

  // ------------------------------------------------------------------------
  // Method to close panel
  // ------------------------------------------------------------------------
  public void close()
  {
  }

  // ------------------------------------------------------------------------
  // Overridden finalize()
  // ------------------------------------------------------------------------
  protected void finalize()
  {
    disposeObject();
  }

  // ------------------------------------------------------------------------
  // Public method dispose
  // ------------------------------------------------------------------------
  public void dispose()
  {
    disposeObject();
  }

  // ------------------------------------------------------------------------
  // Private method dispose
  // ------------------------------------------------------------------------
  private void disposeObject()
  {
    // layoutDelete is empty here, so cleanup consists of dropping the logger; doInit must run
    // again before anything is logged.
    layoutDelete();

    errorLog = null;
  }
}
