/*
 * Mirrors unit state into two Swing tables: an outline table with one row per unit, and one
 * two-column detail table per unit holding a property label and its value. doInit fills both
 * tables from UnitDataStorage and registers this object as a property listener on every unit.
 * propertyChange then sends each named change to an int, float, string or point writer, which
 * finds the unit's row by ID name and updates the matching outline column and detail row. Activity
 * changes also add or remove per-unit timer listeners (the inner classes), which step water, fuel,
 * power, aid, ammunition, people and sandbag amounts on each ClientTimer tick. Every setter,
 * including the clock and the detail updater, must be called before doInit and before the first
 * event or selection.
 */
package com.belsanex.c3fire.ui.unit.unitInfoDisplay;

import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.map.MapConstants;
import com.belsanex.c3fire.global.object.ObjectDataStorage;
import com.belsanex.c3fire.global.object.ObjectTypeStorage;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3fire.global.unit.unitInfoDisplay.UnitInfoDisplayDetailStorage;
import com.belsanex.c3fire.global.unit.unitInfoDisplay.UnitInfoDisplayOutlineRow;
import com.belsanex.c3fire.global.unit.unitInfoDisplay.UnitInfoDisplayStorage;
import com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel;
import com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel;
import com.belsanex.c3tool.module.ModuleData;

import java.awt.Dimension;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.event.ListSelectionListener;
import com.belsanex.c3fire.global.unit.UnitConstants;
import java.awt.Point;
import java.beans.PropertyChangeEvent;
import com.belsanex.c3fire.global.unit.unitInfoDisplay.UnitInfoDisplayDetailRow;
import com.belsanex.c3fire.global.unit.unitInfoDisplay.UnitInfoDisplayOutlineCol;
import java.text.DecimalFormat;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;

/**
 * Manages the unit info display: its loggers, map and module settings,
 * activity texts, storages and the outline and detail panels.
 */
public class UnitInfoDisplayMgr implements
        PropertyChangeListener, ListSelectionListener {

    /**
     * Both loggers are fetched by name from java.util.logging, so every instance of this class
     * shares the same two loggers. errorLog receives every warning written below, from failed text
     * lookups to failed listener changes.
     */
    private Logger infoLog;
    private Logger errorLog;

    /**
     * The constructor calls this. Calling it again after close() restores the two logger
     * references that close() set to null.
     */
    public void initLoggers() {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }

    /**
     * A non-zero value turns on the y flip. propertyChange and
     * setUnitDataToInfoDisplayOutlinePanel then show y as mapSize.height - y + 1, so on a 40-row
     * map y=1 is shown as 40 and y=40 as 1. Zero shows points exactly as the unit reports them.
     */
    private int zeroCornerPos = 0;

    public void setZeroCornerPos(int zeroCornerPos){
        this.zeroCornerPos=zeroCornerPos;
    }

    public int getZeroCornerPos(){
        return zeroCornerPos;
    }

    /**
     * Starts as 0 by 0. Its height drives the y flip, so setMapSize should run before positions
     * are shown with a non-zero zeroCornerPos; with the default height 0, y=5 would be shown as
     * -4. mapSizeY only records the height at the moment setMapSize is called.
     */
    private Dimension mapSize = new Dimension(0,0);
    private int mapSizeY = 0;

    /**
     * Stores the caller's Dimension object itself. Later changes the caller makes to that object
     * are therefore seen here and by detail panels created afterwards, while mapSizeY keeps only
     * the height from this call.
     */
    public void setMapSize(Dimension mapSize){
        this.mapSize=mapSize;
        mapSizeY=mapSize.height;
    }

    public Dimension getMapSize(){
        return mapSize;
    }

    /**
     * env supplies the language lookup used for the activity texts and is handed to each new
     * detail panel. configUIHT is passed to every detail panel as its UI configuration, and
     * close() clears it.
     */
    private Environment env;
    private Hashtable configUIHT;

    public void setEnv(Environment env){
        this.env=env;
    }

    public void setConfigUIHT(Hashtable configUIHT){
        this.configUIHT=configUIHT;
    }

    /**
     * Holds the module flags. parseActivityTexts reads the licence and use flags to decide which
     * texts to load, and setPropertyChangeListener and every timer listener class read the use
     * flags on each call. It must therefore be set before doInit and stay set while the timer
     * runs.
     */
    private ModuleData moduleData = null;

    /**
     * Indexed by a unit's activity number. doInit fills it through parseActivityTexts, and
     * setActivityForUnits can replace it. Slots for modules that are switched off stay null, and
     * that null is what gets written into the tables.
     */
    private String[] activityTexts;
    private UnitInfoDisplayStorage unitInfoDisplayStorage;

    public void setModuleData(ModuleData moduleData) {
        this.moduleData = moduleData;
    }

    public ModuleData getModuleData() {
        return moduleData;
    }

    /**
     * Replaces the array outright. doInit assigns freshly parsed texts to the same field, so a
     * value set here before doInit is overwritten and only a call made after doInit lasts.
     */
    public void setActivityForUnits(String[] activityTexts){
        this.activityTexts=activityTexts;
    }

    public String[] getActivityForUnits(){
        return activityTexts;
    }

    /**
     * parse the activity text for all units
     * @return activity text
     */
    private String[] parseActivityTexts(){
        // activityKey is declared outside the try so the catch can name the last key it attempted.
        // The array length of 25 covers indexes 0 through 24, which are the highest slots filled
        // below.
        String activityKey = "";
        String[] activityTexts = new String[25];
        // Each text is looked up in the language configuration with this class's full name as the
        // section and a fixed key. The array index is the activity number that propertyChange and
        // setPropertyChangeListener receive, so index and key must stay paired.
        try{
            activityKey = "Undefined";                  // ID 0
            activityTexts[0]=(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.UnitInfoDisplayMgr", activityKey));
            activityKey = "Unactive";                   // ID 1
            activityTexts[1]=(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.UnitInfoDisplayMgr", activityKey));
            activityKey = "Moving";                     // ID 2
            activityTexts[2]=(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.UnitInfoDisplayMgr", activityKey));
            activityKey = "Mobilizing";                 // ID 3
            activityTexts[3]=(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.UnitInfoDisplayMgr", activityKey));
            activityKey = "Firefighting";               // ID 4
            activityTexts[4]=(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.UnitInfoDisplayMgr", activityKey));
            activityKey = "Demobilizing";               // ID 5
            activityTexts[5]=(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.UnitInfoDisplayMgr", activityKey));
            // Module texts are only loaded when the module is licensed or in use. Otherwise the
            // slot stays null, so a unit reporting that activity number shows null in its activity
            // cell.
            if(moduleData.moduleLogisticsWaterLicensed){
                activityKey = "RefillWater";            // ID 6
                activityTexts[6]=(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.UnitInfoDisplayMgr", activityKey));
            }
            if(moduleData.moduleLogisticsFuelLicensed){
                activityKey = "RefillFuel";             // ID 7
                activityTexts[7]=(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.UnitInfoDisplayMgr", activityKey));
            }
            if(moduleData.moduleLogisticsWaterLicensed){
                // Index 8 reuses the water licence check from index 6, and index 9 reuses the fuel
                // check from index 7. The refill and tap texts of a module are therefore loaded or
                // left null together.
                activityKey = "TapWater";
                activityTexts[8]=(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.UnitInfoDisplayMgr", activityKey));
            }
            if(moduleData.moduleLogisticsFuelLicensed){
                activityKey = "TapFuel";
                activityTexts[9]=(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.UnitInfoDisplayMgr", activityKey));
            }
            if(moduleData.useModuleFireBreak){
                activityKey = "FireBreak";
                activityTexts[10]=(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.UnitInfoDisplayMgr", activityKey));
            }
            // Indexes 11 and 12, like 0 to 5, are loaded in every configuration because no module
            // flag guards them.
            activityKey = "Destroyed";
            activityTexts[11]=(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.UnitInfoDisplayMgr", activityKey));
            activityKey = "Hover";
            activityTexts[12]=(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.UnitInfoDisplayMgr", activityKey));
            // One flag controls three slots: 13, 14 and 15 are all filled, or all left null.
            if(moduleData.useModulePower){
            activityKey = "RefillPower";
            activityTexts[13]=(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.UnitInfoDisplayMgr", activityKey));
            activityKey = "TapPower";
            activityTexts[14]=(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.UnitInfoDisplayMgr", activityKey));
            activityKey = "DrainPower";
            activityTexts[15]=(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.UnitInfoDisplayMgr", activityKey));
            }
            // Sabotage has a single text at index 16. The aid, ammunition, sandbag and people
            // blocks below each fill two adjacent indexes, 17 to 24.
            if(moduleData.useModuleSabotage){
                activityKey = "SabotageStartFire";
                activityTexts[16]=(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.UnitInfoDisplayMgr", activityKey));
            }
            if(moduleData.useModuleAid){
            activityKey = "RefillAid";
            activityTexts[17]=(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.UnitInfoDisplayMgr", activityKey));
            activityKey = "TapAid";
            activityTexts[18]=(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.UnitInfoDisplayMgr", activityKey));
            }
            if(moduleData.useModuleAmmunition){
            activityKey = "RefillAmmo";
            activityTexts[19]=(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.UnitInfoDisplayMgr", activityKey));
            activityKey = "TapAmmo";
            activityTexts[20]=(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.UnitInfoDisplayMgr", activityKey));
            }
            if(moduleData.useModuleSandbag){
            activityKey = "RefillSandbag";
            activityTexts[21]=(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.UnitInfoDisplayMgr", activityKey));
            activityKey = "TapSandbag";
            activityTexts[22]=(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.UnitInfoDisplayMgr", activityKey));
            }
            if(moduleData.useModulePeople){
            activityKey = "TransportEnterPeople";
            activityTexts[23]=(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.UnitInfoDisplayMgr", activityKey));
            activityKey = "TransportLeavePeople";
            activityTexts[24]=(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.UnitInfoDisplayMgr", activityKey));
            }
        } catch (Exception e){
            // A single failing lookup ends the whole try, so every slot after the failing key
            // stays null. The partly filled array is still returned below and used from then on.
            errorLog.severe("Unable to parse Activity Text '" + activityKey + "', '" +
                    "com.belsanex.c3fire.ui.unit.unitInfoDisplay.UnitInfoDisplayMgr' in ...ClientLanguageConfig2.xml");
        }
        return activityTexts;
    }

    public void setUnitInfoDisplayStorage(UnitInfoDisplayStorage unitInfoDisplayStorage){
        this.unitInfoDisplayStorage=unitInfoDisplayStorage;
    }

    private UnitInfoDisplayOutlinePanel unitInfoDisplayOutlinePanel = null;
    /**
     * Turns the ID names shown in the outline table back into UnitData objects. Every writer and
     * every initial fill reads a unit through this storage, and
     * setPropertyChangeListnerToAllUnitData takes its unit list from it.
     */
    private UnitDataStorage unitDataStorage;         // storage
    private ObjectTypeStorage objectTypeStorage;
    private ObjectDataStorage objectDataStorage;
    private JPanel mapViewPanel;

    public void setUnitInfoDisplayOutlinePanel(UnitInfoDisplayOutlinePanel unitInfoDisplayOutlinePanel){
        this.unitInfoDisplayOutlinePanel = unitInfoDisplayOutlinePanel;
    }

    public UnitInfoDisplayOutlinePanel getUnitInfoDisplayOutlinePanel(){
        return unitInfoDisplayOutlinePanel;
    }

    public void setUnitDataStorage(UnitDataStorage unitDataStorage){
        this.unitDataStorage = unitDataStorage;
    }

    public void setObjectTypeStorage(ObjectTypeStorage objectTypeStorage) {
        this.objectTypeStorage=objectTypeStorage;
    }

    public void setObjectDataStorage(ObjectDataStorage objectDataStorage) {
        this.objectDataStorage = objectDataStorage;
    }

    public void setMapViewPanel(JPanel mapViewPanel) {
        this.mapViewPanel = mapViewPanel;
    }

    public JPanel getMapViewPanel() {
        return mapViewPanel;
    }

    /**
     * Only sets up the loggers. Nothing else works until the setters have been called and doInit
     * has run.
     */
    public UnitInfoDisplayMgr(){
        initLoggers();
    }

    public void doInit(){
        // The order matters. The activity texts must exist before the outline's ACTIVITY column is
        // filled, and setUnitDataToInfoDisplayOutlinePanel sets colForIDName, posColPos and
        // intentionColPos, which are read while the detail panels are being filled.
        try{
            activityTexts = parseActivityTexts();
            setUnitDataToInfoDisplayOutlinePanel();
            // From here on, a change to any unit calls propertyChange on this object.
            setPropertyChangeListnerToAllUnitData();
            createAndSetUnitInfoDisplayDetailPanelsVector();           // create & add unitInfoDisplayDetailPanels to unitInfoDisplayDetailPanelsVector
            // Starts with the first outline row's panel as the current one. With no outline rows,
            // elementAt(0) throws, and the catch below logs it.
            setUnitInfoDisplayDetailPanel((UnitInfoDisplayDetailPanel) unitInfoDisplayDetailPanelsVector.elementAt(0));
        } catch (Exception e){
            // Any exception stops the remaining steps, so a failure in an early step leaves later
            // state unset, such as the detail panel vector.
            errorLog.warning("Error: " + e.toString());
        }
    }

    /**
     * Releases only the configuration table and the logger references. The panels, the storages,
     * the unit listener registrations and any timer listeners stay in place.
     */
    public void close(){
        configUIHT = null;
        errorLog = null;
        infoLog = null;
    }

    /**
     * The detail panel currently in use. createUnitInfoDisplayDetailPanel, valueChanged and every
     * writer reassign it; the writers point it at the panel of the unit they are updating.
     */
    private UnitInfoDisplayDetailPanel unitInfoDisplayDetailPanel = null;
    /**
     * Holds one detail panel per outline row, in outline row order. The writers and valueChanged
     * index it with the outline row index, so the two orders must stay the same.
     */
    private Vector unitInfoDisplayDetailPanelsVector;
    /**
     * Source of tick events. Every timer listener below registers on it under
     * CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, so it must be set before any unit changes
     * activity.
     */
    private ClientTimer clientTimer;

    public UnitInfoDisplayDetailPanel getUnitInfoDisplayDetailPanel(){
        return unitInfoDisplayDetailPanel;
    }

    public void setUnitInfoDisplayDetailPanel(UnitInfoDisplayDetailPanel unitInfoDisplayDetailPanel){
        this.unitInfoDisplayDetailPanel = unitInfoDisplayDetailPanel;
    }

    public UnitInfoDisplayDetailPanel createUnitInfoDisplayDetailPanel(int outlineRowPos){
        // Also stores the new panel in the unitInfoDisplayDetailPanel field, so each call changes
        // the current panel as a side effect.
        unitInfoDisplayDetailPanel = new UnitInfoDisplayDetailPanel();
        unitInfoDisplayDetailPanel.setEnv(env);
        unitInfoDisplayDetailPanel.setZeroCornerPos(zeroCornerPos);
        unitInfoDisplayDetailPanel.setMapSize(mapSize);
        unitInfoDisplayDetailPanel.setConfigUIHT(configUIHT);                  // set UI configuration
        // The outline row names the detail layout this panel uses. The name is matched against the
        // storage names ignoring case, so 'Truck' and 'TRUCK' select the same storage.
        String unitInfoDisplayDetailToUse = getUnitInfoDisplayOutlinePanel().getUnitInfoDisplayDetailToUse(outlineRowPos);
        UnitInfoDisplayDetailStorage[] unitInfoDisplayDetailStorages = unitInfoDisplayStorage.getUnitInfoDisplayDetailStorageArray();
        // On the first match, i is moved to the end, which stops the loop. If no name matches, no
        // storage is set on the panel here, and the loop simply runs out.
        for(int i=0; i<unitInfoDisplayDetailStorages.length; i++){
            if(unitInfoDisplayDetailStorages[i]!=null){
                if(unitInfoDisplayDetailStorages[i].getName().toUpperCase().equals(unitInfoDisplayDetailToUse.toUpperCase())){
                    unitInfoDisplayDetailPanel.setUnitInfoDisplayDetailStorage(unitInfoDisplayDetailStorages[i]);
                    i=unitInfoDisplayDetailStorages.length;              // stop for loop
                }
            } else {
                // A null slot is logged and skipped, and the search continues with the next slot.
                errorLog.warning("Error : unitInfoDisplayDetailStorages[" + i + "] = null, unitInfoDisplayDetailStorages size="+unitInfoDisplayDetailStorages.length);
            }
        }
        // Initialises the panel only after env, the map settings, the UI configuration and the
        // detail storage have all been set on it.
        unitInfoDisplayDetailPanel.doInit();                                    // init the unitInfoDisplayDetailPanel
        return unitInfoDisplayDetailPanel;
    }

    /**
     * create and set the unitInfoDisplayDetailPanelsVector with one detail panel for each outline row
     */
    private void createAndSetUnitInfoDisplayDetailPanelsVector(){
        // A new vector is built on each call, so calling this again replaces every earlier panel.
        unitInfoDisplayDetailPanelsVector = new Vector();
        Vector outlineRowVector = getUnitInfoDisplayOutlinePanel().getUnitInfoDisplayOutlineStorage().getUnitInfoDisplayOutlineRowVector();
        for(int i=0; i<outlineRowVector.size(); i++){
            UnitInfoDisplayOutlineRow outlineRow = (UnitInfoDisplayOutlineRow) outlineRowVector.elementAt(i);
            // outlineRow.getPos() chooses the detail layout and is also used as the outline table
            // row from which setNewValuesToInfoDisplayDetailPanel reads the unit's ID.
            UnitInfoDisplayDetailPanel unitInfoDisplayDetailPanel = createUnitInfoDisplayDetailPanel(outlineRow.getPos());
            setNewValuesToInfoDisplayDetailPanel(unitInfoDisplayDetailPanel, outlineRow.getPos());
            // Adding panels in loop order keeps vector element i matched with outline row i.
            unitInfoDisplayDetailPanelsVector.add(unitInfoDisplayDetailPanel);
        }

    }

    public void setUnitInfoDisplayDetailPanelsColumnWidth(int panelWidth){
        // Needs the vector built by doInit; before doInit it is null, and this loop would throw.
        for(int i=0; i<unitInfoDisplayDetailPanelsVector.size(); i++){
            UnitInfoDisplayDetailPanel detailPanel = (UnitInfoDisplayDetailPanel) unitInfoDisplayDetailPanelsVector.elementAt(i);
            detailPanel.setColumnWidth(panelWidth);
        }
    }

    public ClientTimer getClientTimer() {
        return clientTimer;
    }

    public void setClientTimer(ClientTimer clientTimer) {
        this.clientTimer = clientTimer;
    }

    private void setPropertyChangeListnerToAllUnitData() {
        // Registers on every unit in the session, including units with no outline row. The table
        // writers find no row for such units, but activity changes still reach
        // setPropertyChangeListener for them.
        UnitData[] unitDatas = unitDataStorage.getAllUnitsInTheSession();
        for(int i=0; i<unitDatas.length; i++){
            unitDatas[i].addPropertyChangeListener(this);
        }
    }

	/**
	 * Cached outline column indexes, one per property. An IsSet flag turns true only after
	 * getColPosIntInUnitInfoOutlinePanel has succeeded, so a failed lookup is retried on the next
	 * event of that kind. posColPos and intentionColPos are the exception:
	 * setUnitDataToInfoDisplayOutlinePanel sets them.
	 */
	int posColPos = 0;
	int intentionColPos = 0;
	/**
	 * The queue index is the column that shows a unit's command queue size, looked up under the
	 * column name COMMANDQUEUE.
	 */
	int queueColPos = 0;
	boolean queueColPosIsSet = false;
	/**
	 * The activity column receives the text chosen from activityTexts, not the raw activity
	 * number.
	 */
	int activityColPos = 0;
	boolean activityColPosIsSet = false;
	int longNameColPos = 0;
	boolean longNameColPosIsSet = false;
	int typeColPos = 0;
	boolean typeColPosIsSet = false;
	int sendInfoToColPos = 0;
	boolean sendInfoToColPosIsSet = false;
	/**
	 * Fuel, power, aid and sandbag level changes reach the outline with two decimals, because they
	 * go through the float writer's DecimalFormat.
	 */
	int fuelLevelColPos = 0;
	boolean fuelLevelColPosIsSet = false;
	int fuelLevelCountDownSpeedColPos = 0;
	boolean fuelLevelCountDownSpeedColPosIsSet = false;
	int fuelRefillSpeedColPos = 0;
	boolean fuelRefillSpeedColPosIsSet = false;
	int fuelTankSizeColPos = 0;
	boolean fuelTankSizeColPosIsSet = false;
	int powerLevelColPos = 0;
	boolean powerLevelColPosIsSet = false;
	int powerCountDownSpeedColPos = 0;
	boolean powerCountDownSpeedColPosIsSet = false;
	int powerDrainSpeedColPos = 0;
	boolean powerDrainSpeedColPosIsSet = false;
	int powerRefillSpeedColPos = 0;
	boolean powerRefillSpeedColPosIsSet = false;
	int powerTankSizeColPos = 0;
	boolean powerTankSizeColPosIsSet = false;
	int aidLevelColPos = 0;
	boolean aidLevelColPosIsSet = false;
	int aidCountDownSpeedColPos = 0;
	boolean aidCountDownSpeedColPosIsSet = false;
	int aidRefillSpeedColPos = 0;
	boolean aidRefillSpeedColPosIsSet = false;
	int aidTankSizeColPos = 0;
	boolean aidTankSizeColPosIsSet = false;
	/**
	 * Ammunition amount changes arrive as Integer and go through the int writer, while ammunition
	 * speeds arrive as Float.
	 */
	int ammunitionAmountColPos = 0;
	boolean ammunitionAmountColPosIsSet = false;
	int ammunitionCountDownSpeedColPos = 0;
	boolean ammunitionCountDownSpeedColPosIsSet = false;
	int ammunitionRefillSpeedColPos = 0;
	boolean ammunitionRefillSpeedColPosIsSet = false;
	int ammunitionBagSizeColPos = 0;
	boolean ammunitionBagSizeColPosIsSet = false;
	int sandbagLevelColPos = 0;
	boolean sandbagLevelColPosIsSet = false;
	int sandbagCountDownSpeedColPos = 0;
	boolean sandbagCountDownSpeedColPosIsSet = false;
	int sandbagRefillSpeedColPos = 0;
	boolean sandbagRefillSpeedColPosIsSet = false;
	int sandbagTankSizeColPos = 0;
	boolean sandbagTankSizeColPosIsSet = false;
	/**
	 * Water level changes arrive as Integer, unlike the other levels, which arrive as Float.
	 */
	int waterLevelColPos = 0;
	boolean waterLevelColPosIsSet = false;
	int waterLevelCountDownSpeedColPos = 0;
	boolean waterLevelCountDownSpeedColPosIsSet = false;
	int waterRefillSpeedColPos = 0;
	boolean waterRefillSpeedColPosIsSet = false;
	int waterTankSizeColPos = 0;
	boolean waterTankSizeColPosIsSet = false;
	/**
	 * The four speed columns are looked up under column names that differ from the event names,
	 * for example MOVINGSPEED for the moving-speed event.
	 */
	int speedMovingColPos = 0;
	boolean speedMovingColPosIsSet = false;
	int speedMobilizeColPos = 0;
	boolean speedMobilizeColPosIsSet = false;
	int speedFightingColPos = 0;
	boolean speedFightingColPosIsSet = false;
	int speedDeMobilizingColPos = 0;
	boolean speedDeMobilizingColPosIsSet = false;
	int fireBreakCreateSpeedColPos = 0;
	boolean fireBreakCreateSpeedColPosIsSet = false;
	int sabotageStartFireCreateSpeedColPos = 0;
	boolean sabotageStartFireCreateSpeedColPosIsSet = false;
	/**
	 * Costs and values (moving, fire break, fire fighter, emotional, material) arrive as Float.
	 */
	int movingCostColPos = 0;
	boolean movingCostColPosIsSet = false;
	int descriptionColPos = 0;
	boolean descriptionColPosIsSet = false;
	int fireBreakCostColPos = 0;
	boolean fireBreakCostColPosIsSet = false;
	int fireFighterCostColPos = 0;
	boolean fireFighterCostColPosIsSet = false;
	int valueEmotionalColPos = 0;
	boolean valueEmotionalColPosIsSet = false;
	int valueMaterialColPos = 0;
	boolean valueMaterialColPosIsSet = false;
	/**
	 * The work-mode indexes are cached like the others, but the float and int writers update
	 * work-mode values only in the detail table.
	 */
	int workModeFightFireFuelLevelCountDownSpeedColPos = 0;
	boolean workModeFightFireFuelLevelCountDownSpeedColPosIsSet = false;
	int workModeFightFireMovingCostColPos = 0;
	boolean workModeFightFireMovingCostColPosIsSet = false;
	int workModeFightFireMovingSpeedColPos = 0;

	/**
	 * This method handles propertychanges for the unit (like fuel level)
	 * and changes the corresponding entries in the UnitInfoDisplay
	 * outline and detail panel
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// A single try covers the whole dispatch. A value of the wrong type, an unknown unit or an
		// empty table throws, and the catch at the end logs only the property name.
		try {
			// pointOrg and pointNew are shared by the POS and INTENTION branches for the optional
			// y flip.
			Point pointOrg;
			Point pointNew;

			if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_POS)) {
				// Position changes use posColPos, which was set during doInit and is not looked up
				// here, so the outline must have had a POS column at that time.
				UnitData unitData = (UnitData) evt.getSource();

				// With zeroCornerPos at 0, the point is shown as the event delivers it; otherwise
				// y is flipped, so a height of 50 and y of 3 give 48.
				if (zeroCornerPos == 0) {
					setNewPointToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Point) evt.getNewValue(), posColPos, evt.getPropertyName());
				}
				else {
					pointOrg = (Point) evt.getNewValue();

					// A point with x equal to 0 is passed on unchanged whatever its y; in letter
					// mode setXYPosValue turns x of 0 into an empty string.
					if (pointOrg.x != 0) {
						// A new Point is built so that the event's own value object stays
						// unchanged for any other listeners of the same event.
						pointNew = new Point(pointOrg.x, (mapSize.height - pointOrg.y + 1));
					}
					else {
						pointNew = pointOrg;
					}
					setNewPointToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), pointNew, posColPos, evt.getPropertyName());
				}
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_INTENTION)) {
				// Same route as a position change, but the value goes to intentionColPos, and the
				// point writer clears the intention when it equals the shown position.
				UnitData unitData = (UnitData) evt.getSource();

				if (zeroCornerPos == 0) {
					setNewPointToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Point) evt.getNewValue(), intentionColPos,
							evt.getPropertyName());
				}
				else {
					pointOrg = (Point) evt.getNewValue();

					if (pointOrg.x != 0) {
						pointNew = new Point(pointOrg.x, (mapSize.height - pointOrg.y + 1));
					}
					else {
						pointNew = pointOrg;
					}
					setNewPointToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), pointNew, intentionColPos, evt.getPropertyName());
				}
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_COMMANDQUEUESIZE)) {
				// The new queue size arrives boxed as an Integer and is shown as its decimal
				// string.
				UnitData unitData = (UnitData) evt.getSource();

				// Lazy lookup: it runs only until it has once succeeded, after which the cached
				// index is reused for every unit.
				if (!queueColPosIsSet) {
					try {
						queueColPos = getColPosIntInUnitInfoOutlinePanel("COMMANDQUEUE");
						queueColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'queueColPos'.");
					}
				}
				setNewIntToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Integer) evt.getNewValue(), queueColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_ACTIVITY)) {
				// The activity number goes both to the table, as text, and to the timer listener
				// logic.
				UnitData unitData = (UnitData) evt.getSource();

				if (!activityColPosIsSet) {
					try {
						activityColPos = getColPosIntInUnitInfoOutlinePanel("ACTIVITY");
						activityColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'activityColPos'.");
					}
				}

				// The activity number indexes activityTexts, so 2 shows the text parsed under the
				// key Moving. A number of 25 or more throws here, and only the outer catch logs
				// it.
				String text = activityTexts[((Integer) evt.getNewValue()).intValue()];
				setNewStringToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), text, activityColPos, evt.getPropertyName());
				// Besides the text, the change adds or removes this unit's timer listeners. The
				// old value is passed so that a move away from 12, the Hover slot, can be told
				// apart.
				setPropertyChangeListener(unitData, (Integer) evt.getNewValue(), (Integer) evt.getOldValue());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_FUELLEVEL)) {
				// A new fuel level arrives as a Float and is shown with two decimals in both
				// tables.
				UnitData unitData = (UnitData) evt.getSource();

				if (!fuelLevelColPosIsSet) {
					try {
						fuelLevelColPos = getColPosIntInUnitInfoOutlinePanel("FUELLEVEL");
						fuelLevelColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'fuelLevelColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), fuelLevelColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_FUELREFILLSPEED)) {
				// A refill speed shows two decimals in the outline but Float.toString in the
				// detail table, so 1.5 appears as "1.50" and "1.5".
				UnitData unitData = (UnitData) evt.getSource();

				if (!fuelRefillSpeedColPosIsSet) {
					try {
						fuelRefillSpeedColPos = getColPosIntInUnitInfoOutlinePanel("FUELREFILLSPEED");
						fuelRefillSpeedColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'fuelRefillSpeedColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), fuelRefillSpeedColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_POWERLEVEL)) {
				// The float writer matches the detail table's POWERLEVEL row against the literal
				// property name "UPC_PowerLevel".
				UnitData unitData = (UnitData) evt.getSource();

				if (!powerLevelColPosIsSet) {
					try {
						powerLevelColPos = getColPosIntInUnitInfoOutlinePanel("POWERLEVEL");
						powerLevelColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'powerLevelColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), powerLevelColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_POWERREFILLSPEED)) {
				// The power refill speed uses the same float path as the fuel refill speed: two
				// decimals in the outline and Float.toString in the detail row.
				UnitData unitData = (UnitData) evt.getSource();

				if (!powerRefillSpeedColPosIsSet) {
					try {
						powerRefillSpeedColPos = getColPosIntInUnitInfoOutlinePanel("POWERREFILLSPEED");
						powerRefillSpeedColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'powerRefillSpeedColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), powerRefillSpeedColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_POWERDRAINSPEED)) {
				// The drain speed is cached under its own column, POWERDRAINSPEED, and written
				// through the float writer.
				UnitData unitData = (UnitData) evt.getSource();

				if (!powerDrainSpeedColPosIsSet) {
					try {
						powerDrainSpeedColPos = getColPosIntInUnitInfoOutlinePanel("POWERDRAINSPEED");
						powerDrainSpeedColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'powerDrainSpeedColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), powerDrainSpeedColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_AIDLEVEL)) {
				// An aid level is a Float, shown with two decimals in both tables, the same as
				// fuel and power levels.
				UnitData unitData = (UnitData) evt.getSource();

				if (!aidLevelColPosIsSet) {
					try {
						aidLevelColPos = getColPosIntInUnitInfoOutlinePanel("AIDLEVEL");
						aidLevelColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'aidLevelColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), aidLevelColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_AIDREFILLSPEED)) {
				// An aid refill speed arrives as a Float; the outline gets two decimals and the
				// detail row gets plain Float text.
				UnitData unitData = (UnitData) evt.getSource();

				if (!aidRefillSpeedColPosIsSet) {
					try {
						aidRefillSpeedColPos = getColPosIntInUnitInfoOutlinePanel("AIDREFILLSPEED");
						aidRefillSpeedColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'aidRefillSpeedColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), aidRefillSpeedColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_AMMOAMOUNT)) {
				// The amount is cast to Integer, so the event must carry an Integer; a Float value
				// would throw a ClassCastException that the outer catch logs.
				UnitData unitData = (UnitData) evt.getSource();

				if (!ammunitionAmountColPosIsSet) {
					try {
						ammunitionAmountColPos = getColPosIntInUnitInfoOutlinePanel("AMMOAMOUNT");
						ammunitionAmountColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'ammunitionAmountColPos'.");
					}
				}
				setNewIntToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Integer) evt.getNewValue(), ammunitionAmountColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_AMMOREFILLSPEED)) {
				// An ammunition refill speed is a Float, unlike the ammunition amount just above.
				UnitData unitData = (UnitData) evt.getSource();

				if (!ammunitionRefillSpeedColPosIsSet) {
					try {
						ammunitionRefillSpeedColPos = getColPosIntInUnitInfoOutlinePanel("AMMOREFILLSPEED");
						ammunitionRefillSpeedColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'ammunitionRefillSpeedColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), ammunitionRefillSpeedColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_SANDBAGLEVEL)) {
				// A sandbag level arrives as a Float and, as a level, is shown with two decimals
				// in the detail table as well.
				UnitData unitData = (UnitData) evt.getSource();

				if (!sandbagLevelColPosIsSet) {
					try {
						sandbagLevelColPos = getColPosIntInUnitInfoOutlinePanel("SANDBAGLEVEL");
						sandbagLevelColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'sandbagLevelColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), sandbagLevelColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals("UPC_SandbagRefillSpeed")) {
				// This branch is keyed on the literal "UPC_SandbagRefillSpeed", and the float
				// writer compares against the same literal for both tables.
				UnitData unitData = (UnitData) evt.getSource();

				if (!sandbagRefillSpeedColPosIsSet) {
					try {
						sandbagRefillSpeedColPos = getColPosIntInUnitInfoOutlinePanel("SANDBAGREFILLSPEED");
						sandbagRefillSpeedColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'sandbagRefillSpeedColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), sandbagRefillSpeedColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_WATERLEVEL)) {
				// A water level arrives as an Integer and is written as plain decimal text, with
				// no decimals.
				UnitData unitData = (UnitData) evt.getSource();

				if (!waterLevelColPosIsSet) {
					try {
						waterLevelColPos = getColPosIntInUnitInfoOutlinePanel("WATERLEVEL");
						waterLevelColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'waterLevelColPos'.");
					}
				}
				setNewIntToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Integer) evt.getNewValue(), waterLevelColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_WATERREFILLSPEED)) {
				// A water refill speed arrives as a Float and goes through the float writer.
				UnitData unitData = (UnitData) evt.getSource();

				if (!waterRefillSpeedColPosIsSet) {
					try {
						waterRefillSpeedColPos = getColPosIntInUnitInfoOutlinePanel("WATERREFILLSPEED");
						waterRefillSpeedColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'waterRefillSpeedColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), waterRefillSpeedColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_WATERLEVELCOUNTDOWNSPEED)) {
				// The countdown speed is cast to Float and sent to the float writer, which has
				// WATERLEVELCOUNTDOWNSPEED branches for both tables.
				UnitData unitData = (UnitData) evt.getSource();

				if (!waterLevelCountDownSpeedColPosIsSet) {
					try {
						waterLevelCountDownSpeedColPos = getColPosIntInUnitInfoOutlinePanel("WATERLEVELCOUNTDOWNSPEED");
						waterLevelCountDownSpeedColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'waterLevelCountDownSpeedColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), waterLevelCountDownSpeedColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_WATERTANKSIZE)) {
				// Tank sizes arrive as Integer and go through the int writer.
				UnitData unitData = (UnitData) evt.getSource();

				if (!waterTankSizeColPosIsSet) {
					try {
						waterTankSizeColPos = getColPosIntInUnitInfoOutlinePanel("WATERTANKSIZE");
						waterTankSizeColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'waterTankSizeColPos'.");
					}
				}
				setNewIntToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Integer) evt.getNewValue(), waterTankSizeColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_SPEEDMOVING)) {
				// A speed arrives as an Integer; the outline column's property is MOVINGSPEED,
				// while the event name comes from UnitConstants.
				UnitData unitData = (UnitData) evt.getSource();

				if (!speedMovingColPosIsSet) {
					try {
						speedMovingColPos = getColPosIntInUnitInfoOutlinePanel("MOVINGSPEED");
						speedMovingColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'speedMovingColPos'.");
					}
				}
				setNewIntToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Integer) evt.getNewValue(), speedMovingColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_SPEEDMOBILIZE)) {
				// A mobilizing speed is cached under the column name MOBILIZINGSPEED and written
				// as an integer.
				UnitData unitData = (UnitData) evt.getSource();

				if (!speedMobilizeColPosIsSet) {
					try {
						speedMobilizeColPos = getColPosIntInUnitInfoOutlinePanel("MOBILIZINGSPEED");
						speedMobilizeColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'speedMovingColPos'.");
					}
				}
				setNewIntToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Integer) evt.getNewValue(), speedMobilizeColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equalsIgnoreCase(UnitConstants.UNIT_PROPERTY_CHANGE_SPEEDFIGHTING)) {
				// This branch matches the name ignoring case, unlike most branches, so a
				// differently cased name for this property still lands here.
				UnitData unitData = (UnitData) evt.getSource();

				if (!speedFightingColPosIsSet) {
					try {
						speedFightingColPos = getColPosIntInUnitInfoOutlinePanel("FIREFIGHTINGSPEED");
						speedFightingColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'speedFightingColPos'.");
					}
				}
				setNewIntToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Integer) evt.getNewValue(), speedFightingColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_SPEEDDEMOBILIZE)) {
				// A demobilizing speed is an integer, cached under the column name
				// DEMOBILIZINGSPEED.
				UnitData unitData = (UnitData) evt.getSource();

				if (!speedDeMobilizingColPosIsSet) {
					try {
						speedDeMobilizingColPos = getColPosIntInUnitInfoOutlinePanel("DEMOBILIZINGSPEED");
						speedDeMobilizingColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'speedDeMobilizingColPos'.");
					}
				}
				setNewIntToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Integer) evt.getNewValue(), speedDeMobilizingColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_LONGNAME)) {
				// A long name arrives as a String and is written as given through the string
				// writer.
				UnitData unitData = (UnitData) evt.getSource();

				if (!longNameColPosIsSet) {
					try {
						longNameColPos = getColPosIntInUnitInfoOutlinePanel("LONGNAME");
						longNameColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'longNameColPos'.");
					}
				}
				setNewStringToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (String) evt.getNewValue(), longNameColPos, evt.getPropertyName());

			}
			else if (evt.getPropertyName().equals("UPC_Type")) {
				// This branch is keyed on the literal event name "UPC_Type"; the new value must be
				// a String.
				UnitData unitData = (UnitData) evt.getSource();

				if (!typeColPosIsSet) {
					try {
						typeColPos = getColPosIntInUnitInfoOutlinePanel("TYPE");
						typeColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'typeColPos'.");
					}
				}
				setNewStringToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (String) evt.getNewValue(), typeColPos, evt.getPropertyName());

			}
			else if (evt.getPropertyName().equalsIgnoreCase("UPC_SendInfoTo")) {
				// On a change the new String is written as given, while the initial fill joins the
				// unit's send-info array with ", ".
				UnitData unitData = (UnitData) evt.getSource();

				if (!sendInfoToColPosIsSet) {
					try {
						sendInfoToColPos = getColPosIntInUnitInfoOutlinePanel("SENDINFOTO");
						sendInfoToColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'sendInfoToColPos'.");
					}
				}
				setNewStringToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (String) evt.getNewValue(), sendInfoToColPos, evt.getPropertyName());

			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_FUELLEVELCOUNTDOWNSPEED)) {
				// A fuel countdown speed is a Float and goes through the float writer.
				UnitData unitData = (UnitData) evt.getSource();

				if (!fuelLevelCountDownSpeedColPosIsSet) {
					try {
						fuelLevelCountDownSpeedColPos = getColPosIntInUnitInfoOutlinePanel("FUELLEVELCOUNTDOWNSPEED");
						fuelLevelCountDownSpeedColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'fuelLevelCountDownSpeedColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), fuelLevelCountDownSpeedColPos,
						evt.getPropertyName());

			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_FUELTANKSIZE)) {
				// A fuel tank size is an Integer, written as plain decimal text.
				UnitData unitData = (UnitData) evt.getSource();

				if (!fuelTankSizeColPosIsSet) {
					try {
						fuelTankSizeColPos = getColPosIntInUnitInfoOutlinePanel("FUELTANKSIZE");
						fuelTankSizeColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'fuelTankSizeColPos'.");
					}
				}
				setNewIntToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Integer) evt.getNewValue(), fuelTankSizeColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_POWERCOUNTDOWNSPEED)) {
				// A power countdown speed is a Float; the detail row receives plain Float text.
				UnitData unitData = (UnitData) evt.getSource();

				if (!powerCountDownSpeedColPosIsSet) {
					try {
						powerCountDownSpeedColPos = getColPosIntInUnitInfoOutlinePanel("POWERCOUNTDOWNSPEED");
						powerCountDownSpeedColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'powerCountDownSpeedColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), powerCountDownSpeedColPos,
						evt.getPropertyName());

			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_POWERTANKSIZE)) {
				// A power tank size is an Integer and goes through the int writer.
				UnitData unitData = (UnitData) evt.getSource();

				if (!powerTankSizeColPosIsSet) {
					try {
						powerTankSizeColPos = getColPosIntInUnitInfoOutlinePanel("POWERTANKSIZE");
						powerTankSizeColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'powerTankSizeColPos'.");
					}
				}
				setNewIntToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Integer) evt.getNewValue(), powerTankSizeColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_AIDCOUNTDOWNSPEED)) {
				// An aid countdown speed is a Float and goes through the float writer.
				UnitData unitData = (UnitData) evt.getSource();

				if (!aidCountDownSpeedColPosIsSet) {
					try {
						aidCountDownSpeedColPos = getColPosIntInUnitInfoOutlinePanel("AIDCOUNTDOWNSPEED");
						aidCountDownSpeedColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'aidCountDownSpeedColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), aidCountDownSpeedColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_AIDTANKSIZE)) {
				// An aid tank size is an Integer, written as plain decimal text.
				UnitData unitData = (UnitData) evt.getSource();

				if (!aidTankSizeColPosIsSet) {
					try {
						aidTankSizeColPos = getColPosIntInUnitInfoOutlinePanel("AIDTANKSIZE");
						aidTankSizeColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'aidTankSizeColPos'.");
					}
				}
				setNewIntToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Integer) evt.getNewValue(), aidTankSizeColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_AMMOCOUNTDOWNSPEED)) {
				// An ammunition countdown speed is a Float and goes through the float writer.
				UnitData unitData = (UnitData) evt.getSource();

				if (!ammunitionCountDownSpeedColPosIsSet) {
					try {
						ammunitionCountDownSpeedColPos = getColPosIntInUnitInfoOutlinePanel("AMMOCOUNTDOWNSPEED");
						ammunitionCountDownSpeedColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'ammunitionCountDownSpeedColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), ammunitionCountDownSpeedColPos,
						evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_AMMOBAGSIZE)) {
				// An ammunition bag size is an Integer and goes through the int writer.
				UnitData unitData = (UnitData) evt.getSource();

				if (!ammunitionBagSizeColPosIsSet) {
					try {
						ammunitionBagSizeColPos = getColPosIntInUnitInfoOutlinePanel("AMMOBAGSIZE");
						ammunitionBagSizeColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'ammunitionBagSizeColPos'.");
					}
				}
				setNewIntToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Integer) evt.getNewValue(), ammunitionBagSizeColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_SANDBAGCOUNTDOWNSPEED)) {
				// A sandbag countdown speed is a Float and goes through the float writer.
				UnitData unitData = (UnitData) evt.getSource();

				if (!sandbagCountDownSpeedColPosIsSet) {
					try {
						sandbagCountDownSpeedColPos = getColPosIntInUnitInfoOutlinePanel("SANDBAGCOUNTDOWNSPEED");
						sandbagCountDownSpeedColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'sandbagCountDownSpeedColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), sandbagCountDownSpeedColPos,
						evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_SANDBAGTANKSIZE)) {
				// A sandbag tank size is an Integer, written as plain decimal text.
				UnitData unitData = (UnitData) evt.getSource();

				if (!sandbagTankSizeColPosIsSet) {
					try {
						sandbagTankSizeColPos = getColPosIntInUnitInfoOutlinePanel("SANDBAGTANKSIZE");
						sandbagTankSizeColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'sandbagTankSizeColPos'.");
					}
				}
				setNewIntToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Integer) evt.getNewValue(), sandbagTankSizeColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_SPEEDCREATEFIREBREAK)) {
				// A fire break creation speed is an Integer, cached under the column name
				// FIREBREAKCREATESPEED.
				UnitData unitData = (UnitData) evt.getSource();

				if (!fireBreakCreateSpeedColPosIsSet) {
					try {
						fireBreakCreateSpeedColPos = getColPosIntInUnitInfoOutlinePanel("FIREBREAKCREATESPEED");
						fireBreakCreateSpeedColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'fireBreakCreateSpeedColPos'.");
					}
				}
				setNewIntToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Integer) evt.getNewValue(), fireBreakCreateSpeedColPos, evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals("UPC_SabotageStartFireCreateSpeed")) {
				// This branch is keyed on the literal "UPC_SabotageStartFireCreateSpeed"; the int
				// writer compares against the same literal for both tables.
				UnitData unitData = (UnitData) evt.getSource();

				if (!sabotageStartFireCreateSpeedColPosIsSet) {
					try {
						sabotageStartFireCreateSpeedColPos = getColPosIntInUnitInfoOutlinePanel("SABOTAGESTARTFIRECREATESPEED");
						sabotageStartFireCreateSpeedColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'sabotageStartFireCreateSpeedColPos'.");
					}
				}
				setNewIntToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Integer) evt.getNewValue(), sabotageStartFireCreateSpeedColPos,
						evt.getPropertyName());
			}
			else if (evt.getPropertyName().equals("UPC_MovingCost")) {
				// A moving cost is a Float: two decimals in the outline and plain Float text in
				// the detail row.
				UnitData unitData = (UnitData) evt.getSource();

				if (!movingCostColPosIsSet) {
					try {
						movingCostColPos = getColPosIntInUnitInfoOutlinePanel("MOVINGCOST");
						movingCostColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'movingCost'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), movingCostColPos, evt.getPropertyName());

			}
			else if (evt.getPropertyName().equals("UPC_Description")) {
				// A description arrives as a String and is written through the string writer.
				UnitData unitData = (UnitData) evt.getSource();

				if (!descriptionColPosIsSet) {
					try {
						descriptionColPos = getColPosIntInUnitInfoOutlinePanel("DESCRIPTION");
						descriptionColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'DescriptionColPos'.");
					}
				}
				setNewStringToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (String) evt.getNewValue(), descriptionColPos, evt.getPropertyName());

			}

			else if (evt.getPropertyName().equals("UPC_FireBreakCost")) {
				// A fire break cost is a Float, keyed on the literal "UPC_FireBreakCost" here and
				// in the float writer.
				UnitData unitData = (UnitData) evt.getSource();

				if (!fireBreakCostColPosIsSet) {
					try {
						fireBreakCostColPos = getColPosIntInUnitInfoOutlinePanel("FIREBREAKCOST");
						fireBreakCostColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'FireBreakCost'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), fireBreakCostColPos, evt.getPropertyName());
			}

			else if (evt.getPropertyName().equals("UPC_FireFighterCost")) {
				// A fire fighter cost is a Float and follows the same literal-name route as the
				// fire break cost.
				UnitData unitData = (UnitData) evt.getSource();

				if (!fireFighterCostColPosIsSet) {
					try {
						fireFighterCostColPos = getColPosIntInUnitInfoOutlinePanel("FIREFIGHTERCOST");
						fireFighterCostColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'FireFighterCost'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), fireFighterCostColPos, evt.getPropertyName());
			}

			else if (evt.getPropertyName().equals("UPC_ValueEmotional")) {
				// An emotional value is a Float, written with two decimals in the outline.
				UnitData unitData = (UnitData) evt.getSource();

				if (!valueEmotionalColPosIsSet) {
					try {
						valueEmotionalColPos = getColPosIntInUnitInfoOutlinePanel("VALUEEMOTIONAL");
						valueEmotionalColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'valueEmotionalColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), valueEmotionalColPos, evt.getPropertyName());
			}

			else if (evt.getPropertyName().equals("UPC_ValueMaterial")) {
				// A material value is a Float, written with two decimals in the outline.
				UnitData unitData = (UnitData) evt.getSource();

				if (!valueMaterialColPosIsSet) {
					try {
						valueMaterialColPos = getColPosIntInUnitInfoOutlinePanel("VALUEMATERIAL");
						valueMaterialColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'valueMaterialColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), valueMaterialColPos, evt.getPropertyName());
			}

			else if (evt.getPropertyName().equals("UPC_WorkModeFightFireFuelLevelCountDownSpeed")) {
				// The outline column index is cached, but the float writer's outline chain has no
				// branch for this property, so only the detail row changes.
				UnitData unitData = (UnitData) evt.getSource();

				if (!workModeFightFireFuelLevelCountDownSpeedColPosIsSet) {
					try {
						workModeFightFireFuelLevelCountDownSpeedColPos = getColPosIntInUnitInfoOutlinePanel("WORKMODEFIGHTFIREFUELLEVELCOUNTDOWNSPEED");
						workModeFightFireFuelLevelCountDownSpeedColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'WorkModeFightFireFuelLevelCountDownSpeedColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), workModeFightFireFuelLevelCountDownSpeedColPos, evt.getPropertyName());
			}

			else if (evt.getPropertyName().equals("UPC_WorkModeFightFireMovingCost")) {
				// A work-mode moving cost is a Float, and only the detail table's row for it is
				// written.
				UnitData unitData = (UnitData) evt.getSource();

				if (!workModeFightFireMovingCostColPosIsSet) {
					try {
						workModeFightFireMovingCostColPos = getColPosIntInUnitInfoOutlinePanel("WORKMODEFIGHTFIREMOVINGCOST");
						workModeFightFireMovingCostColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'WorkModeFightFireMovingCostColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), workModeFightFireMovingCostColPos, evt.getPropertyName());
			}

			else if (evt.getPropertyName().equals("UPC_WorkModeFightFireMovingSpeed")) {
				// A work-mode moving speed is an Integer; the int writer handles it in its detail
				// chain only.
				UnitData unitData = (UnitData) evt.getSource();

				if (!workModeFightFireMovingSpeedColPosIsSet) {
					try {
						workModeFightFireMovingSpeedColPos = getColPosIntInUnitInfoOutlinePanel("WORKMODEFIGHTFIREMOVINGSPEED");
						workModeFightFireMovingSpeedColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'WorkModeFightFireMovingSpeedColPos'.");
					}
				}
				setNewIntToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Integer) evt.getNewValue(), workModeFightFireMovingSpeedColPos, evt.getPropertyName());
			}

			else if (evt.getPropertyName().equals("UPC_WorkModeReconnFuelLevelCountDownSpeed")) {
				// A Reconn work-mode fuel countdown speed is a Float and is written to the detail
				// table only.
				UnitData unitData = (UnitData) evt.getSource();

				if (!workModeReconnFuelLevelCountDownSpeedColPosIsSet) {
					try {
						workModeReconnFuelLevelCountDownSpeedColPos = getColPosIntInUnitInfoOutlinePanel("WORKMODERECONNFUELLEVELCOUNTDOWNSPEED");
						workModeReconnFuelLevelCountDownSpeedColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'WorkModeReconnFuelLevelCountDownSpeedColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), workModeReconnFuelLevelCountDownSpeedColPos, evt.getPropertyName());
			}

			else if (evt.getPropertyName().equals("UPC_WorkModeReconnMovingCost")) {
				// A Reconn work-mode moving cost is a Float and is written to the detail table
				// only.
				UnitData unitData = (UnitData) evt.getSource();

				if (!workModeReconnMovingCostColPosIsSet) {
					try {
						workModeReconnMovingCostColPos = getColPosIntInUnitInfoOutlinePanel("WORKMODERECONNMOVINGCOST");
						workModeReconnMovingCostColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'WorkModeReconnMovingCostColPos'.");
					}
				}
				setNewFloatToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Float) evt.getNewValue(), workModeReconnMovingCostColPos, evt.getPropertyName());
			}

			else if (evt.getPropertyName().equals("UPC_WorkModeReconnMovingSpeed")) {
				// A Reconn work-mode moving speed is an Integer and is written to the detail table
				// only.
				UnitData unitData = (UnitData) evt.getSource();

				if (!workModeReconnMovingSpeedColPosIsSet) {
					try {
						workModeReconnMovingSpeedColPos = getColPosIntInUnitInfoOutlinePanel("WORKMODERECONNMOVINGSPEED");
						workModeReconnMovingSpeedColPosIsSet = true;
					}
					catch (Exception e) {
						errorLog.warning("Unable to set string 'WorkModeReconnMovingSpeedColPos'.");
					}
				}
				setNewIntToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), (Integer) evt.getNewValue(), workModeReconnMovingSpeedColPos, evt.getPropertyName());
			}

			else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_SELECTED)) {
				// A selection made elsewhere is passed on to the outline panel, and no cell is
				// written.
				UnitData unitData = (UnitData) evt.getSource();

				unitInfoDisplayOutlinePanel.setSelection(unitData);

			}
		}
		catch (Exception e) {
			// Only the property name is logged, not the exception, so a failure shows which kind
			// of event failed but not why.
			errorLog.warning("Error while processing propertyChange: PropertyName = '" + evt.getPropertyName() + "'");
		}
	}
    
    //variables for col and row positions in the InfoDisplayPanels
	//for quick direct access
    int colForIDName = 0;
    /**
     * colForIDName is the outline column holding unit ID names, found once in
     * setUnitDataToInfoDisplayOutlinePanel. Every step from a table row to a UnitData goes through
     * this column.
     */
    boolean colForIDNameIsSet=false;
    /**
     * These two flags are set during the initial fill. The point writer checks them before
     * clearing an intention cell whose text equals the shown position.
     */
    boolean posColPosIsSet=false;
    boolean intentionColPosIsSet=false;
    
    int aidDrainSpeedColPos = 0;
    boolean aidDrainSpeedColPosIsSet=false;
    
    int ammunitionDrainSpeedColPos = 0;
    boolean ammunitionDrainSpeedColPosIsSet=false;
    
    int peopleTransportNrOfPeopleColPos = 0;
    boolean peopleTransportNrOfPeopleColPosIsSet=false;
    
    int peopleCountDownSpeedColPos = 0;
    boolean peopleCountDownSpeedColPosIsSet=false;
    
    int peopleDrainSpeedColPos = 0;
    boolean peopleDrainSpeedColPosIsSet=false;
    
    int PeopleTransportEnterLeaveTimeColPos = 0;
    boolean PeopleTransportEnterLeaveTimeColPosIsSet=false;
    
    int peopleTransportNrOfPlacesColPos = 0;
    boolean peopleTransportNrOfPlacesColPosIsSet=false;
    
    int sandbagDrainSpeedColPos = 0;
    boolean sandbagDrainSpeedColPosIsSet=false;
    boolean workModeFightFireMovingSpeedColPosIsSet=false;
   
    /**
     * Cache fields for the Reconn work-mode branches of propertyChange; Java allows fields to be
     * declared after the methods that use them.
     */
    int workModeReconnMovingCostColPos = 0;
    boolean workModeReconnMovingCostColPosIsSet=false;
    
    int workModeReconnMovingSpeedColPos = 0;
    boolean workModeReconnMovingSpeedColPosIsSet=false;
    
    int workModeReconnFuelLevelCountDownSpeedColPos = 0;
    boolean workModeReconnFuelLevelCountDownSpeedColPosIsSet=false;
    
  
	/**
	 * Receives panel add and remove calls and layout requests from valueChanged. It must be set
	 * through setUnitInfoDisplayDetailUpdater before the first table selection.
	 */
	private UnitInfoDisplayDetailUpdateInterface unitInfoDisplayDetailUpdater;
	
    private void setNewPointToInfoDisplayOutlineAndDetailPanel(String IDName, Point point, int colPos, String eventPropertyName){
		// Searches the outline rows for the unit ID, ignoring case. The row index found also
		// selects the detail panel, because both vectors share one order.
		Vector outlineRowVector =getUnitInfoDisplayOutlinePanel().getUnitInfoDisplayOutlineStorage().getUnitInfoDisplayOutlineRowVector();
		for(int i=0; i<outlineRowVector.size(); i++){
			UnitInfoDisplayOutlineRow outlineRow = (UnitInfoDisplayOutlineRow) (outlineRowVector.elementAt(i));
			
			if(outlineRow.getUnitIDName().equalsIgnoreCase(IDName)){	
				// A unit that is listed but missing from storage leaves both tables unchanged, yet
				// the row loop still stops at that row.
				if(unitDataStorage.getUnitWithIDName(IDName) !=null){//check if the unit really exists, else skip
					// Makes the row's panel the current one, which
					// getRowPosIntInUnitInfoDetailPanel searches further down.
					unitInfoDisplayDetailPanel =(UnitInfoDisplayDetailPanel) (unitInfoDisplayDetailPanelsVector.elementAt(i));
				
					Vector outlineColVector =unitInfoDisplayOutlinePanel.getUnitInfoDisplayOutlineStorage().getUnitInfoDisplayOutlineColVector();
					for(int j=0; j<outlineColVector.size(); j++){
						UnitInfoDisplayOutlineCol outlineCol = (UnitInfoDisplayOutlineCol) (outlineColVector.elementAt(j));
				
						// The column loop only confirms that the outline has a POS column; the
						// value is then written at posColPos, the index found during doInit.
						if(outlineCol.getProperty().toUpperCase().equals("POS") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_POS)){
							//set new value in the OutlinePanel in the correct cel
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(setXYPosValue(point), i, posColPos);
							//check if intention is same as new pos, if so delete intention 
							if(setXYPosValue(point).equals(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(i,intentionColPos)) && intentionColPosIsSet){
								// Hides an intention that has been reached: when the new position
								// text equals the intention cell, for example both "C, 7", the
								// intention cell is emptied. The comparison uses the display
								// strings.
								unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt("", i, intentionColPos);
							}
							j=outlineColVector.size(); //Stop search
						}
						// For an intention change the same pair of cells is used the other way
						// round: the intention is written first, then emptied if it equals the
						// shown position.
						if(outlineCol.getProperty().toUpperCase().equals("INTENTION") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_INTENTION)){
							//set new value in the OutlinePanel in the correct cel
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(setXYPosValue(point), i, intentionColPos);
							//check if position is same as new intention, if so delete intention 
							if(setXYPosValue(point).equals(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(i, posColPos)) && posColPosIsSet){
								unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt("", i, intentionColPos);
							}
							j=outlineColVector.size(); //Stop search
						}
					}//end iteration for cols
			
					// The detail table is handled after the outline, using the detail rows of the
					// panel chosen above.
					Vector detailRowVector =unitInfoDisplayDetailPanel.getUnitInfoDisplayDetailStorage().getUnitInfoDisplayDetailRowVector();
					for(int j=0; j<detailRowVector.size(); j++){
						UnitInfoDisplayDetailRow detailRow =(UnitInfoDisplayDetailRow) (detailRowVector.elementAt(j));
				
						// Values live in column 1, at the table row given by detailRow.getPos();
						// column 0 holds the label.
						if( detailRow.getProperty().toUpperCase().equals("POS") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_POS)){
							//set new value in the DetailPanel in the correct cel
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(setXYPosValue(point), detailRow.getPos(), 1);
							//check if intention is same as new pos, if so delete intention 
							for(int k=0; k<detailRowVector.size(); k++){
								UnitInfoDisplayDetailRow detailRowX = (UnitInfoDisplayDetailRow) (detailRowVector.elementAt(k));
								// The inner scan reads row k of the detail table as the INTENTION
								// row, so it takes a detail row's vector index to equal its table
								// row.
								if(detailRowX.getProperty().toUpperCase().equals("INTENTION") && unitInfoDisplayDetailPanel.getDisplayTableModel().getValueAt(k,1).equals(setXYPosValue(point))){
									// Empties the row that getRowPosIntInUnitInfoDetailPanel finds
									// on the current panel, or row 1 if that panel has no
									// INTENTION row.
									unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt("", getRowPosIntInUnitInfoDetailPanel("INTENTION"), 1);
									k=detailRowVector.size(); //Stop search
								}
							}
							j=detailRowVector.size();//stop search
						}
						if( detailRow.getProperty().toUpperCase().equals("INTENTION") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_INTENTION)){
							//set new value in the DetailPanel in the correct cel
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(setXYPosValue(point), detailRow.getPos(), 1);
							//check if position is same as new intention, if so delete intention 
							for(int k=0; k<detailRowVector.size(); k++){
								UnitInfoDisplayDetailRow detailRowX = (UnitInfoDisplayDetailRow) (detailRowVector.elementAt(k));
								if(detailRowX.getProperty().toUpperCase().equals("POS") && unitInfoDisplayDetailPanel.getDisplayTableModel().getValueAt(k,1).equals(setXYPosValue(point))){
									unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt("",getRowPosIntInUnitInfoDetailPanel("INTENTION"), 1);
									k=detailRowVector.size(); //Stop search
								}
							}
							j=detailRowVector.size();//stop search
						}
					}//end iteration for rows
				}//end check
				// Only the first matching row is updated, so a second row with the same ID name
				// gets no update.
				i=outlineRowVector.size();//stop search
			}
		}
    }
	 

	 /** Writes a changed integer value of a unit into the matching cell of the outline table and of the unit's detail table. */
	 private void setNewIntToInfoDisplayOutlineAndDetailPanel(String IDName, Integer newInt, int colPos, String eventPropertyName){
			try{
				// Every exception is dropped without logging. A unit missing from storage makes
				// getUnitWithIDName(...).toString() throw before any cell is written, so nothing
				// changes for it.
				Vector outlineRowVector = getUnitInfoDisplayOutlinePanel().getUnitInfoDisplayOutlineStorage().getUnitInfoDisplayOutlineRowVector();
						for(int i=0; i<outlineRowVector.size(); i++){
							UnitInfoDisplayOutlineRow outlineRow = (UnitInfoDisplayOutlineRow) outlineRowVector.elementAt(i);
								if(outlineRow.getUnitIDName().equalsIgnoreCase(IDName)){
								
									if(unitDataStorage.getUnitWithIDName(IDName).toString()!=null){
										// Points the current-panel field at this row's panel, as
										// the other writers do.
										unitInfoDisplayDetailPanel = (UnitInfoDisplayDetailPanel) unitInfoDisplayDetailPanelsVector.elementAt(i);
										
										Vector outlineColVector = unitInfoDisplayOutlinePanel.getUnitInfoDisplayOutlineStorage().getUnitInfoDisplayOutlineColVector();
										
										for(int j=0; j<outlineColVector.size(); j++){
											UnitInfoDisplayOutlineCol outlineCol=(UnitInfoDisplayOutlineCol) outlineColVector.elementAt(j);
											
											// Each branch pairs a column property with the event
											// name that feeds it. The value is written at colPos,
											// the cached index from propertyChange, and the first
											// match ends the scan.
											if((outlineCol.getProperty().toUpperCase()).equals("WATERLEVEL")
													&& (eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_WATERLEVEL))){
												unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(newInt.toString(), i, colPos);
												j=outlineColVector.size();
											}else
												if((outlineCol.getProperty().toUpperCase()).equals("COMMANDQUEUE")
														&& (eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_COMMANDQUEUESIZE))){
													unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(newInt.toString(), i, colPos);
													j=outlineColVector.size();
												}	else
													if((outlineCol.getProperty().toUpperCase()).equals("FUELTANKSIZE") 
															&& (eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_FUELTANKSIZE))){
														unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(newInt.toString(), i, colPos);
														j=outlineColVector.size();
													}else
														if((outlineCol.getProperty().toUpperCase()).equals("POWERTANKSIZE")
																&& (eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_POWERTANKSIZE))){
															unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(newInt.toString(), i, colPos);
															j=outlineColVector.size();
														}else
															if((outlineCol.getProperty().toUpperCase()).equals("AIDTANKSIZE") 
																	&& (eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_AIDTANKSIZE))){
																unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(newInt.toString(), i, colPos);
																j=outlineColVector.size();
															}else
																if((outlineCol.getProperty().toUpperCase()).equals("AMMOAMOUNT") 
																		&& (eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_AMMOAMOUNT))){
																	unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(newInt.toString(), i, colPos);
																	j=outlineColVector.size();
																}else
																	if((outlineCol.getProperty().toUpperCase()).equals("AMMOBAGSIZE") 
																			&& (eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_AMMOBAGSIZE))){
																		unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(newInt.toString(), i, colPos);
																		j=outlineColVector.size();
																	}else
																		if((outlineCol.getProperty().toUpperCase()).equals("PEOPLETRANSPORTNROFPEOPLE") 
																				&& (eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_PEOPLETRANSPORTNROFPEOPLE))){
																			unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(newInt.toString(), i, colPos);
																			j=outlineColVector.size();
																		}else
																			if((outlineCol.getProperty().toUpperCase()).equals("PEOPLETRANSPORTNROFPLACES") 
																					&& (eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_PEOPLETRANSPORTNROFPLACES))){
																				unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(newInt.toString(), i, colPos);
																				j=outlineColVector.size();
																			}else
																				if((outlineCol.getProperty().toUpperCase()).equals("SANDBAGTANKSIZE") 
																						&& (eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_SANDBAGTANKSIZE))){
																					unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(newInt.toString(), i, colPos);
																					j=outlineColVector.size();
																				}else
																					if((outlineCol.getProperty().toUpperCase()).equals("WATERLEVELCOUNTDOWNSPEED") 
																							&& (eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_WATERLEVELCOUNTDOWNSPEED))){
																						unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(newInt.toString(), i, colPos);
																						j=outlineColVector.size();
																					}else
																						if((outlineCol.getProperty().toUpperCase()).equals("WATERTANKSIZE") 
																								&& (eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_WATERTANKSIZE))){
																							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(newInt.toString(), i, colPos);
																							j=outlineColVector.size();
																						}else
																							if((outlineCol.getProperty().toUpperCase()).equals("MOVINGSPEED") 
																									&& (eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_SPEEDMOVING))){
																								unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(newInt.toString(), i, colPos);
																								j=outlineColVector.size();
																							}else
																								if((outlineCol.getProperty().toUpperCase()).equals("MOBILIZINGSPEED") 
																										&& (eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_SPEEDMOBILIZE))){
																									unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(newInt.toString(), i, colPos);
																									j=outlineColVector.size();
																								}else
																									if((outlineCol.getProperty().toUpperCase()).equals("FIREFIGHTINGSPEED") 
																											&& (eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_SPEEDFIGHTING))){
																										unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(newInt.toString(), i, colPos);
																										j=outlineColVector.size();
																									}else
																										if((outlineCol.getProperty().toUpperCase()).equals("DEMOBILIZINGSPEED") 
																												&& (eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_SPEEDDEMOBILIZE))){
																											unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(newInt.toString(), i, colPos);
																											j=outlineColVector.size();
																										}else
																											if((outlineCol.getProperty().toUpperCase()).equals("FIREBREAKCREATESPEED") 
																													&& (eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_SPEEDCREATEFIREBREAK))){
																												unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(newInt.toString(), i, colPos);
																												j=outlineColVector.size();
																											}else
																												if((outlineCol.getProperty().toUpperCase()).equals("SABOTAGESTARTFIRECREATESPEED") 
																														&& (eventPropertyName.equals("UPC_SabotageStartFireCreateSpeed"))){
																													unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(newInt.toString(), i, colPos);
																													j=outlineColVector.size();
																												}
										}
										Vector detailRowVector = unitInfoDisplayDetailPanel.getUnitInfoDisplayDetailStorage().getUnitInfoDisplayDetailRowVector();
										
										for(int j=0; j<detailRowVector.size(); j++){
											UnitInfoDisplayDetailRow detailRow=(UnitInfoDisplayDetailRow) detailRowVector.elementAt(j);
											
											// Detail cells receive newInt.toString(), so 250
											// becomes "250", with no blanking of 0.
											if((detailRow.getProperty().toUpperCase()).equals("WATERLEVEL")
													&& (eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_WATERLEVEL))){
												unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newInt.toString(), detailRow.getPos(), 1);
												j=detailRowVector.size();
											}else
												if((detailRow.getProperty().toUpperCase()).equals("COMMANDQUEUE")
														&& (eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_COMMANDQUEUESIZE))){
													unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newInt.toString(), detailRow.getPos(), 1);
													j=detailRowVector.size();
												}else
													if((detailRow.getProperty().toUpperCase()).equals("FUELTANKSIZE")
															&& (eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_FUELTANKSIZE))){
														unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newInt.toString(), detailRow.getPos(), 1);
														j=detailRowVector.size();
													}else
														if((detailRow.getProperty().toUpperCase()).equals("POWERTANKSIZE")
																&& (eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_POWERTANKSIZE))){
															unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newInt.toString(), detailRow.getPos(), 1);
															j=detailRowVector.size();
														}else
															if((detailRow.getProperty().toUpperCase()).equals("AIDTANKSIZE")
																	&& (eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_AIDTANKSIZE))){
																unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newInt.toString(), detailRow.getPos(), 1);
																j=detailRowVector.size();
															}else
																if((detailRow.getProperty().toUpperCase()).equals("AMMOAMOUNT")
																		&& (eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_AMMOAMOUNT))){
																	unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newInt.toString(), detailRow.getPos(), 1);
																	j=detailRowVector.size();
																}else
																	if((detailRow.getProperty().toUpperCase()).equals("AMMOBAGSIZE")
																			&& (eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_AMMOBAGSIZE))){
																		unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newInt.toString(), detailRow.getPos(), 1);
																		j=detailRowVector.size();
																	}else
																		if((detailRow.getProperty().toUpperCase()).equals("PEOPLETRANSPORTNROFPEOPLE")
																				&& (eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_PEOPLETRANSPORTNROFPEOPLE))){
																			unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newInt.toString(), detailRow.getPos(), 1);
																			j=detailRowVector.size();
																		}else
																			if((detailRow.getProperty().toUpperCase()).equals("PEOPLETRANSPORTNROFPLACES")
																					&& (eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_PEOPLETRANSPORTNROFPLACES))){
																				unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newInt.toString(), detailRow.getPos(), 1);
																				j=detailRowVector.size();
																			}else
																				if((detailRow.getProperty().toUpperCase()).equals("SANDBAGTANKSIZE")
																						&& (eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_SANDBAGTANKSIZE))){
																					unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newInt.toString(), detailRow.getPos(), 1);
																					j=detailRowVector.size();
																				}else
																					if((detailRow.getProperty().toUpperCase()).equals("WATERLEVELCOUNTDOWNSPEED")
																							&& (eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_WATERLEVELCOUNTDOWNSPEED))){
																						unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newInt.toString(), detailRow.getPos(), 1);
																						j=detailRowVector.size();
																					}else
																						if((detailRow.getProperty().toUpperCase()).equals("WATERTANKSIZE")
																								&& (eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_WATERTANKSIZE))){
																							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newInt.toString(), detailRow.getPos(), 1);
																							j=detailRowVector.size();
																						}else
																							if((detailRow.getProperty().toUpperCase()).equals("MOVINGSPEED")
																									&& (eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_SPEEDMOVING))){
																								unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newInt.toString(), detailRow.getPos(), 1);
																								j=detailRowVector.size();
																							}else
																								if((detailRow.getProperty().toUpperCase()).equals("MOBILIZINGSPEED")
																										&& (eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_SPEEDMOBILIZE))){
																									unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newInt.toString(), detailRow.getPos(), 1);
																									j=detailRowVector.size();
																								}else
																									if((detailRow.getProperty().toUpperCase()).equals("FIREFIGHTINGSPEED")
																											&& (eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_SPEEDFIGHTING))){
																										unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newInt.toString(), detailRow.getPos(), 1);
																										j=detailRowVector.size();
																									}else
																										if((detailRow.getProperty().toUpperCase()).equals("DEMOBILIZINGSPEED")
																												&& (eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_SPEEDDEMOBILIZE))){
																											unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newInt.toString(), detailRow.getPos(), 1);
																											j=detailRowVector.size();
																										}else
																											if((detailRow.getProperty().toUpperCase()).equals("FIREBREAKCREATESPEED")
																													&& (eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_SPEEDCREATEFIREBREAK))){
																												unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newInt.toString(), detailRow.getPos(), 1);
																												j=detailRowVector.size();
																											}else
																												if((detailRow.getProperty().toUpperCase()).equals("SABOTAGESTARTFIRECREATESPEED")
																														&& (eventPropertyName.equals("UPC_SabotageStartFireCreateSpeed"))){
																													unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newInt.toString(), detailRow.getPos(), 1);
																													j=detailRowVector.size();
																												}else
																													if((detailRow.getProperty().toUpperCase()).equals("WORKMODEFIGHTFIREMOVINGSPEED")
																															&& (eventPropertyName.equals("UPC_WorkModeFightFireMovingSpeed"))){
																														unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newInt.toString(), detailRow.getPos(), 1);
																														j=detailRowVector.size();
																													}else			
																														if((detailRow.getProperty().toUpperCase()).equals("WORKMODERECONNMOVINGSPEED")
																																&& (eventPropertyName.equals("UPC_WorkModeReconnMovingSpeed"))){
																															unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newInt.toString(), detailRow.getPos(), 1);
																															j=detailRowVector.size();
																														}	
										}
									}
									// Stops the row search after the first row whose ID matches.
									i=outlineRowVector.size();
								}
							}
				}
				catch(Exception e){}
	 }
	 
	 private int getColPosIntInUnitInfoOutlinePanel(String property){
		 // Returns the position of the first column whose property equals the argument, ignoring
		 // case. If nothing matches, the loop runs to the end and returns the last column it
		 // examined. If there are no columns, outlineCol stays null and getPos throws; the callers
		 // catch that and leave their IsSet flag false.
		 Vector outlineColVector = getUnitInfoDisplayOutlinePanel().getUnitInfoDisplayOutlineStorage().getUnitInfoDisplayOutlineColVector();
		 	UnitInfoDisplayOutlineCol outlineCol=null;
		 		for(int i=0; i<outlineColVector.size(); i++){
		 			outlineCol=(UnitInfoDisplayOutlineCol) outlineColVector.elementAt(i);
					if((outlineCol.getProperty().toUpperCase()).equals(property.toUpperCase())){
		 			i=outlineColVector.size();
		 			}
		 			}
		 		return outlineCol.getPos();
	 }
	
	private void setNewFloatToInfoDisplayOutlineAndDetailPanel (String IDName, Float newFloat, int colPos, String eventPropertyName) {
		// Like the int writer, this method drops any failure silently, including a unit that is
		// not in storage.
		try {
			
			Vector outlineRowVector = this.getUnitInfoDisplayOutlinePanel().getUnitInfoDisplayOutlineStorage().getUnitInfoDisplayOutlineRowVector();
			// The pattern #####.00 always prints two decimals and drops a zero integer part, so
			// 3.5 gives "3.50" and 0.25 gives ".25". The outline always gets this form.
			DecimalFormat decimalFormat = new DecimalFormat("#####.00"); // doubles and floats
			String floatSt = decimalFormat.format(newFloat);
			for (int i=0; i < outlineRowVector.size(); i++) {
				UnitInfoDisplayOutlineRow outlineRow = (UnitInfoDisplayOutlineRow)outlineRowVector.elementAt(i);
				// The existence test calls toString on the stored unit, so a missing unit throws
				// here, and the catch ends the update.
				if (outlineRow.getUnitIDName().equalsIgnoreCase(IDName) && unitDataStorage.getUnitWithIDName(IDName).toString() != null) {
					// Flat Table Entry
					Vector outlineColVector = unitInfoDisplayOutlinePanel.getUnitInfoDisplayOutlineStorage().getUnitInfoDisplayOutlineColVector();
					for (int j=0; j < outlineColVector.size(); j++) {
						UnitInfoDisplayOutlineCol outlineCol = (UnitInfoDisplayOutlineCol)outlineColVector.elementAt(j);
						// The value goes to colPos from the propertyChange cache, not to the
						// position of the column found by this loop.
						if (outlineCol.getProperty().toUpperCase().equals("FUELLEVEL") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_FUELLEVEL)) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("FUELREFILLSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_FUELREFILLSPEED)) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("POWERLEVEL") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_POWERLEVEL)) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("POWERREFILLSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_POWERREFILLSPEED)) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("POWERDRAINSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_POWERDRAINSPEED)) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("POWERCOUNTDOWNSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_POWERCOUNTDOWNSPEED)) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("AIDLEVEL") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_AIDLEVEL)) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("AIDREFILLSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_AIDREFILLSPEED)) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("AIDDRAINSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_AIDDRAINSPEED)) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("AIDCOUNTDOWNSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_AIDCOUNTDOWNSPEED)) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("AMMOREFILLSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_AMMOREFILLSPEED)) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("AMMODRAINSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_AMMODRAINSPEED)) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("AMMOCOUNTDOWNSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_AMMOCOUNTDOWNSPEED)) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("PEOPLETRANSPORTENTERTIME") && eventPropertyName.equals("UPC_PeopleTransportEnterTime")) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("PEOPLETRANSPORTLEAVETIME") && eventPropertyName.equals("UPC_PeopleTransportLeaveTime")) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("PEOPLECOUNTDOWNSPEED") && eventPropertyName.equals("UPC_PeopleCountDownSpeed")) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("SANDBAGLEVEL") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_SANDBAGLEVEL)) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("SANDBAGREFILLSPEED") && eventPropertyName.equals("UPC_SandbagRefillSpeed")) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("SANDBAGDRAINSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_SANDBAGDRAINSPEED)) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("SANDBAGCOUNTDOWNSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_SANDBAGCOUNTDOWNSPEED)) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("WATERREFILLSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_WATERREFILLSPEED)) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("FUELLEVELCOUNTDOWNSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_FUELLEVELCOUNTDOWNSPEED)) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("WATERLEVELCOUNTDOWNSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_WATERLEVELCOUNTDOWNSPEED)) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("MOVINGCOST") && eventPropertyName.equals("UPC_MovingCost")) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("FIREBREAKCOST") && eventPropertyName.equals("UPC_FireBreakCost")) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("FIREFIGHTERCOST") && eventPropertyName.equals("UPC_FireFighterCost")) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("VALUEEMOTIONAL") && eventPropertyName.equals("UPC_ValueEmotional")) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("VALUEMATERIAL") && eventPropertyName.equals("UPC_ValueMaterial")) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(floatSt, i, colPos);
							j = outlineColVector.size();
						}
					}
					
					// Detail Panel
					unitInfoDisplayDetailPanel = (UnitInfoDisplayDetailPanel)unitInfoDisplayDetailPanelsVector.elementAt(i);
					Vector detailRowVector = unitInfoDisplayDetailPanel.getUnitInfoDisplayDetailStorage().getUnitInfoDisplayDetailRowVector();
					for (int j=0; j < detailRowVector.size(); j++) {
						UnitInfoDisplayDetailRow detailRow = (UnitInfoDisplayDetailRow)detailRowVector.elementAt(j);
						// Levels (fuel, power, aid, sandbag) get the two-decimal string. Speeds,
						// costs and values get Float.toString, so 0.5 shows as "0.5" in the detail
						// table but ".50" in the outline.
						if (detailRow.getProperty().toUpperCase().equals("FUELLEVEL") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_FUELLEVEL)) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(floatSt, detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("FUELREFILLSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_FUELREFILLSPEED)) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("FUELLEVELCOUNTDOWNSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_FUELLEVELCOUNTDOWNSPEED)) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("POWERLEVEL") && eventPropertyName.equals("UPC_PowerLevel")) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(floatSt, detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("POWERREFILLSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_POWERREFILLSPEED)) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("POWERDRAINSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_POWERDRAINSPEED)) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("POWERCOUNTDOWNSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_POWERCOUNTDOWNSPEED)) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("AIDLEVEL") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_AIDLEVEL)) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(floatSt, detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("AIDREFILLSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_AIDREFILLSPEED)) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("AIDCOUNTDOWNSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_AIDCOUNTDOWNSPEED)) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("AMMOREFILLSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_AMMOREFILLSPEED)) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("AMMOCOUNTDOWNSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_AMMOCOUNTDOWNSPEED)) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("PEOPLETRANSPORTENTERLEAVETIME") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_PEOPLETRANSPORTENTERLEAVETIME)) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("SANDBAGLEVEL") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_SANDBAGLEVEL)) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(floatSt, detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("SANDBAGREFILLSPEED") && eventPropertyName.equals("UPC_SandbagRefillSpeed")) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("SANDBAGCOUNTDOWNSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_SANDBAGCOUNTDOWNSPEED)) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("WATERREFILLSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_WATERREFILLSPEED)) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("WATERLEVELCOUNTDOWNSPEED") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_WATERLEVELCOUNTDOWNSPEED)) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("MOVINGCOST") && eventPropertyName.equals("UPC_MovingCost")) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("FIREBREAKCOST") && eventPropertyName.equals("UPC_FireBreakCost")) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("FIREFIGHTERCOST") && eventPropertyName.equals("UPC_FireFighterCost")) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("VALUEEMOTIONAL") && eventPropertyName.equals("UPC_ValueEmotional")) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("VALUEMATERIAL") && eventPropertyName.equals("UPC_ValueMaterial")) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("WORKMODEFIGHTFIREFUELLEVELCOUNTDOWNSPEED") && eventPropertyName.equals("UPC_WorkModeFightFireFuelLevelCountDownSpeed")) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("WORKMODEFIGHTFIREMOVINGCOST") && eventPropertyName.equals("UPC_WorkModeFightFireMovingCost")) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("WORKMODERECONNFUELLEVELCOUNTDOWNSPEED") && eventPropertyName.equals("UPC_WorkModeReconnFuelLevelCountDownSpeed")) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("WORKMODERECONNMOVINGCOST") && eventPropertyName.equals("UPC_WorkModeReconnMovingCost")) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newFloat.toString(), detailRow.getPos(), 1);
							j = detailRowVector.size();
						} 
					}
					
					// no need to search further
					i = outlineRowVector.size();
				}
			}
		} catch (Exception e2) {
			
 		}	
		
	}
	
	/** Writes a changed text value of a unit (activity, long name, type, send info to, description) into the matching cell of the outline table and of the unit's detail table. */
	private void setNewStringToInfoDisplayOutlineAndDetailPanel (String IDName, String newString, int colPos, String eventPropertyName) {
		try {
			// The search and the error handling mirror the float writer: first matching row,
			// silent catch.
			Vector outlineRowVector = this.getUnitInfoDisplayOutlinePanel().getUnitInfoDisplayOutlineStorage().getUnitInfoDisplayOutlineRowVector();
			for (int i=0; i < outlineRowVector.size(); i++) {
				UnitInfoDisplayOutlineRow outlineRow = (UnitInfoDisplayOutlineRow)outlineRowVector.elementAt(i);
				if (outlineRow.getUnitIDName().equalsIgnoreCase(IDName) && unitDataStorage.getUnitWithIDName(IDName).toString() != null) {
					// Flat Table Entry
					Vector outlineColVector = unitInfoDisplayOutlinePanel.getUnitInfoDisplayOutlineStorage().getUnitInfoDisplayOutlineColVector();
					for (int j=0; j < outlineColVector.size(); j++) {
						UnitInfoDisplayOutlineCol outlineCol = (UnitInfoDisplayOutlineCol)outlineColVector.elementAt(j);
						// setPowerDrainingActitivty passes "ACTIVITY" as the event property name
						if (outlineCol.getProperty().toUpperCase().equals("ACTIVITY") && (eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_ACTIVITY) || eventPropertyName.equalsIgnoreCase("ACTIVITY"))) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(newString, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("LONGNAME") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_LONGNAME)) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(newString, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("TYPE") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_TYPE)) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(newString, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("SENDINFOTO") && eventPropertyName.equalsIgnoreCase(UnitConstants.UNIT_PROPERTY_CHANGE_SENDINFOTO)) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(newString, i, colPos);
							j = outlineColVector.size();
						} else if (outlineCol.getProperty().toUpperCase().equals("DESCRIPTION") && eventPropertyName.equals("UPC_Description")) {
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(newString, i, colPos);
							j = outlineColVector.size();
						}
					}

					// Detail Panel
					unitInfoDisplayDetailPanel = (UnitInfoDisplayDetailPanel)unitInfoDisplayDetailPanelsVector.elementAt(i);
					Vector detailRowVector = unitInfoDisplayDetailPanel.getUnitInfoDisplayDetailStorage().getUnitInfoDisplayDetailRowVector();
					for (int j=0; j < detailRowVector.size(); j++) {
						UnitInfoDisplayDetailRow detailRow = (UnitInfoDisplayDetailRow)detailRowVector.elementAt(j);
						// The detail table accepts the same literal "ACTIVITY" as the outline, so
						// the power-draining text reaches both tables.
						if (detailRow.getProperty().toUpperCase().equals("ACTIVITY") && (eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_ACTIVITY) || eventPropertyName.equalsIgnoreCase("ACTIVITY"))) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newString, detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("LONGNAME") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_LONGNAME)) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newString, detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("TYPE") && eventPropertyName.equals(UnitConstants.UNIT_PROPERTY_CHANGE_TYPE)) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newString, detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("SENDINFOTO") && eventPropertyName.equalsIgnoreCase(UnitConstants.UNIT_PROPERTY_CHANGE_SENDINFOTO)) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newString, detailRow.getPos(), 1);
							j = detailRowVector.size();
						} else if (detailRow.getProperty().toUpperCase().equals("DESCRIPTION") && eventPropertyName.equals("UPC_Description")) {
							unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(newString, detailRow.getPos(), 1);
							j = detailRowVector.size();
						}
					}

					// no need to search further
					i = outlineRowVector.size();
				}
			}
		} catch (Exception e2) {

		}

	}

	private void setUnitDataToInfoDisplayOutlinePanel() {
		UnitInfoDisplayOutlineCol outlineCol;
		Vector outlineColVector = getUnitInfoDisplayOutlinePanel().getUnitInfoDisplayOutlineStorage().getUnitInfoDisplayOutlineColVector();
		// The row count is read once, so rows added to the table after this call are not filled.
		int antalRader = unitInfoDisplayOutlinePanel.getInfoTableModel().getRowCount();
		
		// The first pass finds the ID name column. Nothing else can be filled without it, because
		// each row's unit is found from the text in that column.
		for (int i=0;i<outlineColVector.size();i++) {
			outlineCol = (UnitInfoDisplayOutlineCol)outlineColVector.elementAt(i);
			if (outlineCol.getProperty().toUpperCase().equals("IDNAME")) {	// Leta upp idName-kolumnen först
				colForIDName = outlineCol.getPos();
				colForIDNameIsSet = true;
				i = outlineColVector.size(); // Avsluta.
			}
		}

		// Second pass: for each column, every table row whose ID names a stored unit gets that
		// column's value; rows naming unknown units are skipped.
		for (int i=0;i<outlineColVector.size();i++) {
			outlineCol = (UnitInfoDisplayOutlineCol)outlineColVector.elementAt(i);
			if (colForIDNameIsSet) {
				if (outlineCol.getProperty().toUpperCase().equals("POS")) {	// Pos kan vara ZeroCorner eller ej.
					Point pos,pointOrg, pointNew;
					// posColPos and its flag are set here and nowhere else, which is why the POS
					// branch of propertyChange needs no lookup.
					posColPos = outlineCol.getPos();
					posColPosIsSet = true;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							pos = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getPos();
							// The same y flip as in propertyChange: on a height of 30, a unit at y
							// 10 is shown at 21.
							if (zeroCornerPos == 0) {
								unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(setXYPosValue(pos),r,outlineCol.getPos());
							} else {
								pointOrg = pos;	
								if (pointOrg.x != 0) {
									pointNew = new Point(pointOrg.x,mapSize.height-pointOrg.y+1);
								} else {
									pointNew = pointOrg;
								}
								unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(setXYPosValue(pointNew),r,outlineCol.getPos());
							}
						}
					}
				} else
				if (outlineCol.getProperty().toUpperCase().equals("INTENTION")) {	// Pos kan vara ZeroCorner eller ej.
					Point intention, pointOrg, pointNew;
					// intentionColPos and its flag are set here, so an intention change can be
					// written as soon as doInit has run.
					intentionColPos = outlineCol.getPos();
					intentionColPosIsSet = true;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							intention = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getIntention();
							if (zeroCornerPos == 0) {
								unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(setXYPosValue(intention),r,outlineCol.getPos());
							} else {
								pointOrg = intention;	
								if (pointOrg.x != 0) {
									pointNew = new Point(pointOrg.x,mapSize.height-pointOrg.y+1);
								} else {
									pointNew = pointOrg;
								}
								unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(setXYPosValue(pointNew),r,outlineCol.getPos());
							}
						}
					}
				} else
	
				if (outlineCol.getProperty().toUpperCase().equals("ACTIVITY")) {
					int activityInt;
					String activitySt;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							activityInt = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getActivity();
							// The activity number indexes the parsed texts, so it must lie between
							// 0 and 24.
							activitySt = activityTexts[activityInt];
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(activitySt,r,outlineCol.getPos());
						}
					}
				} else
				if (outlineCol.getProperty().toUpperCase().equals("WATERLEVEL")) {
					int waterLevel;
					String waterLevelSt;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							waterLevel = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getWaterLevel();
							// A water level is an int and is shown as plain decimal text.
							waterLevelSt = new Integer(waterLevel).toString();
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(waterLevelSt,r,outlineCol.getPos());
						}
					}			
				} else
				if (outlineCol.getProperty().toUpperCase().equals("WATERREFILLSPEED")) {
					float waterRefillSpeed;
					String waterRefillSpeedSt;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							waterRefillSpeed = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getWaterRefillSpeed();
							// Float speeds are shown by Float.toString, so 2.0 appears as "2.0".
							waterRefillSpeedSt = new Float(waterRefillSpeed).toString();
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(waterRefillSpeedSt,r,outlineCol.getPos());
						}
					}			
				} else
				if (outlineCol.getProperty().toUpperCase().equals("COMMANDQUEUE")) {
					int commandQueue;
					String commandQueueSt;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							// A unit without a command queue keeps its cell unchanged.
							if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getCommandQueue() != null) {
								commandQueue = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getCommandQueue().getCommandQueueSize();
								commandQueueSt = new Integer(commandQueue).toString();
								unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(commandQueueSt,r,outlineCol.getPos());
							}
						}
					}			
				} else
				if (outlineCol.getProperty().toUpperCase().equals("COMMANDDELAYTIME")) {
					int commandDelayTime;
					String commandDelayTimeSt;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							commandDelayTime = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getCommandDelayTime();
							commandDelayTimeSt = new Integer(commandDelayTime).toString();
							// A delay of 0 is shown as an empty cell rather than "0".
							if (commandDelayTimeSt.equalsIgnoreCase("0")) {				
								commandDelayTimeSt = "";
							}	
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(commandDelayTimeSt,r,outlineCol.getPos());
						}
					}			
				} else
				if (outlineCol.getProperty().toUpperCase().equals("LONGNAME")) {
					String longName;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							longName = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getLongName();
							// A long name equal to "0" counts as unset and is shown empty; type
							// and description below follow the same rule.
							if (longName.equalsIgnoreCase("0"))  {
								longName = "";
							}
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(longName,r,outlineCol.getPos());
						}
					}			
				} else
				if (outlineCol.getProperty().toUpperCase().equals("TYPE")) {
					String type;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							type = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getType();
							if (type.equalsIgnoreCase("0"))  {
								type = "";
							}
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(type,r,outlineCol.getPos());
						}
					}			
				} else
				if (outlineCol.getProperty().toUpperCase().equals("SENDINFOTO")) {
					String[] sendInfoTo;
					String sendInfoTos = null;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							sendInfoTos = null;
							sendInfoTo = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getSendInfoToStringArray();
							// Joins the non-null entries with ", ", so {"A", null, "B"} becomes
							// "A, B". If every entry is null, the cell receives null.
							for (int j=0;j<sendInfoTo.length;j++) {
								if ((sendInfoTo[j] != null) && (sendInfoTos == null)) {
									sendInfoTos = sendInfoTo[j];
								} else 		
								if (sendInfoTo[j] != null) {
									sendInfoTos = sendInfoTos + ", " + sendInfoTo[j];
								}
							}
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(sendInfoTos,r,outlineCol.getPos());
						}
					}			
				} else
				if (outlineCol.getProperty().toUpperCase().equals("FUELLEVEL")) {
					int fuelLevel;
					String fuelLevelSt;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							// The float level is truncated, not rounded, so 37.9 is shown as "37";
							// a later change shows "37.90" through the float writer.
							fuelLevel = (int)unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getFuelLevel();
							fuelLevelSt = new Integer(fuelLevel).toString();
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(fuelLevelSt,r,outlineCol.getPos());
						}
					}			
				} else
				if (outlineCol.getProperty().toUpperCase().equals("FUELREFILLSPEED")) {
					float fuelRefillSpeed;
					String fuelRefillSpeedSt;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							fuelRefillSpeed = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getFuelRefillSpeed();
							fuelRefillSpeedSt = new Float(fuelRefillSpeed).toString();
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(fuelRefillSpeedSt,r,outlineCol.getPos());
						}
					}			
				} else
				if (outlineCol.getProperty().toUpperCase().equals("FUELLEVELCOUNTDOWNSPEED")) {
					float fuelLevelCounDownSpeed;
					String fuelLevelCounDownSpeedSt;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							fuelLevelCounDownSpeed = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getFuelLevelCountDownSpeed();
							fuelLevelCounDownSpeedSt = new Float(fuelLevelCounDownSpeed).toString();
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(fuelLevelCounDownSpeedSt,r,outlineCol.getPos());
						}
					}			
				} else
				if (outlineCol.getProperty().toUpperCase().equals("FUELTANKSIZE")) {
					int fuelTankSize;
					String fuelTankSizeSt;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							fuelTankSize = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getFuelTankSize();
							fuelTankSizeSt = new Integer(fuelTankSize).toString();
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(fuelTankSizeSt,r,outlineCol.getPos());
						}
					}			
				} else
				if (outlineCol.getProperty().toUpperCase().equals("POWERLEVEL")) {
					int powerLevel;
					String powerLevelSt;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							// Power level is truncated to an int in the same way as fuel level.
							powerLevel = (int)unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getPowerLevel();
							powerLevelSt = new Integer(powerLevel).toString();
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(powerLevelSt,r,outlineCol.getPos());
						}
					}			
				} else
				if (outlineCol.getProperty().toUpperCase().equals("POWERREFILLSPEED")) {
					float powerRefillSpeed;
					String powerRefillSpeedSt;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							powerRefillSpeed = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getPowerRefillSpeed();
							powerRefillSpeedSt = new Float(powerRefillSpeed).toString();
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(powerRefillSpeedSt,r,outlineCol.getPos());
						}
					}			
				} else
				if (outlineCol.getProperty().toUpperCase().equals("POWERDRAINSPEED")) {
					float powerDrainSpeed;
					String powerDrainSpeedSt;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							powerDrainSpeed = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getPowerDrainSpeed();
							powerDrainSpeedSt = new Float(powerDrainSpeed).toString();
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(powerDrainSpeedSt,r,outlineCol.getPos());
						}
					}			
				} else
				if (outlineCol.getProperty().toUpperCase().equals("POWERCOUNTDOWNSPEED")) {
					float powerCounDownSpeed;
					String powerCounDownSpeedSt;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							powerCounDownSpeed = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getPowerCountDownSpeed();
							powerCounDownSpeedSt = new Float(powerCounDownSpeed).toString();
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(powerCounDownSpeedSt,r,outlineCol.getPos());
						}
					}			
				} else
				if (outlineCol.getProperty().toUpperCase().equals("POWERTANKSIZE")) {
					int powerTankSize;
					String powerTankSizeSt;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							powerTankSize = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getPowerTankSize();
							powerTankSizeSt = new Integer(powerTankSize).toString();
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(powerTankSizeSt,r,outlineCol.getPos());
						}
					}			
				} else
				if (outlineCol.getProperty().toUpperCase().equals("AIDLEVEL")) {
					int aidLevel;
					String aidLevelSt;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							// Aid level is truncated to an int before it is shown.
							aidLevel = (int)unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getAidLevel();
							aidLevelSt = new Integer(aidLevel).toString();
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(aidLevelSt,r,outlineCol.getPos());
						}
					}			
				} else
				if (outlineCol.getProperty().toUpperCase().equals("AIDREFILLSPEED")) {
					float aidRefillSpeed;
					String aidRefillSpeedSt;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							aidRefillSpeed = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getAidRefillSpeed();
							aidRefillSpeedSt = new Float(aidRefillSpeed).toString();
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(aidRefillSpeedSt,r,outlineCol.getPos());
						}
					}			
				} else
				if (outlineCol.getProperty().toUpperCase().equals("AIDCOUNTDOWNSPEED")) {
					float aidCounDownSpeed;
					String aidCounDownSpeedSt;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							aidCounDownSpeed = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getAidCountDownSpeed();
							aidCounDownSpeedSt = new Float(aidCounDownSpeed).toString();
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(aidCounDownSpeedSt,r,outlineCol.getPos());
						}
					}			
				} else
				if (outlineCol.getProperty().toUpperCase().equals("AIDTANKSIZE")) {
					int aidTankSize;
					String aidTankSizeSt;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							aidTankSize = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getAidTankSize();
							aidTankSizeSt = new Integer(aidTankSize).toString();
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(aidTankSizeSt,r,outlineCol.getPos());
						}
					}			
				} else
				if (outlineCol.getProperty().toUpperCase().equals("AMMOAMOUNT")) {
					int ammunitionAmount;
					String ammunitionAmountSt;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							ammunitionAmount = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getAmmunitionAmount();
							ammunitionAmountSt = new Integer(ammunitionAmount).toString();
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(ammunitionAmountSt,r,outlineCol.getPos());
						}
					}			
				} else
				if (outlineCol.getProperty().toUpperCase().equals("AMMOREFILLSPEED")) {
					float ammunitionRefillSpeed;
					String ammunitionRefillSpeedSt;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							ammunitionRefillSpeed = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getAmmunitionRefillSpeed();
							ammunitionRefillSpeedSt = new Float(ammunitionRefillSpeed).toString();
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(ammunitionRefillSpeedSt,r,outlineCol.getPos());
						}
					}			
				} else
				if (outlineCol.getProperty().toUpperCase().equals("AMMOCOUNTDOWNSPEED")) {
					float ammunitionCounDownSpeed;
					String ammunitionCounDownSpeedSt;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							ammunitionCounDownSpeed = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getAmmunitionCountDownSpeed();
							ammunitionCounDownSpeedSt = new Float(ammunitionCounDownSpeed).toString();
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(ammunitionCounDownSpeedSt,r,outlineCol.getPos());
						}
					}			
				} else
				if (outlineCol.getProperty().toUpperCase().equals("AMMOBAGSIZE")) {
					int ammunitionBagSize;
					String ammunitionBagSizeSt;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							ammunitionBagSize = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getAmmunitionBagSize();
							ammunitionBagSizeSt = new Integer(ammunitionBagSize).toString();
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(ammunitionBagSizeSt,r,outlineCol.getPos());
						}
					}			
				} else
				if (outlineCol.getProperty().toUpperCase().equals("PEOPLETRANSPORTNROFPEOPLE")) {
					int peopleTransportNrOfPeople;
					String peopleTransportNrOfPeopleSt;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							// The people count is cast to int before it is converted to text.
							peopleTransportNrOfPeople = (int)unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getPeopleTransportNrOfPeople();
							peopleTransportNrOfPeopleSt = new Integer(peopleTransportNrOfPeople).toString();
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(peopleTransportNrOfPeopleSt,r,outlineCol.getPos());
						}
					}			
				} else
				if (outlineCol.getProperty().toUpperCase().equals("PEOPLETRANSPORTENTERLEAVETIME")) {
					float peopleTransportEnterLeaveTime;
					String peopleTransportEnterLeaveTimeSt;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							peopleTransportEnterLeaveTime = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getPeopleTransportEnterLeaveTime();
							peopleTransportEnterLeaveTimeSt = new Float(peopleTransportEnterLeaveTime).toString();
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(peopleTransportEnterLeaveTimeSt,r,outlineCol.getPos());
						}
					}			
				} else
				if (outlineCol.getProperty().toUpperCase().equals("PEOPLETRANSPORTNROFPLACES")) {
					int peopleTransportNrOfPlaces;
					String peopleTransportNrOfPlacesSt;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							peopleTransportNrOfPlaces = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getPeopleTransportNrOfPlaces();
							peopleTransportNrOfPlacesSt = new Integer(peopleTransportNrOfPlaces).toString();
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(peopleTransportNrOfPlacesSt,r,outlineCol.getPos());
						}
					}			
				} else
				if (outlineCol.getProperty().toUpperCase().equals("SANDBAGLEVEL")) {
					int sandbagLevel;
					String sandbagLevelSt;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							// Sandbag level is truncated to an int, as the other levels are.
							sandbagLevel = (int)unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getSandbagLevel();
							sandbagLevelSt = new Integer(sandbagLevel).toString();
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(sandbagLevelSt,r,outlineCol.getPos());
						}
					}			
				} else
				if (outlineCol.getProperty().toUpperCase().equals("SANDBAGREFILLSPEED")) {
					float sandbagRefillSpeed;
					String sandbagRefillSpeedSt;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							sandbagRefillSpeed = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getSandbagRefillSpeed();
							sandbagRefillSpeedSt = new Float(sandbagRefillSpeed).toString();
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(sandbagRefillSpeedSt,r,outlineCol.getPos());
						}
					}			
				} else
				if (outlineCol.getProperty().toUpperCase().equals("SANDBAGTANKSIZE")) {
					int sandbagTankSize;
					String sandbagTankSizeSt;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							sandbagTankSize = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getSandbagTankSize();
							sandbagTankSizeSt = new Integer(sandbagTankSize).toString();
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(sandbagTankSizeSt,r,outlineCol.getPos());
						}
					}			
				} else
				if (outlineCol.getProperty().toUpperCase().equals("WATERLEVELCOUNTDOWNSPEED")) {
					float waterLevelCounDownSpeed;
					String waterLevelCounDownSpeedSt;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							waterLevelCounDownSpeed = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getWaterLevelCountDownSpeed();
							waterLevelCounDownSpeedSt = new Float(waterLevelCounDownSpeed).toString();
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(waterLevelCounDownSpeedSt,r,outlineCol.getPos());
						}
					}			
				} else
				if (outlineCol.getProperty().toUpperCase().equals("WATERTANKSIZE")) {
					int waterTankSize;
					String waterTankSizeSt;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							waterTankSize = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getWaterTankSize();
							waterTankSizeSt = new Integer(waterTankSize).toString();
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(waterTankSizeSt,r,outlineCol.getPos());
						}
					}			
				} else
				if (outlineCol.getProperty().toUpperCase().equals("MOVINGSPEED")) {
					int speedMoving;
					String speedMovingSt;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							speedMoving = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getSpeedMoving();
							speedMovingSt = new Integer(speedMoving).toString();
							// A speed of 0 is shown as an empty cell; the mobilizing,
							// firefighting, demobilizing, fire break and sabotage speeds below do
							// the same.
							if (speedMovingSt.equalsIgnoreCase("0")) {				
								speedMovingSt = "";
							}	
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(speedMovingSt,r,outlineCol.getPos());
						}
					}			
				} else
				if (outlineCol.getProperty().toUpperCase().equals("MOBILIZINGSPEED")) {
					int speedMobilizing;
					String speedMobilizingSt;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							speedMobilizing = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getSpeedMobilize();
							speedMobilizingSt = new Integer(speedMobilizing).toString();
							if (speedMobilizingSt.equalsIgnoreCase("0")) {				
								speedMobilizingSt = "";
							}	
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(speedMobilizingSt,r,outlineCol.getPos());
						}
					}			
				} else
				if (outlineCol.getProperty().toUpperCase().equals("FIREFIGHTINGSPEED")) {
					int speedFireFighting;
					String speedFireFightingSt;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							speedFireFighting = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getSpeedFighting();
							speedFireFightingSt = new Integer(speedFireFighting).toString();
							if (speedFireFightingSt.equalsIgnoreCase("0")) {				
								speedFireFightingSt = "";
							}	
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(speedFireFightingSt,r,outlineCol.getPos());
						}
					}			
				} else
				if (outlineCol.getProperty().toUpperCase().equals("DEMOBILIZINGSPEED")) {
					int speedDeMobilizing;
					String speedDeMobilizingSt;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							speedDeMobilizing = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getSpeedDeMobilize();
							speedDeMobilizingSt = new Integer(speedDeMobilizing).toString();
							if (speedDeMobilizingSt.equalsIgnoreCase("0")) {				
								speedDeMobilizingSt = "";
							}	
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(speedDeMobilizingSt,r,outlineCol.getPos());
						}
					}			
				} else
				if (outlineCol.getProperty().toUpperCase().equals("FIREBREAKCREATESPEED")) {
					int fireBreakCreateSpeed;
					String fireBreakCreateSpeedSt;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							fireBreakCreateSpeed = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getSpeedCreateFireBreak();
							fireBreakCreateSpeedSt = new Integer(fireBreakCreateSpeed).toString();
							if (fireBreakCreateSpeedSt.equalsIgnoreCase("0")) {				
								fireBreakCreateSpeedSt = "";
							}	
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(fireBreakCreateSpeedSt,r,outlineCol.getPos());
						}
					}			
				} else
				if (outlineCol.getProperty().toUpperCase().equals("SABOTAGESTARTFIRECREATESPEED")) {
					int sabotageStartFireCreateSpeed;
					String sabotageStartFireCreateSpeedSt;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							sabotageStartFireCreateSpeed = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getSabotageStartFireSpeed();
							sabotageStartFireCreateSpeedSt = new Integer(sabotageStartFireCreateSpeed).toString();
							if (sabotageStartFireCreateSpeedSt.equalsIgnoreCase("0")) {				
								sabotageStartFireCreateSpeedSt = "";
							}	
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(sabotageStartFireCreateSpeedSt,r,outlineCol.getPos());
						}
					}			
				} else
				if (outlineCol.getProperty().toUpperCase().equals("MOVINGCOST")) {
					float movingCost;
					String movingCostSt;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							movingCost = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getMovingCost();
							movingCostSt = new Float(movingCost).toString();
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(movingCostSt,r,outlineCol.getPos());
						}
					}			
				} else
				if (outlineCol.getProperty().toUpperCase().equals("FIREBREAKCOST")) {
					float fireBreakCost;
					String fireBreakCostSt;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							fireBreakCost = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getFireBreakCost();
							fireBreakCostSt = new Float(fireBreakCost).toString();
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(fireBreakCostSt,r,outlineCol.getPos());
						}
					}			
				} else
				if (outlineCol.getProperty().toUpperCase().equals("FIREFIGHTERCOST")) {
					float fireFighterCost;
					String fireFighterCostSt;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							fireFighterCost = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getFireFighterCost();
							fireFighterCostSt = new Float(fireFighterCost).toString();
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(fireFighterCostSt,r,outlineCol.getPos());
						}
					}			
				} else
				if (outlineCol.getProperty().toUpperCase().equals("VALUEEMOTIONAL")) {
					float valueEmotional;
					String valueEmotionalSt;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							valueEmotional = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getValueEmotional();
							valueEmotionalSt = new Float(valueEmotional).toString();
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(valueEmotionalSt,r,outlineCol.getPos());
						}
					}			
				}  else
				if (outlineCol.getProperty().toUpperCase().equals("VALUEMATERIAL")) {
					float valueMaterial;
					String valueMaterialSt;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							valueMaterial = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getValueMaterial();
							valueMaterialSt = new Float(valueMaterial).toString();
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(valueMaterialSt,r,outlineCol.getPos());
						}
					}			
				} else
				if (outlineCol.getProperty().toUpperCase().equals("DESCRIPTION")) {
					String description;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							description = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getDescription();
							if (description.equalsIgnoreCase("0"))  {
								description = "";
							}
							unitInfoDisplayOutlinePanel.getInfoTableModel().setValueAt(description,r,outlineCol.getPos());
						}
					}			
				} else
				if (outlineCol.getProperty().toUpperCase().equals("IDNAME")) {
					// IdName är utgångspunkten, denna sattes redan ovan
				} else {
					// Any column property without a branch is logged once per column here. The
					// IDNAME column is skipped silently just above.
					errorLog.warning("Unable to set outlineColVector property ='" + outlineCol.getProperty() + "'");
				}
			}
		}
	} 

	public String setXYPosValue(Point point) {
		String value;
		// Numeric maps show "x, y", so (5, 12) becomes "5, 12".
		if (unitInfoDisplayStorage.getMapData().getMapXIndexType() == MapConstants.MAP_INDEX_TYPE_NUMERIC) {	  // Siffror
			value = point.x +", " + point.y;
		} else {
			// Otherwise x is shown as letters. posXHi counts whole blocks of 27 and posXLo is the
			// remainder plus posXHi, then forDigit(n+9, 36) maps 1 to 'A' and 26 to 'Z'. So x=1
			// gives "A, y", x=26 gives "Z, y", x=27 gives "AA, y" and x=28 gives "AB, y".
			int posXHi = (point.x / 27);
			int posXLo = (point.x -(posXHi*27) + posXHi);
			char chLo = Character.toUpperCase(Character.forDigit(posXLo+9,36));
			// For x=0, posXLo is 0, so the whole value, y included, becomes an empty string.
			if (posXLo + 9 == 9) {
				value = "";		
			} else {
				// Below 27 only the low letter is used; higher x values get a high letter in front
				// of it.
				if (posXHi == 0) {
					value = chLo +", " + point.y;
				} else  {
					char chHi = Character.toUpperCase(Character.forDigit(posXHi+9,36));
					value = "" + chHi + chLo +", " + point.y;
				}
			}
		}
		return value;
	}

	
	// ListSelectionListener interface  ==  //////////////////////////////////////////////////////
	

	public void valueChanged(ListSelectionEvent e) {
		// Ignores the stream of events sent while a mouse drag is still changing the selection,
		// and acts only on the final one.
		if (e.getValueIsAdjusting()) {
			return;
		}

		ListSelectionModel lsm = (ListSelectionModel)e.getSource();
		if (!lsm.isSelectionEmpty()) {
			// Only the lowest selected index is used, so a multi-row selection opens the topmost
			// row. The same index selects the detail panel, so the table's row order must match
			// the outline row vector.
			int selectedRow = lsm.getMinSelectionIndex();
			
			// Gives the previous panel back to the updater before adding the new one, so the
			// updater receives one panel from this manager at a time.
			if (unitInfoDisplayDetailPanel !=  null) {
				unitInfoDisplayDetailUpdater.removeUnitInfoDisplayDetailPanel(unitInfoDisplayDetailPanel);
			}
			unitInfoDisplayDetailPanel = (UnitInfoDisplayDetailPanel)unitInfoDisplayDetailPanelsVector.elementAt(selectedRow);
			unitInfoDisplayDetailUpdater.addUnitInfoDisplayDetailPanel(unitInfoDisplayDetailPanel);
			unitInfoDisplayDetailUpdater.updatePanelsLayout();  					// Skall anropa layout
			// Clearing the selection fires another valueChanged with an empty selection, which the
			// isSelectionEmpty check ignores. It also means clicking the same row again produces a
			// fresh event.
			unitInfoDisplayOutlinePanel.getInfoTable().clearSelection();
		}
	}


    // Fills the detail table with the property names and values of the unit selected in the outline table.
    private void setNewValuesToInfoDisplayDetailPanel(UnitInfoDisplayDetailPanel unitInfoDisplayDetailPanel, int selectedRow){

        String propertyName;
        Point pos;
        Point intention;
        int queue;
        String queueSt;
        String  activitySt;
        int waterLevel;
        String waterLevelSt;
        float waterRefillSpeed;
        String waterRefillSpeedSt;
        int waterTankSize;
        String waterTankSizeSt;
        int speedMoving;
        String speedMovingSt;
        int speedMobilize;
        String speedMobilizeSt;
        int speedFireFighting;
        String speedFireFightingSt;
        int speedDeMobilizing;
        String speedDeMobilizingSt;
        String iDName;
        String longName;
        String type;
        String sendInfoTos;
        String []sendInfoTo;
        int delayTime;
        String delayTimeSt;
        int fuelLevel;
        String fuelLevelSt;
        float fuelRefillSpeed;
        String fuelRefillSpeedSt;
        float fuelLevelCountDownSpeed;
        String fuelLevelCountDownSpeedSt;
        int fuelTankSize;
        String fuelTankSizeSt;
        int powerLevel;
        String powerLevelSt;
        float powerRefillSpeed;
        String powerRefillSpeedSt;
        float powerDrainSpeed;
        String powerDrainSpeedSt;
        float powerCountDownSpeed;
        String powerCountDownSpeedSt;
        int powerTankSize;
        String powerTankSizeSt;
        int aidLevel;
        String aidLevelSt;
        float aidRefillSpeed;
        String aidRefillSpeedSt;
        float aidCountDownSpeed;
        String aidCountDownSpeedSt;
        int aidTankSize;
        String aidTankSizeSt;
        int ammunitionAmount;
        String ammunitionAmountSt;
        float ammunitionRefillSpeed;
        String ammunitionRefillSpeedSt;
        float ammunitionCountDownSpeed;
        String ammunitionCountDownSpeedSt;
        int ammunitionBagSize;
        String ammunitionBagSizeSt;
        int peopleTransportNrOfPeople;
        String peopleTransportNrOfPeoplelSt;
        float peopleTransportEnterLeaveTime;
        String peopleTransportEnterLeaveTimeSt;
        int peopleTransportNrOfPlaces;
        String peopleTransportNrOfPlacesSt;
        int sandbagLevel;
        String sandbagLevelSt;
        float sandbagRefillSpeed;
        String sandbagRefillSpeedSt;
        int sandbagTankSize;
        String sandbagTankSizeSt;
        float waterLevelCountDownSpeed;
        String waterLevelCountDownSpeedSt;
        int fireBreakCreateSpeed;
        String fireBreakCreateSpeedSt;
        int sabotageStartFireCreateSpeed;
        String sabotageStartFireCreateSpeedSt;
        float movingCost;
        String movingCostSt;
        String description;
        float fireBreakCost;
        String fireBreakCostSt;
        float fireFighterCost;
        String fireFighterCostSt;
        float valueEmotional;
        String valueEmotionalSt;
        float valueMaterial;
        String valueMaterialSt;
        float workModeFightFireFuelLevelCountDownSpeed;
        String workModeFightFireFuelLevelCountDownSpeedSt;
        float workModeFightFireMovingCost;
        String workModeFightFireMovingCostSt;
        float workModeReconnMovingCost;
        String workModeReconnMovingCostSt;
        int workModeReconnMovingSpeed;
        String workModeReconnMovingSpeedSt;
        int workModeFightFireMovingSpeed;
        String workModeFightFireMovingSpeedSt;
        float workModeReconnFuelLevelCountDownSpeed;
        String workModeReconnFuelLevelCountDownSpeedSt;

        // Fills rows by vector index i, with the value in column 1 and, in column 0, the label at
        // the same index of the panel's property vector. A row whose property has no branch keeps
        // whatever the table held.
        Vector detailRowVector = unitInfoDisplayDetailPanel.getUnitInfoDisplayDetailStorage().getUnitInfoDisplayDetailRowVector();
        for(int i = 0; i < detailRowVector.size(); i++){
            UnitInfoDisplayDetailRow detailRow = (UnitInfoDisplayDetailRow)detailRowVector.elementAt(i);

            if(detailRow.getProperty().toUpperCase().equals("POS") == true){
                // Each branch looks the unit up again from the outline cell at selectedRow and
                // colForIDName, so colForIDName must already be set and the row must name a stored
                // unit.
                pos = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getPos();

                intention = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getIntention();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(setXYPosValue(pos), i, 1);

                // This compares object identity: the intention cell is emptied only when
                // getIntention and getPos return the same Point object, not merely equal
                // coordinates.
                if(intention == pos){
                    unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt("", getRowPosIntInUnitInfoDetailPanel("INTENTION"), 1);
                }
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            else if(detailRow.getProperty().toUpperCase().equals("INTENTION") == true){
                intention = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getIntention();

                pos = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getPos();
                // The same identity test in reverse: the intention is written only when it is a
                // different object from the position.
                if(intention != pos){
                    unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(setXYPosValue(intention), i, 1);
                }
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            else if(detailRow.getProperty().toUpperCase().equals("COMMANDQUEUE") == true){
                
                // Queue size is taken from the unit's command queue and shown as a decimal string.
                queue  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getCommandQueue().getCommandQueueSize();
                queueSt = new Integer(queue).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(queueSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            else if(detailRow.getProperty().toUpperCase().equals("ACTIVITY") == true){
                // The activity number of the unit indexes activityTexts directly, as in the
                // outline fill.
                activitySt = activityTexts[unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getActivity()];
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(activitySt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            else if(detailRow.getProperty().toUpperCase().equals("WATERLEVEL") == true){
                
                waterLevel  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getWaterLevel();
                
                waterLevelSt = new Integer(waterLevel).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(waterLevelSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            else if(detailRow.getProperty().toUpperCase().equals("WATERREFILLSPEED") == true){
                
                waterRefillSpeed  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getWaterRefillSpeed();
                
                waterRefillSpeedSt = new Float(waterRefillSpeed).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(waterRefillSpeedSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("WATERTANKSIZE") == true){
                
                waterTankSize  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getWaterTankSize();
                
                waterTankSizeSt = new Integer(waterTankSize).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(waterTankSizeSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("MOVINGSPEED") == true){
                
                // Zero speeds are blanked here too, matching the outline fill for the same
                // columns.
                speedMoving  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getSpeedMoving();
                
                speedMovingSt = new Integer(speedMoving).toString();
                if(speedMovingSt.equalsIgnoreCase("0")){
                    speedMovingSt = "";
                }
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(speedMovingSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("MOBILIZINGSPEED") == true){
                
                speedMobilize  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getSpeedMobilize();

                speedMobilizeSt = new Integer(speedMobilize).toString();
                if(speedMobilizeSt.equalsIgnoreCase("0")){
                    speedMobilizeSt = "";
                }
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(speedMobilizeSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("FIREFIGHTINGSPEED") == true){
                
                speedFireFighting  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getSpeedFighting();
                
                speedFireFightingSt = new Integer(speedFireFighting).toString();
                if(speedFireFightingSt.equalsIgnoreCase("0")){
                    speedFireFightingSt = "";
                }
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(speedFireFightingSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("DEMOBILIZINGSPEED") == true){
                
                speedDeMobilizing  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getSpeedDeMobilize();
               
                speedDeMobilizingSt = new Integer(speedDeMobilizing).toString();
                if(speedDeMobilizingSt.equalsIgnoreCase("0")){
                    speedDeMobilizingSt = "";
                }
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(speedDeMobilizingSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("IDNAME") == true){
                
                // Shows the ID name as the stored unit returns it.
                iDName  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getIDName();
                
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(iDName, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("LONGNAME") == true){
                
                // Written as stored, without the "0" check that the outline fill applies to long
                // name, type and description.
                longName  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getLongName();
                
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(longName, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("TYPE") == true){
                
                type  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getType();
                
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(type, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("SENDINFOTO") == true){
                sendInfoTos = null;
                // The send-info entries are joined exactly as in the outline fill: non-null
                // entries separated by ", ".
                sendInfoTo  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getSendInfoToStringArray();

                for(int j = 0; (j < sendInfoTo.length); j++){
                    if((sendInfoTo[j] != null) && (sendInfoTos == null)){
                        sendInfoTos = sendInfoTo[j];
                    }
                    else if(sendInfoTo[j] != null){
                        sendInfoTos = sendInfoTos + ", "+sendInfoTo[j];
                    }
                }
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(sendInfoTos, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("COMMANDDELAYTIME") == true){
                
                delayTime  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getCommandDelayTime();
                
                delayTimeSt = new Integer(delayTime).toString();
              
                if(delayTimeSt.equalsIgnoreCase("0")){
                    delayTimeSt = "";
                }
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(delayTimeSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("FUELLEVEL") == true){
                
                // Fuel level is truncated to an int here, as in the outline fill.
                fuelLevel = (int)unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getFuelLevel();
                fuelLevelSt = new Integer(fuelLevel).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(fuelLevelSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("FUELREFILLSPEED") == true){
                
                fuelRefillSpeed  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getFuelRefillSpeed();
                
                fuelRefillSpeedSt = new Float(fuelRefillSpeed).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(fuelRefillSpeedSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("FUELLEVELCOUNTDOWNSPEED") == true){
                
                fuelLevelCountDownSpeed  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getFuelLevelCountDownSpeed();
                
                fuelLevelCountDownSpeedSt = new Float(fuelLevelCountDownSpeed).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(fuelLevelCountDownSpeedSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("FUELTANKSIZE") == true){
                
                fuelTankSize  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getFuelTankSize();
                
                fuelTankSizeSt = new Integer(fuelTankSize).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(fuelTankSizeSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
             
            else if(detailRow.getProperty().toUpperCase().equals("POWERLEVEL") == true){
                
                // Power level is truncated to an int before it is shown.
                powerLevel = (int)unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getPowerLevel();
                
                powerLevelSt = new Integer(powerLevel).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(powerLevelSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("POWERREFILLSPEED") == true){
                
                powerRefillSpeed  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getPowerRefillSpeed();
              
                powerRefillSpeedSt = new Float(powerRefillSpeed).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(powerRefillSpeedSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("POWERDRAINSPEED") == true){
                
                powerDrainSpeed  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getPowerDrainSpeed();
                
                powerDrainSpeedSt = new Float(powerDrainSpeed).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(powerDrainSpeedSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("POWERCOUNTDOWNSPEED") == true){
                
                powerCountDownSpeed  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getPowerCountDownSpeed();
                
                powerCountDownSpeedSt = new Float(powerCountDownSpeed).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(powerCountDownSpeedSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("POWERTANKSIZE") == true){
                
                powerTankSize  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getPowerTankSize();
                
                powerTankSizeSt = new Integer(powerTankSize).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(powerTankSizeSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }

            else if(detailRow.getProperty().toUpperCase().equals("AIDLEVEL") == true){
                
                aidLevel  = (int)unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getAidLevel();

                aidLevelSt = new Integer(aidLevel).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(aidLevelSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("AIDREFILLSPEED") == true){
                
                aidRefillSpeed  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getAidRefillSpeed();
              
                aidRefillSpeedSt = new Float(aidRefillSpeed).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(aidRefillSpeedSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            else if(detailRow.getProperty().toUpperCase().equals("AIDCOUNTDOWNSPEED") == true){
                
                aidCountDownSpeed  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getAidCountDownSpeed();

                aidCountDownSpeedSt = new Float(aidCountDownSpeed).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(aidCountDownSpeedSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("AIDTANKSIZE") == true){
                
                aidTankSize  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getAidTankSize();
                
                aidTankSizeSt = new Integer(aidTankSize).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(aidTankSizeSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }

            else if(detailRow.getProperty().toUpperCase().equals("AMMOAMOUNT") == true){
                
                ammunitionAmount  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getAmmunitionAmount();
               
                ammunitionAmountSt = new Integer(ammunitionAmount).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(ammunitionAmountSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("AMMOREFILLSPEED") == true){
                
                ammunitionRefillSpeed  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getAmmunitionRefillSpeed();
               
                ammunitionRefillSpeedSt = new Float(ammunitionRefillSpeed).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(ammunitionRefillSpeedSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("AMMOCOUNTDOWNSPEED") == true){
                
                ammunitionCountDownSpeed  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getAmmunitionCountDownSpeed();

                ammunitionCountDownSpeedSt = new Float(ammunitionCountDownSpeed).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(ammunitionCountDownSpeedSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("AMMOBAGSIZE") == true){
                
                ammunitionBagSize  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getAmmunitionBagSize();
                
                ammunitionBagSizeSt = new Integer(ammunitionBagSize).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(ammunitionBagSizeSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("PEOPLETRANSPORTNROFPEOPLE") == true){
                
                peopleTransportNrOfPeople  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getPeopleTransportNrOfPeople();
               
                peopleTransportNrOfPeoplelSt = new Integer(peopleTransportNrOfPeople).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(peopleTransportNrOfPeoplelSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("PEOPLETRANSPORTENTERLEAVETIME") == true){
                
                peopleTransportEnterLeaveTime  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getPeopleTransportEnterLeaveTime();
            
                peopleTransportEnterLeaveTimeSt = new Float(peopleTransportEnterLeaveTime).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(peopleTransportEnterLeaveTimeSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("PEOPLETRANSPORTNROFPLACES") == true){
                
                peopleTransportNrOfPlaces  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getPeopleTransportNrOfPlaces();
              
                peopleTransportNrOfPlacesSt = new Integer(peopleTransportNrOfPlaces).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(peopleTransportNrOfPlacesSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("SANDBAGLEVEL") == true){
                
                sandbagLevel  = (int)unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getSandbagLevel();
               
                sandbagLevelSt = new Integer(sandbagLevel).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(sandbagLevelSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("SANDBAGREFILLSPEED") == true){
                
                sandbagRefillSpeed  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getSandbagRefillSpeed();
                
                sandbagRefillSpeedSt = new Float(sandbagRefillSpeed).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(sandbagRefillSpeedSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("SANDBAGTANKSIZE") == true){
                
                sandbagTankSize  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getSandbagTankSize();
                
                sandbagTankSizeSt = new Integer(sandbagTankSize).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(sandbagTankSizeSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("WATERLEVELCOUNTDOWNSPEED") == true){
                
                waterLevelCountDownSpeed  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getWaterLevelCountDownSpeed();
               
                waterLevelCountDownSpeedSt = new Float(waterLevelCountDownSpeed).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(waterLevelCountDownSpeedSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("FIREBREAKCREATESPEED") == true){
               
                fireBreakCreateSpeed  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getSpeedCreateFireBreak();
            
                fireBreakCreateSpeedSt = new Integer(fireBreakCreateSpeed).toString();
                if(fireBreakCreateSpeedSt.equalsIgnoreCase("0")){
                    fireBreakCreateSpeedSt = "";
                }
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(fireBreakCreateSpeedSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
       
            else if(detailRow.getProperty().toUpperCase().equals("SABOTAGESTARTFIRECREATESPEED") == true){
               
                sabotageStartFireCreateSpeed  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getSabotageStartFireSpeed();
               
                sabotageStartFireCreateSpeedSt = new Integer(sabotageStartFireCreateSpeed).toString();
                if(sabotageStartFireCreateSpeedSt.equalsIgnoreCase("0")){
                    sabotageStartFireCreateSpeedSt = "";
                }
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(sabotageStartFireCreateSpeedSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("MOVINGCOST") == true){
          
                movingCost  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getMovingCost();
                
                movingCostSt = new Float(movingCost).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(movingCostSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
           
            else if(detailRow.getProperty().toUpperCase().equals("DESCRIPTION") == true){
               
                description  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getDescription();
              
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(description, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("FIREBREAKCOST") == true){
              
                fireBreakCost  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getFireBreakCost();
                
                fireBreakCostSt = new Float(fireBreakCost).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(fireBreakCostSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("FIREFIGHTERCOST") == true){
              
                fireFighterCost  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getFireFighterCost();

                fireFighterCostSt = new Float(fireFighterCost).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(fireFighterCostSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("VALUEEMOTIONAL") == true){
             
                valueEmotional  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getValueEmotional();
             
                valueEmotionalSt = new Float(valueEmotional).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(valueEmotionalSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("VALUEMATERIAL") == true){
              
                valueMaterial  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getValueMaterial();
             
                valueMaterialSt = new Float(valueMaterial).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(valueMaterialSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
                        
            
            else if(detailRow.getProperty().toUpperCase().equals("WORKMODEFIGHTFIREFUELLEVELCOUNTDOWNSPEED") == true){
                                
                // Work-mode values come from public fields of the unit's getUAVData() object
                // rather than from UnitData getters.
                workModeFightFireFuelLevelCountDownSpeed  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getUAVData().workModeFightFireFuelLevelCountDownSpeed;
              
                workModeFightFireFuelLevelCountDownSpeedSt = new Float(workModeFightFireFuelLevelCountDownSpeed).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(workModeFightFireFuelLevelCountDownSpeedSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("WORKMODEFIGHTFIREMOVINGCOST") == true){
                
                workModeFightFireMovingCost  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getUAVData().workModeFightFireMovingCost;

                workModeFightFireMovingCostSt = new Float(workModeFightFireMovingCost).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(workModeFightFireMovingCostSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("WORKMODERECONNMOVINGCOST") == true){
                
                workModeReconnMovingCost  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getUAVData().workModeReconnMovingCost;

                workModeReconnMovingCostSt = new Float(workModeReconnMovingCost).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(workModeReconnMovingCostSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            
            else if(detailRow.getProperty().toUpperCase().equals("WORKMODERECONNMOVINGSPEED") == true){
                
                workModeReconnMovingSpeed  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getUAVData().workModeReconnMovingSpeed;

                workModeReconnMovingSpeedSt = new Integer(workModeReconnMovingSpeed).toString();
                // A work-mode speed of 0 is shown as an empty cell, like the other speeds.
                if(workModeReconnMovingSpeedSt.equalsIgnoreCase("0")){
                    workModeReconnMovingSpeedSt = "";
                }
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(workModeReconnMovingSpeedSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
            else if(detailRow.getProperty().toUpperCase().equals("WORKMODEFIGHTFIREMOVINGSPEED") == true){
                
                workModeFightFireMovingSpeed  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getUAVData().workModeFightFireMovingSpeed;

                workModeFightFireMovingSpeedSt = new Integer(workModeFightFireMovingSpeed).toString();
                if(workModeFightFireMovingSpeedSt.equalsIgnoreCase("0")){
                    workModeFightFireMovingSpeedSt = "";
                }
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(workModeFightFireMovingSpeedSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
            
           else if(detailRow.getProperty().toUpperCase().equals("WORKMODERECONNFUELLEVELCOUNTDOWNSPEED") == true){
                
                workModeReconnFuelLevelCountDownSpeed  = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(selectedRow, colForIDName).toString()).getUAVData().workModeReconnFuelLevelCountDownSpeed;

                workModeReconnFuelLevelCountDownSpeedSt = new Float(workModeReconnFuelLevelCountDownSpeed).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(workModeReconnFuelLevelCountDownSpeedSt, i, 1);
                propertyName = unitInfoDisplayDetailPanel.getPropertyVector().elementAt(i).toString();
                unitInfoDisplayDetailPanel.getDisplayTableModel().setValueAt(propertyName, i, 0);
            }
             
            
        }



    }

  // -> Functionality
  // Water Table properties
  // CountDown Water speed
  private Vector waterCountDownStorage = new Vector(); // Vector Storage

  // Refill Water speed
  private Vector waterRefillStorage = new Vector(); // Vector Storage


  // Tap Water speed
  private Vector waterTapStorage = new Vector(); // Vector Storage

// Fuel Table  properties
// CountDown Fuel speed
  private Vector fuelCountDownStorage = new Vector(); // Vector Storage


// Refill Fuel speed
  private Vector fuelRefillStorage = new Vector(); // Vector Storage


// Tap Fuel speed
  private Vector fuelTapStorage = new Vector(); // Vector Storage


// Power Table properties
// CountDown Power speed
  private Vector powerCountDownStorage = new Vector(); // Vector Storage


// Refill Power speed
  private Vector powerRefillStorage = new Vector(); // Vector Storage


// Tap Power speed
  private Vector powerTapStorage = new Vector(); // Vector Storage



  /**private getRowPosIntInUnitInfoDetailPanel(String property)
   * @param property        One of Columnnames for Prop-Dropdown
   * @return int            position of the matching detail row, 1 if none matches
   */
  private int getRowPosIntInUnitInfoDetailPanel(String property){
    int posInt = 1;

    Vector detailRowVector;
    UnitInfoDisplayDetailRow detailRow;
    // Searches the current unitInfoDisplayDetailPanel, not a panel passed in, so callers must
    // point that field at the right panel first.
    detailRowVector = unitInfoDisplayDetailPanel.getUnitInfoDisplayDetailStorage().getUnitInfoDisplayDetailRowVector();
    for(int i = 0; i < detailRowVector.size(); i++){
      detailRow = (UnitInfoDisplayDetailRow)detailRowVector.elementAt(i);
      if(detailRow.getProperty().toUpperCase().equals(property.toUpperCase())) {
        // Returns the row's own table position, not its index in the vector.
        posInt = detailRow.getPos();
        i = detailRowVector.size(); //Exit Loop
      }
    }
    return posInt;
  }


  public void setUnitInfoDisplayDetailUpdater(UnitInfoDisplayDetailUpdateInterface unitInfoDisplayDetailUpdater) {
    this.unitInfoDisplayDetailUpdater = unitInfoDisplayDetailUpdater;
  }

  private void addFuelCountDown(UnitData unitData) {
    // Each call builds a new listener bound to the unit, keeps it in the vector so that
    // removeFuelCountDown can find it by unit, and registers it on the clock. Two calls for one
    // unit therefore step its level twice per tick until both are removed.
    try{
      FuelCountDown fuelCountDown = new FuelCountDown ();
      fuelCountDown.unitData = unitData;
      fuelCountDownStorage.add(fuelCountDown);
      // Registered only for the time property, so the listener runs each time the clock changes
      // that property.
      clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, fuelCountDown );
    } catch ( Exception e ) {
      // If clientTimer is null, the listener has already been added to the vector but is not
      // registered, and the failure is only logged.
      errorLog.warning("Error: No fuelCountDown listner added  :" + e);        } }


  private void addWaterCountDown(UnitData unitData) {
    // The water countdown listener is stored in waterCountDownStorage and registered on the same
    // clock property as the fuel listeners.
    try{
      WaterCountDown waterCountDown = new WaterCountDown ();
      waterCountDown.unitData = unitData;
      waterCountDownStorage.add(waterCountDown);
      clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, waterCountDown );
    } catch ( Exception e ) {
      errorLog.warning("Error: No waterCountDown listner added  :" + e);        } }


  private void addWaterRefill(UnitData unitData) {
    // The water refill listener is kept in waterRefillStorage so that removeWaterRefill can find
    // it by unit.
    try{
      WaterRefill waterRefill = new WaterRefill ();
      waterRefill.unitData = unitData;
      waterRefillStorage.add(waterRefill);
      clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, waterRefill );
    } catch ( Exception e ) {
      errorLog.warning("Error: No waterRefill listner added  :" + e);        } }


  private void addWaterTap(UnitData unitData) {
    // The water tap listener is kept in waterTapStorage and stepped on every clock tick.
    try{
      WaterTap waterTap = new WaterTap ();
      waterTap.unitData = unitData;
      waterTapStorage.add(waterTap);
      clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, waterTap );
    } catch ( Exception e ) {
      errorLog.warning("Error: No waterTap listner added  :" + e);        } }


  private void addFuelRefill(UnitData unitData) {
    // The fuel refill listener is added while the unit is in activity 7, per
    // setPropertyChangeListener.
    try{
      FuelRefill fuelRefill = new FuelRefill ();
      fuelRefill.unitData = unitData;
      fuelRefillStorage.add(fuelRefill);
      clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, fuelRefill );
    } catch ( Exception e ) {
      errorLog.warning("Error: No fuelRefill listner added  :" + e);        } }


  private void addFuelTap(UnitData unitData) {
    // The fuel tap listener is added while the unit is in activity 9.
    try{
      FuelTap fuelTap = new FuelTap ();
      fuelTap.unitData = unitData;
      fuelTapStorage.add(fuelTap);
      clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, fuelTap );
    } catch ( Exception e ) {
      errorLog.warning("Error: No fuelTap listner added  :" + e);        } }


  private void addPowerRefill(UnitData unitData) {
    // The power refill listener is stored and registered like the fuel listeners, in
    // powerRefillStorage.
    try{
      PowerRefill powerRefill = new PowerRefill ();
      powerRefill.unitData = unitData;
      powerRefillStorage.add(powerRefill);
      clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, powerRefill );
    } catch ( Exception e ) {
      errorLog.warning("Error: No powerRefill listner added  :" + e);        } }


  private void addPowerTap(UnitData unitData) {
    // The power tap listener is kept in powerTapStorage for later removal by unit.
    try{
      PowerTap powerTap = new PowerTap ();
      powerTap.unitData = unitData;
      powerTapStorage.add(powerTap);
      clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, powerTap );
    } catch ( Exception e ) {
      errorLog.warning("Error: No powerTap listner added  :" + e);        } }


  private void addPowerCountDown(UnitData unitData) {
    // The power countdown listener can be added by activity 4 or 15.
    try{
      PowerCountDown powerCountDown = new PowerCountDown ();
      powerCountDown.unitData = unitData;
      powerCountDownStorage.add(powerCountDown);
      clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, powerCountDown );
    } catch ( Exception e ) {
      errorLog.warning("Error: No powerCountDown listner added  :" + e);        } }


  // LogisPack Aid Supply
  private void addAidRefill(UnitData unitData) {
    // The aid refill listener is stored in aidRefillStorage and registered on the clock.
    try{
      AidRefill aidRefill = new AidRefill();
      aidRefill.unitData = unitData;
      aidRefillStorage.add(aidRefill);
      clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, aidRefill);
    }catch ( Exception e ) {
      errorLog.warning("Error: No aidRefill listner added  :" + e); } }

  private void addAidTap(UnitData unitData) {
    // The aid tap listener is stored in aidTapStorage and registered on the clock.
    try{
      AidTap aidTap = new AidTap();
      aidTap.unitData = unitData;
      aidTapStorage.add(aidTap);
      clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, aidTap);
    } catch ( Exception e ) {
      errorLog.warning("Error: No aidTap listner added  :" + e); } }

  private void addAidCountDown(UnitData unitData) {
    // The aid countdown listener is stored in aidCountDownStorage and registered on the clock.
    try{
      AidCountDown aidCountDown = new AidCountDown();
      aidCountDown.unitData = unitData;
      aidCountDownStorage.add(aidCountDown);
      clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, aidCountDown);
    } catch ( Exception e ) {
      errorLog.warning("Error: No aidCountDown listner added  :" + e); } }


  // LogisPack Ammunition Supply
  private void addAmmunitionRefill(UnitData unitData) {
    // The ammunition refill listener is added while the unit is in activity 19.
    try{
      AmmunitionRefill ammunitionRefill = new AmmunitionRefill();
      ammunitionRefill.unitData = unitData;
      ammunitionRefillStorage.add(ammunitionRefill);
      clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, ammunitionRefill);
    }catch ( Exception e ) {
      errorLog.warning("Error: No ammunitionRefill listner added  :" + e); } }

  private void addAmmunitionTap(UnitData unitData) {
    // The ammunition tap listener is added while the unit is in activity 20.
    try{
      AmmunitionTap ammunitionTap = new AmmunitionTap();
      ammunitionTap.unitData = unitData;
      ammunitionTapStorage.add(ammunitionTap);
      clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, ammunitionTap);
    } catch ( Exception e ) {
      errorLog.warning("Error: No ammunitionTap listner added  :" + e); } }

  private void addAmmunitionCountDown(UnitData unitData) {
    // The ammunition countdown listener is stored in ammunitionCountDownStorage.
    try{
      AmmunitionCountDown ammunitionCountDown = new AmmunitionCountDown();
      ammunitionCountDown.unitData = unitData;
      ammunitionCountDownStorage.add(ammunitionCountDown);
      clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, ammunitionCountDown);
    } catch ( Exception e ) {
      errorLog.warning("Error: No ammunitionCountDown listner added  :" + e); } }

  // LogisPack People Transport
  private void addPeopleRefill(UnitData unitData) {
    // Despite the method name, this creates a PeopleTransportEnter listener and keeps it in
    // peopleTransportEnterTimeStorage.
    try{
      PeopleTransportEnter peopleRefill = new PeopleTransportEnter();
      peopleRefill.unitData = unitData;
      peopleTransportEnterTimeStorage.add(peopleRefill);
      clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, peopleRefill);
    } catch ( Exception e ) {
      errorLog.warning("Error: No peopleRefill listner added  :" + e); } }

  private void addPeopleTap(UnitData unitData) {
    // Despite the method name, this creates a PeopleTransportLeave listener and keeps it in
    // peopleTransportLeaveTimeStorage.
    try{
      PeopleTransportLeave peopleTap = new PeopleTransportLeave();
      peopleTap.unitData = unitData;
      peopleTransportLeaveTimeStorage.add(peopleTap);
      clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, peopleTap);
    } catch ( Exception e ) {
      errorLog.warning("Error: No peopleTap listner added  :" + e); } }


  // LogisPack Sandbag Supply
  private void addSandbagRefill(UnitData unitData) {
    // The sandbag refill listener is added while the unit is in activity 21.
    try{
      SandbagRefill sandbagRefill = new SandbagRefill();
      sandbagRefill.unitData = unitData;
      sandbagRefillStorage.add(sandbagRefill);
      clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, sandbagRefill);
    }catch ( Exception e ) {
      errorLog.warning("Error: No sandbagRefill listner added  :" + e); } }

  private void addSandbagTap(UnitData unitData) {
    // The sandbag tap listener is added while the unit is in activity 22.
    try{
      SandbagTap sandbagTap = new SandbagTap();
      sandbagTap.unitData = unitData;
      sandbagTapStorage.add(sandbagTap);
      clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, sandbagTap);
    } catch ( Exception e ) {
      errorLog.warning("Error: No sandbagTap listner added  :" + e); } }



  private void removeWaterCountDown(UnitData unitData) {
    try {
      // Matches by UnitData identity. i is moved to the end before the removal, so the loop ends
      // after the first match, and any further listener for the same unit stays.
      for (int i = 0; i < waterCountDownStorage.size(); i++) {
        WaterCountDown waterCountDown = (WaterCountDown)waterCountDownStorage.elementAt(i);
        if (waterCountDown.unitData == unitData) {
          i = waterCountDownStorage.size(); // Exit For-Loop
          waterCountDownStorage.remove(waterCountDown);
          // Unregistering is needed as well: removing the listener from the vector alone would
          // leave the clock calling it.
          clientTimer.removePropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, waterCountDown);
        } else if (i == waterCountDownStorage.size() - 1) {
          // Setting the local to null on the last index changes neither the vector nor the clock.
          waterCountDown = null;
        } } } catch ( Exception e ) {
      errorLog.warning("Error: No waterCountDown listner removed  :" + e); } }


  private void removeWaterRefill(UnitData unitData) {
    try {
      // Same first-match removal by unit identity, applied to the water refill listeners.
      for (int i = 0; i < waterRefillStorage.size(); i++) {
        WaterRefill waterRefill = (WaterRefill)waterRefillStorage.elementAt(i);
        if (waterRefill.unitData == unitData) {
          i = waterRefillStorage.size(); // Exit For-Loop
          waterRefillStorage.remove(waterRefill);
          clientTimer.removePropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, waterRefill);
        } else if (i == waterCountDownStorage.size() - 1) {
          waterRefill = null;
        } } } catch ( Exception e ) {
      errorLog.warning("Error: No waterRefill listner removed  :" + e); } }


  private void removeWaterTap(UnitData unitData) {
    try {
      // Same first-match removal by unit identity, applied to the water tap listeners.
      for (int i = 0; i < waterTapStorage.size(); i++) {
        WaterTap waterTap = (WaterTap)waterTapStorage.elementAt(i);
        if (waterTap.unitData == unitData) {
          i = waterTapStorage.size(); // Exit For-Loop
          waterTapStorage.remove(waterTap);
          clientTimer.removePropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, waterTap);
        } else if (i == waterCountDownStorage.size() - 1) {
          waterTap = null;
        } } } catch ( Exception e ) {
      errorLog.warning("Error: No waterTap listner removed  :" + e); } }


  private void removeFuelCountDown(UnitData unitData) {
    try {
      // Same first-match removal by unit identity, applied to the fuel countdown listeners.
      for (int i = 0; i < fuelCountDownStorage.size(); i++) {
        FuelCountDown fuelCountDown = (FuelCountDown)fuelCountDownStorage.elementAt(i);
        if (fuelCountDown.unitData == unitData) {
          i = fuelCountDownStorage.size(); // Exit For-Loop
          fuelCountDownStorage.remove(fuelCountDown);
          clientTimer.removePropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, fuelCountDown);
        } else if (i == fuelCountDownStorage.size() - 1) {
          fuelCountDown = null;
        } } } catch ( Exception e ) {
      errorLog.warning("Error: No fuelCountDown listner removed  :" + e); } }

	//holds a vector to store all current AidCountDown listeners
	private Vector aidCountDownStorage = new Vector();

	//holds a vector to store all current AidRefill listeners
	private Vector aidRefillStorage = new Vector();

	
	//holds a vector to store all current AidTap listeners
	private Vector aidTapStorage = new Vector();

	//holds a vector to store all current AmmunitionCountDown listeners
	private Vector ammunitionCountDownStorage = new Vector();

	//holds a vector to store all current AmmunitionRefill listeners
	private Vector ammunitionRefillStorage = new Vector();

	//holds a vector to store all current AmmunitionTap listeners
	private Vector ammunitionTapStorage = new Vector();
	
	//holds a vector to store all current PeopleTransportEnter listeners
	private Vector peopleTransportEnterTimeStorage = new Vector();
	
	//holds a vector to store all current PeopleTransportLeave listeners
	private Vector peopleTransportLeaveTimeStorage = new Vector();

	//holds a vector to store all current SandbagRefill listeners
	private Vector sandbagRefillStorage = new Vector();

	//holds a vector to store all current SandbagTap listeners
	private Vector sandbagTapStorage = new Vector();

	private void removeFuelRefill (UnitData selectedUnit)
	{
		try
		{
			//remove the selected unit from the fuelRefillStorage vector
			for (int c = 0; c < fuelRefillStorage.size(); c++)
			{
				//get the fuelRefill from fuelRefillStorage vector
				FuelRefill nextFuelRefill = (FuelRefill) fuelRefillStorage.elementAt(c);
				//check if the next fuelRefill belongs to the desired unit
				if (nextFuelRefill.unitData == selectedUnit)
				{
					//stop the loop after the first match
					c = fuelRefillStorage.size();
					//remove the next fuelRefill from the fuelRefillStorage vector
					fuelRefillStorage.remove(nextFuelRefill);
					// Once unregistered, this listener no longer changes the unit's fuel level on
					// ticks.
					clientTimer.removePropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, nextFuelRefill);
				}
				else if (c == (fuelCountDownStorage.size() - 1))
				{
					nextFuelRefill = null;
				}
			}
		}	
		catch (Exception e)
		{
			errorLog.warning("Error: No fuelRefill listner removed  :" + e);
		}
	}

	private void removeFuelTap (UnitData selectedUnit)
	{
		try
		{
			//remove the selected unit from the fuelTapStorage vector
			for (int c = 0; c < fuelTapStorage.size(); c++)
			{
				//get the fuelTap from fuelTapStorage vector
				FuelTap nextFuelTap = (FuelTap) fuelTapStorage.elementAt(c);
				//check if the next fuelTap belongs to the desired unit
				if (nextFuelTap.unitData == selectedUnit)
				{
					c = fuelTapStorage.size();
					//remove the next fuelTap from the fuelTapStorage vector
					fuelTapStorage.remove(nextFuelTap);
					// Unregisters the tap listener so the level stops falling on ticks.
					clientTimer.removePropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, nextFuelTap);
				}
				else if (c == (fuelCountDownStorage.size() - 1))
				{
					nextFuelTap = null;
				}
			}
		}	
		catch (Exception e)
		{
			errorLog.warning("Error: No fuelTap listner removed  :" + e);
		}
	}

	private void removePowerCountDown (UnitData selectedUnit)
	{
		try
		{
			//remove the selected unit from the powerCountDownStorage vector
			for (int c = 0; c < powerCountDownStorage.size(); c++)
			{
				//get the powerCountDown from powerCountDownStorage vector
				PowerCountDown nextPowerCountDown = (PowerCountDown) powerCountDownStorage.elementAt(c);
				//check if the next powerCountDown belongs to the desired unit
				if (nextPowerCountDown.unitData == selectedUnit)
				{
					c = powerCountDownStorage.size();
					//remove the next powerCountDown from the powerCountDownStorage vector
					powerCountDownStorage.remove(nextPowerCountDown);
					// Unregisters the countdown listener so the power level stops falling on
					// ticks.
					clientTimer.removePropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, nextPowerCountDown);
				}
				else if (c == (powerCountDownStorage.size() - 1))
				{
					nextPowerCountDown = null;
				}
			}
		}	
		catch (Exception e)
		{
			errorLog.warning("Error: No powerCountDown listner removed  :" + e);
		}
	}

	private void removePowerRefill (UnitData selectedUnit)
	{
		try
		{
			//remove the selected unit from the powerRefillStorage vector
			for (int c = 0; c < powerRefillStorage.size(); c++)
			{
				//get the powerRefill from powerRefillStorage vector
				PowerRefill nextPowerRefill = (PowerRefill) powerRefillStorage.elementAt(c);
				//check if the next powerRefill belongs to the desired unit
				if (nextPowerRefill.unitData == selectedUnit)
				{
					c = powerRefillStorage.size();
					//remove the next powerRefill from the powerRefillStorage vector
					powerRefillStorage.remove(nextPowerRefill);
					// Unregisters the refill listener so the power level stops rising on ticks.
					clientTimer.removePropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, nextPowerRefill);
				}
				else if (c == (powerCountDownStorage.size() - 1))
				{
					nextPowerRefill = null;
				}
			}
		}	
		catch (Exception e)
		{
			errorLog.warning("Error: No powerRefill listner removed  :" + e);
		}
	}

	private void removePowerTap (UnitData selectedUnit)
	{
		try
		{
			//remove the selected unit from the powerTapStorage vector
			for (int c = 0; c < powerTapStorage.size(); c++)
			{
				//get the powerTap from powerTapStorage vector
				PowerTap nextPowerTap = (PowerTap) powerTapStorage.elementAt(c);
				//check if the next powerTap belongs to the desired unit
				if (nextPowerTap.unitData == selectedUnit)
				{
					c = powerTapStorage.size();
					//remove the next powerTap from the powerTapStorage vector
					powerTapStorage.remove(nextPowerTap);
					// Unregisters the tap listener so the power level stops falling on ticks.
					clientTimer.removePropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, nextPowerTap);
				}
				else if (c == (powerCountDownStorage.size() - 1))
				{
					nextPowerTap = null;
				}
			}
		}	
		catch (Exception e)
		{
			errorLog.warning("Error: No powerTap listner removed  :" + e);
		}
	}

	private void removeAidCountDown (UnitData selectedUnit)
	{
		try
		{
			//remove the selected unit from the aidCountDownStorage vector
			for (int c = 0; c < aidCountDownStorage.size(); c++)
			{
				//get the aidCountDown from aidCountDownStorage vector
				AidCountDown nextAidCountDown = (AidCountDown) aidCountDownStorage.elementAt(c);
				//check if the next aidCountDown belongs to the desired unit
				if (nextAidCountDown.unitData == selectedUnit)
				{
					c = aidCountDownStorage.size();
					//remove the next aidCountDown from the aidCountDownStorage vector
					aidCountDownStorage.remove(nextAidCountDown);
					// Unregisters the aid countdown listener from the clock.
					clientTimer.removePropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, nextAidCountDown);
				}
				else if (c == (aidCountDownStorage.size() - 1))
				{
					nextAidCountDown = null;
				}
			}
		}	
		catch (Exception e)
		{
			errorLog.warning("Error: No aidCountDown listner removed  :" + e);
		}
	}

	private void removeAidRefill (UnitData selectedUnit)
	{
		try
		{
			//remove the selected unit from the aidRefillStorage vector
			for (int c = 0; c < aidRefillStorage.size(); c++)
			{
				//get the aidRefill from aidRefillStorage vector
				AidRefill nextAidRefill = (AidRefill) aidRefillStorage.elementAt(c);
				//check if the next aidRefill belongs to the desired unit
				if (nextAidRefill.unitData == selectedUnit)
				{
					c = aidRefillStorage.size();
					//remove the next aidRefill from the aidRefillStorage vector
					aidRefillStorage.remove(nextAidRefill);
					// Unregisters the aid refill listener from the clock.
					clientTimer.removePropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, nextAidRefill);
				}
				else if (c == (aidCountDownStorage.size() - 1))
				{
					nextAidRefill = null;
				}
			}
		}	
		catch (Exception e)
		{
			errorLog.warning("Error: No aidRefill listner removed  :" + e);
		}
	}

	private void removeAidTap (UnitData selectedUnit)
	{
		try
		{
			//remove the selected unit from the aidTapStorage vector
			for (int c = 0; c < aidTapStorage.size(); c++)
			{
				//get the aidTap from aidTapStorage vector
				AidTap nextAidTap = (AidTap) aidTapStorage.elementAt(c);
				//check if the next aidTap belongs to the desired unit
				if (nextAidTap.unitData == selectedUnit)
				{
					c = aidTapStorage.size();
					//remove the next aidTap from the aidTapStorage vector
					aidTapStorage.remove(nextAidTap);
					// Unregisters the aid tap listener from the clock.
					clientTimer.removePropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, nextAidTap);
				}
				else if (c == (aidCountDownStorage.size() - 1))
				{
					nextAidTap = null;
				}
			}
		}	
		catch (Exception e)
		{
			errorLog.warning("Error: No aidTap listner removed  :" + e);
		}
	}

	private void removeAmmunitionCountDown (UnitData selectedUnit)
	{
		try
		{
			//remove the selected unit from the ammunitionCountDownStorage vector
			for (int c = 0; c < ammunitionCountDownStorage.size(); c++)
			{
				//get the ammunitionCountDown from ammunitionCountDownStorage vector
				AmmunitionCountDown nextAmmunitionCountDown = (AmmunitionCountDown) ammunitionCountDownStorage.elementAt(c);
				//check if the next ammunitionCountDown belongs to the desired unit
				if (nextAmmunitionCountDown.unitData == selectedUnit)
				{
					c = ammunitionCountDownStorage.size();
					//remove the next ammunitionCountDown from the ammunitionCountDownStorage vector
					ammunitionCountDownStorage.remove(nextAmmunitionCountDown);
					// Unregisters the ammunition countdown listener from the clock.
					clientTimer.removePropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, nextAmmunitionCountDown);
				}
				else if (c == (ammunitionCountDownStorage.size() - 1))
				{
					nextAmmunitionCountDown = null;
				}
			}
		}	
		catch (Exception e)
		{
			errorLog.warning("Error: No ammunitionCountDown listner removed  :" + e);
		}
	}

	private void removeAmmunitionRefill (UnitData selectedUnit)
	{
		try
		{
			//remove the selected unit from the ammunitionRefillStorage vector
			for (int c = 0; c < ammunitionRefillStorage.size(); c++)
			{
				//get the ammunitionRefill from ammunitionRefillStorage vector
				AmmunitionRefill nextAmmunitionRefill = (AmmunitionRefill) ammunitionRefillStorage.elementAt(c);
				//check if the next ammunitionRefill belongs to the desired unit
				if (nextAmmunitionRefill.unitData == selectedUnit)
				{
					c = ammunitionRefillStorage.size();
					//remove the next ammunitionRefill from the ammunitionRefillStorage vector
					ammunitionRefillStorage.remove(nextAmmunitionRefill);
					// Unregisters the ammunition refill listener from the clock.
					clientTimer.removePropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, nextAmmunitionRefill);
				}
				else if (c == (ammunitionCountDownStorage.size() - 1))
				{
					nextAmmunitionRefill = null;
				}
			}
		}	
		catch (Exception e)
		{
			errorLog.warning("Error: No ammunitionRefill listner removed  :" + e);
		}
	}

	private void removeAmmunitionTap (UnitData selectedUnit)
	{
		try
		{
			//remove the selected unit from the ammunitionTapStorage vector
			for (int c = 0; c < ammunitionTapStorage.size(); c++)
			{
				//get the ammunitionTap from ammunitionTapStorage vector
				AmmunitionTap nextAmmunitionTap = (AmmunitionTap) ammunitionTapStorage.elementAt(c);
				//check if the next ammunitionTap belongs to the desired unit
				if (nextAmmunitionTap.unitData == selectedUnit)
				{
					c = ammunitionTapStorage.size();
					//remove the next ammunitionTap from the ammunitionTapStorage vector
					ammunitionTapStorage.remove(nextAmmunitionTap);
					// Unregisters the ammunition tap listener from the clock.
					clientTimer.removePropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, nextAmmunitionTap);
				}
				else if (c == (ammunitionCountDownStorage.size() - 1))
				{
					nextAmmunitionTap = null;
				}
			}
		}	
		catch (Exception e)
		{
			errorLog.warning("Error: No ammunitionTap listner removed  :" + e);
		}
	}

	private void removePeopleTransportEnter (UnitData selectedUnit)
	{
		try
		{
			//remove the selected unit from the peopleTransportEnterTimeStorage vector
			for (int c = 0; c < peopleTransportEnterTimeStorage.size(); c++)
			{
				//get the peopleTransportEnter from peopleTransportEnterTimeStorage vector
				PeopleTransportEnter nextPeopleTransportEnter = (PeopleTransportEnter) peopleTransportEnterTimeStorage.elementAt(c);
				//check if the next peopleTransportEnter belongs to the desired unit
				if (nextPeopleTransportEnter.unitData == selectedUnit)
				{
					c = peopleTransportEnterTimeStorage.size();
					//remove the next peopleTransportEnter from the peopleTransportEnterTimeStorage vector
					peopleTransportEnterTimeStorage.remove(nextPeopleTransportEnter);
					// Unregisters the people enter listener; this method has no else branch,
					// unlike most removers.
					clientTimer.removePropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, nextPeopleTransportEnter);
				}
			}
		}	
		catch (Exception e)
		{
			errorLog.warning("Error: No peopleRefill listner removed  :" + e);
		}
	}
	
	private void removePeopleTransportLeave (UnitData selectedUnit)
	{
		try
		{
			//remove the selected unit from the peopleTransportLeaveTimeStorage vector
			for (int c = 0; c < peopleTransportLeaveTimeStorage.size(); c++)
			{
				//get the peopleTransportLeave from peopleTransportLeaveTimeStorage vector
				PeopleTransportLeave nextPeopleTransportLeave = (PeopleTransportLeave) peopleTransportLeaveTimeStorage.elementAt(c);
				//check if the next peopleTransportLeave belongs to the desired unit
				if (nextPeopleTransportLeave.unitData == selectedUnit)
				{
					c = peopleTransportLeaveTimeStorage.size();
					//remove the next peopleTransportLeave from the peopleTransportLeaveTimeStorage vector
					peopleTransportLeaveTimeStorage.remove(nextPeopleTransportLeave);
					// Unregisters the people leave listener from the clock.
					clientTimer.removePropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, nextPeopleTransportLeave);
				}
			}
		}	
		catch (Exception e)
		{
			errorLog.warning("Error: No peopleTap listner removed  :" + e);
		}
	}
	
	private void removeSandbagRefill (UnitData selectedUnit)
	{
		try
		{
			//remove the selected unit from the sandbagRefillStorage vector
			for (int c = 0; c < sandbagRefillStorage.size(); c++)
			{
				//get the sandbagRefill from sandbagRefillStorage vector
				SandbagRefill nextSandbagRefill = (SandbagRefill) sandbagRefillStorage.elementAt(c);
				//check if the next sandbagRefill belongs to the desired unit
				if (nextSandbagRefill.unitData == selectedUnit)
				{
					c = sandbagRefillStorage.size();
					//remove the next sandbagRefill from the sandbagRefillStorage vector
					sandbagRefillStorage.remove(nextSandbagRefill);
					// Unregisters the sandbag refill listener from the clock.
					clientTimer.removePropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, nextSandbagRefill);
				}
			}
		}	
		catch (Exception e)
		{
			errorLog.warning("Error: No sandbagRefill listner removed  :" + e);
		}
	}
	
	private void removeSandbagTap (UnitData selectedUnit)
	{
		try
		{
			//remove the selected unit from the sandbagTapStorage vector
			for (int c = 0; c < sandbagTapStorage.size(); c++)
			{
				//get the sandbagTap from sandbagTapStorage vector
				SandbagTap nextSandbagTap = (SandbagTap) sandbagTapStorage.elementAt(c);
				//check if the next sandbagTap belongs to the desired unit
				if (nextSandbagTap.unitData == selectedUnit)
				{
					c = sandbagTapStorage.size();
					//remove the next sandbagTap from the sandbagTapStorage vector
					sandbagTapStorage.remove(nextSandbagTap);
					// Unregisters the sandbag tap listener from the clock.
					clientTimer.removePropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, nextSandbagTap);
				}
			}
		}	
		catch (Exception e)
		{
			errorLog.warning("Error: No sandbagTap listner removed  :" + e);
		}
	}

    /*
     * For a unit's new state value, adds or removes the countdown, refill and tap
     * displays of each enabled module.
     */
    private void setPropertyChangeListener(UnitData unitData, int evtValue, int oldValue) {
        // The module blocks are independent. Within a block, the new activity number selects which
        // of that module's listeners to add or remove, and numbers with no branch, such as 4 and 5
        // for fuel, leave that module's listeners as they are.
        if(moduleData.useModuleLogisticsFuel == true){
            // 1 is the Unactive slot, so every fuel listener of the unit is removed.
            if(evtValue == 1){
                removeFuelCountDown(unitData);
                removeFuelRefill(unitData);
                removeFuelTap(unitData);
            }else if(evtValue == 2){
                // 2 is the Moving slot and starts fuel use. Coming from 12, the Hover slot, the
                // add is skipped because the 12 branch leaves any countdown in place, so a unit
                // that hovered does not get a second one.
                if(oldValue != 12){
                    addFuelCountDown(unitData);
                }
                removeFuelRefill(unitData);
                removeFuelTap(unitData);
            }else if(evtValue == 3){
                removeFuelCountDown(unitData);
                removeFuelRefill(unitData);
                removeFuelTap(unitData);
            }else if(evtValue == 6){
                removeFuelCountDown(unitData);
                removeFuelRefill(unitData);
                removeFuelTap(unitData);
            }else if(evtValue == 7){
                // 7 is the RefillFuel slot: refilling starts, and use and tapping stop.
                addFuelRefill(unitData);
                removeFuelCountDown(unitData);
                removeFuelTap(unitData);
            }else if(evtValue == 8){
                removeFuelCountDown(unitData);
                removeFuelRefill(unitData);
                removeFuelTap(unitData);
            }else if(evtValue == 9){
                // 9 is the TapFuel slot: tapping starts, and use and refilling stop.
                addFuelTap(unitData);
                removeFuelCountDown(unitData);
                removeFuelRefill(unitData);
            }else if(evtValue == 11){
                removeFuelCountDown(unitData);
                removeFuelRefill(unitData);
                removeFuelTap(unitData);
            }else if(evtValue == 12){
                // Hovering stops refilling and tapping but keeps any fuel countdown running.
                removeFuelRefill(unitData);
                removeFuelTap(unitData);
            }else if(evtValue == 14){
                // The remaining slots (11, 13 to 15, 17 to 24) stop every fuel listener.
                removeFuelCountDown(unitData);
                removeFuelRefill(unitData);
                removeFuelTap(unitData);
            }else if(evtValue == 13){
                removeFuelCountDown(unitData);
                removeFuelRefill(unitData);
                removeFuelTap(unitData);
            }else if(evtValue == 15){
                removeFuelCountDown(unitData);
                removeFuelRefill(unitData);
                removeFuelTap(unitData);
            }else if(evtValue == 18){
                removeFuelCountDown(unitData);
                removeFuelRefill(unitData);
                removeFuelTap(unitData);
            }else if(evtValue == 17){
                removeFuelCountDown(unitData);
                removeFuelRefill(unitData);
                removeFuelTap(unitData);
            }else if(evtValue == 20){
                removeFuelCountDown(unitData);
                removeFuelRefill(unitData);
                removeFuelTap(unitData);
            }else if(evtValue == 19){
                removeFuelCountDown(unitData);
                removeFuelRefill(unitData);
                removeFuelTap(unitData);
            }else if(evtValue == 24){
                removeFuelCountDown(unitData);
                removeFuelRefill(unitData);
                removeFuelTap(unitData);
            }else if(evtValue == 23){
                removeFuelCountDown(unitData);
                removeFuelRefill(unitData);
                removeFuelTap(unitData);
            }else if(evtValue == 22){
                removeFuelCountDown(unitData);
                removeFuelRefill(unitData);
                removeFuelTap(unitData);
            }else if(evtValue == 21){
                removeFuelCountDown(unitData);
                removeFuelRefill(unitData);
                removeFuelTap(unitData);
            }
        }
        if(moduleData.useModuleLogisticsWater == true){
            // Water use is tied to Firefighting rather than Moving: 4 adds the countdown and 5,
            // the Demobilizing slot, removes it.
            if(evtValue == 1){
                removeWaterRefill(unitData);
                removeWaterTap(unitData);
            }else if(evtValue == 2){
                removeWaterRefill(unitData);
                removeWaterTap(unitData);
            }else if(evtValue == 3){
                removeWaterRefill(unitData);
                removeWaterTap(unitData);
            }else if(evtValue == 4){
                addWaterCountDown(unitData);
            }else if(evtValue == 5){
                removeWaterCountDown(unitData);
            }else if(evtValue == 6){
                // 6 is the RefillWater slot: it starts refilling and stops tapping.
                addWaterRefill(unitData);
                removeWaterTap(unitData);
            }else if(evtValue == 7){
                removeWaterRefill(unitData);
                removeWaterTap(unitData);
            }else if(evtValue == 8){
                // 8 is the TapWater slot: it starts tapping and stops refilling.
                addWaterTap(unitData);
                removeWaterRefill(unitData);
            }else if(evtValue == 9) {
                removeWaterRefill(unitData);
                removeWaterTap(unitData);
            }else if(evtValue == 11){
                // From 11 on, every water listener is removed.
                removeWaterCountDown(unitData);
                removeWaterRefill(unitData);
                removeWaterTap(unitData);
            }else if(evtValue == 12){
                removeWaterCountDown(unitData);
                removeWaterRefill(unitData);
                removeWaterTap(unitData);
            }else if(evtValue == 14){
                removeWaterCountDown(unitData);
                removeWaterRefill(unitData);
                removeWaterTap(unitData);
            }else if(evtValue == 13){
                removeWaterCountDown(unitData);
                removeWaterRefill(unitData);
                removeWaterTap(unitData);
            }else if(evtValue == 15){
                removeWaterCountDown(unitData);
                removeWaterRefill(unitData);
                removeWaterTap(unitData);
            }else if(evtValue == 18){
                removeWaterCountDown(unitData);
                removeWaterRefill(unitData);
                removeWaterTap(unitData);
            }else if(evtValue == 17){
                removeWaterCountDown(unitData);
                removeWaterRefill(unitData);
                removeWaterTap(unitData);
            }else if(evtValue == 20){
                removeWaterCountDown(unitData);
                removeWaterRefill(unitData);
                removeWaterTap(unitData);
            }else if(evtValue == 19){
                removeWaterCountDown(unitData);
                removeWaterRefill(unitData);
                removeWaterTap(unitData);
            }else if(evtValue == 24){
                removeWaterCountDown(unitData);
                removeWaterRefill(unitData);
                removeWaterTap(unitData);
            }else if(evtValue == 23){
                removeWaterCountDown(unitData);
                removeWaterRefill(unitData);
                removeWaterTap(unitData);
            }else if(evtValue == 22){
                removeWaterCountDown(unitData);
                removeWaterRefill(unitData);
                removeWaterTap(unitData);
            }else if(evtValue == 21){
                removeWaterCountDown(unitData);
                removeWaterRefill(unitData);
                removeWaterTap(unitData);
            }
        }
        if(moduleData.useModulePower == true){
            // Power listeners are keyed on the power slots 13 to 15 besides the basic activities.
            if(evtValue == 1){
                removePowerRefill(unitData);
                removePowerTap(unitData);
            }else if(evtValue == 2){
                removePowerRefill(unitData);
                removePowerTap(unitData);
            }else if(evtValue == 3){
                removePowerRefill(unitData);
                removePowerTap(unitData);
            }else if(evtValue == 4){
                // Both Firefighting (4) and DrainPower (15) start the power countdown;
                // Demobilizing (5) removes it.
                addPowerCountDown(unitData);
            }else if(evtValue == 15){
                addPowerCountDown(unitData);
            }else if(evtValue == 5){
                removePowerCountDown(unitData);
            }else if(evtValue == 13){
                // 13 is the RefillPower slot: it starts refilling and stops tapping.
                addPowerRefill(unitData);
                removePowerTap(unitData);
            }else if(evtValue == 7){
                removePowerRefill(unitData);
                removePowerTap(unitData);
            }else if(evtValue == 6){
                removePowerRefill(unitData);
                removePowerTap(unitData);
            }else if(evtValue == 14){
                // 14 is the TapPower slot: it starts tapping and stops refilling.
                addPowerTap(unitData);
                removePowerRefill(unitData);
            }else if(evtValue == 8){
                removePowerRefill(unitData);
                removePowerTap(unitData);
            }else if(evtValue == 9){
                removePowerRefill(unitData);
                removePowerTap(unitData);
            }else if(evtValue == 11){
                removePowerCountDown(unitData);
                removePowerRefill(unitData);
                removePowerTap(unitData);
            }else if(evtValue == 12){
                removePowerCountDown(unitData);
                removePowerRefill(unitData);
                removePowerTap(unitData);
            }else if(evtValue == 18){
                removePowerCountDown(unitData);
                removePowerRefill(unitData);
                removePowerTap(unitData);
            }else if(evtValue == 17){
                removePowerCountDown(unitData);
                removePowerRefill(unitData);
                removePowerTap(unitData);
            }else if(evtValue == 20){
                removePowerCountDown(unitData);
                removePowerRefill(unitData);
                removePowerTap(unitData);
            }else if(evtValue == 19){
                removePowerCountDown(unitData);
                removePowerRefill(unitData);
                removePowerTap(unitData);
            }else if(evtValue == 24){
                removePowerCountDown(unitData);
                removePowerRefill(unitData);
                removePowerTap(unitData);
            }else if(evtValue == 23){
                removePowerCountDown(unitData);
                removePowerRefill(unitData);
                removePowerTap(unitData);
            }else if(evtValue == 22){
                removePowerCountDown(unitData);
                removePowerRefill(unitData);
                removePowerTap(unitData);
            }else if(evtValue == 21){
                removePowerCountDown(unitData);
                removePowerRefill(unitData);
                removePowerTap(unitData);
            }
        }
        if(moduleData.useModuleAid == true){
            // Aid listeners are only added by the aid slots: 17 (RefillAid) and 18 (TapAid).
            if(evtValue == 1){
                removeAidRefill(unitData);
                removeAidTap(unitData);
            }else if(evtValue == 2){
                removeAidRefill(unitData);
                removeAidTap(unitData);
            }else if(evtValue == 3){
                removeAidRefill(unitData);
                removeAidTap(unitData);
            }else if(evtValue == 4){
                removeAidRefill(unitData);
                removeAidTap(unitData);
            }else if(evtValue == 15){
                removeAidRefill(unitData);
                removeAidTap(unitData);
            }else if(evtValue == 5){
                removeAidRefill(unitData);
                removeAidTap(unitData);
            }else if(evtValue == 13){
                removeAidRefill(unitData);
                removeAidTap(unitData);
            }else if(evtValue == 7){
                removeAidRefill(unitData);
                removeAidTap(unitData);
            }else if(evtValue == 6){
                removeAidRefill(unitData);
                removeAidTap(unitData);
            }else if(evtValue == 14){
                removeAidRefill(unitData);
                removeAidTap(unitData);
            }else if(evtValue == 8){
                removeAidRefill(unitData);
                removeAidTap(unitData);
            }else if(evtValue == 9){
                removeAidRefill(unitData);
                removeAidTap(unitData);
            }else if(evtValue == 11){
                removeAidCountDown(unitData);
                removeAidRefill(unitData);
                removeAidTap(unitData);
            }else if(evtValue == 12){
                removeAidCountDown(unitData);
                removeAidRefill(unitData);
                removeAidTap(unitData);
            }else if(evtValue == 18){
                removeAidCountDown(unitData);
                removeAidRefill(unitData);
                // 18 stops the countdown and the refill and starts tapping.
                addAidTap(unitData);
            }else if(evtValue == 17){
                removeAidCountDown(unitData);
                removeAidTap(unitData);
                // 17 stops the countdown and tapping and starts refilling.
                addAidRefill(unitData);
            }else if(evtValue == 20){
                removeAidCountDown(unitData);
                removeAidRefill(unitData);
                removeAidTap(unitData);
            }else if(evtValue == 19){
                removeAidCountDown(unitData);
                removeAidRefill(unitData);
                removeAidTap(unitData);
            }else if(evtValue == 24){
                removeAidCountDown(unitData);
                removeAidRefill(unitData);
                removeAidTap(unitData);
            }else if(evtValue == 23){
                removeAidCountDown(unitData);
                removeAidRefill(unitData);
                removeAidTap(unitData);
            }else if(evtValue == 22){
                removeAidCountDown(unitData);
                removeAidRefill(unitData);
                removeAidTap(unitData);
            }else if(evtValue == 21){
                removeAidCountDown(unitData);
                removeAidRefill(unitData);
                removeAidTap(unitData);
            }
        }
        if(moduleData.useModuleAmmunition == true){
            // Ammunition listeners are only added by 19 (RefillAmmo) and 20 (TapAmmo).
            if(evtValue == 1){
                removeAmmunitionRefill(unitData);
                removeAmmunitionTap(unitData);
            }else if(evtValue == 2){
                removeAmmunitionRefill(unitData);
                removeAmmunitionTap(unitData);
            }else if(evtValue == 3){
                removeAmmunitionRefill(unitData);
                removeAmmunitionTap(unitData);
            }else if(evtValue == 4){
                removeAmmunitionCountDown(unitData);
                removeAmmunitionRefill(unitData);
                removeAmmunitionTap(unitData);
            }else if(evtValue == 15){
                removeAmmunitionCountDown(unitData);
                removeAmmunitionRefill(unitData);
                removeAmmunitionTap(unitData);
            }else if(evtValue == 5){
                removeAmmunitionCountDown(unitData);
                removeAmmunitionRefill(unitData);
                removeAmmunitionTap(unitData);
            }else if(evtValue == 13){
                removeAmmunitionCountDown(unitData);
                removeAmmunitionRefill(unitData);
                removeAmmunitionTap(unitData);
            }else if(evtValue == 7){
                removeAmmunitionRefill(unitData);
                removeAmmunitionTap(unitData);
            }else if(evtValue == 6){
                removeAmmunitionRefill(unitData);
                removeAmmunitionTap(unitData);
            }else if(evtValue == 14){
                removeAmmunitionCountDown(unitData);
                removeAmmunitionRefill(unitData);
                removeAmmunitionTap(unitData);
            }else if(evtValue == 8){
                removeAmmunitionRefill(unitData);
                removeAmmunitionTap(unitData);
            }else if(evtValue == 9){
                removeAmmunitionRefill(unitData);
                removeAmmunitionTap(unitData);
            }else if(evtValue == 11){
                removeAmmunitionCountDown(unitData);
                removeAmmunitionRefill(unitData);
                removeAmmunitionTap(unitData);
            }else if(evtValue == 12){
                removeAmmunitionCountDown(unitData);
                removeAmmunitionRefill(unitData);
                removeAmmunitionTap(unitData);
            }else if(evtValue == 18){
                removeAmmunitionCountDown(unitData);
                removeAmmunitionRefill(unitData);
                removeAmmunitionTap(unitData);
            }else if(evtValue == 17){
                removeAmmunitionCountDown(unitData);
                removeAmmunitionRefill(unitData);
                removeAmmunitionTap(unitData);
            }else if(evtValue == 20){
                removeAmmunitionCountDown(unitData);
                removeAmmunitionRefill(unitData);
                // 20 starts ammunition tapping after stopping the countdown and the refill.
                addAmmunitionTap(unitData);
            }else if(evtValue == 19){
                removeAmmunitionCountDown(unitData);
                removeAmmunitionTap(unitData);
                // 19 starts ammunition refilling after stopping the countdown and tapping.
                addAmmunitionRefill(unitData);
            }else if(evtValue == 24){
                removeAmmunitionCountDown(unitData);
                removeAmmunitionRefill(unitData);
                removeAmmunitionTap(unitData);
            }else if(evtValue == 23){
                removeAmmunitionCountDown(unitData);
                removeAmmunitionRefill(unitData);
                removeAmmunitionTap(unitData);
            }else if(evtValue == 22){
                removeAmmunitionCountDown(unitData);
                removeAmmunitionRefill(unitData);
                removeAmmunitionTap(unitData);
            }else if(evtValue == 21){
                removeAmmunitionCountDown(unitData);
                removeAmmunitionRefill(unitData);
                removeAmmunitionTap(unitData);
            }
        }
        if(moduleData.useModulePeople == true){
            // People listeners are only added by 23 (TransportEnterPeople) and 24
            // (TransportLeavePeople).
            if(evtValue == 1){
                removePeopleTransportEnter(unitData);
                removePeopleTransportLeave(unitData);
            }else if(evtValue == 2){
                removePeopleTransportEnter(unitData);
                removePeopleTransportLeave(unitData);
            }else if(evtValue == 3){
                removePeopleTransportEnter(unitData);
                removePeopleTransportLeave(unitData);
            }else if(evtValue == 4){
                removePeopleTransportLeave(unitData);
                removePeopleTransportEnter(unitData);
            }else if(evtValue == 15){
                removePeopleTransportLeave(unitData);
                removePeopleTransportEnter(unitData);
            }else if(evtValue == 5){
                removePeopleTransportEnter(unitData);
                removePeopleTransportLeave(unitData);
            }else if(evtValue == 13){
                removePeopleTransportLeave(unitData);
                removePeopleTransportEnter(unitData);
            }else if(evtValue == 7){
                removePeopleTransportEnter(unitData);
                removePeopleTransportLeave(unitData);
            }else if(evtValue == 6){
                removePeopleTransportEnter(unitData);
                removePeopleTransportLeave(unitData);
            }else if(evtValue == 14){
                removePeopleTransportEnter(unitData);
                removePeopleTransportLeave(unitData);
            }else if(evtValue == 8){
                removePeopleTransportEnter(unitData);
                removePeopleTransportLeave(unitData);
            }else if(evtValue == 9){
                removePeopleTransportEnter(unitData);
                removePeopleTransportLeave(unitData);
            }else if(evtValue == 11){
                removePeopleTransportEnter(unitData);
                removePeopleTransportLeave(unitData);
            }else if(evtValue == 12){
                removePeopleTransportEnter(unitData);
                removePeopleTransportLeave(unitData);
            }else if(evtValue == 18){
                removePeopleTransportEnter(unitData);
                removePeopleTransportLeave(unitData);
            }else if(evtValue == 17){
                removePeopleTransportEnter(unitData);
                removePeopleTransportLeave(unitData);
            }else if(evtValue == 20){
                removePeopleTransportEnter(unitData);
                removePeopleTransportLeave(unitData);
            }else if(evtValue == 19){
                removePeopleTransportEnter(unitData);
                removePeopleTransportLeave(unitData);
            }else if(evtValue == 24){
                removePeopleTransportEnter(unitData);
                // 24 swaps the enter listener for a leave listener.
                addPeopleTap(unitData);
            }else if(evtValue == 23){
                removePeopleTransportLeave(unitData);
                // 23 swaps the leave listener for an enter listener.
                addPeopleRefill(unitData);
            }else if(evtValue == 22){
                removePeopleTransportEnter(unitData);
                removePeopleTransportLeave(unitData);
            }else if(evtValue == 21){
                removePeopleTransportEnter(unitData);
                removePeopleTransportLeave(unitData);
            }
        }
        if(moduleData.useModuleSandbag == true){
            // Sandbag listeners are only added by 21 (RefillSandbag) and 22 (TapSandbag).
            if(evtValue == 1){
                removeSandbagRefill(unitData);
                removeSandbagTap(unitData);
            }else if(evtValue == 2){
                removeSandbagRefill(unitData);
                removeSandbagTap(unitData);
            }else if(evtValue == 3){
                removeSandbagRefill(unitData);
                removeSandbagTap(unitData);
            }else if(evtValue == 4){
                removeSandbagRefill(unitData);
                removeSandbagTap(unitData);
            }else if(evtValue == 15){
                removeSandbagRefill(unitData);
                removeSandbagTap(unitData);
            }else if(evtValue == 13){
                removeSandbagTap(unitData);
                removeSandbagRefill(unitData);
            }else if(evtValue == 7){
                removeSandbagRefill(unitData);
                removeSandbagTap(unitData);
            }else if(evtValue == 6){
                removeSandbagRefill(unitData);
                removeSandbagTap(unitData);
            }else if(evtValue == 14){
                removeSandbagTap(unitData);
                removeSandbagRefill(unitData);
            }else if(evtValue == 8){
                removeSandbagRefill(unitData);
                removeSandbagTap(unitData);
            }else if(evtValue == 9){
                removeSandbagRefill(unitData);
                removeSandbagTap(unitData);
            }else if(evtValue == 11){
                removeSandbagRefill(unitData);
                removeSandbagTap(unitData);
            }else if(evtValue == 12){
                removeSandbagRefill(unitData);
                removeSandbagTap(unitData);
            }else if(evtValue == 18){
                removeSandbagRefill(unitData);
                removeSandbagTap(unitData);
            }else if(evtValue == 17){
                removeSandbagRefill(unitData);
                removeSandbagTap(unitData);
            }else if(evtValue == 20){
                removeSandbagRefill(unitData);
                removeSandbagTap(unitData);
            }else if(evtValue == 19){
                removeSandbagRefill(unitData);
                removeSandbagTap(unitData);
            }else if(evtValue == 24){
                removeSandbagRefill(unitData);
                removeSandbagTap(unitData);
            }else if(evtValue == 23){
                removeSandbagRefill(unitData);
                removeSandbagTap(unitData);
            }else if(evtValue == 22){
                removeSandbagRefill(unitData);
                // 22 stops refilling and starts tapping.
                addSandbagTap(unitData);
            }else if(evtValue == 21){
                removeSandbagTap(unitData);
                // 21 stops tapping and starts refilling.
                addSandbagRefill(unitData);
            }
        }
    }
    /**
     * A timer listener that lowers one unit's water level by its countdown speed on each clock
     * tick, never below 0.
     */
    class WaterCountDown implements PropertyChangeListener {

       /**
        * Set right after construction by addWaterCountDown and compared by identity in
        * removeWaterCountDown.
        */
       public UnitData unitData;

        @Override
        public void propertyChange(PropertyChangeEvent event) {

            try {

                // The module flag is read on every tick, so turning the module off pauses these
                // listeners without removing them.
                if (UnitInfoDisplayMgr.this.moduleData.useModuleLogisticsWater) {

                    // Level 10 with speed 2.5 gives 7.5, stored as 7 by the int cast; level 2 with
                    // speed 2.5 would go negative, so 0 is stored.
                    if ((unitData.getWaterLevel() - unitData.getWaterLevelCountDownSpeed()) >= 0) {

                        unitData.setWaterLevel((int)(unitData.getWaterLevel() - unitData.getWaterLevelCountDownSpeed()));

                    } else {

                        unitData.setWaterLevel(0);
                    }
                }
            } catch (Exception e) {

                errorLog.warning("Error while processing propertyChange: WaterCountDown");
            }
        }
    }
    class WaterRefill implements PropertyChangeListener {

       public UnitData unitData;

        @Override
        public void propertyChange(PropertyChangeEvent event) {

            try {

                if (UnitInfoDisplayMgr.this.moduleData.useModuleLogisticsWater) {

                    unitDataStorage.getAllUnitsExcept(unitData.getIDNr());

                    // The refill speed is truncated, so 2.8 adds 2 per tick.
                    int waterRefillSpeed = (int)unitData.getCurrentWaterRefillSpeed();

                    // Clamps at the tank size: level 95, speed 10 and tank 100 store 100.
                    if ( (unitData.getWaterLevel() + waterRefillSpeed ) 
                            <= unitData.getWaterTankSize() ) {

                        unitData.setWaterLevel(unitData.getWaterLevel() + waterRefillSpeed );

                    } else {

                       unitData.setWaterLevel(unitData.getWaterTankSize());  
                    }
                }
            } catch (Exception e) {

                errorLog.warning("Error while processing propertyChange: WaterRefill");
            }
        }
    }
    class WaterTap implements PropertyChangeListener {

       public UnitData unitData;

        @Override
        public void propertyChange(PropertyChangeEvent event) {

            try {

                if (UnitInfoDisplayMgr.this.moduleData.useModuleLogisticsWater) {

                   try {

                       // The tap speed is truncated to an int before it is subtracted.
                       int waterTapSpeed = (int)unitData.getCurrentWaterTapSpeed();

                       // The result must be above 0 and no more than the tank size; anything else
                       // stores 0, so level 5 with tap 5 gives 0 through the else branch.
                       if ( ( unitData.getWaterLevel() - waterTapSpeed ) > 0 &&
                               ( unitData.getWaterLevel() - waterTapSpeed ) <=
                                    unitData.getWaterTankSize() ) {

                            unitData.setWaterLevel(unitData.getWaterLevel() - waterTapSpeed);

                        } else {

                            unitData.setWaterLevel(0);
                        }

                    } catch(Exception e) {

                        // The inner catch logs a tap failure separately from the outer handler's
                        // message.
                        errorLog.warning("Unable to tap water.");
                    }
                }
            } catch (Exception e) {

                errorLog.warning("Error while processing propertyChange: WaterTap");
            }
        }
    }
    class FuelCountDown implements PropertyChangeListener {

       public UnitData unitData;

        @Override
        public void propertyChange(PropertyChangeEvent event) {

            try {

                if (UnitInfoDisplayMgr.this.moduleData.useModuleLogisticsFuel) {

                    // Stays a float, so fractional use adds up: 10.0 minus 0.25 per tick reaches
                    // 9.0 after four ticks.
                    float newFuelLevel = unitData.getFuelLevel() -
                                                   unitData.getFuelLevelCountDownSpeed();

                    if ( newFuelLevel >= 0) {

                        // Stores the unrounded float, unlike the water countdown, which truncates.
                        unitData.setFuelLevel(newFuelLevel);

                    } else {

                        unitData.setFuelLevel(0);
                    }



                }
            } catch (Exception e) {

                errorLog.warning("Error while processing propertyChange: FuelCountDown");
            }
        }
    }
    class FuelRefill implements PropertyChangeListener {

       public UnitData unitData;

        @Override
        public void propertyChange(PropertyChangeEvent event) {

            try {

                if (UnitInfoDisplayMgr.this.moduleData.useModuleLogisticsFuel) {

                    // The refill speed is truncated to an int; the level stays a float.
                    int fuelRefillSpeed = (int)unitData.getCurrentFuelRefillSpeed();

                    if ( (unitData.getFuelLevel() + fuelRefillSpeed ) 
                            <= unitData.getFuelTankSize() ) {

                        // The sum is cast to int before it is stored, so level 10.6 plus 5 stores
                        // 15.
                        unitData.setFuelLevel(
                                (int)(unitData.getFuelLevel() + fuelRefillSpeed ));

                    } else {

                       // Clamps at the tank size when the sum would pass it.
                       unitData.setFuelLevel(unitData.getFuelTankSize());  
                    }
                }
            } catch (Exception e) {

                errorLog.warning("Error while processing propertyChange: FuelRefill");
            }
        }
    }
    class FuelTap implements PropertyChangeListener {

       public UnitData unitData;

        @Override
        public void propertyChange(PropertyChangeEvent event) {

            try {

                if (UnitInfoDisplayMgr.this.moduleData.useModuleLogisticsFuel) {


                    try {

                        int fuelTapSpeed = (int)unitData.getCurrentFuelTapSpeed();

                        // The result is cast to int before the test, so level 5.5 with tap 5 gives
                        // 0, fails the "> 0" test, and stores 0.
                        if ( ( (int)(unitData.getFuelLevel() - fuelTapSpeed )) > 0 &&
                                ( (int)(unitData.getFuelLevel() - fuelTapSpeed )) <=
                                    unitData.getFuelTankSize() ) {

                            unitData.setFuelLevel(
                                    (int)(unitData.getFuelLevel() - fuelTapSpeed ));

                        } else {

                            unitData.setFuelLevel(0);
                        }

                    } catch(Exception e) {

                        errorLog.warning("Unable to tap fuel.");
                    }
                }
            } catch (Exception e) {

                errorLog.warning("Error while processing propertyChange: FuelTap");
            }
        }
    }
    class PowerCountDown implements PropertyChangeListener {

       public UnitData unitData;

        @Override
        public void propertyChange(PropertyChangeEvent event) {

            try {

                if (UnitInfoDisplayMgr.this.moduleData.useModulePower) {

                    // Power use is a float subtraction, like fuel, and is clamped at 0.
                    float newPowerLevel = unitData.getPowerLevel() -
                                                   unitData.getPowerCountDownSpeed();

                    if ( newPowerLevel >= 0) {

                        unitData.setPowerLevel(newPowerLevel);
      
                    } else {

                        unitData.setPowerLevel(0);
                    }
                }
            } catch (Exception e) {

                errorLog.warning("Error while processing propertyChange: PowerCountDown");
            }
        }
    }
    class PowerRefill implements PropertyChangeListener {

       public UnitData unitData;

        @Override
        public void propertyChange(PropertyChangeEvent event) {

            try {

                if (UnitInfoDisplayMgr.this.moduleData.useModulePower) {

                    // The refill speed is truncated, and the sum is cast to int before it is
                    // stored.
                    int powerRefillSpeed = (int)unitData.getCurrentPowerRefillSpeed();

                    if ( (unitData.getPowerLevel() + powerRefillSpeed ) 
                            <= unitData.getPowerTankSize() ) {

                        unitData.setPowerLevel(
                                (int)(unitData.getPowerLevel() + powerRefillSpeed ));

                    } else {

                       // Clamps at the power tank size.
                       unitData.setPowerLevel(unitData.getPowerTankSize());  
                    }
                }
            } catch (Exception e) {

                errorLog.warning("Error while processing propertyChange: PowerRefill");
            }
        }
    }
    class PowerTap implements PropertyChangeListener {

       public UnitData unitData;

        @Override
        public void propertyChange(PropertyChangeEvent event) {

            try {

                if (UnitInfoDisplayMgr.this.moduleData.useModulePower) {


                    try {

                        int powerTapSpeed = (int)unitData.getCurrentPowerTapSpeed();

                        // Tapping stores 0 whenever the truncated result is not above 0 or exceeds
                        // the tank size.
                        if ( ( (int)(unitData.getPowerLevel() - powerTapSpeed )) > 0 &&
                                ( (int)(unitData.getPowerLevel() - powerTapSpeed )) <=
                                    unitData.getPowerTankSize() ) {

                            unitData.setPowerLevel(
                                    (int)(unitData.getPowerLevel() - powerTapSpeed ));

                        } else {

                            unitData.setPowerLevel(0);
                        }

                    } catch(Exception e) {

                        errorLog.warning("Unable to tap power.");
                    }
                }
            } catch (Exception e) {

                errorLog.warning("Error while processing propertyChange: PowerTap");
            }
        }
    }
    class AidCountDown implements PropertyChangeListener {

       public UnitData unitData;

        @Override
        public void propertyChange(PropertyChangeEvent event) {

            try {

                if (UnitInfoDisplayMgr.this.moduleData.useModuleAid) {

                    // Aid use is a float subtraction, clamped at 0.
                    float newAidLevel = unitData.getAidLevel() -
                                                   unitData.getAidCountDownSpeed();

                    if ( newAidLevel >= 0) {

                        unitData.setAidLevel(newAidLevel);

                    } else {

                        unitData.setAidLevel(0);
                    }
                }
            } catch (Exception e) {

                errorLog.warning("Error while processing propertyChange: AidCountDown");
            }
        }
    }
    class AidRefill implements PropertyChangeListener {

       public UnitData unitData;

        @Override
        public void propertyChange(PropertyChangeEvent event) {

            try {

                if (UnitInfoDisplayMgr.this.moduleData.useModuleAid) {

                    // The aid refill speed is truncated, and the sum is cast to int before it is
                    // stored.
                    int aidRefillSpeed = (int)unitData.getCurrentAidRefillSpeed();

                    if ( (unitData.getAidLevel() + aidRefillSpeed ) 
                            <= unitData.getAidTankSize() ) {

                        unitData.setAidLevel(
                                (int)(unitData.getAidLevel() + aidRefillSpeed ));

                    } else {

                       // Clamps at the aid tank size.
                       unitData.setAidLevel(unitData.getAidTankSize());  
                    }
                }
            } catch (Exception e) {

                errorLog.warning("Error while processing propertyChange: AidRefill");
            }
        }
    }
    class AidTap implements PropertyChangeListener {

       public UnitData unitData;

        @Override
        public void propertyChange(PropertyChangeEvent event) {

            try {

                if (UnitInfoDisplayMgr.this.moduleData.useModuleAid) {


                    try {

                        int aidTapSpeed = (int)unitData.getCurrentAidTapSpeed();

                        // Tapping stores 0 whenever the truncated result is not above 0 or exceeds
                        // the tank size.
                        if ( ( (int)(unitData.getAidLevel() - aidTapSpeed )) > 0 &&
                                ( (int)(unitData.getAidLevel() - aidTapSpeed )) <=
                                    unitData.getAidTankSize() ) {

                            unitData.setAidLevel(
                                    (int)(unitData.getAidLevel() - aidTapSpeed ));

                        } else {

                            unitData.setAidLevel(0 );
                        }

                    } catch(Exception e) {

                        errorLog.warning("Unable to tap aid.");
                    }
                }
            } catch (Exception e) {

                errorLog.warning("Error while processing propertyChange: AidTap");
            }
        }
    }
    class AmmunitionCountDown implements PropertyChangeListener {

       public UnitData unitData;

        @Override
        public void propertyChange(PropertyChangeEvent event) {

            try {

                if (UnitInfoDisplayMgr.this.moduleData.useModuleAmmunition) {

                    // The difference is cast to int, so amount 10 with countdown 1.5 stores 8.
                    int newAmmunitionAmount = (int)(unitData.getAmmunitionAmount() -
                                                   unitData.getAmmunitionCountDownSpeed());

                    if ( newAmmunitionAmount >= 0) {

                        unitData.setAmmunitionAmount(newAmmunitionAmount);

                    } else {

                        unitData.setAmmunitionAmount(0);
                    }
                }
            } catch (Exception e) {

                errorLog.warning("Error while processing propertyChange: AmmunitionCountDown");
            }
        }
    }
    class AmmunitionRefill implements PropertyChangeListener {

       public UnitData unitData;

        @Override
        public void propertyChange(PropertyChangeEvent event) {

            try {

                if (UnitInfoDisplayMgr.this.moduleData.useModuleAmmunition) {

                    // Ammunition stays in whole numbers: the refill speed is truncated and added
                    // to the int amount.
                    int ammunitionRefillSpeed = (int)unitData.getCurrentAmmunitionRefillSpeed();

                    if ( (unitData.getAmmunitionAmount() + ammunitionRefillSpeed )
                                 <= unitData.getAmmunitionBagSize() ) {

                        unitData.setAmmunitionAmount(
                                unitData.getAmmunitionAmount() + ammunitionRefillSpeed );

                    } else {

                       // Clamps at the bag size.
                       unitData.setAmmunitionAmount(unitData.getAmmunitionBagSize());
                    }
                }
            } catch (Exception e) {

                errorLog.warning("Error while processing propertyChange: AmmunitionRefill");
            }
        }
    }
    class AmmunitionTap implements PropertyChangeListener {

       public UnitData unitData;

        @Override
        public void propertyChange(PropertyChangeEvent event) {

            try {

                if (UnitInfoDisplayMgr.this.moduleData.useModuleAmmunition) {

                   try {

                       int ammunitionTapSpeed = (int)unitData.getCurrentAmmunitionTapSpeed();

                       // Amount 4 with tap 4 gives 0, which fails "> 0" and stores 0 through the
                       // else branch, the same result.
                       if ( ( unitData.getAmmunitionAmount() - ammunitionTapSpeed ) > 0 &&
                               ( unitData.getAmmunitionAmount() - ammunitionTapSpeed ) <=
                                    unitData.getAmmunitionBagSize() ) {

                            unitData.setAmmunitionAmount(
                                    unitData.getAmmunitionAmount() - ammunitionTapSpeed);

                        } else {

                            unitData.setAmmunitionAmount(0);
                        }

                    } catch(Exception e) {

                        errorLog.warning("Unable to tap ammunition.");
                    }
                }
            } catch (Exception e) {

                errorLog.warning("Error while processing propertyChange: AmmunitionTap");
            }
        }
    }
    class PeopleTransportEnter implements PropertyChangeListener {

       public UnitData unitData;

        @Override
        public void propertyChange(PropertyChangeEvent event) {

            try {

                if (UnitInfoDisplayMgr.this.moduleData.useModulePeople) {

                    // The enter value is added per tick as a number of people, truncated to an
                    // int.
                    int peopleTransportEnterTime = 
                                    (int)unitData.getCurrentPeopleTransportEnterTime();

                    // Capped at the number of places, so 8 people, 3 per tick and 10 places store
                    // 10.
                    if ( (unitData.getPeopleTransportNrOfPeople() 
                            + peopleTransportEnterTime ) 
                            <= unitData.getPeopleTransportNrOfPlaces() ) {

                        unitData.setPeopleTransportNrOfPeople(
                                unitData.getPeopleTransportNrOfPeople()
                                                    + peopleTransportEnterTime );

                    } else {

                       unitData.setPeopleTransportNrOfPeople(
                                                unitData.getPeopleTransportNrOfPlaces());  
                    }
                }
            } catch (Exception e) {

                errorLog.warning(
                        "Error while processing propertyChange: PeopleTransportEnterTime");
            }
        }
    }
    class PeopleTransportLeave implements PropertyChangeListener {

       public UnitData unitData;

        @Override
        public void propertyChange(PropertyChangeEvent event) {

            try {

                if (UnitInfoDisplayMgr.this.moduleData.useModulePeople) {


                    try {

                        // The leave value is subtracted per tick as a number of people, truncated
                        // to an int.
                        int peopleTransportLeaveTimeSpeed = 
                                        (int)unitData.getCurrentPeopleTransportLeaveTime();

                        // A result of 0 or less, or one above the number of places, stores 0.
                        if ( ( unitData.getPeopleTransportNrOfPeople() 
                                    - peopleTransportLeaveTimeSpeed ) > 0 &&
                                ( unitData.getPeopleTransportNrOfPeople() 
                                    - peopleTransportLeaveTimeSpeed ) <=
                                        unitData.getPeopleTransportNrOfPlaces() ) {

                            unitData.setPeopleTransportNrOfPeople(
                                    unitData.getPeopleTransportNrOfPeople() 
                                        - peopleTransportLeaveTimeSpeed);

                        } else {

                            unitData.setPeopleTransportNrOfPeople(0 );
                        }

                    } catch(Exception e) {

                        errorLog.warning("Unable to Transport Leave people.");
                    }
                }
            } catch (Exception e) {

                errorLog.warning("Error while processing propertyChange: PeopleTap");
            }
        }
    }
    class SandbagRefill implements PropertyChangeListener {

       public UnitData unitData;

        @Override
        public void propertyChange(PropertyChangeEvent event) {

            try {

                if (UnitInfoDisplayMgr.this.moduleData.useModuleSandbag) {

                    // The sandbag refill speed is truncated, and the sum is cast to int before it
                    // is stored.
                    int sandbagRefillSpeed = (int)unitData.getCurrentSandbagRefillSpeed();

                    if ( (unitData.getSandbagLevel() + sandbagRefillSpeed ) 
                            <= unitData.getSandbagTankSize() ) {

                        unitData.setSandbagLevel(
                                (int)(unitData.getSandbagLevel() + sandbagRefillSpeed ));

                    } else {

                       // Clamps at the sandbag tank size.
                       unitData.setSandbagLevel(unitData.getSandbagTankSize());  
                    }
                }
            } catch (Exception e) {

                errorLog.warning("Error while processing propertyChange: SandbagRefill");
            }
        }
    }
    class SandbagTap implements PropertyChangeListener {

       public UnitData unitData;

        @Override
        public void propertyChange(PropertyChangeEvent event) {

            try {

                if (UnitInfoDisplayMgr.this.moduleData.useModuleSandbag) {


                    try {

                        // Tapping follows the same rules as the fuel tap: a truncated result that
                        // is not above 0 stores 0.
                        int sandbagTapSpeed = (int)unitData.getCurrentSandbagTapSpeed();

                        if ( ( (int)(unitData.getSandbagLevel() - sandbagTapSpeed )) > 0 &&
                                ( (int)(unitData.getSandbagLevel() - sandbagTapSpeed )) <=
                                    unitData.getSandbagTankSize() ) {

                            unitData.setSandbagLevel(
                                    (int)(unitData.getSandbagLevel() - sandbagTapSpeed ));

                        } else {

                            unitData.setSandbagLevel(0 );
                        }

                    } catch(Exception e) {

                        errorLog.warning("Unable to tap sandbag.");
                    }
                }
            } catch (Exception e) {

                errorLog.warning("Error while processing propertyChange: SandbagTap");
            }
        }
    }

    public void setPowerDrainingActitivty(UnitData unitData) {

        // These locals shadow the activity column fields, so the column is looked up on every call
        // and the shared cache is left as it is.
        int activityColPos = 0;
        boolean activityColPosIsSet = false;
        // The local flag is always false here, so the lookup always runs.
        if (!activityColPosIsSet) {

            try {

                activityColPos = getColPosIntInUnitInfoOutlinePanel("ACTIVITY");
                activityColPosIsSet = true;

            } catch (Exception e) {

                errorLog.warning("Unable to set string 'activityColPos'.");
            }
        }

        // A fixed English text, not taken from activityTexts, and no timer listener is added or
        // removed by this call.
        String text = "Draining Power";

        // Nothing is written if the column lookup threw.
        if (activityColPosIsSet) {
            // "ACTIVITY" is passed as the event name so that the string writer's ignore-case
            // ACTIVITY test accepts it in both tables.
            setNewStringToInfoDisplayOutlineAndDetailPanel(unitData.getIDName(), text,activityColPos,
                                                                                    "ACTIVITY");
        }
    }

}
