package com.belsanex.c3fire.global.unit;

import com.belsanex.c3fire.global.unit.uav.UAVData;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;
import java.awt.Dimension;
import java.awt.Point;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.logging.Logger;

public class UnitData implements UnitConstants, Serializable{

	private boolean peopleTransportUnit = false;
	private boolean peopleObserver = false;
	private boolean fireBreakUnit = false;
	private boolean sabotageUnit = false;
	
	protected transient PropertyChangeSupport propertyChangeSupport;
	
	// Transient system Variables
	private transient Logger errorLog;
	private transient Logger infoLog;

	/**
	 * The parse methods write to errorLog, so this must be called before any of them, including
	 * after deserialization, because both loggers are transient.
	 */
	public void initLoggers(){
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}	
	
	private String idName = "";
	public String getIDName(){
		return idName;
	}
	public void setIDName(String idName){
		this.idName = idName;
	}
	/**
	 * A missing attribute throws on null, and the literal text "null" is refused too. Both keep
	 * the old idName and put an error in the config check window.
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
	 * Returns false on any problem and reports each one to configCheck. unitIDNames is expected to
	 * contain this unit's own name once, so a duplicate is only reported on the second
	 * case-insensitive match. For example, ["A","a"] with idName "a" fails. Any match in
	 * roleIDNames fails. Both loops stop at the first reported hit by setting i past the end.
	 */
	public boolean checkIDName(ConfigCheckInterface configCheck, String[] unitIDNames, String[] roleIDNames){
		String st;
		boolean ok = true;
		
		// IDNames may only appear (case insensitive) once!
		if (idName==null || idName.length()<1){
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
						i = unitIDNames.length;
					}else found = true;
				}
			}
		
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
	 * A missing or non-integer "IDNr" is only logged, and idNr keeps its previous value (-1 by
	 * default). Nothing is reported to the config check window.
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
	 * Same order as setPos: the event carries the old and new name and fires before the field
	 * changes. With no propertyChangeSupport the name is still stored, silently.
	 */
	public void setLongName(String longName){
		try{
			propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_LONGNAME, this.longName, longName);
		}catch(Exception e){}
		this.longName = longName;
	}
	/**
	 * Any failure is ignored silently. A missing attribute passes null on to setLongName.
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
	 * Same rules as parseIDName: a missing attribute or the literal "null" keeps the old
	 * description and reports an error.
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
	 * Fires UNIT_PROPERTY_CHANGE_TYPE before storing. A failing or missing propertyChangeSupport
	 * never stops the assignment.
	 */
	public void setType(String type){
		try{
			propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_TYPE, this.type, type);
		}catch(Exception e){}
		this.type = type;
	}
	/**
	 * Failures are ignored. A missing attribute passes null to setType and fires an event with
	 * null as the new value.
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
	 * A missing attribute stores null as the agent type, with nothing reported.
	 */
	private void parseAgentType(Hashtable ht){
		String st = "";
		try{
			st= (String)ht.get("AgentType".toUpperCase());
			setAgentType(st);
		}catch(Exception e){}
	}


	/**
	 * The raw attribute text and the error flag are transient, so a deserialized object can no
	 * longer report the parse error. Only isFlying itself is serialized.
	 */
	private transient String isFlyingSt = "";
	private transient boolean isFlyingError = false;
	private boolean isFlying = false;
	/**
	 * A missing attribute makes equalsIgnoreCase throw on null, so the catch sets isFlyingError
	 * and leaves isFlying unchanged. Any value other than True/False (case-insensitive) is also an
	 * error but forces isFlying to false. isFlyingSt keeps the raw text for the message in
	 * checkIsFlying.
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
	 * Same rules as parseIsFlying. A missing "UAVUnit" is an error through the null catch, and an
	 * unknown value is an error that also forces uavUnit to false. parseUnitControlDisplayType
	 * reads uavUnit, so this must run first.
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


	private UAVData uavData = null;
	public UAVData getUAVData(){
		return uavData;
	}
	public void setUAVData(UAVData uavData){
		this.uavData = uavData;
	}

	private int unitControlDisplayType = 0;
	public int getUnitControlDisplayType(){
		return unitControlDisplayType;
	}
	public void setUnitControlDisplayType(int unitControlDisplayType){
		this.unitControlDisplayType = unitControlDisplayType;
	}
	/**
	 * Reads uavUnit, sabotageUnit, fireBreakUnit, peopleObserver and peopleTransportUnit, so those
	 * flags must be set before this runs. Otherwise a named display is refused, or an empty one
	 * falls back to 2. A refused name logs and reports an error and leaves the previous display
	 * type. An unknown name, or a missing attribute (null st), lands in the catch.
	 */
	private void parseUnitControlDisplayType(Hashtable ht,
		ModuleData moduleData,
		ConfigCheckInterface configCheck ){
		String st = "";
		try{
			st= (String)ht.get("ControlDisplay".toUpperCase());
			if (st.equalsIgnoreCase("AmmunitionShooter")){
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

	private transient String posSt = "";
	private transient boolean posError = false;
	private Point pos = new Point(0,0);
	public Point getPos(){
		return pos;
	}
	/**
	 * Fires the change event before the field is updated, so listeners get the old and new Point,
	 * and getPos() still returns the old one while they run. A null propertyChangeSupport throws,
	 * the exception is swallowed, and the value is stored with no event.
	 */
	public void setPos(Point pos){
		try{
			propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_POS, this.pos, pos);
		}catch(Exception e){}
		this.pos = pos;
	}
	/**
	 * Accepts either a combined "Pos" such as "12,7", giving x=12 and y=7, or separate
	 * "PosX"/"PosY" attributes. "Pos" wins when both are present. No comma, a missing attribute,
	 * or a non-integer part sets posError and leaves pos unchanged.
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
	 * Each problem adds its own error message, so a parse error and an out-of-range position can
	 * both be reported. The bounds include mapSize.width and mapSize.height themselves: x equal to
	 * the width passes, and only negatives or larger values fail.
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


	private transient boolean imageNamePosStError = false;
	public String imageNamePosSt = "";
	/**
	 * An empty name is replaced with idName + "P12.gif", so idName should be set first. A null
	 * argument throws.
	 */
	public void setImageNamePosSt(String imageNamePosSt) {
		this.imageNamePosSt = imageNamePosSt;
		if (imageNamePosSt.length()==0) this.imageNamePosSt = idName + "P12.gif";
	}
	public String getImageNamePosSt(){
		return imageNamePosSt;
	}
	
	/**
	 * A missing "ImagePos" throws on null and sets imageNamePosStError, leaving imageNamePosSt
	 * null. An empty value falls back to idName + "P12.gif".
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
	 * An empty name is replaced with idName + "PS12.gif", so idName should be set first.
	 */
	public void setImageNamePosSelectedSt(String imageNamePosSelectedSt) {
		this.imageNamePosSelectedSt = imageNamePosSelectedSt;
		if (imageNamePosSelectedSt.length()==0) this.imageNamePosSelectedSt = idName + "PS12.gif";
	}
	
}
