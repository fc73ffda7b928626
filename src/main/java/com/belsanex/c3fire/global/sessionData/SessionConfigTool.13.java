package com.belsanex.c3fire.global.sessionData;
import com.belsanex.c3tool.module.ModuleData;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

// Fills in missing attributes on units and roles, and walks the user interface layouts,
// handing each layout to the methods that update its UI objects.
public class SessionConfigTool {
    /**
     * Only used to report a failed step. The fill-in methods never create it, so it must be set
     * before any of them runs into an exception.
     */
    private Logger errorLog;

    /**
     * Set to true the first time any missing attribute is added, and never reset here. A caller
     * can read it afterwards to learn whether the document was changed and needs saving.
     */
    public boolean autoUpdateModulesDone = false;
    /**
     * The useModule flags decide which module-specific unit attributes autoUpdateUnits adds. All
     * start false, so only the common attributes are added unless a flag is switched on first.
     */
    boolean useModuleAim = false;
    boolean useModuleWaterLogistic = false;
    boolean useModuleFireBreak = false;
    boolean useModulePeople = false;
    boolean useModuleFuelLogistic = false;
    boolean useModulePower = false;
    boolean useModuleUAV = false;
    boolean useModuleSandbag = false;
    boolean useModuleAid = false;
    boolean useModuleSabotage = false;

    /**
     * Gives every Unit under the first Units element the attributes it lacks, leaving existing
     * values alone. Returns the same Document it was given, changed in place.
     */
    private Document autoUpdateUnits(Document doc){
        Element documentElement = doc.getDocumentElement();
        try {
            // Only the first Units element is used. If there is none, item(0) returns null and the
            // next call throws, so the catch below logs a warning and the document comes back
            // unchanged.
            NodeList unitNodeList = documentElement.getElementsByTagName("Units");
            Element unitsElement = (Element) unitNodeList.item(0);
            // getElementsByTagName searches all descendants, so Unit elements nested at any depth
            // under Units are included, not just direct children.
            unitNodeList = unitsElement.getElementsByTagName("Unit");
            for (int i = 0; i < unitNodeList.getLength(); i++) {
                Element unitElement = (Element)unitNodeList.item(i);
                if(!unitElement.hasAttribute("IDName")){
                    // The default name is built from the unit's position in the list. For example,
                    // the fourth Unit without an IDName gets "Unit3". Reordering units or filling
                    // in several files separately can therefore give the same default name to
                    // different units.
                    unitElement.setAttribute("IDName", "Unit" + i);
                    autoUpdateModulesDone = true;
                }
                if(!unitElement.hasAttribute("LongName")){
                    unitElement.setAttribute("LongName", "Unit Long Name " + i);
                    autoUpdateModulesDone = true;
                }
                if(!unitElement.hasAttribute("Type")){
                    unitElement.setAttribute("Type", "Unit Type " + i);
                    autoUpdateModulesDone = true;
                }
                if(!unitElement.hasAttribute("SendInfoTo")){
                    // Attributes that name other units, images or displays default to an empty
                    // string, so readers find the attribute present but holding no value.
                    unitElement.setAttribute("SendInfoTo", "");
                    autoUpdateModulesDone = true;
                }
                if(!unitElement.hasAttribute("MailSendTo")){
                    unitElement.setAttribute("MailSendTo", "");
                    autoUpdateModulesDone = true;
                }
                if(!unitElement.hasAttribute("AgentType")){
                    unitElement.setAttribute("AgentType", "");
                    autoUpdateModulesDone = true;
                }
                if(!unitElement.hasAttribute("ControlDisplay")){
                    unitElement.setAttribute("ControlDisplay", "");
                    autoUpdateModulesDone = true;
                }
                if(!unitElement.hasAttribute("Description")){
                    unitElement.setAttribute("Description", "Unit Description");
                    autoUpdateModulesDone = true;
                }
                if(!unitElement.hasAttribute("DestroyEffect")){
                    unitElement.setAttribute("DestroyEffect", "");
                    autoUpdateModulesDone = true;
                }
                if(!unitElement.hasAttribute("ImageGoTo")){
                    unitElement.setAttribute("ImageGoTo", "");
                    autoUpdateModulesDone = true;
                }
                if(!unitElement.hasAttribute("ImageGoToSelected")){
                    unitElement.setAttribute("ImageGoToSelected", "");
                    autoUpdateModulesDone = true;
                }
                if(!unitElement.hasAttribute("ImagePos")){
                    unitElement.setAttribute("ImagePos", "");
                    autoUpdateModulesDone = true;
                }
                if(!unitElement.hasAttribute("ImagePosSelected")){
                    unitElement.setAttribute("ImagePosSelected", "");
                    autoUpdateModulesDone = true;
                }
                // The per-level times default to 0, and the number of levels defaults to 1.
                if(!unitElement.hasAttribute("IntentionImageDistanceLevel2Time")){
                    unitElement.setAttribute("IntentionImageDistanceLevel2Time", "0");
                    autoUpdateModulesDone = true;
                }
                if(!unitElement.hasAttribute("IntentionImageDistanceLevel3Time")){
                    unitElement.setAttribute("IntentionImageDistanceLevel3Time", "0");
                    autoUpdateModulesDone = true;
                }
                if(!unitElement.hasAttribute("IntentionImageDistanceLevel4Time")){
                    unitElement.setAttribute("IntentionImageDistanceLevel4Time", "0");
                    autoUpdateModulesDone = true;
                }
                if(!unitElement.hasAttribute("IntentionImageDistanceLevel5Time")){
                    unitElement.setAttribute("IntentionImageDistanceLevel5Time", "0");
                    autoUpdateModulesDone = true;
                }
                if(!unitElement.hasAttribute("IntentionImageNrOfDistanceLevels")){
                    unitElement.setAttribute("IntentionImageNrOfDistanceLevels", "1");
                    autoUpdateModulesDone = true;
                }
                if(!unitElement.hasAttribute("MovingCost")){
                    unitElement.setAttribute("MovingCost", "1");
                    autoUpdateModulesDone = true;
                }
                if(!unitElement.hasAttribute("MovingSpeed")){
                    unitElement.setAttribute("MovingSpeed", "3");
                    autoUpdateModulesDone = true;
                }
                if(!unitElement.hasAttribute("Pos")){
                    // The default position is the text "10,10", written as a comma-separated pair.
                    unitElement.setAttribute("Pos", "10,10");
                    autoUpdateModulesDone = true;
                }

                // Boolean attributes are written as the strings "True" and "False" with a capital
                // first letter, to match how this file stores them elsewhere.
                if(!unitElement.hasAttribute("Flying")){
                    unitElement.setAttribute("Flying", "False");
                    autoUpdateModulesDone = true;
                }
                if(!unitElement.hasAttribute("ValueEmotional")){
                    unitElement.setAttribute("ValueEmotional", "1");
                    autoUpdateModulesDone = true;
                }
                if(!unitElement.hasAttribute("ValueMaterial")){
                    unitElement.setAttribute("ValueMaterial", "1");
                    autoUpdateModulesDone = true;
                }
                if(!unitElement.hasAttribute("WindowRadius")){
                    unitElement.setAttribute("WindowRadius", "2");
                    autoUpdateModulesDone = true;
                }
                if(!unitElement.hasAttribute("WindowRadiusColor")){
                    // The default colour is a hex RGB string. #303030 has equal red, green and
                    // blue parts, giving a dark grey.
                    unitElement.setAttribute("WindowRadiusColor", "#303030");
                    autoUpdateModulesDone = true;
                }
                if(!unitElement.hasAttribute("WindowRadiusView")){
                    unitElement.setAttribute("WindowRadiusView", "True");
                    autoUpdateModulesDone = true;
                }

                if(!unitElement.hasAttribute("FireFighterCost")){
                    unitElement.setAttribute("FireFighterCost", "3");
                    autoUpdateModulesDone = true;
                }
                if(!unitElement.hasAttribute("FireFighterDeMobilizeSpeed")){
                    unitElement.setAttribute("FireFighterDeMobilizeSpeed", "5");
                    autoUpdateModulesDone = true;
                }
                if(!unitElement.hasAttribute("FireFighterFightingSpeed")){
                    unitElement.setAttribute("FireFighterFightingSpeed", "10");
                    autoUpdateModulesDone = true;
                }
                if(!unitElement.hasAttribute("FireFighterMobilizeSpeed")){
                    unitElement.setAttribute("FireFighterMobilizeSpeed", "5");
                    autoUpdateModulesDone = true;
                }
                if(!unitElement.hasAttribute("FireFighterUnit")){
                    unitElement.setAttribute("FireFighterUnit", "False");
                    autoUpdateModulesDone = true;
                }
                // Each module block below runs only when its useModule flag is true. With a flag
                // off, units missing those attributes stay as they are and autoUpdateModulesDone
                // is not set because of them.
                if (useModuleAid) {
                    if(!unitElement.hasAttribute("AidCountDownSpeed")){
                        unitElement.setAttribute("AidCountDownSpeed", "10");
                        autoUpdateModulesDone = true;
                    }
                    if(!unitElement.hasAttribute("AidLevel")){
                        unitElement.setAttribute("AidLevel", "50");
                        autoUpdateModulesDone = true;
                    }
                    if(!unitElement.hasAttribute("AidRefillSpeed")){
                        unitElement.setAttribute("AidRefillSpeed", "10");
                        autoUpdateModulesDone = true;
                    }
                    if(!unitElement.hasAttribute("AidTankSize")){
                        unitElement.setAttribute("AidTankSize", "100");
                        autoUpdateModulesDone = true;
                    }
                    if(!unitElement.hasAttribute("AidTankUnit")){
                        unitElement.setAttribute("AidTankUnit", "False");
                        autoUpdateModulesDone = true;
                    }
                }
                if(useModuleAim) {
                    if(!unitElement.hasAttribute("AimEnabled")){
                        unitElement.setAttribute("AimEnabled", "False");
                        autoUpdateModulesDone = true;
                    }
                }
                if (useModuleFireBreak){
                    if(!unitElement.hasAttribute("FireBreakCost")){
                        unitElement.setAttribute("FireBreakCost", "10");
                        autoUpdateModulesDone = true;
                    }
                    if(!unitElement.hasAttribute("FireBreakCreateSpeed")){
                        unitElement.setAttribute("FireBreakCreateSpeed", "10");
                        autoUpdateModulesDone = true;
                    }
                    if(!unitElement.hasAttribute("FireBreakUnit")){
                        unitElement.setAttribute("FireBreakUnit", "False");
                        autoUpdateModulesDone = true;
                    }
                }
                if (useModulePeople){
                    if(!unitElement.hasAttribute("PeopleObserver")){
                        unitElement.setAttribute("PeopleObserver", "False");
                        autoUpdateModulesDone = true;
                    }
                    if(!unitElement.hasAttribute("PeopleObserverRadius")){
                        unitElement.setAttribute("PeopleObserverRadius", "1");
                        autoUpdateModulesDone = true;
                    }
                    if(!unitElement.hasAttribute("PeopleTransportEnterLeaveTime")){
                        unitElement.setAttribute("PeopleTransportEnterLeaveTime", "0");
                        autoUpdateModulesDone = true;
                    }
                    if(!unitElement.hasAttribute("PeopleTransportNrOfPlaces")){
                        unitElement.setAttribute("PeopleTransportNrOfPlaces", "0");
                        autoUpdateModulesDone = true;
                    }
                    if(!unitElement.hasAttribute("PeopleTransportUnit")){
                        unitElement.setAttribute("PeopleTransportUnit", "False");
                        autoUpdateModulesDone = true;
                    }
                }
                // Every Power attribute defaults to 0 or "False", so a unit filled in here has no
                // power capacity until it is configured.
                if (useModulePower){
                    if(!unitElement.hasAttribute("PowerCountDownSpeed")){
                        unitElement.setAttribute("PowerCountDownSpeed", "0");
                        autoUpdateModulesDone = true;
                    }
                    if(!unitElement.hasAttribute("PowerDrainRadius")){
                        unitElement.setAttribute("PowerDrainRadius", "0");
                        autoUpdateModulesDone = true;
                    }

                    if(!unitElement.hasAttribute("PowerDrainSpeed")){
                        unitElement.setAttribute("PowerDrainSpeed", "0");
                        autoUpdateModulesDone = true;
                    }
                    if(!unitElement.hasAttribute("PowerDrainUnit")){
                        unitElement.setAttribute("PowerDrainUnit", "False");
                        autoUpdateModulesDone = true;
                    }

                    if(!unitElement.hasAttribute("PowerLevel")){
                        unitElement.setAttribute("PowerLevel", "0");
                        autoUpdateModulesDone = true;
                    }
                    if(!unitElement.hasAttribute("PowerRefillSpeed")){
                        unitElement.setAttribute("PowerRefillSpeed", "0");
                        autoUpdateModulesDone = true;
                    }
                    if(!unitElement.hasAttribute("PowerTankSize")){
                        unitElement.setAttribute("PowerTankSize", "0");
                        autoUpdateModulesDone = true;
                    }
                    if(!unitElement.hasAttribute("PowerTankUnit")){
                        unitElement.setAttribute("PowerTankUnit", "False");
                        autoUpdateModulesDone = true;
                    }
                }
                if (useModuleSabotage){
                    if(!unitElement.hasAttribute("SabotageStartFire")){
                        unitElement.setAttribute("SabotageStartFire", "False");
                        autoUpdateModulesDone = true;
                    }
                    if(!unitElement.hasAttribute("SabotageStartFireSpeed")){
                        unitElement.setAttribute("SabotageStartFireSpeed", "0");
                        autoUpdateModulesDone = true;
                    }
                    if(!unitElement.hasAttribute("SabotageUnit")){
                        unitElement.setAttribute("SabotageUnit", "False");
                        autoUpdateModulesDone = true;
                    }
                }
                if (useModuleSandbag){
                    if(!unitElement.hasAttribute("SandbagCountDownSpeed")){
                        unitElement.setAttribute("SandbagCountDownSpeed", "0");
                        autoUpdateModulesDone = true;
                    }
                    if(!unitElement.hasAttribute("SandbagLevel")){
                        unitElement.setAttribute("SandbagLevel", "0");
                        autoUpdateModulesDone = true;
                    }
                    if(!unitElement.hasAttribute("SandbagRefillSpeed")){
                        unitElement.setAttribute("SandbagRefillSpeed", "0");
                        autoUpdateModulesDone = true;
                    }
                    if(!unitElement.hasAttribute("SandbagTankSize")){
                        unitElement.setAttribute("SandbagTankSize", "0");
                        autoUpdateModulesDone = true;
                    }
                    if(!unitElement.hasAttribute("SandbagTankUnit")){
                        unitElement.setAttribute("SandbagTankUnit", "False");
                        autoUpdateModulesDone = true;
                    }
                }
                // Adds the UAV flag only when that module is on. It defaults to "False", so no
                // existing unit becomes a UAV.
                if (useModuleUAV){
                    if(!unitElement.hasAttribute("UAVUnit")){
                        unitElement.setAttribute("UAVUnit", "False");
                        autoUpdateModulesDone = true;
                    }
                }
                if (useModuleWaterLogistic){
                    if(!unitElement.hasAttribute("WaterLevel")){
                        unitElement.setAttribute("WaterLevel", "0");
                        autoUpdateModulesDone = true;
                    }
                    if(!unitElement.hasAttribute("WaterLevelCountDownSpeed")){
                        unitElement.setAttribute("WaterLevelCountDownSpeed", "0");
                        autoUpdateModulesDone = true;
                    }
                    if(!unitElement.hasAttribute("WaterRefillSpeed")){
                        unitElement.setAttribute("WaterRefillSpeed", "0");
                        autoUpdateModulesDone = true;
                    }
                    if(!unitElement.hasAttribute("WaterTankSize")){
                        unitElement.setAttribute("WaterTankSize", "0");
                        autoUpdateModulesDone = true;
                    }
                    if(!unitElement.hasAttribute("WaterTankUnit")){
                        unitElement.setAttribute("WaterTankUnit", "False");
                        autoUpdateModulesDone = true;
                    }
                }
                if (useModuleFuelLogistic){
                    if(!unitElement.hasAttribute("FuelLevel")){
                        unitElement.setAttribute("FuelLevel", "0");
                        autoUpdateModulesDone = true;
                    }
                    if(!unitElement.hasAttribute("FuelLevelCountDownSpeed")){
                        unitElement.setAttribute("FuelLevelCountDownSpeed", "0");
                        autoUpdateModulesDone = true;
                    }
                    if(!unitElement.hasAttribute("FuelRefillSpeed")){
                        unitElement.setAttribute("FuelRefillSpeed", "0");
                        autoUpdateModulesDone = true;
                    }
                    if(!unitElement.hasAttribute("FuelTankSize")){
                        unitElement.setAttribute("FuelTankSize", "0");
                        autoUpdateModulesDone = true;
                    }
                    if(!unitElement.hasAttribute("FuelTankUnit")){
                        unitElement.setAttribute("FuelTankUnit", "False");
                        autoUpdateModulesDone = true;
                    }
                }
            }
        } catch (Exception e) {
            errorLog.warning("Error : unable to fix units");
        }
        return doc;
    }

    /**
     * Does for every Role under the first Roles element what autoUpdateUnits does for units.
     * Missing attributes are added, existing ones are kept, and the same Document is returned.
     */
    private Document autoUpdateRoles(Document doc){
        Element documentElement = doc.getDocumentElement();
        try {
            NodeList roleNodeList = documentElement.getElementsByTagName("Roles");
            Element rolesElement = (Element) roleNodeList.item(0);
            roleNodeList = rolesElement.getElementsByTagName("Role");
            for (int i = 0; i < roleNodeList.getLength(); i++) {
                Element roleElement = (Element)roleNodeList.item(i);
                if(!roleElement.hasAttribute("IDName")){
                    // The default name follows the position in the list. For example, the first
                    // Role without an IDName gets "Role0".
                    roleElement.setAttribute("IDName", "Role" + i);
                    autoUpdateModulesDone = true;
                }
                if(!roleElement.hasAttribute("LongName")){
                    roleElement.setAttribute("LongName", "Role Long Name " + i);
                    autoUpdateModulesDone = true;
                }
                if(!roleElement.hasAttribute("Type")){
                    roleElement.setAttribute("Type", "Role Type " + i);
                    autoUpdateModulesDone = true;
                }
                if(!roleElement.hasAttribute("ControlUnits")){
                    roleElement.setAttribute("ControlUnits", "");
                    autoUpdateModulesDone = true;
                }
                if(!roleElement.hasAttribute("MailSendTo")){
                    roleElement.setAttribute("MailSendTo", "");
                    autoUpdateModulesDone = true;
                }
                if(!roleElement.hasAttribute("MapDB")){
                    roleElement.setAttribute("MapDB", "False");
                    autoUpdateModulesDone = true;
                }
                if(!roleElement.hasAttribute("MapDBTo")){
                    roleElement.setAttribute("MapDBTo", "");
                    autoUpdateModulesDone = true;
                }
                if(!roleElement.hasAttribute("MapStartCenterScrollPos")){
                    roleElement.setAttribute("MapStartCenterScrollPos", "20,20");
                    autoUpdateModulesDone = true;
                }
                // These attribute names are matched exactly as written. Changing their spelling
                // here would stop existing files from matching and add a second attribute instead.
                if(!roleElement.hasAttribute("RemeberFireOnMap")){
                    roleElement.setAttribute("RemeberFireOnMap", "False");
                    autoUpdateModulesDone = true;
                }
                if(!roleElement.hasAttribute("RemeberUnitPosOnMap")){
                    roleElement.setAttribute("RemeberUnitPosOnMap", "False");
                    autoUpdateModulesDone = true;
                }
                if(!roleElement.hasAttribute("SeeAllFire")){
                    roleElement.setAttribute("SeeAllFire", "False");
                    autoUpdateModulesDone = true;
                }
                // The two visibility defaults differ: SeeAllMap and SeeAllObjects default to
                // "True", while SeeAllFire defaults to "False".
                if(!roleElement.hasAttribute("SeeAllMap")){
                    roleElement.setAttribute("SeeAllMap", "True");
                    autoUpdateModulesDone = true;
                }
                if(!roleElement.hasAttribute("SeeAllObjects")){
                    roleElement.setAttribute("SeeAllObjects", "True");
                    autoUpdateModulesDone = true;
                }
                if(!roleElement.hasAttribute("UnitInfoDisplayOutline")){
                    roleElement.setAttribute("UnitInfoDisplayOutline", "");
                    autoUpdateModulesDone = true;
                }
                if(!roleElement.hasAttribute("UserInterfaceLayout")){
                    roleElement.setAttribute("UserInterfaceLayout", "");
                    autoUpdateModulesDone = true;
                }
            }
        } catch (Exception e) {
            errorLog.warning("Error : unable to fix roles");
        }
        return doc;
    }
    
    /**
     * For every Layout in the first UserInterfaceLayout element, hands that layout's Object
     * elements to each per-object-type updater in turn.
     */
    private Document autoUpdateUIPlayer(Document doc, ModuleData moduleData) {
        try {
            // The search covers the whole document, not just the root's children. Only the first
            // match is used, and getElementsByTagName also finds the UserInterfaceLayout attribute
            // name only if it appears as an element, never as an attribute.
            NodeList nodeList = doc.getElementsByTagName("UserInterfaceLayout");
            Element objectTypesElement = (Element) nodeList.item(0);
            NodeList layoutList = objectTypesElement.getElementsByTagName("Layout");
            for (int layout = 0; layout < layoutList.getLength(); layout++) {
                Element layoutElement = (Element) layoutList.item(layout);

                // This NodeList is live. If an updater adds or removes Object elements, the later
                // updaters called for the same layout see the changed list.
                NodeList objectList = layoutElement.getElementsByTagName("Object");
                // The updaters run in a fixed order with the same live list. Reordering them
                // changes what each one sees when an earlier one has added objects.
                autoUpdateUIPlayerWindow(objectList, layoutElement, doc);
                autoUpdateUIPlayerTime(objectList, layoutElement, doc);
                autoUpdateUIPlayerRoleName(objectList, layoutElement, doc);
                autoUpdateUIPlayerWind(objectList, layoutElement, doc);
                autoUpdateUIPlayerMap(objectList, layoutElement, doc);
                autoUpdateUIPlayerUnitInfoOutline(objectList, layoutElement, doc);
                autoUpdateUIPlayerUnitInfoDetail(objectList, layoutElement, doc);
                autoUpdateUIPlayerPointerPosition(objectList, layoutElement, doc);
                autoUpdateUIPlayerLogga(objectList, layoutElement, doc);
                autoUpdateUIPlayerObjectPalette(objectList, layoutElement, doc);
                autoUpdateUIPlayerFirePalette(objectList, layoutElement, doc);
                autoUpdateUIPlayerUnitPalette(objectList, layoutElement, doc);
                // Only the session-control updater receives moduleData.
                autoUpdateUIPlayerSessionControlObject(objectList, layoutElement, doc, moduleData);
                autoUpdateUIPlayerUnitControl(objectList, layoutElement, doc);
                autoUpdateUIPlayerChat(objectList, layoutElement, doc);
                autoUpdateUIPlayerMail(objectList, layoutElement, doc);
                autoUpdateUIPlayerDiary(objectList, layoutElement, doc);
                autoUpdateUIPlayerMarkPalette(objectList, layoutElement, doc);
                autoUpdateUIPlayerSymbolPalette(objectList, layoutElement, doc);
            }
        } catch (Exception e) {
            errorLog.warning("Error : unable to fix UserInterfaceLayout - Layout - Object = SessionControl");
        }
        return doc;
    }


}
