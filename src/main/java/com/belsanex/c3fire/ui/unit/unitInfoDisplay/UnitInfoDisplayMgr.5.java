package com.belsanex.c3fire.ui.unit.unitInfoDisplay;
import com.belsanex.c3fire.global.unit.UnitConstants;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3fire.global.unit.unitInfoDisplay.UnitInfoDisplayDetailRow;
import com.belsanex.c3fire.global.unit.unitInfoDisplay.UnitInfoDisplayOutlineCol;
import com.belsanex.c3fire.global.unit.unitInfoDisplay.UnitInfoDisplayOutlineRow;
import com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel;
import com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.util.Vector;
import javax.swing.event.ListSelectionListener;

public class UnitInfoDisplayMgr implements ListSelectionListener, PropertyChangeListener {
	
	// Outline Panel data
	private UnitInfoDisplayOutlinePanel unitInfoDisplayOutlinePanel = null;
	private UnitDataStorage unitDataStorage;
	// Detail Panel of the unit currently being updated
	private UnitInfoDisplayDetailPanel unitInfoDisplayDetailPanel = null;
	private Vector unitInfoDisplayDetailPanelsVector; // Detail Panels, one per outline row
	
	private void setNewFloatToInfoDisplayOutlineAndDetailPanel (String IDName, Float newFloat, int colPos, String eventPropertyName) {
		try {
			
			Vector outlineRowVector = this.getUnitInfoDisplayOutlinePanel().getUnitInfoDisplayOutlineStorage().getUnitInfoDisplayOutlineRowVector();
			DecimalFormat decimalFormat = new DecimalFormat("#####.00"); // doubles and floats
			String floatSt = decimalFormat.format(newFloat);
			for (int i=0; i < outlineRowVector.size(); i++) {
				UnitInfoDisplayOutlineRow outlineRow = (UnitInfoDisplayOutlineRow)outlineRowVector.elementAt(i);
				if (outlineRow.getUnitIDName().equalsIgnoreCase(IDName) && unitDataStorage.getUnitWithIDName(IDName).toString() != null) {
					// Flat Table Entry
					Vector outlineColVector = unitInfoDisplayOutlinePanel.getUnitInfoDisplayOutlineStorage().getUnitInfoDisplayOutlineColVector();
					for (int j=0; j < outlineColVector.size(); j++) {
						UnitInfoDisplayOutlineCol outlineCol = (UnitInfoDisplayOutlineCol)outlineColVector.elementAt(j);
						if (outlineCol.getProperty().toUpperCase().equals("FUELLEVEL") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_FUELLEVEL)) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("FUELREFILLSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_FUELREFILLSPEED)) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("POWERLEVEL") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_POWERLEVEL)) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("POWERREFILLSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_POWERREFILLSPEED)) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("POWERDRAINSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_POWERDRAINSPEED)) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("POWERCOUNTDOWNSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_POWERCOUNTDOWNSPEED)) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("AIDLEVEL") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_AIDLEVEL)) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("AIDREFILLSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_AIDREFILLSPEED)) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("AIDDRAINSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_AIDDRAINSPEED)) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("AIDCOUNTDOWNSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_AIDCOUNTDOWNSPEED)) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("AMMOREFILLSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_AMMOREFILLSPEED)) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("AMMODRAINSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_AMMODRAINSPEED)) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("AMMOCOUNTDOWNSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_AMMOCOUNTDOWNSPEED)) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("PEOPLETRANSPORTENTERTIME") && eventPropertyName.equals("UPC_PeopleTransportEnterTime")) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("PEOPLETRANSPORTLEAVETIME") && eventPropertyName.equals("UPC_PeopleTransportLeaveTime")) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("PEOPLECOUNTDOWNSPEED") && eventPropertyName.equals("UPC_PeopleCountDownSpeed")) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("SANDBAGLEVEL") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_SANDBAGLEVEL)) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("SANDBAGREFILLSPEED") && eventPropertyName.equals("UPC_SandbagRefillSpeed")) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("SANDBAGDRAINSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_SANDBAGDRAINSPEED)) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("SANDBAGCOUNTDOWNSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_SANDBAGCOUNTDOWNSPEED)) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("WATERREFILLSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_WATERREFILLSPEED)) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("FUELLEVELCOUNTDOWNSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_FUELLEVELCOUNTDOWNSPEED)) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("WATERLEVELCOUNTDOWNSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_WATERLEVELCOUNTDOWNSPEED)) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("MOVINGCOST") && eventPropertyName.equals("UPC_MovingCost")) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("FIREBREAKCOST") && eventPropertyName.equals("UPC_FireBreakCost")) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("FIREFIGHTERCOST") && eventPropertyName.equals("UPC_FireFighterCost")) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("VALUEEMOTIONAL") && eventPropertyName.equals("UPC_ValueEmotional")) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("VALUEMATERIAL") && eventPropertyName.equals("UPC_ValueMaterial")) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						}
					}
					
					// Detail Panel
					unitInfoDisplayDetailPanel = (UnitInfoDisplayDetailPanel)unitInfoDisplayDetailPanelsVector.elementAt(i);
					Vector detailRowVector = unitInfoDisplayDetailPanel.getUnitInfoDisplayDetailStorage().getUnitInfoDisplayDetailRowVector();
					for (int j=0; j < detailRowVector.size(); j++) {
						UnitInfoDisplayDetailRow detailRow = (UnitInfoDisplayDetailRow)detailRowVector.elementAt(j);
						if (detailRow.getProperty().toUpperCase().equals("FUELLEVEL") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_FUELLEVEL)) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(floatSt, detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("FUELREFILLSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_FUELREFILLSPEED)) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("FUELLEVELCOUNTDOWNSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_FUELLEVELCOUNTDOWNSPEED)) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("POWERLEVEL") && eventPropertyName.equals("UPC_PowerLevel")) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(floatSt, detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("POWERREFILLSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_POWERREFILLSPEED)) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("POWERDRAINSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_POWERDRAINSPEED)) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("POWERCOUNTDOWNSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_POWERCOUNTDOWNSPEED)) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("AIDLEVEL") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_AIDLEVEL)) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(floatSt, detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("AIDREFILLSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_AIDREFILLSPEED)) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("AIDCOUNTDOWNSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_AIDCOUNTDOWNSPEED)) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("AMMOREFILLSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_AMMOREFILLSPEED)) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("AMMOCOUNTDOWNSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_AMMOCOUNTDOWNSPEED)) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("PEOPLETRANSPORTENTERLEAVETIME") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_PEOPLETRANSPORTENTERLEAVETIME)) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("SANDBAGLEVEL") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_SANDBAGLEVEL)) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(floatSt, detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("SANDBAGREFILLSPEED") && eventPropertyName.equals("UPC_SandbagRefillSpeed")) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("SANDBAGCOUNTDOWNSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_SANDBAGCOUNTDOWNSPEED)) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("WATERREFILLSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_WATERREFILLSPEED)) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("WATERLEVELCOUNTDOWNSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_WATERLEVELCOUNTDOWNSPEED)) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("MOVINGCOST") && eventPropertyName.equals("UPC_MovingCost")) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("FIREBREAKCOST") && eventPropertyName.equals("UPC_FireBreakCost")) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("FIREFIGHTERCOST") && eventPropertyName.equals("UPC_FireFighterCost")) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("VALUEEMOTIONAL") && eventPropertyName.equals("UPC_ValueEmotional")) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("VALUEMATERIAL") && eventPropertyName.equals("UPC_ValueMaterial")) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("WORKMODEFIGHTFIREFUELLEVELCOUNTDOWNSPEED") && eventPropertyName.equals("UPC_WorkModeFightFireFuelLevelCountDownSpeed")) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("WORKMODEFIGHTFIREMOVINGCOST") && eventPropertyName.equals("UPC_WorkModeFightFireMovingCost")) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("WORKMODERECONNFUELLEVELCOUNTDOWNSPEED") && eventPropertyName.equals("UPC_WorkModeReconnFuelLevelCountDownSpeed")) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("WORKMODERECONNMOVINGCOST") && eventPropertyName.equals("UPC_WorkModeReconnMovingCost")) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} 
					}
					
					// no need to search further
					i = outlineRowVector.size();
				}
			}
		} catch (Exception e2) {
			
 		}	
		
	}

}
