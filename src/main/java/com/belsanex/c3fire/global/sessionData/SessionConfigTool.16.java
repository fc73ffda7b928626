package com.belsanex.c3fire.global.sessionData;

// Methods that build, read, replace and remove the XML elements of a session configuration string.
public class SessionConfigTool {
    // #Prediction
    boolean useModulePrediction = false;

    // Each group of include file elements is returned as its own XML string
    // that starts with a line break and a small indent.
    // Build the map object definition section.
    // It starts with a line break and keeps the element on its own level.
    public String getConfigIncludeFileMapObjects(String configFileSt){
        // Each part is read with its own getter, so every marker must be present or the call
        // throws. The blank line between parts keeps each element on its own line in the returned
        // string.
        String includeFileSt = "\n  "
                + getElementObjectTypes(configFileSt)+"\n\n  "
                + getElementObjects(configFileSt)+"\n\n  "
                + getElementDisplayObjects(configFileSt)+"\n";
        return includeFileSt;
    }
    // Remove the map object definition section from the main configuration string.
    // It removes all map object sections together.
    public String removeConfigIncludeFileMapObjects(String configFileSt){
        // The three removals each search the string left by the one before. Each one also drops
        // the single character just before its element.
        configFileSt = removeElementObjectTypes(configFileSt);
        configFileSt = removeElementObjects(configFileSt);
        configFileSt = removeElementDisplayObjects(configFileSt);
        return configFileSt;
    }
    // Build the people configuration section.
    // It starts with a line break and keeps the element on its own level.
    public String getConfigIncludeFilePeople(String configFileSt){
        // The order here is PeopleConfig, PersonTypes, Persons, which is the order of the parts in
        // the returned string.
        String includeFileSt = "\n  "
                + getElementPeopleConfig(configFileSt)+"\n\n  "
                + getElementPersonTypes(configFileSt)+"\n\n  "
                + getElementPersons(configFileSt)+"\n";
        return includeFileSt;
    }
    // Remove the people configuration section from the main configuration string.
    // It removes all people sections together.
    public String removeConfigIncludeFilePeople(String configFileSt){
        // Each removal runs on the result of the previous one, so every marker must still be
        // present at its turn.
        configFileSt = removeElementPeopleConfig(configFileSt);
        configFileSt = removeElementPersonTypes(configFileSt);
        configFileSt = removeElementPersons(configFileSt);
        return configFileSt;
    }
    // Build the UI elements configuration section.
    // It starts with a line break and keeps the element on its own level.
    public String getConfigIncludeFileUserInterface(String configFileSt){
        // With useModulePrediction false, the prediction getter returns an empty string. That
        // leaves an indent followed by a blank line in its place.
        String includeFileSt = "\n  "
                + getElementUserInterfaceLayout(configFileSt)+"\n\n  "
                + getElementManagerConfig(configFileSt)+"\n\n  "
                + getElementObserverConfig(configFileSt)+"\n\n  "
                + getElementReplayConfig(configFileSt)+"\n\n  "
                + getElementPredicitonUILayout(configFileSt)+"\n\n  "
                + getElementAnalysisConfig(configFileSt)+"\n\n  "
                + getElementUnitInfoDisplay(configFileSt)+"\n";
        return includeFileSt;
    }
    // Remove the UI elements configuration section from the main configuration string.
    // It removes all UI elements sections together.
    public String removeConfigIncludeFileUserInterface(String configFileSt){
        // The prediction removal is the only one here that leaves the text unchanged when its
        // marker is absent. The other six need their element present.
        configFileSt = removeElementUserInterfaceLayout(configFileSt);
        configFileSt = removeElementManagerConfig(configFileSt);
        configFileSt = removeElementObserverConfig(configFileSt);
        configFileSt = removeElementReplayConfig(configFileSt);
        configFileSt = removeElementPredicitonUILayout(configFileSt);
        configFileSt = removeElementAnalysisConfig(configFileSt);
        configFileSt = removeElementUnitInfoDisplay(configFileSt);
        return configFileSt;
    }
    // Build the roles section.
    // It starts with a line break and keeps the element on its own level.
    public String getConfigIncludeFileRoles(String configFileSt){
        // The result is always a leading line break with an indent, then the Roles element, then a
        // trailing line break.
        String includeFileSt = "\n  "
                + getElementRoles(configFileSt)+"\n";
        return includeFileSt;
    }
    // Remove the roles section from the main configuration string.
    public String removeConfigIncludeFileRoles(String configFileSt){
        configFileSt = removeElementRoles(configFileSt);
        return configFileSt;
    }
    // Build the map units configuration section.
    // It starts with a line break and keeps the element on its own level.
    public String getConfigIncludeFileUnits(String configFileSt){
        // The result is always a leading line break with an indent, then the Units element, then a
        // trailing line break.
        String includeFileSt = "\n  "
                + getElementUnits(configFileSt)+"\n";
        return includeFileSt;
    }
    // Remove the map units configuration section from the main configuration string.
    public String removeConfigIncludeFileUnits(String configFileSt){
        configFileSt = removeElementUnits(configFileSt);
        return configFileSt;
    }
    // Find AnalysisConfig configuration element inside the XML text.
    // It searches by easy-to-find text markers like "<AnalysisConfig" and "/>".
    public String getElementAnalysisConfig(String configFileSt){
        // The open marker has no closing bracket, so any tag whose name starts with AnalysisConfig
        // also matches. The first occurrence wins.
        int elementNameStart = configFileSt.indexOf("<AnalysisConfig");
        // The element ends at the first "/>" after its start, so it must be self-closing and
        // written before any other "/>". Adding 2 moves past the two characters of "/>".
        int elementNameEnd = configFileSt.indexOf("/>",elementNameStart + 1) + 2;
        String elementSt = configFileSt.substring(elementNameStart,elementNameEnd);
        return elementSt;
    }
    // Replace AnalysisConfig configuration element inside the XML text.
    // It searches by easy-to-find text markers like "<AnalysisConfig" and "/>".
    public String replaceElementAnalysisConfig(String configFileSt, String replaceConfigFileSt){
        int elementNameStart = configFileSt.indexOf("<AnalysisConfig");
        int elementNameEnd = configFileSt.indexOf("/>",elementNameStart + 1) + 2;
        // Cutting at start - 1 also drops the character just before the tag, such as an indent
        // space. This needs the tag to begin at index 1 or later, or substring throws.
        String newConfigFileSt = configFileSt.substring(0, elementNameStart - 1)
                                + replaceConfigFileSt
                                + configFileSt.substring(elementNameEnd,configFileSt.length());
        return newConfigFileSt;
    }
    // Remove AnalysisConfig configuration element from the XML text.
    // It searches by easy-to-find text markers like "<AnalysisConfig" and "/>".
    public String removeElementAnalysisConfig(String configFileSt){
        // Same search as the getter, so the same prefix match and first "/>" rule apply.
        int elementNameStart = configFileSt.indexOf("<AnalysisConfig");
        int elementNameEnd = configFileSt.indexOf("/>",elementNameStart + 1) + 2;
        // One character before the tag is removed along with the element, and nothing after its
        // "/>" is touched.
        String newConfigFileSt = configFileSt.substring(0,elementNameStart - 1)
                + configFileSt.substring(elementNameEnd,configFileSt.length());
        return newConfigFileSt;
    }
    // Find DisplayObjects configuration element inside the XML text.
    // It searches by easy-to-find text markers like "<DisplayObjects>" and "</DisplayObjects>".
    public String getElementDisplayObjects(String configFileSt){
        int elementNameStart = configFileSt.indexOf("<DisplayObjects>");
        // 17 is the length of "</DisplayObjects>", so the end index lands just past the closing
        // tag.
        int elementNameEnd = configFileSt.indexOf("</DisplayObjects>",elementNameStart + 1) + 17;
        String elementSt = configFileSt.substring(elementNameStart,elementNameEnd);
        return elementSt;
    }
    // Replace DisplayObjects configuration element inside the XML text.
    // It searches by easy-to-find text markers like "<DisplayObjects>" and "</DisplayObjects>".
    public String replaceElementDisplayObjects(String configFileSt, String replaceConfigFileSt){
        int elementNameStart = configFileSt.indexOf("<DisplayObjects>");
        int elementNameEnd = configFileSt.indexOf("</DisplayObjects>",elementNameStart + 1) + 17;
        // The character just before "<DisplayObjects>" is dropped, and the replacement takes its
        // place together with the element.
        String newConfigFileSt = configFileSt.substring(0, elementNameStart - 1)
                + replaceConfigFileSt
                + configFileSt.substring(elementNameEnd,configFileSt.length());
        return newConfigFileSt;
    }
    // Remove DisplayObjects configuration element from the XML text.
    // It searches by easy-to-find text markers like "<DisplayObjects>" and "</DisplayObjects>".
    public String removeElementDisplayObjects(String configFileSt){
        int elementNameStart = configFileSt.indexOf("<DisplayObjects>");
        int elementNameEnd = configFileSt.indexOf("</DisplayObjects>",elementNameStart + 1) + 17;
        String newConfigFileSt = configFileSt.substring(0,elementNameStart - 1)
                + configFileSt.substring(elementNameEnd,configFileSt.length());
        return newConfigFileSt;
    }
    // Find ManagerConfig configuration element inside the XML text.
    // It searches by easy-to-find text markers like "<ManagerConfig" and "</ManagerConfig>".
    public String getElementManagerConfig(String configFileSt){
        int elementNameStart = configFileSt.indexOf("<ManagerConfig");
        // 16 is the length of "</ManagerConfig>". The open marker has no bracket, so the tag may
        // carry attributes.
        int elementNameEnd = configFileSt.indexOf("</ManagerConfig>",elementNameStart + 1) + 16;
        String elementSt = configFileSt.substring(elementNameStart,elementNameEnd);
        return elementSt;
    }
    // Replace ManagerConfig configuration element inside the XML text.
    // It searches by easy-to-find text markers like "<ManagerConfig" and "</ManagerConfig>".
    public String replaceElementManagerConfig(String configFileSt, String replaceConfigFileSt){
        int elementNameStart = configFileSt.indexOf("<ManagerConfig");
        int elementNameEnd = configFileSt.indexOf("</ManagerConfig>",elementNameStart + 1) + 16;
        String newConfigFileSt = configFileSt.substring(0, elementNameStart - 1)
                + replaceConfigFileSt
                + configFileSt.substring(elementNameEnd,configFileSt.length());
        return newConfigFileSt;
    }
    // Remove ManagerConfig configuration element from the XML text.
    // It searches by easy-to-find text markers like "<ManagerConfig" and "</ManagerConfig>".
    public String removeElementManagerConfig(String configFileSt){
        int elementNameStart = configFileSt.indexOf("<ManagerConfig");
        int elementNameEnd = configFileSt.indexOf("</ManagerConfig>",elementNameStart + 1) + 16;
        String newConfigFileSt = configFileSt.substring(0,elementNameStart - 1)
                + configFileSt.substring(elementNameEnd,configFileSt.length());
        return newConfigFileSt;
    }
    // Find Objects configuration element inside the XML text.
    // It searches by easy-to-find text markers like "<Objects>" and "</Objects>".
    public String getElementObjects(String configFileSt){
        int elementNameStart = configFileSt.indexOf("<Objects>");
        // 10 is the length of "</Objects>". Only the first closing tag after the start is used, so
        // a nested "</Objects>" would end the element early.
        int elementNameEnd = configFileSt.indexOf("</Objects>",elementNameStart + 1) + 10;
        String elementSt = configFileSt.substring(elementNameStart,elementNameEnd);
        return elementSt;
    }
    // Replace Objects configuration element inside the XML text.
    // It searches by easy-to-find text markers like "<Objects>" and "</Objects>".
    public String replaceElementObjects(String configFileSt, String replaceConfigFileSt){
        int elementNameStart = configFileSt.indexOf("<Objects>");
        int elementNameEnd = configFileSt.indexOf("</Objects>",elementNameStart + 1) + 10;

        // The character at start - 1 is discarded, so the replacement should bring its own leading
        // whitespace if any is wanted.
        String newConfigFileSt = configFileSt.substring(0, elementNameStart - 1)
                + replaceConfigFileSt
                + configFileSt.substring(elementNameEnd,configFileSt.length());
        return newConfigFileSt;
    }
    // Remove Objects configuration element from the XML text.
    // It searches by easy-to-find text markers like "<Objects>" and "</Objects>".
    public String removeElementObjects(String configFileSt){
        int elementNameStart = configFileSt.indexOf("<Objects>");
        int elementNameEnd = configFileSt.indexOf("</Objects>",elementNameStart + 1) + 10;
        String newConfigFileSt = configFileSt.substring(0,elementNameStart - 1)
                + configFileSt.substring(elementNameEnd,configFileSt.length());
        return newConfigFileSt;
    }
    // Find ObjectTypes configuration element inside the XML text.
    // It searches by easy-to-find text markers like "<ObjectTypes>" and "</ObjectTypes>".
    public String getElementObjectTypes(String configFileSt){
        int elementNameStart = configFileSt.indexOf("<ObjectTypes>");
        // 14 is the length of "</ObjectTypes>".
        int elementNameEnd = configFileSt.indexOf("</ObjectTypes>",elementNameStart + 1) + 14;
        String elementSt = configFileSt.substring(elementNameStart,elementNameEnd);
        return elementSt;
    }
    // Replace ObjectTypes configuration element inside the XML text.
    // It searches by easy-to-find text markers like "<ObjectTypes>" and "</ObjectTypes>".
    public String replaceElementObjectTypes(String configFileSt, String replaceConfigFileSt){
        int elementNameStart = configFileSt.indexOf("<ObjectTypes>");
        int elementNameEnd = configFileSt.indexOf("</ObjectTypes>",elementNameStart + 1) + 14;
        String newConfigFileSt = configFileSt.substring(0, elementNameStart - 1)
                + replaceConfigFileSt
                + configFileSt.substring(elementNameEnd,configFileSt.length());
        return newConfigFileSt;
    }
    // Remove ObjectTypes configuration element from the XML text.
    // It searches by easy-to-find text markers like "<ObjectTypes>" and "</ObjectTypes>".
    public String removeElementObjectTypes(String configFileSt){
        int elementNameStart = configFileSt.indexOf("<ObjectTypes>");
        int elementNameEnd = configFileSt.indexOf("</ObjectTypes>",elementNameStart + 1) + 14;
        String newConfigFileSt = configFileSt.substring(0,elementNameStart - 1)
                + configFileSt.substring(elementNameEnd,configFileSt.length());
        return newConfigFileSt;
    }
    // Find ObserverConfig configuration element inside the XML text.
    // It searches by easy-to-find text markers like "<ObserverConfig" and "</ObserverConfig>".
    public String getElementObserverConfig(String configFileSt){
        int elementNameStart = configFileSt.indexOf("<ObserverConfig");
        // 17 is the length of "</ObserverConfig>". The open marker has no bracket, so attributes
        // on the tag are allowed.
        int elementNameEnd = configFileSt.indexOf("</ObserverConfig>",elementNameStart + 1) + 17;
        String elementSt = configFileSt.substring(elementNameStart,elementNameEnd);
        return elementSt;
    }
    // Replace ObserverConfig configuration element inside the XML text.
    // It searches by easy-to-find text markers like "<ObserverConfig" and "</ObserverConfig>".
    public String replaceElementObserverConfig(String configFileSt, String replaceConfigFileSt){
        int elementNameStart = configFileSt.indexOf("<ObserverConfig");
        int elementNameEnd = configFileSt.indexOf("</ObserverConfig>",elementNameStart + 1) + 17;
        String newConfigFileSt = configFileSt.substring(0, elementNameStart - 1)
                + replaceConfigFileSt
                + configFileSt.substring(elementNameEnd,configFileSt.length());
        return newConfigFileSt;
    }
    // Remove ObserverConfig configuration element from the XML text.
    // It searches by easy-to-find text markers like "<ObserverConfig" and "</ObserverConfig>".
    public String removeElementObserverConfig(String configFileSt){
        int elementNameStart = configFileSt.indexOf("<ObserverConfig");
        int elementNameEnd = configFileSt.indexOf("</ObserverConfig>",elementNameStart + 1) + 17;
        String newConfigFileSt = configFileSt.substring(0,elementNameStart - 1)
                + configFileSt.substring(elementNameEnd,configFileSt.length());
        return newConfigFileSt;
    }
    // Find PeopleConfig configuration element inside the XML text.
    // It searches by easy-to-find text markers like "<PeopleConfig" and "/>".
    public String getElementPeopleConfig(String configFileSt){
        int elementNameStart = configFileSt.indexOf("<PeopleConfig");
        // The element ends at the first "/>" after "<PeopleConfig", so PeopleConfig is expected to
        // be a self-closing tag.
        int elementNameEnd = configFileSt.indexOf("/>",elementNameStart + 1) + 2;
        String elementSt = configFileSt.substring(elementNameStart,elementNameEnd);
        return elementSt;
    }
    // Replace PeopleConfig configuration element inside the XML text.
    // It searches by easy-to-find text markers like "<PeopleConfig" and "/>".
    public String replaceElementPeopleConfig(String configFileSt, String replaceConfigFileSt){
        int elementNameStart = configFileSt.indexOf("<PeopleConfig");
        int elementNameEnd = configFileSt.indexOf("/>",elementNameStart + 1) + 2;
        String newConfigFileSt = configFileSt.substring(0, elementNameStart - 1)
                + replaceConfigFileSt
                + configFileSt.substring(elementNameEnd,configFileSt.length());
        return newConfigFileSt;
    }
    // Remove PeopleConfig configuration element from the XML text.
    // It searches by easy-to-find text markers like "<PeopleConfig" and "/>".
    public String removeElementPeopleConfig(String configFileSt){
        int elementNameStart = configFileSt.indexOf("<PeopleConfig");
        int elementNameEnd = configFileSt.indexOf("/>",elementNameStart + 1) + 2;
        String newConfigFileSt = configFileSt.substring(0,elementNameStart - 1)
                + configFileSt.substring(elementNameEnd,configFileSt.length());
        return newConfigFileSt;
    }
    // Find Persons configuration element inside the XML text.
    // It searches by easy-to-find text markers like "<Persons>" and "</Persons>".
    public String getElementPersons(String configFileSt){
        int elementNameStart = configFileSt.indexOf("<Persons>");
        // 10 is the length of "</Persons>".
        int elementNameEnd = configFileSt.indexOf("</Persons>",elementNameStart + 1) + 10;
        String elementSt = configFileSt.substring(elementNameStart,elementNameEnd);
        return elementSt;
    }
    // Replace Persons configuration element inside the XML text.
    // It searches by easy-to-find text markers like "<Persons>" and "</Persons>".
    public String replaceElementPersons(String configFileSt, String replaceConfigFileSt){
        int elementNameStart = configFileSt.indexOf("<Persons>");
        int elementNameEnd = configFileSt.indexOf("</Persons>",elementNameStart + 1) + 10;
        String newConfigFileSt = configFileSt.substring(0, elementNameStart - 1)
                + replaceConfigFileSt
                + configFileSt.substring(elementNameEnd,configFileSt.length());
        return newConfigFileSt;
    }
    // Remove Persons configuration element from the XML text.
    // It searches by easy-to-find text markers like "<Persons>" and "</Persons>".
    public String removeElementPersons(String configFileSt){
        int elementNameStart = configFileSt.indexOf("<Persons>");
        int elementNameEnd = configFileSt.indexOf("</Persons>",elementNameStart + 1) + 10;
        String newConfigFileSt = configFileSt.substring(0,elementNameStart - 1)
                + configFileSt.substring(elementNameEnd,configFileSt.length());
        return newConfigFileSt;
    }
    // Find PersonTypes configuration element inside the XML text.
    // It searches by easy-to-find text markers like "<PersonTypes>" and "</PersonTypes>".
    public String getElementPersonTypes(String configFileSt){
        int elementNameStart = configFileSt.indexOf("<PersonTypes>");
        // 14 is the length of "</PersonTypes>".
        int elementNameEnd = configFileSt.indexOf("</PersonTypes>",elementNameStart + 1) + 14;
        String elementSt = configFileSt.substring(elementNameStart,elementNameEnd);
        return elementSt;
    }
    // Replace PersonTypes configuration element inside the XML text.
    // It searches by easy-to-find text markers like "<PersonTypes>" and "</PersonTypes>".
    public String replaceElementPersonTypes(String configFileSt, String replaceConfigFileSt){
        int elementNameStart = configFileSt.indexOf("<PersonTypes>");
        int elementNameEnd = configFileSt.indexOf("</PersonTypes>",elementNameStart + 1) + 14;
        String newConfigFileSt = configFileSt.substring(0, elementNameStart - 1)
                + replaceConfigFileSt
                + configFileSt.substring(elementNameEnd,configFileSt.length());
        return newConfigFileSt;
    }
    // Remove PersonTypes configuration element from the XML text.
    // It searches by easy-to-find text markers like "<PersonTypes>" and "</PersonTypes>".
    public String removeElementPersonTypes(String configFileSt){
        int elementNameStart = configFileSt.indexOf("<PersonTypes>");
        int elementNameEnd = configFileSt.indexOf("</PersonTypes>",elementNameStart + 1) + 14;
        String newConfigFileSt = configFileSt.substring(0,elementNameStart - 1)
                + configFileSt.substring(elementNameEnd,configFileSt.length());
        return newConfigFileSt;
    }
    // Find PredicitonUILayout configuration element inside the XML text.
    // It searches by easy-to-find text markers like "<PredicitonUILayout" and "</PredicitonUILayout>".
    // Returns an empty string when the prediction module is not used.
    public String getElementPredicitonUILayout(String configFileSt){
        String elementSt = "";
        // This is the only getter that can return an empty string. With the flag false, the text
        // is never searched, so a missing element raises no error.
        if (useModulePrediction) {
            int elementNameStart = configFileSt.indexOf("<PredicitonUILayout");
            // 21 is the length of "</PredicitonUILayout>", spelled as the tag name is spelled.
            int elementNameEnd = configFileSt.indexOf("</PredicitonUILayout>",elementNameStart + 1) + 21;
            elementSt = configFileSt.substring(elementNameStart,elementNameEnd);
        }
        return elementSt;
    }
    // Replace PredicitonUILayout configuration element inside the XML text.
    // It searches by easy-to-find text markers like "<PredicitonUILayout" and "</PredicitonUILayout>".
    public String replaceElementPredicitonUILayout(String configFileSt, String replaceConfigFileSt){
        // Unlike removal, this has no presence check, so the element must exist and start at index
        // 1 or later.
        int elementNameStart = configFileSt.indexOf("<PredicitonUILayout");
        int elementNameEnd = configFileSt.indexOf("</PredicitonUILayout>",elementNameStart + 1) + 21;
        String newConfigFileSt = configFileSt.substring(0, elementNameStart - 1)
                + replaceConfigFileSt
                + configFileSt.substring(elementNameEnd,configFileSt.length());
        return newConfigFileSt;
    }
    // Remove PredicitonUILayout configuration element from the XML text.
    // It searches by easy-to-find text markers like "<PredicitonUILayout" and "</PredicitonUILayout>".
    // The text is returned unchanged when the element is not found.
    public String removeElementPredicitonUILayout(String configFileSt){
        String newConfigFileSt = configFileSt;
        int elementNameStart = configFileSt.indexOf("<PredicitonUILayout");
        // The check is > 0, not >= 0, so a tag at index 0 is left in place as well as a missing
        // one. This keeps start - 1 from going below zero.
        if (elementNameStart > 0) {
            // Only the open tag is checked. The closing tag must still follow it.
            int elementNameEnd = configFileSt.indexOf("</PredicitonUILayout>",elementNameStart + 1) + 21;
            newConfigFileSt = configFileSt.substring(0,elementNameStart - 1)
                    + configFileSt.substring(elementNameEnd,configFileSt.length());
        }
        return newConfigFileSt;
    }
    // Find ReplayConfig configuration element inside the XML text.
    // It searches by easy-to-find text markers like "<ReplayConfig" and "</ReplayConfig>".
    public String getElementReplayConfig(String configFileSt){
        int elementNameStart = configFileSt.indexOf("<ReplayConfig");
        // 15 is the length of "</ReplayConfig>".
        int elementNameEnd = configFileSt.indexOf("</ReplayConfig>",elementNameStart + 1) + 15;
        String elementSt = configFileSt.substring(elementNameStart,elementNameEnd);
        return elementSt;
    }
    // Replace ReplayConfig configuration element inside the XML text.
    // It searches by easy-to-find text markers like "<ReplayConfig" and "</ReplayConfig>".
    public String replaceElementReplayConfig(String configFileSt, String replaceConfigFileSt){
        int elementNameStart = configFileSt.indexOf("<ReplayConfig");
        int elementNameEnd = configFileSt.indexOf("</ReplayConfig>",elementNameStart + 1) + 15;
        String newConfigFileSt = configFileSt.substring(0, elementNameStart - 1)
                + replaceConfigFileSt
                + configFileSt.substring(elementNameEnd,configFileSt.length());
        return newConfigFileSt;
    }
    // Remove ReplayConfig configuration element from the XML text.
    // It searches by easy-to-find text markers like "<ReplayConfig" and "</ReplayConfig>".
    public String removeElementReplayConfig(String configFileSt){
        int elementNameStart = configFileSt.indexOf("<ReplayConfig");
        int elementNameEnd = configFileSt.indexOf("</ReplayConfig>",elementNameStart + 1) + 15;
        String newConfigFileSt = configFileSt.substring(0,elementNameStart - 1)
                + configFileSt.substring(elementNameEnd,configFileSt.length());
        return newConfigFileSt;
    }
    // Find Roles configuration element inside the XML text.
    // It searches by easy-to-find text markers like "<Roles>" and "</Roles>".
    public String getElementRoles(String configFileSt){
        int elementNameStart = configFileSt.indexOf("<Roles>");
        // 8 is the length of "</Roles>".
        int elementNameEnd = configFileSt.indexOf("</Roles>",elementNameStart + 1) + 8;
        String elementSt = configFileSt.substring(elementNameStart,elementNameEnd);
        return elementSt;
    }
    // Replace Roles configuration element inside the XML text.
    // It searches by easy-to-find text markers like "<Roles>" and "</Roles>".
    public String replaceElementRoles(String configFileSt, String replaceConfigFileSt){
        int elementNameStart = configFileSt.indexOf("<Roles>");
        int elementNameEnd = configFileSt.indexOf("</Roles>",elementNameStart + 1) + 8;
        String newConfigFileSt = configFileSt.substring(0, elementNameStart - 1)
                + replaceConfigFileSt
                + configFileSt.substring(elementNameEnd,configFileSt.length());
        return newConfigFileSt;
    }
    // Remove Roles configuration element from the XML text.
    // It searches by easy-to-find text markers like "<Roles>" and "</Roles>".
    public String removeElementRoles(String configFileSt){
        int elementNameStart = configFileSt.indexOf("<Roles>");
        int elementNameEnd = configFileSt.indexOf("</Roles>",elementNameStart + 1) + 8;
        String newConfigFileSt = configFileSt.substring(0,elementNameStart - 1)
                + configFileSt.substring(elementNameEnd,configFileSt.length());
        return newConfigFileSt;
    }
    // Find UnitInfoDisplay configuration element inside the XML text.
    // It searches by easy-to-find text markers like "<UnitInfoDisplay" and "</UnitInfoDisplay>".
    public String getElementUnitInfoDisplay(String configFileSt){
        int elementNameStart = configFileSt.indexOf("<UnitInfoDisplay");
        // 18 is the length of "</UnitInfoDisplay>". The open marker has no bracket, so attributes
        // are allowed.
        int elementNameEnd = configFileSt.indexOf("</UnitInfoDisplay>",elementNameStart + 1) + 18;
        String elementSt = configFileSt.substring(elementNameStart,elementNameEnd);
        return elementSt;
    }
    // Replace UnitInfoDisplay configuration element inside the XML text.
    // It searches by easy-to-find text markers like "<UnitInfoDisplay" and "</UnitInfoDisplay>".
    public String replaceElementUnitInfoDisplay(String configFileSt, String replaceConfigFileSt){
        int elementNameStart = configFileSt.indexOf("<UnitInfoDisplay");
        int elementNameEnd = configFileSt.indexOf("</UnitInfoDisplay>",elementNameStart + 1) + 18;
        String newConfigFileSt = configFileSt.substring(0, elementNameStart - 1)
                + replaceConfigFileSt
                + configFileSt.substring(elementNameEnd,configFileSt.length());
        return newConfigFileSt;
    }
    // Remove UnitInfoDisplay configuration element from the XML text.
    // It searches by easy-to-find text markers like "<UnitInfoDisplay" and "</UnitInfoDisplay>".
    public String removeElementUnitInfoDisplay(String configFileSt){
        int elementNameStart = configFileSt.indexOf("<UnitInfoDisplay");
        int elementNameEnd = configFileSt.indexOf("</UnitInfoDisplay>",elementNameStart + 1) + 18;
        String newConfigFileSt = configFileSt.substring(0,elementNameStart - 1)
                + configFileSt.substring(elementNameEnd,configFileSt.length());
        return newConfigFileSt;
    }
    // Find Units configuration element inside the XML text.
    // It searches by easy-to-find text markers like "<Units>" and "</Units>".
    public String getElementUnits(String configFileSt){
        int elementNameStart = configFileSt.indexOf("<Units>");
        // 8 is the length of "</Units>". "<Units>" includes the bracket, so "<UnitInfoDisplay" is
        // not matched here.
        int elementNameEnd = configFileSt.indexOf("</Units>",elementNameStart + 1) + 8;
        String elementSt = configFileSt.substring(elementNameStart,elementNameEnd);
        return elementSt;
    }
    // Replace Units configuration element inside the XML text.
    // It searches by easy-to-find text markers like "<Units>" and "</Units>".
    public String replaceElementUnits(String configFileSt, String replaceConfigFileSt){
        int elementNameStart = configFileSt.indexOf("<Units>");
        int elementNameEnd = configFileSt.indexOf("</Units>",elementNameStart + 1) + 8;
        String newConfigFileSt = configFileSt.substring(0, elementNameStart - 1)
                + replaceConfigFileSt
                + configFileSt.substring(elementNameEnd,configFileSt.length());
        return newConfigFileSt;
    }
    // Remove Units configuration element from the XML text.
    // It searches by easy-to-find text markers like "<Units>" and "</Units>".
    public String removeElementUnits(String configFileSt){
        int elementNameStart = configFileSt.indexOf("<Units>");
        int elementNameEnd = configFileSt.indexOf("</Units>",elementNameStart + 1) + 8;
        String newConfigFileSt = configFileSt.substring(0,elementNameStart - 1)
                + configFileSt.substring(elementNameEnd,configFileSt.length());
        return newConfigFileSt;
    }
    // Find UserInterfaceLayout configuration element inside the XML text.
    // It searches by easy-to-find text markers like "<UserInterfaceLayout>" and "</UserInterfaceLayout>".
    public String getElementUserInterfaceLayout(String configFileSt){
        int elementNameStart = configFileSt.indexOf("<UserInterfaceLayout>");
        // 22 is the length of "</UserInterfaceLayout>". The open marker includes ">", so this tag
        // must carry no attributes.
        int elementNameEnd = configFileSt.indexOf("</UserInterfaceLayout>",elementNameStart + 1) + 22;
        String elementSt = configFileSt.substring(elementNameStart,elementNameEnd);
        return elementSt;
    }
    // Replace UserInterfaceLayout configuration element inside the XML text.
    // It searches by easy-to-find text markers like "<UserInterfaceLayout>" and "</UserInterfaceLayout>".
    public String replaceElementUserInterfaceLayout(String configFileSt, String replaceConfigFileSt){
        int elementNameStart = configFileSt.indexOf("<UserInterfaceLayout>");
        int elementNameEnd = configFileSt.indexOf("</UserInterfaceLayout>",elementNameStart + 1) + 22;
        // Replaces from the character before the open tag through the closing tag. Everything
        // after the closing tag is kept as is.
        String newConfigFileSt = configFileSt.substring(0, elementNameStart - 1)
                + replaceConfigFileSt
                + configFileSt.substring(elementNameEnd,configFileSt.length());
        return newConfigFileSt;
    }
    // Remove UserInterfaceLayout configuration element from the XML text.
    // It searches by easy-to-find text markers like "<UserInterfaceLayout>" and "</UserInterfaceLayout>".
    public String removeElementUserInterfaceLayout(String configFileSt){
        int elementNameStart = configFileSt.indexOf("<UserInterfaceLayout>");
        int elementNameEnd = configFileSt.indexOf("</UserInterfaceLayout>",elementNameStart + 1) + 22;
        String newConfigFileSt = configFileSt.substring(0,elementNameStart - 1)
                + configFileSt.substring(elementNameEnd,configFileSt.length());
        return newConfigFileSt;
    }

}
