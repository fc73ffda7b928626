package com.belsanex.c3fire.global.sessionData;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.map.MapData;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;

import com.belsanex.c3tool.logging.ErrorLogFilter;
import com.belsanex.c3tool.module.ModuleData;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Tool for session configuration documents. This method upgrades a session
 * configuration document from version 3.1.1.1 to 3.1.1.2, fixing up the map, roles,
 * units, object types, mail, diary, manager, observer and unit info display sections.
 */
/**
 * Upgrades a session configuration from one version to the next, and adds or fixes
 * UI control objects in the layouts.
 */
/*
 * Methods that check a UI layout XML document and add any missing attributes or
 * objects for the player's mail, diary, mark palette, symbol palette, window,
 * time and prediction views.
 */
// Helper methods that check UI layout objects in a session configuration XML document and add
// any missing default attributes, setting the autoUpdateModulesDone flag when a change is made.
/**
 * Fills in missing attributes in a session config document so that older files gain every module
 * setting with its default, and reads which modules are switched on. Existing attribute values are
 * never overwritten; only absent ones are added.
 */
/**
 * Upgrades a loaded session config DOM in place by filling in attributes and elements that older
 * files lack, using fixed defaults. Each step only adds what is absent, so running it twice on the
 * same document changes nothing the second time. Every method returns the same Document it was
 * given.
 */
/*
 * Helpers that check an XML configuration document and add any missing sections or
 * attributes to it with default values.
 */
// Fills in missing attributes on units and roles, and walks the user interface layouts,
// handing each layout to the methods that update its UI objects.
// Methods that build, read, replace and remove the XML elements of a session configuration string.
public class SessionConfigTool
{
   //Private Members

   private Logger infoLog, errorLog;
   /**
    * These are named loggers shared across the JVM, so every instance writes to the same two logs.
    */
   public void initLoggers()
   {
      infoLog  = Logger.getLogger("InfoLog"); 
      errorLog = Logger.getLogger("ErrorLog"); 
   }

   SessionConfigParser sessionConfigParser = null;

   private Environment env;

   /**
    * The env field must be set before this runs, because the parser is given it before doInit.
    */
   private void createSessionConfigParser()
   {
      sessionConfigParser = new SessionConfigParser();
      sessionConfigParser.setEnv(env);
      sessionConfigParser.doInit();
   }

   //Constructors ------------------------------------------------------------

   public SessionConfigTool()
   {
      initLoggers();
   }

   /**
    * Release is the same whether close is called or the object is finalised, so calling close
    * first does no harm. Both paths only clear fields.
    */
   @Override
   protected void finalize()
   {
      closeAllGivenObjects();
      closeAllCreatedObjects();
   }

   public void close()
   {
      closeAllGivenObjects();
      closeAllCreatedObjects();
   }

   /**
    * After this, any method that logs will throw NullPointerException until initLoggers is called
    * again.
    */
   private void closeAllGivenObjects()
   {
     infoLog = null;
     errorLog = null;
   }

   private void closeAllCreatedObjects()
   {
      
   }

   //Setters -----------------------------------------------------------------

   public void setEnv(Environment env)
   {
      this.env = env;
   }


   //----

   public Document getXMLDocument(String configSt)
   {
      Document doc;
      // The false argument is passed on to xmlTool unchanged. This uses env, so setEnv must be
      // called before any XML method.
      doc = env.getTools().xmlTool.getDocument(configSt, false);
      return doc; 
   }

   //----

   public Document getXMLDocumentThrowsException(String configSt) throws SAXException,SAXParseException, ParserConfigurationException, IOException, Exception
   {
      Document doc;
      doc = env.getTools().xmlTool.getDocumentThrowsException(configSt, false);
      return doc; 
   }

   //----

   public String  sessionConfigXMLFileURL = "";
   private Document sessionConfigDoc = null;
   public Element sessionConfigElement = null;
   
   public void setSessionConfigDoc(Document sessionConfigDoc)
   {
      this.sessionConfigDoc = sessionConfigDoc;
      // The root element is cached here so that getPredicitonControlLayout can search it without a
      // Document argument. Passing null throws before either field is set.
      sessionConfigElement = sessionConfigDoc.getDocumentElement();
   }

   public Document getSessionConfigDoc()
   {
      return sessionConfigDoc;
   }

   //----

   public String getSessionConfigVersion(String configSt)
   {
      Document       doc;
      Element        documentElement;
      String         version;
      
      // Parses the whole string only to read the root "Version" attribute. If parsing yields no
      // document, the next line throws.
      doc = getXMLDocument(configSt);
      documentElement = doc.getDocumentElement();
      version         = documentElement.getAttribute("Version");
      if (version == null)
         return "";
      else
         return version;
   }

   //----

   public String getSessionConfigVersion(Document doc)
   {
      Element        documentElement;
      String         version;
      
      documentElement = doc.getDocumentElement();
      version         = documentElement.getAttribute("Version");
      if (version == null)
         return "";
      else
         return version;
   }

   //----

   public Element getRolesElement(Document doc)
   {
      Element        documentElement;
      Element        rolesElement;
      NodeList       rolesList;

      documentElement = doc.getDocumentElement();
      rolesList       = documentElement.getElementsByTagName("Roles");
      rolesElement    = (Element)rolesList.item(0);
      
      return rolesElement;
   }

   //----

   public Element getRoleElement(Document doc, String idName)
   {
      Element        documentElement;
      Element        rolesElement;
      NodeList       rolesList,roleList;
      Element        roleElement = null;
      String         roleName;
      
      documentElement = doc.getDocumentElement();
      rolesList       = documentElement.getElementsByTagName("Roles");
      rolesElement    = (Element)rolesList.item(0);
      // Throws NullPointerException when the document has no Roles element, because item(0) then
      // returns null.
      roleList        = rolesElement.getElementsByTagName("Role");

      // The match ignores case. If no Role matches, the last Role scanned is returned, not null.
      // Null comes back only when the Roles element has no Role children.
      for (int layout=0; layout < roleList.getLength(); layout++)
      {
         roleElement = (Element)roleList.item(layout);
         roleName    = roleElement.getAttribute("IDName");
         if (roleName.equalsIgnoreCase(idName))
            return roleElement;
      }
      return roleElement;
   }
   
   //----

   public String getRoleElementSt(Document doc, String idName)
   {
      return getRoleElementSt(getRoleElement(doc, idName));
   }

   //----

   public String getRoleElementSt(Element roleElemanet)
   {
      return env.getTools().xmlTool.getXMLStFromElement(roleElemanet, "", 0);
   }

   //----

   public Element getRoleElement(String roleElemanetSt)
   {
      // Any parse failure is swallowed, and the caller only sees null. Callers must check for null
      // rather than expect an exception.
      try
      {
         return env.getTools().xmlTool.getElementFormElementSt(roleElemanetSt);
      }
      catch(Exception ex)
      {
         return null;
      }
   }

   //----

   public Element getUAVsElement(Document doc)
   {
      Element        documentElement;
      Element        uavsElement;
      NodeList       uavsList;

      documentElement = doc.getDocumentElement();
      uavsList        = documentElement.getElementsByTagName("UAVs");
      uavsElement     = (Element)uavsList.item(0);
      
      return uavsElement;
   }

   //----

   public Element getUAVElement(Document doc, String idName)
   {
      Element        documentElement;
      Element        uavsElement;
      NodeList       uavsList,uavList;
      Element        uavElement = null;
      String         uavName;
      
      documentElement = doc.getDocumentElement();
      uavsList        = documentElement.getElementsByTagName("UAVs");
      uavsElement     = (Element)uavsList.item(0);
      uavList         = uavsElement.getElementsByTagName("UAV");

      // As with roles, a failed lookup returns the last UAV in the list, and null only when there
      // are none.
      for (int layout=0; layout < uavList.getLength(); layout++)
      {
         uavElement  = (Element)uavList.item(layout);
         uavName     = uavElement.getAttribute("IDName");
         if (uavName.equalsIgnoreCase(idName))
            return uavElement;
      }
      return uavElement;
   }
   
   //----

   public String getUAVElementSt(Document doc, String idName)
   {
      return getUAVElementSt(getUAVElement(doc, idName));
   }

   //----

   public String getUAVElementSt(Element uavElemanet)
   {
      return env.getTools().xmlTool.getXMLStFromElement(uavElemanet, "", 0);
   }

   //----

   public Element getUAVElement(String uavElemanetSt)
   {
      try
      {
         return env.getTools().xmlTool.getElementFormElementSt(uavElemanetSt);
      }
      catch(Exception ex)
      {
         return null;
      }
   }

   //----

   public Element getManagerConfig(Document doc)
   {
      Element        documentElement;
      Element        managerConfigElement;
      NodeList       managerConfigList;

      documentElement     = doc.getDocumentElement();
      managerConfigList   = documentElement.getElementsByTagName("ManagerConfig");
      managerConfigElement= (Element)managerConfigList.item(0);
      
      return managerConfigElement;
   }

   //----

   public Element getManagerConfigSessionControlLayout(Document doc)
   {
      Element        documentElement;
      Element        managerConfigElement;
      NodeList       managerConfigList;
      Element        sessionControlLayoutElement;
      NodeList       sessionControlLayoutList;

      documentElement     = doc.getDocumentElement();
      managerConfigList   = documentElement.getElementsByTagName("ManagerConfig");
      managerConfigElement= (Element)managerConfigList.item(0);


      // A missing ManagerConfig makes this line throw NullPointerException. A missing
      // SessionControlLayout inside it returns null instead.
      sessionControlLayoutList    = managerConfigElement.getElementsByTagName("SessionControlLayout");
      sessionControlLayoutElement = (Element)sessionControlLayoutList.item(0);
      
      return sessionControlLayoutElement;
   }

   //----

   public Element getPredicitonControlLayout()
   {
      Element        sessionControlLayoutElement;
      NodeList       sessionControlLayoutList;

      // This reads the cached sessionConfigElement, so setSessionConfigDoc must have been called
      // first. Otherwise this throws NullPointerException.
      NodeList       managerConfigList    = sessionConfigElement.getElementsByTagName("PredicitonUILayout");
      Element        managerConfigElement = (Element)managerConfigList.item(0);

      sessionControlLayoutList    = managerConfigElement.getElementsByTagName("PredicitonControlLayout");
      sessionControlLayoutElement = (Element)sessionControlLayoutList.item(0);
      
      return sessionControlLayoutElement;
   }

   //----

   public Element getRoleUILayoutElement(Document doc, String userInterfaceLayoutName)
   {
      Element        documentElement;
      NodeList       userInterfaceLayoutList;
      Element        userInterfaceLayoutElement;
      NodeList       layoutList;
      Element        layoutElement = null;
      String         layoutName;
      
      documentElement            = doc.getDocumentElement();
      userInterfaceLayoutList    = documentElement.getElementsByTagName("UserInterfaceLayout");
      userInterfaceLayoutElement = (Element)userInterfaceLayoutList.item(0);
      layoutList                 = userInterfaceLayoutElement.getElementsByTagName("Layout");

      // A failed name match returns the last Layout scanned. It returns null only when
      // UserInterfaceLayout holds no Layout elements.
      for (int layout=0; layout < layoutList.getLength(); layout++)
      {
         layoutElement  = (Element)layoutList.item(layout);
         layoutName     = layoutElement.getAttribute("Name");
         if (layoutName.equalsIgnoreCase(userInterfaceLayoutName))
            return layoutElement;
      }
      return layoutElement;
   }
   
   //----

   public String getRoleUILayoutElementSt(Document doc, String userInterfaceLayoutName)
   {
      return getRoleUILayoutElementSt(getRoleUILayoutElement(doc, userInterfaceLayoutName));
   }

   //----

   public String getRoleUILayoutElementSt(Element roleUILayoutElemanet)
   {
      return env.getTools().xmlTool.getXMLStFromElement(roleUILayoutElemanet, "", 0);
   }

   //----

   public Element getRoleUILayoutElement(String roleUILayoutElemanetSt)
   {
      try
      {
         return env.getTools().xmlTool.getElementFormElementSt(roleUILayoutElemanetSt);
      }
      catch(Exception ex)
      {
         return null;
      }
   }

   //----

   public Element getRoleUnitInfoDisplayOutlineElement(Document doc, String unitInfoDisplayOutlineName)
   {
      Element        documentElement;
      NodeList       unitInfoDisplayList;
      Element        unitInfoDisplayElement;
      NodeList       unitInfoDisplayOutlineList;
      Element        unitInfoDisplayOutlineElement = null;
      String         layoutName;
      
      documentElement              = doc.getDocumentElement();
      unitInfoDisplayList          = documentElement.getElementsByTagName("UnitInfoDisplay");
      unitInfoDisplayElement       = (Element)unitInfoDisplayList.item(0);
      unitInfoDisplayOutlineList   = unitInfoDisplayElement.getElementsByTagName("UnitInfoDisplayOutline");

      // A failed name match returns the last outline scanned. It returns null only when the list
      // is empty.
      for (int layout=0; layout < unitInfoDisplayOutlineList.getLength(); layout++)
      {
         unitInfoDisplayOutlineElement  = (Element)unitInfoDisplayOutlineList.item(layout);
         layoutName                     = unitInfoDisplayOutlineElement.getAttribute("Name");
         if (layoutName.equalsIgnoreCase(unitInfoDisplayOutlineName))
            return unitInfoDisplayOutlineElement;
      }
      return unitInfoDisplayOutlineElement;
   }
   
   //----

   public String getRoleUnitInfoDisplayOutlineElementSt(Document doc, String idName)
   {
      // This serialises through getRoleElementSt. That helper hands any element to the same
      // xmlTool call, so the output matches the element overload below.
      return getRoleElementSt(getRoleUnitInfoDisplayOutlineElement(doc, idName));
   }

   //----

   public String getRoleUnitInfoDisplayOutlineElementSt(Element roleUnitInfoDisplayOutlineElemanet)
   {
      return env.getTools().xmlTool.getXMLStFromElement(roleUnitInfoDisplayOutlineElemanet, "", 0);
   }

   //----

   public Element getRoleUnitInfoDisplayOutlineElement(String roleUnitInfoDisplayOutlineElemanetSt)
   {
      try
      {
         return env.getTools().xmlTool.getElementFormElementSt(roleUnitInfoDisplayOutlineElemanetSt);
      }
      catch(Exception ex)
      {
         return null;
      }
   }

   //----

   public String getUILayoutValueSt(String roleName, String layoutName,Element layoutElement, String objectName, String attributeName, boolean writeError)
   {
      boolean    error = false;
      
      String     valueSt = "";
      NodeList   objectList;
      Element    objectElement;
      String     name;
      
      // A null layout is always reported, whatever writeError says, and "" is returned.
      if (layoutElement == null)
      {
         String errorSt = "Error while parsing string Config "+attributeName+" in "+objectName+".\n"+
                          "For roleName = "+roleName+", LayoutName = "+layoutName+".\n"+
                          "layoutElement = "+"null"+"\n";
         errorLog.warning(errorSt);
         env.configCheckOutput.setFootText(errorSt,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      }
      else
      {
         try
         {
            objectList = layoutElement.getElementsByTagName("Object");
            // The loop does not stop at the first match. When several Objects share the name and
            // carry the attribute, the last one in document order wins.
            for (int object=0; object < objectList.getLength(); object++)
            {
               objectElement  = (Element)objectList.item(object);
               name           = objectElement.getAttribute("Name");
               if (name.equalsIgnoreCase(objectName))
                  if (objectElement.hasAttribute(attributeName))
                     valueSt  = objectElement.getAttribute(attributeName);
            }
         }
         catch (Exception ex)
         {
            error     = true;
         }

         // A missing attribute yields "", which this test does not flag. Only an exception or the
         // literal text "null" is reported.
         if (writeError && (error || valueSt == null || valueSt.equalsIgnoreCase("null")))
         {
            String errorSt = "Error while parsing string Config "+attributeName+" in "+objectName+".\n"+
                             "For roleName = "+roleName+", LayoutName = "+layoutName+".\n"+
                             "    object    = "+objectName+"\n"+
                             "    attribute = "+attributeName+"\n"+
                             "    value     = '"+valueSt+"'\n";
            errorLog.warning(errorSt);
            env.configCheckOutput.setFootText(errorSt,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
         }
      }
      return valueSt;
   }

   //----

   public boolean getUILayoutValueBoolean(String roleName, String layoutName,Element layoutElement, String objectName, String attributeName, boolean writeError)
   {
      String     booleanSt = null;
      boolean    b         = false;
      boolean    error     = false;
      
      try
      {
         booleanSt = getUILayoutValueSt(roleName, layoutName, layoutElement, objectName, attributeName, writeError);
         if      (booleanSt.equalsIgnoreCase("True") || booleanSt.equalsIgnoreCase("Yes"))
            b = true;
         else if (booleanSt.equalsIgnoreCase("False") || booleanSt.equalsIgnoreCase("No"))
            b = false;
         else
            error = true;
      }
      catch (Exception ex)
      {
         error     = true;
      }

      if (writeError && (error || booleanSt == null ||booleanSt.length() == 0 || booleanSt.equalsIgnoreCase("null")))
      {
         String errorSt = "Error while parsing boolean Config "+attributeName+" in "+objectName+".\n"+
                          "For roleName = "+roleName+", LayoutName = "+layoutName+".\n"+
                          "    object    = "+objectName+"\n"+
                          "    attribute = "+attributeName+"\n"+
                          "    value     = '"+booleanSt+"'\n";
         errorLog.warning(errorSt);
         env.configCheckOutput.setFootText(errorSt,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      }
      return b;
   }

   //----

   public int getUILayoutValueInt(String roleName, String layoutName,Element layoutElement, String objectName, String attributeName, boolean writeError)
   {
      String  integerSt = "";
      int     i         = 0;
      boolean error     = false;
      
      try
      {
         integerSt = getUILayoutValueSt(roleName, layoutName, layoutElement, objectName, attributeName, writeError);
         i         = Integer.parseInt(integerSt);
      }
      catch (Exception ex)
      {
         error     = true;
      }

      // Unlike the string and boolean readers, this is logged even when writeError is false. A
      // missing attribute reaches here as "", which parseInt rejects, so it is always reported and
      // the result is 0.
      if (error)
      {
         String errorSt = "Error while parsing int Config "+attributeName+" in "+objectName+".\n"+
                          "For roleName = "+roleName+", LayoutName = "+layoutName+".\n"+
                          "    object    = "+objectName+"\n"+
                          "    attribute = "+attributeName+"\n"+
                          "    value     = '"+integerSt+"'\n";
         errorLog.warning(errorSt);
         env.configCheckOutput.setFootText(errorSt,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
         i = 0;
      }
      return i;
   }

   //----

   public Dimension getUILayoutValueDimension(String roleName, String layoutName,Element layoutElement, String objectName, String attributeName, boolean writeError)
   {
      String    dimensionX  = "";
      String    dimensionY  = "";
      String    dimensionSt = "";
      boolean   error       = false;
      Dimension dimension   = new Dimension(0,0);
      int       separatorPos;
      
      try
      {
         dimensionSt  = getUILayoutValueSt(roleName, layoutName, layoutElement, objectName, attributeName, writeError);
         // The value must be "width,height" with no spaces, e.g. "800,600" gives 800 x 600.
         // Without a comma indexOf returns -1, substring throws, and the result falls back to 0 x
         // 0 with an error logged.
         separatorPos = dimensionSt.indexOf(",");
         dimensionX   = dimensionSt.substring(0, separatorPos);
         dimensionY   = dimensionSt.substring(separatorPos+1,dimensionSt.length());
         dimension    = new Dimension(new Integer(dimensionX).intValue(),new Integer(dimensionY).intValue());
      }
      catch (Exception ex)
      {
         error     = true;
      }

      if (error)
      {
         String errorSt = "Error while parsing Dimension Config "+attributeName+" in "+objectName+".\n"+
                          "For roleName = "+roleName+", LayoutName = "+layoutName+".\n"+
                          "    object    = "+objectName+"\n"+
                          "    attribute = "+attributeName+"\n"+
                          "    value     = '"+dimensionSt+"'\n";
         errorLog.warning(errorSt);
         env.configCheckOutput.setFootText(errorSt,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
         dimension = new Dimension(0,0);
      }
      return dimension;
   }

   //----

   public Point getUILayoutValuePoint(String roleName, String layoutName,Element layoutElement, String objectName, String attributeName, boolean writeError)
   {
      String  pointX  = "";
      String  pointY  = "";
      String  pointSt = "";
      boolean error   = false;
      Point   point   = new Point(0,0);
      int     separatorPos;
      
      
      try
      {
         pointSt      = getUILayoutValueSt(roleName, layoutName, layoutElement, objectName, attributeName, writeError);
         // Same "x,y" format as the Dimension reader, e.g. "10,20" gives Point(10,20). A missing
         // comma or a non-integer part logs an error and yields (0,0).
         separatorPos = pointSt.indexOf(",");
         pointX       = pointSt.substring(0, separatorPos);
         pointY       = pointSt.substring(separatorPos+1,pointSt.length());
         point        = new Point(new Integer(pointX).intValue(),new Integer(pointY).intValue());
      }
      catch (Exception ex)
      {
         error     = true;
      }

      if (error)
      {
         String errorSt = "Error while parsing point Config "+attributeName+" in "+objectName+".\n"+
                          "For roleName = "+roleName+", LayoutName = "+layoutName+".\n"+
                          "    object    = "+objectName+"\n"+
                          "    attribute = "+attributeName+"\n"+
                          "    value     = '"+pointSt+"'\n";
         errorLog.warning(errorSt);
         env.configCheckOutput.setFootText(errorSt,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
         point = new Point(0,0);
      }
      return point;
   }

   //----

   public Color getUILayoutValueColor(String roleName, String layoutName,Element layoutElement, String objectName, String attributeName, boolean writeError)
   {
      String    colorSt         = "";
      String    colorStOrginal  = "";
      Color     color           = Color.GRAY;
      String    colorFixSt;
      boolean   error           = false;
      
      
      try
      {
         colorStOrginal = getUILayoutValueSt(roleName, layoutName, layoutElement, objectName, attributeName, writeError);
         colorSt        = colorStOrginal.toUpperCase();
         // An empty value makes charAt(0) throw, which is caught and treated as a parse error.
         // Named colours are matched by prefix, so any trailing text such as "BRIGHTER" or
         // "DARKER" does not block the match.
         if (colorSt.charAt(0) == '#')
            color = Color.decode(colorSt);
         else if (colorSt.startsWith("BLACK"))
            color = Color.BLACK;
         else if (colorSt.startsWith("BLUE"))
            color = Color.BLUE;
         else if (colorSt.startsWith("CYAN"))
            color = Color.CYAN;
         else if (colorSt.startsWith("DARKGRAY"))
            color = Color.DARK_GRAY;
         else if (colorSt.startsWith("GRAY"))
            color = Color.GRAY;
         else if (colorSt.startsWith("GREEN"))
            color = Color.GREEN;
         else if (colorSt.startsWith("LIGHTGRAY"))
            color = Color.LIGHT_GRAY;
         else if (colorSt.startsWith("MAGENTA"))
            color = Color.MAGENTA;
         else if (colorSt.startsWith("ORANGE"))
            color = Color.ORANGE;
         else if (colorSt.startsWith("PINK"))
            color = Color.PINK;
         else if (colorSt.startsWith("RED"))
            color = Color.RED;
         else if (colorSt.startsWith("WHITE"))
            color = Color.WHITE;
         else if (colorSt.startsWith("YELLOW"))
            color = Color.YELLOW;
         else
            error = true;
            
         if (!error)
         {
            colorFixSt = colorSt;
            // Suffixes are stripped from the end, all "BRIGHTER" first and then all "DARKER".
            // "REDDARKERBRIGHTER" gives red brightened once, then darkened once.
            // "REDBRIGHTERDARKER" is only darkened once, because BRIGHTER is not checked again
            // after DARKER is removed.
            while (colorFixSt.endsWith("BRIGHTER"))
            {
               colorFixSt  = colorFixSt.substring(0,colorFixSt.length() - "BRIGHTER".length());
               color       = color.brighter();
            }
            while (colorFixSt.endsWith("DARKER"))
            {
               colorFixSt  = colorFixSt.substring(0,colorFixSt.length() - "DARKER".length());
               color       = color.darker();
            }
         }
      }
      catch (Exception ex)
      {
         error     = true;
      }


      // When writeError is false, a failed parse is not reset here. The caller gets whatever color
      // held when the error happened, which is GRAY unless a colour was already assigned.
      if (writeError && error)
      {
         String errorSt = "Error while parsing point Config "+attributeName+" in "+objectName+".\n"+
                          "For roleName = "+roleName+", LayoutName = "+layoutName+".\n"+
                          "    object    = "+objectName+"\n"+
                          "    attribute = "+attributeName+"\n"+
                          "    value     = '"+colorSt+"'\n";
         errorLog.warning(errorSt);
         env.configCheckOutput.setFootText(errorSt,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
         color = Color.GRAY;
      }
      return color;
   }

   //----

   public boolean parseBoolean(Element element, String attribute, boolean writeError)
   {
      String     booleanSt = null;
      boolean    b         = false;
      boolean    error     = false;
      
      try
      {
         booleanSt = element.getAttribute(attribute);
         // A missing attribute reads as "" and falls into the error branch, so the result is
         // false.
         if      (booleanSt.equalsIgnoreCase("True") || booleanSt.equalsIgnoreCase("Yes"))
            b = true;
         else if (booleanSt.equalsIgnoreCase("False") || booleanSt.equalsIgnoreCase("No"))
            b = false;
         else
            error = true;
      }
      catch (Exception ex)
      {
         error     = true;
      }

      // Only the error log is written here. The config-check footer is not updated, unlike the
      // layout readers.
      if (writeError && (error || booleanSt == null ||booleanSt.length() == 0 || booleanSt.equalsIgnoreCase("null")))
      {
         String errorSt = "Error while parsing boolean Config "+attribute+" in "+element.getTagName()+".\r\n" +
                          "    <"+element.getTagName()+" ...\r\n" +
                          "      "+attribute+"= \""+booleanSt+"\"\r\n";
         errorLog.warning(errorSt);
      }
      
      return b;
   }

   //----

   public boolean isSessionConfigDateStampCurrentVersion(String configSt)
   {
      Document       doc;
      String         version;

      doc     = getXMLDocument(configSt);
      version = getSessionConfigVersion(doc);
      // The comparison ignores case. A missing "SessionConfigVersion" entry gives null, which
      // equalsIgnoreCase treats as a mismatch, so the result is false.
      if (version.equalsIgnoreCase((String)env.getLicenseInfoHT().get("SessionConfigVersion")))
         return true;
      else
         return false;
   }




	/**
	 * This method shows the user a dialog asking if the session config should be updated.
	 * @param configSt The config to be updated.
	 * @param configFilePathAndName The file name and path of the configFile.
	 */
	public String updateSessionConfigDialog(String configSt, String configFilePathAndName, ModuleData moduleData, ConfigCheckInterface configCheckOutput, JFrame frame)
	{
		Object[] options = {	env.getUIEnv().parseConfigLanguageString("Global", "ButtonYes"),
		                     	env.getUIEnv().parseConfigLanguageString("Global", "ButtonNo"),
		                     	env.getUIEnv().parseConfigLanguageString("Global", "ButtonChangeFileName")};
		int dialog = JOptionPane.showOptionDialog(frame,
										env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.sessionData.SessionConfigTool", "UpdateSessionConfigDialog_Question"),
										env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.sessionData.SessionConfigTool", "UpdateSessionConfigDialog_WindowTitle"),
										JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
										null, options, options[0]);	


		
		// The update runs before the answer is checked, so the updated text is returned even when
		// the user picks No or closes the dialog.
		String newConfigSt = this.updateSessionConfig(configSt, moduleData, configCheckOutput, configFilePathAndName);
		
		// Index 2 is the third option, the change-file-name button; closing the dialog gives -1
		// and neither saves nor renames.
		if(dialog == 2)
		{
			String filePathAndName = "";
			JFileChooser fc = new JFileChooser();
			fc.setCurrentDirectory(new File(configFilePathAndName));
			fc.setDialogType(JFileChooser.CUSTOM_DIALOG); 
			fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
			int returnVal = fc.showDialog(env.getUIEnv().getMainFrame(), env.getUIEnv().parseConfigLanguageString("Global", "ButtonSave"));
			// If the chooser is cancelled the original path is kept and the file is still saved
			// there.
			if (returnVal == JFileChooser.APPROVE_OPTION) 
			{
				File file = fc.getSelectedFile();
				// The chosen path is given the "con" suffix before saving.
				configFilePathAndName = env.getTools().fileTool.fixFileSuffix(file.getPath(), "con");
			}
		}

		if(dialog == 0 || dialog == 2)
		{
			try { env.getTools().fileTool.saveTextFile(newConfigSt, configFilePathAndName, null); } 
			catch (Exception e) 
			{		    		    	
				// show error
				String errorSt = env.getUIEnv().parseConfigLanguageString("Global", "UnableToSaveFile") + "\n\n" + configFilePathAndName;		    		    	
				// The window flag is forced on so this warning is shown to the user, then put back
				// to its earlier value.
				boolean filterOn = ((ErrorLogFilter)errorLog.getFilter()).displayErrorWindow;
				((ErrorLogFilter)errorLog.getFilter()).displayErrorWindow = true;
				errorLog.warning(errorSt);
				((ErrorLogFilter)errorLog.getFilter()).displayErrorWindow = filterOn;
			}
		}

		return newConfigSt;
	}

	/**
	 * The last parameter is used only as the name written in the update message.
	 */
	public String updateSessionConfig(String configSt, ModuleData moduleData, ConfigCheckInterface configCheckOutput, String sessionID)
	{
		// get XML document
		Document doc = this.getXMLDocument(configSt);

		// check config version
		String version = this.getSessionConfigVersion(doc);

		// check if file name need to be written
		boolean updateFileDone = false;
		
		// update config
		try
		{
			if(version.equalsIgnoreCase("3.1.1.1") == false &&
					version.equalsIgnoreCase("3.1.1.2") == false &&
					version.equalsIgnoreCase("3.2.2") == false &&
					version.equalsIgnoreCase("3.2.3") == false &&
					version.equalsIgnoreCase("3.2.5") == false &&
					version.equalsIgnoreCase("3.2.6") == false &&
					version.equalsIgnoreCase("3.2.7") == false &&
					version.equalsIgnoreCase("3.2.8") == false &&
					version.equalsIgnoreCase("3.2.9") == false &&
					version.equalsIgnoreCase("3.2.10") == false &&
					version.equalsIgnoreCase("3.2.11") == false &&
					version.equalsIgnoreCase("3.2.12") == false)
			{
				// show message
				if(updateFileDone == false)
				{
					// The flag makes the update message print at most once per call, however many
					// steps run.
					updateFileDone = true;
					// write message
					this.writeMessageUpdateFileName(sessionID);

				}
				// update from version 3.1.1.1 to version 3.1.1.2
	    		configSt = this.updateSessionConfigFrom_3_1_1_1_To_3_1_1_2(doc, moduleData, configCheckOutput);
	    		// Each step returns text, so the document and version are parsed again before the
	    		// next check; without this the next block would test the old version.
	    		doc = this.getXMLDocument(configSt);
	    		version = this.getSessionConfigVersion(doc);
	    		
			}


			// The following blocks are not else-if on purpose: each step rewrites the version, so
			// one call walks a config through every later step in order, e.g. 3.2.2 becomes 3.2.3,
			// then 3.2.5, then 3.2.6, then 3.2.7.
			if(version.equalsIgnoreCase("3.1.1.1"))
			{
				// show message
				if(updateFileDone == false)
				{
					updateFileDone = true;
					// write message
					this.writeMessageUpdateFileName(sessionID);

				}
				// update from version 3.1.1.1 to version 3.1.1.2
	    		configSt = this.updateSessionConfigFrom_3_1_1_1_To_3_1_1_2(doc, moduleData, configCheckOutput);
	    		doc = this.getXMLDocument(configSt);
	    		version = this.getSessionConfigVersion(doc);
	    		
			}
			if(version.equalsIgnoreCase("3.1.1.2"))
			{
				// show message
				if(updateFileDone == false)
				{
					updateFileDone = true;
					// write message
					this.writeMessageUpdateFileName(sessionID);

				}
				// update from version 3.1.1.2 to version 3.2.2
				configSt = this.updateSessionConfigFrom_3_1_1_2_To_3_2_2(configSt, moduleData, configCheckOutput);
    
	    		doc = this.getXMLDocument(configSt);
	    		version = this.getSessionConfigVersion(doc);
			}

			if(version.equalsIgnoreCase("3.2.2"))
			{
				// show message
				if(updateFileDone == false)
				{
					updateFileDone = true;
					// write message
					this.writeMessageUpdateFileName(sessionID);

				}
				// update from version 3.2.2 to version 3.2.3
				configSt = this.updateSessionConfigFrom_3_2_2_To_3_2_3(configSt, moduleData, configCheckOutput);
    
	    		doc = this.getXMLDocument(configSt);
	    		version = this.getSessionConfigVersion(doc);
			}

			if(version.equalsIgnoreCase("3.2.3"))
			{
				// show message
				if(updateFileDone == false)
				{
					updateFileDone = true;
					// write message
					this.writeMessageUpdateFileName(sessionID);

				}
				// update from version 3.2.3 to version 3.2.5
				configSt = this.updateSessionConfigFrom_3_2_3_To_3_2_5(configSt, moduleData, configCheckOutput);
    
	    		doc = this.getXMLDocument(configSt);
	    		version = this.getSessionConfigVersion(doc);
			}


			if(version.equalsIgnoreCase("3.2.5"))
			{
				// show message
				if(updateFileDone == false)
				{
					updateFileDone = true;
					// write message
					this.writeMessageUpdateFileName(sessionID);

				}
				// update from version 3.2.5 to version 3.2.6
				configSt = this.updateSessionConfigFrom_3_2_5_To_3_2_6(configSt, moduleData, configCheckOutput);
    
	    		doc = this.getXMLDocument(configSt);
	    		version = this.getSessionConfigVersion(doc);
			}


			if(version.equalsIgnoreCase("3.2.6"))
			{
				// show message
				if(updateFileDone == false)
				{
					updateFileDone = true;
					// write message
					this.writeMessageUpdateFileName(sessionID);

				}
				// update from version 3.2.6 to version 3.2.7
				configSt = this.updateSessionConfigFrom_3_2_6_To_3_2_7(configSt, moduleData, configCheckOutput);
    
	    		doc = this.getXMLDocument(configSt);
	    		version = this.getSessionConfigVersion(doc);
			}


		}
		catch(Exception e)
		{
			// A failing step stops the chain; the document from the last successful step is still
			// stamped and returned, so a partly updated config is saved as current.
			this.errorLog.warning("Error : unable to update Session Config");
		}

		Element documentElement = (Element)doc.getDocumentElement();
		// The stamp is written whether or not any step ran or succeeded.
		documentElement.setAttribute("Version", (String)env.getLicenseInfoHT().get("SessionConfigVersion"));
		
		// auto update modules
		configSt = this.autoUpdateModules(doc, moduleData, null, configCheckOutput);

		return configSt;
	}
	
    private void writeMessageUpdateFileName(String fileName)
    {
		env.writeMessageToProcessOutput("\n\rUpdate session configuration in file : " + fileName + "\n\r");
    }


	/**
	 * Parses the text first, then delegates to the document overload.
	 */
	public String updateSessionConfigFrom_3_1_1_1_To_3_1_1_2(String configSt, ModuleData moduleData, ConfigCheckInterface configCheckOutput)
	{
		return this.updateSessionConfigFrom_3_1_1_1_To_3_1_1_2(this.getXMLDocument(configSt), moduleData, configCheckOutput);
	}

	
	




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



  /**
   * Supplies the process output and the UI language strings used for the progress message each
   * update step prints.
   */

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
	


    /**
     * Only ever set to true here, never back to false, so one pass over several modules reports
     * whether any of them changed the document.
     */
    /**
     * Set only by the GotoTimeControl check, and each later change overwrites it, so it names the
     * last change made there.
     */

    /**
     * Patches every Object named Mail, in any letter case, by adding only the attributes it lacks.
     * Attributes already present keep their values, even if empty. If no Mail object exists, one
     * is appended with the full default set.
     */
    private void autoUpdateUIPlayerMail(NodeList objectList,Element objectsElement,Document doc) {
    	boolean mailFound=false;
		// The cast assumes every entry in objectList is an Element; any other node type throws
		// ClassCastException.
		for (int s=0;s<objectList.getLength();s++) {
	        Element objElement = (Element)objectList.item(s);
	        // getAttribute returns an empty string when Name is absent, so an Object without a
	        // name never matches.
	        String objName=objElement.getAttribute("Name");
	        // The match ignores case, so "mail" and "MAIL" both count. If there are several
	        // matches, each is patched and no new one is added.
	        if (objName.equalsIgnoreCase("Mail")) {
	          //Mail module
       		  if (!objElement.hasAttribute("Pos")) {
        		objElement.setAttribute("Pos", "0,0");
       		    autoUpdateModulesDone=true;
       		  }
       		  if (!objElement.hasAttribute("Size")) {
         			objElement.setAttribute("Size", "100,100");
       		      autoUpdateModulesDone=true;
       		  }
       		  if (!objElement.hasAttribute("Visible")) {
         			objElement.setAttribute("Visible", "False");
       		      autoUpdateModulesDone=true;
       		  }
      		  if (!objElement.hasAttribute("MailReceivePanelPos")) {
        		objElement.setAttribute("MailReceivePanelPos", "0,0");
       		    autoUpdateModulesDone=true;
       		  }
       		  if (!objElement.hasAttribute("MailReceivePanelSize")) {
         			objElement.setAttribute("MailReceivePanelSize", "320,160");
       		      autoUpdateModulesDone=true;
       		  }
       		  if (!objElement.hasAttribute("MailReceiveShowTo")) {
         			objElement.setAttribute("MailReceiveShowTo", "False");
       		      autoUpdateModulesDone=true;
       		  }
       		  if (!objElement.hasAttribute("MailReceiveVisible")) {
       			objElement.setAttribute("MailReceiveVisible", "true");
       		      autoUpdateModulesDone=true;
       		  }
       		  if (!objElement.hasAttribute("MailSendButtonType")) {
       			objElement.setAttribute("MailSendButtonType", "Buttons");
      		      autoUpdateModulesDone=true;
      		  }
      		  if (!objElement.hasAttribute("MailSendButtonsDisplayToAllButton")) {
      			objElement.setAttribute("MailSendButtonsDisplayToAllButton", "False");
     		      autoUpdateModulesDone=true;
     		  }      		  
      		  if (!objElement.hasAttribute("MailSendButtonsLayoutNrOfColums")) {
      			objElement.setAttribute("MailSendButtonsLayoutNrOfColums", "0");
     		      autoUpdateModulesDone=true;
     		  }
      		  if (!objElement.hasAttribute("MailSendPanelPos")) {
       			objElement.setAttribute("MailSendPanelPos", "340,15");
     		      autoUpdateModulesDone=true;
     		  }
      		  if (!objElement.hasAttribute("MailSendPanelSize")) {
       			objElement.setAttribute("MailSendPanelSize", "350,150");
     		      autoUpdateModulesDone=true;
     		  }
      		  if (!objElement.hasAttribute("MailSendVisible")) {
       			objElement.setAttribute("MailSendVisible", "true");
     		      autoUpdateModulesDone=true;
     		  }
      		  if (!objElement.hasAttribute("SendButtonsWidth")) {
       			objElement.setAttribute("SendButtonsWidth", "0");
     		      autoUpdateModulesDone=true;
     		  }
       		  if (!objElement.hasAttribute("SendButtonsOrder")) {
       			// An empty value still counts as present, so this default is added once and not
       			// added again on later passes.
       			objElement.setAttribute("SendButtonsOrder", "");
      		      autoUpdateModulesDone=true;
      		  }
	          // This is set after the checks, so an existing object is never duplicated by the
	          // append below.
	          mailFound=true;
	        }
		}
		if (mailFound==false) {
		    // The new object goes at the end of objectsElement, after any existing children.
		    Element objElement = doc.createElement("Object");
		    objectsElement.appendChild(objElement);
    		objElement.setAttribute("Name", "Mail");
   			objElement.setAttribute("Pos", "0,0");
   			objElement.setAttribute("Size", "100,100");
   			objElement.setAttribute("Visible", "False");
   			objElement.setAttribute("MailReceivePanelPos", "0,0");
   			objElement.setAttribute("MailReceivePanelSize", "320,160");
   			objElement.setAttribute("MailReceiveShowTo", "False");
   			objElement.setAttribute("MailReceiveVisible", "true");
   			objElement.setAttribute("MailSendButtonType", "Buttons");
   			objElement.setAttribute("MailSendButtonsDisplayToAllButton", "False");
   			objElement.setAttribute("MailSendButtonsLayoutNrOfColums", "0");
   			objElement.setAttribute("MailSendPanelPos", "340,15");
   			objElement.setAttribute("MailSendPanelSize", "350,150");
   			objElement.setAttribute("MailSendVisible", "true");
   			objElement.setAttribute("SendButtonsWidth", "0");
   			objElement.setAttribute("SendButtonsOrder", "");
		    autoUpdateModulesDone=true;
		  }
    } 
    
    /**
     * Works like the Mail check, but for Objects named Diary, with the diary panel defaults.
     */
    private void autoUpdateUIPlayerDiary(NodeList objectList,Element objectsElement,Document doc) {
    	boolean diaryFound=false;
		for (int s=0;s<objectList.getLength();s++) {
	        Element objElement = (Element)objectList.item(s);
	        String objName=objElement.getAttribute("Name");
	        if (objName.equalsIgnoreCase("Diary")) {
	          //Diary module
      		  if (!objElement.hasAttribute("DiaryEditPanelPos")) {
       			objElement.setAttribute("DiaryEditPanelPos", "10,175");
     		      autoUpdateModulesDone=true;
     		  }
     		  if (!objElement.hasAttribute("DiaryEditPanelSize")) {
       			objElement.setAttribute("DiaryEditPanelSize", "350,150");
     		      autoUpdateModulesDone=true;
     		  }
     		  if (!objElement.hasAttribute("DiaryEditVisible")) {
       			objElement.setAttribute("DiaryEditVisible", "False");
     		      autoUpdateModulesDone=true;
     		  }
     		  if (!objElement.hasAttribute("DiaryViewPanelPos")) {
       			objElement.setAttribute("DiaryViewPanelPos", "10,15");
     		      autoUpdateModulesDone=true;
     		  }
     		  if (!objElement.hasAttribute("DiaryViewPanelSize")) {
       			objElement.setAttribute("DiaryViewPanelSize", "350,155");
     		      autoUpdateModulesDone=true;
     		  }
     		  if (!objElement.hasAttribute("DiaryViewVisible")) {
       			objElement.setAttribute("DiaryViewVisible", "False");
     		      autoUpdateModulesDone=true;
     		  }
       		  if (!objElement.hasAttribute("Pos")) {
        		objElement.setAttribute("Pos", "0,0");
       		    autoUpdateModulesDone=true;
       		  }
       		  if (!objElement.hasAttribute("Size")) {
         			objElement.setAttribute("Size", "100,100");
       		      autoUpdateModulesDone=true;
       		  }
       		  if (!objElement.hasAttribute("Visible")) {
         			objElement.setAttribute("Visible", "False");
       		      autoUpdateModulesDone=true;
       		  }
	          diaryFound=true;
	        }
		}
		if (diaryFound==false) {
		    Element objElement = doc.createElement("Object");
		    objectsElement.appendChild(objElement);
    		objElement.setAttribute("Name", "Diary");
   			objElement.setAttribute("Pos", "0,0");
   			objElement.setAttribute("Size", "100,100");
   			objElement.setAttribute("Visible", "False");
   			objElement.setAttribute("DiaryEditPanelPos", "10,175");
   			objElement.setAttribute("DiaryEditPanelSize", "350,150");
   			objElement.setAttribute("DiaryEditVisible", "False");
   			objElement.setAttribute("DiaryViewPanelPos", "10,15");
   			objElement.setAttribute("DiaryViewPanelSize", "350,155");
  			objElement.setAttribute("DiaryViewVisible", "False");
		    autoUpdateModulesDone=true;
		  }
    } 
    
    /**
     * Converts an old MarkPalette object into a SymbolPalette. It first fills in the missing
     * attributes of the old object, then copies them to a new SymbolPalette and removes the old
     * one.
     */
    private void autoUpdateUIPlayerMarkPalette(NodeList objectList,Element objectsElement,Document doc) {
    	boolean symbolPaletteFound=false;
    	// If several MarkPalette objects exist, this ends up holding the last one. Only that one
    	// is copied and removed.
    	Element oldSymbolPaletteObjElement=null;
		for (int s=0;s<objectList.getLength();s++) {
	        Element objElement = (Element)objectList.item(s);
	        String objName=objElement.getAttribute("Name");
	        if (objName.equalsIgnoreCase("MarkPalette")) {
	          //Old MarkPalette module, replaced by a SymbolPalette below
	          oldSymbolPaletteObjElement=objElement;
       		  // Filling in these four attributes first means the copies below always carry a value
       		  // rather than the empty string returned for an absent attribute.
       		  if (!objElement.hasAttribute("Pos")) {
       			objElement.setAttribute("Pos", "0,0");
     		    autoUpdateModulesDone=true;
     		  }
     		  if (!objElement.hasAttribute("Size")) {
     			objElement.setAttribute("Size", "100,100");
     		      autoUpdateModulesDone=true;
     		  }
     		  if (!objElement.hasAttribute("Visible")) {
     			objElement.setAttribute("Visible", "False");
     		      autoUpdateModulesDone=true;
     		  }
     		  if (!objElement.hasAttribute("Enabeled")) {
     			objElement.setAttribute("Enabeled", "False");
     		      autoUpdateModulesDone=true;
     		  }    		  
	          symbolPaletteFound=true;
	        }
		}
		// A match in the loop guarantees oldSymbolPaletteObjElement is not null here.
		if (symbolPaletteFound==true) {
		    Element objElement = doc.createElement("Object");
		    objectsElement.appendChild(objElement);
    		objElement.setAttribute("Name", "SymbolPalette");
   			// Values are copied as they stand after the defaulting above. For example, an old
   			// palette with Pos "40,20" and no Size gives a SymbolPalette with Pos "40,20" and Size
   			// "100,100".
   			objElement.setAttribute("Pos", oldSymbolPaletteObjElement.getAttribute("Pos"));
   			objElement.setAttribute("Size", oldSymbolPaletteObjElement.getAttribute("Size"));
   			objElement.setAttribute("Visible", oldSymbolPaletteObjElement.getAttribute("Visible"));
   			objElement.setAttribute("Enabeled", oldSymbolPaletteObjElement.getAttribute("Enabeled"));
   		    //Remove the old MarkPalette
		    objectsElement.removeChild(oldSymbolPaletteObjElement);
		    autoUpdateModulesDone=true;
		  }
    } 

    /**
     * Ensures a SymbolPalette object exists with Pos, Size, Visible and Enabeled. Missing
     * attributes are filled on every match, and the object is appended only when none is found.
     */
    private void autoUpdateUIPlayerSymbolPalette(NodeList objectList,Element objectsElement,Document doc) {
   	boolean symbolPaletteFound=false;
		for (int s=0;s<objectList.getLength();s++) {
	        Element objElement = (Element)objectList.item(s);
	        String objName=objElement.getAttribute("Name");
	        if (objName.equalsIgnoreCase("SymbolPalette")) {
	          //SymbolPalette module
      		  if (!objElement.hasAttribute("Pos")) {
      			objElement.setAttribute("Pos", "0,0");
    		    autoUpdateModulesDone=true;
    		  }
    		  if (!objElement.hasAttribute("Size")) {
    			objElement.setAttribute("Size", "100,100");
    		      autoUpdateModulesDone=true;
    		  }
    		  if (!objElement.hasAttribute("Visible")) {
    			objElement.setAttribute("Visible", "False");
    		      autoUpdateModulesDone=true;
    		  }
    		  if (!objElement.hasAttribute("Enabeled")) {
    			objElement.setAttribute("Enabeled", "False");
    		      autoUpdateModulesDone=true;
    		  }    		  
	          symbolPaletteFound=true;
	        }
		}
		if (symbolPaletteFound==false) {
		    Element objElement = doc.createElement("Object");
		    objectsElement.appendChild(objElement);
    		objElement.setAttribute("Name", "SymbolPalette");
   			objElement.setAttribute("Pos", "0,0");
   			objElement.setAttribute("Size", "100,100");
   			objElement.setAttribute("Visible", "False");
   			objElement.setAttribute("Enabeled", "False");
		    autoUpdateModulesDone=true;
		  }
    } 

    /**
     * Same SymbolPalette rules as the player layout, applied to the objects of a prediction view.
     */
    private void autoUpdateUIPredictionSymbolPalette(NodeList objectList,Element objectsElement,Document doc) {
    	boolean symbolPaletteFound=false;
  		for (int s=0;s<objectList.getLength();s++) {
  	        Element objElement = (Element)objectList.item(s);
  	        String objName=objElement.getAttribute("Name");
  	        if (objName.equalsIgnoreCase("SymbolPalette")) {
  	          //SymbolPalette module
          		  if (!objElement.hasAttribute("Pos")) {
          			objElement.setAttribute("Pos", "0,0");
        		    autoUpdateModulesDone=true;
        		  }
        		  if (!objElement.hasAttribute("Size")) {
        			objElement.setAttribute("Size", "100,100");
        		      autoUpdateModulesDone=true;
        		  }
        		  if (!objElement.hasAttribute("Visible")) {
        			objElement.setAttribute("Visible", "False");
        		      autoUpdateModulesDone=true;
        		  }
        		  if (!objElement.hasAttribute("Enabeled")) {
        			objElement.setAttribute("Enabeled", "False");
        		      autoUpdateModulesDone=true;
        		  }    		  
  	          symbolPaletteFound=true;
  	        }
  		}
  		if (symbolPaletteFound==false) {
  		    Element objElement = doc.createElement("Object");
  		    objectsElement.appendChild(objElement);
      		objElement.setAttribute("Name", "SymbolPalette");
     			objElement.setAttribute("Pos", "0,0");
     			objElement.setAttribute("Size", "100,100");
     			objElement.setAttribute("Visible", "False");
     			objElement.setAttribute("Enabeled", "False");
  		    autoUpdateModulesDone=true;
  		  }
    } 
    
    /**
     * An existing Window without a Size gets "1280,996", while a newly appended Window gets
     * "100,100".
     */
    private void autoUpdateUIPlayerWindow(NodeList objectList,Element objectsElement,Document doc) {
    	boolean windowFound=false;
  		for (int s=0;s<objectList.getLength();s++) {
  	        Element objElement = (Element)objectList.item(s);
  	        String objName=objElement.getAttribute("Name");
  	        if (objName.equalsIgnoreCase("Window")) {
  	          //Window module
        		  if (!objElement.hasAttribute("Size")) {
        			// Only Size is checked for Window; it has no Pos or Visible defaults here.
        			objElement.setAttribute("Size", "1280,996");
        		    autoUpdateModulesDone=true;
        		  }
  	          windowFound=true;
  	        }
  		}
  		if (windowFound==false) {
  		    Element objElement = doc.createElement("Object");
  		    objectsElement.appendChild(objElement);
      		objElement.setAttribute("Name", "Window");
      		objElement.setAttribute("Size", "100,100");
  		    autoUpdateModulesDone=true;
  		  }
    }    

    /**
     * A Time object here defaults to being visible, unlike the mail, diary and palette views,
     * which default to hidden.
     */
    private void autoUpdateUIPlayerTime(NodeList objectList,Element objectsElement,Document doc) {
    	boolean timeFound=false;
  		for (int s=0;s<objectList.getLength();s++) {
  	        Element objElement = (Element)objectList.item(s);
  	        String objName=objElement.getAttribute("Name");
  	        if (objName.equalsIgnoreCase("Time")) {
  	          //Time module
        		  if (!objElement.hasAttribute("Pos")) {
        			objElement.setAttribute("Pos", "0,0");
        		    autoUpdateModulesDone=true;
        		  }
        		  if (!objElement.hasAttribute("Size")) {
        			objElement.setAttribute("Size", "100,100");
        		    autoUpdateModulesDone=true;
        		  }
        		  if (!objElement.hasAttribute("Visible")) {
        			// Written as "TRUE" here and as "True" in the appended object, so any reader
        			// of Visible has to compare without regard to case.
        			objElement.setAttribute("Visible", "TRUE");
        		    autoUpdateModulesDone=true;
        		  }
  	          timeFound=true;
  	        }
  		}
  		if (timeFound==false) {
  		    Element objElement = doc.createElement("Object");
  		    objectsElement.appendChild(objElement);
      		objElement.setAttribute("Name", "Time");
     			objElement.setAttribute("Pos", "0,0");
     			objElement.setAttribute("Size", "100,100");
     			objElement.setAttribute("Visible", "True");
  		    autoUpdateModulesDone=true;
  		  }
    }   
    
    /**
     * Matches objects named PredictionTime, not Time, so it can sit next to a Time object in the
     * same list without either check affecting the other.
     */
    private void autoUpdateUIPredictionTime(NodeList objectList,Element objectsElement,Document doc) {
    	boolean timeFound=false;
      for (int s=0;s<objectList.getLength();s++) {
  	        Element objElement = (Element)objectList.item(s);
  	        String objName=objElement.getAttribute("Name");
  	        if (objName.equalsIgnoreCase("PredictionTime")) {
  	          //Time module
        		  if (!objElement.hasAttribute("Pos")) {
        			objElement.setAttribute("Pos", "5,60");
        		    autoUpdateModulesDone=true;
        		  }
        		  if (!objElement.hasAttribute("Size")) {
        			objElement.setAttribute("Size", "100,50");
        		    autoUpdateModulesDone=true;
        		  }
        		  if (!objElement.hasAttribute("Visible")) {
        			objElement.setAttribute("Visible", "True");
        		    autoUpdateModulesDone=true;
        		  }
  	          timeFound=true;
  	        }
  		}
  		if (timeFound==false) {
  		    Element objElement = doc.createElement("Object");
  		    objectsElement.appendChild(objElement);
      		objElement.setAttribute("Name", "PredictionTime");
     			objElement.setAttribute("Pos", "5,60");
     			objElement.setAttribute("Size", "100,50");
     			objElement.setAttribute("Visible", "True");
  		    autoUpdateModulesDone=true;
  		  }
    }    

    /**
     * Matches the same name, Time, as the player Time check, but with prediction defaults Pos
     * "5,5" and Size "100,50". Which defaults apply depends on which check runs on a given list.
     */
    private void autoUpdateUIPredictionSimulationTime(NodeList objectList,Element objectsElement,Document doc) {
    	boolean timeFound=false;
  		for (int s=0;s<objectList.getLength();s++) {
  	        Element objElement = (Element)objectList.item(s);
  	        String objName=objElement.getAttribute("Name");
  	        if (objName.equalsIgnoreCase("Time")) {
  	          //Time module
        		  if (!objElement.hasAttribute("Pos")) {
        			objElement.setAttribute("Pos", "5,5");
        		    autoUpdateModulesDone=true;
        		  }
        		  if (!objElement.hasAttribute("Size")) {
        			objElement.setAttribute("Size", "100,50");
        		    autoUpdateModulesDone=true;
        		  }
        		  if (!objElement.hasAttribute("Visible")) {
        			objElement.setAttribute("Visible", "True");
        		    autoUpdateModulesDone=true;
        		  }
  	          timeFound=true;
  	        }
  		}
  		if (timeFound==false) {
  		    Element objElement = doc.createElement("Object");
  		    objectsElement.appendChild(objElement);
      		objElement.setAttribute("Name", "Time");
     			objElement.setAttribute("Pos", "5,5");
     			objElement.setAttribute("Size", "100,50");
     			objElement.setAttribute("Visible", "True");
  		    autoUpdateModulesDone=true;
  		  }
    }    
    
    /**
     * Ensures a Manager object exists with ButtonOrientation, Pos, Size and Visible, all
     * defaulting so that it is shown.
     */
    private void autoUpdateUIPredictionManager(NodeList objectList,Element objectsElement,Document doc) {
     	boolean managerFound=false;
    	for (int s=0;s<objectList.getLength();s++) {
	        Element objElement = (Element)objectList.item(s);
	        String objName=objElement.getAttribute("Name");
	        if (objName.equalsIgnoreCase("Manager")) {
	          //Manager module
	          if (!objElement.hasAttribute("ButtonOrientation")) {
       			objElement.setAttribute("ButtonOrientation", "Horizontal");
     		    autoUpdateModulesDone=true;
     		  }
       		  if (!objElement.hasAttribute("Pos")) {
       			objElement.setAttribute("Pos", "5,120");
     		    autoUpdateModulesDone=true;
     		  }
     		  if (!objElement.hasAttribute("Size")) {
     			objElement.setAttribute("Size", "200,50");
     		    autoUpdateModulesDone=true;
     		  }
     		  if (!objElement.hasAttribute("Visible")) {
     			objElement.setAttribute("Visible", "True");
     		    autoUpdateModulesDone=true;
     		  }
    		  managerFound=true;
	        }
		}
		if (managerFound==false) {
		    Element objElement = doc.createElement("Object");
		    objectsElement.appendChild(objElement);
    		objElement.setAttribute("Name", "Manager");
    		objElement.setAttribute("ButtonOrientation", "Horizontal");
   			objElement.setAttribute("Pos", "5,120");
   			objElement.setAttribute("Size", "200,50");
   			objElement.setAttribute("Visible", "True");
		    autoUpdateModulesDone=true;
		  }
    }     
    
    /**
     * Ensures a TimeControl object exists. It defaults to visible at "0,0" with size "100,100".
     */
    private void autoUpdateUIPredictionTimeControl(NodeList objectList,Element objectsElement,Document doc) {
     	boolean timeControlFound=false;
    	for (int s=0;s<objectList.getLength();s++) {
	        Element objElement = (Element)objectList.item(s);
	        String objName=objElement.getAttribute("Name");
	        if (objName.equalsIgnoreCase("TimeControl")) {
	          //TimeControl module
       		  if (!objElement.hasAttribute("Pos")) {
        		objElement.setAttribute("Pos", "0,0");
       		    autoUpdateModulesDone=true;
       		  }
       		  if (!objElement.hasAttribute("Size")) {
         			objElement.setAttribute("Size", "100,100");
       		      autoUpdateModulesDone=true;
       		  }
       		  if (!objElement.hasAttribute("Visible")) {
         			objElement.setAttribute("Visible", "True");
       		      autoUpdateModulesDone=true;
       		  }
       		timeControlFound=true;
	        }
		}
		if (timeControlFound==false) {
		    Element objElement = doc.createElement("Object");
		    objectsElement.appendChild(objElement);
    		objElement.setAttribute("Name", "TimeControl");
   			objElement.setAttribute("Pos", "0,0");
   			objElement.setAttribute("Size", "100,100");
   			objElement.setAttribute("Visible", "True");
		    autoUpdateModulesDone=true;
		  }
    }    

    /**
     * Ensures a TimeStep object exists. The defaults place it at "380,490" with size "630,50",
     * visible.
     */
    private void autoUpdateUIPredictionTimeStep(NodeList objectList,Element objectsElement,Document doc) {
    	boolean timeStepFound=false;
    	for (int s=0;s<objectList.getLength();s++) {
	        Element objElement = (Element)objectList.item(s);
	        String objName=objElement.getAttribute("Name");
	        if (objName.equalsIgnoreCase("TimeStep")) {
	          //TimeStep module
       		  if (!objElement.hasAttribute("Pos")) {
        		objElement.setAttribute("Pos", "380,490");
       		    autoUpdateModulesDone=true;
       		  }
       		  if (!objElement.hasAttribute("Size")) {
         			objElement.setAttribute("Size", "630,50");
       		      autoUpdateModulesDone=true;
       		  }
       		  if (!objElement.hasAttribute("Visible")) {
         			objElement.setAttribute("Visible", "True");
       		      autoUpdateModulesDone=true;
       		  }
       		timeStepFound=true;
	        }
		}
		if (timeStepFound==false) {
		    Element objElement = doc.createElement("Object");
		    objectsElement.appendChild(objElement);
    		objElement.setAttribute("Name", "TimeStep");
   			objElement.setAttribute("Pos", "380,490");
   			objElement.setAttribute("Size", "630,50");
   			objElement.setAttribute("Visible", "True");
		    autoUpdateModulesDone=true;
		  }
    }    

    /**
     * Same pattern as the other checks, but also records in autoUpdateSt which attribute or object
     * was added last.
     */
    private void autoUpdateUIPredictionGotoTimeControl(NodeList objectList,Element objectsElement,Document doc) {
    	boolean gotoTimeControlFound=false;
  		for (int s=0;s<objectList.getLength();s++) {
  	        Element objElement = (Element)objectList.item(s);
  	        String objName=objElement.getAttribute("Name");
  	        if (objName.equalsIgnoreCase("GotoTimeControl")) {
  	          //GotoTimeControl module
	   		  if (!objElement.hasAttribute("Pos")) {
	   		  	objElement.setAttribute("Pos", "5,160");
	   		    autoUpdateModulesDone=true;
	   		    // If several attributes are missing, only the last one added stays in
	   		    // autoUpdateSt. For example, lacking Pos and Visible leaves the Visible message.
	   		    autoUpdateSt = "UIPrediction - GotoTimeControl - Pos";
	   		  }
	   		  if (!objElement.hasAttribute("Size")) {
	   			 objElement.setAttribute("Size", "200,50");
	   		     autoUpdateModulesDone=true;
	   		     autoUpdateSt = "UIPrediction - GotoTimeControl - Size";
	   		  }
	   		  if (!objElement.hasAttribute("Visible")) {
	   			 objElement.setAttribute("Visible", "True");
	   		     autoUpdateModulesDone=true;
	   		     autoUpdateSt = "UIPrediction - GotoTimeControl - Visible";
	   		  }
	   		 gotoTimeControlFound=true;
  	        }
  		 }
  		if (gotoTimeControlFound==false) {
  		    Element objElement = doc.createElement("Object");
  		    objectsElement.appendChild(objElement);
        		objElement.setAttribute("Name", "GotoTimeControl");
       			objElement.setAttribute("Pos", "5,160");
       			objElement.setAttribute("Size", "200,50");
       			objElement.setAttribute("Visible", "True");
  		    autoUpdateModulesDone=true;
  		    // This text has no attribute suffix, which marks the whole object as newly added
  		    // rather than patched.
  		    autoUpdateSt = "UIPrediction - GotoTimeControl";
  		  }
    }   


	/**
	 * Set to true whenever any helper adds an attribute or an Object element, and never reset to
	 * false in this class, so a caller sees whether any step since creation changed the document.
	 */
	//--------------------------------------------------------------------------------------

	private void autoUpdateUIPlayerRoleName(NodeList objectList,Element elemLayout, Document doc)
	{
		// Becomes true once at least one matching Object is found, so a new default Object is
		// appended only when none exists.
		boolean ok = false;
		// Every matching Object in the list is patched, not just the first, so duplicates each get
		// the missing defaults.
		for (int objCount = 0; objCount < objectList.getLength(); objCount++) {
			// The cast assumes every node in objectList is an Element; any other node type would
			// throw ClassCastException.
			Element elemObject = (Element) objectList.item(objCount);
			// getAttribute returns an empty string when Name is absent, so an Object without a
			// Name never matches.
			String attrName = elemObject.getAttribute("Name");
			// The name match ignores case, so "rolename" and "RoleName" both count as the existing
			// object and no duplicate is added.
			if (attrName.equalsIgnoreCase("RoleName")) {
				// Only absent attributes are filled in; a value already present, even an empty
				// one, is kept as is.
				if (elemObject.hasAttribute("Pos") == false) {
					elemObject.setAttribute("Pos", "0,0");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Visible") == false) {
					elemObject.setAttribute("Visible", "False");
					autoUpdateModulesDone = true;
				}
				ok = true;
			}
		}
		// When no match was found, a complete default Object is appended as the last child of
		// elemLayout, so it comes after all existing children.
		if (ok == false) {
			Element elemObject = doc.createElement("Object");
			elemLayout.appendChild(elemObject);

			elemObject.setAttribute("Name", "RoleName");
			elemObject.setAttribute("Pos", "0,0");
			elemObject.setAttribute("Visible", "False");
			autoUpdateModulesDone = true;
		}
	}
	//--------------------------------------------------------------------------------------

	private void autoUpdateUIPlayerWind(NodeList objectList, Element elemLayout,
										Document doc)
	{
		boolean ok = false;
		// Same find-or-append pattern as the RoleName helper, with a default size of 130,145
		// added.
		for (int objCount = 0; objCount < objectList.getLength(); objCount++) {
			Element elemObject = (Element) objectList.item(objCount);
			String attrName = elemObject.getAttribute("Name");
			if (attrName.equalsIgnoreCase("Wind")) {
				if (elemObject.hasAttribute("Pos") == false) {
					elemObject.setAttribute("Pos", "0,0");
					autoUpdateModulesDone = true;
				}
				// Each missing attribute sets the flag by itself, so a partly filled object still
				// counts as changed.
				if (elemObject.hasAttribute("Size") == false) {
					elemObject.setAttribute("Size", "130,145");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Visible") == false) {
					elemObject.setAttribute("Visible", "False");
					autoUpdateModulesDone = true;
				}				ok = true;
			}
		}
		if (ok == false) {
			Element elemObject = doc.createElement("Object");
			elemLayout.appendChild(elemObject);

			elemObject.setAttribute("Name", "Wind");
			elemObject.setAttribute("Pos", "0,0");
			elemObject.setAttribute("Size", "130,145");
			elemObject.setAttribute("Visible", "False");
			autoUpdateModulesDone = true;
		}
	}
	//--------------------------------------------------------------------------------------

	private void autoUpdateUIObserverMap(NodeList objectList, Element elemLayout,
										 Document doc)
	{
		// Observer map defaults: size 600,600 and hidden, with no index-type attributes, unlike
		// the player and prediction maps.
		boolean ok = false;
		for (int objCount = 0; objCount < objectList.getLength(); objCount++) {
			Element elemObject = (Element) objectList.item(objCount);
			String attrName = elemObject.getAttribute("Name");
			if (attrName.equalsIgnoreCase("Map")) {
				if (elemObject.hasAttribute("Pos") == false) {
					elemObject.setAttribute("Pos", "0,0");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Size") == false) {
					elemObject.setAttribute("Size", "600,600");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Visible") == false) {
					elemObject.setAttribute("Visible", "False");
					autoUpdateModulesDone = true;
				}
				ok = true;
			}
		}
		if (ok == false) {
			Element elemObject = doc.createElement("Object");
			elemLayout.appendChild(elemObject);

			elemObject.setAttribute("Name", "Map");
			elemObject.setAttribute("Pos", "0,0");
			elemObject.setAttribute("Size", "600,600");
			elemObject.setAttribute("Visible", "False");
			autoUpdateModulesDone = true;
		}
	}
	//--------------------------------------------------------------------------------------

	private void autoUpdateUIObserverRoleSelector(NodeList objectList, Element elemLayout,
												  Document doc)
	{
		// RoleSelector gets only Pos and Size; no Visible attribute is added, either to an
		// existing object or to a new one.
		boolean ok = false;
		for (int objCount = 0; objCount < objectList.getLength(); objCount++) {
			Element elemObject = (Element) objectList.item(objCount);
			String attrName = elemObject.getAttribute("Name");
			if (attrName.equalsIgnoreCase("RoleSelector")) {
				if (elemObject.hasAttribute("Pos") == false) {
					elemObject.setAttribute("Pos", "0,0");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Size") == false) {
					elemObject.setAttribute("Size", "130,145");
					autoUpdateModulesDone = true;
				}

				ok = true;
			}
		}
		if (ok == false) {
			Element elemObject = doc.createElement("Object");
			elemLayout.appendChild(elemObject);

			elemObject.setAttribute("Name", "RoleSelector");
			elemObject.setAttribute("Pos", "0,0");
			elemObject.setAttribute("Size", "130,145");
			autoUpdateModulesDone = true;
		}
	}
	//--------------------------------------------------------------------------------------

	private void autoUpdateUIPlayerMap(NodeList objectList, Element elemLayout,
									   Document doc)
	{
		// Player map defaults: both axes indexed "Numeric", size 600,600, hidden.
		boolean ok = false;
		for (int objCount = 0; objCount < objectList.getLength(); objCount++) {
			Element elemObject = (Element) objectList.item(objCount);
			String attrName = elemObject.getAttribute("Name");
			// Matches on the same "Map" name as the observer and prediction helpers, so the layout
			// passed in decides which set of defaults applies.
			if (attrName.equalsIgnoreCase("Map")) {
				if (elemObject.hasAttribute("MapXIndexType") == false) {
					elemObject.setAttribute("MapXIndexType", "Numeric");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("MapYIndexType") == false) {
					elemObject.setAttribute("MapYIndexType", "Numeric");
					autoUpdateModulesDone = true;
				}

				if (elemObject.hasAttribute("Pos") == false) {
					elemObject.setAttribute("Pos", "0,0");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Size") == false) {
					elemObject.setAttribute("Size", "600,600");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Visible") == false) {
					elemObject.setAttribute("Visible", "False");
					autoUpdateModulesDone = true;
				}

				ok = true;
			}
		}
		if (ok == false) {
			Element elemObject = doc.createElement("Object");
			elemLayout.appendChild(elemObject);
			// Attributes are set after appendChild here; the order does not change the result
			// because the element is already in the tree.
			elemObject.setAttribute("MapXIndexType", "Numeric");
			elemObject.setAttribute("MapYIndexType", "Numeric");
			elemObject.setAttribute("Name", "Map");
			elemObject.setAttribute("Pos", "0,0");
			elemObject.setAttribute("Size", "600,600");
			elemObject.setAttribute("Visible", "False");
			autoUpdateModulesDone = true;
		}
	}
	//--------------------------------------------------------------------------------------

	private void autoUpdateUIPredictionMap(NodeList objectList, Element elemLayout,
										   Document doc)
	{
		// Prediction map defaults differ from the player map: the X axis is "Alpha", it sits at
		// 380,10 with size 725,475, and it is visible.
		boolean ok = false;
		for (int objCount = 0; objCount < objectList.getLength(); objCount++) {
			Element elemObject = (Element) objectList.item(objCount);
			String attrName = elemObject.getAttribute("Name");
			if (attrName.equalsIgnoreCase("Map")) {
				if (elemObject.hasAttribute("MapXIndexType") == false) {
					elemObject.setAttribute("MapXIndexType", "Alpha");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("MapYIndexType") == false) {
					elemObject.setAttribute("MapYIndexType", "Numeric");
					autoUpdateModulesDone = true;
				}

				if (elemObject.hasAttribute("Pos") == false) {
					elemObject.setAttribute("Pos", "380,10");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Size") == false) {
					elemObject.setAttribute("Size", "725,475");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Visible") == false) {
					elemObject.setAttribute("Visible", "True");
					autoUpdateModulesDone = true;
				}

				ok = true;
			}
		}
		if (ok == false) {
			Element elemObject = doc.createElement("Object");
			elemLayout.appendChild(elemObject);
			elemObject.setAttribute("MapXIndexType", "Alpha");
			elemObject.setAttribute("MapYIndexType", "Numeric");
			elemObject.setAttribute("Name", "Map");
			elemObject.setAttribute("Pos", "380,10");
			elemObject.setAttribute("Size", "725,475");
			elemObject.setAttribute("Visible", "True");
			autoUpdateModulesDone = true;
		}
	}
	//--------------------------------------------------------------------------------------

	private void autoUpdateUIPlayerUnitInfoOutline(NodeList objectList,Element elemLayout,
		Document doc)
	{
		boolean ok = false;
		for (int objCount = 0; objCount < objectList.getLength(); objCount++) {
			Element elemObject = (Element) objectList.item(objCount);
			String attrName = elemObject.getAttribute("Name");
			if (attrName.equalsIgnoreCase("UnitInfoOutline")) {
				if (elemObject.hasAttribute("Pos") == false) {
					elemObject.setAttribute("Pos", "0,0");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Size") == false) {
					elemObject.setAttribute("Size", "350,120");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Visible") == false) {
					elemObject.setAttribute("Visible", "False");
					autoUpdateModulesDone = true;
				}
				ok = true;
			}
		}
		if (ok == false) {
			Element elemObject = doc.createElement("Object");
			elemLayout.appendChild(elemObject);

			elemObject.setAttribute("Name", "UnitInfoOutline");
			elemObject.setAttribute("Pos", "0,0");
			elemObject.setAttribute("Size", "350,120");
			elemObject.setAttribute("Visible", "False");
			autoUpdateModulesDone = true;
		}
	}
	//--------------------------------------------------------------------------------------

	private void autoUpdateUIManagerUnitInfoOutline(NodeList objectList,Element elemLayout,
		Document doc)
	{
		// Same as the player UnitInfoOutline defaults, plus a UnitInfoOutline="Manager" attribute
		// on the object itself.
		boolean ok = false;
		for (int objCount = 0; objCount < objectList.getLength(); objCount++) {
			Element elemObject = (Element) objectList.item(objCount);
			String attrName = elemObject.getAttribute("Name");
			if (attrName.equalsIgnoreCase("UnitInfoOutline")) {
				if (elemObject.hasAttribute("Pos") == false) {
					elemObject.setAttribute("Pos", "0,0");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Size") == false) {
					elemObject.setAttribute("Size", "350,120");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Visible") == false) {
					elemObject.setAttribute("Visible", "False");
					autoUpdateModulesDone = true;
				}

				// Checked separately, so an outline that already has Pos, Size and Visible but
				// lacks this attribute is still updated and flagged.
				if (elemObject.hasAttribute("UnitInfoOutline") == false) {
					elemObject.setAttribute("UnitInfoOutline", "Manager");
					autoUpdateModulesDone = true;
				}

				ok = true;
			}
		}
		if (ok == false) {
			Element elemObject = doc.createElement("Object");
			elemLayout.appendChild(elemObject);

			elemObject.setAttribute("Name", "UnitInfoOutline");
			elemObject.setAttribute("Pos", "0,0");
			elemObject.setAttribute("Size", "350,120");
			elemObject.setAttribute("Visible", "False");
			elemObject.setAttribute("UnitInfoOutline", "Manager");
			autoUpdateModulesDone = true;
		}
	}
	//--------------------------------------------------------------------------------------

	private void autoUpdateUIPlayerUnitInfoDetail(NodeList objectList, Element elemLayout,
		Document doc)
	{
		// UnitInfoDetail uses the same 0,0 position, 350,120 size and hidden state as the player
		// outline.
		boolean ok = false;
		for (int objCount = 0; objCount < objectList.getLength(); objCount++) {
			Element elemObject = (Element) objectList.item(objCount);
			String attrName = elemObject.getAttribute("Name");
			if (attrName.equalsIgnoreCase("UnitInfoDetail")) {
				if (elemObject.hasAttribute("Pos") == false) {
					elemObject.setAttribute("Pos", "0,0");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Size") == false) {
					elemObject.setAttribute("Size", "350,120");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Visible") == false) {
					elemObject.setAttribute("Visible", "False");
					autoUpdateModulesDone = true;
				}

				ok = true;
			}
		}
		if (ok == false) {
			Element elemObject = doc.createElement("Object");
			elemLayout.appendChild(elemObject);

			elemObject.setAttribute("Name", "UnitInfoDetail");
			elemObject.setAttribute("Pos", "0,0");
			elemObject.setAttribute("Size", "350,120");
			elemObject.setAttribute("Visible", "False");
			autoUpdateModulesDone = true;
		}
	}
	//--------------------------------------------------------------------------------------

	private void autoUpdateUIPlayerPointerPosition(NodeList objectList, Element elemLayout,
		Document doc)
	{
		// PointerPosition also gets MapIndexVisible="True", even when the object itself is hidden
		// by default.
		boolean ok = false;
		for (int objCount = 0; objCount < objectList.getLength(); objCount++) {
			Element elemObject = (Element) objectList.item(objCount);
			String attrName = elemObject.getAttribute("Name");
			if (attrName.equalsIgnoreCase("PointerPosition")) {

				if (elemObject.hasAttribute("MapIndexVisible") == false) {
					elemObject.setAttribute("MapIndexVisible", "True");
					autoUpdateModulesDone = true;
				}

				if (elemObject.hasAttribute("Pos") == false) {
					elemObject.setAttribute("Pos", "0,0");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Size") == false) {
					elemObject.setAttribute("Size", "130,50");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Visible") == false) {
					elemObject.setAttribute("Visible", "False");
					autoUpdateModulesDone = true;
				}
				ok = true;
			}
		}
		if (ok == false) {
			Element elemObject = doc.createElement("Object");
			elemLayout.appendChild(elemObject);

			elemObject.setAttribute("Name", "PointerPosition");
			elemObject.setAttribute("MapIndexVisible", "True");
			elemObject.setAttribute("Pos", "0,0");
			elemObject.setAttribute("Size", "130,50");
			elemObject.setAttribute("Visible", "False");
			autoUpdateModulesDone = true;
		}
	}
	//--------------------------------------------------------------------------------------

	private void autoUpdateUIPredictionPointerPosition(NodeList objectList,
			Element elemLayout, Document doc)
	{
		// Prediction variant of PointerPosition: placed at 110,5 and visible, whereas the player
		// variant is hidden at 0,0.
		boolean ok = false;
		for (int objCount = 0; objCount < objectList.getLength(); objCount++) {
			Element elemObject = (Element) objectList.item(objCount);
			String attrName = elemObject.getAttribute("Name");
			if (attrName.equalsIgnoreCase("PointerPosition")) {

				if (elemObject.hasAttribute("MapIndexVisible") == false) {
					elemObject.setAttribute("MapIndexVisible", "True");
					autoUpdateModulesDone = true;
				}

				if (elemObject.hasAttribute("Pos") == false) {
					elemObject.setAttribute("Pos", "110,5");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Size") == false) {
					elemObject.setAttribute("Size", "130,50");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Visible") == false) {
					elemObject.setAttribute("Visible", "True");
					autoUpdateModulesDone = true;
				}
				ok = true;
			}
		}
		if (ok == false) {
			Element elemObject = doc.createElement("Object");
			elemLayout.appendChild(elemObject);

			elemObject.setAttribute("Name", "PointerPosition");
			elemObject.setAttribute("MapIndexVisible", "True");
			elemObject.setAttribute("Pos", "110,5");
			elemObject.setAttribute("Size", "130,50");
			elemObject.setAttribute("Visible", "True");
			autoUpdateModulesDone = true;
		}
	}
	//--------------------------------------------------------------------------------------

	private void autoUpdateUIPlayerLogga(NodeList objectList, Element elemLayout,
		Document doc)
	{
		// Logga has no Size default. Its Visible default is lowercase "true", while most other
		// helpers write "False"/"True".
		boolean ok = false;
		for (int objCount = 0; objCount < objectList.getLength(); objCount++) {
			Element elemObject = (Element) objectList.item(objCount);
			String attrName = elemObject.getAttribute("Name");
			if (attrName.equalsIgnoreCase("Logga")) {
				if (elemObject.hasAttribute("Pos") == false) {
					elemObject.setAttribute("Pos", "0,0");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Visible") == false) {
					// Lowercase "true" is written here, so any reader of Visible must compare
					// without regard to case to treat all objects alike.
					elemObject.setAttribute("Visible", "true");
					autoUpdateModulesDone = true;
				}
				ok = true;
			}
		}
		if (ok == false) {
			Element elemObject = doc.createElement("Object");
			elemLayout.appendChild(elemObject);

			elemObject.setAttribute("Name", "Logga");
			elemObject.setAttribute("Pos", "0,0");
			elemObject.setAttribute("Visible", "true");
			autoUpdateModulesDone = true;
		}
	}
	//--------------------------------------------------------------------------------------

	private void autoUpdateUIPlayerObjectPalette(NodeList objectList,
		Element elemLayout, Document doc)
	{
		// The palette attribute is spelled "Enabeled"; existing documents are checked under that
		// exact name, so renaming it would add a second attribute next to the old one.
		boolean ok = false;
		for (int objCount = 0; objCount < objectList.getLength(); objCount++) {
			Element elemObject = (Element) objectList.item(objCount);
			String attrName = elemObject.getAttribute("Name");
			if (attrName.equalsIgnoreCase("ObjectPalette")) {
				if (elemObject.hasAttribute("Pos") == false) {
					elemObject.setAttribute("Pos", "0,0");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Size") == false) {
					elemObject.setAttribute("Size", "130,285");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Visible") == false) {
					elemObject.setAttribute("Visible", "False");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Enabeled") == false) {
					elemObject.setAttribute("Enabeled", "False");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("VisibleObjects") == false) {
					// VisibleObjects defaults to an empty string; hasAttribute still reports it
					// present afterwards, so a later run does not flag it again.
					elemObject.setAttribute("VisibleObjects", "");
					autoUpdateModulesDone = true;
				}
				ok = true;
			}
		}
		if (ok == false) {
			Element elemObject = doc.createElement("Object");
			elemLayout.appendChild(elemObject);

			elemObject.setAttribute("Name", "ObjectPalette");
			elemObject.setAttribute("Pos", "0,0");
			elemObject.setAttribute("Size", "130,285");
			elemObject.setAttribute("Enabeled", "False");
			elemObject.setAttribute("Visible", "False");
			elemObject.setAttribute("VisibleObjects", "");
			autoUpdateModulesDone = true;
		}
	}
	//--------------------------------------------------------------------------------------

	private void autoUpdateUIPredictionObjectPalette(NodeList objectList,
		Element elemLayout, Document doc)
	{
		// Prediction palette defaults: placed at 1130,220 with size 130,270, visible and enabled.
		boolean ok = false;
		for (int objCount = 0; objCount < objectList.getLength(); objCount++) {
			Element elemObject = (Element) objectList.item(objCount);
			String attrName = elemObject.getAttribute("Name");
			if (attrName.equalsIgnoreCase("ObjectPalette")) {
				if (elemObject.hasAttribute("Pos") == false) {
					elemObject.setAttribute("Pos", "1130,220");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Size") == false) {
					elemObject.setAttribute("Size", "130,270");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Visible") == false) {
					// An existing object gets lowercase "true" for Visible and Enabeled, while a
					// newly created one gets "True".
					elemObject.setAttribute("Visible", "true");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Enabeled") == false) {
					elemObject.setAttribute("Enabeled", "true");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("VisibleObjects") == false) {
					elemObject.setAttribute("VisibleObjects", "");
					autoUpdateModulesDone = true;
				}
				ok = true;
			}
		}
		if (ok == false) {
			Element elemObject = doc.createElement("Object");
			elemLayout.appendChild(elemObject);

			elemObject.setAttribute("Name", "ObjectPalette");
			elemObject.setAttribute("Pos", "1130,220");
			elemObject.setAttribute("Size", "130,270");
			elemObject.setAttribute("Enabeled", "True");
			elemObject.setAttribute("Visible", "True");
			elemObject.setAttribute("VisibleObjects", "");
			autoUpdateModulesDone = true;
		}
	}
	//--------------------------------------------------------------------------------------

	private void autoUpdateUIPlayerFirePalette(NodeList objectList, Element elemLayout,
		Document doc)
	{
		// FirePalette mirrors the player ObjectPalette defaults, but its list attribute is
		// VisibleFires instead of VisibleObjects.
		boolean ok = false;
		for (int objCount = 0; objCount < objectList.getLength(); objCount++) {
			Element elemObject = (Element) objectList.item(objCount);
			String attrName = elemObject.getAttribute("Name");
			if (attrName.equalsIgnoreCase("FirePalette")) {
				if (elemObject.hasAttribute("Pos") == false) {
					elemObject.setAttribute("Pos", "0,0");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Size") == false) {
					elemObject.setAttribute("Size", "130,285");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Visible") == false) {
					elemObject.setAttribute("Visible", "False");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Enabeled") == false) {
					elemObject.setAttribute("Enabeled", "False");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("VisibleFires") == false) {
					elemObject.setAttribute("VisibleFires", "");
					autoUpdateModulesDone = true;
				}
				ok = true;
			}
		}
		if (ok == false) {
			Element elemObject = doc.createElement("Object");
			elemLayout.appendChild(elemObject);

			elemObject.setAttribute("Name", "FirePalette");
			elemObject.setAttribute("Pos", "0,0");
			elemObject.setAttribute("Size", "130,285");
			elemObject.setAttribute("Enabeled", "False");
			elemObject.setAttribute("Visible", "False");
			elemObject.setAttribute("VisibleFires", "");
			autoUpdateModulesDone = true;
		}
	}


    /**
     * Set to true by any updater that adds or moves something and never reset in this class. A
     * caller can use it to tell whether the document needs saving.
     */
    /**
     * Describes the last FirePalette change only. The other updaters leave it untouched.
     */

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




    // this methode is used to convert a 3.2.6 session config into a 3.2.7 session config
    public String updateSessionConfigFrom_3_2_6_To_3_2_7(Document doc, ModuleData moduleData, ConfigCheckInterface configCheckOutput) {
        boolean configTypeConfilict = false;

        Node node = doc.getDocumentElement();

        // The root name is checked but the branch is empty, so a document with any other root is
        // converted anyway.
        if (!node.getNodeName().equalsIgnoreCase("C3FireSessionConfig") ) {
            // this is not a session config file
        }

        // report the update to the process output
        env.writeMessageToProcessOutput(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.sessionData.SessionConfigTool", "UpdateSessionConfigFrom_3_2_5_To_3_2_6") + "\n\r");

        // set version number to 3.2.7
        Element documentElement = doc.getDocumentElement();
        // The version is only rewritten when it is exactly 3.2.6 (case-insensitive); any other
        // version is left as is while the remaining steps still run.
        if (documentElement.getAttribute("Version").equalsIgnoreCase("3.2.6")) {
            documentElement.setAttribute("Version", "3.2.7");
        }

        // check for conflict type
        if (documentElement.getAttribute("Type").equalsIgnoreCase("Conflict")) {
            configTypeConfilict = true;
        }

        // fix Units
        try {
            // Only the first Units element is used; if there is none, item(0) is null and the
            // whole Units step is skipped through the catch below.
            NodeList nodeList = documentElement.getElementsByTagName("Units");
            Element unitsElement = (Element) nodeList.item(0);
            nodeList = unitsElement.getElementsByTagName("Unit");
            for (int i = 0; i < nodeList.getLength(); i++) {
                Element unitDataElement = (Element) nodeList.item(i);

                // Every per-unit tank, refill and countdown attribute for aid, ammo, sandbag and
                // people is dropped, since the new format no longer keeps them on each unit. Each
                // removal is guarded, so units without the attribute are unaffected. Both
                // PeopleCountdownSpeed and PeopleCountDownSpeed spellings are removed.
                if (unitDataElement.hasAttribute("AidLevel")) { unitDataElement.removeAttribute("AidLevel"); }
                if (unitDataElement.hasAttribute("AidCountDownSpeed")) { unitDataElement.removeAttribute("AidCountDownSpeed"); }
                if (unitDataElement.hasAttribute("AidRefillSpeed")) { unitDataElement.removeAttribute("AidRefillSpeed"); }
                if (unitDataElement.hasAttribute("AidTankSize")) { unitDataElement.removeAttribute("AidTankSize"); }
                if (unitDataElement.hasAttribute("AidTankUnit")) { unitDataElement.removeAttribute("AidTankUnit"); }
                if (unitDataElement.hasAttribute("AmmoLevel")) { unitDataElement.removeAttribute("AmmoLevel"); }
                if (unitDataElement.hasAttribute("AmmoDownSpeed")) { unitDataElement.removeAttribute("AmmoDownSpeed"); }
                if (unitDataElement.hasAttribute("AmmoRefillSpeed")) { unitDataElement.removeAttribute("AmmoRefillSpeed"); }
                if (unitDataElement.hasAttribute("AmmoTankSize")) { unitDataElement.removeAttribute("AmmoTankSize"); }
                if (unitDataElement.hasAttribute("AmmoTankUnit")) { unitDataElement.removeAttribute("AmmoTankUnit"); }
                if (unitDataElement.hasAttribute("AmmoDrainUnit")) { unitDataElement.removeAttribute("AmmoDrainUnit"); }
                if (unitDataElement.hasAttribute("AmmoDrainSpeed")) { unitDataElement.removeAttribute("AmmoDrainSpeed"); }
                if (unitDataElement.hasAttribute("AmmoDrainRadius")) { unitDataElement.removeAttribute("AmmoDrainRadius"); }
                if (unitDataElement.hasAttribute("AmmoCountDownSpeed")) { unitDataElement.removeAttribute("AmmoCountDownSpeed"); }
                if (unitDataElement.hasAttribute("SandbagLevel")) { unitDataElement.removeAttribute("SandbagLevel"); }
                if (unitDataElement.hasAttribute("SandbagCountDownSpeed")) { unitDataElement.removeAttribute("SandbagCountDownSpeed"); }
                if (unitDataElement.hasAttribute("SandbagRefillSpeed")) { unitDataElement.removeAttribute("SandbagRefillSpeed"); }
                if (unitDataElement.hasAttribute("SandbagTankSize")) { unitDataElement.removeAttribute("SandbagTankSize"); }
                if (unitDataElement.hasAttribute("SandbagTankUnit")) { unitDataElement.removeAttribute("SandbagTankUnit"); }
                if (unitDataElement.hasAttribute("PeopleLevel")) { unitDataElement.removeAttribute("PeopleLevel"); }
                if (unitDataElement.hasAttribute("PeopleRefillSpeed")) { unitDataElement.removeAttribute("PeopleRefillSpeed"); }
                if (unitDataElement.hasAttribute("PeopleCountdownSpeed")) { unitDataElement.removeAttribute("PeopleCountdownSpeed"); }
                if (unitDataElement.hasAttribute("PeopleTankSize")) { unitDataElement.removeAttribute("PeopleTankSize"); }
                if (unitDataElement.hasAttribute("PeopleTankUnit")) { unitDataElement.removeAttribute("PeopleTankUnit"); }
                if (unitDataElement.hasAttribute("PeopleCountDownSpeed")) { unitDataElement.removeAttribute("PeopleCountDownSpeed"); }
            }
        } catch (Exception e) {
            errorLog.warning("Error : unable to fix Units");
        }

        // fix ObjectType
        try {
            // As with Units, only the first ObjectTypes element is processed, and a missing one is
            // caught and logged.
            NodeList nodeList = documentElement.getElementsByTagName("ObjectTypes");
            Element objetcsElement = (Element) nodeList.item(0);
            nodeList = objetcsElement.getElementsByTagName("ObjectType");
            for (int i = 0; i < nodeList.getLength(); i++) {
                Element objectDataElement = (Element) nodeList.item(i);

                if (objectDataElement.hasAttribute("AidRefillSpeed")) { objectDataElement.removeAttribute("AidRefillSpeed"); }
                if (objectDataElement.hasAttribute("AmmoRefillSpeed")) { objectDataElement.removeAttribute("AmmoRefillSpeed"); }
                if (objectDataElement.hasAttribute("SandbagRefillSpeed")) { objectDataElement.removeAttribute("SandbagRefillSpeed"); }
                if (objectDataElement.hasAttribute("PeopleTransportEnterLeaveTime")) {
                    objectDataElement.removeAttribute("PeopleTransportEnterLeaveTime");
                }
                if (objectDataElement.hasAttribute("PeopleRefillSpeed")) { objectDataElement.removeAttribute("PeopleRefillSpeed"); }
            }
        } catch (Exception e) {
            errorLog.warning("Error : unable to fix ObjectTypes");
        }

        // fix PeopleConfig
        try {
            NodeList peoplehelpNodeList = documentElement.getElementsByTagName("PeopleConfig");
            // The length check keeps a config without this section from failing; removeAttribute
            // on an absent attribute does nothing.
            if (peoplehelpNodeList.getLength() != 0) {
                Element peopleElement = (Element) peoplehelpNodeList.item(0);
                peopleElement.removeAttribute("PeopleRefillOnPosType");
            }
        } catch (Exception e) {
            errorLog.warning("Error : unable to fix PeopleConfig");
        }

        // fix PowerConfig
        try {
            NodeList powerNodeList = documentElement.getElementsByTagName("PowerConfig");
            if (powerNodeList.getLength() != 0) {
                Element powerElement = (Element) powerNodeList.item(0);
                powerElement.removeAttribute("PowerRefillOnPosType");
            }
        } catch (Exception e) {
            errorLog.warning("Error : unable to fix PowerConfig");
        }

        // fix SabotageConfig
        try {
            NodeList SabotageNodeList = documentElement.getElementsByTagName("SabotageConfig");
            if (SabotageNodeList.getLength() != 0) {
                Element SabotageElement = (Element) SabotageNodeList.item(0);
                SabotageElement.removeAttribute("SabotageRefillOnPosType");
            }
        } catch (Exception e) {
            errorLog.warning("Error : unable to fix SabotageConfig");
        }

        // fix AidConfig
        try {
            NodeList AidNodeList = documentElement.getElementsByTagName("AidConfig");
            if (AidNodeList.getLength() != 0) {
                Element AidElement = (Element) AidNodeList.item(0);
                AidElement.removeAttribute("AidRefillOnPosType");
            }
        } catch (Exception e) {
            errorLog.warning("Error : unable to fix AidConfig");
        }

        // fix SandbagConfig
        try {
            NodeList SandbagNodeList = documentElement.getElementsByTagName("SandbagConfig");
            if (SandbagNodeList.getLength() != 0) {
                Element SandbagElement = (Element) SandbagNodeList.item(0);
                SandbagElement.removeAttribute("SandbagRefillOnPosType");
            }
        } catch (Exception e) {
            errorLog.warning("Error : unable to fix SandbagConfig");
        }

        // fix ActiveModules
        try {
            // Each flag below is read from its old location and then removed there, so it must be
            // captured before the Modules element is built. A missing section or a failed read
            // leaves the flag false.
            boolean waterLogisics = false;
            try {
                NodeList nodeList = documentElement.getElementsByTagName("FireFightingConfig");
                if (nodeList.getLength() != 0) {
                    Element fireFightingConfigElement = (Element) nodeList.item(0);
                    String waterLogisicsSt = fireFightingConfigElement.getAttribute("WaterLogistic");
                    waterLogisics = env.getTools().stringTool.parseBooleanString(waterLogisicsSt);
                    fireFightingConfigElement.removeAttribute("WaterLogistic");
                }
            } catch (Exception e) {
                errorLog.warning("Error : unable to fix ActiveModules waterLogisics");
            }

            boolean fireBreak = false;
            try {
                // FireFightingConfig is looked up a second time for FireBreak; removing
                // WaterLogistic above does not affect this attribute.
                NodeList nodeList = documentElement.getElementsByTagName("FireFightingConfig");
                if (nodeList.getLength() != 0) {
                    Element fireFightingConfigElement = (Element) nodeList.item(0);
                    String fireBreakSt = fireFightingConfigElement.getAttribute("FireBreak");
                    fireBreak = env.getTools().stringTool.parseBooleanString(fireBreakSt);
                    fireFightingConfigElement.removeAttribute("FireBreak");
                }
            } catch (Exception e) {
                errorLog.warning("Error : unable to fix ActiveModules fireBreak");
            }

            boolean fireSpreadFields = false;
            try {
                NodeList nodeList = documentElement.getElementsByTagName("FireSpreadFields");
                if (nodeList.getLength() != 0) {
                    Element fireSpreadFieldsElement = (Element) nodeList.item(0);
                    String fireSpreadFieldsSt = fireSpreadFieldsElement.getAttribute("Active");
                    fireSpreadFields = env.getTools().stringTool.parseBooleanString(fireSpreadFieldsSt);
                    fireSpreadFieldsElement.removeAttribute("Active");
                }
            } catch (Exception e) {
                errorLog.warning("Error : unable to fix ActiveModules FireSpreadFields");
            }

            boolean people = false;
            try {
                NodeList nodeList = documentElement.getElementsByTagName("PeopleConfig");
                if (nodeList.getLength() != 0) {
                    Element peopleConfigElement = (Element) nodeList.item(0);
                    String peopleConfigSt = peopleConfigElement.getAttribute("PeopleActive");
                    people = env.getTools().stringTool.parseBooleanString(peopleConfigSt);
                    peopleConfigElement.removeAttribute("PeopleActive");
                }
            } catch (Exception e) {
                // This message names FireSpreadFields although the block handles PeopleActive.
                errorLog.warning("Error : unable to fix ActiveModules FireSpreadFields");
            }

            boolean fuelLogisics = false;
            try {
                NodeList nodeList = documentElement.getElementsByTagName("UnitMovementConfig");
                if (nodeList.getLength() != 0) {
                    Element unitMovementConfigElement = (Element) nodeList.item(0);
                    String fuelLogisticSt = unitMovementConfigElement.getAttribute("FuelLogistic");
                    fuelLogisics = env.getTools().stringTool.parseBooleanString(fuelLogisticSt);
                    unitMovementConfigElement.removeAttribute("FuelLogistic");
                }
            } catch (Exception e) {
                errorLog.warning("Error : unable to fix ActiveModules fuelLogisics");
            }

            boolean power = false;
            try {
                NodeList nodeList = documentElement.getElementsByTagName("PowerConfig");
                if (nodeList.getLength() != 0) {
                    Element powerConfigElement = (Element) nodeList.item(0);
                    String powerSt = powerConfigElement.getAttribute("PowerActive");
                    power = env.getTools().stringTool.parseBooleanString(powerSt);
                    powerConfigElement.removeAttribute("PowerActive");
                }
            } catch (Exception e) {
                errorLog.warning("Error : unable to fix ActiveModules Powert");
            }

            boolean sabotage = false;
            try {
                NodeList nodeList = documentElement.getElementsByTagName("SabotageConfig");
                if (nodeList.getLength() != 0) {
                    Element sabotageConfigElement = (Element) nodeList.item(0);
                    String sabotageSt = sabotageConfigElement.getAttribute("SabotageActive");
                    sabotage = env.getTools().stringTool.parseBooleanString(sabotageSt);
                    sabotageConfigElement.removeAttribute("SabotageActive");
                }
            } catch (Exception e) {
                errorLog.warning("Error : unable to fix ActiveModules Sabotaget");
            }

            boolean aid = false;
            try {
                NodeList nodeList = documentElement.getElementsByTagName("AidConfig");
                if (nodeList.getLength() != 0) {
                    Element aidConfigElement = (Element) nodeList.item(0);
                    String aidSt = aidConfigElement.getAttribute("AidActive");
                    aid = env.getTools().stringTool.parseBooleanString(aidSt);
                    aidConfigElement.removeAttribute("AidActive");
                }
            } catch (Exception e) {
                errorLog.warning("Error : unable to fix ActiveModules Aidt");
            }

            boolean sandbag = false;
            try {
                NodeList nodeList = documentElement.getElementsByTagName("SandbagConfig");
                if (nodeList.getLength() != 0) {
                    Element sandbagConfigElement = (Element) nodeList.item(0);
                    String sandbagSt = sandbagConfigElement.getAttribute("SandbagActive");
                    sandbag = env.getTools().stringTool.parseBooleanString(sandbagSt);
                    sandbagConfigElement.removeAttribute("SandbagActive");
                }
            } catch (Exception e) {
                errorLog.warning("Error : unable to fix ActiveModules Sandbagt");
            }

            boolean uav = false;
            try {
                NodeList nodeList = documentElement.getElementsByTagName("AgentConfig");
                if (nodeList.getLength() != 0) {
                    Element uavElement = (Element) nodeList.item(0);
                    String uavSt = uavElement.getAttribute("UAVActive");
                    uav = env.getTools().stringTool.parseBooleanString(uavSt);
                    uavElement.removeAttribute("UAVActive");
                }
            } catch (Exception e) {
                errorLog.warning("Error : unable to fix ActiveModules UAV");
            }

            boolean commandDelay = false;
            try {
                NodeList nodeList = documentElement.getElementsByTagName("UnitCommunicationConfig");
                if (nodeList.getLength() != 0) {
                    Element commandDelayElement = (Element) nodeList.item(0);
                    String uavSt = commandDelayElement.getAttribute("CommandDelay");
                    commandDelay = env.getTools().stringTool.parseBooleanString(uavSt);
                    commandDelayElement.removeAttribute("CommandDelay");
                }
            } catch (Exception e) {
                errorLog.warning("Error : unable to fix ActiveModules commandDelay");
            }

            boolean mapLayers = false;
            try {
                NodeList nodeList = documentElement.getElementsByTagName("MapConfig");
                if (nodeList.getLength() != 0) {
                    Element mapConfigElement = (Element) nodeList.item(0);
                    String mapLayersSt = mapConfigElement.getAttribute("MapLayers");
                    mapLayers = env.getTools().stringTool.parseBooleanString(mapLayersSt);
                    mapConfigElement.removeAttribute("MapLayers");
                }
            } catch (Exception e) {
                errorLog.warning("Error : unable to fix ActiveModules MapLayers");
            }

            // ammunition
            boolean ammunition = false;
            try {
                NodeList nodeList = documentElement.getElementsByTagName("AmmunitionConfig");
                if (nodeList.getLength() != 0) {
                    Element ammunitionConfigElement = (Element) nodeList.item(0);
                    String ammunitionSt = ammunitionConfigElement.getAttribute("AmmunitionActive");
                    ammunition = env.getTools().stringTool.parseBooleanString(ammunitionSt);
                    ammunitionConfigElement.removeAttribute("AmmunitionActive");
                }
            } catch (Exception e) {
                errorLog.warning("Error : unable to fix ActiveModules Ammunition");
            }

            // The Modules element is only created when none exists, so running the conversion on
            // an already converted document does not overwrite existing module settings. Since the
            // old flags have already been removed above, their values are lost in that case.
            NodeList nodeListActiveModules = documentElement.getElementsByTagName("Modules");
            if (nodeListActiveModules.getLength() == 0) {
                Element activeModulesElement = doc.createElement("Modules");
                documentElement.appendChild(activeModulesElement);
                activeModulesElement.setAttribute("WaterLogistic", env.getTools().stringTool.getBooleanString(waterLogisics));
                activeModulesElement.setAttribute("FireBreak", env.getTools().stringTool.getBooleanString(fireBreak));
                activeModulesElement.setAttribute("FireSpreadFields", env.getTools().stringTool.getBooleanString(fireSpreadFields));
                // People, Sandbag and Aid are always written as false regardless of the values
                // read above.
                activeModulesElement.setAttribute("People", env.getTools().stringTool.getBooleanString(false));
                activeModulesElement.setAttribute("FuelLogistic", env.getTools().stringTool.getBooleanString(fuelLogisics));
                activeModulesElement.setAttribute("Power", env.getTools().stringTool.getBooleanString(power));
                activeModulesElement.setAttribute("UAV", env.getTools().stringTool.getBooleanString(uav));
                activeModulesElement.setAttribute("Sandbag", env.getTools().stringTool.getBooleanString(false));
                activeModulesElement.setAttribute("Aid", env.getTools().stringTool.getBooleanString(false));
                activeModulesElement.setAttribute("Sabotage", env.getTools().stringTool.getBooleanString(sabotage));
                activeModulesElement.setAttribute("CommandDelay", env.getTools().stringTool.getBooleanString(commandDelay));
                activeModulesElement.setAttribute("MapLayers", env.getTools().stringTool.getBooleanString(mapLayers));
                // Ammunition is only written for conflict-type configs, and then always as false;
                // the ammunition flag read above is not used.
                if (configTypeConfilict) {
                    activeModulesElement.setAttribute("Ammunition", env.getTools().stringTool.getBooleanString(false));
                }
            }
        } catch (Exception e) {
            errorLog.warning("Error : unable to fix ActiveModules");
        }

        // The returned string reflects all changes made to doc, which is modified in place, so the
        // caller's document is also changed.
        String newConfig = createSessionConfigSt(doc);

        return newConfig;
    }

    // updates the modules of a session config and asks the user whether to save the result
    public String updateSessionConfigModulesDialog(String configSt, String configFilePathAndName, ModuleData moduleData, ConfigCheckInterface configCheckOutput, JFrame frame) {
        try {
            // An empty config string returns "" without building a document or showing any dialog;
            // a null string throws and is caught below, which also returns "".
            if (configSt.length() <= 0) {
                return "";
            }

            String newConfigSt = autoUpdateModules(configSt, moduleData, configFilePathAndName, configCheckOutput);
            Document doc = env.getTools().xmlTool.getDocumentThrowsException(newConfigSt, false);

            // autoUpdateModulesDone is a field set as a side effect of autoUpdateModules, so the
            // dialog only appears when that call reports a completed update; calling this method
            // twice on the same instance reuses whatever the last call left there.
            if (autoUpdateModulesDone) {
                Object[] options = { env.getUIEnv().parseConfigLanguageString("Global", "ButtonYes"),
                                     env.getUIEnv().parseConfigLanguageString("Global", "ButtonNo"),
                                     env.getUIEnv().parseConfigLanguageString("Global", "ButtonChangeFileName"),
                                   };

                int dialog = JOptionPane.showOptionDialog(
                    frame,
                    env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.sessionData.SessionConfigTool", "UpdateSessionConfigModulesDialog_Question"),
                    env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.sessionData.SessionConfigTool", "UpdateSessionConfigModulesDialog_WindowTitle"),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    options,
                    options[0]);

                // Index 2 is the third button in the options array (change file name); Swing
                // returns the index of the pressed option, so reordering the options array changes
                // which branch runs.
                if (dialog == 2) {
                    String filePathAndName = "";
                    JFileChooser fc = new JFileChooser();
                    fc.setCurrentDirectory(new File(configFilePathAndName));
                    fc.setDialogType(JFileChooser.CUSTOM_DIALOG);
                    fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

                    // let the user choose a new file name
                    int returnVal = fc.showDialog(env.getUIEnv().getMainFrame(), env.getUIEnv().parseConfigLanguageString("Global", "ButtonSave"));
                    if (returnVal == JFileChooser.APPROVE_OPTION) {
                        // use the chosen file with the config suffix
                        File file = fc.getSelectedFile();
                        // The selected path is forced to the "con" suffix before saving, so a name
                        // typed without that suffix still ends up as a config file.
                        configFilePathAndName = env.getTools().fileTool.fixFileSuffix(file.getPath(), "con");
                    }
                }

                // YES_OPTION is 0, the first button. After a chosen new name the save goes to that
                // name; if the file chooser was cancelled, configFilePathAndName is unchanged and
                // the original file is overwritten. Pressing No (1) or closing the dialog (-1)
                // saves nothing.
                if (dialog == JOptionPane.YES_OPTION || dialog == 2) {
                    try {
                        saveSessionConfigurationFile(doc, newConfigSt, configFilePathAndName, true);
                    } catch (Exception e) {
                        String errorSt = env.getUIEnv().parseConfigLanguageString("Global", "UnableToSaveFile") + "\n\n" + configFilePathAndName;
                        // The error window flag is switched on only for this one warning so the
                        // user sees the failed save, then restored to its previous value so later
                        // warnings behave as before.
                        boolean filterOn = ((ErrorLogFilter)errorLog.getFilter()).displayErrorWindow;
                        ((ErrorLogFilter)errorLog.getFilter()).displayErrorWindow = true;
                        errorLog.warning(errorSt);
                        ((ErrorLogFilter)errorLog.getFilter()).displayErrorWindow = filterOn;
                    }

                }
            }

            // return autoupdate value
            return newConfigSt;
        } catch (Exception e) {
            // Any failure while updating or parsing returns "" rather than the input, so callers
            // cannot tell an empty input from a failed update by the return value.
            errorLog.warning("Error : unable to auto update Session Config Modules");
            return "";
        }
    }

    /**
     * Parses the string into a document and delegates to the document overload.
     */
    public String autoUpdateModules(String configSt, ModuleData moduleData, String sessionConfigFilePathAndName, ConfigCheckInterface configCheckOutput) {
        return autoUpdateModules(getXMLDocument(configSt), moduleData, sessionConfigFilePathAndName, configCheckOutput);
    }

    // autoupdate is finished and the doc has been updated succesfully

    // autoUpdateSt

    // module values
    boolean useModuleAim = false;
    /**
     * These module flags are package-visible instance state with no synchronization, so one
     * instance should not be shared between concurrent updates.
     */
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
	 * Set to true whenever any attribute is added anywhere in the document, including inside the
	 * per-module update methods, so callers can tell whether the returned config differs from the
	 * input.
	 */

	/**
	 * These flags are fields, not locals, so if a document has no Modules element they keep
	 * whatever values the previous call left in them.
	 */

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


    /**
     * Set to true whenever any step adds an attribute or element, or finds that an include file
     * named by the root element does not exist. It is never reset here, so callers that reuse the
     * tool see the result of all earlier runs.
     */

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


    /**
     * Used for warnings when a section cannot be fixed. Every method below reports that way
     * instead of throwing.
     */

    /**
     * Set to true whenever any method here adds an element or fills in an attribute, and never
     * reset to false in this class. Callers can read it to tell whether the document differs from
     * what was loaded.
     */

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

    /**
     * Only used to report a failed step. The fill-in methods never create it, so it must be set
     * before any of them runs into an exception.
     */

    /**
     * Set to true the first time any missing attribute is added, and never reset here. A caller
     * can read it afterwards to learn whether the document was changed and needs saving.
     */
    /**
     * The useModule flags decide which module-specific unit attributes autoUpdateUnits adds. All
     * start false, so only the common attributes are added unless a flag is switched on first.
     */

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



	
	
	/*********************************************************************************************************************************/
	/** IO Tools **************/
	/*********************************************************************************************************************************/
	
	//-------------------------------------
	//- Parse Session Configuration
	//-------------------------------------
	

	//-------------------------------------
	//- Auto Update Modules Info
	//-------------------------------------
	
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

	
			// Logger for Error messages
    // Path and Name of the Session Configuration Files 

   // set when missing include file attributes were added on load
	
	  /** 
	   * This method parses a color given by an attribute in an element. 
	   * If there was a problem in parsing the color, the method writes an error message to the footpanel.
	   *
	   * @param sessionConfigXMLDoc The DOM document to take the color from
	   * @param element The element to look for the color
	   * @param attribute The attribute to look for the color 
	   * @return Color of the element coded hex (e.g. 0x88CCBB) or black if there is an error
	   * @see java.awt.Color
	   */
	public  Color parseSessionConfigColor(Document sessionConfigXMLDoc, String element, String attribute) {
	  Color color = Color.BLACK;
	  String st = "ABC";

	  try {
	    // A missing element makes item(0) null and getAttribute then throws; a missing attribute
	    // gives "" and Color.decode throws on it. Both end in the catch below, so callers get
	    // black rather than an exception.
	    st = ((Element) ((sessionConfigXMLDoc.getElementsByTagName(element)).item(0))).getAttribute(attribute);
	    // Color.decode takes decimal, octal or hex with a "#" or "0x" prefix. For example,
	    // "0x88CCBB" and "#88CCBB" give the same color.
	    color = Color.decode(st);
	  } 
	  catch(Exception e) {
		String errorSt = "Error while parsing color in session config " + "\r\n" +
		"File = " + sessionConfigXMLFileURL + "\r\n" +
		"Element = " + element + "\r\n" +
    	"Attribute = " + attribute + "\r\n" +
		"    <" + element + " ...\r\n" + 
		"      " + attribute + "= \"" + st + "\"" + "\r\n";

	    env.configCheckOutput.setFootText(errorSt, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
	    errorLog.warning(errorSt);
	    // The reset has no effect after this point, because st is not read again before the method
	    // returns.
	    st = "ABC";
	  }
	  return color;
	}

	public  Color parseSessionConfigColor(String element, String attribute) {
		return parseSessionConfigColor(sessionConfigDoc,  element,  attribute);
	}
	  
	  /** 
	   * This method parses a size ("x,y") given by an attribute in an element. 
	   * If there was a problem in parsing the size, the method writes an error message to the footpanel.
	   *
	   * @param sessionConfigXMLDoc The DOM document to take the size from
	   * @param element The element to look for the size
	   * @param attribute The attribute to look for the size 
	   * @return size of the element or (100,100) when there was an error.
	   * @see java.awt.Dimension
	   */
	public  Dimension parseSessionConfigSize(Document sessionConfigXMLDoc,  String element, String attribute) {
	  String  dimensionX = "", 
	          dimensionY = "", 
	          sizeSt     = "";
	  // -2 marks "not parsed". Any failure inside the try leaves both fields at -2, and the check
	  // below turns that into the error path.
	  Dimension size = new Dimension(-2,-2);
	
	  try {
	    sizeSt = ((Element) ((sessionConfigXMLDoc.getElementsByTagName(element)).item(0))).getAttribute(attribute);
	    // With no comma, separatorPos is -1 and substring(0, -1) throws, so "640" alone falls back
	    // to 100x100. "640,480" gives width 640 and height 480.
	    int separatorPos = sizeSt.indexOf(",");
	    dimensionX = sizeSt.substring(0, separatorPos);
	    dimensionY = sizeSt.substring(separatorPos + 1, sizeSt.length());
	    // new Integer rejects surrounding spaces, so "640, 480" fails and falls back to 100x100.
	    size = new Dimension((new Integer (dimensionX)).intValue(), (new Integer (dimensionY)).intValue());
	  } 
	  catch(Exception e) {
	    // do nothing
	  }
	  
	  // A value that really parses to -2 in either part is treated as a parse error too. For
	  // example, "-2,50" yields 100x100 and an error message.
	  if ((size.height == -2) || (size.width == -2)) {
	    String st = "Error while parsing session config" + "\r\n" +
		"File = " + sessionConfigXMLFileURL + "\r\n" +
	    "Element = " + element + "\r\n" +
	    "Attribute = " + attribute + "\r\n" +
	    "    <" + element + " ...\r\n" + 
	    "      " + attribute + "= \"" + sizeSt + "\"" + "\r\n";
	
	    errorLog.warning(st);
	    env.configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
	    // The fallback is applied only after the message is built, so the message still shows the
	    // raw attribute text.
	    size = new Dimension(100,100);
	  }
	  return size;
	}
	
	public  Dimension parseSessionConfigSize(String element, String attribute) {
		return parseSessionConfigSize(sessionConfigDoc,  element,  attribute);
	}

	
	  /** 
	   * This method parses a font given by an attribute name (String) and a size (int). 
	   * If there was a problem in parsing the font, the method writes an error message to the footpanel.
	   *
	   * @param sessionConfigXMLDoc The DOM document to take the font from
	   * @param element The element to look for the font
	   * @param attributeName The attribute to look for the font name
	   * @param attributeSize The attribute to look for the font size 
	   * @return the plain font or null when there was an error.
	   * @see java.awt.Font
	   */
	public  Font parseSessionConfigFont(Document sessionConfigXMLDoc,  String element, String attributeName, String attributeSize) {
	  Font font = null;
	  String stName = "ABC";
	  String stSize = "ABC";
	
	  try {
	    // Both attributes are read from the first element with this tag name. Later elements with
	    // the same name are ignored.
	    stName = ((Element) ((sessionConfigXMLDoc.getElementsByTagName(element)).item(0))).getAttribute(attributeName);
	    stSize = ((Element) ((sessionConfigXMLDoc.getElementsByTagName(element)).item(0))).getAttribute(attributeSize);
	    // A missing size attribute reads as "", which makes new Integer throw. The method then
	    // returns null, so callers must handle a null font.
	    font = new Font(stName, Font.PLAIN, (new Integer (stSize)).intValue());
	  } 
	  catch(Exception e) {
	    String errorSt = "Error while parsing session config " + "\r\n" +
		"File = " + sessionConfigXMLFileURL + "\r\n" +
		"Element = " + element + "\r\n" +
	    "attributeName = " + attributeName + "\r\n" +
	    "attributeSize = " + attributeSize + "\r\n" +
	    "    <" + element + " ...\r\n" + 
	    "      " + attributeName + "= \"" + stName + "\"" + "\r\n" +
	    "      " + attributeSize + "= \"" + stSize + "\"" + "\r\n";
	
	    env.configCheckOutput.setFootText(errorSt, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
	    errorLog.warning(errorSt);
	  }
	  return font;
	}
	
	public  Font parseSessionConfigFont(String element, String attributeName, String attributeSize) {
		return parseSessionConfigFont(sessionConfigDoc,  element,  attributeName, attributeSize);
	}
	
	  
	  /** 
	   * This method parses a boolean ("True"/"Yes" or "False"/"No") given by an attribute in an element. 
	   * If there was a problem in parsing the value, the method writes an error message to the footpanel.
	   *
	   * @param sessionConfigXMLDoc The DOM document to take the value from
	   * @param element The element to look for the value
	   * @param attribute The attribute to look for the value 
	   * @return the parsed value, false when there was an error or the value is not recognized.
	   */
	public  boolean parseSessionConfigBoolean(Document sessionConfigXMLDoc, String element, String attribute) {
	  // booleanSt stays null if the element lookup throws, so the error message then shows the
	  // value as "null".
	  String  booleanSt = null;
	  boolean b = false;
	
	  try {
	    booleanSt = ((Element) ((sessionConfigXMLDoc.getElementsByTagName(element)).item(0))).getAttribute(attribute);
	    // Matching ignores case, so "yes", "TRUE" and "No" are all accepted. Any other text,
	    // including an empty or missing attribute, throws nothing and returns false without an
	    // error message.
	    if(booleanSt.equalsIgnoreCase("True") || booleanSt.equalsIgnoreCase("Yes"))
	      b = true;
	    else if(booleanSt.equalsIgnoreCase("False") || booleanSt.equalsIgnoreCase("No"))
	      b = false;
	    
	  } 
	  catch(Exception e) {
		String st = "Error while parsing session config" + "\r\n" +
		"File = " + sessionConfigXMLFileURL + "\r\n" +
		"Element = " + element + "\r\n" +
		"Attribute = " + attribute + "\r\n" +
		"    <" + element + " ...\r\n" + 
		"      " + attribute + "= \"" + booleanSt + "\"" + "\r\n";

	    errorLog.warning(st);
	    env.configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
	  }
	  return b;
	}
	
	public  boolean parseSessionConfigBoolean(String element, String attribute) {
		return parseSessionConfigBoolean(sessionConfigDoc,  element,  attribute);
	}

	
	  /**
	   * This method parses an integer attribute (String) in an Element 
	   * If there was a problem in parsing the value, the method writes an error message to the footpanel.
	   *
	   * @param configUIXMLDoc The DOM document to take the value from
	   * @param element The element to look for the value
	   * @param attribute The attribute to look for the value 
	   * @return the parsed integer or 100 when there was an error.
	   */
	  public  int parseSessionConfigInteger(Document configUIXMLDoc, String element, String attribute) {
	    String  integerSt     = ""; 
	    // -2 is the "not parsed" marker here too, so an attribute whose value is exactly "-2" is
	    // reported as an error and returns 100.
	    int integer = -2;
	
	    try {
	      integerSt = ((Element) ((configUIXMLDoc.getElementsByTagName(element)).item(0))).getAttribute(attribute);
	      // Integer.parseInt rejects "", spaces and values outside the int range, so each of these
	      // falls back to 100.
	      integer = Integer.parseInt(integerSt);
	    } 
	    catch(Exception e) {
	      // do nothing 
	    }
	
	    if ((integer == -2)) {
		  String st = "Error while parsing UI Config " + "\r\n" +
		  "File = " + sessionConfigXMLFileURL + "\r\n" +
		  "Element = " + element + "\r\n" +
		  "Attribute = " + attribute + "\r\n" +
		  "    <" + element + " ...\r\n" + 
		  "      " + attribute + "= \"" + integerSt + "\"" + "\r\n";
	
	      errorLog.warning(st);
	      env.configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
	      integer = 100;
	    }
	    return integer;
	  }

	  public  int parseSessionConfigInteger(String element, String attribute) {
	  	return parseSessionConfigInteger(sessionConfigDoc,  element,  attribute);
	  }
	
	  /**
		 * This method loads a config file (config.con) and inserts the contents of the include files 
		 * (map objects, roles, units, people and user interface) whose names are given in the config file.
		 * 
		 * Furthermore, it creates the attributes for include files on the root element if they aren't there. 
		 * A copy of the combined config is written as Test.con next to the config file.
		 * 
		 * @param configFilePathAndName         complete name and path of config file config.con
		 * @return																	the config file contents with the include files inserted
		 */
		public  String loadSessionConfigurationFile(String configFilePathAndName) throws Exception{
			// The include contents are spliced into this raw text, not into the DOM. The
			// attributes set on documentElement below therefore do not appear in the returned
			// string.
			String configFileSt = "";
			Element documentElement;
			
			try {
				// Load the config file
				configFileSt = new String(env.getTools().fileTool.loadByteFile(configFilePathAndName));
				Document doc = env.getTools().xmlTool.getDocumentThrowsException(configFileSt,false);

				// Extract the root XML element
				documentElement = doc.getDocumentElement();
				
				// Add the include file attributes to the root element if they are not there
				if(!documentElement.hasAttribute("ConfigIncludeFileRoles"))		{documentElement.setAttribute("ConfigIncludeFileRoles",""); autoUpdateModulesDone = true;}
				if(!documentElement.hasAttribute("ConfigIncludeFileUnits"))		{documentElement.setAttribute("ConfigIncludeFileUnits" ,""); autoUpdateModulesDone = true;}
				if(!documentElement.hasAttribute("ConfigIncludeFileUserInterface"))		{documentElement.setAttribute("ConfigIncludeFileUserInterface",""); autoUpdateModulesDone = true;}
				if(!documentElement.hasAttribute("ConfigIncludeFileMapObjects")){documentElement.setAttribute("ConfigIncludeFileMapObjects",""); autoUpdateModulesDone = true;}
				if(!documentElement.hasAttribute("ConfigIncludeFilePeople"))		{documentElement.setAttribute("ConfigIncludeFilePeople" ,""); autoUpdateModulesDone = true;}

				// Load map objects include file and insert contents into config document
				String configFileMapObjectsPathAndName	= "";
				// Each include has its own try. If one include file fails to load or splice, it is
				// silently left out and the others still run.
				try {
					configFileMapObjectsPathAndName	= documentElement.getAttribute("ConfigIncludeFileMapObjects");
					// Map objects go just before "</Config>". If that tag is absent, the substring
					// call throws and this include is skipped.
					if(configFileMapObjectsPathAndName.length()>0) {
						String configFileMapObjectsSt  	= "";
						// An absolute path that cannot be read throws here and skips the include.
						// A relative path is resolved against the config file's directory, and a
						// read failure there leaves the content empty, so nothing is inserted.
						if(env.getTools().fileTool.isAbsolutePath(configFileMapObjectsPathAndName))
			      	configFileMapObjectsSt = new String(env.getTools().fileTool.loadByteFile(configFileMapObjectsPathAndName));
			      else {
			      	String  pathAndName = "";
			      	try {
			      		String  path = env.getTools().fileTool.removeFilefromPathString(configFilePathAndName);
								pathAndName = env.getTools().fileTool.appendPathAndName(path, configFileMapObjectsPathAndName);
			      		configFileMapObjectsSt = new String(env.getTools().fileTool.loadByteFile(pathAndName));
			      	}catch(Exception ee) {} 
			      }
			      configFileSt = insertConfigIncludeFileMapObjects(configFileSt, configFileMapObjectsSt);
					}
				}// end try
				catch (Exception ex) { // do nothing
				}// end try - catch
				
				// Load roles include file and insert contents into config document
				String configFileRolesPathAndName	= "";
				// Roles must be spliced in before units, because the units insertion point is the
				// "</Roles>" end tag that the roles content brings in.
				try {
					configFileRolesPathAndName	= documentElement.getAttribute("ConfigIncludeFileRoles");
					if (configFileRolesPathAndName.length() > 0 ) {
						String configFileRolesSt  	= "";

						if (env.getTools().fileTool.isAbsolutePath(configFileRolesPathAndName) )
				      	configFileRolesSt = new String (env.getTools().fileTool.loadByteFile(configFileRolesPathAndName));
				      else {
				      	String  pathAndName = "";
				      	try {
				      		String  path = env.getTools().fileTool.removeFilefromPathString(configFilePathAndName);
								pathAndName = env.getTools().fileTool.appendPathAndName(path, configFileRolesPathAndName);
				      		configFileRolesSt = new String (env.getTools().fileTool.loadByteFile(pathAndName));
				      	}catch(Exception ee) {} 
				      }
				      // The roles content lands right after the first "/>" that follows
				      // "<Modules", so the Modules element must be self-closing.
				      configFileSt = insertConfigIncludeFileRoles(configFileSt, configFileRolesSt);
					}
				}// end try
				catch (Exception ex) {; // do nothing
				}// end try - catch
				
				// Load units include file and insert contents into config document
				String configFileUnitsPathAndName	= "";
				try {
					configFileUnitsPathAndName	= documentElement.getAttribute("ConfigIncludeFileUnits");
					if(configFileUnitsPathAndName.length() > 0 )	{
						String configFileUnitsSt  	= "";

						if (env.getTools().fileTool.isAbsolutePath(configFileUnitsPathAndName) )
				      	configFileUnitsSt = new String (env.getTools().fileTool.loadByteFile(configFileUnitsPathAndName));
				      else {
				      	String  pathAndName = "";
				      	try {
				      		String  path = env.getTools().fileTool.removeFilefromPathString(configFilePathAndName);
								pathAndName = env.getTools().fileTool.appendPathAndName(path, configFileUnitsPathAndName);
				      		configFileUnitsSt = new String (env.getTools().fileTool.loadByteFile(pathAndName));
				      	}catch(Exception ee) {} 
				      }
				      configFileSt = insertConfigIncludeFileUnits(configFileSt, configFileUnitsSt);
					}
				}// end try
				catch (Exception ex) {; // do nothing
				}// end try - catch
			
				// Load people include file and insert contents into config document
				String configFilePeoplePathAndName = "";
				// People content is placed before "<ObjectTypes>", and the user interface content
				// is then placed before "<PeopleConfig". The people step must therefore run first
				// for the UI insertion point to exist.
				try {
					configFilePeoplePathAndName = documentElement.getAttribute("ConfigIncludeFilePeople");
					if(configFilePeoplePathAndName.length() > 0) {
						String configFilePeopleSt = "";

						if (env.getTools().fileTool.isAbsolutePath(configFilePeoplePathAndName) )
				      	configFilePeopleSt = new String (env.getTools().fileTool.loadByteFile(configFilePeoplePathAndName));
				      else {
				      	String  pathAndName = "";
		
				      	try {
				      		String  path = env.getTools().fileTool.removeFilefromPathString(configFilePathAndName);
								pathAndName = env.getTools().fileTool.appendPathAndName(path, configFilePeoplePathAndName);
				      		configFilePeopleSt = new String (env.getTools().fileTool.loadByteFile(pathAndName));
				      	}catch(Exception ee) {} 
				      }
				      configFileSt = insertConfigIncludeFilePeople(configFileSt, configFilePeopleSt);
					}
				}// end try
				catch (Exception ex) {; // do nothing
				}// end try - catch
			
				// Load user interface include file and insert contents into config document
				String configFileUserInterfacePathAndName = "";
				try {
					configFileUserInterfacePathAndName = documentElement.getAttribute("ConfigIncludeFileUserInterface");
					if(configFileUserInterfacePathAndName.length() > 0) {
						String configFileUserInterfaceSt = "";
						if (env.getTools().fileTool.isAbsolutePath(configFileUserInterfacePathAndName) )
				      	configFileUserInterfaceSt = new String (env.getTools().fileTool.loadByteFile(configFileUserInterfacePathAndName));
				      else {
				      	String  pathAndName = "";
				      	
				      	try {
				      		String  path = env.getTools().fileTool.removeFilefromPathString(configFilePathAndName);
								pathAndName = env.getTools().fileTool.appendPathAndName(path, configFileUserInterfacePathAndName);
				      		configFileUserInterfaceSt = new String (env.getTools().fileTool.loadByteFile(pathAndName));
				      	}catch(Exception ee) {} 
				      }
				      configFileSt = insertConfigIncludeFileUserInterface(configFileSt, configFileUserInterfaceSt);
					}
				}// end try
				catch (Exception ex) {; // do nothing
				}// end try - catch
			
			// The combined text is always written as Test.con in the config file's directory,
			// overwriting any earlier copy. A failure here also goes to the outer catch and aborts
			// the load.
			String path = env.getTools().fileTool.removeFilefromPathString(configFilePathAndName);
			String pathAndName = env.getTools().fileTool.appendPathAndName(path, "Test.con");
			
			
			env.getTools().fileTool.saveTextFile( configFileSt,  pathAndName, null);
			}catch (Exception e) {
				String st = "Error while loading session config file." + "\r\n" +
						"File = '" + configFilePathAndName + "'." + "\r\n";
			errorLog.warning(st);
	    env.configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			throw e;
		}// end try - catch
			
			return configFileSt;
		}
			
	public  String insertConfigIncludeFileMapObjects(String configFileSt, String configFileMapObjectsSt) {
		String newConfigFileSt = "";
		int elementNameStart = -1;
		
		// The insertion happens at the first "</Config>" occurrence. If the tag is missing, the
		// index is -1 and substring throws.
		elementNameStart= configFileSt.indexOf("</Config>");
		newConfigFileSt = configFileSt.substring(0, elementNameStart) + configFileMapObjectsSt +
											configFileSt.substring(elementNameStart, configFileSt.length());
		return newConfigFileSt;
	}
		

	public  String insertConfigIncludeFileRoles(String configFileSt, String configFileRolesSt) {
		String newConfigFileSt = "";
		int elementNameStart = -1;
		int elementNameEnd   = -1;
		
		// insert directly after the <Modules .../> element
		elementNameStart= configFileSt.indexOf("<Modules");
		// The "/>" search starts one character after "<Modules". If "<Modules" is absent, the
		// search starts at 0, and the insert goes after the first "/>" anywhere in the text.
		elementNameEnd   = configFileSt.indexOf("/>", elementNameStart + 1) + 2;
		newConfigFileSt = configFileSt.substring(0,elementNameEnd) + configFileRolesSt +
											configFileSt.substring(elementNameEnd, configFileSt.length());
		return newConfigFileSt;
	}
		
	public  String insertConfigIncludeFileUnits(String configFileSt, String configFileUnitSt) {
		String newConfigFileSt = "";
		int elementNameStart = -1;

		// insert directly after the </Roles> end tag
		elementNameStart = configFileSt.indexOf("</Roles>")+8;
		newConfigFileSt = configFileSt.substring(0,elementNameStart) + configFileUnitSt +
											configFileSt.substring(elementNameStart, configFileSt.length());
		return newConfigFileSt;
	}
		
	public  String insertConfigIncludeFileUserInterface(String configFileSt, String configFileMapObjectsSt) {
		String newConfigFileSt = "";
		int elementNameStart = -1;
	
		// The first "<PeopleConfig" marks the insertion point, so the UI content ends up ahead of
		// the people section.
		elementNameStart = configFileSt.indexOf("<PeopleConfig");
		newConfigFileSt = configFileSt.substring(0,elementNameStart) + configFileMapObjectsSt +
											configFileSt.substring(elementNameStart, configFileSt.length());
		return newConfigFileSt;
	}
	
	public  String insertConfigIncludeFilePeople(String configFileSt, String configFileMapObjectsSt) {
		String newConfigFileSt = "";
		int elementNameStart = -1;
		
		// The people content is placed before the first "<ObjectTypes>" tag.
		elementNameStart= configFileSt.indexOf("<ObjectTypes>");
		newConfigFileSt = configFileSt.substring(0,elementNameStart) + configFileMapObjectsSt +
											configFileSt.substring(elementNameStart, configFileSt.length());
		return newConfigFileSt;
	}
	
	public  void saveSessionConfigurationFile(Document doc, String configFilePathAndName, boolean useFileInclude) throws Exception{
		// The config text is built from the DOM first. Include sections are then cut out of that
		// text, not out of the DOM.
		saveSessionConfigurationFile(doc, createSessionConfigSt(doc), configFilePathAndName, useFileInclude);
	}
	
	  /** 
	   * Saves the session config file. When include files are used, the included parts are 
	   * written to their own files and removed from the main config file before it is saved.
	   */  
	public  void saveSessionConfigurationFile(Document doc, String configFileSt, String configFilePathAndName, boolean useFileInclude) throws Exception{
		Element documentElement;
		
		// Without includes, the whole text goes to the main file and every include attribute is
		// ignored.
		if(useFileInclude) {
			// Extract the root XML element
			documentElement = (Element) doc.getDocumentElement();	
			
			// Save map objects include file 
			String configFileMapObjectsPathAndName =	"";	
			// Each section is written to its own file and then removed from configFileSt. Every
			// later step works on the already-trimmed text.
			try{
		  	configFileMapObjectsPathAndName =	documentElement.getAttribute("ConfigIncludeFileMapObjects");
				if(configFileMapObjectsPathAndName.length() > 0) {
					if(!env.getTools().fileTool.isAbsolutePath(configFileMapObjectsPathAndName)) {
						String path = env.getTools().fileTool.removeFilefromPathString(configFilePathAndName);
						configFileMapObjectsPathAndName = env.getTools().fileTool.appendPathAndName(path, configFileMapObjectsPathAndName);
					}
					// Relative include names are resolved against the main config file's
					// directory, matching the rule used on load.
					env.getTools().fileTool.saveTextFile(env.getTools().stringTool.removeTrippleNewLineAndFixCarriageReturn(getConfigIncludeFileMapObjects(configFileSt)), 
																	 configFileMapObjectsPathAndName, null);
					configFileSt = removeConfigIncludeFileMapObjects(configFileSt);
				}
			}catch (Exception e) {
					String st = "Error while saving session include config file Map Objects." + "\r\n" +
						"File = '" + configFileMapObjectsPathAndName + "'." + "\r\n";
				errorLog.warning(st);
		    env.configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
				// Rethrowing stops the save. Include files written before this point stay on disk,
				// but the main file is not written.
				throw e;
			}
			
			// Save People include file
			String configFilePeoplePathAndName =	"";	
			try{
				configFilePeoplePathAndName =	documentElement.getAttribute("ConfigIncludeFilePeople");
				if(configFilePeoplePathAndName.length() > 0) {
					if(!env.getTools().fileTool.isAbsolutePath(configFilePeoplePathAndName)) {
						String path = env.getTools().fileTool.removeFilefromPathString(configFilePathAndName);
						configFilePeoplePathAndName = env.getTools().fileTool.appendPathAndName(path, configFilePeoplePathAndName);
					}
					env.getTools().fileTool.saveTextFile(env.getTools().stringTool.removeTrippleNewLineAndFixCarriageReturn(getConfigIncludeFilePeople(configFileSt)), 
																	 configFilePeoplePathAndName, null);
					configFileSt = removeConfigIncludeFilePeople(configFileSt);
				}
			}catch (Exception e) {
					String st = "Error while saving session include config file People." + "\r\n" +
						"File = '" + configFilePeoplePathAndName + "'." + "\r\n";
				errorLog.warning(st);
		    env.configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
				throw e;
			}
			
			// Save UserInterface include file
			String configFileUserInterfacePathAndName =	"";	
			try{
				configFileUserInterfacePathAndName =	documentElement.getAttribute("ConfigIncludeFileUserInterface");
				if(configFileUserInterfacePathAndName.length() > 0) {
					if(!env.getTools().fileTool.isAbsolutePath(configFileUserInterfacePathAndName)) {
						String path = env.getTools().fileTool.removeFilefromPathString(configFilePathAndName);
						configFileUserInterfacePathAndName = env.getTools().fileTool.appendPathAndName(path, configFileUserInterfacePathAndName);
					}
					env.getTools().fileTool.saveTextFile(env.getTools().stringTool.removeTrippleNewLineAndFixCarriageReturn(getConfigIncludeFileUserInterface(configFileSt)), 
																	 configFileUserInterfacePathAndName, null);
					configFileSt = removeConfigIncludeFileUserInterface(configFileSt);
				}
			}catch (Exception e) {
					String st = "Error while saving session include config file UserInterface." + "\r\n" +
						"File = '" + configFileUserInterfacePathAndName + "'." + "\r\n";
				errorLog.warning(st);
		    env.configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
				throw e;
			}
			
			// Save Roles include file
			String configFileRolesPathAndName =	"";	
			try{
				configFileRolesPathAndName =	documentElement.getAttribute("ConfigIncludeFileRoles");
				if(configFileRolesPathAndName.length() > 0) {
					if(!env.getTools().fileTool.isAbsolutePath(configFileRolesPathAndName)) {
						String path = env.getTools().fileTool.removeFilefromPathString(configFilePathAndName);
						configFileRolesPathAndName = env.getTools().fileTool.appendPathAndName(path, configFileRolesPathAndName);
					}
					env.getTools().fileTool.saveTextFile(env.getTools().stringTool.removeTrippleNewLineAndFixCarriageReturn(getConfigIncludeFileRoles(configFileSt)), 
																	 configFileRolesPathAndName, null);
					configFileSt = removeConfigIncludeFileRoles(configFileSt);
				}
			}catch (Exception e) {
					String st = "Error while saving session include config file Roles." + "\r\n" +
						"File = '" + configFileRolesPathAndName + "'." + "\r\n";
				errorLog.warning(st);
		    env.configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
				throw e;
			}
			
			// Save Units include file
			String configFileUnitsPathAndName =	"";	
			try{
				configFileUnitsPathAndName =	documentElement.getAttribute("ConfigIncludeFileUnits");
				if(configFileUnitsPathAndName.length() > 0) {
					if(!env.getTools().fileTool.isAbsolutePath(configFileUnitsPathAndName)) {
						String path = env.getTools().fileTool.removeFilefromPathString(configFilePathAndName);
						configFileUnitsPathAndName = env.getTools().fileTool.appendPathAndName(path, configFileUnitsPathAndName);
					}
					env.getTools().fileTool.saveTextFile(env.getTools().stringTool.removeTrippleNewLineAndFixCarriageReturn(getConfigIncludeFileUnits(configFileSt)), 
																	 configFileUnitsPathAndName, null);
					configFileSt = removeConfigIncludeFileUnits(configFileSt);
				}
			}catch (Exception e) {
					String st = "Error while saving session include config file Units." + "\r\n" +
						"File = '" + configFileUnitsPathAndName + "'." + "\r\n";
				errorLog.warning(st);
		    env.configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
				throw e;
			}
			
		}// end if
		
		// This normalization is applied to the main file as well as to each include, so all saved
		// files get the same line-ending cleanup.
		configFileSt = env.getTools().stringTool.removeTrippleNewLineAndFixCarriageReturn(configFileSt);
		env.getTools().fileTool.saveTextFile( configFileSt,  configFilePathAndName, null);
	}

    // #Prediction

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
