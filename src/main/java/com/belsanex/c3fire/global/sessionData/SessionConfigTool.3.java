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
 * Tool for session configuration documents. This method upgrades a session
 * configuration document from version 3.1.1.1 to 3.1.1.2, fixing up the map, roles,
 * units, object types, mail, diary, manager, observer and unit info display sections.
 */
public class SessionConfigTool {

  private Logger errorLog;

  private Environment env;

  /**
   * Updates a session config document from version 3.1.1.1 to 3.1.1.2 and returns
   * the updated config as an XML string.
   */
  public String updateSessionConfigFrom_3_1_1_1_To_3_1_1_2(Document doc, ModuleData moduleData, ConfigCheckInterface configCheckOutput)
  {
    // check config file; the update goes on even if the root name differs
    Node node =  doc.getDocumentElement();
    // The update runs on whatever document it is given. Each section below sits in its own try
    // block, so an exception in one section is logged and the remaining sections still run on the
    // same document.
    if (! node.getNodeName().equalsIgnoreCase("C3FireSessionConfig"))
    {
    }

    // The message text is looked up by this class's name and a key, then written to the process
    // output with a line break appended.
    env.writeMessageToProcessOutput(env.getUIEnv().parseConfigLanguageString(SessionConfigTool.class.getName(), "UpdateSessionConfigFrom_3_1_1_1_To_3_1_1_2") + "\n\r");

    // set new version
    Element docEle = doc.getDocumentElement();
    docEle.setAttribute("Version","3.1.1.2");

    // fill MapConfigData
    try
    {
    NodeList n = docEle.getElementsByTagName("MapConfig");
    // Only the first MapConfig found anywhere under the root is used. If there is none, item(0)
    // yields null, the hasAttribute call throws, and the catch below logs the warning.
    Element e = (Element) n.item(0);
 
    // set map size
    if (e.hasAttribute("MapSizeX"))
    {
      // Two separate coordinates become one "x,y" attribute, for example MapSizeX=40 and
      // MapSizeY=30 give MapSize="40,30". Only the presence of MapSizeX is checked before MapSizeY
      // is read and removed.
      e.setAttribute("MapSize", e.getAttribute("MapSizeX")+","+e.getAttribute("MapSizeY"));
      e.removeAttribute("MapSizeX");
      e.removeAttribute("MapSizeY");
    }
    }
    catch (Exception E)
    {
      errorLog.warning("Error : unable to fix MapConfig");
    }

    // remove obsolete properties from all Roles
    try {
    NodeList n = docEle.getElementsByTagName("Roles");
    Element e = (Element) n.item(0);
    // getElementsByTagName searches all descendants, so Role elements nested at any depth under
    // the first Roles element are included. Removing attributes does not change which elements the
    // list holds, so the index loop stays valid.
    n = e.getElementsByTagName("Role");
    
    for (int i = 0; i < n.getLength(); i++)
    {
      Element roleData = (Element) n.item(i);
      
      if (roleData.hasAttribute("MapSymbolNotControlledUnitsPositions"))
      {
        roleData.removeAttribute("MapSymbolNotControlledUnitsPositions");
      }
      
      if (roleData.hasAttribute("MapSymbolNotControlledUnitsIntentions"))
      {
        roleData.removeAttribute("MapSymbolNotControlledUnitsIntentions");
      }
      
      if (roleData.hasAttribute("MailSendToButtons"))
      {
        roleData.removeAttribute("MailSendToButtons");
      }
      
      if (roleData.hasAttribute("MailSendToAllButton"))
      {
        roleData.removeAttribute("MailSendToAllButton");
      }
      
      if (roleData.hasAttribute("MapEdit"))
      {
        roleData.removeAttribute("MapEdit");
      }
      
      if (roleData.hasAttribute("MapVisibleSizeX"))
      {
        roleData.removeAttribute("MapVisibleSizeX");
        // MapVisibleSizeY is removed only when MapVisibleSizeX is present. A lone MapVisibleSizeY
        // stays in the document.
        roleData.removeAttribute("MapVisibleSizeY");
      }
      
    }
    }
    catch (Exception E)
    {
      errorLog.warning("Error : unable to fix Roles");
    }

    try
    {
    NodeList n = docEle.getElementsByTagName("Units");
    Element e = (Element) n.item(0);
    n = e.getElementsByTagName("Unit");
    
    for (int i = 0; i < n.getLength(); i++)
    {
      Element unitData = (Element) n.item(i);
      
      // now add new properties 
      
      if (!unitData.hasAttribute("FireFighterUnit"))
      {
        // Defaults are added first and only when absent, so a value a unit already carries in the
        // new name is kept at this step.
        unitData.setAttribute("FireFighterUnit","True");
      }
      
      if (!unitData.hasAttribute("FireFighterFightingSpeed"))
      {
        unitData.setAttribute("FireFighterFightingSpeed","0");
      }
      
      if (!unitData.hasAttribute("FireFighterMobilizeSpeed"))
      {
        unitData.setAttribute("FireFighterMobilizeSpeed","0");
      }

      if (!unitData.hasAttribute("FireFighterDeMobilizeSpeed"))
      {
        unitData.setAttribute("FireFighterDeMobilizeSpeed","0");
      }
      
      // change value names
      
      if (unitData.hasAttribute("SpeedMoving"))
      {
		  // Each rename runs after the defaults above, and setAttribute replaces the existing
		  // value. For example, SpeedFighting="5" overwrites the FireFighterFightingSpeed="0"
		  // default with "5". An old-name value also wins over a new-name value that was already
		  // present. Moving these renames before the defaults would not change the result for
		  // units that have the old names.
		  unitData.setAttribute("MovingSpeed", unitData.getAttribute("SpeedMoving"));
		  unitData.removeAttribute("SpeedMoving");
      }
      
      if (unitData.hasAttribute("SpeedFighting"))
      {
		  unitData.setAttribute("FireFighterFightingSpeed", unitData.getAttribute("SpeedFighting"));
		  unitData.removeAttribute("SpeedFighting");
      }
      
      if (unitData.hasAttribute("SpeedMobilize"))
      {
		  unitData.setAttribute("FireFighterMobilizeSpeed", unitData.getAttribute("SpeedMobilize"));
		  unitData.removeAttribute("SpeedMobilize");
      }
      
      if (unitData.hasAttribute("SpeedDeMobilize"))
      {
		  unitData.setAttribute("FireFighterDeMobilizeSpeed", unitData.getAttribute("SpeedDeMobilize"));
		  unitData.removeAttribute("SpeedDeMobilize");
      }

      // change pos into one property
      
      if (unitData.hasAttribute("PosX"))
      {
		  // Like MapSize, the position becomes one "x,y" string, for example PosX=12 and PosY=7
		  // give Pos="12,7". Only PosX is checked before PosY is read.
		  unitData.setAttribute("Pos", unitData.getAttribute("PosX") + "," + unitData.getAttribute("PosY"));
		  unitData.removeAttribute("PosX");
		  unitData.removeAttribute("PosY");
      }


      
    }
    }
    catch (Exception E)
    {
      errorLog.warning("Error : unable to fix Units");
    }

    try
    {
    NodeList n = docEle.getElementsByTagName("ObjectTypes");
    Element e = (Element) n.item(0);
    n = e.getElementsByTagName("ObjectType");
    
    for (int i = 0; i < n.getLength(); i++)
    {
      Element objectTypeData = (Element) n.item(i);
      
      // now remove id
      if (objectTypeData.hasAttribute("IDNr"))
      {
        // Object types lose their numeric id here. Any later code that still looks for IDNr on
        // object types would find nothing.
        objectTypeData.removeAttribute("IDNr");
      }
    }
    }
    catch (Exception E)
    {
      errorLog.warning("Error : unable to fix ObjectTypes");
    }

    // fill Mail-Config-Data
    try
    {
    NodeList n = docEle.getElementsByTagName("MailConfig");
    Element e = (Element) n.item(0);
    // set ViewNextMailButtonAlwaysEnabled
    if (! e.hasAttribute("ViewNextMailButtonAlwaysEnabled"))
    {
      // A missing flag defaults to True. The comparison below is case-insensitive, so values such
      // as "true" or "FALSE" are left exactly as written.
      e.setAttribute("ViewNextMailButtonAlwaysEnabled","True");
    }
    else if ( 
        ! (
          (e.getAttribute("ViewNextMailButtonAlwaysEnabled").equalsIgnoreCase("True")) ||
          (e.getAttribute("ViewNextMailButtonAlwaysEnabled").equalsIgnoreCase("False")) ))
    {
      // reset if current value isn't True or False
      e.setAttribute("ViewNextMailButtonAlwaysEnabled","True");
    }

    // set LineWrap
    if (! e.hasAttribute("LineWrap"))
    {
      // A missing LineWrap becomes True, but an unrecognised value becomes False. The two paths
      // give different results on purpose in the shown code, and the same rule is used for
      // DiaryConfig below.
      e.setAttribute("LineWrap","True");
    }
    else if ( 
        ! (
          (e.getAttribute("LineWrap").equalsIgnoreCase("True")) ||
          (e.getAttribute("LineWrap").equalsIgnoreCase("False")) ))
    {
      // reset if current value isn't True or False
      e.setAttribute("LineWrap","False");
    }
    }
    catch (Exception E)
    {
        errorLog.warning("Error : unable to fix MailConfig");
    }

    // fill Diary-Config-Data
    try
    {
    NodeList n = docEle.getElementsByTagName("DiaryConfig");
    Element e = (Element) n.item(0);

    // set LineWrap
    if (! e.hasAttribute("LineWrap"))
    {
      e.setAttribute("LineWrap","True");
    }
    else if ( 
        ! (
          (e.getAttribute("LineWrap").equalsIgnoreCase("True")) ||
          (e.getAttribute("LineWrap").equalsIgnoreCase("False")) ))
    {
      // reset if current value isn't True or False
      e.setAttribute("LineWrap","False");
    }
    }
    catch (Exception E)
    {
        errorLog.warning("Error : unable to fix DiaryConfig");
    }

    // fill ManagerConfig
    try
    {
    NodeList n = docEle.getElementsByTagName("ManagerConfig");
    // A ManagerConfig is built only when none exists anywhere in the document. An existing one is
    // left untouched, so running the update twice does not add a second copy.
    if (n.getLength() == 0)
    {
      Element e = doc.createElement("ManagerConfig");
      // The new section is appended as the last child of the root, after all existing sections.
      docEle.appendChild(e);
      // WindowSize and every Pos and Size below are "x,y" and "width,height" pairs in the same
      // comma form as MapSize and Pos above.
      e.setAttribute("WindowSize", "1280,996");
    
      {
        // build layout  
        {
          // build SessionControlLayout
          Element e2 = doc.createElement("SessionControlLayout");
          e.appendChild(e2);
          
          Element e3;
          
          e3 = doc.createElement("Object");
          e3.setAttribute("Name","SessionID");
          e3.setAttribute("Visible","true");
          // SessionID has no Size, and only Visible and Pos are written for it.
          e3.setAttribute("Pos","5,10");
          e2.appendChild(e3);
                  
          e3 = doc.createElement("Object");
          e3.setAttribute("Name","Time");
          e3.setAttribute("Visible","true");
          e3.setAttribute("Pos","5,30");
          // The layout is packed with 5 pixel gaps. For example, Time spans x 5 to 75 and
          // SessionControl starts at 80, and RolesInfo ends at 5+240=245 while Wind starts at 250.
          e3.setAttribute("Size","70,50");
          e2.appendChild(e3);
          
          e3 = doc.createElement("Object");
          e3.setAttribute("Name","SessionControl");
          e3.setAttribute("Visible","true");
          e3.setAttribute("Pos","80,30");
          e3.setAttribute("Size","290,60");
          e2.appendChild(e3);
          
          e3 = doc.createElement("Object");
          e3.setAttribute("Name","RolesInfo");
          e3.setAttribute("Visible","true");
          e3.setAttribute("Pos","5,95");
          e3.setAttribute("Size","240,145");
          e2.appendChild(e3);

          e3 = doc.createElement("Object");
          e3.setAttribute("Name","Wind");
          e3.setAttribute("Visible","true");
          e3.setAttribute("Pos","250,95");
          e3.setAttribute("Size","120,145");
          e2.appendChild(e3);
                    
          e3 = doc.createElement("Object");
          e3.setAttribute("Name","UnitInfoOutline");
          e3.setAttribute("Visible","true");
          e3.setAttribute("Pos","5,245");
          e3.setAttribute("Size","365,130");
          // The value "Manager" matches the Name of the UnitInfoDisplayOutline created in the
          // UnitInfoDisplay section below.
          e3.setAttribute("UnitInfoOutline", "Manager");
          e2.appendChild(e3);
  
          e3 = doc.createElement("Object");
          e3.setAttribute("Name","UnitInfoDetail");
          e3.setAttribute("Visible","true");
          e3.setAttribute("Pos","5,385");
          e3.setAttribute("Size","365,250");
          e2.appendChild(e3);

          e3 = doc.createElement("Object");
          e3.setAttribute("Name","Map");
          e3.setAttribute("Visible","true");
          e3.setAttribute("Pos","375,10");
          // The map's right edge is 375+760=1135, so the palettes placed at x=1140 leave a 5 pixel
          // gap beside it.
          e3.setAttribute("Size","760,766");
          e2.appendChild(e3);
          
          e3 = doc.createElement("Object");
          e3.setAttribute("Name","PointerPosition");
          e3.setAttribute("Visible","true");
          e3.setAttribute("Pos","1140,10");
          e3.setAttribute("Size","120,50");
          e2.appendChild(e3);

          e3 = doc.createElement("Object");
          e3.setAttribute("Name","UnitPalette");
          e3.setAttribute("Visible","true");
          e3.setAttribute("Pos","1140,65");
          e3.setAttribute("Size","120,185");
          e2.appendChild(e3);
          
          e3 = doc.createElement("Object");
          e3.setAttribute("Name","SymbolPalette");
          // SymbolPalette is the only object created hidden. Note that its Visible value is
          // capitalised "False", while the others use lower-case "true".
          e3.setAttribute("Visible","False");
          e3.setAttribute("Pos","1140,550");
          e3.setAttribute("Size","120,100");
          e2.appendChild(e3);
          
          e3 = doc.createElement("Object");
          e3.setAttribute("Name","ObjectPalette");
          e3.setAttribute("Visible","true");
          e3.setAttribute("Pos","1140,255");
          e3.setAttribute("Size","120,140");
          e2.appendChild(e3);
          
          e3 = doc.createElement("Object");
          e3.setAttribute("Name","FirePalette");
          e3.setAttribute("Visible","true");
          e3.setAttribute("Pos","1140,400");
          e3.setAttribute("Size","120,145");
          e2.appendChild(e3);  

          // logga is added last
          e3 = doc.createElement("Object");
          // Logga gets only a name and a position, with no Visible or Size attributes. It is
          // appended after every other object in the layout.
          e3.setAttribute("Name","Logga");
          e3.setAttribute("Pos","1150,665");
          e2.appendChild(e3);
        }
      }
    }
    }
    catch (Exception E)
    {
      errorLog.warning("Error : unable to fix ManagerConfig");
    }

    // fill ObserverConfig
    try
    {
    NodeList n = docEle.getElementsByTagName("ObserverConfig");
    // As with ManagerConfig, ObserverConfig is created only when absent, and it holds three
    // layouts: simulation map, roles map and fire chart.
    if (n.getLength() == 0)
    {
      Element e = doc.createElement("ObserverConfig");
      docEle.appendChild(e);
      e.setAttribute("WindowSize", "1280,996");

      {
        // build MapLayout  
        {
          // build SimulationMapLayout
          Element e2 = doc.createElement("SimulationMapLayout");
          e.appendChild(e2);
          
          Element e3;
          
          e3 = doc.createElement("Object");
          e3 = doc.createElement("Object");
          e3.setAttribute("Name","Time");
          e3.setAttribute("Visible","true");
          e3.setAttribute("Pos","5,30");
          e3.setAttribute("Size","70,50");
          e2.appendChild(e3);
          
          e3 = doc.createElement("Object");
          e3.setAttribute("Name","Wind");
          e3.setAttribute("Visible","true");
          e3.setAttribute("Pos","80,30");
          e3.setAttribute("Size","120,145");
          e2.appendChild(e3);
                    
          e3 = doc.createElement("Object");
          e3.setAttribute("Name","UnitInfoOutline");
          e3.setAttribute("Visible","true");
          e3.setAttribute("Pos","5,180");
          e3.setAttribute("Size","365,120");
          // The observer's outline also refers to the outline named "Manager", not to a separate
          // observer outline.
          e3.setAttribute("UnitInfoOutline", "Manager");
          e2.appendChild(e3);
  
          e3 = doc.createElement("Object");
          e3.setAttribute("Name","UnitInfoDetail");
          e3.setAttribute("Visible","true");
          e3.setAttribute("Pos","5,305");
          e3.setAttribute("Size","365,250");
          e2.appendChild(e3);

          e3 = doc.createElement("Object");
          e3.setAttribute("Name","Map");
          e3.setAttribute("Visible","true");
          e3.setAttribute("Pos","375,10");
          e3.setAttribute("Size","760,766");
          e2.appendChild(e3);
          
          e3 = doc.createElement("Object");
          e3.setAttribute("Name","PointerPosition");
          e3.setAttribute("Visible","true");
          e3.setAttribute("Pos","1140,10");
          e3.setAttribute("Size","120,50");
          e2.appendChild(e3);

          e3 = doc.createElement("Object");
          e3.setAttribute("Name","UnitPalette");
          e3.setAttribute("Visible","true");
          e3.setAttribute("Pos","1140,65");
          e3.setAttribute("Size","120,165");
          // The observer layouts use shorter palettes than the manager layout (UnitPalette 165
          // instead of 185, ObjectPalette 120 instead of 140), so their y positions shift up. For
          // example, ObjectPalette sits at 65+165+5=235.
          e2.appendChild(e3);
          
          e3 = doc.createElement("Object");
          e3.setAttribute("Name","SymbolPalette");
          e3.setAttribute("Visible","False");
          e3.setAttribute("Pos","1140,550");
          e3.setAttribute("Size","120,100");
          e2.appendChild(e3);
          
          e3 = doc.createElement("Object");
          e3.setAttribute("Name","ObjectPalette");
          e3.setAttribute("Visible","true");
          e3.setAttribute("Pos","1140,235");
          e3.setAttribute("Size","120,120");
          e2.appendChild(e3);
          
          e3 = doc.createElement("Object");
          e3.setAttribute("Name","FirePalette");
          e3.setAttribute("Visible","true");
          e3.setAttribute("Pos","1140,360");
          e3.setAttribute("Size","120,145");
          e2.appendChild(e3);  

          // logga is added last
          e3 = doc.createElement("Object");
          e3.setAttribute("Name","Logga");
          e3.setAttribute("Pos","1150,665");
          e2.appendChild(e3); 
        }


        {
          // build RolesMapLayout
          Element e2 = doc.createElement("RolesMapLayout");
          e.appendChild(e2);
             
          Element e3;
             
          e3 = doc.createElement("Object");
          e3.setAttribute("Name","Time");
          e3.setAttribute("Visible","true");
          e3.setAttribute("Pos","5,30");
          e3.setAttribute("Size","70,50");
          e2.appendChild(e3);
             
          e3 = doc.createElement("Object");
          e3.setAttribute("Name","Wind");
          e3.setAttribute("Visible","true");
          e3.setAttribute("Pos","80,30");
          e3.setAttribute("Size","120,145");
          e2.appendChild(e3);
             
          e3 = doc.createElement("Object");
          e3.setAttribute("Name","RoleSelector");
          e3.setAttribute("Visible","true");
          // RoleSelector sits to the right of Wind: 80+120+5 gives x=205.
          e3.setAttribute("Pos","205,30");
          e3.setAttribute("Size","120,145");
          e2.appendChild(e3);
           
          e3 = doc.createElement("Object");
          e3.setAttribute("Name","Map");
          e3.setAttribute("Visible","true");
          e3.setAttribute("Pos","375,10");
          e3.setAttribute("Size","760,766");
          e2.appendChild(e3);
             
          e3 = doc.createElement("Object");
          e3.setAttribute("Name","PointerPosition");
          e3.setAttribute("Visible","true");
          e3.setAttribute("Pos","1140,10");
          e3.setAttribute("Size","120,50");
          e2.appendChild(e3);

          e3 = doc.createElement("Object");
          e3.setAttribute("Name","UnitPalette");
          e3.setAttribute("Visible","true");
          e3.setAttribute("Pos","1140,65");
          e3.setAttribute("Size","120,165");
          e2.appendChild(e3);
             
          e3 = doc.createElement("Object");
          e3.setAttribute("Name","SymbolPalette");
          e3.setAttribute("Visible","False");
          e3.setAttribute("Pos","1140,550");
          e3.setAttribute("Size","120,100");
          e2.appendChild(e3);
             
          e3 = doc.createElement("Object");
          e3.setAttribute("Name","ObjectPalette");
          e3.setAttribute("Visible","true");
          e3.setAttribute("Pos","1140,235");
          e3.setAttribute("Size","120,120");
          e2.appendChild(e3);
             
          e3 = doc.createElement("Object");
          e3.setAttribute("Name","FirePalette");
          e3.setAttribute("Visible","true");
          e3.setAttribute("Pos","1140,360");
          e3.setAttribute("Size","120,145");
          e2.appendChild(e3);  

          // logga is added last
          e3 = doc.createElement("Object");
          e3.setAttribute("Name","Logga");
          e3.setAttribute("Pos","1150,665");
          e2.appendChild(e3);    
        }
      
        // build fire chart
        {
          Element e2 = doc.createElement("FireChartLayout");
          e.appendChild(e2);
          
          Element e3;
          
          e3 = doc.createElement("Object");
          e3.setAttribute("Name","FireChart");
          e3.setAttribute("Visible","true");
          e3.setAttribute("Pos","10,10");
          e3.setAttribute("Size","800,400");
          e2.appendChild(e3);
        }
      }
    }
    }
    catch (Exception E)
    {
      errorLog.warning("Error : unable to fix MailConfig");
    }

    // fill UnitInfoDisplay
    try
    {
    NodeList n = docEle.getElementsByTagName("UnitInfoDisplay");
    // UnitInfoDisplay is built only when absent. Its outline names and detail name are the targets
    // that the layouts above and the rows below refer to.
    if (n.getLength() == 0)
    {
      Element e = doc.createElement("UnitInfoDisplay");
      docEle.appendChild(e);

      {
        // build layout  
        {
          // build Ground Chief outline
          Element e2 = doc.createElement("UnitInfoDisplayOutline");
          e.appendChild(e2);
          e2.setAttribute("Name", "Ground Chief");
          
          Element e3;
          
          e3 = doc.createElement("UnitInfoDisplayOutlineCol");
          e2.appendChild(e3);
          e3.setAttribute("Property", "IDName");
          e3.setAttribute("PropertyType", "String");
          // The attribute is written as lower-case "width", unlike the capitalised attribute names
          // used elsewhere in this file.
          e3.setAttribute("width", "40");
          
          e3 = doc.createElement("UnitInfoDisplayOutlineCol");
          e2.appendChild(e3);
          e3.setAttribute("Property", "Pos");
          e3.setAttribute("PropertyType", "String");
          e3.setAttribute("width", "50");
          
          e3 = doc.createElement("UnitInfoDisplayOutlineCol");
          e2.appendChild(e3);
          e3.setAttribute("Property", "Intention");
          e3.setAttribute("PropertyType", "String");
          e3.setAttribute("width", "50");
          
          e3 = doc.createElement("UnitInfoDisplayOutlineCol");
          e2.appendChild(e3);
          e3.setAttribute("Property", "Activity");
          e3.setAttribute("PropertyType", "String");
          e3.setAttribute("width", "120");
          
          e3 = doc.createElement("UnitInfoDisplayOutlineCol");
          e2.appendChild(e3);
          e3.setAttribute("Property", "WaterLevel");
          e3.setAttribute("PropertyType", "String");
          e3.setAttribute("width", "50");

          e3 = doc.createElement("UnitInfoDisplayOutlineRow");
          e2.appendChild(e3);
          e3.setAttribute("UnitIDName", "F1");
          // This row ties unit F1 to the detail named "FireFighter", which is defined at the end
          // of this section.
          e3.setAttribute("UnitInfoDisplayDetail", "FireFighter");

          // The e2 variable is reused for the second outline. Its columns repeat those of "Ground
          // Chief".
          e2 = doc.createElement("UnitInfoDisplayOutline");
          e.appendChild(e2);
          e2.setAttribute("Name", "Manager");

          e3 = doc.createElement("UnitInfoDisplayOutlineCol");
          e2.appendChild(e3);
          e3.setAttribute("Property", "IDName");
          e3.setAttribute("PropertyType", "String");
          e3.setAttribute("width", "40");
          
          e3 = doc.createElement("UnitInfoDisplayOutlineCol");
          e2.appendChild(e3);
          e3.setAttribute("Property", "Pos");
          e3.setAttribute("PropertyType", "String");
          e3.setAttribute("width", "50");
          
          e3 = doc.createElement("UnitInfoDisplayOutlineCol");
          e2.appendChild(e3);
          e3.setAttribute("Property", "Intention");
          e3.setAttribute("PropertyType", "String");
          e3.setAttribute("width", "50");
          
          e3 = doc.createElement("UnitInfoDisplayOutlineCol");
          e2.appendChild(e3);
          e3.setAttribute("Property", "Activity");
          e3.setAttribute("PropertyType", "String");
          e3.setAttribute("width", "120");
          
          e3 = doc.createElement("UnitInfoDisplayOutlineCol");
          e2.appendChild(e3);
          e3.setAttribute("Property", "WaterLevel");
          e3.setAttribute("PropertyType", "String");
          e3.setAttribute("width", "50");

          e3 = doc.createElement("UnitInfoDisplayOutlineRow");
          e2.appendChild(e3);
          e3.setAttribute("UnitIDName", "F1");
          e3.setAttribute("UnitInfoDisplayDetail", "FireFighter");
          
          // add fire fighter detail
          e2 = doc.createElement("UnitInfoDisplayDetail");
          e.appendChild(e2);
          e2.setAttribute("Name", "FireFighter");
          // The column widths give the detail view a total width of 180+150=330.
          e2.setAttribute("PropertyColWidth", "180");
          e2.setAttribute("ValueColWidth", "150");

          e3 = doc.createElement("UnitInfoDisplayDetailRow");
          e2.appendChild(e3);
          e3.setAttribute("Property", "IDName");
          e3.setAttribute("DisplayType", "String");
          e3 = doc.createElement("UnitInfoDisplayDetailRow");
          e2.appendChild(e3);
          e3.setAttribute("Property", "Type");
          e3.setAttribute("DisplayType", "String");
          e3 = doc.createElement("UnitInfoDisplayDetailRow");
          e2.appendChild(e3);
          e3.setAttribute("Property", "Pos");
          e3.setAttribute("DisplayType", "String");
          e3 = doc.createElement("UnitInfoDisplayDetailRow");
          e2.appendChild(e3);
          e3.setAttribute("Property", "Intention");
          e3.setAttribute("DisplayType", "String");
          e3 = doc.createElement("UnitInfoDisplayDetailRow");
          e2.appendChild(e3);
          e3.setAttribute("Property", "Activity");
          e3.setAttribute("DisplayType", "String");
          e3 = doc.createElement("UnitInfoDisplayDetailRow");
          e2.appendChild(e3);
          // These row properties are read as numbers, while the rows above are shown as strings.
          e3.setAttribute("Property", "MovingSpeed");
          e3.setAttribute("DisplayType", "Number");
          e3 = doc.createElement("UnitInfoDisplayDetailRow");
          e2.appendChild(e3);
          e3.setAttribute("Property", "MobilizingSpeed");
          e3.setAttribute("DisplayType", "Number");
          e3 = doc.createElement("UnitInfoDisplayDetailRow");
          e2.appendChild(e3);
          e3.setAttribute("Property", "FireFightingSpeed");
          e3.setAttribute("DisplayType", "Number");
          e3 = doc.createElement("UnitInfoDisplayDetailRow");
          e2.appendChild(e3);
          e3.setAttribute("Property", "DeMobilizingSpeed");
          e3.setAttribute("DisplayType", "Number");
          e3 = doc.createElement("UnitInfoDisplayDetailRow");
          e2.appendChild(e3);
          e3.setAttribute("Property", "WaterTankSize");
          e3.setAttribute("DisplayType", "Number");
          e3 = doc.createElement("UnitInfoDisplayDetailRow");
          e2.appendChild(e3);
          e3.setAttribute("Property", "WaterLevel");
          e3.setAttribute("DisplayType", "Number");
        }
      }
    }
    }
    catch (Exception E)
    {
      errorLog.warning("Error : unable to fix MailConfig");
    }


    // The whole updated document, including any sections that failed and were only logged, is
    // serialised to a string. The comma-separated list of attribute names is passed to the XML
    // tool unchanged.
    String newSessionConfig = env.getTools().xmlTool.getXMLStFromDocument(doc,"IDName,LongName,Type,ControlUnits,SendInfoTo,Name");
    return newSessionConfig;
  }

}
