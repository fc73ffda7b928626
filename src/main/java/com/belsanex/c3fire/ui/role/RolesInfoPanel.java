/*
 * Lists every role of a RoleDataStorage as a vertical stack of RoleInfoPanel rows inside a scroll
 * pane with a titled border. The stack turns to a warning colour whenever the storage reports that
 * not all roles are operational. Callers set the storage and the inherited config table, and
 * optionally the text-field visibility and the action listener, then call doInit and layoutMake.
 * layoutMake builds one row per role id, measures their labels, and places the scroll pane at the
 * centre. Each paint runs layoutUpdate, which pushes the all-operational state into every row and
 * repaints it.
 */
package com.belsanex.c3fire.ui.role;

import com.belsanex.c3fire.global.role.RoleDataStorage;
import com.belsanex.c3fire.ui.BasePanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class RolesInfoPanel extends BasePanel {
  private RoleDataStorage roleDataStorage;
  /**
   * Applied to each row's text field, as both visibility and enabled state, only inside
   * layoutMake. It must therefore be set before layoutMake.
   */
  private boolean showIsOperationalTextField;
  private ActionListener actionListener;
  
  private void initLoggers() {
    infoLog = Logger.getLogger("InfoLog");
    errorLog = Logger.getLogger("ErrorLog");
  }

  public void setRoleDataStorage(RoleDataStorage newRoleDataStorage) {
    roleDataStorage = newRoleDataStorage;
  }
  
  /**
   * Gives each row the new width minus 25; a 400-wide panel yields 375-wide rows. It indexes
   * roleInfoPanels up to the storage size, so it needs layoutMake to have built the rows and the
   * storage not to have grown since.
   */
  public void setSize(Dimension newSize) {
    super.setSize(newSize);
    
    for (int i = 0; i < roleDataStorage.getSize(); i++) {
      roleInfoPanels[i].setPanelWidth(newSize.width - 25);
    }
  }

  public void showIsOperationalTextField(boolean showIt) {
    showIsOperationalTextField = showIt;
  }
  
  public void setActionListener(ActionListener newActionListener) {
    actionListener = newActionListener;
  }
  
  public RolesInfoPanel() {
    super();
    initLoggers();
  }

  public void doInit() {
    super.doInit();
  }

  protected void finalize() {
    disposeObject();
  }

  public void dispose() {
    disposeObject();
  }

  private void disposeObject() {
    layoutDelete();
    configUIHT = null;
    actionListener = null;
    roleDataStorage = null;
    errorLog = null;
    infoLog = null;
  }
  
  // Graphic User interface & Layout Components
  
  class InfoPanel extends JPanel {
    public InfoPanel() {}
    private Dimension preferredSize = new Dimension(10,10);
    public void setPrefferedSize(Dimension newPrefferedSize) {
      preferredSize = newPrefferedSize;
    }
    public Dimension getPreferredSize() {
      return preferredSize;
    }
  }
  
  // We have a differend way of displaying our roleInfoPanels
  // we want to have our list left aligned so the Box will pull everything to the left 

  private RoleInfoPanel[] roleInfoPanels;

  /**
   * The vertical box that stacks the rows top to bottom. It sits as the scroll pane's view.
   */
  private JPanel roleInfoPanelsList;
  
  private void createRoleInfoPanelsList() {
    roleInfoPanelsList = new JPanel();
    roleInfoPanelsList.setLayout(new BoxLayout(roleInfoPanelsList, BoxLayout.Y_AXIS));
    roleInfoPanelsList.setVisible(true);
    roleInfoPanelsList.setBackground(globalColorBackground);
    // Left X alignment keeps the list flush left within box layouts that contain it.
    roleInfoPanelsList.setAlignmentX(JPanel.LEFT_ALIGNMENT);
  
  }
  
  
  /**
   * Rebuilds the list in array order and passes the widest label width to every row. For label
   * widths 80, 120 and 95, each row gets 120. Every row must already have run layoutMake, since
   * its nameLabel is measured here.
   */
  public void updateRoleInfoPanelsList() {
    try {
      roleInfoPanelsList.removeAll();
      
      int maxNameLabelSize = 0;
      
      for (int i = 0; i < roleInfoPanels.length; i++) {
        if (maxNameLabelSize < roleInfoPanels[i].nameLabel.getPreferredSize().width) {
          maxNameLabelSize = roleInfoPanels[i].nameLabel.getPreferredSize().width;
        }
        roleInfoPanelsList.add(roleInfoPanels[i]);
        
      }
      
      // The glue trails the last row and fills space left over in the box.
      roleInfoPanelsList.add(Box.createHorizontalGlue());
      
      for (int i = 0; i < roleInfoPanels.length; i++) {
        roleInfoPanels[i].setNameLabelSize(maxNameLabelSize);
      }
      
      // validate lays out the list, the scroll pane and this panel at once with the new rows.
      // invalidate then marks each one for layout again at the next validation pass.
      roleInfoPanelsList.validate();
      roleInfoPanelsList.invalidate();
      roleInfoPanelsListScrollPane.validate();
      roleInfoPanelsListScrollPane.invalidate();
      validate();
      invalidate();
      
    } catch (Exception e) {
      errorLog.warning("Error : " + e.toString());
    }
  }
  
  
  private JScrollPane roleInfoPanelsListScrollPane;
  
  private void createRoleInfoPanelsListScrollPane(JPanel newRoleInfoPanelsList) {
    // Scroll bars appear only when the list is larger than the viewport in that direction.
    roleInfoPanelsListScrollPane = new JScrollPane(newRoleInfoPanelsList, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    roleInfoPanelsListScrollPane.setAlignmentX(JScrollPane.LEFT_ALIGNMENT);
    roleInfoPanelsListScrollPane.setBackground(globalColorBackground);
    roleInfoPanelsListScrollPane.setVisible(true);
  }
  
  
  // Graphics
  private String panelLabelSt = "";
  private void setPanelLabelSt(Hashtable configUIHT) {
    try {
      panelLabelSt = (String) configUIHT.get("com.belsanex.c3fire.manager.managerMapView.RolesInfoPanel-" + "PanelLabel");
    } catch (Exception e) {
      errorLog.warning("Unable to get variable '" + "com.belsanex.c3fire.manager.managerMapView.RolesInfoPanel-" + "PanelLabel" + "' in user interface config file.");
    }
  }
  
  private int roleInfoPanelRowSize = 1;
  private void setRoleInfoPanelRowSize(Hashtable configUIHT) {
    try {
      roleInfoPanelRowSize = (new Integer((String) configUIHT.get("com.belsanex.c3fire.ui.role.RoleInfoPanel-SizeY"))).intValue();
    } catch (Exception e) {
      errorLog.warning("Unable to parse '" + "com.belsanex.c3fire.ui.role.RoleInfoPanel-" + "SizeY" + "'.");
    }
  }
  
  private int scrollPaneInsets = 10;
  private void setScrollPaneInsets(Hashtable configUIHT) {
    try {
      scrollPaneInsets = (new Integer((String) configUIHT.get("com.belsanex.c3fire.manager.managerMapView.RolesInfoPanel-" + "ScrollPaneInsets"))).intValue();
    } catch (Exception e) {
      errorLog.warning("Unable to parse '" + "com.belsanex.c3fire.manager.managerMapView.RolesInfoPanel-" + "ScrollPaneInsets" + "'.");
    }
  }
  
  private int scrollPaneInsetsTop = 10;
  private void setScrollPaneInsetsTop(Hashtable configUIHT) {
    try {
      scrollPaneInsetsTop = (new Integer((String) configUIHT.get("com.belsanex.c3fire.manager.managerMapView.RolesInfoPanel-" + "ScrollPaneInsetsTop"))).intValue();
    } catch (Exception e) {
      errorLog.warning("Unable to parse '" + "com.belsanex.c3fire.manager.managerMapView.RolesInfoPanel-" + "ScrollPaneInsetsTop" + "'.");
    }
  }
  
  private Color notAllOkBackgroundColor;
  /**
   * A malformed colour string throws NumberFormatException and takes the first catch. A missing
   * key passes null to Color.decode, which throws NullPointerException and takes the second catch.
   * Either way the colour stays null, and that null is then handed to every row.
   */
  private void setNotAllOkBackgroundColor(Hashtable configUIHT) {
    try {
      notAllOkBackgroundColor = Color.decode((String) configUIHT.get("GlobalColorWarningBackground"));
    } catch (NumberFormatException e) {
      errorLog.severe("Unable to decode valuepair 'GlobalColorWarningBackground' in user interface config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'GlobalColorWarningBackground' in user interface config file.");	
    }
  }
  
  private Dimension panelSize = null;
  private void parsePanelSize(Hashtable configUIHT) {
    String dimensionX = "";
    String dimensionY = "";
    try {
      String sizeSt = (String) configUIHT.get("com.belsanex.c3fire.manager.managerMapView.RolesInfoPanel-" + "PanelSize");
      int separatorPos = sizeSt.indexOf(",");
      dimensionX = sizeSt.substring(0, separatorPos);
      dimensionY = sizeSt.substring(separatorPos + 1, sizeSt.length());
      panelSize = new Dimension((new Integer(dimensionX)).intValue(), (new Integer(dimensionY)).intValue());
    } catch (Exception e) {
      errorLog.warning("Unable to parse '" + "com.belsanex.c3fire.manager.managerMapView.RolesInfoPanel-" + "PanelSize" + "'" + ", dimensionX='" + dimensionX + "', dimensionY='" + dimensionY + "'");	
    }
  }
  private FontMetrics fontMetrics;
  
  private int labelSizeX = 0;
  private int labelSizeY = 0;
  private int spaceSize = 0;
  
  /**
   * The order of steps matters. The warning colour is read before the rows are built because each
   * row receives it, and the rows are built before the list because updateRoleInfoPanelsList
   * measures their labels. The whole body sits in one try, so a failure logs and leaves the panel
   * partly built.
   */
  public void layoutMake() {
    super.layoutMake();
    
    try {
    setNotAllOkBackgroundColor(configUIHT);
    setRoleInfoPanelRowSize(configUIHT);
    setPanelLabelSt(configUIHT);
    
    // RolesInfoPanel
    setBackground(globalColorBackground);
    setForeground(globalColorForeground);
    setFont(globalFont);
    fontMetrics = getFontMetrics(globalFont);
    
    // A titled border with the configured label padded by one space on each side, wrapped around
    // 4-pixel padding on the left, bottom and right and none on top.
    setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(" " + panelLabelSt + " "), BorderFactory.createEmptyBorder( 0,4,4,4)));

    labelSizeX = fontMetrics.stringWidth("W");
    labelSizeY = fontMetrics.getHeight() * 2 / 3;
    spaceSize = labelSizeY * 2 / 3;
    
    // make roleInfoPanels
    roleInfoPanels = new RoleInfoPanel[roleDataStorage.getSize()];
    
    for (int i = 0; i < roleDataStorage.getSize(); i++) {
      roleInfoPanels[i] = new RoleInfoPanel();
      roleInfoPanels[i].setAlignmentX(RoleInfoPanel.LEFT_ALIGNMENT);
      roleInfoPanels[i].setActionListener(actionListener);
      // The config table and role data are passed before doInit and layoutMake, because the row's
      // layoutMake reads both.
      roleInfoPanels[i].setConfigUIHT(configUIHT);
      roleInfoPanels[i].setRoleData(roleDataStorage.getRoleWithIDNr(i));
      roleInfoPanels[i].setNotAllOkBackgroundColor(notAllOkBackgroundColor);
      roleInfoPanels[i].doInit();
      roleInfoPanels[i].layoutMake();
      
      // The row's text field exists only after its layoutMake, so these settings come last.
      roleInfoPanels[i].isOperationalTextField.setVisible(showIsOperationalTextField);
      roleInfoPanels[i].isOperationalTextField.setEnabled(showIsOperationalTextField);
    }
    
    // makeRoleInfoPanelsList Box Layout, for pulling everything to the left
    createRoleInfoPanelsList();
    createRoleInfoPanelsListScrollPane(roleInfoPanelsList);
    updateRoleInfoPanelsList();
    
    // BorderLayout.CENTER gives the scroll pane all the space inside the border.
    setLayout(new BorderLayout());
    
    // make roleInfoPanelsListScrollPane
    add(roleInfoPanelsListScrollPane, BorderLayout.CENTER);
    
    // Applies the initial warning or normal colours before the first paint.
    layoutUpdate();
    } catch (Exception e) {
      errorLog.warning("Error : " + e.toString());
    }
    
  }
  
  /**
   * isAllOperational is asked again for each row and once more afterwards. setIsNotAllOk is called
   * on every pass, so each row reapplies its colours on its next paint even when the state has not
   * changed.
   */
  public void layoutUpdate() {
    for (int i = 0; i < roleDataStorage.getSize(); i++) {
      if (roleDataStorage.isAllOperational() == true) {
        roleInfoPanels[i].setIsNotAllOk(false);  
      }
      else {
        roleInfoPanels[i].setIsNotAllOk(true);
      }
      // repaint only schedules the row's paint. The row's own layoutUpdate, run from that paint,
      // applies the flag just set and refreshes its texts.
      roleInfoPanels[i].repaint();
    }
    // The list and the scroll pane follow the same state as the rows, so the area around the rows
    // matches their colour.
    if (roleDataStorage.isAllOperational() == true) {
      roleInfoPanelsList.setBackground(globalColorBackground);
      roleInfoPanelsListScrollPane.setBackground(globalColorBackground);
    }
    else {
      roleInfoPanelsList.setBackground(notAllOkBackgroundColor);
      roleInfoPanelsListScrollPane.setBackground(notAllOkBackgroundColor);
    }
    invalidate();
  }
  
  /**
   * Hides the panel and removes its children, then disposes each row, which clears that row's own
   * components and references. It reads roleInfoPanels.length, so layoutMake must have run first.
   */
  public void layoutDelete() {
    setVisible(false);
    removeAll();
    
    fontMetrics = null;
    
    globalColorBackground = null;
    globalFont = null;
    globalColorForeground = null;
    notAllOkBackgroundColor = null;
    panelLabelSt = null;
    for (int i = 0; i < roleInfoPanels.length; i++) {
      roleInfoPanels[i].dispose();
    }
    roleInfoPanels = null;
    roleInfoPanelsList = null;
    roleInfoPanelsListScrollPane = null;
    
  }
  
  // PaintComponet
  public void paintComponent(Graphics g) {
    // Re-evaluating the storage on every paint is how changes in role status reach the rows
    // without an explicit update call.
    super.paintComponent(g);
    // To update the layout elements (when there are changes in the RoleDataStorage Object)
    layoutUpdate();
  }
}
