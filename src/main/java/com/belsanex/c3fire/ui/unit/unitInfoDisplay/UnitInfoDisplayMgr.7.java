package com.belsanex.c3fire.ui.unit.unitInfoDisplay;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3fire.global.unit.unitInfoDisplay.UnitInfoDisplayDetailRow;
import com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel;
import com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel;
import java.awt.Point;
import java.beans.PropertyChangeListener;
import java.util.Vector;
import javax.swing.event.ListSelectionListener;

public class UnitInfoDisplayMgr implements ListSelectionListener, PropertyChangeListener {

    private String[] activityTexts;

    private UnitInfoDisplayOutlinePanel unitInfoDisplayOutlinePanel = null;
    private UnitDataStorage unitDataStorage;

    int colForIDName = 0;


    // Fills the detail table with the property names and values of the unit selected in the outline table.
    private void setNewValuesToInfoDisplayDetailPanel(UnitInfoDisplayDetailPanel unitInfoDisplayDetailPanel, int selectedRow){

        String propertyName;
        Point pos;
        Point intention;
        int queue;
        String queueSt;
        String  activitySt;
        int waterLevel;
        String waterLevelSt;
        float waterRefillSpeed;
        String waterRefillSpeedSt;
        int waterTankSize;
        String waterTankSizeSt;
        int speedMoving;
        String speedMovingSt;
        int speedMobilize;
        String speedMobilizeSt;
        int speedFireFighting;
        String speedFireFightingSt;
        int speedDeMobilizing;
        String speedDeMobilizingSt;
        String iDName;
        String longName;
        String type;
        String sendInfoTos;
        String []sendInfoTo;
        int delayTime;
        String delayTimeSt;
        int fuelLevel;
        String fuelLevelSt;
        float fuelRefillSpeed;
        String fuelRefillSpeedSt;
        float fuelLevelCountDownSpeed;
        String fuelLevelCountDownSpeedSt;
        int fuelTankSize;
        String fuelTankSizeSt;
        int powerLevel;
        String powerLevelSt;
        float powerRefillSpeed;
        String powerRefillSpeedSt;
        float powerDrainSpeed;
        String powerDrainSpeedSt;
        float powerCountDownSpeed;
        String powerCountDownSpeedSt;
        int powerTankSize;
        String powerTankSizeSt;
        int aidLevel;
        String aidLevelSt;
        float aidRefillSpeed;
        String aidRefillSpeedSt;
        float aidCountDownSpeed;
        String aidCountDownSpeedSt;
        int aidTankSize;
        String aidTankSizeSt;
        int ammunitionAmount;
        String ammunitionAmountSt;
        float ammunitionRefillSpeed;
        String ammunitionRefillSpeedSt;
        float ammunitionCountDownSpeed;
        String ammunitionCountDownSpeedSt;
        int ammunitionBagSize;
        String ammunitionBagSizeSt;
        int peopleTransportNrOfPeople;
        String peopleTransportNrOfPeoplelSt;
        float peopleTransportEnterLeaveTime;
        String peopleTransportEnterLeaveTimeSt;
        int peopleTransportNrOfPlaces;
        String peopleTransportNrOfPlacesSt;
        int sandbagLevel;
        String sandbagLevelSt;
        float sandbagRefillSpeed;
        String sandbagRefillSpeedSt;
        int sandbagTankSize;
        String sandbagTankSizeSt;
        float waterLevelCountDownSpeed;
        String waterLevelCountDownSpeedSt;
        int fireBreakCreateSpeed;
        String fireBreakCreateSpeedSt;
        int sabotageStartFireCreateSpeed;
        String sabotageStartFireCreateSpeedSt;
        float movingCost;
        String movingCostSt;
        String description;
        float fireBreakCost;
        String fireBreakCostSt;
        float fireFighterCost;
        String fireFighterCostSt;
        float valueEmotional;
        String valueEmotionalSt;
        float valueMaterial;
        String valueMaterialSt;
        float workModeFightFireFuelLevelCountDownSpeed;
        String workModeFightFireFuelLevelCountDownSpeedSt;
        float workModeFightFireMovingCost;
        String workModeFightFireMovingCostSt;
        float workModeReconnMovingCost;
        String workModeReconnMovingCostSt;
        int workModeReconnMovingSpeed;
        String workModeReconnMovingSpeedSt;
        int workModeFightFireMovingSpeed;
        String workModeFightFireMovingSpeedSt;
        float workModeReconnFuelLevelCountDownSpeed;
        String workModeReconnFuelLevelCountDownSpeedSt;

        Vector detailRowVector = unitInfoDisplayDetailPanel.getUnitInfoDisplayDetailStorage().getUnitInfoDisplayDetailRowVector();
        for(int i = 0; i < detailRowVector.size(); i++){
            UnitInfoDisplayDetailRow detailRow = (UnitInfoDisplayDetailRow)detailRowVector.elementAt(i);

            if(detailRow.getProperty().toUpperCase().equals("POS") == true){
                pos = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getPos();

                intention = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getIntention();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(setXYPosValue(pos), i, 1);

                if(intention == pos){
                    unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt("", getRowPosIntInUnitInfoDetailPanel("INTENTION"), 1);
                }
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            else if(detailRow.getProperty().toUpperCase().equals("INTENTION") == true){
                intention = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getIntention();

                pos = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getPos();
                if(intention != pos){
                    unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(setXYPosValue(intention), i, 1);
                }
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            else if(detailRow.getProperty().toUpperCase().equals("COMMANDQUEUE") == true){
                
                queue  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getCommandQueue().getCommandQueueSize();
                queueSt = new Integer(queue).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(queueSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            else if(detailRow.getProperty().toUpperCase().equals("ACTIVITY") == true){
                activitySt = (String)activityTexts[unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getActivity()];
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(activitySt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            else if(detailRow.getProperty().toUpperCase().equals("WATERLEVEL") == true){
                
                waterLevel  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getWaterLevel();
                
                waterLevelSt = new Integer(waterLevel).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(waterLevelSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            else if(detailRow.getProperty().toUpperCase().equals("WATERREFILLSPEED") == true){
                
                waterRefillSpeed  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getWaterRefillSpeed();
                
                waterRefillSpeedSt = new Float(waterRefillSpeed).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(waterRefillSpeedSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("WATERTANKSIZE") == true){
                
                waterTankSize  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getWaterTankSize();
                
                waterTankSizeSt = new Integer(waterTankSize).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(waterTankSizeSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("MOVINGSPEED") == true){
                
                speedMoving  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getSpeedMoving();
                
                speedMovingSt = new Integer(speedMoving).toString();
                if(speedMovingSt.equalsIgnoreCase("0")){
                    speedMovingSt = "";
                }
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(speedMovingSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("MOBILIZINGSPEED") == true){
                
                speedMobilize  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getSpeedMobilize();

                speedMobilizeSt = new Integer(speedMobilize).toString();
                if(speedMobilizeSt.equalsIgnoreCase("0")){
                    speedMobilizeSt = "";
                }
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(speedMobilizeSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("FIREFIGHTINGSPEED") == true){
                
                speedFireFighting  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getSpeedFighting();
                
                speedFireFightingSt = new Integer(speedFireFighting).toString();
                if(speedFireFightingSt.equalsIgnoreCase("0")){
                    speedFireFightingSt = "";
                }
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(speedFireFightingSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("DEMOBILIZINGSPEED") == true){
                
                speedDeMobilizing  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getSpeedDeMobilize();
               
                speedDeMobilizingSt = new Integer(speedDeMobilizing).toString();
                if(speedDeMobilizingSt.equalsIgnoreCase("0")){
                    speedDeMobilizingSt = "";
                }
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(speedDeMobilizingSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("IDNAME") == true){
                
                iDName  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getIDName();
                
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(iDName, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("LONGNAME") == true){
                
                longName  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getLongName();
                
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(longName, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("TYPE") == true){
                
                type  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getType();
                
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(type, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("SENDINFOTO") == true){
                sendInfoTos = null;
                sendInfoTo  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getSendInfoToStringArray();

                for(int j = 0; (j < sendInfoTo.length); j++){
                    if((sendInfoTo[j] != null) && (sendInfoTos == null)){
                        sendInfoTos = sendInfoTo[j];
                    }
                    else if(sendInfoTo[j] != null){
                        sendInfoTos = sendInfoTos + ", "+sendInfoTo[j];
                    }
                }
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(sendInfoTos, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("COMMANDDELAYTIME") == true){
                
                delayTime  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getCommandDelayTime();
                
                delayTimeSt = new Integer(delayTime).toString();
              
                if(delayTimeSt.equalsIgnoreCase("0")){
                    delayTimeSt = "";
                }
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(delayTimeSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("FUELLEVEL") == true){
                
                fuelLevel = (int)unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getFuelLevel();
                fuelLevelSt = new Integer(fuelLevel).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(fuelLevelSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("FUELREFILLSPEED") == true){
                
                fuelRefillSpeed  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getFuelRefillSpeed();
                
                fuelRefillSpeedSt = new Float(fuelRefillSpeed).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(fuelRefillSpeedSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("FUELLEVELCOUNTDOWNSPEED") == true){
                
                fuelLevelCountDownSpeed  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getFuelLevelCountDownSpeed();
                
                fuelLevelCountDownSpeedSt = new Float(fuelLevelCountDownSpeed).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(fuelLevelCountDownSpeedSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("FUELTANKSIZE") == true){
                
                fuelTankSize  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getFuelTankSize();
                
                fuelTankSizeSt = new Integer(fuelTankSize).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(fuelTankSizeSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
             
            else if(detailRow.getProperty().toUpperCase().equals("POWERLEVEL") == true){
                
                powerLevel = (int)unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getPowerLevel();
                
                powerLevelSt = new Integer(powerLevel).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(powerLevelSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("POWERREFILLSPEED") == true){
                
                powerRefillSpeed  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getPowerRefillSpeed();
              
                powerRefillSpeedSt = new Float(powerRefillSpeed).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(powerRefillSpeedSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("POWERDRAINSPEED") == true){
                
                powerDrainSpeed  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getPowerDrainSpeed();
                
                powerDrainSpeedSt = new Float(powerDrainSpeed).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(powerDrainSpeedSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("POWERCOUNTDOWNSPEED") == true){
                
                powerCountDownSpeed  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getPowerCountDownSpeed();
                
                powerCountDownSpeedSt = new Float(powerCountDownSpeed).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(powerCountDownSpeedSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("POWERTANKSIZE") == true){
                
                powerTankSize  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getPowerTankSize();
                
                powerTankSizeSt = new Integer(powerTankSize).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(powerTankSizeSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }

            else if(detailRow.getProperty().toUpperCase().equals("AIDLEVEL") == true){
                
                aidLevel  = (int)unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getAidLevel();

                aidLevelSt = new Integer(aidLevel).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(aidLevelSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("AIDREFILLSPEED") == true){
                
                aidRefillSpeed  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getAidRefillSpeed();
              
                aidRefillSpeedSt = new Float(aidRefillSpeed).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(aidRefillSpeedSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            else if(detailRow.getProperty().toUpperCase().equals("AIDCOUNTDOWNSPEED") == true){
                
                aidCountDownSpeed  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getAidCountDownSpeed();

                aidCountDownSpeedSt = new Float(aidCountDownSpeed).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(aidCountDownSpeedSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("AIDTANKSIZE") == true){
                
                aidTankSize  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getAidTankSize();
                
                aidTankSizeSt = new Integer(aidTankSize).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(aidTankSizeSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }

            else if(detailRow.getProperty().toUpperCase().equals("AMMOAMOUNT") == true){
                
                ammunitionAmount  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getAmmunitionAmount();
               
                ammunitionAmountSt = new Integer(ammunitionAmount).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(ammunitionAmountSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("AMMOREFILLSPEED") == true){
                
                ammunitionRefillSpeed  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getAmmunitionRefillSpeed();
               
                ammunitionRefillSpeedSt = new Float(ammunitionRefillSpeed).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(ammunitionRefillSpeedSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("AMMOCOUNTDOWNSPEED") == true){
                
                ammunitionCountDownSpeed  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getAmmunitionCountDownSpeed();

                ammunitionCountDownSpeedSt = new Float(ammunitionCountDownSpeed).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(ammunitionCountDownSpeedSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("AMMOBAGSIZE") == true){
                
                ammunitionBagSize  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getAmmunitionBagSize();
                
                ammunitionBagSizeSt = new Integer(ammunitionBagSize).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(ammunitionBagSizeSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("PEOPLETRANSPORTNROFPEOPLE") == true){
                
                peopleTransportNrOfPeople  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getPeopleTransportNrOfPeople();
               
                peopleTransportNrOfPeoplelSt = new Integer(peopleTransportNrOfPeople).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(peopleTransportNrOfPeoplelSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("PEOPLETRANSPORTENTERLEAVETIME") == true){
                
                peopleTransportEnterLeaveTime  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getPeopleTransportEnterLeaveTime();
            
                peopleTransportEnterLeaveTimeSt = new Float(peopleTransportEnterLeaveTime).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(peopleTransportEnterLeaveTimeSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("PEOPLETRANSPORTNROFPLACES") == true){
                
                peopleTransportNrOfPlaces  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getPeopleTransportNrOfPlaces();
              
                peopleTransportNrOfPlacesSt = new Integer(peopleTransportNrOfPlaces).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(peopleTransportNrOfPlacesSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("SANDBAGLEVEL") == true){
                
                sandbagLevel  = (int)unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getSandbagLevel();
               
                sandbagLevelSt = new Integer(sandbagLevel).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(sandbagLevelSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("SANDBAGREFILLSPEED") == true){
                
                sandbagRefillSpeed  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getSandbagRefillSpeed();
                
                sandbagRefillSpeedSt = new Float(sandbagRefillSpeed).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(sandbagRefillSpeedSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("SANDBAGTANKSIZE") == true){
                
                sandbagTankSize  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getSandbagTankSize();
                
                sandbagTankSizeSt = new Integer(sandbagTankSize).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(sandbagTankSizeSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("WATERLEVELCOUNTDOWNSPEED") == true){
                
                waterLevelCountDownSpeed  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getWaterLevelCountDownSpeed();
               
                waterLevelCountDownSpeedSt = new Float(waterLevelCountDownSpeed).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(waterLevelCountDownSpeedSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("FIREBREAKCREATESPEED") == true){
               
                fireBreakCreateSpeed  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getSpeedCreateFireBreak();
            
                fireBreakCreateSpeedSt = new Integer(fireBreakCreateSpeed).toString();
                if(fireBreakCreateSpeedSt.equalsIgnoreCase("0")){
                    fireBreakCreateSpeedSt = "";
                }
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(fireBreakCreateSpeedSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
       
            else if(detailRow.getProperty().toUpperCase().equals("SABOTAGESTARTFIRECREATESPEED") == true){
               
                sabotageStartFireCreateSpeed  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getSabotageStartFireSpeed();
               
                sabotageStartFireCreateSpeedSt = new Integer(sabotageStartFireCreateSpeed).toString();
                if(sabotageStartFireCreateSpeedSt.equalsIgnoreCase("0")){
                    sabotageStartFireCreateSpeedSt = "";
                }
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(sabotageStartFireCreateSpeedSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("MOVINGCOST") == true){
          
                movingCost  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getMovingCost();
                
                movingCostSt = new Float(movingCost).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(movingCostSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
           
            else if(detailRow.getProperty().toUpperCase().equals("DESCRIPTION") == true){
               
                description  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getDescription();
              
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(description, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("FIREBREAKCOST") == true){
              
                fireBreakCost  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getFireBreakCost();
                
                fireBreakCostSt = new Float(fireBreakCost).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(fireBreakCostSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("FIREFIGHTERCOST") == true){
              
                fireFighterCost  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getFireFighterCost();

                fireFighterCostSt = new Float(fireFighterCost).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(fireFighterCostSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("VALUEEMOTIONAL") == true){
             
                valueEmotional  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getValueEmotional();
             
                valueEmotionalSt = new Float(valueEmotional).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(valueEmotionalSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("VALUEMATERIAL") == true){
              
                valueMaterial  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getValueMaterial();
             
                valueMaterialSt = new Float(valueMaterial).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(valueMaterialSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
                        
            
            else if(detailRow.getProperty().toUpperCase().equals("WORKMODEFIGHTFIREFUELLEVELCOUNTDOWNSPEED") == true){
                                
                workModeFightFireFuelLevelCountDownSpeed  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getUAVData().workModeFightFireFuelLevelCountDownSpeed;
              
                workModeFightFireFuelLevelCountDownSpeedSt = new Float(workModeFightFireFuelLevelCountDownSpeed).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(workModeFightFireFuelLevelCountDownSpeedSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("WORKMODEFIGHTFIREMOVINGCOST") == true){
                
                workModeFightFireMovingCost  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getUAVData().workModeFightFireMovingCost;

                workModeFightFireMovingCostSt = new Float(workModeFightFireMovingCost).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(workModeFightFireMovingCostSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("WORKMODERECONNMOVINGCOST") == true){
                
                workModeReconnMovingCost  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getUAVData().workModeReconnMovingCost;

                workModeReconnMovingCostSt = new Float(workModeReconnMovingCost).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(workModeReconnMovingCostSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            
            else if(detailRow.getProperty().toUpperCase().equals("WORKMODERECONNMOVINGSPEED") == true){
                
                workModeReconnMovingSpeed  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getUAVData().workModeReconnMovingSpeed;

                workModeReconnMovingSpeedSt = new Integer(workModeReconnMovingSpeed).toString();
                if(workModeReconnMovingSpeedSt.equalsIgnoreCase("0")){
                    workModeReconnMovingSpeedSt = "";
                }
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(workModeReconnMovingSpeedSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("WORKMODEFIGHTFIREMOVINGSPEED") == true){
                
                workModeFightFireMovingSpeed  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getUAVData().workModeFightFireMovingSpeed;

                workModeFightFireMovingSpeedSt = new Integer(workModeFightFireMovingSpeed).toString();
                if(workModeFightFireMovingSpeedSt.equalsIgnoreCase("0")){
                    workModeFightFireMovingSpeedSt = "";
                }
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(workModeFightFireMovingSpeedSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
           else if(detailRow.getProperty().toUpperCase().equals("WORKMODERECONNFUELLEVELCOUNTDOWNSPEED") == true){
                
                workModeReconnFuelLevelCountDownSpeed  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getUAVData().workModeReconnFuelLevelCountDownSpeed;

                workModeReconnFuelLevelCountDownSpeedSt = new Float(workModeReconnFuelLevelCountDownSpeed).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(workModeReconnFuelLevelCountDownSpeedSt, i, 1);
                propertyName = (String)unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
             
            
        }



    }
}
