/*
 * Holds one row of a unit info display outline: its position, a unit ID name, and a string taken
 * from the UNITINFODISPLAYDETAIL attribute, each read from a Hashtable keyed by upper-case
 * attribute names. setConfigCheckInterface must be called before setUnitInfoDisplayOutlineRow or
 * the public per-attribute setters, because parse failures are reported through that output rather
 * than thrown. close nulls the two string fields but leaves the stored UnitInfoDisplayStorage
 * reference in place.
 */
package com.belsanex.c3fire.global.unit.unitInfoDisplay;

import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;

import java.io.Serializable;
import java.util.Hashtable;

public class UnitInfoDisplayOutlineRow implements Serializable 
{  
	public UnitInfoDisplayOutlineRow()
	{
           
	}

	/**
	 * Tool methods
	 */
	public void setUnitInfoDisplayOutlineRow(Hashtable unitInfoDisplayDataHT)
	{

		setPos(unitInfoDisplayDataHT);
		setUnitIDName(unitInfoDisplayDataHT);
		setUseUnitInfoDisplayDetail(unitInfoDisplayDataHT);
	}

	private int pos;

	private void setPos(Hashtable ht)
	{
		try
		{
			// The key is "POS". A missing or non-numeric value is caught and reported, and pos
			// keeps its previous value, which is 0 on a fresh row.
			pos = (Integer.valueOf( (String) ht.get("Pos".toUpperCase())).intValue());		
		}
		catch (Exception e)
		{
			configCheckOutput.setFootText(
				"Unable to parse attribute 'Pos' for element UnitInfoDisplayOutlineRow.",
				ConfigCheckInterface.MESSAGE_TYPE_ERROR);		
		}//end catch
	}
		
	public int getPos()
	{
		return pos;
	}

	private String unitIDName = "";

	/**
	 * This setter is public, unlike the pos setter, so a caller can re-read just the unit ID name
	 * from another table.
	 */
	public void setUnitIDName(Hashtable ht)
	{
		try
		{
			unitIDName = ((String) ht.get("UnitIDName".toUpperCase()));
			if ( null == unitIDName || 0 == unitIDName.length() )
			{
				configCheckOutput.setFootText(
					"Unable to parse attribute 'UnitIDName' for element UnitInfoDisplayOutlineRow.",
					ConfigCheckInterface.MESSAGE_TYPE_ERROR);		

			}		
		}
		catch (Exception e)
		{
			configCheckOutput.setFootText(
				"Unable to parse attribute 'UnitIDName' for element UnitInfoDisplayOutlineRow.",
				ConfigCheckInterface.MESSAGE_TYPE_ERROR);		
			// A failure on this attribute is also printed to standard output, in addition to the
			// footnote.
			System.out.println("Unable to parse attribute 'UnitIDName'.");
		}//end catch
	}
		
	public String getUnitIDName()
	{
		return unitIDName;
	}	

	private String useUnitInfoDisplayDetail = "";

	public void setUseUnitInfoDisplayDetail(Hashtable ht)
	{
		try
		{
			// The value comes from key "UNITINFODISPLAYDETAIL", without the "Use" prefix the field
			// name carries. A null or empty value is stored and then reported.
			useUnitInfoDisplayDetail = ((String) ht.get("UnitInfoDisplayDetail".toUpperCase()));
			if ( null == useUnitInfoDisplayDetail || 0 == useUnitInfoDisplayDetail.length() )
			{
				configCheckOutput.setFootText(
					"Unable to parse attribute 'UnitInfoDisplayDetail' for element UnitInfoDisplayOutlineRow.",
					ConfigCheckInterface.MESSAGE_TYPE_ERROR);		

			}		
		}
		catch (Exception e)
		{
			configCheckOutput.setFootText(
				"Unable to parse attribute 'UnitInfoDisplayDetail' for element UnitInfoDisplayOutlineRow.",
				ConfigCheckInterface.MESSAGE_TYPE_ERROR);					
		}//end catch
	}
		
	public String getUseUnitInfoDisplayDetail()
	{
		return useUnitInfoDisplayDetail;
	}	
	
	private UnitInfoDisplayStorage unitInfoDisplayStorage;

        public void setUnitInfoDisplayStorage(UnitInfoDisplayStorage unitInfoDisplayStorage){
        	this.unitInfoDisplayStorage = unitInfoDisplayStorage;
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
		
		unitIDName = null;
		useUnitInfoDisplayDetail = null;
	}
}
