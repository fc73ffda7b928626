package com.belsanex.c3fire.ui.unit.unitInfoDisplay;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3tool.module.ModuleData;
import java.beans.PropertyChangeListener;
import javax.swing.event.ListSelectionListener;

public class UnitInfoDisplayMgr implements ListSelectionListener, PropertyChangeListener {

    private ModuleData moduleData = null;

    /*
     * For a unit's new state value, adds or removes the countdown, refill and tap
     * displays of each enabled module.
     */
    private void setPropertyChangeListener(UnitData unitData, int evtValue, int oldValue) {
        if(moduleData.useModuleLogisticsFuel == true){
            if(evtValue == 1){
                removeFuelCountDown(unitData);
                removeFuelRefill(unitData);
                removeFuelTap(unitData);
            }else if(evtValue == 2){
                if(oldValue != 12){
                    addFuelCountDown(unitData);
                }
                removeFuelRefill(unitData);
                removeFuelTap(unitData);
            }else if(evtValue == 3){
                removeFuelCountDown(unitData);
                removeFuelRefill(unitData);
                removeFuelTap(unitData);
            }else if(evtValue == 6){
                removeFuelCountDown(unitData);
                removeFuelRefill(unitData);
                removeFuelTap(unitData);
            }else if(evtValue == 7){
                addFuelRefill(unitData);
                removeFuelCountDown(unitData);
                removeFuelTap(unitData);
            }else if(evtValue == 8){
                removeFuelCountDown(unitData);
                removeFuelRefill(unitData);
                removeFuelTap(unitData);
            }else if(evtValue == 9){
                addFuelTap(unitData);
                removeFuelCountDown(unitData);
                removeFuelRefill(unitData);
            }else if(evtValue == 11){
                removeFuelCountDown(unitData);
                removeFuelRefill(unitData);
                removeFuelTap(unitData);
            }else if(evtValue == 12){
                removeFuelRefill(unitData);
                removeFuelTap(unitData);
            }else if(evtValue == 14){
                removeFuelCountDown(unitData);
                removeFuelRefill(unitData);
                removeFuelTap(unitData);
            }else if(evtValue == 13){
                removeFuelCountDown(unitData);
                removeFuelRefill(unitData);
                removeFuelTap(unitData);
            }else if(evtValue == 15){
                removeFuelCountDown(unitData);
                removeFuelRefill(unitData);
                removeFuelTap(unitData);
            }else if(evtValue == 18){
                removeFuelCountDown(unitData);
                removeFuelRefill(unitData);
                removeFuelTap(unitData);
            }else if(evtValue == 17){
                removeFuelCountDown(unitData);
                removeFuelRefill(unitData);
                removeFuelTap(unitData);
            }else if(evtValue == 20){
                removeFuelCountDown(unitData);
                removeFuelRefill(unitData);
                removeFuelTap(unitData);
            }else if(evtValue == 19){
                removeFuelCountDown(unitData);
                removeFuelRefill(unitData);
                removeFuelTap(unitData);
            }else if(evtValue == 24){
                removeFuelCountDown(unitData);
                removeFuelRefill(unitData);
                removeFuelTap(unitData);
            }else if(evtValue == 23){
                removeFuelCountDown(unitData);
                removeFuelRefill(unitData);
                removeFuelTap(unitData);
            }else if(evtValue == 22){
                removeFuelCountDown(unitData);
                removeFuelRefill(unitData);
                removeFuelTap(unitData);
            }else if(evtValue == 21){
                removeFuelCountDown(unitData);
                removeFuelRefill(unitData);
                removeFuelTap(unitData);
            }
        }
        if(moduleData.useModuleLogisticsWater == true){
            if(evtValue == 1){
                removeWaterRefill(unitData);
                removeWaterTap(unitData);
            }else if(evtValue == 2){
                removeWaterRefill(unitData);
                removeWaterTap(unitData);
            }else if(evtValue == 3){
                removeWaterRefill(unitData);
                removeWaterTap(unitData);
            }else if(evtValue == 4){
                addWaterCountDown(unitData);
            }else if(evtValue == 5){
                removeWaterCountDown(unitData);
            }else if(evtValue == 6){
                addWaterRefill(unitData);
                removeWaterTap(unitData);
            }else if(evtValue == 7){
                removeWaterRefill(unitData);
                removeWaterTap(unitData);
            }else if(evtValue == 8){
                addWaterTap(unitData);
                removeWaterRefill(unitData);
            }else if(evtValue == 9) {
                removeWaterRefill(unitData);
                removeWaterTap(unitData);
            }else if(evtValue == 11){
                removeWaterCountDown(unitData);
                removeWaterRefill(unitData);
                removeWaterTap(unitData);
            }else if(evtValue == 12){
                removeWaterCountDown(unitData);
                removeWaterRefill(unitData);
                removeWaterTap(unitData);
            }else if(evtValue == 14){
                removeWaterCountDown(unitData);
                removeWaterRefill(unitData);
                removeWaterTap(unitData);
            }else if(evtValue == 13){
                removeWaterCountDown(unitData);
                removeWaterRefill(unitData);
                removeWaterTap(unitData);
            }else if(evtValue == 15){
                removeWaterCountDown(unitData);
                removeWaterRefill(unitData);
                removeWaterTap(unitData);
            }else if(evtValue == 18){
                removeWaterCountDown(unitData);
                removeWaterRefill(unitData);
                removeWaterTap(unitData);
            }else if(evtValue == 17){
                removeWaterCountDown(unitData);
                removeWaterRefill(unitData);
                removeWaterTap(unitData);
            }else if(evtValue == 20){
                removeWaterCountDown(unitData);
                removeWaterRefill(unitData);
                removeWaterTap(unitData);
            }else if(evtValue == 19){
                removeWaterCountDown(unitData);
                removeWaterRefill(unitData);
                removeWaterTap(unitData);
            }else if(evtValue == 24){
                removeWaterCountDown(unitData);
                removeWaterRefill(unitData);
                removeWaterTap(unitData);
            }else if(evtValue == 23){
                removeWaterCountDown(unitData);
                removeWaterRefill(unitData);
                removeWaterTap(unitData);
            }else if(evtValue == 22){
                removeWaterCountDown(unitData);
                removeWaterRefill(unitData);
                removeWaterTap(unitData);
            }else if(evtValue == 21){
                removeWaterCountDown(unitData);
                removeWaterRefill(unitData);
                removeWaterTap(unitData);
            }
        }
        if(moduleData.useModulePower == true){
            if(evtValue == 1){
                removePowerRefill(unitData);
                removePowerTap(unitData);
            }else if(evtValue == 2){
                removePowerRefill(unitData);
                removePowerTap(unitData);
            }else if(evtValue == 3){
                removePowerRefill(unitData);
                removePowerTap(unitData);
            }else if(evtValue == 4){
                addPowerCountDown(unitData);
            }else if(evtValue == 15){
                addPowerCountDown(unitData);
            }else if(evtValue == 5){
                removePowerCountDown(unitData);
            }else if(evtValue == 13){
                addPowerRefill(unitData);
                removePowerTap(unitData);
            }else if(evtValue == 7){
                removePowerRefill(unitData);
                removePowerTap(unitData);
            }else if(evtValue == 6){
                removePowerRefill(unitData);
                removePowerTap(unitData);
            }else if(evtValue == 14){
                addPowerTap(unitData);
                removePowerRefill(unitData);
            }else if(evtValue == 8){
                removePowerRefill(unitData);
                removePowerTap(unitData);
            }else if(evtValue == 9){
                removePowerRefill(unitData);
                removePowerTap(unitData);
            }else if(evtValue == 11){
                removePowerCountDown(unitData);
                removePowerRefill(unitData);
                removePowerTap(unitData);
            }else if(evtValue == 12){
                removePowerCountDown(unitData);
                removePowerRefill(unitData);
                removePowerTap(unitData);
            }else if(evtValue == 18){
                removePowerCountDown(unitData);
                removePowerRefill(unitData);
                removePowerTap(unitData);
            }else if(evtValue == 17){
                removePowerCountDown(unitData);
                removePowerRefill(unitData);
                removePowerTap(unitData);
            }else if(evtValue == 20){
                removePowerCountDown(unitData);
                removePowerRefill(unitData);
                removePowerTap(unitData);
            }else if(evtValue == 19){
                removePowerCountDown(unitData);
                removePowerRefill(unitData);
                removePowerTap(unitData);
            }else if(evtValue == 24){
                removePowerCountDown(unitData);
                removePowerRefill(unitData);
                removePowerTap(unitData);
            }else if(evtValue == 23){
                removePowerCountDown(unitData);
                removePowerRefill(unitData);
                removePowerTap(unitData);
            }else if(evtValue == 22){
                removePowerCountDown(unitData);
                removePowerRefill(unitData);
                removePowerTap(unitData);
            }else if(evtValue == 21){
                removePowerCountDown(unitData);
                removePowerRefill(unitData);
                removePowerTap(unitData);
            }
        }
        if(moduleData.useModuleAid == true){
            if(evtValue == 1){
                removeAidRefill(unitData);
                removeAidTap(unitData);
            }else if(evtValue == 2){
                removeAidRefill(unitData);
                removeAidTap(unitData);
            }else if(evtValue == 3){
                removeAidRefill(unitData);
                removeAidTap(unitData);
            }else if(evtValue == 4){
                removeAidRefill(unitData);
                removeAidTap(unitData);
            }else if(evtValue == 15){
                removeAidRefill(unitData);
                removeAidTap(unitData);
            }else if(evtValue == 5){
                removeAidRefill(unitData);
                removeAidTap(unitData);
            }else if(evtValue == 13){
                removeAidRefill(unitData);
                removeAidTap(unitData);
            }else if(evtValue == 7){
                removeAidRefill(unitData);
                removeAidTap(unitData);
            }else if(evtValue == 6){
                removeAidRefill(unitData);
                removeAidTap(unitData);
            }else if(evtValue == 14){
                removeAidRefill(unitData);
                removeAidTap(unitData);
            }else if(evtValue == 8){
                removeAidRefill(unitData);
                removeAidTap(unitData);
            }else if(evtValue == 9){
                removeAidRefill(unitData);
                removeAidTap(unitData);
            }else if(evtValue == 11){
                removeAidCountDown(unitData);
                removeAidRefill(unitData);
                removeAidTap(unitData);
            }else if(evtValue == 12){
                removeAidCountDown(unitData);
                removeAidRefill(unitData);
                removeAidTap(unitData);
            }else if(evtValue == 18){
                removeAidCountDown(unitData);
                removeAidRefill(unitData);
                addAidTap(unitData);
            }else if(evtValue == 17){
                removeAidCountDown(unitData);
                removeAidTap(unitData);
                addAidRefill(unitData);
            }else if(evtValue == 20){
                removeAidCountDown(unitData);
                removeAidRefill(unitData);
                removeAidTap(unitData);
            }else if(evtValue == 19){
                removeAidCountDown(unitData);
                removeAidRefill(unitData);
                removeAidTap(unitData);
            }else if(evtValue == 24){
                removeAidCountDown(unitData);
                removeAidRefill(unitData);
                removeAidTap(unitData);
            }else if(evtValue == 23){
                removeAidCountDown(unitData);
                removeAidRefill(unitData);
                removeAidTap(unitData);
            }else if(evtValue == 22){
                removeAidCountDown(unitData);
                removeAidRefill(unitData);
                removeAidTap(unitData);
            }else if(evtValue == 21){
                removeAidCountDown(unitData);
                removeAidRefill(unitData);
                removeAidTap(unitData);
            }
        }
        if(moduleData.useModuleAmmunition == true){
            if(evtValue == 1){
                removeAmmunitionRefill(unitData);
                removeAmmunitionTap(unitData);
            }else if(evtValue == 2){
                removeAmmunitionRefill(unitData);
                removeAmmunitionTap(unitData);
            }else if(evtValue == 3){
                removeAmmunitionRefill(unitData);
                removeAmmunitionTap(unitData);
            }else if(evtValue == 4){
                removeAmmunitionCountDown(unitData);
                removeAmmunitionRefill(unitData);
                removeAmmunitionTap(unitData);
            }else if(evtValue == 15){
                removeAmmunitionCountDown(unitData);
                removeAmmunitionRefill(unitData);
                removeAmmunitionTap(unitData);
            }else if(evtValue == 5){
                removeAmmunitionCountDown(unitData);
                removeAmmunitionRefill(unitData);
                removeAmmunitionTap(unitData);
            }else if(evtValue == 13){
                removeAmmunitionCountDown(unitData);
                removeAmmunitionRefill(unitData);
                removeAmmunitionTap(unitData);
            }else if(evtValue == 7){
                removeAmmunitionRefill(unitData);
                removeAmmunitionTap(unitData);
            }else if(evtValue == 6){
                removeAmmunitionRefill(unitData);
                removeAmmunitionTap(unitData);
            }else if(evtValue == 14){
                removeAmmunitionCountDown(unitData);
                removeAmmunitionRefill(unitData);
                removeAmmunitionTap(unitData);
            }else if(evtValue == 8){
                removeAmmunitionRefill(unitData);
                removeAmmunitionTap(unitData);
            }else if(evtValue == 9){
                removeAmmunitionRefill(unitData);
                removeAmmunitionTap(unitData);
            }else if(evtValue == 11){
                removeAmmunitionCountDown(unitData);
                removeAmmunitionRefill(unitData);
                removeAmmunitionTap(unitData);
            }else if(evtValue == 12){
                removeAmmunitionCountDown(unitData);
                removeAmmunitionRefill(unitData);
                removeAmmunitionTap(unitData);
            }else if(evtValue == 18){
                removeAmmunitionCountDown(unitData);
                removeAmmunitionRefill(unitData);
                removeAmmunitionTap(unitData);
            }else if(evtValue == 17){
                removeAmmunitionCountDown(unitData);
                removeAmmunitionRefill(unitData);
                removeAmmunitionTap(unitData);
            }else if(evtValue == 20){
                removeAmmunitionCountDown(unitData);
                removeAmmunitionRefill(unitData);
                addAmmunitionTap(unitData);
            }else if(evtValue == 19){
                removeAmmunitionCountDown(unitData);
                removeAmmunitionTap(unitData);
                addAmmunitionRefill(unitData);
            }else if(evtValue == 24){
                removeAmmunitionCountDown(unitData);
                removeAmmunitionRefill(unitData);
                removeAmmunitionTap(unitData);
            }else if(evtValue == 23){
                removeAmmunitionCountDown(unitData);
                removeAmmunitionRefill(unitData);
                removeAmmunitionTap(unitData);
            }else if(evtValue == 22){
                removeAmmunitionCountDown(unitData);
                removeAmmunitionRefill(unitData);
                removeAmmunitionTap(unitData);
            }else if(evtValue == 21){
                removeAmmunitionCountDown(unitData);
                removeAmmunitionRefill(unitData);
                removeAmmunitionTap(unitData);
            }
        }
        if(moduleData.useModulePeople == true){
            if(evtValue == 1){
                removePeopleTransportEnter(unitData);
                removePeopleTransportLeave(unitData);
            }else if(evtValue == 2){
                removePeopleTransportEnter(unitData);
                removePeopleTransportLeave(unitData);
            }else if(evtValue == 3){
                removePeopleTransportEnter(unitData);
                removePeopleTransportLeave(unitData);
            }else if(evtValue == 4){
                removePeopleTransportLeave(unitData);
                removePeopleTransportEnter(unitData);
            }else if(evtValue == 15){
                removePeopleTransportLeave(unitData);
                removePeopleTransportEnter(unitData);
            }else if(evtValue == 5){
                removePeopleTransportEnter(unitData);
                removePeopleTransportLeave(unitData);
            }else if(evtValue == 13){
                removePeopleTransportLeave(unitData);
                removePeopleTransportEnter(unitData);
            }else if(evtValue == 7){
                removePeopleTransportEnter(unitData);
                removePeopleTransportLeave(unitData);
            }else if(evtValue == 6){
                removePeopleTransportEnter(unitData);
                removePeopleTransportLeave(unitData);
            }else if(evtValue == 14){
                removePeopleTransportEnter(unitData);
                removePeopleTransportLeave(unitData);
            }else if(evtValue == 8){
                removePeopleTransportEnter(unitData);
                removePeopleTransportLeave(unitData);
            }else if(evtValue == 9){
                removePeopleTransportEnter(unitData);
                removePeopleTransportLeave(unitData);
            }else if(evtValue == 11){
                removePeopleTransportEnter(unitData);
                removePeopleTransportLeave(unitData);
            }else if(evtValue == 12){
                removePeopleTransportEnter(unitData);
                removePeopleTransportLeave(unitData);
            }else if(evtValue == 18){
                removePeopleTransportEnter(unitData);
                removePeopleTransportLeave(unitData);
            }else if(evtValue == 17){
                removePeopleTransportEnter(unitData);
                removePeopleTransportLeave(unitData);
            }else if(evtValue == 20){
                removePeopleTransportEnter(unitData);
                removePeopleTransportLeave(unitData);
            }else if(evtValue == 19){
                removePeopleTransportEnter(unitData);
                removePeopleTransportLeave(unitData);
            }else if(evtValue == 24){
                removePeopleTransportEnter(unitData);
                addPeopleTap(unitData);
            }else if(evtValue == 23){
                removePeopleTransportLeave(unitData);
                addPeopleRefill(unitData);
            }else if(evtValue == 22){
                removePeopleTransportEnter(unitData);
                removePeopleTransportLeave(unitData);
            }else if(evtValue == 21){
                removePeopleTransportEnter(unitData);
                removePeopleTransportLeave(unitData);
            }
        }
        if(moduleData.useModuleSandbag == true){
            if(evtValue == 1){
                removeSandbagRefill(unitData);
                removeSandbagTap(unitData);
            }else if(evtValue == 2){
                removeSandbagRefill(unitData);
                removeSandbagTap(unitData);
            }else if(evtValue == 3){
                removeSandbagRefill(unitData);
                removeSandbagTap(unitData);
            }else if(evtValue == 4){
                removeSandbagRefill(unitData);
                removeSandbagTap(unitData);
            }else if(evtValue == 15){
                removeSandbagRefill(unitData);
                removeSandbagTap(unitData);
            }else if(evtValue == 13){
                removeSandbagTap(unitData);
                removeSandbagRefill(unitData);
            }else if(evtValue == 7){
                removeSandbagRefill(unitData);
                removeSandbagTap(unitData);
            }else if(evtValue == 6){
                removeSandbagRefill(unitData);
                removeSandbagTap(unitData);
            }else if(evtValue == 14){
                removeSandbagTap(unitData);
                removeSandbagRefill(unitData);
            }else if(evtValue == 8){
                removeSandbagRefill(unitData);
                removeSandbagTap(unitData);
            }else if(evtValue == 9){
                removeSandbagRefill(unitData);
                removeSandbagTap(unitData);
            }else if(evtValue == 11){
                removeSandbagRefill(unitData);
                removeSandbagTap(unitData);
            }else if(evtValue == 12){
                removeSandbagRefill(unitData);
                removeSandbagTap(unitData);
            }else if(evtValue == 18){
                removeSandbagRefill(unitData);
                removeSandbagTap(unitData);
            }else if(evtValue == 17){
                removeSandbagRefill(unitData);
                removeSandbagTap(unitData);
            }else if(evtValue == 20){
                removeSandbagRefill(unitData);
                removeSandbagTap(unitData);
            }else if(evtValue == 19){
                removeSandbagRefill(unitData);
                removeSandbagTap(unitData);
            }else if(evtValue == 24){
                removeSandbagRefill(unitData);
                removeSandbagTap(unitData);
            }else if(evtValue == 23){
                removeSandbagRefill(unitData);
                removeSandbagTap(unitData);
            }else if(evtValue == 22){
                removeSandbagRefill(unitData);
                addSandbagTap(unitData);
            }else if(evtValue == 21){
                removeSandbagTap(unitData);
                addSandbagRefill(unitData);
            }
        }
    }
}
