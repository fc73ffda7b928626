/*
 * Tracks, for each of seventeen simulation modules, whether the license allows it and whether the
 * session configuration switches it on, and checks license expiry dates. The caller stores a
 * license table with setLicenseInfoHT and a date source with setSystemInfo, and calls initLoggers.
 * It then calls doInit, which sets every moduleXLicensed flag from that table. The parseUseModuleX
 * methods read the first <Modules> element of a session document, or an upper-cased key table in
 * three cases, and set each useModuleX flag through a setter that ANDs it with the licensed flag,
 * so licenses must be parsed before use flags. testModuleLicenses and isLicenceExpired compare
 * yyyy.MM.dd dates from the table with the current date and revoke licenses that have run out,
 * while reInit clears all use flags; only the boolean flags survive serialization, because the
 * table, date source and loggers are transient.
 */
package com.belsanex.c3tool.module;

import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.env.SystemInfo;

import java.io.Serializable;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.TimeZone;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Every module follows one pattern: a public moduleXLicensed flag filled from the license table, a
 * public useModuleX flag, a setter that lets the use flag be true only while the licensed flag is,
 * a private license parser called from doInit, and a public parser that reads the session setting
 * and reports bad or refused values to a ConfigCheckInterface. Both flags are public fields, so
 * code that assigns them directly does not go through the setter's license check.
 */
public class ModuleData implements ModuleConstants, Serializable{
    
    /**
     * Module index constants, numbered 0 to 16 in alphabetical order of their names. Each indexes
     * MODULE_ID_TEXT, e.g. MODULE_UAV = 14 gives MODULE_ID_TEXT[14] = "UAV", so the constants and
     * the array must stay in step when a module is added or removed.
     */
    public static final int MODULE_AID = 0;
    public static final int MODULE_AIM = 1;
    public static final int MODULE_AMMUNITION = 2;
    public static final int MODULE_FIREBREAK = 3;
    public static final int MODULE_FIRESPREADFIELD = 4;
    public static final int MODULE_LOGISTICSFUEL = 5;
    public static final int MODULE_LOGISTICSWATER = 6;
    public static final int MODULE_MAPLAYERS = 7;
    public static final int MODULE_MAPSYMBOLS = 8;
    public static final int MODULE_PEOPLE = 9;
    public static final int MODULE_POWER = 10;
    public static final int MODULE_PREDICTION = 11;
    public static final int MODULE_SABOTAGE = 12;
    public static final int MODULE_SANDBAG = 13;
    public static final int MODULE_UAV = 14;
    public static final int MODULE_UNITCOMMANDDELAY = 15;
    public static final int MODULE_XMLCOM = 16;
    
    /**
     * Display names parallel to the MODULE_ constants. With 17 entries, MODULE_XMLCOM = 16 is the
     * last valid index. Several names differ from the session attributes the parsers actually
     * read: FuelLogistic, WaterLogistic, CommandDelay and FireSpreadFields.
     */
    public static final String[] MODULE_ID_TEXT = {"Aid","Aim","Ammunition","FireBreak",
                                                   "FireSpreadField","LogisticsFuel",
                                                   "LogisticsWater","MapLayers",
                                                   "MapSymbols","People","Power",
                                                   "Prediction","Sabotage","Sandbag",
                                                   "UAV","UnitCommandDelay","XmlCom"};
    
    
    /**
     * Transient, like the three fields below: these loggers are not serialized, so after
     * deserialization both are null until initLoggers runs again, either directly or through
     * doInitUpdate.
     */
    private transient Logger errorLog;
    private transient Logger infoLog;
    /**
     * Raw license table. Module keys such as "ModuleAim" hold "True" or other text, and expiry
     * keys such as "ModuleAimExperienceDate" or "SystemExperienceDate" hold yyyy.MM.dd text. It
     * must be set again after deserialization before doInit or any expiry check.
     */
    private transient Hashtable licenseInfoHT;
    /**
     * Supplies the current date for isLicenceExpired. While it is null, every expiry check throws
     * inside its try block and reports the license as expired.
     */
    private transient SystemInfo systemInfo; 
    
    /**
     * Fetches the loggers registered under these names, so other code that logs to "InfoLog" or
     * "ErrorLog" writes through the same loggers. errorLog must be set before doInit, because all
     * license parsers except the XmlCom one call errorLog.warning in their catch block without a
     * null check.
     */
    public void initLoggers() {
       
       infoLog = Logger.getLogger("InfoLog");
       errorLog = Logger.getLogger("ErrorLog");
       
    
    }
    
    
    /**
     * Stores the caller's table reference. doInit, testModuleLicenses and isSystemLicencesOk read
     * whatever the table holds at the time they run.
     */
    public void setLicenseInfoHT(Hashtable licenseInfoHT){
        this.licenseInfoHT = licenseInfoHT;
    }
    
    
    /**
     * Needed before any expiry check; without it isLicenceExpired returns true for every key.
     */
    public void setSystemInfo(SystemInfo systemInfo){
        this.systemInfo = systemInfo;
    }
    
    
    /**
     * Fills each moduleXLicensed flag from licenseInfoHT through one private parser per module.
     * The order of the calls does not matter, because each parser touches only its own flag. With
     * a null table, each parser throws inside its try block and its catch logs a warning, leaving
     * the flag unchanged (false on a new object). Run this before any parseUseModuleX call,
     * because the use setters AND with the licensed flags as they stand at that moment.
     */
    public void doInit() {
        // A use flag already set before this call is not re-checked here; only later setter calls
        // apply the new licensed values.
        parseLicenseModuleAimLicensed(licenseInfoHT);
        parseLicenseModuleFireBreakLicensed(licenseInfoHT);
        parseLicenseModuleLogisticsFuelLicensed(licenseInfoHT);
        parseLicenseModuleAidLicensed(licenseInfoHT);
        parseLicenseModuleAmmunitionLicensed(licenseInfoHT);
        parseLicenseModuleLogisticsWaterLicensed(licenseInfoHT);
        parseLicenseModuleMapLayersLicensed(licenseInfoHT);
        parseLicenseModuleMapSymbolsLicensed(licenseInfoHT);
        parseLicenseModuleUnitCommandDelayLicensed(licenseInfoHT);
        parseLicenseModuleXmlComLicensed(licenseInfoHT);
        parseLicenseModuleFireSpreadFieldLicensed(licenseInfoHT);
        parseLicenseModuleUAVLicensed(licenseInfoHT);
        parseLicenseModulePowerLicensed(licenseInfoHT);
        parseLicenseModulePredictionLicensed(licenseInfoHT);
        parseLicenseModuleSabotageLicensed(licenseInfoHT);
        parseLicenseModuleSandbagLicensed(licenseInfoHT);
        parseLicenseModulePeopleLicensed(licenseInfoHT);
    }
    
    /**
     * Restores only the transient loggers. The license table and system info stay null until set
     * again, while the serialized licensed and use flags keep their saved values.
     */
    public void doInitUpdate() {
        initLoggers();
    }
    
    /**
     * Switches every module off without touching the licensed flags, so later parseUseModuleX
     * calls can turn modules on again as far as the license allows.
     */
    public void reInit() {
          useModuleAim = false;
          useModuleFireBreak = false;
          useModuleLogisticsFuel = false;
          useModulePower = false;
          useModuleLogisticsWater = false;
          useModuleMapLayers = false;
          useModuleMapSymbols = false;
          useModuleUnitCommandDelay = false;
          useModuleXmlCom = false;
          useModuleFireSpreadField = false;
          useModuleUAV = false;
          useModulePower = false;
          useModulePrediction = false;
          useModuleSabotage = false;
          useModuleAid = false;
          useModuleAmmunition = false;
          useModuleSandbag = false;
          useModulePeople = false; 
    }
    
    

    
    /**
     * Re-checks the expiry key "Module<Name>ExperienceDate" for each module whose licensed flag is
     * still true. An expired, missing or unparsable date clears that flag and appends a banner to
     * the result. Modules that are already unlicensed are skipped, so a second call reports
     * nothing new. Use flags are not cleared here, so a module that is already switched on stays
     * on until its setter or reInit runs again. Returns an empty string when nothing expired.
     */
    public String testModuleLicenses() {
        
        // Collects one banner block per expired module, separated with \n\r. The blocks appear in
        // the fixed order of the checks below, not in MODULE_ constant order.
        String licenseSt = "";
        
        // Without this guard, an unlicensed module with no date key would also get a banner,
        // because isLicenceExpired treats a missing date as expired.
        if (moduleAimLicensed) {
            if ( isLicenceExpired("ModuleAimExperienceDate") ) {
                // Revoking the license here makes any later setUseModuleAim(true) call yield
                // false.
                moduleAimLicensed = false;
                licenseSt += "\n\r";
                licenseSt += "==========================================================================\n\r";
                licenseSt += "The aim module license has expired!\n\r";
                licenseSt += "==========================================================================\n\r";
                licenseSt += "\n\r";
            }
        }
        
        
        if (moduleFireBreakLicensed) {
             if ( isLicenceExpired("ModuleFireBreakExperienceDate") ) {
                moduleFireBreakLicensed = false;
                licenseSt += "\n\r";
                licenseSt += "==========================================================================\n\r";
                licenseSt += "The fire break module license has expired!\n\r";
                licenseSt += "==========================================================================\n\r";
                licenseSt += "\n\r";
             }
        }
        
        // Expiry keys use the internal module name exactly, so the license table must spell them
        // the same way, including case, since Hashtable lookups are case-sensitive.
        if (moduleLogisticsFuelLicensed) {
             if ( isLicenceExpired("ModuleLogisticsFuelExperienceDate") ) {
                moduleLogisticsFuelLicensed = false;
                licenseSt += "\n\r";
                licenseSt += "==========================================================================\n\r";
                licenseSt += "The Logistics Fuel module license has expired!\n\r";
                licenseSt += "==========================================================================\n\r";
                licenseSt += "\n\r";
             }
        }
        
        if (modulePowerLicensed) {
             if ( isLicenceExpired("ModulePowerExperienceDate") ) {
                modulePowerLicensed = false;
                licenseSt += "\n\r";
                licenseSt += "==========================================================================\n\r";
                licenseSt += "The Power module license has expired!\n\r";
                licenseSt += "==========================================================================\n\r";
                licenseSt += "\n\r";
             }
        }
        
        if (modulePredictionLicensed) {
             if ( isLicenceExpired("ModulePredictionExperienceDate") ) {
                modulePredictionLicensed = false;
                licenseSt += "\n\r";
                licenseSt += "==========================================================================\n\r";
                licenseSt += "The Prediction module license has expired!\n\r";
                licenseSt += "==========================================================================\n\r";
                licenseSt += "\n\r";
             }
        }
        
        // The expiry key uses LogisticsWater, while the session attribute read by
        // parseUseModuleLogisticsWater is WaterLogistic.
        if (moduleLogisticsWaterLicensed) {
             if ( isLicenceExpired("ModuleLogisticsWaterExperienceDate") ) {
                moduleLogisticsWaterLicensed = false;
                licenseSt += "\n\r";
                licenseSt += "==========================================================================\n\r";
                licenseSt += "The Logistics Water module license has expired!\n\r";
                licenseSt += "==========================================================================\n\r";
                licenseSt += "\n\r";
             }
        }
        
        // The expiry key uses UnitCommandDelay, while the setting read by
        // parseUseModuleUnitCommandDelay is CommandDelay.
        if (moduleUnitCommandDelayLicensed) {
             if ( isLicenceExpired("ModuleUnitCommandDelayExperienceDate") ) {
                moduleUnitCommandDelayLicensed = false;
                licenseSt += "\n\r";
                licenseSt += "==========================================================================\n\r";
                licenseSt += "The UnitCommand Delay module license has expired!\n\r";
                licenseSt += "==========================================================================\n\r";
                licenseSt += "\n\r";
             }
        }
        
        if (moduleMapLayersLicensed) {
             if ( isLicenceExpired("ModuleMapLayersExperienceDate") ) {
                moduleMapLayersLicensed = false;
                licenseSt += "\n\r";
                licenseSt += "==========================================================================\n\r";
                licenseSt += "The Map Layers module license has expired!\n\r";
                licenseSt += "==========================================================================\n\r";
                licenseSt += "\n\r";
             }
        }
        
        if (moduleMapSymbolsLicensed) {
             if ( isLicenceExpired("ModuleMapSymbolsExperienceDate") ) {
                moduleMapSymbolsLicensed = false;
                licenseSt += "\n\r";
                licenseSt += "==========================================================================\n\r";
                licenseSt += "The Map Symbols module license has expired!\n\r";
                licenseSt += "==========================================================================\n\r";
                licenseSt += "\n\r";
             }
        }
        
        if (moduleXmlComLicensed) {
             if ( isLicenceExpired("ModuleXmlComExperienceDate") ) {
                moduleXmlComLicensed = false;
                licenseSt += "\n\r";
                licenseSt += "==========================================================================\n\r";
                licenseSt += "The XmlCom module license has expired!\n\r";
                licenseSt += "==========================================================================\n\r";
                licenseSt += "\n\r";
             }
        }
        
        // The expiry key is singular FireSpreadField, while the session attribute is plural
        // FireSpreadFields.
        if (moduleFireSpreadFieldLicensed) {
             if ( isLicenceExpired("ModuleFireSpreadFieldExperienceDate") ) {
                moduleFireSpreadFieldLicensed = false;
                licenseSt += "\n\r";
                licenseSt += "==========================================================================\n\r";
                licenseSt += "The Fire Spread Field module license has expired!\n\r";
                licenseSt += "==========================================================================\n\r";
                licenseSt += "\n\r";
             }
        }
        
        if (moduleUAVLicensed) {
             if ( isLicenceExpired("ModuleUAVExperienceDate") ) {
                moduleUAVLicensed = false;
                licenseSt += "\n\r";
                licenseSt += "==========================================================================\n\r";
                licenseSt += "The UAV module license has expired!\n\r";
                licenseSt += "==========================================================================\n\r";
                licenseSt += "\n\r";
             }
        }
        
        if (moduleSabotageLicensed) {
             if ( isLicenceExpired("ModuleSabotageExperienceDate") ) {
                moduleSabotageLicensed = false;
                licenseSt += "\n\r";
                licenseSt += "==========================================================================\n\r";
                licenseSt += "The Sabotage module license has expired!\n\r";
                licenseSt += "==========================================================================\n\r";
                licenseSt += "\n\r";
             }
        }
        
        if (moduleAidLicensed) {
             if ( isLicenceExpired("ModuleAidExperienceDate") ) {
                moduleAidLicensed = false;
                licenseSt += "\n\r";
                licenseSt += "==========================================================================\n\r";
                licenseSt += "The Aid module license has expired!\n\r";
                licenseSt += "==========================================================================\n\r";
                licenseSt += "\n\r";
             }
        }
        
        if (moduleAmmunitionLicensed) {
             if ( isLicenceExpired("ModuleAmmunitionExperienceDate") ) {
                moduleAmmunitionLicensed = false;
                licenseSt += "\n\r";
                licenseSt += "==========================================================================\n\r";
                licenseSt += "The Ammunition module license has expired!\n\r";
                licenseSt += "==========================================================================\n\r";
                licenseSt += "\n\r";
             }
        }
        
        if (moduleSandbagLicensed) {
             if ( isLicenceExpired("ModuleSandbagExperienceDate") ) {
                moduleSandbagLicensed = false;
                licenseSt += "\n\r";
                licenseSt += "==========================================================================\n\r";
                licenseSt += "The Sandbag module license has expired!\n\r";
                licenseSt += "==========================================================================\n\r";
                licenseSt += "\n\r";
             }
        }
        
        // People is the last check, so its banner, if any, ends the returned text.
        if (modulePeopleLicensed) {
             if ( isLicenceExpired("ModulePeopleExperienceDate") ) {
                modulePeopleLicensed = false;
                licenseSt += "\n\r";
                licenseSt += "==========================================================================\n\r";
                licenseSt += "The People module license has expired!\n\r";
                licenseSt += "==========================================================================\n\r";
                licenseSt += "\n\r";
             }
        }
        
        // Printed to standard output as well as returned. When nothing expired, this prints just
        // an empty line.
        System.out.println(licenseSt);
        
        return licenseSt;
        
    }
    
    
    
    
    
    
    /**
     * Checks only the whole-system expiry key "SystemExperienceDate" and leaves every module flag
     * alone. It returns false, after printing a banner to standard output, when that date is
     * reached, missing or unparsable, or when licenseInfoHT or systemInfo is null, because
     * isLicenceExpired answers true in all those cases.
     */
    public boolean isSystemLicencesOk() {
        
        if ( isLicenceExpired("SystemExperienceDate") ) {
                System.out.println();
                System.out.println("==========================================================================");
                System.out.println("The system license has expired!");
                System.out.println("==========================================================================");
                System.out.println();
                return false;
        }
        
        return true;
    }
    
    
    
    

    // **************** <Aim> ***************************************************
    
    public boolean moduleAimLicensed = false;
    /**
     * Aim: the licensed flag comes from the license key "ModuleAim" and the use flag from the
     * session attribute Aim. The flag pairs of the other modules below work the same way.
     */
    public boolean useModuleAim = false;
    
    /**
     * Keeps the rule that useModuleAim implies moduleAimLicensed. For example, licensed false with
     * argument true stores false, and argument false always stores false.
     */
    public void setUseModuleAim(boolean useModuleAim) {
        this.useModuleAim = useModuleAim && moduleAimLicensed;
    }
    
    /**
     * Only a case-insensitive "True" licenses the module; a missing key, "False", "yes" or any
     * other text leaves it unlicensed. A non-String value under this key throws
     * ClassCastException, which is caught and logged, leaving the flag as it was.
     */
    private void parseLicenseModuleAimLicensed(Hashtable licenseInfoHT) {
        String st = "";
        try {
            st = (String)licenseInfoHT.get("ModuleAim");
            if ( st != null && st.equalsIgnoreCase("True") ) {
               moduleAimLicensed = true; 
            } else { 
                moduleAimLicensed = false;
            }
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'ModuleAim'.");
        }
    }
    
    /**
     * Sets useModuleAim from the Aim attribute of the first <Modules> element in the session
     * document. The flag is cleared first, so every early exit, including the silently swallowed
     * exception, leaves the module off. "True" turns it on only when licensed, and otherwise sends
     * an error to configCheck. "False" keeps it off. Any other text keeps it off and reports the
     * raw value, including the empty string that DOM getAttribute returns for an absent attribute,
     * and the initial "" kept when there is no <Modules> element at all.
     */
    public void parseUseModuleAim(Document sessionConfigDoc, ConfigCheckInterface configCheck) {
       
        String st = "";
        setUseModuleAim(false);
        
        try {
            // getElementsByTagName searches the whole tree in document order, and only item(0) is
            // read, so further <Modules> elements are ignored. With no match, item(0) is null and
            // st stays "".
            NodeList nodeList = sessionConfigDoc.getElementsByTagName("Modules");
            Element moduleElement = (Element)nodeList.item(0);
            if ( moduleElement != null ) {
                st = moduleElement.getAttribute("Aim");
            }
                
            // Turns the flag on first, then undoes it when unlicensed. The setter alone would
            // already store false, so the inner branch is what produces the refusal message.
            if ( st.equalsIgnoreCase("True") ) {
               setUseModuleAim(true);
               if (!moduleAimLicensed) {
                    setUseModuleAim(false);
                    String ste = "Error while parsing attribute 'Aim' in element <Modules>.";
                    ste += "\r\nUnable to activate Aim.";
                    ste += "\r\nThe current license or version of the c3fire system can not activate that module.";
                    ste += "\r\n    <Modules ...";
                    ste += "\r\n        Aim = \"" +st+ "\"\r\n";
                    configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
               }
            } else if  ( st.equalsIgnoreCase("False") ) {
               setUseModuleAim(false);
            } else if ( st != null ) {
                setUseModuleAim(false);
                String ste = "Error while parsing attribute 'Aim' in element <Modules>.";
                ste += "\r\n    <Modules ...";
                ste += "\r\n        Aim = \"" +st+ "\"\r\n";
                configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }
    
            
        } catch (Exception e ) {
        }
        
    }
    
    
    
    
    
    
    
   // ***************** <LogisticsWater> *************************************** 
    
    public boolean moduleLogisticsWaterLicensed = false;
    /**
     * Water logistics: license key "ModuleLogisticsWater", session attribute "WaterLogistic".
     */
    public boolean useModuleLogisticsWater = false;
    
    /**
     * Same AND rule as the Aim setter: stays false while moduleLogisticsWaterLicensed is false.
     */
    public void setUseModuleLogisticsWater(boolean useModuleLogisticsWater) {
        this.useModuleLogisticsWater = useModuleLogisticsWater && moduleLogisticsWaterLicensed;
    }
    
    
    /**
     * Only a case-insensitive "True" under "ModuleLogisticsWater" licenses the module. A failure
     * in the lookup is logged and leaves the flag as it was.
     */
    private void parseLicenseModuleLogisticsWaterLicensed(Hashtable licenseInfoHT) {
        String st = "";
        try {
            st = (String)licenseInfoHT.get("ModuleLogisticsWater");
            if ( st != null && st.equalsIgnoreCase("True") ) {
               moduleLogisticsWaterLicensed = true; 
            } else { 
                moduleLogisticsWaterLicensed = false;
            }
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'ModuleLogisticsWater'.");
        }
    }
    
        /**
         * Same decision table as parseUseModuleAim, applied to the attribute WaterLogistic. A
         * <Modules> element that writes LogisticsWater instead has no WaterLogistic attribute, so
         * it yields "" and an error message.
         */
        public void parseUseModuleLogisticsWater(Hashtable ht, Document sessionConfigDoc, ConfigCheckInterface configCheck) {
        
        String st = "";
        setUseModuleLogisticsWater(false);
        
        try {
            
            NodeList nodeList = sessionConfigDoc.getElementsByTagName("Modules");
            Element moduleElement = (Element)nodeList.item(0);
            if ( moduleElement != null ) {
                st = moduleElement.getAttribute("WaterLogistic");
            }
            // equalsIgnoreCase makes "true", "TRUE" and "True" all enable the module; surrounding
            // spaces do not match and fall through to the error branch.
            if ( st.equalsIgnoreCase("True") ) {
               setUseModuleLogisticsWater(true);
               if (!moduleLogisticsWaterLicensed) {
                    setUseModuleLogisticsWater(false);
                    String ste = "Error while parsing attribute 'WaterLogistic' in element <Modules>.";
                    ste += "\r\nUnable to activate WaterLogistic.";
                    ste += "\r\nThe current license or version of the c3fire system can not activate that module.";
                    ste += "\r\n    <Modules ...";
                    ste += "\r\n        WaterLogistic = \"" +st+ "\"\r\n";
                    configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
               }
            } else if  ( st.equalsIgnoreCase("False") ) {
               setUseModuleLogisticsWater(false);
            } else if ( st != null ) {
                setUseModuleLogisticsWater(false);
                String ste = "Error while parsing attribute 'WaterLogistic' in element <Modules>.";
                ste += "\r\n    <Modules ...";
                ste += "\r\n        WaterLogistic = \"" +st+ "\"\r\n";
                configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }
            
        } catch (Exception e ) {
        }
        
    }
    
    
    
    
    
    
    
    
    
    
    
    // ***************** <LogisticsFuel> *****************************************
    public boolean moduleLogisticsFuelLicensed = false;
    /**
     * Fuel logistics: license key "ModuleLogisticsFuel", session attribute or table key
     * "FuelLogistic".
     */
    public boolean useModuleLogisticsFuel = false;
    
    public void setUseModuleLogisticsFuel(boolean useModuleLogisticsFuel) {
        this.useModuleLogisticsFuel = useModuleLogisticsFuel && moduleLogisticsFuelLicensed;
    }
    
    /**
     * Same licensing rule as the other parsers: case-insensitive "True" only; any exception is
     * logged and leaves the flag as it was.
     */
    private void parseLicenseModuleLogisticsFuelLicensed(Hashtable licenseInfoHT) {
        String st = "";
        try {
            st = (String)licenseInfoHT.get("ModuleLogisticsFuel");
            if ( st != null && st.equalsIgnoreCase("True") ) {
               moduleLogisticsFuelLicensed = true; 
            } else { 
                moduleLogisticsFuelLicensed = false;
            }
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'ModuleLogisticsFuel'.");
        }
    }
    
    
    
    
    /**
     * Reads the setting from the attribute table (upper-cased keys)
     * instead of the session document.
     */
    
    public void parseUseModuleLogisticsFuelOld(Hashtable ht, ConfigCheckInterface configCheck) {
        
        // Takes the setting from ht under the upper-cased key "FUELLOGISTIC", so the table must
        // have been filled with upper-cased attribute names.
        String st = "";
        setUseModuleLogisticsFuel(false);
        
        try {
            
            // A missing key gives null, so the equalsIgnoreCase call below throws. The empty catch
            // swallows that, and the module stays off with no message, unlike the document-based
            // parser, where an absent attribute is reported.
            st = (String)ht.get("FuelLogistic".toUpperCase());
            if ( st.equalsIgnoreCase("True") ) { 
               setUseModuleLogisticsFuel(true);
       
               if (!moduleLogisticsFuelLicensed) {
                    setUseModuleLogisticsFuel(false);
                    String ste = "Error while parsing attribute 'FuelLogistic' in element <Modules>.";
                    ste += "\r\nUnable to activate FuelLogistic.";
                    ste += "\r\nThe current license or version of the c3fire system can not activate that module.";
                    ste += "\r\n    <Modules ...";
                    ste += "\r\n        FuelLogistic = \"" +st+ "\"\r\n";
                    configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
               }
            }
            else if  ( st.equalsIgnoreCase("False") ) {
               setUseModuleLogisticsFuel(false);
            }
            else if ( st != null ) {
                setUseModuleLogisticsFuel(false);
                String ste = "Error while parsing attribute 'FuelLogistic' in element <Modules>.";
                ste += "\r\n    <Modules ...";
                ste += "\r\n        FuelLogistic = \"" +st+ "\"\r\n";
                configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }
            
        } catch (Exception e ) {
        }
        
    }
    
    /**
     * Document-based counterpart of parseUseModuleLogisticsFuelOld, with the same outcomes for
     * "True", "False" and other values, reading the attribute FuelLogistic of the first <Modules>
     * element.
     */
    public void parseUseModuleLogisticsFuel(Document sessionConfigDoc, ConfigCheckInterface configCheck) {
        
        String st = "";
        setUseModuleLogisticsFuel(false);
        
        try {
            
            NodeList nodeList = sessionConfigDoc.getElementsByTagName("Modules");
            Element moduleElement = (Element)nodeList.item(0);
            if ( moduleElement != null ) {
                st = moduleElement.getAttribute("FuelLogistic");
            }
            if ( st.equalsIgnoreCase("True") ) { 
               setUseModuleLogisticsFuel(true);
       
               // A license refusal is reported as an error but does not stop the caller; the
               // method simply returns with the flag off.
               if (!moduleLogisticsFuelLicensed) {
                    setUseModuleLogisticsFuel(false);
                    String ste = "Error while parsing attribute 'FuelLogistic' in element <Modules>.";
                    ste += "\r\nUnable to activate FuelLogistic.";
                    ste += "\r\nThe current license or version of the c3fire system can not activate that module.";
                    ste += "\r\n    <Modules ...";
                    ste += "\r\n        FuelLogistic = \"" +st+ "\"\r\n";
                    configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
               }
            }
            else if  ( st.equalsIgnoreCase("False") ) {
               setUseModuleLogisticsFuel(false);
            }
            else if ( st != null ) {
                setUseModuleLogisticsFuel(false);
                String ste = "Error while parsing attribute 'FuelLogistic' in element <Modules>.";
                ste += "\r\n    <Modules ...";
                ste += "\r\n        FuelLogistic = \"" +st+ "\"\r\n";
                configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }
            
        } catch (Exception e ) {
        }
        
    }
    // ***************** <Power> **************************************************
    public boolean modulePowerLicensed = false;
    /**
     * Power: license key "ModulePower", session attribute "Power".
     */
    public boolean useModulePower = false;
    
    public void setUseModulePower(boolean useModulePower) {
        this.useModulePower = useModulePower && modulePowerLicensed;
    }
    
    /**
     * Only a case-insensitive "True" under "ModulePower" licenses the module.
     */
    private void parseLicenseModulePowerLicensed(Hashtable licenseInfoHT) {
        String st = "";
        try {
            st = (String)licenseInfoHT.get("ModulePower");
            if ( st != null && st.equalsIgnoreCase("True") ) {
               modulePowerLicensed = true; 
            } else { 
                modulePowerLicensed = false;
            }
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'ModulePower'.");
        }
    }
    
    /**
     * Same decision table as parseUseModuleAim, for the attribute Power. Its refusal text mentions
     * only the version, but it is triggered by the same missing modulePowerLicensed flag.
     */
    public void parseUseModulePower(Hashtable ht, Document sessionConfigDoc, ConfigCheckInterface configCheck) {
      
        String st = "";
        setUseModulePower(false);
        
        try {
            
            NodeList nodeList = sessionConfigDoc.getElementsByTagName("Modules");
            Element moduleElement = (Element)nodeList.item(0);
            if ( moduleElement != null ) {
                st = moduleElement.getAttribute("Power");
            }
            if ( st.equalsIgnoreCase("True") ) {
               setUseModulePower(true);
               if (!modulePowerLicensed) {
                    setUseModulePower(false);
                    String ste = "Error while parsing attribute 'Power' in element <Modules>.";
                    ste += "\r\nUnable to activate Power.";
                    ste += "\r\nThe current version of the c3fire system can not activate that module.";
                    ste += "\r\n    <Modules ...";
                    ste += "\r\n        Power = \"" +st+ "\"\r\n";
                    configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
               }
            } else if  ( st.equalsIgnoreCase("False") ) {
               setUseModulePower(false);
            } else if ( st != null ) {
                setUseModulePower(false);
                String ste = "Error while parsing attribute 'Power' in element <Modules>.";
                ste += "\r\n    <Modules ...";
                ste += "\r\n        Power = \"" +st+ "\"\r\n";
                configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }
            
        } catch (Exception e ) {
        }
        
    }
    
    // ***************** <Prediction> ***********************************************
    public boolean modulePredictionLicensed = false;
    /**
     * Prediction: license key "ModulePrediction", session attribute "Prediction".
     */
    public boolean useModulePrediction = false;
    
    public void setUseModulePrediction(boolean useModulePrediction) {
        this.useModulePrediction = useModulePrediction && modulePredictionLicensed;
    }

    /**
     * Case-insensitive "True" licenses the module; anything else, including a missing key, leaves
     * it unlicensed.
     */
    private void parseLicenseModulePredictionLicensed(Hashtable licenseInfoHT) {
        String st = "";
        try {
            st = (String)licenseInfoHT.get("ModulePrediction");
            if ( st != null && st.equalsIgnoreCase("True") ) {
               modulePredictionLicensed = true; 
            } else { 
                modulePredictionLicensed = false;
            }
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'ModulePrediction'.");
        }
    }
    
    /**
     * Reads Prediction from the first <Modules> element. Like Power, its refusal text names the
     * version only, although the check is purely the licensed flag.
     */
    public void parseUseModulePrediction(Hashtable ht, Document sessionConfigDoc, ConfigCheckInterface configCheck) {
      
        String st = "";
        setUseModulePrediction(false);
        
        try {
            NodeList nodeList = sessionConfigDoc.getElementsByTagName("Modules");
            Element moduleElement = (Element)nodeList.item(0);
            if ( moduleElement != null ) {
                st = moduleElement.getAttribute("Prediction");
            }
            if ( st.equalsIgnoreCase("True") ) {
               setUseModulePrediction(true);
               if (!modulePredictionLicensed) {
                    setUseModulePrediction(false);
                    String ste = "Error while parsing attribute 'Prediction' in element <Modules>.";
                    ste += "\r\nUnable to activate Prediction.";
                    ste += "\r\nThe current version of the c3fire system can not activate that module.";
                    ste += "\r\n    <Modules ...";
                    ste += "\r\n        Prediction = \"" +st+ "\"\r\n";
                    configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
               }
            } else if  ( st.equalsIgnoreCase("False") ) {
               setUseModulePrediction(false);
            } else if ( st != null ) {
                setUseModulePrediction(false);
                String ste = "Error while parsing attribute 'Prediction' in element <Modules>.";
                ste += "\r\n    <Modules ...";
                ste += "\r\n        Prediction = \"" +st+ "\"\r\n";
                configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }
            
        } catch (Exception e ) {
        }
        
    }
    
    // ******************* <Aid> ************************************************
    public boolean moduleAidLicensed = false;
    /**
     * Aid: license key "ModuleAid", session attribute "Aid".
     */
    public boolean useModuleAid = false;
    
    public void setUseModuleAid(boolean useModuleAid) {
        this.useModuleAid = useModuleAid && moduleAidLicensed;
    }
    
    /**
     * Same licensing rule as the other modules, keyed on "ModuleAid".
     */
    private void parseLicenseModuleAidLicensed(Hashtable licenseInfoHT) {
        String st = "";
        try {
            st = (String)licenseInfoHT.get("ModuleAid");
            if ( st != null && st.equalsIgnoreCase("True") ) {
               moduleAidLicensed = true; 
            } else { 
                moduleAidLicensed = false;
            }
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'ModuleAid'.");
        }
    }
    
        /**
         * Same flow as parseUseModuleAim for the attribute Aid. Exceptions, for example from a
         * null sessionConfigDoc, are swallowed and leave the module off.
         */
        public void parseUseModuleAid(Hashtable ht, Document sessionConfigDoc, ConfigCheckInterface configCheck) {
      
        String st = "";
        setUseModuleAid(false);
        
        try {
            NodeList nodeList = sessionConfigDoc.getElementsByTagName("Modules");
            Element moduleElement = (Element)nodeList.item(0);
            if ( moduleElement != null ) {
                st = moduleElement.getAttribute("Aid");
            }

        
        
            if ( st.equalsIgnoreCase("True") ) {
               setUseModuleAid(true);
               if (!moduleAidLicensed) {
                    setUseModuleAid(false);
                    String ste = "Error while parsing attribute 'Aid' in element <Modules>.";
                    ste += "\r\nUnable to activate Aid.";
                    ste += "\r\nThe current license or version of the c3fire system can not activate that module.";
                    ste += "\r\n    <Modules ...";
                    ste += "\r\n        Aid = \"" +st+ "\"\r\n";
                    configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
               }
            } else if  ( st.equalsIgnoreCase("False") ) {
               setUseModuleAid(false);
            } else if ( st != null ) {
                setUseModuleAid(false);
                String ste = "Error while parsing attribute 'Aid' in element <Modules>.";
                ste += "\r\n    <Modules ...";
                ste += "\r\n        Aid = \"" +st+ "\"\r\n";
                configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }
    
            
        } catch (Exception e ) {
        }
        
        
    }
    
    // ***************** <Ammunition> *****************************************
    public boolean moduleAmmunitionLicensed = false;
    /**
     * Ammunition: license key "ModuleAmmunition", session attribute "Ammunition".
     */
    public boolean useModuleAmmunition = false;
    
    public void setUseModuleAmmunition(boolean useModuleAmmunition) {
        this.useModuleAmmunition = useModuleAmmunition && moduleAmmunitionLicensed;
    }

    /**
     * Case-insensitive "True" under "ModuleAmmunition" licenses the module.
     */
    private void parseLicenseModuleAmmunitionLicensed(Hashtable licenseInfoHT) {
        String st = "";
        try {
            st = (String)licenseInfoHT.get("ModuleAmmunition");
            if ( st != null && st.equalsIgnoreCase("True") ) {
               moduleAmmunitionLicensed = true; 
            } else { 
                moduleAmmunitionLicensed = false;
            }
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'ModuleAmmunition'.");
        }
    }
    
    /**
     * Reads Ammunition from the first <Modules> element. The flag is cleared before the try, so
     * any failure leaves the module off.
     */
    public void parseUseModuleAmmunition(Document sessionConfigDoc, ConfigCheckInterface configCheck) {
      
        String st = "";
        setUseModuleAmmunition(false);
        
        try {
            NodeList nodeList = sessionConfigDoc.getElementsByTagName("Modules");
            Element moduleElement = (Element)nodeList.item(0);
            if ( moduleElement != null ) {
                st = moduleElement.getAttribute("Ammunition");
            }

        
        
            if ( st.equalsIgnoreCase("True") ) {
               setUseModuleAmmunition(true);
               if (!moduleAmmunitionLicensed) {
                    setUseModuleAmmunition(false);
                    String ste = "Error while parsing attribute 'Ammunition' in element <Modules>.";
                    ste += "\r\nUnable to activate Ammunition.";
                    ste += "\r\nThe current license or version of the c3fire system can not activate that module.";
                    ste += "\r\n    <Modules ...";
                    ste += "\r\n        Ammunition = \"" +st+ "\"\r\n";
                    configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
               }
            } else if  ( st.equalsIgnoreCase("False") ) {
               setUseModuleAmmunition(false);
            } else if ( st != null ) {
                setUseModuleAmmunition(false);
                String ste = "Error while parsing attribute 'Ammunition' in element <Modules>.";
                ste += "\r\n    <Modules ...";
                ste += "\r\n        Ammunition = \"" +st+ "\"\r\n";
                configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }
    
            
        } catch (Exception e ) {
        }
        
        
    }
    
    // ***************** <Sandbag> *****************************************
    
    public boolean moduleSandbagLicensed = false;
    /**
     * Sandbag: license key "ModuleSandbag", session attribute "Sandbag".
     */
    public boolean useModuleSandbag = false;
    
    public void setUseModuleSandbag(boolean useModuleSandbag) {
        this.useModuleSandbag = useModuleSandbag && moduleSandbagLicensed;
    }

    /**
     * Same licensing rule, keyed on "ModuleSandbag".
     */
    private void parseLicenseModuleSandbagLicensed(Hashtable licenseInfoHT) {
        String st = "";
        try {
            st = (String)licenseInfoHT.get("ModuleSandbag");
            if ( st != null && st.equalsIgnoreCase("True") ) {
               moduleSandbagLicensed = true; 
            } else { 
                moduleSandbagLicensed = false;
            }
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'ModuleSandbag'.");
        }
    }
    
       /**
        * Same decision table as the other document-based parsers, for the attribute Sandbag;
        * exceptions are swallowed silently.
        */
       public void parseUseModuleSandbag(Hashtable ht, Document sessionConfigDoc, ConfigCheckInterface configCheck) {
        
        String st = "";
        setUseModuleSandbag(false);
        
        try {
            NodeList nodeList = sessionConfigDoc.getElementsByTagName("Modules");
            Element moduleElement = (Element)nodeList.item(0);
            if ( moduleElement != null ) {
                st = moduleElement.getAttribute("Sandbag");
            }

            if ( st.equalsIgnoreCase("True") ) {
               setUseModuleSandbag(true);
               if (!moduleSandbagLicensed) {
                    setUseModuleSandbag(false);
                    String ste = "Error while parsing attribute 'Sandbag' in element <Modules>.";
                    ste += "\r\nUnable to activate Sandbag.";
                    ste += "\r\nThe current license or version of the c3fire system can not activate that module.";
                    ste += "\r\n    <Modules ...";
                    ste += "\r\n        Sandbag = \"" +st+ "\"\r\n";
                    configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
               }
            } else if  ( st.equalsIgnoreCase("False") ) {
               setUseModuleSandbag(false);
            } else if ( st != null ) {
                setUseModuleSandbag(false);
                String ste = "Error while parsing attribute 'Sandbag' in element <Modules>.";
                ste += "\r\n    <Modules ...";
                ste += "\r\n        Sandbag = \"" +st+ "\"\r\n";
                configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }
    
            
        } catch (Exception e ) {
        }
        
    }
    
    // ************* <People> ********************************************
    
    
    public boolean modulePeopleLicensed = false;
    /**
     * People: license key "ModulePeople", session attribute "People".
     */
    public boolean useModulePeople = false;
    
    public void setUseModulePeople(boolean useModulePeople) {
        this.useModulePeople = useModulePeople && modulePeopleLicensed;
    }
    
    /**
     * Same licensing rule, keyed on "ModulePeople".
     */
    private void parseLicenseModulePeopleLicensed(Hashtable licenseInfoHT) {
        String st = "";
        try {
            st = (String)licenseInfoHT.get("ModulePeople");
            if ( st != null && st.equalsIgnoreCase("True") ) {
               modulePeopleLicensed = true; 
            } else { 
                modulePeopleLicensed = false;
            }
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'ModulePeople'.");
        }
    }
    
       /**
        * Same decision table as parseUseModuleAim, but an exception is also reported. A null
        * sessionConfigDoc, for example, throws at getElementsByTagName, and the catch then clears
        * the flag and sends an error with st still "".
        */
       public void parseUseModulePeople(Document sessionConfigDoc, ConfigCheckInterface configCheck) {
        
        String st = "";
        setUseModulePeople(false);
        
        try {
            NodeList nodeList = sessionConfigDoc.getElementsByTagName("Modules");
            Element moduleElement = (Element)nodeList.item(0);
            if ( moduleElement != null ) {
                st = moduleElement.getAttribute("People");
            }

            if ( st.equalsIgnoreCase("True") ) {
               setUseModulePeople(true);
               if (!modulePeopleLicensed) {
                    setUseModulePeople(false);
                    String ste = "Error while parsing attribute 'People' in element <Modules>.";
                    ste += "\r\nUnable to activate People.";
                    ste += "\r\nThe license or current version of the c3fire system can not activate that module.";
                    ste += "\r\n    <Modules ...";
                    ste += "\r\n        People = \"" +st+ "\"\r\n";
                    configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
               }
            } else if  ( st.equalsIgnoreCase("False") ) {
               setUseModulePeople(false);
            } else if ( st != null ) {
                setUseModulePeople(false);
                String ste = "Error while parsing attribute 'People' in element <Modules>.";
                ste += "\r\n    <Modules ...";
                ste += "\r\n        People = \"" +st+ "\"\r\n";
                configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }
    
            
            
        } catch (Exception e ) {
            // Repeats the malformed-value report, showing whatever st held when the exception
            // occurred. This call itself needs a non-null configCheck.
            setUseModulePeople(false);
            String ste = "Error while parsing attribute 'People' in element <Modules>.";
            ste += "\r\n    <Modules ...";
            ste += "\r\n        People = \"" +st+ "\"\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }
    
    

    // ***************** <UnitCommandDelay> ***********************************
    public boolean moduleUnitCommandDelayLicensed = false;
    /**
     * Unit command delay: license key "ModuleUnitCommandDelay", table key "COMMANDDELAY".
     */
    public boolean useModuleUnitCommandDelay = false;
    
    public void setUseModuleUnitCommandDelay(boolean useModuleUnitCommandDelay) {
        this.useModuleUnitCommandDelay = useModuleUnitCommandDelay && moduleUnitCommandDelayLicensed;
    }

    /**
     * Same licensing rule, keyed on "ModuleUnitCommandDelay".
     */
    private void parseLicenseModuleUnitCommandDelayLicensed(Hashtable licenseInfoHT) {
        String st = "";
        try {
            st = (String)licenseInfoHT.get("ModuleUnitCommandDelay");
            if ( st != null && st.equalsIgnoreCase("True") ) {
               moduleUnitCommandDelayLicensed = true; 
            } else { 
                moduleUnitCommandDelayLicensed = false;
            }
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'ModuleUnitCommandDelay'.");
        }
    }
    
        /**
         * Takes the setting from ht rather than a session document. It applies the same
         * "True"/"False"/other table, but a missing key makes equalsIgnoreCase throw, and the
         * swallowed exception leaves the module off silently.
         */
        public void parseUseModuleUnitCommandDelay(Hashtable ht, ConfigCheckInterface configCheck) {
        
        String st = "";
        setUseModuleUnitCommandDelay(false);
        
        try {
            
            // The key is upper-cased to "COMMANDDELAY", so ht must store upper-cased names.
            st = (String)ht.get("CommandDelay".toUpperCase());
            if ( st.equalsIgnoreCase("True") ) {
               setUseModuleUnitCommandDelay(true);
               if (!moduleUnitCommandDelayLicensed) {
                    setUseModuleUnitCommandDelay(false);
                    String ste = "Error while parsing attribute 'CommandDelay' in element <Modules>.";
                    ste += "\r\nUnable to activate CommandDelay.";
                    ste += "\r\nThe current license or version of the c3fire system can not activate that module.";
                    ste += "\r\n    <Modules ...";
                    ste += "\r\n        CommandDelay = \"" +st+ "\"\r\n";
                    configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
               }
            } else if  ( st.equalsIgnoreCase("False") ) {
               setUseModuleUnitCommandDelay(false);
            } else if ( st != null ) {
                setUseModuleUnitCommandDelay(false);
                String ste = "Error while parsing attribute 'CommandDelay' in element <Modules>.";
                ste += "\r\n    <Modules ...";
                ste += "\r\n        CommandDelay = \"" +st+ "\"\r\n";
                configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }
    
            
        } catch (Exception e ) {
        }
         
    }
    
    
    // ************************ <FireBreak> ***************************************
    public boolean moduleFireBreakLicensed = false;
    /**
     * Fire break: license key "ModuleFireBreak", session attribute "FireBreak".
     */
    public boolean useModuleFireBreak = false;
    
    public void setUseModuleFireBreak(boolean useModuleFireBreak) {
        this.useModuleFireBreak = useModuleFireBreak && moduleFireBreakLicensed;
    }
    
    /**
     * Same licensing rule, keyed on "ModuleFireBreak".
     */
    private void parseLicenseModuleFireBreakLicensed(Hashtable licenseInfoHT) {
        String st = "";
        try {
            st = (String)licenseInfoHT.get("ModuleFireBreak");
            if ( st != null && st.equalsIgnoreCase("True") ) {
               moduleFireBreakLicensed = true; 
            } else { 
                moduleFireBreakLicensed = false;
            }
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'ModuleFireBreak'.");
        }
    }
    
        /**
         * Reads FireBreak from the first <Modules> element. An absent attribute or a missing
         * <Modules> element gives "" and is reported as a malformed value.
         */
        public void parseUseModuleFireBreak(Hashtable ht, Document sessionConfigDoc, ConfigCheckInterface configCheck) {
        
        String st = "";
        setUseModuleFireBreak(false);
        
        try {
            NodeList nodeList = sessionConfigDoc.getElementsByTagName("Modules");
            Element moduleElement = (Element)nodeList.item(0);
            if ( moduleElement != null ) {
                st = moduleElement.getAttribute("FireBreak");
            }

            
            if ( st.equalsIgnoreCase("True") ) {
               setUseModuleFireBreak(true);
               if (!moduleFireBreakLicensed) {
                    setUseModuleFireBreak(false);
                    String ste = "Error while parsing attribute 'FireBreak' in element <Modules>.";
                    ste += "\r\nUnable to activate FireBreak.";
                    ste += "\r\nThe current license or version of the c3fire system can not activate that module.";
                    ste += "\r\n    <Modules ...";
                    ste += "\r\n        FireBreak = \"" +st+ "\"\r\n";
                    configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
               }
            } else if  ( st.equalsIgnoreCase("False") ) {
               setUseModuleFireBreak(false);
            } else if ( st != null ) {
                setUseModuleFireBreak(false);
                String ste = "Error while parsing attribute 'FireBreak' in element <Modules>.";
                ste += "\r\n    <Modules ...";
                ste += "\r\n        FireBreak = \"" +st+ "\"\r\n";
                configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }
    
             
            
        } catch (Exception e ) {
        }
        
    }
    
    
    
    // **************************<UAV> *****************************************
    
    public boolean moduleUAVLicensed = false;
    /**
     * UAV: license key "ModuleUAV", session attribute "UAV".
     */
    public boolean useModuleUAV = false;
    
    public void setUseModuleUAV(boolean useModuleUAV) {
        this.useModuleUAV = useModuleUAV && moduleUAVLicensed;
    }
    
    /**
     * The result matches the other license parsers: a missing key or any value other than a
     * case-insensitive "True" leaves the module unlicensed.
     */
    private void parseLicenseModuleUAVLicensed(Hashtable licenseInfoHT) {
        String st = "";
        try {
            st = (String)licenseInfoHT.get("ModuleUAV");
            
            if ( st != null ) {
               if ( st != null && st.equalsIgnoreCase("True") ) {
                    moduleUAVLicensed = true; 
               } else { 
                    moduleUAVLicensed = false;
               }
            } else {
                moduleUAVLicensed = false;
            }
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'ModuleUAV'.");
        }
    }
    
        /**
         * Same decision table as parseUseModuleAim, for the attribute UAV; exceptions are
         * swallowed and leave the module off.
         */
        public void parseUseModuleUAV(Hashtable ht, Document sessionConfigDoc, ConfigCheckInterface configCheck) {
        
        String st = "";
        setUseModuleUAV(false);
        
        try {
            NodeList nodeList = sessionConfigDoc.getElementsByTagName("Modules");
            Element moduleElement = (Element)nodeList.item(0);
            if ( moduleElement != null ) {
                st = moduleElement.getAttribute("UAV");
            }
            if ( st.equalsIgnoreCase("True") ) {
               setUseModuleUAV(true);
               if (!moduleUAVLicensed) {
                    setUseModuleUAV(false);
                    String ste = "Error while parsing attribute 'UAV' in element <Modules>.";
                    ste += "\r\nUnable to activate UAV.";
                    ste += "\r\nThe current license or version of the c3fire system can not activate that module.";
                    ste += "\r\n    <Modules ...";
                    ste += "\r\n        UAV = \"" +st+ "\"\r\n";
                    configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
               }
            } else if  ( st.equalsIgnoreCase("False") ) {
               setUseModuleUAV(false);
            } else if ( st != null ) {
                setUseModuleUAV(false);
                String ste = "Error while parsing attribute 'UAV' in element <Modules>.";
                ste += "\r\n    <Modules ...";
                ste += "\r\n        UAV = \"" +st+ "\"\r\n";
                configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }
    
            
        } catch (Exception e ) {
        }
        
    }

    
    
    
    
    
    /**
     * Looks up licenseID in the license table, parses it with the pattern yyyy.MM.dd, and answers
     * true when the value from systemInfo.getCurrentDate() is not before that instant. The parsed
     * instant is midnight at the start of the listed day, so the listed day itself already counts
     * as expired. Every failure answers true: a missing key (null text), text that does not match
     * (parse returns null and setTime throws), or a null table or systemInfo.
     */
    public boolean isLicenceExpired(String licenseID) {
        
            String experienceDateSt = "";
        
            try {
                experienceDateSt = (String)licenseInfoHT.get(licenseID);
                // The GMT zone does not affect the comparison. setTime below fixes the calendar's
                // instant, and that instant comes from parsing in the JVM default zone.
                TimeZone zone = TimeZone.getTimeZone("GMT");
                Calendar licenceExpiredCalendar = Calendar.getInstance(zone);
                // A new formatter is created on each call. SimpleDateFormat is lenient by default,
                // so a month of 13 rolls into the next year instead of failing. Text after a valid
                // date is ignored, because parsing with a ParsePosition stops at the end of the
                // match.
                Date licenceExpiredDate = new SimpleDateFormat("yyyy.MM.dd").parse(experienceDateSt, new ParsePosition(0));
                licenceExpiredCalendar.setTime(licenceExpiredDate);

                
                // Equal instants are not before each other, so reaching the exact expiry instant
                // already counts as expired.
                if ( !systemInfo.getCurrentDate().before(licenceExpiredCalendar) ) {
                    return true;
                } else {
                    return false;
                }

            } catch (Exception e) {
                // Prints the key and raw value to standard output, not to the error logger, then
                // treats the license as expired.
                System.out.println("Error in isLicenceExpired '"+licenseID+"','"+experienceDateSt+"'");
                return true;
            }
            
    }
   
    

    
    /**
     * Map layers: license key "ModuleMapLayers", session attribute "MapLayers".
     */
    public boolean moduleMapLayersLicensed = false;
    public boolean useModuleMapLayers = false;
    
    public void setUseModuleMapLayers(boolean useModuleMapLayers) {
        this.useModuleMapLayers = useModuleMapLayers && moduleMapLayersLicensed;
    }
    
    /**
     * Same licensing rule, keyed on "ModuleMapLayers".
     */
    private void parseLicenseModuleMapLayersLicensed(Hashtable licenseInfoHT) {
        String st = "";
        try {
            st = (String)licenseInfoHT.get("ModuleMapLayers");
            if ( st != null && st.equalsIgnoreCase("True") ) {
               moduleMapLayersLicensed = true; 
            } else { 
                moduleMapLayersLicensed = false;
            }
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'ModuleMapLayers'.");
        }
    }
    
    /**
     * Reads MapLayers from the first <Modules> element, using the same decision table as
     * parseUseModuleAim.
     */
    public void parseUseModuleMapLayers(Hashtable ht, Document sessionConfigDoc, ConfigCheckInterface configCheck) {
        
        String st = "";
        setUseModuleMapLayers(false);
        
        try {
            
            NodeList nodeList = sessionConfigDoc.getElementsByTagName("Modules");
            Element moduleElement = (Element)nodeList.item(0);
            if ( moduleElement != null ) {
                st = moduleElement.getAttribute("MapLayers");
            }
            if ( st.equalsIgnoreCase("True") ) {
               setUseModuleMapLayers(true);
               if (!moduleMapLayersLicensed) {
                    setUseModuleMapLayers(false);
                    String ste = "Error while parsing attribute 'MapLayers' in element <Modules>.";
                    ste += "\r\nUnable to activate MapLayers.";
                    ste += "\r\nThe current license or version of the c3fire system can not activate that module.";
                    ste += "\r\n    <Modules ...";
                    ste += "\r\n        MapLayers = \"" +st+ "\"\r\n";
                    configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
               }
            } else if  ( st.equalsIgnoreCase("False") ) {
               setUseModuleMapLayers(false);
            } else if ( st != null ) {
                setUseModuleMapLayers(false);
                String ste = "Error while parsing attribute 'MapLayers' in element <Modules>.";
                ste += "\r\n    <Modules ...";
                ste += "\r\n        MapLayers = \"" +st+ "\"\r\n";
                configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }
    
            
        } catch (Exception e ) {
        }
         
    }
    
    
    /**
     * Map symbols: license key "ModuleMapSymbols", session attribute "MapSymbols".
     */
    public boolean moduleMapSymbolsLicensed = false;
    public boolean useModuleMapSymbols = false;
    
    public void setUseModuleMapSymbols(boolean useModuleMapSymbols) {
        this.useModuleMapSymbols = useModuleMapSymbols && moduleMapSymbolsLicensed;
    }
    
    /**
     * Same licensing rule, keyed on "ModuleMapSymbols".
     */
    private void parseLicenseModuleMapSymbolsLicensed(Hashtable licenseInfoHT) {
        String st = "";
        try {
            st = (String)licenseInfoHT.get("ModuleMapSymbols");
            if ( st != null && st.equalsIgnoreCase("True") ) {
               moduleMapSymbolsLicensed = true; 
            } else { 
                moduleMapSymbolsLicensed = false;
            }
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'ModuleMapSymbols'.");
        }
    }
    
            /**
             * Same flow as the other document-based parsers, for the attribute MapSymbols;
             * exceptions are swallowed silently.
             */
            public void parseUseModuleMapSymbols(Document sessionConfigDoc, ConfigCheckInterface configCheck) {
        
        String st = "";
        setUseModuleMapSymbols(false);
        
        try {
            NodeList nodeList = sessionConfigDoc.getElementsByTagName("Modules");
            Element moduleElement = (Element)nodeList.item(0);
            if ( moduleElement != null ) {
                st = moduleElement.getAttribute("MapSymbols");
            }

            
            
            if ( st.equalsIgnoreCase("True") ) {
               setUseModuleMapSymbols(true);
               if (!moduleMapSymbolsLicensed) {
                    setUseModuleMapSymbols(false);
                    String ste = "Error while parsing attribute 'MapSymbols' in element <Modules>.";
                    ste += "\r\nUnable to activate MapSymbols.";
                    ste += "\r\nThe current license or version of the c3fire system can not activate that module.";
                    ste += "\r\n    <Modules ...";
                    ste += "\r\n        MapSymbols = \"" +st+ "\"\r\n";
                    configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
               }
            } else if  ( st.equalsIgnoreCase("False") ) {
               setUseModuleMapSymbols(false);
            } else if ( st != null ) {
                setUseModuleMapSymbols(false);
                String ste = "Error while parsing attribute 'MapSymbols' in element <Modules>.";
                ste += "\r\n    <Modules ...";
                ste += "\r\n        MapSymbols = \"" +st+ "\"\r\n";
                configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }
    
            
        } catch (Exception e ) {
        }
         
    }
    
 
    
    /**
     * XmlCom: license key "ModuleXmlCom", table key "XMLCOM".
     */
    public boolean moduleXmlComLicensed = false;
    public boolean useModuleXmlCom = false;
    
    public void setUseModuleXmlCom(boolean useModuleXmlCom) {
        this.useModuleXmlCom = useModuleXmlCom && moduleXmlComLicensed;
    }
    
    /**
     * The only license parser that checks errorLog for null before warning, so it alone can run
     * without initLoggers and still return normally on failure.
     */
    private void parseLicenseModuleXmlComLicensed(Hashtable licenseInfoHT) {
        String st = "";
        
        
        
        try {
            st = (String)licenseInfoHT.get("ModuleXmlCom");
            if ( st != null && st.equalsIgnoreCase("True") ) {
               moduleXmlComLicensed = true; 
            } else { 
                moduleXmlComLicensed = false;
            }
        } catch (Exception e) {
            if (errorLog != null) {
                errorLog.warning("Unable to parse attribute 'ModuleXmlCom'.");
            }
        }
    }
    
    /**
     * Takes the setting from ht under the upper-cased key "XMLCOM" rather than from a session
     * document. A missing key makes equalsIgnoreCase throw, and the empty catch leaves the module
     * off with no message.
     */
    public void parseUseModuleXmlComXXX(Hashtable ht, ConfigCheckInterface configCheck) {
        
        String st = "";
        setUseModuleXmlCom(false);
        
        try {
            st = (String)ht.get("XmlCom".toUpperCase());
            if ( st.equalsIgnoreCase("True") ) {
               setUseModuleXmlCom(true);
               if (!moduleXmlComLicensed) {
                    setUseModuleXmlCom(false);
                    String ste = "Error while parsing attribute 'XmlCom' in element <Modules>.";
                    ste += "\r\nUnable to activate MapLayers.";
                    ste += "\r\nThe current license or version of the c3fire system can not activate that module.";
                    ste += "\r\n    <Modules ...";
                    ste += "\r\n        XmlCom = \"" +st+ "\"\r\n";
                    configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
               }
            } else if  ( st.equalsIgnoreCase("False") ) {
               setUseModuleXmlCom(false);
            } else if ( st != null ) {
                setUseModuleXmlCom(false);
                String ste = "Error while parsing attribute 'MapConfig' in element <Modules>.";
                ste += "\r\n    <Modules ...";
                ste += "\r\n        MapLayers = \"" +st+ "\"\r\n";
                configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }
    
            
        } catch (Exception e ) {
        }
         
    }
    
    
    // ******************* <FireSpreadField> 
    
    
    
    
    public boolean moduleFireSpreadFieldLicensed = false;
    /**
     * Fire spread field: license key "ModuleFireSpreadField", session attribute "FireSpreadFields"
     * (plural).
     */
    public boolean useModuleFireSpreadField = false;
    
    public void setUseModuleFireSpreadField(boolean useModuleFireSpreadField) {
        this.useModuleFireSpreadField = useModuleFireSpreadField && moduleFireSpreadFieldLicensed;
    }
    
    /**
     * Null is handled in the outer branch, and only a case-insensitive "True" licenses the module,
     * the same outcome as the other parsers.
     */
    private void parseLicenseModuleFireSpreadFieldLicensed(Hashtable licenseInfoHT) {
        String st = "";
       
        try {
            st = (String)licenseInfoHT.get("ModuleFireSpreadField");
            if ( st != null ) {
               if ( st.equalsIgnoreCase("True") ) {
                     moduleFireSpreadFieldLicensed = true; 
               } else {
                   moduleFireSpreadFieldLicensed = false;
               }
            } else { 
                moduleFireSpreadFieldLicensed = false;
            }
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'ModuleFireSpreadField'.");
        }
    }
    
      /**
       * Reads FireSpreadFields, plural, from the first <Modules> element. A session file that
       * writes FireSpreadField, singular, has no such attribute and gets a malformed-value error.
       */
      public void parseUseModuleFireSpreadField(Hashtable ht, Document sessionConfigDoc, ConfigCheckInterface configCheck) {
        
        String st = "";
        setUseModuleFireSpreadField(false);
        
        try {
            NodeList nodeList = sessionConfigDoc.getElementsByTagName("Modules");
            Element moduleElement = (Element)nodeList.item(0);
            if ( moduleElement != null ) {
                st = moduleElement.getAttribute("FireSpreadFields");
            }

            
            
           if ( st.equalsIgnoreCase("True") ) {
               setUseModuleFireSpreadField(true);
               if ( !moduleFireSpreadFieldLicensed ) {
                    setUseModuleFireSpreadField(false);
                    String ste = "Error while parsing attribute 'FireSpreadFields' in element <Modules>.";
                    ste += "\r\nUnable to activate FireSpreadField.";
                    ste += "\r\nThe current license or version of the c3fire system can not activate that module.";
                    ste += "\r\n    <Modules ...";
                    ste += "\r\n        FireSpreadFields = \"" +st+ "\"\r\n";
                    configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
               }
            } else if  ( st.equalsIgnoreCase("False") ) {
               setUseModuleFireSpreadField(false);
            } else if ( st != null ) {
                setUseModuleFireSpreadField(false);
                String ste = "Error while parsing attribute 'FireSpreadFields' in element <Modules>.";
                ste += "\r\n    <Modules ...";
                ste += "\r\n        FireSpreadFields = \"" +st+ "\"\r\n";
                configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }
            
        } catch (Exception e ) {
        }
        
    }
    
    
      // ******************************* <Sabotage> *****************************
    
    public boolean moduleSabotageLicensed = false;
    /**
     * Sabotage: license key "ModuleSabotage", session attribute "Sabotage".
     */
    public boolean useModuleSabotage = false;
    
    public void setUseModuleSabotage(boolean useModuleSabotage) {
        this.useModuleSabotage = useModuleSabotage && moduleSabotageLicensed;
    }
    
    /**
     * Same licensing rule, keyed on "ModuleSabotage".
     */
    private void parseLicenseModuleSabotageLicensed(Hashtable licenseInfoHT) {
        String st = "";
        try {
            st = (String)licenseInfoHT.get("ModuleSabotage");
            if ( st != null && st.equalsIgnoreCase("True") ) {
               moduleSabotageLicensed = true; 
            } else { 
                moduleSabotageLicensed = false;
            }
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'ModuleSabotage'.");
        }
    }
    
    /**
     * Same decision table as parseUseModuleAim. Like parseUseModulePeople, it also reports
     * exceptions, such as a null sessionConfigDoc, instead of swallowing them.
     */
    public void parseUseModuleSabotage(Hashtable ht, Document sessionConfigDoc, ConfigCheckInterface configCheck) {
        
        String st = "";
        setUseModuleSabotage(false);
        
        try {
            NodeList nodeList = sessionConfigDoc.getElementsByTagName("Modules");
            Element moduleElement = (Element)nodeList.item(0);
            if ( moduleElement != null ) {
                st = moduleElement.getAttribute("Sabotage");
            }

            
            
            
            if ( st.equalsIgnoreCase("True") ) {
               setUseModuleSabotage(true);
               if (!moduleSabotageLicensed) {
                    setUseModuleSabotage(false);
                    String ste = "Error while parsing attribute 'Sabotage' in element <Modules>.";
                    ste += "\r\nUnable to activate Sabotage.";
                    ste += "\r\nThe current license or version of the c3fire system can not activate that module.";
                    ste += "\r\n    <Modules ...";
                    ste += "\r\n        Sabotage = \"" +st+ "\"\r\n";
                    configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
               }
            } else if  ( st.equalsIgnoreCase("False") ) {
               setUseModuleSabotage(false);
            } else if ( st != null ) {
                setUseModuleSabotage(false);
                String ste = "Error while parsing attribute 'Sabotage' in element <Modules>.";
                ste += "\r\n    <Modules ...";
                ste += "\r\n        Sabotage = \"" +st+ "\"\r\n";
                configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }
            
        } catch (Exception e ) {
            // Clears the flag again and reports the value st held when the exception occurred, ""
            // if the failure came before the attribute was read.
            setUseModuleSabotage(false);
            String ste = "Error while parsing attribute 'Sabotage' in element <Modules>.";
            ste += "\r\n    <Modules ...";
            ste += "\r\n        Sabotage = \"" +st+ "\"\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
        
    }

    
    
}
