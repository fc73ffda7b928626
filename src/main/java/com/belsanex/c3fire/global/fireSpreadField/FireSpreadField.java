/*
 * Holds one fire spread field definition read from configuration: an id name and number, a type, a
 * description, a strength and an X/Y size. setFireSpreadField receives the attributes of one
 * element as a Hashtable keyed by upper-cased names and runs the name, type, description, strength
 * and size parsers in turn. It then reports any attribute key it does not recognise. A parse
 * failure is logged and sent to the ConfigCheckInterface as error text instead of being thrown,
 * and the field keeps its earlier value. checkAllProperties is a separate validation pass that
 * needs the id names of every field so it can find duplicates. The loggers are transient and are
 * fetched again by initLoggers in both constructors.
 */
package com.belsanex.c3fire.global.fireSpreadField;

import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.logging.Logger;

public class FireSpreadField implements Serializable {
    /* Log */
    private transient Logger infoLog;
    private transient Logger errorLog;

    /**
     * Loggers are looked up by name. Being transient, they are null after deserialization until
     * this runs again.
     */
    public void initLoggers()
	{
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}
	
    public String idName = "";
    public void setIDName(String idName)
    {
        this.idName = idName;
    }
    
    /**
     * A missing key leaves st null, so equalsIgnoreCase throws and is caught the same way as the
     * literal text "null". Either way idName stays as it was and one error message is added.
     */
    private void parseIDName(Hashtable ht, ConfigCheckInterface configCheck)
    {
        String st = "";
        try
        {
            st = (String) ht.get("IDName".toUpperCase());
            if (st.equalsIgnoreCase("null"))
                throw new Exception();
            setIDName(st);
        }
        catch (Exception e)
        {
            errorLog.warning("Unable to parse attribute 'IDName', st='" + st + "'");
            String ste = "Unable to parse attribute 'IDName' for some element <FireSpreadField>.\r\n" +
                         "<FireSpreadFields>...\r\n" +
                         "    <FireSpreadField ...\r\n" +
                         "        IDName = \"" + "" + "\"\r\n" +
                         "Detected by com.belsanex.c3fire.global.fireSpreadField.FireSpreadField.parseIDName\r\n\r\n";
            configCheck.setFootText(ste , ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }
	
	/**
	 * Passes when idName is non-empty and appears at most once in fireSpreadFields, ignoring case.
	 * The list is expected to contain this field's own name, so the first match only sets found
	 * and a second match is the duplicate. For example, with ["A","b","a"] and idName "a", index 0
	 * sets found and index 2 reports the duplicate.
	 */
	public boolean checkIDName(ConfigCheckInterface configCheck, String fireSpreadFields[])
	{
		boolean ok = true;

		/* IDName */
		if (idName == null || idName.length() < 1)
		{
			String st = "Unable to parse attribute 'IDName' for some element <FireSpreadField>.\r\n" +
						 "<FireSpreadFields>...\r\n" +
						 "    <FireSpreadField ...\r\n" +
						 "        IDName = \"" + "" + "\"\r\n" +
						 "Detected by com.belsanex.c3fire.global.fireSpreadField.FireSpreadField.checkIDName\r\n\r\n";
			configCheck.setFootText(st , ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			ok = false;
		}
		else
		{
			// IDName must be unique
			boolean found = false;
			for (int i = 0; i < fireSpreadFields.length; i++)
			{
				if (fireSpreadFields[i].equalsIgnoreCase(idName) == true)
				{
					if (found == true)
					{
						String st = "Value \"" + idName + "\" already existing in an attribute 'IDName' for some element <DestroyEffect>.\r\n" + 
									"<DestroyEffects>...\r\n" +
									"    <DestroyEffect ...\r\n" +
									"        IDName = \"" + idName + "\"\r\n" +
									"Detected by com.belsanex.c3fire.global.fireSpreadField.FireSpreadField.checkIDName\r\n\r\n";
						configCheck.setFootText(st , ConfigCheckInterface.MESSAGE_TYPE_ERROR);
						ok = false;
						
						// Pushing i to the length ends the loop, so each field reports its
						// duplicate only once.
						i = fireSpreadFields.length;
					}
					else
						found = true;
				}
			}
		}
		return ok;
	}

    public int idNr = 0;
    public void setIDNr(int idNr)
    {
        this.idNr = idNr;
    }
    /**
     * A missing or non-numeric value is only logged, with no configuration message, and idNr keeps
     * its current value.
     */
    public void parseIDNr(Hashtable ht)
    {
        try
        {
            idNr = new Integer((String) ht.get("IDNr".toUpperCase())).intValue();
        }
        catch (Exception e)
        {
           errorLog.warning("Unable to parse attribute 'IDNr'.");
        }
    }

    public String description = "";
    public String getDescription()
    {
        return description;
    }
    public void setDescription(String description)
    {
        this.description = description;
    }
    /**
     * Same handling as parseIDName: a missing key or the text "null" leaves description unchanged
     * and reports an error.
     */
    private void parseDescription(Hashtable ht, ConfigCheckInterface configCheck)
    {
        String st = "";
        try
        {
            st = (String) ht.get("Description".toUpperCase());
            if (st.equalsIgnoreCase("null"))
                throw new Exception();
            setDescription(st);
        }
        catch (Exception e)
        {
            errorLog.warning("Unable to parse attribute 'Description', st='" + st + "'");
            String ste = "Unable to parse attribute 'Description' for some element <FireSpreadField>.\r\n" +
                         "<FireSpreadFields>...\r\n" +
                         "    <FireSpreadField ...\r\n" +
                         "        Description = \"" + "" + "\"\r\n" +
                         "Detected by com.belsanex.c3fire.global.fireSpreadField.FireSpreadField.parseDescription.\r\n\r\n";
            configCheck.setFootText(ste , ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }

    public String type = "";
    public String getType()
    {
        return type;
    }
    public void setType(String type)
    {
        this.type = type;
    }
    /**
     * Same handling as parseIDName: a missing key or the text "null" leaves type unchanged and
     * reports an error.
     */
    private void parseType(Hashtable ht, ConfigCheckInterface configCheck)
    {
        String st = "";
        try
        {
            st = (String) ht.get("Type".toUpperCase());
            if (st.equalsIgnoreCase("null"))
                throw new Exception();
            setType(st);
        }
        catch (Exception e)
        {
            errorLog.warning("Unable to parse attribute 'Type', st='" + st + "'");
            String ste = "Unable to parse attribute 'Type' for some element <FireSpreadField>.\r\n" +
                         "<FireSpreadFields>...\r\n" +
                         "    <FireSpreadField ...\r\n" +
                         "        Type = \"" + "" + "\"\r\n" +
                         "Detected by com.belsanex.c3fire.global.fireSpreadField.FireSpreadField.parseType.\r\n\r\n";
            configCheck.setFootText(ste , ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }

    public float strength = 0.0f;
    public void setStrength(float strength)
    {
        this.strength = strength;
    }
    public float getStrength()
    {
        return strength;
    }
    /**
     * Parses the value as a double and then narrows it to float, so "0.75" gives 0.75f. On
     * failure, strength keeps its earlier value, which starts at 0.
     */
    public void parseStrength(Hashtable ht, ConfigCheckInterface configCheck)
    {
        try
        {
            strength = (float) (Double.valueOf((String) ht.get("Strength".toUpperCase())).doubleValue());
        }
        catch (Exception e)
        {
           errorLog.warning("Unable to parse attribute 'Strength'");
            String ste = "Unable to parse attribute 'Strength' for some element <Unit>.\r\n" +
                         "<FireSpreadFields>...\r\n" +
                         "    <FireSpreadField ...\r\n" +
                         "        Strength = \"" + "" + "\"\r\n" +
                         "Detected by com.belsanex.c3fire.global.unit.UnitData.parseStrength.\r\n\r\n";
           configCheck.setFootText(ste , ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }

    public int sizeX = 0;
    public void setSizeX(int sizeX)
    {
        this.sizeX = sizeX;
    }
    /**
     * Only whole numbers parse; "10.5" or a missing key leaves sizeX unchanged and reports an
     * error.
     */
    public void parseSizeX(Hashtable ht, ConfigCheckInterface configCheck)
    {
        try
        {
            sizeX = new Integer((String) ht.get("SizeX".toUpperCase())).intValue();
        }
        catch (Exception e)
        {
           errorLog.warning("Unable to parse attribute 'SizeX'");
            String ste = "Unable to parse attribute 'FireType' for some element <FireSpreadField>.\r\n" +
                         "<FireSpreadFields>...\r\n" +
                         "    <FireSpreadField ...\r\n" +
                         "        SizeX = \"" + "" + "\"\r\n" +
                         "Detected by com.belsanex.c3fire.global.unit.FireSpreadFieldData.parseSizeX.\r\n\r\n";
           configCheck.setFootText(ste , ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }

    public int sizeY = 0;
    public void setSizeY(int sizeY)
    {
        this.sizeY = sizeY;
    }
    /**
     * Same rules as parseSizeX, applied to sizeY.
     */
    public void parseSizeY(Hashtable ht, ConfigCheckInterface configCheck)
    {
        try
        {
            sizeY = new Integer((String) ht.get("SizeY".toUpperCase())).intValue();
        }
        catch (Exception e)
        {
           errorLog.warning("Unable to parse attribute 'SizeY'");
            String ste = "Unable to parse attribute 'FireType' for some element <FireSpreadField>.\r\n" +
                         "<FireSpreadFields>...\r\n" +
                         "    <FireSpreadField ...\r\n" +
                         "        SizeY = \"" + "" + "\"\r\n" +
                         "Detected by com.belsanex.c3fire.global.unit.FireSpreadFieldData.parseSizeY.\r\n\r\n";
           configCheck.setFootText(ste , ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }

    public FireSpreadField()
    {
        initLoggers();
    }

    /**
     * Sets only the number and name. The other attributes keep their defaults until
     * setFireSpreadField fills them.
     */
    public FireSpreadField(int idNr, String idName)
    {
        initLoggers();

        /* Set parameters */
        this.idNr = idNr;
        this.idName = idName;
    }

    /**
     * Each parser catches its own failures, so one bad attribute does not stop the rest from being
     * read. idNr is not parsed here, so it keeps the value set by the constructor or by setIDNr.
     */
    public void setFireSpreadField(Hashtable dataHT, ModuleData moduleData, ConfigCheckInterface configCheck)
    {
        try
        {
            parseIDName(dataHT, configCheck);
            parseType(dataHT, configCheck);
            parseDescription(dataHT, configCheck);
            parseStrength(dataHT, configCheck);
            parseSizeX(dataHT, configCheck);
            parseSizeY(dataHT, configCheck);
            checkIfPropertyNameError(dataHT, moduleData, configCheck);
        }
        catch (Exception e)
        {
            errorLog.warning("Error : " + e.toString());
        }
    }

    /**
     * Keys are compared ignoring case, so the upper-cased keys match. Each key outside the six
     * accepted names adds its own error message; for example, a key "COLOR" is reported once.
     */
    private void checkIfPropertyNameError(Hashtable dataHT, ModuleData moduleData, ConfigCheckInterface configCheck)
    {
       /* Check if an name in xml file is wrong */
        Enumeration enumer = dataHT.keys();
        while (enumer.hasMoreElements())
        {
            String propertyName = (String) enumer.nextElement();

            /* Check */
            boolean error = true;

            if ((propertyName.equalsIgnoreCase("IDName") == true))
                error = false;
            else if ((propertyName.equalsIgnoreCase("Description") == true))
                error = false;
            else if ((propertyName.equalsIgnoreCase("Strength") == true))
                error = false;
            else if ((propertyName.equalsIgnoreCase("Type") == true))
                error = false;
            else if ((propertyName.equalsIgnoreCase("SizeX") == true))
                error = false;
            else if ((propertyName.equalsIgnoreCase("SizeY") == true))
                error = false;

            if (error == true)
            {
                String st = "Error while parsing attribute \"" + propertyName + "\" for element <FireSpreadField>.\r\n" +
                            "Not a valid attribute name!\r\n" +
                            "<FireSpreadFields>...\r\n" +
                            "<FireSpreadField...\r\n";
                configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }
        }
    }

    public float fireSpreadFieldMatrix[][] = null;

    protected void finalize()
	{
		/* Close */
		closeAllGivenObjects();
		closeAllCreatedObjects();
	}

	/**
	 * Drops the name and the logger references, so initLoggers must run again before this object
	 * logs anything.
	 */
	public void close()
	{
		/* Close */
		closeAllGivenObjects();
		closeAllCreatedObjects();
	}

	private void closeAllGivenObjects()
	{
        /* Close */
        idName = null;

        infoLog = null;
		errorLog = null;
	}

	private void closeAllCreatedObjects()
	{
 	}

	/**
	 * Fails when the list of names is empty or when checkIDName fails. Both checks always run, so
	 * both messages can appear in a single pass. With an empty list, checkIDName finds no match
	 * and still passes as long as idName is non-empty.
	 */
	public boolean checkAllProperties(ConfigCheckInterface configCheck, ModuleData moduleData, String fireSpreadFields[])
	{
		boolean ok = true;

        if (fireSpreadFields.length < 1)
        {
            String st = "No objectTypes defined!\r\nDetected by com.belsanex.c3fire.global.object.ObjectType.\r\n\r\n";
            configCheck.setFootText(st , ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }


		/* IDName */
		if (checkIDName(configCheck, fireSpreadFields) == false)
			ok = false;

		return ok;
	}
}
