package com.belsanex.c3fire.global.sessionData;

import com.belsanex.c3fire.global.env.Environment;
import java.io.File;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Upgrades a loaded session config DOM in place by filling in attributes and elements that older
 * files lack, using fixed defaults. Each step only adds what is absent, so running it twice on the
 * same document changes nothing the second time. Every method returns the same Document it was
 * given.
 */
public class SessionConfigTool {
    private Logger errorLog;
    private Environment env;

    /**
     * Set to true whenever any step adds an attribute or element, or finds that an include file
     * named by the root element does not exist. It is never reset here, so callers that reuse the
     * tool see the result of all earlier runs.
     */
    public boolean autoUpdateModulesDone = false;

    private Document autoUpdateModulePrediction(Document doc, boolean useModule) {
        if (useModule) {
            Element documentElement = doc.getDocumentElement();
            NodeList nodeList = documentElement.getElementsByTagName("Roles");
            // Assumes a Roles element exists. Without it the cast yields null and the next call
            // throws, and since this method has no try block the exception reaches the caller,
            // unlike the other steps.
            Element rolesElement = (Element) nodeList.item(0);
            NodeList roleList = rolesElement.getElementsByTagName("Role");
            // Only roles without a Prediction attribute get "False"; roles with an existing value,
            // including an empty one, keep it.
            for (int i = 0; i < roleList.getLength(); i++) {
                Element roleElement = (Element) roleList.item(i);
                if (!roleElement.hasAttribute("Prediction")) {
                    roleElement.setAttribute("Prediction", "False");
                    autoUpdateModulesDone = true;
                }
            }
        }
        return doc;
    }

    private Document autoUpdateModuleUAV(Document doc, boolean useModule) {
        return doc;
    }

    private Document autoUpdateModuleSandbag(Document doc, boolean useModule) {
        if (useModule) {
            Element documentElement = doc.getDocumentElement();
            try {
                NodeList nodeList = documentElement.getElementsByTagName("ObjectTypes");
                // If ObjectTypes is absent the cast yields null, the next call throws, and the
                // catch only logs a warning. The document is left unchanged and the flag is not
                // set.
                Element objectTypesElement = (Element) nodeList.item(0);
                nodeList = objectTypesElement.getElementsByTagName("ObjectType");
                for (int i = 0; i < nodeList.getLength(); i++) {
                    Element objectTypeElement = (Element) nodeList.item(i);
                    if (!objectTypeElement.hasAttribute("SandbagRefillSpeed")) {
                        objectTypeElement.setAttribute("SandbagRefillSpeed", "0");
                        autoUpdateModulesDone = true;
                    }
                }
            } catch (Exception e) {
                errorLog.warning("Error : unable to fix objectTypes");
            }
        }
        return doc;
    }

    private Document autoUpdateModuleAid(Document doc, boolean useModule) {
        if (useModule) {
            Element documentElement = doc.getDocumentElement();
            try {
                NodeList nodeList = documentElement.getElementsByTagName("ObjectTypes");
                // This follows the same pattern as the sandbag step, including the same warning
                // text, so a log line alone does not show which of the two steps failed.
                Element objectTypesElement = (Element) nodeList.item(0);
                nodeList = objectTypesElement.getElementsByTagName("ObjectType");
                for (int i = 0; i < nodeList.getLength(); i++) {
                    Element objectTypeElement = (Element) nodeList.item(i);
                    if (!objectTypeElement.hasAttribute("AidRefillSpeed")) {
                        objectTypeElement.setAttribute("AidRefillSpeed", "0");
                        autoUpdateModulesDone = true;
                    }
                }
            } catch (Exception e) {
                errorLog.warning("Error : unable to fix objectTypes");
            }
        }
        return doc;
    }

    private Document autoUpdateModuleSabotage(Document doc, boolean useModule) {
        return doc;
    }

    private Document autoUpdateModuleCommandDelay(Document doc, boolean useModule) {
        return doc;
    }

    private Document autoUpdateModuleMapLayers(Document doc, boolean useModule) {
        return doc;
    }

    private Document autoUpdateModuleMapSymbols(Document doc, boolean useModule) {
        return doc;
    }

    private Document autoUpdateModuleAmmunition(Document doc, boolean useModule) {
        if (useModule) {
            // The AmmunitionConfig element is ensured first, then per-Unit and per-ObjectType
            // attributes. Each of these has its own try block, so a document without Units still
            // gets its ObjectTypes updated.
            doc = autoUpdateAmmunitionConfig(doc);
            // add necessary parameter for each Unit
            Element documentElement = doc.getDocumentElement();
            try {
                NodeList nodeList = documentElement.getElementsByTagName("Units");
                Element unitsElement = (Element) nodeList.item(0);
                nodeList = unitsElement.getElementsByTagName("Unit");
                for (int i = 0; i < nodeList.getLength(); i++) {
                    Element unitDataElement = (Element) nodeList.item(i);
                    // Missing values get a bag size of 50 and an amount of 10. Values already
                    // present are kept even when they differ.
                    if (!unitDataElement.hasAttribute("AmmunitionBagSize")) {
                        unitDataElement.setAttribute("AmmunitionBagSize", "50");
                        autoUpdateModulesDone = true;
                    }
                    if (!unitDataElement.hasAttribute("AmmunitionAmount")) {
                        unitDataElement.setAttribute("AmmunitionAmount", "10");
                        autoUpdateModulesDone = true;
                    }
                }
            } catch (Exception e) {
                errorLog.warning("Error : unable to fix Ammunition things for the Units");
            }

            // add necessary parameter for each ObjectType
            try {
                // getElementsByTagName searches all descendants, so the first ObjectTypes found
                // anywhere under the root is used, not only a direct child.
                NodeList nodeList = documentElement.getElementsByTagName("ObjectTypes");
                Element objectTypesElement = (Element) nodeList.item(0);
                nodeList = objectTypesElement.getElementsByTagName("ObjectType");
                for (int i = 0; i < nodeList.getLength(); i++) {
                    Element objectTypeElement = (Element) nodeList.item(i);
                    if (!objectTypeElement.hasAttribute("AmmunitionStopValue")) {
                        objectTypeElement.setAttribute("AmmunitionStopValue", "0.0");
                        autoUpdateModulesDone = true;
                    }
                }
            } catch (Exception e) {
                errorLog.warning("Error : unable to fix Ammunition things for the ObjectTypes");
            }

        }
        return doc;
    }

    private Document autoUpdateMailGroups(Document doc) {
        Element documentElement = doc.getDocumentElement();
        try {
            NodeList mailGroupsNodeList = documentElement.getElementsByTagName("MailGroups");
            // When MailGroups exists, each group gets defaults built from its index in document
            // order. For example, the third group without names gets IDName and ToText
            // "MailGroup-2". If a group is later removed, the index-based names shift.
            if (mailGroupsNodeList.getLength() != 0) {
                Element mailGroupsElement = (Element) mailGroupsNodeList.item(0);
                NodeList mailGroupNodeList = mailGroupsElement.getElementsByTagName("MailGroup");
                for (int i = 0; i < mailGroupNodeList.getLength(); i++) {
                    Element mailGroupElement = (Element) mailGroupNodeList.item(i);
                    if (!mailGroupElement.hasAttribute("IDName")) {
                        mailGroupElement.setAttribute("IDName", "MailGroup-" + i);
                        autoUpdateModulesDone = true;
                    }
                    if (!mailGroupElement.hasAttribute("Members")) {
                        mailGroupElement.setAttribute("Members", "Members");
                        autoUpdateModulesDone = true;
                    }
                    if (!mailGroupElement.hasAttribute("ToText")) {
                        mailGroupElement.setAttribute("ToText", "MailGroup-" + i);
                        autoUpdateModulesDone = true;
                    }
                }
            } else {
                // add mailGroups, but without mailGroups to the config->xml-document
                Element objectElement = doc.createElement("MailGroups");
                documentElement.appendChild(objectElement);
                autoUpdateModulesDone = true;
            }
        } catch (Exception e) {
            errorLog.warning("Error : unable to fix MailConfig");
        }
        return doc;
    }

    private Document autoUpdateMailConfig(Document doc) {
        Element documentElement = doc.getDocumentElement();
        try {
            NodeList mailConfigNodeList = documentElement.getElementsByTagName("MailConfig");
            if (mailConfigNodeList.getLength() != 0) {
                // Only the first MailConfig is updated; any further MailConfig elements are left
                // as they are.
                Element mailConfigElement = (Element) mailConfigNodeList.item(0);
                if (!mailConfigElement.hasAttribute("LineWrap")) {
                    mailConfigElement.setAttribute("LineWrap", "True");
                    autoUpdateModulesDone = true;
                }
                if (!mailConfigElement.hasAttribute("ReceiveMailSound")) {
                    mailConfigElement.setAttribute("ReceiveMailSound", "bottle-open.wav");
                    autoUpdateModulesDone = true;
                }
                if (!mailConfigElement.hasAttribute("UnReadMailBackgroundColor")) {
                    mailConfigElement.setAttribute("UnReadMailBackgroundColor", "#F0D0D0");
                    autoUpdateModulesDone = true;
                }
                if (!mailConfigElement.hasAttribute("ViewNextMailButtonAlwaysEnabled")) {
                    mailConfigElement.setAttribute("ViewNextMailButtonAlwaysEnabled", "False");
                    autoUpdateModulesDone = true;
                }
                if (!mailConfigElement.hasAttribute("ReceiveAppend")) {
                    mailConfigElement.setAttribute("ReceiveAppend", "False");
                    autoUpdateModulesDone = true;
                }
                if (!mailConfigElement.hasAttribute("ReadMailDuringPause")) {
                    mailConfigElement.setAttribute("ReadMailDuringPause", "False");
                    autoUpdateModulesDone = true;
                }
                if (!mailConfigElement.hasAttribute("SendMailDuringPause")) {
                    mailConfigElement.setAttribute("SendMailDuringPause", "False");
                    autoUpdateModulesDone = true;
                }
                if (!mailConfigElement.hasAttribute("AcceptedKeyStroke")) {
                    mailConfigElement.setAttribute("AcceptedKeyStroke", "");
                    autoUpdateModulesDone = true;
                }
            } else {
                // add mailConfig, but without Mails to the config->xml-document
                Element mailConfigElement = doc.createElement("MailConfig");
                mailConfigElement.setAttribute("LineWrap", "True");
                mailConfigElement.setAttribute("ReceiveMailSound", "bottle-open.wav");
                mailConfigElement.setAttribute("UnReadMailBackgroundColor", "#F0D0D0");
                mailConfigElement.setAttribute("ViewNextMailButtonAlwaysEnabled", "False");
                mailConfigElement.setAttribute("ReceiveAppend", "False");
                mailConfigElement.setAttribute("ReadMailDuringPause", "False");
                mailConfigElement.setAttribute("SendMailDuringPause", "False");
                mailConfigElement.setAttribute("AcceptedKeyStroke", "");
                documentElement.appendChild(mailConfigElement);

                autoUpdateModulesDone = true;
            }
        } catch (Exception e) {
            errorLog.warning("Error : unable to fix MailConfig");
        }
        return doc;
    }

    private Document autoUpdateAimConfig(Document doc) {
        Element documentElement = doc.getDocumentElement();
        try {
            NodeList aimConfigNodeList = documentElement.getElementsByTagName("AimConfig");
            if (aimConfigNodeList.getLength() != 0) {
                // If AimConfig exists, only missing attributes are added. Otherwise a full element
                // with the same three defaults is appended.
                Element aimConfigElement = (Element) aimConfigNodeList.item(0);
                if (!aimConfigElement.hasAttribute("AimTime")) {
                    aimConfigElement.setAttribute("AimTime", "60");
                    autoUpdateModulesDone = true;
                }
                if (!aimConfigElement.hasAttribute("DisplayUnselectedAim")) {
                    aimConfigElement.setAttribute("DisplayUnselectedAim", "True");
                    autoUpdateModulesDone = true;
                }
                if (!aimConfigElement.hasAttribute("DisplayUnselectedAimDistance")) {
                    aimConfigElement.setAttribute("DisplayUnselectedAimDistance", "False");
                    autoUpdateModulesDone = true;
                }
            } else {
                Element aimConfigElement = doc.createElement("AimConfig");
                aimConfigElement.setAttribute("AimTime", "60");
                aimConfigElement.setAttribute("DisplayUnselectedAim", "True");
                aimConfigElement.setAttribute("DisplayUnselectedAimDistance", "False");
                documentElement.appendChild(aimConfigElement);

                autoUpdateModulesDone = true;
            }
        } catch (Exception e) {
            errorLog.warning("Error : unable to fix AimConfig");
        }
        return doc;
    }

    /**
     * This is the only public step. It adds empty include-file attributes to the root element,
     * then checks that any non-empty ones point to existing files. Any exception, such as env or
     * its tools being null, is only logged, and the document is returned as it was at that point.
     */
    public Document autoUpdateMainDocumentElement(Document doc, String configFilePathAndName) {
        try {
            Element documentElement = doc.getDocumentElement();
            if (!documentElement.hasAttribute("ConfigIncludeFileRoles")) {
                documentElement.setAttribute("ConfigIncludeFileRoles", "");
                autoUpdateModulesDone = true;
            }
            if (!documentElement.hasAttribute("ConfigIncludeFileUnits")) {
                documentElement.setAttribute("ConfigIncludeFileUnits", "");
                autoUpdateModulesDone = true;
            }
            if (!documentElement.hasAttribute("ConfigIncludeFileUserInterface")) {
                documentElement.setAttribute("ConfigIncludeFileUserInterface", "");
                autoUpdateModulesDone = true;
            }
            if (!documentElement.hasAttribute("ConfigIncludeFileMapObjects")) {
                documentElement.setAttribute("ConfigIncludeFileMapObjects", "");
                autoUpdateModulesDone = true;
            }
            if (!documentElement.hasAttribute("ConfigIncludeFilePeople")) {
                documentElement.setAttribute("ConfigIncludeFilePeople", "");
                autoUpdateModulesDone = true;
            }
            // -- check for existence of included files --
            if (configFilePathAndName != null && configFilePathAndName.length() > 0) {
                String configFileMapObjectsPathAndName = documentElement.getAttribute("ConfigIncludeFileMapObjects");
                // An empty attribute means no include file is used, so there is nothing to check.
                // The defaults written above are empty strings, which always skip this block.
                if (configFileMapObjectsPathAndName.length() > 0) {
                    // A relative name is joined to the directory of the main config file. For
                    // example, "people.xml" next to "/cfg/session.xml" is checked as
                    // "/cfg/people.xml".
                    if (!env.getTools().fileTool.isAbsolutePath(configFileMapObjectsPathAndName)) {
                        String path = env.getTools().fileTool.removeFilefromPathString(configFilePathAndName);
                        configFileMapObjectsPathAndName = env.getTools().fileTool.appendPathAndName(path,
                                configFileMapObjectsPathAndName);
                    }
                    // A missing include file only raises the flag; the attribute is left as it is,
                    // so the document itself does not change here.
                    if (!(new File(configFileMapObjectsPathAndName).exists())) {
                        autoUpdateModulesDone = true;
                    }
                }
                String configFilePeoplePathAndName = documentElement.getAttribute("ConfigIncludeFilePeople");
                if (configFilePeoplePathAndName.length() > 0) {
                    if (!env.getTools().fileTool.isAbsolutePath(configFilePeoplePathAndName)) {
                        String path = env.getTools().fileTool.removeFilefromPathString(configFilePathAndName);
                        configFilePeoplePathAndName = env.getTools().fileTool.appendPathAndName(path,
                                configFilePeoplePathAndName);
                    }
                    if (!(new File(configFilePeoplePathAndName).exists())) {
                        autoUpdateModulesDone = true;
                    }
                }
                String configFileUserInterfacePathAndName = documentElement.getAttribute("ConfigIncludeFileUserInterface");
                if (configFileUserInterfacePathAndName.length() > 0) {
                    if (!env.getTools().fileTool.isAbsolutePath(configFileUserInterfacePathAndName)) {
                        String path = env.getTools().fileTool.removeFilefromPathString(configFilePathAndName);
                        configFileUserInterfacePathAndName = env.getTools().fileTool.appendPathAndName(path,
                                configFileUserInterfacePathAndName);
                    }
                    if (!(new File(configFileUserInterfacePathAndName).exists())) {
                        autoUpdateModulesDone = true;
                    }
                }
                String configFileRolesPathAndName = documentElement.getAttribute("ConfigIncludeFileRoles");
                if (configFileRolesPathAndName.length() > 0) {
                    if (!env.getTools().fileTool.isAbsolutePath(configFileRolesPathAndName)) {
                        String path = env.getTools().fileTool.removeFilefromPathString(configFilePathAndName);
                        configFileRolesPathAndName = env.getTools().fileTool.appendPathAndName(path, configFileRolesPathAndName);
                    }
                    if (!(new File(configFileRolesPathAndName).exists())) {
                        autoUpdateModulesDone = true;
                    }
                }
                String configFileUnitsPathAndName = documentElement.getAttribute("ConfigIncludeFileUnits");
                if (configFileUnitsPathAndName.length() > 0) {
                    if (!env.getTools().fileTool.isAbsolutePath(configFileUnitsPathAndName)) {
                        String path = env.getTools().fileTool.removeFilefromPathString(configFilePathAndName);
                        configFileUnitsPathAndName = env.getTools().fileTool.appendPathAndName(path, configFileUnitsPathAndName);
                    }
                    if (!(new File(configFileUnitsPathAndName).exists())) {
                        autoUpdateModulesDone = true;
                    }
                }
            }
        } catch (Exception e) {
            errorLog.warning("Error : unable to fix MainDocumentElement");
        }
        return doc;
    }

    private Document autoUpdatePredictionConfig(Document doc) {
        Element documentElement = doc.getDocumentElement();
        try {
            NodeList predictionConfigNodeList = documentElement.getElementsByTagName("PredictionConfig");
            // Only the presence of PredictionConfig is ensured, with no attributes. An existing
            // element is not examined.
            if (predictionConfigNodeList.getLength() == 0) {
                // add an empty predictionConfig to the config->xml-document
                Element predictionConfigElement = doc.createElement("PredictionConfig");
                documentElement.appendChild(predictionConfigElement);

                autoUpdateModulesDone = true;
            }
        } catch (Exception e) {
            errorLog.warning("Error : unable to fix PredictionConfig");
        }
        return doc;
    }

    private Document autoUpdateAmmunitionConfig(Document doc) {
        Element documentElement = doc.getDocumentElement();
        try {
            NodeList ammunitionConfigNodeList = documentElement.getElementsByTagName("AmmunitionConfig");
            // This is reached from the ammunition step. Defaults are a countdown of 1, refill type
            // "NESWPos", an auto-shoot amount of 5, and an auto-shoot time of 1.0.
            if (ammunitionConfigNodeList.getLength() != 0) {
                Element ammunitionConfigElement = (Element) ammunitionConfigNodeList.item(0);
                if (!ammunitionConfigElement.hasAttribute("AmmunitionShootCountDown")) {
                    ammunitionConfigElement.setAttribute("AmmunitionShootCountDown", "1");
                    autoUpdateModulesDone = true;
                }
                if (!ammunitionConfigElement.hasAttribute("AmmunitionRefillOnPosType")) {
                    ammunitionConfigElement.setAttribute("AmmunitionRefillOnPosType", "NESWPos");
                    autoUpdateModulesDone = true;
                }
                if (!ammunitionConfigElement.hasAttribute("AutoShootAmount")) {
                    ammunitionConfigElement.setAttribute("AutoShootAmount", "5");
                    autoUpdateModulesDone = true;
                }
                if (!ammunitionConfigElement.hasAttribute("AutoShootTime")) {
                    ammunitionConfigElement.setAttribute("AutoShootTime", "1.0");
                    autoUpdateModulesDone = true;
                }
            } else {
                // add ammunitionConfig with default values to the config->xml-document
                Element ammunitionConfigElement = doc.createElement("AmmunitionConfig");
                ammunitionConfigElement.setAttribute("AmmunitionShootCountDown", "1");
                ammunitionConfigElement.setAttribute("AmmunitionRefillOnPosType", "NESWPos");
                ammunitionConfigElement.setAttribute("AutoShootAmount", "5");
                ammunitionConfigElement.setAttribute("AutoShootTime", "1.0");
                documentElement.appendChild(ammunitionConfigElement);

                autoUpdateModulesDone = true;
            }
        } catch (Exception e) {
            errorLog.warning("Error : unable to fix AmmunitionConfig");
        }
        return doc;
    }

    private Document autoUpdateChatConfig(Document doc) {
        Element documentElement = doc.getDocumentElement();
        try {
            NodeList chatConfigNodeList = documentElement.getElementsByTagName("ChatConfig");
            // Chat defaults mirror the mail defaults for line wrap, sound and the empty
            // AcceptedKeyStroke value. A newly created element gets all four attributes at once.
            if (chatConfigNodeList.getLength() != 0) {
                Element chatConfigElement = (Element) chatConfigNodeList.item(0);
                if (!chatConfigElement.hasAttribute("AcceptedKeyStroke")) {
                    chatConfigElement.setAttribute("AcceptedKeyStroke", "");
                    autoUpdateModulesDone = true;
                }
                if (!chatConfigElement.hasAttribute("LineWrap")) {
                    chatConfigElement.setAttribute("LineWrap", "True");
                    autoUpdateModulesDone = true;
                }
                if (!chatConfigElement.hasAttribute("ReceiveMessageSound")) {
                    chatConfigElement.setAttribute("ReceiveMessageSound", "bottle-open.wav");
                    autoUpdateModulesDone = true;
                }
                if (!chatConfigElement.hasAttribute("SendMessageDuringPause")) {
                    chatConfigElement.setAttribute("SendMessageDuringPause", "False");
                    autoUpdateModulesDone = true;
                }
            } else {
                // add chatConfig, but without Chats to the config->xml-document
                Element chatConfigElement = doc.createElement("ChatConfig");
                chatConfigElement.setAttribute("AcceptedKeyStroke", "");
                chatConfigElement.setAttribute("LineWrap", "True");
                chatConfigElement.setAttribute("ReceiveMessageSound", "bottle-open.wav");
                chatConfigElement.setAttribute("SendMessageDuringPause", "False");
                documentElement.appendChild(chatConfigElement);

                autoUpdateModulesDone = true;
            }
        } catch (Exception e) {
            errorLog.warning("Error : unable to fix ChatConfig");
        }
        return doc;
    }

}
