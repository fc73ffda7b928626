/*
 * Models one configured unit: the attributes read from its configuration element, its changing
 * state such as position, activity, stock levels and current refill partners, and the images used
 * to draw it. setUnitData is the entry point. It reads an attribute table whose keys are upper
 * case and calls the parse methods in a fixed order, with whole groups switched on or off by
 * ModuleData, and it ends by flagging unknown keys. checkAllProperties runs afterwards over the
 * same kind of module groups and calls every check even after a failure, so all problems reach the
 * config checker in one pass. Setters that fire events share one PropertyChangeSupport with the
 * command queue, and init resolves the SendInfoTo names to role objects once the role storage
 * exists.
 */
package com.belsanex.c3fire.global.unit;

import com.belsanex.c3fire.global.map.MapData;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.global.role.RoleDataStorage;
import com.belsanex.c3fire.global.unit.command.CommandQueue;
import com.belsanex.c3fire.global.unit.uav.UAVData;
import com.belsanex.c3fire.global.unit.unitControlDisplay.UnitControlDisplayMgrInterface;
import com.belsanex.c3fire.global.unit.unitControlDisplay.ui.UnitControlDisplayPanelInterface;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.logging.Logger;

/**
 * Holds one unit's configuration and runtime state. Each attribute has a parse method that reads
 * it from the attribute table and records any failure in a transient flag. The matching check
 * method later reports that flag through the config checker. Parse methods run before their
 * checks, and size attributes are parsed before the level and amount they bound.
 */
// The UNIT_PROPERTY_CHANGE_* constants used here are inherited from UnitConstants.
public class UnitData implements UnitConstants, Serializable{

	/**
	 * Unit-kind flags read by parseUnitControlDisplayType and checkAllProperties. Each is set only
	 * by its own parse method, and setUnitData calls that method only when the matching module is
	 * on. With that module off the flag stays false and the unit is treated as an ordinary unit.
	 */
	private boolean peopleTransportUnit = false;
	private boolean peopleObserver = false;
	private boolean fireBreakUnit = false;
	private boolean sabotageUnit = false;
	
	/**
	 * Created in the constructor and handed to the command queue, so both fire through the same
	 * listeners. Being transient, it is null after default deserialization. Every setter that
	 * fires wraps the call in try/catch, so the new value is still stored, just without an event,
	 * until createPropertyChangeSupport runs again.
	 */
	protected transient PropertyChangeSupport propertyChangeSupport;
	
	// Transient system Variables
	private transient Logger errorLog;
	private transient Logger infoLog;

	/**
	 * Logger.getLogger returns the same named instance on each call, so all units share these two
	 * loggers. Several parse methods log through errorLog, so this has to run before setUnitData.
	 * The constructor calls it, and a deserialized unit needs it called again because both fields
	 * are transient.
	 */
	public void initLoggers(){
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}	
	
	/**
	 * Key for all name matching, done ignoring case against other units and roles. It is quoted in
	 * the check messages and forms the default image file names, which is why setUnitData parses
	 * it before the image names.
	 */
	private String idName = "";
	public String getIDName(){
		return idName;
	}
	public void setIDName(String idName){
		this.idName = idName;
	}
	/**
	 * A missing IDNAME key returns null, and the equalsIgnoreCase call on it throws. The literal
	 * text null is turned into an exception by the explicit throw. Both paths end in the catch,
	 * which logs and reports at once because checkIDName has no parse flag to read. An empty value
	 * passes here and is rejected later by checkIDName.
	 */
	private void parseIDName(Hashtable ht, ConfigCheckInterface configCheck){
		String st = "";
		try{
			st= (String)ht.get("IDName".toUpperCase());
			if (st.equalsIgnoreCase("null") ) throw new Exception();
			setIDName(st);
		}catch(Exception e){
			errorLog.warning("Unable to parse attribute 'IDName', st='"+st+"'");
			// Print Message in ConfigCheck Window
			String ste = "Unable to parse attribute 'IDName' for some element <Unit>.\r\n" +
				"<Units>...\r\n" +
				"    <Unit ...\r\n" +
				"        IDName = \"\"\r\n" +
				"Detected by com.belsanex.c3fire.global.unit.UnitData.parseIDName.\r\n" +
				"\r\n";
			configCheck.setFootText(ste,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
	/**
	 * unitIDNames is expected to include this unit's own name, so the first case-insensitive hit
	 * is taken as the unit itself and only a further hit counts as a duplicate. For example,
	 * idName "A" with {"A","B","a"} accepts index 0 and reports at index 2. Any hit in roleIDNames
	 * is an error, because a unit may not share its name with a role.
	 */
	public boolean checkIDName(ConfigCheckInterface configCheck, String[] unitIDNames, String[] roleIDNames){
		String st;
		boolean ok = true;
		
		// IDNames may only appear (case insensitive) once!
		if (idName==null || idName.length()<1){
			// An empty name, or a null one after dispose, skips both name searches and fails with
			// this single message.
			st = "Unable to parse attribute 'IDName' for element <Unit>.\r\n" +
					"<Units>...\r\n" +
					"    <Unit ...\r\n" +
					"        IDName = \"\"\r\n" +
					"Detected by com.belsanex.c3fire.global.unit.UnitData.checkIDName.\r\n" +
					"\r\n";
			configCheck.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			ok = false;
		}else{
			boolean found = false;
			for (int i=0; i<unitIDNames.length; i++){
				if (unitIDNames[i].equalsIgnoreCase(idName)){
					if (found){
						st = "Value \""+idName+"\" already existing in an attribute 'IDName' for some element <Unit>.\r\n" +
						"<Units>...\r\n" +
						"    <Unit ...\r\n" +
						"        IDName = \""+idName+"\"\r\n" +
						"Detected by com.belsanex.c3fire.global.unit.UnitData.checkIDName.\r\n" +
						"\r\n";
						configCheck.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
						ok = false;
						// Jumping i to the array length stops the scan at the first duplicate. A
						// name used three times still yields one message from this unit, although
						// every unit that shares the name reports its own.
						i = unitIDNames.length;
					}else found = true;
				}
			}
		
			// The role scan also stops at its first match, so this unit sends at most one role
			// clash message.
			for (int i=0; i<roleIDNames.length; i++){
				if (roleIDNames[i].equalsIgnoreCase(idName)){
					st = "A Role with the IDName \""+idName+"\" already existing.\r\n" +
					"<Units>...\r\n" +
					"    <Unit ...\r\n" +
					"        IDName = \""+idName+"\"\r\n" +
					"Detected by com.belsanex.c3fire.global.unit.UnitData.checkIDName.\r\n" +
					"\r\n";
					configCheck.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
					ok = false;
					i = roleIDNames.length;
				}
			}		
		}
		return ok;
	}


	private int idNr = -1;
	public int getIDNr(){
		return idNr;
	}
	public void setIDNr(int idNr){
		this.idNr = idNr;
	}
	/**
	 * Reads IDNR with new Integer, which neither trims spaces nor accepts decimals, so " 3" and
	 * "3.0" both fail. A failure only logs and keeps the current number; nothing is reported to
	 * the config checker.
	 */
	private void parseIDNr(Hashtable ht){
		String st = "";
		try{
			st= (String)ht.get("IDNr".toUpperCase());
			setIDNr((new Integer(st)).intValue());
		}catch(Exception e){
			errorLog.warning("Unable to parse attribute 'IDNr', st='"+st+"'");
		}
	}

	private String longName = "";
	public String getLongName(){
		return longName;
	}
	/**
	 * Fires with the old and the new name before storing, so a listener that calls getLongName
	 * still sees the old one. PropertyChangeSupport drops the event when both names are equal and
	 * non-null.
	 */
	public void setLongName(String longName){
		try{
			propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_LONGNAME, this.longName, longName);
		}catch(Exception e){}
		this.longName = longName;
	}
	/**
	 * A missing key passes null straight to setLongName, so the name becomes null with no error
	 * and no report. The catch only swallows a table value that is not a String, which makes the
	 * cast throw.
	 */
	private void parseLongName(Hashtable ht){
		String st = "";
		try{
			st= (String)ht.get("LongName".toUpperCase());
			setLongName(st);
		}catch(Exception e){}
	}

	private String description = "";
	public String getDescription(){
		return description;
	}
	public void setDescription(String description){
		this.description = description;
	}
	/**
	 * Follows the same rule as parseIDName: a missing key or the text null is reported at once
	 * through configCheck. There is no check method for the description, so this is its only
	 * validation.
	 */
	private void parseDescription(Hashtable ht, ConfigCheckInterface configCheck){
		String st = "";
		try{
			st= (String)ht.get("Description".toUpperCase());
			if (st.equalsIgnoreCase("null") ) throw new Exception();
			setDescription(st);
		}catch(Exception e){
			errorLog.warning("Unable to parse attribute 'Description', st='"+st+"'");
			// Print Message in ConfigCheck Window
			String ste = "Unable to parse attribute 'Description' for some element <Unit>.\r\n" +
				"<Units>...\r\n" +
				"    <Unit ...\r\n" +
				"        Description = \"\"\r\n" +
				"Detected by com.belsanex.c3fire.global.unit.UnitData.parseDescription.\r\n" +
				"\r\n";
			configCheck.setFootText(ste,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	private String type = "";
	public String getType(){
		return type;
	}
	/**
	 * Fires before storing, like setLongName, so listeners receive both the old and the new type.
	 */
	public void setType(String type){
		try{
			propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_TYPE, this.type, type);
		}catch(Exception e){}
		this.type = type;
	}
	/**
	 * A missing key silently sets the type to null, and no check method exists for this attribute.
	 */
	private void parseType(Hashtable ht){
		String st = "";
		try{
			st= (String)ht.get("Type".toUpperCase());
			setType(st);
		}catch(Exception e){}
	}

	private String agentType = "";
	public String getAgentType(){
		return agentType;
	}
	public void setAgentType(String type){
		this.agentType = type;
	}
	/**
	 * Called only when the UAV module is on; otherwise agentType keeps its empty default. A
	 * missing key stores null without any error.
	 */
	private void parseAgentType(Hashtable ht){
		String st = "";
		try{
			st= (String)ht.get("AgentType".toUpperCase());
			setAgentType(st);
		}catch(Exception e){}
	}


	/**
	 * The raw text is kept only so checkIsFlying can quote it, and the flag carries the parse
	 * result from setUnitData to checkAllProperties. Both are transient, so a deserialized unit
	 * starts with no recorded parse failure.
	 */
	private transient String isFlyingSt = "";
	private transient boolean isFlyingError = false;
	private boolean isFlying = false;
	/**
	 * True and False are accepted in any letter case, and any other text flags an error and stores
	 * false. A missing key yields null, and calling equalsIgnoreCase on it throws, so the catch
	 * flags the error while isFlying keeps its previous value.
	 */
	private void parseIsFlying(Hashtable ht){
		try{
			isFlyingError = false;
			isFlyingSt = (String)ht.get("Flying".toUpperCase());
			if (isFlyingSt.equalsIgnoreCase("True") ){
				setIsFlying(true);
			}else if (isFlyingSt.equalsIgnoreCase("False") ){
				setIsFlying(false);
			}else if (isFlyingSt!=null){	// attribute "Flying" given with another value
				isFlyingError = true;
				setIsFlying(false);
			}
		}catch(Exception e){
			isFlyingError = true;
		}
	}
	/**
	 * Only reports what parseIsFlying recorded, so it must run after setUnitData; it never looks
	 * at the table itself. Returns false exactly when an error message was sent.
	 */
	public boolean checkIsFlying(ConfigCheckInterface configCheck){
		String st;
		boolean ok = true;

		if (isFlyingError){
			st = "Error while parsing attribute 'Flying' for unit with IDName =\""+idName+"\"\r\n" +
			"<Units>...\r\n" +
			"    <Unit ...\r\n" +
			"        Flying = \""+isFlyingSt+"\"\r\n" +
			"Detected by com.belsanex.c3fire.global.unit.UnitData.checkIsFlying.\r\n" +
			"\r\n";
			configCheck.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			ok = false;
		}
		return ok;
	}
	public void setIsFlying(boolean isFlying){
		this.isFlying = isFlying;
	}
	public boolean isFlying(){
		return isFlying;
	}
	


	private transient String uavUnitSt = "";
	private transient boolean uavUnitError = false;
	private boolean uavUnit = false;
	/**
	 * Runs only with the UAV module on. The resulting uavUnit decides whether the UAV
	 * ControlDisplay is allowed, whether an empty ControlDisplay picks the UAV display, whether
	 * parseDestroyEffect demands a destroy effect, and whether checkAllProperties hands over to
	 * uavData.
	 */
	private void parseUAVUnit(Hashtable ht){
		try{
			uavUnitError = false;
			uavUnitSt = (String)ht.get("UAVUnit".toUpperCase());
			if (uavUnitSt.equalsIgnoreCase("True") ){
				setUAVUnit(true);
			}else if (uavUnitSt.equalsIgnoreCase("False") ){
				setUAVUnit(false);
			}else if (uavUnitSt!=null){	// attribute "UAVUnit" given with another value
				uavUnitError = true;
				setUAVUnit(false);
			}
		}catch(Exception e){
			uavUnitError = true;
		}
	}
	/**
	 * Reports the flag left by parseUAVUnit. checkAllProperties calls it only with the UAV module
	 * on, the same condition under which the parse ran.
	 */
	public boolean checkUAVUnit(ConfigCheckInterface configCheck){
		String st;
		boolean ok = true;

		if (uavUnitError){
			st = "Error while parsing attribute 'UAVUnit' for unit with IDName =\""+idName+"\"\r\n" +
			"<Units>...\r\n" +
			"    <Unit ...\r\n" +
			"        UAVUnit = \""+uavUnitSt+"\"\r\n" +
			"Detected by com.belsanex.c3fire.global.unit.UnitData.checkUAVUnit.\r\n" +
			"\r\n";
			configCheck.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			ok = false;
		}
		return ok;
	}
	public void setUAVUnit(boolean uavUnit){
		this.uavUnit = uavUnit;
	}
	public boolean getUAVUnit(){
		return uavUnit;
	}


	/**
	 * Must be set before checkAllProperties whenever uavUnit is true, because that method calls
	 * uavData.checkAllProperties without a null test.
	 */
	private UAVData uavData = null;
	public UAVData getUAVData(){
		return uavData;
	}
	public void setUAVData(UAVData uavData){
		this.uavData = uavData;
	}

	/**
	 * Code picked by parseUnitControlDisplayType. It starts at 0 and keeps its previous value
	 * whenever the requested display is refused or the text is not recognised.
	 */
	private int unitControlDisplayType = 0;
	public int getUnitControlDisplayType(){
		return unitControlDisplayType;
	}
	public void setUnitControlDisplayType(int unitControlDisplayType){
		this.unitControlDisplayType = unitControlDisplayType;
	}
	/**
	 * Turns the ControlDisplay text, compared ignoring case, into a code: AmmunitionShooter 9, UAV
	 * 3, Sabotage 4, FireBreak 5, PersonObserver 7, PersonTransport 8, None 6. An empty text picks
	 * by unit kind in the order sabotage 4, UAV 3, fire break 5, observer 7, transport 8,
	 * otherwise 2, so a unit that is both sabotage and UAV gets 4. It reads the kind flags, which
	 * is why setUnitData calls it after every kind has been parsed.
	 */
	private void parseUnitControlDisplayType(Hashtable ht,
		ModuleData moduleData,
		ConfigCheckInterface configCheck ){
		String st = "";
		try{
			st= (String)ht.get("ControlDisplay".toUpperCase());
			if (st.equalsIgnoreCase("AmmunitionShooter")){
				// AmmunitionShooter is gated on the Aim module being on, not on a per-unit flag.
				// When refused, the code keeps its old value and only the error is reported.
				if (!moduleData.useModuleAim){
					errorLog.warning("Unable to parse attribute 'ControlDisplay', st='"+st+"'");
					String ste = "Aim module is not activated!\r\nDetected while parse attribute 'ControlDisplay' for element <Unit>, " +
					"ID = '" + ((String)ht.get("IDName".toUpperCase())) + "'.\r\n" +
					"<Units>...\r\n" +
					"    <Unit ...\r\n" +
					"        ControlDisplay = \""+st+"\"\r\n" +
					"Detected by com.belsanex.c3fire.global.unit.UnitData.parseUnitControlDisplayType.\r\n" +
					"\r\n";
					configCheck.setFootText(ste,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
				}else setUnitControlDisplayType(9);
			}else if (st.equalsIgnoreCase("UAV")){
				// Only the unit's own uavUnit flag is tested. It can be true only if the UAV
				// module ran parseUAVUnit, so this one test covers both the module and the unit
				// kind.
				if (!uavUnit){
					errorLog.warning("Unable to parse attribute 'ControlDisplay', st='"+st+"'");
					String ste = "UAV module is not activated or Unit is not a UAV unit!\r\nDetected while parse attribute 'ControlDisplay' for element <Unit>, " +
					"ID = '" + ((String)ht.get("IDName".toUpperCase())) + "'.\r\n" +
					"<Units>...\r\n" +
					"    <Unit ...\r\n" +
					"        ControlDisplay = \""+st+"\"\r\n" +
					"Detected by com.belsanex.c3fire.global.unit.UnitData.parseUnitControlDisplayType.\r\n" +
					"\r\n";
					configCheck.setFootText(ste,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
				}else setUnitControlDisplayType(3);
			}else if (st.equalsIgnoreCase("Sabotage")){
				// Same rule for sabotage: sabotageUnit is set only by parseSabotageUnit under the
				// Sabotage module.
				if (!sabotageUnit){
					errorLog.warning("Unable to parse attribute 'ControlDisplay', st='"+st+"'");
					String ste = "Sabotage module is not activated or Unit is not a Sabotage unit!\r\nDetected while parse attribute 'ControlDisplay' for element <Unit>, " +
					"ID = '" + ((String)ht.get("IDName".toUpperCase())) + "'.\r\n" +
					"<Units>...\r\n" +
					"    <Unit ...\r\n" +
					"        ControlDisplay = \""+st+"\"\r\n" +
					"Detected by com.belsanex.c3fire.global.unit.UnitData.parseUnitControlDisplayType.\r\n" +
					"\r\n";
					configCheck.setFootText(ste,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
				}else setUnitControlDisplayType(4);
			}else if (st.equalsIgnoreCase("FireBreak")){
				// fireBreakUnit comes from parseFireBreakUnit, which runs only under the FireBreak
				// module.
				if (!fireBreakUnit){
					errorLog.warning("Unable to parse attribute 'ControlDisplay', st='"+st+"'");
					String ste = "Fire Break module is not activated or Unit is not a Fire Break unit!\r\nDetected while parse attribute 'ControlDisplay' for element <Unit>, " +
					"ID = '" + ((String)ht.get("IDName".toUpperCase())) + "'.\r\n" +
					"<Units>...\r\n" +
					"    <Unit ...\r\n" +
					"        ControlDisplay = \""+st+"\"\r\n" +
					"Detected by com.belsanex.c3fire.global.unit.UnitData.parseUnitControlDisplayType.\r\n" +
					"\r\n";
					configCheck.setFootText(ste,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
				}else setUnitControlDisplayType(5);
			}else if (st.equalsIgnoreCase("PersonObserver")){
				// peopleObserver here, and peopleTransportUnit in the next branch, come from the
				// People module parses.
				if (!peopleObserver){
					errorLog.warning("Unable to parse attribute 'ControlDisplay', st='"+st+"'");
					String ste = "People module is not activated or Unit is not a Person Observer unit!\r\nDetected while parse attribute 'ControlDisplay' for element <Unit>, " +
					"ID = '" + ((String)ht.get("IDName".toUpperCase())) + "'.\r\n" +
					"<Units>...\r\n" +
					"    <Unit ...\r\n" +
					"        ControlDisplay = \""+st+"\"\r\n" +
					"Detected by com.belsanex.c3fire.global.unit.UnitData.parseUnitControlDisplayType.\r\n" +
					"\r\n";
					configCheck.setFootText(ste,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
				}else setUnitControlDisplayType(7);
			}else if (st.equalsIgnoreCase("PersonTransport")){
				if (!peopleTransportUnit){
					errorLog.warning("Unable to parse attribute 'ControlDisplay', st='"+st+"'");
					String ste = "People module is not activated or Unit is not a Person Transport unit!\r\nDetected while parse attribute 'ControlDisplay' for element <Unit>, " +
					"ID = '" + ((String)ht.get("IDName".toUpperCase())) + "'.\r\n" +
					"<Units>...\r\n" +
					"    <Unit ...\r\n" +
					"        ControlDisplay = \""+st+"\"\r\n" +
					"Detected by com.belsanex.c3fire.global.unit.UnitData.parseUnitControlDisplayType.\r\n" +
					"\r\n";
					configCheck.setFootText(ste,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
				}else setUnitControlDisplayType(8);
			}else if (st.equalsIgnoreCase("None")){
				// None is accepted for every unit and is never refused by a kind test.
				setUnitControlDisplayType(6);
			}else if (st.length()==0){
				// no display given: choose one from the unit's kind
				if (sabotageUnit) setUnitControlDisplayType(4);
				else if (uavUnit) setUnitControlDisplayType(3);
				else if (fireBreakUnit) setUnitControlDisplayType(5);
				else if (peopleObserver) setUnitControlDisplayType(7);
				else if (peopleTransportUnit) setUnitControlDisplayType(8);
				else setUnitControlDisplayType(2);
			}else throw new Exception();
		}catch(Exception e){
			// Reached for text outside the known set and for a missing key. In the latter case st
			// holds null, so the log shows null. The unit is named through a fresh IDNAME lookup
			// in the table rather than through the idName field.
			errorLog.warning("Unable to parse attribute 'ControlDisplay', st='"+st+"'");
			String ste = "Unable to parse attribute 'ControlDisplay' for element <Unit>, " +
			"ID = '" + ((String)ht.get("IDName".toUpperCase())) + "'.\r\n" +
			"<Units>...\r\n" +
			"    <Unit ...\r\n" +
			"        ControlDisplay = \""+st+"\"\r\n" +
			"Detected by com.belsanex.c3fire.global.unit.UnitData.parseUnitControlDisplayType.\r\n" +
			"\r\n";
			configCheck.setFootText(ste,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	public int groupIDNr = -1;

	/**
	 * Raw Pos text for the checkPos messages. It is only set in the combined Pos branch, so with
	 * separate PosX and PosY keys the message quotes an earlier or empty text.
	 */
	private transient String posSt = "";
	private transient boolean posError = false;
	private Point pos = new Point(0,0);
	/**
	 * Returns the stored Point itself rather than a copy. To move the unit and notify listeners,
	 * go through setPos.
	 */
	public Point getPos(){
		return pos;
	}
	/**
	 * PropertyChangeSupport compares Points by coordinates, so a new Point equal to the current
	 * one is stored without an event.
	 */
	public void setPos(Point pos){
		try{
			propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_POS, this.pos, pos);
		}catch(Exception e){}
		this.pos = pos;
	}
	/**
	 * A combined Pos key, written x,y, wins over separate PosX and PosY keys. The parts around the
	 * first comma go to new Integer, which does not trim, so "12,7" gives (12,7) while "12, 7"
	 * fails. A missing key, a Pos without a comma, or non-integer text sets posError and leaves
	 * pos unchanged.
	 */
	private void parsePos(Hashtable ht){
		posError = false;
		String posX = "";
		String posY = "";
		try {
			// Pos= "0,0"
			if (ht.containsKey("Pos".toUpperCase())){
				posSt= (String)ht.get("Pos".toUpperCase());
				int separatorPos = posSt.indexOf(",");
				posX = posSt.substring(0,separatorPos);
				posY = posSt.substring(separatorPos+1,posSt.length());
			}else{
				posX= (String)ht.get("PosX".toUpperCase());
				posY = (String)ht.get("PosY".toUpperCase());
			}
			setPos(new Point(((new Integer(posX)).intValue()),
							 ((new Integer(posY)).intValue())));
		}catch(Exception e){
			posError = true;
		}
	}
	/**
	 * The range test runs even after a parse error, against whatever pos still holds, so both
	 * problems can be reported for one unit. Coordinates from 0 up to the map width and height
	 * inclusive pass; with width 40, an x of 40 passes and 41 fails.
	 */
	public boolean checkPos(ConfigCheckInterface configCheck, Dimension mapSize){
		String st;
		boolean ok = true;
		if (posError){
			st = "Error while parsing attribute 'Pos' for unit with IDName =\""+idName+"\"\r\n" +
			"<Units>...\r\n" +
			"    <Unit ...\r\n" +
			"        Pos = \""+posSt+"\"\r\n" +
			"Detected by com.belsanex.c3fire.global.unit.UnitData.checkPos.\r\n" +
			"\r\n";
			configCheck.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			ok = false;
		}
		//check if pos out of map
		if (pos.x>mapSize.width || pos.y>mapSize.height || pos.x<0 || pos.y<0){
			st = "Pos out of map for unit with IDName =\""+idName+"\"\r\n" +
			"<Units>...\r\n" +
			"    <Unit ...\r\n" +
			"        Pos = \""+posSt+"\"\r\n" +
			"Detected by com.belsanex.c3fire.global.unit.UnitData.checkPos.\r\n" +
			"\r\n";
			configCheck.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			ok = false;
		}
	return ok;
	}


	public float heading = -1;


	private boolean draggingPosition = false;
	public void setDraggingPosition(boolean draggingPosition){
		this.draggingPosition = draggingPosition;
	}
	public boolean getDraggingPosition(){
		return draggingPosition;
	}


	private boolean isPositionVisibleOnMap = false;
	public boolean getIsPositionVisibleOnMap(){
		return isPositionVisibleOnMap;
	}
	public void setIsPositionVisibleOnMap(boolean isPositionVisibleOnMap){
		this.isPositionVisibleOnMap = isPositionVisibleOnMap;
	}

	private boolean isPositionMoveableByUser = false;
	public boolean getIsPositionMoveableByUser(){
		return isPositionMoveableByUser;
	}
	public void setIsPositionMoveableByUser(boolean isPositionMoveableByUser){
		this.isPositionMoveableByUser = isPositionMoveableByUser;
	}


	/**
	 * The image file names are public fields as well as having setters, so assigning them directly
	 * skips the empty-name default that the setters apply.
	 */
	private transient boolean imageNamePosStError = false;
	public String imageNamePosSt = "";
	/**
	 * An empty argument becomes idName followed by P12.gif, e.g. "T1P12.gif" for idName "T1", so
	 * the default depends on idName at the time of the call. A null argument throws from length()
	 * after the field has already been set to null.
	 */
	public void setImageNamePosSt(String imageNamePosSt) {
		this.imageNamePosSt = imageNamePosSt;
		if (imageNamePosSt.length()==0) this.imageNamePosSt = idName + "P12.gif";
	}
	public String getImageNamePosSt(){
		return imageNamePosSt;
	}
	
	/**
	 * Called by setUnitData right after parseIDName, so the default name can use the id. A missing
	 * key stores null first and then throws on length(), which sets the error flag and leaves the
	 * name null.
	 */
	public void parseImageNamePosSt(Hashtable ht){
		try{
			imageNamePosStError = false;
			imageNamePosSt = (String)ht.get("ImagePos".toUpperCase());
			if (imageNamePosSt.length()==0) imageNamePosSt = idName + "P12.gif";
		}catch(Exception e){
			imageNamePosStError = true;
		}
	}
	/**
	 * Reports only the parse flag; whether the file exists is not tested. The quoted value is the
	 * stored name, which reads null after a missing key.
	 */
	public boolean checkImageNamePosSt(ConfigCheckInterface configCheck){
		String st;
		boolean ok = true;

		if (imageNamePosStError){
			st = "Error while parsing attribute 'ImageNamePosSt' for unit with IDName =\""+idName+"\"\r\n" +
			"<Units>...\r\n" +
			"    <Unit ...\r\n" +
			"        ImageNamePosSt = \""+imageNamePosSt+"\"\r\n" +
			"Detected by com.belsanex.c3fire.global.unit.UnitData.checkImageNamePosSt.\r\n" +
			"\r\n";
			configCheck.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			ok = false;
		}
		return ok;
	}


	private transient boolean imageNamePosSelectedStError = false;
	public String imageNamePosSelectedSt = "";
	/**
	 * Same rule as setImageNamePosSt, with the suffix PS12.gif for the selected position image.
	 */
	public void setImageNamePosSelectedSt(String imageNamePosSelectedSt) {
		this.imageNamePosSelectedSt = imageNamePosSelectedSt;
		if (imageNamePosSelectedSt.length()==0) this.imageNamePosSelectedSt = idName + "PS12.gif";
	}
	

	//transient properties are not serialized.
	
	
		//imageNamePosSelectedSt	
		public String getImageNamePosSelectedSt() {
			return imageNamePosSelectedSt;
		}
		
		/**
		 * Reads ImagePosSelected. An empty value takes the PS12.gif default, and a missing key
		 * sets the flag with the name left null.
		 */
		public void parseImageNamePosSelectedSt(Hashtable ht) {	       	
			try {
				imageNamePosSelectedStError = false;
				imageNamePosSelectedSt = (String) ht.get("ImagePosSelected".toUpperCase());
				if (this.imageNamePosSelectedSt.length() == 0) {this.imageNamePosSelectedSt = this.idName+"PS12.gif";}								
			} catch (Exception e) {
				imageNamePosSelectedStError = true;
			}
		}
	
		/**
		 * The message is built piece by piece but follows the layout of the other checks. Returns
		 * false only when the parse flag is set.
		 */
		public boolean checkImageNamePosSelectedSt(ConfigCheckInterface configCheck) {
			boolean ok = true;
			
			//attribute
			if(imageNamePosSelectedStError) {
				String st = "";
				st = st+("Error while parsing attribute 'ImageNamePosSelectedSt' for unit with IDName =\""+idName+"\"\r\n");
				st = st+("<Units>...\r\n");
				st = st+("    <Unit ...\r\n");
				st = st+("        ImageNamePosSelectedSt = \""+imageNamePosSelectedSt+"\"\r\n");
				st = st+("Detected by com.belsanex.c3fire.global.unit.UnitData.checkImageNamePosSelectedSt.\r\n\r\n");
				
				configCheck.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
				
				ok = false;
			}
			
			return ok;		
		}
		//imageNamePosSelectedSt
		
		//imageNameGoTo	
		private transient boolean imageNameGoToStError = false;
		/**
		 * Intention image name, defaulting to idName plus I12.gif; the selected variant below uses
		 * IS12.gif.
		 */
		public String imageNameGoToSt = "";
		public void setImageNameGoToSt(String imageNameGoToSt) {
			this.imageNameGoToSt = imageNameGoToSt;
			if (this.imageNameGoToSt.length() == 0) {this.imageNameGoToSt = this.idName+"I12.gif";}
		}
		public String getImageNameGoToSt() {
			return imageNameGoToSt;
		}
		
		/**
		 * Reads ImageGoTo. An empty text takes the I12.gif default, and a missing key sets the
		 * flag with the name null.
		 */
		public void parseImageNameGoToSt(Hashtable ht) {	       	
			try {
				imageNameGoToStError = false;
				imageNameGoToSt = (String) ht.get("ImageGoTo".toUpperCase());
				if (this.imageNameGoToSt.length() == 0) {this.imageNameGoToSt = this.idName+"I12.gif";}
			} catch (Exception e) {
				imageNameGoToStError = true;
			}
		}
		
		/**
		 * Reports only the flag from parseImageNameGoToSt and quotes the stored name.
		 */
		public boolean checkImageNameGoToSt(ConfigCheckInterface configCheck) {
			boolean ok = true;
			
			//attribute
			if(imageNameGoToStError) {
				String st = "";
				st = st+("Error while parsing attribute 'ImageNameGoToSt' for unit with IDName =\""+idName+"\"\r\n");
				st = st+("<Units>...\r\n");
				st = st+("    <Unit ...\r\n");
				st = st+("        ImageNameGoToSt = \""+imageNameGoToSt+"\"\r\n");
				st = st+("Detected by com.belsanex.c3fire.global.unit.UnitData.checkImageNameGoToSt.\r\n\r\n");
				
				configCheck.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
				
				ok = false;
			}
			
			return ok;		
		}									//imageNameGoTo
		//imageNameGoToSelected	
		private transient boolean imageNameGoToSelectedStError = false;
		public String imageNameGoToSelectedSt = "";
		/**
		 * An empty argument falls back to idName plus IS12.gif.
		 */
		public void setImageNameGoToSelectedSt(String imageNameGoToSelectedSt) {
			this.imageNameGoToSelectedSt = imageNameGoToSelectedSt;		
			if (this.imageNameGoToSelectedSt.length() == 0) {this.imageNameGoToSelectedSt = this.idName+"IS12.gif";}
		}
		public String getImageNameGoToSelectedSt() {
			return imageNameGoToSelectedSt;
		}
				
		/**
		 * Reads ImageGoToSelected with the same empty and missing rules as the other image names.
		 */
		public void parseImageNameGoToSelectedSt(Hashtable ht) {	       	
			try {
				imageNameGoToSelectedStError = false;
				imageNameGoToSelectedSt = (String) ht.get("ImageGoToSelected".toUpperCase());
				if (this.imageNameGoToSelectedSt.length() == 0) {this.imageNameGoToSelectedSt = this.idName+"IS12.gif";}
			} catch (Exception e) {
				imageNameGoToSelectedStError = true;
			}
		}
		
		/**
		 * Reports the flag from parseImageNameGoToSelectedSt. The message labels the attribute
		 * ImageNameGoToSelectedSt, while the table key is ImageGoToSelected.
		 */
		public boolean checkImageNameGoToSelectedSt(ConfigCheckInterface configCheck) {
			boolean ok = true;
			
			//attribute
			if(imageNameGoToSelectedStError) {
				String st = "";
				st = st+("Error while parsing attribute 'ImageNameGoToSelectedSt' for unit with IDName =\""+idName+"\"\r\n");
				st = st+("<Units>...\r\n");
				st = st+("    <Unit ...\r\n");
				st = st+("        ImageNameGoToSelectedSt = \""+imageNameGoToSelectedSt+"\"\r\n");
				st = st+("Detected by com.belsanex.c3fire.global.unit.UnitData.checkImageNameGoToSelectedSt.\r\n\r\n");
				
				configCheck.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
				
				ok = false;
			}
			
			return ok;		
		}		
		//imageNameGoToSelected			
	
	//start display properties
	private transient Image positionImage = null;
	/**
	 * Null until loadImages or loadImagesFile runs, and null again after dispose or after
	 * deserialization, since the field is transient.
	 */
	public Image getPositionImage() {
		return positionImage;
	}
	
	/**
	 * Filled by the loaders after they wait for the images. Image.getWidth returns -1 while the
	 * width is unknown, so a failed load leaves -1 here. Default deserialization leaves this
	 * transient field null rather than 0 by 0.
	 */
	private transient Dimension positionImageSize = new Dimension(0,0);
	public Dimension getPositionImageSize() {
		return positionImageSize;
	}
	
	private transient Image positionSelectedImage = null;
	public Image getPositionSelectedImage() {
		return positionSelectedImage;
	}
	private boolean displayedInPositionPalette = false;
	public boolean getDisplayedInPositionPalette() {
		return this.displayedInPositionPalette;
	}
	public void setDisplayedInPositionPalette(boolean displayedInPositionPalette) {
		this.displayedInPositionPalette = displayedInPositionPalette;
	}	
	//end display properties
		
	//start special properties
	private volatile int activity = ACTIVITY_NOT_DEFINED;
	public int getActivity() {
		return activity;
	}
	/**
	 * Stores the start time first and fires before storing the activity, so listeners see the new
	 * start time while getActivity still returns the old value. An unchanged activity fires no
	 * event, since equal old and new values are dropped, yet its start time is still overwritten.
	 */
	public void setActivity(int activity, long activityStartTime) {
		try {
			//should be fired before the new activity is executed
			setActivityStartTime(activityStartTime);
			propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_ACTIVITY,this.activity,activity);
		}
		catch (Exception e) {;}						
		this.activity = activity;
	}	
	/**
	 * Tests the ACTIVITY_* constants one after another and returns the first match. A value that
	 * is not in this chain gets the fallback text.
	 */
	public String getActivityText() {
		if (this.activity == ACTIVITY_NOT_DEFINED) {
			return "Activity-NotDefined";
		}
		else if (this.activity == ACTIVITY_UN_ACTIVE) {
			return "Activity-UnActive";
		}
		else if (this.activity == ACTIVITY_MOVING) {
			return "Activity-Moving";
		}
		else if (this.activity == ACTIVITY_MOBILIZING) {
			return "Activity-Mobilizing";
		}
		else if (this.activity == ACTIVITY_FIRE_FIGHTING) {
			return "Activity-FireFighting";
		}
		else if (this.activity == ACTIVITY_DE_MOBILIZING) {
			return "Activity-DeMobilizing";
		}
		else if (this.activity == ACTIVITY_REFILL_WATER) {
			return "Activity-RefillWater";
		}
		else if (this.activity == ACTIVITY_REFILL_FUEL) {
			return "Activity-RefillFuel";
		}
		else if (this.activity == ACTIVITY_TAP_WATER) {
			return "Activity-TapWater";
		}
		else if (this.activity == ACTIVITY_TAP_FUEL) {
			return "Activity-TapFuel";
		}
		else if (this.activity == ACTIVITY_CREATING_FIRE_BREAK) {
			return "Activity-CreatingFireBreak";
		}
		else if (this.activity == ACTIVITY_DESTROYED) {
			return "Activity-Destroyed";
		}	
		else if (this.activity == ACTIVITY_HOVER) {
			return "Activity-Hover";
		}	
		else if (this.activity == ACTIVITY_REFILL_POWER) {
			return "Activity-RefillPower";
		}
		else if (this.activity == ACTIVITY_TAP_POWER) {
			return "Activity-TapPower";
		}
		else if (this.activity == ACTIVITY_DRAIN_POWER) {
			return "Activity-DrainPower";
		}
		else if (this.activity == ACTIVITY_SABOTAGE_START_FIRE) {
			return "Activity-SabotageStartFire";
		}
		return "Activity not defined in 'UnitData.getActivityText()'";		
	}
	/**
	 * getUnitStateInfoText prints this through getTimeSt, which treats it as seconds.
	 */
	private long activityStartTime = 0;
	public long getActivityStartTime() {
		return activityStartTime;
	}
	public void setActivityStartTime(long activityStartTime) {
		this.activityStartTime = activityStartTime;
	}
	/**
	 * These per-activity values are public fields without setters. setUnitData resets each to -1,
	 * and activityPos to (-1,-1), so a newly configured unit carries no leftover activity.
	 * activityEndTime starts at 0 here but is -1 after setUnitData.
	 */
	public long activityEndTime = 0;
	public Point activityPos = new Point(-1,-1);
	public float activityRadie = -1f;
	public float activitySpeed = -1f;
	public float activityDirection = -1f;
	public int activityUnit = -1;
	public int activityObject = -1;
  
	public float costLevelMaterial = 0;  
	public float costLevelEmotional = 0;
	public float speedMovingObjectTypeDiff = 0;
	
	//attribute
	//speedMoving
	private transient boolean speedMovingError = false;
	private transient String speedMovingSt = "";		
	private int speedMoving = 0;
	public int getSpeedMoving() {
		return speedMoving;
	}
	/**
	 * Uses the int overload of firePropertyChange, which boxes both values, so an unchanged speed
	 * fires nothing.
	 */
	public void setSpeedMoving(int speedMoving) {
		try {
			propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_SPEEDMOVING,this.speedMoving,speedMoving);
		}
		catch (Exception e) {;}			
		this.speedMoving = speedMoving;
	} 
	/**
	 * Reads the MOVINGSPEED key, while the check message labels it SpeedMoving. new Integer does
	 * not accept decimals such as 2.5, so those fail too. A missing or non-integer value sets the
	 * flag and keeps the current speed.
	 */
	private void parseSpeedMoving(Hashtable ht) {
		//speedMoving
		try {
			speedMovingError = false;
			speedMovingSt = (String) ht.get("MovingSpeed".toUpperCase());			
			setSpeedMoving(new Integer(speedMovingSt).intValue());				
		} catch (Exception e) {
			speedMovingError = true;			
		}	
	}
	
	/**
	 * Returns false and reports only when parseSpeedMoving flagged an error. The value itself is
	 * not range checked.
	 */
	public boolean checkSpeedMoving(ConfigCheckInterface configCheck) {
		boolean ok = true;
		
		//attribute
		if(speedMovingError) {
			String st = "";
			st = st+("Error while parsing attribute 'SpeedMoving' for unit with IDName =\""+idName+"\"\r\n");
			st = st+("<Units>...\r\n");
			st = st+("    <Unit ...\r\n");
			st = st+("        SpeedMoving = \""+speedMovingSt+"\"\r\n");
			st = st+("Detected by com.belsanex.c3fire.global.unit.UnitData.checkSpeedMoving.\r\n\r\n");
			
			configCheck.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			
			ok = false;
		}
		
		return ok;		
	}
	//speedMoving		
	
	//attribute MovingCost
	public float movingCost = 0f;	
	/**
	 * A plain assignment without an event, unlike the speed setters.
	 */
	public void setMovingCost(float movingCost) {
		this.movingCost = movingCost;
	}
	public float getMovingCost() {
		return this.movingCost;
	}	
	/**
	 * Double.valueOf trims spaces and accepts forms such as 2.5 or 1e2, and the result is narrowed
	 * to float. A failure, including a missing key, is logged and reported immediately, and
	 * movingCost keeps its value. There is no flag, so checkAllProperties has nothing to add
	 * later.
	 */
	public void parseMovingCost(Hashtable ht,ConfigCheckInterface configCheck) {	       	
		try {
			movingCost = (float) Double.valueOf((String) ht.get("MovingCost".toUpperCase())).doubleValue();
		}
		catch (Exception e) {
			errorLog.warning("Unable to parse attribute 'MovingCost'");
			String ste = "Unable to parse attribute 'MovingCost' for some element <Unit>.\r\n";
			ste += ("<Units>...\r\n");		
			ste += ("    <Unit ...\r\n");			
			ste += ("        MovingCost = \"\"\r\n");
			ste += ("Detected by com.belsanex.c3fire.global.unit.UnitData.parseMovingCost.\r\n\r\n");			
      configCheck.setFootText(ste,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}	
	//attribute MovingCost
		
	//information for the moving function  
	public long nextEventTime = 0;  
	public float moveX = 0;  
	public float moveY = 0;
	public float movePosX = 0;
	public float movePosY = 0;
	
	//attribute FireFighterUnit
	private transient String fireFighterUnitSt = "";
	private transient boolean fireFighterUnitError = false;
	private boolean fireFighterUnit = false;
	/**
	 * True or False in any case sets the flag. Other text reports an error and stores false. A
	 * missing key throws on equalsIgnoreCase and is flagged with the value unchanged. Parsed for
	 * every unit, outside any module test.
	 */
	private void parseFireFighterUnit(Hashtable ht) {
		try {
			fireFighterUnitSt = (String) ht.get("FireFighterUnit".toUpperCase());
			if (fireFighterUnitSt.equalsIgnoreCase("True")) {
				setFireFighterUnit(true);
			} else if (fireFighterUnitSt.equalsIgnoreCase("False")) {
				setFireFighterUnit(false);
			} else if(fireFighterUnitSt != null) {
				fireFighterUnitError = true;
				setFireFighterUnit(false);	
			}							
		} catch (Exception e) {
			fireFighterUnitError = true;			
		}	
	}
	
	/**
	 * Reports the flag from parseFireFighterUnit; checkAllProperties always calls it.
	 */
	public boolean checkFireFighterUnit(ConfigCheckInterface configCheck) {
		boolean ok = true;
		
		//attribute
		if(fireFighterUnitError) {
			String st = "";
			st = st+("Error while parsing attribute 'FireFighterUnit' for unit with IDName =\""+idName+"\"\r\n");
			st = st+("<Units>...\r\n");
			st = st+("    <Unit ...\r\n");
			st = st+("        FireFighterUnit = \""+fireFighterUnitSt+"\"\r\n");
			
			configCheck.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			
			ok = false;
		}
		
		return ok;		
	}	

	public void setFireFighterUnit(boolean fireFighterUnit) {
		this.fireFighterUnit = fireFighterUnit;
	}
	public boolean getFireFighterUnit() {
		return fireFighterUnit;
	}  
	
	//speedFighting
	private transient boolean speedFightingError = false;
	private transient String speedFightingSt = "";		
	private int speedFighting = 0;
	public int getSpeedFighting() {
		return speedFighting;
	}
	/**
	 * Fires an int property change before storing, so equal values send no event.
	 */
	public void setSpeedFighting(int speedFighting) {
		try {
			propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_SPEEDFIGHTING,this.speedFighting,speedFighting);
		}
		catch (Exception e) {;}			
		this.speedFighting = speedFighting;
	} 
	/**
	 * Reads FireFighterFightingSpeed as a plain integer. Any failure sets the flag and leaves the
	 * speed as it was.
	 */
	private void parseSpeedFighting(Hashtable ht) {
		//speedFighting
		try {
			speedFightingError = false;
			speedFightingSt = (String) ht.get("FireFighterFightingSpeed".toUpperCase());			
			setSpeedFighting(new Integer(speedFightingSt).intValue());				
		} catch (Exception e) {
			speedFightingError = true;			
		}	
	}
	
	/**
	 * Reports the parse flag only, quoting the raw text.
	 */
	public boolean checkSpeedFighting(ConfigCheckInterface configCheck) {
		boolean ok = true;
		
		//attribute
		if(speedFightingError) {
			String st = "";
			st = st+("Error while parsing attribute 'SpeedFighting' for unit with IDName =\""+idName+"\"\r\n");
			st = st+("<Units>...\r\n");
			st = st+("    <Unit ...\r\n");
			st = st+("        SpeedFighting = \""+speedFightingSt+"\"\r\n");
			st = st+("Detected by com.belsanex.c3fire.global.unit.UnitData.checkSpeedFighting.\r\n\r\n");			
			
			configCheck.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			
			ok = false;
		}
		
		return ok;		
	}
	//speedFighting
	
	//speedMobilize
	private transient boolean speedMobilizeError = false;
	private transient String speedMobilizeSt = "";		
	private int speedMobilize = 0;
	public int getSpeedMobilize() {
		return speedMobilize;
	}
	public void setSpeedMobilize(int speedMobilize) {
		try {
			propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_SPEEDMOBILIZE,this.speedMobilize,speedMobilize);
		}
		catch (Exception e) {;}					
		this.speedMobilize = speedMobilize;
	} 
	/**
	 * Reads FireFighterMobilizeSpeed; a decimal or missing value sets the flag.
	 */
	private void parseSpeedMobilize(Hashtable ht) {
		//speedMobilize
		try {
			speedMobilizeError = false;
			speedMobilizeSt = (String) ht.get("FireFighterMobilizeSpeed".toUpperCase());			
			setSpeedMobilize(new Integer(speedMobilizeSt).intValue());				
		} catch (Exception e) {
			speedMobilizeError = true;
		}
	}
	
	public boolean checkSpeedMobilize(ConfigCheckInterface configCheck) {
		boolean ok = true;
		
		//attribute
		if(speedMobilizeError) {
			String st = "";
			st = st+("Error while parsing attribute 'SpeedMobilize' for unit with IDName =\""+idName+"\"\r\n");
			st = st+("<Units>...\r\n");
			st = st+("    <Unit ...\r\n");
			st = st+("        SpeedMobilize = \""+speedMobilizeSt+"\"\r\n");
			st = st+("Detected by com.belsanex.c3fire.global.unit.UnitData.checkSpeedMobilize.\r\n\r\n");			
			
			configCheck.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			
			ok = false;
		}
		
		return ok;		
	}
	//speedMobilize

	//speedDeMobilize
	private transient boolean speedDeMobilizeError = false;
	private transient String speedDeMobilizeSt = "";		
	private int speedDeMobilize = 0;
	public int getSpeedDeMobilize() {
		return speedDeMobilize;
	}
	public void setSpeedDeMobilize(int speedDeMobilize) {
		try {
			propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_SPEEDDEMOBILIZE,this.speedDeMobilize,speedDeMobilize);
		}
		catch (Exception e) {;}							
		this.speedDeMobilize = speedDeMobilize;
	} 
	/**
	 * Reads FireFighterDeMobilizeSpeed under the same integer rule.
	 */
	private void parseSpeedDeMobilize(Hashtable ht) {
		//speedDeMobilize
		try {
			speedDeMobilizeError = false;
			speedDeMobilizeSt = (String) ht.get("FireFighterDeMobilizeSpeed".toUpperCase());			
			setSpeedDeMobilize(new Integer(speedDeMobilizeSt).intValue());				
		} catch (Exception e) {
			speedDeMobilizeError = true;
		}
	}
	
	/**
	 * Reports the parse flag only; the speed is not range checked.
	 */
	public boolean checkSpeedDeMobilize(ConfigCheckInterface configCheck) {
		boolean ok = true;
		
		//attribute
		if(speedDeMobilizeError) {
			String st = "";
			st = st+("Error while parsing attribute 'SpeedDeMobilize' for unit with IDName =\""+idName+"\"\r\n");
			st = st+("<Units>...\r\n");
			st = st+("    <Unit ...\r\n");
			st = st+("        SpeedDeMobilize = \""+speedDeMobilizeSt+"\"\r\n");
			st = st+("Detected by com.belsanex.c3fire.global.unit.UnitData.checkSpeedDeMobilize.\r\n\r\n");			
			
			configCheck.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			
			ok = false;
		}
		
		return ok;		
	}
	//speedDeMobilize

	public float fireFighterCost = 0;	
	public void setFireFighterCost(float fireFighterCost) {
		this.fireFighterCost = fireFighterCost;
	}
	public float getFireFighterCost() {
		return this.fireFighterCost;
	}	
	/**
	 * Same pattern as parseMovingCost: decimal text is narrowed to float, and failures are logged
	 * and reported at once rather than flagged.
	 */
	public void parseFireFighterCost(Hashtable ht,ConfigCheckInterface configCheck) {	       	
		try {
			fireFighterCost = (float) Double.valueOf((String) ht.get("FireFighterCost".toUpperCase())).doubleValue();
		}
		catch (Exception e) {
			errorLog.warning("Unable to parse attribute 'FireFighterCost'");
			String ste = "Unable to parse attribute 'FireFighterCost' for some element <Unit>.\r\n";
			ste += ("<Units>...\r\n");
			ste += ("    <Unit ...\r\n");
			ste += ("        FireFighterCost = \"\"\r\n");
			ste += ("Detected by com.belsanex.c3fire.global.unit.UnitData.parseFireFighterCost.\r\n\r\n");			
      configCheck.setFootText(ste,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}	

	/**
	 * Stays null until parseCanSendMailTo finds the key.
	 */
	private String[] canSendMailTo;
	public String[] getCanSendMailTo() {
		return canSendMailTo;
	}
	public void setCanSendMailTo(String[] canSendMailTo) {    
		this.canSendMailTo = canSendMailTo;
	}
	
	/**
	 * Splits on commas with StringTokenizer, which drops empty items and keeps spaces, so "R1, R2"
	 * yields "R1" and " R2". A missing key makes the tokenizer throw, which is swallowed and
	 * leaves the array as it was. No check method exists for these names.
	 */
	private void parseCanSendMailTo(Hashtable ht) {
		String st = "";
		try {		
			st = (String) ht.get("MailSendTo".toUpperCase());			
			setCanSendMailTo(createStringArrayFromString(st,","));
		} catch (Exception e) {;}		
	}

  //start attributes which are parsed
	
	//attribute
	//windowRadius
	private transient boolean windowRadiusError = false;
	private transient String windowRadiusSt = "";		
	/**
	 * Half-size of the visible square built by getVisibleArea; 0 until parsed.
	 */
	private int windowRadius = 0;
	public int getWindowRadius() {
		return windowRadius;
	}
	public void setWindowRadius(int windowRadius) {
		this.windowRadius = windowRadius;
	} 
	/**
	 * Reads WindowRadius as an integer. A failure sets the flag and keeps the current radius.
	 */
	private void parseWindowRadius(Hashtable ht) {
		try {
			windowRadiusError = false;
			windowRadiusSt = (String) ht.get("WindowRadius".toUpperCase());			
			setWindowRadius(new Integer(windowRadiusSt).intValue());				
		} catch (Exception e) {
			windowRadiusError = true;
		}
	}
	
	/**
	 * Reports the flag only; a radius of 0 or below passes here.
	 */
	public boolean checkWindowRadius(ConfigCheckInterface configCheck) {
		boolean ok = true;
		
		//attribute
		if(windowRadiusError) {
			String st = "";
			st = st+("Error while parsing attribute 'WindowRadius' for unit with IDName =\""+idName+"\"\r\n");
			st = st+("<Units>...\r\n");  
			st = st+("    <Unit ...\r\n");
			st = st+("        WindowRadius = \""+windowRadiusSt+"\"\r\n");   			
			st = st+("Detected by com.belsanex.c3fire.global.unit.UnitData.checkWindowRadius.\r\n\r\n");
			
			configCheck.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			
			ok = false;
		}
		
		return ok;		
	}
	//windowRadius
	
	public Rectangle getVisibleArea( MapData mapData ) {
		// Delegates using the map size, so callers that hold a MapData need not fetch it
		// themselves.
		return getVisibleArea( mapData.getMapSize() );
	}

	/**
	 * Cells here count from 1, since getVisibleArea clamps its corner to 1, so one is subtracted
	 * before scaling to put cell 1 at pixel 0. For example, area (8,3,5,5) with mapPosSize 10
	 * becomes (70,20,50,50).
	 */
	public Rectangle getVisibleAreaInPixels( Dimension mapSize, int mapPosSize ) {
		Rectangle area = getVisibleArea( mapSize );
		return new Rectangle( (area.x-1)*mapPosSize, (area.y-1)*mapPosSize, area.width*mapPosSize, area.height*mapPosSize );
	}

  /**
   * Recomputes the area on each call and tests half-open bounds. getMaxX is x plus width, so for
   * area (8,3,5,5) x from 8 to 12 is seen and 13 is not; y works the same way.
   */
  public boolean seeThisPos( Point pos, Dimension mapSize ) {
    Rectangle rec = getVisibleArea( mapSize ); 
    if(pos.x >= rec.getMinX() && pos.x < rec.getMaxX() && pos.y >= rec.getMinY() && pos.y < rec.getMaxY()) {
      return true;
    }
    
    return false;  
  }
  
	//visibleArea is calculated from pos and windowRadius, clipped to the map
	public Rectangle getVisibleArea( Dimension mapSize ) {

		// Each side covers 2*radius-1 cells centred on pos. For example, pos (10,5) and radius 3
		// on a 20 by 20 map give x1 8, y1 3, x2 12, y2 7 and the rectangle (8,3,5,5). At pos (1,1)
		// the x1 and y1 of -1 are raised to 1, giving 3 by 3. A radius of 0 leaves x2 below x1 and
		// a width of -1.
		int x1 = getPos().x - getWindowRadius()+1;
		int y1 = getPos().y - getWindowRadius()+1;
		int x2 = getPos().x + getWindowRadius()-1;
		int y2 = getPos().y + getWindowRadius()-1;

		if (x1 < 1) x1 = 1;
		if (y1 < 1) y1 = 1;
		if (x2 > mapSize.width) x2 = mapSize.width;
		if (y2 > mapSize.height) y2 = mapSize.height;
		return new Rectangle( x1, y1, x2 - x1 + 1, y2 - y1 + 1 );    
		
	}
	
	/**
	 * Same square as getVisibleArea but sized by peopleObserverRadius; e.g. pos (10,10) and radius
	 * 2 give (9,9,3,3). The map size is read from MapData for each bound.
	 */
	public Rectangle getPeopleObserverRadiusArea( MapData mapData ) {

		int x1 = getPos().x - getPeopleObserverRadius() + 1;
		int y1 = getPos().y - getPeopleObserverRadius() + 1;
		int x2 = getPos().x + getPeopleObserverRadius() - 1;
		int y2 = getPos().y + getPeopleObserverRadius() - 1;

		if (x1 < 1) x1 = 1;
		if (y1 < 1) y1 = 1;
		if (x2 > mapData.getMapSize().width) x2 = mapData.getMapSize().width;
		if (y2 > mapData.getMapSize().height) y2 = mapData.getMapSize().height;
		return new Rectangle( x1, y1, x2 - x1 + 1, y2 - y1 + 1 );    
		
	}	
	







    /**
     * Created by the constructor with this unit's PropertyChangeSupport. It is transient, so a
     * deserialized unit has no queue until createCommandQueue runs again.
     */
    private transient CommandQueue commandQueue;

    /**
     * Square of side 2*powerDrainRadius-1 around the unit, trimmed at the right and bottom map
     * edges. For example, pos (10,10) and radius 3 give (8,8,5,5).
     */
    public Rectangle getPowerDrainArea(MapData mapData) {
        int x1 = (getPos().x - getPowerDrainRadius()) + 1;
        int y1 = (getPos().y - getPowerDrainRadius()) + 1;
        int x2 = (getPos().x + getPowerDrainRadius()) - 1;
        int y2 = (getPos().y + getPowerDrainRadius()) - 1;
        if (x1 < 0) {
            x1 = 1;
        }
        if (y1 < 0) {
            y1 = 1;
        }
        if (x2 > mapData.getMapSize().width) {
            x2 = mapData.getMapSize().width;
        }
        if (y2 > mapData.getMapSize().height) {
            y2 = mapData.getMapSize().height;
        }
        return new Rectangle(x1, y1, x2 - x1 + 1, y2 - y1 + 1);
    }

    private transient String windowRadiusViewSt = "";
    private transient boolean windowRadiusViewError = false;
    private boolean windowRadiusView = false;

    public boolean getWindowRadiusView() {
        return windowRadiusView;
    }

    public void setWindowRadiusView(boolean windowRadiusView) {
        this.windowRadiusView = windowRadiusView;
    }

    /**
     * The literal is the receiver of equalsIgnoreCase, so a missing key compares safely as false:
     * the view stays off and no error is raised. Only text other than True or False flags an
     * error.
     */
    private void parseWindowRadiusView(Hashtable ht) {
        windowRadiusViewSt = "";
        try {
            windowRadiusView = false;
            windowRadiusViewSt = (String) ht.get("WindowRadiusView".toUpperCase());
            if ("True".equalsIgnoreCase(windowRadiusViewSt)) {
                setWindowRadiusView(true);
            } else if ("False".equalsIgnoreCase(windowRadiusViewSt)) {
                setWindowRadiusView(false);
            } // an attribute that is present but neither True nor False is an error
            else if (windowRadiusViewSt != null) {
                windowRadiusViewError = true;
                setWindowRadiusView(false);
            }
        } catch (Exception e) {
            windowRadiusViewError = true;
        }
    }

    /**
     * Reports the flag from parseWindowRadiusView; its message names the parse method as the
     * detector.
     */
    public boolean checkWindowRadiusView(ConfigCheckInterface configCheck) {
        boolean ok = true;
        if (windowRadiusViewError) {
            String st = "Error while parsing attribute 'WindowRadiusView' for unit with IDName =\"" + this.idName + "\"\r\n"
                + "<Units>...\r\n"
                + "    <Unit ...\r\n"
                + "        WindowRadiusView = \"" + windowRadiusViewSt + "\"\r\n"
                + "Detected by com.belsanex.c3fire.global.unit.UnitData.parseWindowRadiusView.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }
        return ok;
    }

    private transient String windowRadiusColorSt = "";
    private transient boolean windowRadiusColorError = false;
    /**
     * Dark gray stays the colour when the attribute is missing.
     */
    private Color windowRadiusColor = Color.DARK_GRAY;

    public Color getWindowRadiusColor() {
        return windowRadiusColor;
    }

    public void setWindowRadiusColor(Color windowRadiusColor) {
        this.windowRadiusColor = windowRadiusColor;
    }

    /**
     * Color.decode reads the text through Integer.decode, so forms like #FF0000, 0xFF0000 or a
     * plain decimal work, #FF0000 giving red. A missing key makes decode throw, but a null or the
     * text null does not set the error, so the default colour simply stays. Any other failure sets
     * the flag.
     */
    private void parseWindowRadiusColor(Hashtable ht) {
        try {
            windowRadiusColorError = false;
            windowRadiusColorSt = (String) ht.get("WindowRadiusColor".toUpperCase());
            java.awt.Color color = Color.decode(windowRadiusColorSt);
            if (color != null) {
                setWindowRadiusColor(Color.decode(windowRadiusColorSt));
            }
        } catch (Exception e) {
            if (windowRadiusColorSt != null && (!windowRadiusColorSt.equalsIgnoreCase("null"))) {
                windowRadiusColorError = true;
            }
        }
    }

    /**
     * Reports the flag only; a missing attribute never reaches it as an error.
     */
    public boolean checkWindowRadiusColor(ConfigCheckInterface configCheck) {
        boolean ok = true;
        if (windowRadiusColorError) {
            String st = "Error while parsing attribute 'WindowRadiusColor' for unit with IDName =\"" + this.idName + "\"\r\n"
                + "<Units>...\r\n"
                + "    <Unit ...\r\n"
                + "        WindowRadiusColor = \"" + windowRadiusColorSt + "\"\r\n"
                + "Detected by com.belsanex.c3fire.global.unit.UnitData.checkWindowRadiusColorError.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }
        return ok;
    }

    private transient String sendInfoToString = "";
    private transient boolean sendInfoToStringError = false;
    private String[] sendInfoToStringArray;
    /**
     * Roles resolved by setRoleDatas at the same index as the names. It is transient, so it is
     * lost on serialization and has to be rebuilt through init.
     */
    private transient RoleData[] sendInfoToRoleArray;

    public String[] getSendInfoToStringArray() {
        return sendInfoToStringArray;
    }

    /**
     * Arrays compare by identity, so passing a different array object always fires, even when it
     * holds the same names.
     */
    public void setSendInfoToStringArray(String[] sendInfoToStringArray) {
        try {
            propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_SENDINFOTO, this.sendInfoToStringArray, sendInfoToStringArray);
        } catch (Exception e) {
        }
        this.sendInfoToStringArray = sendInfoToStringArray;
    }

    /**
     * Splits SendInfoTo on commas. A missing key makes the tokenizer throw, which sets the flag
     * and leaves the array unchanged, null unless it was set earlier.
     */
    private void parseSendInfoToStringArray(Hashtable ht) {
        try {
            sendInfoToStringError = false;
            sendInfoToString = (String) ht.get("SendInfoTo".toUpperCase());
            setSendInfoToStringArray(createStringArrayFromString(sendInfoToString, ","));
        } catch (Exception e) {
            sendInfoToStringError = true;
        }
    }

    /**
     * Three separate tests, each adding its own message: a parse failure, an empty or null list,
     * and every listed name that matches no role ignoring case. A missing key therefore gives two
     * messages, while "R1,R9" against roles {"R1","R2"} gives one, for R9.
     */
    public boolean checkSendInfoToStringArray(ConfigCheckInterface configCheck, String[] roleIDNames) {
        boolean ok = true;
        if (sendInfoToStringError) {
            String st = "Error while parsing attribute 'SendInfoTo' for unit with IDName =\"" + this.idName + "\"\r\n"
                + "<Units>...\r\n"
                + "    <Unit ...\r\n"
                + "        SendInfoTo = \"" + sendInfoToString + "\"\r\n"
                + "Detected by com.belsanex.c3fire.global.unit.UnitData.checkSendInfoToStringArray.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }
        // A null array, left by a failed first parse, and an empty list, such as a value of only
        // commas, both end up here.
        if (sendInfoToStringArray == null || sendInfoToStringArray.length < 1) {
            String st = "Unable to parse attribute 'SendInfoTo' for unit with IDName =\"" + this.idName + "\"\r\n"
                + "<Units>...\r\n"
                + "    <Unit ...\r\n"
                + "        SendInfoTo = \"\"\r\n"
                + "Detected by com.belsanex.c3fire.global.unit.UnitData.checkSendInfoToStringArray.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        } else {
            for (int r = 0; r < sendInfoToStringArray.length; r++) {
                boolean found = false;
                for (int i = 0; i < roleIDNames.length; i++) {
                    if (roleIDNames[i].equalsIgnoreCase(sendInfoToStringArray[r])) {
                        found = true;
                        i = roleIDNames.length;
                    }
                }
                // Each unmatched name adds its own message, so two unknown names give two
                // messages.
                if (!found) {
                    String st = "No Role with the IDName \"" + sendInfoToStringArray[r] + "\" in attribute 'SendInfoTo' for unit with IDName =\"" + this.idName + "\" exist.\r\n"
                        + "<Units>...\r\n"
                        + "    <Unit ...\r\n"
                        + "        SendInfoTo = \"" + sendInfoToString + "\"\r\n"
                        + "Detected by com.belsanex.c3fire.global.unit.UnitData.checkSendInfoToStringArray.\r\n\r\n";
                    configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
                    ok = false;
                }
            }
        }
        return ok;
    }

    public RoleData[] getSendInfoToRoleArray() {
        return sendInfoToRoleArray;
    }

    /**
     * Replaces the resolved roles directly, bypassing the name lookup that setRoleDatas performs.
     */
    public void setsendInfoToRoleArray(RoleData[] sendInfoToRoleArray) {
        this.sendInfoToRoleArray = sendInfoToRoleArray;
    }

    /**
     * Needs setRoleDatas to have filled the array first. It compares each stored role's idNr with
     * the given number and returns at the first match.
     */
    public boolean getIsUnitSendingInfoToThisRole(int roleIDNr) {
        for (int i = 0; i < sendInfoToRoleArray.length; i++) {
            if (sendInfoToRoleArray[i].idNr == roleIDNr) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handled like pos: setIntention fires by coordinate equality, and the getter returns the
     * stored Point itself.
     */
    private Point intention = new Point(0, 0);

    public Point getIntention() {
        return intention;
    }

    public void setIntention(Point intention) {
        try {
            propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_INTENTION, this.intention, intention);
        } catch (Exception e) {
        }
        this.intention = intention;
    }

    private boolean isIntentionVisibleOnMap = false;

    public boolean getIsIntentionVisibleOnMap() {
        return isIntentionVisibleOnMap;
    }

    public void setIsIntentionVisibleOnMap(boolean isIntentionVisibleOnMap) {
        this.isIntentionVisibleOnMap = isIntentionVisibleOnMap;
    }

    private boolean isIntentionMoveableByUser = false;

    public boolean getIsIntentionMoveableByUser() {
        return isIntentionMoveableByUser;
    }

    public void setIsIntentionMoveableByUser(boolean isIntentionMoveableByUser) {
        this.isIntentionMoveableByUser = isIntentionMoveableByUser;
    }

    /**
     * How many intention image pairs the loaders fetch. A value of 1 loads only the base pair, and
     * each step up to 5 adds the DL2 to DL5 pair.
     */
    private int intentionImageNrOfDistanceLevels = 1;

    public int getIntentionImageNrOfDistanceLevels() {
        return intentionImageNrOfDistanceLevels;
    }

    public void setIntentionImageNrOfDistanceLevels(int intentionImageNrOfDistanceLevels) {
        this.intentionImageNrOfDistanceLevels = intentionImageNrOfDistanceLevels;
    }

    /**
     * Failures are silent and keep the current value, 1 by default; nothing reports them.
     */
    private void parseIntentionImageNrOfDistanceLevels(Hashtable ht) {
        String st = "";
        try {
            st = (String) ht.get("IntentionImageNrOfDistanceLevels".toUpperCase());
            setIntentionImageNrOfDistanceLevels(new Integer(st).intValue());
        } catch (Exception e) {
        }
    }

    private int intentionImageCurrentDisplayedLevel = 1;

    public int getIntentionImageCurrentDisplayedLevel() {
        return intentionImageCurrentDisplayedLevel;
    }

    public void setIntentionImageCurrentDisplayedLevel(int intentionImageCurrentDisplayedLevel) {
        this.intentionImageCurrentDisplayedLevel = intentionImageCurrentDisplayedLevel;
    }

    /**
     * The level times are only stored and parsed here. They default to 0, and a bad value is
     * ignored without any report.
     */
    private int intentionImageDistanceLevel2Time = 0;

    public int getIntentionImageDistanceLevel2Time() {
        return intentionImageDistanceLevel2Time;
    }

    public void setIntentionImageDistanceLevel2Time(int intentionImageDistanceLevel2Time) {
        this.intentionImageDistanceLevel2Time = intentionImageDistanceLevel2Time;
    }

    /**
     * Silent integer parse, like the other level times.
     */
    private void parseIntentionImageDistanceLevel2Time(Hashtable ht) {
        String st = "";
        try {
            st = (String) ht.get("IntentionImageDistanceLevel2Time".toUpperCase());
            setIntentionImageDistanceLevel2Time(new Integer(st).intValue());
        } catch (Exception e) {
        }
    }

    private int intentionImageDistanceLevel3Time = 0;

    public int getIntentionImageDistanceLevel3Time() {
        return intentionImageDistanceLevel3Time;
    }

    public void setIntentionImageDistanceLevel3Time(int intentionImageDistanceLevel3Time) {
        this.intentionImageDistanceLevel3Time = intentionImageDistanceLevel3Time;
    }

    private void parseIntentionImageDistanceLevel3Time(Hashtable ht) {
        String st = "";
        try {
            st = (String) ht.get("IntentionImageDistanceLevel3Time".toUpperCase());
            setIntentionImageDistanceLevel3Time(new Integer(st).intValue());
        } catch (Exception e) {
        }
    }

    private int intentionImageDistanceLevel4Time = 0;

    public int getIntentionImageDistanceLevel4Time() {
        return intentionImageDistanceLevel4Time;
    }

    public void setIntentionImageDistanceLevel4Time(int intentionImageDistanceLevel4Time) {
        this.intentionImageDistanceLevel4Time = intentionImageDistanceLevel4Time;
    }

    private void parseIntentionImageDistanceLevel4Time(Hashtable ht) {
        String st = "";
        try {
            st = (String) ht.get("IntentionImageDistanceLevel4Time".toUpperCase());
            setIntentionImageDistanceLevel4Time(new Integer(st).intValue());
        } catch (Exception e) {
        }
    }

    private int intentionImageDistanceLevel5Time = 0;

    public int getIntentionImageDistanceLevel5Time() {
        return intentionImageDistanceLevel5Time;
    }

    public void setIntentionImageDistanceLevel5Time(int intentionImageDistanceLevel5Time) {
        this.intentionImageDistanceLevel5Time = intentionImageDistanceLevel5Time;
    }

    private void parseIntentionImageDistanceLevel5Time(Hashtable ht) {
        String st = "";
        try {
            st = (String) ht.get("IntentionImageDistanceLevel5Time".toUpperCase());
            setIntentionImageDistanceLevel5Time(new Integer(st).intValue());
        } catch (Exception e) {
        }
    }

    private transient Image intentionImage = null;

    public Image getIntentionImage() {
        return intentionImage;
    }

    /**
     * Level 1, or any value outside 2 to 5, returns the base intention image. A level above
     * intentionImageNrOfDistanceLevels returns null because the loaders skip those images; for
     * example, level 4 with three levels configured.
     */
    public Image getCurrentIntentionImage() {
        if (intentionImageCurrentDisplayedLevel == 1) {
            return intentionImage;
        }
        if (intentionImageCurrentDisplayedLevel == 2) {
            return intentionDL2Image;
        }
        if (intentionImageCurrentDisplayedLevel == 3) {
            return intentionDL3Image;
        }
        if (intentionImageCurrentDisplayedLevel == 4) {
            return intentionDL4Image;
        }
        if (intentionImageCurrentDisplayedLevel == 5) {
            return intentionDL5Image;
        }
        return intentionImage;
    }

    private transient Dimension intentionImageSize = new Dimension(0, 0);

    public Dimension getIntentionImageSize() {
        return intentionImageSize;
    }

    private transient Image intentionSelectedImage = null;

    public Image getIntentionSelectedImage() {
        return intentionSelectedImage;
    }

    private transient Image intentionDL2Image = null;

    public Image getIntentionDL2Image() {
        return intentionDL2Image;
    }

    private transient Image intentionDL2SelectedImage = null;

    public Image getIntentionDL2SelectedImage() {
        return intentionDL2SelectedImage;
    }

    private transient Image intentionDL3Image = null;

    public Image getIntentionDL3Image() {
        return intentionDL3Image;
    }

    private transient Image intentionDL3SelectedImage = null;

    public Image getIntentionDL3SelectedImage() {
        return intentionDL3SelectedImage;
    }

    private transient Image intentionDL4Image = null;

    public Image getIntentionDL4Image() {
        return intentionDL4Image;
    }

    private transient Image intentionDL4SelectedImage = null;

    public Image getIntentionDL4SelectedImage() {
        return intentionDL4SelectedImage;
    }

    private transient Image intentionDL5Image = null;

    public Image getIntentionDL5Image() {
        return intentionDL5Image;
    }

    private transient Image intentionDL5SelectedImage = null;

    public Image getIntentionDL5SelectedImage() {
        return intentionDL5SelectedImage;
    }

    private boolean draggingIntention = false;

    public void setDraggingIntention(boolean draggingIntention) {
        this.draggingIntention = draggingIntention;
    }

    public boolean getDraggingIntention() {
        return draggingIntention;
    }

    private boolean control = false;

    public boolean getControl() {
        return control;
    }

    public void setControl(boolean control) {
        this.control = control;
    }
    public String controlByString = "";
    public String[] controlByStringArray;
    private boolean displayedInIntentionPalette = false;

    public boolean getDisplayedInIntentionPalette() {
        return displayedInIntentionPalette;
    }

    public void setDisplayedInIntentionPalette(boolean displayedInIntentionPalette) {
        this.displayedInIntentionPalette = displayedInIntentionPalette;
    }

    /**
     * Order matters here: the property support must exist before createCommandQueue passes it to
     * the queue, and the loggers must exist before any parse method logs.
     */
    public UnitData() {
        createPropertyChangeSupport();
        createCommandQueue();
        initLoggers();
    }

    /**
     * Runs the same release steps as dispose when the object is collected.
     */
    @Override
    protected void finalize() {
        disposeAllGivenObjects();
        disposeAllCreatedObjects();
    }

    /**
     * Nulls names, loggers, images and role arrays and disposes the command queue. A second call
     * skips the queue because it is already null. Afterwards getters such as getIDName return
     * null.
     */
    public void dispose() {
        disposeAllGivenObjects();
        disposeAllCreatedObjects();
    }

    /**
     * Releases values that came from the configuration and drops this unit's logger references.
     */
    private void disposeAllGivenObjects() {
        idName = null;
        longName = null;
        canSendMailTo = null;
        type = null;
        infoLog = null;
        errorLog = null;
    }

    /**
     * Releases objects built by this unit. windowRadiusColor becomes null as well, so
     * getWindowRadiusColor returns null afterwards.
     */
    private void disposeAllCreatedObjects() {
        if (commandQueue != null) {
            commandQueue.dispose();
            commandQueue = null;
        }
        intentionImage = null;
        intentionSelectedImage = null;
        intentionDL5Image = null;
        intentionDL5SelectedImage = null;
        intentionDL2Image = null;
        intentionDL2SelectedImage = null;
        intentionDL3Image = null;
        intentionDL3SelectedImage = null;
        intentionDL4Image = null;
        intentionDL4SelectedImage = null;
        positionImage = null;
        positionSelectedImage = null;
        sendInfoToRoleArray = null;
        sendInfoToStringArray = null;
        windowRadiusColor = null;
    }

    /**
     * Reads one unit element. The id number comes from the caller, not from the table. parseIDName
     * runs first because later defaults and messages use idName, and the kind flags run before
     * parseDestroyEffect and parseUnitControlDisplayType, which read them. Whole groups are
     * skipped when their module is off, leaving those fields at their current values.
     */
    public void setUnitData(Hashtable dataHT, int idNr, ModuleData moduleData, ConfigCheckInterface configCheck) {
        setIDNr(idNr);
        // Must come before the image-name parses, whose empty defaults are built from idName.
        parseIDName(dataHT, configCheck);
        parseDescription(dataHT, configCheck);
        parseImageNamePosSt(dataHT);
        parseImageNamePosSelectedSt(dataHT);
        parseImageNameGoToSt(dataHT);
        parseImageNameGoToSelectedSt(dataHT);
        parseCanSendMailTo(dataHT);
        // CommandDelayTime is read only with the UnitCommandDelay module on; otherwise the delay
        // keeps its value, 0 by default.
        if (moduleData.useModuleUnitCommandDelay) {
            parseCommandDelayTime(dataHT);
        }
        if (moduleData.useModuleFireBreak) {
            parseFireBreakUnit(dataHT);
            parseSpeedCreateFireBreak(dataHT);
            parseFireBreakCost(dataHT, configCheck);
        }
        // FireFighterUnit is read for every unit, outside any module test.
        parseFireFighterUnit(dataHT);
        // UAV parsing has to come before parseDestroyEffect and parseUnitControlDisplayType, which
        // both test uavUnit.
        if (moduleData.useModuleUAV) {
            parseAgentType(dataHT);
            parseUAVUnit(dataHT);
        }
        parseIsFlying(dataHT);
        parseIntentionImageNrOfDistanceLevels(dataHT);
        parseIntentionImageDistanceLevel2Time(dataHT);
        parseIntentionImageDistanceLevel3Time(dataHT);
        parseIntentionImageDistanceLevel4Time(dataHT);
        parseIntentionImageDistanceLevel5Time(dataHT);
        parseLongName(dataHT);
        parsePos(dataHT);
        parseSendInfoToStringArray(dataHT);
        parseSpeedMoving(dataHT);
        parseSpeedFighting(dataHT);
        parseSpeedMobilize(dataHT);
        parseSpeedDeMobilize(dataHT);
        parseType(dataHT);
        parseMovingCost(dataHT, configCheck);
        parseFireFighterCost(dataHT, configCheck);

        // Water level is read before tank size. The comparison between the two waits for
        // checkWaterLevel in checkAllProperties, after both are stored.
        if (moduleData.useModuleLogisticsWater) {
            parseWaterLevel(dataHT);
            parseWaterLevelCountDownSpeed(dataHT);
            parseWaterRefillSpeed(dataHT);
            parseWaterTankSize(dataHT);
            parseWaterTankUnit(dataHT);
        }
        // Fuel follows the same layout, and each parse handles its own failure.
        if (moduleData.useModuleLogisticsFuel) {
                parseFuelLevel(dataHT);
                parseFuelLevelCountDownSpeed(dataHT);
                parseFuelRefillSpeed(dataHT);
                parseFuelTankSize(dataHT);
                parseFuelTankUnit(dataHT);
            }
        // Drain unit and drain radius are read for every unit under the power module, but
        // checkAllProperties checks radius and drain speed only for drain units.
        if (moduleData.useModulePower) {
                parsePowerLevel(dataHT);
                parsePowerCountDownSpeed(dataHT);
                parsePowerDrainSpeed(dataHT);
                parsePowerRefillSpeed(dataHT);
                parsePowerTankSize(dataHT);
                parsePowerTankUnit(dataHT);
                parsePowerDrainUnit(dataHT);
                parsePowerDrainRadius(dataHT);
            }
        // Ammunition amount is read before bag size; checkAmmunitionAmount compares the two later.
        if (moduleData.useModuleAmmunition) {
                parseAmmunitionAmount(dataHT);
                parseAmmunitionBagSize(dataHT);
                parseAmmunitionRefillSpeed(dataHT);
                parseAmmunitionCountDownSpeed(dataHT);
                parseAmmunitionTransportUnit(dataHT);
            }
        // Sabotage must come before parseUnitControlDisplayType, which reads sabotageUnit.
        if (moduleData.useModuleSabotage) {
                parseSabotageUnit(dataHT);
                parseSabotageStartFire(dataHT);
                parseSabotageStartFireSpeed(dataHT);
            }
        if (moduleData.useModuleAim) {
                parseAimEnabled(dataHT);
            }
        if (moduleData.useModuleFireSpreadField) {
                parseFireSpreadField(dataHT, configCheck);
            }
        // Seats and enter-leave time are read only for transport units, and checkAllProperties
        // checks them under the same condition.
        if (moduleData.useModulePeople) {
                parsePeopleObserver(dataHT);
                parsePeopleObserverRadius(dataHT);
                parsePeopleTransportUnit(dataHT);
                if (this.peopleTransportUnit) {
                    parsePeopleTransportNrOfPlaces(dataHT);
                    parsePeopleTransportEnterLeaveTime(dataHT);
                }
            }
        // parseDestroyEffect runs for every unit, so a unit element without DestroyEffect always
        // reports an error. It follows parseUAVUnit because UAV units need a non-empty value.
        parseDestroyEffect(dataHT, configCheck);
        parseWindowRadius(dataHT);
        parseWindowRadiusView(dataHT);
        parseWindowRadiusColor(dataHT);

        parseValueMaterial(dataHT, configCheck);
        parseValueEmotional(dataHT, configCheck);

        // Runs after all kind flags, so the display choice sees the final kinds.
        parseUnitControlDisplayType(dataHT, moduleData, configCheck);
        checkIfPropertyNameError(dataHT, moduleData, configCheck); // always last
        // reset the activity state
        activityPos = new Point(-1, -1);
        // Clears the per-activity values so a reconfigured unit starts with none.
        activityObject = -1;
        activityUnit = -1;
        activitySpeed = -1;
        activityDirection = -1;
        activityEndTime = -1;
        activityRadie = -1;
    }


    /**
     * Set by parsePowerDrainUnit; checkAllProperties uses it to decide whether drain radius and
     * drain speed are checked.
     */
    private boolean powerDrainUnit = false;
    /**
     * Set only through setDestroyEffectIDNr, from whether a destroy effect name is stored.
     * checkAllProperties checks the destroy effect only when this is true, so that setter must run
     * before checking.
     */
    public boolean destroyEffectActive = false;



    /**
     * Calls every applicable check even after one fails, so all messages reach configCheck, and
     * returns true only if none failed. It reads the parse flags, so setUnitData must already have
     * run for this unit.
     */
    public boolean checkAllProperties(ConfigCheckInterface configCheck,
                                      ModuleData moduleData,
                                      String[] unitIDNames, String[] roleIDNames,
                                      String[] destroyEffectIDNames,
                                      String[] fireSpreadFieldIDNames,
                                      Dimension mapSize)
    {
        boolean ok = true;

        // Empty unit or role lists are reported from here, so with several units the same message
        // repeats once per unit.
        if(unitIDNames.length<1)
        {
            configCheck.setFootText("No units defined!\r\nDetected by com.belsanex.c3fire.global.unit.UnitData.checkAllProperties.\r\n\r\n",
                                    ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }
        if(roleIDNames.length<1)
        {
            configCheck.setFootText("No roles defined!\r\nDetected by com.belsanex.c3fire.global.unit.UnitData.checkAllProperties.\r\n\r\n",
                                    ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        // Each if only clears ok, so the order of the checks decides the order of the messages,
        // not which checks run.
        if(!checkIDName(configCheck, unitIDNames, roleIDNames)       ) ok = false;
        if(!checkSendInfoToStringArray(configCheck, roleIDNames)     ) ok = false;
        if(!checkPos(configCheck, mapSize)                           ) ok = false;
        if(!checkWindowRadius(configCheck)                           ) ok = false;
        if(!checkWindowRadiusView(configCheck)                       ) ok = false;
        if(!checkWindowRadiusColor(configCheck)                      ) ok = false;
        if(!checkValueEmotional(configCheck)                         ) ok = false;
        if(!checkValueMaterial(configCheck)                          ) ok = false;
        if(!checkImageNamePosSt(configCheck)                         ) ok = false;
        if(!checkImageNamePosSelectedSt(configCheck)                 ) ok = false;
        if(!checkImageNameGoToSt(configCheck)                        ) ok = false;
        if(!checkImageNameGoToSelectedSt(configCheck)                ) ok = false;
        if(!checkSpeedMoving(configCheck)                            ) ok = false;
        if(!checkFireFighterUnit(configCheck)                        ) ok = false;
        if(!checkSpeedFighting(configCheck)                          ) ok = false;
        if(!checkSpeedMobilize(configCheck)                          ) ok = false;
        if(!checkSpeedDeMobilize(configCheck)                        ) ok = false;
        if(!checkIsFlying(configCheck)                               ) ok = false;

        if(moduleData.useModuleFireBreak)
        {
            if(!checkFireBreakUnit(configCheck)                            ) ok = false;
            if(!checkFireBreakCost(configCheck)                            ) ok = false;
        }
        if(moduleData.useModuleAim)
        {
            if(!checkAimEnabled(configCheck)                         ) ok = false;
        }
        if(destroyEffectActive)
        {
            if(!checkDestroyEffect(configCheck, destroyEffectIDNames)    ) ok = false;
        }
        if (moduleData.useModuleLogisticsWater )
        {
            if(!checkWaterTankUnit(configCheck)                          ) ok = false;
            if(!checkWaterLevel(configCheck)                               ) ok = false;
            if(!checkWaterTankSize(configCheck)                            ) ok = false;
            if(!checkWaterLevelCountDownSpeed(configCheck)                 ) ok = false;
            if(!checkWaterRefillSpeed(configCheck)                         ) ok = false;
        }
        if(moduleData.useModuleLogisticsFuel )
        {
            if(!checkFuelTankUnit(configCheck)                           ) ok = false;
            if(!checkFuelLevel(configCheck)                                ) ok = false;
            if(!checkFuelTankSize(configCheck)                             ) ok = false;
            if(!checkFuelLevelCountDownSpeed(configCheck)                  ) ok = false;
            if(!checkFuelRefillSpeed(configCheck)                          ) ok = false;
        }
        if(moduleData.useModulePower)
        {
            if(!checkPowerCountDownSpeed(configCheck)                      ) ok = false;
            if(!checkPowerLevel(configCheck)                               ) ok = false;
            if(!checkPowerRefillSpeed(configCheck)                         ) ok = false;
            if(!checkPowerTankSize(configCheck)                            ) ok = false;
            if(!checkPowerTankUnit(configCheck)                            ) ok = false;
            if(!checkPowerDrainUnit(configCheck)                           ) ok = false;
            if(powerDrainUnit)
            {
                // Radius and Speed just needed, if PowerDrainUnit is true
                if(!checkPowerDrainRadius(configCheck)                         ) ok = false;
                if(!checkPowerDrainSpeed(configCheck)                          ) ok = false;
            }
        }
        if(moduleData.useModuleUAV)
        {
            if(!checkUAVUnit(configCheck)                                ) ok = false;
        }
        if(moduleData.useModuleSabotage)
        {
            if(!checkSabotageUnit(configCheck)                           ) ok = false;
            if(sabotageUnit)
            {
                if(!checkSabotageStartFire(configCheck)                        ) ok = false;
                if(!checkSabotageStartFireSpeed(configCheck)                   ) ok = false;
            }
        }
        if(moduleData.useModuleSandbag)
        {
            if(!checkSandbagLevel(configCheck)                             ) ok = false;
            if(!checkSandbagRefillSpeed(configCheck)                       ) ok = false;
            if(!checkSandbagTankSize(configCheck)                          ) ok = false;
            if(!checkSandbagTankUnit(configCheck)                          ) ok = false;
        }
        if(moduleData.useModuleAid)
        {
            if(!checkAidLevel(configCheck)                                 ) ok = false;
            if(!checkAidRefillSpeed(configCheck)                           ) ok = false;
            if(!checkAidTankSize(configCheck)                              ) ok = false;
            if(!checkAidTankUnit(configCheck)                              ) ok = false;
        }
        if(moduleData.useModuleAmmunition)
        {
            if(!checkAmmunitionAmount(configCheck)                         ) ok = false;
            if(!checkAmmunitionRefillSpeed(configCheck)                    ) ok = false;
            if(!checkAmmunitionBagSize(configCheck)                        ) ok = false;
            if(!checkAmmunitionTransportUnit(configCheck)                  ) ok = false;
            if(!checkAmmunitionCountDownSpeed(configCheck)                 ) ok = false;
        }
        if(moduleData.useModulePeople)
        {
            if(!checkPeopleObserver(configCheck)                           ) ok = false;
            if(!checkPeopleObserverRadius(configCheck)                     ) ok = false;
            if(!checkPeopleTransportUnit(configCheck)                      ) ok = false;
            if(peopleTransportUnit)
            {
                if(!checkPeopleTransportNrOfPlaces(configCheck)                ) ok = false;
                if(!checkPeopleTransportEnterLeaveTime(configCheck)            ) ok = false;
            }
        }
        // Hands the UAV part of the check to uavData, passing idName along with the name lists and
        // the map size.
        if(uavUnit)
        {
            // complete check for UAV module
            if(!uavData.checkAllProperties(idName, configCheck, moduleData, unitIDNames, roleIDNames,
                destroyEffectIDNames, fireSpreadFieldIDNames, mapSize)) ok = false;
        }

        return ok;
    }


    // this function does not check, if values of an entry are correct, only if attribute names are correct
    private boolean checkIfPropertyNameError(Hashtable dataHT,
                                             ModuleData moduleData,
                                             ConfigCheckInterface configCheck
                                             )
    {
        // Walks every key in the table. Hashtable returns keys in no fixed order, so messages for
        // several unknown keys may appear in any order.
        boolean ok = true;
        Enumeration enumer = dataHT.keys();
        while(enumer.hasMoreElements())
        {
            // Keys are compared ignoring case, so the upper-cased keys used by the parse methods
            // match the mixed-case names listed below.
            String propertyName = (String)enumer.nextElement();
            boolean error = true;
            boolean moduleLogisticsWaterError = false;
            boolean moduleLogisticsFuelError = false;
            boolean moduleLogisticsPowerError = false;
            boolean moduleUnitCommandDelayError = false;

            // A key missing from this chain keeps error true and is reported as an invalid
            // attribute name. A new attribute has to be added here as well as parsed, or every
            // unit that uses it fails this check.
            if     (propertyName.equalsIgnoreCase("IDName")) error = false;
            else if(propertyName.equalsIgnoreCase("LongName")) error = false;
            else if(propertyName.equalsIgnoreCase("AgentType")) error = false;
            else if(propertyName.equalsIgnoreCase("ControlDisplay")) error = false;
            else if(propertyName.equalsIgnoreCase("Description")) error = false;
            else if(propertyName.equalsIgnoreCase("Type")) error = false;
            else if(propertyName.equalsIgnoreCase("SendInfoTo")) error = false;
            else if(propertyName.equalsIgnoreCase("Pos")) error = false;
            else if(propertyName.equalsIgnoreCase("MailSendTo")) error = false;
            else if(propertyName.equalsIgnoreCase("WindowRadius")) error = false;
            else if(propertyName.equalsIgnoreCase("WindowRadiusView")) error = false;
            else if(propertyName.equalsIgnoreCase("WindowRadiusColor")) error = false;
            else if(propertyName.equalsIgnoreCase("MovingSpeed")) error = false;
            else if(propertyName.equalsIgnoreCase("MovingCost")) error = false;
            else if(propertyName.equalsIgnoreCase("FireFighterUnit")) error = false;
            else if(propertyName.equalsIgnoreCase("FireFighterMobilizeSpeed")) error = false;
            else if(propertyName.equalsIgnoreCase("FireFighterFightingSpeed")) error = false;
            else if(propertyName.equalsIgnoreCase("FireFighterDeMobilizeSpeed")) error = false;
            else if(propertyName.equalsIgnoreCase("FireFighterCost")) error = false;
            else if(propertyName.equalsIgnoreCase("IntentionImageNrOfDistanceLevels")) error = false;
            else if(propertyName.equalsIgnoreCase("IntentionImageDistanceLevel2Time")) error = false;
            else if(propertyName.equalsIgnoreCase("IntentionImageDistanceLevel3Time")) error = false;
            else if(propertyName.equalsIgnoreCase("IntentionImageDistanceLevel4Time")) error = false;
            else if(propertyName.equalsIgnoreCase("IntentionImageDistanceLevel5Time")) error = false;
            else if(propertyName.equalsIgnoreCase("DestroyEffect")) error = false;
            else if(propertyName.equalsIgnoreCase("ImagePos")) error = false;
            else if(propertyName.equalsIgnoreCase("ImagePosSelected")) error = false;
            else if(propertyName.equalsIgnoreCase("ImageGoTo")) error = false;
            else if(propertyName.equalsIgnoreCase("ImageGoToSelected")) error = false;
            else if(propertyName.equalsIgnoreCase("Flying")) error = false;
            else if(propertyName.equalsIgnoreCase("AmmunitionBagSize")) error = false;
            else if(propertyName.equalsIgnoreCase("UAVUnit")) error = false;
            else if(propertyName.equalsIgnoreCase("FireBreakUnit")) error = false;
            else if(propertyName.equalsIgnoreCase("FireBreakCreateSpeed")) error = false;
            else if(propertyName.equalsIgnoreCase("FireBreakCost")) error = false;
            else if(propertyName.equalsIgnoreCase("WaterTankSize")) error = false;
            else if(propertyName.equalsIgnoreCase("WaterLevel")) error = false;
            else if(propertyName.equalsIgnoreCase("WaterLevelCountDownSpeed")) error = false;
            else if(propertyName.equalsIgnoreCase("WaterRefillSpeed")) error = false;
            else if(propertyName.equalsIgnoreCase("WaterTankUnit")) error = false;
            else if(propertyName.equalsIgnoreCase("FuelTankSize")) error = false;
            else if(propertyName.equalsIgnoreCase("FuelLevel")) error = false;
            else if(propertyName.equalsIgnoreCase("FuelLevelCountDownSpeed")) error = false;
            else if(propertyName.equalsIgnoreCase("FuelRefillSpeed")) error = false;
            else if(propertyName.equalsIgnoreCase("FuelTankUnit")) error = false;
            else if(propertyName.equalsIgnoreCase("PowerTankSize")) error = false;
            else if(propertyName.equalsIgnoreCase("PowerLevel")) error = false;
            else if(propertyName.equalsIgnoreCase("PowerCountDownSpeed")) error = false;
            else if(propertyName.equalsIgnoreCase("PowerDrainSpeed")) error = false;
            else if(propertyName.equalsIgnoreCase("PowerRefillSpeed")) error = false;
            else if(propertyName.equalsIgnoreCase("PowerTankUnit")) error = false;
            else if(propertyName.equalsIgnoreCase("PowerDrainUnit")) error = false;
            else if(propertyName.equalsIgnoreCase("PowerDrainRadius")) error = false;
            else if(propertyName.equalsIgnoreCase("CommandDelayTime")) error = false;
            else if(propertyName.equalsIgnoreCase("FireSpreadField")) error = false;
            else if(propertyName.equalsIgnoreCase("ValueMaterial")) error = false;
            else if(propertyName.equalsIgnoreCase("ValueEmotional")) error = false;
            else if(propertyName.equalsIgnoreCase("SabotageUnit")) error = false;
            else if(propertyName.equalsIgnoreCase("SabotageStartFire")) error = false;
            else if(propertyName.equalsIgnoreCase("SabotageStartFireSpeed")) error = false;
            else if(propertyName.equalsIgnoreCase("AidTankSize")) error = false;
            else if(propertyName.equalsIgnoreCase("AidLevel")) error = false;
            else if(propertyName.equalsIgnoreCase("AidCountDownSpeed")) error = false;
            else if(propertyName.equalsIgnoreCase("AidDrainSpeed")) error = false;
            else if(propertyName.equalsIgnoreCase("AidRefillSpeed")) error = false;
            else if(propertyName.equalsIgnoreCase("AidTankUnit")) error = false;
            else if(propertyName.equalsIgnoreCase("AmmunitionBagSize")) error = false;
            else if(propertyName.equalsIgnoreCase("AmmunitionAmount")) error = false;
            else if(propertyName.equalsIgnoreCase("AmmunitionCountDownSpeed")) error = false;
            else if(propertyName.equalsIgnoreCase("AmmunitionDrainSpeed")) error = false;
            else if(propertyName.equalsIgnoreCase("AmmunitionRefillSpeed")) error = false;
            else if(propertyName.equalsIgnoreCase("AmmunitionTransportUnit")) error = false;
            else if(propertyName.equalsIgnoreCase("AmmunitionDrainUnit")) error = false;
            else if(propertyName.equalsIgnoreCase("AmmunitionDrainRadius")) error = false;
            else if(propertyName.equalsIgnoreCase("SandbagTankSize")) error = false;
            else if(propertyName.equalsIgnoreCase("SandbagLevel")) error = false;
            else if(propertyName.equalsIgnoreCase("SandbagCountDownSpeed")) error = false;
            else if(propertyName.equalsIgnoreCase("SandbagDrainSpeed")) error = false;
            else if(propertyName.equalsIgnoreCase("SandbagRefillSpeed")) error = false;
            else if(propertyName.equalsIgnoreCase("SandbagTankUnit")) error = false;
            else if(propertyName.equalsIgnoreCase("PeopleObserver")) error = false;
            else if(propertyName.equalsIgnoreCase("PeopleObserverRadius")) error = false;
            else if(propertyName.equalsIgnoreCase("PeopleTransportEnterLeaveTime")) error = false;
            else if(propertyName.equalsIgnoreCase("PeopleTransportNrOfPlaces")) error = false;
            else if(propertyName.equalsIgnoreCase("PeopleTransportUnit")) error = false;
            else if(propertyName.equalsIgnoreCase("AimEnabled")) error = false;

            if(moduleLogisticsWaterError)
            {
                String st = "Error while parsing attribute \"" + propertyName + "\" for unit with IDName =\"" + idName + "\"" + "\r\n" +
                    "Water Logistics module is not active!" + "\r\n" +
                    "<Units>..." + "\r\n" +
                    "    <Unit ..." + "\r\n" +
                    "Detected by com.belsanex.c3fire.global.unit.UnitData.checkIfPropertyNameError.\r\n\r\n";
                configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
                ok = false;
                continue;
            }
            if(moduleLogisticsFuelError)
            {
                String st = "Error while parsing attribute \"" + propertyName + "\" for unit with IDName =\"" + idName + "\"" + "\r\n" +
                    "Fuel Logistics module is not active!" + "\r\n" +
                    "<Units>..." + "\r\n" +
                    "    <Unit ..." + "\r\n" +
                    "Detected by com.belsanex.c3fire.global.unit.UnitData.checkIfPropertyNameError.\r\n\r\n";
                configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
                ok = false;
                continue;
            }
            if(moduleLogisticsPowerError)
            {
                String st = "Error while parsing attribute \"" + propertyName + "\" for unit with IDName =\"" + idName + "\"" + "\r\n" +
                    "Power module is not active!" + "\r\n" +
                    "<Units>..." + "\r\n" +
                    "    <Unit ..." + "\r\n" +
                    "Detected by com.belsanex.c3fire.global.unit.UnitData.checkIfPropertyNameError.\r\n\r\n";
                configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
                ok = false;
                continue;
            }

            if(moduleUnitCommandDelayError)
            {
                String st = "Error while parsing attribute \"" + propertyName + "\" for unit with IDName =\"" + idName + "\"" + "\r\n" +
                    "Unit Command Delay module is not active!" + "\r\n" +
                    "<Units>..." + "\r\n" +
                    "    <Unit ..." + "\r\n" +
                    "Detected by com.belsanex.c3fire.global.unit.UnitData.checkIfPropertyNameError.\r\n\r\n";
                configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
                ok = false;
                continue;
            }

            // Each unknown key produces its own message and the loop goes on, so all bad names are
            // listed in one pass.
            if(error)
            {
                String st = "Error while parsing attribute \"" + propertyName + "\" for unit with IDName =\"" + idName + "\"" + "\r\n" +
                    "Not a valid attribute name!" + "\r\n" +
                    "<Units>..." + "\r\n" +
                    "    <Unit ..." + "\r\n" +
                    "Detected by com.belsanex.c3fire.global.unit.UnitData.checkIfPropertyNameError.\r\n\r\n";
                configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
                ok = false;
            }
        }
        return ok;
    }


	
	/**
	* ID name of the unit.
	*/
	
	/**
	* The heading direction of the unit.
	*/
     // heading for movements
	
	/**
	* The file name of the gif-file of the unit as 
	* it is shown if unit is not selected.
	*/
										
	/**
	* The file name of the gif-file of the unit as
	* it is shown if unit is selected.
	*/
										
	/**
	* The file name of the gif-file of the unit intention as
	* it is shown if unit is not selected.
	*/
										
	/**
	* The file name of the gif-file of the unit intention as
	* it is shown if unit is selected.
	*/
	
	/**
	* The image of the unit as it is shown if unit is not selected.
	*/
	/**
	* The image size of the unit as it is shown if unit is not selected.
	*/
	/**
	* The image of the unit as it is shown if unit is selected.
	*/
	
	
	
	
 // Used to trigger an unit to take an other action,
	                               // when nextEventTime is reached.	
	
 // ID names of the roles that info is sent to
	/**
	 * This array is filled by setRoleDatas and has the same length and order as
	 * sendInfoToStringArray.
	 */
   // the roles looked up from sendInfoToStringArray
	

	

	
	/**
	* Returns a text describing the state of the unit.
	*/
	public String getUnitStateInfoText(){
		// Lines are joined with \n\r, not the \r\n used in the config messages. Fuel, power, water
		// and sabotage values are printed whether or not their modules are on, showing the
		// defaults then.
		String st = "UnitNr                       = " + getIDNr()                 + "\n\r" +
								"Name                         = " + getIDName()               + "\n\r" +
								"Activity                     = " + getActivity()             + "\n\r" +
								"Activity                     = " + getActivityText()         + "\n\r" + 
								"ActivityStartTimeSeconds     = " + getActivityStartTime()    + "\n\r" +
								"ActivityStartTimeString      = " + getTimeSt(getActivityStartTime()) + "\n\r" +
								"ActivityEndTime              = " + activityEndTime           + "\n\r" + 
								"ActivityPos                  = " + activityPos               + "\n\r" +
								"ActivityRadie                = " + activityRadie             + "\n\r" + 
								"ActivitySpeed                = " + activitySpeed             + "\n\r" +
								"ActivityDirection            = " + activityDirection         + "\n\r" + 
								"ActivityUnit                 = " + activityUnit              + "\n\r" + 
								"ActivityObject               = " + activityObject            + "\n\r" + 
								"NextEventTime                = " + nextEventTime             + "\n\r" + 
								"Pos                          = " + getPos()                  + "\n\r" +
								"Intention                    = " + getIntention()            + "\n\r" + 
								"Heading                      = " + heading                   + "\n\r" +
								"SpeedMoving                  = " + getSpeedMoving()          + "\n\r" +  
							  "CostLevelMaterial            = " + costLevelMaterial         + "\n\r" +
								"CostLevelEmotional           = " + costLevelEmotional        + "\n\r" +
								"FuelLevel                    = " + getFuelLevel()                 + "\n\r" +
								"FuelLevelActivityStartValue  = " + getFuelLevelActivityStartValue()     + "\n\r" +
								"FuelLevelCountDownSpeed      = " + getFuelLevelCountDownSpeed()   + "\n\r" +
								"FuelRefillSpeed              = " + getFuelRefillSpeed()           + "\n\r" +
								"PowerLevel                   = " + getPowerLevel()                + "\n\r" +
								"PowerLevelActivityStartValue = " + getPowerLevelActivityStartValue()    + "\n\r" +
								"PowerCountDownSpeed          = " + getPowerCountDownSpeed()       + "\n\r" +
								"PowerRefillSpeed             = " + getPowerRefillSpeed()          + "\n\r" +
								"PowerDrainSpeed              = " + getPowerDrainSpeed()           + "\n\r" +
								"CurrentFuelRefillSpeed       = " + getCurrentFuelRefillSpeed()    + "\n\r" +
								"CurrentFuelRefillUnit        = " + getCurrentFuelRefillUnit()     + "\n\r" +
								"CurrentFuelTapSpeed          = " + getCurrentFuelTapSpeed()       + "\n\r" +
								"WaterLevel                   = " + getWaterLevel()                + "\n\r" +
								"WaterLevelActivityStartValue = " + getWaterLevelActivityStartValue()    + "\n\r" +
								"WaterLevelCountDownSpeed     = " + getWaterLevelCountDownSpeed()   + "\n\r" +
								"WaterRefillSpeed             = " + getWaterRefillSpeed()           + "\n\r" +
								"CurrentWaterRefillSpeed      = " + getCurrentWaterRefillSpeed()    + "\n\r" +
								"CurrentWaterRefillUnit       = " + getCurrentWaterRefillUnit()     + "\n\r" +
								"CurrentWaterTapSpeed         = " + getCurrentWaterTapSpeed()       + "\n\r" +
								"SabotageStartFireSpeed       = " + getSabotageStartFireSpeed();		
		return st;
	}
	
	
	
	
	/**
	* Formats a time given in seconds as hh:mm:ss.
	*/
	public String getTimeSt(long timeSeconds) {
		// Splits seconds into zero-padded hours, minutes and seconds. For example, 3725 gives m
		// 62, then h 1 and m 2, and 5 seconds remain, so the result is "01:02:05". Hours past 99
		// simply use more digits.
		int m = (int)(timeSeconds / 60);
		
		int h = m / 60;
		String hSt = "";
		if (h < 10) {
			hSt = "0";
		}
		hSt = hSt + Integer.toString(h);
		m = m - h * 60;
		
		String mSt = "";
		if (m < 10) {
			mSt = "0";
		}
		mSt = mSt + Integer.toString(m);
		
		timeSeconds = timeSeconds - h*60*60 - m*60;
		String sSt = "";
		if (timeSeconds < 10) {
			sSt = "0";
		}
		sSt = sSt + Integer.toString((int)timeSeconds); 
		
		return hSt + ":" + mSt + ":" + sSt;
	}
	
	
	/**
	* Looks up the roles named in sendInfoTo in the given role storage.
	*/
	public void init(RoleDataStorage roleDataStorage) {
		// Must run after setUnitData, because it resolves the names stored by
		// parseSendInfoToStringArray.
		setRoleDatas(roleDataStorage); // transform ID names to role references
	}
	
	/**
	* Loads all images for the unit for all intention distance levels
	* from an URL.
	* @param codeBase Where the images are found. For example "file:/D:/C3/GardenFire/".
	* The images then are loaded from D:/C3/GardenFire/pic/.
	* @param size The size of the images, used in the file names of
	* the intention distance level images.
	*/
	public void loadImages(URL codeBase, int size) {
		// With a null codeBase nothing is loaded and only a warning is logged, so every image
		// stays as it was.
		if (codeBase != null) {
			try {
				// Empty names get the same defaults the setters use. The four base names are fixed
				// text, while the distance-level names below are built from idName and size.
				if (imageNamePosSt.length() == 0) {
					imageNamePosSt = idName + "P12.gif";
				}
				if (imageNamePosSelectedSt.length() == 0) {
					imageNamePosSelectedSt = idName + "PS12.gif";
				}
				if (imageNameGoToSt.length() == 0) {
					imageNameGoToSt = idName + "I12.gif";
				}
				if (imageNameGoToSelectedSt.length() == 0) {
					imageNameGoToSelectedSt = idName + "IS12.gif";
				}
			
				// MediaTracker needs a component, so a new Button is used. All images share id 0,
				// so one waitForAll covers them.
				Toolkit toolkit   = Toolkit.getDefaultToolkit();
			  MediaTracker mediaTracker = new MediaTracker(new Button());
				
				// URLs resolve relative to codeBase into its pic folder, using the configured or
				// default names for the four base images.
				URL url = new URL(codeBase, "pic/" + imageNamePosSt);
				positionImage = toolkit.getImage(url);
				mediaTracker.addImage(positionImage, 0);			
					
				url = new URL(codeBase, "pic/" + imageNamePosSelectedSt);
				positionSelectedImage = toolkit.getImage(url);
				mediaTracker.addImage(positionSelectedImage, 0);
				
				url = new URL(codeBase, "pic/" + imageNameGoToSt);
				intentionImage  = toolkit.getImage(url);
				mediaTracker.addImage(intentionImage, 0);
			
				url = new URL(codeBase, "pic/" + imageNameGoToSelectedSt);
				intentionSelectedImage  = toolkit.getImage(url);
				mediaTracker.addImage(intentionSelectedImage, 0);
				
				// Each extra level adds a plain and a selected image named from idName, the level
				// and size; e.g. idName T1 and size 24 give pic/T1IDL224.gif and
				// pic/T1IDL2S24.gif. With three levels only DL2 and DL3 load.
				if (intentionImageNrOfDistanceLevels > 1) {
					url = new URL(codeBase, "pic/" + idName + "IDL2" + size + ".gif");
					intentionDL2Image         = toolkit.getImage(url);
					mediaTracker.addImage(intentionDL2Image, 0);
					url = new URL(codeBase, "pic/" + idName + "IDL2S" + size + ".gif");
					intentionDL2SelectedImage = toolkit.getImage(url);
					mediaTracker.addImage(intentionDL2SelectedImage, 0);
				}
				if (intentionImageNrOfDistanceLevels > 2) {
					url = new URL(codeBase, "pic/" + idName + "IDL3" + size + ".gif");
					intentionDL3Image         = toolkit.getImage(url);
					mediaTracker.addImage(intentionDL3Image, 0);
					url = new URL(codeBase, "pic/" + idName + "IDL3S" + size + ".gif");
					intentionDL3SelectedImage = toolkit.getImage(url);
					mediaTracker.addImage(intentionDL3SelectedImage, 0);
				}
				if (intentionImageNrOfDistanceLevels > 3) {
					url = new URL(codeBase, "pic/" + idName + "IDL4" + size + ".gif");
					intentionDL4Image         = toolkit.getImage(url);
					mediaTracker.addImage(intentionDL4Image, 0);
					url = new URL(codeBase, "pic/" + idName + "IDL4S" + size + ".gif");
					intentionDL4SelectedImage = toolkit.getImage(url);
					mediaTracker.addImage(intentionDL4SelectedImage, 0);
				}
				if (intentionImageNrOfDistanceLevels > 4) {
					url = new URL(codeBase, "pic/" + idName + "IDL5" + size + ".gif");
					intentionDL5Image         = toolkit.getImage(url);
					mediaTracker.addImage(intentionDL5Image, 0);
					url = new URL(codeBase, "pic/" + idName + "IDL5S" + size + ".gif");
					intentionDL5SelectedImage = toolkit.getImage(url);
					mediaTracker.addImage(intentionDL5SelectedImage, 0);
				}
				
				// Blocks until every tracked image has loaded or failed. An interruption is
				// swallowed and the sizes below are read anyway.
				try {mediaTracker.waitForAll();}
				catch (Exception e) {}
				
				// Sizes are read after waiting, so a failed or incomplete image reports -1 for
				// width and height.
				positionImageSize = new Dimension(positionImage.getWidth(new Button()), 
					                                positionImage.getHeight(new Button()));
				intentionImageSize = new Dimension(intentionImage.getWidth(new Button()), 
                                           intentionImage.getHeight(new Button()));
			}
			catch(Exception e) {
				errorLog.warning("Unable to load Image " + codeBase + "pic/" + idName + "..." + size + ".gif");
			}
		}else{
			errorLog.warning("Unable to load Image Codbase = null");
		}
	}
	
	/**
	* Loads all images for the unit for all intention distance levels
	* from a directory.
	* @param directory Where the images are found. For example "D:/C3/GardenFire/pic/".
	* @param size The size of the images, used in the file names.
	*/
	public void loadImagesFile(String directory, int size) {
		// Empty names are still filled in here, but the files read below are built only from
		// directory, idName and size. For example, directory pic/, idName T1 and size 24 give
		// pic/T1P24.gif, so the configured image names do not affect which files load.
		String imageName = "";
		try {
			
			if (imageNamePosSt.length() == 0) {
				imageNamePosSt = idName + "P12.gif";
			}
			if (imageNamePosSelectedSt.length() == 0) {
				imageNamePosSelectedSt = idName + "PS12.gif";
			}
			if (imageNameGoToSt.length() == 0) {
				imageNameGoToSt = idName + "I12.gif";
			}
			if (imageNameGoToSelectedSt.length() == 0) {
				imageNameGoToSelectedSt = idName + "IS12.gif";
			}
			
			Toolkit.getDefaultToolkit();
 			MediaTracker mediaTracker = new MediaTracker(new Button());

			imageName = directory + idName + "P" + size + ".gif";
			positionImage = Toolkit.getDefaultToolkit().getImage(imageName);
			mediaTracker.addImage(positionImage, 0);
			
			imageName = directory + idName + "PS" + size + ".gif";
			positionSelectedImage = Toolkit.getDefaultToolkit().getImage(imageName);
			mediaTracker.addImage(positionSelectedImage, 0);
			
			imageName = directory + idName + "I" + size + ".gif";
			intentionImage  = Toolkit.getDefaultToolkit().getImage(imageName);
			mediaTracker.addImage(intentionImage, 0);
			
			imageName = directory + idName + "IS" + size + ".gif";
			intentionSelectedImage = Toolkit.getDefaultToolkit().getImage(imageName);
			mediaTracker.addImage(intentionSelectedImage, 0);
			
			// Distance-level images follow the same naming as in loadImages, placed directly under
			// directory.
			if (intentionImageNrOfDistanceLevels > 1) {
				imageName = directory + idName + "IDL2" + size + ".gif";
				intentionDL2Image         = Toolkit.getDefaultToolkit().getImage(imageName);
				mediaTracker.addImage(intentionDL2Image, 0);
				
				imageName = directory + idName + "IDL2S" + size + ".gif";
				intentionDL2SelectedImage = Toolkit.getDefaultToolkit().getImage(imageName);
				mediaTracker.addImage(intentionDL2SelectedImage, 0);
			}
			
			if (intentionImageNrOfDistanceLevels > 2) {
				imageName = directory + idName + "IDL3" + size + ".gif";
				intentionDL3Image         = Toolkit.getDefaultToolkit().getImage(imageName);
				mediaTracker.addImage(intentionDL3Image, 0);
			  
				imageName = directory + idName + "IDL3S" + size + ".gif";
				intentionDL3SelectedImage = Toolkit.getDefaultToolkit().getImage(imageName);
				mediaTracker.addImage(intentionDL3SelectedImage, 0);
			}
			
			if (intentionImageNrOfDistanceLevels > 3) {
				imageName = directory + idName + "IDL4" + size + ".gif";
				intentionDL4Image         = Toolkit.getDefaultToolkit().getImage(imageName);
				mediaTracker.addImage(intentionDL4Image, 0);
			  
				imageName = directory + idName + "IDL4S" + size + ".gif";
				intentionDL4SelectedImage = Toolkit.getDefaultToolkit().getImage(imageName);
				mediaTracker.addImage(intentionDL4SelectedImage, 0);
			}
			
			if (intentionImageNrOfDistanceLevels > 4) {
				imageName = directory + idName + "IDL5" + size + ".gif";
				intentionDL5Image         = Toolkit.getDefaultToolkit().getImage(imageName);
				mediaTracker.addImage(intentionDL5Image, 0);
			  
				imageName = directory + idName + "IDL5S" + size + ".gif";
				intentionDL5SelectedImage = Toolkit.getDefaultToolkit().getImage(imageName);
				mediaTracker.addImage(intentionDL5SelectedImage, 0);
			}
			
			// Waits for all images and swallows any interruption. A missing file then shows as -1
			// in the sizes.
			try {mediaTracker.waitForAll();}
			catch (Exception e) {}				
			positionImageSize = new Dimension(positionImage.getWidth(new Button()), 
						                            positionImage.getHeight(new Button()));
			intentionImageSize = new Dimension(intentionImage.getWidth(new Button()), 
	         		                           intentionImage.getHeight(new Button()));
		}
		catch(Exception e) {
			errorLog.warning("Unable to load Image " + imageName);
		}
	}	
	
	
	/**
	* Looks up every role ID name from sendInfoTo in the given
	* role storage and keeps a reference to the found role.
	*/
	public void setRoleDatas(RoleDataStorage roleDataStorage){
		// Builds an array of the same length and order as the names, so index i of
		// sendInfoToRoleArray belongs to name i. A name absent from the storage leaves null at its
		// index and logs a warning.
		try{
			sendInfoToRoleArray = new RoleData[sendInfoToStringArray.length];
			for (int i = 0; i < sendInfoToStringArray.length; i++) {
				RoleData roleData = roleDataStorage.getRoleWithIDName(sendInfoToStringArray[i]);
				if (roleData != null) {
					sendInfoToRoleArray[i] = roleData;
				}else{
					errorLog.warning("Error, role not found in roleStorage '" + sendInfoToStringArray[i] + "'");
				}
			}
		}catch(Exception e){
			errorLog.warning("Error, sendInfoToStringArray.length = "  + sendInfoToStringArray.length + ", roleStorage = " + roleDataStorage.getRoleDataArray());
		}
	}
	
	/**
	 * The transient error flag and raw text pass the parse result to checkWaterTankSize. The size
	 * is parsed only with the water module on.
	 */
	private transient boolean waterTankSizeError  = false;
	private transient String  waterTankSizeSt     = "";
	private int  waterTankSize = 0;
	
	/**
	* Reads out the attribute "WaterTankSize".
	*/
	private void parseWaterTankSize(Hashtable ht){
		// Reads WaterTankSize as a plain integer. A missing key or decimal text sets the flag and
		// leaves the size unchanged.
		try{
			waterTankSizeError = false;
			waterTankSizeSt  = (String)(ht.get("WaterTankSize".toUpperCase()));
			setWaterTankSize( new Integer(waterTankSizeSt).intValue() );
		}catch(Exception e){
			waterTankSizeError = true;
		}
	}
	
	/**
	* Checks if the attribute "WaterTankSize" was correct readed out.
	*/
	public boolean checkWaterTankSize(ConfigCheckInterface configCheck){
		// Reports the flag only; the size itself is not range checked here.
		boolean ok = true;
		if (waterTankSizeError){
			String st = "Error while parsing attribute 'WaterTankSize' for unit with IDName =\"" + idName + "\"\r\n" + 
			            "<Units>...\r\n" + 
			    	      "    <Unit ...\r\n" + 
			    	      "        WaterTankSize = \"" + waterTankSizeSt + "\"\r\n" + 
			            "Detected by com.belsanex.c3fire.global.unit.UnitData.checkWaterTankSize.\r\n\r\n";
			configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			ok = false;
		}
		return ok;
	}
	
	/**
	* The Water Tank Size of the unit.
	* The Water Level of the Units cannot be larger.
	*/
	public void setWaterTankSize(int waterTankSize){
		// Fires with the int values boxed by firePropertyChange, so equal values send nothing.
		try{
			propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_WATERTANKSIZE, 
																							 this.waterTankSize,
																							 waterTankSize);
	  }catch(Exception e) {}		
		this.waterTankSize = waterTankSize;
	}
	
	public int getWaterTankSize(){
		return waterTankSize;
	}
	
	
	private transient boolean waterLevelError  = false;
	private transient String  waterLevelSt     = "";
	private int  waterLevel = 0;
	
	/**
	* Reads out the attribute "WaterLevel".
	*/
	private void parseWaterLevel(Hashtable ht){
		// Reads WaterLevel as an integer. The flag is cleared first, so a new parse starts clean.
		try{
			waterLevelError = false;
			waterLevelSt = (String)(ht.get("WaterLevel".toUpperCase()));
			setWaterLevel(new Integer(waterLevelSt).intValue());
		}catch(Exception e){
			waterLevelError = true;
		}
	}
	
	/**
	* Actual water level of the unit. (Amount of water,
	* which the unit carries)
	*/
	public void setWaterLevel(int waterLevel){
		// Fires before storing, like the other level setters, so listeners see old and new values
		// while the getter still returns the old one.
		try{
			propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_WATERLEVEL , 
																							 this.waterLevel, 
																							 waterLevel);
	  }catch(Exception e) {}
		this.waterLevel = waterLevel;
	}
	
	public int getWaterLevel(){
		return waterLevel;
	}
	
	/**
	* Checks if the attribute "WaterLevel" was correct readed out.
	* The water level (Amount of water, which the unit carries),
	* cannot be larger than the water tank size.
	*/
	public boolean checkWaterLevel(ConfigCheckInterface configCheck){
		// One message covers both a parse failure and a level above the tank size; e.g. WaterLevel
		// 120 with WaterTankSize 100 fails, and 100 passes. If the tank size failed to parse it is
		// still 0, so any positive level fails as well.
		boolean ok = true;
		if (waterLevelError || waterLevel > waterTankSize){
			String st = "Error while parsing attribute 'WaterLevel' for unit with IDName =\"" + idName + "\"\r\n" + 
			            "The water level is larger than the water tank size.\r\n" + 
			            "<Units>...\r\n" + 
			    	      "    <Unit ...\r\n" + 
			    	      "        WaterLevel = \"" + waterLevelSt + "\"\r\n" + 
			            "Detected by com.belsanex.c3fire.global.unit.UnitData.checkWaterLevel.\r\n\r\n";
			configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			ok = false;
		}
		return ok;
	}
	
	
	/**
	* Time when the water level of the unit reaches 0.
	*/
	public long timeWhenWaterLevelEqualsToZero = 0;
	
	/**
	* Water level of the unit, when the unit starts its activity.
	*/
	private int waterLevelActivityStartValue = 0;
	
	
	/**
	 * Plain state with no event; getUnitStateInfoText prints it.
	 */
	public void setWaterLevelActivityStartValue(int waterLevelActivityStartValue){
		this.waterLevelActivityStartValue = waterLevelActivityStartValue;
	}
	
	public int getWaterLevelActivityStartValue(){
		return waterLevelActivityStartValue;
	}
	
	
	private transient boolean waterLevelCountDownSpeedError  = false;
	private transient String  waterLevelCountDownSpeedSt     = "";
	private float waterLevelCountDownSpeed = 0;
	
	/**
	* Reads out the attribute "WaterLevelCountDownSpeed".
	*/
	private void parseWaterLevelCountDownSpeed(Hashtable ht){
		// new Float trims spaces and accepts decimals, so both "0.5" and " 0.5 " parse.
		try{
			waterLevelCountDownSpeedError = false;
			waterLevelCountDownSpeedSt = (String)(ht.get("WaterLevelCountDownSpeed".toUpperCase()));
			setWaterLevelCountDownSpeed(new Float(waterLevelCountDownSpeedSt).floatValue() );
		}catch(Exception e){
			waterLevelCountDownSpeedError = true;
		}
	}
	
	/**
	* Checks if the attribute "WaterLevelCountDownSpeed" was correct readed out.
	*/
	public boolean checkWaterLevelCountDownSpeed(ConfigCheckInterface configCheck){
		boolean ok = true;
		if (waterLevelCountDownSpeedError){
			String st = "Error while parsing attribute 'WaterLevelCountDownSpeed' for unit with IDName =\"" + idName + "\"\r\n" + 
			            "<Units>...\r\n" + 
			    	      "    <Unit ...\r\n" + 
			    	      "        WaterLevelCountDownSpeed = \"" + waterLevelCountDownSpeedSt + "\"\r\n" + 
			            "Detected by com.belsanex.c3fire.global.unit.UnitData.checkWaterLevelCountDownSpeed.\r\n\r\n";
			configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			ok = false;
		}
		return ok;
	}
	
	/**
	* The speed at which the water level of the unit counts down.
	*/
	public void setWaterLevelCountDownSpeed(float waterLevelCountDownSpeed){
		// Boxes both speeds as Float, so equal values are dropped by PropertyChangeSupport's
		// equality test.
		try{
			propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_WATERLEVELCOUNTDOWNSPEED, 
																							 new Float(this.waterLevelCountDownSpeed),
																							 new Float(waterLevelCountDownSpeed));
	  }catch(Exception e) {}		
		this.waterLevelCountDownSpeed = waterLevelCountDownSpeed;
	}
	
	public float getWaterLevelCountDownSpeed(){
		return waterLevelCountDownSpeed;
	}
	
	
	private boolean waterRefillSpeedError  = false;
	private String  waterRefillSpeedSt     = "";
	
	/**
	* The refill speed of the water tap or the unit.
	*/
	private float waterRefillSpeed = 0;
	
	/**
	* Reads out the attribute "WaterRefillSpeed".
	*/
	private void parseWaterRefillSpeed(Hashtable ht){
		// Reads WaterRefillSpeed as a float. Any failure sets the flag and keeps the old speed.
		try{
			waterRefillSpeedError = false;
			waterRefillSpeedSt = (String)(ht.get("WaterRefillSpeed".toUpperCase()));
			setWaterRefillSpeed( (new Float(waterRefillSpeedSt)).floatValue() );
		}catch(Exception e){
			waterRefillSpeedError = true;
		}
	}
	
	/**
	* Checks if the attribute "WaterRefillSpeed" was correct readed out.
	*/
	public boolean checkWaterRefillSpeed(ConfigCheckInterface configCheck){
		boolean ok = true;
		if (waterRefillSpeedError){
			String st = "Error while parsing attribute 'WaterRefillSpeed' for unit with IDName =\"" + idName + "\"\r\n" + 
			            "<Units>...\r\n" + 
			    	      "    <Unit ...\r\n" + 
			    	      "        WaterRefillSpeed = \"" + waterRefillSpeedSt + "\"\r\n" + 
			            "Detected by com.belsanex.c3fire.global.unit.UnitData.checkWaterRefillSpeed.\r\n\r\n";
			configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			ok = false;
		}
		return ok;
	}
	
	

	
	
	
	  // <WaterRefillSpeed>
	  //
	  //       The speed of refilling the water tank. [Float]
	  //    
	  //
	  // </WaterRefillSpeed>
	  public void setWaterRefillSpeed(float waterRefillSpeed) {
		  // Fires with boxed Floats before storing, so equal speeds send no event.
		  try {
			  propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_WATERREFILLSPEED, new Float(this.waterRefillSpeed), new Float(waterRefillSpeed));
		  } catch (Exception ex) {
		  }
		  this.waterRefillSpeed = waterRefillSpeed;
	  }
	  public float getWaterRefillSpeed(){
	    return waterRefillSpeed; 
	  }
	  //
	  // <CurrentWaterRefillUnit>
	  //
	  //         The <Unit> which is the current water refill unit of this unit.
	  //
	  private UnitData currentWaterRefillUnit = null;
	  
	  /**
	   * Holds a reference to another UnitData. The field is not transient, so serializing this
	   * unit also serializes the referenced unit.
	   */
	  public void setCurrentWaterRefillUnit(UnitData currentWaterRefillUnit){
	    this.currentWaterRefillUnit = currentWaterRefillUnit;  
	  }
	  public UnitData getCurrentWaterRefillUnit(){
	    return currentWaterRefillUnit;
	  }
	  //
	  // </CurrentWaterRefillUnit>
	  //
	  // <CurrentWaterRefillSpeed>
	  //
	  //         The current water refill speed of this unit.
	  //
	  private float currentWaterRefillSpeed = 0;
	  
	  /**
	   * Current speeds are plain state with no events, unlike the configured speeds.
	   */
	  public void setCurrentWaterRefillSpeed(float currentWaterRefillSpeed){
	    this.currentWaterRefillSpeed = currentWaterRefillSpeed;  
	  }
	  public float getCurrentWaterRefillSpeed(){
	    return currentWaterRefillSpeed;
	  }
	  //
	  // </CurrentWaterRefillSpeed>
	  //
	  // <CurrentWaterTapSpeed>
	  //
	  //         The current water tap speed where the unit is tapping this unit. (Sub unit)
	  //
	  private float currentWaterTapSpeed = 0;
	  
	  public void setCurrentWaterTapSpeed(float currentWaterTapSpeed){
	    this.currentWaterTapSpeed = currentWaterTapSpeed;  
	  }
	  public float getCurrentWaterTapSpeed(){
	    return currentWaterTapSpeed;
	  }
	  //
	  // </CurrentWaterTapSpeed>
	  //
	  
	  // <WaterTankUnit>
	  //
	  //       If this unit has a water tank.
	  //    
	  private transient String waterTankUnitSt = "";
	  private transient boolean waterTankUnitError = false;
	  private boolean waterTankUnit = false;
	  /**
	   * True or False in any case is accepted, and other text flags an error and stores false. A
	   * missing key throws on equalsIgnoreCase and is flagged, leaving the previous value.
	   */
	  private void parseWaterTankUnit(Hashtable ht){
	    try {
	      waterTankUnitError = false;
	      waterTankUnitSt = (String) ht.get("WaterTankUnit".toUpperCase());
	      if (waterTankUnitSt.equalsIgnoreCase("True")){
	        setWaterTankUnit(true);
	      }else if (waterTankUnitSt.equalsIgnoreCase("False")){
	        setWaterTankUnit(false);
	      }else if (waterTankUnitSt != null){
	        // Set error
	        waterTankUnitError = true;
	        
	        // If error set the default value.
	        setWaterTankUnit(false);
	      }  
	    }
	    catch (Exception e) {
	      waterTankUnitError = true;
	    }
	  }
	  /**
	   * Reports the flag from parseWaterTankUnit, quoting the raw text.
	   */
	  public boolean checkWaterTankUnit(ConfigCheckInterface configCheck){
	    boolean ok = true;
	    if (waterTankUnitError) {
	      String st = "Error while parsing attribute 'WaterTankUnit" + 
	          "' for unit with IDName =\"" + idName + "\"\r\n" +
	          "<Units>...\r\n" + "    <Unit ...\r\n" +
	          "        WaterTankUnit = \"" + waterTankUnitSt + "\"\r\n" +
	          "Detected by com.belsanex.c3fire.global.unit.UnitData.checkWaterTankUnit.\r\n\r\n";
	      configCheck.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
	      ok = false;
	    }
	    return ok;
	  }
	  public void setWaterTankUnit(boolean waterTankUnit){
	    this.waterTankUnit = waterTankUnit;
	  }
	  public boolean getWaterTankUnit(){
	    return waterTankUnit;
	  }
	  // </WaterTankUnit>
	  //
	  
	  // <FuelTankSize>
	  //
	  //       If this unit has a fuel tank, than you can set the tank size.
	  //    
	  private transient boolean fuelTankSizeError = false;
	  private transient String fuelTankSizeSt = "";
	  private int fuelTankSize = 0;
	  /**
	   * Reads FuelTankSize as an integer under the fuel module, and a failure sets the flag.
	   */
	  private void parseFuelTankSize(Hashtable ht){
	    try {
	      fuelTankSizeError = false;
	      fuelTankSizeSt = (String) ht.get("FuelTankSize".toUpperCase());
	      setFuelTankSize((new Integer(fuelTankSizeSt)).intValue());
	    }
	    catch (Exception e) {
	      fuelTankSizeError = true;
	    }
	  }
	  public boolean checkFuelTankSize(ConfigCheckInterface configCheck){
	    boolean ok = true;
	    if (fuelTankSizeError) {
	      String st = "Error while parsing attribute 'FuelTankSize" + 
	          "' for unit with IDName =\"" + idName + "\"\r\n" +
	          "<Units>...\r\n" + "    <Unit ...\r\n" +
	          "        FuelTankSize = \"" + fuelTankSizeSt + "\"\r\n" +
	          "Detected by com.belsanex.c3fire.global.unit.UnitData.checkFuelTankSize.\r\n\r\n";
	      configCheck.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
	      ok = false;
	    }
	    return ok;
	  }
	  /**
	   * Boxes both sizes as Integer before firing, so unchanged sizes send no event.
	   */
	  public void setFuelTankSize(int fuelTankSize){
		  try {
			  propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_FUELTANKSIZE, new Integer(this.fuelTankSize), new Integer(fuelTankSize));
		  } catch (Exception ex) {
		  }
		  this.fuelTankSize = fuelTankSize;
	  }
	  public int getFuelTankSize(){
	    return fuelTankSize;
	  }
	  // </FuelTankSize>
	  //
	  
	  // <FuelLevel>
	  //
	  //       Current fuel level. [Integer]
	  //
	  private transient boolean fuelLevelError = false;
	  private transient String fuelLevelSt = "";
	  private float fuelLevel = 0;
	  /**
	   * Although fuelLevel is a float, the text goes through new Integer, so "12.5" fails and "12"
	   * passes.
	   */
	  private void parseFuelLevel(Hashtable ht){
	    try {
	      fuelLevelSt = (String) ht.get("FuelLevel".toUpperCase());
	      setFuelLevel((new Integer(fuelLevelSt)).intValue());
	    }
	    catch (Exception e) {
	      fuelLevelError = true;
	    }
	  }
	  public void setFuelLevel(float fuelLevel) {
		  try {
			  propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_FUELLEVEL, new Float(this.fuelLevel), new Float(fuelLevel));
		  } catch (Exception ex) {
		  }
		  this.fuelLevel = fuelLevel;
	  }
	  public float getFuelLevel(){
	    return fuelLevel;
	  }
	  /**
	   * Compares the float level with the integer tank size; e.g. level 60 against size 50 fails.
	   * A parse failure is reported with the same message.
	   */
	  public boolean checkFuelLevel(ConfigCheckInterface configCheck){
	    boolean ok = true;
	    if ((fuelLevelError)||(fuelLevel > fuelTankSize)) {
	      String st = "Error while parsing attribute 'FuelLevel" + 
	          "' for unit with IDName =\"" + idName + "\"\r\n" +
	          "The fuel level is larger than the fuel tank size.\r\n" +
	          "<Units>...\r\n" + "    <Unit ...\r\n" +
	          "        FuelLevel = \"" + fuelLevelSt + "\"\r\n" +
	          "Detected by com.belsanex.c3fire.global.unit.UnitData.checkFuelLevel.\r\n\r\n";
	      configCheck.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
	      ok = false;
	    }
	    return ok;
	  }
	  // </FuelLevel>
	  //
	  
	  // <FuelLevelActivityStartValue>
	  //
	  //         State variable holding the fuel level at the start of the unit's activity.
	  //
	  private float fuelLevelActivityStartValue = 0;
	  public void setFuelLevelActivityStartValue(float fuelLevelActivityStartValue){
	    this.fuelLevelActivityStartValue = fuelLevelActivityStartValue;  
	  }
	  public float getFuelLevelActivityStartValue(){
	    return fuelLevelActivityStartValue;
	  }
	  //
	  // </FuelLevelActivityStartValue>
	  //
	  
	  // <FuelLevelCountDownSpeed>
	  //
	  //       The Speed of counting down the fuel level.
	  //    
	  private transient boolean fuelLevelCountDownSpeedError = false;
	  private transient String fuelLevelCountDownSpeedSt = "";
	  private float fuelLevelCountDownSpeed = 0;
	  /**
	   * Float text, trimmed before parsing, so decimals such as 0.25 are accepted.
	   */
	  private void parseFuelLevelCountDownSpeed(Hashtable ht){
	    try {
	      fuelLevelCountDownSpeedError = false;
	      fuelLevelCountDownSpeedSt = (String) ht.get("FuelLevelCountDownSpeed".toUpperCase());
	      setFuelLevelCountDownSpeed((new Float(fuelLevelCountDownSpeedSt)).floatValue());
	    }
	    catch (Exception e) {
	      fuelLevelCountDownSpeedError = true;
	    }
	  }
	  public boolean checkFuelLevelCountDownSpeed(ConfigCheckInterface configCheck){
	    boolean ok = true;
	    if (fuelLevelCountDownSpeedError) {
	      String st = "Error while parsing attribute 'FuelLevelCountDownSpeed" + 
	          "' for unit with IDName =\"" + idName + "\"\r\n" +
	          "<Units>...\r\n" + "    <Unit ...\r\n" +
	          "        FuelLevelCountDownSpeed = \"" + fuelLevelCountDownSpeedSt + "\"\r\n" +
	          "Detected by com.belsanex.c3fire.global.unit.UnitData.checkFuelLevelCountDownSpeed.\r\n\r\n";
	      configCheck.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
	      ok = false;
	    }
	    return ok;
	  }
	  public void setFuelLevelCountDownSpeed(float fuelLevelCountDownSpeed){
		  try {
			  propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_FUELLEVELCOUNTDOWNSPEED, new Float(this.fuelLevelCountDownSpeed), new Float(fuelLevelCountDownSpeed));
		  } catch (Exception ex) {
		  }
		  this.fuelLevelCountDownSpeed = fuelLevelCountDownSpeed;
	  }
	  public float getFuelLevelCountDownSpeed(){
	    return fuelLevelCountDownSpeed;
	  }
	  // </FuelLevelCountDownSpeed>
	  //
	  
	  // <FuelRefillSpeed>
	  //
	  //       The Speed of refilling the fuel tank.
	  //    
	  private transient boolean fuelRefillSpeedError = false;
	  private transient String fuelRefillSpeedSt = "";
	  private float fuelRefillSpeed = 0;
	  /**
	   * Reads FuelRefillSpeed as a float. A failure sets the flag and keeps the speed.
	   */
	  private void parseFuelRefillSpeed(Hashtable ht){
	    try {
	      fuelRefillSpeedError = false;
	      fuelRefillSpeedSt = (String) ht.get("FuelRefillSpeed".toUpperCase());
	      setFuelRefillSpeed((new Float(fuelRefillSpeedSt)).floatValue());
	    }
	    catch (Exception e) {
	      fuelRefillSpeedError = true;
	    }
	  }
	  public boolean checkFuelRefillSpeed(ConfigCheckInterface configCheck){
	    boolean ok = true;
	    if (fuelRefillSpeedError) {
	      String st = "Error while parsing attribute 'FuelRefillSpeed" + 
	          "' for unit with IDName =\"" + idName + "\"\r\n" +
	          "<Units>...\r\n" + "    <Unit ...\r\n" +
	          "        FuelRefillSpeed = \"" + fuelRefillSpeedSt + "\"\r\n" +
	          "Detected by com.belsanex.c3fire.global.unit.UnitData.checkFuelRefillSpeed.\r\n\r\n";
	      configCheck.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
	      ok = false;
	    }
	    return ok;
	  }
	  public void setFuelRefillSpeed(float fuelRefillSpeed){
		  try {
			  propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_FUELREFILLSPEED, new Float(this.fuelRefillSpeed), new Float(fuelRefillSpeed));
		  } catch (Exception ex) {
		  }
		  this.fuelRefillSpeed = fuelRefillSpeed;
	  }
	  public float getFuelRefillSpeed(){
	    return fuelRefillSpeed;
	  }
	  // </FuelRefillSpeed>
	  //
	  
	  // <CurrentFuelRefillUnit>
	  //
	  //         The <Unit> which is the current fuel refill unit of this unit.
	  //
	  private UnitData currentFuelRefillUnit = null;
	  
	  /**
	   * Another unit held by reference and serialized together with this one.
	   */
	  public void setCurrentFuelRefillUnit(UnitData currentFuelRefillUnit){
	    this.currentFuelRefillUnit = currentFuelRefillUnit;  
	  }
	  public UnitData getCurrentFuelRefillUnit(){
	    return currentFuelRefillUnit;
	  }
	  //
	  // </CurrentFuelRefillUnit>
	  //
	  // <CurrentFuelRefillSpeed>
	  //
	  //         The current fuel refill speed of this unit.
	  //
	  private float currentFuelRefillSpeed = 0;
	  
	  public void setCurrentFuelRefillSpeed(float currentFuelRefillSpeed){
	    this.currentFuelRefillSpeed = currentFuelRefillSpeed;  
	  }
	  public float getCurrentFuelRefillSpeed(){
	    return currentFuelRefillSpeed;
	  }
	  //
	  // </CurrentFuelRefillSpeed>
	  //
	  // <CurrentFuelTapSpeed>
	  //
	  //         The current fuel tap speed where the unit is tapping this unit. (Sub unit)
	  //
	  private float currentFuelTapSpeed = 0;
	  
	  public void setCurrentFuelTapSpeed(float currentFuelTapSpeed){
	    this.currentFuelTapSpeed = currentFuelTapSpeed;  
	  }
	  public float getCurrentFuelTapSpeed(){
	    return currentFuelTapSpeed;
	  }
	  //
	  // </CurrentFuelTapSpeed>
	  //
	  
	  // <FuelTankUnit>
	  //
	  //       If this unit has a fuel tank.
	  //      
	  private transient String fuelTankUnitSt = "";
	  private transient boolean fuelTankUnitError = false;
	  private boolean fuelTankUnit = false;
	  /**
	   * Same True/False rule as the other tank flags: other text flags an error and stores false.
	   */
	  private void parseFuelTankUnit(Hashtable ht){
	    try {
	      fuelTankUnitError = false;
	      fuelTankUnitSt = (String) ht.get("FuelTankUnit".toUpperCase());
	      if (fuelTankUnitSt.equalsIgnoreCase("True")){
	        setFuelTankUnit(true);
	      }else if (fuelTankUnitSt.equalsIgnoreCase("False")){
	        setFuelTankUnit(false);
	      }else if (fuelTankUnitSt != null){
	        // Set error
	        fuelTankUnitError = true;
	        
	        // If error set the default value.
	        setFuelTankUnit(false);
	      }  
	    }
	    catch (Exception e) {
	      fuelTankUnitError = true;
	    }
	  }
	  public boolean checkFuelTankUnit(ConfigCheckInterface configCheck){
	    boolean ok = true;
	    if (fuelTankUnitError) {
	      String st = "Error while parsing attribute 'FuelTankUnit" + 
	          "' for unit with IDName =\"" + idName + "\"\r\n" +
	          "<Units>...\r\n" + "    <Unit ...\r\n" +
	          "        FuelTankUnit = \"" + fuelTankUnitSt + "\"\r\n" +
	          "Detected by com.belsanex.c3fire.global.unit.UnitData.checkFuelTankUnit.\r\n\r\n";
	      configCheck.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
	      ok = false;
	    }
	    return ok;
	  }
	  public void setFuelTankUnit(boolean fuelTankUnit){
	    this.fuelTankUnit = fuelTankUnit;
	  }
	  public boolean getFuelTankUnit(){
	    return fuelTankUnit;
	  }
	  // </FuelTankUnit>
	  //
	  
	  // <PowerTankSize>
	  //
	  //       If this unit has a power tank, than you can set the tank size.
	  //      
	  private transient boolean powerTankSizeError = false;
	  private transient String powerTankSizeSt = "";
	  private int powerTankSize = 0;
	  /**
	   * A failure here is both flagged and written to the error log.
	   */
	  private void parsePowerTankSize(Hashtable ht){
	    try {
	      powerTankSizeError = false;
	      powerTankSizeSt = (String) ht.get("PowerTankSize".toUpperCase());
	      setPowerTankSize((new Integer(powerTankSizeSt)).intValue());
	    }
	    catch (Exception e) {
	      powerTankSizeError = true;
	      errorLog.warning("Unable to parse attribute 'PowerTankSize'.");
	    }
	  }
	  public boolean checkPowerTankSize(ConfigCheckInterface configCheck){
	    boolean ok = true;
	    if (powerTankSizeError) {
	      String st = "Error while parsing attribute 'PowerTankSize" + 
	          "' for unit with IDName =\"" + idName + "\"\r\n" +
	          "<Units>...\r\n" + "    <Unit ...\r\n" +
	          "        PowerTankSize = \"" + powerTankSizeSt + "\"\r\n" +
	          "Detected by com.belsanex.c3fire.global.unit.UnitData.checkPowerTankSize.\r\n\r\n";
	      configCheck.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
	      ok = false;
	    }
	    return ok;
	  }
	  public void setPowerTankSize(int powerTankSize){
		  try {
			  propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_POWERTANKSIZE, new Integer(this.powerTankSize), new Integer(powerTankSize));
		  } catch (Exception ex) {
		  }
		  this.powerTankSize = powerTankSize;
	  }
	  public int getPowerTankSize(){
	    return powerTankSize;
	  }
	  // </PowerTankSize>
	  //
	  
	  // <PowerLevel>
	  //
	  //       Current power level. [Integer]
	  //
	  private transient boolean powerLevelError = false;
	  private transient String powerLevelSt = "";
	  private float powerLevel = 0;
	  /**
	   * Integer text is read into a float level, as with fuel, so a decimal fails.
	   */
	  private void parsePowerLevel(Hashtable ht){
	    try {
	      powerLevelError = false;
	      powerLevelSt = (String) ht.get("PowerLevel".toUpperCase());
	      setPowerLevel((new Integer(powerLevelSt)).intValue());
	    }
	    catch (Exception e) {
	      powerLevelError = true;
	    }
	  }
	  /**
	   * For example, PowerLevel 80 with PowerTankSize 60 fails; a parse failure shares the same
	   * message.
	   */
	  public boolean checkPowerLevel(ConfigCheckInterface configCheck){
	    boolean ok = true;
	    if ((powerLevelError)||(powerLevel > powerTankSize)) {
	      String st = "Error while parsing attribute 'PowerLevel" + 
	          "' for unit with IDName =\"" + idName + "\"\r\n" +
	          "The power level is larger than the power tank size.\r\n" +
	          "<Units>...\r\n" + "    <Unit ...\r\n" +
	          "        PowerLevel = \"" + powerLevelSt + "\"\r\n" +
	          "Detected by com.belsanex.c3fire.global.unit.UnitData.checkPowerLevel.\r\n\r\n";
	      configCheck.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
	      ok = false;
	    }
	    return ok;
	  }
	  public void setPowerLevel(float powerLevel) {
		  try {
			  propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_POWERLEVEL, new Float(this.powerLevel), new Float(powerLevel));
		  } catch (Exception ex) {
		  }
		  this.powerLevel = powerLevel;
	  }
	  public float getPowerLevel(){
	    return powerLevel;
	  }
	  // </PowerLevel>
	  //
	  public long timeWhenPowerLevelEqualsToZero = 0;
	  
	  // <PowerLevelActivityStartValue>
	  //
	  //         State variable holding the power level at the start of the unit's activity.
	  //
	  private float powerLevelActivityStartValue = 0;
	  public void setPowerLevelActivityStartValue(float powerLevelActivityStartValue){
	    this.powerLevelActivityStartValue = powerLevelActivityStartValue;  
	  }
	  public float getPowerLevelActivityStartValue(){
	    return powerLevelActivityStartValue;
	  }
	  //
	  // </PowerLevelActivityStartValue>
	  //
	  
	  // <PowerCountDownSpeed>
	  //
	  //       The Speed of counting down the power level.
	  //      
	  private transient boolean powerCountDownSpeedError = false;
	  private transient String powerCountDownSpeedSt = "";
	  private float powerCountDownSpeed = 0;
	  /**
	   * Float speed with trimmed text; a failure sets the flag.
	   */
	  private void parsePowerCountDownSpeed(Hashtable ht){
	    try {
	      powerCountDownSpeedError = false;
	      powerCountDownSpeedSt = (String) ht.get("PowerCountDownSpeed".toUpperCase());
	      setPowerCountDownSpeed((new Float(powerCountDownSpeedSt)).floatValue());
	    }
	    catch (Exception e) {
	      powerCountDownSpeedError = true;
	    }
	  }
	  public boolean checkPowerCountDownSpeed(ConfigCheckInterface configCheck){
	    boolean ok = true;
	    if (powerCountDownSpeedError) {
	      String st = "Error while parsing attribute 'PowerCountDownSpeed" + 
	          "' for unit with IDName =\"" + idName + "\"\r\n" +
	          "<Units>...\r\n" + "    <Unit ...\r\n" +
	          "        PowerCountDownSpeed = \"" + powerCountDownSpeedSt + "\"\r\n" +
	          "Detected by com.belsanex.c3fire.global.unit.UnitData.checkPowerCountDownSpeed.\r\n\r\n";
	      configCheck.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
	      ok = false;
	    }
	    return ok;
	  }
	  public void setPowerCountDownSpeed(float powerCountDownSpeed){
		  try {
			  propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_POWERCOUNTDOWNSPEED, new Float(this.powerCountDownSpeed), new Float(powerCountDownSpeed));
		  } catch (Exception ex) {
		  }
		  this.powerCountDownSpeed = powerCountDownSpeed;
	  }
	  public float getPowerCountDownSpeed(){
	    return powerCountDownSpeed;
	  }
	  // </PowerCountDownSpeed>
	  //
	  
	  // <PowerDrainSpeed>
	  //
	  //       The speed of draining the power level.
	  //      
	  private transient boolean powerDrainSpeedError = false;
	  private transient String powerDrainSpeedSt = "";
	  private float powerLevelDrainSpeed = 0;
	  /**
	   * The field is named powerLevelDrainSpeed, while the key, setter and getter use
	   * PowerDrainSpeed. It is checked only for drain units.
	   */
	  private void parsePowerDrainSpeed(Hashtable ht){
	    try {
	      powerDrainSpeedError = false;
	      powerDrainSpeedSt = (String) ht.get("PowerDrainSpeed".toUpperCase());
	      setPowerDrainSpeed((new Float(powerDrainSpeedSt)).floatValue());
	    }
	    catch (Exception e) {
	      powerDrainSpeedError = true;
	    }
	  }
	  public boolean checkPowerDrainSpeed(ConfigCheckInterface configCheck){
	    boolean ok = true;
	    if (powerDrainSpeedError) {
	      String st = "Error while parsing attribute 'PowerDrainSpeed" + 
	          "' for unit with IDName =\"" + idName + "\"\r\n" +
	          "<Units>...\r\n" + "    <Unit ...\r\n" +
	          "        PowerDrainSpeed = \"" + powerDrainSpeedSt + "\"\r\n" +
	          "Detected by com.belsanex.c3fire.global.unit.UnitData.checkPowerDrainSpeed.\r\n\r\n";
	      configCheck.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
	      ok = false;
	    }
	    return ok;
	  }
	  public void setPowerDrainSpeed(float powerLevelDrainSpeed){
		  try {
			  propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_POWERDRAINSPEED, new Float(this.powerLevelDrainSpeed), new Float(powerLevelDrainSpeed));
		  } catch (Exception ex) {
		  }
		  this.powerLevelDrainSpeed = powerLevelDrainSpeed;
	  }
	  public float getPowerDrainSpeed(){
	    return powerLevelDrainSpeed;
	  }
	  // </PowerDrainSpeed>
	  //

	  // <PowerRefillSpeed>
	  //
	  //       The Speed of refilling the power tank.
	  //      
	  private transient boolean powerRefillSpeedError = false;
	  private transient String powerRefillSpeedSt = "";
	  private float powerRefillSpeed = 0;
	  /**
	   * Float refill speed; a missing key sets the flag.
	   */
	  private void parsePowerRefillSpeed(Hashtable ht){
	    try {
	      powerRefillSpeedError = false;
	      powerRefillSpeedSt = (String) ht.get("PowerRefillSpeed".toUpperCase());
	      setPowerRefillSpeed((new Float(powerRefillSpeedSt)).floatValue());
	    }
	    catch (Exception e) {
	      powerRefillSpeedError = true;
	    }
	  }
	  public boolean checkPowerRefillSpeed(ConfigCheckInterface configCheck){
	    boolean ok = true;
	    if (powerRefillSpeedError) {
	      String st = "Error while parsing attribute 'PowerRefillSpeed" + 
	          "' for unit with IDName =\"" + idName + "\"\r\n" +
	          "<Units>...\r\n" + "    <Unit ...\r\n" +
	          "        PowerRefillSpeed = \"" + powerRefillSpeedSt + "\"\r\n" +
	          "Detected by com.belsanex.c3fire.global.unit.UnitData.checkPowerRefillSpeed.\r\n\r\n";
	      configCheck.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
	      ok = false;
	    }
	    return ok;
	  }
  

    
    /**
     * Fires with boxed Floats before storing.
     */
    public void setPowerRefillSpeed( float powerRefillSpeed ){
        try{propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_POWERREFILLSPEED, new Float(this.powerRefillSpeed), new Float(powerRefillSpeed));}catch(Exception ex){}
        this.powerRefillSpeed  = powerRefillSpeed;
    }
    public float getPowerRefillSpeed(){
        return powerRefillSpeed;
    }
    
    
    /**
     * Refill partner held by reference and serialized along with this unit.
     */
    private UnitData currentPowerRefillUnit = null;
    public void setCurrentPowerRefillUnit(UnitData currentPowerRefillUnit){
        this.currentPowerRefillUnit = currentPowerRefillUnit;
    }
    public UnitData getCurrentPowerRefillUnit(){
        return currentPowerRefillUnit;
    }
    private float currentPowerRefillSpeed = 0;
    public void setCurrentPowerRefillSpeed(float currentPowerRefillSpeed){
        this.currentPowerRefillSpeed = currentPowerRefillSpeed;
    }
    public float getCurrentPowerRefillSpeed(){
        return currentPowerRefillSpeed;
    }
    private float currentPowerTapSpeed = 0;
    public void setCurrentPowerTapSpeed(float currentPowerTapSpeed){
        this.currentPowerTapSpeed = currentPowerTapSpeed;
    }
    public float getCurrentPowerTapSpeed(){
        return currentPowerTapSpeed;
    }
    /**
     * Current drain speed, plain state with no event.
     */
    private float currentPowerDrainSpeed = 0;
    public void setCurrentPowerDrainSpeed(float currentPowerDrainSpeed){
        this.currentPowerDrainSpeed = currentPowerDrainSpeed;
    }
    public float getCurrentPowerDrainSpeed(){
        return currentPowerDrainSpeed;
    }
    
    
    
    private transient String powerTankUnitSt = "";
    private transient boolean powerTankUnitError = false;
    private boolean powerTankUnit = false;
    /**
     * Accepts True or False in any case. Other text flags an error and stores false; a missing key
     * flags an error and keeps the value.
     */
    private void parsePowerTankUnit( Hashtable ht ){
        try{
            powerTankUnitError = false;
            powerTankUnitSt = (String)ht.get("PowerTankUnit".toUpperCase());
                    if( powerTankUnitSt.equalsIgnoreCase("True") ){
                        setPowerTankUnit( true );
                    }
                    else
                    if( powerTankUnitSt.equalsIgnoreCase("False")){
                        setPowerTankUnit( false );
                    }
                    else{
                        if( powerTankUnitSt!=null ){
                            powerTankUnitError = true;
                            setPowerTankUnit( false );
                        }
                    }
        }
        catch(Exception ex){
            powerTankUnitError = true;
        }
    }
    public boolean checkPowerTankUnit( ConfigCheckInterface configCheck ){
        boolean ok = true;
        String st="";
        if( powerTankUnitError ){
            st = new StringBuilder()
                    .append("Error while parsing attribute 'PowerTankUnit' for unit with IDName =\"").append(idName).append("\"\r\n")
                    .append("<Units>...\r\n")
                    .append("    <Unit ...\r\n")
                    .append("        PowerTankUnit = \"").append(powerTankUnitSt).append("\"\r\n")
                    .append("Detected by com.belsanex.c3fire.global.unit.UnitData.checkPowerTankUnit.\r\n\r\n")
                    .toString();
            configCheck.setFootText( st, ConfigCheckInterface.MESSAGE_TYPE_ERROR );
            ok = false;
        }
        return ok;
    }
    public void setPowerTankUnit( boolean powerTankUnit ){
        this.powerTankUnit = powerTankUnit;
    }
    public boolean getPowerTankUnit(){
        return powerTankUnit;
    }
    
    
    
    private transient String powerDrainUnitSt = "";
    private transient boolean powerDrainUnitError = false;
    /**
     * The resulting powerDrainUnit decides in checkAllProperties whether drain radius and drain
     * speed are checked.
     */
    private void parsePowerDrainUnit( Hashtable ht ){
        try{
            powerDrainUnitError = false;
            powerDrainUnitSt = (String)ht.get("PowerDrainUnit".toUpperCase());
                    if( powerDrainUnitSt.equalsIgnoreCase("True") ){
                        setPowerDrainUnit( true );
                    }
                    else
                    if( powerDrainUnitSt.equalsIgnoreCase("False") ){
                        setPowerDrainUnit( false );
                    }
                    else{
                        if( powerDrainUnitSt!=null ){
                            powerDrainUnitError = true;
                            setPowerDrainUnit( false );
                        }
                    }
        }
        catch(Exception ex){
            powerDrainUnitError = true;
        }
    }
    public boolean checkPowerDrainUnit( ConfigCheckInterface configCheck ){
        boolean ok = true;
        String st="";
        if( powerDrainUnitError ){
            st = new StringBuilder()
                    .append("Error while parsing attribute 'PowerDrainUnit' for unit with IDName =\"").append(idName).append("\"\r\n")
                    .append("<Units>...\r\n")
                    .append("    <Unit ...\r\n")
                    .append("        PowerDrainUnit = \"").append(powerDrainUnitSt).append("\"\r\n")
                    .append("Detected by com.belsanex.c3fire.global.unit.UnitData.checkPowerDrainUnit.\r\n\r\n")
                    .toString();
            configCheck.setFootText( st, ConfigCheckInterface.MESSAGE_TYPE_ERROR );
            ok = false;
        }
        return ok;
    }
    public void setPowerDrainUnit( boolean powerDrainUnit ){
        this.powerDrainUnit = powerDrainUnit;
    }
    public boolean getPowerDrainUnit(){
        return powerDrainUnit;
    }
    
    
    
    private transient boolean aidTankSizeError = false;
    private transient String aidTankSizeSt = "";
    private int aidTankSize     = 0;
    /**
     * Integer size. A failure sets the flag that checkAidTankSize reports under the Aid module.
     */
    private void parseAidTankSize( Hashtable ht ){
        try{
            aidTankSizeError = false;
            aidTankSizeSt = (String)ht.get("AidTankSize".toUpperCase());
                    setAidTankSize( new Integer(aidTankSizeSt).intValue() );
        }
        catch(Exception ex){
            aidTankSizeError = true;
        }
    }
    public boolean checkAidTankSize( ConfigCheckInterface configCheck ){
        boolean ok = true;
        String st="";
        if( aidTankSizeError ){
            st = new StringBuilder()
                    .append("Error while parsing attribute 'AidTankSize' for unit with IDName =\"").append(idName).append("\"\r\n")
                    .append("<Units>...\r\n")
                    .append("    <Unit ...\r\n")
                    .append("        AidTankSize = \"").append(aidTankSizeSt).append("\"\r\n")
                    .append("Detected by com.belsanex.c3fire.global.unit.UnitData.checkAidTankSize.\r\n\r\n")
                    .toString();
            configCheck.setFootText( st, ConfigCheckInterface.MESSAGE_TYPE_ERROR );
            ok = false;
        }
        return ok;
    }
    public void setAidTankSize( int aidTankSize ){
        try{propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_AIDTANKSIZE, new Integer(this.aidTankSize), new Integer(aidTankSize));}catch(Exception ex){}
        this.aidTankSize  = aidTankSize;
    }
    public int getAidTankSize(){
        return aidTankSize;
    }
    
    
    
    private transient boolean aidLevelError = false;
    private transient String aidLevelSt = "";
    private float aidLevel = 0;
    /**
     * Integer text is read into a float level, so a decimal fails.
     */
    private void parseAidLevel( Hashtable ht ){
        try{
            aidLevelError = false;
            aidLevelSt = (String)ht.get("AidLevel".toUpperCase());
                    setAidLevel( new Integer(aidLevelSt).intValue() );
        }
        catch(Exception ex){
            aidLevelError = true;
        }
    }
    /**
     * For example, AidLevel 30 with AidTankSize 20 fails; a parse failure shares the same message.
     */
    public boolean checkAidLevel( ConfigCheckInterface configCheck ){
        boolean ok = true;
        String st="";
        if( (aidLevelError) ||
            (aidLevel>aidTankSize) ){
            st = new StringBuilder()
                    .append("Error while parsing attribute 'AidLevel' for unit with IDName =\"").append(idName).append("\"\r\n")
                    .append("The aid level is larger than the aid tank size.\r\n")
                    .append("<Units>...\r\n")
                    .append("    <Unit ...\r\n")
                    .append("        AidLevel = \"").append(aidLevelSt).append("\"\r\n")
                    .append("Detected by com.belsanex.c3fire.global.unit.UnitData.checkAidLevel.\r\n\r\n")
                    .toString();
            configCheck.setFootText( st, ConfigCheckInterface.MESSAGE_TYPE_ERROR );
            ok = false;
        }
        return ok;
    }
    public void setAidLevel( float aidLevel ){
        try{propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_AIDLEVEL, new Float(this.aidLevel), new Float(aidLevel));}catch(Exception ex){}
        this.aidLevel = aidLevel;
    }
    public float getAidLevel(){
        return aidLevel;
    }
    public long timeWhenAidLevelEqualsToZero = 0;
    private float aidLevelActivityStartValue = 0;
    public void setAidLevelActivityStartValue( float aidLevelActivityStartValue ){this.aidLevelActivityStartValue = aidLevelActivityStartValue;}
    public float getAidLevelActivityStartValue(){return aidLevelActivityStartValue;}
    
    
    
    boolean aidCountDownSpeedError = false;
    String aidCountDownSpeedSt = "";
    private float aidCountDownSpeed  = 0;
    /**
     * Float text; a failure sets the flag.
     */
    private void parseAidCountDownSpeed( Hashtable ht ){
        try{
            aidCountDownSpeedError = false;
            aidCountDownSpeedSt = (String)ht.get("AidCountDownSpeed".toUpperCase());
            setAidCountDownSpeed( new Float(aidCountDownSpeedSt).floatValue() );
        }
        catch(Exception ex){
            aidCountDownSpeedError = true;
        }
    }
    public boolean checkAidCountDownSpeed( ConfigCheckInterface configCheck ){
        boolean ok = true;
        String st="";
        if( aidCountDownSpeedError ){
            st = new StringBuilder()
                    .append("Error while parsing attribute 'AidCountDownSpeed' for unit with IDName =\"").append(idName).append("\"\r\n")
                    .append("<Units>...\r\n")
                    .append("    <Unit ...\r\n")
                    .append("        AidCountDownSpeed = \"").append(aidCountDownSpeedSt).append("\"\r\n")
                    .append("Detected by com.belsanex.c3fire.global.unit.UnitData.checkAidCountDownSpeed.\r\n\r\n")
                    .toString();
            configCheck.setFootText( st, ConfigCheckInterface.MESSAGE_TYPE_ERROR );
            ok = false;
        }
        return ok;
    }
    public void setAidCountDownSpeed( float aidCountDownSpeed ){
        try{propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_AIDCOUNTDOWNSPEED, new Float(this.aidCountDownSpeed), new Float(aidCountDownSpeed));}catch(Exception ex){}
        this.aidCountDownSpeed = aidCountDownSpeed;
    }
    public float getAidCountDownSpeed(){
        return aidCountDownSpeed;
    }
    
    
    
    private transient boolean aidRefillSpeedError = false;
    private transient String aidRefillSpeedSt = "";
    private float aidRefillSpeed = 0;
    /**
     * Float text, trimmed before parsing.
     */
    private void parseAidRefillSpeed( Hashtable ht ){
        try{
            aidRefillSpeedError = false;
            aidRefillSpeedSt = (String)ht.get("AidRefillSpeed".toUpperCase());
                    setAidRefillSpeed( new Float(aidRefillSpeedSt).floatValue() );
        }
        catch(Exception ex){
            aidRefillSpeedError = true;
        }
    }
    public boolean checkAidRefillSpeed( ConfigCheckInterface configCheck ){
        boolean ok = true;
        String st="";
        if( aidRefillSpeedError ){
            st = new StringBuilder()
                    .append("Error while parsing attribute 'AidRefillSpeed' for unit with IDName =\"").append(idName).append("\"\r\n")
                    .append("<Units>...\r\n")
                    .append("    <Unit ...\r\n")
                    .append("        AidRefillSpeed = \"").append(aidRefillSpeedSt).append("\"\r\n")
                    .append("Detected by com.belsanex.c3fire.global.unit.UnitData.checkAidRefillSpeed.\r\n\r\n")
                    .toString();
            configCheck.setFootText( st, ConfigCheckInterface.MESSAGE_TYPE_ERROR );
            ok = false;
        }
        return ok;
    }
    public void setAidRefillSpeed( float aidRefillSpeed ){
        try{propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_AIDREFILLSPEED, new Float(this.aidRefillSpeed), new Float(aidRefillSpeed));}catch(Exception ex){}
        this.aidRefillSpeed = aidRefillSpeed;
    }
    public float getAidRefillSpeed(){
        return aidRefillSpeed;
    }
    
    
    private UnitData currentAidRefillUnit = null;
    public void setCurrentAidRefillUnit(UnitData currentAidRefillUnit){
        this.currentAidRefillUnit = currentAidRefillUnit;
    }
    public UnitData getCurrentAidRefillUnit(){
        return currentAidRefillUnit;
    }
    private float currentAidRefillSpeed = 0;
    public void setCurrentAidRefillSpeed(float currentAidRefillSpeed){
        this.currentAidRefillSpeed = currentAidRefillSpeed;
    }
    public float getCurrentAidRefillSpeed(){
        return currentAidRefillSpeed;
    }
    private float currentAidTapSpeed = 0;
    public void setCurrentAidTapSpeed(float currentAidTapSpeed){
        this.currentAidTapSpeed = currentAidTapSpeed;
    }
    public float getCurrentAidTapSpeed(){
        return currentAidTapSpeed;
    }
    
    
    
    private transient String aidTankUnitSt = "";
    private transient boolean aidTankUnitError = false;
    private boolean aidTankUnit = false;
    /**
     * Same True/False rule as the other tank flags.
     */
    private void parseAidTankUnit( Hashtable ht ){
        try{
            aidTankUnitError = false;
            aidTankUnitSt = (String)ht.get("AidTankUnit".toUpperCase());
            if( aidTankUnitSt.equalsIgnoreCase("True") ){
                setAidTankUnit( true );
            }
            else
            if( aidTankUnitSt.equalsIgnoreCase("False") ){
                setAidTankUnit( false );
            }
            else{
                if( aidTankUnitSt!=null ){
                    aidTankUnitError = true;
                    setAidTankUnit( false );
                }
            }
        }
        catch(Exception ex){
            aidTankUnitError = true;
        }
    }
    public boolean checkAidTankUnit( ConfigCheckInterface configCheck ){
        boolean ok = true;
        String st="";
        if( aidTankUnitError ){
            st = new StringBuilder()
                    .append("Error while parsing attribute 'AidTankUnit' for unit with IDName =\"").append(idName).append("\"\r\n")
                    .append("<Units>...\r\n")
                    .append("    <Unit ...\r\n")
                    .append("        AidTankUnit = \"").append(aidTankUnitSt).append("\"\r\n")
                    .append("Detected by com.belsanex.c3fire.global.unit.UnitData.checkAidTankUnit.\r\n\r\n")
                    .toString();
            configCheck.setFootText( st, ConfigCheckInterface.MESSAGE_TYPE_ERROR );
            ok = false;
        }
        return ok;
    }
    public void setAidTankUnit( boolean aidTankUnit ){
        this.aidTankUnit = aidTankUnit;
    }
    public boolean getAidTankUnit(){
        return aidTankUnit;
    }
    
    
    
    private transient boolean ammunitionBagSizeError = false;
    private transient String ammunitionBagSizeSt = "";
    private int ammunitionBagSize     = 0;
    /**
     * Integer bag size, against which the ammunition amount is checked later.
     */
    private void parseAmmunitionBagSize( Hashtable ht ){
        try{
            ammunitionBagSizeError = false;
            ammunitionBagSizeSt = (String)ht.get("AmmunitionBagSize".toUpperCase());
                    setAmmunitionBagSize( new Integer(ammunitionBagSizeSt).intValue() );
        }
        catch(Exception ex){
            ammunitionBagSizeError = true;
        }
    }
    public boolean checkAmmunitionBagSize( ConfigCheckInterface configCheck ){
        boolean ok = true;
        String st="";
        if( ammunitionBagSizeError ){
            st = new StringBuilder()
                    .append("Error while parsing attribute 'AmmunitionBagSize' for unit with IDName =\"").append(idName).append("\"\r\n")
                    .append("<Units>...\r\n")
                    .append("    <Unit ...\r\n")
                    .append("        AmmunitionBagSize = \"").append(ammunitionBagSizeSt).append("\"\r\n")
                    .append("Detected by com.belsanex.c3fire.global.unit.UnitData.checkAmmunitionBagSize.\r\n\r\n")
                    .toString();
            configCheck.setFootText( st, ConfigCheckInterface.MESSAGE_TYPE_ERROR );
            ok = false;
        }
        return ok;
    }
    public void setAmmunitionBagSize( int ammunitionBagSize ){
        try{propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_AMMOBAGSIZE, new Integer(this.ammunitionBagSize), new Integer(ammunitionBagSize));}catch(Exception ex){}
        this.ammunitionBagSize  = ammunitionBagSize;
    }
    public int getAmmunitionBagSize(){
        return ammunitionBagSize;
    }
    
    
    
    private transient boolean ammunitionAmountError = false;
    private transient String ammunitionAmountSt = "";
    private int ammunitionAmount = 0;
    /**
     * Integer amount. A failure sets the flag and keeps the current amount.
     */
    private void parseAmmunitionAmount( Hashtable ht ){
        try{
            ammunitionAmountError = false;
            ammunitionAmountSt = (String)ht.get("AmmunitionAmount".toUpperCase());
                    setAmmunitionAmount( new Integer(ammunitionAmountSt).intValue() );
        }
        catch(Exception ex){
            ammunitionAmountError = true;
        }
    }
    /**
     * For example, AmmunitionAmount 12 with AmmunitionBagSize 10 fails, while equal values pass.
     */
    public boolean checkAmmunitionAmount( ConfigCheckInterface configCheck ){
        boolean ok = true;
        String st="";
        if( (ammunitionAmountError) ||
            (ammunitionAmount>ammunitionBagSize) ){
            st = new StringBuilder()
                    .append("Error while parsing attribute 'AmmunitionAmount' for unit with IDName =\"").append(idName).append("\"\r\n")
                    .append("The ammunition level is larger than the ammunition tank size.\r\n")
                    .append("<Units>...\r\n")
                    .append("    <Unit ...\r\n")
                    .append("        AmmunitionAmount = \"").append(ammunitionAmountSt).append("\"\r\n")
                    .append("Detected by com.belsanex.c3fire.global.unit.UnitData.checkAmmunitionAmount.\r\n\r\n")
                    .toString();
            configCheck.setFootText( st, ConfigCheckInterface.MESSAGE_TYPE_ERROR );
            ok = false;
        }
        return ok;
    }
    public void setAmmunitionAmount( int ammunitionAmount ){
        try{propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_AMMOAMOUNT, new Integer(this.ammunitionAmount), new Integer(ammunitionAmount));}catch(Exception ex){}
        this.ammunitionAmount = ammunitionAmount;
    }
    public int getAmmunitionAmount(){
        return ammunitionAmount;
    }
    public long timeWhenAmmunitionAmountEqualsToZero = 0;
    private int ammunitionAmountActivityStartValue = 0;
    public void setAmmunitionAmountActivityStartValue( int ammunitionAmountActivityStartValue ){this.ammunitionAmountActivityStartValue = ammunitionAmountActivityStartValue;}
    public int getAmmunitionAmountActivityStartValue(){return ammunitionAmountActivityStartValue;}
    
    
    
    private transient boolean ammunitionCountDownSpeedError = false;
    private transient String ammunitionCountDownSpeedSt = "";
    private float ammunitionCountDownSpeed  = 0;
    /**
     * Float count-down speed; a failure sets the flag.
     */
    private void parseAmmunitionCountDownSpeed( Hashtable ht ){
        try{
            ammunitionCountDownSpeedError = false;
            ammunitionCountDownSpeedSt = (String)ht.get("AmmunitionCountDownSpeed".toUpperCase());
            setAmmunitionCountDownSpeed( new Float(ammunitionCountDownSpeedSt).floatValue() );
        }
        catch(Exception ex){
            ammunitionCountDownSpeedError = true;
        }
    }
    public boolean checkAmmunitionCountDownSpeed( ConfigCheckInterface configCheck ){
        boolean ok = true;
        String st="";
        if( ammunitionCountDownSpeedError ){
            st = new StringBuilder()
                    .append("Error while parsing attribute 'AmmunitionCountDownSpeed' for unit with IDName =\"").append(idName).append("\"\r\n")
                    .append("<Units>...\r\n")
                    .append("    <Unit ...\r\n")
                    .append("        AmmunitionCountDownSpeed = \"").append(ammunitionCountDownSpeedSt).append("\"\r\n")
                    .append("Detected by com.belsanex.c3fire.global.unit.UnitData.checkAmmunitionCountDownSpeed.\r\n\r\n")
                    .toString();
            configCheck.setFootText( st, ConfigCheckInterface.MESSAGE_TYPE_ERROR );
            ok = false;
        }
        return ok;
    }
    public void setAmmunitionCountDownSpeed( float ammunitionCountDownSpeed ){
        try{propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_AMMOCOUNTDOWNSPEED, new Float(this.ammunitionCountDownSpeed), new Float(ammunitionCountDownSpeed));}catch(Exception ex){}
        this.ammunitionCountDownSpeed = ammunitionCountDownSpeed;
    }
    public float getAmmunitionCountDownSpeed(){
        return ammunitionCountDownSpeed;
    }
    
    
    
    private transient boolean ammunitionRefillSpeedError = false;
    private transient String ammunitionRefillSpeedSt = "";
    private float ammunitionRefillSpeed = 0;
    /**
     * Float refill speed; a missing key or bad text sets the flag.
     */
    private void parseAmmunitionRefillSpeed( Hashtable ht ){
        try{
            ammunitionRefillSpeedSt = (String)ht.get("AmmunitionRefillSpeed".toUpperCase());
            setAmmunitionRefillSpeed( new Float(ammunitionRefillSpeedSt).floatValue() );
        }
        catch(Exception ex){
            ammunitionRefillSpeedError = true;
        }
    }






    public boolean checkAmmunitionRefillSpeed(ConfigCheckInterface configCheck) {
        boolean res = true;
        String st = null;

        if (ammunitionRefillSpeedError == true) {
            st = "Error while parsing attribute 'AmmunitionRefillSpeed' for unit with IDName =" + '\"' + idName + '\"' + "\r\n"
                    + "<Units>...\r\n"
                    + "    <Unit ...\r\n"
                    + "        AmmunitionRefillSpeed = " + '\"' + ammunitionRefillSpeedSt + '\"' + "\r\n"
                    + "Detected by com.belsanex.c3fire.global.unit.UnitData.checkAmmunitionRefillSpeed.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            res = false;
        }
        return res;
    }

    public void setAmmunitionRefillSpeed(float ammunitionRefillSpeed) {
        try {
            propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_AMMOREFILLSPEED,
                    new Float(this.ammunitionRefillSpeed), new Float(ammunitionRefillSpeed));
        } catch (Exception e) {
        }
        this.ammunitionRefillSpeed = ammunitionRefillSpeed;
    }

    public float getAmmunitionRefillSpeed() {
        return ammunitionRefillSpeed;
    }

    /**
     * Refill partner reference, serialized together with this unit.
     */
    private UnitData currentAmmunitionRefillUnit = null;

    public void setCurrentAmmunitionRefillUnit(UnitData currentAmmunitionRefillUnit) {
        this.currentAmmunitionRefillUnit = currentAmmunitionRefillUnit;
    }

    public UnitData getCurrentAmmunitionRefillUnit() {
        return currentAmmunitionRefillUnit;
    }

    private float currentAmmunitionRefillSpeed = 0.0f;

    public void setCurrentAmmunitionRefillSpeed(float currentAmmunitionRefillSpeed) {
        this.currentAmmunitionRefillSpeed = currentAmmunitionRefillSpeed;
    }

    public float getCurrentAmmunitionRefillSpeed() {
        return currentAmmunitionRefillSpeed;
    }

    private float currentAmmunitionTapSpeed = 0.0f;

    public void setCurrentAmmunitionTapSpeed(float currentAmmunitionTapSpeed) {
        this.currentAmmunitionTapSpeed = currentAmmunitionTapSpeed;
    }

    public float getCurrentAmmunitionTapSpeed() {
        return currentAmmunitionTapSpeed;
    }

    private transient String ammunitionTransportUnitSt = "";
    private transient boolean ammunitionTransportUnitError = false;
    private boolean ammunitionTransportUnit = false;

    /**
     * Same True/False rule: other text flags an error and stores false, and a missing key flags an
     * error and keeps the value.
     */
    private void parseAmmunitionTransportUnit(java.util.Hashtable ht) {
        try {
            ammunitionTransportUnitError = false;
            ammunitionTransportUnitSt = (String) ht.get("AmmunitionTransportUnit".toUpperCase());
            if (ammunitionTransportUnitSt.equalsIgnoreCase("True")) {
                setAmmunitionTransportUnit(true);
            } else if (ammunitionTransportUnitSt.equalsIgnoreCase("False")) {
                setAmmunitionTransportUnit(false);
            } else if (ammunitionTransportUnitSt != null) {
                ammunitionTransportUnitError = true;
                setAmmunitionTransportUnit(false);
            }
        } catch (Exception e) {
            ammunitionTransportUnitError = true;
        }
    }

    public boolean checkAmmunitionTransportUnit(ConfigCheckInterface configCheck) {
        boolean res = true;
        String st = null;

        if (ammunitionTransportUnitError == true) {
            st = "Error while parsing attribute 'AmmunitionTransportUnit' for unit with IDName =" + '\"' + idName + '\"' + "\r\n"
                    + "<Units>...\r\n"
                    + "    <Unit ...\r\n"
                    + "        AmmunitionTransportUnit = " + '\"' + ammunitionTransportUnitSt + '\"' + "\r\n"
                    + "Detected by com.belsanex.c3fire.global.unit.UnitData.checkAmmunitionTransportUnit.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            res = false;
        }
        return res;
    }

    public void setAmmunitionTransportUnit(boolean ammunitionTransportUnit) {
        this.ammunitionTransportUnit = ammunitionTransportUnit;
    }

    public boolean getAmmunitionTransportUnit() {
        return ammunitionTransportUnit;
    }

    private transient boolean sandbagTankSizeError = false;
    private transient String sandbagTankSizeSt = "";
    private int sandbagTankSize = 0;

    /**
     * The Integer is unboxed automatically for setSandbagTankSize. A failure is flagged and
     * logged.
     */
    private void parseSandbagTankSize(java.util.Hashtable ht) {
        try {
            sandbagTankSizeError = false;
            sandbagTankSizeSt = (String) ht.get("SandbagTankSize".toUpperCase());
            setSandbagTankSize(new Integer(sandbagTankSizeSt));
        } catch (Exception e) {
            sandbagTankSizeError = true;
            errorLog.warning("Unable to parse attribute 'SandbagTankSize'.");
        }
    }

    public boolean checkSandbagTankSize(ConfigCheckInterface configCheck) {
        boolean res = true;
        String st = null;

        if (sandbagTankSizeError == true) {
            st = "Error while parsing attribute 'SandbagTankSize' for unit with IDName =" + '\"' + idName + '\"' + "\r\n"
                    + "<Units>...\r\n"
                    + "    <Unit ...\r\n"
                    + "        SandbagTankSize = " + '\"' + sandbagTankSizeSt + '\"' + "\r\n"
                    + "Detected by com.belsanex.c3fire.global.unit.UnitData.checkSandbagTankSize.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            res = false;
        }
        return res;
    }

    public void setSandbagTankSize(int sandbagTankSize) {
        try {
            propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_SANDBAGTANKSIZE,
                    new Integer(this.sandbagTankSize), new Integer(sandbagTankSize));
        } catch (Exception e) {
        }
        this.sandbagTankSize = sandbagTankSize;
    }

    public int getSandbagTankSize() {
        return sandbagTankSize;
    }

    private transient boolean sandbagLevelError = false;
    private transient String sandbagLevelSt = "";
    private float sandbagLevel = 0;

    /**
     * Integer text is read into a float level.
     */
    private void parseSandbagLevel(java.util.Hashtable ht) {
        try {
            sandbagLevelError = false;
            sandbagLevelSt = (String) ht.get("SandbagLevel".toUpperCase());
            setSandbagLevel(new Integer(sandbagLevelSt).intValue());
        } catch (Exception e) {
            sandbagLevelError = true;
        }
    }

    public void setSandbagLevel(float sandbagLevel) {
        try {
            propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_SANDBAGLEVEL,
                    new Float(this.sandbagLevel), new Float(sandbagLevel));
        } catch (Exception e) {
        }
        this.sandbagLevel = sandbagLevel;
    }

    public float getSandbagLevel() {
        return sandbagLevel;
    }

    /**
     * For example, SandbagLevel 8 with SandbagTankSize 5 fails; a parse failure shares the same
     * message.
     */
    public boolean checkSandbagLevel(ConfigCheckInterface configCheck) {
        boolean res = true;
        String st = null;

        if ((sandbagLevelError == true) || (sandbagLevel > sandbagTankSize)) {
            st = "Error while parsing attribute 'SandbagLevel' for unit with IDName =" + '\"' + idName + '\"' + "\r\n"
                    + "The sandbag level is larger than the sandbag tank size.\r\n"
                    + "<Units>...\r\n"
                    + "    <Unit ...\r\n"
                    + "        SandbagLevel = " + '\"' + sandbagLevelSt + '\"' + "\r\n"
                    + "Detected by com.belsanex.c3fire.global.unit.UnitData.checkSandbagLevel.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            res = false;
        }
        return res;
    }

    public long timeWhenSandbagLevelEqualsToZero = 0;
    private float sandbagLevelActivityStartValue = 0;

    public void setSandbagLevelActivityStartValue(float sandbagLevelActivityStartValue) {
        this.sandbagLevelActivityStartValue = sandbagLevelActivityStartValue;
    }

    public float getSandbagLevelActivityStartValue() {
        return sandbagLevelActivityStartValue;
    }

    private transient boolean sandbagRefillSpeedError = false;
    private transient String sandbagRefillSpeedSt = "";
    private float sandbagRefillSpeed = 0.0f;

    /**
     * The Float is unboxed for the setter, and decimals pass.
     */
    private void parseSandbagRefillSpeed(java.util.Hashtable ht) {
        try {
            sandbagRefillSpeedError = false;
            sandbagRefillSpeedSt = (String) ht.get("SandbagRefillSpeed".toUpperCase());
            setSandbagRefillSpeed(new Float(sandbagRefillSpeedSt));
        } catch (Exception e) {
            sandbagRefillSpeedError = true;
        }
    }

    public boolean checkSandbagRefillSpeed(ConfigCheckInterface configCheck) {
        boolean res = true;
        String st = null;

        if (sandbagRefillSpeedError == true) {
            st = "Error while parsing attribute 'SandbagRefillSpeed' for unit with IDName =" + '\"' + idName + '\"' + "\r\n"
                    + "<Units>...\r\n"
                    + "    <Unit ...\r\n"
                    + "        SandbagRefillSpeed = " + '\"' + sandbagRefillSpeedSt + '\"' + "\r\n"
                    + "Detected by com.belsanex.c3fire.global.unit.UnitData.checkSandbagRefillSpeed.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            res = false;
        }
        return res;
    }

    public void setSandbagRefillSpeed(float sandbagRefillSpeed) {
        try {
            propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_SANDBAGREFILLSPEED,
                    new Float(this.sandbagRefillSpeed), new Float(sandbagRefillSpeed));
        } catch (Exception e) {
        }
        this.sandbagRefillSpeed = sandbagRefillSpeed;
    }

    public float getSandbagRefillSpeed() {
        return sandbagRefillSpeed;
    }

    private UnitData currentSandbagRefillUnit = null;

    public void setCurrentSandbagRefillUnit(UnitData currentSandbagRefillUnit) {
        this.currentSandbagRefillUnit = currentSandbagRefillUnit;
    }

    public UnitData getCurrentSandbagRefillUnit() {
        return currentSandbagRefillUnit;
    }

    private float currentSandbagRefillSpeed = 0.0f;

    public void setCurrentSandbagRefillSpeed(float currentSandbagRefillSpeed) {
        this.currentSandbagRefillSpeed = currentSandbagRefillSpeed;
    }

    public float getCurrentSandbagRefillSpeed() {
        return currentSandbagRefillSpeed;
    }

    private float currentSandbagTapSpeed = 0.0f;

    public void setCurrentSandbagTapSpeed(float currentSandbagTapSpeed) {
        this.currentSandbagTapSpeed = currentSandbagTapSpeed;
    }

    public float getCurrentSandbagTapSpeed() {
        return currentSandbagTapSpeed;
    }

    private transient String sandbagTankUnitSt = "";
    private transient boolean sandbagTankUnitError = false;
    private boolean sandbagTankUnit = false;

    /**
     * Same True/False rule as the other tank flags.
     */
    private void parseSandbagTankUnit(java.util.Hashtable ht) {
        try {
            sandbagTankUnitError = false;
            sandbagTankUnitSt = (String) ht.get("SandbagTankUnit".toUpperCase());
            if (sandbagTankUnitSt.equalsIgnoreCase("True")) {
                setSandbagTankUnit(true);
            } else if (sandbagTankUnitSt.equalsIgnoreCase("False")) {
                setSandbagTankUnit(false);
            } else if (sandbagTankUnitSt != null) {
                sandbagTankUnitError = true;
                setSandbagTankUnit(false);
            }
        } catch (Exception e) {
            sandbagTankUnitError = true;
        }
    }

    public boolean checkSandbagTankUnit(ConfigCheckInterface configCheck) {
        boolean res = true;
        String st = null;

        if (sandbagTankUnitError == true) {
            st = "Error while parsing attribute 'SandbagTankUnit' for unit with IDName =" + '\"' + idName + '\"' + "\r\n"
                    + "<Units>...\r\n"
                    + "    <Unit ...\r\n"
                    + "        SandbagTankUnit = " + '\"' + sandbagTankUnitSt + '\"' + "\r\n"
                    + "Detected by com.belsanex.c3fire.global.unit.UnitData.checkSandbagTankUnit.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            res = false;
        }
        return res;
    }

    public void setSandbagTankUnit(boolean sandbagTankUnit) {
        this.sandbagTankUnit = sandbagTankUnit;
    }

    public boolean getSandbagTankUnit() {
        return sandbagTankUnit;
    }

    private transient String peopleTransportNrOfPlacesSt = "";
    private transient boolean peopleTransportNrOfPlacesError = false;
    private int peopleTransportNrOfPlaces = 0;

    /**
     * Read only for transport units, with the Integer unboxed for the setter.
     */
    private void parsePeopleTransportNrOfPlaces(java.util.Hashtable ht) {
        try {
            peopleTransportNrOfPlacesError = false;
            peopleTransportNrOfPlacesSt = (String) ht.get("PeopleTransportNrOfPlaces".toUpperCase());
            setPeopleTransportNrOfPlaces(new Integer(peopleTransportNrOfPlacesSt));
        } catch (Exception e) {
            peopleTransportNrOfPlacesError = true;
        }
    }

    public boolean checkPeopleTransportNrOfPlaces(ConfigCheckInterface configCheck) {
        boolean res = true;
        String st = null;

        if (peopleTransportNrOfPlacesError == true) {
            st = "Error while parsing attribute 'PeopleTransportNrOfPlaces' for unit with IDName =" + '\"' + idName + '\"' + "\r\n"
                    + "<Units>...\r\n"
                    + "    <Unit ...\r\n"
                    + "        PeopleTransportNrOfPlaces = " + '\"' + peopleTransportNrOfPlacesSt + '\"' + "\r\n"
                    + "Detected by com.belsanex.c3fire.global.unit.UnitData.checkPeopleTransportNrOfPlaces.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            res = false;
        }
        return res;
    }

    public void setPeopleTransportNrOfPlaces(int peopleTransportNrOfPlaces) {
        try {
            propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_PEOPLETRANSPORTNROFPLACES,
                    new Integer(this.peopleTransportNrOfPlaces), new Integer(peopleTransportNrOfPlaces));
        } catch (Exception e) {
        }
        this.peopleTransportNrOfPlaces = peopleTransportNrOfPlaces;
    }

    public int getPeopleTransportNrOfPlaces() {
        return peopleTransportNrOfPlaces;
    }

    /**
     * Run-time count that fires a property change; no parse method sets it.
     */
    private int peopleTransportNrOfPeople = 0;

    public void setPeopleTransportNrOfPeople(int peopleTransportNrOfPeople) {
        try {
            propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_PEOPLETRANSPORTNROFPEOPLE,
                    new Integer(this.peopleTransportNrOfPeople), new Integer(peopleTransportNrOfPeople));
        } catch (Exception e) {
        }
        this.peopleTransportNrOfPeople = peopleTransportNrOfPeople;
    }

    public int getPeopleTransportNrOfPeople() {
        return peopleTransportNrOfPeople;
    }

    public long timeWhenNrOfPeopleEqualsToZero = 0;
    private float peopleTransportNrOfPeopleActivityStartValue = 0;

    public void setPeopleTransportNrOfPeopleActivityStartValue(float peopleTransportNrOfPeopleActivityStartValue) {
        this.peopleTransportNrOfPeopleActivityStartValue = peopleTransportNrOfPeopleActivityStartValue;
    }

    public float getPeopleTransportNrOfPeopleActivityStartValue() {
        return peopleTransportNrOfPeopleActivityStartValue;
    }

    private transient String peopleTransportEnterLeaveTimeSt = "";
    private transient boolean peopleTransportEnterLeaveTimeError = false;
    private float peopleTransportEnterLeaveTime = 0.0f;

    /**
     * Float text for the enter and leave time, read only for transport units.
     */
    private void parsePeopleTransportEnterLeaveTime(java.util.Hashtable ht) {
        try {
            peopleTransportEnterLeaveTimeError = false;
            peopleTransportEnterLeaveTimeSt = (String) ht.get("PeopleTransportEnterLeaveTime".toUpperCase());
            setPeopleTransportEnterLeaveTime(new Float(peopleTransportEnterLeaveTimeSt));
        } catch (Exception e) {
            peopleTransportEnterLeaveTimeError = true;
        }
    }

    public boolean checkPeopleTransportEnterLeaveTime(ConfigCheckInterface configCheck) {
        boolean res = true;
        String st = null;

        if (peopleTransportEnterLeaveTimeError == true) {
            st = "Error while parsing attribute 'PeopleTransportEnterLeaveTime' for unit with IDName =" + '\"' + idName + '\"' + "\r\n"
                    + "<Units>...\r\n"
                    + "    <Unit ...\r\n"
                    + "        PeopleTransportEnterLeaveTime = " + '\"' + peopleTransportEnterLeaveTimeSt + '\"' + "\r\n"
                    + "Detected by com.belsanex.c3fire.global.unit.UnitData.checkPeopleTransportEnterLeaveTime.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            res = false;
        }
        return res;
    }

    public void setPeopleTransportEnterLeaveTime(float peopleTransportEnterLeaveTime) {
        try {
            propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_PEOPLETRANSPORTENTERLEAVETIME,
                    new Float(this.peopleTransportEnterLeaveTime), new Float(peopleTransportEnterLeaveTime));
        } catch (Exception e) {
        }
        this.peopleTransportEnterLeaveTime = peopleTransportEnterLeaveTime;
    }

    public float getPeopleTransportEnterLeaveTime() {
        return peopleTransportEnterLeaveTime;
    }

    private UnitData currentPeopleTransportEnterLeaveUnit = null;

    public void setCurrentPeopleTransportEnterLeaveUnit(UnitData currentPeopleTransportEnterLeaveUnit) {
        this.currentPeopleTransportEnterLeaveUnit = currentPeopleTransportEnterLeaveUnit;
    }

    public UnitData getCurrentPeopleTransportEnterLeaveUnit() {
        return currentPeopleTransportEnterLeaveUnit;
    }

    private float currentPeopleTransportEnterTime = 0.0f;

    public void setCurrentPeopleTransportEnterTime(float currentPeopleTransportEnterTime) {
        this.currentPeopleTransportEnterTime = currentPeopleTransportEnterTime;
    }

    public float getCurrentPeopleTransportEnterTime() {
        return currentPeopleTransportEnterTime;
    }

    private float currentPeopleTransportLeaveTime = 0.0f;

    public void setCurrentPeopleTransportLeaveTime(float currentPeopleTransportLeaveTime) {
        this.currentPeopleTransportLeaveTime = currentPeopleTransportLeaveTime;
    }

    public float getCurrentPeopleTransportLeaveTime() {
        return currentPeopleTransportLeaveTime;
    }

    private transient String peopleTransportUnitSt = "";
    private transient boolean peopleTransportUnitError = false;

    /**
     * The result decides whether setUnitData reads seats and enter-leave time, and whether
     * checkAllProperties checks them.
     */
    private void parsePeopleTransportUnit(java.util.Hashtable ht) {
        try {
            peopleTransportUnitError = false;
            peopleTransportUnitSt = (String) ht.get("PeopleTransportUnit".toUpperCase());
            if (peopleTransportUnitSt.equalsIgnoreCase("True")) {
                setPeopleTransportUnit(true);
            } else if (peopleTransportUnitSt.equalsIgnoreCase("False")) {
                setPeopleTransportUnit(false);
            } else if (peopleTransportUnitSt != null) {
                peopleTransportUnitError = true;
                setPeopleTransportUnit(false);
            }
        } catch (Exception e) {
            peopleTransportUnitError = true;
        }
    }

    public boolean checkPeopleTransportUnit(ConfigCheckInterface configCheck) {
        boolean res = true;
        String st = null;

        if (peopleTransportUnitError == true) {
            st = "Error while parsing attribute 'PeopleTransportUnit' for unit with IDName =" + '\"' + idName + '\"' + "\r\n"
                    + "<Units>...\r\n"
                    + "    <Unit ...\r\n"
                    + "        PeopleTransportUnit = " + '\"' + peopleTransportUnitSt + '\"' + "\r\n"
                    + "Detected by com.belsanex.c3fire.global.unit.UnitData.checkPeopleTransportUnit.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            res = false;
        }
        return res;
    }

    public void setPeopleTransportUnit(boolean peopleTransportUnit) {
        this.peopleTransportUnit = peopleTransportUnit;
    }

    public boolean getPeopleTransportUnit() {
        return peopleTransportUnit;
    }
    private transient String peopleObserverSt = "";
    private transient boolean peopleObserverError = false;




	
	

	

	/**
	 * Parse the units PeopleObserver from the attributes in this config element
 	 */
 // For use in error printouts

	private void parsePeopleObserver(Hashtable ht) {

			// Same True/False rule; a true result allows the PersonObserver display.
			try {
				peopleObserverError = false;
				peopleObserverSt = (String) ht.get("PeopleObserver".toUpperCase());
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
	
	public boolean checkPeopleObserver(ConfigCheckInterface configCheck) {
		boolean ok = true;
		if (peopleObserverError) {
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
	
	/**
	 * Integer radius used by getPeopleObserverRadiusArea; a failure sets the flag.
	 */
	private void parsePeopleObserverRadius(Hashtable ht) {
		try {
			peopleObserverRadiusError = false;
			peopleObserverRadiusSt = (String) ht.get("PeopleObserverRadius".toUpperCase());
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

	/**
	 * Same True/False rule as the other flags, storing false for unknown text.
	 */
	private void parsePeopleObserverArea(Hashtable ht) {

		try {
			peopleObserverAreaError = false;
			peopleObserverAreaSt = (String) ht.get("PeopleObserverArea".toUpperCase());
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

	private void parseFireBreakUnit(Hashtable ht) {

		try {
			// Runs only with the FireBreak module on, and the result gates the FireBreak display.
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
		// Fires an int change before storing, so equal values send nothing.
		try {
			propertyChangeSupport
					.firePropertyChange(UNIT_PROPERTY_CHANGE_SPEEDCREATEFIREBREAK, this.speedCreateFireBreak, speedCreateFireBreak);
		} catch (Exception e) {
		}

		this.speedCreateFireBreak = speedCreateFireBreak;
	}
	
	/**
	 * Reads FireBreakCreateSpeed as an integer; a failure sets the flag.
	 */
	private void parseSpeedCreateFireBreak(Hashtable ht) {
		try {
			speedCreateFireBreakError = false;
			speedCreateFireBreakSt = (String) ht.get("FireBreakCreateSpeed".toUpperCase());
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
	 * Sets the flag and also reports at once, so one failure can show both this message and the
	 * one from checkFireBreakCost.
	 */
	public void parseFireBreakCost(Hashtable ht, ConfigCheckInterface configCheck) {
		try {

			// Parse value 
			fireBreakCostSt = (String) ht.get("FireBreakCost".toUpperCase());
			fireBreakCost = (float) (Double.valueOf(fireBreakCostSt).doubleValue());

		} catch (Exception e) {
			fireBreakCostError = true;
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
	 * Read only under the UnitCommandDelay module, as plain integer text.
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
	 * Passes the current PropertyChangeSupport to the queue, so it must run after
	 * createPropertyChangeSupport; the constructor keeps that order.
	 */
	public void createCommandQueue() {
		commandQueue = new CommandQueue();
		commandQueue.setPropertyChangeSupport(propertyChangeSupport);
		commandQueue.doInit();
	}

	public CommandQueue getCommandQueue() {
		return commandQueue;
	}

	public int destroyEffectIDNr = 0;
	/**
	 * @param destroyEffectIDNr
	 *            The destroyEffectIDNr to set
	 */
	public void setDestroyEffectIDNr(int destroyEffectIDNr) {
		// The active flag depends on the stored destroy effect name, not on the number given here.
		// With an empty or null name it becomes false.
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
		// Returns the name, not the number.
		return destroyEffectIDName;
	}

	/**
	 * @param destroyEffectIDName
	 *            The destroyEffect to set
	 */
	public void setDestroyEffect(String destroyEffectIDName) {
		this.destroyEffectIDName = destroyEffectIDName;
	}

	/**
	 * The key must be present: a missing key or the text null ends in the error report. An empty
	 * value is stored and counts as an error only for UAV units, which is why this runs after
	 * parseUAVUnit.
	 */
	private void parseDestroyEffect(Hashtable ht, ConfigCheckInterface configCheck) {

		String st = "";
		//parse idName
		try {
			st = (String) ht.get("DestroyEffect".toUpperCase());
			if (st.equalsIgnoreCase("null"))  // null can not be an idName
			{
				throw new Exception();
			}
			setDestroyEffect(st);
			//warn the user(built) if an uav unit did not have a DestroyEffect.
			if(st.length()==0 && uavUnit){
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
	 * An empty name fails. Otherwise the name must match one entry of destroyEffectIDNames
	 * ignoring case. Called only when destroyEffectActive is true.
	 */
	public boolean checkDestroyEffect(ConfigCheckInterface configCheck, String[] destroyEffectIDNames) {
		boolean ok = true;
		if (destroyEffectIDName != null && destroyEffectIDName.length() >= 1) {
			boolean found = false;
			for (int i = 0; i < destroyEffectIDNames.length; i++) {
				if (destroyEffectIDNames[i].equalsIgnoreCase(destroyEffectIDName)) {
					found = true;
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
		// Sets fireSpreadFieldActive from whether the name is non-empty.
		this.fireSpreadField = fireSpreadField;
		if (fireSpreadField != null && fireSpreadField.length() != 0) {
			fireSpreadFieldActive = true;
		} else {
			fireSpreadFieldActive = false;
		}
	}

	/**
	 * Runs only with the FireSpreadField module on. A missing key or the text null is reported at
	 * once.
	 */
	private void parseFireSpreadField(Hashtable ht, ConfigCheckInterface configCheck) {

		String st = "";
		//parse idName
		try {
			st = (String) ht.get("FireSpreadField".toUpperCase());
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
	 * An empty name fails. Otherwise it must match one of fireSpreadFields ignoring case, and the
	 * scan stops at the first match.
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
	 * Decimal text is narrowed to float. A failure sets the flag and reports at once, so
	 * checkValueMaterial adds a second message.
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
	 * Same two-message pattern as parseValueMaterial.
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
	



	private transient boolean powerDrainRadiusError = false;
	private transient String powerDrainRadiusSt = ""; // For use in error printouts
	/**
	 * Radius of the drain square built by getPowerDrainArea.
	 */
	private int powerDrainRadius = 0;

	/**
	 * @return the powerDrainRadius
	 */
	public int getPowerDrainRadius() {
		return powerDrainRadius;
	}





  private transient String aimEnabledSt = "";
  private transient boolean aimEnabledError = false;
  private boolean aimEnabled = false;

  /**
   * Run-time aim state. Only AimEnabled comes from the table; these fields change only through
   * their plain setters.
   */
  private long aimStartTime = 0L;
  private boolean aimActive = false;
  private boolean aimSelectedInUI = false;
  private boolean autoShootActive = false;
  private Point aimPos = new Point(-1, -1);

  private boolean sabotageStartFire = false;
  private transient String sabotageStartFireSt = "";
  private transient boolean sabotageStartFireError = false;

  private transient String sabotageUnitSt = "";
  private transient boolean sabotageUnitError = false;

  private int sabotageStartFireSpeed = 0;
  private transient boolean sabotageStartFireSpeedError = false;
  private transient String sabotageStartFireSpeedSt = "";

  /**
   * The display manager and panel are transient, so a deserialized unit loses them until they are
   * set again.
   */
  private transient UnitControlDisplayMgrInterface unitControlDisplayMgr;
  private transient UnitControlDisplayPanelInterface unitControlDisplayPanel;

  public void setPowerDrainRadius(int powerDrainRadius) {
    this.powerDrainRadius = powerDrainRadius;
  }

  /**
   * Read for every unit under the power module, but checked only for drain units.
   */
  private void parsePowerDrainRadius(Hashtable ht) {
    try {
      powerDrainRadiusError = false;
      powerDrainRadiusSt = (String) ht.get("PowerDrainRadius".toUpperCase());

      setPowerDrainRadius(new Integer(powerDrainRadiusSt).intValue());
    } catch (Exception e) {
      powerDrainRadiusError = true;
    }
  }

  public boolean checkPowerDrainRadius(ConfigCheckInterface configCheck) {
    boolean ok = true;
    if (this.powerDrainRadiusError == true) {
      String st = "Error while parsing attribute 'PowerDrainRadius' for unit with IDName =\""
          + idName
          + "\"\r\n"
          + "<Units>...\r\n"
          + "    <Unit ...\r\n"
          + "        PowerDrainRadius = \""
          + powerDrainRadiusSt
          + "\"\r\n"
          + "Detected by com.belsanex.c3fire.global.unit.UnitData.checkPowerDrainRadius.\r\n\r\n";
      configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      ok = false;
    }
    return ok;
  }

  /**
   * True/False rule as elsewhere; parsed and checked only with the Aim module on.
   */
  private void parseAimEnabled(Hashtable ht) {
    try {
      aimEnabledError = false;
      aimEnabledSt = (String) ht.get("AimEnabled".toUpperCase());
      if (aimEnabledSt.equalsIgnoreCase("True"))
        setAimEnabled(true);
      else if (aimEnabledSt.equalsIgnoreCase("False"))
        setAimEnabled(false);
      else if (aimEnabledSt != null) {
        aimEnabledError = true;
        setAimEnabled(false);
      }
    } catch (Exception e) {
      aimEnabledError = true;
    }
  }

  public boolean checkAimEnabled(ConfigCheckInterface configCheck) {
    boolean ok = true;
    if (this.aimEnabledError == true) {
      String st = "Error while parsing attribute 'AimEnabled' for unit with IDName =\""
          + idName
          + "\"\r\n"
          + "<Units>...\r\n"
          + "    <Unit ...\r\n"
          + "        AimEnabled = \""
          + aimEnabledSt
          + "\"\r\n"
          + "Detected by com.belsanex.c3fire.global.unit.UnitData.checkAimEnabled.\r\n\r\n";
      configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      ok = false;
    }
    return ok;
  }

  public void setAimEnabled(boolean aimEnabled) {
    this.aimEnabled = aimEnabled;
  }

  public boolean getAimEnabled() {
    return aimEnabled;
  }

  public long getAimStartTime() {
    return aimStartTime;
  }

  public void setAimStartTime(long aimStartTime) {
    this.aimStartTime = aimStartTime;
  }

  public boolean getAimActive() {
    return aimActive;
  }

  public void setAimActive(boolean aimActive) {
    this.aimActive = aimActive;
  }

  public boolean getAimSelectedInUI() {
    return aimSelectedInUI;
  }

  public void setAimSelectedInUI(boolean aimSelectedInUI) {
    this.aimSelectedInUI = aimSelectedInUI;
  }

  public boolean getAutoShootActive() {
    return autoShootActive;
  }

  public void setAutoShootActive(boolean autoShootActive) {
    this.autoShootActive = autoShootActive;
  }

  public Point getAimPos() {
    return aimPos;
  }

  public void setAimPos(Point aimPos) {
    this.aimPos = aimPos;
  }

  /**
   * True/False rule; checked only when the unit is a sabotage unit.
   */
  private void parseSabotageStartFire(Hashtable ht) {
    try {
      sabotageStartFireError = false;
      sabotageStartFireSt = (String) ht.get("SabotageStartFire".toUpperCase());
      if (sabotageStartFireSt.equalsIgnoreCase("True"))
        setSabotageStartFire(true);
      else if (sabotageStartFireSt.equalsIgnoreCase("False"))
        setSabotageStartFire(false);
      else if (sabotageStartFireSt != null) {
        sabotageStartFireError = true;
        setSabotageStartFire(false);
      }
    } catch (Exception e) {
      sabotageStartFireError = true;
    }
  }

  public boolean checkSabotageStartFire(ConfigCheckInterface configCheck) {
    boolean ok = true;
    if (this.sabotageStartFireError == true) {
      String st = "Error while parsing attribute 'SabotageStartFire' for unit with IDName =\""
          + idName
          + "\"\r\n"
          + "<Units>...\r\n"
          + "    <Unit ...\r\n"
          + "        SabotageStartFire = \""
          + sabotageStartFireSt
          + "\"\r\n"
          + "Detected by com.belsanex.c3fire.global.unit.UnitData.checkSabotageStartFire.\r\n\r\n";
      configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      ok = false;
    }
    return ok;
  }

  public void setSabotageStartFire(boolean sabotageStartFire) {
    this.sabotageStartFire = sabotageStartFire;
  }

  public boolean getSabotageStartFire() {
    return sabotageStartFire;
  }

  /**
   * The result gates the Sabotage display and the checks of its start-fire settings.
   */
  private void parseSabotageUnit(Hashtable ht) {
    try {
      sabotageUnitError = false;
      sabotageUnitSt = (String) ht.get("SabotageUnit".toUpperCase());
      if (sabotageUnitSt.equalsIgnoreCase("True"))
        setSabotageUnit(true);
      else if (sabotageUnitSt.equalsIgnoreCase("False"))
        setSabotageUnit(false);
      else if (sabotageUnitSt != null) {
        sabotageUnitError = true;
        setSabotageUnit(false);
      }
    } catch (Exception e) {
      sabotageUnitError = true;
    }
  }

  public boolean checkSabotageUnit(ConfigCheckInterface configCheck) {
    boolean ok = true;
    if (this.sabotageUnitError == true) {
      String st = "Error while parsing attribute 'SabotageUnit' for unit with IDName =\""
          + idName
          + "\"\r\n"
          + "<Units>...\r\n"
          + "    <Unit ...\r\n"
          + "        SabotageUnit = \""
          + sabotageUnitSt
          + "\"\r\n"
          + "Detected by com.belsanex.c3fire.global.unit.UnitData.checkSabotageUnit.\r\n\r\n";
      configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      ok = false;
    }
    return ok;
  }

  public void setSabotageUnit(boolean sabotageUnit) {
    this.sabotageUnit = sabotageUnit;
  }

  public boolean getSabotageUnit() {
    return sabotageUnit;
  }

  public int getSabotageStartFireSpeed() {
    return sabotageStartFireSpeed;
  }

  /**
   * Fires an int change before storing, so equal speeds send nothing.
   */
  public void setSabotageStartFireSpeed(int sabotageSpeedStartFire) {
    try {
      propertyChangeSupport.firePropertyChange(
          UNIT_PROPERTY_CHANGE_SPEEDSABOTAGESTARTFIRE,
          sabotageStartFireSpeed, sabotageSpeedStartFire);
    } catch (Exception e) {
    }
    sabotageStartFireSpeed = sabotageSpeedStartFire;
  }

  /**
   * Integer speed, checked only for sabotage units.
   */
  private void parseSabotageStartFireSpeed(Hashtable ht) {
    try {
      sabotageStartFireSpeedError = false;
      sabotageStartFireSpeedSt = (String) ht
          .get("SabotageStartFireSpeed".toUpperCase());
      setSabotageStartFireSpeed(new Integer(sabotageStartFireSpeedSt).intValue());
    } catch (Exception e) {
      sabotageStartFireSpeedError = true;
    }
  }

  public boolean checkSabotageStartFireSpeed(ConfigCheckInterface configCheck) {
    boolean ok = true;
    if (this.sabotageStartFireSpeedError == true) {
      String st = "Error while parsing attribute 'SabotageStartFireSpeed' for unit with IDName =\""
          + idName
          + "\"\r\n"
          + "<Units>...\r\n"
          + "    <Unit ...\r\n"
          + "        SabotageStartFireSpeed = \""
          + sabotageStartFireSpeedSt
          + "\"\r\n"
          + "Detected by com.belsanex.c3fire.global.unit.UnitData.checkSabotageStartFireSpeed.\r\n\r\n";
      configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      ok = false;
    }
    return ok;
  }

  /**
   * Lets callers detect a deserialized unit, whose transient support is null, before they call
   * createPropertyChangeSupport.
   */
  public boolean existPropertyChangeSupport() {
    return propertyChangeSupport != null;
  }

  /**
   * A fresh support starts with no listeners, and the command queue keeps whichever support it
   * received in createCommandQueue.
   */
  public void createPropertyChangeSupport() {
    propertyChangeSupport = new PropertyChangeSupport(this);
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    // Remove first so the same listener is never registered twice
    try {
      propertyChangeSupport.removePropertyChangeListener(listener);
    } catch (Exception e) {
    }
    propertyChangeSupport.addPropertyChangeListener(listener);
  }

  /**
   * No duplicate removal happens here, so the same listener added twice for one name is notified
   * twice.
   */
  public void addPropertyChangeListener(String propertyName,
      PropertyChangeListener listener) {
    propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
  }

  public void removePropertyChangeListener(
      PropertyChangeListener listener) {
    propertyChangeSupport.removePropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(String propertyName,
      PropertyChangeListener listener) {
    propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
  }

  /**
   * StringTokenizer treats each separator character on its own and skips empty items while keeping
   * spaces; e.g. "A,,B" gives {"A","B"} and "A, B" gives {"A"," B"}. A null string throws
   * NullPointerException.
   */
  public String[] createStringArrayFromString(String st, String separators) {
    StringTokenizer tokens = new StringTokenizer(st, separators);
    int nrOfTokens = tokens.countTokens();
    String stArray[] = new String[nrOfTokens];
    for (int i = 0; i < nrOfTokens; i++)
      stArray[i] = tokens.nextToken();
    return stArray;
  }

  /**
   * Fires 0 to 1 every time. The values always differ, so each call reaches listeners even when
   * the unit is already selected.
   */
  public void setSelected() {
    try {
      propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_SELECTED, 0, 1);
    } catch (Exception e) {
    }
  }

  public void setUnitControlDisplayMgr(
      UnitControlDisplayMgrInterface unitControlDisplayMgr) {
    this.unitControlDisplayMgr = unitControlDisplayMgr;
  }

  public UnitControlDisplayMgrInterface getUnitControlDisplayMgr() {
    return unitControlDisplayMgr;
  }

  public void setUnitControlDisplayPanel(
      UnitControlDisplayPanelInterface unitControlDisplayPanel) {
    this.unitControlDisplayPanel = unitControlDisplayPanel;
  }

  public UnitControlDisplayPanelInterface getUnitControlDisplayPanel() {
    return unitControlDisplayPanel;
  }
}
