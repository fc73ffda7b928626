package com.belsanex.c3fire.global.unit;

import com.belsanex.c3fire.global.unit.unitControlDisplay.UnitControlDisplayMgrInterface;
import com.belsanex.c3fire.global.unit.unitControlDisplay.ui.UnitControlDisplayPanelInterface;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import java.awt.Point;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Per-unit settings read from a config attribute table. Each parsed attribute keeps its raw text
 * and an error flag so a later check call can report it. These are transient, so a deserialized
 * copy reports no parse errors and has no listener support until createPropertyChangeSupport is
 * called.
 */
public class UnitData implements UnitConstants, Serializable {

  private String idName = "";

  private int powerDrainRadius = 0;
  private transient boolean powerDrainRadiusError = false;
  private transient String powerDrainRadiusSt = "";

  private transient String aimEnabledSt = "";
  private transient boolean aimEnabledError = false;
  private boolean aimEnabled = false;

  private long aimStartTime = 0L;
  private boolean aimActive = false;
  private boolean aimSelectedInUI = false;
  private boolean autoShootActive = false;
  /**
   * (-1, -1) is the initial position before any aim position is set.
   */
  private Point aimPos = new Point(-1, -1);

  private boolean sabotageStartFire = false;
  private transient String sabotageStartFireSt = "";
  private transient boolean sabotageStartFireError = false;

  private boolean sabotageUnit = false;
  private transient String sabotageUnitSt = "";
  private transient boolean sabotageUnitError = false;

  private int sabotageStartFireSpeed = 0;
  private transient boolean sabotageStartFireSpeedError = false;
  private transient String sabotageStartFireSpeedSt = "";

  protected transient PropertyChangeSupport propertyChangeSupport;
  private transient UnitControlDisplayMgrInterface unitControlDisplayMgr;
  private transient UnitControlDisplayPanelInterface unitControlDisplayPanel;

  /**
   * Sets the value directly without firing a change event, unlike setSabotageStartFireSpeed.
   */
  public void setPowerDrainRadius(int powerDrainRadius) {
    this.powerDrainRadius = powerDrainRadius;
  }

  private void parsePowerDrainRadius(Hashtable ht) {
    try {
      powerDrainRadiusError = false;
      // Attribute keys are looked up in upper case, so the table must be filled with upper-case
      // names.
      powerDrainRadiusSt = (String) ht.get("PowerDrainRadius".toUpperCase());

      // A missing or non-numeric value, such as null or "12a", makes the Integer constructor
      // throw. The old radius is then kept and the error is flagged.
      setPowerDrainRadius(new Integer(powerDrainRadiusSt).intValue());
    } catch (Exception e) {
      powerDrainRadiusError = true;
    }
  }

  /**
   * Returns false and posts an error footer if the last parse of PowerDrainRadius failed. The
   * message quotes the raw text, which is null when the attribute was absent.
   */
  public boolean checkPowerDrainRadius(ConfigCheckInterface configCheck) {
    boolean ok = true;
    if (this.powerDrainRadiusError == true) {
      String st = "Error while parsing attribute 'PowerDrainRadius' for unit with IDName =\""
          + idName
          + "\"\r\n"
          + "<Units>...\r\n"
          + "    <Unit ...\r\n"
          + "        PowerDrainRadius = \""
          + powerDrainRadiusSt
          + "\"\r\n"
          + "Detected by com.belsanex.c3fire.global.unit.UnitData.checkPowerDrainRadius.\r\n\r\n";
      configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      ok = false;
    }
    return ok;
  }

  private void parseAimEnabled(Hashtable ht) {
    try {
      aimEnabledError = false;
      aimEnabledSt = (String) ht.get("AimEnabled".toUpperCase());
      // A missing attribute gives null here, so this call throws and the catch flags an error
      // without changing aimEnabled. Text other than True or False, in any letter case, is flagged
      // and forces the value to false.
      if (aimEnabledSt.equalsIgnoreCase("True"))
        setAimEnabled(true);
      else if (aimEnabledSt.equalsIgnoreCase("False"))
        setAimEnabled(false);
      else if (aimEnabledSt != null) {
        aimEnabledError = true;
        setAimEnabled(false);
      }
    } catch (Exception e) {
      aimEnabledError = true;
    }
  }

  /**
   * Returns false and posts an error footer if the last parse of AimEnabled failed.
   */
  public boolean checkAimEnabled(ConfigCheckInterface configCheck) {
    boolean ok = true;
    if (this.aimEnabledError == true) {
      String st = "Error while parsing attribute 'AimEnabled' for unit with IDName =\""
          + idName
          + "\"\r\n"
          + "<Units>...\r\n"
          + "    <Unit ...\r\n"
          + "        AimEnabled = \""
          + aimEnabledSt
          + "\"\r\n"
          + "Detected by com.belsanex.c3fire.global.unit.UnitData.checkAimEnabled.\r\n\r\n";
      configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      ok = false;
    }
    return ok;
  }

  public void setAimEnabled(boolean aimEnabled) {
    this.aimEnabled = aimEnabled;
  }

  public boolean getAimEnabled() {
    return aimEnabled;
  }

  public long getAimStartTime() {
    return aimStartTime;
  }

  public void setAimStartTime(long aimStartTime) {
    this.aimStartTime = aimStartTime;
  }

  public boolean getAimActive() {
    return aimActive;
  }

  public void setAimActive(boolean aimActive) {
    this.aimActive = aimActive;
  }

  public boolean getAimSelectedInUI() {
    return aimSelectedInUI;
  }

  public void setAimSelectedInUI(boolean aimSelectedInUI) {
    this.aimSelectedInUI = aimSelectedInUI;
  }

  public boolean getAutoShootActive() {
    return autoShootActive;
  }

  public void setAutoShootActive(boolean autoShootActive) {
    this.autoShootActive = autoShootActive;
  }

  /**
   * Returns the stored Point itself, so changes made by the caller alter this unit's aim position.
   */
  public Point getAimPos() {
    return aimPos;
  }

  public void setAimPos(Point aimPos) {
    this.aimPos = aimPos;
  }

  private void parseSabotageStartFire(Hashtable ht) {
    try {
      sabotageStartFireError = false;
      sabotageStartFireSt = (String) ht.get("SabotageStartFire".toUpperCase());
      // Same rule as AimEnabled: a missing attribute leaves the value unchanged and flags an
      // error, and unrecognised text flags an error and forces false.
      if (sabotageStartFireSt.equalsIgnoreCase("True"))
        setSabotageStartFire(true);
      else if (sabotageStartFireSt.equalsIgnoreCase("False"))
        setSabotageStartFire(false);
      else if (sabotageStartFireSt != null) {
        sabotageStartFireError = true;
        setSabotageStartFire(false);
      }
    } catch (Exception e) {
      sabotageStartFireError = true;
    }
  }

  /**
   * Returns false and posts an error footer if the last parse of SabotageStartFire failed.
   */
  public boolean checkSabotageStartFire(ConfigCheckInterface configCheck) {
    boolean ok = true;
    if (this.sabotageStartFireError == true) {
      String st = "Error while parsing attribute 'SabotageStartFire' for unit with IDName =\""
          + idName
          + "\"\r\n"
          + "<Units>...\r\n"
          + "    <Unit ...\r\n"
          + "        SabotageStartFire = \""
          + sabotageStartFireSt
          + "\"\r\n"
          + "Detected by com.belsanex.c3fire.global.unit.UnitData.checkSabotageStartFire.\r\n\r\n";
      configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      ok = false;
    }
    return ok;
  }

  public void setSabotageStartFire(boolean sabotageStartFire) {
    this.sabotageStartFire = sabotageStartFire;
  }

  public boolean getSabotageStartFire() {
    return sabotageStartFire;
  }

  private void parseSabotageUnit(Hashtable ht) {
    try {
      sabotageUnitError = false;
      sabotageUnitSt = (String) ht.get("SabotageUnit".toUpperCase());
      // Same rule as AimEnabled: a missing attribute leaves the value unchanged and flags an
      // error, and unrecognised text flags an error and forces false.
      if (sabotageUnitSt.equalsIgnoreCase("True"))
        setSabotageUnit(true);
      else if (sabotageUnitSt.equalsIgnoreCase("False"))
        setSabotageUnit(false);
      else if (sabotageUnitSt != null) {
        sabotageUnitError = true;
        setSabotageUnit(false);
      }
    } catch (Exception e) {
      sabotageUnitError = true;
    }
  }

  /**
   * Returns false and posts an error footer if the last parse of SabotageUnit failed.
   */
  public boolean checkSabotageUnit(ConfigCheckInterface configCheck) {
    boolean ok = true;
    if (this.sabotageUnitError == true) {
      String st = "Error while parsing attribute 'SabotageUnit' for unit with IDName =\""
          + idName
          + "\"\r\n"
          + "<Units>...\r\n"
          + "    <Unit ...\r\n"
          + "        SabotageUnit = \""
          + sabotageUnitSt
          + "\"\r\n"
          + "Detected by com.belsanex.c3fire.global.unit.UnitData.checkSabotageUnit.\r\n\r\n";
      configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      ok = false;
    }
    return ok;
  }

  public void setSabotageUnit(boolean sabotageUnit) {
    this.sabotageUnit = sabotageUnit;
  }

  public boolean getSabotageUnit() {
    return sabotageUnit;
  }

  public int getSabotageStartFireSpeed() {
    return sabotageStartFireSpeed;
  }

  public void setSabotageStartFireSpeed(int sabotageSpeedStartFire) {
    try {
      // Fired before the assignment, so listeners receive the old value and then the new one.
      // Equal values produce no event. If propertyChangeSupport was never created, the exception
      // is swallowed and the value is still stored.
      propertyChangeSupport.firePropertyChange(
          UNIT_PROPERTY_CHANGE_SPEEDSABOTAGESTARTFIRE,
          sabotageStartFireSpeed, sabotageSpeedStartFire);
    } catch (Exception e) {
    }
    sabotageStartFireSpeed = sabotageSpeedStartFire;
  }

  private void parseSabotageStartFireSpeed(Hashtable ht) {
    try {
      sabotageStartFireSpeedError = false;
      sabotageStartFireSpeedSt = (String) ht
          .get("SabotageStartFireSpeed".toUpperCase());
      // A missing or non-numeric value leaves the old speed in place, and no change event fires.
      setSabotageStartFireSpeed(new Integer(sabotageStartFireSpeedSt).intValue());
    } catch (Exception e) {
      sabotageStartFireSpeedError = true;
    }
  }

  /**
   * Returns false and posts an error footer if the last parse of SabotageStartFireSpeed failed.
   */
  public boolean checkSabotageStartFireSpeed(ConfigCheckInterface configCheck) {
    boolean ok = true;
    if (this.sabotageStartFireSpeedError == true) {
      String st = "Error while parsing attribute 'SabotageStartFireSpeed' for unit with IDName =\""
          + idName
          + "\"\r\n"
          + "<Units>...\r\n"
          + "    <Unit ...\r\n"
          + "        SabotageStartFireSpeed = \""
          + sabotageStartFireSpeedSt
          + "\"\r\n"
          + "Detected by com.belsanex.c3fire.global.unit.UnitData.checkSabotageStartFireSpeed.\r\n\r\n";
      configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      ok = false;
    }
    return ok;
  }

  /**
   * Lets callers avoid the exception that the add and remove methods throw when no support object
   * exists, for example after deserialization.
   */
  public boolean existPropertyChangeSupport() {
    return propertyChangeSupport != null;
  }

  public void createPropertyChangeSupport() {
    propertyChangeSupport = new PropertyChangeSupport(this);
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    // Remove first so the same listener is never registered twice
    try {
      propertyChangeSupport.removePropertyChangeListener(listener);
    } catch (Exception e) {
    }
    // Unlike the removal above, this call is not guarded and throws if the support object was
    // never created.
    propertyChangeSupport.addPropertyChangeListener(listener);
  }

  public void addPropertyChangeListener(String propertyName,
      PropertyChangeListener listener) {
    propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
  }

  public void removePropertyChangeListener(
      PropertyChangeListener listener) {
    propertyChangeSupport.removePropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(String propertyName,
      PropertyChangeListener listener) {
    propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
  }

  /**
   * Splits on any of the separator characters. Runs of separators yield no empty tokens: for
   * example, "a,,b" with "," gives ["a","b"], and an empty string gives a zero-length array.
   */
  public String[] createStringArrayFromString(String st, String separators) {
    StringTokenizer tokens = new StringTokenizer(st, separators);
    int nrOfTokens = tokens.countTokens();
    String stArray[] = new String[nrOfTokens];
    for (int i = 0; i < nrOfTokens; i++)
      stArray[i] = tokens.nextToken();
    return stArray;
  }

  public void setSelected() {
    try {
      // The old and new values differ (0 and 1), so the event is always delivered, even if the
      // unit is already selected. A missing support object is silently ignored.
      propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_SELECTED, 0, 1);
    } catch (Exception e) {
    }
  }

  public void setUnitControlDisplayMgr(
      UnitControlDisplayMgrInterface unitControlDisplayMgr) {
    this.unitControlDisplayMgr = unitControlDisplayMgr;
  }

  public UnitControlDisplayMgrInterface getUnitControlDisplayMgr() {
    return unitControlDisplayMgr;
  }

  public void setUnitControlDisplayPanel(
      UnitControlDisplayPanelInterface unitControlDisplayPanel) {
    this.unitControlDisplayPanel = unitControlDisplayPanel;
  }

  public UnitControlDisplayPanelInterface getUnitControlDisplayPanel() {
    return unitControlDisplayPanel;
  }
}
