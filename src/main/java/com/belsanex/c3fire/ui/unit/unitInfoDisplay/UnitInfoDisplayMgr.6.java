package com.belsanex.c3fire.ui.unit.unitInfoDisplay;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3fire.global.unit.unitInfoDisplay.UnitInfoDisplayOutlineCol;
import com.belsanex.c3fire.global.unit.unitInfoDisplay.UnitInfoDisplayStorage;
import com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel;
import com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel;

import java.awt.Dimension;
import java.awt.Point;
import java.beans.PropertyChangeListener;
import java.util.Vector;
import java.util.logging.Logger;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class UnitInfoDisplayMgr implements ListSelectionListener, PropertyChangeListener {
	private Logger errorLog;

	private int zeroCornerPos = 0;

	private Dimension mapSize = new Dimension(0, 0);
	private String[] activityTexts;
	private UnitInfoDisplayStorage unitInfoDisplayStorage;

	private UnitInfoDisplayOutlinePanel unitInfoDisplayOutlinePanel = null;
	private UnitDataStorage unitDataStorage; 

	private UnitInfoDisplayDetailPanel unitInfoDisplayDetailPanel  = null;
	
	private Vector unitInfoDisplayDetailPanelsVector;


	int colForIDName = 0;
	boolean colForIDNameIsSet = false;
	int posColPos = 0;
	boolean posColPosIsSet = false;
	int intentionColPos = 0;
	boolean intentionColPosIsSet = false;
	
	private UnitInfoDisplayDetailUpdateInterface unitInfoDisplayDetailUpdater;
	
	private void setUnitDataToInfoDisplayOutlinePanel() {
		UnitInfoDisplayOutlineCol outlineCol;
		Vector outlineColVector = getUnitInfoDisplayOutlinePanel().getUnitInfoDisplayOutlineStorage().getUnitInfoDisplayOutlineColVector();
		int antalRader = unitInfoDisplayOutlinePanel.getInfoTableModel().getRowCount();
		
		for (int i=0;i<outlineColVector.size();i++) {
			outlineCol = (UnitInfoDisplayOutlineCol)outlineColVector.elementAt(i);
			if (outlineCol.getProperty().toUpperCase().equals("IDNAME")) {	// Leta upp idName-kolumnen först
				colForIDName = outlineCol.getPos();
				colForIDNameIsSet = true;
				i = outlineColVector.size(); // Avsluta.
			}
		}

		for (int i=0;i<outlineColVector.size();i++) {
			outlineCol = (UnitInfoDisplayOutlineCol)outlineColVector.elementAt(i);
			if (colForIDNameIsSet) {
				if (outlineCol.getProperty().toUpperCase().equals("POS")) {	// Pos kan vara ZeroCorner eller ej.
					Point pos,pointOrg, pointNew;
					posColPos = outlineCol.getPos();
					posColPosIsSet = true;
					for (int r=0;r<antalRader;r++) {
						if (unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()) != null) {
							pos = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getPos();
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
							peopleTransportNrOfPeople = (int)unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getSandbagLevel();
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
							peopleTransportEnterLeaveTime = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getSandbagRefillSpeed();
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
							peopleTransportNrOfPlaces = unitDataStorage.getUnitWithIDName(unitInfoDisplayOutlinePanel.getInfoTableModel().getValueAt(r,colForIDName).toString()).getSandbagTankSize();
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
					errorLog.warning("Unable to set outlineColVector property ='" + outlineCol.getProperty() + "'");
				}
			}
		}
	} 

	public String setXYPosValue(Point point) {
		String value;
		if (unitInfoDisplayStorage.getMapData().getMapXIndexType() == 1) {	  // Siffror
			value = point.x +", " + point.y;
		} else {
			int posXHi = (point.x / 27);
			int posXLo = (point.x -(posXHi*27) + posXHi);
			char chLo = Character.toUpperCase(Character.forDigit(posXLo+9,36));
			if (posXLo + 9 == 9) {
				value = "";		
			} else {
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
		if (e.getValueIsAdjusting()) {
			return;
		}

		ListSelectionModel lsm = (ListSelectionModel)e.getSource();
		if (!lsm.isSelectionEmpty()) {
			int selectedRow = lsm.getMinSelectionIndex();
			
			if (unitInfoDisplayDetailPanel !=  null) {
				unitInfoDisplayDetailUpdater.removeUnitInfoDisplayDetailPanel(unitInfoDisplayDetailPanel);
			}
			unitInfoDisplayDetailPanel = (UnitInfoDisplayDetailPanel)unitInfoDisplayDetailPanelsVector.elementAt(selectedRow);
			unitInfoDisplayDetailUpdater.addUnitInfoDisplayDetailPanel(unitInfoDisplayDetailPanel);
			unitInfoDisplayDetailUpdater.updatePanelsLayout();  					// Skall anropa layout
			unitInfoDisplayOutlinePanel.getInfoTable().clearSelection();
		}
	}
}
