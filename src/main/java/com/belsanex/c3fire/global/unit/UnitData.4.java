package com.belsanex.c3fire.global.unit;

import com.belsanex.c3fire.global.unit.uav.UAVData;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;
import java.awt.Dimension;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Holds the configured properties of one unit and checks them against the rest of the
 * configuration. The check results go to a ConfigCheckInterface instead of being thrown, so that a
 * single pass can report every problem it finds.
 */
public class UnitData implements UnitConstants, Serializable
{
    private String idName = "";
    private boolean uavUnit = false;

    private UAVData uavData = null;
    private boolean powerDrainUnit = false;
    private boolean peopleTransportUnit = false;
    public boolean destroyEffectActive = false;

    private boolean sabotageUnit = false;


    /**
     * Validates this unit's properties and returns false if any check failed. The ID-name arrays
     * list the units, roles, destroy effects and fire spread fields that are defined elsewhere, so
     * that references can be checked. mapSize bounds the position check.
     */
    public boolean checkAllProperties(ConfigCheckInterface configCheck,
                                      ModuleData moduleData,
                                      String[] unitIDNames, String[] roleIDNames,
                                      String[] destroyEffectIDNames,
                                      String[] fireSpreadFieldIDNames,
                                      Dimension mapSize)
    {
        // Once ok is false it never goes back to true. Every check still runs after a failure, so
        // the user sees all errors in one pass rather than fixing them one at a time.
        boolean ok = true;

        // With an empty unit list the error is recorded but the method does not return early. The
        // remaining checks still run and may add more messages.
        if(unitIDNames.length<1)
        {
            configCheck.setFootText("No units defined!\r\nDetected by com.belsanex.c3fire.global.unit.UnitData.checkAllProperties.\r\n\r\n",
                                    ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }
        // Same rule as for units: an empty role list is reported, and checking continues.
        if(roleIDNames.length<1)
        {
            configCheck.setFootText("No roles defined!\r\nDetected by com.belsanex.c3fire.global.unit.UnitData.checkAllProperties.\r\n\r\n",
                                    ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        // This check needs both name lists, because the unit's ID name is compared against the
        // defined units and roles.
        if(!checkIDName(configCheck, unitIDNames, roleIDNames)       ) ok = false;
        // SendInfoTo entries refer to roles, so only the role names are passed in.
        if(!checkSendInfoToStringArray(configCheck, roleIDNames)     ) ok = false;
        if(!checkPos(configCheck, mapSize)                           ) ok = false;
        if(!checkWindowRadius(configCheck)                           ) ok = false;
        if(!checkWindowRadiusView(configCheck)                       ) ok = false;
        if(!checkWindowRadiusColor(configCheck)                      ) ok = false;
        if(!checkValueEmotional(configCheck)                         ) ok = false;
        if(!checkValueMaterial(configCheck)                          ) ok = false;
        if(!checkImageNamePosSt(configCheck)                         ) ok = false;
        if(!checkImageNamePosSelectedSt(configCheck)                 ) ok = false;
        if(!checkImageNameGoToSt(configCheck)                        ) ok = false;
        if(!checkImageNameGoToSelectedSt(configCheck)                ) ok = false;
        if(!checkSpeedMoving(configCheck)                            ) ok = false;
        if(!checkFireFighterUnit(configCheck)                        ) ok = false;
        if(!checkSpeedFighting(configCheck)                          ) ok = false;
        if(!checkSpeedMobilize(configCheck)                          ) ok = false;
        if(!checkSpeedDeMobilize(configCheck)                        ) ok = false;
        if(!checkIsFlying(configCheck)                               ) ok = false;

        // Checks from here on are gated by module flags. A property that belongs to an inactive
        // module is not validated at all, whatever value it holds.
        if(moduleData.useModuleFireBreak)
        {
            if(!checkFireBreakUnit(configCheck)                            ) ok = false;
            if(!checkFireBreakCost(configCheck)                            ) ok = false;
        }
        if(moduleData.useModuleAim)
        {
            if(!checkAimEnabled(configCheck)                         ) ok = false;
        }
        // destroyEffectActive is a public field, not a module flag. The destroy effect reference
        // is checked only when something has set it to true before this call.
        if(destroyEffectActive)
        {
            if(!checkDestroyEffect(configCheck, destroyEffectIDNames)    ) ok = false;
        }
        if (moduleData.useModuleLogisticsWater )
        {
            if(!checkWaterTankUnit(configCheck)                          ) ok = false;
            if(!checkWaterLevel(configCheck)                               ) ok = false;
            if(!checkWaterTankSize(configCheck)                            ) ok = false;
            if(!checkWaterLevelCountDownSpeed(configCheck)                 ) ok = false;
            if(!checkWaterRefillSpeed(configCheck)                         ) ok = false;
        }
        if(moduleData.useModuleLogisticsFuel )
        {
            if(!checkFuelTankUnit(configCheck)                           ) ok = false;
            if(!checkFuelLevel(configCheck)                                ) ok = false;
            if(!checkFuelTankSize(configCheck)                             ) ok = false;
            if(!checkFuelLevelCountDownSpeed(configCheck)                  ) ok = false;
            if(!checkFuelRefillSpeed(configCheck)                          ) ok = false;
        }
        if(moduleData.useModulePower)
        {
            if(!checkPowerCountDownSpeed(configCheck)                      ) ok = false;
            if(!checkPowerLevel(configCheck)                               ) ok = false;
            if(!checkPowerRefillSpeed(configCheck)                         ) ok = false;
            if(!checkPowerTankSize(configCheck)                            ) ok = false;
            if(!checkPowerTankUnit(configCheck)                            ) ok = false;
            if(!checkPowerDrainUnit(configCheck)                           ) ok = false;
            // powerDrainUnit is read after checkPowerDrainUnit has run, inside the power module
            // branch. A unit that is not a drain unit is never asked for a drain radius or speed.
            if(powerDrainUnit)
            {
                // Radius and Speed just needed, if PowerDrainUnit is true
                if(!checkPowerDrainRadius(configCheck)                         ) ok = false;
                if(!checkPowerDrainSpeed(configCheck)                          ) ok = false;
            }
        }
        if(moduleData.useModuleUAV)
        {
            if(!checkUAVUnit(configCheck)                                ) ok = false;
        }
        if(moduleData.useModuleSabotage)
        {
            if(!checkSabotageUnit(configCheck)                           ) ok = false;
            // As with power drain, the fire-start settings are only required when this unit is a
            // sabotage unit. Other units in the sabotage module skip them.
            if(sabotageUnit)
            {
                if(!checkSabotageStartFire(configCheck)                        ) ok = false;
                if(!checkSabotageStartFireSpeed(configCheck)                   ) ok = false;
            }
        }
        if(moduleData.useModuleSandbag)
        {
            if(!checkSandbagLevel(configCheck)                             ) ok = false;
            if(!checkSandbagRefillSpeed(configCheck)                       ) ok = false;
            if(!checkSandbagTankSize(configCheck)                          ) ok = false;
            if(!checkSandbagTankUnit(configCheck)                          ) ok = false;
        }
        if(moduleData.useModuleAid)
        {
            if(!checkAidLevel(configCheck)                                 ) ok = false;
            if(!checkAidRefillSpeed(configCheck)                           ) ok = false;
            if(!checkAidTankSize(configCheck)                              ) ok = false;
            if(!checkAidTankUnit(configCheck)                              ) ok = false;
        }
        if(moduleData.useModuleAmmunition)
        {
            if(!checkAmmunitionAmount(configCheck)                         ) ok = false;
            if(!checkAmmunitionRefillSpeed(configCheck)                    ) ok = false;
            if(!checkAmmunitionBagSize(configCheck)                        ) ok = false;
            if(!checkAmmunitionTransportUnit(configCheck)                  ) ok = false;
            if(!checkAmmunitionCountDownSpeed(configCheck)                 ) ok = false;
        }
        if(moduleData.useModulePeople)
        {
            if(!checkPeopleObserver(configCheck)                           ) ok = false;
            if(!checkPeopleObserverRadius(configCheck)                     ) ok = false;
            if(!checkPeopleTransportUnit(configCheck)                      ) ok = false;
            // The number of places and the enter/leave time matter only for transport units, so
            // they are skipped for observers and other units.
            if(peopleTransportUnit)
            {
                if(!checkPeopleTransportNrOfPlaces(configCheck)                ) ok = false;
                if(!checkPeopleTransportEnterLeaveTime(configCheck)            ) ok = false;
            }
        }
        // The UAV data runs its own full check. It receives idName so that its messages can name
        // this unit, and it gets the same reference lists and map size as this check.
        if(uavUnit)
        {
            // complete check for UAV module
            if(!uavData.checkAllProperties(idName, configCheck, moduleData, unitIDNames, roleIDNames,
                destroyEffectIDNames, fireSpreadFieldIDNames, mapSize)) ok = false;
        }

        return ok;
    }


    // this function does not check, if values of an entry are correct, only if attribute names are correct
    private boolean checkIfPropertyNameError(Hashtable dataHT,
                                             ModuleData moduleData,
                                             ConfigCheckInterface configCheck
                                             )
    {
        boolean ok = true;
        // Keys are cast to String, so a non-String key would throw ClassCastException. Hashtable
        // enumeration order is unspecified, so the order of the error messages can vary between
        // runs.
        Enumeration enumer = dataHT.keys();
        while(enumer.hasMoreElements())
        {
            String propertyName = (String)enumer.nextElement();
            // Each key starts out as an error and is cleared only by a match in the chain below.
            // Any name not listed is therefore reported as invalid.
            boolean error = true;
            // These module flags are reset to false for every key, so a flag from one attribute
            // never carries over to the next.
            boolean moduleLogisticsWaterError = false;
            boolean moduleLogisticsFuelError = false;
            boolean moduleLogisticsPowerError = false;
            boolean moduleUnitCommandDelayError = false;

            // Matching ignores case, so "pos", "POS" and "Pos" are all accepted as the same
            // attribute. The chain stops at the first match and only clears the error flag; it
            // stores nothing.
            if     (propertyName.equalsIgnoreCase("IDName")) error = false;
            else if(propertyName.equalsIgnoreCase("LongName")) error = false;
            else if(propertyName.equalsIgnoreCase("AgentType")) error = false;
            else if(propertyName.equalsIgnoreCase("ControlDisplay")) error = false;
            else if(propertyName.equalsIgnoreCase("Description")) error = false;
            else if(propertyName.equalsIgnoreCase("Type")) error = false;
            else if(propertyName.equalsIgnoreCase("SendInfoTo")) error = false;
            else if(propertyName.equalsIgnoreCase("Pos")) error = false;
            else if(propertyName.equalsIgnoreCase("MailSendTo")) error = false;
            else if(propertyName.equalsIgnoreCase("WindowRadius")) error = false;
            else if(propertyName.equalsIgnoreCase("WindowRadiusView")) error = false;
            else if(propertyName.equalsIgnoreCase("WindowRadiusColor")) error = false;
            else if(propertyName.equalsIgnoreCase("MovingSpeed")) error = false;
            else if(propertyName.equalsIgnoreCase("MovingCost")) error = false;
            else if(propertyName.equalsIgnoreCase("FireFighterUnit")) error = false;
            else if(propertyName.equalsIgnoreCase("FireFighterMobilizeSpeed")) error = false;
            else if(propertyName.equalsIgnoreCase("FireFighterFightingSpeed")) error = false;
            else if(propertyName.equalsIgnoreCase("FireFighterDeMobilizeSpeed")) error = false;
            else if(propertyName.equalsIgnoreCase("FireFighterCost")) error = false;
            else if(propertyName.equalsIgnoreCase("IntentionImageNrOfDistanceLevels")) error = false;
            else if(propertyName.equalsIgnoreCase("IntentionImageDistanceLevel2Time")) error = false;
            else if(propertyName.equalsIgnoreCase("IntentionImageDistanceLevel3Time")) error = false;
            else if(propertyName.equalsIgnoreCase("IntentionImageDistanceLevel4Time")) error = false;
            else if(propertyName.equalsIgnoreCase("IntentionImageDistanceLevel5Time")) error = false;
            else if(propertyName.equalsIgnoreCase("DestroyEffect")) error = false;
            else if(propertyName.equalsIgnoreCase("ImagePos")) error = false;
            else if(propertyName.equalsIgnoreCase("ImagePosSelected")) error = false;
            else if(propertyName.equalsIgnoreCase("ImageGoTo")) error = false;
            else if(propertyName.equalsIgnoreCase("ImageGoToSelected")) error = false;
            else if(propertyName.equalsIgnoreCase("Flying")) error = false;
            else if(propertyName.equalsIgnoreCase("AmmunitionBagSize")) error = false;
            else if(propertyName.equalsIgnoreCase("UAVUnit")) error = false;
            else if(propertyName.equalsIgnoreCase("FireBreakUnit")) error = false;
            else if(propertyName.equalsIgnoreCase("FireBreakCreateSpeed")) error = false;
            else if(propertyName.equalsIgnoreCase("FireBreakCost")) error = false;
            else if(propertyName.equalsIgnoreCase("WaterTankSize")) error = false;
            else if(propertyName.equalsIgnoreCase("WaterLevel")) error = false;
            else if(propertyName.equalsIgnoreCase("WaterLevelCountDownSpeed")) error = false;
            else if(propertyName.equalsIgnoreCase("WaterRefillSpeed")) error = false;
            else if(propertyName.equalsIgnoreCase("WaterTankUnit")) error = false;
            else if(propertyName.equalsIgnoreCase("FuelTankSize")) error = false;
            else if(propertyName.equalsIgnoreCase("FuelLevel")) error = false;
            else if(propertyName.equalsIgnoreCase("FuelLevelCountDownSpeed")) error = false;
            else if(propertyName.equalsIgnoreCase("FuelRefillSpeed")) error = false;
            else if(propertyName.equalsIgnoreCase("FuelTankUnit")) error = false;
            else if(propertyName.equalsIgnoreCase("PowerTankSize")) error = false;
            else if(propertyName.equalsIgnoreCase("PowerLevel")) error = false;
            else if(propertyName.equalsIgnoreCase("PowerCountDownSpeed")) error = false;
            else if(propertyName.equalsIgnoreCase("PowerDrainSpeed")) error = false;
            else if(propertyName.equalsIgnoreCase("PowerRefillSpeed")) error = false;
            else if(propertyName.equalsIgnoreCase("PowerTankUnit")) error = false;
            else if(propertyName.equalsIgnoreCase("PowerDrainUnit")) error = false;
            else if(propertyName.equalsIgnoreCase("PowerDrainRadius")) error = false;
            else if(propertyName.equalsIgnoreCase("CommandDelayTime")) error = false;
            else if(propertyName.equalsIgnoreCase("FireSpreadField")) error = false;
            else if(propertyName.equalsIgnoreCase("ValueMaterial")) error = false;
            else if(propertyName.equalsIgnoreCase("ValueEmotional")) error = false;
            else if(propertyName.equalsIgnoreCase("SabotageUnit")) error = false;
            else if(propertyName.equalsIgnoreCase("SabotageStartFire")) error = false;
            else if(propertyName.equalsIgnoreCase("SabotageStartFireSpeed")) error = false;
            else if(propertyName.equalsIgnoreCase("AidTankSize")) error = false;
            else if(propertyName.equalsIgnoreCase("AidLevel")) error = false;
            else if(propertyName.equalsIgnoreCase("AidCountDownSpeed")) error = false;
            else if(propertyName.equalsIgnoreCase("AidDrainSpeed")) error = false;
            else if(propertyName.equalsIgnoreCase("AidRefillSpeed")) error = false;
            else if(propertyName.equalsIgnoreCase("AidTankUnit")) error = false;
            else if(propertyName.equalsIgnoreCase("AmmunitionBagSize")) error = false;
            else if(propertyName.equalsIgnoreCase("AmmunitionAmount")) error = false;
            else if(propertyName.equalsIgnoreCase("AmmunitionCountDownSpeed")) error = false;
            else if(propertyName.equalsIgnoreCase("AmmunitionDrainSpeed")) error = false;
            else if(propertyName.equalsIgnoreCase("AmmunitionRefillSpeed")) error = false;
            else if(propertyName.equalsIgnoreCase("AmmunitionTransportUnit")) error = false;
            else if(propertyName.equalsIgnoreCase("AmmunitionDrainUnit")) error = false;
            else if(propertyName.equalsIgnoreCase("AmmunitionDrainRadius")) error = false;
            else if(propertyName.equalsIgnoreCase("SandbagTankSize")) error = false;
            else if(propertyName.equalsIgnoreCase("SandbagLevel")) error = false;
            else if(propertyName.equalsIgnoreCase("SandbagCountDownSpeed")) error = false;
            else if(propertyName.equalsIgnoreCase("SandbagDrainSpeed")) error = false;
            else if(propertyName.equalsIgnoreCase("SandbagRefillSpeed")) error = false;
            else if(propertyName.equalsIgnoreCase("SandbagTankUnit")) error = false;
            else if(propertyName.equalsIgnoreCase("PeopleObserver")) error = false;
            else if(propertyName.equalsIgnoreCase("PeopleObserverRadius")) error = false;
            else if(propertyName.equalsIgnoreCase("PeopleTransportEnterLeaveTime")) error = false;
            else if(propertyName.equalsIgnoreCase("PeopleTransportNrOfPlaces")) error = false;
            else if(propertyName.equalsIgnoreCase("PeopleTransportUnit")) error = false;
            else if(propertyName.equalsIgnoreCase("AimEnabled")) error = false;

            // The module-specific cases are tested before the generic error. Each one uses
            // continue, so a key produces at most one message, and the "not a valid attribute"
            // text is not added on top.
            if(moduleLogisticsWaterError)
            {
                // Each message names both the attribute and this unit's idName, and includes a
                // skeleton of the Units/Unit element. This lets the user find the spot in the
                // configuration file.
                String st = "Error while parsing attribute \"" + propertyName + "\" for unit with IDName =\"" + idName + "\"" + "\r\n" +
                    "Water Logistics module is not active!" + "\r\n" +
                    "<Units>..." + "\r\n" +
                    "    <Unit ..." + "\r\n" +
                    "Detected by com.belsanex.c3fire.global.unit.UnitData.checkIfPropertyNameError.\r\n\r\n";
                configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
                ok = false;
                continue;
            }
            if(moduleLogisticsFuelError)
            {
                String st = "Error while parsing attribute \"" + propertyName + "\" for unit with IDName =\"" + idName + "\"" + "\r\n" +
                    "Fuel Logistics module is not active!" + "\r\n" +
                    "<Units>..." + "\r\n" +
                    "    <Unit ..." + "\r\n" +
                    "Detected by com.belsanex.c3fire.global.unit.UnitData.checkIfPropertyNameError.\r\n\r\n";
                configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
                ok = false;
                continue;
            }
            // The text says "Power module" even though the flag name says logistics. It is the
            // wording the user sees for power attributes.
            if(moduleLogisticsPowerError)
            {
                String st = "Error while parsing attribute \"" + propertyName + "\" for unit with IDName =\"" + idName + "\"" + "\r\n" +
                    "Power module is not active!" + "\r\n" +
                    "<Units>..." + "\r\n" +
                    "    <Unit ..." + "\r\n" +
                    "Detected by com.belsanex.c3fire.global.unit.UnitData.checkIfPropertyNameError.\r\n\r\n";
                configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
                ok = false;
                continue;
            }

            // This is the last module-specific case. Any key that reaches the next test was not
            // handled by a module rule.
            if(moduleUnitCommandDelayError)
            {
                String st = "Error while parsing attribute \"" + propertyName + "\" for unit with IDName =\"" + idName + "\"" + "\r\n" +
                    "Unit Command Delay module is not active!" + "\r\n" +
                    "<Units>..." + "\r\n" +
                    "    <Unit ..." + "\r\n" +
                    "Detected by com.belsanex.c3fire.global.unit.UnitData.checkIfPropertyNameError.\r\n\r\n";
                configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
                ok = false;
                continue;
            }

            // An unknown name is reported, but the loop goes on, so every bad attribute of this
            // unit is listed in one run.
            if(error)
            {
                String st = "Error while parsing attribute \"" + propertyName + "\" for unit with IDName =\"" + idName + "\"" + "\r\n" +
                    "Not a valid attribute name!" + "\r\n" +
                    "<Units>..." + "\r\n" +
                    "    <Unit ..." + "\r\n" +
                    "Detected by com.belsanex.c3fire.global.unit.UnitData.checkIfPropertyNameError.\r\n\r\n";
                configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
                ok = false;
            }
        }
        // Returns true only when every key matched a known attribute name. For an empty table,
        // nothing is checked and the result is true.
        return ok;
    }
}
