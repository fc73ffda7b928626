package com.belsanex.c3fire.ui.unit.unitInfoDisplay;
import com.belsanex.c3fire.global.unit.UnitConstants;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3fire.global.unit.unitInfoDisplay.UnitInfoDisplayDetailRow;
import com.belsanex.c3fire.global.unit.unitInfoDisplay.UnitInfoDisplayOutlineCol;
import com.belsanex.c3fire.global.unit.unitInfoDisplay.UnitInfoDisplayOutlineRow;
import com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel;
import com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel;
import java.beans.PropertyChangeListener;
import java.util.Vector;
import javax.swing.event.ListSelectionListener;

public class UnitInfoDisplayMgr implements ListSelectionListener,PropertyChangeListener{
	
	//--reference-other-----------------------------------------------------------
	/** This panel contains the info presented in a table.*/
	private UnitInfoDisplayOutlinePanel unitInfoDisplayOutlinePanel=null;

	private UnitDataStorage unitDataStorage;
	//--reference-selectedObject-------------------------------------------------------------
	
	/** Reference to the unit detail panel currently displayed.*/
	private UnitInfoDisplayDetailPanel unitInfoDisplayDetailPanel = null;;

	//--containerObject-vector----------------------------------------------------------
	 private Vector unitInfoDisplayDetailPanelsVector;
	 

	 /** Writes a changed integer value of a unit into the matching cell of the outline table and of the unit's detail table. */
	 private void setNewIntToInfoDisplayOutlineAndDetailPanel(String IDName, Integer newInt, int colPos, String eventPropertyName){
			try{
				Vector outlineRowVector = getUnitInfoDisplayOutlinePanel().getUnitInfoDisplayOutlineStorage().getUnitInfoDisplayOutlineRowVector();
						for(int i=0; i<outlineRowVector.size(); i++){
							UnitInfoDisplayOutlineRow outlineRow = (UnitInfoDisplayOutlineRow) outlineRowVector.elementAt(i);
								if(outlineRow.getUnitIDName().equalsIgnoreCase(IDName)){
								
									if(unitDataStorage.getUnitWithIDName(IDName).toString()!=null){
										unitInfoDisplayDetailPanel = (UnitInfoDisplayDetailPanel) unitInfoDisplayDetailPanelsVector.elementAt(i);
										
										Vector outlineColVector = unitInfoDisplayOutlinePanel.getUnitInfoDisplayOutlineStorage().getUnitInfoDisplayOutlineColVector();
										
										for(int j=0; j<outlineColVector.size(); j++){
											UnitInfoDisplayOutlineCol outlineCol=(UnitInfoDisplayOutlineCol) outlineColVector.elementAt(j);
											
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
									i=outlineRowVector.size();
								}
							}
				}
				catch(Exception e){}
	 }
	 
	 private int getColPosIntInUnitInfoOutlinePanel(String property){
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
	
}
