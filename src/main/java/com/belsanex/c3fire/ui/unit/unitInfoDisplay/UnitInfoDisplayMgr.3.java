package com.belsanex.c3fire.ui.unit.unitInfoDisplay;

import com.belsanex.c3fire.global.unit.UnitConstants;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3fire.global.unit.unitInfoDisplay.UnitInfoDisplayDetailRow;
import com.belsanex.c3fire.global.unit.unitInfoDisplay.UnitInfoDisplayOutlineCol;
import com.belsanex.c3fire.global.unit.unitInfoDisplay.UnitInfoDisplayOutlineRow;
import com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel;
import com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel;
import java.awt.Point;
import java.beans.PropertyChangeListener;
import java.util.Vector;
import javax.swing.event.ListSelectionListener;

public class UnitInfoDisplayMgr implements ListSelectionListener, PropertyChangeListener {

    private UnitDataStorage unitDataStorage;
	
    private UnitInfoDisplayOutlinePanel unitInfoDisplayOutlinePanel = null;

    private UnitInfoDisplayDetailPanel unitInfoDisplayDetailPanel = null;
    private Vector unitInfoDisplayDetailPanelsVector; //one detail panel for each unit row in the outline
    
    //variables for col and row positions in the InfoDisplayPanels
	//for quick direct access
    int colForIDName = 0;
    boolean colForIDNameIsSet=false;
    
    int posColPos = 0;
    boolean posColPosIsSet=false;
    
    int intentionColPos = 0;
    boolean intentionColPosIsSet=false;
    
    int queueColPos = 0;
    boolean queueColPosIsSet=false;
    
    int activityColPos = 0;
    boolean activityColPosIsSet=false;
    
    int longNameColPos = 0;
    boolean longNameColPosIsSet=false;
    
    int typeColPos = 0;
    boolean typeColPosIsSet=false;
          
    int sendInfoToColPos = 0;
    boolean sendInfoToColPosIsSet=false;
        
    int fuelLevelColPos = 0;
    boolean fuelLevelColPosIsSet=false;
    
    int fuelLevelCountDownSpeedColPos = 0;
    boolean fuelLevelCountDownSpeedColPosIsSet=false;
    
    int fuelRefillSpeedColPos = 0;
    boolean fuelRefillSpeedColPosIsSet=false;
    
    int fuelTankSizeColPos = 0;
    boolean fuelTankSizeColPosIsSet=false;
    
    int powerLevelColPos = 0;
    boolean powerLevelColPosIsSet=false;
    
    int powerCountDownSpeedColPos = 0;
    boolean powerCountDownSpeedColPosIsSet=false;
    
    int powerDrainSpeedColPos = 0;
    boolean powerDrainSpeedColPosIsSet=false;
    
    int powerRefillSpeedColPos = 0;
    boolean powerRefillSpeedColPosIsSet=false;
    
    int powerTankSizeColPos = 0;
    boolean powerTankSizeColPosIsSet=false;
    
    int aidLevelColPos = 0;
    boolean aidLevelColPosIsSet=false;
    
    int aidCountDownSpeedColPos = 0;
    boolean aidCountDownSpeedColPosIsSet=false;
    
    int aidDrainSpeedColPos = 0;
    boolean aidDrainSpeedColPosIsSet=false;
    
    int aidRefillSpeedColPos = 0;
    boolean aidRefillSpeedColPosIsSet=false;
    
    int aidTankSizeColPos = 0;
    boolean aidTankSizeColPosIsSet=false;
    
    int ammunitionAmountColPos = 0;
    boolean ammunitionAmountColPosIsSet=false;
    
    int ammunitionCountDownSpeedColPos = 0;
    boolean ammunitionCountDownSpeedColPosIsSet=false;
    
    int ammunitionDrainSpeedColPos = 0;
    boolean ammunitionDrainSpeedColPosIsSet=false;
    
    int ammunitionRefillSpeedColPos = 0;
    boolean ammunitionRefillSpeedColPosIsSet=false;
    
    int ammunitionBagSizeColPos = 0;
    boolean ammunitionBagSizeColPosIsSet=false;
    
    int peopleTransportNrOfPeopleColPos = 0;
    boolean peopleTransportNrOfPeopleColPosIsSet=false;
    
    int peopleCountDownSpeedColPos = 0;
    boolean peopleCountDownSpeedColPosIsSet=false;
    
    int peopleDrainSpeedColPos = 0;
    boolean peopleDrainSpeedColPosIsSet=false;
    
    int PeopleTransportEnterLeaveTimeColPos = 0;
    boolean PeopleTransportEnterLeaveTimeColPosIsSet=false;
    
    int peopleTransportNrOfPlacesColPos = 0;
    boolean peopleTransportNrOfPlacesColPosIsSet=false;
    
  
    int sandbagLevelColPos = 0;
    boolean sandbagLevelColPosIsSet=false;
    
    int sandbagCountDownSpeedColPos = 0;
    boolean sandbagCountDownSpeedColPosIsSet=false;
    
    int sandbagDrainSpeedColPos = 0;
    boolean sandbagDrainSpeedColPosIsSet=false;
    
    int sandbagRefillSpeedColPos = 0;
    boolean sandbagRefillSpeedColPosIsSet=false;
    
    int sandbagTankSizeColPos = 0;
    boolean sandbagTankSizeColPosIsSet=false;
    
    int waterLevelColPos = 0;
    boolean waterLevelColPosIsSet=false;
    
    int waterLevelCountDownSpeedColPos = 0;
    boolean waterLevelCountDownSpeedColPosIsSet=false;
    
    int waterRefillSpeedColPos = 0;
    boolean waterRefillSpeedColPosIsSet=false;
    
    int waterTankSizeColPos = 0;
    boolean waterTankSizeColPosIsSet=false;
    
    int speedMovingColPos = 0;
    boolean speedMovingColPosIsSet=false;
    
    int speedMobilizeColPos = 0;
    boolean speedMobilizeColPosIsSet=false;
    
    int speedFightingColPos = 0;
    boolean speedFightingColPosIsSet=false;
    
    int speedDeMobilizingColPos = 0;
    boolean speedDeMobilizingColPosIsSet=false;
    
    int fireBreakCreateSpeedColPos = 0;
    boolean fireBreakCreateSpeedColPosIsSet=false;
    
    int sabotageStartFireCreateSpeedColPos = 0;
    boolean sabotageStartFireCreateSpeedColPosIsSet=false;
    
    int movingCostColPos = 0;
    boolean movingCostColPosIsSet=false;
    
    int descriptionColPos = 0;
    boolean descriptionColPosIsSet=false;
    
    int fireBreakCostColPos = 0;
    boolean fireBreakCostColPosIsSet=false;
    
    int fireFighterCostColPos = 0;
    boolean fireFighterCostColPosIsSet=false;
    
    int valueEmotionalColPos = 0;
    boolean valueEmotionalColPosIsSet=false;
    
    int valueMaterialColPos = 0;
    boolean valueMaterialColPosIsSet=false;
    
    int workModeFightFireFuelLevelCountDownSpeedColPos = 0;
    boolean workModeFightFireFuelLevelCountDownSpeedColPosIsSet=false;
    
    int workModeFightFireMovingCostColPos = 0;
    boolean workModeFightFireMovingCostColPosIsSet=false;
    
    int workModeFightFireMovingSpeedColPos = 0;
    boolean workModeFightFireMovingSpeedColPosIsSet=false;
   
    int workModeReconnMovingCostColPos = 0;
    boolean workModeReconnMovingCostColPosIsSet=false;
    
    int workModeReconnMovingSpeedColPos = 0;
    boolean workModeReconnMovingSpeedColPosIsSet=false;
    
    int workModeReconnFuelLevelCountDownSpeedColPos = 0;
    boolean workModeReconnFuelLevelCountDownSpeedColPosIsSet=false;
    
  
	private UnitInfoDisplayDetailUpdateInterface unitInfoDisplayDetailUpdater;
	
    private void setNewPointToInfoDisplayOutlineAndDetailPanel(String IDName, Point point, int colPos, String eventPropertyName){
		Vector outlineRowVector =getUnitInfoDisplayOutlinePanel().getUnitInfoDisplayOutlineStorage().getUnitInfoDisplayOutlineRowVector();
		for(int i=0; i<outlineRowVector.size(); i++){
			UnitInfoDisplayOutlineRow outlineRow = (UnitInfoDisplayOutlineRow) (outlineRowVector.elementAt(i));
			
			if(outlineRow.getUnitIDName().equalsIgnoreCase(IDName)){	
				if(unitDataStorage.getUnitWithIDName(IDName) !=null){//check if the unit really exists, else skip
					unitInfoDisplayDetailPanel =(UnitInfoDisplayDetailPanel) (unitInfoDisplayDetailPanelsVector.elementAt(i));
				
					Vector outlineColVector =unitInfoDisplayOutlinePanel.getUnitInfoDisplayOutlineStorage().getUnitInfoDisplayOutlineColVector();
					for(int j=0; j<outlineColVector.size(); j++){
						UnitInfoDisplayOutlineCol outlineCol = (UnitInfoDisplayOutlineCol) (outlineColVector.elementAt(j));
				
						if(outlineCol.getProperty().toUpperCase().equals("POS") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_POS)){
							//set new value in the OutlinePanel in the correct cel
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(setXYPosValue(point), i, posColPos);
							//check if intention is same as new pos, if so delete intention 
							if(setXYPosValue(point).equals(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(i,intentionColPos)) && intentionColPosIsSet){
								unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt("", i, intentionColPos);
							}
							j=outlineColVector.size(); //Stop search
						}
						if(outlineCol.getProperty().toUpperCase().equals("INTENTION") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_INTENTION)){
							//set new value in the OutlinePanel in the correct cel
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(setXYPosValue(point), i, intentionColPos);
							//check if position is same as new intention, if so delete intention 
							if(setXYPosValue(point).equals(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(i, posColPos)) && posColPosIsSet){
								unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt("", i, intentionColPos);
							}
							j=outlineColVector.size(); //Stop search
						}
					}//end iteration for cols
			
					Vector detailRowVector =unitInfoDisplayDetailPanel.getUnitInfoDisplayDetailStorage().getUnitInfoDisplayDetailRowVector();
					for(int j=0; j<detailRowVector.size(); j++){
						UnitInfoDisplayDetailRow detailRow =(UnitInfoDisplayDetailRow) (detailRowVector.elementAt(j));
				
						if( detailRow.getProperty().toUpperCase().equals("POS") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_POS)){
							//set new value in the DetailPanel in the correct cel
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(setXYPosValue(point), detailRow.getPos(), 1);
							//check if intention is same as new pos, if so delete intention 
							for(int k=0; k<detailRowVector.size(); k++){
								UnitInfoDisplayDetailRow detailRowX = (UnitInfoDisplayDetailRow) (detailRowVector.elementAt(k));
								if(detailRowX.getProperty().toUpperCase().equals("INTENTION") && unitInfoDisplayDetailPanel.getDisplayTableModel().getValueAt(k,1).equals(setXYPosValue(point))){
									unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt("", getRowPosIntInUnitInfoDetailPanel("INTENTION"), 1);
									k=detailRowVector.size(); //Stop search
								}
							}
							j=detailRowVector.size();//stop search
						}
						if( detailRow.getProperty().toUpperCase().equals("INTENTION") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_INTENTION)){
							//set new value in the DetailPanel in the correct cel
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(setXYPosValue(point), detailRow.getPos(), 1);
							//check if position is same as new intention, if so delete intention 
							for(int k=0; k<detailRowVector.size(); k++){
								UnitInfoDisplayDetailRow detailRowX = (UnitInfoDisplayDetailRow) (detailRowVector.elementAt(k));
								if(detailRowX.getProperty().toUpperCase().equals("POS") && unitInfoDisplayDetailPanel.getDisplayTableModel().getValueAt(k,1).equals(setXYPosValue(point))){
									unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt("",getRowPosIntInUnitInfoDetailPanel("INTENTION"), 1);
									k=detailRowVector.size(); //Stop search
								}
							}
							j=detailRowVector.size();//stop search
						}
					}//end iteration for rows
				}//end check
				i=outlineRowVector.size();//stop search
			}
		}
    }
}
