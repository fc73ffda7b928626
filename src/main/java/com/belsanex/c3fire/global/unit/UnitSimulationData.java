/*
 * Turns session configuration into unit simulation settings: for each resource it stores 1 when
 * the configured value matches the SAME_POS text and 2 when it matches the NESW_OF_POS text, and
 * it also stores a boolean movement-speed flag. setData is the entry point. It reads the water
 * value from the fire-fighting hashtable, the fuel value from the unit-movement hashtable, and the
 * power, people, sandbag, aid and ammunition values from the first matching element of the DOM
 * document, and it reads each one only when ModuleData enables that module. setEnv has to be
 * called before setData, and close should come last, because the parse error paths log through
 * errorLog.
 */
package com.belsanex.c3fire.global.unit;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UnitSimulationData implements UnitSimulationDataInterface, Serializable {

	/**
	 * The loggers are transient and are assigned only in the constructor, so an instance restored
	 * by deserialization has both set to null; the constructor of a Serializable class is not run
	 * on restore.
	 */
	private transient Logger infoLog;
	private transient Logger errorLog;

	/**
	 * Read only by setUnitMovementSpeedOnObjectType(); a null here makes setData throw before any
	 * field is set.
	 */
	private Environment env;
	public void setEnv(Environment env){
		this.env = env;
	}

	/**
	 * Value 1 means the SAME_POS text was configured and 2 means the NESW_OF_POS text; 2 stays in
	 * place when the module is off or parsing fails.
	 */
	public int waterRefillOnPosType = 2; 

	public void setWaterRefillOnPosType(int waterRefillOnPosType) {
		this.waterRefillOnPosType = waterRefillOnPosType;
	}

	private void setWaterRefillOnPosType(Hashtable ht,
			ConfigCheckInterface configCheck ) {
		try
		{		
			// The lookup key is upper-cased to "WATERREFILLONPOSTYPE", so the hashtable must hold
			// upper-case keys; a missing key gives null, and the equalsIgnoreCase call on it
			// throws into the catch.
			String st = (String)ht.get("WaterRefillOnPosType".toUpperCase());
			// The match ignores case, so "same" and "SAME" both work, provided they equal the
			// constant's text.
			if (st.equalsIgnoreCase(WATER_REFILL_ON_SAME_POS_ST)) {
				waterRefillOnPosType = 1;
			} else if (st.equalsIgnoreCase(WATER_REFILL_ON_NESW_OF_POS_ST)) {
				waterRefillOnPosType = 2;
			} else {
				// An unrecognized value is reported through configCheck as an error and leaves the
				// field unchanged; for example "Corner" keeps the value 2.
				String ste = "Unable to parse attribute 'WaterRefillOnPosType' for element <FireFightingConfig>.\r\n" +
				"<FireFightingConfig>...\r\n" +
				"    WaterRefillOnPosType = \"" + st + "\"\r\n";
				configCheck.setFootText(ste,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		}
		catch(Exception e){
			// Any exception, including a missing key or a null hashtable, lands here; the field
			// keeps its previous value and no configCheck message is produced.
			errorLog.warning("Unable to parse attribute 'WaterRefillOnPosType'.");
		}
	}

	public int fuelRefillOnPosType = 2; 

	public void setFuelRefillOnPosType(int fuelRefillOnPosType) {
		this.fuelRefillOnPosType = fuelRefillOnPosType;
	}


	private void setFuelRefillOnPosType(Hashtable ht,
			ConfigCheckInterface configCheck ) {
		try
		{		
			// Same procedure as water, except that it uses the unit-movement hashtable rather than
			// the fire-fighting one.
			String st = (String)ht.get("FuelRefillOnPosType".toUpperCase());
			if (st.equalsIgnoreCase(FUEL_REFILL_ON_SAME_POS_ST)) {
				fuelRefillOnPosType = 1;
			} else if (st.equalsIgnoreCase(FUEL_REFILL_ON_NESW_OF_POS_ST)) {
				fuelRefillOnPosType = 2;
			} else {
				String ste = "Unable to parse attribute 'FuelRefillOnPosType' for element <FireFightingConfig>.\r\n" +
				"<FireFightingConfig>...\r\n" +
				"    FuelRefillOnPosType = \"" + st + "\"\r\n";
				configCheck.setFootText(ste,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		}
		catch(Exception e){
			errorLog.warning("Unable to parse attribute 'FuelRefillOnPosType'.");
		}
	}

	public int powerRefillOnPosType = 2; 

	public void setPowerRefillOnPosType(int powerRefillOnPosType) {
		this.powerRefillOnPosType = powerRefillOnPosType;
	}

	private void setPowerRefillOnPosType(Document sessionConfigDoc,
                                         ConfigCheckInterface configCheck ) {
		String st = "";
		try
		{		
			// getElementsByTagName searches the whole document, and only the first PowerConfig
			// element is used; item(0) returns null when none exists.
			NodeList nodeList = sessionConfigDoc.getElementsByTagName("PowerConfig");

			Element powerConfigElement =
				(Element)nodeList.item(0);

			// When the element is missing, st stays "", and a missing attribute also yields ""
			// from getAttribute, so both cases fall through to the error report showing empty
			// quotes.
			if (powerConfigElement != null)
			{
				st = powerConfigElement.getAttribute("PowerRefillOnPosType");
			}

			if (st.equalsIgnoreCase(POWER_REFILL_ON_SAME_POS_ST)) {
				powerRefillOnPosType = 1;
			} else if (st.equalsIgnoreCase(POWER_REFILL_ON_NESW_OF_POS_ST)) {
				powerRefillOnPosType = 2;
			} else {
				String ste = "Unable to parse attribute 'PowerRefillOnPosType' for element <FireFightingConfig>.\r\n" +
				"<PowerConfig>...\r\n" +
				"    PowerRefillOnPosType = \"" + st + "\"\r\n";
				configCheck.setFootText(ste,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		}
		catch(Exception e){
			errorLog.warning("Unable to parse attribute 'PowerRefillOnPosType'.");
		}
	}

	public int aidRefillOnPosType = 2; 

	public void setAidRefillOnPosType(int aidRefillOnPosType) {
		this.aidRefillOnPosType = aidRefillOnPosType;
	}

	/**
	 * Same DOM procedure as power, applied to the first AidConfig element; the ammunition, sandbag
	 * and people methods below repeat it with their own element and attribute names.
	 */
	private void setAidRefillOnPosType(Document sessionConfigDoc,
                                       ConfigCheckInterface configCheck ) {
		String st = "";
		try
		{		
			NodeList nodeList = sessionConfigDoc.getElementsByTagName("AidConfig");

			Element aidConfigElement =
				(Element)nodeList.item(0);

			if (aidConfigElement != null)
			{
				st = aidConfigElement.getAttribute("AidRefillOnPosType");
			}

			if (st.equalsIgnoreCase(AID_REFILL_ON_SAME_POS_ST)) {
				aidRefillOnPosType = 1;
			} else if (st.equalsIgnoreCase(AID_REFILL_ON_NESW_OF_POS_ST)) {
				aidRefillOnPosType = 2;
			} else {
				String ste = "Unable to parse attribute 'AidRefillOnPosType' for element <FireFightingConfig>.\r\n" +
				"<AidConfig>...\r\n" +
				"    AidRefillOnPosType = \"" + st + "\"\r\n";
				configCheck.setFootText(ste,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		}
		catch(Exception e){
			errorLog.warning("Unable to parse attribute 'AidRefillOnPosType'.");
		}
	}

	public int ammunitionRefillOnPosType = 2; 

	public void setAmmunitionRefillOnPosType(int ammunitionRefillOnPosType) {
		this.ammunitionRefillOnPosType = ammunitionRefillOnPosType;
	}

	private void setAmmunitionRefillOnPosType(Document sessionConfigDoc,
                                              ConfigCheckInterface configCheck ) {
		String st = "";
		try
		{		
			NodeList nodeList = sessionConfigDoc.getElementsByTagName("AmmunitionConfig");

			Element ammunitionConfigElement =
				(Element)nodeList.item(0);

			if (ammunitionConfigElement != null)
			{
				st = ammunitionConfigElement.getAttribute("AmmunitionRefillOnPosType");
			}

			if (st.equalsIgnoreCase(AMMO_REFILL_ON_SAME_POS_ST)) {
				ammunitionRefillOnPosType = 1;
			} else if (st.equalsIgnoreCase(AMMO_REFILL_ON_NESW_OF_POS_ST)) {
				ammunitionRefillOnPosType = 2;
			} else {
				String ste = "Unable to parse attribute 'AmmunitionRefillOnPosType' for element <FireFightingConfig>.\r\n" +
				"<AmmunitionConfig>...\r\n" +
				"    AmmunitionRefillOnPosType = \"" + st + "\"\r\n";
				configCheck.setFootText(ste,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		}
		catch(Exception e){
			errorLog.warning("Unable to parse attribute 'AmmunitionRefillOnPosType'.");
		}
	}

	public int sandbagRefillOnPosType = 2; 

	public void setSandbagRefillOnPosType(int sandbagRefillOnPosType) {
		this.sandbagRefillOnPosType = sandbagRefillOnPosType;
	}

	private void setSandbagRefillOnPosType(Document sessionConfigDoc,
                                           ConfigCheckInterface configCheck ) {
		String st = "";
		try
		{		
			NodeList nodeList = sessionConfigDoc.getElementsByTagName("SandbagConfig");

			Element sandbagConfigElement =
				(Element)nodeList.item(0);

			if (sandbagConfigElement != null)
			{
				st = sandbagConfigElement.getAttribute("SandbagRefillOnPosType");
			}

			if (st.equalsIgnoreCase(SANDBAG_REFILL_ON_SAME_POS_ST)) {
				sandbagRefillOnPosType = 1;
			} else if (st.equalsIgnoreCase(SANDBAG_REFILL_ON_NESW_OF_POS_ST)) {
				sandbagRefillOnPosType = 2;
			} else {
				String ste = "Unable to parse attribute 'SandbagRefillOnPosType' for element <FireFightingConfig>.\r\n" +
				"<SandbagConfig>...\r\n" +
				"    SandbagRefillOnPosType = \"" + st + "\"\r\n";
				configCheck.setFootText(ste,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		}
		catch(Exception e){
			errorLog.warning("Unable to parse attribute 'SandbagRefillOnPosType'.");
		}
	}

	public int peopleRefillOnPosType = 2; 

	public void setPeopleRefillOnPosType(int peopleRefillOnPosType) {
		this.peopleRefillOnPosType = peopleRefillOnPosType;
	}

	private void setPeopleRefillOnPosType(Document sessionConfigDoc,
                                          ConfigCheckInterface configCheck ) {
		String st = "";
		try
		{		
			NodeList nodeList = sessionConfigDoc.getElementsByTagName("PeopleConfig");

			Element peopleConfigElement =
				(Element)nodeList.item(0);

			if (peopleConfigElement != null)
			{
				st = peopleConfigElement.getAttribute("PeopleRefillOnPosType");
			}

			if (st.equalsIgnoreCase(PEOPLE_REFILL_ON_SAME_POS_ST)) {
				peopleRefillOnPosType = 1;
			} else if (st.equalsIgnoreCase(PEOPLE_REFILL_ON_NESW_OF_POS_ST)) {
				peopleRefillOnPosType = 2;
			} else {
				String ste = "Unable to parse attribute 'PeopleRefillOnPosType' for element <FireFightingConfig>.\r\n" +
				"<PeopleConfig>...\r\n" +
				"    PeopleRefillOnPosType = \"" + st + "\"\r\n";
				configCheck.setFootText(ste,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		}
		catch(Exception e){
			errorLog.warning("Unable to parse attribute 'PeopleRefillOnPosType'.");
		}
	}

	/**
	 * Stays false until setData copies in the session's configured value.
	 */
	public boolean unitMovementSpeedOnObjectType = false; 

	public void setUnitMovementSpeedOnObjectType(boolean unitMovementSpeedOnObjectType) {
		this.unitMovementSpeedOnObjectType = unitMovementSpeedOnObjectType;
	}

	private void setUnitMovementSpeedOnObjectType() {

		// Dereferences env, so setEnv must be called before this runs; the result is passed
		// through the public setter.
		setUnitMovementSpeedOnObjectType(env.sessionConfigTool.parseSessionConfigBoolean(
				"UnitConfig", "MovementSpeedObjectType"));
		
	}

	public UnitSimulationData() {		
	
		// set up local logger on the error and info
		this.infoLog = Logger.getLogger("InfoLog");
		this.errorLog = Logger.getLogger("ErrorLog");

	}


	/**Set the data. Translate the configuration into variables.
	 */


	public void setData(Document sessionConfigDoc, Hashtable fireFightingConfigHT, Hashtable unitMovmentConfigHT, ModuleData moduleData, ConfigCheckInterface configCheck){	

		// Runs first and without any module check, so a missing env stops setData before any
		// refill type is parsed.
		setUnitMovementSpeedOnObjectType();
		
		// Each block runs only when its module is enabled; a skipped module keeps its default of 2
		// and produces no configCheck message.
		if (moduleData.useModuleLogisticsWater) {
			setWaterRefillOnPosType(fireFightingConfigHT, configCheck);
		}
		
		if (moduleData.useModuleLogisticsFuel) {
			setFuelRefillOnPosType(unitMovmentConfigHT, configCheck);
		}

		if (moduleData.useModulePower) {
			setPowerRefillOnPosType(sessionConfigDoc, configCheck);
		}

		if (moduleData.useModulePeople) {
			setPeopleRefillOnPosType(sessionConfigDoc, configCheck);
		}

		if (moduleData.useModuleSandbag) {
			setSandbagRefillOnPosType(sessionConfigDoc, configCheck);
		}

		if (moduleData.useModuleAid) {
			setAidRefillOnPosType(sessionConfigDoc, configCheck);
		}

		if (moduleData.useModuleAmmunition) {
			setAmmunitionRefillOnPosType(sessionConfigDoc, configCheck);
		}
		
		if (moduleData.useModulePower) {
			setPowerRefillOnPosType(sessionConfigDoc, configCheck);
		}

	}


	/**Check if any of the properties has a different name then the Variables.
	 */
	
	private void checkIfPropertyNameError(Hashtable dataHT, ModuleData moduleData, ConfigCheckInterface configCheck){

		Enumeration enumer = dataHT.keys();

		while(enumer.hasMoreElements()){
			String propertyName = (String)enumer.nextElement();
			// Each name starts out as an error and is cleared only by a matching rule below.
			boolean error = true;

			if (moduleData.useModuleLogisticsWater && propertyName.equalsIgnoreCase("WaterLogistic")) {							
				error = false;
			}
			
			// The if/else chain runs even after "WaterLogistic" has matched above; none of its
			// names equal that one, so the earlier clearing stands. For example, "FireBreak" with
			// useModuleFireBreak false stays an error.
			if (moduleData.moduleLogisticsWaterLicensed && propertyName.equalsIgnoreCase("WaterRefillOnPosType")) {							
				error = false;
			}	
			else if (moduleData.useModuleFireBreak && propertyName.equalsIgnoreCase("FireBreak")) {							
				error = false;
			}	
			else if (propertyName.equalsIgnoreCase("FireFightingLocalAreaCoordinationDelayTime")) {							
				error = false;
			}	
			else if (propertyName.equalsIgnoreCase("FireFightingLocalAreaCoordinationType")) {							
				error = false;
			}

			if(error == true){
				String st = "Error while parsing attribute \"" + propertyName + "\" for element <FireFightingConfig>.\r\n" +
						"Not a valid attribute name!\r\n";
		
				configCheck.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
			
		}

	}

	/**
	 * Delegates to the same helpers as close(), so an explicit close followed by garbage
	 * collection runs the cleanup twice; each step can be safely repeated.
	 */
	protected void finalize() {

		closeAllGivenObjects();
		closeAllCreatedObjects();

	}

	public void close() {

		closeAllGivenObjects();
		closeAllCreatedObjects();

	}

	/**
	 * Has no body, so close() only releases what closeAllCreatedObjects handles.
	 */
	private void closeAllGivenObjects() {


	}

	private void closeAllCreatedObjects() {


		// After this runs, any later parse that reaches a catch block would call warning on null,
		// so close() must follow every setData call.
		errorLog = null;
		infoLog = null;

	}


}
