package com.belsanex.c3fire.ui.unit.unitInfoDisplay;

import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3tool.module.ModuleData;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;
import java.util.logging.Logger;
import javax.swing.event.ListSelectionListener;

public class UnitInfoDisplayMgr implements ListSelectionListener, PropertyChangeListener {
       
    private Logger errorLog;

    private ModuleData moduleData = null;
    private UnitDataStorage unitDataStorage;

    private Vector waterCountDownStorage = new Vector();
    class WaterCountDown implements PropertyChangeListener {

       public UnitData unitData;

        @Override
        public void propertyChange(PropertyChangeEvent event) {

            try {

                if (UnitInfoDisplayMgr.this.moduleData.useModuleLogisticsWater) {

                    if ((unitData.getWaterLevel() - unitData.getWaterLevelCountDownSpeed()) >= 0) {

                        unitData.setWaterLevel((int)(unitData.getWaterLevel() - unitData.getWaterLevelCountDownSpeed()));

                    } else {

                        unitData.setWaterLevel(0);
                    }
                }
            } catch (Exception e) {

                errorLog.warning("Error while processing propertyChange: WaterCountDown");
            }
        }
    }

    private Vector waterRefillStorage = new Vector();
    class WaterRefill implements PropertyChangeListener {

       public UnitData unitData;

        @Override
        public void propertyChange(PropertyChangeEvent event) {

            try {

                if (UnitInfoDisplayMgr.this.moduleData.useModuleLogisticsWater) {

                    unitDataStorage.getAllUnitsExcept(unitData.getIDNr());

                    int waterRefillSpeed = (int)unitData.getCurrentWaterRefillSpeed();

                    if ( (unitData.getWaterLevel() + waterRefillSpeed ) 
                            <= unitData.getWaterTankSize() ) {

                        unitData.setWaterLevel(unitData.getWaterLevel() + waterRefillSpeed );

                    } else {

                       unitData.setWaterLevel(unitData.getWaterTankSize());  
                    }
                }
            } catch (Exception e) {

                errorLog.warning("Error while processing propertyChange: WaterRefill");
            }
        }
    }

    private Vector waterTapStorage = new Vector();
    class WaterTap implements PropertyChangeListener {

       public UnitData unitData;

        @Override
        public void propertyChange(PropertyChangeEvent event) {

            try {

                if (UnitInfoDisplayMgr.this.moduleData.useModuleLogisticsWater) {

                   try {

                       int waterTapSpeed = (int)unitData.getCurrentWaterTapSpeed();

                       if ( ( unitData.getWaterLevel() - waterTapSpeed ) > 0 &&
                               ( unitData.getWaterLevel() - waterTapSpeed ) <=
                                    unitData.getWaterTankSize() ) {

                            unitData.setWaterLevel(unitData.getWaterLevel() - waterTapSpeed);

                        } else {

                            unitData.setWaterLevel(0);
                        }

                    } catch(Exception e) {

                        errorLog.warning("Unable to tap water.");
                    }
                }
            } catch (Exception e) {

                errorLog.warning("Error while processing propertyChange: WaterTap");
            }
        }
    }

    private Vector fuelCountDownStorage = new Vector();
    class FuelCountDown implements PropertyChangeListener {

       public UnitData unitData;

        @Override
        public void propertyChange(PropertyChangeEvent event) {

            try {

                if (UnitInfoDisplayMgr.this.moduleData.useModuleLogisticsFuel) {

                    float newFuelLevel = unitData.getFuelLevel() -
                                                   unitData.getFuelLevelCountDownSpeed();

                    if ( newFuelLevel >= 0) {

                        unitData.setFuelLevel(newFuelLevel);

                    } else {

                        unitData.setFuelLevel(0);
                    }



                }
            } catch (Exception e) {

                errorLog.warning("Error while processing propertyChange: FuelCountDown");
            }
        }
    }

    private Vector fuelRefillStorage = new Vector();
    class FuelRefill implements PropertyChangeListener {

       public UnitData unitData;

        @Override
        public void propertyChange(PropertyChangeEvent event) {

            try {

                if (UnitInfoDisplayMgr.this.moduleData.useModuleLogisticsFuel) {

                    int fuelRefillSpeed = (int)unitData.getCurrentFuelRefillSpeed();

                    if ( (unitData.getFuelLevel() + fuelRefillSpeed ) 
                            <= unitData.getFuelTankSize() ) {

                        unitData.setFuelLevel(
                                (int)(unitData.getFuelLevel() + fuelRefillSpeed ));

                    } else {

                       unitData.setFuelLevel(unitData.getFuelTankSize());  
                    }
                }
            } catch (Exception e) {

                errorLog.warning("Error while processing propertyChange: FuelRefill");
            }
        }
    }

    private Vector fuelTapStorage = new Vector();
    class FuelTap implements PropertyChangeListener {

       public UnitData unitData;

        @Override
        public void propertyChange(PropertyChangeEvent event) {

            try {

                if (UnitInfoDisplayMgr.this.moduleData.useModuleLogisticsFuel) {


                    try {

                        int fuelTapSpeed = (int)unitData.getCurrentFuelTapSpeed();

                        if ( ( (int)(unitData.getFuelLevel() - fuelTapSpeed )) > 0 &&
                                ( (int)(unitData.getFuelLevel() - fuelTapSpeed )) <=
                                    unitData.getFuelTankSize() ) {

                            unitData.setFuelLevel(
                                    (int)(unitData.getFuelLevel() - fuelTapSpeed ));

                        } else {

                            unitData.setFuelLevel(0);
                        }

                    } catch(Exception e) {

                        errorLog.warning("Unable to tap fuel.");
                    }
                }
            } catch (Exception e) {

                errorLog.warning("Error while processing propertyChange: FuelTap");
            }
        }
    }

    private Vector powerCountDownStorage = new Vector();
    class PowerCountDown implements PropertyChangeListener {

       public UnitData unitData;

        @Override
        public void propertyChange(PropertyChangeEvent event) {

            try {

                if (UnitInfoDisplayMgr.this.moduleData.useModulePower) {

                    float newPowerLevel = unitData.getPowerLevel() -
                                                   unitData.getPowerCountDownSpeed();

                    if ( newPowerLevel >= 0) {

                        unitData.setPowerLevel(newPowerLevel);
      
                    } else {

                        unitData.setPowerLevel(0);
                    }
                }
            } catch (Exception e) {

                errorLog.warning("Error while processing propertyChange: PowerCountDown");
            }
        }
    }

    private Vector powerRefillStorage = new Vector();
    class PowerRefill implements PropertyChangeListener {

       public UnitData unitData;

        @Override
        public void propertyChange(PropertyChangeEvent event) {

            try {

                if (UnitInfoDisplayMgr.this.moduleData.useModulePower) {

                    int powerRefillSpeed = (int)unitData.getCurrentPowerRefillSpeed();

                    if ( (unitData.getPowerLevel() + powerRefillSpeed ) 
                            <= unitData.getPowerTankSize() ) {

                        unitData.setPowerLevel(
                                (int)(unitData.getPowerLevel() + powerRefillSpeed ));

                    } else {

                       unitData.setPowerLevel(unitData.getPowerTankSize());  
                    }
                }
            } catch (Exception e) {

                errorLog.warning("Error while processing propertyChange: PowerRefill");
            }
        }
    }

    private Vector powerTapStorage = new Vector();
    class PowerTap implements PropertyChangeListener {

       public UnitData unitData;

        @Override
        public void propertyChange(PropertyChangeEvent event) {

            try {

                if (UnitInfoDisplayMgr.this.moduleData.useModulePower) {


                    try {

                        int powerTapSpeed = (int)unitData.getCurrentPowerTapSpeed();

                        if ( ( (int)(unitData.getPowerLevel() - powerTapSpeed )) > 0 &&
                                ( (int)(unitData.getPowerLevel() - powerTapSpeed )) <=
                                    unitData.getPowerTankSize() ) {

                            unitData.setPowerLevel(
                                    (int)(unitData.getPowerLevel() - powerTapSpeed ));

                        } else {

                            unitData.setPowerLevel(0);
                        }

                    } catch(Exception e) {

                        errorLog.warning("Unable to tap power.");
                    }
                }
            } catch (Exception e) {

                errorLog.warning("Error while processing propertyChange: PowerTap");
            }
        }
    }

    private Vector aidCountDownStorage = new Vector();
    class AidCountDown implements PropertyChangeListener {

       public UnitData unitData;

        @Override
        public void propertyChange(PropertyChangeEvent event) {

            try {

                if (UnitInfoDisplayMgr.this.moduleData.useModuleAid) {

                    float newAidLevel = unitData.getAidLevel() -
                                                   unitData.getAidCountDownSpeed();

                    if ( newAidLevel >= 0) {

                        unitData.setAidLevel(newAidLevel);

                    } else {

                        unitData.setAidLevel(0);
                    }
                }
            } catch (Exception e) {

                errorLog.warning("Error while processing propertyChange: AidCountDown");
            }
        }
    }

    private Vector aidRefillStorage = new Vector();
    class AidRefill implements PropertyChangeListener {

       public UnitData unitData;

        @Override
        public void propertyChange(PropertyChangeEvent event) {

            try {

                if (UnitInfoDisplayMgr.this.moduleData.useModuleAid) {

                    int aidRefillSpeed = (int)unitData.getCurrentAidRefillSpeed();

                    if ( (unitData.getAidLevel() + aidRefillSpeed ) 
                            <= unitData.getAidTankSize() ) {

                        unitData.setAidLevel(
                                (int)(unitData.getAidLevel() + aidRefillSpeed ));

                    } else {

                       unitData.setAidLevel(unitData.getAidTankSize());  
                    }
                }
            } catch (Exception e) {

                errorLog.warning("Error while processing propertyChange: AidRefill");
            }
        }
    }

    private Vector aidTapStorage = new Vector();
    class AidTap implements PropertyChangeListener {

       public UnitData unitData;

        @Override
        public void propertyChange(PropertyChangeEvent event) {

            try {

                if (UnitInfoDisplayMgr.this.moduleData.useModuleAid) {


                    try {

                        int aidTapSpeed = (int)unitData.getCurrentAidTapSpeed();

                        if ( ( (int)(unitData.getAidLevel() - aidTapSpeed )) > 0 &&
                                ( (int)(unitData.getAidLevel() - aidTapSpeed )) <=
                                    unitData.getAidTankSize() ) {

                            unitData.setAidLevel(
                                    (int)(unitData.getAidLevel() - aidTapSpeed ));

                        } else {

                            unitData.setAidLevel(0 );
                        }

                    } catch(Exception e) {

                        errorLog.warning("Unable to tap aid.");
                    }
                }
            } catch (Exception e) {

                errorLog.warning("Error while processing propertyChange: AidTap");
            }
        }
    }

    private Vector ammunitionCountDownStorage = new Vector();
    class AmmunitionCountDown implements PropertyChangeListener {

       public UnitData unitData;

        @Override
        public void propertyChange(PropertyChangeEvent event) {

            try {

                if (UnitInfoDisplayMgr.this.moduleData.useModuleAmmunition) {

                    int newAmmunitionAmount = (int)(unitData.getAmmunitionAmount() -
                                                   unitData.getAmmunitionCountDownSpeed());

                    if ( newAmmunitionAmount >= 0) {

                        unitData.setAmmunitionAmount(newAmmunitionAmount);

                    } else {

                        unitData.setAmmunitionAmount(0);
                    }
                }
            } catch (Exception e) {

                errorLog.warning("Error while processing propertyChange: AmmunitionCountDown");
            }
        }
    }

    private Vector ammunitionRefillStorage = new Vector();
    class AmmunitionRefill implements PropertyChangeListener {

       public UnitData unitData;

        @Override
        public void propertyChange(PropertyChangeEvent event) {

            try {

                if (UnitInfoDisplayMgr.this.moduleData.useModuleAmmunition) {

                    int ammunitionRefillSpeed = (int)unitData.getCurrentAmmunitionRefillSpeed();

                    if ( (unitData.getAmmunitionAmount() + ammunitionRefillSpeed )
                                 <= unitData.getAmmunitionBagSize() ) {

                        unitData.setAmmunitionAmount(
                                unitData.getAmmunitionAmount() + ammunitionRefillSpeed );

                    } else {

                       unitData.setAmmunitionAmount(unitData.getAmmunitionBagSize());
                    }
                }
            } catch (Exception e) {

                errorLog.warning("Error while processing propertyChange: AmmunitionRefill");
            }
        }
    }

    private Vector ammunitionTapStorage = new Vector();
    class AmmunitionTap implements PropertyChangeListener {

       public UnitData unitData;

        @Override
        public void propertyChange(PropertyChangeEvent event) {

            try {

                if (UnitInfoDisplayMgr.this.moduleData.useModuleAmmunition) {

                   try {

                       int ammunitionTapSpeed = (int)unitData.getCurrentAmmunitionTapSpeed();

                       if ( ( unitData.getAmmunitionAmount() - ammunitionTapSpeed ) > 0 &&
                               ( unitData.getAmmunitionAmount() - ammunitionTapSpeed ) <=
                                    unitData.getAmmunitionBagSize() ) {

                            unitData.setAmmunitionAmount(
                                    unitData.getAmmunitionAmount() - ammunitionTapSpeed);

                        } else {

                            unitData.setAmmunitionAmount(0);
                        }

                    } catch(Exception e) {

                        errorLog.warning("Unable to tap ammunition.");
                    }
                }
            } catch (Exception e) {

                errorLog.warning("Error while processing propertyChange: AmmunitionTap");
            }
        }
    }

    private Vector peopleTransportEnterTimeStorage = new Vector();
    class PeopleTransportEnter implements PropertyChangeListener {

       public UnitData unitData;

        @Override
        public void propertyChange(PropertyChangeEvent event) {

            try {

                if (UnitInfoDisplayMgr.this.moduleData.useModulePeople) {

                    int peopleTransportEnterTime = 
                                    (int)unitData.getCurrentPeopleTransportEnterTime();

                    if ( (unitData.getPeopleTransportNrOfPeople() 
                            + peopleTransportEnterTime ) 
                            <= unitData.getPeopleTransportNrOfPlaces() ) {

                        unitData.setPeopleTransportNrOfPeople(
                                unitData.getPeopleTransportNrOfPeople()
                                                    + peopleTransportEnterTime );

                    } else {

                       unitData.setPeopleTransportNrOfPeople(
                                                unitData.getPeopleTransportNrOfPlaces());  
                    }
                }
            } catch (Exception e) {

                errorLog.warning(
                        "Error while processing propertyChange: PeopleTransportEnterTime");
            }
        }
    }

    private Vector peopleTransportLeaveTimeStorage = new Vector();
    class PeopleTransportLeave implements PropertyChangeListener {

       public UnitData unitData;

        @Override
        public void propertyChange(PropertyChangeEvent event) {

            try {

                if (UnitInfoDisplayMgr.this.moduleData.useModulePeople) {


                    try {

                        int peopleTransportLeaveTimeSpeed = 
                                        (int)unitData.getCurrentPeopleTransportLeaveTime();

                        if ( ( unitData.getPeopleTransportNrOfPeople() 
                                    - peopleTransportLeaveTimeSpeed ) > 0 &&
                                ( unitData.getPeopleTransportNrOfPeople() 
                                    - peopleTransportLeaveTimeSpeed ) <=
                                        unitData.getPeopleTransportNrOfPlaces() ) {

                            unitData.setPeopleTransportNrOfPeople(
                                    unitData.getPeopleTransportNrOfPeople() 
                                        - peopleTransportLeaveTimeSpeed);

                        } else {

                            unitData.setPeopleTransportNrOfPeople(0 );
                        }

                    } catch(Exception e) {

                        errorLog.warning("Unable to Transport Leave people.");
                    }
                }
            } catch (Exception e) {

                errorLog.warning("Error while processing propertyChange: PeopleTap");
            }
        }
    }

    private Vector sandbagRefillStorage = new Vector();
    class SandbagRefill implements PropertyChangeListener {

       public UnitData unitData;

        @Override
        public void propertyChange(PropertyChangeEvent event) {

            try {

                if (UnitInfoDisplayMgr.this.moduleData.useModuleSandbag) {

                    int sandbagRefillSpeed = (int)unitData.getCurrentSandbagRefillSpeed();

                    if ( (unitData.getSandbagLevel() + sandbagRefillSpeed ) 
                            <= unitData.getSandbagTankSize() ) {

                        unitData.setSandbagLevel(
                                (int)(unitData.getSandbagLevel() + sandbagRefillSpeed ));

                    } else {

                       unitData.setSandbagLevel(unitData.getSandbagTankSize());  
                    }
                }
            } catch (Exception e) {

                errorLog.warning("Error while processing propertyChange: SandbagRefill");
            }
        }
    }

    private Vector sandbagTapStorage = new Vector();
    class SandbagTap implements PropertyChangeListener {

       public UnitData unitData;

        @Override
        public void propertyChange(PropertyChangeEvent event) {

            try {

                if (UnitInfoDisplayMgr.this.moduleData.useModuleSandbag) {


                    try {

                        int sandbagTapSpeed = (int)unitData.getCurrentSandbagTapSpeed();

                        if ( ( (int)(unitData.getSandbagLevel() - sandbagTapSpeed )) > 0 &&
                                ( (int)(unitData.getSandbagLevel() - sandbagTapSpeed )) <=
                                    unitData.getSandbagTankSize() ) {

                            unitData.setSandbagLevel(
                                    (int)(unitData.getSandbagLevel() - sandbagTapSpeed ));

                        } else {

                            unitData.setSandbagLevel(0 );
                        }

                    } catch(Exception e) {

                        errorLog.warning("Unable to tap sandbag.");
                    }
                }
            } catch (Exception e) {

                errorLog.warning("Error while processing propertyChange: SandbagTap");
            }
        }
    }

    public void setPowerDrainingActitivty(UnitData unitData) {

        int activityColPos = 0;
        boolean activityColPosIsSet = false;
        if (!activityColPosIsSet) {

            try {

                activityColPos = getColPosIntInUnitInfoOutlinePanel("ACTIVITY");
                activityColPosIsSet = true;

            } catch (Exception e) {

                errorLog.warning("Unable to set string 'activityColPos'.");
            }
        }

        String text = "Draining Power";

        if (activityColPosIsSet) {
            setNewStringToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), text,activityColPos,
                                                                                    "ACTIVITY");
        }
    }

}
