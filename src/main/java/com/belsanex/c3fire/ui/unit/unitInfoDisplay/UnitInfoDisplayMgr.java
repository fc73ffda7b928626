package com.belsanex.c3fire.ui.unit.unitInfoDisplay;

import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.global.env.Environment;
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

/**
 * Manages the unit info display: its loggers, map and module settings,
 * activity texts, storages and the outline and detail panels.
 */
public class UnitInfoDisplayMgr implements
        PropertyChangeListener, ListSelectionListener {

    private Logger infoLog;
    private Logger errorLog;

    public void initLoggers() {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }

    private int zeroCornerPos = 0;

    public void setZeroCornerPos(int zeroCornerPos){
        this.zeroCornerPos=zeroCornerPos;
    }

    public int getZeroCornerPos(){
        return zeroCornerPos;
    }

    private Dimension mapSize = new Dimension(0,0);
    private int mapSizeY = 0;

    public void setMapSize(Dimension mapSize){
        this.mapSize=mapSize;
        mapSizeY=mapSize.height;
    }

    public Dimension getMapSize(){
        return mapSize;
    }

    private Environment env;
    private Hashtable configUIHT;

    public void setEnv(Environment env){
        this.env=env;
    }

    public void setConfigUIHT(Hashtable configUIHT){
        this.configUIHT=configUIHT;
    }

    private ModuleData moduleData = null;

    private String[] activityTexts;
    private UnitInfoDisplayStorage unitInfoDisplayStorage;

    public void setModuleData(ModuleData moduleData) {
        this.moduleData = moduleData;
    }

    public ModuleData getModuleData() {
        return moduleData;
    }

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
        String activityKey = "";
        String[] activityTexts = new String[25];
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
            if(moduleData.moduleLogisticsWaterLicensed){
                activityKey = "RefillWater";            // ID 6
                activityTexts[6]=(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.UnitInfoDisplayMgr", activityKey));
            }
            if(moduleData.moduleLogisticsFuelLicensed){
                activityKey = "RefillFuel";             // ID 7
                activityTexts[7]=(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.UnitInfoDisplayMgr", activityKey));
            }
            if(moduleData.moduleLogisticsWaterLicensed){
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
            activityKey = "Destroyed";
            activityTexts[11]=(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.UnitInfoDisplayMgr", activityKey));
            activityKey = "Hover";
            activityTexts[12]=(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.UnitInfoDisplayMgr", activityKey));
            if(moduleData.useModulePower){
            activityKey = "RefillPower";
            activityTexts[13]=(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.UnitInfoDisplayMgr", activityKey));
            activityKey = "TapPower";
            activityTexts[14]=(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.UnitInfoDisplayMgr", activityKey));
            activityKey = "DrainPower";
            activityTexts[15]=(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.UnitInfoDisplayMgr", activityKey));
            }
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
            errorLog.severe("Unable to parse Activity Text '" + activityKey + "', '" +
                    "com.belsanex.c3fire.ui.unit.unitInfoDisplay.UnitInfoDisplayMgr' in ...ClientLanguageConfig2.xml");
        }
        return activityTexts;
    }

    public void setUnitInfoDisplayStorage(UnitInfoDisplayStorage unitInfoDisplayStorage){
        this.unitInfoDisplayStorage=unitInfoDisplayStorage;
    }

    private UnitInfoDisplayOutlinePanel unitInfoDisplayOutlinePanel = null;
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

    public UnitInfoDisplayMgr(){
        initLoggers();
    }

    public void doInit(){
        try{
            activityTexts = parseActivityTexts();
            setUnitDataToInfoDisplayOutlinePanel();
            setPropertyChangeListnerToAllUnitData();
            createAndSetUnitInfoDisplayDetailPanelsVector();           // create & add unitInfoDisplayDetailPanels to unitInfoDisplayDetailPanelsVector
            setUnitInfoDisplayDetailPanel((UnitInfoDisplayDetailPanel) unitInfoDisplayDetailPanelsVector.elementAt(0));
        } catch (Exception e){
            errorLog.warning("Error: " + e.toString());
        }
    }

    public void close(){
        configUIHT = null;
        errorLog = null;
        infoLog = null;
    }

    private UnitInfoDisplayDetailPanel unitInfoDisplayDetailPanel = null;
    private Vector unitInfoDisplayDetailPanelsVector;
    private ClientTimer clientTimer;

    public UnitInfoDisplayDetailPanel getUnitInfoDisplayDetailPanel(){
        return unitInfoDisplayDetailPanel;
    }

    public void setUnitInfoDisplayDetailPanel(UnitInfoDisplayDetailPanel unitInfoDisplayDetailPanel){
        this.unitInfoDisplayDetailPanel = unitInfoDisplayDetailPanel;
    }

    public UnitInfoDisplayDetailPanel createUnitInfoDisplayDetailPanel(int outlineRowPos){
        unitInfoDisplayDetailPanel = new UnitInfoDisplayDetailPanel();
        unitInfoDisplayDetailPanel.setEnv(env);
        unitInfoDisplayDetailPanel.setZeroCornerPos(zeroCornerPos);
        unitInfoDisplayDetailPanel.setMapSize(mapSize);
        unitInfoDisplayDetailPanel.setConfigUIHT(configUIHT);                  // set UI configuration
        String unitInfoDisplayDetailToUse = getUnitInfoDisplayOutlinePanel().getUnitInfoDisplayDetailToUse(outlineRowPos);
        UnitInfoDisplayDetailStorage[] unitInfoDisplayDetailStorages = unitInfoDisplayStorage.getUnitInfoDisplayDetailStorageArray();
        for(int i=0; i<unitInfoDisplayDetailStorages.length; i++){
            if(unitInfoDisplayDetailStorages[i]!=null){
                if(unitInfoDisplayDetailStorages[i].getName().toUpperCase().equals(unitInfoDisplayDetailToUse.toUpperCase())){
                    unitInfoDisplayDetailPanel.setUnitInfoDisplayDetailStorage(unitInfoDisplayDetailStorages[i]);
                    i=unitInfoDisplayDetailStorages.length;              // stop for loop
                }
            } else {
                errorLog.warning("Error : unitInfoDisplayDetailStorages[" + i + "] = null, unitInfoDisplayDetailStorages size="+unitInfoDisplayDetailStorages.length);
            }
        }
        unitInfoDisplayDetailPanel.doInit();                                    // init the unitInfoDisplayDetailPanel
        return unitInfoDisplayDetailPanel;
    }

    /**
     * create and set the unitInfoDisplayDetailPanelsVector with one detail panel for each outline row
     */
    private void createAndSetUnitInfoDisplayDetailPanelsVector(){
        unitInfoDisplayDetailPanelsVector = new Vector();
        Vector outlineRowVector = getUnitInfoDisplayOutlinePanel().getUnitInfoDisplayOutlineStorage().getUnitInfoDisplayOutlineRowVector();
        for(int i=0; i<outlineRowVector.size(); i++){
            UnitInfoDisplayOutlineRow outlineRow = (UnitInfoDisplayOutlineRow) outlineRowVector.elementAt(i);
            UnitInfoDisplayDetailPanel unitInfoDisplayDetailPanel = createUnitInfoDisplayDetailPanel(outlineRow.getPos());
            setNewValuesToInfoDisplayDetailPanel(unitInfoDisplayDetailPanel, outlineRow.getPos());
            unitInfoDisplayDetailPanelsVector.add(unitInfoDisplayDetailPanel);
        }

    }

    public void setUnitInfoDisplayDetailPanelsColumnWidth(int panelWidth){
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
        UnitData[] unitDatas = unitDataStorage.getAllUnitsInTheSession();
        for(int i=0; i<unitDatas.length; i++){
            unitDatas[i].addPropertyChangeListener(this);
        }
    }

}
