/*
 * Displays one role as a horizontal row: a label with the role's long name and id name, and a
 * read-only text field with one of two configured status texts. The row switches to a warning
 * background when told that not every role is operational. The role data and the config table must
 * be set before layoutMake, because layoutMake reads texts and sizes from the table and builds the
 * label from the role data. Each paint then calls layoutUpdate, which rewrites both texts from the
 * role data and applies a background colour only after setIsNotAllOk has flagged a change. dispose
 * and finalize both clear everything through layoutDelete.
 */
package com.belsanex.c3fire.ui.role;

import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.ui.BasePanel;

import java.awt.Button;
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
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class RoleInfoPanel extends BasePanel {
  /**
   * Read by both layoutMake and layoutUpdate, so it must be non-null from layoutMake until
   * layoutDelete. Replacing it changes what the next paint shows.
   */
  public RoleData roleData;

  private ActionListener actionListener;

  private void initLoggers() {
    infoLog = Logger.getLogger("InfoLog");
    errorLog = Logger.getLogger("ErrorLog");
  }

  public void setRoleData(RoleData newRoleData) {
    roleData = newRoleData;
  }

  public void setActionListener(ActionListener newActionListener) {
    actionListener = newActionListener;
  }
  
  /**
   * Named loggers are fetched here rather than in layoutMake, so config parse failures during
   * layoutMake can already be reported.
   */
  public RoleInfoPanel() {
    super();
    initLoggers();
  }

  public void doInit() {
    super.doInit();
  }

  /**
   * Runs the same clearing as dispose when the collector reclaims the panel, even if dispose was
   * never called.
   */
  protected void finalize() {
    disposeObject();
  }

  public void dispose() {
    disposeObject();
  }

  /**
   * Components go first through layoutDelete, then the config table, the role and the loggers.
   * After this, layoutUpdate would throw on the null fields, which is why layoutDelete also hides
   * the panel.
   */
  private void disposeObject() {
    layoutDelete();
    configUIHT = null;
    roleData = null;
    errorLog = null;
    infoLog = null;
  }
  
  // Graphic User interface & Layout Components
  
  // Layout settings & stuff
  private boolean setBackgroundColor = true;
  /**
   * Chooses between notAllOkBackgroundColor and the inherited global background, but only the next
   * time layoutUpdate sees setBackgroundColor set.
   */
  private boolean isNotAllOk = false;
  private Color notAllOkBackgroundColor;
  
  /**
   * Raises setBackgroundColor even when the value is unchanged, so the next layoutUpdate reapplies
   * colours. RolesInfoPanel calls this for every row on each of its own paints.
   */
  public void setIsNotAllOk(boolean newIsNotAllOk) {
    isNotAllOk = newIsNotAllOk;
    setBackgroundColor = true;
  }
  
  public void setNotAllOkBackgroundColor(Color newNotAllOkBackgroundColor) {
    notAllOkBackgroundColor = newNotAllOkBackgroundColor;
  }
  
  // NameLabel
  public JLabel nameLabel = null;
  /**
   * Read only in layoutMake, as the second (height) argument of nameLabel.setSize, so changing it
   * later has no effect until layoutMake runs again.
   */
  private int nameLabelSize = 0;
  
  public void setNameLabelSize(int newValue) {
    nameLabelSize = newValue;
  }
  
  /**
   * Pins size, preferred, minimum and maximum to the same width and keeps the current preferred
   * height. The parent's vertical BoxLayout honours the maximum, so the row cannot be stretched
   * wider. For example, setPanelWidth(375) yields 375 x h for all four sizes.
   */
  public void setPanelWidth(int newValue) {
    setSize(new Dimension(newValue, getPreferredSize().height));
    setPreferredSize(new Dimension(newValue, getPreferredSize().height));
    setMinimumSize(new Dimension(newValue, getPreferredSize().height));
    setMaximumSize(new Dimension(newValue, getPreferredSize().height));
  }
  
  // Is Operational TextField
  public JTextField isOperationalTextField = null;
  private String freeText = "";
  /**
   * Shown when the role is not operational. A missing key only sets freeText to null through the
   * cast without any exception. Only a non-String value throws ClassCastException, which is
   * logged, and the previous text is kept.
   */
  private void setFreeText(Hashtable configUIHT) {
    try {
      freeText = (String) configUIHT.get("com.belsanex.c3fire.ui.role.RoleInfoPanel-" + "IsOperationalTextFieldFreeText");
    } catch (Exception e) {
      errorLog.warning("Unable to parse '" + "com.belsanex.c3fire.ui.role.RoleInfoPanel-" + "IsOperationalTextFieldFreeText" + "'.");
    }
  } 
  /**
   * Shown while roleData.getIsOperational() returns true. The parsing rules are the same as for
   * freeText.
   */
  private String takenText = "";
  private void setTakenText(Hashtable configUIHT) {
    try {
      takenText = (String) configUIHT.get("com.belsanex.c3fire.ui.role.RoleInfoPanel-" + "IsOperationalTextFieldTakenText");
    } catch (Exception e) {
      errorLog.warning("Unable to parse '" + "com.belsanex.c3fire.ui.role.RoleInfoPanel-" + "IsOperationalTextFieldTakenText" + "'.");
    }
  }
  private int isOperationalTextFieldSize = 10;
  /**
   * The Integer constructor throws NumberFormatException for a missing (null) or non-numeric
   * value. That is caught and logged, and the default of 10 stays. The int settings below follow
   * the same pattern.
   */
  private void setIsOperationalTextFieldSize(Hashtable configUIHT) {
    try {
      isOperationalTextFieldSize = (new Integer((String) configUIHT.get("com.belsanex.c3fire.ui.role.RoleInfoPanel-" + "IsOperationalTextFieldSize"))).intValue();
    } catch (Exception e) {
      errorLog.warning("Unable to parse '" + "com.belsanex.c3fire.ui.role.RoleInfoPanel-" + "IsOperationalTextFieldSize" + "'.");
    }
  }
  
  // EnterButton
  public Button enterButton = null;
  
  // ViewRoleInfoButton
  public Button viewRoleInfoButton = null;
  
  // Graphics
  private FontMetrics fontMetrics;
  
  // RoleInfoPanel
  private int sizeY = 0;
  
  private void setSizeY(Hashtable configUIHT) {
    try {
      sizeY = (new Integer((String) configUIHT.get("com.belsanex.c3fire.ui.role.RoleInfoPanel-" + "SizeY"))).intValue();
    } catch (Exception e) {
      errorLog.warning("Unable to parse '" + "com.belsanex.c3fire.ui.role.RoleInfoPanel-" + "SizeY" + "'.");
    }
  }

  private int labelPosX;
  private void setLabelPosX(Hashtable configUIHT) {
    try {
      labelPosX = (new Integer((String) configUIHT.get("com.belsanex.c3fire.ui.role.RoleInfoPanel-" + "LabelPosX"))).intValue();
    } catch (Exception e) {
      errorLog.warning("Unable to parse '" + "com.belsanex.c3fire.ui.role.RoleInfoPanel-" + "LabelPosX" + "'.");
    }
  }
  
  private int labelPosY;
  private void setLabelPosY(Hashtable configUIHT) {
    try {
      labelPosY = (new Integer((String) configUIHT.get("com.belsanex.c3fire.ui.role.RoleInfoPanel-" + "LabelPosY"))).intValue();
    } catch (Exception e) {
      errorLog.warning("Unable to parse '" + "com.belsanex.c3fire.ui.role.RoleInfoPanel-" + "LabelPosY" + "'.");
    }
  }
  
  private int textFieldPosY;
  private void setTextFieldPosY(Hashtable configUIHT) {
    try {
      textFieldPosY = (new Integer((String) configUIHT.get("com.belsanex.c3fire.ui.role.RoleInfoPanel-" + "TextFieldPosY"))).intValue();
    } catch (Exception e) {
      errorLog.warning("Unable to parse '" + "com.belsanex.c3fire.ui.role.RoleInfoPanel-" + "TextFieldPosY" + "'.");
    }
  }
  
  private int buttonPosY;
  private void setButtonPosY(Hashtable configUIHT) {
    try {
      buttonPosY = (new Integer((String) configUIHT.get("com.belsanex.c3fire.ui.role.RoleInfoPanel-" + "ButtonPosY"))).intValue();
    } catch (Exception e) {
      errorLog.warning("Unable to parse '" + "com.belsanex.c3fire.ui.role.RoleInfoPanel-" + "ButtonPosY" + "'.");
    }
  }
  
  private int columSpace;
  private void setColumSpace(Hashtable configUIHT) {
    try {
      columSpace = (new Integer((String) configUIHT.get("com.belsanex.c3fire.ui.role.RoleInfoPanel-" + "ColumSpace"))).intValue();
    } catch (Exception e) {
      errorLog.warning("Unable to parse '" + "com.belsanex.c3fire.ui.role.RoleInfoPanel-" + "ColumSpace" + "'.");
    }
  }
  
  
  /**
   * Config values are read before any component is built, because the field's fixed dimension uses
   * isOperationalTextFieldSize. Components are added without removing earlier ones, so a second
   * call without layoutDelete would duplicate the label and the field.
   */
  public void layoutMake() {
    super.layoutMake();
    
    setFreeText(configUIHT);
    setTakenText(configUIHT);
    setIsOperationalTextFieldSize(configUIHT);
    setSizeY(configUIHT);
    setLabelPosX(configUIHT);
    setLabelPosY(configUIHT);
    setTextFieldPosY(configUIHT);
    setButtonPosY(configUIHT);
    setColumSpace(configUIHT);
    setIsOperationalTextFieldSize(configUIHT);
    
    
    // RoleInfoPanel
    setBackground(globalColorBackground);
    setBackground(Color.ORANGE);
    setForeground(globalColorForeground);
    setFont(globalFont);
    fontMetrics = getFontMetrics(globalFont);
    
    // The 5-pixel empty border pads each side. The X_AXIS box places the label, then glue, then
    // the field. The glue takes any spare width, which pushes the field to the right edge.
    setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
    setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
    
    // nameLabel
    nameLabel = new JLabel(roleData.longName + "   (" + roleData.idName + ")", SwingConstants.CENTER);
    nameLabel.setBackground(globalColorBackground);
    nameLabel.setForeground(globalColorForeground);
    nameLabel.setFont(globalFont);
    nameLabel.setAlignmentX(JTextField.LEFT_ALIGNMENT);
    nameLabel.setSize(nameLabel.getPreferredSize().width, nameLabelSize);
    add(nameLabel);
    add(Box.createHorizontalGlue());
    
    // isOperationalTextField
    isOperationalTextField = new JTextField();
    isOperationalTextField.setBackground(globalColorBackground);
    isOperationalTextField.setForeground(globalColorForeground);
    // Disabled here so the field only displays status. RolesInfoPanel resets both its visibility
    // and its enabled state after this method returns.
    isOperationalTextField.setEnabled(false);
    isOperationalTextField.setVisible(true);
    isOperationalTextField.setFont(globalFont);
    isOperationalTextField.setAlignmentX(JTextField.RIGHT_ALIGNMENT);
    // Width comes from config, and height is the empty field's preferred height plus 8. A
    // preferred height of 20 gives 28. Setting preferred, minimum and maximum to one value stops
    // BoxLayout from resizing the field.
    Dimension dimension = new Dimension(isOperationalTextFieldSize, ((int) (isOperationalTextField.getPreferredSize().height * 1.0)) + 8);
    isOperationalTextField.setPreferredSize(dimension);
    isOperationalTextField.setMinimumSize(dimension);
    isOperationalTextField.setMaximumSize(dimension);
    isOperationalTextField.setSize(dimension);
    add(isOperationalTextField);
    
  }
  
  /**
   * Called on every paint. The flag is cleared before the colours are applied, so repeated paints
   * skip the colour block until setIsNotAllOk raises it again. The flag starts true, so the first
   * paint always applies either the warning or the global colour to all three components.
   */
  public void layoutUpdate() {
    if (setBackgroundColor == true) {
      setBackgroundColor = false;
      if (isNotAllOk == true) {
        setBackground(notAllOkBackgroundColor);
        nameLabel.setBackground(notAllOkBackgroundColor);
        isOperationalTextField.setBackground(notAllOkBackgroundColor);
      }
      else {
        setBackground(globalColorBackground);
        nameLabel.setBackground(globalColorBackground);
        isOperationalTextField.setBackground(globalColorBackground);
      } 
    }
    
    // Text is rewritten unconditionally, so renamed roles show up on the next paint.
    nameLabel.setText(roleData.longName + "   (" + roleData.idName + ")");
    
    // Chooses the configured taken text or free text. If either key was missing, the field is set
    // to null text.
    if (roleData.getIsOperational() == true) {
      isOperationalTextField.setText(takenText);
    }
    else {
      isOperationalTextField.setText(freeText);
    }
  }
  
  /**
   * Hides the panel and removes its children before nulling the references, including the
   * inherited global colours and font. Any later layoutUpdate would fail on the null nameLabel.
   */
  public void layoutDelete() {
    setVisible(false);
    removeAll();
    
    fontMetrics = null;
    
    globalColorBackground = null;
    globalFont = null;
    globalColorForeground = null;
    notAllOkBackgroundColor = null;
    enterButton = null;
    isOperationalTextField = null;
    nameLabel = null;
    viewRoleInfoButton = null;
    actionListener = null;
    freeText = null;
    takenText = null;
  }
  
  // PaintComponet
  public void paintComponent(Graphics g) {
    // The background is painted by super before layoutUpdate changes it. A changed colour takes
    // effect because JComponent.setBackground schedules another repaint.
    super.paintComponent(g);
    // To update the layout elements (when there are changes in the RoleData Object)
    layoutUpdate();
  }
  
  /**
   * getGraphics returns null while the panel is not displayable. The loop retries up to 100 times
   * with no delay, then paints synchronously on the calling thread and disposes the Graphics it
   * obtained. If every attempt returns null, nothing is painted.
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
