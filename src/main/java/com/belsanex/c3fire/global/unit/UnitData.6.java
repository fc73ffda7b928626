package com.belsanex.c3fire.global.unit;

import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.logging.Logger;

/**
 * Holds one unit's configured and runtime state. Config attributes are read from a Hashtable keyed
 * by upper-cased attribute names. Each attribute keeps its raw string and an error flag, and a
 * matching check method reports a failed parse through ConfigCheckInterface.
 */
public class UnitData implements UnitConstants, Serializable {
	
	/**
	 * Transient, so it is not restored after deserialization. parsePowerTankSize calls it from
	 * inside its catch block.
	 */
	private transient Logger errorLog;
	
	private String idName = "";
	
	  // <WaterRefillSpeed>
	  //
	  //       The speed of refilling the water tank. [Float]
	  //    
	  private float waterRefillSpeed = 0;
	  //
	  // </WaterRefillSpeed>
	  protected transient PropertyChangeSupport propertyChangeSupport;
	  public void setWaterRefillSpeed(float waterRefillSpeed) {
		  try {
			  // The old and new values are boxed so PropertyChangeSupport can compare them, and it
			  // fires only when they differ. The event goes out before the field is assigned, so a
			  // listener that calls the getter still sees the old value. If propertyChangeSupport
			  // is null (it is transient), the exception is swallowed and the new value is still
			  // stored.
			  propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_WATERREFILLSPEED, new Float(this.waterRefillSpeed), new Float(waterRefillSpeed));
		  } catch (Exception ex) {
		  }
		  // The value is stored whether or not the event could be fired.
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
	   * Holds a reference to another unit and is not a copy, so changes to that unit show through
	   * here.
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
	   * A missing attribute leaves waterTankUnitSt null, so equalsIgnoreCase throws. The catch
	   * then marks an error and leaves the previous value in place. Only "true" or "false" in any
	   * letter case is accepted. Any other text is flagged and forces the value to false.
	   */
	  private void parseWaterTankUnit(Hashtable ht){
	    try {
	      waterTankUnitError = false;
	      // Keys are looked up upper-cased, so the table must be filled with upper-case keys.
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
	   * Returns false and adds one error footer when the last parse failed. The raw string is
	   * echoed back, shown as "null" if the attribute was missing.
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
	   * Integer parsing: "50" gives 50, while "50.0", "" or a missing key sets the error flag and
	   * keeps the old size.
	   */
	  private void parseFuelTankSize(Hashtable ht){
	    try {
	      fuelTankSizeError = false;
	      fuelTankSizeSt = (String) ht.get("FuelTankSize".toUpperCase());
	      // The setter fires a change event only once parsing has succeeded.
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
	   * Parsed with Integer although the field is a float, so "30" is accepted and "30.5" fails.
	   * This parse does not clear fuelLevelError before trying.
	   */
	  private void parseFuelLevel(Hashtable ht){
	    try {
	      fuelLevelSt = (String) ht.get("FuelLevel".toUpperCase());
	      // The int result widens to float, so "30" becomes 30.0f.
	      setFuelLevel((new Integer(fuelLevelSt)).intValue());
	    }
	    catch (Exception e) {
	      fuelLevelError = true;
	    }
	  }
	  /**
	   * Takes a float so runtime consumption can leave fractional levels, even though the config
	   * value is whole.
	   */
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
	   * Also fails when the level is above the tank size, with the float level compared to the int
	   * size. For example, FuelLevel 120 with FuelTankSize 100 is reported, while 100 with 100
	   * passes. This means FuelTankSize must be parsed before this check is meaningful. A zero
	   * tank size with any positive level fails.
	   */
	  public boolean checkFuelLevel(ConfigCheckInterface configCheck){
	    boolean ok = true;
	    // One message covers both a parse failure and the level being over the size, so it names
	    // both causes.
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
	   * Float parsing accepts forms such as "0.5", "2" or "1e-3". A missing key or text that is
	   * not a number sets the error flag and keeps the previous speed.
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
	   * Same Float parsing rules as the other speed attributes. On failure the previous speed
	   * stays in place.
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
	   * Same rules as parseWaterTankUnit: only "true" or "false" in any letter case is accepted.
	   * Other text is flagged and sets the value to false, and a missing key is flagged through
	   * the caught exception.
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
	   * Integer parsing as for FuelTankSize. On failure a warning is also logged through errorLog.
	   */
	  private void parsePowerTankSize(Hashtable ht){
	    try {
	      powerTankSizeError = false;
	      powerTankSizeSt = (String) ht.get("PowerTankSize".toUpperCase());
	      setPowerTankSize((new Integer(powerTankSizeSt)).intValue());
	    }
	    catch (Exception e) {
	      powerTankSizeError = true;
	      // errorLog is transient and is used here inside the catch block.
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
	   * Parsed with Integer into a float field, so only whole numbers are accepted. For example,
	   * "80" becomes 80.0f and "80.5" sets the error flag.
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
	  public boolean checkPowerLevel(ConfigCheckInterface configCheck){
	    boolean ok = true;
	    // Fails both on a parse error and on a level above powerTankSize. For example, PowerLevel
	    // 60 with PowerTankSize 50 is reported. PowerTankSize should therefore be parsed before
	    // this check runs.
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
	  /**
	   * The old and new values are compared by PropertyChangeSupport, so setting an equal level
	   * fires no event.
	   */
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
	   * Float parsing. A missing key or text that is not a number flags the error and keeps the
	   * previous value.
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
	   * The attribute is named PowerDrainSpeed while the field is powerLevelDrainSpeed. The
	   * attribute name, the setter and the property constant all use the PowerDrainSpeed form.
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
	  /**
	   * The parameter shadows the field, so the old value must be read through this before the
	   * assignment.
	   */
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
	   * Float parsing as for the other speeds. The previous value is kept when parsing fails.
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
	  /**
	   * Reports only parse failures. There is no range check against the tank size here.
	   */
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
  }
