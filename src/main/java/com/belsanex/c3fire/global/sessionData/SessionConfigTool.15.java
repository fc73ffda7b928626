package com.belsanex.c3fire.global.sessionData;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SessionConfigTool {
	
	private Logger errorLog;			// Logger for Error messages
	private Environment env;
    public  String sessionConfigXMLFileURL = "";    // Path and Name of the Session Configuration Files 
    private Document sessionConfigDoc = null;

    public boolean autoUpdateModulesDone = false;   // set when missing include file attributes were added on load
	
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
}
