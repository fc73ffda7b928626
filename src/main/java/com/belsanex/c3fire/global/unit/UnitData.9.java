package com.belsanex.c3fire.global.unit;
import com.belsanex.c3fire.global.unit.command.CommandQueue;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.logging.Logger;

public class UnitData implements UnitConstants, Serializable{

	private String idName = "";
	private boolean uavUnit = false;
	protected transient PropertyChangeSupport propertyChangeSupport;

	private transient Logger errorLog;
	
	

	

	/**
	 * Parse the units PeopleObserver from the attributes in this config element
 	 */
	private transient String peopleObserverSt = ""; // For use in error printouts
	private transient boolean peopleObserverError = false;
	private boolean peopleObserver = false;

	private void parsePeopleObserver(Hashtable ht) {

			try {
				peopleObserverError = false;
				peopleObserverSt = (String) ht.get("PeopleObserver".toUpperCase());
				// If the attribute is missing, peopleObserverSt is null and this call throws, so
				// the catch sets the error flag. The later null test therefore never sees null and
				// only catches values that are neither True nor False.
				if (peopleObserverSt.equalsIgnoreCase("True")) {
					setPeopleObserver(true);
				} else if (peopleObserverSt.equalsIgnoreCase("False")) {
					setPeopleObserver(false);
				} else if (peopleObserverSt != null) {
					peopleObserverError = true;
					setPeopleObserver(false);
				}
			} catch (Exception e) {
				// We enter the catch clause if the attribute is not found
				peopleObserverError = true;
			}

	} // End of method parsePeopleObserver()
	
	/**
	 * Reports an error only if the last parsePeopleObserver call failed. The flag is transient, so
	 * after deserialization it is false and this check passes until the unit is parsed again.
	 */
	public boolean checkPeopleObserver(ConfigCheckInterface configCheck) {
		boolean ok = true;
		if (peopleObserverError) {
			// peopleObserverSt is null when the attribute was missing, so the message then shows
			// PeopleObserver = "null".
			String st = "Error while parsing attribute 'PeopleObserver' for unit with IDName =\"" + idName + "\"\r\n"
					+ "<Units>...\r\n" + "    <Unit ...\r\n" + "        PeopleObserver = \"" + peopleObserverSt + "\"\r\n"
					+ "Detected by com.belsanex.c3fire.global.unit.UnitData.checkPeopleObserver.\r\n\r\n";
			configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			ok = false;
		}
		return ok;
	} // End of method checkPeopleObserver()

	public void setPeopleObserver(boolean peopleObserver) {
		this.peopleObserver = peopleObserver;
	}

	public boolean getPeopleObserver() {
		return peopleObserver;
	}

	private transient boolean peopleObserverRadiusError = false;
	private transient String peopleObserverRadiusSt = "";
	private int peopleObserverRadius = 0;

	/**
	 * @return the peopleObserverRadius
	 */
	public int getPeopleObserverRadius() {
		return peopleObserverRadius;
	}

	/**
	 * @param peopleObserverRadius the peopleObserverRadius to set
	 */
	public void setPeopleObserverRadius(int peopleObserverRadius) {
		this.peopleObserverRadius = peopleObserverRadius;
	}
	
	private void parsePeopleObserverRadius(Hashtable ht) {
		try {
			peopleObserverRadiusError = false;
			peopleObserverRadiusSt = (String) ht.get("PeopleObserverRadius".toUpperCase());
			// A missing attribute gives a null string, and Integer then throws, so the catch
			// handles both missing and malformed values. Decimals such as "2.5" are also rejected,
			// and the radius keeps its previous value.
			setPeopleObserverRadius(new Integer(peopleObserverRadiusSt).intValue());
		} catch (Exception e) {
			// We enter the catch clause if the attribute is not found
			// or can not be parsed
					peopleObserverRadiusError = true;
		}
	}
	
	public boolean checkPeopleObserverRadius(ConfigCheckInterface configCheck) {
		boolean ok = true;
		if (peopleObserverRadiusError) {
			String st = "Error while parsing attribute 'PeopleObserverRadius' for unit with IDName =\"" + idName
					+ "\"\r\n" + "<Units>...\r\n" + "    <Unit ...\r\n" + "        PeopleObserverRadius = \""
					+ peopleObserverRadiusSt + "\"\r\n"
					+ "Detected by com.belsanex.c3fire.global.unit.UnitData.checkPeopleObserverRadius.\r\n\r\n";
			configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			ok = false;
		}
		return ok;
	} // End of method checkPeopleObserverRadius()
	
	
	
	
	
	/**
	 * Parse the units PeopleObserverArea from the attributes in this config element
	 */
	private transient String peopleObserverAreaSt = "";
	private transient boolean peopleObserverAreaError = false;
	private boolean peopleObserverArea = false;

	private void parsePeopleObserverArea(Hashtable ht) {

		try {
			peopleObserverAreaError = false;
			peopleObserverAreaSt = (String) ht.get("PeopleObserverArea".toUpperCase());
			// As in parsePeopleObserver, a missing attribute makes this call throw, and the catch
			// marks the error.
			if (peopleObserverAreaSt.equalsIgnoreCase("True")) {
				setPeopleObserverArea(true);
			} else if (peopleObserverAreaSt.equalsIgnoreCase("False")) {
				setPeopleObserverArea(false);
			} else if (peopleObserverAreaSt != null) {
				peopleObserverAreaError = true;
				setPeopleObserverArea(false);
			}
		} catch (Exception e) {
			// We enter the catch clause if the attribute is not found
			peopleObserverAreaError = true;
		}

	} // End of method parsePeopleObserverArea()
	
	public boolean checkPeopleObserverArea(ConfigCheckInterface configCheck) {
		boolean ok = true;
		if (peopleObserverAreaError) {
			String st = "Error while parsing attribute 'PeopleObserverArea' for unit with IDName =\"" + idName + "\"\r\n"
					+ "<Units>...\r\n" + "    <Unit ...\r\n" + "        PeopleObserverArea = \"" + peopleObserverAreaSt + "\"\r\n"
					+ "Detected by com.belsanex.c3fire.global.unit.UnitData.checkPeopleObserverArea.\r\n\r\n";
			configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			ok = false;
		}
		return ok;
	} // End of method checkPeopleObserverArea()

	public void setPeopleObserverArea(boolean peopleObserverArea) {
		this.peopleObserverArea = peopleObserverArea;
	}

	public boolean getPeopleObserverArea() {
		return peopleObserverArea;
	}

	

	
	
	
	
	
	
	/**
	 * Parse the units FireBreakUnit from the attributes in this config element
	 * 
	 * 
	 */
	private transient String fireBreakUnitSt = ""; // For use in error printouts
	private transient boolean fireBreakUnitError = false;
	// If this unit is a unit the user can use to create a fire break.
	private boolean fireBreakUnit = false;

	private void parseFireBreakUnit(Hashtable ht) {

		// Unlike the other parsers, this one never clears fireBreakUnitError first. Once it is
		// set, it stays true through later successful parses of the same object.
		try {
			fireBreakUnitSt = (String) ht.get("FireBreakUnit".toUpperCase());
			if (fireBreakUnitSt.equalsIgnoreCase("True")) {
				setFireBreakUnit(true);
			} else if (fireBreakUnitSt.equalsIgnoreCase("False")) {
				setFireBreakUnit(false);
			} else if (fireBreakUnitSt != null) {
				fireBreakUnitError = true;
				setFireBreakUnit(false);
			}
		} catch (Exception e) {
			// We enter the catch clause if the attribute is not found
			fireBreakUnitError = true;
		}

	} // End of method parseFireBreakUnit()
	
	public boolean checkFireBreakUnit(ConfigCheckInterface configCheck) {
		boolean ok = true;
		if (fireBreakUnitError) {
			String st = "Error while parsing attribute 'FireBreakUnit' for unit with IDName =\"" + idName + "\"\r\n"
					+ "<Units>...\r\n" + "    <Unit ...\r\n" + "        FireBreakUnit = \"" + fireBreakUnitSt + "\"\r\n"
					+ "Detected by com.belsanex.c3fire.global.unit.UnitData.checkFireBreakUnit.\r\n\r\n";
			configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			ok = false;
		}
		return ok;
	} // End of method checkFireBreakUnit()

	public void setFireBreakUnit(boolean fireBreakUnit) {
		this.fireBreakUnit = fireBreakUnit;
	}

	public boolean getFireBreakUnit() {
		return fireBreakUnit;
	}

	private transient boolean speedCreateFireBreakError = false;
	private transient String speedCreateFireBreakSt = "";
	private int speedCreateFireBreak = 0;

	/**
	 * @return the speedCreateFireBreak
	 */
	public int getSpeedCreateFireBreak() {
		return speedCreateFireBreak;
	}

	/**
	 * @param speedCreateFireBreak the speedCreateFireBreak to set
	 */
	public void setSpeedCreateFireBreak(int speedCreateFireBreak) {
		// propertyChangeSupport is transient and may not be set, for example after
		// deserialization. Any exception from firing the event is swallowed so that the new value
		// is still stored.
		try {
			// The event fires before the field is updated, so listeners see the old value here and
			// the new value as the argument. PropertyChangeSupport fires no event when the old and
			// new values are equal.
			propertyChangeSupport
					.firePropertyChange(UNIT_PROPERTY_CHANGE_SPEEDCREATEFIREBREAK, this.speedCreateFireBreak, speedCreateFireBreak);
		} catch (Exception e) {
		}

		this.speedCreateFireBreak = speedCreateFireBreak;
	}
	
	private void parseSpeedCreateFireBreak(Hashtable ht) {
		try {
			speedCreateFireBreakError = false;
			// The config attribute is FireBreakCreateSpeed, but the error text in
			// checkSpeedCreateFireBreak names it SpeedCreateFireBreak.
			speedCreateFireBreakSt = (String) ht.get("FireBreakCreateSpeed".toUpperCase());
			// This goes through the setter, so a successful parse also fires the property change
			// event. If parsing fails, the speed keeps its previous value.
			setSpeedCreateFireBreak((new Integer(speedCreateFireBreakSt)).intValue());
		} catch (Exception e) {
			// We enter the catch clause if the attribute is not found
			// or can not be parsed
			speedCreateFireBreakError = true;
		}
	}
	
	public boolean checkSpeedCreateFireBreak(ConfigCheckInterface configCheck) {
		boolean ok = true;
		if (speedCreateFireBreakError) {
			String st = "Error while parsing attribute 'SpeedCreateFireBreak' for unit with IDName =\"" + idName
					+ "\"\r\n" + "<Units>...\r\n" + "    <Unit ...\r\n" + "        SpeedCreateFireBreak = \""
					+ speedCreateFireBreakSt + "\"\r\n"
					+ "Detected by com.belsanex.c3fire.global.unit.UnitData.checkSpeedCreateFireBreak.\r\n\r\n";
			configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			ok = false;
		}
		return ok;
	} // End of method checkSpeedCreateFireBreak()
	
	
	
	
	
	

	
	
	private transient boolean fireBreakCostError = false;
	private transient String fireBreakCostSt = "";
	public float fireBreakCost = 0;
	

	/**
	 * @param fireBreakCost the fireBreakCost to set
	 */
	public void setFireBreakCost(float fireBreakCost) {
		this.fireBreakCost = fireBreakCost;
	}

	/**
	 * @return the fireBreakCost
	 */
	public float getFireBreakCost() {
		return fireBreakCost;
	}
	
	/**
	 * Unlike the other parsers, this one reports its failure to configCheck straight away and also
	 * sets the flag. A failure is therefore reported twice if checkFireBreakCost runs later. The
	 * flag is never reset here.
	 */
	public void parseFireBreakCost(Hashtable ht, ConfigCheckInterface configCheck) {
		try {

			// Parse value 
			fireBreakCostSt = (String) ht.get("FireBreakCost".toUpperCase());
			// Parsing as double and narrowing to float accepts forms like "1e3" or "NaN".
			// Precision beyond float is lost, so "0.1" is stored as the nearest float.
			fireBreakCost = (float) (Double.valueOf(fireBreakCostSt).doubleValue());

		} catch (Exception e) {
			fireBreakCostError = true;
			// errorLog is transient and is not assigned in this class. It must be set before
			// parsing, or this line throws out of the catch block.
			errorLog.warning("Unable to parse attribute 'FireBreakCost'");
			String ste = "Unable to parse attribute 'FireBreakCost' for some element <Unit>.\r\n" + "<Units>...\r\n"
					+ "    <Unit ...\r\n" + "        FireBreakCost = \"\"\r\n"
					+ "Detected by com.belsanex.c3fire.global.unit.UnitData.parseFireBreakCost.\r\n\r\n";
			configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	} // End of method parseFireBreakCost()
	
	public boolean checkFireBreakCost(ConfigCheckInterface configCheck) {
		boolean ok = true;
		if (fireBreakCostError) {
			String st = "Error while parsing attribute 'FireBreakCost' for unit with IDName =\"" + idName
					+ "\"\r\n" + "<Units>...\r\n" + "    <Unit ...\r\n" + "        FireBreakCost = \""
					+ fireBreakCostSt + "\"\r\n"
					+ "Detected by com.belsanex.c3fire.global.unit.UnitData.checkFireBreakCost.\r\n\r\n";
			configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			ok = false;
		}
		return ok;
	} // End of method checkFireBreakCost()
	
	
	
	

	
	
	
	
	
	/**
	 * Parse the units CommandDelayTime from the attributes in this config element
	 * (CommandDelayTime is Time to activate the command after command is given)
	 * 
	 */
	private int commandDelayTime = 0;
	private transient CommandQueue commandQueue;

	

	/**
	 * @return the commandDelayTime
	 */
	public int getCommandDelayTime() {
		return commandDelayTime;
	}

	/**
	 * @param commandDelayTime the commandDelayTime to set
	 */
	public void setCommandDelayTime(int commandDelayTime) {
		this.commandDelayTime = commandDelayTime;
	}

	/**
	 * A missing or non-integer CommandDelayTime is silently ignored and produces no config error.
	 * The delay keeps its previous value, which is 0 on a new object.
	 */
	private void parseCommandDelayTime(Hashtable ht) {

		String st = "";

		try {
			st = (String) ht.get("CommandDelayTime".toUpperCase());
			setCommandDelayTime((new Integer(st)).intValue());
		} catch (Exception e) {
			// A missing or invalid attribute keeps the current delay time
		}

	} // End of method parseCommandDelayTime()

	/**
	 * Call this after propertyChangeSupport is set, because the queue receives the current
	 * reference once. Calling it again replaces the queue and discards any queued commands.
	 * commandQueue is transient, so it must be recreated after deserialization.
	 */
	public void createCommandQueue() {
		commandQueue = new CommandQueue();
		commandQueue.setPropertyChangeSupport(propertyChangeSupport);
		commandQueue.doInit();
	}

	public CommandQueue getCommandQueue() {
		return commandQueue;
	}

	public boolean destroyEffectActive = false;
	public int destroyEffectIDNr = 0;
	/**
	 * @param destroyEffectIDNr
	 *            The destroyEffectIDNr to set
	 */
	public void setDestroyEffectIDNr(int destroyEffectIDNr) {
		// destroyEffectActive depends on destroyEffectIDName, not on the number passed in. Set the
		// effect name before calling this, or the flag reflects the old name.
		this.destroyEffectIDNr = destroyEffectIDNr;
		if (destroyEffectIDName != null && destroyEffectIDName.length() != 0) {
			destroyEffectActive = true;
		} else {
			destroyEffectActive = false;
		}
	}

	/**
	 * <p>
	 * Description of the fields (attributes corresponds well to the documentation/dtd):
	 * </p>
	 * <dl>
	 * <!-- ================================================================= -->
	 * <!--<dt></dt> -->
	 * <dt>destroyEffectIDName</dt>
	 * <dd>Idname of the destroy effect wich will be crated when the unit is destroyed</dd>
	 * <!-- ================================================================= -->
	 * <!--<dt></dt> -->
	 * </dl>
	 */

	private String destroyEffectIDName = ""; // Some Effect idName, all Effects are naneged in
												// the configFile

	public String getDestroyEffect() {
		return destroyEffectIDName;
	}

	/**
	 * @param destroyEffectIDName
	 *            The destroyEffect to set
	 */
	public void setDestroyEffect(String destroyEffectIDName) {
		this.destroyEffectIDName = destroyEffectIDName;
	}

	private void parseDestroyEffect(Hashtable ht, ConfigCheckInterface configCheck) {

		String st = "";
		//parse idName
		try {
			st = (String) ht.get("DestroyEffect".toUpperCase());
			// The literal text "null" in any letter case is rejected as a name, while an empty
			// string is accepted and stored.
			if (st.equalsIgnoreCase("null"))  // null can not be an idName
			{
				throw new Exception();
			}
			setDestroyEffect(st);
			//warn the user(built) if an uav unit did not have a DestroyEffect.
			if(st.length()==0 && uavUnit){
				// uavUnit is never set in this class, so this branch depends on a value assigned
				// elsewhere.
				errorLog.warning("Unable to parse attribute 'DestroyEffect', st='"+st+"'");
				String ste = "Unable to parse attribute 'DestroyEffect' for some element <Unit>.\r\n"
						+ "UAV units need to have a DestroyEffect defined.\r\n"
						+ "<Units>...\r\n" + "    <Unit ...\r\n" + "        DestroyEffect = \"\"\r\n"
						+ "Detected by com.belsanex.c3fire.global.unit.UnitData.parseDestroyEffect.\r\n\r\n";
				configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		} catch (Exception e) {
			errorLog.warning("Unable to parse attribute 'DestroyEffect', st='"+st+"'");
			String ste = "Unable to parse attribute 'DestroyEffect' for some element <Unit>.\r\n" + "<Units>...\r\n"
					+ "    <Unit ...\r\n" + "        DestroyEffect = \"\"\r\n"
					+ "Detected by com.belsanex.c3fire.global.unit.UnitData.parseDestroyEffect.\r\n\r\n";
			configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	} // End of method parseDestroyEffect()

	/**
	 * The name is matched case-insensitively against the known effect names. A null or empty name
	 * always fails, so this check treats DestroyEffect as required for every unit. Each entry in
	 * destroyEffectIDNames must be non-null, or the loop throws.
	 */
	public boolean checkDestroyEffect(ConfigCheckInterface configCheck, String[] destroyEffectIDNames) {
		boolean ok = true;
		if (destroyEffectIDName != null && destroyEffectIDName.length() >= 1) {
			boolean found = false;
			for (int i = 0; i < destroyEffectIDNames.length; i++) {
				if (destroyEffectIDNames[i].equalsIgnoreCase(destroyEffectIDName)) {
					found = true;
					// Setting i to the array length ends the loop after the first match.
					i = destroyEffectIDNames.length; // stop comparing
				}
			}
			if (!found) {
				String st = "Destroy effect with name \"" + destroyEffectIDName + "\" do not exist in any <DestroyEffects>.\r\n"
						+ "Found in some element <Unit>.\r\n" + "<Units>...\r\n" + "    <Unit ...\r\n"
						+ "        DestroyEffect = \"" + destroyEffectIDName + "\"\r\n"
						+ "Detected by com.belsanex.c3fire.global.unit.UnitData.checkDestroyEffect\r\n\r\n";
				configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
				ok = false;
			}
		} else {
			String st = "Unable to parse attribute 'DestroyEffect' for element <Unit>.\r\n"
					+ "<Units>...\r\n" + "    <Unit ...\r\n" + "        DestroyEffect = \"\"\r\n"
					+ "Detected by com.belsanex.c3fire.global.unit.UnitData.checkDestroyEffect\r\n\r\n";
			configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			ok = false;
		}
		return ok;
	} // End of method checkDestroyEffect()
		
// ++++++++++++++++++++++++++++++++++++++++++
	// fireSpreadField

	public boolean fireSpreadFieldActive = false;
	public int fireSpreadFieldIDNr = 0;
	/**
	 * @param fireSpreadFieldIDNr
	 *            The fireSpreadFieldIDNr to set
	 */
	public void setFireSpreadFieldIDNr(int fireSpreadFieldIDNr) {
		this.fireSpreadFieldIDNr = fireSpreadFieldIDNr;
	}

	/**
	 * <p>
	 * Description of the fields (attributes corresponds well to the documentation/dtd):
	 * </p>
	 * <dl>
	 * <!-- ================================================================= -->
	 * <!--<dt></dt> -->
	 * <dt>fireSpreadField</dt>
	 * <dd>Name of the field wich the fire basic spread is based on.</dd>
	 * <!-- ================================================================= -->
	 * <!--<dt></dt> -->
	 * </dl>
	 */

	private String fireSpreadField = "";

	public String getFireSpreadField() {
		return fireSpreadField;
	}

	/**
	 * @param fireSpreadField
	 *            The fireSpreadField to set
	 */
	public void setFireSpreadField(String fireSpreadField) {
		this.fireSpreadField = fireSpreadField;
		// Unlike destroyEffectActive, this flag is recomputed whenever the field name is set. An
		// empty or null name makes the fire spread field inactive.
		if (fireSpreadField != null && fireSpreadField.length() != 0) {
			fireSpreadFieldActive = true;
		} else {
			fireSpreadFieldActive = false;
		}
	}

	private void parseFireSpreadField(Hashtable ht, ConfigCheckInterface configCheck) {

		String st = "";
		//parse idName
		try {
			st = (String) ht.get("FireSpreadField".toUpperCase());
			// As with DestroyEffect, "null" in any case is rejected and an empty string is stored.
			// A missing attribute throws on this line and leaves the previous field name in place.
			if (st.equalsIgnoreCase("null"))  // null can not be a valid field
			{
				throw new Exception();
			}
			setFireSpreadField(st);
		} catch (Exception e) {
			errorLog.warning("Unable to parse attribute 'FireSpreadField', st='"+st+"'");
			String ste = "Unable to parse attribute 'FireSpreadField' for some element <Unit>.\r\n" + "<Units>...\r\n"
					+ "    <Unit ...\r\n" + "        FireSpreadField = \"\"\r\n"
					+ "Detected by com.belsanex.c3fire.global.unit.UnitData.parseFireSpreadField.\r\n\r\n";
			configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	} // End of method parseFireSpreadField()

	/**
	 * The name is matched case-insensitively against fireSpreadFields, and an empty name is
	 * reported as an error. Entries must be non-null.
	 */
	public boolean checkFireSpreadField(ConfigCheckInterface configCheck, String[] fireSpreadFields) {
		boolean ok = true;
		if (fireSpreadField != null && fireSpreadField.length() >= 1) {
			boolean found = false;
			for (int i = 0; i < fireSpreadFields.length; i++) {
				if (fireSpreadFields[i].equalsIgnoreCase(fireSpreadField)) {
					found = true;
					i = fireSpreadFields.length; // stop comparing
				}
			}
			if (!found) {
				// This message refers to <DestroyEffects> even though the lookup is against
				// fireSpreadFields.
				String st = "Value \"" + fireSpreadField + "\" do not exist in any <DestroyEffects>.\r\n"
						+ "Found in some element <Unit>.\r\n" + "<Units>...\r\n" + "    <Unit ...\r\n"
						+ "        FireSpreadField = \"" + fireSpreadField + "\"\r\n"
						+ "Detected by com.belsanex.c3fire.global.unit.UnitData.checkFireSpreadField\r\n\r\n";
				configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
				ok = false;
			}
		} else {
			String st = "Unable to parse attribute 'FireSpreadField' for element <Unit>.\r\n"
					+ "<UnitTypes>...\r\n" + "    <Unit ...\r\n" + "        FireSpreadField = \"\"\r\n"
					+ "Detected by com.belsanex.c3fire.global.unit.UnitData.checkFireSpreadField\r\n\r\n";
			configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			ok = false;
		}
		return ok;
	} // End of method checkFireSpreadField()		
	
	


	// ++++++++++++++++++++++++++++++++++++++++++
	// Atribute in xml file 'ValueMaterial'

	private transient boolean valueMaterialError = false;
	private transient String valueMaterialSt = "";
	
	public float valueMaterial = 0f;

	/**
	 * @param valueMaterial
	 *            The valueMaterial to set
	 */
	public void setValueMaterial(float valueMaterial) {
		this.valueMaterial = valueMaterial;
	}

	/**
	 * @return the valueMaterial
	 */
	public float getValueMaterial() {
		return valueMaterial;
	}

	/**
	 * This follows the same pattern as parseFireBreakCost: double parsing narrowed to float, an
	 * immediate report plus a flag that is never cleared, and a dependency on errorLog being set.
	 */
	public void parseValueMaterial(Hashtable ht, ConfigCheckInterface configCheck) {
		try {
			valueMaterialSt = (String) ht.get("ValueMaterial".toUpperCase());
			valueMaterial = (float) (Double.valueOf(valueMaterialSt).doubleValue());

		} catch (Exception e) {
			valueMaterialError = true;
			errorLog.warning("Unable to parse attribute 'ValueMaterial'");
			String ste = "Unable to parse attribute 'ValueMaterial' for some element <Unit>.\r\n" + "<Units>...\r\n"
					+ "    <Unit ...\r\n" + "        ValueMaterial = \"\"\r\n"
					+ "Detected by com.belsanex.c3fire.global.unit.UnitData.parseValueMaterial.\r\n\r\n";
			configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	} // End of method parseValueMaterial()

	public boolean checkValueMaterial(ConfigCheckInterface configCheck) {
		boolean ok = true;
		if (valueMaterialError) {
			String st = "Error while parsing attribute 'ValueMaterial' for unit with IDName =\"" + idName
					+ "\"\r\n" + "<Units>...\r\n" + "    <Unit ...\r\n" + "        ValueMaterial = \""
					+ valueMaterialSt + "\"\r\n"
					+ "Detected by com.belsanex.c3fire.global.unit.UnitData.checkValueMaterial.\r\n\r\n";
			configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			ok = false;
		}
		return ok;
	} // End of method checkValueMaterial()



	// ++++++++++++++++++++++++++++++++++++++++++
	// Atribute in xml file 'ValueEmotional'

	private transient boolean valueEmotionalError = false;
	private transient String valueEmotionalSt = "";
	public float valueEmotional = 0f;

	/**
	 * @param valueEmotional
	 *            The valueEmotional to set
	 */
	public void setValueEmotional(float valueEmotional) {
		this.valueEmotional = valueEmotional;
	}

	/**
	 * @return the valueEmotional
	 */
	public float getValueEmotional() {
		return valueEmotional;
	}

	/**
	 * This is the same scheme as parseValueMaterial. A missing ValueEmotional is an error, and the
	 * value then stays at its previous setting, which is 0 by default.
	 */
	public void parseValueEmotional(Hashtable ht, ConfigCheckInterface configCheck) {
		try {
			valueEmotionalSt = (String) ht.get("ValueEmotional".toUpperCase());
			valueEmotional = (float) (Double.valueOf(valueEmotionalSt).doubleValue());

		} catch (Exception e) {
			valueEmotionalError = true;
			errorLog.warning("Unable to parse attribute 'ValueEmotional'");
			String ste = "Unable to parse attribute 'ValueEmotional' for some element <Unit>.\r\n" + "<Units>...\r\n"
					+ "    <Unit ...\r\n" + "        ValueEmotional = \"\"\r\n"
					+ "Detected by com.belsanex.c3fire.global.unit.UnitData.parseValueEmotional.\r\n\r\n";
			configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	} // End of method parseValueEmotional()

	public boolean checkValueEmotional(ConfigCheckInterface configCheck) {
		boolean ok = true;
		if (valueEmotionalError) {
			String st = "Error while parsing attribute 'ValueEmotional' for unit with IDName =\"" + idName
					+ "\"\r\n" + "<Units>...\r\n" + "    <Unit ...\r\n" + "        ValueEmotional = \""
					+ valueEmotionalSt + "\"\r\n"
					+ "Detected by com.belsanex.c3fire.global.unit.UnitData.checkValueEmotional.\r\n\r\n";
			configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			ok = false;
		}
		return ok;
	} // End of method checkValueEmotional()
	



	/**
	 * The error flag and the raw string are declared but not used by any parse or check method in
	 * this class. Only the getter reads powerDrainRadius.
	 */
	private transient boolean powerDrainRadiusError = false;
	private transient String powerDrainRadiusSt = ""; // For use in error printouts
	private int powerDrainRadius = 0;

	/**
	 * @return the powerDrainRadius
	 */
	public int getPowerDrainRadius() {
		return powerDrainRadius;
	}

}
