package com.belsanex.c3fire.global.unit;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Hashtable;

/**
 * Holds one unit's configuration and runtime state. Each attribute has a parse method that reads
 * it from the attribute table and records any failure in a transient flag. The matching check
 * method later reports that flag through the config checker. Parse methods run before their
 * checks, and size attributes are parsed before the level and amount they bound.
 */
public class UnitData
implements UnitConstants, Serializable {
    
    private String idName = "";
    private float powerRefillSpeed  = 0;
    protected transient PropertyChangeSupport propertyChangeSupport;
    public void setPowerRefillSpeed( float powerRefillSpeed ){
        // The event is fired before the field is assigned, because the old value is read from the
        // field. Any exception is swallowed, so a null propertyChangeSupport (it is transient and
        // is null after deserialization) silently skips notification but still stores the value.
        try{propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_POWERREFILLSPEED, new Float(this.powerRefillSpeed), new Float(powerRefillSpeed));}catch(Exception ex){}
        this.powerRefillSpeed  = powerRefillSpeed;
    }
    public float getPowerRefillSpeed(){
        return powerRefillSpeed;
    }
    
    
    /**
     * Holds a reference to another unit. The field is not transient, so that unit is serialized
     * together with this one. It is null when no refill is in progress. No change event is fired
     * for it.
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
    private float currentPowerDrainSpeed = 0;
    public void setCurrentPowerDrainSpeed(float currentPowerDrainSpeed){
        this.currentPowerDrainSpeed = currentPowerDrainSpeed;
    }
    public float getCurrentPowerDrainSpeed(){
        return currentPowerDrainSpeed;
    }
    
    
    
    /**
     * The raw attribute text is kept only so the check message can echo it. It is transient and is
     * therefore not restored after deserialization.
     */
    private transient String powerTankUnitSt = "";
    private transient boolean powerTankUnitError = false;
    private boolean powerTankUnit = false;
    /**
     * Reads the upper-cased key from the attribute table. Only "true" or "false", in any case, are
     * accepted. Any other text sets the flag false and records an error. A missing key makes
     * equalsIgnoreCase throw on null, which is caught: the error is recorded and the previous
     * value is kept.
     */
    private void parsePowerTankUnit( Hashtable ht ){
        try{
            powerTankUnitError = false;
            // Keys are looked up in upper case, so the table must be filled with upper-cased
            // attribute names.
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
    /**
     * Returns false and posts an error foot text only when the last parse failed. The raw
     * attribute text is echoed, and it shows as "null" when the attribute was missing. The error
     * flags are transient, so after deserialization this always reports ok.
     */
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
    private boolean powerDrainUnit = false;
    /**
     * Same rules as parsePowerTankUnit: only "true" or "false" in any case are accepted. A missing
     * key or other text records an error.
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
    /**
     * Fails only when the last parsePowerDrainUnit call flagged an error.
     */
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
     * The text must be a whole decimal number, for example "250". Leading and trailing spaces or a
     * fraction such as "2.5" make the Integer constructor throw, which records an error. Text
     * outside the int range also throws. On failure the previous size is kept.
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
        // The event is fired before assignment so that it carries the old value. When
        // propertyChangeSupport is null, notification is skipped and the value is still stored.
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
     * Although aidLevel is a float, the text is parsed as an Integer. So "40" is accepted while
     * "40.5" records an error and leaves the level unchanged.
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
     * Also fails when the level exceeds the tank size, for example AidLevel 120 with AidTankSize
     * 100. Both values must already be parsed for this comparison to mean anything. Equal values
     * pass. The message wording is the same whether parsing failed or the level was too large.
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
        // The event is fired before assignment so that it carries the old value. Any exception is
        // swallowed, and the level is still set.
        try{propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_AIDLEVEL, new Float(this.aidLevel), new Float(aidLevel));}catch(Exception ex){}
        this.aidLevel = aidLevel;
    }
    public float getAidLevel(){
        return aidLevel;
    }
    /**
     * Public and not reset here. Zero means no time has been recorded yet.
     */
    public long timeWhenAidLevelEqualsToZero = 0;
    /**
     * Plain holder with no change event, unlike setAidLevel.
     */
    private float aidLevelActivityStartValue = 0;
    public void setAidLevelActivityStartValue( float aidLevelActivityStartValue ){this.aidLevelActivityStartValue = aidLevelActivityStartValue;}
    public float getAidLevelActivityStartValue(){return aidLevelActivityStartValue;}
    
    
    
    boolean aidCountDownSpeedError = false;
    String aidCountDownSpeedSt = "";
    private float aidCountDownSpeed  = 0;
    /**
     * Float parsing accepts forms such as "0.5", "5e-1" and surrounding whitespace. Missing or
     * malformed text records an error and keeps the previous speed.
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
    /**
     * Fails only when the last parseAidCountDownSpeed call flagged an error.
     */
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
     * A missing or malformed value records an error and keeps the previous refill speed.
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
    /**
     * Fails only when the last parseAidRefillSpeed call flagged an error.
     */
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
    
    
    /**
     * Same as currentPowerRefillUnit: it is a serialized reference to another unit, and null means
     * none.
     */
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
     * Only "true" or "false" in any case are accepted. Other text sets false and records an error.
     * A missing key records an error and keeps the previous value.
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
    /**
     * Fails only when the last parseAidTankUnit call flagged an error.
     */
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
     * The text must be a whole number within the int range. Otherwise an error is recorded and the
     * previous bag size is kept.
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
    /**
     * Fails only when the last parseAmmunitionBagSize call flagged an error.
     */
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
     * The text must be a whole number. A failure records an error and leaves the amount unchanged.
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
     * Also fails when the amount exceeds the bag size, for example 30 in a bag of 20. Equal values
     * pass. The bag size must be parsed first for the comparison to hold.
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
    /**
     * Public and not reset here. Zero means no time has been recorded yet.
     */
    public long timeWhenAmmunitionAmountEqualsToZero = 0;
    private int ammunitionAmountActivityStartValue = 0;
    public void setAmmunitionAmountActivityStartValue( int ammunitionAmountActivityStartValue ){this.ammunitionAmountActivityStartValue = ammunitionAmountActivityStartValue;}
    public int getAmmunitionAmountActivityStartValue(){return ammunitionAmountActivityStartValue;}
    
    
    
    private transient boolean ammunitionCountDownSpeedError = false;
    private transient String ammunitionCountDownSpeedSt = "";
    private float ammunitionCountDownSpeed  = 0;
    /**
     * Float text such as "1.5" is accepted. Missing or malformed text records an error and keeps
     * the previous speed.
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
    /**
     * Fails only when the last parseAmmunitionCountDownSpeed call flagged an error.
     */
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
     * A missing or malformed value sets the error flag and keeps the previous refill speed.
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

}
