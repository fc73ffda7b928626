/*
 * Wraps an ObjectPaletteInternalPanel in a borderless scroll pane with a titled border, so a long
 * list of object types can be scrolled. doInit runs the base layout and then layoutMake, which
 * creates the inner panel and passes it the configuration, storage, palette data, visible-object
 * list, colors, font and manipulation flag. Selection queries and unselect are passed on to the
 * inner panel, so they need layoutMake to have run.
 */
package com.belsanex.c3fire.ui.object.ui;

import com.belsanex.c3fire.global.object.ObjectType;
import com.belsanex.c3fire.global.object.ObjectTypeStorage;
import com.belsanex.c3fire.ui.map.MapPaletteData;
import com.belsanex.c3fire.ui.map.ui.MapBasePanel;
import com.belsanex.c3tool.tools.StringTools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

public class ObjectPalettePanel extends MapBasePanel {

  /*  Construction and Destruction
  *****************************************************************/
  protected transient Logger errorLog;
  protected transient Logger infoLog;
  public void initLoggers() {
    infoLog = Logger.getLogger("InfoLog");
    errorLog = Logger.getLogger("ErrorLog");
  }

  // Programming - Included classes and objects
  private ObjectTypeStorage objectTypeStorage = null;
  private MapPaletteData mapPaletteData;
  public void setObjectTypeStorage(ObjectTypeStorage objectTypeStorage) {
    this.objectTypeStorage = objectTypeStorage;
  }
  public void setMapPaletteData(MapPaletteData mapPaletteData) {
    this.mapPaletteData = mapPaletteData;
  }

  public ObjectPalettePanel() {
    initLoggers();
  }

  /**
   * The base layout must run first, because layoutMake reads the inherited configuration, colors
   * and font.
   */
  public void doInit() {
    super.doInit();
    layoutMake();
  }
  // Release all input information and the used classes
  protected void finalize() {
    disopesAllGivenObjects();
    disopesAllCreatedObjects();
  }
  public void disopes() {
    // Release all input information and the used classes
    disopesAllGivenObjects();
    // Release all created classes and objects
    disopesAllCreatedObjects();
  }
  /**
   * Also clears the inherited configuration table, so a new layout needs it set again.
   */
  private void disopesAllGivenObjects() {
    // All input classes
    configUIHT = null;
    mapPaletteData = null;
    objectTypeStorage = null;
  }
  private void disopesAllCreatedObjects() {
    // All subclasses
    layoutDelete();
    // Loggers
    infoLog = null;
    errorLog = null;
  }

  // Number and string values
  public int selectedNr  = -1;
  private boolean enabled = false;
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }


  private String panelLabelSt = "Object Palette";
  private void setPanelLabelSt(Hashtable configUIHT) {
    try {
      panelLabelSt = (String) configUIHT.get("com.belsanex.c3fire.ui.object.ui.ObjectPalettePanel-PanelLabel");
    }
    catch (Exception e) {
      errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.object.ui.ObjectPalettePanel-PanelLabel' in user interface config file.");
    }
  }
  private int panelSizeX = 100;
  private void setPanelSizeX(Hashtable configUIHT) {
    try {
      panelSizeX = Integer.parseInt( (String) configUIHT.get("com.belsanex.c3fire.ui.object.ui.ObjectPalettePanel-SizeX"));
    }
    catch (Exception e) {
      errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.object.ui.ObjectPalettePanel-SizeX' in user interface config file.");
    }
  }
  private String visibleObjectsInPalette  = "";private String[] visibleObjectsInPaletteArray;
  public void setVisibleObjectsInPalette(String visibleObjectsInPalette) {
    if (visibleObjectsInPalette == null) visibleObjectsInPalette = "";
    this.visibleObjectsInPalette = visibleObjectsInPalette;
    StringTools stringTool = new StringTools();
    visibleObjectsInPaletteArray = stringTool.textToArray(visibleObjectsInPalette,",");
  }
  public String getVisibleObjectsInPalette() {
    return visibleObjectsInPalette;
  }

  // All visible objects initlised
  private Dimension size = new Dimension(130,0);
  private Image backGroundImage;
  private int posSize = 0;
  private int fixImageX = 0;
  private int fixImageY = 0;
  private int fixRectX  = 0;
  private int fixRectY  = 0;
  private int fixStringX = 0;
  private int fixStringY = 0;
  private int stepY = 0;
  private int labelSizeY  = 0;
  private int spaceSize   = 0;
  private FontMetrics fontMetrics;

  /*  Layout functions
  *****************************************************************/
  // Create the layout
  public void layoutMake() {
    // The inner panel is created anew on each call and gets the values set on this panel so far,
    // so the setters must be called before doInit.
    super.layoutMake();
    try {
      objectPaletteInternalPanel = new ObjectPaletteInternalPanel();
      objectPaletteInternalPanel.setConfigUIHT(configUIHT);
      objectPaletteInternalPanel.setEnabled(enabled);
      objectPaletteInternalPanel.setMapManipulationEnabled(mapManipulationEnabled);
      objectPaletteInternalPanel.setMapPaletteData(mapPaletteData);
      objectPaletteInternalPanel.setObjectTypeStorage(objectTypeStorage);
      objectPaletteInternalPanel.setVisibleObjectsInPalette(visibleObjectsInPalette);
      objectPaletteInternalPanel.setBackground(globalColorBackground);
      objectPaletteInternalPanel.setForeground(globalColorForeground);
      objectPaletteInternalPanel.setFont(globalFont);
      // Runs last, after every setter, because the inner layout reads the configuration and the
      // visible-object list.
      objectPaletteInternalPanel.doInit();

      // The inner panel's preferred size is measured from its rows, so the scroll bars appear only
      // when that size exceeds the viewport.
      scrollPane = new JScrollPane(objectPaletteInternalPanel);
      scrollPane.setBorder(BorderFactory.createEmptyBorder());
      scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
      scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

      // Set this components layout
      setLayout(new BorderLayout());
      add(scrollPane, BorderLayout.CENTER);

      // The label is read before the border is built, because the titled border copies the string
      // when it is created.
      setPanelLabelSt(configUIHT);
      setPanelSizeX(configUIHT);
      // Global color settings
      setBackground(globalColorBackground);
      setForeground(globalColorForeground);
      setFont(globalFont);
      // Border and label
      this.setBorder(  BorderFactory.createCompoundBorder(
          BorderFactory.createTitledBorder(" " + panelLabelSt + " "),
          BorderFactory.createEmptyBorder(4,4,4,4)));
    }
    catch (Exception e) {
      synchronized ( System.out){
        System.out.println( getClass().getName() + ".init : Error:\n");
        e.printStackTrace( System.out);
      }
    }
  }

  /**
   * Hides the panel and clears the inherited colors and font along with the label and size, so a
   * later layout needs the base layout to set them again.
   */
  public void layoutDelete() {
    setVisible(false);
    backGroundImage = null;
    fontMetrics = null;
    globalColorBackground = null;
    globalFont = null;
    globalColorForeground = null;
    globalColorPanelLineLight = null;
    globalColorPanelLineShadow = null;
    globalColorPanelLineText = null;
    panelLabelSt = null;
    size = null;
  }


  /*  Get and set functions for the lowest layer
  *****************************************************************/
  public Dimension getPreferredSize() {
    // The width is fixed at 130 and the height at 0 until layoutDelete sets the size to null.
    return size;
  }
  /**
   * Reads the inner panel's selection, which holds a type id number or -1 when nothing is
   * selected.
   */
  public int getSelectedNr() {
    return objectPaletteInternalPanel.getSelectedNr();
  }
  public ObjectType getSelectedIDObject() {
    return objectPaletteInternalPanel.getSelectedIDObject();
  }
  public String getSelectedIDName() {
    return objectPaletteInternalPanel.getSelectedIDName();
  }
  public void unselect() {
     objectPaletteInternalPanel.unselect();
  }


  /*  All user interface components usable
  *****************************************************************/
  JScrollPane scrollPane;
  ObjectPaletteInternalPanel objectPaletteInternalPanel;


  /**
   * Only refreshes the layout, and the scroll pane and the inner panel paint the content.
   */
  public void paintComponent(Graphics g) {
    // Refresh display
    validate();
    invalidate();
  }

  private boolean mapManipulationEnabled = false;

  /**
   * The value is stored for the next layoutMake and also passed to the inner panel at once if it
   * exists, so the palette can be enabled or disabled after it is built.
   */
  public void setMapManipulationEnabled(boolean mapManipulationEnabled) {
    this.mapManipulationEnabled = mapManipulationEnabled;
    if (objectPaletteInternalPanel != null) objectPaletteInternalPanel.setMapManipulationEnabled(mapManipulationEnabled);
  }
  public boolean getMapManipulationEnabled() {
    return mapManipulationEnabled;
  }
}
