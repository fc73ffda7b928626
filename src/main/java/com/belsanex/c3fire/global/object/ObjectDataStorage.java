/*
 * Holds the scenario's ObjectData entries as a Vector and mirrors them in two grids indexed by map
 * position, one with the object and one with its type number. createMapObjectMatrix must run
 * before parseVectorContainingObjectDataHashtables or insertNewObject, because both write straight
 * into the grids. A second list tracks objects whose type has an active fire spread field, kept
 * both as a Vector and as an array snapshot. createObjectDataWithFireSpreadFildArray builds it
 * once, and afterwards it only shrinks through the update and remove methods.
 */
package com.belsanex.c3fire.global.object;

import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;

import java.awt.Dimension;
import java.awt.Point;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

/**
Stores objectData (ObjectDataStorage) objects. <br>
Methods to read all object data which are given by the configuration files (*.xml).<br>
This class is Vector and stores  ObjectData objects.
*/

public class ObjectDataStorage extends Vector  implements Serializable
	{
  private transient Logger errorLog;
  private transient Logger infoLog;
  public void initLoggers()
    {
    infoLog=Logger.getLogger("InfoLog");
    errorLog=Logger.getLogger("ErrorLog");
    }
  
  public transient int[][] objectTypeIDNrMatrix;  //type id of the object at each map position
  public transient ObjectData[][] objectDataMatrix;         //object at each map position

  private transient ObjectData[] objectDataArray;


	//***Constructor*******************************************************************
	public ObjectDataStorage()
    {
    initLoggers();
    }
  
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
  
  public void closeAllMembers()
    {
    closeAllMembersInThisStorage();
    close();
    }
  private void closeAllGivenObjects()
		{
		//nothing to do here
		}
	/**
	 * Removes entries from the list without calling close on them, then drops the type grid and
	 * the loggers.
	 */
	private void closeAllCreatedObjects()
		{
		try
			{
			while (this.size()>0)
				{
				ObjectData objectData=(ObjectData)this.firstElement();
				if (objectData!=null)
					{
					this.removeElementAt(0);
					} else
					{
					errorLog.warning("Error");
					}
				}
			}
		catch(Exception e)
			{
			errorLog.warning("Error");
			}
    objectTypeIDNrMatrix=null;
    errorLog=null;
    infoLog=null;
		}
  private void closeAllMembersInThisStorage()
    {
    try
      {
      while (this.size()>0)
        {
        ObjectData objectData=(ObjectData)this.firstElement();
        if (objectData!=null)
          {
          objectData.close();
          } else
          {
          errorLog.warning("Error");
          }
        this.removeElementAt(0);
        }
      }
    catch(Exception e)
      {
      errorLog.warning("Error");
      }
    }
  
  	public void createMapObjectMatrix(Dimension size)
		{
    // The +3 margin leaves room for coordinates up to the map width and height, which parsePos
    // accepts from 1 to mapSize. On a 10x8 map the grids are 13x11, so position (10,8) fits. The
    // grids are rebuilt empty and refilled from every stored entry; two entries at one position
    // leave the later one in the grids.
    objectTypeIDNrMatrix=new int[size.width+3][size.height+3];
    objectDataMatrix=new ObjectData[size.width+3][size.height+3];
    
		for (int i=0;i<this.size();i++)
			{
			ObjectData objectData=(ObjectData)this.elementAt(i);
      objectTypeIDNrMatrix[objectData.getPos().x][objectData.getPos().y]=objectData.typeIDNr;
      objectDataMatrix[objectData.getPos().x][objectData.getPos().y]=objectData;
			}
		}
  
  /**
   * Keeps the list and both grids in step; the grids must already exist.
   */
  public void insertNewObject(int typeIDNr, Point pos)
    {
    ObjectData obj=new ObjectData(typeIDNr,pos);
    addElement(obj);
    objectDataMatrix[pos.x][pos.y]=obj;
    objectTypeIDNrMatrix[pos.x][pos.y]=typeIDNr;
    }
	
  
	/**
	 * Each hashtable becomes one entry filled by ObjectData.setObjectData. That call reports a bad
	 * type or position to configCheck but still returns, so the entry is stored anyway at whatever
	 * position it has, which is (0,0) if nothing parsed.
	 */
	public void parseVectorContainingObjectDataHashtables(Vector vector,
                                                        ObjectTypeStorage objectTypeStorage,
                                                        ConfigCheckInterface configCheck,
                                                        Dimension mapSize)
		{
		for (int i=0;i<vector.size();i++)
			{
      ObjectData objectData=new ObjectData();
			objectData.setObjectData((Hashtable)vector.elementAt(i),
                              objectTypeStorage,
                              configCheck,
                              mapSize);
			addElement(objectData);
      objectDataMatrix[objectData.getPos().x][objectData.getPos().y]=objectData;
      objectTypeIDNrMatrix[objectData.getPos().x][objectData.getPos().y]=objectData.typeIDNr;
			}
		}
  
  /**
   * Linear scan that returns a new Vector, which is empty if no entry has the type.
   */
  public Vector getAllObjectsWithType(int type)
    {
    Vector vector=new Vector();
    for (int i=0;i<this.size();i++)
      {
      ObjectData objectData=(ObjectData)this.elementAt(i);
      if (objectData.typeIDNr==type)
        {
        vector.add(objectData);
        }
      }
    return vector;
    }
	
  /**
   * Array copy of the current list; entries added later appear only after this is called again.
   */
  public void createObjectDataArray()
		{
		objectDataArray=new ObjectData[this.size()];
		for (int i=0;i<this.size();i++)
			{
			objectDataArray[i]=(ObjectData)this.elementAt(i);
			}
		}
	public ObjectData[] getObjectDataArray()
		{
		return objectDataArray;
		}
	
  public ObjectData getObjectAtPos(Point pos)
    {
    return objectDataMatrix[pos.x][pos.y];
    }
  public ObjectData getObjectAtPos(int x, int y)
    {
    return objectDataMatrix[x][y];
    }
  
  public int getObjectTypeIDNrMatrix(Point pos)
    {
    return objectTypeIDNrMatrix[pos.x][pos.y];
    }
  public int getObjectTypeIDNrMatrix(int x, int y)
    {
    return objectTypeIDNrMatrix[x][y];
    }
  

  
  
  //this arrays are used for fire spread calculation
  private transient Vector objectDataWithFireSpreadFildVector=null;
  public transient ObjectData[] objectDataWithFireSpreadFildArray;
  
  public ObjectData[] getObjectDataWithFireSpreadFildArray()
    {
    return objectDataWithFireSpreadFildArray;
    }
  
  public void createObjectDataWithFireSpreadFildArray(ObjectTypeStorage objectTypeStorage)
    {
    //all objects which have an active FireSpreadField and are not destroyed.
    objectDataWithFireSpreadFildVector=new Vector();
    for (int i=0;i<this.size();i++)
      {
      ObjectData objectData=(ObjectData)this.elementAt(i);
      // The lookup uses the entry's typeIDNr as an index into the session type array, so
      // ObjectTypeStorage.setAllObjectTypesInTheSession must have run first.
      ObjectType objectType=objectTypeStorage.getObjectTypeWithIDNr(objectData.typeIDNr);
      if ((objectType.getFireSpreadFieldActive()) &&
          (!objectData.destroyed))
        {
        objectDataWithFireSpreadFildVector.add(objectData);
        }
      }
    objectDataWithFireSpreadFildArray=new ObjectData[objectDataWithFireSpreadFildVector.size()];
    for (int i=0;i<objectDataWithFireSpreadFildVector.size();i++)
      {
      objectDataWithFireSpreadFildArray[i]=(ObjectData)objectDataWithFireSpreadFildVector.elementAt(i);
      }
    }
  
  /**
   * Requires createObjectDataWithFireSpreadFildArray to have built the vector first.
   */
  public void updateObjectDataWithFireSpreadFildArray(int[][] fireMapMatrix)
    {
    //keep only objects which are not destroyed and whose position has the fire map value 1
    for (int i=0;i<objectDataWithFireSpreadFildVector.size();i++)
      {
      ObjectData objectData=(ObjectData)objectDataWithFireSpreadFildVector.elementAt(i);
      if ((objectData.destroyed) ||
          (fireMapMatrix[objectData.getPos().x][objectData.getPos().y]!=1))
        {
        objectDataWithFireSpreadFildVector.remove(i);
        // Stepping back keeps the index on the element that shifted into the removed slot. With
        // [A,B,C] and B removed at i=1, C moves to index 1, i drops to 0, and the loop's i++ then
        // checks C at 1.
        i--;
        }
      }
    objectDataWithFireSpreadFildArray=new ObjectData[objectDataWithFireSpreadFildVector.size()];
    for (int i=0;i<objectDataWithFireSpreadFildVector.size();i++)
      {
      objectDataWithFireSpreadFildArray[i]=(ObjectData)objectDataWithFireSpreadFildVector.elementAt(i);
      }
    }
  
  //remove one element from the objectDataWithFireSpreadFildArray
  public void removeOjectDataWithFireSpreadFildArray(ObjectData objectData)
    {
    // Removing an object that is not in the list leaves the vector unchanged but still rebuilds
    // the array. Any exception, such as the vector not being built yet, is swallowed.
    try
      {
      objectDataWithFireSpreadFildVector.remove(objectData);
      objectDataWithFireSpreadFildArray=new ObjectData[objectDataWithFireSpreadFildVector.size()];
      for (int i=0;i<objectDataWithFireSpreadFildVector.size();i++)
        {
        objectDataWithFireSpreadFildArray[i]=(ObjectData)objectDataWithFireSpreadFildVector.elementAt(i);
        }
      }
    catch(Exception e)
      {
      }
    }
	}
