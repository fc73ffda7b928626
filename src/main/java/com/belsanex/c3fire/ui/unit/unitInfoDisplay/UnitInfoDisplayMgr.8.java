package com.belsanex.c3fire.ui.unit.unitInfoDisplay;

import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.unitInfoDisplay.UnitInfoDisplayDetailRow;
import com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;
import java.util.logging.Logger;
import javax.swing.event.ListSelectionListener;

public class UnitInfoDisplayMgr implements ListSelectionListener, PropertyChangeListener {
  // Private data
  private Logger errorLog;                                   // Setup error Log to provide error logging

  private UnitInfoDisplayDetailPanel unitInfoDisplayDetailPanel = null;         // In-game Panel displaying Detail info of display List (Tabled display)

  private ClientTimer clientTimer;

  private UnitInfoDisplayDetailUpdateInterface unitInfoDisplayDetailUpdater;

  // -> Functionality
  // Water Table properties
  // CountDown Water speed
  private Vector waterCountDownStorage = new Vector(); // Vector Storage
  class WaterCountDown implements PropertyChangeListener {
    public UnitData unitData;
    @Override
    public void propertyChange(PropertyChangeEvent event) {
      try {
        //Update Water when countdown is used (not used if false)
        if(moduleData.useModuleLogisticsWater){
          if (unitData.getWaterLevel() - unitData.getWaterLevelCountDownSpeed() >= 0) {
            unitData.setWaterLevel((int)(unitData.getWaterLevel() - (unitData.getWaterLevelCountDownSpeed())));
          } else unitData.setWaterLevel(0);
        }
      } catch (Exception e) {
        errorLog.warning("Error while processing propertyChange: WaterCountDown");
      }
    }
  }

  // Refill Water speed
  private Vector waterRefillStorage = new Vector(); // Vector Storage
  class WaterRefill implements PropertyChangeListener {
    public UnitData unitData;

    @Override
    public void propertyChange(PropertyChangeEvent event) {
      try {
        //Update Water when Refill is used (not used if false)
        if(moduleData.useModuleLogisticsWater){
          unitDataStorage.getAllUnitsExcept(unitData.getIDNr());
          int tempInt = (int)(unitData.getCurrentWaterRefillSpeed());

          if (unitData.getWaterLevel() + tempInt <= unitData.getWaterTankSize()) {
            unitData.setWaterLevel(unitData.getWaterLevel() + tempInt);
          }else{
            unitData.setWaterLevel(unitData.getWaterTankSize()) ;
          }
        }
      } catch ( Exception e ) {
        errorLog.warning("Error while processing propertyChange: WaterRefill");
      }
    }
  }


  // Tap Water speed
  private Vector waterTapStorage = new Vector(); // Vector Storage
  class WaterTap implements PropertyChangeListener {
    public UnitData unitData;
    public void propertyChange(PropertyChangeEvent event) {
      try {
        //Update Water when Tap is used (not used if false)
        if(moduleData.useModuleLogisticsWater){
          try{
            // Selected Water Speed to go
            int tempInt = (int)(unitData.getCurrentWaterTapSpeed());

            // Set new Water value
            if (unitData.getWaterLevel() - tempInt > 0 &&
                unitData.getWaterLevel() - tempInt <= unitData.getWaterTankSize()) {
              unitData.setWaterLevel(unitData.getWaterLevel() - tempInt);
            } else {
              unitData.setWaterLevel(0);
            }
          }catch(Exception e){
            errorLog.warning("Unable to tap water.");
          }
        }
      } catch (Exception e) {
        errorLog.warning("Error while processing propertyChange: WaterTap");
      }
    }
  }

// Fuel Table  properties
// CountDown Fuel speed
  private Vector fuelCountDownStorage = new Vector(); // Vector Storage
  class FuelCountDown implements PropertyChangeListener {
    public UnitData unitData;
    public void propertyChange(PropertyChangeEvent event) {
      try {
        //Update Fuel when CountDown is used (not used if false)
        if(moduleData.useModuleLogisticsFuel){
          float newFuelLevel = unitData.getFuelLevel() - unitData.getFuelLevelCountDownSpeed();
          if (newFuelLevel >= 0) {
            unitData.setFuelLevel(newFuelLevel);
          } else unitData.setFuelLevel(0.0F);
        }
      } catch ( Exception e ) {
        errorLog.warning("Error while processing propertyChange: FuelCountDown");
      } }}


// Refill Fuel speed
  private Vector fuelRefillStorage = new Vector(); // Vector Storage
  class FuelRefill implements PropertyChangeListener {
    public UnitData unitData;
    public void propertyChange(PropertyChangeEvent event) {
      try {
        //Update Fuel when Refill is used (not used if false)
        if(moduleData.useModuleLogisticsFuel){
          int tempInt = (int)(unitData.getCurrentFuelRefillSpeed());

          // Set new Fuel value
          if (unitData.getFuelLevel() + tempInt <= unitData.getFuelTankSize()) {
            unitData.setFuelLevel((int)(unitData.getFuelLevel() + tempInt));
          }else{
            unitData.setFuelLevel(unitData.getFuelTankSize());
          } }
      } catch ( Exception e ) {
        errorLog.warning("Error while processing propertyChange: FuelRefill");
      } }}


// Tap Fuel speed
  private Vector fuelTapStorage = new Vector(); // Vector Storage


// Power Table properties
// CountDown Power speed
  private Vector powerCountDownStorage = new Vector(); // Vector Storage


// Refill Power speed
  private Vector powerRefillStorage = new Vector(); // Vector Storage


// Tap Power speed
  private Vector powerTapStorage = new Vector(); // Vector Storage



  /**private getRowPosIntInUnitInfoDetailPanel(String property)
   * @param property        One of Columnnames for Prop-Dropdown
   * @return int            position of the matching detail row, 1 if none matches
   */
  private int getRowPosIntInUnitInfoDetailPanel(String property){
    int posInt = 1;

    Vector detailRowVector;
    UnitInfoDisplayDetailRow detailRow;
    detailRowVector = unitInfoDisplayDetailPanel.getUnitInfoDisplayDetailStorage().getUnitInfoDisplayDetailRowVector();
    for(int i = 0; i < detailRowVector.size(); i++){
      detailRow = (UnitInfoDisplayDetailRow)detailRowVector.elementAt(i);
      if(detailRow.getProperty().toUpperCase().equals(property.toUpperCase())) {
        posInt = detailRow.getPos();
        i = detailRowVector.size(); //Exit Loop
      }
    }
    return posInt;
  }


  public void setUnitInfoDisplayDetailUpdater(UnitInfoDisplayDetailUpdateInterface unitInfoDisplayDetailUpdater) {
    this.unitInfoDisplayDetailUpdater = unitInfoDisplayDetailUpdater;
  }

  private void addFuelCountDown(UnitData unitData) {
    try{
      FuelCountDown fuelCountDown = new FuelCountDown ();
      fuelCountDown.unitData = unitData;
      fuelCountDownStorage.add(fuelCountDown);
      clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, fuelCountDown );
    } catch ( Exception e ) {
      errorLog.warning("Error: No fuelCountDown listner added  :" + e);        } }


  private void addWaterCountDown(UnitData unitData) {
    try{
      WaterCountDown waterCountDown = new WaterCountDown ();
      waterCountDown.unitData = unitData;
      waterCountDownStorage.add(waterCountDown);
      clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, waterCountDown );
    } catch ( Exception e ) {
      errorLog.warning("Error: No waterCountDown listner added  :" + e);        } }


  private void addWaterRefill(UnitData unitData) {
    try{
      WaterRefill waterRefill = new WaterRefill ();
      waterRefill.unitData = unitData;
      waterRefillStorage.add(waterRefill);
      clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, waterRefill );
    } catch ( Exception e ) {
      errorLog.warning("Error: No waterRefill listner added  :" + e);        } }


  private void addWaterTap(UnitData unitData) {
    try{
      WaterTap waterTap = new WaterTap ();
      waterTap.unitData = unitData;
      waterTapStorage.add(waterTap);
      clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, waterTap );
    } catch ( Exception e ) {
      errorLog.warning("Error: No waterTap listner added  :" + e);        } }


  private void addFuelRefill(UnitData unitData) {
    try{
      FuelRefill fuelRefill = new FuelRefill ();
      fuelRefill.unitData = unitData;
      fuelRefillStorage.add(fuelRefill);
      clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, fuelRefill );
    } catch ( Exception e ) {
      errorLog.warning("Error: No fuelRefill listner added  :" + e);        } }


  private void addFuelTap(UnitData unitData) {
    try{
      FuelTap fuelTap = new FuelTap ();
      fuelTap.unitData = unitData;
      fuelTapStorage.add(fuelTap);
      clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, fuelTap );
    } catch ( Exception e ) {
      errorLog.warning("Error: No fuelTap listner added  :" + e);        } }


  private void addPowerRefill(UnitData unitData) {
    try{
      PowerRefill powerRefill = new PowerRefill ();
      powerRefill.unitData = unitData;
      powerRefillStorage.add(powerRefill);
      clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, powerRefill );
    } catch ( Exception e ) {
      errorLog.warning("Error: No powerRefill listner added  :" + e);        } }


  private void addPowerTap(UnitData unitData) {
    try{
      PowerTap powerTap = new PowerTap ();
      powerTap.unitData = unitData;
      powerTapStorage.add(powerTap);
      clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, powerTap );
    } catch ( Exception e ) {
      errorLog.warning("Error: No powerTap listner added  :" + e);        } }


  private void addPowerCountDown(UnitData unitData) {
    try{
      PowerCountDown powerCountDown = new PowerCountDown ();
      powerCountDown.unitData = unitData;
      powerCountDownStorage.add(powerCountDown);
      clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, powerCountDown );
    } catch ( Exception e ) {
      errorLog.warning("Error: No powerCountDown listner added  :" + e);        } }


  // LogisPack Aid Supply
  private void addAidRefill(UnitData unitData) {
    try{
      AidRefill aidRefill = new AidRefill();
      aidRefill.unitData = unitData;
      aidRefillStorage.add(aidRefill);
      clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, aidRefill);
    }catch ( Exception e ) {
      errorLog.warning("Error: No aidRefill listner added  :" + e); } }

  private void addAidTap(UnitData unitData) {
    try{
      AidTap aidTap = new AidTap();
      aidTap.unitData = unitData;
      aidTapStorage.add(aidTap);
      clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, aidTap);
    } catch ( Exception e ) {
      errorLog.warning("Error: No aidTap listner added  :" + e); } }

  private void addAidCountDown(UnitData unitData) {
    try{
      AidCountDown aidCountDown = new AidCountDown();
      aidCountDown.unitData = unitData;
      aidCountDownStorage.add(aidCountDown);
      clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, aidCountDown);
    } catch ( Exception e ) {
      errorLog.warning("Error: No aidCountDown listner added  :" + e); } }


  // LogisPack Ammunition Supply
  private void addAmmunitionRefill(UnitData unitData) {
    try{
      AmmunitionRefill ammunitionRefill = new AmmunitionRefill();
      ammunitionRefill.unitData = unitData;
      ammunitionRefillStorage.add(ammunitionRefill);
      clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, ammunitionRefill);
    }catch ( Exception e ) {
      errorLog.warning("Error: No ammunitionRefill listner added  :" + e); } }

  private void addAmmunitionTap(UnitData unitData) {
    try{
      AmmunitionTap ammunitionTap = new AmmunitionTap();
      ammunitionTap.unitData = unitData;
      ammunitionTapStorage.add(ammunitionTap);
      clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, ammunitionTap);
    } catch ( Exception e ) {
      errorLog.warning("Error: No ammunitionTap listner added  :" + e); } }

  private void addAmmunitionCountDown(UnitData unitData) {
    try{
      AmmunitionCountDown ammunitionCountDown = new AmmunitionCountDown();
      ammunitionCountDown.unitData = unitData;
      ammunitionCountDownStorage.add(ammunitionCountDown);
      clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, ammunitionCountDown);
    } catch ( Exception e ) {
      errorLog.warning("Error: No ammunitionCountDown listner added  :" + e); } }

  // LogisPack People Transport
  private void addPeopleRefill(UnitData unitData) {
    try{
      PeopleTransportEnter peopleRefill = new PeopleTransportEnter();
      peopleRefill.unitData = unitData;
      peopleTransportEnterTimeStorage.add(peopleRefill);
      clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, peopleRefill);
    } catch ( Exception e ) {
      errorLog.warning("Error: No peopleRefill listner added  :" + e); } }

  private void addPeopleTap(UnitData unitData) {
    try{
      PeopleTransportLeave peopleTap = new PeopleTransportLeave();
      peopleTap.unitData = unitData;
      peopleTransportLeaveTimeStorage.add(peopleTap);
      clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, peopleTap);
    } catch ( Exception e ) {
      errorLog.warning("Error: No peopleTap listner added  :" + e); } }


  // LogisPack Sandbag Supply
  private void addSandbagRefill(UnitData unitData) {
    try{
      SandbagRefill sandbagRefill = new SandbagRefill();
      sandbagRefill.unitData = unitData;
      sandbagRefillStorage.add(sandbagRefill);
      clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, sandbagRefill);
    }catch ( Exception e ) {
      errorLog.warning("Error: No sandbagRefill listner added  :" + e); } }

  private void addSandbagTap(UnitData unitData) {
    try{
      SandbagTap sandbagTap = new SandbagTap();
      sandbagTap.unitData = unitData;
      sandbagTapStorage.add(sandbagTap);
      clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, sandbagTap);
    } catch ( Exception e ) {
      errorLog.warning("Error: No sandbagTap listner added  :" + e); } }



  private void removeWaterCountDown(UnitData unitData) {
    try {
      for (int i = 0; i < waterCountDownStorage.size(); i++) {
        WaterCountDown waterCountDown = (WaterCountDown)waterCountDownStorage.elementAt(i);
        if (waterCountDown.unitData == unitData) {
          i = waterCountDownStorage.size(); // Exit For-Loop
          waterCountDownStorage.remove(waterCountDown);
          clientTimer.removePropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, waterCountDown);
        } else if (i == waterCountDownStorage.size() - 1) {
          waterCountDown = null;
        } } } catch ( Exception e ) {
      errorLog.warning("Error: No waterCountDown listner removed  :" + e); } }


  private void removeWaterRefill(UnitData unitData) {
    try {
      for (int i = 0; i < waterRefillStorage.size(); i++) {
        WaterRefill waterRefill = (WaterRefill)waterRefillStorage.elementAt(i);
        if (waterRefill.unitData == unitData) {
          i = waterRefillStorage.size(); // Exit For-Loop
          waterRefillStorage.remove(waterRefill);
          clientTimer.removePropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, waterRefill);
        } else if (i == waterCountDownStorage.size() - 1) {
          waterRefill = null;
        } } } catch ( Exception e ) {
      errorLog.warning("Error: No waterRefill listner removed  :" + e); } }


  private void removeWaterTap(UnitData unitData) {
    try {
      for (int i = 0; i < waterTapStorage.size(); i++) {
        WaterTap waterTap = (WaterTap)waterTapStorage.elementAt(i);
        if (waterTap.unitData == unitData) {
          i = waterTapStorage.size(); // Exit For-Loop
          waterTapStorage.remove(waterTap);
          clientTimer.removePropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, waterTap);
        } else if (i == waterCountDownStorage.size() - 1) {
          waterTap = null;
        } } } catch ( Exception e ) {
      errorLog.warning("Error: No waterTap listner removed  :" + e); } }


  private void removeFuelCountDown(UnitData unitData) {
    try {
      for (int i = 0; i < fuelCountDownStorage.size(); i++) {
        FuelCountDown fuelCountDown = (FuelCountDown)fuelCountDownStorage.elementAt(i);
        if (fuelCountDown.unitData == unitData) {
          i = fuelCountDownStorage.size(); // Exit For-Loop
          fuelCountDownStorage.remove(fuelCountDown);
          clientTimer.removePropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, fuelCountDown);
        } else if (i == fuelCountDownStorage.size() - 1) {
          fuelCountDown = null;
        } } } catch ( Exception e ) {
      errorLog.warning("Error: No fuelCountDown listner removed  :" + e); } }

}
