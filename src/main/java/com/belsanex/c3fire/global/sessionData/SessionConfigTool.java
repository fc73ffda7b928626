package com.belsanex.c3fire.global.sessionData;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.io.IOException;
import java.util.logging.Logger;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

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

}
