/*
 * Describes one kind of person: an ID number and ID name, singular and plural names, short and
 * long descriptions, an emotional value, an image and a size. setPersonType fills these fields
 * from a table of attribute strings, then flags keys it does not accept. Each table lookup uses
 * the upper-cased attribute name. Every parse failure is logged and posted as error foot text
 * without stopping the other parses. checkAllProperties and checkIDName then validate idName
 * against the ID names of all person types. close nulls the loggers, idName and image, so it
 * belongs after all parsing and checking.
 */
package com.belsanex.c3fire.global.person;

import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;

import java.awt.Image;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.logging.Logger;

public class PersonType implements Serializable{

	/**
	 * Called by both constructors. The loggers are transient, so a deserialized instance needs
	 * this call before any parse method can log.
	 */
	public void initLoggers() {
    	infoLog 	= Logger.getLogger("InfoLog");
		errorLog 	= Logger.getLogger("ErrorLog");
    }
  
	//IDName
	public 	String 		idName 			= "";  //ID
	
	
	public void setIDName(String s) {
		idName = s;
	}
	/**
	 * Looks up the key "IDNAME". A missing key makes st null, so equalsIgnoreCase throws. The
	 * literal text "null" is rejected the same way. In both cases idName keeps its previous value.
	 */
	private void parseIDName(Hashtable ht, ConfigCheckInterface configCheck) {
		String st = "";
    	try { st = (String)ht.get("IDName".toUpperCase()); if(st.equalsIgnoreCase("null")){ throw new Exception(); }
    		setIDName(st); 
    	}
    	catch(Exception e) { 
    		{errorLog.warning("Unable to parse attribute 'IDName', st='"+st+"'");}
    		// idName here is still the value from before this call, because setIDName was not
    		// reached.
    		String ste = "Unable to parse attribute 'IDName' for some element <PersonType> with name = '"+idName+"'.\r\n" +
    				"<PersonTypes>...\r\n" +
    				"    <PersonType ...\r\n" +
    				"        IDName = \""+"\"\r\n";
    		configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR); 
    	}
	}
	
	/**
	 * Fails with an error when idName is null or empty. Otherwise it counts case-insensitive
	 * matches in personTypeIDNames and expects this type's own name to occur exactly once. For
	 * idName "Child" and the array ["Child","child"], the second match posts a duplicate error and
	 * ends the loop by setting i to the length.
	 */
	public boolean checkIDName(ConfigCheckInterface configCheck, String[] personTypeIDNames) {
		boolean ok = true;
		
		//Check 
		//1. Existence
		if((idName==null)|| (idName.length()<1)) {
			String st = 
    			"Unable to parse attribute 'IDName' for element <PersonType> with name = '"  +idName+"'.\r\n" +
    			"<PersonTypes>...\r\n" +
    			"    <PersonType ...\r\n" +
    			"        IDName = \""+"\"\r\n" +
    			"Detected by com.belsanex.c3fire.global.person.PersonType.\r\n"
                        + "\r\n";
    		configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
		} else {
			//2. Uniqueness
			{
				boolean found = false;
				for(int i = 0; i< personTypeIDNames.length; i++) {
					// Each array element must be non-null, since it is dereferenced here.
					if(personTypeIDNames[i].equalsIgnoreCase(idName)) {
						if(found)	{
							String st = 
				    			"Value \""+idName+"\" already existing in an attribute 'IDName' for some element <PersonType>.\r\n" +
				    			"<PersonTypes>...\r\n" +
				    			"    <PersonType ...\r\n" +
				    			"        IDName = \""+idName+"\"\r\n" +
				    			"Detected by com.belsanex.c3fire.global.person.PersonType.\r\n"
                                        + "\r\n";
				    		configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
				            ok = false;
				            i = personTypeIDNames.length;
                        } else {
                            found = true;
                        }
                    }
				}
			}
		}
		
		return ok;
	}
		
	//IDNR
	public	int		idNr	= 0;
	public void setIDNr(int i) {
		idNr = i;
	}
	public void parseIDNr(Hashtable ht) {
    	// Reads "IDNR" as a decimal int. A missing or non-numeric value is only logged, keeps the
    	// old idNr and posts nothing to configCheck. setPersonType does not call this method.
    	try { idNr = 	(new Integer((String)ht.get("IDNr".toUpperCase()))).intValue();
    	}
    	catch(Exception e) { 
    		{errorLog.warning("Unable to parse attribute 'IDNr'.");}
    	}
	}
	
	//Name
	private String 		name 			= "";
	public String getName() { return name; }
	public void setName(String s) {
		name = s;
	}
	/**
	 * Same pattern as parseIDName for the key "NAME": a missing key or the text "null" keeps the
	 * old name and posts an error.
	 */
	private void parseName(Hashtable ht, ConfigCheckInterface configCheck) {
		String st = "";
    	try { st = (String)ht.get("Name".toUpperCase()); if(st.equalsIgnoreCase("null")){ throw new Exception(); }
    		setName(st); 
    	}
    	catch(Exception e) { 
    		{errorLog.warning("Unable to parse attribute 'Name', st='"+st+"'");}
    		String ste = "Unable to parse attribute 'Name' for some element <PeopleType> with name = '"+idName+"'.\r\n" +
    				"<PeopleTypes>...\r\n" +
    				"    <PeopleType ...\r\n" +
    				"        Name = \""+"\"\r\n" +
    				"Detected by com.belsanex.c3fire.global.name.PeopleType.parseName.\r\n" + "\r\n";
    		configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR); 
    	}
	}
	
	//Name -- Plural
	private String 		namePlural 			= "";
	public String getNamePlural() { return namePlural; }
	public void setNamePlural(String s) {
		namePlural = s;
	}
	/**
	 * Same pattern for the key "NAMEPLURAL".
	 */
	private void parseNamePlural(Hashtable ht, ConfigCheckInterface configCheck) {
		String st = "";
    	try { st = (String)ht.get("NamePlural".toUpperCase()); if(st.equalsIgnoreCase("null")){ throw new Exception(); }
    		setNamePlural(st); 
    	}
    	catch(Exception e) { 
    		{errorLog.warning("Unable to parse attribute 'NamePlural', st='"+st+"'");}
    		String ste = "Unable to parse attribute 'NamePlural' for some element <NamePluralType> with name = '"+idName+"'.\r\n" +
    				"<PeoplePluralTypes>...\r\n" +
    				"    <PeoplePluralType ...\r\n" +
    				"        NamePlural = \""+"\"\r\n" +
    				"Detected by com.belsanex.c3fire.global.people.PeopleType.parseNamePlural.\r\n" + "\r\n";
    		configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR); 
    	}
	}
	
	//Description
	private String 		description 			= "";
	public String getDescription() { return description; }
	public void setDescription(String s) {
		description = s;
	}
	/**
	 * Same pattern for the key "DESCRIPTION".
	 */
	private void parseDescription(Hashtable ht, ConfigCheckInterface configCheck) {
		String st = "";
    	try { st = (String)ht.get("Description".toUpperCase()); if(st.equalsIgnoreCase("null")){ throw new Exception(); }
    		setDescription(st); 
    	}
    	catch(Exception e) { 
    		{errorLog.warning("Unable to parse attribute 'Description', st='"+st+"'");}
    		String ste = "Unable to parse attribute 'Description' for some element <PersonType> " +
    				"with name = '"+idName+"'.\r\n" +
    				"<PersonTypes>...\r\n" +
    				"    <PersonType ...\r\n" +
    				"        Description = \""+"\"\r\n" +
    				"Detected by com.belsanex.c3fire.global.person.PersonType.parseDescription.\r\n" + "\r\n";
    		configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR); 
    	}
	}
	
	//DescriptionLong
	private String 		descriptionLong 			= "";
	public String getDescriptionLong() { return descriptionLong; }
	public void setDescriptionLong(String s) {
		descriptionLong = s;
	}
	/**
	 * Same pattern for the key "DESCRIPTIONLONG".
	 */
	private void parseDescriptionLong(Hashtable ht, ConfigCheckInterface configCheck) {
		String st = "";
    	try { st = (String)ht.get("DescriptionLong".toUpperCase()); if(st.equalsIgnoreCase("null")){ throw new Exception(); }
    		setDescriptionLong(st); 
    	}
    	catch(Exception e) { 
    		{errorLog.warning("Unable to parse attribute 'DescriptionLong', st='"+st+"'");}
    		String ste = "Unable to parse attribute 'DescriptionLong' for some element <PeopleType> with name = '"+idName+"'.\r\n" +
    				"<PeopleTypes>...\r\n" +
    				"    <PeopleType ...\r\n" +
    				"        DescriptionLong = \""+"\"\r\n" +
    				"Detected by com.belsanex.c3fire.global.people.PeopleType.parseDescriptionLong.\r\n" + "\r\n";
    		configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR); 
    	}
	}
	
	//ValueEmotional
	public float valueEmotional = 0.0f;
	public void setValueEmotional(float f) {
		valueEmotional = f;
	}
	public float getValueEmotional() {
		return valueEmotional;
	}
	public void parseValueEmotional(Hashtable ht, ConfigCheckInterface configCheck) {
    	try { 
    		// Parsed as a double and then narrowed to float, so "0.1" becomes the float nearest
    		// 0.1. A missing key or text such as "high" throws, which keeps the old value and
    		// posts an error.
    		valueEmotional = new Double((String) ht.get("ValueEmotional".toUpperCase())).floatValue();
    	}
    	catch(Exception e) { 
    		{errorLog.warning("Unable to parse attribute 'ValueEmotional'");}
    		String ste = "Unable to parse attribute 'ValueEmotional' for element <PersonType> with IDName = "+idName+".\r\n" +
    				"<PersonTypes>...\r\n" +
    				"    <PersonType ...\r\n" +
    				"        ValueEmotional = \""+"\"\r\n" +
    				"Detected by com.belsanex.c3fire.global.unit.PersonTypeData.parseValueEmotional.\r\n" + "\r\n";
    		configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR); 
    	}
	}
	
	
	/**
	 * Transient, so the image is not serialized and is null after deserialization. Nothing in this
	 * class sets it besides close.
	 */
	public transient Image image 	= null;
	public int size 	= 0;
	
	
	public PersonType () {
		initLoggers();		
	}
	  
	/**
	 * Builds a type directly without an attribute table; the names and descriptions keep their
	 * empty defaults.
	 */
	public PersonType (int idNr, String idName, int size) {
		initLoggers();
		this.idNr = idNr; 
		this.idName = idName; 
		this.size = size;
	}
	  
	/**
	 * IDName is parsed first, so later error messages can quote the newly read idName. Each parse
	 * catches its own exceptions, so one bad attribute does not stop the rest.
	 */
	public void setPersonType(Hashtable dataHT, ModuleData moduleData, ConfigCheckInterface configCheck) {
    	try {  
    		parseIDName(dataHT, configCheck);
    		parseName(dataHT, configCheck);
    		parseNamePlural(dataHT, configCheck);
    		parseDescription(dataHT, configCheck);
    		parseDescriptionLong(dataHT, configCheck);
            parseValueEmotional(dataHT, configCheck);

    		checkIfPropertyNameError(dataHT, moduleData, configCheck);
    	} catch (Exception e) { errorLog.warning("Error : "+e.toString());
    	}
	}
	
	
	//Error handling
	private void checkIfPropertyNameError(Hashtable dataHT, ModuleData moduleData, ConfigCheckInterface configCheck) {
		// Accepts seven names case-insensitively, including ValueMaterial, which is accepted but
		// not read by any parse method here. Every other key gets its own error foot text.
		Enumeration enumer = null;
		String propertyName = null;
		
		boolean error = true;
		
		enumer = dataHT.keys();
		String st = "";
		while(enumer.hasMoreElements()){
			propertyName = (String)(enumer.nextElement());
			// Reset for each key so an earlier match cannot hide a later unknown name.
			error = true;
			if(propertyName.equalsIgnoreCase("IDName")) {error = false;}
			else if(propertyName.equalsIgnoreCase("Name")) {error = false;}
			else if(propertyName.equalsIgnoreCase("NamePlural")) {error = false;}
			else if(propertyName.equalsIgnoreCase("Description")) {error = false;}
			else if(propertyName.equalsIgnoreCase("DescriptionLong")) {error = false;}
			else if(propertyName.equalsIgnoreCase("ValueMaterial")) {error = false;}
			else if(propertyName.equalsIgnoreCase("ValueEmotional")) {error = false;}

			if(error) {
				st = "Error while parsing attribute \""+propertyName+"\" for element <PersonType>.\r\n" +
						"Not a valid attribute name!\r\n" +
						"<PersonTypes>...\r\n" +
						"<PersonType...\r\n";
				configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		}
	}
	
	
	//CLOSE-METHODS
	protected void finalize() {
		// Shares its cleanup with close.
		closeAllGivenPersons();
		closeAllCreatedPersons();
    }
    public void close() {
    	closeAllGivenPersons(); 
    	closeAllCreatedPersons();
    }
    /**
     * idName is cleared as well, so calling checkIDName after close reports a missing IDName.
     */
    private void closeAllGivenPersons() {
    	idName		= null;
		image		= null;
		
		infoLog = null;
		errorLog = null;
    }
    private void closeAllCreatedPersons() {
    	
    }
    private transient Logger 			infoLog;
    private transient Logger 			errorLog;


	/**
	 * An empty personTypeIDNames posts "No personTypes defined!" and still runs checkIDName, which
	 * then finds no duplicate. moduleData is not used. The method returns true only when both
	 * checks pass.
	 */
	public boolean checkAllProperties(ConfigCheckInterface configCheck, ModuleData moduleData, String[] personTypeIDNames) {
		//Check 
		//1. Existence
		boolean ok = true;
		
		if(personTypeIDNames.length<1) {
			String st = 
    			"No personTypes defined!\r\n" +
    			"Detected by com.belsanex.c3fire.global.person.PersonType.\r\n\r\n";
    		configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
		}
		
		//2. Uniqueness
		if(!checkIDName(configCheck, personTypeIDNames)) {ok = false;}

		return ok;
	}
		
}
