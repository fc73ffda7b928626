/*
 * Builds one control display manager for each controllable unit in the session and routes runtime
 * events to those managers. The environment, session data, connection, role and client IDs, map
 * objects and unit storage come in through setters, which must all be called before doInit,
 * because doInit and the manager creation read them. doInit creates the shared panel, registers
 * this object as a property-change listener on every unit, records the outline's unit ID names in
 * row order, and then creates the managers. Position changes are passed on to the manager of the
 * changed unit. A table row selection is mapped to a unit ID name, and that unit's panel is
 * swapped into the shared panel.
 */
package com.belsanex.c3fire.global.unit.unitControlDisplay;

import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.unit.UnitConstants;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3fire.global.unit.uav.UAVControlDisplayMgr;
import com.belsanex.c3fire.global.unit.unitControlDisplay.ui.UnitControlDisplayPanel;
import com.belsanex.c3fire.global.unit.unitInfoDisplay.UnitInfoDisplayOutlineRow;
import com.belsanex.c3fire.global.unit.unitInfoDisplay.UnitInfoDisplayOutlineStorage;
import com.belsanex.c3fire.ui.map.MapPaletteData;
import com.belsanex.c3fire.ui.map.layers.AimLayer;
import com.belsanex.c3fire.ui.map.ui.MapPanel;
import com.belsanex.c3tool.net.ConnectionInterface;
import com.belsanex.c3tool.net.message.Message;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Creates a UnitControlDisplayMgrInterface for each controllable unit in this session
 * and shows the control panel of the unit selected in a UI-table.
 * Listens to runtime events such as selection of unit and propertyChange of unit,
 * and distributes the events to the unit control display managers.
 */
public class UnitControlDisplayMgr implements ListSelectionListener, PropertyChangeListener {

	   // Loggers
	   private Logger infoLog;
	   private Logger errorLog;
	   /**
	    * Called from the constructor, so both loggers exist before any catch block in this class
	    * writes to errorLog.
	    */
	   public void initLoggers(){
	   	infoLog = Logger.getLogger("InfoLog");
	   	errorLog = Logger.getLogger("ErrorLog");
	   }

	   private boolean active = false;
	   private Environment env;
	   /**
	    * Handed unchanged to every manager created in createUnitControlDisplayMgr.
	    */
	   public SessionData sessionData;
	   private ClientTimer clientTimer;

	   // Interface
	   private ConnectionInterface connection;
	   /**
	    * Both IDs are passed unchanged to each created manager through setRoleIDNr and
	    * setClientIDNr.
	    */
	   private Integer roleIDNr;
	   private Integer clientIDNr;

	   // Entry point for setting active property in this class
	   public void setActive(boolean bool){
		   this.active = bool;
	   }
		public boolean getActive(){
			return active;
		}


	   public void setEnv(Environment environment){
		   this.env = environment;
	   }
	   public void setSessionData(SessionData sessionData){
		   this.sessionData = sessionData;
	   }
	   public void setClientTimer(ClientTimer clientTimer){
		   this.clientTimer = clientTimer;
	   }
	   
		// For map layers
		protected MapPanel mapPanel;
		public void setMapPanel(MapPanel mapPanel){
			this.mapPanel = mapPanel;
		}
		public MapPanel getMapPanel(){
			return mapPanel;
		}
		private MapPaletteData mapPaletteData;
		public void setMapPaletteData(MapPaletteData mapPaletteData){
			this.mapPaletteData = mapPaletteData;
		}
		public MapPaletteData getMapPaletteData(){
			return mapPaletteData;
		}
		/**
		 * In this class the aim layer, the palette data and the map panel are handed only to the
		 * ammunition shooter manager (display type 9).
		 */
		private AimLayer aimLayer;
		public void setAimLayer(AimLayer aimLayer){
			this.aimLayer = aimLayer;
		}

	   // Connection and identity
	   public void setConnection(ConnectionInterface connection){
		   this.connection = connection;
	   }
	   public void setRoleIDNr(Integer roleIDNr){
		   this.roleIDNr = roleIDNr;
	   }
	   public void setClientIDNr(Integer clientIDNr){
		   this.clientIDNr = clientIDNr;
	   }

	   // UnitControlDisplayPanel
	   private UnitControlDisplayPanel unitControlDisplayPanel = null;
	   public void setUnitControlDisplayPanel(UnitControlDisplayPanel unitControlDisplayPanel){
		   this.unitControlDisplayPanel = unitControlDisplayPanel;
	   }
	   public UnitControlDisplayPanel getUnitControlDisplayPanel(){
		   return unitControlDisplayPanel;
	   }
	   /**
	    * Replaces any panel given earlier through setUnitControlDisplayPanel. env must already be
	    * set, because the panel receives it before its own doInit runs.
	    */
	   private void createUnitControlDisplayPanel(){
   			unitControlDisplayPanel = new UnitControlDisplayPanel();
   			unitControlDisplayPanel.setEnv(env);
   			unitControlDisplayPanel.doInit();
	   }	   

	   private UnitDataStorage unitDataStorage;
		public void setUnitDataStorage(UnitDataStorage unitDataStorage) {
			this.unitDataStorage = unitDataStorage;
		}

	   /**
	    * Gates only the panel swap in valueChanged. The first unit's panel shown in
	    * createAllUnitControlDisplayMgrs is set regardless of this flag.
	    */
	   private boolean useUnitControlDisplayPanel = false;
	   /**
	    * Holds unit ID names in outline row order, so element i names the unit shown in table row
	    * i when valueChanged looks it up.
	    */
	   private Vector unitInfoOutlineNames;
	   public void setUseUnitControlDisplayPanel(boolean bool){
		   this.useUnitControlDisplayPanel = bool;
	   }
	   
	   	public UnitControlDisplayMgr(){
	   		super();
	       	initLoggers();
	   	}
	  	/**
	  	 * The steps run in a fixed order: panel, listeners, outline names, managers. If one step
	  	 * throws, the exception is logged as a warning and the later steps are skipped.
	  	 * unitDataStorage must be set before this is called.
	  	 */
	  	public void doInit(UnitInfoDisplayOutlineStorage unitInfoDisplayOutlineStorage){
	  		try {
				createUnitControlDisplayPanel();
				setPropertyChangeListnerToAllUnitData();
				unitInfoOutlineNames = new Vector();
				// With a null outline storage the name list stays empty.
				if (unitInfoDisplayOutlineStorage != null){
					Vector outlineRowVector = unitInfoDisplayOutlineStorage.getUnitInfoDisplayOutlineRowVector();
					for (int i = 0;i < outlineRowVector.size();i++){
						unitInfoOutlineNames.add(((UnitInfoDisplayOutlineRow)outlineRowVector.elementAt(i)).getUnitIDName());
					} // for i
				}
				createAllUnitControlDisplayMgrs();
			} catch (Exception e) {
				errorLog.warning("Error: " + e.toString());
			}
	  	}
	  	public void close(){
	  		// Only the logger references are dropped here.
	  		errorLog = null;
	  		infoLog = null;
	  	}
		/**
		 * Forwards the flag to each unit's manager. Units with no manager, such as those not under
		 * this client's control, are skipped.
		 */
		public void setEnabled(boolean isEnabled){
			for (int i = 0;i < unitDataStorage.getAllUnitsInTheSession().length;i++){
				if (unitDataStorage.getAllUnitsInTheSession()[i].getUnitControlDisplayMgr() != null){
					unitDataStorage.getAllUnitsInTheSession()[i].getUnitControlDisplayMgr().setEnabled(isEnabled);
				}
			}
		}
		public void parseMessage(Message message){
	        try {
				if (message.receiverModuleIDNr == 11){
				    
				}
			} catch (Exception e) {
				errorLog.warning("Error : " + e.toString());
			}
	    }

		/**
		 * Makes this object receive the property changes of every unit, so that propertyChange can
		 * forward them. The list of units is read once here, when doInit runs.
		 */
		private void setPropertyChangeListnerToAllUnitData(){
		   UnitData[] unitDatas = unitDataStorage.getAllUnitsInTheSession();
		   for (int i = 0;i < unitDatas.length;i++){
			   unitDatas[i].addPropertyChangeListener(this);
		   } // i
		}		
		/**
		 * Only position changes reach a unit manager. The event source is cast to UnitData, and
		 * that unit's own manager receives the same event object. Any exception is logged together
		 * with the property name instead of being passed up.
		 */
		public void propertyChange(PropertyChangeEvent evt){
			try {
				if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_POS)){
					UnitData unitData = (UnitData)evt.getSource();
					if (unitData != null){
						if (unitData.getUnitControlDisplayMgr() != null){
							unitData.getUnitControlDisplayMgr().propertyChange(evt);
						}
					}
				}
				else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_INTENTION)){
					
				}
			} catch (Exception e) {
				errorLog.warning("Error while processing propertyChange: PropertyName = '" + evt.getPropertyName() + "'");
			}
		}

		/**
		 * Creates a manager for each unit in storage order. It then shows the panel of the first
		 * unit, index 0, in the shared panel as the starting view, if both panels exist.
		 */
		public void createAllUnitControlDisplayMgrs(){
	   		for (int i = 0;i < unitDataStorage.getAllUnitsInTheSession().length;i++){
	   			createUnitControlDisplayMgr(unitDataStorage.getAllUnitsInTheSession()[i]);
	   		}
	   		if (unitControlDisplayPanel != null && unitDataStorage.getAllUnitsInTheSession()[0].getUnitControlDisplayPanel() != null){
				unitControlDisplayPanel.setControlPanel((JPanel)unitDataStorage.getAllUnitsInTheSession()[0].getUnitControlDisplayPanel());
	   		}
	   		
	   	}
	   	/**
	   	 * Does nothing for units whose getControl is false. Otherwise the display type picks the
	   	 * manager class. Every branch injects the same six values, calls doInit and stores the
	   	 * manager on the unit. Type 2 and any unmatched type, for example 6, both get a
	   	 * DefaultUnitControlDisplayMgr.
	   	 */
	   	public void createUnitControlDisplayMgr(UnitData unitData){
	   		if (unitData.getControl() == true){
		   		if (unitData.getUnitControlDisplayType() == 9){
		   			// Ammunition shooter ControlDisplayMgr
		   			UnitControlDisplayMgrInterface unitControlDisplayMgr = new AmmunitionShooterControlDisplayMgr();
		   			unitControlDisplayMgr.setEnv(env);
		   			unitControlDisplayMgr.setSessionData(sessionData);
		   			unitControlDisplayMgr.setUnitData(unitData);
		   			unitControlDisplayMgr.setConnection(connection);
		   			unitControlDisplayMgr.setRoleIDNr(roleIDNr);
		   			unitControlDisplayMgr.setClientIDNr(clientIDNr);
		   			((AmmunitionShooterControlDisplayMgr)unitControlDisplayMgr).setAimLayer(aimLayer);
		   			((AmmunitionShooterControlDisplayMgr)unitControlDisplayMgr).setMapPaletteData(mapPaletteData);
		   			((AmmunitionShooterControlDisplayMgr)unitControlDisplayMgr).setMapPanel(mapPanel);
		   			((AmmunitionShooterControlDisplayMgr)unitControlDisplayMgr).setClientTimer(clientTimer);
		   			unitControlDisplayMgr.doInit();
		   			// Storing the manager on the unit is what lets propertyChange and setEnabled
		   			// find it later.
		   			unitData.setUnitControlDisplayMgr(unitControlDisplayMgr);	
		   		}
	   			else if (unitData.getUnitControlDisplayType() == 3){
	   				// UAV ControlDisplayMgr
		   			UnitControlDisplayMgrInterface unitControlDisplayMgr = new UAVControlDisplayMgr();
		   			unitControlDisplayMgr.setEnv(env);
		   			unitControlDisplayMgr.setSessionData(sessionData);
		   			unitControlDisplayMgr.setUnitData(unitData);
		   			unitControlDisplayMgr.setConnection(connection);
		   			unitControlDisplayMgr.setRoleIDNr(roleIDNr);
		   			unitControlDisplayMgr.setClientIDNr(clientIDNr);
		   			unitControlDisplayMgr.doInit();
		   			unitData.setUnitControlDisplayMgr(unitControlDisplayMgr);
		   			// The UAV manager is also registered on the unit's UAV data, so it can be
		   			// reached from there as well as from the unit.
		   			unitData.getUAVData().setUAVControlDisplayMgr((UAVControlDisplayMgr)unitControlDisplayMgr);
	   			}
	   			else if (unitData.getUnitControlDisplayType() == 4){
	   				// Sabotage ControlDisplayMgr
		   			UnitControlDisplayMgrInterface unitControlDisplayMgr = new SabotageControlDisplayMgr();
		   			unitControlDisplayMgr.setEnv(env);
		   			unitControlDisplayMgr.setSessionData(sessionData);
		   			unitControlDisplayMgr.setUnitData(unitData);
		   			unitControlDisplayMgr.setConnection(connection);
		   			unitControlDisplayMgr.setRoleIDNr(roleIDNr);
		   			unitControlDisplayMgr.setClientIDNr(clientIDNr);
		   			unitControlDisplayMgr.doInit();
		   			unitData.setUnitControlDisplayMgr(unitControlDisplayMgr);
	   			}
	   			else if (unitData.getUnitControlDisplayType() == 5){
	   				// Fire break ControlDisplayMgr
		   			UnitControlDisplayMgrInterface unitControlDisplayMgr = new FireBreakControlDisplayMgr();
		   			unitControlDisplayMgr.setEnv(env);
		   			unitControlDisplayMgr.setSessionData(sessionData);
		   			unitControlDisplayMgr.setUnitData(unitData);
		   			unitControlDisplayMgr.setConnection(connection);
		   			unitControlDisplayMgr.setRoleIDNr(roleIDNr);
		   			unitControlDisplayMgr.setClientIDNr(clientIDNr);
		   			unitControlDisplayMgr.doInit();
		   			unitData.setUnitControlDisplayMgr(unitControlDisplayMgr);
	   			}
	   			else if (unitData.getUnitControlDisplayType() == 7){
	   				// Person observer ControlDisplayMgr
		   			UnitControlDisplayMgrInterface unitControlDisplayMgr = new PersonObserverControlDisplayMgr();
		   			unitControlDisplayMgr.setEnv(env);
		   			unitControlDisplayMgr.setSessionData(sessionData);
		   			unitControlDisplayMgr.setUnitData(unitData);
		   			unitControlDisplayMgr.setConnection(connection);
		   			unitControlDisplayMgr.setRoleIDNr(roleIDNr);
		   			unitControlDisplayMgr.setClientIDNr(clientIDNr);
		   			unitControlDisplayMgr.doInit();
		   			unitData.setUnitControlDisplayMgr(unitControlDisplayMgr);
	   			}
	   			else if (unitData.getUnitControlDisplayType() == 8){
	   				// Person transport ControlDisplayMgr
		   			UnitControlDisplayMgrInterface unitControlDisplayMgr = new PersonTransportControlDisplayMgr();
		   			unitControlDisplayMgr.setEnv(env);
		   			unitControlDisplayMgr.setSessionData(sessionData);
		   			unitControlDisplayMgr.setUnitData(unitData);
		   			unitControlDisplayMgr.setConnection(connection);
		   			unitControlDisplayMgr.setRoleIDNr(roleIDNr);
		   			unitControlDisplayMgr.setClientIDNr(clientIDNr);
		   			unitControlDisplayMgr.doInit();
		   			unitData.setUnitControlDisplayMgr(unitControlDisplayMgr);
	   			}
		   		else if (unitData.getUnitControlDisplayType() == 2){
		   			UnitControlDisplayMgrInterface unitControlDisplayMgr = new DefaultUnitControlDisplayMgr();
		   			unitControlDisplayMgr.setEnv(env);
		   			unitControlDisplayMgr.setSessionData(sessionData);
		   			unitControlDisplayMgr.setUnitData(unitData);
		   			unitControlDisplayMgr.setConnection(connection);
		   			unitControlDisplayMgr.setRoleIDNr(roleIDNr);
		   			unitControlDisplayMgr.setClientIDNr(clientIDNr);
		   			unitControlDisplayMgr.doInit();
		   			unitData.setUnitControlDisplayMgr(unitControlDisplayMgr);
		   		}
		   		else  {
		   			UnitControlDisplayMgrInterface unitControlDisplayMgr = new DefaultUnitControlDisplayMgr();
		   			unitControlDisplayMgr.setEnv(env);
		   			unitControlDisplayMgr.setSessionData(sessionData);
		   			unitControlDisplayMgr.setUnitData(unitData);
		   			unitControlDisplayMgr.setConnection(connection);
		   			unitControlDisplayMgr.setRoleIDNr(roleIDNr);
		   			unitControlDisplayMgr.setClientIDNr(clientIDNr);
		   			unitControlDisplayMgr.doInit();
		   			unitData.setUnitControlDisplayMgr(unitControlDisplayMgr);
		   		}
	   		}
	   	}
	    /**
	     * Turns a table row selection into a panel swap. For example, selecting row 2 takes the
	     * third recorded ID name, looks up the unit with that name, and shows its panel.
	     */
	    public void valueChanged(ListSelectionEvent e) {
	       //Ignore extra messages.
	       if (e.getValueIsAdjusting()) return;

	       ListSelectionModel lsm = (ListSelectionModel)e.getSource();
	       if (!lsm.isSelectionEmpty()) {
	           // With several rows selected, only the lowest selected index is used.
	           int selectedRow = lsm.getMinSelectionIndex();
	           UnitData unitData = unitDataStorage.getUnitWithIDName((String)unitInfoOutlineNames.elementAt(selectedRow));
	   			// If the selected unit has no control panel, the panel shown before stays in
	   			// place.
	   			if (useUnitControlDisplayPanel == true && unitData.getUnitControlDisplayPanel() != null){
	   				unitControlDisplayPanel.setControlPanel((JPanel)unitData.getUnitControlDisplayPanel());
	   			}
	       }
	    }

}
