/*
 * Holds the fire configuration (wind factor, ignite time, burnout time, and the local-area
 * fire-fighting coordination type and delay) and fills it from a Hashtable of attribute strings
 * looked up under upper-case keys. setData runs each parser in turn and then reports every key
 * that is not an accepted attribute name. Parse failures are caught and logged, keeping the
 * previous value. For the three fire values, a final value of zero is also reported as a
 * configuration error, whether it came from a failed parse or an explicit zero. The loggers are
 * transient and are not serialized with the values.
 */
package com.belsanex.c3fire.global.fire;

import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.logging.Logger;

public class FireSimulationData
	implements FireSimulationDataInterface,Serializable {

	// --------------------------------------------------------------------------
	// Instance variables (without Class instances)
	// --------------------------------------------------------------------------	
	private transient Logger errorLog;
	private transient Logger infoLog;

	// --------------------------------------------------------------------------
	// Modifiable variables in this class (simple data types)
	// --------------------------------------------------------------------------  
	/**
	 * Scales how strongly the wind speed affects the fire spread.
	 * Default value is 0.0f.
	 */
	public float windFactor = 0.0f;
	public void setWindFactor(float windFactor) {
		this.windFactor = windFactor;
	}
	/**
	 * Parses with Double.valueOf and narrows to float. A missing key throws inside the try and is
	 * only logged. The zero check fires only if windFactor is still zero, so a failed parse after
	 * an earlier nonzero value is not reported to configCheck.
	 */
	public void setWindFactor(Hashtable ht,ConfigCheckInterface configCheck) {
		try {
			windFactor =
				(float)Double.valueOf((String)ht.get("WindFactor".toUpperCase())).doubleValue();
		} catch (Exception e) {
			errorLog.warning("Unable to parse attribute 'WindFactor'.");
		}
		if (windFactor == 0.0f) {
			String ste = "Unable to parse attribute 'WindFactor' "
				+"for element <FireConfig>.\r\n"
				+"<FireConfig>...\r\n"
				+"    WindFactor = \""+windFactor+"\"\r\n";
			configCheck.setFootText(ste,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	/**
	 * Base time for the fire to spread to a neighbour position.
	 * Default value is 0.0f.
	 */
	public float igniteTime = 0.0f;
	public void setIgniteTime(float igniteTime) {
		this.igniteTime = igniteTime;
	}
	/**
	 * Follows the same pattern as setWindFactor: a zero result, from the default or from the
	 * string, is reported. For example, IgniteTime="0" parses without an exception yet is still
	 * reported as an error.
	 */
	public void setIgniteTime(Hashtable ht,ConfigCheckInterface configCheck) {
		try {
			igniteTime = new Float((String)ht.get("IgniteTime".toUpperCase())).floatValue();
		} catch (Exception e) {
			errorLog.warning("Unable to parse attribute 'IgniteTime'.");
		}
		if (igniteTime == 0.0f) {
			String ste = "Unable to parse attribute 'IgniteTime' "
				+"for element <FireConfig>.\r\n"
				+"<FireConfig>...\r\n"
				+"    IgniteTime = \""+igniteTime+"\"\r\n";
			configCheck.setFootText(ste,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	/**
	 * Time a position burns before it is burned out.
	 * Default value is 0.
	 */
	public int burnOutTime = 0;
	public void setBurnOutTime(int burnOutTime) {
		this.burnOutTime = burnOutTime;
	}
	/**
	 * Parses as an integer, so a value such as "12.5" fails, is logged and leaves the previous
	 * value, which is reported only if it is zero.
	 */
	public void setBurnOutTime(Hashtable ht,ConfigCheckInterface configCheck) {
		try {
			burnOutTime =
				new Integer((String)ht.get("BurnOutTime".toUpperCase())).intValue();
		} catch (Exception e) {
			errorLog.warning("Unable to parse attribute 'BurnOutTime'.");
		}
		if (burnOutTime == 0) {
			String ste = "Unable to parse attribute 'BurnOutTime' "
				+"for element <FireConfig>.\r\n"
				+"<FireConfig>...\r\n"
				+"    BurnOutTime = \""+burnOutTime+"\"\r\n";
			configCheck.setFootText(ste,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	/**
	 * How units coordinate their fire fighting in a local area.
	 */
	public int fireFightingLocalAreaCoordinationType = UNIT_COLLABORATION;//UnitCollaboration
	public void setFireFightingLocalAreaCoordinationType(int fireFightingLocalAreaCoordinationType) {
		this.fireFightingLocalAreaCoordinationType = fireFightingLocalAreaCoordinationType;
	}
	/**
	 * Matches the value case-insensitively against the three mode names and stores the matching
	 * code. An unknown name is reported and leaves the current mode, UNIT_COLLABORATION by
	 * default. A missing key gives a null string whose equalsIgnoreCase call throws, so that case
	 * is only logged, not reported.
	 */
	public void setFireFightingLocalAreaCoordinationType(Hashtable ht,ConfigCheckInterface configCheck) {
		try {
			String st= (String)ht.get("FireFightingLocalAreaCoordinationType".toUpperCase());
			if (st.equalsIgnoreCase (ONLY_ONE_UNIT_ST) == true) {
				fireFightingLocalAreaCoordinationType = ONLY_ONE_UNIT;
			} else
			if (st.equalsIgnoreCase (ONLY_ONE_UNIT_TIME_DELAY_ST) == true) {
				fireFightingLocalAreaCoordinationType = ONLY_ONE_UNIT_TIME_DELAY;
			} else
			if (st.equalsIgnoreCase (UNIT_COLLABORATION_ST) == true) {
				fireFightingLocalAreaCoordinationType = UNIT_COLLABORATION;
			} else {
				String ste = "Unable to parse attribute 'FireFightingLocalAreaCoordinationType' "
					+"for element <FireFightingConfig>.\r\n"
					+"<FireFightingConfig>...\r\n"
					+"    FireFightingLocalAreaCoordinationType = \""+st+"\"\r\n";
				configCheck.setFootText(ste,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		} catch (Exception e) {
			errorLog.warning(
				"Unable to parse attribute 'FireFightingLocalAreaCoordinationType'.");
			}
	}

	public int fireFightingLocalAreaCoordinationDelayTime = 0;
	public void setFireFightingLocalAreaCoordinationDelayTime(int fireFightingLocalAreaCoordinationDelayTime) {
		this.fireFightingLocalAreaCoordinationDelayTime = fireFightingLocalAreaCoordinationDelayTime;
	}
	/**
	 * Unlike the other parsers, this one has no zero check and no config report; a failure only
	 * logs and keeps the previous delay, 0 by default.
	 */
	public void setFireFightingLocalAreaCoordinationDelayTime (Hashtable ht) {
		try {
			fireFightingLocalAreaCoordinationDelayTime =
				new Integer((String)ht.get("FireFightingLocalAreaCoordinationDelayTime".toUpperCase())).intValue();
		} catch (Exception e) {
			errorLog.warning(
				"Unable to parse attribute 'FireFightingLocalAreaCoordinationDelayTime'.");
		}
	}

	// --------------------------------------------------------------------------
	// Normal constructor
	// --------------------------------------------------------------------------
	public FireSimulationData() {
		infoLog =	Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}

	// --------------------------------------------------------------------------
	// Instance methods
	// --------------------------------------------------------------------------
	public void setData(Hashtable fireHT,ModuleData moduleData,ConfigCheckInterface configCheck) {
		// The table must have upper-case keys, because each parser looks up the upper-cased
		// attribute name. The name check runs last and covers every key, including any that no
		// parser reads.
		setWindFactor(fireHT,configCheck);
		setIgniteTime(fireHT,configCheck);
		setBurnOutTime(fireHT,configCheck);
		setFireFightingLocalAreaCoordinationType(fireHT,configCheck);
		setFireFightingLocalAreaCoordinationDelayTime(fireHT);
		checkIfPropertyNameError(fireHT,moduleData,configCheck);
	}

	/**
	 * Each key is compared case-insensitively with the accepted names, so WINDFACTOR passes. The
	 * four module keys count only when the matching ModuleData license flag is set; for example,
	 * FireBreak without moduleFireBreakLicensed is reported. One error message is added for each
	 * rejected key.
	 */
	private void checkIfPropertyNameError(Hashtable dataHT,ModuleData moduleData,ConfigCheckInterface configCheck) {
		Enumeration enumer = dataHT.keys();
		while (enumer.hasMoreElements()) {
			String propertyName = (String)enumer.nextElement();
			boolean error = true;
			if (moduleData.moduleLogisticsWaterLicensed == true
					&& propertyName.equalsIgnoreCase("WaterLogistic") == true) {
				error = false;
			} else
			if (moduleData.moduleLogisticsWaterLicensed == true
					&& propertyName.equalsIgnoreCase("WaterRefillOnPosType") == true) {
				error = false;
			} else
			if (moduleData.moduleFireBreakLicensed == true
					&& propertyName.equalsIgnoreCase("FireBreak") == true) {
				error = false;
			} else
			if (moduleData.moduleFireSpreadFieldLicensed == true
					&& propertyName.equalsIgnoreCase("FireSpreadFieldActive") == true) {
				error = false;
			} else
			// Module Independent properties
			if (propertyName.equalsIgnoreCase("FireFightingLocalAreaCoordinationType") == true) {
				error = false;
			} else
			if (propertyName.equalsIgnoreCase("FireFightingLocalAreaCoordinationDelayTime") == true) {
				error = false;
			} else
			if (propertyName.equalsIgnoreCase("WindFactor") == true) {
				error = false;
			} else
			if (propertyName.equalsIgnoreCase("IgniteTime") == true) {
				error = false;
			} else
			if (propertyName.equalsIgnoreCase("BurnOutTime") == true) {
				error = false;
			}
			if (error == true) {
				String st = "Error while parsing attribute \""+propertyName+"\""
					+" for element <FireConfig> or <FireFightingConfig>.\r\n"
					+"Not a valid attribute name!\r\n";
				configCheck.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		}
	}

	@Override
	protected void finalize() {
		closeAllGivenObjects();
		closeAllCreatedObjects();
	}
	
	/**
	 * Drops the loggers; the table parsers log through errorLog, so they must run before close.
	 */
	public void close() {
		closeAllGivenObjects();
		closeAllCreatedObjects();
	}
	
	private void closeAllGivenObjects() {
	}

	private void closeAllCreatedObjects() {
		errorLog = null;
		infoLog = null;
	}
}
