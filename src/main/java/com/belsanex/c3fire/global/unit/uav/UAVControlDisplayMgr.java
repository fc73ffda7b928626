/*
 * Connects the UAV control panel to the game server. doInit builds the panel and registers it with
 * the unit's data; after that, each button handler reads the unit's current state and the panel's
 * text fields and queues a Hashtable message to the server. The setters for env, unitData,
 * connection and the role and client ids must run before doInit and before any send. A missing
 * value only shows up as an exception, which each method catches and logs as a warning. Requests
 * are told apart by code: 806 carries FlightMode, 807 WorkMode, 809 ControllerRole and 804 a
 * ControlType command. The Go command checks positions and radius before sending and shows an
 * error dialog instead if they are invalid.
 */
package com.belsanex.c3fire.global.unit.uav;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.unit.UnitConstants;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.uav.ui.UAVControlDisplayPanel;
import com.belsanex.c3fire.global.unit.unitControlDisplay.UnitControlDisplayMgrInterface;
import com.belsanex.c3tool.net.ConnectionInterface;
import com.belsanex.c3tool.net.message.Message;

import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class UAVControlDisplayMgr implements UnitControlDisplayMgrInterface {

  /**
   * Loggers looked up by name in the constructor. Every method that catches an exception reports
   * it to errorLog as a warning.
   */
  private Logger infoLog;
  private Logger errorLog;

  public void initLoggers() {
    infoLog = Logger.getLogger("InfoLog");
    errorLog = Logger.getLogger("ErrorLog");
  }

  /**
   * env and unitData must already be set, because panel creation hands them to the panel. If
   * creation throws, the error is logged and unitData is never given the panel.
   */
  public void doInit() {
    try {
      createUAVControlDisplayPanel();
      unitData.setUnitControlDisplayPanel(uavControlDisplayPanel);
    }
    catch (Exception e) {
      errorLog.warning("Error: " + e.toString());
    }
  }

  /**
   * Public, so other objects can read it. setEnabled writes it before asking the panel to refresh,
   * so the refresh sees the new value.
   */
  public boolean panelEnabled = false;

  /**
    If the panel shall be enabled or not.

    @param isEnabled boolean <code>true</code> if enabled otherwise <code>false</code>.
   */
  public void setEnabled(boolean isEnabled) {
    panelEnabled = isEnabled;
    // Throws if doInit has not created the panel yet, because getUAVControlDisplayPanel then
    // returns null.
    getUAVControlDisplayPanel().updateEnabledButtons(false);
  }

  /**
    Enables buttons according to there status.
    All button is disabled i <code>panelEnabled</code> is <code>false</code>.

    @see #panelEnabled
   */
  public void updateEnabledButtons() {
    getUAVControlDisplayPanel().updateEnabledButtons(false);
  }

  /**
   * Only stored and returned here; nothing in this class reads it.
   */
  private boolean uiVisible = false;

  public void setUIVisible(boolean uiVisible) {
    this.uiVisible = uiVisible;
  }

  public boolean getUIVisible() {
    return uiVisible;
  }

  private Environment env;

  public void setEnv(Environment env) {
    this.env = env;
  }

  /**
   * Used in sendControlGoPressed to get the map size that bounds every position.
   */
  public SessionData sessionData;

  public void setSessionData(SessionData sessionData) {
    this.sessionData = sessionData;
  }

  private UnitData unitData;

  public void setUnitData(UnitData unitData) {
    this.unitData = unitData;
  }

  private ConnectionInterface connection;

  public void setConnection(ConnectionInterface connection) {
    this.connection = connection;
  }

  /**
   * Put into every outgoing message as "RoleIDNr". Hashtable.put throws NullPointerException on a
   * null value, so while this is unset every send fails and is only logged.
   */
  private Integer roleIDNr;

  public void setRoleIDNr(Integer roleIDNr) {
    this.roleIDNr = roleIDNr;
  }

  /**
   * Sender id of every Message built here; the receiver is always MessageInfo.serverIDNr.
   */
  private Integer clientIDNr;

  public void setClientIDNr(Integer clientIDNr) {
    this.clientIDNr = clientIDNr;
  }

  private UAVControlDisplayPanel uavControlDisplayPanel = null;

  public void setUAVControlDisplayPanel(UAVControlDisplayPanel
                                        uavControlDisplayPanel) {
    this.uavControlDisplayPanel = uavControlDisplayPanel;
  }

  public UAVControlDisplayPanel getUAVControlDisplayPanel() {
    return uavControlDisplayPanel;
  }

  /**
   * The field is assigned before the setters and the panel's doInit run, so
   * getUAVControlDisplayPanel returns the panel even if its initialisation throws partway. The
   * dependencies are passed in before the panel's doInit is called.
   */
  private void createUAVControlDisplayPanel() {
    uavControlDisplayPanel = new UAVControlDisplayPanel();
    uavControlDisplayPanel.setEnv(env);
    uavControlDisplayPanel.setUnitData(unitData);
    uavControlDisplayPanel.setUAVControlDisplayMgr(this);
    uavControlDisplayPanel.doInit();
  }

  /**
   * Loggers are ready right away, so a failure in any later call can be logged.
   */
  public UAVControlDisplayMgr() {
    initLoggers();
  }

  public void close() {
    errorLog = null;
    infoLog = null;
  }

  public void setWorkMode(int newWorkMode) {
  }

  /**
   * FlightMode was pressed in the GUI
   * @param newFlightMode integer
   */
  public void sendFligtModePressed(Integer newFlightMode) {
    try {
      Hashtable messageHT = new Hashtable(20);
      messageHT.put("RoleIDNr", roleIDNr);
      messageHT.put("UnitIDNr", new Integer(unitData.getIDNr()));
      messageHT.put("FlightMode", newFlightMode);
      connection.putMessageInSendQueueHT(
          new Message(clientIDNr, MessageInfo.serverIDNr, 11,
                      806, messageHT));
    }
    catch (Exception e) {
      errorLog.warning("Error: " + e.toString());
    }
  }

  /**
   * User requested a new controller of the UAV
   * @param role String One of the UAVConstantsInterface types. All, One, Area
   */
  public void sendControllerRolePressed(String role) {
    try {
      if (unitData.getUAVData().atHomePos){
        Hashtable messageHT = new Hashtable(20);
        messageHT.put("RoleIDNr", roleIDNr);
        messageHT.put("UnitIDNr", new Integer(unitData.getIDNr()));
        messageHT.put("ControllerRole", role);
        connection.putMessageInSendQueueHT(
            new Message(clientIDNr, MessageInfo.serverIDNr, 11,
                        809, messageHT));
      }
    }
    catch (Exception e) {
      errorLog.warning("Error: " + e.toString());
    }
  }

  /**
   * User requested a new WorkMode of the UAV
   * @param newWorkMode Integer One of the UAVConstantsInterface workmodes. 1 or 2
   */
  public void sendWorkModePressed(Integer newWorkMode) {
    try {
      if (unitData.getUAVData().atHomePos){
        Hashtable messageHT = new Hashtable(20);
        messageHT.put("RoleIDNr", roleIDNr);
        messageHT.put("UnitIDNr", new Integer(unitData.getIDNr()));
        messageHT.put("WorkMode", newWorkMode);
        connection.putMessageInSendQueueHT(
            new Message(clientIDNr, MessageInfo.serverIDNr, 11,
                        807, messageHT));
      }
    }
    catch (Exception e) {
      errorLog.warning("Error: " + e.toString());
    }
  }

  Integer radiusNotUsed = new Integer(0);
  Point posNotUsed = new Point( -1, -1);

  /**
   * A stop command carries only the role, the unit and ControlType, with no positions or radius.
   * The same holds for return home, drop water and refill water.
   */
  public void sendControlStopPressed() {
  try {
    Hashtable messageHT = new Hashtable(20);
    messageHT.put("RoleIDNr", roleIDNr);
    messageHT.put("UnitIDNr", new Integer(unitData.getIDNr()));
    messageHT.put("ControlType", UAVConstantsInterface.ControlStopInteger);
    connection.putMessageInSendQueueHT(new Message(clientIDNr,
        MessageInfo.serverIDNr, 11,
        804, messageHT));
  }
  catch (Exception e) {
    errorLog.warning("Error: " + e.toString());
  }
}

  public void sendControlReturnHomePressed() {
    try {
      Hashtable messageHT = new Hashtable(20);
      messageHT.put("RoleIDNr", roleIDNr);
      messageHT.put("UnitIDNr", new Integer(unitData.getIDNr()));
      messageHT.put("ControlType", UAVConstantsInterface.ControlReturnHomeInteger);
      connection.putMessageInSendQueueHT(new Message(clientIDNr,
          MessageInfo.serverIDNr, 11,
          804, messageHT));
    }
    catch (Exception e) {
      errorLog.warning("Error: " + e.toString());
    }
  }

  /**
   * Reads the target points and radius for the unit's current flight mode, then validates them in
   * a fixed order: pos1 parse, pos1 range, pos2 parse, pos2 range, pos3 parse, pos3 range, then
   * radius. The first failure shows one error dialog and nothing is sent. The mode comes from
   * UAVData, not from the panel.
   */
  public void sendControlGoPressed() {
    try {
      // Modes that use fewer points leave the unused strings empty. If the mode matches none of
      // the six branches, pos1St also stays empty and is still parsed.
      String pos1St = "";
      String pos2St = "";
      String pos3St = "";
      if (unitData.getUAVData().flightMode == UAVConstantsInterface.FlightModeGoTo) {
        pos1St = uavControlDisplayPanel.
                 flightModeGoTo_FlightControl_PosTextField.getText();
      }
      else if (unitData.getUAVData().flightMode ==
               UAVConstantsInterface.FlightModeGoToAndHome) {
        pos1St = uavControlDisplayPanel.
                 flightModeGoToAndHome_FlightControl_PosTextField.getText();
      }
      else if (unitData.getUAVData().flightMode ==
               UAVConstantsInterface.FlightModeCircle) {
        pos1St = uavControlDisplayPanel.
                 flightModeCircle_FlightControl_CentrePosTextField.getText();
      }
      else if (unitData.getUAVData().flightMode ==
               UAVConstantsInterface.FlightModeSquare) {
        pos1St = uavControlDisplayPanel.
                 flightModeSquare_FlightControl_CentrePosTextField.getText();
      }
      else if (unitData.getUAVData().flightMode ==
               UAVConstantsInterface.FlightModePatrol2Points) {
        pos1St =
            uavControlDisplayPanel.flightModePatrol2Points_FlightControl_Pos1TextField.
            getText();
        pos2St =
            uavControlDisplayPanel.flightModePatrol2Points_FlightControl_Pos2TextField.
            getText();
      }
      else if (unitData.getUAVData().flightMode ==
               UAVConstantsInterface.FlightModePatrol3Points) {
        pos1St =
            uavControlDisplayPanel.flightModePatrol3Points_FlightControl_Pos1TextField.
            getText();
        pos2St =
            uavControlDisplayPanel.flightModePatrol3Points_FlightControl_Pos2TextField.
            getText();
        pos3St =
            uavControlDisplayPanel.flightModePatrol3Points_FlightControl_Pos3TextField.
            getText();
      }
      // Guards against getText returning null, so the parser always receives a String.
      if (pos1St == null) {
        pos1St = "";
      }
      if (pos2St == null) {
        pos2St = "";
      }
      if (pos3St == null) {
        pos3St = "";
      }
      // Only pos1 is always parsed. pos2 and pos3 stay (-1,-1) outside the patrol modes, and the
      // pos2 and pos3 checks below apply only to those modes, so the unused points never trigger
      // an error.
      Point pos1 = env.getTools().stringTool.getPosFromAlfaNumPosSt(pos1St);
      Point pos2 = new Point( -1, -1);
      Point pos3 = new Point( -1, -1);
      if (unitData.getUAVData().flightMode ==
          UAVConstantsInterface.FlightModePatrol2Points) {
        pos2 = env.getTools().stringTool.getPosFromAlfaNumPosSt(pos2St);
      }
      else if (unitData.getUAVData().flightMode ==
               UAVConstantsInterface.FlightModePatrol3Points) {
        pos2 = env.getTools().stringTool.getPosFromAlfaNumPosSt(pos2St);
        pos3 = env.getTools().stringTool.getPosFromAlfaNumPosSt(pos3St);
      }
      // An x of -1 from the parser is treated as unreadable input and gets the plain position
      // error text.
      if (pos1.x == -1) {
        // Show error message
        String errorDialogTitleSt = env.getUIEnv().parseConfigLanguageString(
            "Global", "UnableToProcessData");
        String errorTextSt = env.getUIEnv().parseConfigLanguageString(
            "com.belsanex.c3fire.global.unit.uav.UAVControlDisplayMgr",
            "PosErrorText");
        JOptionPane.showMessageDialog(uavControlDisplayPanel, errorTextSt,
                                      errorDialogTitleSt,
                                      JOptionPane.ERROR_MESSAGE);
      }
      else if (pos1.x > sessionData.getMapData().getMapSize().width ||
               pos1.y > sessionData.getMapData().getMapSize().height ||
               pos1.x < 1 || pos1.y < 1) {
        String errorDialogTitleSt = env.getUIEnv().parseConfigLanguageString(
            "Global", "UnableToProcessData");
        String errorTextSt = env.getUIEnv().parseConfigLanguageString(
            "com.belsanex.c3fire.global.unit.uav.UAVControlDisplayMgr",
            "PosErrorTextMinMax");
        errorTextSt += pos1.x + "," + pos1.y;
        JOptionPane.showMessageDialog(uavControlDisplayPanel, errorTextSt,
                                      errorDialogTitleSt,
                                      JOptionPane.ERROR_MESSAGE);
      }
      else if ( (unitData.getUAVData().flightMode ==
                 UAVConstantsInterface.FlightModePatrol2Points ||
                 unitData.getUAVData().flightMode ==
                 UAVConstantsInterface.FlightModePatrol3Points) &&
               pos2.x == -1) {
        // Show error message
        String errorDialogTitleSt = env.getUIEnv().parseConfigLanguageString(
            "Global", "UnableToProcessData");
        String errorTextSt = env.getUIEnv().parseConfigLanguageString(
            "com.belsanex.c3fire.global.unit.uav.UAVControlDisplayMgr",
            "PosErrorText");
        JOptionPane.showMessageDialog(uavControlDisplayPanel, errorTextSt,
                                      errorDialogTitleSt,
                                      JOptionPane.ERROR_MESSAGE);

      }
      else if ( (unitData.getUAVData().flightMode ==
                 UAVConstantsInterface.FlightModePatrol2Points ||
                 unitData.getUAVData().flightMode ==
                 UAVConstantsInterface.FlightModePatrol3Points) &&
               (pos2.x > sessionData.getMapData().getMapSize().width ||
                pos2.y > sessionData.getMapData().getMapSize().height ||
                pos2.x < 1 || pos2.y < 1)) {
        String errorDialogTitleSt = env.getUIEnv().parseConfigLanguageString(
            "Global", "UnableToProcessData");
        String errorTextSt = env.getUIEnv().parseConfigLanguageString(
            "com.belsanex.c3fire.global.unit.uav.UAVControlDisplayMgr",
            "PosErrorTextMinMax");
        errorTextSt += pos2.x + "," + pos2.y;
        JOptionPane.showMessageDialog(uavControlDisplayPanel, errorTextSt,
                                      errorDialogTitleSt,
                                      JOptionPane.ERROR_MESSAGE);
      }
      else if (unitData.getUAVData().flightMode ==
               UAVConstantsInterface.FlightModePatrol3Points && pos3.x == -1) {
        String errorDialogTitleSt = env.getUIEnv().parseConfigLanguageString(
            "Global", "UnableToProcessData");
        String errorTextSt = env.getUIEnv().parseConfigLanguageString(
            "com.belsanex.c3fire.global.unit.uav.UAVControlDisplayMgr",
            "PosErrorText");
        JOptionPane.showMessageDialog(uavControlDisplayPanel, errorTextSt,
                                      errorDialogTitleSt,
                                      JOptionPane.ERROR_MESSAGE);

      }
      else if (unitData.getUAVData().flightMode ==
               UAVConstantsInterface.FlightModePatrol3Points &&
               (pos3.x > sessionData.getMapData().getMapSize().width ||
                pos3.y > sessionData.getMapData().getMapSize().height ||
                pos3.x < 1 || pos3.y < 1)) {
        String errorDialogTitleSt = env.getUIEnv().parseConfigLanguageString(
            "Global", "UnableToProcessData");
        String errorTextSt = env.getUIEnv().parseConfigLanguageString(
            "com.belsanex.c3fire.global.unit.uav.UAVControlDisplayMgr",
            "PosErrorTextMinMax");
        errorTextSt += pos3.x + "," + pos3.y;
        JOptionPane.showMessageDialog(uavControlDisplayPanel, errorTextSt,
                                      errorDialogTitleSt,
                                      JOptionPane.ERROR_MESSAGE);

      }
      else { // Position OK

        // Check Radius
        boolean error = false;
        // For modes other than circle and square, no radius is read and this -1 is sent as
        // "Radius".
        Integer radius = UAVConstantsInterface.radiusNotUsedInteger;
        String circleRadiusSt = "";
        if (unitData.getUAVData().flightMode ==
            UAVConstantsInterface.FlightModeCircle
            || unitData.getUAVData().flightMode ==
            UAVConstantsInterface.FlightModeSquare) {
          if (unitData.getUAVData().flightMode ==
              UAVConstantsInterface.FlightModeCircle) {
            circleRadiusSt =
                uavControlDisplayPanel.flightModeCircle_FlightControl_RadiusTextField.
                getText();
          }
          else if (unitData.getUAVData().flightMode ==
                   UAVConstantsInterface.FlightModeSquare) {
            circleRadiusSt =
                uavControlDisplayPanel.flightModeSquare_FlightControl_RadiusTextField.
                getText();
          }
          if (circleRadiusSt == null) {
            circleRadiusSt = "";
          }
          // new Integer throws NumberFormatException for text such as "" or "abc", and that sets
          // error. "0" or "-3" parse but fail the < 1 check. "15" passes and 15 is sent.
          try {
            radius = new Integer(circleRadiusSt);
            if (radius.intValue() < 1) {
              error = true;
            }
          }
          catch (Exception e) {
            error = true;
          }
        }
        if (error) {
          // Show error message
          String errorDialogTitleSt = env.getUIEnv().
              parseConfigLanguageString("Global", "UnableToProcessData");
          String errorTextSt = env.getUIEnv().parseConfigLanguageString(
              "com.belsanex.c3fire.global.unit.uav.UAVControlDisplayMgr",
              "RadiusErrorText");
          // The raw radius text is appended, so the user sees exactly what they typed.
          errorTextSt += circleRadiusSt;
          JOptionPane.showMessageDialog(uavControlDisplayPanel, errorTextSt,
                                        errorDialogTitleSt,
                                        JOptionPane.ERROR_MESSAGE);
        }
        else {
          // The Go message always has all four point and radius entries. Entries the mode does not
          // use keep (-1,-1) or -1.
          Hashtable messageHT = new Hashtable(20);
          messageHT.put("RoleIDNr", roleIDNr);
          messageHT.put("UnitIDNr", new Integer(unitData.getIDNr()));
          messageHT.put("ControlType", UAVConstantsInterface.ControlGoInteger);
          messageHT.put("Pos1", pos1);
          messageHT.put("Pos2", pos2);
          messageHT.put("Pos3", pos3);
          messageHT.put("Radius", radius);
          connection.putMessageInSendQueueHT(new Message(clientIDNr,
              MessageInfo.serverIDNr, 11,
              804, messageHT));
        }
      }
    }
    catch (Exception e) {
      // Catches anything not handled above, such as a panel, connection, env or sessionData not
      // yet set. The exception is logged and nothing is queued.
      errorLog.warning("Error: " + e.toString());
    }
  }

  public void sendControlDropWaterPressed() {
    try {
      Hashtable messageHT = new Hashtable(20);
      messageHT.put("RoleIDNr", roleIDNr);
      messageHT.put("UnitIDNr", new Integer(unitData.getIDNr()));
      messageHT.put("ControlType", UAVConstantsInterface.ControlDropWaterInteger);
      connection.putMessageInSendQueueHT(new Message(clientIDNr,
          MessageInfo.serverIDNr, 11,
          804, messageHT));
    }
    catch (Exception e) {
      errorLog.warning("Error: " + e.toString());
    }
  }

public void sendControlRefillWaterPressed() {
  try {
    Hashtable messageHT = new Hashtable(20);
    messageHT.put("RoleIDNr", roleIDNr);
    messageHT.put("UnitIDNr", new Integer(unitData.getIDNr()));
    messageHT.put("ControlType", UAVConstantsInterface.ControlRefillWaterInteger);
    connection.putMessageInSendQueueHT(new Message(clientIDNr,
        MessageInfo.serverIDNr, 11,
        804, messageHT));
  }
  catch (Exception e) {
    errorLog.warning("Error: " + e.toString());
  }
}

  public void parseMessage(Message message) {

  }

  public void propertyChange(PropertyChangeEvent evt) {
    try {
      if (evt.getPropertyName().equals(UnitConstants.
                                       UNIT_PROPERTY_CHANGE_POS) ||
          evt.getPropertyName().equals(UnitConstants.
                                       UNIT_PROPERTY_CHANGE_INTENTION)) {

      }
    }
    catch (Exception e) {
      // Only the property name is logged, not the exception.
      errorLog.warning("Error while processing propertyChange: PropertyName = '" +
                     evt.getPropertyName() + "'");
    }
  }
}
