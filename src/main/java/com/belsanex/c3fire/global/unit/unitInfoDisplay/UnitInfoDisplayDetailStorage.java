/*
 * Collects the detail rows for one named unit info display and turns them into the vectors a
 * two-column table needs. setUnitInfoDisplayDetailStorage reads the name and the two column widths
 * from an attribute table. parseVectorAndSetColOrRow builds one UnitInfoDisplayDetailRow for each
 * attribute table in a vector. createAndConstructColumnDataVector then yields one single-cell row
 * per detail row, and createAndConstructColumnWidthVector pairs the two widths. The config check
 * output must be set before parsing, because every parse error at this level and in the rows is
 * reported through it.
 */
package com.belsanex.c3fire.global.unit.unitInfoDisplay;

import com.belsanex.c3fire.global.map.MapData;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

public class UnitInfoDisplayDetailStorage implements Serializable
{
	
	private transient Logger  errorLog;

	/**
	 * Other Initializers
	 */
	private void initLoggers()
	{
		
		errorLog = Logger.getLogger("ErrorLog");	
	}
	
	/**
	 * This method is the Default Constructor
	 */
	public UnitInfoDisplayDetailStorage()
	{
		unitInfoDisplayDetailRowVector = new Vector();        
		initLoggers();
	}
	
	/**
	 * Tool methods
	 */
	public void setUnitInfoDisplayDetailStorage(Hashtable ht)
	{
		// Each attribute is read on its own, so a missing name does not prevent the widths from
		// being read.
		setName(ht);
		setPropertyColWidth(ht);
		setValueColWidth(ht);
	}
	
	private String name = "";

	private void setName(Hashtable ht)
	{
		try
		{
			name = ((String) ht.get("Name".toUpperCase()));
			if ( null == name || 0 == name.length() )
			{
				configCheckOutput.setFootText(
					"Unable to parse attribute 'Name' for element UnitInfoDisplayDetail.",
					ConfigCheckInterface.MESSAGE_TYPE_ERROR);		

			}		
		}
		catch (Exception e)
		{
			configCheckOutput.setFootText(
				"Unable to parse attribute 'Name' for element UnitInfoDisplayDetail.",
				ConfigCheckInterface.MESSAGE_TYPE_ERROR);					
		}//end catch
	}
		
	public String getName()
	{
		return name;
	}	

    private String propertyColWidth = "";

    private void setPropertyColWidth(Hashtable ht)
	{
		try
		{
			// Despite the mixed-case literal, the lookup key is "PROPERTYCOLWIDTH". The width is
			// kept as a string and is not parsed here.
			propertyColWidth = ((String) ht.get("propertyColWidth".toUpperCase()));
			if ( null == propertyColWidth || 0 == propertyColWidth.length() )
			{
				configCheckOutput.setFootText(
					"Unable to parse attribute 'PropertyColWidth' for element UnitInfoDisplayDetail.",
					ConfigCheckInterface.MESSAGE_TYPE_ERROR);		

			}		
		}
		catch (Exception e)
		{
			configCheckOutput.setFootText(
				"Unable to parse attribute 'PropertyColWidth' for element UnitInfoDisplayDetail.",
				ConfigCheckInterface.MESSAGE_TYPE_ERROR);					
		}//end catch
	}
		
	public String getPropertyColWidth()
	{
		return propertyColWidth;
	}	

	private String valueColWidth = "";

	private void setValueColWidth(Hashtable ht)
	{
		try
		{
			valueColWidth = ((String) ht.get("ValueColWidth".toUpperCase()));
			if ( null == valueColWidth || 0 == valueColWidth.length() )
			{
				configCheckOutput.setFootText(
					"Unable to parse attribute 'ValueColWidth' for element UnitInfoDisplayDetail.",
					ConfigCheckInterface.MESSAGE_TYPE_ERROR);		

			}		
		}
		catch (Exception e)
		{
			configCheckOutput.setFootText(
				"Unable to parse attribute 'ValueColWidth' for element UnitInfoDisplayDetail.",
				ConfigCheckInterface.MESSAGE_TYPE_ERROR);					
		}//end catch
	}
		
	public String getValueColWidth()
	{
		return valueColWidth;
	}	

	protected transient ConfigCheckInterface configCheckOutput;

	public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput)
	{
		this.configCheckOutput = configCheckOutput;
	}	

	private transient MapData mapData;

	public void setMapData(MapData mapData)
	{		
		this.mapData = mapData;
		// The map data is stored first and doInitUpdate is called on it immediately, so passing
		// null fails on that call.
		mapData.doInitUpdate();
	}	
	
	public MapData getMapData()
	{
		return mapData;
	}	

	private UnitInfoDisplayDetailRow unitInfoDisplayDetailRow;

	private Vector unitInfoDisplayDetailRowVector = null;
        
	public Vector getUnitInfoDisplayDetailRowVector()
	{
		return unitInfoDisplayDetailRowVector;
	}
	
	public void parseVectorAndSetColOrRow(Vector vector)
	{
		int k;		
		Hashtable hashtable;
		
		// Each element must be a Hashtable. Rows are appended in input order, so calling this
		// twice with two tables each leaves four rows, with no check for duplicates.
		for(k=0; k < vector.size(); k++)
		{
			hashtable = ((Hashtable)vector.elementAt(k));
			unitInfoDisplayDetailRow = new UnitInfoDisplayDetailRow();
			// The storage's own config check output is passed on before parsing, so row-level
			// errors are reported to the same place.
			unitInfoDisplayDetailRow.setConfigCheckInterface(configCheckOutput);
			unitInfoDisplayDetailRow.setUnitInfoDisplayDetailRow(hashtable);
			unitInfoDisplayDetailRowVector.add(unitInfoDisplayDetailRow);
		}	
	}
	
	public Vector createAndConstructColumnDataVector()
	{
		int i; 
		
		Vector columnDataVector = new Vector();
		Vector rowDataVector;
		
		UnitInfoDisplayDetailRow unitProperty;
		
		// Rows are emitted in insertion order, not sorted by pos. For rows with properties "Speed"
		// and "Fuel" the result is [[Speed], [Fuel]].
		for ( i=0; i < unitInfoDisplayDetailRowVector.size(); i++)
		{
			rowDataVector = new Vector();
			
			unitProperty = (UnitInfoDisplayDetailRow) unitInfoDisplayDetailRowVector.elementAt(i);				
			rowDataVector.add(unitProperty.getProperty());
				
			columnDataVector.add(rowDataVector);
		}
		
		return columnDataVector;
	}

	private Vector createColumnNameVector()
	{
		Vector columnNameVector = new Vector();

		String propertySt = "";
		columnNameVector.add(propertySt);
		
		String valueSt = "";
		columnNameVector.add(valueSt);
		
		return columnNameVector;
	}
		
	public void createAndConstructColumnWidthVector()
	{
		// A fresh vector replaces any earlier one, so repeated calls always leave exactly two
		// entries: the property width first and the value width second.
		createColumnWidthVector();
		columnWidthVector.add(getPropertyColWidth());	
		columnWidthVector.add(getValueColWidth());
	}
	    
	private Vector columnWidthVector = null;
	    
	private void createColumnWidthVector() 
	{
		columnWidthVector = new Vector();
	}
	
	/**
	 * This replaces the width vector outright. getColumnWidthVector returns null until this method
	 * or createAndConstructColumnWidthVector has run.
	 */
	public void setColumnWidthVector(Vector columnWidthVector)
	{
		this.columnWidthVector = columnWidthVector;
	}
	
	public Vector getColumnWidthVector()
	{
		return columnWidthVector;
	}

	/**
	 * Releases the references held by this object when it is garbage collected.
	 * closeAllMembers is not called automatically.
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

	/**
	 * closeAllMembersInThisStorage has an empty body, so this does the same as close, which only
	 * drops the logger reference. The row list and the width vector stay in place.
	 */
	public void closeAllMembers()
	{
		closeAllMembersInThisStorage();
		close();
	}
	
	private void closeAllGivenObjects()
	{
		
	}

	private void closeAllCreatedObjects(){

		errorLog = null;
	}
         
	private void closeAllMembersInThisStorage(){
		
	}

}
