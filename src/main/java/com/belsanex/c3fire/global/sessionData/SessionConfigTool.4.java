package com.belsanex.c3fire.global.sessionData;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Upgrades a session configuration from one version to the next, and adds or fixes
 * UI control objects in the layouts.
 */
public class SessionConfigTool 
{

  /**
   * Supplies the process output and the UI language strings used for the progress message each
   * update step prints.
   */
  private Environment env;
  private Logger errorLog;

  /**
   * Set to true whenever a SessionControl or PredictionControl object gains an attribute or is
   * created. Nothing in this class resets it, so it stays true across later calls.
   */
  public boolean autoUpdateModulesDone = false;
  /**
   * Holds only the most recent PredictionControl change, because each added attribute overwrites
   * it.
   */
  public String autoUpdateSt = "";

  
  /**
   * Parses the text and hands it to the Document overload, which returns the updated configuration
   * as text.
   */
  public String updateSessionConfigFrom_3_1_1_2_To_3_2_2(String configSt, ModuleData moduleData, ConfigCheckInterface configCheckOutput)
  {
    return updateSessionConfigFrom_3_1_1_2_To_3_2_2(getXMLDocument(configSt), moduleData, configCheckOutput);
  }
    

  public String updateSessionConfigFrom_3_1_1_2_To_3_2_2(Document doc, ModuleData moduleData, ConfigCheckInterface configCheckOutput)
  {
    Node node;

    node = doc.getDocumentElement();
    if (!node.getNodeName().equalsIgnoreCase("C3FireSessionConfig"))
    {
    }

    // -------- update session -------- 

    env.writeMessageToProcessOutput(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.sessionData.SessionConfigTool", "UpdateSessionConfigFrom_3_1_1_2_To_3_2_2") + "\n\r");

    Element documentElement = doc.getDocumentElement();
    if (documentElement.getAttribute("Version").equalsIgnoreCase("3.1.1.2"))
    {
      // The version is raised before the fixes run, so a fix that fails and is caught still leaves
      // the document marked 3.2.2.
      documentElement.setAttribute("Version", "3.2.2");

      // Each fix has its own try block, so a failure in one, such as a missing layout element, is
      // logged and the next fix still runs.
      try
      {
        // fix ManagerConfig
        NodeList nodeListManagerConfig = documentElement.getElementsByTagName("ManagerConfig");
        if (nodeListManagerConfig.getLength() != 0)
        {
          // getElementsByTagName searches all descendants, so item(0) is the first such element in
          // document order, not necessarily a direct child.
          NodeList nodeListSessionControlLayout = ((Element) nodeListManagerConfig.item(0)).getElementsByTagName("SessionControlLayout");
          NodeList nodeListObject = ((Element) nodeListSessionControlLayout.item(0)).getElementsByTagName("Object");
          Element sessionNrObject = getObjectFromNodeList(nodeListObject, "SessionNr");
          if (sessionNrObject != null)
          {
            // The new object copies only Visible and Pos. getAttribute returns "" for an absent
            // attribute, so a SessionNr without Pos gives SessionID an empty Pos.
            Element sessionIDElement = doc.createElement("Object");
            sessionIDElement.setAttribute("Name", "SessionID");
            sessionIDElement.setAttribute("Visible", sessionNrObject.getAttribute("Visible"));
            // replaceChild keeps the object's position among its siblings. It requires
            // sessionNrObject to be a direct child of the layout element; otherwise the call
            // throws and the catch below handles it.
            sessionIDElement.setAttribute("Pos", sessionNrObject.getAttribute("Pos"));
            ((Element) nodeListSessionControlLayout.item(0)).replaceChild(sessionIDElement, sessionNrObject);
          }
        }
      }
      catch (Exception e)
      {
        errorLog.warning("Error : unable to fix ManagerConfig");
      }

      try
      {
        // fix ReplayConfig
        NodeList nodeListManagerConfig = documentElement.getElementsByTagName("ReplayConfig");
        if (nodeListManagerConfig.getLength() != 0)
        {
          // The same SessionNr to SessionID swap is applied here, inside the first
          // SimulationMapLayout of the replay configuration.
          NodeList nodeListSessionControlLayout = ((Element) nodeListManagerConfig.item(0)).getElementsByTagName("SimulationMapLayout");
          NodeList nodeListObject = ((Element) nodeListSessionControlLayout.item(0)).getElementsByTagName("Object");
          Element sessionNrObject = getObjectFromNodeList(nodeListObject, "SessionNr");
          if (sessionNrObject != null)
          {
            Element sessionIDElement = doc.createElement("Object");
            sessionIDElement.setAttribute("Name", "SessionID");
            sessionIDElement.setAttribute("Visible", sessionNrObject.getAttribute("Visible"));
            sessionIDElement.setAttribute("Pos", sessionNrObject.getAttribute("Pos"));
            ((Element) nodeListSessionControlLayout.item(0)).replaceChild(sessionIDElement, sessionNrObject);
          }
        }
      }
      catch (Exception e)
      {
        errorLog.warning("Error : unable to fix ManagerConfig");
      }

    }

    String newConfig = createSessionConfigSt(doc);

    return newConfig;

  }


  public String updateSessionConfigFrom_3_2_2_To_3_2_3(String configSt, ModuleData moduleData, ConfigCheckInterface configCheckOutput)
  {
    return updateSessionConfigFrom_3_2_2_To_3_2_3(getXMLDocument(configSt), moduleData, configCheckOutput);
  }
    

  /**
   * Adds a FireSpreadFields element and fills in missing Unit and ObjectType attributes. All of
   * this runs only when the root Version is "3.2.2".
   */
  public String updateSessionConfigFrom_3_2_2_To_3_2_3(Document doc, ModuleData moduleData, ConfigCheckInterface configCheckOutput)
  {
    Node node;

    node = doc.getDocumentElement();
    if (!node.getNodeName().equalsIgnoreCase("C3FireSessionConfig"))
    {
    }

    // -------- update session -------- 

    env.writeMessageToProcessOutput(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.sessionData.SessionConfigTool", "UpdateSessionConfigFrom_3_2_2_To_3_2_3") + "\n\r");

    Element documentElement = doc.getDocumentElement();
    if (documentElement.getAttribute("Version").equalsIgnoreCase("3.2.2"))
    {
      documentElement.setAttribute("Version", "3.2.3");

      try
      {
        // fix FireSpreadFields
        NodeList nodeListFireSpreadFields = documentElement.getElementsByTagName("FireSpreadFields");
        // The element is added only when no FireSpreadFields exists anywhere in the document. Its
        // default Active="False" means fire spread by fields stays off.
        if (nodeListFireSpreadFields.getLength() == 0)
        {
          Element FireSpreadFieldsElement = doc.createElement("FireSpreadFields");
          documentElement.appendChild(FireSpreadFieldsElement);
          FireSpreadFieldsElement.setAttribute("Active", "False");
          FireSpreadFieldsElement.setAttribute("UnionType", "Min");
          FireSpreadFieldsElement.setAttribute("Strength", "1");
        }
      }
      catch (Exception e)
      {
        errorLog.warning("Error : unable to fix ManagerConfig");
      }

      try
      {
        // add and fix attributes if needed
        NodeList nodeList = documentElement.getElementsByTagName("Units");

        // Only Unit elements under the first Units element are visited. If there is no Units
        // element, the cast result is null, the next call throws, and the loop is skipped by the
        // catch.
        Element unitsElement = (Element)nodeList.item(0);
        nodeList = unitsElement.getElementsByTagName("Unit");
        for(int i = 0; i < nodeList.getLength(); i++)
        {
          Element unitDataElement = (Element)nodeList.item(i);

          // if not exists, then add
          if (!unitDataElement.hasAttribute("Description"))
          {
            unitDataElement.setAttribute("Description", "");
          }
          if (!unitDataElement.hasAttribute("MovingCost"))
          {
            unitDataElement.setAttribute("MovingCost", "1");
          }
          if (!unitDataElement.hasAttribute("FireFighterCost"))
          {
            unitDataElement.setAttribute("FireFighterCost", "1");
          }
          if (!unitDataElement.hasAttribute("FireBreakCost"))
          {
            unitDataElement.setAttribute("FireBreakCost", "1");
          }
          if (!unitDataElement.hasAttribute("DestroyEffect"))
          {
            unitDataElement.setAttribute("DestroyEffect", "");
          }
          if (!unitDataElement.hasAttribute("ValueMaterial"))
          {
            unitDataElement.setAttribute("ValueMaterial", "1");
          }
          if (!unitDataElement.hasAttribute("ValueEmotional"))
          {
            unitDataElement.setAttribute("ValueEmotional", "1");
          }
          if (!unitDataElement.hasAttribute("WaterTankSize"))
          {
            unitDataElement.setAttribute("WaterTankSize", "0");
          }
        }
      }
      catch (Exception e)
      {
        errorLog.warning("Error : unable to fix Units");
      }

      try
      {
        // add and fix attributes if needed
        NodeList nodeList = documentElement.getElementsByTagName("ObjectTypes");

        // Only the first ObjectTypes element is processed, with the same add-if-missing rule as
        // for units.
        Element objectTypesElement = (Element)nodeList.item(0);

        nodeList = objectTypesElement.getElementsByTagName("ObjectType");
        for(int i = 0; i < nodeList.getLength(); i++)
        {
          Element objectTypeElement = (Element)nodeList.item(i);

          // if not exists, then add
          if (!objectTypeElement.hasAttribute("Description"))
          {
            objectTypeElement.setAttribute("Description", "");
          }
          if (!objectTypeElement.hasAttribute("DestroyEffect"))
          {
            objectTypeElement.setAttribute("DestroyEffect", "");
          }
          if (!objectTypeElement.hasAttribute("ValueMaterial"))
          {
            objectTypeElement.setAttribute("ValueMaterial", "1");
          }
          if (!objectTypeElement.hasAttribute("ValueEmotional"))
          {
            objectTypeElement.setAttribute("ValueEmotional", "1");
          }
        }
      }
      catch (Exception e)
      {
        errorLog.warning("Error : unable to fix ObjectTypes");
      }

    }

    String newConfig = createSessionConfigSt(doc);

    return newConfig;

  }


  public String updateSessionConfigFrom_3_2_3_To_3_2_5(String configSt, ModuleData moduleData, ConfigCheckInterface configCheckOutput)
  {
    return updateSessionConfigFrom_3_2_3_To_3_2_5(getXMLDocument(configSt), moduleData, configCheckOutput);
  }
    

  /**
   * Unlike the earlier steps, only the version change depends on Version being "3.2.3". The
   * attribute and object fixes below run on any version, and each adds only what is missing, so
   * running it repeatedly is harmless.
   */
  public String updateSessionConfigFrom_3_2_3_To_3_2_5(Document doc, ModuleData moduleData, ConfigCheckInterface configCheckOutput)
  {
    Node node;

    node = doc.getDocumentElement();
    if (!node.getNodeName().equalsIgnoreCase("C3FireSessionConfig"))
    {
    }

    // -------- update session -------- 

    env.writeMessageToProcessOutput(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.sessionData.SessionConfigTool", "UpdateSessionConfigFrom_3_2_3_To_3_2_5") + "\n\r");

    Element documentElement = doc.getDocumentElement();

    if (documentElement.getAttribute("Version").equalsIgnoreCase("3.2.3"))
    {
      documentElement.setAttribute("Version", "3.2.5");
    }


    try
    {
      NodeList nodeListFireSpreadFields = documentElement.getElementsByTagName("UnitMovementConfig");
      // UnitMovementConfig is created only if absent. The default turns fuel logistic off.
      if (nodeListFireSpreadFields.getLength() == 0)
      {
        Element UnitMovementConfigElement = doc.createElement("UnitMovementConfig");
        documentElement.appendChild(UnitMovementConfigElement);
        UnitMovementConfigElement.setAttribute("FuelLogistic", "False");
        UnitMovementConfigElement.setAttribute("FuelRefillOnPosType", "FuelRefillOnNESWPos");
      }
    }
    catch (Exception e)
    {
      errorLog.warning("Error : unable to fix ManagerConfig");
    }


    try
    {
      // add and fix attributes if needed
      NodeList nodeList = documentElement.getElementsByTagName("MapConfig");

      // The logging flags are set on the first MapConfig only. Both default to "False", so
      // existing sessions do not start logging input events.
      Element mapConfigElement = (Element)nodeList.item(0);
      
      if (!mapConfigElement.hasAttribute("LogMouseEvents"))
      {
        mapConfigElement.setAttribute("LogMouseEvents", "False");
      }
      if (!mapConfigElement.hasAttribute("LogKeyEvents"))
      {
        mapConfigElement.setAttribute("LogKeyEvents", "False");
      }
    }
    catch (Exception e)
    {
      errorLog.warning("Error : unable to fix ObjectTypes");
    }


    try
    {
      NodeList nodeList = documentElement.getElementsByTagName("UserInterfaceLayout");
      // Each Layout under the first UserInterfaceLayout is brought up to date separately. Each one
      // receives its own SessionControl object if it has none.
      Element objectTypesElement = (Element)nodeList.item(0);

      NodeList layoutList = objectTypesElement.getElementsByTagName("Layout");
      for(int layout = 0; layout < layoutList.getLength(); layout++)
      {
        Element layoutElement = (Element)layoutList.item(layout);

        // This list also contains Object elements in nested descendants, not only direct children
        // of the layout.
        NodeList objectList = layoutElement.getElementsByTagName("Object");

        autoUpdateUIPlayerSessionControlObject(objectList, layoutElement, doc, moduleData);
      }
    }

    catch (Exception e)
    {
      errorLog.warning("Error : unable to fix UserInterfaceLayout - Layout - Object = SessionControl");
    }


    try
    {
      // The manager's SessionControlLayout gets the same SessionControl treatment as the player
      // layouts.
      NodeList managerConfigList = documentElement.getElementsByTagName("ManagerConfig");
      Element managerConfigElement = (Element)managerConfigList.item(0);

      NodeList sessionControlLayoutConfigList = managerConfigElement.getElementsByTagName("SessionControlLayout");
      Element sessionControlLayoutElement = (Element)sessionControlLayoutConfigList.item(0);

      NodeList objectList = sessionControlLayoutElement.getElementsByTagName("Object");

      autoUpdateUIPlayerSessionControlObject(objectList, sessionControlLayoutElement, doc, moduleData);
    }

    catch (Exception e)
    {
      errorLog.warning("Error : unable to fix ManagerConfig - SessionControlLayout - Object = SessionControl");
    }

    String newConfig = createSessionConfigSt(doc);

    return newConfig;

  }


  /**
   * Finds every object named SessionControl (case-insensitive) in objectList and adds any missing
   * button, position, size and visibility attribute. If none exists, a new one is appended to
   * layoutElement. Existing attribute values are never changed.
   */
  private void autoUpdateUIPlayerSessionControlObject(NodeList objectList, Element layoutElement, Document doc, ModuleData moduleData)
  {
    String objectName;
    boolean foundSessionControlObject = false;

    for (int object = 0; object < objectList.getLength(); object++)
    {
      Element objectElement = ((Element) objectList.item(object));
      objectName = objectElement.getAttribute("Name");

      if (objectName.equalsIgnoreCase("SessionControl"))
      {
        if (!objectElement.hasAttribute("ButtonOrientation"))
        {
          // A missing button attribute on an existing object defaults to "true", so that button is
          // shown and enabled.
          objectElement.setAttribute("ButtonOrientation", "horizontal");
          autoUpdateModulesDone = true;
        }

        if (!objectElement.hasAttribute("ExitButtonEnabled"))
        {
          objectElement.setAttribute("ExitButtonEnabled", "true");
          autoUpdateModulesDone = true;
        }
        if (!objectElement.hasAttribute("ExitButtonVisible"))
        {
          objectElement.setAttribute("ExitButtonVisible", "true");
          autoUpdateModulesDone = true;
        }

        if (!objectElement.hasAttribute("PauseButtonEnabled"))
        {
          objectElement.setAttribute("PauseButtonEnabled", "true");
          autoUpdateModulesDone = true;
        }
        if (!objectElement.hasAttribute("PauseButtonVisible"))
        {
          objectElement.setAttribute("PauseButtonVisible", "true");
          autoUpdateModulesDone = true;
        }

        if (!objectElement.hasAttribute("SaveButtonEnabled"))
        {
          objectElement.setAttribute("SaveButtonEnabled", "true");
          autoUpdateModulesDone = true;
        }
        if (!objectElement.hasAttribute("SaveButtonVisible"))
        {
          objectElement.setAttribute("SaveButtonVisible", "true");
          autoUpdateModulesDone = true;
        }

        if (!objectElement.hasAttribute("StartButtonEnabled"))
        {
          objectElement.setAttribute("StartButtonEnabled", "true");
          autoUpdateModulesDone = true;
        }
        if (!objectElement.hasAttribute("StartButtonVisible"))
        {
          objectElement.setAttribute("StartButtonVisible", "true");
          autoUpdateModulesDone = true;
        }

        if (!objectElement.hasAttribute("StopButtonEnabled"))
        {
          objectElement.setAttribute("StopButtonEnabled", "true");
          autoUpdateModulesDone = true;
        }
        if (!objectElement.hasAttribute("StopButtonVisible"))
        {
          objectElement.setAttribute("StopButtonVisible", "true");
          autoUpdateModulesDone = true;
        }

        if (!objectElement.hasAttribute("Pos"))
        {
          // "Pos" and "Size" are comma-separated pairs. For an existing object, a missing size is
          // filled with 310,60.
          objectElement.setAttribute("Pos", "100,100");
          autoUpdateModulesDone = true;
        }
        if (!objectElement.hasAttribute("Size"))
        {
          objectElement.setAttribute("Size", "310,60");
          autoUpdateModulesDone = true;
        }
        if (!objectElement.hasAttribute("Visible"))
        {
          // Missing visibility defaults to "False", so an upgraded control stays hidden until
          // configured.
          objectElement.setAttribute("Visible", "False");
          autoUpdateModulesDone = true;
        }

        // Several objects with this name may exist, and each is filled in. The flag only stops a
        // duplicate from being appended below.
        foundSessionControlObject = true;
      }

    }

    if (!foundSessionControlObject)
    {
      // The object is appended after the loop has finished, so the search never sees it. A newly
      // created control starts with Exit disabled and hidden, and with a size of 241,50, unlike
      // the defaults used when filling gaps above.
      Element objectElement = doc.createElement("Object");
      layoutElement.appendChild(objectElement);
      objectElement.setAttribute("Name", "SessionControl");
      objectElement.setAttribute("ButtonOrientation", "horizontal");
      objectElement.setAttribute("ExitButtonEnabled", "False");
      objectElement.setAttribute("ExitButtonVisible", "False");
      objectElement.setAttribute("PauseButtonEnabled", "true");
      objectElement.setAttribute("PauseButtonVisible", "true");

      objectElement.setAttribute("SaveButtonEnabled", "true");
      objectElement.setAttribute("SaveButtonVisible", "true");

      objectElement.setAttribute("StartButtonEnabled", "true");
      objectElement.setAttribute("StartButtonVisible", "true");

      objectElement.setAttribute("StopButtonEnabled", "true");
      objectElement.setAttribute("StopButtonVisible", "true");

      objectElement.setAttribute("Pos", "100,100");
      objectElement.setAttribute("Size", "241,50");

      objectElement.setAttribute("Visible", "False");

      autoUpdateModulesDone = true;
    }
  }


  /**
   * Same rules as the SessionControl update, applied to objects named PredictionControl. Each
   * change is also recorded in autoUpdateSt.
   */
  private void autoUpdateUIPredictionControlObject(NodeList objectList, Element layoutElement, Document doc, ModuleData moduleData)
  {
    String objectName;
    boolean foundSessionControlObject = false;

    for (int object = 0; object < objectList.getLength(); object++)
    {
      Element objectElement = ((Element) objectList.item(object));
      objectName = objectElement.getAttribute("Name");

      if (objectName.equalsIgnoreCase("PredictionControl"))
      {
        if (!objectElement.hasAttribute("ButtonOrientation"))
        {
          objectElement.setAttribute("ButtonOrientation", "horizontal");
          autoUpdateModulesDone = true;
          autoUpdateSt = "UIPrediction - PredictionControl - ButtonOrientation";
        }

        if (!objectElement.hasAttribute("ExitButtonEnabled"))
        {
          objectElement.setAttribute("ExitButtonEnabled", "true");
          autoUpdateModulesDone = true;
          autoUpdateSt = "UIPrediction - PredictionControl - ExitButtonEnabled";
        }
        if (!objectElement.hasAttribute("ExitButtonVisible"))
        {
          objectElement.setAttribute("ExitButtonVisible", "true");
          autoUpdateModulesDone = true;
          autoUpdateSt = "UIPrediction - PredictionControl - ExitButtonVisible";
        }

        if (!objectElement.hasAttribute("PauseButtonEnabled"))
        {
          objectElement.setAttribute("PauseButtonEnabled", "true");
          autoUpdateModulesDone = true;
          autoUpdateSt = "UIPrediction - PredictionControl - PauseButtonEnabled";
        }
        if (!objectElement.hasAttribute("PauseButtonVisible"))
        {
          objectElement.setAttribute("PauseButtonVisible", "true");
          autoUpdateModulesDone = true;
          autoUpdateSt = "UIPrediction - PredictionControl - PauseButtonVisible";
        }

        if (!objectElement.hasAttribute("SaveButtonEnabled"))
        {
          objectElement.setAttribute("SaveButtonEnabled", "true");
          autoUpdateModulesDone = true;
          autoUpdateSt = "UIPrediction - PredictionControl - SaveButtonEnabled";
        }
        if (!objectElement.hasAttribute("SaveButtonVisible"))
        {
          objectElement.setAttribute("SaveButtonVisible", "true");
          autoUpdateModulesDone = true;
          autoUpdateSt = "UIPrediction - PredictionControl - SaveButtonVisible";
        }

        if (!objectElement.hasAttribute("StartButtonEnabled"))
        {
          objectElement.setAttribute("StartButtonEnabled", "true");
          autoUpdateModulesDone = true;
          autoUpdateSt = "UIPrediction - PredictionControl - StartButtonEnabled";
        }
        if (!objectElement.hasAttribute("StartButtonVisible"))
        {
          objectElement.setAttribute("StartButtonVisible", "true");
          autoUpdateModulesDone = true;
          autoUpdateSt = "UIPrediction - PredictionControl - StartButtonVisible";
        }

        if (!objectElement.hasAttribute("StopButtonEnabled"))
        {
          objectElement.setAttribute("StopButtonEnabled", "true");
          autoUpdateModulesDone = true;
          autoUpdateSt = "UIPrediction - PredictionControl - StopButtonEnabled";
        }
        if (!objectElement.hasAttribute("StopButtonVisible"))
        {
          objectElement.setAttribute("StopButtonVisible", "true");
          autoUpdateModulesDone = true;
          autoUpdateSt = "UIPrediction - PredictionControl - StopButtonVisible";
        }

        if (!objectElement.hasAttribute("Pos"))
        {
          objectElement.setAttribute("Pos", "100,100");
          autoUpdateModulesDone = true;
          autoUpdateSt = "UIPrediction - PredictionControl - Pos";
        }
        if (!objectElement.hasAttribute("Size"))
        {
          objectElement.setAttribute("Size", "310,60");
          autoUpdateModulesDone = true;
          autoUpdateSt = "UIPrediction - PredictionControl - Size";
        }
        if (!objectElement.hasAttribute("Visible"))
        {
          objectElement.setAttribute("Visible", "False");
          autoUpdateModulesDone = true;
          autoUpdateSt = "UIPrediction - PredictionControl - Visible";
        }

        foundSessionControlObject = true;
      }

    }

    if (!foundSessionControlObject)
    {
      Element objectElement = doc.createElement("Object");
      layoutElement.appendChild(objectElement);
      objectElement.setAttribute("Name", "PredictionControl");
      objectElement.setAttribute("ButtonOrientation", "horizontal");
      objectElement.setAttribute("ExitButtonEnabled", "False");
      objectElement.setAttribute("ExitButtonVisible", "False");
      objectElement.setAttribute("PauseButtonEnabled", "true");
      objectElement.setAttribute("PauseButtonVisible", "true");

      objectElement.setAttribute("SaveButtonEnabled", "true");
      objectElement.setAttribute("SaveButtonVisible", "true");

      objectElement.setAttribute("StartButtonEnabled", "true");
      objectElement.setAttribute("StartButtonVisible", "true");

      objectElement.setAttribute("StopButtonEnabled", "true");
      objectElement.setAttribute("StopButtonVisible", "true");

      objectElement.setAttribute("Pos", "100,100");
      objectElement.setAttribute("Size", "241,50");

      objectElement.setAttribute("Visible", "False");

      autoUpdateModulesDone = true;
      autoUpdateSt = "UIPrediction - PredictionControl";
    }

  }



  /**
   * Parses the text and passes it to the Document overload for the 3.2.5 to 3.2.6 step.
   */
  public String updateSessionConfigFrom_3_2_5_To_3_2_6(String configSt, ModuleData moduleData, ConfigCheckInterface configCheckOutput)
  {
    return updateSessionConfigFrom_3_2_5_To_3_2_6(getXMLDocument(configSt), moduleData, configCheckOutput);
  }
    
}
