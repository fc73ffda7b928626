package com.belsanex.c3fire.global.sessionData;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/*
 * Helpers that check an XML configuration document and add any missing sections or
 * attributes to it with default values.
 */
public class SessionConfigTool {
    /**
     * Used for warnings when a section cannot be fixed. Every method below reports that way
     * instead of throwing.
     */
    private Logger errorLog;

    /**
     * Set to true whenever any method here adds an element or fills in an attribute, and never
     * reset to false in this class. Callers can read it to tell whether the document differs from
     * what was loaded.
     */
    public boolean autoUpdateModulesDone = false;

    // Make sure MapConfig exists and has no missing attributes
    private Document autoUpdateMapConfig(Document doc) {
        Element documentElement = doc.getDocumentElement();

        // Get map config data
        try {
            // getElementsByTagName searches every descendant of the root, not just its direct
            // children, and returns matches in document order. Only the first match is checked;
            // any later MapConfig elements are left as they are.
            NodeList mapConfigNodeList = documentElement.getElementsByTagName("MapConfig");
            if(mapConfigNodeList.getLength()!=0) {
                Element mapConfigElement = (Element)mapConfigNodeList.item(0);

                if(!mapConfigElement.hasAttribute("BackgroundColor")) {
                    mapConfigElement.setAttribute("BackgroundColor", "#FFFFFF");
                    autoUpdateModulesDone = true;
                }
                if(!mapConfigElement.hasAttribute("BackgroundImage")) {
                    mapConfigElement.setAttribute("BackgroundImage", "Dev.gif");
                    autoUpdateModulesDone = true;
                }
                if(!mapConfigElement.hasAttribute("LogKeyEvents")) {
                    mapConfigElement.setAttribute("LogKeyEvents", "True");
                    autoUpdateModulesDone = true;
                }
                if(!mapConfigElement.hasAttribute("LogMouseEvents")) {
                    mapConfigElement.setAttribute("LogMouseEvents", "True");
                    autoUpdateModulesDone = true;
                }
                if(!mapConfigElement.hasAttribute("MapPosSize")) {
                    mapConfigElement.setAttribute("MapPosSize", "18");
                    autoUpdateModulesDone = true;
                }
                if(!mapConfigElement.hasAttribute("MapSize")) {
                    mapConfigElement.setAttribute("MapSize", "40,40");
                    autoUpdateModulesDone = true;
                }
                if(!mapConfigElement.hasAttribute("MapXIndexType")) {
                    mapConfigElement.setAttribute("MapXIndexType", "Numeric");
                    autoUpdateModulesDone = true;
                }
                if(!mapConfigElement.hasAttribute("MapYIndexType")) {
                    mapConfigElement.setAttribute("MapYIndexType", "Numeric");
                    autoUpdateModulesDone = true;
                }
                if(!mapConfigElement.hasAttribute("MatrixLineColor")) {
                    mapConfigElement.setAttribute("MatrixLineColor", "#A0A0A0");
                    autoUpdateModulesDone = true;
                }
                if(!mapConfigElement.hasAttribute("MatrixThinLineColor")) {
                    mapConfigElement.setAttribute("MatrixThinLineColor", "#E0E0E0");
                    autoUpdateModulesDone = true;
                }
                if(!mapConfigElement.hasAttribute("UseMatrix")) {
                    mapConfigElement.setAttribute("UseMatrix", "False");
                    autoUpdateModulesDone = true;
                }
                if(!mapConfigElement.hasAttribute("ZeroCornerPos")) {
                    mapConfigElement.setAttribute("ZeroCornerPos", "LeftTop");
                    autoUpdateModulesDone = true;
                }
                
            } else {
                // MapConfig missing, add it with all attributes
                Element mapConfigElement = doc.createElement("MapConfig");
                mapConfigElement.setAttribute("BackgroundColor", "#FFFFFF");
                mapConfigElement.setAttribute("BackgroundImage", "Dev.gif");
                mapConfigElement.setAttribute("LogKeyEvents", "True");
                mapConfigElement.setAttribute("LogMouseEvents", "True");
                mapConfigElement.setAttribute("MapPosSize", "18");
                mapConfigElement.setAttribute("MapSize", "40,40");
                mapConfigElement.setAttribute("MapXIndexType", "Numeric");
                mapConfigElement.setAttribute("MapYIndexType", "Numeric");
                mapConfigElement.setAttribute("MatrixLineColor", "#A0A0A0");
                mapConfigElement.setAttribute("MatrixThinLineColor", "#E0E0E0");
                mapConfigElement.setAttribute("UseMatrix", "False");
                mapConfigElement.setAttribute("ZeroCornerPos", "LeftTop");
                documentElement.appendChild(mapConfigElement);                
                autoUpdateModulesDone = true;
            }

        } catch (Exception e) {
            errorLog.warning("Error : unable to fix MapConfig");
        }
        
        return doc;
    }

    // Add item if missing from the file
    private Document autoUpdateUnitConfig(Document doc) {
        Element documentElement = doc.getDocumentElement();

        // Get unit config data
        try {
            NodeList unitConfigNodeList = documentElement.getElementsByTagName("UnitConfig");
            if(unitConfigNodeList.getLength()!=0) {
                Element unitConfigElement = (Element)unitConfigNodeList.item(0);

                if(!unitConfigElement.hasAttribute("MovementSpeedObjectType")) {
                    unitConfigElement.setAttribute("MovementSpeedObjectType", "False");
                    autoUpdateModulesDone = true;
                }
            } else {
                // UnitConfig missing, add it
                Element unitConfigElement = doc.createElement("UnitConfig");
                unitConfigElement.setAttribute("MovementSpeedObjectType", "False");
                documentElement.appendChild(unitConfigElement);                
                autoUpdateModulesDone = true;
            }

        } catch (Exception e) {
            errorLog.warning("Error : unable to fix UnitConfig");
        }
        
        return doc;
    }

    // Add attributes if missing from the file
    private Document autoUpdateDiaryConfig(Document doc) {
        Element documentElement = doc.getDocumentElement();

        // Get diary config data
        try {
            NodeList diaryConfigNodeList = documentElement.getElementsByTagName("DiaryConfig");
            if(diaryConfigNodeList.getLength()!=0) {
                Element diaryConfigElement = (Element)diaryConfigNodeList.item(0);

                if(!diaryConfigElement.hasAttribute("LineWrap")) {
                    diaryConfigElement.setAttribute("LineWrap", "True");
                    autoUpdateModulesDone = true;
                }

                if(!diaryConfigElement.hasAttribute("ReceiveMessageSound")) {
                    diaryConfigElement.setAttribute("ReceiveMessageSound", "bottle-open.wav");
                    autoUpdateModulesDone = true;
                }
            }

        } catch (Exception e) {
            errorLog.warning("Error : unable to fix MailConfig");
        }
        
        return doc;
    }

    // Add new attributes if they are missing
    private Document autoUpdateObjectTypes(Document doc) {
        Element documentElement = doc.getDocumentElement();

        // Verify object types defined in world are correct
        try {
            Element objectTypesElement;

            // Objects
            NodeList nodeList = documentElement.getElementsByTagName("ObjectTypes");
            // There is no length check before item(0). When ObjectTypes is absent, item(0) returns
            // null, the next line throws, and the catch below logs the warning with no change
            // made.
            objectTypesElement = (Element)nodeList.item(0);
            nodeList = objectTypesElement.getElementsByTagName("ObjectType");
            for(int i=0; i<nodeList.getLength(); i++) {
                Element objectTypeElement = (Element)nodeList.item(i);

                // Every object type that lacks an IDName gets the same value, so two such entries
                // end up with identical names.
                if(!objectTypeElement.hasAttribute("IDName")) {
                    objectTypeElement.setAttribute("IDName", "AAA");
                    autoUpdateModulesDone = true;
                }

                if(!objectTypeElement.hasAttribute("Description")) {
                    objectTypeElement.setAttribute("Description", "");
                    autoUpdateModulesDone = true;
                }
                if(!objectTypeElement.hasAttribute("DestroyEffect")) {
                    objectTypeElement.setAttribute("DestroyEffect", "");
                    autoUpdateModulesDone = true;
                }
                if(!objectTypeElement.hasAttribute("FireSpeed")) {
                    objectTypeElement.setAttribute("FireSpeed", "1");
                    autoUpdateModulesDone = true;
                }
                if(!objectTypeElement.hasAttribute("Image")) {
                    objectTypeElement.setAttribute("Image", "");
                    autoUpdateModulesDone = true;
                }
                if(!objectTypeElement.hasAttribute("ValueEmotional")) {
                    objectTypeElement.setAttribute("ValueEmotional", "0");
                    autoUpdateModulesDone = true;
                }
                if(!objectTypeElement.hasAttribute("ValueMaterial")) {
                    objectTypeElement.setAttribute("ValueMaterial", "0");
                    autoUpdateModulesDone = true;
                }
                if(!objectTypeElement.hasAttribute("UnitMovementSpeed")) {
                    objectTypeElement.setAttribute("UnitMovementSpeed", "1");
                    autoUpdateModulesDone = true;
                }                
            }
    
        } catch (Exception e) {
            errorLog.warning("Error : unable to fix objectTypes");
        }
        return doc;
    }


    /**
     * Fills defaults on each SymbolType under the first SymbolTypes element. When SymbolTypes is
     * absent, it adds an empty one so later lookups find it.
     */
    private Document autoUpdateSymbolTypes(Document doc) {
        Element documentElement = doc.getDocumentElement();
        
        // Get symbol types
        try {
            NodeList symbolTypesNodeList = documentElement.getElementsByTagName("SymbolTypes");
            if(symbolTypesNodeList.getLength()!=0) {
                Element symbolTypesElement = (Element)symbolTypesNodeList.item(0);

                // Get each symbol type
                NodeList symbolTypeNodeList = symbolTypesElement.getElementsByTagName("SymbolType");
                for(int i=0; i<symbolTypeNodeList.getLength(); i++) {
                    Element symbolTypeElement = (Element)symbolTypeNodeList.item(i);

                    if(!symbolTypeElement.hasAttribute("IDName")) {
                        // The default name uses the element's position in the list, so the third
                        // SymbolType (i = 2) gets "SymbolType-2" and names stay distinct within
                        // one run.
                        symbolTypeElement.setAttribute("IDName", "SymbolType-" + i);
                        autoUpdateModulesDone = true;
                    }
                    if(!symbolTypeElement.hasAttribute("AutoRemove")) {
                        symbolTypeElement.setAttribute("AutoRemove", "False");
                        autoUpdateModulesDone = true;
                    }
                    if(!symbolTypeElement.hasAttribute("AutoRemoveTime")) {
                        symbolTypeElement.setAttribute("AutoRemoveTime", "10");
                        autoUpdateModulesDone = true;
                    }
                    if(!symbolTypeElement.hasAttribute("CreateSound")) {
                        symbolTypeElement.setAttribute("CreateSound", "");
                        autoUpdateModulesDone = true;
                    }
                    if(!symbolTypeElement.hasAttribute("Flash")) {
                        symbolTypeElement.setAttribute("Flash", "False");
                        autoUpdateModulesDone = true;
                    }
                    // This check must come after the IDName default above. An entry that lacked
                    // both attributes then gets Image set to the generated name, such as
                    // "SymbolType-2", rather than an empty string.
                    if(!symbolTypeElement.hasAttribute("Image")) {
                        // image defaults to same name as symbol type name
                        symbolTypeElement.setAttribute("Image", symbolTypeElement.getAttribute("IDName"));
                        autoUpdateModulesDone = true;
                    }
                    if(!symbolTypeElement.hasAttribute("Multiple")) {
                        symbolTypeElement.setAttribute("Multiple", "True");
                        autoUpdateModulesDone = true;
                    }
                } // end symbol type loop
                
            } else {
                // SymbolTypes does not exist, add it
                Element objectElement = doc.createElement("SymbolTypes");
                documentElement.appendChild(objectElement);
                autoUpdateModulesDone = true;
            }

        } catch (Exception e) {
            errorLog.warning("Error : unable to fix SymbolTypes");
        }
        return doc;
    }

    /**
     * Adds empty defaults to each SymbolSendRule under the first SymbolSendRules element, or
     * creates an empty SymbolSendRules when none exists.
     */
    private Document autoUpdateSymbolSendRules(Document doc) {
        Element documentElement = doc.getDocumentElement();
        
        // Get symbol send rules
        try {
            NodeList symbolSendRulesNodeList = documentElement.getElementsByTagName("SymbolSendRules");
            if(symbolSendRulesNodeList.getLength()!=0) {
                Element symbolSendRulesElement = (Element)symbolSendRulesNodeList.item(0);

                // Get each symbol send rule
                NodeList symbolSendRuleNodeList = symbolSendRulesElement.getElementsByTagName("SymbolSendRule");
                for(int i=0; i<symbolSendRuleNodeList.getLength(); i++) {
                    Element symbolSendRuleElement = (Element)symbolSendRuleNodeList.item(i);

                    if(!symbolSendRuleElement.hasAttribute("SymbolIDNames")) {
                        symbolSendRuleElement.setAttribute("SymbolIDNames", "");
                        autoUpdateModulesDone = true;
                    }
                    if(!symbolSendRuleElement.hasAttribute("SenderRoleIDNames")) {
                        symbolSendRuleElement.setAttribute("SenderRoleIDNames", "");
                        autoUpdateModulesDone = true;
                    }
                    if(!symbolSendRuleElement.hasAttribute("ReceiverRoleIDNames")) {
                        symbolSendRuleElement.setAttribute("ReceiverRoleIDNames", "");
                        autoUpdateModulesDone = true;
                    }
                } // end symbol send rule loop
                
            } else {
                // SymbolSendRules does not exist, add it
                Element objectElement = doc.createElement("SymbolSendRules");
                documentElement.appendChild(objectElement);
                autoUpdateModulesDone = true;
            }

        } catch (Exception e) {
            errorLog.warning("Error : unable to fix SymbolSendRules");
        }
        return doc;
    }
    
    /**
     * Fills defaults on each DestroyEffect under the first DestroyEffects element. When the
     * section is missing, it creates the section with one predefined effect rather than leaving it
     * empty.
     */
    private Document autoUpdateDestroyEffects(Document doc) {
        Element documentElement = doc.getDocumentElement();
        
        // Get destroy effects
        try {
            NodeList destroyEffectsNodeList = documentElement.getElementsByTagName("DestroyEffects");
            if(destroyEffectsNodeList.getLength()!=0) {
                Element destroyEffectsElement = (Element)destroyEffectsNodeList.item(0);

                // Get each destroy effects
                NodeList destroyEffectNodeList = destroyEffectsElement.getElementsByTagName("DestroyEffect");
                for(int i=0; i<destroyEffectNodeList.getLength(); i++) {
                    Element destroyEffectElement = (Element)destroyEffectNodeList.item(i);

                    // IDName, Description, DestroyTime, FireRadie, FireType, ObjectRadie, ObjectType, UnitRadie, UnitType, WhenFireBurnedOut, WhenInFire and WhenInFireAndOutOfWater
                    if(!destroyEffectElement.hasAttribute("IDName")) {
                        // The generated name follows the same position-based pattern as symbol
                        // types, so the first nameless effect (i = 0) is named "SymbolType-0".
                        destroyEffectElement.setAttribute("IDName", "SymbolType-" + i);
                        autoUpdateModulesDone = true;
                    }
                    if(!destroyEffectElement.hasAttribute("Description")) {
                        destroyEffectElement.setAttribute("Description", "");
                        autoUpdateModulesDone = true;
                    }
                    if(!destroyEffectElement.hasAttribute("DestroyTime")) {
                        destroyEffectElement.setAttribute("DestroyTime", "0.0");
                        autoUpdateModulesDone = true;
                    }
                    if(!destroyEffectElement.hasAttribute("FireRadie")) {
                        destroyEffectElement.setAttribute("FireRadie", "2");
                        autoUpdateModulesDone = true;
                    }
                    if(!destroyEffectElement.hasAttribute("FireType")) {
                        destroyEffectElement.setAttribute("FireType", "");
                        autoUpdateModulesDone = true;
                    }
                    if(!destroyEffectElement.hasAttribute("ObjectRadie")) {
                        destroyEffectElement.setAttribute("ObjectRadie", "0");
                        autoUpdateModulesDone = true;
                    }
                    if(!destroyEffectElement.hasAttribute("ObjectType")) {
                        destroyEffectElement.setAttribute("ObjectType", "");
                        autoUpdateModulesDone = true;
                    }
                    if(!destroyEffectElement.hasAttribute("UnitRadie")) {
                        destroyEffectElement.setAttribute("UnitRadie", "0");
                        autoUpdateModulesDone = true;
                    }
                    if(!destroyEffectElement.hasAttribute("UnitType")) {
                        destroyEffectElement.setAttribute("UnitType", "");
                        autoUpdateModulesDone = true;
                    }
                    if(!destroyEffectElement.hasAttribute("WhenFireBurnedOut")) {
                        destroyEffectElement.setAttribute("WhenFireBurnedOut", "False");
                        autoUpdateModulesDone = true;
                    }
                    if(!destroyEffectElement.hasAttribute("WhenInFire")) {
                        destroyEffectElement.setAttribute("WhenInFire", "False");
                        autoUpdateModulesDone = true;
                    }
                    if(!destroyEffectElement.hasAttribute("WhenInFireAndOutOfWater")) {
                        destroyEffectElement.setAttribute("WhenInFireAndOutOfWater", "False");
                        autoUpdateModulesDone = true;
                    }

                } // - end destroy effect loop
                
            } else {
                // DestroyEffects does not exist, add it with a default effect
                Element objectElement = doc.createElement("DestroyEffects");
                documentElement.appendChild(objectElement);
                // The child is appended before its attributes are set. Because it is the same
                // object, the order makes no difference to the result.
                Element destroyEffectElement = doc.createElement("DestroyEffect");
                objectElement.appendChild(destroyEffectElement);                
                destroyEffectElement.setAttribute("IDName", "FuelStation");
                destroyEffectElement.setAttribute("Description", "When the fuel station is in fire it will explode, All unit in the area 3x3 will be destroyed.");
                destroyEffectElement.setAttribute("DestroyTime", "0.0");
                destroyEffectElement.setAttribute("FireRadie", "2");
                destroyEffectElement.setAttribute("FireType", "Fire");
                destroyEffectElement.setAttribute("ObjectRadie", "0");
                destroyEffectElement.setAttribute("ObjectType", "");
                destroyEffectElement.setAttribute("UnitRadie", "2");
                destroyEffectElement.setAttribute("UnitType", "Destroy");
                destroyEffectElement.setAttribute("WhenFireBurnedOut", "False");
                destroyEffectElement.setAttribute("WhenInFire", "True");
                destroyEffectElement.setAttribute("WhenInFireAndOutOfWater", "False");
                
                autoUpdateModulesDone = true;
            }

        } catch (Exception e) {
            errorLog.warning("Error : unable to fix DestroyEffects");
        }
        return doc;
    }
    
    
    // Convert MarkTypes => SymbolTypes
    private Document autoUpdateMarkTypes(Document doc) {
        Element documentElement = doc.getDocumentElement();

        // Get MarkTypes
        try {
            NodeList nodeList = documentElement.getElementsByTagName("MarkTypes");
            if((nodeList.getLength()>0)) {

                // Create new SymbolTypes
                Element symbolsElement = doc.createElement("SymbolTypes");
                // A new SymbolTypes element is always appended, even when one already exists. In
                // that case a later lookup with item(0) finds the earlier SymbolTypes in document
                // order, not this one.
                documentElement.appendChild(symbolsElement);

                Element markTypesElement = (Element)nodeList.item(0);

                // Get each MarkType
                nodeList = markTypesElement.getElementsByTagName("MarkType");
                for(int i=0; i<nodeList.getLength(); i++) {
                    Element markTypeElement = (Element)nodeList.item(i);

                    // Create new SymbolTypes type element
                    Element symbolElement = doc.createElement("SymbolType");
                    symbolsElement.appendChild(symbolElement);

                    // Copy all attributes to the new symbol type
                    symbolElement.setAttribute("IDName", markTypeElement.getAttribute("IDName"));
                    symbolElement.setAttribute("AutoRemove", markTypeElement.getAttribute("AutoRemove"));
                    symbolElement.setAttribute("AutoRemoveTime", markTypeElement.getAttribute("AutoRemoveTime"));
                    symbolElement.setAttribute("CreateSound", markTypeElement.getAttribute("CreateSound"));
                    symbolElement.setAttribute("Flash", markTypeElement.getAttribute("Flash"));
                    symbolElement.setAttribute("Image", markTypeElement.getAttribute("Image"));
                    symbolElement.setAttribute("Multiple", markTypeElement.getAttribute("Multiple"));

                    // The flag is set inside the loop, so a MarkTypes element with no MarkType
                    // children is still removed without the flag becoming true.
                    autoUpdateModulesDone = true;
                }

                // Removal happens only after every entry is copied, so nothing is lost if a copy
                // fails midway. An exception before this point leaves MarkTypes in place next to
                // the partly filled SymbolTypes.
                documentElement.removeChild(markTypesElement);                
            }

        } catch (Exception e) {
            errorLog.warning("Error : unable to fix MarkTypes");
        }
        return doc;
    }

    // Convert MarkSendRules => SymbolSendRules
    private Document autoUpdateMarkRules(Document doc) {
        Element documentElement = doc.getDocumentElement();

        // Get MarkSendRules
        try {
            NodeList nodeList = documentElement.getElementsByTagName("MarkSendRules");
            if((nodeList.getLength()>0)) {

                // Create new SymbolSendRules
                Element symbolsElement = doc.createElement("SymbolSendRules");
                // As with SymbolTypes, a second SymbolSendRules is appended even when one already
                // exists, and lookups using item(0) see the earlier one.
                documentElement.appendChild(symbolsElement);

                Element markRulesElement = (Element)nodeList.item(0);

                // Get each MarkSendRule
                nodeList = markRulesElement.getElementsByTagName("MarkSendRule");
                for(int i=0; i<nodeList.getLength(); i++) {
                    Element markRuleElement = (Element)nodeList.item(i);

                    // Create new symbol send rule element
                    Element symbolElement = doc.createElement("SymbolSendRule");
                    symbolsElement.appendChild(symbolElement);

                    // Copy the attributes
                    symbolElement.setAttribute("SymbolIDNames", markRuleElement.getAttribute("MarkIDNames"));
                    symbolElement.setAttribute("ReceiverRoleIDNames", markRuleElement.getAttribute("ReceiverRoleIDNames"));
                    symbolElement.setAttribute("SenderRoleIDNames", markRuleElement.getAttribute("SenderRoleIDNames"));
                    autoUpdateModulesDone = true;
                }

                // The old rules are removed only after the loop has copied all of them. An
                // exception before this point leaves both sections in the document.
                documentElement.removeChild(markRulesElement);                
            }

        } catch (Exception e) {
            errorLog.warning("Error : unable to fix MarkRules");
        }
        return doc;
    }
}
