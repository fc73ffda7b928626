/*
 * Holds one detail row of a unit info display, filled from a Hashtable of attribute strings keyed
 * by upper-case names (POS, PROPERTY, DISPLAYTYPE). A caller first hands over the config check
 * output with setConfigCheckInterface and then calls setUnitInfoDisplayDetailRow, which reads the
 * position as an int and the property and display type as strings. A missing or unparsable
 * attribute is reported as an error footnote through the config check output, not thrown. close
 * clears the two string fields.
 */
package com.belsanex.c3fire.global.unit.unitInfoDisplay;

import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;

import java.io.Serializable;
import java.util.Hashtable;

public class UnitInfoDisplayDetailRow implements Serializable 
{  
	public UnitInfoDisplayDetailRow()
	{
           
	}
	
	/**
	 * Tool methods
	 */
	public void setUnitInfoDisplayDetailRow(Hashtable unitPropertyDisplayDataHT)
	{
		// Each setter catches its own failure, so one bad attribute does not stop the others from
		// being read.
		setPos(unitPropertyDisplayDataHT);
		setProperty(unitPropertyDisplayDataHT);
		setDisplayType(unitPropertyDisplayDataHT);
	}
	
	private int pos;

	private void setPos(Hashtable ht)
	{
		try
		{
			// The key is upper-cased, so the table must hold "POS". A value "3" gives pos 3, while
			// a missing key or "x" throws, is reported, and leaves pos at its earlier value, which
			// is 0 on a fresh row.
			pos = (Integer.valueOf( (String) ht.get("Pos".toUpperCase()) ).intValue());		
		}
		catch (Exception e)
		{
			configCheckOutput.setFootText(
				"Unable to parse attribute 'Pos' for element UnitInfoDisplayDetailRow.",
				ConfigCheckInterface.MESSAGE_TYPE_ERROR);		
		}//end catch
	}
		
	public int getPos()
	{
		return pos;
	}
	

	
	private String property = "";

	private void setProperty(Hashtable ht)
	{
		try
		{
			// The fetched value is stored even when it is null or empty, so the "" default is
			// replaced before the check reports it.
			property = ((String) ht.get("Property".toUpperCase()));
			if ( null == property || 0 == property.length() )
			{
				configCheckOutput.setFootText(
					"Unable to parse attribute 'Property' for element UnitInfoDisplayDetailRow.",
					ConfigCheckInterface.MESSAGE_TYPE_ERROR);		

			}		
		}
		catch (Exception e)
		{
			configCheckOutput.setFootText(
				"Unable to parse attribute 'Property' for element UnitInfoDisplayDetailRow.",
				ConfigCheckInterface.MESSAGE_TYPE_ERROR);					
		}//end catch
	}
		
	public String getProperty()
	{
		return property;
	}
	
	private String displayType;
	
	private void setDisplayType(Hashtable ht)
	{
		try
		{
			displayType = ((String) ht.get("DisplayType".toUpperCase()));
			if ( null == displayType || 0 == displayType.length() )
			{
				configCheckOutput.setFootText(
					"Unable to parse attribute 'DisplayType' for element UnitInfoDisplayDetailRow.",
					ConfigCheckInterface.MESSAGE_TYPE_ERROR);		

			}		
		}
		catch (Exception e)
		{
			configCheckOutput.setFootText(
				"Unable to parse attribute 'DisplayType' for element UnitInfoDisplayDetailRow.",
				ConfigCheckInterface.MESSAGE_TYPE_ERROR);					
		}//end catch
	}
	
	public String getDisplayType()
	{
		return displayType;
	}

	/**
	 * This field is transient, so it is not serialized and must be set again on a deserialized row
	 * before any parsing.
	 */
	protected transient ConfigCheckInterface configCheckOutput;

	public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput)
	{
		this.configCheckOutput = configCheckOutput;
	}	
	
	/**
	 * Releases the references held by this object when it is garbage collected.
	 */
	protected void finalize(){
			
			closeAllGivenObjects();
			closeAllCreatedObjects();
	}

	
	/**
	 * Releases the references held by this object.
	 */
	public void close()
	{
		
		closeAllGivenObjects();
		closeAllCreatedObjects();

	}
	
	private void closeAllGivenObjects()
	{
		
	}
	
	private void closeAllCreatedObjects(){
		
		displayType = null;
		property = null;
	}
}
