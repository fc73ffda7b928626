package com.belsanex.c3fire.global.sessionData;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.logging.ErrorLogFilter;
import com.belsanex.c3tool.module.ModuleData;
import java.io.File;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SessionConfigTool {

    private Logger errorLog;
    private Environment env;

    // this methode is used to convert a 3.2.6 session config into a 3.2.7 session config
    public String updateSessionConfigFrom_3_2_6_To_3_2_7(Document doc, ModuleData moduleData, ConfigCheckInterface configCheckOutput) {
        boolean configTypeConfilict = false;

        Node node = doc.getDocumentElement();

        // The root name is checked but the branch is empty, so a document with any other root is
        // converted anyway.
        if (!node.getNodeName().equalsIgnoreCase("C3FireSessionConfig") ) {
            // this is not a session config file
        }

        // report the update to the process output
        env.writeMessageToProcessOutput(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.sessionData.SessionConfigTool", "UpdateSessionConfigFrom_3_2_5_To_3_2_6") + "\n\r");

        // set version number to 3.2.7
        Element documentElement = doc.getDocumentElement();
        // The version is only rewritten when it is exactly 3.2.6 (case-insensitive); any other
        // version is left as is while the remaining steps still run.
        if (documentElement.getAttribute("Version").equalsIgnoreCase("3.2.6")) {
            documentElement.setAttribute("Version", "3.2.7");
        }

        // check for conflict type
        if (documentElement.getAttribute("Type").equalsIgnoreCase("Conflict")) {
            configTypeConfilict = true;
        }

        // fix Units
        try {
            // Only the first Units element is used; if there is none, item(0) is null and the
            // whole Units step is skipped through the catch below.
            NodeList nodeList = documentElement.getElementsByTagName("Units");
            Element unitsElement = (Element) nodeList.item(0);
            nodeList = unitsElement.getElementsByTagName("Unit");
            for (int i = 0; i < nodeList.getLength(); i++) {
                Element unitDataElement = (Element) nodeList.item(i);

                // Every per-unit tank, refill and countdown attribute for aid, ammo, sandbag and
                // people is dropped, since the new format no longer keeps them on each unit. Each
                // removal is guarded, so units without the attribute are unaffected. Both
                // PeopleCountdownSpeed and PeopleCountDownSpeed spellings are removed.
                if (unitDataElement.hasAttribute("AidLevel")) { unitDataElement.removeAttribute("AidLevel"); }
                if (unitDataElement.hasAttribute("AidCountDownSpeed")) { unitDataElement.removeAttribute("AidCountDownSpeed"); }
                if (unitDataElement.hasAttribute("AidRefillSpeed")) { unitDataElement.removeAttribute("AidRefillSpeed"); }
                if (unitDataElement.hasAttribute("AidTankSize")) { unitDataElement.removeAttribute("AidTankSize"); }
                if (unitDataElement.hasAttribute("AidTankUnit")) { unitDataElement.removeAttribute("AidTankUnit"); }
                if (unitDataElement.hasAttribute("AmmoLevel")) { unitDataElement.removeAttribute("AmmoLevel"); }
                if (unitDataElement.hasAttribute("AmmoDownSpeed")) { unitDataElement.removeAttribute("AmmoDownSpeed"); }
                if (unitDataElement.hasAttribute("AmmoRefillSpeed")) { unitDataElement.removeAttribute("AmmoRefillSpeed"); }
                if (unitDataElement.hasAttribute("AmmoTankSize")) { unitDataElement.removeAttribute("AmmoTankSize"); }
                if (unitDataElement.hasAttribute("AmmoTankUnit")) { unitDataElement.removeAttribute("AmmoTankUnit"); }
                if (unitDataElement.hasAttribute("AmmoDrainUnit")) { unitDataElement.removeAttribute("AmmoDrainUnit"); }
                if (unitDataElement.hasAttribute("AmmoDrainSpeed")) { unitDataElement.removeAttribute("AmmoDrainSpeed"); }
                if (unitDataElement.hasAttribute("AmmoDrainRadius")) { unitDataElement.removeAttribute("AmmoDrainRadius"); }
                if (unitDataElement.hasAttribute("AmmoCountDownSpeed")) { unitDataElement.removeAttribute("AmmoCountDownSpeed"); }
                if (unitDataElement.hasAttribute("SandbagLevel")) { unitDataElement.removeAttribute("SandbagLevel"); }
                if (unitDataElement.hasAttribute("SandbagCountDownSpeed")) { unitDataElement.removeAttribute("SandbagCountDownSpeed"); }
                if (unitDataElement.hasAttribute("SandbagRefillSpeed")) { unitDataElement.removeAttribute("SandbagRefillSpeed"); }
                if (unitDataElement.hasAttribute("SandbagTankSize")) { unitDataElement.removeAttribute("SandbagTankSize"); }
                if (unitDataElement.hasAttribute("SandbagTankUnit")) { unitDataElement.removeAttribute("SandbagTankUnit"); }
                if (unitDataElement.hasAttribute("PeopleLevel")) { unitDataElement.removeAttribute("PeopleLevel"); }
                if (unitDataElement.hasAttribute("PeopleRefillSpeed")) { unitDataElement.removeAttribute("PeopleRefillSpeed"); }
                if (unitDataElement.hasAttribute("PeopleCountdownSpeed")) { unitDataElement.removeAttribute("PeopleCountdownSpeed"); }
                if (unitDataElement.hasAttribute("PeopleTankSize")) { unitDataElement.removeAttribute("PeopleTankSize"); }
                if (unitDataElement.hasAttribute("PeopleTankUnit")) { unitDataElement.removeAttribute("PeopleTankUnit"); }
                if (unitDataElement.hasAttribute("PeopleCountDownSpeed")) { unitDataElement.removeAttribute("PeopleCountDownSpeed"); }
            }
        } catch (Exception e) {
            errorLog.warning("Error : unable to fix Units");
        }

        // fix ObjectType
        try {
            // As with Units, only the first ObjectTypes element is processed, and a missing one is
            // caught and logged.
            NodeList nodeList = documentElement.getElementsByTagName("ObjectTypes");
            Element objetcsElement = (Element) nodeList.item(0);
            nodeList = objetcsElement.getElementsByTagName("ObjectType");
            for (int i = 0; i < nodeList.getLength(); i++) {
                Element objectDataElement = (Element) nodeList.item(i);

                if (objectDataElement.hasAttribute("AidRefillSpeed")) { objectDataElement.removeAttribute("AidRefillSpeed"); }
                if (objectDataElement.hasAttribute("AmmoRefillSpeed")) { objectDataElement.removeAttribute("AmmoRefillSpeed"); }
                if (objectDataElement.hasAttribute("SandbagRefillSpeed")) { objectDataElement.removeAttribute("SandbagRefillSpeed"); }
                if (objectDataElement.hasAttribute("PeopleTransportEnterLeaveTime")) {
                    objectDataElement.removeAttribute("PeopleTransportEnterLeaveTime");
                }
                if (objectDataElement.hasAttribute("PeopleRefillSpeed")) { objectDataElement.removeAttribute("PeopleRefillSpeed"); }
            }
        } catch (Exception e) {
            errorLog.warning("Error : unable to fix ObjectTypes");
        }

        // fix PeopleConfig
        try {
            NodeList peoplehelpNodeList = documentElement.getElementsByTagName("PeopleConfig");
            // The length check keeps a config without this section from failing; removeAttribute
            // on an absent attribute does nothing.
            if (peoplehelpNodeList.getLength() != 0) {
                Element peopleElement = (Element) peoplehelpNodeList.item(0);
                peopleElement.removeAttribute("PeopleRefillOnPosType");
            }
        } catch (Exception e) {
            errorLog.warning("Error : unable to fix PeopleConfig");
        }

        // fix PowerConfig
        try {
            NodeList powerNodeList = documentElement.getElementsByTagName("PowerConfig");
            if (powerNodeList.getLength() != 0) {
                Element powerElement = (Element) powerNodeList.item(0);
                powerElement.removeAttribute("PowerRefillOnPosType");
            }
        } catch (Exception e) {
            errorLog.warning("Error : unable to fix PowerConfig");
        }

        // fix SabotageConfig
        try {
            NodeList SabotageNodeList = documentElement.getElementsByTagName("SabotageConfig");
            if (SabotageNodeList.getLength() != 0) {
                Element SabotageElement = (Element) SabotageNodeList.item(0);
                SabotageElement.removeAttribute("SabotageRefillOnPosType");
            }
        } catch (Exception e) {
            errorLog.warning("Error : unable to fix SabotageConfig");
        }

        // fix AidConfig
        try {
            NodeList AidNodeList = documentElement.getElementsByTagName("AidConfig");
            if (AidNodeList.getLength() != 0) {
                Element AidElement = (Element) AidNodeList.item(0);
                AidElement.removeAttribute("AidRefillOnPosType");
            }
        } catch (Exception e) {
            errorLog.warning("Error : unable to fix AidConfig");
        }

        // fix SandbagConfig
        try {
            NodeList SandbagNodeList = documentElement.getElementsByTagName("SandbagConfig");
            if (SandbagNodeList.getLength() != 0) {
                Element SandbagElement = (Element) SandbagNodeList.item(0);
                SandbagElement.removeAttribute("SandbagRefillOnPosType");
            }
        } catch (Exception e) {
            errorLog.warning("Error : unable to fix SandbagConfig");
        }

        // fix ActiveModules
        try {
            // Each flag below is read from its old location and then removed there, so it must be
            // captured before the Modules element is built. A missing section or a failed read
            // leaves the flag false.
            boolean waterLogisics = false;
            try {
                NodeList nodeList = documentElement.getElementsByTagName("FireFightingConfig");
                if (nodeList.getLength() != 0) {
                    Element fireFightingConfigElement = (Element) nodeList.item(0);
                    String waterLogisicsSt = fireFightingConfigElement.getAttribute("WaterLogistic");
                    waterLogisics = env.getTools().stringTool.parseBooleanString(waterLogisicsSt);
                    fireFightingConfigElement.removeAttribute("WaterLogistic");
                }
            } catch (Exception e) {
                errorLog.warning("Error : unable to fix ActiveModules waterLogisics");
            }

            boolean fireBreak = false;
            try {
                // FireFightingConfig is looked up a second time for FireBreak; removing
                // WaterLogistic above does not affect this attribute.
                NodeList nodeList = documentElement.getElementsByTagName("FireFightingConfig");
                if (nodeList.getLength() != 0) {
                    Element fireFightingConfigElement = (Element) nodeList.item(0);
                    String fireBreakSt = fireFightingConfigElement.getAttribute("FireBreak");
                    fireBreak = env.getTools().stringTool.parseBooleanString(fireBreakSt);
                    fireFightingConfigElement.removeAttribute("FireBreak");
                }
            } catch (Exception e) {
                errorLog.warning("Error : unable to fix ActiveModules fireBreak");
            }

            boolean fireSpreadFields = false;
            try {
                NodeList nodeList = documentElement.getElementsByTagName("FireSpreadFields");
                if (nodeList.getLength() != 0) {
                    Element fireSpreadFieldsElement = (Element) nodeList.item(0);
                    String fireSpreadFieldsSt = fireSpreadFieldsElement.getAttribute("Active");
                    fireSpreadFields = env.getTools().stringTool.parseBooleanString(fireSpreadFieldsSt);
                    fireSpreadFieldsElement.removeAttribute("Active");
                }
            } catch (Exception e) {
                errorLog.warning("Error : unable to fix ActiveModules FireSpreadFields");
            }

            boolean people = false;
            try {
                NodeList nodeList = documentElement.getElementsByTagName("PeopleConfig");
                if (nodeList.getLength() != 0) {
                    Element peopleConfigElement = (Element) nodeList.item(0);
                    String peopleConfigSt = peopleConfigElement.getAttribute("PeopleActive");
                    people = env.getTools().stringTool.parseBooleanString(peopleConfigSt);
                    peopleConfigElement.removeAttribute("PeopleActive");
                }
            } catch (Exception e) {
                // This message names FireSpreadFields although the block handles PeopleActive.
                errorLog.warning("Error : unable to fix ActiveModules FireSpreadFields");
            }

            boolean fuelLogisics = false;
            try {
                NodeList nodeList = documentElement.getElementsByTagName("UnitMovementConfig");
                if (nodeList.getLength() != 0) {
                    Element unitMovementConfigElement = (Element) nodeList.item(0);
                    String fuelLogisticSt = unitMovementConfigElement.getAttribute("FuelLogistic");
                    fuelLogisics = env.getTools().stringTool.parseBooleanString(fuelLogisticSt);
                    unitMovementConfigElement.removeAttribute("FuelLogistic");
                }
            } catch (Exception e) {
                errorLog.warning("Error : unable to fix ActiveModules fuelLogisics");
            }

            boolean power = false;
            try {
                NodeList nodeList = documentElement.getElementsByTagName("PowerConfig");
                if (nodeList.getLength() != 0) {
                    Element powerConfigElement = (Element) nodeList.item(0);
                    String powerSt = powerConfigElement.getAttribute("PowerActive");
                    power = env.getTools().stringTool.parseBooleanString(powerSt);
                    powerConfigElement.removeAttribute("PowerActive");
                }
            } catch (Exception e) {
                errorLog.warning("Error : unable to fix ActiveModules Powert");
            }

            boolean sabotage = false;
            try {
                NodeList nodeList = documentElement.getElementsByTagName("SabotageConfig");
                if (nodeList.getLength() != 0) {
                    Element sabotageConfigElement = (Element) nodeList.item(0);
                    String sabotageSt = sabotageConfigElement.getAttribute("SabotageActive");
                    sabotage = env.getTools().stringTool.parseBooleanString(sabotageSt);
                    sabotageConfigElement.removeAttribute("SabotageActive");
                }
            } catch (Exception e) {
                errorLog.warning("Error : unable to fix ActiveModules Sabotaget");
            }

            boolean aid = false;
            try {
                NodeList nodeList = documentElement.getElementsByTagName("AidConfig");
                if (nodeList.getLength() != 0) {
                    Element aidConfigElement = (Element) nodeList.item(0);
                    String aidSt = aidConfigElement.getAttribute("AidActive");
                    aid = env.getTools().stringTool.parseBooleanString(aidSt);
                    aidConfigElement.removeAttribute("AidActive");
                }
            } catch (Exception e) {
                errorLog.warning("Error : unable to fix ActiveModules Aidt");
            }

            boolean sandbag = false;
            try {
                NodeList nodeList = documentElement.getElementsByTagName("SandbagConfig");
                if (nodeList.getLength() != 0) {
                    Element sandbagConfigElement = (Element) nodeList.item(0);
                    String sandbagSt = sandbagConfigElement.getAttribute("SandbagActive");
                    sandbag = env.getTools().stringTool.parseBooleanString(sandbagSt);
                    sandbagConfigElement.removeAttribute("SandbagActive");
                }
            } catch (Exception e) {
                errorLog.warning("Error : unable to fix ActiveModules Sandbagt");
            }

            boolean uav = false;
            try {
                NodeList nodeList = documentElement.getElementsByTagName("AgentConfig");
                if (nodeList.getLength() != 0) {
                    Element uavElement = (Element) nodeList.item(0);
                    String uavSt = uavElement.getAttribute("UAVActive");
                    uav = env.getTools().stringTool.parseBooleanString(uavSt);
                    uavElement.removeAttribute("UAVActive");
                }
            } catch (Exception e) {
                errorLog.warning("Error : unable to fix ActiveModules UAV");
            }

            boolean commandDelay = false;
            try {
                NodeList nodeList = documentElement.getElementsByTagName("UnitCommunicationConfig");
                if (nodeList.getLength() != 0) {
                    Element commandDelayElement = (Element) nodeList.item(0);
                    String uavSt = commandDelayElement.getAttribute("CommandDelay");
                    commandDelay = env.getTools().stringTool.parseBooleanString(uavSt);
                    commandDelayElement.removeAttribute("CommandDelay");
                }
            } catch (Exception e) {
                errorLog.warning("Error : unable to fix ActiveModules commandDelay");
            }

            boolean mapLayers = false;
            try {
                NodeList nodeList = documentElement.getElementsByTagName("MapConfig");
                if (nodeList.getLength() != 0) {
                    Element mapConfigElement = (Element) nodeList.item(0);
                    String mapLayersSt = mapConfigElement.getAttribute("MapLayers");
                    mapLayers = env.getTools().stringTool.parseBooleanString(mapLayersSt);
                    mapConfigElement.removeAttribute("MapLayers");
                }
            } catch (Exception e) {
                errorLog.warning("Error : unable to fix ActiveModules MapLayers");
            }

            // ammunition
            boolean ammunition = false;
            try {
                NodeList nodeList = documentElement.getElementsByTagName("AmmunitionConfig");
                if (nodeList.getLength() != 0) {
                    Element ammunitionConfigElement = (Element) nodeList.item(0);
                    String ammunitionSt = ammunitionConfigElement.getAttribute("AmmunitionActive");
                    ammunition = env.getTools().stringTool.parseBooleanString(ammunitionSt);
                    ammunitionConfigElement.removeAttribute("AmmunitionActive");
                }
            } catch (Exception e) {
                errorLog.warning("Error : unable to fix ActiveModules Ammunition");
            }

            // The Modules element is only created when none exists, so running the conversion on
            // an already converted document does not overwrite existing module settings. Since the
            // old flags have already been removed above, their values are lost in that case.
            NodeList nodeListActiveModules = documentElement.getElementsByTagName("Modules");
            if (nodeListActiveModules.getLength() == 0) {
                Element activeModulesElement = doc.createElement("Modules");
                documentElement.appendChild(activeModulesElement);
                activeModulesElement.setAttribute("WaterLogistic", env.getTools().stringTool.getBooleanString(waterLogisics));
                activeModulesElement.setAttribute("FireBreak", env.getTools().stringTool.getBooleanString(fireBreak));
                activeModulesElement.setAttribute("FireSpreadFields", env.getTools().stringTool.getBooleanString(fireSpreadFields));
                // People, Sandbag and Aid are always written as false regardless of the values
                // read above.
                activeModulesElement.setAttribute("People", env.getTools().stringTool.getBooleanString(false));
                activeModulesElement.setAttribute("FuelLogistic", env.getTools().stringTool.getBooleanString(fuelLogisics));
                activeModulesElement.setAttribute("Power", env.getTools().stringTool.getBooleanString(power));
                activeModulesElement.setAttribute("UAV", env.getTools().stringTool.getBooleanString(uav));
                activeModulesElement.setAttribute("Sandbag", env.getTools().stringTool.getBooleanString(false));
                activeModulesElement.setAttribute("Aid", env.getTools().stringTool.getBooleanString(false));
                activeModulesElement.setAttribute("Sabotage", env.getTools().stringTool.getBooleanString(sabotage));
                activeModulesElement.setAttribute("CommandDelay", env.getTools().stringTool.getBooleanString(commandDelay));
                activeModulesElement.setAttribute("MapLayers", env.getTools().stringTool.getBooleanString(mapLayers));
                // Ammunition is only written for conflict-type configs, and then always as false;
                // the ammunition flag read above is not used.
                if (configTypeConfilict) {
                    activeModulesElement.setAttribute("Ammunition", env.getTools().stringTool.getBooleanString(false));
                }
            }
        } catch (Exception e) {
            errorLog.warning("Error : unable to fix ActiveModules");
        }

        // The returned string reflects all changes made to doc, which is modified in place, so the
        // caller's document is also changed.
        String newConfig = createSessionConfigSt(doc);

        return newConfig;
    }

    // updates the modules of a session config and asks the user whether to save the result
    public String updateSessionConfigModulesDialog(String configSt, String configFilePathAndName, ModuleData moduleData, ConfigCheckInterface configCheckOutput, JFrame frame) {
        try {
            // An empty config string returns "" without building a document or showing any dialog;
            // a null string throws and is caught below, which also returns "".
            if (configSt.length() <= 0) {
                return "";
            }

            String newConfigSt = autoUpdateModules(configSt, moduleData, configFilePathAndName, configCheckOutput);
            Document doc = env.getTools().xmlTool.getDocumentThrowsException(newConfigSt, false);

            // autoUpdateModulesDone is a field set as a side effect of autoUpdateModules, so the
            // dialog only appears when that call reports a completed update; calling this method
            // twice on the same instance reuses whatever the last call left there.
            if (autoUpdateModulesDone) {
                Object[] options = { env.getUIEnv().parseConfigLanguageString("Global", "ButtonYes"),
                                     env.getUIEnv().parseConfigLanguageString("Global", "ButtonNo"),
                                     env.getUIEnv().parseConfigLanguageString("Global", "ButtonChangeFileName"),
                                   };

                int dialog = JOptionPane.showOptionDialog(
                    frame,
                    env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.sessionData.SessionConfigTool", "UpdateSessionConfigModulesDialog_Question"),
                    env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.sessionData.SessionConfigTool", "UpdateSessionConfigModulesDialog_WindowTitle"),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    options,
                    options[0]);

                // Index 2 is the third button in the options array (change file name); Swing
                // returns the index of the pressed option, so reordering the options array changes
                // which branch runs.
                if (dialog == 2) {
                    String filePathAndName = "";
                    JFileChooser fc = new JFileChooser();
                    fc.setCurrentDirectory(new File(configFilePathAndName));
                    fc.setDialogType(JFileChooser.CUSTOM_DIALOG);
                    fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

                    // let the user choose a new file name
                    int returnVal = fc.showDialog(env.getUIEnv().getMainFrame(), env.getUIEnv().parseConfigLanguageString("Global", "ButtonSave"));
                    if (returnVal == JFileChooser.APPROVE_OPTION) {
                        // use the chosen file with the config suffix
                        File file = fc.getSelectedFile();
                        // The selected path is forced to the "con" suffix before saving, so a name
                        // typed without that suffix still ends up as a config file.
                        configFilePathAndName = env.getTools().fileTool.fixFileSuffix(file.getPath(), "con");
                    }
                }

                // YES_OPTION is 0, the first button. After a chosen new name the save goes to that
                // name; if the file chooser was cancelled, configFilePathAndName is unchanged and
                // the original file is overwritten. Pressing No (1) or closing the dialog (-1)
                // saves nothing.
                if (dialog == JOptionPane.YES_OPTION || dialog == 2) {
                    try {
                        saveSessionConfigurationFile(doc, newConfigSt, configFilePathAndName, true);
                    } catch (Exception e) {
                        String errorSt = env.getUIEnv().parseConfigLanguageString("Global", "UnableToSaveFile") + "\n\n" + configFilePathAndName;
                        // The error window flag is switched on only for this one warning so the
                        // user sees the failed save, then restored to its previous value so later
                        // warnings behave as before.
                        boolean filterOn = ((ErrorLogFilter)errorLog.getFilter()).displayErrorWindow;
                        ((ErrorLogFilter)errorLog.getFilter()).displayErrorWindow = true;
                        errorLog.warning(errorSt);
                        ((ErrorLogFilter)errorLog.getFilter()).displayErrorWindow = filterOn;
                    }

                }
            }

            // return autoupdate value
            return newConfigSt;
        } catch (Exception e) {
            // Any failure while updating or parsing returns "" rather than the input, so callers
            // cannot tell an empty input from a failed update by the return value.
            errorLog.warning("Error : unable to auto update Session Config Modules");
            return "";
        }
    }

    /**
     * Parses the string into a document and delegates to the document overload.
     */
    public String autoUpdateModules(String configSt, ModuleData moduleData, String sessionConfigFilePathAndName, ConfigCheckInterface configCheckOutput) {
        return autoUpdateModules(getXMLDocument(configSt), moduleData, sessionConfigFilePathAndName, configCheckOutput);
    }

    // autoupdate is finished and the doc has been updated succesfully
    public boolean autoUpdateModulesDone = false;

    // autoUpdateSt
    public String autoUpdateSt = "";

    // module values
    boolean useModuleAim = false;
    /**
     * These module flags are package-visible instance state with no synchronization, so one
     * instance should not be shared between concurrent updates.
     */
    boolean useModuleAmmunition = false;
    boolean useModuleWaterLogistic = false;
    boolean useModuleFireBreak = false;
    boolean useModuleFireSpreadFields = false;
    boolean useModulePeople = false;
    boolean useModuleFuelLogistic = false;
    boolean useModulePower = false;
    boolean useModulePrediction = false;
    boolean useModuleUAV = false;
    boolean useModuleSandbag = false;
    boolean useModuleAid = false;
    boolean useModuleSabotage = false;
    boolean useModuleCommandDelay = false;
    boolean useModuleMapLayers = false;
    boolean useModuleMapSymbols = false;
}
