/*
 * Holds one instance of each helper tool in public fields. The create methods build these on
 * demand, or setters supply them. createXmlTool turns off three validation options on a new
 * XMLTool and then calls its doInit with the given logger, UI environment and panel. dispose,
 * disposeRecursive and finalize each go through removeAllObjects, which clears the db, file,
 * string, xml and url fields.
 */
package com.belsanex.c3tool.tools;

import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;
import com.belsanex.c3tool.xml.XMLTool;

import java.util.logging.Logger;

import javax.swing.JPanel;

/**
 * About:<br>
 * The class Tools generate and return all tools<br>
 * The need for managing all small tools on one place is making the applications <br>
 * source code clean and tidy for the developer<br>
 */
public class Tools {

    public DBTools dbTool;
    public FileTools fileTool;
    public StringTools stringTool;
    public XMLTool xmlTool;
    public URLTools urlTool;
    public JAITools jaiTool;

    public void createDBTool()
    {
    	dbTool = new DBTools();
    }

    public void createFileTool()
    {
    	fileTool = new FileTools();
    }

    public void createStringTool()
    {
    	stringTool = new StringTools();
    }

    public void setXmlTool(XMLTool xmlTool)
    {
    	this.xmlTool = xmlTool;
    }

    public void createXmlTool(Logger errorLog, UIEnv uiEnv, JPanel panel)
    {
    	this.xmlTool = new XMLTool();
    	this.xmlTool.setIsValidation(false);
    	this.xmlTool.setIsSchemaValidation(false);
    	this.xmlTool.setIsSchemaFullChecking(false);
    	
    	this.xmlTool.doInit(errorLog, uiEnv, panel);
    }

    public XMLTool getXmlTool()
    {
    	return this.xmlTool;
    }
    
    public void createUrlTool()
    {
    	this.urlTool = new URLTools();
    }

    public void setJaiTool(JAITools jaiTool)
    {
    	this.jaiTool = jaiTool;
    }

    public void createJaiTool()
    {
    	this.jaiTool = new JAITools();
    }

    public JAITools getJaiTool()
    {
    	return this.jaiTool;
    }

    /**
     * Both hooks are empty and create no tool. A field stays null until its create or set method
     * has been called.
     */
    public void doInit() {}
    public void doInitUpdate(){}

    @Override
    protected void finalize()
    {
    	removeAllObjects();
    }
   
    public void dispose()
    {
      removeAllObjects();
    }

    /** Dispose tools Tools */
    public void disposeRecursive()
    {
    	this.removeAllObjects();
    }

    /**
     * Remove tools Tools
     */
    protected void removeAllObjects()
    {
		// After this, getXmlTool returns null until createXmlTool or setXmlTool runs again.
		this.dbTool = null;
		this.fileTool = null;
		this.stringTool = null;
    	this.xmlTool = null;
    	this.urlTool = null;
    }

}
