/*
 * Shows a role's long name and id name in one left-aligned label, positioned absolutely rather
 * than by a layout manager. layoutMake builds the label from the role data, so setRoleData and the
 * inherited config must come first. It also fixes the panel's size, minimum and maximum at 500 x
 * 500. Each paint calls layoutUpdate, which places the label at the top-left corner at its
 * preferred size. getPreferredSize reports that same label size to any enclosing layout.
 */
package com.belsanex.c3fire.ui.role;

import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.ui.BasePanel;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class RoleNamePanel extends BasePanel {
  public RoleData roleData;

  private void initLoggers() {
    infoLog = Logger.getLogger("InfoLog");
    errorLog = Logger.getLogger("ErrorLog");
  }
  
  public void setRoleData(RoleData newRoleData) {
    roleData = newRoleData;
  }
  
  public RoleNamePanel() {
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
    roleData = null;
    errorLog = null;
    infoLog = null;
  }
  
  // Graphic User interface & Layout Components
  
  // NameLabel
  public JLabel nameLabel = null;
  
  // Graphics
  private FontMetrics fontMetrics;
  
  public void layoutMake() {
    super.layoutMake();
    
    // RoleNamePanel
    setLayout(null);
    setBackground(globalColorBackground);
    setForeground(globalColorForeground);
    setFont(globalFont);
    fontMetrics = getFontMetrics(globalFont);
    
    // nameLabel
    nameLabel = new JLabel(roleData.longName + "   (" + roleData.idName + ")", SwingConstants.LEFT);
    nameLabel.setBackground(globalColorBackground);
    nameLabel.setForeground(globalColorForeground);
    nameLabel.setFont(globalFont);
    nameLabel.setVisible(true);
    add(nameLabel);
    
    // Only size, minimum and maximum are fixed here. The preferred size comes from the
    // getPreferredSize override instead.
    Dimension dimesnion = new Dimension(500, 500);
    
    setSize(dimesnion);
    setMaximumSize(dimesnion);
    setMinimumSize(dimesnion);
    
  }
  
  public void layoutUpdate() {
    // Bounds (0, 0, width, height) come from the label's preferred size. The label text is set
    // only in layoutMake, so this call adjusts placement and size but never the text.
    nameLabel.setBounds(0, 0, nameLabel.getPreferredSize().width, nameLabel.getPreferredSize().height);
    invalidate();
  }
  
  public void layoutDelete() {
    setVisible(false);
    removeAll();
    
    fontMetrics = null;
    
    globalColorBackground = null;
    globalFont = null;
    globalColorForeground = null;
    nameLabel = null;
  }
  
  /**
   * Requires nameLabel, so it works only between layoutMake and layoutDelete. Outside that window
   * it throws NullPointerException.
   */
  public Dimension getPreferredSize() {
    
    int widht = nameLabel.getPreferredSize().width;
    int height = nameLabel.getPreferredSize().height;
    return new Dimension(widht, height);
  }
  
  // PaintComponet
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    // To update the layout elements (when there are changes in the RoleData Object)
    layoutUpdate();
  }
  
  /**
   * Same polling as RoleInfoPanel.doRepaint: up to 100 immediate getGraphics attempts, then a
   * synchronous paint and dispose.
   */
  public void doRepaint() {
    Graphics g = null;
    int nrOfTryes = 0;
    while (g == null && nrOfTryes < 100) {
      g = getGraphics();
      nrOfTryes = nrOfTryes + 1;
    }
    if (g != null) {
      paint(g);
      g.dispose();
    }
  }
}
