package com.belsanex.c3fire.global.sessionData;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.map.MapData;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SessionConfigTool
{
	private Logger errorLog;
	private Logger infoLog;
	
	SessionConfigParser sessionConfigParser = null;
	private Environment env;
	
	/*********************************************************************************************************************************/
	/** IO Tools **************/
	/*********************************************************************************************************************************/
	
	//-------------------------------------
	//- Parse Session Configuration
	//-------------------------------------
	public String sessionConfigXMLFileURL = "";
	private Document sessionConfigDoc = null;
	

	//-------------------------------------
	//- Auto Update Modules Info
	//-------------------------------------
	public boolean autoUpdateModulesDone = false;
	public String autoUpdateSt = "";
	
	/**
	 * Ensures the prediction layout and its control layout exist, creating each when absent, then
	 * brings each expected Object under the control layout up to date. Any failure is logged and
	 * the document is returned as far as it got.
	 */
	private Document autoUpdateUIPrediction(Document doc, ModuleData moduleData)
	{
		try
		{
			Element documentElement = doc.getDocumentElement();
			// The tag name is matched exactly as written here, so it must stay identical to the
			// name used in stored session files and in the element order list below.
			NodeList predictionUILayoutList = documentElement.getElementsByTagName("PredicitonUILayout");
			if (predictionUILayoutList.getLength() == 0)
			{
				Element predictionUILayoutElement = doc.createElement("PredicitonUILayout");
				documentElement.appendChild(predictionUILayoutElement);
				// The list is fetched again so that item(0) below refers to the element just
				// appended.
				predictionUILayoutList = documentElement.getElementsByTagName("PredicitonUILayout");
				
				// The flag and status text tell the caller that the document was changed and may
				// need saving.
				autoUpdateModulesDone = true;
				autoUpdateSt = "PredicitonUILayout - PredicitonUILayout";
			}
	
			Element predictionUILayoutElement = (Element)predictionUILayoutList.item(0);
			NodeList predictionControlLayoutConfigList = predictionUILayoutElement.getElementsByTagName("PredicitonControlLayout");
			if (predictionControlLayoutConfigList.getLength() == 0)
			{
				Element predictionControlLayoutElement = doc.createElement("PredicitonControlLayout");
				predictionUILayoutElement.appendChild(predictionControlLayoutElement);
				predictionControlLayoutConfigList = predictionUILayoutElement.getElementsByTagName("PredicitonControlLayout");
				
				
				autoUpdateModulesDone = true;
				autoUpdateSt = "PredicitonUILayout - PredicitonControlLayout";
			}
			Element predictionControlLayoutElement = (Element)predictionControlLayoutConfigList.item(0);
			// The DOM list is live, so an Object appended by one helper below is seen by the next,
			// and a later helper never adds a second copy of it.
			NodeList objectList = predictionControlLayoutElement.getElementsByTagName("Object");
			autoUpdateUIPredictionControlObject(objectList, predictionControlLayoutElement, doc, moduleData);
			autoUpdateUIPredictionSimulationTime(objectList, predictionControlLayoutElement, doc);
			autoUpdateUIPredictionTime(objectList, predictionControlLayoutElement, doc);
			autoUpdateUIPredictionManager(objectList, predictionControlLayoutElement, doc);
			autoUpdateUIPredictionTimeControl(objectList, predictionControlLayoutElement, doc);
			autoUpdateUIPredictionTimeStep(objectList, predictionControlLayoutElement, doc);
			autoUpdateUIPredictionGotoTimeControl(objectList, predictionControlLayoutElement, doc);
			autoUpdateUIPredictionMap(objectList, predictionControlLayoutElement, doc);
			autoUpdateUIPredictionPointerPosition(objectList, predictionControlLayoutElement, doc);
			autoUpdateUIPredictonUnitPalette(objectList, predictionControlLayoutElement, doc);
			autoUpdateUIPredictionFirePalette(objectList, predictionControlLayoutElement, doc);
			autoUpdateUIPredictionObjectPalette(objectList, predictionControlLayoutElement, doc);
			autoUpdateUIPredictionSymbolPalette(objectList, predictionControlLayoutElement, doc);
		}
		catch (Exception e)
		{
			errorLog.warning("Error : unable to fix UserInterfaceLayout - Layout - Object = SessionControl");
		}
		
		return doc;
	}
	
	/**
	 * Unlike the prediction update, this never creates ManagerConfig or SessionControlLayout. If
	 * either is absent, item(0) is null, the next call throws, and the whole update is skipped
	 * with only a warning.
	 */
	private Document autoUpdateUIManager(Document doc, ModuleData moduleData)
	{
		Element documentElement = doc.getDocumentElement();
		try
		{
			NodeList managerConfigList = documentElement.getElementsByTagName("ManagerConfig");
			Element managerConfigElement = (Element)managerConfigList.item(0);
			NodeList sessionControlLayoutConfigList = managerConfigElement.getElementsByTagName("SessionControlLayout");
			Element sessionControlLayoutElement = (Element)sessionControlLayoutConfigList.item(0);
			NodeList objectList = sessionControlLayoutElement.getElementsByTagName("Object");
			autoUpdateUIManagerSessionID(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIPlayerTime(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIPlayerSessionControlObject(objectList, sessionControlLayoutElement, doc, moduleData);
			autoUpdateUIManagerRolesInfo(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIPlayerWind(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIManagerUnitInfoOutline(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIPlayerUnitInfoDetail(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIManagerMap(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIPlayerPointerPosition(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIManagerUnitPalette(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIPlayerObjectPalette(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIPlayerFirePalette(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIPlayerLogga(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIManagerObserverMarkPalette(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIManagerObserverSymbolPalette(objectList, sessionControlLayoutElement, doc);
		}
		catch (Exception e)
		{
			errorLog.warning("Error : unable to fix ManagerConfig - SessionControlLayout");
		}

		return doc;
	}

    

	/**
	 * The two layouts are updated in separate try blocks, so a missing SimulationMapLayout does
	 * not stop RolesMapLayout from being updated, or the reverse.
	 */
	private Document autoUpdateUIObserver(Document doc)
	{
		Element documentElement = doc.getDocumentElement();
		
		try
		{
			NodeList managerConfigList = documentElement.getElementsByTagName("ObserverConfig");
			Element managerConfigElement = (Element)managerConfigList.item(0);
			NodeList sessionControlLayoutConfigList = managerConfigElement.getElementsByTagName("SimulationMapLayout");
			Element sessionControlLayoutElement = (Element)sessionControlLayoutConfigList.item(0);
			NodeList objectList = sessionControlLayoutElement.getElementsByTagName("Object");
			autoUpdateUIManagerObserverMarkPalette(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIManagerObserverSymbolPalette(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIPlayerTime(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIPlayerWind(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIManagerUnitInfoOutline(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIPlayerUnitInfoDetail(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIObserverMap(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIPlayerPointerPosition(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIManagerUnitPalette(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIPlayerObjectPalette(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIPlayerFirePalette(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIPlayerLogga(objectList, sessionControlLayoutElement, doc);
		}
		catch (Exception e)
		{
			errorLog.warning("Error : unable to fix ObserverConfig - SimulationMapLayout");
		}
		
		
		try
		{
			NodeList managerConfigList = documentElement.getElementsByTagName("ObserverConfig");
			Element managerConfigElement = (Element)managerConfigList.item(0);
			NodeList sessionControlLayoutConfigList = managerConfigElement.getElementsByTagName("RolesMapLayout");
			Element sessionControlLayoutElement = (Element)sessionControlLayoutConfigList.item(0);
			NodeList objectList = sessionControlLayoutElement.getElementsByTagName("Object");
			autoUpdateUIManagerObserverMarkPalette(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIManagerObserverSymbolPalette(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIPlayerTime(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIPlayerWind(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIObserverRoleSelector(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIObserverMap(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIPlayerPointerPosition(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIPlayerObjectPalette(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIPlayerFirePalette(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIPlayerLogga(objectList, sessionControlLayoutElement, doc);
		}
		catch (Exception e)
		{
			errorLog.warning("Error : unable to fix ObserverConfig - RolesMapLayout");
		}
		return doc;		
	}
	
	/**
	 * If ReplayConfig or its SimulationMapLayout is absent, nothing is created; the exception is
	 * caught and logged.
	 */
	private Document autoUpdateUIReplay(Document doc)
	{
		Element documentElement = doc.getDocumentElement();
		
		try
		{
			NodeList managerConfigList = documentElement.getElementsByTagName("ReplayConfig");
			Element managerConfigElement = (Element)managerConfigList.item(0);
			NodeList sessionControlLayoutConfigList = managerConfigElement.getElementsByTagName("SimulationMapLayout");
			Element sessionControlLayoutElement = (Element)sessionControlLayoutConfigList.item(0);
			NodeList objectList = sessionControlLayoutElement.getElementsByTagName("Object");
			autoUpdateUIReplayGotoTimeControl(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIReplayReportControl(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIManagerObserverMarkPalette(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIManagerObserverSymbolPalette(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIManagerSessionID(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIPlayerTime(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIReplayReplayControl(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIReplayTimeControl(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIPlayerWind(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIManagerUnitInfoOutline(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIPlayerUnitInfoDetail(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIReplayMap(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIPlayerPointerPosition(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIManagerUnitPalette(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIPlayerObjectPalette(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIPlayerFirePalette(objectList, sessionControlLayoutElement, doc);
			autoUpdateUIPlayerLogga(objectList, sessionControlLayoutElement, doc);
		}
		catch (Exception e)
		{
			errorLog.warning("Error : unable to fix ReplayConfig - SimulationMapLayout");
		}
		
		return doc;		
	}
	
	/**
	 * Existing attributes are never overwritten; only missing ones get defaults. Every Object
	 * named "Map" (compared without case) is updated, and one is appended only when none exists.
	 */
	private void autoUpdateUIReplayMap(NodeList objectList, Element layoutElement, Document doc)
	{
		boolean foundObject = false;
		for(int object=0;object<objectList.getLength();object++)
		{
			Element objectElement = (Element)objectList.item(object);
			String objectName = objectElement.getAttribute("Name");
			if (objectName.equalsIgnoreCase("Map"))
			{
				if (!objectElement.hasAttribute("Pos"))
				{
					objectElement.setAttribute("Pos", "0,0");
					autoUpdateModulesDone = true;
				}
				if (!objectElement.hasAttribute("Size"))
				{
					objectElement.setAttribute("Size", "600,600");
					autoUpdateModulesDone = true;
				}
				if (!objectElement.hasAttribute("Visible"))
				{
					objectElement.setAttribute("Visible", "False");
					autoUpdateModulesDone = true;
				}
				foundObject = true;
			}
		}
		if (!foundObject)
		{
			Element objectElement = doc.createElement("Object");
			layoutElement.appendChild(objectElement);
			objectElement.setAttribute("Name","Map");
			objectElement.setAttribute("Pos", "0,0");
			objectElement.setAttribute("Size", "600,600");
			objectElement.setAttribute("Visible", "False");
			autoUpdateModulesDone = true;
		}
	}
	
	/**
	 * Follows the same pattern as the map update: missing attributes are filled in on each match,
	 * and a new Object is appended only when no match is found.
	 */
	private void autoUpdateUIReplayGotoTimeControl(NodeList objectList, Element layoutElement, Document doc)
	{
		boolean foundSessionControlObject = false;
		for(int object=0;object<objectList.getLength();object++)
		{
			Element objectElement = (Element)objectList.item(object);
			String objectName = objectElement.getAttribute("Name");
			if (objectName.equalsIgnoreCase("GotoTimeControl"))
			{
				if (!objectElement.hasAttribute("Pos"))
				{
					objectElement.setAttribute("Pos", "100,100");
					autoUpdateModulesDone = true;
					infoLog.fine("Session Configuration : Auto update ReplayConfig - SimulationMapLayout - GotoTimeControl");
				}
				if (!objectElement.hasAttribute("Size"))
				{
					objectElement.setAttribute("Size", "170,60");
					autoUpdateModulesDone = true;
					infoLog.fine("Session Configuration : Auto update ReplayConfig - SimulationMapLayout - GotoTimeControl");
				}
				if (!objectElement.hasAttribute("Visible"))
				{
					objectElement.setAttribute("Visible", "False");
					autoUpdateModulesDone = true;
					infoLog.fine("Session Configuration : Auto update ReplayConfig - SimulationMapLayout - GotoTimeControl");
				}
				foundSessionControlObject = true;
			}
		}
		if (!foundSessionControlObject)
		{
			Element objectElement = doc.createElement("Object");
			layoutElement.appendChild(objectElement);
			objectElement.setAttribute("Name","GotoTimeControl");
			objectElement.setAttribute("Pos", "100,100");
			objectElement.setAttribute("Size", "160,60");
			objectElement.setAttribute("Visible", "False");
			autoUpdateModulesDone = true;
			infoLog.fine("Session Configuration : Auto update ReplayConfig - SimulationMapLayout - GotoTimeControl");
		}
	}
	
	/**
	 * Follows the same fill-or-append pattern, with defaults Pos 100,100, Size 170,60 and Visible
	 * False.
	 */
	private void autoUpdateUIReplayReportControl(NodeList objectList, Element layoutElement, Document doc)
	{
		boolean foundSessionControlObject = false;
		for(int object=0;object<objectList.getLength();object++)
		{
			Element objectElement = (Element)objectList.item(object);
			String objectName = objectElement.getAttribute("Name");
			if (objectName.equalsIgnoreCase("ReportControl"))
			{
				if (!objectElement.hasAttribute("Pos"))
				{
					objectElement.setAttribute("Pos", "100,100");
					autoUpdateModulesDone = true;
					infoLog.fine("Session Configuration : Auto update ReplayConfig - SimulationMapLayout - ReportControl");
				}
				if (!objectElement.hasAttribute("Size"))
				{
					objectElement.setAttribute("Size", "170,60");
					autoUpdateModulesDone = true;
					infoLog.fine("Session Configuration : Auto update ReplayConfig - SimulationMapLayout - ReportControl");
				}
				if (!objectElement.hasAttribute("Visible"))
				{
					objectElement.setAttribute("Visible", "False");
					autoUpdateModulesDone = true;
					infoLog.fine("Session Configuration : Auto update ReplayConfig - SimulationMapLayout - ReportControl");
				}
				foundSessionControlObject = true;
			}
		}
		if (!foundSessionControlObject)
		{
			Element objectElement = doc.createElement("Object");
			layoutElement.appendChild(objectElement);
			objectElement.setAttribute("Name","ReportControl");
			objectElement.setAttribute("Pos", "100,100");
			objectElement.setAttribute("Size", "170,60");
			objectElement.setAttribute("Visible", "False");
			autoUpdateModulesDone = true;
			infoLog.fine("Session Configuration : Auto update ReplayConfig - SimulationMapLayout - ReportControl");
		}
	}
	
	/**
	 * Returns the first element whose Name matches, ignoring case, or null when none matches.
	 * Every node in the list is cast to Element.
	 */
	public Element getObjectFromNodeList(NodeList nodeList, String objectName)
	{
		for(int i=0;i<nodeList.getLength();i++)
		{	
			Element objectElement = (Element)nodeList.item(i);
			if (objectElement.getAttribute("Name").equalsIgnoreCase(objectName))
			{
				return objectElement;
			}
		}
		return null;
	}
	
	/**
	 * Always appends a new SessionInfo under the first Config element with empty or zero defaults.
	 * It does not check for an existing one, so calling it twice leaves two. If there is no Config
	 * element, configNode is null and appendChild throws.
	 */
	public Document updateSessionInfo(Document doc)
	{
		Element element = doc.getDocumentElement();
		NodeList nodeList = element.getElementsByTagName("Config");
		Node configNode = nodeList.item(0);
	
		Element sessionInfoElement = doc.createElement("SessionInfo");
		configNode.appendChild(sessionInfoElement);
        
        sessionInfoElement.setAttribute("ExperimentName", "");
        sessionInfoElement.setAttribute("ConditionNumber", "0");
        sessionInfoElement.setAttribute("ConditionName", "");
        sessionInfoElement.setAttribute("GroupNumber", "0");
        sessionInfoElement.setAttribute("GroupName", "");
        sessionInfoElement.setAttribute("ServerNumber", "0");
        sessionInfoElement.setAttribute("ServerName", "");
        sessionInfoElement.setAttribute("SessionType", "");
        sessionInfoElement.setAttribute("SessionNumber", "0");
        sessionInfoElement.setAttribute("SessionName", "");
        sessionInfoElement.setAttribute("SessionConfigFileName", "");
        sessionInfoElement.setAttribute("SessionScenarioFileName", "");
        sessionInfoElement.setAttribute("SessionPicDirectory", "");
		
		return doc;
	}


	//-------------------------------------
	//- ConfigCheck
	//-------------------------------------
	public boolean checkSessionConfiguration(String configSt, ModuleData moduleData, ConfigCheckInterface configCheckOutput)
	{
		boolean ok = true;
		
		SessionData sessionData = new SessionData();
		sessionData.setModuleData(moduleData);
		sessionData.setMapData(new MapData());
		sessionData.setConfigCheckInterface(configCheckOutput);
		sessionData.doInit();
		sessionData.getUnitInfoDisplayStorage().setConfigCheckInterface(configCheckOutput);
		sessionData.sessionConfigFileSt = configSt;

		Document configDoc = null;
		
		// Parse errors are swallowed so that the configuration check still runs on whatever was
		// parsed. Those problems are expected to reach configCheckOutput through the parser.
		try
		{
			configDoc = env.getTools().xmlTool.getDocument(sessionData.sessionConfigFileSt);
			sessionConfigParser.parseSessionConfiguration(sessionData.sessionConfigFileSt, configDoc, sessionData, configCheckOutput);
		}
		catch (Exception e)
		{
		}

		// The session is marked initialised even if making objects ready failed, so that
		// checkConfiguration can run in that state.
		try
		{
			sessionData.makeAllObjectsReady(null, null, null);
			sessionData.isSessionInitialised = new Boolean(true);
			sessionData.sessionState = SessionData.STATE_INITIALISED;
		}
		catch (Exception e){}

		// The result depends only on checkConfiguration; exceptions from parsing or setup do not
		// by themselves make it false.
		if (!sessionData.checkConfiguration(configCheckOutput)) ok = false;
		return ok;
	}

	
	/**
	 * Fixes the order of child elements when the document is written back to text. Names not in
	 * the list are handled by the XML tool.
	 */
	public String elementOrder = "SessionInfo,Modules,Roles,Units,FireConfig,FireStates,FireFightingConfig,FireSpreadFields,MapConfig,SymbolTypes,SymbolSendRules,MailConfig,MailGroups,ChatConfig,DiaryConfig,UnitCommunicationConfig,UnitConfig,UAVs,UnitMovementConfig,DestroyEffects,PowerConfig,SabotageConfig,AidConfig,SandbagConfig,AmmunitionConfig,AgentConfig,PredictionConfig,UserInterfaceLayout,ManagerConfig,ObserverConfig,ReplayConfig,PredicitonUILayout,AnalysisConfig,UnitInfoDisplay,UnitInfoDisplayOutline,UnitInfoDisplayDetail,PeopleConfig,PersonTypes,Persons,ObjectTypes,Objects,DisplayObjects";
	/**
	 * Attributes named here are written first, in this order.
	 */
	public String attributOrder = "IDName,LongName,Type,ControlUnits,SendInfoTo,Name,SymbolIDNames,SenderRoleIDNames,ReceiverRoleIDNames";

	//-------------------------------------
	//- Return XML of SessionConfiguration
	//-------------------------------------
	public String createSessionConfigSt(Document doc)
	{
		String newConfig = env.getTools().xmlTool.getXMLStFromDocument(doc, elementOrder, attributOrder);
		return newConfig;
	}
	
	//-------------------------------------
	//- Return XML of one Element of SessionConfiguration
	//-------------------------------------
	public String createSessionConfigElementSt(String element, Document doc)
	{
		String config = "";
		
		try 
		{
			NodeList nodeListElementConfig = doc.getElementsByTagName(element);
			if (nodeListElementConfig.getLength() != 0)
			{
				config = env.getTools().xmlTool.getXMLStFromElement(doc, (Element)nodeListElementConfig.item(0), elementOrder, attributOrder,0);
			}
		}
		catch (Exception e)
		{
			errorLog.warning("Error : unable to get Element Config");
		}

		return config;
	}
		
	//--------------------------------------
	//Read one attribute of the first matching element; "ABC" when missing
	//--------------------------------------
	public String parseSessionConfigString(Document sessionConfigXMLDoc, String element, String attribute)
	{
		String st = "ABC";
		try
		{
			st = ((Element)sessionConfigXMLDoc.getElementsByTagName(element).item(0)).getAttribute(attribute);
		}
		catch (Exception e)
		{	
			String errorSt = "Error while parsing session config \r\n";
			errorSt = errorSt + "File = "+this.sessionConfigXMLFileURL+"\r\n";
			errorSt = errorSt + "Element = "+element+"\r\n";
			errorSt = errorSt + "Attribute = "+attribute+"\r\n";
			errorSt = errorSt + "    <"+element+" ...\r\n";
			// At this point st still holds "ABC", so the message shows the fallback value rather
			// than anything read from the file.
			errorSt = errorSt + "      "+attribute+"= \""+st+"\"\r\n";
			env.configCheckOutput.setFootText(errorSt,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning(errorSt);
			st = "ABC";
		}
		
		try
		{
			// An attribute whose text is "null", in any case, is treated as missing and is
			// reported the same way.
			if (st==null || st.equalsIgnoreCase("null"))
			{
				String errorSt = "Error while parsing session config \r\n";
				errorSt = errorSt + "File = "+this.sessionConfigXMLFileURL+"\r\n";
				errorSt = errorSt + "Element = "+element+"\r\n";
				errorSt = errorSt + "Attribute = "+attribute+"\r\n";
				errorSt = errorSt + "    <"+element+" ...\r\n";
				errorSt = errorSt + "      "+attribute+"= \""+st+"\"\r\n";
				env.configCheckOutput.setFootText(errorSt,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
				errorLog.warning(errorSt);
				st = "ABC";
			}
		}
		catch (Exception e){}
		
		// Turns a literal backslash followed by n into a real line break. For example, the
		// attribute text a\nb becomes two lines, a and b.
		st = st.replaceAll("\\\\n","\n");
		return st;
	}
	
	/**
	 * Reads from the document held in this tool, which must already be loaded; otherwise the
	 * lookup throws and "ABC" is returned.
	 */
	public String parseSessionConfigString(String element, String attribute)
	{
		return parseSessionConfigString(sessionConfigDoc, element, attribute);
	}
}
