package com.belsanex.c3fire.ui.unit.unitInfoDisplay;
import com.belsanex.c3fire.global.unit.UnitConstants;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel;

import java.awt.Dimension;
import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Logger;
import javax.swing.event.ListSelectionListener;

// Handles property change events for unit data and routes each changed value to the matching column
// in the unit info display's outline and detail panels.
public class UnitInfoDisplayMgr implements ListSelectionListener, PropertyChangeListener {
	private Logger errorLog;

	/**
	 * default:0 -> upper left corner <br>
	 * 1 -> lower left corner
	 */
	private int zeroCornerPos = 0;

	private Dimension mapSize = new Dimension(0, 0);
	private String[] activityTexts;

	/** for OutlinePanel */
	private UnitInfoDisplayOutlinePanel unitInfoDisplayOutlinePanel = null;
	int posColPos = 0;
	int intentionColPos = 0;
	int queueColPos = 0;
	boolean queueColPosIsSet = false;
	int activityColPos = 0;
	boolean activityColPosIsSet = false;
	int longNameColPos = 0;
	boolean longNameColPosIsSet = false;
	int typeColPos = 0;
	boolean typeColPosIsSet = false;
	int sendInfoToColPos = 0;
	boolean sendInfoToColPosIsSet = false;
	int fuelLevelColPos = 0;
	boolean fuelLevelColPosIsSet = false;
	int fuelLevelCountDownSpeedColPos = 0;
	boolean fuelLevelCountDownSpeedColPosIsSet = false;
	int fuelRefillSpeedColPos = 0;
	boolean fuelRefillSpeedColPosIsSet = false;
	int fuelTankSizeColPos = 0;
	boolean fuelTankSizeColPosIsSet = false;
	int powerLevelColPos = 0;
	boolean powerLevelColPosIsSet = false;
	int powerCountDownSpeedColPos = 0;
	boolean powerCountDownSpeedColPosIsSet = false;
	int powerDrainSpeedColPos = 0;
	boolean powerDrainSpeedColPosIsSet = false;
	int powerRefillSpeedColPos = 0;
	boolean powerRefillSpeedColPosIsSet = false;
	int powerTankSizeColPos = 0;
	boolean powerTankSizeColPosIsSet = false;
	int aidLevelColPos = 0;
	boolean aidLevelColPosIsSet = false;
	int aidCountDownSpeedColPos = 0;
	boolean aidCountDownSpeedColPosIsSet = false;
	int aidRefillSpeedColPos = 0;
	boolean aidRefillSpeedColPosIsSet = false;
	int aidTankSizeColPos = 0;
	boolean aidTankSizeColPosIsSet = false;
	int ammunitionAmountColPos = 0;
	boolean ammunitionAmountColPosIsSet = false;
	int ammunitionCountDownSpeedColPos = 0;
	boolean ammunitionCountDownSpeedColPosIsSet = false;
	int ammunitionRefillSpeedColPos = 0;
	boolean ammunitionRefillSpeedColPosIsSet = false;
	int ammunitionBagSizeColPos = 0;
	boolean ammunitionBagSizeColPosIsSet = false;
	int sandbagLevelColPos = 0;
	boolean sandbagLevelColPosIsSet = false;
	int sandbagCountDownSpeedColPos = 0;
	boolean sandbagCountDownSpeedColPosIsSet = false;
	int sandbagRefillSpeedColPos = 0;
	boolean sandbagRefillSpeedColPosIsSet = false;
	int sandbagTankSizeColPos = 0;
	boolean sandbagTankSizeColPosIsSet = false;
	int waterLevelColPos = 0;
	boolean waterLevelColPosIsSet = false;
	int waterLevelCountDownSpeedColPos = 0;
	boolean waterLevelCountDownSpeedColPosIsSet = false;
	int waterRefillSpeedColPos = 0;
	boolean waterRefillSpeedColPosIsSet = false;
	int waterTankSizeColPos = 0;
	boolean waterTankSizeColPosIsSet = false;
	int speedMovingColPos = 0;
	boolean speedMovingColPosIsSet = false;
	int speedMobilizeColPos = 0;
	boolean speedMobilizeColPosIsSet = false;
	int speedFightingColPos = 0;
	boolean speedFightingColPosIsSet = false;
	int speedDeMobilizingColPos = 0;
	boolean speedDeMobilizingColPosIsSet = false;
	int fireBreakCreateSpeedColPos = 0;
	boolean fireBreakCreateSpeedColPosIsSet = false;
	int sabotageStartFireCreateSpeedColPos = 0;
	boolean sabotageStartFireCreateSpeedColPosIsSet = false;
	int movingCostColPos = 0;
	boolean movingCostColPosIsSet = false;
	int descriptionColPos = 0;
	boolean descriptionColPosIsSet = false;
	int fireBreakCostColPos = 0;
	boolean fireBreakCostColPosIsSet = false;
	int fireFighterCostColPos = 0;
	boolean fireFighterCostColPosIsSet = false;
	int valueEmotionalColPos = 0;
	boolean valueEmotionalColPosIsSet = false;
	int valueMaterialColPos = 0;
	boolean valueMaterialColPosIsSet = false;
	int workModeFightFireFuelLevelCountDownSpeedColPos = 0;
	boolean workModeFightFireFuelLevelCountDownSpeedColPosIsSet = false;
	int workModeFightFireMovingCostColPos = 0;
	boolean workModeFightFireMovingCostColPosIsSet = false;
	int workModeFightFireMovingSpeedColPos = 0;

	/**
	 * This method handles propertychanges for the unit (like fuel level)
	 * and changes the corresponding entries in the UnitInfoDisplay
	 * outline and detail panel
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		try {
			Point pointOrg;
			Point pointNew;

			if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_POS)) {
				UnitData unitData = (UnitData) evt.getSource();

				if (zeroCornerPos == 0) {
					setNewPointToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Point) evt.getNewValue(), posColPos, evt.getPropertyName());
				}
				else {
					pointOrg = (Point) evt.getNewValue();

					if (pointOrg.x != 0) {
						pointNew = new Point(pointOrg.x, (mapSize.height - pointOrg.y + 1));
					}
					else {
						pointNew = pointOrg;
					}
					setNewPointToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), pointNew, posColPos, evt.getPropertyName());
				}
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_INTENTION)) {
				UnitData unitData = (UnitData) evt.getSource();

				if (zeroCornerPos == 0) {
					setNewPointToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Point) evt.getNewValue(), intentionColPos,
							evt.getPropertyName());
				}
				else {
					pointOrg = (Point) evt.getNewValue();

					if (pointOrg.x != 0) {
						pointNew = new Point(pointOrg.x, (mapSize.height - pointOrg.y + 1));
					}
					else {
						pointNew = pointOrg;
					}
					setNewPointToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), pointNew, intentionColPos, evt.getPropertyName());
				}
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_COMMANDQUEUESIZE)) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!queueColPosIsSet) {
					try {
						queueColPos = getColPosIntInUnitInfoOutlinePanel("COMMANDQUEUE");
						queueColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'queueColPos'.");
					}
				}
				setNewIntToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Integer) evt.getNewValue(), queueColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_ACTIVITY)) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!activityColPosIsSet) {
					try {
						activityColPos = getColPosIntInUnitInfoOutlinePanel("ACTIVITY");
						activityColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'activityColPos'.");
					}
				}

				String text = activityTexts[((Integer) evt.getNewValue()).intValue()];
				setNewStringToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), text, activityColPos, evt.getPropertyName());
				setPropertyChangeListener(unitData, (Integer) evt.getNewValue(), (Integer) evt.getOldValue());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_FUELLEVEL)) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!fuelLevelColPosIsSet) {
					try {
						fuelLevelColPos = getColPosIntInUnitInfoOutlinePanel("FUELLEVEL");
						fuelLevelColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'fuelLevelColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), fuelLevelColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_FUELREFILLSPEED)) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!fuelRefillSpeedColPosIsSet) {
					try {
						fuelRefillSpeedColPos = getColPosIntInUnitInfoOutlinePanel("FUELREFILLSPEED");
						fuelRefillSpeedColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'fuelRefillSpeedColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), fuelRefillSpeedColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_POWERLEVEL)) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!powerLevelColPosIsSet) {
					try {
						powerLevelColPos = getColPosIntInUnitInfoOutlinePanel("POWERLEVEL");
						powerLevelColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'powerLevelColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), powerLevelColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_POWERREFILLSPEED)) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!powerRefillSpeedColPosIsSet) {
					try {
						powerRefillSpeedColPos = getColPosIntInUnitInfoOutlinePanel("POWERREFILLSPEED");
						powerRefillSpeedColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'powerRefillSpeedColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), powerRefillSpeedColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_POWERDRAINSPEED)) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!powerDrainSpeedColPosIsSet) {
					try {
						powerDrainSpeedColPos = getColPosIntInUnitInfoOutlinePanel("POWERDRAINSPEED");
						powerDrainSpeedColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'powerDrainSpeedColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), powerDrainSpeedColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_AIDLEVEL)) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!aidLevelColPosIsSet) {
					try {
						aidLevelColPos = getColPosIntInUnitInfoOutlinePanel("AIDLEVEL");
						aidLevelColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'aidLevelColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), aidLevelColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_AIDREFILLSPEED)) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!aidRefillSpeedColPosIsSet) {
					try {
						aidRefillSpeedColPos = getColPosIntInUnitInfoOutlinePanel("AIDREFILLSPEED");
						aidRefillSpeedColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'aidRefillSpeedColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), aidRefillSpeedColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_AMMOAMOUNT)) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!ammunitionAmountColPosIsSet) {
					try {
						ammunitionAmountColPos = getColPosIntInUnitInfoOutlinePanel("AMMOAMOUNT");
						ammunitionAmountColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'ammunitionAmountColPos'.");
					}
				}
				setNewIntToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Integer) evt.getNewValue(), ammunitionAmountColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_AMMOREFILLSPEED)) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!ammunitionRefillSpeedColPosIsSet) {
					try {
						ammunitionRefillSpeedColPos = getColPosIntInUnitInfoOutlinePanel("AMMOREFILLSPEED");
						ammunitionRefillSpeedColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'ammunitionRefillSpeedColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), ammunitionRefillSpeedColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_SANDBAGLEVEL)) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!sandbagLevelColPosIsSet) {
					try {
						sandbagLevelColPos = getColPosIntInUnitInfoOutlinePanel("SANDBAGLEVEL");
						sandbagLevelColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'sandbagLevelColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), sandbagLevelColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals("UPC_SandbagRefillSpeed")) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!sandbagRefillSpeedColPosIsSet) {
					try {
						sandbagRefillSpeedColPos = getColPosIntInUnitInfoOutlinePanel("SANDBAGREFILLSPEED");
						sandbagRefillSpeedColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'sandbagRefillSpeedColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), sandbagRefillSpeedColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_WATERLEVEL)) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!waterLevelColPosIsSet) {
					try {
						waterLevelColPos = getColPosIntInUnitInfoOutlinePanel("WATERLEVEL");
						waterLevelColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'waterLevelColPos'.");
					}
				}
				setNewIntToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Integer) evt.getNewValue(), waterLevelColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_WATERREFILLSPEED)) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!waterRefillSpeedColPosIsSet) {
					try {
						waterRefillSpeedColPos = getColPosIntInUnitInfoOutlinePanel("WATERREFILLSPEED");
						waterRefillSpeedColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'waterRefillSpeedColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), waterRefillSpeedColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_WATERLEVELCOUNTDOWNSPEED)) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!waterLevelCountDownSpeedColPosIsSet) {
					try {
						waterLevelCountDownSpeedColPos = getColPosIntInUnitInfoOutlinePanel("WATERLEVELCOUNTDOWNSPEED");
						waterLevelCountDownSpeedColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'waterLevelCountDownSpeedColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), waterLevelCountDownSpeedColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_WATERTANKSIZE)) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!waterTankSizeColPosIsSet) {
					try {
						waterTankSizeColPos = getColPosIntInUnitInfoOutlinePanel("WATERTANKSIZE");
						waterTankSizeColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'waterTankSizeColPos'.");
					}
				}
				setNewIntToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Integer) evt.getNewValue(), waterTankSizeColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_SPEEDMOVING)) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!speedMovingColPosIsSet) {
					try {
						speedMovingColPos = getColPosIntInUnitInfoOutlinePanel("MOVINGSPEED");
						speedMovingColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'speedMovingColPos'.");
					}
				}
				setNewIntToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Integer) evt.getNewValue(), speedMovingColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_SPEEDMOBILIZE)) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!speedMobilizeColPosIsSet) {
					try {
						speedMobilizeColPos = getColPosIntInUnitInfoOutlinePanel("MOBILIZINGSPEED");
						speedMobilizeColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'speedMovingColPos'.");
					}
				}
				setNewIntToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Integer) evt.getNewValue(), speedMobilizeColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equalsIgnoreCase(UnitConstants.UNIT_PROPERTY_CHANGE_SPEEDFIGHTING)) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!speedFightingColPosIsSet) {
					try {
						speedFightingColPos = getColPosIntInUnitInfoOutlinePanel("FIREFIGHTINGSPEED");
						speedFightingColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'speedFightingColPos'.");
					}
				}
				setNewIntToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Integer) evt.getNewValue(), speedFightingColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_SPEEDDEMOBILIZE)) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!speedDeMobilizingColPosIsSet) {
					try {
						speedDeMobilizingColPos = getColPosIntInUnitInfoOutlinePanel("DEMOBILIZINGSPEED");
						speedDeMobilizingColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'speedDeMobilizingColPos'.");
					}
				}
				setNewIntToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Integer) evt.getNewValue(), speedDeMobilizingColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_LONGNAME)) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!longNameColPosIsSet) {
					try {
						longNameColPos = getColPosIntInUnitInfoOutlinePanel("LONGNAME");
						longNameColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'longNameColPos'.");
					}
				}
				setNewStringToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (String) evt.getNewValue(), longNameColPos, evt.getPropertyName());

			}
			else if (evt.getPropertyName().equals("UPC_Type")) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!typeColPosIsSet) {
					try {
						typeColPos = getColPosIntInUnitInfoOutlinePanel("TYPE");
						typeColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'typeColPos'.");
					}
				}
				setNewStringToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (String) evt.getNewValue(), typeColPos, evt.getPropertyName());

			}
			else if (evt.getPropertyName().equalsIgnoreCase("UPC_SendInfoTo")) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!sendInfoToColPosIsSet) {
					try {
						sendInfoToColPos = getColPosIntInUnitInfoOutlinePanel("SENDINFOTO");
						sendInfoToColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'sendInfoToColPos'.");
					}
				}
				setNewStringToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (String) evt.getNewValue(), sendInfoToColPos, evt.getPropertyName());

			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_FUELLEVELCOUNTDOWNSPEED)) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!fuelLevelCountDownSpeedColPosIsSet) {
					try {
						fuelLevelCountDownSpeedColPos = getColPosIntInUnitInfoOutlinePanel("FUELLEVELCOUNTDOWNSPEED");
						fuelLevelCountDownSpeedColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'fuelLevelCountDownSpeedColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), fuelLevelCountDownSpeedColPos,
						evt.getPropertyName());

			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_FUELTANKSIZE)) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!fuelTankSizeColPosIsSet) {
					try {
						fuelTankSizeColPos = getColPosIntInUnitInfoOutlinePanel("FUELTANKSIZE");
						fuelTankSizeColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'fuelTankSizeColPos'.");
					}
				}
				setNewIntToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Integer) evt.getNewValue(), fuelTankSizeColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_POWERCOUNTDOWNSPEED)) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!powerCountDownSpeedColPosIsSet) {
					try {
						powerCountDownSpeedColPos = getColPosIntInUnitInfoOutlinePanel("POWERCOUNTDOWNSPEED");
						powerCountDownSpeedColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'powerCountDownSpeedColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), powerCountDownSpeedColPos,
						evt.getPropertyName());

			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_POWERTANKSIZE)) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!powerTankSizeColPosIsSet) {
					try {
						powerTankSizeColPos = getColPosIntInUnitInfoOutlinePanel("POWERTANKSIZE");
						powerTankSizeColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'powerTankSizeColPos'.");
					}
				}
				setNewIntToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Integer) evt.getNewValue(), powerTankSizeColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_AIDCOUNTDOWNSPEED)) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!aidCountDownSpeedColPosIsSet) {
					try {
						aidCountDownSpeedColPos = getColPosIntInUnitInfoOutlinePanel("AIDCOUNTDOWNSPEED");
						aidCountDownSpeedColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'aidCountDownSpeedColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), aidCountDownSpeedColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_AIDTANKSIZE)) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!aidTankSizeColPosIsSet) {
					try {
						aidTankSizeColPos = getColPosIntInUnitInfoOutlinePanel("AIDTANKSIZE");
						aidTankSizeColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'aidTankSizeColPos'.");
					}
				}
				setNewIntToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Integer) evt.getNewValue(), aidTankSizeColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_AMMOCOUNTDOWNSPEED)) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!ammunitionCountDownSpeedColPosIsSet) {
					try {
						ammunitionCountDownSpeedColPos = getColPosIntInUnitInfoOutlinePanel("AMMOCOUNTDOWNSPEED");
						ammunitionCountDownSpeedColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'ammunitionCountDownSpeedColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), ammunitionCountDownSpeedColPos,
						evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_AMMOBAGSIZE)) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!ammunitionBagSizeColPosIsSet) {
					try {
						ammunitionBagSizeColPos = getColPosIntInUnitInfoOutlinePanel("AMMOBAGSIZE");
						ammunitionBagSizeColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'ammunitionBagSizeColPos'.");
					}
				}
				setNewIntToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Integer) evt.getNewValue(), ammunitionBagSizeColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_SANDBAGCOUNTDOWNSPEED)) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!sandbagCountDownSpeedColPosIsSet) {
					try {
						sandbagCountDownSpeedColPos = getColPosIntInUnitInfoOutlinePanel("SANDBAGCOUNTDOWNSPEED");
						sandbagCountDownSpeedColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'sandbagCountDownSpeedColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), sandbagCountDownSpeedColPos,
						evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_SANDBAGTANKSIZE)) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!sandbagTankSizeColPosIsSet) {
					try {
						sandbagTankSizeColPos = getColPosIntInUnitInfoOutlinePanel("SANDBAGTANKSIZE");
						sandbagTankSizeColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'sandbagTankSizeColPos'.");
					}
				}
				setNewIntToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Integer) evt.getNewValue(), sandbagTankSizeColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_SPEEDCREATEFIREBREAK)) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!fireBreakCreateSpeedColPosIsSet) {
					try {
						fireBreakCreateSpeedColPos = getColPosIntInUnitInfoOutlinePanel("FIREBREAKCREATESPEED");
						fireBreakCreateSpeedColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'fireBreakCreateSpeedColPos'.");
					}
				}
				setNewIntToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Integer) evt.getNewValue(), fireBreakCreateSpeedColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals("UPC_SabotageStartFireCreateSpeed")) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!sabotageStartFireCreateSpeedColPosIsSet) {
					try {
						sabotageStartFireCreateSpeedColPos = getColPosIntInUnitInfoOutlinePanel("SABOTAGESTARTFIRECREATESPEED");
						sabotageStartFireCreateSpeedColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'sabotageStartFireCreateSpeedColPos'.");
					}
				}
				setNewIntToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Integer) evt.getNewValue(), sabotageStartFireCreateSpeedColPos,
						evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals("UPC_MovingCost")) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!movingCostColPosIsSet) {
					try {
						movingCostColPos = getColPosIntInUnitInfoOutlinePanel("MOVINGCOST");
						movingCostColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'movingCost'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), movingCostColPos, evt.getPropertyName());

			}
			else if (evt.getPropertyName().equals("UPC_Description")) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!descriptionColPosIsSet) {
					try {
						descriptionColPos = getColPosIntInUnitInfoOutlinePanel("DESCRIPTION");
						descriptionColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'DescriptionColPos'.");
					}
				}
				setNewStringToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (String) evt.getNewValue(), descriptionColPos, evt.getPropertyName());

			}

			else if (evt.getPropertyName().equals("UPC_FireBreakCost")) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!fireBreakCostColPosIsSet) {
					try {
						fireBreakCostColPos = getColPosIntInUnitInfoOutlinePanel("FIREBREAKCOST");
						fireBreakCostColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'FireBreakCost'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), fireBreakCostColPos, evt.getPropertyName());
			}

			else if (evt.getPropertyName().equals("UPC_FireFighterCost")) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!fireFighterCostColPosIsSet) {
					try {
						fireFighterCostColPos = getColPosIntInUnitInfoOutlinePanel("FIREFIGHTERCOST");
						fireFighterCostColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'FireFighterCost'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), fireFighterCostColPos, evt.getPropertyName());
			}

			else if (evt.getPropertyName().equals("UPC_ValueEmotional")) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!valueEmotionalColPosIsSet) {
					try {
						valueEmotionalColPos = getColPosIntInUnitInfoOutlinePanel("VALUEEMOTIONAL");
						valueEmotionalColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'valueEmotionalColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), valueEmotionalColPos, evt.getPropertyName());
			}

			else if (evt.getPropertyName().equals("UPC_ValueMaterial")) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!valueMaterialColPosIsSet) {
					try {
						valueMaterialColPos = getColPosIntInUnitInfoOutlinePanel("VALUEMATERIAL");
						valueMaterialColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'valueMaterialColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), valueMaterialColPos, evt.getPropertyName());
			}

			else if (evt.getPropertyName().equals("UPC_WorkModeFightFireFuelLevelCountDownSpeed")) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!workModeFightFireFuelLevelCountDownSpeedColPosIsSet) {
					try {
						workModeFightFireFuelLevelCountDownSpeedColPos = getColPosIntInUnitInfoOutlinePanel("WORKMODEFIGHTFIREFUELLEVELCOUNTDOWNSPEED");
						workModeFightFireFuelLevelCountDownSpeedColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'WorkModeFightFireFuelLevelCountDownSpeedColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), workModeFightFireFuelLevelCountDownSpeedColPos, evt.getPropertyName());
			}

			else if (evt.getPropertyName().equals("UPC_WorkModeFightFireMovingCost")) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!workModeFightFireMovingCostColPosIsSet) {
					try {
						workModeFightFireMovingCostColPos = getColPosIntInUnitInfoOutlinePanel("WORKMODEFIGHTFIREMOVINGCOST");
						workModeFightFireMovingCostColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'WorkModeFightFireMovingCostColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), workModeFightFireMovingCostColPos, evt.getPropertyName());
			}

			else if (evt.getPropertyName().equals("UPC_WorkModeFightFireMovingSpeed")) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!workModeFightFireMovingSpeedColPosIsSet) {
					try {
						workModeFightFireMovingSpeedColPos = getColPosIntInUnitInfoOutlinePanel("WORKMODEFIGHTFIREMOVINGSPEED");
						workModeFightFireMovingSpeedColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'WorkModeFightFireMovingSpeedColPos'.");
					}
				}
				setNewIntToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Integer) evt.getNewValue(), workModeFightFireMovingSpeedColPos, evt.getPropertyName());
			}

			else if (evt.getPropertyName().equals("UPC_WorkModeReconnFuelLevelCountDownSpeed")) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!workModeReconnFuelLevelCountDownSpeedColPosIsSet) {
					try {
						workModeReconnFuelLevelCountDownSpeedColPos = getColPosIntInUnitInfoOutlinePanel("WORKMODERECONNFUELLEVELCOUNTDOWNSPEED");
						workModeReconnFuelLevelCountDownSpeedColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'WorkModeReconnFuelLevelCountDownSpeedColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), workModeReconnFuelLevelCountDownSpeedColPos, evt.getPropertyName());
			}

			else if (evt.getPropertyName().equals("UPC_WorkModeReconnMovingCost")) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!workModeReconnMovingCostColPosIsSet) {
					try {
						workModeReconnMovingCostColPos = getColPosIntInUnitInfoOutlinePanel("WORKMODERECONNMOVINGCOST");
						workModeReconnMovingCostColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'WorkModeReconnMovingCostColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), workModeReconnMovingCostColPos, evt.getPropertyName());
			}

			else if (evt.getPropertyName().equals("UPC_WorkModeReconnMovingSpeed")) {
				UnitData unitData = (UnitData) evt.getSource();

				if (!workModeReconnMovingSpeedColPosIsSet) {
					try {
						workModeReconnMovingSpeedColPos = getColPosIntInUnitInfoOutlinePanel("WORKMODERECONNMOVINGSPEED");
						workModeReconnMovingSpeedColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'WorkModeReconnMovingSpeedColPos'.");
					}
				}
				setNewIntToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Integer) evt.getNewValue(), workModeReconnMovingSpeedColPos, evt.getPropertyName());
			}

			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_SELECTED)) {
				UnitData unitData = (UnitData) evt.getSource();

				unitInfoDisplayOutlinePanel.setSelection(unitData);

			}
		}
		catch (Exception e) {
			errorLog.warning("Error while processing propertyChange: PropertyName = '" + evt.getPropertyName() + "'");
		}
	}

}
