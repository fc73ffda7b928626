/*
 * Holds one column of a unit info display outline, read from a Hashtable whose keys are upper-case
 * attribute names. POS and WIDTH are parsed as ints, and PROPERTY and PROPERTYTYPE are kept as
 * strings. setConfigCheckInterface has to come before setUnitInfoDisplayOutlineCol, since each
 * failed attribute is reported through that output as an error footnote instead of being thrown.
 * close clears the two string fields.
 */
package com.belsanex.c3fire.global.unit.unitInfoDisplay;

import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;

import java.io.Serializable;
import java.util.Hashtable;

public class UnitInfoDisplayOutlineCol implements Serializable 
{  
	public UnitInfoDisplayOutlineCol()
	{
     
	}
	
	/**
	 * Tool methods
	 */
	public void setUnitInfoDisplayOutlineCol(Hashtable unitInfoDisplayDataHT)
	{
		// Each setter catches its own failures, so a bad Pos still lets Property, PropertyType and
		// Width be read.
		setPos(unitInfoDisplayDataHT);
		setProperty(unitInfoDisplayDataHT);
		setPropertyType(unitInfoDisplayDataHT);
		setWidth(unitInfoDisplayDataHT);
	}
	
	private int pos;

	private void setPos(Hashtable ht)
	{
		try
		{	
			// A value "2" under key "POS" gives pos 2. A missing key makes Integer.valueOf throw,
			// so the error is reported and pos keeps its previous value.
			pos = (Integer.valueOf( (String) ht.get("Pos".toUpperCase())).intValue());		
		}
		catch (Exception e)
		{
			configCheckOutput.setFootText(
				"Unable to parse attribute 'Pos' for element UnitInfoDisplayOutlineCol.",
				ConfigCheckInterface.MESSAGE_TYPE_ERROR);		
			// Besides the footnote, a Pos failure is also printed to standard output, while the
			// other attributes report only through the footnote.
			System.out.println("Unable to parse attribute 'Pos'.");	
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
			// A null or empty result is still stored, replacing the "" default, before the error
			// is reported.
			property = ((String) ht.get("Property".toUpperCase()));
			if ( null == property || 0 == property.length() )
			{
				configCheckOutput.setFootText(
					"Unable to parse attribute 'Property' for element UnitInfoDisplayOutlineCol.",
					ConfigCheckInterface.MESSAGE_TYPE_ERROR);		

			}		
		}
		catch (Exception e)
		{
			configCheckOutput.setFootText(
				"Unable to parse attribute 'Property' for element UnitInfoDisplayOutlineCol.",
				ConfigCheckInterface.MESSAGE_TYPE_ERROR);					
		}//end catch
	}
		
	public String getProperty()
	{
		return property;
	}		

	private String propertyType = "";

	private void setPropertyType(Hashtable ht)
	{
		try
		{
			propertyType = ((String) ht.get("PropertyType".toUpperCase()));
			if ( null == propertyType || 0 == propertyType.length() )
			{
				configCheckOutput.setFootText(
					"Unable to parse attribute 'PropertyType' for element UnitInfoDisplayOutlineCol.",
					ConfigCheckInterface.MESSAGE_TYPE_ERROR);		

			}		
		}
		catch (Exception e)
		{
			configCheckOutput.setFootText(
				"Unable to parse attribute 'PropertyType' for element UnitInfoDisplayOutlineCol.",
				ConfigCheckInterface.MESSAGE_TYPE_ERROR);					
		}//end catch
	}
		
	public String getPropertyType()
	{
		return propertyType;
	}		

	private int width;

	private void setWidth(Hashtable ht)
	{
		try
		{
			// This is parsed like pos: "120" gives 120, while "120px" or a missing WIDTH key
			// throws NumberFormatException and leaves width at 0 on a new column.
			width = (Integer.valueOf( (String) ht.get("Width".toUpperCase())).intValue());		
		}
		catch (Exception e)
		{
			configCheckOutput.setFootText(
				"Unable to parse attribute 'Width' for element UnitInfoDisplayOutlineCol.",
				ConfigCheckInterface.MESSAGE_TYPE_ERROR);		
		}//end catch
	}
		
	public int getWidth()
	{
		return width;
	}
	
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
		
		property = null;
		propertyType = null;
	}
}
