/*
 * Holds the shared codes that UAV control code uses for commands, work modes, work-mode change
 * options, controller types, flight modes and unit state. Most codes come as three fields: an int
 * for comparisons, a boxed Integer that can go straight into a message Hashtable, and a String
 * name. Each String array maps a code to a label by index. Index 0 is always "Undefined" or the
 * undefined state, so changing the order of an array changes which label a code gets.
 */
package com.belsanex.c3fire.global.unit.uav;

import java.awt.Point;

public interface UAVConstantsInterface {

  /**
   * Position meaning "no point". The control manager rejects coordinates below 1, so (-1,-1) can
   * never pass as a real map position.
   */
  static public final Point posNotUsed = new Point(-1, -1);
  /**
   * Radius meaning "no radius". The manager's Go request sends radiusNotUsedInteger when the
   * flight mode is neither circle nor square.
   */
  static public final int radiusNotUsed = -1;
  static public final Integer radiusNotUsedInteger = new Integer(radiusNotUsed);

  // control
  static public final int ControlGo = 1;
  /**
   * The command codes run from 1 to 5 and go into the "ControlType" entry of control messages. The
   * manager puts these Integer fields straight into its Hashtable, so the int and the Integer must
   * keep the same value.
   */
  static public final Integer ControlGoInteger = ControlGo;
  static public final String ControlGoSt = "ControlGo";

  static public final int ControlStop = 2;
  static public final Integer ControlStopInteger = ControlStop;
  static public final String ControlStopSt = "ControlStop";

  static public final int ControlReturnHome = 3;
  static public final Integer ControlReturnHomeInteger = ControlReturnHome;
  static public final String ControlReturnHomeSt = "ControlReturnHome";

  static public final int ControlDropWater = 4;
  static public final Integer ControlDropWaterInteger = ControlDropWater;
  static public final String ControlDropWaterSt = "ControlDropWater";

  static public final int ControlRefillWater = 5;
  static public final Integer ControlRefillWaterInteger = ControlRefillWater;
  static public final String ControlRefillWaterSt = "ControlRefillWater";


  /**
   * Indexed by command code, so ControlText[4] is "DropWater". These labels are separate strings
   * from the ControlXxxSt names: ControlText[1] is "FlightControlGo", while ControlGoSt is
   * "ControlGo".
   */
  static public final String[] ControlText = {"Undefined",
                                              "FlightControlGo",
                                              "FlightControlStop",
                                              "FlightControlReturnHome",
                                              "DropWater",
                                              "RefillWater"};




  //Work Mode
  static public final int WorkModeUndefined = 0;
  /**
   * The undefined work mode (0) has no String field. WorkModeText uses the literal "Undefined" at
   * index 0 instead.
   */
  static public final Integer WorkModeUndefinedInteger = WorkModeUndefined;

  static public final int WorkModeReconnaissance = 1;
  /**
   * Work modes 1 and 2 are what the manager sends as "WorkMode". It sends them only while the unit
   * is at its home position.
   */
  static public final Integer WorkModeReconnaissanceInteger = WorkModeReconnaissance;
  static public final String WorkModeReconnaissanceSt = "WorkModeReconnaissance";

  static public final int WorkModeFightFire = 2;
  static public final Integer WorkModeFightFireInteger = WorkModeFightFire;
  static public final String WorkModeFightFireSt = "WorkModeFightFire";

  /**
   * Indexed by work mode, so WorkModeText[2] resolves to WorkModeFightFireSt, which is
   * "WorkModeFightFire".
   */
  static public final String[] WorkModeText = {"Undefined",
                                               WorkModeReconnaissanceSt,
                                               WorkModeFightFireSt};


  // ChangeWorkMode
  static public final int WorkModeChangeAlways = 1;
  /**
   * Work-mode change options 1 and 2, whose labels are "Always" and "HomeBase". WorkModeChange
   * maps them by index.
   */
  static public final Integer WorkModeChangeAlwaysInteger = WorkModeChangeAlways;
  static public final String WorkModeChangeAlwaysSt = "Always";

  static public final int WorkModeChangeHomeBase = 2;
  static public final Integer WorkModeChangeHomeBaseInteger = WorkModeChangeHomeBase;
  static public final String WorkModeChangeHomeBaseSt = "HomeBase";

  static public final String[] WorkModeChange = {"Undefined",
                                                 WorkModeChangeAlwaysSt,
                                                 WorkModeChangeHomeBaseSt};
                                                 
                                                 
  //Controller Type
  static public final int ControllerTypeAll = 1;
  /**
   * Controller types 1 to 3. The manager's controller-role request carries a String role rather
   * than one of these ints.
   */
  static public final Integer ControllerTypeAllInteger = ControllerTypeAll;
  static public final String ControllerTypeAllSt = "All";

  static public final int ControllerTypeOne = 2;
  static public final Integer ControllerTypeOneInteger = ControllerTypeOne;
  static public final String ControllerTypeOneSt = "One";

  static public final int ControllerTypeArea = 3;
  static public final Integer ControllerTypeAreaInteger = ControllerTypeArea;
  static public final String ControllerTypeAreaSt = "Area";

  /**
   * Indexed by controller type, so ControllerType[3] is "Area" and ControllerType[0] is
   * "Undefined".
   */
  static public final String[] ControllerType = {"Undefined",
                                                 ControllerTypeAllSt,
                                                 ControllerTypeOneSt,
                                                 ControllerTypeAreaSt};
                                                 
                                                 
  //Flight Mode
  static public final int FlightModeUndefined = 0;
  static public final Integer FlightModeUndefinedInteger = FlightModeUndefined;
  static public final String FlightModeUndefinedSt = "Undefined";
  
  /**
   * These change options use the values 1 and 2, the same values as FlightModeGoTo and
   * FlightModeGoToAndHome. A bare int does not say which group it belongs to; the field it is read
   * from must decide.
   */
  static public final int FlightModeChangeAlways = 1;
  static public final Integer FlightModeChangeAlwaysInteger = FlightModeChangeAlways;
  static public final String FlightModeChangeAlwaysSt = "Always";
  
  static public final int FlightModeChangeHomeBase = 2;
  static public final Integer FlightModeChangeHomeBaseInteger = FlightModeChangeHomeBase;
  static public final String FlightModeChangeHomeBaseSt = "HomeBase";

  static public final String[] FlightModeChange = {"Undefined",
                                                   FlightModeChangeAlwaysSt,
                                                   FlightModeChangeHomeBaseSt};


  
  /**
   * Flight mode codes 1 to 6. The manager compares UAVData.flightMode with them to choose which
   * position and radius fields to read and check.
   */
  static public final int FlightModeGoTo = 1;
  static public final Integer FlightModeGoToInteger = FlightModeGoTo;
  static public final String FlightModeGoToSt = "FlightModeGoTo";

  static public final int FlightModeGoToAndHome = 2;
  static public final Integer FlightModeGoToAndHomeInteger = FlightModeGoToAndHome;
  static public final String FlightModeGoToAndHomeSt = "FlightModeGoToAndHome";

  static public final int FlightModeCircle = 3;
  static public final Integer FlightModeCircleInteger = FlightModeCircle;
  static public final String FlightModeCircleSt = "FlightModeCircle";

  static public final int FlightModeSquare = 4;
  static public final Integer FlightModeSquareInteger = FlightModeSquare;
  static public final String FlightModeSquareSt = "FlightModeSquare";

  /**
   * The patrol modes are the only ones whose Go request fills Pos2, and for 3 points also Pos3.
   * Every other mode sends (-1,-1) for those.
   */
  static public final int FlightModePatrol2Points = 5;
  static public final Integer FlightModePatrol2PointsInteger = FlightModePatrol2Points;
  static public final String FlightModePatrol2PointsSt = "FlightModePatrol2Points";

  static public final int FlightModePatrol3Points = 6;
  static public final Integer FlightModePatrol3PointsInteger = FlightModePatrol3Points;
  static public final String FlightModePatrol3PointsSt = "FlightModePatrol3Points";


  /**
   * Indexed by flight mode, so FlightModeText[3] is FlightModeCircleSt. The last entry is a
   * literal string equal to FlightModePatrol3PointsSt.
   */
  static public final String[] FlightModeText = {"Undefined",
                                                 FlightModeGoToSt,
                                                 FlightModeGoToAndHomeSt,
                                                 FlightModeCircleSt,
                                                 FlightModeSquareSt,
                                                 FlightModePatrol2PointsSt,
                                                 "FlightModePatrol3Points"};


  // unit state
  static public final String UAV_STATE_NOT_DEFINED_ST = new String("UAVStateNotDefined");
  /**
   * State 0 is the only state defined here. uavStateText has one entry, so 0 is its only valid
   * index.
   */
  static public final int UAV_STATE_NOT_DEFINED = 0;

  static public final String[] uavStateText = {UAV_STATE_NOT_DEFINED_ST};


  // Other
  static public final Integer MovingStateIndexNotDefinedInteger = -1;

  /**
   * -1 means a drop count is not set. The int literal is autoboxed to Integer.
   */
  static public final Integer FireFighetingNrOfDropsNotDefinedInteger = -1;
}
