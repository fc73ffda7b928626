/*
 * Reads the gate's auto start settings from a config table supplied through setConfigHT. doInit
 * must come after setConfigHT: it sets autoStart to true only when "AutoStart_Active" equals
 * "True" in any letter case. The getters read the table again on each call. User type and
 * activation type come back in one fixed spelling or as an empty string. The file getters turn the
 * literal "null" or a missing entry into an empty string, and the role is returned as stored.
 */
package com.belsanex.c3fire.client.gate;

import java.util.Hashtable;
import java.util.logging.Logger;

/**
 * Manages the gate auto start mode, read from the "AutoStart_" values of the config.
 */
public class GateAutoConfigMgr{
	// **********************************************************************
	// GateAutoConfigMgr: variables
	// **********************************************************************
	// C3ToolLibrary
	private Logger									errorLog;
	private Logger									infoLog;

	// Other
	private Hashtable									configHT;

	// **********************************************************************
	// GateAutoConfigMgr: public void initLoggers()
	// **********************************************************************

	public void initLoggers(){
		// C3ToolLibrary
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	};

	// **********************************************************************
	// GateAutoConfigMgr: public void setConfigHT(Hashtable configHT)
	// **********************************************************************

	public void setConfigHT(Hashtable configHT){
		// The table is kept by reference, not copied, so later changes to it show up in every
		// getter.
		this.configHT = configHT;
	};

	// **********************************************************************
	// GateAutoConfigMgr: public void setAutoStart(Hashtable ht)
	// **********************************************************************

	public boolean autoStart = false;

	/**
	 * autoStart is reset first, so a null table, a missing key or a non-string value all leave it
	 * false; "TRUE" and "true" count, "yes" does not.
	 */
	public void setAutoStart(Hashtable ht){

		autoStart = false;
		try{
			// A missing key makes the cast yield null and equalsIgnoreCase throw, which the empty
			// catch absorbs.
			if (((String) ht.get("AutoStart_Active")).equalsIgnoreCase("True")){
				autoStart = true;
			}
		}catch (Exception e){
			// ignore
		};
		;
	};

	// **********************************************************************
	// GateAutoConfigMgr: public GateAutoConfigMgr()
	// **********************************************************************

	public GateAutoConfigMgr(){
		// C3ToolLibrary
		initLoggers();
	};

	// **********************************************************************
	// GateAutoConfigMgr: public void doInit()
	// **********************************************************************

	public void doInit(){
		// Reads from configHT, so setConfigHT must come first; with no table set, autoStart simply
		// stays false.
		setAutoStart(configHT);
	};

	// **********************************************************************
	// GateAutoConfigMgr: protected void finalize()
	// **********************************************************************

	@Override
	protected void finalize(){
		closeObject();
	}

	// **********************************************************************
	// GateAutoConfigMgr: public void close()
	// **********************************************************************

	public void close(){
		// Clears only the two loggers; configHT and autoStart keep their values.
		closeObject();
	}

	// **********************************************************************
	// GateAutoConfigMgr: private void closeObject()
	// **********************************************************************

	private void closeObject(){
		// C3ToolLibrary
		errorLog = null;
		infoLog = null;
	};

	// **********************************************************************
	// GateAutoConfigMgr: public String getUserTypeValue()
	// **********************************************************************

	public String getUserTypeValue(){
		// No try here: a missing "AutoStart_UserType" throws NullPointerException to the caller.
		// Matching ignores case, so "player" returns "Player" and any other value returns "".
		String userType = (String) configHT.get("AutoStart_UserType");
		if (userType.equalsIgnoreCase("Manager")){
			return "Manager";
		}else if (userType.equalsIgnoreCase("Player")){
			return "Player";
		}else if (userType.equalsIgnoreCase("Observer")){
			return "Observer";
		}
		return "";
	}

	// **********************************************************************
	// GateAutoConfigMgr: public String getActivationTypeValue()
	// **********************************************************************

	public String getActivationTypeValue(){
		// Same pattern as the user type: "replay" returns "Replay", an unknown value "", and a
		// missing key throws.
		String activationType = (String) configHT.get("AutoStart_ActivationType");
		if (activationType.equalsIgnoreCase("Play")){
			return "Play";
		}else if (activationType.equalsIgnoreCase("Replay")){
			return "Replay";
		}else if (activationType.equalsIgnoreCase("Sequence")){
			return "Sequence";
		}
		return "";
	}

	// **********************************************************************
	// GateAutoConfigMgr: public String getRoleValue()
	// **********************************************************************

	public String getRoleValue(){
		// Returned exactly as stored: null when the key is missing, and a literal "null" is not
		// filtered.
		return (String) configHT.get("AutoStart_Role");
	}

	// **********************************************************************
	// GateAutoConfigMgr: public String getConfigFileValue()
	// **********************************************************************

	public String getConfigFileValue(){
		// The literal "null" in any case gives "", and a missing key makes equalsIgnoreCase throw,
		// which is logged and also gives "".
		try{
			String configFile = (String) configHT.get("AutoStart_ConfigFile");
			if (!configFile.equalsIgnoreCase("null")){
				return configFile;
			}else{
				return "";
			}
		}catch (Exception exception){
			errorLog.warning("Error :" + exception.toString());
			return "";
		}
	}

	// **********************************************************************
	// GateAutoConfigMgr: public String getScenarioFileValue()
	// **********************************************************************

	public String getScenarioFileValue(){
		// Same rule as the config file value, applied to "AutoStart_ScenarioFile".
		try{
			String scenarioFile = (String) configHT.get("AutoStart_ScenarioFile");
			if (!scenarioFile.equalsIgnoreCase("null")){
				return scenarioFile;
			}else{
				return "";
			}
		}catch (Exception exception){
			errorLog.warning("Error :" + exception.toString());
			return "";
		}
	}

	// **********************************************************************
	// GateAutoConfigMgr: public String getMapImageFileValue()
	// **********************************************************************

	public String getMapImageFileValue(){
		// Same rule, applied to "AutoStart_MapImageFile".
		try{
			String mapImageFile = (String) configHT.get("AutoStart_MapImageFile");
			if (!mapImageFile.equalsIgnoreCase("null")){
				return mapImageFile;
			}else{
				return "";
			}
		}catch (Exception exception){
			errorLog.warning("Error :" + exception.toString());
			return "";
		}
	}

	// **********************************************************************
	// GateAutoConfigMgr: public String getSequenceFileValue()
	// **********************************************************************

	public String getSequenceFileValue(){
		// Same rule, applied to "AutoStart_SequenceFile".
		try{
			String sequenceFile = (String) configHT.get("AutoStart_SequenceFile");
			if (!sequenceFile.equalsIgnoreCase("null")){
				return sequenceFile;
			}else{
				return "";
			}
		}catch (Exception exception){
			errorLog.warning("Error :" + exception.toString());
			return "";
		}
	}

}
