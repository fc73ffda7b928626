package com.belsanex.c3fire.global.sessionData;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Fills in missing attributes in a session config document so that older files gain every module
 * setting with its default, and reads which modules are switched on. Existing attribute values are
 * never overwritten; only absent ones are added.
 */
public class SessionConfigTool {
	private Logger errorLog = null;

	private Environment env = null;

	/**
	 * Set to true whenever any attribute is added anywhere in the document, including inside the
	 * per-module update methods, so callers can tell whether the returned config differs from the
	 * input.
	 */
	public boolean autoUpdateModulesDone = false;

	/**
	 * These flags are fields, not locals, so if a document has no Modules element they keep
	 * whatever values the previous call left in them.
	 */
	boolean useModuleAim = false;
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

	/**
	 * Returns the whole document serialized as a string, whether or not anything was changed. The
	 * flag is reset first so it reflects only this call.
	 */
	public String autoUpdateModules(Document doc, ModuleData moduleData, String sessionConfigFilePathAndName, ConfigCheckInterface configCheckOutput) {
		String newConfig = "";
		autoUpdateModulesDone = false;

		// Both flags come from the same Type attribute compared case-insensitively, so "conflict"
		// and "CONFLICT" both count as Conflict.
		boolean systemConfigTypeConflict = false;
		boolean systemConfigTypeForestFire = false;
		
		// SystemConfig with Type
		Element documentElement = doc.getDocumentElement();
		// Type=Conflict
		if (documentElement.getAttribute("Type").equalsIgnoreCase("Conflict")) {
			systemConfigTypeConflict = true;
		}

		// Type=ForestFire
		if (documentElement.getAttribute("Type").equalsIgnoreCase("ForestFire")) {
			systemConfigTypeForestFire = true;
		}

		// Any exception escaping the blocks below skips all remaining update steps, but the
		// document is still serialized with whatever changes were made before the failure.
		try {
			// ----------- Modules -----------
			NodeList modulesNodeList = documentElement.getElementsByTagName("Modules");
			// getElementsByTagName searches all descendants, so the first Modules element in
			// document order is used even if it is nested, and any further ones are ignored.
			if (modulesNodeList.getLength() != 0) {
				Element modulesElement = (Element) modulesNodeList.item(0);

				// - missing module attributes are added with their default value

				// Modules.Aim
				try {
					// A missing attribute is written as "False" before it is read back, so a newly
					// added module always starts out disabled.
					if (!modulesElement.hasAttribute("Aim")) {modulesElement.setAttribute("Aim", "False");autoUpdateModulesDone = true;}
					String useModuleAimSt = modulesElement.getAttribute("Aim");
					useModuleAim = env.getTools().stringTool.parseBooleanString(useModuleAimSt);
				} catch (Exception e) {
					useModuleAim = false;
				}

				// Modules.Ammunition
				try {
					if (!modulesElement.hasAttribute("Ammunition")) {modulesElement.setAttribute("Ammunition", "False");autoUpdateModulesDone = true;}
					String useModuleAmmunitionSt = modulesElement.getAttribute("Ammunition");
					useModuleAmmunition = env.getTools().stringTool.parseBooleanString(useModuleAmmunitionSt);
				} catch (Exception e) {
					useModuleAmmunition = false;
				}

				// Modules.WaterLogistic
				try {
					if (!modulesElement.hasAttribute("WaterLogistic")) {modulesElement.setAttribute("WaterLogistic", "False");autoUpdateModulesDone = true;}
					String useModuleWaterLogisticSt = modulesElement.getAttribute("WaterLogistic");
					useModuleWaterLogistic = env.getTools().stringTool.parseBooleanString(useModuleWaterLogisticSt);
				} catch (Exception e) {
					// When parsing fails, the attribute is rewritten to "False" so the stored file
					// matches the flag used from here on.
					useModuleWaterLogistic = false;
					modulesElement.setAttribute("WaterLogistic", "False");autoUpdateModulesDone = true;
				}

				// Modules.FireBreak
				try {
					if (!modulesElement.hasAttribute("FireBreak")) {modulesElement.setAttribute("FireBreak", "False");autoUpdateModulesDone = true;}
					String useModuleFireBreakSt = modulesElement.getAttribute("FireBreak");
					useModuleFireBreak = env.getTools().stringTool.parseBooleanString(useModuleFireBreakSt);
				} catch (Exception e) {
					useModuleFireBreak = false;
					modulesElement.setAttribute("FireBreak", "False");autoUpdateModulesDone = true;
				}

				// Modules.FireSpreadFields
				try {
					if (!modulesElement.hasAttribute("FireSpreadFields")) {modulesElement.setAttribute("FireSpreadFields", "False");autoUpdateModulesDone = true;}
					String useModuleFireSpreadFieldsSt = modulesElement.getAttribute("FireSpreadFields");
					useModuleFireSpreadFields = env.getTools().stringTool.parseBooleanString(useModuleFireSpreadFieldsSt);
				} catch (Exception e) {
					useModuleFireSpreadFields = false;
					modulesElement.setAttribute("FireSpreadFields", "False");autoUpdateModulesDone = true;
				}

				// Modules.People
				try {
					if (!modulesElement.hasAttribute("People")) {modulesElement.setAttribute("People", "False");autoUpdateModulesDone = true;}
					String useModulePeopleSt = modulesElement.getAttribute("People");
					useModulePeople = env.getTools().stringTool.parseBooleanString(useModulePeopleSt);
				} catch (Exception e) {
					useModulePeople = false;
					modulesElement.setAttribute("People", "False");autoUpdateModulesDone = true;
				}

				// Modules.FuelLogistic
				try {
					if (!modulesElement.hasAttribute("FuelLogistic")) {modulesElement.setAttribute("FuelLogistic", "False");autoUpdateModulesDone = true;}
					String useModuleFuelLogisticSt = modulesElement.getAttribute("FuelLogistic");
					useModuleFuelLogistic = env.getTools().stringTool.parseBooleanString(useModuleFuelLogisticSt);
				} catch (Exception e) {
					useModuleFuelLogistic = false;
					modulesElement.setAttribute("FuelLogistic", "False");autoUpdateModulesDone = true;
				}

				// Modules.Power
				try {
					if (!modulesElement.hasAttribute("Power")) {modulesElement.setAttribute("Power", "False");autoUpdateModulesDone = true;}
					String useModulePowerSt = modulesElement.getAttribute("Power");
					useModulePower = env.getTools().stringTool.parseBooleanString(useModulePowerSt);
				} catch (Exception e) {
					useModulePower = false;
					modulesElement.setAttribute("Power", "False");autoUpdateModulesDone = true;
				}

				// Modules.Prediction
				try {
					if (!modulesElement.hasAttribute("Prediction")) {modulesElement.setAttribute("Prediction", "False");autoUpdateModulesDone = true;}
					String useModulePredictionSt = modulesElement.getAttribute("Prediction");
					useModulePrediction = env.getTools().stringTool.parseBooleanString(useModulePredictionSt);
				} catch (Exception e) {
					useModulePrediction = false;
					modulesElement.setAttribute("Prediction", "False");autoUpdateModulesDone = true;
				}

				// Modules.UAV
				try {
					if (!modulesElement.hasAttribute("UAV")) {modulesElement.setAttribute("UAV", "False");autoUpdateModulesDone = true;}
					String useModuleUAVSt = modulesElement.getAttribute("UAV");
					useModuleUAV = env.getTools().stringTool.parseBooleanString(useModuleUAVSt);
				} catch (Exception e) {
					useModuleUAV = false;
					modulesElement.setAttribute("UAV", "False");autoUpdateModulesDone = true;
				}

				// Modules.Sandbag
				try {
					if (!modulesElement.hasAttribute("Sandbag")) {modulesElement.setAttribute("Sandbag", "False");autoUpdateModulesDone = true;}
					String useModuleSandbagSt = modulesElement.getAttribute("Sandbag");
					useModuleSandbag = env.getTools().stringTool.parseBooleanString(useModuleSandbagSt);
				} catch (Exception e) {
					useModuleSandbag = false;
					modulesElement.setAttribute("Sandbag", "False");autoUpdateModulesDone = true;
				}

				// Modules.Aid
				try {
					// The Aid attribute is added only when both type flags are set; otherwise it
					// is read as it stands.
					if (systemConfigTypeConflict && systemConfigTypeForestFire) {
						if (!modulesElement.hasAttribute("Aid")) {modulesElement.setAttribute("Aid", "False");autoUpdateModulesDone = true;}
					}
					String useModuleAidSt = modulesElement.getAttribute("Aid");
					useModuleAid = env.getTools().stringTool.parseBooleanString(useModuleAidSt);
				} catch (Exception e) {
					useModuleAid = false;
					modulesElement.setAttribute("Aid", "False");autoUpdateModulesDone = true;
				}

				// Modules.Sabotage
				try {
					if (!modulesElement.hasAttribute("Sabotage")) {modulesElement.setAttribute("Sabotage", "False");autoUpdateModulesDone = true;}
					String useModuleSabotageSt = modulesElement.getAttribute("Sabotage");
					useModuleSabotage = env.getTools().stringTool.parseBooleanString(useModuleSabotageSt);
				} catch (Exception e) {
					useModuleSabotage = false;
					modulesElement.setAttribute("Sabotage", "False");autoUpdateModulesDone = true;
				}

				// Modules.CommandDelay
				try {
					if (!modulesElement.hasAttribute("CommandDelay")) {modulesElement.setAttribute("CommandDelay", "False");autoUpdateModulesDone = true;}
					String useModuleCommandDelaySt = modulesElement.getAttribute("CommandDelay");
					useModuleCommandDelay = env.getTools().stringTool.parseBooleanString(useModuleCommandDelaySt);
				} catch (Exception e) {
					useModuleCommandDelay = false;
					modulesElement.setAttribute("CommandDelay", "False");autoUpdateModulesDone = true;
				}

				// Modules.MapLayers
				try {
					if (!modulesElement.hasAttribute("MapLayers")) {modulesElement.setAttribute("MapLayers", "False");autoUpdateModulesDone = true;}
					String useModuleMapLayersSt = modulesElement.getAttribute("MapLayers");
					useModuleMapLayers = env.getTools().stringTool.parseBooleanString(useModuleMapLayersSt);
				} catch (Exception e) {
					useModuleMapLayers = false;
					modulesElement.setAttribute("MapLayers", "False");autoUpdateModulesDone = true;
				}

				// Modules.MapSymbols
				try {
					if (!modulesElement.hasAttribute("MapSymbols")) {modulesElement.setAttribute("MapSymbols", "False");autoUpdateModulesDone = true;}
					String useModuleMapSymbolsSt = modulesElement.getAttribute("MapSymbols");
					useModuleMapSymbols = env.getTools().stringTool.parseBooleanString(useModuleMapSymbolsSt);
				} catch (Exception e) {
					useModuleMapSymbols = false;
					modulesElement.setAttribute("MapSymbols", "False");autoUpdateModulesDone = true;
				}


				// Ammunition is read again for Conflict configurations; the value parsed here
				// replaces the one read above.
				if (systemConfigTypeConflict) {
					// Modules.Ammunition
					try {
						if (systemConfigTypeConflict) {
							if (!modulesElement.hasAttribute("Ammunition")) {modulesElement.setAttribute("Ammunition", "False");autoUpdateModulesDone = true;}
						}
						String useModuleAmmunitionSt = modulesElement.getAttribute("Ammunition");
						useModuleAmmunition = env.getTools().stringTool.parseBooleanString(useModuleAmmunitionSt);
					} catch (Exception e) {
						useModuleAmmunition = false;
						modulesElement.setAttribute("Ammunition", "False");autoUpdateModulesDone = true;
					}
				}
			}


			// ----------- Modules done -----------

			// - autoUpdate config for each module
			doc = autoUpdateMainDocumentElement(doc, sessionConfigFilePathAndName);
			doc = autoUpdateMailConfig(doc);
			doc = autoUpdateMapConfig(doc);
			doc = autoUpdateDiaryConfig(doc);
			doc = autoUpdateChatConfig(doc);

			doc = autoUpdateObjectTypes(doc);
			doc = autoUpdateMarkTypes(doc);
			doc = autoUpdateMarkRules(doc);
			doc = autoUpdateSymbolTypes(doc);
			doc = autoUpdateSymbolSendRules(doc);
			doc = autoUpdateDestroyEffects(doc);

			doc = autoUpdateUnits(doc);
			doc = autoUpdateRoles(doc);

			doc = autoUpdateUIPlayer(doc, moduleData);
			doc = autoUpdateUIManager(doc, moduleData);
			doc = autoUpdateUIObserver(doc);
			doc = autoUpdateUIReplay(doc);

			doc = autoUpdateMailGroups(doc);

			doc = autoUpdateUnitConfig(doc);

			// Aim and Prediction configs are updated only for enabled modules, so a disabled
			// module's section is left as it is.
			if (useModuleAim) {
				doc = autoUpdateAimConfig(doc);
			}

			if (useModulePrediction) {
				doc = autoUpdatePredictionConfig(doc);
				doc = autoUpdateUIPrediction(doc, moduleData);
			}

			// Each of these receives the flag read above and returns the same document instance;
			// some of them only add attributes when their module is enabled.
			doc = autoUpdateModuleWaterLogistic(doc, useModuleWaterLogistic);
			doc = autoUpdateModuleFireBreak(doc, useModuleFireBreak);
			doc = autoUpdateModuleFireSpreadFields(doc, useModuleFireSpreadFields);
			doc = autoUpdateModulePeople(doc, useModulePeople);
			doc = autoUpdateModuleFuelLogistic(doc, useModuleFuelLogistic);
			doc = autoUpdateModulePower(doc, useModulePower);
			doc = autoUpdateModulePrediction(doc, useModulePrediction);
			doc = autoUpdateModuleUAV(doc, useModuleUAV);
			doc = autoUpdateModuleSandbag(doc, useModuleSandbag);
			doc = autoUpdateModuleAid(doc, useModuleAid);
			doc = autoUpdateModuleSabotage(doc, useModuleSabotage);
			doc = autoUpdateModuleCommandDelay(doc, useModuleCommandDelay);
			doc = autoUpdateModuleMapLayers(doc, useModuleMapLayers);
			doc = autoUpdateModuleMapSymbols(doc, useModuleMapSymbols);
			doc = autoUpdateModuleAmmunition(doc, useModuleAmmunition);


			if (autoUpdateModulesDone) {
			}


		} catch (Exception e) {
			errorLog.warning("Error : while parse modules, generated by com.belsanex.c3fire.global.sessionData.SessionConfigTool.autoUpdateModules");
		}

		// Runs after the catch, so a partial update is still returned to the caller.
		newConfig = createSessionConfigSt(doc);

		return newConfig;
	}



	// ----------- modules specifically -----------

	private Document autoUpdateModuleWaterLogistic(Document doc, boolean useModule) {
		return doc;
	}

	// FireBreak:		Units.Unit  DefaultValue
	// - @WaterTankUnit 	False
	// - @WaterLevel 	0
	// - @WaterTankSize 	100
	// - @WaterLevelCountDownSpeed 	0
	// - @WaterRefillSpeed 	0

	private Document autoUpdateModuleFireBreak(Document doc, boolean useModule) {
		if (useModule) {
			Element documentElement = doc.getDocumentElement();
			
			try {
				// If there is no Units element, item(0) is null and the next call throws; the
				// catch logs a warning and the document is returned unchanged for this step.
				NodeList nodeList = documentElement.getElementsByTagName("Units");
				Element unitsElement = (Element) nodeList.item(0);
	
				// get Unit size
				nodeList = unitsElement.getElementsByTagName("Unit");
	
				// read and parse each Unit
				for (int i = 0; i < nodeList.getLength(); i++) {
					Element unitDataElement = (Element) nodeList.item(i);
	
					// FireBreak
					// - @WaterTankUnit
					if (!unitDataElement.hasAttribute("WaterTankUnit")) {unitDataElement.setAttribute("WaterTankUnit", "False");autoUpdateModulesDone = true;}
					// - @WaterLevel
					if (!unitDataElement.hasAttribute("WaterLevel")) {unitDataElement.setAttribute("WaterLevel", "0");autoUpdateModulesDone = true;}
					// - @WaterTankSize
					if (!unitDataElement.hasAttribute("WaterTankSize")) {unitDataElement.setAttribute("WaterTankSize", "100");autoUpdateModulesDone = true;}
					// - @WaterLevelCountDownSpeed
					if (!unitDataElement.hasAttribute("WaterLevelCountDownSpeed")) {unitDataElement.setAttribute("WaterLevelCountDownSpeed", "0");autoUpdateModulesDone = true;}
					// - @WaterRefillSpeed
					if (!unitDataElement.hasAttribute("WaterRefillSpeed")) {unitDataElement.setAttribute("WaterRefillSpeed", "0");autoUpdateModulesDone = true;}
				}
	
			} catch (Exception e) {
				errorLog.warning("Error : unable to fix Units");
			}


		}
		return doc;
	}

	private Document autoUpdateModuleFireSpreadFields(Document doc, boolean useModule) {
		return doc;
	}

	// People:			Units.Unit  DefaultValue
	// - @PeopleObserver 	False
	// - @PeopleObserverRadius 	2
	// - @PeopleTransportNrOfPlaces 	0
	// - @PeopleTransportUnit 	False
	// - @PeopleTransportEnterLeaveTime 	0
	//
	// People:			ObjectTypes.ObjectType  DefaultValue
	// - @PeopleTransportEnterLeaveSpeed 	0
	// - @PeopleTransportUnload 	True
	// - @PeopleTransportAlwaysSendNrOfPeople 	False
	//
	// People:			PeopleConfig  DefaultValue
	// - @PeopleActive 	False
	// - @PeopleMovableInFire 	True
	// - @PeopleMovableInClosedOut 	True
	// - @PeopleMovableInBurnedOut 	False
	// - @PeopleRefillOnPosType 	NESWPos
	// - @PeopleObserverMailNrOfPersonsAtPos 	False
	// - @PeopleObserverDiaryNrOfPersonsAtPos 	False
	// - @PeopleObserverMailNrOfPersonsAtPosText 	Unit %U found %N persons at pos %P.
	// - @PeopleObserverDiaryNrOfPersonsAtPosText 	Unit %U found %N persons at pos %P.

	private Document autoUpdateModulePeople(Document doc, boolean useModule) {
		if (useModule) {
			Element documentElement = doc.getDocumentElement();
			
			// PeopleConfig
			try {
				NodeList peopleConfigNodeList = documentElement.getElementsByTagName("PeopleConfig");
				
				// A missing PeopleConfig element is skipped without a warning; it is not created.
				if (peopleConfigNodeList.getLength() != 0) {
					Element peopleConfigElement = (Element) peopleConfigNodeList.item(0);
		
					// PeopleConfig
					// - @PeopleActive
					if (!peopleConfigElement.hasAttribute("PeopleActive")) {peopleConfigElement.setAttribute("PeopleActive", "False");autoUpdateModulesDone = true;}
					// - @PeopleMovableInFire
					if (!peopleConfigElement.hasAttribute("PeopleMovableInFire")) {peopleConfigElement.setAttribute("PeopleMovableInFire", "True");autoUpdateModulesDone = true;}
					// - @PeopleMovableInClosedOut
					if (!peopleConfigElement.hasAttribute("PeopleMovableInClosedOut")) {peopleConfigElement.setAttribute("PeopleMovableInClosedOut", "True");autoUpdateModulesDone = true;}
					// - @PeopleMovableInBurnedOut
					if (!peopleConfigElement.hasAttribute("PeopleMovableInBurnedOut")) {peopleConfigElement.setAttribute("PeopleMovableInBurnedOut", "False");autoUpdateModulesDone = true;}
					// - @PeopleRefillOnPosType
					if (!peopleConfigElement.hasAttribute("PeopleRefillOnPosType")) {peopleConfigElement.setAttribute("PeopleRefillOnPosType", "NESWPos");autoUpdateModulesDone = true;}
					// - @PeopleObserverMailNrOfPersonsAtPos
					if (!peopleConfigElement.hasAttribute("PeopleObserverMailNrOfPersonsAtPos")) {peopleConfigElement.setAttribute("PeopleObserverMailNrOfPersonsAtPos", "False");autoUpdateModulesDone = true;}
					// - @PeopleObserverDiaryNrOfPersonsAtPos
					if (!peopleConfigElement.hasAttribute("PeopleObserverDiaryNrOfPersonsAtPos")) {peopleConfigElement.setAttribute("PeopleObserverDiaryNrOfPersonsAtPos", "False");autoUpdateModulesDone = true;}
					// - @PeopleObserverMailNrOfPersonsAtPosText
					if (!peopleConfigElement.hasAttribute("PeopleObserverMailNrOfPersonsAtPosText")) {peopleConfigElement.setAttribute("PeopleObserverMailNrOfPersonsAtPosText", "Unit %U found %N persons at pos %P.");autoUpdateModulesDone = true;}
					// - @PeopleObserverDiaryNrOfPersonsAtPosText
					if (!peopleConfigElement.hasAttribute("PeopleObserverDiaryNrOfPersonsAtPosText")) {peopleConfigElement.setAttribute("PeopleObserverDiaryNrOfPersonsAtPosText", "Unit %U found %N persons at pos %P.");autoUpdateModulesDone = true;}
				}
			} catch (Exception e) {
				errorLog.warning("Error : unable to fix PeopleHelpConfig");
			}

			
			
			// Units
			try {
				// A missing Units element makes the lookup below fail, which is logged, and the
				// ObjectTypes section still runs.
				NodeList nodeList = documentElement.getElementsByTagName("Units");
				Element unitsElement = (Element) nodeList.item(0);
	
				// get Unit size
				nodeList = unitsElement.getElementsByTagName("Unit");
	
				// read and parse each Unit
				for (int i = 0; i < nodeList.getLength(); i++) {
					Element unitDataElement = (Element) nodeList.item(i);
	
					// People
					// - @PeopleObserver
					if (!unitDataElement.hasAttribute("PeopleObserver")) {unitDataElement.setAttribute("PeopleObserver", "False");autoUpdateModulesDone = true;}
					// - @PeopleTransportEnterLeaveTime
					if (!unitDataElement.hasAttribute("PeopleTransportEnterLeaveTime")) {unitDataElement.setAttribute("PeopleTransportEnterLeaveTime", "0");autoUpdateModulesDone = true;}
					// - @PeopleTransportNrOfPlaces
					if (!unitDataElement.hasAttribute("PeopleTransportNrOfPlaces")) {unitDataElement.setAttribute("PeopleTransportNrOfPlaces", "0");autoUpdateModulesDone = true;}
					// - @PeopleTransportUnit
					if (!unitDataElement.hasAttribute("PeopleTransportUnit")) {unitDataElement.setAttribute("PeopleTransportUnit", "False");autoUpdateModulesDone = true;}
					// - @PeopleObserverRadius
					if (!unitDataElement.hasAttribute("PeopleObserverRadius")) {unitDataElement.setAttribute("PeopleObserverRadius", "2");autoUpdateModulesDone = true;}
			    }
	
			} catch (Exception e) {
				errorLog.warning("Error : unable to fix Units");
			}
			
			
			// ObjectTypes
			try {
				// A missing ObjectTypes element fails the same way and logs the same Units warning
				// text.
				NodeList nodeList = documentElement.getElementsByTagName("ObjectTypes");
				Element objectTypesElement = (Element) nodeList.item(0);
	
				// get ObjectType size
				nodeList = objectTypesElement.getElementsByTagName("ObjectType");
	
				// read and parse each ObjectType
				for (int i = 0; i < nodeList.getLength(); i++) {
					Element objectTypeElement = (Element) nodeList.item(i);
	
					// People
					// - @PeopleTransportEnterLeaveSpeed
					if (!objectTypeElement.hasAttribute("PeopleTransportEnterLeaveSpeed")) {objectTypeElement.setAttribute("PeopleTransportEnterLeaveSpeed", "0");autoUpdateModulesDone = true;}
					// - @PeopleTransportUnload
					if (!objectTypeElement.hasAttribute("PeopleTransportUnload")) {objectTypeElement.setAttribute("PeopleTransportUnload", "True");autoUpdateModulesDone = true;}
					// - @PeopleTransportAlwaysSendNrOfPeople
					if (!objectTypeElement.hasAttribute("PeopleTransportAlwaysSendNrOfPeople")) {objectTypeElement.setAttribute("PeopleTransportAlwaysSendNrOfPeople", "False");autoUpdateModulesDone = true;}
			    }
			
			} catch (Exception e) {
				errorLog.warning("Error : unable to fix Units");
			}
			
		}
		return doc;
	}

	private Document autoUpdateModuleFuelLogistic(Document doc, boolean useModule) {
		return doc;
	}

	// Power:
	// - ObjectTypes.ObjectType  DefaultValue
	// - @PowerRefillSpeed 	0

	private Document autoUpdateModulePower(Document doc, boolean useModule) {
		if (useModule) {
			Element documentElement = doc.getDocumentElement();
			
			// ObjectTypes
			try {
				NodeList nodeList = documentElement.getElementsByTagName("ObjectTypes");
				Element objectTypesElement = (Element) nodeList.item(0);
	
				// get ObjectType size
				nodeList = objectTypesElement.getElementsByTagName("ObjectType");
	
				// read and parse each ObjectType
				for (int i = 0; i < nodeList.getLength(); i++) {
					Element objectTypeElement = (Element) nodeList.item(i);
	
					// Power
					// - @PowerRefillSpeed
					if (!objectTypeElement.hasAttribute("PowerRefillSpeed")) {objectTypeElement.setAttribute("PowerRefillSpeed", "0");autoUpdateModulesDone = true;}
			    }
			
			} catch (Exception e) {
				errorLog.warning("Error : unable to fix objectTypes");
			}
		}
		return doc;
	}
}
