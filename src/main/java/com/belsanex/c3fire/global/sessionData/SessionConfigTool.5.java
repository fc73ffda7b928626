package com.belsanex.c3fire.global.sessionData;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SessionConfigTool {
	private Environment env;
	private Logger errorLog;
	public boolean autoUpdateModulesDone = false;
	
	/*
	 * Upgrades a session configuration document from 3.2.5 to 3.2.6 by adding missing
	 * elements and attributes and by updating the UI layout entries.
	 */
	public String updateSessionConfigFrom_3_2_5_To_3_2_6(Document doc, ModuleData moduleData,
			ConfigCheckInterface configCheckOutput){
		boolean configTypeConfilct = false;
		Node node = doc.getDocumentElement();									//get root element
		// A root with another name is not rejected, and the upgrade goes on anyway.
		if (!node.getNodeName().equalsIgnoreCase("C3FireSessionConfig")) {
		}
		env.writeMessageToProcessOutput(env.getUIEnv().parseConfigLanguageString(
				"com.belsanex.c3fire.global.sessionData.SessionConfigTool",
				"UpdateSessionConfigFrom_3_2_5_To_3_2_6")+"\n\r");
		Element documentElement = doc.getDocumentElement();
		// Only an exact 3.2.5 version, compared without case, is bumped. Any other version value
		// is left as it is, yet the rest of the upgrade still runs.
		if(documentElement.getAttribute("Version").equalsIgnoreCase("3.2.5")){
			documentElement.setAttribute("Version", "3.2.6");
		}
		// A missing Type is set to ForestFire before the Conflict test, so such documents never
		// get AmmunitionConfig.
		if(!documentElement.hasAttribute("Type")){
			documentElement.setAttribute("Type", "ForestFire");
		}
		if(documentElement.getAttribute("Type").equalsIgnoreCase("Conflict")){
			configTypeConfilct = true;
		}
		//SabotageConfig
		try{
			NodeList nodeListSabotage = documentElement.getElementsByTagName("SabotageConfig");
			// Elements are created only when none exists at any depth, so running the upgrade
			// twice adds no duplicates. New elements are appended as the last children of the
			// root.
			if(nodeListSabotage.getLength()==0){
				Element sabotageElement = doc.createElement("SabotageConfig");
				documentElement.appendChild(sabotageElement);
				sabotageElement.setAttribute("SabotageActive", "False");
			}
		}catch(Exception e){
			errorLog.warning("Error : unable to fix SabotageConfig");
		}
		//PowerConfig
		try{
			NodeList nodeListPower = documentElement.getElementsByTagName("PowerConfig");
			if(nodeListPower.getLength()==0){
				Element powerElement = doc.createElement("PowerConfig");
				documentElement.appendChild(powerElement);
				powerElement.setAttribute("PowerActive", "False");
				powerElement.setAttribute("PowerRefillOnPosType", "NESWPos");
			}
		}catch(Exception e){
			errorLog.warning("Error : unable to fix PowerConfig");
		}
		//Ammunition
		if(configTypeConfilct){
			try{
				NodeList ammunitionNodeList = documentElement.getElementsByTagName("AmmunitionConfig");
				if(ammunitionNodeList.getLength()==0){
					Element ammunitionElement = doc.createElement("AmmunitionConfig");
					documentElement.appendChild(ammunitionElement);
					ammunitionElement.setAttribute("AmmunitionActive", "False");
					ammunitionElement.setAttribute("AmmunitionRefillOnPosType", "NESWPos");
				}
			}catch(Exception e){
				errorLog.warning("Error : unable to fix AmmunitionConfig");
			}
		}
		//Aid
		try{
			NodeList aidNodeList = documentElement.getElementsByTagName("AidConfig");
			if(aidNodeList.getLength()==0){
				Element aidElement = doc.createElement("AidConfig");
				documentElement.appendChild(aidElement);
				aidElement.setAttribute("AidActive", "False");
				aidElement.setAttribute("AidRefillOnPosType", "NESWPos");
			}
		}catch(Exception e){
			errorLog.warning("Error : unable to fix AidConfig");
		}
		//People Help
		try{
			NodeList peoplehelpNodeList = documentElement.getElementsByTagName("PeopleConfig");
			if(peoplehelpNodeList.getLength()==0){
				Element peoplehelpElement = doc.createElement("PeopleConfig");
				documentElement.appendChild(peoplehelpElement);
				peoplehelpElement.setAttribute("PeopleActive", "False");
				peoplehelpElement.setAttribute("PeopleRefillOnPosType", "NESWPos");
			}
		}catch(Exception e){
			errorLog.warning("Error : unable to fix PeopleHelpConfig");
		}
		//Sandbag
		try{
			NodeList sandbagNodeList = documentElement.getElementsByTagName("SandbagConfig");
			if(sandbagNodeList.getLength()==0){
				Element sandbagElement = doc.createElement("SandbagConfig");
				documentElement.appendChild(sandbagElement);
				sandbagElement.setAttribute("SandbagActive", "False");
				sandbagElement.setAttribute("SandbagRefillOnPosType", "NESWPos");
			}
		}catch(Exception e){
			errorLog.warning("Error : unable to fix SandbagConfig");
		}
		//AgentConfig
		try{
			NodeList nodeListFireSpreadFields = documentElement.getElementsByTagName("AgentConfig");
			if(nodeListFireSpreadFields.getLength()==0){
				Element FireSpreadFieldsElement = doc.createElement("AgentConfig");
				documentElement.appendChild(FireSpreadFieldsElement);

				FireSpreadFieldsElement.setAttribute("UAVActive", "False");
			}
		}catch(Exception e){
			errorLog.warning("Error : unable to fix AgentConfig");
		}
		//UAVs
		try{
			NodeList nodeListFireSpreadFields = documentElement.getElementsByTagName("UAVs");
			if(nodeListFireSpreadFields.getLength()==0){
				Element FireSpreadFieldsElement = doc.createElement("UAVs");
				documentElement.appendChild(FireSpreadFieldsElement);
			}
		}catch(Exception e){
			errorLog.warning("Error : unable to fix UAVs");
		}
		//Units
		try{
			NodeList nodeList = documentElement.getElementsByTagName("Units");
			// getElementsByTagName searches every depth, so item(0) is the first Units element in
			// document order. It need not be a direct child of the root. With no Units element the
			// cast gives null and the next call throws, so the whole Units step is skipped with
			// only a warning.
			Element unitsElement = (Element) nodeList.item(0);
			nodeList = unitsElement.getElementsByTagName("Unit");
			for (int i = 0; i < nodeList.getLength(); i++) {
				Element unitDataElement = (Element) nodeList.item(i);
				if(!unitDataElement.hasAttribute("AgentType")){
					unitDataElement.setAttribute("AgentType", "");
				}
				if(!unitDataElement.hasAttribute("UAVUnit")){
					unitDataElement.setAttribute("UAVUnit", "False");
				}
				if(!unitDataElement.hasAttribute("ControlDisplay")){
					unitDataElement.setAttribute("ControlDisplay", "");
				}
				if(!unitDataElement.hasAttribute("SabotageUnit")){
					unitDataElement.setAttribute("SabotageUnit", "False");
				}
				if(!unitDataElement.hasAttribute("SabotageStartFire")){
					unitDataElement.setAttribute("SabotageStartFire", "False");
				}
				if(!unitDataElement.hasAttribute("SabotageStartFireSpeed")){
					unitDataElement.setAttribute("SabotageStartFireSpeed", "0");
				}
				if(!unitDataElement.hasAttribute("ImagePos")){
					unitDataElement.setAttribute("ImagePos", "");
				}
				if(!unitDataElement.hasAttribute("ImagePosSelected")){
					unitDataElement.setAttribute("ImagePosSelected", "");
				}
				if(!unitDataElement.hasAttribute("ImageGoTo")){
					unitDataElement.setAttribute("ImageGoTo", "");
				}
				if(!unitDataElement.hasAttribute("ImageGoToSelected")){
					unitDataElement.setAttribute("ImageGoToSelected", "");
				}
			}
		}catch(Exception e){
			errorLog.warning("Error : unable to fix Units");
		}
		
		//FireFightingConfig
		boolean fireBreakActive = false;
		try{
			NodeList nodeList = documentElement.getElementsByTagName("FireFightingConfig");
			Element configElement = (Element) nodeList.item(0);
			// When FireFightingConfig is missing, configElement is null and this throws. No
			// FireFightingConfig element is created here.
			if(!configElement.hasAttribute("FireBreak")){
				configElement.setAttribute("FireBreak", "False");
			}
			if(configElement.getAttribute("FireBreak").equalsIgnoreCase("True")||
					configElement.getAttribute("FireBreak").equalsIgnoreCase("On")){
				fireBreakActive = true;
			}
		}catch(Exception e){
			errorLog.warning("Error : unable to fix FireFightingConfig");
		}
		//FireStates
		try{
			NodeList nodeListFireStates = documentElement.getElementsByTagName("FireStates");
			if(nodeListFireStates.getLength()==0){
				Element FireStatesElement = doc.createElement("FireStates");
				documentElement.appendChild(FireStatesElement);
			}
		}catch(Exception e){
			errorLog.warning("Error : unable to fix FireStates");
		}
		//FireState
		try{
			// This runs after the FireStates step above, which guarantees that a FireStates
			// element normally exists here.
			NodeList nodeList = documentElement.getElementsByTagName("FireStates");
			Element fireStatesElement = (Element) nodeList.item(0);
			nodeList = fireStatesElement.getElementsByTagName("FireState");
			// Only the last FireState named FireBreak is kept for removal. Removing it after the
			// loop and not inside it matters because the NodeList is live. Removing a node during
			// the loop would shift the later indices and skip an entry.
			Element removeFireBreakStateElement=null;
			boolean removeFireBreakState = false;
			for (int i = 0; i < nodeList.getLength(); i++) {
				Element fireStateElement = (Element) nodeList.item(i);
				if(!fireStateElement.hasAttribute("Image"))fireStateElement.setAttribute("Image", "");
				
				// fireBreakActive comes from the FireFightingConfig step above, so that step must
				// run first. When FireFightingConfig is absent the flag stays false and a
				// FireBreak state is removed.
				if(!fireBreakActive){
					if(fireStateElement.getAttribute("IDName").equalsIgnoreCase("FireBreak")){
						removeFireBreakStateElement = fireStateElement;
						removeFireBreakState = true;
					}
				}
			}
			if(removeFireBreakState){
				try{
					// removeChild throws a DOMException when the state is not a direct child of
					// the first FireStates element. This is possible because the lookup above
					// matches at any depth.
					fireStatesElement.removeChild(removeFireBreakStateElement);
				}catch(Exception e){
					errorLog.warning("Error : unable to remove Fire Break");
				}
			}
		}catch(Exception e){
			errorLog.warning("Error : unable to fix FireStates");
		}
		//ObjectType images
		try{
			NodeList nodeList = documentElement.getElementsByTagName("ObjectTypes");
			Element objetcsElement = (Element) nodeList.item(0);
			nodeList = objetcsElement.getElementsByTagName("ObjectType");
			for (int i = 0; i < nodeList.getLength(); i++) {
				Element objectDataElement = (Element) nodeList.item(i);
				
					if(!objectDataElement.hasAttribute("Image"))objectDataElement.setAttribute("Image", "");
			}
		}catch(Exception e){
			errorLog.warning("Error : unable to fix ObjectTypes");
		}
		//SymbolTypes
		try{
			NodeList nodeListSymbolTypes = documentElement.getElementsByTagName("SymbolTypes");
			if(nodeListSymbolTypes.getLength()==0){
				Element symbolTypesElement = doc.createElement("SymbolTypes");
				documentElement.appendChild(symbolTypesElement);
			}
		}catch(Exception e){
			errorLog.warning("Error : unable to fix FireStates");
		}
		//SymbolTypesData
		try{
			// This depends on the SymbolTypes step above having created the element when it was
			// missing.
			NodeList nodeList = documentElement.getElementsByTagName("SymbolTypes");
			Element symbolsElement = (Element) nodeList.item(0);
			nodeList = symbolsElement.getElementsByTagName("SymbolType");
			for (int i = 0; i < nodeList.getLength(); i++) {
				Element symbolDataElement = (Element) nodeList.item(i);
				if(!symbolDataElement.hasAttribute("Image"))symbolDataElement.setAttribute("Image", "");
			}
		}catch(Exception e){
			errorLog.warning("Error : unable to fix SymbolTypes");
		}
		
		
		try{
			NodeList nodeList = documentElement.getElementsByTagName("UserInterfaceLayout");
			Element objectTypesElement = (Element) nodeList.item(0);
			NodeList layoutList = objectTypesElement.getElementsByTagName("Layout");
			for(int layout=0;layout<layoutList.getLength();layout++){
				Element layoutElement = (Element) layoutList.item(layout);
				NodeList objectList = layoutElement.getElementsByTagName("Object");
				// This is called once per Layout, so each Layout element gets its own UnitControl
				// object.
				autoUpdateUIPlayerUnitControl(objectList, layoutElement, doc);
			}
		}catch(Exception e){
			errorLog.warning("Error : unable to fix UserInterfaceLayout - Layout - Object = SessionControl");
		}
		try{
			NodeList nodeList = documentElement.getElementsByTagName("UserInterfaceLayout");
			Element objectTypesElement = (Element) nodeList.item(0);
			NodeList layoutList = objectTypesElement.getElementsByTagName("Layout");
			for(int layout=0;layout<layoutList.getLength();layout++){
				Element layoutElement = (Element) layoutList.item(layout);
				NodeList objectList = layoutElement.getElementsByTagName("Object");
				autoUpdateUIPlayerChat(objectList, layoutElement, doc);
			}
		}catch(Exception e){
			errorLog.warning("Error : unable to fix UserInterfaceLayout - Layout - Object = SessionControl");
		}
		
		
		try{
			NodeList nodeList = documentElement.getElementsByTagName("UserInterfaceLayout");
			Element objectTypesElement = (Element) nodeList.item(0);
			NodeList layoutList = objectTypesElement.getElementsByTagName("Layout");
			// Only the first list entry is reached while the loop runs: the bound is the count of
			// UserInterfaceLayout elements, not of Layout elements. The matched Object elements
			// are looked up and then not used, so this block changes nothing in the document.
			for(int layout=0;layout<nodeList.getLength();layout++){
				Element layoutElement = (Element) layoutList.item(layout);
				layoutElement.getElementsByTagName("Object");
			}
		}catch(Exception e){
			errorLog.warning("Error : unable to fix UserInterfaceLayout - Layout - Object = SessionControl");
		}
		
		//ManagerConfig SessionControlLayout
		try{
			NodeList nodeList = documentElement.getElementsByTagName("ManagerConfig");
			Element objectTypesElement = (Element) nodeList.item(0);
			NodeList layoutList = objectTypesElement.getElementsByTagName("SessionControlLayout");
			// The loop bound is the count of ManagerConfig elements, not of SessionControlLayout
			// elements. When no SessionControlLayout exists, item(0) is null and the call below
			// throws, which the catch turns into a warning.
			for(int layout=0;layout<nodeList.getLength();layout++){
				Element layoutElement = (Element) layoutList.item(layout);
				layoutElement.getElementsByTagName("Object");
			}
		}catch(Exception e){
			errorLog.warning("Error : unable to fix UserInterfaceLayout - Layout - Object = SessionControl");
		}
		
		
		try{
			NodeList nodeList = documentElement.getElementsByTagName("ObserverConfig");
			Element objectTypesElement = (Element) nodeList.item(0);
			NodeList layoutList = objectTypesElement.getElementsByTagName("SimulationMapLayout");
			// The loop is bounded by the number of ObserverConfig elements, so it can stop short
			// of the SimulationMapLayout list or step past its end. The Object lookup result is
			// discarded.
			for(int layout=0;layout<nodeList.getLength();layout++){
				Element layoutElement = (Element) layoutList.item(layout);
				layoutElement.getElementsByTagName("Object");
			}
		}catch(Exception e){
			errorLog.warning("Error : unable to fix ObserverConfig - SimulationMapLayout");
		}
		//Roles
		try{
			NodeList nodeList = documentElement.getElementsByTagName("ObserverConfig");
			Element objectTypesElement = (Element) nodeList.item(0);
			NodeList layoutList = objectTypesElement.getElementsByTagName("RolesMapLayout");
			for(int layout=0;layout<nodeList.getLength();layout++){
				Element layoutElement = (Element) layoutList.item(layout);
				layoutElement.getElementsByTagName("Object");
			}
		}catch(Exception e){
			errorLog.warning("Error : unable to fix UserInterfaceLayout - Layout - Object = SessionControl");
		}
		
		
		try{
			NodeList nodeList = documentElement.getElementsByTagName("ReplayConfig");
			Element objectTypesElement = (Element) nodeList.item(0);
			NodeList layoutList = objectTypesElement.getElementsByTagName("SimulationMapLayout");
			for(int layout=0;layout<nodeList.getLength();layout++){
				Element layoutElement = (Element) layoutList.item(layout);
				layoutElement.getElementsByTagName("Object");
			}
		}catch(Exception e){
			errorLog.warning("Error : unable to fix UserInterfaceLayout - Layout - Object = SessionControl");
		}
		
		
		// The document is changed in place, and the caller also receives it as a string.
		String newConfig = createSessionConfigSt(doc);
		return newConfig;		
	}
	
	/**
	 * The object is matched on its Name attribute, compared without case. Missing Pos, Size and
	 * Visible values are filled in, and a hidden UnitControl object is appended to the layout when
	 * none exists. The flag is still named foundSessionControlObject, but it tracks UnitControl.
	 */
	private void autoUpdateUIPlayerUnitControl(NodeList objectList, Element layoutElement, Document doc){
		boolean foundSessionControlObject = false;
		for(int object=0;object<objectList.getLength();object++){
			Element objectElement = (Element) objectList.item(object);
			String objectName = objectElement.getAttribute("Name");
			if(objectName.equalsIgnoreCase("UnitControl")){
				if(!objectElement.hasAttribute("Pos")){
					objectElement.setAttribute("Pos", "0,0");
				}
				if(!objectElement.hasAttribute("Size")){
					objectElement.setAttribute("Size", "100,100");
				}
				if(!objectElement.hasAttribute("Visible")){
					objectElement.setAttribute("Visible", "False");
				}
				foundSessionControlObject = true;
			}
		}
		//if not found include it
		if(!foundSessionControlObject){
			// The object is appended after objectList was taken, and that list is live, so it is
			// not seen again in this call.
			Element objectElement = doc.createElement("Object");
			layoutElement.appendChild(objectElement);

			objectElement.setAttribute("Name", "UnitControl");
			objectElement.setAttribute("Pos", "0,0");
			objectElement.setAttribute("Size", "100,100");
			objectElement.setAttribute("Visible", "False");

		}
	}
	
	/**
	 * Like the UnitControl update, but every attribute added, and every Chat object created, sets
	 * autoUpdateModulesDone. That field is never reset here, so once one update sets it, it stays
	 * true.
	 */
	private void autoUpdateUIPlayerChat(NodeList objectList, Element layoutElement, Document doc){
		boolean foundObject = false;
		for(int object=0;object<objectList.getLength();object++){
			Element objectElement = (Element) objectList.item(object);
			String objectName = objectElement.getAttribute("Name");
			if(objectName.equalsIgnoreCase("Chat")){
				if(!objectElement.hasAttribute("Pos")){
					objectElement.setAttribute("Pos", "0,0");
					autoUpdateModulesDone = true;
				}
				if(!objectElement.hasAttribute("Size")){
					objectElement.setAttribute("Size", "100,100");
					autoUpdateModulesDone = true;
				}
				if(!objectElement.hasAttribute("Visible")){
					objectElement.setAttribute("Visible", "False");
					autoUpdateModulesDone = true;
				}
				if(!objectElement.hasAttribute("AddSendMessage")){
					objectElement.setAttribute("AddSendMessage", "true");
					autoUpdateModulesDone = true;
				}
				if(!objectElement.hasAttribute("SendButtonType")){
					objectElement.setAttribute("SendButtonType", "Buttons");
					autoUpdateModulesDone = true;
				}
				if(!objectElement.hasAttribute("SendButtonWidth")){
					objectElement.setAttribute("SendButtonWidth", "0");
					autoUpdateModulesDone = true;
				}
				if(!objectElement.hasAttribute("SendButtonsWidth")){
					objectElement.setAttribute("SendButtonsWidth", "0");
					autoUpdateModulesDone = true;
				}
				if(!objectElement.hasAttribute("SendButtonsOrder")){
					objectElement.setAttribute("SendButtonsOrder", "");
					autoUpdateModulesDone = true;
				}
				if(!objectElement.hasAttribute("SendButtonsLayoutNrOfColums")){
					objectElement.setAttribute("SendButtonsLayoutNrOfColums", "0");
					autoUpdateModulesDone = true;
				}
				if(!objectElement.hasAttribute("SendTextAreaHight")){
					objectElement.setAttribute("SendTextAreaHight", "70");
					autoUpdateModulesDone = true;
				}
				foundObject = true;
			}
		}
		//if not found include it
		if(!foundObject){
			// The new Chat object gets SendButtonsDisplayToAllButton but not SendButtonWidth. An
			// existing Chat object gets the reverse, SendButtonWidth but not
			// SendButtonsDisplayToAllButton.
			Element objectElement = doc.createElement("Object");
			layoutElement.appendChild(objectElement);

			objectElement.setAttribute("Name", "Chat");
			objectElement.setAttribute("Pos", "0,0");
			objectElement.setAttribute("Size", "100,100");
			objectElement.setAttribute("Visible", "False");
			objectElement.setAttribute("AddSendMessage", "true");
			objectElement.setAttribute("SendButtonType", "Buttons");
			objectElement.setAttribute("SendButtonsWidth", "0");
			objectElement.setAttribute("SendButtonsDisplayToAllButton", "False");
			objectElement.setAttribute("SendButtonsLayoutNrOfColums", "0");
			objectElement.setAttribute("SendButtonsOrder", "");
			objectElement.setAttribute("SendTextAreaHight", "70");
			autoUpdateModulesDone = true;
		}
	}
	
}
