package com.belsanex.c3fire.global.sessionData;

import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SessionConfigTool {

    /**
     * Set to true by any updater that adds or moves something and never reset in this class. A
     * caller can use it to tell whether the document needs saving.
     */
    public boolean autoUpdateModulesDone = false;
    /**
     * Describes the last FirePalette change only. The other updaters leave it untouched.
     */
    public String autoUpdateSt = "";

    /**
     * Fills in any missing FirePalette attributes on the UIPrediction layout, or appends a
     * complete FirePalette object when none is named so. Existing attribute values are never
     * overwritten, so running this again on an updated document changes nothing.
     */
    private void autoUpdateUIPredictionFirePalette(NodeList objectNodeList, Element ele, Document doc) {
        boolean childFound = false;
        Element objectEle = null;
        for (int childNumber = 0; childNumber < objectNodeList.getLength(); childNumber++) {
            // The cast needs objectNodeList to contain Element nodes only. A text or comment node
            // here throws a ClassCastException.
            objectEle = (Element) objectNodeList.item(childNumber);  //nur Elemente
            // getAttribute returns an empty string when Name is absent, so unnamed objects never
            // match. The match ignores case, so "firepalette" counts as found.
            String objectName = objectEle.getAttribute("Name");
            if (objectName.equalsIgnoreCase("FirePalette")) {
                if (!objectEle.hasAttribute("Pos")) {
                    objectEle.setAttribute("Pos", "1130,510");
                    autoUpdateModulesDone = true;
                    // Only this method records what changed. When several attributes are missing,
                    // the text names the last one added here, not all of them.
                    autoUpdateSt = "UIPrediction - FirePalette - Pos";
                }
                if (!objectEle.hasAttribute("Size")) {
                    objectEle.setAttribute("Size", "130,140");
                    autoUpdateModulesDone = true;
                    autoUpdateSt = "UIPrediction - FirePalette - Size";
                }
                if (!objectEle.hasAttribute("Visible")) {
                    objectEle.setAttribute("Visible", "True");
                    autoUpdateModulesDone = true;
                    autoUpdateSt = "UIPrediction - FirePalette - Visible";
                }
                if (!objectEle.hasAttribute("Enabeled")) {
                    objectEle.setAttribute("Enabeled", "True");
                    autoUpdateModulesDone = true;
                    autoUpdateSt = "UIPrediction - FirePalette - Enabeled";
                }
                if (!objectEle.hasAttribute("VisibleFires")) {
                    // VisibleFires defaults to an empty value. hasAttribute still sees it
                    // afterwards, so it is not added again.
                    objectEle.setAttribute("VisibleFires", "");
                    autoUpdateModulesDone = true;
                    autoUpdateSt = "UIPrediction - FirePalette - VisibleFires";
                }
                // Every object with a matching name is updated. Duplicates are all patched and no
                // extra one is created.
                childFound = true;
            }

        }
        if (!childFound) {
            // Element anlegen
            Element extraObject = doc.createElement("Object");
            // The element is appended before its attributes are set. Both orders give the same
            // result, because the attributes end up on the same node either way.
            ele.appendChild(extraObject);
            extraObject.setAttribute("Name", "FirePalette");
            extraObject.setAttribute("Pos", "1130,510");
            extraObject.setAttribute("Size", "130,140");
            extraObject.setAttribute("Enabeled","True");
            extraObject.setAttribute("Visible", "True");
            extraObject.setAttribute("VisibleFires", "");
            autoUpdateModulesDone = true;
            autoUpdateSt = "UIPrediction - FirePalette";

        }
    }

    /**
     * Player view UnitPalette: hidden, with intention and position input off by default, at the
     * left edge (0,0) and 130x285 in size.
     */
    private void autoUpdateUIPlayerUnitPalette(NodeList objectNodeList, Element ele, Document doc) {
        boolean childFound = false;
        Element objectEle = null;
        for (int childNumber = 0; childNumber < objectNodeList.getLength(); childNumber++) {
            objectEle = (Element) objectNodeList.item(childNumber);  //nur Elemente
            String objectName = objectEle.getAttribute("Name");
            if (objectName.equalsIgnoreCase("UnitPalette")) {
                if (!objectEle.hasAttribute("Pos")) {
                    objectEle.setAttribute("Pos", "0,0");
                    autoUpdateModulesDone = true;
                }
                if (!objectEle.hasAttribute("Size")) {
                    objectEle.setAttribute("Size", "130,285");
                    autoUpdateModulesDone = true;
                }
                if (!objectEle.hasAttribute("Visible")) {
                    objectEle.setAttribute("Visible", "False");
                    autoUpdateModulesDone = true;
                }
                if (!objectEle.hasAttribute("IntentionEnabeled")) {
                    objectEle.setAttribute("IntentionEnabeled", "False");
                    autoUpdateModulesDone = true;
                }
                if (!objectEle.hasAttribute("PositionEnabeled")) {
                    objectEle.setAttribute("PositionEnabeled", "False");
                    autoUpdateModulesDone = true;
                }


                childFound = true;
            }

        }
        if (!childFound) {
            // Element anlegen
            Element extraObject = doc.createElement("Object");
            ele.appendChild(extraObject);
            extraObject.setAttribute("Name", "UnitPalette");
            extraObject.setAttribute("Pos", "0,0");
            extraObject.setAttribute("Size", "130,285");
            extraObject.setAttribute("IntentionEnabeled","False");
            extraObject.setAttribute("Visible", "False");
            extraObject.setAttribute("PositionEnabeled", "False");
            autoUpdateModulesDone = true;
        }
    }

    /**
     * Prediction view UnitPalette: visible and fully enabled by default, placed at 1130,10 with
     * size 130x205. This puts it above the FirePalette at 1130,510 in the same column.
     */
    private void autoUpdateUIPredictonUnitPalette(NodeList objectNodeList, Element ele, Document doc) {
        boolean childFound = false;
        Element objectEle = null;
        for (int childNumber = 0; childNumber < objectNodeList.getLength(); childNumber++) {
            objectEle = (Element) objectNodeList.item(childNumber);  //nur Elemente
            String objectName = objectEle.getAttribute("Name");
            if (objectName.equalsIgnoreCase("UnitPalette")) {
                if (!objectEle.hasAttribute("Pos")) {
                    objectEle.setAttribute("Pos", "1130,10");
                    autoUpdateModulesDone = true;
                }
                if (!objectEle.hasAttribute("Size")) {
                    objectEle.setAttribute("Size", "130,205");
                    autoUpdateModulesDone = true;
                }
                if (!objectEle.hasAttribute("Visible")) {
                    objectEle.setAttribute("Visible", "True");
                    autoUpdateModulesDone = true;
                }
                if (!objectEle.hasAttribute("IntentionEnabeled")) {
                    objectEle.setAttribute("IntentionEnabeled", "True");
                    autoUpdateModulesDone = true;
                }
                if (!objectEle.hasAttribute("PositionEnabeled")) {
                    objectEle.setAttribute("PositionEnabeled", "True");
                    autoUpdateModulesDone = true;
                }



                childFound = true;
            }

        }
        if (!childFound) {
            // Element anlegen
            Element extraObject = doc.createElement("Object");
            ele.appendChild(extraObject);
            extraObject.setAttribute("Name", "UnitPalette");
            extraObject.setAttribute("Pos", "1130,10");  //rechter Rand oben
            extraObject.setAttribute("Size", "130,205");
            extraObject.setAttribute("IntentionEnabeled","True");
            extraObject.setAttribute("Visible", "True");
            extraObject.setAttribute("PositionEnabeled", "True");
            autoUpdateModulesDone = true;
        }
    }

    /**
     * Manager view UnitPalette carries only Pos, Size and Visible. It has no intention or position
     * flags, unlike the player and prediction variants.
     */
    private void autoUpdateUIManagerUnitPalette(NodeList objectNodeList, Element ele, Document doc) {
        boolean childFound = false;
        Element objectEle = null;
        for (int childNumber = 0; childNumber < objectNodeList.getLength(); childNumber++) {
            objectEle = (Element) objectNodeList.item(childNumber);  //nur Elemente
            String objectName = objectEle.getAttribute("Name");
            if (objectName.equalsIgnoreCase("UnitPalette")) {
                if (!objectEle.hasAttribute("Pos")) {
                    objectEle.setAttribute("Pos", "0,0");
                    autoUpdateModulesDone = true;
                }
                if (!objectEle.hasAttribute("Size")) {
                    objectEle.setAttribute("Size", "130,285");
                    autoUpdateModulesDone = true;
                }
                if (!objectEle.hasAttribute("Visible")) {
                    objectEle.setAttribute("Visible", "False");
                    autoUpdateModulesDone = true;
                }
                childFound = true;
            }

        }
        if (!childFound) {
            // Element anlegen
            Element extraObject = doc.createElement("Object");
            ele.appendChild(extraObject);
            extraObject.setAttribute("Name", "UnitPalette");
            extraObject.setAttribute("Pos", "0,0");
            extraObject.setAttribute("Size", "130,285");
            extraObject.setAttribute("Visible", "False");
            autoUpdateModulesDone = true;
        }
    }

    /**
     * Ensures the manager view has a SessionID object. It adds only Pos and Visible, with no Size.
     */
    private void autoUpdateUIManagerSessionID(NodeList objectNodeList, Element ele, Document doc) {
        boolean childFound = false;
        Element objectEle = null;
        for (int childNumber = 0; childNumber < objectNodeList.getLength(); childNumber++) {
            objectEle = (Element) objectNodeList.item(childNumber);  //nur Elemente
            String objectName = objectEle.getAttribute("Name");
            if (objectName.equalsIgnoreCase("SessionID")) {
                if (!objectEle.hasAttribute("Pos")) {
                    objectEle.setAttribute("Pos", "0,0");
                    autoUpdateModulesDone = true;
                }
                if (!objectEle.hasAttribute("Visible")) {
                    objectEle.setAttribute("Visible", "True");
                    autoUpdateModulesDone = true;
                }
                childFound = true;
            }

        }
        if (!childFound) {
            // Element anlegen
            Element extraObject = doc.createElement("Object");
            ele.appendChild(extraObject);
            extraObject.setAttribute("Name", "SessionID");
            extraObject.setAttribute("Pos", "0,0");
            extraObject.setAttribute("Visible", "True");
            autoUpdateModulesDone = true;
        }
    }

    /**
     * Ensures the replay view has a ReplayControl object, visible at 0,0 by default.
     */
    private void autoUpdateUIReplayReplayControl(NodeList objectNodeList, Element ele, Document doc) {
        boolean childFound = false;
        Element objectEle = null;
        for (int childNumber = 0; childNumber < objectNodeList.getLength(); childNumber++) {
            objectEle = (Element) objectNodeList.item(childNumber);  //nur Elemente
            String objectName = objectEle.getAttribute("Name");
            if (objectName.equalsIgnoreCase("ReplayControl")) {
                if (!objectEle.hasAttribute("Pos")) {
                    objectEle.setAttribute("Pos", "0,0");
                    autoUpdateModulesDone = true;
                }
                if (!objectEle.hasAttribute("Visible")) {
                    objectEle.setAttribute("Visible", "True");
                    autoUpdateModulesDone = true;
                }
                childFound = true;
            }

        }
        if (!childFound) {
            // Element anlegen
            Element extraObject = doc.createElement("Object");
            ele.appendChild(extraObject);
            extraObject.setAttribute("Name", "ReplayControl");
            extraObject.setAttribute("Pos", "0,0");
            extraObject.setAttribute("Visible", "True");
            autoUpdateModulesDone = true;

        }
    }

    /**
     * Ensures the replay view has a TimeControl object, visible at 0,0 by default.
     */
    private void autoUpdateUIReplayTimeControl(NodeList objectNodeList, Element ele, Document doc) {
        boolean childFound = false;
        Element objectEle = null;
        for (int childNumber = 0; childNumber < objectNodeList.getLength(); childNumber++) {
            objectEle = (Element) objectNodeList.item(childNumber);  //nur Elemente
            String objectName = objectEle.getAttribute("Name");
            if (objectName.equalsIgnoreCase("TimeControl")) {
                if (!objectEle.hasAttribute("Pos")) {
                    objectEle.setAttribute("Pos", "0,0");
                    autoUpdateModulesDone = true;
                }
                if (!objectEle.hasAttribute("Visible")) {
                    objectEle.setAttribute("Visible", "True");
                    autoUpdateModulesDone = true;
                }
                childFound = true;
            }

        }
        if (!childFound) {
            // Element anlegen
            Element extraObject = doc.createElement("Object");
            ele.appendChild(extraObject);
            extraObject.setAttribute("Name", "TimeControl");
            extraObject.setAttribute("Pos", "0,0");
            extraObject.setAttribute("Visible", "True");
            autoUpdateModulesDone = true;
        }
    }

    /**
     * Ensures the manager view has a Map object, hidden by default, 600x600 at 0,0.
     */
    private void autoUpdateUIManagerMap(NodeList objectNodeList, Element ele, Document doc) {
        boolean childFound = false;
        Element objectEle = null;
        for (int childNumber = 0; childNumber < objectNodeList.getLength(); childNumber++) {

            objectEle = (Element) objectNodeList.item(childNumber);  //nur Elemente
            String objectName = objectEle.getAttribute("Name");
            if (objectName.equalsIgnoreCase("Map")) {
                if (!objectEle.hasAttribute("Pos")) {
                    objectEle.setAttribute("Pos", "0,0");
                    autoUpdateModulesDone = true;
                }
                if (!objectEle.hasAttribute("Size")) {
                    objectEle.setAttribute("Size", "600,600");
                    autoUpdateModulesDone = true;
                }
                if (!objectEle.hasAttribute("Visible")) {
                    objectEle.setAttribute("Visible", "False");
                    autoUpdateModulesDone = true;
                }
                childFound = true;
            }

        }
        if (!childFound) {
            // Element anlegen
            Element extraObject = doc.createElement("Object");
            ele.appendChild(extraObject);
            extraObject.setAttribute("Name", "Map");
            extraObject.setAttribute("Pos", "0,0");
            extraObject.setAttribute("Size", "600,600");
            extraObject.setAttribute("Visible", "False");
            autoUpdateModulesDone = true;
        }
    }

    /**
     * Ensures the manager view has a RolesInfo object, visible by default, 130x285 at 0,0.
     */
    private void autoUpdateUIManagerRolesInfo(NodeList objectNodeList, Element ele, Document doc) {
        boolean childFound = false;
        Element objectEle = null;
        for (int childNumber = 0; childNumber < objectNodeList.getLength(); childNumber++) {

            objectEle = (Element) objectNodeList.item(childNumber);  //nur Elemente
            String objectName = objectEle.getAttribute("Name");
            if (objectName.equalsIgnoreCase("RolesInfo")) {
                if (!objectEle.hasAttribute("Pos")) {
                    objectEle.setAttribute("Pos", "0,0");
                    autoUpdateModulesDone = true;
                }
                if (!objectEle.hasAttribute("Size")) {
                    objectEle.setAttribute("Size", "130,285");
                    autoUpdateModulesDone = true;
                }
                if (!objectEle.hasAttribute("Visible")) {
                    objectEle.setAttribute("Visible", "True");
                    autoUpdateModulesDone = true;
                }
                childFound = true;
            }

        }
        if (!childFound) {
            // Element anlegen
            Element extraObject = doc.createElement("Object");
            ele.appendChild(extraObject);
            extraObject.setAttribute("Name", "RolesInfo");
            extraObject.setAttribute("Pos", "0,0");
            extraObject.setAttribute("Size", "130,285");
            extraObject.setAttribute("Visible", "True");
            autoUpdateModulesDone = true;
        }
    }

    /**
     * Migrates an old MarkPalette object into a SymbolPalette object with the same Pos, Size and
     * Visible. Unlike the other updaters, it creates an element only when a match was found and
     * creates nothing when none exists.
     */
    private void autoUpdateUIManagerObserverMarkPalette(NodeList objectNodeList, Element ele, Document doc) {
        boolean childFound = false;
        Element objectEle = null;
        Element objectEleOld = null;
        for (int childNumber = 0; childNumber < objectNodeList.getLength(); childNumber++) {

            objectEleOld = (Element) objectNodeList.item(childNumber);  //nur Elemente
            String objectName = objectEleOld.getAttribute("Name");
            if (objectName.equalsIgnoreCase("MarkPalette")) {
                //*****************  update Name - MarkPalette in SymbolPalette
                objectEle = objectEleOld;

                if (!objectEle.hasAttribute("Pos")) {
                    objectEle.setAttribute("Pos", "0,0");
                    autoUpdateModulesDone = true;
                }
                if (!objectEle.hasAttribute("Size")) {
                    objectEle.setAttribute("Size", "100,100");
                    autoUpdateModulesDone = true;
                }
                if (!objectEle.hasAttribute("Visible")) {
                    objectEle.setAttribute("Visible", "False");
                    autoUpdateModulesDone = true;
                }
                childFound = true;
            }

        }
        // Renames MarkPalette to SymbolPalette. The copy below can rely on Pos, Size and Visible,
        // because the loop above has just filled in any that were missing. If several MarkPalette
        // objects exist, objectEle holds the last one, so only that one is copied and removed.
        if (childFound) {
            // Element anlegen

            Element extraObject = doc.createElement("Object");
            ele.appendChild(extraObject);
            extraObject.setAttribute("Name", "SymbolPalette");
            extraObject.setAttribute("Pos", objectEle.getAttribute("Pos"));
            extraObject.setAttribute("Size", objectEle.getAttribute("Size"));
            extraObject.setAttribute("Visible", objectEle.getAttribute("Visible"));
            // Removal comes after the attributes are copied, because the values are read from
            // objectEle. removeChild needs objectEle to be a direct child of ele, so
            // objectNodeList must hold ele's own children.
            ele.removeChild(objectEle);
            autoUpdateModulesDone = true;
        }
    }

    /**
     * Ensures a SymbolPalette object exists, hidden by default, 100x100 at 0,0. If the MarkPalette
     * migration ran first, it has already appended one, and it will be found here only if
     * objectNodeList reflects that change.
     */
    private void autoUpdateUIManagerObserverSymbolPalette(NodeList objectNodeList, Element ele, Document doc) {
        boolean childFound = false;
        Element objectEle = null;
        for (int childNumber = 0; childNumber < objectNodeList.getLength(); childNumber++) {

            objectEle = (Element) objectNodeList.item(childNumber);  //nur Elemente
            String objectName = objectEle.getAttribute("Name");
            if (objectName.equalsIgnoreCase("SymbolPalette")) {
                if (!objectEle.hasAttribute("Pos")) {
                    objectEle.setAttribute("Pos", "0,0");
                    autoUpdateModulesDone = true;
                }
                if (!objectEle.hasAttribute("Size")) {
                    objectEle.setAttribute("Size", "100,100");
                    autoUpdateModulesDone = true;
                }
                if (!objectEle.hasAttribute("Visible")) {
                    objectEle.setAttribute("Visible", "False");
                    autoUpdateModulesDone = true;
                }
                childFound = true;
            }

        }
        if (!childFound) {
            // Element anlegen
            Element extraObject = doc.createElement("Object");
            ele.appendChild(extraObject);
            extraObject.setAttribute("Name", "SymbolPalette");
            extraObject.setAttribute("Pos", "0,0");
            extraObject.setAttribute("Size", "100,100");
            extraObject.setAttribute("Visible", "False");
            autoUpdateModulesDone = true;
        }
    }

    public String updateSessionConfigFrom_3_2_6_To_3_2_7(String sessionConfigurationSt, ModuleData moduleData, ConfigCheckInterface configCheckOutput) {
        // Parses the configuration text into a DOM document and hands it to the overload that
        // works on the Document.
        return updateSessionConfigFrom_3_2_6_To_3_2_7(getXMLDocument(sessionConfigurationSt), moduleData, configCheckOutput);
    }

}
