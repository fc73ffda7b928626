/*
 * Swing panel that shows one UAV's control display: a flight-control area for the active flight
 * mode and optional rows of controller-role, work-mode and flight-mode buttons, built once from
 * the unit's UAV configuration and then refreshed from its current state. After setEnv,
 * setUnitData and setUAVControlDisplayMgr, doInit runs layoutMake and then updateEnabledButtons.
 * layoutMake builds six per-mode control panels, each with position fields, Go, Stop and
 * Return-home buttons and water Drop and Refill buttons, and stacks the visible sections in a
 * JGoodies FormLayout. updateEnabledButtons is the refresh path: it swaps in the per-mode panel
 * when the flight mode changes, enables or disables every button from manager and unit state,
 * marks the selected modes and can copy target positions and radius into the text fields. Every
 * button reports to actionPerformed, which maps its action command to one send call on
 * UAVControlDisplayMgr and treats any unmatched command as a controller role name.
 */
package com.belsanex.c3fire.global.unit.uav.ui;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.unit.UnitConstants;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.uav.UAVConstantsInterface;
import com.belsanex.c3fire.global.unit.uav.UAVControlDisplayMgr;
import com.belsanex.c3fire.global.unit.unitControlDisplay.ui.UnitControlDisplayPanelInterface;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The panel is its own ActionListener: every button it creates registers this instance, so all
 * clicks arrive in actionPerformed and are told apart only by their action command string. It also
 * fills the UnitControlDisplayPanelInterface role, and shares the UnitData and
 * UAVControlDisplayMgr objects handed to it by its owner rather than copying them, so each refresh
 * reads their current values.
 */
public class UAVControlDisplayPanel
	extends JPanel
	implements UnitControlDisplayPanelInterface,ActionListener 
	{

	/**
	 * Action commands for the Go, Stop, Return-home, Drop and Refill buttons on every per-mode
	 * panel. The buttons copy these values when they are created in layoutMake, while
	 * actionPerformed compares against the fields at click time, so the fields must not change
	 * after layoutMake or the clicks stop matching. Controller-role buttons use their role name as
	 * the command, so these strings also mark out which commands never reach the role branch.
	 */
	public String CONTROL_GO = "CG";
	public String CONTROL_STOP = "CS";
	public String CONTROL_RETURN_HOME = "CRH";
	public String CONTROL_RECONN = "CR";
	public String CONTROL_DROP_WATER = "CDW";
	public String CONTROL_REFILL_WATER = "CRW";
	/**
	 * Action commands of the two work-mode buttons; actionPerformed maps them, ignoring case, to
	 * WorkModeReconnaissance and WorkModeFightFire before passing them to the manager.
	 */
	public String WORK_MODE_RECONNAISSANCE = "Reconnaissance";
	public String WORK_MODE_FIGHT_FIRE = "FightFire";
	/**
	 * Action commands of the six flight-mode buttons. Their values equal the literal names that
	 * layoutMake compares with flightModeActive, but that comparison uses its own literals, not
	 * these fields, so changing a value here does not change which panel layoutMake first shows.
	 */
	public String FLIGHT_MODE_CIRCLE = "Circle";
	public String FLIGHT_MODE_GOTOANDHOME = "GoToAndHome";
	public String FLIGHT_MODE_GOTO = "GoTo";
	public String FLIGHT_MODE_SQUARE = "Square";
	public String FLIGHT_MODE_PATROL2POINTS = "Patrol2Points";
	public String FLIGHT_MODE_PATROL3POINTS = "Patrol3Points";
	
	/**
	 * Both loggers are transient so they are left out when the panel, a Serializable JPanel, is
	 * serialized; after such a restore they stay null unless initLoggers runs again.
	 */
	protected transient Logger errorLog;
	protected transient Logger infoLog;
	/**
	 * Looks the loggers up by the shared names "InfoLog" and "ErrorLog"; Logger.getLogger returns
	 * the same logger object for the same name, so messages here go to whatever handlers other
	 * code attached to those names.
	 */
	private	void initLoggers()
					{
					infoLog		= Logger.getLogger("InfoLog");
					errorLog	= Logger.getLogger("ErrorLog");
					}
	/**
	 * The environment supplies the language strings, colours, configured integers and the string
	 * tool used for positions; layoutMake and updateEnabledButtons use it on every call, so it
	 * must be set before doInit.
	 */
	public void setEnv(Environment env_)
					{
					env = env_;
					}
	private Environment env;
	/**
	 * The UnitData read by layoutMake for visibility and layout flags and by updateEnabledButtons
	 * for live state; it must be set before doInit, and replacing it later changes what the next
	 * refresh shows but not which buttons were built.
	 */
	public void setUnitData(UnitData unitData_)
					{
					unitData = unitData_;
					}
	/**
	 * Returns the same UnitData object that was set, not a copy, so changes made through it are
	 * seen by this panel's next refresh.
	 */
	public UnitData getUnitData()
					{
					return unitData;
					}
	private UnitData unitData;

	/**
	 * Stored and returned only; no method in this class reads the flag, so setting it does not by
	 * itself show or hide the panel.
	 */
	private boolean uiVisible = false;	
	public void setUIVisible(boolean uiVisible_)
					{
					uiVisible = uiVisible_;
					}
	public boolean getUIVisible()
					{
					return uiVisible;
					}
	/**
	 * The manager that receives every button press and whose panelEnabled flag gates all buttons
	 * in updateEnabledButtons; it must be set before doInit, since the first refresh reads it.
	 */
	private UAVControlDisplayMgr uavControlDisplayMgr;
	public void setUAVControlDisplayMgr(UAVControlDisplayMgr uavControlDisplayMgr_)
					{
					uavControlDisplayMgr = uavControlDisplayMgr_;
					}
					
	/**
	 * Only the loggers are prepared here; the widgets are not built until doInit, because building
	 * needs env and unitData, which are set after construction.
	 */
	public UAVControlDisplayPanel()
					{
					// The loggers must exist before doInit, because doInit's catch block writes to
					// errorLog.
					initLoggers();;
					}
	/**
	 * Builds the whole panel and then runs one refresh with control values, so the text fields
	 * start with the unit's stored targets. Any exception from either step, such as a
	 * NullPointerException when env, unitData or the manager was not set, is caught and logged as
	 * a warning, and the panel is left as far as it got; it is not thrown to the caller.
	 */
	public void doInit()
					{
					try
							{
							// Must come first: updateEnabledButtons works on the buttons, labels
							// and panels that layoutMake creates.
							layoutMake();
							// Passing true also fills the position and radius text fields, and
							// because lastUpdatedFlightMode still holds -1, this first refresh
							// swaps in the per-mode panel for the current integer flight mode.
							updateEnabledButtons(true);
							}
					catch (Exception e)
							{
							// Only the exception's toString text is logged, so the stack trace is
							// not recorded.
							errorLog.warning("Error: "+e.toString());
							}
					}
					
	/**
	 * Flight mode whose panel is currently shown in flightControlPanel. It starts at -1 so that
	 * the first updateEnabledButtons call sees a change and installs a panel; afterwards the panel
	 * is rebuilt only when the unit's flightMode value differs from this.
	 */
	int lastUpdatedFlightMode = -1;
	/**
	 * Marks each controller-role button as selected when its text appears, ignoring case, in the
	 * UAV data's controllerRoleVector, and enables every one of them only when
	 * controlledByThisRole is true. For example, with buttons "A" and "B" and a role vector
	 * holding "a", button A ends selected and B not. The loop runs over controllerButtonVector,
	 * which layoutMake fills, so it needs layoutMake to have run; with no visible controller
	 * buttons the vector is empty and nothing happens.
	 */
	public void updateEnabledControllerButton()
					{
					int i,j;
					boolean roleFound;
					for(i = 0;i < controllerButtonVector.size();i++)
									{
									roleFound = false;
									// Linear search over the role vector for each button, so the
									// cost is buttons times roles; both lists are small sets of
									// role names.
									for(j = 0;j < unitData.getUAVData().controllerRoleVector.size();j++)
													{
													// The role vector holds Strings and the button
													// vector JButtons; both are raw Vectors, so the
													// casts fail with ClassCastException if other types
													// are ever stored there.
													if(((JButton)controllerButtonVector.elementAt(i)).getText().equalsIgnoreCase((String)unitData.getUAVData().controllerRoleVector.elementAt(j)))
																	{
																	roleFound = true;
																	// Setting j to the vector size ends the inner loop
																	// at the first match, since one hit is enough to
																	// mark the button.
																	j = unitData.getUAVData().controllerRoleVector.size();
																	}
													}
									((JButton)controllerButtonVector.elementAt(i)).setSelected(roleFound);
									((JButton)controllerButtonVector.elementAt(i)).setEnabled(unitData.getUAVData().controlledByThisRole);
									}
					}
	/**
	 * Refreshes the panel from the current UAV state and is the method the owner calls whenever
	 * that state changes. In order it updates the controller buttons, swaps the per-mode panel if
	 * the flight mode changed, enables or disables all mode, flight and water buttons, marks the
	 * chosen work and flight modes, optionally rewrites the text fields and finally asks Swing to
	 * lay out and repaint. With updateControlValues_ false the text fields keep their current
	 * contents, so anything typed there is not overwritten.
	 */
	public void updateEnabledButtons(boolean updateControlValues_)
					{
					String position,position2,position3,radius;
					
					updateEnabledControllerButton();
					
					// Swapping only on change keeps the same per-mode panel, and the text the user
					// is typing into it, across refreshes that leave the mode unchanged.
					if(lastUpdatedFlightMode != unitData.getUAVData().flightMode)
									{
									lastUpdatedFlightMode = unitData.getUAVData().flightMode; 
									// Clears the old per-mode panel before adding the new one; if
									// flightMode matches none of the six modes, the area stays
									// empty until a later refresh sees a known mode.
									flightControlPanel.removeAll();
									if(unitData.getUAVData().flightMode == UAVConstantsInterface.FlightModeGoTo)
													{
													// flightControlPanel is the BorderLayout panel left
													// by the last create call in layoutMake, so the
													// chosen per-mode panel fills its centre.
													flightControlPanel.add(flightModeGoToControlPanel,BorderLayout.CENTER);
													}
									else if(unitData.getUAVData().flightMode == UAVConstantsInterface.FlightModeGoToAndHome)
													{
													flightControlPanel.add(flightModeGoToAndHomeControlPanel,BorderLayout.CENTER);
													}
									else if(unitData.getUAVData().flightMode == UAVConstantsInterface.FlightModeCircle)
													{
													flightControlPanel.add(flightModeCircleControlPanel,BorderLayout.CENTER);
													}
									else if(unitData.getUAVData().flightMode == UAVConstantsInterface.FlightModeSquare)
													{
													flightControlPanel.add(flightModeSquareControlPanel,BorderLayout.CENTER);
													}
									else if(unitData.getUAVData().flightMode == UAVConstantsInterface.FlightModePatrol2Points)
													{
													flightControlPanel.add(flightModePatrol2PointsControlPanel,BorderLayout.CENTER);
													}
									else if(unitData.getUAVData().flightMode == UAVConstantsInterface.FlightModePatrol3Points)
													{
													flightControlPanel.add(flightModePatrol3PointsControlPanel,BorderLayout.CENTER);
													}
									}

					
					// All controls are active only when three things hold together: the manager's
					// panel is enabled, this role controls the UAV, and the unit is not destroyed.
					// If any one fails, the else branch disables everything, and the selection
					// marks and mode labels are left as they were, since only this branch updates
					// them.
					if(uavControlDisplayMgr.panelEnabled && unitData.getUAVData().controlledByThisRole && unitData.getActivity() != UnitConstants.ACTIVITY_DESTROYED)
									{
									// All eighteen flight-control buttons are enabled, not only
									// those on the panel now shown, so a panel swapped in later
									// already has the right state.
									flightModeGoTo_FlightControl_ButtonReturnHome.setEnabled(true);
									flightModeGoTo_FlightControl_ButtonStop.setEnabled(true);
									flightModeGoTo_FlightControl_ButtonGo.setEnabled(true);
									flightModeGoToAndHome_FlightControl_ButtonReturnHome.setEnabled(true);
									flightModeGoToAndHome_FlightControl_ButtonStop.setEnabled(true);
									flightModeGoToAndHome_FlightControl_ButtonGo.setEnabled(true);
									flightModeCircle_FlightControl_ButtonReturnHome.setEnabled(true);
									flightModeCircle_FlightControl_ButtonStop.setEnabled(true);
									flightModeCircle_FlightControl_ButtonGo.setEnabled(true);
									flightModeSquare_FlightControl_ButtonReturnHome.setEnabled(true);
									flightModeSquare_FlightControl_ButtonStop.setEnabled(true);
									flightModeSquare_FlightControl_ButtonGo.setEnabled(true);
									flightModePatrol2Points_FlightControl_ButtonReturnHome.setEnabled(true);
									flightModePatrol2Points_FlightControl_ButtonStop.setEnabled(true);
									flightModePatrol2Points_FlightControl_ButtonGo.setEnabled(true);
									flightModePatrol3Points_FlightControl_ButtonReturnHome.setEnabled(true);
									flightModePatrol3Points_FlightControl_ButtonStop.setEnabled(true);
									flightModePatrol3Points_FlightControl_ButtonGo.setEnabled(true);
									// Whether the six flight-mode buttons may be pressed is left
									// to the UAV data, which is passed the whole UnitData so it
									// can judge from the unit's state as well.
									if(unitData.getUAVData().canChangeFlightModeNow(unitData))
													{
													flightModeButtonGoToAndHome.setEnabled(true);
													flightModeButtonCircle.setEnabled(true);
													flightModeButtonGoTo.setEnabled(true);
													flightModeButtonSquare.setEnabled(true);
													flightModeButtonPatrol2Points.setEnabled(true);
													flightModeButtonPatrol3Points.setEnabled(true);
													}
									else
													{
													flightModeButtonGoToAndHome.setEnabled(false);
													flightModeButtonCircle.setEnabled(false);
													flightModeButtonGoTo.setEnabled(false);
													flightModeButtonSquare.setEnabled(false);
													flightModeButtonPatrol2Points.setEnabled(false);
													flightModeButtonPatrol3Points.setEnabled(false);
													}
									
									// The two work-mode buttons are enabled only when the UAV's
									// work-mode change rule is the home-base rule, it is at its
									// home position and the unit's activity is un-active; in any
									// other case both are disabled.
									if(unitData.getUAVData().workModeChange == UAVConstantsInterface.WorkModeChangeHomeBase &&
														unitData.getUAVData().atHomePos && unitData.getActivity() == UnitConstants.ACTIVITY_UN_ACTIVE)
													{
													workModeButtonFightFire.setEnabled(true);
													workModeButtonReconnaissance.setEnabled(true);
													}
									else
													{
													workModeButtonFightFire.setEnabled(false);
													workModeButtonReconnaissance.setEnabled(false);
													}
									// In fight-fire mode the water buttons follow the UAV state;
									// in reconnaissance mode every water button is disabled. For
									// any other work mode value neither branch runs, so the
									// work-mode marks, the label and the water buttons keep their
									// previous state.
									if(unitData.getUAVData().workMode == UAVConstantsInterface.WorkModeFightFire)
													{
													workModeButtonReconnaissance.setSelected(false);
													workModeButtonFightFire.setSelected(true);
													// The work-mode label shows the language text loaded
													// in layoutMake, so it follows the configured
													// language rather than the action command.
													workModeSelectionLabel.setText(workModeSelectionTextFightFire);

													// Refilling uses the same at-home and un-active test
													// as the work-mode change, so refill is possible
													// only while the UAV stands at its home position.
													if(unitData.getUAVData().atHomePos && unitData.getActivity() == UnitConstants.ACTIVITY_UN_ACTIVE)
																	{
																	flightModeGoTo_WaterControl_ButtonReFill.setEnabled(true);
																	flightModeGoToAndHome_WaterControl_ButtonReFill.setEnabled(true);
																	flightModeCircle_WaterControl_ButtonReFill.setEnabled(true);
																	flightModeSquare_WaterControl_ButtonReFill.setEnabled(true);
																	flightModePatrol2Points_WaterControl_ButtonReFill.setEnabled(true);
																	flightModePatrol3Points_WaterControl_ButtonReFill.setEnabled(true);
																	}
													else
																	{
																	flightModeGoTo_WaterControl_ButtonReFill.setEnabled(false);
																	flightModeGoToAndHome_WaterControl_ButtonReFill.setEnabled(false);
																	flightModeCircle_WaterControl_ButtonReFill.setEnabled(false);
																	flightModeSquare_WaterControl_ButtonReFill.setEnabled(false);
																	flightModePatrol2Points_WaterControl_ButtonReFill.setEnabled(false);
																	flightModePatrol3Points_WaterControl_ButtonReFill.setEnabled(false);
																	}
													// Drop is enabled while any drops remain: with
													// fireFighterNrOfDrops at 3 all six Drop buttons are
													// enabled, and at 0 or below all six are disabled.
													if(unitData.getUAVData().fireFighterNrOfDrops > 0)
																	{
																	flightModeGoTo_WaterControl_ButtonDrop.setEnabled(true);
																	flightModeGoToAndHome_WaterControl_ButtonDrop.setEnabled(true);
																	flightModeCircle_WaterControl_ButtonDrop.setEnabled(true);
																	flightModeSquare_WaterControl_ButtonDrop.setEnabled(true);
																	flightModePatrol2Points_WaterControl_ButtonDrop.setEnabled(true);
																	flightModePatrol3Points_WaterControl_ButtonDrop.setEnabled(true);
																	}
													else
																	{
																	flightModeGoTo_WaterControl_ButtonDrop.setEnabled(false);
																	flightModeGoToAndHome_WaterControl_ButtonDrop.setEnabled(false);
																	flightModeCircle_WaterControl_ButtonDrop.setEnabled(false);
																	flightModeSquare_WaterControl_ButtonDrop.setEnabled(false);
																	flightModePatrol2Points_WaterControl_ButtonDrop.setEnabled(false);
																	flightModePatrol3Points_WaterControl_ButtonDrop.setEnabled(false);
																	}
													}
									else if(unitData.getUAVData().workMode == UAVConstantsInterface.WorkModeReconnaissance)
													{
													// Reconnaissance carries no water, so both water
													// buttons on all six per-mode panels are disabled,
													// whatever the drop count.
													workModeButtonReconnaissance.setSelected(true);
													workModeButtonFightFire.setSelected(false);
													workModeSelectionLabel.setText(workModeSelectionTextReconnaissance);
													flightModeGoTo_WaterControl_ButtonDrop.setEnabled(false);
													flightModeGoTo_WaterControl_ButtonReFill.setEnabled(false);
													flightModeGoToAndHome_WaterControl_ButtonDrop.setEnabled(false);
													flightModeGoToAndHome_WaterControl_ButtonReFill.setEnabled(false);
													flightModeCircle_WaterControl_ButtonDrop.setEnabled(false);
													flightModeCircle_WaterControl_ButtonReFill.setEnabled(false);
													flightModeSquare_WaterControl_ButtonDrop.setEnabled(false);
													flightModeSquare_WaterControl_ButtonReFill.setEnabled(false);
													flightModePatrol2Points_WaterControl_ButtonDrop.setEnabled(false);
													flightModePatrol2Points_WaterControl_ButtonReFill.setEnabled(false);
													flightModePatrol3Points_WaterControl_ButtonDrop.setEnabled(false);
													flightModePatrol3Points_WaterControl_ButtonReFill.setEnabled(false);
													}
									
									// Exactly one flight-mode button is marked selected and the
									// flight-mode label shows the matching language text. An
									// unknown mode value leaves the previous marks and label in
									// place.
									if(unitData.getUAVData().flightMode == UAVConstantsInterface.FlightModeGoTo)
													{
													flightModeButtonCircle.setSelected(false);
													flightModeButtonGoTo.setSelected(true);
													flightModeButtonGoToAndHome.setSelected(false);
													flightModeButtonSquare.setSelected(false);
													flightModeButtonPatrol2Points.setSelected(false);
													flightModeButtonPatrol3Points.setSelected(false);
													flightModeSelectionLabel.setText(flightModeSelectionTextGoTo);
													}
									else if(unitData.getUAVData().flightMode == UAVConstantsInterface.FlightModeGoToAndHome)
													{
													flightModeButtonCircle.setSelected(false);
													flightModeButtonGoTo.setSelected(false);
													flightModeButtonGoToAndHome.setSelected(true);
													flightModeButtonSquare.setSelected(false);
													flightModeButtonPatrol2Points.setSelected(false);
													flightModeButtonPatrol3Points.setSelected(false);
													flightModeSelectionLabel.setText(flightModeSelectionTextGoToAndHome);
													}
									else if(unitData.getUAVData().flightMode == UAVConstantsInterface.FlightModeCircle)
													{
													flightModeButtonCircle.setSelected(true);
													flightModeButtonGoTo.setSelected(false);
													flightModeButtonGoToAndHome.setSelected(false);
													flightModeButtonSquare.setSelected(false);
													flightModeButtonPatrol2Points.setSelected(false);
													flightModeButtonPatrol3Points.setSelected(false);
													flightModeSelectionLabel.setText(flightModeSelectionTextCircle);
													}
									else if(unitData.getUAVData().flightMode == UAVConstantsInterface.FlightModeSquare)
													{
													flightModeButtonCircle.setSelected(false);
													flightModeButtonGoTo.setSelected(false);
													flightModeButtonGoToAndHome.setSelected(false);
													flightModeButtonSquare.setSelected(true);
													flightModeButtonPatrol2Points.setSelected(false);
													flightModeButtonPatrol3Points.setSelected(false);
													flightModeSelectionLabel.setText(flightModeSelectionTextSquare);
													}
									else if(unitData.getUAVData().flightMode == UAVConstantsInterface.FlightModePatrol2Points)
													{
													flightModeButtonCircle.setSelected(false);
													flightModeButtonGoTo.setSelected(false);
													flightModeButtonGoToAndHome.setSelected(false);
													flightModeButtonSquare.setSelected(false);
													flightModeButtonPatrol2Points.setSelected(true);
													flightModeButtonPatrol3Points.setSelected(false);
													flightModeSelectionLabel.setText(flightModeSelectionTextPatrol2Points);
													}
									else if(unitData.getUAVData().flightMode == UAVConstantsInterface.FlightModePatrol3Points)
													{
													flightModeButtonCircle.setSelected(false);
													flightModeButtonGoTo.setSelected(false);
													flightModeButtonGoToAndHome.setSelected(false);
													flightModeButtonSquare.setSelected(false);
													flightModeButtonPatrol2Points.setSelected(false);
													flightModeButtonPatrol3Points.setSelected(true);
													flightModeSelectionLabel.setText(flightModeSelectionTextPatrol3Points);
													}
									}
					else
									{
									// Disabled state: every flight, water, flight-mode and
									// work-mode button is switched off, but their selection marks
									// and both mode labels are not touched.
									flightModeGoTo_FlightControl_ButtonReturnHome.setEnabled(false);
									flightModeGoTo_FlightControl_ButtonStop.setEnabled(false);
									flightModeGoTo_FlightControl_ButtonGo.setEnabled(false);
									flightModeGoToAndHome_FlightControl_ButtonReturnHome.setEnabled(false);
									flightModeGoToAndHome_FlightControl_ButtonStop.setEnabled(false);
									flightModeGoToAndHome_FlightControl_ButtonGo.setEnabled(false);
									flightModeCircle_FlightControl_ButtonReturnHome.setEnabled(false);
									flightModeCircle_FlightControl_ButtonStop.setEnabled(false);
									flightModeCircle_FlightControl_ButtonGo.setEnabled(false);
									flightModeSquare_FlightControl_ButtonReturnHome.setEnabled(false);
									flightModeSquare_FlightControl_ButtonStop.setEnabled(false);
									flightModeSquare_FlightControl_ButtonGo.setEnabled(false);
									flightModePatrol2Points_FlightControl_ButtonReturnHome.setEnabled(false);
									flightModePatrol2Points_FlightControl_ButtonStop.setEnabled(false);
									flightModePatrol2Points_FlightControl_ButtonGo.setEnabled(false);
									flightModePatrol3Points_FlightControl_ButtonReturnHome.setEnabled(false);
									flightModePatrol3Points_FlightControl_ButtonStop.setEnabled(false);
									flightModePatrol3Points_FlightControl_ButtonGo.setEnabled(false);
									
									flightModeGoTo_WaterControl_ButtonDrop.setEnabled(false);
									flightModeGoTo_WaterControl_ButtonReFill.setEnabled(false);
									flightModeGoToAndHome_WaterControl_ButtonDrop.setEnabled(false);
									flightModeGoToAndHome_WaterControl_ButtonReFill.setEnabled(false);
									flightModeCircle_WaterControl_ButtonDrop.setEnabled(false);
									flightModeCircle_WaterControl_ButtonReFill.setEnabled(false);
									flightModeSquare_WaterControl_ButtonDrop.setEnabled(false);
									flightModeSquare_WaterControl_ButtonReFill.setEnabled(false);
									flightModePatrol2Points_WaterControl_ButtonDrop.setEnabled(false);
									flightModePatrol2Points_WaterControl_ButtonReFill.setEnabled(false);
									flightModePatrol3Points_WaterControl_ButtonDrop.setEnabled(false);
									flightModePatrol3Points_WaterControl_ButtonReFill.setEnabled(false);

									flightModeButtonGoToAndHome.setEnabled(false);
									flightModeButtonCircle.setEnabled(false);
									flightModeButtonGoTo.setEnabled(false);
									flightModeButtonSquare.setEnabled(false);
									flightModeButtonPatrol2Points.setEnabled(false);
									flightModeButtonPatrol3Points.setEnabled(false);
									workModeButtonFightFire.setEnabled(false);
									workModeButtonReconnaissance.setEnabled(false);
									}
					// Only when asked are the stored targets copied into the text fields; the
					// other refreshes leave typed input alone.
					if(updateControlValues_)
									{
									// Each stored position is turned into display text by the
									// environment's string tool; the same three strings feed all
									// six per-mode panels.
									position = env.getTools().stringTool.getAlfaNumPosSt(unitData.getUAVData().flightControlPos1);
									position2 = env.getTools().stringTool.getAlfaNumPosSt(unitData.getUAVData().flightControlPos2);
									position3 = env.getTools().stringTool.getAlfaNumPosSt(unitData.getUAVData().flightControlPos3);
									// A radius of 250 shows as "250"; the value -1 is shown as an
									// empty field instead of "-1".
									radius = Integer.toString(unitData.getUAVData().flightControlRadius);
									if(unitData.getUAVData().flightControlRadius == -1)
													{
													radius = "";
													}
									// Position 1 is shared: it is the GoTo and GoToAndHome target,
									// the Circle and Square centre and the first patrol point, so
									// editing it for one mode and refreshing with control values
									// shows it in every mode.
									flightModeGoTo_FlightControl_PosTextField.setText(position);
									flightModeGoToAndHome_FlightControl_PosTextField.setText(position);
									flightModeCircle_FlightControl_CentrePosTextField.setText(position);
									flightModeCircle_FlightControl_RadiusTextField.setText(radius);
									flightModeSquare_FlightControl_CentrePosTextField.setText(position);
									flightModeSquare_FlightControl_RadiusTextField.setText(radius);
									flightModePatrol2Points_FlightControl_Pos1TextField.setText(position);
									flightModePatrol2Points_FlightControl_Pos2TextField.setText(position2);
									flightModePatrol3Points_FlightControl_Pos1TextField.setText(position);
									flightModePatrol3Points_FlightControl_Pos2TextField.setText(position2);
									flightModePatrol3Points_FlightControl_Pos3TextField.setText(position3);
									}
                    // Marks the text fields as needing layout, so the new text is measured on the
                    // next validate pass.
                    flightModeGoTo_FlightControl_PosTextField.invalidate();
					flightModeGoToAndHome_FlightControl_PosTextField.invalidate();
					flightModeCircle_FlightControl_CentrePosTextField.invalidate();
					flightModeCircle_FlightControl_RadiusTextField.invalidate();
					flightModeSquare_FlightControl_CentrePosTextField.invalidate();
					flightModePatrol2Points_FlightControl_Pos1TextField.invalidate();
					flightModePatrol2Points_FlightControl_Pos2TextField.invalidate();
					flightModePatrol3Points_FlightControl_Pos1TextField.invalidate();
					flightModePatrol3Points_FlightControl_Pos2TextField.invalidate();
					flightModePatrol3Points_FlightControl_Pos3TextField.invalidate();
					// Repaints and lays out the flight-control area after a possible swap of its
					// child; the closing revalidate queues one more layout pass through Swing's
					// repaint manager, so the new per-mode panel gets its size even when this runs
					// outside layout.
					flightControlPanel.repaint(); 
					flightControlPanel.validate();
					flightControlPanel.invalidate();
					flightControlPanel.validate();
					flightControlPanel.invalidate();
					flightControlPanel.validate();
					flightControlPanel.invalidate();
					flightControlPanel.revalidate();
					// The same repaint and layout sequence for the whole panel, so a size change
					// in the flight-control area is passed on to the enclosing form.
					this.repaint(); 
					this.validate();
					this.invalidate();
					this.validate();
					this.invalidate();
					this.validate();
					this.invalidate();
					this.validate();
					this.invalidate();
					this.revalidate();
					}
	/**
	 * Count of the work-mode buttons configured as visible; layoutMake uses it to decide whether a
	 * work-mode button row is added under the separator.
	 */
	private int workModeButtonNrOfVisibleButtons = 0;
	/**
	 * Holds a single space so that its cell in the controller row is not empty.
	 */
	private JLabel controllerSelectionLabel;
	/**
	 * Shows the language text of the current work mode next to the work-mode buttons;
	 * updateEnabledButtons rewrites it.
	 */
	private JLabel workModeSelectionLabel;
	private JButton workModeButtonReconnaissance;
	private JButton workModeButtonFightFire;
	private JLabel flightModeSelectionLabel;
	/**
	 * Holder in which updateEnabledButtons places the per-mode panel for the current flight mode.
	 * After layoutMake it is the panel created by createFlightSquareControlPanel, because each
	 * create method replaces this field and that one is called last.
	 */
	private JPanel flightControlPanel;
	private JButton flightModeButtonCircle;
	private JButton flightModeButtonGoToAndHome;
	private JButton flightModeButtonGoTo;
	private JButton flightModeButtonPatrol2Points;
	private JButton flightModeButtonPatrol3Points;
	private JButton flightModeButtonSquare;
	
	/**
	 * Count of visible flight-mode buttons; when it is zero layoutMake adds the flight-mode
	 * separator but no button row.
	 */
	private int flightModeButtonNrOfVisibleButtons = 0;
	
	/**
	 * Widgets of the GoTo per-mode panel: one target position field, the three flight-control
	 * buttons and the two water buttons. The text field is public, unlike the other widgets, so it
	 * can be reached from outside the class directly.
	 */
	private JPanel flightModeGoToControlPanel;
	private JLabel flightModeGoTo_FlightControl_PosLabel;
	public JTextField flightModeGoTo_FlightControl_PosTextField;
	private JButton flightModeGoTo_FlightControl_ButtonReturnHome;
	private JButton flightModeGoTo_FlightControl_ButtonStop;
	private JButton flightModeGoTo_FlightControl_ButtonGo;
	private JButton flightModeGoTo_WaterControl_ButtonDrop;
	private JButton flightModeGoTo_WaterControl_ButtonReFill;
	
	/**
	 * Widgets of the GoToAndHome per-mode panel, laid out like the GoTo panel with one target
	 * position.
	 */
	private JPanel flightModeGoToAndHomeControlPanel;
	private JLabel flightModeGoToAndHome_FlightControl_PosLabel;
	public JTextField flightModeGoToAndHome_FlightControl_PosTextField;
	private JButton flightModeGoToAndHome_FlightControl_ButtonReturnHome;
	private JButton flightModeGoToAndHome_FlightControl_ButtonStop;
	private JButton flightModeGoToAndHome_FlightControl_ButtonGo;
	private JButton flightModeGoToAndHome_WaterControl_ButtonDrop;
	private JButton flightModeGoToAndHome_WaterControl_ButtonReFill;
	
	/**
	 * Widgets of the Circle per-mode panel: a centre position and a radius field, which
	 * updateEnabledButtons fills from flightControlPos1 and flightControlRadius.
	 */
	private JPanel flightModeCircleControlPanel;
	private JLabel flightModeCircle_FlightControl_CentrePosLabel;
	public JTextField flightModeCircle_FlightControl_CentrePosTextField;
	private JLabel flightModeCircle_FlightControl_RadiusLabel;
	public JTextField flightModeCircle_FlightControl_RadiusTextField;
	private JButton flightModeCircle_FlightControl_ButtonReturnHome;
	private JButton flightModeCircle_FlightControl_ButtonStop;
	private JButton flightModeCircle_FlightControl_ButtonGo;
	private JButton flightModeCircle_WaterControl_ButtonDrop;
	private JButton flightModeCircle_WaterControl_ButtonReFill;
	
	/**
	 * Widgets of the two-point patrol panel, whose two fields are filled from flightControlPos1
	 * and flightControlPos2.
	 */
	private JPanel flightModePatrol2PointsControlPanel;
	private JLabel flightModePatrol2Points_FlightControl_Pos1Label;
	public JTextField flightModePatrol2Points_FlightControl_Pos1TextField;
	private JLabel flightModePatrol2Points_FlightControl_Pos2Label;
	public JTextField flightModePatrol2Points_FlightControl_Pos2TextField;
	private JButton flightModePatrol2Points_FlightControl_ButtonReturnHome;
	private JButton flightModePatrol2Points_FlightControl_ButtonStop;
	private JButton flightModePatrol2Points_FlightControl_ButtonGo;
	private JButton flightModePatrol2Points_WaterControl_ButtonDrop;
	private JButton flightModePatrol2Points_WaterControl_ButtonReFill;
	
    /**
     * Widgets of the three-point patrol panel, whose three fields take flightControlPos1,
     * flightControlPos2 and flightControlPos3.
     */
    private JPanel flightModePatrol3PointsControlPanel;
    private JLabel flightModePatrol3Points_FlightControl_Pos1Label;
    public JTextField flightModePatrol3Points_FlightControl_Pos1TextField;
    private JLabel flightModePatrol3Points_FlightControl_Pos2Label;
    public JTextField flightModePatrol3Points_FlightControl_Pos2TextField;
    private JLabel flightModePatrol3Points_FlightControl_Pos3Label;
    public JTextField flightModePatrol3Points_FlightControl_Pos3TextField;
    private JButton flightModePatrol3Points_FlightControl_ButtonReturnHome;
    private JButton flightModePatrol3Points_FlightControl_ButtonStop;
    private JButton flightModePatrol3Points_FlightControl_ButtonGo;
    private JButton flightModePatrol3Points_WaterControl_ButtonDrop;
    private JButton flightModePatrol3Points_WaterControl_ButtonReFill;
	
	/**
	 * Widgets of the Square per-mode panel, built like the Circle panel with a centre position and
	 * a radius.
	 */
	private JPanel flightModeSquareControlPanel;
	private JLabel flightModeSquare_FlightControl_CentrePosLabel;
	public JTextField flightModeSquare_FlightControl_CentrePosTextField;
	private JLabel flightModeSquare_FlightControl_RadiusLabel;
	public JTextField flightModeSquare_FlightControl_RadiusTextField;
	private JButton flightModeSquare_FlightControl_ButtonReturnHome;
	private JButton flightModeSquare_FlightControl_ButtonStop;
	private JButton flightModeSquare_FlightControl_ButtonGo;
	private JButton flightModeSquare_WaterControl_ButtonDrop;
	private JButton flightModeSquare_WaterControl_ButtonReFill;
	
			/**
			 * Language texts for the two mode labels, loaded at the start of layoutMake so that
			 * updateEnabledButtons can switch labels without a new lookup.
			 */
			private String flightModeSelectionTextCircle;
			private String flightModeSelectionTextGoTo;
			private String flightModeSelectionTextGoToAndHome;
			private String flightModeSelectionTextPatrol2Points;
			private String flightModeSelectionTextPatrol3Points;
			private String flightModeSelectionTextSquare;
			private String workModeSelectionTextFightFire;
			private String workModeSelectionTextReconnaissance;
			/**
			 * Controller-role buttons in the order of unitData.controlByStringArray; filled by
			 * layoutMake and walked by updateEnabledControllerButton, which needs it to be
			 * non-null.
			 */
			private Vector controllerButtonVector;
	
	/**
	 * Builds every widget and the form layout from env and unitData and installs the result as the
	 * panel's only child. It reads only configuration such as visibility flags and column counts,
	 * plus flightModeActive to choose the first per-mode panel; live state such as enabling is
	 * left to updateEnabledButtons. Each call creates new widgets and reassigns the fields, and
	 * adds a new child to this panel.
	 */
	protected void layoutMake()
					{
					// All label texts come from the language configuration under this class's key,
					// so changing a key name here requires the same change in the language files.
					flightModeSelectionTextCircle = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","FlightModeSelectionTextCircle");
					flightModeSelectionTextGoTo = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","FlightModeSelectionTextGoTo");
					flightModeSelectionTextGoToAndHome = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","FlightModeSelectionTextGoToAndHome");
					flightModeSelectionTextPatrol2Points = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","FlightModeSelectionTextPatrol2Points");
					flightModeSelectionTextPatrol3Points = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","FlightModeSelectionTextPatrol3Points");
					flightModeSelectionTextSquare = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","FlightModeSelectionTextSquare");
					workModeSelectionTextFightFire = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","WorkModeSelectionTextFightFire");
					workModeSelectionTextReconnaissance = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","WorkModeSelectionTextReconnaissance");
					// The panel uses the environment's global background and foreground colours;
					// the buttons created below copy this background, so it must be set before
					// they are made.
					this.setBorder(BorderFactory.createEmptyBorder());
					this.setBackground(env.getUIEnv().globalColorBackground);
					this.setForeground(env.getUIEnv().globalColorForeground);
					JLabel uavIDLabel = new JLabel(unitData.getIDName()); 
					// A single space rather than an empty string keeps the label's height, so the
					// controller row does not collapse.
					controllerSelectionLabel = new JLabel(" ");
					JButton controllerButton;
					// Grouping the role buttons means the group, not each button, tracks which one
					// is selected.
					ButtonGroup controllerButtonGroup = new ButtonGroup();
					JPanel controllerButtonPanel = new JPanel();
					controllerButtonPanel.setBackground(env.getUIEnv().globalColorBackground); 
					controllerButtonPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
					// A column count of -1 keeps the panel's default layout and removes the
					// padding; 0 puts all buttons in one row; a positive count gives a grid with
					// that many columns.
					if(unitData.getUAVData().ControllerVisibleButtonsNrOfColumns > -1)
									{
									if(unitData.getUAVData().ControllerVisibleButtonsNrOfColumns == 0)
													{
													// GridLayout with 1 row and 0 columns places every
													// button side by side in one row, however many roles
													// there are.
													controllerButtonPanel.setLayout(new GridLayout(1,unitData.getUAVData().ControllerVisibleButtonsNrOfColumns));
													controllerButtonPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
													}
									else
													{
													// GridLayout with 0 rows lets the rows grow: with 2
													// columns and 5 roles the buttons fill three rows of
													// 2, 2 and 1.
													controllerButtonPanel.setLayout(new GridLayout(0,unitData.getUAVData().ControllerVisibleButtonsNrOfColumns));
													controllerButtonPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
													}
									}
					else
									{
									// Without a column count the panel keeps JPanel's default
									// FlowLayout, and the padding is removed.
									controllerButtonPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
									}
					// Created even when no role buttons are built, so
					// updateEnabledControllerButton can always walk the vector.
					controllerButtonVector = new Vector();
					
					// One button per entry of controlByStringArray, created only when controller
					// buttons are configured visible.
					if(unitData.getUAVData().controllerVisibleButtons)
									{
									for(int i = 0;i < unitData.controlByStringArray.length;i++)
													{
													controllerButton = new JButton();
													// Text and action command are both the role name:
													// actionPerformed passes the command on as the role,
													// and updateEnabledControllerButton matches the text
													// against the role vector.
													controllerButton.setText(unitData.controlByStringArray[i]);
													controllerButton.setActionCommand(unitData.controlByStringArray[i]);
													controllerButton.setToolTipText("toolTipText");
													controllerButton.setBorderPainted(true);
													controllerButton.addActionListener(this);
													controllerButton.setBackground(this.getBackground());
													controllerButton.setSelected(false);
													controllerButtonVector.add(controllerButton);
													// The same button goes into the vector, the group
													// and the panel, so all three hold one object per
													// role.
													controllerButtonGroup.add(controllerButton);  
													controllerButtonPanel.add(controllerButton);
													}
									}
					
					// Reset before counting, so a repeated layoutMake counts only this build's
					// visible buttons.
					workModeButtonNrOfVisibleButtons = 0;
					// Starts with the reconnaissance text; the first refresh replaces it if the
					// unit is in fight-fire mode.
					workModeSelectionLabel = new JLabel(workModeSelectionTextReconnaissance);
					workModeSelectionLabel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
					
					// Both work-mode buttons are always created, even when hidden, because
					// updateEnabledButtons sets their state unconditionally.
					workModeButtonReconnaissance = new JButton();
					workModeButtonReconnaissance.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","WorkModeButtonReconnaissance"));
					workModeButtonReconnaissance.setActionCommand(WORK_MODE_RECONNAISSANCE);
					workModeButtonReconnaissance.setToolTipText("toolTipText");
					workModeButtonReconnaissance.setBorderPainted(true);
					workModeButtonReconnaissance.addActionListener(this);
					workModeButtonReconnaissance.setBackground(this.getBackground());
					// Reconnaissance starts selected and fight-fire unselected, matching the
					// starting label text.
					workModeButtonReconnaissance.setSelected(true);
					
					workModeButtonFightFire = new JButton();
					workModeButtonFightFire.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","WorkModeButtonFightFire"));
					workModeButtonFightFire.setActionCommand(WORK_MODE_FIGHT_FIRE);
					workModeButtonFightFire.setToolTipText("toolTipText");
					workModeButtonFightFire.setBorderPainted(true);
					workModeButtonFightFire.addActionListener(this);
					workModeButtonFightFire.setBackground(this.getBackground());
					workModeButtonFightFire.setSelected(false);
					
					// Only buttons configured visible join the group and the count; a hidden
					// button is still created and later enabled or disabled, but it is never
					// shown.
					ButtonGroup workModeButtonGroup = new ButtonGroup();  
					if(unitData.getUAVData().workModeVisibleButtonReconnaissance)
									{
									workModeButtonGroup.add(workModeButtonReconnaissance);
									workModeButtonNrOfVisibleButtons = workModeButtonNrOfVisibleButtons + 1;
									}
					if(unitData.getUAVData().workModeVisibleButtonFightFire)
									{
									workModeButtonGroup.add(workModeButtonFightFire);
									workModeButtonNrOfVisibleButtons = workModeButtonNrOfVisibleButtons + 1;
									}
					JPanel workModeButtonPanel = new JPanel();
					workModeButtonPanel.setBackground(env.getUIEnv().globalColorBackground);
					workModeButtonPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0)); 
					// Same column rule as the controller panel: -1 keeps the default layout with
					// no padding, 0 is one row, a positive count fixes the number of columns.
					if(unitData.getUAVData().workModeVisibleButtonNrOfColumns > -1)
									{
									if(unitData.getUAVData().workModeVisibleButtonNrOfColumns == 0)
													{
													workModeButtonPanel.setLayout(new GridLayout(1,unitData.getUAVData().workModeVisibleButtonNrOfColumns));
													workModeButtonPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
													}
									else
													{
													workModeButtonPanel.setLayout(new GridLayout(0,unitData.getUAVData().workModeVisibleButtonNrOfColumns));
													workModeButtonPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
													}
									}
					else
									{
									workModeButtonPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
									}
					// Added in this fixed order, reconnaissance then fight-fire, which decides
					// their order in the grid.
					if(unitData.getUAVData().workModeVisibleButtonReconnaissance)
									{
									workModeButtonPanel.add(workModeButtonReconnaissance);
									}
					if(unitData.getUAVData().workModeVisibleButtonFightFire)
									{
									workModeButtonPanel.add(workModeButtonFightFire);
									}
					
					
					// Reset for the same reason as the work-mode counter: each build counts only
					// its own visible flight-mode buttons.
					flightModeButtonNrOfVisibleButtons = 0;
					// Starts with the GoTo text, matching the GoTo button being the one first
					// marked selected.
					flightModeSelectionLabel = new JLabel(flightModeSelectionTextGoTo);
					flightModeSelectionLabel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
					// This panel is replaced by each of the six create calls below, so the one
					// actually placed in the form is made by the last of them.
					flightControlPanel = new JPanel();
					flightModeButtonGoTo = new JButton();
					flightModeButtonGoTo.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","FlightModeButtonGoTo"));
					flightModeButtonGoTo.setActionCommand(FLIGHT_MODE_GOTO);
					flightModeButtonGoTo.setToolTipText("toolTipText");
					flightModeButtonGoTo.setBorderPainted(true);
					flightModeButtonGoTo.addActionListener(this);
					flightModeButtonGoTo.setBackground(this.getBackground());
					// Only GoTo starts selected; the first refresh then marks the button of the
					// unit's real flight mode.
					flightModeButtonGoTo.setSelected(true);
					
					flightModeButtonCircle = new JButton();
					flightModeButtonCircle.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","FlightModeButtonCircle"));
					flightModeButtonCircle.setActionCommand(FLIGHT_MODE_CIRCLE);
					flightModeButtonCircle.setToolTipText("toolTipText");
					flightModeButtonCircle.setBorderPainted(true);
					flightModeButtonCircle.addActionListener(this);
					flightModeButtonCircle.setBackground(this.getBackground());
					flightModeButtonCircle.setSelected(false);
					
					flightModeButtonGoToAndHome = new JButton();
					flightModeButtonGoToAndHome.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","FlightModeButtonGoToAndHome"));
					flightModeButtonGoToAndHome.setActionCommand(FLIGHT_MODE_GOTOANDHOME);
					flightModeButtonGoToAndHome.setToolTipText("toolTipText");
					flightModeButtonGoToAndHome.setBorderPainted(true);
					flightModeButtonGoToAndHome.addActionListener(this);
					flightModeButtonGoToAndHome.setBackground(this.getBackground());
					flightModeButtonGoToAndHome.setSelected(false);
					
					flightModeButtonPatrol2Points = new JButton();
					flightModeButtonPatrol2Points.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","FlightModeButtonPatrol2Points"));
					flightModeButtonPatrol2Points.setActionCommand(FLIGHT_MODE_PATROL2POINTS);
					flightModeButtonPatrol2Points.setToolTipText("toolTipText");
					flightModeButtonPatrol2Points.setBorderPainted(true);
					flightModeButtonPatrol2Points.addActionListener(this);
					flightModeButtonPatrol2Points.setBackground(this.getBackground());
					flightModeButtonPatrol2Points.setSelected(false);
					
					flightModeButtonPatrol3Points = new JButton();
					flightModeButtonPatrol3Points.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","FlightModeButtonPatrol3Points"));
					flightModeButtonPatrol3Points.setActionCommand(FLIGHT_MODE_PATROL3POINTS);
					flightModeButtonPatrol3Points.setToolTipText("toolTipText");
					flightModeButtonPatrol3Points.setBorderPainted(true);
					flightModeButtonPatrol3Points.addActionListener(this);
					flightModeButtonPatrol3Points.setBackground(this.getBackground());
					flightModeButtonPatrol3Points.setSelected(false);
					
					flightModeButtonSquare = new JButton();
					flightModeButtonSquare.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","FlightModeButtonSquare"));
					flightModeButtonSquare.setActionCommand(FLIGHT_MODE_SQUARE);
					flightModeButtonSquare.setToolTipText("toolTipText");
					flightModeButtonSquare.setBorderPainted(true);
					flightModeButtonSquare.addActionListener(this);
					flightModeButtonSquare.setBackground(this.getBackground());
					flightModeButtonSquare.setSelected(false);
					
					// Every flight-mode button is always created, but only visible ones join the
					// group, are counted and are added to the panel below.
					ButtonGroup flightModeButtonGroup = new ButtonGroup();  
					if(unitData.getUAVData().flightModeVisibleButtonGoTo)
									{
									flightModeButtonGroup.add(flightModeButtonGoTo);
									flightModeButtonNrOfVisibleButtons = flightModeButtonNrOfVisibleButtons + 1;
									}
					if(unitData.getUAVData().flightModeVisibleButtonGoToAndHome)
									{
									flightModeButtonGroup.add(flightModeButtonGoToAndHome);
									flightModeButtonNrOfVisibleButtons = flightModeButtonNrOfVisibleButtons + 1;
									}
					if(unitData.getUAVData().flightModeVisibleButtonCircle)
									{
									flightModeButtonGroup.add(flightModeButtonCircle);
									flightModeButtonNrOfVisibleButtons = flightModeButtonNrOfVisibleButtons + 1;
									}
					if(unitData.getUAVData().flightModeVisibleButtonSquare)
									{
									flightModeButtonGroup.add(flightModeButtonSquare);
									flightModeButtonNrOfVisibleButtons = flightModeButtonNrOfVisibleButtons + 1;
									}
					if(unitData.getUAVData().flightModeVisibleButtonPatrol2Points)
									{
									flightModeButtonGroup.add(flightModeButtonPatrol2Points);
									flightModeButtonNrOfVisibleButtons = flightModeButtonNrOfVisibleButtons + 1;
									}
					if(unitData.getUAVData().flightModeVisibleButtonPatrol3Points)
									{
									flightModeButtonGroup.add(flightModeButtonPatrol3Points);
									flightModeButtonNrOfVisibleButtons = flightModeButtonNrOfVisibleButtons + 1;
									}
					JPanel flightModeButtonPanel = new JPanel();
					flightModeButtonPanel.setBackground(env.getUIEnv().globalColorBackground);
					flightModeButtonPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0)); 
					
					// Same column rule again: -1 keeps the default layout and removes padding, 0
					// is one row, a positive count fixes the columns.
					if(unitData.getUAVData().flightModeVisibleButtonNrOfColumns > -1)
									{
									if(unitData.getUAVData().flightModeVisibleButtonNrOfColumns == 0)
													{
													flightModeButtonPanel.setLayout(new GridLayout(1,unitData.getUAVData().flightModeVisibleButtonNrOfColumns));
													flightModeButtonPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
													}
									else
													{
													flightModeButtonPanel.setLayout(new GridLayout(0,unitData.getUAVData().flightModeVisibleButtonNrOfColumns));
													flightModeButtonPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
													}
									}
					else
									{
									flightModeButtonPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
									}
					// Buttons are added in the order GoTo, GoToAndHome, Circle, Square, two-point
					// patrol, three-point patrol, which fixes their order in the grid.
					if(unitData.getUAVData().flightModeVisibleButtonGoTo)
									{
									flightModeButtonPanel.add(flightModeButtonGoTo);
									}
					if(unitData.getUAVData().flightModeVisibleButtonGoToAndHome)
									{
									flightModeButtonPanel.add(flightModeButtonGoToAndHome);
									}
					if(unitData.getUAVData().flightModeVisibleButtonCircle)
									{
									flightModeButtonPanel.add(flightModeButtonCircle);
									}
					if(unitData.getUAVData().flightModeVisibleButtonSquare)
									{
									flightModeButtonPanel.add(flightModeButtonSquare);
									}
					if(unitData.getUAVData().flightModeVisibleButtonPatrol2Points)
									{
									flightModeButtonPanel.add(flightModeButtonPatrol2Points);
									}
					if(unitData.getUAVData().flightModeVisibleButtonPatrol3Points)
									{
									flightModeButtonPanel.add(flightModeButtonPatrol3Points);
									}
					
					// The six create calls must come before the selection below, since they make
					// the per-mode panels it adds. Each replaces flightControlPanel with a new
					// BorderLayout panel, so the holder kept afterwards is the one from the Square
					// call.
					createFlightGoToControlPanel();
					createFlightGoToAndHomeControlPanel();
					createFlightCircleControlPanel();
					createFlightPatrol2PointsControlPanel();
					createFlightPatrol3PointsControlPanel();
					createFlightSquareControlPanel();
					// The first panel is chosen from the flightModeActive string, compared
					// ignoring case with the mode names. If no name matches, the holder starts
					// empty; doInit's first refresh then replaces its content anyway, based on the
					// integer flightMode.
					if(unitData.getUAVData().flightModeActive.equalsIgnoreCase("GoTo"))
									{
									flightControlPanel.add(flightModeGoToControlPanel,BorderLayout.CENTER);
									}
					else if(unitData.getUAVData().flightModeActive.equalsIgnoreCase("GoToAndHome"))
									{
									flightControlPanel.add(flightModeGoToAndHomeControlPanel,BorderLayout.CENTER);
									}
					else if(unitData.getUAVData().flightModeActive.equalsIgnoreCase("Circle"))
									{
									flightControlPanel.add(flightModeCircleControlPanel,BorderLayout.CENTER);
									}
					else if(unitData.getUAVData().flightModeActive.equalsIgnoreCase("Patrol2Points"))
									{
									flightControlPanel.add(flightModePatrol2PointsControlPanel,BorderLayout.CENTER);
									}
					else if(unitData.getUAVData().flightModeActive.equalsIgnoreCase("Patrol3Points"))
									{
									flightControlPanel.add(flightModePatrol3PointsControlPanel,BorderLayout.CENTER);
									}
					else if(unitData.getUAVData().flightModeActive.equalsIgnoreCase("Square"))
									{
									flightControlPanel.add(flightModeSquareControlPanel,BorderLayout.CENTER);
									}
					
					// create panels
					int infoColumnSize = unitData.getUAVData().infoColumnSize;
					if(infoColumnSize == -1)
									{
									infoColumnSize = 100;
									}
					// Three columns: a fixed 50-pixel label column, a 3dlu gap and a content
					// column that grows to the free width. The twelve preferred-height rows leave
					// room for the most rows the code below can use, which is nine.
					FormLayout layout = new FormLayout("50px, 3dlu, left:pref:grow",
										"pref, pref, pref, pref, pref, pref, pref, pref, pref, pref, pref, pref");
					
					// The builder collects all sections into one panel; its default dialog border
					// puts the standard dialog margin around them.
					PanelBuilder builder = new PanelBuilder(layout);
					builder.setDefaultDialogBorder();
					CellConstraints cc = new CellConstraints();
					// Row counter for the form: each visible section adds one separator row and,
					// if it has content, one more row. With every section and button row visible
					// the title uses row 1, flight control rows 2 and 3, controller rows 4 and 5,
					// work mode rows 6 and 7 and flight mode rows 8 and 9.
					int row = 1;
					
					JLabel title = new JLabel(unitData.getIDName());
					title.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0)); 
					
					// The unit's ID name goes into the 50-pixel label column; a longer name is
					// limited by that column width.
					builder.add(title, cc.xyw(1, row, 1));
					
					// The UAV description sits in the growing content column on the same row as
					// the ID name.
					JLabel description = new JLabel(unitData.getUAVData().getDescription());
					description.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0)); 
					builder.add(description, cc.xyw(3, row, 1));
					
					
					// The flight-control section has a separator row and then the holder panel on
					// the next row.
					if(unitData.getUAVData().flightControlVisible)
									{
									row = row + 1;
									// The separator spans all three columns, with 15 pixels of
									// space above and 10 below, to set the section apart.
									CellConstraints ccGroupSeparator = new CellConstraints(1, row, 3, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT, new Insets(15, 0, 10, 0));
									builder.addSeparator(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","FlightControlLabel"), ccGroupSeparator);
									row = row + 1;
									// The holder starts in column 2 and spans the gap and content
									// columns, so it begins 50 pixels in and gets the full growing
									// width.
									builder.add(flightControlPanel, cc.xyw(2, row, 2));
									}
					
					// The controller section shows its separator whenever it is visible, but adds
					// the label and buttons row only when controller buttons are also visible.
					// With the buttons hidden the next section moves up by one row.
					if(unitData.getUAVData().controllerVisible)
									{
									row = row + 1;
									CellConstraints ccGroupSeparator = new CellConstraints(1, row, 3, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT, new Insets(15, 0, 10, 0));
									builder.addSeparator(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","ControllerLabel"), ccGroupSeparator);
									if(unitData.getUAVData().controllerVisibleButtons)
													{
													row = row + 1;
													builder.add(controllerSelectionLabel, cc.xyw(1, row, 1));
													builder.add(controllerButtonPanel, cc.xyw(3, row, 1));
													}
									}
					// The work-mode section adds its button row only when at least one work-mode
					// button is visible, so a visible section with both buttons hidden shows only
					// its separator.
					if(unitData.getUAVData().workModeVisible)
									{
									row = row + 1;
									CellConstraints ccGroupSeparator = new CellConstraints(1, row, 3, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT, new Insets(15, 0, 10, 0));
									builder.addSeparator(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","WorkModeLabel"), ccGroupSeparator);
									if(workModeButtonNrOfVisibleButtons > 0)
													{
													row = row + 1;
													// The selection label is anchored left and top in
													// the label column, so it stays at the top of the
													// row when the button grid grows to several lines.
													CellConstraints ccWorkModeSelectionLabel = new CellConstraints(1, row, 1, 1, CellConstraints.LEFT, CellConstraints.TOP);
													builder.add(workModeSelectionLabel, ccWorkModeSelectionLabel);
													builder.add(workModeButtonPanel, cc.xyw(3, row, 1));
													}
									}
					// Flight-mode section, following the same rule: its button row is added only
					// if at least one flight-mode button is visible.
					if(unitData.getUAVData().flightModeVisible)
									{
									row = row + 1;
									CellConstraints ccGroupSeparator = new CellConstraints(1, row, 3, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT, new Insets(15, 0, 10, 0));
									builder.addSeparator(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","FlightModeLabel"), ccGroupSeparator);
									
                                    if(flightModeButtonNrOfVisibleButtons > 0)
													{
													row = row + 1;
													CellConstraints ccFlightModeSelectionLabel = new CellConstraints(1, row, 1, 1, CellConstraints.LEFT, CellConstraints.TOP);
													builder.add(flightModeSelectionLabel, ccFlightModeSelectionLabel);
													builder.add(flightModeButtonPanel, cc.xyw(3, row, 1));
													}
									}
					// The builder's panel becomes the panel's only child, filling its centre
					// through the BorderLayout set next.
					JPanel workModePanel = builder.getPanel();
					workModePanel.setBorder(BorderFactory.createEmptyBorder());
					this.setLayout(new BorderLayout());
					this.add(workModePanel, BorderLayout.CENTER);
					this.setBackground(env.getUIEnv().globalColorBackground);
					workModePanel.setBackground(env.getUIEnv().globalColorBackground);
					}
	
	/**
	 * Builds the GoTo per-mode panel: an input row with one position field, a row of the visible
	 * Go, Stop and Return-home buttons and a row of the visible water buttons, stacked top to
	 * bottom. All five buttons are created and stored in fields even when hidden, because
	 * updateEnabledButtons sets their state regardless. It also replaces flightControlPanel with a
	 * new holder, like every create method.
	 */
	public void createFlightGoToControlPanel()
					{
					// A new holder is made here and again by each later create call; only the last
					// one remains in the field.
					flightControlPanel = new JPanel();
					flightControlPanel.setBackground(env.getUIEnv().globalColorBackground);
					flightControlPanel.setForeground(env.getUIEnv().globalColorForeground);
					flightControlPanel.setBorder(BorderFactory.createEmptyBorder()); 
					flightControlPanel.setLayout(new BorderLayout());
					// Input row laid out along a line, so the label and field sit side by side.
					JPanel flightControlInputPanel = new JPanel();
					flightControlInputPanel.setBackground(env.getUIEnv().globalColorBackground);
					flightControlInputPanel.setForeground(env.getUIEnv().globalColorForeground);
					flightControlInputPanel.setBorder(BorderFactory.createEmptyBorder(3, 0, 0, 0)); 
					flightControlInputPanel.setLayout(new BoxLayout(flightControlInputPanel,BoxLayout.LINE_AXIS));
					JPanel flightControlButtonPanel;
					JPanel waterControlButtonPanel;
					
				    // Label text is the configured language text followed by " = ", shown before
				    // the field.
				    flightModeGoTo_FlightControl_PosLabel = new JLabel();
				    flightModeGoTo_FlightControl_PosLabel.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","FlightModeGoToPosLabel")+" = ");
				    flightModeGoTo_FlightControl_PosTextField = new JTextField();
				    // The field width comes from the configured PosTextFieldSize and the height
				    // from the field's own preferred height: with a configured 80 and a preferred
				    // height of 20 the field is fixed at 80 by 20.
				    Dimension flightModeGoToPosTextFieldSize = new Dimension(env.getUIEnv().parseConfigUIInteger("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","PosTextFieldSize"), flightModeGoTo_FlightControl_PosTextField.getPreferredSize().height); 
				    flightModeGoTo_FlightControl_PosTextField.setSize(flightModeGoToPosTextFieldSize);
				    flightModeGoTo_FlightControl_PosTextField.setMinimumSize(flightModeGoToPosTextFieldSize);
				    // Setting the maximum size as well as the minimum keeps BoxLayout from
				    // stretching the field across the row.
				    flightModeGoTo_FlightControl_PosTextField.setMaximumSize(flightModeGoToPosTextFieldSize);
				    
					// A 3-pixel strut keeps the label off the row's left edge.
					flightControlInputPanel.add(Box.createRigidArea(new Dimension(3, 3)));
					flightControlInputPanel.add(flightModeGoTo_FlightControl_PosLabel);
					flightControlInputPanel.add(flightModeGoTo_FlightControl_PosTextField);
					
					// flight control buttons
					int flightModeGoTo_FlightControl_NrOfVisibleButtons = 0;
					
					
					// The Go, Stop and Return-home buttons carry the shared control commands, so a
					// click on any per-mode panel sends the same request to the manager.
					flightModeGoTo_FlightControl_ButtonGo = new JButton();
					flightModeGoTo_FlightControl_ButtonGo.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","FlightControlButtonGo"));
					flightModeGoTo_FlightControl_ButtonGo.setActionCommand(CONTROL_GO);
					flightModeGoTo_FlightControl_ButtonGo.setToolTipText("toolTipText");
					flightModeGoTo_FlightControl_ButtonGo.setBorderPainted(true);
					flightModeGoTo_FlightControl_ButtonGo.addActionListener(this);
					flightModeGoTo_FlightControl_ButtonGo.setBackground(this.getBackground());
					flightModeGoTo_FlightControl_ButtonGo.setSelected(false);
					
					flightModeGoTo_FlightControl_ButtonStop = new JButton();
					flightModeGoTo_FlightControl_ButtonStop.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","FlightControlButtonStop"));
					flightModeGoTo_FlightControl_ButtonStop.setActionCommand(CONTROL_STOP);
					flightModeGoTo_FlightControl_ButtonStop.setToolTipText("toolTipText");
					flightModeGoTo_FlightControl_ButtonStop.setBorderPainted(true);
					flightModeGoTo_FlightControl_ButtonStop.addActionListener(this);
					flightModeGoTo_FlightControl_ButtonStop.setBackground(this.getBackground());
					flightModeGoTo_FlightControl_ButtonStop.setSelected(false);
					
					flightModeGoTo_FlightControl_ButtonReturnHome = new JButton();
					flightModeGoTo_FlightControl_ButtonReturnHome.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","FlightControlButtonReturnHome"));
					flightModeGoTo_FlightControl_ButtonReturnHome.setActionCommand(CONTROL_RETURN_HOME);
					flightModeGoTo_FlightControl_ButtonReturnHome.setToolTipText("toolTipText");
					flightModeGoTo_FlightControl_ButtonReturnHome.setBorderPainted(true);
					flightModeGoTo_FlightControl_ButtonReturnHome.addActionListener(this);
					flightModeGoTo_FlightControl_ButtonReturnHome.setBackground(this.getBackground());
					flightModeGoTo_FlightControl_ButtonReturnHome.setSelected(false);
					// The button row is laid out along a line with a 2-pixel top gap.
					flightControlButtonPanel = new JPanel();
					flightControlButtonPanel.setBackground(env.getUIEnv().globalColorBackground);
					flightControlButtonPanel.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
					flightControlButtonPanel.setLayout(new BoxLayout(flightControlButtonPanel , BoxLayout.LINE_AXIS));
					// Each button is added only if configured visible, and the local count decides
					// whether a spacer is needed in front of the next one.
					if(unitData.getUAVData().flightControlVisibleButtonGo)
									{
									flightControlButtonPanel.add(flightModeGoTo_FlightControl_ButtonGo);
									flightModeGoTo_FlightControl_NrOfVisibleButtons = flightModeGoTo_FlightControl_NrOfVisibleButtons + 1;
									}
					if(unitData.getUAVData().flightControlVisibleButtonStop)
									{
									// A 5-pixel spacer goes only between buttons, never before the
									// first: with Go hidden, Stop and Return-home both visible,
									// the row is Stop, spacer, Return-home while the count goes
									// from 0 to 1 to 2.
									if(flightModeGoTo_FlightControl_NrOfVisibleButtons > 0)
													{
													flightControlButtonPanel.add(Box.createRigidArea(new Dimension(5, 5)));
													}
									flightControlButtonPanel.add(flightModeGoTo_FlightControl_ButtonStop);
									flightModeGoTo_FlightControl_NrOfVisibleButtons = flightModeGoTo_FlightControl_NrOfVisibleButtons + 1;
									}
					if(unitData.getUAVData().flightControlVisibleButtonReturnHome)
									{
									if(flightModeGoTo_FlightControl_NrOfVisibleButtons > 0)
													{
													flightControlButtonPanel.add(Box.createRigidArea(new Dimension(5, 5)));
													}
									flightControlButtonPanel.add(flightModeGoTo_FlightControl_ButtonReturnHome);
									flightModeGoTo_FlightControl_NrOfVisibleButtons = flightModeGoTo_FlightControl_NrOfVisibleButtons + 1;
									}
					
					// water control buttons
					int flightModeGoTo_WaterControl_NrOfVisibleButtons = 0;
					
					
					
					// Drop and Refill buttons carry the shared water commands; whether they can be
					// pressed is decided in updateEnabledButtons from work mode, position and
					// remaining drops.
					flightModeGoTo_WaterControl_ButtonDrop = new JButton();
					flightModeGoTo_WaterControl_ButtonDrop.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","WaterControlButtonDrop"));
					flightModeGoTo_WaterControl_ButtonDrop.setActionCommand(CONTROL_DROP_WATER);
					flightModeGoTo_WaterControl_ButtonDrop.setToolTipText("toolTipText");
					flightModeGoTo_WaterControl_ButtonDrop.setBorderPainted(true);
					flightModeGoTo_WaterControl_ButtonDrop.addActionListener(this);
					flightModeGoTo_WaterControl_ButtonDrop.setBackground(this.getBackground());
					flightModeGoTo_WaterControl_ButtonDrop.setSelected(false);
					
					flightModeGoTo_WaterControl_ButtonReFill = new JButton();
					flightModeGoTo_WaterControl_ButtonReFill.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","WaterControlButtonReFill"));
					flightModeGoTo_WaterControl_ButtonReFill.setActionCommand(CONTROL_REFILL_WATER);
					flightModeGoTo_WaterControl_ButtonReFill.setToolTipText("toolTipText");
					flightModeGoTo_WaterControl_ButtonReFill.setBorderPainted(true);
					flightModeGoTo_WaterControl_ButtonReFill.addActionListener(this);
					flightModeGoTo_WaterControl_ButtonReFill.setBackground(this.getBackground());
					flightModeGoTo_WaterControl_ButtonReFill.setSelected(false);
					
					
					waterControlButtonPanel= new JPanel();
					waterControlButtonPanel.setBackground(env.getUIEnv().globalColorBackground);
					waterControlButtonPanel.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
					waterControlButtonPanel.setLayout(new BoxLayout(waterControlButtonPanel , BoxLayout.LINE_AXIS));
					// Drop comes first, and Refill gets a spacer only when Drop was added before
					// it.
					if(unitData.getUAVData().waterControlVisibleButtonDrop)
									{
									waterControlButtonPanel.add(flightModeGoTo_WaterControl_ButtonDrop);
									flightModeGoTo_WaterControl_NrOfVisibleButtons = flightModeGoTo_WaterControl_NrOfVisibleButtons + 1;
									}
					if(unitData.getUAVData().waterControlVisibleButtonReFill)
									{
									if(flightModeGoTo_WaterControl_NrOfVisibleButtons > 0)
													{
													waterControlButtonPanel.add(Box.createRigidArea(new Dimension(5, 5)));
													}
									waterControlButtonPanel.add(flightModeGoTo_WaterControl_ButtonReFill);
									flightModeGoTo_WaterControl_NrOfVisibleButtons = flightModeGoTo_WaterControl_NrOfVisibleButtons + 1;
									}
					// The per-mode panel stacks the input row, flight buttons and water buttons
					// vertically.
					flightModeGoToControlPanel = new JPanel();
					flightModeGoToControlPanel.setBackground(env.getUIEnv().globalColorBackground);
					flightModeGoToControlPanel.setForeground(env.getUIEnv().globalColorForeground);
					flightModeGoToControlPanel.setBorder(BorderFactory.createEmptyBorder()); 
					flightModeGoToControlPanel.setLayout(new BoxLayout(flightModeGoToControlPanel , BoxLayout.PAGE_AXIS));
					// BoxLayout aligns children by their alignmentX; giving all three rows left
					// alignment lines their left edges up.
					flightControlInputPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
					flightControlButtonPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
					waterControlButtonPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
					flightModeGoToControlPanel.add(flightControlInputPanel);
					flightModeGoToControlPanel.add(flightControlButtonPanel);
					flightModeGoToControlPanel.add(waterControlButtonPanel);
					}
	
	/**
	 * Builds the GoToAndHome per-mode panel in the same three-row form as the GoTo panel, with its
	 * own label text key, buttons and fields. Like the other create methods it also replaces
	 * flightControlPanel.
	 */
	public void createFlightGoToAndHomeControlPanel()
					{
					flightControlPanel = new JPanel();
					flightControlPanel.setBackground(env.getUIEnv().globalColorBackground);
					flightControlPanel.setForeground(env.getUIEnv().globalColorForeground);	
					flightControlPanel.setBorder(BorderFactory.createEmptyBorder()); 
					flightControlPanel.setLayout(new BorderLayout());
					
					JPanel flightControlInputPanel = new JPanel();
					flightControlInputPanel.setBackground(env.getUIEnv().globalColorBackground);
					flightControlInputPanel.setForeground(env.getUIEnv().globalColorForeground);					
					flightControlInputPanel.setBorder(BorderFactory.createEmptyBorder(3, 0, 0, 0)); 
					flightControlInputPanel.setLayout(new BoxLayout(flightControlInputPanel,BoxLayout.LINE_AXIS));
					
					JPanel flightControlButtonPanel;
					JPanel waterControlButtonPanel;
					
				    // The language key differs from the GoTo panel's, so each mode can show its
				    // own label text before the shared position.
				    flightModeGoToAndHome_FlightControl_PosLabel = new JLabel();
				    flightModeGoToAndHome_FlightControl_PosLabel.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","FlightModeGoToAndHomePosLabel")+" = ");
				    flightModeGoToAndHome_FlightControl_PosTextField = new JTextField();
				    // Same fixed-size rule as the GoTo field: configured width, preferred height.
				    Dimension flightModeGoToAndHomePosTextFieldSize = new Dimension(env.getUIEnv().parseConfigUIInteger("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","PosTextFieldSize"), flightModeGoToAndHome_FlightControl_PosTextField.getPreferredSize().height); 
				    flightModeGoToAndHome_FlightControl_PosTextField.setSize(flightModeGoToAndHomePosTextFieldSize);
				    flightModeGoToAndHome_FlightControl_PosTextField.setMinimumSize(flightModeGoToAndHomePosTextFieldSize);
				    flightModeGoToAndHome_FlightControl_PosTextField.setMaximumSize(flightModeGoToAndHomePosTextFieldSize);
				    
					flightControlInputPanel.add(Box.createRigidArea(new Dimension(3, 3)));
					flightControlInputPanel.add(flightModeGoToAndHome_FlightControl_PosLabel);
					flightControlInputPanel.add(flightModeGoToAndHome_FlightControl_PosTextField);
					// flight control buttons
					int flightModeGoToAndHome_FlightControl_NrOfVisibleButtons = 0;
					
					
					
					flightModeGoToAndHome_FlightControl_ButtonGo = new JButton();
					flightModeGoToAndHome_FlightControl_ButtonGo.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","FlightControlButtonGo"));
					flightModeGoToAndHome_FlightControl_ButtonGo.setActionCommand(CONTROL_GO);
					flightModeGoToAndHome_FlightControl_ButtonGo.setToolTipText("toolTipText");
					flightModeGoToAndHome_FlightControl_ButtonGo.setBorderPainted(true);
					flightModeGoToAndHome_FlightControl_ButtonGo.addActionListener(this);
					flightModeGoToAndHome_FlightControl_ButtonGo.setBackground(this.getBackground());
					flightModeGoToAndHome_FlightControl_ButtonGo.setSelected(false);
					
					flightModeGoToAndHome_FlightControl_ButtonStop = new JButton();
					flightModeGoToAndHome_FlightControl_ButtonStop.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","FlightControlButtonStop"));
					flightModeGoToAndHome_FlightControl_ButtonStop.setActionCommand(CONTROL_STOP);
					flightModeGoToAndHome_FlightControl_ButtonStop.setToolTipText("toolTipText");
					flightModeGoToAndHome_FlightControl_ButtonStop.setBorderPainted(true);
					flightModeGoToAndHome_FlightControl_ButtonStop.addActionListener(this);
					flightModeGoToAndHome_FlightControl_ButtonStop.setBackground(this.getBackground());
					flightModeGoToAndHome_FlightControl_ButtonStop.setSelected(false);
					
					flightModeGoToAndHome_FlightControl_ButtonReturnHome = new JButton();
					flightModeGoToAndHome_FlightControl_ButtonReturnHome.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","FlightControlButtonReturnHome"));
					flightModeGoToAndHome_FlightControl_ButtonReturnHome.setActionCommand(CONTROL_RETURN_HOME);
					flightModeGoToAndHome_FlightControl_ButtonReturnHome.setToolTipText("toolTipText");
					flightModeGoToAndHome_FlightControl_ButtonReturnHome.setBorderPainted(true);
					flightModeGoToAndHome_FlightControl_ButtonReturnHome.addActionListener(this);
					flightModeGoToAndHome_FlightControl_ButtonReturnHome.setBackground(this.getBackground());
					flightModeGoToAndHome_FlightControl_ButtonReturnHome.setSelected(false);
					flightControlButtonPanel = new JPanel();
					flightControlButtonPanel.setBackground(env.getUIEnv().globalColorBackground);
					flightControlButtonPanel.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
					flightControlButtonPanel.setLayout(new BoxLayout(flightControlButtonPanel , BoxLayout.LINE_AXIS));
					// Same visibility and spacer rules as the GoTo panel; the visibility flags are
					// shared by all per-mode panels, so every panel shows the same set of buttons.
					if(unitData.getUAVData().flightControlVisibleButtonGo)
									{
									flightControlButtonPanel.add(flightModeGoToAndHome_FlightControl_ButtonGo);
									flightModeGoToAndHome_FlightControl_NrOfVisibleButtons = flightModeGoToAndHome_FlightControl_NrOfVisibleButtons + 1;
									}
					if(unitData.getUAVData().flightControlVisibleButtonStop)
									{
									if(flightModeGoToAndHome_FlightControl_NrOfVisibleButtons > 0)
													{
													flightControlButtonPanel.add(Box.createRigidArea(new Dimension(5, 5)));
													}
									flightControlButtonPanel.add(flightModeGoToAndHome_FlightControl_ButtonStop);
									flightModeGoToAndHome_FlightControl_NrOfVisibleButtons = flightModeGoToAndHome_FlightControl_NrOfVisibleButtons + 1;
									}
					if(unitData.getUAVData().flightControlVisibleButtonReturnHome)
									{
									if(flightModeGoToAndHome_FlightControl_NrOfVisibleButtons > 0)
													{
													flightControlButtonPanel.add(Box.createRigidArea(new Dimension(5, 5)));
													}
									flightControlButtonPanel.add(flightModeGoToAndHome_FlightControl_ButtonReturnHome);
									flightModeGoToAndHome_FlightControl_NrOfVisibleButtons = flightModeGoToAndHome_FlightControl_NrOfVisibleButtons + 1;
									}
					
					// water control buttons
					int flightModeGoToAndHome_WaterControl_NrOfVisibleButtons = 0;
					
					
					
					flightModeGoToAndHome_WaterControl_ButtonDrop = new JButton();
					flightModeGoToAndHome_WaterControl_ButtonDrop.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","WaterControlButtonDrop"));
					flightModeGoToAndHome_WaterControl_ButtonDrop.setActionCommand(CONTROL_DROP_WATER);
					flightModeGoToAndHome_WaterControl_ButtonDrop.setToolTipText("toolTipText");
					flightModeGoToAndHome_WaterControl_ButtonDrop.setBorderPainted(true);
					flightModeGoToAndHome_WaterControl_ButtonDrop.addActionListener(this);
					flightModeGoToAndHome_WaterControl_ButtonDrop.setBackground(this.getBackground());
					flightModeGoToAndHome_WaterControl_ButtonDrop.setSelected(false);
					
					flightModeGoToAndHome_WaterControl_ButtonReFill = new JButton();
					flightModeGoToAndHome_WaterControl_ButtonReFill.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","WaterControlButtonReFill"));
					flightModeGoToAndHome_WaterControl_ButtonReFill.setActionCommand(CONTROL_REFILL_WATER);
					flightModeGoToAndHome_WaterControl_ButtonReFill.setToolTipText("toolTipText");
					flightModeGoToAndHome_WaterControl_ButtonReFill.setBorderPainted(true);
					flightModeGoToAndHome_WaterControl_ButtonReFill.addActionListener(this);
					flightModeGoToAndHome_WaterControl_ButtonReFill.setBackground(this.getBackground());
					flightModeGoToAndHome_WaterControl_ButtonReFill.setSelected(false);
					
					
					waterControlButtonPanel= new JPanel();
					waterControlButtonPanel.setBackground(env.getUIEnv().globalColorBackground);
					waterControlButtonPanel.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
					waterControlButtonPanel.setLayout(new BoxLayout(waterControlButtonPanel , BoxLayout.LINE_AXIS));
					// Same water-button rule: Drop if visible, then Refill, with a spacer only
					// between them.
					if(unitData.getUAVData().waterControlVisibleButtonDrop)
									{
									waterControlButtonPanel.add(flightModeGoToAndHome_WaterControl_ButtonDrop);
									flightModeGoToAndHome_WaterControl_NrOfVisibleButtons = flightModeGoToAndHome_WaterControl_NrOfVisibleButtons + 1;
									}
					if(unitData.getUAVData().waterControlVisibleButtonReFill)
									{
									if(flightModeGoToAndHome_WaterControl_NrOfVisibleButtons > 0)
													{
													waterControlButtonPanel.add(Box.createRigidArea(new Dimension(5, 5)));
													}
									waterControlButtonPanel.add(flightModeGoToAndHome_WaterControl_ButtonReFill);
									flightModeGoToAndHome_WaterControl_NrOfVisibleButtons = flightModeGoToAndHome_WaterControl_NrOfVisibleButtons + 1;
									}
					// The finished panel is stored in its field so that updateEnabledButtons can
					// place it in the holder when the flight mode is Circle's neighbour
					// GoToAndHome.
					flightModeGoToAndHomeControlPanel = new JPanel();
					flightModeGoToAndHomeControlPanel.setBackground(env.getUIEnv().globalColorBackground);
					flightModeGoToAndHomeControlPanel.setForeground(env.getUIEnv().globalColorForeground);
					flightModeGoToAndHomeControlPanel.setBorder(BorderFactory.createEmptyBorder()); 
					flightModeGoToAndHomeControlPanel.setLayout(new BoxLayout(flightModeGoToAndHomeControlPanel , BoxLayout.PAGE_AXIS));
					flightControlInputPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
					flightControlButtonPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
					waterControlButtonPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
					flightModeGoToAndHomeControlPanel.add(flightControlInputPanel);
					flightModeGoToAndHomeControlPanel.add(flightControlButtonPanel);
					flightModeGoToAndHomeControlPanel.add(waterControlButtonPanel);
					}
	
	/**
	 * Builds the Circle per-mode panel: its input row has a centre position field and a radius
	 * field, followed by the usual flight and water button rows. Like the other create methods it
	 * replaces flightControlPanel.
	 */
	public void createFlightCircleControlPanel()
					{
					flightControlPanel = new JPanel();
					flightControlPanel.setBackground(env.getUIEnv().globalColorBackground);
					flightControlPanel.setForeground(env.getUIEnv().globalColorForeground);	
					flightControlPanel.setBorder(BorderFactory.createEmptyBorder()); 
					flightControlPanel.setLayout(new BorderLayout());
					JPanel flightControlInputPanel = new JPanel();
					flightControlInputPanel.setBackground(env.getUIEnv().globalColorBackground);
					flightControlInputPanel.setForeground(env.getUIEnv().globalColorForeground);					
					flightControlInputPanel.setBorder(BorderFactory.createEmptyBorder(3, 0, 0, 0)); 
					flightControlInputPanel.setLayout(new BoxLayout(flightControlInputPanel,BoxLayout.LINE_AXIS));
					JPanel flightControlButtonPanel;
					JPanel waterControlButtonPanel;
					
				    flightModeCircle_FlightControl_CentrePosLabel = new JLabel();
				    flightModeCircle_FlightControl_CentrePosLabel.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","FlightModeCircleCentrePosLabel")+" = ");
				    flightModeCircle_FlightControl_CentrePosTextField = new JTextField();
				    // Both Circle fields get the configured width; the radius field takes its
				    // height from the centre field's preferred height, which is the same since
				    // both are new empty text fields.
				    Dimension flightModeCircle_FlightControl_PosTextFieldSize = new Dimension(env.getUIEnv().parseConfigUIInteger("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","PosTextFieldSize"), flightModeCircle_FlightControl_CentrePosTextField.getPreferredSize().height); 
				    flightModeCircle_FlightControl_CentrePosTextField.setSize(flightModeCircle_FlightControl_PosTextFieldSize);
				    flightModeCircle_FlightControl_CentrePosTextField.setMinimumSize(flightModeCircle_FlightControl_PosTextFieldSize);
				    flightModeCircle_FlightControl_CentrePosTextField.setMaximumSize(flightModeCircle_FlightControl_PosTextFieldSize);
				    
				    flightModeCircle_FlightControl_RadiusLabel = new JLabel();
				    flightModeCircle_FlightControl_RadiusLabel.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","FlightModeCircleRadiusLabel")+" = ");
				    flightModeCircle_FlightControl_RadiusTextField = new JTextField();
				    Dimension flightModeCircle_FlightControl_RadiusTextFieldSize = new Dimension(env.getUIEnv().parseConfigUIInteger("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","PosTextFieldSize"), flightModeCircle_FlightControl_CentrePosTextField.getPreferredSize().height); 
				    flightModeCircle_FlightControl_RadiusTextField.setSize(flightModeCircle_FlightControl_RadiusTextFieldSize);
				    flightModeCircle_FlightControl_RadiusTextField.setMinimumSize(flightModeCircle_FlightControl_RadiusTextFieldSize);
				    flightModeCircle_FlightControl_RadiusTextField.setMaximumSize(flightModeCircle_FlightControl_RadiusTextFieldSize);
				    
					flightControlInputPanel.add(Box.createRigidArea(new Dimension(3, 3)));
					flightControlInputPanel.add(flightModeCircle_FlightControl_CentrePosLabel);
					flightControlInputPanel.add(flightModeCircle_FlightControl_CentrePosTextField);
					// A 15-pixel strut separates the centre pair from the radius pair in the input
					// row.
					flightControlInputPanel.add(Box.createRigidArea(new Dimension(15, 15)));
					flightControlInputPanel.add(flightModeCircle_FlightControl_RadiusLabel);
					flightControlInputPanel.add(flightModeCircle_FlightControl_RadiusTextField);
					// flight control buttons
					int flightModeCircle_FlightControl_NrOfVisibleButtons = 0;
					
					
					
					flightModeCircle_FlightControl_ButtonGo = new JButton();
					flightModeCircle_FlightControl_ButtonGo.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","FlightControlButtonGo"));
					flightModeCircle_FlightControl_ButtonGo.setActionCommand(CONTROL_GO);
					flightModeCircle_FlightControl_ButtonGo.setToolTipText("toolTipText");
					flightModeCircle_FlightControl_ButtonGo.setBorderPainted(true);
					flightModeCircle_FlightControl_ButtonGo.addActionListener(this);
					flightModeCircle_FlightControl_ButtonGo.setBackground(this.getBackground());
					flightModeCircle_FlightControl_ButtonGo.setSelected(false);
					
					flightModeCircle_FlightControl_ButtonStop = new JButton();
					flightModeCircle_FlightControl_ButtonStop.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","FlightControlButtonStop"));
					flightModeCircle_FlightControl_ButtonStop.setActionCommand(CONTROL_STOP);
					flightModeCircle_FlightControl_ButtonStop.setToolTipText("toolTipText");
					flightModeCircle_FlightControl_ButtonStop.setBorderPainted(true);
					flightModeCircle_FlightControl_ButtonStop.addActionListener(this);
					flightModeCircle_FlightControl_ButtonStop.setBackground(this.getBackground());
					flightModeCircle_FlightControl_ButtonStop.setSelected(false);
					
					flightModeCircle_FlightControl_ButtonReturnHome = new JButton();
					flightModeCircle_FlightControl_ButtonReturnHome.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","FlightControlButtonReturnHome"));
					flightModeCircle_FlightControl_ButtonReturnHome.setActionCommand(CONTROL_RETURN_HOME);
					flightModeCircle_FlightControl_ButtonReturnHome.setToolTipText("toolTipText");
					flightModeCircle_FlightControl_ButtonReturnHome.setBorderPainted(true);
					flightModeCircle_FlightControl_ButtonReturnHome.addActionListener(this);
					flightModeCircle_FlightControl_ButtonReturnHome.setBackground(this.getBackground());
					flightModeCircle_FlightControl_ButtonReturnHome.setSelected(false);
					flightControlButtonPanel = new JPanel();
					flightControlButtonPanel.setBackground(env.getUIEnv().globalColorBackground);
					flightControlButtonPanel.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
					flightControlButtonPanel.setLayout(new BoxLayout(flightControlButtonPanel , BoxLayout.LINE_AXIS));
					// Flight buttons follow the shared visibility flags with a 5-pixel spacer
					// between visible buttons.
					if(unitData.getUAVData().flightControlVisibleButtonGo)
									{
									flightControlButtonPanel.add(flightModeCircle_FlightControl_ButtonGo);
									flightModeCircle_FlightControl_NrOfVisibleButtons = flightModeCircle_FlightControl_NrOfVisibleButtons + 1;
									}
					if(unitData.getUAVData().flightControlVisibleButtonStop)
									{
									if(flightModeCircle_FlightControl_NrOfVisibleButtons > 0)
													{
													flightControlButtonPanel.add(Box.createRigidArea(new Dimension(5, 5)));
													}
									flightControlButtonPanel.add(flightModeCircle_FlightControl_ButtonStop);
									flightModeCircle_FlightControl_NrOfVisibleButtons = flightModeCircle_FlightControl_NrOfVisibleButtons + 1;
									}
					if(unitData.getUAVData().flightControlVisibleButtonReturnHome)
									{
									if(flightModeCircle_FlightControl_NrOfVisibleButtons > 0)
													{
													flightControlButtonPanel.add(Box.createRigidArea(new Dimension(5, 5)));
													}
									flightControlButtonPanel.add(flightModeCircle_FlightControl_ButtonReturnHome);
									flightModeCircle_FlightControl_NrOfVisibleButtons = flightModeCircle_FlightControl_NrOfVisibleButtons + 1;
									}
					
					// water control buttons
					int flightModeCircle_WaterControl_NrOfVisibleButtons = 0;
					
					flightModeCircle_WaterControl_ButtonDrop = new JButton();
					flightModeCircle_WaterControl_ButtonDrop.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","WaterControlButtonDrop"));
					flightModeCircle_WaterControl_ButtonDrop.setActionCommand(CONTROL_DROP_WATER);
					flightModeCircle_WaterControl_ButtonDrop.setToolTipText("toolTipText");
					flightModeCircle_WaterControl_ButtonDrop.setBorderPainted(true);
					flightModeCircle_WaterControl_ButtonDrop.addActionListener(this);
					flightModeCircle_WaterControl_ButtonDrop.setBackground(this.getBackground());
					flightModeCircle_WaterControl_ButtonDrop.setSelected(false);
					
					flightModeCircle_WaterControl_ButtonReFill = new JButton();
					flightModeCircle_WaterControl_ButtonReFill.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","WaterControlButtonReFill"));
					flightModeCircle_WaterControl_ButtonReFill.setActionCommand(CONTROL_REFILL_WATER);
					flightModeCircle_WaterControl_ButtonReFill.setToolTipText("toolTipText");
					flightModeCircle_WaterControl_ButtonReFill.setBorderPainted(true);
					flightModeCircle_WaterControl_ButtonReFill.addActionListener(this);
					flightModeCircle_WaterControl_ButtonReFill.setBackground(this.getBackground());
					flightModeCircle_WaterControl_ButtonReFill.setSelected(false);
					
					
					waterControlButtonPanel= new JPanel();
					waterControlButtonPanel.setBackground(env.getUIEnv().globalColorBackground);
					waterControlButtonPanel.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
					waterControlButtonPanel.setLayout(new BoxLayout(waterControlButtonPanel , BoxLayout.LINE_AXIS));
					// Water buttons follow the shared visibility flags, Drop before Refill.
					if(unitData.getUAVData().waterControlVisibleButtonDrop)
									{
									waterControlButtonPanel.add(flightModeCircle_WaterControl_ButtonDrop);
									flightModeCircle_WaterControl_NrOfVisibleButtons = flightModeCircle_WaterControl_NrOfVisibleButtons + 1;
									}
					if(unitData.getUAVData().waterControlVisibleButtonReFill)
									{
									if(flightModeCircle_WaterControl_NrOfVisibleButtons > 0)
													{
													waterControlButtonPanel.add(Box.createRigidArea(new Dimension(5, 5)));
													}
									waterControlButtonPanel.add(flightModeCircle_WaterControl_ButtonReFill);
									flightModeCircle_WaterControl_NrOfVisibleButtons = flightModeCircle_WaterControl_NrOfVisibleButtons + 1;
									}
					// Stored so that updateEnabledButtons can show this panel when flightMode is
					// FlightModeCircle.
					flightModeCircleControlPanel = new JPanel();
					flightModeCircleControlPanel.setBackground(env.getUIEnv().globalColorBackground);
					flightModeCircleControlPanel.setForeground(env.getUIEnv().globalColorForeground);
					flightModeCircleControlPanel.setBorder(BorderFactory.createEmptyBorder()); 
					flightModeCircleControlPanel.setLayout(new BoxLayout(flightModeCircleControlPanel , BoxLayout.PAGE_AXIS));
					flightControlInputPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
					flightControlButtonPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
					waterControlButtonPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
					flightModeCircleControlPanel.add(flightControlInputPanel);
					flightModeCircleControlPanel.add(flightControlButtonPanel);
					flightModeCircleControlPanel.add(waterControlButtonPanel);
					}
	
	/**
	 * Builds the Square per-mode panel, laid out like the Circle panel with a centre and a radius
	 * field. Called last by layoutMake, so the holder it creates is the flightControlPanel that
	 * stays in the form.
	 */
	public void createFlightSquareControlPanel()
					{
					// Because this is the last create call in layoutMake, this holder is the one
					// placed in the form and later filled by updateEnabledButtons.
					flightControlPanel = new JPanel();
					flightControlPanel.setBackground(env.getUIEnv().globalColorBackground);
					flightControlPanel.setForeground(env.getUIEnv().globalColorForeground);	
					flightControlPanel.setBorder(BorderFactory.createEmptyBorder()); 
					flightControlPanel.setLayout(new BorderLayout());
					JPanel flightControlInputPanel = new JPanel();
					flightControlInputPanel.setBackground(env.getUIEnv().globalColorBackground);
					flightControlInputPanel.setForeground(env.getUIEnv().globalColorForeground);					
					flightControlInputPanel.setBorder(BorderFactory.createEmptyBorder(3, 0, 0, 0)); 
					flightControlInputPanel.setLayout(new BoxLayout(flightControlInputPanel,BoxLayout.LINE_AXIS));
					JPanel flightControlButtonPanel;
					JPanel waterControlButtonPanel;
					
				    flightModeSquare_FlightControl_CentrePosLabel = new JLabel();
				    flightModeSquare_FlightControl_CentrePosLabel.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","FlightModeSquareCentrePosLabel")+" = ");
				    flightModeSquare_FlightControl_CentrePosTextField = new JTextField();
				    // Centre and radius fields share the configured width and the centre field's
				    // preferred height.
				    Dimension flightModeSquare_FlightControl_PosTextFieldSize = new Dimension(env.getUIEnv().parseConfigUIInteger("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","PosTextFieldSize"), flightModeSquare_FlightControl_CentrePosTextField.getPreferredSize().height); 
				    flightModeSquare_FlightControl_CentrePosTextField.setSize(flightModeSquare_FlightControl_PosTextFieldSize);
				    flightModeSquare_FlightControl_CentrePosTextField.setMinimumSize(flightModeSquare_FlightControl_PosTextFieldSize);
				    flightModeSquare_FlightControl_CentrePosTextField.setMaximumSize(flightModeSquare_FlightControl_PosTextFieldSize);
				    
				    flightModeSquare_FlightControl_RadiusLabel = new JLabel();
				    flightModeSquare_FlightControl_RadiusLabel.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","FlightModeSquareRadiusLabel")+" = ");
				    flightModeSquare_FlightControl_RadiusTextField = new JTextField();
				    Dimension flightModeSquare_FlightControl_RadiusTextFieldSize = new Dimension(env.getUIEnv().parseConfigUIInteger("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","PosTextFieldSize"), flightModeSquare_FlightControl_CentrePosTextField.getPreferredSize().height); 
				    flightModeSquare_FlightControl_RadiusTextField.setSize(flightModeSquare_FlightControl_RadiusTextFieldSize);
				    flightModeSquare_FlightControl_RadiusTextField.setMinimumSize(flightModeSquare_FlightControl_RadiusTextFieldSize);
				    flightModeSquare_FlightControl_RadiusTextField.setMaximumSize(flightModeSquare_FlightControl_RadiusTextFieldSize);
				    
					flightControlInputPanel.add(Box.createRigidArea(new Dimension(3, 3)));
					flightControlInputPanel.add(flightModeSquare_FlightControl_CentrePosLabel);
					flightControlInputPanel.add(flightModeSquare_FlightControl_CentrePosTextField);
					// The same 15-pixel strut as in the Circle panel separates the two input
					// pairs.
					flightControlInputPanel.add(Box.createRigidArea(new Dimension(15, 15)));
					flightControlInputPanel.add(flightModeSquare_FlightControl_RadiusLabel);
					flightControlInputPanel.add(flightModeSquare_FlightControl_RadiusTextField);
					// flight control buttons
					int flightModeSquare_FlightControl_NrOfVisibleButtons = 0;
					
					
					
					flightModeSquare_FlightControl_ButtonGo = new JButton();
					flightModeSquare_FlightControl_ButtonGo.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","FlightControlButtonGo"));
					flightModeSquare_FlightControl_ButtonGo.setActionCommand(CONTROL_GO);
					flightModeSquare_FlightControl_ButtonGo.setToolTipText("toolTipText");
					flightModeSquare_FlightControl_ButtonGo.setBorderPainted(true);
					flightModeSquare_FlightControl_ButtonGo.addActionListener(this);
					flightModeSquare_FlightControl_ButtonGo.setBackground(this.getBackground());
					flightModeSquare_FlightControl_ButtonGo.setSelected(false);
					
					flightModeSquare_FlightControl_ButtonStop = new JButton();
					flightModeSquare_FlightControl_ButtonStop.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","FlightControlButtonStop"));
					flightModeSquare_FlightControl_ButtonStop.setActionCommand(CONTROL_STOP);
					flightModeSquare_FlightControl_ButtonStop.setToolTipText("toolTipText");
					flightModeSquare_FlightControl_ButtonStop.setBorderPainted(true);
					flightModeSquare_FlightControl_ButtonStop.addActionListener(this);
					flightModeSquare_FlightControl_ButtonStop.setBackground(this.getBackground());
					flightModeSquare_FlightControl_ButtonStop.setSelected(false);
					
					flightModeSquare_FlightControl_ButtonReturnHome = new JButton();
					flightModeSquare_FlightControl_ButtonReturnHome.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","FlightControlButtonReturnHome"));
					flightModeSquare_FlightControl_ButtonReturnHome.setActionCommand(CONTROL_RETURN_HOME);
					flightModeSquare_FlightControl_ButtonReturnHome.setToolTipText("toolTipText");
					flightModeSquare_FlightControl_ButtonReturnHome.setBorderPainted(true);
					flightModeSquare_FlightControl_ButtonReturnHome.addActionListener(this);
					flightModeSquare_FlightControl_ButtonReturnHome.setBackground(this.getBackground());
					flightModeSquare_FlightControl_ButtonReturnHome.setSelected(false);
					flightControlButtonPanel = new JPanel();
					flightControlButtonPanel.setBackground(env.getUIEnv().globalColorBackground);
					flightControlButtonPanel.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
					flightControlButtonPanel.setLayout(new BoxLayout(flightControlButtonPanel , BoxLayout.LINE_AXIS));
					// Same shared visibility and spacer rules for the flight buttons.
					if(unitData.getUAVData().flightControlVisibleButtonGo)
									{
									flightControlButtonPanel.add(flightModeSquare_FlightControl_ButtonGo);
									flightModeSquare_FlightControl_NrOfVisibleButtons = flightModeSquare_FlightControl_NrOfVisibleButtons + 1;
									}
					if(unitData.getUAVData().flightControlVisibleButtonStop)
									{
									if(flightModeSquare_FlightControl_NrOfVisibleButtons > 0)
													{
													flightControlButtonPanel.add(Box.createRigidArea(new Dimension(5, 5)));
													}
									flightControlButtonPanel.add(flightModeSquare_FlightControl_ButtonStop);
									flightModeSquare_FlightControl_NrOfVisibleButtons = flightModeSquare_FlightControl_NrOfVisibleButtons + 1;
									}
					if(unitData.getUAVData().flightControlVisibleButtonReturnHome)
									{
									if(flightModeSquare_FlightControl_NrOfVisibleButtons > 0)
													{
													flightControlButtonPanel.add(Box.createRigidArea(new Dimension(5, 5)));
													}
									flightControlButtonPanel.add(flightModeSquare_FlightControl_ButtonReturnHome);
									flightModeSquare_FlightControl_NrOfVisibleButtons = flightModeSquare_FlightControl_NrOfVisibleButtons + 1;
									}
					
					// water control buttons
					int flightModeSquare_WaterControl_NrOfVisibleButtons = 0;
					
					
					
					flightModeSquare_WaterControl_ButtonDrop = new JButton();
					flightModeSquare_WaterControl_ButtonDrop.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","WaterControlButtonDrop"));
					flightModeSquare_WaterControl_ButtonDrop.setActionCommand(CONTROL_DROP_WATER);
					flightModeSquare_WaterControl_ButtonDrop.setToolTipText("toolTipText");
					flightModeSquare_WaterControl_ButtonDrop.setBorderPainted(true);
					flightModeSquare_WaterControl_ButtonDrop.addActionListener(this);
					flightModeSquare_WaterControl_ButtonDrop.setBackground(this.getBackground());
					flightModeSquare_WaterControl_ButtonDrop.setSelected(false);
					
					flightModeSquare_WaterControl_ButtonReFill = new JButton();
					flightModeSquare_WaterControl_ButtonReFill.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","WaterControlButtonReFill"));
					flightModeSquare_WaterControl_ButtonReFill.setActionCommand(CONTROL_REFILL_WATER);
					flightModeSquare_WaterControl_ButtonReFill.setToolTipText("toolTipText");
					flightModeSquare_WaterControl_ButtonReFill.setBorderPainted(true);
					flightModeSquare_WaterControl_ButtonReFill.addActionListener(this);
					flightModeSquare_WaterControl_ButtonReFill.setBackground(this.getBackground());
					flightModeSquare_WaterControl_ButtonReFill.setSelected(false);
					
					
					waterControlButtonPanel= new JPanel();
					waterControlButtonPanel.setBackground(env.getUIEnv().globalColorBackground);
					waterControlButtonPanel.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
					waterControlButtonPanel.setLayout(new BoxLayout(waterControlButtonPanel , BoxLayout.LINE_AXIS));
					// Same shared rules for the water buttons.
					if(unitData.getUAVData().waterControlVisibleButtonDrop)
									{
									waterControlButtonPanel.add(flightModeSquare_WaterControl_ButtonDrop);
									flightModeSquare_WaterControl_NrOfVisibleButtons = flightModeSquare_WaterControl_NrOfVisibleButtons + 1;
									}
					if(unitData.getUAVData().waterControlVisibleButtonReFill)
									{
									if(flightModeSquare_WaterControl_NrOfVisibleButtons > 0)
													{
													waterControlButtonPanel.add(Box.createRigidArea(new Dimension(5, 5)));
													}
									waterControlButtonPanel.add(flightModeSquare_WaterControl_ButtonReFill);
									flightModeSquare_WaterControl_NrOfVisibleButtons = flightModeSquare_WaterControl_NrOfVisibleButtons + 1;
									}
					// Stored so that updateEnabledButtons can show this panel when flightMode is
					// FlightModeSquare.
					flightModeSquareControlPanel = new JPanel();
					flightModeSquareControlPanel.setBackground(env.getUIEnv().globalColorBackground);
					flightModeSquareControlPanel.setForeground(env.getUIEnv().globalColorForeground);
					flightModeSquareControlPanel.setBorder(BorderFactory.createEmptyBorder()); 
					flightModeSquareControlPanel.setLayout(new BoxLayout(flightModeSquareControlPanel , BoxLayout.PAGE_AXIS));
					flightControlInputPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
					flightControlButtonPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
					waterControlButtonPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
					flightModeSquareControlPanel.add(flightControlInputPanel);
					flightModeSquareControlPanel.add(flightControlButtonPanel);
					flightModeSquareControlPanel.add(waterControlButtonPanel);
					}	
	
	/**
	 * Builds the two-point patrol panel: two position fields in one input row, then the usual
	 * flight and water button rows. Like the other create methods it replaces flightControlPanel.
	 */
	public void createFlightPatrol2PointsControlPanel()
					{
					flightControlPanel = new JPanel();
					flightControlPanel.setBackground(env.getUIEnv().globalColorBackground);
					flightControlPanel.setForeground(env.getUIEnv().globalColorForeground);	
					flightControlPanel.setBorder(BorderFactory.createEmptyBorder()); 
					flightControlPanel.setLayout(new BorderLayout());
					JPanel flightControlInputPanel = new JPanel();
					flightControlInputPanel.setBackground(env.getUIEnv().globalColorBackground);
					flightControlInputPanel.setForeground(env.getUIEnv().globalColorForeground);					
					flightControlInputPanel.setBorder(BorderFactory.createEmptyBorder(3, 0, 0, 0)); 
					flightControlInputPanel.setLayout(new BoxLayout(flightControlInputPanel,BoxLayout.LINE_AXIS));
					JPanel flightControlButtonPanel;
					JPanel waterControlButtonPanel;
					
				    // Both labels are made before the fields, each with its own language key and a
				    // trailing " = ".
				    flightModePatrol2Points_FlightControl_Pos1Label = new JLabel();
				    flightModePatrol2Points_FlightControl_Pos1Label.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","FlightModePatrol2PointsPos1Label")+" = ");
				    flightModePatrol2Points_FlightControl_Pos2Label = new JLabel();
				    flightModePatrol2Points_FlightControl_Pos2Label.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","FlightModePatrol2PointsPos2Label")+" = ");
				    flightModePatrol2Points_FlightControl_Pos1TextField = new JTextField();
				    // One Dimension, taken from the first field's preferred height, sizes both
				    // fields, so they are the same fixed size.
				    Dimension flightModePatrol2Points_FlightControl_PosTextFieldSize = new Dimension(env.getUIEnv().parseConfigUIInteger("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","PosTextFieldSize"), flightModePatrol2Points_FlightControl_Pos1TextField.getPreferredSize().height); 
				    flightModePatrol2Points_FlightControl_Pos1TextField.setSize(flightModePatrol2Points_FlightControl_PosTextFieldSize);
				    flightModePatrol2Points_FlightControl_Pos1TextField.setMinimumSize(flightModePatrol2Points_FlightControl_PosTextFieldSize);
				    flightModePatrol2Points_FlightControl_Pos1TextField.setMaximumSize(flightModePatrol2Points_FlightControl_PosTextFieldSize);
				    flightModePatrol2Points_FlightControl_Pos2TextField = new JTextField();
				    flightModePatrol2Points_FlightControl_Pos2TextField.setSize(flightModePatrol2Points_FlightControl_PosTextFieldSize);
				    flightModePatrol2Points_FlightControl_Pos2TextField.setMinimumSize(flightModePatrol2Points_FlightControl_PosTextFieldSize);
				    flightModePatrol2Points_FlightControl_Pos2TextField.setMaximumSize(flightModePatrol2Points_FlightControl_PosTextFieldSize);
				    
					flightControlInputPanel.add(Box.createRigidArea(new Dimension(3, 3)));
					flightControlInputPanel.add(flightModePatrol2Points_FlightControl_Pos1Label);
					flightControlInputPanel.add(flightModePatrol2Points_FlightControl_Pos1TextField);
					// 15 pixels separate the first point's pair from the second.
					flightControlInputPanel.add(Box.createRigidArea(new Dimension(15, 15)));
					flightControlInputPanel.add(flightModePatrol2Points_FlightControl_Pos2Label);
					flightControlInputPanel.add(flightModePatrol2Points_FlightControl_Pos2TextField);
					// flight control buttons
					int flightModePatrol2Points_FlightControl_NrOfVisibleButtons = 0;
					
					
					
					flightModePatrol2Points_FlightControl_ButtonGo = new JButton();
					flightModePatrol2Points_FlightControl_ButtonGo.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","FlightControlButtonGo"));
					flightModePatrol2Points_FlightControl_ButtonGo.setActionCommand(CONTROL_GO);
					flightModePatrol2Points_FlightControl_ButtonGo.setToolTipText("toolTipText");
					flightModePatrol2Points_FlightControl_ButtonGo.setBorderPainted(true);
					flightModePatrol2Points_FlightControl_ButtonGo.addActionListener(this);
					flightModePatrol2Points_FlightControl_ButtonGo.setBackground(this.getBackground());
					flightModePatrol2Points_FlightControl_ButtonGo.setSelected(false);
					
					flightModePatrol2Points_FlightControl_ButtonStop = new JButton();
					flightModePatrol2Points_FlightControl_ButtonStop.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","FlightControlButtonStop"));
					flightModePatrol2Points_FlightControl_ButtonStop.setActionCommand(CONTROL_STOP);
					flightModePatrol2Points_FlightControl_ButtonStop.setToolTipText("toolTipText");
					flightModePatrol2Points_FlightControl_ButtonStop.setBorderPainted(true);
					flightModePatrol2Points_FlightControl_ButtonStop.addActionListener(this);
					flightModePatrol2Points_FlightControl_ButtonStop.setBackground(this.getBackground());
					flightModePatrol2Points_FlightControl_ButtonStop.setSelected(false);
					
					flightModePatrol2Points_FlightControl_ButtonReturnHome = new JButton();
					flightModePatrol2Points_FlightControl_ButtonReturnHome.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","FlightControlButtonReturnHome"));
					flightModePatrol2Points_FlightControl_ButtonReturnHome.setActionCommand(CONTROL_RETURN_HOME);
					flightModePatrol2Points_FlightControl_ButtonReturnHome.setToolTipText("toolTipText");
					flightModePatrol2Points_FlightControl_ButtonReturnHome.setBorderPainted(true);
					flightModePatrol2Points_FlightControl_ButtonReturnHome.addActionListener(this);
					flightModePatrol2Points_FlightControl_ButtonReturnHome.setBackground(this.getBackground());
					flightModePatrol2Points_FlightControl_ButtonReturnHome.setSelected(false);
					flightControlButtonPanel = new JPanel();
					flightControlButtonPanel.setBackground(env.getUIEnv().globalColorBackground);
					flightControlButtonPanel.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
					flightControlButtonPanel.setLayout(new BoxLayout(flightControlButtonPanel , BoxLayout.LINE_AXIS));
					// Same shared visibility and spacer rules for the flight buttons.
					if(unitData.getUAVData().flightControlVisibleButtonGo)
									{
									flightControlButtonPanel.add(flightModePatrol2Points_FlightControl_ButtonGo);
									flightModePatrol2Points_FlightControl_NrOfVisibleButtons = flightModePatrol2Points_FlightControl_NrOfVisibleButtons + 1;
									}
					if(unitData.getUAVData().flightControlVisibleButtonStop)
									{
									if(flightModePatrol2Points_FlightControl_NrOfVisibleButtons > 0)
													{
													flightControlButtonPanel.add(Box.createRigidArea(new Dimension(5, 5)));
													}
									flightControlButtonPanel.add(flightModePatrol2Points_FlightControl_ButtonStop);
									flightModePatrol2Points_FlightControl_NrOfVisibleButtons = flightModePatrol2Points_FlightControl_NrOfVisibleButtons + 1;
									}
					if(unitData.getUAVData().flightControlVisibleButtonReturnHome)
									{
									if(flightModePatrol2Points_FlightControl_NrOfVisibleButtons > 0)
													{
													flightControlButtonPanel.add(Box.createRigidArea(new Dimension(5, 5)));
													}
									flightControlButtonPanel.add(flightModePatrol2Points_FlightControl_ButtonReturnHome);
									flightModePatrol2Points_FlightControl_NrOfVisibleButtons = flightModePatrol2Points_FlightControl_NrOfVisibleButtons + 1;
									}
					
					// water control buttons
					int flightModePatrol2Points_WaterControl_NrOfVisibleButtons = 0;
					
					
					
					flightModePatrol2Points_WaterControl_ButtonDrop = new JButton();
					flightModePatrol2Points_WaterControl_ButtonDrop.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","WaterControlButtonDrop"));
					flightModePatrol2Points_WaterControl_ButtonDrop.setActionCommand(CONTROL_DROP_WATER);
					flightModePatrol2Points_WaterControl_ButtonDrop.setToolTipText("toolTipText");
					flightModePatrol2Points_WaterControl_ButtonDrop.setBorderPainted(true);
					flightModePatrol2Points_WaterControl_ButtonDrop.addActionListener(this);
					flightModePatrol2Points_WaterControl_ButtonDrop.setBackground(this.getBackground());
					flightModePatrol2Points_WaterControl_ButtonDrop.setSelected(false);
					
					flightModePatrol2Points_WaterControl_ButtonReFill = new JButton();
					flightModePatrol2Points_WaterControl_ButtonReFill.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","WaterControlButtonReFill"));
					flightModePatrol2Points_WaterControl_ButtonReFill.setActionCommand(CONTROL_REFILL_WATER);
					flightModePatrol2Points_WaterControl_ButtonReFill.setToolTipText("toolTipText");
					flightModePatrol2Points_WaterControl_ButtonReFill.setBorderPainted(true);
					flightModePatrol2Points_WaterControl_ButtonReFill.addActionListener(this);
					flightModePatrol2Points_WaterControl_ButtonReFill.setBackground(this.getBackground());
					flightModePatrol2Points_WaterControl_ButtonReFill.setSelected(false);
					
					
					waterControlButtonPanel= new JPanel();
					waterControlButtonPanel.setBackground(env.getUIEnv().globalColorBackground);
					waterControlButtonPanel.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
					waterControlButtonPanel.setLayout(new BoxLayout(waterControlButtonPanel , BoxLayout.LINE_AXIS));
					// Same shared rules for the water buttons.
					if(unitData.getUAVData().waterControlVisibleButtonDrop)
									{
									waterControlButtonPanel.add(flightModePatrol2Points_WaterControl_ButtonDrop);
									flightModePatrol2Points_WaterControl_NrOfVisibleButtons = flightModePatrol2Points_WaterControl_NrOfVisibleButtons + 1;
									}
					if(unitData.getUAVData().waterControlVisibleButtonReFill)
									{
									if(flightModePatrol2Points_WaterControl_NrOfVisibleButtons > 0)
													{
													waterControlButtonPanel.add(Box.createRigidArea(new Dimension(5, 5)));
													}
									waterControlButtonPanel.add(flightModePatrol2Points_WaterControl_ButtonReFill);
									flightModePatrol2Points_WaterControl_NrOfVisibleButtons = flightModePatrol2Points_WaterControl_NrOfVisibleButtons + 1;
									}
					// Stored so that updateEnabledButtons can show this panel when flightMode is
					// FlightModePatrol2Points.
					flightModePatrol2PointsControlPanel = new JPanel();
					flightModePatrol2PointsControlPanel.setBackground(env.getUIEnv().globalColorBackground);
					flightModePatrol2PointsControlPanel.setForeground(env.getUIEnv().globalColorForeground);
					flightModePatrol2PointsControlPanel.setBorder(BorderFactory.createEmptyBorder()); 
					flightModePatrol2PointsControlPanel.setLayout(new BoxLayout(flightModePatrol2PointsControlPanel , BoxLayout.PAGE_AXIS));
					flightControlInputPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
					flightControlButtonPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
					waterControlButtonPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
					flightModePatrol2PointsControlPanel.add(flightControlInputPanel);
					flightModePatrol2PointsControlPanel.add(flightControlButtonPanel);
					flightModePatrol2PointsControlPanel.add(waterControlButtonPanel);
					
					}

    /**
     * Builds the three-point patrol panel: three position fields in one input row, then the flight
     * and water button rows. Like the other create methods it replaces flightControlPanel.
     */
    public void createFlightPatrol3PointsControlPanel()
                    {
                    flightControlPanel = new JPanel();
                    flightControlPanel.setBackground(env.getUIEnv().globalColorBackground);
                    flightControlPanel.setForeground(env.getUIEnv().globalColorForeground); 
                    flightControlPanel.setBorder(BorderFactory.createEmptyBorder()); 
                    flightControlPanel.setLayout(new BorderLayout());
                    JPanel flightControlInputPanel = new JPanel();
                    flightControlInputPanel.setBackground(env.getUIEnv().globalColorBackground);
                    flightControlInputPanel.setForeground(env.getUIEnv().globalColorForeground);                    
                    flightControlInputPanel.setBorder(BorderFactory.createEmptyBorder(3, 0, 0, 0)); 
                    flightControlInputPanel.setLayout(new BoxLayout(flightControlInputPanel,BoxLayout.LINE_AXIS));
                    JPanel flightControlButtonPanel;
                    JPanel waterControlButtonPanel;

                    flightModePatrol3Points_FlightControl_Pos1Label = new JLabel();
				    flightModePatrol3Points_FlightControl_Pos1Label.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","FlightModePatrol3PointsPos1Label")+" = ");
				    flightModePatrol3Points_FlightControl_Pos2Label = new JLabel();
				    flightModePatrol3Points_FlightControl_Pos2Label.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","FlightModePatrol3PointsPos2Label")+" = ");
				    flightModePatrol3Points_FlightControl_Pos3Label = new JLabel();
				    flightModePatrol3Points_FlightControl_Pos3Label.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","FlightModePatrol3PointsPos3Label")+" = ");
				    
				    flightModePatrol3Points_FlightControl_Pos1TextField = new JTextField();
				    // One Dimension sizes all three fields, so the row is three configured widths
				    // plus labels and gaps.
				    Dimension flightModePatrol3Points_FlightControl_PosTextFieldSize = new Dimension(env.getUIEnv().parseConfigUIInteger("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","PosTextFieldSize"), flightModePatrol3Points_FlightControl_Pos1TextField.getPreferredSize().height); 
				    flightModePatrol3Points_FlightControl_Pos1TextField.setSize(flightModePatrol3Points_FlightControl_PosTextFieldSize);
				    flightModePatrol3Points_FlightControl_Pos1TextField.setMinimumSize(flightModePatrol3Points_FlightControl_PosTextFieldSize);
				    flightModePatrol3Points_FlightControl_Pos1TextField.setMaximumSize(flightModePatrol3Points_FlightControl_PosTextFieldSize);
                    flightModePatrol3Points_FlightControl_Pos2TextField = new JTextField();
                    flightModePatrol3Points_FlightControl_Pos2TextField.setSize(flightModePatrol3Points_FlightControl_PosTextFieldSize);
                    flightModePatrol3Points_FlightControl_Pos2TextField.setMinimumSize(flightModePatrol3Points_FlightControl_PosTextFieldSize);
                    flightModePatrol3Points_FlightControl_Pos2TextField.setMaximumSize(flightModePatrol3Points_FlightControl_PosTextFieldSize);
                    flightModePatrol3Points_FlightControl_Pos3TextField = new JTextField();
                    flightModePatrol3Points_FlightControl_Pos3TextField.setSize(flightModePatrol3Points_FlightControl_PosTextFieldSize);
                    flightModePatrol3Points_FlightControl_Pos3TextField.setMinimumSize(flightModePatrol3Points_FlightControl_PosTextFieldSize);
                    flightModePatrol3Points_FlightControl_Pos3TextField.setMaximumSize(flightModePatrol3Points_FlightControl_PosTextFieldSize);
                    
                    flightControlInputPanel.add(Box.createRigidArea(new Dimension(3, 3)));
                    flightControlInputPanel.add(flightModePatrol3Points_FlightControl_Pos1Label);
                    flightControlInputPanel.add(flightModePatrol3Points_FlightControl_Pos1TextField);
                    // Gaps here are 5 pixels rather than the 15 used by the two-field panels,
                    // which keeps three pairs narrower on one row.
                    flightControlInputPanel.add(Box.createRigidArea(new Dimension(5, 5)));
                    flightControlInputPanel.add(flightModePatrol3Points_FlightControl_Pos2Label);
                    flightControlInputPanel.add(flightModePatrol3Points_FlightControl_Pos2TextField);
                    flightControlInputPanel.add(Box.createRigidArea(new Dimension(5, 5)));
                    flightControlInputPanel.add(flightModePatrol3Points_FlightControl_Pos3Label);
                    flightControlInputPanel.add(flightModePatrol3Points_FlightControl_Pos3TextField);
					// flight control buttons
                    int flightModePatrol3Points_FlightControl_NrOfVisibleButtons = 0;
					
					
					
                    flightModePatrol3Points_FlightControl_ButtonGo = new JButton();
                    flightModePatrol3Points_FlightControl_ButtonGo.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","FlightControlButtonGo"));
                    flightModePatrol3Points_FlightControl_ButtonGo.setActionCommand(CONTROL_GO);
                    flightModePatrol3Points_FlightControl_ButtonGo.setToolTipText("toolTipText");
                    flightModePatrol3Points_FlightControl_ButtonGo.setBorderPainted(true);
                    flightModePatrol3Points_FlightControl_ButtonGo.addActionListener(this);
                    flightModePatrol3Points_FlightControl_ButtonGo.setBackground(this.getBackground());
                    flightModePatrol3Points_FlightControl_ButtonGo.setSelected(false);

                    flightModePatrol3Points_FlightControl_ButtonStop = new JButton();
                    flightModePatrol3Points_FlightControl_ButtonStop.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","FlightControlButtonStop"));
                    flightModePatrol3Points_FlightControl_ButtonStop.setActionCommand(CONTROL_STOP);
                    flightModePatrol3Points_FlightControl_ButtonStop.setToolTipText("toolTipText");
                    flightModePatrol3Points_FlightControl_ButtonStop.setBorderPainted(true);
                    flightModePatrol3Points_FlightControl_ButtonStop.addActionListener(this);
                    flightModePatrol3Points_FlightControl_ButtonStop.setBackground(this.getBackground());
                    flightModePatrol3Points_FlightControl_ButtonStop.setSelected(false);

                    flightModePatrol3Points_FlightControl_ButtonReturnHome = new JButton();
                    flightModePatrol3Points_FlightControl_ButtonReturnHome.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","FlightControlButtonReturnHome"));
                    flightModePatrol3Points_FlightControl_ButtonReturnHome.setActionCommand(CONTROL_RETURN_HOME);
                    flightModePatrol3Points_FlightControl_ButtonReturnHome.setToolTipText("toolTipText");
                    flightModePatrol3Points_FlightControl_ButtonReturnHome.setBorderPainted(true);
                    flightModePatrol3Points_FlightControl_ButtonReturnHome.addActionListener(this);
                    flightModePatrol3Points_FlightControl_ButtonReturnHome.setBackground(this.getBackground());
                    flightModePatrol3Points_FlightControl_ButtonReturnHome.setSelected(false);
                    flightControlButtonPanel = new JPanel();
					flightControlButtonPanel.setBackground(env.getUIEnv().globalColorBackground);
					flightControlButtonPanel.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
					flightControlButtonPanel.setLayout(new BoxLayout(flightControlButtonPanel , BoxLayout.LINE_AXIS));
					// Same shared visibility and spacer rules for the flight buttons.
					if(unitData.getUAVData().flightControlVisibleButtonGo)
									{
                                    flightControlButtonPanel.add(flightModePatrol3Points_FlightControl_ButtonGo);
                                    flightModePatrol3Points_FlightControl_NrOfVisibleButtons = flightModePatrol3Points_FlightControl_NrOfVisibleButtons + 1;
									}
					if(unitData.getUAVData().flightControlVisibleButtonStop)
									{
									if(flightModePatrol3Points_FlightControl_NrOfVisibleButtons > 0)
													{
													flightControlButtonPanel.add(Box.createRigidArea(new Dimension(5, 5)));
													}
									flightControlButtonPanel.add(flightModePatrol3Points_FlightControl_ButtonStop);
                                    flightModePatrol3Points_FlightControl_NrOfVisibleButtons = flightModePatrol3Points_FlightControl_NrOfVisibleButtons + 1;
									}
					if(unitData.getUAVData().flightControlVisibleButtonReturnHome)
									{
									if(flightModePatrol3Points_FlightControl_NrOfVisibleButtons > 0)
													{
													flightControlButtonPanel.add(Box.createRigidArea(new Dimension(5, 5)));
													}
									flightControlButtonPanel.add(flightModePatrol3Points_FlightControl_ButtonReturnHome);
                                    flightModePatrol3Points_FlightControl_NrOfVisibleButtons = flightModePatrol3Points_FlightControl_NrOfVisibleButtons + 1;
									}

					// water control buttons
                    int flightModePatrol3Points_WaterControl_NrOfVisibleButtons = 0;
					
					
					
                    flightModePatrol3Points_WaterControl_ButtonDrop = new JButton();
                    flightModePatrol3Points_WaterControl_ButtonDrop.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","WaterControlButtonDrop"));
                    flightModePatrol3Points_WaterControl_ButtonDrop.setActionCommand(CONTROL_DROP_WATER);
                    flightModePatrol3Points_WaterControl_ButtonDrop.setToolTipText("toolTipText");
                    flightModePatrol3Points_WaterControl_ButtonDrop.setBorderPainted(true);
                    flightModePatrol3Points_WaterControl_ButtonDrop.addActionListener(this);
                    flightModePatrol3Points_WaterControl_ButtonDrop.setBackground(this.getBackground());
                    flightModePatrol3Points_WaterControl_ButtonDrop.setSelected(false);

                    flightModePatrol3Points_WaterControl_ButtonReFill = new JButton();
                    flightModePatrol3Points_WaterControl_ButtonReFill.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.uav.UI.UAVControlDisplayPanel","WaterControlButtonReFill"));
                    flightModePatrol3Points_WaterControl_ButtonReFill.setActionCommand(CONTROL_REFILL_WATER);
                    flightModePatrol3Points_WaterControl_ButtonReFill.setToolTipText("toolTipText");
                    flightModePatrol3Points_WaterControl_ButtonReFill.setBorderPainted(true);
                    flightModePatrol3Points_WaterControl_ButtonReFill.addActionListener(this);
                    flightModePatrol3Points_WaterControl_ButtonReFill.setBackground(this.getBackground());
                    flightModePatrol3Points_WaterControl_ButtonReFill.setSelected(false);
					
					
                    waterControlButtonPanel= new JPanel();
					waterControlButtonPanel.setBackground(env.getUIEnv().globalColorBackground);
					waterControlButtonPanel.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
					waterControlButtonPanel.setLayout(new BoxLayout(waterControlButtonPanel , BoxLayout.LINE_AXIS));
					// Same shared rules for the water buttons.
					if(unitData.getUAVData().waterControlVisibleButtonDrop)
									{
                                    waterControlButtonPanel.add(flightModePatrol3Points_WaterControl_ButtonDrop);
                                    flightModePatrol3Points_WaterControl_NrOfVisibleButtons = flightModePatrol3Points_WaterControl_NrOfVisibleButtons + 1;
									}
					if(unitData.getUAVData().waterControlVisibleButtonReFill)
									{
									if(flightModePatrol3Points_WaterControl_NrOfVisibleButtons > 0)
													{
													waterControlButtonPanel.add(Box.createRigidArea(new Dimension(5, 5)));
													}
                                    waterControlButtonPanel.add(flightModePatrol3Points_WaterControl_ButtonReFill);
                                    flightModePatrol3Points_WaterControl_NrOfVisibleButtons = flightModePatrol3Points_WaterControl_NrOfVisibleButtons + 1;
									}
                    // Stored so that updateEnabledButtons can show this panel when flightMode is
                    // FlightModePatrol3Points.
                    flightModePatrol3PointsControlPanel = new JPanel();
					flightModePatrol3PointsControlPanel.setBackground(env.getUIEnv().globalColorBackground);
					flightModePatrol3PointsControlPanel.setForeground(env.getUIEnv().globalColorForeground);
					flightModePatrol3PointsControlPanel.setBorder(BorderFactory.createEmptyBorder()); 
					flightModePatrol3PointsControlPanel.setLayout(new BoxLayout(flightModePatrol3PointsControlPanel , BoxLayout.PAGE_AXIS));
					flightControlInputPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
					flightControlButtonPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
					waterControlButtonPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
                    flightModePatrol3PointsControlPanel.add(flightControlInputPanel);
                    flightModePatrol3PointsControlPanel.add(flightControlButtonPanel);
                    flightModePatrol3PointsControlPanel.add(waterControlButtonPanel);
					
					}
					
	/**
	 * Only hides the panel; widgets, fields and listeners stay in place, so setVisible(true) would
	 * show it again unchanged.
	 */
	public void layoutDelete()
					{
					setVisible(false);
					
					}
	/**
	 * Paints normally and then runs layoutUpdate, so every repaint also asks for a layout pass.
	 */
	public void paintComponent(Graphics g)
					{
					super.paintComponent(g);
					layoutUpdate();
					}
	/**
	 * validate lays out any children marked invalid now; the following invalidate marks the panel
	 * invalid again, so the next validate, for example from the next paint, lays it out once more.
	 */
	private void layoutUpdate()
					{
					validate();
					invalidate();
					}
	/**
	 * Routes a click to the manager by the button's action command, compared ignoring case with
	 * each command string in turn. A command that matches none of them is sent as a controller
	 * role name; that is how role buttons reach sendControllerRolePressed, so role names must
	 * differ, ignoring case, from every command string here to reach that branch. The manager must
	 * be set, or a click throws a NullPointerException.
	 */
	public void actionPerformed(ActionEvent event)
					{
					String toolSelection = event.getActionCommand();
					
		            // Work-mode buttons pass the mode constant to the manager; the display itself
		            // changes only when a later refresh sees the new work mode in the unit data.
		            if(toolSelection.equalsIgnoreCase(WORK_MODE_RECONNAISSANCE))
							{
							uavControlDisplayMgr.sendWorkModePressed(UAVConstantsInterface.WorkModeReconnaissance);
							}
					else if(toolSelection.equalsIgnoreCase(WORK_MODE_FIGHT_FIRE))
							{
							uavControlDisplayMgr.sendWorkModePressed(UAVConstantsInterface.WorkModeFightFire);
							}
					else if(toolSelection.equalsIgnoreCase(FLIGHT_MODE_CIRCLE))
							{
							// Flight-mode buttons pass the ...Integer forms of the mode constants,
							// while updateEnabledButtons compares flightMode with the plain forms.
							uavControlDisplayMgr.sendFligtModePressed(UAVConstantsInterface.FlightModeCircleInteger);
							}
					else if(toolSelection.equalsIgnoreCase(FLIGHT_MODE_GOTO))
							{
							uavControlDisplayMgr.sendFligtModePressed(UAVConstantsInterface.FlightModeGoToInteger);
							}
					else if(toolSelection.equalsIgnoreCase(FLIGHT_MODE_GOTOANDHOME))
							{
							uavControlDisplayMgr.sendFligtModePressed(UAVConstantsInterface.FlightModeGoToAndHomeInteger);
							}
					else if(toolSelection.equalsIgnoreCase(FLIGHT_MODE_SQUARE))
							{
							uavControlDisplayMgr.sendFligtModePressed(UAVConstantsInterface.FlightModeSquareInteger);
							}
					else if(toolSelection.equalsIgnoreCase(FLIGHT_MODE_PATROL2POINTS))
							{
							uavControlDisplayMgr.sendFligtModePressed(UAVConstantsInterface.FlightModePatrol2PointsInteger);
							}
					else if(toolSelection.equalsIgnoreCase(FLIGHT_MODE_PATROL3POINTS))
					        {
					        uavControlDisplayMgr.sendFligtModePressed(UAVConstantsInterface.FlightModePatrol3PointsInteger);				
					        }
					else if(toolSelection.equalsIgnoreCase(CONTROL_STOP))
							{
							// Stop, Return-home and Go carry no arguments; any target the manager
							// needs it has to read itself, since nothing is passed from the text
							// fields here.
							uavControlDisplayMgr.sendControlStopPressed();
							}
					else if(toolSelection.equalsIgnoreCase(CONTROL_RETURN_HOME))
							{
							uavControlDisplayMgr.sendControlReturnHomePressed();
							}
					else if(toolSelection.equalsIgnoreCase(CONTROL_GO))
							{
							uavControlDisplayMgr.sendControlGoPressed();
							}
					else if(toolSelection.equalsIgnoreCase(CONTROL_DROP_WATER))
							{
							// Drop and Refill send only the request; whether they were allowed was
							// already decided by the enabled state set in updateEnabledButtons.
							uavControlDisplayMgr.sendControlDropWaterPressed();
							}
					else if(toolSelection.equalsIgnoreCase(CONTROL_REFILL_WATER))
							{
							uavControlDisplayMgr.sendControlRefillWaterPressed();
							}
					else 
							{
							// Every other command goes here, which in this panel means the role
							// name of a controller button.
							uavControlDisplayMgr.sendControllerRolePressed(toolSelection);
							}
					}
	/**
	 * Runs the same cleanup as dispose when the object is finalized.
	 */
	protected void finalize()
					{
					disposeObject();
					}
	/**
	 * Hides the panel and drops the logger references; it can be called by the owner before the
	 * object is finalized.
	 */
	public void dispose()
					{
					disposeObject();
					}
	/**
	 * Hides the panel first and then nulls both loggers, so doInit or another logging path used
	 * after this would fail with a NullPointerException on the logger.
	 */
	private void disposeObject()
					{
					layoutDelete();
					errorLog						= null;
					infoLog							= null;
					}
	}
