package com.belsanex.c3fire.global.object;

import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;

import java.awt.Dimension;
import java.awt.Point;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.logging.Logger;

/**
 Stores object data such typeIDNr (type of object) and position in map.<br>
 These object data are given in the config file of the different scenarios.<br>
 The type is given by the "Type" attribute (name or number of an ObjectType),<br>
 the position either by "Pos" in the form "x,y" or by "PosX" and "PosY".
*/

public class ObjectData implements Serializable
	{
  private transient Logger errorLog;
  private transient Logger infoLog;
  public void initLoggers()
    {
    infoLog=Logger.getLogger("InfoLog");
    errorLog=Logger.getLogger("ErrorLog");
    }
  
	public int typeIDNr=0;
	public void setTypeIDNr(int typeIDNr)
    {
    this.typeIDNr=typeIDNr;
    }
	/**
	 * Type is looked up first as a type name; if no type has that name it is parsed as an integer,
	 * and a result below 1 is reported to configCheck.
	 */
	public void setTypeIDNr(Hashtable ht, ObjectTypeStorage objectTypeStorage, ConfigCheckInterface configCheck)
		{
		try{
      // Hashtable keys are expected in upper case, so "TYPE" is the key actually read.
      String typeIDName=(String)ht.get("Type".toUpperCase());
      ObjectType objectType=objectTypeStorage.getObjectTypeWithName(typeIDName);
      if (objectType!=null)
      {
            typeIDNr=objectType.idNr;
      } else
      {
        // A non-numeric name throws here; the exception is swallowed and typeIDNr keeps its old
        // value, which the check below reports if it is below 1.
        typeIDNr=new Integer(typeIDName).intValue();
      }
			}
		catch(Exception e)
			{
			//Fehler nicht gleich rueckmelden sondern erst wenn gar keine Zahl gefunden wurde.
			}
		//Test auf zulaessige Werte
		if (typeIDNr<1)
			{
			//Fehler in der Konfigurationsdatei melden
			String st;
			// The message shows the raw Type attribute, which is "null" when the attribute is
			// absent.
			st="Unable to parse attribute 'Type' for element <Object> or <DisplayObject>. \r\n"+
				 "<Objects> or <DisplayObjects> ...\r\n"+
				 "    <Object> or <DisplayObject> ...\r\n"+
				 "        Type = \""+(String)ht.get("Type".toUpperCase())+"\"\r\n";
			configCheck.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);	
			// errorLog is null after close(), so reporting an error on a closed object throws.
			errorLog.warning(st);
			}
		}
	
	private Point pos=new Point(0,0);
	public Point getPos()
		{
		return pos;
		}
	public void setPos(Point pos)
		{
		this.pos=pos;
    }
	/**
	 * Reads either "Pos" as "x,y" or separate "PosX"/"PosY"; "Pos" wins when both exist. Valid
	 * positions run from 1 to the map size inclusive.
	 */
	private void parsePos(Hashtable ht, ConfigCheckInterface configCheck, Dimension mapSize)
    {
    String sizeSt="";
    String posX="";
    String posY="";
    try
      {
      if (ht.containsKey("Pos".toUpperCase()))
        {
        sizeSt=(String)ht.get("Pos".toUpperCase());
        // Without a comma indexOf gives -1, substring throws, and pos keeps its previous value.
        int separatorPos=sizeSt.indexOf(",");
        posX=sizeSt.substring(0,separatorPos);
        // For "12,7" this gives posX "12" and posY "7"; spaces around the numbers make Integer
        // parsing fail.
        posY=sizeSt.substring(separatorPos+1,sizeSt.length());
        } else
        {
        posX=(String)ht.get("PosX".toUpperCase());
        posY=(String)ht.get("PosY".toUpperCase());
        }
      setPos(new Point(new Integer(posX).intValue(), new Integer(posY).intValue()));
      }
    catch(Exception e)
      {
      //Fehler hier nicht gleich rueckmelden. Fehler wird unten rueber gemeldet.
      }
    // Any parse failure leaves pos at its default (0,0), which this check reports because x and y
    // must be at least 1.
    if ((pos.x>mapSize.width)|| (pos.y>mapSize.height) || (pos.x<1) || (pos.y<1))
      //Maximalgroessse der Karte wurde ueberschritten
      {
      //Fehler in der Konfigurationsdatei melden
      String st;
      st="Pos out of map for some for element <Object> or <DisplayObject>\r\n"+
              "<Objects> or <DisplayObjects> ...\r\n"+
              "    <Object> or <DisplayObject> ...\r\n"+
              "        Pos = \""+(String)ht.get("Pos".toUpperCase())+"\"\r\n";
      configCheck.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      errorLog.warning(st);
      }
    }

	public int state=1;
	public void setState(int state)
		{
		this.state=state;
		}

	public boolean destroyed=false;
	public void setDestroyed(boolean destroyed)
		{
		this.destroyed=destroyed;
		}

	//***Constructors******************************************************************
	//empty constructor. all properties have to filled later via the available methods
	public ObjectData()
    {
    this.initLoggers();
    }
	
	public ObjectData(int typeIDNr,Point pos)
		{
    this.initLoggers();
		this.typeIDNr=typeIDNr;
		this.pos=pos;
		}
	
	//set all properties to a given ObjectData object.
	public void setObjectData(Hashtable dataHT, ObjectTypeStorage objectTypeStorage, ConfigCheckInterface configCheck, Dimension mapSize)
		{
		setTypeIDNr(dataHT, objectTypeStorage, configCheck);
		parsePos(dataHT, configCheck, mapSize);
		}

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
	private void closeAllGivenObjects()
		{
    infoLog=null;
    errorLog=null;
		}
	private void closeAllCreatedObjects()
		{
		//nothing to do here
		}
	}
