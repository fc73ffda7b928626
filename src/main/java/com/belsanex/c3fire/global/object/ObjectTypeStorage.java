/*
 * Collects the scenario's ObjectType definitions in objectTypeVector. Once
 * setAllObjectTypesInTheSession runs, it copies them into a session array that every lookup and
 * the property check use. The expected order is parsing the config hashtables, then
 * setAllObjectTypesInTheSession, then lookups and checkAllObjectTypesProperties; before that
 * middle step the session array is empty, so name lookups miss and the check fails. Type numbers
 * from parsing double as indexes into the session array, which ObjectData and ObjectDataStorage
 * rely on when resolving types.
 */
package com.belsanex.c3fire.global.object;

import com.belsanex.c3fire.global.destroyEffect.DestroyEffectStorage;
import com.belsanex.c3fire.global.fireSpreadField.FireSpreadFieldStorage;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.tools.FileTools;

import java.io.Serializable;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

/**
Stores objects of the object type. <br>
Methods to read all object type data which are given by the configuration files (*.xml).<br>
This class stores ObjectType objects in a Vector.
*/

public class ObjectTypeStorage implements Serializable
	{
  private transient Logger errorLog;
  private transient Logger infoLog;
  /**
   * Also re-creates the loggers of every stored type. The transient logger fields are null after
   * deserialization, so this call can restore them.
   */
  public void initLoggers()
    {
    infoLog=Logger.getLogger("InfoLog");
    errorLog=Logger.getLogger("ErrorLog");
    for (int i=0; i<this.objectTypeVector.size(); i++)
      {
      ((ObjectType)this.objectTypeVector.elementAt(i)).initLoggers(); 
      }
    }
	
  //all object types which have to be used for this scenario.
  public Vector objectTypeVector;
  
	//***Constructor*******************************************************************
	public ObjectTypeStorage()
		{
    // The vector is created before initLoggers because initLoggers walks it.
    this.objectTypeVector=new Vector();
    this.initLoggers();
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
	 * Removes types without closing them and drops the vector and the session array, so size,
	 * lookups and further parsing no longer work on this storage.
	 */
	private void closeAllCreatedObjects()
		{
    try
      {
      if (this.objectTypeVector!=null)
        {
        while (this.objectTypeVector.size()>0)
          {
          ObjectType objectType=(ObjectType)this.objectTypeVector.firstElement();
          if (objectType!=null)
            {
            this.objectTypeVector.removeElementAt(0);
            } else
            {
            errorLog.warning("Error");
            }
          }
        this.objectTypeVector=null;
        }
      }
    catch(Exception e)
      {
      errorLog.warning("Error");
      }
    this.allObjectTypesInTheSession=null;
    errorLog=null;
    infoLog=null;
		}
  /**
   * Closes each type and then removes it; a null entry is logged and still removed.
   */
  private void closeAllMembersInThisStorage()
    {
    try
      {
      if (this.objectTypeVector!=null)
        {
        while (this.objectTypeVector.size()>0)
          {
          ObjectType objectType=(ObjectType)this.objectTypeVector.firstElement();
          if (objectType!=null)
            {
            objectType.close();
            } else
            {
            errorLog.warning("Error");
            }
          this.objectTypeVector.removeElementAt(0);
          }
        }
      }
    catch(Exception e)
      {
      errorLog.warning("Error");
      }
    }
  
  
  //All object types which will be used in the session.
  private transient ObjectType[] allObjectTypesInTheSession=new ObjectType[0];
  // names of the <ObjectType> used in the session
  private transient String[] objectTypeNameArray;
  
  // All object types which will be used in the session.
  public void setAllObjectTypesInTheSession(DestroyEffectStorage destroyEffectStorage,
                                            FireSpreadFieldStorage fireSpreadFieldStorage)
    {
    // Types keep vector order, so index i here matches idNr i when a single parse call filled the
    // vector from empty. For each type, the values from getDestroyEffect and getFireSpreadField
    // are turned into id numbers by the matching storage's getIDNr.
    allObjectTypesInTheSession=new ObjectType[objectTypeVector.size()];
    objectTypeNameArray=new String[objectTypeVector.size()];
    for (int i=0;i<objectTypeVector.size();i++)
      {
      allObjectTypesInTheSession[i]=(ObjectType)objectTypeVector.elementAt(i);
      objectTypeNameArray[i]=allObjectTypesInTheSession[i].idName;
      allObjectTypesInTheSession[i].setDestroyEffectIDNr(destroyEffectStorage.getIDNr(allObjectTypesInTheSession[i].getDestroyEffect()));
      allObjectTypesInTheSession[i].setFireSpreadFieldIDNr(fireSpreadFieldStorage.getIDNr(allObjectTypesInTheSession[i].getFireSpreadField()));
      }
    }
  
  // All object types which will be used in the session.
  public ObjectType[] getAllObjectTypeInTheSession()
    {
    return allObjectTypesInTheSession;
    }
  
  // names of the <ObjectType> used in the session
  public String[] getObjectTypeNameArray()
    {
    return objectTypeNameArray;
    }

  /**
   * The given idNr is stored as is and is not checked against the type's position in the vector.
   */
  public ObjectType insertNewObjectType(int idNr, String idName, int size)
    {
    ObjectType objectType=new ObjectType(idNr,idName,size);
    objectTypeVector.addElement(objectType);
    return objectType;
    }
  
  /**
   * Searches every type in the session by name; -1 means not found.
   */
  public int getIDNr(String idName)
    {
    // Case-insensitive match where the first hit wins; a null name matches nothing because
    // equalsIgnoreCase returns false for null.
    for (int i=0;i<allObjectTypesInTheSession.length;i++)
      {
      if (allObjectTypesInTheSession[i].idName.equalsIgnoreCase(idName))
        return allObjectTypesInTheSession[i].idNr;
      }
    return -1;
    }
  
  /**
   * Same search, but it returns the type. When this returns null, ObjectData.setTypeIDNr falls
   * back to reading the Type value as a number.
   */
  public ObjectType getObjectTypeWithName(String idName)
    {
    for (int i=0;i<allObjectTypesInTheSession.length;i++)
      {
      if (allObjectTypesInTheSession[i].idName.equalsIgnoreCase(idName))
        return allObjectTypesInTheSession[i];
      }
    return null;
    }
  

	/**
	 * An idNr outside the array throws ArrayIndexOutOfBoundsException, and so does any call made
	 * before the session array is filled.
	 */
	public ObjectType getObjectTypeWithIDNr(int idNr)
		{
    // the idNr of an ObjectType is its index in allObjectTypesInTheSession
		return allObjectTypesInTheSession[idNr];
		}
  
  public void loadImages(URL codeBase, int size)
    {
    ObjectType obj;
    for (int i=0;i<this.objectTypeVector.size(); i++)
      {
      obj=(ObjectType)this.objectTypeVector.elementAt(i);
      obj.loadImages(codeBase, size);
      }
    }
  public void loadImageFilse(String directory, int size)
    {
    FileTools fileTool = new FileTools();
    // The directory goes through FileTools.appendPathAndName with an empty name and '/' before
    // each type loads its files from it.
    directory=fileTool.appendPathAndName(directory,"",'/');

    ObjectType obj;
    for (int i=0;i<this.objectTypeVector.size(); i++)
      {
      obj=(ObjectType)this.objectTypeVector.elementAt(i);
      obj.loadImageFile(directory, size);
      }
    }

  /**
   * Counts the parsed types in the vector, not the session array, so it can differ from
   * getAllObjectTypeInTheSession().length until setAllObjectTypesInTheSession runs.
   */
  public int size()
    {
    return this.objectTypeVector.size();
    }

  public void printVector()
    {
    ObjectType objectType;
    if (!this.objectTypeVector.isEmpty())
      {
      objectType=null;
      int vectorSize=this.size();
      for (int i=0;i<vectorSize;i++)
        {
        objectType=(ObjectType)this.objectTypeVector.elementAt(i);
        System.out.println(objectType.idName);
        }
      }
    }


	public void parseVectorContainingObjectTypeHashtables(Vector vector,
                                                        ModuleData moduleData,
                                                        ConfigCheckInterface configCheck)
		{
		for (int i=0;i<vector.size();i++)
			{
      ObjectType objectType=new ObjectType();
      objectType.setObjectType((Hashtable)vector.elementAt(i),
                                moduleData,
                                configCheck);
      // idNr is the hashtable's index in the input vector. When objectTypeVector was empty before
      // the call, this equals the type's position, which getObjectTypeWithIDNr depends on; three
      // hashtables, for example, give types 0, 1 and 2.
      objectType.idNr=i;
			objectTypeVector.addElement(objectType);
			}
		}
  
  public boolean checkAllObjectTypesProperties(ConfigCheckInterface configCheck,
                                                ModuleData moduleData,
                                                String[] destroyEffectIDNames,
                                                String[] fireSpreadFieldIDNames)
    {
		boolean ok=true;
    // An empty session array means either that no types were parsed or that
    // setAllObjectTypesInTheSession was not run; both cases are reported as no ObjectTypes
    // defined.
    if (allObjectTypesInTheSession.length<1)
      {
      configCheck.setFootText("No ObjectTypes defined!\r\n"+
                              "Detected by com.belsanex.c3fire.global.object.ObjectTypeStorage.checkAllProperties.\r\n\r\n",
                              ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      ok=false;
      } else
      {
      // Every type is checked even after one fails, so all problems reach configCheck. The name
      // array built by setAllObjectTypesInTheSession is passed along to each type's check.
      for (int i=0;i<allObjectTypesInTheSession.length;i++)
        {
        if (!allObjectTypesInTheSession[i].checkAllProperties(configCheck,
                                                              moduleData,
                                                              objectTypeNameArray,
                                                              destroyEffectIDNames,
                                                              fireSpreadFieldIDNames))
          {
          ok=false;
          }
        }
      }
    return ok;
    }
  
	}
